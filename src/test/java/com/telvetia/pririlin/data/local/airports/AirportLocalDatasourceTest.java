package com.telvetia.pririlin.data.local.airports;

import static org.junit.Assert.assertEquals;

import com.telvetia.pririlin.data.model.Airport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The airports of a city, for the checkout reminder, from the bundled AirportsPririlin.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class AirportLocalDatasourceTest {
    @Test
    public void cityGivesAllItsAirports() {
        List<Airport> airports = new ArrayList<>();
        new AirportLocalDatasource(RuntimeEnvironment.getApplication()).getAllAirports(new AirportDatasource.GetAirportsDetailCallback() {
            @Override
            public void onAirportAdded(List<Airport> list) {
                airports.addAll(list);
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, "101");

        assertEquals(2, airports.size());
        assertEquals("CDG", airports.get(0).getIata());
        assertEquals("49.0097", airports.get(0).getLatitude_deg());
    }
}
