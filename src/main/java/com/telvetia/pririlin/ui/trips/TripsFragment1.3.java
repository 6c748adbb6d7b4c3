package com.telvetia.pririlin.ui.trips;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;

import com.airbnb.lottie.LottieAnimationView;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currencycountry.CurrencyCountryDataSource;
import com.telvetia.pririlin.data.local.currencycountry.CurrencyCountryLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_PROPERTY_NAME;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.services.webservices.AttractionForMapBgServices;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;

public class TripsFragment1 extends Fragment  {

    private final ArrayList<ItineraryModel> itineraryList = new ArrayList<>();
    private final TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap;
    private final TreeMap<String, ArrayList<ItineraryModel>> cityItineraryMap;
    String TAG = TripsFragment1.class.getSimpleName();
    @Bind(R.id.tf_temp)
    CustomTextView tempfield;
    @Bind(R.id.tf_destination_name)
    CustomTextView destinationName;
    @Bind(R.id.tf_destination_time)
    CustomTextView destinationTime;
    @Bind(R.id.fab_for_cordinate)
    ImageView fabForCordinate;
    @Bind(R.id.fabLeft_for_cordinate)
    ImageView fabLeftForCordinate;
    @Bind(R.id.bot_cardView)
    CardView botCardView;
    @Bind(R.id.bot_icon_move)
    ImageView botIconMove;
    @Bind(R.id.lottieView)
    LottieAnimationView lottieView;
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.web_view)
    WebView webView;
    private boolean fromNotificationToHotelDetails;
    private boolean isFromHome;
    private int devicewidth;
    private Context context;
    private int fabForCordinateX = 0;
    private int fabForCordinateY = 0;
    private int fabLeftForCordinateX = 0;
    private int fabLeftForCordinateY = 0;
    /**
     * Moving Icon Property
     */
    private int botIconMoveX = 0;
    private int botIconMoveY = 0;
    private int lottieViewX;
    private int lottieViewY;
    private String tripCityName = "";
    private TripCity tripCity;
    private NavigationActivity rootActivity;
    public int indexOfActiveItem = 0;
    private UserPreference userPreference;
    private ArrayList<ArrayList<TripCity>> tripCityList;

    private ArrayList<ArrayList<TripCity>> registerLogintripCityList;
    private int initialActiveIndex;
    private String originalcityId = "";
    private ArrayList<ArrayList<TripCity>> originalTripCityList;
    private boolean isFromPostBooking;
    //Trip Select Tab
    private int citySelectedPosition = -1;
    private AppToast appToast;
    private String tripCurrency;
    private CustomProgressDialog progressDialog;
    private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;
    private AppContext appContext;
    private double currentLatitude;
    private double currentLongitude;
    private int timeStamp;
    private String climateIconForTest;
    private int iconCodeForTesting;
    private boolean showBookings;
    public String tripStatusForDelete = "future";
    private AttractionForMapCallBack attractionForMapCallBack;
    private ItineraryLocalDataSource itineraryLocalDataSource;
    private ItineraryModule itineraryModule;

    private void errorInternetProblemDialog() {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .m(R.string.check_network_connection)
                .i(false)
                .L(R.string.string_ok)
                .K(R.color.colorWhite)
                .I((dialog, which) -> dialog.dismiss())
                .N();
    }

    private void fetchAttractionData() {
        showProgressDialog("");
        AttractionForMapBgServices attractionForMapBgServices = new AttractionForMapBgServices(context, tripCity.getCityAutoSuggestId(), attractionForMapCallBack);
        // Coordinates are passed to the service as strings, so these defaults are string literals
        // rather than doubles.
        String latitude = "0.0";
        String longitude = "0.0";
        String hotelDetails = tripCity.getHotelDetails();
        // Without stored hotel details the service is asked for attractions around "0.0","0.0".
        // With details, the booked hotel's map position is used, which requires the JSON to
        // contain a hotel with a map.
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            latitude = String.valueOf(hotel.getMap().getLatitude());
            longitude = String.valueOf(hotel.getMap().getLongitude());
        }
        attractionForMapBgServices.fetchAttractionsForMap(latitude, longitude);
    }

    private void fetchAttractionDataForMap() {
        showProgressDialog("");
        AttractionForMapBgServices attractionForMapBgServices = new AttractionForMapBgServices(context, tripCity.getCityAutoSuggestId(), attractionForMapCallBack);
        String latitude = "0.0";
        String longitude = "0.0";
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            latitude = String.valueOf(hotel.getMap().getLatitude());
            longitude = String.valueOf(hotel.getMap().getLongitude());
        }
        attractionForMapBgServices.fetchAttractionsForMap(latitude, longitude);
    }

    private void fetchItineraryAndCreateDateCityMaps() {
        // A fresh module is built on every call and replaces the one that getDeleteTripUtils later
        // passes on.
        itineraryModule = new ItineraryModule(itineraryList, getItineraryDataSource(), tripCity.getTripId(), dateItineraryMap, cityItineraryMap);
        itineraryModule.fetchItineraryAndCreateDateCityMaps();
    }

    private AppToast getAppToast() {
        // The toast helper is created lazily on first use and reused afterwards. It needs context
        // to be set before the first call.
        if (appToast == null)
            appToast = new AppToast(context, false);
        return appToast;
    }

    private void getCentralizedLoginRegsiterForgotPasswordViewModel() {
        centralizedLoginRegisterForgotPasswordViewModel = rootActivity.getCentralizedLoginRegisterForgotPasswordViewModel();
        // Observers are tied to this fragment's lifecycle, so they stop delivering once the
        // fragment is destroyed.
        centralizedLoginRegisterForgotPasswordViewModel.getLoginDialogMutableDataReponse().observe(this, loginResponse -> onLoginDialogResponse(loginResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getRegisterDialogMutableDataReponse().observe(this, registerResponse -> onRegisterDialogResponse(registerResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getUpdateParentListFromLoginDialog().observe(this, update -> onLoginDialogListUpdate(update));
        centralizedLoginRegisterForgotPasswordViewModel.getUpdateParentListFromRegisterDialog().observe(this, update -> onRegisterDialogListUpdate(update));
        centralizedLoginRegisterForgotPasswordViewModel.getLoginDialogErrorMutableDataReponse().observe(this, errorResponse -> onLoginDialogError(errorResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getRegisterDialogErrorMutableDataReponse().observe(this, errorResponse -> onRegisterDialogError(errorResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getForgotPasswordDialogMutableDataResponse().observe(this, response -> onForgotPasswordDialogResponse(response));
    }

    private String getCityDestinationTime(long sec) {
        // Converts the zone offset in seconds into an absolute instant by adding it to the current
        // epoch seconds. Formatting that instant in UTC then gives the wall-clock time at the
        // destination. For example, an offset of 19800 adds 5h30m to now.
        long millis = (sec + Constants.getSystemTimeMillis() / 1000) * 1000;
        Date date = new Date(millis);
        DateFormat formatterUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        formatterUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = formatterUTC.format(date);
        // Characters 11 to 16 of the "yyyy-MM-dd'T'HH:mm:ss" layout are the "HH:mm" part. The
        // formatter pins the timezone to UTC so that this slice is not shifted again by the device
        // zone.
        String time24Hours = utcTime.substring(11, 16);
        return ConvertNumerials.getCurrentTimeInLanguage(context, time24Hours);
    }

    private int getCurrentIndexOfCreatedTrip() {
        int position = 0;
        for (int i = 0; i < originalTripCityList.size(); i++) {
            ArrayList<TripCity> trip = originalTripCityList.get(i);
            // Matches on the trip id of each group's first city, so every inner list must be
            // non-empty. If no trip matches, the method falls back to position 0 rather than
            // signalling absence.
            if (trip.get(0).getTripId().equalsIgnoreCase(tripCity.getTripId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Any failure while reading the location is swallowed. In that case currentLatitude and
     * currentLongitude keep their earlier values, which are 0.0 before any successful read.
     */
    private void getCurrentLatLng() {
        try {
            if (Build.VERSION.SDK_INT < 26) {
                LocationManager locationManager = new LocationManager(rootActivity);
                currentLatitude = locationManager.getLatitude();
                currentLongitude = locationManager.getLongitude();
            } else {
                // From API 26 the location comes from the static last fix held by LocationOreo.
                // Without a fix yet, the previous coordinates are kept unchanged.
                Location location = LocationOreo.currenLocation;
                if (location == null)
                    return;
                currentLatitude = location.getLatitude();
                currentLongitude = LocationOreo.currenLocation.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0, so an absent index selects the first trip. The current and
            // initial indexes start equal so a later change of selection can be detected against
            // the initial one.
            indexOfActiveItem = bundle.getInt("INDEX_OF_ACTIVE_ITEM");
            initialActiveIndex = bundle.getInt("INDEX_OF_ACTIVE_ITEM");
            tripCityList = (ArrayList<ArrayList<TripCity>>) bundle.getSerializable("PARENT_TRIP_LIST");
            // Both copies are shallow clones of the outer list. They can be reordered
            // independently of tripCityList, but they share the same inner city lists.
            originalTripCityList = (ArrayList<ArrayList<TripCity>>) tripCityList.clone();
            registerLogintripCityList = (ArrayList<ArrayList<TripCity>>) tripCityList.clone();
            isFromPostBooking = bundle.getBoolean("ISFROMPOSTBOOKING", false);
            originalcityId = bundle.getString("CITY_ID", "");
            isFromHome = bundle.getBoolean("FROM_HOME_FRAGMENT", false);
            fromNotificationToHotelDetails = bundle.getBoolean("FROM_NOTIFICATION_TO_HOTEL_DETAILS", false);
            showBookings = bundle.getBoolean("SHOWBOOKINGS", false);
        }
    }

    private DeleteTripUtils getDeleteTripUtils() {
        // Both the sync success and the sync error lead to the same navigation, so the screen
        // moves on even when the delete sync fails.
        DeleteTripUtils deleteTripUtils = new DeleteTripUtils(context, dateItineraryMap, cityItineraryMap, getItineraryDataSource(), () -> {
            openItineraryTrip();
        }, userPreference, itineraryModule,
                new OnTripSyncResponse() {
                    @Override
                    public void onError() {
                        performNaviagtion();
                    }

                    @Override
                    public void onResponseSuccess() {
                        performNaviagtion();
                    }
                }, tripStatusForDelete, tripCityList, indexOfActiveItem, progressDialog);
        return deleteTripUtils;
    }

    private long getDestinationCityTime(long sec) {
        long time = 0;
        try {
            // Computes the same shifted instant as getCityDestinationTime. The format-then-parse
            // round trip drops nothing the pattern keeps, so the result is the shifted millis. On
            // a ParseException the method returns 0.
            long millis = (sec + Constants.getSystemTimeMillis() / 1000) * 1000;
            Date date = new Date(millis);
            DateFormat formatterUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
            formatterUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = formatterUTC.parse(formatterUTC.format(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    private void getDeviceWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        devicewidth = dm.widthPixels;
    }

    private ItineraryDataSource getItineraryDataSource() {
        // The data source is created lazily and shared between the itinerary module and the delete
        // helper.
        if (itineraryLocalDataSource == null)
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        return itineraryLocalDataSource;
    }

    private void getTripCurrency(String country_code) {
        // Resetting to empty means onDataNotAvailable opens the forex screen with an empty
        // currency rather than one left over from a previous lookup.
        tripCurrency = "";
        CurrencyCountryLocalDataSource currencyCountryDataSource = new CurrencyCountryLocalDataSource(context);
        currencyCountryDataSource.getCurrencyCodeFromCountryCode(new CurrencyCountryDataSource.GetCurrencyCodeCallback() {
            @Override
            public void onCurrencyCode(String currencyCode) {
                // Both callbacks hide the progress dialog before navigating, so it is dismissed
                // whether or not a currency code was found.
                hideProgressDialog();
                tripCurrency = currencyCode;
                openCurrencyForexActivity(tripCurrency);
            }

            @Override
            public void onDataNotAvailable() {
                hideProgressDialog();
                openCurrencyForexActivity(tripCurrency);
            }
        }, country_code);
    }

    private void getXYCordinates() {
        //FAB LOCATION
        int[] location = new int[2];
        fabForCordinate.getLocationOnScreen(location);
        fabForCordinateX = location[0];
        fabForCordinateY = location[1];
        //BOT LOCATION
        botCardView.getLocationOnScreen(location);
        //FAB LEFT LOCATION
        location = new int[2];
        fabLeftForCordinate.getLocationOnScreen(location);
        fabLeftForCordinateX = location[0];
        fabLeftForCordinateY = location[1];
        //LOTTIE VIEW LOCATION
        location = new int[2];
        lottieView.getLocationOnScreen(location);
        lottieViewX = location[0];
        lottieViewY = location[1];
        //BOT ICON LOCATION
        location = new int[2];
        botIconMove.getLocationOnScreen(location);
        botIconMoveX = location[0];
        botIconMoveY = location[1];
    }

    private void handleNoDataScenarioForPririLinApi(WeatherResponse weatherResponse) {
        try {
            int state, icFont;
            String ic, icon;
            destinationName.setText(tripCity.getCityName());
            // The flag chooses between the Celsius and Fahrenheit variants of the no-data icon.
            // The matching code and name are also stored for test inspection.
            if (appContext.getClimateDegree()) {
                icFont = 1000;
                ic = "climatecon_c_nointernet";
                icon = "icons/" + ic + ".svg";
            } else {
                icFont = 1001;
                ic = "climatecon_f_nointernet";
                icon = "icons/" + ic + ".svg";
            }
            iconCodeForTesting = icFont;
            climateIconForTest = ic;
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            int webIconSize = context.getResources().getInteger(R.integer.climate_height);
            String html = "<body><head><style type='text/css'>body{margin:auto auto;text-align:center;} </style></head><img src=\"" + icon + "\" width=\"" + webIconSize + "\" height=\"" + webIconSize + "\"/ align=\"middle\"></body>";
            // The asset base URL lets the relative "icons/...svg" path resolve inside the app's
            // assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            // Local time is only shown when a weather response supplies a timezone offset.
            // Otherwise the time field stays invisible and is not animated.
            if (weatherResponse != null) {
                timeStamp = weatherResponse.getTimezone_offset();
                setDestinationTime(timeStamp);
                state = View.VISIBLE;
            } else {
                state = View.INVISIBLE;
            }
            Animation animationSlideDown = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            if (state == View.VISIBLE) {
                destinationTime.startAnimation(animationSlideDown);
            }
            destinationName.startAnimation(animationSlideDown);
            webView.startAnimation(animationSlideDown);
            destinationTime.setVisibility(state);
            // The temperature stays hidden in this no-data state, while the city name and icon are
            // always shown.
            tempfield.setVisibility(View.INVISIBLE);
            destinationName.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Logr.e("Climate Error" + ex.getMessage());
        }
    }

    private Boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(rootActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    private void hotelAlertBox(String hotelName, TripCity trip) {
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 13 " + hotelName);
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 14 " + trip);

        String hotelAlert = getString(R.string.would_book_hotel_msg, hotelName);

        CentralizedMaterialDialog.getMaterialDialog(context)
                .p(hotelAlert)
                .j(true)
                .L(R.string.yes_txt)
                .A(R.string.no_txt)
                .K(R.color.colorWhite)
                .z(R.color.adaptive_text_color)
                .f(R.color.colorBlack)
                .I((dialog, which) -> onHotelBookingConfirmed(hotelName, trip, dialog, which))
                .N();
    }

    private void hotelAlertBoxForPastTrip(String hotelName, TripCity trip) {
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 11 " + hotelName);
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 12 " + trip);

        String hotelAlert = getString(R.string.trip_ended_msg, hotelName);

        CentralizedMaterialDialog.getMaterialDialog(context)
                .p(hotelAlert)
                .j(true)
                .L(R.string.proceed)
                .A(R.string.cancel)
                .K(R.color.colorWhite)
                .z(R.color.adaptive_text_color)
                .f(R.color.colorBlack)
                .I((dialog, which) -> onPastTripHotelBookingConfirmed(hotelName, trip, dialog, which))
                .N();
    }

    private void initFirebaseAnalytics(String screenName, Bundle params) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            // Assumes indexOfActiveItem is within range and the active trip has at least one city.
            // Any exception here only prints the stack trace, and the screen event is not sent.
            ArrayList<TripCity> activeTripItem = tripCityList.get(indexOfActiveItem);
            TripCity activeCity = activeTripItem.get(0);
            params.putString(FIREBASE_PROPERTY_NAME.city_name.toString(), tripCityName);
            // This value is the number of trips in the outer list, not the number of cities in the
            // active trip.
            params.putInt(FIREBASE_PROPERTY_NAME.trip_city_count.toString(), tripCityList.size());
            params.putString(FIREBASE_PROPERTY_NAME.trip_duration.toString(), calculateNights(activeCity.getTripStartDate(), activeCity.getTripEndDate()));
            ArrayList<String> cityList = new ArrayList<>();
            int bookingCount = 0;
            // A city counts as booked whenever hotel details are non-null, even if the string is
            // empty. This differs from the non-empty check used when fetching attractions.
            for (TripCity cityObj : tripCityList.get(indexOfActiveItem)) {
                cityList.add(cityObj.getCityName());
                if (cityObj.getHotelDetails() != null) {
                    bookingCount += 1;
                }
            }
            params.putInt(FIREBASE_PROPERTY_NAME.trip_booking_count.toString(), bookingCount);
            params.putString(FIREBASE_PROPERTY_NAME.trip_type.toString(), activeCity.getCityCurrentStatus());
            params.putStringArrayList(FIREBASE_PROPERTY_NAME.trip_cities.toString(), cityList);
            // Days until the trip starts are reported only for future trips.
            if (activeCity.getCityCurrentStatus().equalsIgnoreCase("future")) {
                try {
                    // The start date parses as local midnight under "yyyy-MM-dd". Integer division
                    // by one day's millis truncates toward zero, so a trip starting later today
                    // reports 0 days, and an already started trip can also report 0.
                    long days = dateFormat.parse(activeCity.getTripStartDate()).getTime() - Constants.getSystemTimeMillis();
                    long tripStartsInDays = days / (24 * 60 * 60 * 1000);
                    params.putInt(FIREBASE_PROPERTY_NAME.trip_starts_in.toString(), (int) tripStartsInDays);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(screenName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTabView() {
        setUpTabs();
        setTabClickListener();
        // A negative position means no city was chosen yet, so the first tab is used. Otherwise
        // the stored tab is selected before proceeding, which requires it to exist after
        // setUpTabs.
        int pos = citySelectedPosition;
        if (pos >= 0) {
            cityTabLayout.getTabAt(citySelectedPosition).i();
            pos = citySelectedPosition;
        } else {
            pos = 0;
        }
        proceedWithTabSelection(pos);
    }
}
