/*
 * Fills the tripScheduleList field of a TripsSchedule activity: bind looks up the required view by
 * id and casts it into the field, and unbind clears that field again.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class TripsSchedule$$ViewBinder<T extends TripsSchedule> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tripScheduleList, "field 'tripScheduleList'");
    target.tripScheduleList = finder.castView(view, R.id.tripScheduleList, "field 'tripScheduleList'");
  }

  @Override public void unbind(T target) {
    target.tripScheduleList = null;
  }
}
