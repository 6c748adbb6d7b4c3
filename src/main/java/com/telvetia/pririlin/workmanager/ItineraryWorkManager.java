/*
 * A WorkManager job for the trip named by the trip_id input that picks at most one reminder about
 * tomorrow. A trip whose status input is "future" gets the upcoming-trip reminder. Otherwise it
 * checks, in order, for a trip starting tomorrow, a confirmed hotel check-in tomorrow, and
 * tomorrow's itinerary activities. Helpers and data-source callbacks write results into shared
 * fields, which doWork then reads to fetch a large image and call the matching
 * CentralizedNotification method. getAllTripData runs first because
 * checkIfTommarrowNewTripStartOrNot walks parentTripList.
 */
package com.telvetia.pririlin.workmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ItineraryWorkManager extends Worker {

    private TripCity tripCity = null;
    private String tripCityJson = null;
    private String description = null;
    private Context context;
    private String imageUrl = null;
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;
    private String address = null;
    private ArrayList<ArrayList<TripCity>> parentTripList;
    private String notificationFor = null;
    private JSONObject jsonObject = null;
    /**
     * Starts true; createTripList clears it when it meets an entry whose status is not "past".
     */
    private Boolean isAllTripsPast = true;
    private int noofActivitiesItinearary = 0;
    private ArrayList<Bitmap> placesImages;
    private ArrayList<ItineraryModel> itinearayPlaces,tommarrowItinearayPlaces;
    private AppContext appContext;
    /**
     * Group index passed to the upcoming-trip notification. It comes from the input for future
     * trips, or from the matching group when a trip starts tomorrow.
     */
    private int indexofActiveItemForTommarrow = 0;
    private Calendar cal;


    private int ItinearayNotificationId = 101 ,HotelCheckInNotificationId = 102,UpcommingNotificationId = 103;

    /**
     * Keeps the context for data sources and resources, plus an AppContext that stores a point of
     * interest during the itinerary step.
     */
    public ItineraryWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        appContext = new AppContext(context);
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value has no effect. The bytes are
     * returned as Base64 with default flags, which break long output into lines.
     */
    private String getStringFromBitmap(Bitmap bitmapPicture) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
        return Base64.encodeToString(byteArrayBitmapStream.toByteArray(), 0);
    }

    /**
     * Scans the given trip's cities for a hotel booking, stored as JSON, that checks in on
     * dateTommarrow with status "Confirmed". The first match fills the display fields and sets the
     * hotel check-in type. The one-element array lets the anonymous callback set the value that is
     * returned after getTripCities. When no data exists, the display fields are cleared.
     */
    private boolean checkIfTomarrowHotelCheckIn(String tripId,Date dateTommarrow){
        final boolean isAvilable[] = {false};
        new TripCitiesLocalDataSource(context).getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                for(int i=0;i<tripCities.size();i++){
                    if(tripCities.get(i).getHotelDetails() != null) {
                        GetBookingsResponse.UpcomingBooking bookHotel = new Gson().fromJson(tripCities.get(i).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        String currentDate = bookHotel.getCheckIn();
                        Date date2 = DateUtils.formatStringToDate("yyyy-MM-dd", currentDate);
                        if (dateTommarrow.equals(date2) && bookHotel.getBookingStatus().equals("Confirmed")) {
                            tripCity = tripCities.get(i);
                            tripCityJson = new Gson().toJson(tripCities.get(i));
                            // Joins this city's start date, a dash, and the end date read from the
                            // first city in the list.
                            description = tripCities.get(i).getTripStartDate().concat("-").concat(tripCities.get(0).getTripEndDate());
                            imageUrl = tripCities.get(i).getCityImageUrl();
                            address = tripCities.get(i).getCityName();
                            notificationFor = "NOTIFICATION_FOR_HOTEL_CHECKIN";
                            isAvilable[0] = true;
                            break ;
                        }
                    }
                }
            }
            @Override
            public void onDataNotAvailable() {
                setDataOutPutToNull();
            }
        }, tripId);
        return isAvilable[0];
    }

    /**
     * Returns true for the first trip group whose first city starts on dateTommarrow, recording
     * that group's index and first city. It requires parentTripList to be built already.
     */
    private boolean checkIfTommarrowNewTripStartOrNot(Date dateTommarrow){
        boolean isAvilable[] = {false};
        for(int i=0;i<parentTripList.size();i++){
            ArrayList<TripCity> tripCities = parentTripList.get(i);
            String currentDate = tripCities.get(0).getTripStartDate();
            Date date2 = DateUtils.formatStringToDate("yyyy-MM-dd", currentDate);
            if (dateTommarrow.equals(date2)){
                isAvilable[0] = true;
                notificationFor = "NOTIFICATION_FOR_UPCOMMING_TRIP";
                tripCity = tripCities.get(0);
                imageUrl = tripCities.get(0).getCityImageUrl();
                address = tripCities.get(0).getCityName();
                indexofActiveItemForTommarrow = i;
                break ;
            }
        }
        return isAvilable[0];
    }

    /**
     * Groups the flat list by runs of equal trip ID, re-sorting each group after every add, in the
     * same way as ClosingRecevier.createTripList. Along the way it clears isAllTripsPast for
     * entries not marked "past". An empty list makes get(0) throw.
     */
    private void createTripList(List<TripCity> tripCityList){
        int j = 0;
        String key = tripCityList.get(0).getTripId();
        parentTripList = new ArrayList<ArrayList<TripCity>>();
        ArrayList<TripCity> tripCities = new ArrayList<TripCity>();
        tripCities.add(tripCityList.get(0));
        parentTripList.add(0, tripCities);
        for (int i = 1; i < tripCityList.size(); i++) {
            if (!tripCityList.get(i).getCityCurrentStatus().equals("past")) {
                isAllTripsPast = false;
            }
            if (key.equals(tripCityList.get(i).getTripId())) {
                tripCities = parentTripList.get(j);
                tripCities.add(tripCityList.get(i));
                parentTripList.set(j, tripCities);
                Collections.sort(parentTripList.get(j));
            } else {
                key = tripCityList.get(i).getTripId();
                tripCities = new ArrayList<TripCity>();
                tripCities.add(tripCityList.get(i));
                j = j + 1;
                parentTripList.add(j, tripCities);
            }
        }
    }

    /**
     * Loads every stored trip city into parentTripList; when no data exists, the field keeps its
     * previous value.
     */
    private void getAllTripData(){
        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) { createTripList(tripCities); }
            @Override
            public void onDataNotAvailable() { }
        });
    }

    /**
     * Clears only the four display fields; notificationFor and tripCity keep whatever an earlier
     * step assigned.
     */
    private void setDataOutPutToNull() {
        tripCityJson = null;
        description = null;
        imageUrl = null;
        address = null;
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public Result doWork() {
        try {
            String tripId = getInputData().getString("trip_id");
            String trip_current_status = getInputData().getString("trip_current_status");
            int indexOfActiveItem = getInputData().getInt("indexofActiveItem", 0);
            // Without a trip ID nothing can be looked up, so the job returns failure immediately.
            if (tripId == null) {
                return Result.failure();
            }
            Log.e("WorkManager", "tripId=" + tripId);
            Log.e("WorkManager", "trip_current_status=" + trip_current_status);
            getAllTripData();
            Log.e("WorkManager", "afterTripis");
            // A trip still marked future gets the upcoming-trip reminder built from its first
            // city, and the date checks are skipped.
            if (trip_current_status != null && trip_current_status.equals("future")) {
                Log.e("WorkManager", "future=1");
                indexofActiveItemForTommarrow = indexOfActiveItem;
                new TripCitiesLocalDataSource(context).getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
                    @Override
                    public void onCitiesLoaded(List<TripCity> tripCities) {
                        Log.e("WorkManager", "future=2");
                        notificationFor = "NOTIFICATION_FOR_UPCOMMING_TRIP";
                        tripCity = tripCities.get(0);
                        tripCityJson = new Gson().toJson(tripCities.get(0));
                        description = tripCities.get(0).getTripStartDate().concat("-").concat(tripCities.get(0).getTripEndDate());
                        imageUrl = tripCities.get(0).getCityImageUrl();
                        address = tripCities.get(0).getCityName();
                        Log.e("WorkManager", "future=4");
                    }

                    @Override
                    public void onDataNotAvailable() {
                        Log.e("WorkManager", "future=3");
                        setDataOutPutToNull();
                    }
                }, tripId);
            } else {

                // Formatting and re-parsing with yyyy-MM-dd drops the time of day, and the
                // calendar then adds one day. A run at 15:42 on day D therefore yields the start
                // of day D+1, which the checks compare with equals against dates that DateUtils
                // parses with the same pattern.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                Date date = new Date();
                Date objDate = null;
                try {
                    objDate = df.parse(df.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                cal = Calendar.getInstance();
                cal.clear();
                cal.setTime(objDate);
                cal.add(Calendar.DAY_OF_MONTH, 1);
                Date dateTommarrow = cal.getTime();
                indexofActiveItemForTommarrow = 0;
                // Starts empty so the image step below has a list to scan even if the loader never
                // assigns one.
                itinearayPlaces = new ArrayList<>();

                // Because of short-circuiting, the hotel check runs only when no trip starts
                // tomorrow, and itinerary data loads only when neither check matched. The empty
                // branch keeps the fields those checks set.
                if (checkIfTommarrowNewTripStartOrNot(dateTommarrow) || checkIfTomarrowHotelCheckIn(tripId,dateTommarrow)) {

                } else {
                    new ItineraryLocalDataSource(context).getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
                        @Override
                        public void onDataNotAvailable() {
                            Log.e("WorkManager", "No_DataAvalaible");
                        }

                        @Override
                        public void onItineraryLoaded(ArrayList<ItineraryModel> places) {
                            // Stored in the field so the image step below can scan all places
                            // again.
                            itinearayPlaces = places;
                            if (places.size()!= 0) {
                                tripCity = null;
                                Log.e("WorkManager", "Placesss==" + places.toString());
                                noofActivitiesItinearary = 0;
                                // Stops at the first place dated tomorrow; each earlier place
                                // clears the display fields.
                                for (int i = 0; i < places.size(); i++) {
                                    String currentDate = places.get(i).getItineraryDate();
                                    Date date2 = DateUtils.formatStringToDate("yyyy-MM-dd", currentDate);
                                    if (dateTommarrow.equals(date2)) {
                                        Log.e("WorkManager", "itinearaydate" + places.get(i).getItineraryDate());
                                        int finalI = i;
                                        new TripCitiesLocalDataSource(context).getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
                                            @Override
                                            public void onCitiesLoaded(List<TripCity> tripCities) {

                                                for (int i = 0; i < tripCities.size(); i++) {
                                                    // Matches the place to the trip city it was added
                                                    // from by unique ID. The place's name and address
                                                    // then serve as both description and address.
                                                    if (tripCities.get(i).getCityUniqueId().equals(places.get(finalI).getCityAddedFromUniqueId())) {
                                                        tripCity = tripCities.get(i);
                                                        tripCityJson = new Gson().toJson(tripCity);
                                                        description = places.get(finalI).getPlaceName() + "," + places.get(finalI).getAddress();
                                                        imageUrl = tripCity.getCityImageUrl();
                                                        address = places.get(finalI).getPlaceName() + "," + places.get(finalI).getAddress();
                                                        notificationFor = "NOTIFICATION_FOR_ITINERARY";
                                                        break;
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onDataNotAvailable() {
                                                setDataOutPutToNull();
                                                Log.e("WorkManager", "No_DataAvalaiblesdfsfs");
                                            }
                                        }, tripId);

                                        break;
                                    } else {
                                        setDataOutPutToNull();
                                        Log.e("WorkManager", "No_itinearaydate"+i);
                                    }
                                }
                            } else {
                                setDataOutPutToNull();
                                Log.e("WorkManager", "No_Placesss");
                            }
                        }
                    }, tripId);
                }

                // Tomorrow's places and their thumbnails are gathered only when the itinerary path
                // chose an activity.
                if(notificationFor != null && notificationFor.equals("NOTIFICATION_FOR_ITINERARY")) {
                    // Only the first point of interest found for tomorrow is saved
                    boolean poiApiCallNeeded = true;
                    placesImages = new ArrayList<>();
                    tommarrowItinearayPlaces = new ArrayList<>();
                    for (int i = 0; i < itinearayPlaces.size(); i++) {
                        String currentDate = itinearayPlaces.get(i).getItineraryDate();
                        Date date2 = DateUtils.formatStringToDate("yyyy-MM-dd", currentDate);
                        if (dateTommarrow.equals(date2)) {
                            try {
                                // A place whose thumbnail fetch throws is left out of both lists,
                                // so placesImages and tommarrowItinearayPlaces stay index-aligned.
                                // A decode that returns null still adds an entry.
                                Bitmap b = BitmapFactory.decodeStream(new URL(itinearayPlaces.get(i).getThumbnailUrl()).openConnection().getInputStream());
                                placesImages.add(b);
                                tommarrowItinearayPlaces.add(itinearayPlaces.get(i));
                                if (poiApiCallNeeded && itinearayPlaces.get(i).getPointOfInterest()!= null) {
                                    try {
                                        appContext.savePOI(new Gson().toJson(itinearayPlaces.get(i).getPointOfInterest()));
                                        poiApiCallNeeded = false;
                                    } catch (Exception e) {
                                        // A failed save also stops further attempts, so at most
                                        // one save is tried.
                                        poiApiCallNeeded = false;
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A count of zero suppresses the itinerary notification below.
                    noofActivitiesItinearary = tommarrowItinearayPlaces.size();
                }
            }
            Bitmap imageLarge = null;
            try {
                Log.e("WorkManager","future=5");
                // A null or malformed imageUrl makes URL or the download throw. The catch leaves
                // imageLarge null, and the bundled drawable is used instead.
                URL url = new URL(imageUrl);
                imageLarge = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (Exception e) {
                Log.e("WorkManager","future=6");
                System.out.println(e);
            }
            if (imageLarge == null) {
                imageLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.bb_background_new_crop);
            }
            Log.e("WorkManager","future=7");
            if (notificationFor != null) {
                Log.e("WorkManager","future=8");
                // The upcoming-trip notification uses the index chosen above; the itinerary and
                // hotel notifications use the index from the input data.
                if (notificationFor.equals("NOTIFICATION_FOR_UPCOMMING_TRIP")) {
                    Log.e("WorkManager","future=9");
                    CentralizedNotification.getInstance().notificationForUpComming(context, indexofActiveItemForTommarrow, parentTripList,tripCity,imageLarge, notificationFor);
                } else if (notificationFor.equals("NOTIFICATION_FOR_ITINERARY")) {
                    if(noofActivitiesItinearary != 0)
                      CentralizedNotification.getInstance().notificationForItinerary(context, indexOfActiveItem, parentTripList,tripCity,imageLarge, notificationFor,noofActivitiesItinearary,tommarrowItinearayPlaces);
                } else if (notificationFor.equals("NOTIFICATION_FOR_HOTEL_CHECKIN")) {
                    Log.e("WorkManager","future=9"+tripCity.toString());
                    CentralizedNotification.getInstance().notificationForCheckInHotel(context, indexOfActiveItem, parentTripList,tripCity,imageLarge, notificationFor);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the job still returns success, so WorkManager does
            // not retry it.
            Log.e("WorkManager","goForNotification---5"+e.toString());
        }
        return Result.success();
    }
}
