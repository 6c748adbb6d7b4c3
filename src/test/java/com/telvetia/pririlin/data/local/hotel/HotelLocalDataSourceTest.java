/*
 * Saves three hotels for a live search and marks one fully booked through a price update. It then
 * checks getHotelSize before and after the search timestamp passes.
 */
package com.telvetia.pririlin.data.local.hotel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;
import com.telvetia.pririlin.data.prefs.SearchContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The hotel list of the current search, cached in the hotels table until the search expires. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class HotelLocalDataSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final HotelLocalDataSource source = new HotelLocalDataSource(context);

    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    /**
     * Every hotel gets the same city, coordinates and price of 180; only the id and the name vary.
     */
    private static Hotel hotel(int id, String name) {
        Hotel hotel = new Hotel(id, name, "France", "Paris", "4", "4.5", "");
        hotel.setFullAddress("Paris", "48.857", "2.364");
        hotel.setPrice("180");
        return hotel;
    }

    @Test
    public void fullyBookedHotelsDropOutOfTheCountAndAnExpiredSearchEmptiesTheList() {
        SearchContext searchContext = new SearchContext(context);
        // A timestamp a minute ahead keeps the search live while the test runs.
        searchContext.setLastHotelSearchTs(System.currentTimeMillis() + 60_000);
        source.saveHotel(Arrays.asList(hotel(2001, "Hôtel du Marais"), hotel(2002, "Hotel Lutetia"), hotel(2003, "Le Pavillon")));
        // Hotel 2002 comes back fully booked, so the count drops from 3 to 2.
        source.updateHotelPrices(Arrays.asList(new Gson().fromJson("{\"hotel_id\":2002,\"price\":\"240\",\"fully_booked\":true}", HotelPrice.class)));

        assertEquals(2, source.getHotelSize());

        // Just past the timestamp the count is 0. Moving the timestamp forward again still gives
        // 0, so expiry removed the rows rather than only hiding them.
        searchContext.setLastHotelSearchTs(System.currentTimeMillis() - 1);
        assertEquals(0, source.getHotelSize());
        searchContext.setLastHotelSearchTs(System.currentTimeMillis() + 60_000);
        assertEquals(0, source.getHotelSize());
    }
}
