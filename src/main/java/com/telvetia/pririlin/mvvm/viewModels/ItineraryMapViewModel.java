/*
 * Exposes itinerary data for a map screen through LiveData holders that a view observes. A caller
 * invokes getItineraryData or getItineraryMeetingData with a Context and trip id. The ViewModel
 * passes these on to ItineraryMapLocalRepo together with its own callback, and the repo answers
 * later through that callback instead of through a return value. The callback posts lists into
 * itineraryList and posts both messages and errors into noDataFound, using postValue so it may be
 * called from any thread.
 */
package com.telvetia.pririlin.mvvm.viewModels;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.interfaces.ItineraryMapCallBack;
import com.telvetia.pririlin.mvvm.repository.local.ItineraryMapLocalRepo;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ItineraryMapViewModel extends ViewModel {
    private MutableLiveData<ArrayList<ItineraryModel>> itineraryList = new MutableLiveData<>();
    private MutableLiveData<String> noDataFound = new MutableLiveData<>();
    private MutableLiveData<String> error = new MutableLiveData<>();
    /**
     * The repo is given this ViewModel's viewModelScope, which the framework cancels when the
     * ViewModel is cleared.
     */
    private ItineraryMapLocalRepo itineraryMapLocalRepo = new ItineraryMapLocalRepo(ViewModelKt.getViewModelScope(this));
    /**
     * Anonymous inner callback that reaches the LiveData fields through
     * ItineraryMapViewModel.this, so it keeps this ViewModel reachable for as long as the repo
     * holds it.
     */
    private ItineraryMapCallBack itineraryMapCallBack = new ItineraryMapCallBack() {
        @Override
        public void getdata(ArrayList<ItineraryModel> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            // postValue hands the list to the main thread; if several lists are posted before that
            // thread runs, observers receive only the last one.
            getItineraryList().postValue(list);
        }

        // Because errors share noDataFound with empty results, observers cannot tell the two cases
        // apart by which LiveData fired.
        @Override
        public void getError(String err) {
            Intrinsics.checkNotNullParameter(err, "error");
            // Errors are reported through the no-data channel
            ItineraryMapViewModel.this.getNoDataFound().postValue(err);
        }

        @Override
        public void getNoDataFound(String msg) {
            Intrinsics.checkNotNullParameter(msg, "noData");
            ItineraryMapViewModel.this.getNoDataFound().postValue(msg);

        }
    };






    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public final void setError(MutableLiveData<String> error) {
        Intrinsics.checkNotNullParameter(error, "<set-?>");
        this.error = error;
    }

    public final MutableLiveData<String> getError() {
        return error;
    }

    public final MutableLiveData<ArrayList<ItineraryModel>> getItineraryList() {
        return this.itineraryList;
    }

    /**
     * Swapping in a new LiveData leaves observers attached to the old instance without further
     * updates; the same holds for the other LiveData setters.
     */
    public final void setItineraryList(MutableLiveData<ArrayList<ItineraryModel>> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.itineraryList = list;
    }

    public final MutableLiveData<String> getNoDataFound() {
        return this.noDataFound;
    }

    public final void setNoDataFound(MutableLiveData<String> noDataFound) {
        Intrinsics.checkNotNullParameter(noDataFound, "<set-?>");
        this.noDataFound = noDataFound;
    }

    public final ItineraryMapCallBack getItineraryMapCallBack() {
        return this.itineraryMapCallBack;
    }

    /**
     * Each data request passes the callback held at the time of the call, so a replacement affects
     * only requests made after it.
     */
    public final void setItineraryMapCallBack(ItineraryMapCallBack itineraryMapCallBack) {
        Intrinsics.checkNotNullParameter(itineraryMapCallBack, "<set-?>");
        this.itineraryMapCallBack = itineraryMapCallBack;
    }

    public final ItineraryMapLocalRepo getItineraryMapLocalRepo() {
        return this.itineraryMapLocalRepo;
    }

    public final void setItineraryMapLocalRepo(ItineraryMapLocalRepo itineraryMapLocalRepo) {
        Intrinsics.checkNotNullParameter(itineraryMapLocalRepo, "<set-?>");
        this.itineraryMapLocalRepo = itineraryMapLocalRepo;
    }

    /**
     * Results arrive asynchronously through the callback; a null context or tripId throws before
     * the repo is called.
     */
    public final void getItineraryData(Context context, String tripId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        this.itineraryMapLocalRepo.getItineraryData(context, tripId, this.itineraryMapCallBack);
    }

    /**
     * Same flow as getItineraryData, narrowed to one city: all three arguments are null-checked,
     * then the repo answers through the shared callback.
     */
    public final void getItineraryMeetingData(Context context, String tripId, String cityId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        Intrinsics.checkNotNullParameter(cityId, "cityId");
        this.itineraryMapLocalRepo.getItineraryMeetingDataByCityId(context, tripId, cityId, this.itineraryMapCallBack);
    }
}
