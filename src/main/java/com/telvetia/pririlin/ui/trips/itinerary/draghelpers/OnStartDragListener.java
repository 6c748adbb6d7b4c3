package com.telvetia.pririlin.ui.trips.itinerary.draghelpers;

import com.telvetia.pririlin.ui.trips.createTripsModule.AddMoreDestinationAdapter;
import com.telvetia.pririlin.ui.trips.itinerary.PlaceItineraryAdapter;

/**
 * Two overloads let the itinerary list and the destination list share one listener type.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(PlaceItineraryAdapter.AttractionViewHolder viewHolder);

    void onStartDrag(AddMoreDestinationAdapter.MyViewHolder viewHolder);
}
