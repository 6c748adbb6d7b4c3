/*
 * Fetches further pages of hotels for infinite scrolling, either for the main search session taken
 * from AppContext or for a child search with an explicit cache key. A successful page is posted as
 * a MapUpdateEvent and handed to the callback, and a price-fetch job for that page is scheduled a
 * second later. A 404 means no further pages. The static list temp holds cache-key-plus-page keys
 * shared by all instances: makeApiCall only adds to it, while makeApiCallForChildSearchContext
 * checks it to skip repeats and removes a key when that request fails. The job manager is stopped
 * before each request and restarted when it completes, except where makeApiCall sees the
 * AppContext cancellation flag.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telvetia.pririlin.data.local.hotel.HotelDataSource;
import com.telvetia.pririlin.data.local.hotel.HotelLocalDataSource;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.services.job.ChildHotelsPriceFetchJob;
import com.telvetia.pririlin.services.job.FetchPriceJob;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.MapKeys;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class InfiniteScrollBgService {
    private String API_TAG = InfiniteScrollBgService.class.getSimpleName();
    /**
     * Static, so keys outlive any one instance for the life of the process. makeApiCall never
     * removes the entries it adds.
     */
    public static List<String> temp=new ArrayList<>();
    public void makeApiCall(HotelDataSource.GetHotelOnInfiniteScrollCallback callback, final HotelNetworkDataSource hotelNetworkDataSource, final Context context, final String pageNo) {
        final UserPreference userPreference = new UserPreference(context);
        final String cacheKey = new AppContext(context).getKeyApiSession();
        final ApiInterface request = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        String accessToken = userPreference.getUser() != null ? userPreference.getUser().getAccessToken() : "";

        // Keys join the cache key, a fixed marker and the page, so cacheKey "abc" with page "3"
        // gives "abcsome_non_existent3".
        String query = cacheKey+"some_non_existent"+pageNo;
        try {

            temp.add(query);

        } catch (Exception e) {
            Logr.e("Exception : ", e);
        }
        BbJobManager.stopJobManager();
        final Call<ArrayList<Hotel>> call = request.getHotelsListOnScroll(accessToken, cacheKey, pageNo);
        Log.e("HotelChekcking.....", "infiniteScrollBg");
        // The cancellation flag is read from preferences. A call cancelled before enqueue still
        // completes, through onFailure.
        if(new AppContext(context).getStatusCancelledCallForHotelFetch())
        {
            Log.e("HotelChekcking.....", "infiniteScrollBg_inside_cancel");
            call.cancel();
        }
        call.enqueue(new Callback<ArrayList<Hotel>>() {
            @Override
            public void onResponse(Call<ArrayList<Hotel>> call, final Response<ArrayList<Hotel>> response) {

                // The flag is checked again when the page arrives. If a search was cancelled while
                // the page loaded, the response is discarded, no callback fires and the job
                // manager stays stopped.
                if(new AppContext(context).getStatusCancelledCallForHotelFetch())
                {
                    call.cancel();
                }
                if(!new AppContext(context).getStatusCancelledCallForHotelFetch()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            final List<Hotel> hotels = response.body();
                            HotelLocalDataSource hotelLocalDataSource = new HotelLocalDataSource(context);
                            // The page is saved locally before the event and the callback are
                            // sent.
                            hotelLocalDataSource.saveHotel(hotels);


                            EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_CHILD_SEARCH_SUCCESS, hotels, "", cacheKey,true));

                            // The Handler binds to the looper of the thread running this callback,
                            // and price fetching for this page starts one second after the hotels
                            // are delivered.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        // A non-numeric pageNo throws NumberFormatException here,
                                        // which is only logged, so the page still loads but no
                                        // price job is added.
                                        BbJobManager.getJobManager().addJobInBackground(new FetchPriceJob(Integer.valueOf(pageNo)));

                                    } catch (Exception e) {
                                        Logr.e("Exception : ", e);
                                    }
                                }
                            }, 1000);
                            callback.onHotelLoaded(hotels);
                        } catch (Exception e) {
                            // Any exception above, including one from saving, reports
                            // onDataNotAvailable instead of onHotelLoaded.
                            callback.onDataNotAvailable();
                        }
                    } else {
                        Logr.e(API_TAG + "error" + response.errorBody());
                        // A 404 marks the end of the list, and setLoadMore(false) stops further
                        // paging for this search.
                        if (response.code() == 404) {
                            new SearchContext(context).setLoadMore(false);
                            callback.onNoMoreHotelsAvailable();
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }
                    BbJobManager.startJobManager();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Hotel>> call, Throwable t) {
                // Failures restart the job manager unless hotel fetching was cancelled globally.
                if(!new AppContext(context).getStatusCancelledCallForHotelFetch()) {
                    BbJobManager.startJobManager();
                }
                // The callback is told even when the failure came from cancellation.
                callback.onDataNotAvailable();
            }
        });
    }


    /**
     * Variant for a child search context using an explicit cache key; it skips pages already
     * requested, so each page is fetched once per process unless its request failed.
     */
    public void makeApiCallForChildSearchContext(HotelDataSource.GetHotelOnInfiniteScrollCallback callback, final String cacheKey, final Context context, final String pageNo) {
        final UserPreference userPreference = new UserPreference(context);
        // Built with the pages-specific Retrofit factory rather than createRetrofitService.
        final ApiInterface request = ServiceGenerator.createRetrofitServiceForPages(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        String accessToken = userPreference.getUser() != null ? userPreference.getUser().getAccessToken() : "";

        String query = cacheKey+"some_non_existent"+pageNo;
        try {
            // A repeated page returns without any callback, so the caller gets no answer for it.
            if(temp.contains(query)) {
                return;
            }
            temp.add(query);

        } catch (Exception e) {
            Logr.e("Exception : ", e);
        }

        // The query is recorded before the request completes, so a page is not requested twice at
        // once; a failed request removes it again, so that page can be requested again.
        final Call<ArrayList<Hotel>> call = request.getHotelsListOnScroll(accessToken, cacheKey, pageNo);
        Logr.d("https://hotels.example infiniteScrollBg");
        BbJobManager.stopJobManager();
        call.enqueue(new Callback<ArrayList<Hotel>>() {
            @Override
            public void onResponse(Call<ArrayList<Hotel>> call, Response<ArrayList<Hotel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        final List<Hotel> hotels = response.body();

                        EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_CHILD_SEARCH_SUCCESS, hotels, "", cacheKey,true));
                        new Handler().postDelayed(() -> {
                            try {
                                // Child pages use ChildHotelsPriceFetchJob with the explicit cache
                                // key rather than the session key used by FetchPriceJob.
                                BbJobManager.getJobManager().addJobInBackground(new ChildHotelsPriceFetchJob(Integer.parseInt(pageNo), cacheKey));

                            } catch (Exception e) {
                                Logr.e("Exception : ", e);
                            }

                        }, 1000);

                        callback.onHotelLoaded(hotels);
                    } catch (Exception e) {
                        callback.onDataNotAvailable();
                    }
                } else {
                    Logr.e(API_TAG + "error" + response.errorBody());
                    // A 404 keeps the key in temp, so the page past the end is never requested
                    // again. Unlike makeApiCall, this path does not clear load-more in
                    // SearchContext.
                    if (response.code() == 404) {
                        callback.onNoMoreHotelsAvailable();

                    } else {
                        // Any other error status removes the key, so the same page can be
                        // requested again.
                        temp.remove(query);
                        callback.onDataNotAvailable();
                    }
                }
                // Restarted on every response, with no cancellation check on this path.
                BbJobManager.startJobManager();
            }

            @Override
            public void onFailure(Call<ArrayList<Hotel>> call, Throwable t) {
                // Network failures also release the key before reporting, so the page can be
                // requested again.
                temp.remove(query);
                BbJobManager.startJobManager();
                callback.onDataNotAvailable();
            }
        });
    }

}
