/*
 * Stores attraction search results in the attractionsForSearch SQLite table through a shared
 * DbHelper and answers lookups through the callbacks of AttractionSearchDataSource. Each saved
 * result is one JSON array of points of interest in a single text column, which every read pulls
 * out in two substr chunks and joins. getAttractionSearchData treats a row as stale once its
 * stored millisecond timestamp plus 30 minutes has passed and removes it through
 * deleteAttractionSearchData. The POI methods parse the array with Gson, locate an item by id, and
 * either return it or rewrite the whole array; all of this runs synchronously on the calling
 * thread.
 */
package com.telvetia.pririlin.data.local.attractionsearch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttractionSearchLocalDataSource implements AttractionSearchDataSource {

    /**
     * Obtained from DbHelper.getInstance in the constructor; checkDataBase fetches it again if it
     * has become null, but only addAttractionSearchData calls that check.
     */
    private DbHelper mDbHelper;
    private final String OR = "or ";
    private Date date;
    private Context context;
    /**
     * Created lazily by updateAttractionMapDataForPoi and reused across its calls, while the other
     * methods build their own Gson.
     */
    private Gson gson;

    public AttractionSearchLocalDataSource(Context context){
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
        date = new Date();
    }

    private void checkDataBase(){
        if(mDbHelper == null){
            mDbHelper = DbHelper.getInstance(context);
        }
    }


    /**
     * Looks up the saved result for one exact city, keyword and distance combination. With several
     * matching rows the loops keep the last row's text and timestamp, while count reports how many
     * rows matched. A non-empty result is returned with that count unless it has expired, in which
     * case the rows are deleted and the caller is told no data is available.
     */
    @Override
    public void getAttractionSearchData(@NonNull GetAttractionsSearchCallback getAttractionsCallback, String cityId, String keyword, String maxDistance) {
        int count = 0;
        // Starting empty means a missing row and a stored empty string both end in
        // onDataNotAvailable.
        String attractions = "";
        String timestamps = "";
        // The database belongs to the shared helper, so it is left open when the block ends.
        try { SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String conditions ="city_id=?" + " AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_SEARCH_KEYWORD + "=?" + " AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_MAX_DISTANCE + "=?";
            String[] conditionArgs = { String.valueOf(cityId), String.valueOf(keyword), String.valueOf(maxDistance) };

            // The attractions column is read in two substr chunks, like getAttractionFullMapData.
            String selectQueryAttractions = "SELECT substr(" +
                    AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS + ", 1, 1000000) as 'attractions', " +
                    AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_TIMESTAMPS +
                    " FROM " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                    " WHERE " + conditions;
            String selectQueryAttractions2 = "SELECT substr(" +
                    AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS + ", 1000001, 2000000) as 'attractions'" +
                    " FROM " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                    " WHERE " + conditions;
            // Both cursors are opened before either is read, and the second yields an empty string
            // for a value shorter than 1,000,001 characters, so short lists come back unchanged.
            Cursor cAttractions = db.rawQuery(selectQueryAttractions, conditionArgs);
            Cursor cAttractions2 = db.rawQuery(selectQueryAttractions2, conditionArgs);
            if (cAttractions != null && cAttractions.getCount() > 0){
                while (cAttractions.moveToNext()){
                    attractions = cAttractions.getString(cAttractions.getColumnIndexOrThrow(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS));
                    timestamps = cAttractions.getString(cAttractions.getColumnIndexOrThrow(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_TIMESTAMPS));
                }
            }
            // moveToLast takes the last row, as the first loop does, so the two chunks join into
            // one value; a 1,500,000-character list gives 1,000,000 characters from the first
            // query and the remaining 500,000 here.
            if (cAttractions2 != null && cAttractions2.moveToLast()){
                attractions = attractions.concat(cAttractions2.getString(cAttractions2.getColumnIndexOrThrow(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS)));
            }
            if (cAttractions2 != null) {
                cAttractions2.close();
            }
            String selectQueryCount = "SELECT " +
                    AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_CITY_ID +
                    " FROM " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                    " WHERE " + conditions;
            // Selects only city_id because just the number of matching rows is needed.
            Cursor cCount = db.rawQuery(selectQueryCount, conditionArgs);
            count = cCount.getCount();

            if(cAttractions != null) {
                cAttractions.close();
                cCount.close();
            }
                if (!attractions.isEmpty()){
                    Calendar calendar = Calendar.getInstance();
                    // A null timestamp leaves the calendar at the current time, and the check
                    // below then skips expiry, so such rows are always returned as loaded.
                    if(timestamps != null) {
                        calendar.setTime(new Date(Long.parseLong(timestamps)));
                    }
                    // Add buffer time of 30min for data change
                            calendar.add(Calendar.MINUTE, 30);
                   // A row is stale when its stored time plus 30 minutes is not after the current
                   // time: a row stamped 1,000,000 ms has a limit of 2,800,000 ms, so it is
                   // deleted once the clock reads 2,800,000 or more.
                   if(timestamps != null && calendar.getTime().getTime() <= Constants.getSystemTimeMillis()){
                        // Removes every row for this city, keyword and distance, and both outcomes
                        // of the delete map to onDataNotAvailable, so the caller sees the same
                        // result whether or not the delete succeeded.
                        deleteAttractionSearchData(new DeleteAttractionsSearchCallback() {
                            @Override
                            public void onAttractionsSearchDeleted() {
                                getAttractionsCallback.onDataNotAvailable();
                            }

                            @Override
                            public void onError() {
                                getAttractionsCallback.onDataNotAvailable();
                            }
                        }, cityId, keyword, maxDistance);
                    }
                    else {
                        getAttractionsCallback.onAttractionsSearchLoaded(attractions, cityId, count);
                    }
                }
                else {
                    getAttractionsCallback.onDataNotAvailable();
                }
        }
        catch (IllegalStateException err){
            // Only IllegalStateException becomes onDataNotAvailable; a timestamp that is not a
            // number throws NumberFormatException from Long.parseLong, which propagates to the
            // caller.
            getAttractionsCallback.onDataNotAvailable();
        }
    }

    /**
     * Finds one point of interest by id in the saved search text for a city, matching on city_id
     * only, so with rows for several keywords or distances each chunk loop keeps the last row's
     * text. It reports onAttractionsMapLoaded when the item has media, onNOPOIDataAvailable when
     * its media is null, and onDataNotAvailable when the text is empty or has no item with that
     * id.
     */
    @Override
    public void getAttractionFullMapData(AttractionsMapDataSource.GetFullAttractionsMapCallback getFullAttractionsCallback, String cityId, int poiId) {
        String attractions = "";
        try { SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String conditions ="city_id=?";
            String[] conditionArgs = { String.valueOf(cityId) };

            // substr positions in SQLite start at 1, so this chunk holds characters 1 through
            // 1,000,000 and query2 continues from 1,000,001.
            String query1 = "SELECT substr(" +
                    AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS +
                    ", 1, " + 1000000 + ") as 'rawQueryOne' " +
                    " FROM " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                    " WHERE " + conditions;
            String query2 = "SELECT substr(" +
                    AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS +
                    ", " +
                    (1 + 1000000) +
                    ", " +
                    2 * 1000000 +
                    ") as 'rawQueryTwo' " +
                    " FROM " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                    " WHERE " + conditions;

            Cursor cAttractions1 = db.rawQuery(query1, conditionArgs);
            Cursor cAttractions2 = db.rawQuery(query2, conditionArgs);
            String data1 = "";
            String data2 = "";
            if (cAttractions1 != null && cAttractions1.getCount() > 0){
                while (cAttractions1.moveToNext()){
                    data1 = cAttractions1.getString(cAttractions1.getColumnIndexOrThrow("rawQueryOne"));
                }
            }
            if (cAttractions2 != null && cAttractions2.getCount() > 0){
                while (cAttractions2.moveToNext()){
                    data2 = cAttractions2.getString(cAttractions2.getColumnIndexOrThrow("rawQueryTwo"));
                }
            }
            // Joining restores the text split by the two queries, and it must form one JSON array
            // of points of interest for the Gson parse below.
            attractions = data1.concat(data2);
            if (!attractions.isEmpty()){
                List<AttractionResponse.PointOfInterest> pointOfInterests = new ArrayList<>();
                // The anonymous TypeToken subclass captures the generic list type, letting Gson
                // build PointOfInterest elements instead of untyped maps.
                Type listType = new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>(){}.getType();
                pointOfInterests = new Gson().fromJson(attractions, listType);
                int pos = -1;
                // The first item with a matching id wins, so any later items with the same id are
                // ignored.
                for (int i = 0; i < pointOfInterests.size(); i++) {
                    if(pointOfInterests.get(i).getId() == poiId){
                        pos = i;
                        break;
                    }
                }
                if (pos != -1){
                    AttractionResponse.PointOfInterest desiredObject = pointOfInterests.get(pos);
                    if (desiredObject.media == null){
                        getFullAttractionsCallback.onNOPOIDataAvailable();
                    }
                    else {
                        getFullAttractionsCallback.onAttractionsMapLoaded(desiredObject, cityId);
                    }
                }
                else {
                    getFullAttractionsCallback.onDataNotAvailable();
                }
            }
            else {
                getFullAttractionsCallback.onDataNotAvailable();
            }
            // The cursors are closed only after the callback has already run.
            if(cAttractions1 != null) {
                cAttractions1.close();
            }
            if(cAttractions2 != null) {
                cAttractions2.close();
            }
        }
        catch (IllegalStateException err){
            // Only IllegalStateException maps to onError; other runtime failures, such as
            // malformed JSON rejected by Gson, propagate to the caller.
            getFullAttractionsCallback.onError();
        }
    }

    /**
     * Inserts a new row on each call, so saving the same city, keyword and distance twice leaves
     * two rows, which getAttractionSearchData counts. The saved callback follows the insert; if
     * any exception is thrown it is only printed and no callback is made.
     */
    @Override
    public void addAttractionSearchData(@NonNull GetAttractionsSearchCallback getAttractionsCallback,
                                        String attractions, String cityId, String keyword, String maxDistance, String timestamps) {

        checkDataBase();
        try { SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_CITY_ID, cityId);
            values.put(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS, attractions);
            values.put(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_SEARCH_KEYWORD, keyword);
            values.put(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_MAX_DISTANCE, maxDistance);
            values.put(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_TIMESTAMPS, timestamps);
            db.insert(AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME, null, values);
            getAttractionsCallback.onAttractionsSearchSaved();
        }
        catch (Exception err){
            err.printStackTrace();
        }
    }

    /**
     * Removes every row matching the city, keyword and distance, including duplicates left by
     * repeated inserts, and a delete that matches nothing still reports
     * onAttractionsSearchDeleted.
     */
    @Override
    public void deleteAttractionSearchData(@NonNull DeleteAttractionsSearchCallback deleteAttractionsCallback,
                                           String cityId, String keyword,String maxDistance) {
        
        try { SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String selection = AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_CITY_ID + " = ?" +
                    " AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_SEARCH_KEYWORD + " = ?" +
                    "AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_MAX_DISTANCE + " = ?";
            String[] selectionArgs = { cityId, keyword, maxDistance };
            db.delete(AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME, selection, selectionArgs);
            deleteAttractionsCallback.onAttractionsSearchDeleted();
        }
        catch (Exception err){
            deleteAttractionsCallback.onError();
            err.printStackTrace();
        }
    }

    /**
     * Replaces one point of interest, found by id, inside the saved list for a city, keyword and
     * distance, then writes the whole list back. The replacement receives the distance of the item
     * it replaces, so the stored distance survives whatever distance updatedData carried. It
     * reports onAttractionsMapUpdated with the new item, or onDataNotAvailable when the text is
     * empty, the id is absent or an IllegalStateException occurs.
     */
    @Override
    public void updateAttractionMapDataForPoi(@NonNull AttractionsMapDataSource.updatedAttractionsMapForPoiCallback updateMapAttractionsCallback,
                                              String cityId, int poiId, String keyword, String maxDistance, AttractionResponse.PointOfInterest updatedData) {
        try { SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // The row is chosen by city, keyword and distance, the same entry that is updated.
            String conditions ="city_id=?" + " AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_SEARCH_KEYWORD + "=?" + " AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_MAX_DISTANCE + "=?";

            // The attractions column is read in two substr chunks, like getAttractionFullMapData.
            String selectQuery = "SELECT substr(attractions, 1, 1000000) as 'attractions' FROM " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                    " WHERE " + conditions;
            String selectQuery2 = "SELECT substr(attractions, 1000001, 2000000) as 'attractions' FROM " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                    " WHERE " + conditions;
            Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(cityId), String.valueOf(keyword), String.valueOf(maxDistance) });
            Cursor cursor2 = db.rawQuery(selectQuery2, new String[]{ String.valueOf(cityId), String.valueOf(keyword), String.valueOf(maxDistance) });
            String attractions = "";
            if (cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    attractions = cursor.getString(cursor.getColumnIndexOrThrow(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS));
                }
            }
            // Same chunk joining as getAttractionSearchData, with both chunks taken from the last
            // matching row.
            if (cursor2 != null && cursor2.moveToLast()){
                attractions = attractions.concat(cursor2.getString(cursor2.getColumnIndexOrThrow(AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS)));
            }
            if (cursor2 != null) {
                cursor2.close();
            }
            if (!attractions.isEmpty()){
                if(gson == null){
                    gson = new Gson();
                }
                List<AttractionResponse.PointOfInterest> pointOfInterests = new ArrayList<>();
                Type listType = new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>(){}.getType();
                pointOfInterests = gson.fromJson(attractions, listType);
                int index = -1;
                String distance = "";
                for (int i = 0; i < pointOfInterests.size(); i++) {
                    if(pointOfInterests.get(i).getId() == poiId){
                        distance = pointOfInterests.get(i).getDistance();
                        index = i;
                        break;
                    }
                }
                if(index != -1){
                    // setDistance changes the caller's updatedData object itself before it is
                    // stored and passed back in the callback.
                    updatedData.setDistance(distance);
                   pointOfInterests.set(index, updatedData);
                   String newListValue = new Gson().toJson(pointOfInterests);
                    // conditions2 repeats conditions, so the UPDATE hits exactly the rows the read
                    // matched and writes the same new list to each of them.
                    String conditions2 = "city_id=?" + " AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_SEARCH_KEYWORD + "=?" + " AND " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_MAX_DISTANCE + "=?";
                    String updateQuery = "UPDATE " + AttractionSearchPersistenceContract.AttractionSearchEntry.TABLE_NAME +
                            " SET " + AttractionSearchPersistenceContract.AttractionSearchEntry.COLUMN_NAME_ATTRACTIONS + "=?" +
                            " WHERE " + conditions2;
                    // The JSON is bound as a parameter rather than concatenated into the SQL, so
                    // quotes inside the text need no escaping.
                    db.execSQL(updateQuery, new Object[]{ newListValue, String.valueOf(cityId), String.valueOf(keyword), String.valueOf(maxDistance) });
                    updateMapAttractionsCallback.onAttractionsMapUpdated(updatedData, cityId);
                }
                else {
                    updateMapAttractionsCallback.onDataNotAvailable();
                }
            }
                else {
                updateMapAttractionsCallback.onDataNotAvailable();
            }

                // cursor stays open until after the callbacks above have run.
                if(cursor != null) {
                    cursor.close();
                }
        }
        catch (IllegalStateException err){
            updateMapAttractionsCallback.onDataNotAvailable();
        }
    }

}
