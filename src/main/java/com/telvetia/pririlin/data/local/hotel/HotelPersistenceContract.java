/*
 * Defines the schema of the hotels cache table: its name, its column names and the CREATE TABLE
 * statement built from them. Every column is TEXT and hotelId is the primary key, which lets
 * HotelLocalDataSource's INSERT or IGNORE skip hotels already cached and its updates target one
 * row per id; prices, ratings and coordinates therefore come back from a cursor as strings.
 */
package com.telvetia.pririlin.data.local.hotel;

import android.provider.BaseColumns;

public final class HotelPersistenceContract {
    // To prevent someone from accidentally instantiating the contract class,
    // give it an empty constructor.
    private HotelPersistenceContract() {
    }

    /**
     * Starts with a space because it is appended directly after a column name, giving e.g. "name
     * TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Separates the column definitions in the CREATE statement.
     */
    private static final String COMMA_SEP = ",";


    /* Inner class that defines the table contents */
    public static abstract class HotelEntry implements BaseColumns {
        /**
         * Table read, inserted into and updated by HotelLocalDataSource. HotelEntry gets _ID and
         * _COUNT from BaseColumns, but the statement below creates no _id column; hotelId is the
         * key.
         */
        public static final String TABLE_NAME = "hotels";
        public static final String COLUMN_SEARCH_KEY = "searchKey";
        /**
         * Declared TEXT, so integer ids are stored and matched as their decimal text; the read
         * path turns them back into ints with getInt.
         */
        public static final String COLUMN_NAME_ENTRY_ID = "hotelId";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_CITY = "cityName";
        public static final String COLUMN_NAME_COUNTRY_NAME = "countryName";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_SHORT_DESC = "shortDescription";
        public static final String COLUMN_NAME_LONG_DESC = "longDescription";
        public static final String COLUMN_NAME_LOWEST_PRICE_ROOM = "lowestPricedRoomName";
        public static final String COLUMN_NAME_LOWEST_PRICE = "lowestPrice";
        public static final String COLUMN_NAME_ESTIMATED_PRICE = "estimatedPrice";
        public static final String COLUMN_NAME_AMENITY_IDS = "amenityIds";
        public static final String COLUMN_NAME_BB_RATING_SCORE = "bbRatingScore";
        public static final String COLUMN_NAME_BB_RATING_ID = "bbRatingId";
        public static final String COLUMN_NAME_STAR_RATING = "starRating";
        public static final String COLUMN_NAME_COUNTRY_ISO = "countryIso";
        public static final String COLUMN_NAME_IMAGES = "imageUrls";
        /**
         * Held as text; readers default blank values to "false" and then parse or compare the
         * word.
         */
        public static final String COLUMN_NAME_FULLY_BOOKED = "fullyBooked";
        public static final String COLUMN_NAME_LOYALTY_CASH_PER_NIGHT = "totalLoyaltyCashPerNight";
        /**
         * The plain offer is written when a hotel is inserted; the priced offer below only by the
         * batch price update.
         */
        public static final String COLUMN_NAME_PROMOTIONAL_OFFER = "promotionalOffer";
        public static final String COLUMN_NAME_PRICE_PROMOTIONAL_OFFER = "pricePromotionalOffer";

        public static final String COLUMN_NAME_BBCOIN_VALUE = "bbCoinPrice";
        /**
         * IF NOT EXISTS lets the statement run again without failing when the table is already
         * there, but an existing table keeps its old columns, so a column added to this string
         * only appears in newly created tables.
         */
        public static final String SQL_CREATE_HOTEL_ENTRIES =
                "CREATE TABLE IF NOT EXISTS "+ HotelPersistenceContract.HotelEntry.TABLE_NAME + " ("
                + HotelPersistenceContract.HotelEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + " PRIMARY KEY"
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_NAME + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_ADDRESS + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_CITY + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_NAME + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_LATITUDE + TEXT_TYPE
                + COMMA_SEP + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LONGITUDE + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_SHORT_DESC + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_LONG_DESC + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE_ROOM + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOWEST_PRICE + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_ESTIMATED_PRICE + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_AMENITY_IDS + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_SCORE + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_STAR_RATING + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_BB_RATING_ID + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_SEARCH_KEY + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_IMAGES + TEXT_TYPE
                + COMMA_SEP +  HotelPersistenceContract.HotelEntry.COLUMN_NAME_FULLY_BOOKED + TEXT_TYPE
                + COMMA_SEP + HotelPersistenceContract.HotelEntry.COLUMN_NAME_COUNTRY_ISO + TEXT_TYPE
                + COMMA_SEP + HotelPersistenceContract.HotelEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT + TEXT_TYPE
                + COMMA_SEP + HotelPersistenceContract.HotelEntry.COLUMN_NAME_BBCOIN_VALUE + TEXT_TYPE
                + COMMA_SEP + HotelPersistenceContract.HotelEntry.COLUMN_NAME_PROMOTIONAL_OFFER + TEXT_TYPE
                + COMMA_SEP + HotelPersistenceContract.HotelEntry.COLUMN_NAME_PRICE_PROMOTIONAL_OFFER + TEXT_TYPE + " )";
    }




}
