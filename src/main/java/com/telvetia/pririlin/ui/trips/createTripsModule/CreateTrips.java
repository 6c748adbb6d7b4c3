/*
 * Lets the user create a new trip or edit an existing one: a trip name, an ordered list of
 * destination cities and a start-to-end range, with checks that refuse edits leaving hotel
 * bookings or itinerary days outside the trip. Intent extras choose the mode, the range lives in
 * SearchContextTrips as millisecond strings, and the destinations feed a drag-sortable
 * RecyclerView. Saving writes the cities to the local trip table, appends a CreateTrip or
 * UpdateTrip action to a per-user JSON change log in UserPreference, and sends that log to the
 * trip sync service. The response callbacks then store the returned data, clear the log, and
 * either leave the screen or show a conflict dialog. Cancelling a trip follows the same path with
 * a DeleteTrip action, and post-sync database work runs on one single-thread executor before
 * returning to the UI thread.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.OutOfDateRangeBooking;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.APIInterfaceKotlin;
import com.telvetia.pririlin.data.network.RetrofitService;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContextTrips;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.mvvm.repository.network.ForgotPasswordNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.LoginNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.RegisterNetworkRepository;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.mvvm.viewmodelfactorys.CentralizedLoginRegsiterForgotPasswordViewModelFactory;
import com.telvetia.pririlin.services.ProfileServicesWithCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.job.FolderDeleteWorkManager;
import com.telvetia.pririlin.services.webservices.TripSyncService;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity;
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.ui.trips.HotelTripInfoActivity;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.ui.trips.itinerary.PlaceItineraryAdapter;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.ItemTouchHelperCallback;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.OnStartDragListener;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RandomString;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;

import com.afollestad.materialdialogs.GravityEnum;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the drag listener and remove-button listener of the destination adapter. It also
 * receives both kinds of sync answer: the plain trip sync call, and the profile call used after a
 * booking.
 */
public class CreateTrips extends LocalizationActivity implements OnStartDragListener,
        AddMoreDestinationAdapter.OnRemoveButtonClickedListener,
        TripSyncService.OnTripSyncResponseReceived, ProfileServicesWithCallBack.onTripSyncGetProfileResponse {
    @Bind(R.id.outer_layout)
    RelativeLayout outerLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    CustomTextView toolbarTitle;
    @Bind(R.id.tv_cancel_trip)
    CustomTextView tvCancelTrip;
    @Bind(R.id.layout_arrow)
    RelativeLayout layoutArrow;
    @Bind(R.id.toolbar_back_button)
    ImageView toolbarBackButton;

    @Bind(R.id.trip_date_layout)
    ConstraintLayout tripDateLayout;
    @Bind(R.id.trip_name)
    EditText tripName;

    @Bind(R.id.add_icon)
    ImageView addIcon;
    @Bind(R.id.add_more_destination)
    TextView addMoreDestination;
    @Bind(R.id.add_more_destination_layout)
    ConstraintLayout addMoreDestinationLayout;
    @Bind(R.id.destination_recycler_view)
    RecyclerView destinationRecyclerView;

    @Bind(R.id.start_date)
    TextView startDate;
    @Bind(R.id.start_date_layout)
    LinearLayout startDateLayout;
    @Bind(R.id.end_date)
    TextView endDate;
    @Bind(R.id.end_date_layout)
    LinearLayout endDateLayout;

    /**
     * Bound to search_button, which saves the trip. updateButtonState enables it only while the
     * trip has both a name and at least one destination.
     */
    @Bind(R.id.search_button)
    CustomButton createTripButton;

    private Context context;
    private RecylerViewClickCallBack recylerViewClickCallBack;

    /**
     * The range bounds as epoch-millisecond strings, the same form SearchContextTrips stores. An
     * empty string means no value, which is why the picker code checks isEmpty before Long.valueOf
     * or Long.parseLong.
     */
    private String startDateValue = "", endDateValue = "";
    private AddMoreDestinationAdapter addMoreDestinationAdapter;
    /**
     * The destinations the adapter shows, in display order. The save step stamps each one with the
     * trip id, the dates, and its position as its order. In edit mode it starts as the very same
     * list object as tripCities.
     */
    private List<TripCity> addedDestinationList;
    /**
     * Trips grouped by trip id, built by createTripList. openTripHomeScreen stores it in
     * AppContext as JSON before opening the navigation screen.
     */
    private ArrayList<ArrayList<TripCity>> parentTripList;
    /**
     * Cities of the stored trip, taken from the CITY_LIST extra. It stays null unless the screen
     * was opened for an edit or after a booking, which is why the analytics and remove paths check
     * it for null.
     */
    private ArrayList<TripCity> tripCities;
    private List<TripCity> tripCityList;
    private ArrayList<ItineraryModel> itineraryList;
    /**
     * Mode flags read from the intent in getData. Nearly every later branch depends on them, so
     * they must be set before anything else runs.
     */
    private boolean isFromEditTrip, isFromAllTrips;
    private AppContext appContext;
    private SearchContextTrips searchContextTrips;
    private TripCitiesDataSource tripCitiesLocalDataSource;
    private ItineraryLocalDataSource itineraryLocalDataSource;
    /**
     * Identity of the stored trip, taken from the intent. dbTripId is the slug used for the
     * database queries, the delete action and the attachment folder.
     */
    private String dbTripId = "", dbTripReference = "", dbCityId;
    /**
     * The yyyy-MM-dd dates and the name the screen was opened with. Picking a new range does not
     * update them, so the itinerary screen always receives these original values.
     */
    private String startDateEdit, endDateEdit, tripNameEdit;
    private int tripIndex = -1;
    /**
     * destinationFilled and tripNameFilled together decide the save button state. isTripChangeMade
     * decides two things: whether saving writes and syncs or just leaves, and whether back asks
     * for confirmation.
     */
    private boolean destinationFilled, tripNameFilled, isTripChangeMade = false;

    /**
     * isDateInRange becomes true only when setDateandSearchContext accepts a picked range.
     * onActivityResult reads it to decide whether to chain the end-date picker.
     */
    private boolean isDateInRange, isFromPostBooking;
    /**
     * Type of the last change sent to sync: CreateTrip, UpdateTrip or DeleteTrip. The response
     * handlers and performBackNavigation branch on it.
     */
    private String action = "";
    /**
     * Trip slug that the sync response is compared against. It is set from the first destination
     * or from dbTripId before any sync call goes out.
     */
    private String tripSlug = "";
    /**
     * One-shot click guards for the destination search and the two date pickers. onResume clears
     * all three.
     */
    private boolean isaddmoredestinationclicked = false;
    private boolean isstartDateClick = false;
    private boolean isendDateClicked = false;
    /**
     * Set on any failed sync. openTripHomeScreen then opens the navigation screen even when the
     * screen was started from the all-trips list.
     */
    private boolean tripSyncApiError = false;
    /**
     * Position of the edited trip within parentTripList, sent to the navigation screen as
     * EDITED_INDEX.
     */
    private int editedIndex = 0;
    private boolean ifDeviceIsInMultiMode = false;

    /**
     * Itinerary items grouped two ways: by date string, and by the unique id of the city each item
     * was added from. createDateCityMaps always rebuilds both maps together.
     */
    private TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap, cityItineraryMap;
    /**
     * For each itinerary day that falls outside the picked range, the first item of that day. Keys
     * are Dates, so the first entry is the earliest day.
     */
    private TreeMap<Date, ItineraryModel> outOfRangeDateMap;

    private CustomProgressDialog progressDialog;
    /**
     * One worker thread, so every background task submitted here runs one at a time, in submission
     * order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ArrayList<TripCity> duplicateHotelsCity;

    private ItemTouchHelper touchHelper;
    private UserPreference userPreference;
    /**
     * Guard that keeps callUpdateTripSyncChange to one run until performSucessScenario clears it.
     */
    private boolean updateTripSyncChangeAlreadyCalled = false;
    private APIInterfaceKotlin apiInterfaceKotlin;
    private LoginNetworkRepository loginNetworkRepository;
    private ForgotPasswordNetworkRepository forgotPasswordNetworkRepository;
    private RegisterNetworkRepository registerNetworkRepository;
    private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;

    /**
     * Cities removed from an edited trip. The save step skips these when it merges the stored
     * cities back in, so a removal is not undone.
     */
    private List<TripCity> removedCityList = new ArrayList<>();
    /**
     * Startup order matters: the layout, then the view binding, then the intent data, then the
     * text watcher, then the itinerary maps, then the range, then the list, then analytics, then
     * the view model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isInMultiWindowMode exists only from API 24. Any failure falls back to the normal
        // layout.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            try {
                ifDeviceIsInMultiMode = isInMultiWindowMode();
            } catch (Exception e) {
                ifDeviceIsInMultiMode = false;
            }
        }
        // The layout must be chosen before ButterKnife.bind, because bind wires up the views of
        // whichever layout was set.
        setContentView(ifDeviceIsInMultiMode?R.layout.activity_create_trips_splitscreen:R.layout.activity_create_trips);
        ButterKnife.bind(this);

        tripName.setCursorVisible(true);
        // Hooks the whole view tree so that touching anywhere outside the name field hides the
        // keyboard.
        setupUI(outerLayout);
        context = this;
        appContext = new AppContext(CreateTrips.this);
        FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(CreateTrips.this,String.valueOf(RequestCodes.SCREEN_LIST.CREATE_TRIP));
        searchContextTrips = new SearchContextTrips(context);
        userPreference=new UserPreference(this);

        // getData must run first. It sets the mode flags, the trip id and tripCities, which every
        // following step reads.
        getData();
        initTripNameTextWatcher();
        callBack();

        // Itinerary maps are built only for an edited trip. For any other trip the cancel link,
        // which reads these maps, is hidden.
        if(isFromEditTrip) {
            fetchItineraryAndCreateDateCityMaps();
            if(!isFromPostBooking) {
                setCancelTripVisibility();
            }
        }
        else {
            tvCancelTrip.setVisibility(View.GONE);
        }
        // setData fills startDateValue and endDateValue. initFirebaseAnalytics below parses them,
        // so it has to run after this call.
        setData();
        // Must run after getData, because in edit mode it hands tripCities to the adapter.
        callRecylerView();
        tripName.requestFocus();

        String eventName;
        if(isFromPostBooking) {
            eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.postbooking_create_trip_open.toString();
        }
        else {
            eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_create_trip_open.toString();
        }
        initFirebaseAnalytics(eventName);
        setViewModel();
    }

    /**
     * this is initializing the viewmodel class
     */

    private void setViewModel() {
        // Builds the three network repositories on one Retrofit service. The view model comes from
        // ViewModelProviders with the factory, so this activity keeps one instance across
        // configuration changes.
        apiInterfaceKotlin=RetrofitService.INSTANCE.createService(APIInterfaceKotlin.class, context);
        loginNetworkRepository = new LoginNetworkRepository(apiInterfaceKotlin);
        registerNetworkRepository = new RegisterNetworkRepository(apiInterfaceKotlin);
        forgotPasswordNetworkRepository = new ForgotPasswordNetworkRepository(apiInterfaceKotlin);

        centralizedLoginRegisterForgotPasswordViewModel = ViewModelProviders.of(this, new
                CentralizedLoginRegsiterForgotPasswordViewModelFactory(
                loginNetworkRepository, registerNetworkRepository,
                forgotPasswordNetworkRepository)).
                get(CentralizedLoginRegisterForgotPasswordViewModel.class);

        // Whenever the view model reports a failed login, the user is sent to the navigation
        // screen flagged with ERROR_CODE_401. The emitted value itself is ignored.
        centralizedLoginRegisterForgotPasswordViewModel.getLoginFailedMutableData().observe(this, aBoolean -> {
            openNavigationWithLoginFragment();
        });
    }

    /**
     * it is used to call the login background service
     */

    public void callloginBgService() {
        // Starts a background login through the view model. It passes a fresh CheckTripsData, this
        // activity, the user preferences and the background-login screen name.
        centralizedLoginRegisterForgotPasswordViewModel.callLoginBgServices(false,null,
                new CheckTripsData(this),
                CreateTrips.this, userPreference, RequestCodes.SCREEN_LIST.LOGIN_API_BGSERVICES.name());
    }


    /**
     * opening navigation activity with auto login fragment
     */
    private void openNavigationWithLoginFragment() {
        // Adds FLAG_ACTIVITY_NEW_TASK and starts the navigation screen. This activity is not
        // finished here.
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("ERROR_CODE_401", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }


    /**
     * Reads the mode flags from the intent. An edit or post-booking start loads the stored trip
     * from the extras. Any other start prefills the name with the trip_to_space text and counts
     * the name as filled, so adding one destination is enough to enable saving.
     */
    private void getData() {
        isFromEditTrip = getIntent().getBooleanExtra("FROM_EDIT_TRIP", false);
        isFromPostBooking = getIntent().getBooleanExtra("FROM_POST_BOOKING", false);
        isFromAllTrips = getIntent().getBooleanExtra("FROMALLTRIPSCREEN", false);
        if (isFromEditTrip || isFromPostBooking) {
            getDbIntentData();
        }else{
            tripName.setText(context.getString(R.string.trip_to_space));
            tripNameFilled = true;
        }
        toolbarTitle.setText(context.getString(R.string.trip_details));
        // An existing trip's button reads Update trip; a new trip keeps the layout's Create trip.
        if (isFromEditTrip || isFromPostBooking) createTripButton.setText(context.getString(R.string.update_trip_txt));
    }

    /**
     * Copies the stored trip from the intent. tripIndex falls back to 0 when the extra is absent,
     * not to the field's -1. Both city lists arrive as Serializable extras and are cast to
     * ArrayList.
     */
    private void getDbIntentData() {
        dbTripId = getIntent().getStringExtra("TRIP_ID");
        dbTripReference = getIntent().getStringExtra("TRIP_REFERENCE");
        dbCityId = getIntent().getStringExtra("CITY_UNIQUE_ID");
        startDateEdit = getIntent().getStringExtra("CHECKIN_DATE");
        endDateEdit = getIntent().getStringExtra("CHECKOUT_DATE");
        tripNameEdit = getIntent().getStringExtra("TRIP_NAME");
        tripIndex = getIntent().getIntExtra("INDEX_OF_ACTIVE_ITEM", 0);
        // The text watcher is attached only after getData returns, so filling the name here does
        // not mark the trip as changed.
        tripName.setText(tripNameEdit);
        // placing cursor at the end of text
        tripName.setSelection(tripName.getText().toString().length());
        tripCities = (ArrayList<TripCity>) getIntent().getSerializableExtra("CITY_LIST");
        duplicateHotelsCity  = (ArrayList<TripCity>) getIntent().getSerializableExtra("DUPLICATE_HOTEL_FAILED");
    }

    /**
     * Only afterTextChanged does any work. Any edit, even retyping the same name, marks the trip
     * as changed.
     */
    private void initTripNameTextWatcher() {
        tripName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isTripChangeMade = true;
                // An empty name always disables saving. A non-empty name enables it only if a
                // destination exists as well; addDestination applies the same rule from the other
                // side.
                if (tripName.getText().toString().isEmpty()) {
                    updateButtonState(false);
                    tripNameFilled = false;
                } else {
                    if (destinationFilled) {
                        updateButtonState(true);
                    }
                    tripNameFilled = true;
                }
            }
        });
    }

    /**
     * The adapter reports its current list in objects[0]. The activity adopts that list as
     * addedDestinationList, so later adds and the save step work on the adapter's list.
     */
    private void callBack() {
        recylerViewClickCallBack = objects -> {
            isTripChangeMade = true;
            hideKeyBoard();
            tripName.setCursorVisible(false);
            addedDestinationList = ((ArrayList<TripCity>) objects[0]);
            // When the last destination is removed, the label goes back to add_destination and
            // saving stays disabled until a city is added again.
            if (addedDestinationList.size() == 0) {
                updateAddDestinationText(getString(R.string.add_destination));
                updateButtonState(false);
                destinationFilled = false;
            }
        };
    }

    /**
     * Changes the background and the enabled state together, so the button never looks active
     * while it cannot be clicked, or the reverse.
     */
    private void updateButtonState(boolean flag) {
        Drawable drawable = ContextCompat.getDrawable(CreateTrips.this,
                !flag ? R.drawable.rounded_gray_bg : R.drawable.button_rounded_blue_selector);
        createTripButton.setBackground(drawable);
        createTripButton.setEnabled(flag);
    }

    /**
     * Starts with an empty list for a new trip. In edit mode the adapter receives tripCities
     * itself, so the list the user edits is the trip's own city list object.
     */
    private void callRecylerView() {
        addedDestinationList = new ArrayList<>();
        if (isFromEditTrip) {
            addedDestinationList = tripCities;
        }
        addMoreDestinationAdapter = new AddMoreDestinationAdapter(context, addedDestinationList,
                recylerViewClickCallBack, CreateTrips.this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);

        destinationRecyclerView.setNestedScrollingEnabled(false);
        destinationRecyclerView.setHasFixedSize(true);
        destinationRecyclerView.setDrawingCacheEnabled(false);
        destinationRecyclerView.setLayoutManager(linearLayoutManager);
        destinationRecyclerView.setAdapter(addMoreDestinationAdapter);
        // ItemTouchHelperCallback drives drag reordering on the adapter. onStartDrag starts a drag
        // through this touchHelper, and onItemMoved marks the trip as changed.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(addMoreDestinationAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(destinationRecyclerView);
    }

    /**
     * In edit mode both required inputs already exist, so the button starts enabled and the stored
     * yyyy-MM-dd dates are written to the search context as epoch millis. A new trip takes the
     * search context's default dates. Either way the fields are then read back from the search
     * context, which stays the one source of the range.
     */
    private void setData() {
        if (isFromEditTrip) {
            destinationFilled = true;
            tripNameFilled = true;
            updateButtonState(true);
            Date startDate = DateUtils.formatStringToDate("yyyy-MM-dd", startDateEdit);
            Date endDate = DateUtils.formatStringToDate("yyyy-MM-dd", endDateEdit);
            searchContextTrips.setStartDate(String.valueOf(startDate.getTime()));
            searchContextTrips.setEndDate(String.valueOf(endDate.getTime()));
            updateAddDestinationText(getString(R.string.add_more_destination));
        } else {
            updateAddDestinationText(getString(R.string.add_destination));
            searchContextTrips.setDefaultCheckinOutDates();
        }
        startDateValue = searchContextTrips.getStartDate();
        endDateValue = searchContextTrips.getEndDate();
        // Long.parseLong needs a numeric string here, so the search context must already hold
        // millis at this point.
        startDate.setText(DateUtils.getDateFromMillis(Long.parseLong(startDateValue)));
        endDate.setText(DateUtils.getDateFromMillis(Long.parseLong(endDateValue)));
    }

    /**
     * Shows the cancel trip option only while the trip has not ended yet
     */
    private void setCancelTripVisibility() {
        // Compares today with the trip end, both passed through convertToDateAtZeroDb. A trip
        // ending today keeps the link visible; a trip that ended yesterday hides it. If a date
        // fails to parse, the visibility stays as the layout set it.
        SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        try {
            Date tripStartDate = myDateFormat.parse(startDateEdit);
            Date tripEndDate = myDateFormat.parse(endDateEdit);
            Date currentDate = new Date();

            long tripStartDateInMillis = tripStartDate.getTime();
            long tripEndDateInMillis = tripEndDate.getTime();
            long currentDateInMillis = currentDate.getTime();

            Calendar calendar = Calendar.getInstance();
            long currentDateAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, currentDateInMillis);
            calendar.clear();
            DateUtils.convertToDateAtZeroDb(calendar, tripStartDateInMillis);
            calendar.clear();
            long tripEndDateAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, tripEndDateInMillis);
            calendar.clear();

            if (currentDateAtMidnight <= tripEndDateAtMidnight) {
                tvCancelTrip.setVisibility(View.VISIBLE);
            } else {
                tvCancelTrip.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void updateAddDestinationText(String txt) {
        addMoreDestination.setText(txt);
    }

    /**
     * Appends the picked city and pushes the list to the adapter. If a name is already filled,
     * saving is enabled. The label switches to add_more_destination because at least one city now
     * exists.
     */
    private void addDestination(TripCity destination) {
        isTripChangeMade = true;
        hideKeyBoard();
        addedDestinationList.add(destination);
        addMoreDestinationAdapter.updateData(addedDestinationList);
        destinationFilled = true;
        if (tripNameFilled) {
            updateButtonState(true);
        }
        updateAddDestinationText(getString(R.string.add_more_destination));
    }

    /**
     * Uses the name field's window token. Any view in this window would serve, so this hides the
     * keyboard whichever field opened it.
     */
    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(tripName.getWindowToken(), 0);
    }

    /**
     * Writes the whole destination list. The data source is created lazily and shared with
     * deleteTripData and the trip-list queries.
     */
    private void savetoDb() {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(CreateTrips.this);
        }
        tripCitiesLocalDataSource.saveTripCity(addedDestinationList);
    }

    /**
     * A single ButterKnife handler for every clickable view on the screen, dispatched on the view
     * id.
     */
    @OnClick({R.id.toolbar_back_button, R.id.start_date_layout, R.id.end_date_layout,
            R.id.add_more_destination, R.id.search_button, R.id.trip_name,
            R.id.tv_cancel_trip})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancelling is refused while any city carries hotel booking details; the user gets a
            // booking dialog instead. It is also refused while itinerary days exist. Only a trip
            // with neither reaches the delete confirmation.
            case R.id.tv_cancel_trip:
                int nonRefundableBookingCount = 0;
                int nonRefundableBookingIndex = -1;

                // Counts every city whose hotel details are non-empty and remembers the first such
                // index. For example, bookings on the second and third city give a count of 2 and
                // an index of 1.
                for (int i = 0; i < tripCities.size(); i++) {
                    String hotelDetails = tripCities.get(i).getHotelDetails();
                    if (hotelDetails != null && !hotelDetails.isEmpty()) {
                        nonRefundableBookingCount++;
                        if (nonRefundableBookingIndex < 0) {
                            nonRefundableBookingIndex = i;
                        }
                    }
                }

                // The sync response is later matched against tripSlug, so it must name this trip.
                // It takes the first destination's id, or dbTripId when the list is empty.
                if (addedDestinationList.size() > 0) {
                    tripSlug = addedDestinationList.get(0).getTripId();
                } else {
                    tripSlug = dbTripId;
                }

                if (nonRefundableBookingCount > 0) {
                    String message;
                    // One booking uses the single-hotel wording and several use the multi-hotel
                    // wording. In both cases, if the first booking's status is exactly Failed or
                    // Cancelled, the message switches to the failed-booking text naming its city.
                    // Only the first booked city is parsed.
                    if (nonRefundableBookingCount == 1) {
                        GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                                fromJson(tripCities.get(nonRefundableBookingIndex).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        message = getString(R.string.cancel_trip_single_hotel);
                        if (upcomingBooking.getBookingStatus().equals("Failed") ||
                                upcomingBooking.getBookingStatus().equals("Cancelled")) {
                            message = getString(R.string.failed_hotel_booking_msg,
                                    tripCities.get(nonRefundableBookingIndex).getCityName());
                        }
                    } else {
                        GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                                fromJson(tripCities.get(nonRefundableBookingIndex).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        message = getString(R.string.cancel_trip_multi_hotel);
                        if (upcomingBooking.getBookingStatus().equals("Failed") ||
                                upcomingBooking.getBookingStatus().equals("Cancelled")) {
                            message = getString(R.string.failed_hotel_booking_msg,
                                    tripCities.get(nonRefundableBookingIndex).getCityName());
                        }
                    }

                    openHotelDialog(message, tripCities.get(nonRefundableBookingIndex).getHotelDetails());
                } else {
                    // onCreate hides this link unless the trip is being edited, and
                    // dateItineraryMap is built for edited trips.
                    if (dateItineraryMap.size() > 0) {
                        int[] index = {0};
                        if (itineraryLocalDataSource == null) {
                            itineraryLocalDataSource = new ItineraryLocalDataSource(CreateTrips.this);
                        }
                        itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
                            @Override
                            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryModelArrayList) {
                                // Finds the first trip city, in trip order, that has at least one
                                // itinerary item. If none matches, index stays 0 and the first
                                // city is used.
                                outer:
                                for (int j = 0; j < tripCities.size(); j++) {
                                    for (int k = 0; k < itineraryModelArrayList.size(); k++) {
                                        if (tripCities.get(j).getCityUniqueId().equals(itineraryModelArrayList.get(k).getCityAddedFromUniqueId())) {
                                            index[0] = j;
                                            break outer;
                                        }
                                    }
                                }
                                doNotDeleteItinerary(tripCities.get(index[0]).getCityUniqueId(), tripCities.get(index[0]).getCityName(), tripCities.get(index[0]).getCityAutoSuggestId());
                            }

                            @Override
                            public void onDataNotAvailable() {
                                // With no itinerary rows loaded, the first city is used.
                                // doNotDeleteItinerary then looks that city up in
                                // cityItineraryMap.
                                doNotDeleteItinerary(tripCities.get(index[0]).getCityUniqueId(), tripCities.get(index[0]).getCityName(), tripCities.get(index[0]).getCityAutoSuggestId());
                            }
                        }, tripSlug);
                    } else {
                        deleteTripDialog(getString(R.string.delete_trip_confirmation));
                    }
                }

                break;

            case R.id.trip_name:
                tripName.setCursorVisible(true);
                break;

            case R.id.end_date_layout:
                // The flag blocks a second picker opened by a quick double tap. onResume clears it
                // once this screen is in front again.
                if (!isendDateClicked) {
                    isendDateClicked = true;
                    openCalendarPicker(RequestCodes.CODE_CHECKOUT, false);
                }
                break;

            case R.id.start_date_layout:
                if (!isstartDateClick) {
                    isstartDateClick = true;
                    openCalendarPicker(RequestCodes.CODE_CHECKIN, false);
                }
                break;

            case R.id.toolbar_back_button:
                onBackPressed();
                break;

            // Uses the same one-shot guard as the date pickers. The picked city comes back in
            // onActivityResult under CODE_DESTINATION_SEARCH.
            case R.id.add_more_destination:
                if (!isaddmoredestinationclicked) {
                    isaddmoredestinationclicked = true;
                    startActivityForResult(new Intent(CreateTrips.this, DestinationAutoSuggestActivity.class),
                            RequestCodes.CODE_DESTINATION_SEARCH);
                }
                break;

            case R.id.search_button:
                // Saves the trip. A new trip gets a fresh random slug that serves as both trip id
                // and reference. An edited trip keeps dbTripId and dbTripReference.
                String tripIdLocal = RandomString.generateRandomSlug();

                // creating changed_at string
                long currentMillis = System.currentTimeMillis();
                // changed_at is the current instant in UTC, in ISO-8601 form with a literal Z.
                // Delete actions and the last-sync time use the same format.
                String changedAtString = DateUtils.convertMillisToUTCDateString(currentMillis, "yyyy-MM-dd'T'HH:mm:ss'Z'");

                // The stored millis are turned back into yyyy-MM-dd strings for the city rows.
                String startDate = DateUtils.formatDateFromMillis(Long.parseLong(searchContextTrips.getStartDate()), "yyyy-MM-dd");
                String endDate = DateUtils.formatDateFromMillis(Long.parseLong(searchContextTrips.getEndDate()), "yyyy-MM-dd");

                // For an edited trip, any city stored under dbTripId that is neither in the list
                // nor in removedCityList is appended. Stored cities therefore survive unless the
                // user removed them. The check goes through TripCity.equals via contains.
                if(dbCityId!=null&&isFromEditTrip){
                    TripCitiesDataSource tripCitiesDataSource = new TripCitiesLocalDataSource(context);
                    tripCitiesDataSource.getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
                        @Override
                        public void onCitiesLoaded(List<TripCity> cities) {
                            for(int i=0;i<cities.size();i++){
                                if(!addedDestinationList.contains(cities.get(i))&&!removedCityList.contains(cities.get(i)))
                                addedDestinationList.add(cities.get(i));
                            }
                        }

                        @Override
                        public void onDataNotAvailable() {

                        }
                    },dbTripId);
                }

                // Joins the city names with " - " and no trailing separator. Rome, Paris and Oslo
                // give "Rome - Paris - Oslo".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < addedDestinationList.size(); i++) {
                    if (i == addedDestinationList.size() - 1) {
                        builder.append(addedDestinationList.get(i).getCityName());
                    } else {
                        builder.append(addedDestinationList.get(i).getCityName()).append(" - ");
                    }
                }
                String tripAllCitiesNames = String.valueOf(builder);
                // Stamps every city with the shared trip fields. order is the list position, so a
                // drag reorder is saved as the new order.
                for (int i = 0; i < addedDestinationList.size(); i++) {
                    TripCity tripCities = addedDestinationList.get(i);
                    tripCities.setTripStartDate(startDate);
                    tripCities.setTripEndDate(endDate);
                    if (isFromEditTrip) {
                        tripCities.setTripId(dbTripId);
                        tripCities.setTripReferenceId(dbTripReference);
                    } else {
                        tripCities.setTripId(tripIdLocal);
                        tripCities.setTripReferenceId(tripIdLocal);
                    }
                    tripCities.setChangedAt(changedAtString);
                    tripCities.setTripName(tripName.getText().toString());
                    tripCities.setTripAllCities(tripAllCitiesNames);
                    tripCities.setOrder(i);
                    tripCities.setCityCountryCode(tripCities.getCityCountryCode());
                }

                // Reads the first city's id, so the list must hold at least one city. The button
                // is disabled while the list is empty.
                tripSlug = addedDestinationList.get(0).getTripId();
                String initEventName;
                // Only a change, or a post-booking start, writes and syncs. Otherwise the screen
                // navigates away without any write.
                if (isTripChangeMade || isFromPostBooking) {
                    showProgressDialog("");
                    if (isFromEditTrip) {
                        updateTripInDb(dbTripId, dbTripReference);
                        initEventName = isFromPostBooking ? FirebasePropertyName.FIREBASE_EVENT_NAME.postbooking_create_trip_save_trip_click.toString() :
                                FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_create_trip_save_trip_click.toString();
                    } else {
                        savetoDb();
                        initEventName = isFromPostBooking ? FirebasePropertyName.FIREBASE_EVENT_NAME.postbooking_create_trip_save_trip_click.toString() :
                                FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_create_trip_save_trip_click.toString();
                    }
                    // Runs after the local write, so the sync action is built from the freshly
                    // stamped destination list.
                    onDBTripSaved();
                } else {
                    openTripHomeScreen();
                    // All three branches choose the event name only by the post-booking flag.
                    initEventName = isFromPostBooking ? FirebasePropertyName.FIREBASE_EVENT_NAME.postbooking_create_trip_save_trip_click.toString() :
                            FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_create_trip_save_trip_click.toString();
                }

                initFirebaseAnalytics(initEventName);
                break;
        }
    }

    /**
     * callback called on making local DB changes
     */
    private void onDBTripSaved() {
        // Picks the action type from the mode. An edited trip syncs as UpdateTrip; anything else
        // syncs as CreateTrip.
        String requiredAction = isFromEditTrip ? "UpdateTrip" : "CreateTrip";
        addCreateUpdateActionToJson(requiredAction);
    }

    /**
     * called to update the local DB with modified trip changes
     *
     * @param editTripId        ID of the trip to edit
     */
    private void updateTripInDb(String editTripId, String editTripReference) {
        // Deletes every stored city of the trip before saving the current list. Removed cities
        // disappear and the new order replaces the old one.
        deleteTripData(editTripId);
        savetoDb();
    }

    /**
     * Opening a picker marks the trip as changed on its own, even if the user backs out. The
     * latest range is re-read from the search context first.
     */
    public void openCalendarPicker(int requestId, boolean openCheckOut) {
        isTripChangeMade = true;
        startDateValue = searchContextTrips.getStartDate();
        endDateValue = searchContextTrips.getEndDate();

        Intent intent;
        // Alternative calendars are offered only in developer mode on API 24 or later. The
        // selected calendar name is compared with the localized hebrew, ethiopic and buddhist
        // strings; any other value uses the standard calendar.
        if (appContext.getDeveloperMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (appContext.getSelectedCalendar().equals(context.getString(R.string.hebrew))) {
                intent = new Intent(CreateTrips.this, CalendarHebrewActivity.class);
            } else if (appContext.getSelectedCalendar().equals(context.getString(R.string.ethiopic))) {
                intent = new Intent(CreateTrips.this, CalendarEthiopicActivity.class);
            } else if (appContext.getSelectedCalendar().equals(context.getString(R.string.buddhist))) {
                intent = new Intent(CreateTrips.this, CalendarBuddhistActivity.class);
            } else {
                intent = new Intent(CreateTrips.this, CalendarActivity.class);
            }
        } else {
            intent = new Intent(CreateTrips.this, CalendarActivity.class);
        }

        intent.putExtra("TAG_CHECK_IN_OUT", requestId);
        if (!startDateValue.isEmpty())
            intent.putExtra("CHECKIN_DATE", Long.valueOf(startDateValue));
        // With openCheckOut set, the start value is also sent as CHECKOUT_DATE, so the chained end
        // picker opens at the new start. For example, a new start of day 10 and an old end of day
        // 20 send day 10 for both.
        if (!endDateValue.isEmpty()) {
            intent.putExtra("CHECKOUT_DATE",
                    Long.valueOf(openCheckOut ? startDateValue : endDateValue));
        }
        intent.putExtra("FROM_EDIT_TRIP", isFromEditTrip);
        intent.putExtra("START_TAG", "Start Date");
        intent.putExtra("END_TAG", "End Date");
        intent.putExtra("TOOLTIP_TEXT", getString(R.string.when_does_trip_end));
        // Request code CODE_CHECKIN is the start-date picker, and every other code is titled as the
        // end-date picker.
        intent.putExtra("TITLE_ID", requestId == RequestCodes.CODE_CHECKIN ? R.string.string_trip_starts : R.string.string_trip_ends);
        // The request code travels as TAG_CHECK_IN_OUT and also as the result code, so
        // onActivityResult knows which bound came back.
        startActivityForResult(intent, requestId);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Clears the click guards so the pickers and the search can be opened again after returning
     * from them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isaddmoredestinationclicked = false;
        isstartDateClick = false;
        isendDateClicked = false;
    }

    /**
     * Stores the selected range in the search context and shows it
     */
    private void setDateandSearchContext() {
        // Marks the picked range as accepted and writes it to the search context, which the save
        // step reads. Each text field is updated only when its value is non-empty.
        isDateInRange = true;
        searchContextTrips.setStartDate(startDateValue);
        searchContextTrips.setEndDate(endDateValue);
        if (!startDateValue.isEmpty()) {
            startDate.setText(DateUtils.getDateFromMillis(Long.parseLong(startDateValue)));
        }
        if (!endDateValue.isEmpty()) {
            endDate.setText(DateUtils.getDateFromMillis(Long.parseLong(endDateValue)));
        }
    }

    /**
     * A missing extra keeps the previous value, so a result carrying only a start leaves the end
     * unchanged. Both values are epoch-millis strings.
     */
    private void setCalendarSelections(Intent data, int requestCode) {
        if (data.getStringExtra("CHECKIN_DATE") != null) {
            startDateValue = data.getStringExtra("CHECKIN_DATE");
        }
        if (data.getStringExtra("CHECKOUT_DATE") != null) {
            endDateValue = data.getStringExtra("CHECKOUT_DATE");
        }
        updateStartEndDate();
    }

    /**
     * Resets isDateInRange, so a chained end picker opens only if this check accepts the range.
     * New trips accept any range. Edited trips first refuse ranges that leave a hotel booking
     * outside, then ranges that leave itinerary days outside. A refused range stays in the value
     * fields but never reaches the search context.
     */
    private void updateStartEndDate() {

        isDateInRange = false;
        if(!isFromEditTrip) {
            setDateandSearchContext();
            return;
        }

        ArrayList<OutOfDateRangeBooking> listOfInvalidBookings = checkIfBookingIsOutOfDateRange();
        // Sorted by OutOfDateRangeBooking's natural order. Index 0 is the booking that the
        // dialog's View booking button opens.
        Collections.sort(listOfInvalidBookings);

        // havePendingConfirmedBookings is true for any non-empty list, so this branch covers
        // exactly one offending booking.
        if (listOfInvalidBookings.size() == 1 && havePendingConfirmedBookings(listOfInvalidBookings)) {
            String message;
            if (isFailedCancelledBooking(listOfInvalidBookings.get(0))) {
                message = getString(R.string.trip_has_failed_booking_msg, listOfInvalidBookings.get(0).getTextToDisplay());
            } else {
                message = getString(R.string.trip_has_active_booking_msg, listOfInvalidBookings.get(0).getTextToDisplay());
            }
            openHotelDialog(message, listOfInvalidBookings.get(0).getBookingDetail());
        } else if (listOfInvalidBookings.size() > 1 && havePendingConfirmedBookings(listOfInvalidBookings)) {
            StringBuilder stringBuilder = new StringBuilder();
            int count = 0;

            // At most four booking lines are listed. With five or more bookings the
            // trip_has_more_bookings_msg text is used. A failed or cancelled first booking
            // overrides both wordings.
            for (OutOfDateRangeBooking booking : listOfInvalidBookings) {
                if (count == 4) {
                    break;
                }
                stringBuilder.append(booking.getTextToDisplay());
                count++;
            }

            String message;
            if (listOfInvalidBookings.size() > 4) {
                message = getString(R.string.trip_has_more_bookings_msg, stringBuilder);
            } else {
                message = getString(R.string.trip_has_active_booking_msg, stringBuilder);
            }

            if (isFailedCancelledBooking(listOfInvalidBookings.get(0))) {
                message = getString(R.string.trip_has_failed_booking_msg, stringBuilder);
            }

            openHotelDialog(message, listOfInvalidBookings.get(0).getBookingDetail());
        } else {

            createOutOfRangeDateMap();

            int count = 0;
            StringBuilder monthDayBuilder = new StringBuilder();
            // Lists up to four out-of-range days as "Mon DD" lines, earliest first, because the
            // map is ordered by Date.
            for (Map.Entry<Date, ItineraryModel> entry : outOfRangeDateMap.entrySet()) {
                if (count == 4) {
                    break;
                }
                String monthDay = getItineraryMonthDay(entry.getValue().getItineraryDate());
                String[] arr = monthDay.split(":");
                String month = arr[0];
                String day = arr[1];
                monthDayBuilder.append(month).append(" ").append(day).append("\n");
                count++;
            }

            String errorMsg;
            // Above four days, the message adds how many more there are. Six days outside list
            // four and report 2 with the plural days text; five days report 1 with the singular
            // day text.
            if (outOfRangeDateMap.size() > 4) {
                int days = outOfRangeDateMap.size() - 4;
                String daysText = days > 1 ? getString(R.string.days) : getString(R.string.day);
                errorMsg = getString(R.string.your_itinerary_has_loc_expanded_msg, monthDayBuilder, String.valueOf(days), daysText);
                // The dialog's View itinerary button opens the earliest out-of-range day, for the
                // city it was added from.
                ItineraryModel itineraryModel = outOfRangeDateMap.firstEntry().getValue();
                cityErrorDialog(errorMsg, itineraryModel.getCityAddedFromUniqueId(), itineraryModel.getCityAddedFromId(), itineraryModel.getItineraryDate());
            } else if (outOfRangeDateMap.size() >= 1) {
                errorMsg = getString(R.string.your_itinerary_has_single_loc_expanded_msg, monthDayBuilder);
                ItineraryModel itineraryModel = outOfRangeDateMap.firstEntry().getValue();
                cityErrorDialog(errorMsg, itineraryModel.getCityAddedFromUniqueId(), itineraryModel.getCityAddedFromId(), itineraryModel.getItineraryDate());
            } else {
                // No booking or itinerary conflict remains, so the range is accepted.
                setDateandSearchContext();
            }
        }
    }

    /**
     * Collects the hotel bookings of the trip that do not fit into the selected date range
     */
    private ArrayList<OutOfDateRangeBooking> checkIfBookingIsOutOfDateRange() {
        // A booking fits only when both its check-in and check-out, after convertToDateAtZeroDb,
        // lie inside the range, bounds included. A range from day 10 to 15 accepts a stay from 10
        // to 15 but refuses 12 to 16 or 9 to 12. Cities without hotel details are skipped, and a
        // date that fails to parse skips only that booking.
        Date rangeStartDate = new Date(Long.parseLong(startDateValue));
        Date rangeEndDate = new Date(Long.parseLong(endDateValue));
        ArrayList<OutOfDateRangeBooking> listOfInvalidBookings = new ArrayList<>();

        // Reached only in edit mode, where tripCities was read from the intent.
        for (TripCity tripCity : tripCities) {
            String hotelDetails = tripCity.getHotelDetails();
            if (hotelDetails != null && !hotelDetails.isEmpty()) {
                GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                        fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
                SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
                try {
                    Date checkInDate = myDateFormat.parse(upcomingBooking.getCheckIn());
                    Date checkOutDate = myDateFormat.parse(upcomingBooking.getCheckOut());

                    long checkInDateInMillis = checkInDate.getTime();
                    long rangeStartDateInMillis = rangeStartDate.getTime();
                    long rangeEndDateInMillis = rangeEndDate.getTime();
                    long checkOutDateInMillis = checkOutDate.getTime();

                    Calendar calendar = Calendar.getInstance();
                    long rangeStartAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, rangeStartDateInMillis);
                    calendar.clear();
                    long rangeEndAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, rangeEndDateInMillis);
                    calendar.clear();
                    long checkInDateAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, checkInDateInMillis);
                    calendar.clear();
                    long checkOutDateAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, checkOutDateInMillis);

                    if (checkInDateAtMidnight >= rangeStartAtMidnight && checkOutDateAtMidnight <= rangeEndAtMidnight) {
                        continue;
                    }

                    OutOfDateRangeBooking outOfDateRangeBooking = new OutOfDateRangeBooking();
                    outOfDateRangeBooking.setBookingDetail(hotelDetails);
                    outOfDateRangeBooking.setCheckInDate(checkInDateAtMidnight);
                    outOfDateRangeBooking.setCheckoutDate(checkOutDateAtMidnight);
                    // The display text uses the booking's own city and dates, not the picked
                    // range.
                    outOfDateRangeBooking.setTextToDisplay(createDialogDateText(checkInDateAtMidnight,
                            checkOutDateAtMidnight, tripCity.getCityName()));
                    listOfInvalidBookings.add(outOfDateRangeBooking);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return listOfInvalidBookings;
    }

    /**
     * Parses the stored booking JSON and matches its status case-insensitively, so "failed" and
     * "FAILED" both count.
     */
    private boolean isFailedCancelledBooking(OutOfDateRangeBooking outOfDateRangeBooking) {
        boolean flag = false;
        GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                fromJson(outOfDateRangeBooking.getBookingDetail(), GetBookingsResponse.UpcomingBooking.class);
        if (upcomingBooking.getBookingStatus().equalsIgnoreCase("Failed") ||
                upcomingBooking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
            flag = true;
        }

        return flag;
    }

    /**
     * Returns true as soon as the loop sees any element, so the result only tells whether the list
     * is non-empty. The booking status is not read here.
     */
    private boolean havePendingConfirmedBookings(ArrayList<OutOfDateRangeBooking> listOfInvalidBookings) {
        boolean flag = false;
        for (OutOfDateRangeBooking outOfDateRangeBooking : listOfInvalidBookings) {
            flag = true;
            break;
        }
        return flag;
    }

    /**
     * This method creates the map of dates that does not fall between the
     * current date range.
     */
    private void createOutOfRangeDateMap() {
        // Rebuilds the map on every call. Each date key of dateItineraryMap is parsed as
        // yyyy-MM-dd and, if it falls outside the picked range, is mapped to the first item stored
        // for that date.
        Date startDate = new Date(Long.parseLong(startDateValue));
        Date endDate = new Date(Long.parseLong(endDateValue));
        outOfRangeDateMap = new TreeMap<>();

        for (Map.Entry<String, ArrayList<ItineraryModel>> entry : dateItineraryMap.entrySet()) {
            String currentDate = entry.getKey();
            ArrayList<ItineraryModel> itineraryListModel = entry.getValue();
            ItineraryModel itineraryModel = itineraryListModel.get(0);
            Date currentDateToDate = DateUtils.formatStringToDate("yyyy-MM-dd", currentDate);

            if (!checkIfDateIsBetweenCurrentRange(startDate, endDate, currentDateToDate)) {
                outOfRangeDateMap.put(currentDateToDate, itineraryModel);
            }
        }
    }

    /**
     * Returns "month:day", using the default locale's short month name and the day converted to
     * the current locale's digits. A one-character day is prefixed with the _0 string, so day 5 is
     * padded and day 12 is not. Callers split on ":" to build "Mon DD".
     */
    private String getItineraryMonthDay(String dateToFormat) {
        Date date = DateUtils.formatStringToDate("yyyy-MM-dd", dateToFormat);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        String monthString = (new DateFormatSymbols(Locale.getDefault()).getShortMonths()[month]);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String dayToDisplay = LocaleUtils.convertToCurrentLocale(CreateTrips.this, day);
        return monthString + ":" + (dayToDisplay.length() == 1 ? getString(R.string._0) + dayToDisplay : dayToDisplay);
    }

    /**
     * @param startDate   range start date
     * @param endDate     range end date
     * @param dateToCheck date to check
     * @return true if falls between current range
     */
    private boolean checkIfDateIsBetweenCurrentRange(Date startDate, Date endDate, Date dateToCheck) {
        // Date.compareTo returns -1, 0 or 1, so the product is non-negative exactly when the date
        // is neither before the start nor after the end. For a range from day 1 to day 5, day 3
        // gives -1 × -1 = 1, inside; day 1 gives 0, inside; day 7 gives -1 × 1 = -1, outside.
        return startDate.compareTo(dateToCheck) * dateToCheck.compareTo(endDate) >= 0;
    }

    /**
     * This method fetches the itinerary data and creates the date-city map
     */
    private void fetchItineraryAndCreateDateCityMaps() {
        // Clears itineraryList, asks the itinerary store for dbTripId's items, then builds the
        // maps from whatever the callback has added to the list. An empty result leaves both maps
        // empty, so the range, cancel and remove checks find no itinerary.
        itineraryList = new ArrayList<>();
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = new ItineraryLocalDataSource(CreateTrips.this);
        }
        itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryModelArrayList) {
                itineraryList.addAll(itineraryModelArrayList);
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, dbTripId);
        createDateCityMaps();
    }

    /**
     * Rebuilds both maps from itineraryList. Items with the same date key share one list, as do
     * items added from the same city, and each list keeps the original item order. For example,
     * two items for one day of city A plus one for the next day of city B give two date keys and
     * two city keys.
     */
    private void createDateCityMaps() {
        int n = itineraryList.size();
        dateItineraryMap = new TreeMap<>();
        cityItineraryMap = new TreeMap<>();
        for (int i = 0; i < n; i++) {
            ItineraryModel iItineraryModel = itineraryList.get(i);
            // date-city map
            if (dateItineraryMap.containsKey(DateUtils.appendZeroToMonthDays(iItineraryModel.getItineraryDate()))) {
                ArrayList<ItineraryModel> itineraryModelArray = dateItineraryMap.get(DateUtils.appendZeroToMonthDays(iItineraryModel.getItineraryDate()));
                itineraryModelArray.add(iItineraryModel);
                dateItineraryMap.put(DateUtils.appendZeroToMonthDays(iItineraryModel.getItineraryDate()), itineraryModelArray);
            } else {
                ArrayList<ItineraryModel> itineraryModelArray = new ArrayList<>();
                itineraryModelArray.add(iItineraryModel);
                dateItineraryMap.put(DateUtils.appendZeroToMonthDays(iItineraryModel.getItineraryDate()), itineraryModelArray);
            }

            //city-date map
            ArrayList<ItineraryModel> itineraryModelArray;
            if (cityItineraryMap.containsKey(iItineraryModel.getCityAddedFromUniqueId())) {
                itineraryModelArray = cityItineraryMap.get(iItineraryModel.getCityAddedFromUniqueId());
                itineraryModelArray.add(iItineraryModel);
            } else {
                itineraryModelArray = new ArrayList();
                itineraryModelArray.add(itineraryList.get(i));
            }
            cityItineraryMap.put(iItineraryModel.getCityAddedFromUniqueId(), itineraryModelArray);
        }
    }

    /**
     * Touching outside does not close it. Either button hides the progress dialog, and View
     * itinerary then opens the itinerary for the given city and date.
     */
    private void cityErrorDialog(String message, String cityIdString, String cityAutoSuggestIdString, String itineraryDateString) {
        CentralizedMaterialDialog.getMaterialDialog(CreateTrips.this)
                .content(message)
                .positiveText(R.string.view_itinerary)
                .negativeText(R.string.cancel)
                .canceledOnTouchOutside(false)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .contentGravity(GravityEnum.CENTER)
                .onNegative((dialog, which) -> hideProgressDialog())
                .onPositive((dialog, which) -> {
                    hideProgressDialog();
                    startActivityWithItineraryData(cityIdString, cityAutoSuggestIdString, itineraryDateString);
                })
                .show();
    }

    /**
     * Dismiss hides the progress dialog. View booking opens the booking screen with the raw
     * booking JSON.
     */
    private void openHotelDialog(String message, String hotelDetails) {
        CentralizedMaterialDialog.getMaterialDialog(CreateTrips.this)
                .content(message)
                .positiveText(R.string.view_booking)
                .negativeText(R.string.dismiss)
                .canceledOnTouchOutside(false)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .contentGravity(GravityEnum.CENTER)
                .onNegative((dialog, which) -> hideProgressDialog())
                .onPositive((dialog, which) -> startHotelInfoActivity(hotelDetails))
                .show();
    }

    /**
     * Same as openHotelDialog, except that View booking also hides the progress dialog first. It
     * is used after a sync response, while progress is showing.
     */
    private void openHotelDialogTripSync(String message, String hotelDetails) {
        CentralizedMaterialDialog.getMaterialDialog(CreateTrips.this)
                .content(message)
                .positiveText(R.string.view_booking)
                .negativeText(R.string.dismiss)
                .canceledOnTouchOutside(false)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .contentGravity(GravityEnum.CENTER)
                .onNegative((dialog, which) -> hideProgressDialog())
                .onPositive((dialog, which) -> {
                    hideProgressDialog();
                    startHotelInfoActivity(hotelDetails);
                })
                .show();
    }

    /**
     * Passes the raw booking JSON through unchanged, tagged with the create-trip screen name.
     */
    private void startHotelInfoActivity(String hotelBookingData) {
        Intent intent = new Intent(CreateTrips.this, HotelTripInfoActivity.class);
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.CREATE_TRIP.name());
        intent.putExtra("BOOKING_RESPONSE", hotelBookingData);
        startActivity(intent);
    }

    /**
     * Opens the itinerary screen for one city of the trip, with the trip's original dates and name
     * from the intent. It waits for CODE_ITINERARY, so the maps are rebuilt on return.
     */
    private void startActivityWithItineraryData(String cityIdString, String cityAutoSuggestIdString, String itineraryDateString) {
        Intent intent = new Intent(CreateTrips.this, MyItineraryActivity.class);
        intent.putExtra("CHECKIN_DATE", startDateEdit);
        intent.putExtra("CHECKOUT_DATE", endDateEdit);
        intent.putExtra("TRIP_NAME", tripNameEdit);

        //get city name from  city unique id

        TripCity tripCityToFetchIndexOf = new TripCity();
        tripCityToFetchIndexOf.setCityUniqueId(cityIdString);
        // The city is found by indexOf with a probe that carries only the unique id. When nothing
        // matches, an empty name is sent.
        int index = tripCities.indexOf(tripCityToFetchIndexOf);

        String cityName = index >= 0 ? tripCities.get(index).getCityName() : "";
        intent.putExtra("CITY_NAME", cityName);

        //get city hotel address
        String hotelBookingData = null;
        // The loop does not stop at a match, so if several cities share the id, the last one's
        // hotel details are used.
        for (TripCity tripCity : tripCities) {
            if (tripCity.getCityUniqueId().equals(cityIdString)) {
                hotelBookingData = tripCity.getHotelDetails();
            }
        }

        // Hotel address and coordinates are added only when the booking JSON parses and holds
        // hotel and map data. Any failure is logged, and the screen opens without them.
        if (hotelBookingData != null && !hotelBookingData.isEmpty()) {
            try {
                GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                        fromJson(hotelBookingData, GetBookingsResponse.UpcomingBooking.class);
                GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
                intent.putExtra("hotelAddress", hotel.getHotelAddress());
                intent.putExtra("HOTEL_LAT", hotel.getMap().getLatitude());
                intent.putExtra("HOTEL_LNG", hotel.getMap().getLongitude());
            } catch (Exception e) {
                Logr.e("JSON Parsing error");
            }
        }

        intent.putExtra("TRIP_ID", dbTripId);
        intent.putExtra("CITY_ID", cityAutoSuggestIdString);
        intent.putExtra("CITY_UNIQUE_ID", cityIdString);
        intent.putExtra("TRIP_REFERENCE", true);
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.CREATE_TRIP.name());
        intent.putExtra("ITINERARY_DATE", itineraryDateString);
        intent.putExtra("PARENT_TRIP_LIST", tripCities);
        startActivityForResult(intent, RequestCodes.CODE_ITINERARY);
    }

    /**
     * The second argument is the label placed before the dates; onRemoveButtonClicked passes the
     * city name. If either booking date fails to parse, the label alone is returned.
     */
    private String getFormattedBookingWithDate(GetBookingsResponse.UpcomingBooking upcomingBooking,
                                               String cityIdString) {

        SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        String dateToDisplay = cityIdString;
        try {
            Date checkInDate = myDateFormat.parse(upcomingBooking.getCheckIn());
            Date checkOutDate = myDateFormat.parse(upcomingBooking.getCheckOut());

            long checkInDateInMillis = checkInDate.getTime();
            long checkOutDateInMillis = checkOutDate.getTime();

            Calendar calendar = Calendar.getInstance();
            long checkInDateAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, checkInDateInMillis);
            calendar.clear();
            long checkOutDateAtMidnight = DateUtils.convertToDateAtZeroDb(calendar, checkOutDateInMillis);
            calendar.clear();

            dateToDisplay = createDialogDateText(checkInDateAtMidnight, checkOutDateAtMidnight, cityIdString);

        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
        return dateToDisplay;
    }

    /**
     * Builds a line like "City (Jan 1 - Jan 5)" for the booking dialogs
     */
    private String createDialogDateText(long checkInMillis, long checkOutMillis, String cityName) {
        // Month names come from Locale.US whatever the app locale is, and days are not padded.
        // Each line ends with a newline, so several booking lines can be joined into one dialog
        // message.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(checkInMillis);
        int checkInMonth = calendar.get(Calendar.MONTH);
        int checkInDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.setTimeInMillis(checkOutMillis);
        int checkOutMonth = calendar.get(Calendar.MONTH);
        int checkOutDay = calendar.get(Calendar.DAY_OF_MONTH);
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.US);
        return cityName + " (" + symbols.getShortMonths()[checkInMonth] + " " + checkInDay + " - "
                + symbols.getShortMonths()[checkOutMonth] + " " + checkOutDay + ")\n";
    }

    /**
     * Removal is refused in two cases: the city has hotel booking details, which opens the booking
     * dialog, or it has itinerary items, which lists up to four of their days. Only a city with
     * neither is removed from the adapter and recorded in removedCityList.
     */
    @Override
    public void onRemoveButtonClicked(String cityIdString, String cityAutoSuggestIdString, String cityNameString, int position) {
        TripCity tripCityToFetchIndexOf = new TripCity();
        tripCityToFetchIndexOf.setCityUniqueId(cityIdString);
        int index = -1;
        TripCity tripCity = null;

        // tripCities is null for a new trip, so every city there skips the booking check.
        if(tripCities!=null) {
            index = tripCities.indexOf(tripCityToFetchIndexOf);
        }
        if (index >= 0) {
            tripCity = tripCities.get(index);
        }

        String hotelBookingData = null;

        if (tripCity != null) {
            hotelBookingData = tripCity.getHotelDetails();
        }

        if (hotelBookingData != null && !hotelBookingData.isEmpty()) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                    fromJson(hotelBookingData, GetBookingsResponse.UpcomingBooking.class);
            String dateToDisplay = getFormattedBookingWithDate(upcomingBooking, cityNameString);

            String message;
            if (upcomingBooking.getBookingStatus().equalsIgnoreCase("Failed") ||
                    upcomingBooking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                message = getString(R.string.failed_booking_found_msg_new, dateToDisplay);
            } else {
                message = getString(R.string.active_booking_found_msg_new, dateToDisplay);
            }

            openHotelDialog(message, hotelBookingData);
        } else {
            // cityItineraryMap is null until the itinerary maps are built, which happens only for
            // edited trips.
            if (cityItineraryMap != null && cityItineraryMap.containsKey(cityIdString)) {
                ArrayList<ItineraryModel> arrayList = cityItineraryMap.get(cityIdString);
                // A TreeMap keyed by itinerary date collapses items of the same day and orders the
                // days, so firstKey is the earliest date.
                TreeMap<String, String> dateKey = new TreeMap<>();
                for (int j = 0; j < arrayList.size(); j++) {
                    dateKey.put(arrayList.get(j).getItineraryDate(), arrayList.get(j).getCityAddedFromUniqueId());
                }

                StringBuilder monthDayBuilder = new StringBuilder();
                int count = 0;
                for (Map.Entry<String, String> entry : dateKey.entrySet()) {
                    if (count == 4) {
                        break;
                    }
                    String monthDay = getItineraryMonthDay(entry.getKey());
                    String[] arr = monthDay.split(":");
                    String month = arr[0];
                    String day = arr[1];
                    monthDayBuilder.append(month).append(" ").append(day).append("\n");
                    count++;
                }

                String errorMsg;
                // Uses the same four-line cap as the range check. Seven days list four and report
                // 3 more.
                if (dateKey.size() > 4) {
                    int days = dateKey.size() - 4;
                    String daysText = days > 1 ? getString(R.string.days) : getString(R.string.day);
                    errorMsg = getString(R.string.your_itinerary_has_loc_from_msg, cityNameString, monthDayBuilder, String.valueOf(days), daysText);
                } else {
                    errorMsg = getString(R.string.your_itinerary_has_loc_from_short_msg, cityNameString, monthDayBuilder);
                }
                cityErrorDialog(errorMsg, cityIdString, cityAutoSuggestIdString, dateKey.firstKey());
            } else {
                isTripChangeMade = true;
                // tripCity is null when the city was not in tripCities, such as one added during
                // this session. That null is still recorded.
                removedCityList.add(tripCity);
                addMoreDestinationAdapter.removeData(position);
            }
        }
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled picker or search changes nothing. Each
     * request code maps to one step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Calendar
            case RequestCodes.CODE_CHECKIN:
                setCalendarSelections(data, requestCode);
                // When the start picker asks to continue, the end picker opens straight away at
                // the new start. This happens only if that start was accepted.
                if (data.getBooleanExtra("OPEN_CHECKOUT", false)) {
                    if (isDateInRange) {
                        openCalendarPicker(RequestCodes.CODE_CHECKOUT, true);
                    }
                }
                break;

            case RequestCodes.CODE_CHECKOUT:
                setCalendarSelections(data, requestCode);
                break;

            case RequestCodes.CODE_DESTINATION_SEARCH:
                // The picked city arrives as a Serializable TRIP_CITY extra.
                TripCity tripCity = (TripCity) data.getSerializableExtra("TRIP_CITY");
                addDestination(tripCity);
                break;

            case RequestCodes.CODE_ITINERARY: // back from the itinerary screen
                // The itinerary may have changed on that screen, so the maps are rebuilt before
                // the next range or removal check.
                fetchItineraryAndCreateDateCityMaps();
                break;

            default:
                break;
        }
    }

    /**
     * Unsaved changes ask for confirmation first. A post-booking start returns its result to the
     * caller. Otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (isTripChangeMade) {
            showExitDialog();
        } else if (isFromPostBooking) {
            postBookingNavigation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Yes leaves without saving, either through the post-booking result or through the superclass
     * back handler, which skips the change check in onBackPressed. No has no action attached.
     */
    private void showExitDialog() {
        CentralizedMaterialDialog.getMaterialDialog(CreateTrips.this)
                .content(R.string.create_trip_exit_dialog_text)
                .positiveText(R.string.yes_txt)
                .negativeText(R.string.no_txt)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> {
                    if (isFromPostBooking) {
                        postBookingNavigation();
                    } else {
                        CreateTrips.super.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Tells the booking flow that this screen was opened after a booking, then closes with
     * RESULT_OK.
     */
    private void postBookingNavigation() {
        Intent backIntent = new Intent();
        backIntent.putExtra("FROM_POST_BOOKING", true);
        setResult(RESULT_OK, backIntent);
        finish();
    }

    /**
     * Builds the analytics bundle from the first city's booking when the trip has cities. It then
     * adds the trip name under the city_name property, the city count, the inclusive trip length
     * and the first city's status. Any exception, such as an unparsable range value, is printed
     * and the event is skipped.
     */
    private void initFirebaseAnalytics(String eventName) {
        try {
            Bundle bundle;
            if (tripCities == null) {
                bundle = new Bundle();
            } else {
                bundle = createHotelBookingBundle((tripCities.get(0).getHotelDetails()));
            }
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city_name.toString(), tripName.getText().toString());
            if (tripCities != null) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_city_count.toString(), String.valueOf(tripCities.size()));
            }
            //get trip duration
            Date startDate = new Date();
            startDate.setTime(Long.parseLong(startDateValue));
            Date endDate = new Date();
            endDate.setTime(Long.parseLong(endDateValue));
            long diff = endDate.getTime() - startDate.getTime();

            // Whole days between the bounds, plus one. A range whose bounds are 4 days apart
            // reports 5.
            String tripDuration = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_duration.toString(), tripDuration);
            if (tripCities != null) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_type.toString(), tripCities.get(0).getCityCurrentStatus());
            }
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null booking gives an empty bundle. Otherwise fields are added one by one; an exception
     * stops the filling but still returns what was added so far.
     */
    private Bundle createHotelBookingBundle(String hotelBookingData) {
        if (hotelBookingData == null) {
            return new Bundle();
        } else {
            Bundle bundle = new Bundle();
            try {
                GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                        fromJson(hotelBookingData, GetBookingsResponse.UpcomingBooking.class);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), upcomingBooking.getHotel().getName());
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.booking_status.toString(), upcomingBooking.getBookingStatus());
                //get number of nights booked
                Date checkInDate = null, checkOutDate = null;
                try {
                    checkInDate = sdf.parse(upcomingBooking.getCheckIn());
                    checkOutDate = sdf.parse(upcomingBooking.getCheckOut());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long diff = checkOutDate.getTime() - checkInDate.getTime();
                // Whole nights: the millisecond difference divided by 86,400,000, with any
                // remainder dropped. Check-in and check-out three days apart give 3.
                int numberOfNights = (int) (diff / (24 * 60 * 60 * 1000));
                bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_duration.toString(), numberOfNights);

                String people = "Adults = " + upcomingBooking.getGuest().getNumberOfAdults()
                        + ", Kids = " + upcomingBooking.getGuest().getNumberOfKids();
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_occupancy_info.toString(), people);
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.guest_country.toString(), upcomingBooking.getGuest().getCountryOfResidence());
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_room_type.toString(), upcomingBooking.getRoomPackage().getName());

                if (upcomingBooking.getRoomPackage().getCancellable()) {
                    bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "Free Cancellation");
                } else {
                    bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), "No Free Cancellation");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bundle;
        }
    }

    /**
     * Groups the trip cities by trip id into the parent trip list
     */
    private void createTripList(List<TripCity> resultList) {
        // Groups adjacent cities with the same trip id into one inner list, sorting each group as
        // cities join it. The input must be non-empty. Ids A, A, B give [[A, A], [B]]; a further A
        // after the B would start a third group.
        String tripIdToCompare = resultList.get(0).getTripId();
        parentTripList = new ArrayList<>();
        ArrayList<TripCity> tempList = new ArrayList<>();
        tempList.add(resultList.get(0));
        parentTripList.add(0, tempList);
        int tp = 0;
        for (int p = 1; p < resultList.size(); p++) {
            if (tripIdToCompare.equals(resultList.get(p).getTripId())) {
                ArrayList<TripCity> listToAdd = parentTripList.get(tp);
                listToAdd.add(resultList.get(p));
                parentTripList.set(tp, listToAdd);
                Collections.sort(parentTripList.get(tp));
            } else {
                tp++;
                tripIdToCompare = resultList.get(p).getTripId();
                ArrayList<TripCity> listToAdd = new ArrayList<>();
                listToAdd.add(resultList.get(p));
                parentTripList.add(tp, listToAdd);
            }
        }

        int indexOfTripBeyondBookingDate = -1;

        // editedIndex becomes the position of the group whose first city has the same trip id as
        // the first destination on screen.
        for (int i = 0; i < parentTripList.size(); i++) {
            if (addedDestinationList.size() > 0) {
                String activeTripId = addedDestinationList.get(0).getTripId();
                String tipToCompare = parentTripList.get(i).get(0).getTripId();

                if (activeTripId.equals(tipToCompare)) {
                    editedIndex = i;
                }
            }

            int lastIndex = parentTripList.get(i).size() - 1;
            String lastCityAutoSuggestId = parentTripList.get(i).get(lastIndex).getCityAutoSuggestId();
            String startDate = parentTripList.get(i).get(0).getTripStartDate();
            String endDate = parentTripList.get(i).get(0).getTripEndDate();

            Date tripStartDate = DateUtils.formatStringToDate("yyyy-MM-dd", startDate);
            Date tripEndDate = DateUtils.formatStringToDate("yyyy-MM-dd", endDate);

            Calendar calendar = Calendar.getInstance();
            long tripStartDateInMillis = DateUtils.convertToDateAtZeroDb(calendar, tripStartDate.getTime());
            calendar.clear();
            long tripEndDateInMillis = DateUtils.convertToDateAtZeroDb(calendar, tripEndDate.getTime());
            calendar.clear();

            Date currentDate = new Date(Constants.getSystemTimeMillis());
            long currentDateInMillis = DateUtils.convertToDateAtZeroDb(calendar, currentDate.getTime());

            //get a date compatible with destination time zone
            long[] cityTimeMillis = {Constants.getSystemTimeMillis()};
            cityTimeMillis[0] -= TimeZone.getDefault().getRawOffset();

            long[] timezoneOffsetMillis = {0L};

            TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
            timeZoneRepository.getTimeZone(lastCityAutoSuggestId, (cityTimeMillis1, timezoneOffsetMillis1) -> {
                cityTimeMillis[0] = cityTimeMillis1[0];
                timezoneOffsetMillis[0] = timezoneOffsetMillis1[0];
            });

            long cityDateInMillis = DateUtils.convertToDateAtZeroDb(calendar,
                    TimeZone.getDefault().getRawOffset() < timezoneOffsetMillis[0] ? cityTimeMillis[0] : currentDateInMillis);

            if ((currentDateInMillis < tripStartDateInMillis || cityDateInMillis > tripEndDateInMillis)
                    && cityDateInMillis > tripEndDateInMillis && indexOfTripBeyondBookingDate < 0) {
                indexOfTripBeyondBookingDate = i;
            }
        }
    }

    /**
     * Removes only the current user's pending actions from the stored change log. Other users'
     * entries stay, and nothing is written if this user had no entry.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject tripObj = fetchTripChangesJson();
        if (userPreference == null) {
            userPreference = new UserPreference(this);
        }
        String userEmailId = userPreference.getUser().getEmail();
        if(tripObj.has(userEmailId)) {
            tripObj.remove(userEmailId);
            userPreference.setTripChangesList(String.valueOf(tripObj));
        }
    }

    /**
     * This method is used to call trip sync service to sync trips from server
     */
    private void callTripSyncService(JSONArray myPririlinTripArray) {
        // Sends the user's whole pending action array, not just the newest action. The answer
        // arrives through onResponseReceived or onTripResponseError on this activity. Progress
        // stays visible until one of the response paths hides it.
        TripSyncService tripSyncService = new TripSyncService(CreateTrips.this, CreateTrips.this);
        tripSyncService.callTripSyncApi(myPririlinTripArray);
        showProgressDialog("");
    }

    /**
     * This method update the trip sync changes record after sync
     */
    private void callUpdateTripSyncChange() {
        // Runs at most once until performSucessScenario clears the flag, so the trip's cities are
        // not marked as synced twice along one path. It is called from the worker thread.
        if (!updateTripSyncChangeAlreadyCalled) {
            updateTripSyncChangeAlreadyCalled = true;
            CheckTripsData checkTripsData = new CheckTripsData(this);
            checkTripsData.updateTripCitiesAfterSync(tripSlug, "");
        }
    }



    /**
     * Appends one action to the user's entry in the change log, which is keyed by the user's
     * email, then sends the whole array. The action takes the slug, name and dates from the first
     * city, plus a city_suggestion_id and slug pair for each city in order. A two-city trip
     * therefore sends two trip_cities objects.
     */
    private void addCreateUpdateActionToJson(String actionType) {
        String userEmailId = userPreference.getUser().getEmail();
        JSONObject tripObj = fetchTripChangesJson();
        try {
            JSONArray actionArray;
            if(tripObj.has(userEmailId)) {
                actionArray = tripObj.getJSONArray(userEmailId);
            } else {
                actionArray = new JSONArray();
            }

            JSONObject obj = new JSONObject();
            obj.put("type", actionType);
            obj.put("trip_slug", addedDestinationList.get(0).getTripId());
            obj.put("name",addedDestinationList.get(0).getTripName());
            obj.put("start_date", addedDestinationList.get(0).getTripStartDate());
            obj.put("end_date", addedDestinationList.get(0).getTripEndDate());

            JSONArray cities = new JSONArray();
            for (TripCity tripCity : addedDestinationList) {
                JSONObject cityObj = new JSONObject();
                cityObj.put("city_suggestion_id", tripCity.getCityAutoSuggestId());
                cityObj.put("slug", tripCity.getCityUniqueId());
                cities.put(cityObj);
            }
            obj.put("trip_cities", cities);
            obj.put("changed_at", addedDestinationList.get(0).getChangedAt());
            actionArray.put(obj);
            if(tripObj.has(userEmailId)) {
                tripObj.remove(userEmailId);
            }
            tripObj.put(userEmailId, actionArray);
            // The log is stored before the network call, so a failed sync leaves the action in the
            // stored log.
            userPreference.setTripChangesList(tripObj.toString());
            action = actionType;
            if (isFromPostBooking && actionType.equalsIgnoreCase("UpdateTrip")) {
                // A post-booking update goes through the profile call; every other create or
                // update uses the plain sync call.
                callTripSyncServiceWithProfile(actionArray);
            } else {
                callTripSyncService(actionArray);
            }
        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json in create/update trip");
        }
    }

    /**
     * Appends a DeleteTrip action for dbTripId, stamped with the current UTC time, then stores the
     * log and syncs. Unlike create and update, this action carries no city list.
     */
    private void addDeleteActionToJson() {
        String userEmailId = userPreference.getUser().getEmail();
        JSONObject tripObj = fetchTripChangesJson();
        try {
            JSONArray actionArray;
            if(tripObj.has(userEmailId)) {
                actionArray = tripObj.getJSONArray(userEmailId);
            } else {
                actionArray = new JSONArray();
            }

            JSONObject queryObj = new JSONObject();
            queryObj.put("type", "DeleteTrip");
            queryObj.put("trip_slug", dbTripId);
            long currentMillis = System.currentTimeMillis();
            String changedAt = DateUtils.convertMillisToUTCDateString(currentMillis, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            queryObj.put("changed_at", changedAt);
            actionArray.put(queryObj);

            if(tripObj.has(userEmailId)) {
                tripObj.remove(userEmailId);
            }
            tripObj.put(userEmailId, actionArray);

            userPreference.setTripChangesList(tripObj.toString());
            action = "DeleteTrip";
            callTripSyncService(actionArray);
        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json in create/update trip");
        }
    }

    /**
     * Loads every stored trip city. When the callback delivers cities, it rebuilds parentTripList
     * through createTripList and sets the flag this method returns. The one-element array lets the
     * anonymous callback write a result that the method can then read.
     */
    private boolean checkAndCreateTripList() {
        //create trip list for the current user
        final boolean[] isTripsPresent = {false};
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        }
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> cities) {
                isTripsPresent[0] = true;

                tripCityList = new ArrayList<>();
                tripCityList = cities;
                createTripList(tripCityList);
            }

            @Override
            public void onDataNotAvailable() {
                isTripsPresent[0] = false;
            }
        });
        return isTripsPresent[0];
    }

    /**
     * Reports whether any trip is stored, using the same one-element array pattern as
     * checkAndCreateTripList.
     */
    private boolean isCitiesAvailable() {

        final boolean[] isTripsPresent = {false};
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        }
        tripCitiesLocalDataSource.checkIfTripAvailable(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> cities) {
                isTripsPresent[0] = true;
            }

            @Override
            public void onDataNotAvailable() {
                isTripsPresent[0] = false;
            }
        });
        return isTripsPresent[0];
    }


    /**
     * An absent, empty or unparsable stored string yields a new empty object, so callers always
     * get a JSONObject. A corrupt log is thus dropped and overwritten by the next stored action.
     */
    private JSONObject fetchTripChangesJson() {
        String jsonString = userPreference.getTripChangesList();
        JSONObject tripObj;
        try {
            if (jsonString != null && !jsonString.isEmpty()) {
                tripObj = new JSONObject(jsonString);
            } else {
                tripObj = new JSONObject();
            }
        } catch (JSONException e) {
            tripObj = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }

        return tripObj;
    }

    /**
     * Looks for a sync error on a DeleteTrip action for this trip's slug; without one, the
     * response counts as a success. With one, the payload's booking and place lists pick the
     * follow-up: places but no bookings show the itinerary dialog, any bookings reload the trip
     * and show the booking dialog, and neither leaves only a notice. An unsuccessful HTTP response
     * counts as an API error.
     */
    @Override
    public void onResponseReceived(Response<TripSyncResponse> response) {
        if (response.isSuccessful()) {
            tripSyncApiError = false;
            if(userPreference == null) {
                userPreference = new UserPreference(this);
            }
            LoginResponse.MyPririLin myPririLin = response.body().getMy_pririlin();
            boolean isDeletedVisible = false;
            boolean isCancelledVisible = false;
            boolean isExpandedVisible = false;
            boolean isTripNotFound = false;

            // Refer trip sync error
            if (myPririLin.getTrip_sync_errors() != null) {
                // Only the first matching error is used, because the loop stops there.
                for (int d = 0; d < myPririLin.getTrip_sync_errors().size(); d++) {
                    if (myPririLin.getTrip_sync_errors().get(d).getTrip_change().getType().equals("DeleteTrip")
                            && myPririLin.getTrip_sync_errors().get(d).getTrip_change().getTrip_slug().equals(tripSlug)) {
                        isTripNotFound = true;
                        // Both lists non-empty sets both flags. Places alone set the expanded
                        // flag, bookings alone set the deleted flag, and both empty set none.
                        if (myPririLin.getHotel_bookings().size() != 0 && myPririLin.getPois().size() != 0) {
                            isDeletedVisible = true;
                            isCancelledVisible = true;
                        } else if (myPririLin.getHotel_bookings().size() == 0 && myPririLin.getPois().size() != 0) {
                            isExpandedVisible = true;
                        } else if (myPririLin.getHotel_bookings().size() != 0 && myPririLin.getPois().size() == 0) {
                            isDeletedVisible = true;
                        }
                        break;
                    }
                }
            }

            if (isTripNotFound) {
                if (isExpandedVisible) {
                    // On the worker thread it stores the payload, records the sync time, clears
                    // the change log and marks the trip's cities synced. Then, on the UI thread,
                    // it reloads the trip's itinerary, rebuilds the maps and shows the itinerary
                    // dialog for the first city that has items, or the first city if none does.
                    executorService.submit(() -> {
                        if (myPririLin != null) {
                            CheckTripsData checkData = new CheckTripsData(CreateTrips.this);
                            checkData.setExistingTripsData(response.body().getMy_pririlin());
                        }
                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                                "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                        setCurrentUserTripChangesToEmpty();
                        CheckTripsData checkTripsData = new CheckTripsData(CreateTrips.this);
                        checkTripsData.updateTripCitiesAfterSync(tripSlug, "");

                        runOnUiThread(() -> {
                            int[] index = {0};
                            if (itineraryLocalDataSource == null) {
                                itineraryLocalDataSource = new ItineraryLocalDataSource(CreateTrips.this);
                            }
                            itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
                                @Override
                                public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryModelArrayList) {
                                    itineraryList = new ArrayList<>();
                                    itineraryList.addAll(itineraryModelArrayList);
                                    createDateCityMaps();
                                    outer:
                                    for (int j = 0; j < tripCities.size(); j++) {
                                        for (int k = 0; k < itineraryModelArrayList.size(); k++) {
                                            if (tripCities.get(j).getCityUniqueId().equals(itineraryModelArrayList.get(k).getCityAddedFromUniqueId())) {
                                                index[0] = j;
                                                break outer;
                                            }
                                        }
                                    }
                                    doNotDeleteItinerary(tripCities.get(index[0]).getCityUniqueId(), tripCities.get(index[0]).getCityName(), tripCities.get(index[0]).getCityAutoSuggestId());
                                }

                                @Override
                                public void onDataNotAvailable() {
                                }
                            }, tripSlug);
                        });
                    });
                } else if (isDeletedVisible || isCancelledVisible) {
                    // Does the same bookkeeping, then reloads the trip's cities into tripCities
                    // and the adapter. With no booked city, the progress dialog is hidden and
                    // nothing more is shown. Otherwise the first booked city's booking opens in a
                    // dialog with the multi-hotel or failed wording.
                    executorService.submit(() -> {
                        if (myPririLin != null) {
                            CheckTripsData checkData = new CheckTripsData(CreateTrips.this);
                            checkData.setExistingTripsData(response.body().getMy_pririlin());
                        }
                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                                "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                        setCurrentUserTripChangesToEmpty();
                        CheckTripsData checkTripsData = new CheckTripsData(CreateTrips.this);
                        checkTripsData.updateTripCitiesAfterSync(tripSlug, "");

                        runOnUiThread(() -> {
                            TripCitiesDataSource tripCitiesDataSource = new TripCitiesLocalDataSource(context);
                            tripCitiesDataSource.getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
                                @Override
                                public void onCitiesLoaded(List<TripCity> cities) {
                                    tripCities = (ArrayList<TripCity>) cities;
                                    addedDestinationList = new ArrayList<>();
                                    for (int c = 0; c < tripCities.size(); c++) {
                                        addedDestinationList.add(tripCities.get(c));
                                    }
                                    addMoreDestinationAdapter.updateData(addedDestinationList);
                                    int hotelBookingIndex = -1;
                                    for (int i = 0; i < tripCities.size(); i++) {
                                        if (tripCities.get(i).getHotelDetails() != null && !tripCities.get(i).getHotelDetails().isEmpty()) {
                                            if (hotelBookingIndex < 0) {
                                                hotelBookingIndex = i;
                                            }
                                        }
                                    }
                                    if (hotelBookingIndex < 0) {
                                        hideProgressDialog();
                                        return;
                                    }
                                    GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                                            fromJson(tripCities.get(hotelBookingIndex).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                                    String message = getString(R.string.cancel_trip_multi_hotel);
                                    if (upcomingBooking.getBookingStatus().equals("Failed") ||
                                            upcomingBooking.getBookingStatus().equals("Cancelled")) {
                                        message = getString(R.string.failed_hotel_booking_msg, tripCities.get(hotelBookingIndex).getCityName());
                                    }
                                    openHotelDialogTripSync(message, tripCities.get(hotelBookingIndex).getHotelDetails());
                                }

                                @Override
                                public void onDataNotAvailable() {

                                }
                            }, tripSlug);
                        });
                    });
                } else {
                    // With neither bookings nor places, a DeleteTrip action shows the deleted-trip
                    // notice. Any other action shows the unknown-scenario dialog, whose OK
                    // finishes through performSucessScenario.
                    if (action.equalsIgnoreCase("DeleteTrip")) {
                        showDeletedTripDialog(true);
                    } else {
                        unknownscenarioTripDialog(myPririLin, response.body().getMy_pririlin(), false);
                    }
                }
            } else {
                // No error matched this trip, so the response is treated as a plain success.
                performSucessScenario(myPririLin, response.body().getMy_pririlin(), false);
            }
        } else {
            // The HTTP call failed, so the screen leaves with the API error flag set.
            tripSyncApiError = true;
            performBackNavigation();
        }
    }

    /**
     * Profile variant of onResponseReceived, used for post-booking updates. The raw body is parsed
     * with Gson into a LoginResponse, and its info payload is used. A missing payload counts as an
     * API error; otherwise the same checks and branches follow, with that payload used at every
     * step.
     */
    @Override
    public void onTripSyncGetProfileResponseReceived(Response<ResponseBody> response) {
        if(response.isSuccessful()) {
            LoginResponse.MyPririLin myPririLin = null;
            try {
                // If reading the body fails, myPririLin stays null.
                String responseStr = response.body().string();
                // Gson returns null for an empty body string, which also leaves the payload null
                // and takes the error path.
                LoginResponse profileResponse = new Gson().fromJson(responseStr, LoginResponse.class);
                if (profileResponse != null && profileResponse.getInfo() != null) {
                    myPririLin = profileResponse.getInfo().getMyPririLin();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (myPririLin == null) {
                tripSyncApiError = true;
                performBackNavigation();
                return;
            }
            tripSyncApiError = false;
            if(userPreference == null) {
                userPreference = new UserPreference(this);
            }
            LoginResponse.MyPririLin myPririLin_final = myPririLin;
            boolean isDeletedVisible = false;
            boolean isCancelledVisible = false;
            boolean isExpandedVisible = false;
            boolean isTripNotFound = false;

            // Refer trip sync error
            if(myPririLin_final.getTrip_sync_errors() != null) {
                for (int d = 0; d < myPririLin_final.getTrip_sync_errors().size(); d++) {
                    if (myPririLin.getTrip_sync_errors().get(d).getTrip_change().getType().equals("DeleteTrip")
                            && myPririLin.getTrip_sync_errors().get(d).getTrip_change().getTrip_slug().equals(tripSlug)) {
                        isTripNotFound = true;
                        if (myPririLin_final.getHotel_bookings().size() != 0 && myPririLin_final.getPois().size() != 0) {
                            isDeletedVisible = true;
                            isCancelledVisible = true;
                        } else if (myPririLin_final.getHotel_bookings().size() == 0 && myPririLin_final.getPois().size() != 0) {
                            isExpandedVisible = true;
                        } else if (myPririLin_final.getHotel_bookings().size() != 0 && myPririLin_final.getPois().size() == 0) {
                            isDeletedVisible = true;
                        }
                        break;
                    }
                }
            }

            if (isTripNotFound) {
                if (isExpandedVisible) {
                    // Same sequence as the itinerary branch of onResponseReceived, storing the
                    // parsed profile payload.
                    executorService.submit(() -> {
                        if (myPririLin_final != null) {
                            CheckTripsData checkData = new CheckTripsData(CreateTrips.this);
                            checkData.setExistingTripsData(myPririLin_final);
                        }
                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                                "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                        setCurrentUserTripChangesToEmpty();
                        CheckTripsData checkTripsData = new CheckTripsData(CreateTrips.this);
                        checkTripsData.updateTripCitiesAfterSync(tripSlug, "");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                int[] index = {0};
                                if (itineraryLocalDataSource == null) {
                                    itineraryLocalDataSource = new ItineraryLocalDataSource(CreateTrips.this);
                                }
                                itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
                                    @Override
                                    public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryModelArrayList) {
                                        itineraryList = new ArrayList<>();
                                        itineraryList.addAll(itineraryModelArrayList);
                                        createDateCityMaps();
                                        outer:
                                        for (int j = 0; j < tripCities.size(); j++) {
                                            for (int k = 0; k < itineraryModelArrayList.size(); k++) {
                                                if (tripCities.get(j).getCityUniqueId().equals(itineraryModelArrayList.get(k).getCityAddedFromUniqueId())) {
                                                    index[0] = j;
                                                    break outer;
                                                }
                                            }
                                        }
                                        doNotDeleteItinerary(tripCities.get(index[0]).getCityUniqueId(), tripCities.get(index[0]).getCityName(), tripCities.get(index[0]).getCityAutoSuggestId());
                                    }

                                    @Override
                                    public void onDataNotAvailable() {
                                    }
                                }, tripSlug);
                            }
                        });
                    });
                } else if (isDeletedVisible || isCancelledVisible) {
                    // Mirrors the booking branch of onResponseReceived: it reloads the trip's
                    // cities and shows the first booked city's booking.
                    executorService.submit(() -> {
                        if (myPririLin_final != null) {
                            CheckTripsData checkData = new CheckTripsData(CreateTrips.this);
                            checkData.setExistingTripsData(myPririLin_final);
                        }
                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                                "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                        setCurrentUserTripChangesToEmpty();
                        CheckTripsData checkTripsData = new CheckTripsData(CreateTrips.this);
                        checkTripsData.updateTripCitiesAfterSync(tripSlug, "");

                        runOnUiThread(() -> {
                            TripCitiesDataSource tripCitiesDataSource = new TripCitiesLocalDataSource(context);
                            tripCitiesDataSource.getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
                                @Override
                                public void onCitiesLoaded(List<TripCity> cities) {
                                    tripCities = (ArrayList<TripCity>) cities;
                                    addedDestinationList = new ArrayList<>();
                                    for (int c = 0; c < tripCities.size(); c++) {
                                        addedDestinationList.add(tripCities.get(c));
                                    }
                                    addMoreDestinationAdapter.updateData(addedDestinationList);
                                    int hotelBookingIndex = -1;
                                    for (int i = 0; i < tripCities.size(); i++) {
                                        if (tripCities.get(i).getHotelDetails() != null && !tripCities.get(i).getHotelDetails().isEmpty()) {
                                            if (hotelBookingIndex < 0) {
                                                hotelBookingIndex = i;
                                            }
                                        }
                                    }
                                    GetBookingsResponse.UpcomingBooking upcomingBooking = (new Gson()).
                                            fromJson(tripCities.get(hotelBookingIndex).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                                    String message = getString(R.string.cancel_trip_multi_hotel);
                                    if (upcomingBooking.getBookingStatus().equals("Failed") ||
                                            upcomingBooking.getBookingStatus().equals("Cancelled")) {
                                        message = getString(R.string.failed_hotel_booking_msg, tripCities.get(hotelBookingIndex).getCityName());
                                    }

                                    openHotelDialogTripSync(message, tripCities.get(hotelBookingIndex).getHotelDetails());
                                }

                                @Override
                                public void onDataNotAvailable() {

                                }
                            }, tripSlug);
                        });
                    });
                } else {
                    if (action.equalsIgnoreCase("DeleteTrip")) {
                        showDeletedTripDialog(true);
                    } else {
                        unknownscenarioTripDialog(myPririLin, myPririLin, false);
                    }
                }
            } else {
                // No error matched this trip, so the parsed payload goes through the success path.
                performSucessScenario(myPririLin, myPririLin, false);
            }
        }else{
            tripSyncApiError = true;
            performBackNavigation();
        }
    }

    /**
     * After a delete, the screen finishes with RESULT_OK and flags the trip as updated. Every
     * other action leaves through openTripHomeScreen, which also decides what to do after an API
     * error.
     */
    private void performBackNavigation() {
        if (action.equals("DeleteTrip")) {
            moveToTripListActivity();
            hideProgressDialog();
        } else {
            openTripHomeScreen();
        }
    }

    /**
     * Transport-level failure. The API error flag makes openTripHomeScreen open the navigation
     * screen even when the screen was started from the all-trips list.
     */
    @Override
    public void onTripResponseError() {
        tripSyncApiError = true;
        performBackNavigation();
    }

    /**
     * Starts a drag only for destination rows, using the helper attached in callRecylerView.
     */
    @Override
    public void onStartDrag(AddMoreDestinationAdapter.MyViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onStartDrag(PlaceItineraryAdapter.AttractionViewHolder viewHolder) {
        // only destination items can be dragged on this screen
    }

    /**
     * A reorder changes the saved order, so it counts as an unsaved change.
     */
    @Override
    public void onItemMoved() {
        isTripChangeMade = true;
    }

    /**
     * finish only schedules the close, so the trip-updated flag is still written to the
     * preferences after it.
     */
    private void moveToTripListActivity() {
        setResult(RESULT_OK);
        finish();
        userPreference.setTripUpdated(true);

    }

    /**
     * On the worker thread it checks whether any trip remains and, if none does, records the
     * no-trip screen marker in AppContext. It then hides progress and finishes on the UI thread.
     */
    private void performBackNavigationFromCitiesDB() {
        executorService.submit(() -> {
            if (!isCitiesAvailable()) {
                AppContext appContext = new AppContext(CreateTrips.this);
                appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.FROM_MAPCLUSTER_PLACES_ITINERARY_NOTRIPDATA.name());
            }
            runOnUiThread(() -> {
                hideProgressDialog();
                moveToTripListActivity();
            });
        });
    }

    /**
     * Back and outside touches cannot dismiss it. OK continues through performSucessScenario with
     * the given payloads; Help has an empty handler.
     */
    private void unknownscenarioTripDialog(LoginResponse.MyPririLin myPririLin,
                                           LoginResponse.MyPririLin originalReponse,
                                           boolean isTripNotFound) {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .cancelable(false)
                .content(context.getString(R.string.unknow_scenario_trip))
                .positiveText(R.string.string_ok)
                .negativeText(R.string.help)
                .negativeColorRes(R.color.colorWhite)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> {
                    // do nothing
                })
                .onPositive((dialog, which) -> performSucessScenario(myPririLin, originalReponse, isTripNotFound))
                .show();
    }


    /**
     * Shows the no_longer_trip_exit notice unless this screen itself sent DeleteTrip and the
     * server confirmed it. isApiError false with a DeleteTrip action goes straight to the trip
     * list. Both response handlers pass true, so the notice always shows on their path.
     */
    private void showDeletedTripDialog(boolean isApiError) {
        if (isApiError || !action.equalsIgnoreCase("DeleteTrip")) {
            CentralizedMaterialDialog.getMaterialDialog(context)
                    .cancelable(false)
                    .content(context.getString(R.string.no_longer_trip_exit))
                    .positiveText(R.string.string_ok)
                    .positiveColorRes(R.color.colorWhite)
                    .buttonRippleColorRes(R.color.colorBlack)
                    .onPositive((dialog, which) -> performBackNavigationFromCitiesDB())
                    .show();
        } else {
            performBackNavigationFromCitiesDB();
        }
    }

    /**
     * Yes removes the trip locally first, cities and then itinerary. It then logs and syncs a
     * DeleteTrip action and queues removal of the trip's attachment folder.
     */
    private void deleteTripDialog(String message) {
        CentralizedMaterialDialog.getMaterialDialog(CreateTrips.this)
                .content(message)
                .positiveText(R.string.yes_txt)
                .negativeText(R.string.no_txt)
                .canceledOnTouchOutside(false)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> hideProgressDialog())
                .onPositive((dialog, which) -> {
                        showProgressDialog("");
                        deleteTripData(dbTripId);
                        deleteTripItineraryFromDB(dbTripId);
                        addDeleteActionToJson();
                        deleteAttachmentFolderForTrip();
                })
                .show();
    }

    /**
     * Queues the folder removal with a list holding only dbTripId.
     */
    private void deleteAttachmentFolderForTrip() {
        ArrayList<String> tripIdArrayList = new ArrayList<>();
        tripIdArrayList.add(dbTripId);
        FolderDeleteWorkManager.enqueueWork(context, tripIdArrayList);
    }

    /**
     * Deletes every stored city of the given trip id. It serves both a full delete and the step
     * before re-saving an edited trip.
     */
    private void deleteTripData(String tripSlug) {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(CreateTrips.this);
        }
        tripCitiesLocalDataSource.deleteTrip(tripSlug);
    }

    /**
     * Deletes the trip's itinerary places; both callback outcomes are ignored.
     */
    private void deleteTripItineraryFromDB(String tripSlug) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = new ItineraryLocalDataSource(this);
        }
        itineraryLocalDataSource.deleteTripPoI(new ItineraryDataSource.DeleteItineraryCallback() {
            @Override
            public void onItineraryDeleted() {
            }

            @Override
            public void onError() {
            }
        }, tripSlug);
    }

    /**
     * Lists up to four itinerary days of the city, earliest first, and opens cityErrorDialog at
     * the earliest one; six days list four and report 2 more. cityItineraryMap must hold the city.
     */
    private void doNotDeleteItinerary(String cityIdString, String cityNameString, String cityAutoSuggestIdString) {

        ArrayList<ItineraryModel> arrayList = cityItineraryMap.get(cityIdString);
        TreeMap<String, String> dateKey = new TreeMap<>();
        for (int j = 0; j < arrayList.size(); j++) {
            dateKey.put(arrayList.get(j).getItineraryDate(), arrayList.get(j).getCityAddedFromUniqueId());
        }
        StringBuilder monthDayBuilder = new StringBuilder();
        int count = 0;
        for (Map.Entry<String, String> entry : dateKey.entrySet()) {
            if (count == 4) {
                break;
            }
            String monthDay = getItineraryMonthDay(entry.getKey());
            String[] arr = monthDay.split(":");
            String month = arr[0];
            String day = arr[1];
            monthDayBuilder.append(month).append(" ").append(day).append("\n");
            count++;
        }
        String errorMsg;

        if (dateKey.size() > 4) {
            int days = dateKey.size() - 4;
            String daysText = days > 1 ? getString(R.string.days) : getString(R.string.day);
            errorMsg = getString(R.string.your_itinerary_has_loc_msg, monthDayBuilder, days, daysText);
        } else {
            errorMsg = getString(R.string.your_itinerary_has_loc_singledialog_msg, monthDayBuilder);
        }
        cityErrorDialog(errorMsg, cityIdString, cityAutoSuggestIdString, dateKey.firstKey());
    }


    /**
     * Leaves the screen. A plain edit marks the trip synced on the worker thread and goes back
     * through the superclass, skipping the change check. Every other case loads all trips on the
     * worker thread and, unless the screen was opened from the all-trips list with a working sync,
     * stores the grouped trips in AppContext and opens the navigation screen for this trip. The
     * activity then finishes with RESULT_OK.
     */
    private void openTripHomeScreen() {
        showProgressDialog("");
        if (isFromEditTrip && !isFromPostBooking) {
            executorService.submit(() -> {
                // Update trip sync table to indicate that this trip's sync is updated
                callUpdateTripSyncChange();
                runOnUiThread(() -> {
                    hideProgressDialog();
                    // super here is the activity superclass's handler, reached from inside the
                    // lambdas, so the exit dialog of onBackPressed is not shown.
                    super.onBackPressed();
                });
            });
        } else {
            executorService.submit(() -> {
                // A single stored city across all trips sets the FROM_EDIT_TRIP_ONE_DATA screen
                // marker.
                if (checkAndCreateTripList() && tripCityList.size()==1) {
                    AppContext appContext = new AppContext(CreateTrips.this);
                    appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.FROM_EDIT_TRIP_ONE_DATA.name());
                }
                runOnUiThread(() -> {
                    hideProgressDialog();
                    // Opened from the all-trips list with a successful sync, the activity just
                    // finishes and the caller keeps its list. Otherwise the navigation screen is
                    // started.
                    if (!isFromAllTrips || tripSyncApiError) {
                        String PC = "PostBookingScreen";
                        Log.e(PC, "CFromPostBooking=" + parentTripList);
                        Gson gson = new Gson();
                        String tripList = gson.toJson(parentTripList);
                        String Citylist = gson.toJson(tripCityList);

                        AppContext appContext = new AppContext(context);
                        // The grouped trips and the flat city list go through AppContext as Gson
                        // JSON rather than as intent extras.
                        appContext.setParentListing(tripList);
                        appContext.setTripCityListing(Citylist);
                        Intent intent = new Intent(context, NavigationActivity.class);
                        intent.putExtra("IS_NOT_FROM_TRIP_HOME", true);
                        intent.putExtra("INDEX_OF_ACTIVE_ITEM", tripIndex);
                        if (addedDestinationList != null && addedDestinationList.size() > 0) {
                            intent.putExtra("TRIP_ID", addedDestinationList.get(0).getTripId());
                        }
                        intent.putExtra("FROM_POST_BOOKING", isFromPostBooking);
                        intent.putExtra("EDITED_INDEX", editedIndex);
                        startActivity(intent);
                    }

                    setResult(RESULT_OK);
                    finish();
                });
            });

        }
    }

    /**
     * On the worker thread it stores the payload, records the sync time, clears the user's change
     * log and marks the trip synced, resetting the guard first so that call always runs. If the
     * server lists this trip's slug among deleted trips, the UI thread shows the deleted-trip
     * notice. Otherwise it hides progress and navigates back.
     */
    private void performSucessScenario(LoginResponse.MyPririLin myPririLin,
                                       LoginResponse.MyPririLin originalReponse, boolean isTripNotFound) {
        // A one-element array, because the lambda can capture only effectively final locals yet
        // must update this flag.
        boolean[] isTripNotFoundHolder = new boolean[1];
        isTripNotFoundHolder[0] = isTripNotFound;
        executorService.submit(() -> {
            if (myPririLin != null) {
                CheckTripsData checkData = new CheckTripsData(CreateTrips.this);
                checkData.setExistingTripsData(originalReponse);
            }
            userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            setCurrentUserTripChangesToEmpty();
            updateTripSyncChangeAlreadyCalled = false;
            callUpdateTripSyncChange();

            if (myPririLin.getDeleted_trip_slugs() != null) {
                // Refer deleted trip slugs
                ArrayList<String> deletedSlugs = myPririLin.getDeleted_trip_slugs();
                for (int i = 0; i < deletedSlugs.size(); i++) {
                    if (tripSlug.equals(deletedSlugs.get(i))) {
                        isTripNotFoundHolder[0] = true;
                        break;
                    }
                }
            }

            runOnUiThread(() -> {
                if (isTripNotFoundHolder[0]) {
                    showDeletedTripDialog(false);
                } else {
                    hideProgressDialog();
                    performBackNavigation();
                }
            });
        });
    }

    /**
     * The dialog is created lazily and shown only when not already visible, so the several callers
     * along one save path do not stack dialogs.
     */
    public void showProgressDialog(String loadingText) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        if (!progressDialog.isVisible()) {
            progressDialog.showDialogWithText(loadingText);
        }
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    /**
     * The profile call sends the pending actions and answers through
     * onTripSyncGetProfileResponseReceived on this activity.
     */
    private void callTripSyncServiceWithProfile(JSONArray tripActions) {
        ProfileServicesWithCallBack tripSyncGetProfileService = new ProfileServicesWithCallBack(CreateTrips.this,
                CreateTrips.this);
        tripSyncGetProfileService.callAPIAfterBooking(tripActions, this);
        showProgressDialog("");
    }

    /**
     * Walks the view tree depth first. Every view that is neither an EditText nor the save button
     * gets a touch listener that hides the keyboard and the name cursor. Returning false lets the
     * touch continue to normal handling, so clicks still work.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText) && view.getId() != R.id.search_button) {

            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyBoard();
                    tripName.setCursorVisible(false);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.

        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }
}
