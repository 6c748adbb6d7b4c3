package com.telvetia.pririlin.ui.trips.attractions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.attraction.AttractionResponse
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_EVENT_NAME
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.bean.GetBookingsResponse
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog
import com.telvetia.pririlin.ui.trips.adapter.AttractionListAdapter
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation
import com.telvetia.pririlin.ui.trips.slidecode.SlidingUpPanelLayout
import com.telvetia.pririlin.utils.DateUtils
import com.telvetia.pririlin.utils.config.RequestCodes.SCREEN_LIST
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttractionScreen : LocalizationActivity(), View.OnClickListener, TripSyncService.OnTripSyncResponseReceived {
    private var progressDialog: CustomProgressDialog? = null
    var attractionAdaper: AttractionListAdapter? = null
    var haveConfirmedPendingHotelBooking = false
    private var addItinerayStatusChanged: Boolean = false
    private var selectedPos: Int = 0
    private var places: AttractionResponse.PointOfInterest? = null
    private var tripCity: TripCity? = null
    private var checkInDate: Date? = null
    private var screenType: String? = null
    private var attractionSearchMapFragment: AttractionSearchMapFragment? = null
    private var tripStatus: String = "future"
    var cityName: String = ""
    var countryName: String = ""
    var placesData: ArrayList<AttractionResponse.PointOfInterest>? = null
    private val REQUEST_CODE_MAP_SCREEN: Int = 123
    private val REQUEST_CODE_PLACES_SCREEN: Int = 124
    private var calenderview: Calenderview? = null
    private var searchKeyword: String? = null
    private var searchSelectedDistance: String? = null
    private var indexOfActiveItem: Int = 0
    private var distanceSpinner: Spinner? = null
    private var navigationActionName: AttractionListNavigation? = null

    /**
     * Builds the map fragment's arguments from tripCity, which must be non-null. Hotel details,
     * when present, are parsed with Gson into a booking whose hotel and map coordinates are read
     * directly; without them, the trip name and city name fill the hotel slots and HAS_HOTEL is
     * false.
     */
    fun fragmentTransaction(attractionLat: String = "", attractionLang: String = "", fromIndividualAttraction: Boolean = false) {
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
        callAgainAPIDBForUpdation()
        fetchItineraryDataCount(false)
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

    override fun onClick(v: View) {
        when (v.id) {
            R.id.choose_dates -> {
                // The list refresh and adapter notification run on the main thread; the adapter
                // must already exist.
                GlobalScope.launch {
                        withContext(Dispatchers.Main) {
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
            R.id.back_button -> {
                onBackPressed()
            }

            R.id.map -> {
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
                initFirebaseAnalytics(FIREBASE_EVENT_NAME.mbb_attraction_map_click.toString(), Bundle())
            }
            R.id.distance_layout -> {
                // Ignored unless popularity sorting is the active mode, so tapping the already
                // active sort does nothing.
                if (!findViewById<FrameLayout>(R.id.popular_layout).isSelected) {
                    return
                }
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
                attractionAdaper!!.updateList(placesData!!, cityName, countryName, true, haveConfirmedPendingHotelBooking)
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
                attractionAdaper!!.updateList(placesData!!, cityName, countryName, true, haveConfirmedPendingHotelBooking)
            }
            R.id.search_button -> {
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
}
