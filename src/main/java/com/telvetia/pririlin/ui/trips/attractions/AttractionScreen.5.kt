package com.telvetia.pririlin.ui.trips.attractions

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.calendar.CalendarBuddhistCalendarView
import com.telvetia.pririlin.calendar.CalendarEthiopicCalendarView
import com.telvetia.pririlin.calendar.CustomHebrewCalendarView
import com.telvetia.pririlin.data.local.attractionformap.AttractionMapLocalDataSource
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchDataSource
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchLocalDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource.GetItineraryDatePosCallback
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.prefs.AppContext
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName
import com.telvetia.pririlin.services.webservices.AttractionForMapBgServices
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.bean.GetBookingsResponse.Hotel
import com.telvetia.pririlin.ui.bean.GetBookingsResponse.UpcomingBooking
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.ATTRACTION_DETAIL
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.ATTRACTION_MAP
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.ATTRACTION_MAP_INDIVIDUAL
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation.BACK_PRESSED
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity
import com.telvetia.pririlin.utils.DateUtils
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.RandomString
import com.telvetia.pririlin.utils.config.Constants
import com.telvetia.pririlin.utils.config.RequestCodes
import com.google.gson.Gson
import e.a.a.b_2
import e.a.a.f_2

class AttractionScreen() : LocalizationActivity(), View.OnClickListener,
    TripSyncService.OnTripSyncResponseReceived {

    var oldSearchText = ""
    private var selectedDistancePosition: Int = 0
    private var attractionForMapBgService: AttractionForMapBgServices? = null
    private var attractionForMapCallBack: AttractionForMapCallBack? = null
    var oldDistancePosition = -1
    private var maxDistance: String = ""
    private var EVENT_NAME: String? = null
    var context: Context? = null
    private var cityId: String? = null
    var cityUniqueId: String? = null
    var tripId: String? = null
    var cityName: String = ""
    private var rangecheckInDate: String = ""
    private var rangecheckOutDate: String = ""
    private var hotelLatitude: String = "0.0"
    private var hotelLongitude: String = "0.0"
    private var hotelName: String = ""
    private var hotelAddress: String = ""
    private var litethumbNailUrl: String? = null
    private var tripMultiCityList: ArrayList<TripCity>? = null
    private var tripCity: TripCity? = null
    private var navigatedFrom: String = ""
    private var selectedPos: Int = 0
    private var tripStatus: String = "future"
    private var attractionSearchLocalDataSource: AttractionSearchLocalDataSource? = null
    private val REQUEST_CODE_PLACES_SCREEN: Int

    private var attractionMapLocalDataSource: AttractionMapLocalDataSource? = null

    private val REQUEST_CODE_MAP_SCREEN: Int

    private var calenderview: Calenderview? = null
    private var calendarEthiopicCalendarView: CalendarEthiopicCalendarView? = null
    private var calendarBuddhistCalendarView: CalendarBuddhistCalendarView? = null
    private var customHebrewCalendarView: CustomHebrewCalendarView? = null
    private fun onePlaceSearchApi(interest: PointOfInterest) {
        checkIfThePOIDataIsPresent()
    }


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
            attractionMapWithHotelDetails(
                attractionLat,
                attractionLang,
                "0.0",
                "0.0"
            )

        }
    }

    private fun saveCityAttractionForSearch(
        searchId: String, data: String,
        selectedDistancePosition: Int,
        searchquery: String,
        perimeterDistance: String
    ) {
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


    private class SearchSaveCallback : AttractionSearchDataSource.AddAttractionSearchCallback {
        override fun onSearchAdded() {

        }
    }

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


    private fun resetSearch() {
        findViewById<EditText>(R.id.searchBox).text.clear()
        // -1 is never a spinner position, so after a reset no earlier distance can compare equal.
        oldDistancePosition = -1
        oldSearchText = ""
        findViewById<Spinner>(R.id.distance_spinner).setSelection(0)
        selectedDistancePosition = 0
    }

    var itinerarySlug: String? = null

    private fun saveItineraryPreference(
        interest: PointOfInterest,
        calledFrom: String
    ) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource =
                ItineraryLocalDataSource(this@AttractionScreen)
        }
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


        itineraryLocalDataSource!!.addItineraryPoI(
            AddItineraryCallback(calledFrom, this@AttractionScreen, date, interestId, interest), tripId, cityId, cityName,
            interestId, json, cityUniqueId, itinerarySlug, date, interest.start_time,
            interest.stop_time, "poi", null, null, interest.start_timezone,
            interest.stop_timezone, interest.thumbnail_source, null
        )
    }

    private fun removeItineraryFromTrip(interest: PointOfInterest, calledFrom: String) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource =
                ItineraryLocalDataSource(this@AttractionScreen)
        }
        itineraryLocalDataSource!!.deleteTripPoIByTripId(
            RemoveItineraryCallback(calledFrom, interest, this), tripId, interest.id.toString()
        )
    }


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
        }

    }

    private var navigationActionName: AttractionListNavigation? = null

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
            intent.putExtra("CITY_ID", tripCity!!.cityAutoSuggestId)
            intent.putExtra("CITY_UNIQUE_ID", tripCity!!.cityUniqueId)
            intent.putExtra("CITY_NAME", tripCity!!.cityName)
            intent.putExtra("CITY_LATITUDE", tripCity!!.cityLatitude)
            intent.putExtra("CITY_LONGITUDE", tripCity!!.cityLongitude)
            intent.putExtra("TRIP_ID", tripCity!!.tripId)
            intent.putExtra("SELECTED_INDEX", selectedPos)
            intent.putExtra("CITY_MULTI_LIST", tripMultiCityList)
            intent.putExtra("FROM_INDIVIDUALATTRACTION", fromIndividualAttraction)

            // Attraction coordinates are sent only when a longitude was given; the whole-city map
            // call passes the "" defaults and so sends none.
            if (!attractionLang.equals("")) {
                intent.putExtra("ATTRACTION_LATITUDE", attractionLat)
                intent.putExtra("ATTRACTION_LONGITUDE", attractionLang)
            }
            startActivityForResult(intent, REQUEST_CODE_MAP_SCREEN)
            overridePendingTransition(R.anim.silde_in, R.anim.do_nothing)

        } else {
            // Display dialog.
            noAttractionDataDialog()
        }
    }

    fun resetSortByLayout() {

        findViewById<FrameLayout>(R.id.distance_layout).isSelected = false
        findViewById<TextView>(R.id.distance).setTextColor(resources.getColor(R.color.white))

        findViewById<FrameLayout>(R.id.popular_layout).isSelected = true
        findViewById<TextView>(R.id.popularity).setTextColor(resources.getColor(R.color.recommendation_bar_color))


    }

    private var itineraryLocalDataSource: ItineraryLocalDataSource? = null

    var itineraryPos: String? = null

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
        intent.putExtra("POINT_OF_INTEREST", pointOfInterests)
        intent.putExtra("SELECTED_INDEX", selectedPos)
        intent.putExtra(
            "SCREEN_TYPE",
            RequestCodes.SCREEN_LIST.PLACE_SEARCH_ACTIVITY.name
        )
        intent.putExtra("FROM_SEARCH", fromSearch)
        intent.putExtra("LITE_URL", litethumbNailUrl)

        startActivityForResult(intent, REQUEST_CODE_PLACES_SCREEN)

    }

    companion object {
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

            screen.runOnUiThread {
                if (tripDeleted) {
                    screen.showDeletedTripDialog()
                } else {
                    screen.hideProgressDialog()
                    screen.performNavigation()
                }
            }
        }

        private fun dismissNoAttractionDialog(
            dialog: f_2,
            which: b_2
        ) {
            dialog.dismiss()
        }
    }
}
