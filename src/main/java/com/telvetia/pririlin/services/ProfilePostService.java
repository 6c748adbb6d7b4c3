/*
 * Uploads the stored user's profile fields and preferred currency code with a PUT, tracks whether
 * that upload is still owed, and reports the outcome to an optional callback. makeCall reads
 * everything from a UserPreference built on the caller's context and builds the body with
 * getJsonObject. It then updates the local currency rate and sends the request. A failure sets the
 * profile-call-pending flag and a success clears it. Trip changes are stored as one JSON object
 * keyed by user email, which fetchTripChangesJson parses and setCurrentUserTripChangesToEmpty
 * trims.
 */
package com.telvetia.pririlin.services;

import android.content.Context;

import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ProfileUpdationCallback;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePostService {
    private Context context;
    /**
     * Optional listener, set through setUpdateProfilePhotoCallback before makeCall; while it is
     * null, results are only logged.
     */
    ProfileUpdationCallback updateProfilePhotoCallback;
    private UserPreference userPreference;

    /**
     * Parses the stored trip-changes text. Null, empty or malformed text all yield an empty
     * object, so the result is never null.
     */
    private JSONObject fetchTripChangesJson() {
        JSONObject tripChangesJson;
        if (this.userPreference == null) {
            this.userPreference = new UserPreference(this.context);
        }
        String tripChangesList = this.userPreference.getTripChangesList();
        try {
            tripChangesJson = (tripChangesList == null || tripChangesList.isEmpty()) ? new JSONObject() : new JSONObject(tripChangesList);
        } catch (JSONException unused) {
            tripChangesJson = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
        }
        return tripChangesJson;
    }

    /**
     * Returns null only for a null user, which makeCall treats as nothing to send. Otherwise each
     * profile field is copied under its API key. As a side effect, the User object's full name is
     * set to the first name, a space and the last name.
     */
    private JSONObject getJsonObject(User user, String preferredCurrency) {
        JSONObject profileJson = new JSONObject();
        if (user == null) {
            return null;
        }
        try {
            profileJson.put("email", user.getEmail());
            profileJson.put("first_name", user.getFirstName());
            profileJson.put("last_name", user.getLastName());
            user.setFullName(user.getFirstName() + " " + user.getLastName());
            profileJson.put("date_of_birth", user.getDob());
            profileJson.put("gender", user.getGender());
            profileJson.put("mobile", user.getMobile());
            profileJson.put("passport", user.getPassportNo());
            profileJson.put("nationality", user.getNationality());
            profileJson.put("country_of_residence", user.getCountryOfResidence());
            profileJson.put("street_address", user.getAddress());
            profileJson.put("city", user.getCity());
            profileJson.put("state", user.getState());
            profileJson.put("postal_code", user.getPostal());
            // Only the first three characters of the currency preference are sent. A null or
            // shorter value throws an exception that the JSONException catch does not handle.
            profileJson.put("currency_id", preferredCurrency.substring(0, 3));
        } catch (JSONException e) {
            Logr.e("Exception in Registration :", e);
        }
        return profileJson;
    }

    /**
     * Marks the profile upload as still pending; onResponse clears the same flag.
     */
    private void onProfileCallfailure(UserPreference userPreference) {
        userPreference.setProfileCallPending(true);
    }

    /**
     * Drops the current user's entry and saves only when that email key exists, so nothing is
     * written otherwise. With no stored user it does nothing.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject fetchTripChangesJson = fetchTripChangesJson();
        if (this.userPreference == null) {
            this.userPreference = new UserPreference(this.context);
        }
        if (this.userPreference.getUser() == null) {
            return;
        }
        String email = this.userPreference.getUser().getEmail();
        if (fetchTripChangesJson.has(email)) {
            fetchTripChangesJson.remove(email);
            this.userPreference.setTripChangesList(String.valueOf(fetchTripChangesJson));
        }
    }

    public void makeCall(Context context) {
        // A new preference object on the given context is used rather than the field. The callback
        // below captures it, so the pending flag is written through this same instance.
        final UserPreference preference = new UserPreference(context);
        User user = preference.getUser();
        String userPreferredCurrency = preference.getUserPreferredCurrency();
        JSONObject jsonObject = getJsonObject(user, userPreferredCurrency);
        preference.setUserPreferredCurrency(userPreferredCurrency);
        preference.setUserPreferredCurrencySymbol(preference.getUserPreferredCurrencySymbol());
        preference.setUserPreffedCurrencyZeroDecimals(preference.getUserPreffedCurrencyZeroDecimals());
        preference.setUserPreferredCurrencyLabel(preference.getUserPreferredCurrencyLabel());
        if (jsonObject == null) {
            Logr.e("Profile update local body - JsonObject found to be null");
            return;
        }
        Logr.d("Profile update local body - " + jsonObject.toString());
        // The local currency rate is updated before the PUT, so it changes even when the upload
        // fails.
        new CurrencyLocalDataSource(context).updateCurrencyRate(userPreferredCurrency);
        AndroidNetworking.put(ApiConstants.API_PROFILE).addJSONObjectBody(jsonObject).setTag("profile").addHeaders("token", user.getAccessToken()).setPriority(Priority.MEDIUM).build().getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
            // The pending flag is set before the listener is told, so a listener that checks the
            // flag already sees the upload as pending.
            public void onError(ANError networkErrorInfo) {
                ProfilePostService.this.onProfileCallfailure(preference);
                Logr.d("Network error -" + networkErrorInfo.toString() + " =" + networkErrorInfo.getErrorCode());
                if (ProfilePostService.this.updateProfilePhotoCallback != null) {
                    ProfilePostService.this.updateProfilePhotoCallback.onError(networkErrorInfo);
                }
            }

            public void onResponse(Response networkResponse, String body) {
                Logr.d("Network Resposne -" + networkResponse.toString() + "\n" + body);
                preference.setProfileCallPending(false);
                if (ProfilePostService.this.updateProfilePhotoCallback != null) {
                    ProfilePostService.this.updateProfilePhotoCallback.onSuccess(networkResponse, body);
                }
            }
        });
    }

    public void setUpdateProfilePhotoCallback(ProfileUpdationCallback profileUpdationCallback) {
        this.updateProfilePhotoCallback = profileUpdationCallback;
    }
}
