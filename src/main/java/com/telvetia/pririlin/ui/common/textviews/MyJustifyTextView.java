/*
 * Adds nothing to AppCompatTextView, so its text is laid out and aligned like any text view. The
 * two constructors cover inflation from XML and creation in code.
 */
package com.telvetia.pririlin.ui.common.textviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the chat and room texts.
 */
public class MyJustifyTextView extends AppCompatTextView {

    public MyJustifyTextView(Context context) {
        super(context);
    }

    public MyJustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
