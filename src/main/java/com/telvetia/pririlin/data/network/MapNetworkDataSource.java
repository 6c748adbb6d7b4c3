/*
 * Hands hotels from a search reply to the local map store and reports them through the callback.
 * parseHotelsAndSave checks the list, saves it and then calls back, and saving writes both the
 * hotel list and the child search context through one lazily created local store held in a static
 * field.
 */
package com.telvetia.pririlin.data.network;

import android.content.Context;

import com.telvetia.pririlin.data.local.map.MapDataSource;
import com.telvetia.pririlin.data.local.map.MapLocalDataSource;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.hotelsearch.HotelSearchResponse;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.utils.Logr;

import java.util.List;

public class MapNetworkDataSource implements MapDataSource {

    private Context context;
    private static MapLocalDataSource hotelLocalDataSource;
    private String query = "";
    SearchContext searchContext;

    public MapNetworkDataSource(Context context) {
        this.context = context;
        searchContext = new SearchContext(context);
    }

    /**
     * The static store is created once, from the first instance's context, and reused by every
     * later instance.
     */
    private MapLocalDataSource getHotelLocalDataSource() {
        if (hotelLocalDataSource == null) {
            hotelLocalDataSource = new MapLocalDataSource(context);
        }
        return hotelLocalDataSource;
    }


    public void parseHotelsAndSave(GetChildSearchContextCallBack callBack, HotelSearchResponse body, String parentSearchContextId, String childSearchContextId) {
        // getHotels must return a non-null list, because size is called on it directly.
        List<Hotel> hotels = body.getHotels();
        if (hotels.size() > 0) {
            Logr.i("MapHelper parseHotelsAndSave" + hotels.size() + " Items");
        }
        if (hotels.isEmpty()) {
            callBack.onDataNotAvailable();
        } else {
            // The parent id is the one saved: with ids P and C, the hotels and the child context
            // are both stored under P, while the callback receives C.
            saveHotel(hotels, parentSearchContextId);
            callBack.onHotelLoaded(hotels, childSearchContextId);
        }

    }

    @Override
    public void getChildSearchHotel(GetChildSearchContextCallBack callBack, String parentSearchContextId, boolean loadMore) {

    }

    @Override
    public void deleteAllHotels() {

    }

    @Override
    public void saveHotel(List<Hotel> hotels, String childSearchContextId) {
        Logr.d("Hotel list size ->>" + hotels.size() + hotels.toString());
        getHotelLocalDataSource().saveHotel(hotels, childSearchContextId);
        saveChildSearchContext(childSearchContextId, hotels);
    }

    @Override
    public void saveChildSearchContext(String parentSearchContextId, List<Hotel> hotels) {
        getHotelLocalDataSource().saveChildSearchContext(parentSearchContextId, hotels);
    }

    @Override
    public void clearChildSearchContext() {

    }
}
