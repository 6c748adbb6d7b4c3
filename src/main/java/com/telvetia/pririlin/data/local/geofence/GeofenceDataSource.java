/*
 * Declares the contract for keeping geofence records: adding a batch, listing the request ids
 * stored under one id, and deleting one id's rows or all rows.
 */
package com.telvetia.pririlin.data.local.geofence;

import com.google.android.gms.location.Geofence;

import java.util.List;

public interface GeofenceDataSource {
    interface GetGeofenceRequestIdCallback {
        void onGeofenceLoaded(List<String> requestIds);

        void onDataNotAvailable();
    }

    interface DeleteGeofenceCallback {
        void onGeofenceDeleted();
        void onError();
    }

    interface AddGeofenceCallback {
        void onGeofenceAdded();
        void onMaxLimit();
        void onError();
    }

    void getGeofencesRequestIds(GetGeofenceRequestIdCallback callback, String bookingId);
    void addGeofences(AddGeofenceCallback callback, List<Geofence> geofences);
    void deleteGeofence(DeleteGeofenceCallback callback, String requestId);
    void deleteAllGeofences();
}
