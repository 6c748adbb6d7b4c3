// Stand-in for the Places SDK's Autocomplete (not served): starts AutocompleteActivity and reads its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_ID = "places.id";
    static final String EXTRA_NAME = "places.name";
    static final String EXTRA_ADDRESS = "places.address";
    static final String EXTRA_LAT = "places.lat";
    static final String EXTRA_LNG = "places.lng";
    static final String EXTRA_ERROR = "places.error";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        // A missing latitude or longitude extra gives 0 here.
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0));
        return new Place(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME), latLng, intent.getStringExtra(EXTRA_ADDRESS));
    }

    public static Status getStatusFromIntent(Intent intent) {
        String error = intent == null ? null : intent.getStringExtra(EXTRA_ERROR);
        return error == null ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.ERROR, error);
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;

        /**
         * The field list is ignored here, unlike the SDK, which returns only the requested Place
         * fields.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class).putExtra("places.mode", mode.name());
        }
    }
}
