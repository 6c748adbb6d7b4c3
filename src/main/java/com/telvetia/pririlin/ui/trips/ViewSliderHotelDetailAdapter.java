/*
 * Pager adapter in which each page is a vertical list of hotel bookings for one group of TripCity
 * entries. instantiateItem parses each entry's hotel JSON with Gson, wraps it in a map with the
 * city and page index, and builds a TripHotelListAdapter for that page. setPrimaryItem then points
 * the tracked adapter at the page on screen, so getNameView and getEmailView read from that page.
 * Item clicks pass through to the callback given at construction. Because getItemPosition returns
 * POSITION_NONE, updateData makes the pager drop and rebuild every page.
 */
package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.trips.adapter.TripHotelListAdapter;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ViewSliderHotelDetailAdapter extends PagerAdapter {

    private ArrayList<ArrayList<TripCity>> listData;
    private final Context context;
    private final LayoutInflater layoutInflater;
    private View name;
    private View email;
    private TripHotelListAdapter tripHotelListAdapter;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    private List<String> topTabNameList;

    ViewSliderHotelDetailAdapter(ArrayList<ArrayList<TripCity>> listData, List<String> topTabNameList, Context context, RecylerViewClickCallBack recylerViewClickCallBack) {
        this.listData = listData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.topTabNameList = topTabNameList;
        // A null title list falls back to a single title, so only page 0 gets a title.
        if (topTabNameList == null) {
            this.topTabNameList = new ArrayList<>(Arrays.asList("Confirmed Bookings"));
        }
        this.recylerViewClickCallBack = recylerViewClickCallBack;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the root of hotel_detail_pager is a FrameLayout; any other root type fails the
        // cast.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    public View getEmailView() {
        // Returns views from the adapter of the page on screen. Calling before any page is built
        // throws a NullPointerException.
        return tripHotelListAdapter.getEmailView();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no existing page survives a data change, so notifyDataSetChanged
        // recreates them all.
        return POSITION_NONE;
    }

    public View getNameView() {
        return tripHotelListAdapter.getNameView();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With the default one-title list, position 0 returns "Confirmed Bookings" and position 1
        // returns null.
        return position < topTabNameList.size() ? topTabNameList.get(position) : null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // object is the page root returned by instantiateItem, so its list's adapter is the one
        // built for this page.
        if (object != null) {
            RecyclerView hotelDetails = ((View) object).findViewById(R.id.hotelDetailsList);
            this.tripHotelListAdapter = (TripHotelListAdapter) hotelDetails.getAdapter();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.hotel_detail_pager, container, false);
        RecyclerView hotelDetails;
        hotelDetails = view.findViewById(R.id.hotelDetailsList);

        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        // One row map per TripCity in this page's group; an empty group gives an empty list.
        for (int index = 0; index < listData.get(position).size(); index++) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(listData.get(position).get(index).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("hotel_details", upcomingBooking);
            objectHashMap.put("visibility", "Visible");
            objectHashMap.put("trip_city", listData.get(position).get(index));
            // Stores the page index with each row so click data can say which page it came from.
            objectHashMap.put("viewPagerAdapterPosition", position);
            data.add(objectHashMap);
        }
        boolean shouldShowHeader = false;
        // Headers appear only when more than one page exists.
        if (listData.size() > 1) {
            shouldShowHeader = true;
        }
        // Reads the outer callback field when a click happens, not when the page is built.
        RecylerViewClickCallBack recylerViewClickCallBackAdapter = objects -> recylerViewClickCallBack.getOnClickData(objects);
        TripHotelListAdapter tripHotelListAdapter = new TripHotelListAdapter(context, data, shouldShowHeader, recylerViewClickCallBackAdapter);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        hotelDetails.setAdapter(tripHotelListAdapter);
        hotelDetails.setNestedScrollingEnabled(false);
        hotelDetails.setLayoutManager(recyclerViewLayoutManager);
        // The same view is added and returned, which is what isViewFromObject compares by
        // identity.
        container.addView(view);
        try {
            // The newest page's adapter is tracked until setPrimaryItem replaces it. Pages built
            // next to the visible one can hold this slot in between.
            this.tripHotelListAdapter = tripHotelListAdapter;
        } catch (Exception e) {
            Logr.e(e.getMessage());
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void removeListener() {
        recylerViewClickCallBack = null;
    }

    public void updateData(ArrayList<ArrayList<TripCity>> listData) {
        this.listData = listData;
        // Together with POSITION_NONE, this rebuilds every page from the new groups.
        notifyDataSetChanged();
    }

}
