package com.telvetia.pririlin.mvvm.viewModels;

import android.content.Context;

import androidx.lifecycle.b0;
import androidx.lifecycle.c0;
import androidx.lifecycle.v;

import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.interfaces.ItineraryMapCallBack;
import com.telvetia.pririlin.mvvm.repository.local.ItineraryMapLocalRepo;

import j.b0.c.h_2;

import java.util.ArrayList;

/**
 * Holds the itinerary list and the no-data message for the itinerary map screen. The repository
 * reports back through the callback below.
 */
public final class ItineraryMapViewModel extends b0 {
    private v<ArrayList<ItineraryModel>> itineraryList = new v<>();
    private v<String> noDataFound = new v<>();
    private v<String> error = new v<>();
    /**
     * The repository is built once, with a value taken from this view model, and every load below
     * goes through it.
     */
    private ItineraryMapLocalRepo itineraryMapLocalRepo = new ItineraryMapLocalRepo(c0.a(this));
    /**
     * The callback posts results instead of setting them, so the repository may call it from any
     * thread.
     */
    private ItineraryMapCallBack itineraryMapCallBack = new ItineraryMapCallBack() {
        @Override
        public void getdata(ArrayList<ItineraryModel> list) {
            // The list is checked before posting, so a null list fails here and never reaches an
            // observer.
            h_2.e(list, "list");
            // Each result replaces the previous list; lists are never merged.
            getItineraryList().postValue(list);
        }

        @Override
        public void getError(String err) {
            h_2.e(err, "error");
            // Errors are reported through the no-data channel
            ItineraryMapViewModel.this.getNoDataFound().postValue(err);
        }

        @Override
        public void getNoDataFound(String msg) {
            h_2.e(msg, "noData");
            // Error and empty results both post to noDataFound, so an observer of that field sees
            // both kinds of message.
            ItineraryMapViewModel.this.getNoDataFound().postValue(msg);

        }
    };






    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public final void setError(v<String> error) {
        h_2.e(error, "<set-?>");
        this.error = error;
    }

    public final v<String> getError() {
        return error;
    }

    public final v<ArrayList<ItineraryModel>> getItineraryList() {
        return this.itineraryList;
    }

    public final void setItineraryList(v<ArrayList<ItineraryModel>> list) {
        h_2.e(list, "<set-?>");
        this.itineraryList = list;
    }

    public final v<String> getNoDataFound() {
        return this.noDataFound;
    }

    public final void setNoDataFound(v<String> noDataFound) {
        h_2.e(noDataFound, "<set-?>");
        this.noDataFound = noDataFound;
    }

    /**
     * Loads started after a replacement callback is set report to that callback, not to the
     * default one.
     */
    public final ItineraryMapCallBack getItineraryMapCallBack() {
        return this.itineraryMapCallBack;
    }

    public final void setItineraryMapCallBack(ItineraryMapCallBack itineraryMapCallBack) {
        h_2.e(itineraryMapCallBack, "<set-?>");
        this.itineraryMapCallBack = itineraryMapCallBack;
    }

    public final ItineraryMapLocalRepo getItineraryMapLocalRepo() {
        return this.itineraryMapLocalRepo;
    }

    public final void setItineraryMapLocalRepo(ItineraryMapLocalRepo itineraryMapLocalRepo) {
        h_2.e(itineraryMapLocalRepo, "<set-?>");
        this.itineraryMapLocalRepo = itineraryMapLocalRepo;
    }

    /**
     * tripId alone selects the rows here; the result arrives later through itineraryMapCallBack,
     * not as a return value.
     */
    public final void getItineraryData(Context context, String tripId) {
        h_2.e(context, "context");
        h_2.e(tripId, "tripId");
        this.itineraryMapLocalRepo.getItineraryData(context, tripId, this.itineraryMapCallBack);
    }

    /**
     * This is the same flow as getItineraryData, narrowed by cityId. All three arguments must be
     * non-null before the repository is called.
     */
    public final void getItineraryMeetingData(Context context, String tripId, String cityId) {
        h_2.e(context, "context");
        h_2.e(tripId, "tripId");
        h_2.e(cityId, "cityId");
        this.itineraryMapLocalRepo.getItineraryMeetingDataByCityId(context, tripId, cityId, this.itineraryMapCallBack);
    }
}
