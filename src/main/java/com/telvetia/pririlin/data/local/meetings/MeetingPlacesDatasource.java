/*
 * Declares the storage operations for meeting places, keyed by place id. getMeetingsData answers
 * through GetMeetingCallback, reporting a loaded place, no stored place, or an expired one.
 */
package com.telvetia.pririlin.data.local.meetings;

import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;

import java.util.List;

public interface MeetingPlacesDatasource {

    void addMeetingsData(GooglePlaceDetailResponse placesData);

    void deleteMeetingDB();

    void updateMeetingsData(GooglePlaceDetailResponse placesData);

    void updateMultipleMeetingsData(List<GooglePlaceDetailResponse> placesData);

    void deletePlaceData(String place_id);

    void getMeetingsData(GetMeetingCallback callback , String meetingsId);

    void updateImageUrl(String place_id , String imageUrl);

    void deleteImageUrl(String place_id);

    /**
     * Only one of these is called for a found row, depending on its expiry. onDataNotAvailable is
     * called when no row matches.
     */
    interface GetMeetingCallback{

        void onMeetingsLoaded(GooglePlaceDetailResponse placeDetail);

        void onDataNotAvailable();

        void onMeetingExpired();
    }

    interface DeleteMeetingCallback{

        void onMeetingDeleted();

        void onError();
    }
}
