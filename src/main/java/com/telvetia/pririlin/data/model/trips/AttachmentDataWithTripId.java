/*
 * Describes one trip attachment: trip id, name, slug, extension, size, remote url and local file
 * path. It can be read from JSON by Gson, passed as an Android Parcelable, or written with Java
 * serialization. tripId has no SerializedName, so Gson maps it under its own field name. The
 * parcel constructor and writeToParcel must keep the same field order, with a presence byte in
 * front of the nullable size.
 */
package com.telvetia.pririlin.data.model.trips;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttachmentDataWithTripId implements Parcelable, Serializable {

    private String tripId;

    @SerializedName("name")
    private String name = null;

    @SerializedName("slug")
    private String slug = null;

    @SerializedName("extension")
    private String extension = null;

    @SerializedName("size")
    private Integer size = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("fileLocalPath")
    private String fileLocalPath;

    /**
     * Rebuilds an instance from a parcel filled by writeToParcel. Parcel values carry no field
     * names, so this read order must match the write order exactly, or every later value shifts.
     */
    protected AttachmentDataWithTripId(Parcel in) {
        tripId = in.readString();
        name = in.readString();
        slug = in.readString();
        extension = in.readString();
        // A 0 byte means size was null and no int follows. Otherwise the next int is the size: a
        // size of 2048 is stored as byte 1 followed by 2048.
        if (in.readByte() == 0) {
            size = null;
        } else {
            size = in.readInt();
        }
        url = in.readString();
        fileLocalPath = in.readString();
    }

    /**
     * Parcel uses this static factory to rebuild instances of this type; newArray sizes the typed
     * array used when reading several of them.
     */
    public static final Creator<AttachmentDataWithTripId> CREATOR = new Creator<AttachmentDataWithTripId>() {
        @Override
        public AttachmentDataWithTripId createFromParcel(Parcel in) {
            return new AttachmentDataWithTripId(in);
        }

        @Override
        public AttachmentDataWithTripId[] newArray(int size) {
            return new AttachmentDataWithTripId[size];
        }
    };

    public AttachmentDataWithTripId(String tripId, String name, String slug, String extension, Integer size, String url, String fileLocalPath) {
        this.tripId = tripId;
        this.name = name;
        this.slug = slug;
        this.extension = extension;
        this.size = size;
        this.url = url;
        this.fileLocalPath = fileLocalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tripId);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(extension);
        // Unboxing a null Integer for writeInt would throw, so a flag byte records whether an int
        // follows.
        if (size == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(size);
        }
        dest.writeString(url);
        dest.writeString(fileLocalPath);
    }

    public String getExtension() {
        return extension;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public String getName() {
        return name;
    }

    public Integer getSize() {
        return size;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
