/*
 * Walks the active trip's cities in order, decodes each stored hotel-details JSON into a booking
 * and acts on the first confirmed one whose check-in DateUtils reports as within one day, so one
 * call posts at most one reminder. The city picture is fetched on a background thread, then the
 * main looper hands it to CentralizedNotification as the today or the upcoming variant.
 */
package com.telvetia.pririlin.workmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;

import java.net.URL;
import java.util.ArrayList;

/**
 * After a booking in the active trip: when a confirmed hotel of that trip checks in today or
 * tomorrow, posts the matching check-in reminder with the city's picture (or the bundled one).
 */
public class NotificationForOngoingTrip {
    private final Context context;
    private final int indexOfActiveItem;
    private final ArrayList<ArrayList<TripCity>> parentTripList;

    public NotificationForOngoingTrip(Context context, int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList) {
        // The application context outlives any screen, and the background thread below holds on to
        // it.
        this.context = context.getApplicationContext();
        this.indexOfActiveItem = indexOfActiveItem;
        this.parentTripList = parentTripList;
    }

    public void notificationForOngoingTripHotel() {
        // indexOfActiveItem must be valid for parentTripList, or get throws.
        for (TripCity city : parentTripList.get(indexOfActiveItem)) {
            // Absent details and the literal string "null" are both skipped before parsing.
            if (city.getHotelDetails() == null || city.getHotelDetails().equalsIgnoreCase("null")) {
                continue;
            }
            // Gson gives null for an empty string, so the booking is checked before use.
            GetBookingsResponse.UpcomingBooking booking = new Gson().fromJson(city.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            if (booking == null || !"Confirmed".equalsIgnoreCase(booking.getBookingStatus())) {
                continue;
            }
            // The today variant is picked when isUpcoming is false for the same check-in.
            if (DateUtils.isUpcomingWithinOneDay(booking.getCheckIn())) {
                post(city, !DateUtils.isUpcoming(booking.getCheckIn()));
                // Stops at the first match, so later cities get no reminder from this call.
                return;
            }
        }
    }

    private void post(TripCity city, boolean checkInToday) {
        // Android forbids network work on the main thread, so the download runs on a new thread.
        new Thread(() -> {
            Bitmap image = null;
            try {
                // Any failure, including a null or malformed url, leaves image null, and
                // decodeStream also gives null for data it cannot decode; either way the bundled
                // picture is used.
                image = BitmapFactory.decodeStream(new URL(city.getCityImageUrl()).openConnection().getInputStream());
            } catch (Exception e) {
                Logr.e("Trip image not loaded " + e);
            }
            Bitmap bitmap = image != null ? image : BitmapFactory.decodeResource(context.getResources(), R.drawable.bb_background_new_crop);
            // Switches back to the main thread before calling CentralizedNotification.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (checkInToday) {
                    CentralizedNotification.getInstance().notificationForCheckInHotelToday(context, indexOfActiveItem, parentTripList, city, bitmap, "NOTIFICATION_FOR_HOTEL_CHECKIN");
                } else {
                    CentralizedNotification.getInstance().notificationForCheckInHotel(context, indexOfActiveItem, parentTripList, city, bitmap, "NOTIFICATION_FOR_HOTEL_CHECKIN");
                }
            });
        }).start();
    }
}
