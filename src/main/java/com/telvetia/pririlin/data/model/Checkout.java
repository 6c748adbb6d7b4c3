/*
 * Holds the data for one hotel checkout: booking id, checkout time, suggestion id, hotel latitude
 * and longitude, name and address, all as strings. It implements Serializable rather than
 * Parcelable. Since every field is a String, Java serialization writes the whole object with no
 * other types involved. It is filled either by the full constructor or by setters after the empty
 * one.
 */
package com.telvetia.pririlin.data.model;

import java.io.Serializable;

public class Checkout implements Serializable {
    private String bookingId;
    private String checkoutTime;
    private String suggestionId;
    private String hotelLat;
    private String hotelLng;
    private String hotelName;
    private String hotelAddress;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Checkout() {
        //empty constructor
    }

    /**
     * Parameters follow the field order. Because all seven are Strings, swapping two arguments,
     * such as hotelLat and hotelLng, still compiles and silently stores wrong values.
     */
    public Checkout(String bookingId, String checkoutTime, String suggestionId, String hotelLat, String hotelLng, String hotelName, String hotelAddress) {
        this.bookingId = bookingId;
        this.checkoutTime = checkoutTime;
        this.suggestionId = suggestionId;
        this.hotelLat = hotelLat;
        this.hotelLng = hotelLng;
        this.hotelName = hotelName;
        this.hotelAddress = hotelAddress;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public String getSuggestionId() {
        return suggestionId;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
    }

    public String getHotelLat() {
        return hotelLat;
    }

    public void setHotelLat(String hotelLat) {
        this.hotelLat = hotelLat;
    }

    public String getHotelLng() {
        return hotelLng;
    }

    public void setHotelLng(String hotelLng) {
        this.hotelLng = hotelLng;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }


    @Override
    public String toString() {
        return "{" +
                " bookingId:" + bookingId +
                ", checkoutTime:" + checkoutTime +
                ", suggestionId:" + suggestionId +
                ", hotelLat:" + hotelLat +
                ", hotelLng:" + hotelLng +
                ", hotelName:" + hotelName +
                ", hotelAddress:" + hotelAddress + '}';
    }

}
