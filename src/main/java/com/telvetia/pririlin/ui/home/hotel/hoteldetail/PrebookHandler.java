/*
 * Decides how a hotel prebooking can use the user's coin balance and fills the booking views to
 * match. The constructor reads the coin selection flag, the balance and the searched stay from
 * preferences, computes the coin cost of the whole stay, picks the currency's zero-decimals flag
 * and then stores one of six cases in prebookCase. Every later setter switches on that stored
 * case, so it stays fixed for the life of the object. Cases 1 to 3 apply when coins were not
 * selected and cases 4 to 6 when they were, each split by whether the balance is zero, partial or
 * enough.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class PrebookHandler {

    public static final int CASE1 = 1;
    public static final int CASE2 = 2;
    public static final int CASE3 = 3;
    private static DecimalFormat df = new DecimalFormat("0.00");
    public static final int CASE4 = 4;
    public static final int CASE5 = 5;
    private Context context;
    private int prebookCase = CASE1;
    private LoginResponse.Booking hotelBooking;
    /**
     * Set by initCurrencyLogic and passed to every price-formatting call in this class.
     */
    private Boolean ZERO_DECIMALS = false;
    private int bbCoinBalance;
    /**
     * Coin cost of the whole stay, as computed in the constructor.
     */
    private int totalBBCoinValue;
    private int bbCoinValue;
    private Boolean isBbCoinSelected;
    public static final int CASE6 = 6;

    /**
     * bbCoinValue is a coin amount given as text. Integer.parseInt throws NumberFormatException if
     * it is not a whole number, and Long.parseLong does the same if the stored dates are not
     * numeric.
     */
    public PrebookHandler(Context context, LoginResponse.Booking hotelBooking, String bbCoinValue) {
        this.context = context;
        UserPreference userPreference = new UserPreference(context);
        isBbCoinSelected =  new UserPreference(context).getIsBBCoinSelected();
        this.bbCoinValue = Integer.parseInt(bbCoinValue);
        SearchContext searchContext = new SearchContext(context);
        SearchContextRooms searchContextRooms = new SearchContextRooms(context);
        List<Room> searchedRoomDetailList = searchContextRooms.getSearchedRoomDeatils();
        int numberOfDays = DateUtils.getDateDifference(Long.parseLong(searchContext.getCheckOutDate()), Long.parseLong(searchContext.getCheckInDate()));
        // For example, 2 searched rooms at 30 coins with a date difference of 3 give 180.
        totalBBCoinValue = (searchedRoomDetailList.size() * Integer.parseInt(bbCoinValue) * numberOfDays);   //bbCoinValue * roomCount * numberOfDays
        // Without a stored user the balance stays 0, which leads to case 1 or case 4.
        if (userPreference.getUser() != null) {
            bbCoinBalance = (int) userPreference.getUser().getBb_coins_balance();
        }
        this.hotelBooking = hotelBooking;
        initCurrencyLogic();
        // Must run last, because it reads the balance, the total and the booking set above.
        saveCase();

    }

    /**
     * Worked with a total of 180: when coins are not selected, a balance of 0 gives CASE1; a
     * balance of 50 gives CASE2, or CASE1 when the booking's cash value is null or empty; a
     * balance of 180 or more gives CASE3. When coins are selected, the same three ranges give
     * CASE4, CASE5 and CASE6.
     */
    private void saveCase() {

        if (!isBbCoinSelected) {
            if (bbCoinBalance < (1)) {
                prebookCase = CASE1;
            } else if ((bbCoinBalance >= (1)) && (bbCoinBalance < this.totalBBCoinValue)) {
                if (hotelBooking.getCash_mode_bb_coins_cash_value() == null || hotelBooking.getCash_mode_bb_coins_cash_value().isEmpty()) {
                    prebookCase = CASE1;

                } else {
                    prebookCase = CASE2;
                }
            }
            else if(this.totalBBCoinValue <= bbCoinBalance){
                prebookCase = CASE3;
            }
        }
        else{
            // With coins selected, the cash-value check used for case 2 does not apply.
            if(bbCoinBalance < 1){
                prebookCase = CASE4;
            }
            else if(bbCoinBalance >= 1 && bbCoinBalance < this.totalBBCoinValue){
                prebookCase = CASE5;
            }
            else if(this.totalBBCoinValue <= bbCoinBalance){
                prebookCase = CASE6;
            }
        }
    }


    public int getBbCoinValue() {
        return this.bbCoinValue;
    }

    /**
     * True when the caller asks for coins or when the case already pays with coins (5 or 6); case
     * 4 with no request returns false.
     */
    public boolean getIsUseBBCoins(boolean useBBCoins ) {
        if(useBBCoins || prebookCase == CASE5 || prebookCase == CASE6){
            return true;

        }
        return false;
    }

    public int getPrebookCase() {
        return prebookCase;
    }

    public int getTotalBBCoinValue() {
        return totalBBCoinValue;
    }


    public void initCurrencyLogic() {
        UserPreference userPreference = new UserPreference(context);
        // A logged-in user with a preferred currency uses that user's zero-decimals flag; everyone
        // else, including a logged-in user without one, uses the guest flag.
        if (!(userPreference.getUserPreferredCurrency() == null) && userPreference.getLogin()) {
            ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();

        } else {
            ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();

        }
    }


    public void setBBCheckText(TextView useBBCoinsTV, TextView savingAmtTV, String currencySymbol) {

        // Only cases 2 and 3 change the views; case 1 and cases 4 to 6 leave both texts as they
        // are.
        switch (prebookCase) {
            case CASE1: {
            }
            break;
            case CASE2: {
                // Case 2 offers the whole balance, since the balance is smaller than the stay's
                // cost.
                String totalAmount = ConvertNumerials.decimalConversion(context,StringUtils.getCoinsStringWithoutDecimal(bbCoinBalance));

                Spannable useMyText = new SpannableString(context.getString(R.string.use_my, totalAmount));
                useMyText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 7, useMyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                useBBCoinsTV.setText(useMyText);

                // Kept when the cash value is missing or not a number, because the parse failure
                // is caught below.
                String savedAmount = "XXX" ;
                try {
                     savedAmount =  currencySymbol+ ConvertNumerials.decimalConversion(context,StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotelBooking.getCash_mode_bb_coins_cash_value()), ZERO_DECIMALS));

                }
                catch (Exception e){
                    //ignored: the default text is kept
                }
                Spannable andSaveText = new SpannableString(context.getString(R.string.and_save)+savedAmount);
                // The span length follows savedAmount, so it also covers the default text when
                // parsing failed.
                andSaveText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 10, 10 + savedAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                savingAmtTV.setText(andSaveText);

            }
            break;

            case CASE3: {
                // Case 3 offers exactly the stay's coin cost, since the balance covers it.
                String totalCoins = ConvertNumerials.decimalConversion(context, StringUtils.getCoinsStringWithoutDecimal(totalBBCoinValue));
                Spannable useMyText = new SpannableString(context.getString(R.string.use_my, totalCoins));
                useMyText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 7, useMyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                useBBCoinsTV.setText(useMyText);
                savingAmtTV.setText(R.string.and_pay_nothing);
            }
            break;

        }
    }



    /**
     * Picks which earned-coin figure from the booking applies. Cases 1 and 4 use the cash-mode
     * earnings. Cases 2 and 3 use the paid-with-coins figure when useBBCoins is true and the
     * cash-mode earnings otherwise. Cases 5 and 6 use the coin-mode earnings.
     */
    public void setBBCoinEarnValue(boolean useBBCoins, TextView bbCoinTV, LinearLayout bbCoinLinearLayout) {
        String bbCoinValue;
        switch (prebookCase) {
            case CASE1: {
                bbCoinValue = String.valueOf(hotelBooking.getCash_mode_bb_coins_earned());
            }
            break;
            case CASE2: {
                if (useBBCoins) {
                    bbCoinValue = String.valueOf(hotelBooking.getCash_mode_bb_coins_earned_if_coins_paid());
                } else {
                    bbCoinValue = String.valueOf(hotelBooking.getCash_mode_bb_coins_earned());
                }
            }
            break;
            case CASE3: {
                if (useBBCoins)
                    bbCoinValue = String.valueOf(hotelBooking.getCash_mode_bb_coins_earned_if_coins_paid());
                else
                    bbCoinValue = String.valueOf(hotelBooking.getCash_mode_bb_coins_earned());
            }
            break;
            case CASE4: {
                bbCoinValue = String.valueOf(hotelBooking.getCash_mode_bb_coins_earned());

            }
            break;
            case CASE5: {
                bbCoinValue = String.valueOf(hotelBooking.getCoin_mode_bb_coins_earned());

            }
            break;
            case CASE6: {
                bbCoinValue = String.valueOf(hotelBooking.getCoin_mode_bb_coins_earned());

            }
            break;
            default:
                bbCoinValue = "0";


        }

        // The row is shown only for a non-zero figure; the "0" set for an unknown case hides it.
        if (bbCoinValue != null && (Integer.parseInt(bbCoinValue) != 0)) {
            String coinValue = String.valueOf(bbCoinValue);
            String answer = context.getString(R.string.you_earn_txt, ConvertNumerials.numerialConversion(context, coinValue));
            bbCoinTV.setText(answer);
            bbCoinLinearLayout.setVisibility(View.VISIBLE);
        } else {
            bbCoinLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the payable total for the case and, unless case 1 with coins returns early, also
     * writes the used-coin amount as a negative price whenever the localized cash value is
     * non-empty. That label's layout visibility is not changed here.
     */
    @SuppressLint("SetTextI18n")
    public void setFinalGrandTotal(boolean useBBCoins, TextView grandTotal, double subTotal , String currencySymbol, RelativeLayout bbcoinUsedLayout, TextView bbcoinUsedLabel) {

        String subTotalText ;
        String afterDiscount ;
        // default sits before CASE1 and falls into it, so cases 4 to 6 are priced like case 1.
        switch (prebookCase) {
            default:
            case CASE1: {
                if (useBBCoins) {
                    // Returns before either the grand total or the used-coins label is touched.
                    return;
                }
                // Locale.US keeps a dot as the decimal separator, which Double.parseDouble needs;
                // in some other locales %.2f writes a comma.
                subTotalText = String.format(Locale.US, "%.2f", subTotal);
                grandTotal.setText(currencySymbol + ConvertNumerials.decimalConversion(context,StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(subTotalText),ZERO_DECIMALS)));
            }
            break;
            case CASE2: {
                if(!useBBCoins){
                    subTotalText = String.format(Locale.US, "%.2f", subTotal);
                    grandTotal.setText(currencySymbol + ConvertNumerials.decimalConversion(context,StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(subTotalText),ZERO_DECIMALS)));
                }
                else{
                     // For example, a subTotal of 100.0 and a localized cash value of "25.5" give
                     // "74.50" before currency formatting.
                     afterDiscount  =  String.format(Locale.US, "%.2f",subTotal - Double.parseDouble(hotelBooking.getLocalized_cash_mode_bb_coins_cash_value()));
                    grandTotal.setText(currencySymbol + ConvertNumerials.decimalConversion(context,StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(afterDiscount),ZERO_DECIMALS)));
                }

            }
            break;
            case CASE3: {
                if(useBBCoins) {
                    // Coins cover the whole stay, so the total shown is zero.
                    grandTotal.setText(currencySymbol+ ConvertNumerials.decimalConversion(context,"0.00"));
                }
                else{
                    subTotalText = String.format(Locale.US, "%.2f", subTotal);
                    grandTotal.setText(currencySymbol + ConvertNumerials.decimalConversion(context,StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(subTotalText),ZERO_DECIMALS)));
                }
            }
            break;

        }
        /* setting bb coins used value*/
        if (hotelBooking.getLocalized_cash_mode_bb_coins_cash_value() != null && !hotelBooking.getLocalized_cash_mode_bb_coins_cash_value().isEmpty())
        bbcoinUsedLabel .setText("-"+currencySymbol+ ConvertNumerials.decimalConversion(context,StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotelBooking.getLocalized_cash_mode_bb_coins_cash_value()),ZERO_DECIMALS)));

    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void setPaymentSummary(RelativeLayout balanceLayout, TextView balanceCashTV, RelativeLayout bbCoinLayout, TextView usingBBCoins, TextView balanceCashLabel, TextView balanceCashValue, String currencySymbol) {

        // Only cases 5 and 6 change these views; all other cases leave them as they are.
        switch (prebookCase) {
            case CASE5: {
                    // Case 5 spends the whole balance and shows the remaining cash to pay, taken
                    // from the booking's localized coin-mode balance.
                    balanceCashLabel.setText(context.getString(R.string.balance_cash_payment));
                    balanceCashValue.setText(currencySymbol+ StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(hotelBooking.getLocalized_coin_mode_cash_balance()), ZERO_DECIMALS));
                    usingBBCoins.setText(ConvertNumerials.decimalConversion(context,StringUtils.getCoinsStringWithoutDecimal(bbCoinBalance)));
                    balanceCashTV.setVisibility(View.VISIBLE);
                    balanceLayout.setVisibility(View.VISIBLE);
            }
            break;
            case CASE6: {
                // Case 6 spends exactly the stay's coin cost, and bbCoinLayout is hidden.
                usingBBCoins.setText(ConvertNumerials.decimalConversion(context,StringUtils.getCoinsStringWithoutDecimal(totalBBCoinValue)));
                balanceLayout.setVisibility(View.VISIBLE);
                bbCoinLayout.setVisibility(View.GONE);
            }
            break;

        }
    }

}
