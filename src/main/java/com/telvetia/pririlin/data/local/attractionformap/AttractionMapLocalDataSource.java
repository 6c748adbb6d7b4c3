/*
 * Keeps attraction lists for the map in the attractionsForMap SQLite table, as JSON text in rows
 * keyed by city_id, through the shared DbHelper. Inserts store the JSON with fixed "0.0" hotel
 * columns and a timestamp. Readers fetch the JSON in two substr chunks and join them, then either
 * hand the string on or parse it with Gson into PointOfInterest lists. The POI update methods
 * replace the list entry whose id matches, or append the item, and write the whole list back for
 * the city. updateAttractionMapData also refreshes the city's timestamp and can delete the oldest
 * rows; most methods catch only IllegalStateException.
 */
package com.telvetia.pririlin.data.local.attractionformap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

/**
 * insert adds a new row each time without replacing one for the same city_id; the readers run to
 * the end of their cursors, so with duplicate cities the last row returned wins.
 */
public class AttractionMapLocalDataSource implements AttractionsMapDataSource {

    /**
     * Set from DbHelper.getInstance in the constructor; checkDataBase restores it if null, but
     * only addAttractionMapData runs that check.
     */
    private DbHelper mDbHelper = null;
    private Context context;
    /**
     * Captured once at construction, so every row one instance inserts gets the same timestamps
     * value, while updateAttractionMapData writes the current clock instead.
     */
    private Date date = null;
    /**
     * Created lazily by the POI update methods for parsing; serialising and
     * getAttractionFullMapData use fresh Gson instances instead.
     */
    private Gson gson  ;



    private final String OR = "or ";

    public AttractionMapLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
        date = new Date();

    }

    private void checkDataBase() {
        if (mDbHelper == null) {
            mDbHelper = DbHelper.getInstance(context);
        }
    }

    @Override
    public void addAttractionMapData(
            @NonNull GetAttractionsMapCallback callback, String attractions
            , String cityId,String hotelLatitude ,String hotelLatitudeLong) {

        checkDataBase();

        // The database belongs to the shared helper, so it is left open after the insert.
        try { SQLiteDatabase database = mDbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("city_id", cityId);
                values.put("attractions", attractions);
                // Both hotel columns always get the literal "0.0", whatever coordinates are
                // passed; the readers that filter on hotel_lat and hotel_long compare against
                // exactly this text.
                values.put("hotel_lat", "0.0");
                values.put("hotel_long", "0.0");
                values.put("timestamps", date.getTime());
                database.insert("attractionsForMap", null, values);
                callback.onAttractionsMapSaved();
      } catch (Exception e) {
            // A failure is only printed; no callback method runs in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAttractionMapData(@NonNull DeleteAttractionsMapCallback callback) {
        // The database belongs to the shared helper and is not closed here.
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        // The database is opened before the try, so a failure there propagates instead of reaching
        // onError; the DELETE clears the rows of every city.
        try {
            database.execSQL("DELETE FROM attractionsForMap");
            callback.onAttractionsMapDeleted();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * Stamps the city's row with the current time, optionally prunes the oldest rows, then returns
     * the city's joined JSON string or onError when that string is empty.
     */
    @Override
    public void updateAttractionMapData(@NonNull updatedAttractionsMapCallback callback, String cityId ,boolean removeExtra) {


        try { SQLiteDatabase database = mDbHelper.getWritableDatabase();

                String cityValue = "city_id=?";
                String[] cityArgs = new String[]{String.valueOf(cityId)};
                // The time is concatenated into the SQL as a quoted literal, while the city id is
                // bound through cityArgs.
                String updateTimestamp = "UPDATE " + "attractionsForMap" + " SET " +  "timestamps" + "='" + System.currentTimeMillis() + "' WHERE " + cityValue;

                Cursor updateTimestampCursor = database.rawQuery(
                        updateTimestamp, cityArgs
                );
          // a statement run through rawQuery only executes once the cursor is stepped
          updateTimestampCursor.getCount();

            // Pruning runs after the timestamp refresh, so the requested city already carries the
            // current time when the minimum is taken.
            if(removeExtra) {


             // MIN is an aggregate, so this query yields one row; lowestTimestamp starts at 0 and
             // takes the value of the last row read.
             String findLowestTimestamp = "SELECT MIN(" + "timestamps" + ") as 'timestamps' from " + "attractionsForMap";
             Cursor findLowestTimestampCursor = database.rawQuery(
                    findLowestTimestamp, null
            );

                int cursorCount = findLowestTimestampCursor.getCount();
                long lowestTimestamp = 0;
                if (cursorCount > 0) {
                    while (findLowestTimestampCursor.moveToNext()) {
                        lowestTimestamp =  findLowestTimestampCursor.getLong(findLowestTimestampCursor.getColumnIndexOrThrow("timestamps"));
                    }
                }

                // Deletes every row equal to the minimum, not just one, so all rows sharing that
                // timestamp are removed together.
                String deleteFartest = "DELETE FROM attractionsForMap WHERE timestamps = '" + lowestTimestamp +"'";

                Cursor deleteFartestCursor = database.rawQuery(
                        deleteFartest, null
                );
                deleteFartestCursor.getCount();
                findLowestTimestampCursor.close();
                deleteFartestCursor.close();
            }
            // the attractions JSON is read in two substr chunks
            String firstChunkQuery = "SELECT substr(attractions, 1, 1000000) as 'rawQueryOne'  FROM " + "attractionsForMap" + " WHERE " +   cityValue;
            // SQLite substr counts from 1, so the first query covers characters 1 to 1,000,000 and
            // the second up to 2,000,000 more from 1,000,001. A 1,500,000-character JSON splits
            // into 1,000,000 and 500,000 characters, and text past 3,000,000 characters is not
            // read.
            String secondChunkQuery = "SELECT substr(attractions, 1000001, 2000000) as 'rawQueryTwo'  FROM " + "attractionsForMap" + " WHERE " + cityValue;

            Cursor firstChunkCursor = database.rawQuery(
                    firstChunkQuery, cityArgs
            );
            Cursor secondChunkCursor = database.rawQuery(
                    secondChunkQuery, cityArgs
            );
            // Each loop overwrites its string with the current row's chunk, so only the last row's
            // text is kept; with no matching row both strings stay empty.
            String wholeAttractions = "";
            if (firstChunkCursor != null && firstChunkCursor.getCount() > 0) {

                while (firstChunkCursor.moveToNext()) {
                    wholeAttractions = firstChunkCursor.getString(firstChunkCursor.getColumnIndexOrThrow("rawQueryOne"));
                }

            }
            String secondAttractions = "";
            if (secondChunkCursor != null && secondChunkCursor.getCount() > 0) {

                while (secondChunkCursor.moveToNext()) {
                    secondAttractions = secondChunkCursor.getString(secondChunkCursor.getColumnIndexOrThrow("rawQueryTwo"));
                }

            }



            wholeAttractions = wholeAttractions.concat(secondAttractions);

            // An empty join means no row for the city or an empty stored value, and either case
            // ends in onError.
            if (!wholeAttractions.isEmpty() && !wholeAttractions.equals("")) {
                callback.onAttractionsMapUpdated(wholeAttractions,cityId);

            }else{
                callback.onError();
            }

            if (secondChunkCursor != null) {
                secondChunkCursor.close();
            }

            if (firstChunkCursor != null) {
                firstChunkCursor.close();
                updateTimestampCursor.close();
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; others, such as the IllegalArgumentException
            // from getColumnIndexOrThrow, reach the caller.
            callback.onError();
        }
    }


    /**
     * Upserts one POI in the city's stored JSON list. It reads the row through the "0.0" hotel
     * filter but writes back by city_id alone, which rewrites every row for that city.
     */
    @Override
    public void updateAttractionMapDataForPoi(updatedAttractionsMapForPoiCallback callback,
                                              String cityId,
                                              int poiId,
                                              String hotelLat,
                                              String hotelLong,
                                              AttractionResponse.PointOfInterest data

                                              ) {    try { SQLiteDatabase database = mDbHelper.getWritableDatabase();

         String cityValue = "city_id=? AND hotel_lat='" +"0.0"+ "' AND hotel_long='"+"0.0" +"'";
         String attractionsString = "";
          String selectSQL = "SELECT substr(attractions, 1, 1000000) as 'attractions'  FROM " + "attractionsForMap" + " WHERE " +  cityValue;
          String selectSQL2 = "SELECT substr(attractions, 1000001, 2000000) as 'attractions'  FROM " + "attractionsForMap" + " WHERE " +  cityValue;


         Cursor cursor = database.rawQuery(
              selectSQL, new String[]{String.valueOf(cityId)}
         );
         Cursor cursor2 = database.rawQuery(
              selectSQL2, new String[]{String.valueOf(cityId)}
         );



            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                  // The attractions column is read in two substr chunks, like the read methods.
                  attractionsString =   cursor.getString(cursor.getColumnIndexOrThrow("attractions"));

                }

            }
            // moveToLast jumps straight to the last row, the same row the first cursor's loop ends
            // on; with no row it returns false and nothing is appended.
            if (cursor2 != null && cursor2.moveToLast()) {
                attractionsString = attractionsString.concat(cursor2.getString(cursor2.getColumnIndexOrThrow("attractions")));
            }


            // With no stored text the item is not saved at all and the caller gets
            // onDataNotAvailable.
            if(!attractionsString.isEmpty()){

                if(gson == null){
                    gson = new Gson();
                }
                ArrayList<AttractionResponse.PointOfInterest> wholeData = new ArrayList<AttractionResponse.PointOfInterest>  ();
                Type arrayTypeToken = new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>(){}.getType();
                // fromJson builds a new list from the joined text, replacing the empty one above;
                // Gson parse errors are not IllegalStateException, so they propagate.
                wholeData  = gson.fromJson(attractionsString ,arrayTypeToken);
                int listIndexNumber = -1;
                // Linear search for the first entry whose id equals poiId, with -1 meaning absent.
                // Example: ids [4, 9, 12] and poiId 9 give index 1, so that entry is replaced;
                // poiId 7 gives -1 and the item is appended as the fourth entry.
                for( int j = 0 ; j < wholeData.size(); j++ ){

                    if(wholeData.get(j).getId() /* poid */ == poiId  ){
                        listIndexNumber = j;
                        break;
                    }
                }

                if(listIndexNumber == -1){

                   wholeData.add(data);
                    String  string =  new Gson().toJson(wholeData);
                   // The whole list is serialised and written back; both values are bound as
                   // arguments, so the JSON needs no escaping.
                   String update = "UPDATE " + "attractionsForMap" + " SET " +  "attractions" + "=? WHERE " + "city_id=?";
                   database.execSQL(update, new Object[]{string, String.valueOf(cityId)});

                    callback.onAttractionsMapUpdated(data,cityId);


                }else{


                    // set keeps the list's order and length; only the matched entry changes, and
                    // the callback gets the item passed in.
                    wholeData.set(listIndexNumber ,data );
                    String  string =  new Gson().toJson(wholeData);
                    String update = "UPDATE " + "attractionsForMap" + " SET " +  "attractions" + "=? WHERE " + "city_id=?";
                    database.execSQL(update, new Object[]{string, String.valueOf(cityId)});

                    callback.onAttractionsMapUpdated(data,cityId);


                }


            }else{
              callback.onDataNotAvailable();
            }

            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }






        }
            catch (IllegalStateException e) {
             // A cursor state error is reported as no data here, whereas updateAttractionMapData
             // reports onError.
             callback.onDataNotAvailable();

        }
    }



    /**
     * Performs the same upsert as updateAttractionMapDataForPoi, but with no callback and no hotel
     * filter, so it reads any row for the city; failures are only printed.
     */
    @Override
    public void updateAttractionMapDataFromSearch(
            String cityId,
            int poiId,
            AttractionResponse.PointOfInterest singleItem) {    try { SQLiteDatabase database = mDbHelper.getWritableDatabase();

         String cityValue = "city_id=?";
         String attractionsString = "";
          String selectSQL = "SELECT substr(attractions, 1, 1000000) as 'attractions'  FROM " + "attractionsForMap" + " WHERE " +  cityValue;
          String selectSQL2 = "SELECT substr(attractions, 1000001, 2000000) as 'attractions'  FROM " + "attractionsForMap" + " WHERE " +  cityValue;


         Cursor cursor = database.rawQuery(
              selectSQL, new String[]{String.valueOf(cityId)}
         );
         Cursor cursor2 = database.rawQuery(
              selectSQL2, new String[]{String.valueOf(cityId)}
         );



            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                  // The attractions column is read in two substr chunks, like the read methods.
                  attractionsString =   cursor.getString(cursor.getColumnIndexOrThrow("attractions"));

                }

            }
            if (cursor2 != null && cursor2.moveToLast()) {
                attractionsString = attractionsString.concat(cursor2.getString(cursor2.getColumnIndexOrThrow("attractions")));
            }


            // This method only edits an existing list: with no stored text the item is dropped,
            // and no row is ever inserted.
            if(!attractionsString.isEmpty()){

                if(gson == null){
                    gson = new Gson();
                }
                ArrayList<AttractionResponse.PointOfInterest> wholeData = new ArrayList<AttractionResponse.PointOfInterest>  ();
                Type arrayTypeToken = new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>(){}.getType();
                wholeData  = gson.fromJson(attractionsString ,arrayTypeToken);
                int listIndexNumber = -1;
                for( int j = 0 ; j < wholeData.size(); j++ ){

                    if(wholeData.get(j).getId() /* poid */ == poiId  ){
                        listIndexNumber = j;
                        break;
                    }
                }

                if(listIndexNumber == -1){

                   wholeData.add(singleItem);
                    String gsonString =  new Gson().toJson(wholeData);
                    String update = "UPDATE attractionsForMap SET attractions=? WHERE " + "city_id=?";

                      // execSQL runs the UPDATE at once; when no row has this city_id it changes
                      // nothing and reports nothing.
                      database.execSQL(update, new Object[]{gsonString, String.valueOf(cityId)});

                }else{



                   wholeData.set(listIndexNumber ,singleItem );
                   String gsonString =  new Gson().toJson(wholeData);
                   String update = "UPDATE attractionsForMap SET attractions=? WHERE " + "city_id=?";

                   database.execSQL(update, new Object[]{gsonString, String.valueOf(cityId)});



                }


            }

            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }






        }
            catch (IllegalStateException e) {
             e.printStackTrace();

        }
    }


    /**
     * Finds one POI in a city's stored list. The latitude argument is bound as the city_id value
     * and handed back to onAttractionsMapLoaded, and the entry chosen is the one whose id equals
     * numberOfAttraction.
     */
    @Override
    public void getAttractionFullMapData(
            @NonNull GetFullAttractionsMapCallback callback ,
            String latitude, String longitude , String poiId, int numberOfAttraction) {
        try { SQLiteDatabase database = mDbHelper.getWritableDatabase();

            String cityValue = "city_id=?"
                    +" AND hotel_lat='" +"0.0"+ "' AND hotel_long='"+"0.0" +"'";
            String[] cityArgs = new String[]{String.valueOf(latitude)};
            String firstChunkQuery = "SELECT substr(attractions, 1, 1000000) as 'rawQueryOne'  FROM " + "attractionsForMap" + " WHERE " + cityValue;
            String secondChunkQuery = "SELECT substr(attractions, 1000001, 2000000) as 'rawQueryTwo'  FROM " + "attractionsForMap" + " WHERE " + cityValue;

            Cursor firstChunkCursor = database.rawQuery(
                    firstChunkQuery, cityArgs
            );
            Cursor secondChunkCursor = database.rawQuery(
                    secondChunkQuery, cityArgs
            );


            String wholeAttractions = "";
            if (firstChunkCursor != null && firstChunkCursor.getCount() > 0) {

                while (firstChunkCursor.moveToNext()) {
                    wholeAttractions = firstChunkCursor.getString(firstChunkCursor.getColumnIndexOrThrow("rawQueryOne"));
                }

            }
            String secondAttractions = "";
            if (secondChunkCursor != null && secondChunkCursor.getCount() > 0) {


                while (secondChunkCursor.moveToNext()) {
                    secondAttractions = secondChunkCursor.getString(secondChunkCursor.getColumnIndexOrThrow("rawQueryTwo"));
                }

            }

            wholeAttractions = wholeAttractions.concat(secondAttractions);

             // Empty text means no row matched the city with the "0.0" hotel columns, so the
             // caller gets onDataNotAvailable.
             if (!wholeAttractions.isEmpty()) {

                 ArrayList<AttractionResponse.PointOfInterest> attractions = new ArrayList<AttractionResponse.PointOfInterest>();
                 Type arrayTypeToken = new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>(){}.getType();
                   attractions  = new Gson().fromJson(wholeAttractions ,arrayTypeToken);
                 int indexOfData = -1;
                 // Example: ids [3, 8] with numberOfAttraction 8 give index 1 and that entry;
                 // numberOfAttraction 5 gives -1 and onDataNotAvailable.
                 for(int i = 0 ; i < attractions.size() ; i++){
                     if(attractions.get(i).getId() == numberOfAttraction){
                         indexOfData = i;
                         break;
                     }
                 }

                   if(indexOfData != -1){

                       AttractionResponse.PointOfInterest data = attractions.get(indexOfData);
                       // A found entry whose media is null goes to onNOPOIDataAvailable, so the
                       // loaded callback only receives entries whose media is set.
                       if(data.media == null){
                           callback.onNOPOIDataAvailable();
                       } else {
                           callback.onAttractionsMapLoaded(data,latitude);
                       }
                   }else {
                       callback.onDataNotAvailable();
                   }


             }
             else{
               callback.onDataNotAvailable();
             }
            // secondChunkCursor is never closed in this method.
            if(firstChunkCursor != null) firstChunkCursor.close();
        } catch (IllegalStateException e) {
            callback.onError();
        }
    }

    /**
     * Returns the city's joined JSON string without parsing it, together with the number of rows
     * in the whole table.
     */
    @Override
    public void getAttractionMapData(@NonNull GetAttractionsMapCallback callback, String cityId,String hotelLat,String hotelLong) {
        try { SQLiteDatabase database = mDbHelper.getWritableDatabase();

            // The fixed "0.0" filter matches the values addAttractionMapData stores in the hotel
            // columns.
            String cityValue = "city_id=? AND hotel_lat='" +"0.0"+ "' AND hotel_long='"+"0.0" +"'";
            String[] cityArgs = new String[]{String.valueOf(cityId)};

            String firstChunkQuery = "SELECT substr(attractions, 1, 1000000) as 'rawQueryOne'  FROM " + "attractionsForMap" + " WHERE " + cityValue;

            String secondChunkQuery = "SELECT substr(attractions, 1000001, 2000000) as 'rawQueryTwo'  FROM " + "attractionsForMap" + " WHERE " + cityValue;

            Cursor firstChunkCursor = database.rawQuery(
                    firstChunkQuery, cityArgs
            );
            Cursor secondChunkCursor = database.rawQuery(
                    secondChunkQuery, cityArgs
            );

            

            String wholeAttractions = "";
            if (firstChunkCursor != null && firstChunkCursor.getCount() > 0) {

                while (firstChunkCursor.moveToNext()) {
                    wholeAttractions = firstChunkCursor.getString(firstChunkCursor.getColumnIndexOrThrow("rawQueryOne"));
                }

            }
            String secondAttractions = "";
            if (secondChunkCursor != null && secondChunkCursor.getCount() > 0) {

                while (secondChunkCursor.moveToNext()) {
                    secondAttractions = secondChunkCursor.getString(secondChunkCursor.getColumnIndexOrThrow("rawQueryTwo"));
                }

            }

            wholeAttractions = wholeAttractions.concat(secondAttractions);

           // Counts every row in attractionsForMap, not only this city's, so an empty table gives
           // 0 and a city stored twice counts twice.
           String cityIdQuery = "SELECT city_id FROM " + "attractionsForMap";
         Cursor  cityIdCursor  = database.rawQuery(
                 cityIdQuery, null
           );

           int cityIds = cityIdCursor.getCount();

                 // The row count is delivered only with loaded data; onDataNotAvailable carries no
                 // count.
                 if (!wholeAttractions.isEmpty()) {
                  callback.onAttractionsMapLoaded(wholeAttractions , cityId,cityIds);

                  }
                 else{
                 callback.onDataNotAvailable();
                    }

            if(secondChunkCursor != null) {
                secondChunkCursor.close();
                cityIdCursor.close();
            }
            if(firstChunkCursor != null) firstChunkCursor.close();
        } catch (IllegalStateException e) {
            // Cursor state errors become onDataNotAvailable, so callers cannot tell them from an
            // empty result.
            callback.onDataNotAvailable();
        }
    }



}
