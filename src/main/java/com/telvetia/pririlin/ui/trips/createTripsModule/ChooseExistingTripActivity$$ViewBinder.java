/*
 * Looks up each of the six annotated views of ChooseExistingTripActivity in the source, casts it
 * into the matching field and attaches the left toolbar icon's click to onViewClicked. unbind then
 * nulls the same six fields.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class ChooseExistingTripActivity$$ViewBinder<T extends ChooseExistingTripActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so every one of these
   * ids must exist in the inflated layout before the activity's fields can be filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, R.id.toolbar_left_icon, "field 'toolbarLeftIcon' and method 'onViewClicked'");
    target.toolbarLeftIcon = finder.castView(view, R.id.toolbar_left_icon, "field 'toolbarLeftIcon'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on the back icon calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText'");
    target.toolbarRightText = finder.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
    target.toolbarRightBtn = finder.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view_existing_trips, "field 'recyclerViewExistingTrips'");
    target.recyclerViewExistingTrips = finder.castView(view, R.id.recycler_view_existing_trips, "field 'recyclerViewExistingTrips'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding the views. The click
   * listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.toolbarTitleText = null;
    target.toolbarLeftIcon = null;
    target.toolbarRightText = null;
    target.toolbarRightBtn = null;
    target.toolbar = null;
    target.recyclerViewExistingTrips = null;
  }
}
