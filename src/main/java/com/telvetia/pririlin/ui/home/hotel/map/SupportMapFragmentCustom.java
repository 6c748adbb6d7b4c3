/*
 * Wraps the standard support map fragment and only adds a debug log line in five lifecycle
 * callbacks, each after the base call has run. Two factories build it, either with no arguments or
 * with GoogleMapOptions placed in the argument bundle.
 */
package com.telvetia.pririlin.ui.home.hotel.map;

import android.os.Bundle;

import com.telvetia.pririlin.utils.Logr;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

public class SupportMapFragmentCustom extends SupportMapFragment {

    /**
     * No arguments are set here, so the map starts from the base fragment's default options.
     */
    public static SupportMapFragmentCustom newInstance() {
        return new SupportMapFragmentCustom();
    }

    public static SupportMapFragmentCustom newInstance(GoogleMapOptions googleMapOptions) {
        SupportMapFragmentCustom supportMapFragmentCustom = new SupportMapFragmentCustom();
        Bundle args = new Bundle();
        // The options are stored in the arguments rather than a field because the framework keeps
        // arguments when it recreates a fragment through the no-argument constructor.
        args.putParcelable("MapOptions", googleMapOptions);
        supportMapFragmentCustom.setArguments(args);
        return supportMapFragmentCustom;
    }

    /**
     * Calling super first lets the base map lifecycle finish before the log line is written.
     */
    @Override public void onStart() {
        super.onStart();
        Logr.d("MapHelper Support Fragment onStart");
    }

    @Override public void onResume() {
        super.onResume();
        Logr.d("MapHelper Support Fragment onResume");
    }

    @Override public void onPause() {
        super.onPause();
        Logr.d("MapHelper Support Fragment onPause");
    }

    @Override public void onDetach() {
        super.onDetach();
        Logr.d("MapHelper Support Fragment onDetach");
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Logr.d("MapHelper Support Fragment onDestroy");
    }
}
