/*
 * ScrollView that caps its measured height at a maxHeight read from the MaxHeightScrollView
 * styleable attributes and scrolls any content taller than that.
 */
package com.telvetia.pririlin.ui.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.telvetia.pririlin.R;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Fallback in pixels when the XML attribute is absent; maxHeight itself stays 0 when init is
     * skipped, as with the one-argument constructor or in edit mode.
     */
    private final int defaultHeight = 200;
    private int maxHeight;


    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is the first attribute of the styleable; recycle returns the TypedArray to
            // the pool and must follow the read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = a.getDimensionPixelSize(0, defaultHeight);
            a.recycle();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Discards the parent's height spec and imposes AT_MOST maxHeight: with maxHeight 300px,
        // 500px of content measures 300 and scrolls, while 120px of content measures 120.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
