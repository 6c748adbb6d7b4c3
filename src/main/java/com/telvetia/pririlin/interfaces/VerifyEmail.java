/*
 * Reports an int code on success, or an ANError from the networking call.
 */
package com.telvetia.pririlin.interfaces;

import com.androidnetworking.error.ANError;

public interface VerifyEmail {
    void success(int code);
    void error(ANError error);
}
