/*
 * Displays one occupancy row for a booking, built from the adult and child counts given to the
 * constructor. Binding a row runs setRoomData, which sets a label and an occupancy summary on the
 * holder's two text views. It then appends the label, "--" and the summary to occupanyRooms, which
 * getOccupanyRooms hands out. That list only has entries for rows bound so far.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.utils.ConvertNumerials;

import java.util.ArrayList;
import java.util.List;

public class HotelBookingInfoOccupancyRoomAdapter extends RecyclerView.Adapter<HotelBookingInfoOccupancyRoomAdapter.MyViewHolder> {
    private final List<Room> rooms;
    private final List<String> occupanyRooms = new ArrayList<>();
    private Context mContext;

    /**
     * rooms always holds exactly one Room, so getItemCount returns 1 and the adapter has no other
     * source of rooms.
     */
    public HotelBookingInfoOccupancyRoomAdapter(Context context, int adults, int children) {
        mContext = context;
        rooms = new ArrayList<Room>() {{
            add(new Room(adults, children, 0, 0, 0));
        }};
    }

    private void setRoomData(final MyViewHolder holder) {
        String occupancy = "";
        StringBuilder occupancyValue = new StringBuilder();
        int roomSize = rooms.size();
        // The row index comes from the holder's adapter position, not the position passed to
        // onBindViewHolder.
        final int pos = holder.getAdapterPosition();
        final Room room = rooms.get(pos);
        final int adults = room.getAdultCount();
        final int children = room.getKidCount();

        // With one room the label is the occupancy text plus a space; the numbered room label is
        // only reached with several rooms, which this adapter's single-room list never has.
        if (roomSize == 1) {
            occupancy = mContext.getString(R.string.occupancy_colon) + " ";
        } else {
            occupancy = mContext.getString(R.string.room_space) + ConvertNumerials.numerialConversion(mContext, String.valueOf(pos + 1)) + ": ";
        }
        holder.tvRoom.setText(occupancy);

        // Example: 2 adults and 1 child give the converted numeral for 2 plus the adults string,
        // then ", ", the converted 1 and the child string; 2 or more children use " , " and the
        // children string, and 0 children add nothing.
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
        // Each call appends one entry, with no check for an entry already in the list.
        occupanyRooms.add(occupancy + "--" + occupancyValue.toString().trim());
    }

    @Override
    public int getItemCount() {
        return rooms != null ? rooms.size() : 0;
    }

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
