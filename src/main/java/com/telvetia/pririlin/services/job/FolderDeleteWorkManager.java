/*
 * Removes whole per-trip folders on a background thread: enqueueWork stores the trip id list and
 * package name in the intent, and onHandleWork deletes one folder per id.
 */
package com.telvetia.pririlin.services.job;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.deleteFileAndFolderFromLocalStorage.DeleteFileFolderUtils;

import java.util.ArrayList;

public class FolderDeleteWorkManager extends JobIntentService {
    private static final int JOB_ID = 2;

    public static void enqueueWork(Context context, ArrayList<String> attachmentDataWithTripIds) {
        Intent intent = new Intent();
        intent.putExtra("name", context.getPackageName());
        intent.putExtra("attachmentList", attachmentDataWithTripIds);
        enqueueWork(context, FolderDeleteWorkManager.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Logr.i("FolderDeleteWorkManager : FolderI tried to run");

        String packageName = intent.getStringExtra("name");
        ArrayList<String> attachmentList = intent.getStringArrayListExtra("attachmentList");

        // An empty list means nothing is deleted.
        for (String tripId : attachmentList) {

            // Each entry is treated as a trip id and paired with the package name to locate its
            // folder.
            DeleteFileFolderUtils.INSTANCE.deleteFolderByTrip(tripId,packageName);
        }


    }

}
