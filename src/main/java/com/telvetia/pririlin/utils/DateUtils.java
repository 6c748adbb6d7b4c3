package com.telvetia.pririlin.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.telvetia.pririlin.utils.config.Constants;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Server dates are "yyyy-MM-dd" or "yyyy-MM-dd'T'HH:mm:ss" in local time; dates kept
 * in preferences are epoch milliseconds as strings. Texts are written in the app language with
 * ASCII digits (LocaleUtils converts the digits for display); the "universal" ones are in English.
 */
public final class DateUtils {
    public static final long TIME_ONE_HOUR_MLS = 60 * 60 * 1000L;
    public static final long TIME_HALF_HOUR_MLS = TIME_ONE_HOUR_MLS / 2;
    public static final long TIME_ONE_DAY = 24 * TIME_ONE_HOUR_MLS;
    /**
     * 180 days, not six calendar months.
     */
    public static final long TIME_SIX_MONTH = 180 * TIME_ONE_DAY;
    /**
     * How long a saved meeting place stays valid; a debug switch in AboutFragment sets one day.
     */
    public static long GOOGLE_PLACE_EXPIRY_TIME = TIME_SIX_MONTH;

    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DISPLAY_DATE = "MMM d, yyyy";
    private static final String DISPLAY_DATE_TIME = "MMM d, yyyy hh:mm a";
    private static final String UTC_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private DateUtils() {
    }

    /**
     * The app language chosen in Constants.localeString.
     */
    public static Locale getCurrentLocale() {
        return new Locale(Constants.localeString);
    }

    /**
     * ASCII digits without grouping, for date formats whose text is parsed again or sent to the
     * server.
     */
    public static NumberFormat getNumberFormatter() {
        // English gives ASCII digits. Without grouping turned off, a year would print as "2,024".
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.ENGLISH);
        numberFormat.setGroupingUsed(false);
        return numberFormat;
    }

    private static SimpleDateFormat format(String pattern, Locale locale) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        simpleDateFormat.setNumberFormat(getNumberFormatter());
        return simpleDateFormat;
    }

    private static SimpleDateFormat format(String pattern) {
        return format(pattern, getCurrentLocale());
    }

    private static long now() {
        return Constants.getSystemTimeMillis();
    }

    /**
     * Parses the start of the text; returns null when it does not match.
     */
    public static Date formatStringToDate(String pattern, String date) {
        if (pattern == null || date == null) {
            return null;
        }
        try {
            // Lenient and reads only the start of the text. "yyyy-MM-dd" takes the day out of
            // "2024-03-10T08:00:00", and "2024-13-01" rolls over into January 2025.
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A server date with or without its time part; null when it is neither.
     */
    private static Date parseServerDate(String date) {
        if (date == null) {
            return null;
        }
        // The most specific pattern comes first, because "yyyy-MM-dd" also matches the start of a
        // date-time and would drop its time.
        for (String pattern : new String[]{SERVER_DATE_TIME, "yyyy-MM-dd HH:mm:ss", SERVER_DATE}) {
            SimpleDateFormat simpleDateFormat = format(pattern, Locale.ENGLISH);
            // Non-lenient, so "2024-02-30" is rejected rather than rolled into March.
            simpleDateFormat.setLenient(false);
            try {
                return simpleDateFormat.parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String formatDate(String pattern, Date date) {
        // A null date formats the current time.
        return format(pattern).format(date == null ? new Date(now()) : date);
    }

    public static String convertDateToString(Date date, String pattern) {
        return formatDate(pattern, date);
    }

    public static String formatDateFromMillis(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String formatDateFromMillis(String millis, String pattern) {
        // Throws NumberFormatException for text that is not a number.
        return formatDateFromMillis(Long.parseLong(millis), pattern);
    }

    public static Date getDateObjectFromMillis(String millis) {
        return new Date(Long.parseLong(millis));
    }

    public static String convertMillisToUTCDateString(long millis, String pattern) {
        SimpleDateFormat simpleDateFormat = format(pattern, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * The current time in UTC, for example "2017-10-18T19:18:04Z".
     */
    public static String getISODate() {
        return convertMillisToUTCDateString(now(), UTC_DATE_TIME);
    }

    /**
     * The device's time zone id, for example "Europe/Paris".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The time of day as the number HHmmss, for example 183000 at half past six in the evening.
     */
    public static long getCurrentTime() {
        // ASCII digits keep parseLong working. Leading zeros are lost, so 00:05:00 gives 500.
        return Long.parseLong(format("HHmmss", Locale.ENGLISH).format(new Date(now())));
    }

    /**
     * Reformats a date text; a null pattern means "yyyy-MM-dd" in and "MMM d, yyyy" out. A text
     * that does not match comes back unchanged.
     */
    public static String parseDate(String inputPattern, String outputPattern, String date) {
        Date parsed = formatStringToDate(inputPattern == null ? SERVER_DATE : inputPattern, date);
        if (parsed == null) {
            return date;
        }
        return format(outputPattern == null ? DISPLAY_DATE : outputPattern).format(parsed);
    }

    /**
     * Pads month and day to two digits: "2021-5-3" becomes "2021-05-03".
     */
    public static String appendZeroToMonthDays(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return date;
        }
        StringBuilder builder = new StringBuilder(parts[0]);
        for (int i = 1; i < 3; i++) {
            builder.append('-').append(parts[i].length() == 1 ? "0" + parts[i] : parts[i]);
        }
        return builder.toString();
    }

    /**
     * Midnight of the millis' day in the calendar's time zone.
     */
    public static long convertToDateAtZeroDb(Calendar calendar, long millis) {
        // Changes the calendar passed in.
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long atZero(long millis) {
        return convertToDateAtZeroDb(Calendar.getInstance(), millis);
    }

    /**
     * Whole days from the second day to the first, times of day ignored: check-out then check-in
     * gives the nights of the stay.
     */
    public static int getDateDifference(long laterMillis, long earlierMillis) {
        // Rounding absorbs daylight-saving days of 23 or 25 hours: 23 h / 24 h = 0.96 rounds to 1.
        // Check-in after check-out gives a negative count.
        return (int) Math.round((atZero(laterMillis) - atZero(earlierMillis)) / (double) TIME_ONE_DAY);
    }

    /**
     * Nights between two "yyyy-MM-dd" dates, as text; "0" when either is missing.
     */
    public static String calculateNights(String startDate, String endDate) {
        Date start = parseServerDate(startDate);
        Date end = parseServerDate(endDate);
        if (start == null || end == null) {
            return "0";
        }
        return String.valueOf(getDateDifference(end.getTime(), start.getTime()));
    }

    /**
     * Compares the days of two dates, ignoring the time: negative, zero or positive.
     */
    public static int compareDates(Date first, Date second) {
        return Long.compare(atZero(first.getTime()), atZero(second.getTime()));
    }

    /**
     * The millis moved by the days, as text.
     */
    public static String addDate(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Adding calendar days keeps the wall-clock time across daylight-saving changes.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return String.valueOf(calendar.getTimeInMillis());
    }

    /**
     * Midnight of the day the days after the millis, as text.
     */
    public static String addDateWithoutHours(long millis, int days) {
        return String.valueOf(atZero(Long.parseLong(addDate(millis, days))));
    }

    /**
     * The server date's day at the given hour, in local time; 0 when it cannot be read.
     */
    public static long convertServerDateToMillis(String date, int hour) {
        Date parsed = parseServerDate(date);
        if (parsed == null) {
            return 0;
        }
        // For example, "2024-03-10" with 14 gives 14:00 local time on that day.
        return atZero(parsed.getTime()) + hour * TIME_ONE_HOUR_MLS;
    }

    /**
     * The day before the server date, at the given hour in local time; 0 when the date cannot be
     * read.
     */
    public static long convertServerDateToOneDayBeforeMillis(String date, int hour) {
        Date parsed = parseServerDate(date);
        if (parsed == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        convertToDateAtZeroDb(calendar, parsed.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Set after stepping back a day, so the hour applies to the previous day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTimeInMillis();
    }

    /**
     * The saved time (millis as text) plus GOOGLE_PLACE_EXPIRY_TIME.
     */
    public static long getSixMonthFromNow(String savedMillis) {
        // Throws NumberFormatException for text that is not a number.
        return Long.parseLong(savedMillis) + GOOGLE_PLACE_EXPIRY_TIME;
    }

    /**
     * Whether a time is over. Takes Date.toString() texts (how a token's time-out is kept) and
     * server dates; a text that is neither counts as over.
     */
    public static boolean isPast(String date) {
        if (date == null) {
            return true;
        }
        Date parsed;
        try {
            // Date.toString() writes English names and a zone abbreviation, so US is used to read
            // them back.
            parsed = format("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date);
        } catch (ParseException e) {
            parsed = parseServerDate(date);
        }
        // A time exactly equal to now is not yet past.
        return parsed == null || parsed.getTime() < now();
    }

    /**
     * Whether the server date's day is on or after the day of the millis; a policy valid until
     * check-in or later is "past check-in".
     */
    public static boolean isPast(String date, long millis) {
        Date parsed = parseServerDate(date);
        // True when the date's day is the same as the millis' day or later.
        return parsed != null && atZero(parsed.getTime()) >= atZero(millis);
    }

    /**
     * Whether the server date (its midnight for a plain date) is before now.
     */
    public static boolean isPastDateString(String date) {
        Date parsed = parseServerDate(date);
        return parsed != null && parsed.getTime() < now();
    }

    private static int daysFromToday(String date) {
        Date parsed = parseServerDate(date);
        if (parsed == null) {
            // MIN_VALUE makes an unreadable date fail every check below.
            return Integer.MIN_VALUE;
        }
        // Tomorrow gives 1 and today gives 0.
        return getDateDifference(parsed.getTime(), now());
    }

    /**
     * A check-in day after today.
     */
    public static boolean isUpcoming(String checkIn) {
        return daysFromToday(checkIn) > 0;
    }

    public static boolean isUpcomingOrToday(String checkIn) {
        // A check-in today or later.
        return daysFromToday(checkIn) >= 0;
    }

    /**
     * A check-in today or tomorrow.
     */
    public static boolean isUpcomingWithinOneDay(String checkIn) {
        int days = daysFromToday(checkIn);
        return days >= 0 && days <= 1;
    }

    /**
     * "dd MMM yyyy", the form the date fields show (and that is parsed back from them).
     */
    public static String getDateFromMillis(long millis) {
        return format("dd MMM yyyy").format(new Date(millis));
    }

    /**
     * The weekday in bold and the date, as HTML: "&lt;b&gt;Mon&lt;/b&gt;, Jan 5, 2024".
     */
    public static String getFormatedDate(long millis) {
        return formattedDate(millis, getCurrentLocale());
    }

    public static String getUniversalFormatedDate(long millis) {
        return formattedDate(millis, Locale.ENGLISH);
    }

    private static String formattedDate(long millis, Locale locale) {
        Date date = new Date(millis);
        // HTML bold tags around the weekday, for display as styled text.
        return "<b>" + format("EEE", locale).format(date) + "</b>, " + format(DISPLAY_DATE, locale).format(date);
    }

    /**
     * "yyyy-MM-dd" as "05 Jan 2024".
     */
    public static String convertDateStringToShortMonth(String date) {
        Date parsed = parseServerDate(date);
        return parsed == null ? date : format("dd MMM yyyy").format(parsed);
    }

    /**
     * A server date as "Jan 5, 2024"; empty for null, unchanged when it cannot be read.
     */
    public static String getCancellationDateString(String date) {
        if (date == null) {
            return "";
        }
        Date parsed = parseServerDate(date);
        return parsed == null ? date : format(DISPLAY_DATE).format(parsed);
    }

    public static String getPendingdate(String date) {
        return getCancellationDateString(date);
    }

    /**
     * A booking time as "Jan 5, 2024 02:07 PM"; unchanged when it cannot be read.
     */
    public static String getBookedAtDate(String bookedAt) {
        Date parsed = parseServerDate(bookedAt);
        return parsed == null ? bookedAt : format(DISPLAY_DATE_TIME).format(parsed);
    }

    /**
     * As getBookedAtDate, in English; null when it cannot be read.
     */
    public static String getUnversalBookedAtDate(String bookedAt) {
        Date parsed = parseServerDate(bookedAt);
        // Unlike getBookedAtDate, this returns null for a text it cannot read.
        return parsed == null ? null : format(DISPLAY_DATE_TIME, Locale.ENGLISH).format(parsed);
    }

    /**
     * The day of a kept bookmark time ("Mar 5, 2020 02:07 PM" gives "Mar 5, 2020").
     */
    public static String getBookmarkedonDate(String bookmarkedAt) {
        Date parsed = formatStringToDate(DISPLAY_DATE_TIME, bookmarkedAt);
        return parsed == null ? bookmarkedAt : format(DISPLAY_DATE).format(parsed);
    }

    /**
     * An itinerary time as "HH:mm" in the place's time zone. The time is either "HH:mm" already
     * or a UTC time "yyyy-MM-dd'T'HH:mm:ss" (a trailing 'Z' allowed).
     */
    public static String getStartStopTime(String time, String timeZone) {
        // "HH:mm" texts and null pass through unchanged.
        if (time == null || !time.contains("T")) {
            return time;
        }
        SimpleDateFormat utc = format(SERVER_DATE_TIME, Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utc.parse(time);
            SimpleDateFormat local = format("HH:mm", Locale.ENGLISH);
            // An unknown zone id makes TimeZone.getTimeZone fall back to GMT.
            local.setTimeZone(timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone));
            return local.format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * "HH:mm" as "hh:mm a", with the am/pm marker first for Constants.examplelocaleString.
     */
    public static String get12HrFormat(String time) {
        Date date = formatStringToDate("HH:mm", time);
        if (date == null) {
            return time;
        }
        boolean markerFirst = Constants.localeString.equals(Constants.examplelocaleString);
        return format(markerFirst ? "a hh:mm" : "hh:mm a").format(date);
    }

    /**
     * The start time as the device shows times (24-hour or 12-hour).
     */
    public static String getStartTime(Context context, String time, String timeZone) {
        String startTime = getStartStopTime(time, timeZone);
        // Follows the device's 24-hour setting, not the app language.
        return DateFormat.is24HourFormat(context) ? startTime : get12HrFormat(startTime);
    }
}
