/*
 * Renders a list of saved credit cards, giving each row a brand-based background, a brand logo,
 * the holder name, a prefixed last-four number and an expiry date. Tapping a row first checks the
 * stored hotel-search timestamp, then opens a ConfirmSavedCardBottomSheet with the card and
 * payment intent secret put into the shared caller Bundle. The most recent sheet is kept so
 * flowFromAuthentication can ask it to retrieve the payment intent. One position at a time is
 * shown with a clear overlay while the others are dimmed, and setOnPaymentSubmitClicked should be
 * called before taps so the sheet gets a listener.
 */
package com.telvetia.pririlin.ui.home.hotel.savedcards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.ui.common.screensession.UiSessionManagement;
import com.telvetia.pririlin.ui.home.payments.ConfirmSavedCardBottomSheet;
import com.telvetia.pririlin.ui.home.payments.OnPaymentSubmitClicked;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;

public class SavedCardsAdapter extends RecyclerView.Adapter<SavedCardsAdapter.MyViewHolder> {

  /**
   * Cards in display order; onBindViewHolder and the bottom sheet both index into it by adapter
   * position, and its size is the item count.
   */
  private ArrayList<LoginResponse.CreditCard> dataList;

  NavigationActivity context;

  /**
   * Position whose overlay is transparent; it starts at 0, so the first card is highlighted until
   * setSeletedCard changes it.
   */
  private int seletedCard = 0;

  private OnPaymentSubmitClicked onPaymentSubmitClicked;

  /**
   * Latest sheet opened, kept so flowFromAuthentication can reach it; it stays null until the
   * first tap.
   */
  private ConfirmSavedCardBottomSheet bottomSheetFragment;

  /**
   * Caller-supplied Bundle reused as the arguments of every sheet, so each open overwrites its
   * CREDIT_CARD and PAYMENT_INTENT_CLIENT_SECRET entries.
   */
  private Bundle bundle;

  private final String paymentIntentSecretKey;

  public SavedCardsAdapter(@NonNull NavigationActivity context, ArrayList<LoginResponse.CreditCard> dataList,
      String paymentIntentSecretKey, Bundle bundle) {
    this.dataList = dataList;
    this.context = context;
    this.bundle = bundle;
    this.paymentIntentSecretKey = paymentIntentSecretKey;
  }

  /**
   * Builds the text as month, Constants.DIVIDE, then year, each run through ConvertNumerials.
   * Months below 10 get Constants.ZERO prefixed, and the year keeps only its characters at index 2
   * and 3, so a four-digit year yields its last two digits. A non-numeric month throws
   * NumberFormatException, and a year shorter than four characters throws
   * StringIndexOutOfBoundsException.
   */
  private String getExpiredDate(LoginResponse.CreditCard card) {
    StringBuilder cardExpiryDate = new StringBuilder();

    String month = card.getExp_month();
    if (Integer.parseInt(month) < 10) {
      month = Constants.ZERO + month;
    }
    String expMonth = ConvertNumerials.numerialConversion(context, month);
    String expYear = card.getExp_year().substring(2, 4);
    return cardExpiryDate.append(expMonth)
        .append(Constants.DIVIDE)
        .append(ConvertNumerials.numerialConversion(context, expYear))
        .toString();
  }

  private void openConfirmSavedCardBottomSheet(int position) {

    LoginResponse.CreditCard creditCard = dataList.get(position);

    bottomSheetFragment = new ConfirmSavedCardBottomSheet();

    // Passes whatever listener is set at tap time, which is null if setOnPaymentSubmitClicked was
    // never called.
    bottomSheetFragment.setOnPaymentSubmitClicked(onPaymentSubmitClicked);

    bundle.putParcelable("CREDIT_CARD", creditCard);
    bundle.putString("PAYMENT_INTENT_CLIENT_SECRET", paymentIntentSecretKey);
    bottomSheetFragment.setArguments(bundle);
    bottomSheetFragment.show(context.getSupportFragmentManager(), bottomSheetFragment.getTag());
  }

  private void setCardColor(String brand, MyViewHolder holder) {
    int backgroundId;
    // Brand is matched case-insensitively, and any brand not listed falls to black_gradient; a
    // null brand throws NullPointerException here.
    switch (brand.toLowerCase()) {
      case "american express":
        backgroundId = R.drawable.amex_background;
        break;
      case "diners club":
        backgroundId = R.drawable.dinserclub_background;
        break;
      case "discover":
        backgroundId = R.drawable.discover_background;
        break;
      case "jcb":
        backgroundId = R.drawable.jcb_background;
        break;
      case "mastercard":
        backgroundId = R.drawable.mastercard_background;
        break;
      case "visa":
        backgroundId = R.drawable.visa_background;
        break;
      default:
        //unknown
        backgroundId = R.drawable.black_gradient;
    }
    holder.cardFrame.setBackgroundResource(backgroundId);
  }

  /**
   * Acts only after a card has been tapped at least once; before that the field is null and the
   * call does nothing.
   */
  public void flowFromAuthentication() {
    if (bottomSheetFragment != null) {
      bottomSheetFragment.retrivePaymentIntent();
    }
  }

  @Override public int getItemCount() {
    return dataList.size();
  }

  @Override public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    LoginResponse.CreditCard card = dataList.get(position);

    setCardColor(card.getBrand(), holder);

    holder.tvExpiredDate.setText(getExpiredDate(card));

    holder.tvCardHolder.setText(card.getCardholder_name());
    //prefix + last four digits of the card number
    holder.tvCardNumber.setText(
        context.getString(R.string.saved_card_prefix) + Constants.OPERATOR_SPACE + ConvertNumerials.numerialConversion(
            context, card.getLast4()));
    // The logo lookup uses the brand exactly as stored, not lowercased, so it must match the map's
    // keys; a missing entry becomes resource 0.
    Integer brandLogo = com.stripe.android.model.Card.BRAND_RESOURCE_MAP.get(card.getBrand());
    holder.ivCardImage2.setImageResource(brandLogo != null ? brandLogo : 0);

    // This will show Confirm saved card bottom sheet
    holder.cardFront.setOnClickListener(view -> {

      //check search expire
      if (new SearchContext(context).getLastHotelSearchTs() < System.currentTimeMillis()) {
        // Reached when the stored hotel-search timestamp is already in the past; the sheet is not
        // opened, and UiSessionManagement is called for the PAYMENTS screen instead.
        UiSessionManagement.isScreenActive(RequestCodes.SCREEN_LIST.PAYMENTS.name(), context);
        return;
      }
      // Uses the position captured when this row was last bound.
      openConfirmSavedCardBottomSheet(position);
    });

    // Only the row at seletedCard is left clear; every other row is covered with
    // card_overlay_color.
    holder.overlay.setBackgroundColor(ContextCompat.getColor(context,
        seletedCard == position ? R.color.transparent : R.color.card_overlay_color));
  }

  @NonNull @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_saved_card, parent, false);
    return new MyViewHolder(view);
  }

  public void setOnPaymentSubmitClicked(OnPaymentSubmitClicked onPaymentSubmitClicked) {
    this.onPaymentSubmitClicked = onPaymentSubmitClicked;
  }

  /**
   * Selecting the same position does nothing; any other position triggers a full refresh that
   * rebinds every row, so both the old and the new overlay update.
   */
  public void setSeletedCard(int position) {
    if (seletedCard != position) {
      seletedCard = position;
      //because previous card will not change select state
      notifyDataSetChanged();
    }
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    CardView cardFront;

    TextView tvCardHolder, tvExpiredDate, tvCardNumber;

    ImageView ivCardImage2;

    View overlay;

    FrameLayout cardFrame;

    /**
     * Resolves the item_saved_card views once per holder, so onBindViewHolder only has to set
     * their values.
     */
    public MyViewHolder(View view) {
      super(view);
      cardFront = (CardView) view.findViewById(R.id.card_blue);
      tvCardHolder = (TextView) view.findViewById(R.id.tv_card_holder);
      tvExpiredDate = (TextView) view.findViewById(R.id.tv_expired_date);
      tvCardNumber = (TextView) view.findViewById(R.id.tv_card_number);
      ivCardImage2 = (ImageView) view.findViewById(R.id.iv_card_image2);
      overlay = view.findViewById(R.id.overlay);
      cardFrame = view.findViewById(R.id.card_frame);
    }
  }
}
