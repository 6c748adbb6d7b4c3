/*
 * Names the SQLite tables and columns for the map hotel cache and builds their CREATE TABLE
 * statements. HotelEntry describes one row per hotel keyed by its id. ChildSearchContextEntry
 * describes one row per search context, holding the stored id-set text and a price-fetched flag.
 * Every column is declared TEXT, so ids, prices, coordinates and flags are stored and compared as
 * text.
 */
package com.telvetia.pririlin.data.local.map;

import android.provider.BaseColumns;

public final class MapPersistenceContract {

    /**
     * The private constructor blocks instantiation; the class only holds constants.
     */
    private MapPersistenceContract() {
    }

    /**
     * The leading space lets the type be appended directly after a column name, giving for example
     * "hotelId TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";


    public static abstract class HotelEntry implements BaseColumns {
        public static final String TABLE_NAME = "mapHotels";
        public static final String COLUMN_NAME_ENTRY_ID = "hotelId";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_CITY = "cityName";
        public static final String COLUMN_NAME_COUNTRY_NAME = "countryName";
        public static final String COLUMN_NAME_COUNTRY_ISO = "countryIso";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_LOWEST_PRICE_ROOM = "lowestPricedRoomName";
        public static final String COLUMN_NAME_LOWEST_PRICE = "lowestPrice";
        public static final String COLUMN_NAME_BB_RATING_SCORE = "bbRatingScore";
        public static final String COLUMN_NAME_STAR_RATING = "starRating";
        public static final String COLUMN_NAME_BB_RATING_ID = "bbRatingId";
        public static final String COLUMN_SEARCH_KEY = "searchKey";
        public static final String COLUMN_NAME_FULLY_BOOKED = "fullyBooked";
        public static final String COLUMN_NAME_LOYALTY_CASH_PER_NIGHT = "totalLoyaltyCashPerNight";
        public static final String COLUMN_NAME_BBCOIN_VALUE = "bbCoinPrice";

        /**
         * CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so columns added to this
         * statement do not appear in a database that already has the table.
         */
        public static final String SQL_CREATE_HOTEL_ENTRIES = "CREATE TABLE IF NOT EXISTS "
                + MapPersistenceContract.HotelEntry.TABLE_NAME + " (" +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_CITY + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE_ROOM + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_ID + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_SEARCH_KEY + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_ISO + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE + TEXT_TYPE +
                " )";
    }

    public static abstract class ChildSearchContextEntry implements BaseColumns {

        public static final String TABLE_NAME = "childSearch";
        public static final String COLUMN_NAME_ENTRY_ID = "childSearchSet";
        public static final String COLUMN_NAME_DATA = "data";
        public static final String COLUMN_NAME_SEARCH_CONTEXT = "SEARCH_CONTEXT";
        public static final String COLUMN_NAME_PRICE_FETCHED = "PRICE_FETCHED";

        public static final String SQL_CREATE_CHILD_ENTRIES = "CREATE TABLE IF NOT EXISTS "
                + MapPersistenceContract.ChildSearchContextEntry.TABLE_NAME + " (" +
                MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_DATA + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_SEARCH_CONTEXT + TEXT_TYPE + COMMA_SEP +
                MapPersistenceContract.ChildSearchContextEntry.COLUMN_NAME_PRICE_FETCHED + TEXT_TYPE +
                " )";

    }
}
