package com.telvetia.pririlin.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.telvetia.pririlin.services.job.BbJobManager;

import java.io.File;

/**
 * Device identity and root checks sent with the device JSON, and the job restart after boot.
 */
public class RootUtils {

    private static final String[] SU_PATHS = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; an empty string goes into the device JSON instead.
        return androidId == null ? "" : androidId;
    }

    public static boolean isDeviceRooted() {
        // A build signed with test keys counts as rooted even without an su binary.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Any one of these paths existing is enough; none of them is run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the job queue again, which reloads the persisted jobs.
     */
    public static void scheduleJob(Context context) {
        new BbJobManager(context);
        BbJobManager.getJobManager().start();
    }
}
