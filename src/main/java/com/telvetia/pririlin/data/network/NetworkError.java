/*
 * Turns failed-request data into a message for the user or into log output.
 */
package com.telvetia.pririlin.data.network;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.Logr;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkError {

    Context context;

    public NetworkError(Context context) {
        this.context = context;
    }

    /**
     * Returns the first entry of the errors array as text, so {"errors":["Bad token"]} gives Bad
     * token; a null or empty body, non-JSON text, a missing key, an empty array or an empty first
     * entry all fall back to the check_network_connection string.
     */
    public String getErrorMessage(String errorBody) {
        String message;
        if (errorBody != null && !errorBody.isEmpty()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(errorBody);
                message = jsonObject.getJSONArray("errors").get(0).toString();
            } catch (JSONException e) {
                message = "";
            }
            if (!message.isEmpty() && jsonObject != null) {
                return message;
            }
        }
        return context.getString(R.string.check_network_connection);
    }

    public void onError(ANError errorInfo) {
        // A non-zero code logs the code, body and detail at debug level; a zero code logs only the
        // detail, at error level.
        if (errorInfo.getErrorCode() != 0) {
            Logr.d("onError errorCode : " + errorInfo.getErrorCode());
            Logr.d("onError errorBody : " + errorInfo.getErrorBody());
            Logr.d("onError errorDetail : " + errorInfo.getErrorDetail());
        } else {
            Logr.e((" Network onError errorDetail : " + errorInfo.getErrorDetail()));
        }
    }

}
