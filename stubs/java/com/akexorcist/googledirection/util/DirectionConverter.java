// Stand-in for GoogleDirectionLibrary's converter (not served): a polyline through the points, width in dp.
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class DirectionConverter {
    private DirectionConverter() {
    }

    public static PolylineOptions createPolyline(Context context, ArrayList<LatLng> locationList, int width, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        return new PolylineOptions().addAll(locationList).width(width * density).color(color);
    }
}
