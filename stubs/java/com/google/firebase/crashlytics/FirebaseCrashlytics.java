// Stand-in for Firebase Crashlytics (not served): keeps the user id and the exceptions it is given and logs them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<Throwable> recordedExceptions = new ArrayList<>();
    private String userId;
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    /**
     * The one instance always comes back with no Firebase app needed, where Crashlytics throws
     * IllegalStateException when the default Firebase app is not initialized.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
        Log.d(TAG, "user id " + identifier);
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (recordedExceptions) {
            recordedExceptions.add(throwable);
        }
        Log.e(TAG, "recorded for user " + userId + (collectionEnabled ? "" : " (collection off)"), throwable);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.d(TAG, "collection enabled " + enabled);
    }
}
