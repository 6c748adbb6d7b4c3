/*
 * Collects a new guest's personal details, password and contact data before a hotel booking,
 * checks them, and sends them to a pre-booking service whose answer decides which payment screen
 * opens next. Once the layout is bound, initViews fills the form from any stored user and picks a
 * default country, and addListeners attaches one shared text watcher that re-checks whichever
 * field has focus. Every tap goes through onViewClicked: email and mobile can open credential hint
 * pickers whose results return in onActivityResult, the date field opens a date picker, and the
 * save button runs validateInputs. When every check passes, proceedWithBookingApi builds a User,
 * and makePrebookApiCall sends it, routing success to handlesPreBookApiResponse and failure to
 * handleErrorCode dialogs. The arguments bundle carries the hotel and room objects used for
 * analytics and is handed on to the next screen.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PreBookingCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.webservices.booking.PreBookingNewUserBgService;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.customviews.NoChangingBackgroundTextInputLayout;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.FixedHoloDatePickerDialog;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.common.textviews.TextViewWidgets;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.ValidationUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hbb20.CountryCodePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The fragment is its own connection listener for the API client built in openContactsPicker,
 * which is why it implements both callback interfaces.
 */
public class GuestInfoFlowFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @Bind(R.id.dob)
    CustomEditText dateOfBirth;
    @Bind(R.id.radio_existing_member)
    RadioButton radioExistingMember;
    @Bind(R.id.radio_new_user)
    RadioButton radioNewUser;
    @Bind(R.id.first_name_wrapper)
    TextInputLayout firstNameWrapper;
    @Bind(R.id.radio_male)
    RadioButton radioMale;
    @Bind(R.id.radio_female)
    RadioButton radioFemale;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.email)
    CustomEditText email;
    @Bind(R.id.email_wrapper)
    TextInputLayout emailWrapper;
    @Bind(R.id.dob_container)
    TextInputLayout dobWrapper;
    @Bind(R.id.mobile)
    CustomEditText mobile;
    @Bind(R.id.mobile_container)
    TextInputLayout mobileContainer;
    @Bind(R.id.address)
    CustomEditText address;
    @Bind(R.id.address_container)
    TextInputLayout addressContainer;
    @Bind(R.id.city)
    CustomEditText city;
    @Bind(R.id.city_container)
    TextInputLayout cityContainer;
    @Bind(R.id.state)
    CustomEditText state;
    @Bind(R.id.state_container)
    TextInputLayout stateContainer;
    @Bind(R.id.country)
    CustomEditText country;
    @Bind(R.id.country_wrapper)
    TextInputLayout countryWrapper;
    @Bind(R.id.country_picker)
    CountryCodePicker countryPicker;
    @Bind(R.id.country_view)
    FrameLayout countryView;
    @Bind(R.id.zipcode)
    CustomEditText zipcode;
    @Bind(R.id.zipcode_wrapper)
    TextInputLayout zipcodeWrapper;
    @Bind(R.id.tv_retrieve_booking)
    CustomTextView tvRetrieveBooking;
    @Bind(R.id.et_current_password)
    CustomEditText etCurrentPassword;
    @Bind(R.id.current_pass_wrapper)
    NoChangingBackgroundTextInputLayout nwPasswordWrapper;
    @Bind(R.id.et_re_enter_password)
    CustomEditText etReEnterPassword;
    @Bind(R.id.re_pass_wrapper)
    NoChangingBackgroundTextInputLayout rePassWrapper;
    @Bind(R.id.save_button)
    CustomButton saveButton;
    @Bind(R.id.login_button)
    CustomButton loginButton;
    @Bind(R.id.progress_bar_more_hotels)
    ProgressBar progressBarMoreHotels;
    @Bind(R.id.gender_wrapper)
    TextInputLayout genderWrapper;
    @Bind(R.id.last_name_wrapper)
    TextInputLayout lastNameWrapper;
    @Bind(R.id.email_placeholder_wrapper)
    TextInputLayout emailPlaceholderWrapper;
    @Bind(R.id.first_name)
    CustomEditText firstName;
    @Bind(R.id.last_name)
    CustomEditText lastName;
    @Bind(R.id.tooltip_target)
    View tooltipTarget;
    @Bind(R.id.contact_image)
    ImageView simImage;
    /**
     * testYear, testMonth and testDay record the date the picker opened on, as set in
     * openDatePicker. getTestDate reads them back.
     */
    int testYear = 0;
    int testMonth = 0;
    int testDay = 0;
    /**
     * These two request codes tell the two hint pickers apart. onActivityResult uses them to route
     * the phone hint and the email hint to different branches.
     */
    private final int RESOLVE_HINT = 526;
    private final int RC_HINT = 525;
    private UserPreference userPreference;
    private CustomProgressDialog customProgressDialog;
    private View mView;
    /**
     * bundle is the fragment's arguments, assigned in onCreateView. initFirebaseAnalytics reads
     * the hotel and room objects from it, handlesPreBookApiResponse adds payment data to it, and
     * it is passed on to the login, forgot-password and payment screens.
     */
    private Bundle bundle;
    /**
     * entereddobvalid starts true, so the age check alone does not block an untouched form; an
     * empty date is caught separately in validateInputs. onDateSet is the only place that changes
     * it.
     */
    private Boolean entereddobvalid = true;
    /**
     * countryResidenceCode holds the country found by the location lookup in initViews. It stays
     * empty when that lookup fails.
     */
    private String countryResidenceCode = "";
    /**
     * This is the final country code chosen in initViews, exposed through getCountryCode.
     */
    private String countryCodeForTestPurpose = "";
    /**
     * activity is set in onViewCreated and is null before then. setUserVisibleHint, which onCreate
     * calls, guards against that case.
     */
    NavigationActivity activity;
    /**
     * One watcher serves every text field. It cannot tell which field fired, so it uses focus to
     * decide, and only the focused field's rules run. A field that changes without focus, for
     * example when initViews fills it, is not checked here.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For email, an empty field gets the empty error only. The format check runs just when
            // there is text, so the two messages never compete.
            if (email.hasFocus()) {
                if (validateEmptyField(emailWrapper, getString(R.string.email))) {
                } else {
                    validateEmail(emailWrapper);
                }
            } else if (firstName.hasFocus()) {
                // Each branch returns after the empty check fails, so only one message is shown at
                // a time. validateField then applies the field's own content rule.
                if (validateEmptyField(firstNameWrapper, getString(R.string.first_name))) {
                    return;
                }
                validateField(firstNameWrapper, getString(R.string.first_name_error), getString(R.string.first_name));
            } else if (lastName.hasFocus()) {
                if (validateEmptyField(lastNameWrapper, getString(R.string.last_name))) {
                    return;
                }
                validateField(lastNameWrapper, getString(R.string.last_name_error), getString(R.string.last_name));
            } else if (mobile.hasFocus()) {
                // Mobile gets only the empty check while typing; there is no content rule for it.
                if (validateEmptyField(mobileContainer, getString(R.string.mobile))) {
                } else {
                }
            } else if (address.hasFocus()) {
                if (validateEmptyField(addressContainer, getString(R.string.address))) {
                    return;
                }
                validateField(addressContainer, getString(R.string.address_numeric), getString(R.string.address));
            } else if (city.hasFocus()) {
                if (validateEmptyField(cityContainer, getString(R.string.city))) {
                    return;
                }
                validateField(cityContainer, getString(R.string.city_numeric), getString(R.string.city));
            } else if (state.hasFocus()) {
                // State passes an empty label, so validateField does not report an empty state.
                // Only text made up solely of digits is flagged.
                if (validateField(stateContainer, getString(R.string.state_numeric), "")) {
                } else {
                }
            } else if (zipcode.hasFocus()) {
                if (validateEmptyField(zipcodeWrapper, getString(R.string.zipcode))) {
                    return;
                }
                validateField(zipcodeWrapper, getString(R.string.zip_code_numeric), getString(R.string.zipcode));
            } else if (etCurrentPassword.hasFocus()) {
                if (validateEmptyField(nwPasswordWrapper, getString(R.string.new_password))) {
                    return;
                }
                // The new password must be longer than five characters. Example: "abc12" is
                // rejected and "abc123" passes.
                if (!validatePassword(etCurrentPassword.getText().toString())) {
                    nwPasswordWrapper.setError(getString(R.string.short_password).replace("@field", getString(R.string.new_password)));
                    return;
                }
                // The mismatch is reported on the confirm field even while the user edits the
                // first password, so changing either one updates the confirm error.
                if (!etCurrentPassword.getText().toString().isEmpty() && !etReEnterPassword.getText().toString().isEmpty()) {
                    if (!etCurrentPassword.getText().toString().equals(etReEnterPassword.getText().toString())) {
                        rePassWrapper.setError(activity.getString(R.string.confirm_password_match));
                        return;
                    }
                }
                // The confirm error is cleared when the passwords match or the confirm field is
                // still empty.
                rePassWrapper.setErrorEnabled(false);

            } else if (etReEnterPassword.hasFocus()) {
                if (validateEmptyField(rePassWrapper, getString(R.string.re_enter_password))) {
                    return;
                }
                String confirmPassword = etReEnterPassword.getText().toString();
                String mNewPassword = etCurrentPassword.getText().toString();
                // Mismatch check for the confirm field. Example: a new password of "secret1" with
                // a confirmation of "secret" sets the match error and returns before the error is
                // cleared.
                boolean valid = mNewPassword.equals(confirmPassword);
                if (!valid) {
                    rePassWrapper.setError(getString(R.string.confirm_password_match));
                    return;
                } else if (!etCurrentPassword.getText().toString().isEmpty() && !etReEnterPassword.getText().toString().isEmpty()) {
                    if (!etCurrentPassword.getText().toString().equals(etReEnterPassword.getText().toString())) {
                        rePassWrapper.setError(activity.getString(R.string.confirm_password_match));
                        return;
                    }
                }
                rePassWrapper.setErrorEnabled(false);
            }
        }
    };

    /**
     * Attaches the shared watcher to each text field. It must run after binding, since it
     * dereferences the bound fields.
     */
    private void addListeners() {
        email.addTextChangedListener(textWatcher);
        firstName.addTextChangedListener(textWatcher);
        lastName.addTextChangedListener(textWatcher);
        dateOfBirth.addTextChangedListener(textWatcher);
        mobile.addTextChangedListener(textWatcher);
        address.addTextChangedListener(textWatcher);
        city.addTextChangedListener(textWatcher);
        state.addTextChangedListener(textWatcher);
        zipcode.addTextChangedListener(textWatcher);
        etCurrentPassword.addTextChangedListener(textWatcher);
        etReEnterPassword.addTextChangedListener(textWatcher);
    }

    /**
     * A currency change is handled by returning to the home screen with its currency dialog open.
     */
    private void changeCurrency() {
        openHomeScreenWithCurrencyDialog();
    }

    /**
     * Masks the size bits out of screenLayout. Only the small-screen class gets the alternate
     * label; every other size uses the standard one.
     */
    private void checkDeviceSize() {
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            radioExistingMember.setText(Html.fromHtml(getString(R.string.existing_normal_smaller_device)));
        } else {
            radioExistingMember.setText(Html.fromHtml(getString(R.string.existing_member)));
        }
    }

    /**
     * Copies hotel details into the analytics params. Amenity codes are joined with a trailing
     * separator, so codes A and B give "A, B, ". Any exception is printed and swallowed, leaving
     * the keys written so far in place, so analytics data can never stop the screen.
     */
    private void createHotelDetailBundle(HotelDetailResponse hotelDetailResponse, Bundle params) {
        try {
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelDetailResponse.getHotelName());
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_city.toString(), hotelDetailResponse.getCity());
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), String.valueOf(hotelDetailResponse.getRoomPackageGroups().size()));
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelDetailResponse.getStarRating());
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), hotelDetailResponse.getUserRating());
            // The amenities list can be null, hence the check below.
            if (hotelDetailResponse.getAmenities() != null) {
                StringBuilder builder = new StringBuilder();
                for (Amenities amenity :
                        hotelDetailResponse.getAmenities()) {
                    builder.append(amenity.getCode()).append(", ");
                }
                params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_amenities.toString(), builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The room-type key receives the hotelName argument that the caller passes. Cancellation is
     * reported as "Free" when the package is cancellable and "No Free" otherwise.
     */
    private void createHotelRoomInfoBundle(HotelDetailResponse.RoomPackage roomPackage, Bundle params, String hotelName) {
        try {
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_type_name.toString(), hotelName);
            String roomRate = String.valueOf(roomPackage.getPrice());
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_price_range.toString(), roomRate);
            if (roomPackage.getCancellable()) {
                params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "Free");
            } else {
                params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "No Free");
            }
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_bed_type.toString(), roomPackage.getBed());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A checked id of -1 means no button is checked, which gives "other". The male and female ids
     * return capitalised words. Any other checked button is looked up in mView, and its label is
     * returned in lower case.
     */
    private String getSelectedGender() {
        int selectedID = radioGroup.getCheckedRadioButtonId();
        if (selectedID == -1) {
            return "other";
        } else {
            if (selectedID == R.id.radio_male) {
                return "Male";
            } else if (selectedID == R.id.radio_female) {
                return "Female";
            } else {
                RadioButton button = (RadioButton) mView.findViewById(selectedID);
                return button.getText().toString().toLowerCase();
            }
        }
    }

    /**
     * Maps each failure code from the pre-booking call to a dialog. One code offers a currency
     * change, two offer to book again, and the rest, including unknown codes, show the same dialog
     * as 401.
     */
    private void handleErrorCode(int errorCode) {

        switch (errorCode) {
            case 401:
                showDialog(getString(R.string.tap_forgot_password_msg));
                break;
            case 422:
                showBookAgainDialogWithCurrencyChange(getString(R.string.sorry_booking_amount_high));
                break;
            case 404:
                showBookAgainDialog(getString(R.string.sorry_room_booked_string));
                break;
            case 417:
                showBookAgainDialog(getString(R.string.sorry_booking_not_retried));
                break;
            default:
                showDialog(getString(R.string.tap_forgot_password_msg));
                break;
        }

    }

    /**
     * A non-empty payment secret means the pre-booking succeeded. The secret goes into the shared
     * bundle, and the saved-cards screen opens when the response lists any cards, otherwise the
     * payments screen. Without a secret a network toast is shown instead. The progress dialog is
     * dismissed on both paths.
     */
    private void handlesPreBookApiResponse(LoginResponse.Info response) {
        String paymentSecretCliientId = response.getPayment_intent_client_secret();
        if (paymentSecretCliientId != null && !paymentSecretCliientId.isEmpty()) {
            AppContext appContext = new AppContext(activity);
            appContext.setTripWorkManagerStatus(true);
            bundle.putString("PAYMENT_INTENT_CLIENT_SECRET", paymentSecretCliientId);
            ArrayList<LoginResponse.CreditCard> creditCards = response.getCreditCards();
            if (creditCards != null && creditCards.size() > 0) {
                bundle.putParcelableArrayList("CREDIT_CARDS", creditCards);
                activity.getHotelDetailTabFragment().addBookingFragment(RequestCodes.CODE_OPEN_SAVED_CARDS, false, false, bundle);
            } else
                activity.getHotelDetailTabFragment().addBookingFragment(RequestCodes.CODE_OPEN_PAYMENTS, false, false, bundle);

        } else {
            new AppToast(activity).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG, 2);
        }
        customProgressDialog.dismissDialog();
    }

    private void init() {

        addListeners();
    }

    /**
     * Requires bundle to hold the hotel and room objects. Only NumberFormatException is caught, so
     * other failures, such as missing objects, are not handled here. The stay length is the
     * millisecond gap divided by 86,400,000 and truncated: a check-out 2.5 days after check-in
     * reports 2.
     */
    private void initFirebaseAnalytics(String eventName, Bundle params) {
        try {
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.additional_requirement.toString(), new AppContext(activity).getSpecialRequirement());
            HotelDetailResponse.RoomPackage mRoomPackage = bundle.getParcelable("HOTEL_ROOM_OBJ");
            HotelDetailResponse responseObj = bundle.getParcelable("HOTEL_OBJECT");
            createHotelDetailBundle(responseObj, params);
            createHotelRoomInfoBundle(mRoomPackage, params, responseObj.getHotelName());
            SearchContextRooms searchContextRooms = new SearchContextRooms(activity);
            SearchContext searchContext = new SearchContext(activity);
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            int roomCount = searchContextRooms.getNoOfRooms();
            params.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), roomCount);
            String occupancyInfo = "Adults = " + searchContextRooms.getNoOfAdults() + ", Kids = " + searchContextRooms.getNoOfKids();
            params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), occupancyInfo);
            Date checkInDate = new Date();
            checkInDate.setTime(Long.parseLong(searchContext.getCheckInDate()));
            Date checkOutDate = new Date();
            checkOutDate.setTime(Long.parseLong(searchContext.getCheckOutDate()));
            long diff = checkOutDate.getTime() - checkInDate.getTime();
            // The product 1000*60*60*24 is 86,400,000, which fits in an int, so the divisor does
            // not overflow.
            int noOfDaycation = (int) (diff / (1000 * 60 * 60 * 24));
            params.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), noOfDaycation);
            if (new UserPreference(activity).getIsBBCoinSelected()) {
                params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            } else {
                params.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(activity).getUserPreferredCurrency());
            }
            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(eventName, params);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs activity to be set already. Sets up the toolbar and progress dialog, picks the default
     * country, schedules the retrieve-booking label, and then prefills from the stored user, which
     * can replace the default country.
     */
    private void initViews() {
        activity.disableDrawer();
        activity.showToolbarTitle(getString(R.string.traveler_details_string));
        customProgressDialog = new CustomProgressDialog(activity);
        checkDeviceSize();
        radioNewUser.setText(Html.fromHtml(getString(R.string.new_member)));
        AppContext appContext = new AppContext(activity);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.GUEST_INFO.name());
        tvRetrieveBooking.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        if (Locale.getDefault().getISO3Country() != null && !Locale.getDefault().getISO3Country().equals("")) {
            Locale.getDefault().getISO3Country();
        }
        // The country is chosen in this order: SIM country, then the location lookup, then the
        // network country, then "US". Example: an empty SIM code, a failed location lookup and a
        // network code of "de" give "de". Any exception in this outer block sets "US" on the
        // picker.
        try {
            TelephonyManager tm = (TelephonyManager) Objects.requireNonNull(getActivity()).getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getSimCountryIso();
            String countryCodeNetwork = tm.getNetworkCountryIso();
            String countryCodeGPS;
            try {
                LocationManager locationManager = new LocationManager(activity);
                countryCodeGPS = locationManager.getCountryCode();
                countryResidenceCode = countryCodeGPS;
            } catch (Exception e) {
                Logr.e(e.toString());
            }
            // If the location lookup returned null, countryResidenceCode is null here, the equals
            // call throws, and the outer catch selects "US".
            if (countryCode.equals("")) {
                if (countryResidenceCode.equals("")) {

                    if (countryCodeNetwork.equals("")) {
                        countryCode = "US";
                    } else {
                        countryCode = countryCodeNetwork;
                    }
                } else countryCode = countryResidenceCode;
            }
            countryCodeForTestPurpose = countryCode;
            countryPicker.setCountryForNameCode(countryCode);
        } catch (Exception e) {
            countryPicker.setCountryForNameCode("US");
        }

        // The label is set a second later. By then the view may have been destroyed and unbind may
        // have nulled the field, which the null check covers.
        new Handler().postDelayed(() -> {
            if (tvRetrieveBooking != null) {
                tvRetrieveBooking.setText(getString(R.string.retrieve_this_booking));
                TextViewWidgets.justify(tvRetrieveBooking);
                tvRetrieveBooking.setVisibility(View.VISIBLE);
            }
        }, 1000);
        userPreference = new UserPreference(activity);
        User user = userPreference.getUser();

        // Prefills from the stored user. Any gender other than "male", in any case, checks the
        // female button.
        if (user != null) {
            email.setText(user.getEmail());
            firstName.setText(user.getFirstName());
            lastName.setText(user.getLastName());
            mobile.setText(ConvertNumerials.mobileConversion(getContext(), user.getMobile()));
            address.setText(LocaleUtils.convertToEnglish(getContext(), user.getAddress()));
            city.setText(user.getCity());
            state.setText(user.getState());
            zipcode.setText(user.getPostal());
            countryPicker.setCountryForNameCode(user.getCountryOfResidence());
            if (user.getGender().equalsIgnoreCase("male")) {
                radioMale.setChecked(true);
                radioFemale.setChecked(false);
            } else {
                radioMale.setChecked(false);
                radioFemale.setChecked(true);
            }
        }
    }

    /**
     * Logs the confirm-booking analytics first, then starts the service call. Success marks the
     * activity as not a guest, sets up the drawer and the crash-report user id, and then routes
     * through handlesPreBookApiResponse. Failure saves the built user to preferences and shows the
     * matching dialog.
     */
    private void makePrebookApiCall(final User user) {
        Bundle params = new Bundle();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_guest_info_confrim_booking_click.toString(), params);
        new PreBookingNewUserBgService().makeApiCall(new PreBookingCallBack() {
            @Override
            public void onSuccess(LoginResponse.Info response) {

                activity.hideSoftKeyboard();
                activity.isGuest = false;
                setUpDrawer(user);
                FirebaseCrashlytics.getInstance().setUserId(user.getUserId());
                handlesPreBookApiResponse(response);
            }

            @Override
            public void onFailure(int errorCode) {
                activity.hideSoftKeyboard();
                customProgressDialog.dismissDialog();
                userPreference.setUser(user);
                handleErrorCode(errorCode);
            }

        }, activity, user);

    }

    public static GuestInfoFlowFragment newInstance() {
        return new GuestInfoFlowFragment();
    }

    /**
     * The month is 0-based. The text is written before the age check, so an underage date still
     * shows in the field. Example: a birthday whose 18th anniversary is tomorrow gives age 17 and
     * sets the below-18 error.
     */
    private void onDateSet(int year, int month, int day) {
        setDateOfBirth(day, month, year);
        dobWrapper.setErrorEnabled(false);
        int age = getAge(year, month, day);
        if (age >= 18) {
            entereddobvalid = true;
            dobWrapper.setErrorEnabled(false);
        } else {
            entereddobvalid = false;
            dobWrapper.setError(getString(R.string.age_below_18));
        }
    }

    /**
     * Phone hints arrive under RESOLVE_HINT and email hints under RC_HINT. In both cases the
     * credential's id is the chosen value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESOLVE_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                Logr.e("credential " + credential.toString());
                mobile.setText(credential.getId());

            } else {
                // No phone number hints are available on this device
                if (resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE) {
                    TargetTooltip.showWithoutOverlay(activity, getString(R.string.enter_mobile_no), mobile);
                    simImage.setVisibility(View.GONE);
                }
                mobile.setFocusableInTouchMode(true);
                mobile.requestFocus();
                tvRetrieveBooking.performClick();
            }
        } else if (requestCode == RC_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                email.setText(credential.getId());
                // The name is split on spaces, and only the first two parts are used. "Ann Lee
                // Smith" gives first name "Ann" and last name "Lee". A null name returns after the
                // email is already set.
                String fullname = credential.getName();
                if (fullname == null) return;
                String[] fullnameArray = fullname.split(" ");
                firstName.setText(fullnameArray[0]);
                if (fullnameArray.length > 1) {
                    lastName.setText(fullnameArray[1]);
                }
            } else {
                // When the email hint is cancelled, the field is made typable, and after half a
                // second the keyboard is shown and focus moves to email.
                email.setFocusableInTouchMode(true);
                mView.postDelayed(() -> {
                    showKeyboard();
                    email.requestFocus();
                }, 500);

                Logr.e("Hint Read: NOT OK");
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * If the client cannot connect, the mobile field is still made typable so the number can be
     * entered by hand.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        mobile.setFocusableInTouchMode(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // activity is still null at this point, so the drawer call inside setUserVisibleHint
        // throws and is caught there.
        setUserVisibleHint(true);

    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // The animation has zero duration, so fragment transitions in and out of this screen
        // happen at once.
        Animation anim = new Animation() {
        };
        anim.setDuration(0);
        return anim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_guest_info_flow, container, false);
        // Without arguments, bundle stays null. Later reads of it, such as in
        // initFirebaseAnalytics, rely on arguments having been supplied.
        if (getArguments() != null) {
            bundle = getArguments();
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null. Any callback still pending, such as the delayed
        // label update, must check for that.
        ButterKnife.unbind(this);
        activity.enableDrawer();
    }

    @Override
    public void onResume() {
        // The drawer is disabled again on every resume while this screen is shown; onDestroyView
        // enables it.
        if (activity != null) {
            activity.disableDrawer();
        }
        super.onResume();
    }

    @OnClick({R.id.dob, R.id.radio_existing_member, R.id.radio_new_user, R.id.radio_male, R.id.radio_female,
            R.id.country, R.id.save_button, R.id.login_button, R.id.tv_retrieve_booking, R.id.choose,
            R.id.email, R.id.email_wrapper, R.id.mobile_container, R.id.mobile, R.id.contact_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose:
                openGoogleAccountPicker();
                break;
            case R.id.dob:
                openDatePicker();
                break;
            case R.id.email_wrapper:
            case R.id.email:
                if (!email.isFocusableInTouchMode() && email.getText().toString().isEmpty()) {
                    openGoogleAccountPicker();
                    email.setFocusableInTouchMode(true);
                }
                break;
            case R.id.radio_existing_member:
            case R.id.login_button:
                proceedWithLogin();
                break;
            case R.id.radio_new_user:
                radioExistingMember.setChecked(false);
                radioExistingMember.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                radioNewUser.setTextColor(ContextCompat.getColor(activity, R.color.colorDarkBlue));
                break;
            case R.id.mobile_container:
            case R.id.mobile: {
                if (!mobile.isFocusableInTouchMode() && mobile.getText().toString().isEmpty()) {
                    openContactsPicker();
                    mobile.setFocusableInTouchMode(true);
                }
                break;
            }
            case R.id.radio_male:
            case R.id.radio_female:
                activity.hideSoftKeyboard();
                break;
            case R.id.country:
                countryPicker.launchCountrySelectionDialog();
                break;
            case R.id.save_button:
                validateInputs();
                break;
            case R.id.tv_retrieve_booking:
                mView.postDelayed(this::showKeyboard, 500);
                break;
            case R.id.contact_image:
                openContactsPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Builds and connects an API client and requests a phone-number hint. The result returns to
     * onActivityResult under RESOLVE_HINT. A failure to start the picker is logged only, leaving
     * the field as it was.
     */
    private void openContactsPicker() {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.CREDENTIALS_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        try {
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    mGoogleApiClient, hintRequest);
            startIntentSenderForResult(intent.getIntentSender(),
                    RESOLVE_HINT, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException | IllegalArgumentException e) {
            Logr.e("openContactsPicker exception ", e);
        }

    }

    /**
     * The order matters: activity must be set before initViews uses it, and init attaches the
     * watchers after initViews has filled the fields, so that prefill does not trigger validation.
     * Screen analytics are logged last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Logr.bind(GuestInfoFlowFragment.class);
        activity = (NavigationActivity) getActivity();
        initViews();
        init();
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.GUESTINFO_FLOW_FRAGMENT));
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_guest_info_logged_out_screen.toString(), new Bundle());
    }

    /**
     * An existing date is parsed with the same "MMM d, yyyy" pattern that setDateOfBirth writes,
     * so the two must stay in step. An empty field opens on a date parsed from just the year 18
     * years before the current one.
     */
    private void openDatePicker() {
        final Calendar c = Calendar.getInstance();
        String dateString = dateOfBirth.getText().toString();
        Date date;
        if (!dateString.isEmpty())
            date = DateUtils.formatStringToDate("MMM d, yyyy", dateString);
        else {
            dateString = String.valueOf(c.get(Calendar.YEAR) - 18);
            date = DateUtils.formatStringToDate("yyyy", dateString);
        }
        c.setTime(date);
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        testYear = mYear;
        testMonth = mMonth;
        testDay = mDay;
        DatePickerDialog.OnDateSetListener callBack = (view, year, monthOfYear, dayOfMonth) -> onDateSet(year, monthOfYear, dayOfMonth);
        DatePickerDialog dpd = new FixedHoloDatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                callBack,
                mYear,
                mMonth,
                mDay);
        // The maximum date is now, so no future birth date can be picked. The negative button gets
        // blank text.
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpd.getDatePicker().getCalendarView().setShowWeekNumber(false);
        dpd.getDatePicker().getCalendarView().setSelectedWeekBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        dpd.getDatePicker().getCalendarView().setWeekSeparatorLineColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        dpd.getDatePicker().getCalendarView().setUnfocusedMonthDateColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.string_ok), dpd);
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "", dpd);
        dpd.show();
        // On tablets the dialog is centred and stretched to the full display width.
        if (activity.getResources().getBoolean(R.bool.isTablet)) {
            Point size = new Point();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            WindowManager.LayoutParams params = dpd.getWindow().getAttributes();
            Log.e("loader", "params_width=" + width);
            Log.e("loader", "params_height=" + height);
            params.gravity = Gravity.CENTER;
            params.width = width;
            dpd.getWindow().setAttributes(params);
        }
    }

    /**
     * Switches the tab host to the forgot-password screen, passing the same bundle on, and logs
     * the event.
     */
    private void openForgotPassword() {
        AppContext appContext = new AppContext(activity);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.LOGIN_FORGOT_PASSWORD.name());
        activity.showToolbarTitle(getString(R.string.forgot_password));
        activity.resetMenuTag("LOGIN_FORGOT_PASSWORD");
        activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_FORGOT_PASSWORD, true, true, bundle);
        FirebaseAnalyticsTrack.getInstance(activity).logEvent("Forgot_Password");
    }

    /**
     * Requests an email-address hint from the credentials client. If the picker cannot start, the
     * email field is made typable so the address can be entered by hand.
     */
    private void openGoogleAccountPicker() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        CredentialsOptions mCredentialsOptions = new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build();
        CredentialsClient mCredentialsClient = Credentials.getClient(activity, mCredentialsOptions);
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes("https://accounts.google.com", "https://www.facebook.com", "https://login.live.com", "https://twitter.com")
                .build();
        try {
            PendingIntent mCredentialPickerIntent = mCredentialsClient.getHintPickerIntent(hintRequest);
            startIntentSenderForResult(mCredentialPickerIntent.getIntentSender(),
                    RC_HINT, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException | IllegalArgumentException e) {
            email.setFocusableInTouchMode(true);
            Logr.e("Could not start hint picker Intent", e);
        }
    }

    private void openHomeScreenWithCurrencyDialog() {
        activity.openHomeWithCurrencyDialog();
    }

    /**
     * Records the stored booking's room id as the payment-error room, pops fragments down to the
     * empty tag, and re-enables the drawer.
     */
    private void openHotelDetailsFargament() {
        LoginResponse.Booking roomPackage = userPreference.getBooking();
        String roomId = roomPackage.getId();
        new SearchContext(activity).setPaymentErrorRoomId(roomId);
        String fragmentTag = "";
        activity.removeAllFragmentsUntil(fragmentTag);
        activity.enableDrawer();
    }

    /**
     * Shows the progress dialog, which the service callbacks dismiss. Copies every field into a
     * new User. The date is converted from the display format to "yyyy-MM-dd", and the mobile,
     * address and date are passed through convertToEnglish before sending.
     */
    private void proceedWithBookingApi() {
        customProgressDialog.showDialog();
        final User user = new User();
        String emailId = email.getText().toString();
        user.setEmail(emailId);
        AppContext appContext = new AppContext(activity);
        appContext.setUserEmailId(emailId);
        String mCurrentPassword = etCurrentPassword.getText().toString();
        PasswordPreference passwordPreference = PasswordPreference.getPasswordPreferenceInstance(activity);
        passwordPreference.savePassword(mCurrentPassword);
        String fsName = firstName.getText().toString();
        user.setFirstName(fsName);
        String lsName = lastName.getText().toString();
        user.setLastName(lsName);
        user.setFullName(fsName + " " + lsName);
        user.setGender(getSelectedGender());
        if (dateOfBirth.getText() != null && !dateOfBirth.getText().toString().equals("")) {
            String format = DateUtils.parseDate("MMM d, yyyy", "yyyy-MM-dd", dateOfBirth.getText().toString());
            user.setDob(LocaleUtils.convertToEnglish(getContext(), format));
        }
        user.setMobile(LocaleUtils.convertToEnglish(getContext(), mobile.getText().toString()));
        user.setCountryOfResidence(countryPicker.getSelectedCountryNameCode());
        user.setAddress(LocaleUtils.convertToEnglish(getContext(), address.getText().toString()));
        user.setCity(city.getText().toString());
        user.setState(state.getText().toString());
        user.setPostal(zipcode.getText().toString());

        try {
            // The special requirement is read and then cleared, so it is sent with only one
            // booking attempt.
            user.setSpecial_requirement(new AppContext(getContext()).getSpecialRequirement());
            new AppContext(getContext()).setSpecialRequirement(null);
        } catch (Exception e) {
            Logr.e(e.toString());
        }
        activity.resetMenuTag("HOTEL_DETAIL");
        makePrebookApiCall(user);
    }

    /**
     * Marks the existing-member option as the active choice, then opens the login screen through
     * the tab host with the same bundle and logs the event.
     */
    private void proceedWithLogin() {
        radioNewUser.setChecked(false);
        radioExistingMember.setTextColor(ContextCompat.getColor(activity, R.color.colorDarkBlue));
        radioNewUser.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
        activity.hideSoftKeyboard();
        AppContext appContext = new AppContext(activity);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.LOGIN.name());
        activity.resetMenuTag("LOGIN");
        activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_LOGIN_FRAGMENT, true, true, bundle);
        FirebaseAnalyticsTrack.getInstance(activity).logEvent("Prebook_Login");
    }

    /**
     * Takes day, month and year in that order, and onDateSet passes them so. The month is 0-based.
     * The text uses the fixed locale from Constants, so openDatePicker can parse it back with the
     * same pattern.
     */
    private void setDateOfBirth(int mDay, int monthOfYear, int year) {
        final Calendar birthDate = Calendar.getInstance();
        birthDate.set(Calendar.YEAR, year);
        birthDate.set(Calendar.DAY_OF_MONTH, mDay);
        birthDate.set(Calendar.MONTH, monthOfYear);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", new Locale(Constants.localeString));
        sdf.setNumberFormat(DateUtils.getNumberFormatter());
        String birthDateText = sdf.format(birthDate.getTime());
        dateOfBirth.setText(birthDateText);
    }

    /**
     * Marks the user as logged in, rebuilds the drawer, and greets by full name. It also dismisses
     * the progress dialog, before handlesPreBookApiResponse dismisses it again.
     */
    private void setUpDrawer(User user) {
        userPreference = new UserPreference(activity);
        userPreference.setUserLoggedInStatus(true);
        userPreference.setLogin(true);
        activity.setUpDrawer();
        new AppToast(activity).show(activity.getString(R.string.logged_in).replace("@username", user.getFullName()), Toast.LENGTH_LONG);
        customProgressDialog.dismissDialog();
    }

    /**
     * Book-again returns to the hotel details and records the failed room; the negative button
     * opens the currency dialog.
     */
    private void showBookAgainDialogWithCurrencyChange(String message) {
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.booking_issue)
                .content(message)
                .positiveText(R.string.book_again)
                .negativeText(R.string.change_currency)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> changeCurrency())
                .onPositive((dialog, which) -> openHotelDetailsFargament())
                .show();
    }

    /**
     * The positive button closes the dialog and opens the forgot-password screen.
     */
    private void showForgetPasswordDialog(String message) {
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .content(message)
                .positiveText(R.string.forgot_password_txt)
                .negativeText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    openForgotPassword();
                })
                .show();
    }

    /**
     * SHOW_FORCED toggles the keyboard open even when no field has asked for it, which is used
     * after delayed focus changes.
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * The trimmed text must fully match the platform email pattern. Leading or trailing spaces
     * alone do not cause an error.
     */
    private void validateEmail(TextInputLayout inputLayout) {
        CharSequence email = inputLayout.getEditText().getText().toString().trim();
        if (!Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), email)) {
            inputLayout.setError(getString(R.string.email_validation_error));
        } else inputLayout.setErrorEnabled(false);
    }

    /**
     * Returns true when the field is empty and sets an error built from the template, with the
     * field name filled in and asterisks removed. Text is not trimmed, so a field holding only
     * spaces counts as filled.
     */
    private boolean validateEmptyField(TextInputLayout inputLayout, String text) {
        if (inputLayout.getEditText().getText().toString().isEmpty()) {
            inputLayout.setError(getString(R.string.empty_field).replace("@field", text).replace("*", ""));
            return true;
        } else {
            inputLayout.setErrorEnabled(false);
            return false;
        }
    }

    /**
     * Returns true when it set an error. The rule depends on which EditText the layout wraps.
     * Address, city and state reject text made only of digits, for example "12345", while "12B"
     * passes. Zipcode rejects text made only of ASCII letters, such as "ABCDE". Names defer to
     * ValidationUtils. An empty field passes when the label is blank, because neither character
     * test matches empty text.
     */
    private boolean validateField(TextInputLayout inputLayout, String numericError, String text) {
        if (inputLayout.getEditText().getText().toString().isEmpty() && !text.equalsIgnoreCase("")) {
            inputLayout.setError(getString(R.string.empty_field).replace("@field", text).replace("*", ""));
            return true;
        } else if ((inputLayout.getEditText() == address || inputLayout.getEditText() == city || inputLayout.getEditText() == state) && onlyDigits(inputLayout.getEditText().getText().toString())) {
            inputLayout.setError(numericError);
            return true;
        } else if (inputLayout.getEditText() == zipcode && isStringOnlyAlphabet(inputLayout.getEditText().getText().toString())) {
            inputLayout.setError(numericError);
            return true;
        } else if ((inputLayout.getEditText() == firstName || inputLayout.getEditText() == lastName) && ValidationUtils.validateNamesField(inputLayout, numericError)) {
            inputLayout.setError(numericError);
            return true;
        } else {
            inputLayout.setErrorEnabled(false);
            return false;
        }
    }

    /**
     * Every check runs without stopping early, so all errors appear at once. errorList only
     * records that some check failed; only its size is read. Later validateField calls can replace
     * an error set above on the same wrapper.
     */
    private void validateInputs() {

        List<Boolean> errorList = new ArrayList<>();

        // An empty email shows an error on the placeholder wrapper, and a malformed one on the
        // email wrapper. Either case adds to errorList and blocks submission.
        if (emailWrapper.getEditText().getText().toString().isEmpty()) {
            emailPlaceholderWrapper.setError(getString(R.string.empty_field).replace("@field", getString(R.string.email)).replace("*", ""));
            errorList.add(true);
        } else {
            emailPlaceholderWrapper.setErrorEnabled(false);
            validateEmail(emailWrapper);
            if (emailWrapper.isErrorEnabled())
                errorList.add(true);
        }

        if (validateEmptyField(firstNameWrapper, getString(R.string.first_name)))
            errorList.add(true);

        if (validateEmptyField(lastNameWrapper, getString(R.string.last_name)))
            errorList.add(true);

        if (validateEmptyField(mobileContainer, getString(R.string.mobile)))
            errorList.add(true);

        if (validateEmptyField(addressContainer, getString(R.string.address)))
            errorList.add(true);

        if (validateEmptyField(cityContainer, getString(R.string.city)))
            errorList.add(true);

        if (validateEmptyField(zipcodeWrapper, getString(R.string.postal_code)))
            errorList.add(true);

        if (!radioMale.isChecked() && !radioFemale.isChecked()) {
            genderWrapper.setError(getString(R.string.empty_field).replace("@field", getString(R.string.gender_)).replace("*", ""));
            errorList.add(true);
        } else genderWrapper.setErrorEnabled(false);

        String mNewPassword = etCurrentPassword.getText().toString();
        if (validateEmptyField(nwPasswordWrapper, getString(R.string.new_password))) {
            errorList.add(true);
        } else if (!validatePassword(mNewPassword)) {
            errorList.add(true);
            nwPasswordWrapper.setError(getString(R.string.short_password).replace("@field", getString(R.string.new_password)));
        }

        if (validateEmptyField(rePassWrapper, getString(R.string.re_enter_password))) {
            errorList.add(true);
        } else if (!mNewPassword.equals(etReEnterPassword.getText().toString())) {
            errorList.add(true);
            rePassWrapper.setError(getString(R.string.confirm_password_match));
        }


        // The empty-date check comes after the age check, so an empty date's message replaces any
        // age message.
        if (entereddobvalid)
            dobWrapper.setErrorEnabled(false);
        else {
            dobWrapper.setError(Objects.requireNonNull(getContext()).getString(R.string.age_below_18));
            errorList.add(true);
        }

        if (dateOfBirth.getText().toString().isEmpty()) {
            dobWrapper.setError(Objects.requireNonNull(getContext()).getString(R.string.dob_empty_field));
            errorList.add(true);
        } else {
            if (entereddobvalid)
                dobWrapper.setErrorEnabled(false);
        }


        if (validateField(firstNameWrapper, getContext().getString(R.string.first_name_error), getString(R.string.first_name)))
            errorList.add(true);

        if (validateField(lastNameWrapper, getContext().getString(R.string.last_name_error), getString(R.string.last_name)))
            errorList.add(true);

        if (validateField(addressContainer, getContext().getString(R.string.address_numeric), getString(R.string.address)))
            errorList.add(true);

        if (validateField(cityContainer, getContext().getString(R.string.city_numeric), getString(R.string.city)))
            errorList.add(true);

        if (validateField(stateContainer, getContext().getString(R.string.state_numeric), ""))
            errorList.add(true);

        if (validateField(zipcodeWrapper, getContext().getString(R.string.zip_code_numeric), getString(R.string.zipcode)))
            errorList.add(true);

        // The network check and the booking call are reached only when no check failed.
        if (errorList.size() > 0) return;

        if (!NetworkUtils.isConnectionAvailable(activity)) {
            new AppToast(activity).show(activity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
            return;
        }

        FirebaseAnalyticsTrack.getInstance(activity).logEvent("Prebook_Confirm_Booking");
        proceedWithBookingApi();
    }

    /**
     * Longer than five characters means six or more.
     */
    private boolean validatePassword(String password) {
        return password.length() > 5;
    }

    /**
     * The month is 0-based, as in Calendar. Age is the difference in years, minus one when today's
     * month and day come before the birth month and day.
     */
    public int getAge(int _year, int _month, int _day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(_year, _month, _day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Example: a birth month and day one day after today's, 18 years back, gives 18 - 1 = 17.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /**
     * Returns the country picked in initViews, or an empty string before initViews runs.
     */
    public String getCountryCode() {
        return countryCodeForTestPurpose;
    }

    /**
     * Formatted day-month-year with the 0-based month, so the first month appears as 0.
     */
    public String getTestDate() {
        return testDay + "-" + testMonth + "-" + testYear;
    }

    /**
     * True only for non-empty text with no digit character; null and empty give false.
     */
    public boolean isStringNoNumber(String string) {
        if (string == null || string.equals("")) return false;
        return string.matches("^\\D*$");
    }

    /**
     * True only for non-empty text made entirely of ASCII letters; accented letters or spaces give
     * false.
     */
    public boolean isStringOnlyAlphabet(String str) {
        if (str == null || str.equals("")) return false;
        return str.matches("^[a-zA-Z]*$");
    }

    /**
     * Requires one or more ASCII digits and nothing else, so an empty string gives false.
     */
    public boolean onlyDigits(String str) {
        Pattern regEx = Pattern.compile("[0-9]+");
        if (str == null) return false;
        return regEx.matcher(str).matches();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // activity is null when this runs from onCreate. The resulting NullPointerException is
        // caught and logged, and the drawer is left as it was.
        try {
            if (isVisibleToUser)
                activity.disableDrawer();
            else
                activity.enableDrawer();

        } catch (NullPointerException e) {
            Logr.e(e.getMessage());
        }
    }

    /**
     * Book-again returns to the hotel details; dismiss just closes the dialog.
     */
    public void showBookAgainDialog(String message) {
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.booking_issue)
                .content(message)
                .positiveText(R.string.book_again)
                .negativeText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> openHotelDetailsFargament())
                .show();
    }

    /**
     * A single dismiss button; used for the 401 case and for unknown failure codes.
     */
    public void showDialog(String message) {
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.booking_issue)
                .content(message)
                .positiveText(R.string.dismiss)
                .positiveColorRes(R.color.white)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }
}
