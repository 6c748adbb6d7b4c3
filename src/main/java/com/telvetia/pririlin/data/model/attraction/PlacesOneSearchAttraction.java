/*
 * Holds four strings for a city and a point of interest from a places search, all given at
 * construction.
 */
package com.telvetia.pririlin.data.model.attraction;

public final class PlacesOneSearchAttraction {
    private String cityId;
    private String poi;
    private String cityDetails;
    private String poiDetails;

    /**
     * Stores each argument as given, with no checks, so any may be null. The setters can replace
     * any value later.
     */
    public PlacesOneSearchAttraction(String cityId, String poi, String cityDetails, String poiDetails) {
        this.cityId = cityId;
        this.poi = poi;
        this.cityDetails = cityDetails;
        this.poiDetails = poiDetails;
    }

    public final String getCityDetails() {
        return this.cityDetails;
    }

    public final String getCityId() {
        return this.cityId;
    }

    public final String getPoi() {
        return this.poi;
    }

    public final String getPoiDetails() {
        return this.poiDetails;
    }

    public final void setCityDetails(String cityDetails) {
        this.cityDetails = cityDetails;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public final void setPoi(String poi) {
        this.poi = poi;
    }

    public final void setPoiDetails(String poiDetails) {
        this.poiDetails = poiDetails;
    }
}
