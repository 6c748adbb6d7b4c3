/*
 * Fetches hotel prices for one page of a map search and announces them on the default EventBus as
 * a MapUpdateEvent carrying the search context and page. Jobs share the MAP_PRICE_FETCH group, so
 * the queue runs them one at a time, and carry the MAP_JOBS tag that BbJobManager.cancelAllJobs
 * cancels. The job is not persisted, and any throwable ends it without a retry.
 */
package com.telvetia.pririlin.services.job;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelLocalDataSource;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.services.webservices.PricefetchService;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.MapKeys;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChildHotelsPriceFetchJob extends Job {
    /**
     * Transient so the service is left out if the job is serialised; it is created on the first
     * run instead.
     */
    private transient PricefetchService pricefetchService;
    private int pageNumber;
    private String searchContext;

    public ChildHotelsPriceFetchJob(int pageNumber, String searchContext) {

        super(new Params(Priority.HIGH).requireNetwork().groupBy("MAP_PRICE_FETCH").addTags("MAP_JOBS"));
        this.pageNumber = pageNumber;
        this.searchContext = searchContext;
    }

    @Override
    public void onAdded() {
        Logr.i("Maphelper Price Job added for >"+searchContext +  " Page>> " + pageNumber);

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Logr.d("Maphelper Price job onCancel");

    }

    @Override
    public void onRun() throws Throwable {
        Logr.i("Maphelper Price Job onRun() +"+ searchContext + pageNumber);

        if (pricefetchService == null) {
            pricefetchService = new PricefetchService(getApplicationContext());
        }

        pricefetchService.makeApiCall(new HotelDataSource.GetHotelPricesCallback() {
            @Override
            public void onDataNotAvailable() {
                // A failed fetch only logs; no event is posted, so listeners hear nothing for this
                // page.
                Logr.d("Maphelper job failed we should throw error");
            }

            @Override
            public void onHotelPriceLoaded(List<HotelPrice> hotelPrices) {
                Logr.d("Maphelper Price job loaded");

                EventBus.getDefault().post(new MapUpdateEvent(MapKeys.PRICE_FETCH,hotelPrices,searchContext,pageNumber));
            }
        },String.valueOf(pageNumber),searchContext);
    }


    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // On the run just before the limit, for example run 4 when the maximum is 5, the map retry
        // flag is cleared and all stored hotels are deleted.
        if(runCount == maxRunCount-1) {
            Logr.i("Reached max count of ReTRY, now cancelling all JOBS.");
            SearchContext searchContext = new SearchContext(getApplicationContext());
            searchContext.setMapRetryValue(false);
            HotelLocalDataSource hotelLocalDataSource = new HotelLocalDataSource(getApplicationContext());
            hotelLocalDataSource.deleteAllHotels();

        }
        SearchContext searchContext = new SearchContext(getApplicationContext());
        // The flag is read only for the log line; the method returns CANCEL whatever its value.
        boolean retry = searchContext.getMapRetryValue();
        Logr.i("Retrying job " + pageNumber + ">" + runCount + " out of "+maxRunCount +"shouldCancel :"+!retry);
        return RetryConstraint.CANCEL;
    }


}
