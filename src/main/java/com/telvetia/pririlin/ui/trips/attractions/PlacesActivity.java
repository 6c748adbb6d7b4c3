/*
 * Picks one place from the intent's list, fills the toolbar and the text fields, and hides each
 * field whose text is empty. It then builds one map per media page, with type, mediaURL,
 * video_thumb_url and title, for the ViewPager adapter. A place with no media gets its thumbnail
 * as a single photo page. When LITE_URL is given, it replaces the thumbnail passed to the adapter
 * and sets the adapter's last argument to true.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail of one point of interest: its photos and videos, name, address, description, opening
 * hours and phone. The list comes in POINT_OF_INTEREST and SELECTED_INDEX picks the entry.
 */
public class PlacesActivity extends LocalizationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        Intent intent = getIntent();
        ArrayList<AttractionResponse.PointOfInterest> pointOfInterests =
                (ArrayList<AttractionResponse.PointOfInterest>) intent.getSerializableExtra("POINT_OF_INTEREST");
        int selectedIndex = intent.getIntExtra("SELECTED_INDEX", 0);
        // The back icon is wired before the empty-list check, though an empty or missing list
        // closes the screen right away.
        findViewById(R.id.toolbar_left_icon).setOnClickListener(v -> onBackPressed());
        if (pointOfInterests == null || pointOfInterests.isEmpty()) {
            finish();
            return;
        }
        // An index past the end is clamped: SELECTED_INDEX 5 on a 3-place list shows the place at
        // index 2.
        AttractionResponse.PointOfInterest place = pointOfInterests.get(Math.min(selectedIndex, pointOfInterests.size() - 1));
        ((TextView) findViewById(R.id.toolbar_title_text)).setText(place.getName());
        ((TextView) findViewById(R.id.place_name)).setText(place.getName());
        showText(R.id.place_address, place.getAddress());
        showText(R.id.place_description, place.getDescription());
        showText(R.id.place_opening_hours, place.getOpening_hours());
        showText(R.id.place_phone, place.getPhone());
        showText(R.id.place_itinerary, place.getItinerary());

        // Each map is one pager page, and the keys are the ones the adapter reads.
        ArrayList<HashMap<String, String>> media = new ArrayList<>();
        if (place.getMedia() != null) {
            for (AttractionResponse.PointOfInterest.Media item : place.getMedia()) {
                HashMap<String, String> page = new HashMap<>();
                page.put("type", item.getMedia_type());
                page.put("mediaURL", item.getUrl());
                page.put("video_thumb_url", item.getThumbnail_url());
                page.put("title", item.getTitle());
                media.add(page);
            }
        }
        // The fallback applies only when there are no media items at all. It gives one photo page
        // with no title or video thumb, and if there is no thumbnail either, the pager gets an
        // empty list.
        if (media.isEmpty() && place.getThumbnail_url() != null) {
            HashMap<String, String> page = new HashMap<>();
            page.put("type", "photo");
            page.put("mediaURL", place.getThumbnail_url());
            media.add(page);
        }
        String liteUrl = intent.getStringExtra("LITE_URL");
        ViewPager pager = findViewById(R.id.place_images_pager);
        pager.setAdapter(new ViewSilderAdapter(this, media, liteUrl != null ? liteUrl : place.getThumbnail_url(), liteUrl != null));
    }

    private void showText(int viewId, String text) {
        TextView view = findViewById(viewId);
        // A null or empty text hides the whole view rather than showing a blank line.
        if (text == null || text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports cancelled to the caller, and the slide-out animation plays after finish.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out);
    }
}
