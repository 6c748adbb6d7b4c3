/*
 * A FrameLayout with only the code and XML-inflation constructors that holds the map fragment; it
 * adds no behaviour of its own.
 */
package com.telvetia.pririlin.ui.trips.mapattractions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds the attraction map fragment.
 */
public class CustomMapWrapper extends FrameLayout {

    public CustomMapWrapper(Context context) {
        super(context);
    }

    public CustomMapWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
