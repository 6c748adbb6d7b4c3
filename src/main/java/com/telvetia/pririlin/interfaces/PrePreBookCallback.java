/*
 * Reports success with a PrepreBookingResponse, or an auth error or general failure without data.
 */
package com.telvetia.pririlin.interfaces;

import com.telvetia.pririlin.services.webservices.booking.PrepreBookingResponse;

public interface PrePreBookCallback {

    void onSuccess(PrepreBookingResponse mPrepreResponse);
    void onAuthError();
    void onFailure();

}
