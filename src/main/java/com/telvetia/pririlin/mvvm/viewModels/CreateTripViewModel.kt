/*
 * Sends a forgot-password request through a repository on the IO dispatcher and publishes the
 * reply as LiveData. callForgotPasswordAPI stores the result in forgotResponse and then posts that
 * same value to forgotPasswordMutableDataResponse for observers.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvetia.pririlin.mvvm.repository.network.ForgotPasswordNetworkRepository
import com.telvetia.pririlin.mvvm.request.ForgotPasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class CreateTripViewModel: ViewModel() {

    val forgotPasswordNetworkRepository = ForgotPasswordNetworkRepository()
    //region Post MVVM Code
    val loginMutableDataResponse:MutableLiveData<Response<Any>> = MutableLiveData()

    /**
     * Holds the latest forgot-password reply; stays null until a repository call returns.
     */
    var forgotResponse: Response<Any>? = null

    val forgotPasswordMutableDataResponse:MutableLiveData<Response<Any>> = MutableLiveData()
    fun callForgotPasswordAPI(forgotPasswordBody: ForgotPasswordRequestBody, context: Context) {

        // The block runs on the IO dispatcher, so the result goes out with postValue, since
        // setValue may only be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            var serv = async {
                forgotResponse = forgotPasswordNetworkRepository.getForgotPasswordDetailsFromAPI(forgotPasswordBody)

            }.await()

            forgotResponse
            forgotPasswordMutableDataResponse.postValue(forgotResponse)
        }

    }


    //endregion

    override fun onCleared() {
        super.onCleared()
        Log.e("LoginCall","onCleared")
    }
}
