/*
 * Connects MapActivity's view fields and click handlers to its inflated layout. bind looks up each
 * id through the Finder, casts the view to the field's type and stores it on the target. Eight
 * views send clicks to onViewClicked and the toolbar text button sends clicks to onClick, each
 * through a DebouncingOnClickListener. unbind clears the same eighteen fields so the activity
 * stops holding its views. bind must run after the layout is set, which MapActivity.onCreate does
 * before it reads any field.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

/**
 * The type parameter lets a MapActivity subclass be bound by the same code, because only fields
 * and methods declared on MapActivity are touched.
 */
public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * MapActivity calls ButterKnife.bind(this), so the activity is both the target and the source
   * searched for views. Every lookup is required, so a layout that lacks any of these ids fails
   * during binding and never leaves a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used in the error raised when the id is missing or the view has a
    // different type than the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    target.toolbarTitleImage = finder.castView(view, R.id.toolbar_title_image, "field 'toolbarTitleImage'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // A single lookup serves both the field and the click binding. The local view still points at
    // this view when the listener is attached just below.
    view = finder.findRequiredView(source, R.id.direction_arrow, "field 'directionArrow' and method 'onViewClicked'");
    target.directionArrow = finder.castView(view, R.id.direction_arrow, "field 'directionArrow'");
    // Debouncing drops clicks that repeat in quick succession, so a double tap does not open two
    // apps or two bottom sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.map_icon, "field 'mapIcon' and method 'onViewClicked'");
    target.mapIcon = finder.castView(view, R.id.map_icon, "field 'mapIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.map_toolbar, "field 'mapToolbar'");
    target.mapToolbar = finder.castView(view, R.id.map_toolbar, "field 'mapToolbar'");
    view = finder.findRequiredView(source, R.id.car_icon, "field 'carIcon'");
    target.carIcon = finder.castView(view, R.id.car_icon, "field 'carIcon'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.distanceLayout, "field 'distanceLayout'");
    target.distanceLayout = finder.castView(view, R.id.distanceLayout, "field 'distanceLayout'");
    view = finder.findRequiredView(source, R.id.tv_cab, "field 'tvCab' and method 'onViewClicked'");
    target.tvCab = finder.castView(view, R.id.tv_cab, "field 'tvCab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cab_bottom, "field 'tvCabBottom' and method 'onViewClicked'");
    target.tvCabBottom = finder.castView(view, R.id.tv_cab_bottom, "field 'tvCabBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bus, "field 'tvBus' and method 'onViewClicked'");
    target.tvBus = finder.castView(view, R.id.tv_bus, "field 'tvBus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bus_bottom, "field 'tvBusBottom' and method 'onViewClicked'");
    target.tvBusBottom = finder.castView(view, R.id.tv_bus_bottom, "field 'tvBusBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tvMap' and method 'onViewClicked'");
    target.tvMap = finder.castView(view, R.id.tv_map, "field 'tvMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_map_bottom, "field 'tvMapBottom' and method 'onViewClicked'");
    target.tvMapBottom = finder.castView(view, R.id.tv_map_bottom, "field 'tvMapBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.transport_tab, "field 'transportTab'");
    target.transportTab = finder.castView(view, R.id.transport_tab, "field 'transportTab'");
    // Unlike the other clickable views, this one goes to onClick, which leaves the screen.
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn_text, "field 'toolbarRightBtn' and method 'onClick'");
    target.toolbarRightBtn = finder.castView(view, R.id.toolbar_rightbtn_text, "field 'toolbarRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind. The click listeners attached in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitleImage = null;
    target.toolbarTitle = null;
    target.directionArrow = null;
    target.mapIcon = null;
    target.mapToolbar = null;
    target.carIcon = null;
    target.distance = null;
    target.time = null;
    target.distanceLayout = null;
    target.tvCab = null;
    target.tvCabBottom = null;
    target.tvBus = null;
    target.tvBusBottom = null;
    target.tvMap = null;
    target.tvMapBottom = null;
    target.transportTab = null;
    target.toolbarRightBtn = null;
  }
}
