/*
 * Callback that reports whether a trip sync succeeded or failed.
 */
package com.telvetia.pririlin.ui.trips;

interface OnTripSyncResponse {

  void onResponseSuccess();

  void onError();
}
