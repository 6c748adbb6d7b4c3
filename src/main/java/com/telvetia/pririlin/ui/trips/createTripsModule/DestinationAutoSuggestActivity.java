/*
 * Lets the user search a local city list and returns the chosen city to the calling screen as a
 * TripCity result. Each edit of the search box goes to SearchKeyWatcher, which cleans the text in
 * queryAutoSuggests and starts a FetchAutoSuggestTask. On the main thread the task's results fill
 * TripDestinationAdapter through setUpSearchList. Tapping a row builds a TripCity from the
 * CityAutoSuggest, including a time-zone offset in seconds. closeActivity then sends it back under
 * "TRIP_CITY" with RESULT_OK. The shared fields query, cityAutoSuggestData and tripCity carry
 * state between these steps.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.time_zone.TimeZoneDataSource;
import com.telvetia.pririlin.data.local.time_zone.TimeZoneLocalDataSource;
import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.interfaces.ClimateCallBack;
import com.telvetia.pririlin.ui.common.DividerItemDecoration;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.RandomString;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DestinationAutoSuggestActivity extends LocalizationActivity {


    @Bind(R.id.input_search)
    EditText inputSearch;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.toolbar_left_icon)
    ImageView toolbarLeftIcon;
    @Bind(R.id.toolbar_layout)
    Toolbar toolbarLayout;
    @Bind(R.id.ic_search)
    ImageView icSearch;
    @Bind(R.id.clear_search)
    ImageView clearSearch;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;

    @Bind(R.id.list_view_search)
    RecyclerView listViewSearch;
    /**
     * Created once in setupListView with an empty list and refilled or cleared as results arrive.
     */
    private TripDestinationAdapter destinationAdapter;
    /**
     * Created lazily inside the background task on its first run, then reused for later searches.
     */
    private CityAutoSuggestLocalDataSource cityAutoSuggestLocalDataSource;
    private ClimateCallBack climateCallBack;
    /**
     * The row picked last, read by the climateCallBack lambda to build tripCity.
     */
    private CityAutoSuggest cityAutoSuggestData;
    private TripCity tripCity;
    /**
     * Last cleaned query, written by the background task and passed to the adapter with its
     * results.
     */
    private String query = "";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_auto_suggest);
        ButterKnife.bind(this);
        context = this;
        initView();
        callBack();
        setUpToolbar();
        setUpSearchView();
        setupListView();
        // Focus is requested after all setup so the cursor starts in the search box.
        inputSearch.setFocusable(true);
        inputSearch.requestFocus();


    }

    /**
     * Builds the TripCity for cityAutoSuggestData from a climate response. response[0] is compared
     * with "error", and response[4] is cast to int and stored as the time zone. When that is not
     * an error, saveCityTimeZone replaces the value with the returned key, or with null on
     * failure. Every branch ends in closeActivity.
     */
    private void callBack() {
        climateCallBack = response -> {
            tripCity = new TripCity();
            tripCity.setCityAutoSuggestId(cityAutoSuggestData.getId());
            tripCity.setCityName(cityAutoSuggestData.getAccentedCityName());
            tripCity.setCityCountryCode(cityAutoSuggestData.getCountryCode());
            tripCity.setCityLatitude(cityAutoSuggestData.getLatitude());
            tripCity.setCityLongitude(cityAutoSuggestData.getLongitude());
            tripCity.setCityUniqueId(RandomString.generateRandomSlug());
            tripCity.setMap(cityAutoSuggestData.getMap());
            if (!((String) response[0]).equals("error")) {
                int timeInSec = (int) response[4];
                tripCity.setTimeZone(String.valueOf(timeInSec));
                new TimeZoneLocalDataSource(context).
                        saveCityTimeZone(new TimeZoneDataSource.SaveCityTimeZoneCallback() {
                            @Override
                            public void onAlreadyPresentTimeZone(String timeZone, String timeZoneKey) {
                                tripCity.setTimeZone(timeZoneKey);
                                closeActivity();
                            }

                            @Override
                            public void onTimeZoneLoaded(String timeZone, String timeZoneKey) {
                                tripCity.setTimeZone(timeZoneKey);
                                closeActivity();
                            }

                            @Override
                            public void onError() {
                                tripCity.setTimeZone(null);
                                closeActivity();
                            }
                        }, cityAutoSuggestData.getId(), String.valueOf(timeInSec));

            } else {
                tripCity.setTimeZone(null);
                closeActivity();
            }
        };
    }


    /**
     * Both icons are tinted white with SRC_IN, which keeps each drawable's shape and replaces its
     * colours.
     */
    private void initView() {
        icSearch.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        clearSearch.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Reports whether the search box can take focus; onCreate sets this to true.
     */
    public Boolean getFocusabeEditTripTestCases() {
        return inputSearch.isFocusable();
    }

    @OnClick({R.id.toolbar_left_icon, R.id.clear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_icon:
                hideKeyBoard();
                onBackPressed();
                break;
            case R.id.clear_search:
                // Setting empty text also fires SearchKeyWatcher, which clears the list and hides
                // the clear icon. The call after it clears the adapter directly as well.
                inputSearch.setText("");
                clearSearchList();
                break;
        }
    }


    /**
     * Hides the keyboard before finish, while inputSearch still has a window token. The caller
     * receives tripCity as the "TRIP_CITY" extra.
     */
    private void closeActivity() {
        hideKeyBoard();
        Intent intent = new Intent();
        intent.putExtra("TRIP_CITY", tripCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
    }


    private void setUpToolbar() {
        toolbarTitleText.setText(R.string.select_destination);

    }

    /**
     * Every change to the search text runs a new search, so each keystroke starts its own
     * background task.
     */
    private void setUpSearchView() {
        inputSearch.addTextChangedListener(new SearchKeyWatcher());
    }

    private void setupListView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listViewSearch.setLayoutManager(mLayoutManager);
        listViewSearch.setDrawingCacheEnabled(false);
        int color = androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite);
        listViewSearch.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, color));
        // Selecting a row fills tripCity straight from the CityAutoSuggest. Its time-zone offset
        // comes from the city's time-zone id, and the activity closes at once.
        destinationAdapter = new TripDestinationAdapter(new ArrayList<>(), this,
                new TripDestinationAdapter.OnTripCitySelected() {
                    @Override
                    public void onTripCitySelected(CityAutoSuggest cityAutoSuggest) {
                        cityAutoSuggestData = cityAutoSuggest;
                        tripCity = new TripCity();
                        tripCity.setCityAutoSuggestId(cityAutoSuggestData.getId());
                        tripCity.setCityName(cityAutoSuggestData.getAccentedCityName());
                        tripCity.setCityCountryCode(cityAutoSuggestData.getCountryCode());
                        tripCity.setCityLatitude(cityAutoSuggestData.getLatitude());
                        tripCity.setCityLongitude(cityAutoSuggestData.getLongitude());
                        tripCity.setCityUniqueId(RandomString.generateRandomSlug());
                        tripCity.setMap(cityAutoSuggestData.getMap());
                        try {
                            // getRawOffset gives the standard offset in milliseconds, without
                            // daylight saving, and it is divided by 1000 to store seconds. For
                            // example, "Asia/Kolkata" gives 19800000 ms, stored as "19800". An id
                            // TimeZone does not recognise maps to GMT and gives "0". Any exception
                            // stores null.
                            long milliSecOffSet = TimeZone.getTimeZone(cityAutoSuggestData.getCityTimezone()).getRawOffset();
                            tripCity.setTimeZone(String.valueOf(milliSecOffSet / 1000));
                        } catch (Exception e) {
                            tripCity.setTimeZone(null);
                        }
                        closeActivity();
                    }
                });
        listViewSearch.setAdapter(destinationAdapter);
    }

    private void clearSearchList() {
        destinationAdapter.clearList();
    }

    private void setUpSearchList(List<CityAutoSuggest> autoSuggestList) {
        // The box is checked again because a task may finish after the user has emptied it. In
        // that case late results are dropped instead of shown.
        if (inputSearch.getText().toString().trim().isEmpty()) {
            clearSearchList();
            clearSearch.setVisibility(View.INVISIBLE);
        } else {
            destinationAdapter.updateList(autoSuggestList, query);
        }
    }

    /**
     * Cleans raw input before searching. For example, "  São Paulo, " loses its leading spaces and
     * the comma to become "São Paulo ". It is longer than 2, so NFD splits the accent off and it
     * is stripped, giving "Sao Paulo ". Lowercasing gives "sao paulo ", and the trailing space is
     * kept.
     */
    private void queryAutoSuggests(String suggestQuery) {
        String query = suggestQuery.replaceAll("^\\s+", "");
        query = query.replaceAll("[,;:.]*", "");
        // Accents are stripped only when more than 2 characters remain, so "é" is searched as it
        // is.
        if (query.length() > 2)
            query = Normalizer.normalize(query, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "");
        // Input made only of whitespace or of ",;:." removes down to nothing and starts no search.
        if (query.length() > 0)
            new FetchAutoSuggestTask().execute(query.toLowerCase());
    }

    private class SearchKeyWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole current text instead of the Editable, so it sees the same value as
            // the rest of the activity.
            String query = inputSearch.getText().toString();
            if (query.trim().isEmpty()) {
                clearSearchList();
                clearSearch.setVisibility(View.INVISIBLE);
            } else {
                listViewSearch.setVisibility(View.VISIBLE);
                clearSearch.setVisibility(View.VISIBLE);
                queryAutoSuggests(query);
            }
        }

    }

    /**
     * Runs the local city lookup off the main thread and hands the list to onPostExecute on the
     * main thread. A search that returns nothing clears the list.
     */
    private class FetchAutoSuggestTask extends AsyncTask<String, Void, List<CityAutoSuggest>> {
        List<CityAutoSuggest> cityAutoSuggestList = new ArrayList<>();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<CityAutoSuggest> doInBackground(String... params) {
            // Stores the cleaned query in the activity field so setUpSearchList can pass it to the
            // adapter.
            query = params[0];
            if (cityAutoSuggestLocalDataSource == null)
                cityAutoSuggestLocalDataSource = new CityAutoSuggestLocalDataSource(DestinationAutoSuggestActivity.this);
            cityAutoSuggestLocalDataSource.getAllCityAutoSuggests(
                    new CityAutoSuggestDataSource.GetAutoSuggestCallback() {
                        @Override
                        public void onAutoSuggestLoaded(List<CityAutoSuggest> cityAutoSuggestList1) {
                            cityAutoSuggestList = cityAutoSuggestList1;
                        }

                        @Override
                        public void onDataNotAvailable() {
                        }

                        @Override
                        public void onCountryCodeLoaded(String code) {
                        }
                    }, query, false);
            // Returns whatever onAutoSuggestLoaded stored by this point. If onDataNotAvailable is
            // called instead, this is the empty list the task started with.
            return cityAutoSuggestList;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(List<CityAutoSuggest> cityAutoSuggestList) {
            // An empty result clears old rows, so results from an earlier query do not stay on
            // screen.
            if (cityAutoSuggestList.size() > 0)
                setUpSearchList(cityAutoSuggestList);
            else
                clearSearchList();

        }
    }
}
