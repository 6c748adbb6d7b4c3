/*
 * Publishes a finished login or registration result and then saves the returned account data, with
 * a loading flag around the whole sequence. The flag is set to false on the main thread first.
 * Then the user or response that matches apiName is posted, or the explicit-login callback gets
 * the success text. Next the serialized MyPririLin is written to preferences and its trips are
 * inserted. Only after that does the flag go back to true, so observers of isDataLoadingDone see
 * true once persistence has finished.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.model.User
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.config.RequestCodes
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.asyncLoadingTripData(viewModel: CentralizedLoginRegisterForgotPasswordViewModel, apiName: String, user: User, rootActivity: Activity, userPreference: UserPreference, myPririLin: LoginResponse.MyPririLin, checkTripsData: CheckTripsData) {


    //Start Async loading
    withContext(Dispatchers.Main) {
        // The flag is assigned directly inside Dispatchers.Main rather than posted, so false is
        // already in place before any of the postValue results below are delivered.
        viewModel.isDataLoadingDone().value = false

    }

    // At most one branch runs; an apiName that matches none of these names publishes nothing but
    // still goes on to save the data.
    if (apiName == RequestCodes.SCREEN_LIST.LOGIN_API.name) {

        viewModel.loginUserdata.postValue(user)
    } else if (apiName == RequestCodes.SCREEN_LIST.LOGIN_DIALOG_API.name)
        viewModel.loginDialogMutableDataReponse.postValue(viewModel.loginResponse) else if (apiName == RequestCodes.SCREEN_LIST.REGISTER_API.name) {


        viewModel.registerUserdata.postValue(user)
    } else if (apiName == RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.name)
        viewModel.registerDialogMutableDataReponse.postValue(viewModel.registerResponse) else if (apiName == RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name) {

        Logr.e("LoginCallExplicit3")
        viewModel.explicitLoginCallBack!!.getCallBackData(rootActivity.getString(R.string.success_txt))

    }


    // Inside this block the preferences write finishes before the trip insert starts, because the
    // two calls run one after the other.
    val asyncDataFetching = async {
        userPreference.setLoggedInUserData(Gson().toJson(myPririLin))
        checkTripsData.setNewInsertTripDataAsyncLoading(myPririLin)
    }

    // Suspends until both saves are done; an exception thrown in the block comes out here, and the
    // flag is then never set back to true.
    asyncDataFetching.await()

    withContext(Dispatchers.Main) {
        viewModel.isDataLoadingDone().value = true
    }
}
