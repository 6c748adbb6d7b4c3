/*
 * A ViewPager with only the two constructors: one for creating it in code and the attribute form
 * that layout inflation calls.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The image slider's pager, inflated from image_slider_layout.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
