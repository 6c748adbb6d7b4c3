// Stand-in for play-services-gcm's GcmTaskService (not served), so priority-jobqueue's GcmJobSchedulerService loads:
// a started service that runs each task it is sent (extra "tag" and bundle "extras") off the main thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra("tag");
        final Bundle extras = intent.getBundleExtra("extras");
        new Thread(() -> {
            // The result is ignored, while the library reschedules on RESULT_RESCHEDULE.
            onRunTask(new TaskParams(tag, extras));
            stopSelf(startId);
        }, "GcmTaskService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
