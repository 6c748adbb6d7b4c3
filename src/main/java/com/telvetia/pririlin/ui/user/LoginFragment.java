/*
 * Login screen that checks the email and password locally, then hands the credentials to a view
 * model shared with the hosting NavigationActivity and reacts to what that view model reports
 * back. onCreate reads the arguments (REPLACE_ME, FROM_HOTEL_BOOKING, FROM_GUEST_FLOW,
 * prefilled_email), which decide whether the screen sits inside the hotel-detail flow or stands
 * alone. Those flags control drawer locking, what follows a login and where register or
 * forgot-password lead. onCreate subscribes to the view model, onCreateView binds the views, and
 * onViewCreated runs init, which needs both the views and the activity. A successful login reaches
 * onDataLoaderFromUser and a failure reaches showDialog, and both close the progress dialog opened
 * by proceedWithLogin.
 */
package com.telvetia.pririlin.ui.user;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.network.NetworkError;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.location.LocationManager;
import com.telvetia.pririlin.services.location.LocationOreo;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.home.HomeFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.RootUtils;
import com.telvetia.pririlin.utils.Validator;
import com.telvetia.pririlin.utils.config.JsonKeys;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment {

    /**
     * These fields are filled by the generated binder in onCreateView and set back to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.login_button)
    Button loginButton;
    @Bind(R.id.email)
    TextInputEditText email;
    @Bind(R.id.password)
    TextInputEditText password;
    @Bind(R.id.view_password)
    ImageView viewPassword;
    @Bind(R.id.forgot_password)
    TextView forgotPassword;
    @Bind(R.id.email_wrapper)
    TextInputLayout emailWrapper;
    @Bind(R.id.password_wrapper)
    TextInputLayout passwordWrapper;
    /**
     * Holds the arguments from newInstance and stays null when none were set. The guest flow adds
     * prefilled_email to it and passes it on to the hotel-detail tab.
     */
    private Bundle bundle;
    private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;
    private Context mContext;
    private NavigationActivity navActivity;
    private UserPreference userPreference;
    private CustomProgressDialog progressDialog;
    private CheckTripsData checkTripsData;
    private AppContext appContext;
    /**
     * City text worked out in getDeviceData and written into the device JSON; stays empty until
     * then.
     */
    private String decodedLocation = "";
    /**
     * REPLACE_ME argument. When true, the drawer is locked while this screen shows, and a
     * successful login returns to the hotel screens instead of opening home.
     */
    private boolean replaceMe;
    private boolean fromHotelBooking = false;
    private boolean fromGuestFlow = false;
    /**
     * Email passed in the arguments. onCreate may set it to null when the key is absent, so
     * setUpEmailData checks for null as well as for empty.
     */
    private String prefilledEmail = "";

    /**
     * Device description stored under JsonKeys.DEVICE; it is filled on a background thread in
     * getDeviceData.
     */
    private JSONObject jsonObject;
    View mView;

    /**
     * Resolves a location text, fills jsonObject on a background thread, then applies any
     * prefilled email. On API 26 and higher it starts from LocationManager's city and country. If
     * LocationOreo holds a fix, it replaces that text with the locality Geocoder finds for the
     * fix. Below API 26 only LocationManager is used.
     */
    private void getDeviceData() {
        jsonObject = new JSONObject();
        decodedLocation = new LocationManager(getContext())
                .getCityAndCountry();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Location location = null;
            try {
                location = LocationOreo.currenLocation;
                // With no fix, the LocationManager value set above stays in place.
                if (location != null) {
                    String provider = location.getProvider();
                    Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                    try {
                        List<Address> addresses = geocoder.getFromLocation(
                                LocationOreo.currenLocation.getLatitude(), LocationOreo.currenLocation.getLongitude(), 1);
                        if (addresses.size() > 0) {
                            // Only the first of at most one result is used. Address.getLocality
                            // can return null, which then replaces the earlier city and country
                            // text.
                            decodedLocation = addresses.get(0).getLocality();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Logr.e("Exception in Login Fragment Registration :", e);
            }
        } else {
            decodedLocation = new LocationManager(mContext)
                    .getCityAndCountry();
        }

        // Builds the JSON off the main thread and reads decodedLocation when the task runs.
        // Nothing waits for this task, so right after getDeviceData returns, jsonObject may still
        // lack the DEVICE entry.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put(JsonKeys.UDID, RootUtils.getDeviceId(getContext()));
                    json.put(JsonKeys.PLATFORM, "android");
                    json.put(JsonKeys.OS_VERSION, Build.VERSION.RELEASE);
                    json.put(JsonKeys.APP_VERSION, "2.1.1.02");
                    json.put(JsonKeys.CARRIER, NetworkUtils.getOperatorName(getContext()));
                    json.put(JsonKeys.NAME, (Build.MODEL + " " + Build.MANUFACTURER));
                    Locale locale = Locale.getDefault();
                    String language = locale.getISO3Language();
                    // getISO3Language gives a three-letter code, for example "eng", which is cut
                    // here to "en".
                    json.put(JsonKeys.LANGUAGE, language.substring(0, 2));
                    json.put(JsonKeys.ROOTED, RootUtils.isDeviceRooted());
                    json.put(JsonKeys.PUSH_STATE, "not_enabled");
                    json.put(JsonKeys.PUSH_ID, "");
                    json.put(JsonKeys.LOCATION, decodedLocation);
                    json.put(JsonKeys.TIMEZONE, DateUtils.getTimeZone());
                    jsonObject.put(JsonKeys.DEVICE, json);
                } catch (JSONException e) {
                    Logr.e("Exception in Registration :", e);
                }
            }
        });
        // Runs on the calling thread at once, not after the background task.
        setUpEmailData();
    }

    /**
     * Runs from onViewCreated, when the views are bound. The order matters: setUpEmailData, called
     * inside getDeviceData, prefills the email, and setEmailID then replaces it with the saved
     * address if one exists.
     */
    private void init() {
        navActivity = (NavigationActivity) getActivity();
        if (replaceMe) {
            navActivity.disableDrawer();
        }
        appContext = new AppContext(mContext);
        setUpToolBar();
        setupPasswordView();
        getDeviceData();
        setEmailID();
    }


    /**
     * Adds the two flags to the caller's bundle, or to a new one when it is null, so any other
     * entries such as prefilled_email also reach onCreate. FROM_GUEST_FLOW is not set here, so it
     * reads back as false.
     */
    public static LoginFragment newInstance(boolean replaceMe, boolean fromHotelBooking, Bundle bundle) {
        LoginFragment fragment = new LoginFragment();
        if (null == bundle)
            bundle = new Bundle();

        bundle.putBoolean("REPLACE_ME", replaceMe);
        bundle.putBoolean("FROM_HOTEL_BOOKING", fromHotelBooking);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the three-argument factory, but also stores FROM_GUEST_FLOW.
     */
    public static LoginFragment newInstance(boolean replaceMe, boolean fromHotelBooking, boolean fromGuestFlow, Bundle bundle) {
        LoginFragment fragment = new LoginFragment();
        if (null == bundle)
            bundle = new Bundle();

        bundle.putBoolean("REPLACE_ME", replaceMe);
        bundle.putBoolean("FROM_HOTEL_BOOKING", fromHotelBooking);
        bundle.putBoolean("FROM_GUEST_FLOW", fromGuestFlow);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Observer of the view model's logged-in user; it returns at once unless UserPreference
     * already reports a login. In the hotel-detail flow, a guest login removes this fragment by
     * tag and refreshes the hotel tab, while any other login steps back; the progress dialog
     * closes after 100 ms. Otherwise a HomeFragment is swapped in, followed by a welcome toast, or
     * by a reset of stored login data when the activity reports the transaction failed.
     */
    private void onDataLoaderFromUser(User user) {
        Log.e("ProfileService1", "1111");
        if (userPreference == null) {
            userPreference = new UserPreference(getContext());
        }
        if (!userPreference.getIsUserLoggedIn()) {
            return;
        }

        userPreference.getUser().setMyPririLin(null);


        FirebaseCrashlytics.getInstance().setUserId(user.getUserId());

        Fragment fragment = new HomeFragment();
        appContext.setTripWorkManagerStatus(true);
        if (replaceMe) {
            navActivity.setUpDrawerWithOutToggle();
            if (isFromGuestFlow()) {
                navActivity.resetMenuTag("HOTEL_DETAIL");
                navActivity.updateHotelListAndHotelDetailsFragment();
                // The lookup finds this fragment only if it was added with its simple class name
                // as the tag.
                navActivity.getSupportFragmentManager().beginTransaction().remove(
                        navActivity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName())).commit();
                navActivity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_GUEST_AFTER_FRAG, false, true, bundle);

            } else {
                navActivity.handleBackButton();
            }
            // progressDialog is created only in proceedWithLogin, so this branch expects a login
            // to have been started from this screen.
            new Handler().postDelayed(() -> progressDialog.dismissDialog(), 100);

        } else {
            navActivity.setUpDrawer();
            navActivity.fragmentTransaction(fragment, false, false);
            if (navActivity.isFragmentTransactionSuccess) {
                Logr.d("Loginfragment - " + user.toString());
                new AppToast(navActivity)
                        .show(navActivity.getString(R.string.logged_in).replace("@username",
                                user.getFullName()), 1);
            } else {
                navActivity.resetDataStorageOnLogout();
            }
            progressDialog.dismissDialog();
        }
    }

    /**
     * Opens ForgotPassword as an ordinary fragment on the back stack, passing the typed email as
     * prefilled_email. It also records the current screen and logs an analytics event.
     */
    private void openForgotPasswordScreen() {
        new AppContext(navActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.LOGIN_FORGOT_PASSWORD.name());
        navActivity.showToolbarTitle(getString(R.string.forgot_password));
        navActivity.enableBackButton();
        Fragment fragment = new ForgotPassword();
        Bundle bundle = new Bundle();
        bundle.putString("prefilled_email", email.getText().toString());
        fragment.setArguments(bundle);
        navActivity.fragmentTransaction(fragment, true, false);
        FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Forgot_Password");
        navActivity.resetMenuTag("LOGIN_FORGOT_PASSWORD");
    }

    /**
     * In the hotel-detail flow a guest just steps back and skips the REGISTER menu tag. Other
     * hotel-detail cases open registration inside the hotel tab, and a standalone login swaps in a
     * RegisterFragment.
     */
    private void openRegistration() {
        if (replaceMe) {
            if (isFromGuestFlow()){
                navActivity.handleBackButton();
                return;
            }else {
                new AppContext(navActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.REGISTRATION.name());
                navActivity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_REGISTRATION, fromHotelBooking, isFromGuestFlow(), null);
            }
        } else {
            RegisterFragment registerFragment = new RegisterFragment();
            navActivity.fragmentTransaction(registerFragment, false, false);
        }
        navActivity.resetMenuTag("REGISTER");
    }

    /**
     * The dialog shown here stays up until the view model answers; onDataLoaderFromUser or
     * showDialog closes it.
     */
    private void proceedWithLogin() {
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.showDialog();
        userPreference = new UserPreference(mContext);
        checkTripsData = new CheckTripsData(mContext);
        centralizedLoginRegisterForgotPasswordViewModel.callLoginAPIWithTripSyncData(email, password, checkTripsData, navActivity, userPreference, RequestCodes.SCREEN_LIST.LOGIN_API.name());
    }

    /**
     * Restores the email that validateInputs saved on an earlier attempt. A null result leaves the
     * field as it is.
     */
    private void setEmailID(){
        String savedID = appContext.getUserEmailId();
        if (null != savedID){
            email.setText(savedID);
        }
    }

    /**
     * Runs in onCreate, before the views exist. The view model belongs to the activity, so both
     * observers follow this fragment's lifecycle while the data is shared with other screens.
     */
    private void setLoginFragmentViewModel() {
        mContext = getContext();
        navActivity = (NavigationActivity) getActivity();
        userPreference = new UserPreference(mContext);
        centralizedLoginRegisterForgotPasswordViewModel = navActivity.getCentralizedLoginRegisterForgotPasswordViewModel();
        centralizedLoginRegisterForgotPasswordViewModel.getLoginUserdata().observe(this, user -> onDataLoaderFromUser(user));
        // A null response gets NetworkError's default text for an empty string and code 0.
        // Otherwise the server's error body is parsed and shown with the HTTP code. If reading the
        // body throws, the response message is used instead and code 0 is passed.
        centralizedLoginRegisterForgotPasswordViewModel.getLoginMutableDataResponse().observe(this, (resp) -> {
            String errorMessage = "";
            if (null == resp)
                errorMessage = new NetworkError(getContext()).getErrorMessage(errorMessage);
            else {
                try {
                    int responseCode = resp.code();
                    // string() consumes the OkHttp error body, so it can be read only once here.
                    errorMessage = new NetworkError(getContext()).getErrorMessage(resp.errorBody().string());
                    showDialog(errorMessage, responseCode);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    errorMessage = new NetworkError(getContext()).getErrorMessage(resp.message());
                }
            }
            showDialog(errorMessage, 0);
        });
    }

    /**
     * Only a non-empty prefilled email triggers this. It fills the field and shows guestlogin_422
     * under the password, then sets the eye icon's bottom margin to
     * DimensionUtils.getRealPadding(context, 5).
     */
    private void setUpEmailData() {
        if (null != prefilledEmail && !prefilledEmail.isEmpty()) {
            email.setText(prefilledEmail);
            passwordWrapper.setError(getString(R.string.guestlogin_422));
            //updating view Pass bottom margin
            ViewGroup.MarginLayoutParams parms = (ViewGroup.MarginLayoutParams) viewPassword.getLayoutParams();
            parms.bottomMargin = DimensionUtils.getRealPadding(getContext(), 5);
            viewPassword.setLayoutParams(parms);
        }
    }

    private void setUpToolBar() {
        navActivity.showToolbarTitle(getContext().getString(R.string.nav_login));
    }

    /**
     * The keyboard's Done key submits the form. Starting from the tag SHOW, updatePasswordMask
     * masks the field and leaves the tag as HIDE.
     */
    private void setupPasswordView() {
        password.setOnEditorActionListener(new SearchKeyListener());
        viewPassword.setTag("SHOW");
        updatePasswordMask();
    }

    /**
     * Reduces every message to one of two texts. Null, empty or the network-connection text
     * becomes the network text, and any other server text becomes the generic login_error.
     */
    private void showDialog(String errorMessage, int resp) {
        // An error the shared view model kept from an earlier login screen reaches this one before it sent a login.
        if (progressDialog == null) return;
        if (null == errorMessage || errorMessage.isEmpty()) {
            errorMessage = getString(R.string.check_network_connection);
        }
        if (errorMessage.equals(navActivity.getString(R.string.check_network_connection))) {
            errorMessage = getString(R.string.check_network_connection);
        } else {
            errorMessage = navActivity.getString(R.string.login_error);
        }
        progressDialog.dismissDialog();
        // The dialog is skipped when the fragment is no longer attached by the time the response
        // arrives.
        if (getContext() != null) {
            CentralizedMaterialDialog.getMaterialDialog(getContext())
                    .title(R.string.errorTitle).content(errorMessage).positiveText(R.string.string_ok)
                    .positiveColorRes(R.color.colorWhite).buttonRippleColorRes(R.color.colorRed).show();
        }
    }

    /**
     * The tag records the current state, HIDE when masked and SHOW when visible, and each call
     * flips it along with the icon and transformation. Both branches put the cursor back at the
     * end of the text.
     */
    private void updatePasswordMask() {
        if (viewPassword.getTag().equals("HIDE")) {
            viewPassword.setImageResource(R.drawable.ic_hide_pass);
            password.setTransformationMethod(new HideReturnsTransformationMethod());
            password.setSelection(password.getText().length());
            viewPassword.setTag("SHOW");

        } else {
            password.setTransformationMethod(new PasswordTransformationMethod());
            viewPassword.setImageResource(R.drawable.ic_view_pass);
            viewPassword.setTag("HIDE");
            password.setSelection(password.getText().length());
        }
    }

    /**
     * Order of checks: the password is marked if empty, but that result is ignored. The email
     * emptiness check stops the method when it returns true. Then come the email format and the
     * password length. Only when all pass is the email saved and the login sent, or a toast shown
     * when there is no connection.
     */
    private void validateInputs() {
        navActivity.hideSoftKeyboard();
        Validator.validateEmptyField(passwordWrapper, getString(R.string.password),
                getString(R.string.empty_field));
        boolean emailTextFieldError = Validator.validateEmptyField(emailWrapper,
                getString(R.string.email), getString(R.string.empty_field));
        if (emailTextFieldError) {
            return;
        }
        // Trimmed, so spaces around the password do not count toward its length.
        String passwordTextFieldError = password.getText().toString().trim();
        if (!Validator.validateEmail(email.getText().toString())) {
            emailWrapper.setError(getString(R.string.valid_email));
            return;
        } else {
            emailWrapper.setErrorEnabled(false);
        }
        if (validatePassword(passwordTextFieldError)) {
            passwordWrapper.setErrorEnabled(false);
            // Saved before the connection check, so the email is remembered even when offline.
            appContext.setUserEmailId(email.getText().toString());
            if (NetworkUtils.isConnectionAvailable(getContext())) {
                proceedWithLogin();
                return;
            } else {
                new AppToast(getContext()).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
                return;
            }
        } else {
            passwordWrapper.setError(getString(R.string.short_password).replace("@field", getString(R.string.password)));
            return;
        }
    }

    /**
     * Needs at least six characters: "abcde" (5) fails and "abcdef" (6) passes.
     */
    private boolean validatePassword(String input) {
        return input.length() > 5;
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    public TextInputLayout getEmailTextInputLayout() {
        return emailWrapper;
    }

    public boolean getFromBookingScreen() {
        return fromHotelBooking;
    }

    public TextInputLayout getPasswordTextInputLayout() {
        return passwordWrapper;
    }

    public boolean isFromGuestFlow() {
        return fromGuestFlow;
    }

    @OnClick({R.id.login_button, R.id.view_password, R.id.forgot_password, R.id.register_now_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                validateInputs();
                break;
            case R.id.view_password:
                updatePasswordMask();
                break;
            case R.id.forgot_password:
                // In the guest flow, forgot-password opens inside the hotel-detail tab with the
                // arguments bundle plus the typed email, instead of as a separate fragment.
                if (fromGuestFlow) {
                    new AppContext(navActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.LOGIN_FORGOT_PASSWORD.name());
                    navActivity.showToolbarTitle(getString(R.string.forgot_password));
                    navActivity.resetMenuTag("LOGIN_FORGOT_PASSWORD");
                    bundle.putString("prefilled_email", email.getText().toString());
                    navActivity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_FORGOT_PASSWORD, true, true, bundle);
                    FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Forgot_Password");
                } else {
                    openForgotPasswordScreen();
                }
                break;
            case R.id.register_now_view:
                openRegistration();
                break;
        }
    }

    /**
     * setUserVisibleHint runs before navActivity is set, so its drawer call throws a
     * NullPointerException that is caught there. The flags are read before
     * setLoginFragmentViewModel subscribes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(true);
        if (getArguments() != null) {
            bundle = getArguments();
            replaceMe = bundle.getBoolean("REPLACE_ME");
            fromHotelBooking = bundle.getBoolean("FROM_HOTEL_BOOKING");
            fromGuestFlow = bundle.getBoolean("FROM_GUEST_FLOW");
            // Bundle.getString returns null when the key is absent; setUpEmailData checks for
            // this.
            prefilledEmail = bundle.getString("prefilled_email");
        }
        setLoginFragmentViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.LOGIN));
        mView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, mView);
        Logr.bind(LoginFragment.class);
        return mView;
    }

    /**
     * Removes the password listener and unbinds the views. In the hotel-detail flow it also
     * unlocks the drawer that init or onResume locked.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        password.setOnEditorActionListener(null);
        ButterKnife.unbind(this);
        if (replaceMe) {
            navActivity.enableDrawer();
        }
    }

    /**
     * Locks the drawer again when the user returns to this screen in the hotel-detail flow;
     * navActivity is null only before onCreate has run.
     */
    @Override
    public void onResume() {
        if (navActivity != null)
            if (replaceMe) {
                navActivity.disableDrawer();
            }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Locks the drawer only when this screen is visible and in the hotel-detail flow, and unlocks
     * it for any other call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser && replaceMe) {
                navActivity.disableDrawer();
            } else {
                navActivity.enableDrawer();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Done on the password keyboard runs the same validation as the login button. Returning false
     * leaves the editor's own Done handling in place.
     */
    private class SearchKeyListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateInputs();
            }
            return false;
        }
    }
}
