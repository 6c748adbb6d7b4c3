/*
 * Shows the confirmation screen for a just-made hotel booking and turns that booking into locally
 * stored trip data. After layout, setUpTabs posts two steps in order: getCurrentLatLng measures
 * the distance to the hotel and builds the bottom action tabs. initViews then fills the screen
 * from the fragment arguments and the stored booking, search and currency preferences, rebuilds
 * the local trip, itinerary, meeting-place and auto-suggest stores from the trips sent with the
 * booking, and lists the cancellation policies. A PrintBean is filled alongside the views and
 * later feeds the print, email and calendar-file tab actions, all guarded by the
 * isActionPerformend flag that onResume clears. The toolbar's Proceed button runs
 * postBookingNavigationFlow on a single-thread executor, which opens the trips screen at a chosen
 * trip, offers to attach the booking to a new or existing future trip, or goes home.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionDatasource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesDatasource;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesLocalDataSource;
import com.telvetia.pririlin.data.local.myblackbook.MyPririlinLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.booking.BookingActionsHandler;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseBundleMaker;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.ItineraryDays;
import com.telvetia.pririlin.ui.bean.ItineraryElements;
import com.telvetia.pririlin.ui.bean.TabItem;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.textviews.JustifyTextView;
import com.telvetia.pririlin.ui.home.HomeFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.EventAction;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.BookedRoomsAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.CancellationPolicyAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters.OccupancyRoomsAdapter;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.PrintPreviewTransaparentActiivity;
import com.telvetia.pririlin.ui.trips.TripsFragment1;
import com.telvetia.pririlin.ui.trips.createTripsModule.ChooseExistingTripActivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.ui.trips.createTripsModule.PostTripConfirmationDialog;
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;
import com.telvetia.pririlin.utils.CaalendarBottomSheetFragment;
import com.telvetia.pririlin.utils.CalendarUtils;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.PrintClient;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.calendar.CalendarEvent;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.print.PrintUtils;
import com.telvetia.pririlin.workmanager.NotificationForOngoingTrip;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.hbb20.CountryCodePicker;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by a NavigationActivity, since onViewCreated casts getActivity() to it. It needs
 * arguments carrying HOTEL_OBJECT and HOTEL_ROOM_OBJ; without them setUpTabs stops before any
 * booking data is shown.
 */
public class PostBookingFragment extends Fragment {

    /**
     * These three currency settings are static, so every instance of this fragment shares them and
     * they keep the values of the last initCurrencyLogic run; the room, policy and price
     * formatting code all read them.
     */
    private static String CURRENCY_INDICATOR = "$";
    private static String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    private static Boolean ZERO_DECIMALS = false;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollview;
    @Bind(R.id.constraint_layout)
    ConstraintLayout constraintLayout;
    @Bind(R.id.constraint_layout2)
    ConstraintLayout constraintLayoutBottom;
    private View mView;
    /**
     * Distance from the device position to the hotel, computed in getCurrentLatLng; getTabView
     * compares it with 50000 to choose one tab's title. It stays 0.0 until that method runs.
     */
    private double distance = 0.0;
    /**
     * Set when a tab action starts so further tab taps are ignored; onResume clears it, and
     * printOption clears it again when there is no booking to print.
     */
    private Boolean isActionPerformend = false;
    private Bundle bundle;
    private CustomProgressDialog customProgressDialog;
    /**
     * Kept so onStop can dismiss it and onActivityResult can check that it is no longer showing
     * before rerunning the navigation flow.
     */
    private PostTripConfirmationDialog postTripConfirmationDialog;

    @Bind(R.id.hotel_name)
    TextView hotelName;

    @Bind(R.id.layout_bed)
    RelativeLayout layoutBed;
    @Bind(R.id.img_bed)
    ImageView imgBed;
    /**
     * Taken from the KEY_ROOM_NAEM argument; shown as the room title and copied into printBean.
     */
    private String roomName;
    /**
     * Optional longer room name; when null or empty its view is hidden.
     */
    private String roomFullName;

    @Bind(R.id.room_specification)
    TextView roomSpecification;

    @Bind(R.id.layout_meal)
    RelativeLayout layoutMeal;
    @Bind(R.id.img_meal)
    ImageView imgMeal;
    @Bind(R.id.meal_spec)
    TextView mealSpec;

    @Bind(R.id.img_cancel)
    ImageView imgCancel;
    @Bind(R.id.cancellation_policy)
    TextView cancellationPolicy;

    @Bind(R.id.checkin_date)
    TextView checkinDate;
    @Bind(R.id.checkout_date)
    TextView checkoutDate;
    @Bind(R.id.rl_coins_paid)
    RelativeLayout rlCoinsPaid;
    @Bind(R.id.coins_paid_amount)
    TextView coinsPaidAmount;
    @Bind(R.id.rl_transcation_confirmation_date)
    RelativeLayout rlTranscationConfirmation_date;
    @Bind(R.id.transcation_confirmation_date)
    TextView transcationConfirmationDate;
    @Bind(R.id.rl_coins_earned)
    RelativeLayout rlCoinsEarned;
    @Bind(R.id.coins_earned_amount)
    TextView coinsEarnedAmount;
    @Bind(R.id.rl_cash_paid)
    RelativeLayout rlCashPaid;
    @Bind(R.id.cash_paid_amount)
    TextView cashPaidAmount;
    @Bind(R.id.booking_status_text)
    TextView bookingStatusText;
    @Bind(R.id.booking_status)
    TextView bookingStatus;
    @Bind(R.id.additional_requirements_list_layout)
    RelativeLayout additionalRequirementsListLayout;
    @Bind(R.id.additional_requirements)
    JustifyTextView additionalRequirements;
    @Bind(R.id.addition_requirement_layout)
    RelativeLayout additionRequirementLayout;
    @Bind(R.id.addition_requirement_text)
    TextView additionRequirementText;
    @Bind(R.id.addition_requirement_icon)
    ImageView additionRequirementIcon;
    @Bind(R.id.addition_requirement_note)
    JustifyTextView additionRequirementNote;
    @Bind(R.id.booking_ref_id)
    TextView bookingRefId;
    @Bind(R.id.payment_status)
    TextView paymentStatus;
    @Bind(R.id.booked_at)
    TextView bookedAt;
    @Bind(R.id.first_name_text)
    TextView firstNameText;
    @Bind(R.id.first_name)
    TextView firstName;
    @Bind(R.id.mobile_text)
    TextView mobileText;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.occupancy_text)
    TextView occupancyText;
    @Bind(R.id.occupancy)
    TextView occupancy;
    @Bind(R.id.country_text)
    TextView countryText;
    @Bind(R.id.country)
    CountryCodePicker country;
    @Bind(R.id.guest_info_text)
    TextView guestInfoText;
    @Bind(R.id.rv_occupancy)
    RecyclerView rvOccupancy;
    @Bind(R.id.room_information_text)
    TextView roomInformationText;
    @Bind(R.id.bb_rating_icon)
    ImageView bbRatingIcon;
    @Bind(R.id.bb_rating_value)
    CustomTextView bbRatingValue;
    @Bind(R.id.hotel_rating)
    RatingBar hotelRating;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.rv_rooms)
    RecyclerView rvRooms;
    @Bind(R.id.room_container)
    LinearLayout roomContainer;
    @Bind(R.id.tax)
    TextView taxFees;
    @Bind(R.id.tax_text)
    TextView taxText;

    @Bind(R.id.extra_person)
    TextView extraPerson;
    @Bind(R.id.extra_person_text)
    TextView extraPersonText;
    @Bind(R.id.grid_amenities)
    MyGridView gridAmenities;
    @Bind(R.id.price_info_text)
    TextView priceInfoText;
    @Bind(R.id.no_cancellation)
    TextView noCancellation;
    @Bind(R.id.no_cancellation_view)
    RelativeLayout noCancellationView;
    @Bind(R.id.img_thumb)
    ImageView imgThumb;

    @Bind(R.id.grand_total)
    TextView grandTotal;
    @Bind(R.id.grand_total_text)
    TextView grandTotalText;
    @Bind(R.id.navigation_view)
    TabLayout bottomNavigation;
    @Bind(R.id.ref_id)
    TextView refId;
    /**
     * Host activity cast in onViewCreated; used as the context, for toolbar control, fragment
     * transactions and every hop back to the UI thread in this class.
     */
    private NavigationActivity activity;
    private UserPreference userPreference;
    /**
     * Room package from the HOTEL_ROOM_OBJ argument; drives the cancellation text and supplies the
     * extra-person night fee.
     */
    private HotelDetailResponse.RoomPackage hotelRoom;
    private SearchContext searchContext;
    /**
     * Hotel coordinates parsed from the hotel's map data, used only for the distance measurement.
     */
    private LatLng hotelLatLng;

    @Bind(R.id.tv_room_name)
    TextView tvRoomName;
    @Bind(R.id.room_full_name)
    TextView tvroomFullName;

    private Typeface latoBoldFace;
    /**
     * Booking read from UserPreference inside initRoomsBooked; showGrandTotalPrice and the
     * calendar-permission callback read it, so both depend on initRoomsBooked having run first.
     */
    private LoginResponse.Booking hotelBooking;
    private HotelDetailResponse hotel;
    /**
     * Last known device position; on Oreo and later it keeps its previous value (0.0 at first)
     * when no location is available.
     */
    private double currentLatitude;
    private double currentLongitude;
    /**
     * From the suggestion_id argument; passed on to BookingActionsHandler.handlePostBooking.
     */
    private String suggestionId;

    /**
     * One TabItem per entry of the action_tab_item_names array, rebuilt on each getCurrentLatLng
     * call; getTabView reads it by tab position.
     */
    private ArrayList<TabItem> arrayTabsList;

    private BookedRoomsAdapter roomBookingAdapter;

    /**
     * Every stored trip city as loaded by getCities; parentTripList holds the same cities grouped
     * by trip.
     */
    private List<TripCity> tripCityList;
    /**
     * Stored trip cities grouped into runs of equal trip id by createTripList; passed to the trips
     * screen and to the ongoing-trip notification together with indexOfActiveItem.
     */
    private ArrayList<ArrayList<TripCity>> parentTripList;
    /**
     * Future trips grouped the same way by createFutureTripList; removeCurrentBookingFromTripList
     * filters it into futureFilteredList.
     */
    private ArrayList<ArrayList<TripCity>> futureTripList;
    /**
     * Id of the current booking, set in setHotelData. It is used for the calendar-event check, the
     * booking reference, the email and the PDF name, and is matched against each city's hotel
     * booking slug while trips are saved.
     */
    private String bookingId;
    private String city_suggestion_id;

    /**
     * Trip city that holds the current booking, built in saveTripAndItineraryExistingList when the
     * screen was not reached from a created trip; the trip-creation and trip-chooser screens
     * receive it.
     */
    private TripCity newBookingTripCity;
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;

    /**
     * Collects the shown values in printable form; created in setData, filled by the data and
     * price methods, and read by the print, email and calendar-file actions.
     */
    private PrintBean printBean;
    /**
     * Matching booking from the stored trips data, found in initViews; printOption does nothing
     * without it.
     */
    private GetBookingsResponse.UpcomingBooking upcomingBooking;
    /**
     * Trip and city chosen before booking, read from AppContext when its created-trips flag is
     * set; createTripList opens the trips screen at the group whose first city has this trip id.
     */
    private String originalTripId = "";
    private String originalCityUniqueId = "";
    /**
     * True when AppContext reports the booking started from a created trip; chooses the branch of
     * postBookingNavigationFlow. setTripBookingData overwrites this initial value.
     */
    private boolean fromTripHome = true;
    /**
     * Hotel bookings sent with the trips data, keyed by booking id, used to attach hotel details
     * to each saved trip city.
     */
    private HashMap<String, GetBookingsResponse.UpcomingBooking> hotelDetails;
    /**
     * Points of interest sent with the trips data, keyed by id; a fallback source of
     * point-of-interest JSON when the local itinerary has no entry. It is never cleared, so later
     * syncs add to it.
     */
    private HashMap<Integer, AttractionResponse.PointOfInterest> pointOfInterestHashMap = new HashMap<>();
    private AppContext appContext;

    private ItineraryLocalDataSource itineraryLocalDataSource;
    /**
     * Itinerary entries stored for the trip being saved, keyed by point-of-interest id, captured
     * before that trip's entries are deleted.
     */
    private HashMap<Integer, ItineraryModel> itineraryMap;

    private String dialogToShow = "";
    /**
     * Index into parentTripList of the trip the trips screen opens on; -1 until createTripList
     * sets it, and nothing sets it back to -1 afterwards.
     */
    private int indexOfActiveItem = -1;
    private CancellationPolicyAdapter cancellationPolicyAdapter;
    /**
     * Lets the toolbar Proceed button run the navigation flow once; onStop sets it back to true.
     */
    private boolean firstTimeClickOnProceed = true;
    /**
     * Trip cities rebuilt from every trip in getTripForBooking and saved in one call after the
     * loop.
     */
    private ArrayList<TripCity> tripCitiesArrayList;
    /**
     * City id mapped to its viewport as JSON, collected while trips are saved and then written to
     * the auto-suggest store.
     */
    private HashMap<String, String> cityMapList;
    /**
     * Coin-earning transaction id from the booking, used to look up that transaction's status and
     * confirmation date.
     */
    private String coin_earning_transaction_id;
    @Bind(R.id.rv_cancellation_policies)
    RecyclerView rvCancellationPolicies;
    @Bind(R.id.resort_fee_total)
    TextView tvAmountResortFeeTotal;
    @Bind(R.id.resort_fee_text)
    TextView tvResortFees;
    /**
     * A single thread, so background navigation work runs off the UI thread one task at a time in
     * submission order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private Gson gson = new Gson();
    /**
     * Stored cities of the trip being saved, keyed by city slug; read before the trip is deleted
     * so hotel details already stored locally can be carried over.
     */
    private HashMap<String, TripCity> tripCityHashMap;

    /**
     * Inflates the confirmation layout with the drawing cache enabled on its root and binds the
     * annotated fields to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.final_hotel_booking_fragment, container, false);
        mView.setDrawingCacheEnabled(true);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Public entry to the Proceed action without the firstTimeClickOnProceed guard the toolbar
     * button uses; like that button, it first sets the last search timestamp of the local data
     * source to 0.
     */
    public void proceedButtonClick() {
        new MyPririlinLocalDataSource(activity).setLastMybbSearchTs(0);
        postBookingNavigationFlow();
    }

    /**
     * Records the screen for analytics, takes the host activity, font and AppContext, sets the
     * toolbar and keeps the arguments. setUpTabs runs last because the steps it posts need
     * activity, appContext and bundle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.POSTBOOKING_FRAGMENT));
        ButterKnife.bind(this, mView);
        // Throws ClassCastException if the host activity is not a NavigationActivity.
        activity = (NavigationActivity) getActivity();
        activity.refreshNav();
        latoBoldFace = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Bold.ttf");
        appContext = new AppContext(activity);
        // Marks this screen as current; onResume compares against this name before restoring the
        // toolbar.
        new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_BOOKING_2.name());
        setToolbar();
        // Without arguments, bundle stays null, so setUpTabs adds the empty tabs and returns.
        if (getArguments() != null)
            bundle = getArguments();
        setUpTabs();
    }

    /**
     * Clears the tab-action guard so tabs work again after returning from a print, email or
     * calendar screen. The toolbar is restored only while AppContext still names this screen;
     * postBookingNavigationFlow switches that name to the home screen when it opens the trips
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActionPerformend = false;

        if (appContext != null && appContext.getCurrentScreen().equalsIgnoreCase(RequestCodes.SCREEN_LIST.HOTEL_BOOKING_2.name()))
            setToolbar();
        Logr.d("onResume called on PostBooking");
    }

    /**
     * Re-arms the Proceed button and dismisses a trip dialog that is still showing, so it is not
     * left open while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        firstTimeClickOnProceed = true;
        if (postTripConfirmationDialog != null && postTripConfirmationDialog.isShowing()) {
            postTripConfirmationDialog.dismiss();
        }
    }

    /**
     * Removes the right-button listener set in setToolbar, then unbinds the ButterKnife views,
     * which sets the bound fields back to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (activity != null)
            activity.disableRightNavListener();
        ButterKnife.unbind(this);
    }

    /**
     * Sets the confirmation title, locks the drawer, hides the back arrow and puts a Proceed
     * button on the right. Its handler clears firstTimeClickOnProceed before running the flow, so
     * further taps do nothing until onStop re-arms it.
     */
    private void setToolbar() {
        activity.showToolbarTitle(getString(R.string.booking_confirmation));
        activity.disableDrawer();
        activity.removeToolbarNavigationLeftArrow();
        final String string_proceed = getString(R.string.string_proceed_camel);
        activity.enableRightNavButton(string_proceed, () -> {
            if (firstTimeClickOnProceed) {
                firstTimeClickOnProceed = false;
                new MyPririlinLocalDataSource(activity).setLastMybbSearchTs(0);
                postBookingNavigationFlow();
            }
        }, getResources().getColor(R.color.bblueColor));
    }

    /**
     * Chooses where to go after the confirmation. From a created trip, it loads and groups all
     * stored trips in the background and opens the trips screen. Otherwise, if the booking's trip
     * city carries hotel details, it loads future trips and asks whether to attach the booking to
     * one; failing that it returns home. A progress dialog is shown before each background task
     * and dismissed on the UI thread when the task ends.
     */
    private void postBookingNavigationFlow() {
        if (fromTripHome) {
            Logr.e("PostBooking flow : 1");
            // Switching the current screen name here means onResume no longer restores this
            // screen's toolbar once the trips screen is up.
            appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
            getProgressDialog().showDialog();
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    Logr.e("PostBooking flow : 2");
                    // Loads and groups the trips synchronously on this worker thread, then posts
                    // the trips-screen transaction to the UI thread.
                    openTripFragmentOne();
                    // Posted after the transaction that openTripFragmentOne posts, so the
                    // ongoing-trip notification is built from parentTripList and indexOfActiveItem
                    // as createTripList left them; any failure there is only logged and does not
                    // affect navigation.
                    activity.runOnUiThread(() -> {
                        Logr.e("PostBooking flow : 3");
                        try {
                            final NotificationForOngoingTrip notificationForOngoingTrip = new NotificationForOngoingTrip(activity, indexOfActiveItem, parentTripList);
                            notificationForOngoingTrip.notificationForOngoingTripHotel();
                        } catch (Exception e) {
                            Logr.e("Exception" + e);
                        }
                    });

                }
            });

        } else {
            // Gson writes a missing booking as the text "null", so that text counts as no hotel
            // details; both cases lead home.
            if (newBookingTripCity != null && newBookingTripCity.getHotelDetails() != null &&
                    !newBookingTripCity.getHotelDetails().equalsIgnoreCase("null")) {
                getProgressDialog().showDialog();
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The filter below reads futureTripList, so it must be loaded first; it
                        // also reads newBookingTripCity, which the check above ensures is present.
                        futureTripDBLoadingLogic();
                        removeCurrentBookingFromTripList(futureTripList);
                        Runnable futureTripRunnable = new Runnable() {
                            @Override
                            public void run() {
                                getProgressDialog().dismissDialog();
                                showpopUp();
                            }
                        };
                        // Dialogs must be shown from the UI thread, so the result is handed back
                        // through runOnUiThread.
                        activity.runOnUiThread(futureTripRunnable);
                    }
                });
            } else {
                openHomeFragment();
            }
        }
    }

    /**
     * Loads future trip cities from the local store and groups them into futureTripList, or leaves
     * an empty list when the store reports no data. The caller reads futureTripList right after
     * this returns, so it relies on the callback running before getFutureTripDB returns.
     */
    private void futureTripDBLoadingLogic() {
        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(activity);
        tripCitiesLocalDataSource.getFutureTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                // The cast assumes the store hands back an ArrayList; another List type would
                // throw ClassCastException.
                ArrayList<TripCity> futureTrip = (ArrayList<TripCity>) tripCities;
                createFutureTripList(futureTrip);
            }

            @Override
            public void onDataNotAvailable() {
                futureTripList = new ArrayList<>();
            }

        });
    }

    /**
     * Copies every trip group whose first city is not the booking's city into futureFilteredList;
     * only the first city of each group is compared. For groups whose first cities are c1, c7 and
     * c3 and a booking city c7, the result holds the c1 and c3 groups.
     */
    private void removeCurrentBookingFromTripList(ArrayList<ArrayList<TripCity>> futureTripList) {
        futureFilteredList = new ArrayList<>();
        int futureTripListSize = futureTripList.size();
        String cityBeingDeleted = newBookingTripCity.getCityUniqueId();
        for (int i = 0; i < futureTripListSize; i++) {
            if (!futureTripList.get(i).get(0).getCityUniqueId().equals(cityBeingDeleted)) {
                futureFilteredList.add(futureTripList.get(i));
            }
        }
    }

    /**
     * Future trips the booking could join; when null or empty, only the create-trip option is
     * offered.
     */
    private ArrayList<ArrayList<TripCity>> futureFilteredList;

    /**
     * Offers both create and add-to-existing when at least one other future trip remains,
     * otherwise only create.
     */
    private void showpopUp() {
        if (futureFilteredList != null && !futureFilteredList.isEmpty()) {
            showMultipleTripOptionPopup(futureFilteredList, newBookingTripCity);
        } else
            showSingleTripOptionPopup(newBookingTripCity);
    }

    /**
     * Shows a non-cancellable dialog, so the user must pick one of its two choices; each choice
     * dismisses the dialog and starts a screen for a result.
     */
    private void showMultipleTripOptionPopup(ArrayList<ArrayList<TripCity>> futureFilteredList, TripCity newBookingTripCity) {
        dialogToShow = getString(R.string.add_existing_trip);
        postTripConfirmationDialog = new PostTripConfirmationDialog(activity, new PostTripConfirmationDialog.OnDialogButtonClick() {
            @Override
            public void onCreateTripButtonClicked() {
                openCreateTripInEditMode(newBookingTripCity);

            }

            @Override
            public void onAddToExistingButtonClicked() {
                openUpcomingTripScreen(futureFilteredList, newBookingTripCity);

            }
        }, true);
        postTripConfirmationDialog.setCancelable(false);
        postTripConfirmationDialog.show();
    }

    /**
     * Single-choice version of the dialog; its add-to-existing callback is empty because there is
     * no trip to add to.
     */
    private void showSingleTripOptionPopup(TripCity newBookingTripCity) {
        dialogToShow = getString(R.string.create_new_trip_post_booking);
        postTripConfirmationDialog = new PostTripConfirmationDialog(activity, new PostTripConfirmationDialog.OnDialogButtonClick() {
            @Override
            public void onCreateTripButtonClicked() {
                openCreateTripInEditMode(newBookingTripCity);
            }

            @Override
            public void onAddToExistingButtonClicked() {
            }
        }, false);
        postTripConfirmationDialog.setCancelable(false);
        postTripConfirmationDialog.show();
    }

    /**
     * Logs the choice, dismisses the dialog and opens the trip chooser with the filtered future
     * trips and the booking's city; an OK result reruns the navigation flow through
     * onActivityResult.
     */
    private void openUpcomingTripScreen(ArrayList<ArrayList<TripCity>> mExpandableListData, TripCity newBookingTripCity) {
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_postbooking_add_existing_trip.toString(), new Bundle());
        postTripConfirmationDialog.dismiss();
        Intent intent = new Intent(activity, ChooseExistingTripActivity.class);
        intent.putExtra("FUTURE_TRIP_LIST", mExpandableListData);
        intent.putExtra("TRIP_CITY", newBookingTripCity);
        startActivityForResult(intent, RequestCodes.CODE_CHOOSE_TRIP);
    }

    /**
     * Logs the choice, dismisses the dialog and opens trip creation prefilled from the booking's
     * trip city: its dates, name, reference, ids and a one-element city list with that city active
     * at index 0.
     */
    private void openCreateTripInEditMode(TripCity newBookingTripCity) {
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_postbooking_create_new_trip.toString(), new Bundle());
        postTripConfirmationDialog.dismiss();
        //To open create trip fragment in edit mode
        final ArrayList<TripCity> tripCities = new ArrayList<>();
        tripCities.add(newBookingTripCity);
        Intent intent = new Intent(activity, CreateTrips.class);
        intent.putExtra("FROM_EDIT_TRIP", true);
        intent.putExtra("FROM_POST_BOOKING", true);
        intent.putExtra("CHECKIN_DATE", newBookingTripCity.getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", newBookingTripCity.getTripEndDate());
        intent.putExtra("TRIP_NAME", newBookingTripCity.getTripName());
        intent.putExtra("CITY_LIST", tripCities);
        intent.putExtra("TRIP_REFERENCE", newBookingTripCity.getTripReferenceId());
        intent.putExtra("TRIP_ID", newBookingTripCity.getTripId());
        intent.putExtra("CITY_UNIQUE_ID", newBookingTripCity.getCityUniqueId());
        intent.putExtra("INDEX_OF_ACTIVE_ITEM", 0);
        startActivityForResult(intent, RequestCodes.CODE_CREATE_TRIP);
    }

    /**
     * Groups consecutive cities with the same trip id into one list each, sorting a group by
     * TripCity's natural order whenever it grows. Only neighbours merge: ids A, A, B, A give the
     * three groups [A, A], [B] and [A]. Element 0 is read first, so the input must not be empty.
     */
    private void createFutureTripList(ArrayList<TripCity> futureTripList) {
        String tripId;
        int itrTripList = 1;
        int itrMainList = 0;
        tripId = futureTripList.get(0).getTripId();
        this.futureTripList = new ArrayList<ArrayList<TripCity>>();
        ArrayList<TripCity> tripCities = new ArrayList<>();
        tripCities.add(futureTripList.get(0));
        this.futureTripList.add(itrMainList, tripCities);
        // The first city already started group 0, so the loop begins at index 1.
        while (itrTripList < futureTripList.size()) {
            if (tripId.equals(futureTripList.get(itrTripList).getTripId())) {
                ArrayList<TripCity> tripList = this.futureTripList.get(itrMainList);
                tripList.add(futureTripList.get(itrTripList));
                this.futureTripList.set(itrMainList, tripList);
                Collections.sort(this.futureTripList.get(itrMainList));
            } else {
                itrMainList += 1;
                tripId = futureTripList.get(itrTripList).getTripId();
                ArrayList<TripCity> newTripList = new ArrayList<>();
                newTripList.add(futureTripList.get(itrTripList));
                this.futureTripList.add(itrMainList, newTripList);
            }
            itrTripList++;
        }
    }

    /**
     * Parses the stored trip-changes string into a JSON object, returning an empty object when the
     * string is null, empty or not valid JSON.
     */
    private JSONObject fetchTripChangesJson() {
        String tripChangesList = userPreference.getTripChangesList();
        JSONObject tripChangesJson;
        try {
            if (tripChangesList != null && !tripChangesList.isEmpty())
                tripChangesJson = new JSONObject(tripChangesList);
            else
                tripChangesJson = new JSONObject();
        } catch (JSONException e) {
            tripChangesJson = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }
        return tripChangesJson;
    }

    /**
     * Rebuilds local trip data from the trips sent with the stored booking, in a fixed order. The
     * hotel-booking and point-of-interest lookup maps come first because every trip save reads
     * them; then each trip's cities and itinerary are rebuilt; then all cities are saved together,
     * Google places become meeting places and city viewports go to auto-suggest. An exception
     * stops the rest of the sync and is only logged; nothing runs when the booking has no trips
     * part.
     */
    private void getTripForBooking(boolean fromTripHome) {

        if (userPreference == null)
            userPreference = new UserPreference(activity);
        // Assumes the stored booking exists; only its trips part is null-checked.
        LoginResponse.MyPririLin myBlackBooks = userPreference.getBooking().getMy_PririLin();
        if (myBlackBooks != null) {
            if (tripCitiesLocalDataSource == null)
                tripCitiesLocalDataSource = new TripCitiesLocalDataSource(activity);
            try {
                createHashMapForExistingHotelDetails(myBlackBooks);
                createHashMapForExistingPointsOfInterest(myBlackBooks);
                // Reset here so the batch save below holds only cities from this sync.
                tripCitiesArrayList = new ArrayList<>();
                cityMapList = new HashMap<>();
                ArrayList<LoginResponse.MyPririLin.Trips> trips = myBlackBooks.getTrips();
                for (int i = 0; i < trips.size(); i++) {
                    saveTripAndItineraryExistingList(trips.get(i), fromTripHome);
                }
                // Saved once, after every trip has been deleted and rebuilt in the loop above.
                tripCitiesLocalDataSource.saveTripCity(tripCitiesArrayList);
                ArrayList<GooglePlaceDetailResponse> tripsGooglePlaces = createHashMapForGooglePlace(myBlackBooks);
                callAddGooglePlaces(tripsGooglePlaces);
                saveCityViewPortToAutoSuggest();
            } catch (Exception e) {
                Logr.e("ExceptionPostBooking" + e);
            }
            if (userPreference == null)
                userPreference = new UserPreference(activity);
            // The sync time is stored as a UTC string ending in Z; it sits after the try block, so
            // it is written even when the sync failed partway.
            String lastSyncedTime = DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            userPreference.setTripLastSynced(lastSyncedTime);
        }
    }

    /**
     * Adds each Google place to the meeting-places store in turn; an empty list adds nothing.
     */
    private void callAddGooglePlaces(List<GooglePlaceDetailResponse> tripsGooglePlaces) {
        MeetingPlacesDatasource meetingPlacesDatasource = new MeetingPlacesLocalDataSource(activity);
        for (GooglePlaceDetailResponse item : tripsGooglePlaces) {
            meetingPlacesDatasource.addMeetingsData(item);
        }
    }

    /**
     * Returns a new list of the places from the booking data, or an empty list when there are
     * none, so the caller needs no null check.
     */
    private ArrayList<GooglePlaceDetailResponse> createHashMapForGooglePlace(LoginResponse.MyPririLin myBlackBooks) {
        if (myBlackBooks.getGooglePlaces() != null) {
            ArrayList<GooglePlaceDetailResponse> googlePlaceResponses = myBlackBooks.getGooglePlaces();
            return new ArrayList<>(googlePlaceResponses);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Writes the collected viewports only when at least one city had map data.
     */
    private void saveCityViewPortToAutoSuggest() {
        if (cityMapList != null && cityMapList.size() > 0) {
            new CityAutoSuggestLocalDataSource(activity).saveViewportsWithCities(cityMapList);
        }
    }

    /**
     * Replaces one trip in the local store. It reads the trip's stored cities, deletes the trip,
     * builds a TripCity for each city in the response, appends it to tripCitiesArrayList for the
     * later batch save, and finally rebuilds the trip's itinerary. The store lookups fill fields
     * inside callbacks that the next lines read at once, so those callbacks must run before the
     * store methods return.
     */
    private void saveTripAndItineraryExistingList(LoginResponse.MyPririLin.Trips trips, boolean fromHome) {
        ArrayList<LoginResponse.MyPririLin.Trips.Cities> myCities = trips.getCities();
        // Starts empty so the containsKey check below works even when the store has nothing for
        // this trip.
        tripCityHashMap = new HashMap<>();
        tripCitiesLocalDataSource.getTripCitiesMap(new TripCitiesDataSource.GetTripCitiesMapCallback() {
            @Override
            public void onCitiesLoaded(HashMap<String, TripCity> tripCityPoiHashMap) {
                tripCityHashMap = tripCityPoiHashMap;
            }

            @Override
            public void onDataNotAvailable() {

            }
        }, trips.getSlug());
        // Deletion must follow the read above, or the hotel details stored for these cities would
        // be lost.
        tripCitiesLocalDataSource.deleteTrip(trips.getSlug());
        for (int i = 0; i < myCities.size(); i++) {
            TripCity tripCity = new TripCity();
            LoginResponse.MyPririLin.Trips.Cities city = trips.getCities().get(i);
            String tripItId = trips.getSlug();
            String cityId = String.valueOf(city.getCity_suggestion_id());
            String cityName = city.getName();

            String tripStartsDate = trips.getStart_date();
            String tripEndDate = trips.getEnd_date();
            // Cities without map data get no viewport entry and no map on their TripCity.
            if (city.getMap() != null) {
                String map = gson.toJson(city.getMap());
                cityMapList.put(cityId, map);
                tripCity.setMap(map);
            }

            tripCity.setCityUniqueId(city.getSlug());
            tripCity.setTripId(tripItId);
            tripCity.setTripName(trips.getName());
            tripCity.setTripStartDate(tripStartsDate);
            tripCity.setTripEndDate(tripEndDate);
            tripCity.setCityAutoSuggestId(cityId);
            tripCity.setCityName(cityName);

            // Fills latitude, longitude and country code from the auto-suggest store by city id;
            // when the store has nothing, these stay unset and newBookingTripCity copies whatever
            // is there.
            new CityAutoSuggestLocalDataSource(activity).getLatitudeLongitude(new CityAutoSuggestDataSource.GetLatLongCallback() {
                @Override
                public void onDataNotAvailable() {

                }

                @Override
                public void onlatlongLoaded(String lat, String longitude, String countryCode) {
                    tripCity.setCityLatitude(lat);
                    tripCity.setCityLongitude(longitude);
                    tripCity.setCityCountryCode(countryCode);
                }
            }, cityId);

            // Hotel details come first from the bookings in the response, matched by the city's
            // hotel booking slug, else from what was stored under the same city slug before
            // deletion; with neither, the city has none.
            if (hotelDetails.containsKey(city.getHotel_booking_slug())) {
                GetBookingsResponse.UpcomingBooking upcomingBooking = hotelDetails.get(city.getHotel_booking_slug());
                String hotelDetailsString = new Gson().toJson(upcomingBooking);
                tripCity.setHotelDetails(hotelDetailsString);
            } else if (tripCityHashMap.containsKey(city.getSlug())) {
                String hotelDetailsString = tripCityHashMap.get(city.getSlug()).getHotelDetails();
                tripCity.setHotelDetails(hotelDetailsString);
            }


            // Only outside the created-trip flow: the city whose hotel booking slug equals the
            // current booking id becomes newBookingTripCity, used by the post-booking dialog.
            // bookingId must already be set by setHotelData, or equals throws; if several cities
            // match, the last one wins.
            if (!fromHome)
                if (bookingId.equals(city.getHotel_booking_slug())) {
                    String hotelDetailsString = new Gson().toJson(hotelDetails.get(bookingId));
                    newBookingTripCity = new TripCity();
                    newBookingTripCity.setTripStartDate(trips.getStart_date());
                    newBookingTripCity.setTripEndDate(trips.getEnd_date());
                    newBookingTripCity.setTripName(trips.getName());
                    newBookingTripCity.setTripReferenceId(trips.getSlug());
                    newBookingTripCity.setTripId(trips.getSlug());
                    newBookingTripCity.setHotelDetails(hotelDetailsString);
                    newBookingTripCity.setCityUniqueId(city.getSlug());
                    newBookingTripCity.setCityAutoSuggestId(String.valueOf(city.getCity_suggestion_id()));
                    newBookingTripCity.setCityName(city.getName());
                    if (city.getMap() != null) {
                        String map = gson.toJson(city.getMap());
                        newBookingTripCity.setMap(map);
                    }
                    // These three values are copied from tripCity, so they are present only if the
                    // lat-long callback above has already run.
                    newBookingTripCity.setCityCountryCode(tripCity.getCityCountryCode());
                    newBookingTripCity.setCityLatitude(tripCity.getCityLatitude());
                    newBookingTripCity.setCityLongitude(tripCity.getCityLongitude());
                }

            // City image address built from the configured server constant and the city id.
            tripCity.setCityImageUrl(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/trip_city_images/" + cityId + "/image");
            // Joins every city name of the trip with " - ": cities Paris, Rome and Nice give
            // "Paris - Rome - Nice". The same string is rebuilt for each city of the trip.
            String allCitiesString = "";
            for (int j = 0; j < myCities.size(); j++) {
                allCitiesString = allCitiesString.concat(j == myCities.size() - 1 ? myCities.get(j).getName() : myCities.get(j).getName().concat(" - "));
            }
            tripCity.setTripAllCities(allCitiesString);
            // Every city gets order 1 and the trip slug as its reference id.
            tripCity.setOrder(1);
            tripCity.setTripReferenceId(tripItId);
            tripCitiesArrayList.add(tripCity);
        }
        callAddExistingItineraryData(trips, myCities);
    }

    /**
     * Replaces the stored itinerary of one trip with the itinerary days from the response.
     * Existing entries are read into itineraryMap before the trip's entries are deleted, so their
     * point-of-interest JSON can be reused. Each element is then added with its city name, day
     * date, times, type, notes, place id, time zones, thumbnail and attachments.
     */
    private void callAddExistingItineraryData(LoginResponse.MyPririLin.Trips trips, ArrayList<LoginResponse.MyPririLin.Trips.Cities> myCities) {
        if (itineraryLocalDataSource == null)
            itineraryLocalDataSource = new ItineraryLocalDataSource(activity);
        ArrayList<ItineraryDays> itineraryDays = trips.getItinerary_days();
        itineraryMap = new HashMap<>();
        itineraryLocalDataSource.getItineraryHashMapForTrip(new ItineraryDataSource.GetItineraryMapCallback() {
            @Override
            public void onDataNotAvailable() {

            }

            @Override
            public void onItineraryLoaded(HashMap<Integer, ItineraryModel> itineraryModelHashMap) {
                itineraryMap = itineraryModelHashMap;
            }
        }, trips.getSlug());
        itineraryLocalDataSource.deleteTripPoI(new ItineraryDataSource.DeleteItineraryCallback() {
            @Override
            public void onItineraryDeleted() {

            }

            @Override
            public void onError() {

            }
        }, trips.getSlug());

        // Walks each day and each element within it; the day's date is stored with every element
        // of that day.
        for (int itinaryItdr = 0; itinaryItdr < itineraryDays.size(); itinaryItdr++) {

            ArrayList<ItineraryElements> itineraryElements = itineraryDays.get(itinaryItdr).getItinerary_elements();

            for (int itnryElItr = 0; itnryElItr < itineraryElements.size(); itnryElItr++) {
                String jsonStringPoi = "";
                ItineraryElements itnryElement = itineraryElements.get(itnryElItr);
                String tripCityName = "";
                // The city name comes from the first trip city with the same city suggestion id;
                // it stays empty when none matches.
                for (LoginResponse.MyPririLin.Trips.Cities city : myCities) {
                    if (city.getCity_suggestion_id() == itnryElement.getCity_suggestion_id()) {
                        tripCityName = city.getName();
                        break;
                    }
                }
                // Point-of-interest JSON comes from the locally stored entry first, then from the
                // points sent with the booking; with neither it stays empty.
                if (itineraryMap.containsKey(itnryElement.getPoi_id())) {
                    ItineraryModel itineraryModel = itineraryMap.get(itnryElement.getPoi_id());
                    jsonStringPoi = new Gson().toJson(itineraryModel.getPointOfInterest());
                } else if (pointOfInterestHashMap.containsKey(itnryElement.getPoi_id())) {
                    AttractionResponse.PointOfInterest pointOfInterest = pointOfInterestHashMap.get(itnryElement.getPoi_id());
                    jsonStringPoi = new Gson().toJson(pointOfInterest);
                }

                // Meeting elements replace that JSON with a point of interest built from the
                // element itself: name, address, coordinates, slug, city id, date, times and type.
                if (itnryElement.getType().equalsIgnoreCase("meeting")) {
                    AttractionResponse.PointOfInterest pointOfInterest = new AttractionResponse().new PointOfInterest();
                    pointOfInterest.name = itnryElement.getItinerary_element_name();
                    pointOfInterest.address = itnryElement.getItinerary_element_address();
                    pointOfInterest.latitude = itnryElement.getLatitude();
                    pointOfInterest.longitude = itnryElement.getLongitude();
                    pointOfInterest.setItinerarySlug(itnryElement.getSlug());
                    pointOfInterest.setCityIdAddedFrom(String.valueOf(itnryElement.getCity_suggestion_id()));
                    pointOfInterest.setItineraryDate(itineraryDays.get(itinaryItdr).getDate());
                    pointOfInterest.setStart_time(itnryElement.getStart_time() == null ? null : itnryElement.getStart_time());
                    pointOfInterest.setStop_time(itnryElement.getStop_time() == null ? null : itnryElement.getStop_time());
                    pointOfInterest.type = itnryElement.getType();
                    jsonStringPoi = new Gson().toJson(pointOfInterest);
                }
                // Attachments are stored as JSON, or as null when the element has none.
                String atatchmentData = (itnryElement.getAttachments() != null
                        ? gson.toJson(itnryElement.getAttachments())
                        : null);

                itineraryLocalDataSource.addItineraryPoI(new ItineraryDataSource.AddItineraryCallback() {
                    @Override
                    public void onItineraryAdded() {

                    }

                    @Override
                    public void onError() {

                    }
                }, trips.getSlug(), String.valueOf(itnryElement.getCity_suggestion_id()), tripCityName,
                        String.valueOf(itnryElement.getPoi_id()), jsonStringPoi,
                        itnryElement.getTrip_city_slug(), itnryElement.getSlug(), itineraryDays.get(itinaryItdr).getDate(),
                        (itnryElement.getStart_time() == null ? null : itnryElement.getStart_time()),
                        (itnryElement.getStop_time() == null ? null : itnryElement.getStop_time()),
                        itnryElement.getType(), itnryElement.getNotes(), itnryElement.getPlace_id(),
                        itnryElement.getStart_timezone(), itnryElement.getStop_timezone(), itnryElement.getThumbnail_source(), atatchmentData);
            }
        }

    }

    /**
     * Keys each point of interest by id; a later duplicate id replaces the earlier entry. The map
     * is never cleared, so entries from earlier syncs remain.
     */
    private void createHashMapForExistingPointsOfInterest(LoginResponse.MyPririLin myBlackBooks) {
        for (AttractionResponse.PointOfInterest poi : myBlackBooks.getPois()) {
            pointOfInterestHashMap.put(poi.getId(), poi);
        }
    }

    /**
     * Builds a fresh map from booking id to booking; with duplicate ids the last booking is kept.
     */
    private void createHashMapForExistingHotelDetails(LoginResponse.MyPririLin myBlackBooks) {
        ArrayList<GetBookingsResponse.UpcomingBooking> existingHotelList = myBlackBooks.getHotel_bookings();
        hotelDetails = new HashMap<>();
        for (int i = 0; i < existingHotelList.size(); i++) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = existingHotelList.get(i);
            hotelDetails.put(upcomingBooking.getId(), upcomingBooking);
        }
    }

    /**
     * Runs on the executor. It loads and groups all stored trips synchronously, then on the UI
     * thread dismisses the progress dialog and replaces this screen with the trips screen. The
     * trips screen receives the active index, the grouped trips and the original city id, and the
     * navigation menu tag is reset.
     */
    private void openTripFragmentOne() {
        Logr.e("PostBooking flow : 2.1");
        tripDBLoadingLogic();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logr.e("PostBooking flow : 2.2");
                getProgressDialog().dismissDialog();
                Fragment tripsFragment1 = new TripsFragment1();
                Bundle extras = new Bundle();
                extras.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
                extras.putSerializable("PARENT_TRIP_LIST", parentTripList);
                extras.putSerializable("CITY_ID", originalCityUniqueId);
                tripsFragment1.setArguments(extras);
                activity.fragmentTransaction(tripsFragment1, false, false);
                activity.resetMenuTag("MYBLACKBOOK2");
            }
        });
    }

    /**
     * Creates the progress dialog on first use and reuses it afterwards, so every show and dismiss
     * call acts on the same dialog.
     */
    private CustomProgressDialog getProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(activity);
        }
        return customProgressDialog;
    }

    private void tripDBLoadingLogic() {
        getCities();
    }


    /**
     * Loads all stored trip cities and groups them; with no data, tripCityList becomes empty while
     * parentTripList and indexOfActiveItem keep their earlier values.
     */
    private void getCities() {
        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(activity);
        Logr.e("PostBooking flow : 2.1.1");
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onDataNotAvailable() {
                tripCityList = new ArrayList<>();
            }

            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                tripCityList = tripCities;
                createTripList(tripCityList);
                Logr.e("PostBooking flow : 2.1.2");
            }
        });

    }

    /**
     * Groups consecutive cities with the same trip id into parentTripList, as createFutureTripList
     * does, then picks the index to open. That is the group whose first city belongs to
     * originalTripId, if there is one, else one chosen by date. Requires at least one city.
     */
    private void createTripList(List<TripCity> tripCityList) {

        String tripId;
        int itrTripList;
        int itrMainList;

        itrTripList = 1;
        itrMainList = 0;
        tripId = tripCityList.get(0).getTripId();
        parentTripList = new ArrayList<ArrayList<TripCity>>();
        ArrayList<TripCity> tripCities = new ArrayList<>();
        tripCities.add(tripCityList.get(0));
        parentTripList.add(itrMainList, tripCities);
        while (itrTripList < tripCityList.size()) {
            if (tripId.equals(tripCityList.get(itrTripList).getTripId())) {
                ArrayList<TripCity> tripList = parentTripList.get(itrMainList);
                tripList.add(tripCityList.get(itrTripList));
                parentTripList.set(itrMainList, tripList);
                Collections.sort(parentTripList.get(itrMainList));
            } else {
                itrMainList += 1;
                tripId = tripCityList.get(itrTripList).getTripId();
                ArrayList<TripCity> newTripList = new ArrayList<>();
                newTripList.add(tripCityList.get(itrTripList));
                parentTripList.add(itrMainList, newTripList);
            }
            itrTripList++;
        }

        // Each group is classed by its first city's dates; ongoing and future keep the last
        // matching group, past keeps the first.
        int ongoingTripIndex = -1;
        int pastTripIndex = -1;
        int futureTripIndex = -1;
        for (int j = 0; j < parentTripList.size(); j++) {
            // A match ends the loop, so later groups are not classed; earlier ones are, but the
            // match wins.
            if (originalTripId.equals(parentTripList.get(j).get(0).getTripId())) {
                indexOfActiveItem = j;

                break;
            } else {
                //Set index according to trip follow formula: Current/onging trip>future>past trip.
                Date startDate = DateUtils.formatStringToDate("yyyy-MM-dd", parentTripList.get(j).get(0).getTripStartDate());
                Date endDate = DateUtils.formatStringToDate("yyyy-MM-dd", parentTripList.get(j).get(0).getTripEndDate());
                Calendar cal = Calendar.getInstance();
                // Start, end and today each go through convertToDateAtZeroDb with one Calendar,
                // cleared before the second and third call, so they can be compared as plain
                // numbers.
                long tripStartDate = DateUtils.convertToDateAtZeroDb(cal, startDate.getTime());
                cal.clear();
                long tripCompletionDate = DateUtils.convertToDateAtZeroDb(cal, endDate.getTime());
                cal.clear();
                long currentDate = DateUtils.convertToDateAtZeroDb(cal, new Date().getTime());


                // Both bounds are inclusive: a trip ending today still counts as ongoing.
                if (currentDate >= tripStartDate && currentDate <= tripCompletionDate) {
                    ongoingTripIndex = j;
                } else if (currentDate > tripCompletionDate) {
                    if (pastTripIndex < 0)
                        pastTripIndex = j;
                } else {
                    futureTripIndex = j;
                }
            }
        }

        // Set from the dates only when no trip id matched and no earlier call already set an
        // index.
        if (indexOfActiveItem < 0) {
            indexOfActiveItem = calculateIndexToBePassed(ongoingTripIndex, pastTripIndex, futureTripIndex);
        }
    }

    /**
     * Prefers ongoing, then future, then past. With groups [past, future, future] and none ongoing
     * it returns 2, the last future group; it returns -1 only when all three inputs are -1.
     */
    private int calculateIndexToBePassed(int ongoingTrip, int pastTrip, int futureTrip) {
        if (ongoingTrip >= 0)
            return ongoingTrip;
        else if (futureTrip >= 0) {
            return futureTrip;
        } else {
            return pastTrip;
        }
    }



    /**
     * For trip-chooser and trip-creator results, an OK result reruns the navigation flow once the
     * trip dialog is no longer showing; other results and other request codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PRINTREQUEST is the print preview, whose progress dialog is hidden whatever result code
        // comes back.
        if (requestCode == RequestCodes.PRINTREQUEST) {
            activity.hideProgressDialog();
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == RequestCodes.CODE_CHOOSE_TRIP || requestCode == RequestCodes.CODE_CREATE_TRIP) {
                    if (postTripConfirmationDialog != null && !postTripConfirmationDialog.isShowing()) {
                        new MyPririlinLocalDataSource(activity).setLastMybbSearchTs(0);
                        postBookingNavigationFlow();
                    }
                }
            }
        }

    }

    /**
     * Hides the toolbar's right progress and re-enables the drawer that setToolbar locked, then
     * replaces this screen with the home screen.
     */
    private void openHomeFragment() {
        cleanupCode();
        activity.fragmentTransaction(new HomeFragment(), false, false);
    }

    private void cleanupCode() {
        activity.hideToolBarRightProgress();
        activity.enableDrawer();
    }

    /**
     * Adds the three action tabs, then, when arguments with a hotel exist, posts the location step
     * and the data step to run after layout, in that order. Without arguments or a hotel, the tabs
     * get no custom views or click handling. Exceptions during setup are logged and skip the rest.
     */
    private void setUpTabs() {
        TabLayout.Tab tabCalendar = bottomNavigation.newTab();
        bottomNavigation.addTab(tabCalendar);
        TabLayout.Tab tabPrint = bottomNavigation.newTab();
        bottomNavigation.addTab(tabPrint);
        TabLayout.Tab tabEmail = bottomNavigation.newTab();
        bottomNavigation.addTab(tabEmail);
        if (bundle == null)
            return;

        try {
            hotel = (HotelDetailResponse) bundle.getParcelable("HOTEL_OBJECT");
            if (hotel == null) {
                Logr.e("Hotel null received in Postbooking");
                return;
            }
            // Computes the distance from whatever location is known now and asks for fine location
            // if it is missing; once granted, the distance and the tab views are rebuilt, while a
            // denial keeps the first result.
            mView.post(() -> {
                getCurrentLatLng();
                if (!hasLocationPermission()) {
                    TedPermission.with(activity)
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    getCurrentLatLng();
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {
                                }
                            })
                            .setDeniedMessage(R.string.please_allow_us_location_permission)
                            .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION).check();
                }
            });

            // A transparent indicator means a selected tab shows no selection mark.
            bottomNavigation.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.transparent));
            // Posted after the location step, so the tab list already exists when the data setup
            // runs; both run on the UI thread.
            mView.post(() -> initViews());
        } catch (Exception e) {
            Logr.e("Exception while setting up tabs in postbooking");
        }
    }

    private Boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When AppContext flags a booking made from a created trip, takes the trips-home path and
     * remembers that trip and city. It then clears the flag and the stored ids, index and city so
     * a later booking does not reuse them. Otherwise it takes the other path, where
     * newBookingTripCity is found.
     */
    private void setTripBookingData() {
        // Because the flag is cleared below, only the first confirmation after creating a trip
        // takes the trips-home path.
        if (appContext.getCreatedTripsCheckStatus()) {
            fromTripHome = true;
            getTripForBooking(true);
            originalTripId = appContext.getCreatedTripsId();
            originalCityUniqueId = appContext.getCreatedCityUniqueId();
            appContext.setCreatedTripsCheckStatus(false);
            appContext.setCreatedTripsId("");
            appContext.setCreatedCityId("");
            appContext.setCreatedCityUniqueId("");
            appContext.setCreatedTripIndex(0);
        } else {
            fromTripHome = false;
            getTripForBooking(false);
        }
        // Clearing My_PririLin after the sync means later reads of getBooking().getMy_PririLin()
        // return null, unless that stored copy is separate from this one.
        userPreference.getBooking().setMy_PririLin(null);
    }

    /**
     * Parses the hotel's coordinates, reads the device position, measures the distance between
     * them and rebuilds the tab items and tab views. The coordinates must be numeric strings, or
     * parseDouble throws.
     */
    private void getCurrentLatLng() {
        hotelLatLng = new LatLng(Double.parseDouble(hotel.getMap().getLatitude()), Double.parseDouble(hotel.getMap().getLongitude()));
        // On Oreo and later the position comes from the static LocationOreo.currenLocation; when
        // that is null, the previous coordinates are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Location currenLocation = LocationOreo.currenLocation;
            if (currenLocation != null) {
                currentLongitude = currenLocation.getLongitude();
                currentLatitude = currenLocation.getLatitude();
            }
        } else {
            LocationManager locationManager = new LocationManager(activity);
            currentLatitude = locationManager.getLatitude();
            currentLongitude = locationManager.getLongitude();
        }
        distance = DimensionUtils.getDistanceFromLatLonInMeters(currentLatitude, currentLongitude, hotelLatLng.latitude, hotelLatLng.longitude);
        arrayTabsList = new ArrayList<>();
        // The names and images arrays are read in parallel by index, and a missing image gives
        // resource id -1. The names array needs at least as many entries as there are tabs, since
        // getTabView reads it by tab position.
        String[] names = getResources().getStringArray(R.array.action_tab_item_names);
        TypedArray icons = getResources().obtainTypedArray(R.array.action_tab_item_images);
        for (int i = 0; i < names.length; i++) {
            TabItem tabItem = new TabItem(names[i], icons.getResourceId(i, -1), names[i], false, 0);
            arrayTabsList.add(tabItem);
        }
        setTabCustomView();
    }


    /**
     * Runs the data setup in order. Currency comes first because it creates the userPreference
     * that setData reads; setData sets bookingId and printBean; the trip sync comes after because
     * it needs bookingId. The cancellation list is then built in a later posted step, the calendar
     * event is scheduled and the screen-open event is logged.
     */
    private void initViews() {
        initCurrencyLogic();
        setData();
        setTripBookingData();
        new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_BOOKING_2.name());
        // Finds the current booking among the stored hotel bookings by id, ignoring case, keeps it
        // for printing and collects its cancellation policies. When none are found, no adapter is
        // set and the email action sends no cancellation terms.
        mView.post(() -> {
            List<Object> policies = new ArrayList<>();
            Logr.e("Roompackage data" + hotelRoom);
            if (userPreference == null)
                userPreference = new UserPreference(activity);
            LoginResponse.MyPririLin pririLin = userPreference.getBooking().getMy_PririLin();
            for (GetBookingsResponse.UpcomingBooking booking : pririLin.getHotel_bookings()) {
                if (booking.getId().equalsIgnoreCase(userPreference.getBooking().getId())) {
                    upcomingBooking = booking;
                    policies.addAll(booking.getRoomPackage().getCancellationPolicies());
                }
            }
            if (policies.isEmpty()) {
                return;
            }
            cancellationPolicyAdapter = new CancellationPolicyAdapter(policies, activity, CURRENCY_INDICATOR, CURRENCY_CODE, ZERO_DECIMALS, false);
            LinearLayoutManager mLayoutManagerB = new LinearLayoutManager(activity);
            rvCancellationPolicies.setLayoutManager(mLayoutManagerB);
            rvCancellationPolicies.setAdapter(cancellationPolicyAdapter);
            rvCancellationPolicies.setNestedScrollingEnabled(false);
        });
        PostBookingFragment fragment = this;
        // Runs createCalendarEvent on the UI thread 10000 ms after this point.
        mView.postDelayed(() -> fragment.createCalendarEvent(), 10000);
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_postbooking_screen_open.toString(), new Bundle());
    }

    /**
     * Builds the analytics bundle for an event: the special requirement, the hotel and room
     * arguments, the search destination, room and guest counts, the number of nights and the
     * search currency. It then reports the bundle as the current screen under the given name. Only
     * NumberFormatException is caught here, and it needs the bundle and searchContext that setData
     * sets.
     */
    private void initFirebaseAnalytics(String screenName, Bundle analyticsBundle) {
        try {
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.additional_requirement.toString(), new AppContext(activity).getSpecialRequirement());
            HotelDetailResponse.RoomPackage roomPackage = (HotelDetailResponse.RoomPackage) bundle.getParcelable("HOTEL_ROOM_OBJ");
            HotelDetailResponse hotelDetail = (HotelDetailResponse) bundle.getParcelable("HOTEL_OBJECT");
            createHotelDetailBundle(hotelDetail, analyticsBundle);
            createHotelRoomInfoBundle(roomPackage, analyticsBundle, hotelDetail.getHotelName());
            SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            analyticsBundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), searchContextRooms.getNoOfRooms());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(),
                    "Adults = " + searchContextRooms.getNoOfAdults() + ", Kids = " + searchContextRooms.getNoOfKids());
            Date checkIn = new Date();
            checkIn.setTime(Long.parseLong(searchContext.getCheckInDate()));
            Date checkOut = new Date();
            checkOut.setTime(Long.parseLong(searchContext.getCheckOutDate()));
            // Integer division truncates: check-in and check-out 3.5 TIME_ONE_DAY units apart give
            // 3 nights.
            int nights = (int) ((checkOut.getTime() - checkIn.getTime()) / DateUtils.TIME_ONE_DAY);
            analyticsBundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), nights);
            // Coin searches are reported as "bbcoin" instead of a currency code.
            if (new UserPreference(activity).getIsBBCoinSelected()) {
                analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            } else {
                analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(activity).getUserPreferredCurrency());
            }
            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(screenName, analyticsBundle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds hotel name, city, room-group count, star and user rating, and amenity codes each
     * followed by ", ", so codes A and B give "A, B, ". Any exception is printed and the fields
     * not yet added are skipped.
     */
    private void createHotelDetailBundle(HotelDetailResponse hotelDetail, Bundle analyticsBundle) {
        try {
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelDetail.getHotelName());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_city.toString(), hotelDetail.getCity());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), String.valueOf(hotelDetail.getRoomPackageGroups().size()));
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelDetail.getStarRating());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), hotelDetail.getUserRating());
            if (hotelDetail.getAmenities() != null) {
                StringBuilder amenitiesBuilder = new StringBuilder();
                for (Amenities amenities : hotelDetail.getAmenities()) {
                    amenitiesBuilder.append(amenities.getCode());
                    amenitiesBuilder.append(", ");
                }
                analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_amenities.toString(), amenitiesBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the room names, price, cancellation type ("Free" for a cancellable package, else "No
     * Free") and bed type; the caller passes the hotel name as roomTypeName. Any exception leaves
     * the remaining fields out.
     */
    private void createHotelRoomInfoBundle(HotelDetailResponse.RoomPackage roomPackage, Bundle analyticsBundle, String roomTypeName) {
        try {
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_type_name.toString(), roomTypeName);
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_full_type_name.toString(), roomFullName);
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_price_range.toString(), String.valueOf(roomPackage.getPrice()));
            if (roomPackage.getCancellable()) {
                analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "Free");
            } else {
                analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "No Free");
            }
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_bed_type.toString(), roomPackage.getBed());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips when the booking id is already in the stored list of booked ids; otherwise asks
     * CalendarUtils to create the local event for the hotel and search dates, passing it that list
     * and the id. A null bookingId always reaches the create branch.
     */
    private void createCalendarEvent() {
        //for adding calendar event initialise CalendarUtils
        UserPreference prefs = new UserPreference(activity);
        List<String> bookedIds = prefs.getBookedIds();
        Logr.e("Booking id current " + bookingId);
        if (bookingId != null && bookedIds != null && bookedIds.contains(bookingId)) {
            Logr.e("Event already created " + bookingId + " Not creating again");
        } else {
            CalendarUtils calendarUtils = new CalendarUtils();
            calendarUtils.setContext(activity);
            calendarUtils.createLocalEvent(hotel, searchContext, bookedIds, bookingId);
        }
    }

    /**
     * In a posted step, reads the stored booking into hotelBooking, sets up the booked-rooms and
     * occupancy lists, computes the totals and copies both lists' text into printBean.
     * showGrandTotalPrice must run after hotelBooking is set here.
     */
    private void initRoomsBooked(String roomPrice, double extra_person_fees_localized, float exchangeRate) {

        mView.post(() -> {
            if (userPreference == null)
                userPreference = new UserPreference(activity);
            hotelBooking = userPreference.getBooking();
            roomBookingAdapter = new BookedRoomsAdapter(activity, hotelBooking.getLocalized_total_per_rooms_price(), CURRENCY_INDICATOR, exchangeRate, CURRENCY_CODE, ZERO_DECIMALS);
            LinearLayoutManager mLayoutManagerB = new LinearLayoutManager(activity);
            rvRooms.setLayoutManager(mLayoutManagerB);
            rvRooms.setAdapter(roomBookingAdapter);

            OccupancyRoomsAdapter occupancyRoomsAdapter = new OccupancyRoomsAdapter(activity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            rvOccupancy.setLayoutManager(mLayoutManager);
            rvOccupancy.setAdapter(occupancyRoomsAdapter);
            showGrandTotalPrice(extra_person_fees_localized, exchangeRate);
            // printBean was created in setData before this posted step runs, so it is present here
            // whenever a hotel was given.
            printBean.setBookedRooms(roomBookingAdapter.getRoomsString());
            printBean.setOcupancyRooms(occupancyRoomsAdapter.getOccupanyRooms());
        });
    }

    /**
     * Computes and shows the taxes and grand total from the localized booking values, shows or
     * hides the extra-person fee and the payable-at-hotel fee, and mirrors each in printBean. The
     * work is posted through a Handler on the calling thread's looper.
     */
    private void showGrandTotalPrice(final double extra_person_fees_localized, final float exchangeRate) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DateUtils.getDateDifference(Long.parseLong(searchContext.getCheckOutDate()), Long.parseLong(searchContext.getCheckInDate()));
                // These localized amounts are decimal strings; a null or malformed value throws
                // out of this runnable.
                double roomRate = Double.parseDouble(hotelBooking.getLocalized_total_per_rooms_price());
                // The room count is the number of searched rooms stored in SearchContextRooms.
                double noOfRooms = new SearchContextRooms(activity).getSearchedRoomDeatils().size();
                double extraPersonFee = Double.parseDouble(hotelBooking.getLocalized_total_extra_people_fees());
                double localTaxValue = MathUtils.convertToRoundedValue(Double.parseDouble(hotelBooking.getLocalized_total_taxes_and_fees()));
                double localExtraPersonFee = extraPersonFee;
                double roomRateLocal = roomRate;
                // The grand total is the rounded (rate times rooms plus extra fees) plus the
                // rounded taxes: rate 100, two rooms, extra fees 20 and taxes 15 give the rounded
                // 220 plus the rounded 15.
                double gtValue = (roomRateLocal * noOfRooms) + (localExtraPersonFee);
                final double grandTotalVal = MathUtils.convertToRoundedValue(gtValue) + localTaxValue;
                String taxesString = CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(), StringUtils.getPriceFormattedStringWithDecimal(localTaxValue, ZERO_DECIMALS));
                taxFees.setText(taxesString);
                Logr.d("Grand Total" + grandTotalVal);
                String grandTotalFinal = CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(), StringUtils.getPriceFormattedStringWithDecimal(grandTotalVal, ZERO_DECIMALS));
                if (grandTotal != null)
                    grandTotal.setText(grandTotalFinal);
                printBean.setGrand(grandTotalFinal);
                printBean.setTaxesAndfees(taxesString);
                // An extra fee of exactly 0 hides its label and value and clears it from
                // printBean; otherwise printBean gets the raw number while the screen gets the
                // converted digits.
                if (extraPersonFee == 0) {
                    extraPersonText.setVisibility(View.GONE);
                    extraPerson.setVisibility(View.GONE);
                    printBean.setExtraPersonFee(null);
                } else {
                    extraPersonText.setVisibility(View.VISIBLE);
                    extraPerson.setVisibility(View.VISIBLE);
                    printBean.setExtraPersonFee(CURRENCY_INDICATOR + localExtraPersonFee);
                    String extraPersonFeeFinal = CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(), String.valueOf(localExtraPersonFee));
                    extraPerson.setText(extraPersonFeeFinal);
                }

                // When AppContext enables postpaid fees, the booking's own breakdown is replaced
                // by one named from AppContext with the fixed value 11111.0.
                if (appContext != null && appContext.getEnablePostpaidFees()) {
                    hotelBooking.setPostpaid_tax_and_fees_breakdown(new PostpaidTaxFeesBreakdown(appContext.getPostPaidFeesName(), 11111.0));
                }
                PostpaidTaxFeesBreakdown postpaidTaxAndFees = hotelBooking.getPostpaid_tax_and_fees_breakdown();
                setPostpaidTaxAndFees(postpaidTaxAndFees);
                printBean.setPostpaidFees(postpaidTaxAndFees);
            }
        });
    }

    /**
     * Shows the payable-at-hotel row only for a non-null breakdown with a non-zero USD value,
     * labelled with the breakdown's name when it has one. The amount is formatted in US dollars
     * with decimals, whatever currency the rest of the screen uses.
     */
    private void setPostpaidTaxAndFees(PostpaidTaxFeesBreakdown postpaidTaxAndFees) {
        if (postpaidTaxAndFees != null && postpaidTaxAndFees.getValue_usd() != 0) {
            tvResortFees.setVisibility(View.VISIBLE);
            tvAmountResortFeeTotal.setVisibility(View.VISIBLE);
            if (postpaidTaxAndFees.getName() != null && !postpaidTaxAndFees.getName().isEmpty()) {
                tvResortFees.setText(getString(R.string.payable_at_the_hotel_resort_fees_string, postpaidTaxAndFees.getName()));
            } else {
                tvResortFees.setText(getString(R.string.payable_at_the_hotel_string));
            }

            tvAmountResortFeeTotal.setText("US$" + StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble("" + postpaidTaxAndFees.getValue_usd()), false));
        } else {
            tvResortFees.setVisibility(View.GONE);
            tvAmountResortFeeTotal.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the coin-earning transaction and shows its state, hiding the row when the
     * transaction, its date or its status is missing. One-element arrays let the callback write
     * results that are read right after the call, so the callback must run before the lookup
     * returns.
     */
    private void setLoyalty_coin_transactions() {
        boolean[] bolen_coins_paid_status = {false};
        String[] coins_paid_confirmation_date = {null};
        String[] coins_paid_status = {null};
        new LoyalityCoinTransactionLocalDataSource(activity).getLoyalityCoinTransactionById(new LoyalityCoinTransactionDatasource.GetUserTransactionByIdCallBack() {
            @Override
            public void onDataNotAvailable() {
            }

            @Override
            public void onUserTransactionLoadedById(LoginResponse.LoyaltyCoinTransactions loyaltyCoinTransactions) {
                bolen_coins_paid_status[0] = true;
                coins_paid_confirmation_date[0] = loyaltyCoinTransactions.getConfirmation_date();
                coins_paid_status[0] = loyaltyCoinTransactions.getStatus();
            }
        }, coin_earning_transaction_id);
        if (bolen_coins_paid_status[0] && coins_paid_confirmation_date[0] != null && coins_paid_status[0] != null) {
            rlTranscationConfirmation_date.setVisibility(View.VISIBLE);
            // A "pending" status shows the pending-until message with the date from
            // DateUtils.getPendingdate; any other status text is shown as it is.
            if (coins_paid_status[0].equals("pending"))
                transcationConfirmationDate.setText(getString(R.string.pending_until_msg, DateUtils.getPendingdate(coins_paid_confirmation_date[0])));
            else
                transcationConfirmationDate.setText(coins_paid_status[0]);
        } else {
            rlTranscationConfirmation_date.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the guest currency when no user currency is stored or the user is not logged in, else
     * the user's currency; the code is the first four characters of the stored value. Zero-decimal
     * mode comes from the user setting in both cases. It also creates the userPreference that
     * setData reads next.
     */
    private void initCurrencyLogic() {
        userPreference = new UserPreference(activity);
        if (userPreference.getUserPreferredCurrency() == null || !userPreference.getLogin()) {
            CURRENCY_CODE = userPreference.getGuestPreferredCurrency().substring(0, 4);
            CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
        } else {
            CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
            CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
        }
        ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
    }

    /**
     * Shows cancellation text in both cases and hides the icon and the no-cancellation note. A
     * cancellable room shows the policy label followed by the cancellable-until date; any other
     * room shows the generic policies heading.
     */
    private void setCancellationData() {
        if (hotelRoom.getCancellable()) {
            String cancellationText;
            cancellationPolicy.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
            noCancellation.setVisibility(View.GONE);
            cancellationText = getString(R.string.cancellationpolicy)
                    + " " + DateUtils.getCancellationDateString(hotelRoom.getCancellable_until());
            cancellationPolicy.setText(cancellationText);
        } else {
            cancellationPolicy.setText(R.string.cancelation_policies);
            cancellationPolicy.setVisibility(View.VISIBLE);
            noCancellation.setVisibility(View.GONE);
            imgCancel.setVisibility(View.GONE);
            if (hotelRoom.getCancellationPolicies() == null || hotelRoom.getCancellationPolicies().isEmpty()) {
                CancellationPolicy policy = new CancellationPolicy();
                policy.setMessage(getString(R.string.no_show_whole_amount));
            }
        }
    }

    /**
     * Fills the hotel, stay, guest and booking views and the matching printBean fields, and sets
     * bookingId, the city suggestion id and the coin transaction id from the stored booking. It
     * also hands the stay to BookingActionsHandler. The guest comes from temporary storage when
     * the activity is in guest mode, and dates come from SearchContext as millisecond strings.
     */
    private void setHotelData(String mealPlan, String roomAmenity) {
        User user;
        if (!activity.isGuest) {
            user = new UserPreference(activity).getUser();
        } else {
            user = new UserPreference(activity).getTempUser();
        }

        hotelName.setText(hotel.getHotelName());
        StringBuilder checkInBuiler = new StringBuilder(getString(R.string.check_in_small));
        checkInBuiler.append(": ");
        checkInBuiler.append(DateUtils.getDateFromMillis(Long.parseLong(searchContext.getCheckInDate())));
        StringBuilder checkoutBuilder = new StringBuilder(getString(R.string.check_out_small));
        checkoutBuilder.append(": ");
        checkoutBuilder.append(DateUtils.getDateFromMillis(Long.parseLong(searchContext.getCheckOutDate())));
        checkinDate.setText(checkInBuiler.toString());
        checkoutDate.setText(checkoutBuilder.toString());
        mealSpec.setText(mealPlan);
        roomSpecification.setText(roomAmenity);
        firstName.setText(user.getFullName());
        email.setText(user.getEmail());
        mobile.setText(ConvertNumerials.mobileConversion(getContext(), user.getMobile()));

        tvRoomName.setText(roomName);
        if (roomFullName != null && !roomFullName.equals("")) {
            tvroomFullName.setVisibility(View.VISIBLE);
            tvroomFullName.setText(roomFullName);
            tvroomFullName.setTypeface(latoBoldFace);
        } else {
            tvroomFullName.setVisibility(View.GONE);
        }

        address.setText(hotel.getAddress());
        // The picker is set from the guest's residence code, and its selected name is what
        // printBean receives below.
        country.setCountryForNameCode(user.getCountryOfResidence());

        String roomsValue = returnRoomsString();
        occupancy.setText(roomsValue);

        LoginResponse.Booking booking = new UserPreference(activity).getBooking();

        // Payment rows are set before the coin-transaction lookup; the pending-date row that
        // lookup shows is read back below for printBean.
        setPaymentDetails(booking);

        bookingId = booking.getId();

        coin_earning_transaction_id = booking.getCoin_earning_transaction_id();

        setLoyalty_coin_transactions();

        city_suggestion_id = booking.getSuggestion_id();
        // bookingId must be non-null here; the same upper-cased value goes to the reference view
        // and to printBean, and the PDF file names rely on the two matching.
        refId.setText(bookingId.toUpperCase());

        bookingStatus.setText(booking.getBookingStatus());
        paymentStatus.setText(booking.getPayment_status());

        // Without a booked-at time, the view keeps its layout text.
        if (booking.getBookedAt() != null)
            bookedAt.setText(getString(R.string.booked_at_colong) + DateUtils.getBookedAtDate(booking.getBookedAt()));

        // Html.fromHtml turns the formatted dates into plain text for printBean.
        String checkInText = String.valueOf(Html.fromHtml(DateUtils.getUniversalFormatedDate(Long.parseLong(searchContext.getCheckInDate()))));
        String checkOutText = String.valueOf(Html.fromHtml(DateUtils.getUniversalFormatedDate(Long.parseLong(searchContext.getCheckOutDate()))));

        printBean.setCheckIn(checkInText);
        printBean.setCheckOut(checkOutText);
        printBean.setHotelName(hotel.getHotelName());
        printBean.setAddress(hotel.getAddress());
        printBean.setGuestName(user.getFullName());
        printBean.setMobile(user.getMobile());
        printBean.setEmail(user.getEmail());
        printBean.setMobile(user.getMobile());
        printBean.setRoomName(roomName);
        printBean.setRoomFullName(roomFullName);
        printBean.setCountry(country.getSelectedCountryName());
        printBean.setBookingRef(bookingId.toUpperCase());
        // Replaces the placeholder booked-at value set in setData only when a date comes back.
        String bookedAt = DateUtils.getUnversalBookedAtDate(booking.getBookedAt());
        if (bookedAt != null)
            printBean.setBookedAt(bookedAt);
        printBean.setBookingStatus(booking.getBookingStatus());
        printBean.setPaymentStatus(booking.getPayment_status());
        printBean.setCurrencyIndicator(CURRENCY_INDICATOR);


        printBean.setCoins_earned(booking.getCoins_earned());
        if (booking.getLocalized_cash_paid() != null && !booking.getLocalized_cash_paid().isEmpty())
            printBean.setCash_paid(StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(booking.getLocalized_cash_paid()), ZERO_DECIMALS));
        printBean.setCoins_paid(booking.getCoins_paid());
        if (rlTranscationConfirmation_date.getVisibility() == View.VISIBLE)
            printBean.setCoinsPendingDate(transcationConfirmationDate.getText().toString());
        BookingActionsHandler handler = new BookingActionsHandler(activity);
        handler.handlePostBooking(hotel.getMap().getLatitude(), hotel.getMap().getLongitude(), searchContext.getCheckInDate(),
                bookingId, suggestionId, searchContext.getCheckOutDate(), hotel.getHotelName(), hotel.getAddress());
        setTopBbRatings();

    }

    /**
     * Shows the coins-paid, cash-paid and coins-earned rows; Integer.MAX_VALUE and 0 both mean no
     * coins. Cash paid shows only when coins were also paid, so a booking paid only in cash has no
     * cash row. The coins-earned row is only ever made visible here, never hidden.
     */
    private void setPaymentDetails(LoginResponse.Booking hotelbooking) {
        if (hotelbooking.getCoins_paid() != Integer.MAX_VALUE && hotelbooking.getCoins_paid() != 0) {
            coinsPaidAmount.setText(ConvertNumerials.decimalConversion(getContext(), StringUtils.getCoinsStringWithoutDecimal(hotelbooking.getCoins_paid())));
            rlCoinsPaid.setVisibility(View.VISIBLE);
        } else {
            rlCoinsPaid.setVisibility(View.GONE);
        }

        if (hotelbooking.getLocalized_cash_paid() != null && !hotelbooking.getLocalized_cash_paid().isEmpty() && rlCoinsPaid.getVisibility() == View.VISIBLE) {
            cashPaidAmount.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(getContext(), StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotelbooking.getLocalized_cash_paid()), ZERO_DECIMALS)));
            rlCashPaid.setVisibility(View.VISIBLE);
        } else {
            rlCashPaid.setVisibility(View.GONE);
        }

        if (hotelbooking.getCoins_earned() != Integer.MAX_VALUE && hotelbooking.getCoins_earned() != 0) {
            coinsEarnedAmount.setText(ConvertNumerials.decimalConversion(getContext(), StringUtils.getCoinsStringWithoutDecimal(hotelbooking.getCoins_earned())));
            rlCoinsEarned.setVisibility(View.VISIBLE);
        }
        setAdditionalRequirement(hotelbooking);
    }

    /**
     * Shows the special requirements and their note and copies them to printBean only for
     * non-empty text; otherwise hides all three views.
     */
    private void setAdditionalRequirement(LoginResponse.Booking hotelbooking) {
        if (hotelbooking.getSpecial_requirements() != null && !hotelbooking.getSpecial_requirements().isEmpty()) {
            additionRequirementLayout.setVisibility(View.VISIBLE);
            additionalRequirementsListLayout.setVisibility(View.VISIBLE);
            additionRequirementNote.setVisibility(View.VISIBLE);
            printBean.setAdditionalRequirements(hotelbooking.getSpecial_requirements());
            additionalRequirements.setText(hotelbooking.getSpecial_requirements());
        } else {
            additionRequirementLayout.setVisibility(View.GONE);
            additionalRequirementsListLayout.setVisibility(View.GONE);
            additionRequirementNote.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one line per searched room: the room label and number, ": ", the adult count with its
     * singular or plural word, and the child count with its word when non-zero. Two rooms of 2
     * adults plus 1 child and of 1 adult give room-label 1: 2 adults-word 1 child-word, a newline,
     * then room-label 2: 1 adult-word. The last room ends with nothing, or a space when it has
     * children; no stored rooms give an empty string.
     */
    private String returnRoomsString() {
        List<Room> items = new SearchContextRooms(activity).getSearchedRoomDeatils();
        if (items == null)
            return "";
        int groupCount = items.size();
        int count = 1;
        StringBuilder roomsBuilder = new StringBuilder();
        for (Room room : items) {
            int children = room.getKidCount();
            int adults = room.getAdultCount();
            roomsBuilder.append(getString(R.string.room_msg));
            roomsBuilder.append(ConvertNumerials.numerialConversion(getContext(), String.valueOf(count)));
            roomsBuilder.append(": ");
            StringBuilder adultBuilder = new StringBuilder();
            adultBuilder.append(ConvertNumerials.numerialConversion(getContext(), String.valueOf(adults)));
            adultBuilder.append(adults == 1 ? getString(R.string.adult) : getString(R.string.adults));
            roomsBuilder.append(adultBuilder.toString());

            if (children == 0) {
                roomsBuilder.append(count == groupCount ? "" : "\n");
            } else {
                StringBuilder childbuilder = new StringBuilder();
                childbuilder.append(ConvertNumerials.numerialConversion(getContext(), String.valueOf(children)));
                childbuilder.append(children == 1 ? getString(R.string.child) : getString(R.string.children));
                roomsBuilder.append(count == groupCount ? childbuilder.toString() + " " : childbuilder.toString() + "\n");
            }
            count++;
        }
        return roomsBuilder.toString();
    }

    /**
     * Sets the star bar from the star rating, then formats the user rating to one decimal and uses
     * it to pick an icon by drawable name and as the shown text. A missing or non-numeric rating
     * falls back to "0" text, leaving the icon and star bar as they were set up to that point.
     */
    private void setTopBbRatings() {
        try {
            hotelRating.setRating(Float.valueOf(hotel.getStarRating()));
            float userRating = Float.valueOf(hotel.getUserRating());
            // String.format uses the default locale, which can write a comma as decimal separator;
            // the replace turns "8,0" into "8.0" for the icon lookup.
            String bbRatingString = String.format("%.1f", userRating).replace(",", ".");
            bbRatingIcon.setImageResource(getResources().getIdentifier(BbRatingView.getRatingImageRes(bbRatingString), "drawable", getContext().getPackageName()));
            bbRatingValue.setText(ConvertNumerials.decimalConversion(getContext(), bbRatingString));
        } catch (NumberFormatException | NullPointerException e) {
            bbRatingValue.setText(ConvertNumerials.numerialConversion(getContext(), "0"));
        }
    }

    /**
     * Reads the search context, room package, suggestion id and exchange rate. With a hotel
     * present, it creates printBean and fills the room, hotel, cancellation and price parts in
     * that order. It needs the userPreference from initCurrencyLogic and a non-null bundle.
     */
    private void setData() {
        searchContext = new SearchContext(activity);
        bundle.getString("currency_id");
        bundle.getString("CURRENCY_SYMBOL");
        hotelRoom = (HotelDetailResponse.RoomPackage) bundle.getParcelable("HOTEL_ROOM_OBJ");
        suggestionId = bundle.getString("suggestion_id");
        float exchangeRate = (float) userPreference.getBooking().getExchangeRate();
        if (hotel != null) {
            printBean = new PrintBean();
            String hotelPrice = bundle.getString("KEY_HOTEL_PRICE");
            String roomMeal = bundle.getString("KEY_ROOM_MEAL");
            String roomBed = bundle.getString("KEY_ROOM_BED");
            roomName = bundle.getString("KEY_ROOM_NAEM");

            roomFullName = bundle.getString("KEY_ROOM_FULL_NAME");

            printBean.setMeal(roomMeal);
            printBean.setBed(roomBed);
            printBean.setRoomName(roomName);
            printBean.setRoomFullName(roomFullName);
            // Placeholder booked-at text; setHotelData replaces it when the booking has a date.
            printBean.setBookedAt(getString(R.string.booked_1st_aug_2017));
            setHotelData(roomMeal, roomBed);
            setCancellationData();
            // The extra-person night fee comes from the room package, and the exchange rate from
            // the stored booking.
            initRoomsBooked(hotelPrice, hotelRoom.getExtraPersonNightFee(), exchangeRate);
        }

    }

    /**
     * Puts a custom view on each tab, draws vertical dividers between tabs and registers the tab
     * listener. The divider setup assumes the TabLayout's first child is a LinearLayout holding
     * the tabs.
     */
    private void setTabCustomView() {
        int tabCount = bottomNavigation.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabLayout = bottomNavigation.getTabAt(i);
            if (tabLayout != null) {
                tabLayout.setCustomView(getTabView(i));
            }
        }
        LinearLayout childAt = (LinearLayout) bottomNavigation.getChildAt(0);
        childAt.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        childAt.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.divider_vertical));
        setTabClickListener();
    }

    /**
     * Inflates a tab with its icon and name; the tab at position 3 takes the directions string as
     * title unless the distance exceeds 50000. Names of five characters or fewer get left padding
     * from getRealPadding(activity, 0).
     */
    public View getTabView(int position) {
        TabItem item = arrayTabsList.get(position);
        View customView = LayoutInflater.from(activity).inflate(R.layout.actiontablayout, null);
        ImageView image = customView.findViewById(R.id.tab_image);
        CustomTextView textView = customView.findViewById(R.id.tab_name);
        image.setImageResource(item.getImage());
        String tabTitle = (position == 3 && !(distance > 50000)) ? getString(R.string.directions) : item.getName();
        textView.setText(tabTitle);
        if (arrayTabsList.get(position).getName().length() <= 5)
            textView.setPadding(DimensionUtils.getRealPadding(activity, 0), 0, 0, 0);
        return customView;
    }


    /**
     * Reselection runs the same action, because TabLayout reports a tap on the already-selected
     * tab only as a reselection; otherwise a second tap on the same tab would do nothing.
     */
    private void setTabClickListener() {
        bottomNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                proceedWithTabSelection(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                proceedWithTabSelection(tab);
            }
        });
    }

    /**
     * Runs the tapped tab's action unless one is already in progress. Position 0 opens the
     * calendar choice, which sets the guard only later in its callbacks. Position 1 starts the
     * print preview, and position 2 emails the booking, creating the PDF first when it does not
     * exist yet.
     */
    private void proceedWithTabSelection(TabLayout.Tab tab) {
        if (!isActionPerformend) {
            switch (tab.getPosition()) {
                case 0:
                    showPopUpForCalendar();
                    break;
                case 1:
                    // The guard is set before printOption, which clears it again when no booking
                    // was found.
                    isActionPerformend = true;
                    printOption();
                    FirebaseAnalyticsTrack.getInstance(activity).logEvent("Print_PostBook");
                    break;
                case 2:
                    isActionPerformend = true;
                    // Cancellation terms are copied into printBean only when initViews built the
                    // policy list.
                    if (cancellationPolicyAdapter != null)
                        printBean.setCancellationTerms(cancellationPolicyAdapter.getAllCancellationTerms());
                    File file;
                    // From Android R on, the PDF lives in the app's external files directory,
                    // before that in a subfolder of shared external storage; createPdfFromBitmap
                    // writes to the same location and name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        file = new File(activity.getExternalFilesDir(null) + File.separator, "Tripfolio#" + refId.getText().toString() + ".pdf");
                    } else {
                        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Tripfolio/Tripfolio#" + refId.getText().toString() + ".pdf");
                    }
                    // When the file is missing, createPdfFromBitmap sends the email itself after
                    // writing the PDF, so it is sent once either way.
                    if (!file.exists()) {
                        //If pdf doesn't exists then only create a bitmap
                        createPdfFromBitmap(false);
                    } else {
                        // Emails the booking as HTML built from printBean, with the booking id and
                        // hotel name, and logs the analytics event for it.
                        EventAction eventAction = new EventAction(activity);
                        PrintClient printClient = new PrintClient();
                        eventAction.sendEmail(null, printClient.createHtml(activity, printBean), bookingId, hotel.getHotelName());
                        FirebaseAnalyticsTrack.getInstance(activity).logEvent("Email_PostBook",
                                FirebaseBundleMaker.trackEmailSend_PostBook(bookingId, hotel.getHotelName()));
                    }
                    break;
            }
        }
    }

    /**
     * Opens a bottom sheet: option 0 adds the stay to the device calendar, option 1 builds a
     * calendar file.
     */
    private void showPopUpForCalendar() {
        new CaalendarBottomSheetFragment(option -> {
            if (option == 0) {
                addCalendarPermissionChecker();
            } else if (option == 1) {
                addIcsToAttachment();
            }
        }).show(getChildFragmentManager(), "HOTELDETAIL");
    }

    /**
     * Requests calendar read and write permission. When granted, it adds an event titled with the
     * hotel name, placed at its address and city, spanning the search dates and tagged with the
     * trip and booking ids, then shows a confirmation. Either outcome sets the action guard until
     * onResume.
     */
    private void addCalendarPermissionChecker() {
        TedPermission.with(activity)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        isActionPerformend = true;
                        CalendarUtils calendarUtils = new CalendarUtils();
                        calendarUtils.setContext(activity);
                        CalendarEvent calendarEvent = new CalendarEvent();
                        calendarEvent.setDescr("");
                        calendarEvent.setIdCalendar("" + 3);
                        calendarEvent.setTripId("" + originalTripId);
                        calendarEvent.setItinerarySlug("" + hotelBooking.getId());
                        calendarEvent.setLocation(hotel.getAddress() + ", " + hotel.getCity());
                        calendarEvent.setTitle(hotel.getHotelName() + " (Tripfolio)");
                        // Start and end are the search dates in milliseconds; the booking id above
                        // needs hotelBooking from initRoomsBooked.
                        calendarEvent.setStartTime(Long.parseLong(searchContext.getCheckInDate()));
                        calendarEvent.setEndTime(Long.parseLong(searchContext.getCheckOutDate()));
                        calendarUtils.addEvent(calendarEvent, true);
                        calendarUtils.confirmationBox(true);

                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        isActionPerformend = true;
                    }
                }).setDeniedMessage(getString(R.string.permission_create_calendar))
                .setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).check();

    }

    /**
     * Delegates to addCalendar.
     */
    private void addIcsToAttachment() {
        addCalendar();
    }

    /**
     * Opens the print preview with the stored booking serialized to JSON and shows a progress
     * dialog that onActivityResult hides. Without a matching booking it clears the guard and does
     * nothing.
     */
    private void printOption() {
        if (upcomingBooking == null) {
            isActionPerformend = false;
            return;
        }
        Gson gson = new Gson();
        String bookingStr = gson.toJson(upcomingBooking);
        activity.showProgressDialog(getString(R.string.fetching_print_preview));
        Intent printIntent = new Intent(getContext(), PrintPreviewTransaparentActiivity.class)
                .putExtra("SCREEN_TYPE", "HOTELTRIP")
                .putExtra("BOOKING_RESPONSE", bookingStr)
                .putExtra("TO_PRINT", true);
        startActivityForResult(printIntent, RequestCodes.PRINTREQUEST);
    }

    /**
     * Sets the guard and builds a calendar file for the hotel stay from the search dates,
     * description and printBean. The analytics event is logged only when that succeeds; an
     * IOException is printed and nothing else follows.
     */
    private void addCalendar() {
        isActionPerformend = true;
        EventAction eventAction = new EventAction(getContext());

        try {
            eventAction.createICS(hotel.getHotelName(), hotel.getAddress() + ", " + hotel.getCity(),
                    "myemail.com", new Date(Long.parseLong(searchContext.getCheckInDate())), new Date(Long.parseLong(searchContext.getCheckOutDate())), hotel.getShortDescription(), printBean);

            FirebaseAnalyticsTrack.getInstance(activity).logEvent("Add_Calendar_PostBook",
                    FirebaseBundleMaker.trackAddCalender_MyPririLin(hotel.getHotelName(), hotel.getAddress(), hotel.getCity(), searchContext.getCheckInDate(), searchContext.getCheckOutDate()));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the top and bottom parts of the screen from their drawing caches and saves them as
     * two JPEG files next to the PDF. In a posted step it writes both images, centred and scaled,
     * into the PDF and then prints it or emails the booking. Errors while building the PDF are
     * logged and hide the progress dialog, and the print or email step still follows.
     */
    private void createPdfFromBitmap(boolean shouldPrint) {

        scrollview.setDrawingCacheEnabled(true);
        constraintLayout.setDrawingCacheEnabled(true);
        constraintLayoutBottom.setDrawingCacheEnabled(true);
        // The top image is taken before the scroll, the bottom one after scrolling to y 130.
        final Bitmap bitmap = constraintLayout.getDrawingCache();
        scrollview.scrollTo(0, 130);
        final Bitmap bitmapBottmo = constraintLayoutBottom.getDrawingCache();
        // iText's default Document uses an A4 page with 36-point margins.
        final Document document = new Document();
        final String directoryPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            directoryPath = activity.getExternalFilesDir(null) + File.separator;
        } else {
            directoryPath = android.os.Environment.getExternalStorageDirectory().toString() + "/Tripfolio/";
        }

        //Create a directory for your PDF
        final File pdfDir = new File(directoryPath);
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }

        try {
            // Both file names are built from the upper-cased bookingId set in setHotelData, once
            // through printBean's booking reference and once through refId's text.
            File file = new File(directoryPath, "Tripfolio#" + printBean.getBookingRef() + ".pdf");
            file.createNewFile();
            PdfWriter.getInstance(document, new FileOutputStream(directoryPath + "Tripfolio#" + refId.getText().toString() + ".pdf"));
        } catch (com.itextpdf.text.DocumentException documentException) {
            documentException.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        document.open();
        PrintUtils.createBitmapFile(directoryPath, "bb1.jpg", bitmap);
        PrintUtils.createBitmapFile(directoryPath, "bb2.jpg", bitmapBottmo);
        // Posted to the calling thread's looper, so the images are added in a later message.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Image image = Image.getInstance(directoryPath + "bb1.jpg");
                    Image imageBottom = Image.getInstance(directoryPath + "bb2.jpg");
                    float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
                    // Scaling is in percent. On A4, 595 points minus 36 per margin leaves 523; an
                    // image 1046 pixels wide gives 50, halved to 25 percent. The bottom image gets
                    // the same factor, derived from the top image's width.
                    scaler = scaler / 2;
                    image.scalePercent(scaler);
                    image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                    imageBottom.scalePercent(scaler);
                    imageBottom.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);

                    document.add(image);
                    document.add(imageBottom);
                    document.close();
                } catch (BadElementException e) {
                    Logr.e("Error while creating pdf ", e);
                    // Each error branch hides the activity's progress dialog when the activity is
                    // still set.
                    if (activity != null)
                        activity.hideProgressDialog();
                } catch (IOException e) {
                    Logr.e("Error while creating pdf ", e);
                    if (activity != null)
                        activity.hideProgressDialog();
                } catch (com.itextpdf.text.DocumentException e) {
                    Logr.e("Error while creating pdf ", e);
                    if (activity != null)
                        activity.hideProgressDialog();
                }
                // Records the creation time even when building the PDF failed.
                searchContext.setLastPdfCreationTime(new Date().getTime());
                if (shouldPrint) {
                    if (activity != null) {
                        // Printing uses the activity's print context and the PDF named after
                        // refId's text; it is skipped when the activity is gone.
                        PrintUtils printUtils = new PrintUtils(new File(directoryPath + "Tripfolio#" + refId.getText().toString() + ".pdf"), activity.getPrintContext());
                        printUtils.doPrint();
                    }
                } else {
                    EventAction eventAction = new EventAction(activity);
                    PrintClient printClient = new PrintClient();
                    eventAction.sendEmail(null, printClient.createHtml(activity, printBean), bookingId, hotel.getHotelName());
                }
            }
        });
    }

    /**
     * Copies the view's drawing cache into a new bitmap, compresses it into an in-memory stream
     * and returns the copy. An exception is logged and yields null, or the bitmap if the copy had
     * already been made.
     */
    public Bitmap captureView(View view) {
        Bitmap b = null;

        try {
            view.setDrawingCacheEnabled(true);
            b = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Views without an id use 1010 in the file name.
            int id = (view.getId() == View.NO_ID) ? 1010 : view.getId();

            String fileName;
            // Bitmaps whose allocation byte count exceeds 750000 are written as JPEG, smaller ones as
            // PNG; the quality argument of 60 only affects JPEG, since PNG is lossless.
            if (androidx.core.graphics.BitmapCompat.getAllocationByteCount(b) > 750000) {
                b.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                fileName = id + ".jpg";
            } else {
                b.compress(Bitmap.CompressFormat.PNG, 60, bytes);
                fileName = id + ".png";
            }

        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
        return b;
    }

    /**
     * Returns the root of the hierarchy that holds the email field, not the field itself;
     * getFirstNameView does the same for the name field.
     */
    public View getEmailView() {
        return email.getRootView();
    }

    public View getFirstNameView() {

        return firstName.getRootView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
