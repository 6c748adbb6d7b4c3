/*
 * Holds one single-search attraction record as four plain strings: a point of interest, its
 * details, a city id and city details. Each is read and replaced through a getter and setter that
 * store the value as given.
 */
package com.telvetia.pririlin.roomDataBase.entities;

public final class PlacesOneSearchAttractionTable {
    private String cityDetails;
    private String cityId;
    private String poi;
    private String poiDetails;

    /**
     * Starts every field as an empty string, so getters return "" rather than null until a setter
     * stores null.
     */
    public PlacesOneSearchAttractionTable() {
        this.poi = "";
        this.cityId = "";
        this.cityDetails = "";
        this.poiDetails = "";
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

    public final void setCityDetails(String str) {
        this.cityDetails = str;
    }

    public final void setCityId(String str) {
        this.cityId = str;
    }

    public final void setPoi(String str) {
        this.poi = str;
    }

    public final void setPoiDetails(String str) {
        this.poiDetails = str;
    }
}
