package com.telvetia.pririlin.ui.trips.attractions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.prefs.SearchContext
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_EVENT_NAME
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_PROPERTY_NAME
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.utils.CentralizedMaterialDialog
import com.telvetia.pririlin.utils.DateUtils
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.config.Constants
import com.telvetia.pririlin.utils.config.RequestCodes.SCREEN_LIST
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class AttractionScreen : LocalizationActivity(), View.OnClickListener,
    TripSyncService.OnTripSyncResponseReceived {

    companion object {
        private const val PRELOAD_AHEAD_ITEMS = 29
    }

    private var fromItineraryScreen: Boolean = false
    var cityUniqueId: String? = null
    var tripId: String? = null
    private var cityId: String? = null
    private var hotellatLong: LatLng? = null
    private var tripCity: TripCity? = null
    private var rangecheckInDate: String? = ""
    private var rangecheckOutDate: String? = ""
    private var hotelLatitude: String? = "0.0"
    private var hotelLongitude: String? = "0.0"
    private var hotelName: String? = ""
    private var hotelAddress: String? = ""
    var cityName: String? = ""
    var countryName: String = ""
    private var cityImageUrl: String? = ""
    private var searchContext: SearchContext? = null
    private var tripMultiCityList: ArrayList<TripCity>? = null
    var placesData: ArrayList<PointOfInterest>? = null
    private var screenType: String? = null
    private var tripStatus: String = "future"
    private var hasHotel: Boolean = false
    private var indexOfActiveItem = 0
    private var originalcityId: String = ""
    private var tripCitiesLocalDataSource: TripCitiesLocalDataSource? = null
    private var itineraryLocalDataSource: ItineraryLocalDataSource? = null
    private var userPreference: UserPreference? = null
    var context: Context? = null
    private var checkInDate: Date? = null
    private var checkOutDate: Date? = null
    private var devicewidth: Int = 0
    private var FROM_SNOOZE_ITINERARY_NOTIFICATION: Boolean = false
    private var selectedDistancePosition: Int = 0
    private var searchKeyword: String? = null
    private var itineraryCount: Int = 0
    private var selectedPos: Int = 0
    private val countList: HashMap<String, Int> = HashMap()

    /**
     * Counts the itinerary items of the trip per city they were added from (meetings excluded)
     * and sets up the tabs afterwards when [setTab] is true
     */
    private fun fetchItineraryDataCount(setTab: Boolean) {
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
                    if (countList.containsKey(poi.cityIdAddedFrom)) {
                        countList[poi.cityIdAddedFrom] = countList[poi.cityIdAddedFrom]!! + 1
                    } else {
                        countList[poi.cityIdAddedFrom] = 1
                    }
                }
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
            checkInDate = DateUtils.formatStringToDate("yyyy-MM-dd", intent.getStringExtra("CHECKIN_DATE"))
            rangecheckOutDate = intent.getStringExtra("CHECKOUT_DATE")
            checkOutDate = DateUtils.formatStringToDate("yyyy-MM-dd", intent.getStringExtra("CHECKOUT_DATE"))
            cityImageUrl = intent.getStringExtra("CITY_IMAGE_URL")
            indexOfActiveItem = intent.getIntExtra("INDEX_OF_ACTIVE_ITEM", 0)
            tripMultiCityList = intent.getSerializableExtra("PARENT_TRIP_LIST") as ArrayList<TripCity>?
            originalcityId = intent.getStringExtra("CITY_ID").toString()
            selectedPos = intent.getIntExtra("SELECTED_INDEX", 0)
            fromItineraryScreen = intent.getBooleanExtra("FROMITINERARYSCREEN", false)
            // tripCity is indexed by SELECTED_INDEX, so that extra has to be a valid position in
            // PARENT_TRIP_LIST. Further down, tripCity!! assumes the list was passed.
            tripCity = if (tripMultiCityList == null) null else tripMultiCityList!![selectedPos]
            //Check for pending order confirmation for booking
            checkForConfirmedPendingBooking()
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
            countryName = Locale("", tripCity!!.cityCountryCode).displayCountry
            if (intent.getStringExtra("TRIP_STATUS") != null) {
                tripStatus = intent.getStringExtra("TRIP_STATUS").toString()
            }
        }
    }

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

            val sdf = SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale())
            params.putString(FIREBASE_PROPERTY_NAME.city_name.toString(), tripCity?.cityName)
            params.putInt(FIREBASE_PROPERTY_NAME.trip_city_count.toString(), tripMultiCityList!!.size)
            params.putInt(FIREBASE_PROPERTY_NAME.trip_attraction_count.toString(), itineraryCount)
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

            FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(pageLocationName, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initiateAsyncThumbnailLoading(layoutManager: LinearLayoutManager) {

        // The 500 ms delay gives the RecyclerView time to lay out its rows; called earlier, the
        // visible positions would still be -1 and only the idle-scroll path would ever preload.
        Handler(Looper.getMainLooper()).postDelayed({
            this@AttractionScreen.initiatePrevImageLoading(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
        }, 500)

        //OnScroll when new thumbnails should be loaded
        val popularActivityRecyclerView = findViewById<RecyclerView>(R.id.attractionList)!!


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
            if (j == last + PRELOAD_AHEAD_ITEMS) {
                break
            }
            ++j
        }
    }

    private fun isCitiesAvailable(): Boolean {

        val isCitiesindb = booleanArrayOf(false)
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = TripCitiesLocalDataSource(context!!)
        }
        // The callback stores the result in the array that is returned below
        tripCitiesLocalDataSource!!.checkIfTripAvailable(object : TripCitiesDataSource.TripAvailableCallback {
            override fun onTripAvailable() {
                isCitiesindb[0] = true
            }

            override fun onTripNotAvailable() {
                isCitiesindb[0] = false
            }
        })
        return isCitiesindb[0]
    }

    private fun noAttractionDataDialog() {

        // The @cityname placeholder in the resource text is replaced by the city name. cityName
        // must be non-null here.
        val message = context!!.getString(R.string.no_attraction_found).replace(
                "@cityname", cityName!!)
        CentralizedMaterialDialog.getMaterialDialog(this).p(
                message)
                .L(R.string.string_ok)
                .K(R.color.colorWhite)
                .f(R.color.colorBlack)

                .I { dialog, _ -> dialog.dismiss() }.N()
    }

    private fun noAttractionSearchDataDialog() {

        val message = context!!.getString(R.string.no_places_found)
        CentralizedMaterialDialog.getMaterialDialog(this).p(
                message)
                .L(R.string.string_ok)
                .K(R.color.colorWhite)
                .f(R.color.colorBlack)

                .I { dialog, which -> noAttractionSearchDataDialogClick(dialog, which) }.N()
    }

}
