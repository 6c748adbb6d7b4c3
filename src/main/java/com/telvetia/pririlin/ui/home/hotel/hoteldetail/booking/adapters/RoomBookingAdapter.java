/*
 * Shows one row per searched room in a booking summary. Each row has a room label, a guest count
 * and either a coin total or a currency total for the stay. The constructor reads the room list
 * and keeps the stored search context, which supplies the stay dates. onBindViewHolder sets the
 * label and hands off to setRoomData, which picks the coin path or the money path from the prebook
 * handler's case. Each bind overwrites totalAmount, so getTotalAmount returns the figure from the
 * most recently bound row, not a sum, and 0 before any bind.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.PrebookHandler;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.MathUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.List;

public class RoomBookingAdapter extends RecyclerView.Adapter<RoomBookingAdapter.MyViewHolder> {
    private Activity mContext;
    private PrebookHandler prebookHandler;
    private final SearchContext searchContext;
    private final List<Room> rooms;
    private final String hotelRoomPricePerNight;
    private final String hotelRoomPrice;
    private double totalAmount = 0d;
    private float currencyMultiple;

    /**
     * This prefix goes in front of every money amount; the constructor replaces the default with
     * the caller's value.
     */
    public String CURRENCY_INDICATOR = "$";
    public String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    /**
     * Passed straight to the price formatter to choose whether amounts show decimals.
     */
    public Boolean ZERO_DECIMALS = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @Bind(R.id.tv_room)
        TextView tvRoom;
        @Bind(R.id.tv_rooms)
        TextView tvRooms;
        @Bind(R.id.tv_room_amount)
        TextView tvRoomAmount;
        @Bind(R.id.tv_extra_person)
        TextView tvExtraPerson;
        @Bind(R.id.tv_amount_extra_person)
        TextView tvAmountExtraPerson;
        @Bind(R.id.bb_coin)
        ImageView bbCoin;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the generated binder, so the view fields are set once
            // construction returns.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The room list is fetched once here. Both price strings must parse with Double.valueOf,
     * because setRoomData parses them on the money path.
     */
    public RoomBookingAdapter(Activity mContext, String hotelPricePerNight, String price, String currencyIndicator, float currencyMultiple, String currencyCode, PrebookHandler prebookHandler, Boolean zeroDecimals) {
        this.mContext = mContext;
        this.searchContext = new SearchContext(mContext);
        this.rooms = new SearchContextRooms(mContext).getSearchedRoomDeatils();
        this.hotelRoomPricePerNight = hotelPricePerNight;
        this.hotelRoomPrice = price;
        this.totalAmount = 0d;
        this.CURRENCY_INDICATOR = currencyIndicator;
        this.currencyMultiple = currencyMultiple;
        this.CURRENCY_CODE = currencyCode;
        this.ZERO_DECIMALS = zeroDecimals;
        this.prebookHandler = prebookHandler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_single_room_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String strRooms;
        // With three rooms, position 0 reads "<num_room>: 1" and position 2 reads "<num_room>: 3".
        // A single room shows the bare label.
        if (rooms.size() > 1) {
            strRooms = mContext.getString(R.string.num_room) + ": " + (position + 1);
        } else {
            strRooms = mContext.getString(R.string.num_room);
        }
        holder.tvRoom.setText(strRooms);
        setRoomData(holder);
    }

    private void setRoomData(final MyViewHolder holder) {
        // The room comes from the holder's adapter position rather than the position passed to
        // onBindViewHolder.
        Room room = rooms.get(holder.getAdapterPosition());
        int adults = 0;
        int childeren = 0;
        adults += room.getAdultCount();
        childeren += room.getKidCount();
        String strAdults;
        // Only counts above 1 take the plural string, so 0 and 1 adults both use the singular one.
        if (adults > 1)
            strAdults = ConvertNumerials.numerialConversion(mContext,String.valueOf(adults))+ " " + mContext.getString(R.string.num_adults);
        else
            strAdults = ConvertNumerials.numerialConversion(mContext,String.valueOf(adults))+ " " + mContext.getString(R.string.num_adult);

        String strKids;
        if (childeren > 1)
            strKids = " + " + ConvertNumerials.numerialConversion(mContext,String.valueOf(childeren))+ " " + mContext.getString(R.string.num_childs);
        else
            strKids = " + " + ConvertNumerials.numerialConversion(mContext,String.valueOf(childeren))+ " " + mContext.getString(R.string.num_child);

        // With no children the kids part is dropped, giving e.g. "2 adults". One child gives "2
        // adults + 1 child" (localized strings and digits).
        strKids = (childeren == 0) ? "" : strKids;

        Activity mContext = this.mContext;
        // The number of nights comes from the check-out and check-in values, which are stored as
        // numeric strings. Long.parseLong throws NumberFormatException if either is not a number.
        int daysDifference = DateUtils.getDateDifference(Long.parseLong(this.searchContext.getCheckOutDate())
                , Long.parseLong(this.searchContext.getCheckInDate()));
        double total = 0;
        // prebook cases 5 and 6 are paid with coins
        if (prebookHandler.getPrebookCase() == PrebookHandler.CASE5 || prebookHandler.getPrebookCase() == PrebookHandler.CASE6) {
            int bbCoinRate = prebookHandler.getBbCoinValue();
            // Example: a coin value of 40 over 3 nights gives 120 coins. The rate view then shows
            // 40 with " X 3", and the total view shows 120.
            int totalBBCoin = prebookHandler.getBbCoinValue() * daysDifference;

            // Only stays longer than one night show the per-night rate and the multiplier. For one
            // night both views are hidden and only the total remains.
            if (daysDifference > 1) {
                String rate = ConvertNumerials.decimalConversion(mContext,StringUtils.getCoinsStringWithoutDecimal(bbCoinRate));
                holder.tvRoomAmount.setText(rate);
                holder.tvRooms.setText(" X " + daysDifference);
            } else {
                holder.tvRoomAmount.setVisibility(View.GONE);
                holder.tvRooms.setVisibility(View.GONE);
            }
            total = totalBBCoin;
            // The coin total and the coin icon share the row's total view, replacing a currency
            // amount.
            holder.tvAmountExtraPerson.setText(ConvertNumerials.decimalConversion(mContext,StringUtils.getCoinsStringWithoutDecimal(totalBBCoin)));
            holder.bbCoin.setVisibility(View.VISIBLE);
        } else {
            // On the money path the total is not multiplied by nights here. It is the rounded
            // price string given to the constructor, while the per-night figure only feeds the
            // rate line.
            Double hotelAmount = MathUtils.convertToRoundedValue(Double.valueOf(this.hotelRoomPricePerNight));
            total = MathUtils.convertToRoundedValue(Double.valueOf(this.hotelRoomPrice));
            if (daysDifference > 1) {
                holder.tvRoomAmount.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(mContext,StringUtils.getPriceFormattedStringWithDecimal(hotelAmount, ZERO_DECIMALS)) );
                holder.tvRooms.setText(" X " + daysDifference);
            } else {
                holder.tvRoomAmount.setVisibility(View.GONE);
                holder.tvRooms.setVisibility(View.GONE);
            }

            holder.tvAmountExtraPerson.setText(CURRENCY_INDICATOR + ConvertNumerials.decimalConversion(mContext,
                    StringUtils.getPriceFormattedStringWithDecimal(total, ZERO_DECIMALS)));
        }
        this.totalAmount = total;
        // The guest summary built above goes into tvExtraPerson.
        holder.tvExtraPerson.setText(strAdults + strKids);
    }

    @Override
    public int getItemCount() {
        // A null room list yields no rows, so the bind methods, which assume a list, are never
        // reached.
        return ((rooms != null) ? (rooms.size()) : (0));
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }
}
