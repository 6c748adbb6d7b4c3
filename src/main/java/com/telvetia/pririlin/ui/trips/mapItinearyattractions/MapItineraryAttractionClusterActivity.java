/*
 * Loads the trip cities from CITY_MULTI_LIST and the itinerary entries stored locally for TRIP_ID.
 * It builds an all-cities tab followed by one tab per city, then attaches a map fragment.
 * onMapReady sets up a cluster manager and calls showMarkers, which each tab selection calls
 * again. Itinerary places become cluster items that carry their point of interest as JSON, while
 * hotels are plain markers read from each city's hotelDetails JSON. Tapping an item fetches the
 * place's full data by id and opens PlacesActivity, and tapping a cluster zooms in two levels.
 */
package com.telvetia.pririlin.ui.trips.mapItinearyattractions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;
import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.services.webservices.PointOfInterestSingleSearch;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.trips.attractions.PlacesActivity;
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;

/**
 * Map of the trip's itinerary places and booked hotels. Tab 0 shows every city, tab n the n-th
 * city; back returns that tab position as SELECTED_INDEX.
 */
public class MapItineraryAttractionClusterActivity extends LocalizationActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady, and showMarkers returns early while it is unset, so tab changes
     * before then draw nothing.
     */
    private GoogleMap googleMap;
    private ClusterManager<MarkerClusterItem> clusterManager;
    private ArrayList<TripCity> tripMultiCityList = new ArrayList<>();
    /**
     * Filled by the local data callback. The renderer gets its size as it stands when onMapReady
     * runs.
     */
    private final ArrayList<ItineraryModel> itineraryList = new ArrayList<>();
    /**
     * 0 means all cities and n means tripMultiCityList.get(n - 1); this value is handed back on
     * back press.
     */
    private int selectedTab;

    /**
     * Told when a cluster holding the marked place is drawn.
     */
    public interface ClusterMarkerRenderExpand {
        void onClusterExpanded(boolean expanded);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_itinerary_attraction_cluster);
        Intent intent = getIntent();
        if (intent.getSerializableExtra("CITY_MULTI_LIST") != null) {
            tripMultiCityList = (ArrayList<TripCity>) intent.getSerializableExtra("CITY_MULTI_LIST");
        }
        selectedTab = intent.getIntExtra("SELECTED_INDEX", 0);
        ((TextView) findViewById(R.id.toolbar_title_text)).setText(intent.getStringExtra("TRIP_NAME"));
        findViewById(R.id.toolbar_left_icon).setOnClickListener(v -> onBackPressed());

        // When no data is found the list stays empty, and only hotels are drawn.
        new ItineraryLocalDataSource(this).getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> mItineraryArrayList) {
                itineraryList.addAll(mItineraryArrayList);
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, intent.getStringExtra("TRIP_ID"));

        TabLayout tabLayout = findViewById(R.id.city_tab_layout);
        // The all-cities tab goes first, so city n in the list is tab n + 1 minus one, that is tab
        // n counting from zero after it.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all_cities), false);
        for (TripCity city : tripMultiCityList) {
            tabLayout.addTab(tabLayout.newTab().setText(city.getCityName()), false);
        }
        // The tab is selected before the listener is attached, so this does not call showMarkers.
        // An index with no tab selects nothing, and showMarkers then treats it as all cities
        // because the city resolves to null.
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        if (tab != null) tab.select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                showMarkers();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow attaches the fragment synchronously before the map is requested from it.
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commitNow();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        clusterManager = new ClusterManager<>(this, map);
        clusterManager.setRenderer(new ClusterMarkerRenderer(this, map, clusterManager, expanded -> {
        }, itineraryList.size()));
        // Camera-idle events let the manager re-cluster after a zoom, and routing marker clicks to
        // it makes its cluster and item listeners fire.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterClickListener(cluster -> {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), map.getCameraPosition().zoom + 2));
            return true;
        });
        clusterManager.setOnClusterItemClickListener(item -> {
            // The snippet holds the point of interest as serialized in showMarkers, which is the
            // lite version kept in the itinerary.
            openPlace(new Gson().fromJson(item.getSnippet(), AttractionResponse.PointOfInterest.class));
            return true;
        });
        showMarkers();
    }

    /** Tab 0 shows all cities; any other tab only the places added from that city. */
    private void showMarkers() {
        if (googleMap == null) {
            return;
        }
        // Both are cleared so that hotel markers and cluster items from the previous tab do not
        // stay behind; cluster() at the end redraws the items.
        googleMap.clear();
        clusterManager.clearItems();
        // Example with 3 cities: tab 2 resolves to tripMultiCityList.get(1), while tab 0 or any
        // tab above 3 resolves to null, meaning all cities.
        TripCity city = selectedTab > 0 && selectedTab <= tripMultiCityList.size() ? tripMultiCityList.get(selectedTab - 1) : null;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        for (ItineraryModel model : itineraryList) {
            AttractionResponse.PointOfInterest poi = model.getPointOfInterest();
            // An entry belongs to a city when the city's unique id equals the id of the city it
            // was added from.
            if (poi == null || (city != null && !city.getCityUniqueId().equals(model.getCityAddedFromUniqueId()))) continue;
            LatLng position = MapAttractionClusterActivity.toLatLng(poi.getLatitude(), poi.getLongitude());
            if (position == null) continue;
            clusterManager.addItem(new MarkerClusterItem(position, model.getPlaceName(), new Gson().toJson(poi)));
            bounds.include(position);
            any = true;
        }
        for (TripCity tripCity : tripMultiCityList) {
            String hotelDetails = tripCity.getHotelDetails();
            // The comparison is by identity, which works because the selected city is taken from
            // this same list.
            if ((city != null && city != tripCity) || hotelDetails == null || hotelDetails.isEmpty()) continue;
            // hotelDetails is parsed as a whole upcoming booking, and only its hotel is used.
            GetBookingsResponse.Hotel hotel = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class).getHotel();
            LatLng position = new LatLng(hotel.getMap().getLatitude(), hotel.getMap().getLongitude());
            googleMap.addMarker(new MarkerOptions().position(position).title(hotel.getName()));
            bounds.include(position);
            any = true;
        }
        // Building bounds with nothing included would fail, hence the check; with no points the
        // camera stays where it was.
        if (any) {
            // onMapReady can come before the map is laid out, so the size is given: the screen's.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels, 100));
        }
        // Items added to the manager appear only after cluster() runs.
        clusterManager.cluster();
    }

    /** A pin holds the lite point; the place page gets the place's full data, fetched as the attractions list does. */
    private void openPlace(AttractionResponse.PointOfInterest pointOfInterest) {
        new PointOfInterestSingleSearch(this, args -> {
            // args[0] is compared with the success text and args[2] carries the full place. Any
            // other outcome shows the network toast.
            if (args[0].equals(getString(R.string.success_txt)) && args[2] != null) showPlace((AttractionResponse.PointOfInterest) args[2]);
            else new AppToast(this).show(getString(R.string.check_network_connection));
        }, String.valueOf(pointOfInterest.getId())).callApiPointOISingleSearch();
    }

    private void showPlace(AttractionResponse.PointOfInterest pointOfInterest) {
        // The fetched place is sent as a one-item list with index 0.
        ArrayList<AttractionResponse.PointOfInterest> places = new ArrayList<>();
        places.add(pointOfInterest);
        Intent intent = new Intent(this, PlacesActivity.class);
        intent.putExtra("TRIP_STATUS", getIntent().getStringExtra("TRIP_STATUS"));
        intent.putExtra("CHECKIN_DATE", getIntent().getStringExtra("CHECKIN_DATE"));
        intent.putExtra("CHECKOUT_DATE", getIntent().getStringExtra("CHECKOUT_DATE"));
        intent.putExtra("TRIP_ID", getIntent().getStringExtra("TRIP_ID"));
        intent.putExtra("POINT_OF_INTEREST", places);
        intent.putExtra("SELECTED_INDEX", 0);
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.MAP_ATTRACTION_ACTIVITY.name());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The caller gets the tab in view, so it can reopen on the same city, together with
        // fromCalender set to false.
        returnIntent.putExtra("SELECTED_INDEX", selectedTab);
        returnIntent.putExtra("fromCalender", false);
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out);
    }
}
