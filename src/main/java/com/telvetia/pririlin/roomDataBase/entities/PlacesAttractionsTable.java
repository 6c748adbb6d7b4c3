/*
 * Holds one attractions record as plain strings: the attractions text, a city id and a hotel
 * latitude and longitude, each read and replaced through its own getter and setter with no checks
 * or conversion.
 */
package com.telvetia.pririlin.roomDataBase.entities;

public final class PlacesAttractionsTable {
    private String attractions;
    /**
     * Starts as an empty string, while the other three fields start as null.
     */
    private String city_id = "";
    private String hotel_lat;
    private String hotel_long;

    public final String getAttractions() {
        return this.attractions;
    }

    public final String getCity_id() {
        return this.city_id;
    }

    public final String getHotel_lat() {
        return this.hotel_lat;
    }

    public final String getHotel_long() {
        return this.hotel_long;
    }

    public final void setAttractions(String str) {
        this.attractions = str;
    }

    public final void setCity_id(String str) {
        this.city_id = str;
    }

    public final void setHotel_lat(String str) {
        this.hotel_lat = str;
    }

    public final void setHotel_long(String str) {
        this.hotel_long = str;
    }
}
