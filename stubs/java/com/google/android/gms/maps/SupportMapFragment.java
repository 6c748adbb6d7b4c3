// Stand-in for the Maps SDK's SupportMapFragment (play-services-maps needs Google Play services on the device):
// its view is the plain map of GoogleMap, handed to each getMapAsync caller on the main looper once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(inflater.getContext());
        View view = map.getView();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        for (OnMapReadyCallback callback : waiting) ready(callback);
        waiting.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback);
        else ready(callback);
    }

    private void ready(OnMapReadyCallback callback) {
        GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }
}
