/*
 * Reports one of three outcomes: an int response code on failure, a PostBookingResponse on
 * success, or a cancellation message.
 */
package com.telvetia.pririlin.interfaces;

import com.telvetia.pririlin.data.model.hotel.PostBookingResponse;

public interface PostBookingCallBack {

    void onFailure(int responseCode );

    void onSuccess(PostBookingResponse mResponse);

    void onCancelled(String message);

}
