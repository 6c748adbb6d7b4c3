/*
 * Renders a hotel's info layout into a bitmap and sets it as its marker's icon. The constructor
 * runs on the calling thread: it sets the marker's z-index and title from the booking state,
 * stores the final title, asks the helper whether the marker is active, and binds the layout's
 * views. doInBackground fills the star rating, second rating and marker image according to the
 * title, draws the layout into a bitmap and wraps a copy as a descriptor. onPostExecute applies
 * the descriptor only while the map zoom is at least 14.5 and the marker is still reachable.
 */
package com.telvetia.pririlin.ui.home.hotel.map.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewHelper;
import com.telvetia.pririlin.ui.home.hotel.map.MarkerItem;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.lang.ref.WeakReference;

/**
 * Renders a hotel's info view into the icon of its marker.
 */

public class TransparentHotelInfoAsyncTask extends AsyncTask<Integer, Void, BitmapDescriptor> {

    private final WeakReference<Marker> marker;
    /**
     * Package-visible so the generated view binder can assign them; they are filled by the
     * ButterKnife.bind call at the end of the constructor.
     */
    @Bind(R.id.hotel_rating) RatingBar transHotelRating;
    @Bind(R.id.img_marker) ImageView transMarkerImage;
    @Bind(R.id.bb_rating_top_icon) ImageView bbRatingImageView;
    @Bind(R.id.bb_rating_top_value) CustomTextView bbRatingValue;
    @Bind(R.id.hotel_rating_fullybooked) RatingBar fullyBookedRating;
    private MapViewHelper mapViewHelper;
    private MarkerItem hotel;
    private String markerTitle;
    private View markerView;
    private Boolean isAciveMarker = false;

    public TransparentHotelInfoAsyncTask(final MarkerItem hotel, final MapViewHelper mapViewHelper,
            final LinearLayout info, final Marker marker, final Boolean showFullInfo) {
        this.markerView = info;
        this.marker = new WeakReference<>(marker);
        this.mapViewHelper = mapViewHelper;
        this.hotel = hotel;
        // A fully booked hotel goes to the bottom z-index and gets a fixed title that contains
        // both "FULLY_BOOKED" and "INFO", which steers doInBackground to the dimmed branch.
        if (hotel.isFullyBooked()) {
            marker.setZIndex(0);
            marker.setTitle("HOTEL_FULLY_BOOKED_INFO_VISIBLE");
        } else {
            marker.setZIndex(mapViewHelper.getMarkerZIndex(marker.getTitle()));

            // Only titles containing "INFO" are rewritten, and only when showFullInfo is true; a
            // null showFullInfo fails here when it is unboxed.
            if (marker.getTitle().contains("INFO")) {
                if (showFullInfo) {
                    marker.setTitle(mapViewHelper.getHotelTitle(marker.getTitle()));
                }
            }
        }

        // Read after any rewrite above, so the background step sees the marker's final title.
        this.markerTitle = marker.getTitle();
        this.isAciveMarker = mapViewHelper.ifActiveMarker(marker);
        // Binding comes last and needs all five ids in the layout, otherwise it throws and no task
        // is created.
        ButterKnife.bind(this, markerView);
    }

    @Override
    protected BitmapDescriptor doInBackground(final Integer... params) {
        BitmapDescriptor bitmapDescriptor = null;

        // An inactive marker skips the rendering and returns null.
        if (isAciveMarker) {
            try {
                // For the title "HOTEL_FULLY_BOOKED_INFO_VISIBLE" this branch shows the separate
                // rating bar and draws the layout at 70% opacity; other titles use the normal bar
                // at full opacity.
                if (markerTitle.contains("FULLY_BOOKED")) {
                    transHotelRating.setVisibility(View.GONE);
                    fullyBookedRating.setVisibility(View.VISIBLE);
                    mapViewHelper.setHotelStarRating(fullyBookedRating, hotel);
                    mapViewHelper.setBbRatings(markerView, hotel, true);
                    markerView.setAlpha(0.7f);
                } else {
                    transHotelRating.setVisibility(View.VISIBLE);
                    fullyBookedRating.setVisibility(View.GONE);
                    mapViewHelper.setHotelStarRating(transHotelRating, hotel);
                    mapViewHelper.setBbRatings(markerView, hotel, false);
                    markerView.setAlpha(1f);
                }

                transMarkerImage.setImageResource(
                        mapViewHelper.getHotelMarkerImage(markerTitle));
                // The rendered bitmap is copied as immutable before the original is recycled, so
                // the descriptor does not depend on pixels that are about to be freed.
                final Bitmap bitmap = mapViewHelper.createIconFromView(markerView);
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                        bitmap.copy(bitmap.getConfig(), false));
                if (bitmap != null) bitmap.recycle();
            } catch (Exception ex) {
            }
        }
        // Null is returned both for inactive markers and when any exception occurred during
        // rendering.
        return bitmapDescriptor;
    }

    public boolean ifActiveMarker(final Marker marker) {
        // True for any non-null marker that has a position.
        return marker != null && marker.getPosition() != null;
    }

    @Override
    protected void onPostExecute(final BitmapDescriptor bitmapDescriptor) {
        try {
            // At zoom 14.0 the result is dropped and the marker keeps its current icon; at 14.5 or
            // above it is applied.
            if (mapViewHelper != null
                    && marker.get() != null
                    && mapViewHelper.getCurrentZoomLevel() >= 14.5) {
                marker.get().setIcon(bitmapDescriptor);
            }
        } catch (IllegalArgumentException ex) {
            // Do nothing
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
