/*
 * Shows one tab of the user's bookings as a RecyclerView list, or a no-data text when that tab's
 * list is empty. The WHICH argument picks the tab: upcoming, past or cancelled. Arguments read in
 * onViewCreated set the tab, the starting coordinates and an optional booking to open on the map.
 * handleApiResult picks and orders that tab's bookings from a GetBookingsResponse, and initAdapter
 * builds MyBookingsAdapter from them. Through onClickCallback the adapter can cover the screen
 * with a snapshot while its dialog is open, and onResume removes that cover.
 */
package com.telvetia.pririlin.ui.user.myblackbook;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.viewpagers.NpaLinearLayoutManager;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyPririLinFragment extends Fragment {

    @Bind(R.id.rv_my_bookings)
    RecyclerView rvMyBookings;
    @Bind(R.id.no_data_view)
    TextView noDataView;
    @Bind(R.id.still_image)
    ImageView stillImage;
    @Bind(R.id.holder_view)
    View holderView;
    @Bind(R.id.btnNext)
    Button btn;
    @Bind(R.id.ip)
    EditText ip;
    private MyBookingsAdapter adapter;
    BottomSheetBehavior sheetBehavior;
    private View mView;
    private BottomSheetDialog mBottomSheetDialog;
    private NavigationActivity activity;
    /**
     * Used as the tab label when the arguments carry no WHICH value.
     */
    private String whichFragment = "UPCOMING BOOKINGS";
    private String selectedBookingId;
    OnPrintClickCallback onClickCallback = new OnPrintClickCallback() {

        @Override
        public void hidePlaceHolderImage() {
            // Guards against a call before onCreateView. Posting runs the reset on the UI thread
            // after work already queued on the view.
            if (mView != null) {
                mView.post(() -> {
                    holderView.setVisibility(View.GONE);
                    stillImage.setBackground(null);
                    progressDialog.dismissDialog();
                });
            }
        }

        @Override
        public void onClick(View v) {
            // Needs adapter from initAdapter and progressDialog from onViewCreated. The current
            // view is drawn into a bitmap and shown behind holderView, so the screen looks
            // unchanged while the adapter's dialog opens.
            progressDialog.showDialog();
            mView.setDrawingCacheEnabled(true);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), mView.getDrawingCache());
            stillImage.setBackground(drawable);
            holderView.setVisibility(View.VISIBLE);
            adapter.openDialog();
        }
    };
    private CustomProgressDialog progressDialog;
    /**
     * Zero stands for an unknown position; initAdapter then falls back to the last location
     * LocationOreo holds.
     */
    private double currentLatitude = 0;
    private double currentLongitude = 0;

    private void handleApiResult(GetBookingsResponse result) {

        List<Object> list = new ArrayList<>();
        boolean isAsc = true;
        List<GetBookingsResponse.UpcomingBooking> bookings = null;

        // Only the label is uppercased, so a WHICH value such as "past bookings" selects the past
        // list. A label matching none of the three cases leaves bookings null and shows the
        // no-data view.
        switch (whichFragment.toUpperCase()) {
            case "UPCOMING BOOKINGS": {
                bookings = result.getUpcomingBookings();
                UserPreference userPreference = new UserPreference(activity);
                userPreference.getIsGeofenceSet();

                break;
            }
            case "PAST BOOKINGS": {
                isAsc = false;
                bookings = result.getPastBookings();
                break;
            }
            case "CANCELLED BOOKINGS": {
                isAsc = false;
                bookings = result.getCancelledBookings();
                break;
            }
        }
        if (bookings != null && !bookings.isEmpty()) {
            // Bookings are sorted by their natural order; past and cancelled ones are then
            // reversed, so those tabs list them in the opposite order to the upcoming tab.
            Collections.sort(bookings);
            if(!isAsc){
                Collections.reverse(bookings);
            }
            list.addAll(bookings);
            initAdapter(list);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter(List<Object> list) {
        // Does nothing until the views are bound and the fragment is attached.
        if (rvMyBookings != null && activity != null) {

            // Only latitude is checked as the unset marker. Longitude is copied from the same
            // Location, and both stay 0 if no location is known.
            if (currentLatitude == 0) {
                Location loc = LocationOreo.currenLocation;
                if (loc != null) {
                    currentLatitude = loc.getLatitude();
                    currentLongitude = loc.getLongitude();
                }
            }
            NpaLinearLayoutManager llm = new NpaLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            rvMyBookings.setLayoutManager(llm);
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Logr.d("Myblackbook - " + list.toString());
            adapter = new MyBookingsAdapter(list, activity, whichFragment, onClickCallback, currentLatitude, currentLongitude);
            rvMyBookings.setAdapter(adapter);
            if (selectedBookingId != null) {
                // The cast through Object holds because handleApiResult fills the list with
                // UpcomingBooking items only. Every item whose id equals selectedBookingId gets
                // its map screen opened.
                for (GetBookingsResponse.UpcomingBooking bookings : (List<GetBookingsResponse.UpcomingBooking>) (Object) list) {
                    if (bookings.getId().equals(selectedBookingId)) {
                        adapter.openMapScreen(bookings);
                    }
                }
            }
        }
    }



    private void showPlaceHolder() {
        holderView.setVisibility(View.VISIBLE);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), mView.getDrawingCache());
        stillImage.setBackground(drawable);
    }

    @Override
    public void onAttach(Context context) {
        // Hosting this fragment in any context other than NavigationActivity throws
        // ClassCastException here.
        activity = (NavigationActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myblackbookfragmentlayout, container, false);
        ButterKnife.bind(this, mView);
        // Enabled here so getDrawingCache returns a bitmap when the snapshot is taken.
        mView.setDrawingCacheEnabled(true);
        return mView;
    }

    @Override
    public void onDestroy() {
        // Nulled so that onResume's null checks skip these after destruction.
        progressDialog = null;
        onClickCallback = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment after the adapter exists undoes the onClick state: the
        // progress dialog is dismissed, rows collapse and the snapshot cover is hidden.
        if (adapter != null && isAdded()) {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
            adapter.collapseAll();
            if(onClickCallback != null) {
                onClickCallback.hidePlaceHolderImage();
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Coordinates and booking id are read only when WHICH is present. A missing coordinate key
        // reads as 0, which initAdapter treats as unknown.
        if (bundle != null) {
            if (bundle.getString("WHICH") != null) {
                whichFragment = bundle.getString("WHICH");
                currentLatitude = bundle.getDouble("CURRENT_LAT");
                currentLongitude = bundle.getDouble("CURRENT_LONG");
                if (bundle.getString("booking_id") != null) {
                    selectedBookingId = bundle.getString("booking_id");
                }
            }
        }
        // Created here, so onClick and hidePlaceHolderImage depend on onViewCreated having run.
        progressDialog = new CustomProgressDialog(activity);
    }

    public void showBottomSheet() {
        mBottomSheetDialog.show();
    }

    /**
     * Link between the adapter and this fragment: onClick starts the snapshot cover and the
     * progress dialog, and hidePlaceHolderImage removes both.
     */
    public interface OnPrintClickCallback {
        void onClick(View view);

        void hidePlaceHolderImage();
    }

    /**
     * Delivers either a full GetBookingsResponse, from whose per-tab lists handleApiResult picks,
     * or a failure without details.
     */
    public interface FetchBookingsCallback {
        void onAllBookingsFetched(GetBookingsResponse resp);

        void onFailure();
    }

}
