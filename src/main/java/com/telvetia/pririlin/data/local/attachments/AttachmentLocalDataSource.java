/*
 * Stores trip attachment records in the attachmentsdb table through DbHelper and reads them back
 * for a meeting or for cleaning up past trips. addAttachments writes one row per attachment and
 * copies the trip's id, dates and city suggestion id into each row. getAllPastAttachments joins
 * the rows with TripCity and classifies each trip as past, future or ongoing through
 * calculateOngoingFutureDays, which asks TimeZoneRepository for the city's time and offset. It
 * returns only older attachments of past trips. Both lookups answer through their callback, with
 * an empty list when an IllegalStateException interrupts them.
 */
package com.telvetia.pririlin.data.local.attachments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.attachments.AttachmentPersistContract.AttachmentsEntry;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.model.trips.AttachmentDataWithTripId;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AttachmentLocalDataSource implements AttachmentDataSource {


	/**
	 * Helper taken from DbHelper.getInstance; each method opens its database handle from it on
	 * every call.
	 */
	private DbHelper mDbHelper;
	private Context context;

	public AttachmentLocalDataSource(Context context) {
		mDbHelper = DbHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * Fetches the helper again only when it is null; addAttachments is the only caller, and the
	 * other methods use mDbHelper directly.
	 */
	private void checkDataBase() {
		if (mDbHelper == null) {
			mDbHelper = DbHelper.getInstance(context);
		}

	}


	/**
	 * Runs without a transaction, so when a row fails the exception is printed and the rows
	 * written before it remain; an empty list writes nothing. The created date is the current time
	 * in milliseconds as text, so adding an existing slug again also resets its created date, and
	 * with it its seven-day window in getAllPastAttachments.
	 */
	@Override
	public void addAttachments(TripCity tripCity, List<TripItineraryManualPlaceAttachment> tripItineraries, String itineraryslugAttachment) {
		checkDataBase();
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			for (int i = 0; i < tripItineraries.size(); i++) {
				TripItineraryManualPlaceAttachment attachments = tripItineraries.get(i);

				ContentValues values = new ContentValues();

				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_TRIP_ID, tripCity.getTripId());
				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_TRIP_START_DATE, tripCity.getTripStartDate());

				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_AUTOSUGGEST_ID, tripCity.getCityAutoSuggestId());
				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_TRIP_END_DATE, tripCity.getTripEndDate());
				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_ATTACHMENT_SLUG, attachments.getSlug());
				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_ATTACHMENTS_NAME, attachments.getName());

				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_ATTACHMENTS_URI, attachments.getFileLocalPath());
				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_ITINERARY_SLUG, itineraryslugAttachment);
				values.put(AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_CREATED_DATE, String.valueOf(Constants.getSystemTimeMillis()));

				// The row with the same slug is updated first; a new row is inserted only
				// when none exists.
				int rows = attachments.getSlug() == null ? 0 : db.update(AttachmentPersistContract.AttachmentsEntry.TABLE_NAME, values, AttachmentPersistContract.AttachmentsEntry.COLUMN_NAME_ATTACHMENT_SLUG + "=?", new String[]{attachments.getSlug()});
				// With a null slug, rows stays 0, so a new row is inserted on every call.
				if (rows == 0) {

					db.insertWithOnConflict(AttachmentPersistContract.AttachmentsEntry.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* this method will return future ,past ,ongoing tag */
	public String calculateOngoingFutureDays(String tripStartDate, String tripEndDate, String autoSuggestId) {
		// The tag starts as past, so a date that fails to parse as yyyy-MM-dd yields "past" after
		// the ParseException is printed.
		String past = "past";
		String future = "future";
		String ongoing = "ongoing";
		String tag = past;

		String DATE_FORMAT = "yyyy-MM-dd";
		// Dates parse to the start of that day in the device's default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
		try {
			Date startDate = simpleDateFormat.parse(tripStartDate); // converting dates to string
			Date currentDate = new Date(Constants.getSystemTimeMillis());
			Date endDate = simpleDateFormat.parse(tripEndDate);
			long startDateDay = startDate.getTime();
			long today = currentDate.getTime(); // today

			long endDateDay = endDate.getTime();
			// Single-element arrays let the lambda below write its results back; this default is
			// device time minus the device's raw offset, and it is kept when the repository does
			// not call back.
			long[] currentSyncedTime = {Constants.getSystemTimeMillis()};
			currentSyncedTime[0] -= TimeZone.getDefault().getRawOffset();
			long[] timeZoneOffset = {0L};
			long diff = 0L;

			/*Find timezone with autosuggest id and using this timezone difference find current time */
			TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
			// The arrays are read straight after this call, so the results only count if the
			// callback runs before getTimeZone returns.
			timeZoneRepository.getTimeZone(autoSuggestId, (syncedTime, offset) -> {
				currentSyncedTime[0] = syncedTime[0];
				timeZoneOffset[0] = offset[0];
			});

			long presentTime;
			// When the city's offset is ahead of the device's raw offset, the repository's synced
			// time counts as the present; otherwise device time does. Example: a device at +1h
			// with a city at +5h uses the synced time, while a city at -3h uses device time.
			if (TimeZone.getDefault().getRawOffset() < timeZoneOffset[0]) {
				presentTime = currentSyncedTime[0];
			} else {
				presentTime = Constants.getSystemTimeMillis();
			}
			Calendar cal1 = Calendar.getInstance();
			today = DateUtils.convertToDateAtZeroDb(cal1, today);
			/*Get present only in respective time zone*/
			cal1.clear();
			currentSyncedTime[0] = DateUtils.convertToDateAtZeroDb(cal1, presentTime);
			// Clearing before each reuse keeps fields set by the previous conversion out of the
			// next one.
			cal1.clear();
			startDateDay = DateUtils.convertToDateAtZeroDb(cal1, startDateDay);
			cal1.clear();
			endDateDay = DateUtils.convertToDateAtZeroDb(cal1, endDateDay);

			// Ongoing needs the device's day on or after the start day and the city's present day
			// on or before the end day. Example: with start day S and end day E, a device day of S
			// and a city day already past E makes the trip past, not ongoing.
			if (today >= startDateDay && currentSyncedTime[0] <= endDateDay) {
				tag = ongoing;
			} else if (today < startDateDay) {
				tag = future;
				diff = (startDateDay) - (today);
			} else {
				diff = (today) - (endDateDay);
			}
			String xDaysAgo = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return tag;
	}


	/**
	 * Removes every row; a failure is only logged at debug level.
	 */
	@Override
	public void deleteAllAttachments() {
		try {
			SQLiteDatabase db = mDbHelper.getReadableDatabase();
			db.delete(AttachmentsEntry.TABLE_NAME, null, null);

		} catch (Exception e) {
			Logr.d("deleteAllAttachments: " + e.getMessage());
		}
	}

	/**
	 * The argument is matched against the attachment slug column, not the itinerary slug column,
	 * and database errors are not caught here.
	 */
	@Override
	public void deleteAttachments(String itineraryslugAttachment) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		String selection = AttachmentsEntry.COLUMN_NAME_ATTACHMENT_SLUG + " = ?";
		db.delete(AttachmentsEntry.TABLE_NAME, selection, new String[]{itineraryslugAttachment});
	}

	/**
	 * Deletes one slug at a time; an exception stops the loop and is printed, and earlier
	 * deletions stay in place.
	 */
	@Override
	public void deleteAttachments(ArrayList<AttachmentDataWithTripId> list) {
		try {
			SQLiteDatabase db = mDbHelper.getReadableDatabase();
			for (AttachmentDataWithTripId attachments : list) {
				String selection = AttachmentsEntry.COLUMN_NAME_ATTACHMENT_SLUG + " = ?";
				db.delete(AttachmentsEntry.TABLE_NAME, selection, new String[]{attachments.getSlug()});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows are matched on the itinerary slug column, and a null slug is bound as the text "null"
	 * by String.valueOf. Only the trip id, slug and file path are filled in; the other fields get
	 * empty strings or 0.
	 */
	@Override
	public void getAllAttachmentsForMeeting(GetAllAttachmentsCallBack getAllAttachmentsCallBack, String itineraryslug) {
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			String selectionParam = AttachmentsEntry.COLUMN_NAME_ITINERARY_SLUG + "=?";

			Cursor cursor = db.rawQuery("SELECT * FROM " + AttachmentsEntry.TABLE_NAME + " WHERE " + selectionParam,
					new String[]{String.valueOf(itineraryslug)});

			ArrayList<AttachmentDataWithTripId> list = new ArrayList<>();

			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					String tripId = cursor.getString(cursor.getColumnIndexOrThrow(AttachmentsEntry.COLUMN_NAME_TRIP_ID));
					String slug = cursor.getString(cursor.getColumnIndexOrThrow(AttachmentsEntry.COLUMN_NAME_ATTACHMENT_SLUG));
					String uri_path = cursor.getString(cursor.getColumnIndexOrThrow(AttachmentsEntry.COLUMN_NAME_ATTACHMENTS_URI));

					AttachmentDataWithTripId attachmentDataWithTripId = new AttachmentDataWithTripId(tripId, "", slug, "", 0, "", uri_path);

					list.add(attachmentDataWithTripId);

				}
			}
			if (cursor != null) {
				cursor.close();
			}

			getAllAttachmentsCallBack.onGetAllAttachments(list);
		} catch (IllegalStateException ex) {
			getAllAttachmentsCallBack.onGetAllAttachments(new ArrayList<>());
		}
	}

	/**
	 * DISTINCT drops duplicate joined rows, and the trip dates come from TripCity rather than from
	 * the dates stored with each attachment. A null or non-numeric created date throws
	 * NumberFormatException, which the IllegalStateException handler does not catch.
	 */
	@Override
	public void getAllPastAttachments(GetAllAttachmentsCallBack getAllAttachmentsCallBack) {
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			Cursor cursor = db.rawQuery("SELECT DISTINCT tripcity.tripId, tripcity.startDate, endDate," +
					"autosuggest_id, attachment_created_date,attachment_slug,attachment_uri FROM attachmentsdb " +
					"INNER JOIN TripCity ON attachmentsdb.tripId = TripCity.tripId", null);

			ArrayList<AttachmentDataWithTripId> list = new ArrayList<>();

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {

					String tripId = cursor.getString(cursor.getColumnIndexOrThrow(AttachmentsEntry.COLUMN_NAME_TRIP_ID));
					String startDate = cursor.getString(cursor.getColumnIndexOrThrow("startDate"));
					String endDate = cursor.getString(cursor.getColumnIndexOrThrow("endDate"));
					String autosuggestId = cursor.getString(cursor.getColumnIndexOrThrow("autosuggest_id"));
					String createdDate = cursor.getString(cursor.getColumnIndexOrThrow(AttachmentsEntry.COLUMN_NAME_CREATED_DATE));
					String slug = cursor.getString(cursor.getColumnIndexOrThrow(AttachmentsEntry.COLUMN_NAME_ATTACHMENT_SLUG));
					String uri_path = cursor.getString(cursor.getColumnIndexOrThrow(AttachmentsEntry.COLUMN_NAME_ATTACHMENTS_URI));
					// Classification runs for each row and builds a new TimeZoneRepository every
					// time.
					String tattoResponse = calculateOngoingFutureDays(startDate, endDate, autosuggestId);
					if (tattoResponse.equalsIgnoreCase("past")) {
						// keep attachments of past trips for a week after they were created
						if ((Long.parseLong(createdDate) + 7 * 24 * 60 * 60 * 1000L) < Constants.getSystemTimeMillis()) {
							AttachmentDataWithTripId attachmentDataWithTripId = new AttachmentDataWithTripId(tripId, "", slug, "", 0, "", uri_path);
							list.add(attachmentDataWithTripId);
						}
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			getAllAttachmentsCallBack.onGetAllAttachments(list);
		} catch (IllegalStateException ex) {
			getAllAttachmentsCallBack.onGetAllAttachments(new ArrayList<>());
		}
	}
}
