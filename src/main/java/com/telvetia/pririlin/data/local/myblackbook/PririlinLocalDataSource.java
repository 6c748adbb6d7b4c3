/*
 * Stores the bookings response as Gson JSON in the name column of the hotels table under entry id
 * "1", and reads it back from that same row. Saves ignore a conflicting row, so replacing a stored
 * response takes deleteAllHotels first, then saveMyPririLin. Failures are logged, not thrown.
 */
package com.telvetia.pririlin.data.local.myblackbook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;

/**
 * SQLite variant of the pririlin store, holding the whole bookings response as one row with id
 * "1".
 */
public class PririlinLocalDataSource implements MyPririLinDataSource{

    private DbHelper mDbHelper;
    private Context context;
    private HotelNetworkDataSource hotelNetworkDataSource;
    private static final String COMMA_SEP = ",";
    private final String OR = "or ";

    public PririlinLocalDataSource(Context context) {

        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    private HotelNetworkDataSource getHotelNetworkDataSource() {
        if (hotelNetworkDataSource == null) {
            hotelNetworkDataSource = new HotelNetworkDataSource(context);
        }

        return hotelNetworkDataSource;
    }

    /**
     * Reads row "1" and hands the stored response to the callback, or reports that none is
     * stored. The cursor is left open.
     */
    @Override
    public void getMyPririLin(GetMyBlackBokCallBack callback) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String where = MyPririLinPersistanceContract.HotelEntry.COLUMN_NAME_ENTRY_ID + "=?";
        // The id is matched as the string "1", the same value saveMyPririLin writes.
        String selection[] = new String[]{String.valueOf(1)};
        Cursor cursor = db.query(
                MyPririLinPersistanceContract.HotelEntry.TABLE_NAME,
                null,
                where,
                selection,
                null,
                null,
                null);

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
            // The name column is parsed as JSON into a GetBookingsResponse; only the first row is
            // read.
            callback.onMyPririLinLoaded(new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow(
                    MyPririLinPersistanceContract.HotelEntry.COLUMN_NAME_NAME)), GetBookingsResponse.class));
        } else {
            callback.onDataNotAvailable();
        }
    }


    @Override
    public void saveMyPririLin(GetBookingsResponse getBookingsResponse) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        try {

            // The insert runs inside a transaction. An exception anywhere before
            // setTransactionSuccessful is logged, and the transaction then ends without success,
            // so nothing from this call is kept.
            db.beginTransactionNonExclusive();
            String sql = "INSERT " + "or IGNORE INTO " + MyPririLinPersistanceContract.HotelEntry.TABLE_NAME + " (" +
                    "hotelId" + COMMA_SEP +
                    "address" + COMMA_SEP +
                    " ) " + "VALUES (?, ?, ?)";
            SQLiteStatement statement = db.compileStatement(sql);

            ContentValues values = new ContentValues();
            values.put(MyPririLinPersistanceContract.HotelEntry.COLUMN_NAME_ENTRY_ID, "1");
            values.put(MyPririLinPersistanceContract.HotelEntry.COLUMN_NAME_NAME, new Gson().toJson(getBookingsResponse));
            // With CONFLICT_IGNORE, once row "1" exists later saves are dropped
            // and the first response stays.
            db.insertWithOnConflict(MyPririLinPersistanceContract.HotelEntry.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logr.e("error while saving hotel list" + e);

        } finally {

            try {
                // Always runs. An IllegalStateException from it, such as when no transaction was
                // begun, is dropped.
                db.endTransaction();


            } catch (IllegalStateException e) {

            }
        }
    }

    @Override
    public void deleteAllHotels() {

        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getReadableDatabase();
            // A null where clause deletes every row, so the next save inserts row "1" afresh. Only
            // IllegalStateException is caught here.
            db.delete(MyPririLinPersistanceContract.HotelEntry.TABLE_NAME, null, null);
        } catch (IllegalStateException e) {

            Logr.e("Exception in deleting hotels ", e);

        }
    }
}
