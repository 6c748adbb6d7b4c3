/*
 * Fetches weather for a list of integers, authenticating with the stored user's access token, and
 * wraps the outcome in NetworkResponse. The Retrofit service is built once per repository from the
 * constructor context, while the user is reread from UserPreference on every call.
 */
package com.telvetia.pririlin.mvvm.repository.network

import android.content.Context
import com.telvetia.pririlin.data.model.trips.WeatherObject
import com.telvetia.pririlin.data.network.APIInterfaceKotlin
import com.telvetia.pririlin.data.network.RetrofitService
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.mvvm.request.WeatherRequestBody

class WeatherNetworkRepository(var context: Context?) {
    var apiInterface: APIInterfaceKotlin? = RetrofitService.INSTANCE.createService(APIInterfaceKotlin::class.java, context!!)
    suspend fun callAllWeatherAPI(list: ArrayList<Int>): NetworkResponse<WeatherObject> {
        val preference = UserPreference(context)
        // Without a saved user there is no token, so the request is skipped.
        if (preference.getUser() == null) {
            return NetworkResponse.Failure(
                "error"
            )
        }
        val accessToken = preference.getUser().accessToken
        try {
            val requestBody = WeatherRequestBody(list)
            var it = apiInterface!!.getSingleOneOneCallWeatherApi(accessToken,requestBody);
            // Success needs both a 2xx status and a non-null body; every other path, including a
            // thrown exception swallowed below, yields Failure("error").
            return if (it.isSuccessful) {
                if (it.body() != null) {
                    NetworkResponse.Success(
                        "SUCCESS", it.body()!!
                    )
                } else {
                    NetworkResponse.Failure(
                        "error"
                    )
                }
            } else {
                NetworkResponse.Failure(
                    "error"
                )
            }
        } catch (e: Exception) {

        }
        return NetworkResponse.Failure(
            "error"
        )
    }
}
