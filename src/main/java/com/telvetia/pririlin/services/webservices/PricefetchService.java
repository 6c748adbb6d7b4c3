/*
 * Requests hotel prices for a set of hotel ids through Retrofit, writes them to local storage, and
 * then hands them to a GetHotelPricesCallback. makeApiCall uses the price-specific Retrofit
 * service and falls back to the app's stored API session when no search id is given. It can tag
 * every price with a promotional offer, and it stores prices in the hotel store without a search
 * id or in the map store with one. makeSequentialCall always passes the given search id, stores
 * results in the map store, and adds no promo tags. Both read the access token on each call and
 * send an empty key when no user is saved.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;

import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelLocalDataSource;
import com.telvetia.pririlin.data.local.map.MapLocalDataSource;
import com.telvetia.pririlin.data.model.PromotionalOffer;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPriceResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.PriceJobFailedException;
import com.telvetia.pririlin.utils.config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PricefetchService {
    public static List<String> temp = new ArrayList<>();
    UserPreference userPreference;
    Context context;

    public PricefetchService(Context context){
        this.context = context;
    }


    /**
     * Returns before any response arrives; results and failures reach the caller only through the
     * callback.
     */
    public void makeApiCall(final HotelDataSource.GetHotelPricesCallback callback, String hotelIds, final String searchId) throws IllegalArgumentException{
        String key = "";
        userPreference = new UserPreference(context);
        if(userPreference.getUser() != null){
            key = userPreference.getUser().getAccessToken();
        }

        ApiInterface apiServices = ServiceGenerator.createRetrofitServiceForPrice(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        Call<HotelPriceResponse> call;
        if(searchId == null) {
            // A null searchId takes the session id from AppContext, and the prices later go to
            // HotelLocalDataSource instead of the map store.
            call = apiServices.getHotelsPrice(key, new AppContext(context).getKeyApiSession(), hotelIds);
        }
        else{
            call = apiServices.getHotelsPrice(key, searchId, hotelIds);
        }
        try {
            call.enqueue(new Callback<HotelPriceResponse>() {
                @Override
                public void onResponse(Call<HotelPriceResponse> call, Response<HotelPriceResponse> response) {
                    ArrayList<HotelPrice> hotel_prices = null;
                    if(response.body()!= null) {
                        hotel_prices = response.body().getHotel_prices();
                        // The redemption tier is saved whenever a body arrives, even when its
                        // price list is null.
                        new SearchContext(context).setRedemptionTierValue(response.body().getRedemption_tier_value());
                    }
                    if(context != null) {
                        // For example, with promo enabled and three prices, each price gets its
                        // own PromotionalOffer with the stored promo tag and the fixed colours,
                        // and a new AppContext is built for each one.
                        if (hotel_prices != null && new AppContext(context).getEnablePromo()) {
                            for (HotelPrice hotelPrice : hotel_prices) {
                                hotelPrice.setPromotional_offer(new PromotionalOffer(new AppContext(context).getPricePromoTag(),"#ffffff","#ff6900"));
                            }
                        }
                    }


                    // Any response without a body or with a null price list, including HTTP error
                    // responses, reports onDataNotAvailable.
                    if(hotel_prices != null) {
                        if(searchId == null) {
                            new HotelLocalDataSource(context).updateHotelPrices(hotel_prices);
                        }
                        else{
                            new MapLocalDataSource(context).updateHotelPrices(hotel_prices, searchId);
                        }
                        callback.onHotelPriceLoaded(hotel_prices);
                    }
                    else {
                        callback.onDataNotAvailable();
                        try {
                            // Thrown and caught at once, so its only effect is the log entry; the
                            // callback has already been told there is no data.
                            throw new PriceJobFailedException("404");
                        } catch (PriceJobFailedException e) {
                            Logr.e("hotelPrices exceptionr > ", e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<HotelPriceResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                    try {
                    throw new PriceJobFailedException("404");
                    } catch (PriceJobFailedException e) {
                        Logr.e("hotelPrices exceptionr > ", e);
                    }}});
        }catch (Exception e){
            Logr.e("hotelPrices exceptionr > ", e);
        }
    }


    /**
     * Uses the general Retrofit service rather than the price one, and passes searchId to the
     * request and the map store exactly as given, with no AppContext fallback.
     */
    public void makeSequentialCall(final HotelDataSource.GetHotelPricesCallback callback, String hotelIds, final String searchId){
        String key = "";
        userPreference = new UserPreference(context);
        if(userPreference.getUser() != null){
            key = userPreference.getUser().getAccessToken();
        }
        ApiInterface apiServices = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        apiServices.getHotelsPrice(key, searchId, hotelIds).enqueue(new Callback<HotelPriceResponse>() {
            @Override
            public void onResponse(Call<HotelPriceResponse> call, Response<HotelPriceResponse> response) {
                if (response.body() == null) {
                    callback.onDataNotAvailable();
                    return;
                }

                // A body with a null price list is passed on as null to both the map store and the
                // callback.
                new MapLocalDataSource(context).updateHotelPrices(response.body().getHotel_prices() ,searchId);
                callback.onHotelPriceLoaded(response.body().getHotel_prices());
            }

            @Override
            public void onFailure(Call<HotelPriceResponse> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

}
