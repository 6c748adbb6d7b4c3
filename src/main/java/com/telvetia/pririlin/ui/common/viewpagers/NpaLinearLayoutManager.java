/*
 * A LinearLayoutManager that switches off predictive item animations and catches any exception
 * thrown while laying out children, logging it through Logr instead of letting it propagate out of
 * the layout pass.
 */
package com.telvetia.pririlin.ui.common.viewpagers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.utils.Logr;

public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returning false tells RecyclerView to skip the pre-layout pass that predictive animations
     * need, so adapter changes are laid out in a single pass.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state); // log layout failures instead of crashing
        } catch (Exception e) {
            Logr.e("Exception in RecyclerView happens", e);
        }
    }
}
