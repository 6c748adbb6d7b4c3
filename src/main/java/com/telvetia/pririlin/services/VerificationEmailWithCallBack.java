/*
 * Posts a request to resend the verification mail, authorized by the user's access token, and
 * passes either the HTTP status code or the networking error to a VerifyEmail listener. The
 * constructor stores the user and the listener, and callVerifyApi sends the request asynchronously
 * through AndroidNetworking.
 */
package com.telvetia.pririlin.services;

import android.content.Context;
import android.util.Log;

import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.interfaces.VerifyEmail;
import com.telvetia.pririlin.utils.config.ApiConstants;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import okhttp3.Response;

public class VerificationEmailWithCallBack {
    private User user;
    private Context context;
    private VerifyEmail verifyEmail;

    public VerificationEmailWithCallBack(Context context, User user, VerifyEmail verifyEmail){
        this.context=context;
        this.user=user;
        this.verifyEmail=verifyEmail;
    }

    /**
     * The token header comes from the user given to the constructor, so that user must be non-null
     * when this runs.
     */
    public void callVerifyApi(){
        AndroidNetworking.post(ApiConstants.API_RESEND_VERIFY_MAIL)
                .setTag("EmailReConfirmation")
                .addHeaders("token", user.getAccessToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                    @Override
                    public void onResponse(Response networkResponse, String response) {
                        Log.d("response_email_confirm", String.valueOf(networkResponse.code()));
                        // The status code itself is passed on, so the listener can tell 200 apart
                        // from other codes. A code below 200 triggers no callback.
                        if(networkResponse.code() >=200)
                        {
                            verifyEmail.success(networkResponse.code());
                        }

                    }

                    @Override
                    public void onError(ANError errorInfo) {
                        // every failure, 401 too, is reported; the caller decides what to show
                        verifyEmail.error(errorInfo);

                    }
                });

    }
}
