/*
 * Inserts trip data from a login result and then notifies the screen that started the request. It
 * picks the LiveData or callback by comparing apiName with RequestCodes.SCREEN_LIST entry names.
 * coroutineScope suspends until the insert finishes, so observers hear of success only after the
 * trip data is stored.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.LoginResponse
import com.telvetia.pririlin.data.model.User
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.utils.Logr
import com.telvetia.pririlin.utils.config.RequestCodes
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun synchronousLoadingTripData(
    viewModel: CentralizedLoginRegisterForgotPasswordViewModel,
    apiName: String,
    user: User,
    rootActivity: Activity,
    checkTripsData: CheckTripsData,
    myPririLin:LoginResponse.MyPririLin
) {
    coroutineScope {
        var trip= async {
            checkTripsData.setNewInsertTripDataAsyncLoading(myPririLin)
        }.await()
    }
    // An apiName matching no entry stores the trips but notifies nobody. The plain variants post
    // the User, and the dialog variants post the view model's stored response.
    if (apiName == RequestCodes.SCREEN_LIST.LOGIN_API.name) {
        viewModel.loginUserdata.postValue(user)
    }else if(apiName == RequestCodes.SCREEN_LIST.LOGIN_DIALOG_API.name){
        viewModel.loginDialogMutableDataReponse.postValue(viewModel.loginResponse)
    }else if (apiName == RequestCodes.SCREEN_LIST.REGISTER_API.name) {
        viewModel.registerUserdata.postValue(user)
    }else if(apiName == RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.name){
        viewModel.registerDialogMutableDataReponse.postValue(viewModel.registerResponse)
    }else if(apiName == RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name){
        Logr.e("LoginCallExplicit 3")
        // The !! throws if no explicit-login callback was set before this path runs.
        viewModel.explicitLoginCallBack!!.getCallBackData(rootActivity.getString(R.string.success_txt))
    }

}
