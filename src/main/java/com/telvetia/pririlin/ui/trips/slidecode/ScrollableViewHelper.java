package com.telvetia.pririlin.ui.trips.slidecode;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Measures scroll distance for ScrollView, ListView and RecyclerView. Any other type, a null view,
 * or a list with no children gives 0.
 */
public class ScrollableViewHelper {

    /**
     * Returns how far the view is scrolled from its top, or how much is left to scroll towards its bottom.
     *
     * @param scrollableView the view to measure
     * @param firstVisibleChildView true to measure from the top, false to measure towards the bottom
     */
    public int getScrollableViewScrollPosition(View scrollableView,boolean firstVisibleChildView) {

        if (scrollableView == null) {
            return 0;
        }
        else if (scrollableView instanceof ScrollView)

        {
            if(firstVisibleChildView)
            return scrollableView.getScrollY();

            // Distance left to scroll is the content bottom minus the visible bottom edge. For
            // example, content bottom 2000, height 800 and scrollY 900 give 300.
            return ((ScrollView) scrollableView).getChildAt(0).getBottom()-(((ScrollView) scrollableView).getHeight() + ((ScrollView) scrollableView).getScrollY());
        }

        else if (scrollableView instanceof ListView)

        {
            // A list with no laid-out children falls through to the final return 0.
            if (( (ListView) scrollableView).getChildCount() > 0) {
                ListAdapter adapter = ( (ListView) scrollableView).getAdapter();
                if (adapter == null) return 0;

                if(firstVisibleChildView)
                {
                    //first visible child view ===0 means listview is at top
                 View firstChild = ( (ListView) scrollableView).getChildAt(0);

                // This estimate assumes every row has the same height as the first visible one.
                int top = firstChild.getTop();
                int position = ( (ListView) scrollableView).getFirstVisiblePosition();
                int height = firstChild.getHeight();

                // For example, top -20, position 3 and height 100 give 20 + 300 = 320 px scrolled.
                return top*-1 + position * height;
                // top is negative when the first child is partly scrolled off the top,
                // so negate it instead of using Math.abs()

                }
                else
                {
                    // Rows below the last visible one are counted at the last child's height, plus
                    // whatever part of that child extends past the list's bottom.
                    View lastChild = ( (ListView) scrollableView).getChildAt( ( (ListView) scrollableView).getChildCount() - 1);
                    int totalItemCount = ( (ListView) scrollableView).getAdapter().getCount();
                    int lastVisibleItemPosition = ( (ListView) scrollableView).getLastVisiblePosition();
                    int bottom = lastChild.getBottom();
                    int listViewHeight = ( (ListView) scrollableView).getBottom();
                    int firstChildHeight = lastChild.getHeight();

                    // ( totalItemCount - lastVisibleItemPosition - 1) : indicates how many items are below listview
                    return ( totalItemCount - lastVisibleItemPosition - 1) * firstChildHeight + bottom - listViewHeight;

                }


            }
        }

        else if (scrollableView instanceof RecyclerView)

        {
            if (( (RecyclerView) scrollableView).getChildCount() > 0) {

                RecyclerView.LayoutManager lm = ( (RecyclerView) scrollableView).getLayoutManager();

                // Without an adapter there is no item count, so 0 is returned before the layout
                // manager is used.
                if ( ( (RecyclerView) scrollableView).getAdapter() == null) return 0;

                if(firstVisibleChildView)
                {
                    View firstChild =  ( (RecyclerView) scrollableView).getChildAt(0);
                    // Decorated values include item decorations, so spacing between rows counts
                    // toward the offset.
                    int top = lm.getDecoratedTop(firstChild);
                    int position =  ( (RecyclerView) scrollableView).getChildLayoutPosition(firstChild);
                    int height = lm.getDecoratedMeasuredHeight(firstChild);
                    return top*-1 + position * height;
                }
                else{
                    View lastChild =  ( (RecyclerView) scrollableView).getChildAt( ( (RecyclerView) scrollableView).getChildCount() - 1);
                    int totalItemCount =  ( (RecyclerView) scrollableView).getAdapter().getItemCount();
                    int lastVisibleItemPosition = ( (RecyclerView) scrollableView).getChildLayoutPosition(lastChild);
                    int bottom = lm.getDecoratedBottom(lastChild);
                    int listViewHeight =  ( (RecyclerView) scrollableView).getBottom();
                    int firstChildHeight = lm.getDecoratedMeasuredHeight(lastChild);

                    // ( totalItemCount - lastVisibleItemPosition - 1) : indicates how many items are below the list
                    return ( totalItemCount - lastVisibleItemPosition - 1) * firstChildHeight + bottom - listViewHeight;
                }

            }
        }
        return 0;

    }




}
