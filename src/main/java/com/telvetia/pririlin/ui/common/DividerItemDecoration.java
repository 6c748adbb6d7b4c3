/*
 * getItemOffsets reserves a gap of size pixels after every child, and onDraw fills that gap with
 * the paint colour. The two must agree on orientation and size, or the line would overlap items or
 * leave a blank strip.
 */
package com.telvetia.pririlin.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-dp line of the given colour after each item: below it in a vertical list, to its right in a
 * horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final int size;

    public DividerItemDecoration(Context context, int orientation, int color) {
        this.orientation = orientation;
        paint.setColor(color);
        // Converts one dp to pixels, with at least 1. For example, density 2.75 rounds to 3 px and
        // 0.75 rounds to 1. A density below 0.5 would round to 0, which the max lifts to 1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the children, so each line shows only in the gap reserved above.
        // Only currently attached children get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
