/*
 * Loads trip itinerary entries from local storage on the IO dispatcher and passes the outcome to
 * an ItineraryMapCallBack. Both methods lazily create one shared ItineraryLocalDataSource, launch
 * a coroutine in the supplied scope, and map the data source's loaded, not-available and exception
 * cases onto getdata, getNoDataFound and getError.
 */
package com.telvetia.pririlin.mvvm.repository.local

import android.content.Context
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource
import com.telvetia.pririlin.data.model.trips.ItineraryModel
import com.telvetia.pririlin.interfaces.ItineraryMapCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItineraryMapLocalRepo(var viewModelScope: CoroutineScope) {

    /**
     * Built on first use from the first caller's context and reused after that, so contexts passed
     * in later calls are ignored.
     */
    var itineraryLocalDataSource: ItineraryLocalDataSource? = null;

    fun getItineraryData(context: Context, tripId: String, itineraryCallBack: ItineraryMapCallBack) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = ItineraryLocalDataSource(context)
        }
        // The lookup runs off the main thread, so any callback the data source delivers during
        // this call also arrives on an IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {

                itineraryLocalDataSource!!.getTripItineraryData(object :
                    ItineraryDataSource.GetItineraryCallback {
                    override fun onItineraryLoaded(itineraryModel: ArrayList<ItineraryModel>?) {
                        // A null list makes this throw; if the callback runs inside the call
                        // above, the catch below turns that into getError.
                        itineraryCallBack.getdata(itineraryModel!!)
                    }

                    override fun onDataNotAvailable() {
                        itineraryCallBack.getNoDataFound("No Data Found")
                    }

                }, tripId)

            } catch (e: Exception) {
                itineraryCallBack.getError("Error")
            }
        }
    }

    fun getItineraryMeetingDataByCityId(
        context: Context,
        tripId: String,
        cityId: String,
        itineraryCallBack: ItineraryMapCallBack
    ) {

        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = ItineraryLocalDataSource(context)
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Same flow as getItineraryData, except the data source also receives cityId along
                // with tripId.
                itineraryLocalDataSource!!.getTripItineraryMeetingData(object :
                    ItineraryDataSource.GetItineraryCallback {
                    override fun onDataNotAvailable() {
                        itineraryCallBack.getNoDataFound("No Data Found")
                    }

                    override fun onItineraryLoaded(itineraryModel: ArrayList<ItineraryModel>?) {
                        itineraryCallBack.getdata(itineraryModel!!)
                    }
                }, tripId, cityId)

            } catch (e: Exception) {
                itineraryCallBack.getError("Error")
            }
        }
    }
}
