/*
 * Checks AirportLocalDatasource.getAllAirports against the bundled database. A helper turns its
 * callback into a return value, and the test reads one city with two airports and one with none.
 */
package com.telvetia.pririlin.data.local.airports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvetia.pririlin.data.model.Airport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The airports of a city, for the checkout reminder, from the bundled AirportsPririlin.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class AirportLocalDatasourceTest {
    /**
     * Returns the list passed to onAirportAdded, or null when onDataNotAvailable was called;
     * get(0) assumes the data source answers before returning, and throws if no callback came.
     */
    private static List<Airport> airports(String city) {
        List<List<Airport>> answer = new ArrayList<>();
        new AirportLocalDatasource(RuntimeEnvironment.getApplication()).getAllAirports(new AirportDatasource.GetAirportsDetailCallback() {
            @Override
            public void onAirportAdded(List<Airport> list) {
                answer.add(list);
            }

            @Override
            public void onDataNotAvailable() {
                answer.add(null);
            }
        }, city);
        return answer.get(0);
    }

    @Test
    public void cityGivesAllItsAirportsAndACityWithoutAirportsGivesNoData() {
        Set<String> codes = new HashSet<>();
        // Each returned airport must belong to the city asked for; collecting the codes into a set
        // ignores the order they come in.
        for (Airport airport : airports("101")) {
            assertEquals("101", airport.getSuggestion_id());
            codes.add(airport.getIata());
            // the checkout alert measures the distance from these coordinates: near Paris
            assertEquals(48.86, Double.parseDouble(airport.getLatitude_deg()), 0.5);
            assertEquals(2.35, Double.parseDouble(airport.getLongitude_deg()), 0.5);
        }
        // Exactly CDG and ORY, so a missing or extra airport fails here; an unknown city must give
        // null, not an empty list.
        assertEquals(new HashSet<>(Arrays.asList("CDG", "ORY")), codes);
        assertNull(airports("999"));
    }
}
