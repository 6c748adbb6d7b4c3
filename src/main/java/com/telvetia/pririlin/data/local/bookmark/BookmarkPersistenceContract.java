/*
 * Defines the bookmarks table name, its column names and the SQL that creates it.
 * BookmarkLocalDataSource uses these constants for all its queries and writes.
 */
package com.telvetia.pririlin.data.local.bookmark;

import android.provider.BaseColumns;

/**
 * Holds constants only; the private constructor blocks instances.
 */
public final class BookmarkPersistenceContract {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    private BookmarkPersistenceContract() {}

    /**
     * Inner class that defines the table contents for bookmarks
     */
    public static abstract class BookmarkEntry implements BaseColumns {
        /**
         * Table name passed to every query, insert, update and delete in BookmarkLocalDataSource.
         */
        public static final String TABLE_NAME = "bookmarks";
        /**
         * The only integer primary key. With AUTOINCREMENT, SQLite assigns it on insert, and
         * deleteBookmarkFromLocal matches rows by it.
         */
        public static final String COLUMN_NAME_ENTRY_ID = "bookmarkId";
        public static final String COLUMN_NAME_HOTEL_ID =  "hotelId";
        /**
         * saveBookmark matches rows on this column when it falls back to an update after an
         * ignored insert. The schema puts no unique constraint on it.
         */
        public static final String COLUMN_NAME_ROOM_PACKG_ID =  "roomPackageId";
        public static final String COLUMN_NAME_HOTEL_NAME =  "hotelName";
        public static final String COLUMN_NAME_CHECKIN_DATE =  "checkInDate";
        public static final String COLUMN_NAME_CHECKOUT_DATE =  "checkoutDate";
        public static final String COLUMN_NAME_STAR_RATING =  "starRating";
        public static final String COLUMN_NAME_USER_RATING =  "userRating";
        public static final String COLUMN_NAME_ROOM_NAME =  "roomName";
        public static final String COLUMN_NAME_ROOM_FULL_NAME =  "roomFullName";
        /**
         * Counts are read with getInt in BookmarkLocalDataSource but declared TEXT in the create
         * statement below.
         */
        public static final String COLUMN_NAME_NO_OF_ADULTS =  "noOfAdults";
        public static final String COLUMN_NAME_NO_OF_KIDS =  "noOfKids";
        public static final String COLUMN_NAME_LOWEST_HOTEL_ADDRESS =  "hotelAddress";
        public static final String COLUMN_NAME_NO_OF_ROOMS =  "noOfRooms";
        public static final String COLUMN_NAME_BOOKMARKED_AT =  "bookmarkedAt";
        public static final String COLUMN_NAME_BOOKMARKED_PRICE =  "bookmarkedPrice";
        public static final String COLUMN_NAME_IMAGE_URL =  "imageUrl";
        public static final String COLUMN_NAME_AMENITIES =  "amenities";
        public static final String COLUMN_NAME_CANCELLABLE =  "cancellable";
        public static final String COLUMN_NAME_CITY =  "city";
        public static final String COLUMN_NAME_MEAL =  "meal";
        public static final String COLUMN_NAME_BED =  "bed";
        public static final String COLUMN_NAME_ACTIVE =  "active";
        /**
         * Unlike the other column names, this one uses an underscore, so any raw SQL must spell it
         * exactly.
         */
        public static final String COLUMN_NAME_REFUNDABLE_UNTIL =  "refundable_until";
        

        /**
         * IF NOT EXISTS makes the statement do nothing when the table already exists, so running
         * it never adds new columns to an existing table. Every column except the key is TEXT. The
         * column order differs from the constant order above, which does no harm because every
         * access goes by column name.
         */
        public static final String SQL_CREATE_BOOKMARK_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + BookmarkEntry.TABLE_NAME + " (" +
                        BookmarkEntry.COLUMN_NAME_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT " + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_HOTEL_ID + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_ROOM_PACKG_ID + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_HOTEL_NAME + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_CHECKIN_DATE + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_CHECKOUT_DATE + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_USER_RATING + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_ROOM_NAME + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_ROOM_FULL_NAME + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_BOOKMARKED_PRICE + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_LOWEST_HOTEL_ADDRESS + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_AMENITIES + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_NO_OF_ADULTS + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_NO_OF_KIDS + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_STAR_RATING + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_NO_OF_ROOMS + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_BOOKMARKED_AT + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_CANCELLABLE + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_BED + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_MEAL + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_CITY + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_REFUNDABLE_UNTIL + TEXT_TYPE + COMMA_SEP +
                        BookmarkEntry.COLUMN_NAME_ACTIVE + TEXT_TYPE + " )";

}
}
