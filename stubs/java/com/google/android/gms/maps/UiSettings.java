// Stand-in for the Maps SDK's UiSettings (play-services-maps needs Google Play services on the device): the
// stand-in map has no compass, toolbar, location button or gestures to show, so the settings are only kept.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass = true;
    private boolean mapToolbar = true;
    private boolean myLocationButton = true;
    private boolean rotateGestures = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
