package com.telvetia.pririlin.ui.trips.attractions

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.calendar.CalendarBuddhistCalendarView
import com.telvetia.pririlin.calendar.CalendarEthiopicCalendarView
import com.telvetia.pririlin.calendar.CustomHebrewCalendarView
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.data.prefs.AppContext
import com.telvetia.pririlin.data.prefs.SearchContext
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.interfaces.Calendarviewcallback
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_EVENT_NAME
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.bean.TripSyncResponse
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.ui.trips.adapter.AttractionListAdapter
import com.telvetia.pririlin.utils.DateUtils
import retrofit2.Response
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * [Activity] Class created for showing fetched attractions and on option to
 * saving the interests in trips
 *
 * @see AppCompatActivity
 *
 * @property DEVICE_DISPLAY_WIDTH an [Integer] value represents of the displays screen size
 *
 * @property attractionAdaper an [AttractionListAdapter] value
 * @property context an [Context] object
 * @property tripId an [String] value
 * @property userPreference an [UserPreference] value
 * @property searchContext an [SearchContext] value
 * @property appContext an [AppContext] value
 * @property placesData an [ArrayList] value represents list of places
 * @property places an [AttractionResponse.PointOfInterest] value
 * @property cityId an [String] value
 * @property cityImageUrl an [String] value
 * @property cityUniqueId an [String] value
 * @property progressDialog an [CustomProgressDialog] value
 * @property  itineraryLocalDataSource an [ItineraryLocalDataSource] value
 * @property checkInDate an [Date] value
 * @property activeCardIndex an [Integer] value
 * @property indexOfActiveItem an [Integer] value
 * @property calenderview an [Calenderview] value
 * @property EVENT_NAME an [String] value
 * @property calendarviewcallback an [Calendarviewcallback] value
 * @property customHebrewCalendarView an [CustomHebrewCalendarView] value
 * @property calendarBuddhistCalendarView an [CalendarBuddhistCalendarView] value
 * @property distanceSpinner an [Spinner] value
 * @property attractionSearchMapFragment an [AttractionSearchMapFragment] value
 *
 */
class AttractionScreen : LocalizationActivity(), View.OnClickListener,
  TripSyncService.OnTripSyncResponseReceived {

  internal var placesData: ArrayList<PointOfInterest>? = null
  internal var tripId: String? = null
  internal var attractionAdaper: AttractionListAdapter? = null
  internal var context: Context? = null
  internal var cityUniqueId: String? = null

  private var ifDeviceIsInMultiMode = false
  private var userPreference: UserPreference? = null
  private var searchContext: SearchContext? = null
  private var cityId: String? = null
  private var cityImageUrl: String? = ""
  private var progressDialog: CustomProgressDialog? = null
  private var appContext: AppContext? = null
  private var itineraryLocalDataSource: ItineraryLocalDataSource? = null
  private var checkInDate: Date? = null
  private var activeCardIndex: Int = 0
  private var indexOfActiveItem: Int = 0
  private var calenderview: Calenderview? = null
  private lateinit var EVENT_NAME: String
  private var calendarviewcallback: Calendarviewcallback? = null
  private var customHebrewCalendarView: CustomHebrewCalendarView? = null
  private var calendarBuddhistCalendarView: CalendarBuddhistCalendarView? = null
  private var calendarEthiopicCalendarView: CalendarEthiopicCalendarView? = null
  private var distanceSpinner: Spinner? = null
  private var attractionSearchMapFragment: AttractionSearchMapFragment? = null
  private var places: PointOfInterest? = null

  private val countList = HashMap<String, Int>()

  /**
   * Lifecycle method called on start of [AttractionScreen]
   *
   * @param savedInstanceState an [Bundle] value
   *
   * @see AppCompatActivity
   *
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // isInMultiWindowMode exists only from API 24 (N). On older devices, or if the call throws,
    // the normal single-pane layout is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      ifDeviceIsInMultiMode = try {
        isInMultiWindowMode
      } catch (e: Exception) {
        false
      }
    }
    setContentView(if (ifDeviceIsInMultiMode) R.layout.attraction_screen_layout_splitview else R.layout.attraction_screen_layout)
    context = this
    userPreference = UserPreference(context)
    searchContext = SearchContext(context)
    appContext = AppContext(context)
    callBack()
    getIntentData()
    setToolBar()
    getDeviceWidth()
    // The order matters here. getIntentData sets cityImageUrl, and setBackGroundImage reads it on
    // the next lines. The calendar views receive calendarviewcallback only after callBack() has
    // run.
    fetchItineraryDataCount(true)
    setClickListener()
    cityImageUrl?.let { setBackGroundImage(it) }
    setAdapter()
    callAttractionApi()
    setTabClickListener()
    calenderview = Calenderview(this, calendarviewcallback)
    calendarBuddhistCalendarView = CalendarBuddhistCalendarView(this, calendarviewcallback)
    calendarEthiopicCalendarView = CalendarEthiopicCalendarView(this, calendarviewcallback)
    customHebrewCalendarView = CustomHebrewCalendarView(this, calendarviewcallback)
    setupView()
    EVENT_NAME = FIREBASE_EVENT_NAME.mbb_attraction_screen.toString()
  }

  /**
   * A callback method ran when the response is received by
   * [TripSyncService]
   *
   * @param response an [Response]
   */
  override fun onResponseReceived(response: Response<TripSyncResponse>?) {
    // A null response throws here. A response that arrives but is not successful takes the same
    // path as onTripResponseError.
    if (response!!.isSuccessful) {
      if (null == userPreference) {
        userPreference = UserPreference(this)
      }
      val fetchedData: LoginResponse.MyPririLin? = response.body()!!.my_pririlin
      if (fetchedData != null) {
        // Uses the same my_pririlin value that was checked above.
        CheckTripsData(this@AttractionScreen).setExistingTripsData(response.body()!!.my_pririlin)
      }
      // Records the sync time as a UTC ISO-8601 string, for example "2024-03-05T10:15:00Z".
      userPreference!!.setTripLastSynced(
        DateUtils.convertMillisToUTCDateString(
          System.currentTimeMillis(),
          "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
      )
      setCurrentUserTripChangesToEmpty()
      // Writing to the database runs on a background thread so the UI thread is not blocked. A new
      // executor is created for each response. fetchedData can be null here.
      Executors.newSingleThreadExecutor().submit {
        saveDataInSQL(fetchedData)
      }
    } else {
      hideProgressDialog()
      performNavigation()
    }
  }

  /**
   * A callback method ran when the response is received and has error by
   * [TripSyncService]
   */
  override fun onTripResponseError() {
    hideProgressDialog()
    performNavigation()
  }

  /**
   * Method used for updating the attraction data after adding the
   * Itinerary date
   *
   * @param startTime an [String] value representing start time of the event
   * @param stopTime an [String] value representing stop time of the event
   * @param selected_date an [String] value representing the date to be added in itinerary
   */
  fun saveDateToItinerary(selected_date: String, startTime: String?, stopTime: String?) {
    var dt = -1
    var eventName = FIREBASE_EVENT_NAME.mbb_attraction_add_to_itinerary_click

    if (!selected_date.equals("null", ignoreCase = true)) {
      // Takes the characters from index 12 up to, but not including, the last one. An input
      // shorter than 13 characters throws an exception here. The remaining text must be a
      // year-month-day string joined by "-", because the split below reads parts 0 to 2 as
      // integers.
      val validDate = selected_date.substring(12, selected_date.length - 1)
      val itineraryDate: String? = places!!.itineraryDate
      var isInItineraryAlreadyDate: String? = null
      var isDateAlreadyExist = true

      if (itineraryDate != null && itineraryDate.length > 0) {
        DateUtils.appendZeroToMonthDays(itineraryDate)
      }

      if (null == itineraryLocalDataSource) {
        itineraryLocalDataSource = ItineraryLocalDataSource(this)
      }
      // These flags are read just after this call returns. They only reflect the stored data if
      // the callback runs before getCityItineraryData returns.
      itineraryLocalDataSource!!.getCityItineraryData(object :
        ItineraryDataSource.GetAttractionItineraryCallback {
        override fun onItineraryLoaded(placesList: ArrayList<PointOfInterest>) {
          for (place in placesList) {
            val id = place.id.toString()
            // Compares the stored POIs with the item at activeCardIndex in placesData, not with
            // places. placesData must be non-null and hold that index.
            if (placesData!![activeCardIndex].id.toString() == id) {
              isInItineraryAlreadyDate = place.itineraryDate
              isDateAlreadyExist = false
              break
            }
          }
        }

        override fun onDataNotAvailable() {

        }
      }, tripId, cityUniqueId)

      val dateNumericArray = validDate.split("-").toTypedArray()
      val year = dateNumericArray[0].toInt()
      val month = dateNumericArray[1].toInt()
      val day = dateNumericArray[2].toInt()
      val cal = Calendar.getInstance()

      // Calendar months run from zero, so the parsed month is reduced by one. For example,
      // "2024-3-5" sets the calendar to March 5 at 00:00. Seconds and milliseconds keep their
      // current values, which can move millis slightly within the minute.
      cal.set(year, month - 1, day, 0, 0)
      val millis = cal.timeInMillis
      val inMillis = checkInDate!!.time
      // The day number counts the check-in date as day 1. The difference between the selected date
      // and checkInDate is therefore increased by one. checkInDate must be set before this call,
      // or the !! throws.
      dt = DateUtils.getDateDifference(millis, inMillis) + 1
      // shortMonths is indexed from zero, so month - 1 selects the right label. A month outside 1
      // to 12 would throw an index exception.
      val monthText: String? = DateFormatSymbols(DateUtils.getCurrentLocale()).shortMonths[month - 1]
      val item = this@AttractionScreen.getString(R.string.day_space) + "$dt" + ", " + monthText + " " + cal.get(Calendar.DAY_OF_MONTH)
      places!!.itinerary = item
      // Saved without zero padding. For example, March 5 is stored as "2024-3-5", not
      // "2024-03-05".
      places!!.itineraryDate = "$year-$month-$day"
      places!!.start_time = startTime
      places!!.stop_time = stopTime
      val action: String
      // If the stored POI already has a non-empty itinerary date, the entry is updated and the
      // city count stays the same. Otherwise it counts as a new addition for this city.
      if (null != isInItineraryAlreadyDate && isInItineraryAlreadyDate!!.isNotEmpty()) {
        action = "UpdateItineraryElement"
        removeItineraryFromTrip(places!!, action)
      } else {
        action = "AddItineraryElement"
        // Adds one to the per-city count, starting at 1 the first time the city appears.
        countList[cityId!!] = if (countList.containsKey(cityId)) countList[cityId!!]!! + 1 else 1
        // isDateAlreadyExist stays true only when no stored POI matched the active card. In that
        // case a Replace action is sent. A match without a date sends an Update action.
        if (isDateAlreadyExist) {
          removeItineraryFromTrip(places!!, "ReplaceItineraryElement")
        } else {
          removeItineraryFromTrip(places!!, "UpdateItineraryElement")
        }
      }
      saveItineraryPreference(places!!, action)
      checkAndMovePoiFromSearchDBToMapDB(places!!)
      setAddItineraryTextView(item, true)
    } else {
      places!!.itineraryDate = ""
      places!!.itinerary = ""
      val item = this@AttractionScreen.getString(R.string.add_itinerary)
      setAddItineraryTextView(item, false)
      eventName = FIREBASE_EVENT_NAME.mbb_attraction_remove_itinerary_click
      removeItineraryFromTrip(places!!, "DeleteItineraryElement")
      calenderview?.clearSelection(true)
      // Subtracts one from the city count. If the city has no entry yet, it is set to 0. An
      // existing count can drop below zero if removals outnumber additions.
      countList[cityId!!] = if (countList.containsKey(cityId!!)) countList[cityId!!]!! - 1 else 0
    }
    EVENT_NAME = eventName.toString()
    initFirebaseAnalytics(EVENT_NAME, createItineraryElementBundle(dt))
    // Waits one second on the main looper before confirming the change. Users who are not logged
    // in, or who are guests, see only a toast. Logged-in users have the itinerary synced through
    // saveItinerary.
    Handler().postDelayed({
      if (!getIfUserLogin() || appContext!!.getGuestUserStatus()) {
        Toast.makeText(context, getString(R.string.itiniery_added_success_msg), Toast.LENGTH_SHORT).show()
      } else {
        hideProgressDialog()
        saveItinerary(this)
      }
    }, 1000)
    updateCitybarCount()
  }

  /**
   * Method used for setting the [AttractionSearchMapFragment]
   */
  fun setAttractionSearchMapFragment(attractionSearchMapFragment: AttractionSearchMapFragment?) {
    this.attractionSearchMapFragment = attractionSearchMapFragment
  }

  /**
   * Method used for setting the [Calenderview]
   */
  fun setCalenderview(calenderview: Calenderview?) {
    this.calenderview = calenderview
  }

  /**
   * Method used for setting the [Spinner]
   */
  fun setDistanceSpinner(distanceSpinner: Spinner?) {
    this.distanceSpinner = distanceSpinner
  }

  /**
   * Method used for setting active tab index
   */
  fun setIndexOfActiveItem(indexOfActiveItem: Int) {
    this.indexOfActiveItem = indexOfActiveItem
  }

  /**
   * To show keyboard while searching
   */
  fun showKeyboard() {
    val inputMethodManager = context!!
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The cast assumes the current layout contains an EditText with id searchBox. Without one,
    // this line throws.
    val searchField = findViewById<View>(R.id.searchBox) as EditText
    inputMethodManager.showSoftInput(searchField, 0)
  }

  /**
   * Method used for showing the progress dialog
   * with [String] text
   *
   * @param text an [String] value represents the text
   * to be shown at the progress dialog
   */
  fun showProgressDialog(text: String?) {
    if (null == progressDialog) {
      progressDialog = CustomProgressDialog(context)
    }
    // Reuses one dialog for the whole screen and skips showing it again while it is visible, so
    // repeated calls do not stack dialogs.
    if (!progressDialog!!.isVisible()) {
      progressDialog!!.showDialogWithText(text)
    }
  }

  /**
   * Method used for updating the list with the added date
   * after saving the interests in the itinerary
   *
   * @param id an [Integer] value representing id of the interest
   * @param itineraryDate an [String] value representing itinerary date
   * @param itinerary an [String] value representing acts as tab text
   */
  fun updateListWithAddedDate(id: Int, itineraryDate: String, itinerary: String) {
    // Every entry whose id equals the given id is updated, not just the first. The adapter is then
    // given the full list again.
    placesData!!.forEach { place ->
      when (place.id) {
        id -> {
          place.itinerary = itinerary
          place.itineraryDate = itineraryDate
        }
      }
    }
    attractionAdaper!!.updateList(placesData!!)
  }
}
