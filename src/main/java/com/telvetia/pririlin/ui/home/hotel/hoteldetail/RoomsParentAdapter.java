/*
 * Shows a hotel's room package groups as a vertical list; each row holds a group name and its own
 * nested list of packages, driven by a new RoomTypesAdapter. The constructor loads the compared
 * hotels from the local compare store, and getComparedList can reload them; it hands the list to
 * setComparedHotels, which on request pushes it into every attached nested adapter. The forex rate
 * read from SearchContext is passed to each nested adapter and is read again by
 * notifyDataSetChange. Rows with more than two packages get a show more/less toggle that expands
 * or collapses the row with an animation.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.compare.CompareDataSource;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.model.Compare;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.ui.common.animation.ExpandOrCollapse;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.ImageDetailsActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;

import java.util.List;

public class RoomsParentAdapter extends RecyclerView.Adapter<RoomsParentAdapter.MyViewHolder> implements RoomTypesAdapter.ImagesAdapterCallback {

    /**
     * Forex rate from SearchContext, handed to every nested adapter on bind; it stays 0 until the
     * constructor reads it.
     */
    private float currencyMultiple = 0;
    /**
     * Row index treated as expanded; it starts at 0, so row 0 binds as expanded until a collapse
     * changes it.
     */
    private int mExpandedPosition;
    /**
     * Last row bound while expanded; collapseView rebinds it together with the clicked row.
     */
    private int previousExpandedPosition = 0;
    /**
     * Compared entries shared with every nested adapter; set by the compare store callback, and
     * null when the store has no data.
     */
    public List<Compare> comparedHotels;
    private List<HotelDetailResponse.RoomPackageGroup> hotelRoomGroups;
    private Context mContext;
    private HotelDetailResponse hotel;
    private NavigationActivity navigationActivity;
    private final HotelDetailFragment hotelDetailFragment;
    private boolean isBookmarked = false;
    private SearchContext searchContext;

    public RoomsParentAdapter(HotelDetailFragment hotelDetailFragment, NavigationActivity mContext, HotelDetailResponse hotel, boolean isBookmarked) {
        this.mContext = mContext;
        this.navigationActivity = mContext;
        this.hotel = hotel;
        searchContext = new SearchContext(this.mContext);
        this.hotelRoomGroups = hotel.getRoomPackageGroups();
        this.isBookmarked = isBookmarked;
        // Called with refresh false and no RecyclerView, so it only sets the field and touches no
        // nested list.
        getComparedList(false, null);
        currencyMultiple = searchContext.getForexRate();
        this.hotelDetailFragment = hotelDetailFragment;
    }

    @Override
    public RoomsParentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_parent_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HotelDetailResponse.RoomPackageGroup roomGroup = hotelRoomGroups.get(position);
        if (roomGroup != null) {

            // A new nested adapter is made on every bind, so a recycled row does not keep its
            // earlier show-all state. It receives this row's position, the whole hotel and the
            // current compare list.
            final RoomTypesAdapter roomTypesAdapter = new RoomTypesAdapter(this,
                    hotelDetailFragment,
                    navigationActivity,
                    hotel,
                    isBookmarked,
                    position,
                    comparedHotels
            );
            roomTypesAdapter.setParentAdapter(this);
            roomTypesAdapter.setCurrencyMultiple(currencyMultiple);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

            holder.rvRooms.setLayoutManager(linearLayoutManager);
            holder.rvRooms.setAdapter(roomTypesAdapter);


            holder.tvRoomName.setText(roomGroup.getName());

            // Only groups with more than two packages get the toggle; for example, 5 packages show
            // the show-more text formatted with 3, the packages beyond the first two.
            if (roomGroup.getRoomPackages() != null && roomGroup.getRoomPackages().size() > 2) {
                holder.layoutShowMore.setVisibility(View.VISIBLE);
                holder.tvShowMoreLess.setText(mContext.getString(R.string.show_more_msg, roomGroup.getRoomPackages().size() - 2));
            } else {

                holder.layoutShowMore.setVisibility(View.GONE);
            }


            // Captured by the click listener, so it reflects mExpandedPosition at bind time, not
            // at click time.
            final boolean isExpanded = position == mExpandedPosition;

            if (isExpanded) {
                previousExpandedPosition = position;
            }

            holder.layoutShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label's selected state is the toggle flag: selected means the row is
                    // currently expanded.
                    if (holder.tvShowMoreLess.isSelected()) {
                        collapseView(roomTypesAdapter, holder, isExpanded, position);
                    } else {
                        holder.tvShowMoreLess.setText(navigationActivity.getResources().getString(R.string.show_less));
                        holder.tvShowMoreLess.setSelected(true);
                        holder.arrow.setRotation(180);
                        roomTypesAdapter.setShowAll(true);

                        // Height of the row before the nested list grows; it is the start height
                        // for the expand and the target height for a later collapse.
                        holder.collapsedHeight = holder.parentLayout.getMeasuredHeight();
                        roomTypesAdapter.notifyDataSetChanged();

                        // Posted so the expand animation starts after this click has been handled
                        // and the nested list has been told to show all packages.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ExpandOrCollapse.expand(holder.parentLayout, holder.collapsedHeight);
                            }
                        });

                    }
                }
            });


        }


    }

    /**
     * Returns a row to its collapsed state: it resets the label, the selection and the arrow,
     * tells the nested adapter to stop showing all, animates back to the saved collapsedHeight,
     * and rebinds the previously expanded row and this one. The count in the label is read from
     * the nested adapter before setShowAll(false) runs.
     */
    private void collapseView(final RoomTypesAdapter roomTypesAdapter, final MyViewHolder holder, boolean isExpanded, int position) {
        holder.tvShowMoreLess.setText(mContext.getString(R.string.show_more_msg, roomTypesAdapter.getItemCount() - 2));
        holder.tvShowMoreLess.setSelected(false);
        holder.arrow.setRotation(0);
        try {
            roomTypesAdapter.setShowAll(false);
            // Collapsing the row that was expanded at bind time sets the expanded row to -1; a
            // collapse on any other row makes that row the expanded one.
            mExpandedPosition = isExpanded ? -1 : position;
            ExpandOrCollapse.collapse(holder.parentLayout, holder.collapsedHeight);
            notifyItemChanged(previousExpandedPosition);
            notifyItemChanged(position);

            // A layout pass is requested on the next message, so the row is measured again after
            // the collapse and the rebinds.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    holder.parentLayout.requestLayout();
                }
            });
        } catch (Exception e) {

        }

    }


    @Override
    public int getItemCount() {
        return hotelRoomGroups.size();
    }

    /**
     * Replaces the shared compare list; when refreshList is true, it also pushes the list into the
     * nested adapters of the rows attached to recyclerView.
     */
    public void setComparedHotels(List<Compare> comparedHotels, boolean refreshList, RecyclerView recyclerView) {
        this.comparedHotels = comparedHotels;
        if (refreshList) {
            refreshInternalRecyclerView(recyclerView);
        }
    }

    public void refreshBookmarkedList(RecyclerView recyclerView) {
        refreshInternalRecyclerView(recyclerView);
    }

    /**
     * Walks child indexes from 0 to the group count minus one, but getChildAt returns only rows
     * that are currently attached, so groups without an attached child are skipped. For each row
     * it finds, it clears the nested adapter's compares, sets the current list and redraws. An
     * exception in one row is logged and the loop goes on.
     */
    private void refreshInternalRecyclerView(RecyclerView recyclerView) {
        for (int i = 0; i < hotelRoomGroups.size(); i++) {
            if (recyclerView != null) {
                View view = recyclerView.getChildAt(i);

                if (view != null) {
                    RecyclerView rvRooms = view.findViewById(R.id.rv_rooms1);
                    RoomTypesAdapter roomTypesAdapter = (RoomTypesAdapter) rvRooms.getAdapter();
                    try {
                        roomTypesAdapter.clearCompares();
                        roomTypesAdapter.setComparedList(comparedHotels);
                        roomTypesAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logr.e("Null Pointer Exception in Room Adapter");
                    }
                }
            }
        }
        // One second later, the outer list is asked to lay out again, so rows whose nested content
        // changed are measured again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.requestLayout();
                }
            }
        }, 1000);
    }


    @Override
    public void enterImageDetails(String url, ImageView image, String cashPerNight) {
        int[] screenLocation = new int[2];
        image.getLocationInWindow(screenLocation);
        Intent intent = ImageDetailsActivity.getStartIntent((NavigationActivity) mContext, screenLocation[0], screenLocation[1], image.getWidth(), image.getHeight(), image.getScaleType());
        intent.putExtra("loyaltyCashPerNight", cashPerNight);
        mContext.startActivity(intent);
    }

    /**
     * Holds the views of one room-group row, filled in by ButterKnife; collapsedHeight keeps the
     * row height measured just before an expand.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_show_more)
        RelativeLayout layoutShowMore;
        @Bind(R.id.img_down_arrow)
        ImageView arrow;
        @Bind(R.id.rv_rooms1)
        RecyclerView rvRooms;
        @Bind(R.id.room_cateogry_name)
        CustomTextView tvRoomName;
        @Bind(R.id.tv_show_more_less)
        CustomTextView tvShowMoreLess;

        @Bind(R.id.parent_layout)
        LinearLayout parentLayout;


        View mView;
        int collapsedHeight = 0;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Nested scrolling is turned off so the inner package list does not scroll on its own
            // inside the outer list.
            rvRooms.setNestedScrollingEnabled(false);
        }


    }

    /**
     * Reads all compares from the local store. A loaded list and the no-data case (null) both go
     * through setComparedHotels, which refreshes recyclerView only when refresh is true.
     */
    public void getComparedList(final boolean refresh, final RecyclerView recyclerView) {
        new CompareLocalDataSource(mContext).getAllCompares(new CompareDataSource.GetCompareCallback() {
            @Override
            public void onCompareLoaded(List<Compare> comparesList) {
                comparedHotels = comparesList;
                setComparedHotels(comparedHotels, refresh, recyclerView);
            }

            @Override
            public void onDataNotAvailable() {
                comparedHotels = null;
                setComparedHotels(comparedHotels, refresh, recyclerView);
            }
        });
    }


    /**
     * Reads the forex rate again, creating a SearchContext if needed, before rebinding, so newly
     * made nested adapters get the current rate.
     */
    public void notifyDataSetChange() {
        if (searchContext == null) {
            searchContext = new SearchContext(navigationActivity);
        }
        currencyMultiple = searchContext.getForexRate();
        notifyDataSetChanged();

    }

}
