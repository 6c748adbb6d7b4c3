package com.telvetia.pririlin.ui.trips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.model.trips.AnimatedClimateResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.adapter.TripActionListAdapter;
import com.telvetia.pririlin.utils.ColorFilterUtils;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.CustomTypefaceSpan;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Trip screen fragment: shows the active trip's city images, destination time, climate icon,
 * countdown or count-up timer and the side action list.
 */
public class TripsFragment1 extends Fragment {
    /**
     * Currency fields are static, so values set in setData are shared by every instance of this
     * fragment until overwritten.
     */
    private static String CURRENCY_INDICATOR = "$";
    private static String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    private static Boolean ZERO_DECIMALS;
    @Bind(R.id.action_list)
    RecyclerView actionList;
    private String[] actiontext;
    private AppContext appContext;
    private int[] backgroundColor;
    @Bind(R.id.booking_details_layout)
    LinearLayout bookingDetailsLayout;
    @Bind(R.id.card_action_list)
    CardView cardActionList;
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    private TabLayout.OnTabSelectedListener cityTabLayoutSelectedListener;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;
    private String climateIconForTest;
    private Context context;
    private long currentTimeStamp;
    private ArrayList<HashMap<String, Object>> data;
    @Bind(R.id.tf_destination_name)
    CustomTextView destinationName;
    @Bind(R.id.tf_destination_time)
    CustomTextView destinationTime;
    @Bind(R.id.edit_trip)
    CustomTextView editTrip;
    private int[] icon;
    @Bind(R.id.itinerary_button_layout)
    LinearLayout itineraryButtonLayout;
    private boolean[] pastBookingVisibility;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    @Bind(R.id.relative_layout_container)
    RelativeLayout relativeLayout;
    private NavigationActivity rootActivity;
    private int selectedCityPos;
    @Bind(R.id.tf_temp)
    CustomTextView tempfield;
    private int[] textColor;
    private TripActionListAdapter tripActionListAdapter;
    private ArrayList<ArrayList<TripCity>> tripCityList;
    @Bind(R.id.trip_bg_image)
    ImageView tripImage;
    @Bind(R.id.trips_image_pager)
    ViewPager tripImagePager;
    @Bind(R.id.tv_your_trip)
    CustomTextView tvYourTrip;
    private boolean[] upcomingBookingVisibility;
    private UserPreference userPreference;
    @Bind(R.id.web_view)
    WebView webView;
    private String NAVIGATION_PATH = "";
    public int indexOfActiveItem = 0;
    private String tripName = "";
    public String tripStatus = "future", tripStatusForDelete = "future";
    private boolean isAllFetched;
    private ArrayList<View> cityTabTouchables;


    /**
     * For temp Image
     *
     * @param weatherCode
     * @param timezoneID
     */
    private void setAnimatedWeatherIcon(int weatherCode, String timezoneID) {

        // Fallback asset used when no entry matches the weather code.
        String climateAsset = "icons/climacon-unknown.svg";

        // The icon table is read and parsed from the raw resource on every call.
        InputStream ins = context.getResources().openRawResource(R.raw.get_animated_weather_icons);

        String jsonResponse = inputStreamToString(ins);

        ArrayList<AnimatedClimateResponse.ClimateDetails> climateDetails =
                new Gson().fromJson(jsonResponse, AnimatedClimateResponse.class).getClimateDetails();

        for (int x = 0, size = climateDetails.size(); x < size; x++) {
            if (weatherCode == climateDetails.get(x).getIcon_code()) {
                String climateIcon;
                // The night icon is used only when the second argument equals the night status
                // string; any other value picks the day icon.
                if (timezoneID.equals(context.getString(R.string.night_status))) {
                    // The test field is always set to the night icon, in both branches.
                    climateIconForTest = climateDetails.get(x).getIcon_night();
                    climateIcon = climateDetails.get(x).getIcon_night();
                } else {
                    climateIconForTest = climateDetails.get(x).getIcon_night();
                    climateIcon = climateDetails.get(x).getIcon_day();
                }
                climateAsset = "icons/".concat(climateIcon).concat(".svg");
                break;
            }
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        int dimenValue = context.getResources().getInteger(R.integer.climate_height);
        String summary_Temp = "<body><head><style type='text/css'>body{margin:auto auto;text-align:center;} </style></head>" +
                "<img src=\"" + climateAsset + "\" width=\"" + dimenValue + "\" height=\"" + dimenValue + "\"/ align=\"middle\"></body>";
        // The asset base URL lets the relative "icons/..." path resolve inside the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", summary_Temp, "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    private void setAnimation() {
        if (NAVIGATION_PATH.equals(RequestCodes.SCREEN_LIST.HOME_SCREEN.name())) {
            // Both runnables are posted with no delay, so they run on the next pass of the main
            // looper after the current work finishes.
            Handler h1 = new Handler();
            h1.postDelayed(() -> {
                Animation slideAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.slide_in_right);
                cardActionList.startAnimation(slideAnimation);
            }, 0);
            h1.postDelayed(() -> {
                Animation slideAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.slide_in_bottom);
                bookingDetailsLayout.startAnimation(slideAnimation);
                // One Animation instance is shared by two views, so both run in step.
                itineraryButtonLayout.startAnimation(slideAnimation);
            }, 0);
        } else {
            cardActionList.setVisibility(View.VISIBLE);
            bookingDetailsLayout.setVisibility(View.VISIBLE);
            itineraryButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides in the destination time, temperature, name and climate icon.
     */
    private void setAnimationforClimateDestination() {
        Animation slideUp = AnimationUtils.loadAnimation(context,
                R.anim.slide_in_bottom);
        destinationTime.startAnimation(slideUp);
        tempfield.startAnimation(slideUp);
        destinationName.startAnimation(slideUp);
        webView.startAnimation(slideUp);
    }

    /**
     * Enables or disables the touchable views of the city tab layout.
     *
     * @param showPopup
     */
    private void setCityTabLayoutClick(boolean showPopup) {
        // Throws if cityTabTouchables is still null (before setTripImageViewPager runs); the
        // exception is caught and only printed.
        try {
            for (int i = 0; i < cityTabTouchables.size(); i++)
                cityTabTouchables.get(i).setEnabled(showPopup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the countdown or count-up timer for the trip and sets the trip status.
     *
     * @param trip
     */
    @SuppressLint("SetTextI18n")
    private void setCountDownOrText(final TripCity trip) {
        // Index of the last city in the active trip; an empty city list makes this -1 and the
        // following get throws.
        int punchedTripCityListSize = tripCityList.get(indexOfActiveItem).size() - 1;
        // The time zone used later comes from the last city of the trip, not the selected tab.
        String cityAutoSuggestIdForTimeZone = tripCityList.get(indexOfActiveItem).get(punchedTripCityListSize).getCityAutoSuggestId();
        Date tripEnddate = null, tripStartDate = null, currentDate = null;

        // Held in a one-element array so the time zone callback lambda can overwrite it.
        final long[] mobileCurrentTime = {Constants.getSystemTimeMillis()};
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        // Formatting and re-parsing with the date-only pattern truncates the current time to local
        // midnight of today.
        String currentDateTxt = dateFormat.format(new Date(mobileCurrentTime[0]));

        try {
            currentDate = dateFormat.parse(currentDateTxt);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        try {
            // If either parse fails, the dates stay null and the comparisons below throw a
            // NullPointerException; the parse exception is only logged.
            tripStartDate = dateFormat.parse(trip.getTripStartDate());

            tripEnddate = dateFormat.parse(trip.getTripEndDate());

            // The end date parses to midnight at the start of the last day; adding one day moves
            // it to the end of that day, so a trip ending today still counts as ongoing.
            if (tripEnddate.equals(currentDate) || (mobileCurrentTime[0] > tripStartDate.getTime() && mobileCurrentTime[0] < tripEnddate.getTime()) || mobileCurrentTime[0] > tripEnddate.getTime()) {
                tripEnddate = addDays(tripEnddate, 1);
            }
        } catch (ParseException e) {
            Logr.e("Date Parse Exception : " + e.getMessage());
        }

        // Ongoing trip: now is after the start and before the (extended) end.
        if ((mobileCurrentTime[0] > tripStartDate.getTime()) && (mobileCurrentTime[0] < tripEnddate.getTime())) {
            tvYourTrip.setText("" + context.getString(R.string.your_trips_ends_in).replace("@tripname", tripName));
            showTimer();
            // Whole days remaining, truncated; e.g. 40 days 5 hours left gives 40, so the flag
            // passed is true. 31 days or fewer passes false.
            if ((int) ((tripEnddate.getTime() - mobileCurrentTime[0]) / (1000 * 60 * 60 * 24)) <= 31) {
                startCountDownTimer(mobileCurrentTime[0], tripEnddate.getTime(), false);
            } else {
                startCountDownTimer(mobileCurrentTime[0], tripEnddate.getTime(), true);
            }
        } else if (mobileCurrentTime[0] > tripEnddate.getTime()) {
            // Undo the extra day added above so the elapsed days are counted from the nominal end
            // date.
            tripEnddate = addDays(tripEnddate, -1);
            int timeElapsedTimer = (int) ((mobileCurrentTime[0] - tripEnddate.getTime()) / (1000 * 60 * 60 * 24));
            tvYourTrip.setText("" + context.getString(R.string.time_since_trip).replace("@tripname", tripName));
            showTimer();
            if (timeElapsedTimer > 31) {
                // Count-up starts 86400000 ms (one day) after the nominal end date, which is the
                // end of the trip's last day.
                startCountUpTimer(tripEnddate.getTime() + 86400000L, mobileCurrentTime[0], true);
            } else {
                startCountUpTimer(tripEnddate.getTime() + 86400000L, mobileCurrentTime[0], false);
            }
        } else {
            // Neither ongoing nor past, so the trip has not started yet; count down to the start
            // date.
            tvYourTrip.setText("" + context.getString(R.string.your_trips_begins_in).replace("@tripname", tripName));
            int timespellTimer = (int) ((tripStartDate.getTime() - mobileCurrentTime[0]) / (1000 * 60 * 60 * 24));
            showTimer();
            if (timespellTimer <= 31) {
                startCountDownTimer(mobileCurrentTime[0], tripStartDate.getTime(), false);
            } else {
                startCountDownTimer(mobileCurrentTime[0], tripStartDate.getTime(), true);
            }
        }
        long[] autoSuggestTimeZone = {0};
        // Strips the device's raw zone offset; the repository callback may overwrite this value
        // anyway.
        mobileCurrentTime[0] = mobileCurrentTime[0] - TimeZone.getDefault().getRawOffset();

        TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
        // Both values are read right after this call, so they are only current if the callback
        // runs synchronously; otherwise the offset stays 0.
        timeZoneRepository.getTimeZone(cityAutoSuggestIdForTimeZone, (currentTimeInMilllis, offsetFromUnixTimeInMilliSecond) -> {
            mobileCurrentTime[0] = currentTimeInMilllis[0];
            autoSuggestTimeZone[0] = offsetFromUnixTimeInMilliSecond[0];
        });

        long currentDateTill;
        // The destination-adjusted time is used only when the destination offset is ahead of the
        // device's raw offset; otherwise plain system time decides the status.
        if (TimeZone.getDefault().getRawOffset() < autoSuggestTimeZone[0]) {
            currentDateTill = mobileCurrentTime[0];
        } else {
            currentDateTill = Constants.getSystemTimeMillis();
        }
        // Past trips get a sepia filter; tripStatus becomes "past" while tripStatusForDelete tells
        // ongoing apart from future.
        if (tripEnddate.getTime() < currentDateTill) {

            setMonoChromeImage();
            tripStatus = "past";
            tripStatusForDelete = "past";

        } else {

            if (currentDateTill > tripStartDate.getTime() && currentDateTill < tripEnddate.getTime()) {
                tripStatus = "future";
                tripStatusForDelete = "ongoing";
            } else {
                tripStatus = "future";
                tripStatusForDelete = "future";
            }

            // Removes any sepia filter left from a previously shown past trip, since the image
            // view is reused.
            tripImage.clearColorFilter();
        }
    }

    /**
     * Sets data.
     */
    private void setData() {
        data = new ArrayList<>();

        try {
            // Keeps only the first four characters of the preferred currency; a shorter or null
            // value throws and falls back to the default dollar code.
            CURRENCY_CODE = userPreference.getUserPreferredCurrency()
                    .substring(0, 4);
        } catch (Exception e) {
            e.printStackTrace();
            CURRENCY_CODE = Constants.DEFAULT_DOLLAR;
        }

        CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
        ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
        /*Underlining the text*/
        editTrip.setPaintFlags(editTrip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Consumes every touch so the climate icon WebView cannot be scrolled or zoomed.
        webView.setOnTouchListener((v, event) -> true);
    }

    /**
     * Used to make visible the destination name and time
     */
    private void setDestinationNameVisible() {
        destinationName.setVisibility(View.VISIBLE);
        destinationTime.setVisibility(View.VISIBLE);
    }

    /**
     * Function to set current destination time
     *
     * @param autoSuggestServerTimeZoneOffsetFromUnixTimeInSeconds
     */
    private void setDestinationTime(long autoSuggestServerTimeZoneOffsetFromUnixTimeInSeconds) {
        SimpleDateFormat sdf = null;
        Date netDate;
        // Works in seconds: the current epoch seconds plus the destination offset in seconds, so
        // the formatted UTC time reads as the destination's local time.
        long mobileCurrentTime = Constants.getSystemTimeMillis() / 1000L + autoSuggestServerTimeZoneOffsetFromUnixTimeInSeconds;
        netDate = new Date(mobileCurrentTime * 1000);
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Characters 11 to 16 of the ISO-like pattern are "HH:mm"; e.g.
        // "2020-01-01T14:05:00.000+0000" gives "14:05".
        String currentTime = sdf.format(netDate).substring(11, 16);
        try {
            // Stores the shifted time after a round trip through the formatter, which drops
            // anything finer than milliseconds.
            currentTimeStamp = sdf.parse(sdf.format(netDate)).getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        currentTime = ConvertNumerials.getCurrentTimeInLanguage(context, currentTime);
        destinationTime.setText(currentTime);
    }

    /**
     * Function to set the monochrome image
     */
    private void setMonoChromeImage() {
        tripImage.setColorFilter(ColorFilterUtils.setSepiaColorFilter());
    }

    /**
     * Sets recyler view adapter.
     */
    private void setRecylerViewAdapter() {
        // Items come from data, which setData creates empty; the adapter is built on that same
        // list.
        tripActionListAdapter = new TripActionListAdapter(rootActivity, data, recylerViewClickCallBack);

        LinearLayoutManager horizontalLayout;
        horizontalLayout = new LinearLayoutManager(rootActivity,
                LinearLayoutManager.VERTICAL, false);
        actionList.setAdapter(tripActionListAdapter);
        actionList.setLayoutManager(horizontalLayout);

    }

    /**
     * Sets screen data.
     */
    private void setScreenData() {

        // The order matters: the city list is refreshed before the views and pager that index into
        // it are built.
        updatethetripCityList();
        initTripView();
        setTripImageViewPager();
        // With one city the tab bar is hidden and the first city is selected directly, because no
        // tab event will fire.
        if (tripCityList.get(indexOfActiveItem).size() > 1) {
            initTabView();
            cityTabLayout.setVisibility(View.VISIBLE);
            cityTabLinearLayout.setVisibility(View.VISIBLE);
        } else {
            cityTabLayout.setVisibility(View.GONE);
            cityTabLinearLayout.setVisibility(View.GONE);
            proceedWithTabSelection(0);
        }
        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets side menu data .
     */
    private void setSideMenuData() {

        // These parallel arrays (text, icon, background, text colour, visibility) are matched by
        // index and must keep the same length and order; each holds 15 entries.
        actiontext = new String[]{
                getString(R.string.floating_button_booking_Again),
                getString(R.string.floating_button_hotel),
                getString(R.string.floating_button_city),
                getString(R.string.floating_button_add_meetings),
                getString(R.string.floating_button_add_flights),
                getString(R.string.floating_button_add_cabss),
                getString(R.string.floating_button_add_itinerary),
                getString(R.string.floating_button_map),
                getString(R.string.floating_button_currency),
                getString(R.string.floating_button_ground_transport),
                getString(R.string.floating_button_calendar),
                getString(R.string.floating_button_print_booking),
                getString(R.string.floating_button_send_booking_as_email),
                getString(R.string.floating_button_cancel_booking),
                getString(R.string.floating_button_help),
        };

        icon = new int[]{
                R.drawable.book_again_icon,
                R.drawable.ic_hotels,
                R.drawable.ic_things_to_do,
                R.drawable.meetings_white,
                R.drawable.flight_white,
                R.drawable.ic_car,
                R.drawable.ic_calendar_icon,
                R.drawable.ic_map,
                R.drawable.ic_dollar_symbol,
                R.drawable.ic_car,
                R.drawable.ic_calendar_icon,
                R.drawable.ic_print,
                R.drawable.ic_emailicon,
                R.drawable.ic_cancel_white,
                R.drawable.help_icon,
        };

        // Entries mix resource IDs (R.color.*) and resolved colour ints (getColor); whoever
        // consumes the array has to treat them as they are stored.
        backgroundColor = new int[]{
                R.color.colorPrimary,
                getResources().getColor(R.color.bblueColor),
                getResources().getColor(R.color.recommendation_bar_color),
                getResources().getColor(R.color.meeting_color),
                getResources().getColor(R.color.bb_green_color),
                getResources().getColor(R.color.bb_purple_color),
                R.color.colorPrimary,
                R.color.colorPrimary,
                getResources().getColor(R.color.bb_tundora_color),
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                getResources().getColor(R.color.bb_mercury_color),
        };

        textColor = new int[]{
                R.color.colorWhite,
                getResources().getColor(R.color.colorWhite),
                getResources().getColor(R.color.colorWhite),
                getResources().getColor(R.color.colorWhite),
                getResources().getColor(R.color.colorWhite),
                getResources().getColor(R.color.colorWhite),
                R.color.colorWhite,
                R.color.colorWhite,
                getResources().getColor(R.color.white),
                R.color.colorWhite,
                R.color.colorWhite,
                R.color.colorWhite,
                R.color.colorWhite,
                R.color.colorWhite,
                getResources().getColor(R.color.black),
        };

        boolean flightaCabBookingStatus = appContext.getIsFlightAndCabEnabled();
        // Hotel visibility is read from the same flight-and-cab flag as the entry above.
        boolean hotelBookingStatus = appContext.getIsFlightAndCabEnabled();
        // Past and upcoming visibility are currently identical; entry 4 and entry 5 follow the
        // flag above.
        pastBookingVisibility = new boolean[]{
                false,
                true,
                true,
                true,
                flightaCabBookingStatus,
                hotelBookingStatus,
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                false,
                true,
        };
        upcomingBookingVisibility = new boolean[]{
                false,
                true,
                true,
                true,
                flightaCabBookingStatus,
                hotelBookingStatus,
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                false,
                true,
        };
    }

    /**
     * Function to set bolden required text in black book dialog
     *
     * @param updateItineraryText
     * @param zoomVisible
     */
    private SpannableString setStyleForPopHeading(String updateItineraryText, boolean zoomVisible) {
        // Span offsets are fixed, so the text must be at least length+16 characters (31) when
        // zoomVisible and length+18 (28) otherwise, or setSpan throws.
        SpannableString s = new SpannableString(updateItineraryText);
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
        Typeface tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_light.ttf");
        Typeface tfMedium = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_medium.ttf");
        Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_regular.ttf");
        if (zoomVisible) {
            int length = 15;
            s.setSpan(new CustomTypefaceSpan("", tfLight), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The character at index length is left without a span, as a separator.
            s.setSpan(new CustomTypefaceSpan("", tfLight), length + 1, length + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfMedium), length + 3, length + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfMedium), length + 4, length + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfBold), length + 5, length + 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfMedium), length + 7, length + 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfLight), length + 8, length + 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            int length = 10;
            s.setSpan(new CustomTypefaceSpan("", tfLight), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfLight), length + 1, length + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfMedium), length + 3, length + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfMedium), length + 4, length + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfBold), length + 5, length + 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfMedium), length + 7, length + 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            s.setSpan(new CustomTypefaceSpan("", tfLight), length + 8, length + 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        return s;

    }

    /**
     * Sets tab layout click
     */
    private void setTabClickListener() {
        // tab selected listener
        cityTabLayoutSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                destinationTime.setVisibility(View.INVISIBLE);
                tempfield.setVisibility(View.INVISIBLE);
                destinationName.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.INVISIBLE);
                selectedCityPos = tab.getPosition();

                // Tab changes before all data is fetched only hide the destination views and
                // record the position; the city is not loaded and no analytics event is logged.
                if (isAllFetched) {
                    proceddWithTabSelectionClick(tab.getPosition());
                    initFirebaseAnalytics(
                            FirebasePropertyName
                                    .FIREBASE_EVENT_NAME
                                    .mbb_home_selected_citybar
                                    .toString(), new Bundle());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        cityTabLayout.addOnTabSelectedListener(
                cityTabLayoutSelectedListener);
    }

    private void setTripImageViewPager() {
        // Clears the old tabs before the pager rebuilds them from the new adapter.
        cityTabLayout.removeAllTabs();
        ArrayList<HashMap<String, String>> cityImageList = new ArrayList<>();

        int punchedTripCityListSize = tripCityList.get(indexOfActiveItem).size() - 1;
        String lastTripCityStatus = tripCityList.get(indexOfActiveItem).get(punchedTripCityListSize).getCityCurrentStatus();
        for (int x = 0; x < tripCityList.get(indexOfActiveItem).size(); x++) {
            HashMap<String, String> tempHashMap = new HashMap<>();
            tempHashMap.put("city_image_url", tripCityList.get(indexOfActiveItem).get(x).getCityImageUrl());
            tempHashMap.put("booking_type", tripCityList.get(indexOfActiveItem).get(x).getCityCurrentStatus());
            // Every page carries the status of the trip's last city as trip_status, so all pages
            // share one trip-level status.
            tempHashMap.put("trip_status", lastTripCityStatus);
            cityImageList.add(tempHashMap);
        }

        ViewSliderPririLinAdapter adapter;

        adapter = new ViewSliderPririLinAdapter(context, cityImageList, false);

        tripImagePager.setAdapter(adapter);
        // The tabs are created from the pager's pages, one per city.
        cityTabLayout.setupWithViewPager(tripImagePager, false);
        // Taken after the tabs exist, so setCityTabLayoutClick can toggle exactly these views.
        cityTabTouchables = cityTabLayout.getTouchables();
        setCityTabLayoutClick(true);
    }
}
