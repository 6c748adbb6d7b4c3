/*
 * Gson model for one meeting place. Field names come from the serialized keys, the coordinates
 * stay strings, and the class is Serializable so it can travel as an intent extra.
 */
package com.telvetia.pririlin.ui.trips.meetings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A meeting place: the backend's Google place details and main photo, also kept in the
 * meeting_place table.
 */
public class GooglePlaceDetailResponse implements Serializable {

    @SerializedName("place_id")
    private String placeId;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    /**
     * Kept as text; the meeting map parses it together with the longitude and draws no marker when
     * parsing fails.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("main_photo_url")
    private String mainPhotoUrl;
    /**
     * The field and its accessors keep the JSON key's underscore spelling. The value is copied as
     * is onto a new meeting's point of interest.
     */
    @SerializedName("thumbnail_source")
    private String thumbnail_source;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMainPhotoUrl() {
        return mainPhotoUrl;
    }

    public void setMainPhotoUrl(String mainPhotoUrl) {
        this.mainPhotoUrl = mainPhotoUrl;
    }

    public String getThumbnail_source() {
        return thumbnail_source;
    }

    public void setThumbnail_source(String thumbnail_source) {
        this.thumbnail_source = thumbnail_source;
    }
}
