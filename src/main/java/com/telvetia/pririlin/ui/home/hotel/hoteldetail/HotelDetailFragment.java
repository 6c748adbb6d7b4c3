/*
 * Builds the hotel detail page from a HotelDetailResponse. The response either arrives in the
 * arguments or is loaded through HotelDetailLocalDataSource, and setHotelDetails fills the header,
 * photos, description, amenities, ratings, map and rooms from it. The search header keeps its own
 * edited dates and occupancy. updateHeaderUI compares them with the snapshot initSearchHeader took
 * and lights or resets the search button, and onSearchClicked commits them to SearchContext.
 * Data-source callbacks return through runOnUiThread and check view fields for null first, because
 * onDestroyView unbinds the views. Booking steps replace the detail inside fragment_container, and
 * showHotelDetailContainer brings the detail back.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotelsearch.SearchContextBean;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.GuestAfterLoginFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.GuestInfoFlowFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.PostBookingFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.MapActivity;
import com.telvetia.pririlin.ui.home.occupancy.OccupancyActivity;
import com.telvetia.pririlin.ui.home.payments.PaymentMethodsFragment;
import com.telvetia.pririlin.ui.home.payments.PaymentsFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.ForgotPassword;
import com.telvetia.pririlin.ui.user.LoginFragment;
import com.telvetia.pririlin.ui.user.RegisterFragment;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 0 of HotelDetailTabFragment: the search header, photos, description, amenities, ratings,
 * the "getting there" map and the rooms. The booking steps are shown in fragment_container in
 * place of the detail, through addBookingFragment.
 */
public class HotelDetailFragment extends Fragment {
    RecyclerView roomRecyclerView;
    GridView mAmenitiesGridView;
    TextView descriptionText;
    LinearLayout hotelDetailLayout;
    FrameLayout mapContainerLayout;
    LinearLayout hotelRatingView;
    NestedScrollView detailScrollView;
    View mapOverlay;
    TextView mCheckInDateTxtView;
    TextView mCheckOutDateTxtView;
    TextView mNumRoomsTxtView;
    TextView mNumAdultTxtView;
    TextView mNumChildTxtView;
    ImageView adultIcon;
    ImageView childIcon;
    LinearLayout searchHotel;
    TextView hotelName;
    RatingBar hotelStarRating;
    ViewPager ivHotelImagePager;
    ConstraintLayout hotelBlankImage;
    ImageView ivIconGallery;
    TextView hotelAddress;
    RelativeLayout imageSliderView;
    TextView previousBtn;
    TextView nextBtn;
    TextView number;
    LinearLayout knowHotelBetterContent;
    LinearLayout roomLoadingIndicator;
    View amenitiesUnderline;
    TextView amenityHeader;
    TextView gettingThere;
    TextView knowHotelHeader;
    TextView readMoreLess;
    LinearLayout hotelTopRating;
    ShimmerFrameLayout shimmerSearch;
    RecyclerView bbRatingRecyclerView;
    LinearLayout bbRatingView;
    ImageView bbProviderIcon;
    LinearLayout moreRatingsView;
    ImageView bbRatingImageView;
    ImageView bbRatingTopIcon;
    TextView bbRatingTopValue;
    TextView bbRatingValue;
    LinearLayout linearFullyBooked;
    View roomsUpperline;
    View roomsUnderline;
    View getToKnowUnderline;
    LinearLayout hotelDetailContainer;
    FrameLayout flHotelHeader;
    FrameLayout fragmentContainer;
    View hotelToastPinView;
    FrameLayout tripAdvisorContainer;
    FrameLayout trustYouContainer;
    ImageView tripAdvisorIcon;
    ImageView trustYouIcon;

    /**
     * Set from the SHOULD_REFRESH_ON_TIMEOUT argument (bookmark and rebook views): a Book Now on
     * an expired search reloads the room instead of booking.
     */
    public boolean shouldRefreshDetailOnTimeout = false;

    private NavigationActivity activity;
    /**
     * The response being shown. setupHotelRooms and refreshRoomsFromPreBooking replace its room
     * groups in place, and displayNewRoomsData always builds the list from this object.
     */
    private HotelDetailResponse hotel;
    private String hotelId;
    private String roomId;
    /**
     * This is the raw "bookMarked" argument. A null value means the page was opened from a hotel
     * list, and onSearchClicked uses that to decide between going back and opening a new list.
     */
    private String openedFor;
    private boolean isBookmarked;
    private RoomsParentAdapter roomsParentAdapter;
    /**
     * Set by the booking confirmation after a price check. While true, refreshRoomsFromPreBooking
     * reloads the cached room prices.
     */
    private boolean prePreBookApiCalled;
    /**
     * A pending request to scroll to the rooms. It is kept until the room adapter and scroll view
     * exist.
     */
    private boolean focusRooms;
    /**
     * True while the header differs from the search on screen. Search clicks do nothing while it
     * is false.
     */
    private boolean contextChanged;
    private boolean showLongDescription;
    private SearchContext searchContext;
    /**
     * A snapshot of the searched destination, dates and rooms, taken when the view is created.
     * Edits in the header are compared against it.
     */
    private SearchContextBean searchContextBean;
    /**
     * Epoch-millisecond strings edited in the header. They stay local to this fragment until
     * onSearchClicked writes them to SearchContext.
     */
    private String checkInDateValue = "";
    private String checkOutDateValue = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not a NavigationActivity, because
        // the fragment relies on its progress dialog, back-button and fragment helpers.
        activity = (NavigationActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            hotelId = args.getString("hotelId");
            roomId = args.getString("roomId");
            openedFor = args.getString("bookMarked");
            // True only for the exact BOOKMARK_VIEW name. It is passed to RoomsParentAdapter.
            isBookmarked = RequestCodes.SCREEN_LIST.BOOKMARK_VIEW.name().equals(openedFor);
            shouldRefreshDetailOnTimeout = args.getBoolean("SHOULD_REFRESH_ON_TIMEOUT", false);
            hotel = args.getParcelable("HOTEL_OBJECT");
        }
        return inflater.inflate(R.layout.fragment_hotel_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The search context must exist before initSearchHeader and any header update, since both
        // read and write it.
        searchContext = new SearchContext(activity);
        mapOverlay.setOnClickListener(v -> openMap());
        initSearchHeader();
        // A hotel passed in the arguments is shown without loading. The id is loaded only when no
        // object came with it.
        if (hotel != null) {
            setHotelDetails(hotel);
        } else if (hotelId != null) {
            getHotelDetails(hotelId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Dropping the adapter turns refreshRooms, refreshRoomsFromPreBooking and moveFocusToRooms
        // into no-ops until the rooms are shown again.
        roomsParentAdapter = null;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_in_view:
                openCalendarPicker(RequestCodes.CODE_CHECKIN, false);
                break;
            case R.id.check_out_view:
                openCalendarPicker(RequestCodes.CODE_CHECKOUT, false);
                break;
            case R.id.num_rooms_view:
                Intent intent = new Intent(activity, OccupancyActivity.class);
                intent.putExtra("TAG_SCREEN_NAME", RequestCodes.SCREEN_LIST.HOTEL_DETAIL);
                startActivityForResult(intent, RequestCodes.CODE_OCCUPANCY);
                break;
            case R.id.search_hotels:
                onSearchClicked();
                break;
            case R.id.icon_gallery:
                openImageSlider();
                break;
            case R.id.previousBtn:
                // The pager wraps around. With 5 images, previous from the first goes to index 4,
                // and next from index 4 goes back to 0.
                if (ivHotelImagePager.getAdapter() == null) return;
                int previous = ivHotelImagePager.getCurrentItem() - 1;
                ivHotelImagePager.setCurrentItem(previous < 0 ? ivHotelImagePager.getAdapter().getCount() - 1 : previous);
                break;
            case R.id.nextBtn:
                if (ivHotelImagePager.getAdapter() == null) return;
                int next = ivHotelImagePager.getCurrentItem() + 1;
                ivHotelImagePager.setCurrentItem(next >= ivHotelImagePager.getAdapter().getCount() ? 0 : next);
                break;
            case R.id.tv_readmore_less:
                // Flips between the short and long description, and setDescription redraws the
                // text and the button label.
                showLongDescription = !showLongDescription;
                setDescription();
                break;
        }
    }

    /**
     * Handles the check-in, check-out and occupancy results; a check-in that pushes check-out on
     * opens the check-out picker next.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the header as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case RequestCodes.CODE_CHECKIN:
            case RequestCodes.CODE_CHECKOUT:
                // The calendar returns string extras. Check-in is present only after a check-in
                // pick, while check-out is always present, so each value is taken only when
                // present.
                if (data.getStringExtra("CHECKIN_DATE") != null) checkInDateValue = data.getStringExtra("CHECKIN_DATE");
                if (data.getStringExtra("CHECKOUT_DATE") != null) checkOutDateValue = data.getStringExtra("CHECKOUT_DATE");
                updateHeaderUI();
                // After a check-in pick moves check-out, the check-out picker opens at once so the
                // user can confirm the new end date.
                if (requestCode == RequestCodes.CODE_CHECKIN && data.getBooleanExtra("OPEN_CHECKOUT", false))
                    openCalendarPicker(RequestCodes.CODE_CHECKOUT, true);
                break;
            case RequestCodes.CODE_OCCUPANCY:
                // Occupancy is not in the result; updateHeaderUI reads the room list again from
                // SearchContextRooms.
                updateHeaderUI();
                break;
        }
    }

    /**
     * Shows a booking step in fragment_container, in place of the detail. The two flags are passed
     * on to the login, register and forgot-password steps as "from hotel booking" and "from guest
     * flow". Steps: 0 booking confirmation, 1 register, 2 login, 3 guest details, 4 guest details
     * of a logged-in user, 5 booking done, 6 new card, 7 saved cards, 8 forgot password.
     */
    public void addBookingFragment(int requestCode, boolean fromHotelBooking, boolean fromGuestFlow, Bundle bundle) {
        Fragment fragment;
        switch (requestCode) {
            case RequestCodes.CODE_OPEN_HOTEL_BOOKING:
                fragment = activity.getHotelBookingFragment();
                break;
            case RequestCodes.CODE_OPEN_REGISTRATION:
                fragment = RegisterFragment.newInstance(true, fromHotelBooking, fromGuestFlow, bundle);
                break;
            case RequestCodes.CODE_OPEN_LOGIN_FRAGMENT:
                fragment = LoginFragment.newInstance(true, fromHotelBooking, fromGuestFlow, bundle);
                break;
            case RequestCodes.CODE_OPEN_GUEST_FRAG:
                fragment = GuestInfoFlowFragment.newInstance();
                break;
            case RequestCodes.CODE_OPEN_GUEST_AFTER_FRAG:
                fragment = new GuestAfterLoginFragment();
                break;
            case RequestCodes.CODE_OPEN_POST_BOOKING:
                fragment = new PostBookingFragment();
                break;
            case RequestCodes.CODE_OPEN_PAYMENTS:
                fragment = new PaymentsFragment();
                break;
            case RequestCodes.CODE_OPEN_SAVED_CARDS:
                fragment = new PaymentMethodsFragment();
                break;
            case RequestCodes.CODE_OPEN_FORGOT_PASSWORD:
                fragment = ForgotPassword.newInstance(true, fromHotelBooking, fromGuestFlow, bundle);
                break;
            default:
                return;
        }
        // The bundle is attached only to a fragment that has no arguments yet and is not added. A
        // reused hotel booking fragment therefore keeps the arguments it got first.
        if (bundle != null && fragment.getArguments() == null && !fragment.isAdded())
            fragment.setArguments(bundle);
        // With the views gone, the container swap is skipped, but the transaction below still
        // runs.
        if (hotelDetailContainer != null) {
            hotelDetailContainer.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The slide-in animation is used only when arriving from the hotel booking step.
        if (fromHotelBooking)
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        // The class's simple name is used as the tag, so one step of each kind is findable by
        // name. commitAllowingStateLoss lets this run after the state is saved, at the cost of
        // losing the change if the activity is restored.
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        activity.enableBackButton();
    }

    public void showHotelDetailContainer() {
        if (hotelDetailContainer == null) return;
        // The booking step stays in fragment_container and is only hidden, so it is not removed
        // from the fragment manager.
        fragmentContainer.setVisibility(View.GONE);
        hotelDetailContainer.setVisibility(View.VISIBLE);
    }

    public boolean isHotelDetailContainerVisible() {
        return hotelDetailContainer != null && hotelDetailContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Loads the hotel (cache first, then the backend) and shows it.
     */
    public void getHotelDetails(String hotelId) {
        this.hotelId = hotelId;
        // The callbacks may arrive off the UI thread, so every view change is posted back with
        // runOnUiThread.
        new HotelDetailLocalDataSource(activity).getHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                activity.runOnUiThread(() -> setHotelDetails(hotelDetailResponse));
            }

            @Override
            public void onDataNotAvailable() {
                activity.runOnUiThread(() -> new AppToast(activity).show(activity.getString(R.string.check_network_connection), 2));
            }
        }, hotelId);
    }

    /**
     * Reloads a bookmarked or rebooked room from the backend, which starts a fresh search for it,
     * so that Book Now can go ahead.
     */
    public void refreshDetails() {
        activity.showProgressDialog(activity.getString(R.string.confirming_room_availability));
        HotelDetailLocalDataSource localDataSource = new HotelDetailLocalDataSource(activity);
        // The cached detail is deleted first, so the following load cannot return the stale copy.
        localDataSource.deleteHotelDetails(hotelId);
        localDataSource.getBookmarkedHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                activity.runOnUiThread(() -> {
                    activity.hideProgressDialog();
                    // The search timestamp is stored even when the view is already gone. The
                    // detail is redrawn only while the container is still bound.
                    searchContext.setLastHotelSearchTs(System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY);
                    if (hotelDetailContainer != null) setHotelDetails(hotelDetailResponse);
                });
            }

            @Override
            public void onDataNotAvailable() {
                activity.runOnUiThread(() -> {
                    activity.hideProgressDialog();
                    new AppToast(activity).show(activity.getString(R.string.check_network_connection), 2);
                });
            }
        }, hotelId, roomId);
    }

    /**
     * Fetches the hotel's rooms for the current search and shows them.
     */
    public void setupHotelRooms() {
        // Nothing happens without a hotel id or after the views are unbound.
        if (hotelId == null || roomLoadingIndicator == null) return;
        roomLoadingIndicator.setVisibility(View.VISIBLE);
        linearFullyBooked.setVisibility(View.GONE);
        new HotelDetailLocalDataSource(activity).getHotelRoomInfo(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                activity.runOnUiThread(() -> {
                    // The fresh room groups go into the held hotel, and the list is then rebuilt
                    // from that object.
                    if (hotel != null) hotel.setRoomPackageGroups(hotelDetailResponse.getRoomPackageGroups());
                    displayNewRoomsData();
                });
            }

            @Override
            public void onDataNotAvailable() {
                activity.runOnUiThread(() -> {
                    // If the views are gone by the time the failure arrives, nothing is shown.
                    // Otherwise the failure shows the fully-booked notice.
                    if (roomLoadingIndicator == null) return;
                    roomLoadingIndicator.setVisibility(View.GONE);
                    linearFullyBooked.setVisibility(View.VISIBLE);
                });
            }
        }, hotelId);
    }

    public void forceRefreshRooms() {
        setupHotelRooms();
    }

    /**
     * Rebuilds the room list from the hotel held here, with the current currency rate.
     */
    public void displayNewRoomsData() {
        // roomLoadingIndicator and linearFullyBooked are bound with the same view as
        // roomRecyclerView, so this one check covers them too.
        if (roomRecyclerView == null || hotel == null) return;
        roomLoadingIndicator.setVisibility(View.GONE);
        List<HotelDetailResponse.RoomPackageGroup> groups = hotel.getRoomPackageGroups();
        // A null or empty group list shows the fully-booked notice instead of the list.
        if (groups == null || groups.isEmpty()) {
            roomRecyclerView.setVisibility(View.GONE);
            linearFullyBooked.setVisibility(View.VISIBLE);
            return;
        }
        linearFullyBooked.setVisibility(View.GONE);
        roomRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so the compare and bookmark marks are taken again
        // from the current hotel.
        roomsParentAdapter = new RoomsParentAdapter(this, activity, hotel, isBookmarked);
        roomRecyclerView.setAdapter(roomsParentAdapter);
        // A scroll requested before the rooms existed runs now.
        if (focusRooms) moveFocusToRooms();
    }

    /**
     * Called after a room left the compare list: the rooms are marked again.
     */
    public void refreshRooms(String roomId) {
        // getComparedList(true, ...) is the same call refreshRoomsFromPreBooking makes. It does
        // nothing before the rooms are shown.
        if (roomsParentAdapter != null)
            roomsParentAdapter.getComparedList(true, roomRecyclerView);
    }

    /**
     * Called when the booking confirmation bookmarks or compares a room. After a price check the
     * cached room prices are read again.
     */
    public void refreshRoomsFromPreBooking(String roomId) {
        if (roomsParentAdapter == null) return;
        roomsParentAdapter.getComparedList(true, roomRecyclerView);
        roomsParentAdapter.refreshBookmarkedList(roomRecyclerView);
        // Prices are reloaded only after a price check. When the cache has nothing, the failure
        // callback is empty and the current list stays.
        if (prePreBookApiCalled) {
            new HotelDetailLocalDataSource(activity).getHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
                @Override
                public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                    activity.runOnUiThread(() -> {
                        // The old groups stay when the reloaded response has none.
                        if (hotel != null && hotelDetailResponse.getRoomPackageGroups() != null)
                            hotel.setRoomPackageGroups(hotelDetailResponse.getRoomPackageGroups());
                        displayNewRoomsData();
                    });
                }

                @Override
                public void onDataNotAvailable() {
                }
            }, hotelId);
        }
    }

    public void setPrePreBookApiCalled(boolean prePreBookApiCalled) {
        this.prePreBookApiCalled = prePreBookApiCalled;
    }

    public void moveFocusToRooms() {
        // The flag is set before the check, so a call made before the rooms exist scrolls later
        // from displayNewRoomsData. It is cleared only once a scroll is scheduled.
        focusRooms = true;
        if (detailScrollView == null || roomsParentAdapter == null) return;
        focusRooms = false;
        // Posting waits for layout, so roomsUpperline has its measured top. The view may be gone
        // by then, hence the null check.
        detailScrollView.post(() -> {
            if (detailScrollView != null) detailScrollView.smoothScrollTo(0, roomsUpperline.getTop());
        });
    }

    /**
     * Marks the search as changed: the search button turns blue and shimmers.
     */
    public void updateSearchButton() {
        // The flag is set even without views, so a later search click still runs the edited
        // search.
        contextChanged = true;
        if (shimmerSearch == null) return;
        shimmerSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorBlue));
        searchContext.setEnableSearch(true);
        shimmerSearch.startShimmerAnimation();
        TargetTooltip.dismissTooltip();
        // The tooltip appears for 3000 ms, and only while AppContext reports the hotel detail as
        // the current screen.
        if (RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name().equals(new AppContext(activity).getCurrentScreen()))
            TargetTooltip.showWithoutOverLay(activity, activity.getString(R.string.updating_search_results), hotelToastPinView, Gravity.BOTTOM, 3000);
    }

    public void resetSearchButton() {
        // Clearing the flag makes search clicks no-ops until the header differs again.
        contextChanged = false;
        if (shimmerSearch == null) return;
        shimmerSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorGrey));
        searchContext.setEnableSearch(false);
        shimmerSearch.stopShimmerAnimation();
    }

    private void initSearchHeader() {
        checkInDateValue = searchContext.getCheckInDate();
        checkOutDateValue = searchContext.getCheckOutDate();
        SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
        List<Room> rooms = searchContextRooms.getSearchedRoomDeatils();
        // The editable rooms are used when no searched rooms were saved, so the snapshot matches
        // the header on first view.
        if (rooms == null) rooms = searchContextRooms.getRoomDeatils();
        searchContextBean = new SearchContextBean(searchContext.getDestination(), searchContext.getDestinationId(),
                checkInDateValue, checkOutDateValue, rooms);
        updateHeaderUI();
    }

    /**
     * Shows the dates and the room, adult and child counts being edited, and lights the search
     * button when they differ from the search on screen.
     */
    private void updateHeaderUI() {
        SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
        List<Room> rooms = searchContextRooms.getRoomDeatils();
        // With no stored rooms, the search context is reset to defaults and the rooms are read
        // again. The loop below therefore expects a non-null list after this.
        if (rooms == null) {
            searchContext.setDefault();
            rooms = searchContextRooms.getRoomDeatils();
        }
        int adults = 0;
        int kids = 0;
        // Counts are summed over all rooms. For example, two rooms with 2 adults and 1 child and
        // with 1 adult show 3 adults, 1 child and "2" with the plural rooms label.
        for (Room room : rooms) {
            adults += room.getAdultCount();
            kids += room.getKidCount();
        }
        mNumRoomsTxtView.setText(ConvertNumerials.numerialConversion(activity, String.valueOf(rooms.size())) + " "
                + getString(rooms.size() > 1 ? R.string.num_rooms : R.string.num_room));
        mNumAdultTxtView.setText(ConvertNumerials.numerialConversion(activity, String.valueOf(adults)));
        mNumChildTxtView.setText(ConvertNumerials.numerialConversion(activity, String.valueOf(kids)));
        // Dates are shown only when both are set. Long.parseLong throws NumberFormatException if
        // either holds something that is not a number.
        if (!checkInDateValue.isEmpty() && !checkOutDateValue.isEmpty()) {
            mCheckInDateTxtView.setText(DateUtils.getDateFromMillis(Long.parseLong(checkInDateValue)));
            mCheckOutDateTxtView.setText(DateUtils.getDateFromMillis(Long.parseLong(checkOutDateValue)));
        }
        // Any change in room, adult or child counts, or in either date, against the snapshot
        // lights the search button. Matching values reset it.
        if (!searchContextBean.isRoomEquals(adults, kids, rooms.size())
                || !searchContextBean.getCheckInDate().equals(checkInDateValue)
                || !searchContextBean.getCheckOutDate().equals(checkOutDateValue)) {
            updateSearchButton();
        } else {
            resetSearchButton();
        }
    }

    private void openCalendarPicker(int checkInOut, boolean openCheckOut) {
        AppContext appContext = new AppContext(activity);
        Class<?> picker = CalendarActivity.class;
        // The Hebrew, Ethiopic and Buddhist pickers are used only in developer mode and on API 24
        // or later. Any other setting keeps the Gregorian CalendarActivity.
        if (appContext.getDeveloperMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String calendar = appContext.getSelectedCalendar();
            if (calendar.equals(getString(R.string.hebrew))) picker = CalendarHebrewActivity.class;
            else if (calendar.equals(getString(R.string.ethiopic))) picker = CalendarEthiopicActivity.class;
            else if (calendar.equals(getString(R.string.buddhist))) picker = CalendarBuddhistActivity.class;
        }
        Intent intent = new Intent(activity, picker);
        intent.putExtra("TAG_SCREEN_NAME", RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
        // The picker must not write SearchContext. Header edits stay local until the user
        // searches.
        intent.putExtra("TAG_UPDATE_CONTEXT", false);
        intent.putExtra("TAG_CHECK_IN_OUT", checkInOut);
        // Empty values are left out, so the picker falls back to today and the day after check-in.
        if (!checkInDateValue.isEmpty()) intent.putExtra("CHECKIN_DATE", Long.valueOf(checkInDateValue));
        if (!checkOutDateValue.isEmpty())
            intent.putExtra("CHECKOUT_DATE", Long.valueOf(openCheckOut ? checkInDateValue : checkOutDateValue));
        intent.putExtra("TITLE_ID", checkInOut == RequestCodes.CODE_CHECKIN ? R.string.string_check_in : R.string.string_check_out);
        // The request code is the check-in or check-out code itself, which onActivityResult
        // switches on.
        startActivityForResult(intent, checkInOut);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Runs the edited search. With a hotel list behind this screen the list searches again on the
     * way back; otherwise a new list is opened.
     */
    private void onSearchClicked() {
        // A search with unchanged values does nothing.
        if (!contextChanged) return;
        // Both the live and the temporary dates are written, and the edited rooms become the
        // searched rooms. The next snapshot then matches what was searched.
        searchContext.setCheckInDate(checkInDateValue);
        searchContext.setCheckOutDate(checkOutDateValue);
        searchContext.setTempCheckInDate(checkInDateValue);
        searchContext.setTempCheckOutDate(checkOutDateValue);
        SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
        searchContextRooms.setSearchedRoomDeatils(searchContextRooms.getRoomDeatils());
        resetSearchButton();
        // When the page came from a list, the list searches again and this page is left. Otherwise
        // pending jobs are cancelled, the map is cleared and a fresh list tab opens with empty
        // arguments.
        if (openedFor == null) {
            activity.updateList();
            activity.handleBackButton();
        } else {
            BbJobManager.cancelAllJobs();
            activity.getMapViewFragment().clearMapValues();
            Fragment tabFragment = activity.getHotelListTabFragment(true);
            tabFragment.setArguments(new Bundle());
            activity.fragmentTransaction(tabFragment, false, true);
        }
    }

    private void setHotelDetails(HotelDetailResponse hotelDetailResponse) {
        // This is skipped when the views are gone or there is no response, so a late callback
        // cannot touch unbound views.
        if (hotelDetailContainer == null || hotelDetailResponse == null) return;
        hotel = hotelDetailResponse;
        // An id in the response replaces the one from the arguments, so room reloads and map and
        // bookmark calls use the response's hotel.
        if (hotel.getHotelId() != null) hotelId = hotel.getHotelId();
        hotelName.setText(hotel.getHotelName());
        hotelAddress.setText(hotel.getAddress());
        setStarRating();
        setRating(bbRatingTopIcon, bbRatingTopValue, hotel.getUserRating());
        setImages();
        setDescription();
        setAmenities();
        setRatings();
        setMap();
        // Rooms are fetched separately only when the response came without room groups.
        if (hotel.getRoomPackageGroups() == null || hotel.getRoomPackageGroups().isEmpty()) {
            setupHotelRooms();
        } else {
            displayNewRoomsData();
        }
    }

    private void setStarRating() {
        try {
            // For example, "3.5" gives 4 stars with 3.5 filled, and "0" gives 1 star with none
            // filled. A null or non-numeric value leaves an empty bar.
            float stars = Float.parseFloat(hotel.getStarRating());
            hotelStarRating.setNumStars(Math.max(1, Math.round(stars)));
            hotelStarRating.setRating(stars);
        } catch (NumberFormatException | NullPointerException e) {
            hotelStarRating.setRating(0);
        }
    }

    /**
     * The rating drawable is looked up by name (rating_3_5 for 3.5), with a dot as the decimal
     * separator whatever the locale.
     */
    private void setRating(ImageView icon, TextView value, String rating) {
        try {
            // The value is rounded to one decimal and commas become dots, so 3.46 becomes "3.5" in
            // any locale. A null or non-numeric rating falls back to rating_0 and "0".
            String ratingKey = String.format("%.1f", Float.valueOf(rating)).replace(",", ".");
            icon.setImageResource(getResources().getIdentifier(BbRatingView.getRatingImageRes(ratingKey), "drawable", activity.getPackageName()));
            value.setText(ConvertNumerials.decimalConversion(activity, ratingKey));
        } catch (NumberFormatException | NullPointerException e) {
            icon.setImageResource(R.drawable.rating_0);
            value.setText(ConvertNumerials.numerialConversion(activity, "0"));
        }
    }

    private void setImages() {
        final List<HotelDetailResponse.Image> images = hotel.getImages();
        if (images == null || images.isEmpty()) {
            hotelBlankImage.setVisibility(View.VISIBLE);
            imageSliderView.setVisibility(View.GONE);
            return;
        }
        hotelBlankImage.setVisibility(View.GONE);
        imageSliderView.setVisibility(View.VISIBLE);
        ivHotelImagePager.setAdapter(new SmallPagerSliderAdapter(activity, images));
        // Old listeners are removed so that repeated calls do not stack page counters.
        ivHotelImagePager.clearOnPageChangeListeners();
        ivHotelImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the first image reads "1 / 5" when there are 5.
                setImageNumber(position, images.size());
            }
        });
        setImageNumber(0, images.size());
    }

    private void setImageNumber(int position, int count) {
        number.setText(ConvertNumerials.conversionSlash(activity, String.format("%d / %d", position + 1, count)));
    }

    private void openImageSlider() {
        if (hotel == null || hotel.getImages() == null || hotel.getImages().isEmpty()) return;
        Intent intent = new Intent(activity, ImageSliderActivity.class);
        intent.putParcelableArrayListExtra("images", hotel.getImages());
        // The slider opens on the image currently shown in the small pager.
        intent.putExtra("CURRENT_ITEM_INDEX", ivHotelImagePager.getCurrentItem());
        intent.putExtra("hotelName", hotel.getHotelName());
        startActivity(intent);
    }

    /**
     * The short description is shown first; read more switches to the long one.
     */
    private void setDescription() {
        String shortDescription = hotel.getShortDescription();
        String longDescription = hotel.getLongDescription();
        // The long text counts only when it is valid and differs from the short one. When only the
        // long text exists, it is shown without a toggle. When both exist, the short text shows
        // until read more is pressed.
        boolean hasLong = StringUtils.validData(longDescription) && !longDescription.equals(shortDescription);
        if (!StringUtils.validData(shortDescription) && !hasLong) {
            knowHotelHeader.setVisibility(View.GONE);
            getToKnowUnderline.setVisibility(View.GONE);
            knowHotelBetterContent.setVisibility(View.GONE);
            return;
        }
        knowHotelHeader.setVisibility(View.VISIBLE);
        getToKnowUnderline.setVisibility(View.VISIBLE);
        knowHotelBetterContent.setVisibility(View.VISIBLE);
        boolean showLong = hasLong && (showLongDescription || !StringUtils.validData(shortDescription));
        descriptionText.setText(showLong ? longDescription : shortDescription);
        readMoreLess.setVisibility(hasLong && StringUtils.validData(shortDescription) ? View.VISIBLE : View.GONE);
        // The label follows the toggle even while the button is hidden.
        readMoreLess.setText(showLongDescription ? R.string.show_less : R.string.show_more);
    }

    /**
     * Amenity codes are matched to the names and icons of the amenities arrays; an unknown code
     * keeps its own name with the empty icon.
     */
    private void setAmenities() {
        List<Amenities> amenities = hotel.getAmenities();
        boolean none = amenities == null || amenities.isEmpty();
        amenityHeader.setVisibility(none ? View.GONE : View.VISIBLE);
        amenitiesUnderline.setVisibility(none ? View.GONE : View.VISIBLE);
        mAmenitiesGridView.setVisibility(none ? View.GONE : View.VISIBLE);
        // An empty amenity list only hides the section, and no adapter is set.
        if (none) return;
        String[] items = getResources().getStringArray(R.array.amenities_items);
        String[] keys = getResources().getStringArray(R.array.amenities_key);
        TypedArray icons = getResources().obtainTypedArray(R.array.hotel_detail_amenities_icons);
        List<Amenities> list = new ArrayList<>();
        for (Amenities amenity : amenities) {
            // One index is used for keys, names and icons, so the three resource arrays must stay
            // in the same order. An unknown code keeps the backend name with the empty icon.
            int index = StringUtils.returnIndexOfItem(keys, amenity.getCode());
            if (index == -1) {
                list.add(new Amenities(amenity.getCode(), amenity.getName(), R.drawable.empty_amenity_icon, R.drawable.empty_amenity_icon, false));
            } else {
                int icon = icons.getResourceId(index, R.drawable.empty_amenity_icon);
                list.add(new Amenities(amenity.getCode(), items[index], icon, icon, false));
            }
        }
        // The TypedArray is recycled once every icon id has been read, as Android requires after
        // obtainTypedArray.
        icons.recycle();
        mAmenitiesGridView.setAdapter(new AmentiesGridAdaper(activity, list, false, R.layout.include_layout_amentites));
    }

    /**
     * The first provider's categories and the hotel's rating fill the top block; each provider the
     * hotel has gets its own tab fragment below.
     */
    private void setRatings() {
        ArrayList<HotelDetailResponse.RatingInfo> ratingInfos = hotel.getRatingInfo();
        if (ratingInfos == null || ratingInfos.isEmpty()) {
            hotelRatingView.setVisibility(View.GONE);
            return;
        }
        hotelRatingView.setVisibility(View.VISIBLE);
        setRating(bbRatingImageView, bbRatingValue, hotel.getUserRating());
        // Only the first rating entry's categories fill the top block. Other providers appear only
        // through their own fragments.
        ArrayList<HotelDetailResponse.CategoryRating> categories = ratingInfos.get(0).getCategoryRatings();
        if (categories != null && !categories.isEmpty()) {
            bbRatingRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            bbRatingRecyclerView.setNestedScrollingEnabled(false);
            bbRatingRecyclerView.setAdapter(new TrustYouAdapter(categories, activity, R.color.colorBlue));
            bbRatingView.setVisibility(View.VISIBLE);
        } else {
            bbRatingView.setVisibility(View.GONE);
        }
        boolean tripAdvisor = hasProvider(ratingInfos, "tripadvisor");
        // The provider name that decides the second container depends on Constants.SHOWTRUSTYOU.
        boolean trustYou = hasProvider(ratingInfos, Constants.SHOWTRUSTYOU ? "tripadvisor" : "trustyou");
        // The "more ratings" block shows when at least one provider container is shown.
        moreRatingsView.setVisibility(tripAdvisor || trustYou ? View.VISIBLE : View.GONE);
        addRatingProvider(tripAdvisor, tripAdvisorContainer, tripAdvisorIcon, new TripAdvisorRatingProvider(), ratingInfos);
        addRatingProvider(trustYou, trustYouContainer, trustYouIcon, new TrustYouRatingProvider(), ratingInfos);
    }

    private boolean hasProvider(List<HotelDetailResponse.RatingInfo> ratingInfos, String provider) {
        for (HotelDetailResponse.RatingInfo ratingInfo : ratingInfos) {
            // The match is exact and case-sensitive, and an entry with a null provider never
            // matches.
            if (provider.equals(ratingInfo.getRatingProvider())) return true;
        }
        return false;
    }

    private void addRatingProvider(boolean present, FrameLayout container, ImageView icon, Fragment provider,
                                   ArrayList<HotelDetailResponse.RatingInfo> ratingInfos) {
        // An absent provider only hides its container and icon, and no fragment is added for it.
        container.setVisibility(present ? View.VISIBLE : View.GONE);
        icon.setVisibility(present ? View.VISIBLE : View.GONE);
        if (!present) return;
        Bundle bundle = new Bundle();
        // The whole rating list is passed, so each provider fragment finds its own entry in it.
        bundle.putSerializable("ratingInfo", ratingInfos);
        provider.setArguments(bundle);
        // The child fragment manager replaces any earlier fragment in the same container, so
        // repeated calls keep one per provider.
        getChildFragmentManager().beginTransaction().replace(container.getId(), provider).commitAllowingStateLoss();
    }

    /**
     * The static map image of the hotel; a tap opens the full map with directions.
     */
    private void setMap() {
        HotelDetailResponse.Map map = hotel.getMap();
        boolean hasMap = map != null && StringUtils.validData(map.getLatitude()) && StringUtils.validData(map.getLongitude());
        gettingThere.setVisibility(hasMap ? View.VISIBLE : View.GONE);
        mapContainerLayout.setVisibility(hasMap ? View.VISIBLE : View.GONE);
        mapOverlay.setVisibility(hasMap ? View.VISIBLE : View.GONE);
        // Valid coordinates without an image URL still show the section and the clickable overlay,
        // just with an empty map area.
        if (!hasMap || !StringUtils.validData(map.getMapImageUrl())) return;
        ImageView mapImage = new ImageView(activity);
        mapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Earlier map images are removed so that repeated calls do not stack views.
        mapContainerLayout.removeAllViews();
        mapContainerLayout.addView(mapImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Picasso.get().load(map.getMapImageUrl()).placeholder(R.drawable.image_placeholder_transparent).into(mapImage);
    }

    private void openMap() {
        if (hotel == null || hotel.getMap() == null) return;
        try {
            // Coordinates that are not numbers are logged and no map opens.
            LatLng latLng = new LatLng(Double.parseDouble(hotel.getMap().getLatitude()), Double.parseDouble(hotel.getMap().getLongitude()));
            Intent intent = new Intent(activity, MapActivity.class);
            intent.putExtra("hotelName", hotel.getHotelName());
            intent.putExtra("hotelAddress", hotel.getAddress());
            intent.putExtra("KEY_CITY", hotel.getCity());
            intent.putExtra("LATLNG", latLng);
            // The zoom comes from the response and is passed unchanged to MapActivity.
            intent.putExtra("ZOOM_LEVEL", hotel.getMap().getZoom());
            startActivity(intent);
        } catch (NumberFormatException e) {
            Logr.e("Hotel map without coordinates", e);
        }
    }
}
