/*
 * Copies a synced trip payload into local storage and works out which trip the trips screen should
 * show. Each insert entry point first indexes the payload's hotel bookings, points of interest and
 * Google places into fields. It then walks each trip, building one TripCity per city and writing
 * that trip's itinerary elements per day, and finally saves the collected cities and city
 * viewports in bulk and stamps the last-sync time in UserPreference. The existing-data path also
 * reuses hotel and POI details already stored for a trip and removes trips listed as deleted,
 * including their attachment folders. updateTripCitiesAfterSync reads all stored trip cities back,
 * groups them by trip, picks an active group and stores that grouping as JSON in preferences. The
 * index maps must be built before the per-trip loops, because those loops read hotelDetails and
 * pointOfInterestHashMap and write into cityMapList and tripCitiesArrayList.
 */
package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.util.Log;

import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesDatasource;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.job.FolderDeleteWorkManager;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.ItineraryDays;
import com.telvetia.pririlin.ui.bean.ItineraryElements;
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps state between calls: pointOfInterestHashMap and googlePlacesList are never
 * cleared, so entries from an earlier insert stay visible to later ones on the same instance,
 * while the other maps and lists are recreated on each insert.
 */
public class CheckTripsData {

    /**
     * Created on first use by the insert and sync methods, never in the constructor.
     */
    private UserPreference userPreference;
    private Gson gson;
    private Context context;
    private AppContext appContext;
    /**
     * Grows with every insert on this instance; callAddGooglePlaces saves the whole list, so
     * places from an earlier call are passed to addMeetingsData again.
     */
    private List<GooglePlaceDetailResponse> googlePlacesList;

    /**
     * The three data sources stay null until whichever insert or sync method runs first creates
     * them.
     */
    private TripCitiesDataSource tripCitiesLocalDataSource;
    private CityAutoSuggestLocalDataSource cityAutoSuggestLocalDataSource;
    private ItineraryLocalDataSource itineraryLocalDataSource;
    /**
     * Flat list of one TripCity per city across all trips of the current payload, filled by the
     * save methods and persisted in one call after every trip has been processed.
     */
    private ArrayList<TripCity> tripCitiesArrayList;
    /**
     * City suggestion id to serialized map JSON, collected while building cities and written as
     * auto-suggest viewports; a city id appearing in several trips keeps the last map seen.
     */
    private HashMap<String, String> cityMapList;
    /**
     * Keyed by POI id, filled from the payload and read when an itinerary element needs its POI
     * details serialized.
     */
    private HashMap<Integer, AttractionResponse.PointOfInterest> pointOfInterestHashMap = new HashMap<>();  //existing POIs
    /**
     * Replaced for each trip in the existing-data path; holds stored itinerary rows keyed by POI
     * id, requested before that trip's rows are deleted.
     */
    private HashMap<Integer, ItineraryModel> dbItineraryMap;  //existing POIs from db
    /**
     * Keyed by booking id and looked up with each city's hotel booking slug.
     */
    private HashMap<String, GetBookingsResponse.UpcomingBooking> hotelDetails;  //existing Hotels
    /**
     * Looked up by city slug, so a city's stored hotel details can be carried over when the
     * payload has no matching booking.
     */
    private HashMap<String, TripCity> tripCityHashMap;  //existing hotels from DB with tripReferenceId

    /**
     * Trip cities grouped by trip id for updateTripCitiesAfterSync; each inner list holds one
     * trip's cities.
     */
    private ArrayList<ArrayList<TripCity>> tripCityArrayList;
    /**
     * Index into tripCityArrayList of the trip to show, or -1 when createTripList found none.
     */
    private int activeIndex;

    /**
     * Only the context-bound helpers and the serializer are set here; data sources and preferences
     * are built on demand.
     */
    public CheckTripsData(Context context){
        this.googlePlacesList = new ArrayList<>();
        this.context = context;
        this.appContext = new AppContext(context);

        gson = new Gson();
    }


    /**
     * Picks the group to show when no group matched the requested trip: an ongoing group wins,
     * then pastIndex, then futureIndex; with all three at -1 it returns -1. Example:
     * currentDispIndex -1, futureIndex 0, pastIndex 3 gives 3.
     */
    private int calculateIndexToBePassed(int currentDispIndex, int futureIndex, int pastIndex){
        if(currentDispIndex >= 0){
            return currentDispIndex;
        }
        if(pastIndex >= 0){
            return pastIndex;
        }else{
            return futureIndex;
        }
    }

    /**
     * Replaces one trip's stored itinerary with the payload's elements while keeping POI details
     * already in the database. The stored rows are requested before deleteTripPoI runs, because
     * after the delete they are gone; each element then prefers the stored POI's details over the
     * payload's, and gets an empty string when neither source has the POI.
     */
    private void callAddExistingItineraryData(LoginResponse.MyPririLin.Trips myTrips,
                                              ArrayList<LoginResponse.MyPririLin.Trips.Cities> cityList) {
        ArrayList<ItineraryDays> itineraryDays = myTrips.getItinerary_days();

        // Reset first so a trip with no stored itinerary leaves an empty map rather than the
        // previous trip's rows.
        dbItineraryMap = new HashMap<>();

        // The loop below reads dbItineraryMap, so stored POI details are reused only if this
        // callback has delivered its map by then.
        itineraryLocalDataSource.getItineraryHashMapForTrip(
                new ItineraryDataSource.GetItineraryMapCallback() {
                    @Override
                    public void onItineraryLoaded(HashMap<Integer, ItineraryModel> itineraryModelHashMap) {
                        dbItineraryMap = itineraryModelHashMap;
                    }

                    @Override
                    public void onDataNotAvailable() {
                        //none available
                    }
                },
                myTrips.getSlug());

        // Removes the stored itinerary rows for this trip slug, so the loop rebuilds the trip from
        // the payload.
        itineraryLocalDataSource.deleteTripPoI(
                new ItineraryDataSource.DeleteItineraryCallback() {
                    @Override
                    public void onItineraryDeleted() {
                        Log.e("status", "itinerary for the trip deleted");
                    }

                    @Override
                    public void onError() {

                    }
                },
                myTrips.getSlug());


        // Each day's date is written with each of its elements; a day with no elements writes
        // nothing.
        for (int index = 0; index < itineraryDays.size(); index++) {
            ArrayList<ItineraryElements> itineraryElements = itineraryDays.get(index).getItinerary_elements();
            for (int j = 0; j < itineraryElements.size(); j++) {
                ItineraryElements itineraryElement = itineraryElements.get(j);
                String cityName = "";
                String poiDetails = "";

                // The city name comes from matching the element's city suggestion id against the
                // trip's cities; it stays empty if none matches.
                for (LoginResponse.MyPririLin.Trips.Cities city : cityList) {
                    if (city.getCity_suggestion_id() == itineraryElement.getCity_suggestion_id()) {
                        cityName = city.getName();
                        break;
                    }
                }
                // Stored POI details take precedence over the payload copy.
                if (dbItineraryMap.containsKey(itineraryElement.getPoi_id())) {
                    ItineraryModel itineraryModel = dbItineraryMap.get(itineraryElement.getPoi_id());
                    Gson tripGson = new Gson();
                    poiDetails = tripGson.toJson(itineraryModel.getPointOfInterest());
                } else if (pointOfInterestHashMap.containsKey(itineraryElement.getPoi_id())) {
                    Gson tripGson = new Gson();
                    AttractionResponse.PointOfInterest pointOfInterest = pointOfInterestHashMap.get(itineraryElement.getPoi_id());
                    poiDetails = tripGson.toJson(pointOfInterest);
                }
                // One row per element: trip slug, city id and name, POI id and serialized details,
                // slugs, the day's date, times and time zones, type, notes, place id, thumbnail,
                // and attachments as JSON or null when absent.
                itineraryLocalDataSource.addItineraryPoI(
                        new ItineraryDataSource.AddItineraryCallback() {
                            @Override
                            public void onItineraryAdded() {
                            }

                            @Override
                            public void onError() {
                                Log.e("status", "error");
                            }
                        },
                        myTrips.getSlug(),
                        String.valueOf(itineraryElement.getCity_suggestion_id()),
                        cityName,
                        String.valueOf(itineraryElement.getPoi_id()),
                        poiDetails,
                        itineraryElement.getTrip_city_slug(),
                        itineraryElement.getSlug(),
                        itineraryDays.get(index).getDate(),
                        itineraryElement.getStart_time() == null ? null : itineraryElement.getStart_time(),
                        itineraryElement.getStop_time() == null ? null : itineraryElement.getStop_time(),
                        itineraryElement.getType(),
                        itineraryElement.getNotes(),
                        itineraryElement.getPlace_id(),
                        itineraryElement.getStart_timezone(),
                        itineraryElement.getStop_timezone(),
                        itineraryElement.getThumbnail_source(),
                        itineraryElement.getAttachments() != null ? gson.toJson(itineraryElement.getAttachments()) : null);
            }
        }

    }

    /**
     * Saves every place in googlePlacesList through a fresh MeetingPlacesLocalDataSource, one
     * addMeetingsData call per place; an empty list does nothing.
     */
    private void callAddGooglePlaces() {
        MeetingPlacesDatasource meetingPlacesDataSource = new MeetingPlacesLocalDataSource(context);
        for (GooglePlaceDetailResponse googlePlaceDetailResponse : googlePlacesList) {
            meetingPlacesDataSource.addMeetingsData(googlePlaceDetailResponse);
        }
    }

    /**
     * New-data variant: for each day it first calls deleteItineraryForDate for that trip and date,
     * then adds the day's elements, so only dates present in the payload are passed to the delete.
     * POI details come only from the payload and are empty when the POI is not in it.
     */
    private void callAddItineraryData(LoginResponse.MyPririLin.Trips myTrips, ArrayList<LoginResponse.MyPririLin.Trips.Cities> cityList) {
        ArrayList<ItineraryDays> itineraryDays = myTrips.getItinerary_days();
        for (int index = 0; index < itineraryDays.size(); index++) {
            ArrayList<ItineraryElements> itineraryElements = itineraryDays.get(index).getItinerary_elements();
            itineraryLocalDataSource.deleteItineraryForDate(
                    new ItineraryDataSource.DeleteItineraryCallback() {
                        @Override
                        public void onItineraryDeleted() {

                        }

                        @Override
                        public void onError() {

                        }
                    },
                    myTrips.getSlug(),
                    itineraryDays.get(index).getDate());
            for (int j = 0; j < itineraryElements.size(); j++) {
                ItineraryElements itineraryElement = itineraryElements.get(j);
                String cityName = "";
                String poiDetails = "";

                for (LoginResponse.MyPririLin.Trips.Cities city : cityList) {
                    if (city.getCity_suggestion_id() == itineraryElement.getCity_suggestion_id()) {
                        cityName = city.getName();
                        break;
                    }
                }

                if (pointOfInterestHashMap.containsKey(itineraryElement.getPoi_id())) {
                    Gson tripGson = new Gson();
                    AttractionResponse.PointOfInterest pointOfInterest = pointOfInterestHashMap.get(itineraryElement.getPoi_id());
                    poiDetails = tripGson.toJson(pointOfInterest);
                }
                itineraryLocalDataSource.addItineraryPoI(
                        new ItineraryDataSource.AddItineraryCallback() {
                            @Override
                            public void onItineraryAdded() {
                            }

                            @Override
                            public void onError() {
                                Log.e("status", "error");
                            }
                        },
                        myTrips.getSlug(),
                        String.valueOf(itineraryElement.getCity_suggestion_id()),
                        cityName,
                        String.valueOf(itineraryElement.getPoi_id()),
                        poiDetails,
                        itineraryElement.getTrip_city_slug(),
                        itineraryElement.getSlug(),
                        itineraryDays.get(index).getDate(),
                        itineraryElement.getStart_time() == null ? null : itineraryElement.getStart_time(),
                        itineraryElement.getStop_time() == null ? null : itineraryElement.getStop_time(),
                        itineraryElement.getType(),
                        itineraryElement.getNotes(),
                        itineraryElement.getPlace_id(),
                        itineraryElement.getStart_timezone(),
                        itineraryElement.getStop_timezone(),
                        itineraryElement.getThumbnail_source(),
                        itineraryElement.getAttachments() != null ? gson.toJson(itineraryElement.getAttachments()) : null);
            }
        }
    }

    /**
     * Indexes the payload's hotel bookings by booking id, replacing any previous map; a repeated
     * id keeps the later booking. A null bookings list throws at size(), and in the existing-data
     * path that exception reaches the caller.
     */
    private void createHashMapForExistingHotelDetails(LoginResponse.MyPririLin myPririLinData) {
        ArrayList<GetBookingsResponse.UpcomingBooking> hotel_bookings = myPririLinData.getHotel_bookings();
        hotelDetails = new HashMap<>();
        for (int index = 0; index < hotel_bookings.size(); index++) {
            GetBookingsResponse.UpcomingBooking booking = hotel_bookings.get(index);
            hotelDetails.put(booking.getId(), booking);
        }
    }

    /**
     * Adds the payload's POIs by id without clearing the map, so a later POI with the same id
     * replaces an earlier one and POIs from previous calls remain.
     */
    private void createHashMapForExistingPointsOfInterest(LoginResponse.MyPririLin myPririLinData) {
        ArrayList<AttractionResponse.PointOfInterest> pois = myPririLinData.getPois();
        for (AttractionResponse.PointOfInterest poi : pois) {
            pointOfInterestHashMap.put(poi.getId(), poi);
        }
    }

    /**
     * Appends the payload's Google places when present; nothing is removed, so repeated calls grow
     * the list.
     */
    private void createHashMapForGooglePlace(LoginResponse.MyPririLin myPririLinData) {
        if (myPririLinData.getGooglePlaces() != null) {
            ArrayList<GooglePlaceDetailResponse> googlePlaceDetails = myPririLinData.getGooglePlaces();
            googlePlacesList.addAll(googlePlaceDetails);
        }
    }

    /**
     * Same indexing as createHashMapForExistingHotelDetails; here a null bookings list throws
     * inside insertmyPririLinData's try and is only logged.
     */
    private void createHashMapForHotelDetails(LoginResponse.MyPririLin myPririLinData) {
        ArrayList<GetBookingsResponse.UpcomingBooking> hotel_bookings = myPririLinData.getHotel_bookings();
        hotelDetails = new HashMap<>();
        for (int index = 0; index < hotel_bookings.size(); index++) {
            GetBookingsResponse.UpcomingBooking booking = hotel_bookings.get(index);
            hotelDetails.put(booking.getId(), booking);
        }
    }

    /**
     * Same as createHashMapForExistingPointsOfInterest, used by the new-data path.
     */
    private void createHashMapForPointsOfInterest(LoginResponse.MyPririLin myPririLinData) {
        ArrayList<AttractionResponse.PointOfInterest> pois = myPririLinData.getPois();
        for (AttractionResponse.PointOfInterest poi : pois) {
            pointOfInterestHashMap.put(poi.getId(), poi);
        }
    }

    /**
     * Groups tripCitiesList into runs of consecutive cities sharing a trip id, then sets
     * activeIndex. Grouping only merges neighbours, so each trip's cities must be listed together:
     * trip ids A, A, B, A give [[A, A], [B], [A]]. An empty list throws at get(0).
     */
    private void createTripList(final List<TripCity> tripCitiesList, String tripCitySlug){

        //create a double array by trip name
        //check for end date & start date, to be greater than today & to be lesser than today
        //get active trip from this date.

        String activeTripId = tripCitiesList.get(0).getTripId();
        // Rebuilt on each call, so groups from an earlier sync are dropped.
        tripCityArrayList = new ArrayList<>();
        ArrayList<TripCity> tempTripCityDbList;
        int index = 0;

        // The first city always opens group 0.
        tripCityArrayList.add(index, new ArrayList<TripCity>());
        tempTripCityDbList = tripCityArrayList.get(index);
        tempTripCityDbList.add(tripCitiesList.get(0));
        tripCityArrayList.set(index, tempTripCityDbList);

        for (int j = 1; j < tripCitiesList.size(); j++) {
            TripCity tripCity = tripCitiesList.get(j);
            if (activeTripId.equals(tripCity.getTripId())) {
                // Appends to the current group; set() stores the same list back, and the group is
                // re-sorted by TripCity's natural order after each addition.
                tempTripCityDbList = tripCityArrayList.get(index);
                tempTripCityDbList.add(tripCitiesList.get(j));
                tripCityArrayList.set(index, tempTripCityDbList);
                //sort here
                Collections.sort(tripCityArrayList.get(index));
            } else {
                // A different trip id opens a new group, even if that trip already appeared in an
                // earlier group.
                activeTripId = tripCitiesList.get(j).getTripId();
                index++;
                tripCityArrayList.add(index, new ArrayList<TripCity>());
                tempTripCityDbList = new ArrayList<>();
                tempTripCityDbList.add(tripCitiesList.get(j));
                tripCityArrayList.set(index, tempTripCityDbList);
            }
        }

        //get index of current trip
        int currentDispIndex = -1;
        // futureIndex ends up holding the first group whose end date has passed, pastIndex the
        // last group that has not started, and currentDispIndex the last group whose range
        // includes today.
        int futureIndex = -1;
        int pastIndex = -1;
        activeIndex = -1;
        // Only each group's first city is read for the trip id and dates; the save methods give
        // every city of a trip the same trip id and dates.
        for(int k =0; k<tripCityArrayList.size(); k++){
            String tripCityId = tripCityArrayList.get(k).get(0).getTripId();
            // A group matching the requested trip slug wins outright; groups before it have
            // already been classified by date, but those indexes are then ignored.
            if(tripCitySlug.equals(tripCityId)){
                activeIndex = k;
                break;
            }else{
                // Dates are parsed as yyyy-MM-dd and passed through the same convertToDateAtZeroDb
                // conversion as today, so the three values compare on one basis.
                Date sd = DateUtils.formatStringToDate("yyyy-MM-dd", tripCityArrayList.get(k).get(0).getTripStartDate());
                Date ed = DateUtils.formatStringToDate("yyyy-MM-dd", tripCityArrayList.get(k).get(0).getTripEndDate());
                long startDateLong, endDateLong, today;
                Calendar calendar = Calendar.getInstance();

                //start date at 0 time zone
                startDateLong = sd.getTime();
                startDateLong = DateUtils.convertToDateAtZeroDb(calendar, startDateLong);
                // The shared Calendar is cleared between conversions so each one starts from empty
                // fields.
                calendar.clear();

                //end date at 0 time zone
                endDateLong = ed.getTime();
                endDateLong = DateUtils.convertToDateAtZeroDb(calendar, endDateLong);
                calendar.clear();

                //today's date millis
                today = DateUtils.convertToDateAtZeroDb(calendar, new Date().getTime());

                //today within start & end date: current trip
                //today after end date: first such trip is kept
                //otherwise the trip has not started yet

                if(today >= startDateLong && today <= endDateLong){
                    // Both bounds are inclusive, so a trip whose start or end date is today counts
                    // as current.
                    currentDispIndex = k;
                }else if(today > endDateLong){
                    // Only the first ended group is kept.
                    if(futureIndex<0) futureIndex = k;
                }else{
                    // Overwritten on each match, so the last not-yet-started group is kept.
                    pastIndex = k;
                }
            }
        }
        //make the active trip index to be passed be calculated
        if(activeIndex < 0){
            // Example: no slug match and groups [ended, upcoming, upcoming] give currentDispIndex
            // -1, futureIndex 0, pastIndex 2, so activeIndex becomes 2.
            activeIndex = calculateIndexToBePassed(currentDispIndex, futureIndex, pastIndex);
        }
    }

    /**
     * Packs the grouped trip list, the active index and the city id into one JSONObject. The
     * groups are serialized by Gson into a string, so PARENT_TRIP_LIST holds JSON text as a string
     * value, not a nested array, and readers must parse it again. If a put fails, the stack trace
     * is printed and the partly filled object is still returned.
     */
    private JSONObject createTripListJson(int indexOfActiveItem, String cityUniqueId){
        JSONObject tripListJson = new JSONObject();
        Gson gson = new Gson();
        String tripListStr = gson.toJson(tripCityArrayList);
        try {
            tripListJson.put("PARENT_TRIP_LIST", tripListStr);
            tripListJson.put("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
            tripListJson.put("CITY_UNIQUE_ID", cityUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tripListJson;
    }

    /**
     * Existing-data path. Bookings and POIs are indexed before trips are walked,
     * tripCitiesArrayList and cityMapList are reset before the per-trip saves fill them, and the
     * collected cities are saved once after every trip is processed. Deleted trips are removed
     * after the saves, the sync time is stamped, and only then is attachment cleanup queued.
     * Nothing here catches exceptions, so a failure reaches setExistingTripsData's caller and
     * skips the sync stamp.
     */
    private void insertExistingMyPririLinData(LoginResponse.MyPririLin myPririLinData) {

        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        }

        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        }

        if (cityAutoSuggestLocalDataSource == null) {
            cityAutoSuggestLocalDataSource = new CityAutoSuggestLocalDataSource(context);
        }

        createHashMapForExistingHotelDetails(myPririLinData);
        createHashMapForExistingPointsOfInterest(myPririLinData);
        createHashMapForGooglePlace(myPririLinData);
        // In this path meeting places are saved before any trip work.
        callAddGooglePlaces();
        tripCitiesArrayList = new ArrayList<>();
        cityMapList = new HashMap<>();
        ArrayList<LoginResponse.MyPririLin.Trips> tripsList = myPririLinData.getTrips();

        for(int index = 0;index <tripsList.size();index++){
            // Each call deletes and rebuilds one trip's cities and itinerary rows, appending its
            // cities to tripCitiesArrayList.
            saveTripAndItineraryExistingList(tripsList.get(index));
        }

        tripCitiesLocalDataSource.saveTripCity(tripCitiesArrayList);
        saveCityViewPortToAutoSuggest();

        // Each listed slug is removed from trip-city storage and from itinerary storage.
        ArrayList<String> deleted_trip_slugs = myPririLinData.getDeleted_trip_slugs();
        if (deleted_trip_slugs != null && deleted_trip_slugs.size() > 0) {

            for (String deletedTrip : deleted_trip_slugs) {
                tripCitiesLocalDataSource.deleteTrip(deletedTrip);

                if (itineraryLocalDataSource == null){
                    itineraryLocalDataSource = new ItineraryLocalDataSource(context);
                }

                itineraryLocalDataSource.deleteTripPoI(
                        new ItineraryDataSource.DeleteItineraryCallback() {
                            @Override
                            public void onItineraryDeleted() {
                            }

                            @Override
                            public void onError() {

                            }
                        },
                        deletedTrip);
            }
        }

        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }
        // Stored as a UTC timestamp in ISO-8601 form ending in a literal Z.
        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));

        // Folder cleanup gets the same slug list that was just deleted from storage.
        if (deleted_trip_slugs != null && deleted_trip_slugs.size() > 0) {
            removeDeletedTripAttachments(deleted_trip_slugs);
        }

    }

    /**
     * New-data path behind both public new-insert methods. Unlike the existing-data path, it reads
     * no stored hotel or itinerary details, ignores deleted trip slugs, fetches city coordinates
     * in one bulk call after all trips, and saves Google places after the trip cities. Any
     * exception inside the try is logged and skips the remaining steps, but the sync time below is
     * still written.
     */
    private void insertmyPririLinData(LoginResponse.MyPririLin myPririLinData) {

        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        }

        if (cityAutoSuggestLocalDataSource == null) {
            cityAutoSuggestLocalDataSource = new CityAutoSuggestLocalDataSource(context);
        }
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        }

        try {
            createHashMapForHotelDetails(myPririLinData);
            createHashMapForPointsOfInterest(myPririLinData);
            createHashMapForGooglePlace(myPririLinData);
            cityMapList = new HashMap<>();
            tripCitiesArrayList = new ArrayList<>();
            ArrayList<LoginResponse.MyPririLin.Trips> mTripsList = myPririLinData.getTrips();
            for (int index = 0; index < mTripsList.size(); index++) {
                saveTripAndItineraryList(mTripsList.get(index));
            }

            // If the callback has delivered a list by the next statement, that list replaces
            // tripCitiesArrayList and is what gets deleted and saved below; onDataNotAvailable
            // keeps the collected list.
            cityAutoSuggestLocalDataSource.getAllCitiesLatitudeLongitude(new CityAutoSuggestDataSource.GetLatLongWithMultipleCities() {
                @Override
                public void onLatLongLoaded(ArrayList<TripCity> tripCities) {
                    tripCitiesArrayList = tripCities;
                }

                @Override
                public void onDataNotAvailable() {
                    //none available
                }
            }, tripCitiesArrayList);

            // Rows for these cities are removed first, then the same list is saved.
            tripCitiesLocalDataSource.deleteTripCities(tripCitiesArrayList);

            tripCitiesLocalDataSource.saveTripCity(tripCitiesArrayList);

            callAddGooglePlaces();
            saveCityViewPortToAutoSuggest();
        } catch (Exception e) {
            Logr.e("CheckTripsData " + e.toString());
        }

        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }
        // Written even when the try block failed part way.
        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    /**
     * Queues removal of the deleted trips' attachment folders through FolderDeleteWorkManager
     * instead of deleting them here.
     */
    private void removeDeletedTripAttachments(ArrayList<String> deleted_trip_slugs) {
        FolderDeleteWorkManager.enqueueWork(
                context,
                deleted_trip_slugs);
    }

    /**
     * Writes viewports only when at least one city carried a map and a context exists. A fresh
     * local data source is used, shadowing the field.
     */
    private void saveCityViewPortToAutoSuggest() {
        if (cityMapList != null && cityMapList.size() > 0 && context != null) {
            CityAutoSuggestLocalDataSource cityAutoSuggestLocalDataSource = new CityAutoSuggestLocalDataSource(context);
            cityAutoSuggestLocalDataSource.saveViewportsWithCities(cityMapList);
        }
    }

    /**
     * Rebuilds one trip's cities from the payload while keeping stored hotel details. The trip's
     * stored cities are requested before deleteTrip removes them, so a city whose booking is
     * missing from the payload can still take its earlier hotel details. Each TripCity is appended
     * to tripCitiesArrayList rather than saved here; the trip's itinerary is then rewritten by
     * callAddExistingItineraryData.
     */
    private void saveTripAndItineraryExistingList(LoginResponse.MyPririLin.Trips newTrip) {
        ArrayList<LoginResponse.MyPririLin.Trips.Cities> cityList = newTrip.getCities();
        // Reset per trip so a trip with no stored cities does not see another trip's entries.
        tripCityHashMap = new HashMap<>();

        // The hotel fallback below reads tripCityHashMap, so it has stored data only if this
        // callback has run by then.
        tripCitiesLocalDataSource.getTripCitiesMap(
                new TripCitiesDataSource.GetTripCitiesMapCallback() {
                    @Override
                    public void onCitiesLoaded(HashMap<String, TripCity> tripCityHashMap) {
                        CheckTripsData.this.tripCityHashMap = tripCityHashMap;
                    }

                    @Override
                    public void onDataNotAvailable() {

                    }
                }, newTrip.getSlug()
        );

        // Removes the trip's stored rows; the rebuilt cities are saved later in bulk by the
        // caller.
        tripCitiesLocalDataSource.deleteTrip(newTrip.getSlug());

        for (int i = 0; i < cityList.size(); i++) {
            final TripCity mTripCity = new TripCity();

            LoginResponse.MyPririLin.Trips.Cities city = newTrip.getCities().get(i);

            final String tripId = newTrip.getSlug();

            final String cityId = String.valueOf(city.getCity_suggestion_id());
            final String cityName = city.getName();
            final String startDate = newTrip.getStart_date();
            final String endDate = newTrip.getEnd_date();

            // The map JSON is kept both on the city and in cityMapList for the viewport save.
            if (city.getMap() != null) {
                String map = gson.toJson(city.getMap());
                mTripCity.setMap(map);
                cityMapList.put(cityId, map);
            }

            mTripCity.setCityUniqueId(city.getSlug());
            mTripCity.setTripId(tripId);
            mTripCity.setTripName(newTrip.getName());
            mTripCity.setTripStartDate(startDate);
            mTripCity.setTripEndDate(endDate);
            mTripCity.setCityAutoSuggestId(cityId);
            mTripCity.setCityName(cityName);

            // The callback writes coordinates and country code into the same TripCity object that
            // is appended to tripCitiesArrayList below; onDataNotAvailable leaves them unset.
            cityAutoSuggestLocalDataSource.getLatitudeLongitude(
                    new CityAutoSuggestDataSource.GetLatLongCallback() {
                        @Override
                        public void onlatlongLoaded(String latitude, String longitude, String countryCode) {
                            mTripCity.setCityLatitude(latitude);
                            mTripCity.setCityLongitude(longitude);
                            mTripCity.setCityCountryCode(countryCode);
                        }

                        @Override
                        public void onDataNotAvailable() {

                        }
                    },
                    cityId);


            // Payload booking first, then the stored city's hotel details; if neither exists,
            // hotel details stay unset. Inside the if block a local String named hotelDetails
            // shadows the map field.
            if (hotelDetails.containsKey(city.getHotel_booking_slug())) {
                GetBookingsResponse.UpcomingBooking upcomingBooking = hotelDetails.get(city.getHotel_booking_slug());
                Gson hotelGson = new Gson();
                String hotelDetails = hotelGson.toJson(upcomingBooking);
                mTripCity.setHotelDetails(hotelDetails);
            } else {
                if (tripCityHashMap.containsKey(city.getSlug())) {
                    TripCity tripCity = tripCityHashMap.get(city.getSlug());
                    if (tripCity != null) {
                        mTripCity.setHotelDetails(tripCity.getHotelDetails());
                    }
                }
            }

            // Built from the server base in ApiConstants plus the city suggestion id.
            String cityImageUrl = ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/trip_city_images/" + cityId + "/image";
            mTripCity.setCityImageUrl(cityImageUrl);

            // Joins all city names of the trip with " - ": cities Rome, Paris, Oslo give "Rome -
            // Paris - Oslo", and a single city gives just its name. The same string is recomputed
            // for each city.
            int size = cityList.size();
            String tripAllCities = "";
            for (int index = 0; index < size; index++) {
                tripAllCities = tripAllCities.concat(index == size - 1 ? cityList.get(index).getName() : cityList.get(index).getName().concat(" - "));
            }
            mTripCity.setTripAllCities(tripAllCities);
            // Every city gets order 1 and the trip slug as its reference id, the same value as its
            // trip id.
            mTripCity.setOrder(1);
            mTripCity.setTripReferenceId(tripId);
            tripCitiesArrayList.add(mTripCity);

        }

        // Runs after all the trip's cities are built; cityList supplies the city names for the
        // itinerary elements.
        callAddExistingItineraryData(newTrip, cityList);
    }

    /**
     * New-data variant of saveTripAndItineraryExistingList: no stored cities are read or deleted
     * here, coordinates are filled later in bulk, and a city whose booking slug is absent from
     * hotelDetails gets null hotel details explicitly.
     */
    private void saveTripAndItineraryList(LoginResponse.MyPririLin.Trips newTrip) {
        ArrayList<LoginResponse.MyPririLin.Trips.Cities> cityList = newTrip.getCities();

        for (int i = 0; i < cityList.size(); i++) {
            final TripCity mTripCity = new TripCity();

            LoginResponse.MyPririLin.Trips.Cities city = newTrip.getCities().get(i);

            final String tripId = newTrip.getSlug();

            final String cityId = String.valueOf(city.getCity_suggestion_id());
            final String cityName = city.getName();
            final String startDate = newTrip.getStart_date();
            final String endDate = newTrip.getEnd_date();

            if (city.getMap() != null) {
                String map = gson.toJson(city.getMap());
                mTripCity.setMap(map);
                cityMapList.put(cityId, map);
            }

            mTripCity.setCityUniqueId(city.getSlug());
            mTripCity.setTripId(tripId);
            mTripCity.setTripName(newTrip.getName());
            mTripCity.setTripStartDate(startDate);
            mTripCity.setTripEndDate(endDate);
            mTripCity.setCityAutoSuggestId(cityId);
            mTripCity.setCityName(cityName);

            String hotelDataDetails = null;
            if (!hotelDetails.isEmpty() && hotelDetails.containsKey(city.getHotel_booking_slug())) {
                GetBookingsResponse.UpcomingBooking upcomingBooking = hotelDetails.get(city.getHotel_booking_slug());
                Gson hotelGson = new Gson();
                hotelDataDetails = hotelGson.toJson(upcomingBooking);
            }
            mTripCity.setHotelDetails(hotelDataDetails);

            String cityImageUrl = ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/trip_city_images/" + cityId + "/image";
            mTripCity.setCityImageUrl(cityImageUrl);

            int size = cityList.size();
            String tripAllCities = "";
            for (int index = 0; index < size; index++) {
                tripAllCities = tripAllCities.concat(index == size - 1 ? cityList.get(index).getName() : cityList.get(index).getName().concat(" - "));
            }
            mTripCity.setTripAllCities(tripAllCities);
            mTripCity.setOrder(1);
            mTripCity.setTripReferenceId(tripId);
            tripCitiesArrayList.add(mTripCity);

        }
        // Itinerary rows are replaced per date by callAddItineraryData.
        callAddItineraryData(newTrip, cityList);
    }

    /**
     * Entry point for the existing-data path; exceptions from it are not caught here.
     */
    public void setExistingTripsData(LoginResponse.MyPririLin myPririLinData) {
        insertExistingMyPririLinData(myPririLinData);
    }

    /**
     * Returns false only if an exception escapes. insertmyPririLinData catches most of its own
     * errors, so true does not mean every save succeeded.
     */
    public boolean setNewInsertTripDataAsyncLoading(final LoginResponse.MyPririLin myPririLinData) {

        try{
            insertmyPririLinData(myPririLinData);
            return true;
        }catch (Exception ex){
            Logr.e("Insert my PririLinData failed");
        }
        return false;
    }


    /**
     * Runs the new-data path without reporting success, unlike setNewInsertTripDataAsyncLoading.
     */
    public void setNewInsertTripsData(LoginResponse.MyPririLin myPririLinData) {
        insertmyPririLinData(myPririLinData);
    }

    /**
     * Reads every stored trip city, groups them by trip and resolves the trip to show, tripSlug if
     * some group has that trip id and otherwise by dates. It then saves the grouping with citySlug
     * to preferences as JSON text and raises the trip-updated flag. When the data source reports
     * no data, nothing is written and the flag is left as it was.
     */
    public void updateTripCitiesAfterSync(String tripSlug, String citySlug){
        if(tripCitiesLocalDataSource == null){
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        }
        Logr.e("Trip Sync time before Executor 2.1");
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {

            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                Logr.e("Trip Sync time before Executor 2.2");
                // createTripList resets activeIndex, so the value it holds before this call does
                // not affect the result.
                createTripList(tripCities, tripSlug);
                JSONObject tripCitiesJson = createTripListJson(activeIndex, citySlug);
                //save via Shared preferences
                if(userPreference == null){
                    userPreference = new UserPreference(context);
                }
                // String.valueOf gives the JSONObject's text form, which is what is stored.
                userPreference.setTripParentListPosition(String.valueOf(tripCitiesJson));
                // Raised only after the new list has been stored.
                userPreference.setTripUpdated(true);

                Logr.e("Trip Sync time before Executor 2.3");
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
        Logr.e("Trip Sync time before Executor 2.4");

    }
}
