/*
 * Tests the check-in/check-out picker without touching its calendar views. Each test opens
 * CalendarActivity with check-in ten days and check-out twelve days from today, a TAG_CHECK_IN_OUT
 * value, and a flag that says whether SearchContext may be updated. Day picks are fed through
 * getData with the date_click string and a CalendarDay text. The result intent carries dates as
 * strings of milliseconds at local midnight, which the tests compare with values built by day.
 */
package com.telvetia.pririlin.ui.home.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.SearchContext;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The check-in/check-out picker's rules, through the day picks the calendar views report. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private final SearchContext searchContext = new SearchContext(RuntimeEnvironment.getApplication());

    /**
     * Returns local midnight of today plus the offset. clear drops the time of day, so two calls
     * on the same day give the same milliseconds, and day(12) here matches the value the activity
     * returns.
     */
    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return start;
    }

    private static CalendarActivity open(int checkInOut, boolean updateContext) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("TAG_CHECK_IN_OUT", checkInOut)
                .putExtra("CHECKIN_DATE", day(10).getTimeInMillis())
                .putExtra("CHECKOUT_DATE", day(12).getTimeInMillis())
                .putExtra("TAG_UPDATE_CONTEXT", updateContext);
        return Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
    }

    private static void pick(CalendarActivity picker, Calendar day) {
        // Builds the text "CalendarDay{year-month-day}" with the month zero-based, as Calendar
        // gives it.
        picker.getData(picker.getString(R.string.date_click), "CalendarDay{" + day.get(Calendar.YEAR) + "-"
                + day.get(Calendar.MONTH) + "-" + day.get(Calendar.DAY_OF_MONTH) + "}");
    }

    @Test
    public void checkInOnTheCheckOutDayMovesCheckOutToTheNextDayAndAsksForIt() {
        CalendarActivity picker = open(1000, true);
        // Check-in is picked on the current check-out day, day 12. The check-out moves to day 13,
        // OPEN_CHECKOUT asks for a new check-out, and because the update flag is true, day 13 is
        // also stored in SearchContext.
        pick(picker, day(12));

        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(picker.isFinishing());
        assertEquals(String.valueOf(day(12).getTimeInMillis()), result.getStringExtra("CHECKIN_DATE"));
        assertEquals(String.valueOf(day(13).getTimeInMillis()), result.getStringExtra("CHECKOUT_DATE"));
        assertTrue(result.getBooleanExtra("OPEN_CHECKOUT", false));
        assertEquals(String.valueOf(day(13).getTimeInMillis()), searchContext.getCheckOutDate());
    }

    @Test
    public void checkOutOnOrBeforeCheckInIsNotTaken() {
        // Clearing the stored check-out to "" makes any write by the picker show in the last
        // assertion.
        searchContext.setCheckOutDate("");
        CalendarActivity picker = open(1001, true);
        pick(picker, day(10));
        // Day 10 is the check-in day and day 9 is before it, so neither is taken: the activity
        // stays open with no result and the stored value stays "".
        pick(picker, day(9));

        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
        assertEquals("", searchContext.getCheckOutDate());
    }

    @Test
    public void aPickerThatMustNotUpdateTheSearchOnlyAnswersTheDates() {
        searchContext.setCheckOutDate("");
        // With the update flag false, day 14 comes back in the result only, and SearchContext
        // keeps "".
        CalendarActivity picker = open(1001, false);
        pick(picker, day(14));

        assertEquals(String.valueOf(day(14).getTimeInMillis()), shadowOf(picker).getResultIntent().getStringExtra("CHECKOUT_DATE"));
        assertEquals("", searchContext.getCheckOutDate());
    }
}
