/*
 * Carries four strings across Android components via Parcelable. writeToParcel writes them and the
 * Parcel constructor reads them back, and CREATOR is the entry point Android uses to rebuild an
 * instance.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cab and bus apps offered in one city, comma separated.
 */
public class Transport implements Parcelable {
    private String suggestionId;
    private String cabs;
    private String buses;
    private String noMaps;

    public Transport() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes; a field added or moved on only one
     * side would shift every later value.
     */
    protected Transport(Parcel in) {
        suggestionId = in.readString();
        cabs = in.readString();
        buses = in.readString();
        noMaps = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(suggestionId);
        dest.writeString(cabs);
        dest.writeString(buses);
        dest.writeString(noMaps);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    public static final Creator<Transport> CREATOR = new Creator<Transport>() {
        @Override
        public Transport createFromParcel(Parcel source) {
            return new Transport(source);
        }

        @Override
        public Transport[] newArray(int size) {
            return new Transport[size];
        }
    };

    /**
     * Inside this class only the Parcel constructor assigns suggestionId and noMaps, since neither
     * has a setter.
     */
    public String getSuggestionId() {
        return suggestionId;
    }

    public String getCabs() {
        return cabs;
    }

    public void setCabs(String cabs) {
        this.cabs = cabs;
    }

    public String getBuses() {
        return buses;
    }

    public void setBuses(String buses) {
        this.buses = buses;
    }

    public String getNoMaps() {
        return noMaps;
    }
}
