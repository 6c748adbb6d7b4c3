/*
 * Connects the calendar-choice dialog's two buttons to its fields and sends taps on both to the
 * dialog's single onViewClicked method, which tells them apart by view id. bind looks up each
 * required view in source, casts it into the matching field and attaches a debouncing click
 * listener. unbind clears both fields. bind must run before the dialog reads either button.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class AddToCalendarOptionsDialog$$ViewBinder<T extends AddToCalendarOptionsDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_add_outlook, "field 'btnAddOutlook' and method 'onViewClicked'");
    target.btnAddOutlook = finder.castView(view, R.id.btn_add_outlook, "field 'btnAddOutlook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_to_calendar, "field 'btnAddGoogleCalendar' and method 'onViewClicked'");
    target.btnAddGoogleCalendar = finder.castView(view, R.id.btn_add_to_calendar, "field 'btnAddGoogleCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.btnAddOutlook = null;
    target.btnAddGoogleCalendar = null;
  }
}
