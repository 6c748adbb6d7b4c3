package com.telvetia.pririlin.ui.trips;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.solrodex.fliptimerviewlibrary.CountDownClock;
import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.services.WeatherAllAPICall;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.ClimateBgServices;
import com.telvetia.pririlin.ui.common.animation.GlowAnimation;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.adapter.TripActionListAdapter;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.ui.trips.mapItinearyattractions.MapItineraryAttractionClusterActivity;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.animations.tripfragmentanimation.fragment.FragmentTransition;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TripsFragment1 extends Fragment {

    @Bind(R.id.countdown_view)
    CountDownClock mCountdown;
    @Bind(R.id.months_view)
    LinearLayout monthsView;

    public int indexOfActiveItem = 0;

    private NavigationActivity rootActivity;
    private String NAVIGATION_PATH = "";
    private AttractionForMapCallBack attractionForMapCallBack;
    private Context context;

    private ScrollView scrollView;
    private SearchContext searchContext;
    private View mView;

    private static Boolean isbotCardCheck = ZERO_DECIMALS = false;
    @Bind(R.id.tf_temp)
    CustomTextView tempfield;
    @Bind(R.id.bot_cardView)
    CardView botCardView;
    @Bind(R.id.bot_icon_mask)
    ImageView botIconMask;
    @Bind(R.id.fabLeft_mask)
    ImageView botImageLeftMask;
    @Bind(R.id.fab_mask)
    ImageView botImageMask;
    @Bind(R.id.circleMenu)
    CircleMenu circleMenu;
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.close)
    TextView closeDialog;

    /**
     * While the tutorial is running, only the lets button and close are handled here and every
     * other click is swallowed by the early return.
     */
    @OnClick({R.id.bbot_overlay3, R.id.bbot_overlay2, R.id.bbot_overlay1, R.id.bot_cardView, R.id.map_itinerary_button_layout, R.id.itinerary_button,
            R.id.climate_layout, R.id.delete_trip, R.id.edit_trip, R.id.lets_button, R.id.close})
    public void onClick(View view) {
        if (inTutorialMode) {
            if (view.getId() == R.id.lets_button) {
                Button button = ((Button) view);
                // The button text acts as the tutorial step marker: "check it out" starts the
                // side-bar animation and tooltips, "ok" resets the text and closes the tooltips,
                // and any other text ends the tutorial.
                if (button.getText().toString().equalsIgnoreCase(context.getString(R.string.check_it_out))) {
                    if (userPreference.getIsUserLoggedIn()) {
                        closeDialog.setVisibility(View.INVISIBLE);
                    }
                    changeCheckItOutButton();
                    leftToRightSideBarAnimation();
                    // The one-second delay lets the side-bar animation run before the tooltips are
                    // placed over it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTooltips();
                        }
                    }, 1000);
                } else if(button.getText().toString().equalsIgnoreCase(context.getString(R.string.string_ok))) {
                    button.setText(context.getString(R.string.check_it_out));
                    disableToolTipFromCloseAndOverlayAfterDelay();
                }else {
                    // Users who are not logged in are sent into the register animation instead of
                    // returning the button to "check it out".
                    if(!userPreference.getIsUserLoggedIn())
                    {
                        disableToolTipAndOverlayAfterDelayLoginRegsiter();
                        startAnimationRegsiterPoof();
                    }
                    else
                    {
                        button.setText(context.getString(R.string.check_it_out));
                        disableToolTipAndOverlayAfterDelay();
                    }

                }

            }else if(view.getId() == R.id.close){
                disableToolTipFromCloseAndOverlayAfterDelay();
                leftToRightSideBarAnimation();
            }
            return;
        }

        switch (view.getId()) {
            case R.id.climate_layout:
                openClimateDetailScreen();
                break;

            case R.id.delete_trip:
                checkAndPerformDeleteTrip();
                break;

            case R.id.edit_trip:
                // Past trips can't be edited
                if (tripCity.getCityCurrentStatus().equals("future") || tripCity.getCityCurrentStatus().equals("present")) {
                    Intent intent = new Intent(getActivity(), CreateTrips.class);
                    editTripWithIntentData(intent);
                    rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
                } else {
                    getAppToast().show(context.getString(R.string.past_not_edited), 1, 1);
                }
                break;

            case R.id.itinerary_button:
                Intent intentItanery = new Intent(getActivity(), MyItineraryActivity.class);
                startActivityWithItinearyData(intentItanery);
                rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
                break;

            case R.id.map_itinerary_button_layout:
                Intent intentMapItinerary = new Intent(getActivity(), MapItineraryAttractionClusterActivity.class);
                startActivityWithMapItinearyData(intentMapItinerary);
                rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
                break;

            case R.id.bot_cardView:
                performBbotCarviewClick();
                break;

            case R.id.bbot_overlay1:
                // When the circle menu reports F() true, a tap on any overlay is treated as a tap
                // on the bot card; otherwise the overlay just dismisses the bot tooltip. The three
                // overlay cases share the same behaviour.
                if (circleMenu.F()){
                    performBbotCarviewClick();
                    break;
                }
                dismissToolTipForBbot();
                break;
            case R.id.bbot_overlay2:
                if (circleMenu.F()){
                    performBbotCarviewClick();
                    break;
                }
                dismissToolTipForBbot();
                break;
            case R.id.bbot_overlay3:
                if (circleMenu.F()){
                    performBbotCarviewClick();
                    break;
                }
                dismissToolTipForBbot();
                break;
            case R.id.close:
                disableTooltipAndOverLay();
                break;
        }
    }

    private UserPreference userPreference;
    private AppContext appContext;


    // This is to decide if the trip is future or past
    public String tripStatus = "future";

    private TripCity tripCity;
    private String tripCityName = "";
    private TripActionListAdapter tripActionListAdapter;

    private RecylerViewClickCallBack recylerViewClickCallBack;
    private boolean isCancelClicked = false;

    private long currentTimeDelay;
    private ArrayList<ArrayList<TripCity>> tripCityList;
    private TabLayout.OnTabSelectedListener cityTabLayoutSelectedListener;
    private int selectedCityPos;

    public int selectedCityPosFromHotelInfo;

    private double newdegree = 0;
    private boolean climateHitStatus = false;
    private ClimateCallBack climateCallBack;
    private boolean openDetailsCLimateStatus = false;
    private boolean isFromHome;
    private boolean selectPosition = false;
    public boolean fromHotelInfo = false;
    private boolean ifDeviceIsInMultiMode;
    private boolean isAllFetched;
    private WeatherAllAPICall weatherAllAPICallViewModel;
    private BroadcastReceiver networkChangeReceiver;

    private CustomProgressDialog progressDialog;

    @Bind(R.id.relative_layout_container)
    RelativeLayout relativeLayout;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;
    private boolean fromNotificationToHotelDetails;
    private boolean inTutorialMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = (NavigationActivity) getActivity();
        context = getContext();
        // A timestamp ten seconds after creation is stored in currentTimeDelay.
        currentTimeDelay = System.currentTimeMillis();
        currentTimeDelay += 10000;
        userPreference = new UserPreference(rootActivity);
        appContext = new AppContext(context);
        // isInMultiWindowMode exists only from API 24; on older devices, and if the cast or call
        // throws, the flag stays false and the full-screen layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                ifDeviceIsInMultiMode = ((Activity) getContext()).isInMultiWindowMode();
            } catch (Exception e) {
                ifDeviceIsInMultiMode = false;
            }
        }
        // Callbacks and data are prepared here, before any view exists, because onCreateView and
        // onViewCreated read tripCityList and the callbacks.
        callBack();
        getData();
        rootActivity.setToolbarOverLay(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isAllFetched = false;
        // Inflate the layout for this fragment
        if (ifDeviceIsInMultiMode) {
            mView = inflater.inflate(R.layout.trip_home_fragment_splitscreen, container, false);
            scrollView = mView.findViewById(R.id.tripHomeScrollView);
        } else
            mView = inflater.inflate(R.layout.trip_home_fragment, container, false);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT.name());
        climateHitStatus = false;
        openDetailsCLimateStatus = false;
        // The shared-element transition runs only once per arrival from home; the flag is cleared
        // so a rebuilt view does not replay it. In that case destination name and animation are
        // started when the transition ends, not in onViewCreated.
        if (isFromHome) {
            isFromHome = false;
            FragmentTransition
                    .with(this)
                    .interpolator(new c.l.a.a.b_2())
                    .to(mView.findViewById(R.id.timer_view), mView.findViewById(R.id.trip_bg_image))
                    .enterListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                setDestinationNameVisible();
                                setAnimation();
                            } catch (NullPointerException e) {
                                Logr.e("Exception : ", e);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start(savedInstanceState);
        }
        ButterKnife.bind(this, mView);
        // initTripView runs again after 500 ms, after being called directly in onViewCreated, so
        // the trip view is refreshed once the layout has settled.
        new Handler().postDelayed(() -> {
            initTripView();
        }, 500);
        // Logged-out users get a locked drawer and the bot dialog after 600 ms; logged-in users
        // skip the tutorial entirely.
        if (!userPreference.getIsUserLoggedIn()) {
            closeDialog.setVisibility(View.GONE);
            botCardView.setVisibility(View.VISIBLE);
            rootActivity.lockDrawer();
            new Handler().postDelayed(() -> {
                startAnimationBBookToDialogBoxBeforeLoginRegister();
            }, 600);
        } else {
            inTutorialMode = false;
            disableShades();
            rootActivity.unlockDrawer();
            botCardView.setVisibility(View.VISIBLE);
        }
        updatethetripCityList();
        setTripImageViewPager();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_home_screen.toString(), new Bundle());
        new GlowAnimation().createGlowAnimation(botImageMask);
        new GlowAnimation().createGlowAnimation(botImageLeftMask);
        new GlowAnimation().createGlowAnimation(botIconMask);
        // The shared static flag is reset for every new view.
        isbotCardCheck = Boolean.FALSE;
        circleMenu.I(new TripsFragmentAIntegerAction(this));
        circleMenu.H(new TripsFragmentBIntegerAction(this));
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logr.e("indexxxonDestroy");
        climateCallBack = null;
        recylerViewClickCallBack = null;
        attractionForMapCallBack = null;
        // tripActionListAdapter is dereferenced without a null check, so it must have been created
        // before the fragment is destroyed.
        tripActionListAdapter.removeListener();
        if (rootActivity != null) {
            rootActivity.disableRightNavListener();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logr.e("indexxxonDestroyView");
        if ( weatherAllAPICallViewModel != null){
            weatherAllAPICallViewModel.cancelCoroutines();
        }
        // The tab listener and countdown are released with the view because they hold references
        // to views that ButterKnife.unbind is about to clear.
        cityTabLayout.C(cityTabLayoutSelectedListener);
        cityTabLayoutSelectedListener = null;
        mCountdown.h();
        mCountdown = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logr.e("indexxxonDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The network receiver is unregistered here and registered again in onResume, so each
        // pause matches one registration.
        if (context != null) context.unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgressDialog();
        // The toolbar is rebuilt only when the circle menu reports F() false and the tutorial is
        // not running, so it does not cover either.
        if (rootActivity != null && !circleMenu.F() && !inTutorialMode) setUpToolBar();
        // If user is coming from Hotel_info Fragment
        if (fromHotelInfo) {
            fromHotelInfo = false;
            // Returning from hotel info reselects the city tab that was open there and keeps
            // selectedCityPos in step with it.
            cityTabLayout.x(selectedCityPosFromHotelInfo).i();

            selectedCityPos = selectedCityPosFromHotelInfo;
        }
        registerBroadcastForNetwork();

    }

    @Override
    public void onStart() {
        super.onStart();

        rootActivity.resetMenuTag("MYBLACKBOOK2");

        // An updated trip list is reloaded here; otherwise the stale update flag is cleared.
        if (checkIfTripIsUpdated()) {
            selectPosition = true;
            rootActivity.disableTitleImage();
            setUpToolBar();
            updateListAfterDeletion();
        } else
            userPreference.setTripUpdated(false);

        // Per-creation trip markers are reset on every start so a later trip creation begins
        // clean.
        appContext.setCreatedTripsCheckStatus(false);
        appContext.setCreatedTripIndex(0);
        appContext.setCreatedCityId("");
        appContext.setCreatedTripsId("");

        if (isCancelClicked) {
            callCancelEmailSendDialog();
        }
        isCancelClicked = false;

        if (appContext.getClimateDegree()) {
            // Temperatures are kept in Celsius; the Celsius form is truncated to an int before
            // numeral conversion, and Fahrenheit is derived from the same value.
            tempfield.setText(ConvertNumerials.numerialConversion(context, String.valueOf((int) newdegree)) + (char) 0x00B0 + getString(R.string.c_char));
        } else
            tempfield.setText(ConvertNumerials.numerialConversion(context, convertToFahrenheit(newdegree)) + getString(R.string.fahrenheit));

        createDateAndCityItineraryMap();

        // Climate is fetched again only after the fragment has stopped once and the stored expiry
        // has passed; the next allowed time is set before the call so repeated starts do not
        // refetch.
        if (climateHitStatus && appContext.getTimestampForClimate() < System.currentTimeMillis()) {
            climateHitStatus = false;
            appContext.setTimestampForClimate(System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY);
            Logr.i("ClimateService = Call From 1025 TripFragment1");
            ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()),
                    String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode()
                    , climateCallBack, tripCity.getCityAutoSuggestId());
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that a climate refresh may be needed when the fragment next starts.
        climateHitStatus = true;
        Logr.e("indexxxonStop");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, mView);
        NAVIGATION_PATH = appContext.getNavigationPathFrom();
        setSideMenuData();
        setData();
        getCentralizedLoginRegsiterForgotPasswordViewModel();

        initializeDialogBox();
        getDeviceWidth();

        // When the trip was updated, tabs and trip view are rebuilt through onStart instead of
        // here.
        if (!checkIfTripIsUpdated()) {
            // code for city tabs
            if (tripCityList.get(indexOfActiveItem).size() > 1) {
                initTabView();
            } else {
                cityTabLayout.setVisibility(View.GONE);
                cityTabLinearLayout.setVisibility(View.GONE);
                proceedWithTabSelection(0);
            }

            initTripView();

            relativeLayout.setVisibility(View.VISIBLE);
        }
        setUpToolBar();
        setRecylerViewAdapter();
        notifyDataSet();


        if (!isFromHome) {
            setDestinationNameVisible();
            setAnimation();
        }

        // The itinerary screen is opened after 500 ms so the trip view is set up before leaving.
        if (getArguments() != null && getArguments().getBoolean("PLAN_ITINERARY")) {
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(getContext(), MyItineraryActivity.class);
                startActivityWithItinearyData(intent);
            }, 500);
        }

        if (fromNotificationToHotelDetails) {
            selectActionForTrips(context.getString(R.string.floating_button_hotel));
            fromNotificationToHotelDetails = false;
        }

        setupDataForDeletion();

        rootActivity.hideProgressDialog();

    }

    public void openCalendarPicker(int tagCheckInOut, boolean isFromButterknife) {
        String checkInDate = searchContext.getCheckInDate();
        String checkOutDate = searchContext.getCheckOutDate();

        Intent intent;
        if (appContext.getDeveloperMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.hebrew))) {
                intent = new Intent(getActivity(), CalendarHebrewActivity.class);
            } else if (appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.ethiopic))) {
                intent = new Intent(getActivity(), CalendarEthiopicActivity.class);
            } else if (appContext.getSelectedCalendar().equals(rootActivity.getString(R.string.buddhist))) {
                intent = new Intent(getActivity(), CalendarBuddhistActivity.class);
            } else
                intent = new Intent(getActivity(), CalendarActivity.class);
        } else
            intent = new Intent(getActivity(), CalendarActivity.class);
        intent.putExtra("TAG_CHECK_IN_OUT", tagCheckInOut);
        intent.putExtra("CITY_NAME", tripCityName);

        // Stored dates are strings of epoch milliseconds; empty means not set and the extra is
        // left out.
        if (!checkInDate.isEmpty()) {
            intent.putExtra("CHECKIN_DATE", Long.valueOf(checkInDate));
        }

        if (!checkOutDate.isEmpty()) {
            // When called from a ButterKnife click, the check-in date is passed as the check-out
            // date.
            long dateChecking = !isFromButterknife ? Long.valueOf(checkOutDate) : Long.valueOf(checkInDate);
            intent.putExtra("CHECKOUT_DATE", dateChecking);
        }

        intent.putExtra("IS_FROM_TRIP_HOME", true);

        // Request code 1000 means check-in: it adds the done button and the check-in title; any
        // other code gets the check-out title.
        if (tagCheckInOut == 1000)
            intent.putExtra("IS_DONE_BTN", true);

        intent.putExtra("TITLE_ID", tagCheckInOut == 1000 ? R.string.string_check_in : R.string.string_check_out);
        startActivityForResult(intent, tagCheckInOut);
        rootActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Show Loading dialog with message
     *
     * @param message to display on top of the dialog
     */
    public void showProgressDialog(String message) {
        // The dialog is created lazily and reused, and is not shown a second time while already
        // visible.
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(rootActivity);
        if (!progressDialog.isVisible())
            progressDialog.showDialogWithText(message);
    }

    /**
     * Hides the months view and displays the countdown
     */
    public void showTimer() {
        mCountdown.setVisibility(View.VISIBLE);
        monthsView.setVisibility(View.GONE);
    }

    public void testingSetCountDownOrText(TripCity tripCity, long curr, long endTime, long startTime) {
        // A one-element array keeps the current time in a mutable slot that is adjusted in place
        // below.
        long[] timeTCurr = {curr};
        long diff2Days;
        SimpleDateFormat timeTFormatter = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        Date today1 = null;
        try {
            // Formatting and re-parsing with a date-only pattern drops the time of day, so today1
            // is midnight of the current day and can be compared with the parsed end date by
            // equals.
            today1 = timeTFormatter.parse(timeTFormatter.format(new Date(timeTCurr[0])));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date strt = null, end = null;

        try {
            strt = timeTFormatter.parse(tripCity.getTripStartDate());
            end = timeTFormatter.parse(tripCity.getTripEndDate());
            // The end date is pushed one day later when the trip ends today, is in progress, or
            // has already ended, so the whole last day counts as part of the trip. For a trip
            // ending 2024-05-10 with "now" on the evening of that day, end becomes midnight of
            // 2024-05-11 and the in-progress branch below applies.
            if (end.equals(today1) || (timeTCurr[0] > strt.getTime() && timeTCurr[0] < end.getTime()) || timeTCurr[0] > end.getTime()) {
                end = addDays(end, 1);
            }
        } catch (ParseException e) {
            Logr.e("Date Parse Exception : " + e.getMessage());
        }

        // If either trip date failed to parse above, strt or end is still null here and these
        // comparisons throw a NullPointerException.
        if (timeTCurr[0] > strt.getTime() && timeTCurr[0] < end.getTime()) {
            // Integer division by 86,400,000 ms truncates toward zero, so 36 hours left gives 1
            // day and anything under 24 hours gives 0.
            diff2Days = (end.getTime() - timeTCurr[0]) / (1000 * 60 * 60 * 24);
        } else if (timeTCurr[0] > end.getTime()) {
            // The extra day added above is taken off again so days-since-end are counted from the
            // real end date, not the day after it.
            end = addDays(end, -1);
            diff2Days = (timeTCurr[0] - end.getTime()) / (1000 * 60 * 60 * 24);
        } else
            diff2Days = (strt.getTime() - timeTCurr[0]) / (1000 * 60 * 60 * 24);

        // The current time is shifted by (endTime - startTime) before the check-out comparison.
        // With startTime 1,000 and endTime 5,000, the time compared is curr + 4,000.
        timeTCurr[0] -= startTime;
        timeTCurr[0] += endTime;

        boolean currentAftrCheckIn = startTime < endTime;
        // The shifted time is used only when startTime is before endTime; otherwise the unshifted
        // curr is compared against the trip end.
        boolean currentAftrCheckOut = end.getTime() < (currentAftrCheckIn ? timeTCurr[0] : curr);

        // Only "past" or "future" is ever set here; diff2Days is computed but not used to set
        // tripStatus.
        tripStatus = currentAftrCheckOut ? "past" : "future";

    }

}
