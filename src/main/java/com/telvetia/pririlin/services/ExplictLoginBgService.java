/*
 * Builds a device description for login and hands the explicit background login to the view model.
 * getDeviceData fills the jsonObject field with a nested device object holding hardware and OS
 * details, the network operator, a two-letter language, the root state, push placeholders, a
 * location string and the time zone. The location comes from LocationManager. On Android O and
 * later it is replaced by the Geocoder locality of LocationOreo's current location when one is
 * set. callLoginService only forwards the stored callback and its own arguments.
 */
package com.telvetia.pririlin.services;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ExplicitLoginCallBack;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RootUtils;
import com.telvetia.pririlin.utils.config.JsonKeys;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ExplictLoginBgService {
    /**
     * Location text written into the device JSON; getDeviceData overwrites it on each call.
     */
    private String decodedLocation = "";
    private ExplicitLoginCallBack explicitLoginCallBack;
    private JSONObject jsonObject;
    private Context mContext;

    public ExplictLoginBgService(Context context, ExplicitLoginCallBack explicitLoginCallBack) {
        this.mContext = context;
        this.explicitLoginCallBack = explicitLoginCallBack;
    }

    /**
     * Passes along the callback given to the constructor together with the caller's arguments; no
     * device data is built here.
     */
    public void callLoginService(CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel, CheckTripsData checkTripsData, Activity activity, UserPreference userPreference, String calledFrom) {
        centralizedLoginRegisterForgotPasswordViewModel.callExplicitLoginBgService(this.explicitLoginCallBack, checkTripsData, activity, userPreference, calledFrom);
    }

    public void getDeviceData() {
        // A fresh object on each call, so device data from an earlier call is discarded.
        this.jsonObject = new JSONObject();
        this.decodedLocation = new LocationManager(this.mContext).getCityAndCountry();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (LocationOreo.currenLocation != null) {
                    LocationOreo.currenLocation.getProvider();
                    Geocoder geocoder = new Geocoder(this.mContext, Locale.getDefault());
                    try {
                        // Asks for at most one address, and the first result's locality wins. An
                        // IOException keeps the LocationManager value, and any other exception
                        // reaches the outer handler with the same effect.
                        List<Address> fromLocation = geocoder.getFromLocation(LocationOreo.currenLocation.getLatitude(), LocationOreo.currenLocation.getLongitude(), 1);
                        if (fromLocation.size() > 0) {
                            this.decodedLocation = fromLocation.get(0).getLocality();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.decodedLocation = new LocationManager(this.mContext).getCityAndCountry();
        }
        try {
            JSONObject deviceJson = new JSONObject();
            deviceJson.put(JsonKeys.UDID, RootUtils.getDeviceId(this.mContext));
            deviceJson.put(JsonKeys.PLATFORM, "android");
            deviceJson.put(JsonKeys.OS_VERSION, Build.VERSION.RELEASE);
            deviceJson.put(JsonKeys.APP_VERSION, "2.1.1.02");
            deviceJson.put(JsonKeys.CARRIER, NetworkUtils.getOperatorName(this.mContext));
            deviceJson.put(JsonKeys.NAME, Build.MODEL + " " + Build.MANUFACTURER);
            String iso3Language = Locale.getDefault().getISO3Language();
            // Cuts the three-letter ISO language code to two letters, so "eng" becomes "en".
            deviceJson.put(JsonKeys.LANGUAGE, iso3Language.substring(0, 2));
            deviceJson.put(JsonKeys.ROOTED, RootUtils.isDeviceRooted());
            deviceJson.put(JsonKeys.PUSH_STATE, "not_enabled");
            deviceJson.put(JsonKeys.PUSH_ID, "");
            // Whichever location text survived the branches above is sent here.
            deviceJson.put(JsonKeys.LOCATION, this.decodedLocation);
            deviceJson.put(JsonKeys.TIMEZONE, DateUtils.getTimeZone());
            // Nested under the device key; a JSONException anywhere above leaves jsonObject empty,
            // with only a log entry.
            this.jsonObject.put(JsonKeys.DEVICE, deviceJson);
        } catch (JSONException e) {
            Logr.e("Exception in Registration :", e);
        }
    }
}
