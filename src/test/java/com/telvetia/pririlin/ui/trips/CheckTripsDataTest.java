/*
 * Feeds backend sync answers into CheckTripsData.setExistingTripsData and reads the result back
 * for trip1 through the local trip-city and itinerary data sources. The answer helper builds one
 * Paris-and-Rome trip whose booking and point of interest can each be left out. The tests use it
 * to show that a first sync stores hotel and place details, and that a later sync without them
 * keeps what was stored. They also show that a deleted slug removes the trip with its itinerary,
 * and which trip UserPreference marks active after a deletion.
 */
package com.telvetia.pririlin.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.prefs.UserPreference;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a trip sync answer lands in the trip and itinerary tables that trip home reads. */
@RunWith(RobolectricTestRunner.class)
public class CheckTripsDataTest {
    /**
     * This one context is shared by CheckTripsData, both data sources and UserPreference, so they
     * all work on the same local storage.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSyncedTripIsStoredWithItsHotelAndPlannedPlaces() {
        new CheckTripsData(context).setExistingTripsData(answer("Summer in Europe", true, true));

        List<TripCity> cities = cities();
        assertEquals(2, cities.size());
        // The order in which cities are stored is not asserted, so Paris is picked out by name and
        // Rome is whichever city remains.
        TripCity paris = cities.get(0).getCityName().equals("Paris") ? cities.get(0) : cities.get(1);
        TripCity rome = paris == cities.get(0) ? cities.get(1) : cities.get(0);
        assertEquals("Summer in Europe", paris.getTripName());
        // Paris's hotel details hold the booking JSON, matched through the city's
        // hotel_booking_slug to the booking's id.
        assertTrue(paris.getHotelDetails(), paris.getHotelDetails().contains("\"id\":\"10001\""));
        // Rome has no hotel_booking_slug, so no booking is attached to it.
        assertNull(rome.getHotelDetails());

        List<ItineraryModel> planned = itinerary();
        assertEquals(1, planned.size());
        // The single poi element on the second day becomes the only itinerary row, named from the
        // pois entry with the matching poi_id.
        assertEquals("2030-05-02", planned.get(0).getItineraryDate());
        assertEquals("Louvre Museum", planned.get(0).getPointOfInterest().name);
    }

    @Test
    public void aLaterSyncKeepsTheStoredHotelAndPlaceDetailsItLeavesOut() {
        new CheckTripsData(context).setExistingTripsData(answer("Summer in Europe", true, true));
        // The second answer renames the trip but sends no booking and no poi, so it would blank
        // those details if a sync replaced the stored rows wholesale.
        new CheckTripsData(context).setExistingTripsData(answer("Europe, again", false, false));

        List<TripCity> cities = cities();
        assertEquals(2, cities.size());
        // The new trip name still lands on the stored cities, even though their other details are
        // kept.
        assertEquals("Europe, again", cities.get(0).getTripName());
        // Joining both cities' details avoids depending on which row is Paris; Rome's null is
        // appended as the text "null".
        String hotels = cities.get(0).getHotelDetails() + cities.get(1).getHotelDetails();
        assertTrue(hotels, hotels.contains("\"id\":\"10001\""));
        assertEquals("Louvre Museum", itinerary().get(0).getPointOfInterest().name);
    }

    @Test
    public void aTripDeletedOnAnotherDeviceLeavesWithItsItinerary() {
        new CheckTripsData(context).setExistingTripsData(answer("Summer in Europe", true, true));
        // An answer with every list empty and only the slug in deleted_trip_slugs, the shape in
        // which a deletion from elsewhere arrives.
        LoginResponse.MyPririLin deleted = new Gson().fromJson(
                "{\"trips\":[],\"hotel_bookings\":[],\"pois\":[],\"places\":[],\"deleted_trip_slugs\":[\"trip1\"]}", LoginResponse.MyPririLin.class);
        new CheckTripsData(context).setExistingTripsData(deleted);

        assertEquals(0, cities().size());
        // The itinerary row must go as well, not only the city rows.
        assertEquals(0, itinerary().size());
    }

    @Test
    public void afterATripIsDeletedTheNearestUpcomingTripIsTheActiveOne() throws Exception {
        // Both one-city trips are upcoming, starting five and thirty days from today, so Near is
        // the nearer one.
        String near = trip("near", "Near", LocalDate.now().plusDays(5)), far = trip("far", "Far", LocalDate.now().plusDays(30));
        new CheckTripsData(context).setExistingTripsData(new Gson().fromJson("{\"trips\":[" + near + "," + far
                + "],\"hotel_bookings\":[],\"pois\":[],\"places\":[],\"deleted_trip_slugs\":[]}", LoginResponse.MyPririLin.class));
        // This rebuilds the saved parent trip list and the index of its active entry from the
        // cities that are still stored.
        new CheckTripsData(context).updateTripCitiesAfterSync("deleted", ""); // as DeleteTripUtils calls it, with the deleted trip's slug

        // The preference holds a JSON object: a list of trips, each an array of its cities, plus
        // the index of the active trip.
        JSONObject saved = new JSONObject(new UserPreference(context).getTripParentListPosition());
        JsonArray trips = JsonParser.parseString(saved.getString("PARENT_TRIP_LIST")).getAsJsonArray();
        JsonArray active = trips.get(saved.getInt("INDEX_OF_ACTIVE_ITEM")).getAsJsonArray();
        // The active entry's first city carries the trip name, and Near wins because it starts 25
        // days before Far.
        assertEquals("Near", active.get(0).getAsJsonObject().get("tripName").getAsString());
    }

    /** A four-day trip to Paris from the given day, as the backend sends it. */
    private static String trip(String slug, String name, LocalDate start) {
        // end_date is start plus three days, so the trip spans four days inclusive, and no
        // itinerary days are sent.
        return "{\"slug\":\"" + slug + "\",\"name\":\"" + name + "\",\"start_date\":\"" + start + "\",\"end_date\":\"" + start.plusDays(3)
                + "\",\"cities\":[{\"city_suggestion_id\":101,\"slug\":\"" + slug + "-101\",\"name\":\"Paris\"}],\"itinerary_days\":[]}";
    }

    /** The backend's answer: a Paris and Rome trip, optionally with a room booked in Paris and the Louvre on its second day. */
    private static LoginResponse.MyPririLin answer(String name, boolean withBooking, boolean withPoi) {
        // Paris links to the booking through hotel_booking_slug, and the day-two element points at
        // both the poi id and the Paris trip-city slug. The booking and poi lists are filled only
        // when their flags are true.
        String json = "{\"trips\":[{\"slug\":\"trip1\",\"name\":\"" + name + "\",\"start_date\":\"2030-05-01\",\"end_date\":\"2030-05-05\","
                + "\"cities\":[{\"city_suggestion_id\":101,\"slug\":\"trip1-101\",\"name\":\"Paris\",\"hotel_booking_slug\":\"10001\"},"
                + "{\"city_suggestion_id\":102,\"slug\":\"trip1-102\",\"name\":\"Rome\"}],"
                + "\"itinerary_days\":[{\"date\":\"2030-05-02\",\"itinerary_elements\":[{\"slug\":\"el1\",\"type\":\"poi\",\"poi_id\":5001,"
                + "\"city_suggestion_id\":101,\"trip_city_slug\":\"trip1-101\",\"itinerary_element_name\":\"Louvre Museum\"}]}]}],"
                + "\"hotel_bookings\":[" + (withBooking ? "{\"id\":\"10001\",\"booking_status\":\"Confirmed\",\"hotel\":{\"name\":\"Hôtel du Marais\"}}" : "") + "],"
                + "\"pois\":[" + (withPoi ? "{\"id\":5001,\"name\":\"Louvre Museum\",\"latitude\":\"48.8606\",\"longitude\":\"2.3376\"}" : "") + "],"
                + "\"places\":[],\"deleted_trip_slugs\":[]}";
        return new Gson().fromJson(json, LoginResponse.MyPririLin.class);
    }

    private List<TripCity> cities() {
        List<TripCity> out = new ArrayList<>();
        // The list is returned right after the call, so these checks rely on the callback running
        // before getTripCities returns; when there is no data, the list stays empty.
        new TripCitiesLocalDataSource(context).getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
            public void onCitiesLoaded(List<TripCity> cities) { out.addAll(cities); }
            public void onDataNotAvailable() { }
        }, "trip1");
        return out;
    }

    private List<ItineraryModel> itinerary() {
        List<ItineraryModel> out = new ArrayList<>();
        // The same pattern for trip1's itinerary: an empty list means no rows were found or the
        // callback did not run in time.
        new ItineraryLocalDataSource(context).getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            public void onItineraryLoaded(ArrayList<ItineraryModel> places) { out.addAll(places); }
            public void onDataNotAvailable() { }
        }, "trip1");
        return out;
    }
}
