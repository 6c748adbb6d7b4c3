/*
 * Declares an attachment service: two methods take a content Uri, context, attachment id and type,
 * and report through AttachmentUploadingCallback, while startFileUploading takes a file path and
 * metadata and reports through AttachmentGetFileUrlCallBack. The first callback receives a file
 * path, type, int size and MIME type, or a big-file or null-path signal; the second receives a
 * server URL string or one of two error signals.
 */
package com.telvetia.pririlin.interfaces;

import android.content.Context;
import android.net.Uri;

public interface AttachmentUploading {
    void storeAndGetFileAttachmentData(AttachmentUploadingCallback fileUploadingCallback, Uri contentUri, Context mContext, String mAttachId, String attachType);
    void storeAndGetFileAttachmentDataForR(AttachmentUploadingCallback fileUploadingCallback, Uri contentUri, Context mContext, String mAttachId, String attachType);

    void startFileUploading(AttachmentGetFileUrlCallBack getFileUrlCallBack, String filePath, String fileType, String attachMimeType,
                            String attachIdValue, String userId, String attachName);

    interface AttachmentUploadingCallback {
        void onAttachmentFile(String filepath, String attachType, int fileAttachSize, String attchMIMEType);
        void onAttachmentBigFile();
        void onRealPathNull();
    }

    interface AttachmentGetFileUrlCallBack {
        void onFileUploadingError();

        void onFileUrl(String serverUrlObject);

        void onError();
    }
}
