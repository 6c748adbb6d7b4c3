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

class AttractionScreen : LocalizationActivity(), View.OnClickListener, TripSyncService.OnTripSyncResponseReceived {
    internal var context: Context? = null
    private var EVENT_NAME: String = FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_attraction_screen.toString()
    private var cityId: String? = null
    private var indexOfActiveItem = 0
    private var activeCardIndex = 0

    private var checkInDate: Date? = null
    private var checkOutDate: Date? = null
    private var addItinerayStatusChanged = false

    private var hasHotel = false
    internal var haveConfirmedPendingHotelBooking = false
    internal var itinerarySlug: String? = null
    internal var tripId: String? = null
    internal var itineraryPos: String? = null
    private var itineraryCount = 0

    private var noAttractionFound = false
    private var prevSelectedTabPos: Int = 0
    private var selectedPos: Int = 0

    private var rangecheckInDate = ""
    private var rangecheckOutDate = ""

    private var hotelLatitude: String? = "0.0"
    private var hotelLongitude: String? = "0.0"
    private var hotellatLong: LatLng? = null

    private var recyclerViewCallBack: RecylerViewClickCallBack? = null
    private var calendarviewcallback: Calendarviewcallback? = null
    private var attractionMapLocalDataSource: AttractionMapLocalDataSource? = null
    private var attractionSearchLocalDataSource: AttractionSearchLocalDataSource? = null
    private var itineraryLocalDataSource: ItineraryLocalDataSource? = null
    private var tripCitiesLocalDataSource : TripCitiesLocalDataSource? = null
    private var attractionForMapCallBack: AttractionForMapCallBack? = null
    private var pointOfInterestSingleSearchCallBack: PointOfInterestSingleSearchCallBack? = null
    private var poiDetailSearchCallBack :  PointOfInterestSingleSearchCallBack? = null
    private var attractionSearchMapFragment: AttractionSearchMapFragment? = null
    private var userPreference: UserPreference? = null
    internal var cityName: String? = ""
    internal var countryName: String = ""
    private var hotelName: String = ""
    private var hotelAddress: String = ""
    private var cityImageUrl: String = ""
    private var navigatedFrom: String = ""
    private var tripStatus: String = "future"
    private var originalcityId: String = ""
    private var litethumbNailUrl: String? = null
    private var screenType: String? = null

    private  var calendarEthiopicCalendarView: CalendarEthiopicCalendarView? = null
    private var calendarBuddhistCalendarView: CalendarBuddhistCalendarView? = null
    private var customHebrewCalendarView: CustomHebrewCalendarView? = null
    private var calenderview: Calenderview? = null


    private val REQUEST_CODE_PLACES_SCREEN = 301
    private val REQUEST_CODE_MAP_SCREEN = 302
    private var FROM_SNOOZE_ITINERARY_NOTIFICATION = false

    internal lateinit var oldPlacesData: ArrayList<AttractionResponse.PointOfInterest>
    internal var placesData: ArrayList<AttractionResponse.PointOfInterest>? = null
    internal lateinit var attractionAdaper: AttractionListAdapter

    private var searchKeyword = ""
    private var searchSelectedDistance = ""
    internal var oldSearchText = ""
    internal var oldDistancePosition = -1
    private val countList: HashMap<String, Int> = HashMap()
    private var maxDistance = "50000"
    private var navigationActionName: AttractionListNavigation = AttractionListNavigation.BACK_PRESSED()
    private var distanceSpinner: Spinner? = null
    private var distanceSpinnerAdapter: ArrayAdapter<CharSequence>? = null
    private var fromItineraryScreen = false
    private lateinit var appContext: AppContext
    private lateinit var searchContext : SearchContext
    private var selectedDistancePosition = 0
    private var attractionForMapBgService: AttractionForMapBgServices? = null
    private var places: AttractionResponse.PointOfInterest? = null
    private var isPlacesApiCalled=false
    private var devicewidth = 0
    private var ifDeviceIsInMultiMode = false
    private var tripCity: TripCity? = null
    private var tripMultiCityList: ArrayList<TripCity>? = null
    private var cityTabLayoutSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var progressDialog: CustomProgressDialog? = null


    internal fun addDeleteItineraryActionToJson(tripSlug: String?, itineraryElementSlug: String?) {
        val userEmail = userPreference!!.user.email
        val mainJsonObject = fetchTripChangesJson()!!

        try {
            val actionArray: JSONArray = if (mainJsonObject.has(userEmail)) {
                mainJsonObject.getJSONArray(userEmail)
            } else {
                JSONArray()
            }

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
            if (mainJsonObject.has(userEmail)) mainJsonObject.remove(userEmail)
            mainJsonObject.put(userEmail, actionArray)
            userPreference!!.setTripChangesList(mainJsonObject.toString())

        } catch (e: JSONException) {
            Logr.e("JSON exception while updating action json in create/update trip")
        }
    }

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




    private fun attractionMapWithHotelDetails(
        hotelName: String?, hotelAddress: String?,
        hotelLatitude: String?, hotelLongitude: String?,
    ) {
        attractionMapLocalDataSource!!.addAttractionMapData({ }, hotelAddress, hotelName,
            hotelLatitude, hotelLongitude)
    }

    internal lateinit var cityUniqueId: String

    private fun callAgainAPIDBForUpdation() {
        showProgressDialog("")
        val tripCity = tripMultiCityList!![selectedPos]
        if (tripCity.cityImageUrl!=null){
            setBackGroundImage(tripCity.cityImageUrl)
        }
        cityName = tripCity.cityName

        //Hotel Location
        val hotelDetails = tripCity.hotelDetails
        hotelLatitude = null
        hotelLongitude = null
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
        val isAttractionSearchFetched = (findViewById<View>(R.id.search_result_layout) as RelativeLayout).visibility
        if (isAttractionSearchFetched == View.VISIBLE) {
            //ATTRACTION SEARCH API CALL
            attractionForMapBgService!!.fetchAttractionSearchData(searchKeyword, searchSelectedDistance)
        }
        else {
            attractionForMapBgService!!.fetchAttractionsForMap(hotelLatitude, hotelLongitude)
        }
    }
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


    private fun callBack() {
        attractionForMapCallBack = AttractionForMapCallBack { args -> onAttractionForMapResponse(args) }
        recyclerViewCallBack = RecylerViewClickCallBack { args -> onRecyclerViewClick(args) }
        calendarviewcallback = Calendarviewcallback { args -> onCalendarViewResult(args) }
        pointOfInterestSingleSearchCallBack =
            PointOfInterestSingleSearchCallBack { args -> onPointOfInterestSingleSearchResult(args) }
        poiDetailSearchCallBack = PointOfInterestSingleSearchCallBack { args -> onPoiDetailSearchResult(args) }
    }


}
