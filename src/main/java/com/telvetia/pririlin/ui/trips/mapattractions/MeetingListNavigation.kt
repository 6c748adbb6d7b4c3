/*
 * Navigation events for the meeting list: open the meeting map in full or individual mode, show
 * one itinerary's details, open the map on a searched Google place, or go back.
 */
package com.telvetia.pririlin.ui.trips.mapattractions

import com.telvetia.pririlin.data.model.trips.ItineraryModel
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse

sealed class MeetingListNavigation {
    class MEETING_MAP : MeetingListNavigation()
    class MEETING_MAP_INDIVIDUAL : MeetingListNavigation()
    data class MEETING_DETAIL(val itineraryModel: ItineraryModel) : MeetingListNavigation()
    data class MEETING_MAP_SEARCH(val place: GooglePlaceDetailResponse) : MeetingListNavigation()
    class BACK_PRESSED : MeetingListNavigation()
}
