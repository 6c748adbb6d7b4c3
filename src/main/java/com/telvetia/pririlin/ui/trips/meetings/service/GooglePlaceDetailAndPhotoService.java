/*
 * Provides Google place details for a place id, using a cached copy when one exists and calling
 * the API otherwise. getGooglePlaceDetails asks MeetingPlacesDatasource for the cached entry. A
 * hit goes straight to the caller's onSuccess; a missing entry triggers a fetch whose result is
 * added to the cache, and an expired entry triggers a fetch whose result replaces it.
 * getGooglePlaceFromApi runs the Retrofit call and reports each outcome through the caller's
 * GooglePlaceDetailInterface, turning failures into strings from ResourceProvider.
 */
package com.telvetia.pririlin.ui.trips.meetings.service;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesDatasource;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;
import com.telvetia.pririlin.utils.ResourceProvider;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GooglePlaceDetailAndPhotoService {
    private final ResourceProvider resourceProvider;
    private final ApiInterface apiInterface;
    private final MeetingPlacesDatasource meetingPlacesDatasource;

    public GooglePlaceDetailAndPhotoService(ResourceProvider resourceProvider, ApiInterface apiInterface, MeetingPlacesDatasource meetingPlacesDatasource) {
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(apiInterface, "apiInterface");
        Intrinsics.checkNotNullParameter(meetingPlacesDatasource, "meetingPlacesDatasource");
        this.resourceProvider = resourceProvider;
        this.apiInterface = apiInterface;
        this.meetingPlacesDatasource = meetingPlacesDatasource;
    }

    // shouldUpdate replaces an existing cached entry instead of adding a new one
    final void getGooglePlaceFromApi(String authToken, String placeId, GooglePlaceDetailInterface googlePlaceDetailInterface, boolean shouldUpdate) {
        // enqueue runs the request asynchronously, so this method returns before either callback
        // is called.
        this.apiInterface.getGooglePlaceDetailsAndPhotos(authToken, placeId).enqueue(new Callback<GooglePlaceDetailResponse>() {
            // Covers network and conversion failures; the caller receives only the generic
            // place-detail message, not the throwable.
            @Override
            public void onFailure(Call<GooglePlaceDetailResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                String message = getResourceProvider().getString(R.string.google_place_detail_error);
                Intrinsics.checkNotNullExpressionValue(message, "resourceProvider.getStri…oogle_place_detail_error)");
                googlePlaceDetailInterface.onFailure(message);
            }

            // A non-2xx code or a missing body counts as failure. For example, a 400 reports the
            // check-network message, while a 404 or 500 reports the generic place-detail error.
            @Override
            public void onResponse(Call<GooglePlaceDetailResponse> call, Response<GooglePlaceDetailResponse> response) {
                String message;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.code() == 400) {
                        message = getResourceProvider().getString(R.string.check_network_connection);
                        Intrinsics.checkNotNullExpressionValue(message, "resourceProvider.getStri…check_network_connection)");
                    } else {
                        message = getResourceProvider().getString(R.string.google_place_detail_error);
                        Intrinsics.checkNotNullExpressionValue(message, "resourceProvider.getStri…oogle_place_detail_error)");
                    }
                    googlePlaceDetailInterface.onFailure(message);
                    return;
                }
                // The cache write and the caller's onSuccess are both inside this try, so if
                // onSuccess itself throws, the same caller then also receives onFailure.
                try {
                    GooglePlaceDetailResponse placeResponse = response.body();
                    Intrinsics.checkNotNull(placeResponse);
                    Intrinsics.checkNotNullExpressionValue(placeResponse, "response.body()!!");
                    // The cache is written before the caller is notified, so a later lookup for
                    // this place id can be served from the cache.
                    if (shouldUpdate) {
                        getMeetingPlacesDatasource().updateMeetingsData(placeResponse);
                    } else {
                        getMeetingPlacesDatasource().addMeetingsData(placeResponse);
                    }
                    googlePlaceDetailInterface.onSuccess(placeResponse);
                } catch (Exception e) {
                    String errorMessage = getResourceProvider().getString(R.string.google_place_detail_error);
                    Intrinsics.checkNotNullExpressionValue(errorMessage, "resourceProvider.getStri…oogle_place_detail_error)");
                    googlePlaceDetailInterface.onFailure(errorMessage);
                }
            }
        });
    }

    public final ApiInterface getApiInterface() {
        return this.apiInterface;
    }

    /**
     * The caller gets exactly one result per lookup from the cache branches, through onSuccess or
     * through the API path's callbacks; nothing is returned directly.
     */
    public final void getGooglePlaceDetails(String authToken, String placeId, GooglePlaceDetailInterface googlePlaceDetailInterface) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(placeId, "placeId");
        Intrinsics.checkNotNullParameter(googlePlaceDetailInterface, "googlePlaceDetailInterface");
        this.meetingPlacesDatasource.getMeetingsData(new MeetingPlacesDatasource.GetMeetingCallback() {
            @Override
            public void onDataNotAvailable() {
                getGooglePlaceFromApi(authToken, placeId, googlePlaceDetailInterface, false);
            }

            @Override
            public void onMeetingExpired() {
                // An expired entry is fetched again with shouldUpdate true, so the cached entry is
                // replaced rather than added a second time.
                getGooglePlaceFromApi(authToken, placeId, googlePlaceDetailInterface, true);
            }

            @Override
            public void onMeetingsLoaded(GooglePlaceDetailResponse response) {
                // Throws if the datasource reports a loaded entry but passes null, so the caller's
                // onSuccess never receives null from this branch.
                Intrinsics.checkNotNull(response);
                googlePlaceDetailInterface.onSuccess(response);
            }
        }, placeId);
    }

    public final MeetingPlacesDatasource getMeetingPlacesDatasource() {
        return this.meetingPlacesDatasource;
    }

    public final ResourceProvider getResourceProvider() {
        return this.resourceProvider;
    }
}
