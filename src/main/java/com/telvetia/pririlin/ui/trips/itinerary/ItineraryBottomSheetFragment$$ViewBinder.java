/*
 * Connects the itinerary bottom sheet's views to its fields. The four action texts (see location,
 * move day, remove location, cancel) are cast to fields and each gets a debouncing listener that
 * calls the fragment's onViewClicked. The three views viewSeeLocation, viewMoveDay and
 * viewRemoveLocation are bound as fields only, with no listener, so the fragment can show or hide
 * them. bind runs from ButterKnife.bind in the fragment's onCreateView. unbind runs from
 * ButterKnife.unbind in onDestroyView and nulls all seven fields.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class ItineraryBottomSheetFragment$$ViewBinder<T extends ItineraryBottomSheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, so the inflated layout must contain every id
    // looked up here.
    view = finder.findRequiredView(source, R.id.tv_see_location, "field 'tvSeeLocation' and method 'onViewClicked'");
    target.tvSeeLocation = finder.castView(view, R.id.tv_see_location, "field 'tvSeeLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so taps on it never reach onViewClicked.
    target.viewSeeLocation = finder.findRequiredView(source, R.id.view_see_location, "field 'viewSeeLocation'");
    view = finder.findRequiredView(source, R.id.tv_move_day, "field 'tvMoveDay' and method 'onViewClicked'");
    target.tvMoveDay = finder.castView(view, R.id.tv_move_day, "field 'tvMoveDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewMoveDay = finder.findRequiredView(source, R.id.view_move_day, "field 'viewMoveDay'");
    view = finder.findRequiredView(source, R.id.tv_remove_location, "field 'tvRemoveLocation' and method 'onViewClicked'");
    target.tvRemoveLocation = finder.castView(view, R.id.tv_remove_location, "field 'tvRemoveLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRemoveLocation = finder.findRequiredView(source, R.id.view_remove_location, "field 'viewRemoveLocation'");
    // Cancel shares the handler; the fragment's switch only dismisses for this id.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all seven fields but leaves the listeners on the views.
    target.tvSeeLocation = null;
    target.viewSeeLocation = null;
    target.tvMoveDay = null;
    target.viewMoveDay = null;
    target.tvRemoveLocation = null;
    target.viewRemoveLocation = null;
    target.tvCancel = null;
  }
}
