/*
 * Runs the app's home screen, built from a hotel search form, a slider of difference cards,
 * currency and coin toggles, and a trips panel that shows a countdown for an ongoing or upcoming
 * trip, a count-up since the last past trip, or an intro for guests. Lifecycle callbacks bind the
 * views, then init loads search context, currencies and trips. Trip data is synced remotely when
 * possible and then read from the local trip database on a background executor, with the UI
 * updates posted back to the main thread. The static flags isbotCardCheck, isCheckPastTrip and
 * isCheckFutureAndOngoingTrip are shared by every instance and record which trip card currently
 * owns the circle menu overlay. The trip list can also drive scheduled itinerary work and local
 * notifications built from a background image download.
 */
package com.telvetia.pririlin.ui.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.airbnb.lottie.LottieAnimationView;
import com.antonyt.infiniteviewpager.InfiniteViewPager;
import com.solrodex.fliptimerviewlibrary.CountDownClock;
import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentCurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentlyUsedCurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.difference.DifferenceDataSource;
import com.telvetia.pririlin.data.local.difference.DifferenceLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.data.model.hotelsearch.SearchContextBean;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ExplicitLoginCallBack;
import com.telvetia.pririlin.services.CurrencyUpdateService;
import com.telvetia.pririlin.services.ExplictLoginBgService;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.webservices.TripSyncService;
import com.telvetia.pririlin.services.widgets.BBAppWidgetProvider;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.common.PririLinSpannable;
import com.telvetia.pririlin.ui.common.animation.GlowAnimation;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.home.currency.CurrencyDialog;
import com.telvetia.pririlin.ui.home.destination.DestinationSearchActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.TermsAndConditionsDialog;
import com.telvetia.pririlin.ui.home.occupancy.OccupancyActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.ui.trips.SortWithTripSlugId;
import com.telvetia.pririlin.ui.trips.TripsFragment1;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTripsLoggedOut;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.ui.user.RegisterFragment;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.CentralizedMediaPlayer;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Draweffect;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.wifi.Utils;
import com.telvetia.pririlin.workmanager.CentralizedNotification;
import com.telvetia.pririlin.workmanager.ItineraryWorkManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import kotlin.Unit;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements TripSyncService.OnTripSyncResponseReceived {

    /**
     * Shifts a date by whole calendar days using the default time zone and locale calendar. For
     * example, addDays(d, -1) gives the same time of day on the day before. setupPastTripLayout
     * uses it to move a trip end date forward and back by one day.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * Static, so its value outlives any single fragment instance. It is true while the circle menu
     * and its overlay are open for a trip card. onCreateView resets it to false, and onImageClick
     * ignores slider taps while it is true.
     */
    private static Boolean isbotCardCheck = false;
    private final String TAG = "HomeFragment";
    NavigationActivity activity;
    DifferenceLocalDataSource diffDataStore;
    @Bind(R.id.bb_currency_symbol)
    TextView bbCurrencySymbol;
    @Bind(R.id.frame_dollar)
    FrameLayout bbDollar;
    int layoutId = R.layout.fragment_home;
    @Bind(R.id.checkin_date_text)
    CustomTextView checkinDate;
    @Bind(R.id.checkout_date_text)
    CustomTextView checkoutDate;
    @Bind(R.id.difference_llayout)
    LinearLayout difference_llayout;
    @Bind(R.id.description_layout)
    LinearLayout description_layout;
    @Bind(R.id.hotel_search_layout)
    LinearLayout destinationSearchField;
    @Bind(R.id.imageforward)
    ImageView imageForward;
    @Bind(R.id.imagebackward)
    ImageView imageBackward;
    @Bind(R.id.bbrobot)
    ImageView bbrobot;
    @Bind(R.id.bbrobot_move)
    ImageView bbrobot_move;
    @Bind(R.id.bbrobot_mask)
    ImageView bbrobot_mask;
    @Bind(R.id.bbrobot_mask_future_ongoing)
    ImageView bbrobotMaskFutureOngoing;
    @Bind(R.id.bbrobot_mask_past)
    ImageView bbrobotMaskPast;
    /**
     * These animators are kept as fields so resetView can reverse the same paths that
     * startAnimation played forward.
     */
    private ObjectAnimator bbrobotAnimator;
    private ObjectAnimator bbrobotMaskAnimator;
    private ObjectAnimator lottieViewAnimator1;
    private ObjectAnimator lottieViewAnimator2;
    private ObjectAnimator lottieViewAnimator3;
    private ViewPager.OnPageChangeListener imageSliderPageChangeListener;
    @Bind(R.id.welcome_next_arrow)
    ImageView welcome_next_arrow;
    @Bind(R.id.overlay1)
    ImageView overlay;
    @Bind(R.id.toast_view_location)
    View hotelToastPinView;
    @Bind(R.id.search_form_overlay)
    ImageButton search_form_overlay;
    SearchContext searchContext;
    @Bind(R.id.numberofrooms)
    CustomTextView numberOfRooms;
    @Bind(R.id.numberofadult)
    CustomTextView numberOfAdults;
    @Bind(R.id.numberofchild)
    CustomTextView numberOfChildren;
    @Bind(R.id.trip_desc_one)
    CustomTextView tripDescOne;
    @Bind(R.id.trip_desc_two)
    CustomTextView tripDescTwo;
    /**
     * Trips grouped by trip id, where each inner list holds one trip's cities. Built by
     * createTripList and read by index everywhere through indexOfActiveItem, for example
     * parentTripList.get(indexOfActiveItem).get(0) for the trip's first city.
     */
    private ArrayList<ArrayList<TripCity>> parentTripList;
    @Bind(R.id.hotel_location)
    CustomTextView hotelLocation;
    @Bind(R.id.flip_view)
    EasyFlipView coinFLipView;
    @Bind(R.id.bb_coin_frame)
    FrameLayout bbCoin;
    @Bind(R.id.pager)
    InfiniteViewPager imageSliderPager;
    @Bind(R.id.lets_button)
    Button lets_butto;
    @Bind(R.id.lets_text)
    TextView dialogWelcomeTextView;
    @Bind(R.id.desc_one)
    TextView widgetWelcomeTextView;

    @Bind(R.id.bbrobot_login_past)
    ImageView bbrobotLoginPast;
    @Bind(R.id.bbrobot_login_future_ongoing)
    ImageView bbrobotLoginFutureOngoing;
    @Bind(R.id.create_trip)
    CustomTextView createTrip;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.trips_layout)
    RelativeLayout tripsLayout;
    @Bind(R.id.place_holder_image)
    ImageView placeHolderImage;
    @Bind(R.id.trips_next)
    ImageView tripsNext;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.progress_bar_timer)
    ProgressBar progressBarTimer;
    @Bind(R.id.progress_layout)
    RelativeLayout progressLayout;
    @Bind(R.id.timer_layout)
    RelativeLayout timerLayout;
    @Bind(R.id.countdown_view)
    CountDownClock mCountdown;
    @Bind(R.id.tv_your_trip)
    TextView yourTrip;
    @Bind(R.id.lottieView)
    LottieAnimationView lottieView;
    @Bind(R.id.lottieView2)
    LottieAnimationView lottieView2;
    @Bind(R.id.lottieView3)
    LottieAnimationView lottieView3;
    @Bind(R.id.intro_layout)
    RelativeLayout introLayout;
    @Bind(R.id.lets_layout)
    RelativeLayout lets_layout;
    /**
     * Index into parentTripList of the trip the home panel shows, chosen by
     * findIndexOfLastActiveTrip. It can be -1 when no group was classified, and callers that index
     * with it rely on their try blocks.
     */
    private int indexOfActiveItem;
    /**
     * Set by findIndexOfLastActiveTrip to the group whose first city has the trip id held in
     * originalTripId.
     */
    private int editedIndex = 0;
    private String originalTripId = "";
    /**
     * True when the chosen trip is active or upcoming, and false when only past trips remain or
     * the trip database has no rows. It decides whether the loading paths open the trips fragment
     * or show the past trip layout.
     */
    private boolean istripOngoingOrFuture = true;
    private AnimatorSet animatorSet1;
    @Bind(R.id.bbot_overlay1)
    ImageView bbot_overlay1;
    @Bind(R.id.bbot_overlay2)
    ImageView bbot_overlay2;
    @Bind(R.id.bbot_overlay3)
    ImageView bbot_overlay3;
    @Bind(R.id.bbot_overlay4)
    ImageView bbot_overlay4;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.circleMenuHome)
    CircleMenu circleMenu;
    @Bind(R.id.bb_coin_image)
    ImageView bbCoinImage;
    @Bind(R.id.diffLayout)
    FrameLayout diffLayout;
    @Bind(R.id.rl_bBot_icon)
    RelativeLayout rlBbotIcon;
    private DifferenceAdapter differenceAdapter;
    @Bind(R.id.how_do_i_parent)
    RelativeLayout ivHowDoI;
    @Bind(R.id.create_trip_next)
    ImageView createTripNext;
    @Bind(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;
    private CurrencyDialog currencyDialog;
    private List<Forex> currenciesList;
    private List<Forex> recentCurrencies;
    @Bind(R.id.currency_layout)
    LinearLayout currencyLayout;
    private AppContext appContext;
    private UserPreference userPreference;
    @Bind(R.id.iv_bbot_mask)
    ImageView ivBbotMask;
    View mView;
    boolean tabletSize = false;
    private Calendar cal;
    @Bind(R.id.past_countdown_view)
    CountDownClock pastCountdownView;
    @Bind(R.id.home_frame)
    FrameLayout homeFrame;
    /**
     * Current slider page, shared by the forward and back arrows, the auto-slide timer and the
     * page change listener. It is only ever incremented or decremented, and the infinite pager
     * accepts any value.
     */
    private int position = 0;
    /**
     * Drives the image slider auto-advance. startAutoSlide replaces it, and
     * releaseImageSliderTimer cancels it.
     */
    private Timer timer;
    /**
     * Glow animators for the robot mask, the ongoing or upcoming card mask, the bot icon and the
     * past card mask. onStop ends and nulls each of them, and the initiate methods recreate them
     * only when they are null.
     */
    private AnimatorSet mAnimatorSet = null;
    private AnimatorSet mAnimatorSetGlowOngoing = null;
    private AnimatorSet mAnimatorSetGlowBBot = null;
    private AnimatorSet mAnimatorSetPast = null;
    /**
     * Shared by all debounced click cases, so a tap on one mask within one second of a tap on
     * another is also ignored.
     */
    private long mLastClickTime = 0;
    /**
     * ifDeviceIsInMultiWindowMode changes how far openCircleMenu scrolls. isWidgetLoaded records
     * that setTripLayout already started the trip load, so the observer does not start it a second
     * time.
     */
    private boolean ifDeviceIsInMultiMode = false, isWidgetLoaded = false;
    private PeriodicWorkRequest itineraryPeriodicWorkManager;
    /**
     * Toggles between the forward and reverse runs of the intro robot animation. The shared
     * listener uses it to pick the sound and to decide whether the end of the run scales the robot
     * up.
     */
    private boolean isStartAnimation = false;
    /**
     * Duration in milliseconds of the intro path animation and of the fade of the lets layout in
     * both directions.
     */
    private long introAnimationDuration = 500;
    /**
     * Starts true and is set false by createTripList as soon as any city's current status is not
     * "past". The widget loader uses it to choose between the countdown and the no-trips layout.
     */
    private boolean isAllTripsPast = true;
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;
    private List<TripCity> tripCityList;

    /**
     * Waits for the activity's data loading to finish when setTripLayout found it still running.
     * It loads trips only for a logged-in user, only on a true value, and only if setTripLayout
     * has not already done so.
     */
    private final Observer<? super Boolean> onDataLoadedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (userPreference.getLogin() && aBoolean && !isWidgetLoaded){
                Logr.i("Widget Loading : I am called 362");
                runGetCitiesInBackgroundForWidget();
            }
        }
    };

    /**
     * The order of steps matters. The data stores and userPreference are created before fetchData
     * and the currency setup read them, and searchContext is created before
     * setDefaultSearchContext fills the form from it. The slider arrows stay unclickable until the
     * difference images report that they have loaded.
     */
    private void init(View view) {
        diffDataStore = new DifferenceLocalDataSource(activity);
        userPreference = new UserPreference(activity);
        fetchData();
        searchContext = new SearchContext(activity);
        setDefaultSearchContext();
        setUpToolbar();
        imageBackward.setClickable(false);
        imageForward.setClickable(false);
        setCurrencyBBCoinRadio();
        fetchCurrenciesListFromDb(false);
        setTripLayout();
        updateWidget();
    }

    /**
     * Fills the search form from the saved search context and takes a snapshot in
     * searchContextBean. validateInputsForSearch later compares the context against this snapshot
     * to decide whether cached hotel results can be reused. The stored dates are epoch
     * milliseconds held as strings, so Long.valueOf throws if they are empty or not numeric.
     */
    private void setDefaultSearchContext() {
        String destination = searchContext.getDestination();
        hotelLocation.setText(destination);

        String checkInDate = searchContext.getCheckInDate();
        String checkOutDate = searchContext.getCheckOutDate();

        checkinDate.setText(DateUtils.getDateFromMillis(Long.valueOf(checkInDate)));
        checkoutDate.setText(DateUtils.getDateFromMillis(Long.valueOf(checkOutDate)));

        // The last searched rooms, when present, are copied back to the editable room selection,
        // so the form opens with the occupancy of the previous search.
        SearchContextRooms searchContextRooms = new SearchContextRooms(getActivity());
        List<Room> roomDetails = searchContextRooms.getSearchedRoomDeatils();
        if (roomDetails != null) {
            searchContextRooms.setRoomDeatils(roomDetails);
        }
        searchContextBean = new SearchContextBean(destination, searchContext.getDestinationId(), checkInDate, checkOutDate, roomDetails);
        // Passing the possibly null list lets updateRoomsUI fall back to the current room
        // selection.
        updateRoomsUI(roomDetails);
    }

    private void setUpToolbar() {
        activity.enableTitleImage();
        activity.disableBackButton();
        activity.enableCurrenyChangeIcon();
    }

    /**
     * An extra that is missing keeps the previous value, which openCalendarPicker loaded from the
     * search context, so closing one picker does not clear the other date.
     */
    private void setCalendarSelections(Intent data, int requestCode) {
        if (data.getStringExtra("CHECKIN_DATE") != null)
            checkInDateValue = data.getStringExtra("CHECKIN_DATE");
        if (data.getStringExtra("CHECKOUT_DATE") != null) {
            checkOutDateValue = data.getStringExtra("CHECKOUT_DATE");
        }
        updateCheckInCheckOutDate(requestCode);
    }

    /**
     * Switches the selection between the dollar frame and the coin frame. The coin view is flipped
     * only when moving from dollar to coin.
     */
    private void toggleSelection() {
        if (bbDollar.isSelected()) {
            bbDollar.setSelected(false);
            bbCoin.setSelected(true);
            coinFLipView.flipTheView();
        } else {
            bbCoin.setSelected(false);
            bbDollar.setSelected(true);
        }
    }


    /**
     * Snapshot of the search form taken when the screen opens. validateInputsForSearch compares
     * the live search context with it.
     */
    SearchContextBean searchContextBean;

    /**
     * Starts the shimmer placeholder and loads the difference cards from the local store.
     * updateDifferenceLayout stops the shimmer once the list arrives. When no data is available
     * the shimmer keeps running and the placeholder stays visible.
     */
    private void fetchData() {
        mShimmerViewContainer.startShimmerAnimation();
        diffDataStore.getAllDifferences(new DifferenceDataSource.GetDifferenceCallback() {
            @Override
            public void onDataNotAvailable() {
                Logr.e("Data not available");
            }

            @Override
            public void onDifferenceLoaded(List<Difference> diffList) {
                updateDifferenceLayout(diffList);
            }
        });
    }

    /**
     * Builds the slider from the difference list. The adapter reports through OnImagesLoaded when
     * the images are ready and when one is tapped. The pager starts at the saved position and
     * keeps it in step with swipes.
     */
    public void updateDifferenceLayout(final List<Difference> differences) {

        differenceAdapter = new DifferenceAdapter(getActivity(), differences, progressBar, new OnImagesLoaded() {
            @Override
            public void onImagesLoaded() {
                // The null check covers the case where the images finish after ButterKnife.unbind
                // in onDestroyView has cleared the bound views.
                if (imageBackward != null) {
                    imageBackward.setClickable(true);
                    imageForward.setClickable(true);
                    placeHolderImage.setVisibility(View.GONE);
                    imageSliderPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onImageClick(int mCurrentImageIndexForClick) {
                // Taps are ignored while the circle menu overlay is open or while a previous tap
                // is still loading. The progress bar doubles as the busy flag and is handed to the
                // dialog.
                if ((!isbotCardCheck && progressBar.getVisibility() != View.VISIBLE)) {
                    progressBar.setVisibility(View.VISIBLE);
                    Difference difference = differences.get(mCurrentImageIndexForClick);
                    TermsAndConditionsDialog termsAndConditionsDialog = new TermsAndConditionsDialog(getActivity());
                    termsAndConditionsDialog.createDialog(difference.getLink(), TermsAndConditionsDialog.DIFFERENCE_VIEW, progressBar);
                }
            }
        });
        DiffenencePagerAdapter diffenencePagerAdapter = new DiffenencePagerAdapter(differenceAdapter);
        imageSliderPager.setAdapter(diffenencePagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so slides do not reload
        // while they auto-advance.
        imageSliderPager.setOffscreenPageLimit(5);
        imageSliderPager.setCurrentItem(position, true);
        diffLayout.setBackgroundColor(Color.TRANSPARENT);
        mShimmerViewContainer.stopShimmerAnimation();

        // Only onPageSelected does any work, keeping position in line with swipes, so that the
        // arrows and the timer continue from the page the user sees.
        imageSliderPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        imageSliderPager.addOnPageChangeListener(imageSliderPageChangeListener);
    }

    @OnClick({R.id.hotel_search_layout, R.id.search_button, R.id.date_checkin_layout, R.id.date_checkout_layout,
            R.id.rooms_seats_layout, R.id.description_layout, R.id.welcome_next_arrow,
            R.id.bbrobot, 2131362085, R.id.lets_button, R.id.frame_dollar, R.id.bb_coin_frame,
            R.id.imageforward, R.id.imagebackward, R.id.create_trip, R.id.create_trip_next, R.id.trips_next,
            R.id.bbot_overlay1, R.id.bbot_overlay2, R.id.bbot_overlay3, R.id.bbrobot_mask_past, R.id.bbrobot_mask_future_ongoing,
            R.id.rl_bBot_icon})
    public void onClick(View view) {
        // The started activities use the request codes in RequestCodes (CODE_CHECKIN,
        // CODE_CHECKOUT, CODE_DESTINATION_SEARCH, CODE_OCCUPANCY). onActivityResult switches on the
        // same codes.
        switch (view.getId()) {
            case R.id.hotel_search_layout:
                openDestinationSearchScreen(RequestCodes.CODE_DESTINATION_SEARCH);
                break;

            case R.id.search_button:
                validateInputsForSearch();
                break;

            case R.id.date_checkin_layout:
                openCalendarPicker(RequestCodes.CODE_CHECKIN, false);
                break;

            case R.id.date_checkout_layout:
                openCalendarPicker(RequestCodes.CODE_CHECKOUT, false);
                break;

            case R.id.rooms_seats_layout:
                openOccupancyScreen();
                break;

            case R.id.description_layout:
            case R.id.welcome_next_arrow:
            case R.id.bbrobot:
                startAnimation(bbrobot);
                break;

            // This raw id triggers the reverse of the intro animation. Taps that arrive within
            // 1000 ms of the last debounced tap are dropped.
            case 2131362085:
                // Preventing multiple clicks, using simple time lapsed as a workaround
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                resetView(bbrobot);
                break;

            case R.id.bbrobot_mask_past:
                // Preventing multiple clicks, using simple time lapsed as a workaround
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                bButlerClickForPastTrip();
                break;

            case R.id.bbrobot_mask_future_ongoing:
                // Preventing multiple clicks, using simple time lapsed as a workaround
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                bButlerClickForFutureOngoingTrip();
                break;

            // The overlay images toggle the menu only while it is open. Whichever trip flag
            // onTripLoadingSuccess or noTripsFound set last decides which card's overlay is
            // removed.
            case R.id.bbot_overlay1:
            case R.id.bbot_overlay2:
            case R.id.bbot_overlay3:
                if (circleMenu.isOpened()) {
                    if (isCheckFutureAndOngoingTrip) {
                        bButlerClickForFutureOngoingTrip();
                    } else if (isCheckPastTrip) {
                        bButlerClickForPastTrip();
                    }
                }
                break;

            // The bot icon only appears while an overlay is shown, so with the same flags this tap
            // closes the open card menu.
            case R.id.rl_bBot_icon:
                // Preventing multiple clicks, using simple time lapsed as a workaround
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isCheckFutureAndOngoingTrip) {
                    bButlerClickForFutureOngoingTrip();
                } else if (isCheckPastTrip) {
                    bButlerClickForPastTrip();
                }
                break;
            case R.id.lets_button:
                callCreateTripLoggedOut();
                break;

            case R.id.imageforward:
                // Pre-increment moves the shared position before the pager uses it. From page 3,
                // forward goes to 4 and back goes to 2.
                imageSliderPager.setCurrentItem(++position, true);
                break;

            case R.id.imagebackward:
                imageSliderPager.setCurrentItem(--position, true);
                break;

            // Each frame changes the selection only when it is not already selected. The choice is
            // then stored in UserPreference, so setCurrencyBBCoinRadio restores it on the next
            // visit.
            case R.id.frame_dollar:
                if (!bbDollar.isSelected()) {
                    toggleSelection();
                    new UserPreference(activity).setIsBBCoinSelected(false);
                }

                break;

            case R.id.bb_coin_frame:
                if (!bbCoin.isSelected()) {
                    toggleSelection();
                    new UserPreference(activity).setIsBBCoinSelected(true);
                }
                break;
            case R.id.create_trip:
            case R.id.create_trip_next:
                pastTripLayoutCreateNewTrip();
                break;

            // Swaps the arrow for a spinner while trips refresh, and the loading paths swap it
            // back. When there is no stored user, no session timeout, or a timeout already in the
            // past, a background login runs first. Otherwise the sync call starts right away.
            case R.id.trips_next:
                tripsNext.setVisibility(View.GONE);
                progressBarTimer.setVisibility(View.VISIBLE);
                if (userPreference == null) {
                    userPreference = new UserPreference(activity);
                }
                User user = userPreference.getUser();
                if (user == null || user.getTimeOut() == null || DateUtils.isPast(user.getTimeOut())) {
                    // The result string from the login service picks the next step. The 401 error
                    // text logs the user out, the success text runs the trip sync, and any other
                    // text falls back to the local trip database.
                    ExplicitLoginCallBack explicitLoginCallBack = params -> {
                        String result = (String) params[0];
                        if (result.equals(activity.getString(R.string.error_401))) {
                            activity.proceedWithLogout();
                        } else if (result.equals(activity.getString(R.string.success_txt))) {
                            callTripSyncApi();
                        } else {
                            tripDBLoadingLogic();
                        }
                    };
                    ExplictLoginBgService explictService = new ExplictLoginBgService(activity, explicitLoginCallBack);
                    explictService.getDeviceData();
                    explictService.callLoginService(activity.getCentralizedLoginRegisterForgotPasswordViewModel(),
                            new CheckTripsData(activity), activity, userPreference,
                            RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name());
                } else {
                    callTripSyncApi();
                }
                break;
        }
    }

    /**
     * Only logged-in users get the menu. Each call toggles: when the menu is open it removes the
     * past card overlay, closes the menu and clears the flag, and otherwise it shows the overlay
     * and opens the menu.
     */
    private void bButlerClickForPastTrip() {
        if (userPreference.getLogin()) {
            if (HomeFragment.isbotCardCheck) {
                removeOverlayForPastTrip();
                circleMenu.closeMenu(true);
                HomeFragment.isbotCardCheck = false;
            } else {
                showFullOverlayForPastTrip();
                openCircleMenu();
            }
        }
    }

    /**
     * Same toggle as bButlerClickForPastTrip, applied to the overlay of the ongoing or upcoming
     * trip card.
     */
    private void bButlerClickForFutureOngoingTrip() {
        if (userPreference.getLogin()) {
            if (HomeFragment.isbotCardCheck) {
                removeOverlayForFutureOngoingTrip();
                circleMenu.closeMenu(true);
                HomeFragment.isbotCardCheck = false;
            } else {
                showFullOverlayForFutureOngoingTrip();
                openCircleMenu();
            }
        }
    }

    /**
     * Scrolls so that the menu at the bottom is in view. In multi-window mode it scrolls to half
     * the screen height plus 400 px, for example 1000 px on a 1200 px tall window, and otherwise
     * to the bottom. The menu opens 150 ms later, after the scroll has started. The flag is set
     * right away, before the menu actually opens.
     */
    private void openCircleMenu() {
        if (ifDeviceIsInMultiMode) {
            scrollView.smoothScrollTo(0, getResources().getDisplayMetrics().heightPixels / 2 + 400);
        } else {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
        new Handler().postDelayed(() -> {
            circleMenu.show();
            circleMenu.openMenu(true);
        }, 150);
        HomeFragment.isbotCardCheck = true;
    }

    /**
     * Covers the screen with the overlays, hides the past card mask and login image and swaps in
     * the bot icon with its own glow. The mask glow is ended first so that it does not run under
     * the overlay.
     */
    private void showFullOverlayForPastTrip() {
        activity.setToolbarOverLay(View.VISIBLE);
        bbot_overlay1.setVisibility(View.VISIBLE);
        bbot_overlay2.setVisibility(View.VISIBLE);
        bbot_overlay3.setVisibility(View.VISIBLE);
        bbot_overlay4.setVisibility(View.VISIBLE);
        ivHowDoIBounceAnimationOut();

        bBroBotMaskPastAnimationEnd();
        bbrobotMaskPast.setVisibility(View.INVISIBLE);
        bbrobotLoginPast.setVisibility(View.INVISIBLE);
        rlBbotIcon.setVisibility(View.VISIBLE);
        bBootAnimationStart();

        //Disable Next and Back Buttons on the tool bar and at the bottom
        createTripNext.setClickable(false);
        createTrip.setClickable(false);
        imageBackward.setClickable(false);
        imageForward.setClickable(false);
        // A touch listener that returns true consumes every touch on the scroll view, which
        // freezes scrolling while the menu is open. removeOverlayForPastTrip puts back a listener
        // that returns false.
        scrollView.setOnTouchListener((v, event) -> true);
    }

    /**
     * Undoes showFullOverlayForPastTrip. It hides the overlays, brings back the mask and login
     * image, ends the bot icon glow and re-enables the buttons and scrolling.
     */
    private void removeOverlayForPastTrip() {
        activity.setToolbarOverLay(View.GONE);
        bbot_overlay1.setVisibility(View.GONE);
        bbot_overlay2.setVisibility(View.GONE);
        bbot_overlay3.setVisibility(View.GONE);
        bbot_overlay4.setVisibility(View.GONE);
        ivHowDoIBounceAnimationIn();

        bbrobotMaskPast.setVisibility(View.VISIBLE);
        bbrobotLoginPast.setVisibility(View.VISIBLE);
        bBootAnimationEnd();
        rlBbotIcon.setVisibility(View.GONE);
        // showFullOverlayForPastTrip ended and nulled mAnimatorSetPast, so it has to be recreated
        // before pastGlowAnimationStart calls isStarted on it.
        initiatePastGlowAnimation();
        pastGlowAnimationStart();


        //Enable Next and  Back Buttons on the tool bar and at the bottom
        createTripNext.setClickable(true);
        createTrip.setClickable(true);
        imageBackward.setClickable(true);
        imageForward.setClickable(true);
        scrollView.setOnTouchListener((v, event) -> false);
    }

    /**
     * Expects initiateOngoingUpcomingGlowAnimation to have created the set, because it reads the
     * field without a null check.
     */
    private void bBroBotMaskFutureOngoingAnimationStart() {
        if (!mAnimatorSetGlowOngoing.isStarted())
            mAnimatorSetGlowOngoing.start();
    }

    private void bBroBotMaskFutureOngoingAnimationEnd() {
        if (mAnimatorSetGlowOngoing != null) {
            mAnimatorSetGlowOngoing.end();
            mAnimatorSetGlowOngoing = null;
        }
    }

    private void bBroBotMaskPastAnimationEnd() {
        if (mAnimatorSetPast != null) {
            mAnimatorSetPast.end();
            mAnimatorSetPast = null;
        }
    }

    /**
     * Mirror of showFullOverlayForPastTrip for the ongoing or upcoming card. Here the trips arrow
     * is disabled instead of the create trip links.
     */
    private void showFullOverlayForFutureOngoingTrip() {
        activity.setToolbarOverLay(View.VISIBLE);
        bbot_overlay1.setVisibility(View.VISIBLE);
        bbot_overlay2.setVisibility(View.VISIBLE);
        bbot_overlay3.setVisibility(View.VISIBLE);
        bbot_overlay4.setVisibility(View.VISIBLE);
        ivHowDoIBounceAnimationOut();

        bBroBotMaskFutureOngoingAnimationEnd();
        bbrobotMaskFutureOngoing.setVisibility(View.INVISIBLE);
        bbrobotLoginFutureOngoing.setVisibility(View.INVISIBLE);
        rlBbotIcon.setVisibility(View.VISIBLE);
        bBootAnimationStart();

        //Disable Next and Back Buttons on the tool bar and at the bottom
        tripsNext.setClickable(false);
        imageBackward.setClickable(false);
        imageForward.setClickable(false);
        scrollView.setOnTouchListener((v, event) -> true);
    }

    private void removeOverlayForFutureOngoingTrip() {
        activity.setToolbarOverLay(View.GONE);
        bbot_overlay1.setVisibility(View.GONE);
        bbot_overlay2.setVisibility(View.GONE);
        bbot_overlay3.setVisibility(View.GONE);
        bbot_overlay4.setVisibility(View.GONE);
        ivHowDoIBounceAnimationIn();

        bbrobotMaskFutureOngoing.setVisibility(View.VISIBLE);
        bbrobotLoginFutureOngoing.setVisibility(View.VISIBLE);
        bBootAnimationEnd();
        rlBbotIcon.setVisibility(View.GONE);
        initiateOngoingUpcomingGlowAnimation();
        bBroBotMaskFutureOngoingAnimationStart();

        //Enable Next and Back Buttons on the tool bar and at the bottom
        tripsNext.setClickable(true);
        imageBackward.setClickable(true);
        imageForward.setClickable(true);
        scrollView.setOnTouchListener((v, event) -> false);
    }

    /**
     * Schedules periodic itinerary work for the active or upcoming trip. A "future" trip qualifies
     * only when it starts tomorrow. With today cut to midnight, cal becomes the next midnight, so
     * a trip starting then continues, while one starting two days later returns early.
     */
    @SuppressLint("RestrictedApi")
    private void callItineraryWorkManager(TripCity activeOrUpcomingTrip) {
        if (activeOrUpcomingTrip.getCityCurrentStatus().equals("future")) {
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            Date formatedDate = null;
            try {
                // Formatting and re-parsing with a date-only pattern strips the time of day, which
                // makes the equals comparison with the parsed start date exact.
                formatedDate = dateFormat.parse(dateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(formatedDate);
            cal.add(Calendar.DATE, 1);
            @SuppressLint("SimpleDateFormat") Date tripStartDate = DateUtils.formatStringToDate("yyyy-MM-dd", activeOrUpcomingTrip.getTripStartDate());
            if (!cal.getTime().equals(tripStartDate)) {
                return;
            }
        }
        if (userPreference.getLogin()) {
            if (activeOrUpcomingTrip.getCityCurrentStatus().equals("present") || activeOrUpcomingTrip.getCityCurrentStatus().equals("future")) {
                Constraints.Builder constraints = new Constraints.Builder().setRequiresCharging(true);
                // The worker receives the trip id, its current status and the index of the active
                // trip as input data.
                Data inputData = new Data.Builder()
                        .putString("trip_id", activeOrUpcomingTrip.getTripId())
                        .putString("trip_current_status", activeOrUpcomingTrip.getCityCurrentStatus())
                        .putInt("indexofActiveItem", indexOfActiveItem)
                        .build();

                // Runs every 12 hours. enqueueUniquePeriodicWork with REPLACE under one fixed name
                // keeps at most one such job, and each new schedule replaces the previous one.
                itineraryPeriodicWorkManager =
                        new PeriodicWorkRequest.Builder(ItineraryWorkManager.class,  // calling class extending worker class
                                12, TimeUnit.HOURS)  // runs every 12 hours
                                .setInputData(inputData)
                                .build();
                WorkManager.getInstance(context).enqueueUniquePeriodicWork("itineraryWorkManger", ExistingPeriodicWorkPolicy.REPLACE, itineraryPeriodicWorkManager);
                Log.e("WorkManager", "String.........");
            }
        }
    }

    /**
     * cancelAllWork cancels every unfinished WorkManager job of the app, not only the itinerary
     * one. The following lines only log status, and the get call blocks until WorkManager answers.
     */
    @SuppressLint("RestrictedApi")
    public void cancelAllItineraryWorkManager() {
        WorkManager.getInstance(context).cancelAllWork();
        Log.e("WorkManager", "WorkManagerStatus=" + isWorkScheduled("itineraryWorkManger"));
        Log.e("WorkManager", "cancelled=" + WorkManager.getInstance(context).getWorkInfosByTag("itineraryWorkManger").isCancelled());
        Log.e("WorkManager", "done=" + WorkManager.getInstance(context).getWorkInfosByTag("itineraryWorkManger").isDone());
        try {
            Log.e("WorkManager", "workInfo=" + WorkManager.getInstance(context).getWorkInfosByTag("itineraryWorkManger").get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread on the future until WorkManager returns the WorkInfo list for the
     * tag. Each entry's state is tested for RUNNING or ENQUEUED. An interrupt or execution failure
     * is printed and leaves the result false.
     */
    private boolean isWorkScheduled(String tag) {
        Future<List<WorkInfo>> statuses;
        statuses = WorkManager.getInstance(context).getWorkInfosByTag(tag);
        boolean running = false;
        try {
            List<WorkInfo> workStatusList = statuses.get();
            for (WorkInfo workStatus : workStatusList) {
                running = workStatus.getState() == WorkInfo.State.RUNNING || workStatus.getState() == WorkInfo.State.ENQUEUED;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return running;
    }

    /**
     * Same state test applied to a list the caller already has. A null or empty list returns
     * false.
     */
    private boolean isWorkScheduled(List<WorkInfo> workInfoList) {
        if(workInfoList != null && workInfoList.size() != 0) {
            boolean running = false;
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State state = workInfo.getState();
                running = (state == WorkInfo.State.RUNNING) | (workInfo.getState() == WorkInfo.State.ENQUEUED);
            }
            return running;
        }
        return false;
    }

    /**
     * Opens the trips screen at the chosen trip and passes the whole grouped list as a
     * serializable argument. The countdown and timer layout are handed to the activity's animated
     * transaction.
     */
    public void callTripsFragment() {
        TripsFragment1 tripsFragment = new TripsFragment1();
        Bundle args = new Bundle();
        args.putInt("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        args.putSerializable("PARENT_TRIP_LIST", parentTripList);
        args.putBoolean("FROM_HOME_FRAGMENT", true);
        tripsFragment.setArguments(args);
        activity.animatedFragmentTransaction(tripsFragment, false, mCountdown, timerLayout, mView);
        activity.resetMenuTag("MYBLACKBOOK2");
    }


    /**
     * Priority order is active, then upcoming, then past. For example, active -1, upcoming 4 and
     * past 0 returns 4 with the flag true, while active -1, upcoming -1 and past 3 returns 3 with
     * the flag false. When all three are -1, for example with no trips, it returns -1.
     */
    private int calculateIndexToBePassed(int activePosition, int pastTripPosition, int upcomingPosition) {

        if (activePosition >= 0) {
            istripOngoingOrFuture = true;
            return activePosition;
        } else if (upcomingPosition >= 0) {
            istripOngoingOrFuture = true;
            return upcomingPosition;
        } else {
            istripOngoingOrFuture = false;
            return pastTripPosition;
        }
    }

    /**
     * Classifies each trip group by comparing today's midnight with the midnights of the trip's
     * start and end dates, which are taken from its first city. The time zone of the trip's last
     * city can move "today" to the destination's date. Among matches, the last active and the last
     * upcoming group win, while for past trips the first one is kept.
     */
    private void findIndexOfLastActiveTrip() {

        int activePosition = -1;
        int pastTripPosition = -1;
        int upcomingPosition = -1;
        for (int i = 0; i < parentTripList.size(); i++) {
            if (originalTripId.equals(parentTripList.get(i).get(0).getTripId())) {
                editedIndex = i;
            }

            // The last city in the group supplies the auto-suggest id that is used to look up the
            // destination time zone.
            String autoSuggestCityId = parentTripList.get((i)).get((parentTripList.get((i)).size() - 1)).getCityAutoSuggestId();
            Date startDate = DateUtils.formatStringToDate("yyyy-MM-dd",
                    parentTripList.get((i)).get(0).getTripStartDate());
            Date endDate = DateUtils.formatStringToDate("yyyy-MM-dd",
                    parentTripList.get((i)).get(0).getTripEndDate());

            // Calendar.clear between conversions stops fields set by the previous conversion from
            // leaking into the next.
            Calendar calender = Calendar.getInstance();
            long startDateAtMidnight = DateUtils.convertToDateAtZeroDb(calender, startDate.getTime());
            calender.clear();
            long endDateAtMidnight = DateUtils.convertToDateAtZeroDb(calender, endDate.getTime());
            calender.clear();
            long todayMS = new Date(Constants.getSystemTimeMillis()).getTime();
            long currentDateAtMidnight = DateUtils.convertToDateAtZeroDb(calender, todayMS);

            // One-element arrays let the lambda below write results back to local variables. The
            // starting value is the current time minus the device's raw offset, and it is replaced
            // if the callback supplies the destination's world time.
            long systemMillis[] = {Constants.getSystemTimeMillis()};
            systemMillis[0] = systemMillis[0] - TimeZone.getDefault().getRawOffset();
            long timeZoneOffsetMillis[] = {0};
            TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
            timeZoneRepository.getTimeZone(autoSuggestCityId, (WorldTime, usedCalenderTimeZoneOffset) -> {
                systemMillis[0] = WorldTime[0];
                timeZoneOffsetMillis[0] = usedCalenderTimeZoneOffset[0];
            });
            long todayMidNight;
            // When the destination is ahead of the device, for example a +9 h destination seen
            // from a +1 h device, "today" is taken from the destination's time. Otherwise the
            // device clock is used.
            if (TimeZone.getDefault().getRawOffset() < timeZoneOffsetMillis[0]) {
                todayMidNight = DateUtils.convertToDateAtZeroDb(calender, systemMillis[0]);
            } else {
                todayMidNight = DateUtils.convertToDateAtZeroDb(calender, Constants.getSystemTimeMillis());
            }
            // Active means the device date is on or after the start and the chosen "today" is on
            // or before the end. Past means "today" is after the end, and anything else counts as
            // upcoming.
            if (currentDateAtMidnight >= startDateAtMidnight && todayMidNight <= endDateAtMidnight) {
                activePosition = i;
            } else if (todayMidNight > endDateAtMidnight) {
                if (pastTripPosition < 0) {
                    pastTripPosition = i; // past Trip index pick first one only
                }
            } else {
                upcomingPosition = i;
            }
        }
        indexOfActiveItem = calculateIndexToBePassed(activePosition, pastTripPosition, upcomingPosition);
    }

    /**
     * Drives a ValueAnimator from 0 to 500 with the default duration. From the first update where
     * the value reaches 200, the bounce-out animation is loaded and started on the help view,
     * which is then shown, so the help view appears part way into the overlay's arrival.
     */
    private void ivHowDoIBounceAnimationOut() {
        ValueAnimator va = ValueAnimator.ofInt(0, 500);

        va.addUpdateListener(animation -> {
            int animProgress = (Integer) animation.getAnimatedValue();
            if (animProgress >= 200) {
                Animation animBounce = AnimationUtils.loadAnimation(context, R.anim.bounce_out);
                ivHowDoI.startAnimation(animBounce);
                ivHowDoI.setVisibility(View.VISIBLE);
            }
        });
        va.start();
    }

    /**
     * Plays the bounce-in animation and hides the help view at once. The animation still plays,
     * because startAnimation runs even on a view that is gone.
     */
    private void ivHowDoIBounceAnimationIn() {
        Animation animBounce = AnimationUtils.loadAnimation(context, R.anim.bounce_in);
        ivHowDoI.startAnimation(animBounce);
        ivHowDoI.setVisibility(View.GONE);
    }

    /**
     * Static like isbotCardCheck. At most one of these two is true at a time. They are set by the
     * loading results and tell the bot icon, the overlays and the close callback which card owns
     * the menu.
     */
    private static Boolean isCheckPastTrip = false;
    private static Boolean isCheckFutureAndOngoingTrip = false;

    /**
     * The close callback from CircleMenu. It triggers the owning card's mask click, then clears
     * the overlay. When no card owns the menu it returns early and leaves isbotCardCheck as it is.
     * The library expects a return value of type Unit, so null is returned.
     */
    Unit onCircleMenuClosed(Integer integer) {
        Logr.d("HomeFragmentcircleMenuClickListener: " + integer);
        if (isCheckPastTrip) {
            // callOnClick sends the tap through onClick for this mask, which is subject to the
            // one-second debounce. The overlay removal that follows runs either way.
            bbrobotMaskPast.callOnClick();
            removeOverlayForPastTrip();
        } else if (isCheckFutureAndOngoingTrip) {
            bbrobotMaskFutureOngoing.callOnClick();
            removeOverlayForFutureOngoingTrip();
        } else {
            return null;
        }
        HomeFragment.isbotCardCheck = false;
        return null;
    }

    /**
     * Attaches the close callback and the item callback. The item callback returns null because
     * the library's lambdas expect a Unit result. The listeners are attached again each time a
     * trips layout is set up.
     */
    private void circleMenuClickListener() {
        circleMenu.setOnCloseListener(this::onCircleMenuClosed);
        circleMenu.setOnItemClickListener(integer -> {
            openWebViewWithLink(integer);
            return null;
        });
    }

    /**
     * Maps menu items 0 to 4 to a title string and a how-to page under a fixed host prefix. Any
     * other index leaves both empty, and then no fragment is opened.
     */
    void openWebViewWithLink(Integer integer) {
        Fragment webpageFragment = new YoutubeWebPageFragment();
        Bundle bundle = new Bundle();
        String title = "", link = "";
        String host = "https://www.travelguide.example/cms/how-tos-with-bbotler-";
        if (integer == 0) {
            title = getString(R.string.hotels);
            link = host + "how-to-book-a-hotel";
        } else if (integer == 1) {
            title = getString(R.string.attractions);
            link = host + "how-to-find-places-of-interest";
        } else if (integer == 2) {
            title = getString(R.string.meetings);
            link = host + "how-to-plan-a-meeting";
        } else if (integer == 3) {
            title = getString(R.string.b_bonus, Constants.BBONUS_STRING);
            link = host + "how-to-earn-bbonus-coins";
        } else if (integer == 4) {
            title = getString(R.string.covid_checker);
            link = host + "how-to-keep-tabs-on-covid";
        }

        bundle.putString("title", title);
        bundle.putString("url", link);
        if (!title.equals("") && !link.equals("")) {
            webpageFragment.setArguments(bundle);
            activity.fragmentTransaction(webpageFragment, true, false);
        }
    }

    private void callCreateTripLoggedOut() {
        CreateTripsLoggedOut.Companion.callCreateTripLoggedOut(activity);
    }

    /**
     * The bot icon glow is created on first use and started if it is not already running.
     */
    private void bBootAnimationStart() {
        initiateOngoingUpcomingGlowAnimationBBot();
    }

    /**
     * Ending and nulling the set makes the next bBootAnimationStart build a fresh one.
     */
    private void bBootAnimationEnd() {
        if (mAnimatorSetGlowBBot != null) {
            mAnimatorSetGlowBBot.end();
            mAnimatorSetGlowBBot = null;
        }
    }

    /**
     * Returning true consumes the long press, so the same gesture does not also reach onClick and
     * toggle the frame.
     */
    @OnLongClick(R.id.frame_dollar)
    public boolean handleCurrencyLOngClick() {
        openCurrenciesPicker();
        return true;
    }


    /**
     * Callbacks from the difference slider adapter. One reports that all images are ready, and the
     * other reports a tap on the card at the given index.
     */
    public interface OnImagesLoaded {
        void onImagesLoaded();

        void onImageClick(int mCurrentImageIndexForClick);
    }

    /**
     * Override for life cycle callback methods.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity field is already set at this point, because onAttach runs before onCreate.
        super.onCreate(savedInstanceState);
        appContext = new AppContext(activity);
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("layoutId", R.layout.fragment_home);
        }
    }

    private Context context;

    /**
     * Inflates the layout, binds the views and clears the static menu flags left over from an
     * earlier instance. On API 24 and up it records whether the host activity is in multi-window
     * mode, and any exception from that check is treated as not in multi-window mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        tabletSize = CentralizedCheckTablet.INSTANCE.ifTabletorNot(context);
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, mView);

        HomeFragment.isbotCardCheck = false;
        isCheckPastTrip = false;
        isCheckFutureAndOngoingTrip = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (((Activity) getContext()).isInMultiWindowMode()) {
                    ifDeviceIsInMultiMode = true;
                    Logr.e("SpiltScreeisInMultiWindowMode=true");
                } else {
                    ifDeviceIsInMultiMode = false;
                    Logr.e("SpiltScreeisInMultiWindowMode=false=");
                }
            } catch (Exception e) {
                ifDeviceIsInMultiMode = false;
            }
        }
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment requires a NavigationActivity host. Any other host fails this cast with a
        // ClassCastException.
        activity = (NavigationActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(activity, String.valueOf(RequestCodes.SCREEN_LIST.HOME_SCREEN));
        new Draweffect().drawableConfig(destinationSearchField);
        // init needs bound views and the activity, so it runs here after onCreateView.
        init(mView);
        // Observing with the fragment as owner ties the observer to the fragment lifecycle.
        // runGetCitiesInBackgroundForWidget removes the observer after the first load.
        activity.getCentralizedLoginRegisterForgotPasswordViewModel().isDataLoadingDone().observe(this, onDataLoadedObserver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("layoutId", layoutId);
        outState.clone();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logr.d("on resume  >>");
        activity.setSearchFromHome(true);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
        activity.loadSymbol(userPreference != null && userPreference.getLogin());
        // The drawer is enabled only when neither the circle menu nor the intro overlay is
        // covering the screen.
        if (!circleMenu.isOpened() && search_form_overlay.getVisibility() != View.VISIBLE) {
            activity.enableDrawer();
        }
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.home_search_screen.toString(), new Bundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (differenceAdapter != null) {
            differenceAdapter.removeCallback();
        }
    }

    /**
     * Restarts whatever glow belongs to the visible card, because onStop ends and nulls every set.
     * The initiate methods recreate a set only when it is null, so each start call here has a set
     * to work on.
     */
    @Override
    public void onStart() {
        startAutoSlide();
        if (mAnimatorSet != null) {
            if (!mAnimatorSet.isStarted()) {
                mAnimatorSet.start();
            }
        } else if (bbrobot_mask.getVisibility() == View.VISIBLE) {
            initiateGlowAnimation();
            mAnimatorSet.start();
        }

        if (timerLayout.getVisibility() == View.VISIBLE) {
            initiateOngoingUpcomingGlowAnimation();
            mAnimatorSetGlowOngoing.start();
        }

        if (tripsLayout.getVisibility() == View.VISIBLE) {
            initiatePastGlowAnimation();
            mAnimatorSetPast.start();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stopping the slider timer and ending all four animator sets keeps them from running
        // while the fragment is not visible.
        releaseImageSliderTimer();
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimatorSet = null;
        }
        if (mAnimatorSetPast != null) {
            mAnimatorSetPast.end();
            mAnimatorSetPast = null;
        }
        if (mAnimatorSetGlowOngoing != null) {
            mAnimatorSetGlowOngoing.end();
            mAnimatorSetGlowOngoing = null;
        }
        if (mAnimatorSetGlowBBot != null) {
            mAnimatorSetGlowBBot.end();
            mAnimatorSetGlowBBot = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageSliderPager.removeOnPageChangeListener(imageSliderPageChangeListener);
        imageSliderPageChangeListener = null;
        // Pausing the countdown before clearing the reference stops its ticking. After this,
        // callers that use mCountdown must not run, since the field is null.
        mCountdown.pauseCountDownTimer();
        mCountdown = null;
        ButterKnife.unbind(this);
    }

    /**
     * Utility Methods
     */
    private void startAnimation(View view) {
        // bbrobot mascot animation
        final int x = getScreenWidth();
        // Plays the guest intro. The robot, its mask and three Lottie views move together along a
        // cubic path to the right, the search form is covered by an overlay and the lets layout
        // fades in. The horizontal distance x comes from getScreenWidth, which measures from the
        // robot to the welcome arrow.
        activity.setToolbarOverLay(View.VISIBLE);
        difference_llayout.setVisibility(View.GONE);
        description_layout.setVisibility(View.GONE);
        welcome_next_arrow.setVisibility(View.GONE);
        search_form_overlay.setVisibility(View.VISIBLE);
        bbrobot_move.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setSpeed(4);
        lottieView.playAnimation();
        lottieView2.setVisibility(View.VISIBLE);
        lottieView2.setSpeed(4);
        lottieView2.playAnimation();
        lottieView3.setVisibility(View.VISIBLE);
        lottieView3.setSpeed(4);
        lottieView3.playAnimation();
        // The overlay fades from 0 to 1 over 500 ms, matching the length of the path animation.
        search_form_overlay.setAlpha(0);
        search_form_overlay.animate().alpha(1).setDuration(500);
        // The height is stored as an integer resource and converted as dp (COMPLEX_UNIT_DIP).
        // Example: 200 at density 2.0 gives 400 px.
        int introLayoutHeightInPX = context.getResources().getInteger(R.integer.introLayout_height);
        ViewGroup.LayoutParams params = introLayout.getLayoutParams();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, introLayoutHeightInPX,
                getResources().getDisplayMetrics());
        introLayout.setLayoutParams(params);

        // The path starts at the origin of each view's own translation. Its control points (0,0)
        // and (0, margin_200) pull it downward before it ends at (x, margin_230), so the views
        // drop and then sweep right.
        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = getResources().getDimension(R.dimen.margin_200);
        float x3 = x;
        float y3 = getResources().getDimension(R.dimen.margin_230);
        Path u1 = new Path();
        u1.cubicTo(x1, y1, x2, y2, x3, y3);
        Path u2 = new Path();
        u2.cubicTo(x1, y1, x2, getResources().getDimension(R.dimen.margin_200), x3,
                getResources().getDimension(R.dimen.margin_230));
        float rotation = 45;
        lottieView.setRotation(rotation);
        lottieView2.setRotation(rotation);
        lottieView3.setRotation(rotation);
        // Animating translationX and translationY together along a Path moves the view along the
        // curve instead of along a straight line.
        bbrobotAnimator = ObjectAnimator.ofFloat(bbrobot, "translationX", "translationY", u1);
        bbrobotMaskAnimator = ObjectAnimator.ofFloat(bbrobot_mask, "translationX", "translationY", u1);

        lottieViewAnimator1 = ObjectAnimator.ofFloat(lottieView, "translationX", "translationY", u2);
        lottieViewAnimator2 = ObjectAnimator.ofFloat(lottieView2, "translationX", "translationY", u2);
        lottieViewAnimator3 = ObjectAnimator.ofFloat(lottieView3, "translationX", "translationY", u2);
        animatorSet1 = new AnimatorSet();

        // The same listener fires for the forward run here and for the reverse in resetView.
        // isStartAnimation tells the two apart: forward plays one sound and ends by enlarging the
        // robot, and reverse plays another sound and resets the flag.
        bbrobotAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isStartAnimation) {
                    CentralizedMediaPlayer.INSTANCE.play(context, "bookdrop");
                } else {
                    CentralizedMediaPlayer.INSTANCE.play(context, "turningpages");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isStartAnimation) {
                    isStartAnimation = true;
                    if (bbrobot_move != null) {
                        bbrobot_move.setVisibility(View.GONE);
                        bbrobot.setVisibility(View.VISIBLE);
                        overlay.setVisibility(View.VISIBLE);
                        // Tablets enlarge the robot to 1.5 and phones to 2.0. The mask is set a
                        // little larger in each case, so its glow outline stays visible around the
                        // robot.
                        if(CentralizedCheckTablet.INSTANCE.ifTabletorNot(context)){
                            bbrobot.animate().scaleX(1.5F).scaleY(1.5F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
                            bbrobot_mask.animate().scaleX(1.56F).scaleY(1.56F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
                        }else{
                            bbrobot.animate().scaleX(2.0F).scaleY(2.0F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
                            bbrobot_mask.animate().scaleX(2.04F).scaleY(2.04F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
                        }

                        lottieView.setVisibility(View.GONE);
                        lottieView2.setVisibility(View.GONE);
                        lottieView3.setVisibility(View.GONE);
                    }
                } else {
                    isStartAnimation = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // setDuration on the set overrides the duration of each child, so all five animators
        // finish together after introAnimationDuration.
        animatorSet1.setDuration(introAnimationDuration);
        animatorSet1.playTogether(lottieViewAnimator1, lottieViewAnimator2, lottieViewAnimator3, bbrobotAnimator, bbrobotMaskAnimator);
        animatorSet1.start();
        //lets link visibility
        lets_layout.setVisibility(View.VISIBLE);
        lets_layout.setAlpha(0);
        lets_layout.animate().alpha(1).setDuration(introAnimationDuration).setListener(null);
        // Disabling the robot stops a second tap from starting the intro again while it is open.
        bbrobot.setEnabled(false);
    }

    /**
     * Reverses the intro. The robot and mask shrink back to their base scale while spinning around
     * the X axis, and as the lets layout fades out the path animators are reversed. When the fade
     * ends, the form is restored and the destination tooltip appears.
     */
    private void resetView(View view) {
        activity.unlockDrawer();
        view.animate().scaleX(1).scaleY(1).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);
        bbrobot_mask.animate().scaleX(1.04F).scaleY(1.04F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200);

        // The spins repeat without end, so the animSet.end call in the fade's end callback is what
        // stops them.
        ObjectAnimator objectAnimatorBbrobot = ObjectAnimator.ofFloat(view, "rotationX", 0F, 360F);
        objectAnimatorBbrobot.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator objectAnimatorMask = ObjectAnimator.ofFloat(bbrobot_mask, "rotationX", 0F, 360F);
        objectAnimatorMask.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.setStartDelay(200);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(objectAnimatorBbrobot, objectAnimatorMask);
        animSet.start();

        lets_layout.setAlpha(1);
        // The 200 ms start delay lets the scale-down begin before the robot travels back along its
        // path.
        lets_layout.animate().alpha(0).setStartDelay(200).setDuration(introAnimationDuration).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bbrobotAnimator.reverse();
                bbrobotMaskAnimator.reverse();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.setToolbarOverLay(View.GONE);
                overlay.setVisibility(View.GONE);
                lets_layout.setVisibility(View.GONE);
                difference_llayout.setVisibility(View.VISIBLE);
                description_layout.setVisibility(View.VISIBLE);
                welcome_next_arrow.setVisibility(View.VISIBLE);
                search_form_overlay.setVisibility(View.GONE);
                // Resetting the intro layout height to wrap content undoes the fixed dp height
                // that startAnimation set.
                ViewGroup.LayoutParams params = introLayout.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                introLayout.setLayoutParams(params);
                bbrobot.setEnabled(true);
                animSet.end();

                showDestinationTooltip();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Points the user at the destination field. It is used when a search has no destination and
     * after the intro closes.
     */
    private void showDestinationTooltip() {
        TargetTooltip.showNoAnimate(getActivity(), getString(R.string.hotel_location_tip), hotelToastPinView);
    }

    /**
     * Only the label is updated here. The search context itself is read again from preferences
     * only to log it.
     */
    private void updateDestinationLayout(String destination) {
        SearchContext searchContext = new SearchContext(getContext());
        Logr.i(" IN shared prefs " + searchContext.getDestination() + " --" + destination);
        hotelLocation.setText(destination);
    }

    /**
     * Functions for Hotel Search Form.
     */

    // prepares the search context and opens the hotel list
    private void validateInputsForSearch() {
        // With an empty destination the search does not start and only the tooltip is shown.
        if (searchContext.getDestination().isEmpty()) {
            showDestinationTooltip();
        } else {
            // Clears the temporary destination values, turns off the search button state and marks
            // the filter refresh as non-local before the cache decision below.
            appContext.setFirstTime(false);
            searchContext.setTempDestinationId("");
            searchContext.setTempDestination("");
            searchContext.setEnableSearch(false);
            searchContext.setRefreshHotelListFilterTag("NON_LOCAL_FILTER");
            searchContext.resetLocalFilter();
            int hotelCount = new HotelLocalDataSource(activity).getHotelSize();
            Logr.i("Hotels Found : " + hotelCount);
            // Cached hotels are discarded when the form differs from the snapshot, filters are
            // applied, the destination id changed since the previous search, or at most 10 hotels
            // are cached. For example, the same destination with no filters and 25 cached hotels
            // keeps the list.
            if (!searchContext.isEquals(searchContextBean) || searchContext.isFiltersApplied() || !searchContext.getDestinationId().equalsIgnoreCase(searchContext.getPreviousSearch()) || (hotelCount <= 10)) {
                new HotelLocalDataSource(activity).deleteAllHotels();
                searchContext.resetFilters();
                new CompareLocalDataSource(activity).deleteAllCompares();
                searchContext.setFiltersApplied(false);
            } else {
                // When the cached list is kept, comparisons are still cleared and neighbourhoods
                // hidden once the last search timestamp lies in the past.
                if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis()) {
                    new CompareLocalDataSource(activity).deleteAllCompares();
                    searchContext.setNeighbourhoodsHidden(true);
                } else {
                    searchContext.setNeighbourhoodsHidden(false);
                }
            }
            // The current destination and dates become the reference values for the next search.
            searchContext.setPreviousSearch(searchContext.getDestinationId());
            searchContext.setTempCheckInDate(searchContext.getCheckInDate());
            searchContext.setTempCheckOutDate(searchContext.getCheckOutDate());
            searchContext.setThemeTogglePressed(false);
            // new search
            searchContext.setLoadMore(true);
            // The rooms being searched are copied to the searched-rooms slot, which
            // setDefaultSearchContext restores the next time the screen opens.
            SearchContextRooms searchContextRooms = new SearchContextRooms(getActivity());
            List<Room> roomDetails = searchContextRooms.getRoomDeatils();
            if (roomDetails != null) {
                searchContextRooms.setSearchedRoomDeatils(roomDetails);
            }
            initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.home_search_hotels_open.toString(), new Bundle());
            // Cancelling the jobs and clearing the map values removes state left over from the
            // previous result list before the tab fragment opens.
            BbJobManager.cancelAllJobs();
            NavigationActivity activity = this.activity;
            activity.getMapViewFragment().clearMapValues();
            Fragment tabFragment = activity.getHotelListTabFragment(true);
            tabFragment.setArguments(new Bundle());
            // The slider timer is stopped before leaving, so it does not keep firing while the
            // hotel list is shown.
            releaseImageSliderTimer();
            activity.fragmentTransaction(tabFragment, false, true);
        }
    }

    /**
     * Opens a date picker whose request code tells onActivityResult which date to update.
     * Alternate calendar pickers are offered only in developer mode on API 24 and up, chosen by
     * the name of the selected calendar. Dates are passed as epoch milliseconds.
     */
    public void openCalendarPicker(int checkInorCheckout, boolean fromTrip) {
        // reset previous values by reading them from the search context.
        checkInDateValue = searchContext.getCheckInDate();
        checkOutDateValue = searchContext.getCheckOutDate();
        Intent datePickerIntent;
        if (appContext.getDeveloperMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (appContext.getSelectedCalendar().equals(context.getString(R.string.hebrew))) {
                datePickerIntent = new Intent(getActivity(), CalendarHebrewActivity.class);
            } else if (appContext.getSelectedCalendar().equals(context.getString(R.string.ethiopic))) {
                datePickerIntent = new Intent(getActivity(), CalendarEthiopicActivity.class);
            }else if (appContext.getSelectedCalendar().equals(context.getString(R.string.buddhist))){
                datePickerIntent = new Intent(getActivity(), CalendarBuddhistActivity.class);
            } else {
                datePickerIntent = new Intent(getActivity(), CalendarActivity.class);
            }
        } else {
            datePickerIntent = new Intent(getActivity(), CalendarActivity.class);
        }
        datePickerIntent.putExtra("TAG_CHECK_IN_OUT", checkInorCheckout);

        // if search context already exists read it from there.
        if (!checkInDateValue.isEmpty()) {
            datePickerIntent.putExtra("CHECKIN_DATE", Long.valueOf(checkInDateValue));
        }
        if (!checkOutDateValue.isEmpty()) {
            // With fromTrip true the checkout picker opens at the check-in date, so after choosing
            // check-in the user continues from that day.
            datePickerIntent.putExtra("CHECKOUT_DATE", Long.valueOf(fromTrip ? checkInDateValue : checkOutDateValue));
        }
        // CODE_CHECKIN titles the picker as check-in. Every other code titles it as check-out.
        datePickerIntent.putExtra("TITLE_ID", checkInorCheckout == RequestCodes.CODE_CHECKIN ? R.string.string_check_in : R.string.string_check_out);
        // The request code doubles as the picker mode. CODE_CHECKIN and CODE_CHECKOUT route back
        // to the matching case in onActivityResult.
        startActivityForResult(datePickerIntent, checkInorCheckout);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * onActivityResult only refreshes the room counts for this code, since the occupancy screen
     * stores its own selection.
     */
    private void openOccupancyScreen() {
        startActivityForResult(new Intent(getActivity(), OccupancyActivity.class), RequestCodes.CODE_OCCUPANCY);
    }

    /**
     * Working copies of the stored dates, as epoch millisecond strings. An empty string means no
     * date and is skipped both when building the intent and when updating the text.
     */
    private String checkInDateValue = "";
    private String checkOutDateValue = "";

    // open destination search screen
    private void openDestinationSearchScreen(int requestCode) {
        // The caller passes RequestCodes.CODE_DESTINATION_SEARCH, so the result arrives in the
        // destination case of onActivityResult.
        startActivityForResult(new Intent(getActivity(), DestinationSearchActivity.class), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes anything. A cancelled picker leaves the form as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case RequestCodes.CODE_OCCUPANCY:
                        updateRoomsUI(null);
                        break;

                    case RequestCodes.CODE_CHECKIN:
                        setCalendarSelections(data, requestCode);
                        // When the check-in picker asks to continue, the checkout tooltip date is
                        // set one day after the chosen check-in and the checkout picker opens
                        // right away at the check-in date.
                        if (data.getBooleanExtra("OPEN_CHECKOUT", false)) {
                            String checkinDate = data.getStringExtra("CHECKIN_DATE");
                            searchContext.setToolTipDate(DateUtils.addDate(Long.parseLong(checkinDate), 1));
                            openCalendarPicker(RequestCodes.CODE_CHECKOUT, true);
                        }
                        break;
                    case RequestCodes.CODE_CHECKOUT:
                        setCalendarSelections(data, requestCode);
                        break;

                    case RequestCodes.CODE_DESTINATION_SEARCH:
                        if (data.getStringExtra("TAG_DESTINATION_LOCATION") != null) {
                            updateDestinationLayout(data.getStringExtra("TAG_DESTINATION_LOCATION"));
                            // A created-trip status that belongs to another city is cleared once
                            // the destination changes away from that city.
                            if (appContext.getCreatedTripsCheckStatus() && !appContext.getCreatedCityId().equals(searchContext.getDestinationId())) {
                                appContext.setCreatedTripsCheckStatus(false);
                            }
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }


    /**
     * (1) Animations
     */
    public int getScreenWidth() {
        // Returns the horizontal screen distance from the robot to the welcome arrow minus a fixed
        // size dimension, which startAnimation uses as the end x of its path. For example, a robot
        // at 40 px and an arrow at 600 px with a dimension of 114 px give 446.
        int[] welcome_next_arrow_pos = new int[2];
        welcome_next_arrow.getLocationOnScreen(welcome_next_arrow_pos);
        int[] bbrobot_pos = new int[2];
        bbrobot.getLocationOnScreen(bbrobot_pos);
        return (int) (welcome_next_arrow_pos[0] - bbrobot_pos[0] - getResources().getDimension(R.dimen._57sdp));
    }

    //end animations

    private void updateRoomsUI(List<Room> roomDetails) {
        // Called with null after the occupancy screen closes. It reads the current room selection
        // and stores it as the searched selection too. When no selection exists at all, the counts
        // are left unchanged.
        if (roomDetails == null) {
            roomDetails = new SearchContextRooms(getActivity()).getRoomDeatils();
            SearchContextRooms searchContextRooms = new SearchContextRooms(getActivity());
            searchContextRooms.setSearchedRoomDeatils(roomDetails);
        }
        if (roomDetails == null) {
            return;
        }

        // The room count is the list size, and the adult and child counts are summed over all
        // rooms. For example, rooms with 2 and 1 adults and 0 and 2 kids show 2 rooms, 3 adults
        // and 2 children.
        int rooms = roomDetails.size();
        int adults = 0;
        int children = 0;
        for (Room mRoom : roomDetails) {
            adults += mRoom.getAdultCount();
            children += mRoom.getKidCount();
        }

        // Each count is converted to the numerals of the current locale before it is shown.
        String roomsNumeral = ConvertNumerials.numerialConversion(context, String.valueOf(rooms));
        numberOfRooms.setText(roomsNumeral);
        String adultCountNumerical = ConvertNumerials.numerialConversion(context, String.valueOf(adults));
        numberOfAdults.setText(adultCountNumerical);
        String kidCountNumerical = ConvertNumerials.numerialConversion(context, String.valueOf(children));
        numberOfChildren.setText(kidCountNumerical);
    }

    /**
     * Loads every currency into currenciesList and picks the preferred code. A logged-in user
     * falls back from the user preference to the guest preference and then to the USD string
     * resource, and a guest falls back from the guest preference to USD. openDialog carries
     * through getUserPreferred and getRecentCurrencies, so the picker opens once the lists are
     * ready.
     */
    public void fetchCurrenciesListFromDb(final Boolean openDialog) {
        new CurrencyLocalDataSource(activity).getAllCurrencies(new CurrencyDataSource.GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currencies) {
                currenciesList = currencies;
                String userpreffedCurrency;
                if (currenciesList != null && currenciesList.size() > 0) {

                    if (userPreference.getLogin()) {
                        userpreffedCurrency = userPreference.getUserPreferredCurrency();
                        if (userpreffedCurrency == null) {
                            userpreffedCurrency = userPreference.getGuestPreferredCurrency();
                        }
                        if (userpreffedCurrency == null) {
                            userpreffedCurrency = getString(R.string.usd);
                        }
                    } else {
                        if (userPreference.getGuestPreferredCurrency() != null) {
                            userpreffedCurrency = userPreference.getGuestPreferredCurrency();
                        } else {
                            userpreffedCurrency = getString(R.string.usd);
                        }
                    }
                    getUserPreferred(userpreffedCurrency, openDialog);
                } else if (openDialog) {
                    new AppToast(activity).show(activity.getString(R.string.check_network_connection), Toast.LENGTH_LONG);
                    NavigationActivity.isCurrencyButtonClicked = false;
                }
            }

            @Override
            public void onDataNotAvailable() {
                Logr.e("Morefilters currencies no data available");
                activity.runOnUiThread(() -> {
                    Forex forex = new Forex();
                    forex.setLabel("US Dollar");
                    forex.setTo("USD");
                    forex.setRate("1");
                });
            }
        });
    }

    /**
     * For codes shorter than 5 characters, each currency whose code contains the preference, for
     * example "USD", is added to the recently used list, and every add triggers a reload of the
     * recent list. When nothing matches, no reload runs. Longer values skip the add and reload the
     * recent list directly.
     */
    private void getUserPreferred(String userpreffedCurrency, final Boolean openDialog) {
        if (userpreffedCurrency.length() < 5) {
            for (Forex forex : currenciesList) {
                if (forex.getTo().contains(userpreffedCurrency.trim())) {
                    new RecentlyUsedCurrencyLocalDataSource(activity).addCurrency(new RecentCurrencyDataSource.AddCurrencyCallback() {
                        @Override
                        public void onCurrencyAdded() {
                            getRecentCurrencies(openDialog);
                        }

                        @Override
                        public void onError() {
                        }
                    }, forex);
                }
            }
        } else {
            getRecentCurrencies(openDialog);
        }
    }

    /**
     * With no list loaded yet it fetches one with openDialog true, and that chain calls this
     * method again once currenciesList is set. The dialog is created only once and reused with the
     * latest lists.
     */
    public void openCurrenciesPicker() {
        if (currenciesList == null) {
            fetchCurrenciesListFromDb(true);
        } else {
            if (currencyDialog == null) {
                createCurrenciesDialog();
            }
            currencyDialog.showDialog(currenciesList, recentCurrencies);
        }
    }

    /**
     * A non-empty result replaces recentCurrencies in sorted order, while an empty result keeps
     * the previous list. The picker opens only when openDialog is true.
     */
    private void getRecentCurrencies(final Boolean openDialog) {
        Logr.d("Getting recent curencies ");
        new RecentlyUsedCurrencyLocalDataSource(activity).getAllCurrencies(new RecentCurrencyDataSource.GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currencies) {
                if (currencies != null && currencies.size() > 0) {
                    recentCurrencies = currencies;
                    Collections.sort(recentCurrencies);
                }
                if (openDialog) {
                    openCurrenciesPicker();
                }
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
    }


    /**
     * A selection applies the currency and records it as recently used. Adding it reloads the
     * recent list without reopening the dialog.
     */
    private void createCurrenciesDialog() {
        currencyDialog = new CurrencyDialog(activity, new CurrencyDialog.CurrencyDialogCallBack() {
            @Override
            public void onCurrencySelected(final Forex currency) {
                proceedWithCurrencySelection(currency);
                new RecentlyUsedCurrencyLocalDataSource(activity).addCurrency(new RecentCurrencyDataSource.AddCurrencyCallback() {
                    @Override
                    public void onCurrencyAdded() {
                        getRecentCurrencies(false);
                    }

                    @Override
                    public void onError() {

                    }
                }, currency);
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void closeCDialog() {

            }
        }, activity);
    }

    // method to save user currency preference in local db and set symbol on page
    private void proceedWithCurrencySelection(Forex forex) {
        // The new rate goes into the search context for every user. For logged-in users the stored
        // preference is rewritten and a currency update call is made only when the previous value
        // differs from forex.toString().
        String previous = userPreference.getUserPreferredCurrency();
        searchContext.setForexRate(Float.valueOf(forex.getRate()));
        if (userPreference.getLogin()) {
            if (previous == null || !previous.equals(forex.toString())) {
                CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(activity);
                userPreference.setUserPreferredCurrency(forex.getTo());
                userPreference.setUserPreferredCurrencySymbol(forex.getSymbol());
                userPreference.setUserPreffedCurrencyZeroDecimals(forex.getZero_decimals());
                userPreference.setUserPreferredCurrencyLabel(forex.getLabel());
                CurrencyUpdateService currencyService = new CurrencyUpdateService(userPreference, currencyLocalDataSource);
                currencyService.makeCall();
                activity.loadSymbol(true);
            }
            // The symbol text is refreshed even when the preference did not change.
            bbCurrencySymbol.setText(userPreference.getUserPreferredCurrencySymbol());
        } else {
            // Guests only update the guest preference fields and the toolbar symbol. The home
            // symbol text is not changed here.
            userPreference.setGuestPreferredCurrency(forex.getTo());
            userPreference.setGuestPreferredCurrencySymbol(forex.getSymbol());
            userPreference.setGuestPreffedCurrencyZeroDecimals(forex.getZero_decimals());
            activity.loadSymbol(false);
        }
    }

    /**
     * Selects only one frame and never clears the other, so it relies on both frames starting
     * unselected.
     */
    private void setCoinSeletion(boolean isMockMode) {
        if (isMockMode) {
            bbCoin.setSelected(true);
        } else {
            bbDollar.setSelected(true);
        }
    }

    /**
     * Restores the coin or dollar selection and sizes the home frame: 400 dp for logged-in users
     * and 350 dp for guests. The dp value is multiplied by the density with 0.5 added before
     * truncation, so 400 dp at density 2.75 gives 1100 px.
     */
    private void setCurrencyBBCoinRadio() {
        setCoinSeletion(userPreference.getIsBBCoinSelected());
        float scale = getContext().getResources().getDisplayMetrics().density;
        int finalHeight = 0;
        if (userPreference.getLogin()) {
            finalHeight = (int) ((400) * scale + 0.5f);
            currencyLayout.setVisibility(View.VISIBLE);
            bbCurrencySymbol.setText(userPreference.getUserPreferredCurrencySymbol());
        } else {
            finalHeight = (int) ((350) * scale + 0.5f);
            currencyLayout.setVisibility(View.GONE);
            bbCurrencySymbol.setTextSize(16);
        }
        ViewGroup.LayoutParams layoutParams = homeFrame.getLayoutParams();
        layoutParams.height = finalHeight;
        homeFrame.setLayoutParams(layoutParams);
    }

    /**
     * Sends an analytics event with the destination, room and occupancy counts, the stay length
     * and the currency. Any exception is printed and the event is skipped.
     */
    private void initFirebaseAnalytics(String event, Bundle bundle) {
        try{
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", DateUtils.getCurrentLocale());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), numberOfRooms.getText().toString());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + numberOfAdults.getText().toString() + ", Kids = " + numberOfChildren.getText().toString());
            try {
                // Parses the dates shown on screen with the pattern "dd MMM yyyy" in the current
                // locale. If they do not parse, the duration field is left out of the bundle.
                Date d1 = format.parse(checkinDate.getText().toString());
                Date d2 = format.parse(checkoutDate.getText().toString());
                //in milliseconds
                long diff = d2.getTime() - d1.getTime();
                // Whole days between the dates, since 86,400,000 ms make one day. For example, 12
                // Mar to 15 Mar is 259,200,000 ms, which gives 3.
                int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
                bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), diffDays);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (userPreference.getIsBBCoinSelected()) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            } else {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), userPreference.getUserPreferredCurrency());
            }
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(event, bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * TRIPS LAYOUT DESIGN
     */

    private void pastGlowAnimationStart() {
        // Reads mAnimatorSetPast without a null check, so callers create it first through
        // initiatePastGlowAnimation.
        if (!mAnimatorSetPast.isStarted()) {
            mAnimatorSetPast.start();
        }
    }

    /**
     * Switches the panel to the countdown for the active or upcoming trip. The null context check
     * returns early when the fragment is no longer attached by the time the background load posts
     * back.
     */
    private void onTripLoadingSuccess() {
        if(getContext()== null){
            return;
        }
        tripsLayout.setVisibility(View.GONE);
        timerLayout.setVisibility(View.VISIBLE);
        //Animation visibility to trips layout and timer layout
        timerLayout.setAlpha(0);
        // The timer layout fades in while it moves down by its own height.
        timerLayout.animate().translationY(timerLayout.getHeight()).alpha(1).setDuration(1000).setListener(null);
        setCountDownOrText(parentTripList.get(indexOfActiveItem).get(0));
        initiateOngoingUpcomingGlowAnimation();
        if (!mAnimatorSetGlowOngoing.isStarted()) {
            mAnimatorSetGlowOngoing.start();
        }
        // The itinerary work is scheduled only while the app context status flag is set. The flag
        // is cleared first, and any exception is printed and ignored.
        try {
            boolean tripWorkManagerStatus = appContext.getTripWorkManagerStatus();
            if (tripWorkManagerStatus) {
                appContext.setTripWorkManagerStatus(false);
                callItineraryWorkManager(parentTripList.get(indexOfActiveItem).get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marks the ongoing or upcoming card as the owner of the circle menu before the listeners
        // are attached.
        isCheckFutureAndOngoingTrip = true;
        isCheckPastTrip = false;
        circleMenuClickListener();
    }

    /**
     * Builds the trip list on a new single-thread executor, then posts to the main thread to pick
     * a layout. Ongoing or upcoming trips open the trips fragment, and otherwise the past trip
     * count-up is shown. Any exception in the UI step is logged.
     */
    private void tripDBLoadingLogic() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            //Background work here
            getCities();
            handler.post(() -> {
                //UI Thread work here
                try {
                    progressBarTimer.setVisibility(View.GONE);
                    tripsNext.setVisibility(View.VISIBLE);
                    if (istripOngoingOrFuture) {
                        // The trips fragment transaction is posted once more to the main looper,
                        // so it runs after the current UI updates have finished.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            callTripsFragment();
                        });
                    } else {
                        noTripsFound(true);
                        setupPastTripLayout(parentTripList.get(indexOfActiveItem).get(0));
                    }
                } catch (Exception PE) {
                    Logr.e("UI tries is update from bg thread when ther is no screen.");
                }
            });
        });

    }

    /**
     * With isValidUser false, the guest intro with the robot glow is shown at 350 dp, or 400 dp on
     * tablets. With true, the "no trips" card with a create trip link and the past card glow is
     * shown at 510 dp, or 610 dp on tablets, and the past card takes the circle menu.
     */
    private void noTripsFound(boolean isValidUser) {
        timerLayout.setVisibility(View.GONE);
        Context context2 = getContext();
        Objects.requireNonNull(context2);
        float scale = context2.getResources().getDisplayMetrics().density;
        int finalHeight = 0;
        if(isValidUser){
            finalHeight = (int) ((510) * scale + 0.5f);
            if (tabletSize) {
                finalHeight = (int) ((610) * scale + 0.5f);
            }
        }else {
            finalHeight = (int) ((350) * scale + 0.5f);
            if (tabletSize) {
                finalHeight = (int) ((400) * scale + 0.5f);
            }
        }
        ViewGroup.LayoutParams layoutParams = homeFrame.getLayoutParams();
        layoutParams.height = finalHeight;
        homeFrame.setLayoutParams(layoutParams);
        // The guest branch runs the robot glow and fills the intro texts with styled spans before
        // fading the intro layout in.
        if (!isValidUser) {
            initiateGlowAnimation();
            if (!mAnimatorSet.isStarted()) {
                mAnimatorSet.start();
            }
            lets_butto.setText(PririLinSpannable.setStyleForBBTripsAllHelvatica(context, context.getString(R.string.yes_show_cool_things_string)));
            widgetWelcomeTextView.setText(PririLinSpannable.setStyleForPopHeading(context, context.getString(R.string.welcome_mail_message_pop)));
            dialogWelcomeTextView.setText(PririLinSpannable.setStyleForPopHeading(context, context.getString(R.string.welcome_to_pririlin_nready_to_write_a_new_chapter_in_travel)));
            introLayout.setVisibility(View.VISIBLE);
            introLayout.setAlpha(0);
            introLayout.animate().translationY(tripsLayout.getHeight()).alpha(1).setDuration(1000).setListener(null);
        } else {
            overlay.setVisibility(View.GONE);
            introLayout.setVisibility(View.GONE);
            //Animation visibility to trips layout and timer layout
            tripsLayout.setVisibility(View.VISIBLE);
            tripDescOne.setText(activity.getString(R.string.no_trips_desc_one));
            tripDescTwo.setText(activity.getString(R.string.no_trips_desc_two));
            tripDescTwo.setVisibility(View.VISIBLE);
            pastCountdownView.setVisibility(View.GONE);
            // OR-ing in the underline flag keeps any paint flags the text view already has.
            createTrip.setPaintFlags(createTrip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            createTrip.setText(activity.getString(R.string.create_new_trip, Constants.MYBLACKBOOK_STRING));
            tripsLayout.setAlpha(0);
            tripsLayout.animate().translationY(tripsLayout.getHeight()).alpha(1).setDuration(1000).setListener(null);
            progressLayout.setVisibility(View.GONE);
            initiatePastGlowAnimation();
            if (!mAnimatorSetPast.isStarted()) {
                mAnimatorSetPast.start();
            }
            // Marks the past card as the owner of the circle menu before the listeners are
            // attached.
            isCheckPastTrip = true;
            isCheckFutureAndOngoingTrip = false;
            circleMenuClickListener();
        }
    }

    /**
     * Shows a count-up from the end of the trip's last day. Dates parse at local midnight, and if
     * a parse fails, the end date stays at the current time and is used from there.
     */
    private void setupPastTripLayout(TripCity tripCityPast) {
        Date tripEndDate = new Date();
        Date currentDate = new Date(Constants.getSystemTimeMillis());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        try {
            tripEndDate = formatter.parse(tripCityPast.getTripEndDate());
            currentDate = formatter.parse(formatter.format(new Date(Constants.getSystemTimeMillis())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The end moves forward one day when it is today or already passed, and the next step
        // moves it back one day. For a past trip the two cancel out, and otherwise the end ends up
        // one day earlier.
        if (tripEndDate.equals(currentDate) || Constants.getSystemTimeMillis() > tripEndDate.getTime()) {
            tripEndDate = addDays(tripEndDate, 1);
        }
        tripEndDate = addDays(tripEndDate, -1);
        // Elapsed whole days since the end midnight. For a trip that ended 40 days ago this gives
        // 40, which is more than 31, so the count-up shows every unit. Adding 86,400,000 ms starts
        // the count at the end of the last trip day.
        long totalDays = (Constants.getSystemTimeMillis() - tripEndDate.getTime()) / (24 * 60 * 60 * 1000);
        if (totalDays > 31) {
            startCountUpTimer(tripEndDate.getTime() + 86400000L, Constants.getSystemTimeMillis(), true);
        } else {
            startCountUpTimer(tripEndDate.getTime() + 86400000L, Constants.getSystemTimeMillis(), false);
        }
        tripDescTwo.setVisibility(View.GONE);
        pastCountdownView.setVisibility(View.VISIBLE);
        tripDescOne.setText(activity.getString(R.string.time_since_your, tripCityPast.getTripName()));
        tripDescTwo.setText(activity.getString(R.string.no_trips_desc_two));
        createTrip.setPaintFlags(createTrip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        createTrip.setTextColor(getResources().getColor(R.color.white));
        createTrip.setText(activity.getString(R.string.create_new_trip_post_booking));
    }

    private void setSpannableBBtrips() {
    }

    /**
     * Falls back to local trips. With no connection they load through runGetCitiesInBackground,
     * and other errors load them the same way a finished sync does.
     */
    @Override
    public void onTripResponseError() {
        if(!NetworkUtils.isConnectionAvailable(context)){
            runGetCitiesInBackground();
        } else {
            tripDBLoadingLogic();
        }
    }

    /**
     * Same background load as tripDBLoadingLogic, used when there is no connection. The trips
     * fragment opens directly in the posted UI step, without a second post.
     */
    private void runGetCitiesInBackground() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            //Background work here
            getCities();
            handler.post(() -> {
                //UI Thread work here
                try {
                    progressBarTimer.setVisibility(View.GONE);
                    tripsNext.setVisibility(View.VISIBLE);
                    if (istripOngoingOrFuture) {
                        callTripsFragment();
                    } else {
                        noTripsFound(true);
                        setupPastTripLayout(parentTripList.get(indexOfActiveItem).get(0));
                    }
                } catch (Exception PE) {
                    Logr.e("UI tries is update from bg thread when ther is no screen.");
                }
            });
        });
    }

    /**
     * Hides both trip cards and clears both card flags, so the overlay and bot icon taps do
     * nothing. The home frame height returns to 400 dp for logged-in users and 350 dp for guests.
     */
    private void onTripLoadingError() {
        timerLayout.setVisibility(View.GONE);
        tripsLayout.setVisibility(View.GONE);
        isCheckFutureAndOngoingTrip = false;
        isCheckPastTrip = false;
        Context context2 = getContext();
        Objects.requireNonNull(context2);
        float scale2 = context2.getResources().getDisplayMetrics().density;
        int finalHeight2;
        if(userPreference.getLogin()){
            finalHeight2 = (int) ((400) * scale2 + 0.5f);
        }else {
            finalHeight2 = (int) ((350) * scale2 + 0.5f);
        }
        ViewGroup.LayoutParams layoutParams2 = homeFrame.getLayoutParams();
        layoutParams2.height = finalHeight2;
        homeFrame.setLayoutParams(layoutParams2);
    }


    /**
     * Replaces the fragment's context with the given one. The first group whose first city has the
     * current status "future" gets an image download that ends in the upcoming trip notification,
     * and at most one notification is started.
     */
    public void callUpCommingNotification(final Context context) {
        this.context = context;
        for (int iterator = 0; iterator < parentTripList.size(); iterator++) {
            if (parentTripList.get(iterator).get(0).getCityCurrentStatus().equals("future")) {
                new ConvertImageUrlToBitmap(iterator, parentTripList.get(iterator).get(0).getCityImageUrl(), "NOTIFICATION_FOR_UPCOMMING_TRIP", 0).execute();
                break;
            }
        }
    }


    /**
     * Picks the first group whose first city matches any of the listed statuses and has hotel
     * details. Its city image is downloaded for a hotel check-in notification, and the loop stops
     * there.
     */
    public void callHotelCheckiInNotification(final Context context) {
        this.context = context;
        for (int iterator = 0; iterator < parentTripList.size(); iterator++) {
            ArrayList<TripCity> trip = parentTripList.get(iterator);
            TripCity tripCities = trip.get(0);
            boolean tripcondition = (tripCities.getCityStatus().equals("future") ||
                    tripCities.getCityStatus().equals("ongoing")) || (tripCities.getCityCurrentStatus().equals("present") ||
                    tripCities.getCityCurrentStatus().equals("future") || tripCities.getCityCurrentStatus().equals("ongoing"));
            if (tripcondition) {
                // for checkIn notification
                String hotelDetails = tripCities.getHotelDetails();
                if (hotelDetails != null) {
                    new ConvertImageUrlToBitmap(iterator, tripCities.getCityImageUrl(), "NOTIFICATION_FOR_HOTEL_CHECKIN", 0).execute();
                    break;
                }
            }
        }
    }

    /**
     * Builds a notification that opens NavigationActivity with the trip list and index as extras.
     * Itinerary notifications also stack MyItineraryActivity on top, so Back returns to the main
     * screen.
     */
    public void showNotification(String title, String content, String imgUrl, TripCity tripCityObj, String isTypeNotification) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("OUTSIDE_NOTIFICATION_CLICK", true);
        intent.putExtra("INDEX_OF_ACTIVE_ITEM", indexOfActiveItem);
        intent.putExtra("PARENT_TRIP_LIST", parentTripList);
        intent.putExtra("CITY_ID", tripCityObj.getCityUniqueId());
        // create back stack:
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);

        //Data for activity itinerary my trips
        if (isTypeNotification.equals("NOTIFICATION_FOR_ITINERARY")) {
            Intent itineraryIntent = startActivityWithItinearyData(new Intent(context, MyItineraryActivity.class), tripCityObj);
            stackBuilder.addNextIntentWithParentStack(itineraryIntent);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
        // 0, and FLAG_IMMUTABLE is required for targets on API 31 and up.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // imgUrl is decoded as Base64 image data, not fetched as a URL. Data that does not decode
        // leaves the bitmap null.
        Bitmap largeIcon = getBitmapFromString(imgUrl);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channelID")
                .setSmallIcon(R.drawable.ic_notification_icon) // notification icon
                .setContentTitle(title) // title for notification
                .setContentText(content)// message for notification
                .setAutoCancel(true) // clear notification after click
                .setSound(soundUri) // default notification sound
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(largeIcon)) // picture style
                .setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(mNotificationManager);
        // A fixed id of 1 means each new notification from this method replaces the previous one.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Fills the itinerary screen extras from one trip city. When hotel details are present, they
     * are parsed with Gson as a booking to take the hotel's latitude and longitude.
     */
    public Intent startActivityWithItinearyData(Intent intent, TripCity tripCity) {
        intent.putExtra("CHECKIN_DATE", tripCity.getTripStartDate());
        intent.putExtra("CHECKOUT_DATE", tripCity.getTripEndDate());
        intent.putExtra("CITY_NAME", tripCity.getCityName());
        intent.putExtra("TRIP_NAME", tripCity.getTripName());
        intent.putExtra("TRIP_ID", tripCity.getTripId());
        intent.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        intent.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        intent.putExtra("TRIP_REFERENCE", true);
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            GetBookingsResponse.Hotel hotel = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class).getHotel();
            intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
            intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
        }
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        return intent;
    }

    private Bitmap getBitmapFromString(String imgUrl) {
        byte[] imageAsBytes = Base64.decode(imgUrl, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    /**
     * Notification channels exist only on API 26 and up. Creating a channel that already exists
     * with the same id leaves it in place, so calling this on every notification is harmless.
     */
    private void createChannel(NotificationManager mNotificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        CharSequence name = "name";
        String Description = "Description";
        String CHANNEL_ID = "channelID";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setDescription(Description);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        mNotificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Finds the first ongoing or upcoming trip with itinerary items dated tomorrow and starts one
     * download for its itinerary notification. The one-element arrays let the load callback hand
     * back the item list, the item count, an image URL and a found flag.
     */
    public void callItinearayNotification(final Context context) {
        this.context = context;
        for (int iterator = 0; iterator < parentTripList.size(); iterator++) {
            ArrayList<TripCity> trip = parentTripList.get(iterator);
            TripCity tripCities = trip.get(0);
            boolean futureOngoTrip = (tripCities.getCityStatus().equals("future") || tripCities.getCityStatus().equals("ongoing")) ||
                    tripCities.getCityCurrentStatus().equals("present") || tripCities.getCityCurrentStatus().equals("future") || (tripCities.getCityCurrentStatus().equals("ongoing"));
            if (futureOngoTrip) {
                ArrayList<ItineraryModel>[] itineraryModelsplaces = new ArrayList[1];
                boolean[] hoteldetailsAcivities = {false};
                int[] noofActivities = {0};
                String[] ImageUrl = {null};
                // The found flag is read right after getTripItineraryData returns. It is true only
                // if onItineraryLoaded has already run and found items by that point.
                new ItineraryLocalDataSource(this.context).getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
                    @Override
                    public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                        itineraryModelsplaces[0] = new ArrayList();
                        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        Date formatedDate = null;
                        try {
                            formatedDate = dateFormat.parse(dateFormat.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Same midnight-plus-one-day computation as callItineraryWorkManager, so
                        // only items dated tomorrow are collected.
                        cal = Calendar.getInstance();
                        cal.clear();
                        cal.setTime(formatedDate);
                        cal.add(Calendar.DATE, 1);
                        for (int i = 0; i < itineraryList.size(); i++) {
                            @SuppressLint("SimpleDateFormat") Date tripStartDate = DateUtils.formatStringToDate("yyyy-MM-dd", itineraryList.get(i).getItineraryDate());
                            if (cal.getTime().equals(tripStartDate)) {
                                itineraryModelsplaces[0].add(itineraryList.get(i));
                            }
                        }

                        // With no items for tomorrow, the flag stays false and this trip is
                        // skipped.
                        if (itineraryModelsplaces[0].size() == 0) {
                            return;
                        }

                        // The notification reports how many items fall tomorrow and uses the first
                        // item's thumbnail. The city image is used instead when the thumbnail is
                        // null.
                        noofActivities[0] = itineraryModelsplaces[0].size();
                        ImageUrl[0] = itineraryModelsplaces[0].get(0).getThumbnailUrl();
                        hoteldetailsAcivities[0] = true;

                        // The point of interest of the first item tomorrow that has one is stored
                        // as JSON in the app context for later screens.
                        for (int i = 0; i < itineraryList.size(); i++) {
                            @SuppressLint("SimpleDateFormat") Date tripStartDate = DateUtils.formatStringToDate("yyyy-MM-dd", itineraryList.get(i).getItineraryDate());
                            if (cal.getTime().equals(tripStartDate) && itineraryList.get(i).getPointOfInterest() != null) {
                                Gson gson = new Gson();
                                String json = gson.toJson(itineraryList.get(i).getPointOfInterest());
                                AppContext appContext = new AppContext(context);
                                appContext.savePOI(json);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        hoteldetailsAcivities[0] = false;
                    }
                }, tripCities.getTripId());

                if (hoteldetailsAcivities[0]) {
                    if (ImageUrl[0] == null) {
                        ImageUrl[0] = tripCities.getCityImageUrl();
                    }
                    new ConvertImageUrlToBitmap(iterator, ImageUrl[0], "NOTIFICATION_FOR_ITINERARY", noofActivities[0], itineraryModelsplaces).execute();
                    break;
                }
            }
        }
    }

    /**
     * Inner class to handle converting the imageURL to bitmap
     */

    private class ConvertImageUrlToBitmap extends AsyncTask<Void, Void, Bitmap> {

        /**
         * The trip group index, the image source, the notification type and, for itinerary
         * notifications, the count of items tomorrow. The defaults are replaced by either
         * constructor.
         */
        private int indexofActiveItem = -1;
        private String imageUrl = null;
        private String notificationType = null;
        private int noofActivities = 0;

        ConvertImageUrlToBitmap(final int indexofActiveItem, final String imageUrl, final String notificationType, final int noofActivities) {
            super();
            this.indexofActiveItem = indexofActiveItem;
            this.imageUrl = imageUrl;
            this.notificationType = notificationType;
            this.noofActivities = noofActivities;
        }

        /**
         * Set only by the five-argument constructor. onPostExecute reads it for itinerary
         * notifications only.
         */
        private ArrayList<ItineraryModel>[] itineraryModelsplaces;

        ConvertImageUrlToBitmap(final int indexofActiveItem, final String imageUrl, final String notificationType, final int noofActivities, ArrayList<ItineraryModel>[] itineraryModelsplaces) {
            super();
            this.indexofActiveItem = indexofActiveItem;
            this.imageUrl = imageUrl;
            this.notificationType = notificationType;
            this.noofActivities = noofActivities;
            this.itineraryModelsplaces = itineraryModelsplaces;
        }


        /**
         * Downloads and decodes the image on a background thread. A stream that does not decode,
         * or any exception during the download, falls back to the bundled background drawable, so
         * onPostExecute always receives a bitmap.
         */
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                // fall back to the default image
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bb_background_new_crop);
                }
            } catch (Exception e) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bb_background_new_crop);
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * All notifications use the index given to the constructor and the fragment's
         * parentTripList. Itinerary notifications are sent only when there is at least one activity.
         * Exceptions are logged and not thrown.
         */
        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            try {
                if (this.notificationType != null) {
                    if (this.notificationType.equals("NOTIFICATION_FOR_UPCOMMING_TRIP")) {
                        CentralizedNotification.getInstance().notificationForUpComming(context, this.indexofActiveItem, parentTripList, parentTripList.get(this.indexofActiveItem).get(0), bmp, this.notificationType);
                    } else if (this.notificationType.equals("NOTIFICATION_FOR_HOTEL_CHECKIN")) {
                        CentralizedNotification.getInstance().notificationForCheckInHotel(context, this.indexofActiveItem, parentTripList, parentTripList.get(this.indexofActiveItem).get(0), bmp, this.notificationType);
                    } else if (this.notificationType.equals("NOTIFICATION_FOR_ITINERARY") && noofActivities != 0) {
                        CentralizedNotification.getInstance().notificationForItinerary(context, this.indexofActiveItem, parentTripList, parentTripList.get(this.indexofActiveItem).get(0), bmp, this.notificationType, noofActivities, itineraryModelsplaces[0]);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", "ConvertImageUrlToBitmap" + e.toString());
            }
        }
    }


    /**
     * A logged-in user gets a 510 dp frame, or 590 dp on tablets, with a progress spinner. Trips
     * load at once if the activity has finished loading data, and otherwise onDataLoadedObserver
     * starts them later. A guest keeps an anonymous trip only while its expiry date is after now,
     * and otherwise the trip database is cleared.
     */
    private void setTripLayout() {
        if (userPreference.getLogin()) {
            overlay.setVisibility(View.GONE);
            Context context2 = getContext();
            Objects.requireNonNull(context2);
            float scale2 = context2.getResources().getDisplayMetrics().density;
            int finalHeight = (int) ((510) * scale2 + 0.5f);
            if (tabletSize) {
                finalHeight = (int) ((590) * scale2 + 0.5f);
            }
            ViewGroup.LayoutParams layoutParams2 = homeFrame.getLayoutParams();
            layoutParams2.height = finalHeight;
            homeFrame.setLayoutParams(layoutParams2);
            progressLayout.setVisibility(View.VISIBLE);
            if ((Boolean)activity.getCentralizedLoginRegisterForgotPasswordViewModel().isDataLoadingDone().getValue()) {
                isWidgetLoaded = true;
                runGetCitiesInBackgroundForWidget();
            }else {
                isWidgetLoaded = false;
            }
            introLayout.setVisibility(View.GONE);
        } else {
            if (appContext.isAnonymousTripCreated() && !appContext.getAnonymousTripExpireDate().isEmpty() &&
                    DateUtils.formatStringToDate("yyyy-MM-dd", appContext.getAnonymousTripExpireDate()).getTime() > Constants.getSystemTimeMillis()) {
                tripDBLoadingLogic();
            } else {
                trashTripDBandupdateLayout();
            }
            tripDescOne.setText(activity.getString(R.string.plan_your_trip_itinerary, Constants.MYBLACKBOOK_STRING));
            tripDescTwo.setText(activity.getString(R.string.no_booking_required));
            createTrip.setPaintFlags(createTrip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            createTrip.setText(activity.getString(R.string.get_free_account));
        }
    }

    /**
     * Deletes every trip city row, ignoring the result, and forgets the anonymous trip before
     * showing the guest intro.
     */
    private void trashTripDBandupdateLayout() {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        }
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
        noTripsFound(false);
    }

    /**
     * The link text tells the two modes apart. A create new trip text opens trip creation with
     * request code 1, and any other text, for a guest the free account text, opens registration.
     */
    private void pastTripLayoutCreateNewTrip() {
        if (createTrip.getText().equals(activity.getString(R.string.create_new_trip, Constants.MYBLACKBOOK_STRING))
                || createTrip.getText().equals(activity.getString(R.string.create_new_trip_post_booking))) {
            startActivityForResult(new Intent(activity, CreateTrips.class), 1);
        } else {
            RegisterFragment registerFragment = new RegisterFragment();
            activity.fragmentTransaction(registerFragment, false, false);
            activity.resetMenuTag("REGISTER");
            activity.disableCurrenyChangeIcon();
        }
    }

    /**
     * Builds the robot mask glow only once, and onStop nulls it so it is rebuilt on the next
     * start.
     */
    private void initiateGlowAnimation() {
        if (mAnimatorSet == null) {
            mAnimatorSet = new GlowAnimation().createGlowAnimationForHome(bbrobot_mask);
        }
    }

    /**
     * Shows either the time left in an ongoing trip or the time until an upcoming one. The dates
     * are parsed with the configured locale and number format, and a trip that has already ended
     * hands over to onTripLoadingError.
     */
    private void setCountDownOrText(TripCity tripCity) {
        String tripName = tripCity.getTripName();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", new Locale(Constants.localeString));
        formatter.setNumberFormat(DateUtils.getNumberFormatter());
        Date tripSrartDate = null, tripEndDate = null, currentDate = null;
        try {
            currentDate = formatter.parse(formatter.format(new Date(Constants.getSystemTimeMillis())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            tripSrartDate = formatter.parse(tripCity.getTripStartDate());
            tripEndDate = formatter.parse(tripCity.getTripEndDate());
            // The end moves one day forward when it is today, when now falls between start and
            // end, or when it has passed. An ongoing trip therefore counts down to the midnight
            // after its last day.
            if (tripEndDate.equals(currentDate) || (Constants.getSystemTimeMillis() > tripSrartDate.getTime() && Constants.getSystemTimeMillis() < tripEndDate.getTime()) || Constants.getSystemTimeMillis() > tripEndDate.getTime()) {
                tripEndDate = addDays(tripEndDate, 1);
            }
        } catch (ParseException e) {
            Logr.e("Date Parse Exception : " + e.getMessage());
        }

        // For example, with a start 3 days ahead and an end 5 days ahead, the else branch runs:
        // "begins" text and a countdown to the start. Once the start passes, this branch counts
        // down to the extended end instead.
        if (Constants.getSystemTimeMillis() > tripSrartDate.getTime() && Constants.getSystemTimeMillis() < tripEndDate.getTime()) {
            yourTrip.setText(getString(R.string.your_trip_ends_txt, tripName));
            startCountDownTimer(Constants.getSystemTimeMillis(), tripEndDate.getTime(), false);
            mCountdown.setVisibility(View.VISIBLE);
        } else if (Constants.getSystemTimeMillis() > tripEndDate.getTime()) {
            onTripLoadingError();
        } else {
            yourTrip.setText(getString(R.string.your_trip_begins_txt, tripName));
            // Whole days until the start. More than 31 shows every unit, so a start 40 days away
            // sets showAll to true.
            int countDownInDays = (int) ((tripSrartDate.getTime() - Constants.getSystemTimeMillis()) / (24 * 60 * 60 * 1000));
            mCountdown.setVisibility(View.VISIBLE);
            if(countDownInDays > 31){
                startCountDownTimer(Constants.getSystemTimeMillis(), tripSrartDate.getTime(), true);
            }else {
                startCountDownTimer(Constants.getSystemTimeMillis(), tripSrartDate.getTime(), false);
            }
        }
    }

    /**
     * Converts the span to days and decides showAll from it, so 40 days gives true and 10 gives
     * false. The clock also receives replacement text pairs parsed from the number_array string
     * resource.
     */
    private void startCountDownTimer(long CountTimeMill, long EndTimeMill, boolean showAll) {
        HashMap<String, String> mPlaceHolderReplaceableItems = new Gson().fromJson(getString(R.string.number_array), new TypeToken<HashMap<String, String>>() {
        }.getType());
        long remainingTimerValue = (EndTimeMill - CountTimeMill);
        int countDownInDays = (int) (remainingTimerValue / (24 * 60 * 60 * 1000));
        showAll = countDownInDays > 31;
        mCountdown.startCountDown(remainingTimerValue, showAll, mPlaceHolderReplaceableItems, CountTimeMill, EndTimeMill );
        mCountdown.setCountdownListener(new CountDownClock.CountdownListener() {
            @Override
            public void minuteChanged() {
            }
            @Override
            public void countdownAboutToFinish() {
            }
            @Override
            public void countdownFinished() {
                // When the countdown ends, the active trip is chosen again and the panel is
                // redrawn. An upcoming trip that has just started switches to its end countdown,
                // and one that has just ended moves to the error layout.
                mCountdown.resetCountdownTimer();
                findIndexOfLastActiveTrip();
                setCountDownOrText(parentTripList.get(indexOfActiveItem).get(0));
            }
        });
    }

    /**
     * Count-up for the time since a past trip. The elapsed value is the end time minus the start
     * time, so callers pass the trip end first and now second.
     */
    private void startCountUpTimer(long startUpTime, long endUpTime, boolean showAll) {
        HashMap<String, String> mPlaceHolderReplaceableItems = new Gson().fromJson(getString(R.string.number_array), new TypeToken<HashMap<String, String>>() {
        }.getType());
        long runTimerValue = (endUpTime - startUpTime);
        pastCountdownView.startCountUp(runTimerValue, showAll, mPlaceHolderReplaceableItems, startUpTime, endUpTime);
    }

    /**
     * Unlike the other initiate methods, this one also starts the set, because bBootAnimationStart
     * is its only caller.
     */
    private void initiateOngoingUpcomingGlowAnimationBBot() {
        if (mAnimatorSetGlowBBot == null) {
            mAnimatorSetGlowBBot = new GlowAnimation().createGlowAnimationForHome(ivBbotMask);
        }
        if (!mAnimatorSetGlowBBot.isStarted()) {
            mAnimatorSetGlowBBot.start();
        }
    }

    /**
     * Creates the ongoing card glow only when it is null. Callers start it themselves afterwards.
     */
    private void initiateOngoingUpcomingGlowAnimation() {
        if (mAnimatorSetGlowOngoing == null) {
            mAnimatorSetGlowOngoing = new GlowAnimation().createGlowAnimationForHome(bbrobotMaskFutureOngoing);
        }
    }

    private void initiatePastGlowAnimation() {
        if (mAnimatorSetPast == null) {
            mAnimatorSetPast = new GlowAnimation().createGlowAnimationForHome(bbrobotMaskPast);
        }
    }

    /**
     * Groups consecutive rows with the same trip id into one inner list and sorts each group's
     * cities by their natural order. Rows of one trip must arrive next to each other: ids A, A, B,
     * A give three groups. The groups are then sorted with SortWithTripSlugId and the active index
     * is chosen. The input must have at least one row.
     */
    private void createTripList(List<TripCity> tripCityList) {
        String currentTripId = tripCityList.get(0).getTripId();
        int tripIndex = 0;

        parentTripList = new ArrayList<>();
        ArrayList<TripCity> cityList = new ArrayList<>();
        cityList.add(tripCityList.get(0));
        parentTripList.add(0, cityList);
        // isAllTripsPast is only ever cleared here, so a single city whose current status is not
        // "past" marks the whole list as not all past.
        if (!tripCityList.get(0).getCityCurrentStatus().equals("past")) {
            isAllTripsPast = false;
        }

        for (int i = 1; i < tripCityList.size(); i++) {
            if (!tripCityList.get(i).getCityCurrentStatus().equals("past")) {
                isAllTripsPast = false;
            }

            if (currentTripId.equals(tripCityList.get(i).getTripId())) {
                // add it to cities of trips
                ArrayList<TripCity> tripCities = parentTripList.get(tripIndex);
                tripCities.add(tripCityList.get(i));
                parentTripList.set(tripIndex, tripCities);
                // The group is sorted again after each added city, so it stays in order as it
                // grows.
                Collections.sort(parentTripList.get(tripIndex));
            } else {
                tripIndex++;
                currentTripId = tripCityList.get(i).getTripId();
                ArrayList<TripCity> tripCities = new ArrayList<>();
                tripCities.add(tripCityList.get(i));
                parentTripList.add(tripIndex, tripCities);
            }
        }
        Collections.sort(parentTripList, new SortWithTripSlugId());
        findIndexOfLastActiveTrip();
    }

    /**
     * Loads every trip city row and builds the grouped list. With no data the list is empty and
     * the flag turns false, so the loading paths take the past trip branch and their try block
     * catches the indexing failure.
     */
    public void createParentListAndFindActiveIndex() {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(activity);
        }
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> cities) {
                istripOngoingOrFuture = true;
                tripCityList = cities;
                createTripList(tripCityList);
            }

            @Override
            public void onDataNotAvailable() {
                tripCityList = new ArrayList<>();
                istripOngoingOrFuture = false;
            }
        });
    }

    private void getCities() {
        createParentListAndFindActiveIndex();
    }

    /**
     * The request code does not change the behaviour. Both dates are redrawn from the working
     * copies whenever they are not empty.
     */
    private void updateCheckInCheckOutDate(int requestCode) {
        if (!checkInDateValue.isEmpty()) {
            checkinDate.setText(DateUtils.getDateFromMillis(Long.parseLong(checkInDateValue)));
        }
        if (!checkOutDateValue.isEmpty()) {
            checkoutDate.setText(DateUtils.getDateFromMillis(Long.parseLong(checkOutDateValue)));
        }
    }

    /**
     * Plays the intro only on the first visit of a user who is not logged in. The overlay becomes
     * visible at zero alpha at once, and the animation starts one second later.
     */
    public void startBotAnimation() {
        if (appContext.isFirstTime() && !userPreference.getIsUserLoggedIn()) {
            search_form_overlay.setVisibility(View.VISIBLE);
            activity.setToolbarOverLay(View.VISIBLE);
            search_form_overlay.setAlpha(0);
            new Handler(Looper.getMainLooper()).postDelayed(() -> startAnimation(bbrobot), 1000);
        }
    }

    /**
     * Cancels any earlier timer before scheduling a new one, so only one slider timer runs at a
     * time. The first advance comes after 1 second and then every 10 seconds.
     */
    private void startAutoSlide() {
        releaseImageSliderTimer();
        timer = new Timer();
        if (activity != null) {
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Timer tasks run on a background thread, so the page change is posted to the
                    // UI thread, and it is skipped when the pager has already been unbound.
                    activity.runOnUiThread(() -> {
                        if (imageSliderPager != null) {
                            imageSliderPager.setCurrentItem(++position, true);
                        }
                    });
                }
            }, 1000, 10000);
        }
    }

    /**
     * Timer.cancel stops future runs, and purge drops the cancelled tasks from the timer's queue.
     */
    private void releaseImageSliderTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Handles the trip sync reply. A successful reply replaces the local trips, stamps the sync
     * time and clears this user's pending changes. Success or failure, the local trip database is
     * loaded afterwards.
     */
    @Override
    public void onResponseReceived(retrofit2.Response<TripSyncResponse> objectResponse) {
        if (objectResponse.isSuccessful()) {
            if (userPreference == null) {
                userPreference = new UserPreference(activity);
            }
            TripSyncResponse tripSync = objectResponse.body();
            // With mock sync turned on, the reply body is replaced by a bundled JSON asset. The
            // asset is chosen by the mock action, and the "add" file is used when the action
            // matches none of ADD, DELETE or RENAME.
            if (Constants.MOCK_TRIP_SYNC) {
                String fileName = "mock_trip_sync_response_add.json";
                String fileLoad = Utils.loadJSONFromAsset(context, fileName);
                if (Constants.MOCK_TRIP_SYNC_ACTION.equalsIgnoreCase("ADD")) {
                    fileName = "mock_trip_sync_response_add.json";
                    fileLoad = Utils.loadJSONFromAsset(context, fileName);
                } else if (Constants.MOCK_TRIP_SYNC_ACTION.equalsIgnoreCase("DELETE")) {
                    fileName = "mock_trip_sync_response_delete.json";
                    fileLoad = Utils.loadJSONFromAsset(context, fileName);
                } else if (Constants.MOCK_TRIP_SYNC_ACTION.equalsIgnoreCase("RENAME")) {
                    fileName = "mock_trip_sync_response_rename.json";
                    fileLoad = Utils.loadJSONFromAsset(context, fileName);
                }
                tripSync = new Gson().fromJson(fileLoad, TripSyncResponse.class);
            }
            if (tripSync.getMy_pririlin() != null) {
                CheckTripsData checkTripsData = new CheckTripsData(activity);
                checkTripsData.setExistingTripsData(tripSync.getMy_pririlin());
            }
            // The sync time is stored in UTC in the pattern yyyy-MM-dd'T'HH:mm:ss'Z'.
            userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            setCurrentUserTripChangesToEmpty();
        }
        tripDBLoadingLogic();
    }

    /**
     * Pending trip changes are stored as one JSON object keyed by user email. Only the current
     * user's array is sent, and an empty array is sent when there are none. A JSON parse error
     * skips the sync and loads local trips.
     */
    private void callTripSyncApi() {
        String changesJsonString = userPreference.getTripChangesList();
        JSONArray jsonChanges;
        try {
            TripSyncService service = new TripSyncService(activity, this);
            if (changesJsonString != null && !changesJsonString.isEmpty()) {
                JSONObject changesJson = new JSONObject(changesJsonString);
                String userEmail = userPreference.getUser().getEmail();
                if (changesJson.has(userEmail)) {
                    jsonChanges = changesJson.getJSONArray(userEmail);
                } else {
                    jsonChanges = new JSONArray();
                }
            } else {
                jsonChanges = new JSONArray();
            }
            service.callTripSyncApi(jsonChanges);
        } catch (JSONException je) {
            Logr.e("error while fetching trip changes json in login fragment");
            tripDBLoadingLogic();
        }
    }

    /**
     * Removes only the current user's key, so queued changes for other accounts on the device stay
     * in place.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject changesJson = fetchTripChangesJson();
        if (userPreference == null) {
            userPreference = new UserPreference(activity);
        }
        String userEmail = userPreference.getUser().getEmail();
        if (changesJson.has(userEmail)) {
            changesJson.remove(userEmail);
            userPreference.setTripChangesList(String.valueOf(changesJson));
        }
    }

    /**
     * Returns the stored changes as a JSON object. A missing, empty or unparsable value gives an
     * empty object.
     */
    private JSONObject fetchTripChangesJson() {
        String changesJsonString;
        JSONObject changesJson;
        if (userPreference == null) userPreference = new UserPreference(activity);
        changesJsonString = userPreference.getTripChangesList();
        try {
            if (changesJsonString != null && !changesJsonString.isEmpty())
                changesJson = new JSONObject(changesJsonString);
            else
                changesJson = new JSONObject();
        } catch (JSONException e) {
            changesJson = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }
        return changesJson;
    }

    /**
     * Broadcasts an update to every home screen widget instance of BBAppWidgetProvider, passing
     * all of their ids.
     */
    private void updateWidget() {
        Intent intent = new Intent(context, BBAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, BBAppWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    /**
     * Fetches cities from the DB and updates the trip widget.
     */

    private void runGetCitiesInBackgroundForWidget() {
        // Removing the observer first stops a later data-loading event from starting a second
        // load.
        activity.getCentralizedLoginRegisterForgotPasswordViewModel().isDataLoadingDone().removeObserver(onDataLoadedObserver);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            //Background work here
            getCities();
            handler.post(() -> {
                //UI Thread work here
                try {
                    // A non-empty list with at least one trip that is not past shows the
                    // countdown, and otherwise the "no trips" card is shown.
                    if(parentTripList != null && parentTripList.size() >= 1 && !isAllTripsPast){
                        onTripLoadingSuccess();
                    }else {
                        noTripsFound(true);
                    }
                    // The past trip count-up is also set up after the countdown branch. Progress
                    // is hidden only if this succeeds, since any exception jumps to the catch.
                    setupPastTripLayout(parentTripList.get(indexOfActiveItem).get(0));
                    progressLayout.setVisibility(View.GONE);
                } catch (Exception PE) {
                    Logr.e("UI tries is update from bg thread when ther is no screen.");
                }
            });
        });
    }
}
