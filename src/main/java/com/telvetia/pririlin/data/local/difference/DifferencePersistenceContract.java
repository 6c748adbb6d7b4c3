/*
 * Holds the table and column names for stored Difference rows and the statement that creates that
 * table.
 */
package com.telvetia.pririlin.data.local.difference;

import android.provider.BaseColumns;

public final class DifferencePersistenceContract {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * The private constructor stops instantiation, so the class only carries constants.
     */
    private DifferencePersistenceContract() {}

    /* Inner class that defines the table contents */
    public static abstract class DiffernceEntry implements BaseColumns {
        public static final String TABLE_NAME = "difference";
        public static final String COLUMN_NAME_ENTRY_ID = "entryid";
        public static final String COLUMN_NAME_IMAGE = "image";
        public static final String COLUMN_NAME_LINK = "link";
        public static final String COLUMN_NAME_LABEL = "label";

        /**
         * Expands to CREATE TABLE IF NOT EXISTS difference (entryid TEXT PRIMARY KEY,image
         * TEXT,label TEXT,link TEXT ). Because entryid is the key, the table keeps at most one row
         * per id.
         */
        public static final String SQL_CREATE_DIFFERENCE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("+
                        COLUMN_NAME_ENTRY_ID + TEXT_TYPE + " PRIMARY KEY," +
                        COLUMN_NAME_IMAGE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_LABEL + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_LINK + TEXT_TYPE +" )";



    }
}
