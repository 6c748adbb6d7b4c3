/*
 * Looks up each required view in the inflated hotel list layout by id, casts it to the field's
 * type and stores it on the HotelListFragment target. It also hooks four clickable views to the
 * fragment's single onClick through debouncing listeners. bind must run before the fragment
 * touches any of these fields, and unbind nulls the stored references again. findRequiredView
 * fails when an id is absent and names the field or method from its description string in the
 * error, so a layout missing any of these ids cannot be bound.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class HotelListFragment$$ViewBinder<T extends HotelListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment below replaces it before the next
    // cast or listener.
    View view;
    view = finder.findRequiredView(source, R.id.check_in_date_txt_view, "field 'mCheckInDateTxtView'");
    target.mCheckInDateTxtView = finder.castView(view, R.id.check_in_date_txt_view, "field 'mCheckInDateTxtView'");
    view = finder.findRequiredView(source, R.id.check_out_date_txt_view, "field 'mCheckOutDateTxtView'");
    target.mCheckOutDateTxtView = finder.castView(view, R.id.check_out_date_txt_view, "field 'mCheckOutDateTxtView'");
    view = finder.findRequiredView(source, R.id.num_rooms_txt_view, "field 'mNumRoomsTxtView'");
    target.mNumRoomsTxtView = finder.castView(view, R.id.num_rooms_txt_view, "field 'mNumRoomsTxtView'");
    view = finder.findRequiredView(source, R.id.num_adult_txt_view, "field 'mNumAdultTxtView'");
    target.mNumAdultTxtView = finder.castView(view, R.id.num_adult_txt_view, "field 'mNumAdultTxtView'");
    view = finder.findRequiredView(source, R.id.num_child_txt_view, "field 'mNumChildTxtView'");
    target.mNumChildTxtView = finder.castView(view, R.id.num_child_txt_view, "field 'mNumChildTxtView'");
    view = finder.findRequiredView(source, R.id.adult_image_icon, "field 'adultIcon'");
    target.adultIcon = finder.castView(view, R.id.adult_image_icon, "field 'adultIcon'");
    view = finder.findRequiredView(source, R.id.child_image_icon, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.child_image_icon, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.hotel_list_recycler_view, "field 'mCompareHotelListRecyclerView'");
    target.mCompareHotelListRecyclerView = finder.castView(view, R.id.hotel_list_recycler_view, "field 'mCompareHotelListRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_search_result, "field 'noSearchResultView'");
    target.noSearchResultView = finder.castView(view, R.id.no_search_result, "field 'noSearchResultView'");
    // search_hotels is both stored as a field and given a click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.search_hotels, "field 'searchHotel' and method 'onClick'");
    target.searchHotel = finder.castView(view, R.id.search_hotels, "field 'searchHotel'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shimmer_search, "field 'shimmerSearch'");
    target.shimmerSearch = finder.castView(view, R.id.shimmer_search, "field 'shimmerSearch'");
    view = finder.findRequiredView(source, R.id.load_more_hotels_view, "field 'loadingMoreView'");
    target.loadingMoreView = finder.castView(view, R.id.load_more_hotels_view, "field 'loadingMoreView'");
    view = finder.findRequiredView(source, R.id.toast_view_location, "field 'hotelToastPinView'");
    // hotelToastPinView is declared as a plain View, so no cast is needed. In the shown code it
    // serves only as the tooltip anchor.
    target.hotelToastPinView = view;
    // These three views have no field; they only forward clicks, and onClick tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.check_in_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.check_out_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.num_rooms_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the fields; the click listeners set in bind stay on the views.
    target.mCheckInDateTxtView = null;
    target.mCheckOutDateTxtView = null;
    target.mNumRoomsTxtView = null;
    target.mNumAdultTxtView = null;
    target.mNumChildTxtView = null;
    target.adultIcon = null;
    target.childIcon = null;
    target.mCompareHotelListRecyclerView = null;
    target.noSearchResultView = null;
    target.searchHotel = null;
    target.shimmerSearch = null;
    target.loadingMoreView = null;
    target.hotelToastPinView = null;
  }
}
