// Stand-in for the Maps SDK's MapStyleOptions (play-services-maps needs Google Play services on the device): the
// style's JSON, an array of style rules.
package com.google.android.gms.maps.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the map style resource " + resourceId, e);
        }
    }

    /** Whether the style parses as style rules (not in the Maps API). */
    public boolean isWellFormed() {
        try {
            new JSONArray(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
