/*
 * Builds the request JSON, which holds a single device object with id, platform, OS and app
 * version, carrier, model, language, root state, push fields, location and time zone. The Gson
 * variant serializes the org.json result and parses it back.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.utils.config.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Request bodies that start with the "device" object the backend expects on each call.
 */
public class JsonUtils {

    public static JSONObject getDeviceDataObject(Context context, String location) {
        JSONObject jsonObject = new JSONObject();
        // Any JSONException leaves the device object unattached, so the caller then gets an empty
        // object.
        try {
            JSONObject device = new JSONObject();
            device.put(JsonKeys.UDID, RootUtils.getDeviceId(context));
            device.put(JsonKeys.PLATFORM, "android");
            device.put(JsonKeys.OS_VERSION, Build.VERSION.RELEASE);
            device.put(JsonKeys.APP_VERSION, "2.1.1.02");
            // A null carrier name is left out, because org.json's put removes a key whose value is
            // null.
            device.put(JsonKeys.CARRIER, NetworkUtils.getOperatorName(context));
            device.put(JsonKeys.NAME, Build.MODEL + " " + Build.MANUFACTURER);
            // This takes the first two letters of the three-letter language code, so "eng" gives
            // "en".
            device.put(JsonKeys.LANGUAGE, Locale.getDefault().getISO3Language().substring(0, 2));
            device.put(JsonKeys.ROOTED, RootUtils.isDeviceRooted());
            device.put(JsonKeys.PUSH_STATE, "not_enabled");
            device.put(JsonKeys.PUSH_ID, "");
            // A null location likewise removes the key.
            device.put(JsonKeys.LOCATION, location);
            device.put(JsonKeys.TIMEZONE, DateUtils.getTimeZone());
            jsonObject.put(JsonKeys.DEVICE, device);
        } catch (JSONException e) {
            Logr.e("Exception while building device data :", e);
        }
        return jsonObject;
    }

    public static JsonObject getDeviceDataObjectDuplicate(Context context, String location) {
        return JsonParser.parseString(getDeviceDataObject(context, location).toString()).getAsJsonObject();
    }
}
