/*
 * Turns booking events into checkout reminders by handing the work to CheckoutAlert.
 * cancelAllActions clears the stored checkouts. handlePostBooking schedules one reminder for a
 * newly made booking. resetBookingsActions marks the geofence preference as set and rebuilds the
 * reminders from the full list of upcoming bookings.
 */
package com.telvetia.pririlin.services.booking;

import android.content.Context;

import com.telvetia.pririlin.data.model.Checkout;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.booking.checkout.CheckoutAlert;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;

import java.util.ArrayList;

public class BookingActionsHandler {
    private Context context;

    public BookingActionsHandler(Context context) {
        this.context = context;
    }

    public void cancelAllActions() {
        CheckoutAlert checkoutAlert = new CheckoutAlert(context);
        checkoutAlert.removeCheckoutAlerts();
    }

    public void handlePostBooking(String hotelLat, String hotelLng, String hotelAddress,
                                  String bookingId, String suggestionId, String checkOutString,
                                  String hotelName, String hotel_address_street_1) {
        CheckoutAlert checkoutAlert = new CheckoutAlert(context);
        // checkOutString must hold epoch milliseconds, because it is turned into a yyyy-MM-dd
        // string before being stored; a non-numeric value throws NumberFormatException here. The
        // Checkout gets hotel_address_street_1 as its address argument.
        checkoutAlert.addCheckoutAlert(new Checkout(bookingId,
                DateUtils.formatDateFromMillis(Long.parseLong(checkOutString), "yyyy-MM-dd"), suggestionId,
                hotelLat, hotelLng, hotelName, hotel_address_street_1));
    }

    public void resetBookingsActions(ArrayList<GetBookingsResponse.UpcomingBooking> upcomingBookings) {
        new UserPreference(context).setIsGeofenceSet(true);
        CheckoutAlert checkoutAlert = new CheckoutAlert(context);
        checkoutAlert.addCheckouts(upcomingBookings);
    }
}
