/*
 * Builds a developer debug screen whose widgets read and change test switches used elsewhere in
 * the app. onCreateView binds the Butterknife fields and handlers, then onViewCreated sets up
 * navActivity, appContext and context before init. init first fills the widgets from stored
 * AppContext values in preloadConfig and then attaches the lambda listeners, so the initial values
 * do not echo back through those listeners. The annotated handlers are already bound at that
 * point, however, so some setChecked calls in preloadConfig do run them. Changes go either to
 * AppContext setters or to static fields on Constants, DateUtils and ApiConstants. Location
 * spoofing runs a Places autocomplete picker and then starts MockService with the chosen
 * coordinates.
 */
package com.telvetia.pririlin.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.location.MockLocation;
import com.telvetia.pririlin.services.location.MockService;
import com.telvetia.pririlin.services.widgets.BBAppWidgetProvider;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.networkDebugger.NetworkDebuggerActivity;
import com.telvetia.pririlin.ui.trips.imageCaching.FileCache;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.wifi.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Host activity must be a NavigationActivity, because onViewCreated casts getActivity() to it and
 * many handlers call its drawer, toolbar and notification methods.
 */
public class AboutFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    @Bind(R.id.checkbox_update_app_not_mandatory)
    CheckBox checkbox_update_app_not_mandatory;

    @Bind(R.id.checkbox_set_failed_booking)
    CheckBox checkbox_set_failed_booking;

    @Bind(R.id.checkbox_update_app_mandatory)
    CheckBox checkbox_update_app_mandatory;

    @Bind(R.id.checkbox_update_version)
    CheckBox checkbox_update_version;

    @Bind(R.id.et_version_number_nonmandatory)
    EditText etNonMandatoryVersionName;

    @Bind(R.id.et_mandatory_version_number)
    EditText etMandatoryVersionName;

    @Bind(R.id.checkbox_weather_icons)
    CheckBox checkboxWeatherIcons;

    @Bind(R.id.weather_icons_grps)
    RadioGroup weatherIconsGrps;

    @Bind(R.id.weather_icons_code_grps)
    RadioGroup weatherIconsCodeGrps;

    @Bind(R.id.day_weather_icons)
    RadioButton dayWeatherIcons;

    @Bind(R.id.night_weather_icons)
    RadioButton nightWeatherIcons;


    @Bind(R.id.snow_icons)
    RadioButton snowIcons;

    @Bind(R.id.rain_icons)
    RadioButton rainIcons;


    @Bind(R.id.thunderstorm_icons)
    RadioButton thunderstormIcons;

    @Bind(R.id.drizzle_icons)
    RadioButton drizzleIcons;

    @Bind(R.id.clear_cloud_icons)
    RadioButton clearCloudIcons;

    @Bind(R.id.atmosphere_icons)
    RadioButton atmosphereIcons;

    @Bind(R.id.server_url)
    CustomTextView debugServerUrl;

    @Bind(R.id.search_context_time_out)
    CheckBox searchContextTimeout;

    /**
     * Lets preloadConfig check the spoofing box without opening the place picker. It is false only
     * while a stored spoofing state is being restored, and fetchDevices sets it back to true on
     * its first run.
     */
    boolean shouldShowDialog = false;

    @Bind(R.id.bbonus_text)
    EditText bbonus_et;

    @Bind(R.id.pririlin_text)
    EditText myblackbook_et;

    @Bind(R.id.zoom_level_check)
    CheckBox cbZoomLevel;
    @Bind(R.id.btn_fetch_device)
    Button btnFetchDevices;
    @Bind(R.id.location_spoofing_checkBox)
    CheckBox cbLocationSpoofing;
    @Bind(R.id.cb_mock_redeem)
    CheckBox cbMockRedeem;
    @Bind(R.id.neighbourhood_circle_check)
    CheckBox cbNeighbourCircle;
    @Bind(R.id.bound_box_check)
    CheckBox cbBoundBoxCheck;
    @Bind(R.id.checkbox_force_login)
    CheckBox cbForceLogin;
    @Bind(R.id.rbtn_success)
    RadioButton rBtnSuccess;
    @Bind(R.id.rbtn_401)
    RadioButton rBtn401;
    @Bind(R.id.rbtn_other_failure)
    RadioButton rBtnOtherFailure;
    @Bind(R.id.radio_print_layer)
    RadioGroup radioGroup;
    @Bind(R.id.r_btn_ipp_tcp)
    RadioButton radioButtonIpp;
    @Bind(R.id.r_btn_pdl)
    RadioButton radioButtonPdl;
    @Bind(R.id.r_btn__printer_tcp)
    RadioButton radioButtonPrinterTcp;
    @Bind(R.id.r_btn_ipps)
    RadioButton radioButtonIpps;
    @Bind(R.id.rgrp_mock)
    RadioGroup radioGroupMock;
    @Bind(R.id.et_manual)
    EditText etManual;
    @Bind(R.id.checkbox_enable_promo)
    CheckBox cbEnablePromo;
    @Bind(R.id.checkbox_enable_postpaid_fees)
    CheckBox cbEnablePostpaidFees;
    @Bind(R.id.et_postPaidFees)
    EditText etPostPaidFees;
    @Bind(R.id.checkbox_google_place_expiry_enable)
    CheckBox checkboxGooglePlaceExpiry;
    @Bind(R.id.clear_cache_check)
    CheckBox clearCacheCheckBox;

    @Bind(R.id.hotel_promo_tag)
    EditText hotelPromoTag;
    @Bind(R.id.price_promo_tag)
    EditText pricePromoTag;

    @Bind(R.id.one_line)
    RadioButton oneLine;
    @Bind(R.id.two_line)
    RadioButton twoLine;
    @Bind(R.id.three_line)
    RadioButton threeLine;
    @Bind(R.id.default_line)
    RadioButton defaultLine;
    @Bind(R.id.checkbox_flight_cab_enable)
    CheckBox checkboxFlightCabEnable;
    @Bind(R.id.checkbox_linestest)
    CheckBox checkbox_roomfullname_linestest;
    @Bind(R.id.gregorian)
    RadioButton gregorian;
    @Bind(R.id.hebrew)
    RadioButton hebrew;
    @Bind(R.id.buddhist)
    RadioButton buddhist;
    @Bind(R.id.ethiopic)
    RadioButton ethiopic;
    @Bind(R.id.select_layout)
    RadioGroup selectCalendarGroup;
    @Bind(R.id.select_lines)
    RadioGroup selectLines;

    @Bind(R.id.checkbox_meetings_enable)
    CheckBox checkboxMeetingsEnable;


    /**
     * Root view inflated in onCreateView; the Butterknife fields are bound against it.
     */
    private View mView;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in onViewCreated; every handler reads and writes settings through it, so none of
     * them may run before onViewCreated.
     */
    private AppContext appContext;
    /**
     * The host activity cast once in onViewCreated and used for drawer refreshes, recreation,
     * services and toasts.
     */
    private NavigationActivity navActivity;
    private Context context;
    private FileCache fileCache;

    @Bind(R.id.checkbox_show_forex)
    CheckBox checkbox_show_forex;

    @Bind(R.id.checkbox_show_trust_you)
    CheckBox checkbox_show_trustyou;

    @Bind(R.id.network_debug_layout)
    RelativeLayout networkDebugLayout;
    @Bind(R.id.switch_dev)
    Switch myDevSwitch;
    @Bind(R.id.map_settings)
    NestedScrollView mapSettingsView;
    /**
     * Request code checked in onActivityResult; pickLocation only launches the autocomplete flow
     * under AUTOCOMPLETE_REQUEST_CODE.
     */
    private int PLACE_PICKER_REQUEST = 1;
    private int AUTOCOMPLETE_REQUEST_CODE = 2;
    /**
     * Set only after a place is picked in onActivityResult; disableSpoofing stops the service
     * through it, so a fragment instance that never started the service has nothing to stop.
     */
    private Intent mockIntent;

    /**
     * Only one of these two dialogs is built per call to showFailedBookingDialog, chosen by API
     * level; the Done button dismisses whichever is non-null.
     */
    private AlertDialog alertDialog = null;
    private Dialog connectionDialog = null;

    /**
     * Returns a fragment with an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initializes the Places SDK with the key read through Utils.getMetadata under
     * "com.google.android.geo.API_KEY". This has to happen before pickLocation builds the
     * autocomplete intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            Places.initialize(getContext(), Utils.getMetadata(getContext(), "com.google.android.geo.API_KEY"));
        }
        Places.createClient(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.DEBUG));
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Assigns navActivity, appContext and context before init, because every setup method in init
     * dereferences them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navActivity = (NavigationActivity) getActivity();
        appContext = new AppContext(getContext());
        context = getContext();
        Logr.bind(AboutFragment.class);
        init();
    }

    /**
     * Connects the Google API client only when one has been assigned.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Turning the switch on opens the password dialog in developerSwitch. Turning it off resets
     * force-login, developer mode, trip-sync errors, room-name test lines, failed cancelled
     * booking and calendar to their defaults. It then hides the settings panel, rebuilds the
     * drawer and stops spoofing and network debugging.
     */
    private void devSwitchSetup() {
        myDevSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                developerSwitch();
            } else {
                appContext.setForceLoginFailureCode("");
                appContext.setExplicitLogin(false);
                mapSettingsView.setVisibility(View.GONE);
                appContext.setDeveloperMode(false);
                appContext.setTripSyncNetworkError(false);
                appContext.setTripSyncTripRelatedError(false);
                appContext.setRoomFullNameTestLines("");
                appContext.setFailedCancelledBooking(false);
                appContext.setRoomFullNameLinesTextCheckBox(false);
                appContext.setSelectedCalendar(context.getString(R.string.gregorian));
                navActivity.setUpDrawer();
                disableSpoofing();
                disableNetworkDebug();
            }
        });
    }

    /**
     * Stores one of three room-name test strings by the selected button. The default button stores
     * "", which preloadConfig maps back to the default button because it matches none of the three
     * strings.
     */
    private void selectLinesSetup() {
        selectLines.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.one_line:
                    appContext.setRoomFullNameTestLines(context.getString(R.string.room_full_name));
                    break;
                case R.id.two_line:
                    appContext.setRoomFullNameTestLines(context.getString(R.string.room_full_name2));
                    break;
                case R.id.three_line:
                    appContext.setRoomFullNameTestLines(context.getString(R.string.room_full_name3));
                    break;
                case R.id.default_line:
                    appContext.setRoomFullNameTestLines("");
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The code group stores a single flag: thunderstorm sets animated icons on and drizzle sets
     * them off. The day and night buttons always write opposite values to the two flags, so at
     * most one of them is true after a selection.
     */
    private void weatherIconsSetup() {
        weatherIconsCodeGrps.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.drizzle_icons) {
                appContext.setAnimatedWeatherTestIcons(false);
            } else if (checkedId == R.id.thunderstorm_icons) {
                appContext.setAnimatedWeatherTestIcons(true);
            }
        });
        weatherIconsGrps.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.day_weather_icons) {
                appContext.setDayWeatherTestIcons(true);
                appContext.setNightWeatherTestIcons(false);
            } else if (checkedId == R.id.night_weather_icons) {
                appContext.setDayWeatherTestIcons(false);
                appContext.setNightWeatherTestIcons(true);
            }
        });
    }

    /**
     * Stores the localized resource string of the chosen calendar; preloadConfig compares against
     * the same resource strings to restore the selection.
     */
    private void calendarSetup() {
        selectCalendarGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.gregorian) {
                appContext.setSelectedCalendar(context.getString(R.string.gregorian));
            } else if (checkedId == R.id.hebrew) {
                appContext.setSelectedCalendar(context.getString(R.string.hebrew));
            } else if (checkedId == R.id.buddhist) {
                appContext.setSelectedCalendar(context.getString(R.string.buddhist));
            } else if (checkedId == R.id.ethiopic) {
                appContext.setSelectedCalendar(context.getString(R.string.ethiopic));
            }

        });
    }

    /**
     * Clearing the manual field first fires its TextWatcher with empty text, which writes nothing,
     * so the radio choice is what ends up stored. Each button maps to a DNS-SD service type; an id
     * with no case stores null.
     */
    private void printerSetup() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            etManual.setText(null);
            String networkLayer = null;
            switch (checkedId) {
                case R.id.r_btn__printer_tcp:
                    networkLayer = "_printer._tcp.";
                    break;
                case R.id.r_btn_ipp_tcp:
                    networkLayer = "_ipp._tcp.";
                    break;
                case R.id.r_btn_ipps:
                    networkLayer = "_ipps._tcp.";
                    break;
                case R.id.r_btn_pdl:
                    networkLayer = "_pdl-datastream._tcp.";
                    break;
                default:
                    break;
            }
            new AppContext(getContext()).setNetworkLayer(networkLayer);
        });
    }

    /**
     * Only a non-empty field is stored. Clearing the field keeps whatever layer was stored last,
     * whether it came from this field or from a radio button.
     */
    private void networkLayerSetup() {
        etManual.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // a manually typed layer overrides the selected radio option
                if (editable.length() > 0) {
                    appContext.setNetworkLayer(etManual.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Reads the legacy ALLOW_MOCK_LOCATION secure setting; any value other than "0" counts as on.
     */
    public static boolean isMockSettingsON(Context context) {
        if (!Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))
            return true;
        else
            return false;
    }

    /**
     * Order matters here: preloadConfig sets the widgets before the listeners below are attached,
     * so restoring state does not write back through them.
     */
    private void init() {
        navActivity.resetMenuTag(RequestCodes.SCREEN_LIST.ABOUT.name());
        setupToolbar();
        preloadConfig();
        fileCache = new FileCache(getActivity());
        SearchContext searchContext = new SearchContext(navActivity);
        // Any stored search timestamp earlier than now is reset to 0; for example, a stored 1000
        // becomes 0 while a future timestamp is kept.
        if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis())
            searchContext.setLastHotelSearchTs(0);
        devSwitchSetup();
        selectLinesSetup();
        weatherIconsSetup();
        calendarSetup();
        printerSetup();
        networkLayerSetup();
        setLanguageSwitch();
        // Runs on every opening of the screen, so update-test flags from an earlier visit are
        // cleared before the update boxes can set them again.
        setAppUpdate();
        new AppContext(navActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.DEBUG.name());
        setRejectBookings();
        showForexRate();
        setPromoOfferEnable();
        setPostpaidFeesEnable();
        setFullRoomLines();
        setWeatherTestIcons();
        setFlightCabCheckBox();
        setMeetingsCheckBox();
        setGooglePlaceExpiryCheckBox();
        setupChangeMyPririLinAndBBonusText();
        setupShowTrustYouRating();
        setupSpoofDeviceId();
        setupMockTripSync();
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, so the disk part
     * runs in ClearTripCityCacheTask.
     */
    private void clearTripCityCache() {
        Glide.get(getActivity()).clearMemory();

        new ClearTripCityCacheTask().execute();
    }

    /**
     * Sends an APPWIDGET_UPDATE broadcast to BBAppWidgetProvider that carries all of its current
     * widget ids, so each widget redraws.
     */
    private void changeWidgetLanguage() {
        Intent intent = new Intent(context, BBAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BBAppWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    private void setLines(boolean defaultLine, boolean oneLineSelected, boolean twoLineCheckBox, boolean moreThanTwoFixCheckbox) {
        appContext.setDefaultLines(defaultLine);
        appContext.setSingleLines(twoLineCheckBox);
        appContext.setTwoLines(twoLineCheckBox);
        appContext.setTwoOrMoreLine(moreThanTwoFixCheckbox);
    }

    /**
     * Sets the box from the stored value before attaching the listener, so the initial check
     * writes nothing. The settings checkboxes below follow the same pattern.
     */
    private void setMeetingsCheckBox() {
        checkboxMeetingsEnable.setChecked(appContext.showMeetings());
        checkboxMeetingsEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setShowMeetings(isChecked);
        });
    }

    /**
     * Both settings live only in the static Constants fields and are not restored into the widgets
     * here. A radio id with no case leaves MOCK_TRIP_SYNC_ACTION unchanged.
     */
    private void setupMockTripSync() {
        checkboxTripSync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.MOCK_TRIP_SYNC = isChecked;
            }
        });

        radioGroupMock.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbtn_add:
                    Constants.MOCK_TRIP_SYNC_ACTION = "ADD";
                    break;
                case R.id.rbtn_delete:
                    Constants.MOCK_TRIP_SYNC_ACTION = "DELETE";
                    break;
                case R.id.rbtn_rename:
                    Constants.MOCK_TRIP_SYNC_ACTION = "RENAME";
                    break;
            }
        });

    }

    /**
     * Writes only the in-memory static Constants.SHOWTRUSTYOU; nothing is stored through
     * AppContext.
     */
    private void setupShowTrustYouRating() {
        checkbox_show_trustyou.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Constants.SHOWTRUSTYOU = isChecked;
        });
    }

    /**
     * Mirrors the stored room-name test flag into the box, then saves every later toggle.
     */
    private void setFullRoomLines() {
        checkbox_roomfullname_linestest.setChecked(appContext.getRoomFullNameLinesTextCheckBox());
        checkbox_roomfullname_linestest.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setRoomFullNameLinesTextCheckBox(isChecked);
        });
    }

    /**
     * weatherIconsSetup has already attached the day/night group listener, so checking a button in
     * this method also stores the matching day and night flags through it. When the feature is
     * off, both buttons are cleared and both flags are forced to false.
     */
    private void setWeatherTestIcons() {
        checkboxWeatherIcons.setChecked(appContext.getWeatherTestIcons());
        checkboxWeatherIcons.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setWeatherTestIcons(isChecked);
            if (isChecked) {
                // A Toasty toast shown for 3000 ms as a hint whenever the feature is switched on.
                es.dmoral.toasty.Toasty.normal(context, "Create a Trip With at least 11 Cities to check" +
                        " the Weather icons in the Weather Screen.", 3000).show();
            }
        });


        if (appContext.getWeatherTestIcons()) {
            if (appContext.getDayWeatherTestIcons()) {
                dayWeatherIcons.setChecked(true);
                nightWeatherIcons.setChecked(false);
            } else {
                dayWeatherIcons.setChecked(false);
                nightWeatherIcons.setChecked(true);
            }

        } else {
            dayWeatherIcons.setChecked(false);
            nightWeatherIcons.setChecked(false);
            appContext.setDayWeatherTestIcons(false);
            appContext.setNightWeatherTestIcons(false);
        }

    }


    /**
     * Saves the flight and cab flag on each toggle and shows a hint only when it is enabled.
     */
    private void setFlightCabCheckBox() {
        checkboxFlightCabEnable.setChecked(appContext.getIsFlightAndCabEnabled());
        checkboxFlightCabEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setIsFlightAndCabEnabled(isChecked);
            if (isChecked) {
                es.dmoral.toasty.Toasty.normal(context, "Flight And Cab Items Enabled in Sidebar Menu",
                        3000).show();

            }
        });
    }

    /**
     * Besides the stored flag, each toggle sets the static DateUtils.GOOGLE_PLACE_EXPIRY_TIME to
     * either one day or six months. Only this handler sets that static here; loading the screen
     * does not.
     */
    private void setGooglePlaceExpiryCheckBox() {
        checkboxGooglePlaceExpiry.setChecked(appContext.getGooglePlaceExpiryTo1Day());
        checkboxGooglePlaceExpiry.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setGooglePlaceExpiry1day(isChecked);
            DateUtils.GOOGLE_PLACE_EXPIRY_TIME = isChecked ? DateUtils.TIME_ONE_DAY : DateUtils.TIME_SIX_MONTH;

        });
    }

    @Bind(R.id.booking_failed_check)
    CheckBox bookingFailedCheck;

    @Bind(R.id.trip_sync_error_Network)
    CheckBox tripSyncErrorNetwork;

    @Bind(R.id.trip_sync_error_trip)
    CheckBox tripSyncErrorTrip;

    /**
     * Runs before any lambda listener is attached, but after Butterknife binding. Checking
     * cbNeighbourCircle, cbZoomLevel, cbBoundBoxCheck, bookingFailedCheck, the trip-sync boxes,
     * cbLocationSpoofing, cbMockRedeem or the login radio buttons therefore runs their annotated
     * handlers, and those rewrite the same or derived values.
     */
    private void preloadConfig() {

        // Developer mode restores the switch and shows the panel. devSwitchSetup has not attached
        // its listener yet, so the password dialog does not open.
        if (appContext.getDeveloperMode()) {
            myDevSwitch.setChecked(true);
            mapSettingsView.setVisibility(View.VISIBLE);
        }
        // Restores the room-line choice by comparing the stored text with each resource string. An
        // unknown or empty value falls through to defaultLine.
        RadioButton myLines;
        if (appContext.getRoomFullNameTestLines().equals(context.getString(R.string.room_full_name)))
            myLines = oneLine;
        else if (appContext.getRoomFullNameTestLines().equals(context.getString(R.string.room_full_name2)))
            myLines = twoLine;
        else if (appContext.getRoomFullNameTestLines().equals(context.getString(R.string.room_full_name3)))
            myLines = threeLine;
        else
            myLines = defaultLine;

        myLines.setChecked(true);

        // Only the animated flag is stored: true selects thunderstorm and false selects drizzle.
        RadioButton selectedWeatherIcons;
        selectedWeatherIcons = appContext.getAnimatedWeatherTestIcons() ?
                thunderstormIcons : drizzleIcons;
        selectedWeatherIcons.setChecked(true);

        if (appContext.getFailedCancelledBooking()) {
            bookingFailedCheck.setChecked(true);
        } else {
            bookingFailedCheck.setChecked(false);
        }

        if (appContext.getTripSyncNetworkError()) {
            tripSyncErrorNetwork.setChecked(true);
        } else {
            tripSyncErrorNetwork.setChecked(false);
        }

        if (appContext.getTripSyncTripRelatedError()) {
            tripSyncErrorTrip.setChecked(true);
        } else {
            tripSyncErrorTrip.setChecked(false);
        }

        if (appContext.getShowNeighbourCircle())
            cbNeighbourCircle.setChecked(true);

        if (appContext.getShowMapZoomLevel())
            cbZoomLevel.setChecked(true);

        if (appContext.getShowBoundBox())
            cbBoundBoxCheck.setChecked(true);

        // If spoofing was on, the flag is cleared first so that the setChecked below runs
        // fetchDevices without opening the picker. Otherwise the flag is true and no handler runs.
        if (appContext.getLocationSpoofingEnabled()) {
            shouldShowDialog = false;
            cbLocationSpoofing.setChecked(true);
        } else {
            shouldShowDialog = true;
        }
        if (appContext.getThirtySecSessionTimeOut()) {
            sessionTimeOut.setChecked(true);
        } else {
            sessionTimeOut.setChecked(false);
        }

        if (appContext.getSearchContextTimeOut()) {
            searchContextTimeout.setChecked(true);
        } else {
            searchContextTimeout.setChecked(false);
        }

        if (appContext.isExplicitLogin())
            cbForceLogin.setChecked(true);


        // Null, empty or the success text selects the success button. The 401 text selects
        // rBtn401, and any other value, such as "404", selects the other-failure button. The
        // annotated handler then stores the code for the chosen button, so an empty stored code
        // becomes the success text.
        String forceLoginFailureQuery = appContext.getForceLoginFailureCode();
        if (forceLoginFailureQuery != null && !forceLoginFailureQuery.isEmpty() && !forceLoginFailureQuery.equalsIgnoreCase(getString(R.string.success_txt))) {
            RadioButton failure;
            if (forceLoginFailureQuery.equalsIgnoreCase(getString(R.string.error_401)))
                failure = rBtn401;
            else
                failure = rBtnOtherFailure;
            failure.setChecked(true);
        } else
            rBtnSuccess.setChecked(true);

        cbMockRedeem.setChecked(appContext.getMockRedeem());
        // The listener is removed before restoring the box from Constants.TIMEZONE_DEBUG_TESTING,
        // so reopening the screen with the flag on does not open the date picker again.
        checkTripEndTime.setOnCheckedChangeListener(null);
        checkTripEndTime.setChecked(Constants.TIMEZONE_DEBUG_TESTING);

        // Checking the box turns on the time override, resets the offset to 0 and asks for a date
        // and then a time. Unchecking it turns the override off and zeroes the offset.
        final CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> {
            if (isChecked) {
                Constants.TIMEZONE_DEBUG_TESTING = true;
                Constants.CUSTOM_TIMEZONE_OFFSET = 0;

                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar.getInstance keeps the current time of day, so after setting the
                        // date the offset is roughly whole days. Picking tomorrow gives about
                        // 86,400,000 ms.
                        Calendar date = Calendar.getInstance();
                        date.set(year, monthOfYear, dayOfMonth);
                        String timeToSet = String.valueOf(date.getTimeInMillis());
                        Constants.CUSTOM_TIMEZONE_OFFSET = date.getTimeInMillis() - System.currentTimeMillis();

                        // These are the current hour and minute, so the time picker adds only the
                        // difference. At 10:15, picking 14:45 adds 4×3,600,000 + 30×60,000 =
                        // 16,200,000 ms; an earlier time adds a negative amount. Dismissing the
                        // time picker keeps the date-only offset.
                        int mHourDay = date.get(Calendar.HOUR_OF_DAY);
                        int mMinDay = date.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), R.style.DatePickerDialogTheme,
                                (view, hourOfDay, minute) ->
                                        Constants.CUSTOM_TIMEZONE_OFFSET +=
                                                (((hourOfDay - mHourDay) * 60 * 60 * 1000) + ((minute - mMinDay) * 60) * 1000),
                                mHourDay, mMinDay, true);
                        timePickerDialog.show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();

            } else {
                Constants.TIMEZONE_DEBUG_TESTING = false;
                Constants.CUSTOM_TIMEZONE_OFFSET = 0;
            }
        };
        checkTripEndTime.setOnCheckedChangeListener(checkedListener);

        // Maps the stored service type back to its radio button. A value that matches no case
        // leaves every button unmarked.
        RadioButton selectedRadioButton = null;
        switch (appContext.getNetworkLayer()) {
            case "_ipp._tcp.":
                selectedRadioButton = radioButtonIpp;
                break;
            case "_pdl-datastream._tcp.":
                selectedRadioButton = radioButtonPdl;
                break;
            case "_printer._tcp.":
                selectedRadioButton = radioButtonPrinterTcp;
                break;
            case "_ipps._tcp.":
                selectedRadioButton = radioButtonIpps;
                break;
        }
        if (selectedRadioButton != null)
            selectedRadioButton.setSelected(true);

        // Restores the calendar choice by comparing with the localized names; anything unmatched
        // selects gregorian.
        RadioButton colorTypeBtn;
        if (appContext.getSelectedCalendar().equals(context.getString(R.string.hebrew))) {
            colorTypeBtn = hebrew;
        } else if (appContext.getSelectedCalendar().equals(context.getString(R.string.buddhist))) {
            colorTypeBtn = buddhist;
        } else if (appContext.getSelectedCalendar().equals(context.getString(R.string.ethiopic))) {
            colorTypeBtn = ethiopic;
        } else {
            colorTypeBtn = gregorian;
        }
        colorTypeBtn.setChecked(true);
    }


    /**
     * Stores the coordinates as "lat:long", for example "47.3:8.5".
     */
    private void setSpoofedLocation(String LAT, String LONG) {
        String spooffedCoordinates = LAT + ":" + LONG;
        appContext.setSpoofingCoordinates(spooffedCoordinates);
    }

    /**
     * Clears the stored flag, and stops MockService only if this fragment started it through
     * mockIntent.
     */
    private void disableSpoofing() {
        appContext.setSpoofingEnabled(false);
        if (mockIntent != null) navActivity.stopService(mockIntent);
    }


    /**
     * Results of the place pickers arrive here. Any outcome that is not a success unchecks the
     * spoofing box, which runs fetchDevices and, through it, disableSpoofing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
            } else {
                cbLocationSpoofing.setChecked(false);
            }
        } else if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the coordinates are taken from the Place's LatLng and turned into
                // strings, and those strings feed the toast, the stored "lat:long" value and the
                // service extras.
                Place place = Autocomplete.getPlaceFromIntent(data);

                StringBuilder stringBuilder = new StringBuilder();
                String name = String.format("%s", place.getName());
                String loLAT = String.valueOf(place.getLatLng().latitude);
                String loLONG = String.valueOf(place.getLatLng().longitude);
                String address = String.format("%s", place.getAddress());

                stringBuilder.append(getString(R.string.name)).append(" ").append(name).append("\n")
                        .append(getString(R.string.latitude)).append(": ").append(loLAT).append("\n")
                        .append(getString(R.string.longitude)).append(": ").append(loLONG).append("\n")
                        .append(getString(R.string.address)).append(": ").append(address);
                // Enables spoofing and stores the point before starting MockService, which
                // receives the coordinates as double extras "CURRENT_LAT" and "CURRENT_LONG".
                appContext.setSpoofingEnabled(true);
                setSpoofedLocation(loLAT, loLONG);
                mockIntent = new Intent(navActivity, MockService.class);
                mockIntent.putExtra("CURRENT_LAT", Double.valueOf(loLAT));
                mockIntent.putExtra("CURRENT_LONG", Double.valueOf(loLONG));
                navActivity.startService(mockIntent);
                // If MockLocation reports failure, the box is unchecked. That runs fetchDevices
                // with shouldShowDialog true, which stops the service that was just started.
                if (!MockLocation.getInstance(navActivity).setMockLocation(loLAT, loLONG)) {
                    cbLocationSpoofing.setChecked(false);
                }

                // The toast lists the place's name, latitude, longitude and address, one per line.
                AppToast appToast=new AppToast(navActivity);
                appToast.show(stringBuilder.toString(), Toast.LENGTH_LONG);


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            } else {
                cbLocationSpoofing.setChecked(false);
            }
        }
    }

    public void pickMockLocation() {
    }

    /**
     * Requests ID, name, LatLng, address and viewport fields in a full-screen autocomplete. The
     * result comes back to onActivityResult under AUTOCOMPLETE_REQUEST_CODE and needs the Places
     * setup done in onCreate.
     */
    public void pickLocation() {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,
                Place.Field.ADDRESS, Place.Field.VIEWPORT);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(getContext());
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Runs on every change of the spoofing box. Checking it opens the place picker when mock
     * locations are allowed, and otherwise shows a dialog that points to Settings. Unchecking it
     * disables spoofing. A run triggered by preloadConfig only re-arms shouldShowDialog and
     * returns.
     */
    @OnCheckedChanged(R.id.location_spoofing_checkBox)
    void fetchDevices(CompoundButton compoundButton, boolean checked) {
        if (!shouldShowDialog) {
            shouldShowDialog = true;
            return;
        }
        if (cbLocationSpoofing.isChecked()) {
            if (isMockLocationEnabled()) {
                pickLocation();
            } else {
                CentralizedMaterialDialog.getMaterialDialog(getContext())
                        .title(R.string.enable_mock_location)
                        .content(getContext().getResources().getString(R.string.enable_mock_locations_msg))
                        .positiveText(R.string.open_settings)
                        .negativeText(R.string.dismiss)
                        .positiveColorRes(R.color.colorWhite)
                        .negativeColorRes(R.color.adaptive_text_color)
                        .buttonRippleColorRes(R.color.colorBlack)
                        .onNegative((dialog, which) -> {
                            cbLocationSpoofing.setChecked(false);
                        })
                        .onPositive((dialog, which) -> {
                            cbLocationSpoofing.setChecked(false);
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            // Requires the context to be an AppCompatActivity. The result of this
                            // Settings launch goes to the activity and is not handled in this
                            // fragment's onActivityResult.
                            AppCompatActivity currentActivity = (AppCompatActivity) getContext();
                            currentActivity.startActivityForResult(intent, 0);
                        })
                        .show();
            }
        } else {
            disableSpoofing();
        }
        shouldShowDialog = true;
    }

    /**
     * From Marshmallow on, asks AppOpsManager whether the mock-location op is allowed for this
     * app's uid and the given package name. Older versions read the ALLOW_MOCK_LOCATION setting
     * instead. Any exception leaves the result false.
     */
    public boolean isMockLocationEnabled() {
        boolean isMockLocation = false;
        try {
            //if marshmallow
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpsManager opsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
                isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), "com.telvetia.pririlin") == AppOpsManager.MODE_ALLOWED);
            } else {
                isMockLocation = !Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
            }
        } catch (Exception e) {
        }

        return isMockLocation;
    }

    /**
     * Shows the connection error message from the Google API client as a long toast.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AppToast appToast=new AppToast(navActivity);
        appToast.show(connectionResult.getErrorMessage(), Toast.LENGTH_LONG);

    }

    /**
     * Clears Glide's disk cache on a background thread, as Glide requires; completion does nothing
     * further.
     */
    class ClearTripCityCacheTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // the disk cache has to be cleared off the main thread
            Glide.get(getActivity()).clearDiskCache();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }


    }




    /**
     * Returns the installed version wrapped with a leading space and parentheses, such as " (3.4)"
     * for versionName "3.4", or "" if the package lookup fails. That exact text is used for the
     * toolbar title and as the fallback version name in the update handlers.
     */
    private String getVersionName() {
        String version = "";
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version += " (" + pInfo.versionName + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Shows a password dialog. A match with Constants.DEV_DEFAULT_PASSWORD shows the settings
     * panel and enables developer mode. A wrong password or Cancel unchecks the switch, and that
     * runs the off branch of devSwitchSetup's listener, which resets all the debug flags. In every
     * case the drawer is rebuilt afterwards.
     */
    public void developerSwitch() {
        Dialog.Builder builder = new Dialog.Builder() {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                myDevSwitch.setChecked(false);
                appContext.setDeveloperMode(false);
                disableNetworkDebug();
                navActivity.setUpDrawer();
                super.onNegativeActionClicked(fragment);
            }

            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                if (((CustomEditText) fragment.getDialog().findViewById(R.id.custom_et_password)).getText().toString().equals(Constants.DEV_DEFAULT_PASSWORD)) {
                    mapSettingsView.setVisibility(View.VISIBLE);
                    appContext.setDeveloperMode(true);
                } else {
                    myDevSwitch.setChecked(false);
                    appContext.setDeveloperMode(false);
                }
                navActivity.setUpDrawer();
                super.onPositiveActionClicked(fragment);
            }
        };

        builder.title(getString(R.string.dev_pass)).positiveAction(getString(R.string.enable)).negativeAction(getString(R.string.cancel)).style(R.style.SimpleDialog).contentView(R.layout.password_dialog);
        com.rey.material.app.DialogFragment.newInstance(builder).show(getFragmentManager(), null);
    }

    /**
     * Stores network debugging as disabled; called when developer mode is turned off or cancelled.
     */
    public void disableNetworkDebug() {
        appContext.setNetworkDebugEnabled(false);
    }

    /**
     * Title is the nav_debug string followed by the text from getVersionName; the back button is
     * enabled.
     */
    private void setupToolbar() {
        String version = getString(R.string.nav_debug).concat(getVersionName());
        navActivity.showToolbarTitle(version);
        navActivity.enableBackButton();
    }


    /**
     * Mirrors the stored reject-bookings flag and saves each toggle.
     */
    private void setRejectBookings() {
        checkbox_set_failed_booking.setChecked(appContext.getShouldRejectBookings());
        checkbox_set_failed_booking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setShouldRejectBookings(isChecked);
        });
    }


    /**
     * Mirrors the stored forex flag and saves each toggle.
     */
    private void showForexRate() {
        checkbox_show_forex.setChecked(appContext.getShouldForexRate());
        checkbox_show_forex.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setShouldShowForexRate(isChecked);
        });
    }

    /**
     * The fee name is saved only when the box is toggled. Editing the text alone writes nothing,
     * so the box has to be toggled again to store a new name.
     */
    private void setPostpaidFeesEnable() {
        cbEnablePostpaidFees.setChecked(appContext.getEnablePostpaidFees());
        etPostPaidFees.setText(appContext.getPostPaidFeesName());

        cbEnablePostpaidFees.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setEnablePostpaidFees(isChecked);
            appContext.setPostPaidFeesName(etPostPaidFees.getText().toString());
        });
    }

    /**
     * Both promo tags are saved together with the flag on each toggle; editing the fields alone
     * stores nothing.
     */
    private void setPromoOfferEnable() {
        cbEnablePromo.setChecked(appContext.getEnablePromo());
        hotelPromoTag.setText(appContext.getHotelPromoTag());
        pricePromoTag.setText(appContext.getPricePromoTag());

        cbEnablePromo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setEnablePromo(isChecked);
            appContext.setHotelPromoTag(hotelPromoTag.getText().toString());
            appContext.setPricePromoTag(pricePromoTag.getText().toString());
        });
    }

    @Bind(R.id.checkbox_spoof_device_id)
    CheckBox checkbox_spoof_deviceid;

    /**
     * Each check stores a fresh random UUID as the spoofed device id. Unchecking only turns off
     * its use and leaves the last UUID stored.
     */
    private void setupSpoofDeviceId() {
        checkbox_spoof_deviceid.setChecked(appContext.getUseSpoofUdid());
        checkbox_spoof_deviceid.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appContext.setUseSpoofUdid(isChecked);
            if (isChecked) {
                appContext.setSpoofUdid(UUID.randomUUID().toString());
            }
        });
    }

    /**
     * Both boxes act only when checked with a non-empty field, and unchecking does nothing. The
     * bbonus text also relabels CircleMenu and recreates the activity, while the other text only
     * refreshes the navigation.
     */
    private void setupChangeMyPririLinAndBBonusText() {

        checkbox_bbonus_text.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !bbonus_et.getText().toString().equalsIgnoreCase("")) {
                Constants.BBONUS_STRING = bbonus_et.getText().toString();
                CircleMenu.Labels.setLabel(Constants.BBONUS_STRING);
                navActivity.recreate();
            }
        });

        checkbox_pririlin_text.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !myblackbook_et.getText().toString().equalsIgnoreCase("")) {
                Constants.MYBLACKBOOK_STRING = myblackbook_et.getText().toString();
                navActivity.refreshNav();
            }
        });
    }

    /**
     * Clears the update-test state on every opening of the screen. Type -1 means no type; the
     * update handlers set 1 for mandatory and 0 for optional.
     */
    private void setAppUpdate() {
        appContext.setSetUpdate(false);
        appContext.setSetUpdateType(-1);
        appContext.shouldUpdate(false);
    }

    @Bind(R.id.session_time_out)
    CheckBox sessionTimeOut;
    @Bind(R.id.checkbox_trip_sync)
    CheckBox checkboxTripSync;

    @Bind(R.id.check_trip_end_time)
    CheckBox checkTripEndTime;

    @Bind(R.id.checkbox_bbonus_text)
    CheckBox checkbox_bbonus_text;

    @Bind(R.id.checkbox_pririlin_text)
    CheckBox checkbox_pririlin_text;


    /**
     * Asks the host activity to show its upcoming-notification test.
     */
    @OnClick(2131363923)
    void UpCommingNotification() {
        navActivity.callUpCommingNotification();
    }

    /**
     * Asks the host activity to show its hotel check-in notification test.
     */
    @OnClick(2131362658)
    void hotelCheckInNotification() {
        navActivity.callHotelCheckiInNotification();
    }

    /**
     * Asks the host activity to show its itinerary notification test.
     */
    @OnClick(2131362782)
    void itinearayNotification() {
        navActivity.callItinearayNotification();
    }

    /**
     * Stores each change of the mock-redeem box, including the one made when preloadConfig
     * restores it.
     */
    @OnCheckedChanged(R.id.cb_mock_redeem)
    void mockRedeem(CompoundButton compoundButton, boolean checked) {
        appContext.setMockRedeem(checked);
    }

    /**
     * Opens NetworkDebuggerActivity.
     */
    @OnClick(2131363074)
    void networkDebugging() {
        startActivity(new Intent(getContext(), NetworkDebuggerActivity.class));
    }


    /**
     * One handler serves every listed checkbox and radio button. It logs the id and state and then
     * switches on the id; ids without a case are only logged.
     */
    @OnCheckedChanged({
            R.id.zoom_level_check,
            R.id.bound_box_check,
            R.id.neighbourhood_circle_check,
            R.id.location_spoofing_checkBox,
            R.id.trip_sync_error_Network,
            R.id.trip_sync_error_trip,
            R.id.clear_cache_check,
            R.id.rbtn_success,
            R.id.rbtn_other_failure,
            R.id.rbtn_401,
            R.id.checkbox_update_version,
            R.id.checkbox_update_app_mandatory,
            R.id.checkbox_update_app_not_mandatory,
            R.id.booking_failed_check,
            R.id.checkbox_update_app,
            R.id.hindi_checkbox,
            R.id.russian_checkbox,
            2131362132,
            2131362140,
            2131362297,
            2131363115,
            2131363612,
            2131363910
    })

    void onGenderSelected(CompoundButton compoundButton, boolean checked) {
        Logr.d("id = " + compoundButton.getId() + " ==> checked " + checked);
        switch (compoundButton.getId()) {
            // Stores whether an update should be offered, following the box's checked state.
            case R.id.checkbox_update_app:
                appContext.shouldUpdate(checked);
                break;
            case R.id.booking_failed_check:
                if (bookingFailedCheck.isChecked()) {
                    appContext.setFailedCancelledBooking(true);
                } else {
                    appContext.setFailedCancelledBooking(false);
                }
                break;
            // Nothing is stored when the box is unchecked. Checking it stores developer mode and
            // the update type, writes the version name, using the installed version when the field
            // is empty, and clears the optional box, which fires this handler again for that box.
            case R.id.checkbox_update_app_mandatory:
                if (!checked) {
                    break;
                }
                if (checked) {
                    appContext.setForTesting(true);
                    appContext.setSetUpdate(true);
                    appContext.setSetUpdateType(1);
                }

                if (etMandatoryVersionName.getText().toString().isEmpty()) {
                    String versionName = this.getVersionName();
                    appContext.setSetNewVersionName(versionName);
                } else {
                    appContext.setSetNewVersionName(etMandatoryVersionName.getText().toString());
                }

                // Unchecking the other box re-enters this handler with checked false, which breaks
                // at once, so the two boxes do not trigger each other in a loop.
                checkbox_update_app_not_mandatory.setChecked(false);
                break;

            // Mirror of the mandatory case with update type 0. It takes its version name from the
            // optional field, or from getVersionName when that field is empty.
            case R.id.checkbox_update_app_not_mandatory:
                if (!checked) {
                    break;
                }
                if (checked) {
                    appContext.setForTesting(true);
                    appContext.setSetUpdate(true);
                    appContext.setSetUpdateType(0);
                }

                if (etNonMandatoryVersionName.getText().toString().isEmpty()) {
                    String versionName = this.getVersionName();
                    appContext.setSetNewVersionName(versionName);
                } else {
                    appContext.setSetNewVersionName(etNonMandatoryVersionName.getText().toString());
                }

                checkbox_update_app_mandatory.setChecked(false);
                break;

            case R.id.checkbox_update_version:
                if (checked) {
                    String newVersionNumber = "";
                    if (appContext.getNewVersionName().equalsIgnoreCase("1.2.1.4")) {
                        newVersionNumber = "1.2.1.5";
                    } else {
                        newVersionNumber = "1.2.1.4";
                    }
                    appContext.setSetNewVersionName(newVersionNumber);
                }
                break;

            case R.id.bound_box_check:
                appContext.setShowBoundBox(checked);
                break;
            case R.id.neighbourhood_circle_check:
                appContext.setShowNeighbourCircle(checked);
                break;
            case R.id.zoom_level_check:
                appContext.setShowMapZoomLevel(checked);
                break;
            // The cache is cleared on every toggle, whether checking or unchecking, and the flag
            // stores the new state.
            case R.id.clear_cache_check:
                clearTripCityCache();
                appContext.setCacheClear(checked);
                break;

            case R.id.trip_sync_error_Network:
                if (tripSyncErrorNetwork.isChecked()) {
                    appContext.setTripSyncNetworkError(true);
                } else {
                    appContext.setTripSyncNetworkError(false);
                }
                break;

            case R.id.trip_sync_error_trip:
                if (tripSyncErrorTrip.isChecked()) {
                    appContext.setTripSyncTripRelatedError(true);
                } else {
                    appContext.setTripSyncTripRelatedError(false);
                }
                break;

            case R.id.checkbox_force_login:
                appContext.setExplicitLogin(checked);
                break;
            // Radio buttons also fire when they lose their check, so each of these cases writes
            // only on the checked event; otherwise the button being cleared would overwrite the
            // new choice.
            case R.id.rbtn_success:
                if (checked)
                    appContext.setForceLoginFailureCode(getString(R.string.success_txt));
                break;

            case R.id.rbtn_401:
                if (checked)
                    appContext.setForceLoginFailureCode(getString(R.string.error_401));
                break;

            case R.id.rbtn_other_failure:
                // The literal "404" is stored; when reloaded it matches neither the success nor
                // the 401 text, so preloadConfig selects the other-failure button.
                if (checked)
                    appContext.setForceLoginFailureCode("404");
                break;

            // Toggles between Hindi and English based on the current Constants.localeLanguage. It
            // updates the locale, the static locale fields, the persisted locale and the stored
            // language, then recreates the activity so the new resources load.
            case R.id.hindi_checkbox:

                if (Constants.localeLanguage.equals(context.getString(R.string.hindi_lang))) {
                    LocaleUtils.setLocale(context, "en");
                    Constants.localeString = "en";
                    Constants.localeLanguage = context.getString(R.string.english_lang);
                    LocaleUtils.persist(context, "en");
                    appContext.setAppLanguage(context.getString(R.string.english_lang));
                    navActivity.recreate();
                } else {
                    LocaleUtils.setLocale(context, "hi");
                    Constants.localeString = "hi";
                    Constants.localeLanguage = context.getString(R.string.hindi_lang);
                    LocaleUtils.persist(context, "hi");
                    appContext.setAppLanguage(context.getString(R.string.hindi_lang));
                    navActivity.recreate();
                }
                break;

            // Same toggle as the Hindi case, but between Russian and English.
            case R.id.russian_checkbox:

                if (Constants.localeLanguage.equals(context.getString(R.string.russian_lang))) {
                    LocaleUtils.setLocale(context, "en");
                    Constants.localeString = "en";
                    Constants.localeLanguage = context.getString(R.string.english_lang);
                    LocaleUtils.persist(context, "en");
                    appContext.setAppLanguage(context.getString(R.string.english_lang));
                    navActivity.recreate();
                } else {
                    LocaleUtils.setLocale(context, "ru");
                    Constants.localeString = "ru";
                    Constants.localeLanguage = context.getString(R.string.russian_lang);
                    LocaleUtils.persist(context, "ru");
                    appContext.setAppLanguage(context.getString(R.string.russian_lang));
                    navActivity.recreate();
                }
                break;
        }
    }


    /**
     * Runs on click after the box has toggled, so isChecked is the new state. The host then logs
     * out and opens the login screen.
     */
    @OnClick(R.id.session_time_out)
    void sessionTimeOutFor30Sec() {
        appContext.setThirtySecSessionTimeOut(sessionTimeOut.isChecked());
        navActivity.proceedWithLogoutOpenLoginFragment();
    }

    @OnClick(R.id.server_url)
    void setDebugServerUrl() {
        showFailedBookingDialog();
    }

    /**
     * Checked sets a 30,000 ms (30 s) search context expiry, unchecked sets 1,200,000 ms (20 min).
     * The last search timestamp is reset to 0 either way.
     */
    @OnClick(R.id.search_context_time_out)
    void setSearchContextTimeout() {
        int time;
        if (searchContextTimeout.isChecked()) {
            appContext.setSearchContextTimeOutTo30Sec(true);
            time = 30000;
        } else {
            appContext.setSearchContextTimeOutTo30Sec(false);
            time = 1200000;
        }
        Constants.SEARCH_CONTEXT_EXPIRY = time;
        SearchContext ss = new SearchContext(navActivity);
        ss.setLastHotelSearchTs(0);
    }

    /**
     * Label text depends on whether the current Constants.localeLanguage is already Hindi or
     * Russian, so each label offers to switch back to English.
     */
    private void setLanguageSwitch() {
        if (Constants.localeLanguage.equals(context.getString(R.string.hindi_lang))) {
            languageTxt.setText("Change to English");
        } else {
            languageTxt.setText("Change to Hindi");
        }

        if(Constants.localeLanguage.equals(context.getString(R.string.russian_lang))){
            language_txt_russian.setText("Change to English");
        }
        else{
            language_txt_russian.setText("Change to Russian");

        }
    }

    @Bind(R.id.language_txt)
    CustomTextView languageTxt;

    @Bind(R.id.language_txt_russian)
    CustomTextView language_txt_russian;



    /**
     * Opens a dialog prefilled with the current ApiConstants server and staging port. Done saves
     * both values through AppContext and passes them to a new ApiConstants.
     */
    public void showFailedBookingDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View customDebugURLDialogLayout = inflater.inflate(R.layout.sever_url_layout, null);

        EditText enter_url = (EditText) customDebugURLDialogLayout.findViewById(R.id.enter_url);
        EditText enter_url_port = (EditText) customDebugURLDialogLayout.findViewById(R.id.enter_portNumber);
        TextView textViewDone = (TextView) customDebugURLDialogLayout.findViewById(R.id.done);
        enter_url.setText(ApiConstants.BB_SERVER);
        enter_url_port.setText(ApiConstants.BB_STAGING_PORT);
        // Above KitKat an AlertDialog with a transparent window background is used; otherwise a
        // rey Dialog with the TransparentActivity style.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(customDebugURLDialogLayout);
            dialogBuilder.setCancelable(true);
            alertDialog = dialogBuilder.create();
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getDecorView().setBackground(null);
        } else {
            connectionDialog = new Dialog(context, R.style.TransparentActivity);
            connectionDialog.setContentView(customDebugURLDialogLayout);
            connectionDialog.setCancelable(true);
            connectionDialog.show();
        }

        // Dismisses whichever dialog field is set, then reads both fields at click time, so edits
        // made in the dialog are the values stored.
        textViewDone.setOnClickListener(v -> {
            if (connectionDialog != null)
                connectionDialog.dismiss();
            if (alertDialog != null)
                alertDialog.dismiss();
            appContext.setDebugServerUrl(enter_url.getText().toString());
            appContext.setDebugPortNo(enter_url_port.getText().toString());
            new ApiConstants(enter_url.getText().toString(), enter_url_port.getText().toString());
        });
    }

}
