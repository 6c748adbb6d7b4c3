// Stand-in for android.justified's JustifiedTextView (not served): a TextView using the framework's inter-word justification.
package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifiedTextView extends AppCompatTextView {
    public JustifiedTextView(Context context) {
        this(context, null);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The library justifies by spacing words itself, not through this platform mode.
        setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
    }
}
