/*
 * callApi builds a Retrofit ApiInterface client for ApiConstants.BB_STAGING_SERVER_WITH_PORT
 * through ServiceGenerator, given a Context and a city name.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;

import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.utils.config.ApiConstants;

public class WeatherDetailsBgService {

    private Context context;

    public void callApi(final Context context, String city) {

        ApiInterface apiService =
                ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);

    }
}
