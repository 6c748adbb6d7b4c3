/*
 * Connects MyItineraryActivity's layout to its fields: toolbar title, icon, text and button, the
 * itinerary calendar, the tab bar, the list, the empty-state views, the print text, the parent
 * layout and the add-attractions view. Four views get debouncing listeners that all call the
 * activity's onViewClicked: toolbarLeftIcon, toolbarRightText, addAttractions and
 * add_custom_attractions. The last of these has a listener but no field. The rest are bound as
 * fields only. bind must run before the activity reads any of these fields. unbind nulls the
 * thirteen fields it set.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class MyItineraryActivity$$ViewBinder<T extends MyItineraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required. A layout that lacks any of these ids makes bind throw before
    // later fields are set.
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    // The same view variable is reused for each lookup. Each listener is attached to the view just
    // found, before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.toolbar_left_icon, "field 'toolbarLeftIcon' and method 'onViewClicked'");
    target.toolbarLeftIcon = finder.castView(view, R.id.toolbar_left_icon, "field 'toolbarLeftIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.itinerary_calendar, "field 'itineraryCalendar'");
    target.itineraryCalendar = finder.castView(view, R.id.itinerary_calendar, "field 'itineraryCalendar'");
    // The field bottomNavigation is filled from the itinerary_tabs id, so renaming either side
    // needs this line changed too.
    view = finder.findRequiredView(source, R.id.itinerary_tabs, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.itinerary_tabs, "field 'bottomNavigation'");
    view = finder.findRequiredView(source, R.id.recycler_itinerary, "field 'recyclerItinerary'");
    target.recyclerItinerary = finder.castView(view, R.id.recycler_itinerary, "field 'recyclerItinerary'");
    view = finder.findRequiredView(source, R.id.tv_no_itinerary, "field 'tvNoItinerary'");
    target.tvNoItinerary = finder.castView(view, R.id.tv_no_itinerary, "field 'tvNoItinerary'");
    // Clickable, unlike toolbarRightBtn below, which is bound as a field with no listener.
    view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText' and method 'onViewClicked'");
    target.toolbarRightText = finder.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.print_text, "field 'printText'");
    target.printText = finder.castView(view, R.id.print_text, "field 'printText'");
    // Bound without a listener, so its taps never reach onViewClicked.
    view = finder.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
    target.toolbarRightBtn = finder.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.layout_no_itinerary, "field 'layoutNoItinerary'");
    target.layoutNoItinerary = finder.castView(view, R.id.layout_no_itinerary, "field 'layoutNoItinerary'");
    view = finder.findRequiredView(source, R.id.add_attractions, "field 'addAttractions' and method 'onViewClicked'");
    target.addAttractions = finder.castView(view, R.id.add_attractions, "field 'addAttractions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached; no field holds this view, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.add_custom_attractions, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls all thirteen bound fields but does not remove the four click listeners.
    target.toolbarTitleText = null;
    target.toolbarLeftIcon = null;
    target.toolbar = null;
    target.itineraryCalendar = null;
    target.bottomNavigation = null;
    target.recyclerItinerary = null;
    target.tvNoItinerary = null;
    target.toolbarRightText = null;
    target.printText = null;
    target.toolbarRightBtn = null;
    target.parentLayout = null;
    target.layoutNoItinerary = null;
    target.addAttractions = null;
  }
}
