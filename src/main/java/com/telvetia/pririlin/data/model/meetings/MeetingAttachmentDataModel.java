/*
 * Holds one meeting attachment's label, extension, size text and URI string, plus an Android image
 * Uri, and can be written with Java serialization. Default serialization writes the four String
 * fields. The private writeObject and readObject hooks then write the image Uri as a String after
 * them and read it back, so both hooks must handle their extra value in the same order.
 */
package com.telvetia.pririlin.data.model.meetings;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MeetingAttachmentDataModel implements Serializable {

    public String label;
    public String extension;
    public String fileSize;
    public String uri;
    /**
     * Android Uri is not java.io.Serializable. It is therefore transient and written in its
     * string form by writeObject and readObject.
     */
    public transient Uri imageUri;

    public MeetingAttachmentDataModel(String label, String extension, String fileSize, String uri, Uri imageUri) {
        this.label = label;
        this.extension = extension;
        this.fileSize = fileSize;
        this.uri = uri;
        this.imageUri = imageUri;
    }

    /**
     * ObjectOutputStream calls this. defaultWriteObject must run first, so that the extra String
     * comes after the regular fields, in the same place where readObject looks for it. A null
     * imageUri is written as a null String.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(imageUri == null ? null : imageUri.toString());
    }

    /**
     * Mirrors writeObject: it reads the regular fields first, then the single String written after
     * them. A null String gives a null imageUri; any other value is rebuilt with Uri.parse.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String image = (String) in.readObject();
        imageUri = image == null ? null : Uri.parse(image);
    }

    public String getExtension() {
        return extension;
    }

    public String getFileSize() {
        return fileSize;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getLabel() {
        return label;
    }

    public String getUri() {
        return uri;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
