package com.telvetia.pririlin.ui.trips;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.UserPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What "delete trip" asks first: a trip with hotel bookings or planned days is not deleted outright. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTripUtilsTest {
    private AppCompatActivity activity;
    /**
     * Both maps hold the same places, one keyed by date and one by city, and are filled together
     * by plan.
     */
    private final TreeMap<String, ArrayList<ItineraryModel>> byDate = new TreeMap<>();
    private final TreeMap<String, ArrayList<ItineraryModel>> byCity = new TreeMap<>();

    @Before
    public void screen() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void plannedDaysBlockTheDeleteAndListUpToFourDaysOfTheCity() {
        // Five distinct days, one of them twice: four are named, and the rest are counted as days,
        // not places.
        plan("paris", "2030-05-01", "2030-05-02", "2030-05-03", "2030-05-04", "2030-05-06", "2030-05-06");
        MaterialDialog asked = ask("future", city("paris", null), city("rome", null));
        // Each named day ends in a newline, the last one included, before the comma.
        assertEquals("Your itinerary has places on May 01\nMay 02\nMay 03\nMay 04\n, 1 day outside the trip.",
                asked.getContentView().getText().toString());
        assertEquals("View itinerary", asked.getActionButton(DialogAction.POSITIVE).getText().toString());

        // Both maps are cleared so the second case holds only Rome's single day.
        byDate.clear();
        byCity.clear();
        plan("rome", "2030-05-08");
        assertEquals("Your itinerary has places on May 08\n.",
                ask("future", city("rome", null)).getContentView().getText().toString());
        // A past trip names no days.
        assertEquals("Your itinerary has places on past days.",
                ask("past", city("rome", null)).getContentView().getText().toString());
    }

    @Test
    public void hotelBookingsMustBeCancelledFirst() {
        // One confirmed booking reads in the singular, two in the plural, and a failed one is
        // named by its city.
        MaterialDialog one = ask("future", city("paris", "Confirmed"), city("rome", null));
        assertEquals("This trip has a hotel booking. Cancel it before deleting the trip.", one.getContentView().getText().toString());
        assertEquals("View booking", one.getActionButton(DialogAction.POSITIVE).getText().toString());

        assertEquals("This trip has hotel bookings. Cancel them before deleting the trip.",
                ask("future", city("paris", "Confirmed"), city("rome", "Confirmed")).getContentView().getText().toString());
        assertEquals("The hotel booking in rome failed.",
                ask("future", city("paris", null), city("rome", "Failed")).getContentView().getText().toString());
        // A past trip gets a shorter message.
        assertEquals("Cancel the hotel bookings of this trip first.",
                ask("past", city("paris", "Confirmed")).getContentView().getText().toString());
    }

    /**
     * Shows the delete dialog for one trip holding these cities; the main looper is idled before
     * the latest dialog is read.
     */
    private MaterialDialog ask(String tripStatus, TripCity... cities) {
        ArrayList<ArrayList<TripCity>> trips = new ArrayList<>();
        trips.add(new ArrayList<>(Arrays.asList(cities)));
        new DeleteTripUtils(activity, byDate, byCity, new ItineraryLocalDataSource(activity), () -> { },
                new UserPreference(activity), null, null, tripStatus, trips, 0, null).checkAndDeleteTrip(trips.get(0));
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static TripCity city(String name, String bookingStatus) {
        TripCity city = new TripCity();
        city.setTripId("trip1");
        city.setCityName(name);
        // The unique id equals the name, so the city keys plan uses in byCity match these cities.
        city.setCityUniqueId(name);
        // Only cities given a status get hotel details, so null means that city has no booking.
        if (bookingStatus != null) city.setHotelDetails("{\"id\":\"10001\",\"booking_status\":\"" + bookingStatus + "\"}");
        return city;
    }

    private void plan(String city, String... dates) {
        for (String date : dates) {
            ItineraryModel place = new ItineraryModel();
            place.setItineraryDate(date);
            place.setCityAddedFromUniqueId(city);
            byDate.computeIfAbsent(date, d -> new ArrayList<>()).add(place);
            byCity.computeIfAbsent(city, c -> new ArrayList<>()).add(place);
        }
    }
}
