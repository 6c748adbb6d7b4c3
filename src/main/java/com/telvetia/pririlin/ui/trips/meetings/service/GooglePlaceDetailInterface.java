/*
 * Receives a place-detail lookup's outcome: the response on success, or a displayable error
 * message.
 */
package com.telvetia.pririlin.ui.trips.meetings.service;

import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;

public interface GooglePlaceDetailInterface {
    void onFailure(String message);

    void onSuccess(GooglePlaceDetailResponse googlePlaceDetailResponse);
}
