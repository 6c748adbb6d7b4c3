/*
 * Fills a RecyclerView with hotel stays, one row per map keyed "hotel_name", "hotel_destination",
 * "hotel_check_in_date", "hotel_check_out_date" and "trip_image". The four text fields are copied
 * straight from the map into the row. The image is loaded asynchronously with Picasso, which shows
 * a placeholder drawable if the load fails.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class TripsScheduleListAdapter extends RecyclerView.Adapter<TripsScheduleListAdapter.MyViewHolder> {

    /**
     * One map per row; its values are strings used directly as display text and as the image URL.
     */
    private ArrayList<HashMap<String, String>> data;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView tripImage;
        private TextView hotelName, hotelDestination, hotelCheckIn,hotelCheckOut;

        public MyViewHolder(View view) {
            super(view);
            tripImage = view.findViewById(R.id.trip_image);
            hotelName =  view.findViewById(R.id.hotel_name);
            hotelDestination =  view.findViewById(R.id.hotel_destination);
            hotelCheckIn =  view.findViewById(R.id.hotel_check_in_date);
            hotelCheckOut =  view.findViewById(R.id.hotel_check_out_date);
        }
    }

    public TripsScheduleListAdapter(Context context, ArrayList<HashMap<String, String>> data, RecylerViewClickCallBack recylerViewClickCallBack) {
        this.context = context;
        this.data = data;
        this.recylerViewClickCallBack=recylerViewClickCallBack;
    }

    /**
     * The image URL comes from "trip_image", the error drawable replaces a failed load, and both
     * callback methods are empty, so neither outcome triggers further work.
     */
    private void setImage(MyViewHolder holder, int position){
        Picasso.get().load(data.get(position).get("trip_image"))
                .error(R.drawable.image_placeholder)
                .into(holder.tripImage, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            holder.hotelName.setText(data.get(position).get("hotel_name"));
            holder.hotelDestination.setText(data.get(position).get("hotel_destination"));
            holder.hotelCheckIn.setText(data.get(position).get("hotel_check_in_date"));
            holder.hotelCheckOut.setText(data.get(position).get("hotel_check_out_date"));

            // Writes each bound hotel name at error level under the "Exception" tag, the same tag
            // used for real failures below.
            Log.e("Exception",  "="+data.get(position).get("hotel_name"));

            setImage(holder,position);
        }
        catch(Exception e) {
            // Any failure during binding is logged, and the row keeps whatever text was already
            // set.
            Log.e("Exception", "=" + e.toString());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trips_schedule_list_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which this adapter never
        // replaces.
        return data.size();
    }
}
