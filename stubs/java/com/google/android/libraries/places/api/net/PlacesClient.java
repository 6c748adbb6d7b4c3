// Stand-in for the Places SDK's client (not served): autocompletes from the cities of the app's asset database
// PririlinAutosuggest.db (the table CityAutosuggestContract describes), nearest to the request's origin first.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.maps.android.SphericalUtil;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.telvetia.pririlin.data.local.autosuggest.CityAutosuggestContract.CityAutosuggestEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlacesClient {
    private static final String DATABASE = "PririlinAutosuggest.db";
    private static final int DATABASE_VERSION = 5;
    private static final int LIMIT = 10;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(final FindAutocompletePredictionsRequest request) {
        final TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(new FindAutocompletePredictionsResponse(search(request)));
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Cities whose name starts with the query (or a word of whose name does), inside the restriction when one is given. */
    List<AutocompletePrediction> search(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (request.query.trim().isEmpty()) {
            return predictions;
        }
        SQLiteAssetHelper helper = open();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT " + CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + ", " + CityAutosuggestEntry.COLUMN_NAME_ACCENT_CITY_NAME
                + ", " + CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME + ", " + CityAutosuggestEntry.COLUMN_NAME_LATITUDE
                + ", " + CityAutosuggestEntry.COLUMN_NAME_LONGITUDE + " FROM " + CityAutosuggestEntry.TABLE_NAME
                + " WHERE " + CityAutosuggestEntry.COLUMN_NAME_ACCENT_CITY_NAME + " LIKE ? OR "
                + CityAutosuggestEntry.COLUMN_NAME_QUERY_FIELD + " LIKE ? GROUP BY " + CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID;
        String query = request.query.trim();
        try (Cursor cursor = db.rawQuery(sql, new String[]{query + "%", "% " + query + "%"})) {
            while (cursor.moveToNext()) {
                LatLng where;
                try {
                    where = new LatLng(Double.parseDouble(cursor.getString(3)), Double.parseDouble(cursor.getString(4)));
                } catch (RuntimeException e) {
                    continue;
                }
                if (!inside(request.locationRestriction, where)) {
                    continue;
                }
                Integer distance = request.origin == null ? null : (int) Math.round(SphericalUtil.computeDistanceBetween(request.origin, where));
                predictions.add(new AutocompletePrediction(cursor.getString(0), cursor.getString(1), cursor.getString(2), distance));
            }
        } finally {
            helper.close();
        }
        // Orders nearest first, with predictions that have no distance last; the Places SDK ranks
        // predictions by relevance, not by distance.
        Collections.sort(predictions, Comparator.comparing(p -> p.getDistanceMeters() == null ? Integer.MAX_VALUE : p.getDistanceMeters()));
        return predictions.size() > LIMIT ? new ArrayList<>(predictions.subList(0, LIMIT)) : predictions;
    }

    /** The city with this entry id, as a Place; null when there is none. Reads the database, so not on the main thread. */
    public Place lookUpPlace(String placeId) {
        SQLiteAssetHelper helper = open();
        String sql = "SELECT " + CityAutosuggestEntry.COLUMN_NAME_ACCENT_CITY_NAME + ", " + CityAutosuggestEntry.COLUMN_NAME_ACCENT_COUNTRY_NAME
                + ", " + CityAutosuggestEntry.COLUMN_NAME_LATITUDE + ", " + CityAutosuggestEntry.COLUMN_NAME_LONGITUDE
                + " FROM " + CityAutosuggestEntry.TABLE_NAME + " WHERE " + CityAutosuggestEntry.COLUMN_NAME_ENTRY_ID + " = ? LIMIT 1";
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{placeId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LatLng where = new LatLng(Double.parseDouble(cursor.getString(2)), Double.parseDouble(cursor.getString(3)));
            return new Place(placeId, cursor.getString(0), where, cursor.getString(0) + ", " + cursor.getString(1));
        } catch (RuntimeException e) {
            return null;
        } finally {
            helper.close();
        }
    }

    private SQLiteAssetHelper open() {
        SQLiteAssetHelper helper = new SQLiteAssetHelper(context, DATABASE, null, DATABASE_VERSION);
        helper.setForcedUpgrade();
        return helper;
    }

    private static boolean inside(RectangularBounds bounds, LatLng point) {
        if (bounds == null) {
            return true;
        }
        LatLng sw = bounds.getSouthwest();
        LatLng ne = bounds.getNortheast();
        boolean latitudeIn = point.latitude >= sw.latitude && point.latitude <= ne.latitude;
        boolean longitudeIn = sw.longitude <= ne.longitude
                ? point.longitude >= sw.longitude && point.longitude <= ne.longitude
                : point.longitude >= sw.longitude || point.longitude <= ne.longitude;
        return latitudeIn && longitudeIn;
    }
}
