/*
 * Sends a places search for a city and its points of interest through a Retrofit service and
 * reports the outcome to a PlacesSearchCallBack. The request carries the saved user's access
 * token, or an empty key when no user is stored. The paginated endpoint is used only when a
 * pagination value is given. On success the callback gets the success string with the response's
 * city and points of interest; a network failure, a null body or an exception thrown during
 * delivery becomes an error-string callback instead.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.PlaceSearchResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PlacesSearchCallBack;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlacesSearchBgServices {

    /**
     * Returns at once, and the result arrives later on the Retrofit callback. per_page is sent
     * only together with Pagination, so it has no effect when Pagination is null.
     */
    public static void callApi(final Context context, String apiSessionId, String city, String points_of_interest, String Pagination, String per_page, final PlacesSearchCallBack placesSearchCallBack) {
        ApiInterface apiServices = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        String key;
        UserPreference userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            key = userPreference.getUser().getAccessToken();
        } else {
            key = "";
        }
        Call<PlaceSearchResponse> call;
        // For example, Pagination "2" with per_page "10" goes to the geo-codes endpoint with six
        // arguments, while a null Pagination goes to the plain search with four.
        if (Pagination != null) {
            call = apiServices.getPlacesSearchDetailsWithGeoCodes(key, apiSessionId, city, points_of_interest, Pagination, per_page);
        } else {
            call = apiServices.getPlacesSearchDetails(key, apiSessionId, city, points_of_interest);
        }
        call.enqueue(new Callback<PlaceSearchResponse>() {
            @Override
            public void onFailure(Call<PlaceSearchResponse> call, Throwable t) {
                Logr.e("Error at Attraction Data network :" + t.getMessage());
                placesSearchCallBack.getData(context.getString(R.string.error_txt));
            }

            @Override
            public void onResponse(Call<PlaceSearchResponse> call, Response<PlaceSearchResponse> response) {
                // A null body sends an error callback, so the caller still hears back for that
                // response.
                if (response.body() != null) {
                    try {
                        placesSearchCallBack.getData(context.getString(R.string.success_txt), response.body().city, response.body().points_of_interest);
                    } catch (Exception e) {
                        placesSearchCallBack.getData(context.getString(R.string.error_txt));
                    }
                } else {
                    placesSearchCallBack.getData(context.getString(R.string.error_txt));
                }
            }
        });
    }
}
