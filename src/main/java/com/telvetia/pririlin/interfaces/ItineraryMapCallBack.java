/*
 * Reports itinerary results one of three ways: an ItineraryModel list, an error string, or a
 * no-data message.
 */
package com.telvetia.pririlin.interfaces;

import com.telvetia.pririlin.data.model.trips.ItineraryModel;

import java.util.ArrayList;

public interface ItineraryMapCallBack {
    void getdata(ArrayList<ItineraryModel> data);
    void getError(String error);
    void getNoDataFound(String message);

}
