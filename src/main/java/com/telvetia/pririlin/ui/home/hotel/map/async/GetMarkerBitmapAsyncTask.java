/*
 * Chooses a marker's icon in the background and applies it to the marker once the task finishes.
 * One constructor takes a drawable resource id directly; the other asks a MapViewHelper for a
 * neighbourhood image or a hotel image picked from the marker title. The marker is held weakly and
 * its title is read at construction time, so a later title change does not alter the chosen icon.
 */
package com.telvetia.pririlin.ui.home.hotel.map.async;

import android.os.AsyncTask;

import com.telvetia.pririlin.ui.home.hotel.map.MapViewHelper;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.lang.ref.WeakReference;

/**
 * Loads the icon of a map marker.
 */

public class GetMarkerBitmapAsyncTask extends AsyncTask<Integer, Void, BitmapDescriptor> {
    public static final int MARKER_TYPE_NEIGHBOUR = 0;
    public static final int MARKER_TYPE_HOTEL = 1;
    /**
     * Private because only the resource-id constructor sets this type; that constructor leaves
     * mapViewHelper null.
     */
    private static final int MARKER_TYPE_FROM_RES = 2;

    /**
     * A weak reference lets a removed marker be collected while the task is still pending;
     * onPostExecute skips the update when the reference has been cleared.
     */
    private final WeakReference<Marker> marker;
    private String markerTitle;
    private MapViewHelper mapViewHelper;
    private int markerType = MARKER_TYPE_HOTEL;
    private int resId;

    public GetMarkerBitmapAsyncTask(final int resId, final Marker marker) {
        this.marker = new WeakReference<>(marker);
        this.resId = resId;
        this.markerType = MARKER_TYPE_FROM_RES;
        this.markerTitle = marker.getTitle();
    }

    public GetMarkerBitmapAsyncTask(final MapViewHelper mapViewHelper, final Marker marker,
            final int markerType) {
        this.marker = new WeakReference<>(marker);
        this.mapViewHelper = mapViewHelper;
        this.markerType = markerType;
        this.markerTitle = marker.getTitle();
    }

    private BitmapDescriptor getMarkerBitmapIcon() {
        switch (markerType) {
            case MARKER_TYPE_NEIGHBOUR:
                return BitmapDescriptorFactory.fromResource(mapViewHelper.getNeighborHoodMarker());
            case MARKER_TYPE_HOTEL:
                return BitmapDescriptorFactory.fromResource(
                        mapViewHelper.getHotelMarkerImage(markerTitle));
            case MARKER_TYPE_FROM_RES:
                return BitmapDescriptorFactory.fromResource(resId);
        }
        // Any other markerType passed to the helper constructor, for example 5, gets the hotel
        // image just as MARKER_TYPE_HOTEL does.
        return BitmapDescriptorFactory.fromResource(mapViewHelper.getHotelMarkerImage(markerTitle));
    }

    @Override
    protected BitmapDescriptor doInBackground(final Integer... params) {
        // The execute parameters are ignored; the icon depends only on state set in the
        // constructor.
        return getMarkerBitmapIcon();
    }

    @Override
    protected void onPostExecute(final BitmapDescriptor bitmapDescriptor) {
        try {
            // The resource path has no helper, so the markerType check lets it through even though
            // mapViewHelper is null.
            if ((mapViewHelper != null || markerType == MARKER_TYPE_FROM_RES) && marker.get() != null) {
                marker.get().setIcon(bitmapDescriptor);
            }
        } catch (Exception ex) {
            // Exceptions raised while setting the icon are only logged, so the marker keeps its
            // old icon.
            Logr.e("Exception due to unmanaged discriptor - " + ex.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
