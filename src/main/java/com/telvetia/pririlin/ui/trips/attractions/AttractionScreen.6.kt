package com.telvetia.pririlin.ui.trips.attractions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.local.attractionformap.AttractionMapLocalDataSource
import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource.updatedAttractionsMapForPoiCallback
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchLocalDataSource
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName
import com.telvetia.pririlin.services.webservices.AttractionForMapBgServices
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.bean.GetBookingsResponse
import com.telvetia.pririlin.ui.common.textviews.CustomTextView
import com.telvetia.pririlin.ui.trips.adapter.AttractionListAdapter
import com.telvetia.pririlin.ui.trips.slidecode.SlidingUpPanelLayout
import com.telvetia.pririlin.utils.ColorFilterUtils
import com.telvetia.pririlin.utils.Logr
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.Locale

class AttractionScreen : LocalizationActivity(),
    View.OnClickListener, TripSyncService.OnTripSyncResponseReceived {

    private var activeCardIndex: Int = 0

    private var attractionMapLocalDataSource: AttractionMapLocalDataSource? = null
    private var attractionSearchLocalDataSource: AttractionSearchLocalDataSource? = null

    private var cityId: String? = null
    private var cityTabLayoutSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * This is public so other classes can reach the adapter that is shown on screen.
     */
    var attractionAdaper: AttractionListAdapter? = null

    private var recyclerViewCallBack: RecylerViewClickCallBack? = null
    private var attractionForMapBgService: AttractionForMapBgServices? = null
    private var attractionForMapCallBack: AttractionForMapCallBack? = null


    var oldPlacesData: ArrayList<PointOfInterest>? = null
    var placesData: ArrayList<PointOfInterest>? = null
    private var tripMultiCityList: ArrayList<TripCity>? = null
    private var tripCity: TripCity? = null
    private var litethumbNailUrl: String? = null
    var cityUniqueId: String? = null
    private var selectedPos = 0

    var haveConfirmedPendingHotelBooking = false
    private var userPreference: UserPreference? = null
    private var hotelLatitude: String? = "0.0"
    private var hotelLongitude: String? = "0.0"

    var cityName: String? = ""
    var countryName: String? = ""
    private var cityImageUrl = ""
    private var tripStatus = "future"
    private var EVENT_NAME: String? = null
    private var searchKeyword: String? = null
    private var searchSelectedDistance: String? = null

    var context: Context? = null

    private fun savetoPoiDB(mPointOfInterest: PointOfInterest) {
        if (attractionMapLocalDataSource == null) {
            attractionMapLocalDataSource = AttractionMapLocalDataSource(context = context!!)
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
            attractionSearchLocalDataSource = AttractionSearchLocalDataSource(context = context!!)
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
                val garray = ArrayList<PointOfInterest>()
                garray.add(poi!!)
                callPlaceActivitywithSingleSearch(garray)
            }
        }, cityId!!, mPointOfInterest.id, searchKeyword, searchSelectedDistance, mPointOfInterest)
    }
    private var places: PointOfInterest? = null
    private var isPlacesApiCalled = false

    private fun selectTab() {

        // If the tab listener is already attached, selecting the tab may run onTabSelected and
        // reload the city.
        setCityTabs()
        // selectedPos must be a valid index into tripMultiCityList, otherwise this throws.
        tripCity = tripMultiCityList!![selectedPos]
        checkForConfirmedPendingBooking()
    }

    private fun setAdapter() {
        placesData = ArrayList()
        // The adapter starts on an empty list, and rows are added later as data arrives.
        oldPlacesData = ArrayList<PointOfInterest>(placesData!!)
        attractionAdaper = AttractionListAdapter(context!!, placesData!!, cityName!!, countryName!!, tripStatus, recyclerViewCallBack!!)
        val mLayoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.attractionList)!!.setLayoutManager(mLayoutManager)
        findViewById<RecyclerView>(R.id.attractionList)!!.setAdapter(attractionAdaper)
        // Thumbnail loading is hooked to the layout manager after the adapter is set, so it can
        // follow what is on screen.
        initiateAsyncThumbnailLoading(mLayoutManager)
        setCityTabs()
    }

    private fun setCityTabs() {
        // getTabAt returns null for an index out of range, and the !! turns that into an
        // exception.
        findViewById<TabLayout>(R.id.cityTabLayout).getTabAt(selectedPos)!!.select()
    }

    private fun setClickListener() {
        findViewById<ImageView>(R.id.toolbar_left_icon)!!.setOnClickListener(this)
        findViewById<CustomTextView>(R.id.map_btn)!!.setOnClickListener(this)
        // For past trips the search is shown greyed out and its click handler is removed, so it
        // can't be opened.
        if (tripStatus.equals("past", ignoreCase = true)) {
            // setBackgroundTintList needs API 21. On older devices only the text is greyed.
            if (Build.VERSION.SDK_INT >= 21) {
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
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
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

    private fun setAddItineraryTextView(operation: String, isSaveInPoiDb: Boolean) {
        // This replaces the card at activeCardIndex with places, which must be non-null by the
        // time this runs.
        attractionAdaper!!.updateListAtPosition(activeCardIndex, places!!)
    }

    private fun setSearchDescTxt() {
        if (haveConfirmedPendingHotelBooking) {
            findViewById<TextView>(R.id.distance_suffix).setText(getString(R.string.of_your_hotel))
        } else {
            findViewById<TextView>(R.id.distance_suffix).setText(getString(R.string.of_city_center))
        }
    }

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

    private fun setMonoChromeImage(view: ImageView) {
        view.setColorFilter(ColorFilterUtils.setSepiaColorFilter())
    }

    private fun setTabClickListener() {
        cityTabLayoutSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {


            }

            override fun onTabSelected(tab: TabLayout.Tab) {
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
                attractionForMapBgService!!.fetchAttractionsForMap(
                    hotelLatitude,
                    hotelLongitude
                )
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
        findViewById<TabLayout>(R.id.cityTabLayout).addOnTabSelectedListener(cityTabLayoutSelectedListener!!)
    }

}
