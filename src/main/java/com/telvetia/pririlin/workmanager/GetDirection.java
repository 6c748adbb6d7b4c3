/*
 * Asks the Google Directions web service for a route between two places on a background thread. It
 * decodes the first route's overview polyline into coordinates and reports to a
 * GetDirectionCallBack on the main thread. The callback receives "success" with the list, or
 * "failure" alone when any step fails.
 */
package com.telvetia.pririlin.workmanager;

import android.os.AsyncTask;

import com.telvetia.pririlin.interfaces.GetDirectionCallBack;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDirection extends AsyncTask<String, String, List<LatLng>> {

    private GetDirectionCallBack getDirectionCallBack;
    private String origin = null, destination = null;
    private List<LatLng> pontos = null;

    public GetDirection(String origin, String destination, GetDirectionCallBack getDirectionCallBack) {
        this.origin = origin;
        this.destination = destination;
        this.getDirectionCallBack = getDirectionCallBack;
    }

    // Decodes a Google encoded polyline string into a list of coordinates
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            // Each character minus 63 gives a 6-bit chunk. The low 5 bits are data, least
            // significant first, and bit 0x20 means another chunk follows.
            do { b = encoded.charAt(index++) - 63; result |= (b & 0x1f) << shift; shift += 5;} while (b >= 0x20);
            // A set low bit marks a negative value stored bit-inverted. Values are deltas from the
            // previous point, so lat and lng accumulate across iterations.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));lat += dlat;shift = 0;result = 0;
            do { b = encoded.charAt(index++) - 63; result |= (b & 0x1f) << shift; shift += 5;} while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));lng += dlng;
            // Coordinates are integers scaled by 100,000, so an accumulated 3850000 becomes 38.5.
            LatLng p = new LatLng((((double) lat / 1E5)),(((double) lng / 1E5)));
            poly.add(p);
        }
        return poly;
    }

    @Override
    protected List<LatLng> doInBackground(String... voids) {
        // origin and destination are concatenated into the query as given; the execute arguments
        // are ignored.
        String jsonURL = "https://maps.googleapis.com/maps/api/directions/json?origin=" + origin + "&destination=" + destination + "&sensor=false&key=YOUR_API_KEY";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL(jsonURL);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            // For any status other than 200 the builder stays empty, so the parse below throws and
            // the task yields null.
            if (httpConnection.getResponseCode() == 200) {
                BufferedReader bufferedInputStream = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()), 8192);
                String line;
                while ((line = bufferedInputStream.readLine()) != null) { stringBuilder.append(line); }
                bufferedInputStream.close();
            }
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            JSONArray array = jsonObject.getJSONArray("routes");
            // Only the first route is used; an empty routes array throws and also ends in null.
            JSONObject routes = array.getJSONObject(0);
            JSONObject overviewPolylines = routes.getJSONObject("overview_polyline");
            String encodedString = overviewPolylines.getString("points");
            return decodePoly(encodedString);
        } catch (Exception e) { return null; }
    }

    @Override protected void onPreExecute() { super.onPreExecute(); }

    @Override
    protected void onPostExecute(List<LatLng> latLngs) {
        super.onPostExecute(latLngs);
        if(latLngs != null)
            getDirectionCallBack.getData("success", latLngs);
        else
            getDirectionCallBack.getData("failure");
    }
}
