/*
 * Names the rooms table and its columns and builds the SQL that creates it, with every column
 * stored as TEXT and roomId as the primary key.
 */
package com.telvetia.pririlin.data.local.room;

import android.provider.BaseColumns;

public class RoomPeristenceContract {

    /**
     * Each column type carries a leading space, so "roomId" + TEXT_TYPE reads "roomId TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private RoomPeristenceContract() {
    }

    public static abstract class RoomEntry implements BaseColumns{

        public static final String TABLE_NAME = "rooms";

        /**
         * As the primary key, a room id can be stored only once, whatever hotel it belongs to.
         */
        public static final String COLUMN_NAME_ROOM_ID = "roomId";

        public static final String COLUMN_NAME_HOTEL_ID = "hotelId";

        public static final String COLUMN_NAME_NAME = "name";

        public static final String COLUMN_NAME_DESC = "description";

        public static final String COLUMN_NAME_CANCELLABLE = "cancellable";

        public static final String COLUMN_NAME_CANCELLATION_POLICY = "cancelationPolicy";

        public static final String COLUMN_NAME_MEAL_TYPE = "mealType";

        public static final String COLUMN_NAME_BED_TYPE = "bedType";

        public static final String COLUMN_NAME_DEFAULT_OCCUPANCY = "defaultOccupancy";

        public static final String COLUMN_NAME_MAX_OCCUPANCY = "maxOccupancy";

        /**
         * Though typed TEXT, this column is parsed as an int by getRooms.
         */
        public static final String COLUMN_NAME_PRICE_PER_NIGHT = "pricePerNight";

        public static final String COLUMN_NAME_EXTRA_PERSON_FEE = "extraPersonFees";

        public static final String COLUMN_NAME_CURRENCY = "currency";

        public static final String COLUMN_NAME_CLASS = "class";

        public static final String COLUMN_NAME_PROPERTY_SIZE = "propertySize";

        public static final String COLUMN_NAME_TAXES = "taxes";

        /**
         * Joining the pieces yields "CREATE TABLE IF NOT EXISTS rooms (roomId TEXT PRIMARY KEY
         * ,hotelId TEXT, ... ,taxes TEXT )". RoomLocalDataSource writes hotelId, roomId,
         * cancellable, pricePerNight, class, currency and propertySize, so the other columns, such
         * as name, mealType and taxes, stay NULL in its rows. IF NOT EXISTS leaves an existing
         * table unchanged.
         */
        public static final String CREATE_ROOM_TABLE_QUERY =
                "CREATE TABLE IF NOT EXISTS " + RoomEntry.TABLE_NAME + " (" +
                        RoomEntry.COLUMN_NAME_ROOM_ID + TEXT_TYPE + " PRIMARY KEY " + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_HOTEL_ID + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_DESC + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_CANCELLABLE + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_CANCELLATION_POLICY + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_MEAL_TYPE + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_BED_TYPE + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_DEFAULT_OCCUPANCY + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_MAX_OCCUPANCY + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_PRICE_PER_NIGHT + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_EXTRA_PERSON_FEE + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_CURRENCY + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_CLASS + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_PROPERTY_SIZE + TEXT_TYPE + COMMA_SEP +
                        RoomEntry.COLUMN_NAME_TAXES + TEXT_TYPE + " )";

    }
}
