/*
 * Deletes the user's profile photo with a Retrofit call and reports the result to an
 * UpdateProfilePhotoCallback. Only an HTTP 204 counts as success; any other response or a
 * transport failure calls onError.
 */
package com.telvetia.pririlin.services.webservices;

import android.content.Context;

import com.telvetia.pririlin.data.model.DeleteProfilePicResponse;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.UpdateProfilePhotoCallback;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.ApiConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteProfilePhotoBgService {

    private String API_TAG = DeleteProfilePhotoBgService.class.getSimpleName();
    private UserPreference userPreference;

    public void makeDeletePhotoCall(final UpdateProfilePhotoCallback callback, Context context) {
        userPreference = new UserPreference(context);

        ApiInterface apiInterface = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        // With no stored user, an empty token is still sent instead of skipping the call, so the
        // server's reply decides the result.
        String accessToken = userPreference.getUser() != null ? userPreference.getUser().getAccessToken() : "";
        Call<DeleteProfilePicResponse> call = apiInterface.deleteProfilePhoto(accessToken);

        call.enqueue(new Callback<DeleteProfilePicResponse>() {
            @Override
            public void onResponse(Call<DeleteProfilePicResponse> call, Response<DeleteProfilePicResponse> response) {

                // A 200 with a body still counts as an error, because only 204 No Content is
                // accepted.
                if (response.isSuccessful() && response.code() == 204) {
                    callback.onSuccess();

                } else {
                    callback.onError();
                }

            }

            @Override
            public void onFailure(Call<DeleteProfilePicResponse> call, Throwable t) {
                Logr.e(t.getMessage());
                callback.onError();
            }
        });
    }
}
