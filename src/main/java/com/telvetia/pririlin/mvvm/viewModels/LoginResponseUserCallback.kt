/*
 * Handles the outcome of loading a user after a login, register or background login request,
 * choosing its action by the screen name in apiName. On success, background-service logins only
 * clear the stored possible passwords and set the view model's finalCall flag. Other flows first
 * delete local compare data and then pass the user's myPririLin to the view model's asynchronous
 * or synchronous trip loader. On error, it posts the view model's stored login, register or forgot
 * response to the LiveData for the calling screen, or reports failure through a background
 * callback.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource
import com.telvetia.pririlin.data.model.User
import com.telvetia.pririlin.data.prefs.ContextCallbacks
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.config.RequestCodes

/**
 * apiName is compared with RequestCodes.SCREEN_LIST names and is the only input that chooses the
 * branch in both callbacks.
 */
class LoginResponseUserCallback(private val apiName: String, private val userPreference: UserPreference, private val viewModel: CentralizedLoginRegisterForgotPasswordViewModel, private val rootActivity: Activity, private val checkTripsData: CheckTripsData) : ContextCallbacks.GetUserContextCallback {
    override fun onDataLoaded(user: User) {
        Logr.i("Login API : Came Here 373")
        if (apiName == RequestCodes.SCREEN_LIST.LOGIN_API_BGSERVICES.name) {
            // Background logins load no trip data; clearing the possible passwords and setting
            // finalCall is all they do.
            userPreference.setPossiblePasswords(null)
            viewModel.finalCall = true
        } else {
            // Compare data is deleted before the when, so even an apiName that matches no branch
            // below still clears it.
            val compareLocalDataSource = CompareLocalDataSource(rootActivity)
            compareLocalDataSource.deleteAllCompares()

            Logr.i("Login API : Came Here 379")
            // Plain login and register screens and EXPLICIT_LOGIN_BG use the asynchronous loader;
            // the two dialog variants use the synchronous one. An unlisted apiName, such as
            // FORGOT_PASSWORD, loads nothing.
            when (apiName) {
                RequestCodes.SCREEN_LIST.LOGIN_API.name -> {
                    val blackbooks = user.myPririLin
                    viewModel.asyncLoadingTripData(blackbooks, user, checkTripsData, apiName, rootActivity, userPreference)
                }
                RequestCodes.SCREEN_LIST.LOGIN_DIALOG_API.name -> {
                    val blackbooks = user.myPririLin
                    viewModel.synchronousLoadingTripData(blackbooks, user, checkTripsData, apiName, rootActivity, userPreference)
                }
                RequestCodes.SCREEN_LIST.REGISTER_API.name -> {
                    val blackbooks = user.myPririLin
                    viewModel.asyncLoadingTripData(blackbooks, user, checkTripsData, apiName, rootActivity, userPreference)
                }
                RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.name -> {
                    val blackbooks = user.myPririLin
                    viewModel.synchronousLoadingTripData(blackbooks, user, checkTripsData, apiName, rootActivity, userPreference)
                }
                RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name -> {
                    val blackbooks = user.myPririLin
                    viewModel.asyncLoadingTripData(blackbooks, user, checkTripsData, apiName, rootActivity, userPreference)
                }
            }
        }
    }

    /**
     * Each screen observes its own LiveData, so the response goes only to the one for apiName.
     * postValue allows this to run off the main thread, and the posted value is whatever the
     * response field holds at that moment.
     */
    override fun onError() {
        if (apiName == RequestCodes.SCREEN_LIST.LOGIN_API.name) {
            viewModel.loginMutableDataResponse.postValue(viewModel.loginResponse)
        } else if (apiName == RequestCodes.SCREEN_LIST.LOGIN_DIALOG_API.name) {
            viewModel.loginDialogErrorMutableDataReponse.postValue(viewModel.loginResponse)
        } else if (apiName == RequestCodes.SCREEN_LIST.REGISTER_API.name) {
            viewModel.registerMutableDataResponse.postValue(viewModel.registerResponse)
        } else if (apiName == RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.name) {
            viewModel.registerDialogErrorMutableDataReponse.postValue(viewModel.registerResponse)
        } else if (apiName == RequestCodes.SCREEN_LIST.FORGOT_PASSWORD.name) {
            viewModel.forgotPasswordMutableDataResponse.postValue(viewModel.forgotResponse)
        } else if (apiName == RequestCodes.SCREEN_LIST.FORGOT_PASSWORD_DIALOG.name) {
            viewModel.forgotPasswordDialogMutableDataResponse.postValue(viewModel.forgotResponse)
        } else if (apiName == RequestCodes.SCREEN_LIST.LOGIN_API_BGSERVICES.name) {
            // A failed background-service login goes through loginFailed instead of a LiveData.
            viewModel.loginFailed()
        } else if (apiName == RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name) {
            // explicitLoginCallBack is read with !!, so it must be set before an EXPLICIT_LOGIN_BG
            // request fails, or this throws. The callback receives the localized generic error
            // text.
            viewModel.explicitLoginCallBack!!.getCallBackData(rootActivity.getString(R.string.error_txt))
        }
    }
}
