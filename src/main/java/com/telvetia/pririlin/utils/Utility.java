/*
 * Static helpers for formatting a millisecond timestamp and for reading an account's events from
 * the Android calendar provider into a shared map from title to id.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.database.Cursor;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Utility {


    private static Map<String, String> nameOfEvent = new HashMap<>();


    public static String getDate(long milliSeconds) {
        // Uses the device's default time zone and a 12-hour clock with an AM/PM marker. In UTC
        // with an English locale, 0 gives "01/01/1970 12:00:00 AM".
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    static Map<String, String> readCalendarEvent(Context context, Long sDate, Long eDate,  String email) {

        // Matches events of the given account that start at or after sDate and end at or before
        // eDate, both in epoch milliseconds.
        Cursor cursor = context.getContentResolver()
                .query(
                        Uri.parse("content://com.android.calendar/events"),
                        new String[]{"_id", "calendar_id", "title", "description",
                                "dtstart", "dtend", "eventLocation"}, "dtstart" + ">=? and " + "dtend" + "<=? and account_name=? ", new String[]{sDate + "", eDate + "", email}, null



                );
        if (cursor != null) {
            cursor.moveToFirst();

            int count = cursor.getCount();

            String[] calName = new String[count];

            // The static map is cleared and refilled, so every call returns the same instance and
            // earlier results change with it. If the query returns null, the previous contents are
            // returned.
            nameOfEvent.clear();
            for (int i = 0; i < count; i++) {
                // Keys are titles (column 2) and values are event _id (column 0). A repeated title
                // keeps only the last id.
                nameOfEvent.put(cursor.getString(2), cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return nameOfEvent;
    }



}
