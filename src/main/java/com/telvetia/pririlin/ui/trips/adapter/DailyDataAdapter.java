/*
 * Binds a list of daily weather entries to rows that show a weekday name, the maximum and minimum
 * temperatures in whole degrees with a Celsius suffix, and an SVG weather icon drawn in a WebView.
 * onBindViewHolder reads each entry and takes the day/night marker from the last character of the
 * first weather item's icon code. setAnimatedWeatherIcon then maps the weather id to an asset path
 * using a JSON table read from a raw resource on every bind, and setDestinationTime turns the
 * timestamp into a name through the weeks map. Any exception while binding is logged, and the row
 * keeps whatever had been set before the failure.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.animation.ObjectAnimator;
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
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DailyDataAdapter extends RecyclerView.Adapter<DailyDataAdapter.MyViewHolder> {

	private Context context;
	private RecylerViewClickCallBack recylerViewClickCallBack;
	/**
	 * Keys are Calendar.DAY_OF_WEEK values, 1 for SUNDAY through 7 for SATURDAY. The map is filled
	 * once in the constructor and only read afterwards.
	 */
	private HashMap<Integer, String> weeks;
	/**
	 * Stored by reference, so the caller's list is the one that gets read at bind time.
	 */
	private ArrayList<WeatherResponse.Daily> data;

	public DailyDataAdapter(Context context,
			ArrayList<WeatherResponse.Daily> data, RecylerViewClickCallBack recylerViewClickCallBack) {
		super();
		this.context = context;
		this.data = data;
		this.recylerViewClickCallBack = recylerViewClickCallBack;

		weeks = new HashMap<>();
		weeks.put(Calendar.SUNDAY, "SUNDAY");
		weeks.put(Calendar.MONDAY, "MONDAY");
		weeks.put(Calendar.TUESDAY, "TUESDAY");
		weeks.put(Calendar.WEDNESDAY, "WEDNESDAY");
		weeks.put(Calendar.THURSDAY, "THURSDAY");
		weeks.put(Calendar.FRIDAY, "FRIDAY");
		weeks.put(Calendar.SATURDAY, "SATURDAY");
	}



	/**
	 * Parses the raw JSON on each call and scans the entries for the first one whose icon code
	 * equals weatherID. It builds "icons/" plus the night name when dayTiming equals the
	 * night_status string, otherwise the day name, plus ".svg". With no match the path stays
	 * climacon-unknown.svg.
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
		// With the asset base URL, the relative img src resolves to a file under the app's
		// assets/icons folder.
		holder.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
		holder.webView.setVisibility(View.VISIBLE);
		ObjectAnimator alphaAnimation =
				ObjectAnimator.ofFloat(holder.webView, "alpha", 0.3f, 1.0f).setDuration(2000);

	}

	/**
	 * Sizes the buffer from available() and fills it with a single read, then decodes it with the
	 * platform default charset. An IOException returns null instead of throwing.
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
	 * time is in seconds since the epoch, so it is scaled to milliseconds: 1 becomes 1000. The
	 * weekday comes from Calendar.getInstance(), which uses the device's default time zone.
	 */
	private void setDestinationTime(long time, MyViewHolder holder) {
		Date timeData = new Date(time * 1000);
		Calendar calendar = Calendar.getInstance(); // creates calendar
		calendar.setTimeInMillis(timeData.getTime());
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		holder.weekDay.setText(weeks.get(day));
	}


	@Override
	public int getItemCount() { return data.size(); }

	@Override
	public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int position) {
		try {
			// The int cast truncates toward zero, so 23.9 shows as "23" and -0.7 shows as "0".
			viewHolder.maxDegree.setText(String.valueOf((int) data.get(position).temp.getMax()).concat("°" + context.getString(R.string.c_char)));
			viewHolder.minDegree.setText(String.valueOf((int) data.get(position).temp.getMin()).concat("°" + context.getString(R.string.c_char)));
			String icon = data.get(position).weather_list.get(0).getIcon();
			// An empty icon string makes charAt(-1) throw, which the catch below logs.
			String dayTiming = String.valueOf(icon.charAt(icon.length() - 1));
			setAnimatedWeatherIcon(data.get(position).weather_list.get(0).getId(), dayTiming, viewHolder);
			// Called after the icon, so a failure in the icon lookup leaves the weekday text unset
			// for this row.
			setDestinationTime(data.get(position).dt, viewHolder);
		}catch (Exception e) { Log.e("Exception", "="+e.toString());}
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView weekDay;
		private TextView maxDegree;
		private TextView minDegree;
		private WebView webView;

		public MyViewHolder(View view) {
			super(view);
			weekDay = (TextView) view.findViewById(R.id.week_day);
			maxDegree = (TextView) view.findViewById(R.id.max_degree);
			minDegree = (TextView) view.findViewById(R.id.min_degree);
			webView = (WebView) view.findViewById(R.id.icon);
		}

	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_daily, parent, false);
		return new MyViewHolder(itemView);
	}


	/**
	 * Replaces the list reference and redraws every row, since no item ranges are given.
	 */
	public void updateData(ArrayList<WeatherResponse.Daily> data) {
		this.data = data;
		notifyDataSetChanged();
	}

}
