/*
 * Runs the login request and sends the outcome to the screen that asked for it. fetchLoginResponse
 * stores the network result in loginResponse, and callLoginAPI reads that field only after the
 * fetch has completed. For the login screen, the login dialog and the explicit background login, a
 * 201 response is re-serialized with Gson, passed to handleLoginResponse and followed by clearing
 * the current user's trip changes. Other outcomes go to an error LiveData or to the callback's
 * error text. Any other calledfrom value uses isRetrying to choose between onInCorrectPassword and
 * loginFailed.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import com.telvetia.pririlin.mvvm.request.LoginRequestBody
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.config.RequestCodes
import com.google.gson.Gson
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Results are passed back through the loginResponse field, not a return value, and each call
 * overwrites it.
 */
suspend fun CentralizedLoginRegisterForgotPasswordViewModel.fetchLoginResponse(loginRequestBody: LoginRequestBody, rootActivity: Activity) {

    loginResponse = loginNetworkRepository.getLoginDetailsFromAPI(loginRequestBody, rootActivity)
}

internal suspend fun CentralizedLoginRegisterForgotPasswordViewModel.callLoginAPI(
    calledfrom: String,
    rootActivity: Activity,
    jsonObject: LoginRequestBody,
    pass: String,
    checkTripData: CheckTripsData,
    userPreference: UserPreference
) {
    // Awaiting the fetch here ensures loginResponse holds this request's result before the
    // branches below read it.
    coroutineScope {
        val job = async { fetchLoginResponse(jsonObject, rootActivity) }
        job.await()
    }

    // calledfrom is compared with enum constant names, so the caller must pass exactly one of
    // those names.
    if (calledfrom == RequestCodes.SCREEN_LIST.LOGIN_API.name) {
        if (loginResponse != null) {
            Logr.e("LoginCall 44" + loginResponse!!.body())

            if (loginResponse!!.isSuccessful) {
                // Only 201 counts as success: a 200 is also isSuccessful, but it is posted to
                // loginMutableDataResponse just as a failed response would be.
                if (loginResponse!!.code() == 201) {
                    val gson = Gson()
                    val json = gson.toJson(loginResponse!!.body())

                    handleLoginResponse(json, pass, checkTripData, calledfrom, rootActivity, userPreference)

                    // This runs after handleLoginResponse, so trip changes are cleared only once
                    // the login data has been handled.
                    setCurrentUserTripChangesToEmpty(userPreference)

                } else {
                    loginMutableDataResponse.postValue(loginResponse)
                }
            } else {
                loginMutableDataResponse.postValue(loginResponse)
            }
        } else {
            // A null is posted when the network call produced no response, so observers must
            // handle null.
            loginMutableDataResponse.postValue(null)
        }
    } else if (calledfrom == RequestCodes.SCREEN_LIST.LOGIN_DIALOG_API.name) {
        if (loginResponse != null) {
            if (loginResponse!!.isSuccessful) {
                if (loginResponse!!.code() == 201) {
                    val gson = Gson()
                    val json = gson.toJson(loginResponse!!.body())

                    handleLoginResponse(json, pass, checkTripData, calledfrom, rootActivity, userPreference)

                    setCurrentUserTripChangesToEmpty(userPreference)
                } else {
                    loginDialogErrorMutableDataReponse.postValue(loginResponse)
                }
            } else {
                loginDialogErrorMutableDataReponse.postValue(loginResponse)
            }
        } else {
            loginDialogErrorMutableDataReponse.postValue(null)
        }
    } else if (calledfrom == RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name) {
        Logr.e("LoginCallExplicit1")
        if (loginResponse == null) {
            // This path reports through callback strings and needs explicitLoginCallBack to be
            // set, otherwise the !! throws.
            explicitLoginCallBack!!.getCallBackData(rootActivity.getString(R.string.error_txt))
        } else {
            if (loginResponse!!.isSuccessful) {
                if (loginResponse!!.code() == 201) {
                    val gson = Gson()
                    val json = gson.toJson(loginResponse!!.body())

                    handleLoginResponse(json, pass, checkTripData, calledfrom, rootActivity, userPreference)

                    setCurrentUserTripChangesToEmpty(userPreference)
                } else {
                    Logr.e("LoginCallExplicit2")
                    // A successful code other than 201 gets the error_401 text, while a failed or
                    // missing response gets error_txt.
                    explicitLoginCallBack!!.getCallBackData(rootActivity.getString(R.string.error_401))
                }
            } else {
                Logr.e("LoginCallExplicit3")
                explicitLoginCallBack!!.getCallBackData(rootActivity.getString(R.string.error_txt))
            }
        }
    } else {
        // Unlike the branches above, the success path here does not clear the user's trip changes.
        if (loginResponse == null) {
            loginFailed()
        } else {
            if (loginResponse!!.isSuccessful) {
                if (loginResponse!!.code() == 201) {
                    val gson = Gson()
                    val json = gson.toJson(loginResponse!!.body())

                    handleLoginResponse(json, pass, checkTripData, calledfrom, rootActivity, userPreference)
                } else {

                    if (loginResponse!!.code() == 401) {
                        // isRetrying must be non-null. When it is true, a 401 ends in loginFailed;
                        // when it is false, the 401 goes to onInCorrectPassword.
                        if (isRetrying!!) {
                            Logr.e("mutableLiveData2")
                            loginFailed()
                        } else {
                            Logr.e("mutableLiveData1")
                            onInCorrectPassword(checkTripData, rootActivity, userPreference, calledfrom)
                        }
                    } else {
                        Logr.e("mutableLiveData3")
                        loginFailed()
                    }
                }
            } else {
                // A failed response is handled like the case above: a 401 depends on isRetrying,
                // and any other code, such as 500, calls loginFailed.
                if (loginResponse!!.code() == 401) {
                    if (isRetrying!!) {
                        Logr.e("mutableLiveData22")
                        loginFailed()
                    } else {
                        Logr.e("mutableLiveData11")
                        onInCorrectPassword(checkTripData, rootActivity, userPreference, calledfrom)
                    }
                } else {
                    Logr.e("mutableLiveData4")
                    loginFailed()
                }
            }
        }
    }
}
