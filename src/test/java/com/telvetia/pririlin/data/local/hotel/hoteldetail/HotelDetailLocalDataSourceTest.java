/*
 * Saves one hotel detail parsed with Gson and reads it back through the callback under the same
 * hotel id. It then checks that the name, the address and the first image URL are unchanged.
 */
package com.telvetia.pririlin.data.local.hotel.hoteldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cached hotel detail: what is saved for a hotel is read back from the cache as it was. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailLocalDataSourceTest {

    @Test
    public void aHotelWhoseTextHasQuotesIsReadBackFromTheCacheAsSaved() {
        HotelDetailLocalDataSource source = new HotelDetailLocalDataSource(RuntimeEnvironment.getApplication());
        // The name holds an apostrophe, the address holds escaped double quotes and the URL holds
        // query characters. Any quoting lost on the way into or out of the cache shows up in the
        // assertions.
        source.saveHotelDetails(new Gson().fromJson("{\"hotelId\":\"2001\",\"hotel_name\":\"Hôtel d'Angleterre\",\"address\":\"4 Rue \\\"Jacob\\\", Paris\","
                + "\"images\":[{\"url\":\"http://127.0.0.1/images?id=2001&n=0\"}]}", HotelDetailResponse.class), false);
        // A one-element array lets the anonymous callback hand back its result. It stays null
        // unless onHotelLoaded runs before getHotelDetails returns.
        HotelDetailResponse[] loaded = {null};
        source.getHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                loaded[0] = hotelDetailResponse;
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, "2001");

        assertNotNull("read from the cache", loaded[0]);
        assertEquals("Hôtel d'Angleterre", loaded[0].getHotelName());
        assertEquals("4 Rue \"Jacob\", Paris", loaded[0].getAddress());
        assertEquals("http://127.0.0.1/images?id=2001&n=0", loaded[0].getImages().get(0).getUrl());
    }
}
