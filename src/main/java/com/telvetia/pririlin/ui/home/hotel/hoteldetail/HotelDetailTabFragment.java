/*
 * Hosts a hotel detail page and, when the resources list a second tab, a compare page in a
 * non-swipeable pager whose tabs get custom views, dividers and a compare count badge.
 * onCreateView reads the destination and the "bookMarked" argument; onViewCreated binds views,
 * resolves the host NavigationActivity and calls initTabList, which builds the adapter and child
 * fragments, links tabs to the pager and sets up the toolbar. Each tab selection rewrites the
 * toolbar title, the right toolbar button and the current screen name stored in AppContext. Public
 * methods forward refresh, focus and booking calls to the child fragments, and a destination
 * search result updates the toolbar and the detail page's search button. onDestroyView removes the
 * tab listener, detaches the adapter and drops the child fragment references.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.interfaces.BbOnClickListener;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.viewpagers.NonSwipeableViewPager;
import com.telvetia.pririlin.ui.home.destination.DestinationSearchActivity;
import com.telvetia.pririlin.ui.home.payments.PaymentsFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.compare.CompareFragment;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.MapKeys;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HotelDetailTabFragment extends Fragment {
    /**
     * Created in initTabList; holds the hotel detail fragment at position 0 and the compare
     * fragment at position 1 when present.
     */
    public TabAdapterHotelDetail adapter;
    @Bind(R.id.ns_tablayout)
    public TabLayout nsTablayout;
    @Bind(R.id.ns_pager)
    NonSwipeableViewPager nsPager;
    /**
     * Set in initTabList and nulled in onDestroyView, so the forwarding methods that check it do
     * nothing outside that span.
     */
    public HotelDetailFragment hotelDetailFragment;
    /**
     * The fragment's own arguments, handed unchanged to the hotel detail fragment in initTabList.
     */
    Bundle args;
    private View mView;
    private AppCompatActivity activity;
    private NavigationActivity rootActivity;
    private ArrayList<TabItem> arrayTabsList;
    private AppContext appContext;
    private CompareFragment compareFragment;
    private String destinationId;
    private String destination;
    /**
     * Set through setBookedHotel and read only when the hotel tab is selected, where it takes
     * priority over the bookmark and rebook cases.
     */
    private boolean isBookedHotel = false;
    /**
     * True only when the "bookMarked" argument equals the BOOKMARK_VIEW screen name.
     */
    private boolean isBookMarked;
    /**
     * Raw value of the "bookMarked" argument; compared against the REBOOK screen name to pick the
     * rebook screen state.
     */
    private String openedFor;
    /**
     * Kept so onDestroyView can remove exactly the listener added in setUpTabWithViewPager.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    /**
     * The result comes back through onActivityResult with the same request code;
     * TAG_UPDATE_CONTEXT is passed as false.
     */
    private void openDestinationSearchScreen(int requestCode) {
        Intent i = new Intent(rootActivity, DestinationSearchActivity.class);
        i.putExtra("TAG_DESTINATION_LOCATION", destination);
        i.putExtra("TAG_UPDATE_CONTEXT", false);
        // A fragment that is not attached throws IllegalStateException here; the failure is only
        // logged and no screen opens.
        try {
            startActivityForResult(i, requestCode);
        } catch (IllegalStateException e) {
            Logr.e("In hotel detail :" + e.getMessage());
        }
    }

    /**
     * Must run after setupWithViewPager has created the tabs, and before any badge update, because
     * changeCompareBadgeCount reads the custom view of tab 1.
     */
    private void setTabCustomView() {
        int tabCount = nsTablayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = nsTablayout.getTabAt(i);
            if (tab != null) {
                View tabView = adapter.getTabView(i);
                tab.setCustomView(tabView);
            }
        }
    }

    private void setUpTabWithViewPager(TabLayout mTabLayout, final NonSwipeableViewPager viewPager) {
        mTabLayout.setupWithViewPager(viewPager);
        // The first child is treated as the LinearLayout that holds the tab views, so the divider
        // drawable is drawn between neighbouring tabs.
        LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.divider_vertical));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.colorBlue));

        setTabCustomView();

        // The badge lives on tab 1, so it is filled only when a second tab exists; the stored
        // compare count is shown without animation.
        if (mTabLayout.getTabCount() > 1) {
            int totalCompares = new CompareLocalDataSource(activity).getTotalRecords();
            changeCompareBadgeCount(totalCompares, false);
        }

        mTabLayout.addOnTabSelectedListener(onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The adapter tag for the position is compared against the string resources below;
                // a tag matching neither leaves the toolbar and screen name as they were.
                String tabName = adapter.getTag(tab.getPosition());

                try {
                    rootActivity.hideSoftKeyboard();
                } catch (Exception e) {
                    Logr.e("Hide Soft Keyboard");
                }

                if (tabName.equals(getString(R.string.string_compare_tab))) {

                    //Setting compare fragment as active fragment.
                    rootActivity.showToolbarTitle(getString(R.string.string_compare_tab));
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.DETAIL_COMPARE.name());

                    // With a compare list the right button keeps its previous label (or edit) and
                    // toggles edit mode on click; otherwise the button is disabled.
                    if (rootActivity.getCompareListStatus())
                        rootActivity.enableRightNavButton(
                                checkPreviousTextAndUpdate(),
                                new BbOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        toolbarEditButtonClick();
                                    }
                                }, getResources().getColor(R.color.bblueColor)
                        );
                    else {
                        rootActivity.disableRightNavButton();
                    }

                } else if (tabName.equals(getString(R.string.string_hotel_tab))) {
                    //Setting hotel detail fragment as active fragment
                    if (isBookedHotel) {
                        hotelDetailToolbarSetup(getString(R.string.string_booking_confirmation));
                        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.BOOKING_CONFIRMATION.name());
                    } else if (isBookMarked) {
                        hotelDetailToolbarSetup(destination);
                        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.BOOKMARK_VIEW.name());
                    } else {
                        if (openedFor != null && (openedFor.equals(RequestCodes.SCREEN_LIST.REBOOK.name()))) {
                            appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.REBOOK.name());
                            hotelDetailToolbarSetup(destination);
                        } else {
                            hotelDetailToolbarSetup(destination);
                            Logr.d("setting current screen from tab selection");
                            appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // setupWithViewPager selected the first tab before this listener was added: record it now.
        onTabSelectedListener.onTabSelected(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()));
    }

    /**
     * CODE_OPEN_HOTEL_BOOKING keeps the tabs visible; any other code hides them while the booking
     * fragment is shown.
     */
    public void addBookingFragment(int requestCode, boolean fromHotelBooking, boolean fromGuestFlow, Bundle bundle) {
        // Delegates first, so hotelDetailFragment must exist, meaning this is called between
        // initTabList and onDestroyView.
        hotelDetailFragment.addBookingFragment(requestCode, fromHotelBooking, fromGuestFlow, bundle);
        if (requestCode == RequestCodes.CODE_OPEN_HOTEL_BOOKING)
            nsTablayout.setVisibility(View.VISIBLE);
        else
            getTabLayout().setVisibility(View.GONE);
    }

    /**
     * The previous count is parsed from the badge text before it is overwritten. Example: badge
     * shows 2, count 3, animate true gives a red badge and a bounce; count 0 gives the plain badge
     * and no animation; equal counts never animate.
     */
    public void changeCompareBadgeCount(int count, boolean animate) {
        View view = nsTablayout.getTabAt(1).getCustomView();
        final CustomTextView badge = view.findViewById(R.id.badge_count);
        int prevCount = Integer.parseInt(badge.getText().toString());
        badge.setText(ConvertNumerials.numerialConversion(getContext(), String.valueOf(count)));
        badge.setBackgroundResource(count > 0 ? R.drawable.tab_badge_red : R.drawable.tab_badge);
        if (count > 0 && prevCount < count && animate) {
            //Animate the badge
            final Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20.0);
            myAnim.setInterpolator(interpolator);
            badge.startAnimation(myAnim);
        }
    }

    /**
     * Preserves the right button's current label so returning to the compare tab keeps its edit or
     * done state; an empty label or a missing button falls back to the edit string, and the button
     * is recoloured as a side effect.
     */
    public String checkPreviousTextAndUpdate() {
        CustomTextView tv_toolbar_right_text = rootActivity.getToolbarRightBtn();
        if (tv_toolbar_right_text != null) {
            String prevText = tv_toolbar_right_text.getText().toString();
            tv_toolbar_right_text.setTextColor(getResources().getColor(R.color.bblueColor));
            if (prevText.isEmpty())
                prevText = getString(R.string.edit);
            return prevText;
        }
        return getString(R.string.edit);
    }

    public void forceRefresh() {
        if (hotelDetailFragment != null)
            hotelDetailFragment.forceRefreshRooms();
    }

    public TabLayout getTabLayout() {
        return nsTablayout;
    }

    /**
     * The back button is enabled only while the detail container is visible; tapping the title
     * always opens destination search.
     */
    public void hotelDetailToolbarSetup(String text) {

        rootActivity.showToolbarTitle(text);
        if (hotelDetailFragment != null &&
                hotelDetailFragment.isHotelDetailContainerVisible())
            rootActivity.enableBackButton();

        rootActivity.titleClickListener(new BbOnClickListener() {
            @Override
            public void onClick() {
                openDestinationSearchScreen(RequestCodes.CODE_DESTINATION_SEARCH);
            }
        });
    }

    /**
     * Bookmark mode forces the tab layout visible; otherwise its visibility is left as the layout
     * or addBookingFragment set it.
     */
    public void initTabList() {
        if (isBookMarked)
            nsTablayout.setVisibility(View.VISIBLE);
        arrayTabsList = new ArrayList<TabItem>();
        boolean hideTab = isBookMarked;
        // The name and icon arrays are read in parallel by index, so both resources must list tabs
        // in the same order and the icon array must be at least as long.
        String[] tabsList = getResources().getStringArray(R.array.hotel_detail_tab_item_names);
        TypedArray tabIcons = getResources().obtainTypedArray(R.array.hotel_detail_tab_item_images);

        for (int i = 0; i < tabsList.length; i++) {
            TabItem tm = new TabItem(tabsList[i], tabIcons.getResourceId(i, -1), tabsList[i], false, 0);
            arrayTabsList.add(tm);
        }

        adapter = new TabAdapterHotelDetail(getChildFragmentManager(), activity, arrayTabsList);
        hotelDetailFragment = new HotelDetailFragment();
        hotelDetailFragment.setArguments(args);
        // The hotel detail page always sits at position 0; the compare page is added at position 1
        // only when more than one tab name exists.
        adapter.addFragment(String.valueOf(0), hotelDetailFragment);

        if (tabsList.length > 1) {
            compareFragment = new CompareFragment();
            adapter.addFragment(String.valueOf(1), compareFragment);
        }

        nsPager.setAdapter(adapter);
        // The limit equals the tab count, so every page stays alive when switching tabs.
        nsPager.setOffscreenPageLimit(tabsList.length);
        setUpTabWithViewPager(nsTablayout, nsPager);
        hotelDetailToolbarSetup(destination);
    }

    public void moveFocusToRooms() {
        // Posting to the view's queue delays the call until pending layout work runs; the null
        // check happens at run time because the fragment may be gone by then.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (hotelDetailFragment != null)
                    hotelDetailFragment.moveFocusToRooms();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; cancelled searches change nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == RequestCodes.CODE_DESTINATION_SEARCH) {
            //triggered destination search screen;
            if (data.getStringExtra("TAG_DESTINATION_LOCATION") != null) {
                destination = data.getStringExtra("TAG_DESTINATION_LOCATION");
                hotelDetailToolbarSetup(destination);
                destinationId = data.getStringExtra("TAG_DESTINATION_ID");
            }

            // This local shadows the appContext field, which is reached as this.appContext further
            // down.
            SearchContext appContext = new SearchContext(rootActivity);
            // Same destination with the same id, or an id of "-1", resets the detail page's search
            // button and shows neighbourhoods; any other result marks the button for update and
            // hides them.
            if (appContext.getDestination().equals(destination) &&
                    (appContext.getDestinationId().equals(destinationId) ||
                            destinationId.equals("-1"))) {
                ((HotelDetailFragment) adapter.getRegisteredFragment(0)).resetSearchButton();
                appContext.setNeighbourhoodsHidden(false);
            } else {
                ((HotelDetailFragment) adapter.getRegisteredFragment(0)).updateSearchButton();
                appContext.setNeighbourhoodsHidden(true);
            }

            // A pending created-trips check is cleared once the created city no longer matches the
            // temporary destination id.
            if(this.appContext.getCreatedTripsCheckStatus() &&
                    !this.appContext.getCreatedCityId().equals(appContext.getTempDestinationId())){
                this.appContext.setCreatedTripsCheckStatus(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseAnalyticsTrack firebaseAnalyticsTrack = FirebaseAnalyticsTrack.getInstance(getContext());
        // Reports this screen to analytics each time the view is created.
        firebaseAnalyticsTrack.setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.HOTEL_DETAILS_TAB_FRAGMENT));

        mView = inflater.inflate(R.layout.tab_layout_hotel, container, false);
        // Without arguments, destination and openedFor stay null and bookmark mode stays off.
        if (getArguments() != null) {
            destination = getArguments().getString("destination");
            args = getArguments();
            openedFor = getArguments().getString("bookMarked");
            isBookMarked = openedFor != null && openedFor.equals(RequestCodes.SCREEN_LIST.BOOKMARK_VIEW.name());
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener and detaching the adapter before nulling the child fragments stops
        // tab callbacks from reaching a destroyed view.
        nsTablayout.removeOnTabSelectedListener(onTabSelectedListener);
        onTabSelectedListener = null;
        nsPager.setAdapter(null);

        compareFragment = null;
        hotelDetailFragment = null;
        if (rootActivity != null) rootActivity.disableRightNavListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only logs the child fragments and back stack depth; nothing extra is saved.
        Logr.d(getChildFragmentManager().getFragments().toString());
        Logr.d("BackStack count " + getChildFragmentManager().getBackStackEntryCount());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against mView, the view inflated in onCreateView.
        ButterKnife.bind(this, mView);
        activity = (AppCompatActivity) getActivity();
        // The host activity must be a NavigationActivity; both fields hold the same instance.
        rootActivity = (NavigationActivity) getActivity();
        appContext = new AppContext(getContext());
        // initTabList runs the first tab's selection handling, which needs rootActivity and
        // appContext, so both are assigned before it.
        initTabList();
        // Clearing the right button label here makes a later checkPreviousTextAndUpdate fall back
        // to the edit string.
        rootActivity.getToolbarRightBtn().setText("");
        rootActivity.getToolbarRightBtn().setTextColor(getResources().getColor(R.color.bblueColor));
        // The fragment instance is kept across configuration changes of the activity.
        setRetainInstance(true);
    }

    public void refreshCompares() {
        if (compareFragment != null)
            compareFragment.initViews();
        // Subscribers to the default EventBus are told to refresh compared hotels even when no
        // compare fragment exists.
        EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_COMPARED_HOTEL, true));
    }

    public void refreshRoomsList(String selectedDate) {
        if (hotelDetailFragment != null)
            hotelDetailFragment.refreshRooms(selectedDate);
    }

    //forward to the payments fragment if it is visible
    public void retrivePaymentIntent() {
        PaymentsFragment paymentsFragment = (PaymentsFragment) rootActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (paymentsFragment != null && paymentsFragment.isVisible())
            paymentsFragment.retrivePaymentIntent();
    }

    /**
     * Has effect only if set before the hotel tab is next selected.
     */
    public void setBookedHotel(boolean bookedHotel) {
        isBookedHotel = bookedHotel;
    }

    public void setCompareBadge(int count, boolean animate) {
        changeCompareBadgeCount(count, animate);
    }

    public void setCurrentTab(int position) {
        // Moves the pager with a smooth scroll; because the tabs are linked to the pager, this
        // also selects the tab and runs the selection handler.
        nsPager.setCurrentItem(position, true);
    }

    public void showHotelDetailView(boolean showRoomView) {
        if (hotelDetailFragment == null)
            return;
        Logr.e("Showing hotel details view");
        // The bookmark or plain detail screen name is written first; a REBOOK opening then
        // overwrites it through the field's AppContext.
        if (isBookMarked) {
            AppContext context = new AppContext(activity);
            context.setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL_BOOKMARK.name());
        } else {
            AppContext context = new AppContext(activity);
            context.setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
        }

        if (openedFor != null && (openedFor.equals(RequestCodes.SCREEN_LIST.REBOOK.name()))) {
            appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.REBOOK.name());
        }
        hotelDetailFragment.showHotelDetailContainer();

        if (showRoomView) {
            // New room data is displayed only on request; the container is shown either way.
            hotelDetailFragment.displayNewRoomsData();
        }

        ((CompareFragment)adapter.getRegisteredFragment(1)).refeshCurrency();
    }

    public void startRoomFetching() {
        if (hotelDetailFragment != null)
            hotelDetailFragment.setupHotelRooms();
    }

    /**
     * The label is compared case-insensitively: edit becomes done, and any other text, including
     * done, becomes edit.
     */
    public void toolbarEditButtonClick() {
        CustomTextView tvToolbarRightText = rootActivity.getToolbarRightBtn();
        tvToolbarRightText.setTextColor(getResources().getColor(R.color.bblueColor));
        String text = tvToolbarRightText.getText().toString();
        tvToolbarRightText.setText(
                text.equalsIgnoreCase(getString(R.string.edit)) ? getString(R.string.string_done_camel) : getString(R.string.edit)
        );
        //toggle delete selection in the compare fragment
        CompareFragment compareFragment = (CompareFragment) adapter.getRegisteredFragment(1);
        compareFragment.selectHotelsTodelete();
    }
}
