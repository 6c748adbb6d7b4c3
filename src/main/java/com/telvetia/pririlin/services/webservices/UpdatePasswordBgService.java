/*
 * Sends a password change, with the new and old password, to the server and reports the result
 * through UpdatePasswordCallback. The job manager is started before the request and again after
 * the reply or a timeout.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;

import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.UpdatePasswordCallback;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordBgService {
    private UserPreference userPreference;

    public void makeApiCall(final UpdatePasswordCallback callback, Context context, String newPassword,
                            String oldPassword) {
        userPreference = new UserPreference(context);
        BbJobManager.getJobManager().start();

        ApiInterface apiService =
                ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        // With no stored user, the request goes out with an empty token.
        String accessToken = "";
        if (userPreference.getUser() != null)
            accessToken = userPreference.getUser().getAccessToken();

        JsonObject updatePassJsonObject = new JsonObject();
        updatePassJsonObject.addProperty("password", newPassword);
        updatePassJsonObject.addProperty("old_password", oldPassword);

        Call<HotelDetailResponse> updatePassApi = apiService.updatePassword(accessToken, updatePassJsonObject);

        updatePassApi.enqueue(new Callback<HotelDetailResponse>() {
            @Override
            public void onResponse(Call<HotelDetailResponse> call, Response<HotelDetailResponse> response) {
                try {

                    if (response.isSuccessful()) {
                        // Only 204 No Content counts as success; any other 2xx status is reported
                        // as a failure carrying the HTTP status message.
                        if (response.code() == 204) {

                            callback.onSuccess();

                        } else {
                            callback.onFailure(response.code(), response.message());
                        }

                    } else {
                        // For a non-2xx reply the error body text goes to the callback. If reading
                        // it throws IOException, no callback fires, though the job manager still
                        // starts below.
                        callback.onFailure(response.code(), response.errorBody().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                BbJobManager.getJobManager().start();
            }

            @Override
            public void onFailure(Call<HotelDetailResponse> call, Throwable t) {
                // A cancelled call reports code 0 with the throwable's message; any other failure
                // is treated as a timeout.
                if (call.isCanceled()) {
                    callback.onFailure(0, t.getMessage());
                } else {
                    callback.onTimeout();
                    BbJobManager.getJobManager().start();
                }
            }
        });
    }
}
