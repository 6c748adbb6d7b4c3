/*
 * Posts login credentials through the injected API interface and returns the Retrofit response,
 * leaving status and body checks to the caller; any exception becomes a null result.
 */
package com.telvetia.pririlin.mvvm.repository.network

import android.content.Context
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.network.APIInterfaceKotlin
import com.telvetia.pririlin.mvvm.request.LoginRequestBody
import com.telvetia.pririlin.utils.Logr
import retrofit2.Response

class LoginNetworkRepository(private val apiInterface: APIInterfaceKotlin? = null) {
    suspend fun getLoginDetailsFromAPI(body: LoginRequestBody, context: Context): Response<LoginResponse>? {
        var customResponse : Response<LoginResponse>? = null
        try {
            // Non-2xx replies still return a Response here; only thrown exceptions, including a
            // missing apiInterface, give null.
            customResponse = apiInterface!!.getLoginDetails(body)
        } catch (e: Exception) {
            customResponse = null
            Logr.e("LoginCall 4 " + e.message)
        }
        Logr.e("LoginCall 44=" + customResponse)
        return customResponse
    }

}
