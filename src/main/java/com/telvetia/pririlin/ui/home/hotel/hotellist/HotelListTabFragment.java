/*
 * Hosts the hotel search screen as four pages in a non-swipeable pager driven by a tab strip:
 * hotel list, map, compare and more filters, in that order. It keeps the host NavigationActivity
 * toolbar and the AppContext current-screen value in step with the selected tab. onCreateView
 * builds everything once and caches the view; setupViewPager registers the pages and wires the
 * tabs, and on each tab change the listener runs handleLastTabSelection for the page being left
 * before handleTabSelection for the new one. Filter changes made on the filters page set
 * filterChangedForCompareTab, and the next visit to the compare page acts on it by clearing stored
 * compares. The compare badge and the compare tab's visibility follow the record count read from
 * CompareLocalDataSource off the main thread.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.BbOnClickListener;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.viewpagers.NonSwipeableViewPager;
import com.telvetia.pririlin.ui.home.destination.DestinationSearchActivity;
import com.telvetia.pririlin.ui.home.hotel.filters.MoreFilterFragment;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.compare.CompareFragment;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelListTabFragment extends Fragment {
    @Bind(R.id.ns_pager)
    NonSwipeableViewPager nsPager;
    @Bind(R.id.ns_tablayout)
    TabLayout nsTablayout;
    private List<Fragment> fragmentList;
    private TabAdapterHotelList adapter;
    private ArrayList<TabItem> arrayTabsList;
    /**
     * Arguments passed to this fragment; they are also handed to the list page when it is created.
     */
    private Bundle bundle;
    private View mView;
    private AppCompatActivity activity;
    private AppContext appContext;
    private String destinationId;
    private HotelListFragment hotelListFragment;
    private MoreFilterFragment moreFilterFragment;
    private NavigationActivity rootActivity;
    private String destination;
    private SearchContext searchContext;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    /**
     * Tab position the listener last acted on; it starts at 0 to match the list page shown first,
     * so a selection event for the current position is ignored.
     */
    private int lastSelectedTabTag = 0;
    /**
     * Last label set on the compare page's right toolbar button by toolbarEditButtonClick; while
     * it is empty, checkPreviousTextAndUpdate falls back to the edit label.
     */
    private String lastToolbarBtnText = "";
    private final int NIGHT_TIME = 180000;
    private final int MORNING_TIME = 60000;
    private boolean isFromTripHome = false;

    /**
     * Set when the filters page is left, or Done is pressed there, with changed, non-local
     * filters; the next compare-tab visit then deletes every stored compare and resets this to
     * false.
     */
    private Boolean filterChangedForCompareTab = false;

    /**
     * Gives the compare page's right button the label it had when the user last left it, for
     * example done while still in selection mode.
     */
    private String checkPreviousTextAndUpdate() {
        if (lastToolbarBtnText.isEmpty()) {
            return getString(R.string.edit);
        } else {
            return lastToolbarBtnText;
        }
    }

    /**
     * Converts the flag to VISIBLE or GONE for mapTabLogic and swallows any exception it throws,
     * so a failure there never reaches the caller.
     */
    public void handleMapViewTab(boolean visibility) {
        int finalVisibility = visibility ? View.VISIBLE : View.GONE;
        try {
            mapTabLogic(finalVisibility);
        } catch (Exception e) {

        }

    }

    public void handleThemeSwitch(SearchContext searchContext) {

    }

    /**
     * Hides the third tab cell, the compare tab, after a 200 ms delay on the calling thread's
     * looper; the NullPointerException catch covers the tab strip having been nulled in onDestroy
     * before the runnable runs.
     */
    public void hideCompareTab() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup tabGroup = (ViewGroup) nsTablayout.getChildAt(0);
                    tabGroup.getChildAt(2).setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    Logr.e("NullPointerexception", e);
                }
            }
        }, 200);
    }

    /**
     * Adds destination, room count, occupancy, night count and currency to the given bundle and
     * reports it under the named screen; any failure, such as a non-numeric stored date, is
     * printed and no screen event is sent.
     */
    private void initFirebaseAnalytics(String currentScreen, Bundle bundle) {
        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());

            SearchContextRooms searchContextRooms = new SearchContextRooms(rootActivity);

            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), searchContextRooms.getNoOfRooms());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(),
                    "Adults = " + searchContextRooms.getNoOfAdults() + ", Kids = " + searchContextRooms.getNoOfKids());

            Date start = new Date();
            // Check-in and check-out are stored as millisecond strings; their difference is
            // divided by DateUtils.TIME_ONE_DAY using integer division, so a partial day is
            // dropped.
            start.setTime(Long.parseLong(searchContext.getCheckInDate()));
            Date end = new Date();
            end.setTime(Long.parseLong(searchContext.getCheckOutDate()));
            long dayCount = (end.getTime() - start.getTime()) / DateUtils.TIME_ONE_DAY;
            int remainingDays = (int) dayCount;


            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), remainingDays);

            // Choosing BB coin takes precedence over the preferred currency as the reported search
            // currency.
            if (new UserPreference(activity).getIsBBCoinSelected()) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            } else {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(activity).getUserPreferredCurrency());
            }
            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(currentScreen, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab descriptors from two parallel resource arrays, then the pager and tabs;
     * appContext is created last.
     */
    private void initVariable() {
        arrayTabsList = prepareTabList(activity.getResources().getStringArray(R.array.bottom_tab_item_names),
                activity.getResources().obtainTypedArray(R.array.bottom_tab_item_images));
        setupViewPager();
        appContext = new AppContext(getContext());
    }

    private void openDestinationSearchScreen(int requestCode) {
        Intent intent = new Intent(getActivity(), DestinationSearchActivity.class);
        intent.putExtra("TAG_DESTINATION_LOCATION", destination);
        intent.putExtra("TAG_UPDATE_CONTEXT", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Pairs each name with the drawable resource at the same index, using -1 where the typed array
     * has none; the name is passed as both the first and the third TabItem argument.
     */
    private ArrayList<TabItem> prepareTabList(String[] tabItemNames, TypedArray drawableResourceIDs) {
        arrayTabsList = new ArrayList<>();
        for (int i = 0; i < tabItemNames.length; i++) {
            TabItem objTabItem = new TabItem(tabItemNames[i], drawableResourceIDs.getResourceId(i, -1), tabItemNames[i], false, 0);
            arrayTabsList.add(objTabItem);
        }
        return arrayTabsList;
    }

    /**
     * Republishes the screen name for the selected tab when a cached view is shown again;
     * positions outside 0 to 3 leave the stored value unchanged.
     */
    private void setCurrentScreen() {
        if (nsTablayout != null) {
            switch (nsTablayout.getSelectedTabPosition()) {
                case 0:
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
                    break;
                case 1:
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.MAP_VIEW_LIST.name());
                    break;
                case 2:
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.LIST_COMPARE.name());
                    break;
                case 3:
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.MORE_FILTERS.name());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Links the tabs to the pager pages, then styles them; the custom views can only be set after
     * setupWithViewPager has created one tab per adapter page.
     */
    private void setUpTabWithViewPager(TabLayout tabLayout, final NonSwipeableViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        //hide map and compare cells
        ((ViewGroup) nsTablayout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        ((ViewGroup) nsTablayout.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_vertical));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
        setTabCustomView();

        //show map view tab only when allowed
        if (searchContext.shouldShowMapTab()) {
            ((ViewGroup) nsTablayout.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) nsTablayout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        }
        // Reads the compare count asynchronously and shows the compare cell again, with its badge,
        // only if records exist, without animating.
        compareBadgeLogic(false);

        onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tagPosition = tab.getPosition();

                // Selecting the position already handled does nothing, so the page is not
                // reconfigured twice.
                if (lastSelectedTabTag == tagPosition) return;

                // Cleanup for the page being left must run before lastSelectedTabTag changes,
                // because that cleanup switches on the old value.
                handleLastTabSelection();

                viewPager.setCurrentItem(tagPosition, false);

                handleTabSelection(tagPosition, viewPager);

                lastSelectedTabTag = tagPosition;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

    }

    /**
     * Runs exit work for the page being left: leaving the map removes its info-window tooltip, and
     * leaving the filters page applies changed filters and records in filterChangedForCompareTab
     * whether a full, non-local search follows.
     */
    private void handleLastTabSelection() {
        switch (lastSelectedTabTag) {
            case 1:
                rootActivity.getMapViewFragment().removeInfoWindowTooltip();
                break;
            case 3:
                moreFilterFragment = (MoreFilterFragment) getMoreFilterFragment();
                if (moreFilterFragment != null && moreFilterFragment instanceof MoreFilterFragment) {
                    try {
                        Boolean shouldSearchAllHotels;
                        if (moreFilterFragment.isStarsChnaged() || moreFilterFragment.isUserRatingChange()
                                || moreFilterFragment.isChanged || moreFilterFragment.isNeighbourhoodsChanged()) {
                            // Any of the four change checks triggers the apply path, which flags
                            // the cancelled hotel fetch, collects the filter values and refreshes
                            // the compare page's currency.
                            appContext.setStatusCancelledCallHotelFetch(true);
                            moreFilterFragment.collectFilterValues();
                            ((CompareFragment) adapter.getRegisteredFragment(2)).refeshCurrency();
                            // For example, changed stars with localfilter false yields true, so
                            // the next compare visit clears all compares; changed stars with
                            // localfilter true, or no change at all, yields false.
                            shouldSearchAllHotels = !moreFilterFragment.localfilter;
                        } else {
                            shouldSearchAllHotels = false;
                        }
                        filterChangedForCompareTab = shouldSearchAllHotels;
                    } catch (NullPointerException e) {
                        Logr.e("Exception occurred onTabSelected ", e);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * With four pages, the tab at getTabCount() - 2 is index 2, the compare tab. The badge text is
     * parsed as the previous count and replaced, and a red background marks a positive count. The
     * bounce plays only when animation is requested and the count rose, for example from 1 to 2
     * but not from 2 to 2 or from 2 to 0. With fewer than three tabs the method only logs an
     * error.
     */
    public void changeCompareBadgeCount(int badgeCount, boolean shouldAnimate) {
        if (nsTablayout != null && nsTablayout.getTabCount() >= 3) {
            TabLayout.Tab tab = nsTablayout.getTabAt(nsTablayout.getTabCount() - 2);
            View customView = tab.getCustomView();
            CustomTextView tvBadge = customView.findViewById(R.id.badge_count);

            int previousBadgeCount = Integer.parseInt(tvBadge.getText().toString());

            tvBadge.setText(ConvertNumerials.numerialConversion(getContext(), String.valueOf(badgeCount)));
            tvBadge.setBackgroundResource(badgeCount > 0 ? R.drawable.tab_badge_red : R.drawable.tab_badge);

            if (badgeCount > 0 && previousBadgeCount < badgeCount && shouldAnimate) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                animation.setInterpolator(interpolator);
                tvBadge.startAnimation(animation);
            }
        } else {
            Logr.e("Error rendering hotel search tabs.");
        }

    }

    /**
     * Counts stored compares on a background executor, then switches to the UI thread to touch
     * views; zero hides the compare tab, otherwise the tab is shown and its badge updated, with
     * isToReverse passed on as the animate flag. The null check covers the fragment having been
     * destroyed while the count ran.
     */
    public void compareBadgeLogic(boolean isToReverse) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final int compareCount = new CompareLocalDataSource(activity).getTotalRecords();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (compareCount <= 0) {
                            hideCompareTab();
                        } else {
                            if (nsTablayout != null) {
                                ((ViewGroup) nsTablayout.getChildAt(0)).getChildAt(2).setVisibility(View.VISIBLE);
                                changeCompareBadgeCount(compareCount, isToReverse);
                            }
                        }
                    }
                });
            }
        });

    }

    public boolean getFromTripHome() {
        return isFromTripHome;
    }

    public HotelListFragment getHotelListFragment() {
        return hotelListFragment;
    }

    /**
     * Creates the list fragment once and sets its arguments only at creation; every call resets
     * its all-loaded flag and turns load-more back on in SearchContext, so a reused list page can
     * page again.
     */
    public HotelListFragment getHotelListFragment(Bundle bundle) {
        if (hotelListFragment == null) {
            hotelListFragment = new HotelListFragment();
            hotelListFragment.setArguments(bundle);
        }
        hotelListFragment.setAllHotelsLoaded(false);
        new SearchContext(activity).setLoadMore(true);
        return hotelListFragment;
    }

    /**
     * Looks up the last registered adapter page, which setupViewPager fills with the filters
     * fragment, and caches it for later calls until onDestroy clears it.
     */
    public Fragment getMoreFilterFragment() {
        if (moreFilterFragment == null)
            moreFilterFragment = (MoreFilterFragment) adapter.getRegisteredFragment(adapter.getCount() - 1);
        return moreFilterFragment;
    }

    /**
     * Configures the toolbar, the current-screen value, the tab-origin marker and analytics for
     * the newly shown page; positions other than 0 to 3 do nothing.
     */
    private void handleTabSelection(int index, final NonSwipeableViewPager viewPager) {
        switch (index) {
            case 0:
                searchListToolbarSetup(destination);
                appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
                new AppContext(activity).setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
                break;
            case 1:
                setUpMapViewToolbar(searchContext);
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.home_search_hotel_list_map_tab_click.toString(), new Bundle());
                new AppContext(activity).setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
                break;
            case 2:
                // The compare page records HOTEL_LIST as the screen it was opened from, while the
                // other three tabs record HOTEL_DETAIL.
                appContext.setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
                rootActivity.showToolbarTitle(getString(R.string.string_compare_tab));
                appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.LIST_COMPARE.name());
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.home_search_hotel_list_compare_tab_click.toString(), new Bundle());
                // edit button only when the compare list has hotels
                if (!rootActivity.getCompareListStatus()) {
                    rootActivity.disableRightNavButton();
                } else {
                    // The right button starts with the label kept from the last visit and toggles
                    // selection mode through toolbarEditButtonClick.
                    rootActivity.enableRightNavButton(checkPreviousTextAndUpdate(), new BbOnClickListener() {
                        @Override
                        public void onClick() {
                            toolbarEditButtonClick();
                        }
                    }, getResources().getColor(R.color.bblueColor));
                }
                try {
                    // After a filter change all stored compares are deleted; one second later the
                    // pager returns to the list, which raises a tab selection for position 0, and
                    // the emptied compare tab is hidden.
                    if (filterChangedForCompareTab) {

                        new CompareLocalDataSource(activity).deleteAllCompares();

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setCurrentTab(0);
                                hideCompareTab();
                                lastSelectedTabTag = 0;
                                filterChangedForCompareTab = false;
                            }
                        }, 1000);

                    }
                } catch (NullPointerException e) {
                    Logr.e("Exception occurred onTabSelected ", e);
                }

                break;
            case 3:
                new AppContext(activity).setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.home_search_hotel_list_filter_tab_click.toString(), new Bundle());
                rootActivity.showToolbarTitle(getString(R.string.string_more_filters));
                appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.MORE_FILTERS.name());
                // On the filters page, Done applies the changes through toolbarDoneButtonClick and
                // returns to the list.
                rootActivity.enableRightNavButton(getResources().getString(R.string.string_done_camel), new BbOnClickListener() {
                    @Override
                    public void onClick() {
                        toolbarDoneButtonClick();
                    }
                }, getResources().getColor(R.color.bblueColor));
                try {
                    moreFilterFragment = (MoreFilterFragment) getMoreFilterFragment();
                    if (moreFilterFragment != null && moreFilterFragment instanceof MoreFilterFragment) {
                        // Detaching and attaching the tagged fragment in one transaction rebuilds
                        // its view so the filters show current values.
                        Fragment myFragment = activity.getSupportFragmentManager().findFragmentByTag(MoreFilterFragment.class.getSimpleName());

                        if (myFragment != null) {
                            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                            ft.detach(myFragment).attach(myFragment).commit();

                        }
                    }
                } catch (ClassCastException | NullPointerException e) {
                    Logr.e("Exception while selecting moreFilterFragment", e);
                }
                break;

        }

    }

    /**
     * Sets the map fragment's own visibility at once, then 200 ms later shows or hides the map tab
     * cell and hides the compare cell, which compareBadgeLogic can show again when records exist.
     * The map page must be registered at index 1, or the cast or call throws, which
     * handleMapViewTab swallows.
     */
    public void mapTabLogic(final int vis) {

        MapViewFragment mapFragment = (MapViewFragment) adapter.getRegisteredFragment(1);
        mapFragment.setMapVisibility(vis);
        new Handler().postDelayed(() -> {
            try {
                ((ViewGroup) nsTablayout.getChildAt(0)).getChildAt(1).setVisibility(vis);
                ((ViewGroup) nsTablayout.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            } catch (NullPointerException e) {
                Logr.e("Exception in mapTabLogic", e);
            }
        }, 200);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled destination search leaves everything
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == RequestCodes.CODE_DESTINATION_SEARCH) {
            // The destination and its id change only when the search returned a location.
            if (data.getStringExtra("TAG_DESTINATION_LOCATION") != null) {
                destination = data.getStringExtra("TAG_DESTINATION_LOCATION");
                destinationId = data.getStringExtra("TAG_DESTINATION_ID");

                searchListToolbarSetup(destination);
            }

            SearchContext searchContext = new SearchContext(rootActivity);
            // Search stays disabled when the chosen destination matches the stored one and the id
            // matches or the returned id is "-1"; for example, picking the same city again hides
            // the list's search button, while a different name enables search and hides
            // neighbourhoods.
            if (searchContext.getDestination().equals(destination) &&
                    (searchContext.getDestinationId().equals(destinationId) || destinationId.equals("-1"))) {
                ((HotelListFragment) adapter.getRegisteredFragment(0)).resetSearchButton(View.INVISIBLE);
                searchContext.setNeighbourhoodsHidden(false);
                searchContext.setEnableSearch(false);
            } else {
                ((HotelListFragment) adapter.getRegisteredFragment(0)).updateSearchButton();
                searchContext.setNeighbourhoodsHidden(true);
                searchContext.setEnableSearch(true);
            }


            // appContext is created here when initVariable has not yet set it.
            if (appContext == null)
                appContext = new AppContext(activity);

            // A created-trip check is cleared when its city id differs from the pending
            // destination id.
            if (appContext.getCreatedTripsCheckStatus() && (!appContext.getCreatedCityId().equals(searchContext.getTempDestinationId())))
                appContext.setCreatedTripsCheckStatus(false);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logr.d("MapHelper HotelListTabFragment onCreat");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached, so the full setup runs once per fragment instance, and
        // later calls only refresh the compare badge and the current screen. bind must come before
        // initVariable, which uses the bound pager and tab strip. searchContext and bundle must be
        // set before it too, because setupViewPager reads them.
        if (mView == null) {
            Logr.d("MapHelper HotelListTabFragment onCreateView " + mView);
            mView = inflater.inflate(R.layout.tab_layout_hotel, container, false);
            ButterKnife.bind(this, mView);
            Logr.bind(HotelListTabFragment.class);
            activity = (AppCompatActivity) getActivity();
            rootActivity = (NavigationActivity) getActivity();
            searchContext = new SearchContext(rootActivity);
            if (getArguments() != null) {
                bundle = getArguments();
                isFromTripHome = bundle.getBoolean("IS_FROM_TRIP_HOME", false);
            }
            destination = searchContext.getDestination();
            destinationId = searchContext.getDestinationId();
            initVariable();
            rootActivity.getToolbarRightBtn().setText("");
            rootActivity.getToolbarRightBtn().setTextColor(getResources().getColor(R.color.bblueColor));

        } else {
            compareBadgeLogic(false);
            setCurrentScreen();
            Logr.d("MapHelper HotelListTabFragment onCreateView " + mView);
        }

        return mView;
    }

    /**
     * The listener is removed before nsTablayout is nulled; the bound views are released here
     * rather than in onDestroyView because the cached view is reused across onCreateView calls.
     */
    @Override
    public void onDestroy() {
        adapter = null;
        nsTablayout.removeOnTabSelectedListener(onTabSelectedListener);
        nsPager.setAdapter(null);
        nsPager = null;
        nsTablayout = null;
        if (arrayTabsList != null) arrayTabsList.clear();
        moreFilterFragment = null;
        hotelListFragment = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the host to drop its right toolbar button listener once this fragment's view is
        // gone.
        if (rootActivity != null) rootActivity.disableRightNavListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the host's progress dialog when the fragment stops.
        if (activity != null) ((NavigationActivity) activity).hideProgressDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logr.d("MapHelper HotelListTabFragment onViewCreated");
    }

    /**
     * Shows the destination as the toolbar title with a back button; tapping the title opens
     * destination search, whose result arrives in onActivityResult.
     */
    public void searchListToolbarSetup(String title) {

        Logr.d("toolbar title -- >>" + title);

        rootActivity.showToolbarTitle(title);
        rootActivity.enableBackButton();
        rootActivity.titleClickListener(new BbOnClickListener() {
            @Override
            public void onClick() {
                openDestinationSearchScreen(RequestCodes.CODE_DESTINATION_SEARCH);
            }
        });

    }

    /**
     * Moving the pager also selects the matching tab, which raises onTabSelected and its toolbar
     * setup; after onDestroy the call does nothing.
     */
    public void setCurrentTab(int currentTabPosition) {
        if (nsPager != null) {
            nsPager.setCurrentItem(currentTabPosition, false);
        }
    }

    public void setLastToolbarBtnText(String text) {
        lastToolbarBtnText = text;
    }

    /**
     * Gives each of the adapter's pages its custom tab view; setupWithViewPager must have created
     * the tabs first.
     */
    public void setTabCustomView() {
        int count = adapter.getCount();
        for (int i = 0; i <= count - 1; i++) {
            TabLayout.Tab tab = nsTablayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }

    }

    /**
     * On the map page, tapping the title returns to the list instead of opening destination
     * search.
     */
    public void setUpMapViewToolbar(SearchContext searchContext) {
        rootActivity.showToolbarTitle(destination);
        rootActivity.titleClickListener(new BbOnClickListener() {
            @Override
            public void onClick() {
                setCurrentTab(0);
            }
        });
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.MAP_VIEW_LIST.name());
        handleThemeSwitch(searchContext);
    }

    /**
     * The order of addFragment calls fixes the indexes used elsewhere: 0 list, 1 map, 2 compare, 3
     * filters. An offscreen limit of 3 keeps all four pages retained at once.
     */
    public void setupViewPager() {
        adapter = new TabAdapterHotelList(getChildFragmentManager(), activity, arrayTabsList, this);
        NavigationActivity rootActivity = (NavigationActivity) activity;
        hotelListFragment = getHotelListFragment(bundle);
        adapter.addFragment("0", hotelListFragment);
        // The map page is the host activity's shared map fragment rather than a new instance.
        adapter.addFragment("1", rootActivity.getMapViewFragment());
        adapter.addFragment("2", new CompareFragment());
        adapter.addFragment("3", new MoreFilterFragment());
        nsPager.setAdapter(adapter);
        nsPager.setOffscreenPageLimit(3);
        setUpTabWithViewPager(nsTablayout, nsPager);
        searchListToolbarSetup(destination);
    }

    /**
     * Runs the same change test as leaving the filters tab, without the compare currency refresh,
     * then returns to the list page; once the adapter is released it does nothing.
     */
    public void toolbarDoneButtonClick() {
        if (adapter != null) {
            MoreFilterFragment moreFilterFragment = (MoreFilterFragment) adapter.getRegisteredFragment(adapter.getCount() - 1);
            Boolean shouldSearchAllHotels;
            if (moreFilterFragment.isStarsChnaged() || moreFilterFragment.isUserRatingChange() || moreFilterFragment.isChanged ||
                    moreFilterFragment.isNeighbourhoodsChanged()) {
                appContext.setStatusCancelledCallHotelFetch(true);
                moreFilterFragment.collectFilterValues();
                shouldSearchAllHotels = !moreFilterFragment.localfilter;
            } else {
                shouldSearchAllHotels = false;
            }
            filterChangedForCompareTab = shouldSearchAllHotels;
            setCurrentTab(0);
            appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
        }
    }

    /**
     * Toggles the right button between edit and done, comparing case-insensitively with the edit
     * label, and records the new label for later visits. It then calls selectHotelsTodelete on the
     * compare page.
     */
    public void toolbarEditButtonClick() {

        CustomTextView nsRightBtn = rootActivity.getToolbarRightBtn();
        String doneText;
        if (nsRightBtn != null && nsRightBtn.getText().toString().equalsIgnoreCase(getString(R.string.edit))) {
            doneText = getString(R.string.string_done_camel);
        } else {
            doneText = getString(R.string.edit);
        }

        nsRightBtn.setText(doneText);
        lastToolbarBtnText = doneText;

        nsRightBtn.setTextColor(getResources().getColor(R.color.bblueColor));
        ((CompareFragment) adapter.getRegisteredFragment(2)).selectHotelsTodelete();
    }

    /**
     * Adopts the destination saved in SearchContext and commits the temporary check-in and
     * check-out dates as the active ones.
     */
    public void updateDestination() {
        destination = searchContext.getDestination();
        destinationId = searchContext.getDestinationId();
        searchContext.setCheckInDate(searchContext.getTempCheckInDate());
        searchContext.setCheckOutDate(searchContext.getTempCheckOutDate());
    }

    public void updateHotels() {
        hotelListFragment.updateHotels();
    }

    @SuppressWarnings("unused")
    public void updateMapHotels() {
        // Refreshes the markers on the host's shared map fragment.
        rootActivity.getMapViewFragment().updateMarkers();
    }
}
