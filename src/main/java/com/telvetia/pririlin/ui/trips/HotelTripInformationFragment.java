/*
 * Shows the hotel booking for one city of a trip, with a city tab bar when the active trip has
 * several cities. Each city's hotel details are a JSON string that Gson decodes into a booking,
 * and setupHotelBookingInfo rebuilds the screen from it each time a city is picked. A booked city
 * gets a ViewPager that splits the current booking from other failed or cancelled bookings of that
 * city, plus a bottom action bar chosen by trip and booking status. An unbooked city offers a
 * hotel search: suggested dates go into SearchContext, and calendar pickers chain through
 * onActivityResult to the hotel list. Because many per-booking fields are shared, the call order
 * inside setupHotelBookingInfo matters.
 */
package com.telvetia.pririlin.ui.trips;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.calendar.SmartDateCalendarSelection;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.EventAction;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.ui.navigation.FAQActivity;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CaalendarBottomSheetFragment;
import com.telvetia.pririlin.utils.CalendarUtils;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.calendar.CalendarEvent;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.rey.material.app.Dialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The host activity must be a NavigationActivity because onCreate casts to it. If a target
 * fragment is set, it must be a TripsFragment1, because setupHotelBookingInfo casts it to report
 * the chosen city position back.
 */
public class HotelTripInformationFragment extends Fragment {
    /**
     * Pages are built in setTripImageViewPager. When the current booking is Confirmed or Pending
     * it is the first page on its own, and any other failed or cancelled bookings of the same city
     * form the last page.
     */
    @Bind(R.id.hotel_detail_image_pager)
    ViewPager hotelDetailImagePager;

    /**
     * Bottom action bar. Its tab positions are mapped to actions by the proceedWithTabSelection
     * methods, so the order of entries in the string arrays chosen in setUpBottomTabs must match
     * those switch statements.
     */
    @Bind(R.id.itinerary_tabs)
    TabLayout bottomNavigation;

    /**
     * Tapping it moves the pager to page 1. The page-change listener then restyles both buttons
     * and hides the bottom bar.
     */
    @Bind(R.id.cancelled_bookings)
    Button cancelledBookings;

    /**
     * Tapping it moves the pager back to page 0, which restores the confirmed styling and shows
     * the bottom bar again.
     */
    @Bind(R.id.confirmed_bookings)
    Button confirmedBookings;

    /**
     * Container of the bottom bar. setUpBottomTabs hides it when the current booking is failed or
     * cancelled and other such bookings exist for the city.
     */
    @Bind(R.id.layout_tabs)
    LinearLayout bottomTabLayout;

    @Bind(R.id.relative_layout_container)
    RelativeLayout relativeLayout;

    /**
     * Holds one tab per city of the active trip. A tab's position is used directly as an index
     * into tripCityList.get(indexOfActiveItem), so tabs must be added in list order.
     */
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;

    /**
     * Confirmed/cancelled switch. It is linked to hotelDetailImagePager through setupWithViewPager
     * and shown only when setBookingStatusTabs finds other failed or cancelled bookings.
     */
    @Bind(R.id.top_tab_layout)
    TabLayout topTabLayout;

    @Bind(R.id.top_tab_linear_layout)
    LinearLayout topTabLinearLayout;

    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;

    private View mView;
    private Context context;
    private ArrayList<TabItem> arrayTabsList;
    private NavigationActivity rootActivity;
    private ViewSliderHotelDetailAdapter adapter;
    /**
     * Page titles handed to the pager adapter. The list is created only in initTabView, so when
     * the top switch stays hidden the adapter receives whatever list an earlier booking left, or
     * null.
     */
    private List<String> topTabNameList;
    /**
     * cityTabLayoutSelectedListener keeps the city-bar listener that the no-argument
     * setTabClickListener registers.
     */
    private TabLayout.OnTabSelectedListener bottomTabChnageListener, cityTabLayoutSelectedListener;
    private ViewPager.OnPageChangeListener viewPageChangeListener;
    private UserPreference userPreference;
    private AppContext appContext;
    private SearchContext searchContext;
    /**
     * Suggested hotel search dates. reintializeSearchContext writes them into SearchContext as
     * epoch-millisecond strings before a calendar picker opens.
     */
    private Date searchCheckIn, searchCheckOut;
    /**
     * selectedPos is the city tab shown now. popupOpenedforPos keeps the city for which the user
     * accepted a hotel search, since tab reselection can change selectedPos before the calendar
     * results arrive. prevSelectedPos is the last city shown with a booking.
     */
    private int selectedPos,popupOpenedforPos, prevSelectedPos;
    private ItineraryDataSource itineraryLocalDataSource;
    private GetBookingsResponse.UpcomingBooking hotelBooking;
    private GetBookingsResponse.RoomPackage roomPackage;
    private GetBookingsResponse.Hotel hotel;
    private CustomProgressDialog progressDialog;
    /**
     * Lists backing the pager, one per page. UpdateTripCityDataBase replaces elements in it by the
     * page and row indexes that the adapter reported.
     */
    private ArrayList<ArrayList<TripCity>> tripCityData;
    /**
     * tripCityList drives the city tabs and the displayed booking. originalTripCItyList is scanned
     * in setupHotelBookingInfo to find failed or cancelled bookings that have a duplicate city.
     */
    private ArrayList<ArrayList<TripCity>> tripCityList,originalTripCItyList;
    /**
     * True while pager page 0 is shown. setupHotelBookingInfo resets it to true for each newly
     * shown booking.
     */
    private boolean isConfirmedBookingTabSelected = true;
    /**
     * duplicateHotelArray holds failed or cancelled bookings of the trip that
     * checkDuplicateCityWithFailedStatus accepted. cancelledTripDataList narrows these to the
     * current city, and setTripImageViewPager also adds the current booking to it when that
     * booking is not Confirmed or Pending.
     */
    private ArrayList<TripCity> duplicateHotelArray, cancelledTripDataList;
    private UpdateTripCityDataBase updateTripCityDataBase;
    /**
     * booking_type is the city's status string and is compared with "past". bookingHotelStatus is
     * the displayed booking's status, set in setHotelData.
     */
    private  String booking_type = "",bookingHotelStatus = "";
    private GetBookingsResponse.Guest guest;
    private PrintBean printBean;
    private GetBookingsResponse.Price price;
    private String coin_earning_transaction_id;
    private String hotelTaxFees = "", hotelGrandTotal = "", hotelCity = "";
    /**
     * indexOfActiveItem selects the active trip in the outer lists of tripCityList and
     * originalTripCItyList.
     */
    private int devicewidth, hotel_index, indexOfActiveItem;
    private TripCity tripCity;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    /**
     * Only one of these two dialogs is created per showFailedBookingDialog call, depending on the
     * SDK level. The click handlers dismiss whichever reference is not null.
     */
    private AlertDialog alertDialog = null;
    /**
     * Set when the cancellation email is started. onStart shows the confirmation dialog once the
     * fragment becomes visible again, then clears the flag so it shows only once.
     */
    private boolean isCancelClicked = false;
    private Dialog connectionDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity and context are cached here because callbacks and dialogs later use them
        // after the fragment may be detached from its view.
        rootActivity = (NavigationActivity) getActivity();
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in mView because onViewCreated binds ButterKnife against it.
        mView = inflater.inflate(R.layout.fragment_hotel_trips_information, container, false);
        // Arguments are read here, before onViewCreated runs, because setupHotelBookingInfo needs
        // tripCityList, originalTripCItyList and the indexes they provide.
        getBundleData();
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener references are cleared so that the view tree can be released with the
        // fragment's view.
        recylerViewClickCallBack = null;
        viewPageChangeListener = null;
        bottomTabChnageListener = null;
        // Cancelling the pending status update means AsyncTask skips onPostExecute, so the adapter
        // and page lists are not touched after the view is gone.
        if(updateTripCityDataBase!=null)
            updateTripCityDataBase.cancel(true);
        // Unbinding clears the injected view references. Any later callback that uses them would
        // then see null views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupHotelBookingInfo, which writes to the pager, the tab
        // bars and the buttons.
        ButterKnife.bind(this, mView);
        appContext = new AppContext(context);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_TRIPS_INFORMATION_FRAGMENT.name());
        setUpToolBar();
        getDeviceWidth();
        // This call also reassigns tripCity to the city at selectedPos, and that value is the one
        // used for the toolbar title in the single-city branch below.
        setupHotelBookingInfo(selectedPos);

        // A trip with more than one city gets the city tab bar and a generic title. A single-city
        // trip uses the city name as its title and hides the bar.
        if (tripCityList.get(indexOfActiveItem).size() > 1) {
            rootActivity.showToolbarTitle(context.getString(R.string.hotel_details));
            inittopTabView();
        } else {
            rootActivity.showToolbarTitle(tripCity.getCityName());
            cityTabLayout.setVisibility(View.GONE);
            cityTabLinearLayout.setVisibility(View.GONE);
        }
       // Runs after the city listener is registered. For a tab that is not yet selected this fires
       // onTabSelected, which reruns setupHotelBookingInfo and logs a city-bar event. An already
       // selected tab only reaches the empty onTabReselected.
       performTabSelection();


        // These values tell later screens that navigation started from the trips list, and give
        // them this booking's type and trip index.
        appContext.setNavigationPathFrom(RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT.name());
        appContext.setBookingType(booking_type);
        appContext.setHotelTripsIndex(hotel_index);

        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_hotel_screen.name());

    }


    private void performTabSelection(){
        // Both checks are needed: the bar is null after unbinding, and getTabAt returns null when
        // selectedPos is outside the tabs, for example when a single-city trip added none.
        if(cityTabLayout!=null && cityTabLayout.getTabAt(selectedPos)!=null)
            cityTabLayout.getTabAt(selectedPos).select();
    }


    private void getBundleData() {
        if (this.getArguments() != null) {
            // TripCity carries the booking as a JSON string in getHotelDetails. The booking
            // decoded from it here is replaced when setupHotelBookingInfo decodes the city at
            // selectedPos.
            tripCity = (TripCity) getArguments().getSerializable("BOOKING_RESPONSE");
            duplicateHotelArray = (ArrayList<TripCity>) this.getArguments().getSerializable("duplicate_array");
            tripCityList = (ArrayList<ArrayList<TripCity>>) this.getArguments().getSerializable("PARENT_TRIP_LIST");
            originalTripCItyList = (ArrayList<ArrayList<TripCity>>) this.getArguments().getSerializable("ORIGINAL_PARENT_TRIP_LIST");
            // Without arguments every one of these fields keeps its default, and onViewCreated
            // then dereferences a null tripCityList, so the caller must always supply them.
            indexOfActiveItem = this.getArguments().getInt("INDEX_OF_ACTIVE_ITEM");
            hotelBooking = new Gson().fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            booking_type = tripCity.getCityCurrentStatus();
            // Defaults to the first city when the caller gives no index.
            selectedPos = this.getArguments().getInt("SELECTED_INDEX",0);
        }
    }

    private void getDeviceWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        devicewidth = displayMetrics.widthPixels;

    }

    /**
     * Setting up toolbar
     */
    private void setUpToolBar() {
        // The drawer and the right toolbar button are disabled while the trip detail is shown.
        // openHotelDetails enables the drawer again when it leaves for the rebook screen.
        rootActivity.disableDrawer();
        rootActivity.disableRightNavButton();
    }

    /**
     * Builds an analytics bundle from the city at selectedPos plus trip-wide values taken from the
     * first city of the active trip. The whole body sits in one try block, so a missing booking or
     * a bad date only skips the event and never crashes the screen.
     */
    private void initFirebaseAnalytics(String eventName) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            // createHotelBookingBundle returns an empty bundle for an unbooked city, so trip-level
            // properties are still logged in that case.
            Bundle hotelBookingbundle = createHotelBookingBundle(tripCityList.get(indexOfActiveItem).get(selectedPos).getHotelDetails());
            TripCity tripCity = tripCityList.get(indexOfActiveItem).get(0);
            hotelBookingbundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city_name.toString(), hotelCity);
            // This counts the entries of the outer list, not the cities of the active trip.
            hotelBookingbundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_city_count.toString(), tripCityList.size());
            hotelBookingbundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_duration.toString(), DateUtils.calculateNights(tripCity.getTripStartDate(), tripCity.getTripEndDate()));
            int booking_count = 0;
            ArrayList<String> array_cities = new ArrayList<>();
            // Every city name goes into trip_cities, while only cities with non-null hotel details
            // add to the booking count. For example three cities with two bookings give a count of
            // 2.
            for (TripCity tripCity1 : tripCityList.get(indexOfActiveItem)) {
                array_cities.add(tripCity1.getCityName());
                if (tripCity1.getHotelDetails() != null)
                    booking_count++;
            }
            hotelBookingbundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_booking_count.toString(), booking_count);
            hotelBookingbundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_type.toString(), tripCity.getCityCurrentStatus());
            hotelBookingbundle.putStringArrayList(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_cities.toString(), array_cities);

            if (tripCity.getCityCurrentStatus().equalsIgnoreCase("future")) {
                try {
                    // The whole-day count truncates toward zero. A start 36 hours away gives
                    // 129,600,000 / 86,400,000 = 1 day, and a start already passed gives zero or a
                    // negative number.
                    long milliSecondsDiff = sdf.parse(tripCity.getTripStartDate()).getTime() - Constants.getSystemTimeMillis();
                    int days = (int) (milliSecondsDiff / (1000 * 60 * 60 * 24));
                    hotelBookingbundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_starts_in.toString(), days);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(eventName,hotelBookingbundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the booking JSON and turns its name, status, stay length, guests, room and
     * cancellation type into analytics properties. Any exception is caught and logged, and
     * whatever was filled before it is still returned.
     */
    private Bundle createHotelBookingBundle(String hotelDetails) {
        if (hotelDetails == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        try {
            GetBookingsResponse.UpcomingBooking hotelBooking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelBooking.getHotel().getName());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.booking_status.toString(), hotelBooking.getBookingStatus());
            Date currentStartDate = null, currentEndDate = null;
            // If either date fails to parse it stays null. The duration line then throws inside
            // the outer try, and the bundle keeps only the hotel name and status.
            try {
                currentStartDate = sdf.parse(hotelBooking.getCheckIn());
                currentEndDate = sdf.parse(hotelBooking.getCheckOut());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The stay length is in whole days. Check-in 2024-03-01 and check-out 2024-03-04 give
            // 3, and any partial day left by a clock shift is truncated.
            int hotelBookingDuration = (int) ((currentEndDate.getTime() - currentStartDate.getTime()) / (1000 * 60 * 60 * 24));
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_duration.toString(), hotelBookingDuration);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_occupancy_info.toString(), "Adults = " + hotelBooking.getGuest().getNumberOfAdults() + ", Kids = " + hotelBooking.getGuest().getNumberOfKids());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.guest_country.toString(), hotelBooking.getGuest().getCountryOfResidence());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_room_type.toString(), hotelBooking.getRoomPackage().getName());
            // getCancellable is unboxed here, so a booking without that value throws and the outer
            // catch stops the bundle at this point.
            if (hotelBooking.getRoomPackage().getCancellable())
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "Free Cancellation");
            else
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "No Free Cancellation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    private String inputStreamToString(InputStream inputStream) {
        try {
            int available = inputStream.available();
            byte[] bytes = new byte[available];
            inputStream.read(bytes, 0, available);
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isCancelClicked was set by cancelTrip before the email client opened, so returning to
        // this fragment shows a note that the cancellation email has been sent.
        if(isCancelClicked){
            callCancelEmailSendDialog();
        }
        isCancelClicked = false;
    }

    /**
     * PRINTREQUEST and EMAILREQUEST come from print and email previews and only clear the progress
     * dialog. CODE_CHECKIN and CODE_CHECKOUT are calendar results that either reopen a picker or
     * go on to the hotel list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both preview results only hide the progress dialog that printOption or emailTrip showed.
        // The null check covers a result delivered after the activity reference was lost.
        if (requestCode == RequestCodes.PRINTREQUEST) {
            if (rootActivity == null) {
                return;
            }
            rootActivity.hideProgressDialog();
        } else if (requestCode == RequestCodes.EMAILREQUEST) {
            if (rootActivity == null) {
                return;
            }
            rootActivity.hideProgressDialog();
        }
       else if (requestCode == RequestCodes.CODE_CHECKIN) {
            // A null intent, for example when the picker was closed with back, does nothing and
            // leaves the user on this screen. The extras are checked in a fixed order: reopening
            // check-in first, then the done button, then moving on to check-out.
            if (data != null) {
                if (data.getBooleanExtra("OPEN_CHECKIN", false)) {
                    openCalendarPicker(RequestCodes.CODE_CHECKIN, false);
                } else if (data.getBooleanExtra("IS_DONE_BTN", false)) {
                    openHotelListFragment();
                } else {
                    // With OPEN_CHECKOUT the check-out picker is seeded with the check-in date,
                    // which is the isCheckOutCase mode of openCalendarPicker.
                    if (data.getBooleanExtra("OPEN_CHECKOUT", false))
                        openCalendarPicker(RequestCodes.CODE_CHECKOUT, true);
                    else
                        openCalendarPicker(RequestCodes.CODE_CHECKOUT, false);
                }
            }

        } else if (requestCode == RequestCodes.CODE_CHECKOUT) {
            if (data != null) {
                // After check-out the only way back to a picker is OPEN_CHECKIN. Any other result
                // continues to the hotel list.
                if (data.getBooleanExtra("OPEN_CHECKIN", false)) {
                    openCalendarPicker(RequestCodes.CODE_CHECKIN, false);
                } else {
                    openHotelListFragment();
                }
            }
        }
    }


    private void openHotelListFragment() {
        // popupOpenedforPos is used here, not selectedPos, because dismissing the booking dialog
        // reselects prevSelectedPos, and that reselection overwrites selectedPos through
        // onTabSelected.
        TripCity tripCity = tripCityList.get(indexOfActiveItem).get(popupOpenedforPos);
        // For a past trip the hotel list is not linked to the trip. Otherwise the trip, its index
        // and the city ids are stored so the hotel list can attach a new booking to this city.
        if (tripCity.getCityCurrentStatus().equals("past")) {
            appContext.setCreatedTripsCheckStatus(false);

        } else {
            appContext.setCreatedTripsCheckStatus(true);
            appContext.setCreatedTripsId(tripCity.getTripId());
            appContext.setCreatedTripIndex(indexOfActiveItem);
            appContext.setCreatedCityId(tripCity.getCityAutoSuggestId());
            appContext.setCreatedCityUniqueId(tripCity.getCityUniqueId());
        }
        // The flag tells the hotel list fragment that it was opened from the trip flow.
        Fragment fragment = rootActivity.getHotelListTabFragment(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_TRIP_HOME", true);
        fragment.setArguments(bundle);
        rootActivity.fragmentTransaction(fragment, true, true);
    }

    /**
     * Object layout, as built in setTabClickListener: [0] true for selection, [1] booking status,
     * [2] booking, [3] confirmed-page flag, [4] city status, [5] tab. Values are taken from this
     * snapshot, not from the live fields, and are written back into those fields.
     */
    private void performBottomTabSelected(Object[] objects) {
        bookingHotelStatus = (String) objects[1];
        hotelBooking = (GetBookingsResponse.UpcomingBooking) objects[2];
        isConfirmedBookingTabSelected = (Boolean) objects[3];
        booking_type = (String) objects[4];
        TabLayout.Tab tab = (TabLayout.Tab) objects[5];
        // A trip that is not past and has an active booking routes by page: upcoming actions on
        // the confirmed page, or the set without rebooking on the cancelled page. A past active
        // booking gets past actions. Every other combination falls through to the failed-booking
        // actions.
        if (!booking_type.equals("past")) {
            if (!bookingHotelStatus.equals("Failed") && !hotelBooking.getBookingStatus().equals("Cancelled")) {
                if (isConfirmedBookingTabSelected)
                    proceedWithTabSelectionforUpcommingBooking(tab);
                else
                    proceedWithTabSelectionforFailedBookingWoBookingAgain(tab);
                return;
            }
        } else if (!hotelBooking.getBookingStatus().equals("Failed") && !hotelBooking.getBookingStatus().equals("Cancelled")) {
            proceedWithTabSelectionforPastBooking(tab);
            return;
        }
        proceedWithTabSelectionforFailedBooking(tab);
    }

    /**
     * Reselecting a tab repeats its action, so the same button can be tapped twice in a row.
     * Unlike selection, it ignores the confirmed-page flag and always uses the upcoming actions
     * for an active booking that is not past.
     */
    private void performBottomTabReselected(Object[] objects) {
        bookingHotelStatus = (String) objects[1];
        hotelBooking = (GetBookingsResponse.UpcomingBooking) objects[2];
        isConfirmedBookingTabSelected = (Boolean) objects[3];
        booking_type = (String) objects[4];
        TabLayout.Tab tab = (TabLayout.Tab) objects[5];
        if (!booking_type.equals("past")) {
            if (!bookingHotelStatus.equals("Failed") && !bookingHotelStatus.equals("Cancelled")) {
                proceedWithTabSelectionforUpcommingBooking(tab);
                return;
            }
        } else if (!hotelBooking.getBookingStatus().equals("Failed") && !hotelBooking.getBookingStatus().equals("Cancelled")) {
            proceedWithTabSelectionforPastBooking(tab);
            return;
        }
        proceedWithTabSelectionforFailedBooking(tab);
    }

    private void proceedWithTabSelectionforPastBooking(TabLayout.Tab tab) {
        // Tab order for past bookings: 0 rebook through hotel details, 1 print, 2 email.
        switch (tab.getPosition()) {

            case 0:
                openHotelDetails(hotelBooking);
                break;
            case 1:
                printOption(hotelBooking);
                break;
            case 2:
                emailTrip(hotelBooking);
                break;
        }
    }


    private void proceedWithTabSelectionforUpcommingBooking(TabLayout.Tab tab) {
        // Tab order for upcoming bookings: 0 add-to-calendar sheet, 1 print, 2 email, 3 cancel by
        // email.
        switch (tab.getPosition()) {
            case 0:
                showPopUp(tab);
                break;
            case 1:
                printOption(hotelBooking);
                break;
            case 2:
                emailTrip(hotelBooking);
                break;
            case 3:
                cancelTrip(hotelBooking.getRoomPackage());
                break;
        }
    }

    private void proceedWithTabSelectionforFailedBookingWoBookingAgain(TabLayout.Tab tab) {
        // Tab order on the cancelled page of an upcoming trip: 0 print, 1 email, 2 help for this
        // booking id.
        switch (tab.getPosition()) {
            case 0:
                printOption(hotelBooking);
                break;
            case 1:
                emailTrip(hotelBooking);
                break;
            case 2:

                openHelp(hotelBooking.getId());
                break;
        }
    }

    private void proceedWithTabSelectionforFailedBooking(TabLayout.Tab tab) {
        // Tab order for failed or cancelled bookings: 0 rebook, 1 print, 2 email, 3 help.
        switch (tab.getPosition()) {

            case 0:
                openHotelDetails(hotelBooking);
                break;
            case 1:
                printOption(hotelBooking);

                break;
            case 2:
                emailTrip(hotelBooking);
                break;
            case 3:
                openHelp(hotelBooking.getId());
                break;
        }
    }

    /**
     * The flag is set first so that onStart, which runs when the user comes back from the email
     * client, shows the confirmation dialog.
     */
    private void cancelTrip(GetBookingsResponse.RoomPackage room) {
        isCancelClicked = true;
        HelpAction helpAction = new HelpAction(context);
        // The currency symbol lookup runs synchronously. Key 0 of the returned map is the value
        // passed with each policy.
        HashMap<Integer, String> currencyDetails = new CurrencyLocalDataSource(context).getCurrencySymbolSyncronously(hotelBooking.getDisplayedCurrency());
        if (room.getCancellationPolicies() != null) {
            // Each cancellation policy is handed to helpAction before the email client is opened
            // with the cancellation subject and the upper-cased booking id.
            for (int i = 0; i < room.getCancellationPolicies().size(); i++) {
                CancellationPolicy cancellationPolicyRes = room.getCancellationPolicies().get(i);
                helpAction.configureCancellationItems(cancellationPolicyRes, currencyDetails.get(0));
            }
        }

        helpAction.openEmailClientWithBookingRefernce(context.getString(R.string.cancel_booking), hotelBooking.getId().toUpperCase());

    }

    private void callCancelEmailSendDialog(){
        // Confirmation shown from onStart. Its only button dismisses it.
        CentralizedMaterialDialog.getMaterialDialog(rootActivity)
                .content(R.string.cancel_email_send)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * The booking is passed as JSON to the transparent preview activity. TO_PRINT false selects
     * the email path, and the progress dialog stays up until onActivityResult receives
     * EMAILREQUEST.
     */
    private void emailTrip(GetBookingsResponse.UpcomingBooking hotelBooking) {
        String body = new Gson().toJson(hotelBooking);
        if (rootActivity != null) {
            rootActivity.showProgressDialog(getString(R.string.fetching_bookings));
        }
        startActivityForResult(new Intent(context, PrintPreviewTransaparentActiivity.class).putExtra("SCREEN_TYPE", "HOTELTRIP").putExtra("BOOKING_RESPONSE", body).putExtra("TO_PRINT", false), RequestCodes.EMAILREQUEST);
    }

    /**
     * Same flow as emailTrip but with TO_PRINT true and the PRINTREQUEST code, which
     * onActivityResult uses to hide the progress dialog.
     */
    private void printOption(GetBookingsResponse.UpcomingBooking hotelBooking) {
        String body = new Gson().toJson(hotelBooking);
        if (rootActivity != null) {
            rootActivity.showProgressDialog(getString(R.string.fetching_print_preview));
        }
        startActivityForResult(new Intent(context, PrintPreviewTransaparentActiivity.class).putExtra("SCREEN_TYPE", "HOTELTRIP").putExtra("BOOKING_RESPONSE", body).putExtra("TO_PRINT", true), RequestCodes.PRINTREQUEST);
    }

    /**
     * Rebook path: looks up the bookmarked hotel detail by hotel and room id, then opens the hotel
     * detail tabs in rebook mode. The progress dialog stays up until one of the two callbacks
     * runs.
     */
    private void openHotelDetails(final GetBookingsResponse.UpcomingBooking data) {
       showProgressDialog("");
        new HotelDetailLocalDataSource(rootActivity).getBookmarkedHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onDataNotAvailable() {
                Logr.e("Data not available in fetchHotelDetails");
                // UI work on failure is posted to the main thread. The toast separates an offline
                // device from a lookup that found nothing.
                rootActivity.runOnUiThread(() -> {
                    hideProgressDialog();
                    if (!NetworkUtils.isConnectionAvailable(rootActivity))
                        new AppToast(rootActivity).show(rootActivity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
                    else
                        new AppToast(rootActivity).show(rootActivity.getString(R.string.string_nothing_found), Toast.LENGTH_LONG, 3);
                });
            }

            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                // Search dates must be reset before the bundle below reads them back from
                // SearchContext. Order matters here, because CHECKIN_DATE and CHECKOUT_DATE come
                // from setDefaultCheckinOutDates.
                reintializeSearchContext();
                // An upcoming trip keeps its trip context so a new booking can attach to it. A
                // past trip clears that link.
                if(!booking_type.equals("past")){
                    setAppContextForTripHomeNavigation();
                }else{
                    appContext.setCreatedTripsCheckStatus(false);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("HOTEL_OBJECT", hotelDetailResponse);
                bundle.putString("destination", hotelDetailResponse.getCity());
                bundle.putString("search_context_uuid", new AppContext(rootActivity).getKeyApiSession());
                bundle.putString("roomId", "" + data.getRoomPackage().getId());
                bundle.putString("bookMarked", RequestCodes.SCREEN_LIST.REBOOK.name());
                bundle.putBoolean("SHOULD_REFRESH_ON_TIMEOUT", true);
                bundle.putString("hotelId", "" + data.getHotel().getId());
                // SearchContext keeps dates as epoch-millisecond strings, so they are parsed with
                // Long.valueOf and reformatted as yyyy-MM-dd for the detail screen.
                bundle.putString("CHECKIN_DATE", DateUtils.formatDateFromMillis(Long.valueOf(new SearchContext(rootActivity).getCheckInDate()), "yyyy-MM-dd"));
                bundle.putString("CHECKOUT_DATE", DateUtils.formatDateFromMillis(Long.valueOf(new SearchContext(rootActivity).getCheckOutDate()), "yyyy-MM-dd"));

                Logr.d("booking id " + bundle);
                new AppContext(rootActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.REBOOK.name());
                Fragment hotelDetailTabFragment = new HotelDetailTabFragment();
                hotelDetailTabFragment.setArguments(bundle);
                // The drawer disabled in setUpToolBar is enabled again because the rebook screen
                // uses the normal navigation.
                rootActivity.enableDrawer();
                rootActivity.resetMenuTag(RequestCodes.SCREEN_LIST.REBOOK.name());
                rootActivity.fragmentTransaction(hotelDetailTabFragment, true, false);
                hideProgressDialog();
            }
        }, String.valueOf(data.getHotel().getId()), String.valueOf(data.getRoomPackage().getId()));

    }

    private void openHelp(String bookingid) {
        // The FAQ screen receives the hotel-detail screen type and the booking reference.
        startActivity(new Intent(context, FAQActivity.class).putExtra("screen_type", RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name()).putExtra("trip_referenceid", bookingid));
    }

    private void inittopTabView() {
            // Tabs are built before the listener is added, so adding them does not trigger
            // setupHotelBookingInfo once for each city.
            setUpTabs();
            setTabClickListener();

    }


    @SuppressLint("SetTextI18n")
    private void setHotelData() {
        // Copies the hotel, city, room and status from the decoded booking into fields. It must
        // run after hotelBooking is set, and before setTabClickListener captures
        // bookingHotelStatus.
        hotel = hotelBooking.getHotel();
        hotelCity = hotel.getHotelCity();
        roomPackage = hotelBooking.getRoomPackage();
        userPreference = new UserPreference(context);
        bookingHotelStatus = hotelBooking.getBookingStatus();
    }


    private void initTabView(TabLayout tab_text_left) {
        // Two entries: confirmed and cancelled. The same list becomes the adapter's titles in
        // setTripImageViewPager.
        topTabNameList = new ArrayList<>(Arrays.asList(context.getString(R.string.confirmed_booking), context.getString(R.string.cancelled_booking)));
        // The tabs added here are only placeholders. setupWithViewPager, called later in
        // setupHotelBookingInfo, fills this layout again from the adapter's pages.
        tab_text_left.removeAllTabs();
        for (int i = 0; i < topTabNameList.size(); i++) {
            tab_text_left.addTab(tab_text_left.newTab(), i);
        }
        // MODE_FIXED with match-parent width makes the two tabs share the full row.
        tab_text_left.measure(0, 0);
        tab_text_left.setTabMode(TabLayout.MODE_FIXED);
        tab_text_left.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    private void setTopTabClickListener(Button cancelledBookings, Button confirmedBookings, ViewPager hotelDetailImagePager) {
        // The buttons only move the pager. Restyling and bottom-bar visibility are handled in
        // onPageSelected.
        cancelledBookings.setOnClickListener(v -> {
            hotelDetailImagePager.setCurrentItem(1);
        });
        confirmedBookings.setOnClickListener(v -> {
            hotelDetailImagePager.setCurrentItem(0);
        });
    }

    private void setTripImageViewPager(TabLayout layout, ViewPager hotelDetailImagePager, TabLayout bottomNavigation, Button confirmedBookings, Button cancelledBookings) {
        // Removing the old listeners first keeps repeated rebuilds for different cities from
        // stacking handlers.
        layout.clearOnTabSelectedListeners();
        tripCityData = new ArrayList<>();
        // An active booking gets its own first page. A failed or cancelled one joins the cancelled
        // list instead. For example, a confirmed booking plus two cancelled ones gives [[current],
        // [c1, c2]], while a failed booking plus one other gives [[other, current]].
        if(hotelBooking.getBookingStatus().equalsIgnoreCase("Confirmed") || hotelBooking.getBookingStatus().equalsIgnoreCase("Pending"))
            tripCityData.add(new ArrayList<TripCity>(Arrays.asList(tripCity)));
        else
            cancelledTripDataList.add(tripCity);
        if(cancelledTripDataList.size()>0)
            tripCityData.add(new ArrayList<TripCity>(cancelledTripDataList));
        // Adapter events arrive as an Object array whose first element names the command. callBack
        // dispatches them.
        RecylerViewClickCallBack clickCallBack = (Object[] objects) -> {
            callBack(objects);
        };
        adapter = new ViewSliderHotelDetailAdapter(tripCityData, topTabNameList, context, clickCallBack);
        hotelDetailImagePager.setAdapter(adapter);
        hotelDetailImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the confirmed page. Any other index counts as cancelled, and the
                // bottom bar is shown only on page 0.
                if (i == 0) {
                    setConfirmedBookingTab(confirmedBookings, cancelledBookings);
                    } else {
                    setCancelledBookingTab(confirmedBookings, cancelledBookings);
                }

                bottomNavigation.setVisibility( isConfirmedBookingTabSelected? View.VISIBLE:View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The false argument stops the layout from following later adapter changes by itself. The
        // adapter is set just above, so the tabs reflect the pages built here.
        layout.setupWithViewPager(hotelDetailImagePager, false);
    }


    private void setConfirmedBookingTab(Button confirmedBookings, Button cancelledBookings) {
        // The selected button gets the blue background and a text size 1 dp larger than the other:
        // 15 and 14 on tablets, 14 and 13 on phones.
        isConfirmedBookingTabSelected = true;
        confirmedBookings.setBackground(context.getResources().getDrawable(R.drawable.button_corners_blue_normal));
        confirmedBookings.setTextColor(context.getResources().getColor(R.color.white));
        if(CentralizedCheckTablet.INSTANCE.ifTabletorNot(context))
            confirmedBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        else
            confirmedBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        cancelledBookings.setBackground(context.getResources().getDrawable(R.drawable.transparent_background));
        cancelledBookings.setTextColor(context.getResources().getColor(R.color.white));
        if(CentralizedCheckTablet.INSTANCE.ifTabletorNot(context))
            cancelledBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        else
            cancelledBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

    }

    private void setCancelledBookingTab(Button confirmedBookings, Button cancelledBookings) {
        // Mirror of setConfirmedBookingTab: the cancelled button becomes the highlighted one and
        // the confirmed-page flag turns false.
        isConfirmedBookingTabSelected = false;
        confirmedBookings.setBackground(context.getResources().getDrawable(R.drawable.transparent_background));
        confirmedBookings.setTextColor(context.getResources().getColor(R.color.white));
        if(CentralizedCheckTablet.INSTANCE.ifTabletorNot(context))
            confirmedBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        else
            confirmedBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        cancelledBookings.setBackground(context.getResources().getDrawable(R.drawable.button_corners_blue_normal));
        cancelledBookings.setTextColor(context.getResources().getColor(R.color.white));
        if(CentralizedCheckTablet.INSTANCE.ifTabletorNot(context))
            cancelledBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        else
            cancelledBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }


    private void setBookingStatusTabs(LinearLayout layout, TabLayout layout1) {

        // The switch appears only when the city has at least one other failed or cancelled booking
        // and the current booking itself is neither Failed nor Cancelled.
        if (cancelledTripDataList.size() >= 1 && !hotelBooking.getBookingStatus().equals("Failed") && !hotelBooking.getBookingStatus().equals("Cancelled")) {
            layout.setVisibility(View.VISIBLE);
            initTabView(layout1);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void setTopTabData(Button cancelledBookings, Button confirmedBookings) {
        // Rebuilt from duplicateHotelArray, so it must run after setupHotelBookingInfo refills
        // that list. It keeps entries with the same city id, a different booking id and a Failed
        // or Cancelled status.
        cancelledTripDataList = new ArrayList<>();
        for(TripCity tripCity1: duplicateHotelArray){
            if(tripCity1.getCityAutoSuggestId().equals(tripCity.getCityAutoSuggestId())) {
                GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(tripCity1.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                if(!upcomingBooking.getId().equals(hotelBooking.getId()) && (upcomingBooking.getBookingStatus().equals("Failed") || upcomingBooking.getBookingStatus().equals("Cancelled")))
                    cancelledTripDataList.add(tripCity1);
            }
        }
        // These sizes match the state of setConfirmedBookingTab, with confirmed as the larger
        // text.
        if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(context)) {
            confirmedBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            cancelledBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            confirmedBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            cancelledBookings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
    }

    private void updateFailedBookingDatabase(TripCity tripCity1, int adapterindex, int recyclerViewIndex, String status) {
        // The status is written into the TripCity's JSON in place, so the object the adapter holds
        // changes at once. The database write then runs in the background.
        GetBookingsResponse.UpcomingBooking booking = new Gson().fromJson(tripCity1.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
        booking.setBookingStatus(status);
        tripCity1.setHotelDetails(new Gson().toJson(booking));
        // The task is kept in a field so onDestroyView can cancel it. A newer update replaces the
        // reference.
        updateTripCityDataBase = new UpdateTripCityDataBase(tripCity1, adapterindex, recyclerViewIndex);
        updateTripCityDataBase.execute();
    }

    /**
     * Returns true only for a Failed or Cancelled booking that checkforDuplicateCity matches. A
     * city without hotel details always gives false.
     */
    private boolean checkBookingStatus(TripCity tripCity, int index,ArrayList<TripCity> cities) {
        if(tripCity.getHotelDetails()!=null && !tripCity.getHotelDetails().isEmpty()){
            GetBookingsResponse.UpcomingBooking booking = new Gson().fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            if (booking.getBookingStatus().equals("Failed") || booking.getBookingStatus().equals("Cancelled"))
                return checkforDuplicateCity(tripCity, index, cities);
            else
                return false;
        }else
            return false;
    }

    private boolean checkforDuplicateCity(TripCity tripCity, int index, ArrayList<TripCity> tripCities) {
        // First, any later city with the same auto-suggest id and any hotel details counts as a
        // duplicate. Example: [A cancelled, A failed] at index 0 finds index 1 and returns true.
        int nightsSize = (index + 1);
        for (int i = nightsSize; i < tripCities.size(); i++) {
            if(tripCity.getCityAutoSuggestId().equals(tripCities.get(i).getCityAutoSuggestId())) {
                if (tripCities.get(i).getHotelDetails() != null) {
                    return true;
                }
            }
        }
        // For the last city the whole list is searched for an active Paid, Pending or Confirmed
        // booking of the same city. Example: [A confirmed, B, A cancelled] at index 2 matches
        // index 0. The entry itself is Failed or Cancelled, so it never matches itself.
        if(nightsSize ==  tripCities.size()){
            for (int j = 0; j < tripCities.size(); j++) {
                if(tripCity.getCityAutoSuggestId().equals(tripCities.get(j).getCityAutoSuggestId())) {
                    if (tripCities.get(j).getHotelDetails() != null) {
                        GetBookingsResponse.UpcomingBooking booking = new Gson().fromJson(tripCities.get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        if (booking.getBookingStatus().equals("Paid") || booking.getBookingStatus().equals("Pending") || booking.getBookingStatus().equals("Confirmed"))
                            return true;
                    }
                }
            }
        }else {
            // For a city before the end, only earlier entries are searched for an active booking,
            // because later ones were already checked above.
            if(index!=0) {
                for (int j = 0; j < index; j++) {
                    if(tripCity.getCityAutoSuggestId().equals(tripCities.get(j).getCityAutoSuggestId())){
                        if (tripCities.get(j).getHotelDetails() != null) {
                            GetBookingsResponse.UpcomingBooking booking = new Gson().fromJson(tripCities.get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                            if (booking.getBookingStatus().equals("Paid") || booking.getBookingStatus().equals("Pending") || booking.getBookingStatus().equals("Confirmed"))
                                return true;
                        }
                    }
                }

            }

        }

        return false;
    }

    private boolean checkDuplicateCityWithFailedStatus(TripCity tripCity, int index,ArrayList<TripCity> tripCities) {
        // The itinerary data source is created lazily and reused for every city that
        // setupHotelBookingInfo checks.
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        }
        // A one-element array lets the anonymous callback write a result that this method reads
        // after the call. It starts true, so the status check decides unless the callback has set
        // false by then.
        boolean flag[] = {true};
        itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryModelArrayList) {
                for (int i = 0; i < itineraryModelArrayList.size(); i++) {
                    // A city that has itinerary items added from it is excluded, whatever its
                    // booking status.
                    if (tripCity.getCityUniqueId().equals(itineraryModelArrayList.get(i).getCityAddedFromUniqueId())) {
                        flag[0] = false;
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                flag[0]= true;
            }
        }, tripCity.getTripId());


        return flag[0] ? checkBookingStatus(tripCity, index, tripCities) : false;
    }

    private void setUpBottomTabs(TabLayout layout, LinearLayout bottomTabLayout, String bookingS) {
        // A transparent indicator keeps the action bar from showing a selected state.
        layout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.transparent));
        // By this point setTripImageViewPager has added a failed or cancelled current booking to
        // cancelledTripDataList, so a size above 1 means at least one other such booking exists,
        // and the bar is hidden.
        if((hotelBooking.getBookingStatus().contains("Failed") || hotelBooking.getBookingStatus().contains("Cancelled")) && cancelledTripDataList.size() > 1){
            hideBottomTabs(bottomTabLayout);
        }
        else{
            showBottomTabs(bottomTabLayout);
        }
        String[] tabsDataType;
        TypedArray iconTypedArray;
        arrayTabsList = new ArrayList<TabItem>();
        // Array selection: failed or cancelled bookings get the failed set whether or not the trip
        // is past. Past active bookings get the past set. Upcoming active bookings get the
        // upcoming set on the confirmed page, or the set without rebooking otherwise.
        if (bookingS.equals("past")) {
            if(hotelBooking.getBookingStatus().equals("Failed") || hotelBooking.getBookingStatus().contains("Cancelled")){
                tabsDataType = context.getResources().getStringArray(R.array.failed_booking_hotel_details_tab_item);
                iconTypedArray = context.getResources().obtainTypedArray(R.array.failed_booking_icon);
            }
            else{
                tabsDataType = context.getResources().getStringArray(R.array.past_booking_hotel_details_tab_item);
                iconTypedArray = context.getResources().obtainTypedArray(R.array.past_booking_icon);
            }
        } else {
            if (hotelBooking.getBookingStatus().equals("Failed") || hotelBooking.getBookingStatus().contains("Cancelled")) {
                tabsDataType = context.getResources().getStringArray(R.array.failed_booking_hotel_details_tab_item);
                iconTypedArray = context.getResources().obtainTypedArray(R.array.failed_booking_icon);
            } else {
                if(isConfirmedBookingTabSelected) {
                    tabsDataType = context.getResources().getStringArray(R.array.upcomming_booking_hotel_details_tab_item);
                    iconTypedArray = context.getResources().obtainTypedArray(R.array.upcomming_booking_icon);
                }else{
                    tabsDataType = context.getResources().getStringArray(R.array.failed_booking_hotel_details_tab_item_wo_booking_again);
                    iconTypedArray = context.getResources().obtainTypedArray(R.array.failed_booking_icon_wo_booking_again);
                }
            }
        }
        layout.removeAllTabs();
        for (int i = 0; i < tabsDataType.length; i++) {
            // A missing icon entry gives resource id -1. Name and title both use the same string.
            TabItem tabItem = new TabItem(tabsDataType[i], iconTypedArray.getResourceId(i, -1), tabsDataType[i], false, 0);
            arrayTabsList.add(tabItem);
            // Tabs are added unselected so building the bar does not fire an action.
            layout.addTab(layout.newTab(), false);
        }
        // Custom views are applied after arrayTabsList is filled, because getTabView reads it by
        // position.
        setTabCustomView(layout);
    }

    private void setTabClickListener(TabLayout layout, String bookingHotelStatus, GetBookingsResponse.UpcomingBooking hotelBooking, boolean isConfirmedBookingTabSelected, String booking_type) {
        // Clearing stops listeners from earlier bookings from firing. The listener captures the
        // values passed in at this moment, not the fields as they change later.
        layout.clearOnTabSelectedListeners();
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Object[] objects = new Object[6];
                // Element 0 records whether the event was a selection (true) or a reselection
                // (false). The dispatch methods branch on the other elements.
                objects[0] = true;
                objects[1] = bookingHotelStatus;
                objects[2] = hotelBooking;
                objects[3] = isConfirmedBookingTabSelected;
                objects[4] = booking_type;
                objects[5] = tab;
                performBottomTabSelected(objects);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Object[] objects = new Object[6];
                objects[0] = false;
                objects[1] = bookingHotelStatus;
                objects[2] = hotelBooking;
                objects[3] = isConfirmedBookingTabSelected;
                objects[4] = booking_type;
                objects[5] = tab;
                performBottomTabReselected(objects);
            }
        });

    }

    private void setTabCustomView(TabLayout tabLayout) {
        // Each tab gets the icon-and-label view from getTabView, so tab count and arrayTabsList
        // size must agree.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab =tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The first child of a TabLayout is its tab strip. Vertical dividers are drawn between
        // tabs only.
        LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerPadding(0);
        layout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_vertical));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Phones stretch the bar to full width. Tablets keep the layout params from the XML.
        if (!CentralizedCheckTablet.INSTANCE.ifTabletorNot(context))
            tabLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    private void setUpTabs() {
        // Shown again because onViewCreated hides these views for single-city trips.
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        int cityCount = tripCityList.get(indexOfActiveItem ).size();
        cityTabLayout.removeAllTabs();
        for (int i = 0; i < cityCount; i++) {
            TabLayout.Tab tab = cityTabLayout.newTab();
            tab.setText(tripCityList.get(indexOfActiveItem).get(i).getCityName());
            // The tag keeps the city's auto-suggest id on the tab.
            tab.setTag(tripCityList.get(indexOfActiveItem).get(i).getCityAutoSuggestId());
            cityTabLayout.addTab(tab,i);
        }

        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            cityTabLayout.getTabAt(i).setCustomView(R.layout.tab_autosize_text_hotel_details);
            TextView tab_text = (TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            ImageView hotel_map_icon = (ImageView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.hotel_map_icon);
            ImageView disabled_hotel_map_icon = (ImageView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.disabled_hotel_map_icon);
            tab_text.setText(tripCityList.get(indexOfActiveItem).get(i).getCityName());
            TripCity tripCity1 = tripCityList.get(indexOfActiveItem).get(i);
            boolean isBooked = false;
            // The enabled map icon marks a city with a Confirmed or Pending booking. Cities
            // without details, or with other statuses, get the disabled icon.
            if(tripCity1.getHotelDetails()!=null && !tripCity1.getHotelDetails().isEmpty()) {
                GetBookingsResponse.UpcomingBooking booking = new Gson().fromJson(tripCity1.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                if(booking.getBookingStatus().equals("Confirmed") || booking.getBookingStatus().equals("Pending")) {
                    isBooked = true;
                }
            }
            if(isBooked) {
                hotel_map_icon.setVisibility(View.VISIBLE);
                disabled_hotel_map_icon.setVisibility(View.GONE);
            }else{
                hotel_map_icon.setVisibility(View.GONE);
                disabled_hotel_map_icon.setVisibility(View.VISIBLE);
            }
                }
        cityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        // Each tab view in the strip gets weight 1 after switching to scrollable mode.
        ViewGroup vg = (ViewGroup) cityTabLayout.getChildAt(0);
        int tabsCount = cityTabLayout.getTabCount();
        for (int j = 0; j < tabsCount; j++) {
            View vgTab = vg.getChildAt(j);
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) vgTab.getLayoutParams();
            layoutParams.weight = 1;
            vgTab.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds an action tab from the TabItem at the same position. Labels of five characters or
     * fewer get the padding from DimensionUtils.getRealPadding.
     */
    public View getTabView(int position) {
        TabItem tabItem = arrayTabsList.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.actiontablayout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        TextView titleTextView = (CustomTextView) view.findViewById(R.id.tab_name);
        imageView.setImageResource(tabItem.getImage());
        titleTextView.setText(tabItem.getName());
        if (arrayTabsList.get(position).getName().length() <= 5)
            titleTextView.setPadding(DimensionUtils.getRealPadding(context, 0), 0, 0, 0);
        return view;
    }


    private void setTabClickListener() {
        cityTabLayout.addOnTabSelectedListener(cityTabLayoutSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TripCity tripCity = tripCityList.get(indexOfActiveItem).get(tab.getPosition());
                // selectedPos is updated before the rebuild because setupHotelBookingInfo and
                // initFirebaseAnalytics both read it.
                selectedPos = tab.getPosition();
                setupHotelBookingInfo(selectedPos);
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_hotel_selected_citybar.name());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showBottomTabs(LinearLayout bottomTabLayout) {
        bottomTabLayout.setVisibility(View.VISIBLE);
    }

    private void hideBottomTabs(LinearLayout bottomTabLayout) {
        bottomTabLayout.setVisibility(View.GONE);
    }

    private void setupHotelBookingInfo(int index) {
        // Central rebuild for one city. A city with no hotel details gives a null booking, since
        // Gson returns null for null JSON, and that leads to the booking dialog in the else
        // branch.
        tripCity = tripCityList.get(indexOfActiveItem ).get(index);
        hotelBooking = new Gson().fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);

        // Visibility and button styling are reset to the confirmed page before anything else,
        // because a previous city may have left the cancelled page active.
        bottomNavigation.setVisibility(View.VISIBLE);
        setConfirmedBookingTab(confirmedBookings, cancelledBookings);
        if(hotelBooking!=null) {
            // Only cities with a booking update prevSelectedPos, so declining the dialog for an
            // unbooked city returns the bar to the last booked city.
            prevSelectedPos  = index;
            // The target fragment is told which city is shown, so it can restore that selection
            // when this screen closes.
            if(getTargetFragment()!=null){
                ((TripsFragment1) getTargetFragment()).selectedCityPosFromHotelInfo = index;
                ((TripsFragment1) getTargetFragment()).fromHotelInfo = true;
            }
            // duplicateHotelArray is rebuilt from the unfiltered list each time, because
            // setTopTabData filters it for the current city.
            ArrayList<TripCity> tripCities= originalTripCItyList.get(indexOfActiveItem);
            duplicateHotelArray = new ArrayList<>();
            for (int o = 0; o < tripCities.size(); o++) {
                if (checkDuplicateCityWithFailedStatus(originalTripCItyList.get(indexOfActiveItem).get(o), o,tripCities))
                    duplicateHotelArray.add(originalTripCItyList.get(indexOfActiveItem).get(o));
            }
            // Per-booking state is cleared so values from the previous city cannot leak into the
            // tabs and pages built below.
            cancelledTripDataList = new ArrayList<>();
            tripCityData = new ArrayList<>();
            isConfirmedBookingTabSelected = true;
            hotelCity = "";
            bookingHotelStatus = "";
            arrayTabsList = new ArrayList<>();
            // Order matters: setTopTabData needs duplicateHotelArray, setBookingStatusTabs needs
            // cancelledTripDataList, setTripImageViewPager may add the current booking to that
            // list for setUpBottomTabs, and setHotelData sets bookingHotelStatus before
            // setTabClickListener captures it.
            setTopTabData(cancelledBookings, confirmedBookings);
            setBookingStatusTabs(topTabLinearLayout, topTabLayout);
            setTripImageViewPager(topTabLayout, hotelDetailImagePager,bottomNavigation,confirmedBookings,cancelledBookings);
            setTopTabClickListener(cancelledBookings, confirmedBookings, hotelDetailImagePager);
            setHotelData();
            setUpBottomTabs(bottomNavigation, bottomTabLayout, tripCity.getCityCurrentStatus());
            setTabClickListener(bottomNavigation, bookingHotelStatus, hotelBooking, isConfirmedBookingTabSelected, tripCity.getCityCurrentStatus());
        }else{
            // Past trips get a message that the trip has ended, and dates from today. Other trips
            // get dates suggested from the trip's schedule.
            if(tripCity.getCityCurrentStatus().equals("past"))
                hotelAlertBoxForPastTrip(tripCity.getCityName(),tripCity);
            else
                hotelAlertBox(tripCity.getCityName(),tripCity);
        }

    }

    private void hotelAlertBox(String cityName, TripCity city) {
        String displayMsg = getString(R.string.would_book_hotel_msg,cityName);
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(displayMsg)
                .canceledOnTouchOutside(true)
                .positiveText(R.string.yes_txt)
                .negativeText(R.string.no_txt)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> {
                    // The position is saved first because the dialog's dismiss listener reselects
                    // prevSelectedPos, which changes selectedPos before the calendar result comes
                    // back.
                    popupOpenedforPos = selectedPos;
                    reintializeSearchContext(cityName,city,false);
                    openCalendarPicker(RequestCodes.CODE_CHECKIN,false);
                })
                .onNegative((dialog, which) -> {
                    // Declining or dismissing returns the city bar to the last city that has a
                    // booking.
                    cityTabLayout.getTabAt(prevSelectedPos).select();
                })
                .dismissListener(dialog -> {
                    cityTabLayout.getTabAt(prevSelectedPos).select();
                })
                .show();
    }

    private void hotelAlertBoxForPastTrip(String cityName, TripCity city) {
        String displayMsg = context.getString(R.string.trip_ended_msg, cityName);
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(displayMsg)
                .canceledOnTouchOutside(true)
                .positiveText(R.string.proceed)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> {
                    // As in hotelAlertBox, the position is kept before the dismiss listener
                    // changes selectedPos. Passing true seeds dates starting 15 days from now.
                    popupOpenedforPos = selectedPos;
                    reintializeSearchContext(cityName,city,true);
                    openCalendarPicker(RequestCodes.CODE_CHECKIN,false);
                })
                .onNegative((dialog, which) -> {
                    cityTabLayout.getTabAt(prevSelectedPos).select();
                })
                .dismissListener(dialog -> {
                    cityTabLayout.getTabAt(prevSelectedPos).select();
                })
                .show();
    }

    /**
     * Builds a timeline of slots across the active trip, marks each slot as bookable or not, and
     * picks check-in and check-out around selectedPos into searchCheckIn and searchCheckOut. It
     * also resets room defaults. The isPastTrip argument is not read.
     */
    public void calculateSuggestedCheckInCheckOut(Boolean isPastTrip, TripCity city){
        ArrayList<TripCity> tripCities = tripCityList.get(indexOfActiveItem);
        ArrayList<TripCity> selectedtripArray = new ArrayList<>();
        for(int j=0;j<tripCities.size();j++){
            String hotelDetails = tripCities.get(j).getHotelDetails();
            if(hotelDetails!=null && !hotelDetails.isEmpty()){
                GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
                if(!upcomingBooking.getBookingStatus().equals("Failed") ||  !upcomingBooking.getBookingStatus().equals("Cancelled")){
                    selectedtripArray.add(tripCities.get(j));
                }
            }

        }
        // The city being booked is appended, so the list has at least one entry for reading the
        // trip dates below.
        selectedtripArray.add(city);

        // Trip start and end come from the first kept entry's trip dates, in yyyy-MM-dd form.
        Date tripStartDate = DateUtils.formatStringToDate("yyyy-MM-dd", selectedtripArray.get(0).getTripStartDate());
        Date tripEndDate = DateUtils.formatStringToDate("yyyy-MM-dd", selectedtripArray.get(0).getTripEndDate());

        ArrayList<HashMap<String, Object>> cityScheduleObjArr = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        boolean isGapAvailable;

        // Build the list of booked and free slots across the trip
        Date lastTripCityCheckOutDate = tripStartDate;
        // Slot maps hold city_position (the city index, or -1 for a gap between bookings), the
        // slot dates and isGapAvailable. A booking of Failed or Cancelled status counts as
        // available.
        for(int k=0;k<tripCities.size();k++){
            String hotelDetails = tripCities.get(k).getHotelDetails();
            if(hotelDetails!=null){
                GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
                Date bookingCheckInDate = DateUtils.formatStringToDate("yyyy-MM-dd", upcomingBooking.getCheckIn());
                Date bookingCheckOutDate = DateUtils.formatStringToDate("yyyy-MM-dd", upcomingBooking.getCheckOut());
                isGapAvailable = upcomingBooking.getBookingStatus().equals("Failed") || upcomingBooking.getBookingStatus().equals("Cancelled");
                // When the previous check-out comes before this booking's check-in, a gap slot is
                // added and k is stepped back so the same city is handled again. Example: trip
                // starts on the 1st and the booking checks in on the 3rd, giving gap 1st–3rd, then
                // the booking's own slot from the 3rd.
                if(lastTripCityCheckOutDate!=null && (lastTripCityCheckOutDate.before(bookingCheckInDate))){
                    HashMap<String, Object> slotDate = new LinkedHashMap<>();
                    slotDate.put("city_position",-1);
                    slotDate.put("slot_check_in_date", lastTripCityCheckOutDate);
                    slotDate.put("slot_check_out_date", bookingCheckInDate);
                    slotDate.put("isGapAvailable", isGapAvailable);
                    k--;
                    cityScheduleObjArr.add(slotDate);

                    lastTripCityCheckOutDate = bookingCheckInDate;
                } else if(lastTripCityCheckOutDate!=null && lastTripCityCheckOutDate.equals(bookingCheckInDate)) {
                    HashMap<String, Object> checkInCheckOutDateObj = new LinkedHashMap<>();
                    checkInCheckOutDateObj.put("city_position",k);
                    checkInCheckOutDateObj.put("slot_check_in_date", bookingCheckInDate);
                    checkInCheckOutDateObj.put("slot_check_out_date", bookingCheckOutDate);
                    checkInCheckOutDateObj.put("isGapAvailable", isGapAvailable);

                    cityScheduleObjArr.add(checkInCheckOutDateObj);
                    lastTripCityCheckOutDate = bookingCheckOutDate;
                }
            } else {
                // An unbooked city's slot runs from the last check-out to the next booked city's
                // check-in, or to the trip end when no later booking exists.
                HashMap<String, Object> checkInCheckOutDateObj = new LinkedHashMap<>();
                checkInCheckOutDateObj.put("city_position",k);
                checkInCheckOutDateObj.put("slot_check_in_date", lastTripCityCheckOutDate);
                if(k < tripCities.size()){
                    boolean isNextBookingFound = false;
                    for(int l = k+1 ; l!=tripCities.size();l++){
                        String nextHotelDetails = tripCities.get(l).getHotelDetails();
                        if(nextHotelDetails!=null) {
                            GetBookingsResponse.UpcomingBooking getNextUpcomingBooking = new Gson().fromJson(nextHotelDetails, GetBookingsResponse.UpcomingBooking.class);
                            lastTripCityCheckOutDate = DateUtils.formatStringToDate("yyyy-MM-dd", getNextUpcomingBooking.getCheckIn());
                            checkInCheckOutDateObj.put("slot_check_out_date", lastTripCityCheckOutDate);
                            isNextBookingFound = true;
                            break;
                        }
                    }
                    if(!isNextBookingFound) {
                        // A slot that would start on the trip end is stretched by one day. The
                        // trip end moves with it, so the slot is one night long and is not dropped
                        // as empty.
                        if(lastTripCityCheckOutDate!=null && lastTripCityCheckOutDate.equals(tripEndDate)){c.clear();
                            c.setTime(tripEndDate);
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            tripEndDate = c.getTime();}
                        checkInCheckOutDateObj.put("slot_check_out_date", tripEndDate);
                        lastTripCityCheckOutDate = tripEndDate;
                    }
                }else{
                    if(lastTripCityCheckOutDate.equals(tripEndDate)){c.clear();
                        c.setTime(tripEndDate);
                        c.add(Calendar.DAY_OF_MONTH, 1);
                        tripEndDate = c.getTime();}
                    checkInCheckOutDateObj.put("slot_check_out_date", tripEndDate);
                    lastTripCityCheckOutDate = tripEndDate;
                }
                checkInCheckOutDateObj.put("isGapAvailable", true);
                cityScheduleObjArr.add(checkInCheckOutDateObj);
            }
            // The walk stops once the timeline reaches the trip end.
            if(lastTripCityCheckOutDate.equals(tripEndDate)){
                break;
            }
        }


        // Any time left after the last slot becomes one final available gap up to the trip end.
        if(lastTripCityCheckOutDate!=null && lastTripCityCheckOutDate.before(tripEndDate)) {
            HashMap<String, Object> bookingCheckInDateObj = new LinkedHashMap<>();
            bookingCheckInDateObj.put("city_position",-1);
            bookingCheckInDateObj.put("slot_check_in_date", lastTripCityCheckOutDate);
            bookingCheckInDateObj.put("slot_check_out_date", tripEndDate);
            bookingCheckInDateObj.put("isGapAvailable", true);
            cityScheduleObjArr.add(bookingCheckInDateObj);
        }
        // The loop iterates over a clone so zero-length slots can be removed from the original
        // list without a ConcurrentModificationException.
        for(HashMap<String, Object> hashMap:(ArrayList<HashMap<String, Object>>) cityScheduleObjArr.clone()){
            if(hashMap.get("slot_check_in_date").equals(hashMap.get("slot_check_out_date"))){
                cityScheduleObjArr.remove(hashMap);
            }
        }

        int slotcCount = cityScheduleObjArr.size();
        ArrayList<HashMap<String, Object>> slotArrayBefore = new ArrayList<>();
        ArrayList<HashMap<String, Object>> slotArrayAfter = new ArrayList<>();
        boolean isPrevBookingfound = false;
        // Collects available slots from index 0 to selectedPos. Once one is found, the first
        // unavailable slot ends the run, so only one contiguous stretch is kept. The loop after
        // this one does the same from selectedPos + 1.
        for(int k=0;k<=selectedPos;k++){
            if(k<slotcCount){
                if( (Boolean) cityScheduleObjArr.get(k).get("isGapAvailable")){
                    slotArrayBefore.add(cityScheduleObjArr.get(k));
                    isPrevBookingfound = true;
                }else if(isPrevBookingfound) {
                    break;
                }
            }
        }
        int befSlotSize = slotArrayBefore.size();
        isPrevBookingfound = false;
        for(int k=selectedPos+1;k<cityScheduleObjArr.size();k++){
            if(k<slotcCount){
                if((Boolean) cityScheduleObjArr.get(k).get("isGapAvailable")){
                    slotArrayAfter.add(cityScheduleObjArr.get(k));
                    isPrevBookingfound = true;
                }else if(isPrevBookingfound){
                    break;
                }
            }
        }

        int afterSlotSize = slotArrayAfter.size();
       // For the first city, no free slot gives the night before the trip start. Otherwise dates
       // span the nearer run of free slots, and when the day before is taken the check-in moves
       // back a day.
       if(selectedPos == 0) {
           if (slotArrayBefore.size() == 0 && slotArrayAfter.size() == 0) {
               searchCheckOut = tripStartDate;
               c.clear();
               c.setTime(tripStartDate);
               c.add(Calendar.DAY_OF_MONTH, -1);
               searchCheckIn = c.getTime();
           } else if(slotArrayBefore.size() == 0) {
               searchCheckIn = (Date) slotArrayAfter.get(0).get("slot_check_in_date");
               searchCheckOut = (Date) slotArrayAfter.get(slotArrayAfter.size() - 1).get("slot_check_out_date");
               if(tripStartDate.before(searchCheckIn)){
                   searchCheckOut = tripStartDate;
                   c.clear();
                   c.setTime(tripStartDate);
                   c.add(Calendar.DAY_OF_MONTH, -1);
                   searchCheckIn = c.getTime();
               }
           }else if(slotArrayAfter.size() == 0){
               searchCheckIn = (Date) slotArrayBefore.get(0).get("slot_check_in_date");
               searchCheckOut = (Date) slotArrayBefore.get(slotArrayBefore.size() -1).get("slot_check_out_date");
               if(searchCheckIn.equals(searchCheckOut)){
                   c.clear();
                   c.setTime(searchCheckIn);
                   c.add(Calendar.DAY_OF_MONTH, -1);
                   searchCheckIn = c.getTime();
               }
           }else{
               searchCheckIn = (Date) slotArrayBefore.get(0).get("slot_check_in_date");
               searchCheckOut = (Date) slotArrayBefore.get(0).get("slot_check_out_date");
               if(!searchCheckIn.equals(searchCheckOut)){
                   if(slotcCount == afterSlotSize + befSlotSize){
                       searchCheckIn = (Date) slotArrayBefore.get(0).get("slot_check_in_date");
                       searchCheckOut = (Date) slotArrayAfter.get(slotArrayAfter.size() - 1).get("slot_check_out_date");
                   }else if(befSlotSize <= afterSlotSize){
                       searchCheckIn = (Date) slotArrayBefore.get(0).get("slot_check_in_date");
                       searchCheckOut = (Date) slotArrayBefore.get(slotArrayBefore.size() - 1).get("slot_check_out_date");
                   }else{
                       searchCheckIn = (Date) slotArrayAfter.get(0).get("slot_check_in_date");
                       searchCheckOut = (Date) slotArrayAfter.get(slotArrayAfter.size() - 1).get("slot_check_out_date");
                   }
               }else if(slotArrayBefore.size() < slotArrayAfter.size()){
                   searchCheckIn = (Date) slotArrayAfter.get(0).get("slot_check_in_date");
                   searchCheckOut = (Date) slotArrayAfter.get(slotArrayAfter.size() - 1).get("slot_check_out_date");
               }else{
                   c.clear();
                   c.setTime(searchCheckIn);
                   c.add(Calendar.DAY_OF_MONTH, -1);
                   searchCheckIn = c.getTime();
               }
           }
       }else if (selectedPos == tripCities.size() - 1) {
           if (slotArrayBefore.size() == 0 && slotArrayAfter.size() == 0) {
               searchCheckIn = tripEndDate;
               c.clear();
               c.setTime(tripEndDate);
               c.add(Calendar.DAY_OF_MONTH, 1);
               searchCheckOut = c.getTime();
           } else if (slotArrayBefore.size() == 0 && slotArrayAfter.size() != 0) {
               searchCheckIn = (Date) slotArrayAfter.get(0).get("slot_check_in_date");
               searchCheckOut = (Date) slotArrayAfter.get(slotArrayAfter.size() - 1).get("slot_check_out_date");
           } else if (slotArrayAfter.size() != 0) {
               searchCheckIn = (Date) slotArrayBefore.get(0).get("slot_check_in_date");
               searchCheckOut = (Date) slotArrayAfter.get(slotArrayAfter.size() - 1).get("slot_check_out_date");
           } else {
               Log.e("SmartDateCalendar", "");
               boolean selectedSlotFound = false;
               int valid_pos = -1;
               for(int i=0 ; i<slotArrayBefore.size();i++){
                   int city_pos = (Integer) slotArrayBefore.get(i).get("city_position");
                       if(selectedPos == city_pos){
                           valid_pos = i;
                           selectedSlotFound = true;
                           break;
                       }
               }
               Log.e("SmartDateCalendar", "selectedCityPos="+selectedPos);
               Log.e("SmartDateCalendar", "gapIndex="+valid_pos);
               if(selectedSlotFound && valid_pos!=-1) {
                   searchCheckIn = (Date) slotArrayBefore.get(valid_pos).get("slot_check_in_date");
                   searchCheckOut = (Date) slotArrayBefore.get(valid_pos).get("slot_check_out_date");
               }else{
                   searchCheckIn = tripEndDate;
                   c.clear();
                   c.setTime(tripEndDate);
                   c.add(Calendar.DAY_OF_MONTH, 1);
                   searchCheckOut = c.getTime();

               }
           }
       }else{

           // For a middle city, runs before and after are joined only when the first ends exactly
           // where the second begins. Otherwise the earlier run is used.
           if(afterSlotSize == 0 && befSlotSize == 0) {
               searchCheckIn = tripEndDate;
               c.clear();
               c.setTime(tripEndDate);
               c.add(Calendar.DAY_OF_MONTH, 1);
               searchCheckOut = c.getTime();
           }else if(befSlotSize == 0){
               searchCheckIn = (Date) slotArrayAfter.get(0).get("slot_check_in_date");
               searchCheckOut = (Date) slotArrayAfter.get(afterSlotSize - 1).get("slot_check_out_date");
           }else if(afterSlotSize == 0) {
               searchCheckIn = (Date) slotArrayBefore.get(0).get("slot_check_in_date");
               searchCheckOut = (Date) slotArrayBefore.get(befSlotSize - 1).get("slot_check_out_date");
           }else {
               Date beforeCheckIn = (Date) slotArrayBefore.get(0).get("slot_check_in_date");
               Date beforeCheckOut = (Date) slotArrayBefore.get(befSlotSize - 1).get("slot_check_out_date");
               Date afterCheckIn = (Date) slotArrayAfter.get(0).get("slot_check_in_date");
               Date afterCheckOut = (Date) slotArrayAfter.get(afterSlotSize - 1).get("slot_check_out_date");
               searchCheckIn = beforeCheckIn;
               if(beforeCheckOut!=null && afterCheckIn!=null && beforeCheckOut.equals(afterCheckIn)){
                   searchCheckOut = afterCheckOut;
               }else{
                   searchCheckOut = beforeCheckOut;
               }
           }
       }

        Calendar today = Calendar.getInstance();
        // A suggested check-in in the past moves to the current time, so the search never starts
        // before today.
        if(searchCheckIn!=null && searchCheckIn.before(today.getTime())){
            searchCheckIn = today.getTime();
        }
        new SearchContextRooms(context).setDefaults();

    }

    public void showProgressDialog(String progressTitle) {
        // The dialog is created lazily and reused. The visibility check keeps a second call from
        // stacking another dialog over the one shown.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(context);
        }
        if (!progressDialog.isVisible()) {
            progressDialog.showDialogWithText(progressTitle);
        }
    }

    public void hideProgressDialog() {
        // Safe to call before any show, because it does nothing while the dialog is still null.
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    public void setAppContextForTripHomeNavigation(){
        // Stores the displayed city's trip id, trip index and city ids so the next booking flow
        // can attach to this trip. It mirrors the non-past branch of openHotelListFragment.
        appContext.setCreatedTripsCheckStatus(true);
        appContext.setCreatedTripsId(tripCity.getTripId());
        appContext.setCreatedTripIndex(indexOfActiveItem);
        appContext.setCreatedCityId(tripCity.getCityAutoSuggestId());
        appContext.setCreatedCityUniqueId(tripCity.getCityUniqueId());
    }

    /**
     * CODE_CHECKIN opens check-in and CODE_CHECKOUT opens check-out. onActivityResult sends the
     * results back here or on to the hotel list. In check-out mode the picker is seeded with the
     * check-in date. Empty stored dates are left out, not parsed.
     */
    public void openCalendarPicker(int code, boolean isCheckOutCase) {
        String checkInDate, checkOutDate;
        // SearchContext is created lazily, but reintializeSearchContext with arguments replaces it
        // when a booking dialog is accepted, so the picker reads the dates written there.
        if (searchContext == null)
            searchContext = new SearchContext(context);
        checkInDate = searchContext.getCheckInDate();
        checkOutDate = searchContext.getCheckOutDate();
        Intent intent;
        // The Hebrew, Ethiopic and Buddhist pickers are used only in developer mode on API 24 and
        // above. The choice compares the stored calendar name with the localized strings.
        if(appContext.getDeveloperMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if(appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.hebrew)))
                intent = new Intent(getActivity(), CalendarHebrewActivity.class);
            else if(appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.ethiopic)))
                intent = new Intent(getActivity(), CalendarEthiopicActivity.class);
            else if(appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.buddhist)))
                intent = new Intent(getActivity(), CalendarBuddhistActivity.class);
            else
                intent = new Intent(getActivity(), CalendarActivity.class);
        }
        else
            intent = new Intent(getActivity(), CalendarActivity.class);

        intent.putExtra("TAG_CHECK_IN_OUT", code);
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        if (!checkInDate.isEmpty()) {
            intent.putExtra("CHECKIN_DATE", Long.valueOf(checkInDate));
        }
        if (!checkOutDate.isEmpty()) {
            // Example: check-in 1,700,000,000,000 and check-out 1,700,086,400,000 in check-out
            // mode give CHECKOUT_DATE 1,700,000,000,000, and this happens only when a check-out is
            // stored.
            intent.putExtra("CHECKOUT_DATE", Long.valueOf(isCheckOutCase? checkInDate:checkOutDate));
        }
        intent.putExtra("IS_FROM_TRIP_HOME", true);
        // Only the check-in picker gets the done flag, which lets onActivityResult jump straight
        // to the hotel list.
        if(code == RequestCodes.CODE_CHECKIN)
        intent.putExtra("IS_DONE_BTN", true);
        intent.putExtra("TITLE_ID", code== RequestCodes.CODE_CHECKIN? R.string.string_check_in : R.string.string_check_out);
        startActivityForResult(intent, code);
        // The slide animation applies to the picker activity that was just started.
        rootActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Resets the search for rebooking: a new expiry timestamp, the booking's hotel city (or a
     * fixed default when none is known) as destination, cleared destination ids, default dates and
     * default rooms.
     */
    private void reintializeSearchContext() {
        SearchContext searchContext = new SearchContext(context);
        searchContext.setLastHotelSearchTs(System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY);
        String destination = hotelCity!=null && !hotelCity.isEmpty() ? hotelCity:"Singapore";
        searchContext.setDestination(destination);
        searchContext.setTempDestination(destination);
        searchContext.setDestinationId("");
        searchContext.setTempDestinationId("");
        searchContext.setDefaultCheckinOutDates();
        new SearchContextRooms(context).setDefaults();
        // A last-viewed bookmark timestamp is set only when none is stored yet, so an existing one
        // is kept.
        if (new AppContext(rootActivity).getLastBookmarkViewed() == 0) {
            new AppContext(rootActivity).setLastBookmarkViewed(System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY);
        }
    }

    private void reintializeSearchContext(String cityName, TripCity city ,Boolean isPastTrip) {
            searchContext = new SearchContext(context);
            searchContext.setLastHotelSearchTs(System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY);
            // Past trips search from 15 days after today for one night. Today the 10th gives
            // check-in on the 25th and check-out on the 26th.
            if(isPastTrip){
                Calendar nowDate = Calendar.getInstance();
                nowDate.clear();
                nowDate.setTime(new Date());
                nowDate.add(Calendar.DAY_OF_MONTH, 15);
                searchCheckIn = nowDate.getTime();
                nowDate.clear();
                nowDate.setTime(searchCheckIn);
                nowDate.add(Calendar.DAY_OF_MONTH, 1);
                searchCheckOut = nowDate.getTime();
            }else{
                // Upcoming trips take suggested dates from SmartDateCalendarSelection. The result
                // map must contain both keys, because the next lines call getTime on them.
                HashMap<String,Date> checkInCheckOutDate = SmartDateCalendarSelection.newCalculateSuggestedCheckinCheckOut(context, tripCityList,selectedPos,city,indexOfActiveItem);
                searchCheckIn = checkInCheckOutDate.get("searchCheckIn");
                searchCheckOut = checkInCheckOutDate.get("searchCheckOut");
            }
            // Dates are stored as epoch-millisecond strings. openCalendarPicker parses them back
            // with Long.valueOf or Long.parseLong.
            searchContext.setCheckInDate(String.valueOf(searchCheckIn.getTime()));
            searchContext.setCheckOutDate(String.valueOf(searchCheckOut.getTime()));
            // The destination is the unbooked city, with its auto-suggest id.
            searchContext.setDestination(cityName);
            searchContext.setTempDestination(cityName);
            searchContext.setDestinationId(city.getCityAutoSuggestId());
            searchContext.setTempDestinationId(city.getCityAutoSuggestId());
            // Filters are reset and cached hotel results deleted so the hotel list searches again
            // for the new city and dates.
            searchContext.resetFilters();
            new HotelNetworkDataSource(context).deleteAllHotels();
    }

    private void callBack(Object[] objects) {
        // objects[0] names the command, and objects[1] is a booking, a booking id string or a
        // TripCity depending on that command. The first four commands ignore case, while
        // CHANGE_BOOKING_STATUS must match exactly.
        if (((String) objects[0]).equalsIgnoreCase("BOOK_AGAIN")) {
            openHotelDetails(((GetBookingsResponse.UpcomingBooking) objects[1]));
        }else if(((String)objects[0]).equalsIgnoreCase("EMAIL")){
            emailTrip((GetBookingsResponse.UpcomingBooking) objects[1]);
        }else if(((String)objects[0]).equalsIgnoreCase("PRINT")){
            printOption((GetBookingsResponse.UpcomingBooking) objects[1]);
        }else if(((String)objects[0]).equalsIgnoreCase("HELP")){
            openHelp((String)objects[1]);
        }else if("CHANGE_BOOKING_STATUS".equals(objects[0])){
            TripCity tripCity = (TripCity) objects[1];
            // The page index and row index locate the entry that UpdateTripCityDataBase replaces
            // in tripCityData after saving.
            int adapterIndex = (int) objects[2];
            int recyclerViewIndex = (int) objects[3];
            Log.e("aaaaaaaaaaaass", "==" + adapterIndex);
            Log.e("aaaaaaaaaaaass", "==" + recyclerViewIndex);

            showFailedBookingDialog(tripCity, adapterIndex, recyclerViewIndex);
        }
    }

    public void showFailedBookingDialog(TripCity tripCity, int adapterIndex, int recyclerViewIndex) {
        // Offers four statuses for a booking. Whichever is tapped closes the dialog and rewrites
        // the stored booking JSON with that status.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.select_failed_booking, null);
        TextView confirmed = (TextView) dialogView.findViewById(R.id.confirmed);
        TextView pending = (TextView) dialogView.findViewById(R.id.pending);
        TextView failed = (TextView) dialogView.findViewById(R.id.failed);
        TextView cancelled = (TextView) dialogView.findViewById(R.id.cancelled);
        confirmed.setText("Confirmed");
        pending.setText("Pending");
        failed.setText("Failed");
        cancelled.setText("Cancelled");
        // Above API 19 an AlertDialog with a transparent window shows the custom layout. Older
        // devices use the material library Dialog with a transparent style.
        if (Build.VERSION.SDK_INT > 19) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            builder.setCancelable(true);
            alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getDecorView().setBackground(null);
        } else {
            connectionDialog = new Dialog(context, R.style.TransparentActivity);
            connectionDialog.setContentView(dialogView);
            connectionDialog.setCancelable(true);
            connectionDialog.show();
        }

        confirmed.setOnClickListener(v -> {
            if (connectionDialog != null)
                connectionDialog.dismiss();
            if (alertDialog != null)
                alertDialog.dismiss();
            updateFailedBookingDatabase(tripCity, adapterIndex, recyclerViewIndex,"Confirmed");

        });

        pending.setOnClickListener(v -> {
            if (connectionDialog != null)
                connectionDialog.dismiss();
            if (alertDialog != null)
                alertDialog.dismiss();
            updateFailedBookingDatabase(tripCity, adapterIndex, recyclerViewIndex,"Pending");
        });
        failed.setOnClickListener(v -> {
            if (connectionDialog != null)
                connectionDialog.dismiss();
            if (alertDialog != null)
                alertDialog.dismiss();
            updateFailedBookingDatabase(tripCity, adapterIndex, recyclerViewIndex,"Failed");

        });

        cancelled.setOnClickListener(v -> {
            if (connectionDialog != null)
                connectionDialog.dismiss();
            if (alertDialog != null)
                alertDialog.dismiss();
            updateFailedBookingDatabase(tripCity, adapterIndex, recyclerViewIndex,"Cancelled");
        });

    }

    @SuppressLint("StaticFieldLeak")
    class UpdateTripCityDataBase extends AsyncTask<Void, Void, Boolean> {
        private TripCity updatedTripCity;
        private int adapterIndex;
        private int recyclerViewIndex;
        private boolean updateStatus = false;

        public UpdateTripCityDataBase(TripCity updatedTripCity, int adapterIndex, int recyclerViewIndex) {
            this.updatedTripCity = updatedTripCity;
            this.adapterIndex = adapterIndex;
            this.recyclerViewIndex = recyclerViewIndex;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // updateStatus is read right after updateTripDB returns, so it reflects a callback
            // only if that callback ran during the call. Otherwise the task reports false and the
            // adapter is left unchanged.
            new TripCitiesLocalDataSource(context).updateTripDB(new TripCitiesDataSource.updateTripCitiesCallBack() {
                @Override
                public void error() {
                    updateStatus = false;
                }

                @Override
                public void onCitiesUpdated() {
                    updateStatus = true;
                }
            }, updatedTripCity.getTripId(), updatedTripCity.getCityUniqueId(), updatedTripCity.getHotelDetails());
            return updateStatus;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // On success the saved TripCity replaces the one at [adapterIndex][recyclerViewIndex],
            // and the adapter gets the whole list again to redraw.
            if (aBoolean) {
                ((ArrayList) tripCityData.get(adapterIndex)).set(recyclerViewIndex,updatedTripCity);
                adapter.updateData(tripCityData);
            }
        }
    }

    private void showPopUp(TabLayout.Tab tab) {
        // Option 0 writes an event to the device calendar after a permission check. Option 1
        // creates an ICS file instead. The tab argument is not used.
        CaalendarBottomSheetFragment bottomSheetFragment = new CaalendarBottomSheetFragment( option ->{
            switch (option){
                case 0:
                    addCalendarPermissionChecker();
                    break;
                case 1:
                    addIcsToAttachment();
                    break;
            }
        });
        bottomSheetFragment.show(getChildFragmentManager(), "HOTELDETAIL");
    }

    private void addCalendarPermissionChecker() {
        // Both read and write calendar permissions are requested. On denial the library shows the
        // denied message and the listener does nothing further.
        TedPermission.with(context)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        CalendarUtils calendarUtils = new CalendarUtils();
                        calendarUtils.setContext(context);
                        CalendarEvent event = new CalendarEvent();
                        event.setDescr("");
                        event.setIdCalendar("3");
                        // The event links to the trip id and booking id. Its title is the hotel
                        // name plus a fixed suffix, and its location is the address and city.
                        event.setTripId(""+tripCity.getTripId());
                        event.setItinerarySlug(""+hotelBooking.getId());
                        event.setLocation(hotelBooking.getHotel().getHotelAddress() + ", " + hotelBooking.getHotel().getHotelCity());
                        event.setTitle(hotel.getName()+" (TripLedger)");
                        // Server check-in and check-out dates are turned into milliseconds with an
                        // offset of 0.
                        event.setStartTime(DateUtils.convertServerDateToMillis(hotelBooking.getCheckIn(),0));
                        event.setEndTime(DateUtils.convertServerDateToMillis(hotelBooking.getCheckOut(),0));
                        calendarUtils.addEvent(event,true);
                        calendarUtils.confirmationBox(true);
                    }

                    @Override
                    public void onPermissionDenied( List<String> denied ) { }
                })
                .setDeniedMessage(getString(R.string.permission_create_calendar))
                .setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .check();
    }

    private void addIcsToAttachment() {
        addCalendar();
    }

    private void addCalendar() {
        // Builds an ICS event from the hotel name, address and city, and the booking's check-in
        // and check-out dates. An IOException is only logged.
        EventAction oc = new EventAction(context);
        try{
            oc.createICS(hotelBooking.getHotel().getName(), hotelBooking.getHotel().getHotelAddress() + ", " + hotelBooking.getHotel().getHotelCity(), "myemail.com", new Date(DateUtils.convertServerDateToMillis(hotelBooking.getCheckIn(), 0)), new Date(DateUtils.convertServerDateToMillis(hotelBooking.getCheckOut(), 0)), "", printBean);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public View getNameView() {
        // These methods hand back views from the pager adapter, which exists only after
        // setTripImageViewPager has run for a booked city.
        return adapter.getNameView();
    }

    public View getEmailView() {
        return adapter.getEmailView();
    }
}
