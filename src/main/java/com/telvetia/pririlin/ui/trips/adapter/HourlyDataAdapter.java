/*
 * Binds hourly weather entries to rows showing an "HH:mm" time, a whole-degree temperature with a
 * Celsius suffix, and an SVG icon in a WebView. The icon path comes from the same lookup as the
 * daily rows. Each bind reads the raw JSON table, finds the weather id, and chooses the night or
 * day name from the last character of the icon code. An exception while binding is logged, and the
 * fields set before it stay as they are.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.AnimatedClimateResponse;
import com.telvetia.pririlin.data.model.trips.WeatherResponse;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.utils.DateUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HourlyDataAdapter extends RecyclerView.Adapter<HourlyDataAdapter.MyViewHolder> {

	private Context context;
	private RecylerViewClickCallBack recylerViewClickCallBack;
	/**
	 * Stored by reference and replaced wholesale by updateData.
	 */
	private ArrayList<WeatherResponse.Hourly> data;

	public HourlyDataAdapter(Context context, ArrayList<WeatherResponse.Hourly> data,
			RecylerViewClickCallBack recylerViewClickCallBack) {
		super();
		this.context = context;
		this.data = data;
		this.recylerViewClickCallBack = recylerViewClickCallBack;
	}

	/**
	 * Chooses the first table entry whose icon code equals weatherID. It uses the night name when
	 * dayTiming equals night_status, otherwise the day name. When no entry matches, the path stays
	 * "icons/climacon-unknown.svg".
	 */
	private void setAnimatedWeatherIcon(int weatherID, String dayTiming, MyViewHolder holder) {
		String json = inputStreamToString(context.getResources().openRawResource(R.raw.get_animated_weather_icons));
		AnimatedClimateResponse response = new Gson().fromJson(json, AnimatedClimateResponse.class);
		ArrayList<AnimatedClimateResponse.ClimateDetails> climateDetailsList = response.getClimateDetails();
		String  assetUrl = "icons/climacon-unknown.svg";
		for (int i = 0; i < climateDetailsList.size(); i++) {
			if (weatherID == climateDetailsList.get(i).getIcon_code()) {
				assetUrl = "icons/";
				if (dayTiming.equals(context.getString(R.string.night_status)))
					assetUrl += climateDetailsList.get(i).getIcon_night();
				else
					assetUrl += climateDetailsList.get(i).getIcon_day();

				assetUrl += ".svg";
				break;
			}
		}
		holder.webView.setBackgroundColor(Color.TRANSPARENT);
		holder.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		String html = "<body><head><style type='text/css'>body{margin:auto auto;text-align:center;} </style></head>" +
				"<img src=\"" + assetUrl + "\" width=\"40\" height=\"40\"/ align=\"middle\">" +
				"</body>";
		// The asset base URL lets the relative "icons/..." src load from the app's assets.
		holder.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
		holder.webView.setVisibility(View.VISIBLE);
	}

	/**
	 * A single read sized by available() fills the buffer, which is decoded with the default
	 * charset. On IOException it returns null.
	 */
	public String inputStreamToString(InputStream inputStream) {
		try {
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes, 0, bytes.length);
			return new String(bytes);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Seconds are scaled to milliseconds. In the pattern, indices 0 to 9 hold the date and index
	 * 10 holds 'T', so substring(11, 16) keeps "HH:mm". A time of 14:05 in the device's default
	 * zone yields "14:05".
	 */
	private void setDestinationTime(long time, MyViewHolder holder) {
		Date timeData = new Date(time * 1000);
		SimpleDateFormat updTimeFMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", DateUtils.getCurrentLocale());
		String formatedDay = updTimeFMT.format(timeData);
		holder.time.setText(formatedDay.substring(11, 16));
	}

	@Override
	public int getItemCount() { return data.size(); }

	@Override
	public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int position) {
		try {
			// The cast binds to getTemp() before the concatenation, so 18.8 becomes "18" with the
			// degree sign and suffix appended.
			String temp = String.valueOf((int) data.get(position).getTemp()+"°"+context.getString(R.string.c_char));
			viewHolder.degree.setText(temp);
			// Set before the icon lookup, so an exception from a missing weather item or an empty
			// icon still leaves the time and temperature shown.
			setDestinationTime(data.get(position).getDt(), viewHolder);
			String icon = data.get(position).weather_list.get(0).getIcon();
			String dayTiming = String.valueOf(icon.charAt(icon.length() - 1));
			setAnimatedWeatherIcon(data.get(position).weather_list.get(0).getId(), dayTiming, viewHolder);
		}catch (Exception e) { Log.e("Exception", "="+e.toString());}
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView time;
		private TextView degree;
		private TextView hotelDestination;
		private TextView multiple_cities;
		private WebView webView;

		public MyViewHolder(View view) {
			super(view);
			time = (TextView) view.findViewById(R.id.time);
			degree = (TextView) view.findViewById(R.id.degree);
			webView = (WebView) view.findViewById(R.id.icon);
		}

	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_hourly, parent, false);
		return new MyViewHolder(itemView);
	}


	/**
	 * Swaps in the new list and triggers a full redraw of every visible row.
	 */
	public void updateData(ArrayList<WeatherResponse.Hourly> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	
}
