/*
 * Binds a list of tile descriptions, each a map of values keyed "text", "icons", "boxColor",
 * "textColor" and "visible_icon", into RecyclerView rows, and passes the tapped tile's "text" to
 * the click callback. The "Bot" tile swaps the heading and normal icon for a dedicated bot icon,
 * "Currency" draws its drawable in the second icon view, and "Meetings" gets a wider icon scale.
 * updateData swaps in a new list and redraws every row, and removeListener drops the callback.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TripActionListAdapter extends RecyclerView.Adapter<TripActionListAdapter.MyViewHolder> {

	/**
	 * Each map is one tile; "boxColor", "textColor" and "icons" are unboxed to int, so they must
	 * hold Integer values, and visible tiles need a non-null "text".
	 */
	private ArrayList<HashMap<String, Object>> data;
	private NavigationActivity activity;
	private HashMap<String, Object> dataSub;
	private RecylerViewClickCallBack recylerViewClickCallBack;
    /**
     * Only assigned at its declaration, so it stays false; it decides whether each tile's overlay
     * image is shown.
     */
    private boolean showOverlay=false;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView heading;
        private ImageView icons,icons2,botIcon,overlay;
        private View borderLine;
        private LinearLayout layoutClick;

        public MyViewHolder(View view) {
            super(view);
            heading =  view.findViewById(R.id.heading_text);
            icons = view.findViewById(R.id.icon);
            icons2 = view.findViewById(R.id.icon2);
            botIcon = view.findViewById(R.id.bot_icon);
            overlay = view.findViewById(R.id.overlay);
            layoutClick = view.findViewById(R.id.linear_layout);
        }
    }

	public TripActionListAdapter(NavigationActivity context, ArrayList<HashMap<String, Object>> data, RecylerViewClickCallBack recylerViewClickCallBack) {
		this.activity = context;
		this.data = data;
		this.recylerViewClickCallBack=recylerViewClickCallBack;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		// The colours are set before the try block, so a missing or non-Integer colour throws out
		// of onBindViewHolder instead of being logged below.
		holder.layoutClick.setBackgroundColor((int)data.get(position).get("boxColor"));
		holder.heading.setTextColor((int)data.get(position).get("textColor"));

        try{
            // The value may be a Boolean or a String; after String.valueOf, parseBoolean treats a
            // missing key ("null") or any text other than case-insensitive "true" as hidden.
            if(Boolean.parseBoolean(String.valueOf(data.get(position).get("visible_icon")))) {

				holder.layoutClick.setVisibility(View.VISIBLE);
				holder.heading.setText(data.get(position).get("text").toString());
				// The tile text is read again when the tile is tapped, not captured at bind time.
				holder.layoutClick.setOnClickListener(v -> recylerViewClickCallBack.getOnClickData(data.get(position).get("text").toString()));

				// "Bot" is matched case-sensitively, while "Currency" and "Meetings" below use
				// equalsIgnoreCase.
				if (data.get(position).get("text").toString().equals("Bot")) {
					holder.botIcon.setVisibility(View.VISIBLE);
					holder.icons.setVisibility(View.GONE);
					holder.heading.setVisibility(View.GONE);
					// The overlay set here is overwritten by the showOverlay check at the end of
					// this branch.
					if(!showOverlay)
						holder.overlay.setVisibility(View.VISIBLE);
					else
						holder.overlay.setVisibility(View.GONE);
				}
				else{
					holder.icons.setVisibility(View.VISIBLE);
					holder.heading.setVisibility(View.VISIBLE);
					holder.botIcon.setVisibility(View.GONE);
				}
				// This runs after the Bot branch and sets icons visible again for every tile but
				// Currency and Bot.
				if(data.get(position).get("text").toString().equalsIgnoreCase("Currency")){
					holder.icons2.setVisibility(View.VISIBLE);
					holder.icons.setVisibility(View.GONE);
					// Currency shows its drawable in icons2 and hides icons.
					holder.icons2.setImageResource((int)data.get(position).get("icons"));
				}
				else {
					if (!data.get(position).get("text").toString().equals("Bot"))
						holder.icons.setVisibility(View.VISIBLE);
					holder.icons2.setVisibility(View.GONE);
					holder.icons.setImageResource((int)data.get(position).get("icons"));
				}
				// Meetings stretches the icon to 1.7 wide and 1.5 tall, and other tiles use 1.3 on
				// both axes for both icon views.
				if(data.get(position).get("text").toString().equalsIgnoreCase("Meetings")){
					holder.icons.setScaleX((float) 1.7);
					holder.icons.setScaleY((float) 1.5);
				}
				else {
					holder.icons.setScaleX((float) 1.3);
					holder.icons.setScaleY((float) 1.3);
					holder.icons2.setScaleX((float) 1.3);
					holder.icons2.setScaleY((float) 1.3);
				}
				if(!showOverlay)
					holder.overlay.setVisibility(View.GONE);
				else
					holder.overlay.setVisibility(View.VISIBLE);
			}
            else {
				// Hidden tiles collapse their layout with GONE, so they take up no space inside
				// the row.
				holder.layoutClick.setVisibility(View.GONE);

				if(showOverlay)
					holder.overlay.setVisibility(View.VISIBLE);
				else
					holder.overlay.setVisibility(View.VISIBLE);

			}
        }
        catch(Exception e) {
            // Lookup, cast or null failures inside the try are logged, and the row keeps whatever
            // state was set before the failure.
            Log.e("Exception",  "="+e.toString());
        }

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself, while the parent
		// still supplies the layout params.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.tripsaction_listview, parent, false);
		return new MyViewHolder(view);
	}


	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Clears the adapter's reference to the click callback.
	 */
	public void removeListener() {
		this.recylerViewClickCallBack = null;
	}

	/**
	 * Keeps the given list by reference without copying, and notifyDataSetChanged rebinds every
	 * visible row.
	 */
	public void updateData(ArrayList<HashMap<String, Object>> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
