/*
 * Loads the user's bookings and fans the result out to every caller waiting at that moment,
 * through one shared instance. Each makeApiCall queues its callback, and only a call made while no
 * fetch is running starts work. That fetch reads the local cache while its stored timestamp is
 * still ahead of now, and otherwise calls the server. Whichever path produces a result calls
 * handleSuccessCall or handleFailCall, which notify and then drop the queued callbacks, and
 * isRunning is reset so a later call starts a new fetch. The job manager is stopped while a
 * network request is outstanding and restarted once it answers.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;

import com.telvetia.pririlin.data.local.myblackbook.MyPririLinDataSource;
import com.telvetia.pririlin.data.local.myblackbook.MyPririlinLocalDataSource;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.user.myblackbook.MyPririLinFragment;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchBookingsBgService {

    private static FetchBookingsBgService instance = null;
    private MyPririLinFragment.FetchBookingsCallback callback;
    private ArrayList<MyPririLinFragment.FetchBookingsCallback> callbacks;
    private Boolean isRunning = false;
    private String API_TAG = FetchBookingsBgService.class.getSimpleName();
    private UserPreference userPreference;
    private MyPririlinLocalDataSource myPririlinLocalDataSource;
    private boolean localFetch = false;

    private FetchBookingsBgService() {
    }

    /**
     * Synchronized so that two threads asking at once still get the same instance, which is what
     * lets the callback queue and isRunning be shared.
     */
    public synchronized static FetchBookingsBgService getInstance() {
        if (instance == null) instance = new FetchBookingsBgService();
        return instance;
    }

    private void handleFailCall() {
        Logr.d("callbacks ->" + callbacks.size());
        // Notified callbacks are collected and removed after the loop, because removing from
        // callbacks while iterating it would throw ConcurrentModificationException. removeAll also
        // drops every equal entry, so a callback added twice is notified twice and then cleared.
        ArrayList<MyPririLinFragment.FetchBookingsCallback> clearCallbacks = new ArrayList<>();
        for (MyPririLinFragment.FetchBookingsCallback item : callbacks) {
            item.onFailure();
            clearCallbacks.add(item);
        }
        callbacks.removeAll(clearCallbacks);
    }

    private void handleSuccessCall(GetBookingsResponse response) {
        Logr.d("callbacks ->" + callbacks.size());
        // Uses the same pattern as handleFailCall. Every callback queued while the fetch ran
        // receives this one response.
        ArrayList<MyPririLinFragment.FetchBookingsCallback> clearCallbacks = new ArrayList<>();
        for (MyPririLinFragment.FetchBookingsCallback item : callbacks) {
            item.onAllBookingsFetched(response);
            clearCallbacks.add(item);
        }
        callbacks.removeAll(clearCallbacks);
    }

    public void makeApiCall(MyPririLinFragment.FetchBookingsCallback callback, Context context, boolean forceRefresh) {

        if (callbacks == null) callbacks = new ArrayList<>();
        // The callback is queued before the isRunning check, so a caller that arrives during a
        // fetch is still answered when that fetch finishes.
        callbacks.add(callback);

        this.callback = callback;
        if (isRunning) {
            // Return if already a session is running
            return;
        } else {
            isRunning = true;
        }

        // set Local fetch to false
        localFetch = false;

        // try to pull data from local storage
        myPririlinLocalDataSource = new MyPririlinLocalDataSource(context);
        long savedTs = myPririlinLocalDataSource.getLastMyPririlinTs();
        long currentTs = System.currentTimeMillis();

        // The stored timestamp acts as an expiry. With savedTs 5000 and now 4000 the cache is
        // read. With now 6000, or with forceRefresh true, the request goes to the server.
        if (savedTs > currentTs && !forceRefresh) {
            // Get from cache
            myPririlinLocalDataSource.getMyPririLin(new MyPririLinDataSource.GetMyBlackBokCallBack() {
                @Override
                public void onDataNotAvailable() {
                    // Clearing isRunning here lets the network request below, or a later call,
                    // proceed.
                    isRunning = false;
                    Logr.d("No Myblackbook data available on local. Will pull from server");
                }

                @Override
                public void onMyPririLinLoaded(GetBookingsResponse myPririLin) {
                    handleSuccessCall(myPririLin);
                    // Set only after handleSuccessCall has already answered and cleared the
                    // callbacks.
                    localFetch = true;
                    isRunning = false;
                }
            });
        }

        // Only a cache callback that has already run by this point can set localFetch. Otherwise
        // the server is queried.
        if (localFetch)
            return;

        userPreference = new UserPreference(context);
        ApiInterface request = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        // A missing user sends an empty access token.
        String accessToken = userPreference.getUser() != null ? userPreference.getUser().getAccessToken() : "";
        BbJobManager.stopJobManager();
        request.getAllBookings(accessToken).enqueue(new Callback<GetBookingsResponse>() {
            @Override
            public void onResponse(Call<GetBookingsResponse> call, Response<GetBookingsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        isRunning = false;
                        GetBookingsResponse getBookingsResponse = response.body();
                        handleSuccessCall(getBookingsResponse);
                        // Saved after the callbacks are answered. If saving throws, handleFailCall
                        // runs on a list that handleSuccessCall has already emptied.
                        myPririlinLocalDataSource.saveMyPririLin(getBookingsResponse);
                    } catch (Exception e) {
                        isRunning = false;
                        handleFailCall();
                    }
                } else {
                    isRunning = false;
                    handleFailCall();
                }
                // Restarts the job manager on every onResponse path, pairing with the stop before
                // enqueue.
                BbJobManager.startJobManager();
            }

            @Override
            public void onFailure(Call<GetBookingsResponse> call, Throwable t) {
                Logr.e(t.getMessage());
                isRunning = false;
                handleFailCall();
                BbJobManager.startJobManager();
            }
        });
    }
}
