/*
 * Shows a bottom sheet of actions for one itinerary location: see location, move day, remove
 * location and cancel. The host context must implement OnBottomSheetItemClicked; onAttach casts it
 * and keeps it. onCreate reads an optional "TRIP_STATUS" argument, and onCreateView uses it to
 * hide the move and remove rows for a past trip. Each tap dismisses the sheet first, then notifies
 * the host, except cancel, which only dismisses. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ItineraryBottomSheetFragment extends BottomSheetDialogFragment {
    @Bind(R.id.tv_see_location)
    TextView tvSeeLocation;
    @Bind(R.id.view_see_location)
    View viewSeeLocation;
    @Bind(R.id.tv_move_day)
    TextView tvMoveDay;
    @Bind(R.id.view_move_day)
    View viewMoveDay;
    @Bind(R.id.tv_remove_location)
    TextView tvRemoveLocation;
    @Bind(R.id.view_remove_location)
    View viewRemoveLocation;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    private Context context;
    private OnBottomSheetItemClicked onBottomSheetItemClicked;
    /**
     * Default when no status argument is given. Any value other than "past", compared without
     * regard to case, leaves all rows visible.
     */
    private String tripStaus = "future";

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement OnBottomSheetItemClicked.
        onBottomSheetItemClicked = (OnBottomSheetItemClicked) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            // A null string leaves the "future" default in place. This happens when the key is
            // missing or holds no string.
            if (getArguments().getString("TRIP_STATUS") != null)
                this.tripStaus = getArguments().getString("TRIP_STATUS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View itineraryView = inflater.inflate(R.layout.fragment_itinerary_bottom_sheet, container, false);
        ButterKnife.bind(this, itineraryView);
        // For example, "PAST" hides both rows and their paired views, while "future" or "upcoming"
        // shows them. The else branch sets VISIBLE explicitly rather than relying on the layout.
        if (tripStaus.equalsIgnoreCase("past")) {
            tvMoveDay.setVisibility(View.GONE);
            viewMoveDay.setVisibility(View.GONE);
            tvRemoveLocation.setVisibility(View.GONE);
            viewRemoveLocation.setVisibility(View.GONE);
        } else {
            tvMoveDay.setVisibility(View.VISIBLE);
            viewMoveDay.setVisibility(View.VISIBLE);
            tvRemoveLocation.setVisibility(View.VISIBLE);
            viewRemoveLocation.setVisibility(View.VISIBLE);
        }
        return itineraryView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone. After this, onViewClicked and visibility
        // changes must not run.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_see_location, R.id.tv_move_day, R.id.tv_remove_location, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_see_location:
                // Dismisses before calling the host, so the sheet is closed by the time the host
                // acts.
                dismiss();
                onBottomSheetItemClicked.onSeeLocationClicked();
                break;
            case R.id.tv_move_day:
                dismiss();
                onBottomSheetItemClicked.onMoveDayClicked();
                break;
            case R.id.tv_remove_location:
                dismiss();
                onBottomSheetItemClicked.onRemoveLocationClicked();
                break;
            // Cancel only closes the sheet; the host is not told.
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnBottomSheetItemClicked {
        void onSeeLocationClicked();

        void onMoveDayClicked();

        void onRemoveLocationClicked();
    }
}
