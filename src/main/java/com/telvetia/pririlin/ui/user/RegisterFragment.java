/*
 * Registration screen: it collects first and last name, email, password and a confirmation, checks
 * them as the user types and again when the user submits, and then starts sign-up through an
 * activity-owned view model. The hosting activity must be a NavigationActivity, because onCreate
 * casts to it to get the shared view model and to register two LiveData observers. When a sign-up
 * succeeds, the result goes to onDataLoaded; when it fails, it goes to showDialog. Both act only
 * after proceedRegistrationNew has created progressDialog. The arguments REPLACE_ME,
 * FROM_HOTEL_BOOKING and FROM_GUEST_FLOW pick where the user goes after success or after choosing
 * login. The email and name fields can be filled from the credential hint picker.
 */
package com.telvetia.pririlin.ui.user;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.NetworkError;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.common.customviews.CustomButton;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.home.HomeFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.ValidationUtils;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterFragment extends Fragment {

  /**
   * Request code for the hint picker. onActivityResult matches it to read the chosen credential.
   */
  private static final int RC_HINT = 526;
  @Bind(R.id.first_name)
  CustomEditText firstName;
  @Bind(R.id.last_name)
  CustomEditText lastName;
  @Bind(R.id.email)
  CustomEditText email;
  @Bind(R.id.register_button)
  CustomButton registerButton;
  @Bind(R.id.password)
  CustomEditText password;
  @Bind(R.id.confirm_password)
  CustomEditText confirmPassword;
  @Bind(R.id.first_name_wrapper)
  TextInputLayout firstNameWrapper;
  @Bind(R.id.last_name_wrapper)
  TextInputLayout lastNameWrapper;
  @Bind(R.id.email_wrapper)
  TextInputLayout emailWrapper;
  @Bind(R.id.password_wrapper)
  TextInputLayout passwordWrapper;
  @Bind(R.id.confirm_password_wrapper)
  TextInputLayout cnfPasswordWrapper;

  private CentralizedLoginRegisterForgotPasswordViewModel
      centralizedLoginRegisterForgotPasswordViewModel;
  private CustomProgressDialog progressDialog;
  /**
   * Read from the arguments in onCreate. A missing key reads as false.
   */
  private boolean replaceMe;
  private boolean fromHotelBooking = false;
  private boolean fromGuestFlow = false;

  private NavigationActivity navActivity;
  /**
   * The empty string means no residence country was resolved, which the country fallback in
   * proceedRegistrationNew checks for.
   */
  private String countryResidenceCode = "";
  View mView;
  private CredentialsClient mCredentialsClient;
  private String decodedLocation;

  private Context mContext;
  private UserPreference userPreference;
  private LocationOreo locationOreo = null;

  /**
   * One watcher is shared by all five text fields. It cannot tell which field changed, so
   * _afterTextChanged uses focus to decide.
   */
  private final TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

      RegisterFragment.this._afterTextChanged();
    }
  };

  /**
   * Only the field that has focus is checked again, which is normally the one being typed into. If
   * no listed field has focus, nothing happens.
   */
  private void _afterTextChanged() {
    if (email.hasFocus()) {

      // validateEmptyField returns true when the field is empty and has set an error, so the
      // format check runs only on non-empty text.
      if (!validateEmptyField(emailWrapper, getString(R.string.email))) {
        validateEmail(emailWrapper);
      }
    } else if (firstName.hasFocus()) {
      if (!validateEmptyField(firstNameWrapper, getString(R.string.first_name))) {
        validateField(firstNameWrapper, getString(R.string.first_name_error));
      }
    } else if (lastName.hasFocus()) {
      if (!validateEmptyField(lastNameWrapper, getString(R.string.last_name))) {
        validateField(lastNameWrapper, getString(R.string.last_name_error));
      }
    } else if (password.hasFocus()) {
      // For example, "abcde" (5 chars) gets the short-password error and "abcdef" passes.
      if (!validatePassword(password.getText().toString())) {
        passwordWrapper.setError(
            getString(R.string.short_password)
                .replace("@field", getString(R.string.password)));
      } else {

        // The mismatch error always goes on the confirm wrapper, even while the password field is
        // being edited.
        if (!password.getText().toString().isEmpty() &&
            !confirmPassword.getText().toString().isEmpty()) {
          if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            cnfPasswordWrapper.setError(getString(R.string.confirm_password_match));
          } else {
            cnfPasswordWrapper.setErrorEnabled(false);
          }
        } else {

          // With either field empty, no match check is possible, so only the password's own error
          // is cleared.
          passwordWrapper.setErrorEnabled(false);
        }
      }
    } else if (confirmPassword.hasFocus()) {
      if (!validatePassword(confirmPassword.getText().toString())) {
        cnfPasswordWrapper.setError(
            getString(R.string.short_password)
                .replace("@field", getString(R.string.confirm_password)));
      } else {

        // A mismatch is reported only when both fields have text. If either is empty, the confirm
        // error is cleared.
        if ((!password.getText().toString().isEmpty() &&
            !confirmPassword.getText().toString().isEmpty()) &&
            !password.getText().toString().equals(confirmPassword.getText().toString())) {
          cnfPasswordWrapper.setError(getString(R.string.confirm_password_match));
        } else {

          cnfPasswordWrapper.setErrorEnabled(false);
        }
      }
    }
  }

  private void addListeners() {
    email.addTextChangedListener(textWatcher);
    firstName.addTextChangedListener(textWatcher);
    lastName.addTextChangedListener(textWatcher);
    password.addTextChangedListener(textWatcher);
    confirmPassword.addTextChangedListener(textWatcher);
  }

  private Boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(mContext, ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED;
  }

  private void init() {

    setUpToolBar();


    SearchContext searchContext = new SearchContext(navActivity);
    // Any stored hotel search time that is already in the past is reset to 0; only a future
    // timestamp is kept.
    if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis()) {
      searchContext.setLastHotelSearchTs(0);
    }

    // The watchers are added after the views are bound. Text set earlier does not trigger
    // validation.
    addListeners();
  }

  /**
   * The caller's extras Bundle itself becomes the arguments, so the flags are written into that
   * same object. A null extras gets a fresh Bundle. FROM_GUEST_FLOW is not set here and reads as
   * false.
   */
  public static RegisterFragment newInstance(final boolean replaceMe, final boolean fromHotelBooking, final Bundle extras) {
    RegisterFragment fragment = new RegisterFragment();
    Bundle args = extras;
    if (args == null) {
      args = new Bundle();
    }
    args.putBoolean("REPLACE_ME", replaceMe);
    args.putBoolean("FROM_HOTEL_BOOKING", fromHotelBooking);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Same as the three-argument version, but it also stores FROM_GUEST_FLOW, which onDataLoaded
   * checks to choose the guest route.
   */
  public static RegisterFragment newInstance(final boolean replaceMe, final boolean fromBookingScreen, final boolean fromGuestFlow, final Bundle extras) {
    RegisterFragment fragment = new RegisterFragment();
    Bundle args = extras;
    if (args == null) {
      args = new Bundle();
    }
    args.putBoolean("REPLACE_ME", replaceMe);
    args.putBoolean("FROM_HOTEL_BOOKING", fromBookingScreen);
    args.putBoolean("FROM_GUEST_FLOW", fromGuestFlow);
    fragment.setArguments(args);
    return fragment;
  }

  private void onDataLoaded(final User user) {
    // No dialog means no sign-up was started from this screen, so a user kept from earlier is
    // ignored.
    if (progressDialog == null) {
      return;
    }


    // The signed-up user's id tags later crash reports.
    FirebaseCrashlytics.getInstance().setUserId(user.getUserId());





    // Marks trip work as enabled and rebuilds the drawer for a logged-in user before leaving this
    // screen.
    new AppContext(navActivity).setTripWorkManagerStatus(true);
    ((NavigationActivity) getActivity()).setUpDrawer();
    progressDialog.dismissDialog();
    // replaceMe means this screen was opened inside the hotel detail flow, so the user returns
    // there instead of going to home.
    if (replaceMe) {
      // The guest flow reopens the guest screen inside the hotel detail tab. Otherwise the
      // fragment is popped with the back handling.
      if (isFromGuestFlow()) {
        navActivity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_GUEST_AFTER_FRAG, false, true, null);
      } else {
        navActivity.handleBackButton();
      }
      navActivity.refreshHotelDetails("1");
      new AppToast(navActivity).show(navActivity.getString(R.string.logged_in).replace("@username", user.getFullName()), Toast.LENGTH_LONG);
    } else {
      // The standalone registration replaces the screen with a new HomeFragment.
      HomeFragment fragment = new HomeFragment();
      ((NavigationActivity) getActivity()).fragmentTransaction(fragment, false, false);
      Logr.d("Loginfragment - " + user.toString());
      new AppToast(navActivity).show(navActivity.getString(R.string.logged_in).replace("@username", user.getFullName()), Toast.LENGTH_LONG);
    }


  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the hint picker result is handled. Any other request code falls through to the focus
    // change below.
    switch (requestCode) {
      case RC_HINT:





        if (resultCode == Activity.RESULT_OK) {
          // The picked Credential comes back as a parcelable extra under this key.
          Credential cred = data.getParcelableExtra("com.google.android.gms.credentials.Credential");

          email.setText(cred.getId());

          String name = cred.getName();


          if (name != null) {
            // The name is split on single spaces and only the first two tokens are used. For
            // example, "Ann Marie Lee" gives first name "Ann" and last name "Marie".
            String[] valueTokens = name.split(" ");
            firstName.setText(valueTokens[0]);
            // A single-word name has no last name part
            if (valueTokens.length > 1) {
              lastName.setText(valueTokens[1]);
            }
          }
        } else {
          // On cancel or failure, email becomes typeable, and 500 ms later the keyboard is forced
          // open and email takes focus.
          email.setFocusableInTouchMode(true);
          mView.postDelayed(new Runnable() {
            @Override
            public void run() {
              InputMethodManager imm = (InputMethodManager) navActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
              if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
              }
              email.requestFocus();
            }
          }, 500);

          Logr.e("Hint Read: NOT OK");
        }
    }
    // After any result, email stays focusable in touch mode, so the onClick check on email will
    // not open the picker again.
    email.setFocusableInTouchMode(true);
  }

  /**
   * Shows the keyboard, then asks Play services for a hint picker limited to email identifiers for
   * a fixed set of account types. It is launched through the fragment, so the result comes back to
   * this fragment's onActivityResult with RC_HINT. If the launch fails, the error is only logged
   * and no picker appears.
   */
  private void openGoogleAccountPicker() {
    InputMethodManager imm = (InputMethodManager) navActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
    CredentialsOptions options = new CredentialsOptions.Builder()
        .forceEnableSaveDialog()
        .build();

    mCredentialsClient = Credentials.getClient(navActivity, options);
    HintRequest hintRequest = new HintRequest.Builder()
        .setHintPickerConfig(new CredentialPickerConfig.Builder()
            .setShowCancelButton(true)
            .build())
        .setEmailAddressIdentifierSupported(true)
        .setAccountTypes("https://accounts.google.com",
            "https://www.facebook.com",
            "https://login.live.com",
            "https://twitter.com"
        )
        .build();


    try {
      PendingIntent intent = mCredentialsClient.getHintPickerIntent(hintRequest);
      startIntentSenderForResult(intent.getIntentSender(), RC_HINT, null, 0, 0, 0, null);
    } catch (IntentSender.SendIntentException | IllegalArgumentException e) {
      Logr.e("Could not start hint picker Intent", e);
    }


  }

  /**
   * Goes to login. Inside the hotel flow (replaceMe), it records LOGIN as the current screen and
   * lets the activity open login in the detail tab, passing fromHotelBooking on. Otherwise it
   * replaces the screen with a LoginFragment.
   */
  private void openLogin() {
    NavigationActivity activity = (NavigationActivity) getActivity();
    if (activity == null) {
      // With no activity attached, it returns before the analytics event as well.
      return;
    }
    if (replaceMe) {





      new AppContext(activity).setCurrentScreen(RequestCodes.SCREEN_LIST.LOGIN.name());
      activity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_LOGIN_FRAGMENT,
          fromHotelBooking, false, null);
    } else {
      activity.fragmentTransaction(new LoginFragment(), false, false);
      navActivity.resetMenuTag("LOGIN");
    }

    FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Register_Screen_Login");
  }

  /**
   * The single click entry point for every view wired in the view binder. The view id picks the
   * action.
   */
  @OnClick({R.id.login_now_view, R.id.register_button, R.id.choose, R.id.email, R.id.email_wrapper})
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.login_now_view:
        openLogin();
        break;
      case R.id.register_button:
        // The Done action on the confirm field (EditorKeyListener) leads to the same checks.
        validateInputs();
        break;
      case R.id.choose:
        openGoogleAccountPicker();
        break;
      case R.id.email:
      case R.id.email_wrapper:
        // The picker opens only on a tap while email is empty and not yet focusable in touch mode.
        // Making it focusable afterwards means later taps just edit the text.
        if (!email.isFocusableInTouchMode() && email.getText().toString().isEmpty()) {
          openGoogleAccountPicker();
          email.setFocusableInTouchMode(true);
        }

        break;
    }
  }

  /**
   * The observers are registered here, so they are added once per fragment instance, not on each
   * view creation.
   */
  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      replaceMe = getArguments().getBoolean("REPLACE_ME");
      fromHotelBooking = getArguments().getBoolean("FROM_HOTEL_BOOKING");
      fromGuestFlow = getArguments().getBoolean("FROM_GUEST_FLOW");
    }
    setViewModel();
  }

  /**
   * Creating progressDialog here is what lets onDataLoaded and showDialog act on the results that
   * follow.
   */
  private void proceedRegistrationNew() {









    progressDialog = new CustomProgressDialog(getActivity());
    progressDialog.showDialog();

    // Starts with LocationManager's city and country. On Android O and later, this is replaced by
    // a geocoded locality when a current location exists.
    LocationManager locationManager = new LocationManager(getContext());
    decodedLocation = locationManager.getCityAndCountry();
    userPreference = new UserPreference(mContext);

    // On O and later, the static location kept by LocationOreo is reverse geocoded. If it is null,
    // decodedLocation and countryResidenceCode keep their earlier values.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      try {
        if (LocationOreo.currenLocation != null) {
          LocationOreo.currenLocation.getProvider();




          Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
          List<Address> addresses = null;

          try {
            // At most one address is requested, and its locality and country code are used.
            addresses = gcd.getFromLocation(LocationOreo.currenLocation.getLatitude(),
                LocationOreo.currenLocation.getLongitude(), 1);
            if (addresses.size() > 0) {
              decodedLocation = addresses.get(0).getLocality();
              countryResidenceCode = addresses.get(0).getCountryCode();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {

      // Before O, LocationManager supplies both the city and country and the country code.
      LocationManager manager = new LocationManager(mContext);
      decodedLocation = manager.getCityAndCountry();
      countryResidenceCode = new LocationManager(mContext).getCountryCode();
    }

    new JSONObject();
    if (userPreference.getLastDifferentiatorFetchTime() != null) {
      userPreference.getLastDifferentiatorFetchTime();
    }
    // "US" is kept when every source is empty or the telephony lookup throws. For example, SIM ""
    // with residence "ch" gives "ch", and SIM "" with residence "" and network "fr" gives "fr".
    String countryIso = "US";
    try {
      TelephonyManager mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
      String simCountryIso = mTelephonyManager.getSimCountryIso();
      String networkCountryIso = mTelephonyManager.getNetworkCountryIso();

      // Prefer the SIM country, then the resolved residence country, then the network country
      if (simCountryIso.equals("")) {

        if (countryResidenceCode.equals("")) {
          if (!networkCountryIso.equals("")) {
            countryIso = networkCountryIso;
          }
        } else {
          countryIso = countryResidenceCode;
        }
      } else {
        countryIso = simCountryIso;
      }
    } catch (Exception e) {

    }
    CheckTripsData data = new CheckTripsData(mContext);
    AppContext appContext = new AppContext(getContext());
    // The edit text widgets themselves are passed, not their strings, so the view model reads the
    // field values. The result arrives through the LiveData observed in setViewModel.
    centralizedLoginRegisterForgotPasswordViewModel.callSignUpApiwithTripSync(
        email,
        password,
        firstName,
        lastName,
        countryIso,
        navActivity,
        data,
        appContext,
        userPreference,
        RequestCodes.SCREEN_LIST.REGISTER_API.name()
    );

  }

  /**
   * The back button is shown only inside the hotel flow (replaceMe).
   */
  private void setUpToolBar() {
    navActivity.showToolbarTitle(getContext().getString(R.string.nav_register));
    if (replaceMe) {
      navActivity.enableBackButton();
    }
    setupPasswordView();
  }

  private void setViewModel() {
    // The view model comes from the activity, so it outlives this fragment. The observers use this
    // fragment as their lifecycle owner.
    navActivity = ((NavigationActivity) getActivity());
    centralizedLoginRegisterForgotPasswordViewModel = navActivity.getCentralizedLoginRegisterForgotPasswordViewModel();



    // Success delivers a User to onDataLoaded.
    centralizedLoginRegisterForgotPasswordViewModel.getRegisterUserdata().observe(this, this::onDataLoaded);

    centralizedLoginRegisterForgotPasswordViewModel.getRegisterMutableDataResponse().observe(
        RegisterFragment.this, response -> {

          // A non-null response is a failed HTTP reply, and its error body is turned into a
          // message. If the body cannot be read, the HTTP status message is used instead.
          if (response != null) {

            try {


              showDialog(new NetworkError(getContext()).getErrorMessage(response.errorBody().string()));
            } catch (IOException e) {
              showDialog(new NetworkError(getContext()).getErrorMessage(response.message()));
              e.printStackTrace();
            }
          } else {


            // A null response means no reply. The empty message becomes the connection error in
            // showDialog.
            showDialog("");


          }
        }
    );
  }

  private void setupPasswordView() {
    confirmPassword.setOnEditorActionListener(new EditorKeyListener());
    password.setTransformationMethod(new PasswordTransformationMethod());
    confirmPassword.setTransformationMethod(new PasswordTransformationMethod());
  }

  private void showDialog(String message) {
    // progressDialog is created in proceedRegistrationNew; an error posted before any submit from
    // this screen is ignored.
    if (progressDialog == null) {
      return;
    }
    progressDialog.dismissDialog();
    // Null or empty messages both become the check-connection text.
    if (message != null) {
      if (message.isEmpty()) {
        message = getString(R.string.check_network_connection);
      }
    } else {
      message = getString(R.string.check_network_connection);
    }
    CentralizedMaterialDialog.getMaterialDialog(getContext()).
        title(R.string.errorTitle).
        content(message)
        .positiveText(R.string.string_ok)
        .positiveColorRes(R.color.colorWhite)
        .buttonRippleColorRes(R.color.colorWhite)
        .show();

    // A message such as "Email already registered" matches, because "email" is checked
    // case-insensitively but "already" must be lowercase. In that case the email field also gets
    // the taken error.
    if (message.toLowerCase().contains("email")
        && message.contains("already")) {
      emailWrapper.setError(getString(R.string.email_taken));
    } else {
      emailWrapper.setErrorEnabled(false);
    }
  }

  /**
   * True only for non-empty text made of ASCII letters, so "Anna" passes and "Zoë" or "Anna B"
   * fail.
   */
  public boolean isStringOnlyAlphabet(String str) {
    return ((str != null)
        && (!str.equals(""))
        && (str.matches("^[a-zA-Z]*$")));
  }

  /**
   * True for non-empty text with no digit characters, so "O'Neil" passes and "R2" fails.
   */
  public boolean isStringNoNumber(String str) {
    return ((str != null)
        && (!str.equals(""))
        && (str.matches("^\\D*$")));
  }

  /**
   * Returns true when the address is invalid, matching validateEmptyField. The text is trimmed
   * first, so trailing spaces do not cause an error.
   */
  private boolean validateEmail(TextInputLayout emailInputWrapper) {
    String emailText = emailInputWrapper.getEditText().getText().toString().trim();

    if (!Pattern.matches(android.util.Patterns.EMAIL_ADDRESS.pattern(), emailText)) {
      emailInputWrapper.setError(getString(R.string.email_validation_error));
      return true;
    }

    emailInputWrapper.setErrorEnabled(false);

    return false;
  }

  public TextInputLayout getEmailWrapper() {
    return emailWrapper;
  }

  public TextInputLayout getFirstNameWrapper() {
    return firstNameWrapper;
  }

  public TextInputLayout getLastNameWrapper() {
    return lastNameWrapper;
  }

  public TextInputLayout getPasswordWrapper() {
    return passwordWrapper;
  }

  public TextInputLayout getConfirmPasswordWrapper() {
    return cnfPasswordWrapper;
  }

  private boolean validateEmptyField(TextInputLayout inputWrapper, String fieldName) {
    if (inputWrapper.getEditText().getText().toString().isEmpty()) {
      inputWrapper.setError(getString(R.string.empty_field).replace("@field", fieldName));
      return true;
    }
    inputWrapper.setErrorEnabled(false);

    return false;
  }

  private boolean validateField(TextInputLayout inputWrapper, String message) {
    return ValidationUtils.validateNamesField(inputWrapper, message);
  }

  /**
   * The first pass runs every field check, so all errors show at once. || skips the format check
   * when a field is already empty. The password length and match checks then stop at the first
   * failure.
   */
  private void validateInputs() {
    List<Boolean> genericFailureSet = new ArrayList<>();

    if (validateEmptyField(cnfPasswordWrapper, getString(R.string.confirm_password))) {
      genericFailureSet.add(true);
    }

    if (validateEmptyField(passwordWrapper, getString(R.string.password))) {
      genericFailureSet.add(true);
    }

    if (validateEmptyField(emailWrapper, getString(R.string.email))
        || validateEmail(emailWrapper)) {
      genericFailureSet.add(true);
    }

    if (validateEmptyField(firstNameWrapper, getString(R.string.first_name))
        || validateField(firstNameWrapper, getContext().getString(R.string.first_name_error))) {
      genericFailureSet.add(true);
    }

    if (validateEmptyField(lastNameWrapper, getString(R.string.last_name))
        || validateField(lastNameWrapper, getContext().getString(R.string.last_name_error))) {
      genericFailureSet.add(true);
    }

    if (genericFailureSet.size() > 0) {
      return;
    }


    // The passwords are trimmed here but not in the watcher, so "abcde " passes while typing (6
    // chars) but fails here (5).
    String password = this.password.getText().toString().trim();
    String confirmPassword = this.confirmPassword.getText().toString().trim();

    if (!validatePassword(password)) {
      this.passwordWrapper.setError(
          getString(R.string.short_password)
              .replace("@field", getString(R.string.password)));
      return;
    }
    passwordWrapper.setErrorEnabled(false);

    if (!validatePassword(confirmPassword)) {
      this.cnfPasswordWrapper.setError(
          getString(R.string.short_password)
              .replace("@field", getString(R.string.confirm_password)));
      return;
    }

    if (!password.equals(confirmPassword)) {
      this.cnfPasswordWrapper.setError(
          getString(R.string.confirm_password_match)
      );
      return;
    }
    cnfPasswordWrapper.setErrorEnabled(false);

    // Reached only when every check passed. The keyboard is hidden before the progress dialog
    // appears.
    navActivity.hideSoftKeyboard();

    FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Register");
    // Without a connection, sign-up is skipped and only a toast is shown.
    if (NetworkUtils.isConnectionAvailable(getContext())) {
      proceedRegistrationNew();
    } else {
      new AppToast(getContext()).show(
          getString(R.string.check_network_connection),
          Toast.LENGTH_LONG, 3
      );
    }
  }

  /**
   * Needs more than 5 characters, so at least 6.
   */
  private boolean validatePassword(String password) {
    return password.length() > 5;
  }

  public boolean isFromGuestFlow() {
    return fromGuestFlow;
  }

  public boolean getFromBookingScreen() {
    return fromHotelBooking;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(),
        String.valueOf(RequestCodes.SCREEN_LIST.REGISTRATION));
    mView = inflater.inflate(R.layout.fragment_register, container, false);
    // The views must be bound here, before onViewCreated calls init, because init uses the bound
    // fields.
    ButterKnife.bind(this, mView);
    Logr.bind(RegisterFragment.class);
    return mView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // init runs before mContext is set, so it relies on navActivity; hasLocationPermission below
    // needs mContext already set.
    init();
    mContext = getContext();

    // Without permission, it asks through TedPermission and creates LocationOreo only once
    // permission is granted. A denial leaves locationOreo null, and sign-up then uses whatever
    // location sources remain.
    if (!hasLocationPermission()) {

      TedPermission.with(mContext).setPermissionListener(new PermissionListener() {
        @Override
        public void onPermissionGranted() {
          LocationManager locationManager = new LocationManager(getContext());
          decodedLocation = locationManager.getCityAndCountry();

          try {
            if (locationOreo == null) {
              locationOreo = new LocationOreo();
            }

          } catch (Exception e) {
            Logr.e("Location Exception");
          }

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {

        }
      }).setPermissions(ACCESS_FINE_LOCATION).check();
    } else {

      try {
        if (locationOreo == null) {
          locationOreo = new LocationOreo();
        }

      } catch (Exception e) {
        Logr.e("Location Exception");
      }
    }
  }

  /**
   * True only for one or more ASCII digits, so "" and "12a" are false and null is false.
   */
  public boolean onlyDigits(String str) {
    Pattern pattern = Pattern.compile("[0-9]+");
    if (str == null) {
      return false;
    }
    Matcher matcher = pattern.matcher(str);
    return matcher.matches();
  }

  /**
   * Lets the keyboard's Done action on the confirm field submit the form. Returning false leaves
   * the event unconsumed, so the default IME handling still runs.
   */
  private class EditorKeyListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        validateInputs();
      }
      return false;
    }
  }
}
