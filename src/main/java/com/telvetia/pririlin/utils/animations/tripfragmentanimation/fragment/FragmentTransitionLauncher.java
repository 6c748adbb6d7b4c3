package com.telvetia.pririlin.utils.animations.tripfragmentanimation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Records where the shared views are on the current screen, in the arguments of the fragment
 * about to be shown, so that its FragmentTransition can grow its views from there.
 */
public class FragmentTransitionLauncher {
    static final String EXTRA_BOUNDS = "tripfragmentanimation.bounds";
    private View[] fromViews = new View[0];

    private FragmentTransitionLauncher() {
    }

    public static FragmentTransitionLauncher with(Context context) {
        return new FragmentTransitionLauncher();
    }

    public FragmentTransitionLauncher from(View... views) {
        fromViews = views;
        return this;
    }

    /**
     * Call before the fragment is added.
     */
    public void prepare(Fragment fragment) {
        // Four ints per view: x, y, width, height, in the order FragmentTransition's views must
        // follow. A null view leaves zeros, which are skipped there.
        int[] bounds = new int[fromViews.length * 4];
        int[] location = new int[2];
        for (int i = 0; i < fromViews.length; i++) {
            View view = fromViews[i];
            if (view == null) {
                continue;
            }
            // Screen coordinates, matching getLocationOnScreen on the receiving side.
            view.getLocationOnScreen(location);
            bounds[i * 4] = location[0];
            bounds[i * 4 + 1] = location[1];
            bounds[i * 4 + 2] = view.getWidth();
            bounds[i * 4 + 3] = view.getHeight();
        }
        // Existing arguments are kept; only the bounds entry is added or replaced.
        Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        arguments.putIntArray(EXTRA_BOUNDS, bounds);
        fragment.setArguments(arguments);
    }
}
