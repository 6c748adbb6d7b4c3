/*
 * Stores and reads one time zone string per city in the TimeZone table of the database that
 * DbHelper provides. Every public method first calls checkDataBase, so a null helper is fetched
 * again, and then opens a writable database. Reads query by city id and report the result through
 * GetCityTimeZoneCallback. Writes insert a row holding the city id and the zone, and deletion
 * clears the whole table. Exceptions become onError, or are only printed in the save that takes no
 * callback.
 */
package com.telvetia.pririlin.data.local.time_zone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;

public class TimeZoneLocalDataSource implements TimeZoneDataSource {

    public TimeZoneLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    private DbHelper mDbHelper;
    private final String OR = "or ";
    private String tripsStatus = "";

    private Context context;

    //To check database has been killed in background
    private void checkDataBase(){
        if(mDbHelper == null){
            mDbHelper = DbHelper.getInstance(context);
        }
    }

    /*
    * Method to delete all city timezones from local DB
    * */
    @Override
    public void deleteCityTimeZone(DeleteTimeZoneCallBack callback) {
        checkDataBase();
        // This call sits outside the try, so a failure to open the database goes to the caller
        // instead of reaching onError.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            // With no WHERE clause, every city's stored zone is removed, and onTimeZoneDelete
            // fires only if execSQL does not throw.
            db.execSQL("DELETE FROM " + TimeZonePersistenceContract.TimeZoneEntry.TABLE_NAME);
            callback.onTimeZoneDelete();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /*
    * Method is used to get timezone value from database based on cityId
    * */
    @Override
    public void getCityTimeZone( GetCityTimeZoneCallback callback, String cityId) {
        checkDataBase();
        String timeZone = null;
        Cursor c = null;
        try {
            // Opening the database inside the try means an open failure reaches onError, and the
            // finally block still runs.
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            c = db.query(TimeZonePersistenceContract.TimeZoneEntry.TABLE_NAME, null,

                    TimeZonePersistenceContract.TimeZoneEntry.COLUMN_NAME_CITY_AUTO_SUGGESTION_ID + "=?", new String[]{cityId},
                    null, null, null);

            // timeZone ends up holding the value from the last matching row that was read. For
            // rows "A" then "B" the result is "B", and if that value is NULL the method reports
            // onDataNotAvailable.
            if (c != null&& c.getCount()>0) {
                while (c.moveToNext()) {
                timeZone = c.getString(c.getColumnIndexOrThrow(
                        TimeZonePersistenceContract.TimeZoneEntry.COLUMN_NAME_CITY_TIME_ZONE));

                }
            }
            if (timeZone != null) {
                callback.onTimeZoneLoaded(cityId, timeZone);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            // The cursor is closed in the finally block on every path.
            callback.onError();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
    /*
    * Method is used to save timezone value for a cityId into database
    * */
    @Override
    public void saveCityTimeZone(SaveCityTimeZoneCallback callback, String cityId, String timeZone) {
        checkDataBase();
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TimeZonePersistenceContract.TimeZoneEntry.COLUMN_NAME_CITY_AUTO_SUGGESTION_ID, cityId);
            values.put(TimeZonePersistenceContract.TimeZoneEntry.COLUMN_NAME_CITY_TIME_ZONE, timeZone);
            // No existing row is checked, so each call adds another row for the city.
            // onTimeZoneLoaded then echoes the arguments rather than values read back from the
            // table.
            db.insert(TimeZonePersistenceContract.TimeZoneEntry.TABLE_NAME, null, values);
            callback.onTimeZoneLoaded(cityId, timeZone);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }
    }

    /**
     * Runs the same insert as saveCityTimeZone, but failures are only printed, so the caller
     * cannot tell whether the row was written.
     */
    @Override
    public void saveCityTimeZoneWithoutCallback(String cityId, String timeZone) {
        checkDataBase();
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TimeZonePersistenceContract.TimeZoneEntry.COLUMN_NAME_CITY_AUTO_SUGGESTION_ID, cityId);
            values.put(TimeZonePersistenceContract.TimeZoneEntry.COLUMN_NAME_CITY_TIME_ZONE, timeZone);
            db.insert(TimeZonePersistenceContract.TimeZoneEntry.TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
