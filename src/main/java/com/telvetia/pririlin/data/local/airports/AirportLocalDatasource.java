/*
 * Reads airports from a prebuilt database that SQLiteAssetHelper opens from the app's assets under
 * DATABASE_NAME at version 1. Both queries share the db field, open a readable handle only when it
 * is null or closed, and pass it to closeDB in their finally blocks. getAllAirports selects rows
 * by suggestion id, turns each row's text columns into an Airport and hands the whole list to the
 * callback in one call. It calls onDataNotAvailable instead when nothing matches or reading fails.
 */
package com.telvetia.pririlin.data.local.airports;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.model.Airport;
import com.telvetia.pririlin.utils.Logr;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class AirportLocalDatasource extends SQLiteAssetHelper implements AirportDatasource {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "AirportsPririlin.db";

	private static final String COMMA_SEP = ",";
	private final String OR = "or ";
	/**
	 * Handle reused across calls; each query checks it before use instead of opening a new one
	 * every time.
	 */
	private SQLiteDatabase db;

	public AirportLocalDatasource(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void closeDB(SQLiteDatabase db) {
		if (db != null) {
			db.isDbLockedByCurrentThread();
		}
	}

	/**
	 * Gets the number of airports.
	 *
	 * @return The number of airports.
	 */
	public int countRecords() {
		if (db == null || !db.isOpen()) {
			db = getReadableDatabase();
		}

		int result = 0;
		String countQuery = "SELECT count(*) from airports";
		Cursor cursor = db.rawQuery(countQuery, null);
		try {
			// move to first element
			cursor.moveToFirst();
			// count(*) always yields exactly one row, so the first column of that row is the
			// total; if reading it fails, the method returns 0.
			result = cursor.getInt(0);
		} catch (Exception e) {
			Logr.e("Error in Counting Record Airport info ", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			closeDB(db);
		}

		return result;
	}

	@Override
	public void getAllAirports(GetAirportsDetailCallback callback, String id) {
		if (db == null || !db.isOpen()) {
			db = getReadableDatabase();
		}
		// A null id logs and returns without calling either callback method, so the caller gets no
		// answer at all.
		if (id == null) {
			Logr.e("Error at getAllAirports - id null");
			return;
		}

		String selection = AirportPersistenceContract.AirportEntry.COLUMN_NAME_SUGGESTION_ID + "=?";
		String[] selectionArgs = {id};
		Logr.d("fetch transport info for - " + id);
		// Passing null for the columns reads every column, which the getColumnIndexOrThrow lookups
		// below rely on.
		Cursor cursor = db.query(AirportPersistenceContract.AirportEntry.TABLE_NAME, null, selection, selectionArgs, null, null, null);

		try {
			// Zero matching rows calls onDataNotAvailable rather than delivering an empty list.
			if (cursor != null && cursor.getCount() > 0) {

				List<Airport> airports = new ArrayList<>();
				while (cursor.moveToNext()) {
					Airport airport_info = null;
					String name;
					String airportType;
					String iata;
					String suggestion_id;
					String city;
					String latitude_deg;
					String longitude_deg;
					{
						name = cursor.getString(cursor.getColumnIndexOrThrow(AirportPersistenceContract.AirportEntry.COLUMN_NAME_NAME));
						airportType = cursor.getString(cursor.getColumnIndexOrThrow(AirportPersistenceContract.AirportEntry.COLUMN_NAME_AIRPORT_TYPE));
						iata = cursor.getString(cursor.getColumnIndexOrThrow(AirportPersistenceContract.AirportEntry.COLUMN_NAME_IATA));
						suggestion_id = cursor.getString(cursor.getColumnIndexOrThrow(AirportPersistenceContract.AirportEntry.COLUMN_NAME_SUGGESTION_ID));
						city = cursor.getString(cursor.getColumnIndexOrThrow(AirportPersistenceContract.AirportEntry.COLUMN_NAME_CITY));
						latitude_deg = cursor.getString(cursor.getColumnIndexOrThrow(AirportPersistenceContract.AirportEntry.COLUMN_NAME_LATITUDE_DEG));
						longitude_deg = cursor.getString(cursor.getColumnIndexOrThrow(AirportPersistenceContract.AirportEntry.COLUMN_NAME_LONGITUDE_DEG));

						airport_info = new Airport();
						airport_info.setSuggestion_id(suggestion_id);
						airport_info.setName(name);
						airport_info.setCity(city);
						airport_info.setIata(iata);
						airport_info.setAirport_type(airportType);
						airport_info.setLatitude_deg(latitude_deg);
						airport_info.setLongitude_deg(longitude_deg);
						Logr.i("Airport info fetched for >" + airport_info.toString());
						airports.add(airport_info);
					}


				}
				callback.onAirportAdded(airports);
			} else {
				callback.onDataNotAvailable();
			}
		} catch (Exception e) {
			// Any failure while reading rows, such as a column missing from the table, is also
			// reported as no data, and the airports gathered so far are dropped.
			callback.onDataNotAvailable();
			Logr.e("Error in fetching Airport info ", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB(db);
		}
	}

}
