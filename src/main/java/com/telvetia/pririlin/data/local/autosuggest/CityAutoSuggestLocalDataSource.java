/*
 * Reads city and neighborhood suggestions, coordinates, country codes and time zones from a
 * prepackaged SQLite database, and writes city viewports back into it. Most methods share one
 * database handle field, reopening it only when it is null or closed, and every callback is
 * invoked on the calling thread before the method returns. A suggestion search first runs a city
 * query capped at ten rows; when neighborhoods are requested it hands that list to a second query
 * that fills or replaces slots, sorts the merged list and fires the callback. Lookup methods read
 * every row with the given id and keep the value from the last matching row.
 */
package com.telvetia.pririlin.data.local.autosuggest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.local.autosuggest.CityAutosuggestContract.CityAutosuggestEntry;
import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.utils.Logr;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * This class is used for fetching data from local database for city autosuggests
 */
public class CityAutoSuggestLocalDataSource extends SQLiteAssetHelper implements
        CityAutoSuggestDataSource, CityAutoSuggetsDataSourceTest {

    /**
     * The keyword has no leading space and is appended right after "LIKE (?)", producing "LIKE
     * (?)or ..."; SQLite still separates the tokens at the closing parenthesis, so any edit must
     * keep that parenthesis or add a space.
     */
    private final String OR = "or ";
    private final static String COMMA_SEP = ",";
    /**
     * Shared by all query methods; most reopen it through getReadableDatabase only when it is null
     * or closed, so one connection serves successive calls.
     */
    private SQLiteDatabase db;
    private Context context;

    /**
     * database name
     */
    private static final String DATABASE_NAME = "PririlinAutosuggest.db";

    /**
     * database version
     */
    private static final int DATABASE_VERSION = 5;

    /**
     * SQLiteAssetHelper opens the database named by DATABASE_NAME, copying it from the app's
     * packaged assets when no device copy exists yet.
     */
    public CityAutoSuggestLocalDataSource(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // With forced upgrade, raising DATABASE_VERSION replaces the device copy with the packaged
        // file instead of running upgrade scripts, so viewports written by saveViewportsWithCities
        // do not carry over to the new version.
        setForcedUpgrade();
    }

    /**
     * To get city autoSuggests for query, if query length is less than 3 only searching on accent city name and
     * country name else chances of getting very huge number of results.
     *
     * @param getAutoSuggestCallback receives the results
     * @param query text typed by the user
     * @param isSearchByCityHotel if true neighborhood suggestions are added to the list
     */
    @Override
    public void getAllCityAutoSuggests(GetAutoSuggestCallback getAutoSuggestCallback,
                                       String query, boolean isSearchByCityHotel) {

        if(db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }

        List<CityAutoSuggest> cityAutoSuggests= new ArrayList<>();

        // MIN(position) turns the query into an aggregate; with GROUP BY entryId, SQLite takes the
        // other bare columns from the row holding the smallest position, so each entry yields
        // exactly one row.
        String[] projection = {
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_CITY_NAME,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT,
                "MIN(" + CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_POSITION + ")",
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_CODE,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LATITUDE,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LONGITUDE,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_CITYVIEWPORT,
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_CITYTIMEZONE
        };

        String whereClause;
        String[] selectionArgs;
        // A short query such as "pa" binds "pa%" three times, a prefix match on accent city name,
        // country name or accent country name; an empty query binds "%" and matches every row with
        // a non-null value in any of them.
        if (query.length() < 3) {
            String selection = CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_CITY_NAME +
                    " LIKE (?)" + OR +
                    CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME +
                    " LIKE (?)" + OR +
                    CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME +
                    " LIKE (?)";
            whereClause = selection;
            selectionArgs = new String[]{query + "%", query + "%", query + "%"};
        }else{
            // A longer query such as "par" binds "% par%", matching queryField wherever a space is
            // followed by the text; a queryField that begins with "par" with no space before it
            // does not match.
            String selection = CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_QUERY_FIELD + " LIKE (?)";
            selectionArgs = new String[]{"% " + query + "%"};
            whereClause = selection;
        }
        // LIMIT rides on the ORDER BY text, so at most ten entries come back, highest hotel count
        // first.
        String sortOrder =
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT + " DESC LIMIT 10";

        // Columns follow the projection order; the MIN expression's result column is named after
        // the expression itself and is never read back below.
        String selectQuery = "SELECT " + projection[0]+","+ projection[1]+","+ projection[2]
                +","+ projection[3]+","+projection[4]+","+ projection[5]+","+
                projection[6]+","+ projection[7]+","+projection[8]+","+ projection[9]+","+
                projection[10]+
                " FROM " + CityAutosuggestContract.CityAutosuggestEntry.TABLE_NAME + " WHERE " + whereClause + " Group By " +
                CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + " Order By " + sortOrder;
        Cursor cursor;
        cursor =db.rawQuery(selectQuery, selectionArgs);

        if(cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String entryId = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID));
                String countryName = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME));
                String accentCountryName = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME));
                String accentCityName = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_CITY_NAME));
                String hotelCount = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT));
                String countryCode = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_CODE));
                String latitude = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LATITUDE));
                String longitude = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LONGITUDE));
                String cityViewPort = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_CITYVIEWPORT));
                String cityTimeZone = cursor.getString(
                        cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_CITYTIMEZONE));
                // Integer.valueOf throws NumberFormatException for a null or non-numeric hotel
                // count; that row is logged and dropped, so the list can be shorter than the row
                // count.
                try {
                    CityAutoSuggest cityAutoSuggest = new CityAutoSuggest(entryId, countryName,
                            accentCountryName, "", accentCityName,
                            Integer.valueOf(hotelCount));
                    // Type 0 marks a city; neighborhood entries built below use 1.
                    cityAutoSuggest.setTypeOfAutoSuggest(0); // city
                    cityAutoSuggest.setCountryCode(countryCode);
                    cityAutoSuggest.setLatitude(latitude);
                    cityAutoSuggest.setLongitude(longitude);
                    cityAutoSuggest.setMap(cityViewPort);
                    cityAutoSuggest.setCityTimezone(cityTimeZone);
                    cityAutoSuggests.add(cityAutoSuggest);
                } catch (NumberFormatException ex) {
                    Logr.e("Exception ", ex);
                }
            }
        }

        if(cursor != null){
            cursor.close();
        }

        Logr.d("City auto suggest local total-"+cityAutoSuggests.size()+" >>"+cityAutoSuggests.toString());
        // With the flag set this method does not fire the callback itself; the neighborhood method
        // fires it with the merged list, or never if it throws.
        if(isSearchByCityHotel){
            getAllNeighborhoodAutoSuggest(query,getAutoSuggestCallback, cityAutoSuggests);
        }else
            getAutoSuggestCallback.onAutoSuggestLoaded(cityAutoSuggests);
    }

    /**
     * Selects all columns for the id; if several rows share it the last row's code wins, and a
     * null or empty code reports onDataNotAvailable. The callback runs before the cursor closes.
     * An IllegalStateException from opening or reading reports onDataNotAvailable; other
     * exceptions propagate to the caller.
     */
    @Override
    public void getCityCountryCode(GetAutoSuggestCallback getAutoSuggestCallback, String cityId) {
        if (db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }
        String countryCode = "";
        try {
            String WHERE =
                    CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + "=?";

            Cursor cursor;
            cursor = db.rawQuery("SELECT * FROM "+CityAutosuggestContract.CityAutosuggestEntry.TABLE_NAME +" WHERE " + WHERE,
                    new String[]{String.valueOf(cityId)});

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    countryCode = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_CODE));
                }
            }
            if(countryCode != null && !countryCode.isEmpty()){
                getAutoSuggestCallback.onCountryCodeLoaded(countryCode);
            }else {
                getAutoSuggestCallback.onDataNotAvailable();
            }
            if (cursor != null){
                cursor.close();
            }
        }catch (IllegalStateException e){
            getAutoSuggestCallback.onDataNotAvailable();
        }
    }

    /**
     * Selects only the time zone column for the id and passes the id back unchanged with the zone
     * string; a null or empty value, no row, or an IllegalStateException reports
     * onDataNotAvailable. This method never calls onError.
     */
    @Override
    public void getCityTimeZone(CityAutoSuggestDataSource.GetCityTimeZoneCallback getLatLongCallback, String cityId) {
        if (db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }
        String timeZone = "";
        try {
            String WHERE =
                    CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + "=?";

            Cursor cursor;
            cursor = db.rawQuery("SELECT " + CityAutosuggestEntry.COLUMN_NAME_CITYTIMEZONE +
                    " FROM "+CityAutosuggestContract.CityAutosuggestEntry.TABLE_NAME +" WHERE " + WHERE,
                    new String[]{String.valueOf(cityId)});

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    timeZone = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_CITYTIMEZONE));
                }
            }
            if(timeZone != null && !timeZone.isEmpty()){
                getLatLongCallback.onTimeZoneLoaded(cityId, timeZone);
            }else {
                getLatLongCallback.onDataNotAvailable();
            }

            if (cursor != null){
                cursor.close();
            }
        }catch (IllegalStateException e){
            getLatLongCallback.onDataNotAvailable();
        }
    }

    @Override
    public void getLatitudeLongitude(GetLatLongCallback getLatLongCallback, String cityId) {
        if (db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }
        String latitude = null;
        String longitude = null;
        // "US" survives only when no row matches; a matching row overwrites it with its stored
        // code, even a null one.
        String countryCode = "US";
        try {
            String WHERE =
                    CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + "=?";

            Cursor cursor;
            cursor = db.rawQuery("SELECT * FROM "+CityAutosuggestContract.CityAutosuggestEntry.TABLE_NAME +" WHERE " + WHERE,
                    new String[]{String.valueOf(cityId)});

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String lat =cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LATITUDE));
                    // An empty string counts as missing, so over several rows the last non-empty
                    // latitude and longitude win; if either is still missing after the loop,
                    // onDataNotAvailable is reported even when the other was found.
                    if(!lat.equals("")){
                        latitude = lat;
                    }
                    String lng = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LONGITUDE));
                    if(!lng.equals("")){
                        longitude = lng;
                    }
                    countryCode = cursor.getString(cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_CODE));
                }
            }
            if(latitude != null&& longitude != null){
                getLatLongCallback.onlatlongLoaded(latitude,longitude, countryCode);
            }else {
                getLatLongCallback.onDataNotAvailable();
            }
            if (cursor != null){
                cursor.close();
            }
        }catch (IllegalStateException e){
            getLatLongCallback.onDataNotAvailable();
        }
    }

    @Override
    public void saveAllCities() {

    }

    @Override
    public void deleteAllCityAutoSuggests() {

    }

    /**
     * Fills each TripCity in place from the row matching its getCityAutoSuggestId, then passes the
     * same list to the callback. A city with no row gets null coordinates and "US", and unlike
     * getLatitudeLongitude missing coordinates never trigger onDataNotAvailable. An empty list
     * reaches the callback untouched.
     */
    public void getAllCitiesLatitudeLongitude(GetLatLongWithMultipleCities getLatLongWithMultipleCities,
                                              ArrayList<TripCity> tripCities) {
        if (db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }

        try {
            // The last cursor is closed after the loop; each earlier cursor is closed before the
            // next query.
            Cursor cursor = null;
            for (TripCity tripCity : tripCities) {
                String WHERE =
                        CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + "=?";
                // Reset for every city so values from the previous city never carry over.
                String countryCode = "US";
                String latitude = null;
                String longitude = null;
                if (cursor != null) {
                    cursor.close();
                }
                cursor = db.rawQuery("SELECT * FROM " +
                        CityAutosuggestContract.CityAutosuggestEntry.TABLE_NAME + " WHERE " + WHERE,
                        new String[]{String.valueOf(tripCity.getCityAutoSuggestId())});

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String lat = cursor.getString(
                                cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LATITUDE));
                        if(!lat.equals("")){
                            latitude = lat;
                        }
                        String lng = cursor.getString(
                                cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_LONGITUDE));
                        if(!lng.equals("")){
                            longitude = lng;
                        }
                        countryCode = cursor.getString(cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_CODE));
                    }
                }
                tripCity.setCityLatitude(latitude);
                tripCity.setCityLongitude(longitude);
                tripCity.setCityCountryCode(countryCode);
            }
            // The callback receives the list before the final cursor is closed; an
            // IllegalStateException part way through reports onDataNotAvailable with earlier
            // cities already updated.
            getLatLongWithMultipleCities.onLatLongLoaded(tripCities);
            if(cursor != null){
                cursor.close();
            }
        } catch (IllegalStateException e) {
            getLatLongWithMultipleCities.onDataNotAvailable();
        }
    }

    /**
     * Get count of records in database
     *
     */
    public int countRecords(){
        // Unlike the other methods it calls getReadableDatabase unconditionally; SQLiteOpenHelper
        // hands back the already open database when there is one.
        db = getReadableDatabase();
        String countQuery = "SELECT count(*) from "+CityAutosuggestEntry.TABLE_NAME;
        Cursor cursor = db.rawQuery(countQuery, null);
        // count(*) without GROUP BY always yields exactly one row, so moveToFirst succeeds even on
        // an empty table and the result is 0.
        cursor.moveToFirst();
        int count= cursor.getInt(0);
        cursor.close();
        closeDB();
        return count;

    }

    /**
     * Count cities that have no latitude and longitude
     */
    public int countCitiesNoLatitudeLongitude(){
        if(db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }
        // Counts only rows where both columns equal the empty string; NULL = '' is not true in
        // SQL, so rows with null coordinates, or with only one empty column, are not counted.
        String countQuery = "SELECT count(*) from "+CityAutosuggestEntry.TABLE_NAME
                + " WHERE " + CityAutosuggestEntry.COLUMN_NAME_LATITUDE + " = \'" + ""
                + "\' AND " + CityAutosuggestEntry.COLUMN_NAME_LONGITUDE + " = \'"
                + ""+"\'";
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        closeDB();
        return count;
    }

    @Override
    public void saveViewportsWithCities(HashMap<String, String> cityDetails) {
        // The try wraps the whole loop, so the first failure prints its stack trace and leaves the
        // remaining ids unwritten.
        try {
            for (String cityId : cityDetails.keySet()) {
                // An already open handle, even one obtained from getReadableDatabase, is reused
                // for the update; only a null or closed one is replaced through
                // getWritableDatabase.
                if (db == null || !db.isOpen()) {
                    db = getWritableDatabase();
                }
                ContentValues values = new ContentValues();
                values.put(CityAutosuggestEntry.COLUMN_NAME_CITYVIEWPORT,
                        cityDetails.get(cityId));

                // Updates every row with that entryId; an id with no row changes nothing and
                // raises no error.
                db.update(CityAutosuggestContract.CityAutosuggestEntry.TABLE_NAME,
                        values, CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + "= ?", new String[]{cityId});
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * fetches neighborhood autosuggestions from database and merges them into the city list
     * @param query text typed by the user
     * @param getAutoSuggestCallback receives the merged list
     * @param cityAutoSuggests city autosuggestions already found
     */
    private void getAllNeighborhoodAutoSuggest(String query,
                                               GetAutoSuggestCallback getAutoSuggestCallback,
                                               List<CityAutoSuggest> cityAutoSuggests){

        if(db == null || !db.isOpen()) {
            db = getReadableDatabase();
        }

        try {
            int count = cityAutoSuggests.size();
            List<CityAutoSuggest> neighborhoodAutoSuggests= new ArrayList<>();

            String[] projection = {
                    CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID,
                    CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME,
                    CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME,
                    CityAutosuggestEntry.COLUMN_NAME_CITY_NAME,
                    "neighborhoodName",
                    CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT
            };

            String whereClause;
            String[] selectionArgs;
            // A short query binds a prefix match; "par" instead binds "% par%" and "par%",
            // matching a word after a space or the start of the name.
            if(query.length()<3){
                whereClause =
                        "neighborhoodName" + " LIKE (?)";
                selectionArgs = new String[]{query + "%"};

            }else {
                whereClause =
                        "neighborhoodName" + " LIKE (?) OR " +
                                "neighborhoodName" + " LIKE (?)";
                selectionArgs = new String[]{"% " + query + "%", query + "%"};
            }
            // Example: four cities give a limit of 6; nine cities give 3.
            String limit = String.valueOf(getLimit(count));
            String sortOrder =
                    CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT + " DESC"+ " LIMIT "+limit;


            // Grouping by entryId keeps one row per neighborhood id; the projection array supplies
            // only that group column, since the select reads every column.
            String selectQuery = "SELECT * FROM " + "neighborhoodAutoSuggest" +
                    " WHERE " + whereClause + " Group By "+projection[0] +" "+"ORDER By "+sortOrder +" COLLATE NOCASE";
            Cursor cursor;
            cursor =db.rawQuery(selectQuery, selectionArgs);

            if(cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String entryId = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID));
                    String countryName = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_COUNTRY_NAME));
                    String accentCountryName = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME));
                    String cityName = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestEntry.COLUMN_NAME_CITY_NAME));
                    String neighborhoodName = cursor.getString(
                            cursor.getColumnIndexOrThrow("neighborhoodName"));
                    String hotelCount = cursor.getString(
                            cursor.getColumnIndexOrThrow(CityAutosuggestContract.CityAutosuggestEntry.COLUMN_NAME_HOTEL_COUNT));
                    try {
                        // The city name comes from cityName rather than the accent column, and no
                        // coordinates, country code, viewport or time zone are set on neighborhood
                        // entries.
                        CityAutoSuggest neighborhoodAutoSuggest = new CityAutoSuggest(entryId, countryName,
                                accentCountryName, "", cityName, Integer.valueOf(hotelCount));
                        neighborhoodAutoSuggest.setTypeOfAutoSuggest(1);
                        neighborhoodAutoSuggest.setNeighborhoodName(neighborhoodName);
                        neighborhoodAutoSuggests.add(neighborhoodAutoSuggest);
                    } catch (NumberFormatException ex) {
                        Logr.e("NFE", ex);
                    }
                }
            }

            if(cursor != null){
                cursor.close();
            }

            // Slots from listCount onward take neighborhoods. With 4 cities, listCount is 4,
            // beyond index 3, so all neighborhoods are appended. With 9 cities, listCount is 7:
            // indexes 7 and 8 are overwritten and a third neighborhood is appended, keeping the
            // total at ten.
            int listCount = 10 - getLimit(count);
            if(neighborhoodAutoSuggests.size()>0) {
                for (CityAutoSuggest neighborhoodAutoSuggest : neighborhoodAutoSuggests) {
                    if(listCount > count-1){
                        cityAutoSuggests.add(neighborhoodAutoSuggest);
                    }else {
                        cityAutoSuggests.set(listCount,neighborhoodAutoSuggest);
                    }

                    listCount = listCount+1;
                }
            }

            // Order is decided by CityAutoSuggest's own comparison, not by the hotel-count ORDER
            // BY of either query.
            Collections.sort(cityAutoSuggests);
            getAutoSuggestCallback.onAutoSuggestLoaded(cityAutoSuggests);

        }catch (Exception ex){
            // Any exception here is logged without its details and the callback is never invoked,
            // so the caller receives no result at all.
            Logr.i("Exception in getting Neighborhood AutoSuggest");
        }
    }

    /***
     * to get the maximum limit of neighborhood autosuggest
     * @param citySize number of city autosuggests found
     * @return number of neighborhood results to query
     */
    private int getLimit(int citySize){
        // Seven or more cities cap neighborhoods at 3; fewer cities allow enough to reach ten,
        // e.g. 2 cities give 8.
        if(citySize>=7){
            return 3;
        }else {
            return 10-citySize;
        }
    }

    /***
     * to revert with final list
     * @param getAutoSuggestCallback receives the combined list
     * @param cityAutoSuggests city autosuggestions
     * @param neighborhoodAutoSuggests neighborhood autosuggestions
     */
    private void revertWithFinalList(GetAutoSuggestCallback getAutoSuggestCallback,
                                     List<CityAutoSuggest> cityAutoSuggests,
                                     List<CityAutoSuggest> neighborhoodAutoSuggests){
        // Unlike the merge in getAllNeighborhoodAutoSuggest, this appends every neighborhood after
        // every city with no cap on the total, then sorts.
        List<CityAutoSuggest> autoSuggests = new ArrayList<>();
        autoSuggests.addAll(cityAutoSuggests);
        autoSuggests.addAll(neighborhoodAutoSuggests);
        Collections.sort(autoSuggests);
        getAutoSuggestCallback.onAutoSuggestLoaded(autoSuggests);
    }

    /**
     * Does nothing; the database stays open between queries.
     */
    public void closeDB(){
    }
}
