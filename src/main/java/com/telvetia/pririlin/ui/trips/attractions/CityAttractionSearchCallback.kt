/*
 * Answers the attraction-search data source's saved, loaded and no-data notifications with empty
 * bodies, so nothing here reacts to any outcome.
 */
package com.telvetia.pririlin.ui.trips.attractions

import com.telvetia.pririlin.data.local.attractionsearch.AttractionSearchDataSource

class CityAttractionSearchCallback : AttractionSearchDataSource.GetAttractionsSearchCallback {
    override fun onAttractionsSearchSaved() {

    }

    override fun onAttractionsSearchLoaded(places: String, cityId: String, position: Int) {

    }

    override fun onDataNotAvailable() {

    }
}
