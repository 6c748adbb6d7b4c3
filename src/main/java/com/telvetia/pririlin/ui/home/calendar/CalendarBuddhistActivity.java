/*
 * Implements CalendarActivity's showPicker hook: it passes the two strings from getRange to a
 * Buddhist calendar view's dialog and keeps the view for onDestroy.
 */
package com.telvetia.pririlin.ui.home.calendar;

import com.telvetia.pririlin.calendar.CalendarBuddhistCalendarView;

/**
 * The check-in/check-out picker drawn in the Buddhist calendar; results as in CalendarActivity.
 */
public class CalendarBuddhistActivity extends CalendarActivity {
    private CalendarBuddhistCalendarView calendarView;

    @Override
    protected void showPicker() {
        String[] range = getRange();
        calendarView = new CalendarBuddhistCalendarView(this, this);
        calendarView.createDialog(range[0], range[1], null);
    }

    @Override
    protected void onDestroy() {
        // calendarView is null if showPicker never ran. The dialog is disabled before the
        // superclass tears down.
        if (calendarView != null) calendarView.disableAlertDialog();
        super.onDestroy();
    }
}
