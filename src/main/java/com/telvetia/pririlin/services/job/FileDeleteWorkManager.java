/*
 * Deletes the local files behind a list of trip attachments on a background thread: enqueueWork
 * puts the list into the intent as parcelables, and onHandleWork reads it back and removes each
 * attachment's file by its local path.
 */
package com.telvetia.pririlin.services.job;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.telvetia.pririlin.data.model.trips.AttachmentDataWithTripId;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.deleteFileAndFolderFromLocalStorage.DeleteFileFolderUtils;

import java.util.ArrayList;

public class FileDeleteWorkManager extends JobIntentService {
    /**
     * Distinct from ids 2 and 4 used by the sibling services, since JobIntentService ties each job
     * id to one service class.
     */
    private static final int JOB_ID = 3;


    public static void enqueueWork(Context context, ArrayList<AttachmentDataWithTripId> attachmentDataWithTripIds) {
        Intent intent = new Intent();
        intent.putExtra("name", context.getPackageName());
        intent.putParcelableArrayListExtra("attachmentList",
                attachmentDataWithTripIds);
        enqueueWork(context, FileDeleteWorkManager.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        String packageName = intent.getStringExtra("name");
        Logr.i("FileDeleteWorkManagerI tried to run");
        ArrayList<AttachmentDataWithTripId> attachmentList = intent.getParcelableArrayListExtra("attachmentList");
        for (AttachmentDataWithTripId attachmentDataWithTripId : attachmentList) {

            String path = attachmentDataWithTripId.getFileLocalPath();
            // Null is passed as the first argument; only the path identifies the file to remove.
            DeleteFileFolderUtils.INSTANCE.deleteFileFromLocalStorage(null,path);
        }


    }

}
