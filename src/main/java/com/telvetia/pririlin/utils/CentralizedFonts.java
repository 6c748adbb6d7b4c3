/*
 * Sets one of three bundled Lato typefaces on a TextView, through a shared instance that is
 * created lazily. The font key picks the asset file, the asset is loaded again on every call, and
 * any failure is logged rather than thrown.
 */
package com.telvetia.pririlin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class CentralizedFonts {

    @SuppressLint("StaticFieldLeak")
    private static CentralizedFonts centralizedFonts;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static CentralizedFonts getInstance() {
        if (centralizedFonts == null) {
            centralizedFonts = new CentralizedFonts();
        }
        return centralizedFonts;
    }

    public void setFonts(Context context, String fontType, TextView textView) {
        try {
            if (fontType.equals("LATO_BOLD")) {
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf"));
            } else if (fontType.equals("LATO_LIGHT")) {
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf"));
            } else {
                // Any key other than the two named ones, including a misspelled one, gets the
                // medium weight.
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/lato_medium.ttf"));
            }
        } catch (Exception e) {
            // A null key or a missing asset ends up here, and the TextView keeps its current
            // typeface.
            Logr.e("Exception in Fonts Setting");
        }
    }

}
