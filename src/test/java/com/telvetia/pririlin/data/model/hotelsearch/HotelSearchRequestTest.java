/*
 * Checks the JSON body that HotelSearchRequest.generateJsonObject builds from the filters stored
 * in SearchContext. Each test resets the context with setDefault, sets the destination name and
 * id, and calls the builder with null and false as the last two arguments. It then reads single
 * fields from the returned JsonObject. The shared DbHelper is closed after every test.
 */
package com.telvetia.pririlin.data.model.hotelsearch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.StarRating;
import com.telvetia.pririlin.data.prefs.SearchContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hotel search body is built from the filters kept in SearchContext. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class HotelSearchRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    @Test
    public void searchBodyCarriesTheChosenDestinationAndStars() {
        SearchContext searchContext = new SearchContext(context);
        searchContext.setDefault();
        searchContext.setDestination("Paris");
        searchContext.setDestinationId("101");
        // The five flags stand for one to five stars; with the third and fourth set, the body
        // below must carry "3,4".
        searchContext.setStarRatings(new StarRating(false, false, true, true, false));

        JsonObject body = HotelSearchRequest.generateJsonObject(searchContext, context, null, false);

        assertEquals("101", body.get("suggestion_id").getAsString());
        assertEquals("Paris", body.get("query_text").getAsString());
        assertEquals("3,4", body.get("star_ratings").getAsString());
        // No sort order is set after setDefault, so the body falls back to "recommended".
        assertEquals("recommended", body.get("sort_order").getAsString());
    }

    @Test
    public void destinationWithoutSuggestionIdIsSentAsTextOnly() {
        SearchContext searchContext = new SearchContext(context);
        searchContext.setDefault();
        searchContext.setDestination("Hotel Lutetia");
        // An id of "-1" marks a destination with no suggestion behind it, so only the query text
        // is expected, without a suggestion_id key.
        searchContext.setDestinationId("-1");

        JsonObject body = HotelSearchRequest.generateJsonObject(searchContext, context, null, false);

        assertEquals(false, body.has("suggestion_id"));
        // Star ratings are left as setDefault set them, and all five levels are sent as
        // "1,2,3,4,5".
        assertEquals("1,2,3,4,5", body.get("star_ratings").getAsString());
    }
}
