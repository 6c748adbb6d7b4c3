/*
 * Runs the pre-login request for users who are not logged in, at most once per throttle window
 * unless forced, and applies its result. startPreLoginProcess posts device data with the decoded
 * city and country plus the last differentiator fetch time from an AsyncTask thread. The response
 * is parsed with Gson, currencies and differentiators are saved, and upgrade information is stored
 * or passed on. The callbacks set through the two setters must be in place before the response
 * arrives in order to be notified. The static lastDifferentialTime, shared by all instances,
 * blocks a second request with the same fetch time until an error clears it.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.telvetia.pririlin.data.local.currency.CurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.difference.DifferenceLocalDataSource;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.data.model.PreLoginResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.UpdateAppCallBack;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.JsonUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.Gson;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginBgService {
    /**
     * Holds the fetch time last sent by any instance's request; an empty value means none is
     * pending or the last one failed.
     */
    public static String lastDifferentialTime = "";
    private Context context;
    /**
     * Set inside the background task only when the context is a NavigationActivity.
     * parseAndSaveDifferentials uses it both to build the currency store and to push new
     * differences.
     */
    private NavigationActivity navActivity;
    private String decodedLocation;
    private UserPreference userPreference;
    /**
     * Built in the constructor; the response handler builds its own AppContext instead of using
     * this one.
     */
    private AppContext appContext;
    private UpdateAppCallBack updateAppCallBack;
    private CurrencyDataSource.GetCurrenciesCallback callback;

    public PreLoginBgService(Context context) {
        this.context = context;
        if (appContext == null) {
            appContext = new AppContext(context);
        }
    }

    /**
     * Once past the null check, currencies from getForex are always handed to the local currency
     * store. Stored differences are replaced only when the response has at least one
     * differentiator, so a null or empty list keeps the old rows.
     */
    public void parseAndSaveDifferentials(PreLoginResponse preLoginResponse) {
        if (preLoginResponse == null) {
            return;
        }
        DifferenceLocalDataSource differenceLocalDataSource = new DifferenceLocalDataSource(this.context);
        ArrayList<PreLoginResponse.Differentiator> differentiators = preLoginResponse.getDifferentiators();
        // Uses navActivity rather than this.context, so it relies on the background task having
        // set that field.
        CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(navActivity);
        currencyLocalDataSource.addCurrencies(new CurrencyDataSource.AddCurrencyCallback() {
            @Override
            public void onCurrencyAdded() {
                Logr.d("Currencies list updated");
            }

            @Override
            public void onError() {
            }
        }, preLoginResponse.getForex());
        if (differentiators != null && !differentiators.isEmpty()) {
            // Old rows are cleared first so the table afterwards holds only the new list, saved in
            // response order.
            differenceLocalDataSource.deleteAllDifference();
            List<Difference> differences = new ArrayList<>();
            Logr.d("Differentiators list non empty saving in db");
            for (PreLoginResponse.Differentiator item : differentiators) {
                Difference difference = new Difference(item.getLabel(), item.getLink(), item.getImageUrl());
                differenceLocalDataSource.saveDifference(difference);
                differences.add(difference);
            }
            navActivity.updateDifferences(differences);
        }
    }

    public void setCurrenciesCallback(CurrencyDataSource.GetCurrenciesCallback callback) {
        this.callback = callback;
    }

    public void setUpdateAppCallBack(UpdateAppCallBack updateAppCallBack) {
        this.updateAppCallBack = updateAppCallBack;
    }

    /**
     * force bypasses the time throttle but not the logged-in check: when a user is saved, nothing
     * is sent.
     */
    public void startPreLoginProcess(boolean force) {
        // The location is resolved on the calling thread, before the logged-in check.
        decodedLocation = new LocationManager(context).getCityAndCountry();
        if (userPreference == null) {
            userPreference = new UserPreference(context);
        }
        if (userPreference.getUser() != null) {
            return;
        }
        // The test is strict. A gap of one millisecond more than DateUtils.TIME_HALF_HOUR_MLS
        // sends the request, while a gap of exactly that value does not. The last call time is
        // saved only on success, so failed requests do not start a new window.
        if (System.currentTimeMillis() - userPreference.getLastPreLoginCallTime() > DateUtils.TIME_HALF_HOUR_MLS || force) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof NavigationActivity) {
                        navActivity = (NavigationActivity) context;
                    }
                    // Both times are taken before sending, so they mark when the request began.
                    // They are persisted only in onResponse.
                    long preloginTime = System.currentTimeMillis();
                    String differentialTime = DateUtils.getISODate();
                    Logr.d("PreloginApiCalled at " + preloginTime);
                    if (userPreference == null) {
                        userPreference = new UserPreference(context);
                    }
                    JSONObject param = JsonUtils.getDeviceDataObject(context, decodedLocation);
                    try {
                        String lastDifferentialtime;
                        if (userPreference.getLastDifferentiatorFetchTime() == null) {
                            // When no fetch time has been saved, this fixed timestamp is sent as
                            // the starting point.
                            lastDifferentialtime = "2017-10-18T19:18:04Z";
                        } else {
                            lastDifferentialtime = userPreference.getLastDifferentiatorFetchTime();
                        }
                        // Skip the request when this fetch time was already sent
                        if (lastDifferentialtime.equalsIgnoreCase(lastDifferentialTime)) {
                            return;
                        }
                        lastDifferentialTime = lastDifferentialtime;
                        param.put("last_differentiators_fetch_at", lastDifferentialtime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AndroidNetworking.post(ApiConstants.API_PRE_LOGIN)
                            .addJSONObjectBody(param)
                            .setTag("prelogin")
                            .setPriority(Priority.MEDIUM)
                            .build()
                            .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                                @Override
                                public void onError(ANError errorInfo) {
                                    // Clearing the guard lets the next call resend the same fetch
                                    // time.
                                    lastDifferentialTime = "";
                                    if (callback != null) {
                                        callback.onDataNotAvailable();
                                    }
                                    Logr.e("Network error at background prelogin " + errorInfo.getErrorCode());
                                }

                                @Override
                                public void onResponse(Response response, String body) {
                                    Logr.d("Network Resposne at bg prelogin -" + response.toString() + "\n" + body);
                                    // Recorded before parsing, so a body that Gson parses to null
                                    // still advances the throttle window and the saved fetch time.
                                    userPreference.setLastPreLoginCallTime(preloginTime);
                                    userPreference.setLastDifferentiatorFetchTime(differentialTime);
                                    // A null result, such as from an empty body, falls to the else
                                    // branch and reports onDataNotAvailable.
                                    PreLoginResponse preLoginResponse = new Gson().fromJson(body, PreLoginResponse.class);
                                    AppContext appContext = new AppContext(context);
                                    // When the stored update flag is set, upgrade info built from
                                    // stored values replaces what the server sent. The third
                                    // argument is true only when the stored update type is 1.
                                    if (appContext.getSetUpdate() && preLoginResponse != null) {
                                        preLoginResponse.setUpgrade_info(appContext.getNewVersionName(), "2020-11-18 19:18:04", appContext.getSetUpdateType() == 1);
                                    }
                                    if (preLoginResponse != null) {
                                        parseAndSaveDifferentials(preLoginResponse);
                                        if (callback != null) {
                                            callback.onCurrenciesLoaded(preLoginResponse.getForex());
                                        }
                                        // Only mandatory upgrades are saved locally, whichever
                                        // caller's request went out (a second one with the same
                                        // fetch time is skipped); the callback is told about
                                        // every upgrade.
                                        if (preLoginResponse.getUpgrade_info() != null && preLoginResponse.getUpgrade_info().getRequired_action().isMandatory()) {
                                            appContext.setLocalUpgradeInfo(preLoginResponse.getUpgrade_info());
                                        }
                                        if (updateAppCallBack != null && preLoginResponse.getUpgrade_info() != null) {
                                            updateAppCallBack.onUpdateApp(preLoginResponse.getUpgrade_info(), false);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onDataNotAvailable();
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }
}
