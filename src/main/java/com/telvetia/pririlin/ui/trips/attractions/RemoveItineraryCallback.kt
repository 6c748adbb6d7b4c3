/*
 * Reacts to an itinerary delete. On success, delete and replace actions are recorded on
 * AttractionScreen as a delete entry keyed by trip id and the place's itinerary slug. On failure,
 * a toast shows an itinerary-updating error.
 */
package com.telvetia.pririlin.ui.trips.attractions

import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource
import com.telvetia.pririlin.data.model.attraction.AttractionResponse
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast

class RemoveItineraryCallback(
    private val action: String,
    private val places: AttractionResponse.PointOfInterest,
    private val screen: AttractionScreen
) : ItineraryDataSource.DeleteItineraryCallback {
    override fun onItineraryDeleted() {
        // Any other action string records nothing.
        if (action == "DeleteItineraryElement" || action == "ReplaceItineraryElement") {
            screen.addDeleteItineraryActionToJson(
                screen.tripId!!,
                if (places.itinerarySlug != null) places.itinerarySlug else null
            )
        }
    }

    override fun onError() =
        AppToast(screen.context).show(screen.getString(R.string.itinerary_updating_error_msg))
}
