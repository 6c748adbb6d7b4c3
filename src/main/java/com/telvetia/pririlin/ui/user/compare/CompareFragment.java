/*
 * Shows the hotels saved for comparison in a list, with an empty-result text and a toolbar Edit
 * button whose visibility follows the list size. onViewCreated runs init, which needs the hosting
 * NavigationActivity, sets the hotel list tab's last toolbar label to Edit and loads all compares
 * from the local data source. A successful load builds the adapter and tells the activity a
 * compare list exists. Removals come back through RoomsUpdated.roomRemoved, which swaps in the
 * empty text once nothing is left and updates the compare badge on the matching tab fragment.
 */
package com.telvetia.pririlin.ui.user.compare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.compare.CompareDataSource;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.model.Compare;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.interfaces.RoomsUpdated;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.viewpagers.NpaLinearLayoutManager;
import com.telvetia.pririlin.ui.home.ImageDetailsActivity;
import com.telvetia.pririlin.ui.home.hotel.hotellist.HotelListTabFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.List;

public class CompareFragment extends Fragment implements RoomsUpdated,CompareAdapter.ImagesAdapterCallback {
	@Bind(R.id.compare_list_recycler_view)
	RecyclerView compareRecyclerView;
	@Bind(R.id.no_compare_result)
	CustomTextView noCompareResult;
	@Bind(R.id.compare_view)
	RelativeLayout compareView;
	private NavigationActivity navActivity;
	private CompareAdapter compareAdapter;
	private View mView;

	/**
	 * INVISIBLE hides the button but keeps its space in the toolbar; when the activity has no
	 * right button nothing changes.
	 */
	private void handleEditButtonVisibility(int adapterCount) {
		TextView btn = navActivity.getToolbarRightBtn();
		if (btn == null) {
			return;
		}
		if (adapterCount == 0) {
			btn.setVisibility(View.INVISIBLE);
		} else {
			btn.setVisibility(View.VISIBLE);
		}

	}

	private void init() {
		navActivity = (NavigationActivity) getActivity();
		// Without an attached activity nothing is loaded and the views stay as inflated.
		if (navActivity == null) {
			return;
		}
		HotelListTabFragment hotelListTabFragmenfinal = navActivity.getHotelListTabFragment(false);
		if (hotelListTabFragmenfinal != null) {
			hotelListTabFragmenfinal.setLastToolbarBtnText(getString(R.string.edit));
		}

		initViews();
	}


	private void initAdapter(List<Compare> compares) {
		final NpaLinearLayoutManager npaLayoutManager = new NpaLinearLayoutManager(navActivity, LinearLayoutManager.VERTICAL, false);
		compareRecyclerView.setLayoutManager(npaLayoutManager);

		// The fragment is passed as both the adapter's owner and its image callback, and is also
		// registered for the RoomsUpdated callbacks.
		compareAdapter = new CompareAdapter(this,compares,this);
		compareAdapter.setBookmarksUpdated(this);

		compareRecyclerView.setAdapter(compareAdapter);
		handleEditButtonVisibility(compares.size());
		roomAdded();
	}

	@Override
	public void enterImageDetails(String imageURL, ImageView iv, String loyaltyCashPerNight) {
		// The image's position in the window, its size and its scale type go into the start
		// intent, and the loyalty cash value travels as an extra.
		int[] screenLocation = new int[2];
		iv.getLocationInWindow(screenLocation);
		Intent imageDetailIntent = ImageDetailsActivity.getStartIntent(getActivity(), screenLocation[0], screenLocation[1],
				iv.getWidth(), iv.getHeight(), iv.getScaleType());
		imageDetailIntent.putExtra("loyaltyCashPerNight",loyaltyCashPerNight);
		startActivity(imageDetailIntent);
	}
	public void initViews() {
		Logr.d("getting compare list in Comparefragment>>");
		// On a load the list replaces the empty text, the Edit label is restored and the activity
		// is told a compare list exists; with no data only the empty text is shown and the status
		// is set to false.
		new CompareLocalDataSource(navActivity).getAllCompares(new CompareDataSource.GetCompareCallback() {
			@Override
			public void onCompareLoaded(List<Compare> compares) {
				compareRecyclerView.setVisibility(View.VISIBLE);
				noCompareResult.setVisibility(View.GONE);
				initAdapter(compares);
				resetRightNavButton();
				navActivity.setCompareListStatus(true);
			}

			@Override
			public void onDataNotAvailable() {
				noCompareResult.setVisibility(View.VISIBLE);
				navActivity.setCompareListStatus(false);

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.LIST_COMPARE));
		mView = inflater.inflate(R.layout.fragment_compare, container, false);
		ButterKnife.bind(this, mView);
		Logr.bind(CompareFragment.class);
		return mView;
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (compareAdapter != null) {
			compareAdapter.removeCallbacks();
		}
		// Unbinding nulls compareRecyclerView, noCompareResult and compareView, which is why the
		// adapter callbacks are removed first; those fields stay null until the view is created
		// again.
		ButterKnife.unbind(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	public void refeshCurrency() {
		if (compareAdapter != null) {
			// Asks the adapter to redraw every row; before initAdapter has run it does nothing.
			compareAdapter.notifyDataSetChange();
		}

	}


	public void resetRightNavButton(){
		CustomTextView btn = navActivity.getToolbarRightBtn();
		if (btn == null) {
			return;
		}
		// Sets the label only when it differs from Edit.
		if (!btn.getText().toString().equals(getString(R.string.edit)))
			btn.setText(getString(R.string.edit));
	}

	@Override
	public void roomAdded() {
	}

	@Override
	public void roomRemoved() {
		// Emptying the list hides it, hides the Edit button, marks the activity's compare list as
		// empty and disables the right button.
		int compareSize = compareAdapter.getItemCount();
		if (compareSize == 0) {
			noCompareResult.setVisibility(View.VISIBLE);
			compareRecyclerView.setVisibility(View.GONE);
			updateEditButton();
			navActivity.setCompareListStatus(false);
			navActivity.disableRightNavButton();
		}

		try {
			AppContext appContext = new AppContext(navActivity);
			// The badge count goes to the tab fragment for whichever compare screen AppContext
			// last recorded; a null screen name or a missing tab fragment raises a
			// NullPointerException, which is logged rather than thrown.
			String lastOpenedScreen = appContext.getCurrentScreen();

			if (lastOpenedScreen.equals(RequestCodes.SCREEN_LIST.LIST_COMPARE.name())){
				navActivity.getHotelListTabFragment(false).changeCompareBadgeCount(compareSize,false);
			}else if (lastOpenedScreen.equals(RequestCodes.SCREEN_LIST.DETAIL_COMPARE.name())){
				navActivity. getHotelDetailTabFragment().changeCompareBadgeCount(compareSize,false);
			}
		}catch (NullPointerException ex){
			Logr.e("Exception at roomRemoved :",ex);
		}

	}

	public void selectHotelsTodelete() {
		if (compareAdapter != null) {
			compareAdapter.openEditingOptions();
		}
	}

	public void updateEditButton() {
		// This can run before init, so the activity is fetched here while still unset.
		if (navActivity == null) {
			navActivity = (NavigationActivity)getActivity();
		}
		// With no adapter the size stays 0 and the Edit button is hidden.
		int size =0;
		if (compareAdapter != null){
			size = compareAdapter.getItemCount();
		}
		handleEditButtonVisibility(size);

		if (compareAdapter != null) {
			compareAdapter.notifyDataSetChange();
		}
	}
}
