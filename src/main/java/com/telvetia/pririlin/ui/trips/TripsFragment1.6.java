package com.telvetia.pririlin.ui.trips;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.calendar.SmartDateCalendarSelection;
import com.telvetia.pririlin.data.local.attractionformap.AttractionMapLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.ClimateBgServices;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.dialog.RegisterDialog;
import com.telvetia.pririlin.ui.navigation.FAQActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.meetings.MeetingListActivity;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class TripsFragment1 extends Fragment {
    String TAG = "TripsFragment1";
    /**
     * Static, so every instance of this fragment shares one open/closed state for the bbot menu,
     * and it starts closed.
     */
    private static Boolean isbotCardCheck = TripsFragment1.ZERO_DECIMALS = Boolean.FALSE;

    private ScrollView scrollView;

    /*Bind View*/
    @Bind(R.id.bbot_overlay1)
    ImageView bbotOverlay1;
    @Bind(R.id.bbot_overlay2)
    ImageView bbotOverlay2;
    @Bind(R.id.bbot_overlay3)
    ImageView bbotOverlay3;

    @Bind(R.id.card_action_list)
    CardView cardActionList;

    @Bind(R.id.circleMenu)
    CircleMenu circleMenu;
    /*Variable*/
    private RegisterDialog registerDialog;
    private int timeStamp;
    private Context context;
    private boolean ifDeviceIsInMultiMode;
    private boolean inTutorialMode;

    private UserPreference userPreference;
    private int selectedCityPos;

    private Date searchCheckIn;
    private Date searchCheckOut;
    private SearchContext searchContext;
    private TripCity tripCity;
    private AppContext appContext;
    private ClimateCallBack climateCallBack;
    private HashMap<String, String> climateDrawableIcons;
    private boolean isFromHome;
    private ArrayList<ArrayList<TripCity>> originalTripCityList;
    private ArrayList<ArrayList<TripCity>> registerLogintripCityList;
    private ArrayList<ArrayList<TripCity>> tripCityList;
    private NavigationActivity rootActivity;
    private String tripCityName = "";
    private String originalcityId = "";
    private BroadcastReceiver networkChangeReceiver;
    private long mLastClickTime;

    private AttractionMapLocalDataSource attractionMapLocalDataSource;
    public int indexOfActiveItem = 0;
    public String tripStatus = "future";

    private String screenOpen;

    /**
     * Toggles the bbot menu. When the menu is open it closes it, and when it is closed it opens
     * it. Both branches drop taps that come within 1000 ms of the last accepted one.
     * mLastClickTime moves only when a tap is accepted, so a burst of taps cannot keep extending
     * the wait.
     */
    private void performBbotCarviewClick() {
        boolean isBotCardviewClick = isbotCardCheck;
        long elapsedSinceLastClick = SystemClock.elapsedRealtime() - mLastClickTime;
        if (isBotCardviewClick) {
            if (elapsedSinceLastClick < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            leftToRightSideBarAnimation();
            // The overlay goes away 800 ms later, so it stays up while the side bar slides back
            // in.
            new Handler().postDelayed(this::removeFullOverlay, 800);
            circleMenu.close(true);
            ivHowDoIBounceAnimationIn();
            // This flips only after the close steps above have run, so the next tap takes the open
            // branch.
            isbotCardCheck = false;
            if (ifDeviceIsInMultiMode) // enable scroll view if split screen is on.
                scrollView.setOnTouchListener((v, event) -> false);

        } else {
            if (elapsedSinceLastClick < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            rightToLeftSideBarAnimation();

            showFullOverlay();

            // In multi-window mode the menu opens through openCircleMenu instead of
            // circleMenu.open.
            if (ifDeviceIsInMultiMode) {
                openCircleMenu();
                //   disable the scroll view if user has opened the bbot menu when split screen on
                scrollView.setOnTouchListener((v, event) -> true);

            } else {
                circleMenu.open(true);
            }
            ivHowDoIBounceAnimationOut();
            // This flips only after the menu is shown, so the next accepted tap takes the close
            // branch.
            isbotCardCheck = true;
        }

    }

    /**
     * If the local database still holds trip cities, the trip is marked as updated and the trip
     * screen is reopened. With zero records the user goes to home instead.
     */
    private void performNaviagtion() {
        TripCitiesLocalDataSource tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        long count = tripCitiesLocalDataSource.countRecords();
        if (count > 0) {
            userPreference.setTripUpdated(true);
            opnrTripActvityDBAfterDeleteion(true);
        } else {
            rootActivity.openHome();
        }
    }

    /**
     * Packs the selected city and trip into the intent and starts it with request code 212. The
     * result comes back to this fragment under that code.
     */
    private void placeActivityWithintentData(Intent intentData) {
        intentData.putExtra("TRIP_STATUS", tripStatus);
        intentData.putExtra("CHECKIN_DATE", tripCity.getTripStartDate());
        intentData.putExtra("CHECKOUT_DATE", tripCity.getTripEndDate());

        intentData.putExtra("CITY_NAME", tripCity.getCityName());
        intentData.putExtra("CITY_IMAGE_URL", tripCity.getCityImageUrl());
        intentData.putExtra("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
        intentData.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);


        // A second CITY_ID extra below replaces this one, so the receiver gets the auto-suggest
        // id.
        intentData.putExtra("CITY_ID", originalcityId);
        intentData.putExtra("SELECTED_INDEX", selectedCityPos);
        // The hotel details are a JSON booking, parsed with Gson to read the name, address and map
        // coordinates. A null or empty string means no booking, and then the trip name and city
        // name fill the hotel fields.
        if (tripCity.getHotelDetails() != null && !tripCity.getHotelDetails().isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            intentData.putExtra("hotelName", hotel.getName());
            intentData.putExtra("hotelAddress", hotel.getHotelAddress());
            intentData.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intentData.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
            intentData.putExtra("HAS_HOTEL", true);
        } else {
            intentData.putExtra("hotelName", tripCity.getTripName());
            intentData.putExtra("hotelAddress", tripCity.getCityName());
        }
        intentData.putExtra("TRIP_ID", tripCity.getTripId());
        intentData.putExtra("CITY_UNIQUE_ID", tripCity.getCityUniqueId());
        intentData.putExtra("CITY_ID", tripCity.getCityAutoSuggestId());
        // HAS_HOTEL is written again here so the extra is always present, true or false, whichever
        // branch ran above.
        if (tripCity.getHotelDetails() != null && !tripCity.getHotelDetails().isEmpty()) {
            intentData.putExtra("HAS_HOTEL", true);
        } else {
            intentData.putExtra("HAS_HOTEL", false);
        }
        intentData.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        startActivityForResult(intentData, 212);
    }


    /**
     * Selects a city in the active trip and fetches its climate. The climate expiry, now plus
     * CLIMATE_HIT_EXPIRY, is stored before the call starts.
     */
    private void proceddWithTabSelectionClick(int pos) {

        appContext.setHotelTripsIndex(indexOfActiveItem);
        tripCity = tripCityList.get(indexOfActiveItem).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;
        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        long climateExpiry = System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY;
        appContext.setTimestampForClimate(climateExpiry);
        Logr.i("ClimateService = Call From 5773 TripFragment1");
        ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());


    }

    /**
     * Selects a city without calling the climate API. It rebuilds the icon map with a placeholder
     * for every city in the active trip, and then hands that trip's list to setViewModel.
     */
    private void proceedWithTabSelection(int pos) {

        appContext.setHotelTripsIndex(indexOfActiveItem);
        tripCity = tripCityList.get(indexOfActiveItem).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;

        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        ArrayList<TripCity> tempTripCity = tripCityList.get(indexOfActiveItem);

        // every city of the trip starts with the placeholder icon for the chosen degree scale
        climateDrawableIcons = new HashMap<>();
        for (int i = 0; i < tempTripCity.size(); i++) {
            // A true value from getClimateDegree picks the "_c" placeholder, and false picks "_f".
            if (appContext.getClimateDegree()) {
                climateDrawableIcons.put(tempTripCity.get(i).getCityAutoSuggestId(), "no_icon_c");
            } else {
                climateDrawableIcons.put(tempTripCity.get(i).getCityAutoSuggestId(), "no_icon_f");
            }
        }
        Logr.i("ClimateService = Call From 5715 TripFragment1 with tab pos" + pos);
        setViewModel(tempTripCity);


    }

    /**
     * Same steps as proceddWithTabSelectionClick. It is used once all the other data has been
     * fetched.
     */
    private void proceedWithTabSelectionWhenAllAPIFetched(int pos) { //  to call climate API


        appContext.setHotelTripsIndex(indexOfActiveItem);
        tripCity = tripCityList.get(indexOfActiveItem).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;
        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        long climateExpiry = System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY;
        appContext.setTimestampForClimate(climateExpiry);
        Logr.i("ClimateService = Call From 5691 TripFragment1");
        ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());


    }

    /**
     * After login or register this always reads the first trip of registerLogintripCityList and
     * stores 0 as the hotel trips index, whatever indexOfActiveItem holds.
     */
    private void proceedWithTabSelectionWhenAllAPIFetchedForLoginRegister(int pos) { //  to call climate API


        appContext.setHotelTripsIndex(0);
        tripCity = registerLogintripCityList.get(0).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;
        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        long climateExpiry = System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY;
        appContext.setTimestampForClimate(climateExpiry);
        Logr.i("ClimateService = Call From 5675 TripFragment1");
        ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());


    }

    /**
     * The receiver is registered only when context is non-null. It has to be unregistered on the
     * same context.
     */
    private void registerBroadcastForNetwork() {
        // network Change Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (context != null) {
            context.registerReceiver(networkChangeReceiver, filter);
        }
    }

    /**
     * Resets the shared hotel search to defaults for a destination. A null or empty destination
     * falls back to "Singapore". Destination ids are cleared, so the search goes by name only.
     */
    private void reintializeSearchContext(String destination) {
        SearchContext searchContext = new SearchContext(context);

        Long expiryTimestampForSearch = System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY;
        searchContext.setLastHotelSearchTs(expiryTimestampForSearch);
        if (destination == null || destination.isEmpty())
            destination = "Singapore";

        searchContext.setDestination(destination);
        searchContext.setTempDestination(destination);
        searchContext.setDestinationId("");
        searchContext.setTempDestinationId("");
        searchContext.setDefaultCheckinOutDates();
        SearchContextRooms searchContextRooms = new SearchContextRooms(context);
        searchContextRooms.setDefaults();

        // This local AppContext hides the field of the same name.
        AppContext appContext = new AppContext(rootActivity);
        long lastBookmarkTimestamp = appContext.getLastBookmarkViewed();

        // The bookmark-viewed timestamp is set only if it was never set, that is while it reads 0.
        // A value that already exists is left alone.
        if (lastBookmarkTimestamp == 0) {
            long expiryTime = System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY;
            new AppContext(rootActivity).setLastBookmarkViewed(expiryTime);
        }

    }

    /**
     * Prepares the hotel search for one trip city. The last step deletes cached hotels, so the
     * next search starts with no results.
     */
    private void reintializeSearchContext(String destination, TripCity cityDetails, Boolean suggestedDates) {
        searchContext = new SearchContext(context);
        Long expiryTimestampForSearch = System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY;
        searchContext.setLastHotelSearchTs(expiryTimestampForSearch);
        // Suggested dates put check-in 15 days from now and check-out one day later. For example,
        // a run on the 1st gives the 16th to the 17th, with the current time of day kept.
        if (suggestedDates) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(new Date());
            int currentDate = 15;
            calendar.add(Calendar.DATE, currentDate);
            searchCheckIn = calendar.getTime();

            calendar.clear();
            calendar.setTime(searchCheckIn);
            calendar.add(Calendar.DATE, 1);
            searchCheckOut = calendar.getTime();
        } else {

            for (int i = 0; i < tripCityList.get(0).size(); i++) {
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getCityName());
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getTripName());
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getHotelDetails());
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getCityUniqueId());
            }
            Logr.e(TAG + "reintializeSearchContext: 12 " + selectedCityPos);
            Logr.e(TAG + "reintializeSearchContext: 13 " + indexOfActiveItem);
            Logr.e(TAG + "reintializeSearchContext: 14 " + cityDetails.getCityUniqueId());

            // The returned map has to hold both "searchCheckIn" and "searchCheckOut". Both dates
            // are dereferenced below.
            HashMap<String, Date> data = SmartDateCalendarSelection.newCalculateSuggestedCheckinCheckOut(context, tripCityList, selectedCityPos, cityDetails, indexOfActiveItem);
            searchCheckIn = data.get("searchCheckIn");
            searchCheckOut = data.get("searchCheckOut");


        }
        searchContext.setCheckInDate(String.valueOf(searchCheckIn.getTime()));
        searchContext.setCheckOutDate(String.valueOf(searchCheckOut.getTime()));
        searchContext.setDestination(destination);
        searchContext.setTempDestination(destination);
        searchContext.setDestinationId(cityDetails.getCityAutoSuggestId());
        searchContext.setTempDestinationId(cityDetails.getCityAutoSuggestId());
        // Filters are cleared so ones from an earlier city do not narrow the new search.
        searchContext.resetFilters();
        new HotelNetworkDataSource(context).deleteAllHotels();

    }

    private void removeFullOverlay() {
        bbotOverlay1.setVisibility(View.GONE);
        bbotOverlay2.setVisibility(View.GONE);
        bbotOverlay3.setVisibility(View.GONE);
        rootActivity.setToolbarOverLay(View.GONE);

    }

    /**
     * Slides the action card 400 px to the right over 1000 ms. The side bar is hidden at 500 ms,
     * halfway through the slide.
     */
    private void rightToLeftSideBarAnimation() {
        ObjectAnimator animatorView = ObjectAnimator.ofFloat(cardActionList, "translationX", 0, 400);
        animatorView.setDuration(1000);
        animatorView.start();
        new Handler().postDelayed(this::hideSideBarAfterAnimation, 500);
    }

    /**
     * The data source is created lazily on first use. Cities without a booking pass "0.0" as the
     * hotel latitude and longitude.
     */
    private void saveCityAttractionForMap(String locationId, String unique_id, int allPoisListSize) {
        if (attractionMapLocalDataSource == null) {
            attractionMapLocalDataSource = new AttractionMapLocalDataSource(context);
        }

        if (tripCity.getHotelDetails() != null && !tripCity.getHotelDetails().isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();

            attractionMapWithHotelDetails(locationId, unique_id, String.valueOf(hotel.getMap().getLatitude()), String.valueOf(hotel.getMap().getLongitude()), allPoisListSize);

        } else {
            attractionMapWithHotelDetails(locationId, unique_id, "0.0", "0.0", allPoisListSize);
        }
    }

    /**
     * Runs the action picked from the circle menu and logs a matching analytics event.
     */
    private void selectActionForTrips(final String actionName) {
        // In tutorial mode only the bbot action does anything, and it opens the register dialog.
        // Every other action is ignored.
        if (inTutorialMode) {
            if (actionName.equals(context.getString(R.string.floating_button_bbot))) {
                openRegisterDialog();
            }
            return;
        }
        Bundle bundle = new Bundle();
        String event;
        if (actionName.equals(context.getString(R.string.floating_button_hotel))) {
            // Only null counts as no hotel here. An empty string still takes the hotel path.
            if (tripCity.getHotelDetails() != null) {

                ArrayList<TripCity> filteredData = originalTripCityList.get(indexOfActiveItem);
                ArrayList<TripCity> duplicate_array = new ArrayList<>();

                // Collects the cities of the active trip that checkDuplicateCityWithFailedStatus
                // flags, and passes them to the hotel screen.
                for (int i = 0; i < filteredData.size(); i++) {
                    Boolean isDuplicateCheck = checkDuplicateCityWithFailedStatus(originalTripCityList.get(indexOfActiveItem).get(i), i, filteredData);
                    if (isDuplicateCheck)
                        duplicate_array.add((originalTripCityList.get(indexOfActiveItem).get(i)));
                }
                isFromHome = false;
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("BOOKING_RESPONSE", tripCity);
                bundle1.putSerializable("duplicate_array", duplicate_array);
                bundle1.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
                bundle1.putSerializable("PARENT_TRIP_LIST", tripCityList);
                bundle1.putSerializable("ORIGINAL_PARENT_TRIP_LIST", originalTripCityList);
                bundle1.putInt("SELECTED_INDEX", selectedCityPos);

                Fragment hotelTripInformationFragment = new HotelTripInformationFragment();
                hotelTripInformationFragment.setArguments(bundle1);
                // Request code 1007 routes the hotel screen's result back to this fragment.
                hotelTripInformationFragment.setTargetFragment(TripsFragment1.this, 1007);
                rootActivity.fragmentTransaction((hotelTripInformationFragment), true, false);

                // The analytics bundle is built after the fragment transaction. Any failure here
                // is caught, so it cannot undo the navigation that already happened.
                try {
                    TripCity selected_city_trip = (tripCityList.get(indexOfActiveItem).get(selectedCityPos));
                    Bundle approve_bundle = createHotelBookingBundle(selected_city_trip.getHotelDetails());
                    event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_hotel_open.toString();
                    bundle = approve_bundle;
                    initFirebaseAnalytics(event, bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A past trip gets a different alert than a current or future one.
                if (tripCity.getCityCurrentStatus().equals("past")) {
                    hotelAlertBoxForPastTrip(tripCityName, tripCity);
                } else {
                    hotelAlertBox(tripCityName, tripCity);
                }
                event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_hotel_open.toString();
                bundle = new Bundle();

                initFirebaseAnalytics(event, bundle);
            }
        } else if (actionName.equals(getString(R.string.floating_button_city))) {
            screenOpen = "Attraction Screen";
            fetchAttractionDataForMap();
            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_attractions_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(getString(R.string.floating_button_add_meetings))) {
            // When offline, the meeting list opens without the slide-in transition and logs no
            // event.
            if (!NetworkUtils.isConnectionAvailable(context)) {
                Intent intent = new Intent(getActivity(), MeetingListActivity.class);
                startActivityWithMeetingListData(intent);
                return;
            }

            Intent intent = new Intent(getActivity(), MeetingListActivity.class);
            startActivityWithMeetingListData(intent);
            rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
        } else if (actionName.equals(context.getString(R.string.floating_button_help))) {
            Intent intent = new Intent(context, FAQActivity.class);
            // The FAQ screen gets the trip reference id of the first city in the active trip.
            intent.putExtra("screen_type", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name()).putExtra("trip_referenceid", tripCityList.get(indexOfActiveItem).get(0).getTripReferenceId());
            startActivity(intent);
            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_help_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(context.getString(R.string.floating_button_map))) {
            screenOpen = "Map Screen";
            fetchAttractionDataForMap();
            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_map_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(getString(R.string.floating_button_currency))) {
            // The progress dialog is shown before the currency request starts. The result handler
            // has to dismiss it.
            showProgressDialog("");
            getTripCurrency(tripCity.getCityCountryCode());

            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_currency_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(context.getString(R.string.floating_button_bbot))) {
            // Outside tutorial mode, the bbot action asks registerDialog to create the register
            // dialog with true.
            registerDialog.createDialogToRegister(true);
        }
    }


}
