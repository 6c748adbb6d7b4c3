/*
 * Wires a room-group row's holder to its layout. bind looks up six views by id in source through
 * the Finder and stores each one, cast to the field's type, in the matching holder field. unbind
 * clears the same six fields back to null. Each lookup uses findRequiredView, so a row layout that
 * lacks any of these ids makes binding fail instead of leaving a field null; the quoted field
 * names only label that failure.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class RoomsParentAdapter$MyViewHolder$$ViewBinder<T extends RoomsParentAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_rooms1, "field 'rvRooms'");
    target.rvRooms = finder.castView(view, R.id.rv_rooms1, "field 'rvRooms'");
    view = finder.findRequiredView(source, R.id.room_cateogry_name, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.room_cateogry_name, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.tv_show_more_less, "field 'tvShowMoreLess'");
    target.tvShowMoreLess = finder.castView(view, R.id.tv_show_more_less, "field 'tvShowMoreLess'");
    view = finder.findRequiredView(source, R.id.layout_show_more, "field 'layoutShowMore'");
    target.layoutShowMore = finder.castView(view, R.id.layout_show_more, "field 'layoutShowMore'");
    view = finder.findRequiredView(source, R.id.img_down_arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.img_down_arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Cleared so the holder stops holding references to the views once it is unbound.
    target.rvRooms = null;
    target.tvRoomName = null;
    target.tvShowMoreLess = null;
    target.layoutShowMore = null;
    target.arrow = null;
    target.parentLayout = null;
  }
}
