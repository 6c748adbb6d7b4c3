/*
 * Looks up the occupancy label and occupancy summary views of a row by id, casts them to TextView
 * and stores them on the holder; unbind resets both references to null.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class OccupancyRoomsAdapter$MyViewHolder$$ViewBinder<T extends OccupancyRoomsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.room_text, "field 'tvRoom'");
    target.tvRoom = (TextView) finder.castView(view, R.id.room_text, "field 'tvRoom'");
    view = (View) finder.findRequiredView(source, R.id.room_price, "field 'tvRoomAmount'");
    target.tvRoomAmount = (TextView) finder.castView(view, R.id.room_price, "field 'tvRoomAmount'");
  }

  @Override
  public void unbind(T target) {
    target.tvRoom = null;
    target.tvRoomAmount = null;
  }
}
