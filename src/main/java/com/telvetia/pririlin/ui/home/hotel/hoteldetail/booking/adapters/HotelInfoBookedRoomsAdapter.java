/*
 * Lists a number of booked rooms, each row showing a room label and the same per-room price. The
 * constructor stores the price string, the currency indicator, the zero-decimals flag and the row
 * count. Each bind runs setRoomData, which builds the label from the row number and parses, rounds
 * and formats the price. It writes both to the holder's text views and records the pair in
 * roomsString, which getRoomsString returns.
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
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.ArrayList;
import java.util.List;

public class HotelInfoBookedRoomsAdapter extends RecyclerView.Adapter<HotelInfoBookedRoomsAdapter.MyViewHolder> {
    /**
     * The constructor assigns all three public fields, so these initial values are replaced as
     * soon as it runs.
     */
    public String CURRENCY_INDICATOR = "$";
    public String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    public Boolean ZERO_DECIMALS = false;
    private final int rooms;
    private final String hotelRoomPrice;
    private Context mContext;
    private String checkInDate;
    private String checkOutDate;
    private float currencyMultiple;
    private List<String> roomsString = new ArrayList<>();

    public HotelInfoBookedRoomsAdapter(Context context,
                                       String hotelRoomPrice,
                                       String currencyIndicator,
                                       float multiplier,
                                       String currencyCode,
                                       Boolean zeroDecimals,
                                       int noOfRooms,
                                       String checkInDate,
                                       String checkOutDate) {
        mContext = context;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        // The row count comes straight from noOfRooms and getItemCount returns it unchanged.
        rooms = noOfRooms;
        this.hotelRoomPrice = hotelRoomPrice;
        CURRENCY_INDICATOR = currencyIndicator;
        this.currencyMultiple = multiplier;
        this.CURRENCY_CODE = currencyCode;
        this.ZERO_DECIMALS = zeroDecimals;
    }

    private void setRoomData(final MyViewHolder holder) {
        String roomsTV = "";
        // Example: with 3 rooms the second row reads the room text, a space, the converted numeral
        // for 2 and ": "; a single room gets the room text and ":" with no number.
        if (rooms > 1) {
            roomsTV = mContext.getString(R.string.num_room) + " " + ConvertNumerials.numerialConversion(mContext, String.valueOf(holder.getAdapterPosition()+1)) + ": ";
        } else {
            roomsTV =  mContext.getString(R.string.num_room) + ":";
        }
        holder.tvRoom.setText(roomsTV);

        // The price string is parsed on every bind; Double.valueOf throws if it is null or not a
        // number, and every row shows this same value.
        Double roomPrice = MathUtils.convertToRoundedValue(Double.valueOf(hotelRoomPrice));

        String formattedPrice = CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(mContext, StringUtils.getPriceFormattedStringWithDecimal(roomPrice, ZERO_DECIMALS));
        holder.tvRoomAmount.setText(formattedPrice);
        // Each row's entry is added once, so scrolling back or rebinding a row does not repeat it.
        String roomEntry = roomsTV + " " + formattedPrice;
        // With several rooms each label carries its row number, so every row adds its own entry;
        // entries appear in the order rows are first bound.
        if (!roomsString.contains(roomEntry)) {
            roomsString.add(roomEntry);
        }
    }

    @Override
    public int getItemCount() {
        return rooms;
    }

    /**
     * Returns the live list, which holds entries only for rows that have been bound.
     */
    public List<String> getRoomsString() {
        return roomsString;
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
