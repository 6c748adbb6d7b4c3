/*
 * Declares the calendar record contract: a save, a delete by itinerary slug, and two lookups that
 * hand their results to nested callback interfaces instead of returning them.
 */
package com.telvetia.pririlin.data.local.calendar;

import java.util.Map;

/**
 * Main entry point for accessing calendar data.
 */
public interface CalendarDatasource {

    interface GetCalendarEventIdCallBack {

        void onCalendarEventFetched(Map<String, String> eventIdMap);
    }

    interface GetCalendarCallBack {

        /**
         * Reports whether a matching entry exists, plus its event id when one does.
         */
        void onCalendarLoaded(boolean isEventAdded, String eventId, String itinerarySlug);
    }

    void saveCalendarTransaction(String tripId, String suggestionId, String eventId, String itinerarySlug, String userEmailId);
    void deleteCalendarEvent(String itinerarySlug);
    void getCalendarEventByItinerarySlug(GetCalendarCallBack callback, String suggestionId, String userEmail);
    void getCalendarEventByTripId(GetCalendarEventIdCallBack callback, String tripId, String userEmail);
}
