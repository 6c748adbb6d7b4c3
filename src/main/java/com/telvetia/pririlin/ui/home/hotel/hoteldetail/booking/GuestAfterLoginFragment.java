/*
 * Collects and checks a logged-in guest's traveller details for a hotel room booking, then runs
 * the pre-booking and booking calls. onCreateView keeps the arguments bundle, and onViewCreated
 * binds the views, prefills them from the stored User and the bundle's room and hotel, then
 * attaches one shared text watcher that rechecks whichever field has focus. Save runs
 * updateProfile, which checks every field and scrolls to an error, or, when online, shows progress
 * and hands off to userProfileSavingLogic. That method stores the user and calls pre-booking,
 * whose reply either books directly or routes to a card screen carrying the same bundle. Failure
 * status codes become dialogs whose book-again action clears cached hotel details and pops the
 * fragment stack.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking;

import android.app.DatePickerDialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.model.hotel.PostBookingResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.PostBookingCallBack;
import com.telvetia.pririlin.interfaces.PreBookingCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.booking.BookingConfirmationApiService;
import com.telvetia.pririlin.services.webservices.booking.PreBookingBgService;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.FixedHoloDatePickerDialog;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.ValidationUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class GuestAfterLoginFragment extends Fragment {


    @Bind(R.id.dob)
    CustomEditText dateOfBirth;
    @Bind(R.id.dob_container)
    TextInputLayout dobWrapper;
    @Bind(R.id.radio_existing_member)
    CheckBox radioImTraveling;
    @Bind(R.id.email)
    TextInputEditText email;
    @Bind(R.id.email_wrapper)
    TextInputLayout emailWrapper;
    @Bind(R.id.first_name)
    TextInputEditText firstName;
    @Bind(R.id.first_name_wrapper)
    TextInputLayout firstNameWrapper;
    @Bind(R.id.last_name)
    TextInputEditText lastName;
    @Bind(R.id.last_name_wrapper)
    TextInputLayout lastNameWrapper;
    @Bind(R.id.radio_male)
    RadioButton radioMale;
    @Bind(R.id.radio_female)
    RadioButton radioFemale;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.mobile)
    TextInputEditText mobile;
    @Bind(R.id.mobile_container)
    TextInputLayout mobileContainer;
    @Bind(R.id.address)
    TextInputEditText address;
    @Bind(R.id.address_container)
    TextInputLayout addressContainer;
    @Bind(R.id.city)
    TextInputEditText city;
    @Bind(R.id.city_container)
    TextInputLayout cityContainer;
    @Bind(R.id.state)
    TextInputEditText state;
    @Bind(R.id.state_container)
    TextInputLayout stateContainer;
    @Bind(R.id.country)
    TextInputEditText country;
    @Bind(R.id.country_wrapper)
    TextInputLayout countryWrapper;
    @Bind(R.id.country_picker)
    CountryCodePicker countryPicker;
    @Bind(R.id.zipcode)
    TextInputEditText zipcode;
    @Bind(R.id.zipcode_wrapper)
    TextInputLayout zipcodeWrapper;
    @Bind(R.id.save_button)
    CustomButton saveButton;
    @Bind(R.id.gender_wrapper)
    TextInputLayout genderWrapper;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * The root view inflated in onCreateView. getSelectedGender looks up radio buttons in it, and
     * updateProfile posts its scroll runnable to it.
     */
    private View mView;
    /**
     * Created in setData. It is shown by updateProfile before saving and dismissed on each API
     * result path: the pre-booking failure, the card-screen hand-off, or a booking callback.
     */
    private CustomProgressDialog customProgressDialog;

    private NavigationActivity activity;
    private AppContext appContext;
    private SearchContext searchContext;
    /**
     * testYear, testMonth and testDay hold the date the picker last opened on, with a 0-based
     * month. Only getTestDate reads them.
     */
    int testYear = 0;
    int testMonth = 0;
    int testDay = 0;
    private DatePickerDialog datePickerDialog;
    /**
     * The fragment's arguments. It is read for the room, hotel and coin flag, then has the payment
     * secret, cards or suggestion id added before being passed on to the next booking screen.
     */
    private Bundle bundle;
    private String roomId;
    private String hotelId;
    /**
     * Read from the "isUseCoins" argument in setData and passed unchanged to the pre-booking call.
     */
    private Boolean isUseBBCoins = false;


    /**
     * One watcher serves every text field, so afterTextChanged ignores the Editable and picks the
     * field by focus. Text set on a field without focus matches no branch. Listeners are added in
     * init, after setData has prefilled the fields, so prefilling runs no checks.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {


            // The empty check runs first and the format check only on non-empty text, so at most
            // one error message is shown for the field.
            if (firstName.hasFocus()) {
                if (!validateEmptyField(firstNameWrapper, getString(R.string.first_name))) {
                    validateField(firstNameWrapper, getString(R.string.first_name_error), getString(R.string.first_name));
                }
            } else if (lastName.hasFocus()) {
                if (!validateEmptyField(lastNameWrapper, getString(R.string.last_name))) {
                    validateField(lastNameWrapper, getString(R.string.last_name_error), getString(R.string.last_name));
                }
            } else if (mobile.hasFocus()) {
                // Mobile has only an empty check; no format rule applies to it here.
                validateEmptyField(mobileContainer, getString(R.string.mobile));
            } else if (address.hasFocus()) {
                if (!validateEmptyField(addressContainer, getString(R.string.address))) {
                    validateField(addressContainer, getString(R.string.address_numeric), getString(R.string.address));
                }
            } else if (city.hasFocus()) {
                if (!validateEmptyField(cityContainer, getString(R.string.city))) {
                    validateField(cityContainer, getString(R.string.city_numeric), getString(R.string.city));
                }
            } else if (state.hasFocus()) {
                // State has no empty check. The blank name also makes validateField skip its own
                // empty test, so an empty state passes.
                validateField(stateContainer, getString(R.string.state_numeric), "");
            } else if (zipcode.hasFocus()) {
                if (!validateEmptyField(zipcodeWrapper, getString(R.string.zipcode))) {
                    validateField(zipcodeWrapper, getString(R.string.zip_code_numeric), getString(R.string.zipcode));
                }

            }
        }
    };


    /**
     * Starts true, so a date of birth prefilled from the profile is not age-checked until the user
     * picks a date. onDateSet sets it, and updateProfile reads it.
     */
    private Boolean entereddobvalid = true;

    private void addListeners() {
        firstName.addTextChangedListener(textWatcher);
        lastName.addTextChangedListener(textWatcher);
        dateOfBirth.addTextChangedListener(textWatcher);
        mobile.addTextChangedListener(textWatcher);
        address.addTextChangedListener(textWatcher);
        city.addTextChangedListener(textWatcher);
        state.addTextChangedListener(textWatcher);
        zipcode.addTextChangedListener(textWatcher);

    }

    /**
     * Books after pre-booking returns no payment secret. Success needs a booking object and a
     * status of "confirmed" or "pending", compared without case. Then the suggestion id is added
     * to the bundle and the activity opens the post-booking screen. Any other success response is
     * treated as a declined payment.
     */
    private void callBookApi() {

        BookingConfirmationApiService bookingConfirmationApiService = new BookingConfirmationApiService();
        bookingConfirmationApiService.makeApiCall(new PostBookingCallBack() {
            @Override
            public void onSuccess(PostBookingResponse postBookingResponse) {

                customProgressDialog.dismissDialog();

                if (postBookingResponse.getBooking() != null && (postBookingResponse.getBookingStatus().equalsIgnoreCase("confirmed") || postBookingResponse.getBookingStatus().equalsIgnoreCase("pending"))) {

                    bundle.putString("suggestion_id", postBookingResponse.getSuggestion_id());
                    activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_POST_BOOKING, true, false, bundle);

                } else {
                    showPaymentErrorMessage(getString(R.string.payment_declined));
                }
            }

            @Override
            public void onFailure(int statusCode) {

                customProgressDialog.dismissDialog();

                // Status 417 gets a card-specific message; every other failure code shows the
                // generic declined message.
                if (statusCode == 417)
                    showPaymentErrorMessage(getString(R.string.amex_card_book_error));
                else
                    showPaymentErrorMessage(getString(R.string.payment_declined));

            }

            // A cancelled call only closes the progress dialog and shows no message.
            @Override
            public void onCancelled(String message) {

                customProgressDialog.dismissDialog();
            }
        }, activity, "");

    }

    /**
     * The y offset that updateProfile scrolls to. Zero means no error target has been chosen yet.
     * validateField overwrites it with the failing field's bottom, plus 50 for the zip code or
     * minus 180 for names.
     */
    private int pos = 0;

    /**
     * Logs the confirm-booking analytics event and hides the keyboard before the request. On
     * success the reply goes to handlesPreBookApiResponse. On failure the status is mapped to a
     * dialog, then progress is dismissed.
     */
    private void callPreBookingApi(User user) {

        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_guest_info_confrim_booking_click.toString(), new Bundle());
        activity.hideSoftKeyboard();

        PreBookingBgService preBookingBgService = new PreBookingBgService();
        preBookingBgService.makeApiCall(new PreBookingCallBack() {
            @Override
            public void onSuccess(LoginResponse.Info preBookingResponse) {

                handlesPreBookApiResponse(preBookingResponse);
            }

            @Override
            public void onFailure(int statusCode) {

                handleErrorCode(statusCode);
                customProgressDialog.dismissDialog();
            }

        }, activity, user, isUseBBCoins);
    }

    private void changeCurrency() {
        activity.openHomeWithCurrencyDialog();
    }

    /**
     * Adds hotel facts to the analytics bundle. Amenity codes are joined with a trailing
     * separator: codes A and B give "A, B, ". Any exception, for example from a null room package
     * list, is printed and leaves the bundle partly filled.
     */
    private void createHotelDetailBundle(HotelDetailResponse hotelDetailResponse, Bundle bundle) {

        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelDetailResponse.getHotelName());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_city.toString(), hotelDetailResponse.getCity());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), String.valueOf(hotelDetailResponse.getRoomPackageGroups().size()));
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelDetailResponse.getStarRating());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), hotelDetailResponse.getUserRating());

            if (hotelDetailResponse.getAmenities() != null) {
                StringBuilder stringBuilder = new StringBuilder();

                for (Amenities amenity : hotelDetailResponse.getAmenities()) {
                    stringBuilder.append(amenity.getCode());
                    stringBuilder.append(", ");
                }

                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_amenities.toString(), stringBuilder.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The third argument, the hotel name at the one caller, is stored under room_type_name. The
     * cancellable flag becomes "Free" or "No Free". Exceptions are printed and leave the bundle
     * partly filled.
     */
    private void createHotelRoomInfoBundle(HotelDetailResponse.RoomPackage hotelRoomPackage, Bundle bundle, String hotelName) {

        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_type_name.toString(), hotelName);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_price_range.toString(), String.valueOf(hotelRoomPackage.getPrice()));

            if (hotelRoomPackage.getCancellable())
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "Free");
            else
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "No Free");

            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_bed_type.toString(), hotelRoomPackage.getBed());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No checked button (-1) gives "other". The two known ids give the capitalised "Male" or
     * "Female", and any other checked button gives its own label in lower case.
     */
    private String getSelectedGender() {
        String gender = null;
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == -1)
            gender = "other";
        else {
            if (id == R.id.radio_male)
                gender = "Male";
            else if (id == R.id.radio_female)
                gender = "Female";
            else {
                RadioButton radioButton = mView.findViewById(id);
                gender = radioButton.getText().toString().toLowerCase();
            }
        }
        return gender;
    }

    /**
     * Maps pre-booking status codes to screens. 401 logs the user out to the login screen. 422
     * offers a currency change. 404 and 417 get booking messages with a book-again option. 0 shows
     * both the login-failure dialog and a generic dialog, and any other code shows the generic
     * dialog alone.
     */
    private void handleErrorCode(int statusCode) {

        if (statusCode == 401)
            openLoginScreen();
        else if (statusCode == 422) {
            showPaymentErrorMessageWithCurrencyChange(getString(R.string.sorry_booking_amount_high));

        } else if (statusCode == 404) {
            showPaymentErrorMessage(getString(R.string.sorry_room_booked_string));

        } else if (statusCode == 0) {
            showErrorDialog();
            showDialog(getString(R.string.something_wrong));
        } else if (statusCode == 417) {

            showPaymentErrorMessage(getString(R.string.sorry_booking_not_retried));

        } else
            showDialog(getString(R.string.something_wrong));

    }

    /**
     * A null or empty payment secret means no payment step, so the booking call runs at once and
     * the progress dialog stays up until its callbacks. Otherwise the secret and the card list,
     * which may be null or empty, go in the bundle. A non-empty list opens the saved-cards screen,
     * and anything else opens card entry.
     */
    private void handlesPreBookApiResponse(LoginResponse.Info info) {

        String payment_intent_client_secret = info.getPayment_intent_client_secret();

        if (payment_intent_client_secret == null || payment_intent_client_secret.isEmpty())
            callBookApi();
        else {
            bundle.putString("PAYMENT_INTENT_CLIENT_SECRET", payment_intent_client_secret);

            ArrayList<LoginResponse.CreditCard> creditCard = info.getCreditCards();

            // saved cards go to the pay screen, otherwise to card entry
            if (creditCard != null && creditCard.size() > 0) {
                bundle.putParcelableArrayList("CREDIT_CARDS", creditCard);
                activity.getHotelDetailTabFragment().addBookingFragment(RequestCodes.CODE_OPEN_SAVED_CARDS, false, false, bundle);
            } else {
                bundle.putParcelableArrayList("CREDIT_CARDS", creditCard);
                activity.getHotelDetailTabFragment().addBookingFragment(RequestCodes.CODE_OPEN_PAYMENTS, false, false, bundle);
            }
            customProgressDialog.dismissDialog();

        }

    }

    /**
     * Only attaches the text watcher. onViewCreated calls it after setData, so the prefilled text
     * does not trigger validation.
     */
    private void init() {
        addListeners();
    }

    /**
     * Restores the stored travelling flag. White text marks checked and grey marks unchecked, the
     * same colours onExistingMemberRadioClick applies. The tick drawable is applied only from API
     * 22 up.
     */
    private void initCheckBox() {
        if (appContext.isIAmTravelling()) {
            radioImTraveling.setChecked(true);
            radioImTraveling.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        } else {
            radioImTraveling.setChecked(false);
            radioImTraveling.setTextColor(ContextCompat.getColor(activity, R.color.colorGrey));
        }
        if (Build.VERSION.SDK_INT > 21)
            radioImTraveling.setButtonDrawable(R.drawable.tick_selector);

    }

    /**
     * Fills the passed bundle, not the arguments bundle, with the special requirement, hotel and
     * room details taken from the arguments, destination, room and occupancy counts, stay length
     * and currency, then sends it as a screen event. A stored check-in or check-out value that is
     * not a number throws NumberFormatException before the event is sent, so nothing is logged.
     */
    private void initFirebaseAnalytics(String logeventName, Bundle bundle) {

        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.additional_requirement.toString(), (new AppContext(activity)).getSpecialRequirement());

            HotelDetailResponse.RoomPackage room = this.bundle.getParcelable("HOTEL_ROOM_OBJ");
            HotelDetailResponse hotelObj = this.bundle.getParcelable("HOTEL_OBJECT");
            if (hotelObj != null)
                createHotelDetailBundle(hotelObj, bundle);

            if (room != null && hotelObj != null)
                createHotelRoomInfoBundle(room, bundle, hotelObj.getHotelName());

            SearchContextRooms contextRooms = new SearchContextRooms(activity);
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), contextRooms.getNoOfRooms());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + contextRooms.getNoOfAdults() + ", Kids = " + contextRooms.getNoOfKids());

            Date _CurrDate = new Date();
            _CurrDate.setTime(Long.parseLong(searchContext.getCheckInDate()));

            Date _CurrDate1 = new Date();
            _CurrDate1.setTime(Long.parseLong(searchContext.getCheckOutDate()));

            // Check-in and check-out are stored as epoch milliseconds. Integer division turns the
            // gap into whole days, rounding down: 36 hours apart gives 36 / 24 = 1.
            long diff = _CurrDate1.getTime() - _CurrDate.getTime();
            long days = (diff / (1000 * 60 * 60)) / 24;

            bundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), (int) days);

            // The currency is "bbcoin" when coins are selected, otherwise the user's preferred
            // currency code.
            if(new UserPreference(activity).getIsBBCoinSelected())
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            else
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(activity).getUserPreferredCurrency());



            FirebaseAnalyticsTrack.getInstance(activity).setCurrentScreen(logeventName, bundle);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The month arrives 0-based from the picker. The date is shown first, then checked. Someone
     * whose 18th birthday is tomorrow gets age 17, which sets the error and clears entereddobvalid
     * so updateProfile rejects the form.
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
     * Runs after the click has toggled the box, so isChecked is the new state. The state is
     * persisted to AppContext, which initCheckBox reads next time, and the analytics event is
     * logged only when the box becomes checked.
     */
    private void onExistingMemberRadioClick() {

        if (!radioImTraveling.isChecked()) {
            appContext.setIAmTravelling(false);
            radioImTraveling.setTextColor(ContextCompat.getColor(activity, R.color.colorGrey));

        } else {
            appContext.setIAmTravelling(true);
            radioImTraveling.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            FirebaseAnalyticsTrack.getInstance(activity).logEvent("Guest_Confirm", getContext().getString(R.string.i_am_traveling));

        }

    }

    /**
     * Opens the date picker on the entered date, parsed with the same "MMM d, yyyy" pattern that
     * setDateOfBirth writes. An empty field starts it 18 years back, parsed from the year alone.
     * Dates after today are blocked, and on tablets the dialog is widened to the window width and
     * centred.
     */
    private void openDatePicker() {

        Calendar mCurrentDate = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = null;

        String currentDate = dateOfBirth.getText().toString();  //Picker starts at the entered date, or 18 years back
        if (!currentDate.isEmpty())
            simpleDateFormat = new SimpleDateFormat("MMM d, yyyy");
        else {
            simpleDateFormat = new SimpleDateFormat("yyyy");
            int cureentYear = mCurrentDate.get(Calendar.YEAR) - 18;
            currentDate = String.valueOf(cureentYear);
        }

        // An empty field becomes a bare year string parsed with "yyyy", which gives the first day
        // of that year.
        Date mDate = DateUtils.formatStringToDate(simpleDateFormat.toPattern(), currentDate);
        mCurrentDate.setTime(mDate);
        int year = mCurrentDate.get(Calendar.YEAR);
        int month = mCurrentDate.get(Calendar.MONTH);
        int day = mCurrentDate.get(Calendar.DAY_OF_MONTH);

        testYear = year;
        testMonth = month;
        testDay = day;

        // The picker's chosen year, 0-based month and day go to onDateSet, which formats the date
        // and checks the age.
        DatePickerDialog.OnDateSetListener pDate = (view, year1, month1, dayOfMonth) -> onDateSet(year1, month1, dayOfMonth);
        datePickerDialog = new FixedHoloDatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, pDate, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        datePickerDialog.getDatePicker().getCalendarView().setShowWeekNumber(false);
        datePickerDialog.getDatePicker().getCalendarView().setSelectedWeekBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        datePickerDialog.getDatePicker().getCalendarView().setWeekSeparatorLineColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        datePickerDialog.getDatePicker().getCalendarView().setUnfocusedMonthDateColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.string_ok), datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "", datePickerDialog);//To hide negative button
        datePickerDialog.show();


        if (activity.getResources().getBoolean(R.bool.isTablet)) {
            Point size;
            Display display = activity.getWindowManager().getDefaultDisplay();
            size = new Point();
            display.getSize(size);
            int windowWidth = size.x;
            int windowHeight = size.y;
            WindowManager.LayoutParams layoutParams = datePickerDialog.getWindow().getAttributes();

            Log.e("loader", "params_width=" + windowWidth);
            Log.e("loader", "params_height=" + windowHeight);

            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = windowWidth;
            datePickerDialog.getWindow().setAttributes(layoutParams);

        }
    }

    /**
     * The book-again action. It deletes the cached details for this hotel, records the stored
     * booking's id as the payment-error room id in SearchContext, pops every fragment and
     * re-enables the drawer.
     */
    private void openHotelDetailsFargament() {
        HotelDetailLocalDataSource hotelDetailLocalDataSource = new HotelDetailLocalDataSource(activity);
        hotelDetailLocalDataSource.deleteHotelDetails(hotelId);

        UserPreference userPreference = (new UserPreference(activity));
        String id = userPreference.getBooking().getId();
        SearchContext searchContextFlight = new SearchContext(activity);
        searchContextFlight.setPaymentErrorRoomId(id);

        activity.removeAllFragmentsUntil("");
        activity.enableDrawer();
    }

    private void openLoginScreen() {
        activity.proceedWithLogoutOpenLoginFragment();
    }

    /**
     * Prefills the form. The order matters: the progress dialog, coin flag and ids come from the
     * arguments, then the stored User fills each field whose value is non-null. Address and mobile
     * digits are converted to the current locale here and back to English in
     * userProfileSavingLogic.
     */
    private void setData() {
        activity.getHotelDetailTabFragment().getTabLayout().setVisibility(View.GONE);
        customProgressDialog = new CustomProgressDialog(activity);
        if (bundle != null)
            isUseBBCoins = bundle.getBoolean("isUseCoins", false);

        if (bundle != null) {

            HotelDetailResponse.RoomPackage room = bundle.getParcelable("HOTEL_ROOM_OBJ");
            if (room != null)
                roomId = room.getId() + "";

            HotelDetailResponse hotelObj = bundle.getParcelable("HOTEL_OBJECT");
            if (hotelObj != null)
                hotelId = hotelObj.getHotelId();

        }

        // A local AppContext that shadows the field; it only records the current screen.
        AppContext appContext = new AppContext(activity);
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.GUEST_INFO.name());
        User user = (new UserPreference(activity)).getUser();
        if (user.getEmail() != null)
            email.setText(user.getEmail());

        setFirstLastName(user);

        // A stored gender of "male", in any case, clicks the male button; any other non-null value
        // clicks female.
        if (user.getGender() != null) {
            if (user.getGender().equalsIgnoreCase("male"))
                radioMale.performClick();
            else
                radioFemale.performClick();
        }
        if (user.getDob() != null) {
            String date = DateUtils.parseDate(null, null, user.getDob());
            dateOfBirth.setText(date);
        }
        if (user.getAddress() != null) {
            address.setText(LocaleUtils.convertToCurrentLocale(getContext(), user.getAddress()));
        }
        if (user.getCity() != null)
            city.setText(user.getCity());

        if (user.getMobile() != null) {
            mobile.setText(ConvertNumerials.mobileConversion(getContext(), user.getMobile()));
        }

        if (user.getPostal() != null)
            zipcode.setText(user.getPostal());
        if (user.getState() != null)
            state.setText(user.getState());




        // Without a stored residence, the default locale's country is used. An empty country falls
        // back to "US " and is cut to its first two characters, so "US " becomes "US".
        if (user.getCountryOfResidence() != null) {
            countryPicker.setCountryPreference(user.getCountryOfResidence());
            countryPicker.setCountryForNameCode(user.getCountryOfResidence());

        }else{
            String iso3Country = Locale.getDefault().getCountry();
            if(iso3Country == null || iso3Country.equals(""))
                iso3Country = "US ";


            String substring = iso3Country.substring(0, 2);
            countryPicker.setCountryForNameCode(substring);
        }


    }

    /**
     * Writes the date as "MMM d, yyyy" with the app's locale and number formatter. openDatePicker
     * and userProfileSavingLogic both parse this display string back, so the pattern must match in
     * all three places. Calendar defers field resolution, so setting the day before the month does
     * not matter.
     */
    private void setDateOfBirth(int day, int month, int year) {
        Calendar calender = Calendar.getInstance();
        calender.set(Calendar.YEAR, year);
        calender.set(Calendar.DATE, day);
        calender.set(Calendar.MONTH, month);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy", new Locale(Constants.localeString));
        simpleDateFormat.setNumberFormat(DateUtils.getNumberFormatter());
        String mDate = simpleDateFormat.format(calender.getTime());
        dateOfBirth.setText(mDate);
    }

    /**
     * Each length limit is the larger of the stored name's length and name_char_limit. With a
     * limit of 30 and a stored 35-character name, the filter allows 35 characters, so the name can
     * still be edited without losing text.
     */
    private void setFirstLastName(User user) {

        if (user.getFirstName() != null) {
            firstName.setText(user.getFirstName());
            String userData = user.getFirstName();
            int maxLength = Math.max(userData.length(), activity.getResources().getInteger(R.integer.name_char_limit));
            firstName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (user.getLastName() != null) {
            lastName.setText(user.getLastName());
            String userData = user.getLastName();
            int maxLength = Math.max(userData.length(), activity.getResources().getInteger(R.integer.name_char_limit));
            lastName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

    }

    /**
     * The help button opens the help popup instead of dismissing the dialog.
     */
    private void showErrorDialog() {

        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.error)
                .content(R.string.implicit_login_fail_dialog_text)
                .positiveText(R.string.string_ok)
                .negativeText(R.string.nav_help)
                .negativeColorRes(R.color.colorWhite)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> dialog.dismiss())
                .onNegative((dialog, which) -> new HelpAction(activity).showHelpPopup())
                .show();

    }

    /**
     * "Book again" runs openHotelDetailsFargament; dismiss just closes the dialog.
     */
    private void showPaymentErrorMessage(String message) {

        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.booking_issue)
                .content(message)
                .positiveText(R.string.book_again)
                .negativeText(R.string.dismiss)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> openHotelDetailsFargament())
                .show();
    }

    /**
     * Like showPaymentErrorMessage, but the second button opens the home screen's currency dialog.
     */
    private void showPaymentErrorMessageWithCurrencyChange(String message) {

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
     * Builds the booking user from the stored User and the form. Moving focus to the save button
     * first takes focus off the text fields, so no watcher branch matches. Mobile, address and
     * date of birth are converted to English digits, and the date to "yyyy-MM-dd". The picker's
     * code is stored as both residence and nationality.
     */
    private void userProfileSavingLogic() {
        saveButton.requestFocus();

        UserPreference userPreference = new UserPreference(activity);

        User user = userPreference.getUser();
        user.setEmail(email.getText().toString());
        String name = firstName.getText().toString();
        user.setFirstName(name);
        String last = lastName.getText().toString();
        user.setLastName(last);
        String fullName = name + " " + last;
        user.setFullName(fullName);
        user.setGender(getSelectedGender());

        String mobileCountryCode = LocaleUtils.convertToEnglish(getContext(), mobile.getText().toString());
        user.setMobile(mobileCountryCode);
        String country = countryPicker.getSelectedCountryNameCode();
        user.setCountryOfResidence(country);
        user.setNationality(country);
        String tempAddress = LocaleUtils.convertToEnglish(getContext(), address.getText().toString());
        user.setAddress(tempAddress);
        user.setCity(city.getText().toString());
        user.setState(state.getText().toString());
        user.setPostal(zipcode.getText().toString());
        user.setUserTraveling(radioImTraveling.isChecked());
        user.setAccessToken(userPreference.getUser().getAccessToken());

        String currentDate = null;

        if (dateOfBirth.getText() != null && !dateOfBirth.getText().toString().equals("")) {
            currentDate = DateUtils.parseDate("MMM d, yyyy", "yyyy-MM-dd", dateOfBirth.getText().toString());
            currentDate = LocaleUtils.convertToEnglish(getContext(), currentDate);
            user.setDob(currentDate);
        }


        // The special requirement in AppContext fills the user's field only when the user has
        // none, and it is then cleared from AppContext either way.
        if (user.getSpecial_requirement() == null) {
            if (appContext.getSpecialRequirement() != null)
                user.setSpecial_requirement(appContext.getSpecialRequirement());

        }
        appContext.setSpecialRequirement(null);
        // A travelling user replaces the stored profile. Otherwise the data goes to the temporary
        // user and the activity is marked as booking for a guest.
        if (radioImTraveling.isChecked()) {
            userPreference.setUser(user);
            activity.isGuest = false;
        } else {
            userPreference.setTempUser(user);
            activity.isGuest = true;

        }
        callPreBookingApi(user);
    }

    private boolean validateEmptyField(TextInputLayout textInputLayout, String s) {

        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.setError(getString(R.string.empty_field).replace("@field", s).replace("*", ""));
            return true;
        } else
            textInputLayout.setErrorEnabled(false);
        return false;

    }

    /**
     * Returns true and sets the error for the first rule the field breaks, checked in order. A
     * blank name skips the empty test. Address, city and state may not be digits only, so "12345"
     * fails and "12 Main" passes. A zip code may not be letters only, so "ABCDE" fails and "AB12"
     * passes. Names go through ValidationUtils. Fields are matched by reference against the bound
     * views.
     */
    private boolean validateField(TextInputLayout textInputLayout, String s, String name) {

        if (textInputLayout.getEditText().getText().toString().isEmpty() && !name.equalsIgnoreCase("")) {
            textInputLayout.setError(getString(R.string.empty_field).replace("@field", name).replace("*", ""));
            return true;
        }

        if ((textInputLayout.getEditText() == address || textInputLayout.getEditText() == city || textInputLayout.getEditText() == state) && onlyDigits(textInputLayout.getEditText().getText().toString())) {
            pos = textInputLayout.getBottom();
            textInputLayout.setError(s);
            textInputLayout.requestFocus();
            return true;
        }

        if (textInputLayout.getEditText() == zipcode && isStringOnlyAlphabet(textInputLayout.getEditText().getText().toString())) {
            pos = textInputLayout.getBottom() + 50;
            textInputLayout.setError(s);
            textInputLayout.requestFocus();
            return true;
        }

        if ((textInputLayout.getEditText() == firstName || textInputLayout.getEditText() == lastName)) {
            if (ValidationUtils.validateNamesField(textInputLayout, s)) {
                pos = textInputLayout.getBottom() - 180;
                textInputLayout.setError(s);
                textInputLayout.requestFocus();
                return true;
            }
        }


        textInputLayout.setErrorEnabled(false);
        return false;

    }

    /**
     * The month is 0-based. Year difference, less one when today's month and day come before the
     * birth month and day. For example, on a user's 18th birthday this returns 18.
     */
    public int getAge(int _year, int _month, int _day) {
        // && binds tighter than ||, so the birthday is still ahead when today's month is earlier,
        // or when the month is the same and today's day is earlier.
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.set(_year, _month, _day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /**
     * Joins the picker's last starting date as day-month-year with the month still 0-based; a
     * start on 5 March gives "5-2-" followed by the year.
     */
    public String getTestDate() {
        return String.valueOf(testDay) + "-" + String.valueOf(testMonth) + "-" + String.valueOf(testYear);
    }

    /**
     * True only for non-null, non-empty strings without any digit, so "" gives false and "ab-c"
     * gives true.
     */
    public boolean isStringNoNumber(String value) {
        if (value != null && !value.equals("") && value.matches("^\\D*$"))
            return true;
        return false;
    }

    /**
     * Only ASCII letters count, so "ABc" is true while "", null, "AB1" and accented letters give
     * false.
     */
    public boolean isStringOnlyAlphabet(String str) {
        if (str != null && !str.equals("") && str.matches("^[a-zA-Z]*$"))
            return true;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is not yet assigned here, so the drawer call inside setUserVisibleHint throws
        // and is caught there.
        setUserVisibleHint(true);
    }

    /**
     * A zero-length animation makes every enter and exit transition of this fragment take effect
     * at once.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = new Animation() {
        };
        animation.setDuration(0);
        return animation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bundle stays null when no arguments were passed; setData checks for that.
        this.mView = inflater.inflate(R.layout.guest_flow_2b, container, false);
        if (getArguments() != null)
            bundle = getArguments();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The drawer is re-enabled before the views are unbound, since this screen keeps it locked
        // while shown.
        activity.enableDrawer();

        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // activity is set in onViewCreated, so the drawer is locked only after the view has been
        // created.
        if (activity != null) {
            Log.e("DiableDrawer", "guestAfterLoginFragmnet");
            activity.disableDrawer();
        }
        super.onResume();
    }


    @OnClick({R.id.dob, R.id.radio_existing_member, R.id.save_button})
    public void onViewClicked(View view) {
        // The shared click handler for the three bound views. The country_picker case falls
        // through to the same save path.
        switch (view.getId()) {
            case R.id.dob:
                openDatePicker();
                break;
            case R.id.radio_existing_member:
                onExistingMemberRadioClick();
                break;
            case R.id.save_button:
            case R.id.country_picker:
                updateProfile();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before anything touches them. activity, searchContext and appContext
        // must be set before setData, initCheckBox and initFirebaseAnalytics, which all use them.
        // setData runs before init, so prefilled text triggers no validation.
        super.onViewCreated(view, savedInstanceState);
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.GUESTAFTER_LOGIN_FRAGMENT));
        ButterKnife.bind(this, mView);
        activity = (NavigationActivity) getActivity();
        searchContext = new SearchContext(activity);
        appContext = new AppContext(getContext());
        Log.e("DiableDrawer", "guestAfterLoginFragmnet=onViewCreated");
        activity.disableDrawer();
        activity.showToolbarTitle(getString(R.string.traveler_details_string));
        setData();
        initCheckBox();
        init();
        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_guest_info_logged_in_screen.toString(), new Bundle());


    }

    /**
     * Whole-string match of one or more digits: "123" is true, while "", "12a" and null are false.
     */
    public boolean onlyDigits(String qString) {
        String intChars = "\\d+";
        Pattern intPatt = Pattern.compile(intChars);
        if (qString == null) {
            return false;
        }
        if (intPatt.matcher(qString).matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated, activity is null and the resulting exception is swallowed, so the
        // drawer state is simply left unchanged.
        try {
            if (isVisibleToUser)
            {
                Log.e("DiableDrawer", "guestAfterLoginFragmnet=setUserVisibl");
                activity.disableDrawer();

            } else {
                activity.enableDrawer();

            }
        } catch (NullPointerException n) {

        }
    }

    /**
     * A message dialog with only a dismiss button.
     */
    public void showDialog(String message) {
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.booking_issue)
                .content(message)
                .negativeText(R.string.dismiss)
                .negativeColorRes(R.color.colorWhite)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Runs every check without stopping at the first, so all errors show at once. The list only
     * counts failures. pos keeps the first empty field's bottom in order email, first name, last
     * name, mobile, address, city, zip, gender. Later validateField failures overwrite it, so with
     * an empty email and city "123", the scroll goes to city.
     */
    public void updateProfile() {
        pos = 0;
        Logr.d("Current scrollbar position " + pos);

        List<Boolean> list = new ArrayList<>();
        if (validateEmptyField(emailWrapper, getString(R.string.email))) {
            email.requestFocus();
            pos = emailWrapper.getBottom();
            list.add(true);
        }

        if (validateEmptyField(firstNameWrapper, getString(R.string.first_name))) {
            if (pos == 0) {
                pos = firstNameWrapper.getBottom();
                firstName.requestFocus();
            }
            list.add(true);
        }

        if (validateEmptyField(lastNameWrapper, getString(R.string.last_name))) {

            if (pos == 0) {
                pos = lastNameWrapper.getBottom();
                lastName.requestFocus();
            }
            list.add(true);
        }

        if (validateEmptyField(mobileContainer, getString(R.string.mobile))) {

            if (pos == 0) {
                pos = mobileContainer.getBottom();
                mobile.requestFocus();
            }
            list.add(true);
        }

        if (validateEmptyField(addressContainer, getString(R.string.address))) {
            list.add(true);

            if (pos == 0) {
                pos = addressContainer.getBottom();
                address.requestFocus();
            }
        }

        if (validateEmptyField(cityContainer, getString(R.string.city))) {
            list.add(true);

            if (pos == 0) {
                pos = cityContainer.getBottom();
                city.requestFocus();
            }
        }

        if (validateEmptyField(zipcodeWrapper, getString(R.string.postal_code))) {
            list.add(true);
            if (pos == 0) {
                zipcodeWrapper.requestFocus();
                pos = zipcodeWrapper.getBottom() + 50;
            }
        }


        if (radioMale.isChecked() || radioFemale.isChecked()) {
            genderWrapper.setErrorEnabled(false);
        } else {
            list.add(true);
            if (pos == 0) {
                // The gender check scrolls to the city wrapper's bottom and moves focus to the
                // male button.
                pos = cityContainer.getBottom();
                radioMale.requestFocus();
            }

            String string = getString(R.string.empty_field).replace("@field", getString(R.string.gender_));
            genderWrapper.setError(string.replace("*", ""));
        }


        // validateField repeats the empty test for names. An empty first name was already counted
        // above and is counted again, which does not change the outcome.
        if (validateField(firstNameWrapper, getContext().getString(R.string.first_name_error), getString(R.string.first_name))) {
            list.add(true);

        }

        if (validateField(lastNameWrapper, getContext().getString(R.string.last_name_error), getString(R.string.last_name))) {
            list.add(true);
        }


        if (validateField(addressContainer, getContext().getString(R.string.address_numeric), getString(R.string.address))) {
            list.add(true);

        }
        if (validateField(cityContainer, getContext().getString(R.string.city_numeric), getString(R.string.city))) {
            list.add(true);

        }
        if (validateField(stateContainer, getContext().getString(R.string.state_numeric), "")) {
            list.add(true);

        }
        if (validateField(zipcodeWrapper, getContext().getString(R.string.zip_code_numeric), getString(R.string.zipcode))) {
            list.add(true);

        }

        // When the date field is empty, the empty-field message set below replaces the age
        // message; each failure adds its own entry.
        if (!entereddobvalid) {
            dobWrapper.setError(getContext().getString(R.string.age_below_18));
            list.add(true);

        } else
            dobWrapper.setErrorEnabled(false);

        if (dateOfBirth.getText().toString().isEmpty()) {
            dobWrapper.setError(getContext().getString(R.string.dob_empty_field));
            list.add(true);
        } else {
            if (entereddobvalid)
                dobWrapper.setErrorEnabled(false);
        }


        // finalPos copies pos for the lambda. Posting defers the scroll until the error labels
        // have laid out, and the null check covers a view unbound before the post runs.
        if (list.size() > 0) {
            int finalPos = pos;

            mView.post(() -> {
				if (scrollView != null) {
					scrollView.smoothScrollTo(0, finalPos); 
				}
			});
            return;
        }


        // Offline, a toast is shown and nothing is saved. Online, progress is shown and
        // userProfileSavingLogic starts the pre-booking request.
        if (NetworkUtils.isConnectionAvailable(activity))
            customProgressDialog.showDialog();
        else {
            new AppToast(activity).show(activity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
            return;
        }

        userProfileSavingLogic();
    }
}
