// Stand-in for GoogleDirectionLibrary's request (not served): the route is the great-circle path from origin to destination,
// computed here with android-maps-utils; the result is delivered on the main thread.
package com.akexorcist.googledirection.request;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Collections;

public class DirectionRequest {
    private static final int SEGMENTS = 32;
    private final LatLng origin;
    private final LatLng destination;

    /**
     * The API key is dropped here and never sent anywhere, whereas the library passes it along
     * with its Directions request.
     */
    public DirectionRequest(String apiKey, LatLng origin, LatLng destination) {
        this.origin = origin;
        this.destination = destination;
    }

    public void execute(final DirectionCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (origin == null || destination == null) {
            main.post(() -> callback.onDirectionFailure(new IllegalArgumentException("origin and destination are required")));
            return;
        }
        ArrayList<LatLng> points = new ArrayList<>();
        for (int i = 0; i <= SEGMENTS; i++) {
            points.add(SphericalUtil.interpolate(origin, destination, i / (double) SEGMENTS));
        }
        double meters = SphericalUtil.computeDistanceBetween(origin, destination);
        Leg leg = new Leg(points);
        final Direction direction = new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(leg))));
        // The library hands over the Directions response text here; this stub builds a short JSON
        // of status and rounded distance instead, e.g. points 1234.6 m apart give distance_meters
        // 1235.
        final String rawBody = "{\"status\":\"OK\",\"distance_meters\":" + Math.round(meters) + "}";
        main.post(() -> callback.onDirectionSuccess(direction, rawBody));
    }
}
