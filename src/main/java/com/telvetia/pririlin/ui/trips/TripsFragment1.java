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
import ext.tooltip.widget.ToolTipView;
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

    @Bind(R.id.circleMenu)
    CircleMenu circleMenu;
    @Bind(R.id.months_view)
    LinearLayout monthsView;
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

    @Bind(R.id.bbot_overlay1)
    ImageView bbotOverlay1;

    @Bind(R.id.bbot_overlay2)
    ImageView bbotOverlay2;


    @Bind(R.id.bbot_overlay3)
    ImageView bbotOverlay3;

    @Bind(R.id.web_view)
    WebView webView;

    /**
     * Request codes 131, 212 and 302 must stay distinct so each result can be told apart in the
     * result callback.
     */
    private static final int HOTELINFOREQUESTCODE = 131;

    private ToolTipView hotelTooltip, attractionTooltip, meetingsTooltip, bbotToolTip, itineraryTooltip;

    private ImageView hotelArrow, attractionArrow, botArrow, itineraryArrow;

    private TextView hotelToolTipTv, attractionToolTipTv, botToolTipTv, itineraryToolTipTv;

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

    private int timeStamp;
    private Intent intent;

    //Offline implementation section starts
    private ItineraryModule itineraryModule;
    private ItineraryLocalDataSource itineraryLocalDataSource;

    // Adapter Section
    private TripActionListAdapter tripActionListAdapter;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    private ClimateCallBack climateCallBack;
    private AttractionForMapCallBack attractionForMapCallBack;

    private boolean fromNotificationToHotelDetails, isFromHome;

    //Global Variables
    public int selectedCityPosFromHotelInfo;
    public boolean fromHotelInfo = false;
    private int iconCodeForTesting = 0;
    private int selectedCityPos;
    private int initialActiveIndex;

    // Arrays
    private int[] icon;
    private int[] textColor;
    private int[] backgroundColor;
    private String[] actiontext;
    private boolean[] pastBookingVisibility;
    private boolean[] upcomingBookingVisibility;
    private HashMap<String, String> climateDrawableIcons;

    //Strings
    private String action, climateIconForTest;

    // Integers
    private int fabForCordinateX = 0, fabForCordinateY = 0, fabLeftForCordinateX = 0, fabLeftForCordinateY = 0;
    private int botIconMoveX = 0, botIconMoveY = 0;
    private int lottieViewX = 0, lottieViewY = 0;
    private String NAVIGATION_PATH = "";
    //Miscellanous
    private TripCity tripCity;
    private ArrayList<ArrayList<TripCity>> tripCityList;
    private ArrayList<ArrayList<TripCity>> registerLogintripCityList;
    /**
     * This defaults to the upcoming bookings list; tripStatus and tripStatusForDelete likewise
     * start as "future".
     */
    public String bookingType = "upcomingBookings";
    /**
     * A value of -1 means no scroll position has been saved yet.
     */
    public int scrolledPostionY = -1;
    private TabLayout.OnTabSelectedListener cityTabLayoutSelectedListener;
    private String tripCityName = "", tripCurrency;
    public int indexOfActiveItem = 0; //Current Active Item
    private boolean isCancelClicked = false;

    private String originalcityId = "";

    /**
     * These static fields are shared by every instance of this fragment. They keep their values
     * when the fragment is recreated.
     */
    private static String CURRENCY_INDICATOR = "$";
    private static String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;

    /**
     * This is a static Boolean object rather than a primitive, so assigning null to it would make
     * unboxing throw.
     */
    private static Boolean ZERO_DECIMALS = false;
    private static Boolean isbotCardCheck = false;
    /**
     * A value of -1 means no city has been selected.
     */
    private int citySelectedPosition = -1;
    private String tripName = "";
    /**
     * These collections are final and only their contents change. dateItineraryMap and
     * cityItineraryMap are TreeMaps, so their keys iterate in sorted string order. For date keys
     * that is chronological only when the strings are zero-padded with the year first.
     */
    private final ArrayList<ItineraryModel> itineraryList = new ArrayList<>();
    private final TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap = new TreeMap<>();
    private final TreeMap<String, ArrayList<ItineraryModel>> cityItineraryMap = new TreeMap<>();
    private ArrayList<TripCity> defaultlist = new ArrayList<>();
    private ArrayList<ArrayList<TripCity>> originalTripCityList;
    private ArrayList<TripCity> selectedCity = new ArrayList<>();
    private ArrayList<TripCity> duplicateCity = new ArrayList<>();
    /**
     * Being a HashSet, this relies on TripCity's equals and hashCode to tell cities apart.
     */
    private HashSet<TripCity> presentorNotCity = new HashSet<>();
    private ArrayList<AttractionResponse.PointOfInterest> pointOfInterestsArrayList;
    private ArrayList<View> cityTabTouchables = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> data;
    public String tripStatus = "future", tripStatusForDelete = "future";
    private double newdegree = 0;
    private final int CURRENCY_REQUEST_CODE = 212;
    private final int REQUEST_CODE_MAP_SCREEN = 302;
    private String screenOpen = "";
    private AppToast appToast;

    private Date searchCheckIn;
    private Date searchCheckOut;

    //Weather api response declared
    private WeatherResponse weatherResponse, weatherResponse1;
    private WeatherAllAPICall weatherAllAPICallViewModel = null;
    private boolean climateHitStatus = false;
    private boolean openDetailsCLimateStatus = false;

    private boolean ifDeviceIsInMultiMode = false;

    private double currentLatitude;
    private double currentLongitude;


    private boolean selectPosition = false;


    private int devicewidth;
    private AttractionMapLocalDataSource attractionMapLocalDataSource;

    private long currentTimeStamp;


    private long currentTimeDelay = 0;
    private long mLastClickTime = 0;

    private boolean isAllFetched = false;
    private boolean showBookings = false;
    private boolean isFromPostBooking = false;
    private boolean inTutorialMode = false;

    private boolean tripSyncLoginRegsiterResult = false;
    private boolean resultFromLoginDialogBox = false;
    private boolean resultFromRegisterDialogBox = false;

    /**
     * This is a single-thread executor, so tasks submitted to it run one at a time in submission
     * order.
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
            // The weather refresh waits until the first full load has finished (isAllFetched). It
            // is also held back until the time stored in currentTimeDelay has passed, so repeated
            // connectivity broadcasts inside that window do nothing. A null context or no
            // connection skips the refresh.
            if (context != null && NetworkUtils.isConnectionAvailable(context)
                    && System.currentTimeMillis() > currentTimeDelay
                    && isAllFetched) {
                checkAndUpdateWeather();
            }
        }
    };

    /**
     * Fragments are recreated by the system through this no-argument constructor, so any state
     * must come from arguments or saved state, not constructor parameters.
     */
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
     * The three callbacks only forward to the handler methods. They must be assigned before the
     * adapter or any other user reads these fields, or that user gets null.
     */
    @SuppressLint("SetTextI18n")
    private void callBack() {
        recylerViewClickCallBack = args -> handleRecyclerViewClick(args);

        climateCallBack = args -> handleClimateCallBack(args);

        attractionForMapCallBack = args -> handleAttractionForMapClick(args);
    }

    private void addShades() {
        overlay1.setVisibility(View.VISIBLE);
        citybarOverlay.setVisibility(View.VISIBLE);
        overlay2.setVisibility(View.VISIBLE);
        overlay3.setVisibility(View.VISIBLE);
        actionListOverlay.setVisibility(View.VISIBLE);
        hotelOverlay.setVisibility(View.VISIBLE);
        attractionOverlay.setVisibility(View.VISIBLE);
        meetingsOverlay.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout's space, so nothing shifts when it
        // reappears.
        itineraryButtonLayout2.setVisibility(View.INVISIBLE);
        // The three overlays are cleared one after another, 700 ms apart: hotel at 850, attraction
        // at 1550, meetings at 2250. The button layout, hidden just above, comes back at 2800,
        // after the last overlay is cleared. Changing one delay without the others breaks that
        // order.
        setupTooltip(700);
        DelayAnimation.INSTANCE.setVisibilityWithDelay(itineraryButtonLayout2, 2800);
        DelayAnimation.INSTANCE.setInvisibleWithDelay(hotelOverlay, 850);
        DelayAnimation.INSTANCE.setInvisibleWithDelay(attractionOverlay, 1550);
        DelayAnimation.INSTANCE.setInvisibleWithDelay(meetingsOverlay, 2250);
        // The dialog background overlay is removed at once, while the other shades stay until
        // their delays run out.
        dialogBackgroundOverLay.setVisibility(View.GONE);
    }


    private void callCancelEmailSendDialog() {
        CentralizedMaterialDialog.getMaterialDialog(rootActivity)
                .m(R.string.cancel_email_send)
                .A(R.string.done)
                .z(R.color.colorWhite)
                .G((dialog, which) -> dialog.dismiss())
                .N();

    }

    private void attractionMapWithHotelDetails(String placeName, String placeId, String latitude, String longitude, int poiMapSize) {
        attractionMapLocalDataSource.addAttractionMapData(new AttractionsMapDataSource.GetAttractionsMapCallback() {
            @Override
            public void onAttractionsMapLoaded(String placeName, String placeId, int gpsType) {
            }

            @Override
            public void onDataNotAvailable() {
            }

            // The next screen opens only after the map data has been saved, so it can read what
            // was just stored. Nothing happens on the loaded or not-available callbacks.
            @Override
            public void onAttractionsMapSaved() {
                // The exact text "Attraction Screen" in screenOpen opens the place screen. Any
                // other value, including the empty default, opens the map with poiMapSize.
                if (screenOpen.equals("Attraction Screen")){
                    openPlaceActivity();
                } else {
                    openAttractionMapActivity(poiMapSize);
                }

            }
        }, placeId, placeName, latitude, longitude);
    }

    /**
     * Removes past hours from the front of the list returned by getHourly() and returns that same
     * list, so the first entry is the next hour still ahead in the destination's local time. Each
     * entry's dt is in seconds; adding timezone_offset and multiplying by 1000 gives a
     * local-shifted millisecond value. That value is compared with getDestinationCityTime for the
     * same offset.
     */
    private ArrayList<WeatherResponse.Hourly> calculateHourlyDataArray(WeatherResponse response) {
        ArrayList<WeatherResponse.Hourly> list = response.getHourly();
        int size = list.size();

        // The loop runs at most the original size, once per removal, so it always stops. If every
        // entry is already past, the list ends up empty and the list.get(0) below throws inside
        // the try, which is only logged.
        for(int i =0; i<size; i++) {
            // Leading entries are dropped until one is strictly later than the destination time.
            // With an offset of 3600 and dt 1700000000, the compared value is 1700003600000 ms.
            if(getDestinationCityTime
                    (response.getTimezone_offset())<(list.get(0).getDt()+response.getTimezone_offset())*1000L) {
                break;
            }
            list.remove(0);
        }
        try {
            // The offset is already added to dt, so the date is formatted in UTC below. Formatting
            // in the device zone would shift the hour a second time.
            Date date = new Date(((list.get(0).getDt() + response.getTimezone_offset()) * 1000L));
            SimpleDateFormat sd = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            sd.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currTime = sd.format(date);
            // In the format "dd MMM yyyy HH:mm:ss", characters 15 to 16 are the minutes, e.g. "30"
            // in "05 Mar 2024 14:30:00". This only holds while the month abbreviation is three
            // characters long in the default locale.
            if (currTime.substring(15, 17).equals("30")) {

                // The minutes are expected in the second ":"-separated field of the city time
                // string. A string without a ":" or with non-numeric minutes throws here and is
                // caught below.
                String[] cityTime = getCityDestinationTime(response.getTimezone_offset()).split(":");

                // When the first remaining slot falls on the half hour and the city clock is
                // between :00 and :29, that slot is dropped as well. It is the only slot removed
                // by this rule.
                if (Integer.parseInt(cityTime[1]) >= 0 && Integer.parseInt(cityTime[1]) < 30) {
                    list.remove(0);
                }
            }
        } catch (Exception e){
            Logr.e(e.getMessage());
        }


        return list;
    }
}
