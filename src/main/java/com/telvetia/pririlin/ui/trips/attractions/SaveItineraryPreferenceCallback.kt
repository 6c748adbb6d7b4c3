/*
 * Reacts to an itinerary add. On success, it records an add or update entry on AttractionScreen
 * for the trip, using the screen's current slug and position plus this callback's date and the
 * place's start and stop times. Failure only logs an error.
 */
package com.telvetia.pririlin.ui.trips.attractions

import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource
import com.telvetia.pririlin.data.model.attraction.AttractionResponse
import com.telvetia.pririlin.utils.Logr

class SaveItineraryPreferenceCallback(private val action: String,private val screen: AttractionScreen, private val itineraryDate: String?, private val placeId: String?, private val places: AttractionResponse.PointOfInterest) : ItineraryDataSource.AddItineraryCallback {
    override fun onItineraryAdded() {
        // Add entries also carry the screen's city id and this callback's place id; any other
        // action string records nothing.
        if (action == "AddItineraryElement") {
            screen.addNewItineraryActionToJson(
                screen.tripId!!,
                screen.cityUniqueId!!,
                screen.itinerarySlug!!,
                itineraryDate!!,
                screen.itineraryPos!!,
                placeId,
                places.start_time,
                places.stop_time
            )
        } else if (action == "UpdateItineraryElement") {
            screen.addUpdateItineraryActionToJson(
                screen.tripId!!, screen.itinerarySlug!!, itineraryDate!!, screen.itineraryPos!!, places.start_time, places.stop_time
            )
        }
    }

    override fun onError() {
        Logr.e("statuserror")
    }
}
