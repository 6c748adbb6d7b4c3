/*
 * Adds nothing to AppCompatButton. Layout inflation calls the (Context, AttributeSet) constructor,
 * and the one-argument form serves creation from code.
 */
package com.telvetia.pririlin.ui.common.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, inflated from the layouts.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
