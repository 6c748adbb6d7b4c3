/*
 * Defines the SQLite schema for the neighborhood autosuggest table as string constants: column
 * names, one CREATE TABLE statement and five CREATE INDEX statements. All statements are built by
 * string concatenation. The index statements name the table, so the table statement has to run
 * before them.
 */
package com.telvetia.pririlin.data.local.autosuggest.neighborhoods;

import android.provider.BaseColumns;

public final class NeighborhoodAutosuggestContract {

    /**
     * Has a leading space, so a column name plus TEXT_TYPE gives, for example, "entryId TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * The private constructor keeps the holder from being instantiated outside this class.
     */
    private NeighborhoodAutosuggestContract() {
    }

    /**
     * Holds the neighborhoodAutoSuggest table and column names. Implementing BaseColumns also
     * brings in the _ID and _COUNT constants.
     */
    public static abstract class CityAutosuggestEntry implements BaseColumns {

        public static final String TABLE_NAME = "neighborhoodAutoSuggest";
        public static final String COLUMN_NAME_ENTRY_ID = "entryId";
        public static final String COLUMN_NAME_SUGGESTION_ID = "suggestionId";
        public static final String COLUMN_NAME_COUNTRY_NAME = "countryName";
        public static final String COLUMN_NAME_ACCENT_COUNTRY_NAME = "accentCountryName";
        public static final String COLUMN_NAME_CITY_NAME = "cityName";
        public static final String COLUMN_NAME_NEIGHBORHOOD_NAME = "neighborhoodName";
        public static final String COLUMN_NAME_HOTEL_COUNT = "hotelCount";
        public static final String COLUMN_NAME_QUERY_FIELD = "queryField";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_COUNTRY_CODE = "country_code";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";



        /**
         * Expands to "CREATE TABLE IF NOT EXISTS neighborhoodAutoSuggest (entryId TEXT,countryName
         * TEXT,...,longitude TEXT )". hotelCount and position are INTEGER, and every other listed
         * column is TEXT, including latitude and longitude. IF NOT EXISTS lets this statement run
         * again without error.
         */
        public static final String SQL_CREATE_CITY_AUTOSUGGEST_ENTRIES = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_COUNTRY_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_ACCENT_COUNTRY_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_CITY_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_NEIGHBORHOOD_NAME + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_HOTEL_COUNT + " INTEGER" + COMMA_SEP
                + COLUMN_NAME_QUERY_FIELD + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_POSITION + " INTEGER" + COMMA_SEP
                + COLUMN_NAME_COUNTRY_CODE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_LATITUDE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_LONGITUDE + TEXT_TYPE
                        + " )";

        public static final String COLUMN_NAME_COUNTRY_ORIGINAL_NAME = "countryOriginalName";
        /**
         * Expands to "CREATE INDEX index_countryName ON neighborhoodAutoSuggest(countryName
         * COLLATE NOCASE)". It has no IF NOT EXISTS, so running it twice on one database makes
         * SQLite raise an error.
         */
        public static final String SQL_CREATE_COUNTRY_AUTOSUGGEST_INDEX = "CREATE INDEX index_" + COLUMN_NAME_COUNTRY_NAME + " ON " +
                TABLE_NAME + "(" + COLUMN_NAME_COUNTRY_NAME + " COLLATE NOCASE)";
        /**
         * The accent index is built on the accentCountryName column.
         */
        public static final String SQL_CREATE_ACCENT_COUNTRY_AUTOSUGGEST_INDEX = "CREATE INDEX index_accent_" + COLUMN_NAME_COUNTRY_NAME + " ON " +
                TABLE_NAME + "(" + COLUMN_NAME_ACCENT_COUNTRY_NAME + " COLLATE NOCASE)";
        public static final String SQL_CREATE_CITY_AUTOSUGGEST_INDEX = "CREATE INDEX index_" + COLUMN_NAME_CITY_NAME + " ON " +
                TABLE_NAME + "(" + COLUMN_NAME_CITY_NAME + " COLLATE NOCASE)";
        /**
         * Produces index_neighborhoodName on the neighborhoodName column.
         */
        public static final String SQL_CREATE_ACCENT_CITY_AUTOSUGGEST_INDEX = "CREATE INDEX index_" + COLUMN_NAME_NEIGHBORHOOD_NAME + " ON " +
                TABLE_NAME + "(" + COLUMN_NAME_NEIGHBORHOOD_NAME + " COLLATE NOCASE)";
        /**
         * Produces index_queryField; the differing suffixes keep all index names distinct.
         */
        public static final String SQL_CREATE_QUERY_FIELD_AUTOSUGGEST_INDEX = "CREATE INDEX index_" + COLUMN_NAME_QUERY_FIELD + " ON " +
                TABLE_NAME + "(" + COLUMN_NAME_QUERY_FIELD + " COLLATE NOCASE)";
    }

}
