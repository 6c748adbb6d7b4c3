/*
 * Binds a list of saved credit cards into RecyclerView rows inflated from item_redeem_saved_card.
 * Each row shows the card's brand background and logo, masked number, holder name, expiry and
 * status badge. The card at position seletedCard is drawn clear, and every other row is covered by
 * a tinted overlay. setSeletedCard moves that mark and rebinds all rows. The activity passed to
 * the constructor is used for string and color lookups and for digit conversion through
 * ConvertNumerials.
 */
package com.telvetia.pririlin.ui.user.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.ui.home.payments.ConfirmSavedCardBottomSheet;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.ArrayList;

public class ConverBBCoinsCardsAdapter extends RecyclerView.Adapter<ConverBBCoinsCardsAdapter.MyViewHolder> {

    /**
     * Position of the highlighted card. It starts at 0, so the first row is undimmed until
     * setSeletedCard says otherwise, and it is not clamped to the list size.
     */
    private int seletedCard = 0;
    private ArrayList<LoginResponse.CreditCard> dataList;
    private final String paymentIntentSecretKey;
    private Bundle bundle;
    private ConfirmSavedCardBottomSheet bottomSheetFragment;
    AppCompatActivity context;

    /**
     * Holds the views of one card row, found once by id when the row is inflated so that binding
     * does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardFront;
        public TextView tvCardHolder, tvCardNumber;
        public ImageView ivStatus;
        public TextView tvStatus;
        public ImageView ivStatusBg;
        public FrameLayout flStatus;
        TextView tvExpiredDate;
        ImageView ivCardImage2;
        View overlay;
        FrameLayout cardFrame;

        public MyViewHolder(View view) {
            super(view);
            cardFront = view.findViewById(R.id.card_blue);
            tvCardHolder = view.findViewById(R.id.tv_card_holder);
            tvExpiredDate = view.findViewById(R.id.tv_expired_date);
            tvCardNumber = view.findViewById(R.id.tv_card_number);
            ivCardImage2 = view.findViewById(R.id.iv_card_image2);
            overlay = view.findViewById(R.id.overlay);
            cardFrame = view.findViewById(R.id.card_frame);
            flStatus = view.findViewById(R.id.fl_status);
            ivStatus = view.findViewById(R.id.iv_status);
            tvStatus = view.findViewById(R.id.tv_status);
            ivStatusBg = view.findViewById(R.id.iv_status_bg);
        }
    }


    public ConverBBCoinsCardsAdapter(AppCompatActivity context, ArrayList<LoginResponse.CreditCard> dataList, String paymentIntentClientSecret, Bundle bundle) {
        this.dataList = dataList;
        this.context = context;
        this.bundle = bundle;
        this.paymentIntentSecretKey = paymentIntentClientSecret;
    }

    /**
     * Builds the expiry as month, Constants.DIVIDE, then a two-digit year, with each part run
     * through ConvertNumerials. Months below 10 get Constants.ZERO in front, so month "3" with
     * year "2027" becomes 03, DIVIDE, 27. exp_month must parse as an integer and exp_year must
     * have at least four characters, or parseInt and substring throw.
     */
    private String getExpiredDate(LoginResponse.CreditCard data) {
        StringBuilder expiredDate = new StringBuilder();
        String month = data.getExp_month();
        if (Integer.parseInt(month) < 10) {
            month = Constants.ZERO + month;
        }
        expiredDate.append(ConvertNumerials.numerialConversion(context, month)).
                append(Constants.DIVIDE).
                append(ConvertNumerials.numerialConversion(context, data.getExp_year().substring(2, 4)));
        return expiredDate.toString();
    }

    /**
     * Chooses the row background from the brand name, compared in lower case so "Visa" and "VISA"
     * both match. Any brand not listed, such as "UnionPay", falls back to the black gradient, and
     * a null brand throws on toLowerCase.
     */
    private void setCardColor(String cardType, MyViewHolder holder) {
        int cardColor;
        switch (cardType.toLowerCase()) {
            case "visa":
                cardColor = R.drawable.visa_background;
                break;

            case "mastercard":
                cardColor = R.drawable.mastercard_background;
                break;

            case "american express":
                cardColor = R.drawable.amex_background;
                break;

            case "diners club":
                cardColor = R.drawable.dinserclub_background;
                break;

            case "discover":
                cardColor = R.drawable.discover_background;
                break;

            case "jcb":
                cardColor = R.drawable.jcb_background;
                break;

            default:
                cardColor = R.drawable.black_gradient;
        }
        holder.cardFrame.setBackgroundResource(cardColor);
    }

    /**
     * Shows the badge only for a non-empty status other than "available" in any case; null, empty
     * or available hide both the frame and the image. The text is set only when the badge is
     * shown, so a hidden badge in a reused row may still hold text from an earlier bind.
     */
    private void setStatus(ImageView ivStatus, TextView tvStatus, FrameLayout flStatus, String status) {
        int visibility = View.GONE;
        if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("available")) {
            tvStatus.setText(status);
            visibility = View.VISIBLE;
        }
        flStatus.setVisibility(visibility);
        ivStatus.setVisibility(visibility);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        LoginResponse.CreditCard mAutoModel = dataList.get(i);
        setCardColor(mAutoModel.getBrand(), holder);
        holder.tvExpiredDate.setText(getExpiredDate(mAutoModel));
        // Names longer than 16 characters are cut to the first 16 plus "...", so a 20-character
        // name shows as 19 characters; a null name throws.
        holder.tvCardHolder.setText((mAutoModel.getCardholder_name().length() > 16) ? mAutoModel.getCardholder_name().substring(0, 16) + "..." : mAutoModel.getCardholder_name());
        holder.tvCardNumber.setText(context.getString(R.string.saved_card_prefix) + Constants.OPERATOR_SPACE + ConvertNumerials.numerialConversion(context, mAutoModel.getLast4()));
        // The brand string is used to look up the logo; a brand with no logo clears the image.
        Integer brandLogo = com.stripe.android.model.Card.BRAND_RESOURCE_MAP.get(mAutoModel.getBrand());
        holder.ivCardImage2.setImageResource(brandLogo != null ? brandLogo : 0);
        setStatus(holder.ivStatusBg, holder.tvStatus, holder.flStatus, mAutoModel.getStatus());
        // cards other than the selected one are dimmed
        holder.overlay.setBackgroundColor((seletedCard == i) ? androidx.core.content.ContextCompat.getColor(context, R.color.transparent) :
                androidx.core.content.ContextCompat.getColor(context, R.color.card_overlay_color));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_redeem_saved_card, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Rebinds every row only when the position changes, so each overlay is recomputed against the
     * new selection; passing the current position again does nothing.
     */
    public void setSeletedCard(int position) {
        if (seletedCard != position) {
            seletedCard = position;
            notifyDataSetChanged();
        }
    }
}
