/*
 * Fetches points of interest on a background IO coroutine, converts each into an
 * AttractionResponse.PointOfInterest alongside a City holding id and name, and hands the result to
 * an AttractionForMapCallBack on the main thread. Both methods follow the same path: build a
 * service through RetrofitService, launch on Dispatchers.IO, await the call, map the body, then
 * switch to Dispatchers.Main for the callback. Success reports a status string with the city and
 * list, while any exception in the request or the mapping is logged and reported with an error
 * string alone. No state is kept between calls.
 */
package com.telvetia.pririlin.services.webservices

import android.content.Context
import android.util.Log
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.attraction.AttractionResponse
import com.telvetia.pririlin.data.model.attraction.AttractionResponseK
import com.telvetia.pririlin.data.model.attraction.PointOfInterest
import com.telvetia.pririlin.data.network.APIInterfaceKotlin
import com.telvetia.pririlin.data.network.RetrofitService
import com.telvetia.pririlin.interfaces.AttractionForMapCallBack
import com.telvetia.pririlin.utils.config.ApiConstants
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields; each method builds its own service and its own coroutine scope on every call.
 */
class AttractionBgServicesCoroutines {
    /**
     * Runs a keyword search within maxDistance for a city and returns at once; the outcome arrives
     * later as "search_success" with the city and mapped points, or as "search_error".
     */
    fun getDataForSearch(
        context: Context,
        accessToken: String,
        cityid: String,
        keyword: String,
        maxDistance: String,
        attractionCallBack: AttractionForMapCallBack,
    ) {
        // The service is created on the calling thread before launch, so only the request and the
        // mapping run on IO.
        val networkService = RetrofitService.INSTANCE.createService(APIInterfaceKotlin::class.java, context)
        // A fresh scope tied to no lifecycle, so the callback still fires after the caller has
        // gone away.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = networkService.getPlaceSearchLite(
                    accessToken,
                    cityid,
                    keyword,
                    maxDistance
                )
                // The inner try catches failures while reading the body, such as a null body
                // making the non-null cast throw, apart from failures of the request itself; both
                // report the same error string.
                try {
                    val city = AttractionResponse().City()
                    city.id = (response.body() as AttractionResponseK).city.id
                    city.name = (response.body() as AttractionResponseK).city.name
                    val pois = (response.body() as AttractionResponseK).points_of_interest
                    val pointOfInterestsArrayList: ArrayList<AttractionResponse.PointOfInterest> =
                        ArrayList<AttractionResponse.PointOfInterest>()
                    // An empty points_of_interest list yields an empty ArrayList that is still
                    // reported as success.
                    for (i in 0..<(response.body() as AttractionResponseK).points_of_interest.size) {
                        val p = pois.get(i) as PointOfInterest
                        val pointOfInterest = AttractionResponse().PointOfInterest()
                        pointOfInterest.address = p.address
                        val id = p.id
                        // A null id leaves the target id at its default value.
                        if (id != null) {
                            pointOfInterest.id = id.toInt()
                        }
                        pointOfInterest.name = p.name
                        pointOfInterest.latitude = p.latitude
                        pointOfInterest.longitude = p.longitude
                        pointOfInterest.distance = p.distance
                        pointOfInterest.rating = p.rating
                        // The URL is built from the id, so id 42 gives the base plus
                        // /api/v1/trips/pois/42/thumbnail, and a null id puts the text null into
                        // the path.
                        pointOfInterest.setThumbnail_url(
                            ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/trips/pois/" + p.id + "/thumbnail"
                        )
                        pointOfInterestsArrayList.add(pointOfInterest)
                    }
                    // The callback runs on Main so the receiver may update UI directly.
                    withContext(Dispatchers.Main) {
                        attractionCallBack.getAttractionMapData(
                            "search_success",
                            city,
                            pointOfInterestsArrayList
                        )
                    }
                } catch (e: Exception) {
                    Log.e("timetakenpoi", "Exception=" + e)
                    withContext(Dispatchers.Main) {
                        attractionCallBack.getAttractionMapData("search_error")
                    }
                }
            } catch (e: Exception) {
                Log.e("timetakenpoi", "Exception=" + e)
                withContext(Dispatchers.Main) { attractionCallBack.getAttractionMapData("search_error") }
            }
        }
    }

    /**
     * Loads the points of a city, logs request and parsing timings, and reports the success_txt
     * string resource with city and points, or "Error".
     */
    fun getDataMap(
        context: Context,
        accessToken: String,
        cityid: String,
        hotelLat: String?,
        hotelLong: String?,
        attractionCallBack: AttractionForMapCallBack,
    ) {
        val networkService = RetrofitService.INSTANCE.createService(APIInterfaceKotlin::class.java, context)
        // time starts as a timestamp, becomes the elapsed request time once the response arrives,
        // then is reset to time the mapping loop; a start at 1000 ms and a response at 1350 ms
        // logs From API=350.
        var time = Date().time
        Log.e("timetaken", "Start API time=" + Date().time)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Without a hotel latitude the city's points are requested, otherwise those around
                // the hotel
                val response =
                    if (hotelLat == null || hotelLat == "null" || hotelLat.length <= 0) {
                        networkService.getAttractionDetails(accessToken, cityid)
                    } else {
                        networkService.getAttractionDetailsWithGeoCodes(
                            accessToken,
                            cityid,
                            hotelLat,
                            hotelLong
                        )
                    }

                try {
                    // These OkHttp timestamps cover network time only, unlike the Date-based
                    // figure, which also includes coroutine dispatch.
                    val sentAt = response.raw().sentRequestAtMillis()
                    var timediff: Long = response.raw().receivedResponseAtMillis() - sentAt
                    Log.e("timetaken", "raw==$timediff ms")
                    time = Date().time - time
                    Log.e("timetaken", "From time=" + Date().time)
                    Log.e("timetaken", "From API=" + time)
                    time = Date().time
                    val ba = AttractionResponse()
                    val city = AttractionResponse().City()
                    city.id = (response.body() as AttractionResponseK).city.id
                    city.name = (response.body() as AttractionResponseK).city.name
                    val pois = (response.body() as AttractionResponseK).points_of_interest
                    val pointOfInterestsArrayList: ArrayList<AttractionResponse.PointOfInterest> =
                        ArrayList<AttractionResponse.PointOfInterest>()
                    for (i in 0..<(response.body() as AttractionResponseK).points_of_interest.size) {
                        val p = pois.get(i) as PointOfInterest
                        val pointOfInterest = AttractionResponse().PointOfInterest()
                        pointOfInterest.address = p.address
                        val id = p.id
                        if (id != null) {
                            pointOfInterest.id = id.toInt()
                        }
                        pointOfInterest.name = p.name
                        pointOfInterest.latitude = p.latitude
                        pointOfInterest.longitude = p.longitude
                        pointOfInterest.rating = p.rating
                        pointOfInterest.setThumbnail_url(
                            ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/api/v1/trips/pois/" + p.id + "/thumbnail"
                        )
                        pointOfInterestsArrayList.add(pointOfInterest)
                    }
                    // Now the elapsed time of the mapping loop alone, since time was reset just
                    // before it.
                    time = Date().time - time
                    Log.e("timetaken", "From parsing time=" + Date().time)
                    Log.e("timetaken", "From parsing API=" + time)
                    // Success uses a string resource while both error paths use the literal
                    // "Error", so a caller comparing status must match each form.
                    withContext(Dispatchers.Main) {
                        attractionCallBack.getAttractionMapData(
                            context.getString(R.string.success_txt),
                            city,
                            pointOfInterestsArrayList
                        )
                    }
                } catch (e: Exception) {
                    Log.e("timetakenpoi", "Exception=" + e)
                    withContext(Dispatchers.Main) {
                        attractionCallBack.getAttractionMapData("Error")
                    }
                }
            } catch (e: Exception) {
                Log.e("timetakenpoi", "Exception=" + e)
                withContext(Dispatchers.Main) {
                    attractionCallBack.getAttractionMapData("Error")
                }
            }
        }
    }
}
