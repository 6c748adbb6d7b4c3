/*
 * Adds nothing to AppCompatEditText. Layout inflation calls the (Context, AttributeSet)
 * constructor, and the one-argument form serves creation from code.
 */
package com.telvetia.pririlin.ui.common.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text, inflated from the layouts.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
