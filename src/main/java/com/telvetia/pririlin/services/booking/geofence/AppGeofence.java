/*
 * Parcelable holder for a booking's geofence data: booking id, check-in, request id, hotel
 * coordinates as strings and suggestion id. CREATOR rebuilds an instance through the Parcel
 * constructor. That constructor must read the fields in exactly the order writeToParcel writes
 * them.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.os.Parcel;
import android.os.Parcelable;

public class AppGeofence implements Parcelable {
    private String id;
    private String checkIn;
    private String requestId;
    private String lat;
    private String lng;
    private String sugId;

    public AppGeofence() {
    }

    /**
     * Reads the six fields in the same order writeToParcel uses. A new field must go at the same
     * position in both methods, or every later field shifts into the wrong slot.
     */
    protected AppGeofence(Parcel in) {
        id = in.readString();
        checkIn = in.readString();
        requestId = in.readString();
        lat = in.readString();
        lng = in.readString();
        sugId = in.readString();
    }

    public static final Creator<AppGeofence> CREATOR = new Creator<AppGeofence>() {
        @Override
        public AppGeofence createFromParcel(Parcel in) {
            return new AppGeofence(in);
        }

        @Override
        public AppGeofence[] newArray(int size) {
            return new AppGeofence[size];
        }
    };

    public String getCheckIn() {
        return checkIn;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSugId() {
        return sugId;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSugId(String sugId) {
        this.sugId = sugId;
    }

    @Override
    public String toString() {
        // requestId is left out of this text form.
        return "{" +
                " id:" + id +
                ", checkIn:" + checkIn +
                ", lat:" + lat +
                ", lng:" + lng +
                ", sugId:" + sugId +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(checkIn);
        dest.writeString(requestId);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(sugId);
    }
}
