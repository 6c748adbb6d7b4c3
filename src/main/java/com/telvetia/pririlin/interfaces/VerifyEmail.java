package com.telvetia.pririlin.interfaces;

import e.d.e.a;

/**
 * Success carries the response code.
 */
public interface VerifyEmail {
    void success(int code);
    void error(a error);
}
