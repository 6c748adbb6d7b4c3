/*
 * Runs the second step of a coin-redemption flow inside RedeedCoinsFragment. It shows the parent's
 * credit cards in a DiscreteScrollView and tracks the centred card. On submit it either sends that
 * card's id to RedeemCoinsService or, with the developer mock preference on, skips the call. Both
 * paths pass a result bundle to RedeemCoinsStepThreeFragment through the parent's
 * fragmentTransaction. The scroll callbacks fill selectedCardId and selectedItemViewHolder, which
 * nextClicked reads, so submit does nothing until a card has become current. A support link opens
 * an email client and, through isCancelClicked, makes onStart show a follow-up dialog on return.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.profile.ConverBBCoinsCardsAdapter;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.RedeemCoinsService;
import com.telvetia.pririlin.ui.user.profile.redeemcoins.service.RedeemServiceResponse;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;

public class RedeemCoinsStepTwoFragment extends Fragment implements DiscreteScrollView.OnItemChangedListener<ConverBBCoinsCardsAdapter.MyViewHolder>, DiscreteScrollView.ScrollStateChangeListener<ConverBBCoinsCardsAdapter.MyViewHolder> {

    @Bind(R.id.saved_cards_list_recycler_view)
    DiscreteScrollView recyclerView;

    @Bind(R.id.tv_address)
    TextView jtvAddress;

    @Bind(R.id.ll_address)
    LinearLayout llAddress;

    @Bind(R.id.step_two_button)
    TextView contactSupport;

    /**
     * Assigned in onViewCreated, and the helpers that load resources, dialogs or services depend
     * on it, so they must run after that.
     */
    private NavigationActivity activity;


    /**
     * Holds the same list the parent returns, and its indexes match adapter positions, so
     * onCurrentItemChanged reads a card by adapterPosition.
     */
    private ArrayList<LoginResponse.CreditCard> creditCards;
    /**
     * Id of the centred card, set in onCurrentItemChanged and sent to the redeem API. It stays
     * null until a card becomes current.
     */
    private String selectedCardId;
    private RedeemCoinsService redeemCoinsService;
    private ConverBBCoinsCardsAdapter converBBCoinsCardsAdapter;
    /**
     * Holder of the centred card, and the visibility of its flStatus view decides whether submit
     * proceeds or shakes.
     */
    private ConverBBCoinsCardsAdapter.MyViewHolder selectedItemViewHolder;
    /**
     * Set when the support link is tapped, then read once and reset by onStart.
     */
    private boolean isCancelClicked = false;

    public RedeemCoinsStepTwoFragment() {
    }

    public static RedeemCoinsStepTwoFragment newInstance() {
        return new RedeemCoinsStepTwoFragment();
    }

    /**
     * The cast requires this fragment to be nested in RedeedCoinsFragment; any other parent throws
     * ClassCastException.
     */
    @OnClick(R.id.btn_back)
    public void backClicked() {
        ((RedeedCoinsFragment) getParentFragment()).onBackPressed();

    }


    @OnClick(R.id.btn_submit)
    public void nextClicked() {
        // Submit goes ahead only when the selected card's flStatus overlay is GONE; a visible
        // overlay is shaken instead.
        if (selectedItemViewHolder != null && selectedItemViewHolder.flStatus.getVisibility() == View.GONE) {
            proceedNext();
        }
        else if (selectedItemViewHolder != null) {
            selectedItemViewHolder.flStatus.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
        }
        // no card has been selected yet, so there is nothing to animate
        if (selectedItemViewHolder != null) {
            selectedItemViewHolder.ivStatusBg.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
        }
    }

    private void proceedNext() {
        AppContext appContext = new AppContext(activity);
        // With both developer mode and mock redeem on, the service is skipped and step three opens
        // with fixed values and the parent's first card.
        if (appContext.getDeveloperMode() && appContext.getMockRedeem()) {
            Fragment fragment = new RedeemCoinsStepThreeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("transaction_id", "6555994755");
            bundle.putString("bb_coin_amount", String.valueOf(1000));
            bundle.putString("cash_amount", "87552.5");
            bundle.putParcelable("CREDIT_CARDS",
                    (Parcelable) ((RedeedCoinsFragment) getParentFragment()).getCreditCards().get(0));
            fragment.setArguments(bundle);
            ((RedeedCoinsFragment) getParentFragment()).fragmentTransaction(fragment, true, true);
        }
        else {
            // Created on the first real submit and reused by later submits from this fragment
            // instance.
            if (redeemCoinsService == null) {
                redeemCoinsService = new RedeemCoinsService(activity);
            }
            // Sends the centred card's id; nothing is sent for a null id beyond what the service
            // itself does.
            redeemCoinsService.callRedeemApi(selectedCardId, new RedeemCoinsService.RedeemServiceCalllback() {
                @Override
                public void onSuccess(RedeemServiceResponse redeemServiceResponse) {

                    Bundle bundle = new Bundle();
                    // Redemption details from the response go into the analytics event, and
                    // initFirebaseAnalyticsEvent adds the card count to the same bundle.
                    bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_amount.toString(), String.valueOf(redeemServiceResponse.getBb_coin_amount()));
                    bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bb_coins_redemption_amount.toString(), redeemServiceResponse.getCash_amount());
                    bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.card_brand_type.toString(), redeemServiceResponse.getCredit_card().getBrand());
                    bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.card_status.toString(), redeemServiceResponse.getCredit_card().getStatus());
                    initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.coin_redeemption_step_two_submit_click.toString(), bundle);

                    Fragment fragment = new RedeemCoinsStepThreeFragment();
                    // The keys match those of the mock branch, so step three gets the same
                    // argument names either way.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("transaction_id", redeemServiceResponse.getTransaction_id());
                    bundle1.putString("bb_coin_amount", String.valueOf(redeemServiceResponse.getBb_coin_amount()));
                    bundle1.putString("cash_amount", redeemServiceResponse.getCash_amount());
                    bundle1.putParcelable("CREDIT_CARDS", redeemServiceResponse.getCredit_card());
                    fragment.setArguments(bundle1);
                    ((RedeedCoinsFragment) getParentFragment()).fragmentTransaction(fragment, true, true);
                    activity.refreshNav();
                }

                // On failure the user stays on this step, with no navigation and no analytics
                // event.
                @Override
                public void onFailure() {

                }
            });
        }

    }

    public DiscreteScrollView getDiscreateScrollViewAccess() {
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_redeem_coins_step_two, container, false);
        ButterKnife.bind(this, rootView);
        // Static field on the parent, shared by every instance, recording which step is currently
        // shown.
        RedeedCoinsFragment.fragmentName = "RedeemCoinsStepTwo";
        return rootView;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before init, since setAddressViewProperties, the adapter and the analytics
        // call all use activity.
        activity = (NavigationActivity) getActivity();
        new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.REDEEMCONINSSTEPTWO.name());
        init();
        // Runs after init, so creditCards is already assigned when the card count is added.
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.coin_redeemption_step_two_screen.toString(), new Bundle());
    }

    private void init() {
        setupToolbar();
        initViews();
    }

    private void initFirebaseAnalyticsEvent(String eventName, Bundle bundle) {
        try {
            // If the parent returned no list, creditCards is null and this throws. The catch logs
            // it and the event is not sent.
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.bbouns_payment_card_count.toString(), String.valueOf(creditCards.size()));
            FirebaseAnalyticsTrack.getInstance(activity)
                    .setCurrentScreen(eventName, bundle);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setAddressViewProperties();
        ArrayList<LoginResponse.CreditCard> creditCards = ((RedeedCoinsFragment) getParentFragment()).getCreditCards();
        // The field is filled from the local list here, so onCurrentItemChanged and the analytics
        // helper can read it later.
        this.creditCards = creditCards;


        if (creditCards != null) {

            // The adapter and listeners are set up only when the parent has cards. Otherwise the
            // scroll view stays empty and submit never finds a selection.
            converBBCoinsCardsAdapter = new ConverBBCoinsCardsAdapter(activity, creditCards, null, null);
            recyclerView.setSlideOnFling(true);
            recyclerView.setAdapter(converBBCoinsCardsAdapter);
            recyclerView.addOnItemChangedListener(this);
            recyclerView.addScrollStateChangeListener(this);
            // Starts on the third card, or on the last one when there are fewer. For 5 cards
            // min(2,4)=2; for 2 cards min(2,1)=1; for 0 cards max(0,-1)=0.
            recyclerView.scrollToPosition(Math.max(0, Math.min(2, creditCards.size() - 1)));
            recyclerView.setOffscreenItems(3);
            recyclerView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build());
        }


        // Runs even when creditCards is null, so the support link is set up in every case.
        callSpannableStringtext();
    }

    private void setAddressViewProperties() {
        jtvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        jtvAddress.setTextColor(ContextCompat.getColor(activity, R.color.colorGrey));

    }

    private void setupToolbar() {

    }


    @Override
    public void onScrollStart(ConverBBCoinsCardsAdapter.MyViewHolder currentItemHolder, int adapterPosition) {
        // Hides the address while a card is moving, and onScrollEnd shows it again. The null check
        // covers callbacks that arrive after unbind.
        if (llAddress != null) {
            llAddress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollEnd(ConverBBCoinsCardsAdapter.MyViewHolder currentItemHolder, int adapterPosition) {
        if (llAddress != null) {
            llAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCurrentItemChanged(ConverBBCoinsCardsAdapter.MyViewHolder holder, int adapterPosition) {

        // Guards against callbacks that arrive before the adapter exists or after
        // ButterKnife.unbind has cleared llAddress.
        if (holder == null || llAddress == null || converBBCoinsCardsAdapter == null) {
            return;
        }
        // The adapter is told which position is selected, and the address, card id and holder are
        // then taken from the same position.
        converBBCoinsCardsAdapter.setSeletedCard(adapterPosition);
        llAddress.setVisibility(View.VISIBLE);
        jtvAddress.setText(getBillingAddress(creditCards.get(adapterPosition).getBilling_address()));
        selectedCardId = creditCards.get(adapterPosition).getId();
        selectedItemViewHolder = holder;
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, ConverBBCoinsCardsAdapter.MyViewHolder currentHolder, ConverBBCoinsCardsAdapter.MyViewHolder newCurrent) {

    }

    private String getBillingAddress(LoginResponse.BillingAddress billingAddress) {
        // City and state are left out together with their separator when null. Line1, country and
        // postal code are always appended, and a null one becomes the text "null". For example,
        // line1 "1 Main", city null, state "CA", country "US", postal "9" gives 1 Main, CA, US, 9
        // joined by OPERATOR_COMMA_SPACE.
        return billingAddress.getLine1() + Constants.OPERATOR_COMMA_SPACE + (billingAddress.getCity() == null ? "" : billingAddress.getCity() + Constants.OPERATOR_COMMA_SPACE) + (billingAddress.getState() == null ? "" : billingAddress.getState() + Constants.OPERATOR_COMMA_SPACE) + billingAddress.getCountry() + Constants.OPERATOR_COMMA_SPACE + billingAddress.getPostal_code();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so the scroll callbacks see llAddress as null afterwards.
        ButterKnife.unbind(this);
    }

    private void callCancelEmailSendDialog() {
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .content(R.string.cancel_email_send)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();

    }

    private void callSpannableStringtext() {
        SpannableString stringcontactSupport = new SpannableString(activity.getString(R.string.step_two_button_above_text));

        // Makes characters 63 up to 79 (end exclusive) of the resource text a tappable, underlined
        // link. setSpan throws if the text is shorter than 79 characters.
        stringcontactSupport.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Setting the flag before leaving for the email client lets onStart show the
                // dialog when the user comes back.
                isCancelClicked = true;
                new HelpAction(activity)
                        .openEmailClient(activity.getString(R.string.problem_with_bb_coins, Constants.BBCOINS_STRING));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 63, 79, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Colours the same 63 to 79 range white, so it stays visible next to the underline.
        stringcontactSupport.setSpan(new ForegroundColorSpan(Color.WHITE), 63, 79, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan.
        contactSupport.setMovementMethod(LinkMovementMethod.getInstance());
        contactSupport.setText(stringcontactSupport);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the flag is false, so the dialog appears only after a return from the
        // support email.
        if (isCancelClicked) {
            callCancelEmailSendDialog();
        }
        // Reset on every start, so the dialog shows once for each link tap.
        isCancelClicked = false;
    }
}
