package com.telvetia.pririlin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The date rules the booking, trip and account screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class DateUtilsTest {

    private static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    private static String serverDay(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return DateUtils.formatDate("yyyy-MM-dd", calendar.getTime());
    }

    @Test
    public void nightsCountWholeDaysBetweenCheckInAndCheckOut() {
        // An afternoon check-in and a morning check-out three days later are three nights.
        assertEquals(3, DateUtils.getDateDifference(at(2024, 4, 2, 10), at(2024, 3, 30, 15)));
        assertEquals("3", DateUtils.calculateNights("2024-01-10", "2024-01-13"));
        assertEquals("0", DateUtils.calculateNights(null, "2024-01-13"));
        // Default stay: check-in 15 days ahead at midnight, check-out a day later.
        long checkIn = Long.parseLong(DateUtils.addDateWithoutHours(at(2024, 5, 1, 18), 15));
        assertEquals(at(2024, 5, 16, 0), checkIn);
        assertEquals(1, DateUtils.getDateDifference(Long.parseLong(DateUtils.addDateWithoutHours(at(2024, 5, 1, 18), 16)), checkIn));
    }

    @Test
    public void serverDatesAreReadAndShown() {
        assertEquals("Jan 5, 2024", DateUtils.getCancellationDateString("2024-01-05"));
        assertEquals("Mar 5, 2024 02:07 PM", DateUtils.getBookedAtDate("2024-03-05T14:07:00"));
        assertNull(DateUtils.getUnversalBookedAtDate("soon"));
        assertEquals("<b>Fri</b>, Jan 5, 2024", DateUtils.getUniversalFormatedDate(at(2024, 1, 5, 12)));
        assertEquals("05 Jan 2024", DateUtils.getDateFromMillis(at(2024, 1, 5, 12)));
        assertEquals(at(2024, 1, 4, 21), DateUtils.convertServerDateToOneDayBeforeMillis("2024-01-05", 21));
        // A date of birth goes to the screen and back to the server format.
        assertEquals("Jul 4, 1990", DateUtils.parseDate(null, null, "1990-07-04"));
        assertEquals("1990-07-04", DateUtils.parseDate("MMM d, yyyy", "yyyy-MM-dd", "Jul 4, 1990"));
        assertNull(DateUtils.formatStringToDate("yyyy-MM-dd", "not a date"));
        assertEquals("2021-05-03", DateUtils.appendZeroToMonthDays("2021-5-3"));
        assertEquals("1970-01-01T00:00:00Z", DateUtils.convertMillisToUTCDateString(0L, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        assertEquals("09:30", DateUtils.getStartStopTime("2024-01-10T08:30:00Z", "Europe/Paris"));
        assertEquals("09:05 PM", DateUtils.get12HrFormat("21:05"));
    }

    @Test
    public void pastAndUpcomingFollowTheDay() {
        assertTrue(DateUtils.isPastDateString(serverDay(-1)));
        assertFalse(DateUtils.isPastDateString(serverDay(1)));
        // A cancellation policy valid until check-in or later runs "past check-in".
        long checkIn = DateUtils.convertServerDateToMillis("2024-06-10", 14);
        assertTrue(DateUtils.isPast("2024-06-10", checkIn));
        assertFalse(DateUtils.isPast("2024-06-09", checkIn));
        // Token time-outs are kept as Date.toString().
        assertTrue(DateUtils.isPast(new Date(System.currentTimeMillis() - DateUtils.TIME_ONE_HOUR_MLS).toString()));
        assertFalse(DateUtils.isPast(new Date(System.currentTimeMillis() + DateUtils.TIME_ONE_HOUR_MLS).toString()));
        assertFalse(DateUtils.isUpcoming(serverDay(0)));
        assertTrue(DateUtils.isUpcomingOrToday(serverDay(0)));
        assertTrue(DateUtils.isUpcomingWithinOneDay(serverDay(1)));
        assertFalse(DateUtils.isUpcomingWithinOneDay(serverDay(3)));
        assertTrue(DateUtils.compareDates(new Date(), new Date(at(2020, 1, 1, 23))) > 0);
    }
}
