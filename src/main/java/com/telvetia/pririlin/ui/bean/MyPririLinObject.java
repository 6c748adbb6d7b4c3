/*
 * Package-private bean pairing a list of hotel bookings with a list of Trips; the getters return
 * the stored lists directly, and both stay null until their setters run.
 */
package com.telvetia.pririlin.ui.bean;

import java.util.ArrayList;

class MyPririLinObject {
    private ArrayList<GetBookingsResponse.UpcomingBooking> hotel_bookings;

    public ArrayList<GetBookingsResponse.UpcomingBooking> getHotel_bookings() {
        return hotel_bookings;
    }

    public ArrayList<Trips> getTrips() {
        return trips;
    }

    public void setHotel_bookings(ArrayList<GetBookingsResponse.UpcomingBooking> hotel_bookings) {
        this.hotel_bookings = hotel_bookings;
    }

    public void setTrips(ArrayList<Trips> trips) {
        this.trips = trips;
    }

    private ArrayList<Trips> trips;

}
