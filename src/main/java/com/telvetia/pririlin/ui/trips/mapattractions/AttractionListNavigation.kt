/*
 * Navigation events for the attraction list: open the map for all points or for one location, open
 * details for a list of points, or go back.
 */
package com.telvetia.pririlin.ui.trips.mapattractions

import com.telvetia.pririlin.data.model.attraction.AttractionResponse

sealed class AttractionListNavigation {
    data class ATTRACTION_MAP(val poiMapSize: Int ) : AttractionListNavigation()
    /**
     * When no coordinates are given for the single-location map, they default to empty strings.
     */
    data class ATTRACTION_MAP_INDIVIDUAL(val poiMapSize: Int, val attractionLat:String = "", val attractionLang:String="") : AttractionListNavigation()
    data class ATTRACTION_DETAIL(val arrayList: ArrayList<AttractionResponse.PointOfInterest>) : AttractionListNavigation()
    class BACK_PRESSED : AttractionListNavigation()
}
