/*
 * Plays the entering half of a shared-view transition for a fragment: the builder calls collect
 * target views, an interpolator and a listener, and start reads the screen rectangles
 * FragmentTransitionLauncher stored in the fragment's arguments. Each target view is paired by
 * index with four ints (left, top, width, height on screen), moved and scaled to sit over that
 * rectangle, then animated back to its own layout. The setup waits for the first target view's
 * next pre-draw, because sizes and screen positions are known only after layout. The builder calls
 * must come before start, which reads toViews.
 */
package com.telvetia.pririlin.utils.animations.tripfragmentanimation.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves and scales the fragment's views from where FragmentTransitionLauncher recorded the
 * previous screen's views to their own place. The enter listener is told when it ends, also when
 * there is nothing to animate.
 */
public class FragmentTransition {
    /**
     * Milliseconds; setDuration on the set applies it to every child animator.
     */
    private static final long DURATION = 500;
    private final Fragment fragment;
    /**
     * Used unless interpolator() replaces it; it is set on the whole set, so every view eases out
     * together.
     */
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    /**
     * Stays empty until to() is called, and then start goes straight to an empty run.
     */
    private View[] toViews = new View[0];
    /**
     * May stay null; run then adds no listener.
     */
    private Animator.AnimatorListener enterListener;

    private FragmentTransition(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentTransition with(Fragment fragment) {
        return new FragmentTransition(fragment);
    }

    public FragmentTransition interpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * The view at index i takes the i-th recorded rectangle, so pass views in the same order as
     * FragmentTransitionLauncher's from().
     */
    public FragmentTransition to(View... views) {
        toViews = views;
        return this;
    }

    public FragmentTransition enterListener(Animator.AnimatorListener enterListener) {
        this.enterListener = enterListener;
        return this;
    }

    /**
     * A restored fragment (savedInstanceState not null) is not animated.
     */
    public void start(Bundle savedInstanceState) {
        Bundle arguments = fragment.getArguments();
        // A null arguments bundle, a restore or a missing key all leave bounds null, and each ends
        // in the plain run below.
        final int[] bounds = arguments == null || savedInstanceState != null ? null : arguments.getIntArray(FragmentTransitionLauncher.EXTRA_BOUNDS);
        if (arguments != null) {
            // Removed in every case, so a second start on the same arguments finds no bounds and
            // does not replay the growth.
            arguments.remove(FragmentTransitionLauncher.EXTRA_BOUNDS);
        }
        // With no bounds or no first view there is no layout to wait for, so the empty set runs at
        // once.
        if (bounds == null || toViews.length == 0 || toViews[0] == null) {
            run(new ArrayList<>());
            return;
        }
        final View first = toViews[0];
        // Pre-draw comes after layout, when getWidth, getHeight and getLocationOnScreen return
        // final values instead of zeros.
        first.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the setup happens only once, although later frames draw again.
                first.getViewTreeObserver().removeOnPreDrawListener(this);
                List<Animator> animators = new ArrayList<>();
                int[] location = new int[2];
                // Stops at whichever side runs out first; e.g. 8 ints cover two views, so a third
                // view (needing index 11) keeps its laid-out place.
                for (int i = 0; i < toViews.length && i * 4 + 3 < bounds.length; i++) {
                    View view = toViews[i];
                    // A zero recorded width marks a null from view, whose slot kept the array's
                    // zeros; a zero view size would divide by zero in the scales.
                    if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || bounds[i * 4 + 2] == 0) {
                        continue;
                    }
                    view.getLocationOnScreen(location);
                    // A top-left pivot keeps that corner fixed while scaling, so the translation
                    // alone puts it on the recorded corner.
                    view.setPivotX(0);
                    view.setPivotY(0);
                    // E.g. a recorded width of 100 over a 400 px view gives scale 0.25; a recorded
                    // left of 50 with the view at 200 gives translation -150.
                    view.setScaleX(bounds[i * 4 + 2] / (float) view.getWidth());
                    view.setScaleY(bounds[i * 4 + 3] / (float) view.getHeight());
                    view.setTranslationX(bounds[i * 4] - location[0]);
                    view.setTranslationY(bounds[i * 4 + 1] - location[1]);
                    // Each animator runs from the value just set back to the plain layout: scale 1
                    // and no translation.
                    animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f));
                    animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
                    animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f));
                    animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f));
                }
                run(animators);
                // Returning true lets this frame draw, already with the start transforms, so the
                // view is never seen at its final place first.
                return true;
            }
        });
    }

    private void run(List<Animator> animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(DURATION);
        set.setInterpolator(interpolator);
        if (enterListener != null) {
            set.addListener(enterListener);
        }
        set.start();
    }
}
