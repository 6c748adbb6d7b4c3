package com.telvetia.pririlin.data.local.transportroutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.model.Transport;
import com.telvetia.pririlin.utils.Logr;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.List;

/**
 * Local Datasource implementation to fetch and update values to route data inside local database.
 */
public class TransportLocalDatasource extends SQLiteAssetHelper implements TransportDatasource {

    /**
     * Opens its own database file, separate from the time zone data.
     */
    private Context context;

    public TransportLocalDatasource(Context context) {
        // Name and version go to the superclass constructor, which manages the database file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    private static final String COMMA_SEP = ",";

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "RoutesPririlin.db";
    private final String OR = "or ";
    private SQLiteDatabase db;

    /* Only queries the lock state of the database; the database is not closed */
    public void closeDB(SQLiteDatabase db) {
        if (db != null) {
            // The result is discarded, so this leaves the connection open and reusable through the
            // cached db field.
            db.isDbLockedByCurrentThread();
        }
    }

    /* To check how many records in the transport table records
     *
     * @return integer
     *
    * */
    public int countRecords() {
        // Reuses the cached connection and reopens it only when it is missing or already closed.
        if (db == null || !db.isOpen()) {
            db = this.getReadableDatabase();
        }
        String countQuery = "SELECT count(*) from transportinfo";
        Cursor cursor = db.rawQuery(countQuery, null);
        // count(*) always returns exactly one row, so moveToFirst succeeds even on an empty table.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        closeDB(db);
        return count;
    }

    /**
     * @param callback      - receives each loaded transport entry
     * @param suggestionId   - suggestion id of the city
     */
    @Override
    public void getAllTransports(GetTransportDetailsCallback callback, String suggestionId) {
        if (db == null || !db.isOpen()) {
            db = this.getReadableDatabase();
        }
        String[] where = {suggestionId};
        Logr.d("fetch transport info for - " + suggestionId);

        Cursor cursor = db.query(TransportPersistenceContract.TransportEntry.TABLE_NAME,//Tables
                null,//Columns - null select all the columns
                TransportPersistenceContract.TransportEntry.COLUMN_NAME_SUGGESTION_ID + "=?", //Selection criteria
                where, null, // don't group the rows
                //Filter
                null, null // The sort order
        );
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Each row triggers its own callback, so the same callback may be called many
                // times.
                while (cursor.moveToNext()) {

                    String cabs = cursor.getString(
                            cursor.getColumnIndexOrThrow(TransportPersistenceContract.TransportEntry.COLUMN_NAME_CABS));
                    String buses = cursor.getString(
                            cursor.getColumnIndexOrThrow(TransportPersistenceContract.TransportEntry.COLUMN_NAME_BUSES));
                    Transport transport = new Transport();
                    transport.setBuses(buses);
                    transport.setCabs(cabs);

                    Logr.i("Transport info fetched for >" + transport.toString());
                    callback.onTransportAdded(transport);
                }
            } else {
                // Reached both when no rows match and when the cursor is null.
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            // An error after some rows were delivered still ends with onDataNotAvailable.
            callback.onDataNotAvailable();
            Logr.e("Error in fetching Transport info ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * @param transport - Transport object
     *                 <p>To save single Transport into local database</p>
     */
    @Override
    public void saveTransportInfo(Transport transport) {
        if (db == null || !db.isOpen()) {
            // Inserting through getReadableDatabase relies on it normally returning a writable
            // connection.
            db = this.getReadableDatabase();
        }
        ContentValues values = new ContentValues();
        // Only suggestion id, cabs and buses are written; the other columns stay null.
        values.put(TransportPersistenceContract.TransportEntry.COLUMN_NAME_SUGGESTION_ID, transport.getSuggestionId());
        values.put(TransportPersistenceContract.TransportEntry.COLUMN_NAME_CABS, transport.getCabs());
        values.put(TransportPersistenceContract.TransportEntry.COLUMN_NAME_BUSES, transport.getBuses());
        // Plain insert, so repeated saves for one suggestion id add duplicate rows that the read
        // returns one by one.
        db.insert(TransportPersistenceContract.TransportEntry.TABLE_NAME, null, values);
    }

    @Override
    public void addAllTransportInfo(AddTransportCallback callback, List<Transport> transportList) {
    }

    @Override
    public void deleteAllTransport() {

    }

    @Override
    public void deleteTransport(Delete callback, String suggestionId, String fromAction) {

    }
}
