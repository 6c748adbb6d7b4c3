/*
 * Schedules the daily reminder for 8:30 and reads back the next alarm recorded by Robolectric's
 * shadow alarm manager. It checks the alarm's hour and minute, that it falls within a day after
 * the moment just before scheduling, and that it repeats every day.
 */
package com.telvetia.pririlin.utils.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The daily reminder's alarm. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    @Test
    public void theDailyReminderFiresAtTheChosenTimeAndRepeatsDaily() {
        Context context = RuntimeEnvironment.getApplication();
        // This time is read before setReminder is called, so it bounds the trigger from below and,
        // with one day added, from above.
        long now = System.currentTimeMillis();
        NotificationUtils.setReminder(context, AlarmReceiver.class, 8, 30);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Calendar.getInstance reads the trigger time in the default time zone.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY); // the next 8:30 to come
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
