/*
 * Checks that TripCity rows saved through the local data source come back grouped by trip id, in
 * the order they were saved. The test saves three cities across two trips in one call, then reads
 * each trip back through cityNames, which collects names from the GetTripCitiesCallback into a
 * list. That helper returns the list right after getTripCities, so it only sees names if the
 * callback runs before the call returns. After each test the shared DbHelper instance is closed.
 */
package com.telvetia.pririlin.data.local.trips;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.trips.TripCity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cities of each trip, kept in the TripCity table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class TripCitiesLocalDataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TripCitiesLocalDataSource source = new TripCitiesLocalDataSource(context);

    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    /**
     * All cities share one trip name, so only tripId separates the trips. The unique id joins trip
     * and city ids, e.g. "trip-a" and "101" give "trip-a-101", which keeps the three saved rows
     * distinct.
     */
    private static TripCity city(String tripId, String cityId, String name) {
        TripCity city = new TripCity();
        city.setTripId(tripId);
        city.setTripName("Spring in Europe");
        city.setCityAutoSuggestId(cityId);
        city.setCityUniqueId(tripId + "-" + cityId);
        city.setCityName(name);
        return city;
    }

    private List<String> cityNames(String tripId) {
        List<String> names = new ArrayList<>();
        source.getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> cityList) {
                for (TripCity city : cityList) names.add(city.getCityName());
            }

            @Override
            public void onDataNotAvailable() {
                // The "none" marker makes a trip with no rows come back as ["none"] rather than an
                // empty list, so a failed assertion shows which callback ran.
                names.add("none");
            }
        }, tripId);
        // The list holds names only if the callback ran before getTripCities returned; otherwise
        // it is still empty here.
        return names;
    }

    @Test
    public void citiesAreReadBackByTheirTrip() {
        source.saveTripCity(Arrays.asList(city("trip-a", "101", "Paris"), city("trip-a", "102", "Rome"), city("trip-b", "103", "Lisbon")));

        // Lisbon was saved in the same call under trip-b, so this also checks that rows from
        // another trip do not leak into trip-a.
        assertEquals(Arrays.asList("Paris", "Rome"), cityNames("trip-a"));
        assertEquals(Arrays.asList("Lisbon"), cityNames("trip-b"));
    }
}
