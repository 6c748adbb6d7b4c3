/*
 * Navigation events from the attractions map: open details for a list of points of interest, or go
 * back.
 */
package com.telvetia.pririlin.ui.trips.mapattractions

import com.telvetia.pririlin.data.model.attraction.AttractionResponse

sealed class MapAttractionNavigation {
    data class ATTRACTION_DETAIL(val arrayList: ArrayList<AttractionResponse.PointOfInterest>) : MapAttractionNavigation()
    class BACK_PRESSED : MapAttractionNavigation()
}
