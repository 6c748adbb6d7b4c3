/*
 * Stores hotel rooms in the local SQLite rooms table and reads them back per hotel. saveRoom
 * writes one row per call, and getRooms selects the rows for one hotel id, turns their text
 * columns back into typed fields and reports through the callback. resetRooms empties the table.
 */
package com.telvetia.pririlin.data.local.room;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.HotelRoom;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.List;

public class RoomLocalDataSource implements RoomDataSource {

    private DbHelper mDbHelper;
    private Context context;

    public RoomLocalDataSource(Context context){
        this.mDbHelper = DbHelper.getInstance(context);
        this.context=context;
    }

    /**
     * roomId is the table's primary key, and SQLiteDatabase.insert returns -1 instead of throwing
     * when a row breaks a constraint, so saving a room whose id is already stored leaves the first
     * row as it was.
     */
    @Override
    public void saveRoom(HotelRoom hotelRoom) {
        //open the db in write mode to be able to save to it
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        //ceate the values
        ContentValues values = new ContentValues();
        //put them in the values object
        values.put(RoomPeristenceContract.RoomEntry.COLUMN_NAME_HOTEL_ID,hotelRoom.getHotelId());
        values.put(RoomPeristenceContract.RoomEntry.COLUMN_NAME_ROOM_ID,hotelRoom.getRoomId());
        // A boolean saved into this TEXT column is read back in getRooms, where "1" or "true" in
        // any case gives true.
        values.put(RoomPeristenceContract.RoomEntry.COLUMN_NAME_CANCELLABLE,hotelRoom.isCancellable());
        // getRooms parses this column with Integer.valueOf, so a value such as "120" reads back as
        // 120, while a null or fractional text throws NumberFormatException.
        values.put(RoomPeristenceContract.RoomEntry.COLUMN_NAME_PRICE_PER_NIGHT,hotelRoom.getPricePerNight());
        values.put(RoomPeristenceContract.RoomEntry.COLUMN_NAME_CLASS,hotelRoom.getRoomClass());
        values.put(RoomPeristenceContract.RoomEntry.COLUMN_NAME_CURRENCY,hotelRoom.getCurrency());
        values.put(RoomPeristenceContract.RoomEntry.COLUMN_NAME_PROPERTY_SIZE,hotelRoom.getPropertySize());
        //save to the db
        db.insert(RoomPeristenceContract.RoomEntry.TABLE_NAME,null,values);
    }

    @Override
    public void getRooms(GetRoomsCallBack callBack, String hotelId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // The hotel id is bound as a ? argument, so it is matched as a value and never spliced
        // into the SQL text.
        String[] selectionArgs = {hotelId};
        Logr.d("fetch room on hotel - "+hotelId);
        List<HotelRoom>  hotelRooms = new ArrayList<>();
        Cursor c = db.query(
                RoomPeristenceContract.RoomEntry.TABLE_NAME,null, RoomPeristenceContract.RoomEntry.COLUMN_NAME_HOTEL_ID+"=?",selectionArgs,null,null,null);

        // A null cursor or no matching rows leaves the list empty and leads to onDataNotAvailable.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                String roomId = c.getString(c.getColumnIndexOrThrow(RoomPeristenceContract.RoomEntry.COLUMN_NAME_ROOM_ID));
                String isCancellableString = c.getString(c.getColumnIndexOrThrow(RoomPeristenceContract.RoomEntry.COLUMN_NAME_CANCELLABLE));
                String pricePerNightString = c.getString(c.getColumnIndexOrThrow(RoomPeristenceContract.RoomEntry.COLUMN_NAME_PRICE_PER_NIGHT));
                String currency = c.getString(c.getColumnIndexOrThrow(RoomPeristenceContract.RoomEntry.COLUMN_NAME_CURRENCY));
                String roomClassString = c.getString(c.getColumnIndexOrThrow(RoomPeristenceContract.RoomEntry.COLUMN_NAME_CLASS));
                String propertySize = c.getString(c.getColumnIndexOrThrow(RoomPeristenceContract.RoomEntry.COLUMN_NAME_PROPERTY_SIZE));
                boolean b = "1".equals(isCancellableString) || Boolean.valueOf(isCancellableString);
                int pricePerNight = Integer.valueOf(pricePerNightString);

                // The third and fifth arguments are empty strings rather than values from the row,
                // and the hotel id comes from the parameter, not the cursor.
                HotelRoom hotelRoom = new HotelRoom(roomId,hotelId,"",b,"",pricePerNight,currency,roomClassString,propertySize);
                hotelRooms.add(hotelRoom);
                Logr.i("Hotel room from db >"+hotelRoom.toString());
            }
        }

        if(hotelRooms.size()>0){
            Logr.i("hotelRooms from db >"+hotelRooms.toString());
            callBack.onRoomsLoaded(hotelRooms);
        }else{
            callBack.onDataNotAvailable();
        }
        // Closing comes after the callbacks, so the cursor stays open while they run.
        if(c!=null) {
            c.close();
        }
    }

    @Override
    public void resetRooms() {
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            db.delete(RoomPeristenceContract.RoomEntry.TABLE_NAME, null, null);
        }catch (IllegalStateException e){
            Logr.e("Exception in resetRooms in RoomLocalDataSource :"+e.getMessage());
        }
    }
}
