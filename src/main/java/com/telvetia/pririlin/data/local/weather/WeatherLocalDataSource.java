/*
 * Caches weather responses per city in a SQLite table through the shared DbHelper. addWeatherData
 * inserts a row holding the response as Gson JSON and an expiry time, and getWeatherData returns
 * that JSON as a string. updateWeatherData overwrites the JSON and expiry of matching rows, and
 * deleteWeatherData clears the table. Reads and updates choose rows the same way: auto-suggest id
 * first, then city id, then exact latitude and longitude text. Each callback is invoked on the
 * caller's thread before the method returns.
 */
package com.telvetia.pririlin.data.local.weather;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;

public class WeatherLocalDataSource implements WeatherDataSource {
    private DbHelper mDbHelper;
    private Context context;
    /**
     * Created on first write and then reused; only addWeatherData and updateWeatherData use it.
     */
    private Gson gson;
    private  final String OR = "or ";

    public WeatherLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Re-fetches the helper if the field is null. addWeatherData and updateWeatherData call it
     * before opening the database.
     */
    private void checkDataBase() {
        if(mDbHelper == null)
            mDbHelper = DbHelper.getInstance(context);

    }

    @Override
    public void getWeatherData(GetResponseWeatherCallback callback, String cityId, String cityLatitude, String cityLongitude, String cityAutoSuggestId) {
        String itemId = null;
        String time = null;
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            String selection = null;
            String[] selectionArgs;

            // A non-null auto-suggest id wins even when cityId is also given. For example, cityId
            // "c1" with auto-suggest id "X" matches on "X" only. cityId is compared against the
            // city_name column.
            if(cityAutoSuggestId != null) {
                selection = WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_AUTOSUGGESTID + "=?";
                selectionArgs = new String[]{cityAutoSuggestId};
            }else if(cityId != null) {
                selection = WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_NAME + "=?";
                selectionArgs = new String[]{cityId};
            } else {
                selection = WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_LAT + "=? AND " + WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_LONG + "=?";
                selectionArgs = new String[]{String.valueOf(cityLatitude), String.valueOf(cityLongitude)};
            }

            String selectQuery = "SELECT * FROM " + WeatherPersistenceContract.WeatherEntry.TABLE_NAME + " WHERE "
                    + selection;
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

            if (cursor != null && cursor.getCount() > 0) {
                // The table has no unique key, so repeated addWeatherData calls can leave several
                // rows for one city; the loop keeps the values of the last row the cursor returns.
                while (cursor.moveToNext()) {
                    itemId = cursor.getString(cursor.getColumnIndexOrThrow(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CLIMATE_JSON));
                    time = cursor.getString(cursor.getColumnIndexOrThrow(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_TIME));
                }
            }
            // The callback runs inside the try, so an exception it throws is caught below and
            // followed by onDataNotAvailable.
            if (itemId != null) {
                callback.onWeatherResponseLoaded(itemId, time);
            } else {
                callback.onDataNotAvailable();
            }

            if (cursor != null) {
                cursor.close();
            }
        }catch (Exception e){
            Log.e("ExcpetiongetWeatherData",""+ e);
            callback.onDataNotAvailable();
        }

    }

    @Override
    public void addWeatherData(GetWeatherCallback callback, String cityId, String cityLatitude, String cityLongitude, WeatherResponse weatherResponse, String cityAutoSuggestId) {
        checkDataBase();
        try {
            SQLiteDatabase db = null;
            try {
                 db = mDbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_AUTOSUGGESTID, cityAutoSuggestId);
                values.put(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_NAME, cityId);
                values.put(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_LAT, cityLatitude);
                values.put(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_LONG, cityLongitude);
                if (gson == null)
                    gson = new Gson();
                values.put(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CLIMATE_JSON, gson.toJson(weatherResponse));
                // Stores an expiry moment rather than the insert time: the current time from
                // Constants.getSystemTimeMillis() plus Constants.CLIMATE_HIT_ONE_HOUR_EXPIRY,
                // written as decimal text. updateWeatherData computes it the same way.
                values.put(WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_TIME, String.valueOf(Constants.getSystemTimeMillis() + Constants.CLIMATE_HIT_ONE_HOUR_EXPIRY));


                // Always adds a new row, even if the city is already cached; refreshing an
                // existing entry goes through updateWeatherData.
                db.insert(WeatherPersistenceContract.WeatherEntry.TABLE_NAME, null, values);
                callback.onWeatherLoaded(weatherResponse);
            } finally {
                // The database belongs to the singleton helper, so it is left open.
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onDataNotAvailable();
        }
    }

    /**
     * Overwrites the JSON and expiry of every row matching the key. The key is chosen with the
     * same priority as getWeatherData, so both methods touch the same rows.
     */
    @Override
    public void updateWeatherData(GetUpdatedResponseWeatherCallback callback, String cityId, String cityLatitude, String cityLongitude, WeatherResponse weatherResponse, String cityAutoSuggestId) {
        checkDataBase();
        // Opened outside the try, so a failure to open the database propagates to the caller
        // instead of reaching onDataNotAvailable.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            String selection = null;
            String[] selectionArgs;

            if(cityAutoSuggestId != null) {
                selection = WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_AUTOSUGGESTID + "=?";
                selectionArgs = new String[]{cityAutoSuggestId};
            }
            else if(cityId != null) {
                selection = WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_NAME + "=?";
                selectionArgs = new String[]{cityId};
            } else {
                selection = WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_LAT + "=? AND " + WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CITY_LONG + "=?";
                selectionArgs = new String[]{String.valueOf(cityLatitude), String.valueOf(cityLongitude)};
            }
            if (gson == null)
                gson = new Gson();
            String jsonString = gson.toJson(weatherResponse);
            String time  = String.valueOf(Constants.getSystemTimeMillis() + Constants.CLIMATE_HIT_ONE_HOUR_EXPIRY);
            String updateQuery = "UPDATE " + WeatherPersistenceContract.WeatherEntry.TABLE_NAME + " SET "
                    + WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_CLIMATE_JSON + "=?,"
                    + WeatherPersistenceContract.WeatherEntry.COLUMN_NAME_TIME + "=?"
                    + " WHERE " + selection;

            // Bind values: climate json, time, then the selection arguments
            Object[] bindArgs = new Object[selectionArgs.length + 2];
            // Placeholders are bound in SQL order. An auto-suggest key gives [json, time, id] of
            // length 3, and a coordinate key gives [json, time, lat, long] of length 4.
            bindArgs[0] = jsonString;
            bindArgs[1] = time;
            System.arraycopy(selectionArgs, 0, bindArgs, 2, selectionArgs.length);

            // execSQL does not report how many rows changed, so onWeatherResponseUpdated fires
            // even when no cached row matched the key.
            db.execSQL(updateQuery, bindArgs);
            callback.onWeatherResponseUpdated();
        }
        catch(Exception e){
            callback.onDataNotAvailable();
            e.printStackTrace();
            Log.e("UPdatedException", "" + e.toString());
        }
    }

    @Override
    public void deleteWeatherData() {
        // Removes every cached row. The database is opened outside the try, so only a failure of
        // the DELETE itself is swallowed.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            String deleteTableQuery =
                    "DELETE FROM " + WeatherPersistenceContract.WeatherEntry.TABLE_NAME;
            db.execSQL(deleteTableQuery);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
