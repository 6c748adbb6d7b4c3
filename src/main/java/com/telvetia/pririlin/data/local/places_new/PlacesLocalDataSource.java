/*
 * Keeps attraction places in the local SQLite places table and reads them back for callers of
 * PlacesDataSource. addAllPlace writes one row per place, storing numbers as text and nested
 * objects as their string form, and tags each row with the trip and city ids given. getAllPlaces
 * reads every row, parses the numeric columns back and rebuilds a place from each, then reports
 * through its callback. Both go through a database obtained from the DbHelper instance fetched in
 * the constructor.
 */
package com.telvetia.pririlin.data.local.places_new;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.trips.PlacesResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PlacesLocalDataSource implements PlacesDataSource {

    private Context context;
    /**
     * Obtained once from DbHelper.getInstance in the constructor; every database opened in this
     * class comes from it.
     */
    private DbHelper mDbHelper;
    private final String OR = "or ";

    public PlacesLocalDataSource(Context context) {
        this.mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }


    /**
     * Reads the whole table, so places of every trip and city come back together in one list. A
     * callback that throws IllegalStateException is caught by the same handler, so onPlacesLoaded
     * can be followed by onDataNotAvailable.
     */
    @Override
    public void getAllPlaces(PlacesDataSource.GetPlacesCallback callback) {
        try {
            ArrayList<PlacesResponse.Places> places = new ArrayList<>();
            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            // A null projection, selection and ordering return all columns of all rows in no
            // guaranteed order, so callers cannot rely on insertion order.
            Cursor c = db.query(PlacesPersistenceContract.PlacesEntry.TABLE_NAME, null, null, null, null, null, null);
            new TypeToken<List<PlacesResponse.Places.Media>>(){};
            Gson gson = new Gson();
            // A null cursor or zero rows skips the loop and leaves the list empty, which leads to
            // onDataNotAvailable below.
            if (c != null && c.getCount() > 0) {
                // Each row becomes one place. Location, description and media were stored as their
                // toString text, so they are not read back.
                while (c.moveToNext()) {
                    //id
                    String id = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_PLACE_ID));
                    //name
                    String name = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_NAME));
                    //name suffix
                    String name_suffix = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_NAME_SUFFIX));
                    //original name
                    String original_name =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ORIGINAL_NAME));
                    //url
                    String url =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_URL));
                    //duration
                    int duration = Integer.parseInt(c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_DURATION)));
                    //perex
                    String perex =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_PEREX));
                    //rating
                    double rating = Double.parseDouble(c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_RATING)));
                    //rating local
                    double rating_local =Double.parseDouble(c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_RATING_LOCAL)));
                    //quadkey
                    String quadkey = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_QUADKEY));
                    //label
                    String label = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ADD_TO_ITINERARY));
                    //level
                    String level =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_LEVEL_ID));
                    //cityID
                    String cityID = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_CITY_ID));
                    //trip id
                    String trip_id =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_TRIP_ID));
                    //address
                    String address =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ADDRESS));
                    //area
                    int  area = Integer.parseInt(c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_AREA)));
                    //admission
                    String admission = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ADMISSION));
                    //email
                    String email = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_EMAIL));
                    //opening hours
                    String opening_hours= c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_OPENING_HOURS));
                    //phone
                    String phone =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_PHONE));
                    //marker
                    String marker =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_MARKER));
                    //thumb nail url
                    String thumbnailURL =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_THUMBNAIL_URL));
                    //location
                    String location = c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_LOCATION));

                    //desc
                    String desc =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_DESCRITPION));

                    //med
                    String med =c.getString(c.getColumnIndexOrThrow(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_MEDIA));

                    // Places is a non-static inner class, so each one has to be created through a
                    // fresh PlacesResponse instance.
                    PlacesResponse.Places place = new PlacesResponse().new Places();
                    place.setId(id);
                    place.setName(name);
                    place.setName_suffix(name_suffix);
                    place.setOriginal_name(original_name);
                    place.setUrl(url);
                    // Duration was saved as an int into a TEXT column, so 90 comes back as "90"
                    // and parses to 90; a null or non-numeric value makes Integer.parseInt throw
                    // NumberFormatException, which escapes this method.
                    place.setDuration(duration);
                    place.setPerex(perex);
                    // Ratings round-trip the same way: 4.5 stored into TEXT reads back as "4.5"
                    // and parses to 4.5.
                    place.setRating(rating);
                    place.setRating_local(rating_local);
                    place.setQuadkey(quadkey);
                    place.setLevel(level);
                    place.setAddress(address);
                    // Area follows the duration rule and goes through Integer.parseInt.
                    place.setArea(area);
                    place.setAdmission(admission);
                    place.setEmail(email);
                    place.setOpening_hours(opening_hours);
                    place.setPhone(phone);
                    place.setMarker(marker);
                    place.setThumbnail_url(thumbnailURL);
                    // Rows are not deduplicated, so a place inserted twice by addAllPlace appears
                    // twice in the list.
                    places.add(place);
                }//end of while
            }
            // The cursor is closed before any callback runs, so a callback never sees it open.
            if (c != null) {
                c.close(); // let go of some of the db's memory
            }

            // An empty list also covers a null cursor, not only an empty table.
            if (places.isEmpty()) {
                //this will be called if the tables is empty or there is no data in it
                callback.onDataNotAvailable();
            } else {
                callback.onPlacesLoaded(places); // return the places
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the query, from cursor reads or from a callback is
            // turned into a no-data report instead of propagating.
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getPlace(PlacesDataSource.GetPlacesCallback callback, String placeId) {

    }

    /**
     * Inserts one row per place, then calls onPlacesAdded once after the whole list. An empty list
     * inserts nothing and still reports success. The inserts are not wrapped in a transaction, so
     * if one place throws, the rows already inserted stay and onError is called.
     */
    @Override
    public void addAllPlace(AddPlacesCallback callback, ArrayList<PlacesResponse.Places> places,String id_trip,String  cityId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // One ContentValues serves every row; each pass puts the same keys again, so every value
        // of the previous place is overwritten before the next insert.
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < places.size(); i++) {
                //grab the current object
                PlacesResponse.Places place = places.get(i);
                //save the values
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_TRIP_ID, id_trip);
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_CITY_ID, cityId);
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_PLACE_ID, place.getId());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_LEVEL_ID, place.getLevel());
                // Numeric values are put as numbers; the TEXT column affinity stores them as text,
                // which getAllPlaces later parses.
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_RATING, place.getRating());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_RATING_LOCAL, place.getRating_local());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_QUADKEY, place.getQuadkey());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_NAME, place.getName());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_NAME_SUFFIX, place.getName_suffix());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ORIGINAL_NAME, place.getOriginal_name());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_URL, place.getUrl());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_DURATION, place.getDuration());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_MARKER, place.getMarker());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_PEREX, place.getPerex());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_THUMBNAIL_URL, place.getThumbnail_url());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_AREA, place.getArea());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ADDRESS, place.getAddress());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ADMISSION, place.getAdmission());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_EMAIL, place.getEmail());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_OPENING_HOURS, place.getOpening_hours());
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_PHONE, place.getPhone());
                // String.valueOf turns a null location into the text "null" rather than a SQL
                // NULL; the same holds for description and media below.
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_LOCATION, String.valueOf(place.getLocation()));
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_DESCRITPION, String.valueOf(place.getDesc()));
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_MEDIA, String.valueOf(place.getMedia()));
                // Every row gets this same fixed label, which getAllPlaces reads back from the
                // add_to_itinerary column.
                values.put(PlacesPersistenceContract.PlacesEntry.COLUMN_NAME_ADD_TO_ITINERARY, "Add To Itinerary");
                //insert the values to the SQLitedb
                db.insert(PlacesPersistenceContract.PlacesEntry.TABLE_NAME, null, values);
            }
            // db.insert reports a failed row by returning -1 rather than throwing, so this success
            // callback also follows rows that were not stored.
            callback.onPlacesAdded();
        } catch (Exception e) {
            // A null places list throws inside the try at places.size(), so it too ends here.
            callback.onError();
        }

    }

    @Override
    public void updatePlace(PlacesDataSource.updatePlacesCallback callback, ArrayList<PlacesResponse.Places> places) {
    }

    @Override
    public void deletePlace(PlacesDataSource.DeletePlacesCallback callback, String placeId) {
    }

    @Override
    public void deleteAllPlaces() {
    }
}
