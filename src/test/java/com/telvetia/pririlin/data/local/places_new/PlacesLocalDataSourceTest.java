/*
 * Creates the places table on the shared database and adds one place, parsed with Gson, through
 * addAllPlace. It then reads every place back through getAllPlaces and checks the fields joined
 * into one line.
 */
package com.telvetia.pririlin.data.local.places_new;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.trips.PlacesResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Places kept in the places table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class PlacesLocalDataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closes the database of the DbHelper singleton after the test.
        DbHelper.getInstance(context).close();
    }

    @Test
    public void storedPlacesAreReadBack() {
        // The test runs the table's CREATE statement itself before the data source is built and
        // written to.
        DbHelper.getInstance(context).getWritableDatabase().execSQL(PlacesPersistenceContract.PlacesEntry.SQL_CREATE_PLACES_ENTRIES);
        PlacesLocalDataSource source = new PlacesLocalDataSource(context);
        ArrayList<PlacesResponse.Places> places = new ArrayList<>();
        places.add(new Gson().fromJson("{\"id\":\"poi:1\",\"name\":\"Louvre\",\"duration\":90,\"rating\":4.5,\"rating_local\":4.2,\"area\":3,"
                + "\"address\":\"Rue de Rivoli\"}", PlacesResponse.Places.class));
        // Both callbacks are empty, so the add's outcome is not checked. The read below relies on
        // the add being finished once addAllPlace returns.
        source.addAllPlace(new PlacesDataSource.AddPlacesCallback() {
            @Override
            public void onPlacesAdded() { }

            @Override
            public void onError() { }
        }, places, "trip1", "105");

        List<String> read = new ArrayList<>();
        source.getAllPlaces(new PlacesDataSource.GetPlacesCallback() {
            @Override
            public void onPlacesLoaded(ArrayList<PlacesResponse.Places> loaded) {
                for (PlacesResponse.Places place : loaded) {
                    // Only id, name, duration, rating and address are compared; rating_local and
                    // area are set but not checked.
                    read.add(place.getId() + "|" + place.getName() + "|" + place.getDuration() + "|" + place.getRating() + "|" + place.getAddress());
                }
            }

            @Override
            public void onDataNotAvailable() {
                // An empty read records "none", so the assertion then fails showing that word
                // rather than an empty list.
                read.add("none");
            }
        });
        assertEquals("[poi:1|Louvre|90|4.5|Rue de Rivoli]", read.toString());
    }
}
