/*
 * Binds the tab strip and the non-swipeable pager of a HotelDetailTabFragment from the given
 * source by view id, and clears both fields again on unbind.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.viewpagers.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public class HotelDetailTabFragment$$ViewBinder<T extends HotelDetailTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type; the quoted label names
    // the field in any error those lookups raise.
    view = finder.findRequiredView(source, R.id.ns_tablayout, "field 'nsTablayout'");
    target.nsTablayout = (TabLayout) finder.castView(view, R.id.ns_tablayout, "field 'nsTablayout'");
    view = finder.findRequiredView(source, R.id.ns_pager, "field 'nsPager'");
    target.nsPager = (NonSwipeableViewPager) finder.castView(view, R.id.ns_pager, "field 'nsPager'");
  }

  /**
   * Only the two bound fields are nulled; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.nsTablayout = null;
    target.nsPager = null;
  }
}
