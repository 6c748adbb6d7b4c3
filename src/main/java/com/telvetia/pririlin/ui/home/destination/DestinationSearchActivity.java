/*
 * Lets the user choose a hotel destination from a search box. Each edit looks up matching
 * suggestions in a local store on a background task and hands them to DestinationAdapter, while
 * blank text lists recent destinations instead. A choice comes from tapping a suggestion, pressing
 * Done, or going back after changing the initial text, and each of these paths ends in
 * closeActivity. closeActivity writes the destination to the main or the temporary fields of
 * SearchContext, depending on an intent flag, and returns it as the activity result.
 */
package com.telvetia.pririlin.ui.home.destination;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestDataSource;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.recentautosuggest.RecentDestinationDataSource;
import com.telvetia.pririlin.data.local.autosuggest.recentautosuggest.RecentDestinationsLocalDataSource;
import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.DividerItemDecoration;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DestinationSearchActivity extends LocalizationActivity {
	@Bind(R.id.list_view_search)
	RecyclerView listViewLocations;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.input_search)
	EditText inputSearch;
	@Bind(R.id.toolbar_title_image)
	ImageView toolbarTitleImage;
	@Bind(R.id.toolbar_title)
	CustomTextView toolbarTitle;
	SearchContext searchContext;
	/**
	 * Id of the picked suggestion as text. It stays empty unless a suggestion was tapped, so typed
	 * free text returns an empty id.
	 */
	String destinationId = "";
	/**
	 * True unless the caller passes TAG_UPDATE_CONTEXT as false; decides whether closeActivity
	 * writes the main or the temporary destination.
	 */
	boolean shouldUpdateContext = true;
	private String destination;
	private final String TAG = "DestinationSearchActivity";
	private DestinationAdapter destinationAdapter;
	/**
	 * Written by FetchAutoSuggestTask on its background thread and read on the main thread when
	 * results reach the adapter.
	 */
	private String query = "";
	private RecentDestinationsLocalDataSource recentDestinationsLocalDataSource;
	private CityAutoSuggestLocalDataSource cityAutoSuggestLocalDataSource;
	private OnListItemClick.OnItemClickCallback onItemClickCallback;
	
	
	@OnClick({R.id.clear_search})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.clear_search:
				inputSearch.setText("");
				break;
		}
		
	}
	
	//initialize search content
	private String initialSearch = "";
	
	/**
	 * setupListView must run before setUpSearchView, because the setText in setUpSearchView fires
	 * the watcher, which starts tasks that post to destinationAdapter. The extras are read first
	 * so that destination is known by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination_search);
		FirebaseAnalyticsTrack.getInstance(this)
				.setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.DESTINATION_SEARCH_ACTIVITY));
		ButterKnife.bind(this);
		Logr.bind(DestinationSearchActivity.class);
		
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			shouldUpdateContext = extra.getBoolean("TAG_UPDATE_CONTEXT", true);
			destination = extra.getString("TAG_DESTINATION_LOCATION");
		}
		setUpToolbar();
		searchContext = new SearchContext(DestinationSearchActivity.this);
		setupListView();
		setUpSearchView();
		inputSearch.requestFocus();
	}
	
	/**
	 * The autosuggest source, if a fetch task created one, is closed one second after destroy on
	 * the main thread rather than at once.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Handler handler = new Handler();
		handler.postDelayed(() -> runOnUiThread(() -> {
			if (cityAutoSuggestLocalDataSource != null)
				cityAutoSuggestLocalDataSource.closeDB();
		}), 1000);
	}
	
	/**
	 * Back is consumed here by returning true, so leaving the screen goes through
	 * handleBackButton.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				handleBackButton();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				handleBackButton();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Changed, non-blank text counts as a free-text choice, while blank or unchanged text is a
	 * plain back with no result. Example: a screen opened with "Paris" on which the user types
	 * "Lyon" closes with "Lyon" and an empty id, while leaving "Paris" just goes back.
	 */
	private void handleBackButton() {
		if (inputSearch != null && !inputSearch.getText().toString().trim().isEmpty()) {
			
			String search = inputSearch.getText().toString().trim();
			if (!initialSearch.equals(search)) {
				// This clears the main id even when shouldUpdateContext is false and closeActivity
				// writes only the temporary fields.
				searchContext.setDestinationId("");
				closeActivity(search);
			} else {
				onBackPressed();
			}
		} else {
			onBackPressed();
		}
	}
	
	/**
	 * Cleans the typed text before querying. Leading whitespace and every , ; : . are removed,
	 * accents are stripped only when more than two characters remain, and the result is
	 * lowercased. Example: "  St. Gallen," becomes "st gallen", while "Zü" is sent as "zü".
	 */
	private void queryAutoSuggests(String autoSuggestQuery) {
		
		
		autoSuggestQuery = autoSuggestQuery.replaceAll("^\\s+", "");
		autoSuggestQuery = autoSuggestQuery.replaceAll("[,;:.]*", "");
		
		
		if (autoSuggestQuery.length() > 2) {
			autoSuggestQuery = Normalizer.normalize(autoSuggestQuery, Normalizer.Form.NFD)
					.replaceAll("[^\\p{ASCII}]", "");
		}
		Logr.d("search query >" + autoSuggestQuery + "<");
		// Text made only of removed characters, such as "..", leaves an empty query. Recent
		// destinations are loaded and the suggestion fetch still runs with "", and whichever task
		// finishes last decides the list.
		if (autoSuggestQuery.length() == 0) {
			new FetchRecentAutoSuggestTask().execute();
		}
		
		
		new FetchAutoSuggestTask().execute(autoSuggestQuery.toLowerCase());
		
	}
	
	/**
	 * Pairs the list with the query last stored by FetchAutoSuggestTask, which the adapter uses
	 * for highlighting.
	 */
	private void setUpSearchList(List<CityAutoSuggest> autoSuggestList) {
		destinationAdapter.updateList(autoSuggestList, query);
	}
	
	private void clearSearchList() {
		destinationAdapter.clearList();
	}
	
	/**
	 * Listeners are attached before setText, so placing the initial destination already triggers a
	 * first query. Only the text before the first comma is kept, e.g. "Paris, France" becomes
	 * "Paris", with the cursor at its end.
	 */
	private void setUpSearchView() {
		inputSearch.setOnEditorActionListener(new SearchKeyListener());
		inputSearch.addTextChangedListener(new SearchKeyWatcher());
		
		if (destination == null)
		destination = new SearchContext(this).getDestination();
		
		String[] split = destination.split(",");
		destination = split[0];
		inputSearch.setText(destination);
		inputSearch.setSelection(destination.length());
		
		//initialize search content
		initialSearch = destination;
	}
	
	private void setUpToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbarTitleImage.setVisibility(View.INVISIBLE);
		toolbarTitle.setText(R.string.select_hotel_location);
	}
	
	
	private class SearchKeyListener implements TextView.OnEditorActionListener {
		/**
		 * Done with blank text goes back; otherwise the text is taken as a free-text choice even
		 * when it is unchanged. Returning false leaves the default editor action handling in
		 * place.
		 */
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					if (inputSearch.getText().toString().trim().isEmpty()) {
						onBackPressed();
					} else {
						String search = inputSearch.getText().toString().trim();
						searchContext.setDestinationId("");
						closeActivity(search);
					}
					break;
			}
			return false;
		}
	}
	/**
	 * With shouldUpdateContext set, the main destination and id are written and the temporary ones
	 * cleared; without it, only the temporary ones change. Both paths return the location and id
	 * as the activity result and finish.
	 */
	private void closeActivity(String destinationLocation) {
		Logr.d("shouldUpdateContext :" + shouldUpdateContext + " id" + destinationId);
		if (shouldUpdateContext) {
			searchContext.setDestination(destinationLocation);
			searchContext.setDestinationId(destinationId);
			searchContext.setTempDestination("");
			searchContext.setTempDestinationId("");
		} else {
			searchContext.setTempDestination(destinationLocation);
			searchContext.setTempDestinationId(destinationId);
		}
		Intent intent = new Intent();
		intent.putExtra("TAG_DESTINATION_LOCATION", destinationLocation);
		intent.putExtra("TAG_DESTINATION_ID", destinationId);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	private class SearchKeyWatcher implements TextWatcher {
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		/**
		 * Runs for every change, including programmatic setText. Each call starts a new background
		 * task, and lists appear in the order the tasks complete.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			listViewLocations.setVisibility(View.VISIBLE);
			findViewById(R.id.clear_search).setVisibility(View.VISIBLE);
			if (s.toString().trim().isEmpty()) {
				new FetchRecentAutoSuggestTask().execute();
			} else {
				queryAutoSuggests(s.toString());
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		
		}
	}
	
	private void setupListView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		listViewLocations.setLayoutManager(layoutManager);
		listViewLocations.setDrawingCacheEnabled(false);
		listViewLocations.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.colorWhite)));
		List<CityAutoSuggest> autoSuggestList = new ArrayList<>();
		if (onItemClickCallback == null) {
			// Created once. A tap stores the id as text, so -1 becomes "-1", writes it as the
			// temporary id, and closes with the row's text as the destination.
			onItemClickCallback = new OnListItemClick.OnItemClickCallback() {
				@Override
				public void onItemClicked(View view, int id, String name, int position) {
					destinationId = String.valueOf(id);
					searchContext.setTempDestinationId(destinationId);
					Logr.d("User picked autosuggestion -" + id + name);
					closeActivity(name);
				}
			};
		}
		destinationAdapter = new DestinationAdapter(autoSuggestList, this, onItemClickCallback);
		listViewLocations.setAdapter(destinationAdapter);
	}
	
	
	
	private class FetchRecentAutoSuggestTask extends AsyncTask<Void, Void, List<CityAutoSuggest>> {
		
		List<CityAutoSuggest> cityAutoSuggestList = new ArrayList<>();
		
		@Override
		protected void onPreExecute() {
		}
		
		/**
		 * The field is returned right after the call, so the list is filled only if the data
		 * source calls back before getRecentDestinations returns. On onDataNotAvailable, the
		 * initial empty list comes back.
		 */
		@Override
		protected List<CityAutoSuggest> doInBackground(Void... voids) {
			if (recentDestinationsLocalDataSource == null) {
				recentDestinationsLocalDataSource = new RecentDestinationsLocalDataSource(DestinationSearchActivity.this);
			}
			recentDestinationsLocalDataSource.getRecentDestinations(new RecentDestinationDataSource.GetRecentDestinationsCallback() {
				@Override
				public void onRecentDestinationsLoaded(List<CityAutoSuggest> cityAutoSuggestList) {
					FetchRecentAutoSuggestTask.this.cityAutoSuggestList = cityAutoSuggestList;
					if (cityAutoSuggestList != null)
						Collections.reverse(cityAutoSuggestList);
				}
				
				@Override
				public void onDataNotAvailable() {
					Logr.d("Error in fetching receent destination enteries");
				}
			});
			return cityAutoSuggestList;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
		}
		
		@Override
		protected void onPostExecute(List<CityAutoSuggest> cityAutoSuggestList) {
			// An empty result clears the list rather than keeping the earlier rows.
			if (cityAutoSuggestList.size() > 0) {
				Logr.d("setUpSearchList");
				setUpSearchList(cityAutoSuggestList);
			} else {
				Logr.d("clearSearchList");
				clearSearchList();
			}
		}
	}
	
	
	private class FetchAutoSuggestTask extends AsyncTask<String, Void, List<CityAutoSuggest>> {
		
		List<CityAutoSuggest> cityAutoSuggestList = new ArrayList<>();
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected List<CityAutoSuggest> doInBackground(String... strings) {
			// Stores the query for highlighting before the lookup. The data source is created
			// lazily and kept for later tasks and for onDestroy.
			query = strings[0];
			if (cityAutoSuggestLocalDataSource == null) {
				cityAutoSuggestLocalDataSource = new CityAutoSuggestLocalDataSource(DestinationSearchActivity.this);
			}
			cityAutoSuggestLocalDataSource.getAllCityAutoSuggests(
					new CityAutoSuggestDataSource.GetAutoSuggestCallback() {
						
						@Override
						public void onAutoSuggestLoaded(List<CityAutoSuggest> cityAutoSuggestList) {
							FetchAutoSuggestTask.this.cityAutoSuggestList = cityAutoSuggestList;
						}
						
						@Override
						public void onCountryCodeLoaded(String countryCode) {
						
						}
						
						@Override
						public void onDataNotAvailable() {
						
						}
					}, query, true);
			
			// As in FetchRecentAutoSuggestTask, the result depends on the callback running before
			// getAllCityAutoSuggests returns.
			return cityAutoSuggestList;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
		}
		
		@Override
		protected void onPostExecute(List<CityAutoSuggest> cityAutoSuggestList) {
			if (cityAutoSuggestList.size() > 0) {
				setUpSearchList(cityAutoSuggestList);
			} else {
				clearSearchList();
			}
		}
	}
}
