/*
 * Connects a BookedRoomsAdapter row holder to its two views: bind looks each one up by id in the
 * row, fails with the quoted field name if a view is missing, and casts it to TextView into tvRoom
 * and tvRoomAmount, while unbind sets both fields back to null.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class BookedRoomsAdapter$MyViewHolder$$ViewBinder<T extends BookedRoomsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.room_text, "field 'tvRoom'");
    target.tvRoom = (TextView) finder.castView(view, R.id.room_text, "field 'tvRoom'");
    view = finder.findRequiredView(source, R.id.room_price, "field 'tvRoomAmount'");
    target.tvRoomAmount = (TextView) finder.castView(view, R.id.room_price, "field 'tvRoomAmount'");
  }

  @Override public void unbind(T target) {
    target.tvRoom = null;
    target.tvRoomAmount = null;
  }
}
