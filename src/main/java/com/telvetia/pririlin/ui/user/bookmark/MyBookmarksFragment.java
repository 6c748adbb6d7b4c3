/*
 * Shows the user's saved bookmarks in a list, or an empty-result text when none are stored. Once
 * the view exists, init stores the hosting NavigationActivity and sets the toolbar, and initViews
 * reads every bookmark from the local data source on a background thread. The loaded list is
 * ordered, reported to Firebase Analytics along with the current search context, and handed to
 * initAdapter on the UI thread. The adapter reports removed rows back through RoomsUpdated, and
 * setScrollPosition lets the next initAdapter re-expand one row and restore the scroll state.
 */
package com.telvetia.pririlin.ui.user.bookmark;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.bookmark.BookmarkDataSource;
import com.telvetia.pririlin.data.local.bookmark.BookmarkLocalDataSource;
import com.telvetia.pririlin.data.model.Bookmark;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RoomsUpdated;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyBookmarksFragment extends Fragment implements RoomsUpdated {
	@Bind(R.id.bookmark_list_recycler_view)
	RecyclerView bookmarkRecyclerView;
	@Bind(R.id.no_bookmark_result)
	CustomTextView noBookmarkResult;
	BookmarkAdapter bookmarkAdapter;
	View mView;
	private NavigationActivity navActivity;
	/**
	 * Layout manager state saved by setScrollPosition and restored together with itemPostion after
	 * the next adapter setup.
	 */
	private Parcelable recylerViewState;
	/**
	 * Adapter position to re-expand after the list is rebuilt; -1 means nothing is pending, and
	 * initAdapter sets it back to -1 once handled.
	 */
	private int itemPostion = -1;

	/**
	 * Collects the "code" string from each array element; an element that is not an object or has
	 * no "code" is skipped with a printed stack trace, and a null array gives an empty list.
	 */
	private List<String> getAmenities(JSONArray aminties) {
		List<String> amenties = new ArrayList<>();
		if (aminties == null) {
			return amenties;
		}
		int amentesSize = aminties.length();

		for (int i = 0; i < amentesSize; i++) {
			try {
				amenties.add(aminties.getJSONObject(i).getString("code"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return amenties;
	}

	/**
	 * navActivity has to be set first because the toolbar setup, the loading in initViews and the
	 * analytics all go through it.
	 */
	private void init() {
		navActivity = (NavigationActivity) getActivity();
		setUpToolBar();
		initViews();
		AppContext appContext = new AppContext(navActivity);
		appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.MY_BOOKMARK.name());

	}


	/**
	 * Runs on the UI thread; the list is made visible only when at least one bookmark was loaded.
	 */
	private void initAdapter(List<Bookmark> bookmarks) {

		bookmarkAdapter = new BookmarkAdapter(bookmarks, navActivity, null, this);
		bookmarkAdapter.setBookmarksUpdated(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(navActivity);
		bookmarkRecyclerView.setLayoutManager(linearLayoutManager);
		bookmarkRecyclerView.setAdapter(bookmarkAdapter);
		int bookmarkSize = bookmarks.size();
		if (bookmarkSize > 0) {
			bookmarkRecyclerView.setVisibility(View.VISIBLE);
			roomAdded();
		}
		// The expand is posted 1 ms later so the RecyclerView has laid out its rows before
		// findViewHolderForAdapterPosition looks one up; the inner check skips it if the position
		// was cleared in between, and the reset makes the restore happen only once.
		if (itemPostion != -1) {
			new Handler().postDelayed(() -> {
				if (itemPostion != -1) {
					bookmarkAdapter.expandItem((BookmarkAdapter.MyViewHolder) bookmarkRecyclerView.findViewHolderForAdapterPosition(itemPostion));
					bookmarkRecyclerView.getLayoutManager().onRestoreInstanceState(recylerViewState);
				}
				itemPostion = -1;
			}, 1);
		}

	}

	/**
	 * The stay length is in whole days from the stored millisecond dates: for check-in 0 and
	 * check-out 172800000 the difference divided by 86400000 gives 2, with any remainder dropped.
	 * Any exception, such as a date that is not a number, is printed and the screen event is not
	 * sent.
	 */
	private void initFirebaseAnalytics(String screenName, Bundle bundle) {
		try {
			SearchContext searchContext = new SearchContext(navActivity);
			bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
			SearchContextRooms searchContextRooms = new SearchContextRooms(navActivity);
			int noOfRooms = searchContextRooms.getNoOfRooms();
			int adults = searchContextRooms.getNoOfAdults();
			int kids = searchContextRooms.getNoOfKids();
			bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), noOfRooms);
			bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + adults + ", " + "Kids = " + kids);
			Date d1 = new Date();
			d1.setTime(Long.parseLong(searchContext.getCheckInDate()));
			Date d2 = new Date();
			d2.setTime(Long.parseLong(searchContext.getCheckOutDate()));
			long diff = d2.getTime() - d1.getTime();
			int cal = (int) (diff / (1000 * 60 * 60 * 24));
			bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), cal);
			UserPreference userPreference = new UserPreference(navActivity);

			// The currency reported is "bbcoin" when that option is selected, otherwise the user's
			// preferred currency.
			if (userPreference.getIsBBCoinSelected()) {
				bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
			} else {
				bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(navActivity).getUserPreferredCurrency());
			}

			FirebaseAnalyticsTrack.getInstance(navActivity).setCurrentScreen(screenName, bundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static MyBookmarksFragment newInstance() {
		MyBookmarksFragment fragment = new MyBookmarksFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private void setUpToolBar() {
		navActivity.showToolbarTitle(getString(R.string.nav_bookmarks));
		navActivity.enableBackButton();
	}

	public void initViews() {
		Logr.d("bookmark table - CREATE TABLE IF NOT EXISTS bookmarks (bookmarkId INTEGER PRIMARY KEY AUTOINCREMENT ,hotelId TEXT,roomPackageId TEXT,hotelName TEXT,checkInDate TEXT,checkoutDate TEXT,userRating TEXT,roomName TEXT,roomFullName TEXT,bookmarkedPrice TEXT,hotelAddress TEXT,amenities TEXT,noOfAdults TEXT,noOfKids TEXT,starRating TEXT,noOfRooms TEXT,imageUrl TEXT,bookmarkedAt TEXT,cancellable TEXT,bed TEXT,meal TEXT,city TEXT,refundable_until TEXT,active TEXT )");
		// The read runs off the UI thread through AsyncTask.execute and is skipped when the
		// fragment has no context, as when it is not attached.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				if (getContext() != null) {
					new BookmarkLocalDataSource(getContext()).getAllBookmarks(new BookmarkDataSource.GetBookmarkCallback() {
						@Override
						public void onBookmarkLoaded(List<Bookmark> bookmarks) {
							Logr.d("Bookmarks Data available - ");
							/*** firebase analytics start***/
							Collections.sort(bookmarks);
							Collections.reverse(bookmarks);
							Bundle params = new Bundle();
							params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bookmark_hotel_count.toString(), String.valueOf(bookmarks.size()));
							initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mybookmarks_screen.toString(), params);
							// Views may only be changed on the UI thread, so the adapter setup is
							// posted there through the activity.
							navActivity.runOnUiThread(() -> initAdapter(bookmarks));
						}

						@Override
						public void onDataNotAvailable() {
							Logr.d("Data not available");
							Bundle params = new Bundle();
							// With no data the analytics still report a bookmark count of 0.
							params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bookmark_hotel_count.toString(), String.valueOf(0));
							initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.mybookmarks_screen.toString(), params);
							navActivity.runOnUiThread(() -> {
								noBookmarkResult.setVisibility(View.VISIBLE);
							});
						}
					});
				}
			}
		});
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.MY_BOOKMARK));
		mView = inflater.inflate(R.layout.fragment_my_bookmarks, container, false);
		// Binding here fills bookmarkRecyclerView and noBookmarkResult, which init relies on from
		// onViewCreated onward.
		ButterKnife.bind(this, mView);
		Logr.bind(MyBookmarksFragment.class);
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		navActivity.removeBookmarkFragment();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (bookmarkAdapter != null) {
			// Detaches the adapter's listeners when the view goes away; the adapter object itself
			// is kept.
			bookmarkAdapter.removeListeners();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	/**
	 * Left empty; initAdapter calls it whenever bookmarks exist.
	 */
	@Override
	public void roomAdded() {
	}

	@Override
	public void roomRemoved() {
		// Once the adapter's last row is removed, the empty text replaces the list.
		int bookmarkSize = bookmarkAdapter.getItemCount();
		if (bookmarkSize == 0) {
			noBookmarkResult.setVisibility(View.VISIBLE);
			bookmarkRecyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Saves the row to expand and the current scroll state for the next initAdapter; the
	 * RecyclerView needs the layout manager that initAdapter sets before this is called.
	 */
	void setScrollPosition(int pos) {
		itemPostion = pos;
		recylerViewState = bookmarkRecyclerView.getLayoutManager().onSaveInstanceState();
	}
}
