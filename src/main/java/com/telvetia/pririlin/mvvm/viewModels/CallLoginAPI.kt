package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import com.telvetia.pririlin.mvvm.request.LoginRequestBody

/**
 * Overwrites loginResponse, which the LOGIN_DIALOG_API branch of asyncLoadingTripData later posts.
 */
suspend fun CentralizedLoginRegisterForgotPasswordViewModel.callLoginAPI(loginRequestBody: LoginRequestBody, rootActivity: Activity) {

    loginResponse = loginNetworkRepository.getLoginDetailsFromAPI(loginRequestBody, rootActivity)
}
