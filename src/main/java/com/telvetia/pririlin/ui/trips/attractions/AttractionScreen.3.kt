package com.telvetia.pririlin.ui.trips.attractions

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.telvetia.pririlin.LocalizationActivity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.calendar.CalendarBuddhistCalendarView
import com.telvetia.pririlin.calendar.CalendarEthiopicCalendarView
import com.telvetia.pririlin.calendar.CustomHebrewCalendarView
import com.telvetia.pririlin.data.local.attractionformap.AttractionMapLocalDataSource
import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource
import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchLocalDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.data.model.trips.TripCity
import com.telvetia.pririlin.data.prefs.AppContext
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.interfaces.PointOfInterestSingleSearchCallBack
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName
import com.telvetia.pririlin.services.webservices.PointOfInterestSingleSearch
import com.telvetia.pririlin.services.webservices.TripSyncService
import com.telvetia.pririlin.ui.bean.GetBookingsResponse
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AttractionScreen : LocalizationActivity(), View.OnClickListener,
    TripSyncService.OnTripSyncResponseReceived {

    private var cityId: String? = null
    var tripId: String? = null
    private lateinit var userPreference: UserPreference
    var placesData: ArrayList<PointOfInterest>? = null
    private var places: PointOfInterest? = null
    var haveConfirmedPendingHotelBooking = false

    private var rangecheckInDate = ""
    private var rangecheckOutDate = ""
    private var hotelLatitude = "0.0"
    private var hotelLongitude = "0.0"


    private var tripCity: TripCity? = null
    var context: Context? = null
    private var pointOfInterestSingleSearchCallBack: PointOfInterestSingleSearchCallBack? = null
    private var poiDetailSearchCallBack: PointOfInterestSingleSearchCallBack? = null


    private var tripStatus: String = "future"
    private var itineraryCount = 0
    private lateinit var itineraryLocalDataSource: ItineraryLocalDataSource
    private lateinit var attractionMapLocalDataSource: AttractionMapLocalDataSource
    private lateinit var attractionSearchLocalDataSource: AttractionSearchLocalDataSource
    private lateinit var appContext: AppContext
    private lateinit var customHebrewCalendarView: CustomHebrewCalendarView
    private lateinit var calendarEthiopicCalendarView: CalendarEthiopicCalendarView
    private lateinit var calenderview: Calenderview
    private lateinit var calendarBuddhistCalendarView: CalendarBuddhistCalendarView
    private var EVENT_NAME: String? = null

    /**
     * Copies a POI from search results into the map database only while the search result layout
     * is visible. Otherwise it is assumed to have come from the map already.
     */
    private fun checkAndMovePoiFromSearchDBToMapDB(point: PointOfInterest) {
        if (findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE) {
            // The map source is created lazily here and in checkIfThePOIDataIsPresent, so
            // whichever runs first builds it. This needs context to be set.
            if (!::attractionMapLocalDataSource.isInitialized)
                attractionMapLocalDataSource = AttractionMapLocalDataSource(context!!)
            attractionMapLocalDataSource.updateAttractionMapDataFromSearch(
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
        val tripChangesList = userPreference.tripChangesList
        if (!tripChangesList.isNullOrEmpty()) {
            var jsonArray: JSONArray
            try {
                // Stored changes are kept in one JSON object keyed by user email, so each account
                // on the device has its own change list.
                val jsonObjectT = JSONObject(tripChangesList)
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
                callTripSyncService(jsonArray, "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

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

        if (!::attractionMapLocalDataSource.isInitialized)
            attractionMapLocalDataSource = AttractionMapLocalDataSource(context!!)
        attractionMapLocalDataSource.getAttractionFullMapData(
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

                    if (findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE) {
                        checkInSearchResultDB()
                    }

                }

                // The map source and the search source send results to different callbacks,
                // pointOfInterestSingleSearchCallBack here and poiDetailSearchCallBack in
                // checkInSearchResultDB.
                override fun onNOPOIDataAvailable() {
                    PointOfInterestSingleSearch(
                        context,
                        pointOfInterestSingleSearchCallBack,
                        places!!.id.toString()
                    ).callApiPointOISingleSearchDB(places)

                }

                override fun onError() {


                }

            },
            cityId, hotelLatitude, hotelLongitude, places!!.id
        )
    }

    private fun checkInSearchResultDB() {
        if (!::attractionSearchLocalDataSource.isInitialized)
            attractionSearchLocalDataSource = AttractionSearchLocalDataSource(context!!)

        attractionSearchLocalDataSource.getAttractionFullMapData(
            object : AttractionsMapDataSource.GetFullAttractionsMapCallback {

                override fun onAttractionsMapLoaded(
                    result: PointOfInterest?,
                    distance: String?
                ) {
                    val placesData = ArrayList<PointOfInterest>()
                    placesData.add(result!!)
                    callPlaceActivitywithSingleSearch(placesData)

                }

                override fun onDataNotAvailable() {


                }

                override fun onNOPOIDataAvailable() {
                    PointOfInterestSingleSearch(
                        context,
                        poiDetailSearchCallBack,
                        places!!.id.toString()
                    ).callApiPointOISingleSearchDB(places)

                }

                override fun onError() {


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

        if (tripStatus.equals("past", true)) {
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
                            customHebrewCalendarView.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                null
                            )
                        } else
                            customHebrewCalendarView.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                places!!.itineraryDate
                            )
                        // Returning here keeps the default calendar from opening as a second
                        // dialog.
                        return
                    } else if (appContext.selectedCalendar == context!!.getString(R.string.ethiopic)) {
                        if (places!!.itineraryDate.isNullOrEmpty()) {
                            calendarEthiopicCalendarView.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                null
                            )
                        } else
                            calendarEthiopicCalendarView.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                places!!.itineraryDate
                            )
                        return
                    } else if (appContext.selectedCalendar == context!!.getString(R.string.buddhist)) {
                        if (places!!.itineraryDate.isNullOrEmpty()) {
                            calendarBuddhistCalendarView.createDialog(
                                rangecheckInDate,
                                rangecheckOutDate,
                                null
                            )
                        } else
                            calendarBuddhistCalendarView.createDialog(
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
                calenderview.createDialog(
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
                calenderview.createDialog(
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

    private fun fetchItineraryData(data: ArrayList<PointOfInterest>? = placesData) {

        // A new data source is built on each call and replaces the previous one, unlike the lazily
        // created map and search sources.
        itineraryLocalDataSource = ItineraryLocalDataSource(this)
        itineraryLocalDataSource.getCityItineraryDataByTripId(object :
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
}
