// Stand-in for the Maps SDK's UiSettings (play-services-maps needs Google Play services on the device): the
// stand-in map has no compass, toolbar, location button or gestures to show, so the settings do nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
