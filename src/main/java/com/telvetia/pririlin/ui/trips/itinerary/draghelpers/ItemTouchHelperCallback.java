/*
 * Lets itinerary rows be reordered by long-press dragging up or down. Each step of a drag is
 * forwarded to the ItemTouchHelperAdapter, and one drop is reported when the gesture ends.
 */
package com.telvetia.pririlin.ui.trips.itinerary.draghelpers;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.ui.trips.itinerary.PlaceItineraryAdapter;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter itemTouchHelperAdapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter itemTouchHelperAdapter) {
        this.itemTouchHelperAdapter = itemTouchHelperAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Hotel rows cannot be dragged, and neither can attraction rows whose time label is
        // visible, because both get no movement flags; every other row may move up or down.
        if (viewHolder instanceof PlaceItineraryAdapter.HotelViewHolder)
            return makeMovementFlags(0, 0);
        else if (viewHolder instanceof PlaceItineraryAdapter.AttractionViewHolder && ((PlaceItineraryAdapter.AttractionViewHolder) viewHolder).tvPlacetime.getVisibility() == View.VISIBLE)
            return makeMovementFlags(0, 0);
        else
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Only the first move of a gesture records the start, while dragTo follows each step, so
        // dragging a row from 2 to 3 to 4 leaves dragFrom at 2 and dragTo at 4.
        if (dragFrom == -1) {
            dragFrom = fromPosition;
        }

        dragTo = toPosition;

        itemTouchHelperAdapter.onItemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * These hold the span of the current drag; -1 means no move has happened since the last
     * clearView.
     */
    int dragFrom = -1;
    int dragTo = -1;

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // clearView runs when the gesture ends. A drop is reported only if the row ended somewhere
        // else, and both markers are reset so the next drag starts fresh.
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
            itemTouchHelperAdapter.onItemDropped(dragFrom, dragTo);
        }
        dragTo = -1;
        dragFrom = -1;

    }
}
