/*
 * Receives each row move during a drag and the final from and to positions on drop.
 */
package com.telvetia.pririlin.ui.trips.itinerary.draghelpers;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDropped(int dragFrom, int dragTo);

}
