/*
 * Maps a numeric rating string to a drawable resource name such as rating_4 or rating_3_5,
 * snapping fractions other than .0 and .5 to a half or whole step; a string that does not parse
 * yields rating_0.
 */
package com.telvetia.pririlin.ui.common.ratings;

import com.telvetia.pririlin.utils.Logr;

public class BbRatingView {

    public static String getRatingImageRes(String rating) {
        Logr.d("rating 1-- >" + rating);
        try {
            double value = Double.valueOf(rating);
            // Other fractions are snapped using the rounded integer: 3.2 rounds to 3 and becomes
            // 3.5, while 3.7 rounds to 4 and becomes 4, giving rating_3_5 and rating_4.
            int intPart = (int) Math.round(value);
            double remaining = value % 1;
            Float ratingValue;
            if ( remaining == 0.5 || remaining == 0) {
                ratingValue = (float) value;
            } else {
                if ( value > intPart) {
                    value= intPart+ 0.5 ;
                }else {
                    value = intPart;
                }

                ratingValue = Float.valueOf(value+"");
            }

            String ratingRes = "rating_" + String.valueOf(ratingValue).replace(".0", "").replace(".5", "_5");
            Logr.d("rating 2-- >" + ratingValue);
            return ratingRes;
        } catch (NumberFormatException nfe) {
            return "rating_0";
        }
    }
}
