package com.telvetia.pririlin.ui.trips.attractions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.City
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.network.NetworkUtils
import com.telvetia.pririlin.data.prefs.AppContext
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast
import com.telvetia.pririlin.ui.navigation.NavigationActivity
import com.telvetia.pririlin.ui.trips.adapter.AttractionListAdapter
import com.telvetia.pririlin.ui.trips.mapattractions.AttractionListNavigation
import com.telvetia.pririlin.ui.trips.slidecode.SlidingUpPanelLayout
import com.telvetia.pririlin.utils.Logr
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray

class AttractionScreen : LocalizationActivity(), View.OnClickListener,
    TripSyncService.OnTripSyncResponseReceived {

    private var activeCardIndex: Int = 0
    private var navigationActionName: AttractionListNavigation? = null
    @JvmField
    var placesData: ArrayList<PointOfInterest>? = null
    @JvmField
    var oldPlacesData: ArrayList<PointOfInterest>? = null

    @JvmField
    var cityName: String? = ""
    @JvmField
    var countryName: String? = ""

    private var places: PointOfInterest? = null
    @JvmField
    var attractionAdaper: AttractionListAdapter? = null
    private var litethumbNailUrl: String? = null
    private var noAttractionFound: Boolean = false
    private var prevSelectedTabPos: Int = 0

    private var tripCity: TripCity? = null
    private var fromItineraryScreen = false
    private var navigatedFrom: String = ""
    @JvmField
    var context: Context? = null
    private var appContext: AppContext? = null
    private var searchKeyword: String? = null
    private var searchSelectedDistance: String? = null
    @JvmField
    var haveConfirmedPendingHotelBooking = false
    private var maxDistance: String? = null

    // Handles attraction list results: fresh API data, cached data, errors and search results
    private val contentLambda4: (Array<Any>) -> Unit = callBack@{ args ->
        val status = args[0] as String
        if (status == context!!.getString(R.string.success_txt)) {
            val city = args[1] as City
            // Get all attractions (poi) from response
            val data = args[2] as ArrayList<PointOfInterest>
            val attractionJson = Gson().toJson(data)
            // Save data
            saveCityAttractionForMap(tripCity!!.cityAutoSuggestId, attractionJson)
            placesData = data
            fromItineraryScreen = false
        } else if (status == context!!.getString(R.string.from_db_txt)) {
            // Get all attractions (poi) from response
            val data = args[1] as String
            val countryName = args[2] as String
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
            searchKeyword = findViewById<EditText>(R.id.searchBox).text.toString()
            searchSelectedDistance = maxDistance

            // Get all attractions (poi) from response
            val data = args[2] as ArrayList<PointOfInterest>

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

                // Replaces the working list only. oldPlacesData is left unchanged, so it still
                // holds the full unfiltered city list.
                placesData = data
                findViewById<View>(R.id.line_view).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.search_result_layout).setVisibility(View.VISIBLE)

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
            searchKeyword = findViewById<EditText>(R.id.searchBox).text.toString()
            searchSelectedDistance = maxDistance

            // Get all attractions (poi) from response
            val data = Gson().fromJson<ArrayList<PointOfInterest>>(
                args[1] as String,
                object : TypeToken<ArrayList<PointOfInterest>>() {}.type
            )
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
        setCityTabs()
        hideProgressDialog()
    }

    /**
     * Card events carry the list position in args[1]. It indexes placesData as it is now, so the
     * position must come from the same list the adapter was last given.
     */
    private val contentLambda5: (Array<Any>) -> Unit = { args ->
        val event = args[0].toString()
        if (event == "click_event_itinerary") {
            activeCardIndex = args[1] as Int
            places = placesData!![activeCardIndex]
            clickOnItinearyBtn()
        } else if (event == "click_event_item") {
            activeCardIndex = args[1] as Int
            places = placesData!![activeCardIndex]
            litethumbNailUrl = places!!.thumbnail_url
            setInvisibleImage(places!!)
        } else if (event == "click_map_item") {
            activeCardIndex = args[1] as Int
            places = placesData!![activeCardIndex]

            initFirebaseAnalytics(
                FirebasePropertyName.FIREBASE_EVENT_NAME.mbb_individual_attraction_map_click.toString(),
                Bundle()
            )
            // While search results are visible, the map opens inside the sliding panel. Otherwise
            // it opens as a separate map screen.
            if (findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE) {
                findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.EXPANDED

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

    private val contentLambda6: (Array<Any>) -> Unit = { args ->
        if (args[0] as String == context!!.getString(R.string.date_click)) {
            val source = args[1] as String
            var startDt: String? = null
            var endDt: String? = null
            // A null start date means no dates were chosen. endDt then stays null as well and
            // args[3] is never read.
            if (args[2] != null) {
                startDt = args[2] as String
                endDt = args[3] as String
            }
            saveDateToItinerary(source, startDt, endDt)
        }
    }

    private val contentLambda7: (Array<Any>) -> Unit = callBack@{ args ->
        if (args[0] as String == context!!.getString(R.string.success_txt)) {
            // Only "from_api" results are written to the database and return early. Other success
            // sources skip the save but still hide the progress dialog.
            if (args[1] as String == "from_api") {
                places = args[2] as PointOfInterest?
                savetoPoiDB(places!!)
                return@callBack
            }
        } else {
            var message = getString(R.string.check_network_connection)

            if (!NetworkUtils.isConnectionAvailable(context)) {
                message = getString(R.string.check_network_connection)
            }
            AppToast(context).show(message, Toast.LENGTH_SHORT, 1)
        }
        hideProgressDialog()
    }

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

    private val contentLambda8: (Array<Any>) -> Unit = { args ->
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

        val tripSyncService = TripSyncService(this, this)
        tripSyncService.callTripSyncApi(array)
        // The progress dialog is shown after the request has been issued; the response handler is
        // expected to hide it.
        showProgressDialog("")
    }
}
