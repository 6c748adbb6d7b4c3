/*
 * Finds the room label and room amount views in a row by id, casts each to TextView and stores it
 * on the view holder; unbind sets both fields back to null so the holder stops referring to those
 * views.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class HotelBookingInfoOccupancyRoomAdapter$MyViewHolder$$ViewBinder<T extends HotelBookingInfoOccupancyRoomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs the id to exist in the row; the quoted field name goes into the error
    // it raises when the view is absent.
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
