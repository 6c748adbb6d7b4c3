/*
 * Reads the place list from the arguments when the view is created, then asks for the map. Once
 * the map is ready, it drops one marker per place whose coordinates parse and tags each marker
 * with its list index. When HAS_HOTEL is set and the hotel coordinates parse, it adds an azure
 * hotel marker, then moves the camera. Tapping an info window turns the tag back into an index and
 * opens PlacesActivity with the whole list. The places field is shared by both callbacks, and it
 * is filled before getMapAsync is called, so onMapReady always sees it loaded.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;

/**
 * Map of the attraction search results shown in the attraction screen's sliding panel. The
 * places come in CITY_PLACES_LIST; ATTRACTION_LATITUDE/LONGITUDE centre one of them, otherwise
 * the hotel or the first place is centred. Tapping a place's info window opens its detail.
 */
public class AttractionSearchMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Starts empty so that a missing CITY_PLACES_LIST argument just means no place markers,
     * instead of a null list in onMapReady.
     */
    private ArrayList<AttractionResponse.PointOfInterest> places = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("CITY_PLACES_LIST") != null) {
            places = (ArrayList<AttractionResponse.PointOfInterest>) args.getSerializable("CITY_PLACES_LIST");
        }
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A pair that toLatLng can turn into a point switches on individual mode, which centres on
        // that attraction. When toLatLng yields null, the map falls back to the overview mode.
        LatLng focus = MapAttractionClusterActivity.toLatLng(args.getString("ATTRACTION_LATITUDE"), args.getString("ATTRACTION_LONGITUDE"));
        boolean individual = focus != null;
        for (int i = 0; i < places.size(); i++) {
            AttractionResponse.PointOfInterest place = places.get(i);
            LatLng position = MapAttractionClusterActivity.toLatLng(place.getLatitude(), place.getLongitude());
            if (position == null) continue;
            Marker marker = googleMap.addMarker(new MarkerOptions().position(position).title(place.getName()).snippet(place.getAddress()));
            // The tag is the index into places, not a count of markers added. A skipped place
            // leaves a gap, so tag i still matches places.get(i) in openPlace.
            marker.setTag(i);
            // In overview mode the first place that gets a marker becomes the provisional centre,
            // which a valid hotel position then replaces.
            if (focus == null) focus = position;
        }
        LatLng hotel = args.getBoolean("HAS_HOTEL") ? MapAttractionClusterActivity.toLatLng(args.getString("HOTEL_LAT"), args.getString("HOTEL_LNG")) : null;
        if (hotel != null) {
            googleMap.addMarker(new MarkerOptions().position(hotel).title(args.getString("hotelName"))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            // The hotel only replaces the centre in overview mode, and an explicit attraction
            // focus is kept.
            if (!individual) focus = hotel;
        }
        if (focus != null) {
            // With a focus given, the camera sits at zoom 15 on that attraction; with none, it
            // sits at zoom 11 on the hotel or the first place. With no markers at all the camera
            // is not moved.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focus, individual ? 15f : 11f));
        }
        googleMap.setOnInfoWindowClickListener(marker -> {
            // Only place markers carry an Integer tag, so tapping the hotel's info window opens
            // nothing.
            if (marker.getTag() instanceof Integer) {
                openPlace((Integer) marker.getTag(), args);
            }
        });
    }

    private void openPlace(int index, Bundle args) {
        Intent intent = new Intent(getContext(), PlacesActivity.class);
        intent.putExtra("TRIP_STATUS", args.getString("TRIP_STATUS"));
        intent.putExtra("CHECKIN_DATE", args.getString("CHECKIN_DATE"));
        intent.putExtra("CHECKOUT_DATE", args.getString("CHECKOUT_DATE"));
        intent.putExtra("CITY_NAME", args.getString("CITY_NAME"));
        intent.putExtra("CITY_ID", args.getString("CITY_ID"));
        intent.putExtra("CITY_UNIQUE_ID", args.getString("CITY_UNIQUE_ID"));
        intent.putExtra("TRIP_ID", args.getString("TRIP_ID"));
        // The full list goes with SELECTED_INDEX, so PlacesActivity picks the tapped entry out of
        // the same list this map drew.
        intent.putExtra("POINT_OF_INTEREST", places);
        intent.putExtra("SELECTED_INDEX", index);
        intent.putExtra("FROM_SEARCH", true);
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.PLACE_SEARCH_ACTIVITY.name());
        startActivity(intent);
    }
}
