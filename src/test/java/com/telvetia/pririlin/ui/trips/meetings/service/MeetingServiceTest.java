/*
 * Tests MeetingService keeping meetings in the local itinerary store and adding a change record
 * for each edit to the user's pending trip-changes list in UserPreference. Each test gets a fresh
 * service from the @Before method, built with a signed-in user and a city of trip1. It then reads
 * back through the same ItineraryLocalDataSource (stored()) and through the JSON of queued changes
 * (queued()). The changes must come out in call order: index 0 is the first edit. The attachment
 * test adds an AttachmentService over the same store to check that a repeated list is not stored
 * twice.
 */
package com.telvetia.pririlin.ui.trips.meetings.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvetia.pririlin.data.local.attachments.AttachmentLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.AttachmentDataWithTripId;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.utils.ResourceProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a meeting is kept on the device and queued for the next trip sync. */
@RunWith(RobolectricTestRunner.class)
public class MeetingServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final UserPreference userPreference = new UserPreference(context);
    /**
     * The service and the read-back helpers share this one data source, so stored() sees exactly
     * what the service wrote.
     */
    private final ItineraryDataSource itinerary = new ItineraryLocalDataSource(context);
    private MeetingService meetings;
    private TripCity rome;

    /**
     * The user's email is set here because queued() reads the changes array filed under that
     * address. The city's unique id is expected back as trip_city_slug in every queued change.
     */
    @Before
    public void tripToRome() {
        User user = new User();
        user.setEmail("ann@example.com");
        userPreference.setUser(user);
        rome = new TripCity();
        rome.setTripId("trip1");
        rome.setCityAutoSuggestId("102");
        rome.setCityName("Rome");
        rome.setCityUniqueId("city1");
        rome.setTimeZone("Europe/Rome");
        meetings = new MeetingService(userPreference, new Date(), new ResourceProvider(context), itinerary, rome);
    }

    /**
     * The test expects these values back: places_id 102 as the add change's place_id and "meeting"
     * as the stored row's type.
     */
    private AttractionResponse.PointOfInterest place() {
        AttractionResponse.PointOfInterest place = new AttractionResponse().new PointOfInterest();
        place.name = "Rome";
        place.places_id = "102";
        place.type = "meeting";
        return place;
    }

    /**
     * The callback adds to the list only if getTripItineraryData delivers before it returns;
     * onDataNotAvailable adds nothing, so an empty store reads as an empty list.
     */
    private ArrayList<ItineraryModel> stored() {
        ArrayList<ItineraryModel> rows = new ArrayList<>();
        itinerary.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> list) {
                rows.addAll(list);
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, "trip1");
        return rows;
    }

    /**
     * getTripChangesList holds a JSON object that maps each user's email to that user's ordered
     * array of pending changes.
     */
    private JSONArray queued() throws Exception {
        return new JSONObject(userPreference.getTripChangesList()).getJSONArray("ann@example.com");
    }

    @Test
    public void anUntimedMeetingIsStoredOnItsDayAndQueuedWithItsPlaceAndPosition() throws Exception {
        // The day comes in the calendar widget's CalendarDay{...} form, with an unpadded month and
        // day, and must be stored zero-padded. Null start and end times make the meeting untimed,
        // and a null existing row makes this an add.
        String action = meetings.addUpdateReplaceItinerary("CalendarDay{2027-3-5}", null, null, place(), null, "Bring the contract");

        assertEquals("AddItineraryManualElement", action);
        ItineraryModel row = stored().get(0);
        assertEquals("2027-03-05", row.getItineraryDate());
        assertEquals("meeting", row.getItineraryType());
        assertEquals("Bring the contract", row.getMeetings_note());
        JSONObject change = queued().getJSONObject(0);
        assertEquals("AddItineraryManualElement", change.getString("type"));
        assertEquals("city1", change.getString("trip_city_slug"));
        assertEquals("102", change.getString("place_id"));
        assertEquals("2027-03-05", change.getString("date"));
        // An untimed meeting carries a position on its day; as the only entry it gets 0.
        assertEquals("0", change.getString("position"));
        // The row and the queued change share one slug, and that is how a later sync finds the
        // element.
        assertEquals(row.getItinerarySlug(), change.getString("itinerary_element_slug"));
    }

    @Test
    public void movingAMeetingReplacesItsRowAndRemovingItQueuesOnlyItsDeletion() throws Exception {
        // A day in plain ISO form is accepted too.
        meetings.addUpdateReplaceItinerary("2027-03-05", null, null, place(), null, "");
        ItineraryModel meeting = stored().get(0);

        // Passing the stored row turns the call into an update; giving start and end times makes
        // the meeting timed.
        String action = meetings.addUpdateReplaceItinerary("2027-03-06", "10:00", "11:00", place(), meeting, "Moved");
        assertEquals("UpdateItineraryManualElement", action);
        assertEquals(1, stored().size());
        assertEquals("2027-03-06", stored().get(0).getItineraryDate());
        assertEquals("10:00", stored().get(0).getStart_time());
        // Index 1, because index 0 is the add queued by the first call.
        JSONObject moved = queued().getJSONObject(1);
        assertEquals("UpdateItineraryManualElement", moved.getString("type"));
        assertFalse("a timed meeting has no position", moved.has("position"));
        assertFalse("an update names no place", moved.has("place_id"));

        // The slug read before the move still removes the moved meeting, so the replacement row
        // keeps the slug.
        meetings.removeItineraryFromTrip(meeting.getItinerarySlug(), "DeleteItineraryManualElement", rome, false);
        assertTrue(stored().isEmpty());
        JSONObject removed = queued().getJSONObject(2);
        assertEquals("DeleteItineraryManualElement", removed.getString("type"));
        assertEquals(meeting.getItinerarySlug(), removed.getString("itinerary_element_slug"));
        assertFalse(removed.has("date"));
        // Add, update and delete in that order: removing the meeting leaves its earlier queued
        // changes in place and appends one deletion.
        assertEquals(3, queued().length());
    }

    @Test
    public void aSecondAttachmentLeavesTheFirstStoredOnce() {
        meetings.addUpdateReplaceItinerary("2027-03-05", null, null, place(), null, "");
        String meeting = stored().get(0).getItinerarySlug();
        AttachmentLocalDataSource files = new AttachmentLocalDataSource(context);
        AttachmentService attachmentService = new AttachmentService(userPreference, itinerary, rome, files);
        ArrayList<TripItineraryManualPlaceAttachment> attachments = new ArrayList<>();
        attachments.add(new TripItineraryManualPlaceAttachment("agenda", "att-agenda", "pdf", 1200,
                "http://127.0.0.1/agenda.pdf", "/files/agenda.pdf", false, false));
        attachmentService.addAttachmentService(meeting, attachments);
        attachments.add(new TripItineraryManualPlaceAttachment("floor plan", "att-plan", "png", 800,
                "http://127.0.0.1/plan.png", "/files/plan.png", false, false));
        // The first call already stored the agenda, so the second call must skip it and store only
        // the plan.
        attachmentService.addAttachmentService(meeting, attachments); // the meeting screen passes its whole list

        List<String> kept = new ArrayList<>();
        // Like stored(), this relies on the callback running before the call returns.
        files.getAllAttachmentsForMeeting(list -> {
            for (AttachmentDataWithTripId file : list) kept.add(file.getSlug());
        }, meeting);
        // Each slug appears once and in insertion order; a duplicated agenda would give three
        // entries.
        assertEquals(Arrays.asList("att-agenda", "att-plan"), kept);
    }
}
