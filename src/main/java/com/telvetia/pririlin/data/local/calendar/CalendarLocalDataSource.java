/*
 * Keeps links between calendar events and itineraries in one SQLite table reached through the
 * shared DbHelper. Each lookup runs its query on the calling thread and invokes the callback
 * before returning, so callers get their answer synchronously. Saving inserts a row and falls back
 * to updating rows by slug; the suggestion id passed to save is what lands in the slug column,
 * which lookup by slug and delete both match on.
 */
package com.telvetia.pririlin.data.local.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.utils.Logr;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete implementation of a data source as a db.
 */
public class CalendarLocalDataSource implements CalendarDatasource {

    /**
     * Process-wide helper from DbHelper.getInstance; every method here opens its database through
     * it.
     */
    private DbHelper mDbHelper;

    public CalendarLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
    }

    /**
     * Gets the Calendar entry from the local data source (SQL/ SQL Lite).
     */
    @Override
    public void getCalendarEventByItinerarySlug(final GetCalendarCallBack
                                                        callback, String itinerarySlug, String userEmailid) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Both values must match exactly, since SQLite's default text comparison is
        // case-sensitive, unlike the email check in the trip lookup.
        String selection = CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_ITINERARY_SLUG + "=?" + " AND " + CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_USER_EMAIL + "=?";
        String[] selectionArgs = {itinerarySlug, userEmailid};

        try {
            Cursor cursor = db.query(CalendarPeristenceContract.CalendarEntry.TABLE_NAME, null, selection, selectionArgs, null, null, null);
            String eventId = null;
            boolean isAddedToCalEntry = false;
            if (cursor != null && cursor.getCount() > 0) {
                // If several rows match, the last one's event id wins; a NULL event id becomes the
                // text "null" through String.valueOf.
                while (cursor.moveToNext()) {
                    eventId = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_EVENT_ID)));
                    isAddedToCalEntry = true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // The slug argument is always null here; callers only get the flag and the event id.
            callback.onCalendarLoaded(isAddedToCalEntry, eventId, null);

        } catch (Exception e) {
            Logr.e("Exception : ", e);
            // Any failure reads as not added, with an empty event id rather than null.
            callback.onCalendarLoaded(false, "", null);
        }
    }

    @Override
    public void getCalendarEventByTripId(GetCalendarEventIdCallBack callback, String tripId, String userEmail) {

        // Built before the try so the callback below always gets a map, empty when nothing matched
        // or the query failed early.
        Map<String, String> eventIds = new HashMap<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_TRIP_ID + "=?";
        String[] selectionArgs = {tripId};

        try {
            Cursor cursor = db.query(CalendarPeristenceContract.CalendarEntry.TABLE_NAME, null, selection, selectionArgs, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String emailId = cursor.getString(cursor.getColumnIndexOrThrow(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_USER_EMAIL));
                    if (emailId.equalsIgnoreCase(userEmail)) {
                        String eventId = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_EVENT_ID)));
                        String itinerarySlug = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_ITINERARY_SLUG)));
                        // Keyed by slug, so two rows with one slug keep the later row's event id.
                        eventIds.put(itinerarySlug, eventId);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            Logr.e("Exception : ", e);
        }
        callback.onCalendarEventFetched(eventIds);
    }


    /**
     * Saves the calendar transaction info in the SQL Lite db.
     */
    @Override
    public void saveCalendarTransaction(String tripId, String suggestionId, String eventId, String itinerarySlug, String userEmailId) {
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            ContentValues values = new ContentValues();

            values.put(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_EVENT_ID, eventId);
            values.put(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_TRIP_ID, tripId);
            values.put(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_ITINERARY_SLUG, suggestionId);
            values.put(CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_USER_EMAIL, userEmailId);

            // Returns -1 when no row is inserted; in that case every row whose slug equals
            // suggestionId is overwritten with these values.
            int id = (int) db.insertWithOnConflict(CalendarPeristenceContract.CalendarEntry.TABLE_NAME, null,
                    values, SQLiteDatabase.CONFLICT_IGNORE);
            if (id == -1) {
                db.update(CalendarPeristenceContract.CalendarEntry.TABLE_NAME, values,
                        CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_ITINERARY_SLUG + "=?",
                        new String[]{suggestionId});
            }
        } catch (Exception e) {
            // Failures are only logged; the caller receives no signal.
            Logr.e("", e);
        }
    }

    @Override
    public void deleteCalendarEvent(String itinerarySlug) {
        // Removes every row with this slug, whatever its user or trip.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String deleteSelection = CalendarPeristenceContract.CalendarEntry.COLUMN_NAME_ITINERARY_SLUG + "=?";
        db.delete(CalendarPeristenceContract.CalendarEntry.TABLE_NAME, deleteSelection, new String[]{itinerarySlug});
    }
}
