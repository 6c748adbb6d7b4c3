package com.telvetia.pririlin.utils;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's icon with longer, thicker bars for large tablets.
 */
public class HamburgerDrawableForTenInch extends DrawerArrowDrawable {

    public HamburgerDrawableForTenInch(Context context) {
        super(context);
        // Sizes are in dp. At density 2 the bars are 52 px long and 6 px thick.
        float density = context.getResources().getDisplayMetrics().density;
        setBarLength(26 * density);
        setBarThickness(3 * density);
        setGapSize(5 * density);
    }
}
