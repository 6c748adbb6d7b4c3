/*
 * Shows the final confirmation screen of a coin redemption. It reads the transaction ID, coin
 * amount, cash amount and credit card from the fragment arguments. It displays them with localized
 * numerals, the chosen currency symbol and the card's billing address. `onViewCreated` caches the
 * activity, then `init` runs `getData` before `initCurrencyLogic` and `initViews`, so values and
 * symbol exist before the views are filled; an analytics event follows. Done simply goes back.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import static com.telvetia.pririlin.utils.ConvertNumerials.conversionwithComaDecimal;
import static com.telvetia.pririlin.utils.ConvertNumerials.numerialConversion;
import static com.telvetia.pririlin.utils.config.Constants.OPERATOR_COMMA_SPACE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse.BillingAddress;
import com.telvetia.pririlin.data.model.LoginResponse.CreditCard;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.config.Constants;

public class RedeemCoinsStepThreeFragment extends Fragment {
    @Bind(R.id.tv_transaction_id)
    TextView tvTransactionId;
    @Bind(R.id.tv_coins_used)
    TextView tvCoinsUsed;
    @Bind(R.id.tv_cash_amount)
    TextView tvCashAmount;
    @Bind(R.id.tv_card_detail)
    TextView tvCardDetail;
    @Bind(R.id.tv_address)
    TextView tvAddress;

  private NavigationActivity activity;
  private String CURRENCY_INDICATOR;

  private String transactionId, bbCoinAmount, cashAmount;
  private CreditCard creditCard;

  /**
   * Builds the address as line1, optional city, optional state, then country and postal code. Each
   * part after line1, city and state is joined with `OPERATOR_COMMA_SPACE`. A null city or state
   * is skipped entirely, but a null line1, country or postal code is concatenated as "null".
   */
  private String getBillingAddress(BillingAddress billingAddress) {
    StringBuilder address = new StringBuilder();
    address.append(billingAddress.getLine1()).append(OPERATOR_COMMA_SPACE);
    address.append(billingAddress.getCity() == null ? "" : billingAddress.getCity() + OPERATOR_COMMA_SPACE);
    address.append(billingAddress.getState() == null ? "" : billingAddress.getState() + OPERATOR_COMMA_SPACE);
    address.append(billingAddress.getCountry() + OPERATOR_COMMA_SPACE + billingAddress.getPostal_code());
    return address.toString();
  }

  /**
   * Reads values under fixed argument keys. Without arguments every field stays null, and
   * `initViews` then dereferences a null `creditCard`.
   */
  private void getData() {
    if (getArguments() != null) {
      transactionId = getArguments().getString("transaction_id");
      bbCoinAmount = getArguments().getString("bb_coin_amount");
      cashAmount = getArguments().getString("cash_amount");
      creditCard = getArguments().getParcelable("CREDIT_CARDS");
    }
  }

  private void init() {
    setupToolbar();
    getData();
    initCurrencyLogic();
    initViews();
  }

  private void initCurrencyLogic() {
    UserPreference userPreference = new UserPreference(activity);
    // Guest symbol when there is no preferred currency or the user is not logged in; otherwise the
    // user's symbol.
    CURRENCY_INDICATOR = userPreference.getUserPreferredCurrency() == null || !userPreference.getLogin() ? userPreference.getGuestPreferredCurrencySymbol() : userPreference.getUserPreferredCurrencySymbol();
  }

  /**
   * The try/catch also covers a null `creditCard`, so missing data never stops the screen from
   * showing.
   */
  private void initFirebaseAnalyticsEvent(String tag, Bundle eventBundle) {
    try {
      eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.card_brand_type.toString(), creditCard.getBrand());
      eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.card_status.toString(), creditCard.getStatus());
      eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_amount.toString(), bbCoinAmount);
      eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_redemption_amount.toString(), cashAmount);
      FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(tag, eventBundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initViews() {
    tvTransactionId.setText(getString(R.string.transaction_id_msg, numerialConversion(getContext(),transactionId)));
    tvCoinsUsed.setText(getString(R.string.coins_used_msg, Constants.BBCOINS_STRING, numerialConversion(getContext(),bbCoinAmount)));
    tvCashAmount.setText(getString(R.string.coins_amount_msg, Constants.BBCOINS_STRING, CURRENCY_INDICATOR, conversionwithComaDecimal(getContext(),cashAmount)));
    // `substring(2)` drops the first two characters of the expiry year, e.g. "2027" becomes "27".
    tvCardDetail.setText(getString(R.string.visa_ending_msg, numerialConversion(getContext(),creditCard.getLast4()), numerialConversion(getContext(),creditCard.getExp_month()), numerialConversion(getContext(),creditCard.getExp_year().substring(2))));
    tvAddress.setText(getBillingAddress(creditCard.getBilling_address()));
  }

  public static RedeemCoinsStepThreeFragment newInstance(){
    return new RedeemCoinsStepThreeFragment();
  }

  private void setupToolbar() {
  }

  /**
   * Done navigates back through the host activity rather than moving to another step.
   */
  @OnClick(R.id.btn_done)
  public void nextClicked() {
    activity.onBackPressed();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_redeem_coins_step_three, container, false);
    ButterKnife.bind(this, v);
    // Records on the static `RedeedCoinsFragment.fragmentName` that step three is showing.
    RedeedCoinsFragment.fragmentName = "RedeemCoinsStepThree";
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    // Set before `init`, which passes `activity` to `UserPreference`; the host must be a
    // `NavigationActivity` or the cast throws.
    activity = (NavigationActivity) getActivity();
    init();
    Bundle bundle = new Bundle();
    initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.coin_redeemption_final_step_screen.toString(), bundle);
  }
}
