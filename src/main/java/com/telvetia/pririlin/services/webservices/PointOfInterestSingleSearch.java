/*
 * Fetches one point of interest by place id through Retrofit and delivers it, tagged "from_api",
 * to a PointOfInterestSingleSearchCallBack. The constructor stores the context, callback and place
 * id. Each public entry method reads the access token, which is empty when no user is saved,
 * creates the local attraction data source on first use, and then starts the private request.
 * ifPresentInDB looks up a point of interest in that local source and reports missing data or
 * errors to the same callback. It depends on an entry method having run first, since only those
 * methods set the data-source field.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;
import android.util.Log;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.attractionOnePlacesSearch.AttractionOnePlacesSearchDataSource;
import com.telvetia.pririlin.data.local.attractionOnePlacesSearch.AttractionOnePlacesSearchLocalDataSource;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.attraction.PlacesOneSearchAttraction;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PointOfInterestSingleSearchCallBack;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointOfInterestSingleSearch {
    private Context context;
    private PointOfInterestSingleSearchCallBack pointOfInterestSingleSearchCallBack;
    /**
     * Created lazily by the public entry methods and reused by later calls on the same instance.
     */
    private AttractionOnePlacesSearchLocalDataSource attractionOnePlacesSearchLocalDataSource;
    private String placeId;

    public PointOfInterestSingleSearch(Context context, PointOfInterestSingleSearchCallBack pointOfInterestSingleSearchCallBack, String placeId) {
        this.context = context;
        this.pointOfInterestSingleSearchCallBack = pointOfInterestSingleSearchCallBack;
        this.placeId = placeId;
    }

    /**
     * Only HTTP 200 counts as success. Any other status, including other 2xx codes, sends the
     * error string. An exception thrown by the success handler is also turned into the error
     * string.
     */
    private void callAPI(String key) {
        ApiInterface apiServices = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        Call<AttractionResponse.PointOfInterest> call = apiServices.getOnePlaceDetails(key, placeId);
        call.enqueue(new Callback<AttractionResponse.PointOfInterest>() {
            @Override
            public void onFailure(Call<AttractionResponse.PointOfInterest> call, Throwable t) {
                Logr.e("Error at Attraction Data network :" + t.getMessage());
                pointOfInterestSingleSearchCallBack.getData(context.getString(R.string.error_txt));
            }

            @Override
            public void onResponse(Call<AttractionResponse.PointOfInterest> call, Response<AttractionResponse.PointOfInterest> response) {
                if (response.code() == 200) {
                    try {
                        pointOfInterestSingleSearchCallBack.getData(context.getString(R.string.success_txt), "from_api", response.body());
                    } catch (Exception e) {
                        pointOfInterestSingleSearchCallBack.getData(context.getString(R.string.error_txt));
                    }
                } else {
                    pointOfInterestSingleSearchCallBack.getData(context.getString(R.string.error_txt));
                }
            }
        });
    }

    /**
     * The result lives in a one-element array because the anonymous callback cannot assign a local
     * variable. value[0] becomes true only if onAttractionsLoaded runs before the return line. If
     * the data source answers later, false is returned. Missing data and errors are never returned
     * here; they are sent to the search callback as the error string.
     */
    private boolean ifPresentInDB(AttractionResponse.PointOfInterest pointOfInterest){
        final boolean[] value = {false};
        attractionOnePlacesSearchLocalDataSource.getAttractionDataLite(new AttractionOnePlacesSearchDataSource.GetAttractionsCallback() {
            @Override
            public void onAttractionsLoaded(PlacesOneSearchAttraction data) {
                Log.e("Databaseeeee", "FromDataBase");
                value[0] = true;
            }

            @Override
            public void onDataNotAvailable() {
                pointOfInterestSingleSearchCallBack.getData(context.getString(R.string.error_txt));
            }

            @Override
            public void onError() {
                pointOfInterestSingleSearchCallBack.getData(context.getString(R.string.error_txt));
            }

            @Override
            public void onAttractionsSaved() {

            }
        }, String.valueOf(pointOfInterest.id), pointOfInterest.getCityIdAddedFrom());
        return value[0];
    }

    /**
     * Reads the token on every call, so a login or logout between calls is picked up by the next
     * request.
     */
    public void callApiPointOISingleSearch() {
        String key;
        UserPreference userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            key = userPreference.getUser().getAccessToken();
        } else {
            key = "";
        }
        if (attractionOnePlacesSearchLocalDataSource == null) {
            attractionOnePlacesSearchLocalDataSource = new AttractionOnePlacesSearchLocalDataSource(context);
        }
        callAPI(key);
    }

    /**
     * Does the same token and data-source setup as callApiPointOISingleSearch, then sends the same
     * request for the placeId given to the constructor.
     */
    public void callApiPointOISingleSearchDB(AttractionResponse.PointOfInterest pointOfInterest) {
        String key;
        UserPreference userPreference = new UserPreference(context);
        if (userPreference.getUser() != null) {
            key = userPreference.getUser().getAccessToken();
        } else {
            key = "";
        }
        if (attractionOnePlacesSearchLocalDataSource == null) {
            attractionOnePlacesSearchLocalDataSource = new AttractionOnePlacesSearchLocalDataSource(context);
        }
        callAPI(key);
    }
}
