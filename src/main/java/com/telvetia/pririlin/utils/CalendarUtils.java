/*
 * Writes trip and hotel bookings into the device calendar provider and keeps a local record
 * linking each booking slug to its provider event id. setContext must be called first, because the
 * provider and local calls use ctx; getCalendarId then picks the calendar and account email, which
 * scope both inserts and local lookups. addEvent first tries to update an event found through the
 * local record, or by title within a time window, and inserts only when no update took effect. For
 * whole itineraries, stale recorded events are deleted before new ones are written, and a dialog
 * is shown at the end.
 */
package com.telvetia.pririlin.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.calendar.CalendarLocalDataSource;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.calendar.CalendarEvent;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class CalendarUtils {

    /**
     * Set by setContext and used for provider queries, local records and the dialog.
     */
    private Context ctx;
    /**
     * Provider id of the chosen calendar, written by getCalendarId and read by getEventValues and
     * syncCalendar, so getCalendarId must run before an insert.
     */
    private String calendarId = "";
    /**
     * Provider base chosen by getCalendarUriBase in setContext; it is null when neither authority
     * answers.
     */
    private String baseUri;
    /**
     * Provider event id found by the last lookup (checkIfCalendarExist or
     * checkEventByStartEndDate) and consumed by updateEventFromCalendar.
     */
    private String eventId;
    /**
     * Account name of the chosen calendar; it is passed with local saves and lookups so records
     * are kept per account. It stays empty when no account name looks like an email.
     */
    private String userEmail = "";

    /**
     * Looks for a provider event with the same title between the start time and three days after
     * the end time. On a match it stores that event's id in eventId as a side effect.
     */
    private boolean checkEventByStartEndDate(CalendarEvent calendarEvent) {
        Long startTime = calendarEvent.getStartTime();
        // Three days is 259,200,000 ms, added to the end time to widen the search window.
        Long endTime = calendarEvent.getEndTime()  + (3 * 24 * 60 * 60 * 1000L);
        Map<String, String> events = Utility.readCalendarEvent(ctx, startTime, endTime, userEmail);
        if (events.containsKey(calendarEvent.getTitle())) {
            eventId = events.get(calendarEvent.getTitle());
        }
      return events.containsKey(calendarEvent.getTitle());
    }
    /**
     * Updates an event that already exists and otherwise inserts one; any exception is logged, and
     * the event is then neither updated nor added.
     */
    public void addEvent(final CalendarEvent calendarEvent, boolean isHotel) {
        try {
            // Runs first so that calendarId and userEmail are current before the local lookup,
            // which is scoped by userEmail.
            calendarId = getCalendarId(ctx);
            if (checkIfCalendarExist(calendarEvent.getItinerarySlug())) {
                // A count of 0 means no provider row had that id, for example when the event was
                // removed from the calendar, so the code goes on to the title search.
                int checkCount = updateEventFromCalendar(eventId, calendarEvent, isHotel);
                if (checkCount != 0) {
                    return;
                }
            }
            if (checkEventByStartEndDate(calendarEvent)){
                int checkCount = updateEventFromCalendar(eventId, calendarEvent, isHotel);
                if (checkCount != 0) {
                    return;
                }
            }
            // Reached only when neither lookup led to an updated row.
            addEventsToCalender(ctx, calendarEvent, calendarEvent.getStartTime(), isHotel);
        } catch (Exception e) {
            Logr.e("Exception at addEvent :" + e.getMessage());
        }
    }

    /**
     * Inserts a new event, records it locally, then marks the calendar as synced and visible. The
     * millisecond argument is used as the start only for hotel events.
     */
    private void addEventsToCalender(Context context, CalendarEvent calendarEvent, long millisecond, boolean isHotel) {
        ContentValues values;
        try {
            values = getEventValues(calendarEvent, millisecond, isHotel);
            ContentResolver cr = context.getApplicationContext().getContentResolver();
            Uri eventsUri = Uri.parse("content://com.android.calendar/events");
            Uri returnUri = cr.insert(eventsUri, values);
            // The new event id is the last path segment of the returned URI. A null URI throws
            // here, the catch below logs it, and nothing is saved locally.
            long eventID = Long.parseLong(returnUri.getLastPathSegment());
            CalendarLocalDataSource calendarLocalDataSource = new CalendarLocalDataSource(ctx);
            // The booking slug is stored with the event id so later calls find and update this
            // event instead of inserting a second one.
            calendarLocalDataSource.saveCalendarTransaction(calendarEvent.getTripId(), calendarEvent.getItinerarySlug(), eventID + "", "", userEmail);
            syncCalendar();
        } catch (Exception e) {
            Logr.e("Error in adding event on calendar" + e.getMessage());
        }
    }

    /**
     * Picks the first visible primary calendar, in _id order, whose account name matches the email
     * pattern, and stores that name in userEmail. It returns "1" when a cursor comes back with no
     * such row, and null when the query gives no cursor.
     */
    private String getCalendarId(Context context) {
        String selection = "visible = 1 AND isPrimary=1";
        String[] selectionArgs = null;
        String projection[] = {"_id", CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE};
        Cursor cursor;
        cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, "_id ASC");

        // Query the visible primary calendars again once the first query returned a cursor
        if (cursor != null && cursor.getCount() >= 0) {
            cursor.close();
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, "_id ASC");
        }

        // If Calendar returned, get calID
        if (cursor != null) {
            while (cursor.moveToNext()) {

                // Get email id
                int columnNumber = cursor.getColumnIndex(projection[2]);

                // Get calID
                int columnNumber2 = cursor.getColumnIndex(projection[0]);

                String calID = cursor.getString(columnNumber2);
                String accountName = cursor.getString(columnNumber);
                String emailPattern = android.util.Patterns.EMAIL_ADDRESS.toString();
                // matches needs the whole account name to fit the pattern, so a name with extra
                // text around an address is skipped.
                if (accountName.matches(emailPattern)) {
                    userEmail = accountName;
                    cursor.close();
                    return calID;
                }
            }
            Logr.d("Calendar name = $calName Calendar ID = $calID");
            cursor.close();
            return "1";
        } else {
            return null;
        }
    }

    /**
     * Rewrites the title, location, times and zone of the provider event with the given id and
     * returns how many rows changed. Long.parseLong below throws if eventId is null, and
     * addEvent's catch logs it.
     */
    private int updateEventFromCalendar(String eventId, CalendarEvent calendarEvent, boolean isHotel) {
        final ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());
        cv.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation());
        // The zone is filled before the time branches because the non-hotel branch looks it up by
        // id.
        if (calendarEvent.getTimeZone() == null || calendarEvent.getTimeZone().equalsIgnoreCase("")) {
            calendarEvent.setTimeZone(TimeZone.getDefault().getID());
        }

        if (isHotel) {
            Calendar calendar = Calendar.getInstance();
            // Hotel stays are all-day: start and end are shifted by the device zone's raw offset,
            // and the Calendar round trip leaves startMillis unchanged.
            long startMillis = calendarEvent.getStartTime() + (0 + TimeZone.getDefault().getRawOffset());
            calendar.setTimeInMillis(startMillis);
            long offset = 0;
            startMillis = calendar.getTimeInMillis();
            long endMillis = calendarEvent.getEndTime() + (offset + TimeZone.getDefault().getRawOffset());
            cv.put(CalendarContract.Events.DTSTART, startMillis);
            cv.put(CalendarContract.Events.DTEND, endMillis);
            cv.put(CalendarContract.Events.ALL_DAY, 1);
        } else {
            long timeStart;
            long timeEnd;
            if (calendarEvent.getTime() != null && !calendarEvent.getTime().equalsIgnoreCase("")) {

                // The time string is read at fixed positions, as in "09:30 - 11:45": hour at 0-2,
                // minute at 3-5, end hour at 8-10, end minute from 11. That example gives
                // timeStart 34,200,000 ms and timeEnd 42,300,000 ms. Any other layout throws, and
                // addEvent's catch logs it.
                int timeStartHour = Integer.parseInt(calendarEvent.getTime().substring(0, 2));
                int timeStartMin = Integer.parseInt(calendarEvent.getTime().substring(3, 5));
                int timeEndHour = Integer.parseInt(calendarEvent.getTime().substring(8, 10));
                int timeEndMin = Integer.parseInt(calendarEvent.getTime().substring(11));


                int millToHour = (60 * 1000) * 60;
                int millToMin = 60 * 1000;

                timeStart = (timeStartHour * millToHour) + (timeStartMin * millToMin);
                timeEnd = (timeEndHour * millToHour) + (timeEndMin * millToMin);

                cv.put(CalendarContract.Events.ALL_DAY, 0);

            } else {
                // Without a time, the event is all-day and spans 24 hours, starting the device raw
                // offset after the start day.
                timeStart = 0 + TimeZone.getDefault().getRawOffset();
                cv.put(CalendarContract.Events.ALL_DAY, 1);
                timeEnd = timeStart + (24 * 60 * 60 * 1000l);
            }

            Calendar calendar = Calendar.getInstance();
            TimeZone oldTimeZone = calendar.getTimeZone();

            Logr.d("Adding event to calendar start " + calendarEvent.getStartTime());

            // setTimeZone after setTime keeps the stored instant, so DTSTART is startTime plus
            // timeStart; the event zone reaches the provider only through EVENT_TIMEZONE.
            calendar.setTime(new java.util.Date(calendarEvent.getStartTime() + timeStart));
            calendar.setTimeZone(TimeZone.getTimeZone(calendarEvent.getTimeZone()));
            cv.put(CalendarContract.Events.DTSTART, calendar.getTimeInMillis());

            Logr.d("Adding event to calendar start GMT " + calendar.getTimeInMillis());

            Logr.d("Adding event to calendar end " + calendarEvent.getStartTime());
            // The device zone is restored before the end instant is set, mirroring the start step.
            calendar.setTimeZone(oldTimeZone);
            calendar.setTime(new java.util.Date(calendarEvent.getStartTime() + timeEnd));
            calendar.setTimeZone(TimeZone.getTimeZone(calendarEvent.getTimeZone()));
            cv.put(CalendarContract.Events.DTEND, calendar.getTimeInMillis());

            Logr.d("Adding event to calendar end GMT " + calendar.getTimeInMillis());

            calendar.setTimeZone(oldTimeZone);

            Logr.d("Adding event to calendar " + calendarEvent.getStartTime() + " end " + calendarEvent.getEndTime() + "timezone " + oldTimeZone.getDisplayName());
        }

        cv.put(CalendarContract.Events.EVENT_TIMEZONE, calendarEvent.getTimeZone());
        // Targets the row by its id appended to the events URI. The returned count decides whether
        // addEvent stops or tries the next lookup.
        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventId));
        return ctx.getContentResolver().update(eventUri, cv, null, null);
    }


    /**
     * Builds the insert row for the calendar in calendarId. Times follow the same rules as
     * updateEventFromCalendar, except that the hotel start comes from millisecond and ALL_DAY
     * follows only whether a time string exists.
     */
    private ContentValues getEventValues(CalendarEvent calendarEvent, long millisecond, boolean isHotel) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());
        values.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation());

        if (isHotel) {
            Calendar calendar = Calendar.getInstance();
            long startMillis = millisecond + (0 + TimeZone.getDefault().getRawOffset());
            calendar.setTimeInMillis(startMillis);
            long offset = 0;
            startMillis = calendar.getTimeInMillis();
            long endMillis = calendarEvent.getEndTime() + (offset + TimeZone.getDefault().getRawOffset());
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
        } else {
            long timeStart;
            long timeEnd;
            if (calendarEvent.getTime() != null && !calendarEvent.getTime().equalsIgnoreCase("")) {
                int timeStartHour = Integer.parseInt(calendarEvent.getTime().substring(0, 2));
                int timeStartMin = Integer.parseInt(calendarEvent.getTime().substring(3, 5));
                int timeEndHour = Integer.parseInt(calendarEvent.getTime().substring(8, 10));
                int timeEndMin = Integer.parseInt(calendarEvent.getTime().substring(11));


                int millToHour = (60 * 1000) * 60;
                int millToMin = 60 * 1000;

                // This uses the same fixed-position parse as the update path; both offsets are
                // counted from the start day's millis.
                timeStart = (timeStartHour * millToHour) + (timeStartMin * millToMin);
                timeEnd = (timeEndHour * millToHour) + (timeEndMin * millToMin);
            } else {
                timeStart = TimeZone.getDefault().getRawOffset();
                timeEnd = timeStart + (24 * 60 * 60 * 1000l);
            }

            Calendar calendar = Calendar.getInstance();
            TimeZone oldTimeZone = calendar.getTimeZone();

            Logr.d("Adding event to calendar start " + calendarEvent.getStartTime());

            calendar.setTime(new java.util.Date(calendarEvent.getStartTime() + timeStart));
            calendar.setTimeZone(TimeZone.getTimeZone(calendarEvent.getTimeZone()));
            values.put(CalendarContract.Events.DTSTART, calendar.getTimeInMillis());

            Logr.d("Adding event to calendar start GMT " + calendar.getTimeInMillis());

            Logr.d("Adding event to calendar end " + calendarEvent.getStartTime());
            calendar.setTimeZone(oldTimeZone);
            calendar.setTime(new java.util.Date(calendarEvent.getStartTime() + timeEnd));
            calendar.setTimeZone(TimeZone.getTimeZone(calendarEvent.getTimeZone()));
            values.put(CalendarContract.Events.DTEND, calendar.getTimeInMillis());

            Logr.d("Adding event to calendar end GMT " + calendar.getTimeInMillis());

            calendar.setTimeZone(oldTimeZone);

            Logr.d("Adding event to calendar " + calendarEvent.getStartTime() + " end " + calendarEvent.getEndTime() + "timezone " + oldTimeZone.getDisplayName());
        }

        // Hotel events come without a zone, which the provider needs; the device zone is used, as
        // in updateEventFromCalendar.
        if (calendarEvent.getTimeZone() == null || calendarEvent.getTimeZone().equalsIgnoreCase("")) {
            calendarEvent.setTimeZone(TimeZone.getDefault().getID());
        }
        values.put(CalendarContract.Events.EVENT_TIMEZONE, calendarEvent.getTimeZone());
        // ALL_DAY follows only the time string, so an event that has one is stored as timed even
        // on the hotel path.
        if (calendarEvent.getTime() != null && !calendarEvent.getTime().equalsIgnoreCase(""))
            values.put(CalendarContract.Events.ALL_DAY, 0);
        else {
            values.put(CalendarContract.Events.ALL_DAY, 1);
        }
        return values;
    }

    /**
     * Sets SYNC_EVENTS and VISIBLE to 1 on the chosen calendar so the inserted event is synced and
     * shown; calendarId must parse as a number here.
     */
    private void syncCalendar() {
        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        Uri uri1 = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, Long.parseLong(calendarId));
        cr.update(uri1, values, null, null);
    }

    /**
     * Joins a path onto the base URI found in setContext.
     */
    private Uri getCalendarUri(String path) {
        return Uri.parse(baseUri + "/" + path);
    }

    /**
     * Turns one itinerary item into a CalendarEvent and hands it to addEvent; bookingId becomes
     * the slug that later lookups and deletions match on.
     */
    private void createItineraryEvent(String tripId, String tripName, String cityName, String placeName, String placeItinerary, String address, String startDate, String endDate, boolean isRoundTrip, String bookingId, boolean isHotel, String timeinString, String calTimeZone, boolean isMeetings, String meetingNotes) {

        CalendarEvent calendarEvent = new CalendarEvent();
        calendarEvent.setDescr(placeItinerary + " -" + placeName);
        calendarEvent.setIdCalendar("3");
        calendarEvent.setTripId(tripId);
        if (timeinString != null && !timeinString.equalsIgnoreCase(""))
            calendarEvent.setTime(timeinString);

        if (isMeetings && meetingNotes != null) {
            String id = "";
            // Notes of 20 or more characters are cut to their first 19 plus an ellipsis, so a
            // 25-character note gives 19 characters and the ellipsis. Shorter notes are used
            // whole.
            if (meetingNotes.length() >= 20) {
                id = meetingNotes.substring(0, 19) + "\u2026";
            } else {
                id = meetingNotes;
            }
            calendarEvent.setTitle(id + " : " + tripName + " " + "[" + placeName + "]");
        } else
            calendarEvent.setTitle(placeName + " (" + tripName + ")");

        if (address != null && !address.isEmpty()) {
            calendarEvent.setLocation(cityName + ": " + address);
        } else {
            calendarEvent.setLocation(cityName);
        }
        // Hotel events run from the start date to the end date. All others start and end on the
        // same date, with clock offsets added later from the time string.
        long start = DateUtils.convertServerDateToMillis(startDate, 0);
        long end;
        if (isHotel) {
            end = DateUtils.convertServerDateToMillis(endDate, 0);
        } else {
            end = DateUtils.convertServerDateToMillis(startDate, 0); // START = END FOR 1 DAY EVENTS.
            // A timed event's clock times are the city's, so its day begins at midnight in calTimeZone.
            if (timeinString != null) start += TimeZone.getDefault().getOffset(start) - TimeZone.getTimeZone(calTimeZone).getOffset(start);
        }
        // For example, with the device at UTC+5:30 and the city at UTC+1, the shift above adds
        // 19,800,000 - 3,600,000 = 16,200,000 ms to start.
        calendarEvent.setStartTime(start);
        calendarEvent.setEndTime(end);
        calendarEvent.setItinerarySlug(bookingId);
        // If calTimeZone is null or empty, it is replaced with the device zone when the provider
        // values are built.
        calendarEvent.setTimeZone(calTimeZone);
        addEvent(calendarEvent, isHotel);
    }

    /**
     * Deletes the provider event whose _id equals id, passing the id as a selection argument.
     */
    private void deleteEventFromCalendar(String id) {
        String[] args = new String[]{id};
        ctx.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + " =? ", args);
    }

    /**
     * Removes only the local record for the slug; the provider event is removed by
     * deleteEventFromCalendar.
     */
    private void deleteEventFromCalendarAndDb(final String slug) {
        final CalendarLocalDataSource calendarLocaldataSource = new CalendarLocalDataSource(ctx);
        calendarLocaldataSource.deleteCalendarEvent(slug);
    }

    /**
     * Fetches the events recorded for this trip and email, collects the keys the current itinerary
     * still uses, and removes each recorded event not among them. Hotel rows are keyed by hotel
     * booking id and other rows by itinerary slug, which are the same keys used when events are
     * created. Rows with an empty type add no key.
     */
    private void checkAndDeleteItineraryEvent(final String tripid, final TreeMap<String, ArrayList<ItineraryModel>> treeMap, String email) {
        final CalendarLocalDataSource calendarLocalDataSource = new CalendarLocalDataSource(ctx);
        calendarLocalDataSource.getCalendarEventByTripId(result -> {
            // No recorded events means there is nothing to delete.
            if (result.size() == 0) {
                return;
            }
            List<String> itinerarylst = new ArrayList<>();
            for (Map.Entry<String, ArrayList<ItineraryModel>> entry : treeMap.entrySet()) {

                ArrayList<ItineraryModel> list = entry.getValue();

                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItineraryType() != null && !list.get(i).getItineraryType().equalsIgnoreCase("")) {
                            if (list.get(i).getItineraryType().equals("ITINERARY_HOTEL")) {
                                itinerarylst.add(list.get(i).getHotelBokingId());
                            } else {
                                itinerarylst.add(list.get(i).getItinerarySlug());
                            }
                        }
                    }
                }
            }
            // Runs inside the callback, after the current keys are known.
            checkAndDeleteWithSlugs(result, itinerarylst);

        }, tripid, email);


    }

    private void checkAndDeleteEventInCalendar(CalendarEvent calendarEvent) {
    }

    /**
     * result maps each recorded slug to its provider event id. Each slug missing from the
     * itinerary list loses both its local record and its provider event.
     */
    private void checkAndDeleteWithSlugs(Map<String, String> result, List<String> itinerarylst) {
        for (String slug : result.keySet()) {
            if (!itinerarylst.contains(slug))
            {
                deleteEventFromCalendarAndDb(slug);
                deleteEventFromCalendar(result.get(slug));
            }
        }

    }

    /**
     * Asks the local data source for a record with this slug and the current userEmail; the
     * callback stores its status and sets eventId to the recorded event id. The return value
     * reflects the callback only if the data source calls it before returning; otherwise it stays
     * false.
     */
    private boolean checkIfCalendarExist(String slug) {
        // A one-element array lets the lambda write a result that the method can read.
        final boolean[] isExist = {false};
        final CalendarLocalDataSource calendarLocalDataSource = new CalendarLocalDataSource(ctx);

        calendarLocalDataSource.getCalendarEventByItinerarySlug((status, calId, bookingid) -> {
            isExist[0] = status;
            eventId = calId;

        }, slug, userEmail);
        return isExist[0];
    }


    /**
     * Probes the older calendar authority, then the current one, and returns the base of the first
     * that gives a cursor, or null when neither does. Query errors are caught, and the second one
     * is not logged.
     */
    private String getCalendarUriBase() {
        String calendarUriBase = null;
        Uri calendars = Uri.parse("content://calendar/calendars");
        Cursor managedCursor = null;
        try {
            managedCursor = ctx.getContentResolver().query(calendars, null, null, null, null);
        } catch (Exception e) {
            Logr.e(e.getMessage());

        }
        if (managedCursor != null) {
            managedCursor.close();
            calendarUriBase = "content://calendar/";
        } else {
            calendars = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = ctx.getContentResolver().query(calendars, null, null, null, null);
            } catch (Exception e) {

            }
            if (managedCursor != null) {
                managedCursor.close();
                calendarUriBase = "content://com.android.calendar/";

            }

        }

        Logr.d("URI [" + calendarUriBase + "]");

        return calendarUriBase;
    }


    /**
     * Syncs a whole itinerary, where timezonelist maps a city-added-from id to a zone id. Old
     * events are pruned first, then each dated item is added or updated, and a dialog is shown at
     * the end.
     */
    public void createLocalEventForItinerary(String tripId, String tripName, TreeMap<String, ArrayList<ItineraryModel>> treeMap, boolean is_round_trip, HashMap<String, String> timezonelist) {
        // Sets userEmail, which the pruning lookup below needs.
        calendarId = getCalendarId(ctx);
        checkAndDeleteItineraryEvent(tripId, treeMap, userEmail);

        for (Map.Entry<String, ArrayList<ItineraryModel>> entry : treeMap.entrySet()) {

            ArrayList<ItineraryModel> list = entry.getValue();

            // Reads element 0 when the day list has items; an empty day list gives null.
            String itinearyNameForPlace = list.isEmpty() ? null : list.get(0).getPlaceItinerary();

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String locationName = list.get(i).getPlaceName();
                    String addressName = list.get(i).getAddress();
                    String datetime = list.get(i).getItineraryDate();
                    String citynameWithCode = list.get(i).getCityName();
                    String slug = list.get(i).getItinerarySlug();
                    String timeZone;

                    // Cities with no zone in the map fall back to the device zone.
                    if (timezonelist.get(list.get(i).getCityAddedFromId()) != null) {
                        timeZone = timezonelist.get(list.get(i).getCityAddedFromId());
                    } else {
                        timeZone = TimeZone.getDefault().getID();
                    }
                    String timeinString = null;
                    // The time string is built as "start - stop" and must match the layout parsed
                    // in getEventValues and updateEventFromCalendar. It stays null for items with
                    // no start time, which makes the event all-day.
                    if (list.get(i).getStart_time() != null && !list.get(i).getStart_time().equalsIgnoreCase("")) {
                        timeinString = DateUtils.getStartStopTime(list.get(i).getStart_time(), list.get(i).getStart_timezone()) + " - " + DateUtils.getStartStopTime(list.get(i).getStop_time(), list.get(i).getStop_timezone());
                    }
                    // Items without a date are skipped. Non-hotel items become one-day events,
                    // flagged as meetings when the type is "meeting".
                    if (datetime != null && !datetime.isEmpty() && !"ITINERARY_HOTEL".equals(list.get(i).getItineraryType())) {
                        createItineraryEvent(tripId, tripName, citynameWithCode, locationName, itinearyNameForPlace, addressName, datetime, datetime, is_round_trip, slug, false, timeinString, timeZone, "meeting".equals(list.get(i).getItineraryType()), list.get(i).getMeetings_note());
                    } else if (datetime != null && !datetime.isEmpty() && "ITINERARY_HOTEL".equals(list.get(i).getItineraryType())) {
                        // Hotel items use the check-in and check-out dates and the hotel booking
                        // id, which matches the key the pruning step keeps for hotel rows.
                        createItineraryEvent(tripId, "TripNest", citynameWithCode, list.get(i).getHotelName(), itinearyNameForPlace, addressName, list.get(i).getHotelCheckinDate(), list.get(i).getHotelCheckoutDate(), is_round_trip, list.get(i).getHotelBokingId(), true, timeinString, timeZone, false, null);
                    }
                }
            }
        }
        // The itinerary message is shown even if some items failed and were only logged.
        confirmationBox(false);
    }

    /**
     * Asks for calendar read and write permission. On grant it adds one hotel stay from the search
     * context dates and appends bookingId to the saved booked ids; denial does nothing beyond the
     * library's denied message.
     */
    public void createLocalEvent(HotelDetailResponse hotelPropertyObj, SearchContext searchContext, List<String> bookedIds, String bookingId) {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                CalendarEvent calendarEvent = new CalendarEvent();
                calendarEvent.setDescr(hotelPropertyObj.getLongDescription());
                calendarEvent.setIdCalendar("3");
                calendarEvent.setTripId(hotelPropertyObj.getHotelId());
                calendarEvent.setItinerarySlug(bookingId);
                calendarEvent.setLocation(hotelPropertyObj.getAddress() + ", " + hotelPropertyObj.getCity());
                calendarEvent.setTitle(hotelPropertyObj.getHotelName() + " (TripNest)");
                // The search context dates are read as epoch millis; a non-numeric value throws
                // here, outside addEvent's catch.
                Long checkinTime = Long.parseLong(searchContext.getCheckInDate());
                Long checkoutTime = Long.parseLong(searchContext.getCheckOutDate());

                calendarEvent.setStartTime(checkinTime);
                calendarEvent.setEndTime(checkoutTime);
                boolean isHotel = true;
                addEvent(calendarEvent, isHotel);

                // The stored list is rebuilt from bookedIds plus this bookingId, so a null
                // bookedIds gives a list of just this id. An id already present is added again.
                List<String> bookids = new ArrayList<>();
                if (bookedIds != null)
                    bookids.addAll(bookedIds);
                bookids.add(bookingId);
                new UserPreference(ctx).setBookedIds(bookids);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
        TedPermission.with(ctx)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(ctx.getString(R.string.permission_create_calendar))
                .setPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
                .check();
    }


    /**
     * Shows a one-button dialog whose text depends on isHotel; the button only dismisses it.
     */
    public void confirmationBox(boolean isHotel) {
        String msg;

        if (isHotel) {
            msg = ctx.getString(R.string.hotel_calendar_desc);
        } else {
            msg = ctx.getString(R.string.itinerary_desc);
        }


        CentralizedMaterialDialog.getMaterialDialog(ctx).content(msg).title(R.string.itinerary_title)
                .positiveText(R.string.string_ok).positiveColorRes(R.color.colorWhite).buttonRippleColorRes(R.color.colorBlack).onPositive((dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Must be called before any other method, because it sets the context every query uses and
     * picks the provider base URI.
     */
    public void setContext(Context context) {
        this.ctx = context;
        baseUri = getCalendarUriBase();
    }


}
