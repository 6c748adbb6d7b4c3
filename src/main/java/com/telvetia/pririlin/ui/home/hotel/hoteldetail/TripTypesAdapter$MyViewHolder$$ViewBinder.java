/*
 * Binds the two text views of a trip-type row into TripTypesAdapter.MyViewHolder. bind finds
 * trip_types_text and trip_types_count in the row view and throws if either is missing. unbind
 * nulls both fields.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class TripTypesAdapter$MyViewHolder$$ViewBinder<T extends com.telvetia.pririlin.ui.home.hotel.hoteldetail.TripTypesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trip_types_text, "field 'tripTypeText'");
    target.tripTypeText = finder.castView(view, R.id.trip_types_text, "field 'tripTypeText'");
    view = finder.findRequiredView(source, R.id.trip_types_count, "field 'tripTypeCount'");
    target.tripTypeCount = finder.castView(view, R.id.trip_types_count, "field 'tripTypeCount'");
  }

  @Override public void unbind(T target) {
    target.tripTypeText = null;
    target.tripTypeCount = null;
  }
}
