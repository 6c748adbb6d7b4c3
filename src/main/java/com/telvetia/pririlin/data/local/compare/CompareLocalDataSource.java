/*
 * Stores compare entries in a local SQLite table through the shared DbHelper and reports each
 * outcome through the CompareDataSource callbacks, which run on the calling thread before the
 * method returns. addCompare turns a Compare into a row, writing its image list as JSON with Gson
 * and its amenities through StringUtils. getAllCompares rebuilds Compare objects from the rows by
 * the reverse conversions. The table is capped at three rows by a count taken before each insert,
 * and rows are deleted by their room package string. getTotalRecords runs the same count query for
 * callers that want a plain number.
 */
package com.telvetia.pririlin.data.local.compare;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Compare;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CompareLocalDataSource implements CompareDataSource{

    private Context context;
    /**
     * Shared helper from DbHelper.getInstance; each method opens its database from it on every
     * call.
     */
    private DbHelper mDbHelper;
    private final String OR = "or ";

    public CompareLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    @Override
    public void getAllCompares(GetCompareCallback callback) {
        ArrayList<Compare> compares = new ArrayList<>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // The all-null arguments select every column of every row, with no WHERE, grouping or
        // ORDER BY, so rows arrive in whatever order SQLite returns them.
        Cursor c = db.query(
                ComparePersistenceContract.CompareEntry.TABLE_NAME, // table to query
                null, // columns to return
                null, // columns for where clause
                null,                  // values for where clause
                null,                    // don't group the rows
                null,                    // don't filter by row groups
                null                // sort order
        );

        // An empty table skips the loop, and a null cursor is handled the same way; both end in
        // onDataNotAvailable below.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                // Column indexes are looked up by name for every row, and getColumnIndexOrThrow
                // throws IllegalArgumentException if a contract column is missing from the table.
                String hotelId = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_ENTRY_ID));
                String hotelName = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_NAME));
                String hotelAddress = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ADDRESS));
                String userRating = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_USER_RATING));
                String starRating = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_STAR_RATING));
                String price = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_PRICE));
                String roomName = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_ROOM_NAME));
                String roomFullName = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_ROOM_FULL_NAME));
                String roomPackage = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ROOM_PACKAGE));
                String cancellation = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_CANCELLATION));
                String images = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_IMAGE));
                String amenities = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_AMENITY));
                String roomBed = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ROOM_BED));
                String roomMeal = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ROOM_MEAL));
                String totalPrice = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_TOTAL_PRICE));
                String refundableUntil = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_REFUNDABLE_UNTIL));
                String loyaltyCashPerNight = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT));
                String bbCoinValue = c.getString(c.getColumnIndexOrThrow(ComparePersistenceContract.CompareEntry.COLUMN_NAME_BBCOIN_VALUE));


                Compare compare = new Compare();
                compare.setHotelID(hotelId);
                compare.setHotelName(hotelName);
                compare.setAddress(hotelAddress);
                compare.setUserRating(userRating);
                compare.setStarRating(starRating);
                compare.setPrice(price);
                compare.setRoomName(roomName);
                compare.setRoomFullName(roomFullName);
                compare.setRoomPackage(roomPackage);
                compare.setRefundable_until(refundableUntil);
                // The cell holds the text that String.valueOf(boolean) wrote in addCompare.
                // parseBoolean gives true only for "true" in any letter case, so "false" and a
                // null cell both give false.
                compare.setNoCancellation(Boolean.parseBoolean(cancellation));
                compare.setMeal(roomMeal);
                compare.setBed(roomBed);
                compare.setTotalPrice(totalPrice);
                // The TypeToken keeps the generic element type, so Gson builds a List of
                // HotelDetailResponse.Image from the JSON array stored by addCompare; a null cell
                // yields a null list.
                Type listType =
                        new TypeToken<List<HotelDetailResponse.Image>>() {
                        }.getType();
                Gson gson = new Gson();
                List<HotelDetailResponse.Image> imageList = gson.fromJson(images, listType);
                compare.setImages(imageList);
                compare.setAmenities(StringUtils.convertStringToList(amenities));
                compare.setLoyaltyCashPerNight(loyaltyCashPerNight);
                compare.setBbCoinValue(bbCoinValue);

                compares.add(compare);
            }
        }
        // The cursor is closed before the callback runs, so it is released whichever callback
        // follows.
        if (c != null) {
            c.close();
        }

        Logr.i("HotelLocalSource compares " + compares.size() + " Items");

        // An empty result is reported only through onDataNotAvailable, never as onCompareLoaded
        // with an empty list.
        if (compares.isEmpty()){
            callback.onDataNotAvailable();
        }
        else {
            callback.onCompareLoaded(compares);
        }
    }

    @Override
    public void addCompare(AddCompareCallback callback, Compare compare) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // count(*) always returns exactly one row, so moveToFirst and getInt(0) read the number of
        // stored entries.
        Cursor cursor = db.rawQuery("SELECT count(*) from " + ComparePersistenceContract.CompareEntry.TABLE_NAME, null);
        cursor.moveToFirst();
        int nos = cursor.getInt(0);
        cursor.close();
        // Three rows is the cap. With 2 rows stored, the insert goes ahead and onCompareAdded
        // receives 3. With 3 rows stored, nothing is written and onMaxLimit is the only callback.
        if (nos >= 3){
            callback.onMaxLimit();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_ENTRY_ID, compare.getHotelID());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_NAME, compare.getHotelName());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ADDRESS, compare.getAddress());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_PRICE, compare.getPrice());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_USER_RATING, compare.getUserRating());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_STAR_RATING, compare.getStarRating());
        Gson gson = new Gson();
        // The image list is stored as one JSON text cell, which getAllCompares parses back with a
        // TypeToken.
        String json = gson.toJson(compare.getImages());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_IMAGE, json);
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_ROOM_NAME, compare.getRoomName());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_ROOM_FULL_NAME, compare.getRoomFullName());
        // Written as "true" or "false" so that getAllCompares can restore it with
        // Boolean.parseBoolean.
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_CANCELLATION, String.valueOf(compare.isNoCancellation()));
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_AMENITY, StringUtils.convertListToString(compare.getAmenities()));
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ROOM_PACKAGE, compare.getRoomPackage());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ROOM_BED, compare.getBed());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ROOM_MEAL,compare.getMeal());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_TOTAL_PRICE, compare.getTotalPrice());


        // Concatenating with an empty string stores the value's string form, so a null value is
        // stored as the text "null" rather than SQL NULL; the coin value below is handled the same
        // way.
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_REFUNDABLE_UNTIL, compare.getRefundable_until() + "");
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT, compare.getLoyaltyCashPerNight());
        values.put(ComparePersistenceContract.CompareEntry.COLUMN_NAME_BBCOIN_VALUE, compare.getBbCoinValue() + "");
        // insert returns -1 on failure instead of throwing. A second entry with the same room
        // package breaks the primary key and is reported through onError.
        long newRowId = db.insert(ComparePersistenceContract.CompareEntry.TABLE_NAME, null, values);
        if (newRowId != -1) {
            // The new total is the count taken before the insert plus one, not the result of a
            // fresh query.
            nos++;
            callback.onCompareAdded(nos);
        } else {
            callback.onError();
        }

    }

    @Override
    public void deleteCompare(DeleteCompareCallback callback, String hotelRoomPackage) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // The package string is bound as a parameter, so it is never parsed as SQL. Because the
        // package is the primary key, at most one row matches.
        String selection = ComparePersistenceContract.CompareEntry.COLUMN_NAME_HOTEL_ROOM_PACKAGE + " = ?";
        String[] selectionArgs = {hotelRoomPackage};
        int deletedRows = db.delete(ComparePersistenceContract.CompareEntry.TABLE_NAME, selection, selectionArgs);
        // Zero deleted rows, for example from an unknown package, is reported as onError.
        if (deletedRows > 0)
            callback.onCompareDeleted();
        else
            callback.onError();
    }

    @Override
    public void deleteAllCompares() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // A null where-clause deletes every row; the method returns no callback and no row count.
        db.delete(ComparePersistenceContract.CompareEntry.TABLE_NAME, null, null);
    }
    /**
     * Runs the same count(*) query as the limit check in addCompare, but returns 0 instead of
     * propagating an IllegalStateException.
     */
    public int getTotalRecords(){
        int nos;
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            String countQuery = "SELECT count(*) from " + ComparePersistenceContract.CompareEntry.TABLE_NAME;
            Cursor cursor = db.rawQuery(countQuery, null);
            cursor.moveToFirst();
            nos = cursor.getInt(0);
            cursor.close();
        }
        catch (IllegalStateException e) {
            return 0;
        }
        return nos;
    }
}
