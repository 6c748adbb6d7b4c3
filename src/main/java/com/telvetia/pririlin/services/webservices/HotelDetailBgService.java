/*
 * Requests one hotel's details with the stored access token and hands a successful body to
 * HotelNetworkDataSource, which parses and saves it and reports to the caller's callback. Before
 * that hand-off it records the coin-selection API state, may tag the first room package with a
 * promotional offer, stamps the hotel id and stores the redemption tier in SearchContext. An HTTP
 * error, an empty body or an exception reports onDataNotAvailable instead. The job manager is
 * paused while the request is outstanding.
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
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelDetailBgService {
    private String API_TAG = HotelListBgService.class.getSimpleName();

    private UserPreference userPreference;

    public void makeApiCall(HotelDetailDataSource.GetHotelDetailsCallback callback,
                            HotelNetworkDataSource hotelNetworkDataSource, Context context, String cacheKey, String hotel_id) {

        this.userPreference = new UserPreference(context);
        ApiInterface request = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        String accessToken = userPreference.getUser() != null ? userPreference.getUser().getAccessToken() : "";
        BbJobManager.stopJobManager();
        // The callback below reads this local instance, which shadows the field assigned above.
        UserPreference userPreference = new UserPreference(context);
        Call<HotelDetailResponse> call = request.getHotelDetails(accessToken, cacheKey, hotel_id);
        call.enqueue(new Callback<HotelDetailResponse>() {
            @Override
            public void onResponse(Call<HotelDetailResponse> call, Response<HotelDetailResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // Setting the API state
                        userPreference.setIsBbCoinSelectedApiState(userPreference.getIsBBCoinSelected());

                        HotelDetailResponse hotelDetailResponse = response.body();

                        try {
                            if (context != null && new AppContext(context).getEnablePromo()) {
                                if (hotelDetailResponse != null && hotelDetailResponse.getRoomPackageGroups() != null) {
                                    // Only the first package of the first group gets the offer. An
                                    // empty group or package list throws here and is caught by the
                                    // inner catch, so the rest of the response is still processed.
                                    hotelDetailResponse.getRoomPackageGroups().get(0).getRoomPackages().get(0).setPromotional_offer(new PromotionalOffer("Get Offer", "#ffffff", "#00B282"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The id comes from the request argument, not from the response.
                        hotelDetailResponse.setHotelId(hotel_id);
                        Logr.d(hotelDetailResponse.toString());
                        new SearchContext(context).setRedemptionTierValue(response.body().getRedemption_tier_value());
                        // Success is reported by the data source through the passed callback, not
                        // here.
                        hotelNetworkDataSource.parseHotelDetailAndSave(callback, hotelDetailResponse, false);
                    } catch (Exception e) {
                        callback.onDataNotAvailable();
                    }
                } else {
                    callback.onDataNotAvailable();
                }
                BbJobManager.startJobManager();
            }

            @Override
            public void onFailure(Call<HotelDetailResponse> call, Throwable t) {
                Logr.e(t.getMessage());
                // A cancelled call neither reports to the callback nor restarts the job manager.
                if (!call.isCanceled()) {
                    callback.onDataNotAvailable();
                    BbJobManager.startJobManager();
                }
            }
        });
    }

}
