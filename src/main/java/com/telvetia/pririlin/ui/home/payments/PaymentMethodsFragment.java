/*
 * Lists the user's saved cards in a swipeable carousel during hotel booking and shows the billing
 * address of the card in focus. The fragment's arguments supply the cards, a payment intent client
 * secret and the hotel and room objects. onViewCreated reads these, builds the carousel and
 * toolbar, then sends a screen-view analytics event built from the arguments and from stored
 * search and user preferences. Carousel callbacks select the current card in the adapter and hide
 * the address while a swipe is running. Choosing a new method, or submitting from the adapter,
 * hands the same arguments on to other screens.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.home.hotel.savedcards.SavedCardsAdapter;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.Date;

public class PaymentMethodsFragment extends Fragment implements DiscreteScrollView.OnItemChangedListener<SavedCardsAdapter.MyViewHolder>, DiscreteScrollView.ScrollStateChangeListener<SavedCardsAdapter.MyViewHolder> {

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
    /**
     * Arguments kept for the fragment's life. The same instance is passed to the adapter and to
     * the new payment method screen.
     */
    private Bundle bundle;
    private ArrayList<LoginResponse.CreditCard> creditCards;
    private SavedCardsAdapter savedCardsAdapter;
    private String paymentIntentSecretKey;
    private boolean isFromPaymentAuthentication = false;
    /**
     * Called back by the adapter when payment is submitted with a saved card.
     */
    private void _onPaymentSubmitClicked() {
        changeToolbarToBackToHotel();
    }

    private void changeToolbarToBackToHotel() {
        // Needs HOTEL_OBJECT in the arguments. Its hotel id is stored in preferences before the
        // toolbar switches to the payment title.
        HotelDetailResponse hotelDetail = bundle.getParcelable("HOTEL_OBJECT");
        new UserPreference(activity).setHotelId(hotelDetail.getHotelId());
        activity.showToolbarForPayments(getString(R.string.payment));
    }

    /**
     * Method create hotel detail param for firebase analytics
     */
    private void createHotelDetailBundle(HotelDetailResponse hotelDetailResponse, Bundle payloadHotelDetail) {
        try {
            payloadHotelDetail.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelDetailResponse.getHotelName());
            payloadHotelDetail.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_city.toString(), hotelDetailResponse.getCity());
            // The room count is the size of the room package groups list. A failure on any key,
            // for example a null list here, keeps the keys already put, skips the rest (amenities
            // included) and is only printed.
            payloadHotelDetail.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), String.valueOf(hotelDetailResponse.getRoomPackageGroups().size()));
            payloadHotelDetail.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelDetailResponse.getStarRating());
            payloadHotelDetail.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), hotelDetailResponse.getUserRating());


            if (hotelDetailResponse.getAmenities() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Amenities amenities :
                        hotelDetailResponse.getAmenities()) {
                    // Each code is followed by a comma and a space, so codes A and B give "A, B, "
                    // with a trailing separator, and an empty list gives an empty string.
                    stringBuilder.append(amenities.getCode()).append(", ");
                }
                payloadHotelDetail.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_amenities.toString(), stringBuilder.toString());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Method create hotel room info param for firebase analytics
     */
    private void createHotelRoomInfoBundle(HotelDetailResponse.RoomPackage roomPackage, Bundle payloadHotelRoomInfo, String roomTypeName) {
        // As in the hotel detail bundle, a failure part way leaves the earlier keys in the payload
        // and is only printed.
        try {
            payloadHotelRoomInfo.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_type_name.toString(), roomTypeName);
            payloadHotelRoomInfo.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_price_range.toString(), String.valueOf(roomPackage.getPrice()));
            if (roomPackage.getCancellable()) {
                payloadHotelRoomInfo.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "Free");
            } else {
                payloadHotelRoomInfo.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "No Free");
            }
            payloadHotelRoomInfo.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_bed_type.toString(), roomPackage.getBed());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private String getBillingAddress(LoginResponse.BillingAddress billingAddress) {
        String addresss = "";
        return billingAddress.getLine1() + Constants.OPERATOR_COMMA_SPACE
                + (billingAddress.getCity() == null ? addresss : (billingAddress.getCity() + Constants.OPERATOR_COMMA_SPACE))
                + (billingAddress.getState() == null ? addresss : billingAddress.getState() + Constants.OPERATOR_COMMA_SPACE)
                + (billingAddress.getCountry())
                + Constants.OPERATOR_COMMA_SPACE + ConvertNumerials.numerialConversion(getContext(), billingAddress.getPostal_code());
    }

    private void getData() {
        bundle = getArguments();
        // Cards are read only when the list extra exists. Otherwise creditCards stays null and
        // initViews builds no carousel.
        if (bundle != null) {
            if (getArguments().getParcelableArrayList("CREDIT_CARDS") != null) {
                creditCards = getArguments().getParcelableArrayList("CREDIT_CARDS");
            }
        }

        // The client secret is later handed to the saved-cards adapter.
        paymentIntentSecretKey = bundle.getString("PAYMENT_INTENT_CLIENT_SECRET");

    }


    private void init() {

        // Arguments must be loaded first, because initViews builds the adapter from creditCards,
        // the client secret and the bundle.
        getData();

        initViews();

    }

    /**
     * Method to get firebase event parameters and send them to firebase analytics
     */
    private void initFirebaseAnalytics(String screen, Bundle payload) {

        try {

            // Every value goes into the caller's payload. Any exception, such as a missing hotel
            // object or a non-numeric stored date, is printed and the screen event is not sent.
            payload.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.additional_requirement.toString(), new AppContext(activity).getSpecialRequirement());

            HotelDetailResponse.RoomPackage roomPackage = bundle.getParcelable("HOTEL_ROOM_OBJ");
            HotelDetailResponse hotelDetailResponse = bundle.getParcelable("HOTEL_OBJECT");


            // hotel detail params
            createHotelDetailBundle(hotelDetailResponse, payload);

            // hotel room details params
            createHotelRoomInfoBundle(roomPackage, payload, hotelDetailResponse.getHotelName());

            SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
            payload.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), new SearchContext(activity).getDestination());
            payload.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), searchContextRooms.getNoOfRooms());
            payload.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + searchContextRooms.getNoOfAdults() + ", Kids = " + searchContextRooms.getNoOfKids());

            /** Calculate checkIn and checkout duration */
            Date checkInDate = new Date();
            // Stored dates are epoch milliseconds kept as strings.
            checkInDate.setTime(Long.parseLong(new SearchContext(activity).getCheckInDate()));
            Date checkOutDate = new Date();
            checkOutDate.setTime(Long.parseLong(new SearchContext(activity).getCheckOutDate()));
            // Gives whole days between the dates, truncated. For example, 172800000 ms apart gives
            // 2, and 129600000 ms (a day and a half) gives 1. The subtraction and division are
            // done in long before the cast to int.
            int difference = (int) ((checkOutDate.getTime() - checkInDate.getTime()) / (1000 * 60 * 60 * 24));
            payload.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), difference);

            if (new UserPreference(activity).getIsBBCoinSelected()) {
                payload.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            } else {
                payload.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(activity).getUserPreferredCurrency());
            }

            // send event for screen view analytics
            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(screen, payload);
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    private void initViews() {

        // The activity must be assigned first, since the later steps and callbacks use it, and the
        // cast assumes the host is a NavigationActivity.
        activity = (NavigationActivity) getActivity();
        llParent.setEnabled(false);
        setUpToolBar();

        setAddressViewProperties();

        // Shared static screen marker, set whether or not any cards are present.
        Constants.SCREEN = "CARDS";
        if (creditCards != null) {
            // The adapter gets the same card list that onCurrentItemChanged indexes, so carousel
            // positions match list positions.
            savedCardsAdapter = new SavedCardsAdapter(activity, creditCards, paymentIntentSecretKey, bundle);
            savedCardsAdapter.setOnPaymentSubmitClicked(this::_onPaymentSubmitClicked);
            recyclerView.setSlideOnFling(true);
            recyclerView.setAdapter(savedCardsAdapter);
            recyclerView.addOnItemChangedListener(this);
            recyclerView.addScrollStateChangeListener(this);
            // Keeps three items beyond the visible ones laid out. The transformer shrinks cards
            // away from the centre down to 80% of their size.
            recyclerView.setOffscreenItems(3);
            recyclerView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build());
        }

        AppContext globalPreference = new AppContext(activity);
        globalPreference.setCurrentScreen(RequestCodes.SCREEN_LIST.PAYMENTS.name());

    }

    private void setAddressViewProperties() {
        jtvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        jtvAddress.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyLowerLight));
        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.use_new_payment_method));
        // Bolds the characters at indexes 10 to 12 of the string. The string needs at least 13
        // characters, or setSpan throws.
        str.setSpan(new StyleSpan(Typeface.BOLD), 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        newMethod.setText(str);
    }

    private void setUpToolBar() {

        activity.showToolbarTitle(getString(R.string.payment));

    }

    @OnClick(R.id.rl_new_paymant_method)
    public void newPaymentMethod() {
        // Opens the card-entry payments screen with the same arguments.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_saved_cards, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onCurrentItemChanged(SavedCardsAdapter.MyViewHolder viewHolder, int adapterPosition) {
        // The carousel can report with no holder, and after onDestroyView the bound views are
        // null, so nothing is updated in either case.
        if (viewHolder == null || llAddress == null || savedCardsAdapter == null) {
            return;
        }
        // Marks the card in focus as selected in the adapter, then shows the billing address of
        // the card at the same position in creditCards.
        savedCardsAdapter.setSeletedCard(adapterPosition);
        llAddress.setVisibility(View.VISIBLE);
        jtvAddress.setText(getBillingAddress(creditCards.get(adapterPosition).getBilling_address()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-enables the drawer as the view goes away, undoing the lock applied in onResume.
        activity.enableDrawer();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        // activity stays null until initViews runs from onViewCreated, so the drawer is locked
        // only after the view has been set up.
        if (activity != null) {
            activity.disableDrawer();
        }
        super.onResume();
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, SavedCardsAdapter.MyViewHolder currentHolder, SavedCardsAdapter.MyViewHolder newHolder) {

    }

    @Override
    public void onScrollEnd(SavedCardsAdapter.MyViewHolder viewHolder, int adapterPosition) {

        if (llAddress != null) {
            llAddress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onScrollStart(SavedCardsAdapter.MyViewHolder viewHolder, int adapterPosition) {
        // The address is hidden when a swipe starts and shown again when it ends. The null checks
        // cover callbacks that arrive after unbind.
        if (llAddress != null) {
            llAddress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // init runs before the analytics call so that bundle is set when the event reads it. The
        // screen event uses a fresh payload.
        init();
        Bundle payload = new Bundle();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_existing_payment_card_screen.toString(), payload);

    }


}
