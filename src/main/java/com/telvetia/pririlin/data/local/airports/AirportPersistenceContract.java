/*
 * Holds the table and column names for the airports table, together with the SQL that creates it;
 * the class only carries constants and cannot be instantiated.
 */
package com.telvetia.pririlin.data.local.airports;

import android.provider.BaseColumns;

public class AirportPersistenceContract {
	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";

	// To prevent someone from accidentally instantiating the contract class,
	// make the constructor private.
	private AirportPersistenceContract() {
	}

	/* Inner class that defines the table contents */
	public static abstract class AirportEntry implements BaseColumns {
		public static final String TABLE_NAME = "airports";
		/**
		 * Auto-incremented integer key of each row; getAllAirports filters on suggestion_id and
		 * does not read this column.
		 */
		public static final String COLUMN_NAME_ENTRY_ID = "airportId";
		public static final String COLUMN_NAME_SUGGESTION_ID = "suggestion_id";
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_IATA = "iata";
		public static final String COLUMN_NAME_AIRPORT_TYPE = "airportType";
		public static final String COLUMN_NAME_CITY = "city";
		public static final String COLUMN_NAME_LATITUDE_DEG = "latitudeDeg";
		public static final String COLUMN_NAME_LONGITUDE_DEG = "longitudeDeg";

		/**
		 * Produces CREATE TABLE IF NOT EXISTS airports (airportId INTEGER PRIMARY KEY
		 * AUTOINCREMENT ,suggestion_id TEXT,name TEXT, ... ,longitudeDeg TEXT ); every column
		 * except the key is TEXT, so coordinates come back as strings.
		 */
		public static final String SQL_CREATE_AIRPORT_ENTERIES =
				"CREATE TABLE IF NOT EXISTS " + AirportEntry.TABLE_NAME + " (" +
						AirportEntry.COLUMN_NAME_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ AirportEntry.COLUMN_NAME_SUGGESTION_ID + TEXT_TYPE + COMMA_SEP +
						AirportEntry.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
						AirportEntry.COLUMN_NAME_IATA + TEXT_TYPE + COMMA_SEP +
						AirportEntry.COLUMN_NAME_AIRPORT_TYPE + TEXT_TYPE + COMMA_SEP +
						AirportEntry.COLUMN_NAME_CITY + TEXT_TYPE + COMMA_SEP +
						AirportEntry.COLUMN_NAME_LATITUDE_DEG + TEXT_TYPE + COMMA_SEP +
						AirportEntry.COLUMN_NAME_LONGITUDE_DEG
						+ TEXT_TYPE + " )";
	}
}
