/*
 * Turns upcoming bookings into Play services Geofence objects centred on each hotel. A booking is
 * kept only when DateUtils.isUpcomingOrToday accepts its check-in. Each fence's request id packs
 * the booking's check-in, id, coordinates and suggestion id into one slash-separated string.
 * getBookingIds applies the same date filter to return the matching booking ids.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.content.Context;

import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;

public class AppGeofenceBuilder {
    /**
     * Radius in metres, which is 50 km around the hotel.
     */
    private static final int GEOFENCE_RADIUS = 50000;

    /**
     * Example: check-in c, id 7, latitude 1.5, longitude 2.5 and suggestion 9 give c/7/1.5/2.5/9.
     * A slash inside any part would make the fields impossible to split apart again.
     */
    private String getAppGeofence(GetBookingsResponse.UpcomingBooking upcomingBooking) {
        String checkIn = upcomingBooking.getCheckIn() + "/";
        String bookingId = upcomingBooking.getId() + "/";
        String lat = upcomingBooking.getHotel().getMap().getLatitude() + "/";
        String lng = upcomingBooking.getHotel().getMap().getLongitude() + "/";
        String sugId = upcomingBooking.getSuggestion_id();

        return checkIn + bookingId + lat + lng + sugId;
    }

    /**
     * Fences never expire and wait 10 seconds (10 * 1000 ms) of loitering before a dwell
     * transition fires.
     */
    private Geofence getGeofence(double latitude, double longitude, String key) {
        return new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(key)
                .setCircularRegion(
                        latitude,
                        longitude,
                        GEOFENCE_RADIUS
                )
                // Set the expiration duration of the geofence.
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(5)
                .setLoiteringDelay(10 * 1000)
                // Create the geofence.
                .build();
    }

    public ArrayList<String> getBookingIds(ArrayList<GetBookingsResponse.UpcomingBooking> upcomingBookings) {
        ArrayList<String> list = new ArrayList<>();
        for (GetBookingsResponse.UpcomingBooking upcomingBooking : upcomingBookings) {
            try {
                // A check-in that throws NumberFormatException during the date check is skipped
                // silently.
                if (DateUtils.isUpcomingOrToday(upcomingBooking.getCheckIn())) {
                    list.add(upcomingBooking.getId());
                }
            } catch (NumberFormatException nfe) {
                // do nothing
            }
        }
        return list;
    }

    public ArrayList<Geofence> getGeofences(ArrayList<GetBookingsResponse.UpcomingBooking> upcomingBookings) {
        ArrayList<Geofence> geofenceArrayList = new ArrayList<>();
        for (GetBookingsResponse.UpcomingBooking upcomingBooking : upcomingBookings) {
            try {
                // A booking is dropped if either its date or its coordinates fail to parse. This
                // list can therefore be shorter than the one getBookingIds returns for the same
                // input.
                if (DateUtils.isUpcomingOrToday(upcomingBooking.getCheckIn())) {
                    String appGeofence = getAppGeofence(upcomingBooking);
                    geofenceArrayList.add(getGeofence(
                            Double.valueOf(upcomingBooking.getHotel().getMap().getLatitude()),
                            Double.valueOf(upcomingBooking.getHotel().getMap().getLongitude()),
                            appGeofence));
                }
            } catch (NumberFormatException nfe) {
                // do nothing
            }
        }
        return geofenceArrayList;
    }

    /**
     * Takes a context and a booking id, but its body is empty, so calling it has no effect.
     */
    public void removeLocationAlerts(Context applicationContext, String bookingId) {
    }
}
