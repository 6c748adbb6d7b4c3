/*
 * Implements CalendarActivity's showPicker hook: it passes both getRange strings to an Ethiopic
 * calendar view's dialog and holds the view so onDestroy can reach it.
 */
package com.telvetia.pririlin.ui.home.calendar;

import com.telvetia.pririlin.calendar.CalendarEthiopicCalendarView;

/**
 * The check-in/check-out picker drawn in the Ethiopic calendar; results as in CalendarActivity.
 */
public class CalendarEthiopicActivity extends CalendarActivity {
    private CalendarEthiopicCalendarView calendarView;

    @Override
    protected void showPicker() {
        String[] range = getRange();
        calendarView = new CalendarEthiopicCalendarView(this, this);
        calendarView.createDialog(range[0], range[1], null);
    }

    @Override
    protected void onDestroy() {
        // The field stays null when showPicker was not called. disableAlertDialog runs ahead of
        // super.onDestroy.
        if (calendarView != null) calendarView.disableAlertDialog();
        super.onDestroy();
    }
}
