/*
 * Shows one row per room from the stored room search, each with a room label and the same hotel
 * room price, and records each row's label and price text so the caller can read a summary. The
 * room list is read once in the constructor, and the currency indicator and decimal setting are
 * also fixed there. Binding goes through setRoomData, which fills both views and writes the row's
 * text into roomsString at the row's position.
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
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.ArrayList;
import java.util.List;

public class BookedRoomsAdapter extends RecyclerView.Adapter<BookedRoomsAdapter.MyViewHolder>
{
    /**
     * These three public fields are overwritten by the constructor, so the "$" and
     * default-currency initial values only apply until construction finishes.
     */
    public String CURRENCY_INDICATOR = "$";
    public String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    public Boolean ZERO_DECIMALS = false;
    private List<String> roomsString = new ArrayList<>();
    private Activity mContext;
    private final SearchContext searchContext;
    private float currencyMultiple;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.room_text)
                TextView tvRoom;
        @Bind(R.id.room_price)
        TextView tvRoomAmount;

        View mView;

        public MyViewHolder(final View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    private final List<Room> rooms;
    private final String hotelRoomPrice;

    public BookedRoomsAdapter(Activity context, String hotelRoomPrice, String currencyIndicator, float currencyMultiple, String currencyCode, Boolean ZERO_DECIMALS)
    {
        this.mContext = context;
        this.searchContext = new SearchContext(context);
        // The rooms are read from storage once, so later changes to the stored search are not seen
        // until a new adapter is built; getItemCount treats a null list as zero rows.
        this.rooms = new SearchContextRooms(context).getSearchedRoomDeatils();
        this.hotelRoomPrice = hotelRoomPrice;
        this.CURRENCY_INDICATOR = currencyIndicator;
        this.currencyMultiple = currencyMultiple;
        this.CURRENCY_CODE = currencyCode;
        this.ZERO_DECIMALS = ZERO_DECIMALS;
    }

    private void setRoomData(MyViewHolder holder)
    {
        // With more than one room the label is "Room" plus the localized number of position + 1,
        // e.g. the row at position 1 of 3 shows number 2; with a single room the label has no
        // number.
        String roomName = rooms.size() > 1 ? mContext.getString(R.string.num_room) + " " + ConvertNumerials.numerialConversion(mContext, String.valueOf((holder.getAdapterPosition() + 1))) + ": " : mContext.getString(R.string.num_room) + ":";
        holder.tvRoom.setText(roomName);
        // Both stored dates must be numeric strings, or Long.parseLong throws while the row is
        // being bound.
        long numberOfDays = DateUtils.getDateDifference(Long.parseLong(searchContext.getCheckOutDate()), Long.parseLong(searchContext.getCheckInDate()));

        // hotelRoomPrice must parse as a double; it is rounded, formatted with or without decimals
        // per ZERO_DECIMALS, and prefixed with the currency indicator, so every row shows the same
        // amount.
        Double price=Double.valueOf(hotelRoomPrice);
        price=MathUtils.convertToRoundedValue(price);
        String roomPrice = CURRENCY_INDICATOR+ ConvertNumerials.decimalConversion(mContext, StringUtils.getPriceFormattedStringWithDecimal(price,ZERO_DECIMALS));
        holder.tvRoomAmount.setText(roomPrice);

        // Each row is stored at its adapter position, so rebinding after a scroll or a data change
        // replaces that entry in roomsString.
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder is not tied to a row just now, so the label and price text
        // are not stored.
        if (position != RecyclerView.NO_POSITION)
        {
            // Pads with empty strings so set() has an index to replace; e.g. binding position 2
            // into an empty list first adds three entries, then sets index 2.
            while (roomsString.size() <= position)
            {
                roomsString.add("");
            }
            roomsString.set(position, roomName+" "+roomPrice);
        }
    }

    @Override
    public int getItemCount()
    {
        // A null room list gives zero rows, so no row is bound.
        return rooms != null ? rooms.size() : 0;
    }

    /**
     * Returns the live list built up during binding; it holds the rows bound so far, each at its
     * position, with empty entries for rows not yet bound.
     */
    public List<String> getRoomsString()
    {
        return roomsString;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Logs the room count on every bind, not once per list.
        Logr.e("Booked rooms size " + rooms.size());
        // The position argument is not passed on; setRoomData reads holder.getAdapterPosition()
        // itself.
        setRoomData(holder);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is inflated without attaching it, since RecyclerView adds it to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_with_price_item, parent, false);
        return new MyViewHolder(v);
    }
}
