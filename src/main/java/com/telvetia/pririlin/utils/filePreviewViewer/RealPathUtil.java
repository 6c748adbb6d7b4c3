/*
 * Maps a uri to a path by its kind: file uris give their own path, document uris are split by
 * provider authority and document id, and other content uris are queried for the media data
 * column. Each branch ends in a path string or null; query errors and non-numeric download ids
 * also end in null rather than an exception.
 */
package com.telvetia.pririlin.utils.filePreviewViewer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file system path behind a picked file's uri, or null when the provider does not tell it.
 */
public final class RealPathUtil {

    private RealPathUtil() {
    }

    public static String getRealPath(Context context, Uri uri) {
        // Checked first because a file uri already carries the path, so no provider needs asking.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest; e.g. "primary:Download/a.pdf" splits into
            // "primary" and "Download/a.pdf".
            String[] split = documentId.split(":");
            // String.valueOf turns a null authority into "null", which reaches the default case
            // instead of making the switch throw.
            switch (String.valueOf(uri.getAuthority())) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to a known directory; other volumes give null.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // These ids carry the path itself after the 4-character "raw:" prefix, so the
                    // path is returned as is.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring(4);
                    }
                    try {
                        // Otherwise the id must be a numeric row id; a non-numeric one makes
                        // parseLong throw, caught below as null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    // The type picks the media table; any other type is looked up in the general
                    // files table.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    // The last split part is the row id matched by _id; an id with no colon is
                    // used whole.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[split.length - 1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content uris are asked directly for the data column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every path, including the return inside; a null
        // cursor falls through to the final null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // A provider without the data column gives -1 here, so null is returned instead of
                // reading a bad index.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
