/*
 * Connects a PostTripConfirmationDialog to its layout: bind looks up the title, info text and two
 * button views by id, stores them in the dialog's fields, and routes taps on both buttons to the
 * dialog's single onViewClicked. unbind clears the same four fields, so bind must run again before
 * they are used.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class PostTripConfirmationDialog$$ViewBinder<T extends PostTripConfirmationDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvInfoText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info_text, "field 'tvInfoText'"), R.id.tv_info_text, "field 'tvInfoText'");
    // The button view is kept in a local so one lookup serves both the field and the click
    // listener; findRequiredView fails with the given description if the id is absent from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.btn_create_trip, "field 'btnCreateTrip' and method 'onViewClicked'");
    target.btnCreateTrip = (Button) finder.castView(view, R.id.btn_create_trip, "field 'btnCreateTrip'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, which guards
    // onViewClicked against rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_add_existing_trip, "field 'btnAddExistingTrip' and method 'onViewClicked'");
    target.btnAddExistingTrip = (Button) finder.castView(view, R.id.btn_add_existing_trip, "field 'btnAddExistingTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvInfoText = null;
    target.btnCreateTrip = null;
    target.btnAddExistingTrip = null;
  }
}
