/*
 * Adds nothing to AppCompatTextView. Layout inflation calls the (Context, AttributeSet)
 * constructor, and the one-argument form serves creation from code.
 */
package com.telvetia.pririlin.ui.common.textviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, inflated from the layouts.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
