/*
 * Shows an offer's tag on a TextView, or hides the view (GONE) when the offer is null or its tag
 * is empty. A shown tag gets the offer's text, a shape background tinted with the offer's
 * background colour, and the offer's font colour.
 */
package com.telvetia.pririlin.ui.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.PromotionalOffer;

public class PromotionalOfferViewUtils {
    public static void setUpPromotionalOffer(PromotionalOffer promotionalOffer, TextView tvPromotionOffer) {
        if (promotionalOffer!=null && !promotionalOffer.getTag().isEmpty()) {
            tvPromotionOffer.setVisibility(View.VISIBLE);
            tvPromotionOffer.setText(promotionalOffer.getTag());
            tvPromotionOffer.setBackgroundResource(R.drawable.promotional_background);
            // Get drawable and set background color
            GradientDrawable drawable = (GradientDrawable) tvPromotionOffer.getBackground();
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, and the same applies to the font colour below.
            drawable.setColor(Color.parseColor(promotionalOffer.getBg_color()));

            tvPromotionOffer.setTextColor(Color.parseColor(promotionalOffer.getFont_color()));
        }else{
            tvPromotionOffer.setVisibility(View.GONE);
        }

    }
}
