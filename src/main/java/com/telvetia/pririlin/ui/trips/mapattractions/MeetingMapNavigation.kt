/*
 * Navigation events from the meeting map: go back, show hotel info, or open meeting details for a
 * map marker.
 */
package com.telvetia.pririlin.ui.trips.mapattractions

import com.google.android.gms.maps.model.Marker

sealed class MeetingMapNavigation {
    class BACK_PRESSED : MeetingMapNavigation()
    class HOTEL_INFO : MeetingMapNavigation()
    data class MEETING_DETAIL(val marker: Marker) : MeetingMapNavigation()
}
