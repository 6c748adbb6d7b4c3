/*
 * Binds one row of the existing-trips list to its ViewHolder fields when ExistingTripsAdapter
 * creates a holder. Each view is looked up by id and cast to its field type. The select label's
 * click goes to the holder's onViewClicked.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class ExistingTripsAdapter$TripViewHolder$$ViewBinder<T extends com.telvetia.pririlin.ui.trips.createTripsModule.ExistingTripsAdapter.TripViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_trip, "field 'imgTrip'");
        target.imgTrip = finder.castView(view, R.id.img_trip, "field 'imgTrip'");
        view = finder.findRequiredView(source, R.id.tv_trip_name, "field 'tvTripName'");
        target.tvTripName = finder.castView(view, R.id.tv_trip_name, "field 'tvTripName'");
        view = finder.findRequiredView(source, R.id.tv_trip_cities, "field 'tvTripCities'");
        target.tvTripCities = finder.castView(view, R.id.tv_trip_cities, "field 'tvTripCities'");
        view = finder.findRequiredView(source, R.id.tv_trip_dates, "field 'tvTripDates'");
        target.tvTripDates = finder.castView(view, R.id.tv_trip_dates, "field 'tvTripDates'");
        view = finder.findRequiredView(source, R.id.layout_trip_detail, "field 'layoutTripDetail'");
        target.layoutTripDetail = finder.castView(view, R.id.layout_trip_detail, "field 'layoutTripDetail'");
        // The select label is the only clickable view bound here. DebouncingOnClickListener
        // ignores a rapid second tap, so a trip is not reported twice.
        view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops the holder's references to the views it was bound to.
        target.imgTrip = null;
        target.tvTripName = null;
        target.tvTripCities = null;
        target.tvTripDates = null;
        target.layoutTripDetail = null;
        target.tvSelect = null;
    }
}
