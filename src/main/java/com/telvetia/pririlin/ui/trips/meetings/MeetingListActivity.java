/*
 * Shows the meetings planned for one city of a trip, lets the user search nearby places within a
 * chosen radius, and opens a map or detail screen for what is picked. Intent extras fill the trip
 * and city fields, and ItineraryMapViewModel delivers itinerary rows; these are filtered to this
 * city's meetings, sorted by date and time, and counted per city for the tab badges. Search text
 * is debounced through a Handler before it filters PlacesAutoCompleteAdapter, while the keystrokes
 * are recorded in a StringBuilder for analytics. Before navigating, the activity stores the
 * intended destination in navigationActionName. If the current user has pending trip changes, it
 * syncs them through TripSyncService first and performs the stored navigation afterwards. Dates
 * picked in the calendar dialogs come back through a callback that adds, moves or removes a
 * meeting via MeetingService and updates the list and the counts in place.
 */
package com.telvetia.pririlin.ui.trips.meetings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.calendar.CalendarBuddhistCalendarView;
import com.telvetia.pririlin.calendar.CalendarEthiopicCalendarView;
import com.telvetia.pririlin.calendar.CustomHebrewCalendarView;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.Calendarviewcallback;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.mvvm.viewModels.ItineraryMapViewModel;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.TripSyncService;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.ui.trips.adapter.MeetingListAdapter;
import com.telvetia.pririlin.ui.trips.adapter.PlacesAutoCompleteAdapter;
import com.telvetia.pririlin.ui.trips.attractions.Calenderview;
import com.telvetia.pririlin.ui.trips.mapattractions.MeetingListNavigation;
import com.telvetia.pririlin.ui.trips.meetings.service.MeetingService;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ColorFilterUtils;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.ResourceProvider;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.wifi.Utils;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Place picks from the autocomplete list arrive through the ClickListener method onPlaceSelected.
 */
public class MeetingListActivity extends LocalizationActivity implements PlacesAutoCompleteAdapter.ClickListener {

    /**
     * The bound fields below stay null until ButterKnife.bind runs in onCreate, so no method that
     * touches a view may be called before that point.
     */
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.city_tab_layout)
    TabLayout cityTabLayout;
    @Bind(R.id.city_tab_linear_layout)
    LinearLayout cityTabLinearLayout;
    @Bind(R.id.search_box)
    EditText searchBox;
    @Bind(R.id.distance_drop_spinner)
    Spinner distanceSpinner;
    @Bind(R.id.distance_drop_text)
    TextView distance_drop_text;
    @Bind(R.id.tv_no_meeting_have_been_planned_yet)
    TextView tv_no_meeting_have_been_planned_yet;
    @Bind(R.id.distance_suffix)
    TextView distance_suffix;
    @Bind(R.id.add_meeting_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.places_recycler_view)
    RecyclerView placeRecyclerView;
    @Bind(R.id.cancel_button)
    ImageView cancel_button;
    @Bind(R.id.expanded_search_layout)
    ConstraintLayout searchExpandedLayout;
    @Bind(R.id.dropdown)
    TextView dropdown;
    @Bind(R.id.cl_no_meeting_have_planned_yet)
    ConstraintLayout cl_no_meeting_have_planned_yet;
    @Bind(R.id.toolbar_right_btn)
    LinearLayout toolbarRightBtn;
    @Bind(R.id.toolbar_map_btn)
    LinearLayout toolbar_map_btn;
    @Bind(R.id.map_btn)
    TextView map_btn;
    @Bind(R.id.up_arrow_btn)
    ImageView toolbar_left_icon;
    @Bind(R.id.toast_view_location)
    View toastPinView;
    @Bind(R.id.city_image)
    ImageView bgImage;

    /**
     * calenderview is the dialog opened from a card's calendar icon. The three other calendar
     * views are only built and later told to disable their alert dialogs.
     */
    public Calenderview calenderview;
    private RecylerViewClickCallBack recyclerViewCallBack;
    private Calendarviewcallback calendarviewcallback;
    private Context context;
    private PlacesAutoCompleteAdapter mAutoCompleteAdapter;
    private UserPreference userPreference;
    /**
     * cityName starts empty and is replaced from the intent and on each tab change. It appears in
     * the empty-list text, in analytics and in the search adapter.
     */
    private String cityName = "";
    /**
     * citySelectedPosition indexes both tripMultiCityList and the tabs. getIntentData replaces the
     * -1 with the SELECTED_INDEX extra, which defaults to 0.
     */
    private int citySelectedPosition = -1;
    private String cityImageUrl = "";

    private boolean hasHotel;//It tells whether hotel is confirmed/pending or cancelled
    private boolean isFromTripHomeScreen;
    /**
     * The check-in and check-out values are kept as the raw strings from the intent and passed
     * unchanged to the calendar dialog and to other screens.
     */
    private String tripId, cityId, rangecheckInDate, rangecheckOutDate, cityLatitude, cityLongitude;
    private String countryName = "";
    private ArrayList<TripCity> tripMultiCityList;
    /**
     * A tripStatus of "past", compared ignoring case, makes the screen read-only: search is
     * disabled, date edits show a toast, and the background image gets a sepia filter.
     */
    private String tripStatus = "future";
    private boolean haveConfirmedPendingHotelBooking = false;
    /**
     * upcomingBooking is set by checkForConfirmedPendingBooking and read when the search is
     * centred on the hotel. Several methods parse their own local copy under the same name.
     */
    private GetBookingsResponse.UpcomingBooking upcomingBooking = null;
    /**
     * setUpTabs only uses originalcityId when it is non-empty. It then picks the starting tab by
     * matching the city unique id.
     */
    private String originalcityId = "";

    private ArrayAdapter<CharSequence> distanceSpinnerAdapter = null;
    /**
     * selectedDistancePosition indexes both distanceList and the spinner entries, so position 1 is
     * the second radius in each.
     */
    private int selectedDistancePosition = 0;
    /**
     * meetingListData is the meeting card being edited or shown on the map. When it is null, map
     * launches carry no meeting or point-of-interest extras.
     */
    private ItineraryModel meetingListData = null;
    private ItineraryMapViewModel itineraryMapViewModel = null;
    private CalendarBuddhistCalendarView calendarBuddhistCalendarView;
    private CalendarEthiopicCalendarView calendarEthiopicCalendarView;
    private CustomHebrewCalendarView customHebrewCalendarView;
    private ArrayList<ItineraryModel> itineraryModelArrayList = null;
    /**
     * delay is the debounce interval in milliseconds. Search runs this long after the last
     * keystroke, and it is also the base of the 350 ms wait in setExistingSearchText.
     */
    private long delay = 300;
    private long last_text_edit = 0;
    private Handler handler = new Handler();
    /**
     * EVENT_NAME is the analytics event sent with each autocomplete search. It changes after a tab
     * switch and after a meeting is saved or removed.
     */
    private String EVENT_NAME = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_screen_open.toString();
    private AttractionResponse.PointOfInterest selectedPlace;
    /**
     * itineraryDayNumber is the 1-based trip day of the last saved meeting, or -1 when it could
     * not be worked out. A value of -1 leaves the day out of the analytics bundle.
     */
    private int itineraryDayNumber = -1;
    /**
     * navigationActionName is the destination to carry out once a pending trip sync finishes.
     * Every entry point sets it before calling checkForTripChangeAndSync.
     */
    private MeetingListNavigation navigationActionName = new MeetingListNavigation.BACK_PRESSED();
    /**
     * sentence records typed characters and deletions for the search-session analytics event. It
     * is null until setBlackStringValue runs from initView.
     */
    private StringBuilder sentence;

    /**
     * Returns the inclusive day count between two yyyy-MM-dd dates as a string. If either date
     * fails to parse, it returns null.
     */
    public static String calculateNights(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", getCurrentLocale());

        Date d1 = null;
        Date d2 = null;
        String numberOfDaysBetween = null;

        try {
            d1 = format.parse(startDate);
            d2 = format.parse(endDate);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // TimeUnit.convert truncates toward zero, and the +1 counts both end days. For
            // example, start and end dates three days apart give a difference of 3 and a result of
            // "4".
            numberOfDaysBetween = String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1);

        } catch (ParseException e) {
            e.printStackTrace();
            return numberOfDaysBetween;
        }
        return numberOfDaysBetween;
    }

    /**
     * Builds the Locale from the language string in Constants, so date parsing follows the app's
     * chosen language rather than the device locale.
     */
    private static Locale getCurrentLocale() {
        return new Locale(Constants.localeString);
    }

    /**
     * distanceList is filled once by createDistanceList. Each entry is the radius string handed to
     * the search adapter for the spinner entry at the same position.
     */
    private final List<String> distanceList = new ArrayList<>();

    private boolean isMetric = false;
    private int activeCardIndex = 0;

    private MeetingListAdapter meetingListAdapter;
    /**
     * Drives the debounced place search and the keystroke log. setSearchBoxText detaches this
     * watcher around programmatic text changes, so those changes are neither searched nor logged.
     */
    private final TextWatcher searchBoxTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // For any non-empty text, the clear button is shown, the edit time is stamped, and the
            // search is rescheduled for delay milliseconds later.
            if (!s.toString().equals("")) {
                cancel_button.setVisibility(View.VISIBLE);
                last_text_edit = System.currentTimeMillis();
                handler.postDelayed(input_finish_checker, delay);
            } else {
                // Emptied text hides the suggestion list and the clear button, but only when the
                // list is showing. An empty box never triggers a search.
                if (placeRecyclerView.getVisibility() == View.VISIBLE) {
                    placeRecyclerView.setVisibility(View.GONE);
                    cancel_button.setVisibility(View.GONE);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // If more characters were removed than added, a fixed marker character is logged.
            // Otherwise the last inserted character is logged; for example, typing "b" after "a"
            // gives start 1 and count 1, so charAt(1) is 'b'. Any exception from this logging is
            // printed and ignored.
            try {
                if (before > count) {
                    sentence.append("\u232B");
                } else {
                    sentence.append(s.charAt(start + count - 1));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // TextWatcher calls onTextChanged before afterTextChanged, so every keystroke cancels
            // the pending search and afterTextChanged then posts a new one. The search therefore
            // runs only once typing has paused for delay milliseconds.
            handler.removeCallbacks(input_finish_checker);

        }

    };

    private TripCity tripCity;


    /**
     * countList maps a city's added-from id to how many meetings it has across the whole trip.
     * updateCitybarCount reads it through each tab city's auto-suggest id.
     */
    private Map<String, Integer> countList = new HashMap<>();
    private String cityUniqueId;
    private MeetingService meetingService;
    private ItineraryDataSource itineraryDataSource;
    /**
     * checkInDate is parsed once from the CHECKIN_DATE extra. It is the day-1 reference for
     * meeting day numbers and is handed to MeetingService when the service is created.
     */
    private Date checkInDate;
    private CustomProgressDialog progressDialog;

    /**
     * Handles a sync reply. On success it stores the returned trips, stamps the sync time, clears
     * this user's pending changes, then checks off the main thread whether the current trip was
     * deleted before navigating. On an unsuccessful reply it simply hides the progress dialog and
     * carries out the pending navigation.
     */
    private void _onResponseReceived(Response<TripSyncResponse> response) {
        if (response.isSuccessful()) {
            if (userPreference == null) {
                userPreference = new UserPreference(this);
            }

            // The block below treats a null my_pririlin as having no trip data to store. The sync
            // timestamp and the clearing of pending changes still run in that case.
            LoginResponse.MyPririLin my_pririlin = response.body().getMy_pririlin();

            if (my_pririlin != null) {
                CheckTripsData checkTripsData = new CheckTripsData(this);
                checkTripsData.setExistingTripsData(response.body().getMy_pririlin());
            }
            // The sync time is stored in UTC in ISO-8601 form, with a literal Z suffix.
            userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            // Pending changes are cleared only after a successful response, so a failed sync keeps
            // them for the next attempt.
            setCurrentUserTripChangesToEmpty();
            Logr.e("Trip Sync time before Executor 1");
            // Update the local trip cities off the main thread
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.submit(() -> {
                Logr.e("Trip Sync time before Executor 2");
                CheckTripsData checkTripsData = new CheckTripsData(MeetingListActivity.this);
                checkTripsData.updateTripCitiesAfterSync(tripId, cityUniqueId);

                // my_pririlin may be null here, as the block above allows, and then no trip
                // counts as deleted.
                final ArrayList<String> tripListSlugs = my_pririlin != null ? my_pririlin.getDeleted_trip_slugs() : null;

                boolean contains = false;

                // The deleted-slug list is scanned for the current tripId. A null list leaves
                // contains false, so navigation proceeds normally.
                if (tripListSlugs != null) {
                    ArrayList<String> tripDeletedList = my_pririlin.getDeleted_trip_slugs();
                    for (int i = 0; i < tripDeletedList.size(); i++) {
                        if (tripId.equals(tripDeletedList.get(i))) {
                            contains = true;
                            break;
                        }
                    }
                }
                final boolean isDeleted = contains;
                // Now, switch to the UI thread to update UI components
                runOnUiThread(() -> {
                    Logr.e("Trip Sync time before Executor 3");
                    if (isDeleted) {
                        // A deleted trip shows a dialog and does not navigate. The progress dialog
                        // stays up until the user confirms the dialog.
                        showDeletedTripDialog();
                    } else {
                        hideProgressDialog();
                        performNavigation();
                    }
                    Logr.e("Trip Sync time before Executor 4");
                });
            });
        } else {
            hideProgressDialog();
            performNavigation();
        }
        Logr.e("Trip Sync time before Executor 5");

    }

    /**
     * A failed sync still carries out the pending navigation. The unsent changes stay stored in
     * preferences.
     */
    private void _onTripResponseError() {
        hideProgressDialog();
        performNavigation();
    }

    /**
     * Builds the two callbacks. callBack must run before initView, which passes
     * calendarviewcallback into the calendar views, and before the first list arrives, since
     * setAdapter hands recyclerViewCallBack to the adapter.
     */
    private void callBack() {

        recyclerViewCallBack = args -> {

            // args[0] selects the action. The map and calendar actions are compared against
            // localized strings, while the item click uses a fixed literal compared ignoring case.
            String type = (String) args[0];
            Logr.e("callBack: " + type);

            if (type.equals(context.getString(R.string.map))) {

                individualMapClick(args);

            } else if (type.equalsIgnoreCase("click_event_item")) {

                meetingListItemClick(args);
            } else if (type.equals(context.getString(R.string.calender))) {

                individualCalenderClick(args);
            }
        };


        calendarviewcallback = args -> {
            // Only the date_click action is handled. args[1] is the date, and args[2] and args[3]
            // are start and stop times, read only when args[2] is non-null. Without times, both
            // stay null and the meeting is saved without times.
            String s = (String) args[0];
            if (s.equals(context.getString(R.string.date_click))) {
                String date = (String) args[1];
                String startTime = null;
                String stopTime = null;
                if (args[2] != null) {
                    startTime = (String) args[2];
                    stopTime = (String) args[3];
                }
                saveDateToItinerary(date, startTime, stopTime);
            }
        };
    }

    /**
     * args[1] is the card position and args[2] its model. For past trips, editing is refused with
     * a toast.
     */
    private void individualCalenderClick(Object[] args) {
        activeCardIndex = (int) args[1];
        if (tripStatus.equalsIgnoreCase("past")) {
            AppToast appToast = new AppToast(MeetingListActivity.this);
            appToast.show(getString(R.string.cant_edit_itinerary_to_past), Toast.LENGTH_SHORT, 1);
        } else {
            // The card's model and point of interest are remembered here, because
            // saveDateToItinerary later writes the chosen date into meetingListData and reads
            // selectedPlace.
            meetingListData = (ItineraryModel) args[2];
            meetingListData.setAttachments(null);
            selectedPlace = meetingListData.getPointOfInterest();
            // The calendar dialog opens only when the meeting already has a date, limited to the
            // trip's check-in to check-out range.
            if (meetingListData.getItineraryDate() != null) {
                calenderview.createDialog(rangecheckInDate, rangecheckOutDate, meetingListData.getItineraryDate(), meetingListData.getStart_time(), meetingListData.getStop_time(), meetingListData.getStart_timezone(), meetingListData.getStop_timezone(), true);
            }
        }
    }

    /**
     * args[1] is the meeting to show on the map. Nothing happens while offline, because
     * checkNetworkConnected returns true in that case.
     */
    private void individualMapClick(Object[] args) {
        if (checkNetworkConnected()) return;

        meetingListData = (ItineraryModel) args[1];
        meetingListData.setAttachments(null);
        // The destination is recorded before the sync check so performNavigation can open the same
        // map after a sync completes.
        navigationActionName = new MeetingListNavigation.MEETING_MAP_INDIVIDUAL();

        if (!checkForTripChangeAndSync()) {
            showIndividualMarker();
        }
        Bundle bundle = new Bundle();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_individual_meeting_list_map_click.toString(), bundle);
    }

    /**
     * args[1] is the card position, used to look up the model in itineraryModelArrayList. The
     * detail destination carries that model so it survives a sync round-trip.
     */
    private void meetingListItemClick(Object[] args) {
        activeCardIndex = (int) args[1];
        Bundle bundle = new Bundle();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_item_click.toString(), bundle);
        ItineraryModel model = itineraryModelArrayList.get(activeCardIndex);
        navigationActionName = new MeetingListNavigation.MEETING_DETAIL(model);
        if (!checkForTripChangeAndSync()) {
            openMeetingDetailScreen(model);
        }
    }

    /**
     * Returns true when it started a sync, which tells the caller to wait. The stored changes form
     * a JSON object keyed by user email, and only the current user's array is sent. Missing, empty
     * or unparsable data returns false, so the caller navigates at once.
     */
    private boolean checkForTripChangeAndSync() {
        String tripChangesList = userPreference.getTripChangesList();

        if (tripChangesList != null && !tripChangesList.isEmpty()) {
            try {
                JSONObject actionObject = new JSONObject(tripChangesList);
                String userMail = userPreference.getUser().getEmail();
                if (actionObject.has(userMail)) {
                    JSONArray trip_changes = actionObject.getJSONArray(userMail);
                    // When the sync call answers, _onResponseReceived or _onTripResponseError runs
                    // navigationActionName.
                    callTripSyncService(trip_changes);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Starts the sync request and shows the progress dialog. The reply handlers hide that dialog
     * again, except for the deleted-trip case, where the dialog's OK button does it.
     */
    private void callTripSyncService(JSONArray trip_changes) {
        TripSyncService tripSyncService = new TripSyncService(this, new TripSyncService.OnTripSyncResponseReceived() {
            @Override
            public void onResponseReceived(Response<TripSyncResponse> response) {
                _onResponseReceived(response);
            }

            @Override
            public void onTripResponseError() {
                _onTripResponseError();
            }
        });


        tripSyncService.callTripSyncApi(trip_changes);
        showProgressDialog("");
    }


    /**
     * Past trips make the search box unfocusable and grey out the distance control. Tapping the
     * box shows a tooltip, and the tooltip is also shown immediately. Other trips re-enable the
     * box and the distance control.
     */
    private void checkAndUpdateForPastTrip() {
        if (tripStatus.equalsIgnoreCase("past")) {
            searchBox.setFocusable(false);
            searchBox.setFocusableInTouchMode(false);
            distance_drop_text.setEnabled(false);
            searchBox.clearFocus();
            distance_drop_text.setTextColor(getResources().getColor(R.color.colorGrey));
            dropdown.setTextColor(getResources().getColor(R.color.colorGrey));
            searchBox.setOnClickListener(v -> {
                showTooltip();
            });

            showTooltip();
        } else {
            searchBox.setEnabled(true);
            distance_drop_text.setEnabled(true);
        }
    }

    /**
     * Method responsible to initialize Places API
     */

    private void initPlacesClient() {
        // The Places SDK key is read from the manifest meta-data entry
        // com.google.android.geo.API_KEY.
        String apiKey = Utils.getMetadata(this, "com.google.android.geo.API_KEY");
        Places.initialize(this, apiKey);
        // Create a new Places client instance.
        Places.createClient(this);
    }


    /**
     * This override discards the boolean. Callers that must stop when offline use
     * checkNetworkConnected directly.
     */
    @Override
    public void checkNetworkConnection() {

        checkNetworkConnected();
    }

    /**
     * Returns true when offline, after showing a toast. Callers therefore return early when it is
     * true.
     */
    private boolean checkNetworkConnected() {
        if (!NetworkUtils.isConnectionAvailable(context)) {
            String message = getString(R.string.check_network_connection);

            AppToast appToast = new AppToast(this);
            appToast.show(message, Toast.LENGTH_SHORT, 1);
            return true;
        }
        return false;
    }



    /**
     * Fills the shared map extras and opens MapMeetingActivity with all pins shown and the current
     * search text. Its result comes back to onActivityResult under MAP_MEETING_REQUEST_CODE.
     */
    public void startActivityWithMapMeetingData(Intent mapMeetingActivity) {
        mapMeetingActivity.putExtra("TRIP_STATUS", tripStatus);
        mapMeetingActivity.putExtra("CHECKIN_DATE", rangecheckInDate);
        mapMeetingActivity.putExtra("CHECKOUT_DATE", rangecheckOutDate);
        mapMeetingActivity.putExtra("CITY_NAME", tripCity.getCityName());
        mapMeetingActivity.putExtra("TRIP_NAME", tripCity.getTripName());
        mapMeetingActivity.putExtra("TRIP_ID", tripCity.getTripId());
        mapMeetingActivity.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        mapMeetingActivity.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        mapMeetingActivity.putExtra("TRIP_REFERENCE", true);
        mapMeetingActivity.putExtra("SHOWALLPINS", true);
        mapMeetingActivity.putExtra("SEARCH_TEXT", searchBox.getText().toString());
        // Hotel coordinates are added only when the city has stored hotel-booking JSON. That JSON
        // must contain a hotel with map coordinates.
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotelData = upcomingBooking.getHotel();
            mapMeetingActivity.putExtra("HOTEL_LAT", String.valueOf(hotelData.getMap().getLatitude()));
            mapMeetingActivity.putExtra("HOTEL_LNG", String.valueOf(hotelData.getMap().getLongitude()));

        }
        mapMeetingActivity.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        mapMeetingActivity.putExtra("SELECTED_INDEX", citySelectedPosition);
        mapMeetingActivity.putExtra("CITY_MULTI_LIST", tripMultiCityList);
        startActivityForResult(mapMeetingActivity, RequestCodes.MAP_MEETING_REQUEST_CODE);
    }

    /**
     * Parses the city's hotel-booking JSON. haveConfirmedPendingHotelBooking is true only for
     * status Paid, Pending or Confirmed, compared ignoring case. Empty or missing JSON clears both
     * upcomingBooking and the flag.
     */
    private void checkForConfirmedPendingBooking() {
        if (tripCity.getHotelDetails() != null && !tripCity.getHotelDetails().isEmpty()) {
            Gson gson = new Gson();
            upcomingBooking = gson.fromJson(tripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            if (upcomingBooking.getBookingStatus().equalsIgnoreCase("Paid") || upcomingBooking.getBookingStatus().equalsIgnoreCase("Pending") || upcomingBooking.getBookingStatus().equalsIgnoreCase("Confirmed")) {
                haveConfirmedPendingHotelBooking = true;
            } else {
                haveConfirmedPendingHotelBooking = false;
            }
        } else {
            upcomingBooking = null;
            haveConfirmedPendingHotelBooking = false;
        }
    }

    /**
     * Setting empty text goes through the watcher, which hides any visible suggestion list and the
     * clear button.
     */
    private void clearSearchBox() {
        searchBox.setText("");
    }

    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }

    /**
     * Appends four radius strings and records the unit system. With metric units, position 0
     * yields "50"; otherwise it yields "80.45". The spinner array chosen later follows the same
     * isMetric flag.
     */
    private void createDistanceList(List<String> distanceList) {
        if (MeetingsUtils.getCountry() == MeetingsUtils.UNITS.METRIC) {
            isMetric = true;
            distanceList.add("50");
            distanceList.add("100");
            distanceList.add("300");
            distanceList.add("500");
        } else {
            isMetric = false;
            distanceList.add("80.45");
            distanceList.add("160.9");
            distanceList.add("482.7");
            distanceList.add("804.5");
        }
    }

    /**
     * Builds the analytics bundle for a saved or removed meeting. A dayNumber of -1 leaves out the
     * day. Any exception, such as a null selectedPlace, keeps whatever entries were already added.
     */
    private Bundle createItineraryElementBundle(int dayNumber) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city_name.toString(), cityName);
            if (dayNumber != -1) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.itinerary_day.toString(), "Day " + dayNumber);
            }
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.itinerary_name.toString(), selectedPlace.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Splits a yyyy-MM-dd string on '-' into year, month and day. It subtracts one from the month
     * because Calendar months start at 0, and zeroes the hour, minute and second.
     */
    private Calendar getCalendarDateFromString(String date) {
        String[] dateBreakdown = date.split("-");
        int year_ = Integer.parseInt(dateBreakdown[0]);
        int month_ = Integer.parseInt(dateBreakdown[1]);
        int day_ = Integer.parseInt(dateBreakdown[2]);

        Calendar cal = Calendar.getInstance();
        cal.set(year_, month_ - 1, day_, 0, 0, 0);
        return cal;
    }

    private void getDeviceWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the four entries of distanceList.
     */
    private String getDistanceStringFromPosition(int position) {
        return distanceList.get(position);
    }

    /**
     * Reads the launch extras. CITY_MULTI_LIST must be present, because the selected TripCity is
     * taken from it at SELECTED_INDEX, which defaults to 0.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            cityId = intent.getStringExtra("CITY_ID");
            cityUniqueId = intent.getStringExtra("CITY_UNIQUE_ID");
            cityName = intent.getStringExtra("CITY_NAME");
            cityImageUrl = intent.getStringExtra("CITY_IMAGE_URL");

            cityLatitude = intent.getStringExtra("CITY_LATITUDE");
            cityLongitude = intent.getStringExtra("CITY_LONGITUDE");
            tripId = intent.getStringExtra("TRIP_ID");
            hasHotel = intent.getBooleanExtra("HAS_HOTEL", false);
            citySelectedPosition = intent.getIntExtra("SELECTED_INDEX", 0);
            tripMultiCityList = (ArrayList<TripCity>) intent.getSerializableExtra("CITY_MULTI_LIST");
            tripCity = tripMultiCityList.get(citySelectedPosition);

            rangecheckInDate = intent.getStringExtra("CHECKIN_DATE");
            // The same CHECKIN_DATE extra is kept both as a raw string and as a parsed Date.
            checkInDate = DateUtils.formatStringToDate("yyyy-MM-dd", intent.getStringExtra("CHECKIN_DATE"));

            rangecheckOutDate = intent.getStringExtra("CHECKOUT_DATE");
            isFromTripHomeScreen = intent.getBooleanExtra("MEETING_LIST", false);

            // If the intent has no coordinates, they fall back to the selected TripCity's
            // coordinates.
            if(cityLatitude == null){
                cityLatitude = tripCity.getCityLatitude();
            }
            if(cityLongitude == null){
                cityLongitude = tripCity.getCityLongitude();
            }

            // countryName is the display name for the city's country code. A missing code gives an
            // empty Locale country and so an empty name.
            countryName = new Locale("", tripCity.getCityCountryCode() != null ? tripCity.getCityCountryCode() : "").getDisplayCountry();

            // TRIP_STATUS replaces the default "future" only when the extra is present.
            if (intent.getStringExtra("TRIP_STATUS") != null)
                tripStatus = intent.getStringExtra("TRIP_STATUS");
        }
    }

    /**
     * Focuses the search box, then opens the keyboard 500 ms later through the shared handler.
     */
    private void getSearchFocusOnStart() {
        searchBox.requestFocus();
        handler.postDelayed(this::showKeyBoard, 500);
    }

    /**
     * Sends a screen event with trip context. Any exception is printed and swallowed, including a
     * null itineraryModelArrayList before the first load, and in that case no event is sent.
     */
    private void initFirebaseAnalytics(String eventName, Bundle bundle) {
        try {

            Logr.i("Firebase Analytics event name : " + eventName);
            // Only the search-session-ended event carries the recorded keystrokes and the chosen
            // distance position.
            if (eventName.equals(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_search_session_ended.toString())) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_session_text.toString(), sentence.toString());
                bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_distance.toString(), selectedDistancePosition);
            }
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city_name.toString(), cityName);
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_meeting_list_item.toString(), itineraryModelArrayList.size());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_duration.toString(), calculateNights(tripCity.getTripStartDate(), tripCity.getTripEndDate()));
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_type.toString(), tripCity.getCityCurrentStatus());

            if (tripStatus.equalsIgnoreCase("future")) {
                try {
                    // Whole days until the trip starts, where 86400000 is one day in milliseconds
                    // and the division truncates. For example, at noon with a start date ten days
                    // later, the difference is 9.5 days, so 9 is sent.
                    long val = (pattern.parse(tripCity.getTripStartDate()).getTime() - Constants.getSystemTimeMillis()) / (86400000);
                    String trip_starts_in = Long.toString(val);
                    bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_starts_in.toString(), Integer.parseInt(trip_starts_in));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the autocomplete adapter and centres its search on the hotel when there is a paid,
     * pending or confirmed booking, otherwise on the city. The search radius starts from the
     * current spinner position.
     */
    private void initRecyclerViewAdapter() {

        mAutoCompleteAdapter = new PlacesAutoCompleteAdapter(this, true, userPreference, isMetric);
        placeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAutoCompleteAdapter.setClickListener(this);
        if (haveConfirmedPendingHotelBooking && upcomingBooking != null) {
            mAutoCompleteAdapter.setLatLngForCity(String.valueOf(upcomingBooking.getHotel().getMap().getLatitude()), String.valueOf(upcomingBooking.getHotel().getMap().getLongitude()), cityName, hasHotel);
        } else {
            mAutoCompleteAdapter.setLatLngForCity(tripCity.getCityLatitude(), tripCity.getCityLongitude(), cityName, hasHotel);
        }
        mAutoCompleteAdapter.setSearchRadius(getDistanceStringFromPosition(selectedDistancePosition));
        placeRecyclerView.setAdapter(mAutoCompleteAdapter);
        mAutoCompleteAdapter.notifyDataSetChanged();
    }

    /**
     * Registers the three observers before requesting data for tripId. Each observer replaces
     * itineraryModelArrayList with a new list before redrawing.
     */
    private void setViewModel() {
        itineraryMapViewModel = new ViewModelProvider(this).get(ItineraryMapViewModel.class);


        // LiveData delivers only once the activity is at least started, so the views and callbacks
        // set up later in onCreate exist by the time this runs.
        itineraryMapViewModel.getItineraryList().observe(this, itineraryList -> {
            itineraryModelArrayList = new ArrayList<>();
            countList.clear();
            for (int i = 0; i < itineraryList.size(); i++) {
                // A row belongs to this screen when it is a meeting and cityId matches either its
                // added-from id or its added-from unique id.
                if (cityId.equals(itineraryList.get(i).getCityAddedFromId()) || cityId.equals(itineraryList.get(i).getCityAddedFromUniqueId())) {
                    if (itineraryList.get(i).getItineraryType().equalsIgnoreCase("meeting")) {
                        itineraryModelArrayList.add(itineraryList.get(i));
                    }
                }
                // Meetings are counted for every city of the trip. For example, two meetings from
                // city A and one from city B give {A: 2, B: 1}.
                if (itineraryList.get(i).getItineraryType().equalsIgnoreCase("meeting")) {
                    if (countList.containsKey(itineraryList.get(i).getCityAddedFromId())) {
                        countList.put(itineraryList.get(i).getCityAddedFromId(), countList.get(itineraryList.get(i).getCityAddedFromId()) + 1);
                    } else {
                        countList.put(itineraryList.get(i).getCityAddedFromId(), 1);
                    }
                }
            }

            updateCitybarCount();
            setAdapter();
            setCityTabs();
            EVENT_NAME = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_screen_open.toString();
            initFirebaseAnalytics(EVENT_NAME, new Bundle());
        });

        // When no data is found, the list empties and all counts reset to zero. On an error, the
        // list empties but the previous counts stay.
        itineraryMapViewModel.getNoDataFound().observe(this, noDataFound -> {
            itineraryModelArrayList = new ArrayList<>();
            setAdapter();
            countList.clear();
            updateCitybarCount();
            setCityTabs();
        });

        itineraryMapViewModel.getError().observe(this, error -> {
            itineraryModelArrayList = new ArrayList<>();
            setAdapter();
            setCityTabs();
        });

        itineraryMapViewModel.getItineraryData(this, tripId);
    }

    /**
     * Order matters here: tabs must exist before the listener is attached, and the listener must
     * be attached before selectTab. That way selecting a non-zero position fires onTabSelected to
     * load that city.
     */
    private void initTabView() {
        setUpTabs();
        setTabClickListener();
        selectTab();
        setSearchDescTxt();
    }

    /**
     * Creates the calendar dialogs with calendarviewcallback, so callBack must have run first. It
     * then chooses between tab mode and single-city mode and sets up search once.
     */
    private void initView() {

        calenderview = new Calenderview(this, calendarviewcallback);
        calendarBuddhistCalendarView = new CalendarBuddhistCalendarView(this, calendarviewcallback);
        calendarEthiopicCalendarView = new CalendarEthiopicCalendarView(this, calendarviewcallback);
        customHebrewCalendarView = new CustomHebrewCalendarView(this, calendarviewcallback);
        meetingListData = null;
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

        // Tabs appear only when the trip has more than one city. A single city shows its name in
        // the toolbar title instead.
        if (tripMultiCityList != null && tripMultiCityList.size() > 1) {
            initTabView();
        } else {
            cityTabLayout.setVisibility(View.GONE);
            cityTabLinearLayout.setVisibility(View.GONE);
            toolbarTitleText.setText(cityName);
            checkForConfirmedPendingBooking();
            setSearchDescTxt();

        }
        // Runs the Places and search setup at most once. It may already have run inside
        // onTabSelected during initTabView.
        isInitPlaceClientAndRecyclerViewAdapter();
        checkAndUpdateForPastTrip();
        setBlackStringValue();
    }

    /**
     * Returns true only on the call that performs the setup, which the tab listener uses to decide
     * whether to just re-centre the existing adapter.
     */
    private Boolean isInitPlaceClientAndRecyclerViewAdapter() {
        if (mAutoCompleteAdapter == null) {
            initPlacesClient();
            searchBox.addTextChangedListener(searchBoxTextWatcher);
            initRecyclerViewAdapter();
            return true;
        } else {
            return false;
        }
    }

    //Action Listener for touch events
    @OnClick({R.id.cancel_button, R.id.toolbar_map_btn, R.id.up_arrow_btn})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel_button:
                // Clearing the box also starts a new keystroke log and hides the suggestions.
                setBlackStringValue();
                searchBox.getText().clear();
                placeRecyclerView.setVisibility(View.GONE);
                cancel_button.setVisibility(View.GONE);
                break;

            case R.id.toolbar_map_btn:
                navigationActionName = new MeetingListNavigation.MEETING_MAP();
                // The map destination is recorded first so it can be replayed after a sync.
                if (!checkForTripChangeAndSync()) {
                    navigatePreviousActivity();
                }
                Bundle bundle = new Bundle();
                initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_map_click.toString(), bundle);
                break;

            case R.id.up_arrow_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * Does nothing while offline. When opened from the trip home screen it opens the map;
     * otherwise it runs onBackPressed, which checks for pending changes again.
     */
    private void navigatePreviousActivity() {
        if (checkNetworkConnected()) {
            return;
        }
        if (isFromTripHomeScreen) {
            Intent intent = new Intent(MeetingListActivity.this, MapMeetingActivity.class);
            startActivityWithMapMeetingData(intent);
        } else {
            onBackPressed();
        }

    }

    /**
     * Opens the detail screen for one meeting by its slug. A RESULT_OK reply makes
     * onActivityResult reload the itinerary.
     */
    private void openMeetingDetailScreen(ItineraryModel latestItineraryModel) {
        Intent intent = new Intent(MeetingListActivity.this, MeetingsDetailsActivity.class);
        intent.putExtra("ITINERARY_ID", latestItineraryModel.getItinerarySlug());
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("TRIP_CITY", tripCity);
        intent.putExtra("CHECKIN_DATE", rangecheckInDate);
        intent.putExtra("CHECKOUT_DATE", rangecheckOutDate);
        intent.putExtra("CITY_NAME", cityName);
        startActivityForResult(intent, RequestCodes.MEETING_DETAIL_REQUEST_CODE);
    }

    /**
     * Returns the selected city index and an updateList flag to the caller, then calls
     * super.onBackPressed. The super call skips the overridden onBackPressed and its sync check.
     */
    private void performBackNavigation(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_INDEX", citySelectedPosition);
        returnIntent.putExtra("updateList", true);
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    /**
     * Carries out the navigationActionName stored before a sync. Any type not listed, including
     * BACK_PRESSED, finishes with performBackNavigation.
     */
    private void performNavigation() {

        if (navigationActionName instanceof MeetingListNavigation.MEETING_MAP) {
            navigatePreviousActivity();
        } else if (navigationActionName instanceof MeetingListNavigation.MEETING_DETAIL) {
            MeetingListNavigation.MEETING_DETAIL meetingDetailAction = ((MeetingListNavigation.MEETING_DETAIL) navigationActionName);
            openMeetingDetailScreen(meetingDetailAction.getItineraryModel());
        } else if (navigationActionName instanceof MeetingListNavigation.MEETING_MAP_SEARCH) {
            MeetingListNavigation.MEETING_MAP_SEARCH meetingMapSearchAction = ((MeetingListNavigation.MEETING_MAP_SEARCH) navigationActionName);
            showMarkerWithInfoWindowOnMapActivity(meetingMapSearchAction.getPlace(), true);

        } else if (navigationActionName instanceof MeetingListNavigation.MEETING_MAP_INDIVIDUAL) {
            showIndividualMarker();

        } else {
            performBackNavigation();
        }
    }

    /**
     * With delay at 300 the condition compares against 200 ms before the last edit, so it holds
     * whenever the runnable runs after that edit. The timing comes from the postDelayed and
     * removeCallbacks calls in the watcher.
     */
    private final Runnable input_finish_checker = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                performPlacesAutocompleteSearch(searchBox.getText().toString());
            }
        }
    };

    /**
     * Filters the autocomplete adapter with the term and, the first time the list appears, plays
     * the fall-down layout animation. Every call also logs the current EVENT_NAME.
     */
    private void performPlacesAutocompleteSearch(String searchTerm) {
        mAutoCompleteAdapter.getFilter().filter(searchTerm);
        if (placeRecyclerView.getVisibility() == View.GONE) {
            placeRecyclerView.setVisibility(View.VISIBLE);
            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            placeRecyclerView.setLayoutAnimation(controller);
            controller.start();
            mAutoCompleteAdapter.notifyDataSetChanged();

            placeRecyclerView.scheduleLayoutAnimation();
        }
        initFirebaseAnalytics(EVENT_NAME, new Bundle());
    }

    /**
     * Shows the chosen place's name in the box without triggering a search, hides the list and
     * keyboard, and opens the map on that place. meetingListData is cleared so no earlier meeting
     * card travels with the intent.
     */
    @Override
    public void onPlaceSelected(GooglePlaceDetailResponse place) {
        if (searchBox != null) {
            if (place.getName() != null) {
                setSearchBoxText(place.getName());

            }
        }
        placeRecyclerView.setVisibility(View.GONE);
        closeKeyboard();
        meetingListData = null;
        navigationActionName = new MeetingListNavigation.MEETING_MAP_SEARCH(place);
        if (!checkForTripChangeAndSync()) {
            showMarkerWithInfoWindowOnMapActivity(place, true);
        }
        Bundle bundle = new Bundle();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_search_session_ended.toString(), bundle);
    }

    /**
     * Removes the card at activeCardIndex, so this must follow the calendar click that set that
     * index. When the list becomes empty, the empty-state message naming the city is shown.
     */
    private void removeItineraryFromList() {
        itineraryModelArrayList.remove(activeCardIndex);
        meetingListAdapter.updateListAtPosition(itineraryModelArrayList);
        if (itineraryModelArrayList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            cl_no_meeting_have_planned_yet.setVisibility(View.VISIBLE);
            tv_no_meeting_have_been_planned_yet.setText(getString(R.string.no_meetings_have_been_planned_yet) + " " + cityName + ".");
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * setCityTabs selects citySelectedPosition, which fires onTabSelected when that tab changes.
     * The city, meeting service and booking flag are then refreshed for that position.
     */
    private void selectTab() {
        setCityTabs();
        tripCity = tripMultiCityList.get(citySelectedPosition);
        setMeetingService(tripCity);
        checkForConfirmedPendingBooking();
    }

    /**
     * Replaces the edited card with meetingListData and re-sorts, because a new date can move the
     * card to another position.
     */
    private void setAddItineraryTextView() {

        itineraryModelArrayList.set(activeCardIndex, meetingListData);
        sortItineraryList(itineraryModelArrayList);
        meetingListAdapter.updateListAtPosition(itineraryModelArrayList);
    }

    /**
     * With meetings present, it sorts them and creates the adapter once, reusing it on later
     * loads. With none, it shows the empty state and, except on past trips, a tooltip over
     * toastPinView.
     */
    private void setAdapter() {
        if (itineraryModelArrayList != null && !itineraryModelArrayList.isEmpty()) {
            sortItineraryList(itineraryModelArrayList);
            cl_no_meeting_have_planned_yet.setVisibility(View.GONE);
            if (meetingListAdapter == null) {
                meetingListAdapter = new MeetingListAdapter(itineraryModelArrayList, MeetingListActivity.this, recyclerViewCallBack, tripStatus);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(meetingListAdapter);
            } else {
                meetingListAdapter.updateListAtPosition(itineraryModelArrayList);
            }
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            cl_no_meeting_have_planned_yet.setVisibility(View.VISIBLE);
            tv_no_meeting_have_been_planned_yet.setText(getString(R.string.no_meetings_have_been_planned_yet) + " " + cityName + ".");

            if (!tripStatus.equalsIgnoreCase("past")) {
                boolean isNetworkConnected = NetworkUtils.isConnectionAvailable(context);
                TargetTooltip.dismissTooltip();
                // Online, the tooltip points at the top and the search box gets focus with the
                // keyboard. Offline, a different tooltip points at the bottom and the box is left
                // alone.
                if (isNetworkConnected) {
                    TargetTooltip.showNoAnimate(this, getString(R.string.where_meeting_tip), toastPinView, Gravity.TOP, context.getResources().getColor(R.color.meeting_color), context.getResources().getColor(R.color.white));
                    getSearchFocusOnStart();
                } else {
                    TargetTooltip.showNoAnimate(this, getString(R.string.once_you_are_connected_tip), toastPinView, Gravity.BOTTOM, context.getResources().getColor(R.color.meeting_color), context.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * An empty URL is ignored. Picasso shows the bundled background until the image loads or
     * fails, and past trips get a sepia filter instead of a cleared one.
     */
    private void setBackGroundImage(String url) {
        if (url.isEmpty())
            return;
        Picasso.get().load(url).placeholder(R.drawable.bb_background_new).error(R.drawable.bb_background_new).into(bgImage);
        if (!tripStatus.equals("past")) {
            bgImage.clearColorFilter();
        } else {
            setMonoChromeImage(bgImage);
        }
    }

    /**
     * Starts a new keystroke log for a fresh search session.
     */
    private void setBlackStringValue() {
        sentence = new StringBuilder();
    }

    /**
     * This only acts in multi-city mode, where the tabs exist.
     */
    private void setCityTabs() {
        if (tripMultiCityList != null && tripMultiCityList.size() > 1) {
            cityTabLayout.getTabAt(citySelectedPosition).select();
        }
    }

    /**
     * Removes only the current user's entry from the stored changes JSON, leaving other users'
     * pending changes in place. Nothing is written when that entry is absent.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject tripChangesObject = fetchTripChangesJson();
        if (userPreference == null) {
            userPreference = new UserPreference(this);
        }

        String userMail = userPreference.getUser().getEmail();

        if (tripChangesObject.has(userMail)) {
            tripChangesObject.remove(userMail);
            userPreference.setTripChangesList(String.valueOf(tripChangesObject));
        }
    }

    /**
     * Returns an empty JSON object for missing, empty or malformed stored data, so callers never
     * receive null.
     */
    private JSONObject fetchTripChangesJson() {
        JSONObject tripChangesObject = null;
        String tripChangesList = userPreference.getTripChangesList();
        try {
            if (tripChangesList != null && !tripChangesList.isEmpty()) {
                tripChangesObject = new JSONObject(tripChangesList);
            } else {
                tripChangesObject = new JSONObject();
            }
        } catch (JSONException e) {
            tripChangesObject = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }
        return tripChangesObject;
    }

    /**
     * In multi-city mode the text is set 350 ms later, which is delay plus 50. A single city sets
     * it at once, and a null searchText is ignored in both cases.
     */
    private void setExistingSearchText(String searchText) {
        if (tripMultiCityList != null && tripMultiCityList.size() > 1) {
            if (searchText != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSearchBoxText(searchText);
                    }
                }, delay + 50);
            }
        } else {
            if (searchText != null) {
                setSearchBoxText(searchText);
            }
        }
    }

    /**
     * Creates the data source and MeetingService only on the first call. Later calls just switch
     * the service to the given city, so checkInDate stays the value it had at creation.
     */
    private void setMeetingService(TripCity tripCity){
        if (itineraryDataSource == null)
            itineraryDataSource = new ItineraryLocalDataSource(this);

        if (meetingService == null) {
            meetingService = new MeetingService(userPreference, checkInDate, new ResourceProvider(this), itineraryDataSource, tripCity);
        }

        meetingService.setTripCity(tripCity);
    }

    private void setMonoChromeImage(ImageView img) {
        img.setColorFilter(ColorFilterUtils.setSepiaColorFilter());
    }

    /**
     * Detaches the watcher while setting text, so the new text starts no search and is not added
     * to the keystroke log. The cursor is then placed at the end.
     */
    private void setSearchBoxText(String str) {
        searchBox.removeTextChangedListener(searchBoxTextWatcher);
        searchBox.setText(str);
        searchBox.setSelection(str.length());
        searchBox.addTextChangedListener(searchBoxTextWatcher);
    }

    /**
     * The radius suffix says "of your hotel" exactly when the search is centred on a paid, pending
     * or confirmed booking.
     */
    private void setSearchDescTxt() {
        if (haveConfirmedPendingHotelBooking) {
            distance_suffix.setText(R.string.of_your_hotel);
        } else {
            distance_suffix.setText(R.string.of_city_center);
        }

    }

    /**
     * Selecting a tab switches every city field, reloads the trip itinerary and re-centres the
     * search. Exceptions in the main block are logged, and the adapter update below still runs.
     */
    private void setTabClickListener() {
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    tripCity = tripMultiCityList.get(tab.getPosition());
                    setMeetingService(tripCity);
                    countryName = new Locale("", tripCity.getCityCountryCode() != null ? tripCity.getCityCountryCode() : "").getDisplayCountry();
                    citySelectedPosition = tab.getPosition();
                    cityName = tripCity.getCityName();
                    tripId = tripCity.getTripId();
                    cityId = tripCity.getCityAutoSuggestId();
                    cityUniqueId = tripCity.getCityUniqueId();
                    cityLatitude = tripCity.getCityLatitude();
                    cityLongitude = tripCity.getCityLongitude();

                    String hotelDetails = tripCity.getHotelDetails();

                    if (tripCity.getCityImageUrl() != null) {
                        setBackGroundImage(tripCity.getCityImageUrl());
                    }

                    // hasHotel counts only the exact statuses Confirmed and Pending, whereas
                    // checkForConfirmedPendingBooking also accepts Paid and ignores case.
                    if (hotelDetails != null && !hotelDetails.equals("")) {
                        Gson gson = new Gson();
                        GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
                        if (upcomingBooking.getBookingStatus().equals("Confirmed") || upcomingBooking.getBookingStatus().equals("Pending")) {
                            hasHotel = true;
                        } else {
                            hasHotel = false;
                        }
                    } else {
                        hasHotel = false;
                    }
                    checkForConfirmedPendingBooking();
                    setSearchDescTxt();
                    // Clearing the box hides stale suggestions from the previous city.
                    clearSearchBox();
                    itineraryMapViewModel.getItineraryData(MeetingListActivity.this, tripId);
                    setBlackStringValue();
                } catch (Exception e) {
                    Logr.e("Exception : " + e);
                }
                // If this call created the adapter, it is already centred correctly. Otherwise the
                // existing adapter is re-centred on the hotel or city, and later searches report
                // the citybar event.
                if (!isInitPlaceClientAndRecyclerViewAdapter()) {
                    if (haveConfirmedPendingHotelBooking && upcomingBooking != null) {
                        mAutoCompleteAdapter.setLatLngForCity(String.valueOf(upcomingBooking.getHotel().getMap().getLatitude()),
                                String.valueOf(upcomingBooking.getHotel().getMap().getLongitude()), cityName, hasHotel);

                    } else {
                        mAutoCompleteAdapter.setLatLngForCity(tripCity.getCityLatitude(), tripCity.getCityLongitude(), cityName, hasHotel);
                    }
                    EVENT_NAME = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_selected_citybar.toString();
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        cityTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Rebuilds one tab per trip city, each with a custom view that holds the city name, plus the
     * count badge and image that updateCitybarCount fills in.
     */
    private void setUpTabs() {
        cityTabLayout.setVisibility(View.VISIBLE);
        cityTabLinearLayout.setVisibility(View.VISIBLE);
        int tabCount = tripMultiCityList.size();
        // The stored unique id picks the starting tab through indexOf with a TripCity holding only
        // that id, which depends on how TripCity defines equality. indexOf gives -1 when no city
        // matches.
        if (originalcityId != null && !originalcityId.isEmpty()) {
            TripCity pseudoCity = new TripCity();
            pseudoCity.setCityUniqueId(originalcityId);
            citySelectedPosition = tripMultiCityList.indexOf(pseudoCity);
        }
        cityTabLayout.removeAllTabs();

        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = cityTabLayout.newTab();
            tab.setText(tripMultiCityList.get(i).getCityName());
            tab.setContentDescription(tripMultiCityList.get(i).getCityAutoSuggestId());
            cityTabLayout.addTab(tab, i);
        }
        for (int tabPos = 0; tabPos < cityTabLayout.getTabCount(); tabPos++) {
            cityTabLayout.getTabAt(tabPos).setCustomView(R.layout.meeting_tab_autosize_text);
            ((TextView) (cityTabLayout.getTabAt(tabPos)).getCustomView().findViewById(R.id.tab_text)).setText(tripMultiCityList.get(tabPos).getCityName());
        }
        cityTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The first child of the TabLayout is the strip that holds the tab views. Giving each a
        // weight of 1 spreads them evenly.
        ViewGroup slidingTabStrip = (ViewGroup) cityTabLayout.getChildAt(0);

        for (int i = 0; i < cityTabLayout.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.weight = 1;
            tab.setLayoutParams(layoutParams);
        }

        // Only one city shows its name as the title. Two or more show the add-meetings title.
        if (tabCount == 1) {
            toolbarTitleText.setText(cityName);
        } else {
            toolbarTitleText.setText(getText(R.string.floating_button_add_meetings));
        }
    }

    private void setUpToolbar() {
        toolbarRightBtn.setVisibility(View.GONE);
        toolbarTitleText.setVisibility(View.VISIBLE);
        toolbar_map_btn.setVisibility(View.VISIBLE);
        toolbar_map_btn.setBackgroundResource(R.drawable.button_more_rounded_meeting_color_normal);
        map_btn.setText(context.getString(R.string.map));
        map_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarTitleText.setText(context.getString(R.string.floating_button_add_meetings));
    }

    /**
     * Spinner entries come from the metric or imperial string array chosen by isMetric. Tapping
     * the distance text opens the spinner.
     */
    private void setupDistanceSpinner() {
        distanceSpinnerAdapter = ArrayAdapter.createFromResource(this, isMetric ? R.array.distance_array : R.array.distance_array_imperial, R.layout.distance_simple_spinner_item);
        distanceSpinnerAdapter.setDropDownViewResource(R.layout.distance_spinner_item);
        distanceSpinner.setAdapter(distanceSpinnerAdapter);
        distance_drop_text.setOnClickListener(view -> {
            distanceSpinner.performClick();
        });
        distanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long itemId) {
                // Each position sets the label, the stored position and the drop-down layout.
                // Position 0 uses a different drop-down layout from the other three.
                String unit = isMetric ? getString(R.string.km_string) : getString(R.string.mi_string);
                switch (position) {
                    case 0:
                        distance_drop_text.setText(getString(R.string.fifty) + " " + unit);
                        selectedDistancePosition = 0;
                        distanceSpinnerAdapter.setDropDownViewResource(R.layout.meeting_distance_spinner_item);
                        break;
                    case 1:
                        distance_drop_text.setText(getString(R.string.hundred) + " " + unit);
                        selectedDistancePosition = 1;
                        distanceSpinnerAdapter.setDropDownViewResource(R.layout.meeting_expanded_distance_spinner_item);
                        break;
                    case 2:
                        distance_drop_text.setText(getString(R.string.three_hundred) + " " + unit);
                        selectedDistancePosition = 2;
                        distanceSpinnerAdapter.setDropDownViewResource(R.layout.meeting_expanded_distance_spinner_item);
                        break;
                    case 3:
                        distance_drop_text.setText(getString(R.string.five_hundred) + " " + unit);
                        selectedDistancePosition = 3;
                        distanceSpinnerAdapter.setDropDownViewResource(R.layout.meeting_expanded_distance_spinner_item);
                        break;
                }
                // A changed radius re-runs the search at once with the current text.
                // mAutoCompleteAdapter must therefore exist, so this is set up after initView.
                mAutoCompleteAdapter.setSearchRadius(getDistanceStringFromPosition(selectedDistancePosition));
                performPlacesAutocompleteSearch(searchBox.getText().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The dialog cannot be cancelled, and OK only hides the progress dialog; no navigation
     * follows.
     */
    private void showDeletedTripDialog() {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .cancelable(false)
                .content(context.getString(R.string.no_longer_trip_exit))
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> {
                    hideProgressDialog();
                })
                .show();
    }

    /**
     * Opens the map focused on one meeting. Unlike the other map launches it uses startActivity,
     * so no result returns to onActivityResult.
     */
    private void showIndividualMarker() {
        Intent mapMeetingActivity = new Intent(this, MapMeetingActivity.class);
        mapMeetingActivity.putExtra("TRIP_STATUS", tripStatus);
        mapMeetingActivity.putExtra("CHECKIN_DATE", rangecheckInDate);
        mapMeetingActivity.putExtra("CHECKOUT_DATE", rangecheckOutDate);
        mapMeetingActivity.putExtra("CITY_NAME", tripCity.getCityName());
        mapMeetingActivity.putExtra("TRIP_NAME", tripCity.getTripName());
        mapMeetingActivity.putExtra("TRIP_ID", tripCity.getTripId());
        mapMeetingActivity.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        mapMeetingActivity.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        mapMeetingActivity.putExtra("TRIP_REFERENCE", true);
        mapMeetingActivity.putExtra("FROM_INDIVIDUALATTRACTION", true);
        mapMeetingActivity.putExtra("SEARCH_TEXT", searchBox.getText().toString());
        if (meetingListData != null) {
            // The extra keys are matched exactly by the receiving screen, including the lowercase
            // l in MEETING_lIST_DATA.
            mapMeetingActivity.putExtra("MEETING_lIST_DATA", meetingListData);
            mapMeetingActivity.putExtra("POINT_OF_INTEREST", meetingListData.getPointOfInterest());
        }

        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotelData = upcomingBooking.getHotel();
            mapMeetingActivity.putExtra("HOTEL_LAT", String.valueOf(hotelData.getMap().getLatitude()));
            mapMeetingActivity.putExtra("HOTEL_LNG", String.valueOf(hotelData.getMap().getLongitude()));

        }
        mapMeetingActivity.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        mapMeetingActivity.putExtra("SELECTED_INDEX", citySelectedPosition);
        mapMeetingActivity.putExtra("CITY_MULTI_LIST", tripMultiCityList);
        startActivity(mapMeetingActivity);
    }


    private void showKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchBox, 0);
    }

    /**
     * Opens the map on a chosen place along with the trip's other pins when showAllPins is true.
     * Meeting extras are added only if meetingListData is set, and the result returns under
     * MAP_MEETING_REQUEST_CODE.
     */
    private void showMarkerWithInfoWindowOnMapActivity(GooglePlaceDetailResponse place, boolean showAllPins) {
        Intent mapMeetingActivity = new Intent(this, MapMeetingActivity.class);
        mapMeetingActivity.putExtra("TRIP_STATUS", tripStatus);
        mapMeetingActivity.putExtra("CHECKIN_DATE", rangecheckInDate);
        mapMeetingActivity.putExtra("CHECKOUT_DATE", rangecheckOutDate);
        mapMeetingActivity.putExtra("CITY_NAME", tripCity.getCityName());
        mapMeetingActivity.putExtra("TRIP_NAME", tripCity.getTripName());
        mapMeetingActivity.putExtra("TRIP_ID", tripCity.getTripId());
        mapMeetingActivity.putExtra("CITY_ID", String.valueOf(tripCity.getCityAutoSuggestId()));
        mapMeetingActivity.putExtra("CITY_UNIQUE_ID", String.valueOf(tripCity.getCityUniqueId()));
        mapMeetingActivity.putExtra("TRIP_REFERENCE", true);
        mapMeetingActivity.putExtra("SHOWALLPINS", showAllPins);
        mapMeetingActivity.putExtra("PLACE_DATA", place);
        mapMeetingActivity.putExtra("SEARCH_TEXT", searchBox.getText().toString());
        if (meetingListData != null) {
            mapMeetingActivity.putExtra("MEETING_lIST_DATA", meetingListData);
            mapMeetingActivity.putExtra("POINT_OF_INTEREST", meetingListData.getPointOfInterest());
        }

        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            Gson gson = new Gson();
            GetBookingsResponse.UpcomingBooking upcomingBooking = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            GetBookingsResponse.Hotel hotelData = upcomingBooking.getHotel();
            mapMeetingActivity.putExtra("HOTEL_LAT", String.valueOf(hotelData.getMap().getLatitude()));
            mapMeetingActivity.putExtra("HOTEL_LNG", String.valueOf(hotelData.getMap().getLongitude()));

        }
        mapMeetingActivity.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name());
        mapMeetingActivity.putExtra("SELECTED_INDEX", citySelectedPosition);
        mapMeetingActivity.putExtra("CITY_MULTI_LIST", tripMultiCityList);
        startActivityForResult(mapMeetingActivity, RequestCodes.MAP_MEETING_REQUEST_CODE);
    }

    /**
     * Replaces any visible tooltip with the past-trip search message anchored to toastPinView.
     */
    private void showTooltip() {
        TargetTooltip.dismissTooltip();

        TargetTooltip.showAnimateDisabled(this, getString(R.string.past_trip_meeting_search_message), toastPinView, Gravity.TOP, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white));
    }

    /**
     * Sorts by date and start time, then by end time, then by place name ignoring case. Dates are
     * padded by DateUtils.appendZeroToMonthDays so the yyyy-MM-dd HH:mm parse succeeds.
     */
    private void sortItineraryList(ArrayList<ItineraryModel> allItineraryList) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Collections.sort(allItineraryList, (first, itineraryModel) -> {
            String formattedDateString1 = DateUtils.appendZeroToMonthDays(first.getItineraryDate());
            String formattedDateString2 = DateUtils.appendZeroToMonthDays(itineraryModel.getItineraryDate());

            // Meetings without a start time default to 23:58 to 23:59, so they sort after timed
            // meetings on the same day. For example, on the same date, a 09:00–10:00 meeting sorts
            // before an untimed one.
            String startTime1 = "23:58";
            String endTime1 = "23:59";

            String startTime2 = "23:58";
            String endTime2 = "23:59";

            if (first.getStart_time() != null) {
                startTime1 = DateUtils.getStartStopTime(first.getStart_time(), first.getStart_timezone());
                endTime1 = DateUtils.getStartStopTime(first.getStop_time(), first.getStop_timezone());
            }

            if (itineraryModel.getStart_time() != null) {
                startTime2 = DateUtils.getStartStopTime(itineraryModel.getStart_time(), itineraryModel.getStart_timezone());
                endTime2 = DateUtils.getStartStopTime(itineraryModel.getStop_time(), itineraryModel.getStop_timezone());
            }

            String startTimeDate1 = formattedDateString1 + " " + startTime1;
            String endTimeDate1 = formattedDateString1 + " " + endTime1;
            String startTimeDate2 = formattedDateString2 + " " + startTime2;
            String endTimeDate2 = formattedDateString2 + " " + endTime2;
            try {
                Date d1 = format.parse(startTimeDate1);
                Date d2 = format.parse(endTimeDate1);
                Date d3 = format.parse(startTimeDate2);
                Date d4 = format.parse(endTimeDate2);

                // Equal start and end times fall back to place name. If parsing fails, the
                // comparator returns 0, and because Collections.sort is stable, those two keep
                // their order.
                if (d1.equals(d3)) {
                    if (d2.equals(d4)) {
                        return first.getPlaceName().compareToIgnoreCase(itineraryModel.getPlaceName());
                    } else {
                        return d2.compareTo(d4);
                    }
                } else {
                    return d1.compareTo(d3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * Updates each tab's badge text and background from countList. A city that is missing or
     * counted as zero shows the zero string on a grey background. The loop needs the custom tab
     * views from setUpTabs.
     */
    private void updateCitybarCount() {

        for (int position = 0; position < cityTabLayout.getTabCount(); position++) {
            TextView tabIcon = ((TextView) (cityTabLayout.getTabAt(position)).getCustomView().findViewById(R.id.count_icon));
            ImageView image = (ImageView) (cityTabLayout.getTabAt(position)).getCustomView().findViewById(R.id.imageView);

            // The badge is looked up by the tab city's auto-suggest id, while counts are stored
            // under getCityAddedFromId, so the two must carry the same value for a badge to show.
            if (countList.containsKey(tripMultiCityList.get(position).getCityAutoSuggestId()) && countList.get(tripMultiCityList.get(position).getCityAutoSuggestId()) != 0) {
                tabIcon.setText(countList.get(tripMultiCityList.get(position).getCityAutoSuggestId()).toString());
                image.setBackground(getResources().getDrawable(R.drawable.meeting_red_round_filled_background));
            } else {
                tabIcon.setText(getString(R.string.zero_string));
                image.setBackground(getResources().getDrawable(R.drawable.grey_round_filled_background));
            }
        }
    }

    /**
     * On a map result, a multi-city trip switches to the returned city, and a returned search
     * string refills the box and seeds the keystroke log. Both map and detail results then reload
     * the itinerary, if the view model exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logr.e("onActivityResult: meeting list 11 " + data);
        if (requestCode == RequestCodes.MAP_MEETING_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                if (tripMultiCityList != null && tripMultiCityList.size() > 1) {
                    citySelectedPosition = data.getIntExtra("SELECTED_INDEX", 0);
                    selectTab();
                }
            }
            if (data != null) {
                if (data.getStringExtra("result") != null) {
                    setBlackStringValue();
                    if (searchBox != null) {
                        String searchText = data.getStringExtra("result").toString();
                        // setExistingSearchText bypasses the watcher, so the returned text is
                        // added to the new log here by hand.
                        setExistingSearchText(searchText);
                        sentence.append(searchText);
                    }
                    closeKeyboard();
                    placeRecyclerView.setVisibility(View.GONE);
                }
            }

            if (itineraryMapViewModel == null) {
                return;
            }
            itineraryMapViewModel.getItineraryData(this, tripId);
        } else if (requestCode == RequestCodes.MEETING_DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (itineraryMapViewModel == null) {
                return;
            }
            itineraryMapViewModel.getItineraryData(this, tripId);
        }
    }

    /**
     * Back first sends any pending trip changes. performNavigation then finishes through
     * performBackNavigation once the sync replies.
     */
    @Override
    public void onBackPressed() {
        navigationActionName = new MeetingListNavigation.BACK_PRESSED();
        if (!checkForTripChangeAndSync()) {
            performBackNavigation();
        }
    }

    /**
     * Setup order matters: the locale comes before inflation, binding before any view access, and
     * the intent data before the view model and tabs. createDistanceList sets isMetric before the
     * adapter and spinner read it, and callBack runs before initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.setLocale(this, Constants.localeString);
        setContentView(R.layout.activity_meeting_list);
        ButterKnife.bind(this);
        context = this;
        userPreference = new UserPreference(this);
        getIntentData();
        createDistanceList(distanceList);
        setViewModel();
        getDeviceWidth();
        setUpToolbar();
        callBack();
        initView();
        setupDistanceSpinner();
        // This runs again after initView so the service points at the final tripCity even when no
        // tab listener set it.
        setMeetingService(tripCity);
        if (cityImageUrl != null) {
            setBackGroundImage(cityImageUrl);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A date string equal to "null" removes the selected meeting; any other value adds, moves or
     * replaces it through MeetingService. Both paths update the list, the counts and analytics,
     * then disable all calendar dialogs after one second.
     */
    public void saveDateToItinerary(String date, String startTime, String endTime) {
        itineraryDayNumber = -1;
        Enum additionalEventDetail;
        if (!date.equalsIgnoreCase("null")) {
            // Only a result of AddItineraryManualElement counts as a new meeting and raises this
            // city's count. Moving an existing meeting leaves the count unchanged.
            if (meetingService.addUpdateReplaceItinerary(date, startTime, endTime, selectedPlace, meetingListData, selectedPlace.meeting_notes).equalsIgnoreCase("AddItineraryManualElement")) {
                if (countList.containsKey(cityId)) {
                    countList.put(cityId, countList.get(cityId) + 1);
                } else {
                    countList.put(cityId, 1);
                }
            }
            // Pads the stored date so later sorting and parsing see two-digit months and days.
            meetingListData.setItineraryDate(DateUtils.appendZeroToMonthDays(meetingListData.getItineraryDate()));

            setAddItineraryTextView();
            try {
                // Takes the text from index 12 up to the final character, splits it on '-' into
                // year, month and day, and subtracts one from the month for Calendar. Any failure
                // leaves the day number at -1.
                String[] dateBreakdown = date.substring(12, date.length() - 1).split("-");
                String year_ = dateBreakdown[0];
                String month_ = dateBreakdown[1];
                String day_ = dateBreakdown[2];

                Calendar cal = Calendar.getInstance();
                cal.set(Integer.parseInt(year_), Integer.parseInt(month_) - 1, Integer.parseInt(day_));
                // One is added to the DateUtils.getDateDifference result, so a meeting on the
                // check-in day is day 1.
                itineraryDayNumber = DateUtils.getDateDifference(cal.getTimeInMillis(), checkInDate.getTime()) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            additionalEventDetail = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_add_to_itinerary_click;
        } else {
            meetingService.removeItineraryFromTrip(selectedPlace.getItinerarySlug(), "DeleteItineraryManualElement", tripCity, false);
            calenderview.clearSelection(true);
            // Removal lowers the count. A city with no entry is set to 0 rather than -1.
            if (countList.containsKey(cityId)) {
                countList.put(cityId, countList.get(cityId) - 1);
            } else {
                countList.put(cityId, 0);
            }
            removeItineraryFromList();
            additionalEventDetail = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_meeting_list_remove_itinerary_click;
        }

        EVENT_NAME = additionalEventDetail.toString();
        initFirebaseAnalytics(EVENT_NAME, createItineraryElementBundle(itineraryDayNumber));
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            calenderview.disableAlertDialog();
            calendarEthiopicCalendarView.disableAlertDialog();
            calendarBuddhistCalendarView.disableAlertDialog();
            customHebrewCalendarView.disableAlertDialog();
        }, 1000);
        // The badges are refreshed from countList directly, without waiting for a reload.
        updateCitybarCount();
    }

    /**
     * The dialog is created once and reused, and it is not shown again while already visible.
     */
    public void showProgressDialog(final String text) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }

        if (!progressDialog.isVisible()) {
            progressDialog.showDialogWithText(text);
        }
    }

    /**
     * Safe to call before any dialog exists, because it does nothing when progressDialog is null.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

}
