/*
 * Shows a sliding carousel of the saved cards passed in the fragment arguments, with the billing
 * address of whichever card becomes current shown below it. Arguments are read and views are set
 * up in onViewCreated after ButterKnife binding. The carousel then reports item changes and scroll
 * start and end back to this fragment, which hides the address while scrolling and refills it when
 * a card becomes current. While resumed, the fragment disables the host NavigationActivity drawer,
 * and it re-enables the drawer when its view is destroyed.
 */
package com.telvetia.pririlin.ui.user.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telvetia.pririlin.ui.home.hotel.savedcards.SavedCardsAdapter;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;

public class ConvertBBCoinsFragments extends Fragment implements DiscreteScrollView.OnItemChangedListener<SavedCardsAdapter.MyViewHolder>,
        DiscreteScrollView.ScrollStateChangeListener<SavedCardsAdapter.MyViewHolder> {


    @Bind(R.id.saved_cards_list_recycler_view)
    DiscreteScrollView recyclerView;
    @Bind(R.id.tv_address)
    TextView jtvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.radio_new_method)
    TextView newMethod;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    private View mView;
    private NavigationActivity activity;
    private SavedCardsAdapter savedCardsAdapter;
    private ArrayList<LoginResponse.CreditCard> creditCards;
    private Bundle bundle;
    private String paymentIntentSecretKey;
    private boolean isFromPaymentAuthentication = false;

    /**
     * Joins line1, optional city and state, country and postal code with
     * Constants.OPERATOR_COMMA_SPACE. A null city or state is skipped together with its separator,
     * while a null line1, country or postal code prints as "null". For line1 "1 Main St", city
     * null, state "CA", country "US" and postal code "90001", the parts are 1 Main St, CA, US and
     * 90001.
     */
    private String getBillingAddress(LoginResponse.BillingAddress data) {
        return data.getLine1() + Constants.OPERATOR_COMMA_SPACE
                + ((data.getCity() == null) ? "" : (data.getCity() + Constants.OPERATOR_COMMA_SPACE))
                + ((data.getState() == null) ? "" : (data.getState() + Constants.OPERATOR_COMMA_SPACE))
                + (data.getCountry() + Constants.OPERATOR_COMMA_SPACE + data.getPostal_code());

    }

    /**
     * Reads the card list and client secret from the arguments. creditCards stays null when the
     * bundle or the list is missing, and initViews then leaves the carousel without an adapter.
     */
    private void getData() {
        bundle = getArguments();
        if (bundle != null) {
            if ((ArrayList) getArguments().getParcelableArrayList("CREDIT_CARDS") != null)
                creditCards = getArguments().getParcelableArrayList("CREDIT_CARDS");
            paymentIntentSecretKey = bundle.getString("PAYMENT_INTENT_CLIENT_SECRET");
        }
    }

    private void init() {
        getData();
        initViews();
    }

    private void initViews() {
        activity = (NavigationActivity) getActivity();
        llParent.setEnabled(false);
        setUpToolBar();
        setAddressViewProperties();
        if (creditCards != null) {
            savedCardsAdapter = new SavedCardsAdapter(activity, creditCards, paymentIntentSecretKey, bundle);
            savedCardsAdapter.setOnPaymentSubmitClicked(null);
            recyclerView.setSlideOnFling(true);
            recyclerView.setAdapter(savedCardsAdapter);
            recyclerView.addOnItemChangedListener(this);
            recyclerView.addScrollStateChangeListener(this);
            // Start near the third card, or at the last one when there are fewer.
            recyclerView.scrollToPosition(Math.max(0, Math.min(2, creditCards.size() - 1)));
            recyclerView.setOffscreenItems(3);
            // Cards away from the centre are scaled down to as little as 80% of full size.
            recyclerView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMinScale(0.8F)
                    .build());
        }

        // Records the payments screen as the current screen, whether or not any cards were passed.
        new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.PAYMENTS.name());
    }

    private void setAddressViewProperties() {
        jtvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        jtvAddress.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyLowerLight));
        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.use_new_payment_method));
        // Bolds characters 10 to 12 of the use_new_payment_method string; the string must be at
        // least 13 characters long or setSpan throws.
        str.setSpan(new StyleSpan(Typeface.BOLD), 10, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newMethod.setText(str);
    }

    private void setUpToolBar() {
        activity.showToolbarTitle(getString(R.string.payment));
    }

    @OnClick(R.id.rl_new_paymant_method)
    public void newPaymentMethod() {
        // Passes the fragment's own arguments along, so the card list and client secret reach the
        // booking fragment opened for CODE_OPEN_PAYMENTS.
        activity.getHotelDetailTabFragment().addBookingFragment(RequestCodes.CODE_OPEN_PAYMENTS, false, false, bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_convert_bbcoins, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onCurrentItemChanged(SavedCardsAdapter.MyViewHolder viewHolder, int adapterPosition) {
        // Skips callbacks that arrive before the views or the adapter exist, such as when no cards
        // were passed. Otherwise the position marks the matching adapter row and that card's
        // billing address is shown, which must not be null.
        if (viewHolder != null && llAddress != null && savedCardsAdapter != null) {
            savedCardsAdapter.setSeletedCard(adapterPosition);
            llAddress.setVisibility(View.VISIBLE);
            jtvAddress.setText(getBillingAddress(creditCards.get(adapterPosition).getBilling_address()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with disableDrawer in onResume, so the drawer is usable again once this screen's
        // view is gone.
        activity.enableDrawer();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        if (activity != null) {
            activity.disableDrawer();
        }
        super.onResume();
    }

    @Override
    public void onScroll(float v, int i, int i2, SavedCardsAdapter.MyViewHolder myViewHolder, SavedCardsAdapter.MyViewHolder t1) {

    }

    @Override
    public void onScrollEnd(SavedCardsAdapter.MyViewHolder viewHolder, int adapterPosition) {
        if (llAddress != null) {
            llAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStart(SavedCardsAdapter.MyViewHolder viewHolder, int adapterPosition) {
        // The address hides when a drag starts and returns when it ends, so it is only shown for a
        // settled card.
        if (llAddress != null) {
            llAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here, after binding, because initViews reads the bound views.
        ButterKnife.bind(this, view);
        init();
    }
}
