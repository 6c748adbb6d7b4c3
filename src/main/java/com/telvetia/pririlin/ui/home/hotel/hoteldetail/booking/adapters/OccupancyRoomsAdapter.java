/*
 * Shows one row per room of the last saved room search, read from SearchContextRooms when the
 * adapter is built. Each bind runs setRoomData, which sets a label and an adult and child summary
 * on the holder's text views. It records the label, "--" and the summary in occupanyRooms once per
 * distinct entry, and getOccupanyRooms returns that list.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.utils.ConvertNumerials;

import java.util.ArrayList;
import java.util.List;

public class OccupancyRoomsAdapter extends RecyclerView.Adapter<OccupancyRoomsAdapter.MyViewHolder> {
    private final List<Room> rooms;
    private final SearchContext searchContext;
    private final List<String> occupanyRooms = new ArrayList<>();
    private Activity mContext;

    public OccupancyRoomsAdapter(Activity context) {
        mContext = context;
        searchContext = new SearchContext(mContext);
        SearchContextRooms searchContextRooms = new SearchContextRooms(mContext);
        // The room list is read once here and not reloaded; if it is null, getItemCount returns 0
        // and no row is bound.
        rooms = searchContextRooms.getSearchedRoomDeatils();
    }

    private void setRoomData(final MyViewHolder holder) {
        String occupancy = "";
        StringBuilder occupancyValue = new StringBuilder();
        int roomSize = rooms.size();
        // The room is picked by the holder's adapter position rather than the position given to
        // onBindViewHolder.
        final int pos = holder.getAdapterPosition();
        final Room room = rooms.get(pos);
        final int adults = room.getAdultCount();
        final int children = room.getKidCount();

        // Example: with 2 rooms the second row's label is the room text, the converted numeral for
        // 2 and ": "; a single room shows the occupancy text and a space instead.
        if (roomSize == 1) {
            occupancy = mContext.getString(R.string.occupancy_colon) + " ";
        } else {
            occupancy = mContext.getString(R.string.room_space) + ConvertNumerials.numerialConversion(mContext, String.valueOf(pos + 1)) + ": ";
        }
        holder.tvRoom.setText(occupancy);

        // Example: 1 adult and 1 child give the converted 1 with the adult string, then ", ", the
        // converted 1 and the child string. 0 adults, or 2 or more, use the adults string. 3
        // children add " , ", the converted 3 and the children string.
        occupancyValue.append(adults == 1
                ? ConvertNumerials.numerialConversion(mContext, String.valueOf(adults)) + "" + mContext.getString(R.string.adult)
                : ConvertNumerials.numerialConversion(mContext, String.valueOf(adults)) + "" + mContext.getString(R.string.adults));
        occupancyValue.append(children == 0
                ? "" : (children == 1
                ? ", " + ConvertNumerials.numerialConversion(mContext, String.valueOf(children))
                + "" + mContext.getString(R.string.child)
                : " , " + ConvertNumerials.numerialConversion(mContext, String.valueOf(children))
                + "" + mContext.getString(R.string.children)));
        holder.tvRoomAmount.setText(occupancyValue.toString().trim());
        // Each room is recorded once, so rebinding a row does not grow the list beyond the number of rooms.
        String occupancyEntry = occupancy + "--" + occupancyValue.toString().trim();
        if (!occupanyRooms.contains(occupancyEntry)) {
            occupanyRooms.add(occupancyEntry);
        }
    }

    @Override
    public int getItemCount() {
        return rooms != null ? rooms.size() : 0;
    }

    /**
     * Returns the live list, holding entries only for rooms whose rows have been bound, in
     * first-bind order.
     */
    public List<String> getOccupanyRooms() {
        return occupanyRooms;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_with_price_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        setRoomData(holder);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.room_text)
        TextView tvRoom;
        @Bind(R.id.room_price)
        TextView tvRoomAmount;
        View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
