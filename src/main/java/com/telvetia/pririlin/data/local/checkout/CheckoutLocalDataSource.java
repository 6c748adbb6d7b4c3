/*
 * Stores hotel checkout records in a SQLite table through the shared DbHelper and maps rows to
 * Checkout objects and back. Every operation runs on the calling thread and invokes its callback
 * before returning. Reads report an empty result as onDataNotAvailable; add and delete pick
 * success or onError from SQLite's return value. Nothing enforces one row per booking id, so
 * adding an existing booking creates a second row, getCheckout reads only one of them, and
 * deleteCheckout removes all of them.
 */
package com.telvetia.pririlin.data.local.checkout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Checkout;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of a data source as a db.
 */
public class CheckoutLocalDataSource implements CheckoutDataSource {

    private DbHelper mDbHelper;
    private Context context;

    public CheckoutLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Parameterized insert over all eight columns with the entry id first; values bound to it must
     * follow this column order.
     */
    private static final String INSERT =
            "insert " +
                    "into " +
                    CheckoutPersistenceContract.CheckoutEntry.TABLE_NAME + " (" +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_ENTRY_ID + ", " +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_BOOKING_ID + ", " +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_SUGGESTION_ID + ", " +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_CHECKOUT_TIME + ", " +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LAT + ", " +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LNG + ", " +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_NAME + ", " +
                    CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_ADDRESS + ")" +
                    " values (?, ?, ?, ?, ?, ?, ?, ?)";

    private final String OR = "or ";

    /**
     * Gets checkout data from the local data source (SQL/ SQL Lite).
     */
    @Override
    public synchronized void getAllCheckouts(GetCheckoutsCallback callback) {

        try {
            List<Checkout> checkoutList = new ArrayList<>();

            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            // No selection or ordering, so every row comes back in whatever order SQLite returns.
            Cursor cursor = db.query(CheckoutPersistenceContract.CheckoutEntry.TABLE_NAME, null,
                    null, null, null, null, null);

            String bookingId;
            String suggestionId = null;
            String checkoutTime = null;
            String hotelLat = null;
            String hotelLng = null;
            String hotelName = null;
            String hotelAddress = null;

            // getCount guards the loop, so an empty result goes straight to closing the cursor
            // with an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    bookingId = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_BOOKING_ID));
                    suggestionId = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_SUGGESTION_ID));
                    checkoutTime = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_CHECKOUT_TIME));
                    hotelLat = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LAT));
                    hotelLng = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LNG));
                    hotelName = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_NAME));
                    hotelAddress = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_ADDRESS));

                    // The constructor takes checkout time before suggestion id, unlike the column
                    // order above.
                    Checkout newCheckout = new Checkout(bookingId, checkoutTime, suggestionId, hotelLat, hotelLng, hotelName, hotelAddress);
                    checkoutList.add(newCheckout);
                }
            }
            // Closed before the callback runs, so callbacks never see an open cursor.
            if (cursor != null) {
                cursor.close();
            }

            // An empty table yields an empty list, which is reported as no data rather than as an
            // empty success.
            if (checkoutList.isEmpty()) {
                callback.onDataNotAvailable();
            } else {
                callback.onCheckoutsLoaded(checkoutList);
            }

        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }


    /**
     * Gets a checkout entry from the local data source (SQL/ SQL Lite).
     */
    @Override
    public void getCheckout(GetCheckoutCallback callback, String bookingId) {
        // Matched through a bound argument, so the booking id is never spliced into the SQL text.
        String selection = CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_BOOKING_ID + "=?";
        try {
            List<Checkout> checkoutList = new ArrayList<>();

            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            Cursor cursor = db.query(CheckoutPersistenceContract.CheckoutEntry.TABLE_NAME, null,
                    selection, new String[]{bookingId}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is read, even if several share the booking id.
                if (cursor.moveToNext()) {
                    String suggestionId = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_SUGGESTION_ID));
                    String checkoutTime = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_CHECKOUT_TIME));
                    String hotelLat = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LAT));
                    String hotelLng = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LNG));
                    String hotelName = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_NAME));
                    String hotelAddress = cursor.getString(cursor.getColumnIndexOrThrow(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_ADDRESS));

                    // The booking id comes from the argument, not the row, since the selection
                    // already matched it.
                    callback.onCheckoutLoaded(new Checkout(bookingId, checkoutTime, suggestionId, hotelLat, hotelLng, hotelName, hotelAddress));
                }
            } else {
                // Reached when no row has this booking id, as well as when the cursor is null.
                callback.onDataNotAvailable();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }


    /**
     * Saves the checkouts in the SQL Lite db.
     */
    @Override
    public void addCheckout(AddCheckoutCallback callback, Checkout checkout) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();

        values.put(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_BOOKING_ID, checkout.getBookingId());
        values.put(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_SUGGESTION_ID, checkout.getSuggestionId());
        values.put(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_CHECKOUT_TIME, checkout.getCheckoutTime());
        values.put(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LAT, checkout.getHotelLat());
        values.put(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_LNG, checkout.getHotelLng());
        values.put(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_NAME, checkout.getHotelName());
        values.put(CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_HOTEL_ADDRESS, checkout.getHotelAddress());

        // No entry id is supplied, so checkoutId is stored as NULL; insert returns -1 on failure
        // instead of throwing.
        long newRowId = db.insert(
                CheckoutPersistenceContract.CheckoutEntry.TABLE_NAME,
                null,
                values);

        if (newRowId != -1) {
            callback.onCheckoutAdded();
        } else {
            callback.onError();
        }
    }


    @Override
    public void deleteAllCheckouts() {
        // Deletes every row in one statement and reports nothing back.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        db.delete(CheckoutPersistenceContract.CheckoutEntry.TABLE_NAME,null,null);
    }

    @Override
    public void deleteCheckout(DeleteCheckoutCallback callback, String bookingId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Define 'where' part of query.
        String selection = CheckoutPersistenceContract.CheckoutEntry.COLUMN_NAME_BOOKING_ID + " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = { bookingId };
        // Issue SQL statement.
        if(db.delete(CheckoutPersistenceContract.CheckoutEntry.TABLE_NAME, selection, selectionArgs) > 0)
            callback.onCheckoutDataDeleted();
        else
            callback.onError();
    }
}
