/*
 * Two argument-free outcomes, onSuccess or onError; no details are passed.
 */
package com.telvetia.pririlin.interfaces;

public interface UpdateProfilePhotoCallback {

    void onSuccess();
    void onError();

}
