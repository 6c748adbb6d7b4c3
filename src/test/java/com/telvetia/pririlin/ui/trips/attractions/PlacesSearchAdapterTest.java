/*
 * Checks that a recycled result row does not keep the previous place's distance. One holder is
 * bound first to a place that has a distance and then to one that has none, and its distance text
 * must go from the formatted value to empty. The test runs under the plain Application class, so
 * the theme and Picasso's provider are set up by hand before any row is made.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.PlaceSearchResponse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A row of the place search results, as the list binds and rebinds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class PlacesSearchAdapterTest {

    @Test
    public void aRowRecycledForAPlaceWithoutDistanceShowsNoDistance() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        Robolectric.setupContentProvider(PicassoProvider.class); // Picasso takes its context from it
        ArrayList<PlaceSearchResponse.PointOfInterest> places = new ArrayList<>();
        // 1234 is expected to show as "1.2km from the centre", which is the value divided by 1000
        // and shown to one decimal place.
        places.add(new Gson().fromJson("{\"id\":1,\"name\":\"Louvre\",\"distance_from_reference\":1234}", PlaceSearchResponse.PointOfInterest.class));
        places.add(new Gson().fromJson("{\"id\":2,\"name\":\"Orsay\"}", PlaceSearchResponse.PointOfInterest.class));
        PlacesSearchAdapter adapter = new PlacesSearchAdapter(context, places, false, params -> { });
        // A bare FrameLayout is enough as the parent to inflate the row, and 0 is passed as the
        // view type.
        PlacesSearchAdapter.MyViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        TextView distance = holder.itemView.findViewById(R.id.place_distance);

        adapter.bindViewHolder(holder, 0);
        assertEquals("1.2km from the centre", distance.getText().toString());
        // The same holder is bound again, as the list does when it recycles a row, so any leftover
        // "1.2km" fails the next assert.
        adapter.bindViewHolder(holder, 1);
        assertEquals("", distance.getText().toString());
    }
}
