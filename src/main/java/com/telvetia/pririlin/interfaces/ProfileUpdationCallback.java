/*
 * Reports success with an OkHttp Response and a name string, or an ANError.
 */
package com.telvetia.pririlin.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface ProfileUpdationCallback {
    void onSuccess(Response responseBody, String name);
    void onError(ANError error);
}
