/*
 * Connects the map meeting screen's view fields to views in a layout, and later clears them. bind
 * receives a ButterKnife Finder and a source, such as the activity or a root view. It looks up
 * each field's view by resource id, casts it to the field's declared type and stores it on the
 * target. The cancel button also gets a click listener that calls the target's onClick. unbind
 * sets every field that bind assigned back to null, so the target must not use those fields after
 * unbind unless bind runs again.
 */
package com.telvetia.pririlin.ui.trips.meetings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * castView returns whatever type each field needs, so unchecked and raw-type warnings are turned
 * off for the whole binder rather than at each assignment.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MapMeetingActivity$$ViewBinder<T extends com.telvetia.pririlin.ui.trips.meetings.MapMeetingActivity> implements ButterKnife.ViewBinder<T> {
  // findRequiredView throws if an id is not present under source, and the quoted description goes
  // into that error text, so every id below must exist in any layout bound to this activity;
  // fields are assigned in this order, so a failure part way leaves the earlier fields set and the
  // later ones untouched.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find and cast pair must use the same id, or a
    // field would receive a view of the wrong id or type.
    View view;
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.toolbar, "field 'toolbar'");
    // castView fails if the view found is not of the field's declared type, so changing a widget
    // type in the layout also means changing the field type.
    target.toolbar = finder.castView(view, com.telvetia.pririlin.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    target.toolbarTitleImage = finder.castView(view, com.telvetia.pririlin.R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.toolbar_end_layout, "field 'toolbarEndLayout'");
    target.toolbarEndLayout = finder.castView(view, com.telvetia.pririlin.R.id.toolbar_end_layout, "field 'toolbarEndLayout'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.toolbar_text_left, "field 'toolbarTextLeft'");
    target.toolbarTextLeft = finder.castView(view, com.telvetia.pririlin.R.id.toolbar_text_left, "field 'toolbarTextLeft'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.toolbar_right_icon, "field 'toolbarRightIcon'");
    target.toolbarRightIcon = finder.castView(view, com.telvetia.pririlin.R.id.toolbar_right_icon, "field 'toolbarRightIcon'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.end_btn, "field 'endBtn'");
    target.endBtn = finder.castView(view, com.telvetia.pririlin.R.id.end_btn, "field 'endBtn'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, com.telvetia.pririlin.R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.city_tab_layout, "field 'cityTabLayout'");
    target.cityTabLayout = finder.castView(view, com.telvetia.pririlin.R.id.city_tab_layout, "field 'cityTabLayout'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
    target.cityTabLinearLayout = finder.castView(view, com.telvetia.pririlin.R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.searchBox, "field 'searchBox'");
    target.searchBox = finder.castView(view, com.telvetia.pririlin.R.id.searchBox, "field 'searchBox'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.map_wrapper_layout, "field 'mapWrapperLayout'");
    target.mapWrapperLayout = finder.castView(view, com.telvetia.pririlin.R.id.map_wrapper_layout, "field 'mapWrapperLayout'");
    // The id and the field name differ here, so a rename on either side needs a matching change in
    // both bind and unbind.
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.places_distance_spinner, "field 'distanceSpinner'");
    target.distanceSpinner = finder.castView(view, com.telvetia.pririlin.R.id.places_distance_spinner, "field 'distanceSpinner'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.places_distance_drop_text, "field 'distance_drop_text'");
    target.distance_drop_text = finder.castView(view, com.telvetia.pririlin.R.id.places_distance_drop_text, "field 'distance_drop_text'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.places_distance_suffix, "field 'distance_suffix'");
    target.distance_suffix = finder.castView(view, com.telvetia.pririlin.R.id.places_distance_suffix, "field 'distance_suffix'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.places_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.telvetia.pririlin.R.id.places_recycler_view, "field 'recyclerView'");
    // The description names both the field and the onClick method because this single lookup
    // serves both the field assignment and the listener below.
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.cancel_button, "field 'cancel_button' and method 'onClick'");
    target.cancel_button = finder.castView(view, com.telvetia.pririlin.R.id.cancel_button, "field 'cancel_button'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener calls doClick only when a click is not in the short window after
      // a previous one, so rapid repeated taps reach the activity once.
      @Override public void doClick(View v) {
        // v is the cancel button itself, so the activity's onClick can tell this click apart by
        // its id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.searchExpandedLayout, "field 'searchExpandedLayout'");
    target.searchExpandedLayout = finder.castView(view, com.telvetia.pririlin.R.id.searchExpandedLayout, "field 'searchExpandedLayout'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.dropdown, "field 'dropdown'");
    target.dropdown = finder.castView(view, com.telvetia.pririlin.R.id.dropdown, "field 'dropdown'");
    // The layout id topLayout is stored in searchBarLayout; this mismatch is only visible here.
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.topLayout, "field 'searchBarLayout'");
    target.searchBarLayout = finder.castView(view, com.telvetia.pririlin.R.id.topLayout, "field 'searchBarLayout'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.sun_moon_lottieView, "field 'sunMoonToggle'");
    target.sunMoonToggle = finder.castView(view, com.telvetia.pririlin.R.id.sun_moon_lottieView, "field 'sunMoonToggle'");
    view = finder.findRequiredView(source, com.telvetia.pririlin.R.id.img_translucent_background, "field 'imgTranslucentOverlay'");
    target.imgTranslucentOverlay = finder.castView(view, com.telvetia.pririlin.R.id.img_translucent_background, "field 'imgTranslucentOverlay'");
  }

  // Only the field references are cleared here; the views and the listener set in bind are not
  // touched. Any field added to bind should also be nulled here so the pair stays matched.
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitleImage = null;
    target.toolbarEndLayout = null;
    target.toolbarTextLeft = null;
    target.toolbarRightIcon = null;
    target.endBtn = null;
    target.toolbarTitleText = null;
    target.cityTabLayout = null;
    target.cityTabLinearLayout = null;
    target.searchBox = null;
    target.mapWrapperLayout = null;
    target.distanceSpinner = null;
    target.distance_drop_text = null;
    target.distance_suffix = null;
    target.recyclerView = null;
    target.cancel_button = null;
    target.searchExpandedLayout = null;
    target.dropdown = null;
    target.searchBarLayout = null;
    target.sunMoonToggle = null;
    target.imgTranslucentOverlay = null;
  }
}
