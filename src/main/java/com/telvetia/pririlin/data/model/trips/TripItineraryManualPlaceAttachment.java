/*
 * Describes a file attached to a manually added itinerary place: name, slug, extension, size,
 * remote url, a local file path, and the isSaveCheck and isDownloadingCheck flags. It can be
 * mapped by Gson, serialized as a Serializable, or written to an Android Parcel. On the Parcel
 * path, writeToParcel and the Parcel constructor must handle the fields in the same sequence. The
 * two flags go into the parcel only on API 29 or later.
 */
package com.telvetia.pririlin.data.model.trips;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripItineraryManualPlaceAttachment implements Parcelable, Serializable {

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

    private Boolean isSaveCheck;

    private Boolean isDownloadingCheck;

    /**
     * Reads fields in the same order that writeToParcel writes them. A size marker byte of 0 gives
     * a null size; any other value means an int follows.
     */
    protected TripItineraryManualPlaceAttachment(Parcel in) {
        name = in.readString();
        slug = in.readString();
        extension = in.readString();
        if (in.readByte() == 0) {
            size = null;
        } else {
            size = in.readInt();
        }
        url = in.readString();
        fileLocalPath = in.readString();
        // ReadBoolean exists only from API 29. On older versions nothing was written for the
        // flags, so they are left null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isSaveCheck = in.readBoolean();
            isDownloadingCheck = in.readBoolean();
        }
    }

    /**
     * Sets every field directly from its argument; any argument may be null.
     */
    public TripItineraryManualPlaceAttachment(String name, String slug, String extension, Integer size,
                                              String url, String fileLocalPath,Boolean isSaveCheck,
                                              Boolean isDownloadingCheck) {
        this.name = name;
        this.slug = slug;
        this.extension = extension;
        this.size = size;
        this.url = url;
        this.fileLocalPath = fileLocalPath;
        this.isSaveCheck = isSaveCheck;
        this.isDownloadingCheck = isDownloadingCheck;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a parcel; createFromParcel hands
     * the parcel to the protected constructor.
     */
    public static final Creator<TripItineraryManualPlaceAttachment> CREATOR = new Creator<TripItineraryManualPlaceAttachment>() {
        @Override
        public TripItineraryManualPlaceAttachment createFromParcel(Parcel in) {
            return new TripItineraryManualPlaceAttachment(in);
        }

        @Override
        public TripItineraryManualPlaceAttachment[] newArray(int size) {
            return new TripItineraryManualPlaceAttachment[size];
        }
    };

    public Boolean getDownloadingCheck() {
        return isDownloadingCheck;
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

    public Boolean getSaveCheck() {
        return isSaveCheck;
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

    public void setDownloadingCheck(Boolean downloadingCheck) {
        isDownloadingCheck = downloadingCheck;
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

    public void setSaveCheck(Boolean saveCheck) {
        isSaveCheck = saveCheck;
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

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(extension);
        // A presence byte keeps null distinct from a real value. Size 2048 writes byte 1 and then
        // int 2048, while null writes only byte 0.
        if (size == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(size);
        }
        dest.writeString(url);
        dest.writeString(fileLocalPath);
        // This check must match the one on the read side, so that both sides agree on whether the
        // two booleans are in the parcel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // writeBoolean takes a primitive boolean, so a null isSaveCheck or isDownloadingCheck
            // is written as false. The flags may be null, for example after JSON deserialization,
            // and are read back as false on API 29 or later.
            dest.writeBoolean(Boolean.TRUE.equals(isSaveCheck));
            dest.writeBoolean(Boolean.TRUE.equals(isDownloadingCheck));
        }
    }
}
