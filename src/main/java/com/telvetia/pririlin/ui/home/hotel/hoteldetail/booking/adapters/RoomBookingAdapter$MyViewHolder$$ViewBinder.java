/*
 * Binds the six view fields of a room-booking row holder to views found by id in a source, and
 * clears them again. bind looks up each required view and then casts it into the matching field of
 * the target. unbind nulls the same six fields so the holder stops referring to those views.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class RoomBookingAdapter$MyViewHolder$$ViewBinder<T extends RoomBookingAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps, a required lookup and then a cast. The quoted field name
        // only serves as the description in ButterKnife's failure message when a view is missing
        // or has the wrong type.
        view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        view = finder.findRequiredView(source, R.id.tv_rooms, "field 'tvRooms'");
        target.tvRooms = finder.castView(view, R.id.tv_rooms, "field 'tvRooms'");
        view = finder.findRequiredView(source, R.id.tv_room_amount, "field 'tvRoomAmount'");
        target.tvRoomAmount = finder.castView(view, R.id.tv_room_amount, "field 'tvRoomAmount'");
        view = finder.findRequiredView(source, R.id.tv_extra_person, "field 'tvExtraPerson'");
        target.tvExtraPerson = finder.castView(view, R.id.tv_extra_person, "field 'tvExtraPerson'");
        view = finder.findRequiredView(source, R.id.tv_amount_extra_person, "field 'tvAmountExtraPerson'");
        target.tvAmountExtraPerson = finder.castView(view, R.id.tv_amount_extra_person, "field 'tvAmountExtraPerson'");
        view = finder.findRequiredView(source, R.id.bb_coin, "field 'bbCoin'");
        target.bbCoin = finder.castView(view, R.id.bb_coin, "field 'bbCoin'");
    }

    @Override
    public void unbind(T target) {
        // unbind mirrors bind field for field, so any field added to bind also needs clearing
        // here.
        target.tvRoom = null;
        target.tvRooms = null;
        target.tvRoomAmount = null;
        target.tvExtraPerson = null;
        target.tvAmountExtraPerson = null;
        target.bbCoin = null;
    }
}
