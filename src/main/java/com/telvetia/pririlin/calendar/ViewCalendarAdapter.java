/*
 * Pages through months, with one page for each month map. Each page inflates a grid layout and
 * gives it a new MonthsAdapter in seven columns, and every page shares the same click callback.
 * Page titles come from topTabNameList at the same index, so the two lists must line up. Because
 * every page reports POSITION_NONE, updateData rebuilds all pages.
 */
package com.telvetia.pririlin.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @instantiateitem() method for Take listiem as input for each layout
 * @getPageTitle() method return particular tab layout
 * @getCount() method for Take no of count card for tab layout
 */

public class ViewCalendarAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<HashMap<String, Object>> listData;
    private List<String> topTabNameList;
    private RecylerViewClickCallBack recylerViewClickCallBack;

    //Define Constructor for getting value
    ViewCalendarAdapter(ArrayList<HashMap<String, Object>> listData, List<String> topTabNameList, Context context, RecylerViewClickCallBack recylerViewClickCallBack) {
        this.listData = listData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.topTabNameList = topTabNameList;
        this.recylerViewClickCallBack = recylerViewClickCallBack;
    }

    //View Pager count for number of tab
    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.calendar_grid_view_layout, container, false);
        final RecyclerView grid = view.findViewById(R.id.month_view);
        // Each page gets its own MonthsAdapter, which holds the callback reference it was given at
        // this point.
        MonthsAdapter monthsAdapter = new MonthsAdapter(context, listData.get(position), recylerViewClickCallBack);
        // Seven columns turn MonthsAdapter's 42 cells into six week rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 7);
        grid.setAdapter(monthsAdapter);
        grid.setNestedScrollingEnabled(false);
        grid.setLayoutManager(mLayoutManager);
        // PagerAdapter leaves adding the page to the container to this method, and it must happen
        // before the key is returned.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page counts as changed, so notifyDataSetChanged destroys and recreates
        // them all rather than keeping stale grids.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of calendar_grid_view_layout to be a LinearLayout, or it
        // throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    //return top tab name
    @Override
    public CharSequence getPageTitle(int position) {
        // Index-based, so topTabNameList needs at least as many entries as listData.
        return topTabNameList.get(position);
    }
    /**
     * Pages created after this call get a null callback. MonthsAdapters that already exist keep
     * their own reference until their own removeListener is called.
     */
    public void removeListener() {
        this.recylerViewClickCallBack = null;
    }
    /**
     * Replacing the list and notifying rebuilds every page, with fresh MonthsAdapters bound to the
     * current callback field.
     */
    public void updateData(ArrayList<HashMap<String, Object>> listData) {
        this.listData = listData;
        this.notifyDataSetChanged();
    }
}
