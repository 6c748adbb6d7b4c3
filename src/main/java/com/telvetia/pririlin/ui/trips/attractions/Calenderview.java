/*
 * Builds a non-cancelable AlertDialog around a CalendarView and two time labels each time
 * createDialog runs. The chosen day and times are kept in fields that the view listeners update.
 * Each of the three buttons closes the dialog and reports through Calendarviewcallback.getData:
 * remove and choose pass four values, and cancel passes only the cancel label. Times are held as
 * "HH:mm" strings from a TimePickerDialog, and clearSelection resets all held choices between
 * uses.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.Calendarviewcallback;
import com.telvetia.pririlin.utils.DateUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Gregorian date (and optional start/stop time) picker for an itinerary entry, limited to the
 * trip's dates. The choice goes to the callback as (date_click, "CalendarDay{y-m-d}", start,
 * stop) with a 1-based month, or with "null" as the date when the entry is removed.
 */
public class Calenderview {
    /**
     * Used to inflate the layout, look up strings and show the dialogs and toasts; if it also
     * implements View.OnClickListener, it hears the choose button's click.
     */
    private final Activity rootActivity;
    private final Calendarviewcallback calendarviewcallback;
    private AlertDialog alertDialog;
    /**
     * Starts at the itinerary date, else the trip's first day, else now. clearSelection sets it to
     * null, which makes the choose button do nothing until a day is tapped or createDialog runs
     * again.
     */
    private Calendar selectedDate;
    /**
     * Held as "HH:mm" text, either as converted by DateUtils.getStartStopTime from the stored time
     * and zone or as written by pickTime; null means not set.
     */
    private String startTime;
    private String stopTime;

    public Calenderview(Activity rootActivity, Calendarviewcallback calendarviewcallback) {
        this.rootActivity = rootActivity;
        this.calendarviewcallback = calendarviewcallback;
    }

    /**
     * Dates are "yyyy-M-d" strings (zero padding optional); an empty or null itinerary date opens
     * on the trip's first day with nothing to remove.
     */
    public void createDialog(String checkInDate, String checkOutDate, String itineraryDate, String startTime,
                             String stopTime, String startTimezone, String stopTimezone, boolean timeRequired) {
        // Closes any dialog left open by an earlier call, since the alertDialog field is
        // overwritten at the end of this method and would lose track of it.
        disableAlertDialog();
        View layout = rootActivity.getLayoutInflater().inflate(R.layout.layout_calenderview_dialog, null);
        CalendarView calendarView = layout.findViewById(R.id.itinerary_calendar_view);
        TextView startTimeText = layout.findViewById(R.id.start_time_text);
        TextView stopTimeText = layout.findViewById(R.id.stop_time_text);
        TextView removeItinerary = layout.findViewById(R.id.remove_itinerary);
        Button chooseDates = layout.findViewById(R.id.choose_dates);
        ImageView cancelButton = layout.findViewById(R.id.cancel_button);

        Calendar first = parseDate(checkInDate);
        Calendar last = parseDate(checkOutDate);
        // The trip's dates bound the picker; a missing or unparsable bound leaves that side open.
        if (first != null) calendarView.setMinDate(first.getTimeInMillis());
        if (last != null) calendarView.setMaxDate(last.getTimeInMillis());
        boolean hasDate = itineraryDate != null && !itineraryDate.isEmpty();
        // With no itinerary date the picker opens on check-in, and with no usable date at all it
        // opens on today.
        selectedDate = hasDate ? parseDate(itineraryDate) : first;
        if (selectedDate == null) selectedDate = Calendar.getInstance();
        calendarView.setDate(selectedDate.getTimeInMillis(), false, true);
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // CalendarView passes a 0-based month, which Calendar.set also expects, so no
            // conversion is needed here.
            selectedDate = Calendar.getInstance();
            selectedDate.set(year, month, dayOfMonth, 0, 0, 0);
        });

        // Empty stored times count as unset; non-empty ones are shown in the form
        // DateUtils.getStartStopTime returns for their zone.
        this.startTime = emptyToNull(startTime) == null ? null : DateUtils.getStartStopTime(startTime, startTimezone);
        this.stopTime = emptyToNull(stopTime) == null ? null : DateUtils.getStartStopTime(stopTime, stopTimezone);
        showTime(startTimeText, this.startTime, R.string.itinerary_start_time);
        showTime(stopTimeText, this.stopTime, R.string.itinerary_stop_time);
        // The listeners read the fields when clicked, so a time picked earlier is the default
        // offered the next time.
        startTimeText.setOnClickListener(v -> pickTime(this.startTime, time -> {
            this.startTime = time;
            showTime(startTimeText, time, R.string.itinerary_start_time);
        }));
        stopTimeText.setOnClickListener(v -> pickTime(this.stopTime, time -> {
            this.stopTime = time;
            showTime(stopTimeText, time, R.string.itinerary_stop_time);
        }));

        // Remove is offered only for an entry that already has a day.
        removeItinerary.setVisibility(hasDate ? View.VISIBLE : View.GONE);
        removeItinerary.setOnClickListener(v -> {
            disableAlertDialog();
            // The literal text "null" stands for no date, with both times null.
            calendarviewcallback.getData(rootActivity.getString(R.string.date_click), "null", null, null);
        });
        chooseDates.setOnClickListener(v -> {
            // Times only count as a pair: if just one is set, both are reported as null.
            boolean timed = this.startTime != null && this.stopTime != null;
            if (timeRequired && !timed) {
                Toast.makeText(rootActivity, R.string.select_start_stop_time, Toast.LENGTH_SHORT).show();
                return;
            }
            // After clearSelection there is no day; the click is ignored and the dialog stays
            // open.
            if (selectedDate == null) return;
            disableAlertDialog();
            // The month index is raised by one and nothing is padded, so the fifth day of month
            // index 6 gives "CalendarDay{yyyy-7-5}" with the four-digit year in front.
            String day = "CalendarDay{" + selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1)
                    + "-" + selectedDate.get(Calendar.DAY_OF_MONTH) + "}";
            calendarviewcallback.getData(rootActivity.getString(R.string.date_click), day,
                    timed ? this.startTime : null, timed ? this.stopTime : null);
            // Runs after the callback, so the activity sees the click only once the choice has
            // been handled.
            if (rootActivity instanceof View.OnClickListener) {
                ((View.OnClickListener) rootActivity).onClick(v);
            }
        });
        cancelButton.setOnClickListener(v -> {
            disableAlertDialog();
            // Cancel reports only the label, with no date or times.
            calendarviewcallback.getData(rootActivity.getString(R.string.cancel_click));
        });

        // Not cancelable, so back presses and outside taps leave it open; only the three buttons
        // close it.
        alertDialog = new AlertDialog.Builder(rootActivity).setView(layout).setCancelable(false).create();
        alertDialog.show();
    }

    /**
     * Forgets the chosen date and times; with dismissDialog the open dialog is closed as well.
     */
    public void clearSelection(boolean dismissDialog) {
        // Leaves the dialog's views alone, so a still-open dialog keeps showing the old times
        // while the fields are cleared.
        selectedDate = null;
        startTime = null;
        stopTime = null;
        if (dismissDialog) {
            disableAlertDialog();
        }
    }

    public void disableAlertDialog() {
        // Does nothing when no dialog has been built yet or it is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void pickTime(String current, TimeChosen listener) {
        // Defaults to 09:00 when nothing is set. Otherwise the first two characters are the hour
        // and characters four and five the minute, so "14:30" opens at 14 and 30; non-digits there
        // throw NumberFormatException.
        int hour = 9, minute = 0;
        if (current != null && current.length() >= 5) {
            hour = Integer.parseInt(current.substring(0, 2));
            minute = Integer.parseInt(current.substring(3, 5));
        }
        // The picker follows the device's 12/24-hour setting, but the result is always zero-padded
        // 24-hour text: 7 and 5 become "07:05".
        new TimePickerDialog(rootActivity, (view, h, m) -> listener.onTime(String.format(Locale.US, "%02d:%02d", h, m)),
                hour, minute, DateFormat.is24HourFormat(rootActivity)).show();
    }

    private void showTime(TextView view, String time, int label) {
        // With no time only the label shows; otherwise the label, a colon and the time.
        view.setText(time == null ? rootActivity.getString(label) : rootActivity.getString(label) + ": " + time);
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    /**
     * Expects year, month and day split by hyphens, with the month 1-based: "yyyy-3-07" sets month
     * index 2 and day 7. Only the first two characters of the day part are read, so text after the
     * day is ignored. Missing parts or non-numbers return null.
     */
    private static Calendar parseDate(String date) {
        if (date == null || date.isEmpty()) return null;
        try {
            String[] parts = date.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2].substring(0, Math.min(2, parts[2].length()))), 0, 0, 0);
            return calendar;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Receives the "HH:mm" text chosen in pickTime.
     */
    private interface TimeChosen {
        void onTime(String time);
    }
}
