/*
 * Serves neighborhood autosuggest lookups from a prebuilt SQLite database shipped as an asset and
 * opened through SQLiteAssetHelper at version 5. getAllNeighborhoodAutoSuggests builds a LIKE
 * query on the neighborhood name and keeps one row per entry id. It returns the ten entries with
 * the most hotels and reports the result through the callback. The db field is shared by
 * countRecords and the lookup, and is reopened lazily when it is null or closed. The write methods
 * do nothing here, because the data comes only from the asset.
 */
package com.telvetia.pririlin.data.local.autosuggest.neighborhoods;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.model.autosuggest.NeighborhoodAutoSuggest;
import com.telvetia.pririlin.utils.Logr;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodAutoSuggestLocalDataSource extends SQLiteAssetHelper implements NeighborhoodAutoSuggestDataSource {

    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "PririlinAutosuggest.db";
    private static final String COMMA_SEP = ",";
    private SQLiteDatabase db;
    private Context context;

    public NeighborhoodAutoSuggestLocalDataSource(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // With forced upgrade, raising DATABASE_VERSION replaces the installed database with the
        // asset copy instead of running upgrade scripts.
        setForcedUpgrade();
    }

    public void closeDB() {
    }

    @Override
    public int countRecords() {
        db = getReadableDatabase();
        final String sql = "SELECT count(*) from neighborhoodAutoSuggest";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        // closeDB is empty, so db stays open and the next lookup reuses it.
        closeDB();
        return count;
    }

    @Override
    public void deleteAllNeighborhoodsAutoSuggests() {
    }

    @Override
    public void saveAllNeighborhoods() {
    }

    @Override
    public void getAllNeighborhoodAutoSuggests(GetAutoSuggestCallback callback, String query) {
        // Reopens only when needed, so repeated lookups share one connection.
        if (db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }

        List<NeighborhoodAutoSuggest> autoSuggestList = new ArrayList<>();

        String[] projection = {
                NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID,
                NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME,
                NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME,
                NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_NEIGHBORHOOD_NAME,
                NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT,
                "MIN(" + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_POSITION + ")"
        };

        String[] whereArgs;

        // Short input matches only names that start with it, e.g. "ba" becomes "ba%". Input of 3
        // or more characters also matches the start of any later word, e.g. "bar" gives "% bar%"
        // or "bar%".
        if (query.length() < 3) {
            whereArgs = new String[]{
                    query + "%"
            };
        } else {
            whereArgs = new String[]{
                    "% " + query + "%",//leading space matches the start of a later word in the name
                    query + "%"
            };
        }

        final String sql = "SELECT "
                + projection[0] + ","
                + projection[1] + ","
                + projection[2] + ","
                + projection[3] + ","
                + projection[4] + ","
                + projection[5]
                + " FROM " + NeighborhoodAutosuggestContract.CityAutosuggestEntry.TABLE_NAME
                + " WHERE " + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_NEIGHBORHOOD_NAME + " LIKE (?)"
                + (whereArgs.length > 1 ? " OR " + NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_NEIGHBORHOOD_NAME + " LIKE (?)" : "")
                + " Group By " + projection[0]
                + " ORDER BY " + projection[4] + " DESC LIMIT 10";

        Cursor cursor = db.rawQuery(sql, whereArgs);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String entryId = cursor.getString(cursor.getColumnIndexOrThrow(NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID));
                    String countryName = cursor.getString(cursor.getColumnIndexOrThrow(NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME));
                    String accentCountryName = cursor.getString(cursor.getColumnIndexOrThrow(NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME));
                    // The neighborhood name goes into cityName and fills the fifth constructor
                    // argument, with an empty string as the fourth.
                    String cityName = cursor.getString(cursor.getColumnIndexOrThrow(NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_NEIGHBORHOOD_NAME));
                    String hotelCount = cursor.getString(cursor.getColumnIndexOrThrow(NeighborhoodAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT));

                    NeighborhoodAutoSuggest neighborhoodAutoSuggest = new NeighborhoodAutoSuggest(entryId, countryName, accentCountryName, "", cityName
                            , hotelCount);
                    autoSuggestList.add(neighborhoodAutoSuggest);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        Logr.d("City auto suggest local total-" + autoSuggestList.size() + " >>" + autoSuggestList.toString());

        // Exactly one callback fires, and an empty result goes to onDataNotAvailable rather than
        // to an empty list.
        if (autoSuggestList.isEmpty()) {
            // No matching entries were found.
            callback.onDataNotAvailable();
        } else {
            callback.onAutoSuggestLoaded(autoSuggestList);
        }
    }

}
