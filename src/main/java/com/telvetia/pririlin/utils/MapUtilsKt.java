package com.telvetia.pririlin.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.telvetia.pririlin.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

public final class MapUtilsKt {

    /**
     * @param toNight selects the type of map (dark or light)
     * if toNight(true) then it will go for showing dark map
     * else light map
     * @param context used to load the map style resource
     * @param googleMap reference of the map
     */
    public static final void changeMapStyle(boolean toNight, Context context, GoogleMap googleMap) {
        // The flag picks the night style when true and the day style otherwise.
        if (toNight)
            setDarkMapStyle(context, googleMap);
        else
            setLightMapStyle(context, googleMap);
    }
    /**@param context used to load the map style resource
     * @param googleMap reference of the map
     * */
    public static final void setAdaptiveMapStyle(Context context, GoogleMap googleMap) {
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        // Any other mode value applies no style.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                setLightMapStyle(context, googleMap);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                setDarkMapStyle(context,googleMap);
                break;
        }

    }

    /**@param context used to load the map style resource
     * @param googleMap reference of the map
     * */
    public static final Boolean setDarkMapStyle(Context context, GoogleMap googleMap) {
        // Returns null without a map, otherwise whether the style was parsed and applied.
        return googleMap == null? null: googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_night));
    }

    /**@param context used to load the map style resource
     * @param googleMap reference of the map
     * */
    public static final Boolean setLightMapStyle(Context context, GoogleMap googleMap) {
        return googleMap == null? null: googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_day));
    }
}
