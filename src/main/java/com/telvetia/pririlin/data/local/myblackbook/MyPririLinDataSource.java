/*
 * Declares load, save and clear for one stored bookings response, with a callback that reports the
 * loaded response or that none is stored.
 */
package com.telvetia.pririlin.data.local.myblackbook;

import com.telvetia.pririlin.ui.bean.GetBookingsResponse;

public interface MyPririLinDataSource {

        interface GetMyBlackBokCallBack{

            void onMyPririLinLoaded(GetBookingsResponse bookingsResponse);

            void onDataNotAvailable();
        }

        void getMyPririLin(GetMyBlackBokCallBack callback);

        void saveMyPririLin(GetBookingsResponse bookingsResponse);

        void deleteAllHotels();
}
