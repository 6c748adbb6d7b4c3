// Stand-in for the Maps SDK's OnMapReadyCallback (play-services-maps needs Google Play services on the device).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
