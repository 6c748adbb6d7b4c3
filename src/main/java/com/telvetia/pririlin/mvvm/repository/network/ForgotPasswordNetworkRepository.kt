/*
 * Sends a forgot-password request through the injected API interface and returns the raw Retrofit
 * response, or null when the call throws.
 */
package com.telvetia.pririlin.mvvm.repository.network

import android.util.Log
import com.telvetia.pririlin.data.network.APIInterfaceKotlin
import com.telvetia.pririlin.mvvm.request.ForgotPasswordRequestBody
import retrofit2.Response

class ForgotPasswordNetworkRepository(private val apiInterface: APIInterfaceKotlin? = null) {
    suspend fun getForgotPasswordDetailsFromAPI(body: ForgotPasswordRequestBody): Response<Any>? {
        var customResponse: Response<Any>? = null
        Log.e("forgotPasswordCall", "3")
        try {
            // A null apiInterface throws here inside the try, so it also ends as a null result.
            customResponse = apiInterface!!.getForgotPasswordDetails(body)
            Log.e("forgotPasswordCall", "33=" + customResponse.body())
        } catch (e: Exception) {
            Log.e("forgotPasswordCall", "4")
        }
        Log.e("forgotPasswordCall", "44=" + customResponse)
        return customResponse
    }
}
