/*
 * Receives the attractions-map data source's saved, loaded and no-data notifications; each
 * override has an empty body, so every outcome is ignored.
 */
package com.telvetia.pririlin.ui.trips.attractions

import com.telvetia.pririlin.data.local.attractionformap.AttractionsMapDataSource

class AttractionMapHotelDetailsCallback : AttractionsMapDataSource.GetAttractionsMapCallback {
    override fun onAttractionsMapSaved() {

    }

    override fun onAttractionsMapLoaded(places: String, cityId: String, position: Int) {

    }

    override fun onDataNotAvailable() {

    }
}
