package com.telvetia.pririlin.data.local.itinerary;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main entry point for accessing Itinerary data.
 */
public interface ItineraryDataSource {

    /**
     * Delivers points of interest for a city or trip query.
     */
    public interface GetAttractionItineraryCallback {

        void onItineraryLoaded(ArrayList<AttractionResponse.PointOfInterest> pointsOfInterest);

        void onDataNotAvailable();
    }

    /**
     * Delivers itinerary rows as an ordered list.
     */
    public interface GetItineraryCallback {

        void onItineraryLoaded(ArrayList<ItineraryModel> mItineraryArrayList);

        void onDataNotAvailable();
    }

    /**
     * Delivers itinerary rows keyed by an integer.
     */
    public interface GetItineraryMapCallback {

        void onItineraryLoaded(HashMap<Integer, ItineraryModel> mItineraryArrayList);

        void onDataNotAvailable();

    }

    /**
     * Delivers a single position found by getItineraryPositionForDate.
     */
    public interface GetItineraryDatePosCallback {

        void onItineraryLoaded(int pos);

        void onDataNotAvailable();
    }

    /**
     * Notification for note updates: one of the two methods signals success or failure.
     */
    public interface UpdateItineraryNotesCallback {

        void onItineraryNotesUpdated();

        void onError();
    }

    /**
     * Notification for inserts of one or more itinerary rows.
     */
    public interface AddItineraryCallback {

        void onItineraryAdded();

        void onError();
    }

    /**
     * Notification for every delete variant in this interface.
     */
    public interface DeleteItineraryCallback {

        void onItineraryDeleted();

        void onError();
    }

    /**
     * Get itinerary from local db based on trip id
     * @param callback super callback
     * @param tripId trip id
     */
    void getTripItineraryData(GetItineraryCallback callback, String tripId);

    /**
     * Get itinerary from local db based on trip, place id.
     * @param callback super callback
     * @param tripId trip id
     * @param placeId place id has meeting_place_id
     */
    void getTripItineraryMeetingData(GetItineraryCallback callback, String tripId, String placeId);

    /**
     * Get city details by trip and city unique id
     * @param callBack super callback
     * @param tripId trip id
     * @param cityUniqueId city unique id
     */
    void getCityItineraryData(GetAttractionItineraryCallback callBack, String tripId, String cityUniqueId);

    /**
     * Get city details by trip and city id
     * @param callBack super callback
     * @param tripId trip id
     * @param cityId city id
     */
    void getCityItineraryDataByCityId(GetAttractionItineraryCallback callBack, String tripId, String cityId);

    /**
     * Get only meeting place details based on trip and place id
     * @param callBack super callback
     * @param tripId trip id
     * @param place_id place id
     */
    void getCityItineraryMeetingData(GetAttractionItineraryCallback callBack, String tripId, String place_id);

    /**
     * Get city details by trip id
     * @param callBack super callback
     * @param tripId trip id
     */
    void getCityItineraryDataByTripId(GetAttractionItineraryCallback callBack, String tripId);

    /**
     * Get itinerary pos based on trip id and placeSlug id
     * @param callback super callback
     * @param tripId trip id
     * @param placeSlug place slug id
     */
    void getItineraryPositionForDate(GetItineraryDatePosCallback callback, String tripId, String placeSlug);

    /**
     * Add itinerary based on the trip id
     * @param callback super callback
     * @param tripId trip id this is the primary constant
     * @param cityId place city id
     * @param cityUniqueId city unique id
     * @param cityName city name
     * @param placeId place id
     * @param placeSlug place slug
     * @param itineraryDate itinerary Date
     * @param itineraryPos itinerary position in the day
     * @param startTime itinerary start time
     * @param stopTime iteinerary end time
     * @param meetingNotes meeting notes
     * @param meetingPlaceId meeting place id
     * @param startTimezone itinerary start timesonze
     * @param stopTimezone itinerary end timezone
     * @param thumbnailSource Image url link
     * @param itineraryType is it manual or place
     * @param attachments checklist
     */
    void addItineraryPoI(AddItineraryCallback callback, String tripId, String cityId, String cityUniqueId,
                         String cityName, String placeId, String placeSlug,String itineraryDate, String itineraryPos, String startTime,
                         String stopTime, String meetingNotes, String meetingPlaceId, String startTimezone, String stopTimezone, String thumbnailSource,
                         String itineraryType, String attachments);

    /**
     * Add multiple or list of itinerary
     * @param callback super callback
     * @param daysList array to be inserted into the db
     */
    void addMultipleItineraryPoI(AddItineraryCallback callback, ArrayList<ItineraryModel> daysList);

    /**
     * Add or update itineraryPoI may be used to change a place's itinerary date
     * @param callback super callback
     * @param tripId trip id
     * @param cityId city id
     * @param cityUniqueId city unique Id
     * @param cityName city name
     * @param placeId place id
     * @param placeSlug place slug
     * @param itineraryDate itinerary date
     * @param itineraryPos itinerary pos
     */
    void addOrUpdateItineraryPoI(AddItineraryCallback callback, String tripId, String cityId, String cityUniqueId,
                                 String cityName, String placeId, String placeSlug,String itineraryDate, String itineraryPos);

    /**
     * Update attachment based on the trip id and new list of attachment
     * @param thumbNailSources new Image url path
     * @param tripId trip id
     */
    void updateAttachments(ArrayList<TripItineraryManualPlaceAttachment> thumbNailSources, String tripId);

    /**
     * Update itinerary thumbnail source
     * @param thumbNailSources new Image url paths
     */
    void updateItineraryThumbnailSource(String thumbNailSources);

    /**
     * Update Itinerary based on trip id and new json notes
     * @param callback super callback
     * @param tripId trip id this is the primary constant
     * @param mPlaceItineraryMeetingNotes new notes string
     */
    void updateItineraryNotes(UpdateItineraryNotesCallback callback, String tripId, String mPlaceItineraryMeetingNotes);

    /**
     * Delete Itinerary from local db based on trip id
     * @param callback super callback
     * @param tripId Trip id this is the primary constant to ensure
     */
    void deleteTripPoI(DeleteItineraryCallback callback, String tripId);

    /**
     * Delete itinerary from local db based on tripId and Place is if present
     * @param callback super callback
     * @param tripId trip id this is the primary constant to ensure
     * @param placeID place id (e.i manually added or city place id)
     */
    void deleteTripPoIByTripId(DeleteItineraryCallback callback, String tripId, String placeID);

    /**
     * Delete tripItinerary by trip id
     * @param callback super callback
     * @param tripId trip id
     * @param cityId city id (could be null for manually added places)
     * @param cityUniqueId city unique id
     */
    void deleteTripPoIByCityId(DeleteItineraryCallback callback, String tripId, String cityId, String cityUniqueId);

    /**
     * Delete multiple Itinerary by tripId and placeSlug
     * @param callback super callback
     * @param tripId trip id this is the primary constant to ensure
     * @param placeSlug unique Identifier for all places
     */
    void deleteTripPoIByItinerarySlug(DeleteItineraryCallback callback, String tripId, String placeSlug);

    /**
     * Delete single Itinerary from db
     * @param callback super callback
     * @param tripId trip id
     * @param cityId city id
     * @param cityUniqueId city unique id
     */
    void deleteTripPoI(DeleteItineraryCallback callback, String tripId, String cityId, String cityUniqueId);

    /**
     * Delete Itinerary from the database
     * Restrict use on data refresh or clean up
     */
    void deleteItineraryDB(DeleteItineraryCallback callback);

    /**
     * Delete temporary entries for date
     * @param callback super callback
     * @param cityId city unique id string
     * @param itineraryDate itinerary date param
     */
    void deleteItineraryForDate(DeleteItineraryCallback callback, String cityId, String itineraryDate);
}
