/*
 * Records, in the first slot of a caller-supplied boolean array, whether the trip-cities lookup
 * returned cities (true) or reported no data (false).
 */
package com.telvetia.pririlin.ui.trips.attractions

import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource
import com.telvetia.pririlin.data.model.trips.TripCity

class IsCitiesAvailableCallback(
    private val isPresent: BooleanArray
) : TripCitiesDataSource.GetTripCitiesCallback {
    override fun onCitiesLoaded(tripCities: List<TripCity>) {
        isPresent[0] = true
    }

    override fun onDataNotAvailable() {
        isPresent[0] = false
    }
}
