/*
 * Deletes app data stored under external storage at <root>/Android/data/<packageName>/files, at
 * three depths: the whole files folder, one trip folder inside it, or one meeting folder inside a
 * trip folder. It also deletes single files by path. The folder methods delete recursively and
 * return false when any exception is thrown. Callers reach the methods through INSTANCE, since the
 * constructor is private.
 */
package com.telvetia.pririlin.utils.deleteFileAndFolderFromLocalStorage;

import android.content.Context;
import android.os.Environment;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;

import kotlin.io.FilesKt;

import java.io.File;

public final class DeleteFileFolderUtils {

    public static final DeleteFileFolderUtils INSTANCE = new DeleteFileFolderUtils();

    private DeleteFileFolderUtils() {
    }

    public final boolean deleteFolderByMeeting(String tripId, String meetingId, String packageName) {
        try {
            // For packageName "p", tripId "t1" and meetingId "m2" this yields
            // <root>/Android/data/p/files/t1/m2; a null id becomes the literal path segment
            // "null".
            String absolutePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + packageName + "/files/" + tripId + "/" + meetingId + "";
            return FilesKt.deleteRecursively(new File(absolutePath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean deleteAllFiles(String packageName) {
        try {
            // Removes every trip and meeting folder, along with the files folder itself.
            String absolutePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + packageName + "/files";
            return FilesKt.deleteRecursively(new File(absolutePath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean deleteFolderByTrip(String tripId, String packageName) {
        try {
            String absolutePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + packageName + "/files/" + tripId + "";
            return FilesKt.deleteRecursively(new File(absolutePath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void deleteFileFromLocalStorage(Context context, String path) {
        if (path == null) {
            return;
        }
        try {
            // The toast shows only when the delete succeeded and a context is present; a failed
            // delete gives no feedback.
            if (new File(path).delete()) {
                if (context == null) {
                    return;
                }
                new AppToast(context).show(context.getString(R.string.attachment_removed_successfully), 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deleteFileFromLocalStorageWithoutToast(Context context, String uri) {
        try {
            // A null uri makes the File constructor throw NullPointerException, which this catch
            // absorbs.
            new File(uri).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
