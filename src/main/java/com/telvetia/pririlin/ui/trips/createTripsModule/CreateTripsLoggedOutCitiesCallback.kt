/*
 * Handles a trip-city load for CreateTripsLoggedOut: on success it stores the cities on the screen
 * and has it build the trip list, and on failure it only clears the shared flag.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule

import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource
import com.telvetia.pririlin.data.model.trips.TripCity

class CreateTripsLoggedOutCitiesCallback(val isPresent: BooleanArray, val screen: CreateTripsLoggedOut) : TripCitiesDataSource.GetTripCitiesCallback {

    override fun onCitiesLoaded(tripCities: List<TripCity>) {
        // Slot 0 of the caller's one-element array records whether cities arrived, so the caller
        // can read the result after this callback runs.
        isPresent[0] = true
        screen.tripCityList = mutableListOf()
        screen.tripCityList = tripCities
        screen.createTripList(screen.tripCityList)
    }

    override fun onDataNotAvailable() {
        isPresent[0] = false

    }
}
