/*
 * Shows one row per booking map. The label is the map's first key followed by its
 * booking_reference in parentheses. A checkbox appears only when hotel_available is exactly "true"
 * and starts checked when status is exactly "true". Tapping the checkbox sends the position, the
 * first key, the new state as "true" or "false", and the map itself to the callback. The adapter
 * never writes to the maps, so a rebind shows the stored status until the caller changes the data
 * and calls updateData.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FailedBookingAdapter extends RecyclerView.Adapter<FailedBookingAdapter.MyViewHolder> {

	private Context context;
	private RecylerViewClickCallBack recylerViewClickCallBack;
	/**
	 * Overwritten on every bind, so it only holds the first key of the row bound most recently.
	 */
	private String cityName = "";

	/**
	 * Each map's insertion order matters, because its first key is used as the row's name. The
	 * keys hotel_available, booking_reference and status are read by name.
	 */
	private ArrayList<LinkedHashMap<String, String>> data;

	public FailedBookingAdapter(Context context, ArrayList<LinkedHashMap<String, String>> data,
								RecylerViewClickCallBack recylerViewClickCallBack) {
		super();
		this.context = context;
		this.data = data;
		this.recylerViewClickCallBack = recylerViewClickCallBack;
	}

	@Override
	public int getItemCount() { return data.size(); }

	@Override
	public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
		try {
			final LinkedHashMap<String, String> map = data.get(position);
			Log.e("Exceptionnnnnn", "one");
			// An empty map makes next() throw NoSuchElementException. The catch below logs it, and
			// the recycled row keeps its old content.
			cityName = map.entrySet().iterator().next().getKey();
			// A map without hotel_available gives null here, and the resulting
			// NullPointerException skips the rest of the binding.
			if (map.get("hotel_available").equals("true"))
				holder.failedBookingBox.setVisibility(View.VISIBLE);
			else
				holder.failedBookingBox.setVisibility(View.GONE);
			holder.cityName.setText(cityName+"("+map.get("booking_reference")+")");
			// setChecked does not fire the click listener, so restoring the state here does not
			// call back into the caller.
			if (data.get(position).get("status").equals("true"))
				holder.failedBookingBox.setChecked(true);
			else
				holder.failedBookingBox.setChecked(false);


			// Each bind replaces the previous listener, so a recycled holder reports only for the
			// item bound last.
			holder.failedBookingBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final LinkedHashMap<String, String> map = data.get(position);
					Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
					String value = "";
					if (iterator.hasNext())
						value = iterator.next().getKey();
					// Read inside onClick, so this is the state after the user's toggle.
					if (holder.failedBookingBox.isChecked()){
						Log.e("Exceptionnnnnn", "true");
						recylerViewClickCallBack.getOnClickData(position, value, "true", map);
					} else {
						Log.e("Exceptionnnnnn", "false");
						recylerViewClickCallBack.getOnClickData(position, value, "false", map);
					}

				}
			});

		}catch (Exception e) {
			Log.e("Exceptionnnnnn", ""+e.toString());
		}
	}

	@NonNull
	@Override
	public FailedBookingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_failed_listview, parent, false);
		return new FailedBookingAdapter.MyViewHolder(itemView);
	}


	public class MyViewHolder extends RecyclerView.ViewHolder {
		private CheckBox failedBookingBox;
		private TextView cityName;
		private LinearLayout cityLayout;


		public MyViewHolder(View view) {
			super(view);
			cityLayout = (LinearLayout) view.findViewById(R.id.city_layout);
			cityName = (TextView) view.findViewById(R.id.cityName);
			failedBookingBox = (CheckBox)  view.findViewById(R.id.checkBoxFailed);
		}

	}

	public void updateData(ArrayList<LinkedHashMap<String, String>> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
