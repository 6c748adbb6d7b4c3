/*
 * Answers currency and country lookups from the bundled SQLite asset database
 * country_currencies.db, opened through SQLiteAssetHelper. Each lookup lazily opens a readable
 * handle into the shared db field and runs a raw query on the CurrenciesCountry table. It then
 * walks the cursor and reports through the caller's callback before closing the cursor. An
 * IllegalStateException from the query or cursor is routed to the callback's failure path instead
 * of propagating.
 */
package com.telvetia.pririlin.data.local.currencycountry;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.utils.Logr;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyCountryLocalDataSource  extends SQLiteAssetHelper implements CurrencyCountryDataSource {
  /**
   * Cached readable handle shared by all methods; each one reopens it when it is null or has been
   * closed.
   */
  private SQLiteDatabase db;
  /**
   * Passed to SQLiteAssetHelper as the schema version of the bundled asset.
   */
  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "country_currencies.db";


  public CurrencyCountryLocalDataSource(Context context) {
    // No cursor factory is supplied, so the default Cursor type is used.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void getCurrencyCodeFromCountryCode(GetCurrencyCodeCallback callback,String country_iso_code) {
    if (db == null || !db.isOpen()) {
      db = this.getReadableDatabase();
    }
    String currencyCode = null;

    try {
      String where = CurrencyCountryPersistenceContract.CurrencyCountry.COLUMN_NAME_COUNTRY_ISO_CODE + "=?";
      String selectQuery = "SELECT * FROM " + CurrencyCountryPersistenceContract.CurrencyCountry.TABLE_NAME + " WHERE " + where;
      Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(country_iso_code)});
      if (cursor != null && cursor.getCount() > 0) {
        // When several rows share the country code, the loop keeps overwriting, so the last row's
        // currency code is the one reported.
        while (cursor.moveToNext()) {
          currencyCode = cursor.getString(cursor.getColumnIndexOrThrow(CurrencyCountryPersistenceContract.CurrencyCountry.COLUMN_NAME_CURRENCY_CODE));
        }
      }
      // A null or empty currency value is treated the same as no matching row.
      if (currencyCode != null && !currencyCode.isEmpty()) {
        callback.onCurrencyCode(currencyCode);
      }else{
        callback.onDataNotAvailable();
      }
      if (cursor != null) {
        cursor.close();
      }
    } catch (IllegalStateException ex){
      callback.onDataNotAvailable();
    }
  }

  @Override
  public void getCountryCodeFromCurrencyCode(GetCountryCodeCallback callback,String currencyCode) {
    if (db == null || !db.isOpen()) {
      db = this.getReadableDatabase();
    }
    String country_iso_code = null;
    ArrayList<String> list=new ArrayList<>();
    try {
      String where = CurrencyCountryPersistenceContract.CurrencyCountry.COLUMN_NAME_CURRENCY_CODE + "=?";
      String selectQuery = "SELECT * FROM " + CurrencyCountryPersistenceContract.CurrencyCountry.TABLE_NAME + " WHERE " + where;

      // A currency used by several countries yields one list entry per matching row, in cursor
      // order.
      Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(currencyCode)});
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          country_iso_code = cursor.getString(cursor.getColumnIndexOrThrow(CurrencyCountryPersistenceContract.CurrencyCountry.COLUMN_NAME_COUNTRY_ISO_CODE));
          list.add(country_iso_code);
        }
      }
      // Called even when no row matched, in which case the list is empty.
      callback.onCurrencyCode(list);
      if (cursor != null) {
        cursor.close();
      }
    } catch (IllegalStateException ex){
      // On failure the list holds whatever codes were read before the exception.
      callback.onCurrencyCode(list);
    }
  }

  @Override
  public void getCurrencyCodeFromTripList(GetCurrencyCodeListCallback callback,List<TripCity> mTripCityList) {
    Map<String, String> currency_code_list = new HashMap<String, String>();

    if (db == null || !db.isOpen()) {
      db = this.getReadableDatabase();
    }
    String currencyCode = null;

    try {
      // Reads the whole table without a filter, building a map from country ISO code to currency
      // code; a repeated country code keeps the currency of its last row.
      String selectQuery = "SELECT * FROM " + CurrencyCountryPersistenceContract.CurrencyCountry.TABLE_NAME;
      Cursor cursor = db.rawQuery(selectQuery, null);
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          String country_iso_code = cursor.getString(cursor.getColumnIndexOrThrow(CurrencyCountryPersistenceContract.CurrencyCountry.COLUMN_NAME_COUNTRY_ISO_CODE));
           currencyCode = cursor.getString(cursor.getColumnIndexOrThrow(CurrencyCountryPersistenceContract.CurrencyCountry.COLUMN_NAME_CURRENCY_CODE));
          currency_code_list.put(country_iso_code,currencyCode);
        }
      }
      // Success depends only on the currency code of the last row read, so an empty table, or a
      // last row with an empty code, reports onDataNotAvailable even when earlier rows filled the
      // map.
      if (currencyCode != null && !currencyCode.isEmpty()) {
        callback.onCurrencyCodeList(currency_code_list);
      }else{
        callback.onDataNotAvailable();
      }
      if (cursor != null) {
        cursor.close();
      }
    } catch (IllegalStateException ex){
      callback.onDataNotAvailable();
    }
  }



  /**
   * Returns the table's row count, or 0 when the count query fails, in which case the exception is
   * logged.
   */
  public int countRecords() {
    if (db == null || !db.isOpen()) {
      db = this.getReadableDatabase();
    }
    String countQuery = "SELECT count(*) from " + CurrencyCountryPersistenceContract.CurrencyCountry.TABLE_NAME;
    Cursor cursor = db.rawQuery(countQuery, null);
    int count = 0;
    try {
      cursor.moveToFirst();
      count = cursor.getInt(0);
    } catch (Exception ex) {
      Logr.e("Error in Counting Record currency country info ", ex);
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      // closeDB receives the shared handle after the cursor is closed, whether or not counting
      // succeeded.
      closeDB(db);
    }
    return count;
  }

  public void closeDB(SQLiteDatabase db) {
  }
}
