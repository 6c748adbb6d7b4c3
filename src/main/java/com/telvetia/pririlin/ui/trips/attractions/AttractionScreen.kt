package com.telvetia.pririlin.ui.trips.attractions

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Spinner
import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.calendar.CalendarBuddhistCalendarView
import com.telvetia.pririlin.calendar.CalendarEthiopicCalendarView
import com.telvetia.pririlin.calendar.CustomHebrewCalendarView
import com.telvetia.pririlin.data.local.attractionformap.AttractionMapLocalDataSource
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchLocalDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource
import com.telvetia.pririlin.data.model.attraction.AttractionResponse
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.prefs.AppContext
import com.telvetia.pririlin.data.prefs.SearchContext
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack
import com.telvetia.pririlin.interfaces.Calendarviewcallback
import com.telvetia.pririlin.interfaces.PointOfInterestSingleSearchCallBack
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName
import com.telvetia.pririlin.services.webservices.AttractionForMapBgServices
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.bean.GetBookingsResponse
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog
import com.telvetia.pririlin.ui.trips.adapter.AttractionListAdapter
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation
import com.telvetia.pririlin.utils.DateUtils
import com.telvetia.pririlin.utils.Logr
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.City
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.data.network.NetworkUtils
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast
import com.telvetia.pririlin.ui.navigation.NavigationActivity
import com.telvetia.pririlin.ui.trips.slidecode.SlidingUpPanelLayout
import com.google.gson.reflect.TypeToken
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.os.Build
import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource
import com.telvetia.pririlin.services.webservices.PointOfInterestSingleSearch
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_EVENT_NAME
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_PROPERTY_NAME
import com.telvetia.pririlin.utils.CentralizedMaterialDialog
import com.telvetia.pririlin.utils.config.Constants
import com.telvetia.pririlin.utils.config.RequestCodes.SCREEN_LIST
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import android.widget.TextView
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource.GetItineraryDatePosCallback
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.ui.bean.GetBookingsResponse.Hotel
import com.telvetia.pririlin.ui.bean.GetBookingsResponse.UpcomingBooking
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.ATTRACTION_DETAIL
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.ATTRACTION_MAP
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.ATTRACTION_MAP_INDIVIDUAL
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.BACK_PRESSED
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity
import com.telvetia.pririlin.utils.RandomString
import com.telvetia.pririlin.utils.config.RequestCodes
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource.updatedAttractionsMapForPoiCallback
import com.telvetia.pririlin.ui.common.textviews.CustomTextView
import com.telvetia.pririlin.utils.ColorFilterUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telvetia.pririlin.ui.bean.TripSyncResponse
import retrofit2.Response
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
class AttractionScreen : LocalizationActivity(), View.OnClickListener, TripSyncService.OnTripSyncResponseReceived {
    /**
     * Set to this activity in onCreate. Most methods dereference it with !!, so none of them may
     * run before onCreate has assigned it.
     */
    internal var context: Context? = null
    /**
     * Event name for the next screen-view analytics call. Searching, selecting a city tab and
     * saving an itinerary date each overwrite it, and fetchItineraryData logs whatever value it
     * holds once the itinerary rows load.
     */
    private var EVENT_NAME: String = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_attraction_screen.toString()
    /**
     * Starts as the CITY_ID extra and is replaced by the selected city's auto-suggest id on every
     * tab switch. It is the key for the map and search database reads and writes, and for the
     * per-city itinerary count in countList.
     */
    private var cityId: String? = null
    /**
     * Read from the INDEX_OF_ACTIVE_ITEM extra with 0 as the default, and exposed through
     * getIndexOfActiveItem and setIndexOfActiveItem.
     */
    private var indexOfActiveItem = 0
    /**
     * Position in placesData of the card tapped last. saveDateToItinerary compares stored
     * itinerary rows with placesData at this index, and setAddItineraryTextView redraws the card
     * at it, so placesData must not be reordered or replaced between the tap and the save.
     */
    private var activeCardIndex = 0

    /**
     * Parsed from CHECKIN_DATE with the "yyyy-MM-dd" pattern. Itinerary day numbers are counted
     * from it, so the check-in date itself is day 1.
     */
    private var checkInDate: Date? = null
    private var checkOutDate: Date? = null
    /**
     * Becomes true after the places or map screen returns with updateList set, and is passed back
     * as the updateList extra when onBackPressed leaves the screen.
     */
    private var addItinerayStatusChanged = false

    private var hasHotel = false
    /**
     * Recomputed from tripCity's hotel booking by checkForConfirmedPendingBooking on start and on
     * every tab switch. It is forwarded with every adapter update and chooses between the hotel
     * and city-centre wording in setSearchDescTxt.
     */
    internal var haveConfirmedPendingHotelBooking = false
    /**
     * Holds the slug that the last saveItineraryPreference call generated or reused.
     */
    internal var itinerarySlug: String? = null
    internal var tripId: String? = null
    /**
     * Text form of the position the itinerary database reports for a date, or "0" when that date
     * has no entries yet.
     */
    internal var itineraryPos: String? = null
    /**
     * Number of itinerary rows for the whole trip, refreshed by fetchItineraryData and reported as
     * the trip attraction count in analytics.
     */
    private var itineraryCount = 0

    /**
     * True after a search returned no results. While it is true, the distance spinner repeats a
     * search for unchanged text even at the same radius.
     */
    private var noAttractionFound = false
    /**
     * Tab that was selected after the last successful load. An "Error" result selects it again so
     * the tab strip matches the list still on screen.
     */
    private var prevSelectedTabPos: Int = 0
    /**
     * Index of the selected city, used both as a tab index and as an index into tripMultiCityList.
     * It comes from SELECTED_INDEX and changes on tab selection and when the map screen returns a
     * result.
     */
    private var selectedPos: Int = 0

    /**
     * Raw check-in and check-out strings. They bound every calendar dialog and are passed on to
     * the places screen as they are.
     */
    private var rangecheckInDate: String? = ""
    private var rangecheckOutDate: String? = ""

    /**
     * Kept as strings because the fetch services and intents take them as text. The "0.0" defaults
     * are replaced from the intent in getIntentData, and each tab switch resets them to null
     * before the new city's hotel is parsed.
     */
    private var hotelLatitude: String? = "0.0"
    private var hotelLongitude: String? = "0.0"
    /**
     * Built in getIntentData only when both hotel coordinates arrived in the intent.
     */
    private var hotellatLong: LatLng? = null

    /**
     * The five callbacks below are created together in callBack. onCreate runs that before any
     * fetch, adapter or calendar setup, because those receive these references as constructor
     * arguments.
     */
    private var recyclerViewCallBack: RecylerViewClickCallBack? = null
    private var calendarviewcallback: Calendarviewcallback? = null
    /**
     * The map, search and trip-city data sources are created lazily on first use. The itinerary
     * source is replaced on every fetchItineraryData and fetchItineraryDataCount call.
     */
    private var attractionMapLocalDataSource: AttractionMapLocalDataSource? = null
    private var attractionSearchLocalDataSource: AttractionSearchLocalDataSource? = null
    private var itineraryLocalDataSource: ItineraryLocalDataSource? = null
    private var tripCitiesLocalDataSource : TripCitiesLocalDataSource? = null
    private var attractionForMapCallBack: AttractionForMapCallBack? = null
    /**
     * Receives single-POI lookup results for points looked up through the map database. Its
     * handler saves the result back into the map database.
     */
    private var pointOfInterestSingleSearchCallBack: PointOfInterestSingleSearchCallBack? = null
    /**
     * Same callback type, but its handler saves the result into the search database, because that
     * lookup started from search results.
     */
    private var poiDetailSearchCallBack :  PointOfInterestSingleSearchCallBack? = null
    /**
     * The fragment last placed in content_frame by fragmentTransaction, or one supplied through
     * setAttractionSearchMapFragment.
     */
    private var attractionSearchMapFragment: AttractionSearchMapFragment? = null
    private lateinit var userPreference: UserPreference
    internal var cityName: String? = ""
    /**
     * Display name of the selected city's country in the default locale. It is empty when the
     * country code is missing or the lookup fails.
     */
    internal var countryName: String = ""
    private var hotelName: String? = ""
    private var hotelAddress: String? = ""
    private var cityImageUrl: String? = ""
    /**
     * Origin label given to callTripSyncService. performBackNavigation and
     * performBackNavigationCheckTripDB compare it with the done_txt string to decide whether to go
     * to the trip home screen.
     */
    private var navigatedFrom: String = ""
    /**
     * Trip phase from TRIP_STATUS. "past" blocks itinerary edits, greys out the search and applies
     * the sepia background filter.
     */
    private var tripStatus: String = "future"
    private var originalcityId: String = ""
    private var litethumbNailUrl: String? = null
    /**
     * Identifies the calling screen from SCREEN_TYPE. onBackPressed picks its result extras and
     * exit path by this value.
     */
    private var screenType: String? = null

    /**
     * The four calendar views are built in onCreate after callBack, and all of them report to
     * calendarviewcallback. Which one opens depends on developer mode, the API level and the
     * selected calendar name.
     */
    private  var calendarEthiopicCalendarView: CalendarEthiopicCalendarView? = null
    private var calendarBuddhistCalendarView: CalendarBuddhistCalendarView? = null
    private var customHebrewCalendarView: CustomHebrewCalendarView? = null
    private var calenderview: Calenderview? = null


    /**
     * Request codes for the places and map screens. onActivityResult handles only these two codes.
     */
    private val REQUEST_CODE_PLACES_SCREEN = 301
    private val REQUEST_CODE_MAP_SCREEN = 302
    private var FROM_SNOOZE_ITINERARY_NOTIFICATION = false

    /**
     * Full, unfiltered list for the current city. Search results replace placesData but leave this
     * copy, and loadPlacesFromDb refreshes it from the database after cached search results are
     * shown.
     */
    internal lateinit var oldPlacesData: ArrayList<AttractionResponse.PointOfInterest>
    /**
     * The list the adapter currently shows. Every card event indexes it by position, and the sort
     * toggles reorder it in place.
     */
    internal var placesData: ArrayList<AttractionResponse.PointOfInterest>? = null
    /**
     * Created in setAdapter, which onCreate runs before any fetch result can arrive.
     */
    internal lateinit var attractionAdaper: AttractionListAdapter

    /**
     * Keyword and radius of the last search that returned data. They are passed to the map
     * fragment and used as the lookup key when a search POI is updated.
     */
    private var searchKeyword = ""
    private var searchSelectedDistance = ""
    /**
     * Text and spinner position of the last search request. The spinner listener compares them
     * with the current values so that an identical search is not repeated.
     */
    internal var oldSearchText = ""
    internal var oldDistancePosition = -1
    /**
     * Number of itinerary items per city id, with meetings left out. It feeds the count badges on
     * the city tabs.
     */
    private val countList: HashMap<String, Int> = HashMap()
    /**
     * Search radius sent with the last request, derived from the spinner position in
     * performAttractionSearch.
     */
    private var maxDistance = "50000"
    /**
     * Navigation to run once a trip sync finishes. performNavigation reads it, and saveItinerary
     * clears it so that an itinerary sync triggers no navigation.
     */
    private var navigationActionName: AttractionListNavigation? = null
    private var distanceSpinner: Spinner? = null
    private var distanceSpinnerAdapter: ArrayAdapter<CharSequence>? = null
    /**
     * True when the screen was opened from the itinerary. The first successful load clears it,
     * after which an "Error" result goes back to the previous tab instead of closing the screen.
     */
    private var fromItineraryScreen = false
    private lateinit var appContext: AppContext
    private lateinit var searchContext : SearchContext
    /**
     * Spinner position from 0 to 3, each standing for one search radius.
     */
    private var selectedDistancePosition = 0
    /**
     * Rebuilt for every fetch so that it is bound to the city being loaded.
     */
    private var attractionForMapBgService: AttractionForMapBgServices? = null
    /**
     * The point of interest the user acted on last. The calendar, detail lookup and itinerary save
     * paths all read it.
     */
    private var places: AttractionResponse.PointOfInterest? = null
    /**
     * Guards the Glide listener so that the place lookup starts once for each tapped card.
     */
    private var isPlacesApiCalled=false
    private var devicewidth = 0
    /**
     * Chooses the split-view layout in onCreate.
     */
    private var ifDeviceIsInMultiMode = false
    /**
     * The selected entry of tripMultiCityList. Hotel details, trip dates and names for the map
     * screens are taken from it.
     */
    private var tripCity: TripCity? = null
    /**
     * Every city of the trip in tab order, from the PARENT_TRIP_LIST extra.
     */
    private var tripMultiCityList: ArrayList<TripCity>? = null
    private var cityTabLayoutSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * One progress dialog shared by the whole screen, created on the first showProgressDialog
     * call.
     */
    private var progressDialog: CustomProgressDialog? = null


    /**
     * Appends a DeleteItineraryElement action to the current user's pending change list. The
     * stored preference is one JSON object whose keys are user emails and whose values are arrays
     * of actions in the order they were made, for example {"<email>":
     * [{"type":"AddItineraryElement",...}, {"type":"DeleteItineraryElement",...}]}.
     * checkForTripChangeAndSync later sends that array.
     */
    internal fun addDeleteItineraryActionToJson(tripSlug: String?, itineraryElementSlug: String?) {
        val userEmail = userPreference!!.user.email
        val mainJsonObject = fetchTripChangesJson()!!

        try {
            // Reuses the user's existing array so that earlier actions keep their order. The first
            // change for a user starts a new array.
            val actionArray: JSONArray = if (mainJsonObject.has(userEmail)) {
                mainJsonObject.getJSONArray(userEmail)
            } else {
                JSONArray()
            }

            // changed_at is the current time as a UTC string in the pattern shown, for example
            // "2024-03-05T10:15:00Z".
            val actionObject = JSONObject().apply {
                put("type", "DeleteItineraryElement")
                put("trip_slug", tripSlug)
                put("itinerary_element_slug", itineraryElementSlug)
                put(
                    "changed_at",
                    DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                        "yyyy-MM-dd'T'HH:mm:ss'Z'")
                )
            }

            actionArray.put(actionObject)
            // The array is put back under the email and the whole object is written as one string,
            // so entries for other users stay as they were.
            if (mainJsonObject.has(userEmail)) mainJsonObject.remove(userEmail)
            mainJsonObject.put(userEmail, actionArray)
            userPreference!!.setTripChangesList(mainJsonObject.toString())

        } catch (e: JSONException) {
            // A JSON failure is only logged. The stored change list then stays as it was before
            // this call.
            Logr.e("JSON exception while updating action json in create/update trip")
        }
    }

    /**
     * Appends an AddItineraryElement action for a "poi" element. org.json's put drops a key whose
     * value is null, so a null slug, start time or stop time leaves that key out of the action
     * instead of writing a null.
     */
    internal fun addNewItineraryActionToJson(
        tripSlug: String?,
        tripCitySlug: String?,
        itineraryElementSlug: String?,
        date: String?,
        position: String?,
        poiId: String?,
        startTime: String? = null,
        stopTime: String? = null
    ) {
        val userEmail: String = userPreference!!.user!!.email
        val mainJsonObject = fetchTripChangesJson()!!

        try {
            val actionArray: JSONArray = if (mainJsonObject.has(userEmail)) {
                mainJsonObject.getJSONArray(userEmail)
            } else {
                JSONArray()
            }

            val actionObject = JSONObject().apply {
                put("type", "AddItineraryElement")
                put("trip_slug", tripSlug)
                put("trip_city_slug", tripCitySlug)
                put("itinerary_element_slug", itineraryElementSlug)
                put("itinerary_element_type", "poi")
                put("date", date)
                // An untimed entry carries its position. An entry with a start time carries
                // start_time and stop_time and no position key.
                if (startTime == null || startTime.isEmpty()) {
                    put("position", position)
                }
                put("poi_id", poiId)
                put("start_time", startTime)
                put("stop_time", stopTime)
                put("changed_at",
                    DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"))
            }

            actionArray.put(actionObject)
            if (mainJsonObject.has(userEmail)) mainJsonObject.remove(userEmail)
            mainJsonObject.put(userEmail, actionArray)
            userPreference!!.setTripChangesList(mainJsonObject.toString())

        } catch (e: JSONException) {
            Logr.e("JSON exception while updating action json in create/update trip")
        }
    }

    /**
     * Appends an UpdateItineraryElement action. Unlike the add action it has no city slug, element
     * type or poi id, only the element slug, the date, and either the position or the times.
     */
    internal fun addUpdateItineraryActionToJson(
        tripSlug: String?,
        itineraryElementSlug: String?,
        date: String?,
        position: String?,
        startTime: String? = null,
        stopTime: String? = null
    ) {
        val userEmail: String = userPreference!!.user.email
        val mainJsonObject = fetchTripChangesJson()!!

        try {
            val actionArray: JSONArray = if (mainJsonObject.has(userEmail)) {
                mainJsonObject.getJSONArray(userEmail)
            } else {
                JSONArray()
            }

            val actionObject = JSONObject().apply {
                put("type", "UpdateItineraryElement")
                put("trip_slug", tripSlug)
                put("itinerary_element_slug", itineraryElementSlug)
                put("date", date)
                if (startTime == null || startTime.isEmpty()) {
                    put("position", position)
                }
                put("start_time", startTime)
                put("stop_time", stopTime)
                put("changed_at",
                    DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(),
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"))
            }

            actionArray.put(actionObject)
            if (mainJsonObject.has(userEmail)) mainJsonObject.remove(userEmail)
            mainJsonObject.put(userEmail, actionArray)
            userPreference!!.setTripChangesList(mainJsonObject.toString())

        } catch (e: JSONException) {
            Logr.e("JSON exception while updating action json in create/update trip")
        }
    }




    /**
     * Stores a city's attraction data through addAttractionMapData, which receives the second
     * argument before the first. saveCityAttractionForMap calls this with the city id and the
     * attraction JSON in the name and address slots, followed by the hotel coordinates. The
     * callback ignores every outcome, so nothing waits for the save.
     */
    private fun attractionMapWithHotelDetails(
        hotelName: String?, hotelAddress: String?,
        hotelLatitude: String?, hotelLongitude: String?,
    ) {
        attractionMapLocalDataSource!!.addAttractionMapData(object : AttractionsMapDataSource.GetAttractionsMapCallback {
            override fun onAttractionsMapLoaded(attractions: String?, cityid: String?, count: Int) {}
            override fun onDataNotAvailable() {}
            override fun onAttractionsMapSaved() {}
        }, hotelAddress, hotelName,
            hotelLatitude, hotelLongitude)
    }

    /**
     * Unique id of the selected city entry. It keys itinerary lookups and saved itinerary rows,
     * and it is passed on when trip cities are updated after a sync.
     */
    internal var cityUniqueId: String? = null

    /**
     * Reloads the selected city after a child screen reports changes. The hotel coordinates are
     * read again from the city's booking. The fetch repeats the last search when search results
     * are on screen, or loads the full city list otherwise, and the result comes back through
     * attractionForMapCallBack.
     */
    private fun callAgainAPIDBForUpdation() {
        showProgressDialog("")
        val tripCity = tripMultiCityList!![selectedPos]
        // A city without an image URL keeps the current background.
        if (tripCity.cityImageUrl!=null){
            setBackGroundImage(tripCity.cityImageUrl)
        }
        cityName = tripCity.cityName

        //Hotel Location
        val hotelDetails = tripCity.hotelDetails
        hotelLatitude = null
        hotelLongitude = null
        // Without booking JSON, or with a booking that has no hotel or map, both coordinates stay
        // null for the fetch below.
        if (hotelDetails != null && hotelDetails.length > 0) {
            val hotel: GetBookingsResponse.UpcomingBooking = Gson().fromJson<GetBookingsResponse.UpcomingBooking>(
                hotelDetails,
                GetBookingsResponse.UpcomingBooking::class.java,
            )
            val propertyDetails = hotel.hotel
            if (propertyDetails != null) {
                val map = propertyDetails.map
                if (map != null) {
                    hotelLatitude = map.latitude.toString()
                    hotelLongitude = map.longitude.toString()
                }
            }
        }
        attractionForMapBgService = AttractionForMapBgServices(
            context,
            tripCity.cityAutoSuggestId, attractionForMapCallBack
        )
        // The visibility of the search result layout serves as the flag that a search is active.
        val isAttractionSearchFetched = (findViewById<View>(R.id.search_result_layout) as RelativeLayout).visibility
        if (isAttractionSearchFetched == View.VISIBLE) {
            //ATTRACTION SEARCH API CALL
            attractionForMapBgService!!.fetchAttractionSearchData(searchKeyword, searchSelectedDistance)
        }
        else {
            attractionForMapBgService!!.fetchAttractionsForMap(hotelLatitude, hotelLongitude)
        }
    }
  /**
   * First load in onCreate, using the intent's city id and hotel coordinates. Both lists are
   * emptied first, and the progress dialog stays up until the result handler hides it.
   */
  private fun callAttractionApi(){
      placesData = ArrayList()
      this.oldPlacesData = placesData?.clone() as ArrayList<AttractionResponse.PointOfInterest>
      showProgressDialog("")
      attractionForMapBgService = AttractionForMapBgServices(
          context, this.cityId,
          attractionForMapCallBack
      )
      attractionForMapBgService!!.fetchAttractionsForMap(
          this.hotelLatitude,
          this.hotelLongitude
      )

  }


    /**
     * Wraps the handler lambdas below in the callback interfaces that the services, adapter and
     * calendar views expect. It must run before setAdapter, callAttractionApi and the calendar
     * views are built, because they capture these references when they are created.
     */
    private fun callBack() {
        attractionForMapCallBack = AttractionForMapCallBack { args -> onAttractionForMapResult(args) }
        recyclerViewCallBack = RecylerViewClickCallBack { args -> onRecyclerViewClick(args) }
        calendarviewcallback = Calendarviewcallback { args -> onCalendarViewResult(args) }
        pointOfInterestSingleSearchCallBack =
            PointOfInterestSingleSearchCallBack { args -> onPointOfInterestSingleSearchResult(args) }
        poiDetailSearchCallBack = PointOfInterestSingleSearchCallBack { args -> onPoiDetailSearchResult(args) }
    }


    // Handles attraction list results: fresh API data, cached data, errors and search results
    private val onAttractionForMapResult: (Array<Any>) -> Unit = callBack@{ args ->
        val status = args[0] as String
        // Results arrive as an array whose first element is a status. The localized success_txt
        // status carries the City in args[1] and the list in args[2]. The from_db_txt status
        // carries the cached list as JSON in args[1]. "Error", "search_success", "search_error"
        // and "search_from_db" are compared as literal strings.
        if (status == context!!.getString(R.string.success_txt)) {
            val city = args[1] as City
            // Get all attractions (poi) from response
            val data = args[2] as ArrayList<PointOfInterest>
            // The fresh list is cached as JSON for the selected city, so that a later from_db_txt
            // result can restore it without the network.
            val attractionJson = Gson().toJson(data)
            // Save data
            saveCityAttractionForMap(tripCity!!.cityAutoSuggestId, attractionJson)
            placesData = data
            fromItineraryScreen = false
        } else if (status == context!!.getString(R.string.from_db_txt)) {
            // Get all attractions (poi) from response
            val data = args[1] as String
            val countryName = args[2] as String
            // The cached JSON is turned back into a list of points through a TypeToken, because a
            // plain class literal would lose the element type of the list.
            placesData = Gson().fromJson<ArrayList<PointOfInterest>>(
                data,
                object : TypeToken<ArrayList<PointOfInterest>>() {}.type
            )
            fromItineraryScreen = false
        } else if (status == "Error") {
            placesData = ArrayList()
            // Empties both the working list and the snapshot, so the adapter shows nothing instead
            // of a list left over from the previous city.
            oldPlacesData = placesData?.clone() as ArrayList<PointOfInterest>
            attractionAdaper!!.updateList(
                placesData!!,
                cityName!!,
                countryName!!,
                false,
                haveConfirmedPendingHotelBooking
            )
            val message: String
            if (!NetworkUtils.isConnectionAvailable(context)) {
                message = getString(R.string.check_network_connection)
            } else {
                message = getString(R.string.check_network_connection)
            }
            // The toast appears before the screen closes or the previous tab is reselected, so the
            // user sees it in both cases.
            AppToast(context).show(message, Toast.LENGTH_SHORT, 1)
            // When the screen was opened from the itinerary there is no earlier tab to go back to,
            // so a failed load closes the screen.
            if (fromItineraryScreen) {
                this@AttractionScreen.finish()
                return@callBack
            }
            // Reselects the tab that was active before this load started, so the tab strip matches
            // the list the adapter still shows.
            val cityTabLayout: TabLayout = findViewById<TabLayout>(R.id.cityTabLayout)
            val tab = cityTabLayout.getTabAt(prevSelectedTabPos)
            tab?.select()
            hideProgressDialog()
            return@callBack
        } else if (status.equals("search_success", ignoreCase = true)) {
            // The keyword is read from the box when the result arrives, so searchKeyword and
            // searchSelectedDistance describe the search whose results are now on screen.
            searchKeyword = findViewById<EditText>(R.id.searchBox).text.toString()
            searchSelectedDistance = maxDistance

            // Get all attractions (poi) from response
            val data = args[2] as ArrayList<PointOfInterest>

            // An empty result leaves placesData and the adapter unchanged, so the previous list
            // stays visible behind the dialog, and nothing is cached.
            if (data.size == 0) {
                noAttractionFound = true
                noAttractionSearchDataDialog()

            } else {
                noAttractionFound = false
                // Sort result based on distance for search screen
                if (findViewById<FrameLayout>(R.id.distance_layout).isSelected) {
                    // The active sort toggle decides the order, so results keep whichever sort the
                    // user chose before searching.
                    Collections.sort<PointOfInterest>(
                        data,
                        SortbyPoiDistance()
                    )
                } else {
                    Collections.sort<PointOfInterest>(
                        data,
                        SortbyPoiPopular()
                    )
                }

                // Replaces the working list only. oldPlacesData is left unchanged, so it still
                // holds the full unfiltered city list.
                placesData = data
                // Once the result layout is visible, the map button, card map taps and the map
                // fragment all treat the screen as being in search mode.
                findViewById<View>(R.id.line_view).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.search_result_layout).setVisibility(View.VISIBLE)

                // Itinerary dates are merged into the search results before the adapter gets them,
                // so cards that are already planned show their day label.
                fetchItineraryData(placesData)
                Logr.e("timetakenpoiLoadDataA=" + Date().time)
                attractionAdaper!!.updateList(
                    placesData!!,
                    cityName!!,
                    countryName!!,
                    true,
                    haveConfirmedPendingHotelBooking
                )
                // Save data
                val attractionJson = Gson().toJson(data)
                // The keyword is read again from the search box rather than taken from
                // searchKeyword. Both hold the same text unless the box changed in between.
                saveCityAttractionForSearch(
                    tripCity!!.cityAutoSuggestId,
                    attractionJson,
                    data.size,
                    findViewById<EditText>(R.id.searchBox).text.toString(),
                    maxDistance
                )
            }
            hideProgressDialog()
            return@callBack
        } else if (status.equals("search_error", ignoreCase = true)) {

            // Passes true only when the list is non-empty and its first item has a distance. A
            // null or empty list gives false, which avoids indexing into an empty list.
            val skipDistance = if (null != placesData) placesData!!.isNotEmpty() && placesData!![0].getDistance() != null else false

            // Fails with a null-pointer exception if search_error arrives before any list has been
            // loaded, because placesData!! is read here.
            attractionAdaper!!.updateList(
                placesData!!,
                cityName!!,
                countryName!!,
                skipDistance,
                haveConfirmedPendingHotelBooking
            )

            val message: String
            if (!NetworkUtils.isConnectionAvailable(context)) {
                message = getString(R.string.check_network_connection)
            } else {
                message = getString(R.string.check_network_connection)
            }
            AppToast(context).show(message, Toast.LENGTH_SHORT, 1)

            hideProgressDialog()
            return@callBack

        } else if (status == "search_from_db") {
            // Cached search results arrive as a JSON string in args[1]. They are handled like
            // search_success, except that they are not saved again.
            searchKeyword = findViewById<EditText>(R.id.searchBox).text.toString()
            searchSelectedDistance = maxDistance

            // Get all attractions (poi) from response
            val data = Gson().fromJson<ArrayList<PointOfInterest>>(
                args[1] as String,
                object : TypeToken<ArrayList<PointOfInterest>>() {}.type
            )
            // As with a live search, an empty cached result leaves the current list on screen and
            // only shows the dialog.
            if (data.size == 0) {
                noAttractionFound = true
                noAttractionSearchDataDialog()
            } else {
                noAttractionFound = false
                // Sort result based on distance for search screen
                if (findViewById<FrameLayout>(R.id.distance_layout).isSelected) {
                    Collections.sort<PointOfInterest>(
                        data,
                        SortbyPoiDistance()
                    )
                } else {
                    Collections.sort<PointOfInterest>(
                        data,
                        SortbyPoiPopular()
                    )
                }

                placesData = data
                findViewById<View>(R.id.line_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.search_result_layout).visibility = View.VISIBLE

                fetchItineraryData(placesData)
                Logr.e("timetakenpoiLoadDataA=" + Date().time)
                attractionAdaper!!.updateList(
                    placesData!!,
                    cityName!!,
                    countryName!!,
                    true,
                    haveConfirmedPendingHotelBooking
                )
            }
            // Cached search results are shown first, then a background load from the database
            // follows. This branch never calls hideProgressDialog itself.
            GlobalScope.launch {
                loadPlacesFromDb()
            }
            return@callBack
        }
        // Merges stored itinerary dates into placesData for fresh or cached city data. Error and
        // search results have already returned above, so only full city loads reach this point.
        fetchItineraryData()
        // Runs for both fresh API data and the cached copy; keeps an untouched snapshot of the
        // full list so later search results can replace placesData and still be undone. The clone
        // throws a cast exception if placesData is null here.
        oldPlacesData = placesData?.clone() as ArrayList<PointOfInterest>
        Logr.e("timetakenpoiLoadDataA=" + Date().time)
        attractionAdaper!!.updateList(
            placesData!!,
            cityName!!,
            countryName!!,
            false,
            haveConfirmedPendingHotelBooking
        )
        // An empty non-error result shows the no-data dialog, but the empty adapter update and tab
        // rebuild above still run.
        if (placesData!!.size == 0) {
            noAttractionDataDialog()
        }
        // Records the current tab before setCityTabs rebuilds the tabs, so a later "Error" can
        // restore this selection.
        prevSelectedTabPos = findViewById<TabLayout>(R.id.cityTabLayout).selectedTabPosition
        // setCityTabs selects the tab at selectedPos again after the load.
        setCityTabs()
        hideProgressDialog()
    }

    /**
     * Card events carry the list position in args[1]. It indexes placesData as it is now, so the
     * position must come from the same list the adapter was last given.
     */
    private val onRecyclerViewClick: (Array<Any>) -> Unit = { args ->
        val event = args[0].toString()
        if (event == "click_event_itinerary") {
            // args[1] is the card's adapter position. The point at that position becomes places
            // for the calendar flow that follows.
            activeCardIndex = args[1] as Int
            places = placesData!![activeCardIndex]
            clickOnItinearyBtn()
        } else if (event == "click_event_item") {
            activeCardIndex = args[1] as Int
            places = placesData!![activeCardIndex]
            // The lite thumbnail is kept so that it can be preloaded and later passed to the
            // places screen as LITE_URL.
            litethumbNailUrl = places!!.thumbnail_url
            // Opening the details goes through setInvisibleImage, which preloads the thumbnail and
            // then looks the point up in the databases or through the API.
            setInvisibleImage(places!!)
        } else if (event == "click_map_item") {
            activeCardIndex = args[1] as Int
            places = placesData!![activeCardIndex]

            // The event is logged before the map opens, whichever of the two map paths is taken.
            initFirebaseAnalytics(
                FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_individual_attraction_map_click.toString(),
                Bundle()
            )
            // While search results are visible, the map opens inside the sliding panel. Otherwise
            // it opens as a separate map screen.
            if (findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE) {
                findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.EXPANDED

                // The fragment receives the point's coordinates and true, so it opens on this
                // single attraction.
                fragmentTransaction(places!!.latitude, places!!.longitude, true)
            } else {
                if (placesData != null) {
                    if (placesData!!.size > 0) {
                        // The destination is stored before the sync check. If
                        // checkForTripChangeAndSync returns true, a sync is started and
                        // navigationActionName records where to go once it finishes.
                        navigationActionName = AttractionListNavigation.ATTRACTION_MAP_INDIVIDUAL(
                            placesData!!.size,
                            places!!.latitude,
                            places!!.longitude
                        )
                        if (!checkForTripChangeAndSync()) {
                            // The direct tap passes true for fromIndividualAttraction. The same
                            // navigation replayed by performNavigation after a sync passes false.
                            openAttractionMapActivity(
                                placesData!!.size,
                                places!!.latitude,
                                places!!.longitude,
                                true
                            )
                        }
                    }
                }
            }
        }
    }

    private val onCalendarViewResult: (Array<Any>) -> Unit = { args ->
        if (args[0] as String == context!!.getString(R.string.date_click)) {
            // source holds the chosen date in "CalendarDay{y-m-d}" form.
            var source = args[1] as String
            var startDt: String? = null
            var endDt: String? = null
            // Calenderview sends a 1-based month, then the start and stop times (null when none were
            // chosen). The alternative calendars send only "CalendarDay{y-m-d}" with a 0-based month,
            // as CalendarActivity reads it, so it is made 1-based here.
            if (args.size < 3) {
                // For example, "CalendarDay{2024-2-5}" is stripped to "2024-2-5", split into 2024,
                // 2 and 5, and rebuilt as "CalendarDay{2024-3-5}".
                val (y, m, d) = source.replace(Regex("[^0-9-]"), "").split("-")
                source = "CalendarDay{$y-${m.toInt() + 1}-$d}"
            } else if (args[2] != null) {
                startDt = args[2] as String
                endDt = args[3] as String
            }
            // saveDateToItinerary drops the 12-character "CalendarDay{" prefix and the closing
            // brace, so "CalendarDay{2024-3-5}" is read as 2024, 3 and 5. It treats the text
            // "null" as a request to clear the date.
            saveDateToItinerary(source, startDt, endDt)
        }
    }

    /**
     * Handles a single-POI lookup that started from the map database. A from_api result is saved
     * into the map database, whose success callback opens the place screen and hides the progress.
     */
    private val onPointOfInterestSingleSearchResult: (Array<Any>) -> Unit = callBack@{ args ->
        if (args[0] as String == context!!.getString(R.string.success_txt)) {
            // Only "from_api" results are written to the database and return early. Other success
            // sources skip the save but still hide the progress dialog.
            if (args[1] as String == "from_api") {
                places = args[2] as PointOfInterest?
                savetoPoiDB(places!!)
                return@callBack
            }
        } else {
            // Any status other than success only shows a toast and hides the progress, so the
            // place screen does not open.
            var message = getString(R.string.check_network_connection)

            if (!NetworkUtils.isConnectionAvailable(context)) {
                message = getString(R.string.check_network_connection)
            }
            AppToast(context).show(message, Toast.LENGTH_SHORT, 1)
        }
        hideProgressDialog()
    }

    /**
     * Leaves for the trip home screen. The two flags tell NavigationActivity that this screen was
     * not opened from the trip home.
     */
    private fun callTripFragmentOne() {
        val navigationActivity = Intent(this.context, NavigationActivity::class.java)
        navigationActivity.putExtra("IS_NOT_FROM_TRIP_HOME", true)
        navigationActivity.putExtra("IS_FROM_TRIP_HOME", false)
        // hotelTripsIndex selects which trip NavigationActivity shows. finish() removes this
        // screen so that back does not return to it.
        navigationActivity.putExtra("INDEX_OF_ACTIVE_ITEM", appContext!!.hotelTripsIndex)
        startActivity(navigationActivity)
        finish()
    }

    /**
     * Handles a single-POI lookup that started from search results. Success is written to the
     * search database, whose update callback opens the place screen.
     */
    private val onPoiDetailSearchResult: (Array<Any>) -> Unit = { args ->
        val status = args[0] as String
        if (status == context!!.getString(R.string.success_txt)) {
            // Takes the item from args[2]; args[1] is not read here. A null item throws at
            // savetoPoiSearchDB.
            places = args[2] as PointOfInterest?
            savetoPoiSearchDB(places!!)
        } else {
            var message = getString(R.string.check_network_connection)

            if (!NetworkUtils.isConnectionAvailable(context)) {
                message = getString(R.string.check_network_connection)
            }
            AppToast(context).show(message, Toast.LENGTH_SHORT, 1)
        }
        hideProgressDialog()
    }

    /**
     * Opens the place screen with a one-item list. If checkForTripChangeAndSync starts a sync
     * instead, performNavigation opens the screen once the sync response arrives.
     */
    private fun callPlaceActivitywithSingleSearch(placesData: ArrayList<PointOfInterest>) {
        hideProgressDialog()
        // Recorded before the sync check, in the same way as the map navigation, so the detail
        // screen can be opened after a pending sync.
        navigationActionName = AttractionListNavigation.ATTRACTION_DETAIL(placesData)

        if (!checkForTripChangeAndSync()) {
            placeSingleActivityWithintentData(
                placesData, 0, true,
                findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE
            )
        }
    }

    private fun callTripSyncService(array: JSONArray, navigatedFrom: String) {
        // Stores the origin before the request starts, so the sync response handler knows where
        // the sync was triggered from.
        this.navigatedFrom = navigatedFrom

        // The activity is both the context and the response listener, so onResponseReceived or
        // onTripResponseError receives the outcome.
        val tripSyncService = TripSyncService(this, this)
        tripSyncService.callTripSyncApi(array)
        // The progress dialog is shown after the request has been issued; the response handler is
        // expected to hide it.
        showProgressDialog("")
    }
    /**
     * Copies a POI from search results into the map database only while the search result layout
     * is visible. Otherwise it is assumed to have come from the map already.
     */
    private fun checkAndMovePoiFromSearchDBToMapDB(point: PointOfInterest) {
        // The update uses cityId and the point's id as keys, so cityId must already be set.
        if (findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE) {
            // The map source is created lazily here and in checkIfThePOIDataIsPresent, so
            // whichever runs first builds it. This needs context to be set.
            if (attractionMapLocalDataSource == null)
                attractionMapLocalDataSource = AttractionMapLocalDataSource(context!!)
            attractionMapLocalDataSource!!.updateAttractionMapDataFromSearch(
                cityId!!,
                point.id,
                point
            )
        }
    }

    /**
     * Any hotel booking whose status is Paid, Pending or Confirmed, ignoring case, counts as
     * confirmed or pending. An empty or absent hotelDetails resets the flag to false.
     */
    private fun checkForConfirmedPendingBooking() {
        // Starts as false so that a city without a qualifying booking clears any value left from
        // the previous city.
        var confirmedOrPending = false
        if (tripCity?.hotelDetails != null && tripCity!!.hotelDetails!!.isNotEmpty()) {
            // hotelDetails holds a JSON-encoded booking. A malformed string throws out of this
            // method, because nothing here catches it.
            val upcomingBooking = Gson().fromJson(
                tripCity?.hotelDetails,
                GetBookingsResponse.UpcomingBooking::class.java
            )
            confirmedOrPending =
                upcomingBooking.bookingStatus.equals("Paid", true) ||
                        upcomingBooking.bookingStatus.equals(
                            "Pending",
                            true
                        ) ||
                        upcomingBooking.bookingStatus.equals(
                            "Confirmed",
                            true
                        )
        }
        haveConfirmedPendingHotelBooking = confirmedOrPending
    }

    /**
     * Returns true once a pending change list for the current user's email has been sent to the
     * sync service, even if sending it threw. Returns false when nothing is stored, the stored
     * text is not valid JSON, or it has no entry for this email.
     */
    private fun checkForTripChangeAndSync(): Boolean {
        // userPreference is lateinit and is set in onCreate before any sync check can run.
        val tripChangesList = userPreference.tripChangesList
        if (!tripChangesList.isNullOrEmpty()) {
            var jsonArray: JSONArray
            try {
                // Stored changes are kept in one JSON object keyed by user email, so each account
                // on the device has its own change list.
                val jsonObjectT = JSONObject(tripChangesList)
                // The email is the same key under which the add, update and delete helpers store
                // their actions.
                val userEmail = userPreference.user.email
                if (jsonObjectT.has(userEmail))
                    jsonArray = jsonObjectT.getJSONArray(userEmail)
                else
                    return false
            } catch (e: JSONException) {
                e.printStackTrace()
                return false
            }
            try {
                // Only this user's array is sent. Other users' stored actions stay in place, and
                // setCurrentUserTripChangesToEmpty removes this user's entry once a successful
                // response arrives.
                callTripSyncService(jsonArray, "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // A true result tells callers that their navigation now waits for performNavigation
            // after the sync.
            return true
        } else
            return false
    }


    /**
     * Lookup order is the map database first, then the search database, but only while search
     * results are on screen, and then the single-search API when a source reports no POI data.
     * Both branches need places and cityId set beforehand.
     */
    private fun checkIfThePOIDataIsPresent() {

        if (attractionMapLocalDataSource == null)
            attractionMapLocalDataSource = AttractionMapLocalDataSource(context!!)
        // The lookup is keyed by the city id, the hotel coordinates and the id of places.
        attractionMapLocalDataSource!!.getAttractionFullMapData(
            object : AttractionsMapDataSource.GetFullAttractionsMapCallback {

                override fun onAttractionsMapLoaded(
                    result: PointOfInterest?,
                    distance: String?
                ) {
                    val placesData = ArrayList<PointOfInterest>()
                    // Wraps the single loaded POI in a list because
                    // callPlaceActivitywithSingleSearch takes a list.
                    placesData.add(result!!)
                    callPlaceActivitywithSingleSearch(placesData)
                }

                override fun onDataNotAvailable() {

                    // The search database is tried only in search mode. Otherwise a miss ends the
                    // lookup, with only the progress hidden.
                    if (findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE) {
                        checkInSearchResultDB()
                    } else {
                        hideProgressDialog()
                    }

                }

                // The map source and the search source send results to different callbacks,
                // pointOfInterestSingleSearchCallBack here and poiDetailSearchCallBack in
                // checkInSearchResultDB.
                override fun onNOPOIDataAvailable() {
                    // The API lookup uses the id of places, the point the user tapped.
                    PointOfInterestSingleSearch(
                        context,
                        pointOfInterestSingleSearchCallBack,
                        places!!.id.toString()
                    ).callApiPointOISingleSearchDB(places)

                }

                override fun onError() {
                    hideProgressDialog()

                }

            },
            cityId, hotelLatitude, hotelLongitude, places!!.id
        )
    }

    /**
     * Second lookup step, reached only in search mode, keyed by cityId and the id of places.
     */
    private fun checkInSearchResultDB() {
        if (attractionSearchLocalDataSource == null)
            attractionSearchLocalDataSource = AttractionSearchLocalDataSource(context!!)

        attractionSearchLocalDataSource!!.getAttractionFullMapData(
            object : AttractionsMapDataSource.GetFullAttractionsMapCallback {

                override fun onAttractionsMapLoaded(
                    result: PointOfInterest?,
                    distance: String?
                ) {
                    val placesData = ArrayList<PointOfInterest>()
                    // A single found point is wrapped in a list for the place screen, as in the
                    // map lookup.
                    placesData.add(result!!)
                    callPlaceActivitywithSingleSearch(placesData)

                }

                override fun onDataNotAvailable() {
                    // A miss here ends the lookup with the progress hidden and no screen opened.
                    hideProgressDialog()

                }

                override fun onNOPOIDataAvailable() {
                    // The result goes to poiDetailSearchCallBack, so it is stored in the search
                    // database rather than the map database.
                    PointOfInterestSingleSearch(
                        context,
                        poiDetailSearchCallBack,
                        places!!.id.toString()
                    ).callApiPointOISingleSearchDB(places)

                }

                override fun onError() {
                    hideProgressDialog()

                }

            },
            cityId, places!!.id
        )
    }


    /**
     * Past trips only get a toast, and the wording depends on whether the POI already has a date.
     * Otherwise a date picker opens over the check-in to check-out range, preloaded with any
     * existing date and times.
     */
    private fun clickOnItinearyBtn() {

        // The comparison ignores case, so "Past" also blocks editing.
        if (tripStatus.equals("past", true)) {
            // Null and empty both count as "no date yet", which selects the add wording over the
            // edit wording.
            if (places!!.itineraryDate.isNullOrEmpty())
                AppToast(this).show(
                    getString(R.string.cant_add_itinerary_to_past),
                    Toast.LENGTH_SHORT,
                    1
                )
            else
                AppToast(this).show(
                    getString(R.string.cant_edit_itinerary_to_past),
                    Toast.LENGTH_SHORT,
                    1
                )
        } else {
            // Alternative calendars are offered only in developer mode and on API 24 or higher.
            // The selected name is compared with localized strings, so any other value falls
            // through to the default calendar.
            if (appContext.developerMode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (appContext.selectedCalendar == context!!.getString(R.string.hebrew)) {
                        if (places!!.itineraryDate.isNullOrEmpty()) {
                            customHebrewCalendarView!!.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                null
                            )
                        } else
                            customHebrewCalendarView!!.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                places!!.itineraryDate
                            )
                        // Returning here keeps the default calendar from opening as a second
                        // dialog.
                        return
                    } else if (appContext.selectedCalendar == context!!.getString(R.string.ethiopic)) {
                        if (places!!.itineraryDate.isNullOrEmpty()) {
                            calendarEthiopicCalendarView!!.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                null
                            )
                        } else
                            calendarEthiopicCalendarView!!.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                places!!.itineraryDate
                            )
                        return
                    } else if (appContext.selectedCalendar == context!!.getString(R.string.buddhist)) {
                        if (places!!.itineraryDate.isNullOrEmpty()) {
                            calendarBuddhistCalendarView!!.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                null
                            )
                        } else
                            calendarBuddhistCalendarView!!.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                places!!.itineraryDate
                            )
                        return
                    }
                }

            }
            // A new entry passes empty times and null time zones. Editing passes the stored start
            // and stop values. The last argument is false in both cases.
            if (places!!.itineraryDate.isNullOrEmpty()) {
                // Both branches bound the dialog with the same check-in and check-out strings.
                calenderview!!.createDialog(
                    rangecheckInDate,
                    rangecheckOutDate,
                    null,
                    "",
                    "",
                    null,
                    null,
                    false
                )
            } else {
                calenderview!!.createDialog(
                    rangecheckInDate,
                    rangecheckOutDate,
                    places!!.itineraryDate,
                    places!!.start_time,
                    places!!.stop_time,
                    places!!.start_timezone,
                    places!!.stop_timezone,
                    false
                )
            }


        }

    }

    /**
     * Builds the analytics parameter bundle for an itinerary event. A day of -1 means no day is
     * known, so the day key is left out. Any failure while filling it is swallowed and whatever
     * was added so far is still returned.
     */
    private fun createItineraryElementBundle(
        day: Int
    ): Bundle {

        // For example, with day 3 the bundle holds the city the point was added from, the
        // day_string text followed by 3, and the point's name.
        val bundle = Bundle()

        try {

            bundle.putString(
                FirebasePropertyName.FIREBASE_PROPERTY_NAME.itinerary_city_name.toString(),
                places?.cityNameAddedFrom
            )
            if (day != -1) {
                bundle.putString(
                    FirebasePropertyName.FIREBASE_PROPERTY_NAME.itinerary_day.toString(),
                    getString(R.string.day_string) + day
                )
            }

            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.itinerary_name.toString(), places?.name)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bundle
    }

    /**
     * Merges the trip's stored itinerary rows into a list of points, by default placesData as it
     * is at call time. The merge runs inside the data source callback, so the list passed in
     * should be the one the adapter is given.
     */
    private fun fetchItineraryData(data: ArrayList<PointOfInterest>? = placesData) {

        // A new data source is built on each call and replaces the previous one, unlike the lazily
        // created map and search sources.
        itineraryLocalDataSource = ItineraryLocalDataSource(this)
        // Rows are looked up by tripId, so dates from every city of the trip are considered and
        // matched to points by id.
        itineraryLocalDataSource!!.getCityItineraryDataByTripId(object :
            ItineraryDataSource.GetAttractionItineraryCallback {

            override fun onDataNotAvailable() {

            }

            // Copies the stored itinerary fields onto the matching entries of data by comparing
            // ids as strings. The break stops at the first match, so when ids repeat, only the
            // first entry in data is updated. The count is the number of itinerary rows for the
            // trip, not the number of matches.
            override fun onItineraryLoaded(placesList: ArrayList<PointOfInterest>) {
                this@AttractionScreen.itineraryCount = placesList.size
                for (point in placesList) {
                    val poiId = point.id.toString()
                    // data defaults to placesData at call time, so this throws if the list was
                    // never set and the trip has any itinerary rows.
                    for (i in data!!.indices) {
                        if (data[i].id.toString() == poiId) {
                            data[i].itineraryDate = point.itineraryDate
                            // The card label is rebuilt from the stored date. For example,
                            // "2024-03-05" with check-in on 2024-03-04 gives day 2.
                            data[i].itinerary =
                                getItineraryTextFromYYYYMMDD(point.itineraryDate)
                            data[i].itinerarySlug = point.itinerarySlug
                            data[i].start_time = point.start_time
                            data[i].stop_time = point.stop_time
                            data[i].start_timezone = point.start_timezone
                            data[i].stop_timezone = point.stop_timezone
                            break
                        }
                    }
                }
                // The event is logged with an empty bundle, not one from
                // createItineraryElementBundle, and only after the itinerary rows have been
                // loaded.
                initFirebaseAnalytics(EVENT_NAME, Bundle())
            }
        }, tripId)
    }
    /**
     * Counts the itinerary items of the trip per city they were added from (meetings excluded)
     * and sets up the tabs afterwards when [setTab] is true
     */
    private fun fetchItineraryDataCount(setTab: Boolean) {
        // A fresh itinerary source replaces the shared one on every call.
        itineraryLocalDataSource = ItineraryLocalDataSource(this)
        // The counts are rebuilt from scratch on every fetch, so a repeat call never adds to stale
        // totals.
        countList.clear()
        itineraryLocalDataSource!!.getCityItineraryDataByTripId(object : ItineraryDataSource.GetAttractionItineraryCallback {
            override fun onDataNotAvailable() {
                // The tabs are still set up when there is no itinerary data, just with an empty
                // count map.
                if (setTab) {
                    setTabs()
                }
            }

            override fun onItineraryLoaded(placesList: ArrayList<PointOfInterest>) {
                for (poi in placesList) {
                    // Meetings are not counted as attractions. Items are grouped by the city they
                    // were added from, not the city they belong to.
                    if (poi.type != null && poi.type.equals("meeting", ignoreCase = true)) {
                        continue
                    }
                    // For example, rows added from city A, A and B, plus one meeting added from A,
                    // give {A: 2, B: 1}.
                    if (countList.containsKey(poi.cityIdAddedFrom)) {
                        countList[poi.cityIdAddedFrom] = countList[poi.cityIdAddedFrom]!! + 1
                    } else {
                        countList[poi.cityIdAddedFrom] = 1
                    }
                }
                // setTabs reads countList for the badges, so it runs after the counting loop has
                // finished.
                if (setTab) {
                    setTabs()
                }
            }
        }, tripId)
    }

    /**
     * This method fetch list of trips changed and action performed on trip during the app session
     */
    private fun fetchTripChangesJson(): JSONObject {
        // Each call parses the stored text again. Callers change the returned object and write it
        // back themselves.
        val tripChangesJsonArray = userPreference!!.tripChangesList
        var tripChangeObj: JSONObject
        try {
            // A stored value that is empty or fails to parse gives an empty object, so callers
            // always get a usable JSONObject.
            tripChangeObj = if (tripChangesJsonArray != null && tripChangesJsonArray.length != 0) {
                JSONObject(tripChangesJsonArray)
            } else {
                JSONObject()
            }
        } catch (jse: JSONException) {
            tripChangeObj = JSONObject()
            Logr.e("Json exception while fetching action json in create/update trip")
        }

        return tripChangeObj
    }

    /**
     * Stores the default display's width in pixels in devicewidth. context must already hold this
     * activity for the cast.
     */
    private fun getDeviceWidth() {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        devicewidth = displayMetrics.widthPixels
    }

    private fun getIntentData() {

        val intent = intent

        if (intent != null) {
            // toString() on a missing extra stores the text "null" instead of a null value, unlike
            // rangecheckOutDate below.
            rangecheckInDate = intent.getStringExtra("CHECKIN_DATE").toString()
            // Later day numbering dereferences checkInDate, so this extra must hold a date in the
            // "yyyy-MM-dd" pattern.
            checkInDate = DateUtils.formatStringToDate("yyyy-MM-dd", intent.getStringExtra("CHECKIN_DATE"))
            rangecheckOutDate = intent.getStringExtra("CHECKOUT_DATE")
            checkOutDate = DateUtils.formatStringToDate("yyyy-MM-dd", intent.getStringExtra("CHECKOUT_DATE"))
            cityImageUrl = intent.getStringExtra("CITY_IMAGE_URL")
            indexOfActiveItem = intent.getIntExtra("INDEX_OF_ACTIVE_ITEM", 0)
            // The city list arrives as a serialized ArrayList of TripCity.
            tripMultiCityList = intent.getSerializableExtra("PARENT_TRIP_LIST") as ArrayList<TripCity>?
            originalcityId = intent.getStringExtra("CITY_ID").toString()
            selectedPos = intent.getIntExtra("SELECTED_INDEX", 0)
            fromItineraryScreen = intent.getBooleanExtra("FROMITINERARYSCREEN", false)
            // tripCity is indexed by SELECTED_INDEX, so that extra has to be a valid position in
            // PARENT_TRIP_LIST. Further down, tripCity!! assumes the list was passed.
            tripCity = if (tripMultiCityList == null) null else tripMultiCityList!![selectedPos]
            //Check for pending order confirmation for booking
            checkForConfirmedPendingBooking()
            // These extras describe the starting city. Tab selection later replaces cityId,
            // cityUniqueId, cityName and the hotel coordinates from the city list.
            tripId = intent.getStringExtra("TRIP_ID")
            cityId = intent.getStringExtra("CITY_ID")
            cityUniqueId = intent.getStringExtra("CITY_UNIQUE_ID")
            hotelName = intent.getStringExtra("hotelName")
            hotelAddress = intent.getStringExtra("hotelAddress")
            cityName = intent.getStringExtra("CITY_NAME")
            hotelLatitude = intent.getStringExtra("HOTEL_LAT")
            hotelLongitude = intent.getStringExtra("HOTEL_LNG")

            // Both coordinates must be present to build the LatLng. A non-numeric value makes
            // parseDouble throw NumberFormatException.
            if (hotelLongitude != null && hotelLatitude != null) {
                // For example, HOTEL_LAT "48.85" and HOTEL_LNG "2.35" give LatLng(48.85, 2.35).
                hotellatLong = LatLng(java.lang.Double.parseDouble(hotelLatitude!!), java.lang.Double.parseDouble(hotelLongitude!!))
            }
            screenType = intent.getStringExtra("SCREEN_TYPE")
            FROM_SNOOZE_ITINERARY_NOTIFICATION = intent.getBooleanExtra("FROM_SNOOZE_ITINERARY_NOTIFICATION", false)
            hasHotel = intent.getBooleanExtra("HAS_HOTEL", false)
            // Itinerary and trips-fragment entries share the TRIPS_FRAGMENT label, and the other
            // listed sources share TRIPS_FRAGMENT_ONE. Any other screen type leaves
            // screenTypeFromHome as it was. searchContext must already be set before this runs.
            if (screenType == SCREEN_LIST.TRIPS_FRAGMENT.name || screenType == SCREEN_LIST.ITINERARY_SCREEN.name) {
                searchContext!!.screenTypeFromHome = SCREEN_LIST.TRIPS_FRAGMENT.name
            } else if (screenType == SCREEN_LIST.TRIPS_FRAGMENT_ONE.name || screenType == SCREEN_LIST.ITINERARY_ACTIVITY_PLACE_SEARCH_DATA.name || screenType == SCREEN_LIST.MAP_ATTRACTION_ACTIVITY.name || screenType == "FROM_SNOOZE_ITINERARY_NOTIFICATION") {
                searchContext!!.screenTypeFromHome = SCREEN_LIST.TRIPS_FRAGMENT_ONE.name
            }
            //If the trip city has no country code then look it up in the local city data
            if (tripCity!!.cityCountryCode == null) {
                // The country code is filled in inside the callback. countryName below sees it
                // only if the callback has already run by then; otherwise the empty code gives an
                // empty country name.
                val cityAutoSuggestLocalDataSource = CityAutoSuggestLocalDataSource(this)
                cityAutoSuggestLocalDataSource.getLatitudeLongitude(object : CityAutoSuggestDataSource.GetLatLongCallback {
                    override fun onlatlongLoaded(latitude: String, longitude: String, countryCode: String) {
                        tripCity!!.cityLatitude = latitude
                        tripCity!!.cityLongitude = longitude
                        tripCity!!.cityCountryCode = countryCode
                    }

                    override fun onDataNotAvailable() {

                    }
                }, cityId)
            }

            // Locale with an empty language and only a country code gives that country's display
            // name in the default locale.
            countryName = Locale("", tripCity!!.cityCountryCode ?: "").displayCountry
            if (intent.getStringExtra("TRIP_STATUS") != null) {
                // Only a present extra replaces the "future" default.
                tripStatus = intent.getStringExtra("TRIP_STATUS").toString()
            }
        }
    }

    /**
     * Records a screen view named pageLocationName, adding trip-wide properties to params.
     * Everything runs inside one try, so a missing list or a bad date drops the event without
     * stopping the caller.
     */
    private fun initFirebaseAnalytics(pageLocationName: String, params: Bundle) {

        try {
            Logr.i("Firebase Analytics event name : $pageLocationName")
            if (pageLocationName == FIREBASE_EVENT_NAME.mbb_attraction_search_click.toString()) {
                params.putString(FIREBASE_PROPERTY_NAME.search_keyword.toString(), searchKeyword)
                params.putInt(FIREBASE_PROPERTY_NAME.search_distance.toString(), selectedDistancePosition)
                // Search events also record the keyword, the distance index and how many places
                // are in placesData.
                params.putInt(FIREBASE_PROPERTY_NAME.search_attraction_count.toString(), placesData!!.size)
            }

            // Formatter for the city's trip start date, used for the days-until-start figure
            // below.
            val sdf = SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale())
            params.putString(FIREBASE_PROPERTY_NAME.city_name.toString(), tripCity?.cityName)
            // Number of cities in the trip. tripMultiCityList must be set, or the whole event is
            // dropped by the catch below.
            params.putInt(FIREBASE_PROPERTY_NAME.trip_city_count.toString(), tripMultiCityList!!.size)
            params.putInt(FIREBASE_PROPERTY_NAME.trip_attraction_count.toString(), itineraryCount)
            // Nights between the city's start and end dates, as text from
            // DateUtils.calculateNights.
            params.putString(FIREBASE_PROPERTY_NAME.trip_duration.toString(), DateUtils.calculateNights(tripCity?.tripStartDate, tripCity?.tripEndDate))

            var bookingCount = 0
            val tripCityArrayList = ArrayList<String?>()
            // This loop's variable shadows the tripCity field. bookingCount counts the cities that
            // have hotelDetails.
            for (tripCity in tripMultiCityList!!) {
                tripCityArrayList.add(tripCity.cityName)
                if (tripCity.hotelDetails != null) {
                    bookingCount += 1
                }
            }

            params.putInt(FIREBASE_PROPERTY_NAME.trip_booking_count.toString(), bookingCount)
            params.putString(FIREBASE_PROPERTY_NAME.trip_type.toString(), tripCity?.cityCurrentStatus)
            params.putStringArrayList(FIREBASE_PROPERTY_NAME.trip_cities.toString(), tripCityArrayList)

            // trip_starts_in is added only for cities whose status is "future", ignoring case.
            if (tripCity?.cityCurrentStatus.equals("future", ignoreCase = true)) {
                try {
                    val tripStartDate = sdf.parse(tripCity?.tripStartDate!!)
                    // The millisecond difference is divided by 86,400,000 and truncated toward
                    // zero. For example, a start 36 hours from now reports 1, and a start 20 hours
                    // from now reports 0.
                    val dateDiff = ((tripStartDate?.time!! - Constants.getSystemTimeMillis()) / (24 * 60 * 60 * 1000)).toInt()
                    params.putInt(FIREBASE_PROPERTY_NAME.trip_starts_in.toString(), dateDiff)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }

            // The event is sent under pageLocationName with the filled-in params.
            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(pageLocationName, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Preloads thumbnails around the visible rows, once shortly after setup and again each time
     * scrolling comes to rest.
     */
    private fun initiateAsyncThumbnailLoading(layoutManager: LinearLayoutManager) {

        // The 500 ms delay gives the RecyclerView time to lay out its rows; called earlier, the
        // visible positions would still be -1 and only the idle-scroll path would ever preload.
        Handler(Looper.getMainLooper()).postDelayed({
            this@AttractionScreen.initiatePrevImageLoading(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
        }, 500)

        //OnScroll when new thumbnails should be loaded
        val popularActivityRecyclerView = findViewById<RecyclerView>(R.id.attractionList)!!


        // setAdapter calls this once, so exactly one scroll listener is added. A second call would
        // add a second listener.
        popularActivityRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Preloading only when scrolling settles avoids queueing fetches for every frame
                // of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    initiatePrevImageLoading((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(), (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Preloads thumbnails:
     * every item from [first] back to the start of the list with low priority,
     * and the items from [last] up to [PRELOAD_AHEAD_ITEMS] positions further with high priority,
     * stopping before the last item of the list
     */
    private fun initiatePrevImageLoading(first: Int, last: Int) {
        // Thumbnails before the first visible position are queued at LOW priority and the range
        // after the last visible one at HIGH, so the rows about to scroll into view are fetched
        // first. An empty or missing list returns at once, so both loops below may index
        // placesData without a size check.
        var i: Int
        var j: Int
        if (placesData == null || placesData!!.size == 0) {
            return
        }
        //Logic of Preload of previous thumbnails for placesData model
        i = first
        // This walks back from first to position 0, so one idle scroll can queue every earlier
        // thumbnail. A first of -1 skips the loop entirely.
        while (i >= 0) {
            Logr.i("Picasso : This image loaded got here")
            // Picasso's fetch downloads into its caches without a target, so a later bind of the
            // same URL can be served from cache.
            Picasso.get().load(placesData!![i].thumbnail_url).priority(Picasso.Priority.LOW).fetch(object : Callback {
                override fun onSuccess() {
                }

                override fun onError(e: Exception) {
                }
            })
            --i
        }
        //Logic of Preload of next thumbnails for placesData model
        j = last
        // The forward range covers last through last + PRELOAD_AHEAD_ITEMS, at most 30 positions,
        // but stops at size - 1, so the final item of the list is never preloaded. For example,
        // with last = 10 and 100 items, positions 10 to 39 are fetched; with 15 items, positions
        // 10 to 13.
        while (j <= last + PRELOAD_AHEAD_ITEMS) {
            Logr.i("Picasso : This image loaded got here 1088")
            if (placesData!!.size - 1 <= j) {
                break
            }
            // findLastVisibleItemPosition returns -1 when no row is laid out, so negative
            // positions are skipped instead of indexing the list.
            if (j < 0) {
                Logr.i("Picasso : This image loaded got here 1091, i = $j")
            } else {
                Logr.i("Picasso : This image loaded got here 1094, i = $j")
                Picasso.get().load(placesData!![j].thumbnail_url).priority(Picasso.Priority.HIGH).fetch(object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                    }
                })
            }
            // Ends the forward loop once position last + PRELOAD_AHEAD_ITEMS has been handled.
            if (j == last + PRELOAD_AHEAD_ITEMS) {
                break
            }
            ++j
        }
    }

    /**
     * Reports whether the trip still has cities in the local database. The answer is read from the
     * array right after checkIfTripAvailable returns, so it reflects the database only if the
     * callback has run by then.
     */
    private fun isCitiesAvailable(): Boolean {

        val isCitiesindb = booleanArrayOf(false)
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = TripCitiesLocalDataSource(context!!)
        }
        // The callback stores the result in the array that is returned below
        tripCitiesLocalDataSource!!.checkIfTripAvailable(object : TripCitiesDataSource.GetTripCitiesCallback {
            override fun onCitiesLoaded(cityList: List<TripCity>) {
                isCitiesindb[0] = true
            }

            override fun onDataNotAvailable() {
                isCitiesindb[0] = false
            }
        })
        return isCitiesindb[0]
    }

    /**
     * Shown when a city load returns no points, or when a map is requested with an empty list.
     */
    private fun noAttractionDataDialog() {

        // The @cityname placeholder in the resource text is replaced by the city name. cityName
        // must be non-null here.
        val message = context!!.getString(R.string.no_attraction_found).replace(
                "@cityname", cityName!!)
        CentralizedMaterialDialog.getMaterialDialog(this).content(
                message)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)

                .onPositive { dialog, _ -> dialog.dismiss() }.show()
    }

    /**
     * Shown for an empty search result. Its button only dismisses it.
     */
    private fun noAttractionSearchDataDialog() {

        val message = context!!.getString(R.string.no_places_found)
        CentralizedMaterialDialog.getMaterialDialog(this).content(
                message)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)

                .onPositive { dialog, which -> dismissNoAttractionDialog(dialog, which) }.show()
    }

    /**
     * Starts the detail lookup for the tapped card. The lookup reads the places field rather than
     * this argument, so places must already hold the same point.
     */
    private fun onePlaceSearchApi(interest: PointOfInterest) {
        checkIfThePOIDataIsPresent()
    }


    /**
     * Starts a keyword search for the current city within the selected radius. The result arrives
     * as search_success, search_from_db or search_error in onAttractionForMapResult.
     */
    private fun performAttractionSearch() {

        EVENT_NAME = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_attraction_search_click.toString()


        // The query text and distance are kept so a later search can be compared against the last
        // one; resetSearch sets them back to "" and -1 so the next search never matches a stale
        // value.
        oldSearchText = findViewById<EditText>(R.id.searchBox).text.toString()
        oldDistancePosition = selectedDistancePosition

        // The progress dialog is shown before the request is built; it is hidden in onSyncResponse
        // only when the trip was not deleted, so a deleted trip leaves the deleted-trip dialog in
        // its place.
        showProgressDialog("")
        closeKeyboard()
        // A new service is bound to cityId, which is the selected city's id after any tab switch.
        attractionForMapBgService = AttractionForMapBgServices(
            context,
            cityId,
            attractionForMapCallBack
        )

        // Spinner positions 0–3 map to 50000, 100000, 300000 and 500000, in the same units the
        // search service expects; any other position, including an unexpected index, falls back to
        // the smallest radius of 50000.
        if (selectedDistancePosition == 0) {
            maxDistance = "50000"
        } else if (selectedDistancePosition == 1) {
            maxDistance = "100000"
        } else if (selectedDistancePosition == 2) {
            maxDistance = "300000"
        } else if (selectedDistancePosition == 3) {
            maxDistance = "500000"
        } else {
            maxDistance = "50000"

        }
        // The query is read from the search box again here rather than from oldSearchText; both
        // hold the same text only because nothing changes the box in between.
        attractionForMapBgService!!.fetchAttractionSearchData(
            findViewById<EditText>(R.id.searchBox).text.toString(),
            maxDistance
        )
    }


    /** Loads the city's places from the database off the main thread as the list a closed search goes back to, then hides the progress. */
    private suspend fun loadPlacesFromDb() {
        var cityPlaces: ArrayList<PointOfInterest>? = null
        // The database read runs on the IO dispatcher. The callback stores the parsed list in
        // cityPlaces for the main-thread step below.
        withContext(Dispatchers.IO) {
            AttractionMapLocalDataSource(context!!).getAttractionMapData(object : AttractionsMapDataSource.GetAttractionsMapCallback {
                override fun onAttractionsMapLoaded(attractions: String?, cityid: String?, count: Int) {
                    cityPlaces = Gson().fromJson(attractions, object : TypeToken<ArrayList<PointOfInterest>>() {}.type)
                }
                override fun onDataNotAvailable() {}
                override fun onAttractionsMapSaved() {}
            }, cityId, hotelLatitude, hotelLongitude)
        }
        withContext(Dispatchers.Main) {
            // A missing cached list leaves oldPlacesData as it was.
            cityPlaces?.let { oldPlacesData = it }
            hideProgressDialog()
        }
    }

    /**
     * Caches the city's attraction JSON together with hotel coordinates. The caller passes the
     * city's auto-suggest id as attractionLat and the attraction JSON as attractionLang, and both
     * are forwarded unchanged.
     */
    private fun saveCityAttractionForMap(attractionLat: String, attractionLang: String) {

        if (attractionMapLocalDataSource == null) {
            attractionMapLocalDataSource =
                AttractionMapLocalDataSource(context!!)
        }

        // get hotel details if available.
        if (tripCity!!.hotelDetails != null && tripCity!!.hotelDetails!!.length != 0) {
            var upComingBooking: UpcomingBooking? = null
            var hotel: Hotel? = null
            upComingBooking =
                Gson().fromJson(
                    tripCity!!.hotelDetails,
                    UpcomingBooking::class.java
                )
            // hotel and its map are dereferenced without checks, so JSON that lacks a hotel or its
            // map throws here.
            hotel = upComingBooking.hotel

            attractionMapWithHotelDetails(
                attractionLat,
                attractionLang,
                hotel.map.latitude.toString(),
                hotel.map.longitude.toString()
            )

        } else {
            // Without a booking, "0.0" is stored for both coordinates.
            attractionMapWithHotelDetails(
                attractionLat,
                attractionLang,
                "0.0",
                "0.0"
            )

        }
    }

    /**
     * Caches a search result under the city id, query text and radius, stamped with the current
     * system time in milliseconds. onAttractionForMapResult passes the result count as the third
     * argument.
     */
    private fun saveCityAttractionForSearch(
        searchId: String, data: String,
        selectedDistancePosition: Int,
        searchquery: String,
        perimeterDistance: String
    ) {
        // The log line includes the full result JSON.
        Logr.i("Search Data Save :  key = $searchquery distance = $perimeterDistance data =$data")
        if (attractionSearchLocalDataSource == null) {
            attractionSearchLocalDataSource =
                AttractionSearchLocalDataSource(context!!)
        }
        attractionSearchLocalDataSource!!.addAttractionSearchData(
            SearchSaveCallback(),
            data,
            searchId,
            searchquery,
            perimeterDistance,
            Constants.getSystemTimeMillis().toString()
        )
    }


    /**
     * Save callback for search caching. Every outcome is ignored.
     */
    private class SearchSaveCallback : AttractionSearchDataSource.GetAttractionsSearchCallback {
        override fun onAttractionsSearchSaved() {

        }
        override fun onAttractionsSearchLoaded(attractions: String?, cityid: String?, count: Int) {}
        override fun onDataNotAvailable() {}
    }

    /**
     * After a done flow the screen goes to the trip home. Otherwise it returns RESULT_OK with the
     * city index and flags asking the caller to refresh.
     */
    private fun performBackNavigation() {

        if (navigatedFrom ==getString(R.string.done_txt)) {
            callTripFragmentOne()
        } else {
            val returnIntent = Intent()
            // The caller gets the selected index back and is told both to refresh its list and
            // that the trip changed.
            returnIntent.putExtra("SELECTED_INDEX", selectedPos)
            returnIntent.putExtra("updateList", true)
            returnIntent.putExtra("IS_TRIP_CHANGED", true)
            setResult(RESULT_OK, returnIntent)
            finish()
        }

    }


    /**
     * Clears the query and puts the radius back to the first spinner position.
     */
    private fun resetSearch() {
        findViewById<EditText>(R.id.searchBox).text.clear()
        // -1 is never a spinner position, so after a reset no earlier distance can compare equal.
        oldDistancePosition = -1
        oldSearchText = ""
        // setSelection(0) may fire the spinner listener, which returns at once because the search
        // box has just been cleared.
        findViewById<Spinner>(R.id.distance_spinner).setSelection(0)
        selectedDistancePosition = 0
    }

    /**
     * Writes the point as an itinerary row for the trip and city, serialized to JSON, under a slug
     * that depends on calledFrom.
     */
    private fun saveItineraryPreference(
        interest: PointOfInterest,
        calledFrom: String
    ) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource =
                ItineraryLocalDataSource(this@AttractionScreen)
        }
        // The id as text is the row key for both the delete and the insert.
        val interestId = interest.id.toString()
        // The slug is generated fresh when an element is added and reused when one is updated; for
        // any other calledFrom it stays "" and that empty slug is written back into the interest.
        itinerarySlug = ""
        if (calledFrom == "AddItineraryElement") {
            itinerarySlug = RandomString.generateRandomSlug()
        } else if (calledFrom == "UpdateItineraryElement") {
            itinerarySlug = interest.itinerarySlug
        }
        // The slug is set on the interest before it is serialized, so the stored JSON and the slug
        // column agree.
        interest.itinerarySlug = itinerarySlug
        val gson = Gson()
        val json = gson.toJson(interest)

        // Month and day are zero-padded so the date matches the stored format used both for the
        // position lookup and for the insert.
        val date = DateUtils.appendZeroToMonthDays(interest.itineraryDate)
        // itineraryPos is set to "0" when the date has no entry and to the index otherwise; it is
        // only up to date for addItineraryPoI if the lookup calls back before that call runs.
        itineraryPos = ""
        itineraryLocalDataSource!!.getItineraryPositionForDate(
            object :
                GetItineraryDatePosCallback {
                override fun onDataNotAvailable() {
                    itineraryPos = "0"
                }

                override fun onItineraryLoaded(index: Int) {
                    itineraryPos = "" + index
                }
            }, tripId, date
        )


        // The insert carries the trip, city, point id, JSON, city unique id, slug, zero-padded
        // date, times, the element type "poi", the time zones and the thumbnail source.
        // SaveItineraryPreferenceCallback receives the action name, this activity, the date, the
        // id and the point.
        itineraryLocalDataSource!!.addItineraryPoI(
            SaveItineraryPreferenceCallback(calledFrom, this@AttractionScreen, date, interestId, interest), tripId, cityId, cityName,
            interestId, json, cityUniqueId, itinerarySlug, date, interest.start_time,
            interest.stop_time, "poi", null, null, interest.start_timezone,
            interest.stop_timezone, interest.thumbnail_source, null
        )
    }

    /**
     * Requests deletion of the point's row for this trip. saveDateToItinerary calls this before
     * saveItineraryPreference, so the old row is removed before the new one is inserted.
     */
    private fun removeItineraryFromTrip(interest: PointOfInterest, calledFrom: String) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource =
                ItineraryLocalDataSource(this@AttractionScreen)
        }
        itineraryLocalDataSource!!.deleteTripPoIByTripId(
            RemoveItineraryCallback(calledFrom, interest, this), tripId, interest.id.toString()
        )
    }


    /**
     * Called from the deleted-trip dialog.
     */
    private fun performBackNavigationCheckTripDB() {
        // With cities still on the trip and not arriving from the done flow, this returns to the
        // caller with the selected index; otherwise it falls through to the trip fragment, first
        // marking the screen as having no trip data when no cities remain.
        if (isCitiesAvailable()) {
            if (navigatedFrom != getString(R.string.done_txt)) {
                val returnIntent = Intent()
                returnIntent.putExtra("SELECTED_INDEX", selectedPos)
                setResult(RESULT_OK, returnIntent)
                finish()
                return
            }
        } else {
            AppContext(this).setCurrentScreen(
                RequestCodes.SCREEN_LIST.FROM_MAPCLUSTER_PLACES_ITINERARY_NOTRIPDATA.name
            )
        }
        callTripFragmentOne()

    }

    /**
     * Runs after a sync response or a sync error. BACK_PRESSED leads to performBackNavigation.
     */
    private fun performNavigation() {

        val getType = navigationActionName

        // navigationActionName records which action was pending; it runs here after a trip sync,
        // and a null value matches no branch and does nothing.
        when (getType) {
            is ATTRACTION_DETAIL -> {
                placeSingleActivityWithintentData(
                    getType.arrayList, 0, true,
                    findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE
                )

            }
            is ATTRACTION_MAP_INDIVIDUAL -> {
                // The replay passes false for fromIndividualAttraction, unlike the direct card
                // tap.
                openAttractionMapActivity(
                    getType.poiMapSize,
                    getType.attractionLat,
                    getType.attractionLang,
                    false
                )
            }
            is ATTRACTION_MAP -> {
                openAttractionMapActivity(getType.poiMapSize)
            }
            is BACK_PRESSED -> {
                performBackNavigation()
            }
            null -> {}
        }

    }

    /**
     * Opens the clustered map screen for the selected city when poiMapSize is positive. Otherwise
     * it shows the no-attraction dialog.
     */
    private fun openAttractionMapActivity(
        poiMapSize: Int, attractionLat: String = "",
        attractionLang: String = "", fromIndividualAttraction: Boolean = false
    ) {

        //Check for POI list size
        if (poiMapSize > 0) {
            // This replaces the activity's own intent property, not a local, so later reads of
            // intent in this activity see the map intent.
            intent = Intent(context, MapAttractionClusterActivity::class.java)
            intent.putExtra("TRIP_STATUS", tripStatus)
            // Add other fields for Booking Hotel
            intent.putExtra("CHECKIN_DATE", tripCity!!.tripStartDate)
            intent.putExtra("CHECKOUT_DATE", tripCity!!.tripEndDate)
            var upComingBooking: UpcomingBooking? = null
            var hotel: Hotel? = null
            var hasHotelBooking = false

            if (tripCity!!.hotelDetails != null && tripCity!!.hotelDetails!!.length > 0) {
                upComingBooking =
                    Gson().fromJson(
                        tripCity!!.hotelDetails,
                        UpcomingBooking::class.java
                    )
                // Only a Confirmed or Pending booking supplies hotel data; any other status, or no
                // booking, sends the trip name and city name in the hotel fields and HAS_HOTEL
                // false.
                if (upComingBooking.bookingStatus.equals("Confirmed") || upComingBooking.bookingStatus.equals("Pending")) {
                    hotel = upComingBooking.hotel
                    intent.putExtra("hotelName", hotel.name)
                    intent.putExtra("hotelAddress", hotel.hotelAddress)
                    intent.putExtra("HOTEL_LAT", hotel.map.latitude.toString())
                    intent.putExtra("HOTEL_LNG", hotel.map.longitude.toString())
                    intent.putExtra("HOTEL_IMAGE", hotel.image)
                    intent.putExtra("hotelId", hotel.id.toString())
                    intent.putExtra("HAS_HOTEL", true)
                    hasHotelBooking = true

                }

            }
            if (!hasHotelBooking) {
                intent.putExtra("hotelName", tripCity!!.tripName)
                intent.putExtra("hotelAddress", tripCity!!.cityName)
                intent.putExtra("HAS_HOTEL", false)
            }
            // City fields are read from tripCity, so they reflect the selected tab.
            intent.putExtra("CITY_ID", tripCity!!.cityAutoSuggestId)
            intent.putExtra("CITY_UNIQUE_ID", tripCity!!.cityUniqueId)
            intent.putExtra("CITY_NAME", tripCity!!.cityName)
            intent.putExtra("CITY_LATITUDE", tripCity!!.cityLatitude)
            intent.putExtra("CITY_LONGITUDE", tripCity!!.cityLongitude)
            intent.putExtra("TRIP_ID", tripCity!!.tripId)
            intent.putExtra("SELECTED_INDEX", selectedPos)
            // The whole city list is sent so that the map screen can offer the same cities and
            // return a new SELECTED_INDEX.
            intent.putExtra("CITY_MULTI_LIST", tripMultiCityList)
            intent.putExtra("FROM_INDIVIDUALATTRACTION", fromIndividualAttraction)

            // Attraction coordinates are sent only when a longitude was given; the whole-city map
            // call passes the "" defaults and so sends none.
            if (!attractionLang.equals("")) {
                intent.putExtra("ATTRACTION_LATITUDE", attractionLat)
                intent.putExtra("ATTRACTION_LONGITUDE", attractionLang)
            }
            // The map request code lets onActivityResult select the tab that the map screen
            // returns.
            startActivityForResult(intent, REQUEST_CODE_MAP_SCREEN)
            overridePendingTransition(R.anim.silde_in, R.anim.do_nothing)

        } else {
            // Display dialog.
            noAttractionDataDialog()
        }
    }

    /**
     * Puts the sort toggles back to popularity, the default, with its label highlighted.
     */
    fun resetSortByLayout() {

        findViewById<FrameLayout>(R.id.distance_layout).isSelected = false
        findViewById<TextView>(R.id.distance).setTextColor(resources.getColor(R.color.white))

        findViewById<FrameLayout>(R.id.popular_layout).isSelected = true
        findViewById<TextView>(R.id.popularity).setTextColor(resources.getColor(R.color.recommendation_bar_color))


    }

    /**
     * Opens the place screen for a list of points, starting at selectedPos. This parameter shadows
     * the field of the same name.
     */
    private fun placeSingleActivityWithintentData(
        pointOfInterests: ArrayList<PointOfInterest>, selectedPos: Int, showMoreInfoScreen: Boolean,
        fromSearch: Boolean
    ) {

        // The hotel and date fields come from this activity's stored values, with "0.0"
        // coordinates when no hotel was loaded, not from the trip city as the map screen does.
        val intent = Intent(context, PlacesActivity::class.java)

        intent.putExtra("TRIP_STATUS", tripStatus)
        intent.putExtra("CHECKIN_DATE", rangecheckInDate)
        intent.putExtra("CHECKOUT_DATE", rangecheckOutDate)
        intent.putExtra("hotelName", hotelName)
        intent.putExtra("CITY_NAME", cityName)
        intent.putExtra("hotelAddress", hotelAddress)
        intent.putExtra("HOTEL_LAT", hotelLatitude)
        intent.putExtra("HOTEL_LNG", hotelLongitude)
        intent.putExtra("CITY_ID", cityId)
        intent.putExtra("CITY_UNIQUE_ID", cityUniqueId)
        intent.putExtra("TRIP_ID", tripId)
        // The list is passed as a Serializable extra.
        intent.putExtra("POINT_OF_INTEREST", pointOfInterests)
        intent.putExtra("SELECTED_INDEX", selectedPos)
        intent.putExtra(
            "SCREEN_TYPE",
            RequestCodes.SCREEN_LIST.PLACE_SEARCH_ACTIVITY.name
        )
        // FROM_SEARCH tells the place screen whether search results were on screen.
        intent.putExtra("FROM_SEARCH", fromSearch)
        intent.putExtra("LITE_URL", litethumbNailUrl)

        startActivityForResult(intent, REQUEST_CODE_PLACES_SCREEN)

    }

    /**
     * Helpers that take the activity as a parameter instead of using this.
     */
    companion object {
        /**
         * 29 positions after the last visible row, so 30 positions in all counting that row.
         */
        private const val PRELOAD_AHEAD_ITEMS = 29

        /**
         * Every calendar view must have been created before this runs; a null view throws at its
         * !! dereference.
         */
        private fun disableCalendarAlerts(screen: AttractionScreen) {
            screen.calenderview!!.disableAlertDialog()
            screen.calendarEthiopicCalendarView!!.disableAlertDialog()
            screen.calendarBuddhistCalendarView!!.disableAlertDialog()
            screen.customHebrewCalendarView!!.disableAlertDialog()
        }


        /**
         * Runs off the UI thread; the trip cities are refreshed first, then the deleted slugs are
         * checked and the UI work is posted to the main thread.
         */
        private fun onSyncResponse(
            screen: AttractionScreen,
            book: LoginResponse.MyPririLin?
        ) {
            // Runs on the executor thread before any UI work, updating the trip cities for this
            // trip and city.
            CheckTripsData(screen).updateTripCitiesAfterSync(
                screen.tripId,
                screen.cityUniqueId
            )
            var tripDeleted = false
            // book must not be null; a null deleted_trip_slugs list means no trip was deleted.
            if (book!!.deleted_trip_slugs != null) {
                for (deleted_trip_slug in book.deleted_trip_slugs) {
                    // A match on this screen's tripId means the trip being viewed was removed by
                    // the sync, so the pending navigation is dropped and the deleted-trip dialog
                    // is shown instead.
                    if (screen.tripId == deleted_trip_slug) {
                        tripDeleted = true
                        break
                    }
                }
            }

            // Dialogs and navigation need the main thread.
            screen.runOnUiThread {
                if (tripDeleted) {
                    screen.showDeletedTripDialog()
                } else {
                    screen.hideProgressDialog()
                    screen.performNavigation()
                }
            }
        }

        /** Syncs the itinerary change just saved, with no navigation pending after the sync. */
        private fun saveItinerary(screen: AttractionScreen) {
            // With the pending navigation cleared, the sync response only hides the progress.
            screen.navigationActionName = null
            // Returns false when there are no pending changes, and then no sync starts.
            screen.checkForTripChangeAndSync()
        }

        /**
         * Closes the empty-search dialog. The button argument is not read.
         */
        private fun dismissNoAttractionDialog(
            dialog: MaterialDialog,
            which: DialogAction
        ) {
            dialog.dismiss()
        }
    }
    /**
     * Saves a single point fetched from the API into the map database for the current city and
     * hotel coordinates, then opens its place screen.
     */
    private fun savetoPoiDB(mPointOfInterest: PointOfInterest) {
        if (attractionMapLocalDataSource == null) {
            attractionMapLocalDataSource = AttractionMapLocalDataSource(context!!)
        }
        // On no data or error this only hides the progress dialog. On success it opens the place
        // screen with the single updated point.
        attractionMapLocalDataSource!!.updateAttractionMapDataForPoi(object : updatedAttractionsMapForPoiCallback {
            override fun onDataNotAvailable() {
                hideProgressDialog()
            }

            override fun onError() {
                hideProgressDialog()
            }
            override fun onAttractionsMapUpdated(poi: PointOfInterest?, attractionsId: String?) {
                val garray = ArrayList<PointOfInterest>()
                // poi is forced non-null here, so a null result throws instead of opening an empty
                // list.
                garray.add(poi!!)
                callPlaceActivitywithSingleSearch(garray)
            }
        }, cityId!!, mPointOfInterest.id, hotelLatitude, hotelLongitude, mPointOfInterest)
    }
    private fun savetoPoiSearchDB(mPointOfInterest: PointOfInterest) {
        if (attractionSearchLocalDataSource == null) {
            attractionSearchLocalDataSource = AttractionSearchLocalDataSource(context!!)
        }
        // This search variant passes the keyword and selected distance where the map variant
        // passes hotel coordinates. Its failure callbacks do nothing, so the progress dialog is
        // not hidden there.
        attractionSearchLocalDataSource!!.updateAttractionMapDataForPoi(object : updatedAttractionsMapForPoiCallback {
            override fun onDataNotAvailable() {
            }

            override fun onError() {
            }
            override fun onAttractionsMapUpdated(poi: PointOfInterest?, attractionsId: String?) {
                // As in the map version, the updated point is wrapped in a one-item list.
                val garray = ArrayList<PointOfInterest>()
                garray.add(poi!!)
                callPlaceActivitywithSingleSearch(garray)
            }
        }, cityId!!, mPointOfInterest.id, searchKeyword, searchSelectedDistance, mPointOfInterest)
    }
    /**
     * Selects the current tab, rebinds tripCity to the entry at selectedPos and recomputes the
     * booking flag.
     */
    private fun selectTab() {

        // If the tab listener is already attached, selecting the tab may run onTabSelected and
        // reload the city.
        setCityTabs()
        // selectedPos must be a valid index into tripMultiCityList, otherwise this throws.
        tripCity = tripMultiCityList!![selectedPos]
        checkForConfirmedPendingBooking()
    }

    /**
     * Creates the adapter with empty lists and the current city names. cityName and countryName
     * must be non-null here.
     */
    private fun setAdapter() {
        placesData = ArrayList()
        // The adapter starts on an empty list, and rows are added later as data arrives.
        oldPlacesData = ArrayList<PointOfInterest>(placesData!!)
        // recyclerViewCallBack routes card taps to onRecyclerViewClick.
        attractionAdaper = AttractionListAdapter(context!!, placesData!!, cityName!!, countryName!!, tripStatus, recyclerViewCallBack!!)
        val mLayoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.attractionList)!!.setLayoutManager(mLayoutManager)
        findViewById<RecyclerView>(R.id.attractionList)!!.setAdapter(attractionAdaper)
        // Thumbnail loading is hooked to the layout manager after the adapter is set, so it can
        // follow what is on screen.
        initiateAsyncThumbnailLoading(mLayoutManager)
        // Needs the tabs to exist already at selectedPos, which requires setTabs to have run
        // through fetchItineraryDataCount(true) in onCreate.
        setCityTabs()
    }

    private fun setCityTabs() {
        // getTabAt returns null for an index out of range, and the !! turns that into an
        // exception.
        findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(selectedPos)!!.select()
    }

    /**
     * Registers this activity as the click handler for the toolbar, map, search and sort views.
     * onClick dispatches by view id.
     */
    private fun setClickListener() {
        findViewById<ImageView>(R.id.toolbar_left_icon)!!.setOnClickListener(this)
        findViewById<CustomTextView>(R.id.map_btn)!!.setOnClickListener(this)
        // For past trips the search is shown greyed out and its click handler is removed, so it
        // can't be opened.
        if (tripStatus.equals("past", ignoreCase = true)) {
            // setBackgroundTintList needs API 21. On older devices only the text is greyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById<ImageView>(R.id.search)
                    .setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.colorGrey)))
            }
            findViewById<TextView>(R.id.searchStringTxt).setTextColor(resources.getColor(R.color.colorGrey))
            findViewById<LinearLayout>(R.id.searchLayout)!!.setOnClickListener(null)
        } else {
            findViewById<LinearLayout>(R.id.searchLayout)!!.setOnClickListener(this)
        }
        findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.searchButton)!!.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.distance_layout)!!.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.popular_layout)!!.setOnClickListener(this)
        // The second toolbar icon only collapses the sliding panel, and the panel listener in
        // setupView then hides it.
        findViewById<ImageView>(R.id.toolbar_left_icon_2)!!.setOnClickListener {
            findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
                .setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        }
    }

    // Preloads the lite thumbnail; the place search runs once, whether the load succeeds or fails
    private fun setInvisibleImage(points: PointOfInterest?) {
        showProgressDialog("")


        val thumbNailUrl = points!!.getThumbnail_url()
        // With no lite thumbnail there is nothing to preload, so the search starts at once.
        if (this.litethumbNailUrl == null) {
            onePlaceSearchApi(points)
        } else {
            Logr.e("ImagesSliders1=$thumbNailUrl")
            Logr.e("ImagesSliders1=" + this.litethumbNailUrl)
            // Cleared before each new load so the listener for this call can start the search
            // again. Without this, a flag left over from an earlier card would block it.
            isPlacesApiCalled = false
            // DiskCacheStrategy.ALL keeps both the original and the resized image in Glide's disk
            // cache.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
            // The image is loaded into the hidden invisibleImage view. The listener, not the view,
            // drives the next step.
            Glide.with(findViewById<ImageView>(R.id.invisibleImage).getContext()).load(this.litethumbNailUrl).apply(options).addListener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Logr.e("ImagesSliders2")
                        // The flag makes only the first of the two Glide callbacks start the place
                        // search, because Glide may report a result more than once for one
                        // request.
                        if (!isPlacesApiCalled) {
                            isPlacesApiCalled = true
                            onePlaceSearchApi(points)
                        }
                        // Returning false lets Glide go on with its default handling of the
                        // target, which sets the image or the error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Logr.e("ImagesSliders3")
                        if (!isPlacesApiCalled) {
                            isPlacesApiCalled = true
                            onePlaceSearchApi(points)
                        }
                        return false
                    }
                }).into(findViewById<ImageView>(R.id.invisibleImage))
        }
    }

    /**
     * Redraws only the card at activeCardIndex with the current places object.
     */
    private fun setAddItineraryTextView(operation: String, isSaveInPoiDb: Boolean) {
        // This replaces the card at activeCardIndex with places, which must be non-null by the
        // time this runs.
        attractionAdaper!!.updateListAtPosition(activeCardIndex, places!!)
    }

    /**
     * Chooses whether the radius label refers to the hotel or to the city centre.
     */
    private fun setSearchDescTxt() {
        if (haveConfirmedPendingHotelBooking) {
            findViewById<TextView>(R.id.distance_suffix).setText(getString(R.string.of_your_hotel))
        } else {
            findViewById<TextView>(R.id.distance_suffix).setText(getString(R.string.of_city_center))
        }
    }

    /**
     * Removes the current user's pending changes after a successful sync. Entries for other users
     * stay as they are.
     */
    private fun setCurrentUserTripChangesToEmpty() {
        val tripChanges = fetchTripChangesJson()

        if (userPreference == null) {
            userPreference = UserPreference(this)
        }
        // The email is used as the key into the trip-changes JSON.
        val email = userPreference!!.user.email

        // The preference is written only when the current user's email has an entry, so nothing
        // else in the stored JSON changes.
        if (tripChanges!!.has(email)) {
            tripChanges.remove(email)
            userPreference!!.tripChangesList = tripChanges.toString()
        }
    }

    /**
     * Loads a city background with Picasso, using the bundled background as both the placeholder
     * and the error image.
     */
    private fun setBackGroundImage(url: String) {
        // An empty url leaves the current background image and its colour filter as they are.
        if (url.isEmpty()) {
            return
        }
        val requestCreator = Picasso.get().load(url).placeholder(R.drawable.bb_background_new)
            .error(R.drawable.bb_background_new)
        requestCreator.into(findViewById<ImageView>(R.id.bgImage))
        // Past trips get a sepia filter. Other trips clear it, so a filter left from a past city
        // doesn't stay on.
        if (tripStatus != "past") {
            findViewById<ImageView>(R.id.bgImage).clearColorFilter()
        } else {
            setMonoChromeImage(findViewById(R.id.bgImage))
        }
    }

    /**
     * Applies the sepia filter from ColorFilterUtils.
     */
    private fun setMonoChromeImage(view: ImageView) {
        view.setColorFilter(ColorFilterUtils.setSepiaColorFilter())
    }

    /**
     * Builds and attaches the tab listener. Selecting a tab resets the search state and loads the
     * chosen city.
     */
    private fun setTabClickListener() {
        cityTabLayoutSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {


            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // selectedPos follows the tab, so later list and result handling use this city.
                selectedPos = tab.position
                placesData = ArrayList()
                // Both lists start empty on every city switch. oldPlacesData is a separate copy,
                // so later changes to placesData don't show up in it.
                oldPlacesData = ArrayList(placesData!!)
                showProgressDialog("")
                // tripCity must be set before checkForConfirmedPendingBooking and before any of
                // the city fields below are read.
                tripCity = tripMultiCityList!![tab.position]
                checkForConfirmedPendingBooking()
                if (tripCity!!.getCityImageUrl() != null) {
                    setBackGroundImage(tripCity!!.getCityImageUrl())
                }
                try {
                    // An empty language plus the country code gives the country's name in the
                    // default locale, so "FR" gives "France". Any failure leaves the name empty.
                    countryName = Locale(
                        "",
                        tripCity!!.getCityCountryCode()
                    ).displayCountry
                } catch (e: Exception) {
                    countryName = ""
                }
                cityName = tripCity!!.getCityName()
                cityId = tripCity!!.getCityAutoSuggestId()

                cityUniqueId = tripCity!!.getCityUniqueId()
                // Cleared before parsing so that a city without hotel coordinates sends null
                // rather than the previous city's values. The initial "0.0" is used only until the
                // first tab is selected.
                hotelLatitude = null
                hotelLongitude = null
                val hotelDetails = tripCity!!.getHotelDetails()
                if (hotelDetails != null && hotelDetails.length > 0) {
                    val upcomingBooking =
                        Gson().fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking::class.java)
                    val hotelDetails = upcomingBooking.getHotel()
                    if (hotelDetails != null) {
                        val hotelMap = hotelDetails.getMap()
                        if (hotelMap != null) {
                            // The coordinates are turned into strings for the fetch, so a latitude
                            // of 48.85 becomes "48.85".
                            hotelLatitude = hotelMap.getLatitude().toString() + ""
                            hotelLongitude = hotelMap.getLongitude().toString() + ""
                        }
                    }
                }
                // Runs after checkForConfirmedPendingBooking, so the suffix follows
                // haveConfirmedPendingHotelBooking as it stands after that call.
                setSearchDescTxt()
                // A new service is built for each selected city, bound to that city's id. It gets
                // this city's hotel coordinates, or null when there are none.
                attractionForMapBgService = AttractionForMapBgServices(
                    context,
                    tripCity!!.getCityAutoSuggestId(),
                    attractionForMapCallBack
                )
                // The result comes back through attractionForMapCallBack as a fresh or cached city
                // load.
                attractionForMapBgService!!.fetchAttractionsForMap(
                    hotelLatitude,
                    hotelLongitude
                )
                // The next screen-view event is the city-bar selection.
                EVENT_NAME = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_attractions_selected_citybar.toString()
                // The search text, expanded search panel, result layout and sort state are reset,
                // so nothing from the previous city is carried over.
                resetSearch()
                findViewById<ConstraintLayout>(R.id.searchExpandedLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.search_result_layout).visibility = View.GONE
                findViewById<View>(R.id.line_view).visibility = View.GONE
                resetSortByLayout()
                closeKeyboard()
            }
        }
        // Attached after setAdapter and callAttractionApi in onCreate, so tab selections made
        // during setup do not start a second fetch. The first load comes from callAttractionApi.
        findViewById<TabLayout>(R.id.cityTabLayout).addOnTabSelectedListener(cityTabLayoutSelectedListener!!)
    }

    /**
     * Rebuilds the city tabs from tripMultiCityList, with a count badge per city from countList
     * and equal widths. A single-city trip hides the tab row.
     */
    private fun setTabs() {
        // The tab layout is looked up as a HorizontalScrollView, which TabLayout extends.
        var cityTabLayout = findViewById<HorizontalScrollView>(R.id.cityTabLayout)
        cityTabLayout.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.cityTabLinearLayout).visibility = View.VISIBLE
        // Throws if tripMultiCityList has not been set before this runs.
        var tripCityListSize = tripMultiCityList!!.size

        // All tabs are removed first, so repeated calls do not duplicate them.
        findViewById<TabLayout>(R.id.cityTabLayout).removeAllTabs()
        for (i in 0 until tripCityListSize) {
            // Each tab carries the city's auto-suggest id as its tag.
            var tab = findViewById<TabLayout>(R.id.cityTabLayout).newTab().setText(tripMultiCityList!![i].cityName).setTag(tripMultiCityList!![i].cityAutoSuggestId)
            findViewById<TabLayout>(R.id.cityTabLayout).addTab(tab, i)
        }

        val tabCount = findViewById<TabLayout>(R.id.cityTabLayout).tabCount

        // Tab i is assumed to match tripMultiCityList[i], because the tabs were just added in list
        // order at those indexes.
        for (i in 0 until tabCount) {
            // The custom layout holds the city name, the count text and the badge image.
            findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.setCustomView(R.layout.attraction_tab_autosize_text)
            findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!.setText(tripMultiCityList!![i].cityName)
            // A city whose id is missing from countList, or maps to zero, shows the zero string
            // and a grey badge. Only a non-zero count is printed.
            if (countList.containsKey(tripMultiCityList!![i].cityAutoSuggestId) && countList[tripMultiCityList!![i].cityAutoSuggestId] != 0) {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(countList[tripMultiCityList!![i].cityAutoSuggestId].toString())
            } else {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(getString(R.string.zero_string))
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.imageView)!!.background = resources.getDrawable(R.drawable.grey_round_filled_background)
            }
        }

        // Scrollable mode lets many cities fit. The weights below stretch the tabs when there is
        // room.
        findViewById<TabLayout>(R.id.cityTabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        val slidingTabStrip = findViewById<TabLayout>(R.id.cityTabLayout).getChildAt(0) as ViewGroup

        // Give every tab the same weight inside the tab strip
        val tabCounts = findViewById<TabLayout>(R.id.cityTabLayout).tabCount
        // This relies on child 0 of the TabLayout being the strip that holds one view per tab with
        // LinearLayout.LayoutParams. The cast fails if that layout changes.
        for (i in 0 until tabCounts) {
            var tabViews = slidingTabStrip.getChildAt(i)
            val layoutParams = tabViews.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            tabViews.layoutParams = layoutParams
        }

        // With a single city the tab row is hidden and the toolbar shows that city's name. Only
        // with several cities does the toolbar show the generic label and a tab get selected.
        if (tripCityListSize == 1) {
            findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = cityName
            findViewById<LinearLayout>(R.id.cityTabLinearLayout).visibility = View.GONE
        } else {
            findViewById<CustomTextView>(R.id.toolbar_title_text)!!.text = context!!.getText(R.string.floating_button_city)
            // selectTab selects selectedPos and rebinds tripCity.
            selectTab()
        }
    }

    /**
     * Shows the map button in the toolbar with its label.
     */
    private fun setToolBar() {
        findViewById<LinearLayout>(R.id.toolbar_map_btn).visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.map_btn).text = context!!.getText(R.string.floating_button_map)
    }

    /**
     * Fills the radius spinner from R.array.distance_array, whose order must match the position
     * mapping in performAttractionSearch.
     */
    private fun setupDistanceSpinner() {
        val adapter = ArrayAdapter.createFromResource(this,
                R.array.distance_array,
                R.layout.distance_simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.distance_spinner_item)
        // distanceSpinnerAdapter keeps the adapter so that the listener can switch its dropdown
        // layout.
        findViewById<Spinner>(R.id.distance_spinner).adapter = adapter
        distanceSpinnerAdapter = adapter
        distanceSpinner = findViewById<Spinner>(R.id.distance_spinner)

        // The text view stands in for the spinner's face and opens the spinner's dropdown when
        // clicked.
        findViewById<TextView>(R.id.distance_drop_text).setOnClickListener {
            findViewById<Spinner>(R.id.distance_spinner).performClick()
        }

        // Each selection updates the label, records the position and may start a new search.
        findViewById<Spinner>(R.id.distance_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Positions 0 to 3 follow the order of R.array.distance_array. Position 0 keeps
                // the plain dropdown layout, and every wider radius switches the adapter to the
                // expanded layout.
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.fifty_km)
                        selectedDistancePosition = 0
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.distance_spinner_item)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.hundered_km)
                        selectedDistancePosition = 1
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.expanded_distance_spinner_item)
                    }
                    2 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.three_hundered_km)
                        selectedDistancePosition = 2
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.expanded_distance_spinner_item)
                    }
                    3 -> {
                        findViewById<TextView>(R.id.distance_drop_text).text = getString(R.string.five_hundered_km)
                        selectedDistancePosition = 3
                        distanceSpinnerAdapter?.setDropDownViewResource(R.layout.expanded_distance_spinner_item)
                    }
                }
                // An empty search box never triggers a search. Changing the distance then only
                // updates the label and the dropdown layout.
                if (findViewById<EditText>(R.id.searchBox).text == null || findViewById<EditText>(R.id.searchBox).text.isEmpty()) {
                    return
                }
                // The text is compared without regard to case, so changing only the letter case is
                // treated as the same query.
                if (findViewById<EditText>(R.id.searchBox).text.toString().equals(oldSearchText, ignoreCase = true)) {
                    // Re-searching the same text only happens when the distance changed or the
                    // previous search found nothing, so reselecting the same radius for an
                    // unchanged query does not repeat the request.
                    if (selectedDistancePosition != oldDistancePosition || noAttractionFound) {
                        performAttractionSearch()
                    }
                } else {
                    performAttractionSearch()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Prepares the search panel and the sliding map panel.
     */
    private fun setupView() {
        setSearchDescTxt()
        resetSortByLayout()
        // Tapping child 1 of the sliding layout, the panel itself, expands it.
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).getChildAt(1).setOnClickListener {
            findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }

        // Only state changes are acted on; slide offsets are ignored.
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {}
            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                // A collapsed panel is hidden straight away, so the panel is never left in the
                // collapsed state.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.HIDDEN
                }
            }
        })
        // The spinner is set up last, after the description text and sort layout are reset.
        setupDistanceSpinner()

    }

    private fun showDeletedTripDialog() {
        // The dialog cannot be cancelled, so the user has to press OK, which then leaves through
        // performBackNavigationCheckTripDB.
        CentralizedMaterialDialog.getMaterialDialog(this).cancelable(false).content(context!!.getString(R.string.no_longer_trip_exit)).positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite).buttonRippleColorRes(R.color.colorBlack).onPositive { _, _ ->
                    hideProgressDialog()
                    performBackNavigationCheckTripDB()
                }.show()
    }

    /**
     * Refreshes every tab badge from countList without rebuilding the tabs.
     */
    private fun updateCitybarCount() {
        val tabCount = findViewById<TabLayout>(R.id.cityTabLayout).tabCount

        // Tabs and list entries are paired by index. A list shorter than the tab count throws, so
        // the list must not shrink after setTabs.
        for (i in 0 until tabCount) {
            // Unlike setTabs, this also resets a non-zero badge back to red, so counts can move
            // both ways between zero and non-zero.
            if (countList.containsKey(tripMultiCityList!![i].cityAutoSuggestId) && countList[tripMultiCityList!![i].cityAutoSuggestId] != 0) {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(countList[tripMultiCityList!![i].cityAutoSuggestId].toString())
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.imageView)!!.background = resources.getDrawable(R.drawable.red_round_filled_background)
            } else {
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count_icon)!!.setText(getString(R.string.zero_string))
                findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.imageView)!!.background = resources.getDrawable(R.drawable.grey_round_filled_background)
            }
        }
    }

    fun closeKeyboard() {
        // Throws if context is still null. The keyboard is hidden using the search box's window
        // token.
        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.searchBox).windowToken, 0)
    }

    /**
     * Builds the map fragment's arguments from tripCity, which must be non-null. Hotel details,
     * when present, are parsed with Gson into a booking whose hotel and map coordinates are read
     * directly; without them, the trip name and city name fill the hotel slots and HAS_HOTEL is
     * false.
     */
    fun fragmentTransaction(attractionLat: String = "", attractionLang: String = "", fromIndividualAttraction: Boolean = false) {
        // A new fragment is created on every call.
        attractionSearchMapFragment = AttractionSearchMapFragment()
        val args: Bundle? = Bundle()
        args?.putString("TRIP_STATUS", tripStatus)
        args?.putString("CHECKIN_DATE", tripCity!!.tripStartDate)
        args?.putString("CHECKOUT_DATE", tripCity!!.tripEndDate)
        val hotelAsString: String? = tripCity?.hotelDetails
        if (hotelAsString?.isNotEmpty() == true) {
            val hotel = Gson().fromJson(hotelAsString, GetBookingsResponse.UpcomingBooking::class.java).hotel
            args?.putString("hotelName", hotel.name)
            args?.putString("hotelAddress", hotel.hotelAddress)
            args?.putString("HOTEL_LAT", hotel.map.latitude.toString())
            args?.putString("HOTEL_LNG", hotel.map.longitude.toString())
            args?.putString("HOTEL_IMAGE", hotel.image)
            args?.putString("hotelId", hotel.id.toString())
            args?.putBoolean("HAS_HOTEL", true)
        } else {
            args?.putString("hotelName", tripCity!!.tripName)
            args?.putString("hotelAddress", tripCity!!.cityName)
            args?.putBoolean("HAS_HOTEL", false)
        }
        args?.putString("CITY_ID", tripCity!!.cityAutoSuggestId)
        args?.putString("CITY_UNIQUE_ID", tripCity!!.cityUniqueId)
        args?.putString("CITY_NAME", tripCity!!.cityName)
        args?.putString("CITY_LATITUDE", tripCity!!.cityLatitude)
        args?.putString("CITY_LONGITUDE", tripCity!!.cityLongitude)
        args?.putString("TRIP_ID", tripCity!!.tripId)
        args?.putString("SEARCH_KEYWORD", searchKeyword)
        args?.putString("SEARCH_DISTANCE", searchSelectedDistance)
        // The current list, whether search results or the full city list, goes to the fragment as
        // a Serializable.
        args?.putSerializable("CITY_PLACES_LIST", placesData)
        // Attraction coordinates are passed only when the longitude argument is non-empty; the
        // latitude alone is not checked.
        if (!attractionLang.equals("")) {
            args?.putString("ATTRACTION_LATITUDE", attractionLat)
            args?.putString("ATTRACTION_LONGITUDE", attractionLang)
        }
        args?.putBoolean("FROM_INDIVIDUALATTRACTION", fromIndividualAttraction)
        args?.putString("COUNTRY_NAME", countryName)
        attractionSearchMapFragment?.arguments = args
        // Uses this activity's supportFragmentManager.
        val fragmentManager: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        // Replaces any fragment already in content_frame; the transaction is not added to the back
        // stack.
        ft.replace(R.id.content_frame, attractionSearchMapFragment!!)
        ft.commit()
    }
    fun getAttractionSearchMapFragment(): AttractionSearchMapFragment?{
        return attractionSearchMapFragment
    }
    fun getCalenderview(): Calenderview? {
        return calenderview
    }
    fun getDistanceSpinner(): Spinner? {
        return distanceSpinner
    }

    fun getIndexOfActiveItem(): Int {
        return indexOfActiveItem
    }

    /**
     * Expects "yyyy-MM-dd"; fewer than three dash-separated parts or non-numeric parts throw. For
     * "2024-03-05" with check-in on 2024-03-04, this yields the day_space text followed by "2, Mar
     * 5".
     */
    fun getItineraryTextFromYYYYMMDD(date: String): String {
        // The date is split on "-". For "2024-03-05" the parts give 2024, 3 and 5.
        val dateArray: List<String> = date.split("-")
        val year = dateArray[0].toInt()
        val month = dateArray[1].toInt()
        val day = dateArray[2].toInt()
        val cal: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the parsed month is shifted down by one; seconds and
        // milliseconds keep the current time's values.
        cal.set(year, month - 1, day, 0, 0)
        // checkInDate must be set before this is called; the difference from check-in plus one
        // gives a 1-based day number, so the check-in date itself reads "Day 1".
        val dateDiff = DateUtils.getDateDifference(cal.timeInMillis, checkInDate!!.time)
        // The day of month is read back from the calendar, so the label shows 5 and not "05".
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        val result = dateDiff + 1
        // Month names are taken in Locale.US, so they stay English whatever locale the activity is
        // localized to.
        val monthName = DateFormatSymbols(Locale.US).shortMonths[month - 1]

        return getString(R.string.day_space) + result + ", " + monthName + " " + dayOfMonth

    }

    fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.attractionList)
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    fun hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismissDialog()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the places and map request codes fall through to the refresh at the end; any other
        // code, a non-OK result, or "updateList" false or missing returns early.
        if (requestCode == REQUEST_CODE_PLACES_SCREEN) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            // A null data Intent with RESULT_OK throws here.
            if(data!!.getBooleanExtra("updateList", false)) {

            }else{
                return
            }
        }else if (requestCode == REQUEST_CODE_MAP_SCREEN) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned tab index is selected even when no list refresh follows; an index
                // without a matching tab throws.
                selectedPos = data!!.getIntExtra("SELECTED_INDEX", 0)
                val tabLayout: TabLayout = this.findViewById(R.id.cityTabLayout)
                tabLayout.getTabAt(selectedPos)!!.select()
                if(data.getBooleanExtra("updateList", false)) {
                }else{
                    return
                }
            }else{
                return
            }
        }else{
            return
        }
        // Marks the itinerary as changed so the back navigation reports "updateList" true to the
        // caller.
        addItinerayStatusChanged = true
        // Reloads the current city or the last search, recounts itinerary items without rebuilding
        // the tabs, and refreshes the badges.
        callAgainAPIDBForUpdation()
        fetchItineraryDataCount(false)
        // updateCitybarCount reads countList at once, so the badges show the new counts only if
        // fetchItineraryDataCount's callback has already run.
        updateCitybarCount()
    }

    override fun onBackPressed() {
        // An expanded sliding panel is collapsed first; only a back press on a collapsed panel
        // leaves the screen.
        if(findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState == SlidingUpPanelLayout.PanelState.EXPANDED){
            findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
        else {
            // These callers get the selected tab and the change flag back. When
            // checkForTripChangeAndSync returns true, the activity stays open and
            // navigationActionName records that a back press was pending.
            if (screenType == SCREEN_LIST.TRIPS_FRAGMENT.name || screenType == SCREEN_LIST.PLACE_SEARCH_ACTIVITY.name || screenType == SCREEN_LIST.TRIPS_FRAGMENT_ONE.name) {
                navigationActionName = AttractionListNavigation.BACK_PRESSED()
               if(!checkForTripChangeAndSync()) {
                   val returnIntent = Intent()
                   returnIntent.putExtra("SELECTED_INDEX", selectedPos)
                   returnIntent.putExtra("updateList", addItinerayStatusChanged)
                   setResult(Activity.RESULT_OK, returnIntent)
                   finish()
                   // The custom exit animation is used only for these callers.
                   overridePendingTransition(R.anim.do_nothing, R.anim.slide_out)
               }
            } else if (screenType == SCREEN_LIST.MAP_ATTRACTION_ACTIVITY.name) {
                val returnIntent = Intent()
                // Requires placesData to hold at least one item; the first point of interest is
                // returned to the map screen.
                returnIntent.putExtra("POINT_OF_INTEREST", placesData!![0])
                returnIntent.putExtra("SCREEN_TYPE", screenType)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            } else if (screenType == SCREEN_LIST.ITINERARY_SCREEN.name) {
                navigationActionName = AttractionListNavigation.BACK_PRESSED()
                if(!checkForTripChangeAndSync()) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("SELECTED_INDEX", selectedPos)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            } else {
                val returnIntent = Intent()
                // Fallback for any other screen type; places must be non-null here.
                returnIntent.putExtra("ITINERARY_DATE", places!!.getItineraryDate())
                returnIntent.putExtra("SCREEN_TYPE", SCREEN_LIST.ITINERARY_SCREEN.name)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    /**
     * Dispatches clicks for every view that setClickListener registered with this activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.choose_dates -> {
                // The list refresh and adapter notification run on the main thread; the adapter
                // must already exist.
                GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                            // fetchItineraryDataCount(true) also rebuilds the tabs once the counts
                            // are ready.
                            fetchItineraryDataCount(true)
                            attractionAdaper!!.notifyDataSetChanged()
                        }
                }
            }
            // A raw view id rather than an R.id constant; it matches only if it equals a generated
            // id, and its branch launches work with an empty body.
            2131363419 -> {
                GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                        }
                }
            }
            // Opens and closes the search panel.
            R.id.searchLayout -> expandSearchLayout()
            R.id.cancelBtn -> collapseSearchLayout()
            R.id.back_button, R.id.toolbar_left_icon -> {
                onBackPressed()
            }

            R.id.map, R.id.map_btn -> {
                // When search results are showing, the map is shown in the sliding panel in place;
                // otherwise a separate map screen opens only if there is at least one place.
                if(findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE){
                    findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                    fragmentTransaction()
                }else {
                    if (placesData != null) {
                        if (placesData!!.size > 0) {
                            // Recorded so a trip sync started by checkForTripChangeAndSync can
                            // resume opening the map afterwards.
                            navigationActionName = AttractionListNavigation.ATTRACTION_MAP(placesData!!.size)
                            if(!checkForTripChangeAndSync()){
                                openAttractionMapActivity(placesData!!.size)
                            }
                        } else {
                            noAttractionDataDialog()
                        }
                    } else {
                        noAttractionDataDialog()
                    }
                }
                // The map click is logged whichever branch ran, including when only the dialog
                // appeared.
                initFirebaseAnalytics(FIREBASE_EVENT_NAME.mbb_attraction_map_click.toString(), Bundle())
            }
            R.id.distance_layout -> {
                // Ignored unless popularity sorting is the active mode, so tapping the already
                // active sort does nothing.
                if (!findViewById<FrameLayout>(R.id.popular_layout).isSelected) {
                    return
                }
                // Marks distance as the active sort and highlights its label.
                findViewById<FrameLayout>(R.id.distance_layout).setSelected(true)
                findViewById<TextView>(R.id.distance).setTextColor(
                    resources.getColor(
                        R.color.recommendation_bar_color
                    )
                )
                findViewById<FrameLayout>(R.id.popular_layout).setSelected(false)
                findViewById<TextView>(R.id.popularity).setTextColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                if (placesData == null) {
                    return
                }
                // Sorts placesData in place, so later uses see the distance order too.
                Collections.sort(placesData!!, SortbyPoiDistance())
                // The flag true is passed to the adapter for both distance and popularity sorting.
                attractionAdaper!!.updateList(placesData!!, cityName!!, countryName, true, haveConfirmedPendingHotelBooking)
            }
            R.id.popular_layout -> {
                // Ignored unless distance sorting is currently selected.
                if (!findViewById<FrameLayout>(R.id.distance_layout).isSelected()) {
                    return
                }
                findViewById<FrameLayout>(R.id.distance_layout).setSelected(false)
                findViewById<TextView>(R.id.distance).setTextColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                findViewById<FrameLayout>(R.id.popular_layout).setSelected(true)
                findViewById<TextView>(R.id.popularity).setTextColor(
                    resources.getColor(
                        R.color.recommendation_bar_color
                    )
                )

                if (placesData == null) {
                    return
                }
                // Reorders placesData in place by popularity before the adapter is given the list.
                Collections.sort(placesData!!, SortbyPoiPopular())
                attractionAdaper!!.updateList(placesData!!, cityName!!, countryName, true, haveConfirmedPendingHotelBooking)
            }
            R.id.search_button, R.id.searchButton -> {
                // The search button reads the box text directly.
                val enteredString: CharSequence? = findViewById<EditText>(R.id.searchBox).text
                // An empty search box shows a message instead of searching.
                if (enteredString == null || enteredString.length == 0) {
                    AppToast(this, false).show(getString(R.string.empty_attraction_search_message))
                    return
                }else{
                   performAttractionSearch()
                }
            }
        }
    }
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
    // Multi-window mode uses the split-view layout. Both layouts must contain the same view ids,
    // because every lookup in this class uses them.
    setContentView(if (ifDeviceIsInMultiMode) R.layout.attraction_screen_layout_splitview else R.layout.attraction_screen_layout)
    context = this
    // The preference helpers need context, and must exist before getIntentData, which writes to
    // searchContext.
    userPreference = UserPreference(context)
    searchContext = SearchContext(context)
    appContext = AppContext(context)
    callBack()
    // getIntentData sets tripCity, cityId, the hotel coordinates and the trip status that the
    // steps below read.
    getIntentData()
    setToolBar()
    getDeviceWidth()
    // The order matters here. getIntentData sets cityImageUrl, and setBackGroundImage reads it on
    // the next lines. The calendar views receive calendarviewcallback only after callBack() has
    // run.
    fetchItineraryDataCount(true)
    setClickListener()
    cityImageUrl?.let { setBackGroundImage(it) }
    // setAdapter needs cityName and countryName from getIntentData, and recyclerViewCallBack from
    // callBack.
    setAdapter()
    // Starts the first load for the intent's city.
    callAttractionApi()
    setTabClickListener()
    // The calendar views are created after the listeners and capture calendarviewcallback.
    calenderview = Calenderview(this, calendarviewcallback)
    calendarBuddhistCalendarView = CalendarBuddhistCalendarView(this, calendarviewcallback)
    calendarEthiopicCalendarView = CalendarEthiopicCalendarView(this, calendarviewcallback)
    customHebrewCalendarView = CustomHebrewCalendarView(this, calendarviewcallback)
    // setupView also sets up the distance spinner.
    setupView()
    // The event name is reset last, after setup code that may have changed it.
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
      // my_pririlin holds the user's trips returned by the sync.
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
      // Cleared before onSyncResponse runs.
      setCurrentUserTripChangesToEmpty()
      // Writing to the database runs on a background thread so the UI thread is not blocked. A new
      // executor is created for each response. fetchedData can be null here.
      Executors.newSingleThreadExecutor().submit {
        // Runs onSyncResponse on a new single-thread executor.
        onSyncResponse(this, fetchedData)
      }
    } else {
      hideProgressDialog()
      // An unsuccessful response still hides the progress and runs the pending navigation, so the
      // user is not left waiting.
      performNavigation()
    }
  }

  /**
   * A callback method ran when the response is received and has error by
   * [TripSyncService]
   */
  override fun onTripResponseError() {
    // A failed sync still runs the pending navigation, and the changes stay stored for the next
    // attempt.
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
    // dt stays -1 for a removal, so the analytics bundle then has no day.
    var dt = -1
    // The event is add-to-itinerary unless the removal branch replaces it.
    var eventName = FIREBASE_EVENT_NAME.mbb_attraction_add_to_itinerary_click

    // The text "null" from the calendar means the date was cleared.
    if (!selected_date.equals("null", ignoreCase = true)) {
      // Takes the characters from index 12 up to, but not including, the last one. An input
      // shorter than 13 characters throws an exception here. The remaining text must be a
      // year-month-day string joined by "-", because the split below reads parts 0 to 2 as
      // integers.
      val validDate = selected_date.substring(12, selected_date.length - 1)
      // The date the point had before this change, or null.
      val itineraryDate: String? = places!!.itineraryDate
      var isInItineraryAlreadyDate: String? = null
      var isDateAlreadyExist = true

      if (itineraryDate != null && itineraryDate.length > 0) {
        DateUtils.appendZeroToMonthDays(itineraryDate)
      }

      // Created for the lookup below if no earlier call has created it.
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
      // For example, validDate "2024-3-5" gives year 2024, month 3 and day 5.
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
      // For example, with check-in on 2024-03-04, "2024-3-5" becomes the day_space text followed
      // by "2, Mar 5". The month label follows the current locale here, unlike
      // getItineraryTextFromYYYYMMDD.
      val item = this@AttractionScreen.getString(R.string.day_space) + "$dt" + ", " + monthText + " " + cal.get(Calendar.DAY_OF_MONTH)
      places!!.itinerary = item
      // Saved without zero padding. For example, March 5 is stored as "2024-3-5", not
      // "2024-03-05".
      places!!.itineraryDate = "$year-$month-$day"
      // The times come straight from the calendar and are null when none were chosen.
      places!!.start_time = startTime
      places!!.stop_time = stopTime
      val action: String
      // If the stored POI already has a non-empty itinerary date, the entry is updated and the
      // city count stays the same. Otherwise it counts as a new addition for this city.
      if (null != isInItineraryAlreadyDate && isInItineraryAlreadyDate!!.isNotEmpty()) {
        action = "UpdateItineraryElement"
        // The old row is deleted, and then saveItineraryPreference inserts the new one with the
        // existing slug.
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
      // action is either AddItineraryElement or UpdateItineraryElement, which decides whether a
      // new slug is generated.
      saveItineraryPreference(places!!, action)
      // Copies the point into the map database when it came from a search.
      checkAndMovePoiFromSearchDBToMapDB(places!!)
      // Redraws the tapped card with its new label.
      setAddItineraryTextView(item, true)
    } else {
      // The removal path clears the date and label and deletes the row.
      places!!.itineraryDate = ""
      places!!.itinerary = ""
      val item = this@AttractionScreen.getString(R.string.add_itinerary)
      setAddItineraryTextView(item, false)
      eventName = FIREBASE_EVENT_NAME.mbb_attraction_remove_itinerary_click
      removeItineraryFromTrip(places!!, "DeleteItineraryElement")
      // Clears the default calendar's selection. The alternative calendars are left as they are.
      calenderview?.clearSelection(true)
      // Subtracts one from the city count. If the city has no entry yet, it is set to 0. An
      // existing count can drop below zero if removals outnumber additions.
      countList[cityId!!] = if (countList.containsKey(cityId!!)) countList[cityId!!]!! - 1 else 0
    }
    EVENT_NAME = eventName.toString()
    // Sends the analytics event with the day, or without it for a removal.
    initFirebaseAnalytics(EVENT_NAME, createItineraryElementBundle(dt))
    // Waits one second on the main looper before confirming the change. Users who are not logged
    // in, or who are guests, see only a toast. Logged-in users have the itinerary synced through
    // saveItinerary.
    Handler().postDelayed({
      if (!userPreference.isUserLoggedIn || appContext!!.getGuestUserStatus()) {
        Toast.makeText(context, getString(R.string.itiniery_added_success_msg), Toast.LENGTH_SHORT).show()
      } else {
        hideProgressDialog()
        saveItinerary(this)
      }
    }, 1000)
    // The badges update at once from countList, before the delayed sync.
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
    // Created lazily with context, so onCreate must have run first.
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
    // Uses the one-argument updateList, so the city name, country and flags are not passed again.
    attractionAdaper!!.updateList(placesData!!)
  }
}
