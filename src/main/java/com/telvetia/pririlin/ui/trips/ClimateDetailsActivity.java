/*
 * Shows the weather for the cities of a trip. It has current conditions, an hourly chart, a daily
 * min/max chart and, when the trip has more than one city, a tab strip with a weather icon for
 * each city. onCreate binds the views, reads the trip list and the selected index from the intent,
 * and builds the tabs. onStart then loads weather from a bundled JSON file in test mode or through
 * ClimateBgServices, whose callback passes the response to setData. setData fills the text fields
 * and draws both charts. setHourlyGraph trims past hours and then calls
 * setCurrentDataAccordinglyHourlyForeCast to set the headline icon. Fields such as
 * weatherResponse, currentTimeSatmp, destinationTimetxt, degreeCelcius, hourlySize and
 * visibilityStatusList are written by one step and read by later ones, so these calls depend on
 * their order.
 */
package com.telvetia.pririlin.ui.trips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.AnimatedClimateResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.ClimateBgServices;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.trips.slidecode.SlidingUpPanelLayout;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.ColorFilterUtils;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The layout chosen in onCreate depends on multi-window mode, so both layouts must contain every
 * id bound below for ButterKnife to fill these fields.
 */
public class ClimateDetailsActivity extends LocalizationActivity {

    @Bind(R.id.trips_image_pager)
    ViewPager tripImagePager;

    @Bind(R.id.celsius_layout)
    FrameLayout celsiusLayout;

    @Bind(R.id.fahrenheit_layout)
    FrameLayout fahrenheitLayout;

    /**
     * The fields ending in "w" belong to the sliding detail panel and mirror the toolbar unit
     * switches. onPanelStateChanged and toggleSelection keep both pairs in the same selected
     * state.
     */
    @Bind(R.id.celsius_layoutw)
    FrameLayout celsiusLayoutw;

    @Bind(R.id.fahrenheit_layoutw)
    FrameLayout fahrenheitLayoutw;


    /**
     * Starts HIDDEN. show_more expands it. Whenever it reaches COLLAPSED, the panel listener hides
     * it again, so it never rests collapsed.
     */
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;

    @Bind(R.id.img_background)
    ImageView imgBackground;

    @Bind(R.id.img_background1)
    ImageView imgBackground1;


    @Bind(R.id.current_degree)
    TextView currentDegree;

    @Bind(R.id.max_degree)
    TextView maxDegree;

    @Bind(R.id.min_degree)
    TextView minDegree;

    @Bind(R.id.feels_like)
    TextView feelsLike;

    @Bind(R.id.current_description_icon)
    TextView currentDescriptionIcon;

    @Bind(R.id.uv_index)
    TextView uvIndex;

    @Bind(R.id.sunrise_time)
    TextView sunriseTime;

    @Bind(R.id.sunset_time)
    TextView sunsetTime;

    @Bind(R.id.wind_speed)
    TextView windSpeed;

    @Bind(R.id.visibilty)
    TextView visibilty;

    @Bind(R.id.pressure)
    TextView pressure;

    @Bind(R.id.humidity)
    TextView humidity;

    /**
     * Shows the daily min and max lines and an invisible rain row. Touch is turned off, and the
     * markers are shown through the highlights set in newHighLights.
     */
    @Bind(R.id.daily_min_max_Graph)
    LineChart dailyMinMaxGraph;

    /**
     * Shows one point per remaining hour, with about six points visible at a time. The user drags
     * it or moves it with the arrow buttons.
     */
    @Bind(R.id.hourly_min_max_Graph)
    LineChart hourlyGraph;

    /**
     * Shows the main animated weather icon as an SVG, loaded through a small HTML page with the
     * assets folder as its base.
     */
    @Bind(R.id.web_view_descriptive_icon)
    WebView webViewDescriptiveIcons;


    @Bind(R.id.weather_layout)
    LinearLayout weatherLayout;

    @Bind(R.id.show_more)
    TextView showMore;

    @Bind(R.id.switch_layout)
    LinearLayout switchLayout;

    /**
     * The arrow backgrounds switch between a normal and an "unselected" drawable to show whether
     * the hourly chart can move further in that direction.
     */
    @Bind(R.id.right_slide_click)
    ImageView rightSlideClick;

    @Bind(R.id.left_slide_click)
    ImageView leftSlideClick;

    @Bind(R.id.destination_time_city_name)
    TextView destinationTimeCityName;


    @Bind(R.id.destination_name)
    CustomTextView destinationName;

    @Bind(R.id.destination_namew)
    CustomTextView destinationNamew;

    @Bind(R.id.destination_timew)
    CustomTextView destinationTimew;

    @Bind(R.id.destination_time_city)
    TextView destinationTimeCity;

    @Bind(R.id.destination_time)
    CustomTextView destinationTime;

    /**
     * Visible only when at least one hour in the hourly chart's current window has a rain chance
     * above zero, based on visibilityStatusList.
     */
    @Bind(R.id.layout_rain_probability)
    LinearLayout layoutRainProbability;

    @Bind(R.id.time_name_layout)
    LinearLayout timeNameLayout;

    /**
     * Shown when any displayed day has a rain probability other than zero.
     */
    @Bind(R.id.rain_probabilty_weeks_forecast_layout)
    LinearLayout rainProbabiltyWeeksForecastLayout;

    @Bind(R.id.color_climate_icon)
    ImageView colorClimateIcon;

    @Bind(R.id.toolbar_left_icon)
    ImageView toolbarLeftIcon;

    @Bind(R.id.toolbar_left_iconw)
    ImageView toolbarLeftIconw;

    /**
     * The toolbar title. onCreate sets it to the weather string when there are several cities,
     * otherwise to the single city's name.
     */
    @Bind(2131363675)
    CustomTextView toolbarTitleText;

    @Bind(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    /**
     * One tab per trip city. The tabs are rebuilt by setupTabsWithLoader or setUpTabsForTest, and
     * each custom view holds the tab_text, weather_icons_name, web_view and climate_icon children
     * that later code looks up.
     */
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;

    @Bind(R.id.line_chart_pager)
    ViewPager lineChartPager;

    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;


    private CustomProgressDialog progressDialog;
    private Context context;
    private AppContext appContext;
    /**
     * Assigned only true, by setGraphMinDegreeDynamic. Once any load has found a rainy day, the
     * weekly rain row stays visible for the rest of the activity's life.
     */
    private boolean rainProbabiltyForWeeksForcast = false;
    /**
     * The last response drawn. toggleSelection redraws the screen from it without a new request,
     * so it must be loaded before a unit switch is used.
     */
    private WeatherResponse weatherResponse;
    /**
     * Read from AppContext in onCreate. toggleSelection flips it and saves it back. Every
     * temperature formatter checks it.
     */
    private boolean degreeCelcius = true;
    /**
     * The destination's clock time, written by setDestinationTimeFromOffset. It is shown in the
     * toolbar and panel, and setHourlyGraph splits it on ':' to read the minutes.
     */
    private String destinationTimetxt = "";
    private String destinationNametxt = "";
    private String cityName = "";
    /**
     * The target x position for the arrow buttons, taken from the rounded lowest visible x of the
     * hourly chart.
     */
    private float countLeftRight = 0;
    /**
     * The destination's wall-clock time in milliseconds, encoded as if it were UTC. setHourlyGraph
     * compares it with each hour's dt plus the time-zone offset to drop past hours.
     */
    private long currentTimeSatmp = 0;
    /**
     * The first and last hourly indices in view, used to decide whether the rain row is shown.
     */
    private int lowestvalueVisible = 0;
    private int higestvalueVisible = 5;
    /**
     * One flag per hourly point, true when that hour's rain chance, in whole percent, is above
     * zero. It is indexed by chart x value, so it must be rebuilt each time the hourly chart is
     * rebuilt.
     */
    private ArrayList<Boolean> visibilityStatusList;
    /**
     * Holds the screenLayout size bits. setHourlyGraph and setGraphMinDegreeDynamic compare it
     * with 1 (SCREENLAYOUT_SIZE_SMALL) and compare density with 120 (DENSITY_LOW) to pick thinner
     * lines.
     */
    private int screenSize = 0;
    private int density = 0;
    /**
     * The number of hourly points. It defaults to 24 and is written only by setHourlyGraph, when
     * 23 or fewer hours remain. It bounds the arrow and window checks.
     */
    private float hourlySize = 24;
    public int indexOfActiveItem = 0;
    /**
     * Built by callBack and handed to ClimateBgServices by callAPI, so callBack must run before
     * any callAPI.
     */
    private ClimateCallBack climateCallBack;
    /**
     * The CITY_ID extra. The tab setup methods find its position with indexOf on a TripCity that
     * has only this unique id set, so the match depends on TripCity.equals.
     */
    private String originalcityId = "";
    private TripCity tripCity;
    private ArrayList<TripCity> tripCityList;
    /**
     * -1 means no tab position was found for originalcityId, and no explicit selection is made for
     * it.
     */
    private int citySelectedPosition = -1;
    private boolean ifDeviceIsInMultiMode = false;
    /**
     * The screen width in pixels from getDeviceWidth. setupTabsWithLoader compares the tab strip's
     * natural width with it.
     */
    private int devicewidth;
    /**
     * The weather code most recently passed to setAnimatedWeatherIcon or read from the first hour,
     * exposed through getWeatherIconsCode.
     */
    private int iconCodeForTesting = 0;
    /**
     * The current tab index. It starts from the SELECTED_INDEX extra, is updated in onTabSelected
     * and is returned by onBackPressed.
     */
    private int selectedPos;
    /**
     * -1 until onTabSelected first runs. Each selection copies the current selectedPos here before
     * overwriting it, which gives the failure handler a tab to go back to.
     */
    private int oldSelectedPos = -1;
    /**
     * True while the failure handler is reselecting the previous tab. If that request also fails,
     * the flag is cleared instead of reverting again, so failures cannot loop between tabs.
     */
    private boolean revertingTab = false;
    /**
     * Keyed by a city's auto-suggest id. A value is either the first remaining hour's weather list
     * or the string "no_icon_c" or "no_icon_f" when loading failed.
     */
    private HashMap<String, Object> allWeatherIconsObject;

    //----------------------- Weather Test -------------------

    private HashMap<Integer, Integer> twohunderedCodeIcons;
    private HashMap<Integer, Integer> threehunderedCodeIcons;
    private HashMap<Integer, Integer> fivehunderedCodeIcons;
    private HashMap<Integer, Integer> sixhunderedCodeIcons;
    private HashMap<Integer, Integer> sevenhunderedCodeIcons;
    private HashMap<Integer, Integer> eighthunderedCodeIcons;
    /**
     * Maps the English descriptions sent by the weather service to localized strings. Keys must
     * match exactly, including lower case.
     */
    private HashMap<String, String> weatherdes;
    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) to short day names.
     */
    private HashMap<Integer, String> weeks;
    /**
     * Filled only by setUpTabsForTest with the test icon code for each tab position, and exposed
     * by getDayIconsMap and getNightIconsMap.
     */
    private HashMap<Integer, Integer> dayIconsTest;
    private HashMap<Integer, Integer> nightIconsTest;
    /**
     * The daily list of the last response, read by newHighLights to place its highlights.
     */
    private ArrayList<WeatherResponse.Daily> dailyData;

    //--------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Many helpers use context for resources and strings, so it is set before any of them run.
        context = this;

        // isInMultiWindowMode exists only from API 24. On older versions the flag keeps its false
        // default and the normal layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (isInMultiWindowMode()) {
                    ifDeviceIsInMultiMode = true;
                    Log.e("SpiltScree", "isInMultiWindowMode=true");
                } else {
                    ifDeviceIsInMultiMode = false;
                    Log.e("SpiltScree", "isInMultiWindowMode=false=");
                }
            } catch (Exception exe) {
                Logr.e(exe.getMessage());
                ifDeviceIsInMultiMode = false;
            }
        }

        setContentView(ifDeviceIsInMultiMode ? R.layout.activity_climate_details_slide_split_screen : R.layout.activity_climate_details_slide_tab);
        // Binding must follow setContentView so the ids resolve against the chosen layout.
        ButterKnife.bind(this);

        appContext = new AppContext(context);

        // Keeps only the size category bits of screenLayout, for example 1 for small screens.
        screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        density = context.getResources().getDisplayMetrics().densityDpi;

        visibilityStatusList = new ArrayList<>();

        degreeCelcius = appContext.getClimateDegree();

        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // getIntentData fills tripCityList and tripCity, which setToolBar, setupImagePager,
        // initTabView and the title logic below read, so it must run before them. setWeeks and
        // getWeatherDescription build lookup maps used later by setData.
        getDeviceWidth();
        setWeeks();
        callBack();
        getWeatherDescription();
        getIntentData();
        setToolBar();
        // Both charts are cleared and stripped of axes, grid and legend before any data arrives.
        // The graph builders then turn the x labels back on.
        dailyMinMaxGraph.clear();
        hourlyGraph.clear();
        hideGraph(dailyMinMaxGraph);
        hideHourlyGraph(hourlyGraph);


        // The toolbar unit switches show the stored preference. The panel's switches are synced
        // later by the slide listener.
        if (degreeCelcius) {
            celsiusLayout.setSelected(true);
            fahrenheitLayout.setSelected(false);
        } else {
            celsiusLayout.setSelected(false);
            fahrenheitLayout.setSelected(true);
        }

        // Links cityTabLayout to the image pager before initTabView removes those tabs and adds
        // custom ones.
        setupImagePager();

        // The tabs stay hidden unless initTabView runs for a trip with more than one city.
        cityTabLayout.setVisibility(View.GONE);
        cityTabLinearLayout.setVisibility(View.GONE);

        // With several cities, the title is generic and each city gets a tab. With one city, the
        // title is the city's name and no tabs are built.
        if (tripCityList.size() > 1) {
            toolbarTitleText.setText(R.string.weather);
            initTabView();
        } else {
            toolbarTitleText.setText(tripCity.getCityName());
        }

        setupImageForSecondView(tripCity.getCityImageUrl());

        // Tapping the sliding layout's second child expands the panel.
        slidingLayout.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });


        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                // Collapsing the panel, from the back icon or onBackPressed, hides it fully and
                // restores the toolbar, so the panel moves between EXPANDED and HIDDEN.
                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    toolbarLayout.setVisibility(View.VISIBLE);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }

                // The panel's unit switches are synced with degreeCelcius on every state change,
                // so a change made in the toolbar shows when the panel opens.
                if (degreeCelcius) {
                    celsiusLayoutw.setSelected(true);
                    fahrenheitLayoutw.setSelected(false);
                } else {
                    celsiusLayoutw.setSelected(false);
                    fahrenheitLayoutw.setSelected(true);
                }
            }
        });

        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_weather_screen.toString());

    }

    /**
     * Loads the city image blurred with radius 15 and sampling 1, with a placeholder until it
     * arrives. The sepia tint depends on the first city's status, not on the city whose image is
     * loaded.
     */
    private void setupImageForSecondView(String cityUrl) {
        Picasso.get().
                load(cityUrl).
                placeholder(R.drawable.bb_background_new).
                transform(new jp.wasabeef.picasso.transformations.BlurTransformation(this, 15, 1)).
                into(imgBackground1);

        String tripStatus = tripCityList.get(0).getCityCurrentStatus();

        if (tripStatus.equals("past")) {
            imgBackground1.setColorFilter(ColorFilterUtils.setSepiaColorFilter());
        } else {
            imgBackground1.clearColorFilter();
        }
    }

    /**
     * The test path draws tab icons from bundled data. The normal path shows placeholder icons and
     * then fetches each city in turn. In both, a selection that lands on a different tab fires
     * onTabSelected, which starts callAPI for that city.
     */
    private void initTabView() {

        if (appContext.getWeatherTestIcons()) {
            setUpTabsForTest();
            setTabClickListener();
            // The CITY_ID position is selected first, then selectTab selects selectedPos. When
            // these differ, the second selection wins and both fire requests.
            if (citySelectedPosition >= 0) {
                cityTabLayout.getTabAt(citySelectedPosition).select();
            }
            selectTab();
        } else {
            setupTabsWithLoader();
            setTabClickListener();
            if (citySelectedPosition >= 0) {
                cityTabLayout.getTabAt(citySelectedPosition).select();
            }
            selectTab();
            // Starts the chain at city 0. Each callback starts the next city, so only one icon
            // request runs at a time.
            callApiAgainAndAgain(0, tripCityList, tripCityList.size());
        }
    }

    /**
     * Used for the daily chart, which stays non-interactive. The axis labels turned off here are
     * turned back on for the x axis by setGraphMinDegreeDynamic.
     */
    private void hideGraph(LineChart lineChart) {
        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setClickable(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);

        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawLabels(false);
        lineChart.getXAxis().setDrawAxisLine(false);

        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
    }

    /**
     * Same styling as hideGraph, but touch and scaling stay on so the user can drag the hourly
     * chart. Pinch zoom and double-tap zoom stay off.
     */
    private void hideHourlyGraph(LineChart lineChart) {
        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setClickable(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);

        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawLabels(false);
        lineChart.getXAxis().setDrawAxisLine(false);

        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
    }

    /**
     * The country of the device's default locale, not of the destination. setData uses it to
     * choose miles or metric units.
     */
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    private void getWeatherDescription() {
        weatherdes = new HashMap<>();
        weatherdes.put("thunderstorm with light rain", context.getString(R.string.thunderstorm_with_light_rain));
        weatherdes.put("thunderstorm with rain", context.getString(R.string.thunderstorm_with_rain));
        weatherdes.put("thunderstorm with heavy rain", context.getString(R.string.thunderstorm_with_heavy_rain));
        weatherdes.put("light thunderstorm", context.getString(R.string.light_thunderstorm));
        weatherdes.put("thunderstorm", context.getString(R.string.thunderstorm));
        weatherdes.put("heavy thunderstorm", context.getString(R.string.heavy_thunderstorm));
        weatherdes.put("ragged thunderstorm", context.getString(R.string.ragged_thunderstorm));
        weatherdes.put("thunderstorm with light drizzle", context.getString(R.string.thunderstorm_with_light_drizzle));
        weatherdes.put("thunderstorm with drizzle", context.getString(R.string.thunderstorm_with_drizzle));
        weatherdes.put("thunderstorm with heavy drizzle", context.getString(R.string.thunderstorm_with_heavy_drizzle));
        weatherdes.put("light intensity drizzle", context.getString(R.string.light_intensity_drizzle));
        weatherdes.put("drizzle", context.getString(R.string.drizzle));
        weatherdes.put("heavy intensity drizzle", context.getString(R.string.heavy_intensity_drizzle));
        weatherdes.put("light intensity drizzle rain", context.getString(R.string.light_intensity_drizzle_rain));
        weatherdes.put("drizzle rain", context.getString(R.string.drizzle_rain));
        weatherdes.put("heavy intensity drizzle rain", context.getString(R.string.heavy_intensity_drizzle_rain));
        weatherdes.put("shower rain and drizzle", context.getString(R.string.shower_rain_and_drizzle));
        weatherdes.put("heavy shower rain and drizzle", context.getString(R.string.heavy_shower_rain_and_drizzle));
        weatherdes.put("shower drizzle", context.getString(R.string.shower_drizzle));
        weatherdes.put("light rain", context.getString(R.string.light_rain));
        weatherdes.put("moderate rain", context.getString(R.string.moderate_rain));
        weatherdes.put("heavy intensity rain", context.getString(R.string.heavy_intensity_rain));
        weatherdes.put("very heavy rain", context.getString(R.string.very_heavy_rain));
        weatherdes.put("extreme rain", context.getString(R.string.extreme_rain));
        weatherdes.put("freezing rain", context.getString(R.string.freezing_rain));
        weatherdes.put("light intensity shower rain", context.getString(R.string.light_intensity_shower_rain));
        weatherdes.put("shower rain", context.getString(R.string.shower_rain));
        weatherdes.put("heavy intensity shower rain", context.getString(R.string.heavy_intensity_shower_rain));
        weatherdes.put("ragged shower rain", context.getString(R.string.ragged_shower_rain));
        weatherdes.put("light snow", context.getString(R.string.light_snow));
        weatherdes.put("snow", context.getString(R.string.Snow));
        weatherdes.put("heavy snow", context.getString(R.string.Heavy_snow));
        weatherdes.put("sleet", context.getString(R.string.Sleet));
        weatherdes.put("light shower sleet", context.getString(R.string.Light_shower_sleet));
        weatherdes.put("shower sleet", context.getString(R.string.Shower_sleet));
        weatherdes.put("light rain and snow", context.getString(R.string.Light_rain_and_snow));
        weatherdes.put("rain and snow", context.getString(R.string.Rain_and_snow));
        weatherdes.put("light shower snow", context.getString(R.string.Light_shower_snow));
        weatherdes.put("shower snow", context.getString(R.string.Shower_snow));
        weatherdes.put("heavy shower snow", context.getString(R.string.Heavy_shower_snow));
        weatherdes.put("mist", context.getString(R.string.mist));
        weatherdes.put("smoke", context.getString(R.string.Smoke));
        weatherdes.put("dust", context.getString(R.string.dust));
        weatherdes.put("dust whirls", context.getString(R.string.dust_whirls));
        weatherdes.put("fog", context.getString(R.string.fog));
        weatherdes.put("sand", context.getString(R.string.sand));
        weatherdes.put("haze", context.getString(R.string.Haze));
        weatherdes.put("volcanic ash", context.getString(R.string.volcanic_ash));
        weatherdes.put("squalls", context.getString(R.string.squalls));
        weatherdes.put("tornado", context.getString(R.string.tornado));
        weatherdes.put("clear sky", context.getString(R.string.clear_sky));
        weatherdes.put("few clouds", context.getString(R.string.few_clouds));
        weatherdes.put("scattered clouds", context.getString(R.string.scattered_clouds));
        weatherdes.put("broken clouds", context.getString(R.string.broken_clouds));
        weatherdes.put("overcast clouds", context.getString(R.string.overcast_clouds));
    }

    /**
     * Every extra is read here. A missing PARENT_TRIP_LIST or TRIP_CITY leaves a null that
     * onCreate dereferences right after.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            cityName = intent.getStringExtra("CITY_NAME");
            tripCity = (TripCity) intent.getSerializableExtra("TRIP_CITY");
            destinationTimetxt = intent.getStringExtra("DESTINATION_TIME");
            destinationNametxt = intent.getStringExtra("DESTINATION_NAME");
            currentTimeSatmp = intent.getLongExtra("TimeStamp", 0L);
            indexOfActiveItem = intent.getIntExtra("INDEX_OF_ACTIVE_ITEM", 0);
            tripCityList = (ArrayList<TripCity>) intent.getSerializableExtra("PARENT_TRIP_LIST");
            originalcityId = intent.getStringExtra("CITY_ID");
            selectedPos = intent.getIntExtra("SELECTED_INDEX", 0);
            setDestinationTimed(currentTimeSatmp);
            // Any response passed in the intent is replaced by the next successful load or by the
            // test data in onStart.
            weatherResponse = (WeatherResponse) intent.getSerializableExtra("WEATHER_RESPONSE");
            // Created here because callApiAgainAndAgain and
            // setCurrentDataAccordinglyHourlyForeCast write into it.
            allWeatherIconsObject = new HashMap<>();
        }
    }

    /**
     * One map per city for the pager adapter. Every entry carries the last city's status as
     * trip_status, next to its own status as booking_type.
     */
    private void setupImagePager() {
        ArrayList<HashMap<String, String>> imageUrls = new ArrayList<>();
        int cityCount = tripCityList.size();
        // The last city in the list decides trip_status. An empty list would fail here, because
        // index -1 is read.
        String tripStatus = tripCityList.get(cityCount - 1).getCityCurrentStatus();
        for (int i = 0; i < tripCityList.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("city_image_url", tripCityList.get(i).getCityImageUrl());
            hashMap.put("booking_type", tripCityList.get(i).getCityCurrentStatus());
            hashMap.put("trip_status", tripStatus);
            imageUrls.add(hashMap);
        }

        ViewSliderPririLinAdapter mvp21ImagePagerAdapter = new ViewSliderPririLinAdapter(this, imageUrls, false);
        tripImagePager.setAdapter(mvp21ImagePagerAdapter);
        cityTabLayout.setupWithViewPager(tripImagePager, false);
    }

    private void setTabClickListener() {

        // Listens for tab selections and reloads the chosen city's weather.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tripCity and cityName must be updated before callAPI, because callAPI reads
                // tripCity's coordinates and the success callback shows cityName.
                tripCity = tripCityList.get(tab.getPosition());
                // Saved so a failed load can return to the tab that was showing.
                oldSelectedPos = selectedPos;
                selectedPos = tab.getPosition();
                cityName = tripCity.getCityName();
                setupImageForSecondView(tripCity.getCityImageUrl());
                callAPI();

                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_weather_selected_citybar.toString());
            }

            // Selecting the tab that is already selected does nothing here and in onTabReselected,
            // so it does not refetch.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        cityTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Shows the progress dialog and starts one request for tripCity. The result arrives in
     * climateCallBack.
     */
    private void callAPI() {
        showProgressDialog("");

        String cityLatitude = tripCity.getCityLatitude();
        // A missing or empty coordinate falls back to the stored current-city coordinate, one
        // value at a time.
        if (cityLatitude == null || cityLatitude.equals("")) {
            cityLatitude = appContext.getCurrentCityLatitude();
        }

        String cityLongitude = tripCity.getCityLongitude();
        if (cityLongitude == null || cityLongitude.equals("")) {
            cityLongitude = appContext.getCurrentCityLongitude();
        }

        // If either coordinate is still null, the dialog is hidden and the screen closes with
        // RESULT_OK and the original intent instead of requesting.
        if (cityLatitude != null && cityLongitude != null) {
            ClimateBgServices.callApi(context, cityLatitude, cityLongitude, tripCity.getCityName(), tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());
        } else {
            hideProgressDialog();
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds the callback used by callAPI. args[0] is a status string, where "error" marks
     * failure, and args[1] holds the WeatherResponse on success.
     */
    private void callBack() {

        climateCallBack = new ClimateCallBack() {
            @Override
            public void getClimateData(Object... args) {

                if (!((String) args[0]).equals("error")) {

                    weatherResponse = (WeatherResponse) args[1];
                    // The time fields must be set before setData, because setHourlyGraph trims
                    // past hours using currentTimeSatmp and reads destinationTimetxt.
                    setDestinationTimeFromOffset(weatherResponse.getTimezone_offset());
                    setData(weatherResponse);
                    setupTimeAndCityName();
                    weatherLayout.setVisibility(View.VISIBLE);
                    // A successful load ends any revert in progress, so a later failure can revert
                    // again.
                    revertingTab = false;

                    hideProgressDialog();
                } else {
                    // On error, after 200 ms the previous tab is selected again if there was one;
                    // on the first load the screen closes instead. A failure while returning to
                    // the previous tab leaves that tab selected.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The network toast appears only if the connection is down when the
                            // delayed task runs.
                            if (!NetworkUtils.isConnectionAvailable(context)) {
                                new AppToast(context, false).show(context.getString(R.string.check_network_connection));
                            }
                            hideProgressDialog();
                            if (revertingTab) {
                                revertingTab = false;
                            } else if (oldSelectedPos != -1) {
                                revertingTab = true;
                                cityTabLayout.getTabAt(oldSelectedPos).select();
                            } else {
                                Intent intent = getIntent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }, 200);
                }
            }
        };
    }

    /**
     * Collects the city name and the shown description for analytics. Any exception is printed and
     * a partly filled bundle is returned.
     */
    private Bundle createWeatherElement() {
        Bundle bundle = new Bundle();
        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.weather_city_name.toString(), cityName);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.weather_type.toString(), currentDescriptionIcon.getText().toString());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.average_temprature.toString(), cityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Logs the screen with trip details. Every failure inside is caught, so analytics cannot stop
     * the screen.
     */
    private void initFirebaseAnalytics(String screenName) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            Bundle bundle = createWeatherElement();
            int bookingCount = 0;
            TripCity firstCity = tripCityList.get(0);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city_name.toString(), cityName);
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_city_count.toString(), tripCityList.size());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_duration.toString(), DateUtils.calculateNights(firstCity.getTripStartDate(), firstCity.getTripEndDate()));
            ArrayList<String> cityNames = new ArrayList<>();
            for (TripCity city : tripCityList) {
                cityNames.add(city.getCityName());
                // A city counts as a booking when it has hotel details.
                if (city.getHotelDetails() != null) {
                    bookingCount++;
                }
            }
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_booking_count.toString(), bookingCount);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_type.toString(), firstCity.getCityCurrentStatus());
            bundle.putStringArrayList(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_cities.toString(), cityNames);
            if (firstCity.getCityCurrentStatus().equalsIgnoreCase("future")) {
                try {
                    // days left until the trip starts
                    int daysToStart = (int) ((sdf.parse(firstCity.getTripStartDate()).getTime() - Constants.getSystemTimeMillis()) / 86400000L);
                    bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_starts_in.toString(), daysToStart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The screen name passed in is either the weather screen event or the city-bar
            // selection event.
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(screenName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every current-condition field from the response and then rebuilds both charts. It runs
     * after each load and after each unit switch.
     */
    private void setData(WeatherResponse weatherResponse) {

        switchLayout.setVisibility(View.VISIBLE);
        WeatherResponse.Current current = weatherResponse.getCurrent();
        // The description and icon come from the first daily entry, so the list needs at least one
        // day with at least one weather item.
        WeatherResponse.Weather weather = weatherResponse.getDaily().get(0).weather_list.get(0);
        WeatherResponse.Daily daily = weatherResponse.getDaily().get(0);
        dailyData = weatherResponse.getDaily();

        WeatherResponse.Daily.Temp temp = daily.temp;

        String dayNightIconCD = weather.getIcon();
        String dayorNightSign = String.valueOf(dayNightIconCD.charAt(dayNightIconCD.length() - 1));

        // The cast drops the fraction toward zero. For example, 21.8 shows "21" and -0.5 shows
        // "0".
        String currentDegreestr = String.valueOf((int) current.getTemp());
        if (degreeCelcius) {
            // Celsius text gets a degree sign and the Celsius letter. Fahrenheit text uses the
            // fahrenheit string directly after convertToFahrenheit's number.
            currentDegree.setText(LocaleUtils.convertToCurrentLocale(context, currentDegreestr.concat("\u00b0" + getString(R.string.c_char))));
        } else {
            currentDegree.setText(LocaleUtils.convertToCurrentLocale(context, convertToFahrenheit(current.getTemp()).concat(getString(R.string.fahrenheit))));
        }

        currentDescriptionIcon.setText(getweatherDescriptionLang(weather.getDescription()));

        if (degreeCelcius) {
            maxDegree.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf((int) temp.getMax()).concat("\u00b0" + getString(R.string.c_char))));
            minDegree.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf((int) temp.getMin()).concat("\u00b0" + getString(R.string.c_char))));
        } else {
            maxDegree.setText(LocaleUtils.convertToCurrentLocale(context, convertToFahrenheit(temp.getMax()).concat(getString(R.string.fahrenheit))));
            minDegree.setText(LocaleUtils.convertToCurrentLocale(context, convertToFahrenheit(temp.getMin()).concat(getString(R.string.fahrenheit))));
        }

        if (degreeCelcius) {
            feelsLike.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf((int) current.getFeels_like()).concat("\u00b0" + getString(R.string.c_char))));
        } else {
            feelsLike.setText(LocaleUtils.convertToCurrentLocale(context, convertToFahrenheit(current.getFeels_like()).concat(getString(R.string.fahrenheit))));
        }

        // The UV value is cast to int before it is grouped, and the resulting category text is
        // then localized.
        uvIndex.setText(LocaleUtils.convertToCurrentLocale(context, getUVIndexCategory((int) current.getUvi())));

        // For the language in Constants.examplelocaleString, the am/pm marker goes before the time
        // with a space, otherwise after it. Sunset is always labelled pm and sunrise am, and
        // setDestinationTime formats both in the device's time zone.
        if (Locale.getDefault().getLanguage().equals(Constants.examplelocaleString)) {
            sunsetTime.setText(LocaleUtils.convertToCurrentLocale(context, context.getString(R.string.pm).concat(" ").concat(setDestinationTime(current.getSunset()))));
            sunriseTime.setText(LocaleUtils.convertToCurrentLocale(context, context.getString(R.string.am).concat(" ").concat(setDestinationTime(current.getSunrise()))));
        } else {
            sunsetTime.setText(LocaleUtils.convertToCurrentLocale(context, setDestinationTime(current.getSunset()).concat(context.getString(R.string.pm))));
            sunriseTime.setText(LocaleUtils.convertToCurrentLocale(context, setDestinationTime(current.getSunrise()).concat(context.getString(R.string.am))));
        }


        // Devices whose locale country is US, MM or LR get miles and mph. All others get metric
        // units.
        if (getCountry().equals("US") || getCountry().equals("MM") || getCountry().equals("LR")) {
            double windSpeedMiles = current.getWind_speed();
            // Metres per second times 3600, divided by 1609 metres per mile and truncated. For
            // example, 5 m/s becomes 18000 / 1609 = 11.18, shown as 11.
            windSpeed.setText(LocaleUtils.convertToCurrentLocale(context, calulateMilesperHours(windSpeedMiles)).concat(" ").concat(context.getString(R.string.milesperhour)));
            int visibiltyMiles = current.getVisibility();
            // Visibility in metres divided by 1609 with integer division. For example, 10000 m
            // shows 6 miles.
            visibilty.setText(LocaleUtils.convertToCurrentLocale(context, calulateMiles(visibiltyMiles)).concat(" ").concat(context.getString(R.string.miles)));
            // The pressure number is the same as on the metric branch. Only the unit label
            // differs.
            pressure.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf(current.getPressure())).concat(" ").concat(context.getString(R.string.mbar)));
        } else {
            double windSpeedMetre = current.getWind_speed();
            int visibiltyMetre = current.getVisibility();
            int visibiltyKM = calulateKM(visibiltyMetre);
            // Wind below 1 m/s is shown in km/h so it does not read as 0. For example, 0.8 m/s is
            // 2.88, shown as 2 km/h, while 3.7 m/s shows 3 m/s.
            if (windSpeedMetre < 1) {
                windSpeed.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf((int) (windSpeedMetre * 3.6))).concat(" ").concat(context.getString(R.string.kilometerperhour)));
            } else {
                windSpeed.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf((int) current.getWind_speed())).concat(" ").concat(context.getString(R.string.meterpersec)));
            }
            // Visibility under 1000 m is shown in metres, for example 800 m. Otherwise it is shown
            // in whole kilometres, so 10000 shows 10 km.
            if (visibiltyKM < 1) {
                visibilty.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf(current.getVisibility())).concat(" ").concat(context.getString(R.string.meter)));
            } else {
                visibilty.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf(visibiltyKM)).concat(" ").concat(context.getString(R.string.kilometer)));
            }
            pressure.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf(current.getPressure())).concat(" ").concat(context.getString(R.string.hPa)));
        }

        humidity.setText(LocaleUtils.convertToCurrentLocale(context, String.valueOf(current.getHumidity())).concat("%"));

        Log.e("Indexcccc", "" + weather.getIcon());

        // setHourlyGraph removes past hours from the response's own hourly list and ends by
        // updating the headline from the first remaining hour. The current temperature set above
        // is replaced there.
        setGraphMinDegreeDynamic(weatherResponse);
        setHourlyGraph(weatherResponse.getHourly());

        try {
            // Reads the chart's first visible window just after the data was set. The window is
            // rounded inward with ceil and floor.
            lowestvalueVisible = (int) Math.ceil(hourlyGraph.getLowestVisibleX());
            higestvalueVisible = (int) Math.floor(hourlyGraph.getHighestVisibleX());

            // If the window reaches outside 0 to hourlySize - 1, the rain row keeps its previous
            // visibility.
            if (lowestvalueVisible < 0) {
                return;
            }

            if (higestvalueVisible > (int) hourlySize - 1) {
                return;
            }

            // The row ends VISIBLE if any flag in the window is true and GONE if all are false.
            // Each false flag sets GONE until a true one is found and the loop breaks.
            for (int i = lowestvalueVisible; i <= higestvalueVisible; i++) {
                if (visibilityStatusList.get(i)) {
                    layoutRainProbability.setVisibility(View.VISIBLE);
                    break;
                } else {
                    layoutRainProbability.setVisibility(View.GONE);

                }
            }

        } catch (Exception exe) {
            Logr.e(exe.toString());
        }


        // Set on every setData call, and each call replaces the previous listener, so only one
        // listener is active.
        hourlyGraph.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                try {
                    // After a drag, the window is recomputed and clamped to 0 to hourlySize - 1
                    // rather than skipped, so the rain row always reflects the new view.
                    lowestvalueVisible = (int) Math.ceil(hourlyGraph.getLowestVisibleX());
                    higestvalueVisible = (int) Math.floor(hourlyGraph.getHighestVisibleX());

                    if (lowestvalueVisible <= 0) {
                        lowestvalueVisible = 0;
                    }

                    if (higestvalueVisible >= (int) hourlySize - 1) {
                        higestvalueVisible = (int) hourlySize - 1;
                    }


                    for (int i = lowestvalueVisible; i <= higestvalueVisible; i++) {
                        if (visibilityStatusList.get(i)) {
                            layoutRainProbability.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            layoutRainProbability.setVisibility(View.GONE);

                        }
                    }

                } catch (Exception exe) {
                    Logr.e(exe.getMessage());
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

                // Fling momentum is turned off at each move, so the chart stops where the finger
                // leaves it and the arrow state below stays correct.
                hourlyGraph.setDragDecelerationEnabled(false);

                // The left arrow is dimmed at the start. The right arrow is dimmed once the first
                // visible point is at or past hourlySize - 6. For example, with 24 hours, a start
                // of 18 shows hours 18 to 23, the last six.
                if (round(hourlyGraph.getLowestVisibleX()) <= 0) {
                    rightSlideClick.setBackgroundResource(R.drawable.ic_right_hourly_black);
                    leftSlideClick.setBackgroundResource(R.drawable.ic_left_hourly_black_unselected);
                } else if (round(hourlyGraph.getLowestVisibleX()) >= hourlySize - 6) {
                    leftSlideClick.setBackgroundResource(R.drawable.ic_left_hourly_black);
                    rightSlideClick.setBackgroundResource(R.drawable.ic_right_hourly_black_unselected);
                } else {
                    leftSlideClick.setBackgroundResource(R.drawable.ic_left_hourly_black);
                    rightSlideClick.setBackgroundResource(R.drawable.ic_right_hourly_black);
                }
            }
        });

    }

    /**
     * Rounds half away from zero. For example, 2.5 gives 3.0, 2.49 gives 2.0, -2.5 gives -3.0, and
     * -0.3 gives 0.0.
     */
    private float round(double toBeRounded) {
        double roundOffs = Math.abs(toBeRounded);
        int regularRoundOff = (int) roundOffs;
        float floatDResult;

        if ((roundOffs - regularRoundOff) < 0.5) {
            if (toBeRounded < 0) {
                floatDResult = (float) -regularRoundOff;
                return floatDResult;
            }

            return (float) regularRoundOff;
        } else {
            if (toBeRounded < 0) {
                floatDResult = (float) -(regularRoundOff + 1);
                return floatDResult;
            }

            return (float) regularRoundOff + 1;
        }

    }

    /**
     * Keys follow Calendar.DAY_OF_WEEK, which setDestinationDailyWeeks passes straight in.
     */
    private void setWeeks() {
        weeks = new HashMap<>();
        weeks.put(1, context.getString(R.string.sun));
        weeks.put(2, context.getString(R.string.mon));
        weeks.put(3, context.getString(R.string.tue));
        weeks.put(4, context.getString(R.string.wed));
        weeks.put(5, context.getString(R.string.thu));
        weeks.put(6, context.getString(R.string.fri));
        weeks.put(7, context.getString(R.string.sat));
    }

    @Override
    public void onBackPressed() {
        // An open panel is collapsed first, and the slide listener then hides it. Otherwise the
        // screen closes and returns the current tab as SELECTED_INDEX.
        if (slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            toolbarLayout.setVisibility(View.VISIBLE);
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("SELECTED_INDEX", selectedPos);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    @OnClick({R.id.toolbar_left_icon, R.id.toolbar_left_iconw, R.id.right_slide_click, R.id.left_slide_click, R.id.show_more, R.id.celsius_layout, R.id.fahrenheit_layout, R.id.celsius_layoutw, R.id.fahrenheit_layoutw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_icon:
                onBackPressed();
                break;

            // The panel's back icon collapses the panel, and the slide listener turns that into
            // HIDDEN.
            case R.id.toolbar_left_iconw:
                toolbarLayout.setVisibility(View.VISIBLE);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;

            // Any of the four unit switches flips the unit, even the one already selected, because
            // toggleSelection only reads celsiusLayout's state.
            case R.id.celsius_layout:
            case R.id.celsius_layoutw:
            case R.id.fahrenheit_layout:
            case R.id.fahrenheit_layoutw:
                toggleSelection();
                break;

            case R.id.right_slide_click:

                // Starts from the rounded first visible index and moves one step right unless it
                // is already at the last start position, hourlySize - 6. For example, with 24
                // hours, a start of 17 becomes 18 and the right arrow is dimmed.
                countLeftRight = round(hourlyGraph.getLowestVisibleX());

                if (countLeftRight < hourlySize - 6)
                    countLeftRight = countLeftRight + 1;

                hourlyGraph.moveViewToAnimated(countLeftRight, 0, YAxis.AxisDependency.LEFT, 500);
                if (countLeftRight == hourlySize - 6) {
                    leftSlideClick.setBackgroundResource(R.drawable.ic_left_hourly_black);
                    rightSlideClick.setBackgroundResource(R.drawable.ic_right_hourly_black_unselected);

                } else {
                    leftSlideClick.setBackgroundResource(R.drawable.ic_left_hourly_black);
                    rightSlideClick.setBackgroundResource(R.drawable.ic_right_hourly_black);
                }

                try {
                    // The 500 ms animation has not moved the view yet, so the new window is
                    // estimated as the current one shifted by one. For example, 3.0 to 8.1 becomes
                    // 4 to 9, with the end capped at hourlySize - 1.
                    lowestvalueVisible = (int) Math.ceil(hourlyGraph.getLowestVisibleX() + 1);
                    higestvalueVisible = (int) Math.floor(hourlyGraph.getHighestVisibleX() + 1);

                    if (higestvalueVisible >= (int) hourlySize)
                        higestvalueVisible = (int) hourlySize - 1;

                    for (int i = lowestvalueVisible; i <= higestvalueVisible; i++) {
                        if (visibilityStatusList.get(i)) {
                            layoutRainProbability.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            layoutRainProbability.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception exe) {
                    Logr.e(exe.toString());
                }

                break;
            case R.id.left_slide_click:

                // At index 0 the click does nothing. Otherwise it moves one step left.
                countLeftRight = round(hourlyGraph.getLowestVisibleX());

                if (countLeftRight == 0) {
                    return;
                } else if (countLeftRight > 0) {
                    countLeftRight = countLeftRight - 1;
                }

                if (countLeftRight == 0) {
                    // Both branches move to the new index minus 0.02. They differ only in which
                    // arrow images they set.
                    hourlyGraph.moveViewToAnimated(countLeftRight - 0.02f, 0, YAxis.AxisDependency.LEFT, 500);
                    rightSlideClick.setBackgroundResource(R.drawable.ic_right_hourly_black);
                    leftSlideClick.setBackgroundResource(R.drawable.ic_left_hourly_black_unselected);
                } else {
                    hourlyGraph.moveViewToAnimated(countLeftRight - 0.02f, 0, YAxis.AxisDependency.LEFT, 500);
                    leftSlideClick.setBackgroundResource(R.drawable.ic_left_hourly_black);
                    rightSlideClick.setBackgroundResource(R.drawable.ic_right_hourly_black);
                }

                try {

                    // The same estimate as for the right arrow, shifted one step left, with the
                    // start clamped to 0.
                    lowestvalueVisible = (int) Math.ceil(hourlyGraph.getLowestVisibleX() - 1);
                    higestvalueVisible = (int) Math.floor(hourlyGraph.getHighestVisibleX() - 1);

                    if (lowestvalueVisible < 0)
                        lowestvalueVisible = 0;

                    for (int i = lowestvalueVisible; i <= higestvalueVisible; i++) {
                        if (visibilityStatusList.get(i)) {
                            layoutRainProbability.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            layoutRainProbability.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception exe) {
                    Logr.e(exe.getMessage());
                }

                break;

            case R.id.show_more:
                // The toolbar is hidden while the panel is expanded, and collapsing the panel
                // shows it again.
                toolbarLayout.setVisibility(View.GONE);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
        }
    }


    /**
     * Runs on every start, including a return from the background, so the weather is fetched again
     * each time. With several cities, onCreate's tab selection may already have started callAPI
     * for the same city.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (NetworkUtils.isConnectionAvailable(context)) {
            Log.i("MyTripPlannerTestCases:-", "Weather TEst case");
            // Test mode uses a fixed timestamp and the bundled JSON and makes no request. The
            // fixed timestamp decides which hours setHourlyGraph drops from the test data.
            if (appContext.getWeatherTestCaseStatus()) {
                currentTimeSatmp = 1617771600L;
                Log.i("MyTripPlannerTestCases:-", "insdie");
                String jsonDummyData = inputStreamToString(context.getResources().openRawResource(R.raw.weather_dummy_data));
                weatherResponse = new Gson().fromJson(jsonDummyData, WeatherResponse.class);
                setData(weatherResponse);
                // Test mode skips the callback path, so the destination time and city name fields
                // are not refreshed here.
                weatherLayout.setVisibility(View.VISIBLE);

            } else
                callAPI();

        } else {
            hideProgressDialog();
            Intent intent = getIntent();
            intent.putExtra("internet", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Flips the unit from celsiusLayout's state, updates all four switches, saves the choice and
     * redraws from the stored weatherResponse without a new request.
     */
    private void toggleSelection() {
        if (celsiusLayout.isSelected()) {
            degreeCelcius = false;
            celsiusLayout.setSelected(false);
            fahrenheitLayout.setSelected(true);
            celsiusLayoutw.setSelected(false);
            fahrenheitLayoutw.setSelected(true);

        } else {
            degreeCelcius = true;
            fahrenheitLayout.setSelected(false);
            celsiusLayout.setSelected(true);
            fahrenheitLayoutw.setSelected(false);
            celsiusLayoutw.setSelected(true);
        }

        appContext.setClimateDegree(degreeCelcius);

        setData(weatherResponse);

        // With several tabs, only the tab icons need redrawing. Real icons do not depend on the
        // unit, and placeholder icons have a C and an F version.
        if (tripCityList.size() > 1) {
            if (appContext.getWeatherTestIcons()) {
                setUpTabsForTest();
            } else {
                setUpTabstoChangeDegree();
            }
        }
    }

    /**
     * Sets the headline temperature, description and icons from the first hour left after
     * trimming. It replaces the current-conditions values that setData wrote.
     */
    private void setCurrentDataAccordinglyHourlyForeCast(ArrayList<WeatherResponse.Hourly> hourlyData) {

        Double dCurrentDegree = hourlyData.get(0).getTemp();
        // Takes the whole-number part by splitting the decimal text. For example, 21.7 gives 21
        // and -3.2 gives -3.
        String[] currentTempArray = String.valueOf(dCurrentDegree).split("\\.");
        int currentDegree = Integer.parseInt(currentTempArray[0]);
        String currentDegreestr = String.valueOf(currentDegree);

        String weatherDes = hourlyData.get(0).getWeather_list().get(0).getDescription();

        if (degreeCelcius) {
            this.currentDegree.setText(LocaleUtils.convertToCurrentLocale(context, currentDegreestr.concat("\u00b0" + getString(R.string.c_char))));
        } else {
            // Fahrenheit is computed from that whole-number Celsius value. For example, 21 gives
            // 37.8, truncated to 37, plus 32 gives 69.
            this.currentDegree.setText(LocaleUtils.convertToCurrentLocale(context, convertToFahrenheit(currentDegree).concat(getString(R.string.fahrenheit))));
        }

        currentDescriptionIcon.setText(getweatherDescriptionLang(weatherDes));

        String dayNightIconCD = hourlyData.get(0).getWeather_list().get(0).getIcon();
        int weatherId = hourlyData.get(0).getWeather_list().get(0).getId();
        iconCodeForTesting = weatherId;

        Log.e("houlrydataMMM", "dayNightIconCD=" + dayNightIconCD);

        // The static icon comes from the full hourly icon code, for example "10n", through
        // getWeatherIcon.
        Glide.with(context)
                .load(getWeatherIcon(dayNightIconCD))
                .into(colorClimateIcon);

        Log.e("houlrydatayyy", "dayNightIconer=" + dayNightIconCD);
        // Outside test mode, the selected tab is also refreshed, so its icon matches the headline
        // after a tab load.
        if (!appContext.getWeatherTestIcons()) {
            try {
                int selectedPosition = cityTabLayout.getSelectedTabPosition();
                Log.e("houlrydatayyy", "removeWindoeeew");
                TextView tabLabel = (TextView) cityTabLayout.getTabAt(selectedPosition).getCustomView().findViewById(R.id.tab_text);
                TextView tabLabelName = (TextView) cityTabLayout.getTabAt(selectedPosition).getCustomView().findViewById(R.id.weather_icons_name);
                ImageView tabIcon = (ImageView) cityTabLayout.getTabAt(selectedPosition).getCustomView().findViewById(R.id.icon);
                ImageView tabDefaultIcon = (ImageView) cityTabLayout.getTabAt(selectedPosition).getCustomView().findViewById(R.id.default_icon);
                ImageView tabClimateIcon = (ImageView) cityTabLayout.getTabAt(selectedPosition).getCustomView().findViewById(R.id.climate_icon);
                WebView tabWebView = (WebView) cityTabLayout.getTabAt(selectedPosition).getCustomView().findViewById(R.id.web_view);
                tabLabel.setText(cityName);
                // Updates the cache with the selected city's new first-hour weather list.
                allWeatherIconsObject.put(tripCityList.get(selectedPosition).getCityAutoSuggestId(), hourlyData.get(0).getWeather_list());
                // The hidden label stores the weather list's text. setUpTabstoChangeDegree only
                // acts when it holds "no_icon_c" or "no_icon_f", so a loaded tab is left alone on
                // unit changes.
                tabLabelName.setText(String.valueOf(hourlyData.get(0).getWeather_list()));
                Log.e("houlrydatayyy", "weatherIconsName=" + tabLabelName.getText().toString());
                // from here on only the day/night sign of the icon is kept
                dayNightIconCD = String.valueOf(dayNightIconCD.charAt(dayNightIconCD.length() - 1));
                // At night with weather id 800, the tab shows the static climate_icon image
                // instead of an animated icon.
                if (dayNightIconCD.equals("n") && weatherId == 800) {
                    tabClimateIcon.setVisibility(View.VISIBLE);
                    tabWebView.setVisibility(View.GONE);

                } else {
                    tabClimateIcon.setVisibility(View.GONE);
                    setAnimatedWeatherIcon(weatherId, dayNightIconCD, tabWebView, true);
                }

            } catch (Exception e) {
                Log.e("houlrydataEcxe", "e=" + e);
            }
        }
        // dayNightIconCD is cut to its last character, the day/night sign, before the main icon
        // is drawn.
        dayNightIconCD = String.valueOf(dayNightIconCD.charAt(dayNightIconCD.length() - 1));
        // Taking the last character again does no harm when the tab block already shortened the
        // string, because a one-letter string maps to itself. The main icon is drawn large because
        // setFlat is false.
        setAnimatedWeatherIcon(weatherId, dayNightIconCD, webViewDescriptiveIcons, false);

    }

    /**
     * Truncates before adding 32. For example, 21.5 becomes 38.7, then 38, then 70. -10 gives 14,
     * and -0.5 gives -0.9, then 0, then 32.
     */
    private String convertToFahrenheit(double currentDegree) {
        int fahrenheit = (int) (currentDegree * 9 / 5) + 32;
        return String.valueOf(fahrenheit);
    }

    /**
     * The input needs at least one character, because substring(0, 1) throws on an empty string.
     */
    private String capatilzeFirstLetter(String iconName) {
        String firststring = iconName.substring(0, 1);
        String restString = iconName.substring(1);
        return firststring.toUpperCase() + restString;
    }

    /**
     * Takes epoch seconds and formats them in the device's default time zone with a 12-hour clock.
     * Characters 11 to 15 are "hh:mm" and a leading zero is dropped. For example, "06:05" becomes
     * "6:05", while "11:40" stays.
     */
    private String setDestinationTime(long pastime) {
        Date date = new Date(pastime * 1000);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        String timeSatmp = sdf2.format(date).substring(11, 16);  // time in the form of 12:12
        String[] separated = timeSatmp.split(":");
        String hours = separated[0]; // hours in the form of 12
        String mins = separated[1];  // mins in the form of 12
        if (hours.substring(0, 1).equals("0")) {
            hours = hours.substring(1);
            timeSatmp = hours + ":" + mins;
        }

        return timeSatmp;
    }

    private void setDestinationTimed(long currentTimeSatmp) {
        Date date = new Date(currentTimeSatmp + 1 * (60 * 1000));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String destinationTimed = sdf.format(date).substring(11, 16);
        destinationTimed = ConvertNumerials.getCurrentTimeInLanguage(context, destinationTimed);
    }

    /**
     * Adds the city's offset in seconds to the current UTC time and formats the result as UTC,
     * which gives the destination's clock. For example, offset 19800 at 10:00 UTC gives "03:30
     * PM".
     */
    private void setDestinationTimeFromOffset(long timezoneOffset) {
        Date date = new Date((Constants.getSystemTimeMillis() / 1000 + timezoneOffset) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", DateUtils.getCurrentLocale());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String destinationTimed = sdf.format(date);

        try {
            SimpleDateFormat sdfUpdated = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
            sdfUpdated.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Formatting and parsing back in UTC returns the same instant. currentTimeSatmp thus
            // becomes the destination's wall-clock time encoded as UTC milliseconds, in the same
            // form setHourlyGraph builds from each hour's dt plus offset.
            Date dateUpdated = sdfUpdated.parse(sdfUpdated.format(date));
            currentTimeSatmp = dateUpdated.getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // The stored text has its digits converted for the current language before any screen
        // shows it.
        destinationTimetxt = ConvertNumerials.getCurrentTimeInLanguage(context, destinationTimed);
    }

    /**
     * Shows the title text instead of the time and name row. The name and time come from the
     * intent extras.
     */
    private void setToolBar() {
        timeNameLayout.setVisibility(View.GONE);
        toolbarTitleText.setVisibility(View.VISIBLE);
        destinationName.setText(destinationNametxt);
        destinationTime.setText(LocaleUtils.convertToCurrentLocale(context, destinationTimetxt));
    }

    /**
     * Returns an empty string if anything throws.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currenTimeZone = (Date) calendar.getTime();
            return sdf.format(currenTimeZone);

        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
        return "";
    }

    /**
     * Trims past hours from the list passed in, which is the response's own list, and replaces
     * temperatures outside -50 to 80. It builds a temperature line and an invisible rain row, and
     * lastly updates the headline. Later calls on the same response start from the already trimmed
     * list.
     */
    private void setHourlyGraph(ArrayList<WeatherResponse.Hourly> hourlies) {
        ArrayList<Entry> minValues = new ArrayList<>();
        ArrayList<Entry> rainDrop = new ArrayList<>();

        Entry tempEntries;

        SortedSet<Integer> degreeSet = new TreeSet<>();

        int size = hourlies.size();

        Log.e("houlrydataSize", "size1=" + size);

        for (int i = 0; i < size; i++) {

            // Both sides are destination wall-clock times encoded as UTC milliseconds. For
            // example, at 14:20 local with hours 13:00, 14:00 and 15:00, the first two are removed
            // and 15:00 becomes the first point.
            long sunSetTime1 = (hourlies.get(0).getDt() + weatherResponse.getTimezone_offset()) * 1000L;
            if (currentTimeSatmp < sunSetTime1) {
                break;
            } else {
                hourlies.remove(0);
            }
        }
        Log.e("houlrydataSize", "size2=" + hourlies.size());

        try {
            Date newDate = new Date((hourlies.get(0).getDt() + weatherResponse.getTimezone_offset()) * 1000L);
            SimpleDateFormat dateformate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            dateformate.setTimeZone(TimeZone.getTimeZone("UTC"));
            String newDate3 = dateformate.format(newDate);
            Log.e("houlrydataSize", "newDate3=" + newDate3);
            // With a three-letter month, characters 15 and 16 of this pattern are the minutes. A
            // first hour at half past is dropped when the destination time is still in the first
            // half of its hour.
            String isHalfHourPresent = newDate3.substring(15, 17);
            if (isHalfHourPresent.equals("30")) {
                String destinationTimed = destinationTimetxt;
                String[] separated = destinationTimed.split(":");
                int minutes = Integer.parseInt(separated[1]);
                if (minutes >= 0 && minutes < 30) {
                    hourlies.remove(0);
                }
            }

        } catch (Exception e) {
            Log.e("Exception", "" + e.toString());
        }
        Log.e("houlrydataSize", "size3=" + hourlies.size());

        int hourly = 0;
        // Shows up to 24 points. For example, 20 remaining hours give 20 points and hourlySize 20,
        // while 30 remaining hours give 24 points.
        if (hourlies.size() <= 23) {
            hourly = hourlies.size();
            hourlySize = hourly;
        } else {
            hourly = 24;
        }

        // A first hour outside -50 to 80 takes the first later in-range temperature. For example,
        // 95, 99, 21 starts with 21.
        if (hourlies.get(0).getTemp() > 80 || hourlies.get(0).getTemp() < -50) {
            double loopTemp = hourlies.get(1).getTemp();
            int i = 1;
            while ((loopTemp > 80 || loopTemp < -50) && i < hourlySize) {
                i++;
                loopTemp = hourlies.get(i).getTemp();
            }
            hourlies.get(0).setTemp(loopTemp);
        }

        // Each later out-of-range hour copies the hour before it. For example, 21, 120, 22 becomes
        // 21, 21, 22.
        for (int i = 1; i < hourlySize; i++) {
            if (hourlies.get(i).getTemp() > 80 || hourlies.get(i).getTemp() < -50) {
                double previousTemp = hourlies.get(i - 1).getTemp();
                hourlies.get(i).setTemp(previousTemp);
            }
        }
        // Checks only the first hour. If it is still outside the range, the loop runs to
        // hourlySize and every hour up to hourlySize is set to 0.0. Otherwise it stops at once.
        int i = 1;
        boolean allTemp = false;
        while (i < hourlySize) {
            if (hourlies.get(0).getTemp() > 80 || hourlies.get(0).getTemp() < -50) {
                i++;
                allTemp = true;
            } else {
                allTemp = false;
                break;
            }
        }
        if (allTemp) {
            for (i = 0; i < hourlySize; i++) {
                hourlies.get(i).setTemp(0.0);
            }
        }

        // The plotted y is the truncated Celsius value in both units. Only the marker text is
        // converted to Fahrenheit, so the line's shape does not change with the unit.
        for (int j = 0; j < hourly; j++) {
            ClimateMarker climateMarker = new ClimateMarker();
            // Builds the weather service's icon image address from the hour's icon code. The
            // marker also carries the raw code, id and main type.
            climateMarker.setClimaateImage("http://openweathermap.org/img/w/" + hourlies.get(j).getWeather_list().get(0).getIcon() + ".png");
            climateMarker.setTypeDegree("max");
            if (degreeCelcius) {
                climateMarker.setClimateDegree(String.valueOf((int) hourlies.get(j).getTemp()));
                climateMarker.setCelciusDegree(true);
            } else {
                climateMarker.setClimateDegree(convertToFahrenheit((int) hourlies.get(j).getTemp()));
                climateMarker.setCelciusDegree(false);
            }
            climateMarker.setId(hourlies.get(j).getWeather_list().get(0).getId());
            climateMarker.setIcon(hourlies.get(j).getWeather_list().get(0).getIcon());
            climateMarker.setForcastType(hourlies.get(j).getWeather_list().get(0).getMain());
            tempEntries = new Entry(j, (int) hourlies.get(j).getTemp(), climateMarker);
            minValues.add(tempEntries);
            degreeSet.add((int) hourlies.get(j).getTemp());
        }


        // marker view for the hourly graph
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.marker_view);
        final String[] hours = new String[hourly];

        for (int i1 = 0; i1 < hourly; i1++) {
            // Each label is built from the hour's dt plus the city offset, so the axis shows
            // destination local hours.
            String sunSetTime = setDestinationHourly(hourlies.get(i1).getDt() + weatherResponse.getTimezone_offset());
            hours[i1] = sunSetTime;
        }

        XAxis xAxis = hourlyGraph.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(hourly);
        xAxis.setAxisMinimum(-0.1f);
        xAxis.setAxisMaximum(hourly - 1);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.WHITE);
        Log.e("FloatSize", "" + context.getResources().getDimension(R.dimen._5sdp));
        Log.e("FloatSize", "" + context.getResources().getDimension(R.dimen._4sdp));
        // Axis label size is 18 on tablets and 12 otherwise.
        xAxis.setTextSize(CentralizedCheckTablet.INSTANCE.ifTabletorNot(this) ? 18 : 12);

        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values are cast to an index into hours. The axis runs from just below 0 to
                // hourly - 1 with granularity 1, which keeps it within the array.
                return hours[(int) value];
            }

        });


        // Adds 150% of the temperature span above and below. For example, max 25 and min 19 give a
        // span of 6 and padding 9, so the axis runs from 10 to 34. A flat line at 20 gets 15 to
        // 25.
        float paddingPercentage = 1.5f;
        int max_value = degreeSet.last();
        int min_value = degreeSet.first();

        float span = max_value - min_value;

        // a flat line gets a fixed padding of 5 above and below
        float maxPadding = (span == 0) ? 5 : span * paddingPercentage;
        float minPadding = maxPadding;


        YAxis yAxis = hourlyGraph.getAxisLeft();
        yAxis.setAxisMaximum(max_value + maxPadding);
        yAxis.setAxisMinimum(min_value - minPadding);


        // Rebuilt with each chart so its indices match the new x values. The rain row sits at the
        // axis minimum, and each label is the rain chance in whole percent, for example 0.37 shows
        // 37 and 0.004 shows 0, which counts as no rain.
        visibilityStatusList = new ArrayList<>();
        for (int j = 0; j < hourly; j++) {
            ClimateMarker climateMarker = new ClimateMarker();
            climateMarker.setClimaateImage("http://openweathermap.org/img/w/" + hourlies.get(j).getWeather_list().get(0).getIcon() + ".png");
            climateMarker.setId(0);
            climateMarker.setClimateDegree(String.valueOf((int) (hourlies.get(j).getPop() * 100)));
            climateMarker.setCelciusDegree(true);
            climateMarker.setTypeDegree("rain");
            climateMarker.setIcon("ic_rainy");
            climateMarker.setForcastType("Rain");
            rainDrop.add(new Entry(j, min_value - minPadding, climateMarker));
            visibilityStatusList.add(((int) (hourlies.get(j).getPop() * 100) == 0) ? false : true);
        }

        // Set 0 is the white temperature line and set 1 is the transparent rain row. Their order
        // fixes the dataset indices used by the highlights below.
        LineDataSet set1 = new LineDataSet(minValues, "");
        LineDataSet set2 = new LineDataSet(rainDrop, "");

        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawValues(false);
        set1.setColor(Color.WHITE);
        set1.setCircleColor(Color.WHITE);

        // Small screens and low-density screens get a 1-unit line and 2-unit circles. Other
        // screens keep the default line width with 3-unit circles.
        if (screenSize == 1 || density == 120) {
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);
        } else {
            set1.setCircleRadius(3f);
        }

        // ContextCompat.getColor is used from API 23. Older versions use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            set2.setColor(ContextCompat.getColor(context, R.color.transparent));
            set2.setCircleColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            set2.setColor(context.getResources().getColor(R.color.transparent));
            set2.setCircleColor(context.getResources().getColor(R.color.transparent));
        }

        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawVerticalHighlightIndicator(false);
        set2.setCircleRadius(0f);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        LineData data = new LineData(dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        data.setHighlightEnabled(true);

        float buffer_top = context.getResources().getDimension(R.dimen.margin_1);
        hourlyGraph.setExtraTopOffset(buffer_top);
        hourlyGraph.setData(data);
        hourlyGraph.setDrawMarkers(true);
        hourlyGraph.setHighlightPerTapEnabled(false);
        hourlyGraph.setMarker(mv);
        // Two highlights per hour, temperature on set 0 and rain on set 1, so a marker is drawn at
        // every point at once. Tap highlighting is off so taps do not replace them.
        Highlight[] highlights = new Highlight[hourly * 2];
        int counter = 0;
        for (int k = 0; k < hourly; k++) {
            float x = k;
            highlights[counter] = new Highlight(x, ((float) hourlies.get(k).getTemp()), 0);
            counter++;
            highlights[counter] = new Highlight(x, ((float) degreeSet.first() - 4), 1);
            counter++;
        }

        // Fixes the window at about five x units, which shows six points. That is why the arrows
        // stop at hourlySize - 6.
        hourlyGraph.setVisibleXRange(5, 5.1f);
        hourlyGraph.highlightValues(highlights);

        hourlyGraph.invalidate();
        hourlyGraph.notifyDataSetChanged();

        // Must follow the trimming so the headline uses the first hour still in the future.
        setCurrentDataAccordinglyHourlyForeCast(hourlies);


    }

    /**
     * Maps a full icon code such as "09n" to a bundled drawable. It also maps the rain and
     * no-internet names, and any other value gets the "01d" drawable.
     */
    private int getWeatherIcon(String dayNight) {
        if (dayNight.equals("01d")) {
            return R.drawable.ic_01d;
        } else if (dayNight.equals("01n")) {
            return R.drawable.ic_01n;
        } else if (dayNight.equals("02d")) {
            return R.drawable.ic_02d;
        } else if (dayNight.equals("02n")) {
            return R.drawable.ic_02n;
        } else if (dayNight.equals("03d")) {
            return R.drawable.ic_03d;
        } else if (dayNight.equals("03n")) {
            return R.drawable.ic_03n;
        } else if (dayNight.equals("04d")) {
            return R.drawable.ic_04d;
        } else if (dayNight.equals("04n")) {
            return R.drawable.ic_04n;
        } else if (dayNight.equals("09d")) {
            return R.drawable.ic_09d;
        } else if (dayNight.equals("09n")) {
            return R.drawable.ic_09n;
        } else if (dayNight.equals("10d")) {
            return R.drawable.ic_10d;
        } else if (dayNight.equals("10n")) {
            return R.drawable.ic_10n;
        } else if (dayNight.equals("11d")) {
            return R.drawable.ic_11d;
        } else if (dayNight.equals("11n")) {
            return R.drawable.ic_11n;
        } else if (dayNight.equals("13d")) {
            return R.drawable.ic_13d;
        } else if (dayNight.equals("13n")) {
            return R.drawable.ic_13n;
        } else if (dayNight.equals("50d")) {
            return R.drawable.ic_50d;
        } else if (dayNight.equals("50n")) {
            return R.drawable.ic_50n;
        } else if (dayNight.equals("ic_rainy")) {
            return R.drawable.ic_umbrella_b;
        } else if (dayNight.equals("no_icon_c")) {
            return R.drawable.ic_climatecon_c_nointernet;
        } else if (dayNight.equals("no_icon_f")) {
            return R.drawable.ic_climatecon_f_nointernet;
        }

        return R.drawable.ic_01d;
    }

    /**
     * Builds the weekday, a newline, then the month abbreviation and the day number with localized
     * digits, all in the device's time zone. CustomXAxisRenderer needs that newline to draw two
     * lines.
     */
    private String setDestinationDailyWeeks(long pastime) {
        Date date = new Date(pastime * 1000);
        String forDate = new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date.getTime());
        int day = c.get(Calendar.DAY_OF_WEEK);
        int date_data = c.get(Calendar.DATE);
        String dateForweeks = weeks.get(day);

        dateForweeks = dateForweeks.concat("\n").concat(forDate).concat(" ").concat(LocaleUtils.convertToCurrentLocale(context, String.valueOf(date_data)));
        return dateForweeks;
    }

    /**
     * Formats the shifted seconds in UTC and keeps the two-digit hour. For example, "00" gives 12
     * am, "07" gives 7 am, "12" gives 12 pm and "15" gives 3 pm. In the
     * Constants.examplelocaleString language, the marker comes first followed by a space.
     */
    private String setDestinationHourly(long pastime) {

        Date date = new Date(pastime * 1000);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeSatmp = sdf2.format(date).substring(11, 13);  // hours in the form of 12

        String AM_PM = "";
        int hours = Integer.parseInt(timeSatmp);

        if (hours <= 12) {

            if (hours == 12) {
                if (!Locale.getDefault().getLanguage().equals(Constants.examplelocaleString)) {
                    AM_PM = AM_PM.concat("12").concat(context.getString(R.string.pm));
                } else {
                    AM_PM = AM_PM.concat(context.getString(R.string.pm)).concat(" 12");
                }

            } else {
                if (timeSatmp.equals("00")) {
                    if (!Locale.getDefault().getLanguage().equals(Constants.examplelocaleString)) {
                        AM_PM = AM_PM.concat("12").concat(context.getString(R.string.am));
                    } else {
                        AM_PM = AM_PM.concat(context.getString(R.string.am)).concat(" 12");
                    }

                } else {
                    if (timeSatmp.substring(0, 1).equals("0")) {
                        if (!Locale.getDefault().getLanguage().equals(Constants.examplelocaleString)) {
                            timeSatmp = timeSatmp.substring(1);
                            AM_PM = AM_PM.concat(timeSatmp).concat(context.getString(R.string.am));
                        } else {
                            AM_PM = AM_PM.concat(context.getString(R.string.am)).concat(" ");
                            timeSatmp = timeSatmp.substring(1);
                            AM_PM = AM_PM.concat(timeSatmp);

                        }
                    } else {
                        if (!Locale.getDefault().getLanguage().equals(Constants.examplelocaleString)) {
                            AM_PM = AM_PM.concat(timeSatmp).concat(context.getString(R.string.am));
                        } else {
                            AM_PM = AM_PM.concat(context.getString(R.string.am)).concat(" ");
                            AM_PM = AM_PM.concat(timeSatmp);

                        }
                    }
                }
            }
        } else {
            hours = hours - 12;

            if (Locale.getDefault().getLanguage().equals(Constants.examplelocaleString)) {

                AM_PM = AM_PM.concat(context.getString(R.string.pm)).concat(" ").concat(String.valueOf(hours));
            } else {
                AM_PM = AM_PM.concat(String.valueOf(hours)).concat(context.getString(R.string.pm));
            }
        }


        return LocaleUtils.convertToCurrentLocale(context, AM_PM);
    }

    /**
     * Takes metres and returns whole kilometres, truncated, so 999 gives 0 and 1500 gives 1.
     */
    private int calulateKM(int distanceKM) {
        return distanceKM / 1000;
    }

    /**
     * Integer metres divided by 1609 and truncated. For example, 3000 gives 1.
     */
    private String calulateMiles(int distanceMetres) {
        return String.valueOf(distanceMetres / 1609);
    }

    private String calulateMilesperHours(double windSpeedMiles) {
        return String.valueOf((int) (windSpeedMiles * 60 * 60 / 1609));
    }

    /**
     * Builds the daily chart from one day fewer than the list holds. It starts at day 1 instead of
     * day 0 when day 1 has already begun on the device's clock, and replaces max values above 80
     * and min values below -50.
     */
    private void setGraphMinDegreeDynamic(WeatherResponse weatherResponse) {
        ArrayList<Entry> minValues = new ArrayList<>();
        ArrayList<Entry> maxValues = new ArrayList<>();
        ArrayList<Entry> rainDrop = new ArrayList<>();

        ArrayList<WeatherResponse.Daily> dailies = weatherResponse.getDaily();

        int daySize = dailies.size() - 1;

        String[] weeksname = new String[daySize];

        setDestinationDailyWeeks(dailies.get(0).dt);

        // Midnight of day 0 and day 1 is computed in the device's time zone. Only day 1's midnight
        // decides skipIndex.
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(dailies.get(0).dt * 1000L);
        dayCalendar.clear(Calendar.MILLISECOND);
        dayCalendar.clear(Calendar.SECOND);
        dayCalendar.clear(Calendar.MINUTE);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Date dayZeroMidnight = dayCalendar.getTime();
        dayCalendar.clear();

        dayCalendar.setTimeInMillis(dailies.get(1).dt * 1000L);
        dayCalendar.clear(Calendar.MILLISECOND);
        dayCalendar.clear(Calendar.SECOND);
        dayCalendar.clear(Calendar.MINUTE);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Date dayOneMidnight = dayCalendar.getTime();

        dayCalendar.clear();

        Date now = Calendar.getInstance().getTime();

        int skipIndex = 0;
        // If day 1's midnight is now or earlier, the list's first day is already past, so every
        // read below is shifted by one. That is why daySize is one less than the list length.
        if (dayOneMidnight.equals(now) || dayOneMidnight.before(now)) {
            skipIndex = 1;
        } else {
            skipIndex = 0;
        }


        // A day-0 max above 80 takes the first later max below 80.
        if (dailies.get(0).temp.getMax() > 80) {

            double loopTemp = dailies.get(1).temp.getMax();
            int i = 1;
            while ((loopTemp >= 80) && i < daySize) {
                i++;
                loopTemp = dailies.get(i).temp.getMax();
            }
            dailies.get(0).temp.setMax(loopTemp);

        }

        // Each later max above 80 copies the previous day's max.
        for (int i = 1; i < daySize; i++) {
            if (dailies.get(i).temp.getMax() > 80) {
                double previousTemp = dailies.get(i - 1).temp.getMax();
                dailies.get(i).temp.setMax(previousTemp);

            }
        }

        // Starting at day 1, stops at the first max of 80 or less. If none is found up to daySize
        // - 1, every max up to there is zeroed and allTemp stays true.
        int i = 1;
        boolean allTemp = false;
        while (i < daySize) {
            if (dailies.get(i).temp.getMax() > 80) {
                i++;
                allTemp = true;
            } else {
                allTemp = false;
                break;
            }
        }
        if (allTemp) {
            for (i = 0; i < daySize; i++) {
                dailies.get(i).temp.setMax(0.0);
            }
        }


        // The min values go through the same three steps with the lower bound of -50.
        if (dailies.get(0).temp.getMin() < -50) {

            double loopTemp = dailies.get(1).temp.getMin();
            int i2 = 1;
            while ((loopTemp < -50) && i2 < daySize) {
                i2++;
                loopTemp = dailies.get(i2).temp.getMin();
            }
            dailies.get(0).temp.setMin(loopTemp);

        }

        for (int i2 = 1; i2 < daySize; i2++) {
            if (dailies.get(i2).temp.getMin() < -50) {
                double previousTemp = dailies.get(i2 - 1).temp.getMin();
                dailies.get(i2).temp.setMin(previousTemp);

            }
        }

        int i2 = 1;
        boolean allTemp2 = false;
        while (i2 < daySize) {
            if (dailies.get(i2).temp.getMin() < -50) {
                i2++;
                allTemp2 = true;
            } else {
                allTemp2 = false;
                break;
            }
        }
        if (allTemp2) {
            for (i2 = 0; i2 < daySize; i2++) {
                dailies.get(i2).temp.setMin(0.0);
            }
        }



        Entry tempEntries;
        ClimateMarker climateMarker2 = new ClimateMarker();

        for (int i3 = 0; i3 < daySize; i3++) {
            climateMarker2 = new ClimateMarker();
            // The x position is the loop index, while the data comes from index plus skipIndex.
            // For example, with skipIndex 1, x 0 shows list day 1.
            int xFloat = i3 + skipIndex;
            climateMarker2.setClimaateImage("http://openweathermap.org/img/w/" + dailies.get(xFloat).weather_list.get(0).getIcon() + ".png");
            if (degreeCelcius) {
                climateMarker2.setClimateDegree(String.valueOf((int) dailies.get(xFloat).temp.getMin()));
                climateMarker2.setCelciusDegree(true);
            } else {
                climateMarker2.setClimateDegree(convertToFahrenheit((int) dailies.get(xFloat).temp.getMin()));
                climateMarker2.setCelciusDegree(false);
            }
            climateMarker2.setId(dailies.get(xFloat).weather_list.get(0).getId());
            climateMarker2.setTypeDegree("min");
            climateMarker2.setIcon(dailies.get(xFloat).weather_list.get(0).getIcon());
            climateMarker2.setForcastType(dailies.get(xFloat).weather_list.get(0).getMain());
            tempEntries = new Entry(i3, (int) dailies.get(xFloat).temp.getMin(), climateMarker2);
            minValues.add(tempEntries);
        }

        for (int j = 0; j < daySize; j++) {
            climateMarker2 = new ClimateMarker();
            int xFloat = j + skipIndex;
            climateMarker2.setClimaateImage("http://openweathermap.org/img/w/" + dailies.get(xFloat).weather_list.get(0).getIcon() + ".png");
            if (degreeCelcius) {
                climateMarker2.setClimateDegree(String.valueOf((int) dailies.get(xFloat).temp.getMax()));
                climateMarker2.setCelciusDegree(true);
            } else {
                climateMarker2.setClimateDegree(convertToFahrenheit((int) dailies.get(xFloat).temp.getMax()));
                climateMarker2.setCelciusDegree(false);
            }
            climateMarker2.setId(dailies.get(xFloat).weather_list.get(0).getId());
            climateMarker2.setTypeDegree("max");
            climateMarker2.setIcon(dailies.get(xFloat).weather_list.get(0).getIcon());
            climateMarker2.setForcastType(dailies.get(xFloat).weather_list.get(0).getMain());
            tempEntries = new Entry(j, (int) dailies.get(xFloat).temp.getMax(), climateMarker2);
            maxValues.add(tempEntries);
        }

        for (int j = 0; j < daySize; j++) {
            weeksname[j] = setDestinationDailyWeeks(dailies.get(j + skipIndex).dt);
        }


        // The axis spans from the highest shown max to the lowest shown min.
        SortedSet<Integer> degreeSet = new TreeSet<>();
        for (int i1 = 0; i1 < daySize; i1++) {
            degreeSet.add((int) dailies.get(i1 + skipIndex).temp.getMax());
        }
        SortedSet<Integer> degreeSet1 = new TreeSet<>();
        for (int j = 0; j < daySize; j++) {
            degreeSet1.add((int) dailies.get(j + skipIndex).temp.getMin());
        }


        //----------------------------------------------------------------------------


        XAxis xAxis = dailyMinMaxGraph.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(6);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(6);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.WHITE);

        // Extra left and right space keeps the centred two-line labels of the first and last day
        // inside the view.
        dailyMinMaxGraph.setExtraTopOffset(15f);
        dailyMinMaxGraph.setExtraLeftOffset(30f);
        dailyMinMaxGraph.setExtraRightOffset(30f);

        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return weeksname[(int) value];
            }
        });


        int max_value;
        int min_value;


        max_value = degreeSet.last();
        min_value = degreeSet1.first();


        // Integer percentages: 110% of the span below and 80% above, truncated. For example, max
        // 30 and min 18 give a span of 12, padding 13 below and 9 above, so the axis runs from 5
        // to 39. If both max and min were all zeroed, the span is forced to 10, giving 11 and 8.
        int paddingPercentage = 80;
        int paddingPercentage_bottom = 110;
        int span = max_value - min_value;

        if (allTemp && allTemp2) {
            span = 10;
        }

        float minPadding = ((span) * paddingPercentage_bottom / 100);
        float maxPadding = ((span) * paddingPercentage / 100);
        YAxis yAxis = dailyMinMaxGraph.getAxisLeft();
        yAxis.setAxisMaximum(max_value + maxPadding);
        yAxis.setAxisMinimum(min_value - minPadding);

        // Every rain entry sits at min_value - minPadding, the axis bottom. Its label is the day's
        // rain chance in whole percent.
        int rainDeg = min_value;

        for (int j = 0; j < daySize; j++) {
            ClimateMarker climateMarker3 = new ClimateMarker();
            int xFloat = j + skipIndex;
            climateMarker3.setClimaateImage("http://openweathermap.org/img/w/" + dailies.get(xFloat).weather_list.get(0).getIcon() + ".png");
            climateMarker3.setId(0);
            climateMarker3.setClimateDegree(String.valueOf((int) (dailies.get(xFloat).pop * 100)));
            climateMarker3.setCelciusDegree(true);
            climateMarker3.setTypeDegree("rain");
            climateMarker3.setIcon("ic_rainy");
            climateMarker3.setForcastType("Rain");
            rainDrop.add(new Entry(j, rainDeg - minPadding, climateMarker3));
        }

        CustomMarkerView mv = new CustomMarkerView(this, R.layout.marker_view);
        // Dataset order is 0 for min, 1 for max and 2 for rain, which newHighLights relies on.
        LineDataSet set1 = new LineDataSet(minValues, "");
        LineDataSet set2 = new LineDataSet(maxValues, "");
        LineDataSet set3 = new LineDataSet(rainDrop, "");

        set1.setHighlightEnabled(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setColor(Color.WHITE);
        set1.setCircleRadius(3f);
        set1.setCircleColor(Color.WHITE);


        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawVerticalHighlightIndicator(false);
        set2.setColor(Color.WHITE);
        set2.setCircleColor(Color.WHITE);
        set2.setCircleRadius(3f);


        if (screenSize == 1 || density == 120) {
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);

            set2.setLineWidth(1f);
            set2.setCircleRadius(2f);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            set3.setColor(ContextCompat.getColor(context, R.color.transparent));
            set3.setCircleColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            set3.setColor(getResources().getColor(R.color.transparent));
            set3.setCircleColor(getResources().getColor(R.color.transparent));
        }

        set3.setDrawHorizontalHighlightIndicator(false);
        set3.setDrawVerticalHighlightIndicator(false);

        set3.setDrawCircles(false);
        set3.setDrawCircleHole(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        dataSets.add(set3);


        LineData data = new LineData(dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        data.setHighlightEnabled(true);
        dailyMinMaxGraph.setDrawMarkers(true);
        dailyMinMaxGraph.setHighlightPerDragEnabled(false);

        dailyMinMaxGraph.setMarker(mv);
        // Touch is off, so the markers come only from the fixed highlights and never from taps.
        dailyMinMaxGraph.setTouchEnabled(false);

        // The custom renderer splits each "weekday\nmonth day" label into two lines.
        dailyMinMaxGraph.setXAxisRenderer(new CustomXAxisRenderer(dailyMinMaxGraph.getViewPortHandler(), dailyMinMaxGraph.getXAxis(), dailyMinMaxGraph.getTransformer(YAxis.AxisDependency.LEFT)));

        newHighLights(min_value, skipIndex);

        dailyMinMaxGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {
            }
        });

        dailyMinMaxGraph.setData(data);
        dailyMinMaxGraph.notifyDataSetChanged();
        dailyMinMaxGraph.invalidate();


        for (int k = 0; k < daySize; k++) {
            if (dailies.get(k + skipIndex).pop != 0) {
                rainProbabiltyForWeeksForcast = true;
                break;
            }
        }

        if (rainProbabiltyForWeeksForcast) {
            rainProbabiltyWeeksForecastLayout.setVisibility(View.VISIBLE);
        } else {
            rainProbabiltyWeeksForecastLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Draws each x label as two centred lines, the first larger, the second one text height lower.
     * Every label must contain a newline, otherwise line[1] throws.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);

        }


        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            String line[] = formattedLabel.split("\n");

            // Tablets use the sdp dimensions and other devices use fixed text sizes, for both
            // lines.
            if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(context))
                mAxisLabelPaint.setTextSize(context.getResources().getDimension(R.dimen._7sdp));
            else
                mAxisLabelPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_15));
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            Utils.drawXAxisValue(c, line[0], x, y, mAxisLabelPaint, anchor, angleDegrees);

            if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(context))
                mAxisLabelPaint.setTextSize(context.getResources().getDimension(R.dimen._6sdp));
            else
                mAxisLabelPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_10));
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            Utils.drawXAxisValue(c, line[1], x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);

        }


    }

    /**
     * Highlights seven days in each dataset, 21 in total: max on set 1, min on set 0, and rain at
     * min_value - 6 on set 2. dailyData must hold at least 7 + skipIndex days.
     */
    private void newHighLights(int min_value, int skipIndex) {
        int n = 7;

        Highlight[] pointHighlight = new Highlight[n * 3];
        int highCounter = 0;

        for (int k = 0; k < n; k++) { //max degree
            float x = k;
            pointHighlight[highCounter] = new Highlight(x, ((float) dailyData.get(k + skipIndex).temp.getMax()), 1);
            highCounter++;
        }

        for (int k = 0; k < n; k++) { //min degree
            float x = k;
            pointHighlight[highCounter] = new Highlight(x, ((float) dailyData.get(k + skipIndex).temp.getMin()), 0);
            highCounter++;
        }

        for (int k = 0; k < n; k++) { //rain drop degree
            float x = k;
            pointHighlight[highCounter] = new Highlight(x, ((float) min_value - 6), 2);
            highCounter++;
        }

        dailyMinMaxGraph.highlightValues(pointHighlight);
    }

    /**
     * The UV value is truncated before grouping. For example, 5.9 falls in moderate. Values below
     * 3, including 0, are low, and any value above 10 returns the extreme text.
     */
    private String getUVIndexCategory(int index) {
        if (index <= 2) {
            return context.getString(R.string.low);
        } else if (index >= 3 && index <= 5) {
            return context.getString(R.string.moderate);
        } else if (index == 6 || index == 7) {
            return context.getString(R.string.high);
        } else if (index >= 8 && index <= 10) {
            return context.getString(R.string.very_high);
        } else {
            return context.getString(R.string.extreme);
        }
    }

    /**
     * Returns the localized text for a service description. A description that is not a key
     * returns null from the lookup, which a TextView shows as empty text. The capitalized fallback
     * runs only if the lookup itself throws.
     */
    private String getweatherDescriptionLang(String iconName) {
        try {
            return weatherdes.get(iconName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return capatilzeFirstLetter(iconName);
    }

    /**
     * The dialog is created once and shown only when not already visible, so repeated loads do not
     * stack dialogs.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(context);
        }
        if (!progressDialog.isVisible()) {
            progressDialog.showDialogWithText(msg);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }


    /**
     * Fetches each city in order by recursion in the callback. City position + 1 is requested only
     * after position's result, and after the last city every tab is drawn from
     * allWeatherIconsObject.
     */
    private void callApiAgainAndAgain(final int position, final ArrayList<TripCity> listTripCityArray, final int size) {
        final TripCity tempTripCity = listTripCityArray.get(position);
        // Unlike callAPI, there is no fallback to the current-city coordinates here.
        ClimateBgServices.callApi(context, String.valueOf(tempTripCity.getCityLatitude()), String.valueOf(tempTripCity.getCityLongitude()), tempTripCity.getCityName(), tempTripCity.getCityCountryCode(), new ClimateCallBack() {
            @Override
            public void getClimateData(Object... args) {
                if (!((String) args[0]).equals("error")) {
                    try {
                        WeatherResponse weatherResponse = (WeatherResponse) args[1];
                        ArrayList<WeatherResponse.Hourly> listHourlys = weatherResponse.getHourly();
                        int hourlyCount = listHourlys.size();
                        // Trims past hours with this city's own offset, the same way
                        // setHourlyGraph does for the selected city.
                        for (int i = 0; i < hourlyCount; i++) {
                            long sunSetTime1 = (listHourlys.get(0).getDt()+weatherResponse.getTimezone_offset()) * 1000L;
                            if (getDestinationCityTime(weatherResponse.getTimezone_offset()) < sunSetTime1) {
                                break;
                            } else {
                                listHourlys.remove(0);
                            }
                        }
                        try {
                            Date newDate = new Date((listHourlys.get(0).getDt()+weatherResponse.getTimezone_offset()) * 1000L);
                            SimpleDateFormat dateformate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                            dateformate.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String newDate3 = dateformate.format(newDate);
                            Log.e("houlrydataMMM", "newDate3=" + newDate3);
                            String isHalfHourPresent = newDate3.substring(15, 17);
                            Log.e("houlrydataMMM", "isHalfHourPresent=" + isHalfHourPresent);
                            if (isHalfHourPresent.equals("30")) {
                                // Here the time is "HH:mm", so split[1] is just the minutes. For
                                // example, a first hour at 15:30 is dropped when the city's time
                                // is 15:10.
                                String destinationTimed = getCityDestinationTime(weatherResponse.getTimezone_offset());
                                String[] separated = destinationTimed.split(":");
                                Log.e("houlrydataMMM", "minutes=" + separated[1]);
                                int minutes = Integer.parseInt(separated[1]);
                                if (minutes >= 0 && minutes < 30) {
                                    listHourlys.remove(0);
                                }
                            }
                        }catch (Exception e){
                            Logr.e("Exception "+e.toString());
                        }

                        Log.e("houlrydataMMM", "dayNightIconTH=" + listHourlys.get(0).getWeather_list().get(0).getIcon());
                        // Caches the first remaining hour's weather list for the tab icon.
                        allWeatherIconsObject.put(tempTripCity.getCityAutoSuggestId(), listHourlys.get(0).getWeather_list());
                    } catch (Exception exe) {
                        // Any failure while reading the response stores the placeholder for the
                        // current unit, the same as a failed request.
                        if (appContext.getClimateDegree()) {
                            allWeatherIconsObject.put(tempTripCity.getCityAutoSuggestId(), "no_icon_c");

                        } else {
                            allWeatherIconsObject.put(tempTripCity.getCityAutoSuggestId(), "no_icon_f");

                        }
                    }

                } else {
                    if (appContext.getClimateDegree()) {
                        allWeatherIconsObject.put(tempTripCity.getCityAutoSuggestId(), "no_icon_c");

                    } else {
                        allWeatherIconsObject.put(tempTripCity.getCityAutoSuggestId(), "no_icon_f");

                    }

                }

                if (position < size - 1) {
                    callApiAgainAndAgain(position + 1, listTripCityArray, size);
                } else {
                    Log.e("testing", "elsee");
                    // Runs once, after the last city. It sets each tab's label, hides its progress
                    // bar and picks the icon from the cache.
                    for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
                        TextView tabLabel = (TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
                        TextView tabLabelName = (TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.weather_icons_name);
                        ImageView tabIcon = (ImageView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.icon);
                        ImageView tabDefaultIcon = (ImageView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.default_icon);
                        ImageView tabClimateIcon = (ImageView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.climate_icon);
                        ProgressBar tabProgress = (ProgressBar) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.climate_progress_bar);
                        WebView tabWebView = (WebView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.web_view);
                        tabLabel.setText(tripCityList.get(i).getCityName());
                        tabProgress.setVisibility(View.GONE);
                        ArrayList<WeatherResponse.Weather> weatherIconsName = null;
                        try {
                            // A placeholder is stored as a String, so this cast throws, the
                            // exception is caught and the list stays null, which sends the tab to
                            // the placeholder branch.
                            weatherIconsName = (ArrayList<WeatherResponse.Weather>) allWeatherIconsObject.get(tripCityList.get(i).getCityAutoSuggestId());
                        } catch (Exception e) {
                            Logr.e(e.getMessage());
                        }
                        String iconName = "";
                        int weatherId = 0;
                        if (weatherIconsName != null) {
                            weatherId = weatherIconsName.get(0).getId();
                            iconName = weatherIconsName.get(0).getIcon();
                        } else {
                            iconName = (String) allWeatherIconsObject.get(tripCityList.get(i).getCityAutoSuggestId());
                            // A missing entry or a stored placeholder is replaced by the
                            // placeholder for the unit currently saved, so a unit change during
                            // loading is reflected.
                            if (iconName == null) {
                                if (appContext.getClimateDegree()) {
                                    iconName = "no_icon_c";

                                } else {
                                    iconName = "no_icon_f";

                                }
                            } else if (iconName.equals("no_icon_c") || iconName.equals("no_icon_f")) {
                                if (!appContext.getClimateDegree()) {
                                    iconName = "no_icon_f";

                                } else {
                                    iconName = "no_icon_c";

                                }
                            }
                        }
                        tabLabelName.setText(iconName);
                        if (iconName.equals("no_icon_c")) {
                            // 1000 and 1001 are the codes setAnimatedWeatherIcon maps to the
                            // Celsius and Fahrenheit no-internet icons.
                            setAnimatedWeatherIcon(1000, "c", tabWebView, true);
                        } else if (iconName.equals("no_icon_f")) {
                            setAnimatedWeatherIcon(1001, "f", tabWebView, true);
                        } else {
                            // The icon code's last character is the day or night sign passed to
                            // the icon lookup. Night with weather id 800 shows the static
                            // climate_icon image instead.
                            String dayorNight = String.valueOf(iconName.charAt(iconName.length() - 1));
                            if (dayorNight.equals("n") && weatherId == 800) {
                                tabClimateIcon.setVisibility(View.VISIBLE);
                                tabWebView.setVisibility(View.GONE);
                            } else {
                                tabClimateIcon.setVisibility(View.GONE);
                                tabWebView.setVisibility(View.VISIBLE);
                                setAnimatedWeatherIcon(weatherId, dayorNight, tabWebView, true);
                            }
                        }

                    }
                }
            }
        }, tempTripCity.getCityAutoSuggestId());
    }


    /**
     * Returns the city's current time as 24-hour "HH:mm" with digits converted for the language.
     * For example, offset -18000 at 14:05 UTC gives "09:05".
     */
    private String getCityDestinationTime(long timeOffset) {
        String destinationTimed;
        Date date = new Date((Constants.getSystemTimeMillis() / 1000 + timeOffset) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        destinationTimed = sdf.format(date).substring(11, 16);
        destinationTimed = ConvertNumerials.getCurrentTimeInLanguage(context, destinationTimed);
        return destinationTimed;
    }

    /**
     * Returns the city's current wall-clock time as UTC-encoded milliseconds, the form the hourly
     * trimming compares against. If parsing fails it returns 0, which is earlier than every hour,
     * so no hour is trimmed.
     */
    private long getDestinationCityTime(long timeOffset) {
        long destinationTimedinmili;
        Date date = new Date((Constants.getSystemTimeMillis() / 1000 + timeOffset) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String destinationTimed = sdf.format(date).substring(11, 16);
        try {
            SimpleDateFormat sdfUpdated = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
            sdfUpdated.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateUpdated = sdfUpdated.parse(sdfUpdated.format(date));
            destinationTimedinmili = dateUpdated.getTime();
            return destinationTimedinmili;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Sizes the buffer with available() and reads once, decoding with the platform charset. It
     * returns null if the read throws.
     */
    private String inputStreamToString(InputStream inputStream) {
        try {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            return new String(bytes);
        } catch (IOException e) {
            Logr.e(e.getMessage());
        }
        return null;
    }

    /**
     * The cast holds because context is this activity. Only the width in pixels is kept.
     */
    private void getDeviceWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        devicewidth = metrics.widthPixels;
    }


    /**
     * Builds one tab per city with the no-internet placeholder for the current unit.
     * callApiAgainAndAgain replaces these icons once every city has answered.
     */
    private void setupTabsWithLoader() {
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        int cityCount = tripCityList.size();

        if (originalcityId != null && !originalcityId.isEmpty()) {
            TripCity tripCity = new TripCity();
            tripCity.setCityUniqueId(originalcityId);
            // indexOf returns -1 when no city matches, leaving citySelectedPosition at -1 so
            // initTabView skips that selection.
            citySelectedPosition = tripCityList.indexOf(tripCity);
        }

        cityTabLayout.removeAllTabs();
        for (int i = 0; i < cityCount; i++) {
            TabLayout.Tab tab1 = cityTabLayout.newTab();
            tab1.setText(tripCityList.get(i).getCityName());
            tab1.setTag(tripCityList.get(i).getCityAutoSuggestId());
            cityTabLayout.addTab(tab1, i);
        }

        for (int z = 0; z < cityTabLayout.getTabCount(); z++) {
            cityTabLayout.getTabAt(z).setCustomView(R.layout.tab_autosize_text_weather_screen);
            TextView tabLabel = (TextView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.tab_text);
            ImageView tabIcon = (ImageView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.icon);
            ImageView tabDefaultIcon = (ImageView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.default_icon);
            ProgressBar tabProgress = (ProgressBar) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.climate_progress_bar);
            WebView tabWebView = (WebView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.web_view);
            tabLabel.setText(tripCityList.get(z).getCityName());
            tabProgress.setVisibility(View.GONE);
            String cityIcon = "";
            int icon_code = 1000;
            if (appContext.getClimateDegree()) {
                icon_code = 1000;
                cityIcon = "d";
            } else {
                icon_code = 1001;
                cityIcon = "d";
            }
            setAnimatedWeatherIcon(icon_code, cityIcon, tabWebView, true);
        }
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        // Measuring with 0 specs gives the strip's natural width. If it fits the screen, the tabs
        // are fixed across the full width, otherwise they scroll. For example, 900 px of tabs on a
        // 1080 px screen gives fixed mode.
        cityTabLayout.measure(0, 0);
        int width = cityTabLayout.getMeasuredWidth();
        if (width < devicewidth) {
            cityTabLayout.setTabMode(TabLayout.MODE_FIXED);
            cityTabLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            cityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Shows the destination time and city name in both the toolbar and the panel. It runs only
     * after a successful load.
     */
    private void setupTimeAndCityName() {
        destinationTimeCity.setText(LocaleUtils.convertToCurrentLocale(context, destinationTimetxt));
        destinationTimeCity.setVisibility(View.VISIBLE);
        destinationTimeCityName.setVisibility(View.VISIBLE);
        destinationTimeCityName.setText(cityName);
        destinationNamew.setText(cityName);
        destinationTimew.setText(LocaleUtils.convertToCurrentLocale(context, destinationTimetxt));

    }

    /**
     * Selecting selectedPos fires onTabSelected and a request unless that tab is already selected,
     * in which case TabLayout calls onTabReselected, which does nothing.
     */
    private void selectTab() {
        destinationTimeCity.setVisibility(View.GONE);
        destinationTimeCityName.setVisibility(View.GONE);
        cityTabLayout.getTabAt(selectedPos).select();
    }


    /**
     * Builds test tabs whose icons come from a bundled JSON list by tab position, day or night as
     * AppContext says, and records the chosen codes in dayIconsTest or nightIconsTest.
     */
    private void setUpTabsForTest() {
        //creating hashmap of code
        twohunderedCodeIcons = new HashMap<>();
        twohunderedCodeIcons.put(0, 200);
        twohunderedCodeIcons.put(1, 201);
        twohunderedCodeIcons.put(2, 202);
        twohunderedCodeIcons.put(3, 210);
        twohunderedCodeIcons.put(4, 211);
        twohunderedCodeIcons.put(5, 212);
        twohunderedCodeIcons.put(6, 221);
        twohunderedCodeIcons.put(7, 230);
        twohunderedCodeIcons.put(8, 231);
        twohunderedCodeIcons.put(9, 230);
        twohunderedCodeIcons.put(10, 0);

        threehunderedCodeIcons = new HashMap<>();
        threehunderedCodeIcons.put(0, 300);
        threehunderedCodeIcons.put(1, 301);
        threehunderedCodeIcons.put(2, 302);
        threehunderedCodeIcons.put(3, 310);
        threehunderedCodeIcons.put(4, 311);
        threehunderedCodeIcons.put(5, 312);
        threehunderedCodeIcons.put(6, 313);
        threehunderedCodeIcons.put(7, 314);
        threehunderedCodeIcons.put(8, 321);
        threehunderedCodeIcons.put(9, 1000);
        threehunderedCodeIcons.put(10, 1001);

        fivehunderedCodeIcons = new HashMap<>();
        fivehunderedCodeIcons.put(0, 500);
        fivehunderedCodeIcons.put(1, 501);
        fivehunderedCodeIcons.put(2, 502);
        fivehunderedCodeIcons.put(3, 503);
        fivehunderedCodeIcons.put(4, 504);
        fivehunderedCodeIcons.put(5, 511);
        fivehunderedCodeIcons.put(6, 520);
        fivehunderedCodeIcons.put(7, 521);
        fivehunderedCodeIcons.put(8, 522);
        fivehunderedCodeIcons.put(9, 531);
        fivehunderedCodeIcons.put(10, 0);


        sixhunderedCodeIcons = new HashMap<>();
        sixhunderedCodeIcons.put(0, 600);
        sixhunderedCodeIcons.put(1, 601);
        sixhunderedCodeIcons.put(2, 602);
        sixhunderedCodeIcons.put(3, 622);
        sixhunderedCodeIcons.put(4, 611);
        sixhunderedCodeIcons.put(5, 612);
        sixhunderedCodeIcons.put(6, 615);
        sixhunderedCodeIcons.put(7, 616);
        sixhunderedCodeIcons.put(8, 620);
        sixhunderedCodeIcons.put(9, 621);
        sixhunderedCodeIcons.put(10, 0);


        sevenhunderedCodeIcons = new HashMap<>();
        sevenhunderedCodeIcons.put(0, 701);
        sevenhunderedCodeIcons.put(1, 741);
        sevenhunderedCodeIcons.put(2, 721);
        sevenhunderedCodeIcons.put(3, 711);
        sevenhunderedCodeIcons.put(4, 741);
        sevenhunderedCodeIcons.put(5, 751);
        sevenhunderedCodeIcons.put(6, 761);
        sevenhunderedCodeIcons.put(7, 762);
        sevenhunderedCodeIcons.put(8, 771);
        sevenhunderedCodeIcons.put(9, 731);
        sevenhunderedCodeIcons.put(10, 781);


        eighthunderedCodeIcons = new HashMap<>();
        eighthunderedCodeIcons.put(0, 800);
        eighthunderedCodeIcons.put(1, 801);
        eighthunderedCodeIcons.put(2, 802);
        eighthunderedCodeIcons.put(3, 803);
        eighthunderedCodeIcons.put(4, 804);
        eighthunderedCodeIcons.put(5, 1);
        eighthunderedCodeIcons.put(6, 1);
        eighthunderedCodeIcons.put(7, 1);
        eighthunderedCodeIcons.put(8, 1);
        eighthunderedCodeIcons.put(9, 1);
        eighthunderedCodeIcons.put(10, 1);


        dayIconsTest = new HashMap<>();
        nightIconsTest = new HashMap<>();
        int cityCount = tripCityList.size();

        if (originalcityId != null && !originalcityId.isEmpty()) {
            TripCity tripCity = new TripCity();
            tripCity.setCityUniqueId(originalcityId);
            citySelectedPosition = tripCityList.indexOf(tripCity);
        }

        cityTabLayout.removeAllTabs();
        for (int i = 0; i < cityCount; i++) {
            TabLayout.Tab tab1 = cityTabLayout.newTab();
            tab1.setText(tripCityList.get(i).getCityName());
            tab1.setTag(tripCityList.get(i).getCityAutoSuggestId());
            cityTabLayout.addTab(tab1, i);

        }

        // The bundled list must hold at least 14 entries, because tabs beyond its size use entry
        // 13.
        String jsonDummyDataIcons = inputStreamToString(context.getResources().openRawResource(R.raw.get_animated_weather_icons_for_testing));
        ArrayList<AnimatedClimateResponse.ClimateDetails> climateDetails = new Gson().fromJson(jsonDummyDataIcons, AnimatedClimateResponse.class).getClimateDetails();
        for (int z = 0; z < cityTabLayout.getTabCount(); z++) {
            cityTabLayout.getTabAt(z).setCustomView(R.layout.tab_autosize_text_weather_screen);
            TextView tabLabel = (TextView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.tab_text);
            ImageView tabIcon = (ImageView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.icon);
            ImageView tabDefaultIcon = (ImageView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.default_icon);
            ImageView tabClimateIcon = (ImageView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.climate_icon);
            WebView tabWebView = (WebView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.web_view);
            tabLabel.setText(tripCityList.get(z).getCityName());
            tabClimateIcon.setVisibility(View.GONE);
            if (z < climateDetails.size()) {
                if (appContext.getDayWeatherTestIcons()) {
                    dayIconsTest.put(z, climateDetails.get(z).getIcon_code());
                    if (appContext.getAnimatedWeatherTestIcons()) {
                        tabIcon.setVisibility(View.GONE);
                        setAnimatedWeatherIconForTestCasesNew(z, "d", tabWebView, climateDetails);
                    }else {
                        tabIcon.setVisibility(View.VISIBLE);
                        tabIcon.setTag(climateDetails.get(z).getIcon_code());
                        tabWebView.setVisibility(View.GONE);
                        tabIcon.setBackgroundResource(getStaticWeatherTestIcons(climateDetails.get(z).getIcon_code(),"d"));
                    }
                } else {
                    nightIconsTest.put(z, climateDetails.get(z).getIcon_code());
                    if (appContext.getAnimatedWeatherTestIcons()) {
                        tabIcon.setVisibility(View.GONE);

                        tabWebView.setVisibility(View.GONE);
                        // At night in animated mode, tab position 10 shows the static climate_icon
                        // image instead of an animated icon. The static mode below does the same.
                        if (z==10){
                            tabClimateIcon.setVisibility(View.VISIBLE);
                        }else {
                            setAnimatedWeatherIconForTestCasesNew(z, "n", tabWebView, climateDetails);
                        }

                    }else {


                        if (z==10){
                            tabIcon.setVisibility(View.GONE);
                            tabWebView.setVisibility(View.GONE);
                            tabClimateIcon.setVisibility(View.VISIBLE);
                        }else {
                            tabIcon.setVisibility(View.VISIBLE);
                            tabWebView.setVisibility(View.GONE);
                            tabIcon.setBackgroundResource(getStaticWeatherTestIcons(climateDetails.get(z).getIcon_code(),"n"));

                        }
                    }
                }
            } else {
                if (appContext.getDayWeatherTestIcons()) {
                    dayIconsTest.put(z, climateDetails.get(13).getIcon_code());
                    setAnimatedWeatherIconForTestCasesNew(13, "d", tabWebView, climateDetails);
                } else {
                    nightIconsTest.put(z, climateDetails.get(13).getIcon_code());
                    setAnimatedWeatherIconForTestCasesNew(13, "n", tabWebView, climateDetails);
                }
            }
        }
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        // Always scrollable here. Each tab view in the strip, the TabLayout's first child, gets
        // weight 1, so the tabs share the width when they fit.
        cityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        ViewGroup slidingTabStrip = (ViewGroup) cityTabLayout.getChildAt(0);

        for (int j = 0; j < cityTabLayout.getTabCount(); j++) {
            View tabView = slidingTabStrip.getChildAt(j);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            layoutParams.weight = 1;
            tabView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only tabs showing the no-internet placeholder are redrawn, switched to the icon and label
     * for the unit now saved. Tabs with real weather icons are unit-independent and stay as they
     * are.
     */
    private void setUpTabstoChangeDegree() {
        for (int z = 0; z < cityTabLayout.getTabCount(); z++) {
            TextView tabLabelName = (TextView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.weather_icons_name);
            WebView tabWebView = (WebView) cityTabLayout.getTabAt(z).getCustomView().findViewById(R.id.web_view);
            String iconName = tabLabelName.getText().toString();
            if (iconName.equals("no_icon_c") || iconName.equals("no_icon_f")) {
                String animatedWeatherIcon = "icons/";
                animatedWeatherIcon = animatedWeatherIcon.concat("climatecon_f_nointernet").concat(".svg");
                tabLabelName.setText("no_icon_f");
                if (appContext.getClimateDegree()) {
                    tabLabelName.setText("no_icon_c");
                    animatedWeatherIcon = "icons/";
                    animatedWeatherIcon = animatedWeatherIcon.concat("climatecon_c_nointernet").concat(".svg");
                }
                int width1 = context.getResources().getInteger(R.integer.climate_height);
                String html1 = "<body><head><style type='text/css'>body{margin:auto auto;text-align:center;} </style></head><img src=\"" + animatedWeatherIcon + "\" width=\"" + 20 + "\" height=\"" + 20 + "\"/ align=\"left\"></body>";
                tabWebView.loadDataWithBaseURL("file:///android_asset/", html1, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Picks an SVG from assets and shows it in the given WebView. 1000 and 1001 are the
     * no-internet icons. Any other code is looked up in the bundled icon list, which is parsed
     * again on each call, choosing the night file when cityIcon equals the night_status string. A
     * code that is not found gets the unknown icon.
     */
    private void setAnimatedWeatherIcon(int icon_code, String cityIcon, WebView tabWebView, boolean setFlat) {

        String animatedWeatherIcon = "icons/";

        if (icon_code == 1000) {
            iconCodeForTesting = 1000;
            animatedWeatherIcon = animatedWeatherIcon.concat("climatecon_c_nointernet").concat(".svg");
        } else if (icon_code == 1001) {
            iconCodeForTesting = 1001;
            animatedWeatherIcon = animatedWeatherIcon.concat("climatecon_f_nointernet").concat(".svg");

        } else {
            Log.e("testing", "111");
            // The last code drawn, whether on a tab or in the headline, is what
            // getWeatherIconsCode reports.
            iconCodeForTesting = icon_code;
            String jsonDummyDataIcons = inputStreamToString(context.getResources().openRawResource(R.raw.get_animated_weather_icons));
            ArrayList<AnimatedClimateResponse.ClimateDetails> climateDetails = new Gson().fromJson(jsonDummyDataIcons, AnimatedClimateResponse.class).getClimateDetails();
            boolean iconFound = false;
            for (int j = 0; j < climateDetails.size(); j++) {
                Log.e("testing", "222");

                if (icon_code == climateDetails.get(j).getIcon_code()) {

                    if (cityIcon.equals(context.getString(R.string.night_status))) {
                        animatedWeatherIcon = animatedWeatherIcon.concat(climateDetails.get(j).getIcon_night()).concat(".svg");
                    } else {
                        animatedWeatherIcon = animatedWeatherIcon.concat(climateDetails.get(j).getIcon_day()).concat(".svg");
                    }
                    iconFound = true;
                    break;
                }
            }
            if (!iconFound) {
                animatedWeatherIcon = "icons/climacon-unknown.svg";
            }
        }

        tabWebView.setBackgroundColor(Color.TRANSPARENT);
        tabWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        int width = context.getResources().getInteger(R.integer.climate_height);
        // Tab icons are drawn at 20 and the headline icon at the size given by the climate_height
        // integer resource.
        if (setFlat) {
            width = 20;
        }
        String html = "<body><head><style type='text/css'>body{margin:auto auto;text-align:center;} </style></head><img src=\"" + animatedWeatherIcon + "\" width=\"" + width + "\" height=\"" + width + "\"/ align=\"left\"></body>";
        // The relative image path resolves against the assets base URL, so the SVG files must sit
        // under assets/icons.
        tabWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        tabWebView.setVisibility(View.VISIBLE);
    }

    /**
     * The test variant takes the icon by list position rather than by weather code, and always
     * draws it at tab size.
     */
    private void setAnimatedWeatherIconForTestCasesNew(int postion, String cityIcon, WebView tabWebView, ArrayList<AnimatedClimateResponse.ClimateDetails> climateDetails) {

        String animatedWeatherIcon = "icons/";

        if (cityIcon.equals(context.getString(R.string.night_status))) {
            animatedWeatherIcon = animatedWeatherIcon.concat(climateDetails.get(postion).getIcon_night()).concat(".svg");
        } else {
            animatedWeatherIcon = animatedWeatherIcon.concat(climateDetails.get(postion).getIcon_day()).concat(".svg");
        }
        tabWebView.setBackgroundColor(Color.TRANSPARENT);
        tabWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        context.getResources().getInteger(R.integer.climate_height);
        String html = "<body><head><style type='text/css'>body{margin:auto auto;text-align:center;} </style></head><img src=\"" + animatedWeatherIcon + "\" width=\"" + 20 + "\" height=\"" + 20 + "\"/ align=\"left\"></body>";
        tabWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        tabWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Groups weather codes into static drawables, each with a moon and a sun version. Tornado
     * codes use the same image for both. Any other code gets the unknown drawable.
     */
    private int getStaticWeatherTestIcons(int iconCode, String day_night) {

        if (iconCode == 200 || iconCode == 201 || iconCode == 202 || iconCode == 210 || iconCode == 211 || iconCode == 212 || iconCode == 221
                || iconCode == 230 || iconCode == 231 || iconCode == 232) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_lightning_moon;
            } else {
                return R.drawable.ic_climacon_cloud_lightning_sun;
            }
        } else if (iconCode == 300 || iconCode == 301 || iconCode == 302 || iconCode == 310 || iconCode == 311 || iconCode == 312 || iconCode == 313 || iconCode == 314 || iconCode == 321) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_drizzle_moon;
            } else {
                return R.drawable.ic_climacon_cloud_drizzle_sun;
            }
        } else if (iconCode == 500 || iconCode == 501 || iconCode == 502 || iconCode == 503 || iconCode == 504) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_rain_moon;
            } else {
                return R.drawable.ic_climacon_cloud_rain_sun;
            }
        } else if (iconCode == 511) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_hail_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_hail_alt_sun;
            }
        } else if (iconCode == 520 || iconCode == 521 || iconCode == 522 || iconCode == 531) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_rain_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_rain_alt_sun;
            }
        } else if (iconCode == 600 || iconCode == 620 || iconCode == 621) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_snow_moon;
            } else {
                return R.drawable.ic_climacon_cloud_snow_sun;
            }
        } else if (iconCode == 601 || iconCode == 602 || iconCode == 622) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_snow_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_snow_alt_sun;
            }
        } else if (iconCode == 701 || iconCode == 741 || iconCode == 721) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_fog_moon;
            } else {
                return R.drawable.ic_climacon_cloud_fog_sun;
            }
        } else if (iconCode == 711 || iconCode == 751 || iconCode == 761 || iconCode == 762 || iconCode == 771) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_fog_alt_moon;
            } else {
                return R.drawable.ic_climacon_cloud_fog_alt_sun;
            }
        } else if (iconCode == 731 || iconCode == 781) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_tornado;
            } else {
                return R.drawable.ic_climacon_tornado;
            }
        } else if (iconCode == 800) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_moon;
            } else {
                return R.drawable.ic_climacon_sun;
            }
        } else if (iconCode == 801 || iconCode == 802 || iconCode == 803 || iconCode == 804) {
            if (day_night.equals(context.getString(R.string.night_status))) {
                return R.drawable.ic_climacon_cloud_moon;
            } else {
                return R.drawable.ic_climacon_cloud_sun;
            }
        }

        return R.drawable.ic_climacon_unknown;

    }

    /**
     * These accessors expose the test icon maps, the tab strip and the last icon code to callers
     * outside this class.
     */
    public HashMap<Integer, Integer> getDayIconsMap() {
        return dayIconsTest;
    }

    public HashMap<Integer, Integer> getNightIconsMap() {
        return nightIconsTest;
    }

    public TabLayout getTabLayout() {
        return cityTabLayout;
    }

    public int getWeatherIconsCode() {
        return iconCodeForTesting;
    }

}
