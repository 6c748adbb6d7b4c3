/*
 * Finds the room label and room amount views in a booked-room row by id, casts each to TextView
 * and assigns it to the view holder's fields; unbind clears both fields to null so the holder
 * drops those views.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class HotelInfoBookedRoomsAdapter$MyViewHolder$$ViewBinder<T extends HotelInfoBookedRoomsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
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
