/*
 * Shows the signed-in user's profile summary and loyalty coin wallet: name and photo, the coin
 * balance and its cash value converted by a stored forex rate, the locally stored coin
 * transactions, and a button for resending the email verification. Setup follows a fixed order:
 * views are bound in onCreateView, then onViewCreated sets the activity, preferences and currency
 * fields before filling the views, because the balance code reads the currency fields. onResume
 * refreshes the verification button, may re-check email confirmation with the server once per
 * creation or stop cycle, and reloads transactions. Click handlers record analytics and pass
 * navigation to the hosting NavigationActivity.
 */
package com.telvetia.pririlin.ui.user;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionDatasource;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityCoinTransactionLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.UpdateLoyaltyCash;
import com.telvetia.pririlin.interfaces.ProfileCallBack;
import com.telvetia.pririlin.interfaces.VerifyEmail;
import com.telvetia.pririlin.services.ProfileServicesWithCallBack;
import com.telvetia.pririlin.services.VerificationEmailWithCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseBundleMaker;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.common.PririLinSpannable;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.viewpagers.NpaLinearLayoutManager;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.profile.MyTransactionsAdapter;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.RedeedCoinsFragment;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.PreRedeemServiceResponse;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.RedeemCoinsService;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.TextViewWithImages;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.gjiazhe.scrollparallaximageview.ScrollParallaxImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import com.androidnetworking.error.ANError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileFragment extends Fragment {

    @Bind(R.id.tv_view_bookings2)
    TextView tvViewBookings2;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_profile_link)
    TextView tvProfileLink;
    @Bind(R.id.civ_profile_image)
    CircleImageView civProfileImage;
    @Bind(R.id.tv_bb_coin_balance)
    TextViewWithImages tvBBCoinBalance;
    @Bind(R.id.tv_bb_coin_cash_value)
    TextView tvBBCoinCashValue;
    @Bind(R.id.rv_my_transactions)
    RecyclerView rvMyTransactions;
    @Bind(R.id.iv_use_coins_image)
    ScrollParallaxImageView ivUseCoinsImage;
    @Bind(R.id.iv_convert_coins_image)
    ScrollParallaxImageView ivConvertCoinsImage;
    @Bind(R.id.btnemail_verifiy)
    Button btnemailVerifiy;
    @Bind(R.id.transaction_progress_bar)
    LinearLayout transactionsLoadingIndicator;
    @Bind(R.id.bookings_progress_bar)
    public ProgressBar bookingsProgressBar;
    @Bind(R.id.loading_text)
    TextView loadingText;
    /**
     * Currency symbol placed in front of the cash value text; initCurrencyLogic fills it from the
     * user's or the guest's preferences.
     */
    public String CURRENCY_INDICATOR;
    @Bind(R.id.tv_bbcoins)
    TextView tv_bbcoins;
    @Bind(R.id.no_transaction_placeholder)
    CustomTextView noTransactionPlaceholder;
    /**
     * Zero-decimal flag read from the same preference set as CURRENCY_INDICATOR in
     * initCurrencyLogic.
     */
    public Boolean ZERO_DECIMALS = false;


    private CustomProgressDialog progressDialog;
    private NavigationActivity navActivity;
    private UserPreference userPreference;
    private MyTransactionsAdapter adapter;
    private AppContext appContext;
    /**
     * Gates the profile check in onResume. It is true after onCreate, onStop and onDestroy, and it
     * is cleared by the first resume that consumes it and by onDestroyView, so the check runs at
     * most once per such cycle.
     */
    private boolean emailConfimationStatus;
    private RedeemCoinsService redeemCoinsService;
    /**
     * Forex multiplier for the coin cash value. It stays 0 until initCurrencyLogic runs, and any
     * cash value computed before then comes out as 0.
     */
    private float currencyMultiple = 0f ;
    private User user;
    /**
     * First four characters of the preferred currency string, sent to the pre-redeem call and to
     * the conversion analytics bundle.
     */
    private String CURRENCY_CODE;
    /**
     * Set in onStop; on the next onResume it can make the fragment return early once, skipping the
     * check and the reload.
     */
    private boolean fragmentOnResumedState = false;

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseAnalyticsTrack firebaseAnalyticsTrack = FirebaseAnalyticsTrack.getInstance(getContext());
        firebaseAnalyticsTrack.setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.MYPROFILE));
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a NavigationActivity; navigation, toolbar and string
        // lookups below all go through navActivity.
        navActivity = (NavigationActivity) getActivity();
        appContext = new AppContext(getContext());
        progressDialog = new CustomProgressDialog(getActivity());
        init();
    }

    private void init() {
        setupToolbar();
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.MYPROFILE.name());
        userPreference = new UserPreference(navActivity);
        // The currency fields must be ready before initViews, because setBalance builds the cash
        // text from currencyMultiple and CURRENCY_INDICATOR.
        initCurrencyLogic();
        initViews();
    }

    /**
     * Sends a screen event carrying the coin balance and cash text as displayed, plus one of two
     * boolean keys chosen by whether the verification button is visible. Any exception is printed
     * and swallowed, including a null view read after unbind, so analytics never interrupts a
     * click handler.
     */
    private void initFirebaseAnalyticsEvent(String event) {

        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(btnemailVerifiy.getVisibility() == View.VISIBLE ? FirebasePropertyName.FIREBASE_PROPERTY_NAME.profile_verified.toString() : FirebasePropertyName.FIREBASE_PROPERTY_NAME.profile_not_verified.toString(), true);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_amount.toString(), tvBBCoinBalance.getText().toString());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_redemption_amount.toString(), tvBBCoinCashValue.getText().toString());
            FirebaseAnalyticsTrack.getInstance(navActivity).setCurrentScreen(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.tv_view_bookings2)
    public void viewMyBookings() {
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_view_my_booking_open.toString());
        // The progress bar is shown before the side menu callback switches screens; nothing in
        // this class sets it back to hidden.
        bookingsProgressBar.setVisibility(View.VISIBLE);
        navActivity.sideMenuClickCallBack.getPostion(2, "MYBLACKBOOK2");
    }

    @OnClick(R.id.tv_profile_link)
    public void openProfile() {
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_view_profile_open.toString());
        navActivity.fragmentTransaction(new ProfileFragment(), true, false);
        FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("My_Profile_View_Profile");
    }

    @OnClick(R.id.cv_use_coins)
    public void useBBonus() {
        // Guests get no reaction. For a signed-in user it stores the coin-selected flag in
        // preferences and then goes back through the activity.
        if (userPreference.getLogin()) {
            initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_make_booking_open.toString());
            FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("My_Profile_Use_BBonus");
            userPreference.setIsBBCoinSelected(true);
            navActivity.handleBackButton();
        }
    }

    @OnClick(R.id.cv_convert_coins)
    public void openConvertCoinsScreen() {
        // The analytics event goes out before the network and login checks, so it records the tap
        // even when the redeem screen never opens.
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_convert_coin_open.toString());
        if (!NetworkUtils.isConnectionAvailable(navActivity)) {
            new AppToast(getContext()).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
            return;
        }
        if (!userPreference.getLogin()) {
            return;
        }
        // The service is created on the first tap and reused for later taps.
        if (redeemCoinsService == null) {
            redeemCoinsService = new RedeemCoinsService(navActivity);
        }
        // On success, the response's display amount, saved cards and both permission flags become
        // the new screen's arguments under fixed keys. The failure callback is empty, so a failed
        // call leaves the user here with no message.
        redeemCoinsService.callPreRedeemApi(CURRENCY_CODE, new RedeemCoinsService.PreRedeemServiceCalllback() {
            @Override
            public void onSuccess(PreRedeemServiceResponse serviceResponse) {
                Fragment redeemCoinsScreen = new RedeedCoinsFragment();
                RedeedCoinsFragment.fragmentName = "RedeedCoinOne";
                Bundle bundle = new Bundle();
                bundle.putString("bb_display_amount", serviceResponse.getCash_display_value_of_bb_coins_balance());
                bundle.putParcelableArrayList("CREDIT_CARDS", serviceResponse.getCredit_cards());
                bundle.putBoolean("EMAIL_CONFIRMED", serviceResponse.isEmail_confirmed());
                bundle.putBoolean("ALLOW_REDEEM_CASH", serviceResponse.isAllowed_to_redeem_cash());
                redeemCoinsScreen.setArguments(bundle);
                navActivity.fragmentTransaction(redeemCoinsScreen, true, false);
                FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Redeem_Coins_Convert_Coins",FirebaseBundleMaker.convertbbCoins(user, CURRENCY_CODE));
            }

            @Override
            public void onFailure() {
            }
        });
        // Logged right after the request starts, whatever its outcome. A success logs a second
        // event with the same name plus a user and currency bundle.
        FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Redeem_Coins_Convert_Coins");
    }

    /**
     * Reads the stored coin transactions into the adapter created in initViews; that adapter
     * exists by now because onViewCreated runs before onResume.
     */
    private void initTransaction() {
        LoyalityCoinTransactionLocalDataSource loyalityCoinTransactionLocalDataSource = new LoyalityCoinTransactionLocalDataSource(getContext());

        loyalityCoinTransactionLocalDataSource.getAllLoyalityCoinTransaction(new LoyalityCoinTransactionDatasource.GetUserTransactionCallBack() {
            @Override
            public void onUserTransactionLoaded(List<LoginResponse.LoyaltyCoinTransactions> loyaltyCoinTransactionsList) {
                if (loyaltyCoinTransactionsList.size() == 0) {
                    initPlaceholder();
                } else {
                    rvMyTransactions.setVisibility(View.VISIBLE);
                    // Reverses the stored order in place before display, so a list stored as A, B,
                    // C is shown as C, B, A.
                    Collections.reverse(loyaltyCoinTransactionsList);
                    adapter.updateData(loyaltyCoinTransactionsList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // An empty list and unavailable data both end the same way: placeholder text shown
                // and the list hidden.
                initPlaceholder();
            }
        });
    }

    private void initPlaceholder() {
        noTransactionPlaceholder.setText(PririLinSpannable.setStyleForTransactionPlaceholder(navActivity, navActivity.getString(R.string.transaction_placeholder_text, Constants.BBCOINS_STRING)));
        noTransactionPlaceholder.setVisibility(View.VISIBLE);
        rvMyTransactions.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        user = userPreference.getUser();
        // Trims the name and collapses each run of two or more whitespace characters into one
        // space before the length check.
        String userName = user.getFullName().trim().replaceAll("\\s{2,}", " ");

        // Names longer than 28 characters are cut to their first 25 plus "...". A 30-character
        // name becomes 28 characters, and a name of exactly 28 is shown whole.
        if (userName.length() >28){
            tvUserName.setText(userName.substring(0,25) + "...");
        } else {
            tvUserName.setText(userName);
        }
        // The photo is loaded only when a photo string is stored; otherwise the layout's own image
        // remains.
        if (user.getPhoto() != null) {
            setPicture(civProfileImage, Uri.parse(user.getPhoto()));
        }
        setBalance();

        ivUseCoinsImage.setImageResource(R.mipmap.bbonus_offset);
        ivConvertCoinsImage.setImageResource(R.mipmap.bbonus_convert);
        loadingText.setText(R.string.fetching_transaction);
        initializeTransactions();
        tv_bbcoins.setText(getString(R.string.bb_coins,Constants.BBCOINS_STRING));
    }

    /**
     * Gives the list an empty adapter first; initTransaction fills it later through updateData.
     */
    private void initializeTransactions() {
        ArrayList<LoginResponse.LoyaltyCoinTransactions> loyaltyCoinTransactionsArrayList = new ArrayList<>();
        adapter = new MyTransactionsAdapter(loyaltyCoinTransactionsArrayList,navActivity);
        NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(navActivity,LinearLayoutManager.VERTICAL,false);
        rvMyTransactions.setLayoutManager(layoutManager);
        rvMyTransactions.setAdapter(adapter);
    }

    private void setupToolbar() {
        navActivity.showToolbarTitle(getString(R.string.profile));
        navActivity.enableBackButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the one-time email check for the first onResume after creation.
        emailConfimationStatus = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button follows the stored user's email_confirmed text. Boolean.valueOf returns true
        // only for "true", ignoring case, so null or any other text shows the button.
        if(Boolean.valueOf(userPreference.getUser().getEmail_confirmed())){
            btnemailVerifiy.setVisibility(View.GONE);
        }else{
            btnemailVerifiy.setVisibility(View.VISIBLE);
        }
        if (emailConfimationStatus) {
            emailConfimationStatus = false;

            // After a stop, this resume returns early when the last hotel search timestamp is
            // earlier than now, and it clears the flag. That return also skips the transaction
            // reload and the line-count check below for this resume.
            if (fragmentOnResumedState && new SearchContext(getContext()).getLastHotelSearchTs() <System.currentTimeMillis()){
                fragmentOnResumedState = false;
                return;
            }

            checkVerifiedEmailStatus();
        }
        // Transactions reload on every resume that gets this far, not only on the first one.
        initTransaction();

        // Waits 500 ms so the label has been laid out and its line count means something; the null
        // check covers a view unbound in the meantime. If the label wraps to two lines, it is
        // replaced with the shorter underlined string. twolineTextViewStatus records which case
        // held, for noOfLineForTextViewStatus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvViewBookings2 != null && tvViewBookings2.getLineCount() == 2) {
                    String text = navActivity.getString(R.string.my_booking_for_small);
                    SpannableString content = new SpannableString(text);
                    content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                    tvViewBookings2.setText(content);
                    twolineTextViewStatus = true;
                } else {
                    twolineTextViewStatus = false;
                }

            }
        }, 500);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        emailConfimationStatus = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the delayed runnables check for null. The
        // flag is cleared so no check is pending for a view that is gone.
        ButterKnife.unbind(this);
        emailConfimationStatus = false;
    }

    /**
     * Reads the forex rate, then picks the user or the guest currency settings. The user set is
     * used only when a preferred currency is stored and the user is logged in. Both branches take
     * the first four characters, so a stored currency string shorter than four throws
     * StringIndexOutOfBoundsException.
     */
    public void initCurrencyLogic() {

        currencyMultiple = new SearchContext(navActivity).getForexRate();
        UserPreference userPreference = new UserPreference(navActivity);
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
     * Decides from the stored user. An already confirmed user only gets the button hidden.
     * Otherwise it shows the progress dialog and the button, then requests a fresh profile from
     * the server.
     */
    private void checkVerifiedEmailStatus() {
        if (!Boolean.valueOf(userPreference.getUser().getEmail_confirmed())) {
            progressDialog.showDialog();
            btnemailVerifiy.setVisibility(View.VISIBLE);
            ProfileServicesWithCallBack profileServicesWithCallBack = new ProfileServicesWithCallBack(getContext(), new ProfileCallBack() {
                @Override
                public void success(User user) {
                    // Here user is the callback parameter from the server, which shadows the
                    // field, and the button follows that parameter's email_confirmed value.
                    user.setEmail_confirmed(user.getEmail_confirmed());

                    if (!Boolean.valueOf(user.getEmail_confirmed())) {
                        btnemailVerifiy.setVisibility(View.VISIBLE);
                    } else {
                        btnemailVerifiy.setVisibility(View.GONE);
                    }

                    progressDialog.dismissDialog();
                    // getCoinsUpdated and refreshNav are wrapped so an exception from either is
                    // logged and the analytics event below still runs.
                    try {
                        getCoinsUpdated();
                        navActivity.refreshNav();
                    } catch (Exception e) {
                        Logr.e(e.getMessage());
                    }


                    initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_postlogin_screen.toString());

                }

                @Override
                public void failure(String message) {
                    // Failure and network error only dismiss the dialog, so the button stays
                    // visible as set before the call.
                    progressDialog.dismissDialog();
                }

                @Override
                public void error(ANError e) {
                    progressDialog.dismissDialog();
                }
            });
            profileServicesWithCallBack.callTripSyncProfile();
        } else {
            btnemailVerifiy.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress dialog and requests a verification email for the user last loaded into
     * the field. Success opens a confirmation dialog; an error dismisses the progress and shows a
     * toast, except for code 401, which gets no toast.
     */
    @OnClick(R.id.btnemail_verifiy)
    public void sendVerification() {
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.bbonus_resend_verification_open.toString());
        progressDialog.showDialog();
        VerificationEmailWithCallBack verificationEmailWithCallBack = new VerificationEmailWithCallBack(getContext(), user, new VerifyEmail() {
            @Override
            public void success(int value) {
                showDialogue();
            }

            @Override
            public void error(ANError e) {
                progressDialog.dismissDialog();
                if(e.getErrorCode() != 401) {
                    new AppToast(getContext()).show(getString(R.string.snap_something_went_wrong), 2);
                }
            }
        });
        verificationEmailWithCallBack.callVerifyApi();
    }

    /**
     * Set by the delayed check in onResume; it reads false until that check has run.
     */
    private boolean twolineTextViewStatus = false;

    public boolean noOfLineForTextViewStatus() {
        return twolineTextViewStatus;
    }


    /**
     * Reloads the stored user after a profile sync and refreshes name, photo and both balances. It
     * applies the same 28/25 truncation as initViews but does not collapse whitespace, and it
     * skips the delayed text-size change.
     */
    public void getCoinsUpdated() {
        user = userPreference.getUser();

        String  userName = user.getFullName();

        if(userName.length() > 28){
            tvUserName.setText(user.getFullName().substring(0,25) + "...");
        } else{
            tvUserName.setText(userName);
        }
        if (user.getPhoto() != null) {
            setPicture(civProfileImage, Uri.parse(user.getPhoto()));
        }
        setOnlyBalance();
    }

    private void setBalance() {

        // The coin balance is truncated to int before formatting, so 152.9 coins is shown as 152.
        String bbcoins = ConvertNumerials.conversionwithComaDecimal(getContext(), StringUtils.getCoinsStringWithoutDecimal((int) (user.getBb_coins_balance())));
        tvBBCoinBalance.setText(bbcoins);

        try {
            // The forex toast appears only when the app context flag asks for it.
            if (appContext.getShouldForexRate()) {
                new AppToast(navActivity).show("Forex Rate : " + currencyMultiple);
            }
            Logr.i("Forex Rate : " + currencyMultiple + "value : " + user.getCash_display_value_of_bb_coins_balance());
            // The cash value is the display-value string parsed as a float times currencyMultiple.
            // For example, "12.5" at rate 2.0 gives 25.0, which is then formatted without
            // decimals.
            String currency = StringUtils.getPriceFormattedStringWithoutDecimal(Float.valueOf(user.getCash_display_value_of_bb_coins_balance()) * currencyMultiple, false);
            tvBBCoinCashValue.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(getContext(),currency));
        } catch (NumberFormatException e) {
            String conversionCurrency = String.valueOf(Float.valueOf(user.getCash_display_value_of_bb_coins_balance()) * currencyMultiple);
            tvBBCoinCashValue.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(getContext(), conversionCurrency));
        }

        // Adjust the cash value text size once the view has been laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvBBCoinCashValue == null){
                    return;
                }
                // Sizes come from dimension resources converted from pixels back to dp and are
                // applied as sp. On one line, text shorter than 8 characters keeps its size and
                // the method returns, 8 to 10 characters gets size 22, and 11 or more gets 20. On
                // two lines each step is one size smaller, 20 and 18. For example, "$1,234,567"
                // has 10 characters and on one line is set to 22.
                int x = 0;
                if (tvBBCoinCashValue.getLineCount() != 2){
                    x= (int)(getResources().getDimension(R.dimen.currency_text_size_22) / getResources().getDisplayMetrics().density);
                    if (tvBBCoinCashValue.getText().length() < 8 || tvBBCoinCashValue.getText().length() >= 11) {
                        if (tvBBCoinCashValue.getText().length() >= 11) {
                            x = (int)(getResources().getDimension(R.dimen.currency_text_size_20) / getResources().getDisplayMetrics().density);
                        } else if (tvBBCoinCashValue.getText().length() >= 15) {
                            x = (int)(getResources().getDimension(R.dimen.currency_text_size_18) / getResources().getDisplayMetrics().density);
                        } else {
                            return;
                        }
                    }
                }else{
                    x= (int)(getResources().getDimension(R.dimen.currency_text_size_20) / getResources().getDisplayMetrics().density);
                    if (tvBBCoinCashValue.getText().length() < 8 || tvBBCoinCashValue.getText().length() >= 11) {
                        if (tvBBCoinCashValue.getText().length() >= 11) {
                            x = (int)(getResources().getDimension(R.dimen.currency_text_size_18) / getResources().getDisplayMetrics().density);
                        } else if (tvBBCoinCashValue.getText().length() >= 15) {
                            x = (int)(getResources().getDimension(R.dimen.currency_text_size_17) / getResources().getDisplayMetrics().density);
                        } else {
                            return;
                        }
                    }

                }
                tvBBCoinCashValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, x);
            }
        },500);
    }

    /**
     * Sets the same text as setBalance but without the delayed size change, so a refreshed value
     * keeps whatever size was applied earlier.
     */
    private void setOnlyBalance() {

        String bbcoins = ConvertNumerials.conversionwithComaDecimal(getContext(), StringUtils.getCoinsStringWithoutDecimal((int) (user.getBb_coins_balance())));
        tvBBCoinBalance.setText(bbcoins);

        try {
            if (appContext.getShouldForexRate()) {
                new AppToast(navActivity).show("Forex Rate : " + currencyMultiple);
            }
            Logr.i("Forex Rate : " + currencyMultiple + "value : " + user.getCash_display_value_of_bb_coins_balance());
            String currency = StringUtils.getPriceFormattedStringWithoutDecimal(Float.valueOf(user.getCash_display_value_of_bb_coins_balance()) * currencyMultiple, false);
            tvBBCoinCashValue.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(getContext(), currency));
        } catch (NumberFormatException e) {
            String conversionCurrency = String.valueOf(Float.valueOf(user.getCash_display_value_of_bb_coins_balance()) * currencyMultiple);
            tvBBCoinCashValue.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(getContext(), conversionCurrency));
        }
    }



    /**
     * Picasso fits and center-crops the image into the circular view, and shows the placeholder
     * while loading and when loading fails.
     */
    private void setPicture(CircleImageView imageView, Uri uri) {
        Picasso.get().load(uri)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView);
    }

    /**
     * getCurrencyValue and getCashValue both return the displayed cash text, currency symbol
     * included.
     */
    public String getCurrencyValue(){
        return tvBBCoinCashValue.getText().toString();
    }

    public String getCoinsValue(){
        return tvBBCoinBalance.getText().toString();
    }

    /**
     * Returns the View visibility constant of the verification button, for example View.GONE once
     * the email is confirmed.
     */
    public int checkForVisiblity(){
        return btnemailVerifiy.getVisibility();
    }
    public String getCashValue(){
        return tvBBCoinCashValue.getText().toString();
    }

    private void showDialogue() {
        progressDialog.dismissDialog();
        if (getContext() == null) {
            return;
        }
        CentralizedMaterialDialog.getMaterialDialog(getContext())
                .content(navActivity.getString(R.string.confirm_mail_message).replace("@youremailaddress", user.getEmail()))
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlue)
                .onPositive((dialog, which) -> {
                })
                .show();
    }

    @Override
    public void onStop() {
        // Stopping re-arms the check flag and marks the stop for the early return in onResume.
        emailConfimationStatus = true;
        fragmentOnResumedState = true;
        // Unregistering here pairs with the register in onStart, so the subscriber is not
        // registered twice across start and stop cycles.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateLoyaltyCash updateLoyaltyCash){
    }
}
