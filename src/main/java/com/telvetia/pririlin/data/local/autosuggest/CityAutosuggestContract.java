/*
 * Names the city suggestion table and its columns, and holds SQL that creates the table and
 * case-insensitive indexes on its name, country and query-field columns.
 * CityAutoSuggestLocalDataSource builds its queries from these constants, while it names the
 * neighborhood table and its neighborhoodName column inline.
 */
package com.telvetia.pririlin.data.local.autosuggest;

import android.provider.BaseColumns;

public final class CityAutosuggestContract {

    /**
     * Private so the contract is never instantiated; it only groups constants.
     */
    private CityAutosuggestContract(){}

    /**
     * Implementing BaseColumns adds the standard _ID and _COUNT column name constants.
     */
    public static abstract class CityAutosuggestEntry implements BaseColumns{

        public static final String TABLE_NAME = "cityAutoSuggests";

        //Store City Autosuggests
        public static final String COLUMN_NAME_ENTRY_ID = "entryId";
        public static final String COLUMN_NAME_COUNTRY_NAME = "countryName";
        public static final String COLUMN_NAME_ACCENT_COUNTRY_NAME = "accentCountryName";
        public static final String COLUMN_NAME_CITY_NAME = "cityName";
        public static final String COLUMN_NAME_ACCENT_CITY_NAME = "accentCityName";
        public static final String COLUMN_NAME_HOTEL_COUNT = "hotelCount";
        /**
         * Matched with "% query%" for queries of three or more characters, so a space must precede
         * each searchable word.
         */
        public static final String COLUMN_NAME_QUERY_FIELD = "queryField";
        /**
         * Aggregated with MIN per entryId so grouped rows come from the lowest position.
         */
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_COUNTRY_CODE = "country_code";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_CITYVIEWPORT = "city_viewport";
        public static final String COLUMN_NAME_CITYTIMEZONE = "city_timezone";

        //Create City AutoSuggest table
        public static final String SQL_CREATE_CITY_AUTOSUGGEST_ENTRIES = "CREATE TABLE IF NOT EXISTS "+
                TABLE_NAME +" (" +
                COLUMN_NAME_ENTRY_ID +TEXT_TYPE +","+
                COLUMN_NAME_COUNTRY_NAME +TEXT_TYPE +","+
                COLUMN_NAME_ACCENT_COUNTRY_NAME +TEXT_TYPE +","+
                COLUMN_NAME_CITY_NAME +TEXT_TYPE +","+
                COLUMN_NAME_ACCENT_CITY_NAME +TEXT_TYPE +","+
                COLUMN_NAME_HOTEL_COUNT +" INTEGER" +","+
                COLUMN_NAME_QUERY_FIELD +TEXT_TYPE +","+
                COLUMN_NAME_POSITION +" INTEGER" +","+
                COLUMN_NAME_COUNTRY_CODE +TEXT_TYPE +","+
                COLUMN_NAME_LATITUDE +TEXT_TYPE +","+
                COLUMN_NAME_LONGITUDE+TEXT_TYPE +
                " )";

        //Creating index to search faster
        public static final String SQL_CREATE_CITY_AUTOSUGGEST_INDEX = "CREATE INDEX " +
                "index_cityName"+" ON "+
                TABLE_NAME + "("+COLUMN_NAME_ACCENT_CITY_NAME+ " COLLATE NOCASE)";

        public static final String SQL_CREATE_ACCENT_CITY_AUTOSUGGEST_INDEX = "CREATE INDEX " +
                "index_accent_cityName"+" ON "+
                TABLE_NAME + "("+ COLUMN_NAME_ACCENT_CITY_NAME + " COLLATE NOCASE)";

        //Creating index to search faster
        public static final String SQL_CREATE_COUNTRY_AUTOSUGGEST_INDEX = "CREATE INDEX " +
                "index_countryName"+" ON "+
                TABLE_NAME + "("+COLUMN_NAME_COUNTRY_NAME+ " COLLATE NOCASE)";

        public static final String SQL_CREATE_ACCENT_COUNTRY_AUTOSUGGEST_INDEX = "CREATE INDEX " +
                "index_accent_countryName"+" ON "+
                TABLE_NAME + "("+COLUMN_NAME_ACCENT_COUNTRY_NAME + " COLLATE NOCASE)";

        public static final String SQL_CREATE_QUERY_FIELD_AUTOSUGGEST_INDEX = "CREATE INDEX "+
                "index_queryField"+" ON "+
                TABLE_NAME + "("+COLUMN_NAME_QUERY_FIELD + " COLLATE NOCASE)";

    }

    /**
     * The leading space lets "entryId" + TEXT_TYPE form "entryId TEXT" in the create statement.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
}
