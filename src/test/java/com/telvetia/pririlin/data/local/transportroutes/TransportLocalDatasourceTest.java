/*
 * Asks TransportLocalDatasource for the transport apps of a listed city and of an unknown one.
 * Both calls share one callback that logs each answer in order.
 */
package com.telvetia.pririlin.data.local.transportroutes;

import static org.junit.Assert.assertEquals;

import com.telvetia.pririlin.data.model.Transport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Cab and bus apps per city from the bundled RoutesPririlin.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class TransportLocalDatasourceTest {
    @Test
    public void cityGivesItsTransportAppsAndUnknownCityGivesNone() {
        TransportLocalDatasource source = new TransportLocalDatasource(RuntimeEnvironment.getApplication());
        List<String> answers = new ArrayList<>();
        // Records cabs and buses joined by '|', or 'none' for no data, so answers[0] belongs to
        // city 105 and answers[1] to city 999.
        TransportDatasource.GetTransportDetailsCallback callback = new TransportDatasource.GetTransportDetailsCallback() {
            @Override
            public void onTransportAdded(Transport transport) {
                answers.add(transport.getCabs() + "|" + transport.getBuses());
            }

            @Override
            public void onDataNotAvailable() {
                answers.add("none");
            }
        };

        source.getAllTransports(callback, "105");
        source.getAllTransports(callback, "999");

        // City 105 lists two cab apps and two bus apps, each list comma-separated.
        assertEquals("uber,lyft|citymapper,moovit", answers.get(0));
        assertEquals("none", answers.get(1));
    }
}
