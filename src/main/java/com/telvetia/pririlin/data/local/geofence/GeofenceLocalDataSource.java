/*
 * Persists geofences in the table from GeofencePersistenceContract by unpacking each geofence's
 * request id into separate columns. addGeofences writes one row per geofence, and
 * getGeofencesRequestIds reads back the full request ids stored under one id value. deleteGeofence
 * and deleteAllGeofences remove rows. The methods that take a callback run synchronously and
 * report before returning.
 */
package com.telvetia.pririlin.data.local.geofence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.services.booking.geofence.AppGeofence;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

public class GeofenceLocalDataSource implements GeofenceDataSource {

    private DbHelper mDbHelper;
    private Context context;
    private final String OR = "or ";

    public GeofenceLocalDataSource(Context appContext) {
        mDbHelper = DbHelper.getInstance(appContext);
        context = appContext;
    }

    @Override
    public void getGeofencesRequestIds(GetGeofenceRequestIdCallback callback, String bookingId) {

        List<String> itemLinks = new ArrayList<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String limit = null;
        // The literal "id" equals COLUMN_NAME_ID, so this matches rows whose id segment equals
        // bookingId. The null projection passed below fetches all columns.
        String selection ="id=?";

        Cursor c = db.query(GeofencePersistenceContract.GeofenceEntry.TABLE_NAME, null, selection, new String[]{bookingId}, null, null,limit);

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                String link = c.getString(c.getColumnIndexOrThrow(GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_REQUEST_ID));

                itemLinks.add(link);
            }
        }

        if (c != null) {
            c.close();
        }

        Logr.i("HotelLocalSource compares " + itemLinks.size() + " Items");
        // No matching rows go to onDataNotAvailable rather than to an empty list.
        if (itemLinks.isEmpty()) {
            callback.onDataNotAvailable();
        } else {

            callback.onGeofenceLoaded(itemLinks);
        }
    }

    @Override
    public void addGeofences(AddGeofenceCallback callback, List<Geofence> geofences) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        for (Geofence geofence : geofences) {
            AppGeofence appGeofence = new AppGeofence();
            // The request id must hold at least five slash-separated parts. For example,
            // "a/b/c/d/e" gives check-in a, id b, latitude c, longitude d and suggestion id e.
            // Fewer parts throw ArrayIndexOutOfBoundsException, which ends the loop and leaves the
            // earlier geofences inserted. Any extra parts survive only inside the stored full
            // request id.
            String[] info = geofence.getRequestId().split("/");
            appGeofence.setCheckIn(info[0]);
            appGeofence.setId(info[1]);
            appGeofence.setLat(info[2]);
            appGeofence.setLng(info[3]);
            appGeofence.setSugId(info[4]);
            appGeofence.setRequestId(geofence.getRequestId());
            ContentValues contentValues = new ContentValues();
            contentValues.put(GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_ID, appGeofence.getId());
            contentValues.put(GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_CHECK_IN, appGeofence.getCheckIn());
            contentValues.put(GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_REQUEST_ID, appGeofence.getRequestId());
            contentValues.put(GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_LATITUDE, appGeofence.getLat());
            contentValues.put(GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_LONGITUDE, appGeofence.getLng());
            contentValues.put(GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_SUGGESTION_ID, appGeofence.getSugId());
            // Each row is inserted on its own, with no enclosing transaction, and the insert
            // result is not checked.
            db.insert(GeofencePersistenceContract.GeofenceEntry.TABLE_NAME, null, contentValues);
        }

        // This method only ever sends onGeofenceAdded; it does not call onMaxLimit or onError.
        callback.onGeofenceAdded();
    }

    @Override
    public void deleteAllGeofences() {
        // A null where clause removes every row.
        mDbHelper.getReadableDatabase().delete(GeofencePersistenceContract.GeofenceEntry.TABLE_NAME, null, null);
    }

    @Override
    public void deleteGeofence(DeleteGeofenceCallback callback, String requestId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // The argument is matched against the id column, which holds the second request-id
        // segment, not the stored request id. Every row with that id is removed.
        String selection = GeofencePersistenceContract.GeofenceEntry.COLUMN_NAME_ID + " = ?";

        int rows = db.delete(GeofencePersistenceContract.GeofenceEntry.TABLE_NAME, selection, new String[]{requestId});

        // Zero deleted rows are reported as onError.
        if(rows>0)
        {
            callback.onGeofenceDeleted();
        }
        else
        {
            callback.onError();
        }

    }
}
