package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.telvetia.pririlin.utils.DimensionUtils;

import java.util.Locale;

/**
 * Driving distance and time between two points, as texts ("12.4 km", "19 mins"), handed to the
 * load listener on the main thread. Without a directions service to ask, both are estimated from
 * the straight-line distance at an average city driving speed.
 */
public class CalculateDistanceTime {
    private static final double AVERAGE_SPEED_KM_PER_HOUR = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private taskCompleteListener loadListener;

    public interface taskCompleteListener {
        void taskCompleted(String[] distanceInformation);
    }

    public CalculateDistanceTime(Context context) {
    }

    public void setLoadListener(taskCompleteListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Computes the route from origin to destination; the listener, which may be set after this
     * call, gets {distance, duration}.
     */
    public void getDirectionsUrl(LatLng origin, LatLng destination) {
        double kilometers = DimensionUtils.getDistanceFromLatLonInMeters(origin.latitude, origin.longitude,
                destination.latitude, destination.longitude) / 1000;
        // Rounds minutes from km at 40 km/h, with a minimum of 1. For example, 12.4 km gives 12.4
        // / 40 × 60 = 18.6, which is shown as "19 mins". Identical points give "1 mins".
        long minutes = Math.max(1, Math.round(kilometers / AVERAGE_SPEED_KM_PER_HOUR * 60));
        // 95 minutes becomes "1 hours 35 mins". The plural words are fixed.
        String duration = minutes < 60 ? minutes + " mins" : minutes / 60 + " hours " + minutes % 60 + " mins";
        final String[] result = {String.format(Locale.ENGLISH, "%.1f km", kilometers), duration};
        // Posting defers delivery to a later main-loop turn, and loadListener is read only then. A
        // listener set just after this call still gets the result.
        handler.post(() -> {
            if (loadListener != null) {
                loadListener.taskCompleted(result);
            }
        });
    }
}
