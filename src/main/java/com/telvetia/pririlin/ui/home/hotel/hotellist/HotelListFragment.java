/*
 * Shows hotel search results. It reads the saved search (destination, dates and rooms) from
 * SearchContext, loads hotels through HotelLocalDataSource, filters them by price and fully-booked
 * state, and hands the result to HotelListAdapter. init builds the SearchContextBean snapshot and
 * the header, then getHotelList and fetchHotelsFromDb load the first page; onInfiniteScroll and
 * PriceUpdateEvent rerun that path, and applyFilters posts every list update to the UI thread. The
 * date and occupancy pickers change only local values and light the search button, and
 * onSearchClicked then wipes the stored hotels and restarts init. Tapping a hotel loads its
 * details, opens HotelDetailTabFragment and saves the scroll position for the return.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotelsearch.SearchContextBean;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.PriceUpdateEvent;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.telvetia.pririlin.interfaces.OnScrollMoreListener;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.webservices.InfiniteScrollBgService;
import com.telvetia.pririlin.services.webservices.PricefetchService;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.viewpagers.NpaLinearLayoutManager;
import com.telvetia.pririlin.ui.home.ImageDetailsActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.occupancy.OccupancyActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.BBCoin;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelListFragment extends Fragment implements OnScrollMoreListener, HotelListAdapter.ImagesAdapterCallback {

    public static boolean shimmerStarted = false;
    /**
     * Bundle key for the list's LayoutManager state. It is written in onSaveInstanceState and in
     * the bundle handed to the activity in onPause, and read back in onCreateView.
     */
    private static final String SAVED_LAYOUT_MANAGER = "SAVED_LAYOUT_MANAGER";
    /**
     * Used in place of the chosen maximum in currency mode when the slider sits at its top, so
     * hotels priced above the slider's range still pass applyFilters.
     */
    private final int INFINITE_VALUE = 100000;
    /**
     * Top of the currency price slider, which getMaxPriceValue returns when BB coins are not
     * selected.
     */
    private final float PRICE_MAX_VALUE = 500f;
    @Bind(R.id.check_in_date_txt_view)
    TextView mCheckInDateTxtView;
    @Bind(R.id.check_out_date_txt_view)
    TextView mCheckOutDateTxtView;
    @Bind(R.id.num_rooms_txt_view)
    TextView mNumRoomsTxtView;
    @Bind(R.id.num_adult_txt_view)
    TextView mNumAdultTxtView;
    @Bind(R.id.num_child_txt_view)
    TextView mNumChildTxtView;
    @Bind(R.id.adult_image_icon)
    ImageView adultIcon;
    @Bind(R.id.child_image_icon)
    ImageView childIcon;
    @Bind(R.id.hotel_list_recycler_view)
    RecyclerView mCompareHotelListRecyclerView;
    @Bind(R.id.no_search_result)
    LinearLayout noSearchResultView;
    @Bind(R.id.search_hotels)
    LinearLayout searchHotel;
    @Bind(R.id.shimmer_search)
    ShimmerFrameLayout shimmerSearch;
    @Bind(R.id.load_more_hotels_view)
    LinearLayout loadingMoreView;
    @Bind(R.id.toast_view_location)
    View hotelToastPinView;
    /**
     * A new instance is created on each fetchHotelsFromDb. onInfiniteScroll and onSearchClicked
     * reuse the last one, so they depend on a fetch having run first.
     */
    HotelLocalDataSource hotelLocalDataSource;
    OnListItemClick.OnItemClickCallback onItemClickCallback;
    /**
     * Saved LayoutManager state that initAdapter restores. It is nulled whenever a new search or a
     * non-local filter should start the list from the top.
     */
    Parcelable recyclerViewState;
    /**
     * Host activity, cast in onCreate and again in onCreateView. rootActivity holds the same cast
     * from onViewCreated and is used for hotel details and calendar labels.
     */
    NavigationActivity activity;
    NavigationActivity rootActivity;
    SearchContext searchContext;
    /**
     * Snapshot of the last committed search (destination, dates, rooms) built in init. Header and
     * date edits are compared against it to decide whether the search button lights up.
     */
    SearchContextBean searchContextBean;
    /**
     * Dates held as epoch-millisecond strings; empty means unknown, and every parse of these two
     * fields is guarded by an isEmpty check.
     */
    String checkInDateValue = "";
    String checkOutDateValue = "";
    private View mView;
    private Bundle arguments;
    private HotelListAdapter compareHotelAdapter;
    private String search_context_uuid;
    private boolean tripHome;
    /**
     * hotelList holds everything fetched so far, including fully booked and out-of-range hotels,
     * while filteredHotels is what the adapter shows. Page numbers are derived from hotelList's
     * size.
     */
    private List<Hotel> hotelList;
    private List<Hotel> filteredHotels;
    private String searchLocation = "";
    int selectedHotelId;
    private int hotelId;
    /**
     * Set to true by updateSearchButton and to false by resetSearchButton. onSearchClicked
     * restarts the search only when this is true or a hard search is requested.
     */
    private boolean contextChanged = false;
    private HotelDetailTabFragment hotelDetailTabFragment;
    /**
     * True while a page request from onInfiniteScroll is outstanding; updateHotels shows the
     * load-more footer again if a reload happens meanwhile.
     */
    public boolean apiCallRunning = false;
    /**
     * Set when a first fetch returns fewer than 100 hotels or a scroll page reports no more, and
     * cleared on a new search. It stops the delayed threshold check in applyFilters and decides
     * whether an empty result shows the no-results view.
     */
    private boolean allHotelsLoaded = false;
    /**
     * Last page requested by onInfiniteScroll. It is -1 before any scroll, so a repeated trigger
     * for the same page is dropped.
     */
    private int prevPage = -1;

    /**
     * Per-hotel image state handed out by getHotelImagesMap and cleared on each init.
     */
    private Map<String, Boolean> hotelsImageStatus = new HashMap<>();
    private AppContext appContext;
    private HotelDetailResponse hotelObject;
    /**
     * Guards showNoSearchDialog so repeated server errors open a single dialog; it is reset when
     * the dialog is dismissed with OK.
     */
    private boolean materailDialogIsVisible = false;

    public HotelListFragment() {
    }

    /**
     * Analytics bundle holding the filtered hotel count. If filteredHotels is still null, the
     * exception is printed and an empty bundle is returned.
     */
    private Bundle createHotelCountBundle() {
        Bundle bundle = new Bundle();
        try {
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), filteredHotels.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Builds the hotel-click analytics bundle. The price comes from the first package of the first
     * group; a hotel without packages just omits the price key, while name and ratings are written
     * regardless.
     */
    private Bundle createHotelDetailBundle(HotelDetailResponse hotelDetailResponse) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelDetailResponse.getHotelName());
        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_price_range.toString(), String.valueOf(hotelDetailResponse.getRoomPackageGroups().get(0).getRoomPackages().get(0).getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelDetailResponse.getStarRating());
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), String.valueOf(hotelDetailResponse.getUserRating()));
        return bundle;
    }

    /**
     * Extends the count bundle with the active filters. Neighbourhood names each get a trailing ",
     * ", so two names give "A, B, ". A failure stops filling keys at that point but the partial
     * bundle is still returned.
     */
    private Bundle createSearchFilterBundle() {
        Bundle bundle = createHotelCountBundle();
        try {
            if (searchContext.getNeighbourhoods() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Neighbourhood neighbourhood : searchContext.getNeighbourhoods()) {
                    stringBuilder.append(neighbourhood.getName()).append(", ");
                }
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_neighborhoods.toString(), stringBuilder.toString());
            }
            // Only one of the two keys is written: show_fully_booked with "true" when the setting
            // is 1, otherwise hide_fully_booked with "false".
            boolean showFullyBooked = searchContext.getShowFullyBooked() == 1;
            bundle.putString(showFullyBooked ?
                    FirebasePropertyName.FIREBASE_PROPERTY_NAME.show_fully_booked.toString() :
                    FirebasePropertyName.FIREBASE_PROPERTY_NAME.hide_fully_booked.toString(),
                    showFullyBooked ? "true" : "false");
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.sort_by_name.toString(), searchContext.getSortOrder());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.price_slider_range.toString(), searchContext.getMinPrice() + "-" + searchContext.getMaxPrice());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.star_ratings.toString(), String.valueOf(searchContext.getStarRatings()));
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.user_ratings.toString(), searchContext.getUserRating());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Loads hotels for searchLocation through a new HotelLocalDataSource, delayed by getWait.
     * showProgress is true for the first page of a search; it decides whether a failure shows
     * error UI or only hides the footer, and it is passed inverted to applyFilters as
     * shouldStartFetching.
     */
    private void fetchHotelsFromDb(boolean showProgress) {

        hotelLocalDataSource = new HotelLocalDataSource(activity);
        hotelLocalDataSource.getAllHotels(new HotelDataSource.GetHotelCallback() {

            @Override
            public void onDataNotAvailable(int errorCode) {
                // View work is posted through runOnUiThread so it runs on the main thread whatever
                // thread delivered the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the hotel fetch as cancelled in AppContext; onHotelLoaded clears
                        // the flag again.
                        new AppContext(getContext()).setStatusCancelledCallHotelFetch(true);
                        if (showProgress) {
                            //Errorcode < 500 to check if it is not a server error
                            activity.hideProgressDialog();
                            // Below 500 with no network, a toast is shown and the search button
                            // lights up for a retry. Below 500 with a network, the list is emptied
                            // and the no-results view is shown. At 500 or above, the heavy-traffic
                            // dialog opens, and its OK goes back.
                            if (errorCode < 500) {
                                if (!NetworkUtils.isConnectionAvailable(activity)) {
                                    new AppToast(activity).show(activity.getString(R.string.check_network_connection),
                                            1, 3);
                                    updateSearchButton();
                                    // Returning here skips the line below that hides the list, so
                                    // the old results stay visible while offline.
                                    return;
                                } else {
                                    if (filteredHotels == null || filteredHotels.size() == 0) {
                                        if (compareHotelAdapter != null)
                                            compareHotelAdapter.clearHotelList();
                                    } else {
                                        if (compareHotelAdapter != null)
                                            compareHotelAdapter.clearHotelList();
                                    }
                                    noSearchResultView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showNoSearchDialog();
                            }

                            mCompareHotelListRecyclerView.setVisibility(View.INVISIBLE);
                        } else {
                            hideLoadMore("from fetchHotelsFromDb no data available");
                        }
                    }
                });

            }

            @Override
            public void onHotelLoaded(List<Hotel> hotels) {
                try {
                    new AppContext(getContext()).setStatusCancelledCallHotelFetch(false);
                } catch (Exception e) {
                    Logr.e("Error rendering hotel search tabs");
                }
                // A first page under 100 hotels is taken as the last page, so infinite scroll
                // stops. For example, 37 hotels sets allHotelsLoaded, while exactly 100 leaves it
                // false.
                if (hotels.size() < 100) allHotelsLoaded = true;
                // First-page loads pass false, so applyFilters rebuilds the adapter; reloads pass
                // true and update the existing adapter in place.
                applyFilters(hotels, !showProgress);
                if (showProgress) {
                    activity.hideProgressDialog();
                    try {
                        // Search-screen analytics are logged only for a first-page load.
                        Bundle bundle = createSearchFilterBundle();
                        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.home_search_hotel_list_screen.toString(), bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    hideLoadMore("from applyFilters");
                }
            }

        }, searchLocation, getWait());

    }

    /**
     * Starts a load. When initialCall is true, it resets paging and the search button. The
     * LOCAL_FILTER tag means only local filters changed, so no progress dialog is shown, the tag
     * is consumed and the scroll position is dropped.
     */
    private void getHotelList(boolean initialCall) {
        if (initialCall) {
            boolean isSharedPrefernceDataChanged = searchContext.getRefreshHotelListFilterTag().equals("LOCAL_FILTER");
            // Resetting prevPage lets the first scroll after a new search request its page even
            // when the number matches the last one.
            prevPage = -1;
            if (!isSharedPrefernceDataChanged) {
                activity.showProgressDialog(getString(R.string.fetching_hotels));
            } else {
                searchContext.setRefreshHotelListFilterTag("NO_FILTER");
                recyclerViewState = null;
            }

            resetSearchButton(1);
        }
        Logr.d("Searching hotels for " + searchLocation);
        fetchHotelsFromDb(initialCall);
    }

    /**
     * Top of the slider range: the coin cap from BBCoin for the user's balance in coin mode, or
     * PRICE_MAX_VALUE otherwise. applyFilters compares the chosen maximum against it to tell
     * whether a price filter is active.
     */
    private double getMaxPriceValue() {
        UserPreference userPreference = new UserPreference(activity);
        if (userPreference.getIsBBCoinSelected()) {
            return BBCoin.getMaxCoinBalance(userPreference.getUser().getBb_coins_balance());
        } else {
            return PRICE_MAX_VALUE;
        }
    }

    /**
     * Builds a fresh adapter for the given hotels, attaches it with a new layout manager, and
     * restores any saved scroll state. It returns early when the activity is not attached.
     */
    private void initAdapter(List<Hotel> hotels) {
        OnListItemClick.OnItemClickCallback onItemClickCallback;

        if (activity == null) {
            Logr.i("Returned as the activity is not attached.");
            return;
        }
        NpaLinearLayoutManager npaLinearLayoutManager = new NpaLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mCompareHotelListRecyclerView.setLayoutManager(npaLinearLayoutManager);
        onItemClickCallback = (View view, int position, String search_context_uuid, int hotelId) -> {
            SearchContext context = new SearchContext(getContext());
            // When the stored search timestamp is already in the past, the tap triggers a hard
            // search and a refresh toast instead of opening the hotel.
            if (context.getLastHotelSearchTs() < System.currentTimeMillis()) {
                onSearchClicked(Boolean.TRUE);
                new AppToast(getContext()).show(getString(R.string.refresh_search_result),
                        1, 5);

            } else {
                resetSearchButton(4);
                onclickOnHotel(position, search_context_uuid, hotelId);
            }
        };
        this.onItemClickCallback = onItemClickCallback;
        // The fragment is passed both as owner and as the image callback, and scroll-more events
        // come back through onInfiniteScroll.
        compareHotelAdapter = new HotelListAdapter(this, hotels,
                mCompareHotelListRecyclerView, activity, onItemClickCallback, this);
        compareHotelAdapter.setOnScrollMoreListener(this);
        mCompareHotelListRecyclerView.setAdapter(compareHotelAdapter);
        compareHotelAdapter.setApiCallRunningFinished();
        // Restoring after setAdapter lets the new layout manager return to the position saved
        // before opening a hotel or pausing.
        if (recyclerViewState != null) {
            mCompareHotelListRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
        mCompareHotelListRecyclerView.setVisibility(View.VISIBLE);
        noSearchResultView.setVisibility(View.GONE);

        RecyclerView.ItemAnimator animator = mCompareHotelListRecyclerView.getItemAnimator();
        // Change animations are turned off so in-place item updates from updateHotelListSmartly do
        // not cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }


        // If a search change is still pending, the search button is lit again after the rebuild.
        if (searchContext.isSearchEnabled()) {
            updateSearchButton();
        } else {
            searchContext.setEnableSearch(false);
        }
    }

    /**
     * Adds destination, room count, summed occupancy, stay length and currency to the bundle, then
     * reports the event as the current screen. Any parse or null failure is printed, and in that
     * case nothing is sent.
     */
    private void initFirebaseAnalytics(String event, Bundle bundle) {
        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), searchContextBean.getHotelRooms().size());
            int adultCount = 0;
            int childCount = 0;
            for (Room room : searchContextBean.getHotelRooms()) {
                adultCount = adultCount + room.getAdultCount();
                childCount = childCount + room.getKidCount();
            }
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + adultCount + ", Kids = " + childCount);
            Date checkInDate = new Date();
            checkInDate.setTime(Long.parseLong(searchContext.getCheckInDate()));
            Date checkOutDate = new Date();
            checkOutDate.setTime(Long.parseLong(searchContext.getCheckOutDate()));
            // Divides the difference by DateUtils.TIME_ONE_DAY and truncates, so a stay of 2.5
            // days is reported as 2.
            int duration = (int) ((checkOutDate.getTime() - checkInDate.getTime()) / DateUtils.TIME_ONE_DAY);
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), duration);
            boolean isBBCoinSelected = new UserPreference(activity).getIsBBCoinSelected();
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(),
                    isBBCoinSelected ? "bbcoin" : new UserPreference(activity).getUserPreferredCurrency());
            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delay in milliseconds before the fetch: 500 once after a search started from home (the flag
     * is cleared here), and 0 otherwise.
     */
    private int getWait() {
        int waitBeforeExecute = 0;
        if (activity.getSearchFromHome()) {
            waitBeforeExecute = 500;
            activity.setSearchFromHome(false);
        }

        return waitBeforeExecute;
    }

    /**
     * Chosen maximum as a string. In coin mode it is the stored coin maximum, falling back to the
     * coin cap for the balance when none is stored; otherwise it is the currency maximum.
     */
    private String getMaxSearch() {
        UserPreference userPreference = new UserPreference(activity);
        if (userPreference.getIsBBCoinSelected()) {
            String maxPrice = searchContext.getMaxCoins();
            if (maxPrice == null || maxPrice.isEmpty()) {
                maxPrice = String.valueOf(BBCoin.getMaxCoinBalance(userPreference.getUser().getBb_coins_balance()));
            }
            return maxPrice;
        } else {
            return searchContext.getMaxPrice();
        }
    }

    /**
     * Chosen minimum as a string, taken from the coin or currency setting to match getMaxSearch.
     */
    private String getMinSearch() {
        UserPreference userPreference = new UserPreference(activity);
        if (userPreference.getIsBBCoinSelected()) {
            return searchContext.getMinCoins();
        } else {
            return searchContext.getMinPrice();
        }
    }

    /**
     * Loads details for hotelId behind a progress dialog. On success it records the selection and
     * opens the detail screen; on failure it shows a network or nothing-found toast.
     */
    private void onclickOnHotel(int position, String search_context_uuid, int hotelId) {
        activity.showProgressDialog(getString(R.string.fetching_hotel));
        HotelDetailLocalDataSource hotelDetailLocalDataSource = new HotelDetailLocalDataSource(rootActivity);
        hotelDetailLocalDataSource.getHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onDataNotAvailable() {
                activity.hideProgressDialog();
                // The fragment may have detached while loading, and the toasts need a context.
                if (getContext() != null) {
                    if (!NetworkUtils.isConnectionAvailable(getContext())) {
                        new AppToast(getContext()).show(getString(R.string.check_network_connection),
                                1, 3);
                    } else {
                        new AppToast(getContext()).show(getString(R.string.string_nothing_found),
                                1, 3);

                    }

                }
            }

            @Override
            public void onHotelLoaded(HotelDetailResponse detailResponse) {
                activity.hideProgressDialog();
                // selectedHotelId comes from the response, while hotelId and search_context_uuid
                // come from the tap and go into the detail arguments.
                selectedHotelId = Integer.parseInt(detailResponse.getHotelId());
                HotelListFragment.this.hotelId = hotelId;
                HotelListFragment.this.search_context_uuid = search_context_uuid;
                openHotelDetails(detailResponse);
                // Scroll state is captured here so initAdapter can return to this position when
                // the list is rebuilt.
                recyclerViewState = mCompareHotelListRecyclerView.getLayoutManager().onSaveInstanceState();
            }
        }, String.valueOf(hotelId));
    }

    /**
     * Passes destination, search uuid, hotel id and the full response to a new
     * HotelDetailTabFragment, logs the click, and pushes the fragment through the activity. The
     * reference is kept so applyFilters can tell it to start fetching rooms after a reload.
     */
    private void openHotelDetails(HotelDetailResponse detailResponse) {
        this.hotelObject = detailResponse;

        Bundle bundle = new Bundle();
        bundle.putString("destination", searchLocation);
        bundle.putString("search_context_uuid", search_context_uuid);
        bundle.putString("hotelId", String.valueOf(hotelId));
        bundle.putParcelable("HOTEL_OBJECT", hotelObject);
        // Records hotel detail as the screen from which tabs were opened.
        new AppContext(activity).setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());

        hotelDetailTabFragment = new HotelDetailTabFragment();
        hotelDetailTabFragment.setArguments(bundle);
        try {
            Bundle hotelDetailBundle = createHotelDetailBundle(detailResponse);
            initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.home_search_hotel_hotel_click.toString(), hotelDetailBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.fragmentTransaction(hotelDetailTabFragment, true, false);
    }

    /**
     * The result returns as CODE_OCCUPANCY to onActivityResult, which refreshes the header.
     */
    private void openOccupancyScreen() {
        Intent intent = new Intent(getActivity(), OccupancyActivity.class);
        intent.putExtra("TAG_SCREEN_NAME", RequestCodes.SCREEN_LIST.HOTEL_LIST);
        startActivityForResult(intent, RequestCodes.CODE_OCCUPANCY);

    }


    /**
     * Takes the picked dates from the result and displays them. The search button lights up unless
     * both dates match the last committed search, and an extra missing from the result keeps the
     * previous value.
     */
    private void setCheckinCheckoutUI(Intent intent, int requestCode) {
        if (intent.getStringExtra("CHECKIN_DATE") != null) {
            checkInDateValue = intent.getStringExtra("CHECKIN_DATE");
        }
        if (intent.getStringExtra("CHECKOUT_DATE") != null) {
            checkOutDateValue = intent.getStringExtra("CHECKOUT_DATE");
        }
        if (!checkInDateValue.isEmpty()) {
            mCheckInDateTxtView.setText(DateUtils.getDateFromMillis(Long.parseLong(checkInDateValue)));
        }
        if (!checkOutDateValue.isEmpty()) {
            mCheckOutDateTxtView.setText(DateUtils.getDateFromMillis(Long.parseLong(checkOutDateValue)));
        }

        if (searchContextBean != null) {
            // Compares millisecond strings, so picking the same dates again resets the button.
            if (searchContextBean.getCheckInDate().equals(checkInDateValue) &&
                    searchContextBean.getCheckOutDate().equals(checkOutDateValue)) {
                resetSearchButton(3);
            } else {
                updateSearchButton();
            }
        }
    }

    /**
     * Promotes the temporary destination and id to the real ones when they are set; an empty
     * temporary value leaves the current destination in place.
     */
    private void setSearchContext() {
        if (this.searchContext == null) {

            this.searchContext = new SearchContext(activity);
        }

        if (!this.searchContext.getTempDestination().isEmpty()) this.searchContext.setDestination(this.searchContext.getTempDestination());
        if (!this.searchContext.getTempDestinationId().isEmpty()) this.searchContext.setDestinationId(this.searchContext.getTempDestinationId());
        searchContext.setCheckInDate(searchContext.getCheckInDate());
        searchContext.setCheckOutDate(searchContext.getCheckOutDate());
    }

    /**
     * Opens a non-cancelable heavy-traffic dialog; OK clears the guard and goes back through the
     * activity.
     */
    private void showNoSearchDialog() {
        if (!materailDialogIsVisible) {
            materailDialogIsVisible = true;
            CentralizedMaterialDialog.getMaterialDialog(activity)
                    .cancelable(false)
                    .content(R.string.heavy_traffic_search)
                    .positiveText(R.string.string_ok)
                    .positiveColorRes(R.color.colorWhite)
                    .buttonRippleColorRes(R.color.colorBlack)
                    .onPositive((dialog, which) -> {
                        materailDialogIsVisible = false;
                        activity.handleBackButton();
                    })
                    .show();
        }
    }

    /**
     * Runs only when arguments exist. init clears arguments, so later calls do nothing until
     * onCreateView reads new ones.
     */
    private void startInitialization() {
        Logr.d("startInitialization -");


        if (arguments != null) {
            updateHotels();
            new AppContext(getContext()).setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
        }
    }

    /**
     * Fills the room, adult and child counts in the header, from the searched rooms when
     * shouldStartFetching is true and from the edited rooms otherwise; it falls back to defaults
     * when none are stored. The search button then lights up if the totals differ from
     * searchContextBean.
     */
    private void updateHeaderUI(boolean shouldStartFetching) {
        int adultCount = 0;
        int childCount = 0;
        SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
        List<Room> roomDetail;
        if (shouldStartFetching) roomDetail = searchContextRooms.getSearchedRoomDeatils();
        else roomDetail = searchContextRooms.getRoomDeatils();
        if (roomDetail == null) {
            searchContext.setDefault();
            roomDetail = searchContextRooms.getRoomDeatils();
        }
        String roomValue = "";
        // More than one room uses the num_rooms label, so 2 reads as the plural; 0 or 1 use
        // num_room.
        if (roomDetail.size() > 1) {
            roomValue = ConvertNumerials.numerialConversion(getContext(), String.valueOf(roomDetail.size())) + " " + getString(R.string.num_rooms);
        } else {
            roomValue = ConvertNumerials.numerialConversion(getContext(), String.valueOf(roomDetail.size())) + " " + getContext().getString(R.string.num_room);
        }
        mNumRoomsTxtView.setText(roomValue);
        for (Room room : roomDetail) {
            adultCount = adultCount + room.getAdultCount();
            childCount = childCount + room.getKidCount();
        }

        mNumAdultTxtView.setText(ConvertNumerials.numerialConversion(getContext(), String.valueOf(adultCount)));
        mNumChildTxtView.setText(ConvertNumerials.numerialConversion(getContext(), String.valueOf(childCount)));

        if (!checkInDateValue.isEmpty() && !checkOutDateValue.isEmpty()) {
            mCheckInDateTxtView.setText(DateUtils.getDateFromMillis(Long.valueOf(checkInDateValue)));
            mCheckOutDateTxtView.setText(DateUtils.getDateFromMillis(Long.valueOf((checkOutDateValue))));
        }

        Logr.e("searchContextBean adult count - " + adultCount + " -" + searchContextBean.toString());
        // searchContextBean must be built before this runs; init builds it just before calling
        // here.
        if (!searchContextBean.isRoomEquals(adultCount, childCount, roomDetail.size())) {
            updateSearchButton();
        } else {
            // The button is reset only when online and not in a fetch-driven refresh, so an
            // offline user keeps the lit button.
            if (!shouldStartFetching && NetworkUtils.isConnectionAvailable(activity)) {
                resetSearchButton(2);
            }
        }

    }

    /**
     * Filters hotels into filteredHotels and updates the list on the UI thread. When
     * shouldStartFetching is true, an existing adapter updates in place and any open detail screen
     * restarts room fetching; when false, the adapter is rebuilt.
     */
    public void applyFilters(List<Hotel> hotels, boolean shouldStartFetching) {

        filteredHotels = new ArrayList<>();
        hotelList = hotels;

        int count = 0;
        boolean priceFilterActive = false;

        // Counts bookable hotels, stopping once the count reaches 11.
        for (Hotel hotel : hotels) {
            if (!hotel.getFullyBooked()) count++;
            if (count > 10) break;

        }

        // With 10 or fewer bookable hotels and the fully-booked setting at -1 (after a new search)
        // or 0, fully booked hotels are switched on. For example, 8 bookable hotels and a setting
        // of -1 gives 1.
        if (count <= 10 && searchContext.getShowFullyBooked() <= 0) {
            searchContext.setShowFullyBooked(1);
        }

        double minPriceValue;
        double maxPriceValue;

        // On a parse failure, commas are replaced with dots, so "12,5" becomes 12.5; a second
        // failure propagates.
        try {
            minPriceValue = Double.valueOf(getMinSearch());
            maxPriceValue = Double.valueOf(getMaxSearch());
        } catch (NumberFormatException e) {
            minPriceValue = Double.valueOf(getMinSearch().replaceAll(",", "."));
            maxPriceValue = Double.valueOf(getMaxSearch().replaceAll(",", "."));
        }

        // The price range is narrower than the full default range
        if (!(minPriceValue <= 2.0) || !(maxPriceValue >= getMaxPriceValue())) {
            priceFilterActive = true;
        }

        // In currency mode a maximum at the slider top means no upper bound. For example, a
        // maximum of 500 with a cap of 500 becomes 100000, so a hotel priced at 750 passes. Coin
        // mode keeps its cap.
        if (!new UserPreference(activity).getIsBBCoinSelected() && (maxPriceValue >= getMaxPriceValue())) {
            maxPriceValue = INFINITE_VALUE;
        }
        int showFullyBooked = searchContext.getShowFullyBooked();
        Logr.e("searchcontext showfullybooked  " + showFullyBooked + " " + priceFilterActive);
        for (Hotel hotel : hotels) {

            // Fully booked hotels pass straight through only when they are shown and no price
            // filter is active; otherwise they go through the price check below.
            if (hotel.getFullyBooked() && showFullyBooked == 1 && !priceFilterActive) {
                filteredHotels.add(hotel);
            } else {
                String price = hotel.getPrice();
                // Hotels with a valid price are kept only within range, using the price in
                // currency mode or the BB coin value in coin mode. A fully booked hotel without a
                // valid price matches neither inner branch and is dropped, while a bookable hotel
                // without a price is kept.
                if (StringUtils.validData(price) || hotel.getFullyBooked()) {

                    if (StringUtils.validData(price) && !new UserPreference(activity).getIsBBCoinSelected()) {
                        double priceValue = Float.valueOf(price);
                        if (priceValue >= minPriceValue && priceValue <= maxPriceValue) {
                            filteredHotels.add(hotel);
                        }
                    } else if (StringUtils.validData(price) && new UserPreference(activity).getIsBBCoinSelected()) {
                        double priceValue = Float.valueOf(hotel.getBbCoinValue());
                        if (priceValue >= minPriceValue && priceValue <= maxPriceValue) {
                            filteredHotels.add(hotel);
                        }
                    }

                } else {
                    filteredHotels.add(hotel);
                }
            }
        }

        Logr.e("Hotels list searchcontexthotels - " + filteredHotels.size());
        Logr.d(ApiConstants.BB_SERVER + " Size after filtering hotels : " + filteredHotels.size());
        final int size = filteredHotels.size();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (size > 0) {
                    if (shouldStartFetching) {
                        if (hotelDetailTabFragment != null) {
                            hotelDetailTabFragment.startRoomFetching();
                        }
                        if (compareHotelAdapter != null) {
                            mCompareHotelListRecyclerView.setVisibility(View.VISIBLE);
                            noSearchResultView.setVisibility(View.GONE);
                            compareHotelAdapter.updateHotelListSmartly(filteredHotels);
                        } else {
                            initAdapter(filteredHotels);
                        }
                    } else {
                        initAdapter(filteredHotels);
                    }
                } else {
                    // An empty filtered result clears the list only once everything is loaded;
                    // otherwise the old list stays and the delayed check below may fetch more.
                    if (allHotelsLoaded) {
                        noSearchResultView.setVisibility(View.VISIBLE);
                        mCompareHotelListRecyclerView.setVisibility(View.GONE);
                        if (compareHotelAdapter != null) {
                            compareHotelAdapter.clearHotelList();
                        }
                    }
                }

                if (compareHotelAdapter != null) {
                    compareHotelAdapter.setAllHotelsLoaded(allHotelsLoaded);
                    Handler handler = new Handler();

                    // After one second, if more pages remain, the adapter is asked to check its
                    // scroll threshold and fetch, so a short filtered list can grow.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!allHotelsLoaded) {
                                compareHotelAdapter.checkForThreshholdAndFetch();
                            }
                        }
                    }, 1000);
                }
                hideLoadMore("runoutsideOnUIThread");

                try {
                    // Refreshes the compare badge from the stored record count; a null along the
                    // way hides the progress dialog instead.
                    activity.getHotelListTabFragment(false).changeCompareBadgeCount(new CompareLocalDataSource(getContext()).getTotalRecords(), false);
                } catch (NullPointerException e) {
                    activity.hideProgressDialog();
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The view is inflated once and reused, and later calls only redisplay the stored dates. The
     * first inflation binds views, reads the arguments and saved scroll state, and starts the
     * search.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Logr.bind(HotelListFragment.class);
        if (mView == null) {
            mView = layoutInflater.inflate(R.layout.fragment_hotel_list, container, false);

            if (getArguments() != null) {
                arguments = getArguments();
            }
            if (savedInstanceState != null) {
                recyclerViewState = savedInstanceState.getParcelable(SAVED_LAYOUT_MANAGER);
            }
            ButterKnife.bind(this, mView);
            activity = (NavigationActivity) getActivity();
            appContext = new AppContext(getContext());
            appContext.setblockSearchContextRequest(false);
            tripHome = arguments.getBoolean("IS_FROM_TRIP_HOME", false);

            startInitialization();


        } else {
            // On reuse, the header dates are refreshed straight from SearchContext.
            mCheckInDateTxtView.setText(DateUtils.getDateFromMillis(Long.valueOf((new SearchContext(activity)).getCheckInDate())));
            mCheckOutDateTxtView.setText(DateUtils.getDateFromMillis(Long.valueOf((new SearchContext(activity)).getCheckOutDate())));
            Logr.d("HOTELLISTFRAGMANT onviewcreated -" + mView);
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootActivity = (NavigationActivity) getActivity();
    }

    /**
     * Handles the check-in, check-out and occupancy results. A check-in result can chain
     * straight into the check-out picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RequestCodes.CODE_CHECKIN:
                setCheckinCheckoutUI(data, requestCode);
                // Chaining opens the check-out picker seeded with the new check-in date (see
                // openCalendarPicker).
                if (data.getBooleanExtra("OPEN_CHECKOUT", false))
                    openCalendarPicker(RequestCodes.CODE_CHECKOUT, true);
                break;
            case RequestCodes.CODE_CHECKOUT:
                setCheckinCheckoutUI(data, requestCode);
                break;
            case RequestCodes.CODE_OCCUPANCY:
                // Occupancy changes only update the header and the button; nothing is fetched
                // until search is pressed.
                updateHeaderUI(false);
                break;
        }
    }

    /**
     * The rooms view opens occupancy, and the date views open the calendar with the matching
     * request code. Search clears the services' static caches and the map fragment's paging,
     * commits the local dates, and runs a soft search.
     */
    @OnClick({R.id.check_in_view, R.id.check_out_view, R.id.num_rooms_view,
            R.id.search_hotels})
    public void onClick(View v) {

        int requestCode = 0;
        switch (v.getId()) {
            case R.id.num_rooms_view:
                openOccupancyScreen();
                return;
            case R.id.check_in_view:
                requestCode = RequestCodes.CODE_CHECKIN;
                break;
            case R.id.check_out_view:
                requestCode = RequestCodes.CODE_CHECKOUT;
                break;
            case R.id.search_hotels:
                InfiniteScrollBgService.temp.clear();
                activity.getMapViewFragment().resetPageNumber();
                activity.getMapViewFragment().clearMapValues();
                PricefetchService.temp.clear();
                appContext.setblockSearchContextRequest(false);
                searchContext.setCheckInDate(String.valueOf(checkInDateValue));
                searchContext.setCheckOutDate(String.valueOf(checkOutDateValue));
                // FALSE requests a soft search, so onSearchClicked restarts only when the search
                // button was lit.
                onSearchClicked(Boolean.FALSE);
                return;
            default:
                return;
        }

        openCalendarPicker(requestCode, false);

    }

    @Override
    public void onDetach() {
        // Hides a progress dialog that a running fetch may still be showing when the fragment
        // leaves.
        if (activity != null) {
            activity.hideProgressDialog();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hotelDetailTabFragment = null;
        if (compareHotelAdapter != null) {
            compareHotelAdapter.removeListener();
            onItemClickCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained mView is detached from its old parent so onCreateView can return it again.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeAllViews();
        }
    }

    /**
     * Clears the static caches of both services and the map fragment's paging, so a newly created
     * list starts its paging afresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PricefetchService.temp.clear();
        InfiniteScrollBgService.temp.clear();
        activity = (NavigationActivity) getActivity();
        activity.getMapViewFragment().resetPageNumber();
        activity.getMapViewFragment().clearMapValues();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logr.d("fraghment onresume hotelsit 0 =" + allHotelsLoaded + " -" + compareHotelAdapter);
        if (activity != null) {
            activity.enableDrawer();
        }
        // If the search timestamp is still ahead of now, the list reloads from the local store
        // without a progress dialog.
        if (compareHotelAdapter != null &&
                searchContext.getLastHotelSearchTs() > System.currentTimeMillis()) {
            this.dispatchUI(true);
            compareHotelAdapter.setApiCallRunningFinished();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands the scroll state to the activity as well, in addition to onSaveInstanceState.
        if (mCompareHotelListRecyclerView.getLayoutManager() != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(SAVED_LAYOUT_MANAGER, mCompareHotelListRecyclerView.getLayoutManager().onSaveInstanceState());
            activity.saveInstanceStae(bundle);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mCompareHotelListRecyclerView.getLayoutManager() != null) {
            outState.putParcelable(SAVED_LAYOUT_MANAGER, mCompareHotelListRecyclerView.getLayoutManager().onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests the next page from the local data source; the page number is the count of pages
     * already held, rounded up.
     */
    @Override
    public void onInfiniteScroll() {
        Handler handler = new Handler();
        // The footer appears after 300 ms and hideLoadMore waits 350 ms, so a hide issued right
        // away still lands after the show.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadMore();
            }
        }, 300);

        int pageSizes = searchContext.getPageSizes();
        int numHotels = hotelList.size();


        // Round up when the last page is only partly filled
        int pageInt = numHotels / pageSizes;
        // For example, 250 hotels with a page size of 100 gives 250/100 = 2, and 2.5 lies between
        // 2 and 3, so pageInt becomes 3. With 200 hotels it stays at 2.
        if (((double) numHotels / (double) pageSizes) > pageInt &&
                ((double) numHotels / (double) pageSizes) < (pageInt + 1))
            pageInt = pageInt + 1;
        Logr.d("Loading more should invoke now with page >> " + pageInt + " - prevPage>>" + prevPage);
        // Each page is requested once; a repeat trigger only clears the adapter's running flag and
        // hides the footer.
        if (prevPage != pageInt) {
            prevPage = pageInt;
            apiCallRunning = true;
            final int finalPageIntegerValue = pageInt;
            hotelLocalDataSource.getHotelsOnScroll(new HotelDataSource.GetHotelOnInfiniteScrollCallback() {
                @Override
                public void onDataNotAvailable() {
                    compareHotelAdapter.setApiCallRunningFinished();
                    apiCallRunning = false;
                    hideLoadMore("from infinite scroll no data");
                }

                @Override
                public void onHotelLoaded(List<Hotel> fetchedHotels) {
                    hotelList.addAll(fetchedHotels);
                    Logr.d(ApiConstants.BB_SERVER + " Number of hotels loaded from page : " + finalPageIntegerValue + " = " + fetchedHotels.size());
                    // getHotelList(false) reloads from the store and reapplies filters, passing
                    // shouldStartFetching so the adapter updates in place.
                    getHotelList(false);
                    compareHotelAdapter.setApiCallRunningFinished();
                    apiCallRunning = false;
                    hideLoadMore("from infinite scroll no data");
                }

                @Override
                public void onNoMoreHotelsAvailable() {
                    apiCallRunning = false;
                    allHotelsLoaded = true;
                    // Tells the adapter the end has been reached so it stops asking for pages.
                    compareHotelAdapter.setAllHotelsLoaded(allHotelsLoaded);
                    compareHotelAdapter.setApiCallRunningFinished();
                    hideLoadMore("from infinite scroll no more data");
                }
            }, String.valueOf(pageInt));
        } else {
            compareHotelAdapter.setApiCallRunningFinished();
            hideLoadMore("from infinite scroll");
        }

    }

    /**
     * Forwards the value to the adapter only; the fragment's own allHotelsLoaded is left
     * unchanged.
     */
    public void setAllHotelsLoaded(boolean allHotelsLoaded) {
        if (compareHotelAdapter != null) compareHotelAdapter.setAllHotelsLoaded(allHotelsLoaded);
    }

    /**
     * Reruns init with tripHome as saveInDb, then restores the load-more footer if a page request
     * is still running.
     */
    public void updateHotels() {
        init(tripHome);
        if (apiCallRunning && compareHotelAdapter != null && searchContext.canLoadMore()) {
            showLoadMore();
        }
    }

    /**
     * Marks the search as changed: the button turns blue and shimmers, the enabled flag is set in
     * SearchContext, and a 3-second tooltip appears at the pin view when the hotel list is the
     * current screen.
     */
    public void updateSearchButton() {
        contextChanged = true;
        try {
            // getColor throws when the activity is missing, in which case plain blue is used.
            shimmerSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorBlue));
        } catch (NullPointerException e) {
            shimmerSearch.setBackgroundColor(Color.BLUE);
        }

        searchContext.setEnableSearch(true);
        shimmerSearch.startShimmerAnimation();

        boolean isCurrentScreenisHotelList = appContext.getCurrentScreen().equals(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
        // Any earlier tooltip is dismissed first, so only one shows at a time.
        TargetTooltip.dismissTooltip();
        if (isCurrentScreenisHotelList) {
            TargetTooltip.showWithoutOverLay(getActivity(), activity.getString(R.string.updating_search_results),
                    hotelToastPinView, Gravity.BOTTOM, 3000);
        }
    }

    /**
     * Reverse of updateSearchButton: the button turns grey, the shimmer stops, and the enabled
     * flag is cleared.
     */
    public void resetSearchButton(int source) {
        contextChanged = false;
        try {
            shimmerSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorGrey));
        } catch (NullPointerException e) {
            shimmerSearch.setBackgroundColor(Color.GRAY);
        }
        searchContext.setEnableSearch(false);

        shimmerSearch.stopShimmerAnimation();

    }

    /**
     * Restarts the search when the context changed or saveInDb is set. It hides the list, resets
     * paging, deletes the stored hotels, sets fully-booked to -1 so applyFilters decides it again,
     * drops the scroll state, cancels background jobs, and calls init.
     */
    public void onSearchClicked(Boolean saveInDb) {
        setSearchContext();
        Logr.e("ContextChanged ContextChanged -" + contextChanged + " isHardSearch -" + saveInDb);
        if (contextChanged || saveInDb) {

            if (mCompareHotelListRecyclerView != null) {
                mCompareHotelListRecyclerView.setVisibility(View.INVISIBLE);
                mCompareHotelListRecyclerView.removeAllViewsInLayout();
            }
            prevPage = -1;
            allHotelsLoaded = false;
            // hotelLocalDataSource must exist here, and it is created by the first fetch.
            hotelLocalDataSource.deleteAllHotels();
            searchContext.setShowFullyBooked(-1);

            recyclerViewState = null;
            hideLoadMore("from onclick");
            // Hidden neighbourhoods make the filters reset and the neighbourhood list be dropped.
            if (searchContext.getNeighbourhoodsHidden()) {
                searchContext.shouldTrashNeighborhood(true);
                searchContext.resetFilters();
            } else {
                searchContext.shouldTrashNeighborhood(false);
            }
            BbJobManager.cancelAllJobs();
            init(saveInDb);
        }
    }

    /**
     * Picks a calendar activity. In developer mode on API 24 and above, the selected calendar's
     * label chooses the Hebrew, Ethiopic or Buddhist variant; otherwise the default
     * CalendarActivity is used.
     */
    public void openCalendarPicker(int checkInOut, boolean shouldOpenCheckOut) {
        Intent intent;
        if (appContext.getDeveloperMode() && Build.VERSION.SDK_INT >= 24) {

            if (appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.hebrew))) {
                intent = new Intent(getActivity(), CalendarHebrewActivity.class);
            } else if (appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.ethiopic))) {
                intent = new Intent(getActivity(), CalendarEthiopicActivity.class);
            } else if (appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.buddhist))) {
                intent = new Intent(getActivity(), CalendarBuddhistActivity.class);
            } else {
                intent = new Intent(getActivity(), CalendarActivity.class);
            }
        } else {
            intent = new Intent(getActivity(), CalendarActivity.class);
        }
        intent.putExtra("TAG_SCREEN_NAME", RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
        intent.putExtra("TAG_UPDATE_CONTEXT", false);

        intent.putExtra("TAG_CHECK_IN_OUT", checkInOut);
        if (!checkInDateValue.isEmpty()) {
            intent.putExtra("CHECKIN_DATE", Long.valueOf(checkInDateValue));
        }
        if (!checkOutDateValue.isEmpty()) {
            // When chained from check-in, CHECKOUT_DATE carries the new check-in date instead of
            // the old check-out date.
            intent.putExtra("CHECKOUT_DATE", Long.valueOf((shouldOpenCheckOut) ? checkInDateValue : checkOutDateValue));
        }
        intent.putExtra("TITLE_ID", (checkInOut == RequestCodes.CODE_CHECKIN) ? R.string.string_check_in : R.string.string_check_out);
        // The request code equals checkInOut, and onActivityResult routes on it.
        startActivityForResult(intent, checkInOut);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Shows the footer only when the adapter allows it, clears the adapter's flag, and gives the
     * list a 70 dp bottom margin to make room.
     */
    public void showLoadMore() {
        if (compareHotelAdapter == null) return;

        if (compareHotelAdapter.shouldShowLoadMore()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 52 dp top margin is the same in show and hide.
            params.setMargins(0, Math.round(DimensionUtils.convertDpToPixel(52f, activity)), 0, Math.round(DimensionUtils.convertDpToPixel(70f, activity)));
            mCompareHotelListRecyclerView.setLayoutParams(params);
            compareHotelAdapter.setShowLoadMore(false);
            loadingMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After 350 ms, hides the footer and removes the bottom margin; tag is only a caller label. If
     * the views are gone by then, the exception is logged.
     */
    public void hideLoadMore(String tag) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                loadingMoreView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Math.round(DimensionUtils.convertDpToPixel(52f, activity)), 0, 0);
                mCompareHotelListRecyclerView.setLayoutParams(params);
            } catch (Exception e) {
                Logr.e("In case view is destroyed or not attached  - " + e.getMessage());
            }
        }, 350);
    }

    /**
     * Reloads the search from SearchContext. NON_LOCAL_FILTER drops the scroll state and
     * continues, while CURRENCY_LOCAL_FILTER only refreshes an existing adapter and returns.
     * Otherwise it reads destination and dates, builds searchContextBean, refreshes the header,
     * and fetches the first page.
     */
    public void init(boolean saveInDb) {
        // Clearing arguments makes any later startInitialization do nothing.
        arguments = null;
        searchContext = new SearchContext(getActivity());
        String tag = searchContext.getRefreshHotelListFilterTag();
        if (tag.equals("NON_LOCAL_FILTER")) {
            searchContext.setRefreshHotelListFilterTag("NO_FILTER");
            recyclerViewState = null;
        } else if (tag.equals("CURRENCY_LOCAL_FILTER")) {
            searchContext.setRefreshHotelListFilterTag("NO_FILTER");
            if (compareHotelAdapter != null) {
                compareHotelAdapter.refreshHotels();
                return;
            }
        }
        searchLocation = searchContext.getDestination();
        checkInDateValue = searchContext.getCheckInDate();
        checkOutDateValue = searchContext.getCheckOutDate();


        SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
        // When saveInDb is false, the searched rooms overwrite the edited rooms, so
        // searchContextBean is built from the searched set.
        if (!saveInDb) {
            searchContextRooms.setRoomDeatils(searchContextRooms.getSearchedRoomDeatils());
        }
        Logr.e(" searchContextBean - " + searchContextRooms.getSearchedRoomDeatils().toString());

        searchContextBean = new SearchContextBean(searchLocation, searchContext.getDestinationId(), checkInDateValue, checkOutDateValue,
                searchContextRooms.getRoomDeatils());
        searchContext.resetPendingUpdates();
        updateHeaderUI(false);
        getHotelList(true);
        activity.resetMenuTag(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
        hotelsImageStatus.clear();
    }


    /**
     * Passes the thumbnail's on-screen position, size and scale type, plus loyaltyCashPerNight, to
     * ImageDetailsActivity.
     */
    @Override
    public void enterImageDetails(String url, ImageView imageView, String loyaltyCashPerNight) {
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        Intent intent = ImageDetailsActivity.getStartIntent(activity,
                location[0], location[1], imageView.getWidth(), imageView.getHeight(), imageView.getScaleType());
        intent.putExtra("loyaltyCashPerNight", loyaltyCashPerNight);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread while the fragment is started. A successful price update
     * reloads and refilters, and a failure hides the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PriceUpdateEvent event) {
        dispatchUI(event.success);
    }


    /**
     * Sets the local dates only; they reach SearchContext when search is pressed.
     */
    public void updateCheckInCheckOut(String checkInDateValue, String checkOutDateValue) {
        this.checkInDateValue = checkInDateValue;
        this.checkOutDateValue = checkOutDateValue;
    }

    public void dispatchUI(boolean success) {
        if (success) {
            getHotelList(false);
        } else {
            activity.hideProgressDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so price events sent while stopped are not
        // received; onResume reloads instead when the results are still fresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public Map<String, Boolean> getHotelImagesMap() {
        return hotelsImageStatus;
    }

}
