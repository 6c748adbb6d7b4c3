package com.telvetia.pririlin.data.local.map;

import com.telvetia.pririlin.data.model.Hotel;

import java.util.List;

/**
 * Local store for hotels and the searches that produced them.
 */
public interface MapDataSource {

    /**
     * Saves list of searchContext to database.
     * @param hotels
     */
    void saveChildSearchContext (String searchContext, List <Hotel> hotels);


    /**
     * Gets searchId for a hotel
     * @param callBack
     * @param hotelId
     */
    void getChildSearchHotel (GetChildSearchContextCallBack callBack, String hotelId, boolean isChildSearch );

    /**
     * Saves list of hotels to database.
     * @param hotels
     */
    void saveHotel (List <Hotel> hotels, String searchId);

    /**
     * Remove all search context
     */
    void clearChildSearchContext ();

    /**
     * Deletes all hotels
     */
    void deleteAllHotels ();

    /**
     * Receives loaded hotels, or onDataNotAvailable when none are found.
     */
    interface GetChildHotelsCallback {
        void onHotelLoaded (List <Hotel> hotelList);
        void onDataNotAvailable ();
    }

    /**
     * Receives hotels together with their search id; addJobToStack passes a job id back to the
     * caller.
     */
    interface GetChildSearchContextCallBack {
        void onHotelLoaded (List <Hotel> hotelList, String searchId);
        void addJobToStack(String jobId);
        void onDataNotAvailable ();
    }

}
