package com.telvetia.pririlin.interfaces;

import e.d.e.a;

import l.i0;

/**
 * Success also carries the name passed along with the request.
 */
public interface ProfileUpdationCallback {
    void onSuccess(i0 responseBody, String name);
    void onError(a error);
}
