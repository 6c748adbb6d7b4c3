/*
 * Delivers trip data as untyped varargs, or an error message when loading fails.
 */
package com.telvetia.pririlin.interfaces;

public interface TripHelperCallBack {
    void getTripsHelperData(Object... tripParams);
    void onTriploadError(String errorMessage);

}
