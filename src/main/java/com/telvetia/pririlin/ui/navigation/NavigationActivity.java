/*
 * Hosts the app's single-activity shell: a navigation drawer, a toolbar that each screen
 * reconfigures, and one content frame into which hotel, trip, profile and info fragments are
 * swapped. Drawer clicks and intent flags become string tags, and selectLayout maps each tag to a
 * fragment. handleBackButton maps the screen name stored in AppContext to a back action, or else
 * pops the back stack. Trip screens come after a token check, a trip sync call and a reload of
 * cities from the local database, which are grouped per trip to pick the active one. onCreate
 * wires views, preferences and the login view model; onResume picks the first screen and starts
 * background refreshes.
 */
package com.telvetia.pririlin.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.attachments.AttachmentLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.currentWeather.CurrentWeatherLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesLocalDataSource;
import com.telvetia.pririlin.data.local.myblackbook.MyPririlinLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.local.weather.WeatherLocalDataSource;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.UpgradeInfo;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.APIInterfaceKotlin;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.network.RetrofitService;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.BbOnClickListener;
import com.telvetia.pririlin.interfaces.ExplicitLoginCallBack;
import com.telvetia.pririlin.interfaces.SideMenuClickCallBack;
import com.telvetia.pririlin.mvvm.repository.network.ForgotPasswordNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.LoginNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.RegisterNetworkRepository;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.mvvm.viewmodelfactorys.CentralizedLoginRegsiterForgotPasswordViewModelFactory;
import com.telvetia.pririlin.services.ExplictLoginBgService;
import com.telvetia.pririlin.services.ProfilePostService;
import com.telvetia.pririlin.services.ProfileServiceWithTripSync;
import com.telvetia.pririlin.services.booking.BookingActionsHandler;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.job.DeleteAllFilesWorkManager;
import com.telvetia.pririlin.services.location.MockLocation;
import com.telvetia.pririlin.services.reciever.NetworkReceiver;
import com.telvetia.pririlin.services.webservices.PreLoginBgService;
import com.telvetia.pririlin.services.webservices.TripSyncService;
import com.telvetia.pririlin.ui.bean.NavDrawerModel;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.common.PririLinSpannable;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.AboutFragment;
import com.telvetia.pririlin.ui.home.AboutUsFragment;
import com.telvetia.pririlin.ui.home.BBonusFragment;
import com.telvetia.pririlin.ui.home.ConnectFragment;
import com.telvetia.pririlin.ui.home.HomeFragment;
import com.telvetia.pririlin.ui.home.WebPageFragment;
import com.telvetia.pririlin.ui.home.YoutubeWebPageFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.PreBookingFragment;
import com.telvetia.pririlin.ui.home.hotel.hotellist.HotelListTabFragment;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.home.hotel.map.SupportMapFragmentCustom;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.ui.trips.MyTripActivity_db_fragment;
import com.telvetia.pririlin.ui.trips.TripsFragment1;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTripsLoggedOut;
import com.telvetia.pririlin.ui.user.LoginFragment;
import com.telvetia.pririlin.ui.user.MyProfileFragment;
import com.telvetia.pririlin.ui.user.RegisterFragment;
import com.telvetia.pririlin.ui.user.bookmark.MyBookmarksFragment;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.RedeedCoinsFragment;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.HamburgerDrawableForTenInch;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RootUtils;
import com.telvetia.pririlin.utils.animations.tripfragmentanimation.fragment.FragmentTransitionLauncher;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.workmanager.NotificationForOngoingTrip;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Main activity hosting the navigation drawer, the toolbar and the app's fragments.
 */

public class NavigationActivity extends LocalizationActivity implements TripSyncService.OnTripSyncResponseReceived {

    /**
     * Static, so it outlives this activity instance; it keeps the currency picker from being
     * opened twice and is cleared again in onDestroy.
     */
    public static boolean isCurrencyButtonClicked = false;
    /**
     * Static flag set when the trips entry is chosen from the drawer; the background city load
     * reads it to also open the full trip list with all bookings, then clears it.
     */
    public static boolean isFromMenuClick;
    private RegisterNetworkRepository registerNetworkRepository;
    private LoginNetworkRepository loginNetworkRepository;
    private APIInterfaceKotlin apiInterfaceKotlin;
    private ForgotPasswordNetworkRepository forgotPasswordNetworkRepository;
    private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;
    private DrawerItemAdapter drawerItemAdapter;
    private TypedArray mNavigationDrawerImages;
    private String[] mNavigationDrawerItemTitles;
    private NavDrawerModel[] drawerItem;
    private String[] navigationDrawerTags;
    private Boolean isSearchFromHome = false;
    /**
     * printContext is the base context received in attachBaseContext; getPrintContext falls back
     * to the activity while it is still null.
     */
    private Context context, printContext;
    private AppContext appContext;
    private final String HOME_TAG = "HOME";
    /**
     * Holds the tag that was active before the trips entry was picked from the drawer;
     * noTripDataDialog restores it when no trip can be shown.
     */
    public String mbbClickTag = "";
    /**
     * Read from the launch intent in getData and consumed once by onResume, which resets it after
     * use.
     */
    private boolean openLoginScreen = false;
    private boolean openTutorialFlow = false;
    /**
     * tag is the drawer selection being applied and lastTag the one last shown; resetMenuTag sets
     * both, and the drawer close listener switches layouts only when they differ.
     */
    private String tag = HOME_TAG;
    private String lastTag = HOME_TAG;
    private User user;
    private HomeFragment homeFragment;
    private HotelListTabFragment hotelListTabFragment;
    private HotelDetailTabFragment hotelDetailTabFragment;
    private PreBookingFragment hotelBookingFragment;
    private MapViewFragment mapViewFragment;
    private MyBookmarksFragment bookmarksFragment;
    private WebPageFragment webPageFragment;
    private YoutubeWebPageFragment youtubeWebPageFragment;
    /**
     * Trips fragment created by performTripFragmentTransaction; onActivityResult forwards a single
     * result to it and then drops the reference.
     */
    public TripsFragment1 fragment;
    public MyProfileFragment myProfileFragment;
    private MyTripActivity_db_fragment myTripActivity_db_fragment;
    private RedeedCoinsFragment redeedCoinsFragment;
    /**
     * Set by onCreate and by every onNewIntent branch except the delayed 401 logout; onResume
     * rebuilds the toolbar, drawer and first screen only while it is true, then clears it.
     */
    private boolean shouldRefresh = false;
    private Boolean fromNotification = false;
    private Boolean isNotFromHomeFragment = false;
    private Boolean isFromTripHome = false;
    private Boolean outSideNotificationClick = false;
    private Boolean fromNotificationToHotelDetails = false;
    private boolean isUpdateList = false;
    /**
     * indexOfActiveItem is the trip chosen by createTripList's date ranking; editedIndex is the
     * trip matching originalTripId or passed in by an intent, and it is used only when isEdited is
     * set.
     */
    private int indexOfActiveItem = 0;
    private int editedIndex = 0;
    public String originalTripId = "";
    public String originalCityId = "";
    /**
     * tripCityList holds the flat list of cities from the database; parentTripList groups them by
     * trip id, one inner list per trip.
     */
    private List<TripCity> tripCityList;
    private ArrayList<ArrayList<TripCity>> parentTripList;
    private WorkManager itineraryWorkManager;
    private UserPreference userPreference;
    private boolean isEdited;
    private boolean isFromPostBooking;
    private boolean fromDrawerClick;
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;
    private Boolean isCompareListPresent = false;
    private boolean isCancelClicked = false;
    private final String MY_PRIRILIN2 = "MYBLACKBOOK2";
    /**
     * Deadline for the double-press exit: a back press before it finishes the activity, while a
     * press after it only shows the toast and moves the deadline two seconds ahead.
     */
    private long sTime;
    private boolean showNotificationForOngoingTrip = false;
    /**
     * Set shortly after a 401 intent so that the next onResume skips one backgroundTokenRefresh;
     * onResume clears it every time.
     */
    private boolean errorCodeStatus = false;
    private Bundle hotellListSate;
    private CustomProgressDialog progressDialog;
    public boolean isGuest = false;
    /**
     * Tags of fragments that deleteAllFragmentFromBackStack removes before it shows its own
     * fragment.
     */
    private String[] deleteFragments = {"GuestAfterLoginFragment", "PaymentMethodsFragment"};
    /**
     * Pending currency refresh flags, set together by updateHotelListAndHotelDetailsFragment and
     * consumed by the HOTEL_DETAIL and BOOKING_CONFIRMATION back handlers.
     */
    private boolean hotelListCurrenyUpdate = false;
    private boolean hotelDetailsCurrenyUpdate = false;
    private boolean prebookingCurrenyUpdate = false;
    /**
     * Trip index passed as EDITED_INDEX with a post-booking intent; updateTripSyncData copies it
     * into editedIndex and resets it to zero.
     */
    private int editedIndexPostBook = 0;
    private boolean showAllBookings = false;
    /**
     * Result of the last fragmentTransaction call; it is false when the commit threw, for example
     * after the state was saved.
     */
    public boolean isFragmentTransactionSuccess = true;
    private boolean tempIsFromPostbooking = false;
    /**
     * rightNavListener handles the toolbar's right text button and the HOTEL_BOOKING_2 back press;
     * titleClickListener is optional and is cleared whenever the title image or the toolbar is
     * reset.
     */
    BbOnClickListener rightNavListener, titleClickListener;
    /**
     * Built in callBack and handed to each new DrawerItemAdapter, so callBack has to run before
     * setUpDrawer.
     */
    public SideMenuClickCallBack sideMenuClickCallBack;
    FragmentManager fragmentManager;
    /**
     * Views bound by ButterKnife.bind in onCreate; none of them may be touched before that call.
     */
    @Bind(R.id.left_drawer_main)
    LinearLayout mDrawerMain;
    @Bind(R.id.left_drawer_list)
    RecyclerView mDrawerList;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_text_left)
    CustomTextView toolbarTextLeft;
    @Bind(R.id.toolbarOverlay)
    ImageButton toolbarOverlay;
    @Bind(R.id.toolbar_title)
    CustomTextView toolbarTitle;

    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Despite its name this is the toolbar's right icon; a click on it runs handleBackButton.
     */
    @Bind(R.id.toolbar_right_icon)
    public ImageView toolbarBackButton;
    @Bind(R.id.curreny_change_icon)
    FrameLayout currenyChangeIcon;
    @Bind(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;
    @Bind(R.id.toolbar_rightbtn_layout)
    LinearLayout toolbarRightbtnLayout;
    @Bind(R.id.toolbar_rightbtn_text)
    CustomTextView toolbarRightBtn;
    @Bind(R.id.currency_symbols)
    TextView currencySymbols;
    @Bind(R.id.toolbar_progress_bar)
    ProgressBar toolbarRightProgress;
    @Bind(R.id.toolbar_custom_text)
    TextView toolbarSpannableTextView;
    @Bind(R.id.toolbar_title_icon)
    ImageView toolbarLeftIcon;

    /**
     * Builds the drawer click handler. Tags that open another activity, a dialog or a logout clear
     * lastTag first, so choosing them again is never treated as the same item. A repeat click on
     * the current tag only closes the drawer. Because resetMenuTag makes tag equal lastTag before
     * the drawer closes, the drawer close listener skips its own selectLayout and the switch here
     * picks the screen.
     */
    private void callBack() {
        sideMenuClickCallBack = (position, tag) -> {
            if (tag.equals("LOGOUT") || tag.equals("HELP") || tag.equals("COVID CHECKER") || tag.equalsIgnoreCase("MYBLACKBOOK_LOGGEDOUT")) {
                lastTag = "";
            }
            if (lastTag.equals(tag)) {
                mDrawerLayout.closeDrawer(mDrawerMain);
                return;
            }
            // Remembers where the user was before choosing the trips entry, so noTripDataDialog
            // can restore it.
            if (tag.equalsIgnoreCase(MY_PRIRILIN2)) {
                mbbClickTag = lastTag;
            }
            resetMenuTag(tag);
            switch (tag) {
                // MYBLACKBOOK shows nothing here; the USER case closes the drawer before loading
                // the profile, while the default case closes it afterwards.
                case "MYBLACKBOOK":
                    break;
                case "USER":
                    mDrawerLayout.closeDrawer(mDrawerMain);
                    selectLayout(tag);
                    break;
                // The trips entry goes through a token check and a trip sync while the drawer
                // shows progress; the drawer is closed once the reload finishes.
                case "MYBLACKBOOK2":
                    isFromMenuClick = true;
                    updateTripSyncData(true);
                    break;
                default:
                    selectLayout(tag);
                    mDrawerLayout.closeDrawer(mDrawerMain);
                    break;
            }

        };
    }

    /**
     * Order matters here. ButterKnife must bind the views first. userPreference and appContext
     * must exist before checkAndResetTripSync and later calls read them. callBack must build the
     * drawer handler before onResume's setUpDrawer. setViewModel must run before initDataRecovery
     * and before onResume's token refresh uses the view model. getData only records intent flags;
     * the first screen is chosen in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        ButterKnife.bind(this);
        Logr.bind(NavigationActivity.class);
        NetworkReceiver.init(this);
        userPreference = new UserPreference(this);
        // Makes the first onResume build the toolbar, the drawer and the first screen.
        shouldRefresh = true;

        appContext = new AppContext(context);
        checkAndResetTripSync();
        getData();
        createShortCut();
        initMapFragment();
        callBack();
        // The climate flag is false for the country codes US, MM and LR and true for every other
        // default-locale country.
        Locale current = Locale.getDefault();
        Logr.e("counteyrcode " + current.getCountry());
        String countryCode = current.getCountry();
        if (countryCode.equals("US") || countryCode.equals("MM") || countryCode.equals("LR")) {
            appContext.setClimateDegree(false);
        } else {
            appContext.setClimateDegree(true);
        }

        callPreloginService();
        setViewModel();
        initDataRecovery();
        checkAndShowAppUpgrade();
    }

    /**
     * Requests a pinned home-screen shortcut to LauncherActivity once. For the four listed
     * manufacturers no request is made and the installed key is set at once. Elsewhere the check
     * runs two seconds later on the main thread. The key is set after the attempt whether or not
     * pinning is supported, so the request is tried at most once while the key stays set.
     */
    private void createShortCut() {
        String manufacturer = Build.MANUFACTURER;
        // on these manufacturers no shortcut is requested, it is only marked as done
        if (!"xiaomi".equalsIgnoreCase(manufacturer) && !"realme".equalsIgnoreCase(manufacturer)
                && !"nokia".equalsIgnoreCase(manufacturer) && !"huawei".equalsIgnoreCase(manufacturer)) {
            new Handler().postDelayed(() -> {
                if (!new AppContext(this).isAppInstalled()) {
                    if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                        ShortcutManagerCompat.requestPinShortcut(this,
                                new ShortcutInfoCompat.Builder(this, "#1")
                                        .setIntent(new Intent(this, LauncherActivity.class).setAction(Intent.ACTION_MAIN))
                                        .setShortLabel(getResources().getString(R.string.app_name))
                                        .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                                        .build(),
                                null);
                    }
                    new AppContext(this).setAppInstalledKey(true);
                }
            }, 2000);
            return;
        }
        new AppContext(this).setAppInstalledKey(true);
    }

    /**
     * Reads the stored upgrade info. When its old version equals the fixed version string,
     * onUpdateApp is called with true; otherwise the stored info is discarded so it is not checked
     * again. Nothing happens when no info is stored.
     */
    private void checkAndShowAppUpgrade() {
        UpgradeInfo upgradeInfo = appContext.getLocalUpgradeInfo();
        if (upgradeInfo != null) {
            if (upgradeInfo.getRequired_action().getOld_version().equals("2.1.1.02")) {
                onUpdateApp(upgradeInfo, true);
            } else {
                appContext.setLocalUpgradeInfo(null);
            }
        }
    }

    /**
     * Adds the current search to the given bundle (destination, room count, adults and kids, stay
     * length, currency) and reports it as a screen view under eventsName. Any failure is caught
     * and printed, so analytics never interrupts navigation. The bundle is changed in place, and
     * callers pass a new one each time.
     */
    private void initFirebaseAnalytics(String eventsName, Bundle bundle) {
        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd MMM yyyy", DateUtils.getCurrentLocale());
            SearchContext searchContext = new SearchContext(context);
            SearchContextRooms roomContext = new SearchContextRooms(context);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), String.valueOf(roomContext.getNoOfRooms()));
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + roomContext.getNoOfAdults() + ", Kids = " + roomContext.getNoOfKids());
            try {
                Date checkInDate = inputDateFormat.parse(searchContext.getCheckInDate());
                Date checkOutDate = inputDateFormat.parse(searchContext.getCheckOutDate());
                // Stay length in whole days: a check-in and check-out three days apart give
                // 259,200,000 ms divided by 86,400,000 = 3, and integer division drops any partial
                // day. A date that fails "dd MMM yyyy" parsing leaves only this key out; the other
                // keys are still sent.
                int checkinDuration = (int) ((checkOutDate.getTime() - checkInDate.getTime()) / (1000 * 60 * 60 * 24));
                bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), checkinDuration);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When coins are selected, the currency is reported as bbcoin instead of the preferred
            // currency code.
            if (userPreference.getIsBBCoinSelected()) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            } else {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), userPreference.getUserPreferredCurrency());
            }
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(eventsName, bundle);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prepares the map screen up front with a custom support map fragment, so getMapViewFragment
     * returns this instance rather than a bare one.
     */
    private void initMapFragment() {
        mapViewFragment = new MapViewFragment();
        SupportMapFragmentCustom supportMapFragment = SupportMapFragmentCustom.newInstance(new GoogleMapOptions());
        mapViewFragment.setSupportMapFragment(supportMapFragment);
    }

    /**
     * Keeps the incoming base context for getPrintContext before passing it on.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        printContext = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Runs on each onResume unless a 401 logout is pending. The checks run on AsyncTask's
     * background executor, while the job manager is started at once on the calling thread and
     * stopped again in onPause. The first chain picks one token action: nothing without a user, a
     * background login when the access token has expired, or a profile and trip sync when the
     * token is alive and the profile timestamp has passed. A user without a timeout falls to the
     * last branch and only logs.
     */
    public void backgroundTokenRefresh() {
        AsyncTask.execute(() -> {
            user = userPreference.getUser();
            SearchContext sc = new SearchContext(NavigationActivity.this);
            if (user == null) {
                Logr.i("Token Check : No loggedIn user");
            } else if (user.getTimeOut() != null && DateUtils.isPast(user.getTimeOut())) {
                Logr.i("Token Check : Access token timeout");
                callloginBgService();

                if (userPreference.getProfileCallPending())
                    new ProfilePostService().makeCall(NavigationActivity.this);

            } else if (user.getTimeOut() != null && !DateUtils.isPast(user.getTimeOut())
                    && sc.getProfileServiceTs() < System.currentTimeMillis()) {
                Logr.i("Token Check : Access token alive.");
                new ProfileServiceWithTripSync(context, this).callAPI();
                // Pushes the next allowed profile sync PROFILE_SERVICE_API_HIT milliseconds ahead,
                // so resumes in between only log.
                sc.setProfileServiceTs(System.currentTimeMillis() + Constants.PROFILE_SERVICE_API_HIT);
            } else {
                String message = "Token Check : Trying to update profile too soon.\n Last updated at " +
                        "(" + sc.getProfileServiceTs() + ").";
                Logr.i(message);
            }

            //Checking for hotel search API life
            if (sc.getLastHotelSearchTs() < System.currentTimeMillis()) {
                Logr.i("Last 10 mins has passed. Lets reset everything and take user back to home");

                // delete search contexts
                new HotelNetworkDataSource(getApplicationContext()).deleteAllHotels();

                if (sc.getLastHotelSearchTs() != 0 && !tag.equals("HOME") && !tag.equals("MYBLACKBOOK") && !tag.equals(MY_PRIRILIN2) && !tag.equalsIgnoreCase("BBONUS")
                        && !tag.equalsIgnoreCase("ABOUT US") && !tag.equalsIgnoreCase("ABOUT")) {
                    resetMenuTag("HOME");
                    runOnUiThread(() -> selectLayout("HOME"));
                }
                //delete search preferences
                sc.resetFilters();
            }

            // Repeats the pre-login call when more than TIME_HALF_HOUR_MLS has passed since the
            // last one. The stored differential time is blanked first when it equals the fixed
            // timestamp. A pending profile post is sent along with it.
            if (System.currentTimeMillis() - userPreference.getLastPreLoginCallTime() > DateUtils.TIME_HALF_HOUR_MLS) {
                Logr.i("Last 6 hours has passed. Lets make a prelogin call");

                if (PreLoginBgService.lastDifferentialTime.equalsIgnoreCase("2017-10-18T19:18:04Z"))
                    PreLoginBgService.lastDifferentialTime = "";

                PreLoginBgService preLoginBgService = new PreLoginBgService(this);
                preLoginBgService.setUpdateAppCallBack(this);
                preLoginBgService.startPreLoginProcess(false);

                if (userPreference.getProfileCallPending()) {
                    Logr.i("Making profile call after 6 hours as it is pending");
                    new ProfilePostService().makeCall(this);
                }
            }

            // Every generated PDF is removed once more than an hour has passed since the last PDF
            // was created.
            if (System.currentTimeMillis() - sc.getLastPdfCreationTime() > DateUtils.TIME_ONE_HOUR_MLS) {
                deleteAllPdfs();
            }

        });

        BbJobManager.startJobManager();
    }


    private void callPreloginService() {
        if (System.currentTimeMillis() - userPreference.getLastPreLoginCallTime() < DateUtils.TIME_HALF_HOUR_MLS) {
            Logr.i("Last 6 hours has passed. Lets make a prelogin call");
            PreLoginBgService preLoginBgService = new PreLoginBgService(this);
            preLoginBgService.setUpdateAppCallBack(this);
            preLoginBgService.startPreLoginProcess(true);
        }
    }

    /**
     * The three notification helpers share one pattern. If no HomeFragment is cached, a new,
     * unattached one is created only to reuse its trip logic. The trip list and active index are
     * rebuilt, and the notification is posted with this activity's context. Any exception is
     * logged and swallowed.
     */
    public void callHotelCheckiInNotification() {
        try {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            homeFragment.createParentListAndFindActiveIndex();
            homeFragment.callHotelCheckiInNotification(context);
        } catch (Exception e) {
            Logr.e("Exception Hotel CheckIn=" + e.toString());
        }
    }

    //Call Itineray notification
    public void callItinearayNotification() {
        try {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            homeFragment.createParentListAndFindActiveIndex();
            homeFragment.callItinearayNotification(context);
        } catch (Exception e) {
            Logr.e("Exception ItinearyNotificationException=" + e);
        }
    }

    public void callUpCommingNotification() {
        try {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            homeFragment.createParentListAndFindActiveIndex();
            homeFragment.callUpCommingNotification(context);

        } catch (Exception e) {
            Logr.e("Exception Upcomming Notification=" + e);
        }
    }

    /**
     * Logs in again in the background through the shared view model; checkforToken makes the same
     * call and differs only in the screen identifier it passes.
     */
    public void callloginBgService() {
        centralizedLoginRegisterForgotPasswordViewModel.callLoginBgServices(false, null,
                new CheckTripsData(this), this, userPreference,
                RequestCodes.SCREEN_LIST.LOGIN_API_BGSERVICES.name());

    }

    /**
     * Uses the white rounded background when true and the dark gray one otherwise;
     * enableRightNavTripsButton picks between the same two by login state.
     */
    public void changeRightNavTripButtonColor(boolean isVisible) {
        if (isVisible) {
            toolbarRightbtnLayout.setBackgroundResource(R.drawable.button_more_rounded_white_normal);
        } else {
            toolbarRightbtnLayout.setBackgroundResource(R.drawable.button_rounded_dark_gray_normal);
        }
    }

    public void checkforToken() {
        centralizedLoginRegisterForgotPasswordViewModel.callLoginBgServices(false, null,
                new CheckTripsData(this), this, userPreference,
                "loginbgservices");
    }

    /**
     * Removes the fragments named in deleteFragments and then replaces the content frame
     * with the given fragment. When {@code maintainBackStack} is false the whole back stack
     * is popped first and the transaction is added to the back stack without a name.
     *
     * @param fragment               Fragment to show.
     * @param maintainBackStack      whether the existing back stack is kept.
     * @param isChangeLoggedInStatus not used.
     */
    public void deleteAllFragmentFromBackStack(Fragment fragment, boolean maintainBackStack, boolean isChangeLoggedInStatus) {
        // Each leftover fragment listed in deleteFragments is removed in its own committed
        // transaction, and a fresh transaction is begun after it. executePendingTransactions
        // applies those removals before the replace, so the new fragment never shares a
        // transaction with them. Unlike fragmentTransaction, this does not set
        // isFragmentTransactionSuccess and caches only the hotel list, hotel detail and bookmarks
        // fragments.
        String tag = null;
        if (fragment != null) {
            tag = fragment.getClass().getSimpleName();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < deleteFragments.length; i++) {
                Fragment deletefragment = fragmentManager.findFragmentByTag(deleteFragments[i]);
                if (deletefragment != null) {
                    fragmentTransaction.detach(deletefragment);
                    fragmentTransaction.remove(deletefragment);
                    fragmentTransaction.commit();
                    fragmentTransaction = fragmentManager.beginTransaction();
                }
            }
            fragmentManager.executePendingTransactions();
            fragmentTransaction = fragmentManager.beginTransaction();
            try {

                if (!maintainBackStack) {
                    Logr.d("MapHelper HotelListTabFragment onViewCreated not maintain");
                    fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    tag = null;// REMVOVED FROM BACKSTACK SO STORING NULL IN  BACKSTACK (PROBABLY)
                }

                Logr.d("MapHelper HotelListTabFragment onViewCreated tra " + tag);
                fragmentTransaction.replace(R.id.content_frame, fragment)
                        .addToBackStack(tag).commit();
                fragmentManager.executePendingTransactions();
            } catch (Exception ex) {
                Logr.e("Exception !:" + ex);
                ex.printStackTrace();
            }

            if (fragment instanceof HotelListTabFragment) {
                hotelListTabFragment = (HotelListTabFragment) fragment;
            }
            if (fragment instanceof HotelDetailTabFragment) {
                hotelDetailTabFragment = (HotelDetailTabFragment) fragment;
            }
            if (fragment instanceof MyBookmarksFragment) {
                bookmarksFragment = (MyBookmarksFragment) fragment;
            }
        } else {
            Logr.e("Error in creating fragment");
        }
        hideSoftKeyboard();
    }

    /**
     * Replaces the content frame with the given fragment.
     * If {@param maintainBackStack} is true, the transaction is added to the back stack under
     * the fragment's class name, so the previous fragment is shown again on back press.
     * <p>
     * If {@param maintainBackStack} is false, the whole back stack is popped first and the
     * transaction is added to the back stack without a name.
     *
     * @param fragment               Fragment object to be show.
     * @param maintainBackStack      boolean whether the existing back stack is kept.
     * @param isChangeLoggedInStatus not used.
     */
    public void fragmentTransaction(Fragment fragment, boolean maintainBackStack, boolean isChangeLoggedInStatus) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole stack, yet the
        // new transaction is still added under a null name. After a transaction that does not keep
        // the stack, the stack therefore holds exactly one entry, and handleBackButton treats one
        // entry as the last screen and asks to exit. When the stack is kept, the entry name is the
        // class's simple name, which the named pops in removeAllFragmentsUntil and REBOOK rely on.
        String tag = null;
        if (fragment != null) {
            tag = fragment.getClass().getSimpleName();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                if (!maintainBackStack) {
                    Logr.d("MapHelper HotelListTabFragment onViewCreated not maintain");
                    fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    tag = null;// REMVOVED FROM BACKSTACK SO STORING NULL IN  BACKSTACK (PROBABLY)
                }
                Logr.d("MapHelper HotelListTabFragment onViewCreated tra " + tag);
                fragmentTransaction.replace(R.id.content_frame, fragment)
                        .addToBackStack(tag).commit();
                // Runs the commit now so callers can use the fragment right away, as
                // removeAllFragmentsUntil does with moveFocusToRooms.
                fragmentManager.executePendingTransactions();
                isFragmentTransactionSuccess = true;
            } catch (Exception ex) {
                Logr.e("Exception !:" + ex);
                ex.printStackTrace();
                isFragmentTransactionSuccess = false;
            }

            // Caches the shown fragment by type for later calls. Most references stay until they
            // are replaced, but the trip list reference is cleared whenever any other fragment is
            // shown.
            if (fragment instanceof HotelListTabFragment) {
                hotelListTabFragment = (HotelListTabFragment) fragment;
            }
            if (fragment instanceof HotelDetailTabFragment) {
                hotelDetailTabFragment = (HotelDetailTabFragment) fragment;
            }
            if (fragment instanceof MyTripActivity_db_fragment) {
                myTripActivity_db_fragment = (MyTripActivity_db_fragment) fragment;
            } else {
                myTripActivity_db_fragment = null;
            }
            if (fragment instanceof MyProfileFragment) {
                myProfileFragment = (MyProfileFragment) fragment;
            }
            if (fragment instanceof MyBookmarksFragment) {
                bookmarksFragment = (MyBookmarksFragment) fragment;
            }
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            }
            if (fragment instanceof RedeedCoinsFragment) {
                redeedCoinsFragment = (RedeedCoinsFragment) fragment;
            }
            if (fragment instanceof WebPageFragment) {
                webPageFragment = (WebPageFragment) fragment;
            }
            if (fragment instanceof YoutubeWebPageFragment) {
                youtubeWebPageFragment = (YoutubeWebPageFragment) fragment;
            }
        } else {
            // A null fragment, as selectLayout passes for LOGOUT, HELP and other tags, only logs;
            // the keyboard is still hidden.
            Logr.e("Error in creating fragment");
        }
        hideSoftKeyboard();

    }

    /**
     * Most toolbar toggles also hide the currency icon, so it is visible only after an explicit
     * enableCurrenyChangeIcon that follows them.
     */
    public void disableBackButton() {
        if (toolbarBackButton != null) {
            toolbarBackButton.setVisibility(View.GONE);
        }
        disableCurrenyChangeIcon();
    }

    public void disableCurrenyChangeIcon() {
        currenyChangeIcon.setVisibility(View.GONE);
    }

    /**
     * Swaps the hamburger for a back arrow and locks the drawer closed. It does nothing when the
     * indicator is already off, so repeated calls change nothing. While the arrow shows, the home
     * button runs handleBackButton.
     */
    public void disableDrawer() {
        if (mDrawerToggle != null && mDrawerToggle.isDrawerIndicatorEnabled()) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.nav_back));
            lockDrawer();
        }

    }

    /**
     * Rebuilds the network service right after clearing the debug flag; resetDataStorageOnLogout
     * calls this on every logout.
     */
    public void disableNetworkDebug() {
        appContext.setNetworkDebugEnabled(false);
        ServiceGenerator.createNetworkService(context);
    }

    public void disableRightNavButton() {
        toolbarRightBtn.setVisibility(View.GONE);
        disableCurrenyChangeIcon();
    }

    public void disableRightNavListener() {
        rightNavListener = null;
    }

    public void disableTitleImage() {
        if (toolbarTitleImage != null)
            toolbarTitleImage.setVisibility(View.GONE);
        disableCurrenyChangeIcon();
    }

    public void enableBackButton() {
        if (toolbarBackButton != null) {
            toolbarBackButton.setVisibility(View.VISIBLE);
        }
        toolbarRightBtn.setVisibility(View.GONE);
        disableCurrenyChangeIcon();
    }

    public void enableCurrenyChangeIcon() {
        currenyChangeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the toggle from setupDrawerToggle; before the first setUpDrawer it does nothing.
     */
    public void enableDrawer() {
        if (mDrawerToggle != null) {
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            unlockDrawer();
        }
    }

    /**
     * Shows a plain text button on a transparent background and hides the right icon; the new
     * listener replaces any earlier one.
     */
    public void enableRightNavButton(String txt, BbOnClickListener rightNavListener, int textColor) {
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setText(txt);
        toolbarRightBtn.setTextColor(textColor);
        toolbarRightProgress.setVisibility(View.GONE);

        toolbarRightbtnLayout.setBackgroundResource(R.drawable.transparent_background);
        // getDimension returns pixels, and dividing by density converts back to sp at font scale
        // 1, the unit setTextSize(float) expects: 28 px at density 2.0 gives 14.
        int sizeInSP = (int) ((getResources().getDimension(R.dimen.text_size_14)) / getResources().getDisplayMetrics().density);
        toolbarRightBtn.setTextSize(sizeInSP);
        toolbarBackButton.setVisibility(View.GONE);
        this.rightNavListener = rightNavListener;
        disableCurrenyChangeIcon();

    }

    /**
     * textSize goes straight into setTextSize, so it is in sp.
     */
    public void enableRightNavTripsButton(String txt, int textSize, BbOnClickListener rightNavListener) {
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setText(txt);
        toolbarRightBtn.setTextColor(getResources().getColor(R.color.adaptive_text_color));
        if (userPreference.getIsUserLoggedIn()) {
            toolbarRightbtnLayout.setBackgroundResource(R.drawable.button_more_rounded_white_normal);
        } else {
            toolbarRightbtnLayout.setBackgroundResource(R.drawable.button_rounded_dark_gray_normal);
        }
        toolbarRightBtn.setTextSize(textSize);
        toolbarBackButton.setVisibility(View.GONE);
        this.rightNavListener = rightNavListener;
        disableCurrenyChangeIcon();
    }

    public void enableRightSwitch() {
        toolbarBackButton.setVisibility(View.GONE);
        toolbarRightBtn.setVisibility(View.GONE);
    }

    /**
     * Shows the logo in place of text: both title views are emptied and the right controls hidden.
     * The title listener is cleared even when the image view is missing.
     */
    public void enableTitleImage() {
        if (toolbarTitleImage != null) {
            toolbarTitleImage.setVisibility(View.VISIBLE);
            toolbarTitle.setText("");
            toolbarSpannableTextView.setText("");
            toolbarRightBtn.setVisibility(View.GONE);
            toolbarBackButton.setVisibility(View.GONE);
        }

        titleClickListener = null;
    }

    public Bundle getBundle() {
        return hotellListSate;
    }

    public CentralizedLoginRegisterForgotPasswordViewModel getCentralizedLoginRegisterForgotPasswordViewModel() {
        return centralizedLoginRegisterForgotPasswordViewModel;
    }

    public boolean getCompareListStatus() {
        return isCompareListPresent;
    }

    /**
     * Returns whatever fragment sits at position 1 of the manager's attached-fragment list,
     * whatever its type; the sibling getters below do the same, and the two trip helpers use
     * position 2. With fewer attached fragments the call throws IndexOutOfBoundsException.
     */
    public Fragment getFragment() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.getFragments().get(1);
    }

    public Fragment getFragmentLast() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.getFragments().get(1);
    }

    public Fragment getGuestAfterLoginFragment() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.getFragments().get(1);
    }


    public Fragment getGuestInfoFlowFragment() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.getFragments().get(1);
    }

    /**
     * Without a stored booking fragment, a new one is returned each time and is not kept;
     * setBookingFragment stores one.
     */
    public PreBookingFragment getHotelBookingFragment() {
        return hotelBookingFragment == null ? new PreBookingFragment() : hotelBookingFragment;
    }

    public HotelDetailTabFragment getHotelDetailTabFragment() {
        if (hotelDetailTabFragment == null) {
            hotelDetailTabFragment = new HotelDetailTabFragment();
        }
        return hotelDetailTabFragment;
    }

    /**
     * A new search always gets a new list fragment; otherwise the cached one is reused together
     * with its state.
     */
    public HotelListTabFragment getHotelListTabFragment(boolean isFromSearch) {
        if (hotelListTabFragment == null || isFromSearch) {
            hotelListTabFragment = new HotelListTabFragment();
        }
        return hotelListTabFragment;
    }

    public MapViewFragment getMapViewFragment() {
        if (mapViewFragment == null) {
            mapViewFragment = new MapViewFragment();
        }
        return mapViewFragment;
    }

    /**
     * Returns the first ImageButton among the toolbar's children. If none is found, child 0 is
     * cast, and the cast fails unless that child is an ImageButton.
     */
    public ImageButton getNavButtonView() {
        int position = 0;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                position = i;
                break;
            }
        }
        return (ImageButton) toolbar.getChildAt(position);
    }

    public Context getPrintContext() {
        return printContext == null ? this : printContext;
    }

    public Fragment getProfileFragment() {
        fragmentManager = getSupportFragmentManager();
        getSupportFragmentManager().beginTransaction();
        return fragmentManager.getFragments().get(1);
    }

    public RedeedCoinsFragment getRedeemCoinsFragment() {
        return redeedCoinsFragment;
    }

    public Boolean getSearchFromHome() {
        return isSearchFromHome;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CustomTextView getToolbarRightBtn() {
        return toolbarRightBtn;
    }

    public Fragment getTripHomeFragmentLast() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.getFragments().get(2);
    }

    public Fragment getTripsFragment() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.getFragments().get(1);
    }

    public Fragment getTripsFragmentAfterCreateTrip() {
        fragmentManager = getSupportFragmentManager();
        return fragmentManager.getFragments().get(2);
    }

    /**
     * Back handling for the hardware back key, the toolbar right icon and the home arrow. An open
     * tooltip consumes the press. Otherwise the current screen name from AppContext selects a
     * case. isBackButtonHandled stays true when the case did all the work, and is set false to
     * fall through to the generic step. That step pops once when more than one back-stack entry
     * exists and otherwise runs the double-press exit.
     */
    public void handleBackButton() {
        Logr.d("backbutton screen -" + new AppContext(this).getCurrentScreen());
        if (TargetTooltip.dismissTooltip()) return;
        this.hideSoftKeyboard();
        String screenName = new AppContext(this).getCurrentScreen();
        boolean isBackButtonHandled = true;
        boolean isMapViewToolbarSet = false;
        Bundle bundle = null;
        switch (screenName) {
            case "LOGIN":
                // Login and registration are removed directly; removeFragment decides where to
                // return.
                this.removeFragment(0);
                break;
            case "REGISTRATION":
                this.removeFragment(1);
                break;
            // Marks the login screen as current and lets the generic pop close the reset page.
            case "LOGIN_RESET_PASSWORD":
                this.resetMenuTag("LOGIN");
                new AppContext(this).setCurrentScreen(RequestCodes.SCREEN_LIST.LOGIN.name());
                isBackButtonHandled = false;
                break;
            case "LOGIN_FORGOT_PASSWORD":
                this.hotelDetailTabFragment.addBookingFragment(RequestCodes.CODE_OPEN_GUEST_FRAG, false, false, this.hotelBookingFragment.getArguments());
                break;
            // The web page may consume back for its own history; if it does not, handling
            // continues into the DEBUG case.
            case "WEBPAGE":
                if (webPageFragment != null && webPageFragment.onBackPressed()) {
                    break;
                }
                // falls through
            case "DEBUG":
                this.handleBackButtonClick();
                this.resetMenuTag("ABOUT US");
                this.enableDrawer();
                break;
            // These pop their own top entry or child entry without checking the stack count first.
            case "PROFILE":
            case "YOUTUBE_WEBPAGE":
                this.handleBackButtonClick();
                break;
            // Profile and upcoming trips return to home, which replaces the whole stack.
            case "MYPROFILE":
            case "MYBLACKBOOK_UPCOMING":
                this.fragmentTransaction(homeFragment, false, false);
                this.resetMenuTag("HOME");
                break;
            // The map detail restores the map toolbar and then runs the HOTEL_DETAIL steps;
            // isMapViewToolbarSet keeps those steps from overwriting it with the list toolbar.
            case "MAP_VIEW_DETAIL":
                if (hotelListTabFragment != null) {
                    hotelListTabFragment.setUpMapViewToolbar(new SearchContext(this));
                    isMapViewToolbarSet = true;
                }
                // falls through
            case "HOTEL_DETAIL":
                // Work flagged while the detail was open is applied to the list now: updateList
                // triggers a new search and a currency change reloads hotels. Each flag is cleared
                // once used.
                if (isUpdateList) {
                    if (hotelListTabFragment != null) {
                        hotelListTabFragment.updateDestination();
                        hotelListTabFragment.getHotelListFragment().onSearchClicked(true);
                        isUpdateList = false;
                    }
                }

                if (hotelListCurrenyUpdate) {
                    this.updateHotelListFragment();
                    hotelListCurrenyUpdate = false;
                }
                if (hotelListTabFragment != null && !isMapViewToolbarSet) {
                    hotelListTabFragment.searchListToolbarSetup(new SearchContext(this).getDestination());
                }
                // Records the list as the tab source and starts TransparentActivity; the generic
                // step then pops the detail entry.
                this.appContext.setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_LIST.name());
                startActivity(new Intent(this.getApplicationContext(), TransparentActivity.class));
                isBackButtonHandled = false;
                break;
            // Requires rightNavListener to be set, as the booking screen does through
            // enableRightNavButton; a null listener throws.
            case "HOTEL_BOOKING_2":
                rightNavListener.onClick();
                break;
            // A list opened from the trip home just pops back; otherwise it shares the about and
            // bonus handling below.
            case "HOTEL_LIST":
                if (hotelListTabFragment.getFromTripHome()) {
                    isBackButtonHandled = false;
                    break;
                }
                // falls through
            case "ABOUT":
            case "ABOUT_US":
            case "BBONUS":
                // Clears the stack, shows the cached home fragment on a kept stack, then marks
                // HOME in the menu.
                this.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                this.fragmentTransaction(homeFragment, true, false);
                this.resetMenuTag("HOME");
                break;
            case "MY_BOOKMARK":
                this.fragmentTransaction(homeFragment, false, false);
                this.resetMenuTag("HOME");
                // Leaving bookmarks also deletes every stored compare entry.
                CompareLocalDataSource compare = new CompareLocalDataSource(context);
                compare.deleteAllCompares();
                break;
            // The bookmark detail returns to the bookmark list, reusing the cached fragment when
            // there is one.
            case "BOOKMARK_VIEW":
                resetMenuTag("BOOKMARKS");
                if (bookmarksFragment == null) {
                    bookmarksFragment = new MyBookmarksFragment();
                }
                this.fragmentTransaction(bookmarksFragment, false, false);
                break;
            // On the trips screen, only the last entry triggers the exit check; with more entries
            // the press is consumed without further action.
            case "TRIPS_FRAGMENT":
                if (this.fragmentManager.getBackStackEntryCount() == 1) {
                    if (sTime < System.currentTimeMillis()) {
                        sTime = System.currentTimeMillis() + 2000;
                        Toast.makeText(this, getResources().getString(R.string.toast_exit_app_msg), Toast.LENGTH_SHORT).show();
                    } else {
                        this.finish();
                    }
                }
                break;
            // These screens reset the current screen to the trips fragment and let the generic
            // step pop.
            case "HOTEL_TRIPS_INFORMATION_FRAGMENT":
            case "FOREX_CURRENCY":
                appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT.name());
                isBackButtonHandled = false;
                break;
            case "TRIP_LIST":
                if (myTripActivity_db_fragment == null) {
                    isBackButtonHandled = false;
                }
                break;
            // The second coin-conversion step hands back to its fragment and returns to the first
            // conversion step's name.
            case "REDEEMCONINSSTEPTWO":
                if (redeedCoinsFragment != null) {
                    redeedCoinsFragment.onBackPressed();
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.BBONUS_CONVERT.name());
                } else {
                    isBackButtonHandled = false;
                }
                break;
            // Switches the list back to its first tab and returns at once, skipping the home
            // reference refresh below.
            case "MAP_VIEW_LIST":
                if (hotelListTabFragment != null) {
                    hotelListTabFragment.setCurrentTab(0);
                }
                return;
            // Compare and price-watch tabs go back to the first detail tab.
            case "DETAIL_COMPARE":
            case "PRICE_WATCH":
                if (hotelDetailTabFragment != null) {
                    Logr.d(" DETAIL_COMPARE @@@@@@@@@@@@");
                    hotelDetailTabFragment.setCurrentTab(0);
                } else {
                    isBackButtonHandled = false;
                }
                break;
            case "LIST_COMPARE":
                if (hotelListTabFragment != null) {
                    hotelListTabFragment.setCurrentTab(0);
                }
                if (hotelDetailTabFragment != null) {
                    hotelDetailTabFragment.setCurrentTab(0);
                }
                break;
            // When the back-to-hotel text is showing, the user leaves booking for the hotel.
            // Otherwise the guest-after fragment is shown again with the booking arguments and the
            // tabs hidden, which needs hotelBookingFragment.
            case "PAYMENTS":
                if (hotelDetailTabFragment != null) {
                    if (toolbarTextLeft.getVisibility() == View.VISIBLE) {
                        goBacktoHotel();
                    } else {
                        this.hotelDetailTabFragment.addBookingFragment(RequestCodes.CODE_OPEN_GUEST_AFTER_FRAG, false, false, this.hotelBookingFragment.getArguments());
                        this.hotelDetailTabFragment.getTabLayout().setVisibility(View.GONE);
                    }
                    break;
                }
                isBackButtonHandled = false;
                break;
            // Returns to the booking step with the booking fragment's saved arguments.
            case "GUEST_INFO":
                if (hotelDetailTabFragment != null) {
                    bundle = this.hotelBookingFragment.getArguments();
                    this.hotelDetailTabFragment.addBookingFragment(RequestCodes.CODE_OPEN_HOTEL_BOOKING, false, false, bundle);
                    break;
                }
                isBackButtonHandled = false;
                break;
            // Pops down to and including the hotel detail entry and returns to the trip
            // information screen, with trips selected in the menu.
            case "REBOOK":
                resetMenuTag(MY_PRIRILIN2);
                if (this.fragmentManager == null)
                    this.fragmentManager = getSupportFragmentManager();
                this.fragmentManager.popBackStackImmediate(HotelDetailTabFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                new AppContext(this).setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_TRIPS_INFORMATION_FRAGMENT.name());
                break;
            // While filters are open, back acts like the toolbar's done button.
            case "MORE_FILTERS":
                if (this.hotelListTabFragment != null)
                    this.hotelListTabFragment.toolbarDoneButtonClick();
                else
                    isBackButtonHandled = false;
                break;
            case "GUEST_INFO_LOGGED_IN":
                if (hotelDetailTabFragment != null) {
                    this.hotelDetailTabFragment.addBookingFragment(RequestCodes.CODE_OPEN_HOTEL_BOOKING, false, false, bundle);
                } else {
                    isBackButtonHandled = false;
                }
                break;
            // Same as PAYMENTS, but the non-hotel branch returns to saved cards.
            case "NEW_PAYMENTS":
                if (hotelDetailTabFragment != null) {
                    if (toolbarTextLeft.getVisibility() == View.VISIBLE) {
                        goBacktoHotel();
                    } else {
                        this.hotelDetailTabFragment.addBookingFragment(RequestCodes.CODE_OPEN_SAVED_CARDS, false, false, this.hotelBookingFragment.getArguments());
                        this.hotelDetailTabFragment.getTabLayout().setVisibility(View.GONE);
                    }
                    break;
                }
                isBackButtonHandled = false;
                break;
            // Editing the profile goes back to the profile screen name, then the generic pop runs.
            case "UPDATE_PROFILE_FRAGMENT":
                this.resetMenuTag("PROFILE");
                new AppContext(this).setCurrentScreen(RequestCodes.SCREEN_LIST.PROFILE.name());
                isBackButtonHandled = false;
                break;
            // Leaves the confirmation for the hotel detail. The booking fragment is removed and
            // forgotten, and the detail view is restored with its tabs. A pending currency change
            // forces a room reload with "1".
            case "BOOKING_CONFIRMATION":
                this.resetMenuTag("HOTEL_DETAIL");
                if (hotelDetailTabFragment != null) {
                    this.appContext.setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
                    getSupportFragmentManager().beginTransaction().remove(getHotelBookingFragment()).commit();
                    this.hotelBookingFragment = null;
                    this.hotelDetailTabFragment.showHotelDetailView(false);
                    this.hotelDetailTabFragment.setBookedHotel(false);
                    this.hotelDetailTabFragment.nsTablayout.setVisibility(View.VISIBLE);
                    Logr.d("setting current screen from nav");
                } else
                    isBackButtonHandled = false;
                if (hotelDetailsCurrenyUpdate) {
                    hotelDetailsCurrenyUpdate = false;
                    refreshHotelDetails("1");
                }
                break;
            default:
                isBackButtonHandled = false;
                break;
        }

        try {
            // Re-reads the first attached fragment as the home fragment after each back press; a
            // different type or an empty list throws, which is only logged, and the old reference
            // stays.
            homeFragment = (HomeFragment) fragmentManager.getFragments().get(0);
        } catch (Exception e) {
            Logr.e(e.toString());
        }
        if (isBackButtonHandled) return;
        if (this.fragmentManager != null && this.fragmentManager.getBackStackEntryCount() > 1) {
            this.handleBackButtonClick();
        } else {
            // On the first press sTime is in the past, so it is set two seconds ahead and the
            // toast shows. A press within those two seconds finishes the activity; a later press
            // shows the toast again.
            if (sTime < System.currentTimeMillis()) {
                sTime = System.currentTimeMillis() + 2000;
                Toast.makeText(this, getResources().getString(R.string.toast_exit_app_msg), Toast.LENGTH_SHORT).show();
            } else {
                this.finish();
            }
        }
    }

    /**
     * Needs at least one back-stack entry; with none, getBackStackEntryAt(-1) throws. When the
     * child stack of the matched fragment is empty, nothing is popped at all. The activity-level
     * pop is asynchronous, and an IllegalStateException from it is only logged.
     */
    private void handleBackButtonClick() {
        Logr.d("back button111");
        FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
        if (fragmentManager.findFragmentByTag(backStackEntry.getName()) != null) {
            // the top entry still has a fragment: pop its own child back stack
            FragmentManager childFragmentManager = fragmentManager.findFragmentByTag(backStackEntry.getName()).getChildFragmentManager();
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                childFragmentManager.popBackStack();
                Logr.d("MapHelper HotelListTabFragment onViewCreated chldback");
            }
        } else {
            try {
                fragmentManager.popBackStack();
                Logr.d("MapHelper HotelListTabFragment onViewCreated back " + backStackEntry);
            } catch (IllegalStateException e) {
                Logr.e("Exception at popbackstack :", e);
            }
        }
    }

    public void hideProgressDialog() {
        Logr.d("setting progressbar gone");
        if (progressDialog != null)
            progressDialog.dismissDialog();
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void hideToolBarRightProgress() {
        toolbarRightProgress.setVisibility(View.GONE);

    }

    /**
     * Undoes showRightProgress: turns off the drawer spinner and dismisses the invisible dialog.
     */
    public void hideTripProgress() {
        drawerItemAdapter.hideProgress();
        hideProgressDialog();
    }

    public boolean isBackToHotelShowing() {
        return toolbarTextLeft.getVisibility() == View.VISIBLE;

    }

    /**
     * Returns true once per app update. A fresh install has equal install and update times and
     * returns false. After an update the times differ: the first call stores the update time and
     * returns true, and later calls find it stored and return false until the next update changes
     * it.
     */
    public boolean isInstallFromUpdate(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            long updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            if (installed != updated) {
                if (userPreference.getlastUpdateTripSyncClearTime() != updated) {
                    userPreference.setlastUpdateTripSyncClearTime(updated);
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isProgressDialogShowing() {
        return progressDialog == null || progressDialog.isVisible();
    }

    /**
     * Shows the preferred symbol when coins are selected and the guest symbol otherwise, but only
     * when the trimmed symbol is at most one character, rendered through Html.fromHtml. Longer
     * symbols and a missing guest symbol fall back to "$": "€" shows itself, while "Rs" has two
     * characters and shows "$".
     */
    public void loadSymbol(Boolean isBBCoinSelected) {
        if (isBBCoinSelected) {
            if (this.userPreference.getUserPreferredCurrencySymbol().trim().length() <= 1) {
                currencySymbols.setText(Html.fromHtml(this.userPreference.getUserPreferredCurrencySymbol().trim()));
                return;
            }

        } else {
            if (this.userPreference != null && this.userPreference.getGuestPreferredCurrencySymbol() != null) {
                if (this.userPreference.getGuestPreferredCurrencySymbol().trim().length() <= 1) {
                    currencySymbols.setText(Html.fromHtml(this.userPreference.getGuestPreferredCurrencySymbol().trim()));
                    return;
                }
            }
        }
        currencySymbols.setText("$");

    }

    public void lockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Only the trips fragment held in the public field receives the result, and only once; the
     * field is cleared so a later result does not reach an old fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
            fragment = null;
        }
    }

    /**
     * The right text button requires rightNavListener, set by enableRightNavButton or
     * enableRightNavTripsButton; the title click is optional.
     */
    @OnClick({R.id.toolbar_title, R.id.toolbar_rightbtn_text, R.id.curreny_change_icon, R.id
            .toolbar_right_icon})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_rightbtn_text:
                Logr.d("right button clciked");
                rightNavListener.onClick();
                return;
            case R.id.toolbar_right_icon:
                Logr.d("right icon clciked");
                handleBackButton();
                return;
            case R.id.toolbar_title:
                Logr.d("title text clciked");
                if (titleClickListener != null)
                    titleClickListener.onClick();
                return;
            case R.id.curreny_change_icon:
                openCurrencyPicker();
                return;
        }
    }


    /**
     * Clears per-session state: the trip update and created-trip flags, location spoofing and mock
     * locations, the pre-login differential time and the static currency flag, which would
     * otherwise carry into the next activity instance.
     */
    @Override
    protected void onDestroy() {
        Logr.releaseLogr();
        userPreference.setTripUpdated(false);
        appContext.setCreatedTripsCheckStatus(false);
        new AppContext(this).setSpoofingEnabled(false);
        MockLocation.getInstance(this).removeMockLocations();
        PreLoginBgService.lastDifferentialTime = "";
        if (isCurrencyButtonClicked) {
            isCurrencyButtonClicked = false;
        }
        super.onDestroy();
    }


    /**
     * Back is always consumed here and routed to handleBackButton, so the default finish never
     * runs; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                handleBackButton();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * setIntent makes getIntent return the new intent, which onResume reads for notification
     * extras. The branches are tested in order, and the first true extra wins. Every branch except
     * the 401 one sets shouldRefresh, so onResume picks the screen again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().getBoolean("from_notifivation", false)) {
            shouldRefresh = true;
            fromNotification = true;
        } else if (intent.getExtras() != null && intent.getExtras().getBoolean("OUTSIDE_NOTIFICATION_CLICK")) {
            shouldRefresh = true;
            outSideNotificationClick = true;
        } else if (intent.getExtras() != null && intent.getExtras().getBoolean("FROM_NOTIFICATION_TO_HOTEL_DETAILS")) {
            shouldRefresh = true;
            fromNotificationToHotelDetails = true;
        } else if (intent.getExtras() != null && intent.getExtras().getBoolean("IS_NOT_FROM_TRIP_HOME")) {
            shouldRefresh = true;
            isNotFromHomeFragment = true;
            isFromTripHome = intent.getBooleanExtra("IS_FROM_TRIP_HOME", false);
            editedIndex = intent.getIntExtra("INDEX_OF_ACTIVE_ITEM", 0);
            indexOfActiveItem = intent.getIntExtra("INDEX_OF_ACTIVE_ITEM", 0);
            if (intent.getStringExtra("TRIP_ID") != null) {
                originalTripId = intent.getStringExtra("TRIP_ID");
            }
            isFromPostBooking = intent.getBooleanExtra("FROM_POST_BOOKING", false);
            if (isFromPostBooking) {
                originalCityId = intent.getStringExtra("CITY_ID");
                String savedListing = appContext.getTripCityListing();
                String savedParentListing = appContext.getParentListing();
                Gson gson = new Gson();
                // The anonymous TypeToken subclasses carry the full generic types, which Gson
                // needs to build lists of TripCity rather than lists of maps.
                Type typeListOne = new TypeToken<List<TripCity>>() {
                }.getType();
                Type typeListTwo = new TypeToken<ArrayList<ArrayList<TripCity>>>() {
                }.getType();
                tripCityList = gson.fromJson(savedListing, typeListOne);
                Logr.e("jsontriotripCityList=" + tripCityList);

                parentTripList = gson.fromJson(savedParentListing, typeListTwo);
                Logr.e("jsontrioparentTripList=" + parentTripList);
                editedIndexPostBook = intent.getIntExtra("EDITED_INDEX", 0);
            }
        } else if (intent.getExtras() != null && intent.getExtras().getBoolean("ERROR_CODE_401", false)) {
            // After 500 ms, errorCodeStatus makes the next onResume skip one token refresh, and
            // the user is logged out to the login screen.
            new Handler().postDelayed(() -> {
                errorCodeStatus = true;
                proceedWithLogoutOpenLoginFragment();
            }, 500);

        } else if (intent.getExtras() != null && !intent.getExtras().getBoolean("IS_NOT_FROM_TRIP_HOME")) {
            isNotFromHomeFragment = false;
            shouldRefresh = true;
        } else {
            shouldRefresh = true;
            super.onNewIntent(intent);
        }
    }

    /**
     * With the hamburger shown, the home button hides the keyboard and the toggle opens the
     * drawer; with the back arrow from disableDrawer, it runs handleBackButton. The toggle returns
     * true only while its indicator is enabled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerToggle.isDrawerIndicatorEnabled()) {
                hideSoftKeyboard();
            } else {
                handleBackButton();
            }
        }
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Stops the job manager started by backgroundTokenRefresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BbJobManager.stopJobManager();
    }


    /**
     * Handles the trip sync result. A 401 only removes the drawer progress and stops. Any other
     * code goes on to reload trips from the database. On success the returned trips are stored
     * first, the sync time is recorded as a UTC timestamp and the current user's queued changes
     * are dropped.
     */
    @Override
    public void onResponseReceived(Response<TripSyncResponse> response) {
        if (response.code() == 401) {
            if (fromDrawerClick) {
                hideTripProgress();
                mDrawerLayout.closeDrawer(mDrawerMain);
            }
        } else {
            if (response.isSuccessful()) {

                if (userPreference == null)
                    userPreference = new UserPreference(this);

                if (response.body().getMy_pririlin() != null) {
                    CheckTripsData checkTripsData = new CheckTripsData(this);
                    checkTripsData.setExistingTripsData(response.body().getMy_pririlin());
                }

                userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                setCurrentUserTripChangesToEmpty();
            }

            tripDBLoadingLogic(fromDrawerClick);

        }

    }

    /**
     * While shouldRefresh is set, the toolbar and drawer are rebuilt and the first screen is
     * chosen in order. An ordinary notification opens trips. An outside or hotel-detail
     * notification opens trips from intent extras. A trip-flow return opens trips. Otherwise a
     * login or tutorial request is honoured, and a logged-in user or a missing anonymous trip gets
     * HOME. The one-shot flags are cleared afterwards.
     */
    @Override
    protected void onResume() {

        super.onResume();
        Logr.d("fraghment onresume hotelsit 3- " + shouldRefresh);
        if (shouldRefresh) {
            setUpToolbar();
            setUpDrawer();
            if (!fromNotification) {
                if (!outSideNotificationClick && !fromNotificationToHotelDetails) {
                    if (isNotFromHomeFragment == true) {
                        if (!isFromTripHome) {
                            selectLayout(MY_PRIRILIN2);
                        } else {
                            selectLayout("MYBLACKBOOK");
                        }
                    } else if (openLoginScreen) {
                        selectLayout("REGISTER");
                        openLoginScreen = false;
                    } else if (openTutorialFlow) {
                        openTutorialFlow = false;
                        selectLayout("HOME");
                        callCreateTripLoggedOut();

                    } else if (userPreference.getIsUserLoggedIn() || !appContext.isAnonymousTripCreated()) {
                        selectLayout("HOME");
                    } else if (appContext.isAnonymousTripCreated() &&
                            !appContext.getAnonymousTripExpireDate().isEmpty() &&
                            DateUtils.formatStringToDate("yyyy-MM-dd", appContext.getAnonymousTripExpireDate())
                                    .getTime() > Constants.getSystemTimeMillis()) {
                        selectLayout("TRIPHOMETUTORIAL");
                    } else {
                        trashTripDBandupdateLayout(false);

                    }

                } else {
                    this.appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
                    if (userPreference.getIsUserLoggedIn()) {
                        // Builds the trips fragment straight from the notification extras instead
                        // of going through the trip sync path, replacing the whole stack.
                        indexOfActiveItem = getIntent().getIntExtra("INDEX_OF_ACTIVE_ITEM", 0);
                        parentTripList = (ArrayList<ArrayList<TripCity>>) getIntent().getSerializableExtra("PARENT_TRIP_LIST");
                        String cityId = getIntent().getStringExtra("CITY_ID");
                        Fragment fragment = new TripsFragment1();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("PLAN_ITINERARY", getIntent().getBooleanExtra("PLAN_ITINERARY", false));
                        bundle.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
                        bundle.putSerializable("PARENT_TRIP_LIST", parentTripList);
                        bundle.putSerializable("CITY_ID", cityId);

                        if (fromNotificationToHotelDetails) {
                            bundle.putBoolean("FROM_NOTIFICATION_TO_HOTEL_DETAILS", true);
                        }
                        fragment.setArguments(bundle);
                        fragmentTransaction(fragment, false, false);
                        resetMenuTag(MY_PRIRILIN2);
                    } else {
                        selectLayout("HOME");
                    }

                }
            } else {
                selectLayout(MY_PRIRILIN2);
            }
            shouldRefresh = false;
            fromNotification = false;
            outSideNotificationClick = false;
            fromNotificationToHotelDetails = false;

            try {

                // Re-initialises the logger with a callback that starts the bot animation on home;
                // a RuntimeException here is only logged.
                Logr.init(NavigationActivity.this, (upgradeInfo, isForced) ->
                        initBotAnimationOnHome());

                Logr.bind(NavigationActivity.class);

            } catch (RuntimeException e) {
                Logr.e("Runtime exception in ted permission ", e);
            }
        }
        // backgroundTokenRefresh runs on every resume, not only when refreshing, unless a 401
        // logout set errorCodeStatus.
        if (!errorCodeStatus)
            backgroundTokenRefresh();
        errorCodeStatus = false;

    }


    /**
     * Clearing after super discards the fragment and view state just saved, so a recreated
     * activity starts without restored fragments and onCreate's normal setup builds the screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Logr.e("counteyrcode" + Locale.getDefault().getCountry());
        if (isCancelClicked) {
            callCancelEmailSendDialog();
        }
        isCancelClicked = false;
    }

    /**
     * On a failed sync, the drawer progress is removed here only when online; when offline,
     * runGetCitiesInBackground closes it after loading. Either way, trips load from the local
     * database.
     */
    @Override
    public void onTripResponseError() {
        if (fromDrawerClick && NetworkUtils.isConnectionAvailable(context)) {
            hideTripProgress();
            mDrawerLayout.closeDrawer(mDrawerMain);
        }

        tripDBLoadingLogic(fromDrawerClick);

    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mDrawerMain);
    }

    public void openHome() {
        resetMenuTag("HOME");
        selectLayout("HOME");
    }

    /**
     * Opens home first, so homeFragment is cached when the picker is requested.
     */
    public void openHomeWithCurrencyDialog() {
        openHome();
        openCurrencyPicker();
    }


    /**
     * Shows the trips fragment for one trip. The index is editedIndex only when the edited trip
     * was found and the user came back from the trip flow or from post-booking while on trips or
     * hotel detail; otherwise it is indexOfActiveItem from createTripList. The edit state and
     * original trip id are cleared on each call. With no cities loaded, the no-trip dialog shows
     * instead.
     */
    public void performTripFragmentTransaction() {
        fragment = new TripsFragment1();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISFROMPOSTBOOKING", tempIsFromPostbooking);
        tempIsFromPostbooking = true;
        int finalIndex;
        if (isEdited) {
            if ((tag.equals(MY_PRIRILIN2) || tag.equals("HOTEL_DETAIL")) && isNotFromHomeFragment) {
                isNotFromHomeFragment = false;
                finalIndex = editedIndex;
            } else {
                if (tag.equals(MY_PRIRILIN2) && isFromPostBooking) {
                    isFromPostBooking = false;
                    finalIndex = editedIndex;
                } else {
                    finalIndex = indexOfActiveItem;
                }
            }
        } else {
            finalIndex = indexOfActiveItem;
        }

        bundle.putInt("INDEX_OF_ACTIVE_ITEM", finalIndex);
        originalTripId = "";
        isEdited = false;
        if (originalCityId != null && !originalCityId.isEmpty()) {
            bundle.putString("CITY_ID", originalCityId);
        }
        bundle.putSerializable("PARENT_TRIP_LIST", parentTripList);
        bundle.putBoolean("SHOWBOOKINGS", showAllBookings);
        fragment.setArguments(bundle);
        showAllBookings = false;
        if (tripCityList != null && !tripCityList.isEmpty()) {
            // The ongoing-trip notification is posted once, for editedIndex, when a post-booking
            // return asked for it.
            if (showNotificationForOngoingTrip) {
                showNotificationForOngoingTrip = false;
                try {
                    NotificationForOngoingTrip notificationForOngoingTrip = new NotificationForOngoingTrip(context, editedIndex, parentTripList);
                    notificationForOngoingTrip.notificationForOngoingTripHotel();
                } catch (Exception e) {
                    Logr.e("Exception" + e);
                }
            }
            // Setting lastTag makes a repeat menu click on trips only close the drawer.
            lastTag = MY_PRIRILIN2;
            new AppContext(this).setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
            fragmentTransaction(fragment, false, false);
        } else {
            noTripDataDialog();
        }
    }

    /**
     * Runs after the logout dialog is confirmed. Stored user data is wiped before setUpDrawer, so
     * the menu is rebuilt with logged-out items. The currency rate falls back to the guest
     * currency, home replaces the whole stack, crash reports switch to the device id and analytics
     * is reset. A failure is logged without detail and leaves the remaining steps undone.
     */
    public void proceedWithLogout() {
        try {
            resetDataStorageOnLogout();
            setUpDrawer();
            appContext.setChatLoginStatusChanged(true);
            Fragment mFragment = new HomeFragment();
            setUpToolbar();

            CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(this);
            currencyLocalDataSource.updateCurrencyRate(new UserPreference(this).getGuestPreferredCurrency());
            fragmentTransaction(mFragment, false, false);

            FirebaseCrashlytics.getInstance().setUserId(RootUtils.getDeviceId(context));
            FirebaseAnalyticsTrack.getInstance(this).reset();
            new AppToast(this).show(getString(R.string.logged_out), Toast.LENGTH_LONG, 1);
            if (homeFragment != null)
                homeFragment.cancelAllItineraryWorkManager();
        } catch (Exception ex) {
            Logr.d("proceedWithLogout: ");
        }
    }


    /**
     * Forced logout after a rejected login. Storage is wiped as in proceedWithLogout and the login
     * title and state are set. LoginFragment then replaces the whole stack through
     * deleteAllFragmentFromBackStack, so guest and payment fragments are removed as well.
     */
    public void proceedWithLogoutOpenLoginFragment() {
        resetDataStorageOnLogout();
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        this.enableDrawer();
        resetMenuTag("LOGIN");
        showToolbarTitle(getString(R.string.nav_login));
        this.disableRightNavButton();
        this.hideTripProgress();
        mDrawerLayout.closeDrawer(mDrawerMain);
        appContext.setOpenLoginFragmentStatus(true);
        appContext.setChatLoginStatusChanged(true);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
        LoginFragment loginFragment = new LoginFragment();
        CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(this);
        currencyLocalDataSource.updateCurrencyRate(new UserPreference(this).getGuestPreferredCurrency());
        this.deleteAllFragmentFromBackStack(loginFragment, false, false);
        FirebaseCrashlytics.getInstance().setUserId(RootUtils.getDeviceId(context));
        FirebaseAnalyticsTrack.getInstance(this).reset();
        new AppToast(this).show(getString(R.string.logged_out), Toast.LENGTH_LONG, 1);
        if (homeFragment != null)
            homeFragment.cancelAllItineraryWorkManager();
    }

    public void refreshHotelDetailTabFragment(int requestCode, boolean fromHotelBooking, boolean fromGuestFlow, Bundle bundle) {
        hotelDetailTabFragment.addBookingFragment(requestCode, fromHotelBooking, fromGuestFlow, bundle);
    }

    /**
     * Reloads the rooms; the value "1" also forces a full refresh. Does nothing without a cached
     * detail fragment.
     */
    public void refreshHotelDetails(String room) {
        if (hotelDetailTabFragment != null) {
            hotelDetailTabFragment.refreshRoomsList(room);
            if (room.equals("1")) {
                hotelDetailTabFragment.forceRefresh();
            }

        }
    }

    public void refreshNav() {
        if (drawerItemAdapter != null)
            drawerItemAdapter.notifyDataSetChanged();
    }

    //Hotel Detail Page
    public void removeAllFragmentsUntil(String tag) {
        // The argument is not read. Pops every entry down to and including the one named after
        // HotelDetailTabFragment, then shows a new detail fragment with the old arguments on the
        // kept stack, focused on the rooms section. Without a cached fragment or arguments, only
        // the pop happens.
        fragmentManager.popBackStackImmediate(HotelDetailTabFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (hotelDetailTabFragment != null) {
            Bundle bundle = hotelDetailTabFragment.getArguments();
            if (bundle != null) {
                hotelDetailTabFragment = new HotelDetailTabFragment();
                hotelDetailTabFragment.setArguments(bundle);
                fragmentTransaction(hotelDetailTabFragment, true, false);
                hotelDetailTabFragment.moveFocusToRooms();
                hotelDetailTabFragment.showHotelDetailView(true);
            }
        }

    }


    public void removeBookmarkFragment() {
        bookmarksFragment = null;
    }

    /**
     * screenId 0 removes LoginFragment and 1 removes RegisterFragment, each looked up by its
     * class-name tag; other ids or a missing fragment do nothing. When opened from the guest flow
     * it returns to guest details, from the booking screen it returns to booking, and otherwise to
     * the hotel detail view. Every path needs hotelDetailTabFragment.
     */
    public void removeFragment(int screenId) {
        Fragment fragment = null;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        switch (screenId) {
            case 0:
                fragment = getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
                break;
            case 1:
                fragment = getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getSimpleName());
                break;
        }

        if (fragment != null) {
            boolean shouldShowHotel = false;
            if (screenId == 0) {
                shouldShowHotel = ((LoginFragment) fragment).isFromGuestFlow();
            } else {
                shouldShowHotel = ((RegisterFragment) fragment).isFromGuestFlow();
            }

            if (shouldShowHotel) {
                fragmentTransaction.remove(fragment).commit();
                hotelDetailTabFragment.addBookingFragment(RequestCodes.CODE_OPEN_GUEST_FRAG, false,
                        false, fragment.getArguments());
                hotelDetailTabFragment.getTabLayout().setVisibility(View.GONE);

            } else {
                boolean shouldShowBookingFragment;
                if (screenId == 0) {
                    shouldShowBookingFragment = ((LoginFragment) fragment).getFromBookingScreen();
                } else {
                    shouldShowBookingFragment = ((RegisterFragment) fragment).getFromBookingScreen();
                }

                if (shouldShowBookingFragment) {
                    fragmentTransaction.remove(fragment).commit();
                    hotelDetailTabFragment.addBookingFragment(RequestCodes.CODE_OPEN_HOTEL_BOOKING, true,
                            false, null);
                    hotelDetailTabFragment.getTabLayout().setVisibility(View.VISIBLE);

                } else {
                    fragmentTransaction.remove(fragment).commit();
                    hotelDetailTabFragment.getTabLayout().setVisibility(View.VISIBLE);
                    hotelDetailTabFragment.showHotelDetailView(false);
                    new AppContext(this).setCurrentScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
                }
            }
        }

    }

    /**
     * Used by the payments toolbar, whose back-to-hotel text takes the arrow's place.
     */
    public void removeToolbarNavigationLeftArrow() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * Clears everything tied to the user: booking actions, the stored user, saved trips, weather,
     * hotel results and details, anonymous trip flags, the last sync time and network debug mode.
     * It then starts the itinerary, city, meeting and attachment deletion chain and rebuilds the
     * drawer.
     */
    public void resetDataStorageOnLogout() {
        new BookingActionsHandler(this).cancelAllActions();
        new UserPreference(this).resetUser();
        new UserPreference(this).setIsGeofenceSet(false);

        // clear saved mbb data
        MyPririlinLocalDataSource myPririlinLocalDataSource = new MyPririlinLocalDataSource(this);
        myPririlinLocalDataSource.deleteAllHotels();
        CurrentWeatherLocalDataSource currentWeatherLocalDataSource = new CurrentWeatherLocalDataSource(this);
        currentWeatherLocalDataSource.deleteWeatherData();

        // clear saved forecast weather
        WeatherLocalDataSource weatherLocalDataSource = new WeatherLocalDataSource(this);
        weatherLocalDataSource.deleteWeatherData();
        appContext.setIAmTravelling(true);
        appContext.setAnonymousTripCreated(false);
        appContext.setAnonymousTripExpireDate("");
        isGuest = false;
        userPreference.setTripLastSynced("");
        HotelNetworkDataSource hotelNetworkDataSource = new HotelNetworkDataSource(this);
        hotelNetworkDataSource.deleteAllHotels();
        hotelNetworkDataSource.deleteAllHotelsDetail();
        disableNetworkDebug();
        // The deletion callbacks chain on. Cities follow only a successful itinerary delete, while
        // meetings and attachments follow the city delete whether it succeeds or fails.
        callAttractionItineraryDeleteDB();
        setUpDrawer();

    }

    private void callAttractionItineraryDeleteDB() {

        callItinearayDeleteDB();
    }

    /**
     * Making both equal tells the drawer close listener that the selection is already shown.
     */
    public void resetMenuTag(String screenName) {
        tag = screenName;
        lastTag = screenName;
    }

    public void saveInstanceStae(Bundle destroyOptionMenuBundle) {
        hotellListSate = destroyOptionMenuBundle;
    }

    /**
     * Maps a tag to a screen. Tags for another activity, a dialog, the logged-out trip flow or
     * MYBLACKBOOK leave fragment null, and fragmentTransaction then only logs. Unknown tags show
     * ConnectFragment. Every fragment shown here replaces the whole stack.
     */
    public void selectLayout(String tag) {
        Fragment fragment = null;
        switch (tag) {
            case "MYBLACKBOOK_LOGGEDOUT":
                callCreateTripLoggedOut();
                break;
            case "MYBLACKBOOK":
            case "PRIRILIN":
                break;
            // The trips tag picks its path from the current screen. A map-cluster no-data screen
            // goes home, and an edit-trip return shows the stored trips. A profile return shows
            // all bookings and opens the trip list. Otherwise trips are synced first.
            case MY_PRIRILIN2:
                showAllBookings = false;
                if (appContext == null) {
                    appContext = new AppContext(this);
                }
                if (appContext.getCurrentScreen().equals(RequestCodes.SCREEN_LIST.FROM_MAPCLUSTER_PLACES_ITINERARY_NOTRIPDATA.name())) {
                    this.resetMenuTag("HOME");
                    selectLayout("HOME");
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
                } else if (appContext.getCurrentScreen().equals(RequestCodes.SCREEN_LIST.FROM_EDIT_TRIP_ONE_DATA.name())) {
                    getCities();
                    performTripFragmentTransaction();
                } else if (appContext.getCurrentScreen().equals(RequestCodes.SCREEN_LIST.MYPROFILE.name())) {
                    showAllBookings = true;
                    getCities();
                    performTripFragmentTransaction();
                    openTripActivityDB();
                } else {
                    updateTripSyncData(false);
                }
                break;
            case "HELP":
                Intent intent = new Intent(this, FAQActivity.class).
                        putExtra("screen_type", RequestCodes.SCREEN_LIST.HELP.name());
                startActivity(intent);
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;
            case "COVID CHECKER":
                startActivity(new Intent(this, CovidCheckerActivity.class));
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;
            case "LOGOUT":
                logoutBehaviour();
                break;
            case "HOME":
                fragment = new HomeFragment();
                isSearchFromHome = true;
                setUpToolbar();
                enableDrawer();
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;

            case "BOOKMARKS":
                fragment = new MyBookmarksFragment();
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;
            case "REGISTER":
                fragment = new RegisterFragment();
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;
            case "LOGIN":
                fragment = new LoginFragment();
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;

            case "DEBUG":
                fragment = new AboutFragment();
                break;
            case "ABOUT US":
                fragment = new AboutUsFragment();
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;
            case "USER":
                fragment = MyProfileFragment.newInstance();
                break;
            case "BBONUS":
                // A logged-in user gets the profile instead of the bonus page.
                user = userPreference.getUser();
                fragment = user == null ? new BBonusFragment() : MyProfileFragment.newInstance();
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.nav_menu_home_open.toString(), new Bundle());
                break;
            case "TRIPHOMETUTORIAL":
                if (appContext == null) {
                    appContext = new AppContext(this);
                }
                getCities();
                performTripFragmentTransaction();
                // The local tag is switched to MY_PRIRILIN2, so the generic transaction at the
                // end is skipped; performTripFragmentTransaction has already shown the screen.
                tag = MY_PRIRILIN2;
                break;
            default:
                fragment = new ConnectFragment();
                break;
        }

        // Only tags that replace the main screen hide the currency icon.
        if (!tag.equals("LOGOUT") && !tag.equals("HELP") && !tag.equals("COVID CHECKER") && !tag.equals("MYBLACKBOOK_LOGGEDOUT")) {
            disableCurrenyChangeIcon();
        }

        // MY_PRIRILIN2 handles its own transactions. For other tags a null fragment, as with
        // LOGOUT or HELP, only logs an error in fragmentTransaction.
        if (!tag.equals(MY_PRIRILIN2)) {
            lastTag = tag;
            // Help, the COVID checker and the logged-out trip flow keep the current screen name,
            // since the main screen stays beneath them.
            if (!tag.equalsIgnoreCase("help") && !tag.equalsIgnoreCase("COVID CHECKER") && !tag.equalsIgnoreCase("MYBLACKBOOK_LOGGEDOUT"))
                new AppContext(this).setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
            fragmentTransaction(fragment, false, false);
        }
    }


    public void setBookingFragment(PreBookingFragment preBookingFragment) {
        this.hotelBookingFragment = preBookingFragment;
    }

    public void setCompareListStatus(boolean isCompareListAvailble) {
        this.isCompareListPresent = isCompareListAvailble;
    }

    public void setSearchFromHome(Boolean isSearchFromHome) {
        this.isSearchFromHome = isSearchFromHome;
    }

    public void setToolbarOverLay(int visibility) {
        // The drawer is locked while the overlay shows.
        if (visibility == View.VISIBLE) {
            lockDrawer();
        } else {
            unlockDrawer();
        }
        toolbarOverlay.setVisibility(visibility);
    }

    /**
     * checkUserStatus must build drawerItem first. A new adapter and toggle are created on each
     * call, so the menu matches the current login state. setUpDrawerWithOutToggle does the same
     * but keeps the existing toggle.
     */
    public void setUpDrawer() {
        checkUserStatus();
        drawerItemAdapter = null;
        drawerItemAdapter = new DrawerItemAdapter(this, R.layout.list_view_item_row, drawerItem, sideMenuClickCallBack);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        mDrawerList.setAdapter(drawerItemAdapter);
        mDrawerList.setLayoutManager(linearLayoutManager);
        setupDrawerToggle();

    }


    public void setUpDrawerWithOutToggle() {
        checkUserStatus();
        drawerItemAdapter = null;
        drawerItemAdapter = new DrawerItemAdapter(this, R.layout.list_view_item_row, drawerItem, sideMenuClickCallBack);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        mDrawerList.setAdapter(drawerItemAdapter);
        mDrawerList.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each call creates a new toggle, and setDrawerListener replaces the previous one. Opening the
     * drawer hides the keyboard and redraws the items until the profile image is reported loaded.
     * Tablets get a custom hamburger drawable.
     */
    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                Logr.d("onDrawerClosed tags -" + tag + " =" + lastTag);
                // The layout is switched only after the drawer has fully closed, and only when the
                // chosen tag differs from the last one. MY_PRIRILIN2 is excluded because it is
                // handled in the click callback.
                if (tag.equals(lastTag) || tag.equals(MY_PRIRILIN2))
                    Logr.d("Same item clicked on navdrawer -" + tag + " =" + lastTag);
                else {
                    selectLayout(tag);
                }
                // The side-menu click is logged on every close, including repeat selections.
                FirebaseAnalyticsTrack.getInstance(NavigationActivity.this).logEvent("Side_Menu_Click", tag);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                hideSoftKeyboard();
                if (!new AppContext(NavigationActivity.this).isProfileImageLoaded() && drawerItemAdapter != null) {
                    drawerItemAdapter.notifyDataSetChanged();
                }

            }

        };
        mDrawerToggle.syncState();

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        boolean isTablet = CentralizedCheckTablet.INSTANCE.ifTabletorNot(context);
        if (isTablet) {
            HamburgerDrawableForTenInch drawerArrorDrawable = new HamburgerDrawableForTenInch(context);
            mDrawerToggle.setDrawerArrowDrawable(drawerArrorDrawable);
        }

    }

    /**
     * Created lazily and shown only when not already visible, so repeated calls do not stack
     * dialogs; hideProgressDialog dismisses it.
     */
    public void showProgressDialog(String message) {
        Logr.d("setting progressbar visible");
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        if (!progressDialog.isVisible()) {
            progressDialog.showDialogWithText(message);
        }
    }

    /**
     * Shows a spinner in the drawer plus an invisible dialog; hideTripProgress undoes both.
     * Requires drawerItemAdapter, which setUpDrawer creates.
     */
    public void showRightProgress() {
        drawerItemAdapter.showProgress();
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(this);
        progressDialog.showInvisibleDialog();
    }

    public void showToolBarRightProgress() {
        toolbarRightProgress.setVisibility(View.VISIBLE);

    }

    /**
     * value is not read. Small screens and low-density displays get the shorter hotel-tab label.
     * Both the text and the icon lead back to the hotel, and setUpToolbar hides them again.
     */
    public void showToolbarForPayments(String value) {
        removeToolbarNavigationLeftArrow();
        int checkTablet = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int density = context.getResources().getDisplayMetrics().densityDpi;
        if (checkTablet == Configuration.SCREENLAYOUT_SIZE_SMALL || density == DisplayMetrics.DENSITY_LOW) {
            toolbarTextLeft.setText(R.string.string_hotel_tab);
        } else {
            toolbarTextLeft.setText(R.string.back_to_hotel);
        }

        toolbarTextLeft.setVisibility(View.VISIBLE);
        toolbarLeftIcon.setVisibility(View.VISIBLE);
        toolbarTextLeft.setOnClickListener(view -> goBacktoHotel());
        toolbarLeftIcon.setOnClickListener(view -> goBacktoHotel());

    }

    /**
     * The two title views are used one at a time: the trips title string gets the styled spannable
     * view, any other value the plain view, and the unused view is emptied. setUpToolbar runs
     * first, which clears the title listener.
     */
    public void showToolbarTitle(String value) {
        setUpToolbar();
        toolbarTitleImage.setVisibility(View.GONE);

        if (value.equalsIgnoreCase(context.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING))) {
            toolbarSpannableTextView.setText(PririLinSpannable.setStyleFormyPririLinAllHelvatica(context, context.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING)));
            toolbarTitle.setText("");

        } else {
            toolbarTitle.setText(value);
            toolbarSpannableTextView.setText("");
        }
        toolbarRightProgress.setVisibility(View.GONE);

    }

    public void titleClickListener(BbOnClickListener bbOnClickListener) {
        titleClickListener = bbOnClickListener;
    }


    /**
     * Removes the expired anonymous trip: cities are deleted with empty callbacks, the anonymous
     * flags are cleared and HOME is shown. On first launch the bot animation is posted, so it runs
     * after this call returns, by which time selectLayout has cached the home fragment.
     */
    public void trashTripDBandupdateLayout(boolean isFirstLaunch) {
        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);

        tripCitiesLocalDataSource.deleteAllTripCities(new TripCitiesDataSource.DeleteTripCitiesCallback() {
            @Override
            public void onCitiesDeleted() {
            }

            @Override
            public void error() {
            }
        });
        appContext.setAnonymousTripCreated(false);
        appContext.setAnonymousTripExpireDate("");
        selectLayout("HOME");
        if (isFirstLaunch) {
            appContext.setFirstTime(true);
            new Handler().post(this::initBotAnimationOnHome);
        }
    }

    /**
     * Errors from the animation are only logged.
     */
    private void initBotAnimationOnHome() {
        try {

            if (homeFragment != null) {
                homeFragment.startBotAnimation();
            }
        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
    }

    public void unlockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * May be called from any thread; it posts to the UI thread and passes the differences to every
     * attached HomeFragment. Before the first fragment transaction fragmentManager is null, and
     * nothing happens.
     */
    public void updateDifferences(List<Difference> differences) {
        runOnUiThread(() -> {
            if (fragmentManager == null)
                return;

            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null && !fragmentList.isEmpty())
                for (Fragment fragment1 : fragmentList) {
                    if (fragment1 instanceof HomeFragment) {
                        HomeFragment homeFragment = (HomeFragment) fragment1;
                        homeFragment.updateDifferenceLayout(differences);
                    }
                }

        });
    }


    /**
     * Records a currency change. The list reloads on the next back press from HOTEL_DETAIL and the
     * detail on the next back press from BOOKING_CONFIRMATION; the stored pre-booking flag informs
     * that screen separately.
     */
    public void updateHotelListAndHotelDetailsFragment() {
        hotelListCurrenyUpdate = true;
        hotelDetailsCurrenyUpdate = true;
        prebookingCurrenyUpdate = false;
        appContext.setPreBookingConfirmCurrecnyChange(true);
    }

    public void updateHotelListFragment() {
        hotelListTabFragment.updateHotels();
    }

    public void updateList() {
        isUpdateList = true;
    }

    public void updateMapFragment() {
        hotelListTabFragment.updateMapHotels();
    }

    public void updateMapTab(boolean status) {
        if (hotelListTabFragment != null)
            hotelListTabFragment.handleMapViewTab(status);
    }

    /**
     * Order matters: the detail fragment is rebuilt first, then updateList sets the flag that
     * handleBackButton's HOTEL_DETAIL case consumes to re-run the search before leaving the
     * detail.
     */
    public void updateSearchResults() {
        removeAllFragmentsUntil("");
        enableDrawer();
        updateList();
        handleBackButton();
    }


    /**
     * Rebuilds the items for the current login state without replacing the adapter or the toggle.
     */
    public void updateSideMenuList() {
        checkUserStatus();
        drawerItemAdapter.updateDataList(drawerItem);
    }

    /**
     * Blanking the last sync time after an update lets initDataRecovery, later in onCreate, reload
     * trips from the saved login data.
     */
    private void checkAndResetTripSync() {
        if (userPreference.getIsUserLoggedIn() && isInstallFromUpdate(context)) {
            Logr.i("Reset Trip Sync : Executed");
            userPreference.setTripLastSynced("");
        }
    }

    /**
     * Picks three parallel resource arrays: titles, icons and tags. Logged-out users get the
     * default set, and logged-in users get one of two sets depending on developer mode. The item
     * count follows the titles array, so the tags array must be at least as long, and a missing
     * icon gives resource id -1.
     */
    private void checkUserStatus() {
        boolean isLoggedIn = new UserPreference(this).getLogin();

        int mNavigationItems = R.array.navigation_drawer_items_array;
        int mNavigatonImagesArray = R.array.navigation_drawer_images_array;
        int mNavigatonTagsArrray = R.array.navigation_drawer_loggedout_tags;

        if (isLoggedIn) {
            if (appContext.getDeveloperMode()) {
                mNavigationItems = R.array.navigation_drawer_loggedin_devmode;
                mNavigatonTagsArrray = R.array.navigation_drawer_loggedin_tags;
                mNavigatonImagesArray = R.array.navigation_drawer_logged_images;
            } else {
                mNavigationItems = R.array.navigation_drawer_user_loggedin;
                mNavigatonTagsArrray = R.array.navigation_drawer_loggedin_without_trip_tags;
                mNavigatonImagesArray = R.array.navigation_drawer_logged_without_trip_images;
            }
        }

        setNavigationItems(mNavigationItems, mNavigatonImagesArray, mNavigatonTagsArrray);
        final int drawerItemsCount = this.mNavigationDrawerItemTitles.length;
        drawerItem = new NavDrawerModel[drawerItemsCount];

        for (int i = 0; i < drawerItemsCount; i++) {
            drawerItem[i] = new NavDrawerModel(mNavigationDrawerImages.getResourceId(i, -1), mNavigationDrawerItemTitles[i], navigationDrawerTags[i]);
        }
    }

    /**
     * Prefers currentIndex, then pastIndex, then futureIndex, each counting only when
     * non-negative. (-1, 0, 2) returns 2, (-1, 3, -1) returns 3, and three -1 values return -1.
     */
    private int calculateIndexToBePassed(int currentIndex, int futureIndex, int pastIndex) {
        return currentIndex >= 0 ? currentIndex : (pastIndex >= 0 ? pastIndex : futureIndex);
    }

    private void callItinearayDeleteDB() {
        ItineraryLocalDataSource itinerary = new ItineraryLocalDataSource(context);
        itinerary.deleteItineraryDB(new ItineraryDataSource.DeleteItineraryCallback() {
            @Override
            public void onItineraryDeleted() {
                callCitiesDeleteDB();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Replaces the shared data source field with a new instance before deleting.
     */
    private void callCitiesDeleteDB() {
        tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        tripCitiesLocalDataSource.deleteAllTripCities(new TripCitiesDataSource.DeleteTripCitiesCallback() {
            @Override
            public void onCitiesDeleted() {
                callDeleteMeetingData();
                callDeleteAttachmentData();
            }

            @Override
            public void error() {
                callDeleteMeetingData();
                callDeleteAttachmentData();
            }

        });
    }

    /**
     * Deletes the attachment records, then enqueues work to delete the attachment files.
     */
    private void callDeleteAttachmentData() {
        AttachmentLocalDataSource attachmentLocalDataSource = new AttachmentLocalDataSource(this);
        attachmentLocalDataSource.deleteAllAttachments();
        DeleteAllFilesWorkManager.enqueueWork(this);
    }

    private void callDeleteMeetingData() {
        MeetingPlacesLocalDataSource meetingPlacesLocalDataSource = new MeetingPlacesLocalDataSource(
                this);
        meetingPlacesLocalDataSource.deleteMeetingDB();
    }

    private void callCreateTripLoggedOut() {
        CreateTripsLoggedOut.Companion.callCreateTripLoggedOut(this);

    }

    /**
     * Only records launch flags for onResume. Unlike onNewIntent, a trip-flow return sets
     * editedIndex here but leaves indexOfActiveItem to createTripList, and it copies TRIP_ID even
     * when it is absent.
     */
    private void getData() {

        if (getIntent().getExtras() != null) {
            fromNotification = getIntent().getBooleanExtra("from_notifivation", false);
            isNotFromHomeFragment = getIntent().getBooleanExtra("IS_NOT_FROM_TRIP_HOME", false);
            outSideNotificationClick = getIntent().getBooleanExtra("OUTSIDE_NOTIFICATION_CLICK", false);
            fromNotificationToHotelDetails = getIntent().getBooleanExtra("FROM_NOTIFICATION_TO_HOTEL_DETAILS", false);
            openLoginScreen = getIntent().getBooleanExtra("OPEN_LOGIN_SCREEN", false);
            openTutorialFlow = getIntent().getBooleanExtra("OPEN_TUTORIAL_TRIP_FLOW", false);

            if (isNotFromHomeFragment == true) {
                editedIndex = getIntent().getIntExtra("INDEX_OF_ACTIVE_ITEM", 0);

                originalTripId = getIntent().getStringExtra("TRIP_ID");
                isFromPostBooking = getIntent().getBooleanExtra("FROM_POST_BOOKING", false);
                if (isFromPostBooking) {
                    originalCityId = getIntent().getStringExtra("CITY_ID");
                }
            }
        }
    }

    /**
     * Loads all trip cities. On success they are grouped and ranked by createTripList; when none
     * exist the list becomes empty, which performTripFragmentTransaction answers with the no-trip
     * dialog.
     */
    private void getCities() {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(this);
        }
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                tripCityList = tripCities;
                createTripList(tripCityList);
            }

            @Override
            public void onDataNotAvailable() {
                tripCityList = new ArrayList<>();
            }
        });
    }


    /**
     * Queued trip changes are stored as one JSON object keyed by user email, each value an array
     * of actions. Only the current user's array is sent, or an empty array when nothing is queued.
     * Unparsable JSON skips the call and loads trips from the database. A stored user with an
     * email is required.
     */
    private void callTripsSyncAPI() {
        String changes = userPreference.getTripChangesList();
        JSONArray actions = null;

        try {
            TripSyncService tripSyncService = new TripSyncService(this, this);
            if (changes == null || changes.isEmpty()) {
                actions = new JSONArray();
            } else {
                JSONObject infoData = new JSONObject(changes);
                String userName = userPreference.getUser().getEmail();
                if (infoData.has(userName)) {
                    actions = infoData.getJSONArray(userName);
                } else {
                    actions = new JSONArray();
                }
            }
            tripSyncService.callTripSyncApi(actions);
        } catch (JSONException e) {
            Logr.e("error while fetching trip changes json in login fragment");
            tripDBLoadingLogic(fromDrawerClick);
        }
    }

    /**
     * The argument is not read; runGetCitiesInBackground uses the fromDrawerClick field instead.
     */
    private void tripDBLoadingLogic(boolean fromDrawerClick) {
        runGetCitiesInBackground();
    }

    /**
     * After a successful sync, only the current user's queue is removed and the rest is written
     * back, so other users' queues stay. When the user has no entry, nothing is written.
     */
    private void setCurrentUserTripChangesToEmpty() {

        JSONObject infoData = fetchTripChangesJson();
        if (userPreference == null)
            userPreference = new UserPreference(this);

        String userName = userPreference.getUser().getEmail();

        if (infoData.has(userName)) {
            infoData.remove(userName);
            userPreference.setTripChangesList(infoData + "");
        }
    }

    /**
     * Never returns null: a missing, empty or malformed value gives an empty object.
     */
    private JSONObject fetchTripChangesJson() {
        if (userPreference == null)
            userPreference = new UserPreference(this);
        String tripChanges = userPreference.getTripChangesList();

        JSONObject toReturn = null;
        try {
            if (tripChanges != null && !tripChanges.isEmpty())
                toReturn = new JSONObject(tripChanges);
            else
                toReturn = new JSONObject();
        } catch (JSONException e) {
            toReturn = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }

        return toReturn;
    }


    /**
     * Expects at least one city, since it reads index 0. Consecutive cities with the same trip id
     * form one group, sorted by TripCity's natural order as it grows, and a trip id that reappears
     * after another one starts a new group: ids A, A, B, A give [A, A], [B], [A].
     */
    private void createTripList(List<TripCity> tripCityList) {

        String cityName = tripCityList.get(0).getTripId();
        parentTripList = new ArrayList<>();

        ArrayList<TripCity> childTripList = new ArrayList<>();
        childTripList.add(tripCityList.get(0));
        parentTripList.add(0, childTripList);

        int j = 0;
        for (int i = 1; i < tripCityList.size(); i++) {
            if (cityName.equals(tripCityList.get(i).getTripId())) {
                childTripList = parentTripList.get(j);
                childTripList.add(tripCityList.get(i));
                parentTripList.set(j, childTripList);
                Collections.sort(parentTripList.get(j));
            } else {
                j++;
                cityName = tripCityList.get(i).getTripId();
                childTripList = new ArrayList<>();
                childTripList.add(tripCityList.get(i));
                parentTripList.add(j, childTripList);
            }
        }
        int currentIndex = -1;
        int futureIndex = -1;
        int pastIndex = -1;
        // For each group, the first city gives the trip dates and the last city's auto-suggest id
        // gives the time-zone lookup; a match on originalTripId marks that group as edited.
        for (int i = 0; i < parentTripList.size(); i++) {
            if (originalTripId.equals(parentTripList.get(i).get(0).getTripId())) {
                editedIndex = i;
                isEdited = true;
            }
            int position = parentTripList.get(i).size() - 1;
            String cityId = parentTripList.get(i).get(position).getCityAutoSuggestId();
            Date startDate = DateUtils.formatStringToDate("yyyy-MM-dd", parentTripList.get(i).get(0).getTripStartDate());
            Date endDate = DateUtils.formatStringToDate("yyyy-MM-dd", parentTripList.get(i).get(0).getTripEndDate());
            Calendar cal = Calendar.getInstance();
            final long startDateMillis = DateUtils.convertToDateAtZeroDb(cal, startDate.getTime());
            cal.clear();
            final long finalEndDateMillis = DateUtils.convertToDateAtZeroDb(cal, endDate.getTime());
            cal.clear();
            final long currentDateMillis = DateUtils.convertToDateAtZeroDb(cal, new Date(Constants.getSystemTimeMillis()).getTime());

            // Defaults for the lookup are the local time minus the raw offset and a zone of 0; if
            // the callback has not run when they are read below, these defaults stay.
            final long[] timeInMills = {Constants.getSystemTimeMillis()};
            timeInMills[0] = timeInMills[0] - (TimeZone.getDefault().getRawOffset());
            final long[] timeZone = {0};

            TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
            timeZoneRepository.getTimeZone(cityId, (utcTimeInMills, cityTimeZone) -> {
                timeInMills[0] = utcTimeInMills[0];
                timeZone[0] = cityTimeZone[0];
            });
            // The reference date is the looked-up city time when the city's zone value exceeds the
            // device's raw offset, and otherwise today at local midnight.
            final long finalUTCDateMills = DateUtils.convertToDateAtZeroDb(cal, ((TimeZone.getDefault().getRawOffset()) <
                    timeZone[0] ? timeInMills[0] : currentDateMillis));
            // A trip that started by today and ends on or after the reference date sets
            // currentIndex, and the last such trip wins. A trip that ended before the reference
            // date sets futureIndex, only for the first one found. A trip not yet started sets
            // pastIndex to the last one.
            if (currentDateMillis >= startDateMillis &&
                    finalUTCDateMills <= finalEndDateMillis) {

                currentIndex = i;
            } else {
                if (finalUTCDateMills > finalEndDateMillis) {
                    if (futureIndex < 0)
                        futureIndex = i;
                } else
                    pastIndex = i;
            }
        }
        indexOfActiveItem = calculateIndexToBePassed(currentIndex, futureIndex, pastIndex);
    }

    /**
     * Leaves payment for the hotel: drops the cached detail for the stored hotel id, saves the
     * current booking id as the payment-error room, rebuilds the detail and unlocks the drawer. A
     * stored booking is required.
     */
    private void goBacktoHotel() {
        new HotelDetailLocalDataSource(this).deleteHotelDetails(userPreference.getHotelId());
        String id = new UserPreference(this).getBooking().getId();
        new SearchContext(this).setPaymentErrorRoomId(id);
        removeAllFragmentsUntil("");
        enableDrawer();

    }

    /**
     * Deletes each entry in the Pririlin folder on external storage; File.delete fails on
     * non-empty subfolders, which stay. list() returns null for an unreadable folder, and the
     * resulting NullPointerException is only logged.
     */
    private void deleteAllPdfs() {
        try {
            File privateRootDir = new File(Environment.getExternalStorageDirectory().toString() + "/Pririlin");
            if (privateRootDir.exists() && privateRootDir.isDirectory()) {
                String[] children = privateRootDir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(privateRootDir, children[i]).delete();
                }
            }
        } catch (NullPointerException ex) {
            Logr.e("Error in deleting file ", ex);
        }
    }

    /**
     * Cannot be cancelled by tapping outside. Both buttons move the menu selection back: when the
     * trips entry was the last one, to the entry remembered in mbbClickTag before it. Yes also
     * opens CreateTrips.
     */
    private void noTripDataDialog() {
        CentralizedMaterialDialog
                .getMaterialDialog(this)
                .content(R.string.no_trip_found, Constants.MYBLACKBOOK_STRING)
                .cancelable(false)
                .positiveText(R.string.yes_txt)
                .negativeText(R.string.no_txt)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .onNegative((dialog, which) -> {
                    resetMenuTag(lastTag.equalsIgnoreCase(MY_PRIRILIN2) ? mbbClickTag : lastTag);
                    dialog.dismiss();
                })
                .onPositive((dialog, which) -> {
                    if (lastTag.equalsIgnoreCase(MY_PRIRILIN2)) {
                        resetMenuTag(mbbClickTag);
                    }
                    startActivity(new Intent(context, CreateTrips.class));

                })
                .show();
    }

    /**
     * Logs out only after confirmation; the dismiss button does nothing else.
     */
    private void logoutBehaviour() {
        CentralizedMaterialDialog
                .getMaterialDialog(this)
                .title(R.string.log_out)
                .content(R.string.confirm_logout_content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.dismiss)
                .positiveColorRes(R.color.error_on_dark)
                .negativeColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.navigation_menu_text_color)
                .onPositive((dialog, which) -> proceedWithLogout())
                .show();
    }

    /**
     * Runs when a logged-in user has never synced, or had the sync time blanked after an update,
     * and saved login data exists; trips are restored from that JSON through the view model
     * instead of waiting for a sync.
     */
    private void initDataRecovery() {
        Logr.i("Widget Loading : I am called 332 NavigationActivity");
        if (userPreference.getLogin() && userPreference.getTripLastSynced().equalsIgnoreCase("") && userPreference.getLoggedInUserData() != null && !userPreference.getLoggedInUserData().equalsIgnoreCase("")) {
            Logr.i("Widget Loading : I am called 334 NavigationActivity");
            Gson gson = new Gson();
            LoginResponse.MyPririLin data = gson.fromJson(userPreference.getLoggedInUserData(), LoginResponse.MyPririLin.class);
            centralizedLoginRegisterForgotPasswordViewModel.asyncLoadingTripData(data, userPreference.getUser(), new CheckTripsData(this), "", this, userPreference);
        }
    }



    /**
     * All three repositories share one API interface. ViewModelProviders scopes the view model to
     * this activity, so it survives configuration changes and the factory is used only when none
     * exists yet. A login failure it posts logs the user out to the login screen while the
     * activity is at least started.
     */
    private void setViewModel() {
        apiInterfaceKotlin = RetrofitService.INSTANCE.createService(APIInterfaceKotlin.class, context);
        loginNetworkRepository = new LoginNetworkRepository(apiInterfaceKotlin);
        registerNetworkRepository = new RegisterNetworkRepository(apiInterfaceKotlin);
        forgotPasswordNetworkRepository = new ForgotPasswordNetworkRepository(apiInterfaceKotlin);

        CentralizedLoginRegsiterForgotPasswordViewModelFactory factory = new CentralizedLoginRegsiterForgotPasswordViewModelFactory(
                loginNetworkRepository, registerNetworkRepository, forgotPasswordNetworkRepository
        );
        centralizedLoginRegisterForgotPasswordViewModel = ViewModelProviders.of(this, factory)
                .get(CentralizedLoginRegisterForgotPasswordViewModel.class);


        centralizedLoginRegisterForgotPasswordViewModel.getLoginFailedMutableData().observe(this, data -> {
            proceedWithLogoutOpenLoginFragment();
        });


    }


    /**
     * Entry point to the trips screen. A post-booking return skips the sync and shows the edited
     * trip with the ongoing-trip notification. A drawer click shows progress and checks the access
     * token. A missing or expired token runs an explicit background login first, whose result logs
     * out on 401, syncs on success or loads local trips otherwise. A live token, or a call not
     * from the drawer, syncs directly.
     */
    private void updateTripSyncData(boolean fromDrawerClick) {
        if (isFromPostBooking) {
            isFromPostBooking = false;
            showNotificationForOngoingTrip = true;
            isEdited = true;
            editedIndex = editedIndexPostBook;
            editedIndexPostBook = 0;
            tempIsFromPostbooking = true;
            performTripFragmentTransaction();
        } else {
            if (userPreference == null)
                userPreference = new UserPreference(this);

            this.fromDrawerClick = fromDrawerClick;
            if (this.fromDrawerClick) {
                showRightProgress();

                User user = userPreference.getUser();
                String accessExpirationTime = null;
                if (user != null && user.getTimeOut() != null) {
                    accessExpirationTime = user.getTimeOut();
                }
                if (appContext == null) {
                    appContext = new AppContext(context);
                }
                appContext.isExplicitLogin();
                if (accessExpirationTime == null || DateUtils.isPast(accessExpirationTime)) {
                    ExplicitLoginCallBack explicitLoginCallBack = object -> {
                        String result = (String) object[0];
                        if (appContext == null) {
                            appContext = new AppContext(context);
                        }
                        String apiFailure = appContext.getForceLoginFailureCode();
                        if (appContext.isExplicitLogin() && apiFailure != null && !apiFailure.isEmpty()) {

                        }
                        if (result.equals(context.getString(R.string.error_401))) {
                            if (fromDrawerClick) {
                                hideTripProgress();
                                mDrawerLayout.closeDrawer(mDrawerMain);
                            }
                            proceedWithLogoutOpenLoginFragment();
                        } else if (result.equals(context.getString(R.string.success_txt))) {
                            callTripsSyncAPI();
                        } else {
                            tripDBLoadingLogic(fromDrawerClick);
                        }
                    };
                    ExplictLoginBgService explictLoginBgService = new ExplictLoginBgService(context, explicitLoginCallBack);
                    explictLoginBgService.getDeviceData();
                    explictLoginBgService.callLoginService(centralizedLoginRegisterForgotPasswordViewModel,
                            new CheckTripsData(NavigationActivity.this),
                            NavigationActivity.this, userPreference, RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name());
                } else {
                    callTripsSyncAPI();
                }
            } else {
                callTripsSyncAPI();
            }


        }


    }

    /**
     * Loads cities on a new single-thread executor, then 300 ms later on the main thread shows the
     * trips fragment. A menu click also shows all bookings and, when trips exist, opens the trip
     * list on top. The profile's bookings spinner is hidden, and the drawer progress is removed
     * when the call started from the drawer.
     */
    private void runGetCitiesInBackground() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Logr.e("PostBookingScreen NAVparentTripList=" + parentTripList);
            Logr.e("PostBookingScreen NAVisFromPostBooking=" + isFromPostBooking);
            Logr.e("PostBookingScreen editedIndex=" + editedIndex);
            Logr.e("PostBookingScreen editedIndexPostBook=" + editedIndexPostBook);
            getCities();
            // continue on the UI thread once the cities are loaded
            handler.postDelayed(() -> {

                try {
                    if (myProfileFragment != null && myProfileFragment.bookingsProgressBar != null) {
                        myProfileFragment.bookingsProgressBar.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    Logr.e("Exception : ", ex);
                }
                if (!isFromMenuClick) {
                    performTripFragmentTransaction();
                } else {
                    showAllBookings = true;
                    performTripFragmentTransaction();

                    if (tripCityList != null && !tripCityList.isEmpty()) {
                        openTripActivityDB();
                    }

                }
                isFromMenuClick = false;
                if (fromDrawerClick) {
                    hideTripProgress();
                    mDrawerLayout.closeDrawer(mDrawerMain);
                }
            }, 300);
        });
    }

    /**
     * Uses the same replace logic as fragmentTransaction with a shared-element transition prepared
     * first, but it neither caches the fragment nor sets isFragmentTransactionSuccess. sharedView
     * must not be null.
     */
    public void animatedFragmentTransaction(
                                            Fragment fragment,
                                            boolean shouldAddToStack,
                                            View currentActivityView,
                                            View targetView,
                                            View sharedView
                                            ) {
        if (fragment != null) {
            String tag = fragment.getClass().getSimpleName();
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            FragmentTransitionLauncher.with(sharedView.getContext()).from
                    (currentActivityView, targetView).prepare(fragment);

            try {
                if (!shouldAddToStack) {
                    fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    tag = null;// REMVOVED FROM BACKSTACK SO STORING NULL IN  BACKSTACK (PROBABLY)
                }
                fragmentTransaction.replace(R.id.content_frame, fragment)
                        .addToBackStack(tag).commit();
                fragmentManager.executePendingTransactions();

            } catch (Exception ex) {
                Logr.e("Exception !:" + ex);
            }
            hideSoftKeyboard();
        }
    }

    /**
     * The static flag lets only the first click through until it is cleared, so repeated taps do
     * not open the picker again.
     */
    private void openCurrencyPicker() {
        if (!isCurrencyButtonClicked) {
            isCurrencyButtonClicked = true;
            if (homeFragment != null) {
                homeFragment.openCurrenciesPicker();
            }
        }

    }

    /**
     * Pushed onto the kept stack above the trips fragment, so back returns to it.
     */
    private void openTripActivityDB() {
        Fragment fragment = new MyTripActivity_db_fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        bundle.putSerializable("PARENT_TRIP_LIST", parentTripList);
        fragment.setArguments(bundle);
        fragmentTransaction(fragment, true, false);
    }

    /**
     * The obtained TypedArray is kept in a field and read by checkUserStatus.
     */
    private void setNavigationItems(int navigationItems, int navigatonImagesArray, int navigatonTagsArrray) {
        mNavigationDrawerItemTitles = getResources().getStringArray(navigationItems);
        mNavigationDrawerImages = getResources().obtainTypedArray(navigatonImagesArray);
        navigationDrawerTags = getResources().getStringArray(navigatonTagsArrray);
    }

    /**
     * Re-applies the toolbar as the action bar, hides the payments back-to-hotel controls, shows
     * the up indicator and hides the default title. The logo shows only when not returning from
     * the trip flow, and the title listener is always cleared.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        toolbarTextLeft.setVisibility(View.GONE);
        toolbarLeftIcon.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (!isNotFromHomeFragment)
            enableTitleImage();
        titleClickListener = null;
    }

    /**
     * Informational dialog with a single button that dismisses it.
     */
    private void callCancelEmailSendDialog() {
        CentralizedMaterialDialog.getMaterialDialog(this)
                .content(R.string.cancel_email_send)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative((dialog, action) -> {
                    dialog.dismiss();
                })
                .show();
    }


}
