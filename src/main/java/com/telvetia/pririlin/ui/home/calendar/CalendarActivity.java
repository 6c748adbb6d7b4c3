/*
 * Lets the user pick one day, either check-in or check-out, on a CalendarView, or on an
 * alternative calendar view that reports back through getData. It then returns the dates as an
 * activity result and finishes. onCreate reads the mode and both dates, normalises them to local
 * midnight, and builds the picker. Every pick passes through onDateSelected, which drops days
 * before getMinDate and keeps check-out after check-in. It then fills the result Intent and,
 * unless told not to, writes both dates to SearchContext. dateOf, nextDay and startOfDay all work
 * in the default time zone through Calendar.
 */
package com.telvetia.pririlin.ui.home.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.TextView;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.interfaces.Calendarviewcallback;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Check-in (CODE_CHECKIN) and check-out (CODE_CHECKOUT) date picker. Dates come in as epoch-millisecond
 * longs (CHECKIN_DATE, CHECKOUT_DATE) and go back as epoch-millisecond strings under the same
 * keys (check-out always, check-in when picked); OPEN_CHECKOUT asks the caller to open the
 * check-out picker when check-out has to move.
 * Unless TAG_UPDATE_CONTEXT is false, the chosen dates are also stored in the search context.
 */
public class CalendarActivity extends LocalizationActivity implements Calendarviewcallback {
    /**
     * A fixed 24-hour length, used only by getRange for its 180-day span. Day steps elsewhere go
     * through Calendar, so days that are not 24 hours long stay correct.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;
    protected int checkInOut;
    /**
     * Both dates are kept as local-midnight epoch milliseconds, so comparing them compares whole
     * days.
     */
    protected long checkInDate;
    protected long checkOutDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        checkInOut = intent.getIntExtra("TAG_CHECK_IN_OUT", RequestCodes.CODE_CHECKIN);
        // The defaults are check-in today and check-out the day after check-in. Values from the
        // caller are normalised too, so an input at 15:00 becomes midnight of the same day.
        long today = startOfDay(System.currentTimeMillis());
        checkInDate = startOfDay(intent.getLongExtra("CHECKIN_DATE", today));
        checkOutDate = startOfDay(intent.getLongExtra("CHECKOUT_DATE", nextDay(checkInDate)));
        showPicker();
    }

    /**
     * First day that may be picked: today for check-in, the day after check-in for check-out.
     */
    protected long getMinDate() {
        // For example, with check-in on the 10th, the check-out picker starts on the 11th and the
        // check-in picker starts today.
        return checkInOut == RequestCodes.CODE_CHECKIN ? startOfDay(System.currentTimeMillis()) : nextDay(checkInDate);
    }

    protected void showPicker() {
        setContentView(R.layout.activity_calendar);
        TextView title = findViewById(R.id.tv_title);
        title.setText(getIntent().getIntExtra("TITLE_ID", checkInOut == RequestCodes.CODE_CHECKIN ? R.string.string_check_in : R.string.string_check_out));
        CalendarView calendarView = findViewById(R.id.calendar_view);
        calendarView.setMinDate(getMinDate());
        // The preselected day is raised to the minimum. This happens when a stored date is already
        // in the past, or when check-out is not after check-in.
        calendarView.setDate(Math.max(checkInOut == RequestCodes.CODE_CHECKIN ? checkInDate : checkOutDate, getMinDate()));
        // CalendarView reports a 0-based month, which is the form dateOf passes to Calendar.set.
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> onDateSelected(dateOf(year, month, dayOfMonth)));
    }

    /**
     * Answers the alternative calendar views: date_click carries "CalendarDay{y-m-d}" with a
     * 0-based month, cancel_click closes the picker.
     */
    @Override
    public void getData(Object... params) {
        if (getString(R.string.date_click).equals(params[0])) {
            // Everything except digits and hyphens is stripped, so "CalendarDay{y-m-d}" splits
            // into the three numbers. A string with fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] parts = ((String) params[1]).replaceAll("[^0-9-]", "").split("-");
            onDateSelected(dateOf(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
        } else if (getString(R.string.cancel_click).equals(params[0])) {
            // Cancelling returns no Intent, so the caller sees RESULT_CANCELED with null data.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    protected void onDateSelected(long date) {
        // A day before the minimum is ignored, and the picker stays open with no result.
        if (date < getMinDate()) return;
        Intent result = new Intent();
        if (checkInOut == RequestCodes.CODE_CHECKIN) {
            checkInDate = date;
            result.putExtra("CHECKIN_DATE", String.valueOf(checkInDate));
            // A new check-in on or after the current check-out pushes check-out to the following
            // day. For example, check-in moved to the 12th with check-out on the 12th gives
            // check-out on the 13th, and OPEN_CHECKOUT asks the caller to confirm it.
            if (checkOutDate <= checkInDate) {
                checkOutDate = nextDay(checkInDate);
                result.putExtra("OPEN_CHECKOUT", true);
            }
        } else {
            checkOutDate = date;
        }
        // Check-out is always returned, so the caller sees a value that was moved as a side effect
        // of a check-in pick.
        result.putExtra("CHECKOUT_DATE", String.valueOf(checkOutDate));
        // A missing extra counts as true, so only callers that pass false keep SearchContext
        // unchanged.
        if (getIntent().getBooleanExtra("TAG_UPDATE_CONTEXT", true)) {
            SearchContext searchContext = new SearchContext(this);
            searchContext.setCheckInDate(String.valueOf(checkInDate));
            searchContext.setCheckOutDate(String.valueOf(checkOutDate));
            searchContext.setDefaultDates(false);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The range shown by the alternative calendars, from the first day that may be picked to six
     * months later, as yyyy-MM-dd.
     */
    protected String[] getRange() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // ONE_DAY is a long, so 180 * ONE_DAY is computed in long arithmetic without int overflow.
        // Both ends are formatted in the default time zone.
        return new String[]{format.format(getMinDate()), format.format(getMinDate() + 180 * ONE_DAY)};
    }

    private static long dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including hour, minute, second and millisecond, so the
        // result is exactly local midnight of that day.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    private static long nextDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.add rolls over month and year ends. For example, the 31st of a 31-day month
        // becomes the 1st of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The millis are split into year, month and day and rebuilt through dateOf, which drops the
     * time of day.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return dateOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
