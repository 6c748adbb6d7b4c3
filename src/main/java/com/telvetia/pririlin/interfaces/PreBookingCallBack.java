/*
 * Reports failure with an int response code, or success with LoginResponse.Info.
 */
package com.telvetia.pririlin.interfaces;

import com.telvetia.pririlin.data.model.LoginResponse;

public interface PreBookingCallBack {

    void onFailure(int responseCode );

    void onSuccess(LoginResponse.Info result);
}
