/*
 * Shows destination suggestions as RecyclerView rows, colors the part of a name that matches the
 * current query, and gives each row a click listener built from a parsed id and a display string.
 * Recent searches show only the stored city name, while other suggestions show neighborhood, city,
 * country and hotel count. updateList sets the list and the query together and then refreshes.
 * Names are folded to lowercase ASCII before matching, but the query is compared exactly as it was
 * given.
 */
package com.telvetia.pririlin.ui.home.destination;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.Logr;

import java.text.Normalizer;
import java.util.List;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.MyViewHolder> {
	private final String CURRENCY_INDICATOR = "$ ";
	private Context mContext;
	private ForegroundColorSpan foregroundColorSpan;
	private List<CityAutoSuggest> autoSuggestList;
	/**
	 * Query used for highlighting, set by updateList. An empty query matches at index 0 with
	 * length 0, so nothing is colored.
	 */
	private String query = "";
	private LayoutInflater inflater;
	private OnListItemClick.OnItemClickCallback onItemClickCallback;
	/**
	 * Scratch value rewritten on each bind; only what the current bind computes is passed into
	 * that row's listener.
	 */
	private int suggestionId = 0;
	
	/**
	 * Searches an accent-stripped, lowercased copy of the name but colors the original name at the
	 * same offsets. Example: "Zürich" folds to "zurich", the query "zur" is found at 0, and
	 * characters 0 to 3 of "Zürich" turn white. The offsets line up when each accented letter is a
	 * single character in the original.
	 */
	private void makeCityMatchingPattern(CustomTextView textView, String cityName, String searchQuery) {
		String cityNameNormalized = Normalizer.normalize(cityName, Normalizer.Form.NFD)
				.replaceAll("[^\\p{ASCII}]", "")
				.toLowerCase();
		
		SpannableString spannableString = new SpannableString(cityName);
		int indexOf = cityNameNormalized.indexOf(searchQuery);
		if (indexOf != -1) {
			spannableString.setSpan(foregroundColorSpan, indexOf, indexOf + searchQuery.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		textView.setText(spannableString);
	}
	
	/**
	 * Both names are folded as in makeCityMatchingPattern and the query is looked up in each, so
	 * an unaccented query can still match the accented spelling.
	 */
	private void makeCountryMatchingPattern(CustomTextView textView, String countryName, String accentedCountryName, String searchQuery) {
		String countryNameNormalized = Normalizer.normalize(countryName, Normalizer.Form.NFD)
				.replaceAll("[^\\p{ASCII}]", "")
				.toLowerCase();
		String accentedCountryNameNormalized = Normalizer.normalize(accentedCountryName, Normalizer.Form.NFD)
				.replaceAll("[^\\p{ASCII}]", "")
				.toLowerCase();
		CharSequence sequence = countryName;
		String matchedName;
		
		int indexOf = countryNameNormalized.indexOf(searchQuery);
		int indexOfAccent = accentedCountryNameNormalized.indexOf(searchQuery);
		
		// The test reduces to indexOf != -1. A match in the plain name is used whether or not the
		// accented name also matches, and the accented name is shown only when it alone matches.
		if ((indexOf != -1 && indexOfAccent != -1) || indexOf != -1) {
			indexOf = countryNameNormalized.indexOf(searchQuery);
			matchedName = countryName;
		} else  if (indexOfAccent != -1) {
			indexOf = indexOfAccent;
			matchedName = accentedCountryName;
		} else {
			matchedName = "";
			indexOf = -1;
		}
		// without a match the plain country name is shown
		if (indexOf != -1) {
			SpannableString spannableString = new SpannableString(matchedName);
			spannableString.setSpan(foregroundColorSpan, indexOf, indexOf + searchQuery.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sequence = spannableString;
		}
		textView.setText(sequence);
	}
	
	/**
	 * The list is held by reference, so clearList empties whichever list object is currently held.
	 */
	public DestinationAdapter(List<CityAutoSuggest> autoSuggestList, Context mContext, OnListItemClick.OnItemClickCallback onItemClickCallback) {
		this.mContext = mContext;
		this.autoSuggestList = autoSuggestList;
		this.inflater = LayoutInflater.from(mContext);
		this.onItemClickCallback = onItemClickCallback;
		this.foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
	}
	
	public void clearList() {
		autoSuggestList.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return autoSuggestList.size();
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View itemView = inflater.inflate(R.layout.hotel_search_item, parent, false);
		return new MyViewHolder(itemView);
	}
	
	/**
	 * Fills a row in one of two layouts, chosen by suggestion type, and builds displayText, the
	 * text given to the click listener along with the parsed id.
	 */
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		CityAutoSuggest cityAutoSuggest = autoSuggestList.get(position);
		String accentCityName = cityAutoSuggest.getAccentedCityName();
		
		
		if (cityAutoSuggest.getTypeOfAutoSuggest() == CityAutoSuggest.RECENT_SEARCH) {
			holder.typeIcon.setImageResource(R.drawable.city_autosuggest);
			Logr.d("cityAutoSuggest RECENT_SEARCH" + cityAutoSuggest.toString());
			String displayText = cityAutoSuggest.getCityName();
			holder.accentCity.setText(displayText);
			holder.hotelIcon.setVisibility(View.GONE);
			
			// Recycled holders keep the texts of an earlier suggestion, so each text view that a
			// recent search does not use is emptied.
			holder.hotelCount.setText("");
			holder.accentCountry.setText("");
			holder.neighborhood.setText("");
			holder.comma.setVisibility(View.GONE);
			
			if (onItemClickCallback != null) {
				try {
					// An empty id, or an id equal to the city name, gets -1 without parsing. For
					// example, id "1234" gives 1234, and id "Paris" for the city "Paris" gives -1.
					if (cityAutoSuggest.getId().equals("") || cityAutoSuggest.getId().equals(cityAutoSuggest.getCityName())) {
						suggestionId = -1;
					} else {
						// A non-numeric id has no numeric id either, so -1 is used as well.
						suggestionId = Integer.valueOf(cityAutoSuggest.getId());
					}
				} catch (NumberFormatException ignored) {
					suggestionId = -1;
				}
				
				// When the value is 0, the listener is removed, so a recycled itemView cannot
				// select the row it showed before.
				if (suggestionId != 0) {
					holder.itemView.setOnClickListener(new OnListItemClick(suggestionId, onItemClickCallback, displayText, 0));
				} else {
					holder.itemView.setOnClickListener(null);
				}
			}
			
		} else {
			// The recent-search branch hides the hotel icon, so a recycled row needs it shown
			// again here.
			holder.hotelIcon.setVisibility(View.VISIBLE);
			holder.hotelCount.setVisibility(View.VISIBLE);
			
			String displayText = "";
			
			String countryName = cityAutoSuggest.getCountryName();
			String accentCountryName = cityAutoSuggest.getAccentedCountryName();
			String neighborhoodName = cityAutoSuggest.getNeighborhoodName();
			
			if (accentCountryName == null) {
				accentCountryName = cityAutoSuggest.getCountryName();
			}
			
			
			if (neighborhoodName != null) {
				if (accentCityName == null)
					accentCityName = cityAutoSuggest.getCityName();
				// When the city and country names are equal ignoring case, the neighborhood takes
				// the city slot and the city name fills the country slot once. Example:
				// neighborhood "Marina" with city and country "Singapore" shows "Marina" and
				// "Singapore", with displayText "Marina, Singapore".
				if(accentCityName.equalsIgnoreCase(countryName)) {
					makeCityMatchingPattern(holder.accentCity, neighborhoodName, query);
					makeCountryMatchingPattern(holder.accentCountry, accentCityName, accentCityName, query);
					holder.neighborhood.setText("");
					displayText = neighborhoodName +  ", " + countryName;
				} else {
					// Otherwise all three parts are shown, the neighborhood with a trailing comma,
					// and displayText becomes "neighborhood, city, country".
					makeCityMatchingPattern(holder.neighborhood, neighborhoodName +  ", " , query);
					makeCityMatchingPattern(holder.accentCity, accentCityName, query);
					makeCountryMatchingPattern(holder.accentCountry, countryName, accentCountryName, query);
					displayText = neighborhoodName +  ", " + accentCityName + ", " + countryName;
				}
				
			} else {
				if (accentCityName == null)
					accentCityName = cityAutoSuggest.getCityName();
				makeCityMatchingPattern(holder.accentCity, accentCityName, query);
				makeCountryMatchingPattern(holder.accentCountry, countryName, accentCountryName, query);
				displayText = accentCityName + ", " + countryName;
				holder.neighborhood.setText("");
			}
			
			
			holder.hotelCount.setText("" + cityAutoSuggest.getNoOfHotels());
			
			if (cityAutoSuggest.getTypeOfAutoSuggest() != CityAutoSuggest.NEIGHBORHOOD_AUTOSUGGEST) {
				holder.typeIcon.setImageResource(R.drawable.city_autosuggest);
				Logr.d("cityAutoSuggest CITY_AUTOSUGGEST");
			}else{
				holder.typeIcon.setImageResource(R.drawable.neighborhood_autosuggest);
				Logr.d("cityAutoSuggest NEIGHBORHOOD_AUTOSUGGEST");
			}
			
			
			if (onItemClickCallback != null) {
				try {
					// An empty or non-numeric id has no numeric id, so -1 is used as the click id.
					suggestionId = Integer.valueOf(cityAutoSuggest.getId());
				} catch (NumberFormatException ignored) {
					suggestionId = -1;
				}
				
				// Parse failures yield -1, which is not 0, so rows with empty or non-numeric ids
				// stay clickable and report -1.
				if (suggestionId != 0) {
					holder.itemView.setOnClickListener(new OnListItemClick(suggestionId, onItemClickCallback, displayText, 0));
				} else {
					holder.itemView.setOnClickListener(null);
				}
			}
			
		}
				
	}
	
	/**
	 * Looks up the row's views once per inflated layout; its itemView field refers to the same
	 * view as the inherited one.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		
		CustomTextView accentCity;
		CustomTextView accentCountry;
		CustomTextView neighborhood;
		CustomTextView comma;
		CustomTextView hotelCount;
		ImageView typeIcon;
		View itemView;
		ImageView hotelIcon;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			this.accentCity = itemView.findViewById(R.id.accent_city);
			this.accentCountry = itemView.findViewById(R.id.accent_country);
			this.hotelCount = itemView.findViewById(R.id.hotel_count);
			this.comma = itemView.findViewById(R.id.comma);
			this.itemView = itemView;
			this.hotelIcon = itemView.findViewById(R.id.hotel_icon);
			this.typeIcon = itemView.findViewById(R.id.typeIcon);
			this.neighborhood = itemView.findViewById(R.id.neighborhood);
		}
	}
	
	/**
	 * Swaps in the new list together with the query it was found with, then rebinds every row so
	 * highlighting follows the new query.
	 */
	public void updateList(List<CityAutoSuggest> autoSuggestList, String query) {
		this.autoSuggestList = autoSuggestList;
		this.query = query;
		notifyDataSetChanged();
	}
}
