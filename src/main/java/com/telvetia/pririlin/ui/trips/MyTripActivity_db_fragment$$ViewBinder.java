/*
 * Binds the trip list RecyclerView and the empty-result text view from the source view by id, with
 * the finder raising an error when either is missing or has the wrong type. Unbind clears both
 * fields again.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class MyTripActivity_db_fragment$$ViewBinder<T extends com.telvetia.pririlin.ui.trips.MyTripActivity_db_fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.trip_list, "field 'tripRecyclerView'");
        target.tripRecyclerView = (RecyclerView) finder.castView(view, R.id.trip_list, "field 'tripRecyclerView'");
        view = finder.findRequiredView(source, R.id.no_booking_result, "field 'noBookingResult'");
        target.noBookingResult = (CustomTextView) finder.castView(view, R.id.no_booking_result, "field 'noBookingResult'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both references lets the old views be released. The fields must be bound again
        // before they are used.
        target.tripRecyclerView = null;
        target.noBookingResult = null;
    }
}
