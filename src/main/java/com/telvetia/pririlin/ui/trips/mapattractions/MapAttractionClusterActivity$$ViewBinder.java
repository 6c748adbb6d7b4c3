/*
 * Wires MapAttractionClusterActivity's view fields to the views in its layout and undoes that
 * wiring on unbind. bind looks up each required view by resource id through the ButterKnife
 * Finder, casts it to the field's declared type and stores it on the target. For the left toolbar
 * text it also attaches a click listener that forwards to the activity's onClick. unbind clears
 * the same fields to null, so the activity stops holding those views after it is torn down.
 */
package com.telvetia.pririlin.ui.trips.mapattractions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.google.android.material.tabs.TabLayout;

public class MapAttractionClusterActivity$$ViewBinder<T extends MapAttractionClusterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every field in one pass; bind must run before the activity touches any of these fields,
   * or they are still null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string if the id is absent
    // from the source, so every view here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView fails with the same description if the found view is not of the field's type, so
    // the layout and the field types must agree.
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    // The description names both the field and onClick because this view gets a field and a click
    // listener.
    view = finder.findRequiredView(source, R.id.toolbar_text_left, "field 'toolbarTextLeft' and method 'onClick'");
    target.toolbarTextLeft = (CustomTextView) finder.castView(view, R.id.toolbar_text_left, "field 'toolbarTextLeft'");
    // DebouncingOnClickListener ignores clicks that follow too closely after the previous one, so
    // a rapid double tap results in one call to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    target.toolbarTitleImage = (ImageView) finder.castView(view, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    view = finder.findRequiredView(source, R.id.toolbar_right_icon, "field 'toolbarRightIcon'");
    target.toolbarRightIcon = (ImageView) finder.castView(view, R.id.toolbar_right_icon, "field 'toolbarRightIcon'");
    view = finder.findRequiredView(source, R.id.end_btn, "field 'endBtn'");
    target.endBtn = (CustomTextView) finder.castView(view, R.id.end_btn, "field 'endBtn'");
    view = finder.findRequiredView(source, R.id.sun_moon_lottieView, "field 'sunMoonToggle'");
    target.sunMoonToggle = (LottieAnimationView) finder.castView(view, R.id.sun_moon_lottieView, "field 'sunMoonToggle'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = (RelativeLayout) finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.direction_arrow, "field 'directionArrow'");
    target.directionArrow = (ImageView) finder.castView(view, R.id.direction_arrow, "field 'directionArrow'");
    view = finder.findRequiredView(source, R.id.map_icon, "field 'mapIcon'");
    target.mapIcon = (ImageView) finder.castView(view, R.id.map_icon, "field 'mapIcon'");
    view = finder.findRequiredView(source, R.id.map_toolbar, "field 'mapToolbar'");
    target.mapToolbar = (RelativeLayout) finder.castView(view, R.id.map_toolbar, "field 'mapToolbar'");
    view = finder.findRequiredView(source, R.id.map_wrapper_layout, "field 'mapWrapperLayout'");
    // The map wrapper is a CustomMapWrapper from this same package, so that class must stay in the
    // layout at this id.
    target.mapWrapperLayout = (CustomMapWrapper) finder.castView(view, R.id.map_wrapper_layout, "field 'mapWrapperLayout'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = (ConstraintLayout) finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.img_translucent_circle, "field 'imgTranslucentCircle'");
    target.imgTranslucentCircle = (ImageView) finder.castView(view, R.id.img_translucent_circle, "field 'imgTranslucentCircle'");
    view = finder.findRequiredView(source, R.id.img_translucent_background, "field 'imgTranslucentOverlay'");
    target.imgTranslucentOverlay = (ImageView) finder.castView(view, R.id.img_translucent_background, "field 'imgTranslucentOverlay'");
    view = finder.findRequiredView(source, R.id.city_tab_layout, "field 'cityTabLayout'");
    target.cityTabLayout = (TabLayout) finder.castView(view, R.id.city_tab_layout, "field 'cityTabLayout'");
    view = finder.findRequiredView(source, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
    target.cityTabLinearLayout = (LinearLayout) finder.castView(view, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
  }

  /**
   * Clears exactly the fields assigned in bind; a field added to bind needs a matching line here
   * so the view is not left referenced.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitleText = null;
    target.toolbarTextLeft = null;
    target.toolbarTitleImage = null;
    target.toolbarRightIcon = null;
    target.endBtn = null;
    target.sunMoonToggle = null;
    target.toolbarLayout = null;
    target.directionArrow = null;
    target.mapIcon = null;
    target.mapToolbar = null;
    target.mapWrapperLayout = null;
    target.parentLayout = null;
    target.imgTranslucentCircle = null;
    target.imgTranslucentOverlay = null;
    target.cityTabLayout = null;
    target.cityTabLinearLayout = null;
  }
}
