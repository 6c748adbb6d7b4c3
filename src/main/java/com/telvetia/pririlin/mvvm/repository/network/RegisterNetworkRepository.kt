/*
 * Posts registration data through the injected API interface and returns the Retrofit response,
 * which carries the same LoginResponse body type as login; exceptions are logged under the
 * RegsiterCall tag and turn into null.
 */
package com.telvetia.pririlin.mvvm.repository.network

import android.content.Context
import android.util.Log
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.network.APIInterfaceKotlin
import com.telvetia.pririlin.mvvm.request.RegisterRequestBody
import retrofit2.Response

class RegisterNetworkRepository(private val apiInterface: APIInterfaceKotlin? = null) {
    suspend fun getRegisterDetailsFromAPI(body: RegisterRequestBody, context: Context): Response<LoginResponse>? {
        var customResponse : Response<LoginResponse>? = null
        Log.e("RegsiterCall", "3")
        try {
            // Error statuses are not filtered, so callers must check isSuccessful themselves.
            customResponse = apiInterface!!.getRegisterDetails(body)
            Log.e("RegsiterCall", "33=" + customResponse.body())
        } catch (e: Exception) {
            Log.e("RegsiterCall", "4")
        }
        Log.e("RegsiterCall", "44=" + customResponse)
        return customResponse
    }

}
