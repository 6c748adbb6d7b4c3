package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.Stripe;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.MapActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The maps: the hotel map (J3) from a HOME search, and the checkout alert's transport map (J28), as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Test
    public void theMapTabPinsEachHotelOfTheSearchAndATappedPinOpensItsHotel() throws IOException {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.chooseDestination(nav, "Paris");
        AppDriver.searchHotels(nav);
        TabLayout tabs = nav.findViewById(R.id.ns_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        MapViewFragment map = nav.getMapViewFragment();
        JsonObject paris = JsonParser.parseReader(new FileReader("stubs/backend/data.json")).getAsJsonObject()
                .getAsJsonArray("cities").get(0).getAsJsonObject();
        AppDriver.waitUntil("the hotels pinned", 15000, () -> map.getGoogleMap() != null && pinAt(map, place(paris, 6)) != null);
        AppDriver.idle(500);
        for (JsonElement hotel : paris.getAsJsonArray("hotels"))
            assertNotNull(hotel.toString(), pinAt(map, place(hotel.getAsJsonObject())));

        pinAt(map, place(paris, 2)).performClick();
        AppDriver.idle(500);
        View callout = map.getView().findViewById(R.id.marker_layout);
        String shown = AppDriver.texts(callout);
        assertTrue(shown, callout.isShown() && shown.startsWith("Montmartre Artists Inn\n") && shown.contains("\n$"));
        callout.findViewById(R.id.linear_info_window).performClick();
        AppDriver.waitUntil("the hotel", 10000, () -> AppDriver.content(nav) instanceof HotelDetailTabFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Estimated grand total"));
        assertTrue(AppDriver.texts(AppDriver.content(nav).getView()).contains("Montmartre Artists Inn"));
    }

    @Test
    /** A user who registered here, where the app took the location near an airport, is offered transport. */
    public void aNewUsersCheckoutAlertBookOpensTheHotelMapWithTheCitysRideApps() throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8575);
        here.setLongitude(2.364);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) device.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.menu(nav, "REGISTER");
        AppDriver.type(nav, R.id.first_name, "Ann");
        AppDriver.type(nav, R.id.last_name, "Lee");
        AppDriver.type(nav, R.id.email, "ann@example.com");
        AppDriver.type(nav, R.id.password, "secret1");
        AppDriver.type(nav, R.id.confirm_password, "secret1");
        nav.findViewById(R.id.register_button).performClick();
        AppDriver.waitUntil("the welcome mail", 10000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitUntil("login", 15000, new UserPreference(nav)::getIsUserLoggedIn);
        AppDriver.idle(1000);
        BookingJobsTest.fillCard(BookingJobsTest.bookFirstRoom(nav, "PaymentsFragment"));
        Stripe.setPaymentsSucceed(true);
        BookingJobsTest.payAndWaitForConfirmation(nav);

        AlarmManager alarms = (AlarmManager) nav.getSystemService(Context.ALARM_SERVICE);
        nav.sendBroadcast(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) nav.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitUntil("the checkout alert", 5000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification alert = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Book", alert.actions[1].title.toString());
        MapActivity transport = AppDriver.open(shadowOf(alert.actions[1].actionIntent).getSavedIntent(), MapActivity.class).get();
        AppDriver.idle(2000);
        transport.findViewById(R.id.tv_cab_bottom).performClick();
        AppDriver.idle(1000);
        String rides = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rides, rides.contains("Book cab") && rides.contains("Uber"));
    }

    private static LatLng place(JsonObject city, int hotel) {
        return place(city.getAsJsonArray("hotels").get(hotel).getAsJsonObject());
    }

    private static LatLng place(JsonObject hotel) {
        return new LatLng(hotel.get("lat").getAsDouble(), hotel.get("lon").getAsDouble());
    }

    /** The pin standing on the place on the map (its foot, the middle of its lower edge, there), if any. */
    private static View pinAt(MapViewFragment map, LatLng place) {
        ViewGroup frame = map.getView().findViewById(R.id.mapFragment);
        if (frame.getChildCount() == 0) return null;
        ViewGroup pins = (ViewGroup) frame.getChildAt(0);
        Point at = map.getGoogleMap().getProjection().toScreenLocation(place);
        for (int i = 0; i < pins.getChildCount(); i++) {
            View pin = pins.getChildAt(i);
            if (pin.isShown() && Math.abs((pin.getLeft() + pin.getRight()) / 2 - at.x) <= 1 && Math.abs(pin.getBottom() - at.y) <= 1)
                return pin;
        }
        return null;
    }

    /** The map pin that shows the title (its accessible description), under the view. */
    public static View pin(View v, String title) {
        if (v.isShown() && v instanceof ImageView && title.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = pin(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        return null;
    }
}
