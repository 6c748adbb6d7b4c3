/*
 * Pulls the human-readable distance and duration out of a routes JSON object and returns them as
 * two single-entry maps, distance first and duration second.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the distance and duration texts of the first leg of the first route
 * from a routes JSON response.
 */
public class DistanceTimeParser {
    /**
     * Returns both maps or an empty list. Both adds happen at the end, so a failure partway never
     * leaves only the distance.
     */
    public List<HashMap<String, String>> parse(JSONObject data) {
        List<HashMap<String, String>> result = new ArrayList<>();

        try {

            JSONArray arrayRoutes = data.getJSONArray("routes");

            // An empty routes array throws JSONException here, which is caught below.
            JSONObject objectRoutes = (JSONObject) arrayRoutes.get(0);

            JSONArray arrayLegs = objectRoutes.getJSONArray("legs");
            List<HashMap<String, String>> steps = new ArrayList<>();

            //GETTING DISTANCE
            JSONObject objectDistance = (JSONObject) arrayLegs.get(0);
            objectDistance = objectDistance.getJSONObject("distance");
            HashMap<String, String> hmDistance = new HashMap<>();
            hmDistance.put("distance", objectDistance.getString("text"));

            //GETTING DURATION
            JSONObject objectDuration = (JSONObject) arrayLegs.get(0);
            objectDuration = objectDuration.getJSONObject("duration");
            HashMap<String, String> hmDuration = new HashMap<>();
            hmDuration.put("duration", objectDuration.getString("text"));

            // Consumers read index 0 as distance and index 1 as duration.
            result.add(hmDistance);
            result.add(hmDuration);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        // A JSONException prints its stack trace; other exceptions, such as a ClassCastException
        // from a non-object element, are swallowed silently.
        return result;
    }
}
