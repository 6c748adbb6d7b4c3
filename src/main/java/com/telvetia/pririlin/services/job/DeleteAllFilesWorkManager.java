/*
 * Queues a background deletion of every local file for the app's package through JobIntentService;
 * enqueueWork packs the package name into the intent and onHandleWork reads it back on a worker
 * thread.
 */
package com.telvetia.pririlin.services.job;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.deleteFileAndFolderFromLocalStorage.DeleteFileFolderUtils;

public class DeleteAllFilesWorkManager extends JobIntentService {
    /**
     * Kept different from the ids 2 and 3 used by the other deletion services in this package.
     */
    private static final int JOB_ID = 4;


    public static void enqueueWork(Context context) {
        Intent intent = new Intent();
        intent.putExtra("name", context.getPackageName());
        enqueueWork(context, DeleteAllFilesWorkManager.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        String packageName = intent.getStringExtra("name");
        Logr.i("DeleteAllFilesWorkManagerI tried to run");
        DeleteFileFolderUtils.INSTANCE.deleteAllFiles(packageName);
    }

}
