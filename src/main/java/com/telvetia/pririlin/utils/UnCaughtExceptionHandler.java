/*
 * Process-wide uncaught exception handler that, on the first crash, schedules and starts
 * LauncherActivity with a "crash" extra and then ends the process. When the crash flag in
 * AppContext is already set, it instead passes the exception to the default handler that was
 * installed when this handler was built.
 */
package com.telvetia.pririlin.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.PririLinApplication;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.navigation.LauncherActivity;

public class UnCaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Context activity;
    private AppContext appContext;
    /**
     * Captured at construction, so it is whatever handler was the default before this one was
     * installed, if any.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;
    public static int count = 0;

    public UnCaughtExceptionHandler(PririLinApplication activity) {
        this.activity = activity;
        appContext = new AppContext(activity);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Logr.e("Setting Uncaught Exception handler");
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!appContext.isAppCrashed()) {


            appContext.setAppCrashed(true);
            /**
             * On crash, we are auto restarting the app.
             * But we may end up in a loop if the app crashes right after launching.
             * To avoid this, app crash status is stored in SharedPref
             */
            Thread.setDefaultUncaughtExceptionHandler(null);
            Logr.e("Handling Uncaught Exception -" + e.getMessage());
            Intent i = new Intent(activity, LauncherActivity.class);
            i.putExtra("crash", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            // One-shot, immutable PendingIntent. AlarmManager.RTC does not wake the device, so the
            // relaunch waits if the device is asleep.
            PendingIntent intent = PendingIntent.getActivity(
                    PririLinApplication.getInstance().getBaseContext(), 0,
                    i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) PririLinApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent); /* restart after 100 mil sec*/

            // The activity is also started directly before System.exit(2) ends the process.
            // Nothing after the exit runs, so the fallback below is reached only when the flag was
            // already set.
            activity.startActivity(i);
            System.exit(2);
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The != this check stops the handler from calling itself if it was already the default
        // when built.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
