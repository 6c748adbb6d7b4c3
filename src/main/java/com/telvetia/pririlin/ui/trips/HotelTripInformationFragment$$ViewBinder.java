/*
 * Binds ten view fields of a HotelTripInformationFragment to views looked up by resource id, and
 * clears them again. bind asks the ButterKnife finder for each required view in the given source
 * and casts it to the field's declared type: tab layouts, linear and relative layouts, a ViewPager
 * and buttons. unbind sets the same ten fields back to null, so the fragment keeps no view
 * references once its views are gone. bind has to run before any of these fields is read.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.google.android.material.tabs.TabLayout;

public class HotelTripInformationFragment$$ViewBinder<T extends HotelTripInformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_tab_layout, "field 'cityTabLayout'");
    target.cityTabLayout = finder.castView(view, R.id.city_tab_layout, "field 'cityTabLayout'");
    view = finder.findRequiredView(source, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
    target.cityTabLinearLayout = finder.castView(view, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
    view = finder.findRequiredView(source, R.id.hotel_detail_image_pager, "field 'hotelDetailImagePager'");
    target.hotelDetailImagePager = finder.castView(view, R.id.hotel_detail_image_pager, "field 'hotelDetailImagePager'");
    // The field name and the id differ here: relativeLayout takes the view with id
    // relative_layout_container.
    view = finder.findRequiredView(source, R.id.relative_layout_container, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout_container, "field 'relativeLayout'");
    // bottomNavigation binds to itinerary_tabs and, further down, bottomTabLayout binds to
    // layout_tabs, so field names cannot be used to guess ids.
    view = finder.findRequiredView(source, R.id.itinerary_tabs, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.itinerary_tabs, "field 'bottomNavigation'");
    view = finder.findRequiredView(source, R.id.top_tab_layout, "field 'topTabLayout'");
    target.topTabLayout = finder.castView(view, R.id.top_tab_layout, "field 'topTabLayout'");
    view = finder.findRequiredView(source, R.id.top_tab_linear_layout, "field 'topTabLinearLayout'");
    target.topTabLinearLayout = finder.castView(view, R.id.top_tab_linear_layout, "field 'topTabLinearLayout'");
    view = finder.findRequiredView(source, R.id.layout_tabs, "field 'bottomTabLayout'");
    target.bottomTabLayout = finder.castView(view, R.id.layout_tabs, "field 'bottomTabLayout'");
    view = finder.findRequiredView(source, R.id.confirmed_bookings, "field 'confirmedBookings'");
    target.confirmedBookings = finder.castView(view, R.id.confirmed_bookings, "field 'confirmedBookings'");
    view = finder.findRequiredView(source, R.id.cancelled_bookings, "field 'cancelledBookings'");
    target.cancelledBookings = finder.castView(view, R.id.cancelled_bookings, "field 'cancelledBookings'");
  }

  @Override
  public void unbind(T target) {
    target.cityTabLayout = null;
    target.cityTabLinearLayout = null;
    target.hotelDetailImagePager = null;
    target.relativeLayout = null;
    target.bottomNavigation = null;
    target.topTabLayout = null;
    target.topTabLinearLayout = null;
    target.bottomTabLayout = null;
    target.confirmedBookings = null;
    target.cancelledBookings = null;
  }
}
