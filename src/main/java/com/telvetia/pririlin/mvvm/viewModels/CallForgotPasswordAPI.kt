/*
 * Calls the forgot-password network source and stores its result in forgotResponse, replacing any
 * earlier value.
 */
package com.telvetia.pririlin.mvvm.viewModels

import com.telvetia.pririlin.mvvm.request.ForgotPasswordRequestBody

suspend fun CentralizedLoginRegisterForgotPasswordViewModel.callForgotPasswordAPI(forgotPasswordRequest: ForgotPasswordRequestBody) {

    forgotResponse = forgotPasswordNetwork.getForgotPasswordDetailsFromAPI(forgotPasswordRequest)
}
