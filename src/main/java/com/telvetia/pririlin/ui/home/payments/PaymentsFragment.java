/*
 * Runs a card-payment screen. The user types into a Stripe CardInputWidget while a drawn card
 * preview mirrors the number, expiry, CVC and holder name, takes its colour from the brand and
 * flips between front and back. Once the card validates, the billing fields appear, and submitting
 * sends the card through ConfirmStripePayment and then the booking API. Views are bound in
 * onCreateView, then onViewCreated runs initViews, initUI and an analytics call. The widget
 * callbacks write isAmex, isShowingBack and cardBrand, which the flip, colour and error logic
 * read. On returning from payment authentication, onResume retrieves the payment intent and books.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotel.PostBookingResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PostBookingCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.booking.BookingConfirmationApiService;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.screensession.UiSessionManagement;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.OnSwipeTouchListener;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputListener;
import com.stripe.android.view.CardInputWidget;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentsFragment extends Fragment  {


    /**
     * Static, so the value outlives any single fragment instance; in this class it is only read
     * and cleared, in onResume, where a true value restarts processing by retrieving the payment
     * intent.
     */
    public static boolean isFromPaymentAuthentication;
    NavigationActivity activity;

    /**
     * Starts as "visa" so setCardColor has a brand before the widget's first image-change callback
     * replaces it; it is also substituted into Stripe error text and searched for in
     * paymentErrorDialog.
     */
    private String cardBrand="visa";
    /**
     * Holds the fragment arguments. initViews reads the ids and the secret from it,
     * initFirebaseAnalytics reads the hotel and room objects from it, and a successful booking
     * adds suggestion_id to it before handing it on.
     */
    private Bundle bundle;
    @Bind(R.id.text_card_number)
    TextView textCardNumber;
    @Bind(R.id.text_expired_date)
    TextView textExpiredDate;
    @Bind(R.id.text_card_holder)
    TextView textCardHolder;
    @Bind(R.id.text_cvv_code)
    TextView textCvvCode;
    @Bind(R.id.icon_help_blue)
    ImageView iconHelpBlue;
    @Bind(R.id.card_blue)
    CardView cardBlue;
    @Bind(R.id.card_back)
    CardView cardBack;
    @Bind(R.id.progress_horizontal)
    ProgressBar progressHorizontal;
    @Bind(R.id.card_image2)
    ImageView cardImage2;
    @Bind(R.id.constraint_layout)
    ConstraintLayout frontCard;
    @Bind(R.id.tv_cvv)
    TextView tvCvv;
    @Bind(R.id.rl_card)
    RelativeLayout backCard;
    /**
     * Not bound by ButterKnife; onCreateView casts the layout root to it, so the layout's root
     * view must be a NestedScrollView.
     */
    NestedScrollView nestedScrollView;
    @Bind(R.id.label_secure_submission)
    Button labelSecureSubmission;
    @Bind(R.id.input_edit_card_holder)
    EditText inputEditCardHolder;
    @Bind(R.id.initial_editext)
    EditText initialEditext;
    @Bind(R.id.input_edit_city)
    TextInputEditText inputEditCity;
    @Bind(R.id.input_edit_postal)
    TextInputEditText inputEditPostal;
    @Bind(R.id.card_input_widget)
    CardInputWidget cardInputWidget;
    @Bind(R.id.nationality_picker)
    CountryCodePicker nationalityPicker;
    @Bind(R.id.input_billing_address)
    TextInputEditText inputBillingAddress;
    @Bind(R.id.extra_fields)
    ConstraintLayout extraFields;
    @Bind(R.id.flip_view)
    EasyFlipView flipView;
    @Bind(R.id.linear_layout)
    ConstraintLayout linearLayout;
    @Bind(R.id.input_state)
    TextInputEditText inputState;
    @Bind(R.id.input_edit_card_holder_layout)
    TextInputLayout inputEDitCardHolderLayout;
    @Bind(R.id.input_billing_address_layout)
    TextInputLayout inputBillingAddressLayout;
    @Bind(R.id.input_edit_city_layout)
    TextInputLayout inputEditCityLayout;
    @Bind(R.id.input_edit_state_layout)
    TextInputLayout inputEditStateLayout;
    @Bind(R.id.input_edit_postal_layout)
    TextInputLayout inputEditPostalLayout;
    @Bind(R.id.checkbox_billing_address)
    CheckBox checkboxBillingAddress;

    private boolean isCvcFocused = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private View mView;
    private com.telvetia.pririlin.data.prefs.SearchContext searchContext;
    /**
     * Client secret read from the "PAYMENT_INTENT_CLIENT_SECRET" argument; it is passed to both
     * ConfirmStripePayment and RetrivePaymentIntent.
     */
    private String paymentIntentSecretKey;
    private CardInputWidget.OnImageChangeListener onImageChangeListener;
    private boolean showingGray = true;
    /**
     * Set only through the widget's updateAmex callback. While true, the preview never flips to
     * its back, the CVC is shown on the front in textCvvCode, and four CVC digits rather than
     * three count as complete.
     */
    private boolean isAmex = false;
    /**
     * Tracks which face the flip view shows; flipToBack re-reads it from flipView after flipping,
     * and flipToFront clears it.
     */
    private boolean isShowingBack = false;
    /**
     * The four animator sets come from initAnimatorSet; flips and showCard do nothing while any of
     * the sets they check is running.
     */
    private AnimatorSet outSet;
    private AnimatorSet inSet;
    private AnimatorSet rightSet;
    private AnimatorSet leftSet;
    private String hotelId;
    private Animation myAnim;
    /**
     * Set true in the constructor, then replaced by each image-change callback; while true,
     * reaching the second card digit paints the preview red instead of using the brand colours.
     */
    private boolean isUnKnownCard;
    private String roomId;
    private NestedScrollView.OnScrollChangeListener scrollChangeListener;
    private com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog progressBar;
    private TextWatcher textWatcher;
    /**
     * Concatenation of the saved user's details taken once in initUI; checkIfFormIsChanged
     * compares the live form against it to decide whether the billing checkbox stays ticked.
     */
    private String originalUserString;
    private boolean fromManualChange = false;
    private CardInputListener cardInputListener;

    /**
     * The shared textWatcher is attached to the postal, city, state and address fields, so an edit
     * to any of them re-evaluates the billing-address checkbox.
     */
    public PaymentsFragment() {
        isUnKnownCard = true;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                updateBillingAddressCheckbox();
            }


        };
        originalUserString = "";
    }

    private void addCardHolderTextWatcher(){
        inputEditCardHolder.addTextChangedListener(cardHolderNameTextWatcher);
    }

    /**
     * Mirrors the holder-name field onto the card preview, passing the text through Html.fromHtml.
     * It shows the label string when the field is empty and re-evaluates the billing checkbox on
     * every edit.
     */
    private TextWatcher cardHolderNameTextWatcher= new TextWatcher() {
        private boolean lock;
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            inputEditCardHolder.setTextColor(ContextCompat.getColor(activity,R.color.colorWhite));
        }

        @SuppressLint("ResourceType")
        @Override
        public void afterTextChanged(Editable editable) {
            updateBillingAddressCheckbox();
            if(editable.length()==0) {
                textCardHolder.setText(getString(R.string.label_card_holder));
            }else{
                    lock = true;
                    Logr.d("Card changed " + editable + " length " + editable.length());
                    textCardHolder.setText(Html.fromHtml(editable.toString()));
                    lock = false;

            }
        }
    };

    /**
     * Installs the scroll, first-character, keyboard-padding and card-number listeners. It needs
     * activity, mView and nestedScrollView already set, which initViews and onCreateView
     * guarantee.
     */
    private void addCrediCardNumberListener() {

        scrollChangeListener = (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Logr.d("On scrolled " + v.getBottom() + " int y " + scrollY + " old scrolly " + oldScrollY);
            // Compares the scroll view's bottom with the submit button's bottom; when they match
            // and the card validates, the billing fields are revealed.
            if (v.getBottom() == labelSecureSubmission.getBottom()) {
                // bottom of scroll view
                if (cardInputWidget.getCard()!=null && cardInputWidget.getCard().validateCard()) { showExtraFields(); }
            }

        };
        nestedScrollView.setOnScrollChangeListener(scrollChangeListener);

        initialEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // initialEditext only collects the first keystroke: one typed character is copied
                // into the widget's card number and focus moves to the widget, so typing continues
                // there.
                if (charSequence.length() == 1)
                {
                    cardInputWidget.setCardNumber(charSequence.toString());
                    cardInputWidget.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });


        // Screen height in pixels, used below as the padding added while the keyboard is open.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int screenHeight = size.y;

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                mView.getWindowVisibleDisplayFrame(r);
                // Root height minus visible frame height approximates the keyboard height. For
                // example, root 2000 and visible 1200 give 800, which exceeds 500, so linearLayout
                // gets bottom padding of screenHeight / 2; visible 1950 gives 50, so the padding
                // goes back to 0.
                int heightDiff = mView.getRootView().getHeight() - (r.bottom - r.top);

                if (heightDiff <= 500) {

                    if (linearLayout != null) {
                        linearLayout.setPadding(0, 0, 0, 0);
                    }

                } else {
                    if (linearLayout != null) {
                        linearLayout.setPadding(0, 0, 0, screenHeight / 2);
                    }

                }
            }
        };

        mView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        cardInputWidget.setCardNumberTextWatcher(new TextWatcher() {
            int length;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Captured here because afterTextChanged's runnable reads this field rather than
                // the Editable length.
                this.length = charSequence.length();
                // On the first digit, a stored search timestamp earlier than now hands control to
                // UiSessionManagement and skips the card animation; otherwise showCard slides the
                // preview in.
                if (this.length == 1) {
                    if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis()) {
                        UiSessionManagement.isScreenActive(RequestCodes.SCREEN_LIST.PAYMENTS.name(),activity);
                        return;
                    }
                    showCard();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                activity.runOnUiThread(() -> {

                    // Lengths above 19 leave the preview untouched, including its number text.
                    if (length > 19) { return; }

                    // Length 0 resets the logo, Amex flag and grey colour; length 2 picks the
                    // colour, red for an unknown brand and the brand background otherwise; length
                    // 1 only clears the Amex flag.
                    switch (length) {
                        case 0:
                            PaymentsFragment.this.cardImage2.setBackground(null);
                            isAmex = false;
                            turnColorToGrey();
                            textCardNumber.setText(getString(R.string.label_card_number));

                            break;
                        case 1:
                            isAmex = false;
                            break;
                        case 2:
                            if (isUnKnownCard) {
                                turnColorToRed();
                            } else {
                                setCardColor(cardBrand,frontCard);
                            }
                            break;
                    }

                    // Every length up to 19 ends by copying the widget's current number onto the
                    // preview.
                    textCardNumber.setText(cardInputWidget.getCurrenCardNumber());
                });
            }
        });
    }

    private void cardInputCVCWatcher() {

        cardInputWidget.setCvcNumberTextWatcher(new TextWatcher() {
            private boolean lock;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any CVC change on a non-Amex card turns the preview to its back, where tvCvv
                // shows the code; Amex cards stay on the front.
                if ( !isAmex && !isShowingBack ) {
                    flipToBack();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The lock flag returns early while this watcher is writing, and lengths over 4
                // are ignored.
                if (lock || editable.length() > 4) { return; }

                // Typing a CVC scrolls back to the top so the preview is visible, and an invalid
                // card hides the billing fields.
                if (editable.length()>0) {
                    if (nestedScrollView != null) {
                        nestedScrollView.scrollTo(0, 0);
                    }
                    if (!isValidCard()) {
                         hideExtraFields();

                    }
                }

                // Completion depends on brand. For example, "123" on a Visa card calls
                // popSubmitButton if the card validates, while "123" on an Amex card does nothing
                // here until a fourth digit arrives.
                if (editable.length() == 3) {


                    if(!isAmex) {
                        if (!isValidCard()) {
                            hideExtraFields();
                            Logr.d("Inavlid card length "+ editable.length());
                        }else{
                            popSubmitButton();
                        }
                    }

                }else if(editable.length() == 4 )
                {
                    if(isAmex) {
                        if (!isValidCard() ) {
                            hideExtraFields();
                            Logr.d("Inavlid card length "+ editable.length());
                        }else{
                            popSubmitButton();
                        }
                    }

                }
                Logr.d("Card changed length " + editable.length());
                lock = true;
                // Non-Amex codes go to tvCvv on the back face and Amex codes to textCvvCode on the
                // front; an empty field restores the matching hint.
                if (editable.length() == 0) {

                    if(isAmex)
                    {
                        textCvvCode.setText(getString(R.string.cvc_amex_hint));
                    }else{
                        tvCvv.setText(getString(R.string.label_cvv_code));
                    }
                } else {
                   if(isAmex)
                   {
                       textCvvCode.setText(editable.toString());
                   }else{
                       tvCvv.setText(editable.toString());
                   }
                }
                lock = false;
            }
        });
    }

    private void cardInputExpiryDateWatcher() {


        cardInputWidget.setExpiryDateTextWatcher(new TextWatcher() {
            private boolean lock;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Five characters is the longest MM/YY value, so longer input and the re-entrant
                // call caused by the insert below return here.
                if (lock || editable.length() > 5) { return; }

                // Each expiry edit re-checks the whole card and shows or hides the billing fields
                // to match.
                if (!isValidCard()) {
                        hideExtraFields();
                }else
                {
                    showExtraFields();
                }
                if (editable.length() == 0) {
                    textExpiredDate.setText(getString(R.string.label_expired_date));
                } else {
                    Logr.d("Card changed length " + editable.length());
                    // The lock must be set before editable.insert, because the insert re-enters
                    // this watcher and the early return at the top stops that nested call. For
                    // example, "123" becomes "12/3".
                    lock = true;
                    if (editable.length() > 2 && editable.toString().charAt(2) != '/') {
                            editable.insert(2,"/");
                    }
                    textExpiredDate.setText(editable);

                    lock = false;
                }
            }
        });
    }


    private void cardInputListener() {

        // The widget reports focus as "focus_card", "focus_expiry" or "focus_cvc". Each moves the
        // progress bar to 33, 66 or 100, puts the preview on the right face, hides the billing
        // fields if the card is invalid and scrolls to the top.
        cardInputListener = new CardInputListener() {
            @Override
            public void onFocusChange(String focusField) {
                switch (focusField) {


                    case "focus_card": {
                        updateProgressBar(33);
                        if (isShowingBack) {
                            flipToFront();
                        }
                        isCvcFocused = false;
                        if ( !isValidCard() ) { hideExtraFields(); }


                        if (isShowingBack && !isAmex) {
                            flipToFront();
                        }

                        if (nestedScrollView != null) {
                            nestedScrollView.scrollTo(0, 0);
                        }

                        break;
                    }
                    case "focus_expiry": {
                        updateProgressBar(66);
                        // The front-face CVC text is hidden while the expiry has focus; only CVC
                        // focus on an Amex card shows it again.
                        textCvvCode.setVisibility(View.GONE);
                        isCvcFocused = false;
                        if ( !isValidCard() ) { hideExtraFields(); }
                        if (isShowingBack && !isAmex) {
                            flipToFront();
                        }

                        if (nestedScrollView != null) {
                            nestedScrollView.scrollTo(0, 0);
                        }

                        break;
                    }
                    // Non-Amex cards flip to the back for the CVC; Amex cards stay on the front
                    // and show textCvvCode instead.
                    case "focus_cvc": {
                        updateProgressBar(100);
                        if(!isShowingBack && !isAmex)
                        {
                            flipToBack();
                        }
                        if (isAmex)
                        {
                            textCvvCode.setVisibility(View.VISIBLE);
                        }else{
                            textCvvCode.setVisibility(View.GONE);
                        }
                        isCvcFocused = true;
                        if ( !isValidCard() ) { hideExtraFields(); }
                        if(nestedScrollView!= null){
                            nestedScrollView.scrollTo(0, 0);
                        }
                        break;
                    }
                    default:
                        isCvcFocused = false;
                        break;
                }
            }

            // Each completion callback goes through popSubmitButton, which reveals the billing
            // fields only when the whole card validates, so the order in which fields complete
            // does not matter.
            @Override
            public void onCardComplete() {
                popSubmitButton();
            }

            @Override
            public void onCvcComplete() {
                popSubmitButton();


            }

            @Override
            public void onPostalCodeComplete() {

            }

            @Override
            public void onExpirationComplete() {
                popSubmitButton();
            }
        };
        cardInputWidget.setCardInputListener(cardInputListener);

    }


    /**
     * Adds hotel details to the analytics bundle; amenity codes are joined with a trailing
     * separator, so codes A and B give "A, B, ".
     */
    private void createHotelDetailBundle(HotelDetailResponse hotelDetailResponses, Bundle bundle) {
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelDetailResponses.getHotelName());
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_city.toString(), hotelDetailResponses.getCity());
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), String.valueOf(hotelDetailResponses.getRoomPackageGroups().size()));
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelDetailResponses.getStarRating());
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), hotelDetailResponses.getUserRating());
        if (hotelDetailResponses.getAmenities() != null) {
            StringBuilder amenities = new StringBuilder();
            for (Amenities obj : hotelDetailResponses.getAmenities()) {
                amenities.append(obj.getCode()).append(", ");
            }
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_amenities.toString(), amenities.toString());
        }

    }


    private void createHotelRoomInfoBundle(HotelDetailResponse.RoomPackage roomPackageList, Bundle bundle, String roomType) {

        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_type_name.toString(), roomType);
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_price_range.toString(), String.valueOf(roomPackageList.getPrice()));
        // The cancellation flag is recorded as the text "Free" or "No Free".
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), roomPackageList.getCancellable() ? "Free" : "No Free");
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_bed_type.toString(), roomPackageList.getBed());

    }


    /**
     * Starts a fresh bundle with only brand and funding; initFirebaseAnalytics then adds the
     * booking and search details to it.
     */
    private Bundle createPaymentBundle(Card card) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.card_brand_type.toString(), card.getBrand());
        bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.card_funding_type.toString(), card.getFunding());
        return bundle;

    }

    /**
     * Copies the saved user into the holder and billing fields; the country falls back to
     * nationality when country of residence is null. With no saved user, the fields are left as
     * they are.
     */
    private void fillUserForm()
    {
        UserPreference userPreference = new UserPreference(activity);
        User user=userPreference.getUser();
        if(user!=null){
            inputEditCardHolder.setText(user.getFullName());
            inputEditPostal.setText(user.getPostal());
            inputEditCity.setText(user.getCity());
            inputState.setText(user.getState());
            inputBillingAddress.setText(user.getAddress());
            nationalityPicker.setCountryForNameCode(user.getCountryOfResidence() == null ? user.getNationality(): user.getCountryOfResidence());
        }

    }

    /**
     * Does nothing while any of the four animator sets runs. Otherwise it colours the back by
     * brand, installs the swipe gestures, flips only if the front is showing, and then reads the
     * side actually shown into isShowingBack.
     */
    private void flipToBack() {
        if (!outSet.isRunning()
                && !inSet.isRunning()
                && !rightSet.isRunning()
                && !leftSet.isRunning()) {
            showingGray = true;

            setCardColor(cardBrand,backCard);
            setSwipeGestures();
            isShowingBack = true;
            if (flipView.isFrontSide()) {
                flipView.flipTheView();
            }
            isShowingBack = flipView.isBackSide();
        }

    }


    /**
     * Flips the card back to its front side
     */
    private void flipToFront() {
        // Uses the same running-animation guard as flipToBack, so a request made during an
        // animation is dropped rather than queued.
        if (!outSet.isRunning()
                && !inSet.isRunning()
                && !rightSet.isRunning()
                && !leftSet.isRunning()) {
            showingGray = true;
            isShowingBack = false;
            if (flipView.isBackSide()) {
                flipView.flipTheView();
            }
        }

    }

    /**
     * GONE takes the billing fields out of the layout, while INVISIBLE keeps the holder name's
     * space on the card.
     */
    private void hideExtraFields() {
        extraFields.setVisibility(View.GONE);
        textCardHolder.setVisibility(View.INVISIBLE);
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Each loadAnimator call returns its own instance, so inSet and outSet are separate objects
     * even though they load the same resource. The flip methods read these fields, so initUI
     * creates them before any user input can trigger a flip.
     */
    private void initAnimatorSet() {
        this.inSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.card_flip_in);
        this.outSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.card_flip_in);
        this.leftSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.card_flip_out);
        this.rightSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.card_flip_left_out);
    }


    /**
     * Reads the hotel and room objects from the fragment arguments, not from the bundle parameter.
     * Everything runs inside one try, so a missing object or an unparsable date logs a stack trace
     * and no event is sent.
     */
    private void initFirebaseAnalytics(String firebaseEventName, Bundle bundle) {
        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.additional_requirement.toString(), new AppContext(activity).getSpecialRequirement());
            HotelDetailResponse.RoomPackage roomPackageList = this.bundle.getParcelable("HOTEL_ROOM_OBJ");
            HotelDetailResponse hotelDetailResponses = this.bundle.getParcelable("HOTEL_OBJECT");
            createHotelDetailBundle(hotelDetailResponses, bundle);
            createHotelRoomInfoBundle(roomPackageList, bundle, hotelDetailResponses.getHotelName());
            SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), searchContextRooms.getNoOfRooms());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + searchContextRooms.getNoOfAdults() + ", Kids = " + searchContextRooms.getNoOfKids());
            Date checkInDate = new Date();
            checkInDate.setTime(Long.parseLong(searchContext.getCheckInDate()));
            Date checkOutDate = new Date();
            checkOutDate.setTime(Long.parseLong(searchContext.getCheckOutDate()));
            // The stay length is the millisecond difference divided by 86,400,000, truncated to an
            // int; check-in 0 and check-out 172,800,000 give 2.
            int difference = (int) ((checkOutDate.getTime() - checkInDate.getTime()) / (1000 * 60 * 60 * 24));
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), difference);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(activity).getIsBBCoinSelected() ? "bbcoin" : new UserPreference(activity).getUserPreferredCurrency());
            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(firebaseEventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pairs with removeTextWatcher, which detaches these same listener instances, so an off-and-on
     * cycle never leaves a watcher attached twice.
     */
    private void initListeners(){
        inputEditPostal.addTextChangedListener(textWatcher);
        inputEditCity.addTextChangedListener(textWatcher);
        inputState.addTextChangedListener(textWatcher);
        inputBillingAddress.addTextChangedListener(textWatcher);
        addCardHolderTextWatcher();

    }

    /**
     * Sets the global Constants.SCREEN, then installs the watchers and focuses initialEditext.
     * fillUserForm runs before initListeners so prefilling does not untick the checkbox, and the
     * original string is taken after the fill so the untouched form compares equal.
     */
    private void initUI() {
        Constants.SCREEN="NOCARDS";
        // The keyboard request is posted so it runs after the view has been laid out.
        mView.post(() -> showKeyboard(initialEditext));
        iconHelpBlue.setOnClickListener(view -> {
            new AppToast(activity).show(getString(R.string.cvv_number_msg));
        });

        cardInputExpiryDateWatcher();
        cardInputCVCWatcher();
        nationalityPicker.setContentColor(ContextCompat.getColor(activity,R.color.white));
        cardInputListener();
        textviewEditorListener();
        setCheckBoxListener();


        initialEditext.requestFocus();

        myAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down);

        fillUserForm();
        setOriginalUserString();
        initListeners();
        nationalityPicker.setOnCountryChangeListener(() -> {
            updateBillingAddressCheckbox();
        });

        initAnimatorSet();
    }


    private void initViews() {
        // The cast requires the host activity to be a NavigationActivity.
        activity = (NavigationActivity) getActivity();
        searchContext = new SearchContext(activity);
        if (getArguments() != null) {
            bundle = getArguments();

        }


        int cardCount=0;
        if (bundle != null) {

            HotelDetailResponse.RoomPackage roomPackageList = bundle.getParcelable("HOTEL_ROOM_OBJ");
            if (roomPackageList != null) {
                roomId=roomPackageList.getId()+"";
            }
            HotelDetailResponse hotelDetailResponses = bundle.getParcelable("HOTEL_OBJECT");
            if(hotelDetailResponses!=null)
            {
                this.hotelId = hotelDetailResponses.getHotelId();
            }
            paymentIntentSecretKey = bundle.getString("PAYMENT_INTENT_CLIENT_SECRET");

        }
        // With any saved cards in "CREDIT_CARDS", the current screen is recorded as NEW_PAYMENTS;
        // with none, or no list, it is PAYMENTS.
        if(bundle!= null) {
            if (bundle.getParcelableArrayList("CREDIT_CARDS") != null) {
                List<?> savedCards = getArguments().getParcelableArrayList("CREDIT_CARDS");
                if (savedCards != null) {

                    cardCount= savedCards.size();
                }
            }
        }

        progressBar=new CustomProgressDialog(activity);

        setUpToolBar();
        addCrediCardNumberListener();

        if(cardCount!=0) {
            new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.NEW_PAYMENTS.name());
        }else{
            new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.PAYMENTS.name());
        }

        // Each brand change stores the unknown flag and brand, swaps the logo and recolours the
        // front face, so the preview follows the widget's brand detection as the number is typed.
        onImageChangeListener=new CardInputWidget.OnImageChangeListener() {
            @Override
            public void onImageChanged(int drawableResourceId, boolean isUnknow, String value) {
                isUnKnownCard=isUnknow;
                Logr.e("Crad logo changed "+isUnknow + " - brand -"+value);
                if (cardImage2 != null) {
                    cardImage2.setBackgroundResource(drawableResourceId);
                }

                cardBrand = value;
                setCardColor(cardBrand,frontCard);
            }

            @Override
            public void updateAmex(boolean isAmex) {
                Logr.e("Crad logo updateAmex "+isAmex);
                PaymentsFragment.this.isAmex = isAmex;

            }
        };
        cardInputWidget.setOnImageChanged(onImageChangeListener);
    }

    /**
     * Valid only when the widget can build a card and that card's validateCard() check passes.
     */
    private boolean isValidCard() {
        return cardInputWidget.getCard() != null && cardInputWidget.getCard().validateCard();
    }

    /**
     * Clears the cached details for this hotel, stores the booking id through
     * setPaymentErrorRoomId, pops the fragment stack and re-enables the drawer.
     */
    private void openHotelDetailsFargament() {
        new HotelDetailLocalDataSource(activity).deleteHotelDetails(hotelId);
        String bookingId = new UserPreference(activity).getBooking().getId();
        new SearchContext(activity).setPaymentErrorRoomId(bookingId);
        activity.removeAllFragmentsUntil("");
        activity.enableDrawer();
    }

    /**
     * Reveals the billing fields only when the whole card validates.
     */
    private void popSubmitButton() {
        if (isValidCard()) {
            showExtraFields();
        }
    }

    /**
     * Sets the background matching the card brand on the given view
     */
    private void setCardColor(String brand, View view) {
        // A null view is ignored, and the brand is lowercased before matching, so "MasterCard" and
        // "Visa" both match; an unrecognised brand gets the black gradient.
        if (view != null) {
            int backgroundRes;
            switch (brand.toLowerCase()) {
                case "mastercard":
                    backgroundRes = R.drawable.mastercard_background;
                    break;
                case "american express":
                    backgroundRes = R.drawable.amex_background;
                    break;
                case "jcb":
                    backgroundRes = R.drawable.jcb_background;
                    break;
                case "visa":
                    backgroundRes = R.drawable.visa_background;
                    break;
                case "discover":
                    backgroundRes = R.drawable.discover_background;
                    break;
                case "diners club":
                    backgroundRes = R.drawable.dinserclub_background;
                    break;
                default:
                    backgroundRes = R.drawable.black_gradient;
                    break;
            }
            view.setBackground(ContextCompat.getDrawable(activity, backgroundRes));
        }
    }

    private void setCheckBoxBillingAddressState(boolean checked)
    {
            // The listener is detached before setChecked so this programmatic change does not run
            // the fill or focus logic, then reattached.
            checkboxBillingAddress.setOnCheckedChangeListener(null);
            checkboxBillingAddress.setChecked(checked);
            setCheckBoxListener();

    }

    private void setCheckBoxListener()
    {
        checkboxBillingAddress.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Ticking the box restores the saved user data. The watchers are removed first so the
            // refill does not call updateBillingAddressCheckbox mid-fill, then added back.
            // Unticking focuses the holder name with the cursor at its end and opens the keyboard.
            if (checked) {
                removeTextWatcher();
                fillUserForm();
                hideKeyboard(inputEditCardHolder);
                initListeners();
            }else{
                inputEditCardHolder.requestFocus();
                inputEditCardHolder.setSelection(inputEditCardHolder.getText().length());
                showKeyboard(inputEditCardHolder);
            }
        });
    }

    /**
     * With no saved user the original string stays as it was, as fillUserForm leaves the fields.
     */
    private void setOriginalUserString()
    {
            UserPreference userPreference = new UserPreference(activity);
            User user=userPreference.getUser();
            if(user!=null){
            // Built in the same field order as checkIfFormIsChanged, so the untouched form
            // compares equal only when the stored country value matches the picker's name code.
            originalUserString = String.format("%s%s%s%s%s%s",user.getFullName(),user.getPostal(),user.getCity(),user.getState(),user.getAddress(),(user.getCountryOfResidence()==null?user.getNationality():user.getCountryOfResidence()));
            }
    }
    /**
     * Swipe up or down on the card to flip it
     */
    private void setSwipeGestures() {

        // Swiping up or down toggles the face except on Amex cards; left and right swipes do
        // nothing. The listener goes on both card views, and a new one is created on each
        // flipToBack.
        OnSwipeTouchListener flipTouchListener=new OnSwipeTouchListener(activity) {
            @Override
            public void onSwipeTop() {
              if(!isAmex) {
                    if (isShowingBack) {
                        flipToFront();
                    }else {
                        flipToBack();
                    }
                }

            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeBottom() {

                if (!isAmex) {
                    if (isShowingBack) {
                        flipToFront();
                    }else {
                        flipToBack();
                    }
                }

            }

        };

        cardBack.setOnTouchListener(flipTouchListener);
        cardBlue.setOnTouchListener(flipTouchListener);
    }


    private void setUpToolBar() {

        activity.showToolbarTitle(getString(R.string.payment));
    }

    private void showBookingErrorMessage( String firebaseParameter)
    {
        // Dismisses the progress dialog before showing the booking-issue dialog with its
        // book-again option.
        progressBar.dismissDialog();
        showDialog(firebaseParameter);

    }

    /**
     * Animation to show card
     */
    private void showCard() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the in or out set runs. It grey-fills the front, shows the card
                // flat, slides the flip view down with a bounce, and raises the elevation to 12dp
                // and shows the back card when the slide ends.
                if (!outSet.isRunning()
                        && !inSet.isRunning()) {
                    showingGray = true;


                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.black_gradient);

                    frontCard.setBackground(drawable);
                    cardBlue.setVisibility(View.VISIBLE);
                    cardBlue.setCardElevation(0);
                    inSet.setTarget(flipView);


                    Animation myAnim = null;
                    myAnim = AnimationUtils.loadAnimation(activity, R.anim.card_slide_down);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
                    myAnim.setInterpolator(interpolator);

                    myAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (cardBlue != null) {
                                cardBlue.setCardElevation(DimensionUtils.convertDpToPixel(12, activity));
                                cardBack.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    flipView.startAnimation(myAnim);
                    inSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (cardBlue != null) {
                                cardBlue.setCardElevation(DimensionUtils.convertDpToPixel(12, activity));
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    inSet.start();
                }
            }
        });
    }


    private void showExtraFields() {
        // The flip listener is one-shot: it removes itself on the first flip and then reveals the
        // fields. Amex on its front reveals them at once. Non-Amex showing its back flips to the
        // front after 300 ms, which fires the listener; if a non-Amex card is already on its
        // front, the fields appear on its next flip.
        flipView.setOnFlipListener((easyFlipView, newCurrentSide) -> {
            initialEditext.requestFocus();
            hideKeyboard(mView);
            flipView.setOnFlipListener(null);
            extraFields.setVisibility(View.VISIBLE);
            textCardHolder.setVisibility(View.VISIBLE);
        });
        if(!isShowingBack && isAmex ){
            initialEditext.requestFocus();
            hideKeyboard(mView);
            extraFields.setVisibility(View.VISIBLE);
            textCardHolder.setVisibility(View.VISIBLE);
        }
        if(!isAmex) {
            mView.postDelayed(() -> {
                if (mView != null) {
                    if (isShowingBack) {
                        flipToFront();
                    }
                }
            }, 300);
        }
    }

    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    private void showKeyboardAfterSomeGap()  {
        // Posted so it runs after the focus request that onViewClicked makes just before it.
        mView.post(() -> {
            if (mView != null) {
                showKeyboard(mView);
            }
        });
    }

    /**
     * Flips to the front, requires the required fields filled and a network connection, then
     * requires a card that validates. After 400 ms it hides the keyboard and submits the card the
     * widget holds at that moment.
     */
    private void submit()
    {
        if(isShowingBack){
            flipToFront();
        }
        if(!validateEmptyField())
        {
            return;
        }
        if(cardInputWidget.getCard()==null)
        {
            return;
        }

        if(cardInputWidget.getCard()!=null && cardInputWidget.getCard().validateCard() )
        {


            new Handler().postDelayed(() -> {
                hideKeyboard(mView);
                submitCard(cardInputWidget.getCard());
            }, 400);

        }

    }

    private void textviewEditorListener()
    {
        // Returning true for NEXT consumes the action, so the keyboard's next key does not move
        // focus; DONE submits.
        inputEditCardHolder.setOnEditorActionListener((textView, i, keyEvent) -> {
            boolean handled = false;
            if (i == EditorInfo.IME_ACTION_NEXT) {
                handled = true;
            }
            if(i == EditorInfo.IME_ACTION_DONE) {
                submit();
                handled = true;
            }

            return handled;
        });
    }

    /**
     * Paints both faces with the black gradient; used when the number field is emptied.
     */
    private void turnColorToGrey() {
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.black_gradient);
        showingGray = false;
        backCard.setBackground(drawable);
        frontCard.setBackground(drawable);
    }

    /**
     * Paints both faces red; chosen at the second digit while the brand is unknown.
     */
    private void turnColorToRed() {
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.red_gradient);

        backCard.setBackground(drawable);
        frontCard.setBackground(drawable);

    }

    private void updateBillingAddressCheckbox()
    {
        // The checkbox is ticked exactly when the form matches the saved user, so editing any
        // field unticks it and restoring the text ticks it again.
        setCheckBoxBillingAddressState(!checkIfFormIsChanged());
    }

    private void updateProgressBar(int progress) {
        // Animates the bar's "progress" property from its current value to the target over 300 ms,
        // slowing at the end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressHorizontal,
                "progress",
                progress);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    private boolean validateEmptyField(TextInputLayout editText, String hint) {
        String name = editText.getEditText().getText().toString();
        if (name.isEmpty()) {


            editText.setError(getString(R.string.empty_field).replace("@field", hint).replace("*",""));

            return true;
        } else {
            editText.setErrorEnabled(false);
            return false;
        }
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.card_front, container, false);
        // Binding must precede the cast below, and the root must be a NestedScrollView.
        ButterKnife.bind(this, mView);
        nestedScrollView= (NestedScrollView) mView;

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-enables the drawer that onResume disables, removes the layout listener that holds
        // mView, and detaches the widget callbacks before clearing the listener fields.
        activity.enableDrawer();
        mView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        cardInputWidget.setOnImageChanged(null);
        cardInputWidget.setCardInputListener(null);
        cardInputListener = null;
        onImageChangeListener = null;
        scrollChangeListener = null;
        globalLayoutListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // The drawer stays disabled while this screen is showing.
        if(activity!=null) {
            activity.disableDrawer();
        }
        if(isFromPaymentAuthentication) {
            // The flag is cleared first so a later resume does not process the payment again; the
            // progress dialog is shown only if not already visible.
            isFromPaymentAuthentication=false;
            if(!progressBar.isVisible()) {
                progressBar.showDialogWithText(getString(R.string.processing_payment));
            }
            retrivePaymentIntent();
        }
        super.onResume();
    }

    @OnClick({R.id.text_card_number, R.id.text_expired_date, R.id.text_card_holder, R.id.text_cvv_code, R.id.label_secure_submission})
    public void onViewClicked(View view) {
        // Tapping a preview text focuses the matching widget field, or the holder name, then opens
        // the keyboard.
        switch (view.getId()) {
            case R.id.text_card_number:
                cardInputWidget.focusCardNumber();

                showKeyboardAfterSomeGap();
                break;
            case R.id.text_expired_date:
                cardInputWidget.focusExpiry();
                showKeyboardAfterSomeGap();
                break;
            case R.id.text_card_holder:
                inputEditCardHolder.requestFocus();
                showKeyboardAfterSomeGap();
                break;
            case R.id.text_cvv_code:
                cardInputWidget.focusCvc();
                showKeyboardAfterSomeGap();
                break;

            case R.id.label_secure_submission:
            {


                // A stored search timestamp earlier than now blocks submission and hands over to
                // UiSessionManagement.
                if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis()) {
                    UiSessionManagement.isScreenActive(RequestCodes.SCREEN_LIST.PAYMENTS.name(),activity);
                    return;
                }
                submit();
            }
            break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it sets activity, searchContext and the arguments that
        // initUI and the analytics call use.
        initViews();
        initUI();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_payment_proceed_new_card_click.toString(), new Bundle());
    }

    public void paymentErrorDialog(String error, boolean isError) {
        String message;
        // When isError is true, the text is shown as given. Otherwise it is shown only if it
        // contains cardBrand, a case-sensitive test: with "Visa", "Your Visa card was declined" is
        // kept, and anything else, including "", becomes the generic payment error.
        if(!error.contains(cardBrand) && !isError) {
             message = getString(R.string.payment_error);
        }else {
             message=error;
        }
        progressBar.dismissDialog();

        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.payment_issue)
                .content(message)
                .positiveText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> dialog.dismiss()).show();

    }

    public void retrivePaymentIntent(){

        // Failure passes "" as the error, which is non-null, so a failed booking then shows
        // paymentErrorDialog with the generic message; success passes null, which leads to the
        // declined dialog if booking fails.
        RetrivePaymentIntent retrivePaymentIntent=new RetrivePaymentIntent(activity, paymentIntentSecretKey, new RetrivePaymentIntent.RetrivePaymentIntentCallback() {
            @Override
            public void onFailure(String paymentIntentId) {
                        callBookApi(paymentIntentId, "");

            }

            @Override
            public void onSuccess(String paymentIntentId) {
                //payment success
                callBookApi(paymentIntentId,null);
            }
        });
        retrivePaymentIntent.execute();
    }

    /**
     * payment api calls
     */
    public void callBookApi(String paymentIntentId, String error) {
        // On failure, status 417 always shows the Amex booking error; otherwise a non-null error
        // goes to paymentErrorDialog and null shows the declined dialog. On success, a booking
        // with status "confirmed" or "pending" in any case adds suggestion_id to the arguments and
        // opens post-booking.
        BookingConfirmationApiService service = new BookingConfirmationApiService();
        service.makeApiCall(new PostBookingCallBack() {
            @Override
            public void onCancelled(String cancelledMessage) {
                progressBar.dismissDialog();

            }

            @Override
            public void onFailure(int statusCode) {
                progressBar.dismissDialog();
                if (statusCode ==417)
                {
                    paymentErrorDialog(getString(R.string.amex_card_book_error),true);
                }else if (error != null ) {
                    paymentErrorDialog(error,false );
                } else{
                    showBookingErrorMessage(getString(R.string.payment_declined));
                }

            }

            @Override
            public void onSuccess(PostBookingResponse response) {
                progressBar.dismissDialog();


                if(response.getBooking()!=null && (response.getBookingStatus().equalsIgnoreCase("confirmed") || response.getBookingStatus().equalsIgnoreCase("pending"))) {
                    bundle.putString("suggestion_id", response.getSuggestion_id());
                    activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_POST_BOOKING, true, false, bundle);
                }  else if (error != null ) {
                    paymentErrorDialog(error, false );
                }else{

                    showBookingErrorMessage(getString(R.string.payment_declined));
                }

            }
        }, activity, paymentIntentId);
    }

    /**
     * Show payments error dialog
     */

    public void showDialog(String dialogMessage) {
        // Dismiss just closes the dialog. Book again returns to hotel details when the search
        // timestamp is not earlier than now, and hands over to UiSessionManagement otherwise.
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.booking_issue)
                .content(dialogMessage)
                .positiveText(R.string.book_again)
                .negativeText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> {
                    if(searchContext.getLastHotelSearchTs() < System.currentTimeMillis()){
                        UiSessionManagement.isScreenActive(RequestCodes.SCREEN_LIST.PAYMENTS.name(),activity);
                    }else {
                        openHotelDetailsFargament();
                    }
                }).show();


    }

    public void submitCard(Card card) {

        // The progress dialog is shown before the null check, so a null card shows and then
        // dismisses it. The card's country is the picker's full name, not its code.
        new UserPreference(activity).setHotelId(hotelId);

        activity.showToolbarForPayments(getString(R.string.payment));

        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_payment_proceed_new_card_click.toString(), createPaymentBundle(card));
        progressBar.showDialogWithText(getString(R.string.processing_payment));
        if(card==null)
        {
            progressBar.dismissDialog();
            return;
        }
        card.setName(inputEditCardHolder.getText().toString());
        card.setAddressLine1(inputBillingAddress.getText().toString());
        card.setAddressState(inputState.getText().toString());
        card.setAddressCity(inputEditCity.getText().toString());
        card.setAddressZip(inputEditPostal.getText().toString());
        card.setAddressCountry(nationalityPicker.getSelectedCountryName());


         ConfirmStripePayment stripePayment=new ConfirmStripePayment(activity,card, paymentIntentSecretKey, new ConfirmStripePayment.ConfirmStripePaymentCallback() {
             @Override
             public void onFailure(String paymentIntentId, String errorMessage) {
                 // With a brand equal to the master_card string, "@card_brand card" is replaced as
                 // a whole, so "Your @card_brand card was declined" becomes "Your MasterCard was
                 // declined"; other brands replace only "@card_brand", giving "Your Visa card was
                 // declined". Booking is still called with that error.
                 String error = "";
                 if(cardBrand.equals(activity.getString(R.string.master_card))) {
                     error = errorMessage.replace("@card_brand card", cardBrand);
                 } else {
                         error = errorMessage.replace("@card_brand", cardBrand);
                 }

                 Logr.e("payment error -"+error);
                 callBookApi(paymentIntentId,error);

             }

             @Override
             public void onSuccess(String paymentIntentId) {

                 callBookApi(paymentIntentId,null);
             }

             @Override
             public void onAuthenticationRequired() {
             }
         });

         stripePayment.execute();


    }


    private void removeTextWatcher()
    {
        // Detaches exactly the instances initListeners attaches, so the two can be called as a
        // pair.
        inputEditCardHolder.removeTextChangedListener(cardHolderNameTextWatcher);
        inputEditPostal.removeTextChangedListener(textWatcher);
        inputEditCity.removeTextChangedListener(textWatcher);
        inputState.removeTextChangedListener(textWatcher);
        inputBillingAddress.removeTextChangedListener(textWatcher);
    }
    private boolean checkIfFormIsChanged() {
                // Fields are joined without separators, so only the combined text matters: moving
                // the last character of one field to the start of the next still compares equal.
                String userString= String.format("%s%s%s%s%s%s",inputEditCardHolder.getText().toString(),inputEditPostal.getText().toString(),inputEditCity.getText().toString(),inputState.getText().toString(),inputBillingAddress.getText().toString(),nationalityPicker.getSelectedCountryNameCode());
                return !originalUserString.equals(userString);
    }

    /*
     * validate user  fields
     * */
    public Boolean validateEmptyField() {
        // Checks the holder, address, city and postal layouts in that order; every empty field
        // gets an error, and the first empty one takes focus, with focusLocation staying non-zero
        // once a field has it. It returns false when any field is empty, or when there is no
        // connection, which also shows a toast.
        int focusLocation=0;
        Logr.d("Current scrollbar position "+focusLocation);
        List<Boolean> list = new ArrayList<>();

        if (validateEmptyField(inputEDitCardHolderLayout, inputEDitCardHolderLayout.getHint().toString())) {
            inputEditCardHolder.requestFocus();
            focusLocation= inputEditCardHolder.getBottom();
            list.add(true);
        }
        if (validateEmptyField(inputBillingAddressLayout, inputBillingAddressLayout.getHint().toString())) {
            if(focusLocation==0) {
                focusLocation=inputBillingAddress.getBottom();
                inputBillingAddress.requestFocus();
            }
            list.add(true);
        }
        if (validateEmptyField(inputEditCityLayout, inputEditCityLayout.getHint().toString())) {
            if(focusLocation==0) {
                focusLocation=inputEditCity.getBottom();
                inputEditCity.requestFocus();
            }
            list.add(true);
        }
        if (validateEmptyField(inputEditPostalLayout, inputEditPostalLayout.getHint().toString())) {
            if(focusLocation==0) {
                focusLocation=inputEditPostal.getBottom();
                inputEditPostal.requestFocus();
            }
            list.add(true);
        }
        if (list.size() > 0) {
            return false;
        } else if (!NetworkUtils.isConnectionAvailable(activity)) {
            new AppToast(activity).show(activity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
            return false;
        } else {
           return true;
        }

    }


}
