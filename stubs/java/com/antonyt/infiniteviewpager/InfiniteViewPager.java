// Stand-in for InfiniteViewPager (not served): the app gives it plain adapters, with which it pages like a ViewPager.
package com.antonyt.infiniteviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPager extends ViewPager {
    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
