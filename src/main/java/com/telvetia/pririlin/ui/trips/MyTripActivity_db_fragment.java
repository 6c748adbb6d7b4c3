/*
 * Shows every saved trip as a list, groups city rows into trips, and hands the tapped trip back to
 * a trips fragment before popping itself. onCreate either takes a ready list, active index and
 * scroll offset from its arguments, or loads city rows from the local database, builds the list
 * and picks a default trip; it then sorts the trips. onCreateView wires the tap callback before
 * the adapter that uses it, and onResume scrolls the chosen trip into view. After a trip change,
 * the list and index are also saved to preferences as JSON.
 */
package com.telvetia.pririlin.ui.trips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.adapter.TripListAdapter_DB;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTripActivity_db_fragment extends Fragment {

  private Context context;
  private LinearLayoutManager linearLayoutManager;
  private List<TripCity> tripCityList;
  @Bind(R.id.trip_list) RecyclerView tripRecyclerView;
  @Bind(R.id.no_booking_result) CustomTextView noBookingResult;
  private RecylerViewClickCallBack recylerViewClickCallBack;
  /**
   * Position of the trip to scroll to and return on back; -1 means none is chosen yet, so
   * createTripList picks one.
   */
  private int activeIndex = -1;

  private boolean isFromTripHome;
  private UserPreference userPreference;
  private boolean isFromDeleteTrip;

  /**
   * One inner list per trip, holding that trip's cities; element 0 of each inner list supplies the
   * trip's dates and status.
   */
  private ArrayList<ArrayList<TripCity>> tripCityArrayList;
  private NavigationActivity rootActivity;
  private TripCitiesLocalDataSource tripCitiesLocalDataSource;

  /**
   * Theme action bar height in pixels, replaced in setUpToolBar when the attribute resolves.
   */
  private int actionBarHeight = 278;

  /**
   * Saved vertical offset of the tapped row; -1 means no offset was passed and the list centres
   * the active row instead.
   */
  private int scrolledY = -1;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this.getContext();
    rootActivity = (NavigationActivity) getActivity();
    FirebaseAnalyticsTrack.getInstance(context)
        .setCurrentScreen(rootActivity, RequestCodes.SCREEN_LIST.TRIP_LIST.toString());
    new AppContext(context).setCurrentScreen(RequestCodes.SCREEN_LIST.TRIP_LIST.name());
    userPreference = new UserPreference(context);
    isFromDeleteTrip = userPreference.isTripUpdated();
    // getArguments() may be null, so this read is guarded like the ones a few lines down.
    if (this.getArguments() != null) {
      isFromTripHome = this.getArguments().getBoolean("IS_FROM_TRIP_HOME", false);
    }
    if (!isFromDeleteTrip) {
      if (this.getArguments() != null) {
        // Bundle.getInt returns 0 when the key is absent, so a bundle without an index selects the
        // first trip rather than leaving -1.
        activeIndex = this.getArguments().getInt("INDEX_OF_ACTIVE_ITEM");
        scrolledY = this.getArguments().getInt("SCROLLEDPOSITIONY", -1);
        tripCityArrayList = (ArrayList<ArrayList<TripCity>>) this.getArguments()
            .getSerializable("PARENT_TRIP_LIST");
      }
      // The sort below needs a non-null list, and getCities sets it in both of its callbacks.
      if (tripCityArrayList == null) {
        getCities();
      }
    } else {
      getCities();
    }

    //orders trips that share start and end dates by name, then by trip id.
    Collections.sort(tripCityArrayList, new SortWithTripSlugId());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.activity_my_trip, container, false);
    ButterKnife.bind(this, rootView);
    // The callback must exist before callRecylerView hands it to the adapter, otherwise the
    // adapter would receive null.
    callBack();
    callRecylerView();
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setUpToolBar();
  }

  private void callBack() {
    // params[0] is the tapped trip's index and params[1] its on-screen Y offset; both are copied
    // onto the trips fragment before this fragment is popped.
    recylerViewClickCallBack = (Object... params) -> {
      int indexOfTripCityList = (int) params[0];
      Intent returnIntent = new Intent();
      returnIntent.putExtra("index", indexOfTripCityList);
      returnIntent.putExtra("booking_type",
          tripCityArrayList.get(indexOfTripCityList).get(0).getCityCurrentStatus());
      returnIntent.putExtra("FROM_DELETE_TRIP", isFromDeleteTrip);
      // Saves the whole list plus the chosen index, under the same keys onCreate reads, so the
      // list can be restored later.
      if (isFromDeleteTrip) {
        JSONObject jsonObject = createTripListJson(indexOfTripCityList);
        userPreference.setTripParentListPosition(String.valueOf(jsonObject));
      }
      TripsFragment1 tripsFragment1 = null;
      // Prefers the target fragment and falls back to the activity's trips fragment; if neither
      // exists, only analytics and the pop run.
      if (getTargetFragment() != null) {
        tripsFragment1 = (TripsFragment1) getTargetFragment();
        tripsFragment1.indexOfActiveItem = indexOfTripCityList;
      } else if (rootActivity.fragment != null) {
        tripsFragment1 = rootActivity.fragment;
        tripsFragment1.indexOfActiveItem = indexOfTripCityList;
      }

      String mBookingType;
      // Any status other than "past" counts as upcoming, so ongoing trips also map to
      // "upcomingBookings".
      if (tripCityArrayList.get(indexOfTripCityList)
          .get(0)
          .getCityCurrentStatus()
          .equals("past")) {
        mBookingType = "pastBookings";
      } else {
        mBookingType = "upcomingBookings";
      }

      if (getTargetFragment() != null) {
        ((TripsFragment1) getTargetFragment()).bookingType = mBookingType;
        ((TripsFragment1) getTargetFragment()).scrolledPostionY = (int) params[1];
      } else if (rootActivity.fragment != null) {
        tripsFragment1.bookingType = mBookingType;
        tripsFragment1.scrolledPostionY = (int) params[1];
      }
      Bundle firebaseEventParamInfo = new Bundle();
      try {
        firebaseEventParamInfo.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city_name.toString(),
                tripCityArrayList.get(indexOfTripCityList).get(0).getCityName());
      } catch (Exception e) {
        e.printStackTrace();
      }
      initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_all_trip_select_trip.toString(),
          firebaseEventParamInfo);
      finishFragment();
    };
  }

  private void callRecylerView() {
    initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_all_trip_screen.toString(),
        new Bundle());
    // Logging first needs tripCityArrayList to already be filled, because the event reports trip
    // counts.
    tripRecyclerView.setAdapter(new TripListAdapter_DB(context, tripCityArrayList, recylerViewClickCallBack));
    linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    tripRecyclerView.setLayoutManager(linearLayoutManager);
    final RecyclerView.ItemAnimator animator = tripRecyclerView.getItemAnimator();
    // Turning off change animations makes updated rows redraw in place instead of cross-fading.
    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }
  }

  /**
   * Requires a non-empty list. Only adjacent rows with the same trip id are grouped, so ids A, A,
   * B, A give three trips: [A, A], [B], [A]. Each group is re-sorted by TripCity's natural order
   * after every addition.
   */
  private void createTripList(List<TripCity> tripCityList) {
    String currentTripName = tripCityList.get(0).getTripId();
    tripCityArrayList = new ArrayList<>();
    ArrayList<TripCity> cityList = new ArrayList<>();
    cityList.add(tripCityList.get(0));
    tripCityArrayList.add(0, cityList);
    int tripIndex = 0;
    for (int i = 1; i < tripCityList.size(); i++) {
      if (currentTripName.equals(tripCityList.get(i).getTripId())) {
        ArrayList<TripCity> cityList1 = tripCityArrayList.get(tripIndex);
        cityList1.add(tripCityList.get(i));
        tripCityArrayList.set(tripIndex, cityList1);
        Collections.sort(tripCityArrayList.get(tripIndex));
      } else {
        tripIndex++;
        currentTripName = tripCityList.get(i).getTripId();
        ArrayList<TripCity> city = new ArrayList<>();
        city.add(tripCityList.get(i));
        tripCityArrayList.add(tripIndex, city);
      }
    }

    /**
     * Calculation of current booking and future booking
     */
    int currentDay = -1;
    int futureStartDay = -1;
    int pastButWithNearDate = -1;
    // Classifies each trip by its first city's dates against today and against the local time at
    // its last city. The list runs from the latest start down, so later matches overwrite
    // currentDay and futureStartDay (the nearest trip not started), but pastButWithNearDate keeps
    // the first match (the trip ended last).
    for (int i = 0; i < tripCityArrayList.size(); i++) {
      Date startDate = DateUtils.formatStringToDate("yyyy-MM-dd",
          tripCityArrayList.get(i).get(0).getTripStartDate());
      Date endDate = DateUtils.formatStringToDate("yyyy-MM-dd",
          tripCityArrayList.get(i).get(0).getTripEndDate());
      Calendar calendar = Calendar.getInstance();
      long startDateTimeInMillis =
          DateUtils.convertToDateAtZeroDb(calendar, startDate.getTime());
      // Clears the shared Calendar so fields from the previous conversion do not carry into the
      // next one.
      calendar.clear();
      long endDateTimeInMillis =
          DateUtils.convertToDateAtZeroDb(calendar, endDate.getTime());
      calendar.clear();
      long today = new Date(Constants.getSystemTimeMillis()).getTime();
      today = DateUtils.convertToDateAtZeroDb(calendar, today);
      long currentTimeInMillis;
      String cityAutoSuggestId = tripCityArrayList.get(i).get(tripCityArrayList.get(i).size() - 1).getCityAutoSuggestId();
      // Fallback for when no zone data arrives: the current time with the device's raw offset
      // taken off.
      long[] timeZoneTimeInMillis = new long[] { Constants.getSystemTimeMillis() };
      timeZoneTimeInMillis[0] -= TimeZone.getDefault().getRawOffset();
      // One-element arrays let the lambda write results back; only a callback that runs before
      // getTimeZone returns changes them, because they are read right after.
      long[] timeZoneOffset = new long[] { 0L };
      TimeZoneRepository timeZoneRepository =
          new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
      timeZoneRepository.getTimeZone(cityAutoSuggestId,
          (timeZoneTimeInMillis1, timeZoneOffset1) -> {
            timeZoneTimeInMillis[0] = timeZoneTimeInMillis1[0];
            timeZoneOffset[0] = timeZoneOffset1[0];
          });
      // Uses the city's clock only when its offset is ahead of the device's. For example, with the
      // device at UTC+1 (3,600,000 ms) and a city offset of 32,400,000 ms, the city time decides
      // whether the trip has ended.
      currentTimeInMillis =
          TimeZone.getDefault().getRawOffset() < timeZoneOffset[0] ? timeZoneTimeInMillis[0]
              : Constants.getSystemTimeMillis();
      currentTimeInMillis = DateUtils.convertToDateAtZeroDb(calendar, currentTimeInMillis);
      if (today >= startDateTimeInMillis && currentTimeInMillis <= endDateTimeInMillis) {
        currentDay = i;
      } else if (today < startDateTimeInMillis) {
        futureStartDay = i;
      } else {
        if (pastButWithNearDate < 0) pastButWithNearDate = i;
      }
    }
    // A non-negative index from the arguments is kept; otherwise the default choice runs.
    if (activeIndex < 0) {
      activeIndex = calculateIndexToBePassed(currentDay, futureStartDay, pastButWithNearDate);
    }
  }

  /**
   * Picks the ongoing trip first, then the nearest future trip, then the most recently ended one.
   * Because the loop in createTripList puts every trip into one of the three groups, a non-empty
   * list always yields an index of 0 or more.
   */
  private int calculateIndexToBePassed(int currentDay, int futureStartDay,
      int pastButWithNearDate) {
    if (currentDay >= 0) {
      return currentDay;
    } else if (futureStartDay >= 0) {
      return futureStartDay;
    } else {
      return pastButWithNearDate;
    }
  }

  private JSONObject createTripListJson(int pos) {
    JSONObject jsonObject = new JSONObject();
    // The list is stored as one Gson string inside the JSON object rather than as nested JSON. On
    // a JSONException the partly filled object is still returned.
    String strTripList = new Gson().toJson(tripCityArrayList);
    try {
      jsonObject.put("PARENT_TRIP_LIST", strTripList);
      jsonObject.put("INDEX_OF_ACTIVE_ITEM", pos);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Reads as many bytes as available() reports in a single read and decodes them with the platform
   * default charset; returns null on IOException.
   */
  public String inputStreamToString(InputStream is) {
    try {
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer, 0, size);
      return new String(buffer);
    } catch (IOException ex) {
      return null;
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to this screen scrolls back to the active trip.
    listDefaultScrolling();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 1009 is the request code the create-trip toolbar button uses; a successful create closes
    // this list.
    if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
      finishFragment();
    }
  }

  private void finishFragment() {
    new AppContext(context).setCurrentScreen(RequestCodes.SCREEN_LIST.HOME_SCREEN.name());
    // Marks the home screen as current, then pops this fragment at once from the activity's back
    // stack.
    rootActivity.getSupportFragmentManager().popBackStackImmediate();
  }

  public void onBackPressed() {
    // Only after a trip change are the list and index saved and handed back; activeIndex must then
    // be a valid position in tripCityArrayList. Unlike a tap, no scroll offset is passed.
    if (isFromDeleteTrip) {
      JSONObject jsonObject = createTripListJson(activeIndex);
      userPreference.setTripParentListPosition(String.valueOf(jsonObject));
      TripsFragment1 tripsFragment1 = null;
      if (getTargetFragment() != null) {
        tripsFragment1 = (TripsFragment1) getTargetFragment();
        tripsFragment1.indexOfActiveItem = activeIndex;
      } else if (rootActivity.fragment != null) {
        tripsFragment1 = rootActivity.fragment;
        tripsFragment1.indexOfActiveItem = activeIndex;
      }

      String mBookingType = tripCityArrayList.get(activeIndex)
          .get(0)
          .getCityCurrentStatus()
          .equals("past") ? "pastBookings" : "upcomingBookings";
      if (getTargetFragment() != null) {
        ((TripsFragment1) getTargetFragment()).bookingType = mBookingType;
      } else if (rootActivity.fragment != null) {
        tripsFragment1.bookingType = mBookingType;
      }
    }
    finishFragment();
  }

  private void getCities() {
    // Created lazily so repeated loads reuse one data source.
    if (tripCitiesLocalDataSource == null) {
      tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
    }
    tripCitiesLocalDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
      @Override public void onCitiesLoaded(List<TripCity> cities) {
        tripCityList = cities;
        createTripList(tripCityList);
      }

      // An empty list keeps later size() and sort calls working while the screen switches to home,
      // either through openHome or through a new intent and the HOME layout.
      @Override public void onDataNotAvailable() {
        tripCityArrayList = new ArrayList<>();
        if (isFromTripHome) {
          rootActivity.openHome();
        } else {
          Intent intent = new Intent(context, NavigationActivity.class);
          intent.putExtra("IS_NOT_FROM_TRIP_HOME", false);
          rootActivity.onNewIntent(intent);
          rootActivity.selectLayout("HOME");
        }
      }
    });
  }

  private void setUpToolBar() {
    rootActivity.enableDrawer();

    rootActivity.showToolbarTitle(
        context.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING));
    // Font scale is adjusted on phones only.
    if (!CentralizedCheckTablet.INSTANCE.ifTabletorNot(context)) {
      rootActivity.adjustFontScale(getResources().getConfiguration());
    }

    // Converts the dimension from pixels back to dp. For example, 30 px at density 3.0 gives 10.
    int size_20 = (int) (getResources().getDimension(R.dimen.text_size_10) / getResources()
        .getDisplayMetrics().density);

    rootActivity.enableRightNavTripsButton(getString(R.string.create_trip), size_20, () -> {
      Intent intent = new Intent(context, CreateTrips.class);
      intent.putExtra("FROMALLTRIPSCREEN", true);
      startActivityForResult(intent, 1009);
    });

    TypedValue tv = new TypedValue();
    // If the theme attribute does not resolve, actionBarHeight keeps its 278 default.
    if (getActivity() != null && getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }
  }

  private void listDefaultScrolling() {
    if (tripRecyclerView != null) {
      Handler handler = new Handler();
      // The 50 ms delay lets the RecyclerView lay out its rows first, so child heights are known.
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          if (scrolledY != -1) {
            // A saved offset wins: the active row is placed at scrolledY minus 278 pixels from the
            // top.
            linearLayoutManager.scrollToPositionWithOffset(activeIndex, scrolledY - 278);
            return;
          }

          if (tripRecyclerView.getChildAt(0) != null) {
            // Centres the active row using the first child's height as the row height. For
            // example, a list 1200 px tall with 300 px rows gives an offset of 600 - 150 = 450.
            int distance =
                tripRecyclerView.getHeight() / 2 - (tripRecyclerView.getChildAt(0).getHeight() / 2);
            linearLayoutManager.scrollToPositionWithOffset(activeIndex, distance);
          } else {
            linearLayoutManager.scrollToPositionWithOffset(activeIndex, 100);
          }
        }
      }, 50);
    }
  }

  private void initFirebaseAnalytics(String event, Bundle bundle) {
    try {
      bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.trip_count.toString(), tripCityArrayList.size());
      int pastTripCount = 0, ongoingTripCount = 0, upcomingTripCount = 0;
      // Counts by each trip's first-city status, ignoring case: "future" is upcoming, "ongoing" is
      // ongoing, and anything else is past. For example, future, past, ongoing, FUTURE gives 2, 1
      // and 1.
      for (ArrayList<TripCity> multiCityTrips : tripCityArrayList) {
        if (multiCityTrips.get(0).getCityCurrentStatus().equalsIgnoreCase("future")) {
          upcomingTripCount = upcomingTripCount + 1;
        } else if (multiCityTrips.get(0).getCityCurrentStatus().equalsIgnoreCase("ongoing")) {
          ongoingTripCount = ongoingTripCount + 1;
        } else {
          pastTripCount = pastTripCount + 1;
        }
      }
      bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.past_trip_count.toString(), pastTripCount);
      bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.ongoing_trip_count.toString(), ongoingTripCount);
      bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.upcoming_trip_count.toString(), upcomingTripCount);
      FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(event, bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
