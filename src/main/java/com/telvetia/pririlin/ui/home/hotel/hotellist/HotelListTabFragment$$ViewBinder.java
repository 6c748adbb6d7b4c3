/*
 * Binds the fragment's pager and tab strip fields to the views with ids ns_pager and ns_tablayout,
 * and clears both references again in unbind. Binding fails through findRequiredView when either
 * view is absent.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.viewpagers.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public class HotelListTabFragment$$ViewBinder<T extends HotelListTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ns_pager, "field 'nsPager'");
    // castView converts the found view to the field's declared type, the non-swipeable pager here.
    target.nsPager = finder.castView(view, R.id.ns_pager, "field 'nsPager'");
    view = finder.findRequiredView(source, R.id.ns_tablayout, "field 'nsTablayout'");
    target.nsTablayout = finder.castView(view, R.id.ns_tablayout, "field 'nsTablayout'");
  }

  @Override
  public void unbind(T target) {
    target.nsPager = null;
    target.nsTablayout = null;
  }
}
