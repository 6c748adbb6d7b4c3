/*
 * Registers and removes hotel geofences with the Play services GeofencingClient and mirrors
 * successful changes in GeofenceLocalDataSource. Every public add or remove first checks the
 * fine-location permission and returns silently without it. All fences share one PendingIntent
 * aimed at LocationAlertBroadcast, so removing by that PendingIntent clears them all at once,
 * while removing by request ids targets single bookings. Local records are written or deleted only
 * inside completion listeners after the client reports success, so the table lags behind the
 * client's state.
 */
package com.telvetia.pririlin.services.booking.geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.telvetia.pririlin.data.local.airports.AirportLocalDatasource;
import com.telvetia.pririlin.data.local.geofence.GeofenceDataSource;
import com.telvetia.pririlin.data.local.geofence.GeofenceLocalDataSource;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class GeofenceMonitor {

    /**
     * Radius in metres for fences built by getAirportGeofence; hotel fences use geofenceRadius
     * instead.
     */
    private static final int AIRPORT_GEOFENCE_RADIUS = 2000; // 2000 meters
    private static final int GEOFENCE_RADIUS = 50000; // 50000 meters
    private static final int GEOFENCE_EXPIRATION = 6000;
    private static final int LOC_PERM_REQ_CODE = 1;

    private Context mContext;
    private GeofencingClient geofencingClient;
    private AirportLocalDatasource airportLocalDataSource;
    private Boolean askForPermission = false;
    /**
     * Radius in metres used by getGeofence. It starts at 50000, and setGeofenceRadius changes it
     * only for fences built after that call.
     */
    private int geofenceRadius = GEOFENCE_RADIUS;

    public GeofenceMonitor(Context context) {
        this.mContext = context;
        geofencingClient = LocationServices.getGeofencingClient(mContext);
    }

    /**
     * Same settings as getGeofence except for the fixed 2000-metre radius.
     */
    private Geofence getAirportGeofence(double latitude, double longitude, String key) {
        return new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(key)
                .setCircularRegion(
                        latitude,
                        longitude,
                        AIRPORT_GEOFENCE_RADIUS
                )
                // Set the expiration duration of the geofence.
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(5)
                .setLoiteringDelay(10 * 1000)
                // Create the geofence.
                .build();
    }

    private ArrayList<Geofence> getAirportGeofences(ArrayList<Geofence> geofenceArrayList) {
        return geofenceArrayList;
    }

    /**
     * Reads geofenceRadius at build time. Fences never expire and wait 10 seconds (10 * 1000 ms)
     * of loitering before a dwell transition fires.
     */
    private Geofence getGeofence(double latitude, double longitude, String key) {
        return new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(key)
                .setCircularRegion(
                        latitude,
                        longitude,
                        geofenceRadius
                )
                // Set the expiration duration of the geofence.
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(5)
                .setLoiteringDelay(10 * 1000)
                // Create the geofence.
                .build();
    }

    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(mContext, LocationAlertBroadcast.class);
        // Request code 0 and an unchanging intent make every call return the same PendingIntent.
        // That is what lets removeLocationAlerts() remove every fence added through this class by
        // passing it.
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("MissingPermission")
    public void addLocationAlert(double lat, double lng, String key, String hotelName, String hotelAddress) {
        // Without ACCESS_FINE_LOCATION the call returns silently, and callers get no signal that
        // nothing was added.
        if (!isLocationAccessPermitted())
            return;
        Geofence geofence = getGeofence(lat, lng, key);
        final ArrayList<Geofence> finalGeofences = new ArrayList<>();
        finalGeofences.add(geofence);
        GeofencingRequest geofencingRequest = getGeofencingRequest(finalGeofences);
        // Registration is asynchronous. The local record is added only if the client reports
        // success; a failure leaves no record behind.
        geofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Adding geofence in Local Db.
                            new GeofenceLocalDataSource(mContext).addGeofences(new GeofenceDataSource.AddGeofenceCallback() {
                                @Override
                                public void onGeofenceAdded() {
                                    // do nothing
                                }

                                @Override
                                public void onMaxLimit() {
                                    // do nothing
                                }

                                @Override
                                public void onError() {
                                    // do nothing
                                }
                            }, finalGeofences);
                        }
                    }
                });

    }

    /**
     * Replaces the monitored set in two phases. If old ids are given, it removes them, clears
     * every local geofence row on success, then calls itself with null old ids to add the new
     * list; that second call happens even if the removal failed. Example: 2 old ids and 3 new
     * fences give one removal, then three separate add requests. synchronized covers only the
     * synchronous part, because the listeners run later, outside the lock.
     */
    @SuppressLint("MissingPermission")
    public synchronized void removeAllAndAddLocationAlerts(final ArrayList<Geofence> geofenceArrayList,
                                                           ArrayList<String> oldGeofenceIdList) {
        if (!isLocationAccessPermitted())
            return;
        if (oldGeofenceIdList != null && !oldGeofenceIdList.isEmpty()) {
            // Stop monitoring the old fences and clear their local records, then add the new ones.
            geofencingClient.removeGeofences(oldGeofenceIdList).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        new GeofenceLocalDataSource(mContext).deleteAllGeofences();
                    }
                    removeAllAndAddLocationAlerts(geofenceArrayList, null);
                }
            });
            // Returning here keeps the adds from racing the removal; they start only from the
            // completion listener above.
            return;
        }
        // A null or empty new list leaves nothing monitored after any removal.
        if (geofenceArrayList == null || geofenceArrayList.size() == 0)
            return;

        for (int i = 0; i < geofenceArrayList.size(); i++) {
            Geofence geofence = geofenceArrayList.get(i);
            // Each fence gets its own request and its own local write. One failed registration
            // does not stop the others, and only the successful ones reach the table.
            final ArrayList<Geofence> finalGeofenceList = new ArrayList<>();
            finalGeofenceList.add(geofence);
            GeofencingRequest geofencingRequest = getGeofencingRequest(finalGeofenceList);
            geofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent())
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Adding geofences in Local Db.
                                new GeofenceLocalDataSource(mContext).addGeofences(new GeofenceDataSource.AddGeofenceCallback() {
                                    @Override
                                    public void onGeofenceAdded() {
                                        // do nothing
                                    }

                                    @Override
                                    public void onMaxLimit() {
                                        // do nothing
                                    }

                                    @Override
                                    public void onError() {
                                        // do nothing
                                    }
                                }, finalGeofenceList);
                            }
                        }
                    });
        }

    }

    public void removeLocationAlerts() {
        if (!isLocationAccessPermitted())
            return;
        // Removes by the shared PendingIntent, so every fence added through this class stops, and
        // on success the whole local table is cleared.
        geofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Remove geofences from Local Db after removing for monitoring
                    new GeofenceLocalDataSource(mContext).deleteAllGeofences();
                }
            }
        });
    }

    /**
     * Looks up the request ids stored for bookingId and removes those fences from monitoring. The
     * booking's local row is deleted only after the client confirms. If no ids are stored, nothing
     * happens.
     */
    public void removeLocationAlerts(final String bookingId) {
        if (!isLocationAccessPermitted())
            return;
        final GeofenceLocalDataSource geofenceLocalDataSource = new GeofenceLocalDataSource(mContext);
        geofenceLocalDataSource.getGeofencesRequestIds(new GeofenceDataSource.GetGeofenceRequestIdCallback() {
            @Override
            public void onGeofenceLoaded(List<String> reqIds) {
                // Removing from monitoring
                geofencingClient.removeGeofences(reqIds).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            geofenceLocalDataSource.deleteGeofence(new GeofenceDataSource.DeleteGeofenceCallback() {
                                @Override
                                public void onGeofenceDeleted() {
                                    // do nothing
                                }

                                @Override
                                public void onError() {
                                    // do nothing
                                }
                            }, bookingId);
                        }
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                // do nothing
            }
        }, bookingId);
    }

    private GeofencingRequest getGeofencingRequest(ArrayList<Geofence> geofenceArrayList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // Trigger only on dwell when the geofence is added and the device is already inside it.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);

        // Add the geofence to be monitored by geofencing service.
        builder.addGeofences(geofenceArrayList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    private boolean isLocationAccessPermitted() {
        return ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns this so settings can be chained before an add call.
     */
    public GeofenceMonitor setAskForPermission(Boolean askForPermission) {
        this.askForPermission = askForPermission;
        return GeofenceMonitor.this;
    }

    /**
     * Returns this so it can be chained, e.g. new
     * GeofenceMonitor(ctx).setGeofenceRadius(2000).addLocationAlert(...), giving that fence a
     * 2000-metre radius.
     */
    public GeofenceMonitor setGeofenceRadius(int geofenceRadius) {
        this.geofenceRadius = geofenceRadius;
        return GeofenceMonitor.this;
    }
}
