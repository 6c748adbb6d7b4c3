/*
 * Implements CalendarActivity's showPicker hook: it hands range[0] and range[1] from getRange to a
 * Hebrew calendar view's dialog and keeps that view for cleanup.
 */
package com.telvetia.pririlin.ui.home.calendar;

import com.telvetia.pririlin.calendar.CustomHebrewCalendarView;

/**
 * The check-in/check-out picker drawn in the Hebrew calendar; results as in CalendarActivity.
 */
public class CalendarHebrewActivity extends CalendarActivity {
    private CustomHebrewCalendarView calendarView;

    @Override
    protected void showPicker() {
        String[] range = getRange();
        calendarView = new CustomHebrewCalendarView(this, this);
        calendarView.createDialog(range[0], range[1], null);
    }

    @Override
    protected void onDestroy() {
        // The guard covers an activity destroyed before showPicker ran. The view is released
        // before the superclass onDestroy.
        if (calendarView != null) calendarView.disableAlertDialog();
        super.onDestroy();
    }
}
