/*
 * Collects a snapshot of the device for a request, packing it into a Device: device id, OS
 * release, carrier, model and maker, language, root state, location name and time zone. On API 26
 * and above the location name comes from reverse-geocoding the location held in LocationOreo.
 * Otherwise, or whenever geocoding throws, it comes from LocationManager's city and country.
 */
package com.telvetia.pririlin.mvvm.request;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.RootUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GetDeviceData {
    /**
     * Single shared instance; the class has no other fields, so one object serves every caller.
     */
    public static final GetDeviceData INSTANCE = new GetDeviceData();

    private GetDeviceData() {
    }

    public final Device getDeviceData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Starts from LocationManager's city and country so a value exists even when no location
        // is stored.
        String cityCountry = new LocationManager(context).getCityAndCountry();
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Location location = LocationOreo.currenLocation;
                if (location != null) {
                    location.getProvider();
                    Locale locale = Locale.getDefault();
                    Geocoder currentAddress = new Geocoder(context, locale);
                    try {
                        // Requests at most one address for the stored coordinates; when one comes
                        // back, its locality, which is the city name alone, replaces the
                        // city-and-country string.
                        List<Address> addressList = currentAddress.getFromLocation(LocationOreo.currenLocation.getLatitude(), LocationOreo.currenLocation.getLongitude(), 1);
                        if ((addressList == null ? 1 : addressList.size()) > 0) {
                            Intrinsics.checkNotNull(addressList);
                            cityCountry = addressList.get(0).getLocality();
                        }
                    } catch (IOException e) {
                        cityCountry = new LocationManager(context).getCityAndCountry();
                        e.printStackTrace();
                    } catch (Exception e) {
                        cityCountry = new LocationManager(context).getCityAndCountry();
                        e.printStackTrace();
                    }
                }
            } catch (ExceptionInInitializerError e) {
                cityCountry = new LocationManager(context).getCityAndCountry();
                Log.e("ContentValues", "getDeviceData: " + e.getMessage());
            }
        } else {
            cityCountry = new LocationManager(context).getCityAndCountry();
        }
        String decodedLocation = cityCountry;
        // getLocality may return null, in which case the LocationManager value is used instead.
        if (cityCountry == null) {
            decodedLocation = new LocationManager(context).getCityAndCountry();
        }
        String deviceId = RootUtils.getDeviceId(context);
        Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceId(context)");
        String RELEASE = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(RELEASE, "RELEASE");
        String operatorName = NetworkUtils.getOperatorName(context);
        Intrinsics.checkNotNullExpressionValue(operatorName, "getOperatorName(context)");
        String device = Build.MODEL + ' ' + Build.MANUFACTURER;
        String iso3Language = Locale.getDefault().getISO3Language();
        Intrinsics.checkNotNullExpressionValue(iso3Language, "getDefault().getISO3Language()");
        // Keeps the first two letters of the three-letter code, so "eng" becomes "en".
        String languageCode = iso3Language.substring(0, 2);
        Intrinsics.checkNotNullExpressionValue(languageCode, "this as java.lang.String…ing(startIndex, endIndex)");
        boolean isDeviceRooted = RootUtils.isDeviceRooted();
        Intrinsics.checkNotNullExpressionValue(decodedLocation, "decodedLocation");
        String timeZone = DateUtils.getTimeZone();
        Intrinsics.checkNotNullExpressionValue(timeZone, "getTimeZone()");
        // The platform name and app version are passed as literals, while the root state comes
        // from RootUtils as a boolean.
        return new Device(deviceId, "android", RELEASE, "2.1.1.02", operatorName, device, languageCode, isDeviceRooted, "not_enabled", "", decodedLocation, timeZone);
    }
}
