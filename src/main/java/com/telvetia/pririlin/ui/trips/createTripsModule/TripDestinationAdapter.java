/*
 * Feeds a RecyclerView with destination autosuggest rows for building a trip, colouring the part
 * of each name that matches the current search text. updateList swaps in a new list and query and
 * redraws. onBindViewHolder then chooses what each row shows from whether the suggestion has a
 * neighbourhood and whether its city name equals its country name, and passes the names to the two
 * highlight helpers. When a callback was given, a tap on a row with a non-zero id is reported
 * through OnTripCitySelected.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.Logr;

import java.text.Normalizer;
import java.util.List;

public class TripDestinationAdapter extends RecyclerView.Adapter<TripDestinationAdapter.MyViewHolder> {


    private final String CURRENCY_INDICATOR="$ ";
    private List<CityAutoSuggest> autoSuggestList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * One span instance, coloured once in the constructor, is reused for every highlight in every
     * row.
     */
    private ForegroundColorSpan foregroundColorSpan;
    private OnTripCitySelected onTripCitySelected;
    /**
     * Stays empty until updateList supplies the search text; it is compared against lower-cased
     * ASCII text, so it matches only when it is lower-case itself.
     */
    private String query = "";
    /**
     * Holds the id of the row bound most recently; zero means the row gets no click listener.
     */
    private int suggestionId = 0;

    public TripDestinationAdapter(List<CityAutoSuggest> autoSuggestList, Context mContext, OnTripCitySelected onTripCitySelected) {
        this.mContext = mContext;
        this.autoSuggestList = autoSuggestList;
        inflater = LayoutInflater.from(mContext);
        this.onTripCitySelected = onTripCitySelected;
        foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorDarkBlue));
    }

    /**
     * Method for applying foreground color to letters of search text string in for city autosuggession
     *
     * @param textView   where the color needs to be applied
     * @param text       to be coloured
     * @param textToFind which has to coloured
     */

    private void makeCityMatchingPattern(CustomTextView textView, String text, String textToFind) {
        // Strips accents by decomposing to NFD and dropping the non-ASCII combining marks, then
        // lower-cases; for example "São Paulo" becomes "sao paulo", the query "pau" is found at 4,
        // and the span covers 4 to 7 of the original text, colouring "Pau".
        String textToBeColored = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase();
        SpannableString spannable = new SpannableString(text);
        int text2StartIndex = textToBeColored.indexOf(textToFind);
        // With no match the text is shown uncoloured; an empty query matches at 0 and gives a
        // zero-length span, which colours nothing.
        if (text2StartIndex != -1) {
            spannable.setSpan(foregroundColorSpan, text2StartIndex, text2StartIndex + textToFind.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        textView.setText(spannable);

    }


    /**
     * Method for applying foreground color to letters of search text string for country
     *
     * @param textView
     * @param englishText
     * @param accentText
     * @param textToFind
     */


    private void makeCountryMatchingPattern(CustomTextView textView, String englishText, String accentText, String textToFind) {
        String englishTextCopy = Normalizer.normalize(englishText, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase();
        String accentTextCopy = Normalizer.normalize(accentText, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase();
        int startIndex = englishTextCopy.indexOf(textToFind);
        int accentIndex = accentTextCopy.indexOf(textToFind);
        CharSequence charSequence;
        // The English name wins whenever it contains the query, whatever the accented name holds;
        // the accented name is used only when it alone matches.
        if ((startIndex != -1 && accentIndex != -1) ||(startIndex != -1)) {
            SpannableString spannable = new SpannableString(englishText);
            spannable.setSpan(foregroundColorSpan, startIndex, startIndex + textToFind.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            charSequence =  spannable;
        } else if (accentIndex != -1) {
            SpannableString spannable = new SpannableString(accentText);
            spannable.setSpan(foregroundColorSpan, accentIndex, accentIndex + textToFind.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            charSequence =  spannable;
        } else {
            // No match: show the text without highlighting
            charSequence = englishText;
        }
        textView.setText(charSequence);
    }

    /**
     * Clears the list object itself, which is the one handed to the constructor or to updateList,
     * so the caller's list is emptied too.
     */
    public void clearList() {
        autoSuggestList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        return autoSuggestList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CityAutoSuggest cityAutoSuggest = autoSuggestList.get(position);
        final String cityName =  cityAutoSuggest.getAccentedCityName();
        holder.hotelIcon.setVisibility(View.GONE);
        holder.hotelCount.setVisibility(View.GONE);

        final String countryNameInEnglish = cityAutoSuggest.getCountryName();
        final String countryNameInAccent = cityAutoSuggest.getAccentedCountryName();
        final String neighborhoodName = cityAutoSuggest.getNeighborhoodName();

        // Accented names take precedence and fall back to the plain getCityName or getCountryName
        // when null; the English country name still goes to makeCountryMatchingPattern so the
        // match can be tried on both spellings.
        String countryName = countryNameInAccent != null ? countryNameInAccent :cityAutoSuggest.getCountryName();
        String resultString;
        if(neighborhoodName != null){
            String cityName2 =  cityName != null ? cityName :cityAutoSuggest.getCityName();
            // If neighbourhood is not null and city and country name are same then only city, country in accents format
            if(cityName2.equalsIgnoreCase(countryNameInEnglish)){
                // Result will be NeighborhoodName, CountryName
                makeCityMatchingPattern(holder.accentCity, neighborhoodName, query);
                // In this case the city name is highlighted in the country slot, passed as both
                // the English and the accented text.
                makeCountryMatchingPattern(holder.accentCountry,cityName2, cityName2, query);
                // Each branch writes the neighbourhood view, clearing it when unused, because a
                // recycled holder may still show a previous row's neighbourhood.
                holder.neighborhood.setText("");
                resultString = neighborhoodName+", "+countryNameInEnglish;

                // Else if neighbourhood is not null and city and country name differ then neighbourhood, city and country are shown
            }else{
                // Result will be NeighborhoodName, CityName, CountryName
                makeCityMatchingPattern(holder.neighborhood, neighborhoodName+", ", query);
                makeCityMatchingPattern(holder.accentCity, cityName2, query);
                makeCountryMatchingPattern(holder.accentCountry, countryNameInEnglish, countryName, query);
                resultString = neighborhoodName+", "+cityName2+", "+countryNameInEnglish;
            }
        }else{
            makeCityMatchingPattern(holder.accentCity, cityName != null ? cityName : cityAutoSuggest.getCityName(), query);
            makeCountryMatchingPattern(holder.accentCountry, countryNameInEnglish, countryName, query);
            holder.neighborhood.setText("");
            resultString = cityName+", "+countryNameInEnglish;
        }

        // The count text is written while hotelCount stays hidden, as set at the start of this
        // method.
        holder.hotelCount.setText(cityAutoSuggest.getNoOfHotels() + "");

        String logline;
        // Type 1 marks a neighbourhood suggestion; any other value gets the city icon.
        if (cityAutoSuggest.getTypeOfAutoSuggest() == 1) {
            holder.typeIcon.setImageResource(R.drawable.neighborhood_autosuggest);
            logline = "cityAutoSuggest NEIGHBORHOOD_AUTOSUGGEST";
        } else {
            holder.typeIcon.setImageResource(R.drawable.city_autosuggest);
            logline = "cityAutoSuggest CITY_AUTOSUGGEST";
        }
        Logr.d(logline);

        // With no callback the row gets no click listener and the id is not read.
        if (onTripCitySelected != null) {
            try {
                // Integer.valueOf on a non-numeric id throws NumberFormatException, which is
                // printed and swallowed so binding continues.
                suggestionId = Integer.valueOf(cityAutoSuggest.getId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A row with id 0 has its click listener removed, so a recycled holder cannot
            // select the city it showed before.
            if (suggestionId != 0)
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTripCitySelected.onTripCitySelected(cityAutoSuggest);

                    }
                });
            else
                holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.trip_city_search_item, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Replaces the list reference rather than copying it, and sets the query used by the next
     * binds; notifyDataSetChanged redraws every row with the new text.
     */
    public void updateList(List<CityAutoSuggest> autoSuggestList, String query) {
        this.autoSuggestList = autoSuggestList;
        this.query = query;
        notifyDataSetChanged();
    }

    public interface OnTripCitySelected {
        void onTripCitySelected(CityAutoSuggest cityAutoSuggest);
    }


    /**
     * Looks up the row's views once per inflated item so binding reuses them; typeIcon shows the
     * suggestion type, and hotelIcon and hotelCount are hidden on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView accentCity;
        CustomTextView accentCountry, hotelCount, comma, neighborhood;
        View itemView;
        ImageView typeIcon, hotelIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            accentCity = (CustomTextView) itemView.findViewById(R.id.accent_city);
            accentCountry = (CustomTextView) itemView.findViewById(R.id.accent_country);
            hotelCount = (CustomTextView) itemView.findViewById(R.id.hotel_count);
            comma = (CustomTextView) itemView.findViewById(R.id.comma);
            this.itemView = itemView;
            hotelIcon = (ImageView) itemView.findViewById(R.id.hotel_icon);
            typeIcon = (ImageView) itemView.findViewById(R.id.typeIcon);
            neighborhood = (CustomTextView) itemView.findViewById(R.id.neighborhood);
        }
    }
}
