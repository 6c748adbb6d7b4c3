/*
 * Holds the table and column names for stored compare entries and the CREATE TABLE statement built
 * from them. CompareLocalDataSource uses these names for every query and every ContentValues key.
 * Every column is TEXT, and hotelRoomPackage is the primary key, so each room package can appear
 * at most once in the table.
 */
package com.telvetia.pririlin.data.local.compare;

import android.provider.BaseColumns;

public final class ComparePersistenceContract {
    /**
     * The leading space is needed because each type is appended directly after a column name.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * The constructor is private so the class serves only as a holder of constants.
     */
    private ComparePersistenceContract() {
    }

    /**
     * BaseColumns adds the _ID and _COUNT names, but the CREATE statement below declares no _ID
     * column, so rows are identified by the room package.
     */
    public static abstract class CompareEntry implements BaseColumns {
        public static final String TABLE_NAME = "compare";

        /**
         * Some constant names differ from the stored column names: ENTRY_ID is hotelId and PRICE
         * is pricePerNight. Only the string values reach SQL, so changing a value renames the
         * column.
         */
        public static final String COLUMN_NAME_ENTRY_ID = "hotelId";
        public static final String COLUMN_NAME_HOTEL_NAME = "hotelName";
        public static final String COLUMN_NAME_HOTEL_ADDRESS = "hotelAddress";
        public static final String COLUMN_NAME_STAR_RATING = "starRating";
        public static final String COLUMN_NAME_USER_RATING = "userRating";
        public static final String COLUMN_NAME_PRICE = "pricePerNight";
        public static final String COLUMN_NAME_TOTAL_PRICE = "totalPrice";
        public static final String COLUMN_NAME_ROOM_NAME = "roomName";
        public static final String COLUMN_NAME_ROOM_FULL_NAME = "roomFullName";
        public static final String COLUMN_NAME_CANCELLATION = "cancellation";
        /**
         * This column holds the JSON array of images written by addCompare, not a single URL.
         */
        public static final String COLUMN_NAME_IMAGE = "imageUrl";
        public static final String COLUMN_NAME_AMENITY = "amenities";

        public static final String COLUMN_NAME_HOTEL_ROOM_PACKAGE = "hotelRoomPackage";
        public static final String COLUMN_NAME_HOTEL_ROOM_BED = "hotelRoomBed";
        public static final String COLUMN_NAME_REFUNDABLE_UNTIL = "refundableUntil";
        public static final String COLUMN_NAME_HOTEL_ROOM_MEAL = "hotelRoomMeal";
        public static final String COLUMN_NAME_LOYALTY_CASH_PER_NIGHT = "totalLoyaltyCashPerNight";
        public static final String COLUMN_NAME_BBCOIN_VALUE = "bbCoinValue";

        /**
         * IF NOT EXISTS turns a second run against an existing table into a no-op, so columns
         * added to this statement do not appear in a table already created on a device. COMMA_SEP
         * is left off the last column so the list closes cleanly with " )".
         */
        public static final String SQL_CREATE_HOTEL_COMPARE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + CompareEntry.TABLE_NAME + " (" +
                        CompareEntry.COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_HOTEL_NAME + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_HOTEL_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_STAR_RATING + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_USER_RATING + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_PRICE + TEXT_TYPE + COMMA_SEP +

                        CompareEntry.COLUMN_NAME_TOTAL_PRICE + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_ROOM_NAME + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_ROOM_FULL_NAME + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_CANCELLATION + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_IMAGE + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_AMENITY + TEXT_TYPE + COMMA_SEP +

                        CompareEntry.COLUMN_NAME_HOTEL_ROOM_PACKAGE + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_HOTEL_ROOM_BED + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_REFUNDABLE_UNTIL + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_HOTEL_ROOM_MEAL + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_LOYALTY_CASH_PER_NIGHT + TEXT_TYPE + COMMA_SEP +
                        CompareEntry.COLUMN_NAME_BBCOIN_VALUE + TEXT_TYPE +

                        " )";
    }
}
