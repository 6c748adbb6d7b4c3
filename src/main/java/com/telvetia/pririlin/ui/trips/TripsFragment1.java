/*
 * Runs the home screen of one trip picked from a list of trips. Each trip is a list of cities.
 * onCreate reads the trip list, the active trip index and the entry flags from the arguments, and
 * onCreateView and onViewCreated bind the views and build the header, the city tabs, the image
 * pager, the action list and the countdown. Weather for all cities of the trip is fetched through
 * an activity-scoped view model. When that finishes, the selected city's climate is loaded through
 * a per-city callback. Most methods read and write the shared fields tripCityList,
 * indexOfActiveItem, selectedCityPos and tripCity, and tripCity must stay the city at
 * selectedCityPos of the active trip. A user who is not logged in first sees a tutorial of
 * overlays, tooltips and bot animations that leads into the login or register dialogs. Their
 * results arrive as LiveData events.
 */
package com.telvetia.pririlin.ui.trips;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Bind;
import com.airbnb.lottie.LottieAnimationView;
import com.solrodex.fliptimerviewlibrary.CountDownClock;
import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.attractionformap.AttractionMapLocalDataSource;
import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.services.WeatherAllAPICall;
import com.telvetia.pririlin.ui.common.animation.DelayAnimation;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.dialog.ForgotPasswordDialog;
import com.telvetia.pririlin.ui.dialog.LoginDialog;
import com.telvetia.pririlin.ui.dialog.RegisterDialog;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.adapter.TripActionListAdapter;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import nl.dionsegijn.konfetti.KonfettiView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.ClimateBgServices;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.google.gson.Gson;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import java.text.ParseException;
import retrofit2.Response;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import com.telvetia.pririlin.data.local.currencycountry.CurrencyCountryDataSource;
import com.telvetia.pririlin.data.local.currencycountry.CurrencyCountryLocalDataSource;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_PROPERTY_NAME;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.services.webservices.AttractionForMapBgServices;
import com.telvetia.pririlin.utils.ConvertNumerials;
import java.text.DateFormat;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.telvetia.pririlin.interfaces.ForgotPasswordCallBack;
import com.telvetia.pririlin.interfaces.RegisterDialogCallBack;
import com.telvetia.pririlin.ui.home.YoutubeWebPageFragment;
import com.google.gson.reflect.TypeToken;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import android.util.TypedValue;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.trips.attractions.AttractionScreen;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.config.RequestCodes;
import android.content.IntentFilter;
import android.os.SystemClock;
import com.telvetia.pririlin.calendar.SmartDateCalendarSelection;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.ui.navigation.FAQActivity;
import com.telvetia.pririlin.ui.trips.meetings.MeetingListActivity;
import java.util.Calendar;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.model.trips.AnimatedClimateResponse;
import com.telvetia.pririlin.utils.ColorFilterUtils;
import com.telvetia.pririlin.utils.CustomTypefaceSpan;
import java.io.InputStream;
import android.view.Gravity;
import android.view.ViewGroup;
import androidx.lifecycle.ViewModelProvider;
import com.telvetia.pririlin.ui.common.dialogtoast.DelayTargetToolTip;
import com.telvetia.pririlin.utils.CentralizedMediaPlayer;
import android.animation.AnimatorInflater;
import android.view.animation.TranslateAnimation;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import android.animation.Animator;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.telvetia.pririlin.ui.common.animation.GlowAnimation;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.ui.trips.mapItinearyattractions.MapItineraryAttractionClusterActivity;
import com.telvetia.pririlin.utils.animations.tripfragmentanimation.fragment.FragmentTransition;

/**
 * Has no state of its own beyond fields. All data comes from the arguments bundle, the preference
 * wrappers and results of launched screens. The lifecycle order onCreate, onCreateView,
 * onViewCreated, onStart, onResume matters, because each step reads fields set by an earlier one.
 */
public class TripsFragment1 extends Fragment {

    String TAG = "TripsFragment1";

    @Bind(R.id.tf_destination_name)
    CustomTextView destinationName;
    @Bind(R.id.tf_temp)
    CustomTextView tempfield;

    @Bind(R.id.bot_cardView)
    CardView botCardView;
    @Bind(R.id.bot_cardView_empty)
    CardView botCardViewEmpty;
    @Bind(R.id.card_action_list)
    CardView cardActionList;
    @Bind(R.id.actionListOverlay)
    LinearLayout actionListOverlay;
    @Bind(R.id.include_bot_layout)
    LinearLayout include_bot_layout_insidee;

    @Bind(R.id.action_list)
    RecyclerView actionList;

    @Bind(R.id.trips_image_pager)
    ViewPager tripImagePager;

    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;

    @Bind(R.id.trip_bg_image)
    ImageView tripImage;

    @Bind(R.id.layout_main)
    LinearLayout layoutMain;

    @Bind(R.id.tf_destination_time)
    CustomTextView destinationTime;

    @Bind(R.id.itinerary_button)
    LinearLayout itineraryButton;

    @Bind(R.id.booking_details_layout)
    LinearLayout bookingDetailsLayout;

    @Bind(R.id.itinerary_button_layout)
    LinearLayout itineraryButtonLayout;
    @Bind(R.id.itinerary_button_layout2)
    LinearLayout itineraryButtonLayout2;
    @Bind(R.id.map_itinerary_button_layout)
    LinearLayout mapItineraryButtonLayout;
    @Bind(R.id.timer_view)
    LinearLayout timerView;
    @Bind(R.id.night_count)
    TextView nightCount;
    @Bind(R.id.check_in_out_dates)
    TextView checkInOutDates;
    /**
     * Tutorial popup. The text currently on letsButton decides what a tap does next in onClick.
     */
    @Bind(R.id.check_it_out_dialog)
    ConstraintLayout checkItOutDialog;

    @Bind(R.id.overlay1)
    ImageView overlay1;
    @Bind(R.id.overlay2)
    ImageView overlay2;
    @Bind(R.id.overlay3)
    RelativeLayout overlay3;
    @Bind(R.id.relative_layout_container)
    RelativeLayout relativeLayout;
    @Bind(R.id.tv_your_trip)
    CustomTextView tvYourTrip;

    /**
     * Bot menu. performBbotCarviewClick opens and closes it, and the close and item listeners set
     * in onCreateView call back into onCircleMenuClosed and onCircleMenuItemClicked.
     */
    @Bind(R.id.circleMenu)
    CircleMenu circleMenu;
    @Bind(R.id.months_view)
    LinearLayout monthsView;
    /**
     * Flip clock for the trip countdown or count-up. onDestroyView sets it to null, which is why
     * the timer listeners check it before use.
     */
    @Bind(R.id.countdown_view)
    CountDownClock mCountdown;
    @Bind(R.id.tv_ongoing_month)
    CustomTextView tvOngoingMonth;
    @Bind(R.id.tv_ongoing_one)
    CustomTextView tvOngoingFirstNumber;
    @Bind(R.id.tv_ongoing_two)
    CustomTextView tvOngoingSecondNumber;
    @Bind(R.id.destination_id)
    TextView destinationId;
    @Bind(R.id.booking_ref_id)
    TextView bookingRefId;

    @Bind(R.id.bot_icon_mask)
    ImageView botIconMask;
    @Bind(R.id.bot_icon)
    ImageView botIcon;
    @Bind(R.id.bot_icon_move)
    ImageView botIconMove;

    @Bind(R.id.fab)
    ImageView botImage;
    @Bind(R.id.fab_mask)
    ImageView botImageMask;
    @Bind(R.id.fabLeft)
    ImageView botImageLeft;
    @Bind(R.id.fabLeft_mask)
    ImageView botImageLeftMask;
    @Bind(R.id.dialog_overlay)
    ImageView dialogBackgroundOverLay;
    @Bind(R.id.animation_icons_bbook)
    ImageView animationIconsBBook;

    @Bind(R.id.how_do_i_parent)
    RelativeLayout ivHowDoI;

    @Bind(R.id.got_it_dialog)
    RelativeLayout gotItParentLayout;
    @Bind(R.id.lets_button)
    Button letsButton;
    @Bind(R.id.lets_text)
    TextView letsText;

    @Bind(R.id.email)
    TextView emailDialogTxt;

    @Bind(R.id.heading)
    TextView popUpHeading;
    @Bind(R.id.sub_heading)
    TextView subHeading;
    @Bind(R.id.sub_sub_heading)
    TextView subSubHeading;

    @Bind(R.id.climate_layout)
    LinearLayout climateLayout;

    @Bind(R.id.puffLottie)
    LottieAnimationView puffLottieView;

    @Bind(R.id.puffLottieLeft)
    LottieAnimationView puffLottieViewLeft;

    @Bind(R.id.konfettiView)
    KonfettiView konfettiView;

    @Bind(R.id.empty_bookings)
    FrameLayout emptyBookings;

    /**
     * One of three full-screen shades shown with showFullOverlay while the bot menu is open. A tap
     * on any of them is handled in onClick.
     */
    @Bind(R.id.bbot_overlay1)
    ImageView bbotOverlay1;

    @Bind(R.id.bbot_overlay2)
    ImageView bbotOverlay2;


    @Bind(R.id.bbot_overlay3)
    ImageView bbotOverlay3;

    /**
     * Shows the climate icon as an SVG from the app assets through a small HTML page. setData
     * installs a touch listener that consumes every event.
     */
    @Bind(R.id.web_view)
    WebView webView;

    /**
     * Same value as the literal 131 used as the target request code for the all-trips fragment and
     * handled in onActivityResult.
     */
    private static final int HOTELINFOREQUESTCODE = 131;

    /**
     * Popup tooltips for the tutorial, used only when the activity is not in multi-window mode.
     */
    private SimpleTooltip hotelTooltip, attractionTooltip, meetingsTooltip, bbotToolTip, itineraryTooltip;

    /**
     * Split-screen versions of the tutorial tooltips. They are looked up from mView on first use
     * in setupTooltip and showToolTipForBbot.
     */
    private ImageView hotelArrow, attractionArrow, botArrow, itineraryArrow;

    private TextView hotelToolTipTv, attractionToolTipTv, botToolTipTv, itineraryToolTipTv;

    /**
     * Container for the split-screen tooltips. It stays null until setupTooltip runs in
     * split-screen mode, and dismissTooltipForHotelAttractionItinerary checks that null to know
     * whether the views exist.
     */
    private ConstraintLayout custom_tooltip_split;

    private View mView;


    private CustomProgressDialog progressDialog;

    private UserPreference userPreference;
    private Context context;
    private AppContext appContext;
    private SearchContext searchContext;
    private NavigationActivity rootActivity;
    private ScrollView scrollView;
    private RegisterDialog registerDialog;
    private LoginDialog loginDialog;
    private ForgotPasswordDialog forgotPasswordDialog;
    private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;

    /**
     * Destination timezone offset in seconds, taken from the last weather response.
     * setDestinationTime adds it to the current time, and each countdown minute tick reuses it. A
     * tab change resets it to 0 until new weather arrives.
     */
    private int timeStamp;
    private Intent intent;

    //Offline implementation section starts
    private ItineraryModule itineraryModule;
    /**
     * Created lazily by getItineraryDataSource, so every caller shares one instance.
     */
    private ItineraryLocalDataSource itineraryLocalDataSource;

    // Adapter Section
    private TripActionListAdapter tripActionListAdapter;
    /**
     * The three callbacks are built in callBack() from onCreate before any service receives them,
     * and onDestroy sets them to null.
     */
    private RecylerViewClickCallBack recylerViewClickCallBack;
    private ClimateCallBack climateCallBack;
    private AttractionForMapCallBack attractionForMapCallBack;

    /**
     * Both flags come from the arguments. Each is cleared after its one-time action in
     * onViewCreated or onCreateView.
     */
    private boolean fromNotificationToHotelDetails, isFromHome;

    //Global Variables
    public int selectedCityPosFromHotelInfo;
    /**
     * Set from outside together with selectedCityPosFromHotelInfo. onResume then selects that tab
     * once and clears the flag.
     */
    public boolean fromHotelInfo = false;
    /**
     * Holds the last weather condition code, or 1000 or 1001 when the no-data icon was shown.
     * getIconCodeForTesting exposes it.
     */
    private int iconCodeForTesting = 0;
    /**
     * Index of the selected city tab inside the active trip. It is written by tab selection, by
     * activity results and by onResume.
     */
    private int selectedCityPos;
    /**
     * Trip index as first received in the arguments. Later updates change indexOfActiveItem, but
     * this value is what is handed back to the all-trips list after a trip is removed.
     */
    private int initialActiveIndex;

    // Arrays
    private int[] icon;
    /**
     * Together with icon, actiontext, backgroundColor and the two visibility arrays, this forms a
     * set of parallel arrays of 15 entries each, read by the same index in notifyDataSet.
     */
    private int[] textColor;
    private int[] backgroundColor;
    private String[] actiontext;
    private boolean[] pastBookingVisibility;
    private boolean[] upcomingBookingVisibility;
    /**
     * Maps each city's autosuggest id to an icon name. It is refilled with "no_icon_c" or
     * "no_icon_f" placeholders before every batch weather fetch and passed to the climate detail
     * screen.
     */
    private HashMap<String, String> climateDrawableIcons;

    //Strings
    private String action, climateIconForTest;

    // Integers
    private int fabForCordinateX = 0, fabForCordinateY = 0, fabLeftForCordinateX = 0, fabLeftForCordinateY = 0;
    /**
     * Screen coordinates in pixels captured by getXYCordinates. The tutorial translate animations
     * use the differences between them as movement distances.
     */
    private int botIconMoveX = 0, botIconMoveY = 0;
    private int lottieViewX = 0, lottieViewY = 0;
    /**
     * Screen this fragment was reached from, read in onViewCreated. setAnimation slides the panels
     * in only when it equals HOME_SCREEN.
     */
    private String NAVIGATION_PATH = "";
    //Miscellanous
    private TripCity tripCity;
    /**
     * Outer index is the trip and inner index is the city. Only the entry at indexOfActiveItem is
     * shown, and it may be replaced by the filtered list from
     * createListCheckStatusForFailedBooking.
     */
    private ArrayList<ArrayList<TripCity>> tripCityList;
    /**
     * Shallow clone of the trip list taken in getData. After a login or register, the weather
     * completion reads the first trip of this list rather than the active one.
     */
    private ArrayList<ArrayList<TripCity>> registerLogintripCityList;
    /**
     * Either "upcomingBookings" or "pastBookings". notifyDataSet uses it to choose the visibility
     * array, and a 1007 result sets it.
     */
    public String bookingType = "upcomingBookings";
    public int scrolledPostionY = -1;
    private TabLayout.OnTabSelectedListener cityTabLayoutSelectedListener;
    /**
     * tripCityName mirrors tripCity's name and is refreshed on every tab change. tripCurrency is
     * filled by getTripCurrency just before the currency screen opens.
     */
    private String tripCityName = "", tripCurrency;
    public int indexOfActiveItem = 0; //Current Active Item
    /**
     * When true, onStart shows the cancel-email dialog once and then resets it.
     */
    private boolean isCancelClicked = false;

    /**
     * Unique id of the city to preselect. It comes from the CITY_ID argument or from the stored
     * trip list in updateListAfterDeletion.
     */
    private String originalcityId = "";

    /**
     * These static fields are shared by every instance of the fragment. setData overwrites the
     * three currency values from the user's preferences.
     */
    private static String CURRENCY_INDICATOR = "$";
    private static String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;

    private static Boolean ZERO_DECIMALS = false;
    /**
     * Static on/off state of the bot menu toggle, so it outlives a single view. onCreateView
     * resets it to false.
     */
    private static Boolean isbotCardCheck = false;
    /**
     * -1 means no city is preselected, and initTabView then starts at tab 0.
     */
    private int citySelectedPosition = -1;
    private String tripName = "";
    /**
     * These three containers are final and filled in place by ItineraryModule on the executor
     * thread. The two TreeMaps keep their keys sorted. DeleteTripUtils receives the same
     * instances.
     */
    private final ArrayList<ItineraryModel> itineraryList = new ArrayList<>();
    private final TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap = new TreeMap<>();
    private final TreeMap<String, ArrayList<ItineraryModel>> cityItineraryMap = new TreeMap<>();
    /**
     * The active trip's city list before filtering, set by updatethetripCityList and scanned by
     * the duplicate checks.
     */
    private ArrayList<TripCity> defaultlist = new ArrayList<>();
    /**
     * Unfiltered copy of the trip list. Edit, hotel info and login success read it, because
     * tripCityList's active entry may have had cities removed.
     */
    private ArrayList<ArrayList<TripCity>> originalTripCityList;
    /**
     * Outputs of the failed-booking filter. updatethetripCityList recreates all three before each
     * run.
     */
    private ArrayList<TripCity> selectedCity = new ArrayList<>();
    private ArrayList<TripCity> duplicateCity = new ArrayList<>();
    private HashSet<TripCity> presentorNotCity = new HashSet<>();
    private ArrayList<AttractionResponse.PointOfInterest> pointOfInterestsArrayList;
    private ArrayList<View> cityTabTouchables = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> data;
    /**
     * tripStatus is only ever "future" or "past". tripStatusForDelete can also be "ongoing" and is
     * handed to DeleteTripUtils.
     */
    public String tripStatus = "future", tripStatusForDelete = "future";
    /**
     * Integer part of the current temperature in Celsius, kept as a double. The Fahrenheit text is
     * derived from it.
     */
    private double newdegree = 0;
    private final int CURRENCY_REQUEST_CODE = 212;
    private final int REQUEST_CODE_MAP_SCREEN = 302;
    /**
     * Set to "Attraction Screen" or "Map Screen" before an attraction fetch. When the data is
     * ready, it decides which screen opens.
     */
    private String screenOpen = "";
    private AppToast appToast;

    private Date searchCheckIn;
    private Date searchCheckOut;

    //Weather api response declared
    private WeatherResponse weatherResponse, weatherResponse1;
    /**
     * Obtained from the activity's ViewModelProvider in setViewModel, so other fragments of the
     * same activity share this instance.
     */
    private WeatherAllAPICall weatherAllAPICallViewModel = null;
    /**
     * Set in onStop. onStart checks it to refetch weather once the stored expiry time has passed.
     */
    private boolean climateHitStatus = false;
    /**
     * Guards against opening the climate detail screen twice. It is set on launch and cleared in
     * onActivityResult and onCreateView.
     */
    private boolean openDetailsCLimateStatus = false;

    /**
     * Read once in onCreate. It chooses the split-screen layout and the inline tooltip views
     * instead of popups.
     */
    private boolean ifDeviceIsInMultiMode = false;

    private double currentLatitude;
    private double currentLongitude;


    /**
     * Set in onStart when a stored trip list is pending. setUpTabs then uses the saved tab
     * position once and clears it.
     */
    private boolean selectPosition = false;


    private int devicewidth;
    private AttractionMapLocalDataSource attractionMapLocalDataSource;

    /**
     * Destination wall-clock time in milliseconds, read as if it were UTC. setDestinationTime sets
     * it, and it is passed to the climate detail screen.
     */
    private long currentTimeStamp;


    /**
     * onCreate sets this to its own time plus 10,000 ms. The network receiver ignores connectivity
     * broadcasts until then.
     */
    private long currentTimeDelay = 0;
    /**
     * elapsedRealtime of the last accepted bot card tap. Taps less than 1000 ms later are ignored.
     */
    private long mLastClickTime = 0;

    /**
     * Becomes true only when the batch weather fetch reports success. Until then, tab selection
     * and the network receiver do not call the per-city weather service.
     */
    private boolean isAllFetched = false;
    private boolean showBookings = false;
    private boolean isFromPostBooking = false;
    private boolean inTutorialMode = false;

    /**
     * Set just before the weather batch that follows a login or register. onWeatherFetchStatus
     * then takes the login path once and clears it.
     */
    private boolean tripSyncLoginRegsiterResult = false;
    private boolean resultFromLoginDialogBox = false;
    private boolean resultFromRegisterDialogBox = false;

    /**
     * Single-thread executor, so itinerary map rebuilds queued by onStart run off the main thread
     * one after another.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    // Refreshes the weather once the connection is back and all data has been fetched
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logr.d("appNetwork connectivity change");
            Logr.e("callBackRS=" + System.currentTimeMillis());
            Logr.e("callBackRC=" + currentTimeDelay);
            Logr.e("callBackisAllFetched=" + isAllFetched);
            // All three conditions must hold: a context, a live connection, and more than ten
            // seconds since onCreate with every weather call finished. The receiver is registered
            // in onResume and unregistered in onPause.
            if (context != null && NetworkUtils.isConnectionAvailable(context)
                    && System.currentTimeMillis() > currentTimeDelay
                    && isAllFetched) {
                // Acts only when the temperature is not showing, that is, after a failed or
                // missing fetch.
                checkAndUpdateWeather();
            }
        }
    };

    public TripsFragment1() {
        // Required empty public constructor
    }


    @Bind(R.id.hotelOverlay)
    ImageView hotelOverlay;
    @Bind(R.id.attractionOverlay)
    ImageView attractionOverlay;
    @Bind(R.id.meetingOverlay)
    ImageView meetingsOverlay;
    @Bind(R.id.citybar_overlay)
    ImageView citybarOverlay;

    @Bind(R.id.delete_trip)
    CustomTextView deleteTrip;
    @Bind(R.id.lottieView)
    LottieAnimationView lottieView;
    @Bind(R.id.lottieView1)
    LottieAnimationView lottieView1;
    @Bind(R.id.lottieView2)
    LottieAnimationView lottieView2;

    @Bind(R.id.edit_trip)
    CustomTextView editTrip;
    @Bind(R.id.fab_for_cordinate)
    ImageView fabForCordinate;
    @Bind(R.id.fabLeft_for_cordinate)
    ImageView fabLeftForCordinate;

    @Bind(R.id.close)
    TextView closeDialog;

    @Bind(R.id.email_above)
    TextView emailAbove;

    /**
     * Each callback just forwards its argument array to a private handler. Building them in
     * onCreate ensures they exist before any service is given them.
     */
    @SuppressLint("SetTextI18n")
    private void callBack() {
        recylerViewClickCallBack = args -> onTripSelected(args);

        climateCallBack = args -> onWeatherResult(args);

        attractionForMapCallBack = args -> onAttractionResult(args);
    }

    /**
     * First step of the tutorial walkthrough. The shades go up, tooltips start with a 700 ms base,
     * and each highlight hides when its tooltip appears: hotel at 850 ms (700+150), attractions at
     * 1550 ms, meetings at 2250 ms. The itinerary button returns at 2800 ms (4×700), the same time
     * as its tooltip.
     */
    private void addShades() {
        overlay1.setVisibility(View.VISIBLE);
        citybarOverlay.setVisibility(View.VISIBLE);
        overlay2.setVisibility(View.VISIBLE);
        overlay3.setVisibility(View.VISIBLE);
        actionListOverlay.setVisibility(View.VISIBLE);
        hotelOverlay.setVisibility(View.VISIBLE);
        attractionOverlay.setVisibility(View.VISIBLE);
        meetingsOverlay.setVisibility(View.VISIBLE);
        itineraryButtonLayout2.setVisibility(View.INVISIBLE);
        setupTooltip(700);
        DelayAnimation.INSTANCE.setVisibilityWithDelay(itineraryButtonLayout2, 2800);
        DelayAnimation.INSTANCE.setInvisibleWithDelay(hotelOverlay, 850);
        DelayAnimation.INSTANCE.setInvisibleWithDelay(attractionOverlay, 1550);
        DelayAnimation.INSTANCE.setInvisibleWithDelay(meetingsOverlay, 2250);
        dialogBackgroundOverLay.setVisibility(View.GONE);
    }


    /**
     * One-button dialog that only dismisses itself. onStart shows it when isCancelClicked is set.
     */
    private void callCancelEmailSendDialog() {
        CentralizedMaterialDialog.getMaterialDialog(rootActivity)
                .content(R.string.cancel_email_send)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Saves the attraction data locally, then opens a screen once onAttractionsMapSaved fires.
     * saveCityAttractionForMap passes the city autosuggest id as placeName and the attraction JSON
     * as placeId, and they reach the data source in the order JSON first, then city id.
     */
    private void attractionMapWithHotelDetails(String placeName, String placeId, String latitude, String longitude, int poiMapSize) {
        attractionMapLocalDataSource.addAttractionMapData(new AttractionsMapDataSource.GetAttractionsMapCallback() {
            @Override
            public void onAttractionsMapLoaded(String placeName, String placeId, int gpsType) {
            }

            @Override
            public void onDataNotAvailable() {
            }

            @Override
            public void onAttractionsMapSaved() {
                // Same screen choice as the database branch of onAttractionResult: the attraction
                // list for "Attraction Screen", otherwise the map.
                if (screenOpen.equals("Attraction Screen")){
                    openPlaceActivity();
                } else {
                    openAttractionMapActivity(poiMapSize);
                }

            }
        }, placeId, placeName, latitude, longitude);
    }

    /**
     * Drops past hourly entries so index 0 is the current hour at the destination. It removes from
     * the list that getHourly returns and returns that list. If every entry is in the past, the
     * list ends up empty and the get(0) in the try block below throws, which is caught and logged.
     */
    private ArrayList<WeatherResponse.Hourly> calculateHourlyDataArray(WeatherResponse response) {
        ArrayList<WeatherResponse.Hourly> list = response.getHourly();
        int size = list.size();

        // Each pass compares destination-local now with the first entry's dt plus offset, both in
        // milliseconds, so the offset cancels out. For example, at 10:20 local with hours at
        // 09:00, 10:00 and 11:00, the first two are removed and 11:00 stays first.
        for(int i =0; i<size; i++) {
            if(getDestinationCityTime
                    (response.getTimezone_offset())<(list.get(0).getDt()+response.getTimezone_offset())*1000L) {
                break;
            }
            list.remove(0);
        }
        try {
            Date date = new Date(((list.get(0).getDt() + response.getTimezone_offset()) * 1000L));
            SimpleDateFormat sd = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            sd.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currTime = sd.format(date);
            // substring(15, 17) takes the minutes out of "dd MMM yyyy HH:mm:ss". Minute 30 means
            // the destination uses a half-hour offset.
            if (currTime.substring(15, 17).equals("30")) {

                String[] cityTime = getCityDestinationTime(response.getTimezone_offset()).split(":");

                // With a half-hour offset, an entry at :30 is dropped while the destination clock
                // is between :00 and :29, so 11:30 is not shown at 11:10.
                if (Integer.parseInt(cityTime[1]) >= 0 && Integer.parseInt(cityTime[1]) < 30) {
                    list.remove(0);
                }
            }
        } catch (Exception e){
            Logr.e(e.getMessage());
        }


        return list;
    }



    /**
     * Handles a successful login or register response. It refills the icon placeholders, flags the
     * login path and restarts the batch weather fetch for the active trip. It then rebuilds the
     * drawer, leaves tutorial mode and lets the dialog that made the call finish its success
     * handling. A null response is only logged.
     */
    private void callCurrentClimateTrip(Response<LoginResponse> loginResponse, Object callingDialog) {
        if(loginResponse != null) {
            ArrayList<TripCity> currentCity = tripCityList.get(indexOfActiveItem);
            climateDrawableIcons = new HashMap<>();
            for (int i = 0; i < currentCity.size(); i++) {
                if (appContext.getClimateDegree()) {
                    climateDrawableIcons.put(currentCity.get(i).getCityAutoSuggestId(), "no_icon_c");
                } else {
                    climateDrawableIcons.put(currentCity.get(i).getCityAutoSuggestId(), "no_icon_f");
                }
            }
            // Must be set before callAllWeatherAPI, because onWeatherFetchStatus reads it when the
            // batch completes.
            tripSyncLoginRegsiterResult = true;
            weatherAllAPICallViewModel.callAllWeatherAPI(context, currentCity);
            rootActivity.setUpDrawerWithOutToggle();
            disableTooltipAndOverLay();
            if (callingDialog instanceof LoginDialog) {
                loginDialog.loginSuccessHandle(userPreference);
            } else if (callingDialog instanceof RegisterDialog) {
                registerDialog.registerSuccessHandle(userPreference);
            }
        } else {
            Logr.e("LoginCall response is null");
        }
    }

    /**
     * DelayAnimation receives every view of the popup stage: both bot images and masks, both puff
     * animations, the dialog, the button and the bot layout.
     */
    private void changeCheckItOutButton() {
        DelayAnimation.INSTANCE.showWithDelay(context, botImage,botImageMask, botImageLeft,botImageLeftMask, puffLottieView, puffLottieViewLeft,checkItOutDialog, letsButton , include_bot_layout_insidee);
    }

    /**
     * If tripCity is not set yet, it is taken from the selected tab of the active trip. The edit
     * link is white unless the city status is "past", in which case it is grey.
     */
    private void changeColor() {
        if(tripCity == null) {
            tripCity = tripCityList.get(indexOfActiveItem).get(selectedCityPos);
        }
        // ContextCompat.getColor exists only from API 23. Older devices use the deprecated
        // Resources.getColor with the same colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!tripCity.getCityCurrentStatus().equals("past")) {
                editTrip.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else {
                editTrip.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
            }
        } else {
            if(!tripCity.getCityCurrentStatus().equals("past")) {
                editTrip.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                editTrip.setTextColor(getResources().getColor(R.color.colorGrey));
            }
        }
    }

    /**
     * A new DeleteTripUtils is built on every call, so it gets the current trip list, index and
     * status.
     */
    private void checkAndPerformDeleteTrip() {
        getDeleteTripUtils().checkAndDeleteTrip(tripCityList.get(indexOfActiveItem));
    }

    /**
     * Calls the single-city weather service for tripCity. The result comes back through
     * climateCallBack to onWeatherResult.
     */
    private void checkAndUpdateWeather() {
        if(tempfield.getVisibility() != View.VISIBLE) {
            Logr.i("ClimateService = Call From 1591 TripFragment1");
            ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());
        }
    }

    /**
     * Returns false when there are no hotel details. With details, only the booking statuses
     * "Failed" and "Cancelled" go on to the duplicate-city check; any other status returns false.
     */
    private boolean checkBookingStatus(TripCity tripCity, int index, ArrayList<TripCity> tripCityList ) {
        String hotelDetails = tripCity.getHotelDetails();
        if(hotelDetails != null && !hotelDetails.isEmpty()) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            if(upcomingBooking.getBookingStatus().equals("Failed") || (upcomingBooking.getBookingStatus().equals("Cancelled"))) {
                return checkforDuplicateCity(tripCity, index, tripCityList);
            }
        }
        return false;
    }

    /**
     * True means this city entry can be dropped. No itinerary item was added from this city's
     * unique id, its booking failed or was cancelled, and checkforDuplicateCity finds another
     * entry of the same city with a booking.
     */
    private boolean checkDuplicateCityWithFailedStatus(TripCity tripCity, int index, ArrayList<TripCity> tripCityList ) {
        // A one-element array so the anonymous callback can write to it. Its value after
        // getTripItineraryData returns decides the next step.
        final boolean localvariable[] = {true};
        getItineraryDataSource().getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                for(int i = 0; i < itineraryList.size(); i++) {
                    if(tripCity.getCityUniqueId().equals(itineraryList.get(i).getCityAddedFromUniqueId())) {
                        localvariable[0] = false;
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
              localvariable[0] = true;
            }
        }, tripCity.getTripId());
        if(localvariable[0]) {
            return checkBookingStatus(tripCity, index, tripCityList);
        }
        return false;
    }

    /**
     * True only when the stored flag is set and a non-empty stored trip list JSON exists. onStart
     * and onViewCreated use it to choose between rebuilding from that JSON and using the
     * arguments.
     */
    private boolean checkIfTripIsUpdated() {
        return userPreference.isTripUpdated() && userPreference.getTripParentListPosition() != null && !userPreference.getTripParentListPosition().isEmpty();
    }

    /**
     * Any later entry of the same city with hotel details makes the result true, whatever its
     * status. If none exists and this is the last entry, every entry including itself is checked
     * for a Paid, Pending or Confirmed booking. For a middle entry, only earlier entries are
     * checked, and the first entry gets only the forward scan. Example: for [A failed, B, A paid],
     * checking index 2 scans all entries, and index 0 with status Failed does not match.
     */
    private boolean checkforDuplicateCity(TripCity tripCity, int index, ArrayList<TripCity> tripCityList) {
        boolean isDupicateCityAdded = false;
        for (int j = index + 1; j < tripCityList.size(); j++) {
            if(tripCity.getCityAutoSuggestId().equals(tripCityList.get(j).getCityAutoSuggestId()) && tripCityList.get(j).getHotelDetails() != null) {
                 return true;
            }
        }
        if(index + 1 == tripCityList.size()) {
            for (int j = 0; j < tripCityList.size(); j++) {
                if(tripCity.getCityAutoSuggestId().equals(tripCityList.get(j).getCityAutoSuggestId()) && tripCityList.get(j).getHotelDetails() != null) {
                    GetBookingsResponse.UpcomingBooking localupcomingBooking = new Gson().fromJson(tripCityList.get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                    if(localupcomingBooking.getBookingStatus().equals("Paid") || (localupcomingBooking.getBookingStatus().equals("Pending") || (localupcomingBooking.getBookingStatus().equals("Confirmed")))) {
                        isDupicateCityAdded = true;
                        break;
                    }
                }
            }
        } else if (index != 0) {
            for (int j = 0; j < index; j++) {
                if(tripCity.getCityAutoSuggestId().equals(tripCityList.get(j).getCityAutoSuggestId()) && tripCityList.get(j).getHotelDetails() != null) {
                    GetBookingsResponse.UpcomingBooking localupcomingBooking = new Gson().fromJson(tripCityList.get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                    if(localupcomingBooking.getBookingStatus().equals("Paid") || (localupcomingBooking.getBookingStatus().equals("Pending") || (localupcomingBooking.getBookingStatus().equals("Confirmed")))) {
                        isDupicateCityAdded = true;
                        break;
                    }
                }
            }
        }
        return  isDupicateCityAdded;
    }

    /**
     * Multiplies by 9/5, truncates toward zero, then adds 32. For example, 21 gives 37.8, then 37,
     * then 69, and -10 gives -18, then 14.
     */
    private String convertToFahrenheit(double parseDouble) {
        double farDegree = (parseDouble*9/5);
        return String.valueOf((int) farDegree + 32);
    }

    /**
     * Queued on the single-thread executor so the database reads stay off the main thread. onStart
     * calls this every time.
     */
    private void createDateAndCityItineraryMap() {
        executorService.submit(()-> fetchItineraryAndCreateDateCityMaps());
    }

    /**
     * Builds analytics parameters from the booking JSON. Null details give an empty bundle. Any
     * exception, such as a date that fails to parse and leaves checkInDate null, is caught, and
     * the bundle keeps whatever keys were already added.
     */
    private Bundle createHotelBookingBundle(String hotelDetails) {
        if(hotelDetails == null) {
            return new Bundle();
        }
        Bundle hotelBookingAnalyticsBundle = new Bundle();
        try {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), upcomingBooking.getHotel().getName());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.booking_status.toString(), upcomingBooking.getBookingStatus());
            Date checkInDate = null;
            Date checkOutDate = null;
            try {
                checkInDate = sdf1.parse(upcomingBooking.getCheckIn());
                checkOutDate = sdf1.parse(upcomingBooking.getCheckOut());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The millisecond difference divided by 86,400,000 gives whole days, for example
            // check-in and check-out three days apart give 3.
            long differenceTwoDates = (checkOutDate.getTime() - checkInDate.getTime())/86400000;
            hotelBookingAnalyticsBundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_duration.toString(), (int) differenceTwoDates);
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_occupancy_info.toString(), "Adults = " + upcomingBooking.getGuest().getNumberOfAdults() + ", " + "Kids = " + upcomingBooking.getGuest().getNumberOfKids());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.guest_country.toString(), upcomingBooking.getGuest().getCountryOfResidence());
            hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_room_type.toString(), upcomingBooking.getRoomPackage().getName());
            if(upcomingBooking.getRoomPackage().getCancellable()) {
                hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "Free Cancellation");
            } else {
                hotelBookingAnalyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "No Free Cancellation");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotelBookingAnalyticsBundle;
    }

    /**
     * Splits the active trip's cities into kept and dropped entries. A dropped city whose
     * autosuggest id does not appear among the kept ones is added back once through the HashSet,
     * so every city keeps at least one entry. The filtered list then replaces the active trip,
     * unless it is empty. Example: [A failed, B, A paid] becomes [B, A paid], and A is not added
     * back because A paid is kept.
     */
    private void createListCheckStatusForFailedBooking() {
        for (int i = 0; i < defaultlist.size(); i++) {
            // The city is read from tripCityList but checked against defaultlist.
            // updatethetripCityList sets both to the same list object.
            boolean checkAction = checkDuplicateCityWithFailedStatus(tripCityList.get(indexOfActiveItem).get(i), i, defaultlist);
            if (checkAction) {
                duplicateCity.add(tripCityList.get(indexOfActiveItem).get(i));
            } else {
                selectedCity.add(tripCityList.get(indexOfActiveItem).get(i));
            }
        }
        for (int i = 0; i < duplicateCity.size(); i++) {
            boolean cityPresentOrNot = true;
            for (int j = 0; j < selectedCity.size(); j++) {
                if (duplicateCity.get(i).getCityAutoSuggestId().equals(selectedCity.get(j).getCityAutoSuggestId())) {
                    cityPresentOrNot = false;
                    break;
                }
            }
            if(cityPresentOrNot) {
                presentorNotCity.add(duplicateCity.get(i));
            }
        }
        if (!presentorNotCity.isEmpty()) {
            selectedCity.addAll(presentorNotCity);
        }
        if (!selectedCity.isEmpty()) {
            // Replaces only the outer slot. originalTripCityList, a separate outer list, keeps the
            // unfiltered cities.
            tripCityList.set(indexOfActiveItem, selectedCity);
        }
    }

    private void disableShades() {
        overlay1.setVisibility(View.GONE);
        overlay2.setVisibility(View.GONE);
        overlay3.setVisibility(View.GONE);
        citybarOverlay.setVisibility(View.GONE);
        actionListOverlay.setVisibility(View.GONE);
    }

    /**
     * Ends the tutorial for a logged-in user. The left bot and popup show first, then after 500 ms
     * hideToolTipAfterDelay hides them and flies the bot icon back from the left button.
     */
    private void disableToolTipAndOverlayAfterDelay() {
        disableShades();
        rootActivity.setToolbarOverLay(View.GONE);
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.VISIBLE);
        botImage.setVisibility(View.INVISIBLE);
        botImageLeft.setVisibility(View.VISIBLE);
        botImageMask.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.VISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(()-> hideToolTipAfterDelay(), 500);
    }

    /**
     * Ends the tutorial before the register popup. Every bot and popup view is hidden at once and
     * nothing is animated, because startAnimationRegsiterPoof follows.
     */
    private void disableToolTipAndOverlayAfterDelayLoginRegsiter() {
        disableShades();
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.INVISIBLE);
        botImage.setVisibility(View.INVISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageMask.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.INVISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
    }


    /**
     * Same as the logged-in ending, but the right-side bot is shown and the return animation
     * starts from the right button.
     */
    private void disableToolTipFromCloseAndOverlayAfterDelay() {
        disableShades();
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.VISIBLE);
        botImage.setVisibility(View.VISIBLE);
        botImageMask.setVisibility(View.VISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(()-> hideToolTipFromCloseAfterDelay(), 500);
    }

    /**
     * Leaves tutorial mode with no animation. It is used after a successful login or register and
     * by the close button outside the tutorial.
     */
    private void disableTooltipAndOverLay() {
        disableShades();
        gotItParentLayout.setVisibility(View.GONE);
        rootActivity.setToolbarOverLay(View.GONE);
        rootActivity.changeRightNavTripButtonColor(true);
        setTutorialMode(false);
        dismissTooltipForHotelAttractionItinerary();
        gotItParentLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the bot tooltip in whichever form it was shown, popup or inline split-screen views.
     * The full shade is removed in both cases.
     */
    private void dismissToolTipForBbot(){
        if (!ifDeviceIsInMultiMode) {
            if (null != bbotToolTip)
                bbotToolTip.dismiss();
        } else {
            if (null != botToolTipTv) {
                botToolTipTv.setVisibility(View.GONE);
                botArrow.setVisibility(View.GONE);
            }
        }
        removeFullOverlay();
    }

    /**
     * Popup tooltips exist only outside multi-window mode. In split screen, the inline views are
     * hidden only when setupTooltip has already looked them up.
     */
    private void dismissTooltipForHotelAttractionItinerary() {
        if (!ifDeviceIsInMultiMode) {
            if (null != itineraryTooltip)
                itineraryTooltip.dismiss();
            if (null != hotelTooltip)
                hotelTooltip.dismiss();
            if (null != attractionTooltip)
                attractionTooltip.dismiss();
            if (null != meetingsTooltip)
                meetingsTooltip.dismiss();
        } else {
            if (null != custom_tooltip_split) {
                custom_tooltip_split.setVisibility(View.GONE);
                hotelToolTipTv.setVisibility(View.GONE);
                attractionToolTipTv.setVisibility(View.GONE);
                itineraryToolTipTv.setVisibility(View.GONE);

                hotelArrow.setVisibility(View.GONE);
                attractionArrow.setVisibility(View.GONE);
                itineraryArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Trip-level values come from the first city of the unfiltered trip, and CITY_LIST is the full
     * unfiltered city list. The current city's unique id and the dropped duplicates are added. The
     * CODE_EDIT_TRIP result returns to the all-trips list.
     */
    private void editTripWithIntentData(Intent editTripIntent) {
        editTripIntent.putExtra("FROM_EDIT_TRIP", true);
        editTripIntent.putExtra("CHECKIN_DATE", originalTripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        editTripIntent.putExtra("CHECKOUT_DATE", originalTripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        editTripIntent.putExtra("TRIP_NAME", originalTripCityList.get(indexOfActiveItem).get(0).getTripName());
        editTripIntent.putExtra("CITY_LIST", originalTripCityList.get(indexOfActiveItem));
        editTripIntent.putExtra("TRIP_REFERENCE", originalTripCityList.get(indexOfActiveItem).get(0).getTripReferenceId());
        editTripIntent.putExtra("TRIP_ID", originalTripCityList.get(indexOfActiveItem).get(0).getTripId());
        editTripIntent.putExtra("CITY_UNIQUE_ID", tripCity.getCityUniqueId());
        editTripIntent.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        editTripIntent.putExtra("DUPLICATE_HOTEL_FAILED", duplicateCity);
        startActivityForResult(editTripIntent, RequestCodes.CODE_EDIT_TRIP);
    }

    /**
     * Not cancelable, so it closes only through its OK button. The climate detail result uses it
     * when no city index comes back.
     */
    private void errorFetchingData() {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(R.string.error_fetch_weather_info)
                .cancelable(false)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    private void errorInternetProblemDialog() {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(R.string.check_network_connection)
                .cancelable(false)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows progress and asks for attractions near the booked hotel, or "0.0","0.0" without a
     * booking. The result goes to onAttractionResult, which hides the progress dialog.
     */
    private void fetchAttractionData() {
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

    /**
     * Same request as fetchAttractionData. selectActionForTrips calls this one after setting
     * screenOpen.
     */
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

    /**
     * Runs on the executor thread. ItineraryModule fills the shared final list and maps for the
     * current trip id.
     */
    private void fetchItineraryAndCreateDateCityMaps() {
        itineraryModule = new ItineraryModule(itineraryList, getItineraryDataSource(), tripCity.getTripId(), dateItineraryMap, cityItineraryMap);
        itineraryModule.fetchItineraryAndCreateDateCityMaps();
    }

    /**
     * Created once and reused, because no toast object is needed before the first message.
     */
    private AppToast getAppToast() {
        if (appToast == null)
            appToast = new AppToast(context, false);
        return appToast;
    }

    private void getCentralizedLoginRegsiterForgotPasswordViewModel() {
        // Uses the activity's view model, so the dialogs built in initializeDialogBox post to the
        // same LiveData. onViewCreated calls this first, because initializeDialogBox passes this
        // field to every dialog.
        centralizedLoginRegisterForgotPasswordViewModel = rootActivity.getCentralizedLoginRegisterForgotPasswordViewModel();
        // Observers are tied to this fragment's view lifecycle, so they stop delivering once the
        // view is destroyed.
        centralizedLoginRegisterForgotPasswordViewModel.getLoginDialogMutableDataReponse().observe(getViewLifecycleOwner(), loginResponse -> onLoginResponse(loginResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getRegisterDialogMutableDataReponse().observe(getViewLifecycleOwner(), registerResponse -> onRegisterResponse(registerResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getUpdateParentListFromLoginDialog().observe(getViewLifecycleOwner(), update -> onLoginSuccess(update));
        centralizedLoginRegisterForgotPasswordViewModel.getUpdateParentListFromRegisterDialog().observe(getViewLifecycleOwner(), update -> onRegisterSuccess(update));
        centralizedLoginRegisterForgotPasswordViewModel.getLoginDialogErrorMutableDataReponse().observe(getViewLifecycleOwner(), errorResponse -> onLoginError(errorResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getRegisterDialogErrorMutableDataReponse().observe(getViewLifecycleOwner(), errorResponse -> onRegisterError(errorResponse));
        centralizedLoginRegisterForgotPasswordViewModel.getForgotPasswordDialogMutableDataResponse().observe(getViewLifecycleOwner(), response -> onForgotPasswordResponse(response));
    }

    /**
     * Adds the offset in seconds to now and formats the result in UTC, which gives the destination
     * wall clock. substring(11, 16) takes "HH:mm". For example, an offset of 19800 at 04:10 UTC
     * gives "09:40". The digits are then converted to the app language.
     */
    private String getCityDestinationTime(long sec) {
        long millis = (sec + Constants.getSystemTimeMillis() / 1000) * 1000;
        Date date = new Date(millis);
        DateFormat formatterUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        formatterUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = formatterUTC.format(date);
        String time24Hours = utcTime.substring(11, 16);
        return ConvertNumerials.getCurrentTimeInLanguage(context, time24Hours);
    }

    /**
     * Returns the position of the first trip whose first city has tripCity's trip id, compared
     * case-insensitively, or 0 when no trip matches.
     */
    private int getCurrentIndexOfCreatedTrip() {
        int position = 0;
        for (int i = 0; i < originalTripCityList.size(); i++) {
            ArrayList<TripCity> trip = originalTripCityList.get(i);
            if (trip.get(0).getTripId().equalsIgnoreCase(tripCity.getTripId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Below API 26 it reads the app's LocationManager wrapper. From API 26 it uses the static last
     * location and leaves the fields unchanged when that location is null. Exceptions are printed
     * and swallowed.
     */
    private void getCurrentLatLng() {
        try {
            if (Build.VERSION.SDK_INT < 26) {
                LocationManager locationManager = new LocationManager(rootActivity);
                currentLatitude = locationManager.getLatitude();
                currentLongitude = locationManager.getLongitude();
            } else {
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

    /**
     * Reads every argument once in onCreate. Both copies are shallow clones that share the inner
     * city lists until one of their slots is replaced.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            indexOfActiveItem = bundle.getInt("INDEX_OF_ACTIVE_ITEM");
            initialActiveIndex = bundle.getInt("INDEX_OF_ACTIVE_ITEM");
            tripCityList = (ArrayList<ArrayList<TripCity>>) bundle.getSerializable("PARENT_TRIP_LIST");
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
        // The first lambda opens the itinerary screen. Both sync outcomes, success and error, go
        // to performNaviagtion. The index, trip status and lists are those current when this
        // method is called.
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

    /**
     * Same arithmetic as getCityDestinationTime, but it formats and parses back to epoch
     * milliseconds. The result is (now in seconds + offset) × 1000, or 0 if parsing fails.
     */
    private long getDestinationCityTime(long sec) {
        long time = 0;
        try {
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

    /**
     * Casts the context to Activity to reach the window manager. The width is in pixels.
     */
    private void getDeviceWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        devicewidth = dm.widthPixels;
    }

    private ItineraryDataSource getItineraryDataSource() {
        if (itineraryLocalDataSource == null)
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        return itineraryLocalDataSource;
    }

    /**
     * Shows the currency screen after looking up the currency for the country code. tripCurrency
     * is cleared first, so the no-data path opens it with an empty symbol. Both paths hide the
     * progress dialog that selectActionForTrips showed.
     */
    private void getTripCurrency(String country_code) {
        tripCurrency = "";
        CurrencyCountryLocalDataSource currencyCountryDataSource = new CurrencyCountryLocalDataSource(context);
        currencyCountryDataSource.getCurrencyCodeFromCountryCode(new CurrencyCountryDataSource.GetCurrencyCodeCallback() {
            @Override
            public void onCurrencyCode(String currencyCode) {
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

    /**
     * Each view gets a new array except the bot card, which reuses the fab array after the fab
     * values have been copied. No field receives the bot card position.
     */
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

    /**
     * Fallback when weather is missing or fails. It shows the no-internet icon for the chosen
     * degree scale and hides the temperature, which lets the network receiver retry later. The
     * time is shown only if a previous response supplied an offset. Any exception is logged.
     */
    private void handleNoDataScenarioForPririLinApi(WeatherResponse weatherResponse) {
        try {
            int state, icFont;
            String ic, icon;
            destinationName.setText(tripCity.getCityName());
            if (appContext.getClimateDegree()) {
                // 1000 and 1001 stand for the no-internet icon in Celsius and Fahrenheit. They are
                // stored only so tests can read them.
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
            // The image is sized from the climate_height integer resource. The base URL is the
            // asset folder, so "icons/....svg" loads from the app's assets.
            String html = "<body><head><style type='text/css'>body{margin:auto auto;text-align:center;} </style></head><img src=\"" + icon + "\" width=\"" + webIconSize + "\" height=\"" + webIconSize + "\"/ align=\"middle\"></body>";
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            if (weatherResponse != null) {
                timeStamp = weatherResponse.getTimezone_offset();
                setDestinationTime(timeStamp);
                state = View.VISIBLE;
            } else {
                // INVISIBLE rather than GONE keeps the time's space in the layout, so the other
                // views do not shift.
                state = View.INVISIBLE;
            }
            Animation animationSlideDown = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            if (state == View.VISIBLE) {
                destinationTime.startAnimation(animationSlideDown);
            }
            destinationName.startAnimation(animationSlideDown);
            webView.startAnimation(animationSlideDown);
            destinationTime.setVisibility(state);
            tempfield.setVisibility(View.INVISIBLE);
            destinationName.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Logr.e("Climate Error" + ex.getMessage());
        }
    }

    /**
     * Checks only fine location.
     */
    private Boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(rootActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Offered when the selected city has no booking. Confirming sets up the hotel search with
     * dates suggested from the trip, then opens the check-in calendar.
     */
    private void hotelAlertBox(String hotelName, TripCity trip) {
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 13 " + hotelName);
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 14 " + trip);

        String hotelAlert = getString(R.string.would_book_hotel_msg, hotelName);

        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(hotelAlert)
                .canceledOnTouchOutside(true)
                .positiveText(R.string.yes_txt)
                .negativeText(R.string.no_txt)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> onHotelAlertBoxConfirm(hotelName, trip, dialog, which))
                .show();
    }

    /**
     * For a city whose trip has ended. Confirming sets up the same search, but with check-in 15
     * days from today.
     */
    private void hotelAlertBoxForPastTrip(String hotelName, TripCity trip) {
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 11 " + hotelName);
        Logr.e(TAG + "hotelAlertBoxForPastTrip: 12 " + trip);

        String hotelAlert = getString(R.string.trip_ended_msg, hotelName);

        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(hotelAlert)
                .canceledOnTouchOutside(true)
                .positiveText(R.string.proceed)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> onPastTripHotelAlertConfirm(hotelName, trip, dialog, which))
                .show();
    }

    /**
     * Adds trip-wide parameters to the given bundle and logs the screen. The value under
     * trip_city_count is the outer list size, meaning the number of trips. Any exception is
     * swallowed and no event is sent.
     */
    private void initFirebaseAnalytics(String screenName, Bundle params) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            ArrayList<TripCity> activeTripItem = tripCityList.get(indexOfActiveItem);
            TripCity activeCity = activeTripItem.get(0);
            params.putString(FIREBASE_PROPERTY_NAME.city_name.toString(), tripCityName);
            params.putInt(FIREBASE_PROPERTY_NAME.trip_city_count.toString(), tripCityList.size());
            // calculateNights counts days inclusively, so a trip starting and ending on the same
            // day reports "1".
            params.putString(FIREBASE_PROPERTY_NAME.trip_duration.toString(), calculateNights(activeCity.getTripStartDate(), activeCity.getTripEndDate()));
            ArrayList<String> cityList = new ArrayList<>();
            int bookingCount = 0;
            for (TripCity cityObj : tripCityList.get(indexOfActiveItem)) {
                cityList.add(cityObj.getCityName());
                if (cityObj.getHotelDetails() != null) {
                    bookingCount += 1;
                }
            }
            params.putInt(FIREBASE_PROPERTY_NAME.trip_booking_count.toString(), bookingCount);
            params.putString(FIREBASE_PROPERTY_NAME.trip_type.toString(), activeCity.getCityCurrentStatus());
            params.putStringArrayList(FIREBASE_PROPERTY_NAME.trip_cities.toString(), cityList);
            if (activeCity.getCityCurrentStatus().equalsIgnoreCase("future")) {
                try {
                    // Whole days until the trip starts, truncated: a start 3.5 days away gives 3.
                    // It is recorded only for "future" trips.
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

    /**
     * Tab building and the listener come before the selection, so select() goes through
     * onTabSelected. proceedWithTabSelection then starts the batch weather fetch.
     */
    private void initTabView() {
        setUpTabs();
        setTabClickListener();
        int pos = citySelectedPosition;
        if (pos >= 0) {
            cityTabLayout.getTabAt(citySelectedPosition).select();
            pos = citySelectedPosition;
        } else {
            pos = 0;
        }
        proceedWithTabSelection(pos);
    }

    /**
     * The header always uses the first city of the active trip. The local tripCity hides the
     * field, which only changeColor may set here.
     */
    private void initTripView() {

        TripCity tripCity = tripCityList.get(indexOfActiveItem).get(0);
        rootActivity.originalTripId = tripCityList.get(indexOfActiveItem).get(0).getTripId();

        tripCityName = tripCity.getCityName();

        tripName = tripCity.getTripName();
        setTripName(tripName);

        String bkdata = tripCity.getTripReferenceId();

        bookingRefId.setText(getString(R.string.trip_reference) + bkdata.toUpperCase());

        String inputdate = tripCity.getTripStartDate();
        String outdate = tripCity.getTripEndDate();

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "MMM d, yyyy";

        // Changes "yyyy-MM-dd" to "MMM d, yyyy". The two dates are joined with " - ".
        inputdate = DateUtils.parseDate(inputPattern, outputPattern, inputdate);
        outdate = DateUtils.parseDate(inputPattern, outputPattern, outdate);

        String checkout = inputdate.concat(" - ").concat(outdate);

        checkInOutDates.setText(checkout);

        String nights = calculateNights(tripCity.getTripStartDate(),tripCity.getTripEndDate());

        // Inclusive day count: a trip whose dates are three days apart gives "4". Only counts
        // above 1 use the plural text.
        if (Integer.parseInt(nights) > 1){
            nightCount.setText(ConvertNumerials.numerialConversion(getContext(), nights) + getString(R.string.days_wo_dot));
        } else nightCount.setText(ConvertNumerials.numerialConversion(getContext(), nights) + getString(R.string.day_wo_dot));

        setCountDownOrText(tripCity);

        changeColor();
    }

    /**
     * All three dialogs share the progress dialog and the view model, and their callbacks pass
     * control between them. Register goes to login. Login goes to forgot password or register,
     * depending on the first argument. Forgot password goes back to login.
     */
    private void initializeDialogBox() {

        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(context);
        }

        registerDialog = new RegisterDialog(getActivity(), centralizedLoginRegisterForgotPasswordViewModel, appContext, progressDialog, new RegisterDialogCallBack() {
            @Override
            public void getRegisterDialogCallBack(Object... objects) {
                loginDialog.createDialogToLogin();
            }
        });

        // The lambda refers to forgotPasswordDialog, which is created just below. That works
        // because the lambda only runs after all three exist.
        loginDialog = new LoginDialog(getActivity(), centralizedLoginRegisterForgotPasswordViewModel, appContext, progressDialog, objects -> {
            if (objects[0].toString().equals("click_forgot_password"))
                forgotPasswordDialog.createDialogToForgotPassword();
            else if (objects[0].toString().equals("click_register"))
                registerDialog.createDialogToRegister(false);
        });

        forgotPasswordDialog = new ForgotPasswordDialog(getActivity(), centralizedLoginRegisterForgotPasswordViewModel, appContext, progressDialog, new ForgotPasswordCallBack() {
            @Override
            public void getForgotPasswordCallBack(Object... objects) {
                loginDialog.createDialogToLogin();
            }
        });

    }

    /**
     * The bounce-in starts and the view is set to GONE in the same call.
     */
    private void ivHowDoIBounceAnimationIn() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce_in);
        ivHowDoI.startAnimation(animation);
        ivHowDoI.setVisibility(View.GONE);
    }

    /**
     * The animator counts from 0 to 500 over its default duration. Every update frame at 200 or
     * above starts bounce_out and shows the view.
     */
    private void ivHowDoIBounceAnimationOut() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 500);
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            int animatedValue = (int) animation.getAnimatedValue();
            if (animatedValue >= 200) {
                Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.bounce_out);
                ivHowDoI.startAnimation(animation2);
                ivHowDoI.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    /**
     * Only for logged-in users. The action list slides from 400 px to its place over one second
     * and becomes visible after 500 ms.
     */
    private void leftToRightSideBarAnimation() {
        if (userPreference.getIsUserLoggedIn()) {
            new Handler().postDelayed(() -> cardActionList.setVisibility(View.VISIBLE), 500);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardActionList, "translationX", 400f, 0f);
            oa1.setDuration(1000);
            oa1.start();
        }
    }

    /**
     * args[0] is a status string and args[1] the WeatherResponse. Any exception in the success
     * path falls back to the same no-data handling as an "error" status.
     */
    private void onWeatherResult(Object[] args) {

        // Any status other than "error" is treated as success. Index 0 of the trimmed hourly list
        // is the current hour.
        String status = (String) args[0];
        Logr.e("callBackcalled");
        if (!status.equals("error")) {

            try {

                WeatherResponse resp = (WeatherResponse) args[1];
                weatherResponse=resp;
                ArrayList<WeatherResponse.Hourly> list = calculateHourlyDataArray(resp);
                // The integer part comes from splitting on the dot: 23.7 gives "23" and -4.2 gives
                // "-4".
                String ss = String.valueOf(list.get(0).temp);
                String[] temp = ss.split("\\.");
                newdegree = Integer.parseInt(temp[0]);

                int iconcode = list.get(0).getWeather_list().get(0).getId();
                iconCodeForTesting = iconcode;
                String icon = list.get(0).getWeather_list().get(0).getIcon();
                // last character of the icon code tells day or night
                String dayOrNight = String.valueOf(icon.charAt(icon.length() - 1));

                tempfield.setText(ConvertNumerials.numerialConversion(context, String.valueOf(newdegree)) + "\u00b0" + getString(R.string.c_char));

                // The final letter of the icon code is compared with the night_status string to
                // choose the night or day artwork.
                setAnimatedWeatherIcon(iconcode, dayOrNight);

                timeStamp = resp.getTimezone_offset();
                setDestinationTime(timeStamp);
                setAnimationforClimateDestination();
                destinationTime.setVisibility(View.VISIBLE);
                tempfield.setVisibility(View.VISIBLE);
                destinationName.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                destinationName.setText(tripCity.getCityName());

                // The text is set again here according to the degree preference. The Fahrenheit
                // value is derived from newdegree.
                if (appContext.getClimateDegree()) {
                    tempfield.setText(ConvertNumerials.numerialConversion(context, String.valueOf((int) newdegree)) + "\u00b0" + getString(R.string.c_char));
                } else {
                    tempfield.setText(ConvertNumerials.numerialConversion(context, convertToFahrenheit(newdegree)) + getString(R.string.fahrenheit));
                }

            } catch (Exception e) {
                Logr.e("weatherAPIssss" + e);
                handleNoDataScenarioForPririLinApi(weatherResponse);
            }
        } else {
            Logr.e("weatherAPIsssselse");
            handleNoDataScenarioForPririLinApi(weatherResponse);
        }

    }

    /**
     * args[0] is compared with resource strings to pick a branch. A network success is saved
     * locally before a screen opens, a database hit opens a screen directly, and anything else
     * shows a network toast. The progress dialog is hidden in all three cases.
     */
    private void onAttractionResult(Object[] args) {
        String response = (String) args[0];

        if (response.equals(context.getString(R.string.success_txt))) { // App is getting the success Result from the API

            AttractionResponse.City city = (AttractionResponse.City) args[1];
            pointOfInterestsArrayList = (ArrayList<AttractionResponse.PointOfInterest>) args[2];

            Gson gson = new Gson();
            String attractionJson = gson.toJson(pointOfInterestsArrayList);

            // Saving comes before opening. attractionMapWithHotelDetails opens the screen from its
            // saved callback.
            saveCityAttractionForMap(tripCity.getCityAutoSuggestId(), attractionJson, pointOfInterestsArrayList.size());
        } else if (response.equals(context.getString(R.string.from_db_txt))) { // App is getting the success Result from the DB

            String attractionJson = (String) args[1];
            // The TypeToken gives Gson the generic list type, so the elements come back as
            // PointOfInterest objects.
            pointOfInterestsArrayList = new Gson().fromJson(attractionJson, new TypeToken<ArrayList<AttractionResponse.PointOfInterest>>() {
            }.getType());


            if (screenOpen.equals("Attraction Screen")) {
                openPlaceActivity();
            } else {
                openAttractionMapActivity(pointOfInterestsArrayList.size());
            }

        } else {

            NetworkUtils.isConnectionAvailable(context);
            getAppToast().show(getString(R.string.check_network_connection), 1, 3);

        }
        hideProgressDialog();
    }

    private void onTripSelected(Object[] args) {
        String status = (String) args[0];
        selectActionForTrips(status);
    }

    /**
     * The parameter named airportCode receives the city name that hotelAlertBox passes, and it
     * becomes the search destination.
     */
    private void onHotelAlertBoxConfirm(String airportCode, TripCity tripCity, MaterialDialog dialog, DialogAction which) {
        reintializeSearchContext(airportCode, tripCity, false);

        openCalendarPicker(RequestCodes.CODE_CHECKIN, false);
    }

    /**
     * true selects the fixed 15-day-ahead dates instead of dates suggested from the trip.
     */
    private void onPastTripHotelAlertConfirm(String airportCode, TripCity tripCity, MaterialDialog dialog, DialogAction which){
        reintializeSearchContext(airportCode, tripCity, true);

        openCalendarPicker(RequestCodes.CODE_CHECKIN, false);
    }

    private void onCreateViewLoaded() {
        try {
            getXYCordinates();
        } catch (Exception e) {
            Logr.e(e.toString());
        }
    }

    /**
     * Called when the circle menu closes. callOnClick on the bot card goes through onClick to
     * performBbotCarviewClick. The menu is then marked closed. It returns null because the Kotlin
     * listener expects Unit.
     */
    private Unit onBotCardTapped(Integer itemType) {
        botCardView.callOnClick();
        removeFullOverlay();
        ivHowDoIBounceAnimationIn();
        isbotCardCheck = false;
        return null;
    }

    // opens the how-to page that belongs to the selected item
    private Unit onHowToSelected(Integer itemType) {

        // Items 0 to 4 each have a title and a page address. Any other item leaves both empty and
        // nothing opens.
        Fragment fragment = new YoutubeWebPageFragment();
        Bundle fragmentBundle = new Bundle();
        String title;
        String url;

        if (itemType == 0) {
            title = getString(R.string.covid_checker);
            url = "https://www.travelguide.example/cms/how-tos-how-to-keep-tabs-on-covid";
        } else if (itemType == 1) {
            title = getString(R.string.b_bonus, Constants.BBONUS_STRING);
            url = "https://www.travelguide.example/cms/how-tos-how-to-earn-bonus-coins";
        } else if (itemType == 2) {
            title = getString(R.string.meetings);
            url = "https://www.travelguide.example/cms/how-tos-how-to-plan-a-meeting";
        } else if (itemType == 3) {
            title = getString(R.string.attractions);
            url = "https://www.travelguide.example/cms/how-tos-how-to-find-places-of-interest";
        } else if (itemType == 4) {
            title = getString(R.string.hotels);
            url = "https://www.travelguide.example/cms/how-tos-how-to-book-a-hotel";
        } else {
            title = "";
            url = "";
        }

        fragmentBundle.putString("title", title);
        fragmentBundle.putString("url", url);

        if (!title.equals("") && !url.equals("")) {
            fragment.setArguments(fragmentBundle);
            rootActivity.fragmentTransaction(fragment, true, false);
        }
        return null;
    }

    /**
     * Handler for the toolbar's right button. It dismisses the bot tooltip, then opens the
     * all-trips list.
     */
    private void onToolBarAction() {
        dismissToolTipForBbot();
        openTripActivityDB();
    }

    /**
     * Posts fetchAttractionData to the main thread, for callers on other threads.
     */
    private void runFetchAttractionOnUiThread() {
        rootActivity.runOnUiThread(() -> fetchAttractionData());

    }

    /**
     * ACTION_DOWN is ignored. Any later event opens the climate detail screen unless the tutorial
     * is running. The method always returns false, so the event is not consumed, and the launch
     * guard stops repeated moves from opening it twice.
     */
    private boolean onDataTouch(View v, MotionEvent m) {
        if (m.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (this.inTutorialMode)
            return false;
        else {
            openClimateDetailScreen();
            return false;
        }
    }

    /**
     * Runs 500 ms after disableToolTipAndOverlayAfterDelay. It hides the popup and the left bot,
     * then flies the icon from the left button to the card.
     */
    private void hideToolTipAfterDelay() {
        checkItOutDialog.setVisibility(View.INVISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(2.0f).scaleY(2.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        gotItParentLayout.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        startAnimationGotItToBBook();
    }

    /**
     * The close-button version: it hides the right-side bot and plays startAnimationCloseToBBook.
     */
    private void hideToolTipFromCloseAfterDelay() {
        checkItOutDialog.setVisibility(View.INVISIBLE);
        botImage.setVisibility(View.INVISIBLE);
        botImageMask.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(2.0f).scaleY(2.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        gotItParentLayout.setVisibility(View.INVISIBLE);
        botIconMove.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        startAnimationCloseToBBook();
    }

    /**
     * Second half of showDelayPopUp. It darkens the toolbar and background and shows the bot
     * layout.
     */
    private void showDelayPopUpOverlay() {
        rootActivity.setToolbarOverLay(View.VISIBLE);
        rootActivity.changeRightNavTripButtonColor(false);
        dialogBackgroundOverLay.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the register dialog over the dimmed background. Tutorial tooltips are dismissed inside
     * openRegisterDialog.
     */
    private void showRegisterPoof() {
        dialogBackgroundOverLay.setVisibility(View.VISIBLE);
        openRegisterDialog();
        gotItParentLayout.setVisibility(View.VISIBLE);
    }

    private void slideInCardActionList() {
        cardActionList.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.silde_in);
        cardActionList.startAnimation(animation);
    }

    private void showBookingDetailsWithAnimation() {
        bookingDetailsLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bookingDetailsLayout.startAnimation(animation);
        itineraryButtonLayout.setVisibility(View.VISIBLE);
        itineraryButtonLayout.startAnimation(animation);
    }

    private void noAttractionDataDialog() {

        String title = getString(R.string.no_attraction_found);
        title = title.replace("@cityname", tripCityName);

        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(title)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((d, w) -> d.dismiss())
                .show();

    }

    /**
     * The menu is opened and also marked open, so circleMenu.isOpened() reports true for the
     * overlay taps.
     */
    private void openCircleMenuAction() {
        circleMenu.openMenu();
        circleMenu.setMenuOpen(true);
    }

    private void hideCardActionListAfterAnimation() {
        cardActionList.setVisibility(View.GONE);
    }

    /**
     * A false status is only logged. On true, the weather expiry is stored and the selected city's
     * weather is requested. After a login or register, it reads the first trip of
     * registerLogintripCityList. selectedCityPos is read here, so a tab chosen during the batch is
     * still honoured.
     */
    private void onWeatherFetchStatus(Boolean isFetched) {
        Logr.e("Weather Api : tripfragment line 1197 with status" + isFetched);
        if (isFetched) {
            isAllFetched = true;

            appContext.setTimestampForClimate(System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY);

            Logr.e("indexxxselectedCityPos=" + selectedCityPos);
            if (tripSyncLoginRegsiterResult) {
                tripSyncLoginRegsiterResult = false;
                proceedWithTabSelectionWhenAllAPIFetchedForLoginRegister(this.selectedCityPos);
            } else {
                proceedWithTabSelectionWhenAllAPIFetched(this.selectedCityPos);
            }

        }
    }

    private void onForgotPasswordResponse(Response response) {
        forgotPasswordDialog.getForgotPasswordResponseData(response, userPreference);
    }

    private void onRegisterError(Response response) {
        registerDialog.registerErrorHandle(response);
    }

    private void onLoginError(Response response) {
        loginDialog.loginErrorHandle(response);
    }

    private void onRegisterSuccess(Boolean value) {
        openSucessDialog(registerDialog);
    }

    private void onLoginSuccess(Boolean value) {
        openSucessDialog(loginDialog);
    }

    /**
     * A null response is ignored. Otherwise the login dialog is passed on, so success handling
     * reaches it.
     */
    private void onLoginResponse(Response response) {
        if (response != null) {
            callCurrentClimateTrip(response, loginDialog);
        }
    }

    private void onRegisterResponse(Response response) {
        if (response != null) {
            callCurrentClimateTrip(response, registerDialog);
        }
    }


    /**
     * Builds one map per action, with the keys text, icons, boxColor, textColor and visible_icon,
     * and replaces the adapter data. With bookingType "pastBookings", visible_icon comes from
     * pastBookingVisibility.
     */
    private void notifyDataSet() {
        data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < actiontext.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", actiontext[i]);
            map.put("icons", icon[i]);
            map.put("boxColor", backgroundColor[i]);
            map.put("textColor", textColor[i]);
            map.put("visible_icon", bookingType.equals("upcomingBookings") ? upcomingBookingVisibility[i] : pastBookingVisibility[i]);
            data.add(map);
        }
        tripActionListAdapter.updateData(data);
    }

    /**
     * With no attractions it shows the empty-result dialog instead. With a booking, the hotel's
     * name, address, coordinates, image and id are passed. Without one, the trip name and city
     * name fill the hotel fields and HAS_HOTEL is false.
     */
    private void openAttractionMapActivity(int size) {
        if (size > 0) {
            intent = new Intent(context, MapAttractionClusterActivity.class);
            intent.putExtra("TRIP_STATUS", tripStatus);
            intent.putExtra("CHECKIN_DATE", tripCity.getTripStartDate());
            intent.putExtra("CHECKOUT_DATE", tripCity.getTripEndDate());
            boolean hasHotel;
            String hotelBookingDetails = tripCity.getHotelDetails();
            if (hotelBookingDetails != null && !hotelBookingDetails.isEmpty()) {
                Gson gson = new Gson();
                GetBookingsResponse.UpcomingBooking bookingResponse = gson.fromJson(hotelBookingDetails, GetBookingsResponse.UpcomingBooking.class);
                GetBookingsResponse.Hotel hotel = bookingResponse.getHotel();
                //add hotel information
                intent.putExtra("hotelName", hotel.getName());
                intent.putExtra("hotelAddress", hotel.getHotelAddress());
                intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
                intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
                intent.putExtra("HOTEL_IMAGE", hotel.getImage());
                intent.putExtra("hotelId", String.valueOf(hotel.getId()));
                hasHotel = true;
            } else {
                intent.putExtra("hotelName", tripCity.getTripName());
                intent.putExtra("hotelAddress", tripCity.getCityName());
                hasHotel = false;
            }
            intent.putExtra("HAS_HOTEL", hasHotel);

            intent.putExtra("CITY_ID", tripCity.getCityAutoSuggestId());
            intent.putExtra("CITY_UNIQUE_ID", tripCity.getCityUniqueId());
            intent.putExtra("CITY_NAME", tripCity.getCityName());
            intent.putExtra("CITY_LATITUDE", tripCity.getCityLatitude());
            intent.putExtra("CITY_LONGITUDE", tripCity.getCityLongitude());
            intent.putExtra("TRIP_ID", tripCity.getTripId());
            intent.putExtra("SELECTED_INDEX", selectedCityPos);
            intent.putExtra("CITY_MULTI_LIST", tripCityList.get(indexOfActiveItem));

            // REQUEST_CODE_MAP_SCREEN identifies this launch when the result comes back to this fragment.
            startActivityForResult(intent, REQUEST_CODE_MAP_SCREEN);
            rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
        } else {
            noAttractionDataDialog();
        }
    }

    /**
     * Loads saved hotel details by hotel and room id. On success it resets the search to the
     * hotel's city and opens the hotel detail screen with check-in and check-out read back from a
     * new SearchContext as "yyyy-MM-dd". On failure it toasts either a network message or
     * nothing-found, on the UI thread.
     */
    private void openBookAgainHotelScreen(GetBookingsResponse.UpcomingBooking bookingLists, String bookingType) {
        showProgressDialog("");
        HotelDetailLocalDataSource hotelDetailLocalDataSource = new HotelDetailLocalDataSource(rootActivity);
        hotelDetailLocalDataSource.getBookmarkedHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {

            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {

                reintializeSearchContext(hotelDetailResponse.getCity());
                // For a past booking, no created trip is linked to the new search.
                if (bookingType.equals("past")) {
                    appContext.setCreatedTripsCheckStatus(false);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("HOTEL_OBJECT", hotelDetailResponse);
                bundle.putString("destination", hotelDetailResponse.getCity());
                bundle.putString("search_context_uuid", new AppContext(rootActivity).getKeyApiSession());
                bundle.putString("roomId", "" + bookingLists.getRoomPackage().getId());
                bundle.putString("bookMarked", RequestCodes.SCREEN_LIST.REBOOK.name());
                bundle.putString("hotelId", "" + bookingLists.getHotel().getId());
                bundle.putString("CHECKIN_DATE", DateUtils.formatDateFromMillis(new SearchContext(rootActivity).getCheckInDate(), "yyyy-MM-dd"));
                bundle.putString("CHECKOUT_DATE", DateUtils.formatDateFromMillis(new SearchContext(rootActivity).getCheckOutDate(), "yyyy-MM-dd"));

                Logr.d("booking id " + bundle);
                new AppContext(rootActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.REBOOK.name());
                Fragment hotelDetailTabFragment = new HotelDetailTabFragment();
                hotelDetailTabFragment.setArguments(bundle);
                rootActivity.enableDrawer();
                rootActivity.resetMenuTag(RequestCodes.SCREEN_LIST.REBOOK.name());
                rootActivity.fragmentTransaction(hotelDetailTabFragment, true, false);
                hideProgressDialog();
            }

            @Override
            public void onDataNotAvailable() {

                Logr.e("Data not available in fetchHotelDetails");
                rootActivity.runOnUiThread(() -> {
                    hideProgressDialog();
                    if (!NetworkUtils.isConnectionAvailable(rootActivity)) {
                        new AppToast(rootActivity).show(rootActivity.getString(R.string.check_network_connection), 1, 3);
                    } else {
                        new AppToast(rootActivity).show(rootActivity.getString(R.string.string_nothing_found), 1, 3);
                    }
                });
            }
        }, String.valueOf(bookingLists.getHotel().getId()), String.valueOf(bookingLists.getRoomPackage().getId()));
    }

    /**
     * The 150 ms delay lets the scroll to the bottom run before the menu opens.
     */
    private void openCircleMenu() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        new Handler().postDelayed(() -> openCircleMenuAction(), 150);
    }

    /**
     * Opens at most once until a result comes back, because onActivityResult clears the guard.
     * Without a connection, the guard stays false and an error dialog is shown instead. Only the
     * active trip's city list and the current weather response go along.
     */
    private void openClimateDetailScreen() {
        if (!openDetailsCLimateStatus) {
            if (NetworkUtils.isConnectionAvailable(context)) {
                openDetailsCLimateStatus = true;
                Intent intent = new Intent(context, ClimateDetailsActivity.class);
                intent.putExtra("DESTINATION_TIME", destinationTime.getText().toString());
                intent.putExtra("DESTINATION_NAME", destinationName.getText().toString());
                intent.putExtra("TRIP_ID", tripCity.getTripId());
                intent.putExtra("CITY_NAME", tripCity.getCityName());
                intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
                intent.putExtra("TRIP_CITY", tripCity);
                intent.putExtra("HOTEL_IMAGE", tripCity.getCityImageUrl());
                intent.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
                intent.putExtra("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
                intent.putExtra("CITY_ID", originalcityId);
                Logr.e("indexxxopenselectedCityPos=" + selectedCityPos);
                intent.putExtra("SELECTED_INDEX", selectedCityPos);
                intent.putExtra("WEATHER_RESPONSE", weatherResponse);
                intent.putExtra("TimeStamp", currentTimeStamp);
                intent.putExtra("ALL_WEATHER_ICONS", climateDrawableIcons);
                // CLIMATE_DETAILS_REQUEST_CODE marks the climate screen's result.
                startActivityForResult(intent, RequestCodes.CLIMATE_DETAILS_REQUEST_CODE);
            } else
                errorInternetProblemDialog();
        }
    }

    /**
     * Only the active trip's cities are passed. The target request code 212 makes onActivityResult
     * select the returned tab.
     */
    private void openCurrencyForexActivity(String symbol) {
        Bundle bundle = new Bundle();
        bundle.putString("TRIP_ID", tripCity.getTripId());
        bundle.putString("CITY_NAME", tripCity.getCityName());
        bundle.putString("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        bundle.putString("TRIP_CURRENCY", symbol);
        bundle.putString("HOTEL_IMAGE", tripCity.getCityImageUrl());
        bundle.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        bundle.putSerializable("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
        bundle.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        bundle.putString("CITY_ID", originalcityId);
        bundle.putInt("SELECTED_INDEX", selectedCityPos);
        Fragment currencyForexActivity = new CurrencyForexActivity();
        currencyForexActivity.setArguments(bundle);
        currencyForexActivity.setTargetFragment(this, 212);
        rootActivity.fragmentTransaction(currencyForexActivity, true, false);
    }

    /**
     * For past cities no created trip is recorded. Otherwise the trip id, trip index and city ids
     * are stored in AppContext before the hotel list opens.
     */
    private void openHotelListFragment() {
        if (tripCity.getCityCurrentStatus().equals("past"))
            appContext.setCreatedTripsCheckStatus(false);
        else {
            appContext.setCreatedTripsCheckStatus(true);
            appContext.setCreatedTripsId(tripCity.getTripId());
            appContext.setCreatedTripIndex(indexOfActiveItem);
            appContext.setCreatedCityId(tripCity.getCityAutoSuggestId());
            appContext.setCreatedCityUniqueId(tripCity.getCityUniqueId());
        }
        Fragment hotelListTabFragment = rootActivity.getHotelListTabFragment(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_TRIP_HOME", true);
        hotelListTabFragment.setArguments(bundle);
        rootActivity.fragmentTransaction(hotelListTabFragment, true, true);
    }

    private void openItineraryTrip() {
        //open itinerary
        Intent activity = new Intent(getActivity(), MyItineraryActivity.class);
        startActivityWithItinearyData(activity);
        rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
    }

    /**
     * An empty attraction list shows the no-data dialog. Otherwise the attraction screen starts
     * with request code 212.
     */
    private void openPlaceActivity() {
        if (pointOfInterestsArrayList.size() > 0) {
            intent = new Intent(context, AttractionScreen.class);
            placeActivityWithintentData(intent);
            rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
        } else {
            noAttractionDataDialog();
        }
    }

    /**
     * true is never passed here, unlike the bbot action, which calls createDialogToRegister(true).
     */
    private void openRegisterDialog() {
        registerDialog.createDialogToRegister(false);
        rootActivity.changeRightNavTripButtonColor(true);
        dismissTooltipForHotelAttractionItinerary();
    }

    /**
     * Welcome popup after a login or register. It reuses the tutorial popup views and turns
     * tutorial mode back on. A registration with an unconfirmed email shows the confirm-mail lines
     * and the email address; other cases show the welcome-back heading. Text sizes depend on
     * whether the device is a tablet. The anonymous-trip markers and both result flags are then
     * cleared, and confetti plays.
     */
    private void openSuccessDialogAfterLoginRegsiter() {
        rootActivity.setToolbarOverLay(View.VISIBLE);
        setTutorialMode(true);
        int visible = View.VISIBLE;
        int gone = View.GONE;
        gotItParentLayout.setVisibility(visible);
        checkItOutDialog.setVisibility(visible);
        botImage.setVisibility(visible);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageMask.setVisibility(visible);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(visible);
        checkItOutDialog.setVisibility(visible);
        include_bot_layout_insidee.setVisibility(visible);
        closeDialog.setVisibility(gone);
        letsButton.setText(context.getString(R.string.string_OK));
        popUpHeading.setVisibility(visible);
        subHeading.setVisibility(visible);
        subSubHeading.setVisibility(visible);

        popUpHeading.setText(context.getString(R.string.welcome_mail_message_pop));
        String fullName = userPreference.getUser().getFullName();
        String emailId = userPreference.getUser().getEmail();
        subHeading.setText(fullName);

        subSubHeading.setText(context.getString(R.string.itinerary_much_more));
        // A null confirmation value counts as unconfirmed. Boolean.valueOf accepts "true" in any
        // letter case.
        boolean emalConfirmedStatus = userPreference.getUser().getEmail_confirmed() != null ? Boolean.valueOf(userPreference.getUser().getEmail_confirmed()) : false;
        if (resultFromRegisterDialogBox && !emalConfirmedStatus) {

            letsText.setVisibility(visible);

            emailAbove.setVisibility(visible);
            emailDialogTxt.setVisibility(visible);
            String registerHeading = context.getString(R.string.welcome_mail_message_pop);
            popUpHeading.setText(setStyleForPopHeading(registerHeading, false));
            emailAbove.setText(context.getString(R.string.confirm_mail_message1));
            emailDialogTxt.setText(emailId);
            letsText.setText(context.getString(R.string.confirm_mail_message2));

        } else {

            letsText.setVisibility(gone);
            emailDialogTxt.setVisibility(gone);
            emailAbove.setVisibility(gone);
            String result = context.getString(R.string.welcome_mail_message_back_pop);
            popUpHeading.setText(setStyleForPopHeading(result, resultFromLoginDialogBox));
        }
        if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(context)) {
            popUpHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20));
            subHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20));
            subSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_20));
            emailAbove.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
            emailDialogTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
            letsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
        } else {
            popUpHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            subHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            subSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            emailAbove.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
            emailDialogTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
            letsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));

        }
        appContext.setAnonymousTripCreated(false);
        appContext.setAnonymousTripExpireDate("");
        resultFromLoginDialogBox = false;
        resultFromRegisterDialogBox = false;

        //call Showknfetti
        showKnofetti();
    }

    /**
     * Takes the trip list the dialog returned and finds the trip with tripCity's id, which becomes
     * the active trip. resultFromLoginDialogBox is set true on both paths, so the welcome-back
     * heading is styled with the 15-character span layout.
     */
    private void openSucessDialog(Object object) {
        if (object instanceof LoginDialog) {
            originalTripCityList = loginDialog.getParentTripList();
            indexOfActiveItem = getCurrentIndexOfCreatedTrip();
            resultFromRegisterDialogBox = false;
        } else {
            originalTripCityList = registerDialog.getParentTripList();
            indexOfActiveItem = getCurrentIndexOfCreatedTrip();
            resultFromRegisterDialogBox = true;
        }
        tripCityList = originalTripCityList;
        resultFromLoginDialogBox = true;
        openSuccessDialogAfterLoginRegsiter();
    }

    /**
     * Target request code 131 routes the all-trips result to the tab-selection case in
     * onActivityResult.
     */
    private void openTripActivityDB() {
        Fragment myTripActivity_db_fragment = new MyTripActivity_db_fragment();
        Bundle args = new Bundle();
        args.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        args.putInt("SCROLLEDPOSITIONY", scrolledPostionY);
        args.putSerializable("PARENT_TRIP_LIST", tripCityList);
        myTripActivity_db_fragment.setArguments(args);
        myTripActivity_db_fragment.setTargetFragment(this, 131);
        rootActivity.fragmentTransaction(myTripActivity_db_fragment, true, false);
    }

    /**
     * Removes the active trip from the in-memory list before handing it over. That happens after a
     * deletion and also after an edit result. The list opens at initialActiveIndex, with target
     * code 1007.
     */
    private void opnrTripActvityDBAfterDeleteion(boolean isFromTrip) {

        tripCityList.remove(indexOfActiveItem);
        Fragment myTripActivity_db_fragment = new MyTripActivity_db_fragment();
        Bundle args = new Bundle();
        args.putInt("INDEX_OF_ACTIVE_ITEM", initialActiveIndex);
        args.putBoolean("IS_FROM_TRIP_HOME", isFromTrip);
        args.putSerializable("PARENT_TRIP_LIST", tripCityList);
        myTripActivity_db_fragment.setArguments(args);
        myTripActivity_db_fragment.setTargetFragment(this, 1007);
        rootActivity.fragmentTransaction(myTripActivity_db_fragment, true, false);
    }

    /**
     * Toggles the bot menu using the static isbotCardCheck. Taps within 1000 ms of the last
     * accepted one are ignored in both directions. Opening slides the action list out, shows the
     * shades and opens the menu. Closing slides the list back in, removes the shades after 800 ms
     * and closes the menu.
     */
    private void performBbotCarviewClick() {
        boolean isBotCardviewClick = isbotCardCheck;
        long elapsedSinceLastClick = SystemClock.elapsedRealtime() - mLastClickTime;
        if (isBotCardviewClick) {
            if (elapsedSinceLastClick < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            leftToRightSideBarAnimation();
            new Handler().postDelayed(this::removeFullOverlay, 800);
            circleMenu.close(true);
            ivHowDoIBounceAnimationIn();
            isbotCardCheck = false;
            // In split screen the scroll view is locked while the menu is open. This listener
            // returns false, which lets scrolling work again.
            if (ifDeviceIsInMultiMode) // enable scroll view if split screen is on.
                scrollView.setOnTouchListener((v, event) -> false);

        } else {
            if (elapsedSinceLastClick < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            rightToLeftSideBarAnimation();

            showFullOverlay();

            if (ifDeviceIsInMultiMode) {
                // In split screen the view scrolls to the bottom before opening, and a listener
                // returning true blocks scrolling.
                openCircleMenu();
                //   disable the scroll view if user has opened the bbot menu when split screen on
                scrollView.setOnTouchListener((v, event) -> true);

            } else {
                circleMenu.open(true);
            }
            ivHowDoIBounceAnimationOut();
            isbotCardCheck = true;
        }

    }

    /**
     * After a trip is deleted, the all-trips list opens if any stored trip cities remain, with the
     * update flag set. Otherwise the home screen opens.
     */
    private void performNaviagtion() {
        TripCitiesLocalDataSource tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        long count = tripCitiesLocalDataSource.countRecords();
        if (count > 0) {
            userPreference.setTripUpdated(true);
            opnrTripActvityDBAfterDeleteion(true);
        } else {
            rootActivity.openHome();
        }
    }

    /**
     * Intent extras overwrite by key. CITY_ID ends up as the city's autosuggest id rather than
     * originalcityId, and HAS_HOTEL ends up as the result of the second check. The launch uses
     * request code 212.
     */
    private void placeActivityWithintentData(Intent intentData) {
        intentData.putExtra("TRIP_STATUS", tripStatus);
        intentData.putExtra("CHECKIN_DATE", tripCity.getTripStartDate());
        intentData.putExtra("CHECKOUT_DATE", tripCity.getTripEndDate());

        intentData.putExtra("CITY_NAME", tripCity.getCityName());
        intentData.putExtra("CITY_IMAGE_URL", tripCity.getCityImageUrl());
        intentData.putExtra("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
        intentData.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);


        intentData.putExtra("CITY_ID", originalcityId);
        intentData.putExtra("SELECTED_INDEX", selectedCityPos);
        if (tripCity.getHotelDetails() != null && !tripCity.getHotelDetails().isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            intentData.putExtra("hotelName", hotel.getName());
            intentData.putExtra("hotelAddress", hotel.getHotelAddress());
            intentData.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intentData.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
            intentData.putExtra("HAS_HOTEL", true);
        } else {
            intentData.putExtra("hotelName", tripCity.getTripName());
            intentData.putExtra("hotelAddress", tripCity.getCityName());
        }
        intentData.putExtra("TRIP_ID", tripCity.getTripId());
        intentData.putExtra("CITY_UNIQUE_ID", tripCity.getCityUniqueId());
        intentData.putExtra("CITY_ID", tripCity.getCityAutoSuggestId());
        if (tripCity.getHotelDetails() != null && !tripCity.getHotelDetails().isEmpty()) {
            intentData.putExtra("HAS_HOTEL", true);
        } else {
            intentData.putExtra("HAS_HOTEL", false);
        }
        intentData.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        startActivityForResult(intentData, 212);
    }


    /**
     * Called by the tab listener once all weather is fetched. It switches tripCity and calls the
     * single-city weather service directly.
     */
    private void proceddWithTabSelectionClick(int pos) {

        appContext.setHotelTripsIndex(indexOfActiveItem);
        tripCity = tripCityList.get(indexOfActiveItem).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;
        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        weatherResponse = null;
        long climateExpiry = System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY;
        appContext.setTimestampForClimate(climateExpiry);
        Logr.i("ClimateService = Call From 5773 TripFragment1");
        ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());


    }

    /**
     * Used for the first selection and for one-city trips. It switches tripCity, resets the icon
     * placeholders and starts the batch fetch for every city. The selected city's own weather
     * follows in onWeatherFetchStatus.
     */
    private void proceedWithTabSelection(int pos) {

        appContext.setHotelTripsIndex(indexOfActiveItem);
        tripCity = tripCityList.get(indexOfActiveItem).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;

        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        weatherResponse = null;
        ArrayList<TripCity> tempTripCity = tripCityList.get(indexOfActiveItem);

        // every city of the trip starts with the placeholder icon for the chosen degree scale
        climateDrawableIcons = new HashMap<>();
        for (int i = 0; i < tempTripCity.size(); i++) {
            if (appContext.getClimateDegree()) {
                climateDrawableIcons.put(tempTripCity.get(i).getCityAutoSuggestId(), "no_icon_c");
            } else {
                climateDrawableIcons.put(tempTripCity.get(i).getCityAutoSuggestId(), "no_icon_f");
            }
        }
        Logr.i("ClimateService = Call From 5715 TripFragment1 with tab pos" + pos);
        setViewModel(tempTripCity);


    }

    /**
     * Same steps as proceddWithTabSelectionClick. onWeatherFetchStatus calls it after the batch
     * has finished.
     */
    private void proceedWithTabSelectionWhenAllAPIFetched(int pos) { //  to call climate API


        appContext.setHotelTripsIndex(indexOfActiveItem);
        tripCity = tripCityList.get(indexOfActiveItem).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;
        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        weatherResponse = null;
        long climateExpiry = System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY;
        appContext.setTimestampForClimate(climateExpiry);
        Logr.i("ClimateService = Call From 5691 TripFragment1");
        ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());


    }

    /**
     * Login and register path: the city comes from the first trip of registerLogintripCityList,
     * and the hotel trip index is set to 0.
     */
    private void proceedWithTabSelectionWhenAllAPIFetchedForLoginRegister(int pos) { //  to call climate API


        appContext.setHotelTripsIndex(0);
        tripCity = registerLogintripCityList.get(0).get(pos);
        tripCityName = tripCity.getCityName();
        selectedCityPos = pos;
        rootActivity.originalCityId = tripCity.getCityUniqueId();
        timeStamp = 0;
        weatherResponse = null;
        long climateExpiry = System.currentTimeMillis() + Constants.CLIMATE_HIT_EXPIRY;
        appContext.setTimestampForClimate(climateExpiry);
        Logr.i("ClimateService = Call From 5675 TripFragment1");
        ClimateBgServices.callApi(context, String.valueOf(tripCity.getCityLatitude()), String.valueOf(tripCity.getCityLongitude()), tripCityName, tripCity.getCityCountryCode(), climateCallBack, tripCity.getCityAutoSuggestId());


    }

    /**
     * Listens for the legacy connectivity change action. onResume registers it, and onPause
     * unregisters the same receiver object.
     */
    private void registerBroadcastForNetwork() {
        // network Change Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (context != null) {
            context.registerReceiver(networkChangeReceiver, filter);
        }
    }

    /**
     * Resets the hotel search to a destination name. A missing or empty name falls back to a fixed
     * default city. The ids are cleared, the dates and rooms get their defaults, and the bookmark
     * expiry is stored only when none was recorded before.
     */
    private void reintializeSearchContext(String destination) {
        SearchContext searchContext = new SearchContext(context);

        Long expiryTimestampForSearch = System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY;
        searchContext.setLastHotelSearchTs(expiryTimestampForSearch);
        if (destination == null || destination.isEmpty())
            destination = "Singapore";

        searchContext.setDestination(destination);
        searchContext.setTempDestination(destination);
        searchContext.setDestinationId("");
        searchContext.setTempDestinationId("");
        searchContext.setDefaultCheckinOutDates();
        SearchContextRooms searchContextRooms = new SearchContextRooms(context);
        searchContextRooms.setDefaults();

        AppContext appContext = new AppContext(rootActivity);
        long lastBookmarkTimestamp = appContext.getLastBookmarkViewed();

        if (lastBookmarkTimestamp == 0) {
            long expiryTime = System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY;
            new AppContext(rootActivity).setLastBookmarkViewed(expiryTime);
        }

    }

    /**
     * Sets the search dates and city for booking from a trip city. It also assigns the
     * searchContext field, which openCalendarPicker reads, so this must run before the calendar
     * opens. It clears filters and deletes stored hotel results.
     */
    private void reintializeSearchContext(String destination, TripCity cityDetails, Boolean suggestedDates) {
        searchContext = new SearchContext(context);
        Long expiryTimestampForSearch = System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY;
        searchContext.setLastHotelSearchTs(expiryTimestampForSearch);
        if (suggestedDates) {
            // Past-trip case: check-in is today plus 15 days and check-out one day later, a single
            // night.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(new Date());
            int currentDate = 15;
            calendar.add(Calendar.DATE, currentDate);
            searchCheckIn = calendar.getTime();

            calendar.clear();
            calendar.setTime(searchCheckIn);
            calendar.add(Calendar.DATE, 1);
            searchCheckOut = calendar.getTime();
        } else {

            // The debug logging always reads the first trip, while the suggestion below uses the
            // active index and the selected city.
            for (int i = 0; i < tripCityList.get(0).size(); i++) {
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getCityName());
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getTripName());
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getHotelDetails());
                Logr.e(TAG + "reintializeSearchContext: 11 " + tripCityList.get(0).get(i).getCityUniqueId());
            }
            Logr.e(TAG + "reintializeSearchContext: 12 " + selectedCityPos);
            Logr.e(TAG + "reintializeSearchContext: 13 " + indexOfActiveItem);
            Logr.e(TAG + "reintializeSearchContext: 14 " + cityDetails.getCityUniqueId());

            HashMap<String, Date> data = SmartDateCalendarSelection.newCalculateSuggestedCheckinCheckOut(context, tripCityList, selectedCityPos, cityDetails, indexOfActiveItem);
            searchCheckIn = data.get("searchCheckIn");
            searchCheckOut = data.get("searchCheckOut");


        }
        // The dates are stored as epoch millisecond strings. openCalendarPicker parses them back
        // with Long.valueOf.
        searchContext.setCheckInDate(String.valueOf(searchCheckIn.getTime()));
        searchContext.setCheckOutDate(String.valueOf(searchCheckOut.getTime()));
        searchContext.setDestination(destination);
        searchContext.setTempDestination(destination);
        searchContext.setDestinationId(cityDetails.getCityAutoSuggestId());
        searchContext.setTempDestinationId(cityDetails.getCityAutoSuggestId());
        searchContext.resetFilters();
        new HotelNetworkDataSource(context).deleteAllHotels();

    }

    private void removeFullOverlay() {
        bbotOverlay1.setVisibility(View.GONE);
        bbotOverlay2.setVisibility(View.GONE);
        bbotOverlay3.setVisibility(View.GONE);
        rootActivity.setToolbarOverLay(View.GONE);

    }

    /**
     * The list slides 400 px to the right over one second and is hidden after 500 ms, before the
     * slide finishes.
     */
    private void rightToLeftSideBarAnimation() {
        ObjectAnimator animatorView = ObjectAnimator.ofFloat(cardActionList, "translationX", 0, 400);
        animatorView.setDuration(1000);
        animatorView.start();
        new Handler().postDelayed(this::hideCardActionListAfterAnimation, 500);
    }

    /**
     * The data source is created on first use. Hotel coordinates are used when a booking exists,
     * otherwise "0.0","0.0", as in the fetch.
     */
    private void saveCityAttractionForMap(String locationId, String unique_id, int allPoisListSize) {
        if (attractionMapLocalDataSource == null) {
            attractionMapLocalDataSource = new AttractionMapLocalDataSource(context);
        }

        if (tripCity.getHotelDetails() != null && !tripCity.getHotelDetails().isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();

            attractionMapWithHotelDetails(locationId, unique_id, String.valueOf(hotel.getMap().getLatitude()), String.valueOf(hotel.getMap().getLongitude()), allPoisListSize);

        } else {
            attractionMapWithHotelDetails(locationId, unique_id, "0.0", "0.0", allPoisListSize);
        }
    }

    /**
     * Routes an action row tap. During the tutorial, only the bbot action does anything: it opens
     * registration.
     */
    private void selectActionForTrips(final String actionName) {
        if (inTutorialMode) {
            if (actionName.equals(context.getString(R.string.floating_button_bbot))) {
                openRegisterDialog();
            }
            return;
        }
        Bundle bundle = new Bundle();
        String event;
        if (actionName.equals(context.getString(R.string.floating_button_hotel))) {
            // A non-null value counts as booked, even an empty string.
            if (tripCity.getHotelDetails() != null) {

                ArrayList<TripCity> filteredData = originalTripCityList.get(indexOfActiveItem);
                ArrayList<TripCity> duplicate_array = new ArrayList<>();

                for (int i = 0; i < filteredData.size(); i++) {
                    // Duplicates are computed on the unfiltered list, so the hotel info screen
                    // also gets the entries that filtering dropped.
                    Boolean isDuplicateCheck = checkDuplicateCityWithFailedStatus(originalTripCityList.get(indexOfActiveItem).get(i), i, filteredData);
                    if (isDuplicateCheck)
                        duplicate_array.add((originalTripCityList.get(indexOfActiveItem).get(i)));
                }
                isFromHome = false;
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("BOOKING_RESPONSE", tripCity);
                bundle1.putSerializable("duplicate_array", duplicate_array);
                bundle1.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
                bundle1.putSerializable("PARENT_TRIP_LIST", tripCityList);
                bundle1.putSerializable("ORIGINAL_PARENT_TRIP_LIST", originalTripCityList);
                bundle1.putInt("SELECTED_INDEX", selectedCityPos);

                Fragment hotelTripInformationFragment = new HotelTripInformationFragment();
                hotelTripInformationFragment.setArguments(bundle1);
                // Target code 1007 brings the chosen trip index and booking type back into
                // onActivityResult.
                hotelTripInformationFragment.setTargetFragment(TripsFragment1.this, 1007);
                rootActivity.fragmentTransaction((hotelTripInformationFragment), true, false);

                try {
                    TripCity selected_city_trip = (tripCityList.get(indexOfActiveItem).get(selectedCityPos));
                    Bundle approve_bundle = createHotelBookingBundle(selected_city_trip.getHotelDetails());
                    event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_hotel_open.toString();
                    bundle = approve_bundle;
                    initFirebaseAnalytics(event, bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (tripCity.getCityCurrentStatus().equals("past")) {
                    hotelAlertBoxForPastTrip(tripCityName, tripCity);
                } else {
                    hotelAlertBox(tripCityName, tripCity);
                }
                event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_hotel_open.toString();
                bundle = new Bundle();

                initFirebaseAnalytics(event, bundle);
            }
        } else if (actionName.equals(getString(R.string.floating_button_city))) {
            screenOpen = "Attraction Screen";
            fetchAttractionDataForMap();
            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_attractions_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(getString(R.string.floating_button_add_meetings))) {
            // The meeting list opens with or without a connection. Only the online path adds the
            // slide transition.
            if (!NetworkUtils.isConnectionAvailable(context)) {
                Intent intent = new Intent(getActivity(), MeetingListActivity.class);
                startActivityWithMeetingListData(intent);
                return;
            }

            Intent intent = new Intent(getActivity(), MeetingListActivity.class);
            startActivityWithMeetingListData(intent);
            rootActivity.overridePendingTransition(R.anim.silde_in, R.anim.do_nothing);
        } else if (actionName.equals(context.getString(R.string.floating_button_help))) {
            Intent intent = new Intent(context, FAQActivity.class);
            // The FAQ screen receives this screen's tag and the trip reference from the first city
            // of the trip.
            intent.putExtra("screen_type", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name()).putExtra("trip_referenceid", tripCityList.get(indexOfActiveItem).get(0).getTripReferenceId());
            startActivity(intent);
            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_help_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(context.getString(R.string.floating_button_map))) {
            screenOpen = "Map Screen";
            fetchAttractionDataForMap();
            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_map_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(getString(R.string.floating_button_currency))) {
            // Progress is shown here and hidden in either getTripCurrency callback.
            showProgressDialog("");
            getTripCurrency(tripCity.getCityCountryCode());

            event = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_currency_open.toString();
            bundle = new Bundle();
            initFirebaseAnalytics(event, bundle);
        } else if (actionName.equals(context.getString(R.string.floating_button_bbot))) {
            registerDialog.createDialogToRegister(true);
        }
    }


    /**
     * For temp Image
     *
     * @param weatherCode
     * @param dayOrNight
     */
    private void setAnimatedWeatherIcon(int weatherCode, String dayOrNight) {

        // Fallback asset used when no entry matches the weather code.
        String climateAsset = "icons/climacon-unknown.svg";

        InputStream ins = context.getResources().openRawResource(R.raw.get_animated_weather_icons);

        String jsonResponse = inputStreamToString(ins);

        // The JSON raw resource is read and parsed on every call. The first entry whose icon code
        // matches wins.
        ArrayList<AnimatedClimateResponse.ClimateDetails> climateDetails =
                new Gson().fromJson(jsonResponse, AnimatedClimateResponse.class).getClimateDetails();

        for (int x = 0, size = climateDetails.size(); x < size; x++) {
            if (weatherCode == climateDetails.get(x).getIcon_code()) {
                String climateIcon;
                if (dayOrNight.equals(context.getString(R.string.night_status))) {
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
        webView.loadDataWithBaseURL("file:///android_asset/", summary_Temp, "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Coming from the home screen, the action list and booking panels slide in, posted with zero
     * delay. Any other origin just makes them visible.
     */
    private void setAnimation() {
        if (NAVIGATION_PATH.equals(RequestCodes.SCREEN_LIST.HOME_SCREEN.name())) {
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
        // The touchables are captured in setTripImageViewPager. This is a no-op until that has
        // run.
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
        // The last city's autosuggest id is used to look up the destination timezone.
        int punchedTripCityListSize = tripCityList.get(indexOfActiveItem).size() - 1;
        String cityAutoSuggestIdForTimeZone = tripCityList.get(indexOfActiveItem).get(punchedTripCityListSize).getCityAutoSuggestId();
        Date tripEnddate = null, tripStartDate = null, currentDate = null;

        final long[] mobileCurrentTime = {Constants.getSystemTimeMillis()};
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        String currentDateTxt = dateFormat.format(new Date(mobileCurrentTime[0]));

        try {
            currentDate = dateFormat.parse(currentDateTxt);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        try {
            tripStartDate = dateFormat.parse(trip.getTripStartDate());

            tripEnddate = dateFormat.parse(trip.getTripEndDate());

            // The end date moves to midnight after the last day when today is the end day, when
            // the trip is under way, or when it has ended. The whole last day then counts as part
            // of the trip.
            if (tripEnddate.equals(currentDate) || (mobileCurrentTime[0] > tripStartDate.getTime() && mobileCurrentTime[0] < tripEnddate.getTime()) || mobileCurrentTime[0] > tripEnddate.getTime()) {
                tripEnddate = addDays(tripEnddate, 1);
            }
        } catch (ParseException e) {
            Logr.e("Date Parse Exception : " + e.getMessage());
        }

        // Example: start D, end D+2, now D+1 10:00. The end becomes D+3 00:00, so the trip is
        // ongoing with 1 whole day left, which is at most 31, and the countdown runs without the
        // nights flag.
        if ((mobileCurrentTime[0] > tripStartDate.getTime()) && (mobileCurrentTime[0] < tripEnddate.getTime())) {
            tvYourTrip.setText("" + context.getString(R.string.your_trips_ends_in).replace("@tripname", tripName));
            showTimer();
            if ((int) ((tripEnddate.getTime() - mobileCurrentTime[0]) / (1000 * 60 * 60 * 24)) <= 31) {
                startCountDownTimer(mobileCurrentTime[0], tripEnddate.getTime(), false);
            } else {
                startCountDownTimer(mobileCurrentTime[0], tripEnddate.getTime(), true);
            }
        } else if (mobileCurrentTime[0] > tripEnddate.getTime()) {
            // The day added above is removed again, so the count-up starts at end + 86,400,000 ms,
            // the first instant after the last day.
            tripEnddate = addDays(tripEnddate, -1);
            int timeElapsedTimer = (int) ((mobileCurrentTime[0] - tripEnddate.getTime()) / (1000 * 60 * 60 * 24));
            tvYourTrip.setText("" + context.getString(R.string.time_since_trip).replace("@tripname", tripName));
            showTimer();
            if (timeElapsedTimer > 31) {
                startCountUpTimer(tripEnddate.getTime() + 86400000L, mobileCurrentTime[0], true);
            } else {
                startCountUpTimer(tripEnddate.getTime() + 86400000L, mobileCurrentTime[0], false);
            }
        } else {
            // Also used when now equals the start instant exactly, since both comparisons above
            // are strict.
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
        // The device's raw offset is taken off now. The timezone callback may then replace the
        // value with the destination's current time and offset.
        mobileCurrentTime[0] = mobileCurrentTime[0] - TimeZone.getDefault().getRawOffset();

        TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
        // The arrays are read right after getTimeZone returns, so only values the callback set by
        // then count.
        timeZoneRepository.getTimeZone(cityAutoSuggestIdForTimeZone, (currentTimeInMilllis, offsetFromUnixTimeInMilliSecond) -> {
            mobileCurrentTime[0] = currentTimeInMilllis[0];
            autoSuggestTimeZone[0] = offsetFromUnixTimeInMilliSecond[0];
        });

        long currentDateTill;
        // When the destination's offset is larger than the device's, the destination-based time
        // decides past or future. Otherwise system time does.
        if (TimeZone.getDefault().getRawOffset() < autoSuggestTimeZone[0]) {
            currentDateTill = mobileCurrentTime[0];
        } else {
            currentDateTill = Constants.getSystemTimeMillis();
        }
        if (tripEnddate.getTime() < currentDateTill) {

            // Past trips get a sepia filter and the status "past". The end used here is the
            // adjusted end from above.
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

            tripImage.clearColorFilter();
        }
    }

    /**
     * Sets data.
     */
    private void setData() {
        // The adapter is created with this empty list, and notifyDataSet fills it later.
        data = new ArrayList<>();

        try {
            // The currency code is the first four characters of the preferred currency string. Any
            // exception, such as a shorter string, falls back to DEFAULT_DOLLAR.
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

        // Returning true consumes every touch, so the climate WebView never scrolls or zooms.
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
        // Same time arithmetic as getCityDestinationTime. It also stores the shifted epoch time in
        // currentTimeStamp. For example, an offset of -18000 at 14:05 UTC shows "09:05".
        SimpleDateFormat sdf = null;
        Date netDate;
        long mobileCurrentTime = Constants.getSystemTimeMillis() / 1000L + autoSuggestServerTimeZoneOffsetFromUnixTimeInSeconds;
        netDate = new Date(mobileCurrentTime * 1000);
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentTime = sdf.format(netDate).substring(11, 16);
        try {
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
        // Applied in setCountDownOrText to past trips. The else branch there clears it.
        tripImage.setColorFilter(ColorFilterUtils.setSepiaColorFilter());
    }

    /**
     * Sets recyler view adapter.
     */
    private void setRecylerViewAdapter() {
        // Despite the variable name, the layout manager lays the rows out vertically.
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

        // Rebuilds the screen after the trip list changes. It filters the cities, refreshes the
        // header and images, then builds tabs for trips with more than one city, or fetches
        // weather for the only city.
        updatethetripCityList();
        initTripView();
        setTripImageViewPager();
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

        // Row positions are fixed: 1 hotels, 2 attractions, 3 meetings. setupTooltip anchors its
        // tooltips to those positions.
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

        // Both visibility arrays hold the same values, so bookingType does not change which rows
        // show. Rows 1, 2, 3, 8 and 14 always show, and rows 4 and 5 follow the flight-and-cab
        // flag.
        boolean flightaCabBookingStatus = appContext.getIsFlightAndCabEnabled();
        boolean hotelBookingStatus = appContext.getIsFlightAndCabEnabled();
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
        // Applies fonts at fixed character offsets from a base of 15 or 10. With base 10: 0–10
        // light, 11–13 light, 13–15 medium, 15–17 bold, 17–18 medium, 18–28 light. The character
        // at the base gets no font. A text shorter than the last end makes setSpan throw.
        SpannableString s = new SpannableString(updateItineraryText);
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold.ttf");
        Typeface tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_light.ttf");
        Typeface tfMedium = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_medium.ttf");
        Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_regular.ttf");
        if (zoomVisible) {
            int length = 15;
            s.setSpan(new CustomTypefaceSpan("", tfLight), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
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
                // The climate views hide immediately and the position is stored. The weather call
                // happens only after the batch fetch has finished. Until then,
                // onWeatherFetchStatus uses the stored position when the batch completes.
                destinationTime.setVisibility(View.INVISIBLE);
                tempfield.setVisibility(View.INVISIBLE);
                destinationName.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.INVISIBLE);
                selectedCityPos = tab.getPosition();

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

    /**
     * One page per city, each with its image, its own status and the last city's status as the
     * trip status. setupWithViewPager fills the tab layout from the pager. setUpTabs later
     * replaces those tabs, and the tab touchables are captured here.
     */
    private void setTripImageViewPager() {
        cityTabLayout.removeAllTabs();
        ArrayList<HashMap<String, String>> cityImageList = new ArrayList<>();

        int punchedTripCityListSize = tripCityList.get(indexOfActiveItem).size() - 1;
        String lastTripCityStatus = tripCityList.get(indexOfActiveItem).get(punchedTripCityListSize).getCityCurrentStatus();
        for (int x = 0; x < tripCityList.get(indexOfActiveItem).size(); x++) {
            HashMap<String, String> tempHashMap = new HashMap<>();
            tempHashMap.put("city_image_url", tripCityList.get(indexOfActiveItem).get(x).getCityImageUrl());
            tempHashMap.put("booking_type", tripCityList.get(indexOfActiveItem).get(x).getCityCurrentStatus());
            tempHashMap.put("trip_status", lastTripCityStatus);
            cityImageList.add(tempHashMap);
        }

        ViewSliderPririLinAdapter adapter;

        adapter = new ViewSliderPririLinAdapter(context, cityImageList, false);

        tripImagePager.setAdapter(adapter);
        cityTabLayout.setupWithViewPager(tripImagePager, false);
        cityTabTouchables = cityTabLayout.getTouchables();
        setCityTabLayoutClick(true);
    }

    private void setTripName(String tripName) {
        destinationId.setText(tripName);
    }


    /**
     * While the tutorial runs, the city tabs are disabled and the navigation drawer is locked.
     */
    private void setTutorialMode(boolean tutorialMode) {
        inTutorialMode = tutorialMode;
        setCityTabLayoutClick(!inTutorialMode);
        if (inTutorialMode) {
            rootActivity.lockDrawer();
        } else {
            rootActivity.unlockDrawer();
        }
    }

    /**
     * Chooses the preselected city. If a stored update is pending and the trip did not come from a
     * booking, the saved position is used once. Otherwise it is the index of a probe TripCity
     * holding only originalcityId, found through TripCity.equals, or -1 when there is no match.
     */
    private void setUpTabs() {
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        int numberOfCities = tripCityList.get(indexOfActiveItem).size();

        if (originalcityId != null && !originalcityId.isEmpty()) {
            TripCity objtripCity = new TripCity();
            objtripCity.setCityUniqueId(originalcityId);
            if (selectPosition && !isFromPostBooking) {
                citySelectedPosition = appContext.getposition();
                isFromPostBooking = false;
                selectPosition = false;
            } else {
                citySelectedPosition = tripCityList.get(indexOfActiveItem).indexOf(objtripCity);
            }
        }

        cityTabLayout.removeAllTabs();
        for (int i = 0; i < numberOfCities; i++) {
            TabLayout.Tab objTab = cityTabLayout.newTab();
            objTab.setText(tripCityList.get(indexOfActiveItem).get(i).getCityName());
            objTab.setTag(tripCityList.get(indexOfActiveItem).get(i).getCityAutoSuggestId());
            cityTabLayout.addTab(objTab, i);
        }

        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            // Every tab gets the autosize layout and shows the city name in its tab_text view.
            cityTabLayout.getTabAt(i).setCustomView(R.layout.tab_autosize_text);
            ((TextView) cityTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setText(
                    tripCityList.get(indexOfActiveItem).get(i).getCityName());
        }
        cityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // give every tab an equal share of the tab strip
        ViewGroup slidingTabStrip = (ViewGroup) cityTabLayout.getChildAt(0);
        // Child 0 of the TabLayout is the strip that holds the tab views. Each tab gets layout
        // weight 1.
        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.weight = 1;
            tab.setLayoutParams(layoutParams);
        }
    }

    private void setupDataForDeletion() {

    }

    /**
     * Popup tooltips anchor to action rows 1, 2 and 3 and appear at base+150, 2·base+150 and
     * 3·base+150 ms, with the itinerary tooltip at 4·base ms. In split screen, the inline views
     * appear at the same steps, with itinerary at 3·base+150, and the screen scrolls at base,
     * 3·base and 4·base ms.
     */
    private void setupTooltip(long baseDelay) {
        if (!ifDeviceIsInMultiMode) {
            hotelTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.search_and_book_hotels),
                    actionList.findViewHolderForAdapterPosition(1).itemView, Gravity.START, baseDelay + 150);
            attractionTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.find_attractions_and_add_itinerary),
                    actionList.findViewHolderForAdapterPosition(2).itemView, Gravity.START, 2 * baseDelay + 150);
            itineraryTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.view_and_manage_itinerary), itineraryButtonLayout,
                    Gravity.START, baseDelay * 4);
            meetingsTooltip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravityWithSound(context, context.getString(R.string.meetings_tooltip_text),
                    actionList.findViewHolderForAdapterPosition(3).itemView, Gravity.START, 3 * baseDelay + 150);
        } else {
            hotelToolTipTv = (TextView) mView.findViewById(R.id.hotelToolTipTv);
            attractionToolTipTv = (TextView) mView.findViewById(R.id.attractionToolTipTv);
            itineraryToolTipTv = (TextView) mView.findViewById(R.id.itineraryToolTipTv);
            hotelArrow = (ImageView) mView.findViewById(R.id.hotelArrow);
            attractionArrow = (ImageView) mView.findViewById(R.id.attractionArrow);
            itineraryArrow = (ImageView) mView.findViewById(R.id.itineraryArrow);

            custom_tooltip_split = (ConstraintLayout) mView.findViewById(R.id.custom_tooltip_split);
            custom_tooltip_split.setVisibility(View.VISIBLE);

            DelayAnimation.INSTANCE.setVisibilityWithDelayAndSound(context, hotelToolTipTv, baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelayAndSound(context, attractionToolTipTv, 2 * baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelayAndSound(context, itineraryToolTipTv, 3 * baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(hotelArrow, baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(attractionArrow, 2 * baseDelay + 150);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(itineraryArrow, 3 * baseDelay + 150);

            DelayAnimation.INSTANCE.scrollWithDelay(hotelToolTipTv, baseDelay);
            DelayAnimation.INSTANCE.scrollWithDelay(itineraryButton, 3 * baseDelay);
            DelayAnimation.INSTANCE.scrollWithDelay(letsButton, baseDelay * 4);
        }
    }
    /**
     * Converts the dimension from pixels back to dp by dividing by the density. For example, 30 px
     * at density 3 gives 10.
     */
    private void setUpToolBar() {
        rootActivity.enableDrawer();
        rootActivity.showToolbarTitle(context.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING));
        int textSize = (int) (getResources().getDimension(R.dimen.text_size_10)
                / getResources().getDisplayMetrics().density);
        rootActivity.enableRightNavTripsButton(getString(R.string.all_my_trips), textSize, () -> onToolBarAction());
    }
    private void setViewModel(final ArrayList<TripCity> tripCities) {
        weatherAllAPICallViewModel = new ViewModelProvider(requireActivity()).get(WeatherAllAPICall.class);
        // The ViewModel is scoped to the activity and shared, while the observer is tied to this
        // fragment's lifecycle. The observer an earlier call registered is removed first.
        weatherAllAPICallViewModel.getCompleteStatus().removeObservers(this);
        // Completion lands in onWeatherFetchStatus, which sets isAllFetched and loads the selected
        // city.
        weatherAllAPICallViewModel.getCompleteStatus().observe(this, completeStatus -> onWeatherFetchStatus(completeStatus));
        Logr.i("ClimateService = Call From 1214 ViewModelSet TripFragment1");
        weatherAllAPICallViewModel.callAllWeatherAPI(context, tripCities);
    }
    /**
     * First tutorial popup, shown when the bot icon finishes flying to the right button. It
     * switches to tutorial mode and shows the right-side bot with its dialog.
     */
    private void showDelayPopUp() {
        setTutorialMode(true);
        puffLottieView.setVisibility(View.GONE);
        gotItParentLayout.setVisibility(View.VISIBLE);
        botImageMask.setVisibility(View.VISIBLE);
        botImage.setVisibility(View.VISIBLE);
        botImageLeft.setVisibility(View.INVISIBLE);
        botImageLeftMask.setVisibility(View.INVISIBLE);
        dialogBackgroundOverLay.setVisibility(View.INVISIBLE);
        checkItOutDialog.setVisibility(View.VISIBLE);
        include_bot_layout_insidee.setVisibility(View.INVISIBLE);
        // The Handler is bound to the calling thread's looper, so showDelayPopUpOverlay runs there 250
        // ms after the views above have been switched.
        new Handler().postDelayed(() -> showDelayPopUpOverlay(), 250);
    }

    /**
     * Shades the screen and the toolbar while the bot menu is open.
     */
    private void showFullOverlay() {
        bbotOverlay1.setVisibility(View.VISIBLE);
        bbotOverlay2.setVisibility(View.VISIBLE);
        bbotOverlay3.setVisibility(View.VISIBLE);
        rootActivity.setToolbarOverLay(View.VISIBLE);
    }

    /**
     * 1000 confetti pieces burst from the view's horizontal centre, a third of the way down, in
     * every direction. They live two seconds, and a sound plays with them.
     */
    private void showKnofetti() {
        konfettiView.build()
                .addColors(Color.RED, Color.YELLOW, Color.WHITE, Color.GREEN, Color.BLUE)
                .setDirection(0.0, 359.0)
                .setSpeed(0.0f, 15.0f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(nl.dionsegijn.konfetti.models.Shape.RECT)
                .addSizes(new nl.dionsegijn.konfetti.models.Size(8, 50f))
                .setPosition(konfettiView.getX() + konfettiView.getWidth() / 2, konfettiView.getY() + konfettiView.getHeight() / 3)
                .burst(1000);
        CentralizedMediaPlayer.INSTANCE.play(context, "tada");
    }

    /**
     * Shows the full shade. In split screen, the inline bot tooltip and arrow appear after 150 ms
     * and the screen scrolls to the itinerary button.
     */
    private void showToolTipForBbot() {
        showFullOverlay();
        if (!ifDeviceIsInMultiMode) {
            bbotToolTip = DelayTargetToolTip.INSTANCE.showWithoutOverlayWithGravity(context, context.getString(R.string.tooltip_bbot), botCardView, Gravity.START, 150);
            bbotToolTip.dismiss();
        } else {
            botToolTipTv = (TextView) mView.findViewById(R.id.botToolTipTv);
            botArrow = (ImageView) mView.findViewById(R.id.botArrow);

            DelayAnimation.INSTANCE.setVisibilityWithDelay(botToolTipTv, 150L);
            DelayAnimation.INSTANCE.setVisibilityWithDelay(botArrow, 150L);
            DelayAnimation.INSTANCE.scrollWithDelay(itineraryButton, 0L);
        }
    }

    private void showTooltips() {
        addShades();
    }


    /**
     * Check-in and check-out come from the trip's first city. City values come from tripCity, and
     * hotel coordinates are added only when a booking exists.
     */
    private void startActivityWithItinearyData(Intent intent) {
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("TRIP_NAME", tripCity.getTripName());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("PARENT_TRIP_LIST", tripCityList.get(indexOfActiveItem));
        intent.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        intent.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }

        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        // ITINERARY_REQUEST_CODE marks an itinerary result; ITINERARY_MAP_REQUEST_CODE and
        // MEETING_LIST_REQUEST_CODE below mark the map and meeting list screens.
        startActivityForResult(intent, RequestCodes.ITINERARY_REQUEST_CODE);
    }

    /**
     * SELECTED_INDEX is always 0 for the map itinerary. A nonzero index that comes back is reduced
     * by one in onActivityResult.
     */
    private void startActivityWithMapItinearyData(Intent intent) {
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("TRIP_NAME", tripCity.getTripName());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        intent.putExtra("SELECTED_INDEX", 0);
        intent.putExtra("CITY_MULTI_LIST", tripCityList.get(indexOfActiveItem));
        startActivityForResult(intent, RequestCodes.ITINERARY_MAP_REQUEST_CODE);
    }

    /**
     * Passes the selected tab index and the whole city list, so the meeting screen can return a
     * different city.
     */
    private void startActivityWithMeetingListData(Intent intent) {
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", tripCityList.get(indexOfActiveItem).get(0).getTripEndDate());
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("TRIP_NAME", tripCity.getTripName());
        intent.putExtra("CITY_IMAGE_URL", tripCity.getCityImageUrl());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        intent.putExtra("MEETING_LIST", true);
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }

        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        intent.putExtra("SELECTED_INDEX", selectedCityPos);
        intent.putExtra("CITY_MULTI_LIST", tripCityList.get(indexOfActiveItem));
        startActivityForResult(intent, RequestCodes.MEETING_LIST_REQUEST_CODE);
    }

    public ForgotPasswordDialog getForgotPasswordDialog() {
        return forgotPasswordDialog;
    }

    public LoginDialog getLoginDialog() {
        return loginDialog;
    }

    public RegisterDialog getRegisterDialog() {
        return registerDialog;
    }

    /**
     * Opening tutorial animation for logged-out users. The three puff animations and the bot icon
     * move by the difference between the right button and their own position, plus 50 px on x,
     * over one second. The icon flips endlessly, and showDelayPopUp runs when its move ends.
     */
    private void startAnimationBBookToDialogBoxBeforeLoginRegister() {
        this.setTutorialMode(true);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setSpeed(2f);
        lottieView.setScale(4.5f);
        lottieView.playAnimation();

        lottieView1.setVisibility(View.VISIBLE);
        lottieView1.setSpeed(2f);
        lottieView1.setScale(4.5f);
        lottieView1.playAnimation();

        lottieView2.setVisibility(View.VISIBLE);
        lottieView2.setSpeed(2f);
        lottieView2.setScale(4.5f);
        lottieView2.playAnimation();


        // The TranslateAnimation arguments are absolute pixel offsets (fromX, toX, fromY, toY).
        // For example, a button at x 900 and a puff at x 300 give a move of 650 px.
        TranslateAnimation translateAnimationForLottie = new TranslateAnimation(
                0,
                fabForCordinateX - lottieViewX + 50,
                0,
                fabForCordinateY - lottieViewY);
        translateAnimationForLottie.setRepeatMode(0);
        translateAnimationForLottie.setDuration(1000);
        translateAnimationForLottie.setFillAfter(false);
        translateAnimationForLottie.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lottieView.setVisibility(View.INVISIBLE);
                lottieView1.setVisibility(View.INVISIBLE);
                lottieView2.setVisibility(View.INVISIBLE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                fabForCordinateX - botIconMoveX + 50,
                0,
                fabForCordinateY - botIconMoveY
        );
        translateAnimation.setRepeatMode(0);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CentralizedMediaPlayer.INSTANCE.play(context, "turningpages");
                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.VISIBLE);
                botCardView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                botIconMove
                        .animate()
                        .scaleX(2)
                        .scaleY(2f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(200);
                botIconMove.setVisibility(View.INVISIBLE);
                botCardView.setVisibility(View.INVISIBLE);
                botCardViewEmpty.setVisibility(View.INVISIBLE);


                showDelayPopUp();
                botIconMove
                        .animate()
                        .scaleX(1)
                        .scaleY(1f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        ObjectAnimator rotateAnimator = (ObjectAnimator)
                AnimatorInflater.loadAnimator(context, R.animator.flipping);
        rotateAnimator.setTarget(botIconMove);
        rotateAnimator.setDuration(1100);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);


        rotateAnimator.start();

        lottieView.startAnimation(translateAnimationForLottie);
        lottieView1.startAnimation(translateAnimationForLottie);
        lottieView2.startAnimation(translateAnimationForLottie);

        botIconMove.startAnimation(translateAnimation);

    }


    /**
     * Reverse flight: the icon moves from the right button back to its own spot over one second.
     * It ends by showing the bot card and its tooltip.
     */
    private void startAnimationCloseToBBook() {


        TranslateAnimation translateAnimation = new TranslateAnimation(
                fabForCordinateX - botIconMoveX + 50,
                0,
                fabForCordinateY - botIconMoveY,
                0
        );
        translateAnimation.setRepeatMode(0);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CentralizedMediaPlayer.INSTANCE.play(context, "bookdrop");
                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.VISIBLE);

                popUpHeading.setVisibility(View.GONE);
                subHeading.setVisibility(View.GONE);
                subSubHeading.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.INVISIBLE);
                botCardView.setVisibility(View.VISIBLE);
                showToolTipForBbot();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ObjectAnimator rotateAnimator = (ObjectAnimator)
                AnimatorInflater.loadAnimator(context, R.animator.flipping);
        rotateAnimator.setTarget(botIconMove);
        rotateAnimator.setDuration(1100);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);


        rotateAnimator.start();
        botIconMove.startAnimation(translateAnimation);

    }

    /**
     * Like the close flight, but from the left button plus 100 px, over 1.3 seconds. Its rotator
     * is attached to fabForCordinate.
     */
    private void startAnimationGotItToBBook() {


        TranslateAnimation translateAnimation = new TranslateAnimation(
                fabLeftForCordinateX - botIconMoveX + 100,
                0,
                fabLeftForCordinateY - botIconMoveY,
                0
        );
        translateAnimation.setRepeatMode(0);
        translateAnimation.setDuration(1300);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CentralizedMediaPlayer.INSTANCE.play(context, "bookdrop");
                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                botCardViewEmpty.setVisibility(View.INVISIBLE);
                botIconMove.setVisibility(View.INVISIBLE);
                botCardView.setVisibility(View.VISIBLE);

                showToolTipForBbot();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        botIconMove.startAnimation(translateAnimation);

        ObjectAnimator rotateAnimator = (ObjectAnimator)
                AnimatorInflater.loadAnimator(context, R.animator.flipping);
        rotateAnimator.setTarget(fabForCordinate);
        rotateAnimator.setDuration(700);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        rotateAnimator.start();


    }


    /**
     * Posting with zero delay makes showRegisterPoof run on a later pass of the main loop, after
     * the current click handling has returned.
     */
    private void startAnimationRegsiterPoof() {

        Handler handler = new Handler();

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                showRegisterPoof();
            }
        };

        handler.postDelayed(myRunnable, 0);


    }


    /**
     * Loads the digit glyph map from a JSON string resource and counts down for toDate − fromDate
     * ms. Every minute tick refreshes the destination clock with the last offset. On finish, the
     * clock resets, if the view still exists.
     */
    private void startCountDownTimer(long fromDate, long toDate, boolean isNightsCountReq) {

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        String json = getString(R.string.number_array);
        HashMap<String, String> digitsList = gson.fromJson(json, type);


        mCountdown.startCountDown(toDate - fromDate, isNightsCountReq, digitsList, fromDate, toDate);

        mCountdown.setCountdownListener(new CountDownClock.CountdownListener() {

            @Override
            public void countdownFinished() {
                if (mCountdown != null) {
                    mCountdown.resetCountdownTimer();
                }
            }

            @Override
            public void minuteChanged() {
                setDestinationTime(timeStamp);
            }

            @Override
            public void countdownAboutToFinish() {

            }

        });
    }

    /**
     * Count-up version of startCountDownTimer, with the same digit map and listener.
     */
    private void startCountUpTimer(long fromDate, long toDate, boolean isNightsCountReq) {

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        String json = getString(R.string.number_array);
        HashMap<String, String> digitsList = gson.fromJson(json, type);


        mCountdown.startCountUp(toDate - fromDate, isNightsCountReq, digitsList, fromDate, toDate);

        mCountdown.setCountdownListener(new CountDownClock.CountdownListener() {

            @Override
            public void countdownFinished() {
                if (mCountdown != null) {
                    mCountdown.resetCountdownTimer();
                }
            }

            @Override
            public void minuteChanged() {

                setDestinationTime(timeStamp);
            }

            @Override
            public void countdownAboutToFinish() {

            }

        });
    }


    /**
     * Rebuilds the screen from the stored JSON, which holds PARENT_TRIP_LIST as a string,
     * INDEX_OF_ACTIVE_ITEM and an optional CITY_UNIQUE_ID. The flag is cleared first and the
     * stored value last, so both are cleared even when parsing fails.
     */
    private void updateListAfterDeletion() {

        userPreference.setTripUpdated(false);



        // This local string holds the stored JSON and hides the tripCityList field inside this
        // method.
        String tripCityList = userPreference.getTripParentListPosition();

        Gson gson = new Gson();


        try {
            JSONObject tripIndexes = new JSONObject(tripCityList);
            String parentTripList = tripIndexes.getString("PARENT_TRIP_LIST");
            // Parsing twice gives two fully separate lists, unlike the shallow clone in getData.
            this.tripCityList = gson.fromJson(parentTripList, new TypeToken<ArrayList<ArrayList<TripCity>>>() {
            }.getType());
            this.originalTripCityList = gson.fromJson(parentTripList, new TypeToken<ArrayList<ArrayList<TripCity>>>() {
            }.getType());

            indexOfActiveItem = tripIndexes.getInt("INDEX_OF_ACTIVE_ITEM");

            if (tripIndexes.has("CITY_UNIQUE_ID")) {
                this.originalcityId = tripIndexes.getString("CITY_UNIQUE_ID");
            }

            setScreenData();


        } catch (Exception e) {
            e.printStackTrace();
        }

        userPreference.setTripParentListPosition("");
    }

    // Rebuilds the active trip's city list, restoring the original list when a failed or cancelled booking is flagged
    private void updatethetripCityList() {
        selectedCity = new ArrayList<>();
        duplicateCity = new ArrayList<>();
        presentorNotCity = new HashSet<>();
        // The unfiltered list is restored only when the failed-or-cancelled flag is set. Otherwise
        // filtering starts from the current list.
        if (appContext.getFailedCancelledBooking()) {
            tripCityList = (ArrayList<ArrayList<TripCity>>) originalTripCityList.clone();
        }
        defaultlist = tripCityList.get(indexOfActiveItem);
        createListCheckStatusForFailedBooking();
    }

    /**
     * Called by the close listener installed in onCreateView.
     */
    public Unit onCircleMenuClosed(Integer itemType) {
        onBotCardTapped(itemType);
        return null;
    }

    public Unit onCircleMenuItemClicked(Integer itemType) {
        onHowToSelected(itemType);
        return null;
    }


    /**
     * Same filtering as createListCheckStatusForFailedBooking, applied to a given list and tab
     * index. The outer list passed in is changed in place and returned.
     */
    public ArrayList<ArrayList<TripCity>> createListCheckStatusForFailedBookingForTesting(ArrayList<ArrayList<TripCity>> fetchedList, int positionOfTabIndex) {
        selectedCity = new ArrayList<>();
        duplicateCity = new ArrayList<>();

        presentorNotCity = new HashSet<>();


        this.defaultlist = fetchedList.get(positionOfTabIndex);


        for (int counter = 0; counter < this.defaultlist.size(); counter++) {


            if (checkDuplicateCityWithFailedStatus(fetchedList.get(positionOfTabIndex).get(counter), counter, this.defaultlist)) {

                duplicateCity.add(fetchedList.get(positionOfTabIndex).get(counter));
            } else {

                selectedCity.add(fetchedList.get(positionOfTabIndex).get(counter));
            }
        }


        for (int i = 0; i < duplicateCity.size(); i++) {
            boolean isUnique = true;
            for (int j = 0; j < selectedCity.size(); j++) {
                if (duplicateCity.get(i).getCityAutoSuggestId().equals(selectedCity.get(j).getCityAutoSuggestId())) {
                    isUnique = false;
                    break;
                }
            }
            if (isUnique) {
                presentorNotCity.add(duplicateCity.get(i));
            }
        }
        if (!presentorNotCity.isEmpty()) {

            selectedCity.addAll(presentorNotCity);
        }


        if (!selectedCity.isEmpty()) {
            fetchedList.set(positionOfTabIndex, selectedCity);
        }

        return fetchedList;

    }


    public String getClimateIconForTest() {
        return climateIconForTest;
    }

    public int getIconCodeForTesting() {
        return iconCodeForTesting;
    }

    public TabLayout getTabLayout() {
        return cityTabLayout;
    }

    public String getTripEndDate() {
        return tripCity.getTripEndDate();
    }

    public String getTripEndDay() {
        // Splits "yyyy-MM-dd": index 0 is the year, 1 the month, 2 the day. Leading zeros such as
        // "07" are kept. The other date getters split the same way.
        return tripCity.getTripEndDate().split("-")[2];
    }

    public String getTripEndMonths() {
        return tripCity.getTripEndDate().split("-")[1];
    }

    public String getTripEndYear() {
        return tripCity.getTripEndDate().split("-")[0];
    }

    public String getTripStartDate() {
        return tripCity.getTripStartDate();
    }

    public String getTripStartDay() {
        return tripCity.getTripStartDate().split("-")[2];
    }

    public String getTripStartMonths() {
        return tripCity.getTripStartDate().split("-")[1];
    }

    public String getTripStartYear() {
        return tripCity.getTripStartDate().split("-")[0];
    }

    /**
     * Reads the field once into a local before the null check.
     */
    public void hideProgressDialog() {
        CustomProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    public void hideTimer() {
        monthsView.setVisibility(View.VISIBLE);
        mCountdown.setVisibility(View.GONE);
    }

    /**
     * Uses a Calendar in the default timezone. A negative count moves the date back.
     */
    public Date addDays(Date date, int days) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);

        return calendar.getTime();
    }

    /**
     * Inclusive day count as a string: start and end three days apart give "4". Parse failure
     * returns null.
     */
    public String calculateNights(String inputDate, String outputDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String days = null;
        try {
            Date startDate = sdf.parse(inputDate);
            Date endDate = sdf.parse(outputDate);

            long diff = endDate.getTime() - startDate.getTime();
            long difference = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            long daysNightCount = difference + 1;

            days = String.valueOf(daysNightCount);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Reads available() bytes in a single read and decodes them with the platform default charset.
     * An IOException returns null.
     */
    public String inputStreamToString(InputStream in) {
        try {
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer, 0, size);
            return new String(buffer);
        } catch (IOException e) {
            Logr.e(e.getMessage());
            return null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result, so the climate detail screen can open again.
        openDetailsCLimateStatus = false;
        Logr.e(TAG + "onActivityResult: " + data);
        // Result code 1 from the itinerary screen selects the returned tab. It is checked before
        // RESULT_OK, which the itinerary case below handles differently.
        if (resultCode == 1 && requestCode == RequestCodes.ITINERARY_REQUEST_CODE) {
            selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
            // Selecting the tab that is already selected only reports a reselect, which the
            // listener ignores.
            cityTabLayout.getTabAt(selectedCityPos).select();
            appContext.setposition(selectedCityPos);

        } else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case RequestCodes.CLIMATE_DETAILS_REQUEST_CODE:

                    if (data.getBooleanExtra("internet", false)) {
                        errorInternetProblemDialog();


                    } else if (data.getIntExtra("SELECTED_INDEX", -1) == -1) {
                        errorFetchingData();

                    } else {
                        selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                        cityTabLayout.getTabAt(selectedCityPos).select();
                        appContext.setposition(selectedCityPos);
                    }

                    break;

                // 131 comes from the all-trips list and 212 from the currency and attraction
                // screens. Both return a tab index.
                case 131:
                case 212:
                    selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                    cityTabLayout.getTabAt(selectedCityPos).select();
                    appContext.setposition(selectedCityPos);
                    break;

                // The calendar result can reopen check-in, finish and show hotels, or move on to
                // check-out.
                case RequestCodes.CODE_CHECKIN:

                    if (data.getBooleanExtra("OPEN_CHECKIN", false)) {
                        openCalendarPicker(RequestCodes.CODE_CHECKIN, false);

                    } else if (data.getBooleanExtra("IS_DONE_BTN", false)) {
                        openHotelListFragment();

                    } else {
                        openCalendarPicker(RequestCodes.CODE_CHECKOUT, data.getBooleanExtra("OPEN_CHECKOUT", false));
                    }


                    break;

                case RequestCodes.CODE_CHECKOUT:

                    if (data.getBooleanExtra("OPEN_CHECKIN", false)) {
                        openCalendarPicker(RequestCodes.CODE_CHECKIN, false);

                    } else {
                        openHotelListFragment();
                    }


                    break;


                // A RESULT_OK from the itinerary carries a booking to book again.
                case RequestCodes.ITINERARY_REQUEST_CODE:

                    openBookAgainHotelScreen((GetBookingsResponse.UpcomingBooking) data.getSerializableExtra("UPCOMING_HOTEL_DATA"), data.getStringExtra("BOOKING_TYPE"));

                    break;

                case RequestCodes.ITINERARY_MAP_REQUEST_CODE:

                    if (data.getBooleanExtra("fromCalender", false)) {
                        openHotelListFragment();
                    } else {
                        selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                        // A nonzero index is reduced by one: 3 selects tab 2, and 0 stays 0.
                        if (selectedCityPos == 0) {
                            selectedCityPos = 0;
                        } else {
                            selectedCityPos = selectedCityPos - 1;
                        }
                        cityTabLayout.getTabAt(selectedCityPos).select();

                    }
                    break;
                case RequestCodes.MEETING_LIST_REQUEST_CODE:
                    selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                    cityTabLayout.getTabAt(selectedCityPos).select();


                    break;
                case 1007:

                    indexOfActiveItem = data.getIntExtra("index", 0);
                    // "past" maps to "pastBookings" and anything else to "upcomingBookings". The
                    // screen is then rebuilt for the returned trip.
                    bookingType = data.getStringExtra("booking_type").equals("past") ? "pastBookings" : "upcomingBookings";
                    setScreenData();
                    break;
                case RequestCodes.CODE_EDIT_TRIP:

                    opnrTripActvityDBAfterDeleteion(false);
                    break;
                case REQUEST_CODE_MAP_SCREEN:
                    selectedCityPos = data.getIntExtra("SELECTED_INDEX", 0);
                    cityTabLayout.getTabAt(selectedCityPos).select();


                    appContext.setposition(selectedCityPos);
                    // "AttractionClick" also opens the attraction list after the tab changes.
                    if (data.getStringExtra("buttonType").equals("AttractionClick")) {
                        openPlaceActivity();
                    }
                    break;


            }


        }

    }

    @OnClick({R.id.bbot_overlay3, R.id.bbot_overlay2, R.id.bbot_overlay1, R.id.bot_cardView, R.id.map_itinerary_button_layout, R.id.itinerary_button,
            R.id.climate_layout, R.id.delete_trip, R.id.edit_trip, R.id.lets_button, R.id.close})
    public void onClick(View view) {
        // During the tutorial only lets_button and close respond. The button's current text
        // decides the step: "check it out" starts the tooltip walk after one second, string_ok
        // ends through the close path, and any other text either starts registration (logged out)
        // or ends with the left-bot animation (logged in).
        if (inTutorialMode) {
            if (view.getId() == R.id.lets_button) {
                Button button = ((Button) view);
                if (button.getText().toString().equalsIgnoreCase(context.getString(R.string.check_it_out))) {
                    if (userPreference.getIsUserLoggedIn()) {
                        closeDialog.setVisibility(View.INVISIBLE);
                    }
                    changeCheckItOutButton();
                    leftToRightSideBarAnimation();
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
                // When the circle menu reports isOpened() true, a tap on any overlay is treated as a tap
                // on the bot card; otherwise the overlay just dismisses the bot tooltip. The three
                // overlay cases share the same behaviour.
                if (circleMenu.isOpened()){
                    performBbotCarviewClick();
                    break;
                }
                dismissToolTipForBbot();
                break;
            case R.id.bbot_overlay2:
                if (circleMenu.isOpened()){
                    performBbotCarviewClick();
                    break;
                }
                dismissToolTipForBbot();
                break;
            case R.id.bbot_overlay3:
                if (circleMenu.isOpened()){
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cast to NavigationActivity, which nearly every method uses through
        // rootActivity.
        rootActivity = (NavigationActivity) getActivity();
        context = getContext();
        // The network receiver stays quiet for the first 10,000 ms after this point.
        currentTimeDelay = System.currentTimeMillis();
        currentTimeDelay += 10000;
        userPreference = new UserPreference(rootActivity);
        appContext = new AppContext(context);
        // isInMultiWindowMode exists from API 24. On older devices, or on failure, the
        // single-window layout is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                ifDeviceIsInMultiMode = ((Activity) getContext()).isInMultiWindowMode();
            } catch (Exception e) {
                ifDeviceIsInMultiMode = false;
            }
        }
        // The callbacks are built before the arguments are read. Both must be ready before
        // onCreateView starts the data flow.
        callBack();
        getData();
        rootActivity.setToolbarOverLay(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isAllFetched = false;
        // Inflate the layout for this fragment
        if (ifDeviceIsInMultiMode) {
            // Only the split-screen layout has the scroll view. performBbotCarviewClick and
            // openCircleMenu use it only in multi-window mode.
            mView = inflater.inflate(R.layout.trip_home_fragment_splitscreen, container, false);
            scrollView = mView.findViewById(R.id.tripHomeScrollView);
        } else
            mView = inflater.inflate(R.layout.trip_home_fragment, container, false);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT.name());
        climateHitStatus = false;
        openDetailsCLimateStatus = false;
        // The shared-element transition from the home screen plays once. When it ends, it reveals
        // the destination views and panels.
        if (isFromHome) {
            isFromHome = false;
            FragmentTransition
                    .with(this)
                    .interpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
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
        // Views are bound here because the rest of onCreateView uses them. onViewCreated binds
        // again.
        ButterKnife.bind(this, mView);
        // initTripView runs again after 500 ms, after being called directly in onViewCreated, so
        // the trip view is refreshed once the layout has settled, if the view still stands (View
        // bookings puts the all-trips list over it at once).
        new Handler().postDelayed(() -> {
            // getView() is null once the view is gone, and initTripView is then skipped.
            if (getView() != null) initTripView();
        }, 500);
        // Logged-out users get a locked drawer, and the bot animation starts after 600 ms.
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
        // The city list is filtered before the image pager, so the pages match the kept cities.
        updatethetripCityList();
        setTripImageViewPager();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_home_screen.toString(), new Bundle());
        new GlowAnimation().createGlowAnimation(botImageMask);
        new GlowAnimation().createGlowAnimation(botImageLeftMask);
        new GlowAnimation().createGlowAnimation(botIconMask);
        isbotCardCheck = Boolean.FALSE;
        circleMenu.setOnCloseListener(new TripsFragmentCircleMenuCloseListener(this));
        circleMenu.setOnItemClickListener(new TripsFragmentCircleMenuItemClickListener(this));
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logr.e("indexxxonDestroy");
        climateCallBack = null;
        recylerViewClickCallBack = null;
        attractionForMapCallBack = null;
        // Removes the adapter listener and the toolbar's right-button listener. onViewCreated has
        // created the adapter by then.
        tripActionListAdapter.removeListener();
        if (rootActivity != null) {
            rootActivity.disableRightNavListener();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logr.e("indexxxonDestroyView");
        // The batch weather work is cancelled with the view. The tab listener, the countdown and
        // the view bindings are released after it.
        if ( weatherAllAPICallViewModel != null){
            weatherAllAPICallViewModel.cancelCoroutines();
        }
        cityTabLayout.removeOnTabSelectedListener(cityTabLayoutSelectedListener);
        cityTabLayoutSelectedListener = null;
        mCountdown.pauseCountDownTimer();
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
        // Pairs with the registration in onResume.
        if (context != null) context.unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgressDialog();
        // The toolbar is rebuilt only when the circle menu reports isOpened() false and the tutorial is
        // not running, so it does not cover either.
        if (rootActivity != null && !circleMenu.isOpened() && !inTutorialMode) setUpToolBar();
        // If user is coming from Hotel_info Fragment
        if (fromHotelInfo) {
            // Selects the tab handed over from the hotel info screen, once.
            fromHotelInfo = false;
            cityTabLayout.getTabAt(selectedCityPosFromHotelInfo).select();

            selectedCityPos = selectedCityPosFromHotelInfo;
        }
        registerBroadcastForNetwork();

    }

    @Override
    public void onStart() {
        super.onStart();

        rootActivity.resetMenuTag("MYBLACKBOOK2");

        // A pending stored list rebuilds the screen from that JSON. Otherwise the stale flag is
        // cleared.
        if (checkIfTripIsUpdated()) {
            selectPosition = true;
            rootActivity.disableTitleImage();
            setUpToolBar();
            updateListAfterDeletion();
        } else
            userPreference.setTripUpdated(false);

        // Clears any created-trip link left by an earlier hotel flow.
        appContext.setCreatedTripsCheckStatus(false);
        appContext.setCreatedTripIndex(0);
        appContext.setCreatedCityId("");
        appContext.setCreatedTripsId("");

        if (isCancelClicked) {
            callCancelEmailSendDialog();
        }
        isCancelClicked = false;

        // Redraws the temperature in the current scale from the last value. Before any fetch,
        // newdegree is 0, which shows 0° or 32°F.
        if (appContext.getClimateDegree()) {
            tempfield.setText(ConvertNumerials.numerialConversion(context, String.valueOf((int) newdegree)) + (char) 0x00B0 + getString(R.string.c_char));
        } else
            tempfield.setText(ConvertNumerials.numerialConversion(context, convertToFahrenheit(newdegree)) + getString(R.string.fahrenheit));

        createDateAndCityItineraryMap();

        // Refetches the selected city's weather when the screen was stopped and the stored expiry
        // has passed, then pushes the expiry forward.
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
        // Marks that weather may need a refresh when the screen starts again.
        climateHitStatus = true;
        Logr.e("indexxxonStop");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. The menu arrays must exist before notifyDataSet, data before the
        // adapter, and the view model before the dialogs. A pending stored update skips the tab
        // setup here, because onStart rebuilds the screen from it.
        ButterKnife.bind(this, mView);
        NAVIGATION_PATH = appContext.getNavigationPathFrom();
        setSideMenuData();
        setData();
        getCentralizedLoginRegsiterForgotPasswordViewModel();

        initializeDialogBox();
        getDeviceWidth();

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

        // The PLAN_ITINERARY argument opens the itinerary 500 ms after the view is created.
        if (getArguments() != null && getArguments().getBoolean("PLAN_ITINERARY")) {
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(getContext(), MyItineraryActivity.class);
                startActivityWithItinearyData(intent);
            }, 500);
        }

        if (fromNotificationToHotelDetails) {
            // Arriving from a notification runs the hotel action once.
            selectActionForTrips(context.getString(R.string.floating_button_hotel));
            fromNotificationToHotelDetails = false;
        }

        setupDataForDeletion();

        rootActivity.hideProgressDialog();

    }

    /**
     * Developer mode on API 24 and up can use the Hebrew, Ethiopic or Buddhist calendar screens.
     * Dates come from the searchContext field set by reintializeSearchContext. With
     * isFromButterknife true, the check-in date is also sent as CHECKOUT_DATE. The request code is
     * the tag, so the result lands in the matching onActivityResult case.
     */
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

        if (!checkInDate.isEmpty()) {
            intent.putExtra("CHECKIN_DATE", Long.valueOf(checkInDate));
        }

        if (!checkOutDate.isEmpty()) {
            long dateChecking = !isFromButterknife ? Long.valueOf(checkOutDate) : Long.valueOf(checkInDate);
            intent.putExtra("CHECKOUT_DATE", dateChecking);
        }

        intent.putExtra("IS_FROM_TRIP_HOME", true);

        // CODE_CHECKIN means check-in: it adds the done button and the check-in title; any
        // other code gets the check-out title.
        if (tagCheckInOut == RequestCodes.CODE_CHECKIN)
            intent.putExtra("IS_DONE_BTN", true);

        intent.putExtra("TITLE_ID", tagCheckInOut == RequestCodes.CODE_CHECKIN ? R.string.string_check_in : R.string.string_check_out);
        startActivityForResult(intent, tagCheckInOut);
        rootActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Show Loading dialog with message
     *
     * @param message to display on top of the dialog
     */
    public void showProgressDialog(String message) {
        // The dialog is created on first use, and a visible dialog is not shown again.
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(rootActivity);
        if (!progressDialog.isVisible())
            progressDialog.showDialogWithText(message);
    }

    /**
     * Hides the months view and displays the countdown
     */
    public void showTimer() {
        // Swaps the months view for the flip clock. hideTimer does the opposite.
        mCountdown.setVisibility(View.VISIBLE);
        monthsView.setVisibility(View.GONE);
    }

    /**
     * Test version of setCountDownOrText. It applies the same end-date adjustment and sets only
     * tripStatus. diff2Days is computed but not kept.
     */
    public void testingSetCountDownOrText(TripCity tripCity, long curr, long endTime, long startTime) {
        long[] timeTCurr = {curr};
        long diff2Days;
        SimpleDateFormat timeTFormatter = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        Date today1 = null;
        try {
            today1 = timeTFormatter.parse(timeTFormatter.format(new Date(timeTCurr[0])));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date strt = null, end = null;

        try {
            strt = timeTFormatter.parse(tripCity.getTripStartDate());
            end = timeTFormatter.parse(tripCity.getTripEndDate());
            if (end.equals(today1) || (timeTCurr[0] > strt.getTime() && timeTCurr[0] < end.getTime()) || timeTCurr[0] > end.getTime()) {
                end = addDays(end, 1);
            }
        } catch (ParseException e) {
            Logr.e("Date Parse Exception : " + e.getMessage());
        }

        if (timeTCurr[0] > strt.getTime() && timeTCurr[0] < end.getTime()) {
            diff2Days = (end.getTime() - timeTCurr[0]) / (1000 * 60 * 60 * 24);
        } else if (timeTCurr[0] > end.getTime()) {
            end = addDays(end, -1);
            diff2Days = (timeTCurr[0] - end.getTime()) / (1000 * 60 * 60 * 24);
        } else
            diff2Days = (strt.getTime() - timeTCurr[0]) / (1000 * 60 * 60 * 24);

        // Shifts the current time by endTime − startTime. For example, startTime 0 and endTime
        // 3,600,000 move now one hour forward.
        timeTCurr[0] -= startTime;
        timeTCurr[0] += endTime;

        boolean currentAftrCheckIn = startTime < endTime;
        // When startTime is less than endTime, the shifted time is compared with the adjusted end.
        // Otherwise the original time is. "past" means the end lies before that time.
        boolean currentAftrCheckOut = end.getTime() < (currentAftrCheckIn ? timeTCurr[0] : curr);

        tripStatus = currentAftrCheckOut ? "past" : "future";

    }
}
