package com.telvetia.pririlin.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.telvetia.pririlin.PririLinApplication;
import com.telvetia.pririlin.data.prefs.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A crash right after the crash restart is not restarted again: the app stays down instead of looping. */
@RunWith(RobolectricTestRunner.class)
public class UnCaughtExceptionHandlerTest {
    @Test
    public void aSecondCrashBeforeTheRestartedAppCameUpIsLeftToTheSystem() {
        PririLinApplication app = PririLinApplication.getInstance();
        new AppContext(app).setAppCrashed(true);
        UnCaughtExceptionHandler handler = new UnCaughtExceptionHandler(app);
        Thread.setDefaultUncaughtExceptionHandler(handler);

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("again"));

        AlarmManager alarms = (AlarmManager) app.getBaseContext().getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(new AppContext(app).isAppCrashed());
    }
}
