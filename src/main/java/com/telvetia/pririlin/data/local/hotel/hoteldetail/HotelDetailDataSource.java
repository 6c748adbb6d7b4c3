package com.telvetia.pririlin.data.local.hotel.hoteldetail;

import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;

/**
 * Main entry point for accessing hotel detail info from a data source.
 */
public interface HotelDetailDataSource {

    /**
     * Callback pair for reads: exactly one of the two methods is expected per request, either with
     * a parsed response or to signal that no data could be produced.
     */
    public interface GetHotelDetailsCallback {

        void onHotelLoaded(HotelDetailResponse hotelDetailResponse);

        void onDataNotAvailable();
    }

    /**
     * Result notification for writes that report completion back to the caller.
     */
    public interface SaveHotelDetailsCallback {

        void onHotelSaved();

        void onError();
    }

    /**
     * Gets Hotel details
     *
     * @param callback super callback object
     * @param hotelId  Hotel id param
     */
    void getHotelDetails(GetHotelDetailsCallback callback, String hotelId);

    /**
     * Gets Hotel room lists
     *
     * @param callback    super callback object
     * @param payloadJson payload json entry dict
     */
    void getHotelRoomInfo(GetHotelDetailsCallback callback, String payloadJson);

    /**
     * When updateRoomPackage is true only the room package column of an existing row is rewritten;
     * otherwise the full detail JSON is inserted or replaced.
     */
    void saveHotelDetails(HotelDetailResponse hotelDetailResponse, boolean updateRoomPackage);

    void deleteAllHotelsDetail();

}
