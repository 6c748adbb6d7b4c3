/*
 * Defines the transportinfo table. It keeps one row per saved transport entry, keyed by an
 * auto-incremented routeId and looked up by suggestion_id.
 */
package com.telvetia.pririlin.data.local.transportroutes;

import android.provider.BaseColumns;

/**
 * Database contract for creating transportInfo table related to Each city
 */
public final class TransportPersistenceContract {

    // To prevent someone from accidentally instantiating the contract class.
    private TransportPersistenceContract() {
    }

    /**
     * The leading space lets "name" + TEXT_TYPE build "name TEXT" with no further separator.
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";

    public static abstract class TransportEntry implements BaseColumns {
        public static final String TABLE_NAME = "transportinfo";
        public static final String COLUMN_NAME_ENTRY_ID = "routeId";
        public static final String COLUMN_NAME_SUGGESTION_ID = "suggestion_id";
        /**
         * The lift, uber, transit, dbNavigator, cityMapper, googleMaps and yandex names do not
         * appear in the CREATE statement below, so they are not columns of the table it builds.
         */
        public static final String COLUMN_NAME_LYFT = "lift";
        public static final String COLUMN_NAME_UBER = "uber";
        public static final String COLUMN_NAME_TRANSIT = "transit";

        public static final String COLUMN_NAME_CABS = "cabs";
        public static final String COLUMN_NAME_BUSES = "buses";
        public static final String COLUMN_NAME_NO_MAP = "no_map";


        public static final String COLUMN_NAME_DB_NAVIGATOR = "dbNavigator";
        public static final String COLUMN_NAME_CITY_MAPPER = "cityMapper";

        public static final String COLUMN_NAME_GOOGLE_MAPS = "googleMaps";
        public static final String COLUMN_NAME_YANDEX = "yandex";

        /**
         * AUTOINCREMENT gives new rows ids such as 1, 2, 3 and never reuses an id after a delete.
         * IF NOT EXISTS leaves an existing table untouched even if its layout differs.
         */
        public static final String SQL_CREATE_TRANSPORT_ENTERIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_NAME_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT " + COMMA_SEP +
                        COLUMN_NAME_SUGGESTION_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CABS + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_BUSES + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_NO_MAP + TEXT_TYPE + " )";
    }
}
