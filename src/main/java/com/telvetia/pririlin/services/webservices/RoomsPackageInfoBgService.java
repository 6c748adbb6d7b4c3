/*
 * Loads the room packages of one hotel within a search and hands them to HotelNetworkDataSource to
 * parse and save, reporting through a GetHotelDetailsCallback. The background job manager is
 * stopped before the request and restarted on each completion path: success, HTTP error, caught
 * exception and network failure. Room groups from the response are wrapped in a new
 * HotelDetailResponse that carries the hotel id. An empty room list, a non-successful status or
 * any exception while processing ends in onDataNotAvailable.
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

public class RoomsPackageInfoBgService {
    private String API_TAG = HotelListBgService.class.getSimpleName();
    private UserPreference userPreference;

    /**
     * Keeps no state between calls except userPreference, which is rebuilt on every call; context,
     * search id and hotel id come in as arguments.
     */
    public void makeApiCall(final HotelDetailDataSource.GetHotelDetailsCallback callback,
                            final HotelNetworkDataSource hotelNetworkDataSource, final Context context, final String searchId, final String hotel_id) {
        String key = "";
        userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            key = userPreference.getUser().getAccessToken();
        }

        // Background jobs are paused while room packages load and resumed once the call finishes
        BbJobManager.stopJobManager();
        ApiInterface apiServices = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        Logr.e("RoomPackageInfo "+ hotel_id + " " +searchId);
        apiServices.getRoomPackageInfo(key, searchId, hotel_id)
                .enqueue(new Callback<HotelDetailResponse.RoomPackagesResponse>() {
                    @Override
                    public void onResponse(Call<HotelDetailResponse.RoomPackagesResponse> call,
                                           Response<HotelDetailResponse.RoomPackagesResponse> response) {
                        // isSuccessful accepts any 2xx status. A null body then throws inside the
                        // try and is turned into onDataNotAvailable.
                        if (response.isSuccessful()) {
                            try {
                            HotelDetailResponse.RoomPackagesResponse roomPackageInfo = response.body();

                            // With promo enabled, only the first package of the first room gets
                            // the offer. If there are no rooms or no packages, get(0) throws and
                            // the catch reports no data.
                            if (context != null && new AppContext(context).getEnablePromo()) {
                                roomPackageInfo.getRooms().get(0).getRoomPackages().get(0)
                                        .setPromotional_offer(new PromotionalOffer("New Offer", "#ffffff", "#ff6900"));
                            }
                            Logr.d(roomPackageInfo.toString());
                            // The redemption tier is saved before the empty-rooms check, so it is
                            // updated even when no rooms come back.
                            new SearchContext(context).setRedemptionTierValue(roomPackageInfo.getRedemption_tier_value());
                            HotelDetailResponse hotelDetailResponse = new HotelDetailResponse();
                            hotelDetailResponse.setHotelId(hotel_id);
                            hotelDetailResponse.setRoomPackageGroups(roomPackageInfo.getRooms());

                            if (!roomPackageInfo.getRooms().isEmpty()) {
                                hotelNetworkDataSource.parseHotelDetailAndSave(callback, hotelDetailResponse, true);
                            } else {
                                callback.onDataNotAvailable();
                            }
                        } catch (Exception e){
                                callback.onDataNotAvailable();
                            }
                        } else{
                            Logr.e("RoomPackageInfo" + response.message());
                            callback.onDataNotAvailable();
                        }
                        // Placed after the if/else so that success, HTTP errors and caught
                        // exceptions all restart the job manager.
                        BbJobManager.startJobManager();
                    }

                    @Override
                    public void onFailure(Call<HotelDetailResponse.RoomPackagesResponse> call, Throwable t) {
                        // On a network failure the callback reports no data and the job
                        // manager is resumed.
                        Logr.e(t.getMessage());
                        callback.onDataNotAvailable();
                        BbJobManager.startJobManager();
                    }
                });
    }

}
