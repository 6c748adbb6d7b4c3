/*
 * Describes one city stop of a trip: trip identifiers and dates, the city name, coordinates and
 * country code kept as strings, status fields, an image url, a map string and an int order.
 * Sorting through compareTo puts cities in order from highest to lowest. Equality rests only on
 * cityUniqueId. A second constructor rebuilds an instance by reading values from an Android Parcel
 * in a fixed sequence.
 */
package com.telvetia.pririlin.data.model.trips;

import android.os.Parcel;

import java.io.Serializable;

public class TripCity implements Serializable, Comparable<TripCity> {
    private String hotelDetails;
    private String tripId;
    private String cityName;
    /**
     * Latitude and longitude are held as strings, so any numeric use needs a parse first.
     */
    private String cityLatitude;
    private String cityLongitude;
    private String tripStartDate;
    private String tripEndDate;
    private String cityAutoSuggestId;
    private String tripName;
    private String tripReferenceId;
    private String cityCurrentStatus;
    private String cityStatus;
    private String tripAllCities;
    private String cityUniqueId;
    private String cityCountryCode;
    private String cityImageUrl;
    /**
     * Position used by compareTo; it is 0 when never set.
     */
    private int order;
    private String changedAt;
    private String timeZone;
    private String map;

    /**
     * Leaves every field null and order 0, ready to be filled through the setters.
     */
    public TripCity() {
    }

    /**
     * A Parcel returns values in the order they were written, so this read sequence must match the
     * writer's exactly. Here cityStatus is read before cityCurrentStatus, and the int order sits
     * between tripAllCities and cityCountryCode. Shifting one read misaligns every later field.
     */
    protected TripCity(Parcel in) {
        hotelDetails = in.readString();
        tripId = in.readString();
        cityName = in.readString();
        cityLatitude = in.readString();
        cityLongitude = in.readString();
        tripStartDate = in.readString();
        tripEndDate = in.readString();
        cityAutoSuggestId = in.readString();
        tripName = in.readString();
        tripReferenceId = in.readString();
        cityStatus = in.readString();
        cityCurrentStatus = in.readString();
        tripAllCities = in.readString();
        order = in.readInt();
        cityCountryCode = in.readString();
        changedAt = in.readString();
        timeZone = in.readString();
        map = in.readString();
    }

    public String getHotelDetails() {
        return hotelDetails;
    }

    public void setHotelDetails(String hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }


    public String getTripStartDate() {
        return tripStartDate;
    }

    public void setTripStartDate(String tripStartDate) {
        this.tripStartDate = tripStartDate;
    }

    public String getTripEndDate() {
        return tripEndDate;
    }

    public void setTripEndDate(String tripEndDate) {
        this.tripEndDate = tripEndDate;
    }

    public String getCityAutoSuggestId() {
        return cityAutoSuggestId;
    }

    public void setCityAutoSuggestId(String cityAutoSuggestId) {
        this.cityAutoSuggestId = cityAutoSuggestId;
    }

    public String getTripName() {
        return tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityLatitude() {
        return cityLatitude;
    }

    public void setCityLatitude(String cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public String getCityLongitude() {
        return cityLongitude;
    }

    public void setCityLongitude(String cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getTripReferenceId() {
        return tripReferenceId;
    }

    public void setTripReferenceId(String tripReferenceId) {
        this.tripReferenceId = tripReferenceId;
    }

    public String getCityStatus() {
        return cityStatus;
    }

    public void setCityStatus(String cityStatus) {
        this.cityStatus = cityStatus;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTripAllCities() {
        return tripAllCities;
    }

    public String getCityImageUrl() {
        return cityImageUrl;
    }

    public void setCityImageUrl(String cityImageUrl) {
        this.cityImageUrl = cityImageUrl;
    }

    public String getCityCountryCode() {
        return cityCountryCode;
    }

    public void setCityCountryCode(String cityCountryCode) {
        this.cityCountryCode = cityCountryCode;
    }

    public void setTripAllCities(String tripAllCities) {
        this.tripAllCities = tripAllCities;
    }

    public String getCityUniqueId() {
        return cityUniqueId;
    }

    public void setCityUniqueId(String cityUniqueId) {
        this.cityUniqueId = cityUniqueId;
    }

    public String getChangedAt() {
        return changedAt;
    }

    public void setChangedAt(String changedAt) {
        this.changedAt = changedAt;
    }

    public String getCityCurrentStatus() {
        return cityCurrentStatus;
    }

    public void setCityCurrentStatus(String cityCurrentStatus) {
        this.cityCurrentStatus = cityCurrentStatus;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Sorts by order from highest to lowest. With this.order 2 and tripCity.order 5, the result is
     * 5 - 2 = 3, which is positive, so this city sorts after the one with order 5.
     */
    @Override
    public int compareTo(TripCity tripCity) {
        return (tripCity.getOrder()) - (this.order);
    }

    /**
     * Two cities are equal when their cityUniqueId strings are equal or both null. Trip ids, names
     * and order play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // TripCity.
        if (obj == null || getClass() != obj.getClass()) return false;

        TripCity city = (TripCity) obj;

        return cityUniqueId != null ? cityUniqueId.equals(city.cityUniqueId) : city.cityUniqueId == null;
    }


}
