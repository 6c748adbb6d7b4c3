/*
 * Fetches hotel prices for one search results page and reports the outcome with a
 * PriceUpdateEvent, plus a MapUpdateEvent carrying the prices on success. Jobs are persisted, need
 * the network, share the PRICE_FETCH group so they run one at a time, and carry the SL_JOBS tag
 * cancelled by BbJobManager.cancelAllJobs. Failures that throw are retried while the retry flag in
 * SearchContext stays true.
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
import com.telvetia.pririlin.events.PriceUpdateEvent;
import com.telvetia.pririlin.services.webservices.PricefetchService;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.MapKeys;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FetchPriceJob extends Job {
    /**
     * Transient because persisted jobs are serialised; the service is rebuilt on the first run
     * after loading.
     */
    private transient PricefetchService pricefetchService;
    private int pageNumber;

    public FetchPriceJob(int pageNumber) {

        super(new Params(Priority.HIGH).requireNetwork().persist().groupBy("PRICE_FETCH").addTags("SL_JOBS"));
        this.pageNumber = pageNumber;
    }

    @Override
    public void onAdded() {
        Logr.i("Price Job added >"+pageNumber);

        }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Logr.d("Price job onCancel");

    }

    @Override
    public void onRun() throws Throwable {
        Logr.i("Price Job onRun() +"+pageNumber);

        if (pricefetchService == null) {
            pricefetchService = new PricefetchService(getApplicationContext());
        }

        pricefetchService.makeApiCall(new HotelDataSource.GetHotelPricesCallback() {
            @Override
            public void onDataNotAvailable() {
                EventBus.getDefault().post(new PriceUpdateEvent(false,pageNumber));
                Logr.d("Price job failed we should throw error");
            }

            @Override
            public void onHotelPriceLoaded(List<HotelPrice> hotelPrices) {
                Logr.d("Price job loaded");

                EventBus.getDefault().post(new PriceUpdateEvent(true,pageNumber));
                // Passes null where the map job passes its search context.
                EventBus.getDefault().post(new MapUpdateEvent(MapKeys.PRICE_FETCH, hotelPrices,null,pageNumber));

                // Remember the next page to fetch prices for
                SearchContext searchContext = new SearchContext(getApplicationContext());
                // After page 3 succeeds, 4 is stored, so the next fetch can start after the last
                // page that loaded.
                searchContext.setPriceFetchPages(pageNumber+1);

            }
        }, String.valueOf(pageNumber),null);
    }


    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // On the run just before the limit the retry flag is cleared, a failure event is posted
        // and all stored hotels are deleted; the flag then reads false below, so this run ends in
        // CANCEL.
        if(runCount == maxRunCount-1) {
            Logr.i("Reached max count of ReTRY, now cancelling all JOBS.");
            SearchContext searchContext = new SearchContext(getApplicationContext());
            searchContext.setRetryValue(false);
            EventBus.getDefault().post(new PriceUpdateEvent(false,pageNumber));
            HotelLocalDataSource hotelLocalDataSource = new HotelLocalDataSource(getApplicationContext());
            hotelLocalDataSource.deleteAllHotels();
        }
        SearchContext searchContext = new SearchContext(getApplicationContext());
        boolean retry = searchContext.getRetryValue();
        Logr.i("Retrying job " + pageNumber + ">" + runCount + " out of "+maxRunCount +"shouldCancel :"+!retry);

        // The flag is read through a fresh SearchContext on every throwable, so a value cleared by
        // one job also turns a later job's throwable into CANCEL.
        return retry?RetryConstraint.RETRY: RetryConstraint.CANCEL;
    }


}
