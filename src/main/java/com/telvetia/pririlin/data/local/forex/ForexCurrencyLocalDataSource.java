/*
 * Stores two Forex objects as JSON text, plus two header strings, per trip and city in the table
 * from ForexPersistenceContract. updateOrInsertCityForex first deletes any row for that trip and
 * city, then inserts one new row, so the pair keeps a single row as long as writes go through it.
 * getCityForexCurrencies reads the rows for the pair back and parses both JSON columns with Gson.
 * It then reports the list with the headers, or a no-data signal.
 */
package com.telvetia.pririlin.data.local.forex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ForexCurrencyLocalDataSource implements ForexCurrencyDataSource {

    private DbHelper mDbHelper;
    private Context context;

    public ForexCurrencyLocalDataSource(Context appContext)
    {
        mDbHelper = DbHelper.getInstance(appContext);
        context = appContext;
    }

    private void checkDataBase()
    {
        if(mDbHelper==null)
        {
            mDbHelper = DbHelper.getInstance(context);
        }
    }

    @Override
    public void getCityForexCurrencies(GetForexCallback callback, String tripId, String cityId) {

        List<Forex> currencies = new ArrayList<>();
        String fromCurrencyHeader= "";
        String toCurrencyHeader = "";
        try {

            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            String whereClause = ForexPersistenceContract.ForexEntry.COLUMN_NAME_TRIP_ID
                    +"=?"+
                    " AND "
                    +ForexPersistenceContract.ForexEntry.COLUMN_NAME_CITY_UNIQUE_ID+"=?";

            // Both ids are bound as arguments. String.valueOf turns a null id into the text
            // "null", which is then matched as an ordinary value.
            Cursor c = db.rawQuery("SELECT * FROM " + ForexPersistenceContract.ForexEntry.TABLE_NAME + " WHERE " + whereClause,
                    new String[]{String.valueOf(tripId), String.valueOf(cityId)});

            Forex fromForex,toForex;
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String fromCurrency = c.getString(c.getColumnIndexOrThrow(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_ONE));
                    String toCurrency = c.getString(c.getColumnIndexOrThrow(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_TWO));

                    // The headers are overwritten for each row, so with several rows the values
                    // from the last row read are the ones reported.
                    fromCurrencyHeader = c.getString(c.getColumnIndexOrThrow(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_ONE_HEADER));
                    toCurrencyHeader = c.getString(c.getColumnIndexOrThrow(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_TWO_HEADER));

                    fromForex = new Gson().fromJson(fromCurrency, Forex.class);
                    toForex = new Gson().fromJson(toCurrency, Forex.class);

                    // Inserting at indexes 0 and 1 puts each row's pair ahead of earlier ones.
                    // Rows A then B give [B from, B to, A from, A to], so the last row read sits
                    // at 0 and 1.
                    currencies.add(0, fromForex);
                    currencies.add(1, toForex);
                }

            }

            // The callback runs before the cursor is closed.
            if(currencies.size()>0)
            {
                callback.onForexCurrenciesLoaded(currencies,fromCurrencyHeader,toCurrencyHeader);
            }
            else
            {
                callback.onDataNotAvailable();
            }

            if (c != null) {
                c.close();
            }

            return;
        }
        catch (IllegalStateException e){
            // An IllegalStateException while reading is reported as no data.
            callback.onDataNotAvailable();
            return;
        }
    }

    @Override
    public void updateOrInsertCityForex(UpdateForexCallback callback, String tripId, String cityId, String fromCurrencyObject, String toCurrencyObject, String nameOfFirstCountry, String nameOfSecondCountry) {

        try {

            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            String whereClause = ForexPersistenceContract.ForexEntry.COLUMN_NAME_TRIP_ID
                    +"=?"+
                    " AND "
                    +ForexPersistenceContract.ForexEntry.COLUMN_NAME_CITY_UNIQUE_ID+"=?";

            // Deleting first makes this a replace: a second call for the same trip and city leaves
            // one row, not two.
            db.execSQL("DELETE FROM " + ForexPersistenceContract.ForexEntry.TABLE_NAME + " WHERE " + whereClause,
                    new Object[]{String.valueOf(tripId), String.valueOf(cityId)});

            ContentValues contentValues = new ContentValues();

            contentValues.put(ForexPersistenceContract.ForexEntry.COLUMN_NAME_TRIP_ID, tripId);
            contentValues.put(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CITY_UNIQUE_ID, cityId);

            contentValues.put(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_ONE, fromCurrencyObject);
            contentValues.put(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_TWO, toCurrencyObject);

            contentValues.put(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_ONE_HEADER, nameOfFirstCountry);
            contentValues.put(ForexPersistenceContract.ForexEntry.COLUMN_NAME_CURRENCY_TWO_HEADER, nameOfSecondCountry);

            // The return value of insert is not checked, so the callback reports an update even
            // when no row was written.
            db.insert(ForexPersistenceContract.ForexEntry.TABLE_NAME, null, contentValues);

            callback.onForexUpdated();
        }
        catch (IllegalStateException e)
        {
            // An IllegalStateException is also reported as onForexUpdated, so this method never
            // calls onError.
            callback.onForexUpdated();
        }
    }
}
