/*
 * Sets a translucent black ripple as the view's foreground, and a white ColorDrawable mask keeps
 * the ripple within the view's bounds.
 */
package com.telvetia.pririlin.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

/**
 * Gives a clickable view a ripple over its own background when touched.
 */
public class Draweffect {
    private static final int RIPPLE_COLOR = 0x33000000;

    public void drawableConfig(View view) {
        // View.setForeground needs API 23 on plain views, so older devices and null views get
        // nothing.
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        view.setForeground(new RippleDrawable(ColorStateList.valueOf(RIPPLE_COLOR), null, new ColorDrawable(Color.WHITE)));
    }
}
