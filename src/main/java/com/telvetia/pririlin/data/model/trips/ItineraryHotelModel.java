/*
 * Plain holder for a hotel stay in a trip itinerary: check-in and check-out dates as strings, the
 * city's id and name, the trip id, and the hotel as an AttractionResponse.PointOfInterest. There
 * is no constructor that takes values, and there are no annotations or serialization hooks, so
 * apart from reflection the setters are the only way to fill it. The dates are stored as given and
 * are not parsed or compared.
 */
package com.telvetia.pririlin.data.model.trips;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

public class ItineraryHotelModel {

    private String checkInDate;
    private String checkOutDate;
    private String cityId;
    private String cityName;
    /**
     * The setter stores the reference it receives, so later changes to that PointOfInterest object
     * show up here.
     */
    private AttractionResponse.PointOfInterest pointOfInterest;
    private String tripId;

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public AttractionResponse.PointOfInterest getPointOfInterest() {
        return pointOfInterest;
    }

    public String getTripId() {
        return tripId;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPointOfInterest(AttractionResponse.PointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}
