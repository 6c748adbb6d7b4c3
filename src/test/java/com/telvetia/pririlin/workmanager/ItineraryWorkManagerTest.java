/*
 * Runs ItineraryWorkManager through WorkManager for a trip stored with TripCitiesLocalDataSource
 * and an itinerary stored with ItineraryLocalDataSource. It then reads the notifications posted,
 * through Robolectric's shadow of the NotificationManager. Dates are relative to today, so a trip
 * spanning yesterday to three days ahead is ongoing and tomorrow's entries are due. The tests
 * check the reminder titles, and that a confirmed check-in tomorrow comes before activities while
 * a cancelled one does not. They also check the Clear action, and that the view action still shows
 * its own message after another reminder is posted. The tray is never cleared between remind()
 * calls except where a test cancels it, so later reads also see earlier reminders.
 */
package com.telvetia.pririlin.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.TestPririLinApplication;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.TripCity;

import java.time.LocalDate;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which reminder the trip worker posts for tomorrow, and the reminder's Clear action. */
@RunWith(RobolectricTestRunner.class)
public class ItineraryWorkManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final LocalDate today = LocalDate.now();

    /** An ongoing trip to Rome, with the given hotel booking or none. */
    private void ongoingTrip(String hotelBooking) {
        // Starting yesterday and ending in three days puts today inside the trip, which the
        // "present" status in remind() assumes.
        trip("trip1", "Spring", today.minusDays(1), today.plusDays(3), "102", "city1", "Rome", hotelBooking);
    }

    /** A trip to one city, stored as the app stores it. */
    private void trip(String tripId, String name, LocalDate start, LocalDate end, String cityAutoSuggestId, String cityUniqueId,
                      String cityName, String hotelBooking) {
        TripCity city = new TripCity();
        city.setTripId(tripId);
        city.setTripName(name);
        city.setTripStartDate(start.toString());
        city.setTripEndDate(end.toString());
        city.setCityAutoSuggestId(cityAutoSuggestId);
        city.setCityUniqueId(cityUniqueId);
        city.setCityName(cityName);
        city.setHotelDetails(hotelBooking);
        new TripCitiesLocalDataSource(app).saveTripCity(Collections.singletonList(city));
    }

    /** A visit of the Colosseum tomorrow in the trip's itinerary. */
    private void visitTomorrow() {
        // The thumbnail points at the test backend's port on localhost.
        String image = "http://127.0.0.1:" + TestPririLinApplication.backend().port() + "/api/v1/trip_city_images/102/image";
        new ItineraryLocalDataSource(app).addItineraryPoI(new ItineraryDataSource.AddItineraryCallback() {
            @Override
            public void onItineraryAdded() {
            }

            @Override
            public void onError() {
            }
        }, "trip1", "102", "Rome", "901", "{\"name\":\"Colosseum\",\"thumbnail_url\":\"" + image + "\"}", "city1", "visit1",
                today.plusDays(1).toString(), null, null, "poi", null, null, null, null, null, null);
    }

    /** Runs the worker as the app schedules it for an ongoing trip, and returns the reminders it posted. */
    private java.util.List<Notification> remind() throws Exception {
        return remind("trip1", "present");
    }

    /**
     * The input keys are the ones the worker reads for the trip and its status. The test waits up
     * to 10 s for SUCCEEDED, then idles 200 ms so posted notifications land. The returned list
     * holds every notification in the tray, not just this run's.
     */
    private java.util.List<Notification> remind(String tripId, String status) throws Exception {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(ItineraryWorkManager.class)
                .setInputData(new Data.Builder().putString("trip_id", tripId).putString("trip_current_status", status).build())
                .build();
        WorkManager.getInstance(app).enqueue(work);
        UUID id = work.getId();
        AppDriver.waitUntil("the worker", 10000, () -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(id).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        AppDriver.idle(200);
        return shadowOf(tray).getAllNotifications();
    }

    private static String title(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void tomorrowsActivitiesAreRemindedAndClearDismissesTheReminder() throws Exception {
        ongoingTrip(null);
        visitTomorrow();

        Notification reminder = remind().get(0);
        assertEquals("You have 1 activity planned in Rome tomorrow!", title(reminder));
        // Action 0 opens the reminder's view and action 1 is Clear; its broadcast intent is sent
        // by hand here, as tapping would.
        assertEquals("Clear", reminder.actions[1].title.toString());
        app.sendBroadcast(shadowOf(reminder.actions[1].actionIntent).getSavedIntent());
        AppDriver.idle(200);
        assertTrue(shadowOf(tray).getAllNotifications().isEmpty());
    }

    @Test
    public void anUpcomingTripReminderLeavesTheItineraryRemindersViewOnItsOwnMessage() throws Exception {
        ongoingTrip(null);
        visitTomorrow();
        Notification itinerary = remind().get(0);
        trip("trip2", "Summer", today.plusDays(1), today.plusDays(5), "103", "city2", "Lisbon", null);
        // Two, because the Rome reminder from the first run stays in the tray beside the new
        // trip's reminder.
        assertEquals(2, remind("trip2", "future").size());

        // Opening the older reminder's view after the newer one was posted must still show the
        // older message.
        SetAlaramActivity view = AppDriver.open(shadowOf(itinerary.actions[0].actionIntent).getSavedIntent(), SetAlaramActivity.class).get();
        String shown = AppDriver.texts(view.getWindow().getDecorView());
        assertTrue(shown, shown.contains("You have 1 activity planned in Rome tomorrow!"));
    }

    @Test
    public void aConfirmedCheckInTomorrowComesBeforeTheActivitiesAndAnyOtherBookingDoesNot() throws Exception {
        String booking = "{\"check_in\":\"" + today.plusDays(1) + "\",\"booking_status\":\"%s\","
                + "\"hotel\":{\"name\":\"Hotel Forum\",\"map\":{\"latitude\":41.89,\"longitude\":12.49}}}";
        ongoingTrip(String.format(booking, "Confirmed"));
        visitTomorrow();
        // With a confirmed check-in tomorrow, the check-in title comes first even though an
        // activity is also planned.
        assertEquals("You are scheduled to check in at Hotel Forum tomorrow.", title(remind().get(0)));

        // Cancelling the tray and deleting the trip leaves only the new cancelled-booking trip.
        // The itinerary row is kept, so tomorrow's visit still yields the activity reminder.
        tray.cancelAll();
        new TripCitiesLocalDataSource(app).deleteTrip("trip1");
        ongoingTrip(String.format(booking, "Cancelled"));
        assertEquals("You have 1 activity planned in Rome tomorrow!", title(remind().get(0)));
    }

    @Test
    public void nothingTomorrowPostsNoReminder() throws Exception {
        ongoingTrip(null);

        // A trip with no entry for tomorrow posts nothing at all.
        assertTrue(remind().isEmpty());
    }
}
