/*
 * Shows hotel search results as markers on a Google map and keeps them in step with zoom, theme
 * and price filters. Parent and child search results arrive as MapUpdateEvent over EventBus. They
 * are drawn through MapViewHelper and MapUIDatabaseOperation, both created in onMapReady once
 * getMapAsync delivers the map. When the camera stops above zoom 12, the neighbourhoods whose
 * centres are visible form a set that is either loaded locally or pushed on a stack of child
 * searches; those searches run one at a time. Each child result brings a uuid, which is tracked as
 * a session key with a next-page number for infinite scrolling. Price or coin range filters toggle
 * marker visibility and can pull more pages when few markers remain.
 */
package com.telvetia.pririlin.ui.home.hotel.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.birbit.android.jobqueue.TagConstraint;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.local.map.MapDataSource;
import com.telvetia.pririlin.data.local.map.MapLocalDataSource;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotelsearch.HotelSearchResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.webservices.HotelListBgService;
import com.telvetia.pririlin.services.webservices.InfiniteScrollBgService;
import com.telvetia.pririlin.ui.common.animation.SunMoonToggleAnimationWithMap;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.spotsprogress.UberProgressView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.map.async.GetMarkerBitmapAsyncTask;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.BBCoin;
import com.telvetia.pririlin.utils.BbColor;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.MapKeys;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapViewFragment extends Fragment implements OnMapReadyCallback {

    public static int hotelId;
    /**
     * Static, so every instance shares it; setMapStyle writes it and getNeighborHoodMarker reads
     * it to pick the pin icon.
     */
    public static boolean darkThemeActive = true;
    /**
     * Set while the map is zoomed out so that info-window redraws already posted by
     * displayPentagonalInfoWindows skip their work when they run.
     */
    public boolean stopDrawingMarkers = false;
    /**
     * When true, performFilter hides fully booked hotels; with the default false they stay visible
     * whatever the price range.
     */
    public boolean hideFullyBooked = false;
    /**
     * Filled two seconds after a camera update with the bounds built from all hotel points.
     */
    public LatLngBounds boundingBox;
    public MapViewHelper mapViewHelper;
    @Bind(R.id.touchable_wrapper)
    FrameLayout mapView;
    @Bind(R.id.sun_moon_lottieView)
    LottieAnimationView sunMoonToggle;
    @Bind(R.id.marker_layout)
    LinearLayout infoWindowToolTip;
    @Bind(R.id.linear_info_window)
    LinearLayout linearInfoWindow;
    @Bind(R.id.img_translucent_background)
    ImageView imgTranslucentOverlay;
    @Bind(R.id.iv_line)
    public UberProgressView mapProgress;
    public List<String> oldUuid = new ArrayList<>();
    /**
     * onMapReady compares DateUtils.getCurrentTime() against these two values. A time from
     * MORNING_TIME up to, but not including, NIGHT_TIME gets the day style; any other time gets
     * the night style.
     */
    private final int NIGHT_TIME = 180000;
    private final int MORNING_TIME = 60000;
    /**
     * Queue of neighbourhood-set strings still waiting for a child search. push and pop make it
     * last-in first-out, so the most recently requested set runs next.
     */
    Deque<String> stack = new ArrayDeque<>();
    private GoogleMap googleMap;
    /**
     * Collects every point the camera may target. It is created lazily through getBuilder and
     * replaced in updateGoogleMap so old results don't widen the new bounds.
     */
    private LatLngBounds.Builder builder;
    private List<Neighbourhood> neighbourhoodArrayList;
    private List<Hotel> hotelList = null;
    /**
     * Last neighbourhood set sent for searching; it is passed to updateMapWithChildHotels when
     * child results arrive.
     */
    private Set<Integer> prevSearchedNeighborSet = new HashSet<>();
    /**
     * Every neighbourhood set already requested. A set found here is not fetched again until
     * clearNeighborhoodSets empties it.
     */
    public Set<Set<Integer>> neighborSet = new HashSet<>();
    private Polygon polygonViewPort;
    private Polygon polygonResultantBounds;
    private Marker prevMarker;
    private CustomProgressDialog customProgressDialog;
    private SearchContext searchContext;
    /**
     * Copy-on-write, because handleNeighborhoosZoomControl iterates it on the main thread while
     * markers may be added from background work.
     */
    private CopyOnWriteArrayList<Marker> markersList = new CopyOnWriteArrayList<>();
    /**
     * Hotel id to its marker; most lookups from a MarkerItem or a hotel id go through this map.
     */
    private Map<Integer, Marker> hotelsMap = new HashMap<>();
    private SupportMapFragmentCustom supportMapFragment;
    private MapUIDatabaseOperation mapUIDatabaseOperation;
    public boolean isNeighborhoodInfoVisible = false;
    private boolean isHotelInfoVisible = false;
    private Marker infoWindowMarker = null;
    /**
     * Set when a new neighbourhood set is requested at high zoom; the next camera stop below zoom
     * 12 uses it to redraw all markers once, then clears it.
     */
    private boolean shouldFetchHotels = false;
    private boolean isDrawingMarkers = false;
    private float prevZoomLevel = 0;
    /**
     * True while a child search is running; addJob only starts the next queued set when this is
     * false.
     */
    private boolean childJobRunning = false;
    private HashMap<Integer, Marker> visibleMarkers = new HashMap<>();
    /**
     * Circles keyed by neighbourhood id, so drawCircle recolours an existing circle instead of
     * stacking a new one.
     */
    private Map<String, Circle> myCircleMap = new HashMap<>();
    /**
     * Spans latitude -90..90 as x and longitude -180..180 as y; displayPentagonalInfoWindows
     * searches it in the same order.
     */
    private PointQuadTree<MarkerItem> pointQuadTree = new PointQuadTree<>(new Bounds(-90, 90, -180, 180));
    private CopyOnWriteArrayList<MarkerItem> markerItems = new CopyOnWriteArrayList<>();
    private MapLocalDataSource maplocalDataSource;
    private Context mContext;
    /**
     * These three debug flags stay false unless developer mode is on, in which case onViewCreated
     * reads them from app preferences.
     */
    private boolean zoomMode = false;
    private boolean showBoundingBox = false;
    private boolean circleMode = false;
    /**
     * Effective upper bound used when the price slider sits at its maximum.
     */
    public final int INFINITE_VALUE = 100000;
    /**
     * Top of the price slider when coins are not selected. A selected maximum at or above it is
     * widened to INFINITE_VALUE, so the most expensive hotels are not cut off.
     */
    private final float PRICE_MAX_VALUE = 500;
    /**
     * Hotel id of the marker whose tooltip was last opened; updateVisibleInfoWindowPrice uses it
     * to find that marker again.
     */
    private int infoTooltipHotelId;
    private Activity activity;
    View mView;
    private SunMoonToggleAnimationWithMap sunMoonToggleAnimationWithMap;
    /**
     * Tooltip offsets set after layout: half the width and the full height. Subtracting them from
     * the marker's screen point places the tooltip's bottom centre on the pin.
     */
    private int toolTipY;
    private int tooltipX;
    /**
     * Session uuids from child searches. The last element is the current key, and the setters skip
     * keys already present, so there are no duplicates.
     */
    private Deque<String> currentSessionKey = new ArrayDeque<>();
    /**
     * Uuid to the next page to request; -1 means the server reported no more hotels for that uuid.
     */
    private Map<String, Integer> uuidPageMap = new HashMap<>();
    /**
     * Neighbourhood set id to the uuid its child search returned.
     */
    private Map<String, String> uuidNeighborMap = new HashMap<>();
    /**
     * Set when updateMarkers runs before hotels or the map exist; updateGoogleMap then reruns
     * updateMarkers 800 ms after drawing.
     */
    private boolean filterpending = false;
    /**
     * Range used by the last filter pass; updateMarkers returns early when the current range
     * matches it.
     */
    private double oldLowestPrice = 0, oldHeighestPrice = 0;
    /**
     * Uuids whose pages are exhausted; checkAndCallNextPage requests nothing for them.
     */
    private List<String> noMorePagesList = new ArrayList<>();

    /**
     * Uuid of the neighbourhood set visible at the last camera stop; null when that set has no
     * known uuid.
     */
    public String tempSessionKey = "";

    /**
     * Resets paging and session state for a fresh map. It leaves the job stack and neighbourhood
     * sets alone; clearNeighborhoodSets handles those.
     */
    public void clearMapValues() {
        try {
            noMorePagesList.clear();
            oldUuid.clear();
            currentSessionKey.clear();
            uuidPageMap.clear();
            uuidNeighborMap.clear();
            tempSessionKey = "";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appending makes the key current, because getCurrenSessionKey reads the last element.
     */
    public void setCurrentSessionKey(String currentSessionKey) {
        if (!this.currentSessionKey.contains(currentSessionKey)) {
            this.currentSessionKey.addLast(currentSessionKey);
        }
    }

    /**
     * Adding at the front gives the key lowest priority; it only becomes current if the deque was
     * empty.
     */
    public void setCurrentSessionKeyFirst(String currentSessionKey) {
        if (!this.currentSessionKey.contains(currentSessionKey)) {
            this.currentSessionKey.addFirst(currentSessionKey);
        }
    }

    /**
     * Rotates the deque so the key before the last becomes current; for example [a, b, c] becomes
     * [c, a, b], making b current. Used when the current key runs out of pages.
     */
    private void updateCurrentSessionKey() {
        if (currentSessionKey.size() > 0) {
            String key = currentSessionKey.removeLast();
            currentSessionKey.push(key);
        }
    }

    public void clearCurrentSessionKey() {
        currentSessionKey.clear();
    }

    /**
     * Moves uuid to the end so it becomes current, e.g. [a, b] with a gives [b, a]. An unknown
     * uuid is simply appended, and nothing happens while the deque is empty.
     */
    private void updateCurrentSessionKey(String uuid) {
        if (currentSessionKey.size() > 0) {
            currentSessionKey.remove(uuid);
            currentSessionKey.addLast(uuid);
        }
    }

    public void clearNoMorePagesList() {
        noMorePagesList.clear();
    }

    public void addToNoMorePages(String uuid) {
        noMorePagesList.add(uuid);
    }

    /**
     * Returns an empty string when there is no key, and callers test for that.
     */
    String getCurrenSessionKey() {
        return currentSessionKey.size() > 0 ? currentSessionKey.getLast() : "";
    }

    public void resetPageNumber() {
    }


    /**
     * Overwrites any earlier page number for the uuid; callers store the next page to fetch or -1.
     */
    public void updateUuidPageMap(String uuid, int value) {
        String replacable = "";
        if (uuidPageMap.get(uuid) != null) {
            replacable = String.valueOf(uuidPageMap.get(uuid));
        }
        uuidPageMap.put(uuid, value);

    }


    /**
     * Puts the map fragment into R.id.mapFragment and asks for the map. onMapReady runs later, and
     * most map work waits on the googleMap it sets.
     */
    public void initMap() {
        try {
            getChildFragmentManager().beginTransaction().replace(R.id.mapFragment, getSupportMapFragment())
                    .commit();
            getSupportMapFragment().getMapAsync(this);

        } catch (Exception e) {
            Logr.e("Exception in initialising map fragment ", e);
        }
    }

    public void addUuidNeighborMap(String neighbor, String uuid) {
        uuidNeighborMap.put(neighbor, uuid);
    }

    /**
     * A negative page, such as the -1 sentinel, requests nothing. Only the no-more-hotels callback
     * acts: it marks the key exhausted, rotates to the next session key and stores -1 so the key
     * is never paged again.
     */
    private void callInfiniteScrollBgService(String sessionKey, int pagenum) {
        if (pagenum <= -1) {
            return;
        }
        InfiniteScrollBgService infiniteScrollBgService = new InfiniteScrollBgService();
        infiniteScrollBgService.makeApiCallForChildSearchContext(new HotelDataSource.GetHotelOnInfiniteScrollCallback() {
            @Override
            public void onHotelLoaded(List<Hotel> hotelList) {

            }

            @Override
            public void onDataNotAvailable() {

            }

            @Override
            public void onNoMoreHotelsAvailable() {
                addToNoMorePages(sessionKey);
                updateCurrentSessionKey();
                updateUuidPageMap(sessionKey, -1);
            }
        }, sessionKey, mContext, String.valueOf(pagenum));
    }


    /**
     * Requests the stored page for the current key and stores the next one; for example, a stored
     * 2 fetches page 2 and leaves 3. A missing or -1 entry only logs.
     */
    private void callOtherChildSearchPages() {
        String sessionKey = getCurrenSessionKey();
        if (uuidPageMap.get(sessionKey) != null && uuidPageMap.get(sessionKey) != -1) {
            callInfiniteScrollBgService(sessionKey, uuidPageMap.get(sessionKey));
            updateUuidPageMap(sessionKey, uuidPageMap.get(sessionKey) + 1);
        } else {
            Logr.d(ApiConstants.BB_SERVER + " Found page Number -1");
        }
    }

    public boolean isStopDrawingMarkers() {
        return stopDrawingMarkers;
    }

    /**
     * Reads the selected range as text. If parsing fails, commas are turned into dots for locales
     * that write "12,5"; text still not numeric after that throws to the caller. The range is then
     * remembered and handed to performFilter.
     */
    public void applyFilters(HashMap<Integer, Marker> markersList, String minPrice, boolean shouldCallNextPage) {
        double selectedMin;
        double selectedMax;
        try {
            selectedMin = Double.parseDouble(getMinSearch());
            selectedMax = Double.parseDouble(getMaxSearch());
        } catch (NumberFormatException e) {
            selectedMin = Double.parseDouble(getMinSearch().replaceAll(",", "."));
            selectedMax = Double.parseDouble(getMaxSearch().replaceAll(",", "."));
        }
        UserPreference userPreference = new UserPreference(activity);
        oldLowestPrice = selectedMin;
        oldHeighestPrice = selectedMax;


        // Coin ranges are used as given. A price maximum at or above the slider top, e.g. 500,
        // becomes 100000 so pricier hotels stay in.
        if (userPreference.getIsBBCoinSelected()) {
            performFilter(shouldCallNextPage, selectedMin, selectedMax);
        } else {
            if (selectedMax >= getMaxPriceValue()) {
                selectedMax = INFINITE_VALUE;
            }
            performFilter(shouldCallNextPage, selectedMin, selectedMax);
        }
    }

    /**
     * Rebuilds the open tooltip with the hotel's current snippet data, on the UI thread. A tag of
     * "HOTEL_INFO" means the tooltip is closed, so it is skipped.
     */
    public void updateVisibleInfoWindowPrice() {
        Marker marker = hotelsMap.get(infoTooltipHotelId);

        if (marker != null) {
            try {
                if (marker.getTag() != null && !marker.getTag().equals("HOTEL_INFO")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mapViewHelper.getWhiteBackgroundHotelInfoView(infoWindowMarker, mapViewHelper.getMarkerItemFromJson(marker.getSnippet()), infoWindowToolTip, new UserPreference(activity).getIsBBCoinSelected());
                        }
                    });
                }
            } catch (IllegalArgumentException e) {
                Logr.e("IllegalArgumentException ", e);

            }


        }
    }

    /**
     * Sets the visibility of every hotel marker from its snippet JSON: fully booked hotels follow
     * hideFullyBooked, an invalid price stays visible, and otherwise the price (or coin value in
     * coin mode) must fall within [appliedMin, appliedMax]. For example, price "120" with range
     * 50..100000 is shown and "40" is hidden. It then counts markers on screen with an open info
     * window to decide on paging.
     */
    private void performFilter(boolean shouldCallNextPage, double appliedMin, double appliedMax) {
        LatLngBounds bounds = null;
        if (googleMap != null) {
            bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        }
        int appliedFilterVisibleMarkers = 0;
        for (Marker marker : getHotelsMap().values()) {
            // Neighbourhood pins carry no hotel data and are never filtered.
            if (!marker.getTitle().equals("NEIGHBORHOOD_INF")) {
                boolean condition = true;
                MarkerItem markerData = new Gson().fromJson(marker.getSnippet(), MarkerItem.class);
                if (markerData.isFullyBooked()) {
                    condition = !hideFullyBooked;
                } else {
                    String priceVal = markerData.getPrice();
                    //Handling invalid prices
                    if (!(StringUtils.validData(priceVal)) && !markerData.isFullyBooked()) {
                        condition = true;
                    } else {
                        if (StringUtils.validData(priceVal) && !new UserPreference(activity).getIsBBCoinSelected()) {
                            // The price is parsed as a float and widened; a non-numeric string
                            // that passed validData would throw here.
                            double price = Float.parseFloat(priceVal);
                            if (price >= appliedMin && price <= appliedMax) {
                                condition = true;
                            } else {
                                condition = false;
                            }
                        } else if (StringUtils.validData(priceVal) && new UserPreference(activity).getIsBBCoinSelected()) {
                            double price = Float.parseFloat(markerData.getBbCoinValue());
                            if (price >= appliedMin && price <= appliedMax) {
                                condition = true;
                            } else {
                                condition = false;
                            }
                        } else {
                            condition = false;
                        }

                    }
                }
                marker.setVisible(condition);
                // bounds stays null without a map, so nothing is counted and the count passed on
                // is 0.
                if (bounds != null && bounds.contains(marker.getPosition())) {
                    if (marker.isInfoWindowShown() && !markerData.isFullyBooked()) {
                        appliedFilterVisibleMarkers++;
                        try {
                            // Markers still titled "HOTEL_INFO" get their bitmap rebuilt off the
                            // main thread so they show their current state.
                            if (marker.getTitle().equalsIgnoreCase("HOTEL_INFO")) {
                                new GetMarkerBitmapAsyncTask(mapViewHelper, marker, GetMarkerBitmapAsyncTask.MARKER_TYPE_HOTEL).execute();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
        checkAndCallNextPage(getCurrenSessionKey(), shouldCallNextPage, appliedFilterVisibleMarkers);

    }

    /**
     * Fetches the next page for key only when justTrue is false, the key is not exhausted and
     * fewer than 50 markers were counted. For example, a count of 12 with stored page 3 requests
     * page 3 and stores 4.
     */
    private void checkAndCallNextPage(String key, boolean justTrue, int visibleCount) {
        Logr.d(ApiConstants.BB_SERVER + " count of visible marker = " + visibleCount);
        if (noMorePagesList.contains(key)) {
            return;
        }
        if (!justTrue) {
            if (visibleCount < 50) {
                if (key != null && !key.isEmpty() && uuidPageMap.get(key) != null && uuidPageMap.get(key) != -1) {
                    callInfiniteScrollBgService(key, uuidPageMap.get(key));
                    updateUuidPageMap(key, uuidPageMap.get(key) + 1);
                }
            }
        }
    }


    /**
     * Needs sunMoonToggle to be bound, so it runs from onViewCreated; onMapReady later attaches
     * the map to it.
     */
    private void setupToggle() {
        sunMoonToggleAnimationWithMap = new SunMoonToggleAnimationWithMap(sunMoonToggle, activity);
    }

    /**
     * EventBus dispatch on the main thread, keyed by tag. TAG_HOTEL_BLUE: parent search results.
     * TAG_CHILD_SEARCH_SUCCESS: child search results. TAG_COMPARED_HOTEL: compare change.
     * TAG_BOOKMARKED_HOTEL: bookmark change. PRICE_FETCH: price update. TAG_CHILD_SEARCH_FAILURE:
     * child search returned no data. TAG_HOTEL_BLUE_FAILURE: job failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MapUpdateEvent mapUpdateEvent) {
        // Every tag is logged here with the event's isAddded flag before dispatch.
        Logr.d("MapHelper TAG_COMPARED_HOTEL " + mapUpdateEvent.isAddded);
        switch (mapUpdateEvent.tag) {
            case MapKeys.TAG_HOTEL_BLUE:
                onHotelsResponseFromSearchListing(mapUpdateEvent);
                break;

            case MapKeys.TAG_CHILD_SEARCH_SUCCESS:
                // The background merge starts before the session-key bookkeeping below, which may
                // return early.
                onChildSearchSuccess(mapUpdateEvent);
                // Here the uuid only becomes a session key if it is non-empty and differs
                // from the API session stored in AppContext.
                if (mapUpdateEvent.uuid == null || mapUpdateEvent.uuid.isEmpty()) {
                    return;
                }
                if (mapUpdateEvent.uuid.equals(new AppContext(mContext).getKeyApiSession())) {
                    return;
                }

                if (!mapUpdateEvent.uuid.equals(getCurrenSessionKey()) && !mapUpdateEvent.uuid.equals(new AppContext(mContext).getKeyApiSession())) {
                    resetPageNumber();
                }

                // Only a new uuid becomes the current key; a uuid already tracked keeps its
                // position.
                setCurrentSessionKey(mapUpdateEvent.uuid);
                break;
            case MapKeys.TAG_COMPARED_HOTEL:
                Logr.d("MapHelper TAG_COMPARED_HOTEL " + mapUpdateEvent.isAddded);
                if (mapUIDatabaseOperation != null) {
                    mapUIDatabaseOperation.getComparedHotels(mapUpdateEvent.isAddded);
                }
                hideProgress();
                break;

            case MapKeys.PRICE_FETCH:
                if (mapUIDatabaseOperation != null) {
                    mapUIDatabaseOperation.updateHotelPrices(mapUpdateEvent);
                }
                // Updated prices can show fully booked hotels again, so they are hidden again if
                // the range is narrowed.
                checkAndRemoveFullyBookedHotels();
                break;

            case MapKeys.TAG_CHILD_SEARCH_FAILURE:
                hideProgress();
                drawGreenCirle(mapUpdateEvent);
                // A failed set still lets the queue move on; without this the remaining stacked
                // neighbourhood sets would wait forever.
                runNextChildJob();
                break;

            case MapKeys.TAG_HOTEL_BLUE_FAILURE:
                // Clearing the flag lets the next addJob start a search right away.
                childJobRunning = false;
                hideProgress();
                break;
            case MapKeys.TAG_BOOKMARKED_HOTEL:
                Logr.d("MapHelper TAG_COMPARED_HOTEL " + mapUpdateEvent.isAddded);
                if (mapUIDatabaseOperation != null) {
                    mapUIDatabaseOperation.getBookmarkedHotels(mapUpdateEvent.isAddded);
                }
                hideProgress();
                break;


        }
    }

    /**
     * Hides fully booked hotels only when the range is narrower than 1..500, e.g. min 20 or max
     * 300. It only hides markers; it never shows them again.
     */
    public void checkAndRemoveFullyBookedHotels() {
        double selectedMin;
        double selectedMax;
        try {
            selectedMin = Double.parseDouble(getMinSearch());
            selectedMax = Double.parseDouble(getMaxSearch());
        } catch (NumberFormatException e) {
            selectedMin = Double.parseDouble(getMinSearch().replaceAll(",", "."));
            selectedMax = Double.parseDouble(getMaxSearch().replaceAll(",", "."));
        }
        if (selectedMin > 1 || selectedMax < 500) {
            removeFullyBookedHotels();
        }
    }

    private void removeFullyBookedHotels() {
        for (Marker marker : getHotelsMap().values()) {
            if (!marker.getTitle().equals("NEIGHBORHOOD_INF")) {

                MarkerItem markerData = new Gson().fromJson(marker.getSnippet(), MarkerItem.class);
                if (markerData.isFullyBooked()) {
                    marker.setVisible(false);
                }
            }
        }
    }

    /**
     * The hotel comparison and database save run off the main thread; see ChildSearchAsyncTask.
     */
    private void onChildSearchSuccess(MapUpdateEvent mapUpdateEvent) {
        new ChildSearchAsyncTask(mapUpdateEvent).execute();
    }

    private void onHotelsResponseFromSearchListing(MapUpdateEvent mapUpdateEvent) {

        new HotelResponseFromSearchListAsyncTask(mapUpdateEvent).execute();
    }

    /**
     * Lazily created so addPointToBound and getLatLongBounds work before updateGoogleMap has made
     * one.
     */
    public LatLngBounds.Builder getBuilder() {
        if (builder == null) {
            builder = new LatLngBounds.Builder();
        }
        return builder;
    }

    /**
     * At zoom 12 or more, switches neighbourhood pins to their info-window view; below 12,
     * rebuilds their plain bitmaps. isNeighborhoodInfoVisible keeps each switch from repeating on
     * every camera stop unless forceShow asks for it, as after a theme change.
     */
    private void handleNeighborhoosZoomControl(boolean forceShow) {
        if (getCurrentZoomLevel() >= 12) {
            if (googleMap != null) {
                if (!isNeighborhoodInfoVisible || forceShow) {
                    Handler handler = new Handler();
                    int index = 0;
                    for (Marker marker : markersList) {
                        if (marker.getTitle().equals("NEIGHBORHOOD_INF")) {
                            final Marker finalMarker = marker;
                            // Each pin is posted 20 ms after the previous one (20, 40, 60 ms...)
                            // so the main thread is not held by one long burst.
                            handler.postDelayed(() -> setMarkerView(finalMarker), ++index * 20);
                        }
                    }
                    isNeighborhoodInfoVisible = true;
                }
            }
        } else if (getCurrentZoomLevel() < 12) {
            if (isNeighborhoodInfoVisible || forceShow) {
                Handler handler = new Handler();
                int index = 0;
                for (final Marker marker : markersList) {
                    try {
                        if (marker.getTitle().equals("NEIGHBORHOOD_INF")) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        new GetMarkerBitmapAsyncTask(mapViewHelper, marker, GetMarkerBitmapAsyncTask.MARKER_TYPE_NEIGHBOUR).execute();
                                    } catch (IllegalArgumentException e) {
                                        Logr.e("Illegal state exeption in map ", e);
                                    }

                                }
                            }, ++index * 20);
                        }
                    } catch (IllegalArgumentException e) {
                        Logr.e("Illegal state exeption in map ", e);

                    }
                }
            }
            // Cleared on every camera stop below zoom 12, so zooming back in always redraws the
            // info views.
            isNeighborhoodInfoVisible = false;
        }
    }


    //HANDLING BOTH 12 and > 12 Pins
    private void checkToDisplayNeighborhoodsPins(float zoomlevel, LatLngBounds bounds) {
        // Neighbourhood-level searching only starts once the parent result has at least 100
        // hotels.
        if (hotelList != null && hotelList.size() >= 100) {

            // Above zoom 12, the visible neighbourhoods are searched and markers inside the view
            // are drawn. A zoom of exactly 12 takes neither branch.
            if (zoomlevel > 12) {
                Logr.d("Maphelper Zoom Level> 13.5");
                MapUIDatabaseOperation.shouldReturn = false;
                try {
                    new NeighborhoodHotelsFetchingTask(bounds).execute();
                    startDrawingMarkers(bounds);
                } catch (IllegalArgumentException e) {
                    Logr.e("Illegal argument exeption in map ", e);
                }
            } else if (shouldFetchHotels && getCurrentZoomLevel() < 12) {
                stopDrawingMarkers = true;
                Logr.d("Maphelper Zoom Level< 12.0 " + getCurrentZoomLevel());
                BbJobManager.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "MAP_JOBS");
                startDrawingMarkers(getLatLongBounds());
                shouldFetchHotels = false;
                isNeighborhoodInfoVisible = false;
                MapUIDatabaseOperation.shouldReturn = true;
                hideProgress();
                prevZoomLevel = zoomlevel;
            }
        }
    }

    /**
     * Builds a set of neighbourhood ids whose centres are on screen and turns it into a set id; a
     * set holding 3 and 7 is passed as a string like "[3, 7]". If that set already has a uuid,
     * that uuid becomes the current key and, unless it is exhausted, its next page is loaded.
     */
    private void checkForCurrentNeighborhoodInMap(LatLngBounds latLngBounds) {
        Set<Integer> set = new HashSet<>();
        if (getNeighbourhoodArrayList() != null && getNeighbourhoodArrayList().size() > 0) {
            for (Neighbourhood neighbourhood : getNeighbourhoodArrayList()) {
                LatLng neighbourhoodccord = new LatLng(neighbourhood.getLatitude(), neighbourhood.getLongitude());
                if (latLngBounds.contains(neighbourhoodccord)) {
                    set.add(Integer.valueOf(neighbourhood.getId()));
                }
            }
            String neighborhood = MapViewHelper.getNeighborHoodSetId(set.toString());

            if (uuidNeighborMap.get(neighborhood) != null) {
                // updateCurrentSessionKey(String) moves this uuid to the end, so the paging call
                // below works on it.
                updateCurrentSessionKey(uuidNeighborMap.get(neighborhood));
            }

            tempSessionKey = uuidNeighborMap.get(neighborhood);
            if (uuidNeighborMap.containsKey(neighborhood) && uuidPageMap.containsKey(uuidNeighborMap.get(neighborhood))) {
                if (uuidPageMap.get(uuidNeighborMap.get(neighborhood)) != -1) {
                    Logr.d(ApiConstants.BB_SERVER + " Maphelper Child Search job loaded again for uuid : " + searchContext + " and neighbor set :" + neighborhood);
                    callOtherChildSearchPages();
                }
            }
        }
    }

    /**
     * Handles a fresh parent search. Before it runs, the progress bar is shown; in the background,
     * queued map jobs are cancelled so old child searches stop; afterwards, on the main thread,
     * the map is redrawn with the new hotels and price fetching starts for the event's uuid.
     */
    public class HotelResponseFromSearchListAsyncTask extends AsyncTask<Integer, Void, Boolean> {
        private MapUpdateEvent mapUpdateEvent;

        public HotelResponseFromSearchListAsyncTask(MapUpdateEvent mapUpdateEvent) {
            this.mapUpdateEvent = mapUpdateEvent;
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {

            // Cleared so child results for the new search are saved again.
            MapUIDatabaseOperation.shouldReturn = false;
            if (googleMap != null && searchContext != null && searchContext.shouldShowMapTab()) {
                Logr.d("MapHelper googleMap != null");
                BbJobManager.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "MAP_JOBS");
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            hideProgress();
            childJobRunning = false;
            if (googleMap != null && searchContext != null && searchContext.shouldShowMapTab()) {
                updateGoogleMap(mapUpdateEvent.hotels);
                mapUIDatabaseOperation.startPriceFetchingJob(mapUpdateEvent.uuid, mapUpdateEvent.hotels);

            }
        }
    }

    /**
     * Handles one child-search result. In the background it checks for new hotels, saves the
     * result unless shouldReturn is set, and starts the next queued set. Afterwards, on the main
     * thread, it merges new hotels into the map or only hides progress, then marks the searched
     * neighbourhoods green.
     */
    public class ChildSearchAsyncTask extends AsyncTask<Integer, Void, Boolean> {
        private MapUpdateEvent mapUpdateEvent;

        public ChildSearchAsyncTask(MapUpdateEvent mapUpdateEvent) {
            this.mapUpdateEvent = mapUpdateEvent;
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            Boolean result = false;
            if (hotelList != null) {
                // The result is true when at least one child hotel is not yet in hotelList; with
                // no hotelList it stays false.
                if (!hotelList.containsAll(mapUpdateEvent.hotels)) {
                    result = true;
                    Logr.d("MapHelper Hotellist contains all fetched child hotels");
                }
            }
            if (!MapUIDatabaseOperation.shouldReturn) {
                getMapLocalDataSource().saveChildSearchContext(mapUpdateEvent.searchedNeigh, mapUpdateEvent.hotels);
            }

            // Starting the next queued set here keeps the child searches running one after
            // another.
            runNextChildJob();

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            childJobRunning = false;
            stopDrawingMarkers = false;

            if (aBoolean) {
                mapUIDatabaseOperation.updateMapWithChildHotels(mapUpdateEvent, prevSearchedNeighborSet, mapUpdateEvent.parentSearch);
            } else {
                hideProgress();
            }
            drawGreenCirle(mapUpdateEvent);
        }
    }

    /**
     * Only in circle mode. Each neighbourhood id in the searched set gets its circle turned green
     * on the UI thread, following red for queued and pink for running.
     */
    private void drawGreenCirle(MapUpdateEvent mapUpdateEvent) {
        if (circleMode && mapUpdateEvent.searchedNeigh != null && !mapUpdateEvent.searchedNeigh.equals("")) {
            for (final String neighbourId : MapViewHelper.getNeighborHoodSetArrayList(MapViewHelper.getNeighborHoodSetId(mapUpdateEvent.searchedNeigh))) {
                Logr.d("- drawCircle neighbourId conquered" + neighbourId);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawCircle(getLatLngFromId(neighbourId), BbColor.TRANSPARENT_GREEN, neighbourId);
                    }
                });
            }
        }
    }

    /**
     * Linear search by id; returns null when the list is empty or the id is unknown.
     */
    public LatLng getLatLngFromId(String neighbourId) {
        List<Neighbourhood> neighbourhoods = getNeighbourhoodArrayList();
        if (neighbourhoods != null && !neighbourhoods.isEmpty()) {
            for (Neighbourhood neighbourhood : neighbourhoods) {
                if (neighbourhood.getId().equals(neighbourId)) {
                    return new LatLng(neighbourhood.getLatitude(), neighbourhood.getLongitude());
                }
            }
        }
        return null;
    }

    /**
     * Recolours the circle already drawn for the id, or adds a 500 m circle with a black 2 px
     * outline and stores it. A NullPointerException, for example when there is no map, is
     * swallowed and nothing is stored.
     */
    private void drawCircle(LatLng center, int color, String myCircle) {
        Circle circle = myCircleMap.get(myCircle);
        if (circle != null) {
            circle.setFillColor(color);
        } else {
            try {

                CircleOptions myCircleOption = new CircleOptions();
                myCircleOption.center(center);
                myCircleOption.radius(500d);
                myCircleOption.strokeColor(Color.BLACK);
                myCircleOption.fillColor(color);
                myCircleOption.strokeWidth(2f);
                circle = getGoogleMap().addCircle(myCircleOption);
                Logr.d("myCircle - " + myCircle + " =" + circle.toString());
                myCircleMap.put(myCircle, circle);
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Closes an open tooltip and resets both markers' tags to "HOTEL_INFO", so the next tap on
     * either marker opens it again.
     */
    private void dismissHotelInfoMarker() {
        if (infoWindowToolTip != null && infoWindowMarker != null && infoWindowToolTip.getVisibility() == View.VISIBLE) {
            infoWindowToolTip.setVisibility(View.GONE);
            infoWindowMarker.setTag("HOTEL_INFO");
            if (prevMarker != null) {
                prevMarker.setTag("HOTEL_INFO");
            }
        }
    }

    /**
     * Hides the standard info window first so it does not cover the neighbourhood view drawn for
     * the pin.
     */
    private void setMarkerView(Marker marker) {
        try {
            marker.hideInfoWindow();
            String jsonData = marker.getTitle();
            if (jsonData.equals("NEIGHBORHOOD_INF")) {
                mapViewHelper.getNeighborHoodInfoWindow(marker, false);
            }
        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
    }

    /**
     * Same closing as dismissHotelInfoMarker; above zoom 14.5 it also gives the marker back its
     * inline info view, since its tooltip is gone.
     */
    private void handleMapClick() {
        if (infoWindowToolTip != null && infoWindowMarker != null && infoWindowToolTip.getVisibility() == View.VISIBLE) {
            infoWindowToolTip.setVisibility(View.GONE);
            infoWindowMarker.setTag("HOTEL_INFO");
            if (prevMarker != null) {
                prevMarker.setTag("HOTEL_INFO");
            }
            if (mapUIDatabaseOperation.getZoomLevel() > 14.5) {
                mapViewHelper.getHotelInfoView(infoWindowMarker);
            }
        }
    }


    /**
     * True when there is nothing to compare with or the response has a hotel not in the current
     * list. For example, current [A, B] with response [B] gives false, and response [C] gives
     * true.
     */
    public boolean listChanged(List<Hotel> response) {
        return hotelList == null || hotelList.isEmpty() || response == null || !hotelList.containsAll(response);
    }

    /**
     * In coin mode, an empty saved maximum falls back to the maximum from the user's coin balance;
     * otherwise the stored price maximum is returned.
     */
    private String getMaxSearch() {
        UserPreference userPreference = new UserPreference(activity);

        if (userPreference.getIsBBCoinSelected()) {
            String maxC = searchContext.getMaxCoins();
            if (maxC == null || maxC.isEmpty()) {
                return String.valueOf(BBCoin.getMaxCoinBalance(userPreference.getUser().getBb_coins_balance()));
            }
            return maxC;

        } else {
            return searchContext.getMaxPrice();
        }

    }

    private String getMinSearch() {
        UserPreference userPreference = new UserPreference(activity);
        if (userPreference.getIsBBCoinSelected()) {
            return searchContext.getMinCoins();
        } else {
            return searchContext.getMinPrice();
        }
    }

    /**
     * The slider's top value: the coin maximum from the balance in coin mode, otherwise
     * PRICE_MAX_VALUE.
     */
    private double getMaxPriceValue() {
        UserPreference userPreference = new UserPreference(activity);
        if (userPreference.getIsBBCoinSelected()) {
            return (BBCoin.getMaxCoinBalance(userPreference.getUser().getBb_coins_balance()));
        }
        return PRICE_MAX_VALUE;
    }

    /**
     * Replaces everything shown with a new hotel list. It closes the tooltip, clears the map and
     * every tracking collection so none refer to removed markers, starts new bounds, reloads
     * neighbourhoods, draws markers and moves the camera. An IllegalArgumentException triggers a
     * quiet refetch.
     */
    public void updateGoogleMap(List<Hotel> hotels) {
        try {
            infoWindowToolTip.setVisibility(View.GONE);
            hotelList = hotels;
            googleMap.clear();
            clearNeighborhoodSets();
            builder = new LatLngBounds.Builder();
            neighbourhoodArrayList = searchContext.getChildNeighbourhoods();
            mapViewHelper.showHotelMarkers(5);
            updateMapCamera();
            // A filter requested before any hotels existed is applied after the markers have had
            // 800 ms to be drawn.
            if (filterpending) {
                filterpending = false;
                Handler handler = new Handler();
                handler.postDelayed(this::updateMarkers, 800);
            }
        } catch (IllegalArgumentException e) {
            Logr.e("Exception in updating map ", e);
            fetchHotels(true);
        } catch (NullPointerException e) {
            Logr.e("Exception in updating map ", e);
        }
    }

    public void updateMarkers() {
        // With no hotels or no map, the filter is parked in filterpending and replayed by
        // updateGoogleMap.
        if (hotelList == null || hotelList.isEmpty() || googleMap == null) {
            filterpending = true;
            return;
        }
        double selectedMin, selectedMax;
        try {
            selectedMin = Double.parseDouble(getMinSearch());
            selectedMax = Double.parseDouble(getMaxSearch());
        } catch (NumberFormatException e) {
            selectedMin = Double.parseDouble(getMinSearch().replaceAll(",", "."));
            selectedMax = Double.parseDouble(getMaxSearch().replaceAll(",", "."));
        }
        // Skips the full marker pass when the range has not changed since the last filter.
        if (oldLowestPrice == selectedMin && oldHeighestPrice == selectedMax) {
            return;
        }

        applyFilters(getVisibleMarkers(), "", false);
    }

    /**
     * Frames the search viewport when searchContext has one, otherwise the bounds of all hotel
     * points. The camera target is then limited to the hotel bounds, and two seconds later a
     * minimum zoom is fixed: a zoom above 12 gives 10, so zoom 14 allows zooming out to 10, while
     * zoom 11 keeps 11.
     */
    private void updateMapCamera() {
        if (hotelList != null) {
            try {
                googleMap.resetMinMaxZoomPreference();
                LatLngBounds cameraBounds = null;
                HotelSearchResponse.Map newMap = searchContext.getMapViewPort();
                if (newMap != null) {
                    Logr.d("Maphelper map!=null " + newMap.toString());
                    LatLng center = new LatLng(newMap.getLocation().getLatitude(), newMap.getLocation().getLongitude());
                    HotelSearchResponse.Viewport viewport = newMap.getViewport();
                    if (viewport != null) {
                        LatLng northeast = new LatLng(viewport.getNortheast().getLatitude(), viewport.getNortheast().getLongitude());
                        LatLng southwest = new LatLng(viewport.getSouthwest().getLatitude(), viewport.getSouthwest().getLongitude());
                        cameraBounds = new LatLngBounds(southwest, northeast);
                        // Both viewport corners are passed to the helper's bounding circle with a
                        // value of 10000.
                        mapViewHelper.addToBoundingCircle(northeast, 10000);
                        mapViewHelper.addToBoundingCircle(southwest, 10000);
                        Logr.d("Maphelper viewport!=null adding viewport to bounds");
                    }
                }
                if (cameraBounds == null) {
                    Logr.d("Maphelper Camerabounds are null getting bounds");
                    try {
                        cameraBounds = getLatLongBounds();
                    } catch (IllegalStateException e) {
                        Logr.e("Maphelper Camerabounds exception ", e);
                    }
                }

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(cameraBounds, 0);
                googleMap.animateCamera(cameraUpdate);
                Logr.d("Maphelper Camerabounds bounds " + cameraBounds.toString());
                // Keeps panning inside the hotel bounds even when the viewport framed above is
                // larger.
                googleMap.setLatLngBoundsForCameraTarget(getLatLongBounds());
                drawBounds(cameraBounds, R.color.colorPrimary, false);
                drawBounds(getLatLongBounds(), R.color.white, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Delayed so the animated camera has settled before its zoom is read.
                        float zoomLevel = getCurrentZoomLevel() > 12 ? 10f : getCurrentZoomLevel();
                        if (googleMap != null) googleMap.setMinZoomPreference(zoomLevel);
                        boundingBox = getLatLongBounds();
                    }
                }, 2000);
            } catch (Exception e) {
                Logr.e("Maps exception in updating camera ", e);
            }
        }

    }

    /**
     * Resets all per-result marker, job, circle and price state. It uses mapUIDatabaseOperation,
     * so it needs onMapReady to have run.
     */
    private void clearNeighborhoodSets() {
        neighborSet.clear();
        prevSearchedNeighborSet.clear();
        mapUIDatabaseOperation.clearPriceMap();
        stack.clear();
        visibleMarkers.clear();
        markersList.clear();
        hotelsMap.clear();
        if (markerItems != null) markerItems.clear();
        if (pointQuadTree != null) pointQuadTree.clear();
        stopDrawingMarkers = false;
        myCircleMap.clear();

    }

    /**
     * With refresh true it only moves the tooltip to follow the marker. With false it also parses
     * the snippet, fills the tooltip, centres the camera on the marker, measures and shows it. For
     * example, a marker at screen (400, 600) with a 200x120 tooltip gives a translation of (300,
     * 480).
     */
    private void handleInfoWindowToolTip(boolean refresh) {
        if (infoWindowToolTip == null || infoWindowMarker == null || googleMap == null) return;
        Point markerPoint = googleMap.getProjection().toScreenLocation(infoWindowMarker.getPosition());
        if (!refresh) {
            MarkerItem markerItem;
            try {
                Logr.d("maphelperjson infowindow " + infoWindowMarker.getSnippet());
                Gson gson = new Gson();
                markerItem = gson.fromJson(infoWindowMarker.getSnippet(), MarkerItem.class);
                infoTooltipHotelId = markerItem.getId();
                Logr.d("maphelper infowindow " + infoWindowMarker.getTitle() + markerItem.toString());
                mapViewHelper.getWhiteBackgroundHotelInfoView(infoWindowMarker, markerItem, infoWindowToolTip, new UserPreference(activity).getIsBBCoinSelected());

            } catch (Exception e) {
                // A snippet that fails to parse leaves the tooltip hidden and forgets the previous
                // selection.
                prevMarker = null;

                Logr.e("Exception in parsing json in map infowindow", e);
                return;
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(infoWindowMarker.getPosition()));
            measureHotelCalloutDimensions();
            infoWindowToolTip.setVisibility(View.VISIBLE);
        }
        infoWindowToolTip.setTranslationX(markerPoint.x - tooltipX);
        infoWindowToolTip.setTranslationY(markerPoint.y - toolTipY);
    }

    /**
     * Repositions the tooltip on every camera move so it stays on its marker while panning or
     * zooming.
     */
    private void setCameraMoveListener() {
        googleMap.setOnCameraMoveListener(() -> {
            handleInfoWindowToolTip(true);
            prevZoomLevel = getCurrentZoomLevel();

        });
    }

    /**
     * The tooltip's size is only known after layout, so a one-time listener removes itself, stores
     * the offsets and repositions the tooltip.
     */
    private void measureHotelCalloutDimensions() {
        if (infoWindowToolTip == null) return;
        final ViewTreeObserver observer = infoWindowToolTip.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (infoWindowToolTip != null) {
                        infoWindowToolTip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        tooltipX = infoWindowToolTip.getWidth() / 2;
                        toolTipY = infoWindowToolTip.getHeight();
                        handleInfoWindowToolTip(true);
                    }
                }

            });
        }
    }

    private void setMapClickListener() {
        googleMap.setOnMapClickListener(latLng -> {
            //if info window visible close it
            handleMapClick();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // mapViewHelper and mapUIDatabaseOperation are built here because both need the map, and
        // the camera-idle and marker listeners below use them.
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mapViewHelper = new MapViewHelper(this.googleMap, this);
        mapUIDatabaseOperation = new MapUIDatabaseOperation(this, mapViewHelper);
        clearMapValues();

        // Uses the toggle made in setupToggle during onViewCreated.
        sunMoonToggleAnimationWithMap.setupToggle(googleMap, imgTranslucentOverlay);
        long timeFromMorning = DateUtils.getCurrentTime();
        if (timeFromMorning < NIGHT_TIME && timeFromMorning >= MORNING_TIME) {
            setMapStyle(false);
        } else {
            // Outside the day window the theme-toggle flag is reset and the night style is used.
            searchContext.setThemeTogglePressed(false);
            setMapStyle(true);
        }
        setMapInfoWindow();
        this.googleMap.setBuildingsEnabled(false);
        // After each camera stop: store the zoom, update neighbourhood pins, search and info
        // windows, then after 800 ms hide fully booked hotels again if the range is narrowed.
        this.googleMap.setOnCameraIdleListener(() -> {
            if (mapUIDatabaseOperation != null) {
                mapUIDatabaseOperation.setZoomLevel(getCurrentZoomLevel());
            }
            handleNeighborhoosZoomControl(false);
            showInfoWindowForPins();
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                checkAndRemoveFullyBookedHotels();
            }, 800);

        });

        setCameraMoveListener();
        setMapClickListener();
        // The first load runs only when no result has arrived yet; otherwise the existing list is
        // kept.
        if (hotelList == null || hotelList.isEmpty()) {
            fetchHotels(false);
        }
    }

    /*
     * Updates neighbourhood pins and hotel info windows for the current zoom level and visible bounds
     * */
    private void showInfoWindowForPins() {
        float zoomLevel = mapUIDatabaseOperation.getZoomLevel();
        LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        if (zoomMode) {
            // Developer zoom mode shows the zoom level as a toast at every camera stop.
            new AppToast(mContext).show(zoomLevel + "", 1, 1);
        }
        if (zoomLevel > 12.0) {
            MapUIDatabaseOperation.shouldReturn = false;
        }
        checkToDisplayNeighborhoodsPins(zoomLevel, bounds);
        checkForCurrentNeighborhoodInMap(bounds);
        // At zoom 14.5 or more hotel info windows are shown; below it they go back to plain pins.
        if (getCurrentZoomLevel() >= 14.5) {
            displayPentagonalInfoWindows(bounds);
        } else if (getCurrentZoomLevel() < 14.5) {
            retreatPentagonalPinsToNormal();
        }

    }


    /*
     * Shows hotel info windows when no more than 50 markers lie in the visible bounds
     * */
    private void displayPentagonalInfoWindows(LatLngBounds bounds) {
        Handler initHandler = new Handler();
        // The view's latitudes go in as x and longitudes as y, matching how the tree's world
        // bounds were built.
        Collection<MarkerItem> markersInBounds = pointQuadTree.search(new Bounds(bounds.southwest.latitude, bounds.northeast.latitude, bounds.southwest.longitude, bounds.northeast.longitude));
        Logr.d(" displayPentagonalInfoWindows marker size - " + markersInBounds.size() + " isHotelInfoVisible -" + isHotelInfoVisible());
        // More than 50 hotels in view leaves markers unchanged and keeps isHotelInfoVisible as it
        // was.
        if (markersInBounds.size() <= 50) {
            int i = 0;
            for (MarkerItem marker : markersInBounds) {
                Marker hotelMarker = hotelsMap.get(marker.getId());
                if (hotelMarker != null) {
                    initHandler.postDelayed(() -> {
                        try {
                            // Checked when the runnable runs, 5 ms apart per marker, so a zoom-out
                            // in between cancels the remaining redraws.
                            if (hotelMarker.getTitle() != null && hotelMarker.getTitle().endsWith("INFO") && !stopDrawingMarkers) {
                                mapViewHelper.getHotelInfoView(hotelMarker);
                            }
                        } catch (IllegalArgumentException e) {
                            Logr.e("MapHelper showing info window IllegalArgumentException", e);
                        }
                    }, ++i * 5);
                }
            }
            isHotelInfoVisible = true;
            stopDrawingMarkers = false;
        }
    }

    /**
     * Sets stopDrawingMarkers first so info-window redraws still queued give up. It then rebuilds
     * every hotel bitmap and title through the helper.
     */
    private void retreatPentagonalPinsToNormal() {
        stopDrawingMarkers = true;

        for (MarkerItem marker : markerItems) {
            Marker hotelMarker = hotelsMap.get(marker.getId());
            if (hotelMarker != null) {
                try {
                    new GetMarkerBitmapAsyncTask(mapViewHelper, hotelMarker, GetMarkerBitmapAsyncTask.MARKER_TYPE_HOTEL).execute();
                    hotelMarker.setTitle(mapViewHelper.getHotelTitle(hotelMarker.getTitle()));
                } catch (IllegalArgumentException e) {
                    Logr.e("MapHelper hiding info window IllegalArgumentException", e);
                }
            }
        }
        isHotelInfoVisible = false;
    }


    private void setMapInfoWindow() {
        // Returning true consumes the tap and blocks the map's default of centring on the marker
        // and showing its info window; returning false lets that default run.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getTitle() == null) {
                    // A marker without a title is consumed at zoom 12 or more and passed through
                    // below it; neighbourhood pins follow the same rule after closing any open
                    // tooltip.
                    if (getCurrentZoomLevel() >= 12) {
                        return true;
                    }
                    return false;
                }
                switch (marker.getTitle()) {
                    case "NEIGHBORHOOD_INF":
                        //call hiding markers
                        dismissHotelInfoMarker();
                        if (getCurrentZoomLevel() >= 12) {
                            return true;
                        }
                        return false;


                }
                // A marker without hotel data acts like a tap on empty map.
                if (marker.getSnippet() == null || marker.getSnippet().isEmpty()) {

                    handleMapClick();
                    return true;
                }
                try {
                    // infoWindowMarker still holds the previous selection here, so above zoom 14.5
                    // that marker gets its inline info view back.
                    if (mapUIDatabaseOperation.getZoomLevel() > 14.5) {
                        mapViewHelper.getHotelInfoView(infoWindowMarker);
                    }

                    // Tapping the marker whose tooltip is open closes it.
                    if (infoWindowToolTip.getVisibility() == View.VISIBLE && marker.equals(infoWindowMarker)) {
                        infoWindowToolTip.setVisibility(View.GONE);
                        marker.setTag("HOTEL_INFO");
                        if (prevMarker != null) {
                            prevMarker.setTag("HOTEL_INFO");
                        }
                        return true;
                    }

                    infoWindowMarker = marker;
                    // The tag tells whether this marker's tooltip is open: "HOTEL_INFO_VISIBLE"
                    // closes it, any other tag opens it and clears the previous marker's tag.
                    if (marker.getTag() != null && marker.getTag().equals("HOTEL_INFO_VISIBLE")) {
                        infoWindowToolTip.setVisibility(View.GONE);
                        marker.setTag("HOTEL_INFO");
                        if (prevMarker != null) {
                            prevMarker.setTag("HOTEL_INFO");
                        }
                    } else {
                        marker.setTag("HOTEL_INFO_VISIBLE");
                        handleInfoWindowToolTip(false);
                        if (prevMarker != null) {
                            prevMarker.setTag("HOTEL_INFO");
                        }
                    }
                    prevMarker = marker;

                } catch (IllegalArgumentException e) {
                    Logr.e("", e);
                }

                return true;
            }
        });

        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (marker.getTitle() != null) {
                    switch (marker.getTitle()) {
                        case "NEIGHBORHOOD_INF":
                            return mapViewHelper.getNeighborHoodInfoWindow(marker, true);

                    }
                }
                return new View(mContext);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Reapplies the currency and rebuilds the tooltip only when the selected marker is tagged as
     * open.
     */
    private void refreshVisibleInfoWindow() {
        if (mapViewHelper != null) {
            // refresh the currency symbol
            mapViewHelper.initCurrencyLogic();
            try {
                if (infoWindowMarker != null && infoWindowMarker.getTag() != null && infoWindowMarker.getTag().equals("HOTEL_INFO_VISIBLE")) {
                    // create the MarkerItem object
                    MarkerItem markerData = new Gson().fromJson(infoWindowMarker.getSnippet(), MarkerItem.class);
                    // now pass this into mapViewHelper.getWhiteBackgroundHotelInfoView()
                    mapViewHelper.getWhiteBackgroundHotelInfoView(infoWindowMarker, markerData, infoWindowToolTip, new UserPreference(activity).getIsBBCoinSelected());
                }
            } catch (IllegalArgumentException e) {
                Logr.e("Error while refreshing visible infowindow", e);
            }
        }
    }

    /**
     * Runs on AsyncTask's shared serial executor. Iterating the copy-on-write list works on a
     * snapshot, so items added meanwhile do not break the loop.
     */
    public void startDrawingMarkers(LatLngBounds bounds) {
        isDrawingMarkers = true;
        AsyncTask.execute(() -> {
            if (markerItems != null) {
                for (MarkerItem m : markerItems) {
                    mapUIDatabaseOperation.drawMarkers(m, bounds);
                }
            }
            cleanUpMemory();
        });
    }

    public float getCurrentZoomLevel() {
        // Without a map the zoom is reported as 10, which counts as zoomed out for every threshold
        // here.
        return googleMap == null ? 10 : googleMap.getCameraPosition().zoom;
    }

    private void cleanUpMemory() {
        long freeSize = 0L;
        long freeSizeMB = 0L;

        Runtime info = Runtime.getRuntime();
        freeSize = info.freeMemory();


        // freeMemory returns bytes, so this is KB; for example, 3,000,000 bytes gives 2929 KB,
        // which is under 5120 and triggers collection.
        freeSizeMB = freeSize / 1024;

        if (freeSizeMB < (1024 * 5)) { // minimum 5*1024=5 MB should be free
            System.runFinalization();
            System.gc();
        }
    }

    private void initDarkView() {
        mapViewHelper.setInfoWindowDark(infoWindowToolTip);
    }

    private void initLightView() {
        mapViewHelper.setInfoWindowLight(infoWindowToolTip);
    }

    /**
     * Runs a child search for one neighbourhood set. Results go back over EventBus with
     * TAG_CHILD_SEARCH_SUCCESS, and a failure with TAG_CHILD_SEARCH_FAILURE. On success the uuid
     * starts paging at page 2.
     */
    private void runJob(String neighborSearchedSet) {
        HotelListBgService hotelListBgService = new HotelListBgService();
        hotelListBgService.setChildSearchContextCallBack(new MapDataSource.GetChildSearchContextCallBack() {
            @Override
            public void addJobToStack(String neighborSearchedSet) {

            }

            @Override
            public void onHotelLoaded(List<Hotel> childHotels, String uuid) {
                // Posts an event instead of touching the UI, so results come back through
                // onMessageEvent on the main thread.
                EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_CHILD_SEARCH_SUCCESS, childHotels, neighborSearchedSet, uuid));
                Logr.d(ApiConstants.BB_SERVER + " Maphelper Child Search job loaded " + uuid + " , " + childHotels.size() + " , " + neighborSearchedSet);

                addUuidNeighborMap(neighborSearchedSet, uuid);
                updateUuidPageMap(uuid, 2);
            }

            @Override
            public void onDataNotAvailable() {
                EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_CHILD_SEARCH_FAILURE, null, neighborSearchedSet, null));
            }
        });
        // In circle mode the searched neighbourhoods turn pink while the search runs.
        if (circleMode) {
            for (final String neighborhood : MapViewHelper.getNeighborHoodSetArrayList(neighborSearchedSet)) {
                Logr.d("- drawCircle runJob" + neighborhood);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawCircle(getLatLngFromId(neighborhood), BbColor.TRANSPARENT_PINK, neighborhood);
                    }
                });
            }
        }
        hotelListBgService.makeApiCall(new SearchContext(activity), null, null, activity, neighborSearchedSet, null);
    }

    /**
     * Pops the most recent set, converts it to a set id and runs it; the flag is true only if a
     * search was started.
     */
    private void runNextChildJob() {
        boolean runNextJob = false;
        if (!stack.isEmpty()) {
            runNextJob = true;
            runJob(MapViewHelper.getNeighborHoodSetId(stack.pop()));
        }
        childJobRunning = runNextJob;
    }

    /**
     * Pushes the set so it runs before older ones, marks its neighbourhoods red in circle mode,
     * and starts a search at once only when none is running.
     */
    public void addJob(String neighborSearchedSet) {
        stack.push(neighborSearchedSet);
        Logr.d("maphelper addJobToStack added to stack" + neighborSearchedSet);
        if (circleMode) {
            for (String myCircle : MapViewHelper.getNeighborHoodSetArrayList(MapViewHelper.getNeighborHoodSetId(neighborSearchedSet))) {
                drawCircle(getLatLngFromId(myCircle), BbColor.TRANSPARENT_RED, myCircle);
            }
        }
        if (childJobRunning) {

        } else {
            if (!stack.isEmpty()) {
                runNextChildJob();
                childJobRunning = true;
            }
        }
    }

    public Map<Integer, Marker> getHotelsMap() {
        return hotelsMap;
    }

    public boolean isHotelInfoVisible() {
        return isHotelInfoVisible;
    }

    public void setDrawingMarkers(boolean drawingMarkers) {
        isDrawingMarkers = drawingMarkers;
    }

    public CopyOnWriteArrayList<MarkerItem> getMarkerItems() {
        return markerItems;
    }

    public void addMarkerItems(MarkerItem markerItem) {
        // Equal items are stored only once.
        this.markerItems.addIfAbsent(markerItem);
    }

    public MapLocalDataSource getMapLocalDataSource() {
        if (maplocalDataSource == null) {
            maplocalDataSource = new MapLocalDataSource(mContext);
        }

        return maplocalDataSource;
    }

    public void addPointToQuad(MarkerItem markerItem) {
        this.pointQuadTree.add(markerItem);
    }

    /**
     * Runs the neighbourhood search for the visible bounds in the background. It skips sets
     * already requested, moves a queued visible set to the top of the stack, and asks the local
     * store for a cached child search. A cache miss comes back through addJobToStack, which queues
     * a network search on the UI thread.
     */
    private class NeighborhoodHotelsFetchingTask extends AsyncTask<Void, Void, Void> {
        LatLngBounds latLngBounds;

        public NeighborhoodHotelsFetchingTask(LatLngBounds latLngBounds) {
            this.latLngBounds = latLngBounds;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Set<Integer> set = new HashSet<>();
            try {
                if (getNeighbourhoodArrayList() != null && !getNeighbourhoodArrayList().isEmpty()) {


                    for (Neighbourhood neighbourhood : getNeighbourhoodArrayList()) {
                        LatLng neighbourhoodccord = new LatLng(neighbourhood.getLatitude(), neighbourhood.getLongitude());
                        if (latLngBounds.contains(neighbourhoodccord)) {
                            set.add(Integer.valueOf(neighbourhood.getId()));
                            // Drops ids that were already searched on their own, matched by text:
                            // a neighborSet holding {5} prints "[5]" and removes 5, while one
                            // holding only {5, 6} prints "[5, 6]" and keeps it.
                            if (neighborSet.toString().contains("[" + neighbourhood.getId() + "]")) {
                                set.remove(Integer.valueOf(neighbourhood.getId()));
                            }
                        }
                    }
                    String s = set.toString();
                    Logr.d("maphelper stack" + stack.toString() + " visible set " + s);
                    // Stack entries are the set's toString, so a match moves that set to the top
                    // and it runs next.
                    if (stack.contains(s)) {
                        Logr.d("maphelper stack contains visibleset changing priority");
                        stack.remove(s);
                        stack.push(s);
                    }
                    // An empty visible set is handled like any other and is requested once.
                    if (!neighborSet.contains(set)) {
                        showProgress();
                        prevSearchedNeighborSet = set;
                        neighborSet.add(set);
                        shouldFetchHotels = true;
                        stopDrawingMarkers = false;
                        getMapLocalDataSource().getChildSearchHotel(new MapDataSource.GetChildSearchContextCallBack() {
                            @Override
                            public void addJobToStack(String neighborSearchedSet) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addJob(neighborSearchedSet);
                                    }
                                });
                            }

                            @Override
                            public void onHotelLoaded(List<Hotel> childHotels, String uuid) {
                                // A cached result counts as done: its neighbourhoods turn green,
                                // and only hotels missing from hotelList are drawn.
                                drawGreenCirle(new MapUpdateEvent(MapKeys.TAG_CHILD_SEARCH_SUCCESS, childHotels, set.toString(), uuid));
                                if (hotelList != null) {
                                    if (!hotelList.containsAll(childHotels)) {
                                        Logr.d("maphelper  main set showing hotels loaded from db");
                                        mapUIDatabaseOperation.showChildHotels(childHotels, latLngBounds);
                                    }
                                }
                            }

                            @Override
                            public void onDataNotAvailable() {

                            }
                        }, MapViewHelper.getNeighborHoodSetId(set.toString()), true);
                    } else {
                        Logr.d("MapHelper Neighborhoods exists in set already");
                    }
                    Logr.d("Maphelper visible neighbors " + set.toString());
                }
            } catch (ConcurrentModificationException e) {
                Logr.e("Maphelper error occured in  neighbors hotel fetching ");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgress();

        }
    }

    public HashMap<Integer, Marker> getVisibleMarkers() {
        return visibleMarkers;
    }

    /**
     * Draws only when the developer bounding-box option is on. The resultant-bounds rectangle
     * replaces its previous polygon, and the corners go north-east, south-east, south-west,
     * north-west.
     */
    private void drawBounds(LatLngBounds bounds, int color, boolean isResultantViewport) {
        if (showBoundingBox) {
            if (polygonResultantBounds != null && isResultantViewport) {
                polygonResultantBounds.remove();
            }
            PolygonOptions rectOptions = new PolygonOptions().add(new LatLng(bounds.northeast.latitude, bounds.northeast.longitude))
                    .add(new LatLng(bounds.southwest.latitude, bounds.northeast.longitude)).add(new LatLng(bounds.southwest.latitude, bounds.southwest.longitude)).
                            add(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude)).strokeColor(ContextCompat.getColor(mContext, color));

            // Get back the mutable Polygon
            Polygon poly = getGoogleMap().addPolygon(rectOptions);
            if (!isResultantViewport) {
                polygonViewPort = poly;
            } else {
                polygonResultantBounds = poly;
            }
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // When the fragment restarts with a map, the toggle is reattached to it.
        if (googleMap != null)
            sunMoonToggleAnimationWithMap.setupToggle(googleMap, imgTranslucentOverlay);
        // Registration lasts from onStart to onStop, so events posted while stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets activity here, and again in onViewCreated, because later callbacks use it to post
        // to the UI thread.
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(activity, String.valueOf(RequestCodes.SCREEN_LIST.MAP_VIEW));
        mView = inflater.inflate(R.layout.fragment_map, container, false);
        activity = getActivity();
        LocaleUtils.setLocale(getContext(), Constants.localeString);


        // Fills the bound fields; they stay set until onDestroyView calls unbind.
        ButterKnife.bind(this, mView);
        Logr.bind(MapViewFragment.class);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        activity = getActivity();
        // searchContext and mContext are first set here, and most map callbacks read them.
        searchContext = new SearchContext(activity);
        AppContext appPreferences = new AppContext(activity);
        if (appPreferences.getDeveloperMode()) {
            zoomMode = appPreferences.getShowMapZoomLevel();
            circleMode = appPreferences.getShowNeighbourCircle();
            showBoundingBox = appPreferences.getShowBoundBox();
        }
        Logr.d("MapHelper onViewCreated");
        setupToggle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views become null after this, which is why the tooltip and progress code checks
        // for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleMap != null && mapUIDatabaseOperation != null) {
            // Refreshes compare and bookmark state on return, only once the map and its helpers
            // exist.
            getComparedBookmarks();
        }
        Logr.d("MapHelper onResume");
    }

    public void getComparedBookmarks() {
        mapUIDatabaseOperation.getBookmarkedHotels(true);
        mapUIDatabaseOperation.getComparedHotels(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later calls see no map and no hotels and take their no-map branches; setUserVisibleHint
        // then rebuilds the map through initViews.
        googleMap = null;
        hotelList = null;
        Logr.d("MapHelper onDestroy");
    }

    /**
     * With clearlisters and existing hotels it first clears the list, the map and all tracking. It
     * then recreates the map fragment whenever there is no map or clearing was asked for, and
     * measures the tooltip.
     */
    public void initViews(boolean clearlisters) {
        Logr.d("MapHelper initViews");
        if (googleMap == null || clearlisters) {if( clearlisters){
            if(hotelList != null && !hotelList.isEmpty()) {
                hotelList.clear();
                googleMap.clear();
                clearNeighborhoodSets();
            }
        }
            initMap();
            measureHotelCalloutDimensions();
        }


    }

    @OnClick(R.id.linear_info_window)
    public void openHotelDetails() {
        // Reads the hotel from the marker whose tooltip was tapped; nothing opens if the snippet
        // gives no MarkerItem.
        MarkerItem markerItem = mapViewHelper.getMarkerItemFromJson(infoWindowMarker.getSnippet());
        if (markerItem != null) {
            openHotelDetailsFromMapView(markerItem.getId());
        }
    }

    public void setSupportMapFragment(SupportMapFragmentCustom supportMapFragment) {
        this.supportMapFragment = supportMapFragment;
    }

    /**
     * The injected fragment is reused when set; otherwise one is created once with default
     * options.
     */
    private SupportMapFragmentCustom getSupportMapFragment() {
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragmentCustom.newInstance(googleMapOptions);
        }
        return supportMapFragment;
    }

    public void setMapVisibility(int visibility) {
        Logr.d("setting map visibility " + visibility);
        // Any value other than GONE shows the map, so INVISIBLE is shown as VISIBLE.
        mapView.setVisibility(visibility == View.GONE ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a reused progress dialog, loads hotel details locally, and on success opens
     * HotelDetailTabFragment through the hosting NavigationActivity. On failure it closes the
     * dialog on the UI thread and shows a no-network or nothing-found toast.
     */
    private void openHotelDetailsFromMapView(int hotelDetailId) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(activity);
        }
        customProgressDialog.showDialog();
        new HotelDetailLocalDataSource(activity).getHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {

                Bundle bundle = new Bundle();
                bundle.putString("destination", new SearchContext(mContext).getDestination());
                bundle.putString("hotelId", String.valueOf(hotelDetailResponse.getHotelId()));
                bundle.putBoolean("LIST_MAP_VIEW", true);
                bundle.putParcelable("HOTEL_OBJECT", hotelDetailResponse);
                Fragment hotelDetailFragment = new HotelDetailTabFragment();
                hotelDetailFragment.setArguments(bundle);
                ((NavigationActivity) mContext).fragmentTransaction(hotelDetailFragment, true, false);

                customProgressDialog.dismissDialog();
            }

            @Override
            public void onDataNotAvailable() {
                Logr.e("Data not available in fetchHotelDetails");
                activity.runOnUiThread(() -> {
                    if (customProgressDialog != null) {
                        customProgressDialog.dismissDialog();
                    }
                    if (!NetworkUtils.isConnectionAvailable(activity)) {
                        new AppToast(activity).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
                    } else {
                        new AppToast(getActivity()).show(getString(R.string.string_nothing_found), Toast.LENGTH_LONG, 3);
                    }
                });


            }
        }, String.valueOf(hotelDetailId));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The open tooltip is refreshed on every visibility change, so currency or price changes
        // made elsewhere show up.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            refreshVisibleInfoWindow();
        } catch (Exception e) {
            Logr.e("UserVisible Exception :" + e.getMessage());
        }
        Logr.d("maphelper>>>>>>>>>>> visible to user " + isVisibleToUser);
        if (isVisibleToUser) {
            // When shown with the map tab enabled, the map is created if missing; otherwise hotels
            // are fetched quietly if none are loaded.
            if (searchContext != null && searchContext.shouldShowMapTab()) {
                if (googleMap == null) {
                    initViews(false);
                } else {
                    if (hotelList == null || hotelList.isEmpty()) {
                        fetchHotels(true);
                    }
                }
            }
        }
    }

    private void fetchHotels(boolean inactive) {
        // inactive true loads without the progress bar; with no database helper yet, any running
        // progress is stopped.
        if (!inactive) {
            showProgress();
        }
        if (mapUIDatabaseOperation != null) {
            mapUIDatabaseOperation.getDataForNeighborhoods(inactive, "");
        }else {
            hideProgress(); 
        }
    }

    public void onEvent(MapUpdateEvent event) {
        // Handles TAG_COMPARED_HOTEL the same way as onMessageEvent.
        switch (event.tag) {

            case MapKeys.TAG_COMPARED_HOTEL:
                if (mapUIDatabaseOperation != null) {
                    mapUIDatabaseOperation.getComparedHotels(event.isAddded);
                }
                hideProgress();
                break;

        }
    }

    public CopyOnWriteArrayList<Marker> getMarkersList() {
        return markersList;
    }

    /**
     * Widens the bounds only for points outside them, then reapplies the camera limit and redraws
     * the debug rectangle.
     */
    public void addPointToBound(MarkerItem markerItem) {
        if (!getLatLongBounds().contains(markerItem.getLatLng())) {
            getBuilder().include(markerItem.getLatLng());
            googleMap.setLatLngBoundsForCameraTarget(getLatLongBounds());
            drawBounds(getLatLongBounds(), R.color.white, true);
            Logr.d("maphelper adding point to bound " + markerItem.toString());
        }
    }

    public LatLngBounds getLatLongBounds() {
        // LatLngBounds.Builder.build throws IllegalStateException when no point has been included
        // yet; updateMapCamera catches it.
        return getBuilder().build();
    }

    public List<Hotel> getHotelsList() {
        return hotelList;
    }


    /**
     * Public form of the map-click closing: it hides the tooltip, resets both tags and, above zoom
     * 14.5, restores the marker's inline info view.
     */
    public void removeInfoWindowTooltip() {
        if (infoWindowToolTip != null && infoWindowMarker != null && infoWindowToolTip.getVisibility() == View.VISIBLE) {
            infoWindowToolTip.setVisibility(View.GONE);
            infoWindowMarker.setTag("HOTEL_INFO");
            if (prevMarker != null) {
                prevMarker.setTag("HOTEL_INFO");
            }
            if (mapUIDatabaseOperation.getZoomLevel() > 14.5) {
                mapViewHelper.getHotelInfoView(infoWindowMarker);
            }
        }
    }

    /**
     * Only with a map. It stores the theme, sets the toggle animation progress, restyles the
     * tooltip and its frame, and loads the raw map style. It then forces the neighbourhood pins to
     * redraw so their icon matches the theme.
     */
    public void setMapStyle(boolean isDarkTheme) {
        if (googleMap != null) {
            try {
                darkThemeActive = isDarkTheme;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                if (isDarkTheme) {
                    sunMoonToggle.setProgress(1);
                    initDarkView();
                    linearInfoWindow.setBackgroundResource(android.R.drawable.dialog_holo_dark_frame);
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.map_night));
                } else {
                    sunMoonToggle.setProgress(0.5f);
                    initLightView();
                    linearInfoWindow.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.map_style_day));
                }
                handleNeighborhoosZoomControl(true);
            } catch (Exception e) {
                Logr.e("Exception while setting Map style :" + e.getMessage());
            }
        }

    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public List<Neighbourhood> getNeighbourhoodArrayList() {
        // Loaded lazily from searchContext; updateGoogleMap reloads it for each new result.
        if (neighbourhoodArrayList == null) {
            neighbourhoodArrayList = searchContext.getChildNeighbourhoods();
        }
        return neighbourhoodArrayList;
    }

    /**
     * Can be called from background threads because the work is posted to the UI thread; it does
     * nothing without an activity or a bound progress view.
     */
    public void hideProgress() {
        Logr.d("MapHelper stopAnimation ");
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapProgress != null) {
                    mapProgress.stopAnimation();
                }
            }
        });
    }

    /**
     * Posted to the UI thread like hideProgress, so background tasks can call it.
     */
    public void showProgress() {
        Logr.d("MapHelper startAnimation ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mapProgress != null) {
                    mapProgress.startAnimation();
                }
            }
        });
    }

    public int getNeighborHoodMarker() {
        // The icon follows the shared darkThemeActive flag.
        if (darkThemeActive) {
            return R.mipmap.ic_neighborhood_white;
        }
        return R.mipmap.ic_neighborhood;
    }
}
