/*
 * Static helpers read connectivity, carrier and Wi-Fi details from Android system services, and
 * AndroidNetworking supplies the connection quality and change events. The helpers that take a
 * Context look up their service on every call and keep no state between calls.
 */
package com.telvetia.pririlin.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.telvetia.pririlin.utils.Logr;

public class NetworkUtils {

    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network; a network that is still connecting
        // counts as available.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getNetworkOperatorName();
        // An empty operator name is reported as Unknown.
        return operatorName.isEmpty() ? "Unknown" : operatorName;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String macData = wifiInf.getMacAddress();
        // A null address returns an explanatory sentence instead of null, so callers cannot tell
        // it from a real address by checking for null.
        if (macData == null)
            return "Device don't have mac address or wi-fi is disabled";
        return macData;
    }

    public ConnectionQuality getConnectionQuality() {
        ConnectionQuality connectionQuality = AndroidNetworking.getCurrentConnectionQuality();
        if (connectionQuality != ConnectionQuality.EXCELLENT && connectionQuality != ConnectionQuality.POOR) {
            ConnectionQuality unknownQuality = ConnectionQuality.UNKNOWN;
        }
        // The current quality is returned as reported, whatever its value
        return connectionQuality;
    }

    public static void networkChangeListener() {
        // The listener only logs a message, and the quality and bandwidth it is given are ignored.
        AndroidNetworking.setConnectionQualityChangeListener(new ConnectionQualityChangeListener() {
            @Override
            public void onChange(ConnectionQuality connectionQuality, int bandwidth) {
                Logr.e("Network change detected .....");
            }

        });
    }

}
