/*
 * Reports success, a timeout, or a failure with an int code and message.
 */
package com.telvetia.pririlin.interfaces;

public interface UpdatePasswordCallback {

    void onSuccess();
    void onTimeout();
    void onFailure(int code, String errorMessage);

}
