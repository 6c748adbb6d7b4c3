/*
 * Small static helpers for transport-app sheets and maps: asset text feeds getItems, which turns
 * one named JSON entry into a GridItem, while the package-manager helpers check for an installed
 * app or read manifest meta-data. Lookups that fail return null or false instead of throwing, and
 * the bounds helper only ever widens the box it is given.
 */
package com.telvetia.pririlin.utils.wifi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.telvetia.pririlin.ui.common.bottomsheet.GridItem;
import com.telvetia.pririlin.utils.Logr;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Asset, package and map helpers for the transport-app sheets and the debug trip-sync mocks.
 */
public class Utils {
    /**
     * Transport apps keyed by the names the backend sends in a hotel's cabs and buses lists.
     */
    private static final String TRANSPORT_APPS_ASSET = "transport_apps.json";

    /**
     * Shortcut for the bundled transport-apps file.
     */
    public static String loadJSONFromAsset(Context context) {
        return loadJSONFromAsset(context, TRANSPORT_APPS_ASSET);
    }

    public static String loadJSONFromAsset(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            // available() is taken as the whole asset size and read in one call; Math.max keeps a
            // -1 end-of-stream result out of the String constructor.
            byte[] buffer = new byte[is.available()];
            int read = is.read(buffer);
            return new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logr.e("Asset not read : " + fileName, e);
            return null;
        }
    }

    /**
     * The entry named appName, or null when the JSON is missing or has no such entry.
     */
    public static GridItem getItems(String appName, String json) {
        if (appName == null || json == null) {
            return null;
        }
        try {
            // Keys are matched after trim and lower-casing, so " Metro Bus " looks up "metro bus";
            // entries in the asset therefore need lower-case keys.
            JSONObject app = new JSONObject(json).optJSONObject(appName.trim().toLowerCase());
            if (app == null) {
                return null;
            }
            // package and name are required: a missing one throws JSONException, which ends in
            // null below.
            GridItem item = new GridItem(app.getString("package"), app.getString("name"));
            item.setDesc(app.optString("desc"));
            // type defaults to "normal" and desc to an empty string, while the link, icon and id
            // fields stay null when absent.
            item.setType(app.optString("type", "normal"));
            item.setDeepLinkUrl(app.optString("deep_link_url", null));
            item.setAppLinkUrl(app.optString("app_link_url", null));
            item.setIcon(app.optString("icon", null));
            item.setId(app.optString("id", null));
            return item;
        } catch (JSONException e) {
            Logr.e("Transport app entry not read : " + appName, e);
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; flag 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getMetadata(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the app has no meta-data bundle or no entry of that name.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The bounds grown by the given share of their half diagonal on each corner.
     */
    public static LatLngBounds getBoundsWithExtraPadding(LatLngBounds bounds, float padding) {
        LatLng center = bounds.getCenter();
        // Half the diagonal, measured from the center; e.g. a 10 km diagonal with padding 0.5
        // gives 5 km + 2.5 km = 7.5 km.
        double distance = SphericalUtil.computeDistanceBetween(bounds.southwest, bounds.northeast) / 2;
        distance = distance + distance * padding;
        // Adds one point toward the south-west and one toward the north-east of the center;
        // including() never shrinks, so a small or negative padding cannot return a box smaller
        // than the input.
        return bounds.including(SphericalUtil.computeOffset(center, distance, 225))
                .including(SphericalUtil.computeOffset(center, distance, 45));
    }
}
