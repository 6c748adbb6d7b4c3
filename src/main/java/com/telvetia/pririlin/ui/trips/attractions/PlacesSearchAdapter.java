/*
 * Shows a list of points of interest in a RecyclerView, with a name, a circular thumbnail and a
 * distance line in each row. onCreateViewHolder inflates listview_places, and the holder looks up
 * the four row views once. onBindViewHolder reads the item at the position and fills those views:
 * the picture loads through Picasso, and the distance is turned from metres into a kilometre label
 * whose suffix depends on isHotel. A tap on the row's linear layout sends the layout_click string,
 * the position and the item's id to the callback given at construction. updateData swaps in a new
 * list and redraws every row.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.PlaceSearchResponse;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlacesSearchAdapter extends RecyclerView.Adapter<PlacesSearchAdapter.MyViewHolder> {

    /**
     * Used for the resource strings in the distance label and the click tag; the row layout itself
     * is inflated from the parent's context instead.
     */
    private Context context;
    /**
     * Read on every bind and replaced as a whole by updateData; the adapter never edits it.
     */
    private ArrayList<PlaceSearchResponse.PointOfInterest> data;
    /**
     * Chooses the distance suffix: km_hotel_txt when true, km_from_center otherwise.
     */
    private boolean isHotel;
    /**
     * Called on every row tap with no null check, so it must be non-null.
     */
    private RecylerViewClickCallBack recylerViewClickCallBack;

    public PlacesSearchAdapter(Context context, ArrayList<PlaceSearchResponse.PointOfInterest> data, boolean isHotel, RecylerViewClickCallBack recylerViewClickCallBack) {
        this.context = context;
        this.data = data;
        this.isHotel = isHotel;
        this.recylerViewClickCallBack = recylerViewClickCallBack;
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView placeImages;
        private TextView places;
        private TextView placeDistance;
        private LinearLayout layoutClick;

        public MyViewHolder(View view) {
            super(view);
            placeImages = view.findViewById(R.id.place_images);
            places = view.findViewById(R.id.places);
            placeDistance = view.findViewById(R.id.place_distance);
            layoutClick = view.findViewById(R.id.linear_layout);
        }
    }

    /**
     * The same drawable is used while loading and on failure, so a recycled row never keeps the
     * previous row's picture; fit() waits until the view has been measured before loading.
     */
    private void setPicture(CircleImageView placeImages, String url) {
        Picasso.get()
                .load(url)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(placeImages);

    }

    /**
     * Converts metres to kilometres with one decimal place. For example, 1234 becomes "1.2", 500
     * becomes ".5" and then "0.5", and 40 becomes ".0" and then "0". A null distance clears the
     * text, so a recycled row does not keep the previous place's distance.
     */
    private void setdistance(Double distance, TextView placeDistance) {
        String distanceString = "";
        if (distance != null) {
            // For example, 2750 metres becomes 2.75, and the one-decimal pattern then formats it
            // as "2.8".
            distance = (distance / 1000);
            DecimalFormat df = new DecimalFormat("#.0");
            distanceString = df.format(distance);
            // This check must run before the startsWith check, or ".0" would become "0.0" instead
            // of "0".
            if (distanceString.equals(".0")) {
                distanceString = "0";
            }
            if (distanceString.startsWith(".")) {
                distanceString = "0" + distanceString;
            }
            if (isHotel) {
                distanceString = ConvertNumerials.decimalConversion(context ,(distanceString)) + context.getString(R.string.km_hotel_txt);
            } else {
                distanceString = ConvertNumerials.decimalConversion(context ,(distanceString)) + context.getString(R.string.km_from_center);
            }
        }
        placeDistance.setText(distanceString);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.places.setText(data.get(position).getName());
        setdistance(data.get(position).getDistance_from_city_center(), holder.placeDistance);
        setPicture(holder.placeImages, data.get(position).getThumbnail_url());
        // The lambda captures this bind's position, but it reads the item's id from the current
        // list only when the row is tapped.
        holder.layoutClick.setOnClickListener(view -> recylerViewClickCallBack.getOnClickData(context.getString(R.string.layout_click), position, data.get(position).id));
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the XML layout params apply.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_places, parent, false);
        return new MyViewHolder(inflatedView);
    }

    public void updateData(ArrayList<PlaceSearchResponse.PointOfInterest> data) {

        this.data = data;
        // Rebinds every visible row with no item animations, so the whole list is redrawn even
        // when only a few entries changed.
        this.notifyDataSetChanged();
    }
}
