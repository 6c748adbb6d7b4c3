package com.telvetia.pririlin.ui.trips.createTripsModule

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.network.NetworkUtils
import com.telvetia.pririlin.data.prefs.AppContext
import com.telvetia.pririlin.data.prefs.SearchContextTrips
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack
import com.telvetia.pririlin.services.location.LocationManager
import com.telvetia.pririlin.services.location.LocationOreo
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.bean.TripSyncResponse
import com.telvetia.pririlin.ui.common.animation.GlowAnimation
import com.telvetia.pririlin.ui.common.customviews.CustomButton
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog
import com.telvetia.pririlin.ui.common.textviews.CustomTextView
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity
import com.telvetia.pririlin.ui.home.calendar.CalendarBuddhistActivity
import com.telvetia.pririlin.ui.home.calendar.CalendarEthiopicActivity
import com.telvetia.pririlin.ui.home.calendar.CalendarHebrewActivity
import com.telvetia.pririlin.ui.navigation.NavigationActivity
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.ui.trips.itinerary.PlaceItineraryAdapter
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.OnStartDragListener
import com.telvetia.pririlin.utils.CentralizedMaterialDialog
import com.telvetia.pririlin.utils.DateUtils
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.RandomString
import com.telvetia.pririlin.utils.RootUtils
import com.telvetia.pririlin.utils.config.ApiConstants
import com.telvetia.pririlin.utils.config.Constants
import com.telvetia.pririlin.utils.config.JsonKeys
import com.telvetia.pririlin.utils.config.RequestCodes
import com.google.gson.Gson
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target

import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own drag listener, destination-remove listener and trip sync listener; the drag and
 * remove callbacks are empty, so only the sync callbacks change state.
 */
class CreateTripsLoggedOut : LocalizationActivity(), OnStartDragListener, AddMoreDestinationAdapter.OnRemoveButtonClickedListener,
    TripSyncService.OnTripSyncResponseReceived {

    companion object {
        /**
         * Uses plain startActivity, so the caller gets no onActivityResult callback for the
         * RESULT_OK set in openTripHomeScreen.
         */
        fun callCreateTripLoggedOut(activity: AppCompatActivity){
            val intent = Intent(activity, CreateTripsLoggedOut::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Built in callRecylerView around the same list object as addedDestinationList.
     */
    private lateinit var addMoreDestinationAdapter: AddMoreDestinationAdapter
    private var touchHelper: ItemTouchHelper? = null
    /**
     * Cities in the order they were added. Index 0 supplies the trip-level values (slug, name,
     * dates) for the JSON action, the intent extras and the expiry date, so every submit path
     * assumes at least one city.
     */
    private lateinit var addedDestinationList: MutableList<TripCity>
    /**
     * Created on first use by savetoDb, trashDB or isCitiesAvailable.
     */
    private var tripCitiesLocalDataSource: TripCitiesDataSource? = null
    /**
     * Holds start and end dates as strings that are parsed with toLong as epoch milliseconds;
     * assigned in setData during onCreate, so every date read depends on that having run.
     */
    private lateinit var searchContextTrips: SearchContextTrips

    /**
     * Overlay of the trip-name step; its skipBtn2 submits the trip and is shown only while both a
     * name and a destination exist.
     */
    private lateinit var first: View
    /**
     * Overlay of the destination step; it stays attached when target3 is rebuilt in
     * updateAddMoreDestination, so its text and margin changes carry over.
     */
    lateinit var third: View
    private lateinit var spotlight: Spotlight
    /**
     * tripNameFilled and destinationFilled together decide when updateButtonState(true) is called.
     */
    private var tripNameFilled = false
    /**
     * Set once in onCreate; it picks the split-screen layout and skips the scroll touch listener
     * in callRecylerView.
     */
    private var ifDeviceIsInMultiMode = false
    private var destinationFilled = false
    lateinit var target: Target
    lateinit var target2: Target
    lateinit var target3: Target
    private lateinit var decodedLocation:String
    /**
     * Device payload built by getDeviceData under the JsonKeys.DEVICE key.
     */
    private var jsonObject: JSONObject?=null
    private lateinit var progressDialog: CustomProgressDialog
    private var userPreference: UserPreference?=null
    private var tripSyncApiError = false
    /**
     * Set by any name edit or destination add.
     */
    private var isTripChangeMade = false

    /**
     * Once true, updateAddMoreDestination still rebuilds the spotlight but never starts it again.
     */
    private var skipClicked = false
    /**
     * Index in parentTripList of the group whose trip matches the first added city; sent as
     * EDITED_INDEX.
     */
    private var editedIndex:Int =0
    /**
     * Not changed in this file, so INDEX_OF_ACTIVE_ITEM is always sent as 0.
     */
    private var tripIndex:Int =0
    private val appContext: AppContext by lazy {
        AppContext(this)
    }
    /**
     * Catches failures of the fade coroutine in playPuffAndSoundAnimation by printing the stack
     * trace.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Becomes true once any calendar result has been applied.
     */
    private var isDateInRange = false

    /**
     * Reads the stored anonymous changes, appends one action object built from
     * addedDestinationList and writes the whole JSON back. Trip-level fields come from index 0 and
     * trip_cities gets one entry per city in list order, so two cities give a two-element array.
     * Index 0 is read directly, so the list must not be empty.
     */
    private fun addCreateUpdateActionToJson(type: String) {
        // Passing true reads the anonymous list; a missing or unparsable value starts from an
        // empty object.
        val tripChange = fetchTripChangesJson(true)
        var anonymousTripChange = JSONArray()
        try {
            // Earlier actions are kept and the new one goes at the end of the array.
            if (tripChange.has("anonymous")) {
                anonymousTripChange = tripChange.getJSONArray("anonymous")
            }

            val submitTripSync = JSONObject()

            submitTripSync.put("type", type) // here the type will be CreateTrip

            submitTripSync.put("trip_slug", addedDestinationList[0].tripId)
            submitTripSync.put("name", addedDestinationList[0].tripName)

            submitTripSync.put(
                "start_date",
                addedDestinationList[0].tripStartDate
            )

            submitTripSync.put(
                "end_date",
                addedDestinationList[0].tripEndDate
            )

            val tripCitiesArray = JSONArray()

            for (city in addedDestinationList) {
                val tripCityObject = JSONObject()
                tripCityObject.put("city_suggestion_id", city.cityAutoSuggestId)
                tripCityObject.put("slug", city.cityUniqueId)
                tripCitiesArray.put(tripCityObject)
            }

            submitTripSync.put("trip_cities", tripCitiesArray)

            submitTripSync.put(
                "changed_at",
                addedDestinationList[0].changedAt
            )
            // Appending before the write-back keeps the order in which trips were created.
            anonymousTripChange.put(submitTripSync)

            if (tripChange.has("anonymous")) {
                tripChange.remove("anonymous")
            }

            tripChange.put("anonymous", anonymousTripChange)

            // fetchTripChangesJson has already created userPreference, so the non-null assertion
            // holds here.
            userPreference!!.setAnonymousTripChangesList(tripChange.toString())
        } catch (e: JSONException) {
            Logr.e("JSON exception while updating action json in create/update trip")
        }
    }



    /**
     * Marks a change, appends the city, hands the list to the adapter and enables the create
     * button only if a name is already present; the label then switches to the add-more text.
     */
    private fun addDestination(tripCity: TripCity) {
        isTripChangeMade = true
        addedDestinationList.add(tripCity)
        addMoreDestinationAdapter.updateData(addedDestinationList)
        destinationFilled = true
        if (tripNameFilled) {
            updateButtonState(true)
        }
        val string = getString(R.string.add_more_destination)
        updateAddDestinationText(string)

    }

    /**
     * Moves the message box of the destination overlay down as more cities are listed. With size
     * up to 4 the top margin is margin_75 times size, so 3 cities give three times margin_75
     * pixels and 0 gives no margin. Above 4 it returns without change when the text already sits
     * more than 100 px below the layout's top on screen; otherwise it uses margin_75 minus 150 px.
     */
    private fun adjustMessageBoxMargin(
        size: Int
    ) {
        // Asks the parent of the add-destination layout to give focus to that layout before any
        // screen positions are read.
        findViewById<ConstraintLayout>(R.id.add_more_destination_layout).parent.requestChildFocus(
            findViewById(R.id.add_more_destination_layout),
            findViewById(R.id.add_more_destination_layout)
        )
        val textView = third.findViewById<RelativeLayout>(R.id.textLayout)
        // The params object is changed in place rather than set back on the view.
        val params: ViewGroup.MarginLayoutParams =
            textView.layoutParams as ViewGroup.MarginLayoutParams

        val textViewLocation = IntArray(2)
        textView.getLocationOnScreen(textViewLocation)

        val textLayoutParent = IntArray(2)

        findViewById<ConstraintLayout>(R.id.add_more_destination_layout).getLocationOnScreen(
            textLayoutParent
        )


        if (size <= 4) {
            params.topMargin = resources.getDimension(R.dimen.margin_75).toInt() * size
        } else {
            if (textViewLocation[1] - 100 > textLayoutParent[1]) {

                return
            }
            params.topMargin = resources.getDimension(R.dimen.margin_75).toInt() * 1 - 150
        }


    }

    /**
     * Builds a fresh Spotlight from whatever the three target fields hold now, so a rebuilt
     * target3 only takes effect through a new call. The order given makes the tour run
     * destination, then dates, then name.
     */
    private fun buildSpotLight(): Spotlight {
        return Spotlight.Builder(this)
            .setTargets(target3, target2, target)
            .setContainer(findViewById<RelativeLayout>(R.id.container))
            .setBackgroundColorRes(R.color.black_transparent_spotlight)
            .setDuration(1000L)
            .build()
    }

    /**
     * Uses the trip name field's window token, which works while that field is attached.
     */
    private fun hideKeyBoard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.trip_name).windowToken, 0)
    }

    /**
     * Creates the addedDestinationList shared by the rest of the activity, so it has to run before
     * any destination is added; onCreate calls it before any result can arrive.
     */
    private fun callRecylerView() {
        // Item clicks from the adapter are ignored.
        val recyclerViewClickCallBack = RecylerViewClickCallBack { args -> }
        addedDestinationList = ArrayList()
        addMoreDestinationAdapter = AddMoreDestinationAdapter(
            this,
            addedDestinationList,
            recyclerViewClickCallBack,
            this
        )
        // Vertical scrolling is turned off so the list grows to full height and moves with the
        // outer scroll view.
        val llm: RecyclerView.LayoutManager =
            object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        findViewById<RecyclerView>(R.id.destination_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.destination_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.destination_list).isDrawingCacheEnabled = false
        findViewById<RecyclerView>(R.id.destination_list).layoutManager = llm

        findViewById<RecyclerView>(R.id.destination_list).adapter = addMoreDestinationAdapter

        // In single-window mode each touch on the scroll view lets its parents intercept again;
        // returning false leaves the scroll view's own handling in place.
        if (!ifDeviceIsInMultiMode) {
            findViewById<ScrollView>(R.id.add_destination_scroll).setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                }
            )
        }
    }

    /**
     * Drag callbacks do nothing here; the stored order of cities is the order they were added, set
     * in callTripSync.
     */
    override fun onStartDrag(viewHolder: AddMoreDestinationAdapter.MyViewHolder) {}

    override fun onStartDrag(viewHolder: PlaceItineraryAdapter.AttractionViewHolder) {
        return
    }

    override fun onItemMoved() {}


    /**
     * Splits itineraryCities into runs of consecutive equal tripId and stores them as groups in
     * parentTripList, sorting each group with TripCity's natural order as it grows. Ids A, A, B, A
     * give three groups [A, A], [B], [A], because only neighbours are merged. Index 0 is read
     * first, so the input must not be empty.
     */
    fun createTripList(
        itineraryCities: List<TripCity>
    ) {
        // create trip list
        var currentCity: String = itineraryCities[0].tripId
        parentTripList = ArrayList()
        val tripCitiesChild: ArrayList<TripCity> = ArrayList()
        tripCitiesChild.add(itineraryCities[0])
        parentTripList.add(0, tripCitiesChild)
        var j = 0
        for (i in 1 until itineraryCities.size) {
            // Only a city whose trip equals the current run's trip joins the group; any other
            // value opens a new group at the next index.
            if (currentCity == itineraryCities[i].tripId) {
                parentTripList[j].add(itineraryCities[i])
                Collections.sort(parentTripList[j])
            } else {
                currentCity = itineraryCities[i].tripId
                val tripCities: ArrayList<TripCity> = ArrayList()
                tripCities.add(itineraryCities[i])
                parentTripList.add(++j, tripCities)
            }
        }
        // Holds the index of the first group whose end date has already passed by the adjusted
        // time, or -1.
        var matchingTripIndex = -1
        for ((i, city) in parentTripList.withIndex()) {
            if (addedDestinationList.size > 0) {
                // When several groups carry the first added city's trip, the last one wins.
                if (addedDestinationList[0].tripId == city[0].tripId) {
                    editedIndex = i
                }
            }

            val lastCity = city[city.size - 1]
            val cityId: String = lastCity.cityAutoSuggestId
            val startDate = DateUtils.formatStringToDate(
                "yyyy-MM-dd",
                city[0].tripStartDate
            )
            val endDate = DateUtils.formatStringToDate(
                "yyyy-MM-dd",
                city[0].tripEndDate
            )
            // The calendar is cleared before each reuse so each conversion starts from a blank
            // calendar.
            var cal = Calendar.getInstance()
            var s = DateUtils.convertToDateAtZeroDb(cal, startDate.time)
            cal.clear()
            var e = DateUtils.convertToDateAtZeroDb(cal, endDate.time)
            cal.clear()
            var currentTime = DateUtils.convertToDateAtZeroDb(
                cal,
                Date(Constants.getSystemTimeMillis()).time
            )
            // One-element arrays let the lambda below write results; if it has not run when the
            // comparison executes, lastTripCityTime keeps the device time minus the raw offset and
            // timezone stays 0.
            var lastTripCityTime = longArrayOf(Constants.getSystemTimeMillis())
            // Subtracting the raw offset ignores daylight saving, since rawOffset does not include
            // it.
            lastTripCityTime[0] = lastTripCityTime[0] - TimeZone.getDefault().rawOffset
            var timezone = longArrayOf(0)
            TimeZoneRepository(CityAutoSuggestLocalDataSource(this)).getTimeZone(cityId) { lastTripCityTimeZone, lastCityTimeZone ->
                lastTripCityTime[0] = lastTripCityTimeZone[0]
                timezone[0] = lastCityTimeZone[0]
            }

            // time in the last city's zone when it is ahead of the device
            var adjustedTime = currentTime
            if (TimeZone.getDefault().rawOffset < timezone[0]) {
                adjustedTime = lastTripCityTime[0]
            }


            adjustedTime = DateUtils.convertToDateAtZeroDb(cal, adjustedTime)
            // The condition reduces to adjustedTime being after e, because the second half of the
            // OR already covers the first. With e at the start of one day and adjustedTime one day
            // later, the group is a candidate.
            if (!((currentTime >= s && adjustedTime <= e) || adjustedTime <= e)) {
                if (matchingTripIndex < 0) {
                    matchingTripIndex = i
                }

            }

        }
    }

    /**
     * Stored changes (the anonymous list when asked, else the signed-in one) that are missing,
     * empty or unparsable all yield an empty object, so callers never get null.
     */
    private fun fetchTripChangesJson(anonymous: Boolean = false):JSONObject{
        var tripChanges:JSONObject
        // Creating userPreference here lets the callers use it right after this returns.
        if(userPreference == null){
            userPreference = UserPreference(this)
        }
        val tripChangesString = if (anonymous) userPreference!!.anonymousTripChangesList else userPreference!!.tripChangesList
        try {
            tripChanges  = if(tripChangesString == null || tripChangesString.isEmpty()){
                JSONObject()
            }
            else{
                JSONObject(tripChangesString)
            }

        }
        catch (exception: JSONException) {
            tripChanges = JSONObject()
            Logr.e("Json exception while fetching action json in create/update trip")
        }
        return tripChanges
    }

    /**
     * Builds the device JSON into jsonObject. The location text starts as the city and country
     * from LocationManager; from API 26 it is replaced by the geocoded locality of
     * LocationOreo.currenLocation when that exists and the lookup returns an address.
     */
    private fun getDeviceData() {
        jsonObject = JSONObject()
        val locationManager = LocationManager(this)
        decodedLocation = locationManager.cityAndCountry

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    var location: Location? = null

                    location = LocationOreo.currenLocation
                    if (location != null) {
                        location.provider
                        val geocoder = Geocoder(this, Locale.getDefault())
                        try {
                            // Asks for at most one address for the current coordinates.
                            val addresses = geocoder.getFromLocation(
                                LocationOreo.currenLocation!!.latitude,
                                LocationOreo.currenLocation!!.longitude,
                                1
                            ) // Here 1 represent max location result to returned

                            if (addresses!!.size > 0) {
                                val address = addresses[0]
                                // A null locality throws at this assignment; the outer catch
                                // handles it and the earlier city and country value stays.
                                decodedLocation = address.locality
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else {
                val locationManager = LocationManager(this)
                decodedLocation = locationManager.cityAndCountry
            }

        // Every field is written into a fresh object, which is attached to jsonObject only after
        // all puts succeed.
        try {
            val jsonObjectDevice = JSONObject()

            jsonObjectDevice.put(JsonKeys.UDID, RootUtils.getDeviceId(this))
            jsonObjectDevice.put(JsonKeys.PLATFORM, "android")
            jsonObjectDevice.put(JsonKeys.OS_VERSION, Build.VERSION.RELEASE)
            jsonObjectDevice.put(
                JsonKeys.APP_VERSION,
                "2.1.1.02"
            )
            jsonObjectDevice.put(
                JsonKeys.CARRIER,
                NetworkUtils.getOperatorName(this)
            )
            jsonObjectDevice.put(
                JsonKeys.NAME,
                Build.MODEL + " " + Build.MANUFACTURER
            )
            jsonObjectDevice.put(
                JsonKeys.LANGUAGE,
                Locale.getDefault().isO3Language.substring(0, 2)
            )
            jsonObjectDevice.put(JsonKeys.ROOTED, RootUtils.isDeviceRooted())
            // Push state and push id are fixed values here rather than read from any push service.
            jsonObjectDevice.put(
                JsonKeys.PUSH_STATE,
                "not_enabled"
            )
            jsonObjectDevice.put(
                JsonKeys.PUSH_ID,
                ""
            )
            jsonObjectDevice.put(
                JsonKeys.LOCATION,
                decodedLocation
            )
            jsonObjectDevice.put(
                JsonKeys.TIMEZONE,
                DateUtils.getTimeZone()
            )


            // jsonObject was assigned at the start of this method, so the assertion holds.
            jsonObject!!.put(JsonKeys.DEVICE, jsonObjectDevice)
        } catch (e: JSONException) {
            Logr.e(
                "Exception in Registration :",
                e
            )
        }
    }

    /**
     * Created in onCreate; performBackNavigation dismisses it.
     */
    private fun initializeDialogBox() {
        progressDialog = CustomProgressDialog(this)
    }

    private fun isCitiesAvailable(): Boolean {
        // A one-element array lets the anonymous callback set the result. The method returns true
        // only if onCitiesLoaded ran before getAllTripDB returned. tripCityList is replaced, and
        // grouped into parentTripList, only in that case.
        val isCitiesAvailable = booleanArrayOf(false)
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = TripCitiesLocalDataSource(this)
        }
        tripCitiesLocalDataSource!!.getAllTripDB(object : TripCitiesDataSource.GetTripCitiesCallback {
            override fun onCitiesLoaded(tripCities: List<TripCity>) {
                isCitiesAvailable[0] = true
                tripCityList = tripCities
                createTripList(tripCityList)
            }

            override fun onDataNotAvailable() {
                isCitiesAvailable[0] = false
            }
        })
        return isCitiesAvailable[0]

    }

   /**
    * Records the CreateTrip action once the cities have been handed to the data source.
    */
   private fun onDBTripSaved() {
       addCreateUpdateActionToJson("CreateTrip")
    }

    /**
     * Reloads stored cities, marks the anonymous trip as created with the first city's end date as
     * expiry, stores both city lists as Gson JSON in AppContext and starts NavigationActivity with
     * flags and indices. Called after the delete in trashDB and from performBackNavigation.
     */
    private fun openTripHomeScreen() {
        // The size check runs only when the reload reported data; a single stored city selects the
        // one-trip edit screen marker.
        if (isCitiesAvailable() && tripCityList.size == 1) {
            AppContext(this).currentScreen = RequestCodes.SCREEN_LIST.FROM_EDIT_TRIP_ONE_DATA.name
        }

        appContext.setAnonymousTripCreated(true);
        // The end date here is the yyyy-MM-dd string written by callTripSync.
        appContext.setAnonymousTripExpireDate(addedDestinationList[0].tripEndDate);

        Log.e("PostBookingScreen","CFromPostBooking="+parentTripList)

        hideKeyBoard()
        val gson = Gson()
        // parentTripList and tripCityList hold whatever the last successful isCitiesAvailable call
        // loaded, or the initial empty lists if none did.
        val myExistingTripCityToJson = gson.toJson(parentTripList)
        val myExistingTripCityJson = gson.toJson(tripCityList)
        val appContext = AppContext(this)
        appContext.parentListing = myExistingTripCityToJson
        appContext.tripCityListing = myExistingTripCityJson

        val intent = Intent(
            this@CreateTripsLoggedOut,
            NavigationActivity::class.java
        )
        intent.putExtra("IS_NOT_FROM_TRIP_HOME", true)
        intent.putExtra("INDEX_OF_ACTIVE_ITEM", tripIndex)
        // Guards the extra so an empty list sends no TRIP_ID.
        if(addedDestinationList.size > 0){
            intent.putExtra("TRIP_ID", addedDestinationList[0].tripId)
        }
        intent.putExtra("FROM_POST_BOOKING",true)
        intent.putExtra("EDITED_INDEX",editedIndex)
        startActivity(intent)

        setResult(RESULT_OK)
        // Finishing removes this screen, so Back from the next screen does not return to it.
        finish()
    }

    /**
     * All stored trip cities from the last successful reload in isCitiesAvailable.
     */
    var tripCityList: List<TripCity> = ArrayList()
    /**
     * tripCityList grouped into consecutive runs by trip, built by createTripList.
     */
    private var parentTripList: ArrayList<ArrayList<TripCity>> = ArrayList()

    /**
     * Starts the next screen first, then closes the progress dialog created in onCreate.
     */
    private fun performBackNavigation() {
        openTripHomeScreen()
        progressDialog.dismissDialog()
    }

    /**
     * A non-null first argument makes CheckTripsData store the second one as the existing trips.
     * It then stamps tripLastSynced as a UTC string in yyyy-MM-dd'T'HH:mm:ss'Z' form, drops the
     * signed-in user's pending changes, updates the trip cities for tripSlug and leaves the
     * screen.
     */
    private fun performSucessScenario(myPririlinFromCheckTripData: LoginResponse.MyPririLin?, myPririLin: LoginResponse.MyPririLin, isTripfromFailedUpdate: Boolean) {
        if (myPririlinFromCheckTripData != null) {
            val checkTripsData = CheckTripsData(this)
            checkTripsData.setExistingTripsData(myPririLin)
        }
        userPreference!!.tripLastSynced = DateUtils.convertMillisToUTCDateString(
            System.currentTimeMillis(),
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
        setCurrentUserTripChangesToEmpty()
        // tripSlug is the slug from the most recent callTripSync, or empty if none ran.
        CheckTripsData(this).updateTripCitiesAfterSync(tripSlug, "")
        performBackNavigation()
    }

    /**
     * Fades the view in from transparent on the main dispatcher; the returned Job is not kept by
     * any caller here.
     */
    private fun playPuffAndSoundAnimation(view: View): Job {
    return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
        view.alpha = 0f
        view.animate().alpha(1f).start()
    }
    }

    /**
     * Hands the whole list to the data source, then records the create action.
     */
    private fun savetoDb() {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = TripCitiesLocalDataSource(this)
        }
        tripCitiesLocalDataSource!!.saveTripCity(addedDestinationList)
        onDBTripSaved()
    }

    /**
     * Each date is replaced only when its extra is present, so picking the end date keeps the
     * start date chosen earlier; both are then pushed into the search context.
     */
    private fun setCalendarSelections(data: Intent, requestCode: Int) {
        if (data.getStringExtra("CHECKIN_DATE") != null) {
            startDateValue = data.getStringExtra("CHECKIN_DATE")!!
        }
        if (data.getStringExtra("CHECKOUT_DATE") != null) {
            endDateValue = data.getStringExtra("CHECKOUT_DATE")!!
        }
        setDateandSearchContext()
    }

    /**
     * Wires the screen's inputs: the destination row opens the city search for
     * CODE_DESTINATION_SEARCH, each date row opens the calendar, the toolbar back runs
     * onBackPressed, which may show the exit dialog, and the search button submits.
     */
    private fun setClickListeners() {
        findViewById<ConstraintLayout>(R.id.add_more_destination_layout).setOnClickListener {
            val intent: Intent = Intent(this, DestinationAutoSuggestActivity::class.java)
            startActivityForResult(intent, RequestCodes.CODE_DESTINATION_SEARCH)
        }
        findViewById<LinearLayout>(R.id.start_date_layout).setOnClickListener {
            openCalendarPicker(
                RequestCodes.CODE_CHECKIN,
                false
            )
        }
        findViewById<LinearLayout>(R.id.end_date_layout).setOnClickListener {
            openCalendarPicker(
                RequestCodes.CODE_CHECKOUT,
                false
            )
        }
        findViewById<CustomTextView>(R.id.toolbar_back).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.toolbar_left_icon).setVisibility(View.GONE)
        findViewById<CustomTextView>(R.id.toolbar_back).setOnClickListener(
            View.OnClickListener { onBackPressed() }
        )
        findViewById<CustomButton>(R.id.search_button).setOnClickListener {
            submitCreateTrip()
        }
        findViewById<EditText>(R.id.trip_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                Logr.i("Text before Changed")
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                Logr.i("Text onChanged")
            }

            // Works from the whole current text on every change. An empty name disables the button
            // and hides the finish button even if a destination exists; a non-empty name enables
            // both only once a destination is present. It touches first, so it relies on
            // setupSpotLight having run.
            override fun afterTextChanged(editable: Editable) {
                isTripChangeMade = true
                var mTempLength = findViewById<EditText>(R.id.trip_name).text.toString().length
                if (mTempLength == 0) {
                    tripNameFilled = false
                    updateButtonState(false)
                    first.findViewById<View>(R.id.skipBtn2).visibility = View.GONE
                } else {
                    tripNameFilled = true
                    if (destinationFilled) {
                        first.findViewById<View>(R.id.skipBtn2).visibility = View.VISIBLE
                        updateButtonState(true)
                    }
                }
            }
        })
    }

    /**
     * Removes the current user's entry, keyed by email, from the signed-in changes JSON and saves
     * only when that key was present, so a missing entry causes no write.
     */
    private fun setCurrentUserTripChangesToEmpty(){
        val tripChanges = fetchTripChangesJson()
        if(userPreference == null){
            userPreference = UserPreference(this)
        }
        val key = userPreference!!.user.email


            if (tripChanges.has(key)) {
                tripChanges.remove(key)
                userPreference!!.setTripChangesList(tripChanges.toString())
            }

    }

    /**
     * Creates the search context and shows its stored dates; both must parse as Long milliseconds
     * or toLong throws.
     */
    private fun setData() {
        searchContextTrips = SearchContextTrips(this)
        findViewById<TextView>(R.id.start_date).text =
            DateUtils.getDateFromMillis(
                searchContextTrips.startDate.toLong()
            )
        findViewById<TextView>(R.id.end_date).text = DateUtils.getDateFromMillis(
            searchContextTrips.endDate.toLong()
        )
        findViewById<CustomTextView>(R.id.toolbar_title_text).text =
            getString(R.string.trip_details)
    }

    /**
     * Both values are written to the search context even when one is still empty; the labels
     * change only for non-empty values.
     */
    private fun setDateandSearchContext() {
        isDateInRange = true

        searchContextTrips.setStartDate(startDateValue)
        searchContextTrips.setEndDate(endDateValue)
        if (startDateValue.isNotEmpty()) {
            findViewById<TextView>(R.id.start_date).text =
                DateUtils.getDateFromMillis(startDateValue.toLong())
        }
        if (endDateValue.isNotEmpty()) {
            findViewById<TextView>(R.id.end_date).text =
                DateUtils.getDateFromMillis(endDateValue.toLong())
        }
    }

    /**
     * Builds the three tour steps, each with its own overlay and a rounded highlight around its
     * anchor, then starts the tour. Each step's onStarted enables only its own input and disables
     * the others: the name step also fills in a suggested name and opens the keyboard, and the
     * date step shows a later-dates button.
     */
    private fun setupSpotLight() {
        findViewById<TextView>(R.id.add_more_destiantion).requestFocus()
        var firstOverlayFrame = FrameLayout(this)

        // The integer resource is turned into text with an "f" suffix and parsed back, so an
        // integer of 200 gives "200f" and then 200.0.
        var shapeHeight: String = resources.getInteger(R.integer.spot_light_200).toString() + "f"
        var shapeWidth: String = resources.getInteger(R.integer.spot_light_930).toString() + "f"

        var shapeRadius: Float = 10.0f

        // Inflating with a non-null root attaches the layout to it and returns the root, so first
        // is the FrameLayout and findViewById on it searches the inflated layout.
        first = layoutInflater.inflate(R.layout.layout_target_2, firstOverlayFrame)

        target = Target.Builder()
            .setAnchor(findViewById<LinearLayout>(R.id.trip_name_layout))
            .setShape(
                com.takusemba.spotlight.shape.RoundedRectangle(
                    shapeHeight.toFloat(),
                    shapeWidth.toFloat(),
                    shapeRadius
                )
            )
            .setOverlay(first)
            .setOnTargetListener(object : com.takusemba.spotlight.OnTargetListener {
                override fun onStarted() {
                    playPuffAndSoundAnimation(first)
                    findViewById<EditText>(R.id.trip_name).isEnabled = true

                    // Replaces any typed name with the suggestion built from the current cities
                    // each time this step starts.
                    updateTripNameField(findViewById(R.id.trip_name))
                    findViewById<EditText>(R.id.trip_name).requestFocus()
                    findViewById<EditText>(R.id.trip_name).setSelection(
                        findViewById<EditText>(R.id.trip_name).length()
                    )
                    findViewById<EditText>(R.id.trip_name).isCursorVisible = true
                    showKeyboard(findViewById<EditText>(R.id.trip_name))
                    findViewById<LinearLayout>(R.id.start_date_layout).isEnabled = false
                    findViewById<LinearLayout>(R.id.end_date_layout).isEnabled = false
                    findViewById<ConstraintLayout>(R.id.add_more_destination_layout).isEnabled =
                        false
                    first.findViewById<TextView>(R.id.text)
                        .setText(getString(R.string.lets_give_trip_a_name))
                    val glowAnimation = GlowAnimation()
                    glowAnimation.createGlowAnimation(first.findViewById(R.id.bbrobot_mask))

                }

                override fun onEnded() {
                    Logr.i("Target Ended")
                }
            }).build()
        var secondOverlayFrame = FrameLayout(this)

        var second = layoutInflater.inflate(R.layout.layout_target, secondOverlayFrame)
        shapeHeight = resources.getInteger(R.integer.spot_light_200).toString() + "f"
        shapeWidth = resources.getInteger(R.integer.spot_light_930).toString() + "f"
        shapeRadius = 10.0f
        target2 = Target.Builder()
            .setAnchor(findViewById<ConstraintLayout>(R.id.trip_date_layout))
            .setShape(
                com.takusemba.spotlight.shape.RoundedRectangle(
                    shapeHeight.toFloat(),
                    shapeWidth.toFloat(),
                    shapeRadius
                )
            )
            .setOverlay(second)
            .setOnTargetListener(object : com.takusemba.spotlight.OnTargetListener {
                override fun onStarted() {
                    playPuffAndSoundAnimation(second)
                    // Hides the destination overlay's skip button while the date step is shown.
                    third.findViewById<View>(R.id.skipBtn).visibility = View.GONE
                    val nextBtn: TextView = second.findViewById(R.id.skipBtn2)
                    nextBtn.text = nextBtn.context.getString(R.string.confirm_dates_later)
                    nextBtn.visibility = View.VISIBLE
                    findViewById<EditText>(R.id.trip_name).isEnabled = false
                    findViewById<LinearLayout>(R.id.start_date_layout).isEnabled = true
                    findViewById<LinearLayout>(R.id.end_date_layout).isEnabled = true
                    findViewById<ConstraintLayout>(R.id.add_more_destination_layout).isEnabled =
                        false
                    second.findViewById<TextView>(R.id.text).setText(
                        getString(R.string.choose_dates_if_you_know_when_you_are_traveling)
                    )
                    val glowAnimation = GlowAnimation()
                    glowAnimation.createGlowAnimation(second.findViewById(R.id.bbrobot_mask))

                }

                override fun onEnded() {
                    Logr.i("Target Ended")
                }
            }).build()

        var thirdOverlayFrame = FrameLayout(this)
        shapeHeight = resources.getInteger(R.integer.spot_light_110).toString() + "f"
        shapeWidth = resources.getInteger(R.integer.spot_light_930).toString() + "f"
        shapeRadius = 10.0f
        third = layoutInflater.inflate(R.layout.layout_target, thirdOverlayFrame)
        target3 = Target.Builder()
            .setAnchor(findViewById<ConstraintLayout>(R.id.add_more_destination_layout))
            .setShape(
                com.takusemba.spotlight.shape.RoundedRectangle(
                    shapeHeight.toFloat(),
                    shapeWidth.toFloat(),
                    shapeRadius
                )
            )
            .setOverlay(third)
            .setOnTargetListener(object : com.takusemba.spotlight.OnTargetListener {
                override fun onStarted() {
                    playPuffAndSoundAnimation(third)
                    findViewById<EditText>(R.id.trip_name).isEnabled = false
                    findViewById<ConstraintLayout>(R.id.add_more_destination_layout).isEnabled =
                        true
                    findViewById<LinearLayout>(R.id.start_date_layout).isEnabled = false
                    findViewById<LinearLayout>(R.id.end_date_layout).isEnabled = false
                    third.findViewById<TextView>(R.id.text)
                        .setText(getString(R.string.select_a_city_to_explore))
                    var glowAnimation = GlowAnimation()
                    glowAnimation.createGlowAnimation(third.findViewById(R.id.bbrobot_mask))

                }

                override fun onEnded() {
                    Logr.i("Target Ended")
                }
            }).build()
        // The spotlight starts right away, so the destination step is the first one seen.
        spotlight = buildSpotLight()
        spotlight.start()
        // Skipping sets skipClicked, so later rebuilds of the spotlight are not started,
        // and it re-enables every input the steps had disabled and shows the Create trip button.
        val skipClick = View.OnClickListener { view ->
            skipClicked = true
            spotlight.finish()

            findViewById<EditText>(R.id.trip_name).isEnabled = true
            findViewById<ConstraintLayout>(R.id.add_more_destination_layout).isEnabled = true
            findViewById<LinearLayout>(R.id.start_date_layout).isEnabled = true
            findViewById<LinearLayout>(R.id.end_date_layout).isEnabled = true
            findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.VISIBLE
            // bottom_layout is made visible here, after onCreate left it invisible.
            findViewById<View>(R.id.tv_cancel_trip).visibility = View.GONE

        }

        // On the name step skipBtn2 submits the trip; on the other steps it advances to the next
        // step.
        first.findViewById<View>(R.id.skipBtn).setOnClickListener(skipClick)
        first.findViewById<View>(R.id.skipBtn2).setOnClickListener(spotLightDone)
        second.findViewById<View>(R.id.skipBtn).setOnClickListener(skipClick)
        second.findViewById<View>(R.id.skipBtn2).setOnClickListener(nextSpotLight)
        third.findViewById<View>(R.id.skipBtn).setOnClickListener(skipClick)
        third.findViewById<View>(R.id.skipBtn2).setOnClickListener(nextSpotLight)

    }

    /**
     * Confirming calls super.onBackPressed, which bypasses this class's override so the dialog is
     * not shown again.
     */
    private fun showExitDialog() {
        val materialDialog =
            CentralizedMaterialDialog.getMaterialDialog(this)
        materialDialog.content(R.string.create_trip_exit_dialog_text)
            .positiveText(R.string.yes_txt)
            .negativeText(R.string.no_txt)
            .positiveColorRes(R.color.colorWhite)
            .negativeColorRes(R.color.adaptive_text_color)
            .buttonRippleColorRes(R.color.colorBlack)
            .onPositive { dialog, which -> super.onBackPressed() }
            .show()
    }

    private fun showKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, 0)
    }

    /**
     * Submission does not call the network directly; callTripSync stamps the cities and replaces
     * the stored ones.
     */
    private fun submitCreateTrip() {
        callTripSync()
    }

    /**
     * Deletes the stored trip cities and, only after the delete reports success, saves the current
     * list and opens the next screen; on error a toast is shown and the user stays here with the
     * list intact.
     */
    private fun trashDB() {
        if (tripCitiesLocalDataSource == null) {
            tripCitiesLocalDataSource = TripCitiesLocalDataSource(this)
        }
        tripCitiesLocalDataSource!!.deleteAllTripCities(object :
            TripCitiesDataSource.DeleteTripCitiesCallback {
            override fun onCitiesDeleted() {
                // Saving runs before openTripHomeScreen so the reload there is issued after the
                // new cities were handed over.
                savetoDb()
                openTripHomeScreen()

            }

            override fun error() {
                val toast = AppToast(
                    this@CreateTripsLoggedOut)
                toast.show(getString(R.string.something_wrong))
            }
        })
    }

    private fun updateAddDestinationText(text: String) {
        findViewById<TextView>(R.id.add_more_destiantion).text = text
    }


    /**
     * The third target is rebuilt with new text, and the running spotlight is replaced by a fresh
     * one. If the user already skipped, the new one is not started.
     */
    private fun updateAddMoreDestination(size: Int = 1) {
        // The rebuilt step uses the spot_light_75 height instead of spot_light_110.
        var shapeHeight: String = resources.getInteger(R.integer.spot_light_75).toString() + "f"
        var shapeWidth: String = resources.getInteger(R.integer.spot_light_930).toString() + "f"
        var shapeRadius: Float = 10.0f

        adjustMessageBoxMargin(size)

        // Shows the next button on the destination step now that at least one city exists.
        third.findViewById<View>(R.id.skipBtn2).visibility = View.VISIBLE

        target3 = Target.Builder()
            .setAnchor(findViewById<ConstraintLayout>(R.id.add_more_destination_layout))
            .setShape(
                com.takusemba.spotlight.shape.RoundedRectangle(
                    shapeHeight.toFloat(),
                    shapeWidth.toFloat(),
                    shapeRadius
                )
            )
            .setOverlay(third)
            .setOnTargetListener(object : com.takusemba.spotlight.OnTargetListener {
                override fun onStarted() {
                    playPuffAndSoundAnimation(third)

                    findViewById<EditText>(R.id.trip_name).isEnabled = false
                    third.findViewById<TextView>(R.id.text)
                        .setText(getString(R.string.you_can_add_more_cities))
                }

                override fun onEnded() {
                    Logr.i("Target Changed")
                }
            }).build()
        // The old tour is finished before it is replaced; the new one begins at its first target,
        // target3, so the user stays on the destination step.
        spotlight.finish()
        spotlight = buildSpotLight()

        if (!skipClicked) {
            spotlight.start()
        }
    }

    /**
     * Runs the search button's click listener directly, which submits the trip; it is reachable
     * only while first's skipBtn2 is visible.
     */
    private val spotLightDone = View.OnClickListener { view ->
        findViewById<CustomButton>(R.id.search_button).callOnClick()
    }
    /**
     * Scrolls the outer view to the top when that view exists in the layout, then advances the
     * tour.
     */
    private val nextSpotLight = View.OnClickListener { view ->
        val parentScrollView: ScrollView? = findViewById(R.id.parentScroll)

        parentScrollView?.fullScroll(ScrollView.FOCUS_UP)
        spotlight.next()
    }

    /**
     * Keeps the background and the enabled state of the create button in step.
     */
    private fun updateButtonState(status: Boolean) {
        val drawableResourceId: Drawable?
        drawableResourceId = if (!status) {
            ContextCompat.getDrawable(this, R.drawable.rounded_gray_bg)
        } else {
            ContextCompat.getDrawable(this, R.drawable.button_rounded_blue_selector)
        }
        findViewById<CustomButton>(R.id.search_button).background = drawableResourceId
        findViewById<CustomButton>(R.id.search_button).isEnabled = status
    }

    /**
     * Builds a suggested name from the distinct city names in first-seen order. Paris, Rome, Paris
     * gives the trip_to text, " Paris", the and text, then "Rome"; Paris, Rome and Oslo gives the
     * same start ending in the other_cities text; one city gives just trip_to plus " Paris"; no
     * cities leaves only the trip_to text.
     */
    private fun updateTripNameField(tripNameTxt: EditText?) {
        var tempDesc: String = ""
        val insetText = StringBuilder(getString(R.string.trip_to_string))
        val tempCityName = LinkedHashSet<String>()


        for (city in addedDestinationList) {
            tempCityName.add(city.cityName)
        }
        var i = 0
        for (cityName in tempCityName) {
            i++
            when (i) {
                1 -> insetText.append(" ").append(cityName)
                2 -> {
                    insetText.append(" ").append(getString(R.string.and_string)).append(" ")
                    tempDesc = cityName
                }
                else -> tempDesc = getString(R.string.other_cities_string)
            }
        }
        // The second or the "others" wording is appended once at the end, after the connecting
        // word added in the loop.
        if (i >= 2) {
            insetText.append(tempDesc)
        }
        tripNameTxt?.setText(insetText.toString())
    }

    /**
     * Slug of the most recently submitted trip, read by performSucessScenario.
     */
    private var tripSlug:String = ""

    /**
     * Gives every chosen city one new random slug (also used as the reference id), the same
     * formatted dates, name, change time and joined city list, plus its own list position, then
     * stores the first city's slug and replaces the stored cities. Paris and Rome give
     * tripAllCities "Paris - Rome" with orders 0 and 1. The search context dates must parse as
     * Long and the list must be non-empty; the button is only enabled after a destination is
     * added.
     */
    fun callTripSync() {
        val tempTripId:String = RandomString.generateRandomSlug()
        val timeInUtcString = DateUtils.convertMillisToUTCDateString(
            System.currentTimeMillis(),
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
        val startDate = DateUtils.formatDateFromMillis(
            searchContextTrips.startDate
                .toLong(), "yyyy-MM-dd"
        )
        val endDate = DateUtils.formatDateFromMillis(
            searchContextTrips.endDate
                .toLong(), "yyyy-MM-dd"
        )

        val stringBuilder = StringBuilder()
        for (i in addedDestinationList.indices) {
            if (i == addedDestinationList.size - 1) {
                stringBuilder.append(addedDestinationList[i].cityName)
            } else {
                stringBuilder.append(addedDestinationList[i].cityName).append(" - ")
            }
        }
        val tripAllCities = stringBuilder.toString()

        for (i in addedDestinationList.indices) {

            val tripCities = addedDestinationList[i]

            tripCities.tripStartDate = startDate
            tripCities.tripEndDate = endDate
            tripCities.tripId = tempTripId
            tripCities.tripReferenceId = tempTripId
            tripCities.changedAt = timeInUtcString
            tripCities.tripName = findViewById<EditText>(R.id.trip_name).text.toString()
            tripCities.tripAllCities = tripAllCities
            tripCities.order = i
            // The image URL is the configured server constant plus a path built from the city's
            // autosuggest id.
            tripCities.cityImageUrl = ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/trip_city_images/" + tripCities.cityAutoSuggestId+"/image"
        }
        tripSlug = addedDestinationList[0].tripId
        trashDB()



    }



   /**
    * Only successful responses are handled; any other response is ignored. The body is asserted
    * non-null.
    */
   override fun onResponseReceived(response: Response<TripSyncResponse>) {
       if (response.isSuccessful()) {
           tripSyncApiError = false
           if(userPreference == null){
               userPreference = UserPreference(this)
           }
           // Both arguments are the same my_pririlin value, so the existing-trips update depends
           // only on whether that value is present.
           performSucessScenario(response.body()!!.my_pririlin, response.body()!!.my_pririlin, false)
       }
    }

    /**
     * Errors are only logged; the user stays on the screen.
     */
    override fun onTripResponseError() {
        Logr.i("Error during trip sync")
    }


    /**
     * Removal reports nothing back here, so destinationFilled and the button state are not changed
     * by it.
     */
    override fun onRemoveButtonClicked(cityUniqueId: String, cityAutoSuggestId: String, cityName: String, position: Int) {}

    /**
     * CODE_CHECKIN picks the start date and CODE_CHECKOUT the end date; the same value is the
     * request code seen in onActivityResult.
     */
    fun openCalendarPicker(TAG_CHECK_DATE: Int, isEnd: Boolean) {

        val checkInDate = searchContextTrips.startDate
        var startDateBundle = checkInDate

        val checkOutDate = searchContextTrips.endDate
        var endDateBundle = ""
        // With isEnd true the start date is sent as the checkout date as well, so the end picker
        // opens at the chosen start.
        endDateBundle = if (isEnd) {
            checkInDate
        } else {
            checkOutDate
        }
        var mIntent: Intent?=null

        // The Hebrew, Ethiopic or Buddhist calendar is used only in developer mode on API 24 or
        // later; all other cases open CalendarActivity.
        if(appContext.getDeveloperMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if (appContext.getSelectedCalendar() == getString(R.string.hebrew)){
                mIntent = Intent(this, CalendarHebrewActivity::class.java)

            }else if (appContext.getSelectedCalendar() == getString(R.string.ethiopic)){
                mIntent = Intent(this, CalendarEthiopicActivity::class.java)

            }else if (appContext.getSelectedCalendar() == getString(R.string.buddhist)){
                mIntent = Intent(this, CalendarBuddhistActivity::class.java)

            }else{
                mIntent = Intent(this, CalendarActivity::class.java)
            }
        }else{
            mIntent = Intent(this, CalendarActivity::class.java)
        }
        mIntent!!.putExtra("TAG_CHECK_IN_OUT", TAG_CHECK_DATE)
        if (startDateBundle.isNotEmpty())
            mIntent.putExtra("CHECKIN_DATE", startDateBundle.toLong())
        // The checkout extra depends on a stored end date existing, even when the value sent is
        // the start date.
        if (checkOutDate.isNotEmpty())
            mIntent.putExtra("CHECKOUT_DATE", endDateBundle.toLong())
        mIntent.putExtra("START_TAG", "Start Date")
        mIntent.putExtra("END_TAG", "End Date")
        mIntent.putExtra("TOOLTIP_TEXT",
            getString(R.string.when_does_trip_end))
        mIntent.putExtra("TITLE_ID", if (TAG_CHECK_DATE == RequestCodes.CODE_CHECKIN)
            R.string.string_trip_starts else R.string.string_trip_ends
        )
        // The tag doubles as the request code, which is how onActivityResult tells a start pick
        // from an end pick.
        startActivityForResult(mIntent, TAG_CHECK_DATE)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * The last dates returned by the calendar, as millisecond strings; each keeps its value until
     * that same date is picked again.
     */
    private var startDateValue:String =""
    private var endDateValue:String =""

    /**
     * Handles only RESULT_OK. A start pick opens the end picker straight away, an end pick moves
     * the tour from the date step to the name step, and a city result adds the city and, 200 ms
     * later, rebuilds the tour with the new count, so a second city moves the message box down by
     * two times margin_75.
     */
    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                RequestCodes.CODE_CHECKIN -> {
                    setCalendarSelections(data!!, requestCode)
                    openCalendarPicker(RequestCodes.CODE_CHECKOUT, true)
                }
                RequestCodes.CODE_CHECKOUT -> {
                    setCalendarSelections(data!!, requestCode)
                    spotlight.next()
                }
                RequestCodes.CODE_DESTINATION_SEARCH -> {
                    // The city result must carry a TripCity under TRIP_CITY; a missing extra fails
                    // the cast.
                    val city = data!!.getSerializableExtra("TRIP_CITY") as TripCity
                    addDestination(city)

                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(Runnable {
                        updateAddMoreDestination(addedDestinationList.size)
                    }, 200)
                }
            }
        }
    }

    override fun onBackPressed() {

        // With no cities chosen there is nothing to lose, so Back closes the screen without
        // asking.
        if (addedDestinationList.size > 0) showExitDialog() else super.onBackPressed()

    }

    /**
     * Picks the layout by multi-window mode, binds views, sets up dates, listeners, the
     * destination list, preferences, the progress dialog and device data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var newVariableForSplitScreen: Boolean = false
            // Any exception from the multi-window query is ignored, and the normal layout is used.
            try {
                newVariableForSplitScreen = isInMultiWindowMode
            } catch (ignored: Exception) {
            }
            ifDeviceIsInMultiMode = newVariableForSplitScreen
        }
        setContentView(if (ifDeviceIsInMultiMode) R.layout.activity_create_trips_splitscreen else R.layout.activity_create_trips)
        ButterKnife.bind(this)

        val string = getString(R.string.add_destination)
        updateAddDestinationText(string)
        val handler = Handler(Looper.getMainLooper())
        // This runs 200 ms later on the main looper, after the rest of onCreate, including
        // callRecylerView, which creates the list that the tour steps read.
        handler.postDelayed(Runnable {
            findViewById<EditText>(R.id.trip_name).isEnabled = false

            findViewById<ConstraintLayout>(R.id.add_more_destination_layout).isEnabled = true
            findViewById<LinearLayout>(R.id.start_date_layout).isEnabled = false
            findViewById<LinearLayout>(R.id.end_date_layout).isEnabled = false
            setupSpotLight()

        }, 200)

        setData()
        findViewById<EditText>(R.id.trip_name).setCursorVisible(false)
        // Stays invisible until the tour is skipped.
        findViewById<LinearLayout>(R.id.bottom_layout).setVisibility(View.INVISIBLE)
        setClickListeners()
        callRecylerView()
        // Assigned before getDeviceData and before any submit can use it.
        userPreference = UserPreference(this)
        initializeDialogBox()
        getDeviceData()
    }

    private var action:String = ""
}
