/*
 * Reports a loaded User, a failure message string, or an ANError from the networking library.
 */
package com.telvetia.pririlin.interfaces;

import com.telvetia.pririlin.data.model.User;

import com.androidnetworking.error.ANError;

public interface ProfileCallBack {
    void success(User profileEntity);
    void failure(String error);
    void error(ANError error);
}
