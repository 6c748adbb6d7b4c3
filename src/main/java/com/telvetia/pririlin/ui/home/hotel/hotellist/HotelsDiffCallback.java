/*
 * Tells DiffUtil how an old and a new hotel list relate. Items match when their ids are equal. A
 * matched pair counts as unchanged when the names are equal, so changes to other fields produce no
 * change event. A null entry on either side never matches, so DiffUtil treats it as a removal plus
 * an insertion.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import androidx.recyclerview.widget.DiffUtil;

import com.telvetia.pririlin.data.model.Hotel;

import java.util.List;

public class HotelsDiffCallback extends DiffUtil.Callback {

    private final List<Hotel> mOldHotelList;
    private final List<Hotel> mNewHotelList;

    public HotelsDiffCallback(List<Hotel> mOldHotelList, List<Hotel> mNewHotelList) {
        this.mOldHotelList = mOldHotelList;
        this.mNewHotelList = mNewHotelList;
    }

    @Override
    public int getOldListSize() {
        return mOldHotelList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewHotelList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Hotel oldHotel = mOldHotelList.get(oldItemPosition);
        Hotel newHotel = mNewHotelList.get(newItemPosition);
        return oldHotel != null && newHotel != null && oldHotel.getId() == newHotel.getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Hotel oldHotel = mOldHotelList.get(oldItemPosition);
        Hotel newHotel = mNewHotelList.get(newItemPosition);
        if (oldHotel == null || newHotel == null) {
            return false;
        }
        return oldHotel.getName().equals(newHotel.getName());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base callback returns null, so a changed item is rebound in full rather than
        // partially.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }


}
