/*
 * Gson target for the pre-prebooking reply. The underscored field names are the JSON keys Gson
 * maps by default, so renaming a field changes which key it reads.
 */
package com.telvetia.pririlin.services.webservices.booking;

import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;

public class PrepreBookingResponse {
    private LoginResponse.Booking hotel_booking;
    private HotelDetailResponse.RoomPackage room_package;
    /**
     * The only value handleResponse stores besides the booking. room_package is parsed, but the
     * service shown never reads it.
     */
    private int bb_coins_balance;

    public int getBb_coins_balance() {
        return bb_coins_balance;
    }

    public void setBb_coins_balance(int bb_coins_balance) {
        this.bb_coins_balance = bb_coins_balance;
    }

    public LoginResponse.Booking getHotelBooking() {
        return hotel_booking;
    }

    public void setHotelBooking(LoginResponse.Booking hotelBooking) {
        this.hotel_booking = hotelBooking;
    }

    public HotelDetailResponse.RoomPackage getRoomPackage() {
        return room_package;
    }

    public void setRoomPackage(HotelDetailResponse.RoomPackage roomPackage) {
        this.room_package = roomPackage;
    }
}
