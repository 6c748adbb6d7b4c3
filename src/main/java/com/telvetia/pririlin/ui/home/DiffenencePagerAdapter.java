/*
 * Makes a wrapped PagerAdapter look endless. It reports Integer.MAX_VALUE pages and maps each
 * large position back into the wrapped adapter's range with a modulo. Most other calls go straight
 * through to the wrapped adapter. virtualPos records the last reduced position passed to
 * instantiateItem or destroyItem.
 */
package com.telvetia.pririlin.ui.home;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps another adapter so that its pages repeat endlessly.
 */
public class DiffenencePagerAdapter extends PagerAdapter {
    private PagerAdapter adapter;
    private static final String TAG = "InfinitePagerAdapter";
    private static final boolean DEBUG = true;
    /**
     * Overwritten by every instantiateItem and destroyItem call, so after a destroy it holds the
     * destroyed page's position rather than the visible one.
     */
    private int virtualPos=0;

    public DiffenencePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reduces the position to a real index. With 3 real pages, position 7 gives 7 % 3 = 1.
        // This divides by the real count, so it relies on getCount returning 0 when the wrapped
        // adapter is empty, which stops any pages from being created.
        virtualPos = position % getRealCount();
        return adapter.instantiateItem(container, virtualPos);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The position is passed through unchanged, not reduced.
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        virtualPos = position % getRealCount();
        // Uses the same modulo as instantiateItem, so the wrapped adapter sees the index it
        // created the page for.
        adapter.destroyItem(container, virtualPos, object);
    }

    /**
     * @return the {@link #getCount() count} of the wrapped adapter
     */
    public int getRealCount() {
        return adapter.getCount();
    }

    public int getVirtualPos(){
        return  virtualPos ;
    }

    /**
     * @return {@link Integer#MAX_VALUE}, or 0 if the wrapped adapter is empty
     */
    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages lets the pager scroll with no practical end, while an empty
        // wrapped adapter yields 0 pages.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /**
     * @see PagerAdapter#isViewFromObject(View, Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void notifyDataSetChanged() {
        // Forwarded so that observers registered through this wrapper, which are also forwarded,
        // are notified by the wrapped adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is looked up by reduced index, so a large position such as 7 with 3 real pages
        // shows the title of page 1.
        return adapter.getPageTitle(position % getRealCount());
    }
}
