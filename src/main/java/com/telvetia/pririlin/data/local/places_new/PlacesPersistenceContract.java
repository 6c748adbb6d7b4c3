/*
 * Holds the names of the places table and its columns and builds the SQL that creates it.
 * PlacesLocalDataSource reads and writes rows through these constants, so a renamed column must
 * stay in step with both its insert and its read.
 */
package com.telvetia.pririlin.data.local.places_new;

import android.provider.BaseColumns;

public class PlacesPersistenceContract {

    /**
     * The leading space lets a column name be joined directly to its type, so "trip_id" +
     * TEXT_TYPE gives "trip_id TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Separates column definitions; the last column is followed by " )" instead, so no comma
     * trails the list.
     */
    private static final String COMMA_SEP = ",";

    /**
     * BaseColumns adds the _ID and _COUNT names, but the create statement below declares no _id
     * column, so the table has no column named by _ID.
     */
    public static abstract class PlacesEntry implements BaseColumns{

        public static final String TABLE_NAME = "places";
        public static final String COLUMN_NAME_TRIP_ID = "trip_id";
        public static final String COLUMN_NAME_CITY_ID = "city_id";
        /**
         * Holds the place's own id, as opposed to the trip and city ids in the columns above.
         */
        public static final String COLUMN_NAME_PLACE_ID = "place_id";
        /**
         * The constant is named LEVEL_ID but the column it names is "level".
         */
        public static final String COLUMN_NAME_LEVEL_ID = "level";
        public static final String COLUMN_NAME_RATING = "rating";
        public static final String COLUMN_NAME_RATING_LOCAL = "rating_local";
        public static final String COLUMN_NAME_QUADKEY = "quadkey";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_NAME_SUFFIX = "name_suffix";
        public static final String COLUMN_NAME_ORIGINAL_NAME = "original_name";
        public static final String COLUMN_NAME_URL = "url";
        public static final String COLUMN_NAME_DURATION = "duration";
        public static final String COLUMN_NAME_MARKER = "marker";
        public static final String COLUMN_NAME_PEREX = "perex";
        public static final String COLUMN_NAME_THUMBNAIL_URL = "thumbnail_url";
        public static final String COLUMN_NAME_AREA = "area";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_ADMISSION = "admission";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_OPENING_HOURS = "opening_hours";
        public static final String COLUMN_NAME_PHONE = "phone";
        public static final String COLUMN_NAME_LOCATION = "location";
        public static final String COLUMN_NAME_DESCRITPION = "description";
        public static final String COLUMN_NAME_MEDIA = "media";
        /**
         * Holds the fixed label that addAllPlace writes into every row.
         */
        public static final String COLUMN_NAME_ADD_TO_ITINERARY = "add_to_itinerary";

        /**
         * Joining the pieces yields "CREATE TABLE IF NOT EXISTS places (trip_id TEXT,city_id TEXT,
         * ... ,add_to_itinerary TEXT )". Every column is TEXT, including rating, duration and
         * area. There is no primary key or unique constraint, so duplicate places are stored as
         * separate rows. IF NOT EXISTS makes rerunning the statement harmless but leaves an
         * existing table's columns unchanged.
         */
        public static final String SQL_CREATE_PLACES_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + PlacesEntry.TABLE_NAME + " (" +
                        PlacesEntry.COLUMN_NAME_TRIP_ID + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_CITY_ID + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_PLACE_ID + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_LEVEL_ID + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_RATING + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_RATING_LOCAL + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_QUADKEY + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_NAME_SUFFIX + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_ORIGINAL_NAME + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_URL + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_DURATION + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_MARKER + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_PEREX + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_THUMBNAIL_URL + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_AREA + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_ADMISSION + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_EMAIL + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_OPENING_HOURS + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_PHONE + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_LOCATION + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_DESCRITPION + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_MEDIA + TEXT_TYPE + COMMA_SEP +
                        PlacesEntry.COLUMN_NAME_ADD_TO_ITINERARY + TEXT_TYPE +" )";


    }
}
