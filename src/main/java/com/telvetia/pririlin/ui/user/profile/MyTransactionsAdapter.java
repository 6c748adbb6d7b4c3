/*
 * Shows loyalty-coin transactions in a RecyclerView, one row per entry, each with its id, type,
 * status, date and a signed coin amount, plus a summary panel that opens and closes when the row
 * is tapped. onBindViewHolder fills the text through setpriceSummaryData and restores the panel
 * state. onViewClicked in the holder records the tapped position and isPriceVisible, which the
 * adapter reads on the next bind. switchVisibility is where panels expand or collapse and the
 * arrow turns, and the currency fields are read from preferences once, at construction.
 */
package com.telvetia.pririlin.ui.user.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.customviews.CustomCardView;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.List;

public class MyTransactionsAdapter extends RecyclerView.Adapter<MyTransactionsAdapter.MyViewHolder> {

    LayoutInflater inflater;
    private List<LoginResponse.LoyaltyCoinTransactions> items;
    private Context mContext;
    private MyTransactionsAdapter.MyViewHolder myViewHolder;
    private SearchContext searchContext;
    private float currencyMultiple;

    private String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    private String CURRENCY_INDICATOR = "$";
    private Boolean ZERO_DECIMALS = false;

    /**
     * -1 means no row has been tapped yet, so no row reopens its panel on bind.
     */
    private int lastAdapterClickedPosition = -1;
    /**
     * Holds the panel state of the row at lastAdapterClickedPosition only; every other row binds
     * closed.
     */
    private boolean isPriceVisible = false;
    private boolean isGuestVisible = false;
    private boolean isRoomVisible = false;
    private GetBookingsResponse.UpcomingBooking upcomingBookings;

    public String whichFrag;

    /**
     * The list is kept by reference. Currency preferences are read once here, so a later
     * preference change needs another call to initCurrencyLogic.
     */
    public MyTransactionsAdapter(List<LoginResponse.LoyaltyCoinTransactions> items, Context context) {
        this.items = items;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        searchContext = new SearchContext(mContext);
        initCurrencyLogic();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_my_transactions, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        LoginResponse.LoyaltyCoinTransactions model = items.get(position);


        // A recycled holder can carry an open panel from another row, so every bind either
        // restores the tapped row's state or forces the panel shut with the arrow back at 0
        // degrees.
        if (lastAdapterClickedPosition == position) {
            checkForLastCollapseView(holder);
        } else {
            holder.downArrowPrice.setRotation(0);
            holder.constraintPriceSummary.setVisibility(View.GONE);
        }


        // A null entry fails this check, and the row keeps the text from its last use.
        if (model instanceof LoginResponse.LoyaltyCoinTransactions)
            setpriceSummaryData(holder, model);

    }

    private void setpriceSummaryData(MyViewHolder holder, LoginResponse.LoyaltyCoinTransactions model) {

        holder.tvTransactionId.setText(model.getTransaction_id());
        holder.tvTypeCoins.setText(model.getType());

        // getStatus must not be null. A pending entry shows the pending text followed by its
        // confirmation date; any other status is shown as it is.
        if (model.getStatus().equals("pending")){
            holder.tvTransactionStatus.setText(mContext.getString(R.string.pending_until) + DateUtils.getPendingdate(model.getConfirmation_date()));
        }else {
            holder.tvTransactionStatus.setText(model.getStatus());
        }

        // Only the text before the first T of created_at is passed on, and a value with no T is
        // passed whole.
        holder.tvTransactionDate.setText(DateUtils.getPendingdate(model.getCreated_at().split("T")[0]));

        // amount is parsed as an int, so "500" becomes 500, while a decimal or non-numeric string
        // throws NumberFormatException during binding.
        String coinsAmount = ConvertNumerials.conversionwithComaDecimal(mContext, StringUtils.getCoinsStringWithoutDecimal(Integer.parseInt(model.getAmount())));
        // Spending and reversal types are shown as a debit, everything else as a credit
        if (model.getType().equals("Hotel Booking") || model.getType().equals("Cash Conversion")
                || model.getType().equals("Earning Reversal"))
            showDebitCoins(holder, coinsAmount,model.getType());
        else
            holder.tvTransactionCoins.setText("+" + coinsAmount + " "+ mContext.getString(R.string.coins, Constants.BBCOINS_STRING));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * A logged-in user with a preferred currency gets the user settings; everyone else gets the
     * guest settings. The code is the first four characters of the stored currency string, so a
     * shorter string makes substring throw.
     */
    public void initCurrencyLogic() {
        currencyMultiple = searchContext.getForexRate();
        UserPreference userPreference = new UserPreference(mContext);
        if (userPreference.getUserPreferredCurrency() != null && userPreference.getLogin()) {
            CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
            CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
            ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
        } else {
            CURRENCY_CODE = userPreference.getGuestPreferredCurrency().substring(0, 4);
            CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
            ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();
        }
    }

    /**
     * switchVisibility expands for any value other than VISIBLE. An open state therefore passes
     * INVISIBLE to expand the panel again, and a closed state passes VISIBLE to collapse it.
     */
    private void checkForLastCollapseView(MyViewHolder holder) {
        if (isPriceVisible) {
            switchVisibility(holder.constraintPriceSummary, holder.downArrowPrice, View.INVISIBLE);
        } else {
            switchVisibility(holder.constraintPriceSummary, holder.downArrowPrice, View.VISIBLE);
        }
    }

    /**
     * The holder is non-static so its click handler can update the adapter's
     * lastAdapterClickedPosition and isPriceVisible directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_transaction_id)
        TextView tvTransactionId;
        @Bind(R.id.tv_transaction_date)
        TextView tvTransactionDate;
        @Bind(R.id.tv_transaction_type)
        TextView tvTransactionType;
        @Bind(R.id.tv_transaction_status)
        TextView tvTransactionStatus;
        @Bind(R.id.tv_transaction_coins)
        TextView tvTransactionCoins;
        @Bind(R.id.constraint_price_summary)
        LinearLayout constraintPriceSummary;
        @Bind(R.id.price_down_arrow)
        ImageView downArrowPrice;
        @Bind(R.id.tv_type_coins)
        TextView tvTypeCoins;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        @OnClick(R.id.ll_transaction_info)
        public void onViewClicked(View view) {
            // Tapping a different row first resets the flag, so the toggle below follows that
            // row's own panel and not the previous row's state.
            if (lastAdapterClickedPosition != getAdapterPosition()) {
                isPriceVisible = false;

                lastAdapterClickedPosition = getAdapterPosition();
            }

            switch (view.getId()) {


                case R.id.ll_transaction_info:
                    // The flag records the state after the toggle: a visible panel is about to
                    // close (false) and a hidden one to open (true). The current visibility is
                    // then passed on, so switchVisibility does the opposite of it.
                    isPriceVisible = constraintPriceSummary.getVisibility() == View.VISIBLE ? false : true;
                    switchVisibility(constraintPriceSummary, downArrowPrice, constraintPriceSummary.getVisibility());
                    break;


                default:
                    break;
            }

        }
    }

    /**
     * All three debit types get the same minus-signed text. Any other type sets nothing here, but
     * the caller passes only these three.
     */
    private void showDebitCoins(MyViewHolder holder, String coinsAmount,String type) {
        if (type.equals("Cash Conversion"))
            holder.tvTransactionCoins.setText("-"+coinsAmount +" "+ mContext.getString(R.string.coins, Constants.BBCOINS_STRING));
        else
        if (type.equals("Hotel Booking"))
            holder.tvTransactionCoins.setText("-"+coinsAmount +" "+ mContext.getString(R.string.coins, Constants.BBCOINS_STRING));
        else if (type.equals("Earning Reversal"))
            holder.tvTransactionCoins.setText("-"+coinsAmount +" "+ mContext.getString(R.string.coins, Constants.BBCOINS_STRING));
    }


    /**
     * Example: GONE or INVISIBLE expands the panel and turns the arrow to 180 degrees, while
     * VISIBLE collapses it and turns the arrow back to 0.
     */
    private void switchVisibility(LinearLayout view, ImageView imageView, int visibility) {
        float toRotation;
        if (visibility != View.VISIBLE) {
            CustomCardView.expand(view);

            toRotation = 180;
        } else {
            CustomCardView.collapse(view);

            toRotation = 0;
        }

        imageView.setRotation(toRotation);
    }

    public void collapseAll() {
        if (myViewHolder == null)
            return;
        checkForLastCollapseView(myViewHolder);
        myViewHolder.downArrowPrice.setVisibility(View.VISIBLE);
    }
    /**
     * The new list replaces the old one and every row is redrawn. lastAdapterClickedPosition and
     * isPriceVisible are kept, so an open panel reopens at the same position under the new data.
     */
    public void updateData(List<LoginResponse.LoyaltyCoinTransactions> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
}
