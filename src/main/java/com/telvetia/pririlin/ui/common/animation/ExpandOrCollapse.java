/*
 * Resizes a view by writing its layout params on each frame of a ValueAnimator, in height or in
 * width according to the flag. measure finds the view's full content size, no wider than its
 * parent. expand and rightExpand use that size as their target, and the end handler measures again
 * to decide whether to restore wrap_content. The view is made visible before any animation and is
 * hidden only when it ends at zero.
 */
package com.telvetia.pririlin.ui.common.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's height (expand/collapse) or width (rightExpand/rightCollapse). At the end the
 * size goes back to wrap_content if the view was animated to zero or to its whole content size,
 * otherwise it keeps the target size; a view animated to zero is gone.
 */
public final class ExpandOrCollapse {
    private static final long DURATION = 300;

    private ExpandOrCollapse() {
    }

    /**
     * Grows the view from collapsedHeight to the height of its whole content.
     */
    public static void expand(View view, int collapsedHeight) {
        measure(view);
        // The target is the full content height from measure, taken before the view grows.
        resize(view, collapsedHeight, view.getMeasuredHeight(), DURATION, true);
    }

    /**
     * Shrinks the view from its current height back to collapsedHeight.
     */
    public static void collapse(View view, int collapsedHeight) {
        resize(view, view.getHeight(), collapsedHeight, DURATION, true);
    }

    /**
     * expandToDesiredHeight takes current then desired, while collapseToDesiredHeight takes
     * desired then current; both simply animate from current to desired.
     */
    public static void expandToDesiredHeight(View view, int currentHeight, int desiredHeight) {
        resize(view, currentHeight, desiredHeight, DURATION, true);
    }

    public static void collapseToDesiredHeight(View view, int desiredHeight, int currentHeight) {
        resize(view, currentHeight, desiredHeight, DURATION, true);
    }

    /**
     * Shows the view and widens it from zero to its content width.
     */
    public static void rightExpand(View view, int duration) {
        measure(view);
        resize(view, 0, view.getMeasuredWidth(), duration, false);
    }

    /**
     * Narrows the view to zero, then hides it.
     */
    public static void rightCollapse(View view, int duration) {
        resize(view, view.getWidth(), 0, duration, false);
    }

    public static void measure(View view) {
        View parent = (View) view.getParent();
        int width = parent != null ? parent.getWidth() : 0;
        // Width is capped at the parent's width so that wrapping content gives its true height; if
        // the parent has no width yet, both dimensions are unspecified.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public static void resize(final View view, int from, final int to, long duration, final boolean height) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // Each frame writes the value into the layout params and sets them back, so the view
            // is laid out again.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (height) {
                params.height = (int) animation.getAnimatedValue();
            } else {
                params.width = (int) animation.getAnimatedValue();
            }
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Remeasures at the end. Reaching 0 or exactly the content size switches to
                // wrap_content, so later content changes resize the view. Any other target stays
                // fixed: a desired height of 200 px on a view with 350 px of content stays 200.
                measure(view);
                int content = height ? view.getMeasuredHeight() : view.getMeasuredWidth();
                if (to == 0 || to == content) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (height) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    view.setLayoutParams(params);
                }
                if (to == 0) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        // Made visible before the start so that expanding a gone view shows it; a collapse to zero
        // hides it again only in the end handler.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }
}
