package com.telvetia.pririlin.ui.common.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.telvetia.pririlin.ui.common.animation.ExpandOrCollapse;

/**
 * Card view whose static helpers slide a card's hidden part open and shut.
 */
public class CustomCardView extends CardView {
    public CustomCardView(Context context) {
        super(context);
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void expand(View view) {
        // Grows from zero height to the full content height over 300 ms.
        ExpandOrCollapse.expand(view, 0);
    }

    /**
     * Shows the view and grows it from zero to its content height.
     */
    public static void expandWithDuration(View view, long duration) {
        // Measures first so the target is the content height rather than the current height.
        ExpandOrCollapse.measure(view);
        ExpandOrCollapse.resize(view, 0, view.getMeasuredHeight(), duration, true);
    }

    /**
     * Shrinks the view to zero height, then hides it.
     */
    public static void collapse(View view) {
        // The resize ends at zero, so the view is hidden afterwards.
        ExpandOrCollapse.collapse(view, 0);
    }
}
