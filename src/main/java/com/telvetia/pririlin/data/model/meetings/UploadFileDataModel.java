/*
 * Gson shape of an upload response: an error flag, a message and a numeric status at the top
 * level, with the uploaded file's address nested under data.fileUrl.
 */
package com.telvetia.pririlin.data.model.meetings;

import com.google.gson.annotations.SerializedName;

public class UploadFileDataModel {

    @SerializedName("data")
    public UploadChatFileUrlData data;
    @SerializedName("error")
    public boolean error;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public int status;

    public class UploadChatFileUrlData {
        @SerializedName("fileUrl")
        public String fileUrl;
    }

}
