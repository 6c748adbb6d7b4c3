/*
 * Shows one trip city's points of interest on a Google map, grouped by the clustering library,
 * with a plain marker for the booked hotel. onCreate reads the launch extras, builds the city
 * tabs, and starts both the map fragment and the attraction fetch. Those two can finish in either
 * order, so each completion calls showMarkers. showMarkers does nothing until the map and cluster
 * manager exist, then draws whatever list is loaded. Switching tabs rereads the hotel from the new
 * city and fetches again, and tapping a pin fetches the full place before opening the place page.
 */
package com.telvetia.pririlin.ui.trips.mapattractions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.clustering.ClusterManager;
import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack;
import com.telvetia.pririlin.services.webservices.AttractionForMapBgServices;
import com.telvetia.pririlin.services.webservices.PointOfInterestSingleSearch;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.trips.attractions.PlacesActivity;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;

/**
 * Map of a trip city's attractions, clustered, with the booked hotel marked. The end button hands
 * back to the list ("AttractionClick"); back returns the selected city tab.
 */
public class MapAttractionClusterActivity extends LocalizationActivity implements OnMapReadyCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.toolbar_text_left)
    CustomTextView toolbarTextLeft;
    @Bind(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;
    @Bind(R.id.toolbar_right_icon)
    ImageView toolbarRightIcon;
    @Bind(R.id.end_btn)
    CustomTextView endBtn;
    @Bind(R.id.sun_moon_lottieView)
    LottieAnimationView sunMoonToggle;
    @Bind(R.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.direction_arrow)
    ImageView directionArrow;
    @Bind(R.id.map_icon)
    ImageView mapIcon;
    @Bind(R.id.map_toolbar)
    RelativeLayout mapToolbar;
    @Bind(R.id.map_wrapper_layout)
    CustomMapWrapper mapWrapperLayout;
    @Bind(R.id.parent_layout)
    ConstraintLayout parentLayout;
    @Bind(R.id.img_translucent_circle)
    ImageView imgTranslucentCircle;
    @Bind(R.id.img_translucent_background)
    ImageView imgTranslucentOverlay;
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;

    private GoogleMap googleMap;
    /**
     * Created in onMapReady and null until then; showMarkers treats a null manager as "map not
     * ready yet".
     */
    private ClusterManager<MarkerClusterItem> clusterManager;
    private ArrayList<TripCity> tripMultiCityList;
    /**
     * City whose attractions are shown. It stays null when SELECTED_INDEX is outside the list, and
     * then loadAttractions does nothing.
     */
    private TripCity tripCity;
    private int selectedPos;
    private String tripStatus;
    private String hotelName;
    private String hotelLatitude;
    private String hotelLongitude;
    /**
     * Coordinates of the attraction opened from the list. showMarkers compares them as strings
     * with each point's own coordinates to pick the marked one. A tab change clears them.
     */
    private String attractionLatitude;
    private String attractionLongitude;
    private boolean hasHotel;
    /**
     * When true, the opened attraction gets the camera at zoom 15; when false, the hotel gets it
     * at zoom 12.
     */
    private boolean fromIndividualAttraction;
    /**
     * Starts empty, so a map that is ready before the fetch returns shows only the hotel.
     */
    private ArrayList<AttractionResponse.PointOfInterest> pointOfInterests = new ArrayList<>();
    private CustomProgressDialog progressDialog;
    /**
     * Bound once, so every fetch, including those after a tab change, reports to
     * onAttractionsLoaded.
     */
    private final AttractionForMapCallBack attractionForMapCallBack = this::onAttractionsLoaded;

    /**
     * Reports whether the attraction opened from the list is drawn on its own (true) or inside a
     * cluster (false); only that attraction is circled.
     */
    public interface ClusterMarkerRenderExpand {
        void onClusterExpanded(boolean expanded, AttractionResponse.PointOfInterest pointOfInterest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_attraction_cluster);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tripStatus = intent.getStringExtra("TRIP_STATUS");
        selectedPos = intent.getIntExtra("SELECTED_INDEX", 0);
        tripMultiCityList = (ArrayList<TripCity>) intent.getSerializableExtra("CITY_MULTI_LIST");
        fromIndividualAttraction = intent.getBooleanExtra("FROM_INDIVIDUALATTRACTION", false);
        attractionLatitude = intent.getStringExtra("ATTRACTION_LATITUDE");
        attractionLongitude = intent.getStringExtra("ATTRACTION_LONGITUDE");
        hasHotel = intent.getBooleanExtra("HAS_HOTEL", false);
        hotelName = intent.getStringExtra("hotelName");
        hotelLatitude = intent.getStringExtra("HOTEL_LAT");
        hotelLongitude = intent.getStringExtra("HOTEL_LNG");
        // The guard leaves tripCity null rather than throwing when the list is missing or the
        // index is past its end.
        if (tripMultiCityList != null && selectedPos < tripMultiCityList.size()) {
            tripCity = tripMultiCityList.get(selectedPos);
        }
        toolbarTitleText.setText(intent.getStringExtra("CITY_NAME"));
        imgTranslucentCircle.setVisibility(View.GONE);
        imgTranslucentOverlay.setVisibility(View.GONE);
        endBtn.setText(R.string.floating_button_city);
        // AttractionClick tells the caller the end button was used; back navigation sends
        // BackClick instead.
        endBtn.setOnClickListener(v -> returnToCaller("AttractionClick"));
        setUpCityTabs();

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow attaches the fragment synchronously, so it is in place before getMapAsync is
        // requested.
        getSupportFragmentManager().beginTransaction().replace(R.id.map_wrapper_layout, mapFragment).commitNow();
        mapFragment.getMapAsync(this);
        // The fetch runs alongside map loading; showMarkers is where the two results meet.
        loadAttractions();
    }

    private void setUpCityTabs() {
        // A single city, or no list at all, needs no tabs, so both tab views are hidden.
        if (tripMultiCityList == null || tripMultiCityList.size() < 2) {
            cityTabLayout.setVisibility(View.GONE);
            cityTabLinearLayout.setVisibility(View.GONE);
            return;
        }
        for (TripCity city : tripMultiCityList) {
            // Tabs are added unselected. The starting tab is selected before the listener is
            // attached, so the first selection does not trigger a second fetch.
            cityTabLayout.addTab(cityTabLayout.newTab().setText(city.getCityName()), false);
        }
        TabLayout.Tab tab = cityTabLayout.getTabAt(selectedPos);
        if (tab != null) tab.select();
        cityTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On a switch, the hotel is reread from the new city and the opened attraction is
                // forgotten. fromIndividualAttraction keeps its value, so with no marked point the
                // camera goes to the first valid point at zoom 15 and not to the hotel.
                selectedPos = tab.getPosition();
                tripCity = tripMultiCityList.get(selectedPos);
                toolbarTitleText.setText(tripCity.getCityName());
                readHotel(tripCity);
                attractionLatitude = null;
                attractionLongitude = null;
                loadAttractions();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void readHotel(TripCity city) {
        // Everything resets to "no hotel" first. A city without hotel details then has the trip
        // name as title and no hotel marker.
        hasHotel = false;
        hotelName = city.getTripName();
        hotelLatitude = null;
        hotelLongitude = null;
        String hotelDetails = city.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            // The city's hotel details are a booking JSON. Only the hotel's name and map
            // coordinates are used, and the coordinates are turned into strings like the intent
            // extras.
            GetBookingsResponse.Hotel hotel = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class).getHotel();
            hotelName = hotel.getName();
            hotelLatitude = String.valueOf(hotel.getMap().getLatitude());
            hotelLongitude = String.valueOf(hotel.getMap().getLongitude());
            hasHotel = true;
        }
    }

    private void loadAttractions() {
        if (tripCity == null) {
            return;
        }
        if (progressDialog == null) progressDialog = new CustomProgressDialog(this);
        // The dialog is created once and reused for later fetches; onAttractionsLoaded dismisses
        // it on every outcome.
        progressDialog.showDialogWithText("");
        // Without a hotel, the search centre is sent as the strings "0.0" and "0.0".
        new AttractionForMapBgServices(this, tripCity.getCityAutoSuggestId(), attractionForMapCallBack)
                .fetchAttractionsForMap(hasHotel ? hotelLatitude : "0.0", hasHotel ? hotelLongitude : "0.0");
    }

    /**
     * args[0] is the status; success carries the list in args[2], a database hit the JSON in args[1].
     */
    private void onAttractionsLoaded(Object... args) {
        // Results are applied on the UI thread because they touch the dialog, the toast and the
        // map.
        runOnUiThread(() -> {
            if (progressDialog != null) progressDialog.dismissDialog();
            String status = (String) args[0];
            // A success status takes the list from args[2] as is. A database status parses
            // args[1], a JSON array, into the same list type. Any other status shows the network
            // toast and leaves the markers already drawn unchanged.
            if (status.equals(getString(R.string.success_txt))) {
                pointOfInterests = (ArrayList<AttractionResponse.PointOfInterest>) args[2];
            } else if (status.equals(getString(R.string.from_db_txt))) {
                pointOfInterests = new Gson().fromJson((String) args[1], new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>() {
                }.getType());
            } else {
                new AppToast(this).show(getString(R.string.check_network_connection));
                return;
            }
            showMarkers();
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The cluster manager handles camera-idle and marker clicks, so it can recluster on zoom
        // and route taps to the cluster or item listeners. The hotel marker is added straight to
        // the map and is not a cluster item.
        clusterManager = new ClusterManager<>(this, map);
        clusterManager.setRenderer(new ClusterMarkerRenderer(this, map, clusterManager, this::onClusterExpanded, fromIndividualAttraction));
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterClickListener(cluster -> {
            // A tapped cluster is zoomed two levels in around its centre, for example from 12 to
            // 14, which spreads its items apart. Returning true skips the default handling.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), map.getCameraPosition().zoom + 2));
            return true;
        });
        clusterManager.setOnClusterItemClickListener(item -> {
            // The item's snippet holds the point's JSON, so it is parsed back to get the id for
            // the full fetch.
            openPlace(new Gson().fromJson(item.getSnippet(), AttractionResponse.PointOfInterest.class));
            return true;
        });
        // Draws at once if the attractions arrived before the map did.
        showMarkers();
    }

    private void showMarkers() {
        if (googleMap == null || clusterManager == null) {
            return;
        }
        // The map is cleared and the manager's items removed before re-adding, so a redraw after a
        // tab change leaves no pins from the previous city.
        googleMap.clear();
        clusterManager.clearItems();
        LatLng focus = null;
        for (AttractionResponse.PointOfInterest poi : pointOfInterests) {
            LatLng position = toLatLng(poi.getLatitude(), poi.getLongitude());
            // A point whose coordinates are null or not numeric is skipped. This check runs before
            // the string comparison below, so that comparison never sees a null latitude.
            if (position == null) continue;
            boolean marked = fromIndividualAttraction && poi.getLatitude().equals(attractionLatitude)
                    && poi.getLongitude().equals(attractionLongitude);
            poi.setMarkedAttraction(marked);
            // Focus takes the first valid point and is replaced only by a marked one. For points
            // A, B (marked) and C, the camera goes to B.
            if (marked || focus == null) focus = position;
            clusterManager.addItem(new MarkerClusterItem(position, poi.getName(), new Gson().toJson(poi)));
        }
        LatLng hotelPosition = hasHotel ? toLatLng(hotelLatitude, hotelLongitude) : null;
        if (hotelPosition != null) {
            googleMap.addMarker(new MarkerOptions().position(hotelPosition).title(hotelName));
            // The hotel takes focus unless an attraction was opened from the list.
            if (!fromIndividualAttraction) focus = hotelPosition;
        }
        if (focus != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focus, fromIndividualAttraction ? 15f : 12f));
        }
        // cluster() renders the items just added to the manager.
        clusterManager.cluster();
    }

    private void onClusterExpanded(boolean expanded, AttractionResponse.PointOfInterest pointOfInterest) {
        // Only the marked attraction toggles the circle: it shows while that point is drawn on its
        // own and hides while the point is inside a cluster.
        if (pointOfInterest != null && pointOfInterest.isMarkedAttraction()) {
            imgTranslucentCircle.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /** A pin holds the lite point; the place page gets the place's full data, fetched as the attractions list does. */
    private void openPlace(AttractionResponse.PointOfInterest pointOfInterest) {
        // Success needs a non-null place in args[2]. Anything else shows the network toast and
        // stays on the map.
        new PointOfInterestSingleSearch(this, args -> {
            if (args[0].equals(getString(R.string.success_txt)) && args[2] != null) showPlace((AttractionResponse.PointOfInterest) args[2]);
            else new AppToast(this).show(getString(R.string.check_network_connection));
        }, String.valueOf(pointOfInterest.getId())).callApiPointOISingleSearch();
    }

    private void showPlace(AttractionResponse.PointOfInterest pointOfInterest) {
        // The place page takes a list and an index, so the single place is wrapped in a one-item
        // list at index 0.
        ArrayList<AttractionResponse.PointOfInterest> places = new ArrayList<>();
        places.add(pointOfInterest);
        Intent intent = new Intent(this, PlacesActivity.class);
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", getIntent().getStringExtra("CHECKIN_DATE"));
        intent.putExtra("CHECKOUT_DATE", getIntent().getStringExtra("CHECKOUT_DATE"));
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("CITY_ID", tripCity.getCityAutoSuggestId());
        intent.putExtra("CITY_UNIQUE_ID", tripCity.getCityUniqueId());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("HOTEL_LAT", hotelLatitude);
        intent.putExtra("HOTEL_LNG", hotelLongitude);
        intent.putExtra("POINT_OF_INTEREST", places);
        intent.putExtra("SELECTED_INDEX", 0);
        // SCREEN_TYPE carries this map screen's entry from RequestCodes.SCREEN_LIST.
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.MAP_ATTRACTION_ACTIVITY.name());
        startActivity(intent);
    }

    /** The point, or null when either coordinate is missing or not a number. */
    public static LatLng toLatLng(String latitude, String longitude) {
        try {
            // Double.parseDouble throws NullPointerException for null and NumberFormatException
            // for text such as "" or "abc", and both are caught here. "48.2" with "16.37" gives
            // that point.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (RuntimeException e) {
            return null;
        }
    }

    @OnClick(R.id.toolbar_text_left)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        returnToCaller("BackClick");
    }

    /**
     * Every exit reports the current tab index and updateList false, with RESULT_OK even for back.
     * The slide-out animation is set after finish so it applies to this activity closing.
     */
    private void returnToCaller(String buttonType) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_INDEX", selectedPos);
        returnIntent.putExtra("buttonType", buttonType);
        returnIntent.putExtra("updateList", false);
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out);
    }
}
