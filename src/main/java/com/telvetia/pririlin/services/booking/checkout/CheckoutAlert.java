/*
 * Schedules, shows and clears checkout reminders for hotel bookings. addCheckoutAlert sets an
 * RTC_WAKEUP alarm that fires CheckoutBroadcast and stores the Checkout locally. When that alarm
 * arrives, checkAndShowCheckoutAlert reads the device location, checks whether an airport is near,
 * posts a notification with Snooze and Book actions and deletes the stored Checkout. The airport
 * field links the airport check to the Book action: the check sets it and the map intent reads it,
 * so the check must run first. Request codes, alarm ids and notification ids all come from the
 * booking id's hashCode.
 */
package com.telvetia.pririlin.services.booking.checkout;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.airports.AirportDatasource;
import com.telvetia.pririlin.data.local.airports.AirportLocalDatasource;
import com.telvetia.pririlin.data.local.checkout.CheckoutDataSource;
import com.telvetia.pririlin.data.local.checkout.CheckoutLocalDataSource;
import com.telvetia.pririlin.data.model.Airport;
import com.telvetia.pririlin.data.model.Checkout;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.MapActivity;
import com.telvetia.pririlin.ui.notification.SnoozeDialogActivity;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CheckoutAlert {
    private final Context context;
    /**
     * Set as a side effect of checkWithinAirportAirportBounds and read by getBookTargetIntent. It
     * stays null until an airport list is delivered, and while it is null the Book intent is null.
     */
    private Airport airport;

    public CheckoutAlert(Context context) {
        this.context = context;
    }

    /**
     * Reports whether any stored airport for the suggestion id lies within
     * Constants.AIRPORT_BOUNDS_DISTANCE of loc. The callback writes into a one-element array
     * because an anonymous class can only capture effectively final locals. The returned value
     * reflects the callback only if getAllAirports calls it before returning; otherwise the
     * default of true is returned.
     */
    private Boolean checkWithinAirportAirportBounds(String sugId, Location loc) {
        final Boolean[] withinBounds = {true};
        AirportLocalDatasource localDatasource = new AirportLocalDatasource(context);
        localDatasource.getAllAirports(new AirportDatasource.GetAirportsDetailCallback() {
            @Override
            public void onDataNotAvailable() {
                withinBounds[0] = false;
            }

            @Override
            public void onAirportAdded(List<Airport> airportList) {

                if (airportList == null || airportList.isEmpty()) {
                    withinBounds[0] = false;
                } else {
                    // Each airport is measured in turn; the airport field keeps the entry last
                    // measured (the matching one, if found) for the map intent.
                    airport = airportList.get(0);                        //Get 1st Airport
                    double distanceFromAirport = 0;
                    int i = 0;
                    // Scans in list order and stops at the first airport within bounds, so i <
                    // size means a match was found. Example: with 3 airports and only the second
                    // within bounds, the loop breaks at i = 1 and the result stays true. With none
                    // within bounds, i ends at 3 and the result becomes false.
                    for (i = 0; i < airportList.size(); i++) {
                        airport = airportList.get(i);
                        try {
                            distanceFromAirport = DimensionUtils.getDistanceFromLatLonInMeters(
                                    loc.getLatitude(), loc.getLongitude(),
                                    Double.parseDouble(airport.getLatitude_deg()),
                                    Double.valueOf(airport.getLongitude_deg()));
                            //distance within bounds, nearest airport found
                            if (distanceFromAirport <= Constants.AIRPORT_BOUNDS_DISTANCE) {
                                break;
                            }
                        } catch (NumberFormatException nfe) {
                            // An airport with coordinates that cannot be parsed is logged and
                            // skipped. If it is the last entry scanned, it can still be left in
                            // the airport field.
                            Logr.e("Exception in parsing lat/lng- " + nfe.getMessage());
                        }
                    }
                    //no nearest airport found
                    if (i == airportList.size()) {
                        withinBounds[0] = false;
                    }
                }
            }


        }, sugId);

        return withinBounds[0];
    }

    private Intent getBookTargetIntent(Checkout checkout) {


        // Without an airport from the bounds check there is no map target. The notification's tap
        // action and Book action then get a null PendingIntent.
        if (airport == null)
            return null;

        // Coordinates are parsed again here, and this method does not catch the
        // NumberFormatException a malformed stored value throws.
        LatLng airportLatLng = new LatLng(Double.parseDouble(airport.getLatitude_deg()), Double.parseDouble(airport.getLongitude_deg()));
        LatLng hotelLatLng = new LatLng(Double.parseDouble(checkout.getHotelLat()), Double.parseDouble(checkout.getHotelLng()));

        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("hotelName", checkout.getHotelName());
        intent.putExtra("hotelAddress", checkout.getHotelAddress());

        intent.putExtra("ZOOM_LEVEL", 12);
        intent.putExtra("AIRPORTLATLNG", airportLatLng);


        intent.putExtra("booking_id", checkout.getBookingId());
        intent.putExtra("LATLNG", hotelLatLng);
        intent.putExtra("KEY_CITY", checkout.getSuggestionId());
        intent.putExtra("from_notifivation", true);

        return intent;
    }

    private PendingIntent getBookingPendingIntent(Checkout checkout) {
        Intent targetIntent = getBookTargetIntent(checkout);
        if (targetIntent != null) {
            // Using the booking id as the request code gives each booking its own PendingIntent,
            // and FLAG_UPDATE_CURRENT refreshes the extras when the same booking is alerted again.
            // The snooze PendingIntent uses the same code but targets a different activity class,
            // so the two do not overwrite each other.
            return PendingIntent.getActivity(context, checkout.getBookingId().hashCode(), targetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return null;
        }

    }

    /**
     * On Oreo and later the location comes from a static field in LocationOreo rather than a fresh
     * query; earlier versions ask LocationManager. A null result makes checkAndShowCheckoutAlert
     * skip the distance and airport steps.
     */
    private Location getCurrentLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return LocationOreo.currenLocation;
        else
            return new LocationManager(context).getLocation();
    }

    private PendingIntent getSnoozePendingIntent(Checkout checkout) {
        Intent targetIntent = getSnoozeTargetIntent(checkout);
        return PendingIntent.getActivity(context, checkout.getBookingId().hashCode(), targetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Carries all seven Checkout fields. Unlike the map intent, it does not depend on the airport
     * set by the bounds check.
     */
    private Intent getSnoozeTargetIntent(Checkout checkout) {
        Intent intent = new Intent(context, SnoozeDialogActivity.class);
        intent.putExtra("booking_id", checkout.getBookingId());
        intent.putExtra("suggestion_id", checkout.getSuggestionId());
        intent.putExtra("OPEN_CHECKOUT", checkout.getCheckoutTime());
        intent.putExtra("HOTEL_LAT", checkout.getHotelLat());
        intent.putExtra("HOTEL_LONG", checkout.getHotelLng());
        intent.putExtra("hotelName", checkout.getHotelName());
        intent.putExtra("hotelAddress", checkout.getHotelAddress());
        intent.putExtra("from_notifivation", true);
        return intent;
    }

    private void showCheckoutAlert(Checkout checkout) {
        String bookTransportText = context.getString(R.string.would_you_like_to_book_transport_txt);

        // Nothing is posted when the transport prompt string resolves to empty.
        if (!bookTransportText.isEmpty()) {
            // The channel id comes from a string resource, so it matches the channel created
            // below. Changing that resource creates a new channel rather than renaming the old
            // one.
            String channelId = context.getString(R.string.channel_booking_departure_name);
            String channelName = context.getResources().getString(R.string.departure_alert);
            PendingIntent contentIntent = getBookingPendingIntent(checkout);
            PendingIntent snoozeIntent = getSnoozePendingIntent(checkout);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle(context.getResources().getString(R.string.book_transport))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(bookTransportText))
                    .addAction(R.mipmap.ic_launcher, context.getResources().getString(R.string.snooze), snoozeIntent)
                    .addAction(R.mipmap.ic_launcher, context.getResources().getString(R.string.book), contentIntent)
                    .setPriority(4)
                    .setContentIntent(contentIntent)
                    .setContentText(bookTransportText)
                    .setAutoCancel(true);


            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on every alert; creating a channel whose id already
                // exists does not add a second one.
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // Using the booking id's hash as the notification id means a repeat alert for the same
            // booking replaces the earlier notification instead of stacking with it.
            notificationManager.notify(checkout.getBookingId().hashCode(), builder.build());
        }
    }

    public void addCheckoutAlert(Checkout checkout) {
        // The stored checkout time string goes to DateUtils along with 21 to produce the alarm
        // time in epoch milliseconds.
        long timeInMillis = DateUtils.convertServerDateToOneDayBeforeMillis(checkout.getCheckoutTime(),21);
        addCheckoutAlert(checkout, timeInMillis);
    }

    public void addCheckoutAlert(Checkout checkout, long timeInMillis) {
        // The request code is the booking id's hash and the intent always targets
        // CheckoutBroadcast. Scheduling the same booking again therefore yields an equal
        // PendingIntent, and AlarmManager replaces the earlier alarm rather than adding a second
        // one.
        int alarmId = checkout.getBookingId().hashCode();
        Intent intent = new Intent(context, CheckoutBroadcast.class);
        Bundle bundle = new Bundle();
        bundle.putString("booking_id", checkout.getBookingId());
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An alarm set through AlarmManager does not survive a device reboot.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        // Adding checkout in local db.
        new CheckoutLocalDataSource(context).addCheckout(
                new CheckoutDataSource.AddCheckoutCallback() {
                    // Storage results are ignored, because the alarm is already set whether or not
                    // the row is saved. If the receiver later finds no row, it does nothing.
                    @Override
                    public void onCheckoutAdded() {
                    }

                    @Override
                    public void onError() {
                    }
                }, checkout);
    }

    public void addCheckouts(ArrayList<GetBookingsResponse.UpcomingBooking> upcomingBookings) {
        // Clears the stored checkouts first, so the local table ends up matching the given list.
        // Each booking is then rescheduled, and alarms for bookings still in the list are replaced
        // because their PendingIntents match.
        removeCheckoutAlerts();

        for (GetBookingsResponse.UpcomingBooking upcomingBooking : upcomingBookings) {
            // The coordinates become strings because Checkout stores them as text; they are parsed
            // back when the alert fires.
            addCheckoutAlert(new Checkout(
                    upcomingBooking.getId(),
                    upcomingBooking.getCheckOut(),
                    upcomingBooking.getSuggestion_id(),
                    String.valueOf(upcomingBooking.getHotel().getMap().getLatitude()),
                    String.valueOf(upcomingBooking.getHotel().getMap().getLongitude()),
                    upcomingBooking.getHotel().getName(),
                    upcomingBooking.getHotel().getHotelAddress()
            ));
        }
    }

    public void checkAndShowCheckoutAlert(Checkout checkout) {
        Location loc = getCurrentLocation();
        if (loc != null) {
            try {
                double distance = DimensionUtils.getDistanceFromLatLonInMeters(
                        loc.getLatitude(), loc.getLongitude(),
                        Double.valueOf(checkout.getHotelLat()), Double.valueOf(checkout.getHotelLng())
                );

                // This check sets the airport field, so it must run before showCheckoutAlert for
                // the Book action to have a map target. A NumberFormatException from the hotel
                // coordinates above skips it.
                boolean isApairportWithinBounds = checkWithinAirportAirportBounds(checkout.getSuggestionId(), loc);
                Log.e("airportsdfsf","airportsdfsd"+isApairportWithinBounds);

            } catch (NumberFormatException nfe) {
                Logr.e("Exception in parsing lat/lng- " + nfe.getMessage());
            }
        }

        // Runs whether or not a location was available, so a delivered alarm posts the
        // notification unless the prompt string is empty.
        showCheckoutAlert(checkout);

        // Remove from local db.
        new CheckoutLocalDataSource(context).deleteCheckout(
                new CheckoutDataSource.DeleteCheckoutCallback() {
                    // Once the row is deleted, any later alarm for this booking finds no stored
                    // row, and CheckoutBroadcast does nothing.
                    @Override
                    public void onCheckoutDataDeleted() {
                        // do nothing
                    }

                    @Override
                    public void onError() {
                        // do nothing
                    }
                }, checkout.getBookingId());
    }

    public void removeCheckoutAlerts() {
        // Only the local checkout rows are cleared. The list is read first, and everything is
        // deleted only when that read reports data. Alarms already set stay scheduled, but they
        // have no effect because the receiver finds no row.
        if (context != null) {
            CheckoutLocalDataSource localDataSource = new CheckoutLocalDataSource(context);
            localDataSource.getAllCheckouts(new CheckoutDataSource.GetCheckoutsCallback() {
                @Override
                public void onCheckoutsLoaded(List<Checkout> checkouts) {
                    localDataSource.deleteAllCheckouts();
                }

                @Override
                public void onDataNotAvailable() {
                    // do nothing
                }
            });

        }
    }
}
