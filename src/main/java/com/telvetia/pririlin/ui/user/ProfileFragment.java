/*
 * Edits the stored user's profile. Fields are filled from the User in UserPreference, validated
 * while typing and again on save, and changed values plus the chosen currency are written to
 * preferences before ProfilePostService is called. init loads user as the working copy and
 * previousUser as the baseline, and each edit runs checkForDataChange, which rebuilds a User from
 * the fields and compares it with the baseline to switch the toolbar and bottom button between
 * Back and Save. That label then decides whether a press saves or goes back. Photo upload and
 * deletion, the phone-number hint and account deletion report back through onActivityResult and
 * callbacks.
 */
package com.telvetia.pririlin.ui.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currency.CurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentCurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.recentlyused.RecentlyUsedCurrencyLocalDataSource;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.data.network.ApiInterface;
import com.telvetia.pririlin.data.network.NetworkError;
import com.telvetia.pririlin.data.network.ProgressRequestBody;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.ContextCallbacks;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.BbOnClickListener;
import com.telvetia.pririlin.interfaces.ProfileUpdationCallback;
import com.telvetia.pririlin.interfaces.UpdateProfilePhotoCallback;
import com.telvetia.pririlin.services.ProfilePostService;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.DeleteProfilePhotoBgService;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.FixedHoloDatePickerDialog;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.currency.CurrencyDialog;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.ValidationUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GoogleApiClient callbacks exist for the credentials client built in openContactsPicker. Only
 * a failed connection has an effect, making the mobile field touch-focusable.
 */
public class ProfileFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed with the phone-number hint intent and matched in onActivityResult to
     * read the chosen number.
     */
    final static private int RESOLVE_HINT = 522;
    View mView;
    @Bind(R.id.dob)
    CustomEditText dateOfBirth;
    @Bind(R.id.first_name)
    CustomEditText firstName;
    @Bind(R.id.last_name)
    CustomEditText lastName;
    @Bind(R.id.email)
    CustomEditText email;
    @Bind(R.id.mobile)
    CustomEditText mobile;
    @Bind(R.id.passport)
    CustomEditText passport;
    @Bind(R.id.nationality_picker)
    CountryCodePicker nationalityPicker;
    @Bind(R.id.address)
    CustomEditText address;
    @Bind(R.id.city)
    CustomEditText city;
    @Bind(R.id.state)
    CustomEditText state;
    @Bind(R.id.first_name_wrapper)
    TextInputLayout firstNameWrapper;
    @Bind(R.id.email_wrapper)
    TextInputLayout emailWrapper;
    @Bind(R.id.gender_wrapper)
    TextInputLayout genderWrapper;
    @Bind(R.id.last_name_wrapper)
    TextInputLayout lastNameWrapper;
    @Bind(R.id.dob_container)
    TextInputLayout dobWrapper;
    @Bind(R.id.mobile_container)
    TextInputLayout mobileWrapper;
    @Bind(R.id.passport_container)
    TextInputLayout passportWrapper;
    @Bind(R.id.nationality_wrapper)
    TextInputLayout nationalityWrapper;
    @Bind(R.id.address_container)
    TextInputLayout addressWrapper;
    @Bind(R.id.state_container)
    TextInputLayout stateWrapper;
    @Bind(R.id.city_container)
    TextInputLayout cityWrapper;
    @Bind(R.id.zipcode_wrapper)
    TextInputLayout postalWrapper;
    @Bind(R.id.country_wrapper)
    TextInputLayout countryWrapper;
    @Bind(R.id.radio_group)
    RadioGroup genderGroup;
    @Bind(R.id.radio_male)
    RadioButton genderMale;
    @Bind(R.id.radio_female)
    RadioButton genderFemale;
    @Bind(R.id.country_picker)
    CountryCodePicker countryPicker;
    @Bind(R.id.zipcode)
    CustomEditText postalCode;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.image_progress)
    CircularProgressBar imageProgress;
    @Bind(R.id.tv_update_pass)
    CustomTextView tvUpdatePass;
    @Bind(R.id.tv_preferred_currency)
    CustomTextView tvPreferredCurrency;
    @Bind(R.id.currency_wrapper)
    TextInputLayout preferredCurrencyLayout;
    @Bind(R.id.contact_image)
    ImageView imgSim;
    @Bind(R.id.save_button)
    CustomButton saveBtn;
    @Bind(R.id.nestedScrollView)
    NestedScrollView scrollView;

    /**
     * These hold the date the picker opened on, with the month zero-based as Calendar gives it.
     * For example, opening on Mar 5, 1990 stores 1990, 2 and 5, and getTestDate then returns
     * "5-2-1990".
     */
    int testYear = 0, testMonth = 0, testDay = 0;
    ApiInterface service;
    /**
     * Filled by getRecentCurrencies and sorted there. The currency dialog cannot be built until
     * this is non-null.
     */
    public List<Forex> recentCurrencies;
    /**
     * The full currency list, sorted in initCurrenciesLogic. It stays null if the local source
     * reports no data.
     */
    public List<Forex> currenciesList;
    /**
     * Set when the user proceeds to the delete-account email. onStart shows the follow-up dialog
     * once when the fragment becomes visible again and then clears the flag.
     */
    private boolean isCancelClicked = false;
    private CurrencyDialog currencyDialog;
    private NavigationActivity navActivity;
    /**
     * Guard shared by the currency text and the SIM button, set before either picker opens. It is
     * cleared only when the currency dialog closes or cannot be built.
     */
    private Boolean isCurrencyClicked = false;
    /**
     * Working copy of the stored user. proccedwithProfileAPI and photo changes write into it
     * before it is stored again.
     */
    private User user;
    /**
     * Baseline for change detection, compared with equals in checkForDataChange and before saving.
     * It is reloaded from preferences after a successful save.
     */
    private User previousUser;
    private UserPreference userPreference;
    /**
     * Result of the last age check from the date picker. It starts true, so a stored birth date is
     * not flagged until a new date is picked.
     */
    private Boolean entereddobvalid = true;
    /**
     * Collects validator messages for showpopup. updateProfile replaces it at the start of each
     * run, but live validation from the text watcher keeps appending to it between saves.
     */
    private StringBuilder errorString=new StringBuilder();
    /**
     * Preferred currency for this screen. It is normally a code taken from Forex.getTo, or the
     * stored preference string as it was saved.
     */
    private String userPreferd;
    /**
     * One watcher serves every text field, so afterTextChanged uses focus to decide which field to
     * check. For most fields the format check runs only after the empty check passes, so an empty
     * field shows just the empty message.
     */
    final private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Logr.i("Before Text changed called");

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Logr.i("On Text changed called");
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (email.hasFocus()) {
                if (!validateEmptyField(emailWrapper, getString(R.string.email))) {
                    validateEmail(emailWrapper);
                }
            } else if (firstName.hasFocus()) {
                if (!validateEmptyField(firstNameWrapper, getString(R.string.first_name))) {
                    validateField(firstNameWrapper, getString(R.string.first_name_error), getString(R.string.first_name));
                }
            } else if (lastName.hasFocus()) {
                if (!validateEmptyField(lastNameWrapper, getString(R.string.last_name))) {
                    validateField(lastNameWrapper, getString(R.string.last_name_error), getString(R.string.last_name));
                }
            } else if (mobile.hasFocus()) {
                // Mobile has only an emptiness check while typing.
                validateEmptyField(mobileWrapper, getString(R.string.mobile));
            } else if (address.hasFocus()) {
                if (!validateEmptyField(addressWrapper, getString(R.string.address))) {
                    validateField(addressWrapper, getString(R.string.address_numeric), getString(R.string.address));
                }
            } else if (city.hasFocus()) {
                if (!validateEmptyField(cityWrapper, getString(R.string.city))) {
                    validateField(cityWrapper, getString(R.string.city_numeric), getString(R.string.city));
                }
            } else if (state.hasFocus()) {
                // State passes an empty label, so an empty state is accepted and only an all-digit
                // value is flagged.
                validateField(stateWrapper, getString(R.string.state_numeric), "");
            } else if (postalCode.hasFocus()) {
                if (!validateEmptyField(postalWrapper, getString(R.string.zipcode))) {
                    validateField(postalWrapper, getString(R.string.zip_code_numeric), getString(R.string.zipcode));
                }
            }
            // This runs for every watched field, including dateOfBirth and passport, which have no
            // validation branch above.
            checkForDataChange();
        }
    };
    /**
     * Nationality joins the change comparison only after the picker reports a change. Until then,
     * the country the picker shows by default for a user with no nationality does not mark the
     * form as changed.
     */
    private boolean isNationalityChanged = false;
    /**
     * Email held by the working user just before a save. parseLoginDetails compares it with the
     * saved email to choose between a toast and the email-confirmation dialog.
     */
    private String tempEmail;
    /**
     * Shared by the profile save and the photo upload. Each callback dismisses whichever dialog
     * was assigned last.
     */
    private CustomProgressDialog progressDialog;
    private SearchContext searchContext;
    /**
     * Scroll offset for the first field found invalid during updateProfile, where 0 means none has
     * been set yet. validateField also writes it on format errors.
     */
    private int pos = 0;

    public TextInputLayout getAddressWrapper() {
        return addressWrapper;
    }

    public TextInputLayout getcityWrapper() {
        return cityWrapper;
    }

    public TextInputLayout getstateWrapper() {
        return stateWrapper;
    }

    public TextInputLayout getmobileWrapper() {
        return mobileWrapper;
    }

    public TextInputLayout getLastNameWrapper() {
        return lastNameWrapper;
    }

    public CountryCodePicker getNationalityPicker() {
        return nationalityPicker;
    }

    public CountryCodePicker getCountryPicker() {
        return countryPicker;
    }

    public TextInputLayout getfirstNameWrapper() {
        return firstNameWrapper;
    }

    public TextInputLayout getpostalWrapper() {
        return postalWrapper;
    }

    /**
     * Needs no arguments, because everything the screen shows is read from preferences in init.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs when the fragment becomes visible again, for example after returning from the email
        // client opened for account deletion.
        if (isCancelClicked) {
            callCancelEmailSendDialog();
        }
        isCancelClicked = false;

    }

    /**
     * Called from init after loadViews has filled the fields, so the initial setText calls trigger
     * neither validation nor change detection. The gender group has no text, so it calls
     * checkForDataChange directly.
     */
    private void addListeners() {
        email.addTextChangedListener(textWatcher);
        firstName.addTextChangedListener(textWatcher);
        lastName.addTextChangedListener(textWatcher);
        dateOfBirth.addTextChangedListener(textWatcher);
        mobile.addTextChangedListener(textWatcher);
        passport.addTextChangedListener(textWatcher);
        address.addTextChangedListener(textWatcher);
        city.addTextChangedListener(textWatcher);
        state.addTextChangedListener(textWatcher);
        postalCode.addTextChangedListener(textWatcher);
        genderGroup.setOnCheckedChangeListener((radioGroup, i) -> checkForDataChange());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.PROFILE));
        // Fields must be bound here, before onViewCreated calls init, which reads them.
        mView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, mView);
        Logr.bind(ProfileFragment.class);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Single entry point for every bound click; the binder routes all listed ids here. The
     * tv_preferred_currency and contact_image cases share the isCurrencyClicked guard against a
     * second opening, while et_preferred_currency opens the picker without it.
     */
    @OnClick({R.id.image_frame, R.id.dob, R.id.country, R.id.nationality, R.id.et_preferred_currency, R.id.tv_update_pass, R.id.tv_preferred_currency, R.id.save_button, R.id.tv_delete_account, R.id.contact_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_frame:
                onUserImageClick();
                break;
            case R.id.country:
                openCountryPicker();
                break;
            case R.id.dob:
                openDatePicker();
                break;
            case R.id.nationality:
                openNationalityPicker();
                break;
            case R.id.tv_update_pass:
                openChangePasswordScreen();
                break;
            case R.id.tv_preferred_currency:
                if (!isCurrencyClicked) {
                    isCurrencyClicked = true;
                    openCurrenciesPicker();
                }
                break;
            case R.id.et_preferred_currency:
                openCurrenciesPicker();
                break;
            case R.id.contact_image:
                if (!isCurrencyClicked) {
                    isCurrencyClicked = true;
                    openContactsPicker();
                }
                break;
            case R.id.save_button:
                // The button's text holds the form state. checkForDataChange and setUpToolBar set
                // it to Back when nothing differs from the baseline, and to Save otherwise.
                if (!saveBtn.getText().equals(getString(R.string.back))) {
                    updateProfile();
                } else {
                    navActivity.handleBackButton();
                }
                break;
            case R.id.tv_delete_account:
                openDeleteAccountPopup();
                break;
        }
    }

    /**
     * Runs every validator without stopping early, so every invalid field shows its error at once.
     * listboolean gets one entry per failure, and only whether it is non-empty matters. pos takes
     * the offset of the first empty field, but validateField overwrites it on any later format
     * failure. Example: an empty email sets pos from emailWrapper, then an all-digit city resets
     * it from cityWrapper, and the scroll goes to the city.
     */
    public void updateProfile() {
        pos = 0;
        List<Boolean> listboolean = new ArrayList<>();
        errorString=new StringBuilder();
        // An empty email fails twice, here and again in validateEmail, because an empty string
        // does not match the email pattern.
        if (validateEmptyField(emailWrapper, getString(R.string.email))) {
            email.requestFocus();
            // Offsets are measured from the wrapper's bottom edge: -200 for the email and name
            // fields, -250 for mobile, address and city, and +50 for postal code.
            pos = emailWrapper.getBottom()-200;
            listboolean.add(true);
        }
        if (validateEmail(emailWrapper)) {
            listboolean.add(true);
        }
        if (validateEmptyField(firstNameWrapper, getString(R.string.first_name))) {
            if (pos == 0) {
                pos = firstNameWrapper.getBottom()-200;
                firstName.requestFocus();
            }
            listboolean.add(true);
        }
        // validateField also reports an empty field whenever a label is given, so an empty first
        // name adds a second entry and sets the same empty message again.
        if (validateField(firstNameWrapper, getContext().getString(R.string.first_name_error), getString(R.string.first_name))) {
            listboolean.add(true);
        }

        if (validateEmptyField(lastNameWrapper, getString(R.string.last_name))) {
            if (pos == 0) {
                pos = lastNameWrapper.getBottom()-200;
                lastName.requestFocus();
            }
            listboolean.add(true);
        }
        if (validateField(lastNameWrapper, getContext().getString(R.string.last_name_error), getString(R.string.last_name))) {
            listboolean.add(true);
        }

        // Gender has no text field; it is invalid only when neither radio button is checked.
        if (!genderMale.isChecked() && !genderFemale.isChecked()) {
            if (pos == 0) {
                pos = genderWrapper.getBottom();
                genderMale.requestFocus();
            }
            genderWrapper.setError(getString(R.string.empty_field).replace("@field", getString(R.string.gender_)).replace("*", ""));
            errorString.append(getString(R.string.empty_field).replace("@field", getString(R.string.gender_)).replace("*", "")).append("\n");
            listboolean.add(true);
        } else {
            genderWrapper.setErrorEnabled(false);
        }

        // An empty date and an under-18 date each show their own message.
        if (dateOfBirth.getText().toString().isEmpty()) {
            // An empty date is reported here. If entereddobvalid is also false, the check below
            // then replaces this message in the wrapper with the age message, while errorString
            // keeps both.
            dobWrapper.setError(getContext().getString(R.string.dob_empty_field));
            errorString.append(getContext().getString(R.string.dob_empty_field)).append("\n");
            listboolean.add(true);
        } else if (entereddobvalid) {
            dobWrapper.setErrorEnabled(false);

        }
        // The age flag is set only by onDateSet, so a date filled from storage passes unless a
        // newly picked date was under 18.
        if (!entereddobvalid) {
            dobWrapper.setError(getContext().getString(R.string.age_below_18));
            errorString.append(getContext().getString(R.string.age_below_18)).append("\n");
            listboolean.add(true);
        }

        if (validateEmptyField(mobileWrapper, getString(R.string.mobile))) {
            if (pos == 0) {
                pos = mobileWrapper.getBottom()-250;
                mobile.requestFocus();
            }
            listboolean.add(true);
        }

        if (validateEmptyField(addressWrapper, getString(R.string.address))) {
            listboolean.add(true);
            if (pos == 0) {
                pos = addressWrapper.getBottom()-250;
                address.requestFocus();
            }
        }
        if (validateField(addressWrapper, getContext().getString(R.string.address_numeric), getString(R.string.address))) {
            listboolean.add(true);
        }

        if (validateEmptyField(cityWrapper, getString(R.string.city))) {
            listboolean.add(true);
            if (pos == 0) {
                pos = cityWrapper.getBottom()-250;
                city.requestFocus();
            }
        }
        if (validateField(cityWrapper, getContext().getString(R.string.city_numeric), getString(R.string.city))) {
            listboolean.add(true);
        }

        // The empty label makes an empty state pass. Only an all-digit state fails.
        if (validateField(stateWrapper, getContext().getString(R.string.state_numeric), "")) {
            listboolean.add(true);
        }
        if (validateEmptyField(postalWrapper, getString(R.string.zipcode))) {
            if (pos == 0) {
                // Unlike the other fields, focus goes to the postal wrapper rather than its edit
                // text, and the offset is below the wrapper.
                postalWrapper.requestFocus();
                pos = postalWrapper.getBottom() + 50;
            }
            listboolean.add(true);
        }
        if (validateField(postalWrapper, getContext().getString(R.string.zip_code_numeric), getString(R.string.zipcode))) {
            listboolean.add(true);
        }

        // On failure the form only scrolls; the error popup appears only from four quick toolbar
        // taps in setUpToolBarNavButton.
        if (listboolean.size() > 0) {
            final int finalPos = pos;

            // scroll to the first invalid field once the layout has settled
            mView.post(() -> {
                // The posted runnable can run after onDestroyView has unbound the views, when
                // scrollView is null.
                if (scrollView != null) {
                    scrollView.smoothScrollTo(0, finalPos);
                }
            });

        } else {
            // All checks passed: analytics are logged, then the save continues in
            // proccedwithProfileAPI.
            initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.profile_save_click.toString(), new Bundle());
            FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Update_Profile");
            proccedwithProfileAPI();
        }
    }

    /**
     * True only for a non-empty string of ASCII letters. "ABC" passes, while "AB12", "" and null
     * fail. validateField uses it to reject a postal code made only of letters.
     */
    public boolean isStringOnlyAlphabet(String str) {
        return ((str != null)
                && (!str.equals(""))
                && (str.matches("^[a-zA-Z]*$")));
    }

    /**
     * True for a non-empty string containing no digit characters; \D matches anything that is not
     * a digit.
     */
    public boolean isStringNoNumber(String str) {
        return ((str != null) && (!str.equals("")) && (str.matches("^\\D*$")));
    }

    /**
     * Takes the stored user, overwrites it with the current field values and compares it with
     * previousUser to set the toolbar and bottom button label. Any exception while copying is
     * printed and skipped, so the label is still updated from whatever was copied.
     */
    private void checkForDataChange() {
        User user = userPreference.getUser();
        try {
            user.setEmail(email.getText().toString());
            String firstNameStr = firstName.getText().toString();
            user.setFirstName(firstNameStr);
            String lastNameStr = lastName.getText().toString();
            user.setLastName(lastNameStr);
            user.setFullName(firstNameStr + " " + lastNameStr);
            // The displayed "MMM d, yyyy" date is converted to "yyyy-MM-dd" with English digits,
            // the same form proccedwithProfileAPI stores, so an unchanged date compares equal.
            if (dateOfBirth.getText() != null && !dateOfBirth.getText().toString().equals("")) {
                String strdob = DateUtils.parseDate("MMM d, yyyy", "yyyy-MM-dd", dateOfBirth.getText().toString());
                String parsedDate = LocaleUtils.convertToEnglish(navActivity, strdob);
                user.setDob(parsedDate);
            }
            user.setGender(getSelectedGender());
            user.setMobile(mobile.getText().toString());
            user.setPassportNo(passport.getText().toString());
            if (isNationalityChanged) {
                user.setNationality(nationalityPicker.getSelectedCountryNameCode());
            }
            // Country of residence is always copied, unlike nationality above, so a picker showing
            // a different country from the stored one marks the form as changed.
            user.setCountryOfResidence(countryPicker.getSelectedCountryNameCode());
            user.setAddress(address.getText().toString());
            user.setCity(city.getText().toString());
            user.setState(state.getText().toString());
            user.setPostal(postalCode.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int setTitle;
        // With an unchanged user, the currency decides the label. For example, stored "USD" and
        // chosen "USD " compare equal after trim, giving Back; chosen "EUR" gives Save. No chosen
        // currency (null) also gives Back.
        if (user.equals(previousUser)) {
            if (userPreferd == null || (userPreference.getUserPreferredCurrency() != null && userPreferd.trim().equals(userPreference.getUserPreferredCurrency().trim()))) {
                setTitle = R.string.back;
            } else {
                setTitle = R.string.save;
            }
        } else {
            setTitle = R.string.save;
        }

        // The toolbar button and the bottom button always carry the same label, and
        // setUpToolBarNavButton captures it for its click logic.
        setUpToolBarNavButton(getString(setTitle));
        saveBtn.setText(getString(setTitle));
    }

    private void callCancelEmailSendDialog() {
        // Informational only; its single Done button just dismisses the dialog.
        CentralizedMaterialDialog.getMaterialDialog(navActivity)
                .content(R.string.cancel_email_send)
                .negativeText(R.string.done)
                .negativeColorRes(R.color.colorWhite)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows a blocking progress dialog while the photo is deleted. On success the image is cleared
     * with Uri.EMPTY and source 0, which selects the deleted toast in updateProfileImage. On error
     * the dialog is only dismissed.
     */
    private void deleteImage() {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(getContext());
        customProgressDialog.showDialogWithText(getString(R.string.deleting_profile_picture));
        DeleteProfilePhotoBgService deleteProfilePhotoBgService = new DeleteProfilePhotoBgService();
        deleteProfilePhotoBgService.makeDeletePhotoCall(new UpdateProfilePhotoCallback() {
            @Override
            public void onError() {
                customProgressDialog.dismissDialog();
            }

            @Override
            public void onSuccess() {
                // Uri.EMPTY converts to an empty string, so the stored photo becomes empty and the
                // next tap on the image opens the picker instead of the viewer.
                updateProfileImage(Uri.EMPTY, 0);
                customProgressDialog.dismissDialog();
            }
        }, getContext());
    }

    /**
     * Shown after a save that changed the email. The placeholder is replaced with the new address,
     * and the success toast follows only once OK is pressed.
     */
    private void emailUpdatedDialogue(Context context) {
        String confirmMessage = navActivity.getString(R.string.confirm_mail_message).replace("@youremailaddress", user.getEmail());
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(confirmMessage)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlue)
                .onPositive((dialog, which) -> {
                    new AppToast(navActivity)
                            .show(navActivity.getString(R.string.profile_updated_new), Toast.LENGTH_LONG);
                })
                .show();
    }

    /**
     * Reads currencies off the main thread through AsyncTask.execute, which is why
     * initCurrenciesLogic moves its view update onto the UI thread. If no data is available,
     * currenciesList stays null.
     */
    private void fetchAllCurrencies() {
        AsyncTask.execute(() -> {
            CurrencyLocalDataSource currencyLocalDataSource = new CurrencyLocalDataSource(navActivity);
            currencyLocalDataSource.getAllCurrencies(new CurrencyDataSource.GetCurrenciesCallback() {
                @Override
                public void onCurrenciesLoaded(List<Forex> currencies) {
                    initCurrenciesLogic(currencies);
                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        });

    }

    /**
     * Maps the checked radio id to the value sent and compared: -1, meaning none checked, gives
     * "", the two known ids give "Male" and "Female", and any other radio button gives its own
     * text lowercased.
     */
    private String getSelectedGender() {
        String genderString;
        int id = genderGroup.getCheckedRadioButtonId();
        if (id == -1) {
            genderString = "";
        } else {
            if (id == R.id.radio_male) {
                genderString = "Male";
            } else {
                if (id == R.id.radio_female) {
                    genderString = "Female";
                } else {
                    RadioButton radioButton = mView.findViewById(id);
                    genderString = radioButton.getText().toString();
                    genderString = genderString.toLowerCase();
                }
            }
        }
        return genderString;

    }

    /**
     * Needs recentCurrencies; until they load, currencyDialog stays null and openCurrenciesPicker
     * releases its guard and returns.
     */
    private void getCurrencyDialogData() {
        if (recentCurrencies == null) {
            return;
        }

        currencyDialog = new CurrencyDialog(navActivity, new CurrencyDialog.CurrencyDialogCallBack() {
            @Override
            public void closeCDialog() {
                // Closing the dialog reruns change detection, because a newly chosen currency
                // alone can switch the label to Save, and it releases the click guard.
                checkForDataChange();
                isCurrencyClicked = false;
            }

            @Override
            public void onCurrencySelected(Forex forex) {
                if (tvPreferredCurrency != null)
                    tvPreferredCurrency.setText(forex.toString());
                // The code from getTo is what checkForDataChange and proccedwithProfileAPI compare
                // with the stored preference.
                userPreferd = forex.getTo();
                RecentlyUsedCurrencyLocalDataSource recentlyUsedCurrencyLocalDataSource = new RecentlyUsedCurrencyLocalDataSource(navActivity);
                // The selection is added to recently used currencies, and the recent list is
                // reloaded once the add succeeds.
                recentlyUsedCurrencyLocalDataSource.addCurrency(new RecentCurrencyDataSource.AddCurrencyCallback() {
                    @Override
                    public void onCurrencyAdded() {
                        getRecentCurrencies();
                    }

                    @Override
                    public void onError() {

                    }
                }, forex);

            }

            @Override
            public void onCancelled() {

            }
        }, navActivity);
    }

    /**
     * Loads recently used currencies, sorts them with Forex's natural ordering and builds the
     * currency dialog the first time they arrive. Later loads replace the list without rebuilding
     * the dialog.
     */
    private void getRecentCurrencies() {
        Logr.d("Getting recent currencies ");
        RecentlyUsedCurrencyLocalDataSource recentlyUsedCurrencyLocalDataSource = new RecentlyUsedCurrencyLocalDataSource(navActivity);
        recentlyUsedCurrencyLocalDataSource.getAllCurrencies(new RecentCurrencyDataSource.GetCurrenciesCallback() {
            @Override
            public void onCurrenciesLoaded(List<Forex> currencies) {
                recentCurrencies = currencies;
                Collections.sort(recentCurrencies);
                if (currencyDialog == null) {
                    getCurrencyDialogData();
                }
            }

            @Override
            public void onDataNotAvailable() {
                Logr.i("Data not available");
            }
        });
    }

    /**
     * Order matters: navActivity and the user must be set before setUpToolBar reads the full name,
     * and views must be filled before addListeners so the fill is not treated as an edit.
     * Resetting lastHotelSearchTs to 0 happens each time the screen is built.
     */
    private void init() {
        navActivity = (NavigationActivity) getActivity();
        userPreference = new UserPreference(getContext());
        searchContext = new SearchContext(getContext());
        searchContext.setLastHotelSearchTs(0);
        user = userPreference.getUser();
        // A second read from preferences serves as the baseline that change detection and the save
        // compare against.
        previousUser = userPreference.getUser();
        Logr.d("Previous user data -" + previousUser.toString());
        setUpToolBar();
        initViews();
        addListeners();
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.profile_screen.toString(), new Bundle());
    }


    /**
     * Picks the currency to show. A logged-in user falls back from their own preference to the
     * guest preference and then to the usd string; a guest falls back from the guest preference to
     * usd. The display text is then set on the UI thread, since this runs on the background thread
     * from fetchAllCurrencies.
     */
    private void initCurrenciesLogic(List<Forex> curencies) {
        currenciesList = curencies;
        Collections.sort(curencies);
        if (userPreference.getLogin()) {
            userPreferd = userPreference.getUserPreferredCurrency();
            if (userPreferd == null) {
                userPreferd = userPreference.getGuestPreferredCurrency();
            }
            if (userPreferd == null) {
                userPreferd = getString(R.string.usd);
            }

        } else {
            userPreferd = (userPreference.getGuestPreferredCurrency() != null) ? userPreference.getGuestPreferredCurrency() : getString(R.string.usd);
        }
        String finalPreferredCurrency = manipulateCurrencyString();
        navActivity.runOnUiThread(() -> {
            if (tvPreferredCurrency != null) {
                tvPreferredCurrency.setText(finalPreferredCurrency);
            }
        });
    }

    /**
     * A value shorter than 5 characters is matched against currenciesList by code. On a match it
     * is added to recent currencies and shown as symbol, " - " and label. Otherwise the first
     * three characters are used to look up a recent currency and the value is shown unchanged.
     * userPreferd must then be at least 3 characters long, or substring throws.
     */
    private String manipulateCurrencyString() {
        if (userPreferd.length() < 5) {
            for (Forex f : currenciesList) {
                if (f.getTo().equals(userPreferd.trim())) {
                    RecentlyUsedCurrencyLocalDataSource recentlyUsedCurrencyLocalDataSource = new RecentlyUsedCurrencyLocalDataSource(navActivity);
                    recentlyUsedCurrencyLocalDataSource.addCurrency(new RecentCurrencyDataSource.AddCurrencyCallback() {
                        @Override
                        public void onCurrencyAdded() {
                            Logr.d("Added currency from userPreferred.length()<5");
                            getRecentCurrencies();
                        }

                        @Override
                        public void onError() {

                        }
                    }, f);
                    // Returning here leaves userPreferd holding the bare code, while only the view
                    // shows the longer text.
                    return f.getSymbol() + " - " + f.getLabel();
                }
            }
        }
        RecentlyUsedCurrencyLocalDataSource recentlyUsedCurrencyLocalDataSource = new RecentlyUsedCurrencyLocalDataSource(navActivity);
        recentlyUsedCurrencyLocalDataSource.getCurrency(new RecentCurrencyDataSource.GetCurrencyCallback() {
            @Override
            public void onCurrencyLoaded(Forex currencies) {
                Logr.d("Got currencies when prefered currency string length>5");
                getRecentCurrencies();
            }

            @Override
            public void onDataNotAvailable() {

            }
        }, userPreferd.substring(0, 3));
        return userPreferd;
    }

    /**
     * Adds profile attributes to the bundle and reports it as a screen event. Any failure, such as
     * a missing user or an unparsable birth date, is printed and the event is not sent.
     */
    private void initFirebaseAnalyticsEvent(String screen, Bundle analyticsBundle) {

        try {
            String gender = user.getGender();
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.gender.toString(), gender);
            analyticsBundle.putBoolean(FirebasePropertyName.FIREBASE_PROPERTY_NAME.is_profile_pic_added.toString(), user.getPhoto() != null && !user.getPhoto().isEmpty());
            if (user.getDob() != null && !user.getDob().isEmpty()) {

                String f = "yyyy-MM-dd";
                // The stored birth date is parsed as "yyyy-MM-dd" in UTC, the same form the save
                // writes.
                SimpleDateFormat dateFormat = new SimpleDateFormat(f, new Locale(Constants.localeString));
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = dateFormat.parse(user.getDob());
                Calendar dob = Calendar.getInstance();
                String age = "";
                dob.setTimeInMillis(date.getTime());
                Calendar today = Calendar.getInstance();
                // The bucket uses only the year difference and ignores month and day. A difference
                // of 34 gives "28-38", anything under 28 (even negative) gives "18-28", and 98 or
                // more gives "100+".
                int age1 = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                if (age1 < 28) {
                    age = "18-28";
                } else if (age1 >= 28 && age1 < 38) {
                    age = "28-38";
                } else if (age1 >= 38 && age1 < 48) {
                    age = "38-48";
                } else if (age1 >= 48 && age1 < 58) {
                    age = "48-58";
                } else if (age1 >= 58 && age1 < 68) {
                    age = "58-68";
                } else if (age1 >= 68 && age1 < 78) {
                    age = "68-78";
                } else if (age1 >= 78 && age1 < 88) {
                    age = "78-88";
                } else if (age1 >= 88 && age1 < 98) {
                    age = "88-98";
                } else if (age1 >= 98) {
                    age = "100+";
                }
                analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.age_group.toString(), age);
            }
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.nationality.toString(), user.getNationality());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.city.toString(), user.getCity());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.state.toString(), user.getState());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.country.toString(), user.getCountryOfResidence());
            analyticsBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.currency.toString(), userPreferd);
            FirebaseAnalyticsTrack.getInstance(navActivity).setCurrentScreen(screen, analyticsBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A user with no stored nationality starts with the nationality picker hidden; it becomes
     * visible on the first change. Both pickers rerun change detection on change and keep the new
     * selection as the picker's preferred country.
     */
    private void initViews() {
        loadViews();
        if (user.getNationality() != null) {
            nationalityPicker.setCountryPreference(user.getNationality());
        } else {
            nationalityPicker.setVisibility(View.INVISIBLE);
        }
        nationalityPicker.setOnCountryChangeListener(() -> {
            isNationalityChanged = true;
            checkForDataChange();
            nationalityPicker.setVisibility(View.VISIBLE);
            nationalityPicker.setCountryPreference(nationalityPicker.getSelectedCountryNameCode());
        });
        countryPicker.setOnCountryChangeListener(() -> {
            checkForDataChange();
            countryPicker.setCountryPreference(countryPicker.getSelectedCountryNameCode());
        });
        // Currency loading starts last and finishes asynchronously, so the currency text can fill
        // in after the rest of the form.
        fetchAllCurrencies();
    }

    private void loadViews() {
        // Email and both names are set without null checks. setFirstLastName also reads the first
        // name's length, so the stored user must have a first name.
        email.setText(user.getEmail());
        setFirstLastName();
        if (user.getDob() != null) {
            dateOfBirth.setText(DateUtils.parseDate(null, null, user.getDob()));
        }
        if (user.getMobile() != null) {
            // The stored mobile and address are converted to the current locale's numerals for
            // display. proccedwithProfileAPI converts them back to English before saving.
            mobile.setText(ConvertNumerials.mobileConversion(getContext(), user.getMobile()));
        }
        if (user.getPassportNo() != null) {
            passport.setText(user.getPassportNo());
        }
        if (user.getAddress() != null) {
            address.setText(LocaleUtils.convertToCurrentLocale(getContext(), user.getAddress()));
        }
        if (user.getCity() != null) {
            city.setText(user.getCity());
        }
        if (user.getState() != null) {
            state.setText(user.getState());
        }
        if (user.getPostal() != null) {
            postalCode.setText(user.getPostal());
        }
        if (user.getPhoto() != null) {
            setPicture(profileImage, Uri.parse(user.getPhoto()));
        }
        if (user.getCountryOfResidence() != null) {
            countryPicker.setCountryForNameCode(user.getCountryOfResidence());
        }
        if (user.getNationality() != null) {
            nationalityPicker.setCountryForNameCode(user.getNationality());
        }
        // With no nationality stored, the nationality picker shows the country of residence
        // instead.
        if (user.getCountryOfResidence() != null && user.getNationality() == null) {
            nationalityPicker.setCountryForNameCode(user.getCountryOfResidence());
        }
        if (user.getGender() != null) {
            setSelectedGender(user.getGender());
        }

    }

    /**
     * The length limit is the larger of the stored first name's length and the name_char_limit
     * resource, so an existing longer name is not cut. With a limit of 30 and a 35-character name,
     * the filter allows 35. Both limits are computed from the first name's length.
     */
    private void setFirstLastName() {
        firstName.setText(user.getFirstName());
        int filterLength = Math.max(user.getFirstName().length(), navActivity.getResources().getInteger(R.integer.name_char_limit));
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(filterLength);
        firstName.setFilters(FilterArray);

        lastName.setText(user.getLastName());
        filterLength = Math.max(user.getFirstName().length(), navActivity.getResources().getInteger(R.integer.name_char_limit));
        FilterArray[0] = new InputFilter.LengthFilter(filterLength);
        lastName.setFilters(FilterArray);
    }

    /**
     * Matching ignores case. Any other value leaves neither button checked, which updateProfile
     * then reports as an empty gender.
     */
    private void setSelectedGender(String gender) {
        genderGroup.clearCheck();
        if (gender.equalsIgnoreCase("male")) {
            genderMale.setChecked(true);
        } else if (gender.equalsIgnoreCase("female")) {
            genderFemale.setChecked(true);
        }
    }

    /**
     * Loads the image scaled and cropped to fill the view. The placeholder is shown while loading
     * and also when loading fails, for example for the empty Uri set after a delete.
     */
    private void setPicture(CircleImageView imageView, Uri path) {
        Picasso.get()
                .load(path)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView);
    }

    private void onUserImageClick() {
        // lastHotelSearchTs is reset to 0 once its time has passed.
        if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis()) {
            searchContext.setLastHotelSearchTs(0);
        }
        String path = user.getPhoto();
        // Only an http or file path counts as an existing photo and opens the viewer; an empty or
        // other path opens the picker directly.
        if (path != null && !path.isEmpty() && (path.startsWith("http") || path.startsWith("file"))) {
            openProfilePictureScreen();
        } else {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        // The picker crops and then compresses. ImagePicker's compress value is in kilobytes, and
        // results are capped at 1080 by 1080 pixels. The result arrives in onActivityResult under
        // ImagePicker.REQUEST_CODE.
        ImagePicker.with(this)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start();
    }

    private void openChangePasswordScreen() {
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.profile_change_password_click.toString(), new Bundle());
        AppContext appContext = new AppContext(navActivity);
        // The current screen is recorded before the password fragment is pushed, with the toolbar
        // title and back button set for it.
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.UPDATE_PROFILE_FRAGMENT.name());
        navActivity.showToolbarTitle(getString(R.string.update_password));
        navActivity.enableBackButton();
        navActivity.fragmentTransaction(new UpdatePasswordFragment(), true, false);
        FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Change_Password");
    }

    private void openCountryPicker() {
        countryPicker.launchCountrySelectionDialog();
    }

    private void openNationalityPicker() {
        nationalityPicker.launchCountrySelectionDialog();
    }

    /**
     * Builds the dialog lazily. If recent currencies have not loaded yet, it stays null and the
     * guard is released so a later tap can retry.
     */
    private void openCurrenciesPicker() {
        if (currencyDialog == null) {
            getCurrencyDialogData();
        }
        if (currencyDialog == null) {
            isCurrencyClicked = false;
            return;
        }
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.CURRENCY_DIALOG));
        currencyDialog.createDialog(recentCurrencies, currenciesList);
    }

    /**
     * Builds a credentials client on each call and requests the phone-number hint picker right
     * after connect. The result comes back in onActivityResult under RESOLVE_HINT. A failure to
     * start the intent is only printed.
     */
    private void openContactsPicker() {
        GoogleApiClient mCredentialsApiClient;
        mCredentialsApiClient = new GoogleApiClient.Builder(navActivity)
                .addApi(Auth.CREDENTIALS_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mCredentialsApiClient.connect();
        HintRequest hintRequest =
                new HintRequest.Builder()
                        .setPhoneNumberIdentifierSupported(true)
                        .build();

        PendingIntent intent =
                Auth.CredentialsApi.getHintPickerIntent(mCredentialsApiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), RESOLVE_HINT, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker on the field's current date, or, when the field is empty, on a date
     * DateUtils derives from the year alone, 18 years before the current one. Dates after today
     * cannot be picked.
     */
    private void openDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        String dobString = dateOfBirth.getText().toString();
        String inputFormat;
        if (!dobString.isEmpty()) {
            inputFormat = "MMM d, yyyy";
        } else {
            // Example: with the current year Y, the string parsed is Y - 18 with the format
            // "yyyy".
            dobString = String.valueOf(calendar.get(Calendar.YEAR) - 18);
            inputFormat = "yyyy";
        }
        calendar.setTime(DateUtils.formatStringToDate(inputFormat, dobString));
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DATE);
        testYear = year;
        testMonth = monthOfYear;
        testDay = dayOfMonth;
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                ProfileFragment.this.onDateSet(year, month, day);
            }
        };
        android.app.DatePickerDialog dpd = new FixedHoloDatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateListener, year - 0, monthOfYear, dayOfMonth);
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpd.getDatePicker().getCalendarView().setShowWeekNumber(false);
        dpd.getDatePicker().getCalendarView().setSelectedWeekBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        dpd.getDatePicker().getCalendarView().setWeekSeparatorLineColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        dpd.getDatePicker().getCalendarView().setUnfocusedMonthDateColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        dpd.setButton(android.app.DatePickerDialog.BUTTON_POSITIVE, getString(R.string.string_ok), dpd);
        // The negative button gets an empty label.
        dpd.setButton(android.app.DatePickerDialog.BUTTON_NEGATIVE, "", dpd);
        dpd.show();
        // On tablets, the dialog is centred and stretched to the display width after it is shown,
        // once its window exists.
        if (navActivity.getResources().getBoolean(R.bool.isTablet)) {
            Display display = navActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            WindowManager.LayoutParams params = dpd.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = width;
            dpd.getWindow().setAttributes(params);
        }

    }

    /**
     * Month arrives zero-based from the DatePicker. Setting the text triggers the text watcher and
     * so change detection. The age check then records its result for updateProfile and shows or
     * clears the age error at once.
     */
    private void onDateSet(int year, int month, int day) {
        setDateOfBirth(day, month, year);
        dobWrapper.setErrorEnabled(false);
        // 18 or older is valid. getAge counts a birthday that falls today as reached.
        if (getAge(year, month, day) >= 18) {
            // Example: a difference of 18 years with today's month and day on or after the birth
            // month and day gives age 18, which is valid; one day earlier gives 17.
            entereddobvalid = true;
            dobWrapper.setErrorEnabled(false);
        } else {
            entereddobvalid = false;
            dobWrapper.setError(getString(R.string.age_below_18));
        }
    }

    /**
     * Formats as "MMM d, yyyy" with the app's locale and DateUtils' number format, the same
     * pattern that checkForDataChange and proccedwithProfileAPI parse back.
     */
    private void setDateOfBirth(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", new Locale(Constants.localeString));
        dateFormat.setNumberFormat(DateUtils.getNumberFormatter());
        String dateString = dateFormat.format(calendar.getTime());
        dateOfBirth.setText(dateString);
    }

    /**
     * Called from init and again after a successful save. It resets both buttons to Back because
     * the form now matches the stored user.
     */
    private void setUpToolBar() {
        navActivity.showToolbarTitle(user.getFullName());
        setUpToolBarNavButton(getString(R.string.back));
        saveBtn.setText(getString(R.string.back));
    }

    /**
     * The listener keeps the label it was created with. First tap: acts, saving for a Save label
     * or going back for Back. Second and third taps, each within 500 ms of the one before, are
     * ignored. The fourth shows the error popup for Save or goes back for Back. A tap 500 ms or
     * more after the previous one only resets the count, and the next tap acts as a first tap.
     * Example: taps at 0, 200, 300 and 400 ms save once and then show the popup.
     */
    private void setUpToolBarNavButton(String title) {
        final long DELAY = 500; // milliseconds
        navActivity.enableRightNavButton(title, new BbOnClickListener() {

            private long lastTimeMs = 0L;
            private int clickCount = 0;

            @Override
            public void onClick() {
                final long currentTimeMs = System.currentTimeMillis();
                final long previousTimeMs = lastTimeMs;
                lastTimeMs = currentTimeMs;

                // click after a pause -> reset
                if (previousTimeMs != 0L && (currentTimeMs - previousTimeMs) >= DELAY) {
                    lastTimeMs = 0L;
                    clickCount = 0;
                    return;
                }

                // increment click
                if (++clickCount >= 4) {
                    if (!title.equalsIgnoreCase(getString(R.string.back))) {
                        showpopup();
                    } else {
                        navActivity.handleBackButton();
                    }
                    return;
                } else if (clickCount >= 2) {
                    return;
                }
                // first click of a series
                if (!title.equalsIgnoreCase(getString(R.string.back))) {
                    updateProfile();
                } else {
                    navActivity.handleBackButton();
                }
            }

        }, getResources().getColor(R.color.white));
    }

    private void proccedwithProfileAPI() {
        navActivity.hideSoftKeyboard();
        // The local JSONObject named user shadows the field, which is why the field is written
        // through this.user throughout.
        JSONObject user = new JSONObject();
        try {
            tempEmail = this.user.getEmail();
            String emailString = email.getText().toString();
            user.put("email", emailString);
            this.user.setEmail(emailString);

            String firstNameStr = firstName.getText().toString();
            user.put("first_name", firstNameStr);
            this.user.setFirstName(firstNameStr);

            String lastNameStr = lastName.getText().toString();
            user.put("last_name", lastNameStr);
            this.user.setLastName(lastNameStr);
            this.user.setFullName(firstNameStr + " " + lastNameStr);


            if (dateOfBirth.getText() != null && !dateOfBirth.getText().toString().equals("")) {
                String strdob = DateUtils.parseDate("MMM d, yyyy", "yyyy-MM-dd", dateOfBirth.getText().toString());
                String parsedDate = LocaleUtils.convertToEnglish(getContext(), strdob);
                user.put("date_of_birth", parsedDate);
                this.user.setDob(parsedDate);
            }

            String gender = getSelectedGender();
            user.put("gender", gender);
            this.user.setGender(gender);

            // Mobile and address are converted back to English numerals before being stored, the
            // reverse of what loadViews does for display.
            String mobileStr = LocaleUtils.convertToEnglish(getContext(), mobile.getText().toString());
            user.put("mobile", mobileStr);
            this.user.setMobile(mobileStr);
            String passportStr = passport.getText().toString();
            user.put("passport", passportStr);
            this.user.setPassportNo(passportStr);
            String nationality = nationalityPicker.getSelectedCountryNameCode();
            user.put("nationality", nationality);
            this.user.setNationality(nationality);
            String countryOfRes = countryPicker.getSelectedCountryNameCode();
            user.put("country_of_residence", countryOfRes);
            this.user.setCountryOfResidence(countryOfRes);
            String addressStr = LocaleUtils.convertToEnglish(getContext(), address.getText().toString());
            user.put("street_address", addressStr);
            this.user.setAddress(addressStr);
            String cityStr = city.getText().toString();
            user.put("city", cityStr);
            this.user.setCity(cityStr);
            String stateStr = state.getText().toString();
            user.put("state", stateStr);
            this.user.setState(stateStr);
            String zipStr = postalCode.getText().toString();
            user.put("postal_code", zipStr);
            this.user.setPostal(zipStr);
            // A save goes ahead when the user differs from the baseline or when the currency may
            // differ. Example: with the user unchanged and "USD" stored, a chosen "EUR" neither
            // contains nor equals "USD", so the save runs; a chosen "USD" goes back instead. A
            // null chosen or stored currency also saves.
            if ((this.user != null && !this.user.equals(previousUser))
                    || userPreferd == null
                    || userPreference.getUserPreferredCurrency() == null
                    || !(userPreferd.contains(userPreference.getUserPreferredCurrency()) || userPreferd.equals(userPreference.getUserPreferredCurrency().trim()))) {
                progressDialog = new CustomProgressDialog(getActivity());
                progressDialog.showDialog();
                int index = StringUtils.returnIndexOfItem(currenciesList, userPreferd);
                // A currency missing from the list (-1) ends the save quietly: the dialog is
                // dismissed and neither preferences nor the server are updated.
                if(index==-1){
                    progressDialog.dismissDialog();
                    return;
                }
                Forex userPreferredCurrency = currenciesList.get(index);

                Logr.d("Setting default forex rate for selected currency " + userPreferredCurrency.toString() + " " + userPreferredCurrency.getRate());
                // The currency's rate, symbol, decimals and label, and the edited user, are
                // written to preferences before the request is made, so they stay stored even if
                // the request fails.
                searchContext.setForexRate(Float.valueOf(userPreferredCurrency.getRate()));
                userPreference.setUserPreferredCurrency(userPreferredCurrency.getTo());
                userPreference.setUserPreferredCurrencySymbol(userPreferredCurrency.getSymbol());
                userPreference.setUserPreffedCurrencyZeroDecimals(userPreferredCurrency.getZero_decimals());
                userPreference.setUserPreferredCurrencyLabel(userPreferredCurrency.getLabel());
                userPreference.setUser(this.user);

                user.put("currency_id", userPreferredCurrency.getTo());
                ProfilePostService profilePostService = new ProfilePostService();
                profilePostService.setUpdateProfilePhotoCallback(new ProfileUpdationCallback() {
                    @Override
                    public void onError(ANError error) {
                        Logr.d("Network error -" + error.toString() + " =" + error.getErrorCode());
                        // A cancelled request only closes the dialog, a 401 hands off to the
                        // activity's token check, and any other failure marks the profile call as
                        // pending and shows the server's message.
                        if (error.getErrorDetail() != null && error.getErrorDetail().equals("requestCancelledError")) {
                            progressDialog.dismissDialog();
                        } else if (error.getErrorCode() == 401) {
                            progressDialog.dismissDialog();
                            navActivity.checkforToken();
                        } else {
                            userPreference.setProfileCallPending(true);
                            showDialog(new NetworkError(getContext()).getErrorMessage(error.getErrorBody()), error.getErrorCode());
                        }

                    }

                    @Override
                    public void onSuccess(Response raw, String response) {
                        // Only 200 and 201 count as success. Any other code marks the call as
                        // pending and shows the response message.
                        if (raw.code() == 201 || raw.code() == 200) {
                            parseLoginDetails(response);
                            // The response is parsed and stored as the user together with the last
                            // saved password. The toolbar is reset to Back once that completes.
                            userPreference.parseAndStoreUser(true, response, PasswordPreference.getPasswordPreferenceInstance(navActivity).getLastStoredPassword(), new ContextCallbacks.GetUserContextCallback() {
                                @Override
                                public void onDataLoaded(User user) {
                                    setUpToolBar();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                            userPreference.setProfileCallPending(false);
                        } else {
                            userPreference.setProfileCallPending(true);
                            showDialog(new NetworkError(getContext()).getErrorMessage(raw.message()), raw.code());
                        }

                    }
                });
                profilePostService.makeCall(navActivity);
            } else {
                navActivity.handleBackButton();
            }
        } catch (JSONException e) {
            Logr.e("Exception in Registration :", e);
        }
    }


    /**
     * Stores the working user, reloads the baseline from preferences so later edits compare
     * against the saved state, and closes the progress dialog. An unchanged email gives a toast
     * and a navigation refresh; a changed one shows the confirmation dialog.
     */
    private void parseLoginDetails(String response) {
        userPreference.setUser(user);
        previousUser = userPreference.getUser();
        progressDialog.dismissDialog();
        String emailString = tempEmail;
        if (emailString.equals(user.getEmail())) {
            new AppToast(navActivity)
                    .show(navActivity.getString(R.string.profile_updated_new), Toast.LENGTH_LONG);
            navActivity.refreshNav();
        } else {
            emailUpdatedDialogue(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the photo viewer: OK picks a new image, and DELETE_PROFILE_PICTURE deletes the current one.
        if (requestCode == RequestCodes.UPDATE_PROFILE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                openImagePicker();
            } else if (resultCode == RequestCodes.DELETE_PROFILE_PICTURE) {
                deleteImage();
            }
        }
        // The photo viewer check above is separate, so a viewer result is also tested against this
        // chain, where it matches no branch.
        if (requestCode == ImagePicker.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker's Uri goes straight to the upload; startImageUploading builds the
                // file from its path.
                startImageUploading(data.getData());
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                Logr.e("Some Error Occurred during image upload");
            }
        } else if (requestCode == RESOLVE_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns a Credential under this extra, and its id holds the chosen
                // phone number.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                Logr.e("credential " + credential.toString());
                mobile.setText(credential.getId());//mobile number
            } else {
                // Without a chosen number, the mobile field gets focus and the keyboard is forced
                // open after 500 ms. After 1000 ms, the tooltip and the hidden SIM button follow
                // only when no hints exist; a plain cancel just leaves the keyboard.
                mobile.requestFocus();
                mView.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) navActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }, 500);

                mView.postDelayed(() -> {
                    // When no hint is available the SIM button is hidden and a tooltip points at the
                    // mobile field.
                    if (resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE) {
                        TargetTooltip.showWithoutOverlay(navActivity,
                                getString(R.string.enter_mobile_no),
                                mobile);
                        imgSim.setVisibility(View.GONE);
                    }

                }, 1000);
            }
        }


    }

    /**
     * Uploads the picked file as multipart part "photo" with the user's access token. A progress
     * ring is shown and animated from the request body's progress, and an invisible progress
     * dialog stays up until a result arrives. Success shows the local image through
     * updateProfileImage with source 1. Failure, or a response that is unsuccessful or has no
     * body, shows the error dialog with its status code.
     */
    private void startImageUploading(Uri resultUri) {
        imageProgress.setVisibility(View.VISIBLE);
        File file = new File(resultUri.getPath());
        // create upload service client
        progressDialog = new CustomProgressDialog(getActivity());
        // Assigning the shared progressDialog here means the result callbacks dismiss this dialog.
        progressDialog.showInvisibleDialog();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // keep the access token out of the logs
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.API_PROFILE_PIC)
                .client(client)
                .build();

        // A client is built for each upload against the profile picture base URL; service keeps
        // the last one.
        service = retrofit.create(ApiInterface.class);
        //create RequestBody instance from file
        ProgressRequestBody requestbody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                Logr.d("Progress -" + percentage);
                // Each update animates over 300 ms toward the given percentage.
                imageProgress.setProgressWithAnimation(percentage, 300L);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });

        // multipart part that also carries the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestbody);
        // execute the request
        service.postImage(user.getAccessToken(), body).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Logr.d("Network error Resposne -" + call.toString() + "\n");
                // A transport failure passes code 0 and an empty message, so the dialog falls back
                // to the network-connection text.
                showProfilePicErrorDialog("", 0);
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        Logr.d("Network Image Resposne success-" + response.toString() + "\n");
                        progressDialog.dismissDialog();
                        updateProfileImage(resultUri, 1);
                        return;
                    } catch (Exception e) {
                        // falls through to the error dialog
                    }
                }
                // Reached for non-success codes and a missing body; a 413 code becomes the
                // large-image message in showProfilePicErrorDialog.
                showProfilePicErrorDialog("", response.code());
            }
        });
    }

    /**
     * The viewer receives the current photo path and answers with RESULT_OK to pick a new image or
     * DELETE_PROFILE_PICTURE to remove it.
     */
    private void openProfilePictureScreen() {
        Intent intent = new Intent(getActivity(), ProfilePictureActivity.class);
        intent.putExtra("PROFILE_PICTURE", user.getPhoto());
        startActivityForResult(intent, RequestCodes.UPDATE_PROFILE_PICTURE);
    }

    /**
     * Shows the image, stores its Uri string as the user's photo and refreshes the drawer. source
     * 0 selects the deleted toast, 1 the updated toast, and any other value shows no toast.
     */
    private void updateProfileImage(Uri imageUri, int source) {
        setPicture(profileImage, imageUri);
        user.setPhoto(imageUri.toString());
        userPreference.setUser(user);
        imageProgress.setVisibility(View.GONE);
        switch (source) {
            case 0:
                new AppToast(navActivity).show(navActivity.getString(R.string.profile_pic_deleted), Toast.LENGTH_LONG);
                break;
            case 1:
                new AppToast(navActivity).show(navActivity.getString(R.string.profile_pic_updated), Toast.LENGTH_LONG);
                break;
        }
        navActivity.setUpDrawer();
    }

    /**
     * Replaces a null or empty message with the network-connection text. It dismisses
     * progressDialog, which the save path creates before any callback can arrive.
     */
    private void showDialog(String msg, int code) {
        if (msg == null || msg.isEmpty()) {
            msg = getString(R.string.check_network_connection);
        }
        progressDialog.dismissDialog();
        CentralizedMaterialDialog.getMaterialDialog(getContext())
                .title(R.string.errorTitle)
                .content(msg)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorRed)
                .show();
    }

    /**
     * Hides the progress ring and closes the upload dialog. Code 413 always uses the large-image
     * message; otherwise an empty message falls back to the network-connection text. Example:
     * onFailure passes ("", 0) and gets the network text.
     */
    private void showProfilePicErrorDialog(String msg, int code) {
        imageProgress.setVisibility(View.GONE);
        progressDialog.dismissDialog();
        if (code == 413) {
            msg = navActivity.getString(R.string.large_image);
        }
        if (msg == null || msg.isEmpty()) {
            msg = navActivity.getString(R.string.check_network_connection);
        }
        CentralizedMaterialDialog.getMaterialDialog(navActivity)
                .title(R.string.errorTitle)
                .content(msg)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorRed)
                .show();

    }

    public void setEntereddobValid(boolean flag) {
        // Overrides the result of the last age check; updateProfile reads the flag.
        entereddobvalid = flag;
    }

    /**
     * Year difference, less one when today's month and day come before the birth month and day.
     * For example, born on March 5 and today March 5 of a later year gives the difference itself.
     */
    public int getAge(int _year, int _month, int _day) {
        // Both calendars start at the current moment and set changes only the date fields, so time
        // of day does not affect the comparison. The month is zero-based, as passed from the
        // DatePicker.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(_year, _month, _day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }

    public String getTestDate() {

        // Day, zero-based month and year from the last opening of the date picker, joined with
        // hyphens.
        return "" + testDay + "-" + testMonth + "-" + testYear;

    }

    /**
     * Shows all messages collected in errorString. The dialog can be closed only with its button,
     * neither by tapping outside nor by back. An empty errorString gives an empty dialog.
     */
    private void showpopup() {
        CentralizedMaterialDialog.getMaterialDialog(getContext())
                .content(errorString.toString())
                .positiveText("Okay")
                .autoDismiss(false)
                .cancelable(false)
                .positiveColorRes(R.color.bblueColor)
                .onPositive((dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Trims the text and matches it in full against Android's Patterns.EMAIL_ADDRESS. It returns
     * true on error. Its message is appended without a newline, so the next message in errorString
     * runs on the same line.
     */
    private boolean validateEmail(TextInputLayout emailWrapper) {
        boolean error = false;
        String email = emailWrapper.getEditText().getText().toString().trim();
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        if (!Pattern.matches(pattern.pattern(), email)) {
            error = true;
            emailWrapper.setError(getString(R.string.email_validation_error));
            errorString.append(getString(R.string.email_validation_error));
        } else {
            emailWrapper.setErrorEnabled(false);
        }
        return error;
    }

    private boolean validateEmptyField(TextInputLayout textInputLayout, String label) {
        boolean error = true;
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            error = true;
            textInputLayout.setError(getString(R.string.empty_field).replace("@field", label).replace("*", ""));
            errorString.append(getString(R.string.empty_field).replace("@field", label).replace("*", "")).append("\n");
        } else {
            error = false;
            textInputLayout.setErrorEnabled(false);
        }
        return error;
    }

    /**
     * Returns true on error. An empty field with a label is reported without being added to
     * errorString; with an empty label it goes on to the format checks. Fields are told apart by
     * comparing the wrapper's edit text with the bound fields. Examples: city "12345" fails as
     * digits only and "12 Main" passes; postal "ABCDE" fails and "AB12" passes; an empty state
     * passes because onlyDigits needs at least one digit. Each failure also moves pos and the
     * focus.
     */
    private boolean validateField(TextInputLayout textInputLayout, String errorMSg, String label) {
        if (textInputLayout.getEditText().getText().toString().isEmpty() && !label.equalsIgnoreCase("")) {
            textInputLayout.setError(getString(R.string.empty_field).replace("@field", label).replace("*", ""));

            return true;
        }
        boolean error = false;
        if ((textInputLayout.getEditText() == address || textInputLayout.getEditText() == city || textInputLayout.getEditText() == state)
                && onlyDigits(textInputLayout.getEditText().getText().toString())) {
            error = true;
            pos = textInputLayout.getBottom()-250;
            textInputLayout.setError(errorMSg);
            errorString.append(errorMSg).append("\n");
            textInputLayout.requestFocus();
        } else if (textInputLayout.getEditText() == postalCode && isStringOnlyAlphabet(postalCode.getText().toString())) {
            error = true;
            pos = textInputLayout.getBottom()+50;
            textInputLayout.setError(errorMSg);
            errorString.append(errorMSg).append("\n");
            textInputLayout.requestFocus();
        } else if ((textInputLayout.getEditText() == firstName || textInputLayout.getEditText() == lastName) && ValidationUtils.validateNamesField(textInputLayout, errorMSg)) {
            error = true;
            pos = textInputLayout.getBottom()-200;
            textInputLayout.setError(errorMSg);
            errorString.append(errorMSg).append("\n");
            textInputLayout.requestFocus();
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        return error;
    }

    /**
     * True only for one or more ASCII digits: "123" gives true, while "", "12a" and null give
     * false.
     */
    public boolean onlyDigits(String str) {
        String regex = "[0-9]+";
        Pattern p = Pattern.compile(regex);
        if (str == null) {
            return false;
        }
        return p.matcher(str).matches();
    }

    private void openDeleteAccountPopup() {
        // The analytics event after this call is logged whenever the popup opens, whichever button
        // is then pressed.
        CentralizedMaterialDialog.getMaterialDialog(navActivity)
                .title(R.string.delete_account_ex)
                .content(R.string.delete_account_confirm_text)
                .positiveText(R.string.proceed)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.error_on_dark)
                .negativeColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.navigation_menu_text_color)
                .onPositive((dialog, which) -> {
                    // Proceeding sets the flag that onStart uses to show the follow-up dialog
                    // after returning from the email client.
                    isCancelClicked = true;
                    initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.profile_delete_account_click.toString(), new Bundle());
                    HelpAction helpAction = new HelpAction(navActivity);
                    helpAction.openEmailClientWithBookingRefernce(getString(R.string.delete_account), "");
                })
                .show();
        FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Delete_Account");
    }

    @Override
    public void onConnected(Bundle bundle) {
        //do nothing
    }

    @Override
    public void onConnectionSuspended(int i) {
        //ignore
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // If the credentials client fails to connect, the mobile field becomes touch-focusable so
        // the number can be typed in.
        mobile.setFocusableInTouchMode(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile screen is recorded as current as soon as the fragment is created.
        AppContext appContext = new AppContext(getContext());
        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.PROFILE.name());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs the binder's unbind, so every bound view field is null from here on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // navActivity is set only in init, so it is null if the view was never created.
        if (navActivity != null) {
            navActivity.disableRightNavListener();
        }
    }
}
