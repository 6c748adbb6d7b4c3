/*
 * Sends the user's preferred currency code to the currency-update endpoint. makeCall reads the
 * stored user and currency from UserPreference and builds the JSON body through getJsonObject. It
 * then refreshes the local currency rate through CurrencyLocalDataSource and only after that fires
 * an asynchronous PUT whose outcome is just logged. Both collaborators come in through the
 * constructor and are shared by every call.
 */
package com.telvetia.pririlin.services;

import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyUpdateService {
    private CurrencyLocalDataSource currencyDataSource;
    private UserPreference userPreference;

    public CurrencyUpdateService(UserPreference userPreference, CurrencyLocalDataSource currencyDataSource) {
        this.userPreference = userPreference;
        this.currencyDataSource = currencyDataSource;
    }

    /**
     * Puts only the first three characters of the preference under "currency_id", so a value
     * beginning "EUR" sends "EUR". A null or shorter value throws an exception that the
     * JSONException catch does not handle.
     */
    private JSONObject getJsonObject(User user, String preferredCurrency) {
        JSONObject currencyJson = new JSONObject();
        try {
            currencyJson.put("currency_id", preferredCurrency.substring(0, 3));
        } catch (JSONException e) {
            Logr.e("Exception in Registration :", e);
        }
        return currencyJson;
    }

    public void makeCall() {
        // A stored user is required, since its access token becomes the "token" header of the
        // request below.
        User user = this.userPreference.getUser();
        String userPreferredCurrency = this.userPreference.getUserPreferredCurrency();
        JSONObject jsonObject = getJsonObject(user, userPreferredCurrency);
        this.userPreference.setUserPreferredCurrency(userPreferredCurrency);
        this.userPreference.setUserPreferredCurrencySymbol(this.userPreference.getUserPreferredCurrencySymbol());
        this.userPreference.setUserPreffedCurrencyZeroDecimals(this.userPreference.getUserPreffedCurrencyZeroDecimals());
        this.userPreference.setUserPreferredCurrencyLabel(this.userPreference.getUserPreferredCurrencyLabel());
        if (jsonObject == null) {
            Logr.e("Profile update local body - JsonObject found to be null");
            return;
        }
        Logr.d("Profile update local body - " + jsonObject.toString());
        // The local rate is updated before the request is sent, so it changes even if the PUT
        // later fails.
        this.currencyDataSource.updateCurrencyRate(userPreferredCurrency);
        AndroidNetworking.put(ApiConstants.API_UPDATE_CURRENCY).addJSONObjectBody(jsonObject).setTag("updateCurrency").addHeaders("token", user.getAccessToken()).setPriority(Priority.MEDIUM).build().getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
            public void onError(ANError networkErrorInfo) {
                Logr.d("Network error -" + networkErrorInfo.toString() + " =" + networkErrorInfo.getErrorCode());
            }

            // A successful response is ignored, and no preference or local data is touched after
            // the call.
            public void onResponse(Response networkResponse, String body) {
            }
        });
    }
}
