/*
 * Builds a meeting map for one trip city from locally stored itinerary entries, and lets the user
 * search for places near the hotel or the city centre. onCreate reads the launch extras and sets
 * up the MeetingService, the search adapter and the city tabs, then loads the map. showMarkers
 * redraws everything from the fields' current state. It runs after each map load, tab switch,
 * place pick, new meeting, and return from a meeting's details. Marker tags tell onMarkerClicked
 * which kind of marker was tapped. The chosen destination is kept in navigationAction and is
 * carried out either at once or after a trip sync finishes.
 */
package com.telvetia.pririlin.ui.trips.meetings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.Calendarviewcallback;
import com.telvetia.pririlin.services.webservices.TripSyncService;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.ui.trips.HotelTripInfoActivity;
import com.telvetia.pririlin.ui.trips.TripSyncUtils;
import com.telvetia.pririlin.ui.trips.adapter.PlacesAutoCompleteAdapter;
import com.telvetia.pririlin.ui.trips.attractions.Calenderview;
import com.telvetia.pririlin.ui.trips.mapattractions.CustomMapWrapper;
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity;
import com.telvetia.pririlin.ui.trips.mapattractions.MeetingMapNavigation;
import com.telvetia.pririlin.ui.trips.meetings.service.MeetingService;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.ResourceProvider;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Map of a trip city's meetings, its booked hotel and the place picked in the search. Tapping the
 * picked place schedules it as a meeting; tapping a meeting opens its details and the hotel its
 * booking, each after pending trip changes are synced. Back returns the city index and the search
 * text to the meeting list.
 */
public class MapMeetingActivity extends LocalizationActivity implements OnMapReadyCallback, PlacesAutoCompleteAdapter.ClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;
    @Bind(R.id.toolbar_end_layout)
    LinearLayout toolbarEndLayout;
    @Bind(R.id.toolbar_text_left)
    CustomTextView toolbarTextLeft;
    @Bind(R.id.toolbar_right_icon)
    ImageView toolbarRightIcon;
    @Bind(R.id.end_btn)
    CustomTextView endBtn;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;
    @Bind(R.id.searchBox)
    EditText searchBox;
    @Bind(R.id.map_wrapper_layout)
    CustomMapWrapper mapWrapperLayout;
    @Bind(R.id.places_distance_spinner)
    Spinner distanceSpinner;
    @Bind(R.id.places_distance_drop_text)
    TextView distance_drop_text;
    @Bind(R.id.places_distance_suffix)
    TextView distance_suffix;
    @Bind(R.id.places_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.cancel_button)
    ImageView cancel_button;
    @Bind(R.id.searchExpandedLayout)
    ConstraintLayout searchExpandedLayout;
    @Bind(R.id.dropdown)
    TextView dropdown;
    @Bind(R.id.topLayout)
    LinearLayout searchBarLayout;
    @Bind(R.id.sun_moon_lottieView)
    LottieAnimationView sunMoonToggle;
    @Bind(R.id.img_translucent_background)
    ImageView imgTranslucentOverlay;

    /**
     * Tag string that marks the hotel marker, so onMarkerClicked can tell it apart from meeting
     * and picked-place markers.
     */
    private static final String HOTEL_MARKER = "HOTEL";
    private GoogleMap googleMap;
    private UserPreference userPreference;
    private ItineraryDataSource itineraryDataSource;
    private MeetingService meetingService;
    private Calenderview calenderview;
    private PlacesAutoCompleteAdapter placesAdapter;
    private CustomProgressDialog progressDialog;
    private ArrayList<TripCity> tripMultiCityList;
    private TripCity tripCity;
    private int selectedIndex;
    private String tripStatus;
    private String checkInDate;
    private String checkOutDate;
    private String hotelLatitude;
    private String hotelLongitude;
    /**
     * Place from the search list or the PLACE_DATA extra. It is cleared once it becomes a meeting
     * or when the tab changes.
     */
    private GooglePlaceDetailResponse pickedPlace;
    /**
     * Set only when FROM_INDIVIDUALATTRACTION is true, and matched to a meeting by itinerary slug.
     */
    private ItineraryModel focusedMeeting;
    /**
     * Defaults to back, so a sync started by back finishes the activity.
     */
    private MeetingMapNavigation navigationAction = new MeetingMapNavigation.BACK_PRESSED();

    /**
     * Kept in a field so onPlaceSelected can detach it while writing the chosen name.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box hides the result list and the cancel icon and runs no filter. Any other
            // text shows both and filters the adapter on it.
            boolean empty = s.toString().isEmpty();
            cancel_button.setVisibility(empty ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (!empty) {
                placesAdapter.getFilter().filter(s.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_meeting);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tripStatus = intent.getStringExtra("TRIP_STATUS");
        checkInDate = intent.getStringExtra("CHECKIN_DATE");
        checkOutDate = intent.getStringExtra("CHECKOUT_DATE");
        selectedIndex = intent.getIntExtra("SELECTED_INDEX", 0);
        tripMultiCityList = (ArrayList<TripCity>) intent.getSerializableExtra("CITY_MULTI_LIST");
        // Requires CITY_MULTI_LIST to be present and SELECTED_INDEX to be inside it.
        tripCity = tripMultiCityList.get(selectedIndex);
        hotelLatitude = intent.getStringExtra("HOTEL_LAT");
        hotelLongitude = intent.getStringExtra("HOTEL_LNG");
        pickedPlace = (GooglePlaceDetailResponse) intent.getSerializableExtra("PLACE_DATA");
        if (intent.getBooleanExtra("FROM_INDIVIDUALATTRACTION", false)) {
            focusedMeeting = intent.getParcelableExtra("MEETING_lIST_DATA");
        }

        userPreference = new UserPreference(this);
        itineraryDataSource = new ItineraryLocalDataSource(this);
        // MeetingService gets the check-in date parsed as yyyy-MM-dd and the current city; tab
        // switches pass the new city through setTripCity.
        meetingService = new MeetingService(userPreference, DateUtils.formatStringToDate("yyyy-MM-dd", checkInDate),
                new ResourceProvider(this), itineraryDataSource, tripCity);
        calenderview = new Calenderview(this, calendarviewcallback);

        toolbarTitleText.setText(tripCity.getCityName());
        toolbarTextLeft.setText(R.string.back);
        toolbarTextLeft.setOnClickListener(v -> onBackPressed());
        endBtn.setText(R.string.floating_button_add_meetings);
        // The end button takes the same path as back, returning the search text to the meeting
        // list.
        endBtn.setOnClickListener(v -> onBackPressed());
        imgTranslucentOverlay.setVisibility(View.GONE);
        // The distance controls stay hidden; the search radius is fixed at "50" in setUpSearch.
        distanceSpinner.setVisibility(View.GONE);
        distance_drop_text.setVisibility(View.GONE);
        dropdown.setVisibility(View.GONE);
        distance_suffix.setVisibility(View.GONE);
        // Must run before setUpSearch, because updateAdapterCentre reads the hotel coordinates
        // this sets.
        setSearchCentre();
        setUpSearch(intent.getStringExtra("SEARCH_TEXT"));
        setUpCityTabs();

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.map_wrapper_layout, mapFragment).commitNow();
        mapFragment.getMapAsync(this);
    }

    private void setUpSearch(String searchText) {
        // The last argument is true when MeetingsUtils reports metric units.
        placesAdapter = new PlacesAutoCompleteAdapter(this, true, userPreference, MeetingsUtils.getCountry() == MeetingsUtils.UNITS.METRIC);
        placesAdapter.setClickListener(this);
        placesAdapter.setSearchRadius("50");
        updateAdapterCentre();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(placesAdapter);
        recyclerView.setVisibility(View.GONE);
        cancel_button.setVisibility(View.GONE);
        // The restored text is set before the watcher is attached, so it neither filters nor opens
        // the result list.
        if (searchText != null) {
            searchBox.setText(searchText);
            searchBox.setSelection(searchText.length());
        }
        // Past trips get a disabled box and no watcher, so no search can start.
        if ("past".equalsIgnoreCase(tripStatus)) {
            searchBox.setEnabled(false);
        } else {
            searchBox.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * Searches and the map centre on the booked hotel when there is one, else on the city centre.
     */
    private void setSearchCentre() {
        // Hotel details on the city replace the intent's HOTEL_LAT and HOTEL_LNG. Without them the
        // intent values stay on the first call; after a tab change they were nulled, so the city
        // centre is used.
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            GetBookingsResponse.Hotel hotel = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class).getHotel();
            hotelLatitude = String.valueOf(hotel.getMap().getLatitude());
            hotelLongitude = String.valueOf(hotel.getMap().getLongitude());
        }
        // The suffix reads "of your hotel" whenever a hotel latitude is known, otherwise "of city
        // center".
        distance_suffix.setText(hotelLatitude != null ? R.string.of_your_hotel : R.string.of_city_center);
    }

    private void updateAdapterCentre() {
        // The final flag is true when the search is centred on the hotel.
        if (hotelLatitude != null) {
            placesAdapter.setLatLngForCity(hotelLatitude, hotelLongitude, tripCity.getCityName(), true);
        } else {
            placesAdapter.setLatLngForCity(tripCity.getCityLatitude(), tripCity.getCityLongitude(), tripCity.getCityName(), false);
        }
    }

    private void setUpCityTabs() {
        // A single city needs no tabs, so both tab views are hidden.
        if (tripMultiCityList.size() < 2) {
            cityTabLayout.setVisibility(View.GONE);
            cityTabLinearLayout.setVisibility(View.GONE);
            return;
        }
        for (TripCity city : tripMultiCityList) {
            cityTabLayout.addTab(cityTabLayout.newTab().setText(city.getCityName()), false);
        }
        // The starting tab is selected before the listener is attached, so the initial selection
        // does not reset state.
        TabLayout.Tab tab = cityTabLayout.getTabAt(selectedIndex);
        if (tab != null) tab.select();
        cityTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
                tripCity = tripMultiCityList.get(selectedIndex);
                meetingService.setTripCity(tripCity);
                toolbarTitleText.setText(tripCity.getCityName());
                // The hotel coordinates are nulled before setSearchCentre, so a city without hotel
                // details does not inherit the previous city's hotel.
                hotelLatitude = null;
                hotelLongitude = null;
                pickedPlace = null;
                focusedMeeting = null;
                setSearchCentre();
                updateAdapterCentre();
                // Clearing the box fires the watcher, which hides the result list and the cancel
                // icon.
                searchBox.setText("");
                showMarkers();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Marker taps go to onMarkerClicked, which decides by each marker's tag.
        map.setOnMarkerClickListener(this::onMarkerClicked);
        showMarkers();
    }

    /**
     * Draws the city's meetings, the hotel and the picked place, and centres on the picked place,
     * the meeting opened from the list, the hotel or the city centre, in that order.
     */
    private void showMarkers() {
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        // Focus starts at the city centre and each later assignment overrides it. A city with a
        // hotel, a matching meeting and a picked place ends on the picked place.
        LatLng focus = MapAttractionClusterActivity.toLatLng(tripCity.getCityLatitude(), tripCity.getCityLongitude());
        LatLng hotel = MapAttractionClusterActivity.toLatLng(hotelLatitude, hotelLongitude);
        if (hotel != null) {
            googleMap.addMarker(new MarkerOptions().position(hotel).title(getString(R.string.hotel_details))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))).setTag(HOTEL_MARKER);
            focus = hotel;
        }
        for (ItineraryModel meeting : loadCityMeetings()) {
            AttractionResponse.PointOfInterest place = meeting.getPointOfInterest();
            LatLng position = place == null ? null : MapAttractionClusterActivity.toLatLng(place.getLatitude(), place.getLongitude());
            if (position == null) continue;
            // The snippet is the meeting date, plus the start time in its own timezone when a
            // start time is set.
            String when = DateUtils.appendZeroToMonthDays(meeting.getItineraryDate());
            if (meeting.getStart_time() != null) {
                when += " " + DateUtils.getStartTime(this, meeting.getStart_time(), meeting.getStart_timezone());
            }
            // The meeting itself is the tag, which performNavigation later reads back for the
            // slug.
            googleMap.addMarker(new MarkerOptions().position(position).title(meeting.getPlaceName()).snippet(when)).setTag(meeting);
            if (focusedMeeting != null && meeting.getItinerarySlug().equals(focusedMeeting.getItinerarySlug())) {
                focus = position;
            }
        }
        LatLng picked = pickedPlace == null ? null : MapAttractionClusterActivity.toLatLng(pickedPlace.getLatitude(), pickedPlace.getLongitude());
        if (picked != null) {
            Marker marker = googleMap.addMarker(new MarkerOptions().position(picked).title(pickedPlace.getName())
                    .snippet(getString(R.string.add_itinerary))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
            marker.setTag(pickedPlace);
            // The picked place's info window opens at once, showing the add-itinerary prompt.
            marker.showInfoWindow();
            focus = picked;
        }
        if (focus != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focus, 13f));
        }
    }

    /**
     * Keeps entries of type "meeting", in any case, that belong to this city by either the
     * auto-suggest id or the unique id. The list is returned as filled when getTripItineraryData
     * returns; onDataNotAvailable adds nothing.
     */
    private ArrayList<ItineraryModel> loadCityMeetings() {
        ArrayList<ItineraryModel> meetings = new ArrayList<>();
        itineraryDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                for (ItineraryModel model : itineraryList) {
                    boolean inCity = tripCity.getCityAutoSuggestId().equals(model.getCityAddedFromId())
                            || tripCity.getCityUniqueId().equals(model.getCityAddedFromUniqueId());
                    if (inCity && "meeting".equalsIgnoreCase(model.getItineraryType())) {
                        meetings.add(model);
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, tripCity.getTripId());
        return meetings;
    }

    private boolean onMarkerClicked(Marker marker) {
        Object tag = marker.getTag();
        // The picked place opens the date and time dialog bounded by check-in and check-out, or on
        // a past trip shows a toast. Neither needs a sync.
        if (tag instanceof GooglePlaceDetailResponse) {
            if ("past".equalsIgnoreCase(tripStatus)) {
                new AppToast(this).show(getString(R.string.past_trip_meeting_search_message));
            } else {
                calenderview.createDialog(checkInDate, checkOutDate, null, null, null, null, null, true);
            }
            return true;
        }
        if (tag instanceof ItineraryModel) {
            navigationAction = new MeetingMapNavigation.MEETING_DETAIL(marker);
        } else if (HOTEL_MARKER.equals(tag)) {
            navigationAction = new MeetingMapNavigation.HOTEL_INFO();
        } else {
            // Unknown tags return false, so the map's default marker handling runs.
            return false;
        }
        // When a sync has started, its callback performs the navigation; otherwise it happens at
        // once.
        if (!checkForTripChangeAndSync()) {
            performNavigation();
        }
        return true;
    }

    /**
     * The picked place becomes a new meeting on the chosen day and times.
     */
    private final Calendarviewcallback calendarviewcallback = args -> {
        // Acts only on date-click events with a real date in args[1] and a place still picked.
        // args[1] to args[3] are then passed on as the meeting's date and times.
        if (!getString(R.string.date_click).equals(args[0]) || "null".equals(args[1]) || pickedPlace == null) {
            return;
        }
        // PointOfInterest is an inner class, so it is built through an AttractionResponse
        // instance. Type "meeting" makes the entry pass the filter in loadCityMeetings.
        AttractionResponse.PointOfInterest place = new AttractionResponse().new PointOfInterest();
        place.name = pickedPlace.getName();
        place.address = pickedPlace.getAddress();
        place.latitude = pickedPlace.getLatitude();
        place.longitude = pickedPlace.getLongitude();
        place.thumbnail_url = pickedPlace.getMainPhotoUrl();
        place.places_id = pickedPlace.getPlaceId();
        place.type = "meeting";
        place.setThumbnail_source(pickedPlace.getThumbnail_source());
        meetingService.addUpdateReplaceItinerary((String) args[1], (String) args[2], (String) args[3], place, null, "");
        new AppToast(this).show(getString(R.string.itiniery_added_success_msg), Toast.LENGTH_SHORT);
        // Clearing the pick before the redraw removes the green marker.
        pickedPlace = null;
        showMarkers();
    };

    @Override
    public void onPlaceSelected(GooglePlaceDetailResponse place) {
        // The watcher is detached while the name is written, so the selection does not filter
        // again and reopen the list.
        searchBox.removeTextChangedListener(searchWatcher);
        searchBox.setText(place.getName());
        searchBox.addTextChangedListener(searchWatcher);
        recyclerView.setVisibility(View.GONE);
        pickedPlace = place;
        showMarkers();
    }

    @Override
    public void checkNetworkConnection() {
        if (!NetworkUtils.isConnectionAvailable(this)) {
            new AppToast(this).show(getString(R.string.check_network_connection), Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.cancel_button)
    public void onClick(View v) {
        // Clearing the text fires the watcher too; the list and the icon are also hidden directly
        // here.
        if (v.getId() == R.id.cancel_button) {
            searchBox.getText().clear();
            recyclerView.setVisibility(View.GONE);
            cancel_button.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a sync when the user has queued trip changes, so the screens opened next see the
     * meetings on the server; navigation then waits for the sync.
     */
    private boolean checkForTripChangeAndSync() {
        // Queued changes are a JSON object keyed by user email. With no entry for this user it
        // returns false, and the caller navigates at once.
        String userMail = userPreference.getUser().getEmail();
        JSONObject tripChanges = TripSyncUtils.fetchTripChangesJson(userPreference);
        if (!tripChanges.has(userMail)) {
            return false;
        }
        try {
            TripSyncService tripSyncService = new TripSyncService(this, new TripSyncService.OnTripSyncResponseReceived() {
                @Override
                public void onResponseReceived(Response<TripSyncResponse> response) {
                    // On success, the server trips are stored, the last-synced time is saved as
                    // UTC in yyyy-MM-dd'T'HH:mm:ss'Z', and the user's queue is emptied. On a
                    // failed response the queue is kept, but navigation still goes ahead.
                    if (response.isSuccessful() && response.body() != null) {
                        LoginResponse.MyPririLin myPririLin = response.body().getMy_pririlin();
                        if (myPririLin != null) {
                            new CheckTripsData(MapMeetingActivity.this).setExistingTripsData(myPririLin);
                        }
                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                        TripSyncUtils.setCurrentUserTripChangesToEmpty(userPreference);
                    }
                    hideProgressDialog();
                    performNavigation();
                }

                @Override
                public void onTripResponseError() {
                    hideProgressDialog();
                    performNavigation();
                }
            });
            tripSyncService.callTripSyncApi(tripChanges.getJSONArray(userMail));
        } catch (JSONException e) {
            return false;
        }
        // The dialog is shown only after the call has started; both callbacks hide it before
        // navigating.
        if (progressDialog == null) progressDialog = new CustomProgressDialog(this);
        progressDialog.showDialogWithText("");
        return true;
    }

    private void hideProgressDialog() {
        if (progressDialog != null) progressDialog.dismissDialog();
    }

    private void performNavigation() {
        // The meeting is read back from the tapped marker's tag. The result code lets
        // onActivityResult redraw when the details screen closes.
        if (navigationAction instanceof MeetingMapNavigation.MEETING_DETAIL) {
            ItineraryModel meeting = (ItineraryModel) ((MeetingMapNavigation.MEETING_DETAIL) navigationAction).getMarker().getTag();
            Intent intent = new Intent(this, MeetingsDetailsActivity.class);
            intent.putExtra("ITINERARY_ID", meeting.getItinerarySlug());
            intent.putExtra("TRIP_STATUS", tripStatus);
            intent.putExtra("TRIP_CITY", tripCity);
            intent.putExtra("CHECKIN_DATE", checkInDate);
            intent.putExtra("CHECKOUT_DATE", checkOutDate);
            intent.putExtra("CITY_NAME", tripCity.getCityName());
            startActivityForResult(intent, RequestCodes.MEETING_DETAIL_REQUEST_CODE);
        } else if (navigationAction instanceof MeetingMapNavigation.HOTEL_INFO) {
            Intent intent = new Intent(this, HotelTripInfoActivity.class);
            intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.MEETING_SCREEN.name());
            intent.putExtra("TRIP_ID", tripCity.getTripId());
            intent.putExtra("CITY_ID", tripCity.getCityUniqueId());
            startActivity(intent);
        } else {
            // Back returns the current tab index and the search text to the meeting list.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("SELECTED_INDEX", selectedIndex);
            returnIntent.putExtra("result", searchBox.getText().toString());
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws from local data after the details screen closes.
        if (requestCode == RequestCodes.MEETING_DETAIL_REQUEST_CODE) {
            showMarkers();
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the action so a sync started here finishes the activity instead of repeating an
        // earlier marker navigation.
        navigationAction = new MeetingMapNavigation.BACK_PRESSED();
        if (!checkForTripChangeAndSync()) {
            performNavigation();
        }
    }
}
