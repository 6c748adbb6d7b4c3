/*
 * Adds, moves and removes meeting rows of a trip city through ItineraryDataSource, and appends one
 * change entry per add, update or delete to the user's pending trip-changes JSON kept in
 * UserPreference. A move reads the row's attachments, deletes the row without queueing a delete,
 * then saves a fresh row under the same slug, so only the update is queued. Queued entries are
 * written only from the data source's success callbacks. A failed save or delete is logged and
 * nothing is queued. The trip city can be swapped with setTripCity, which changes the city that
 * later adds and queued changes refer to.
 */
package com.telvetia.pririlin.ui.trips.meetings.service;

import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.trips.TripSyncUtils;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RandomString;
import com.telvetia.pririlin.utils.ResourceProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds, moves and removes meetings (itinerary rows of type "meeting") of one trip city, and
 * queues each change in the user's pending trip changes for the next sync.
 */
public final class MeetingService {
    private final UserPreference userPreference;
    private final ItineraryDataSource itineraryDataSource;
    /**
     * Read by addUpdateReplaceItinerary and by the queued "Add" entry; removeItineraryFromTrip
     * uses its own parameter instead.
     */
    private TripCity tripCity;

    /**
     * checkInDate and resourceProvider are what the callers pass; nothing here needs them.
     */
    public MeetingService(UserPreference userPreference, Date checkInDate, ResourceProvider resourceProvider, ItineraryDataSource itineraryDataSource, TripCity tripCity) {
        this.userPreference = userPreference;
        this.itineraryDataSource = itineraryDataSource;
        this.tripCity = tripCity;
    }

    public final void setTripCity(TripCity tripCity) {
        this.tripCity = tripCity;
    }

    /**
     * date is the picker's "CalendarDay{y-m-d}". A model with a slug is moved (its row is replaced,
     * keeping its attachments); otherwise a new meeting is added. Returns the queued change type,
     * "AddItineraryManualElement" or "UpdateItineraryManualElement"; the place and the model get
     * the stored date, times and slug.
     */
    public final String addUpdateReplaceItinerary(String date, String startTime, String stopTime, AttractionResponse.PointOfInterest place, ItineraryModel model, String notes) {
        // The picker form "CalendarDay{y-m-d}" loses its 12-character prefix and closing brace,
        // leaving "y-m-d", before DateUtils.appendZeroToMonthDays. A date without the prefix is
        // passed to it unchanged.
        String itineraryDate = DateUtils.appendZeroToMonthDays(date.startsWith("CalendarDay{") ? date.substring(12, date.length() - 1) : date);
        String tripId = tripCity.getTripId();
        String timezone = tripCity.getTimeZone();
        // A null model, or one with a null or empty slug, counts as a new meeting and gets a
        // freshly generated slug.
        boolean isUpdate = model != null && model.getItinerarySlug() != null && !model.getItinerarySlug().isEmpty();
        String action = isUpdate ? "UpdateItineraryManualElement" : "AddItineraryManualElement";
        String itinerarySlug = isUpdate ? model.getItinerarySlug() : RandomString.generateRandomSlug();
        String attachments = null;
        if (isUpdate) {
            // Attachments must be read before the row is deleted on the next line, since the
            // delete takes them with it; they are handed to the re-added row below.
            attachments = findAttachments(tripId, itinerarySlug);
            removeItineraryFromTrip(itinerarySlug, action, tripCity, true);
        }

        // The place is filled before the save because it is serialized with Gson as part of the
        // stored row, so the JSON carries the slug, date, times and notes.
        place.setItinerarySlug(itinerarySlug);
        place.setItineraryDate(itineraryDate);
        place.setStart_time(startTime);
        place.setStop_time(stopTime);
        place.setStart_timezone(timezone);
        place.setStop_timezone(timezone);
        place.setMeeting_notes(notes);
        if (model != null) {
            model.setItinerarySlug(itinerarySlug);
            model.setItineraryDate(itineraryDate);
            model.setStart_time(startTime);
            model.setStop_time(stopTime);
            model.setStart_timezone(timezone);
            model.setStop_timezone(timezone);
            model.setMeetings_note(notes);
            model.setPointOfInterest(place);
        }

        // One-element array so the anonymous callback can write a value this method reads. It
        // stays "0" unless onItineraryLoaded has set it.
        final String[] position = {"0"};
        itineraryDataSource.getItineraryPositionForDate(new ItineraryDataSource.GetItineraryDatePosCallback() {
            @Override
            public void onItineraryLoaded(int pos) {
                position[0] = String.valueOf(pos);
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, tripId, itineraryDate);

        itineraryDataSource.addItineraryPoI(new ItineraryDataSource.AddItineraryCallback() {
            @Override
            public void onItineraryAdded() {
                // The change is queued only after the local row is saved, with the same slug, date
                // and position as the row.
                addMeetingActionToJson(action, tripId, itinerarySlug, itineraryDate, position[0], startTime, stopTime, place.getPlaces_id(), notes);
            }

            @Override
            public void onError() {
                Logr.e("Meeting could not be saved: " + itinerarySlug);
            }
        }, tripId, tripCity.getCityAutoSuggestId(), tripCity.getCityName(), place.getPlaces_id(), new Gson().toJson(place),
                tripCity.getCityUniqueId(), itinerarySlug, itineraryDate, startTime, stopTime, "meeting", notes,
                place.getPlaces_id(), timezone, timezone, place.getThumbnail_source(), attachments);
        // Returned at once, whatever the outcome of the save callbacks.
        return action;
    }

    /**
     * Deletes the meeting's row. With isUpdate the row is about to be written again, so no delete
     * is queued for the sync.
     */
    public final void removeItineraryFromTrip(String itinerarySlug, String action, TripCity tripCity, boolean isUpdate) {
        String tripId = tripCity.getTripId();
        itineraryDataSource.deleteTripPoIByItinerarySlug(new ItineraryDataSource.DeleteItineraryCallback() {
            @Override
            public void onItineraryDeleted() {
                // On a move the row is re-added right away, so queueing a delete here would send a
                // delete followed by an update for the same slug.
                if (!isUpdate) {
                    addMeetingActionToJson(action, tripId, itinerarySlug, null, null, null, null, null, null);
                }
            }

            @Override
            public void onError() {
                Logr.e("Meeting could not be removed: " + itinerarySlug);
            }
        }, tripId, itinerarySlug);
    }

    /**
     * Scans every row of the trip. If several rows match the slug with attachments, the last one
     * wins. Returns null when none match or no data is available.
     */
    private String findAttachments(String tripId, String itinerarySlug) {
        final String[] attachments = {null};
        itineraryDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                for (ItineraryModel itinerary : itineraryList) {
                    List<TripItineraryManualPlaceAttachment> list = itinerary.getAttachments();
                    if (itinerarySlug.equals(itinerary.getItinerarySlug()) && list != null) {
                        attachments[0] = new Gson().toJson(list);
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, tripId);
        return attachments[0];
    }

    /**
     * Appends one change under the user's e-mail; an add also names the city, the element type and
     * the place, and an untimed element its position in the day.
     */
    private void addMeetingActionToJson(String action, String tripId, String itinerarySlug, String date, String position,
                                        String startTime, String stopTime, String placeId, String notes) {
        // The changes JSON is keyed by the user's e-mail, and each key holds the array of that
        // user's changes in the order they were made.
        String userEmail = userPreference.getUser().getEmail();
        JSONObject tripChanges = TripSyncUtils.fetchTripChangesJson(userPreference);
        try {
            // Entries already queued for this user are kept, and the new one is appended after
            // them.
            JSONArray actions = tripChanges.has(userEmail) ? tripChanges.getJSONArray(userEmail) : new JSONArray();
            JSONObject change = new JSONObject();
            change.put("type", action);
            change.put("trip_slug", tripId);
            change.put("itinerary_element_slug", itinerarySlug);
            // Only the "AddItineraryManualElement" type gets the city slug, element type and place
            // id, which an update does not send.
            if (action.startsWith("Add")) {
                change.put("trip_city_slug", tripCity.getCityUniqueId());
                change.put("itinerary_element_type", "meeting");
                change.put("place_id", placeId);
            }
            if (!action.startsWith("Delete")) {
                change.put("date", date);
                // Position is sent only for untimed meetings; a timed one is ordered by its start
                // time.
                if (startTime == null || startTime.isEmpty()) {
                    change.put("position", position);
                }
                change.put("start_time", startTime);
                change.put("stop_time", stopTime);
                change.put("notes", notes);
            }
            // Change time in UTC, second precision, in the form "yyyy-MM-ddTHH:mm:ssZ".
            change.put("changed_at", DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            actions.put(change);
            tripChanges.put(userEmail, actions);
            // The whole object is written back as a string; if a JSONException is thrown before
            // this line, nothing is stored.
            userPreference.setTripChangesList(tripChanges.toString());
        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json for meetings");
        }
    }
}
