/*
 * Activity that shows a two-column grid of sample hotel stays. onCreate inflates the layout and
 * binds the list view. It then sets up a click callback, builds nine maps of hotel text and image
 * URLs, and hands both to TripsScheduleListAdapter. The order matters: callBack and setDefaultData
 * fill the fields that callRecyclerView passes to the adapter, and binding must come first because
 * callRecyclerView uses tripScheduleList.
 */
package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.trips.adapter.TripsScheduleListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class TripsSchedule extends AppCompatActivity {

    /**
     * Scratch map reassigned on each loop pass; each branch creates a new map, so no two list
     * entries share one.
     */
    private HashMap<String, String> getSubData;
    private ArrayList<HashMap<String, String>> data;
    private TripsScheduleListAdapter tripsScheduleListAdapter;
    private Context context;
    private RecylerViewClickCallBack recylerViewClickCallBack;

    /**
     * Package-private rather than private so the view binder can assign it.
     */
    @Bind(R.id.tripScheduleList)
    RecyclerView tripScheduleList;

    private void callBack() {
        // Clicks reported by the adapter are accepted and ignored.
        recylerViewClickCallBack = objects -> {
        };
    }

    private void callRecyclerView() {
        tripsScheduleListAdapter = new TripsScheduleListAdapter(context, data, recylerViewClickCallBack);
        // Two spans per row, scrolling vertically, not reversed.
        RecyclerView.LayoutManager layoutManagers = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        tripScheduleList.setLayoutManager(layoutManagers);
        tripScheduleList.setAdapter(tripsScheduleListAdapter);
    }

    private void setDefaultData() {
        data = new ArrayList<>();
        // i runs from 1 to 9, giving nine entries. Even i (2, 4, 6, 8) gives Singapore, odd
        // multiples of 3 (3, 9) give Mumbai, and the rest (1, 5, 7) give Dubai.
        for (int i = 1; i < 10; i++) {
            if (i % 2 == 0) {
                getSubData = new HashMap<>();
                getSubData.put("hotel_name", "Carlton Hotel");
                getSubData.put("hotel_destination", "Singapore");
                getSubData.put("hotel_check_in_date", "Check In: 30th Jul 2019");
                getSubData.put("hotel_check_out_date", "Check Out: 5st Aug 2019");
                getSubData.put("trip_image", "https://stmed.net/sites/default/files/singapore-wallpapers-28887-5367931.jpg");
            } else if (i % 3 == 0) {
                getSubData = new HashMap<>();
                getSubData.put("hotel_name", "The Taj Hotel");
                getSubData.put("hotel_destination", "Mumbai");
                getSubData.put("hotel_check_in_date", "Check In: 11th Sep 2019");
                getSubData.put("hotel_check_out_date", "Check Out: 8th Oct 2019");
                getSubData.put("trip_image", "https://upload.wikimedia.org/wikipedia/commons/0/09/Mumbai_Aug_2018_%2843397784544%29.jpg");
            } else {
                getSubData = new HashMap<>();
                getSubData.put("hotel_name", "Capthorne Hotel");
                getSubData.put("hotel_destination", "Dubai");
                getSubData.put("hotel_check_in_date", "Check In: 15th Jul 2019");
                getSubData.put("hotel_check_out_date", "Check Out: 18th Jul 2019");
                getSubData.put("trip_image", "https://r-cf.bstatic.com/images/hotel/max1024x768/546/54686729.jpg");
            }
            data.add(getSubData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips_schedule);
        // Must follow setContentView so the list view exists to be bound.
        ButterKnife.bind(this);
        // Set before callRecyclerView, which passes it to the adapter and the layout manager.
        context = this;
        callBack();
        setDefaultData();
        callRecyclerView();
    }
}
