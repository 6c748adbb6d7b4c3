/*
 * Runs the first step of a coin redemption flow inside a parent `RedeedCoinsFragment`. It shows
 * the user's coin balance and the cash value that the parent computes, decides whether Next is
 * enabled, and fills an info message. `onCreateView` inflates and binds the views. `onViewCreated`
 * caches the activity and progress dialog, runs `init` (currency symbol first, then views) and
 * logs a screen analytics event. When an unconfirmed email blocks redemption, the info text
 * becomes a link: tapping it posts a resend-mail request, and a confirmation dialog is shown on
 * response. Next logs an analytics event and asks the parent to show step two.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.TextViewWithImages;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;

import okhttp3.Response;

public class RedeemCoinsStepOneFragment extends Fragment {
    @Bind(R.id.tv_bb_coin_balance)
    TextViewWithImages tvBBCoinBalance;
    @Bind(R.id.tv_bb_coin_cash_value)
    TextView tvBBCoinCashValue;
    @Bind(R.id.ll_actions)
    LinearLayout llActions;
    @Bind(R.id.btn_next)
    TextView btnNext;
    @Bind(R.id.tv_coin_info)
    TextView tvCoinInfo;

    private NavigationActivity activity;

    private float currencyMultiple = 0.0f;
    /**
     * Currency symbol placed in front of the cash value; `initCurrencyLogic` sets it before
     * `initViews` reads it.
     */
    private String CURRENCY_INDICATOR;
    private UserPreference userPreference;
    private User user;
    private Boolean ZERO_DECIMALS = false;
    /**
     * Created in `onViewCreated`; shown when the resend link is tapped and dismissed by either
     * `onError` or `showDialogue`.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Turns the mail-confirmation message into a tappable link that resends the verification mail;
     * used only when redemption is blocked by an unconfirmed email.
     */
    private void clickablespann() {
        String new_mail = activity.getString(R.string.mail_confirmation_message, Constants.BBCOINS_STRING);
        SpannableString spannable = new SpannableString(new_mail);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Shows the dialog before the request; the network callbacks are responsible for
                // dismissing it.
                progressDialog.showDialog();
                sendConfirmation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The clickable range starts at the first "Resend" in the localized text; `setSpan` needs
        // the whole range to fall inside that text.
        int startIndex = spannable.toString().indexOf("Resend");
        spannable.setSpan(clickableSpan, startIndex, startIndex+30,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorRed)), 89, 119, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without `LinkMovementMethod` the `TextView` does not pass taps to the `ClickableSpan`,
        // so the link would draw but not respond.
        tvCoinInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvCoinInfo.setText(spannable);
    }

    /**
     * The order matters because `initViews` prefixes the cash value with `CURRENCY_INDICATOR`,
     * which `initCurrencyLogic` sets.
     */
    private void init() {
        setupToolbar();
        initCurrencyLogic();
        initViews();
    }

    private void initCurrencyLogic() {
        currencyMultiple = new SearchContext(activity).getForexRate();
        UserPreference userPreference = new UserPreference(activity);
        // Uses the guest currency symbol when the user has no preferred currency or is not logged
        // in; otherwise uses the user's own symbol.
        CURRENCY_INDICATOR = userPreference.getUserPreferredCurrency() == null || !userPreference.getLogin() ? userPreference.getGuestPreferredCurrencySymbol() : userPreference.getUserPreferredCurrencySymbol();
    }

    /**
     * Records the balance and cash value as they are currently displayed, formatting included. Any
     * exception is caught and printed, so an analytics failure never interrupts the screen.
     */
    private void initFirebaseAnalyticsEvent(String tag, Bundle eventBundle) {
        try {
            eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_amount.toString(), tvBBCoinBalance.getText().toString());
            eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_redemption_amount.toString(), tvBBCoinCashValue.getText().toString());
            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(tag, eventBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        userPreference = new UserPreference(activity);
        user = userPreference.getUser();
        // Assumes this fragment is hosted inside a `RedeedCoinsFragment`; any other parent makes
        // the cast throw.
        RedeedCoinsFragment fragment = (RedeedCoinsFragment) getParentFragment();
        String coinAmount = fragment.getDisplayCoinAmount();
        // The `(int)` cast truncates the balance, e.g. 1234.7 becomes "1234". It is then parsed
        // back to an int for formatting without decimals.
        String coins = String.valueOf((int)user.getBb_coins_balance());
        coins= ConvertNumerials.conversionwithComaDecimal(getContext(),StringUtils.getCoinsStringWithoutDecimal(Integer.parseInt(coins)));
        tvBBCoinBalance.setText(coins+Constants.OPERATOR_SPACE + "[img src=bb_coin/]");
        try {
            // A numeric `coinAmount` is reformatted without decimals. If parsing throws
            // `NumberFormatException`, the raw string is shown instead, still with the currency
            // symbol and numeral conversion.
            String formatCashValue = StringUtils.getPriceFormattedStringWithoutDecimal(Double.parseDouble(coinAmount), false);
            tvBBCoinCashValue.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(activity,formatCashValue));
        } catch (NumberFormatException e) {
            tvBBCoinCashValue.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(activity,coinAmount));
        }


        // Shrinks the font based on the length of the displayed cash text, symbol and separators
        // included. For example, a 9-character value gets 14sp on a ten-inch tablet, 13sp on a
        // seven-inch tablet and 12sp otherwise. Values of 11 or more characters get 13/12/11sp.
        // Values of 8 characters or fewer keep the layout's size.
        if ((tvBBCoinCashValue.getText().length() > 8) && (tvBBCoinCashValue.getText().length() < 11)){

            if (CentralizedCheckTablet.INSTANCE.ifTenInchTabletorNot(requireContext())){
                tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }else{
                if (CentralizedCheckTablet.INSTANCE.ifSevenInchTabletorNot(requireContext())){
                    tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                }else{
                    tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                }
            }


        }else{
            if (tvBBCoinCashValue.getText().length() >= 11){
                if (CentralizedCheckTablet.INSTANCE.ifTenInchTabletorNot(requireContext())){
                    tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                }else{
                    if (CentralizedCheckTablet.INSTANCE.ifSevenInchTabletorNot(requireContext())){
                        tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    }else{
                        tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                    }
                }
            }else{
                if (tvBBCoinCashValue.getText().length() >= 15){
                    if (CentralizedCheckTablet.INSTANCE.ifTenInchTabletorNot(requireContext())){
                        tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    }else{
                        if (CentralizedCheckTablet.INSTANCE.ifSevenInchTabletorNot(requireContext())){
                            tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                        }else{
                            tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                        }
                    }
                }
            }
        }





        boolean isEmailConfirmed = fragment.getEmailConfirmed();
        boolean isAllowedToRedeem = fragment.isAllowedToRedeem();
        Logr.i("value of isEmailConfirmed -" + isEmailConfirmed + "& isAllowedToRedeem " + isAllowedToRedeem);
        // Default message: the insufficient-coins text when the parent's amount is zero or less,
        // otherwise the normal step-one text.
        int stringId = Float.valueOf(coinAmount) <= 0.0f ?
                R.string.redeem_insufficient_coin : R.string.step_one_button_above_text;
        // When redemption is not allowed, Next is always disabled. With an unconfirmed email, the
        // resend link is shown and the method returns early so the final `setText` cannot
        // overwrite it. Otherwise the message changes to the redeem-only-after-booking text.
        if (!isAllowedToRedeem) {
            btnNext.setEnabled(false);
            if (!isEmailConfirmed) {
                clickablespann();
                setupDebug();
                return;
            } else
                stringId = R.string.redeem_only_after_booking;
        } else {
            // When redemption is allowed, Next is enabled only for a positive cash amount.
            if (Float.valueOf(coinAmount) > 0.0f)
                btnNext.setEnabled(true);
            else {
                btnNext.setEnabled(false);
            }
        }
        // Runs after the enable decisions so the developer mock can override a disabled Next
        // button.
        setupDebug();
        tvCoinInfo.setText(getString(stringId, Constants.BBCOINS_STRING));
    }

    public static RedeemCoinsStepOneFragment newInstance() {
        return new RedeemCoinsStepOneFragment();
    }

    /**
     * Asks the server to resend the verification mail using the user's access token. The progress
     * dialog shown on click is dismissed on error and in the success path.
     */
    private void sendConfirmation() {

        // Sends the user's access token in a "token" header.
        AndroidNetworking.post(ApiConstants.API_RESEND_VERIFY_MAIL)
                .setTag("EmailReConfirmation")
                .addHeaders("token", user.getAccessToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                    @Override
                    public void onError(ANError networkErrorInfo) {
                        progressDialog.dismissDialog();
                        // A 401 error dismisses the progress dialog without showing a toast; any
                        // other error code also shows an `AppToast`.
                        if (networkErrorInfo.getErrorCode() != 401) {
                            new AppToast(RedeemCoinsStepOneFragment.this.getContext(), 2);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String s) {
                        Log.d("response_email_confirm", String.valueOf(response.code()));
                        // Any status of 200 or above leads to `showDialogue`, which also dismisses
                        // the progress dialog.
                        if (response.code() >= 200) {
                            showDialogue();
                        }
                    }
                });
    }

    /**
     * Force-enables Next only when both the developer-mode flag and the mock-redeem flag are set,
     * whatever the balance or email state.
     */
    private void setupDebug() {
        AppContext appContext = new AppContext(activity);
        if (appContext.getDeveloperMode()) {
            if (appContext.getMockRedeem()) {
                btnNext.setEnabled(true);
            }
        }
    }

    private void setupToolbar() {
    }

    private void showDialogue() {
        this.progressDialog.dismissDialog();
        CentralizedMaterialDialog.getMaterialDialog(getContext())
                .content(activity.getString(R.string.confirm_mail_message).replace("@youremailaddress", user.getEmail()))
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlue)
                .onPositive((dialog, which) -> {
                })
                .show();
    }

    @OnClick(R.id.btn_back)
    public void backClicked() {
        activity.onBackPressed();
    }

    /**
     * Returns the displayed text, which includes the currency symbol and localized formatting
     * rather than a bare number. It only works while views are bound, because `unbind` nulls this
     * field.
     */
    public String getEstimatedConvertedAmt() {
        return tvBBCoinCashValue.getText().toString();
    }

    public RedeemCoinsStepTwoFragment getRedeemCoinsStepTwoFragment() {
        return redeemCoinsStepTwoFragment;
    }

    /**
     * Set by the latest Next click and replaced on each click; it is null before the first click.
     */
    private RedeemCoinsStepTwoFragment redeemCoinsStepTwoFragment;

    /**
     * Logs analytics from the values on screen, then hands a new step-two fragment to the parent's
     * `fragmentTransaction`.
     */
    @OnClick(R.id.btn_next)
    public void nextClicked() {
        Bundle bundle = new Bundle();
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.coin_redeemption_step_one_next_click.toString(), bundle);
        this.redeemCoinsStepTwoFragment = new RedeemCoinsStepTwoFragment();
        RedeedCoinsFragment fragment = (RedeedCoinsFragment) getParentFragment();
        fragment.fragmentTransaction(redeemCoinsStepTwoFragment, true, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_coins_step_one, container, false);
        ButterKnife.bind(this, view);
        // Records on the static `RedeedCoinsFragment.fragmentName`, a field shared by every
        // instance, that step one is now showing.
        RedeedCoinsFragment.fragmentName = "RedeemCoinsStepOne";
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so they are not used after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Must be set before `init`, because every init step reads `activity`; the host must be a
        // `NavigationActivity` or the cast throws.
        activity = ((NavigationActivity) getActivity());
        progressDialog = new CustomProgressDialog(getContext());
        init();
        Bundle bundle = new Bundle();
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.coin_redeemption_step_one_screen.toString(), bundle);
    }
}
