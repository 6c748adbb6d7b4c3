/*
 * Fetches a bookmarked room of a hotel, along with device data and the current city, and hands the
 * reply to HotelNetworkDataSource to parse and save. The job manager is paused while the request
 * is in flight and restarted on every outcome. When the promo setting is on, a fixed promotional
 * offer is added to the first package before saving.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;

import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.model.PromotionalOffer;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.utils.JsonUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewBookmarkBgService {
    private String API_TAG = ViewBookmarkBgService.class.getSimpleName();

    public void makeApiCall(final HotelDetailDataSource.GetHotelDetailsCallback callback, final HotelNetworkDataSource hotelNetworkDataSource,
                            final Context context, final String hotel_id, String roomId) {

        UserPreference userPreference = new UserPreference(context);
        String cityName;

        String accessToken = "";
        if (userPreference.getUser() != null)
            accessToken = userPreference.getUser().getAccessToken();

        // Paused here; the response and failure callbacks both restart it.
        BbJobManager.stopJobManager();
        ApiInterface apiService = ServiceGenerator.
                createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);


        // If the location lookup throws, the device data reports the city as "Unknown" and the
        // request still goes out.
        try {
            cityName = new LocationManager(context).getCityAndCountry();
        } catch (Exception e) {
            Logr.e("Exception : ", e);
            cityName = "Unknown";
        }

        final JsonObject deviceData = JsonUtils.getDeviceDataObjectDuplicate(context, cityName);

        // roomId must be a decimal integer. Otherwise Integer.valueOf throws NumberFormatException
        // to the caller before any request is made.
        Call<HotelDetailResponse> viewBookmarkedApi = apiService.getBookMarkedRoom(accessToken, hotel_id, Integer.valueOf(roomId), deviceData);

        viewBookmarkedApi.enqueue(new Callback<HotelDetailResponse>() {
            @Override
            public void onResponse(Call<HotelDetailResponse> call, Response<HotelDetailResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        HotelDetailResponse hotelDetailResponse = response.body();
                        // The hotel id is taken from the caller's argument before parsing, so the
                        // saved details are keyed to the requested hotel.
                        hotelDetailResponse.setHotelId(hotel_id);
                        if (context != null && new AppContext(context).getEnablePromo()) {
                            PromotionalOffer promotionalOffer = new PromotionalOffer("Pro Offer", "#ffffff", "#ff6900");
                            // Only the first package of the first group gets the offer. An empty
                            // list throws, which the catch below turns into onDataNotAvailable.
                            hotelDetailResponse.getRoomPackageGroups().get(0).getRoomPackages()
                                    .get(0).setPromotional_offer(promotionalOffer);
                        }
                        Logr.d(hotelDetailResponse.toString());
                        hotelNetworkDataSource.parseHotelDetailAndSave(callback, hotelDetailResponse, false);
                        Logr.d(hotelDetailResponse.toString());
                    } else {
                        callback.onDataNotAvailable();
                    }
                } catch (Exception e) {
                    // Any exception while handling the body, including one from
                    // parseHotelDetailAndSave, is reported as no data.
                    callback.onDataNotAvailable();
                }
                BbJobManager.startJobManager();
            }

            @Override
            public void onFailure(Call<HotelDetailResponse> call, Throwable t) {
                // A transport failure or cancellation is logged and reported as no data.
                Logr.e(t.getMessage());
                callback.onDataNotAvailable();
                BbJobManager.startJobManager();
            }
        });
    }
}
