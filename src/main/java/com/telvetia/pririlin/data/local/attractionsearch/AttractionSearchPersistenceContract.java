package com.telvetia.pririlin.data.local.attractionsearch;

import android.provider.BaseColumns;

public class AttractionSearchPersistenceContract {

    /* Inner class that defines the table contents */
    public static abstract class AttractionSearchEntry implements BaseColumns {
        public static final String TABLE_NAME = "attractionsForSearch";
        public static final String COLUMN_NAME_CITY_ID = "city_id";
        public static final String COLUMN_NAME_ATTRACTIONS = "attractions";
        public static final String COLUMN_NAME_TIMESTAMPS = "timestamps";
        public static final String COLUMN_SEARCH_KEYWORD = "keyword";
        public static final String COLUMN_MAX_DISTANCE = "max_distance";

        public static final String SQL_CREATE_ATTRACTIONS_SEARCH_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_CITY_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_ATTRACTIONS + TEXT_TYPE + COMMA_SEP +
                        COLUMN_SEARCH_KEYWORD + TEXT_TYPE + COMMA_SEP +
                        COLUMN_MAX_DISTANCE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_TIMESTAMPS + TEXT_TYPE+ " )";
    }

    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";

}
