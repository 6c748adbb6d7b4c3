/*
 * Declares the callback-based hotel data contract: listing, paging, clearing and saving cached
 * hotels, with results or failure delivered through the nested callback interfaces rather than
 * return values.
 */
package com.telvetia.pririlin.data.local.hotel;

import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;

import java.util.List;

public interface HotelDataSource {

    void getAllHotels(GetHotelCallback callback, String query);

    void deleteAllHotels();

    void saveHotel(List<Hotel> hotels);

    void getHotelsOnScroll(final GetHotelOnInfiniteScrollCallback callback, String query);

    public interface GetHotelOnInfiniteScrollCallback {

        void onHotelLoaded(List<Hotel> hotels);

        void onDataNotAvailable();

        void onNoMoreHotelsAvailable();
    }

    public interface GetHotelCallback {

        void onHotelLoaded(List<Hotel> hotels);

        /**
         * The int is forwarded unchanged by HotelLocalDataSource's network fallback; its meaning
         * comes from the network side.
         */
        void onDataNotAvailable(int cancelSearch);
    }

    public interface GetHotelPricesCallback {

        void onHotelPriceLoaded(List<HotelPrice> tasks);

        void onDataNotAvailable();
    }
}
