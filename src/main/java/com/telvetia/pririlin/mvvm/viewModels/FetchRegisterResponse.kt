/*
 * Runs the register network request for the shared login/register/forgot-password view model and
 * stores the result in registerResponse, where later error callbacks read it.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import com.telvetia.pririlin.mvvm.request.RegisterRequestBody
import com.telvetia.pririlin.utils.Logr

internal suspend fun CentralizedLoginRegisterForgotPasswordViewModel.fetchRegisterResponse(registerRequestBody: RegisterRequestBody, rootActivity: Activity) {
    Logr.e("RegsiterCall2")
    registerResponse = registerNetworkRepository.getRegisterDetailsFromAPI(registerRequestBody, rootActivity)
}
