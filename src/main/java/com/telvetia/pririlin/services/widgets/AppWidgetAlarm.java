/*
 * Schedules and cancels a repeating wall-clock alarm that broadcasts ACTION_AUTO_UPDATE to
 * BBAppWidgetProvider, whose onReceive turns it into a widget update.
 */
package com.telvetia.pririlin.services.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

class AppWidgetAlarm {
    private final int ALARM_ID = 0;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes. It serves as both the first delay and
     * the repeat period.
     */
    private final int INTERVAL_MILLIS = 1000 * 60 * 30;
    private Context mContext;

    AppWidgetAlarm(Context mContext) {
        this.mContext = mContext;
    }

    void startAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, INTERVAL_MILLIS);
        Intent alarmIntent = new Intent(mContext, BBAppWidgetProvider.class);
        alarmIntent.setAction(BBAppWidgetProvider.ACTION_AUTO_UPDATE);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC fires on wall-clock time without waking the device. The first broadcast comes one
        // interval after startAlarm, then one every interval. FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent for the same intent and request code.
        alarmManager.setRepeating(AlarmManager.RTC,
                calendar.getTimeInMillis(),
                INTERVAL_MILLIS,
                pendingIntent);
    }

    void stopAlarm() {
        // must match the intent used in startAlarm so the scheduled alarm is found
        Intent alarmIntent = new Intent(mContext, BBAppWidgetProvider.class);
        alarmIntent.setAction(BBAppWidgetProvider.ACTION_AUTO_UPDATE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
