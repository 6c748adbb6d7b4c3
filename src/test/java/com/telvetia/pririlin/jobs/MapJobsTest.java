/*
 * Exercises two maps. The first is the hotel map after a Lisbon search: each hotel's coordinates
 * from the backend stub file are projected to screen points, and the test finds the pin drawn
 * there. The second is the transport map reached from the checkout notification. checkoutAlertAt
 * fakes a GPS fix, signs in, and books and pays a room through BookingJobsTest's helpers. It then
 * fires the scheduled alarm by hand and returns the first notification posted. Because the
 * expected positions are read from the same stub data, the assertions follow whatever coordinates
 * it holds.
 */
package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.Stripe;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.MapActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hotellist.HotelListTabFragment;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The maps: the hotel map from a HOME search, and the checkout alert's transport map, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Test
    public void theMapTabPinsEachHotelOfTheSearchAndATappedPinShowsItsCalloutThatOpensTheHotel() throws IOException {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.chooseDestination(nav, "Lisbon");
        AppDriver.searchHotels(nav);
        TabLayout tabs = nav.findViewById(R.id.ns_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        MapViewFragment map = nav.getMapViewFragment();
        // The third city of the stub data is the one searched; its hotels are those named in the
        // callout checks.
        JsonObject lisbon = JsonParser.parseReader(new FileReader("stubs/backend/data.json")).getAsJsonObject()
                .getAsJsonArray("cities").get(2).getAsJsonObject();
        // The projection needs the map, and pinAt returns null until pins are laid out. Waiting on
        // one hotel's pin therefore covers both.
        AppDriver.waitUntil("the hotels pinned", 15000, () -> map.getGoogleMap() != null && pinAt(map, place(lisbon, 2)) != null);
        AppDriver.idle(500);
        // Every hotel of the city must have a pin standing exactly on its coordinates.
        for (JsonElement hotel : lisbon.getAsJsonArray("hotels"))
            assertNotNull(hotel.toString(), pinAt(map, place(hotel.getAsJsonObject())));

        // One callout view is shared by all pins. Its text is replaced for each pin tapped, so the
        // same reference is reread after every tap.
        View callout = map.getView().findViewById(R.id.marker_layout);
        pinAt(map, place(lisbon, 2)).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.texts(callout), callout.isShown() && AppDriver.texts(callout).startsWith("Tagus Riverside Apartments\n"));
        pinAt(map, place(lisbon, 0)).performClick(); // a second pin shows its own callout
        AppDriver.idle(500);
        assertTrue(AppDriver.texts(callout), callout.isShown() && AppDriver.texts(callout).startsWith("Alfama Fado House\n"));
        pinAt(map, place(lisbon, 0)).performClick(); // tapped again it closes, and once more it opens
        AppDriver.idle(500);
        assertFalse(callout.isShown());
        pinAt(map, place(lisbon, 0)).performClick();
        AppDriver.idle(500);
        String shown = AppDriver.texts(callout);
        assertTrue(shown, callout.isShown() && shown.startsWith("Alfama Fado House\n") && shown.contains("\n$"));

        // The callout's body opens the hotel's detail, as a list card would.
        callout.findViewById(R.id.linear_info_window).performClick();
        AppDriver.waitUntil("the hotel", 10000, () -> AppDriver.content(nav) instanceof HotelDetailTabFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Estimated grand total"));
        assertTrue(AppDriver.texts(AppDriver.content(nav).getView()).contains("Alfama Fado House"));
        nav.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back returns to the list fragment with the map tab still showing.
        AppDriver.waitUntil("the map again", 5000, () -> AppDriver.content(nav) instanceof HotelListTabFragment && map.getView().isShown());
    }

    @Test
    /** A user who logs in, with the phone near an airport, is offered transport by the alert and by a tap on it. */
    public void aCheckoutAlertsBookAndTapOpenTheHotelMapWithTheCitysRideApps() throws Exception {
        Notification alert = checkoutAlertAt(48.8575, 2.364);
        // actions[1] is the Book action. Both it and a tap on the alert itself target MapActivity.
        assertEquals("Book", alert.actions[1].title.toString());
        assertNotNull("a tap on the alert", alert.contentIntent);
        // getSavedIntent reads the intent wrapped inside the pending intent without firing it.
        assertEquals(MapActivity.class.getName(), shadowOf(alert.contentIntent).getSavedIntent().getComponent().getClassName());
        // The map is opened from the Book action's intent, as a tap on Book would open it.
        MapActivity transport = AppDriver.open(shadowOf(alert.actions[1].actionIntent).getSavedIntent(), MapActivity.class).get();
        AppDriver.idle(2000);
        // The bottom cab row opens a dialog listing the city's ride apps. Its decor view's texts
        // are read.
        transport.findViewById(R.id.tv_cab_bottom).performClick();
        AppDriver.idle(1000);
        String rides = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rides, rides.contains("Book cab") && rides.contains("Uber"));
    }

    @Test
    /** With the phone at the city's second airport (Orly), the alert's Book opens the map at that airport. */
    public void aCheckoutAlertAtTheCitysSecondAirportMapsThatAirport() throws Exception {
        Notification alert = checkoutAlertAt(48.7262, 2.3652);
        // The Book intent carries the airport's position as a LatLng extra. It is compared to the
        // simulated fix within 1e-4 degrees.
        LatLng airport = shadowOf(alert.actions[1].actionIntent).getSavedIntent().getParcelableExtra("AIRPORTLATLNG");
        assertEquals(48.7262, airport.latitude, 1e-4);
        assertEquals(2.3652, airport.longitude, 1e-4);
    }

    private static LatLng place(JsonObject city, int hotel) {
        return place(city.getAsJsonArray("hotels").get(hotel).getAsJsonObject());
    }

    private static LatLng place(JsonObject hotel) {
        // Stub hotels hold their position in "lat" and "lon" fields.
        return new LatLng(hotel.get("lat").getAsDouble(), hotel.get("lon").getAsDouble());
    }

    /**
     * The pin standing on the place on the map (its foot, the middle of its lower edge, there), if any; of pins standing
     * there, the one on top, which a finger reaches (a neighbourhood's pin may stand under a hotel's).
     */
    private static View pinAt(MapViewFragment map, LatLng place) {
        // Pins are the children of the first child of the map frame. The frame is empty until the
        // map has added that layer, hence the null return.
        ViewGroup frame = map.getView().findViewById(R.id.mapFragment);
        if (frame.getChildCount() == 0) return null;
        ViewGroup pins = (ViewGroup) frame.getChildAt(0);
        // Example: a place projected to (200, 400) matches a pin spanning x 181 to 220 whose
        // bottom is 400, since (181 + 220) / 2 is 200. The tolerance of 1 allows for rounding.
        Point at = map.getGoogleMap().getProjection().toScreenLocation(place);
        View top = null;
        for (int i = 0; i < pins.getChildCount(); i++) {
            View pin = pins.getChildAt(i);
            // With >=, a later pin of equal Z replaces an earlier one, so the pin drawn last among
            // equals is returned.
            if (pin.isShown() && Math.abs((pin.getLeft() + pin.getRight()) / 2 - at.x) <= 1 && Math.abs(pin.getBottom() - at.y) <= 1
                    && (top == null || pin.getZ() >= top.getZ()))
                top = pin;
        }
        return top;
    }

    /** The map pin that shows the title (its accessible description), under the view. */
    public static View pin(View v, String title) {
        // Searches depth first, returning the first match. A view without a description compares
        // as the text "null".
        if (v.isShown() && v instanceof ImageView && title.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = pin(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        return null;
    }

    /** Signs in with the phone at the given place, books and pays a room, and fires the checkout alert it sets. */
    private static Notification checkoutAlertAt(double lat, double lng) throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        // The permission and the fix are set before the activity starts, so the app's location
        // reads see this place.
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) device.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        // bookFirstRoom runs the booking flow up to the payments fragment, and fillCard enters a
        // card there. Payments are then made to succeed before paying.
        BookingJobsTest.fillCard(BookingJobsTest.bookFirstRoom(nav, "PaymentsFragment"));
        Stripe.setPaymentsSucceed(true);
        BookingJobsTest.payAndWaitForConfirmation(nav);

        AlarmManager alarms = (AlarmManager) nav.getSystemService(Context.ALARM_SERVICE);
        // The alarm set by the booking is not waited out. Its pending intent's saved broadcast is
        // sent directly, which is what posts the alert. This needs paying to have scheduled an
        // alarm.
        nav.sendBroadcast(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) nav.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alert may be posted after the broadcast returns, so the test polls for up to five
        // seconds.
        AppDriver.waitUntil("the checkout alert", 5000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        return shadowOf(notifications).getAllNotifications().get(0);
    }
}
