/*
 * Backs the list of trip destinations: each row shows a TripCity name with a remove icon and a
 * drag handle, and some rows are hidden when they are bound. A row is hidden only when its stored
 * hotel booking has status Failed or Cancelled, no local itinerary entry was added from it, and
 * another row with the same auto-suggest id has a booking, as decided by
 * checkDuplicateCityWithFailedStatus, then checkBookingStatus, then checkforDuplicateCity. Remove
 * taps go out through OnRemoveButtonClickedListener. Drags start through the hosting Context,
 * which must implement OnStartDragListener, and onItemMove reorders the shared cityList.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.ItemTouchHelperAdapter;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.OnStartDragListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AddMoreDestinationAdapter extends RecyclerView.Adapter<AddMoreDestinationAdapter.MyViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Held by reference, not copied: reordering swaps items in the caller's list, and updateData
     * replaces the reference outright.
     */
    private List<TripCity> cityList;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    private HashMap<String, String> dataSub;
    /**
     * Created lazily on the first bind and reused for every later itinerary lookup.
     */
    private ItineraryLocalDataSource itineraryLocalDataSource;

    private OnRemoveButtonClickedListener onRemoveButtonClickedListener;
    private OnStartDragListener onStartDragListener;


    // Define the interface
    public interface OnRemoveButtonClickedListener {
        /**
         * The position is the row's adapter position at tap time; the tap itself changes nothing,
         * and removeData is what drops the row.
         */
        void onRemoveButtonClicked(String cityUniqueId, String cityAutoSuggestId,String cityName, int position);
        /**
         * Called once for each onItemMove call, before RecyclerView is told about the move.
         */
        void onItemMoved();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView destination;
        private ImageView cancel_icon;
        private LinearLayout layoutClick;
        private int pos;
        private ImageView reorderView;

        public MyViewHolder(View view) {
            super(view);
            destination = view.findViewById(R.id.destination);
            cancel_icon = view.findViewById(R.id.cancel_icon);
            layoutClick = view.findViewById(R.id.linear_layout);
            reorderView = view.findViewById(R.id.reorder_view);
            // SRC_IN keeps the drag handle's shape and replaces its colour with white, using the
            // adapter's context.
            reorderView.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

        }
    }

    // Pass the interface implementation to the adapter's constructor
    public AddMoreDestinationAdapter(Context context, List<TripCity> cityList, RecylerViewClickCallBack
            recylerViewClickCallBack, OnRemoveButtonClickedListener listener) {
        this.context = context;
        this.cityList = cityList;
        // The cast throws a ClassCastException unless the Context passed in implements
        // OnStartDragListener.
        this.onStartDragListener = (OnStartDragListener) context;
        this.recylerViewClickCallBack = recylerViewClickCallBack;
        this.onRemoveButtonClickedListener = listener;
    }


    /**
     * Returns true to hide the row. An itinerary entry whose getCityAddedFromUniqueId equals this
     * city's unique id keeps the row visible; otherwise the booking checks decide. The flag is
     * read as soon as getTripItineraryData returns, so the result reflects the callback only if
     * the callback runs before that call returns.
     */
    private boolean checkDuplicateCityWithFailedStatus(TripCity tripCity,int pos, List<TripCity> cityList) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        }
        //checking whether city is added to itinerary
        final boolean[] isCityAvilableInItinerary = {true};
        itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> cityModelArrayList) {
                for(int i=0;i<cityModelArrayList.size();i++){
                    if(tripCity.getCityUniqueId().equals(cityModelArrayList.get(i).getCityAddedFromUniqueId())){
                        isCityAvilableInItinerary[0] = false;
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                // With no itinerary data the flag stays true, so the booking checks still run.
                isCityAvilableInItinerary[0] = true;
            }
        }, tripCity.getTripId());

        if(isCityAvilableInItinerary[0]){
            return checkBookingStatus(tripCity, pos, cityList);
        }

        return false;
    }

    /**
     * Reports whether another row with the same auto-suggest id holds a booking. A later row
     * counts if it has any hotel details. If no later row matches, the last row searches the whole
     * list, and a middle row searches only the rows before it; both searches need status Paid,
     * Pending or Confirmed. Row 0, when it is not last, returns false. Example: [A Paid, B, A
     * Failed] at pos 2 has no later rows, scans all three, finds row 0 Paid and returns true.
     */
    private boolean checkforDuplicateCity(TripCity cityChecker, int pos, List<TripCity> cityList) {

        int compv = pos + 1;
        int q = 0;
        int p = compv;
        boolean availablebooking = false;
        // A match after pos returns true without parsing its status.
        while (p < cityList.size()) {
            if (cityChecker.getCityAutoSuggestId().equals(cityList.get(p).getCityAutoSuggestId()) && cityList.get(p).getHotelDetails() != null) {
                availablebooking = true;
                return availablebooking;
            } else {
                availablebooking = false;
            }
            p++;
        }

        if (compv == cityList.size()) {
            while (q < cityList.size()) {
                if (cityChecker.getCityAutoSuggestId().equals(cityList.get(q).getCityAutoSuggestId()) && cityList.get(q).getHotelDetails() != null) {
                    Gson gson = new Gson();
                    GetBookingsResponse.UpcomingBooking booking = gson.fromJson(cityList.get(q).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                    if (booking.getBookingStatus().equals("Paid") || booking.getBookingStatus().equals("Pending") ||
                            booking.getBookingStatus().equals("Confirmed")) {
                        availablebooking = true;
                    }
                    if (availablebooking == true) {
                        return availablebooking;
                    }
                }
                q++;
            }
        } else {
            if (pos != 0) {
                while (q < pos) {
                    if (cityChecker.getCityAutoSuggestId().equals(cityList.get(q).getCityAutoSuggestId()) && cityList.get(q).getHotelDetails() != null) {
                        Gson gson = new Gson();
                        GetBookingsResponse.UpcomingBooking booking = gson.fromJson(cityList.get(q).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        if (booking.getBookingStatus().equals("Paid") || booking.getBookingStatus().equals("Pending") ||
                                booking.getBookingStatus().equals("Confirmed")) {
                            availablebooking = true;
                        }
                        if (availablebooking == true) {
                            return availablebooking;
                        }
                    }
                    q++;
                }
            } else {
                availablebooking = false;
                return availablebooking;
            }

        }
        return availablebooking;
    }

    /**
     * Only rows whose hotel details parse to status Failed or Cancelled can be hidden; null or
     * empty details, or any other status, keep the row shown.
     */
    private boolean checkBookingStatus(TripCity tripCity, int pos, List<TripCity> cityList) {
        String hotelDetails = tripCity.getHotelDetails();
        Gson gson = new Gson();
        if (hotelDetails != null && !hotelDetails.isEmpty()) {
            GetBookingsResponse.UpcomingBooking cityDetails = gson.fromJson(hotelDetails, GetBookingsResponse.UpcomingBooking.class);
            if (cityDetails.getBookingStatus().equals("Failed") || cityDetails.getBookingStatus().equals("Cancelled")) {
                boolean isAvilable = checkforDuplicateCity(tripCity, pos, cityList);
                if (isAvilable) {
                    //to hide
                    return true;
                } else {
                    return false;
                }
            }
        }
        //to show
        return false;

    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //check for duplicate city in cityList on the basis of auto suggest ID
        boolean ischecker = checkDuplicateCityWithFailedStatus(cityList.get(position), position, cityList);
        // A false result means show: fill in the name and attach the remove and drag listeners.
        if (ischecker == false) {
            holder.destination.setVisibility(View.VISIBLE);
            holder.cancel_icon.setVisibility(View.VISIBLE);
            holder.reorderView.setVisibility(View.VISIBLE);
            holder.destination.setText(cityList.get(position).getCityName());

            //Handeled remove button click in addmoredestination screen adapter.
            holder.cancel_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's position now, not at bind time: a drag moves rows without a rebind.
                    int tapped = holder.getAdapterPosition();
                    onRemoveButtonClickedListener.onRemoveButtonClicked
                            (cityList.get(tapped).getCityUniqueId(),
                                    cityList.get(tapped).getCityAutoSuggestId(),
                                    cityList.get(tapped).getCityName(), tapped);
                }
            });

            // Starts the drag on the first finger-down on the handle; returning false leaves the
            // event unconsumed.
            holder.reorderView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        onStartDragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });

        } else {
            // The row keeps its adapter slot and still counts in getItemCount; only its three
            // child views are hidden.
            holder.destination.setVisibility(View.GONE);
            holder.cancel_icon.setVisibility(View.GONE);
            holder.reorderView.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and attachToRoot false leaves attaching to
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setmoredestination_listview, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * Moves an item by swapping neighbours one step at a time, which shifts each row in between by
     * one. Example: [A,B,C,D] moving from 1 to 3 swaps 1 and 2, then 2 and 3, giving [A,C,D,B].
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(cityList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(cityList, i, i - 1);
            }
        }
        // Runs on every call, so a long drag that moves through many slots reports many moves.
        onRemoveButtonClickedListener.onItemMoved();
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDropped(int fromPosition, int toPosition) {
    }

    /**
     * A full refresh rebinds every row, which matters because each row's hide decision depends on
     * positions that shift after a removal; the callback then receives the shortened list.
     */
    void removeData(int position) {
        cityList.remove(position);
        notifyDataSetChanged();
        recylerViewClickCallBack.getOnClickData(cityList);

    }

    /**
     * Replaces the list reference, so later moves and removals act on the caller's new list.
     */
    void updateData(List<TripCity> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }
}
