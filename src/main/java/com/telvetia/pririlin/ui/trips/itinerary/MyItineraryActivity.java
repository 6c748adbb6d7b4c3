/*
 * Trip days come from the check-in and check-out extras and index both the tabs and
 * dateItineraryMap. loadItinerary reads the stored entries, rebuilds every day through dayItems
 * and redraws the selected one with showDay. Hotel rows are never stored: they are rebuilt each
 * time from the bookings of the cities passed in PARENT_TRIP_LIST. Edits from the adapter and the
 * bottom sheet go to ItineraryLocalDataSource first and, once it reports success, to addTripChange
 * and a reload. menuModel and menuPosition carry the row picked in onMenuClicked to the
 * bottom-sheet callbacks, so those only act after a menu click.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.EventAction;
import com.telvetia.pririlin.ui.trips.HotelTripInfoActivity;
import com.telvetia.pririlin.ui.trips.TripSyncUtils;
import com.telvetia.pririlin.ui.trips.attractions.AttractionScreen;
import com.telvetia.pririlin.ui.trips.attractions.Calenderview;
import com.telvetia.pririlin.ui.trips.attractions.PlacesActivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.AddMoreDestinationAdapter;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.ItemTouchHelperCallback;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.OnStartDragListener;
import com.telvetia.pririlin.ui.trips.meetings.MeetingListActivity;
import com.telvetia.pririlin.utils.CalendarUtils;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.PrintClient;
import com.telvetia.pririlin.utils.config.RequestCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The trip's itinerary, one tab per trip day: booked hotels first, then timed places in start
 * order, then the other places in their saved order, which can be reordered by dragging. Places
 * can be removed or moved to another day; the plan can be printed, e-mailed or exported to a
 * calendar. Each change is saved locally and queued in the trip changes for the next sync.
 */
public class MyItineraryActivity extends LocalizationActivity implements PlaceItineraryAdapter.OnItineraryItemRemovedListener,
        OnStartDragListener, ItineraryBottomSheetFragment.OnBottomSheetItemClicked, AddToCalendarOptionsDialog.OnDialogButtonClick {

    /**
     * Request codes that separate the results handled in onActivityResult: added attractions,
     * added meetings and the hotel screen.
     */
    private static final int REQUEST_ADD_ATTRACTIONS = 201;
    private static final int REQUEST_ADD_MEETINGS = 202;
    private static final int REQUEST_HOTEL_INFO = 203;

    @Bind(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @Bind(R.id.toolbar_left_icon)
    View toolbarLeftIcon;
    @Bind(R.id.toolbar)
    View toolbar;
    @Bind(R.id.itinerary_calendar)
    View itineraryCalendar;
    @Bind(R.id.itinerary_tabs)
    TabLayout bottomNavigation;
    @Bind(R.id.recycler_itinerary)
    RecyclerView recyclerItinerary;
    @Bind(R.id.tv_no_itinerary)
    TextView tvNoItinerary;
    @Bind(R.id.toolbar_right_text)
    TextView toolbarRightText;
    @Bind(R.id.print_text)
    View printText;
    @Bind(R.id.toolbar_right_btn)
    View toolbarRightBtn;
    @Bind(R.id.parent_layout)
    View parentLayout;
    @Bind(R.id.layout_no_itinerary)
    View layoutNoItinerary;
    @Bind(R.id.add_attractions)
    View addAttractions;

    /**
     * Zero-padded, so the day strings sort by date as plain text; tripDays, the map keys and the
     * string comparisons in hotelForDay all rely on that.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Index i is tab i and "Day i+1"; selectedDay indexes this list.
     */
    private final ArrayList<String> tripDays = new ArrayList<>();
    /**
     * Every stored entry of the trip across all days; hotels are never in it.
     */
    private final ArrayList<ItineraryModel> itineraryList = new ArrayList<>();
    /**
     * Rebuilt from scratch by loadItinerary, with one key per trip day even when its list is
     * empty; printing, e-mail and calendar export read it in date order.
     */
    private final TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap = new TreeMap<>();
    private ArrayList<TripCity> parentTripList = new ArrayList<>();
    private ItineraryLocalDataSource itineraryLocalDataSource;
    private UserPreference userPreference;
    private AppContext appContext;
    private PlaceItineraryAdapter placeItineraryAdapter;
    private ItemTouchHelper itemTouchHelper;
    private String tripId;
    private String tripName;
    private String tripStatus;
    /**
     * 0 unless ITINERARY_DATE matches a trip day; updated by tab selection.
     */
    private int selectedDay;
    /**
     * Kept across showDay, which rebuilds the adapter and then re-applies it.
     */
    private boolean editing;
    /**
     * Set by onMenuClicked and read by the bottom-sheet callbacks; it stays set after the sheet
     * closes.
     */
    private ItineraryModel menuModel;
    private int menuPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_itinerary);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tripId = intent.getStringExtra("TRIP_ID");
        tripName = intent.getStringExtra("TRIP_NAME");
        // Only "past" changes behaviour here, by hiding the edit toggle; a missing status counts
        // as future.
        tripStatus = intent.getStringExtra("TRIP_STATUS") != null ? intent.getStringExtra("TRIP_STATUS") : "future";
        if (intent.getSerializableExtra("PARENT_TRIP_LIST") != null) {
            parentTripList = (ArrayList<TripCity>) intent.getSerializableExtra("PARENT_TRIP_LIST");
        }
        userPreference = new UserPreference(this);
        appContext = new AppContext(this);
        itineraryLocalDataSource = new ItineraryLocalDataSource(this);
        toolbarTitleText.setText(tripName);
        toolbarRightText.setText(R.string.edit);
        toolbarRightText.setVisibility(tripStatus.equalsIgnoreCase("past") ? View.GONE : View.VISIBLE);
        printText.setOnClickListener(v -> printItinerary());
        toolbarRightBtn.setOnClickListener(v -> emailItinerary());
        itineraryCalendar.setOnClickListener(v -> new AddToCalendarOptionsDialog(this, this).show());

        // Must run before the tabs are added, since one tab is made per trip day.
        buildTripDays(intent.getStringExtra("CHECKIN_DATE"), intent.getStringExtra("CHECKOUT_DATE"));
        String openDate = intent.getStringExtra("ITINERARY_DATE");
        // The extra is normalised with DateUtils.appendZeroToMonthDays before the lookup; an
        // unknown date keeps day 0.
        if (openDate != null && tripDays.contains(DateUtils.appendZeroToMonthDays(openDate))) {
            selectedDay = tripDays.indexOf(DateUtils.appendZeroToMonthDays(openDate));
        }
        for (int i = 0; i < tripDays.size(); i++) {
            // Tabs are added already selected before the listener is registered, so this initial
            // selection does not call showDay; loadItinerary below does.
            bottomNavigation.addTab(bottomNavigation.newTab().setText(getString(R.string.day_space) + (i + 1)), i == selectedDay);
        }
        bottomNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedDay = tab.getPosition();
                showDay();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        recyclerItinerary.setLayoutManager(new LinearLayoutManager(this));
        loadItinerary();
    }

    /** One entry per day from check-in to check-out, both included, as "yyyy-MM-dd". */
    private void buildTripDays(String checkIn, String checkOut) {
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(dayFormat.parse(checkIn));
            Calendar last = Calendar.getInstance();
            last.setTime(dayFormat.parse(checkOut));
            // The !after test keeps the check-out day, so check-in and check-out two days apart
            // yield three entries. Both dates parse to midnight, so the time of day never cuts off
            // the last day.
            while (!day.after(last)) {
                tripDays.add(dayFormat.format(day.getTime()));
                day.add(Calendar.DATE, 1);
            }
        } catch (ParseException | NullPointerException e) {
            // A null or unparsable date leaves tripDays empty, so no tabs are made and showDay
            // shows the empty view.
            Logr.e("Itinerary without trip dates: " + e.getMessage());
        }
    }

    private void loadItinerary() {
        // Cleared first so a reload does not duplicate entries.
        itineraryList.clear();
        // The map is built right after this call returns, so only entries delivered by then
        // appear; onDataNotAvailable leaves the list empty.
        itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> mItineraryArrayList) {
                itineraryList.addAll(mItineraryArrayList);
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, tripId);
        dateItineraryMap.clear();
        // Every day gets a key, so looking up a trip day in showDay never returns null.
        for (int i = 0; i < tripDays.size(); i++) {
            dateItineraryMap.put(tripDays.get(i), dayItems(i));
        }
        showDay();
    }

    /** Hotels of that night, then timed places by start time, then untimed places. */
    private ArrayList<ItineraryModel> dayItems(int dayIndex) {
        String day = tripDays.get(dayIndex);
        String label = dayLabel(dayIndex);
        ArrayList<ItineraryModel> hotels = new ArrayList<>();
        for (TripCity city : parentTripList) {
            // Hotels are derived rather than stored: each city with a live booking covering this
            // day adds one row.
            ItineraryModel hotel = hotelForDay(city, day);
            if (hotel != null) hotels.add(hotel);
        }
        ArrayList<ItineraryModel> timed = new ArrayList<>();
        ArrayList<ItineraryModel> untimed = new ArrayList<>();
        for (ItineraryModel model : itineraryList) {
            if (!day.equals(model.getItineraryDate())) continue;
            // An empty start time counts as untimed.
            if (model.getStart_time() != null && !model.getStart_time().isEmpty()) timed.add(model);
            else untimed.add(model);
        }
        // Ordered by comparing the strings DateUtils.getStartStopTime returns for each zone, so
        // the order is textual.
        Collections.sort(timed, (a, b) -> DateUtils.getStartStopTime(a.getStart_time(), a.getStart_timezone())
                .compareTo(DateUtils.getStartStopTime(b.getStart_time(), b.getStart_timezone())));
        // These blocks are what showDay counts: hotels first, then timed places, then untimed
        // places in stored order.
        ArrayList<ItineraryModel> items = new ArrayList<>(hotels);
        items.addAll(timed);
        items.addAll(untimed);
        // Every row, hotels included, carries the day's label; for index 1 that is the day_space
        // text, "2, " and the month and day.
        for (ItineraryModel model : items) model.setPlaceItinerary(label);
        return items;
    }

    private ItineraryModel hotelForDay(TripCity city, String day) {
        String hotelDetails = city.getHotelDetails();
        // Cities without booking details add no hotel row.
        if (hotelDetails == null || hotelDetails.isEmpty()) return null;
        GetBookingsResponse.UpcomingBooking booking = new Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
        String status = booking.getBookingStatus();
        // Failed and cancelled bookings, and ones missing a status or dates, are skipped. The text
        // comparison is inclusive at both ends, so a booking from day 03 to 05 shows the hotel on
        // 03, 04 and 05, check-out day included; the booking dates must be in the same
        // "yyyy-MM-dd" form.
        if (status == null || status.equalsIgnoreCase("Failed") || status.equalsIgnoreCase("Cancelled")
                || booking.getCheckIn() == null || booking.getCheckOut() == null
                || day.compareTo(booking.getCheckIn()) < 0 || day.compareTo(booking.getCheckOut()) > 0) {
            return null;
        }
        GetBookingsResponse.Hotel hotel = booking.getHotel();
        ItineraryModel model = new ItineraryModel();
        // This type string is how showDay and onItineraryItemMoved tell hotel rows from places.
        model.setItineraryType("ITINERARY_HOTEL");
        model.setHotelBokingId(booking.getId());
        model.setHotelName(hotel.getName());
        model.setPlaceName(hotel.getName());
        model.setAddress(hotel.getHotelAddress());
        model.setThumbnailUrl(hotel.getImage());
        model.setHotelCheckinDate(booking.getCheckIn());
        model.setHotelCheckoutDate(booking.getCheckOut());
        model.setItineraryDate(day);
        model.setTripId(tripId);
        model.setCityName(city.getCityName());
        model.setCityAddedFromId(city.getCityAutoSuggestId());
        model.setCityAddedFromUniqueId(city.getCityUniqueId());
        return model;
    }

    private String dayLabel(int dayIndex) {
        try {
            // Month and day follow the app's current locale while the parsing uses dayFormat; on a
            // parse failure the label drops the date part.
            String monthDay = new SimpleDateFormat("MMM d", DateUtils.getCurrentLocale()).format(dayFormat.parse(tripDays.get(dayIndex)));
            return getString(R.string.day_space) + (dayIndex + 1) + ", " + monthDay;
        } catch (ParseException e) {
            return getString(R.string.day_space) + (dayIndex + 1);
        }
    }

    private void showDay() {
        // selectedDay must index a trip day; with no trip days an empty list is shown.
        ArrayList<ItineraryModel> items = tripDays.isEmpty() ? new ArrayList<>() : dateItineraryMap.get(tripDays.get(selectedDay));
        int hotelCount = 0, timedCount = 0;
        HashMap<String, Integer> sequenceMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            ItineraryModel model = items.get(i);
            boolean hotel = model.getItineraryType().equals("ITINERARY_HOTEL");
            // Maps each row to its 1-based position, keyed by booking id for hotels and by
            // itinerary slug otherwise; a repeated key keeps the later position.
            sequenceMap.put(hotel ? model.getHotelBokingId() : model.getItinerarySlug(), i + 1);
            if (hotel) hotelCount++;
            else if (model.getStart_time() != null && !model.getStart_time().isEmpty()) timedCount++;
        }
        boolean empty = items.isEmpty();
        layoutNoItinerary.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvNoItinerary.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvNoItinerary.setText(R.string.no_itinerary_for_day);
        recyclerItinerary.setVisibility(empty ? View.GONE : View.VISIBLE);
        // A new adapter is made for each redraw; since dayItems orders the list, the first
        // hotelCount rows are hotels and the next timedCount are timed places.
        placeItineraryAdapter = new PlaceItineraryAdapter(items, hotelCount, sequenceMap, this, appContext, timedCount);
        recyclerItinerary.setAdapter(placeItineraryAdapter);
        // The old helper is detached so that only one drag helper listens on the list, and it is
        // bound to the current adapter.
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(placeItineraryAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerItinerary);
        // Re-applies edit mode, which the new adapter would otherwise not have.
        if (editing) placeItineraryAdapter.openEditingOptions(true);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_left_icon) {
            onBackPressed();
        } else if (id == R.id.toolbar_right_text) {
            // Toggling changes only the adapter's options and the label; nothing is saved here.
            editing = !editing;
            toolbarRightText.setText(editing ? R.string.done : R.string.edit);
            if (placeItineraryAdapter != null) placeItineraryAdapter.openEditingOptions(editing);
        } else if (id == R.id.add_attractions) {
            // Both add screens come back through onActivityResult, which reloads the plan whatever
            // they return.
            startActivityForResult(withTripData(new Intent(this, AttractionScreen.class), RequestCodes.SCREEN_LIST.ITINERARY_SCREEN.name()), REQUEST_ADD_ATTRACTIONS);
        } else if (id == R.id.add_custom_attractions) {
            Intent intent = withTripData(new Intent(this, MeetingListActivity.class), RequestCodes.SCREEN_LIST.ITINERARY_SCREEN.name());
            intent.putExtra("MEETING_LIST", true);
            intent.putExtra("CITY_MULTI_LIST", parentTripList);
            startActivityForResult(intent, REQUEST_ADD_MEETINGS);
        }
    }

    /** The trip and the city of the screen's entry, as the attraction and meeting screens read them. */
    private Intent withTripData(Intent intent, String screenType) {
        // The city comes from the CITY_UNIQUE_ID extra this screen was given, or is the first
        // city.
        int cityIndex = selectedCityIndex();
        TripCity city = parentTripList.isEmpty() ? null : parentTripList.get(cityIndex);
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", getIntent().getStringExtra("CHECKIN_DATE"));
        intent.putExtra("CHECKOUT_DATE", getIntent().getStringExtra("CHECKOUT_DATE"));
        intent.putExtra("TRIP_ID", tripId);
        intent.putExtra("TRIP_NAME", tripName);
        intent.putExtra("PARENT_TRIP_LIST", parentTripList);
        intent.putExtra("SELECTED_INDEX", cityIndex);
        intent.putExtra("FROMITINERARYSCREEN", true);
        intent.putExtra("SCREEN_TYPE", screenType);
        if (city != null) {
            intent.putExtra("CITY_NAME", city.getCityName());
            intent.putExtra("CITY_ID", city.getCityAutoSuggestId());
            intent.putExtra("CITY_UNIQUE_ID", city.getCityUniqueId());
            intent.putExtra("CITY_IMAGE_URL", city.getCityImageUrl());
            // With a hotel, its name, address and coordinates are sent; without one, the trip name
            // and city name fill the same hotelName and hotelAddress extras.
            boolean hasHotel = city.getHotelDetails() != null && !city.getHotelDetails().isEmpty();
            intent.putExtra("HAS_HOTEL", hasHotel);
            if (hasHotel) {
                GetBookingsResponse.Hotel hotel = new Gson().fromJson(city.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class).getHotel();
                intent.putExtra("hotelName", hotel.getName());
                intent.putExtra("hotelAddress", hotel.getHotelAddress());
                intent.putExtra("HOTEL_LAT", String.valueOf(hotel.getMap().getLatitude()));
                intent.putExtra("HOTEL_LNG", String.valueOf(hotel.getMap().getLongitude()));
            } else {
                intent.putExtra("hotelName", city.getTripName());
                intent.putExtra("hotelAddress", city.getCityName());
            }
        }
        return intent;
    }

    private int selectedCityIndex() {
        // Falls back to 0 when the extra is missing or matches no city; the same index goes back
        // to the caller in onBackPressed.
        String cityUniqueId = getIntent().getStringExtra("CITY_UNIQUE_ID");
        for (int i = 0; i < parentTripList.size(); i++) {
            if (parentTripList.get(i).getCityUniqueId().equals(cityUniqueId)) return i;
        }
        return 0;
    }

    private void printItinerary() {
        // The generated text is HTML-escaped and wrapped in a pre block, so it prints as written
        // with its line breaks kept.
        String text = new PrintClient().createItineraryHtml(this, dateItineraryMap, tripName);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page loads asynchronously, so the print job waits for onPageFinished.
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                printManager.print(tripName, view.createPrintDocumentAdapter(tripName), null);
            }
        });
        webView.loadDataWithBaseURL(null, "<pre>" + android.text.TextUtils.htmlEncode(text) + "</pre>", "text/html", "utf-8", null);
    }

    private void emailItinerary() {
        // Sends the same text used for printing, built from the current dateItineraryMap.
        new EventAction(this).sendEmailFromItinerary(new PrintClient().createItineraryHtml(this, dateItineraryMap, tripName), tripId, tripName, false);
    }

    /** Each city's zone from the city store, keyed by auto-suggest id as the calendar writers read it. */
    private HashMap<String, String> timeZoneMap() {
        // Keyed by the city id the store passes back.
        HashMap<String, String> timeZones = new HashMap<>();
        CityAutoSuggestLocalDataSource cityStore = new CityAutoSuggestLocalDataSource(this);
        for (TripCity city : parentTripList) {
            // The map is returned right after this loop, so a zone delivered later, or not at all,
            // is missing from it.
            cityStore.getCityTimeZone(new CityAutoSuggestDataSource.GetCityTimeZoneCallback() {
                @Override
                public void onTimeZoneLoaded(String cityId, String timeZone) {
                    timeZones.put(cityId, timeZone);
                }

                @Override
                public void onDataNotAvailable() {
                }

                @Override
                public void onError() {
                }
            }, city.getCityAutoSuggestId());
        }
        return timeZones;
    }

    @Override
    public void onAddOutlookCalendarButtonClicked() {
        // All days in date order, hotel rows included; empty days add nothing. A write failure is
        // only logged.
        ArrayList<ItineraryModel> all = new ArrayList<>();
        for (ArrayList<ItineraryModel> day : dateItineraryMap.values()) all.addAll(day);
        try {
            new EventAction(this).createMultipleICS(tripName, all, timeZoneMap());
        } catch (IOException e) {
            Logr.e("Calendar file not written: " + e.getMessage());
        }
    }

    @Override
    public void onAddToGoogleCalendarButtonClicked() {
        // Only days that have entries are handed to the calendar writer, and they keep their date
        // order.
        TreeMap<String, ArrayList<ItineraryModel>> plannedDays = new TreeMap<>();
        for (String day : dateItineraryMap.keySet()) {
            if (!dateItineraryMap.get(day).isEmpty()) plannedDays.put(day, dateItineraryMap.get(day));
        }
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                CalendarUtils calendarUtils = new CalendarUtils();
                calendarUtils.setContext(MyItineraryActivity.this);
                // Runs only once both calendar permissions are granted; a denial does nothing
                // beyond TedPermission's message.
                calendarUtils.createLocalEventForItinerary(tripId, tripName, plannedDays, false, timeZoneMap());
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };
        TedPermission.with(this).setPermissionListener(permissionlistener).setDeniedMessage(getString(R.string.permission_create_calendar)).setPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).check();
    }

    @Override
    public void onMenuClicked(ItineraryModel model, int position) {
        // The row picked here is the one the bottom-sheet actions below work on; they have no
        // other way to know it.
        menuModel = model;
        menuPosition = position;
        ItineraryBottomSheetFragment bottomSheet = new ItineraryBottomSheetFragment();
        Bundle args = new Bundle();
        // The trip status is the only argument the sheet is given.
        args.putString("TRIP_STATUS", tripStatus);
        bottomSheet.setArguments(args);
        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    }

    @Override
    public void onSeeLocationClicked() {
        // Only entries with a point of interest can be opened in PlacesActivity.
        if (menuModel == null || menuModel.getPointOfInterest() == null) return;
        ArrayList<AttractionResponse.PointOfInterest> places = new ArrayList<>();
        places.add(menuModel.getPointOfInterest());
        Intent intent = withTripData(new Intent(this, PlacesActivity.class), RequestCodes.SCREEN_LIST.ITINERARY_SCREEN.name());
        intent.putExtra("POINT_OF_INTEREST", places);
        // Overrides the city index that withTripData put under the same key, so the single place
        // in the list is selected.
        intent.putExtra("SELECTED_INDEX", 0);
        startActivity(intent);
    }

    /** Asks for the new day (and times); an empty choice removes the place from the plan. */
    @Override
    public void onMoveDayClicked() {
        if (menuModel == null) return;
        ItineraryModel model = menuModel;
        Calenderview calenderview = new Calenderview(this, args -> {
            // Only a date or remove result is handled; cancel, which carries just the cancel
            // label, is ignored.
            if (!getString(R.string.date_click).equals(args[0])) return;
            String chosen = (String) args[1];
            // The remove button sends the text "null", and the row is deleted through the adapter
            // at the remembered position.
            if (chosen.equals("null")) {
                placeItineraryAdapter.deleteItineraryItem(menuPosition, true);
                return;
            }
            // Strips the 12-character "CalendarDay{" prefix and the closing brace, so
            // "CalendarDay{yyyy-7-5}" becomes "yyyy-7-5" before padding.
            moveToDay(model, DateUtils.appendZeroToMonthDays(chosen.substring(12, chosen.length() - 1)),
                    (String) args[2], (String) args[3]);
        });
        // Meetings must get both a start and a stop time; other entries may leave them unset, in
        // which case both come back null.
        calenderview.createDialog(getIntent().getStringExtra("CHECKIN_DATE"), getIntent().getStringExtra("CHECKOUT_DATE"),
                model.getItineraryDate(), model.getStart_time(), model.getStop_time(), model.getStart_timezone(),
                model.getStop_timezone(), model.getItineraryType().equalsIgnoreCase("meeting"));
    }

    private void moveToDay(ItineraryModel model, String day, String startTime, String stopTime) {
        // The in-memory model changes first, so a failed store step still leaves it changed; if
        // the delete succeeds and the add fails, the store no longer holds the entry.
        model.setItineraryDate(day);
        model.setStart_time(startTime);
        model.setStop_time(stopTime);
        // Deletes by slug, adds the changed copy, then queues the change and reloads; each step
        // waits for the previous step's success callback.
        itineraryLocalDataSource.deleteTripPoIByItinerarySlug(new ItineraryDataSource.DeleteItineraryCallback() {
            @Override
            public void onItineraryDeleted() {
                ArrayList<ItineraryModel> moved = new ArrayList<>();
                moved.add(model);
                itineraryLocalDataSource.addMultipleItineraryPoI(new ItineraryDataSource.AddItineraryCallback() {
                    @Override
                    public void onItineraryAdded() {
                        // The position sent is the target day's row count before the reload,
                        // hotels and timed rows included; a day outside the map gives 0.
                        ArrayList<ItineraryModel> untimed = dateItineraryMap.containsKey(day) ? dateItineraryMap.get(day) : new ArrayList<>();
                        addTripChange("UpdateItineraryElement", model, String.valueOf(untimed.size()));
                        loadItinerary();
                    }

                    @Override
                    public void onError() {
                        Logr.e("Itinerary entry not moved");
                    }
                }, moved);
            }

            @Override
            public void onError() {
                Logr.e("Itinerary entry not moved");
            }
        }, tripId, model.getItinerarySlug());
    }

    @Override
    public void onRemoveLocationClicked() {
        // Needs a row picked through onMenuClicked and a shown adapter; otherwise it does nothing.
        if (placeItineraryAdapter != null && menuModel != null) {
            placeItineraryAdapter.deleteItineraryItem(menuPosition, true);
        }
    }

    @Override
    public void onItineraryItemRemoved(String placeId, String cityAddedFromUniqueId, String slug, boolean deleteMarker,
                                       String itineraryType, ItineraryModel itineraryModel) {
        itineraryLocalDataSource.deleteTripPoIByItinerarySlug(new ItineraryDataSource.DeleteItineraryCallback() {
            @Override
            public void onItineraryDeleted() {
                // Meetings queue a manual-element delete and everything else a plain element
                // delete; deletes carry no date, times or position.
                addTripChange(itineraryType.equalsIgnoreCase("meeting") ? "DeleteItineraryManualElement" : "DeleteItineraryElement",
                        itineraryModel, null);
                // The in-memory list is updated instead of reloading from the store, and the day
                // is rebuilt from it.
                itineraryList.remove(itineraryModel);
                String day = tripDays.get(selectedDay);
                dateItineraryMap.put(day, dayItems(selectedDay));
                // Only an emptied day is redrawn, to show the empty view; otherwise the current
                // adapter stays in place.
                if (dateItineraryMap.get(day).isEmpty()) showDay();
            }

            @Override
            public void onError() {
                Logr.e("Itinerary entry not removed");
            }
        }, tripId, slug);
    }

    /** Saves the day's new order and queues each untimed place's position. */
    @Override
    public void onItineraryItemMoved(int fixedCount, ItineraryModel toModel, ItineraryModel fromModel, int fromPosition,
                                     int toPosition, ArrayList<ItineraryModel> mItemList) {
        String day = tripDays.get(selectedDay);
        // Hotel rows are dropped because they are rebuilt from bookings and never stored.
        ArrayList<ItineraryModel> places = new ArrayList<>();
        for (ItineraryModel model : mItemList) {
            if (!model.getItineraryType().equals("ITINERARY_HOTEL")) places.add(model);
        }
        // The whole day is deleted, then its places are re-added in their new list order.
        itineraryLocalDataSource.deleteItineraryForDate(new ItineraryDataSource.DeleteItineraryCallback() {
            @Override
            public void onItineraryDeleted() {
                itineraryLocalDataSource.addMultipleItineraryPoI(new ItineraryDataSource.AddItineraryCallback() {
                    @Override
                    public void onItineraryAdded() {
                        // Positions count from fixedCount and start at 0: with fixedCount 2 and
                        // five rows, rows 2, 3 and 4 are queued at positions 0, 1 and 2.
                        for (int i = fixedCount; i < mItemList.size(); i++) {
                            addTripChange("UpdateItineraryElement", mItemList.get(i), String.valueOf(i - fixedCount));
                        }
                        loadItinerary();
                    }

                    @Override
                    public void onError() {
                        Logr.e("Itinerary order not saved");
                    }
                }, places);
            }

            @Override
            public void onError() {
                Logr.e("Itinerary order not saved");
            }
        }, tripId, day);
    }

    /** Queues one itinerary change for the current user in the shape the trip sync sends. */
    private void addTripChange(String type, ItineraryModel model, String position) {
        // Changes are kept per user e-mail as a JSON array inside one object in UserPreference;
        // each call appends one action and saves the whole object again.
        JSONObject tripChanges = TripSyncUtils.fetchTripChangesJson(userPreference);
        String email = userPreference.getUser().getEmail();
        try {
            JSONArray actions = tripChanges.has(email) ? tripChanges.getJSONArray(email) : new JSONArray();
            JSONObject action = new JSONObject();
            action.put("type", type);
            action.put("trip_slug", tripId);
            action.put("itinerary_element_slug", model.getItinerarySlug());
            // Update actions add the date and times; a position goes only on untimed entries,
            // since timed ones are ordered by their start time.
            if (type.startsWith("Update")) {
                action.put("date", model.getItineraryDate());
                if (model.getStart_time() == null || model.getStart_time().isEmpty()) {
                    // org.json drops a key when put is given a null value, so a null position,
                    // start or stop time leaves that field out.
                    action.put("position", position);
                }
                action.put("start_time", model.getStart_time());
                action.put("stop_time", model.getStop_time());
            }
            action.put("changed_at", DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            actions.put(action);
            tripChanges.put(email, actions);
            userPreference.setTripChangesList(tripChanges.toString());
        } catch (JSONException e) {
            // On a JSON error nothing is saved, and the change is kept only in the log line.
            Logr.e("JSON exception while updating action json in itinerary");
        }
    }

    @Override
    public void onSeeHotelClicked(ItineraryModel model) {
        // Opens the hotel screen of the first city whose unique id matches the row's; with no
        // match nothing happens.
        for (TripCity city : parentTripList) {
            if (city.getCityUniqueId().equals(model.getCityAddedFromUniqueId())) {
                Intent intent = new Intent(this, HotelTripInfoActivity.class);
                intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.ITINERARY_SCREEN.name());
                intent.putExtra("TRIP_ID", city.getTripId()).putExtra("CITY_ID", city.getCityUniqueId());
                startActivityForResult(intent, REQUEST_HOTEL_INFO);
                return;
            }
        }
    }

    @Override
    public void onStartDrag(PlaceItineraryAdapter.AttractionViewHolder viewHolder) {
        // Both drag overloads use the helper built in showDay, which is replaced on each redraw.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onStartDrag(AddMoreDestinationAdapter.MyViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the hotel screen that carries data is passed up unchanged, and this
        // screen closes.
        if (requestCode == REQUEST_HOTEL_INFO && resultCode == RESULT_OK && data != null) {
            // A "book again" from the hotel screen goes on to the trip screen that opened this one.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_ADD_ATTRACTIONS || requestCode == REQUEST_ADD_MEETINGS) {
            // Added attractions or meetings are read again from the store whatever the result
            // code.
            loadItinerary();
        }
    }

    /** The trip screen reselects the city tab on result code 1; trip editing waits for RESULT_OK. */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // Sends the city index back so the caller can reselect that city.
        returnIntent.putExtra("SELECTED_INDEX", selectedCityIndex());
        boolean fromCreateTrip = RequestCodes.SCREEN_LIST.CREATE_TRIP.name().equals(getIntent().getStringExtra("SCREEN_TYPE"));
        setResult(fromCreateTrip ? RESULT_OK : RESULT_FIRST_USER, returnIntent);
        finish();
        // The slide-out is applied after finish so this screen leaves with its own animation.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out);
    }
}
