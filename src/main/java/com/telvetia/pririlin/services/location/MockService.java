/*
 * Each start command cancels any running push loop and builds a new one from the intent's
 * coordinates. The loop calls MockLocation at once, then again every INTERVAL_MILLIS while pushes
 * succeed. A failed push stops the service. onDestroy ends the loop and removes the test
 * providers.
 */
package com.telvetia.pririlin.services.location;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Keeps pushing the spoofed position ("CURRENT_LAT", "CURRENT_LONG") to MockLocation every few
 * seconds, so real fixes do not replace it, until the service is stopped.
 */
public class MockService extends Service {
    private static final long INTERVAL_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pushLocation;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancels the loop from an earlier start so that two loops never push different positions
        // at once.
        handler.removeCallbacks(pushLocation);
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A missing extra gives 0, so a start without coordinates pushes 0,0. The values are
        // turned into text because setMockLocation parses strings.
        String latitude = String.valueOf(intent.getDoubleExtra("CURRENT_LAT", 0));
        String longitude = String.valueOf(intent.getDoubleExtra("CURRENT_LONG", 0));
        pushLocation = new Runnable() {
            @Override
            public void run() {
                if (MockLocation.getInstance(MockService.this).setMockLocation(latitude, longitude)) {
                    // Reposts itself only after a successful push.
                    handler.postDelayed(this, INTERVAL_MILLIS);
                } else {
                    // Once a push fails, mocking is not permitted or the values did not parse, so
                    // the service stops itself.
                    stopSelf();
                }
            }
        };
        handler.post(pushLocation);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pushLocation);
        // Test providers are removed only after the loop is cancelled, so no queued push can
        // re-add them.
        MockLocation.getInstance(this).removeMockLocations();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
