/*
 * Adds itinerary rows for two trips through addItineraryPoI and reads one trip back with
 * getCityItineraryDataByTripId. It checks trip filtering, row order, and how each row's place id
 * and start time come back.
 */
package com.telvetia.pririlin.data.local.itinerary;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The itinerary rows of a trip: places and meetings planned on its days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class ItineraryLocalDataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ItineraryLocalDataSource source = new ItineraryLocalDataSource(context);
    /**
     * The add callback used for every row: an insert that reports onError fails the test at once.
     */
    private final ItineraryDataSource.AddItineraryCallback added = new ItineraryDataSource.AddItineraryCallback() {
        @Override
        public void onItineraryAdded() {
        }

        @Override
        public void onError() {
            throw new AssertionError("not added");
        }
    };

    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    /**
     * All rows share city 101 (Paris), the same day, 10:00 to 12:00 and Paris time zones; only the
     * trip, place id, slug and type vary.
     */
    private void add(String tripId, String placeId, String slug, String type) {
        source.addItineraryPoI(added, tripId, "101", "Paris", placeId, null, tripId + "-101", slug, "2024-05-02",
                "10:00", "12:00", type, null, null, "Europe/Paris", "Europe/Paris", null, null);
    }

    /**
     * Describes each row as 'slug id start-time' in the order returned, or 'none' when the trip
     * has no rows.
     */
    private List<String> slugs(String tripId) {
        List<String> found = new ArrayList<>();
        source.getCityItineraryDataByTripId(new ItineraryDataSource.GetAttractionItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<AttractionResponse.PointOfInterest> pointsOfInterest) {
                for (AttractionResponse.PointOfInterest poi : pointsOfInterest)
                    found.add(poi.getItinerarySlug() + " " + poi.getId() + " " + poi.getStart_time());
            }

            @Override
            public void onDataNotAvailable() {
                found.add("none");
            }
        }, tripId);
        return found;
    }

    @Test
    public void rowsAreReadBackByTripWithTheirPlaceAndTime() {
        add("trip-a", "5001", "louvre", "poi");
        add("trip-a", "ChIJ-cafe", "coffee", "meeting");
        add("trip-b", "5002", "eiffel", "poi");

        // trip-b's eiffel row is left out and rows keep their insertion order; the meeting's
        // non-numeric place id 'ChIJ-cafe' reads back as id 0.
        assertEquals(Arrays.asList("louvre 5001 10:00", "coffee 0 10:00"), slugs("trip-a"));
    }
}
