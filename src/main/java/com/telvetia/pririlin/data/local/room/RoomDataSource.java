/*
 * Declares how hotel rooms are saved, fetched per hotel through a callback that either delivers a
 * list or reports no data, and cleared.
 */
package com.telvetia.pririlin.data.local.room;

import com.telvetia.pririlin.data.model.HotelRoom;

import java.util.List;

public interface RoomDataSource {

    void saveRoom(HotelRoom room);

    void getRooms(GetRoomsCallBack callBack, String hotelId);

    void resetRooms();

    interface GetRoomsCallBack {
        void onRoomsLoaded(List<HotelRoom> rooms);

        void onDataNotAvailable();
    }

}
