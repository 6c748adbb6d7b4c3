/*
 * Persists meeting places in the meeting_place SQLite table through the shared DbHelper, one row
 * per place id. The full writes fill every column from a GooglePlaceDetailResponse and stamp the
 * expiry column with the current time in milliseconds. getMeetingsData reads a row back and treats
 * it as expired once six months have passed since that stamp. updateImageUrl and deleteImageUrl
 * touch only the photo URL and its source marker. Every write prints and swallows its exceptions,
 * so callers get no signal that a write failed.
 */
package com.telvetia.pririlin.data.local.meetings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.meetings.MeetingsPersistanceContract.MeetingPlaceEntry;
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.List;

public class MeetingPlacesLocalDataSource implements MeetingPlacesDatasource {

    private DbHelper mDbHelper;
    private Context context;

    public MeetingPlacesLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Fetches the DbHelper singleton again if the field is null, so the write methods below have a
     * helper to open the database with.
     */
    private void checkDataBase(){
        if(mDbHelper == null){
            mDbHelper = DbHelper.getInstance(context);
        }
    }

    @Override
    public void addMeetingsData(GooglePlaceDetailResponse placesData) {
        checkDataBase();
        try{

            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_ID, placesData.getPlaceId());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_NAME, placesData.getName());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_ADDRESS, placesData.getAddress());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_LATITUDE, placesData.getLatitude());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_LONGITUDE, placesData.getLongitude());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_MAIN_PHOTO_URL, placesData.getMainPhotoUrl());
            // The expiry column holds the time of saving, not a future date; getMeetingsData adds
            // six months when it reads it. Example: a row saved at millis T counts as expired once
            // T moved six months ahead is below the current time.
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_EXPIRY_DATE, String.valueOf(Constants.getSystemTimeMillis()));
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_THUMBNAIL_SOURCE, placesData.getThumbnail_source());

            // The place id is the primary key, so CONFLICT_REPLACE removes an existing row with
            // the same id and inserts this one. Adding a known place therefore refreshes all
            // columns and restarts its expiry. The call returns the new row id, or -1 on error,
            // cast here to int.
            int id = (int)db.insertWithOnConflict(MeetingPlaceEntry.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // On -1 the same values are tried once more as an update of the row with this place
            // id; if that also fails nothing is reported.
            if(id == -1){
                db.update(MeetingPlaceEntry.TABLE_NAME, values,
                        MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + "=?", new String[]{placesData.getPlaceId()});
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deleteMeetingDB() {
        checkDataBase();
        String table = MeetingsPersistanceContract.MeetingPlaceEntry.TABLE_NAME;
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // Removes every row but keeps the table, so later inserts need no schema setup.
            db.execSQL("DELETE FROM " + table);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the row with this place id and resets its expiry stamp to now. If no such row
     * exists nothing is written, unlike addMeetingsData, which inserts.
     */
    @Override
    public void updateMeetingsData(GooglePlaceDetailResponse placesData) {

        checkDataBase();
        try{
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String where = MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + "=?";
            String [] selection = {placesData.getPlaceId()};

            ContentValues values = new ContentValues();
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_ID, placesData.getPlaceId());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_NAME, placesData.getName());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_ADDRESS, placesData.getAddress());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_LATITUDE, placesData.getLatitude());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_LONGITUDE, placesData.getLongitude());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_MAIN_PHOTO_URL, placesData.getMainPhotoUrl());
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_EXPIRY_DATE, String.valueOf(Constants.getSystemTimeMillis()));
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_THUMBNAIL_SOURCE, placesData.getThumbnail_source());

            db.update(MeetingPlaceEntry.TABLE_NAME, values, where, selection);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateMultipleMeetingsData(List<GooglePlaceDetailResponse> placesData) {
        checkDataBase();
        try{
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            // Each place is updated on its own, outside any transaction. An exception stops the
            // loop, and updates already made remain. An empty list writes nothing.
            for(GooglePlaceDetailResponse i : placesData){
                String where = MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + "=?";
                String [] selection = {i.getPlaceId()};

                ContentValues values = new ContentValues();
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_ID, i.getPlaceId());
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_NAME, i.getName());
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_ADDRESS, i.getAddress());
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_LATITUDE, i.getLatitude());
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_LONGITUDE, i.getLongitude());
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_MAIN_PHOTO_URL, i.getMainPhotoUrl());
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_EXPIRY_DATE, String.valueOf(Constants.getSystemTimeMillis()));
                values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_THUMBNAIL_SOURCE, i.getThumbnail_source());

                db.update(MeetingPlaceEntry.TABLE_NAME, values, where, selection);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deletePlaceData(String place_id) {
        checkDataBase();
        try{
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String table = MeetingPlaceEntry.TABLE_NAME;
            String where = MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + "=?";

            // The id is passed as a bound argument, so its content is never parsed as SQL.
            // Deleting an unknown id affects no rows.
            db.execSQL("DELETE FROM " + table + " WHERE " + where, new Object[]{place_id});
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up one place by place id. For a found row, either onMeetingExpired or onMeetingsLoaded
     * is called; with no row, onDataNotAvailable is called.
     */
    @Override
    public void getMeetingsData(GetMeetingCallback callback, String meetingId) {
        String table = MeetingsPersistanceContract.MeetingPlaceEntry.TABLE_NAME;
        Cursor cursor = null;

        try{
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String where = MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + "=?";
            String query = "SELECT * FROM " + table + " WHERE " + where;

            // String.valueOf on a null id yields the text "null", which is then searched as a
            // place id.
            cursor = db.rawQuery(query, new String[]{String.valueOf(meetingId)});

             GooglePlaceDetailResponse currentPlacesData = null;

            if(cursor != null && cursor.getCount() > 0){
                // The place id is the primary key, so this loop sees at most one row.
                while(cursor.moveToNext()){
                    // Created before the expiry check, so an expired row still leaves it non-null
                    // and the onDataNotAvailable call below is skipped.
                    currentPlacesData = new GooglePlaceDetailResponse();
                    String place_id = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_PLACE_ID
                    ));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_PLACE_NAME
                    ));
                    String address = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_ADDRESS
                    ));
                    String latitude = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_LATITUDE
                    ));
                    String longitude = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_LONGITUDE
                    ));
                    String main_photo_url = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_MAIN_PHOTO_URL
                    ));
                    String expiry_date = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_EXPIRY_DATE
                    ));
                    String meeting_thumbnail_source = cursor.getString(cursor.getColumnIndexOrThrow(
                            MeetingPlaceEntry.COLUMN_NAME_THUMBNAIL_SOURCE
                    ));

                    // Compares the saved stamp pushed six months ahead with now. Expired rows are
                    // reported but not deleted here.
                    if (DateUtils.getSixMonthFromNow(expiry_date) < Constants.getSystemTimeMillis()) {
                        callback.onMeetingExpired();
                    } else {
                        currentPlacesData.setPlaceId(place_id);
                        currentPlacesData.setName(name);
                        currentPlacesData.setAddress(address);
                        currentPlacesData.setLatitude(latitude);
                        currentPlacesData.setLongitude(longitude);
                        currentPlacesData.setMainPhotoUrl(main_photo_url);
                        currentPlacesData.setThumbnail_source(meeting_thumbnail_source);

                        callback.onMeetingsLoaded(currentPlacesData);
                    }
                }
            }

            if(cursor != null){
                cursor.close();
            }

            // Null only when no row matched the place id.
            if(currentPlacesData == null){
                callback.onDataNotAvailable();
            }

        }
        catch(IllegalStateException e){
            // Only IllegalStateException is turned into onDataNotAvailable; other exceptions reach
            // the caller.
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void updateImageUrl(String place_id, String imageUrl) {
        checkDataBase();
        try{
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            String where = MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + "=?";
            String [] selection = {place_id};

            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_MAIN_PHOTO_URL, imageUrl);
            // Marks the photo as user-supplied. Other columns, the expiry stamp included, stay
            // unchanged.
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_THUMBNAIL_SOURCE,"user");

            db.update(MeetingPlaceEntry.TABLE_NAME,values,where,selection);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deleteImageUrl(String place_id) {
        checkDataBase();
        try{
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            String where = MeetingPlaceEntry.COLUMN_NAME_PLACE_ID + "=?";
            String [] selection = {place_id};

            // Clears the URL to an empty string rather than null, and sets the source marker to
            // "none".
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_MAIN_PHOTO_URL, "");
            values.put(MeetingsPersistanceContract.MeetingPlaceEntry.COLUMN_NAME_THUMBNAIL_SOURCE,"none");

            db.update(MeetingPlaceEntry.TABLE_NAME,values,where,selection);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
}
