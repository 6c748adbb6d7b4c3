/*
 * Lists trips in a RecyclerView, one row per trip, where each trip is a list of TripCity entries.
 * The first entry supplies the trip name, the combined city names and the background image, and
 * the last entry supplies the status text and whether the trip is past. Past trips get a sepia
 * filter on the parallax image, and other rows have the filter cleared. Tapping the image reports
 * the row position and the image's on-screen y coordinate to the callback.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.utils.ColorFilterUtils;
import com.telvetia.pririlin.utils.Logr;
import com.gjiazhe.scrollparallaximageview.ScrollParallaxImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TripListAdapter_DB extends RecyclerView.Adapter<TripListAdapter_DB.MyViewHolder> {

    /**
     * Each inner list is one trip and must be non-empty, since index 0 and size-1 are both read;
     * an empty list throws inside the bind's try and is only logged.
     */
    private ArrayList<ArrayList<TripCity>> data;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    /**
     * Chooses between the trip's city names and a loading placeholder for the cities line.
     */
    private boolean showMiltiCitiesName = true;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ScrollParallaxImageView trip_image;
        private TextView hotelDestination, tripStatus, multiple_cities;

        public MyViewHolder(View view) {
            super(view);
            hotelDestination =  view.findViewById(R.id.hotel_destination);
            tripStatus =  view.findViewById(R.id.trip_status);
            trip_image = view.findViewById(R.id.trip_image);
            multiple_cities = view.findViewById(R.id.multiple_cities);
        }
    }

    public TripListAdapter_DB(Context context, ArrayList<ArrayList<TripCity>> data, RecylerViewClickCallBack recylerViewClickCallBack) {
        this.context = context;
        this.data = data;
        this.recylerViewClickCallBack=recylerViewClickCallBack;
    }

    /**
     * Sets a vertical parallax style on each bind and loads the first city's image with Picasso,
     * showing a placeholder drawable until it arrives.
     */
    private void setDummyImage(MyViewHolder holder, TripCity tripCity){
        String cityImage = tripCity.getCityImageUrl();
        holder.trip_image.setParallaxStyles(new com.gjiazhe.scrollparallaximageview.parallaxstyle.VerticalMovingStyle());
        Picasso.get().load(cityImage)
                .placeholder(R.drawable.bb_background_new_crop)
                .into(holder.trip_image);
    }

    /**
     * Tints the trip image with the sepia filter from ColorFilterUtils.
     */
    private void setMonoChromeImage(MyViewHolder holder){
        holder.trip_image.setColorFilter(ColorFilterUtils.setSepiaColorFilter());
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            ArrayList<TripCity> tripCities = data.get(position);
            // For a trip of three cities, endIndex is 2, so status comes from the third city; a
            // one-city trip gives endIndex 0, and both reads use the same entry.
            int endIndex = tripCities.size()-1;
            holder.hotelDestination.setText(tripCities.get(0).getTripName());
            if(showMiltiCitiesName)
                holder.multiple_cities.setText(tripCities.get(0).getTripAllCities());
            else
                holder.multiple_cities.setText(context.getText(R.string.loading_threedot_string));
            setDummyImage(holder,tripCities.get(0));
            holder.tripStatus.setText(tripCities.get(endIndex).getCityStatus());

            // The match on "past" is exact and case-sensitive, and the else branch must clear the
            // filter because a recycled holder may still carry sepia from a past trip.
            if(tripCities.get(endIndex).getCityCurrentStatus().equals("past"))
                setMonoChromeImage(holder);
            else
                holder.trip_image.clearColorFilter();

            holder.trip_image.setOnClickListener(v -> {
                int[] location = new int[2];
                // location[1] is the view's top edge in screen pixels, so the callback knows where
                // the tapped image sits.
                v.getLocationOnScreen(location);
                recylerViewClickCallBack.getOnClickData(position, location[1]);
            });
        } catch(Exception e) {
            // On any failure the row keeps the values set before the exception.
            Logr.e(e.toString());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trip_listview_db, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setMultiCityName() {
        showMiltiCitiesName=true;
    }

    /**
     * Keeps the new list by reference and rebinds all rows.
     */
    public void updateData(ArrayList<ArrayList<TripCity>> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
