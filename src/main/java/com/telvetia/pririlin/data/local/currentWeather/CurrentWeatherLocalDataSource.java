/*
 * Caches current weather responses per city in the weather_current table of the database held by
 * DbHelper. Each response is stored as Gson JSON alongside the city key columns and a time value
 * of Constants.getSystemTimeMillis() plus Constants.CLIMATE_HIT_EXPIRY. Reads and updates pick
 * rows by the first key the caller supplies: the auto-suggest id, else the city name, else
 * latitude and longitude together. An exception thrown inside a method's try block is logged or
 * printed, and add, get and update then call their failure callback.
 */
package com.telvetia.pririlin.data.local.currentWeather;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;

public class CurrentWeatherLocalDataSource implements CurrentWeatherDataSource {
  /**
   * Created lazily on the first add or update and then reused.
   */
  private Gson gson;
  private Context context;
  /**
   * Obtained through DbHelper.getInstance with the stored context; checkDataBase fetches it again
   * whenever the field is null.
   */
  private DbHelper mDbHelper;
  private  final  String orClause="or ";

  public CurrentWeatherLocalDataSource(Context context) {
    this.mDbHelper = DbHelper.getInstance(context);
    this.context=context;
  }
  private void checkDataBase(){
    if(mDbHelper == null) {
      this.mDbHelper = DbHelper.getInstance(context);
    }
  }

  @Override
  public void addWeatherData(GetWeatherCallback callback, String cityName, String city_lat, String city_long, WeatherResponse weatherResponse,String city_auto_suggest_id) {
    checkDataBase();
    // The database comes from the shared helper, so it is left open after the insert.
    try {
      SQLiteDatabase db = mDbHelper.getWritableDatabase();
      // Create a new map of values, where column names are the keys
      ContentValues values = new ContentValues();
     // Nothing checks for an existing row first, and the table has no key, so adding for a city
     // that is already cached inserts a second row; getWeatherData then reports whichever match
     // its cursor yields last.
     values.put(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_AUTOSUGGESTID, city_auto_suggest_id);
      values.put(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_NAME, cityName);
      values.put(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_LAT, city_lat);
      values.put(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_LONG, city_long);
      if (gson==null){
        gson=new Gson();
      }
      values.put(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CLIMATE_JSON,  gson.toJson(weatherResponse));
      // Stores Constants.getSystemTimeMillis() plus Constants.CLIMATE_HIT_EXPIRY as a decimal
      // string; updateWeatherData writes the same expression, so the column always reflects the
      // latest write shifted by that constant.
      values.put(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_TIME, String.valueOf(Constants.getSystemTimeMillis()+Constants.CLIMATE_HIT_EXPIRY));
      // Insert the new row
      db.insert(CurrentWeatherPersistenceContract.WeatherCurrentEntry.TABLE_NAME, null, values);
      // The callback receives the caller's own response object, not data read back from the table.
      callback.onWeatherLoaded(weatherResponse);
    } catch (Exception e) {
      e.printStackTrace();
      callback.onDataNotAvailable();
    }
  }

  @Override
  public void deleteWeatherData() {
    // Removes every row for every city; nothing reports completion, and an SQL error is only
    // printed.
    SQLiteDatabase db = mDbHelper.getWritableDatabase();
    try {
      db.execSQL("DELETE FROM " + CurrentWeatherPersistenceContract.WeatherCurrentEntry.TABLE_NAME);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void getWeatherData(GetResponseWeatherCallback callback, String cityName, String city_lat, String city_long, String city_auto_suggest_id) {
    try {
      SQLiteDatabase db = mDbHelper.getWritableDatabase();
      String where = null;
      String[] whereArgs;
      // Key precedence: a non-null auto-suggest id wins, otherwise a non-null city name, otherwise
      // both coordinates must match. For example, a null id and the name Lyon produce city_name=?
      // bound to Lyon.
      if(city_auto_suggest_id !=null){
        where = CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_AUTOSUGGESTID + "=?";
        whereArgs = new String[]{city_auto_suggest_id};
      }else if(cityName !=null){
        where = CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_NAME + "=?";
        whereArgs = new String[]{cityName};
      }else{
        where = CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_LAT + "=? AND " + CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_LONG + "=?";
        // String.valueOf keeps both bound arguments non-null, turning a null coordinate into the
        // text null.
        whereArgs = new String[]{String.valueOf(city_lat), String.valueOf(city_long)};
      }

      String selectQuery = "SELECT * FROM " + CurrentWeatherPersistenceContract.WeatherCurrentEntry.TABLE_NAME + " WHERE " + where;
      Cursor cursor = db.rawQuery(selectQuery, whereArgs);
      String resultJson=null;
      String timeStamps=null;

      if (cursor != null && cursor.getCount() > 0) {
        // With several matching rows the loop overwrites, so the JSON and time of the last row
        // returned are reported.
        while (cursor.moveToNext()) {
          resultJson = cursor.getString(cursor.getColumnIndexOrThrow(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CLIMATE_JSON));
          timeStamps = cursor.getString(cursor.getColumnIndexOrThrow(CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_TIME));
        }
      }
      // Only the JSON decides success; the time string is passed on as read and may be null.
      if (resultJson != null) {
        callback.onWeatherResponseLoaded(resultJson,timeStamps);
      } else {
        callback.onDataNotAvailable();
      }
      if (cursor != null) {
        cursor.close();
      }

    } catch (Exception e) {
      Log.e("ExcpetiongetWeatherData",""+e);
      callback.onDataNotAvailable();
    }
  }

  @Override
  public void updateWeatherData(GetUpdatedResponseWeatherCallback callback, String cityName, String city_lat, String city_long, WeatherResponse weatherResponse,String city_auto_suggest_id) {
    checkDataBase();
    SQLiteDatabase db = mDbHelper.getWritableDatabase();
    try {
      String where = null;
      String[] whereArgs;
      if(city_auto_suggest_id !=null){
        where = CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_AUTOSUGGESTID + "=?";
        whereArgs = new String[]{city_auto_suggest_id};
      }else if(cityName !=null){
        where = CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_NAME + "=?";
        whereArgs = new String[]{cityName};
      }else{
        where = CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_LAT + "=? AND " + CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CITY_LONG + "=?";
        whereArgs = new String[]{String.valueOf(city_lat), String.valueOf(city_long)};
      }
      if (gson==null){
        gson=new Gson();
      }
      // The new values come first, followed by the WHERE arguments
      Object[] bindArgs = new Object[whereArgs.length + 2];
      // Placeholder order in the UPDATE is JSON, time, then the key values. For an id lookup,
      // whereArgs has length 1 and bindArgs is [json, time, id]; for coordinates it has length 2
      // and bindArgs is [json, time, lat, long].
      bindArgs[0] = gson.toJson(weatherResponse);
      bindArgs[1] = String.valueOf(Constants.getSystemTimeMillis()+Constants.CLIMATE_HIT_EXPIRY);
      System.arraycopy(whereArgs, 0, bindArgs, 2, whereArgs.length);
      // execSQL returns no affected-row count, so onWeatherResponseUpdated fires even when the key
      // matched no row and nothing changed.
      db.execSQL("UPDATE " + CurrentWeatherPersistenceContract.WeatherCurrentEntry.TABLE_NAME + " SET " + CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_CLIMATE_JSON + "=?," +
              CurrentWeatherPersistenceContract.WeatherCurrentEntry.COLUMN_NAME_TIME + "=? WHERE " + where, bindArgs);
      callback.onWeatherResponseUpdated();

    } catch (Exception e) {
      callback.onDataNotAvailable();
      e.printStackTrace();
      Log.e("UPdatedException",""+e.toString());

    }

  }


}
