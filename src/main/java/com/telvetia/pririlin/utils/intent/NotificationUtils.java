/*
 * Schedules, cancels and shows a daily reminder. setReminder first cancels any earlier alarm, then
 * enables the receiver class and registers an inexact daily RTC_WAKEUP broadcast to it.
 * cancelReminder disables that receiver and cancels the alarm. showNotification posts the
 * notification. All three use DAILY_REMINDER_REQUEST_CODE, both as the PendingIntent request code
 * and as the notification id.
 */
package com.telvetia.pririlin.utils.intent;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telvetia.pririlin.R;

import java.util.Calendar;

public class NotificationUtils{

    /**
     * The alarm PendingIntent matches across setReminder and cancelReminder only because both
     * build it from this code and an Intent for the same class.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 12121;

    /**
     * This channel is created in showNotification on API 26 and above.
     */
    private static final String REMINDER_CHANNEL_ID = "daily_reminder";

    /**
     * The first alarm is set for the next hour:min to come and then repeats about daily, though
     * inexact repeating lets the system batch or delay it.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min) {

        Calendar calNow = Calendar.getInstance();
        Calendar calSet = Calendar.getInstance();


        // First alarm fires at hour:min today, or tomorrow when that time has passed
        calSet.set(Calendar.HOUR_OF_DAY, hour);
        calSet.set(Calendar.MINUTE, min);
        calSet.set(Calendar.SECOND, 0);
        calSet.set(Calendar.MILLISECOND, 0);
        // Example: at 14:30, with hour 9 and min 0, 09:00 today has already passed, so the first
        // alarm is set for 09:00 tomorrow.
        if (calSet.before(calNow)) {
            calSet.add(Calendar.DATE, 1);
        }

        // Cancelling disables the receiver, so it must run before the enable below; in the reverse
        // order the alarm would target a disabled component.
        cancelReminder(context,cls);

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent alarmIntent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE,
                alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP counts in wall-clock time and wakes the device when it fires.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void cancelReminder(Context context,Class<?> cls) {
        // Disable a receiver

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Intent alarmIntent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE,
                alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am =
                (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Both the scheduled alarm and the PendingIntent token are cancelled, so the next
        // getBroadcast in setReminder creates a fresh one.
        am.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static void showNotification(Context context,Class<?> cls, String title,String msg) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent resultIntent = new Intent(context, cls);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for cls in the manifest, so Back from the opened
        // screen goes to its parent instead of leaving the app.
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                DAILY_REMINDER_REQUEST_CODE,
                PendingIntent.FLAG_IMMUTABLE
        );
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, REMINDER_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above a notification needs an existing channel; repeating this call with
        // the same id does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(
                    REMINDER_CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id means a newer notification replaces one that is still shown.
        mNotificationManager.notify(DAILY_REMINDER_REQUEST_CODE, mBuilder.build());
    }
}
