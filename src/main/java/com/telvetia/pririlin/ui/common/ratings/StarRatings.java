/*
 * Recolors a RatingBar's layered progress drawable so the first layer is transparent and the
 * second and third layers are yellow. Any exception, such as a ClassCastException when the
 * drawable is not a LayerDrawable, is caught and ignored, so layers after the failing step keep
 * their colors.
 */
package com.telvetia.pririlin.ui.common.ratings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.widget.RatingBar;

import androidx.core.content.ContextCompat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.Logr;

public class StarRatings {

    public static void changeStarColors(Context context, RatingBar ratingBar) {
        try {
            int yellowTint = ContextCompat.getColor(context, R.color.colorYellow);

            int transparent = ContextCompat.getColor(context, R.color.transparent);
            // Layers are read by index, so the drawable must have at least three layers.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(0).setColorFilter(transparent, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(yellowTint, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(2).setColorFilter(yellowTint, PorterDuff.Mode.SRC_ATOP); // for filled stars
            Logr.d("Setting up tint success>> ");
        } catch (Exception e) {

        }
    }
}
