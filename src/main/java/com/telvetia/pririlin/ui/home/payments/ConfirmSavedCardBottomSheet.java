/*
 * Bottom sheet that confirms paying for a booking with a saved card and then runs the payment and
 * booking calls. Once the view exists, ButterKnife binds it and init reads the card,
 * payment-intent secret, room and hotel from the arguments and creates the progress dialog, so
 * confirmPayment depends on that setup. Proceeding runs ConfirmSavedCardPayment, or
 * RetrivePaymentIntent from onResume after card authentication, and either result feeds
 * callBookApi. callBookApi then opens the post-booking screen through the host activity or shows
 * one of two error dialogs that close the sheet.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotel.PostBookingResponse;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PostBookingCallBack;
import com.telvetia.pririlin.services.webservices.booking.BookingConfirmationApiService;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.screensession.UiSessionManagement;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ConfirmSavedCardBottomSheet extends BottomSheetDialogFragment {
    /**
     * Filled by the generated binder; initViews writes the card brand and last four digits into
     * it.
     */
    @Bind(R.id.tv_confirm_text)
    TextView tvConfirmText;

    private LoginResponse.CreditCard creditCard;
    private String paymentIntentSecretKey;
    private NavigationActivity activity;
    private OnPaymentSubmitClicked onPaymentSubmitClicked; //on button click
    private String roomId;
    private String hotelId;

    /**
     * Holds the fragment's arguments; on a confirmed or pending booking, the suggestion id is
     * added and the bundle is handed to the host activity.
     */
    private Bundle bundle;
    /**
     * Static, so one value is shared by every instance; onResume reads it, and
     * retrivePaymentIntent resets it to false once the retrieval task starts, so each setting
     * triggers one retrieval.
     */
    public static Boolean isFromPaymentAuthentication=false;
    private CustomProgressDialog progressBar;

    /**
     * error is null when the payment succeeded and otherwise carries the text to show if booking
     * fails; for example, a booking failure with error "X" shows "X" under the payment-issue
     * title, while a null error shows the declined dialog that offers booking again.
     */
    private void callBookApi(final String chargeId, final String error) {
        new BookingConfirmationApiService().makeApiCall(new PostBookingCallBack() {
            @Override
            public void onCancelled(String error) {
                progressBar.dismissDialog();
                // The try only logs a NullPointerException from dismiss instead of letting it
                // crash the callback.
                try {
                    dismiss();
                } catch (NullPointerException e) {
                    Logr.e("NullPointerException - " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode) {
                progressBar.dismissDialog();
                // Status 417 gets its own card-specific message and takes precedence over any
                // payment error text.
                if (statusCode == 417) {
                    showDialogPaymentError(getString(R.string.amex_card_book_error), getString(R.string.payment_issue));
                } else if (error != null) {
                    showDialogPaymentError(error, getString(R.string.payment_issue));
                } else
                    showDialog(getString(R.string.payment_declined), getString(R.string.booking_issue));
            }

            @Override
            public void onSuccess(PostBookingResponse mResponse) {
                progressBar.dismissDialog();
                try {
                    dismiss();
                } catch (NullPointerException | IllegalStateException e) {
                    Logr.e("NullPointerException - " + e.getMessage());
                }
                // A booking counts as accepted only when the booking object exists and the status
                // equals confirmed or pending ignoring case, so "Pending" also passes.
                if (mResponse.getBooking() != null && (mResponse.getBookingStatus().equalsIgnoreCase("confirmed") || mResponse.getBookingStatus().equalsIgnoreCase("pending"))) {
                    bundle.putString("suggestion_id", mResponse.getSuggestion_id());
                    activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_POST_BOOKING, true, false, bundle);
                } else if (error != null)
                    showDialogPaymentError(error, getString(R.string.payment_issue));
                else
                    showDialog(getString(R.string.payment_declined), getString(R.string.booking_issue));
            }
        }, activity, chargeId);
    }

    /**
     * getData must run before initViews, because initViews reads creditCard to fill the text.
     */
    private void init() {
        activity = (NavigationActivity) getActivity();
        getData();
        initViews();
    }

    private void initViews() {
        if (getArguments() != null) {
            bundle = this.getArguments();
        }
        if (creditCard != null)
            tvConfirmText.setText(getString(R.string.pay_via_your_txt, creditCard.getBrand(), ConvertNumerials.numerialConversion(getContext(), creditCard.getLast4())));

        // The progress dialog is created here, so confirmPayment and retrivePaymentIntent rely on
        // init having run.
        progressBar = new CustomProgressDialog(activity);
        if (bundle != null) {
            HotelDetailResponse.RoomPackage roomPackage = bundle.getParcelable("HOTEL_ROOM_OBJ");
            // Converts the package id to its string form.
            if (roomPackage != null)
                roomId = roomPackage.getId() + "";

            HotelDetailResponse h = bundle.getParcelable("HOTEL_OBJECT");
            if (h != null)
                hotelId = h.getHotelId();
        }
    }

    private void dismissBottomSheet() {
        try {
            dismiss();
        } catch (NullPointerException e) {
            Logr.e("NullPointerException - " + e.getMessage());
        }
    }

    /**
     * A stored last-search timestamp earlier than the current time ends the flow here: the
     * payments screen is passed to UiSessionManagement and the sheet closes without charging.
     * Otherwise the listener is notified, the progress dialog opens and the saved-card
     * confirmation starts.
     */
    @OnClick(R.id.btn_proceed)
    public void confirmPayment() {
        long lastSearchTs = new SearchContext(activity).getLastHotelSearchTs();
        if (lastSearchTs < System.currentTimeMillis()) {
            UiSessionManagement.isScreenActive(RequestCodes.SCREEN_LIST.PAYMENTS.name(), activity);
            try {
                dismiss();
            } catch (NullPointerException e) {
                Logr.e("NullPointerException - " + e.getMessage());
            }
        } else {
            if (onPaymentSubmitClicked != null) {
                onPaymentSubmitClicked.onPaymentSubmitClicked();
            }
            // This dialog stays up until callBookApi's callbacks dismiss it.
            progressBar.showDialogWithText(getString(R.string.processing_payment_txt));
            // Success and failure both continue to callBookApi, and failure passes its error text
            // so it is shown if booking also fails.
            new ConfirmSavedCardPayment(activity, creditCard.getId(), paymentIntentSecretKey, new ConfirmSavedCardPayment.ConfirmSavedCardPaymentCallback() {
                @Override
                public void onAuthenticationRequired() {

                }

                @Override
                public void onSuccess(String chargeId) {
                    callBookApi(chargeId, null);
                }

                @Override
                public void onFailure(String chargeId, String error) {
                    callBookApi(chargeId, error);
                }
            }).execute();
        }
    }

    private void getData() {
        // Requires arguments to be present; getArguments() is dereferenced without a check.
        creditCard = getArguments().getParcelable("CREDIT_CARD");
        paymentIntentSecretKey = getArguments().getString("PAYMENT_INTENT_CLIENT_SECRET");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, because initViews writes to tvConfirmText.
        ButterKnife.bind(this, view);
        init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_savedcard_bottom_sheet_dialog, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        // The flag is checked before super.onResume, so retrieval starts on every resume while it
        // is true.
        if(isFromPaymentAuthentication)
            retrivePaymentIntent();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void retrivePaymentIntent() {
        if(!isFromPaymentAuthentication)
            return;
        // Skips showing the dialog again if it is already visible.
        if(!progressBar.isVisible())
            progressBar.showDialogWithText(getString(R.string.processing_payment_txt));
        new RetrivePaymentIntent(activity, paymentIntentSecretKey, new RetrivePaymentIntent.RetrivePaymentIntentCallback() {
            @Override
            public void onSuccess(String chargeId) {
                callBookApi(chargeId, null);
            }
            @Override
            public void onFailure(String chargeId) {
                // Failure passes a generic payment error, so callBookApi shows that message rather
                // than the declined dialog.
                callBookApi(chargeId, getResources().getString(R.string.payment_error));
            }
        }).execute();
        // The flag is cleared right after the task starts, not when its callback returns.
        isFromPaymentAuthentication=false;
    }

    public void setOnPaymentSubmitClicked(OnPaymentSubmitClicked onPaymentSubmitClicked) {
        this.onPaymentSubmitClicked = onPaymentSubmitClicked;
    }

    /**
     * Negative closes both the dialog and the sheet. The positive "book again" action deletes the
     * cached hotel detail for hotelId, records the stored booking's id from user preferences as
     * the payment-error room (not the roomId field), then unwinds the fragments and re-enables the
     * drawer.
     */
    public void showDialog(String text, String title) {
        MaterialDialog.SingleButtonCallback clickListener = (dialog, which) -> {
            dialog.dismiss();
            dismissBottomSheet();
        };
        final MaterialDialog.Builder mBuilderDialog = CentralizedMaterialDialog.getMaterialDialog(activity);
        mBuilderDialog.title(title)
                .content(text)
                .positiveText(R.string.book_again)
                .negativeText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative(clickListener)

                .onPositive((dialog, which) -> {
                    dismissBottomSheet();
                    HotelDetailLocalDataSource localDataOfHotelDetail = new HotelDetailLocalDataSource(activity);
                    localDataOfHotelDetail.deleteHotelDetails(hotelId);
                    String roomId = new UserPreference(activity).getBooking().getId();
                    new SearchContext(activity).setPaymentErrorRoomId(roomId);
                    activity.removeAllFragmentsUntil("");
                    activity.enableDrawer();
                })
                .show();
    }

    /**
     * Single-button dialog whose only button closes both the dialog and the sheet.
     */
    private void showDialogPaymentError(String text, String title) {
        MaterialDialog.SingleButtonCallback clickListener = (dialog, which) -> {
            dialog.dismiss();
            dismissBottomSheet();
        };
        final MaterialDialog.Builder mBuilderDialog = CentralizedMaterialDialog.getMaterialDialog(activity);
        mBuilderDialog.title(title)
                .content(text)
                .positiveText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive(clickListener)
                .show();
    }

}
