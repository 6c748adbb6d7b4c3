package com.telvetia.pririlin.ui.common.textviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the long booking and hotel texts.
 */
public class JustifyTextView extends AppCompatTextView {

    /**
     * Adds no behaviour; TextViewWidgets.justify can stretch its lines.
     */
    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
