/*
 * Runs the pre-booking request for a logged-in user, first logging in again in the background when
 * the stored session has expired. makeApiCall must be the entry point, since it sets the shared
 * preference and context fields that the request builder and response handlers read. The request
 * body combines the user's profile fields with the stored room package, booking id, currency and
 * requirements. A successful reply is handed to the preference layer to store the user. The
 * outcome is reported through PreBookingCallBack as onSuccess with the response or onFailure with
 * a status code.
 */
package com.telvetia.pririlin.services.webservices.booking;

import android.content.Context;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse.Info;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.ContextCallbacks;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ExplicitLoginCallBack;
import com.telvetia.pririlin.interfaces.PreBookingCallBack;
import com.telvetia.pririlin.services.ExplictLoginBgService;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreBookingBgService {
    private String API_TAG = PreBookingBgService.class.getSimpleName();
    private UserPreference userPreference;
    private Context mContext;

    /**
     * Uses the token passed in; in the relogin path this is the stored user's fresh token rather
     * than the one on the given user.
     */
    private void callPreBookApi(final User user, Boolean useCoins, String accessToken, ApiInterface apiService, final PreBookingCallBack callback) {
        Call<Info> call = apiService.getPreBookingDetails(accessToken, getJsonObject(user, useCoins));
        call.enqueue(new Callback<Info>() {
            @Override
            public void onResponse(Call<Info> call, Response<Info> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        Info response1 = response.body();
                        // A successful reply clears the pending-profile flag before the user is
                        // stored; an exception while storing is reported as 500.
                        userPreference.setProfileCallPending(false);
                        parseAndStoreUser(response1, user, callback);
                        return;
                    } catch (Exception e) {
                        callback.onFailure(500);
                    }
                } else {
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(Call<Info> call, Throwable t) {
                // Transport failures are reported as 500 and mark the profile call as still
                // pending.
                callback.onFailure(500);
                userPreference.setProfileCallPending(true);
            }
        });
    }

    private JsonObject getJsonObject(User user, Boolean useCoins) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_traveling", user.isUserTraveling());
        jsonObject.addProperty("gender", user.getGender());
        jsonObject.addProperty("first_name", user.getFirstName());
        jsonObject.addProperty("last_name", user.getLastName());
        jsonObject.addProperty("date_of_birth", user.getDob());
        jsonObject.addProperty("mobile", user.getMobile());
        jsonObject.addProperty("street_address", user.getAddress());
        jsonObject.addProperty("city", user.getCity());
        jsonObject.addProperty("state", user.getState());
        jsonObject.addProperty("postal_code", user.getPostal());
        jsonObject.addProperty("country_of_residence", user.getCountryOfResidence());
        jsonObject.addProperty("room_package_id", this.userPreference.getRoomPackageId());
        // special_requirements is left out when null, whereas the other string fields are written
        // by Gson as JSON null.
        if (user.getSpecial_requirement() != null) {
            jsonObject.addProperty("special_requirements", user.getSpecial_requirement());
        }
        String mShortCurrency;
        // Only the first three characters of the stored currency are sent, so the stored value
        // must have at least three characters; for example, a stored "EUR Euro" gives "EUR". When
        // no currency is stored, the default id is saved and sent as is.
        if (userPreference.getUserPreferredCurrency() != null) {
            mShortCurrency = userPreference.getUserPreferredCurrency().substring(0, 3);
        } else {
            userPreference.setUserPreferredCurrency(Constants.DEFAULT_CURRENCY_ID);
            mShortCurrency = Constants.DEFAULT_CURRENCY_ID;
        }
        jsonObject.addProperty("currency_id", mShortCurrency);
        // Reads the stored booking, so a booking must already be stored before this request is
        // built.
        jsonObject.addProperty("hotel_booking_id", this.userPreference.getBooking().getId());
        jsonObject.addProperty("additional_requirements", this.userPreference.getUserRequirements());
        jsonObject.addProperty("use_coins", useCoins);
        return jsonObject;
    }

    private void parseAndStoreUser(Info response, final User user, final PreBookingCallBack callback) {
        // Passes the response's toString form and the last stored password to the preference
        // layer, which reports back asynchronously.
        userPreference.parseAndStoreUser(true, response.toString(), PasswordPreference.getPasswordPreferenceInstance(mContext).getLastStoredPassword(), new ContextCallbacks.GetUserContextCallback() {
            @Override
            public void onDataLoaded(User user) {
                callback.onSuccess(response);
            }


            @Override
            public void onError() {
                // onFailure is invoked before the booking from the response, when there is one, is
                // saved.
                callback.onFailure(500);
                if (response != null && (response.getBooking() != null)) {
                    userPreference.setBookingDetails(response.getBooking());
                }
            }
        });
    }

    /**
     * Shows an error dialog whose positive button dismisses it and whose negative button opens the
     * help popup.
     */
    private void showErrorDialog() {
        CentralizedMaterialDialog.getMaterialDialog(mContext)
                .title(R.string.error)
                .content(R.string.implicit_login_fail_dialog_text)
                .positiveText(R.string.string_ok)
                .negativeText(R.string.nav_help)
                .negativeColorRes(R.color.colorWhite)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog1, which) -> dialog1.dismiss())
                .onNegative((dialog12, which) -> (new HelpAction(mContext)).showHelpPopup())
                .show();
    }

    public void makeApiCall(PreBookingCallBack callback, Context context, User user, Boolean useCoins) {
        userPreference = new UserPreference(context);
        this.mContext = context;
        ApiInterface apiService = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);

        // A stored timeout still in the future means the session is usable, and the request goes
        // out directly. A null user, a null timeout or a past timeout leads to a background login
        // first.
        if (user != null && user.getTimeOut() != null && !DateUtils.isPast(user.getTimeOut())) {
            callPreBookApi(user, useCoins, user.getAccessToken(), apiService, callback);
        } else {
            ExplicitLoginCallBack exLogincallback = (Object[] strings) -> {
                // The login result arrives as a string and is compared with localized resource
                // strings. On success the request is retried with the given user, or with the
                // stored one when the given user is null. The unauthorized string maps to 401, and
                // anything else maps to 0.
                String result = (String) strings[0];
                if (result.equals(context.getString(R.string.success_txt))) {
                    callPreBookApi(user != null ? user : this.userPreference.getUser(), useCoins, this.userPreference.getUser().getAccessToken(), apiService, callback);
                } else if (result.equals(context.getString(R.string.error_401))) {
                    callback.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
                } else
                    callback.onFailure(0);
            };
            // context must be a NavigationActivity, since it supplies the login view model and the
            // trip checker.
            NavigationActivity navigationActivity = (NavigationActivity) context;
            ExplictLoginBgService explictLoginBgService = new ExplictLoginBgService(context, exLogincallback);
            // Device data is gathered before the login call is made.
            explictLoginBgService.getDeviceData();
            explictLoginBgService.callLoginService(navigationActivity.getCentralizedLoginRegisterForgotPasswordViewModel(),
                    (new CheckTripsData(navigationActivity)), navigationActivity, this.userPreference,
                    RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name());
        }
    }


}
