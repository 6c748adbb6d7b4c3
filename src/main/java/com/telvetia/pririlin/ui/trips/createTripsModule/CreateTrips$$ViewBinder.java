/*
 * Wires the CreateTrips screen to its layout. bind looks up each view by id, casts it into the
 * matching field on the target, and gives seven of those views a debouncing click listener that
 * forwards to the target's single onClick(View). unbind clears the same seventeen fields.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

/**
 * ButterKnife binder for the CreateTrips views and their click handlers.
 */
public class CreateTrips$$ViewBinder<T extends CreateTrips> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with a message naming the field when the id is missing from source,
     * and castView fails the same way when the view has another type, so a layout mismatch shows
     * up at bind time.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = ((Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
        target.toolbarTitle = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'"));
        // The one local view variable is reused for each view that also gets a listener, because
        // the listener is attached to it after the field cast.
        View view = (View) finder.findRequiredView(source, R.id.toolbar_back_button, "field 'toolbarBackButton' and method 'onClick'");
        target.toolbarBackButton = ((ImageView) finder.castView(view, R.id.toolbar_back_button, "field 'toolbarBackButton'"));
        // The debouncing listener drops a click that comes too soon after the previous one. Every
        // clickable view reaches the same onClick(View) as p0, so that method has to branch on the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.start_date_layout, "field 'startDateLayout' and method 'onClick'");
        target.startDateLayout = ((LinearLayout) finder.castView(view, R.id.start_date_layout, "field 'startDateLayout'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.end_date_layout, "field 'endDateLayout' and method 'onClick'");
        target.endDateLayout = ((LinearLayout) finder.castView(view, R.id.end_date_layout, "field 'endDateLayout'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, unlike the two date layouts above.
        target.endDate = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.end_date, "field 'endDate'"), R.id.end_date, "field 'endDate'"));
        target.startDate = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.start_date, "field 'startDate'"), R.id.start_date, "field 'startDate'"));
        target.destinationRecyclerView = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.destination_recyclerView, "field 'destinationRecyclerView'"), R.id.destination_recyclerView, "field 'destinationRecyclerView'"));
        view = (View) finder.findRequiredView(source, R.id.add_more_destination, "field 'addMoreDestinationLayout' and method 'onClick'");
        target.addMoreDestinationLayout = ((ConstraintLayout) finder.castView(view, R.id.add_more_destination, "field 'addMoreDestinationLayout'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addMoreDestination = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_more_destination_textview, "field 'addMoreDestination'"), R.id.add_more_destination_textview, "field 'addMoreDestination'"));
        // The createTripButton field comes from the search_button id, so a layout change to this
        // button has to keep that id.
        view = (View) finder.findRequiredView(source, R.id.search_button, "field 'createTripButton' and method 'onClick'");
        target.createTripButton = ((CustomButton) finder.castView(view, R.id.search_button, "field 'createTripButton'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The trip name EditText forwards clicks to onClick as well as taking text input.
        view = (View) finder.findRequiredView(source, R.id.trip_name, "field 'tripName' and method 'onClick'");
        target.tripName = ((EditText) finder.castView(view, R.id.trip_name, "field 'tripName'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addIcon = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_icon, "field 'addIcon'"), R.id.add_icon, "field 'addIcon'"));
        target.layoutArrow = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_arrow, "field 'layoutArrow'"), R.id.layout_arrow, "field 'layoutArrow'"));
        target.tripDateLayout = ((ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.tripDateLayout, "field 'tripDateLayout'"), R.id.tripDateLayout, "field 'tripDateLayout'"));
        // The cancel-trip text view is the last of the seven clickable views.
        view = (View) finder.findRequiredView(source, R.id.tv_cancel_trip, "field 'tvCancelTrip' and method 'onClick'");
        target.tvCancelTrip = ((CustomTextView) finder.castView(view, R.id.tv_cancel_trip, "field 'tvCancelTrip'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.outerLayout = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.outer_layout, "field 'outerLayout'"), R.id.outer_layout, "field 'outerLayout'"));
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views and still reference
     * the target.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarBackButton = null;
        target.startDateLayout = null;
        target.endDateLayout = null;
        target.endDate = null;
        target.startDate = null;
        target.destinationRecyclerView = null;
        target.addMoreDestinationLayout = null;
        target.addMoreDestination = null;
        target.createTripButton = null;
        target.tripName = null;
        target.addIcon = null;
        target.layoutArrow = null;
        target.tripDateLayout = null;
        target.tvCancelTrip = null;
        target.outerLayout = null;
    }
}
