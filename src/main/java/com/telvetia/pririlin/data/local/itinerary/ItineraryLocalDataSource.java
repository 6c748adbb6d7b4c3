/*
 * Keeps a trip's itinerary in the SQLite table "itinerary", one row per scheduled place or
 * meeting, keyed by trip id and identified by place id, slug, city and date. Write methods insert,
 * replace, update or delete rows through the shared DbHelper, and most report the outcome through
 * a callback before they return. Read methods run raw queries, some with a LEFT JOIN to
 * meeting_place, and turn each row into a PointOfInterest or an ItineraryModel. Points of interest
 * and attachment lists are stored as Gson JSON text and parsed back with the same Gson instance.
 * The type column holds "poi" or "meeting" on the bulk write path, and the readers turn it back
 * into "meeting" or "ITINERARY_ATTRACTION".
 */
package com.telvetia.pririlin.data.local.itinerary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.telvetia.pririlin.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method runs synchronously on the caller's thread. When a method takes a callback, exactly
 * one callback method is called before it returns, except when a read method meets an exception
 * other than IllegalStateException; that exception reaches the caller instead.
 */
public class ItineraryLocalDataSource implements ItineraryDataSource{

    /**
     * Comes from the DbHelper singleton, so every instance of this class works on the same
     * database. Only the write methods pass through checkDataBase; the read methods use this field
     * as it is.
     */
    private DbHelper mDbHelper;
    /**
     * A single instance writes the places_json and attachments columns and parses them back, so
     * stored text and parsed objects share one Gson configuration.
     */
    private Gson gson;
    /**
     * Kept only so that checkDataBase can fetch the helper again.
     */
    private Context context;

    /**
     * Gets the helper at construction time; no table is touched until a method is called.
     */
    public ItineraryLocalDataSource(Context context){
        this.mDbHelper = DbHelper.getInstance(context);
        this.context = context;
        gson = new Gson();
    }

    /**
     * Fetches the helper again if the field is null, so the getWritableDatabase call that follows
     * has an object to run on. Each write method calls this first.
     */
    private void checkDataBase(){
        if(mDbHelper == null){
            mDbHelper = DbHelper.getInstance(context);
        }
    }

    /**
     * Inserts one row with every column given. Unlike addMultipleItineraryPoI, the type is stored
     * exactly as passed and attachments must already be JSON text. The caller is responsible for
     * choosing values that the readers can use, for example a numeric placeId, because several
     * readers call Integer.parseInt on place_id.
     */
    @Override
    public void addItineraryPoI(AddItineraryCallback callback, String tripId, String cityAddedFromId,
                                String cityName, String placeId, String placesJsonString,
                                String cityAddedFromUniqueId, String itinerarySlug,
                                String itineraryDate, String start_time,
                                String stop_time, String type, String mNote, String mPlaces_id, String startTimezone, String stopTimezone, String thumbnailSource, String attachments) {

        // Must run before getWritableDatabase, because it makes sure mDbHelper is not null.
        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("trip_id", tripId);
            values.put("city_id", cityAddedFromId);
            values.put("city_name", cityName);
            values.put("place_id", placeId);
            values.put("places_json", placesJsonString);
            values.put("city_unique_id", cityAddedFromUniqueId);
            values.put("place_slug", itinerarySlug);
            values.put("itinerary_date", itineraryDate);
            values.put("start_time", start_time);
            values.put("stop_time", stop_time);
            values.put("start_timezone", startTimezone);
            values.put("stop_timezone", stopTimezone);
            values.put("thumbnail_source", thumbnailSource);
            values.put("meeting_notes", mNote);
            values.put("meeting_place_id", mPlaces_id);
            values.put("itinerary_type", type);
            // A null attachments string leaves the column out of the insert, so the stored value
            // is whatever the table gives a missing column, and not the text "null".
            if (attachments != null)
                values.put("attachments", attachments);

            // The return value of insert is not checked, so onItineraryAdded follows any insert
            // call that does not throw.
            db.insert("itinerary", null, values);
            callback.onItineraryAdded();

        } catch (Exception e) {
            // Any exception, including one thrown by the database, is reported as onError, and its
            // stack trace is printed.
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * Inserts one row per model, all in a single try block but without a transaction. Each insert
     * therefore stands alone: if an exception occurs on the third of five models, the first two
     * rows stay stored and onError is called. An empty list inserts nothing and still calls
     * onItineraryAdded.
     */
    @Override
    public void addMultipleItineraryPoI(AddItineraryCallback callback, ArrayList<ItineraryModel> itineraryModelList) {
        checkDataBase();

        try {

            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // Every model must have a non-null itinerary type, because equalsIgnoreCase is called
            // on it below.
            for (ItineraryModel itineraryModel : itineraryModelList) {
                ContentValues values = new ContentValues();
                // Gson writes a null point of interest as the text "null". The readers parse that
                // text back to null and then substitute a blank PointOfInterest, so a model saved
                // without a point of interest comes back with an empty one and not with none.
                String placesJsonString = gson.toJson(itineraryModel.getPointOfInterest());

                values.put("trip_id", itineraryModel.getTripId());
                values.put("city_id", itineraryModel.getCityAddedFromId());
                values.put("city_name", itineraryModel.getCityName());
                values.put("place_id", itineraryModel.getPlaceId());
                values.put("places_json", placesJsonString);
                values.put("city_unique_id", itineraryModel.getCityAddedFromUniqueId());
                values.put("place_slug", itineraryModel.getItinerarySlug());
                values.put("itinerary_date", itineraryModel.getItineraryDate());
                values.put("start_time", itineraryModel.getStart_time());
                values.put("stop_time", itineraryModel.getStop_time());
                values.put("start_timezone", itineraryModel.getStart_timezone());
                values.put("stop_timezone", itineraryModel.getStop_timezone());
                values.put("thumbnail_source", itineraryModel.getThumbnail_source());
                // A null or empty list leaves the column out of the insert. A list with two
                // attachments is stored as one JSON array of two objects, which the readers parse
                // back with a TypeToken.
                if (itineraryModel.getAttachments() != null && itineraryModel.getAttachments().size() > 0) {
                    values.put("attachments", gson.toJson(itineraryModel.getAttachments()));
                }

                // Attractions are stored as "poi", everything else as "meeting"
                String mType = itineraryModel.getItineraryType().equalsIgnoreCase("ITINERARY_ATTRACTION") ?
                        "poi" :
                        "meeting";
                // The readers test this column only for "meeting". A model saved as
                // ITINERARY_ATTRACTION comes back as ITINERARY_ATTRACTION, while any other type,
                // for example "hotel", is stored as "meeting" and comes back as "meeting".
                values.put("itinerary_type", mType);

                // Same column set as addItineraryPoI except meeting_notes and meeting_place_id,
                // which this path never writes.
                db.insert("itinerary", null, values);
            }
            // Called once after the loop, and not per row.
            callback.onItineraryAdded();

        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * Writes only the eight identifying columns and uses replace (INSERT OR REPLACE). When the new
     * row conflicts with a unique constraint, SQLite deletes the old row and inserts this one.
     * Times, timezones, notes, type and attachments are not copied over from the old row.
     */
    @Override
    public void addOrUpdateItineraryPoI(AddItineraryCallback callback, String tripId, String cityAddedFromId,
                                        String cityName, String placeId, String placesJsonString,
                                        String cityAddedFromUniqueId, String itinerarySlug, String itineraryDate) {

        checkDataBase();

        // The database belongs to the shared DbHelper, so it is left open when this method
        // returns.
        try { SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("trip_id", tripId);
            values.put("city_id", cityAddedFromId);
            values.put("city_name", cityName);
            values.put("place_id", placeId);
            values.put("places_json", placesJsonString);
            values.put("city_unique_id", cityAddedFromUniqueId);
            values.put("place_slug", itinerarySlug);
            values.put("itinerary_date", itineraryDate);

            // Like insert, replace reports failure through its return value and not by throwing,
            // and that value is not checked here.
            db.replace("itinerary", null, values);
            callback.onItineraryAdded();

        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole table for every trip, and not only for one.
     */
    @Override
    public void deleteItineraryDB(DeleteItineraryCallback callback) {
        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // This statement takes no arguments, so there is nothing to bind.
            db.execSQL("DELETE FROM " + "itinerary");
            callback.onItineraryDeleted();

        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry of one trip on one day. The date must be equal, as a string, to the
     * stored text. Dates in ItineraryModel objects returned by this class have been passed through
     * DateUtils.appendZeroToMonthDays, so they need not be that stored text.
     */
    @Override
    public void deleteItineraryForDate(DeleteItineraryCallback callback, String tripId, String date) {
        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND itinerary_date=?";

            // Values are bound as arguments and not joined into the SQL text, so quotes inside an
            // id or a date cannot change the statement.
            db.execSQL("DELETE FROM itinerary" +
                    " WHERE " + whereClause, new Object[]{tripId, date});
            callback.onItineraryDeleted();

        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }

    }

    /**
     * Removes all rows of the trip. The overloads below narrow the delete by place and city.
     */
    @Override
    public void deleteTripPoI(DeleteItineraryCallback callback, String tripId) {

        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=?";
            db.execSQL("DELETE FROM itinerary" +
                    " WHERE " + whereClause, new Object[]{tripId});

            callback.onItineraryDeleted();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }

    }

    /**
     * A row is removed only when all three columns match. The same place added from a different
     * city_unique_id is kept.
     */
    @Override
    public void deleteTripPoI(DeleteItineraryCallback callback, String tripId, String googlePlacesId, String cityAddedFromUniqueId) {

        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND place_id=? AND city_unique_id=?";
            db.execSQL("DELETE FROM itinerary" +
                    " WHERE " + whereClause, new Object[]{tripId, googlePlacesId, cityAddedFromUniqueId});

            callback.onItineraryDeleted();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }

    }

    /**
     * Same match as the overload above, but it compares city_id in place of city_unique_id.
     */
    @Override
    public void deleteTripPoIByCityId(DeleteItineraryCallback callback, String tripId, String googlePlacesId, String cityId) {
        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND place_id=? AND city_id=?";
            db.execSQL("DELETE FROM itinerary" +
                    " WHERE " + whereClause, new Object[]{tripId, googlePlacesId, cityId});

            callback.onItineraryDeleted();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }

    }

    /**
     * Removes every row of the trip whose place_slug matches. If several rows share the slug, all
     * of them go.
     */
    @Override
    public void deleteTripPoIByItinerarySlug(DeleteItineraryCallback callback, String tripId, String placeSlug) {
        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND place_slug=?";
            db.execSQL("DELETE FROM itinerary" +
                    " WHERE " + whereClause, new Object[]{tripId, placeSlug});

            callback.onItineraryDeleted();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * The second argument is compared with the place_id column, so this removes the rows of the
     * trip that have that place id.
     */
    @Override
    public void deleteTripPoIByTripId(DeleteItineraryCallback callback, String tripId, String tripUUID) {

        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND place_id=?";
            db.execSQL("DELETE FROM itinerary" +
                    " WHERE " + whereClause, new Object[]{tripId, tripUUID});

            callback.onItineraryDeleted();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }

    }

    /**
     * Returns the trip's entries for one city_unique_id as PointOfInterest objects. The id, slug,
     * date, type and meeting place id are filled; other fields keep their defaults.
     */
    @Override
    public void getCityItineraryData(GetAttractionItineraryCallback callback, String tripId, String cityAddedFromUniqueId) {
        try {
            ArrayList<PointOfInterest> itineraryModelArrayList = new ArrayList<>();
            // A writable handle is used for a read-only query; getWritableDatabase also opens the
            // database if it is not open yet.
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND city_unique_id=?";

            String selectQuery = "SELECT * FROM itinerary" +
                    " WHERE " + whereClause;

            // String.valueOf turns a null id into the text "null". The query then looks for that
            // literal text and does not pass a null argument to rawQuery.
            Cursor cursor = db.rawQuery(selectQuery,
                    new String[]{String.valueOf(tripId), String.valueOf(cityAddedFromUniqueId)});
            // The getCount check keeps an empty result out of the loop, and it then falls through
            // to onDataNotAvailable.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // PointOfInterest is an inner class of AttractionResponse, so each row needs a
                    // new outer instance to create one.
                    PointOfInterest cityItineraryModel = new AttractionResponse().new PointOfInterest();

                    String placeId = cursor.getString(cursor.
                            getColumnIndexOrThrow("place_id"));
                    String itineraryPlaceSlug = cursor.getString(cursor.
                            getColumnIndexOrThrow("place_slug"));
                    String itineraryDate = cursor.getString(cursor.
                            getColumnIndexOrThrow("itinerary_date"));
                    String itineraryType = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_type"));
                    String meetingPlaceId = cursor.getString(cursor.getColumnIndexOrThrow("meeting_place_id"));

                    // place_id has to be decimal text such as "4821". Null or non-numeric text
                    // throws NumberFormatException, which the IllegalStateException handler does
                    // not catch, so the callback is not called.
                    cityItineraryModel.setId(Integer.parseInt(placeId));
                    cityItineraryModel.setItinerarySlug(itineraryPlaceSlug);
                    cityItineraryModel.setItineraryDate(itineraryDate);
                    cityItineraryModel.setType(itineraryType);
                    cityItineraryModel.setPlaces_id(meetingPlaceId);

                    itineraryModelArrayList.add(cityItineraryModel);
                }
            }

            // No rows and no matches both give onDataNotAvailable; an empty list is never passed
            // to the callback.
            if (itineraryModelArrayList.size() > 0) {
                callback.onItineraryLoaded(itineraryModelArrayList);
            } else {
                callback.onDataNotAvailable();
            }
            // The cursor is closed only after the callback has returned, so the callback runs
            // while the cursor is still open.
            if (cursor != null)
                cursor.close();
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }

    }

    /**
     * Same as getCityItineraryData, but it matches city_id and fills only the id, slug and date.
     */
    @Override
    public void getCityItineraryDataByCityId(GetAttractionItineraryCallback callback, String tripId, String cityId) {
        try {
            ArrayList<PointOfInterest> itineraryModelArrayList = new ArrayList<>();
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND city_id=?";

            String selectQuery = "SELECT * FROM itinerary" +
                    " WHERE " + whereClause;

            // As in the other readers, String.valueOf turns a null id into the literal text
            // "null".
            Cursor cursor = db.rawQuery(selectQuery,
                    new String[]{String.valueOf(tripId), String.valueOf(cityId)});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PointOfInterest cityItineraryModel = new AttractionResponse().new PointOfInterest();

                    String placeId = cursor.getString(cursor.
                            getColumnIndexOrThrow("place_id"));
                    String itineraryPlaceSlug = cursor.getString(cursor.
                            getColumnIndexOrThrow("place_slug"));
                    String itineraryDate = cursor.getString(cursor.
                            getColumnIndexOrThrow("itinerary_date"));
                    // Each matching row needs a numeric place_id; for example "4821" becomes id
                    // 4821.
                    cityItineraryModel.setId(Integer.parseInt(placeId));
                    cityItineraryModel.setItinerarySlug(itineraryPlaceSlug);
                    cityItineraryModel.setItineraryDate(itineraryDate);

                    itineraryModelArrayList.add(cityItineraryModel);
                }
            }

            if (itineraryModelArrayList.size() > 0) {
                callback.onItineraryLoaded(itineraryModelArrayList);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null)
                cursor.close();
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }


    /**
     * Reads every row of the trip, whatever its city, and also carries the times and timezones.
     */
    @Override
    public void getCityItineraryDataByTripId(GetAttractionItineraryCallback callback, String tripId) {
        try {
            ArrayList<PointOfInterest> itineraryModelArrayList = new ArrayList<>();
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // No null check is made on this cursor, unlike the sibling readers.
            Cursor cursor = db.rawQuery("SELECT * FROM itinerary WHERE trip_id=?", new String[]{String.valueOf(tripId)});
            // moveToNext returns false at once on an empty cursor, so no count check is needed
            // before the loop.
            while (cursor.moveToNext()) {
                PointOfInterest cityItineraryModel = new AttractionResponse().new PointOfInterest();
                String itineraryType = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_type"));
                // Meeting rows hold a place id that is not a point of interest id.
                if (!"meeting".equalsIgnoreCase(itineraryType)) {
                    // Only rows whose type is not "meeting" get an id, so for those rows place_id
                    // must be numeric; meeting rows keep the default id.
                    cityItineraryModel.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("place_id"))));
                }
                cityItineraryModel.setType(itineraryType);
                cityItineraryModel.setCityIdAddedFrom(cursor.getString(cursor.getColumnIndexOrThrow("city_id")));
                cityItineraryModel.setItinerarySlug(cursor.getString(cursor.getColumnIndexOrThrow("place_slug")));
                cityItineraryModel.setItineraryDate(cursor.getString(cursor.getColumnIndexOrThrow("itinerary_date")));
                cityItineraryModel.setStart_time(cursor.getString(cursor.getColumnIndexOrThrow("start_time")));
                cityItineraryModel.setStop_time(cursor.getString(cursor.getColumnIndexOrThrow("stop_time")));
                cityItineraryModel.setStart_timezone(cursor.getString(cursor.getColumnIndexOrThrow("start_timezone")));
                cityItineraryModel.setStop_timezone(cursor.getString(cursor.getColumnIndexOrThrow("stop_timezone")));
                itineraryModelArrayList.add(cityItineraryModel);
            }
            // Here the cursor is closed before the callback runs, which is the reverse of the
            // other readers.
            cursor.close();
            if (itineraryModelArrayList.size() > 0) {
                callback.onItineraryLoaded(itineraryModelArrayList);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * The cityId argument is bound to place_slug, so this returns the trip's rows with that slug,
     * enriched from meeting_place.
     */
    @Override
    public void getCityItineraryMeetingData(GetAttractionItineraryCallback callback, String tripId, String cityId) {
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // place_slug is the only filter besides trip_id, so all matching rows are returned
            // whatever their type, and each is then marked as a meeting.
            String whereClause = "trip_id=? AND place_slug=?";

            // LEFT JOIN keeps itinerary rows that have no matching meeting_place row; for those
            // rows, name, address, latitude, longitude and main_photo_url are read as null.
            String selectQuery = "SELECT * FROM itinerary" +
                    " LEFT JOIN meeting_place ON itinerary.meeting_place_id = meeting_place.meeting_place_id" +
                    " WHERE " + whereClause;

            // The slug is bound as an argument, as the trip id is.
            Cursor cursor = db.rawQuery(selectQuery,
                    new String[]{String.valueOf(tripId), String.valueOf(cityId)});
            ArrayList<PointOfInterest> itineraryModelArrayList = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    String city_id = cursor.getString(cursor.getColumnIndexOrThrow("city_id"));
                    // This local holds the place_slug value, which is then used as the itinerary
                    // slug.
                    String place_id = cursor.getString(cursor.getColumnIndexOrThrow("place_slug"));
                    String itinerary_date = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_date"));
                    String start_time = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                    String stop_time = cursor.getString(cursor.getColumnIndexOrThrow("stop_time"));
                    String start_timezone = cursor.getString(cursor.getColumnIndexOrThrow("start_timezone"));
                    String stop_timezone = cursor.getString(cursor.getColumnIndexOrThrow("stop_timezone"));
                    // The thumbnail comes from the meeting_thumbnail_source column and not from
                    // the thumbnail_source column that the add methods write.
                    String thumbnail_source = cursor.getString(cursor.getColumnIndexOrThrow("meeting_thumbnail_source"));
                    String meetings_note = cursor.getString(cursor.getColumnIndexOrThrow("meeting_notes"));
                    String attachments = cursor.getString(cursor.getColumnIndexOrThrow("attachments"));

                    PointOfInterest mItineraryModel = new AttractionResponse().new PointOfInterest();
                    mItineraryModel.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    mItineraryModel.address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                    mItineraryModel.latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                    mItineraryModel.longitude = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
                    mItineraryModel.thumbnail_url = cursor.getString(cursor.getColumnIndexOrThrow("main_photo_url"));
                    mItineraryModel.places_id = cursor.getString(cursor.getColumnIndexOrThrow("meeting_place_id"));
                    mItineraryModel.setMeeting_notes(meetings_note);
                    mItineraryModel.setItinerarySlug(place_id);
                    mItineraryModel.setCityIdAddedFrom(city_id);
                    mItineraryModel.setItineraryDate(itinerary_date);
                    mItineraryModel.setStart_time(start_time);
                    mItineraryModel.setStop_time(stop_time);
                    mItineraryModel.setStart_timezone(start_timezone);
                    mItineraryModel.setStop_timezone(stop_timezone);
                    mItineraryModel.setThumbnail_source(thumbnail_source);

                    if (attachments != null) {
                        // The TypeToken keeps the generic element type at run time, so Gson builds
                        // a List of TripItineraryManualPlaceAttachment and not a list of maps. A
                        // stored "null" gets past the null check and parses to null.
                        mItineraryModel.setAttachments(gson.fromJson(attachments, new TypeToken<List<TripItineraryManualPlaceAttachment>>() {
                        }.getType()));
                    }

                    // Fixed to "meeting" for every row, whatever the stored itinerary_type holds.
                    mItineraryModel.type = "meeting";
                    itineraryModelArrayList.add(mItineraryModel);

                }
            }
            if (!itineraryModelArrayList.isEmpty()) {
                callback.onItineraryLoaded(itineraryModelArrayList);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null)
                cursor.close();
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * Builds a map from numeric place id to ItineraryModel for a whole trip. Points of interest
     * are rebuilt from places_json, so no meeting_place join is needed.
     */
    public void getItineraryHashMapForTrip(GetItineraryMapCallback callback, String tripId) {
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=?";
            String selectQuery = "SELECT * FROM itinerary" +
                    " WHERE " + whereClause;

            // The cursor reads only the itinerary table, so this thumbnail_source is the column
            // written by the add methods.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(tripId)});
            HashMap<Integer, ItineraryModel> itineraryModelHashMap = new HashMap<>();
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    String itinery_type = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_type"));
                    String google_poi_json = cursor.getString(cursor.getColumnIndexOrThrow("places_json"));
                    String city_id = cursor.getString(cursor.getColumnIndexOrThrow("city_id"));
                    String unique_city_id = cursor.getString(cursor.getColumnIndexOrThrow("city_unique_id"));
                    String city_name = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
                    String place_id = cursor.getString(cursor.getColumnIndexOrThrow("place_id"));
                    String place_slug = cursor.getString(cursor.getColumnIndexOrThrow("place_slug"));
                    String itinerary_date = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_date"));
                    String start_time = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                    String stop_time = cursor.getString(cursor.getColumnIndexOrThrow("stop_time"));
                    String start_timezone = cursor.getString(cursor.getColumnIndexOrThrow("start_timezone"));
                    String stop_timezone = cursor.getString(cursor.getColumnIndexOrThrow("stop_timezone"));
                    String meetings_note = cursor.getString(cursor.getColumnIndexOrThrow("meeting_notes"));
                    String thumbnail_source = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_source"));

                    // Stays null when places_json is null or empty, and the model is then built
                    // with no point of interest.
                    PointOfInterest mGooglePoiModel = null;

                    // Empty text is ruled out here. Gson would return null for it, just as it does
                    // for the text "null".
                    if (google_poi_json != null && !google_poi_json.isEmpty()) {
                        mGooglePoiModel = gson.fromJson(google_poi_json, PointOfInterest.class);
                        // Covers the text "null" that addMultipleItineraryPoI writes for a missing
                        // point of interest. Without this check the setters below would throw
                        // NullPointerException.
                        if (mGooglePoiModel == null) {
                            mGooglePoiModel = new AttractionResponse().new PointOfInterest();
                        }
                        // The city fields come from the row columns and overwrite whatever the
                        // JSON held.
                        mGooglePoiModel.setCityIdAddedFrom(city_id);
                        mGooglePoiModel.setCityNameAddedFrom(city_name);
                        mGooglePoiModel.setUniqueCityIdAddedFrom(unique_city_id);
                    }

                    ItineraryModel mItineraryModel = new ItineraryModel();
                    mItineraryModel.setPlaceId(place_id);
                    mItineraryModel.setCityAddedFromId(city_id);
                    mItineraryModel.setCityAddedFromUniqueId(unique_city_id);
                    mItineraryModel.setCityName(city_name);
                    // The model gets the result of DateUtils.appendZeroToMonthDays and not the
                    // stored text, so deleteItineraryForDate may not match this value.
                    mItineraryModel.setItineraryDate(DateUtils.appendZeroToMonthDays(itinerary_date));
                    mItineraryModel.setItinerarySlug(place_slug);
                    mItineraryModel.setTripId(tripId);
                    mItineraryModel.setPointOfInterest(mGooglePoiModel);
                    mItineraryModel.setStart_time(start_time);
                    mItineraryModel.setStop_time(stop_time);
                    mItineraryModel.setStart_timezone(start_timezone);
                    mItineraryModel.setStop_timezone(stop_timezone);
                    mItineraryModel.setMeetings_note(meetings_note);
                    mItineraryModel.setThumbnail_source(thumbnail_source);

                    // Name and thumbnail are copied even when null. Address is copied only when
                    // non-null, so the model otherwise keeps its own default.
                    if (mGooglePoiModel != null) {
                        mItineraryModel.setPlaceName(mGooglePoiModel.getName());
                        mItineraryModel.setThumbnailUrl(mGooglePoiModel.getThumbnail_url());
                        String address = mGooglePoiModel.getAddress();
                        if (address != null)
                            mItineraryModel.setAddress(address);
                    }

                    // A null type and the stored "poi" both fall to ITINERARY_ATTRACTION; only
                    // "meeting", in any case, stays "meeting".
                    if (itinery_type != null && itinery_type.equalsIgnoreCase("meeting")) {
                        mItineraryModel.setItineraryType("meeting");
                    } else {
                        mItineraryModel.setItineraryType("ITINERARY_ATTRACTION");
                    }

                    // Entries are keyed by place id, so two rows with the same place id, for
                    // example the same place on two days, leave one entry: the row read last.
                    // Non-numeric place_id throws NumberFormatException, which is not caught here.
                    itineraryModelHashMap.put(Integer.parseInt(place_id), mItineraryModel);

                }
            }
            if (itineraryModelHashMap.size() > 0) {
                callback.onItineraryLoaded(itineraryModelHashMap);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null)
                cursor.close();
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * Counts the trip's entries on one date by stepping through the cursor. The result equals the
     * number of matching rows; three entries give 3.
     */
    @Override
    public void getItineraryPositionForDate(GetItineraryDatePosCallback callback, String tripId, String date) {
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=? AND itinerary_date=?";
            String selectQuery = "SELECT * FROM itinerary" +
                    " WHERE " + whereClause;
            Cursor cursor = db.rawQuery(selectQuery,
                    new String[]{String.valueOf(tripId), String.valueOf(date)});
            // With no matching rows the loop never runs, dayCount stays 0, and
            // onItineraryLoaded(0) is called and not onDataNotAvailable.
            int dayCount = 0;
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    dayCount++;
                }
            }
            // dayCount only counts up from 0, so it is never below zero at this point.
            if (dayCount >= 0) {
                callback.onItineraryLoaded(dayCount);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null)
                cursor.close();
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }

    }

    /**
     * Loads every entry of a trip as ItineraryModel objects. Meeting rows take their place details
     * from the joined meeting_place row, and other rows take them from places_json.
     */
    @Override
    public void getTripItineraryData(GetItineraryCallback callback, String tripId) {
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String whereClause = "trip_id=?";
            // The LEFT JOIN keeps rows with no matching meeting_place, which matters for
            // non-meeting rows; their joined columns are simply null.
            String selectQuery = "SELECT * FROM itinerary" +
                    " LEFT JOIN meeting_place ON itinerary.meeting_place_id = meeting_place.meeting_place_id" +
                    " WHERE " + whereClause;
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(tripId)});
            ArrayList<ItineraryModel> itineraryModelArrayList = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    String itinery_type = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_type"));
                    String google_poi_json = cursor.getString(cursor.getColumnIndexOrThrow("places_json"));
                    String city_id = cursor.getString(cursor.getColumnIndexOrThrow("city_id"));
                    String unique_city_id = cursor.getString(cursor.getColumnIndexOrThrow("city_unique_id"));
                    String city_name = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
                    String place_id = cursor.getString(cursor.getColumnIndexOrThrow("place_id"));
                    String place_slug = cursor.getString(cursor.getColumnIndexOrThrow("place_slug"));
                    String itinerary_date = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_date"));
                    String start_time = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                    String stop_time = cursor.getString(cursor.getColumnIndexOrThrow("stop_time"));
                    String original_start_timezone = cursor.getString(cursor.getColumnIndexOrThrow("start_timezone"));
                    String original_end_timezone = cursor.getString(cursor.getColumnIndexOrThrow("stop_timezone"));
                    // Every row, meeting or not, takes its thumbnail source from
                    // meeting_thumbnail_source. getItineraryHashMapForTrip reads thumbnail_source
                    // instead.
                    String thumbnail_source = cursor.getString(cursor.getColumnIndexOrThrow("meeting_thumbnail_source"));
                    String meetings_note = cursor.getString(cursor.getColumnIndexOrThrow("meeting_notes"));
                    String meetings_place_id = cursor.getString(cursor.getColumnIndexOrThrow("meeting_place_id"));
                    String attachments = cursor.getString(cursor.getColumnIndexOrThrow("attachments"));

                    PointOfInterest mGooglePoiModel = null;

                    // The meeting check comes first, so a meeting row's places_json is never
                    // parsed even when it holds JSON.
                    if (itinery_type != null && itinery_type.equalsIgnoreCase("meeting")) {

                        mGooglePoiModel = new AttractionResponse().new PointOfInterest();
                        mGooglePoiModel.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        mGooglePoiModel.address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                        mGooglePoiModel.latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                        mGooglePoiModel.longitude = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
                        mGooglePoiModel.thumbnail_url = cursor.getString(cursor.getColumnIndexOrThrow("main_photo_url"));
                        mGooglePoiModel.places_id = cursor.getString(cursor.getColumnIndexOrThrow("meeting_place_id"));
                        mGooglePoiModel.setMeeting_notes(meetings_note);
                        mGooglePoiModel.setItinerarySlug(place_slug);
                        mGooglePoiModel.setCityIdAddedFrom(city_id);
                        mGooglePoiModel.setItineraryDate(itinerary_date);
                        mGooglePoiModel.setStart_time(start_time);
                        mGooglePoiModel.setStop_time(stop_time);
                        mGooglePoiModel.setStart_timezone(original_start_timezone);
                        mGooglePoiModel.setStop_timezone(original_end_timezone);
                        mGooglePoiModel.setThumbnail_source(thumbnail_source);

                        if (attachments != null) {
                            mGooglePoiModel.setAttachments(gson.fromJson(attachments, new TypeToken<List<TripItineraryManualPlaceAttachment>>() {
                            }.getType()));
                        }

                        // Set directly on the field, regardless of the case of the stored type.
                        mGooglePoiModel.type = "meeting";

                    } else if (google_poi_json != null && !google_poi_json.isEmpty()) {
                        // As in getItineraryHashMapForTrip, a null result from Gson is replaced
                        // with a blank point of interest, so the setters that follow can run.
                        mGooglePoiModel = gson.fromJson(google_poi_json, PointOfInterest.class);
                        if (mGooglePoiModel == null) {
                            mGooglePoiModel = new AttractionResponse().new PointOfInterest();
                        }
                        mGooglePoiModel.setCityIdAddedFrom(city_id);
                        mGooglePoiModel.setCityNameAddedFrom(city_name);
                        mGooglePoiModel.setUniqueCityIdAddedFrom(unique_city_id);
                        // Non-meeting points of interest also get the row's timezones here, which
                        // getItineraryHashMapForTrip does not set.
                        mGooglePoiModel.setStart_timezone(original_start_timezone);
                        mGooglePoiModel.setStop_timezone(original_end_timezone);
                    }

                    ItineraryModel mItineraryModel = new ItineraryModel();
                    mItineraryModel.setPlaceId(place_id);
                    mItineraryModel.setCityAddedFromId(city_id);
                    mItineraryModel.setCityAddedFromUniqueId(unique_city_id);
                    mItineraryModel.setCityName(city_name);
                    mItineraryModel.setItineraryDate(DateUtils.appendZeroToMonthDays(itinerary_date));
                    mItineraryModel.setItinerarySlug(place_slug);
                    mItineraryModel.setTripId(tripId);
                    mItineraryModel.setPointOfInterest(mGooglePoiModel);
                    mItineraryModel.setStart_time(start_time);
                    mItineraryModel.setStop_time(stop_time);
                    mItineraryModel.setStart_timezone(original_start_timezone);
                    mItineraryModel.setStop_timezone(original_end_timezone);
                    mItineraryModel.setThumbnail_source(thumbnail_source);
                    mItineraryModel.setMeetings_note(meetings_note);
                    mItineraryModel.setMeetings_place_id(meetings_place_id);

                    // Attachments are parsed a second time for the model, so a meeting row's point
                    // of interest and model hold two separate lists with equal content.
                    if (attachments != null) {
                        mItineraryModel.setAttachments(gson.fromJson(attachments, new TypeToken<List<TripItineraryManualPlaceAttachment>>() {
                        }.getType()));
                    }

                    // For meeting rows these values come from meeting_place, and for other rows
                    // from the parsed JSON.
                    if (mGooglePoiModel != null) {
                        mItineraryModel.setPlaceName(mGooglePoiModel.getName());
                        mItineraryModel.setThumbnailUrl(mGooglePoiModel.getThumbnail_url());
                        String address;
                        if ((address = mGooglePoiModel.getAddress()) != null)
                            mItineraryModel.setAddress(address);
                    }

                    // The same normalisation as in getItineraryHashMapForTrip, so both readers
                    // give the same type for the same row.
                    if (itinery_type != null && itinery_type.equalsIgnoreCase("meeting")) {
                        mItineraryModel.setItineraryType("meeting");
                    } else {
                        mItineraryModel.setItineraryType("ITINERARY_ATTRACTION");
                    }

                    itineraryModelArrayList.add(mItineraryModel);
                }
            }
            if (itineraryModelArrayList.size() > 0) {
                callback.onItineraryLoaded(itineraryModelArrayList);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null)
                cursor.close();
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * Returns the trip's meeting rows for one city_id, building points of interest from
     * places_json with no meeting_place join. Timezones, notes and attachments are not read.
     */
    @Override
    public void getTripItineraryMeetingData(GetItineraryCallback callback, String tripId, String cityId) {
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // The meeting filter is a literal in the SQL; only trip id and city id are bound.
            String whereClause = "trip_id=?"
                    + " AND city_id=?"
                    + " AND itinerary_type='meeting'";

            String selectQuery = "SELECT * FROM itinerary" +
                    " WHERE " + whereClause;

            Cursor cursor = db.rawQuery(selectQuery,
                    new String[]{String.valueOf(tripId), String.valueOf(cityId)});
            ArrayList<ItineraryModel> itineraryModelArrayList = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    String itinery_type = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_type"));
                    String google_poi_json = cursor.getString(cursor.getColumnIndexOrThrow("places_json"));
                    String city_id = cursor.getString(cursor.getColumnIndexOrThrow("city_id"));
                    String unique_city_id = cursor.getString(cursor.getColumnIndexOrThrow("city_unique_id"));
                    String city_name = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
                    String place_id = cursor.getString(cursor.getColumnIndexOrThrow("place_id"));
                    String place_slug = cursor.getString(cursor.getColumnIndexOrThrow("place_slug"));
                    String itinerary_date = cursor.getString(cursor.getColumnIndexOrThrow("itinerary_date"));
                    String start_time = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                    String stop_time = cursor.getString(cursor.getColumnIndexOrThrow("stop_time"));

                    PointOfInterest mGooglePoiModel = null;

                    // Meeting rows written by addMultipleItineraryPoI carry the JSON of their
                    // point of interest, so this branch can apply to them as well.
                    if (google_poi_json != null && !google_poi_json.isEmpty()) {
                        // As in getItineraryHashMapForTrip, a null result from Gson is replaced
                        // with a blank point of interest, so the setters that follow can run.
                        mGooglePoiModel = gson.fromJson(google_poi_json, PointOfInterest.class);
                        if (mGooglePoiModel == null) {
                            mGooglePoiModel = new AttractionResponse().new PointOfInterest();
                        }
                        mGooglePoiModel.setCityIdAddedFrom(city_id);
                        mGooglePoiModel.setCityNameAddedFrom(city_name);
                        mGooglePoiModel.setUniqueCityIdAddedFrom(unique_city_id);
                    }

                    ItineraryModel mItineraryModel = new ItineraryModel();
                    mItineraryModel.setPlaceId(place_id);
                    mItineraryModel.setCityAddedFromId(city_id);
                    mItineraryModel.setCityAddedFromUniqueId(unique_city_id);
                    mItineraryModel.setCityName(city_name);
                    mItineraryModel.setItineraryDate(DateUtils.appendZeroToMonthDays(itinerary_date));
                    mItineraryModel.setItinerarySlug(place_slug);
                    mItineraryModel.setTripId(tripId);
                    mItineraryModel.setPointOfInterest(mGooglePoiModel);
                    mItineraryModel.setStart_time(start_time);
                    mItineraryModel.setStop_time(stop_time);

                    // Same field copy as in the other readers: the address is taken only when it
                    // is non-null.
                    if (mGooglePoiModel != null) {
                        mItineraryModel.setPlaceName(mGooglePoiModel.getName());
                        mItineraryModel.setThumbnailUrl(mGooglePoiModel.getThumbnail_url());
                        String address;
                        if ((address = mGooglePoiModel.getAddress()) != null)
                            mItineraryModel.setAddress(address);
                    }

                    // The rows already passed the SQL filter on 'meeting', and the type is still
                    // normalised the same way as in the other readers.
                    if (itinery_type != null && itinery_type.equalsIgnoreCase("meeting")) {
                        mItineraryModel.setItineraryType("meeting");
                    } else {
                        mItineraryModel.setItineraryType("ITINERARY_ATTRACTION");
                    }

                    itineraryModelArrayList.add(mItineraryModel);

                }
            }

            if (itineraryModelArrayList.size() > 0) {
                callback.onItineraryLoaded(itineraryModelArrayList);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null)
                cursor.close();
        } catch (IllegalStateException e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * Sets thumbnail_source to "user" on every row with this slug, across all trips. There is no
     * callback: failures are only printed, and a slug that matches no row changes nothing.
     */
    @Override
    public void updateItineraryThumbnailSource(String place_slug) {

        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("thumbnail_source", "user");
            // A null slug inside the arguments array makes the update throw, and that exception is
            // caught and printed below.
            db.update("itinerary", values, "place_slug" + "= ?",
                    new String[]{place_slug});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces meeting_notes on every row with this slug, across all trips.
     */
    @Override
    public void updateItineraryNotes(UpdateItineraryNotesCallback callback, String itinerarySlug, String notes) {
        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("meeting_notes", notes);
            db.update("itinerary", values,
                    "place_slug" + "= ?",
                    new String[]{itinerarySlug});
            // The count of updated rows is not checked, so a slug that matches no row still gets
            // onItineraryNotesUpdated.
            callback.onItineraryNotesUpdated();

        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the attachments JSON of every row with this slug; there is no callback, and
     * failures are only printed.
     */
    @Override
    public void updateAttachments(ArrayList<TripItineraryManualPlaceAttachment> tripItineraryManualPlaceAttachments, String itineraryPlaceSlug) {
        checkDataBase();

        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // A null list is stored as the text "null". The readers then parse it to null and set
            // null attachments, while an empty list is stored as "[]" and comes back as an empty
            // list.
            values.put("attachments", gson.toJson(tripItineraryManualPlaceAttachments));
            db.update("itinerary", values,
                    "place_slug" + "= ?",
                    new String[]{itineraryPlaceSlug});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
