/*
 * Serves Google Places autocomplete predictions for a search box and lists them with their
 * distance from a city centre. The Filter runs getPredictions on its worker thread. That method
 * builds a request limited to a square of searchRadius around the city point, blocks on the Places
 * task, and turns each prediction into a PlaceAutocomplete. publishResults then swaps the list in
 * and redraws. Tapping a row fetches that place's details through
 * GooglePlaceDetailAndPhotoService, with a progress dialog shown meanwhile, and reports the
 * outcome to the ClickListener. setSearchRadius, setLatLngForCity and setClickListener must all be
 * called before the first filter pass, because getPredictions parses those strings and may call
 * the listener.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesDatasource;
import com.telvetia.pririlin.data.local.meetings.MeetingPlacesLocalDataSource;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.ServiceGenerator;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.common.TextViewUtils;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;
import com.telvetia.pririlin.ui.trips.meetings.service.GooglePlaceDetailAndPhotoService;
import com.telvetia.pririlin.ui.trips.meetings.service.GooglePlaceDetailInterface;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.ResourceProvider;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder> implements Filterable {

    /**
     * Log tag shared by the class's log calls.
     */
    private static final String TAG = "PlacesAutoAdapter";
    /**
     * Read by binding, clicks and getItemCount on the UI thread; it is replaced only in
     * publishResults.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();
    private ArrayList<PlaceAutocomplete> mResultListNew = new ArrayList<>();
    private Context mContext;
    private CharacterStyle STYLE_BOLD;
    private CharacterStyle STYLE_NORMAL;
    /**
     * Radius and city coordinates are stored as strings and parsed with Double.parseDouble on
     * every query, so they must be set and numeric. searchKeyword is the last query text, reused
     * to highlight matches.
     */
    private String searchRadius, cityLatitude, cityLongitude, searchKeyword;
    /**
     * Overwritten in the constructor with the km or mi string resource, so this default is never
     * shown.
     */
    private String UNIT = "KM";
    private final PlacesClient placesClient;
    private ClickListener clickListener;
    private ApiInterface apiInterface;
    private MeetingPlacesDatasource meetingPlacesDatasource;
    private UserPreference userPreference;
    private CustomProgressDialog progressDialog;
    private boolean isMetric;

    /**
     * Constructor
     *
     * @param context Context
     */
    public PlacesAutoCompleteAdapter(Context context, boolean updatingThroughGooglePlaceDetailResponse,
                                     UserPreference userPreference, boolean isMetric) {
        mContext = context;
        STYLE_BOLD = new StyleSpan(Typeface.BOLD);
        STYLE_NORMAL = new StyleSpan(Typeface.NORMAL);
        // Places.createClient needs the Places SDK to have been initialized with an API key
        // earlier; otherwise it throws.
        placesClient = Places.createClient(context);
        // A Retrofit service built against the ApiConstants base URL, later used by the
        // place-detail lookup.
        apiInterface = ServiceGenerator.createRetrofitService(ApiInterface.class, ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        meetingPlacesDatasource = new MeetingPlacesLocalDataSource(mContext);
        this.userPreference = userPreference;
        progressDialog = new CustomProgressDialog(mContext);
        this.isMetric = isMetric;

        // isMetric chooses both the unit label here and the divisor used in onBindViewHolder, so
        // the two always agree.
        if (isMetric) {
            UNIT = mContext.getString(R.string.km_string);
        } else {
            UNIT = mContext.getString(R.string.mi_string);
        }
    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Skip the autocomplete query if no constraints are given.
                FilterResults results = new FilterResults();
                // A null constraint leaves results.values null, so publishResults skips it and the
                // current list stays on screen.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string.
                    searchKeyword = constraint.toString();
                    // The new list is handed to publishResults, which swaps it in on the UI thread.
                    ArrayList<PlaceAutocomplete> predictions = getPredictions(constraint);
                    if (predictions != null) {
                        results.values = predictions;
                        results.count = predictions.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Every result, empty or not, replaces the list and notifies the view.
                if (results != null && results.values != null) {
                    // The API returned a result list, update the data.
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    // getPredictions returns an empty list rather than null on failure, so a
                    // failed query still clears the list here.
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Runs on the Filter's worker thread. A fresh session token is created for each keystroke's
     * query.
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        // Create a new token for the session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        // searchRadius is used as kilometres. For example, "10" with the city at latitude 60 gives
        // a box about 0.18° wide on each side of the centre, as the bounds method below works out.
        double[] bounds = getBoundsFromLatLng(Double.parseDouble(searchRadius), Double.parseDouble(cityLatitude), Double.parseDouble(cityLongitude));
        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                // Call either setLocationBias() OR setLocationRestriction().
                .setLocationRestriction(RectangularBounds.newInstance(
                        new LatLng(bounds[0], bounds[1]), new LatLng(bounds[2], bounds[3])))
                .setOrigin(new LatLng(Double.parseDouble(cityLatitude), Double.parseDouble(cityLongitude)))
                .setSessionToken(token)
                .setTypeFilter(TypeFilter.ESTABLISHMENT)
                .setQuery(constraint.toString())
                .build();

        // The task runs asynchronously; the await below is what turns this into a blocking call on
        // the filter thread.
        Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(request);

        // This method should have been called off the main UI thread. Block and wait for at most 60s
        // for a result from the API.
        try {
            // A timeout, interruption or failure is only printed. The task then reports not
            // successful, and execution falls through to the network check.
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }

        if (autocompletePredictions.isSuccessful()) {
            FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = autocompletePredictions.getResult();
            Log.e("PlacesAutoAdapter", "performFiltering: " + findAutocompletePredictionsResponse);
            if (findAutocompletePredictionsResponse != null) {
                // Each prediction keeps its place ID, its primary text (the name), its secondary
                // text (the address) and its distance from the origin set above, in metres.
                for (AutocompletePrediction prediction : findAutocompletePredictionsResponse.getAutocompletePredictions()) {
                    resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                            prediction.getPrimaryText(STYLE_NORMAL).toString(),
                            prediction.getSecondaryText(STYLE_BOLD).toString(),
                            prediction.getDistanceMeters())
                    );
                }
            }
        } else {
            // This listener call happens on the filter's worker thread, not the UI thread.
            clickListener.checkNetworkConnection();
        }
        return resultList;
    }

    /**
     * Using the given distance in kilometers, latitude and longitude, calculate a rectangular
     * bounding box around the point. Returns SW and NE coordinates of the bounding box.
     */
    private double[] getBoundsFromLatLng(double r, double lat, double lng) {
        // One degree of latitude is about 111.2 km, so r = 10 gives a latitude half-height of
        // about 0.09°. The longitude half-width is r / (111.2 * cos(lat)) degrees: at lat 60 and
        // r = 10 it is about 0.18°. The result is ordered {southLat, westLng, northLat, eastLng}.
        double lat_change = r / 111.2f;
        // Dividing by cos(lat) widens the box as latitude rises. Near the poles cos approaches
        // zero, so the longitude span grows without bound.
        double lon_change = r / (111.2f * Math.abs(Math.cos(lat * (Math.PI / 180))));
        return new double[]{
                lat - lat_change,
                lng - lon_change,
                lat + lat_change,
                lng + lon_change
        };
    }

    public PlaceAutocomplete getItem(int position) {
        // No bounds check: the position must be valid for the current list.
        return mResultList.get(position);
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    public class PredictionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView places, address, placeDistance;
        private View bottomLine;

        PredictionHolder(View itemView) {
            super(itemView);
            places = itemView.findViewById(R.id.places);
            address = itemView.findViewById(R.id.places_address);
            placeDistance = itemView.findViewById(R.id.places_distance);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            itemView.setOnClickListener(this);
        }

        /**
         * The detail request uses the signed-in user's access token, so userPreference.getUser()
         * must not be null when a row is tapped.
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 during a layout change, so the position is checked
            // against the list before use.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mResultList.size()) {
                String placeId = String.valueOf(mResultList.get(position).placeId);
                // The message argument is not used. The dialog is shown only if it is not already
                // visible, so repeated taps do not stack dialogs.
                showProgressDialog("");
                GooglePlaceDetailAndPhotoService googlePlaceDetailService = new GooglePlaceDetailAndPhotoService(
                        new ResourceProvider(mContext), apiInterface, meetingPlacesDatasource);
                googlePlaceDetailService.getGooglePlaceDetails(userPreference.getUser().getAccessToken(), placeId, new GooglePlaceDetailInterface() {
                    @Override
                    public void onSuccess(GooglePlaceDetailResponse googlePlaceDetailResponse) {
                        // The listener receives the full place details; the dialog is dismissed
                        // after the callback runs.
                        clickListener.onPlaceSelected(googlePlaceDetailResponse);
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // On failure the error text is shown in a toast and the dialog is
                        // dismissed, with no listener call.
                        new AppToast(mContext, false).show(errorMsg);
                        hideProgressDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(PredictionHolder mPredictionHolder, int i) {
        mPredictionHolder.address.setText(mResultList.get(i).address);
        mPredictionHolder.places.setTextColor(mContext.getResources().getColor(R.color.new_light_grey));
        mPredictionHolder.places.setText(mResultList.get(i).area);
        // Highlights the typed text inside the place name, using the keyword from the most recent
        // filter pass.
        TextViewUtils.setHighLightedText(mPredictionHolder.places, searchKeyword);
        double distance;
        mPredictionHolder.placeDistance.setVisibility(View.VISIBLE);

        // Distance is converted from metres. For example, 2450 m gives 2.45 km before MathUtils
        // rounds it to one decimal place. In imperial units, 2450 / 1609 ≈ 1.52, shown as about
        // 1.5 mi.
        if (isMetric) {
            distance = MathUtils
                    .convertToRoundedValueToOnePlace(Double.parseDouble(String.valueOf(mResultList.get(i).distance)) / 1000);
        } else {
            distance = MathUtils
                    .convertToRoundedValueToOnePlace(Double.parseDouble(String.valueOf(mResultList.get(i).distance)) / 1609);
        }

        // No space is inserted, so the unit string is appended directly after the number.
        mPredictionHolder.placeDistance.setText(distance + UNIT);
        int lastIndex = mResultList.size() - 1;
        // The divider line is hidden only on the last row, and it is reset on every other row
        // because views are recycled.
        if (i == lastIndex) mPredictionHolder.bottomLine.setVisibility(View.GONE);
        else mPredictionHolder.bottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public PredictionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row.
        final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = layoutInflater.inflate(R.layout.meeting_search_listview, parent, false);
        return new PredictionHolder(convertView);
    }

    /**
     * Holder for PlacesSearch(PlaceAutocomplete) data.
     * Contains place ID, area name, address and distance in meters.
     */
    public class PlaceAutocomplete {

        /**
         * placeId is later turned into a String for the detail lookup; distance is in metres, as
         * given by the Places response.
         */
        public CharSequence placeId;
        public CharSequence area;
        public CharSequence address;
        public int distance;

        PlaceAutocomplete(CharSequence placeId, CharSequence area, CharSequence address, int distance) {
            this.placeId = placeId;
            this.area = area;
            this.address = address;
            this.distance = distance;
        }

        @Override
        public String toString() {
            // Lets the item render as its place name wherever it is turned into text.
            return area.toString();
        }
    }

    public void setSearchRadius(String searchRadius) {
        this.searchRadius = searchRadius;
    }

    /**
     * Only the coordinates are stored; they must be numeric strings, because each query parses
     * them.
     */
    public void setLatLngForCity(String latitude, String longitude, String cityName, boolean tripStateChanged) {
        this.cityLatitude = latitude;
        this.cityLongitude = longitude;
    }

    /**
     * Must be set before any query can fail, because getPredictions calls checkNetworkConnection
     * on the listener without a null check.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void onPlaceSelected(GooglePlaceDetailResponse googlePlaceDetailResponse);

        /**
         * Invoked when the autocomplete task does not succeed, including on a timeout.
         */
        void checkNetworkConnection();
    }

    public void showProgressDialog(String message) {
        if (!progressDialog.isVisible()) {
            progressDialog.showDialog();
        }
    }

    public void hideProgressDialog() {
        // Safe to call even if the dialog was never shown.
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }
}
