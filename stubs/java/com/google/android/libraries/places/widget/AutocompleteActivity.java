// Stand-in for the Places SDK's autocomplete screen (not served): a search field and the matching places of the
// stand-in PlacesClient; a tap returns the place, RESULT_ERROR returns the failure.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    private final List<AutocompletePrediction> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private PlacesClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The launching intent is never read, so any requested place fields, mode or filters
            // are ignored and the same five values always come back, unlike the Places SDK, whose
            // result holds only the fields the intent asked for.
            client = Places.createClient(this);
        } catch (IllegalStateException e) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_ERROR, e.getMessage()));
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setSingleLine(true);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        layout.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String query = s.toString();
                client.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery(query).build())
                        .addOnCompleteListener(AutocompleteActivity.this, task -> {
                            if (!task.isSuccessful() || !query.equals(search.getText().toString())) {
                                return;
                            }
                            shown.clear();
                            shown.addAll(task.getResult().getAutocompletePredictions());
                            adapter.clear();
                            for (AutocompletePrediction prediction : shown) {
                                adapter.add(prediction.getPrimaryText(null) + ", " + prediction.getSecondaryText(null));
                            }
                        });
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            final String placeId = shown.get(position).getPlaceId();
            new Thread(() -> {
                Place place = client.lookUpPlace(placeId);
                runOnUiThread(() -> {
                    Intent result = new Intent();
                    if (place != null) {
                        // The place goes back as separate extras, where the Places SDK packs a
                        // Place object into the result for Autocomplete.getPlaceFromIntent to
                        // read.
                        result.putExtra(Autocomplete.EXTRA_ID, place.getId())
                                .putExtra(Autocomplete.EXTRA_NAME, place.getName())
                                .putExtra(Autocomplete.EXTRA_ADDRESS, place.getAddress())
                                .putExtra(Autocomplete.EXTRA_LAT, place.getLatLng().latitude)
                                .putExtra(Autocomplete.EXTRA_LNG, place.getLatLng().longitude);
                        setResult(RESULT_OK, result);
                    } else {
                        setResult(RESULT_ERROR, result.putExtra(Autocomplete.EXTRA_ERROR, "no place " + placeId));
                    }
                    finish();
                });
            }, "Autocomplete").start();
        });
    }
}
