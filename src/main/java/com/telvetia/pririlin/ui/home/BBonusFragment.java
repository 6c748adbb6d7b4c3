/*
 * Presents the bonus-coin screen. It shows a login and register block to guests and lets logged-in
 * users either start a coin conversion or pick coins for use. onCreateView logs the screen and
 * binds the views, then onViewCreated runs init. init fixes the host activity, the toolbar, the
 * preferences and the currency code, and fills the texts. It must run after binding, because
 * initViews writes to bound fields. Click handlers then read the login state from the same
 * UserPreference and hand navigation back to the NavigationActivity.
 */
package com.telvetia.pririlin.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.common.textviews.JustifyTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.LoginFragment;
import com.telvetia.pririlin.ui.user.RegisterFragment;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.RedeedCoinsFragment;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.PreRedeemServiceResponse;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.RedeemCoinsService;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;

public class BBonusFragment extends Fragment {
    private NavigationActivity navActivity;
    /**
     * Created on the first conversion tap and reused by later taps.
     */
    private RedeemCoinsService redeemCoinsService;
    private UserPreference userPreference;
    /**
     * The first four characters of the chosen currency code, sent with the pre-redeem request.
     */
    private String CURRENCY_CODE;
    @Bind(R.id.tv_header)
    TextView tv_header;
    @Bind(R.id.tv_bbonus_flexible)
    TextView tv_bbonus_flexible;
    @Bind(R.id.ll_login)
    ConstraintLayout llLogin;

    @Bind(R.id.tv_imageDiscount_subject_one)
    JustifyTextView tv_discount_subject_one;
    @Bind(R.id.tv_imageConvert_header_one)
    JustifyTextView tv_convert_header_one;
    @Bind(R.id.tv_imageDiscount_subject_two)
    JustifyTextView tv_discount_subject_two;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen is reported before inflation, so the analytics event fires even if inflation
        // fails afterwards.
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.BBONUS));
        View view = inflater.inflate(R.layout.fragment_bbonus_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references after the view hierarchy is torn down. The fragment
        // instance itself may outlive its view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // Must be set first, because setupToolbar, UserPreference and the click handlers all use
        // navActivity.
        navActivity = (NavigationActivity) getActivity();
        AppContext appContext = new AppContext(getContext());
        setupToolbar();
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.BBONUS.name());
        // Must be created before initCurrencyLogic and initViews, which both read it.
        userPreference = new UserPreference(navActivity);

        initCurrencyLogic();
        initViews();
        FirebaseAnalyticsTrack.getInstance(navActivity).logEventWithProperty(
                FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_prelogin_screen.toString(), "Click_On", "Click");

    }

    private void initCurrencyLogic() {
        String currencyCode = null;
        // A logged-in user with a stored preferred currency uses that one. A guest, or a logged-in
        // user with none stored, falls back to the guest currency.
        if (userPreference.getUserPreferredCurrency() != null && userPreference.getLogin()) {
            currencyCode = userPreference.getUserPreferredCurrency();
        } else {
            currencyCode = userPreference.getGuestPreferredCurrency();
        }
        // The chosen code must not be null and must have at least four characters, or this throws.
        // For example, a stored value "ABCDEF" gives CURRENCY_CODE "ABCD".
        CURRENCY_CODE = currencyCode.substring(0, 4);
    }

    private void initViews(){
        // The login block stays visible by default and is hidden only for logged-in users.
        if(userPreference.getLogin()) {
            llLogin.setVisibility(View.GONE);
        }
        // Each string resource is a format string, and the constant fills its placeholder.
        tv_bbonus_flexible.setText(getString(R.string.bbonus_flexibility, Constants.BBONUS_STRING));
        tv_header.setText(getString(R.string.bbonus_header_text,Constants.BBCOINS_STRING));
        tv_discount_subject_one.setText(getString(R.string.bbonus_no_min_coins_req,Constants.BBCOINS_STRING));
        tv_discount_subject_two.setText(getString(R.string.bbonus_imageDiscount_subject_two,Constants.BBCOINS_STRING));
        tv_convert_header_one.setText(getString(R.string.bbonus_convert_text_new,Constants.BBCOINS_STRING));
    }

    private void setupToolbar() {
        navActivity.showToolbarTitle(getString(R.string.nav_bbonus,Constants.BBONUS_STRING));
        navActivity.enableBackButton();
    }

    @OnClick(R.id.ll_convert_coins)
    public void openConvertCoinsScreen() {
        // Guests get no response from this tap. Only logged-in users trigger the pre-redeem
        // request.
        if (userPreference.getLogin()) {
            if (redeemCoinsService == null)
                redeemCoinsService = new RedeemCoinsService(navActivity);
            redeemCoinsService.callPreRedeemApi(CURRENCY_CODE, new RedeemCoinsService.PreRedeemServiceCalllback() {
                @Override
                public void onSuccess(PreRedeemServiceResponse data) {
                    // The next screen receives the pre-redeem result through its arguments: the
                    // display amount, the card list, and the email and cash-redeem flags, stored
                    // under the keys below.
                    Fragment redeedCoinsFragment = new RedeedCoinsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("bb_display_amount", data.getCash_display_value_of_bb_coins_balance());
                    bundle.putParcelableArrayList("CREDIT_CARDS", data.getCredit_cards());
                    bundle.putBoolean("EMAIL_CONFIRMED", data.isEmail_confirmed());
                    bundle.putBoolean("ALLOW_REDEEM_CASH", data.isAllowed_to_redeem_cash());
                    redeedCoinsFragment.setArguments(bundle);

                    // The navigation call uses flag values that differ from the register and login
                    // calls below.
                    navActivity.fragmentTransaction(redeedCoinsFragment, true,false);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    @OnClick({R.id.btn_register})
    public void openRegistrationPage() {
        FirebaseAnalyticsTrack.getInstance(navActivity).logEventWithProperty(
                FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_register_action.toString(), "Click_On", "Click");
        // The menu tag is reset before the fragment switch so that navigation state matches the
        // opened page.
        navActivity.resetMenuTag("REGISTER");
        navActivity.fragmentTransaction(new RegisterFragment(), false, false);
    }

    @OnClick({R.id.btn_login})
    public void openLoginPage() {
        FirebaseAnalyticsTrack.getInstance(navActivity).logEventWithProperty(
                FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_login_action.toString(), "Click_On", "Click");
        navActivity.resetMenuTag("LOGIN");
        navActivity.fragmentTransaction(new LoginFragment(), false, false);
    }

    @OnClick(R.id.ll_bb_use)
    public void useBBonus(){
        // Taps from guests are ignored. For logged-in users the coin selection is saved to
        // preferences before going back, so the previous screen can read it on return.
        if(userPreference.getLogin()) {
            userPreference.setIsBBCoinSelected(true);
            navActivity.handleBackButton();
        }
    }
}
