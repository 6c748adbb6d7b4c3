/*
 * Lets the user attach a newly booked hotel city, passed in the intent, to one of their upcoming
 * trips, which are shown as a reversed list of per-trip city lists. Confirming a trip rewrites
 * that trip's cities in the local database. It then appends UpdateTrip and AddHotelBooking actions
 * to a per-user JSON queue in UserPreference and sends that queue through
 * ProfileServicesWithCallBack. The sync callbacks do one of two things. They either show an error
 * dialog, or they store the server's trips, clear the queue, refresh local cities on a background
 * thread and open NavigationActivity on the booked city. selectedTrip, recentPosition and
 * newBookingCitySlug carry state from selection into those callbacks, so onTripSelected must run
 * before any sync response is handled.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.APIInterfaceKotlin;
import com.telvetia.pririlin.data.network.RetrofitService;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.mvvm.repository.network.ForgotPasswordNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.LoginNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.RegisterNetworkRepository;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.mvvm.viewmodelfactorys.CentralizedLoginRegsiterForgotPasswordViewModelFactory;
import com.telvetia.pririlin.services.ProfileServicesWithCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.TripSyncService;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RandomString;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reports a tapped trip through onTripSelected, and the two sync services report back
 * through onResponseReceived and onTripSyncGetProfileResponseReceived.
 */
public class ChooseExistingTripActivity extends LocalizationActivity implements ExistingTripsAdapter.OnTripSelected, TripSyncService.OnTripSyncResponseReceived, ProfileServicesWithCallBack.onTripSyncGetProfileResponse {

    /**
     * These views are filled by ButterKnife.bind in onCreate, which fails if any id is missing
     * from activity_choose_existing_trip.
     */
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.toolbar_left_icon)
    ImageView toolbarLeftIcon;
    @Bind(R.id.toolbar_right_text)
    CustomTextView toolbarRightText;
    @Bind(R.id.toolbar_right_btn)
    LinearLayout toolbarRightBtn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view_existing_trips)
    RecyclerView recyclerViewExistingTrips;

    private Context context;
    /**
     * Holds one inner list of cities per upcoming trip, taken from the intent. setUpRecyclerView
     * reverses it in place, so adapter positions and recentPosition both index the reversed order.
     */
    private ArrayList<ArrayList<TripCity>> futureTripList;
    /**
     * The city carrying the new booking. Its hotel details are an UpcomingBooking in JSON, and its
     * trip id is the slug of the trip it currently sits in.
     */
    private TripCity newBookingTripCity;
    private ExistingTripsAdapter existingTripsAdapter;
    private UserPreference userPreference;
    private TripCitiesLocalDataSource tripCitiesLocalDataSource;
    /**
     * Every city row read back from the local database by isCitiesAvailable; it is serialized into
     * AppContext just before navigating.
     */
    private List<TripCity> tripCityList;
    /**
     * tripCityList split into consecutive runs sharing one trip id, built by createTripList.
     */
    private ArrayList<ArrayList<TripCity>> parentTripList;
    private CustomProgressDialog progressDialog;
    /**
     * The city list of the trip the user tapped. The sync callbacks and createTripList read its
     * first city's trip id.
     */
    private ArrayList<TripCity> selectedTrip;
    private AppContext appContext;
    private LoginNetworkRepository loginNetworkRepository;
    private RegisterNetworkRepository registerNetworkRepository;
    private ForgotPasswordNetworkRepository forgotPasswordNetworkRepository;
    private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;
    private APIInterfaceKotlin apiInterfaceKotlin;

    /**
     * Scratch lists for updatethetripCityList. They are reassigned for each trip, so after the
     * loop they describe only the last trip.
     */
    private ArrayList<TripCity> defaultlist = new ArrayList<>();
    private ArrayList<TripCity> selectedCity = new ArrayList<>();
    private ArrayList<TripCity> duplicateCity = new ArrayList<>();
    private HashSet<TripCity> presentorNotCity = new HashSet<>();

    /**
     * Slug of the city that ends up holding the booking: either a fresh random slug for an
     * appended city or the unique id of a matched city. It is sent in AddHotelBooking and passed
     * to NavigationActivity as CITY_ID.
     */
    private String newBookingCitySlug = "";
    /**
     * Adapter position of the tapped trip, used to remove that trip from futureTripList when the
     * server reports it gone.
     */
    private int recentPosition = 0;
    private boolean callTripSyncAgain = true;
    private ItineraryLocalDataSource itineraryLocalDataSource;
    /**
     * Position of the selected trip in parentTripList, set by createTripList and passed on as
     * EDITED_INDEX.
     */
    private int editedIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_existing_trip);
        ButterKnife.bind(this);
        context = ChooseExistingTripActivity.this;
        FirebaseAnalyticsTrack.getInstance(ChooseExistingTripActivity.this).setCurrentScreen(ChooseExistingTripActivity.this, "" + RequestCodes.SCREEN_LIST.CHOOSE_EXISTING_TRIP);
        appContext = new AppContext(context);
        toolbarTitleText.setText(ChooseExistingTripActivity.this.getString(R.string.choose_existing_trip));
        // getData must fill futureTripList and newBookingTripCity first, because the list setup
        // and initFirebaseAnalytics both read them.
        getData();
        // listCopy is the same list object, not a copy. Reversing it therefore reorders
        // futureTripList too, which keeps recentPosition valid for futureTripList.remove later.
        ArrayList<ArrayList<TripCity>> listCopy = futureTripList;
        setUpRecyclerView(listCopy);
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.postbooking_add_existing_screen_open.toString(), newBookingTripCity);
        // After this call the view model reacts only to posted login failures, by opening the
        // login screen.
        setViewModel();
    }

    private void getData() {
        Intent intent = getIntent();
        // Both extras are required, since futureTripList is reversed and sized later and
        // newBookingTripCity is read throughout without null checks.
        futureTripList = (ArrayList<ArrayList<TripCity>>) intent.getSerializableExtra("FUTURE_TRIP_LIST");
        newBookingTripCity = (TripCity) intent.getSerializableExtra("TRIP_CITY");
    }

    private void setUpRecyclerView(ArrayList<ArrayList<TripCity>> listCopy) {
        // Reverses in place: trips [A, B, C] become [C, B, A] both in the adapter and in the list
        // the caller passed.
        Collections.reverse(listCopy);
        recyclerViewExistingTrips.setLayoutManager(new LinearLayoutManager(ChooseExistingTripActivity.this));
        existingTripsAdapter = new ExistingTripsAdapter(ChooseExistingTripActivity.this, listCopy);
        recyclerViewExistingTrips.setAdapter(existingTripsAdapter);
    }

    @OnClick(R.id.toolbar_left_icon)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Finishes with RESULT_OK and FROM_POST_BOOKING set. The confirmed-trip path leaves through
     * openTripHomeFragment instead, which finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("FROM_POST_BOOKING", true);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Stores the trip before opening the dialog; the dialog's positive action runs only after a
     * later tap, so recentPosition is set by then.
     */
    @Override
    public void onTripSelected(ArrayList<TripCity> trip, int recentPosition) {
        this.selectedTrip = trip;
        showConfirmationDialog(trip);
        this.recentPosition = recentPosition;
    }

    private void showConfirmationDialog(ArrayList<TripCity> trip) {
        // Trip-level fields such as the name and dates are read from the first city throughout
        // this class, so the trip must contain at least one city.
        CentralizedMaterialDialog.getMaterialDialog(ChooseExistingTripActivity.this)
                .content(getString(R.string.your_hotel_booking_added_text) + trip.get(0).getTripName())
                .positiveText(R.string.string_ok)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> {


                    onTripSelectionConfirmed(trip);
                }).show();

    }

    /**
     * Runs after the user confirms. It decides which city receives the booking, deletes and
     * re-saves the trip's cities locally, queues the server actions and starts the sync. The
     * progress dialog stays up until a sync callback hides it.
     */
    private void onTripSelectionConfirmed(ArrayList<TripCity> trip) {
        showProgressDialog("");
        // Captured once so that AddHotelBooking's changed_at falls one second after UpdateTrip's,
        // for example 10:00:00Z and then 10:00:01Z.
        long timeToBePassed = System.currentTimeMillis();
        GetBookingsResponse.UpcomingBooking hotel = new Gson().fromJson(newBookingTripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);

        int cityIndex = -1;
        // Picks the first city with the booking's autosuggest id that has no hotel yet; a matching
        // city that already has a hotel is skipped. For trip [Paris with hotel, Rome, Paris] and a
        // Paris booking, cityIndex is 2. With no free Paris, cityIndex stays -1 and a new city is
        // appended below.
        for (int i = 0; i < trip.size(); i++) { //find a matching city without a hotel booking
            if (!(trip.get(i).getCityAutoSuggestId().equals(newBookingTripCity.getCityAutoSuggestId())))
                continue;
            if ((trip.get(i).getHotelDetails() == null || trip.get(i).getHotelDetails().isEmpty())) {
                cityIndex = i;
                break;
            }
        }

        // The trip's old rows go first, because saveTripCityList writes the updated cities back
        // further down.
        deleteTripCities(trip);

        if (userPreference == null)
            userPreference = new UserPreference(context);
        /*delete auto created city */
        try {
            // Finds the booking's current trip among the stored bookings by slug. If none matches,
            // index ends at the list size, the get below throws, and the catch only logs it.
            int index = 0;
            for (LoginResponse.MyPririLin.Trips tripObj : userPreference.getBooking().getMy_PririLin().getTrips()) {
                if (newBookingTripCity.getTripId().equals(tripObj.getSlug()))
                    break;
                index++;
            }
            // A trip with exactly one city is taken as created for this booking alone, so that
            // city row is removed locally once the booking moves to the chosen trip.
            if (userPreference.getBooking().getMy_PririLin().getTrips().get(index).getCities().size() == 1) {
                //auto created city
                ArrayList<TripCity> autoCreatCity = new ArrayList<>();
                autoCreatCity.add(newBookingTripCity);
                deleteTripCities(autoCreatCity);
            }
        } catch (Exception e) {
            Logr.e("Autocreate delete exception: ", e);
        }

        String allCities = "";
        // No free matching city: a new city is built from the first city's trip fields and the
        // booking's city fields, under a new random slug.
        if (cityIndex < 0) {
            newBookingCitySlug = RandomString.generateRandomSlug();
            allCities = trip.get(0).getTripAllCities();
            TripCity tripCity=new TripCity();
            tripCity.setTripStartDate(trip.get(0).getTripStartDate());
            tripCity.setTripEndDate(trip.get(0).getTripEndDate());
            tripCity.setTripId(trip.get(0).getTripId());
            tripCity.setTripReferenceId(trip.get(0).getTripReferenceId());
            tripCity.setTripName(trip.get(0).getTripName());
            tripCity.setHotelDetails(newBookingTripCity.getHotelDetails());
            tripCity.setCityAutoSuggestId(newBookingTripCity.getCityAutoSuggestId());
            tripCity.setCityName(newBookingTripCity.getCityName());
            tripCity.setCityUniqueId(newBookingCitySlug);

            // Extends the display string, so "Paris - Rome" becomes "Paris - Rome - Berlin".
            allCities = (allCities + " - " + newBookingTripCity.getCityName());
            CityAutoSuggestLocalDataSource cityAutoSuggestLocalDataSource = new CityAutoSuggestLocalDataSource(ChooseExistingTripActivity.this);
            // The callback writes the coordinates into tripCity. They reach the database only if
            // the callback has run by the time saveTripCityList runs, and onDataNotAvailable
            // leaves them unset.
            cityAutoSuggestLocalDataSource.getLatitudeLongitude(new CityAutoSuggestDataSource.GetLatLongCallback() {
                @Override
                public void onDataNotAvailable() {

                }

                @Override
                public void onlatlongLoaded(String latitude, String longitude, String countryCode) {
                    tripCity.setCityLatitude(latitude);
                    tripCity.setCityLongitude(longitude);
                    tripCity.setCityCountryCode(countryCode);
                }
            }, tripCity.getCityAutoSuggestId());

            trip.add(tripCity);
            initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.postbooking_add_existing_select_trip.toString(), tripCity);
        } else {
            // The free matching city takes the booking's hotel details and keeps its own unique id
            // as the slug. The set call writes the same object back.
            allCities = trip.get(0).getTripAllCities();
            TripCity tempTripCity = trip.get(cityIndex);
            tempTripCity.setHotelDetails(newBookingTripCity.getHotelDetails());
            newBookingCitySlug = tempTripCity.getCityUniqueId();
            trip.set(cityIndex, tempTripCity);
            initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.postbooking_add_existing_select_trip.toString(), tempTripCity);
        }

        // The current range is read before widening, so the next call compares the trip's existing
        // dates with the hotel stay.
        Date currentStartDate = DateUtils.formatStringToDate("yyyy-MM-dd", trip.get(0).getTripStartDate());
        Date currentEndDate = DateUtils.formatStringToDate("yyyy-MM-dd", trip.get(0).getTripEndDate());

        // Every city gets the widened dates and the same all-cities string; the returned list is
        // the same object that was passed in.
        trip = updateTripStartEndDateAllCityNamesIfRequired(currentStartDate, currentEndDate, newBookingTripCity.getHotelDetails(), allCities, trip);

        // The order is: save locally, queue UpdateTrip with the full city list, queue
        // AddHotelBooking pointing at newBookingCitySlug, then send the whole queue.
        saveTripCityList(trip);
        addUpdateActionToJson(timeToBePassed, trip);
        // hotel.getId() becomes hotel_booking_slug in the queued action.
        addHotelActionToJson(timeToBePassed + 1000, trip.get(0).getTripId(), newBookingCitySlug, hotel.getId());
        callTripSyncAndGetProfileService();
    }

    /**
     * Logs a screen event with the booking's hotel fields, the city name, the trip count, and the
     * given city's trip duration and status. Any exception, such as a null futureTripList or city,
     * is caught and the event is skipped.
     */
    private void initFirebaseAnalytics(String screenName, TripCity city) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            Bundle bundle = createHotelBookingBundle(newBookingTripCity.getHotelDetails());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city_name.toString(), newBookingTripCity.getCityName());
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_count.toString(), futureTripList.size());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_duration.toString(), DateUtils.calculateNights(city.getTripStartDate(), city.getTripEndDate()));
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_type.toString(), city.getCityCurrentStatus());
            FirebaseAnalyticsTrack.getInstance(ChooseExistingTripActivity.this).setCurrentScreen(screenName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the booking JSON into analytics parameters. Null JSON gives an empty bundle, and a
     * failure partway through keeps the keys already added.
     */
    private Bundle createHotelBookingBundle(String json) {
        if (json == null)
            return new Bundle();
        Bundle bundle = new Bundle();
        try {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(json, GetBookingsResponse.UpcomingBooking.class);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), upcomingBooking.getHotel().getName());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.booking_status.toString(), upcomingBooking.getBookingStatus());
            Date checkInDate = null, checkOutDate = null;
            try {
                checkInDate = formatter.parse(upcomingBooking.getCheckIn());
                checkOutDate = formatter.parse(upcomingBooking.getCheckOut());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //noinspection ConstantConditions
            long diff = checkOutDate.getTime() - checkInDate.getTime();
            // Counts whole days with truncation: a 72-hour gap gives 3 and a 71-hour gap gives 2.
            // If either date failed to parse, the null dereference above is caught by the outer
            // catch, and this key and the later ones are left out.
            int numOfDays = (int) (diff / (1000 * 60 * 60 * 24));
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_duration.toString(), numOfDays);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_occupancy_info.toString(), "Adults = " + upcomingBooking.getGuest().getNumberOfAdults() + ", Kids = " + upcomingBooking.getGuest().getNumberOfKids());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.guest_country.toString(), upcomingBooking.getGuest().getCountryOfResidence());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_booking_room_type.toString(), upcomingBooking.getRoomPackage().getName());
            bundle.putString(upcomingBooking.getRoomPackage().getCancellable() ? FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString() : FirebasePropertyName.FIREBASE_PROPERTY_NAME.cancellation_type.toString(), upcomingBooking.getRoomPackage().getCancellable() ? "Free Cancellation" : "No Free Cancellation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    private void callTripSyncAndGetProfileService() {

        if (userPreference == null)
            userPreference = new UserPreference(ChooseExistingTripActivity.this);
        // The queue is one JSON object keyed by user email, and each key holds an array of action
        // objects.
        String tripChangesList = userPreference.getTripChangesList();
        try {
            // Only the current user's actions are sent, or an empty array if that user has none.
            // The answer arrives in onTripSyncGetProfileResponseReceived. Stored text that is not
            // valid JSON hides the dialog and sends nothing.
            JSONObject tripActionsJson = new JSONObject(tripChangesList);
            JSONArray tripActions = new JSONArray();
            String currentUserEmail = userPreference.getUser().getEmail();
            if (tripActionsJson.has(currentUserEmail)) {
                tripActions = tripActionsJson.getJSONArray(currentUserEmail);
            }
            ProfileServicesWithCallBack tripSyncService = new ProfileServicesWithCallBack(ChooseExistingTripActivity.this, ChooseExistingTripActivity.this);
            tripSyncService.callAPIAfterBooking(tripActions, this);
        } catch (JSONException e) {
            hideProgressDialog();
            Logr.e("error while fetching trip changes json in login fragment");
        }
    }


    /**
     * A failed response or a network-error flag shows the retry dialog. A trip-related error flag
     * in AppContext shows the trip-gone dialog. Otherwise the body is parsed and checked for sync
     * errors.
     */
    @Override
    public void onTripSyncGetProfileResponseReceived(Response<ResponseBody> tripSyncResponse) {

        if (tripSyncResponse.isSuccessful() && !appContext.getTripSyncNetworkError()) {
            if (appContext.getTripSyncTripRelatedError()) {
                //show dialog
                hideProgressDialog();
                tripNoLongerExitDialog(getString(R.string.trip_not_exists_msg));
            } else {
                if (userPreference == null)
                    userPreference = new UserPreference(ChooseExistingTripActivity.this);
                LoginResponse.MyPririLin tripSyncResponseMyPririLin = null;
                try {
                    // An OkHttp body can be read only once. An empty body falls back to the
                    // profile sync text stored in AppContext.
                    String bodyResponse = tripSyncResponse.body().string();
                    if(bodyResponse==null||bodyResponse.equals("")){
                        bodyResponse=appContext.getTripProfileSync();
                    }
                    LoginResponse.Info infoForSyncResponse = new Gson().fromJson(bodyResponse, LoginResponse.Info.class);
                    tripSyncResponseMyPririLin = infoForSyncResponse.getMyPririLin();
                } catch (IOException e) {
                    // An IOException leaves the parsed info null. That still reaches
                    // moveToOpenTRipHome, which skips storing trips but still clears the queue and
                    // navigates.
                    e.printStackTrace();
                }
                // Sync errors are examined only when the response has no trips, no hotel bookings
                // and a non-null error list; any other response is handled as success.
                if (tripSyncResponseMyPririLin != null && tripSyncResponseMyPririLin.getTrips() != null && tripSyncResponseMyPririLin.getTrips().size() == 0 && tripSyncResponseMyPririLin.getHotel_bookings() != null && tripSyncResponseMyPririLin.getHotel_bookings().size() == 0 && tripSyncResponseMyPririLin.getTrip_sync_errors() != null) {
                    hideProgressDialog();
                    boolean cityExist = false;
                    boolean permanent = false;
                    // Only the first UpdateTrip error decides the outcome. If it is permanent, the
                    // trip-gone dialog is shown; otherwise the retry dialog is shown. Errors of
                    // other types alone lead on to the trip home.
                    for (int i = 0; i < tripSyncResponseMyPririLin.getTrip_sync_errors().size(); i++) {
                        if (tripSyncResponseMyPririLin.getTrip_sync_errors().get(i).getTrip_change().getType().equals("UpdateTrip")) {
                            permanent = tripSyncResponseMyPririLin.getTrip_sync_errors().get(i).getPermanent();
                            cityExist = true;
                            break;
                        }
                    }
                    if (cityExist) {
                        if (permanent) {
                            tripNoLongerExitDialog(getString(R.string.trip_not_exists_msg));
                        } else {
                            tripSyncErrorDialog(getString(R.string.network_issue_try_again_msg));
                        }
                    } else {
                        moveToOpenTRipHome(tripSyncResponseMyPririLin, tripSyncResponseMyPririLin);
                    }
                } else {
                    moveToOpenTRipHome(tripSyncResponseMyPririLin, tripSyncResponseMyPririLin);
                }
            }
        } else {
            hideProgressDialog();
            tripSyncErrorDialog(getString(R.string.network_issue_try_again_msg));
        }
    }

    /**
     * Starts the background login services through the view model. A login failure posted there
     * opens the login screen through the observer registered in setViewModel.
     */
    public void callloginBgService() {
        centralizedLoginRegisterForgotPasswordViewModel.callLoginBgServices(false, null, new CheckTripsData(this), ChooseExistingTripActivity.this, userPreference, RequestCodes.SCREEN_LIST.LOGIN_API_BGSERVICES.name());
    }

    /**
     * Stores the server's trips, stamps the sync time and clears this user's queue. It then
     * refreshes local cities off the main thread and goes back to the UI thread to navigate.
     */
    private void moveToOpenTRipHome(LoginResponse.MyPririLin tripSyncResponseMyPririLin, LoginResponse.MyPririLin infoForSyncResponseMyPririLin) {

        if (tripSyncResponseMyPririLin != null) {
            CheckTripsData checkTripsData = new CheckTripsData(ChooseExistingTripActivity.this);
            checkTripsData.setExistingTripsData(infoForSyncResponseMyPririLin);
        }

        // The timestamp is in UTC, in the yyyy-MM-dd'T'HH:mm:ss'Z' form.
        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        // The queue is cleared only here and in the trip-gone dialog, so the retry paths keep the
        // actions, and the next confirmation sends them again together with the new ones.
        setCurrentUserTripChangesToEmpty();
        Logr.e("Trip Sync time before Executor 1");
        // Creates a new single-thread executor on each call. updateTripCitiesAfterSync runs on it
        // with the chosen trip id and booking slug, and navigation is posted to the UI thread only
        // after that call returns.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Logr.e("Trip Sync time before Executor 2.0");
                CheckTripsData checkTripsData = new CheckTripsData(ChooseExistingTripActivity.this);
                checkTripsData.updateTripCitiesAfterSync(selectedTrip.get(0).getTripId(), newBookingCitySlug);
                Logr.e("Trip Sync time before Executor 3");

                ChooseExistingTripActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logr.e("Trip Sync time before Executor 4");

                        callTripSyncAgain = false;
                        if (callTripSyncAgain) {

                            callTripSyncAgain = false;
                            addDeleteActionToJson(System.currentTimeMillis() + 2000L, newBookingTripCity.getTripId());
                            callTripSyncAndGetProfileService();
                        } else {
                            // Navigation comes before hiding the dialog; openTripHomeFragment also
                            // finishes this activity.
                            openTripHomeFragment(selectedTrip);
                            hideProgressDialog();
                        }

                        Logr.e("Trip Sync time before Executor 5");

                    }
                });

            }
        });

    }

    /**
     * A non-cancelable dialog. When AppContext's trip-related flag is not set, OK deletes the
     * chosen trip's cities, drops the user's queue and removes the trip from the list. When the
     * flag is set, OK only closes the dialog.
     */
    private void tripNoLongerExitDialog(String message) {
        CentralizedMaterialDialog.getMaterialDialog(ChooseExistingTripActivity.this)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .onPositive((dialog, which) -> {
                    if (!appContext.getTripSyncTripRelatedError()) {
                        // recentPosition indexes the reversed futureTripList, which is the same
                        // order the adapter shows.
                        deleteTripCities(futureTripList.get(recentPosition));
                        setCurrentUserTripChangesToEmpty();
                        futureTripList.remove(recentPosition);
                        existingTripsAdapter.updateexisitngTrip(futureTripList);
                    }
                    dialog.dismiss();

                }).show();
    }

    /**
     * Only informs the user. The queued actions stay stored for the next attempt.
     */
    private void tripSyncErrorDialog(String message) {
        CentralizedMaterialDialog.getMaterialDialog(ChooseExistingTripActivity.this)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * Null, empty or malformed stored text yields an empty object, so callers can add to the
     * result. A malformed queue is thereby discarded on the caller's next save.
     */
    private JSONObject fetchTripChangesJson() {
        String tripChangesList = userPreference.getTripChangesList();
        JSONObject tripActionsJson;
        try {
            if (tripChangesList != null && !tripChangesList.isEmpty()) {
                tripActionsJson = new JSONObject(tripChangesList);
            } else {
                tripActionsJson = new JSONObject();
            }
        } catch (JSONException e) {
            tripActionsJson = new JSONObject();
            Logr.e("Json exception while fetching action json in choose existing trip");

        }
        return tripActionsJson;
    }

    /**
     * Appends an UpdateTrip action with the trip's name and dates and every city's autosuggest id
     * and slug, in list order. Each add method reads, modifies and saves the whole stored string,
     * so the calls must run one after another, as they do on the UI thread here, or one append
     * could overwrite another.
     */
    private void addUpdateActionToJson(long timeToBePassed, ArrayList<TripCity> tripCities) {
        if (userPreference == null)
            userPreference = new UserPreference(ChooseExistingTripActivity.this);
        String currentUser = userPreference.getUser().getEmail();
        JSONObject tripActionsJson = fetchTripChangesJson();
        try {
            JSONArray actionJsonArray;
            if (tripActionsJson.has(currentUser))
                actionJsonArray = tripActionsJson.getJSONArray(currentUser);
            else
                actionJsonArray = new JSONArray();

            JSONObject actionObj = new JSONObject();
            actionObj.put("type", "UpdateTrip");
            actionObj.put("trip_slug", tripCities.get(0).getTripId());
            actionObj.put("name", tripCities.get(0).getTripName());
            actionObj.put("start_date", tripCities.get(0).getTripStartDate());
            actionObj.put("end_date", tripCities.get(0).getTripEndDate());
            JSONArray tripCityJSONArray = new JSONArray();
            for (TripCity city : tripCities) {
                JSONObject tripCityObj = new JSONObject();
                tripCityObj.put("city_suggestion_id", city.getCityAutoSuggestId());
                tripCityObj.put("slug", city.getCityUniqueId());
                tripCityJSONArray.put(tripCityObj);
            }
            actionObj.put("trip_cities", tripCityJSONArray);
            // changed_at has second precision, so actions less than a second apart would share a
            // timestamp; the callers space them by 1000 or 2000 ms.
            actionObj.put("changed_at", DateUtils.convertMillisToUTCDateString(timeToBePassed, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            actionJsonArray.put(actionObj);
            if (tripActionsJson.has(currentUser))
                tripActionsJson.remove(currentUser);
            tripActionsJson.put(currentUser, actionJsonArray);
            userPreference.setTripChangesList(tripActionsJson.toString());

        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json in choose existing trip");
        }
    }

    /**
     * Appends an AddHotelBooking action that links the booking id to the trip slug and to the city
     * slug chosen in onTripSelectionConfirmed.
     */
    private void addHotelActionToJson(long timeToBePassed, String tripSlug, String citySlug, String hotelBookingId) {
        if (userPreference == null)
            userPreference = new UserPreference(ChooseExistingTripActivity.this);
        String currentUser = userPreference.getUser().getEmail();
        JSONObject tripActionsJson = fetchTripChangesJson();
        try {
            JSONArray actionJsonArray;
            if (tripActionsJson.has(currentUser))
                actionJsonArray = tripActionsJson.getJSONArray(currentUser);
            else
                actionJsonArray = new JSONArray();

            JSONObject actionObj = new JSONObject();
            actionObj.put("type", "AddHotelBooking");
            actionObj.put("trip_slug", tripSlug);
            actionObj.put("trip_city_slug", citySlug);
            actionObj.put("hotel_booking_slug", hotelBookingId);
            actionObj.put("changed_at", DateUtils.convertMillisToUTCDateString(timeToBePassed, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            actionJsonArray.put(actionObj);
            if (tripActionsJson.has(currentUser))
                tripActionsJson.remove(currentUser);
            tripActionsJson.put(currentUser, actionJsonArray);
            userPreference.setTripChangesList(tripActionsJson.toString());

        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json in choose existing trip");
        }
    }

    /**
     * Deletes the given cities through a local data source that is created on first use.
     */
    private void deleteTripCities(ArrayList<TripCity> tripCities) {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(this);
        }
        tripCitiesLocalDataSource.deleteTripCities(tripCities);
    }

    /**
     * Appends a DeleteTrip action for the given trip slug, stored the same way as the other two
     * actions.
     */
    private void addDeleteActionToJson(long timeToBePassed, String tripSlug) {
        if (userPreference == null)
            userPreference = new UserPreference(ChooseExistingTripActivity.this);
        String currentUser = userPreference.getUser().getEmail();
        JSONObject tripActionsJson = fetchTripChangesJson();
        try {
            JSONArray actionJsonArray;
            if (tripActionsJson.has(currentUser))
                actionJsonArray = tripActionsJson.getJSONArray(currentUser);
            else
                actionJsonArray = new JSONArray();

            JSONObject actionObj = new JSONObject();
            actionObj.put("type", "DeleteTrip");
            actionObj.put("trip_slug", tripSlug);
            actionObj.put("changed_at", DateUtils.convertMillisToUTCDateString(timeToBePassed, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            actionJsonArray.put(actionObj);
            if (tripActionsJson.has(currentUser))
                tripActionsJson.remove(currentUser);
            tripActionsJson.put(currentUser, actionJsonArray);
            userPreference.setTripChangesList(tripActionsJson.toString());

        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json in choose existing trip");
        }
    }

    private void saveTripCityList(ArrayList<TripCity> tripCityArrayList) {

        if (tripCitiesLocalDataSource == null)
            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(ChooseExistingTripActivity.this);
        tripCitiesLocalDataSource.saveTripCity(tripCityArrayList);
    }

    /**
     * tripCityList, parentTripList and editedIndex must be filled by isCitiesAvailable before they
     * are serialized here. That holds only if getAllTripDB calls back before it returns.
     * NavigationActivity receives both lists through AppContext, plus the trip id, the booking
     * city slug and the edited index.
     */
    private void openTripHomeFragment(ArrayList<TripCity> tripCityArrayList) {

        isCitiesAvailable(); // check the list to show on mytrips

        Gson gson = new Gson();
        String jsonParentTripList = gson.toJson(parentTripList);
        String jsonTripCityList = gson.toJson(tripCityList);
        AppContext appContext = new AppContext(context);
        appContext.setParentListing(jsonParentTripList);
        appContext.setTripCityListing(jsonTripCityList);
        Intent intent = new Intent(ChooseExistingTripActivity.this, NavigationActivity.class);
        intent.putExtra("IS_NOT_FROM_TRIP_HOME", true);
        intent.putExtra("FROM_POST_BOOKING", true);
        intent.putExtra("INDEX_OF_ACTIVE_ITEM", 0);
        intent.putExtra("TRIP_ID", tripCityArrayList.get(0).getTripId());
        intent.putExtra("CITY_ID", newBookingCitySlug);
        intent.putExtra("EDITED_INDEX", editedIndex);
        startActivity(intent);

        finish();

    }

    /**
     * The one-element array lets the anonymous callback set the result. The returned value matches
     * the data only when the callback runs before getAllTripDB returns, and openTripHomeFragment
     * ignores it.
     */
    private boolean isCitiesAvailable() {
        final boolean[] availability = {false};
        if (tripCitiesLocalDataSource == null) {

            tripCitiesLocalDataSource = new TripCitiesLocalDataSource(ChooseExistingTripActivity.this.context);
        }
        tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                availability[0] = true;
                tripCityList = new ArrayList<TripCity>();

                tripCityList = tripCities;
                createTripList(tripCityList);

            }

            @Override
            public void onDataNotAvailable() {
                availability[0] = false;
            }
        });
        return availability[0];
    }

    /**
     * For each trip, splits cities into kept cities and duplicates. A city is a duplicate when no
     * itinerary item was added from it, its own booking is Failed or Cancelled, and a same-id city
     * holds another booking. Duplicates whose city id has no kept counterpart are added back, so
     * every city id stays present. The kept list, carrying a rebuilt all-cities string, replaces
     * the trip in place; a trip with no cities is left as is.
     */
    private ArrayList<ArrayList<TripCity>> updatethetripCityList(ArrayList<ArrayList<TripCity>> tripCityArrayList) {
        for (int x = 0; x < tripCityArrayList.size(); x++) {

            defaultlist = tripCityArrayList.get(x);
            selectedCity = new ArrayList<>();
            duplicateCity = new ArrayList<>();
            presentorNotCity = new HashSet<>();
            int t = 0;
            for (int i = 0; i < defaultlist.size(); i++) {
                int count = i + t;
                // count is the city's position in the trip, which the duplicate search uses to
                // scan before and after it.
                if (checkDuplicateCityWithFailedStatus(tripCityArrayList.get(x).get(count), count, defaultlist)) {
                    duplicateCity.add(tripCityArrayList.get(x).get(count));
                } else {
                    selectedCity.add(tripCityArrayList.get(x).get(count));
                }
            }
            boolean presentorNot = false;
            for (int i = 0; i < duplicateCity.size(); i++) {
                presentorNot = true;
                for (int j = 0; j < selectedCity.size(); j++) {
                    if (duplicateCity.get(i).getCityAutoSuggestId().equals(selectedCity.get(j).getCityAutoSuggestId())) {
                        presentorNot = false;
                        break;

                    }
                }
                if (presentorNot) {
                    presentorNotCity.add(duplicateCity.get(i));
                }
            }

            // Re-added duplicates go after the kept cities, in HashSet order.
            if (!presentorNotCity.isEmpty()) {
                //add the duplicates whose city is not among the selected ones
                selectedCity.addAll(presentorNotCity);
            }
            // Kept cities [Paris, Rome, Berlin] give "Paris - Rome - Berlin", and that string is
            // written to every one of them.
            if (selectedCity.size() != 0) {
                int last = selectedCity.size() - 1;
                String cityName = "";
                for (int k = 0; k < last; k++) {
                    cityName = cityName.concat(selectedCity.get(k).getCityName() + " - ");
                }

                cityName = cityName.concat(selectedCity.get(last).getCityName());
                //set all cities for sorted cities
                for (int m = 0; m < selectedCity.size(); m++) {
                    TripCity city = selectedCity.get(m);
                    city.setTripAllCities(cityName);
                    selectedCity.set(m, city);
                }

                tripCityArrayList.set(x, selectedCity);

            }


        }

        return tripCityArrayList;
    }


    /**
     * Groups cities into consecutive runs sharing a trip id, re-sorting each run by TripCity's
     * natural order as it grows. Cities of one trip that are not adjacent in the input end up in
     * separate groups. The input must be non-empty, because index 0 is read first.
     */
    private void createTripList(List<TripCity> allTripCities) {

        String currentTripId = allTripCities.get(0).getTripId();

        parentTripList = new ArrayList<>();

        ArrayList<TripCity> childTripCityList = new ArrayList<>();
        childTripCityList.add(allTripCities.get(0));

        parentTripList.add(0, childTripCityList);
        // i is the index of the group currently being filled; it advances only when the trip id
        // changes.
        int i = 0;
        int position = -1;
        for (int m = 1; m < allTripCities.size(); m++) {
            if (currentTripId.equals(allTripCities.get(m).getTripId())) {
                childTripCityList = parentTripList.get(i);
                childTripCityList.add(allTripCities.get(m));
                parentTripList.set(i, childTripCityList);
                Collections.sort(parentTripList.get(i));
            } else {
                i = i + 1;
                currentTripId = allTripCities.get(m).getTripId();
                childTripCityList = new ArrayList<>();
                childTripCityList.add(allTripCities.get(m));
                parentTripList.add(i, childTripCityList);

            }


        }
        // For each group this records editedIndex when the group is the selected trip, then
        // compares the trip's start and end days with today, adjusted by the last city's time
        // zone.
        for (int p = 0; p < parentTripList.size(); p++) {

            if (selectedTrip.get(0).getTripId().equals(parentTripList.get(p).get(0).getTripId())) {
                editedIndex = p;
            }

            int c = parentTripList.get(p).size();
            String cityID = parentTripList.get(p).get(c - 1).getCityAutoSuggestId();
            String tripStart = parentTripList.get(p).get(0).getTripStartDate();
            String tripEnd = parentTripList.get(p).get(0).getTripEndDate();

            Date startDate = DateUtils.formatStringToDate("yyyy-MM-dd", tripStart);
            Date endDate = DateUtils.formatStringToDate("yyyy-MM-dd", tripEnd);
            Calendar calendar = Calendar.getInstance();
            long tripStartMillis = DateUtils.convertToDateAtZeroDb(calendar, startDate.getTime());
            calendar.clear();
            long tripEndMillis = DateUtils.convertToDateAtZeroDb(calendar, endDate.getTime());
            calendar.clear();
            // Each value is cut to its day by convertToDateAtZeroDb. The calendar is cleared
            // between uses so no fields carry over.
            long systemMillis = DateUtils.convertToDateAtZeroDb(calendar, new Date(Constants.getSystemTimeMillis()).getTime());
            final long[] updateSystemMillis = new long[]{Constants.getSystemTimeMillis()};
            // Starts as device time minus the device's raw UTC offset; the time zone lookup for
            // the last city can replace both this and timeZone.
            updateSystemMillis[0] = updateSystemMillis[0] - TimeZone.getDefault().getRawOffset();
            final long[] timeZone = new long[]{0};
            TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
            timeZoneRepository.getTimeZone(cityID, (updateSystemMillis1, timeZone1) -> {
                updateSystemMillis[0] = updateSystemMillis1[0];
                timeZone[0] = timeZone1[0];
            });
            // The looked-up time is used only when the zone value is larger than the device's raw
            // offset; otherwise the device's day is used.
            long longTime = (TimeZone.getDefault().getRawOffset() < timeZone[0]) ? updateSystemMillis[0] : systemMillis;
            long currentDate = DateUtils.convertToDateAtZeroDb(calendar, longTime);
            if (systemMillis >= tripStartMillis && currentDate <= tripEndMillis && !selectedTrip.get(0).getTripId().equals(parentTripList.get(p).get(0).getTripId())) {
                // trip in progress
            } else {

                if (currentDate > tripEndMillis) {
                    if (position < 0)
                        position = p;
                }
            }
        }

    }


    /**
     * Widens the trip range to cover the hotel stay and writes the same start, end and all-cities
     * string into every city. A trip on days 10 to 15 with a stay on days 8 to 12 becomes days 8
     * to 15. A stay that lies inside the range leaves the range unchanged.
     */
    private ArrayList<TripCity> updateTripStartEndDateAllCityNamesIfRequired(Date currentStartDate, Date currentEndDate, String hotelDetails, String allCities, ArrayList<TripCity> tripCities) {
        GetBookingsResponse.UpcomingBooking hotel = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
        Date checkIn = DateUtils.formatStringToDate("yyyy-MM-dd", hotel.getCheckIn());
        Date checkOut = DateUtils.formatStringToDate("yyyy-MM-dd", hotel.getCheckOut());

        Date updatedStartDate = checkIn.before(currentStartDate) ? checkIn : currentStartDate;
        Date updatedEndDate = checkOut.after(currentEndDate) ? checkOut : currentEndDate;
        String startDate = DateUtils.convertDateToString(updatedStartDate, "yyyy-MM-dd");
        String endDate = DateUtils.convertDateToString(updatedEndDate, "yyyy-MM-dd");
        for (TripCity city : tripCities) {
            city.setTripStartDate(startDate);
            city.setTripEndDate(endDate);
            city.setTripAllCities(allCities);
        }

        return tripCities;
    }


    /**
     * Removes only the current user's key, so other users' queued actions stay. Nothing is written
     * when the user has no entry.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject tripChangesJSON = fetchTripChangesJson();

        if (userPreference == null)
            userPreference = new UserPreference(ChooseExistingTripActivity.this);
        String currentUserEmail = userPreference.getUser().getEmail();
        if (tripChangesJSON.has(currentUserEmail)) {

            tripChangesJSON.remove(currentUserEmail);
            userPreference.setTripChangesList(String.valueOf(tripChangesJSON));

        }
    }

    /**
     * Reuses one dialog and does not show it again while it is visible, so repeated calls produce
     * a single dialog.
     */
    public void showProgressDialog(String title) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(ChooseExistingTripActivity.this);
        }
        if (!progressDialog.isVisible())
            progressDialog.showDialogWithText(title);
    }

    /**
     * Does nothing when the dialog was never created.
     */
    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismissDialog();
    }

    /**
     * Runs updatethetripCityList off the UI thread and rebuilds the adapter with the result on the
     * UI thread; setUpRecyclerView then reverses that result in place.
     */
    class AsyncTaskUpdateList extends AsyncTask<Void, Void, ArrayList<ArrayList<TripCity>>> {
        private ArrayList<ArrayList<TripCity>> tripCityArrayList;

        public AsyncTaskUpdateList(ArrayList<ArrayList<TripCity>> tripCityArrayList) {
            this.tripCityArrayList = tripCityArrayList;
        }

        @Override
        protected ArrayList<ArrayList<TripCity>> doInBackground(Void... voids) {
            return updatethetripCityList(tripCityArrayList);
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<TripCity>> sortedCityList) {
            setUpRecyclerView(sortedCityList);
        }
    }

    /**
     * Uses the same decision logic as onTripSyncGetProfileResponseReceived, but the trips come
     * from a typed TripSyncResponse body rather than parsed text.
     */
    @Override
    public void onResponseReceived(Response<TripSyncResponse> tripSyncResponse) {

        if (tripSyncResponse.isSuccessful() && !appContext.getTripSyncNetworkError()) {
            if (appContext.getTripSyncTripRelatedError()) {
                //show dialog
                hideProgressDialog();
                tripNoLongerExitDialog(getString(R.string.trip_not_exists_msg));
            } else {
                if (userPreference == null)
                    userPreference = new UserPreference(ChooseExistingTripActivity.this);
                LoginResponse.MyPririLin infoForSyncResponseMyPririLin = tripSyncResponse.body().getMy_pririlin();
                if (infoForSyncResponseMyPririLin != null && infoForSyncResponseMyPririLin.getTrips() != null && infoForSyncResponseMyPririLin.getTrips().size() == 0 && infoForSyncResponseMyPririLin.getHotel_bookings() != null && infoForSyncResponseMyPririLin.getHotel_bookings().size() == 0 && infoForSyncResponseMyPririLin.getTrip_sync_errors() != null) {
                    hideProgressDialog();
                    boolean cityExist = false;
                    boolean permanent = false;
                    for (int i = 0; i < infoForSyncResponseMyPririLin.getTrip_sync_errors().size(); i++) {
                        if (infoForSyncResponseMyPririLin.getTrip_sync_errors().get(i).getTrip_change().getType().equals("UpdateTrip")) {
                            permanent = infoForSyncResponseMyPririLin.getTrip_sync_errors().get(i).getPermanent();
                            cityExist = true;
                            break;
                        }
                    }
                    if (cityExist) {
                        if (permanent) {
                            tripNoLongerExitDialog(getString(R.string.trip_not_exists_msg));
                        } else {
                            tripSyncErrorDialog(getString(R.string.network_issue_try_again_msg));
                        }
                    } else {
                        moveToOpenTRipHome(infoForSyncResponseMyPririLin, tripSyncResponse.body().getMy_pririlin());
                    }
                } else {
                    moveToOpenTRipHome(infoForSyncResponseMyPririLin, tripSyncResponse.body().getMy_pririlin());
                }
            }
        } else {
            hideProgressDialog();
            tripSyncErrorDialog(getString(R.string.network_issue_try_again_msg));
        }
    }

    /**
     * On a sync error the screen still opens the trip home with the local changes already saved.
     * The queue is not cleared here, so those actions stay pending.
     */
    @Override
    public void onTripResponseError() {
        openTripHomeFragment(selectedTrip);
        hideProgressDialog();
    }

    /**
     * A city without hotel details is never a duplicate. Only a Failed or Cancelled booking goes
     * on to the duplicate search.
     */
    private boolean checkBookingStatus(TripCity tripCity, int count, ArrayList<TripCity> defaultlist) {
        String hotelDetails = tripCity.getHotelDetails();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            GetBookingsResponse.UpcomingBooking bookingResponse = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            return (bookingResponse.getBookingStatus().equals("Failed") || bookingResponse.getBookingStatus().equals("Cancelled")) ? checkforDuplicateCity(tripCity, count, defaultlist) : false;
        }
        return false;
    }

    /**
     * First, any later city with the same id and any hotel details makes this one a duplicate.
     * Otherwise the same-id cities are checked for a Paid, Pending or Confirmed booking: all of
     * them if this is the last city, only earlier ones if not. For [Rome Cancelled, Rome Paid] the
     * first Rome is a duplicate through the forward scan. For [Rome Paid, Rome Cancelled] the
     * second Rome is last and matches the Paid one.
     */
    private boolean checkforDuplicateCity(TripCity tripCity, int count, ArrayList<TripCity> defaultlist) {
        for (int l = count + 1; l < defaultlist.size(); l++) {
            if (tripCity.getCityAutoSuggestId().equals(defaultlist.get(l).getCityAutoSuggestId())) {
                if (defaultlist.get(l).getHotelDetails() != null) {

                    return true;
                }
            }
        }
        // The last city has nothing after it, so the whole list is scanned; this city's own Failed
        // or Cancelled status cannot match.
        if (count + 1 == defaultlist.size()) {
            for (int k = 0; k < defaultlist.size(); k++) {
                if (tripCity.getCityAutoSuggestId().equals(defaultlist.get(k).getCityAutoSuggestId())) {
                    if (defaultlist.get(k).getHotelDetails() != null) {
                        GetBookingsResponse.UpcomingBooking bookingResponse1 = new Gson().fromJson(defaultlist.get(k).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        if (bookingResponse1.getBookingStatus().equals("Paid") || bookingResponse1.getBookingStatus().equals("Pending") || bookingResponse1.getBookingStatus().equals("Confirmed"))
                            return true;
                    }
                }
            }
        } else {
            if (count != 0) {
                for (int k = 0; k < count; k++) {
                    if (tripCity.getCityAutoSuggestId().equals(defaultlist.get(k).getCityAutoSuggestId())) {
                        if (defaultlist.get(k).getHotelDetails() != null) {
                            GetBookingsResponse.UpcomingBooking bookingResponse1 = new Gson().fromJson(defaultlist.get(k).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                            if (bookingResponse1.getBookingStatus().equals("Paid") || bookingResponse1.getBookingStatus().equals("Pending") || bookingResponse1.getBookingStatus().equals("Confirmed"))
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A city that some itinerary item of its trip was added from is kept whatever its booking
     * status; otherwise the booking rules decide. The array carries the callback's answer out,
     * which works only if the callback runs before this method continues.
     */
    private boolean checkDuplicateCityWithFailedStatus(TripCity tripCity, int count, ArrayList<TripCity> defaultlist) {
        if (itineraryLocalDataSource == null)
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        final boolean[] notPresent = {true};
        itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                for (int i = 0; i < itineraryList.size(); i++) {
                    if (tripCity.getCityUniqueId().equals(itineraryList.get(i).getCityAddedFromUniqueId())) {
                        notPresent[0] = false;
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                notPresent[0] = true;
            }
        }, tripCity.getTripId());
        if (notPresent[0]) {
            return checkBookingStatus(tripCity, count, defaultlist);
        }
        return false;
    }

    /**
     * Builds the three network repositories on one Retrofit service and obtains the view model
     * through the factory, scoped to this activity.
     */
    private void setViewModel() {

        apiInterfaceKotlin = RetrofitService.INSTANCE.createService(APIInterfaceKotlin.class, context);
        loginNetworkRepository = new LoginNetworkRepository(apiInterfaceKotlin);
        registerNetworkRepository = new RegisterNetworkRepository(apiInterfaceKotlin);
        forgotPasswordNetworkRepository = new ForgotPasswordNetworkRepository(apiInterfaceKotlin);
        centralizedLoginRegisterForgotPasswordViewModel = ViewModelProviders.of(this,
                new CentralizedLoginRegsiterForgotPasswordViewModelFactory(loginNetworkRepository, registerNetworkRepository, forgotPasswordNetworkRepository)).get(CentralizedLoginRegisterForgotPasswordViewModel.class);

        // Observing with this activity as owner stops updates once the activity is destroyed.
        centralizedLoginRegisterForgotPasswordViewModel.getLoginFailedMutableData().observe(ChooseExistingTripActivity.this, code -> {
            openNavigationWithLoginFragment();
        });

    }

    /**
     * Opens NavigationActivity in a new task with ERROR_CODE_401 set. This activity is not
     * finished here.
     */
    private void openNavigationWithLoginFragment() {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("ERROR_CODE_401", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
