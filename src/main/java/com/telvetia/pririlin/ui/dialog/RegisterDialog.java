/*
 * Builds the registration AlertDialog, validates five fields and starts the sign-up request
 * through the shared view model, together with the anonymous trips and a country code from the
 * phone. The host routes the result to one of two handlers. registerSuccessHandle reloads the
 * stored trips through LoginDialog and raises the view model flag; registerErrorHandle shows the
 * server's message. Fields and dialog are set by createDialogToRegister, which must run before
 * validation or the handlers.
 */
package com.telvetia.pririlin.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RegisterDialogCallBack;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.ValidationUtils;
import com.telvetia.pririlin.utils.Validator;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Registration form shown over the trips screen; works like LoginDialog. The callback is called
 * when the user chooses to log in instead.
 */
public class RegisterDialog {

    private final Activity activity;
    private final CentralizedLoginRegisterForgotPasswordViewModel viewModel;
    private final AppContext appContext;
    private final CustomProgressDialog progressDialog;
    private final RegisterDialogCallBack callBack;
    private AlertDialog alertDialog;
    private CustomEditText firstName;
    private CustomEditText lastName;
    private CustomEditText email;
    private CustomEditText password;
    private CustomEditText confirmPassword;
    private TextInputLayout firstNameWrapper;
    private TextInputLayout lastNameWrapper;
    private TextInputLayout emailWrapper;
    private TextInputLayout passwordWrapper;
    private TextInputLayout cnfPasswordWrapper;
    /**
     * Empty until registerSuccessHandle fills it.
     */
    private ArrayList<ArrayList<TripCity>> parentTripList = new ArrayList<>();

    public RegisterDialog(Activity activity, CentralizedLoginRegisterForgotPasswordViewModel viewModel, AppContext appContext, CustomProgressDialog progressDialog, RegisterDialogCallBack callBack) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.appContext = appContext;
        this.progressDialog = progressDialog;
        this.callBack = callBack;
    }

    /**
     * A cancelable dialog also closes on back or a touch outside it.
     */
    public void createDialogToRegister(boolean cancelable) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_register, null);
        firstName = view.findViewById(R.id.first_name);
        lastName = view.findViewById(R.id.last_name);
        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.password);
        confirmPassword = view.findViewById(R.id.confirm_password);
        firstNameWrapper = view.findViewById(R.id.first_name_wrapper);
        lastNameWrapper = view.findViewById(R.id.last_name_wrapper);
        emailWrapper = view.findViewById(R.id.email_wrapper);
        passwordWrapper = view.findViewById(R.id.password_wrapper);
        cnfPasswordWrapper = view.findViewById(R.id.confirm_password_wrapper);
        view.findViewById(R.id.register_button).setOnClickListener(v -> validateInputs());
        // Dismissed before the callback so the login dialog does not open under this one.
        view.findViewById(R.id.login_now_view).setOnClickListener(v -> {
            alertDialog.dismiss();
            callBack.getRegisterDialogCallBack();
        });
        view.findViewById(R.id.close).setOnClickListener(v -> alertDialog.dismiss());
        // The flag is passed to setCancelable; the close button works either way.
        alertDialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        alertDialog.show();
    }

    /**
     * Same checks as the register screen: every field is checked so all errors show at once,
     * then the password length and the confirmation.
     */
    private void validateInputs() {
        String emptyField = activity.getString(R.string.empty_field);
        // Each check runs and marks its own field; |= does not short-circuit, so one failure does
        // not hide the others.
        boolean failed = Validator.validateEmptyField(cnfPasswordWrapper, activity.getString(R.string.confirm_password), emptyField);
        failed |= Validator.validateEmptyField(passwordWrapper, activity.getString(R.string.password), emptyField);
        // The format check runs only when the e-mail is not empty, so an empty field keeps its
        // empty-field error.
        if (Validator.validateEmptyField(emailWrapper, activity.getString(R.string.email), emptyField)) {
            failed = true;
        } else if (!Validator.validateEmail(email.getText().toString())) {
            emailWrapper.setError(activity.getString(R.string.email_validation_error));
            failed = true;
        }
        // Within each name the || stops after an empty-field failure, so the name-format check
        // sees only a filled field.
        failed |= Validator.validateEmptyField(firstNameWrapper, activity.getString(R.string.first_name), emptyField)
                || ValidationUtils.validateNamesField(firstNameWrapper, activity.getString(R.string.first_name_error));
        failed |= Validator.validateEmptyField(lastNameWrapper, activity.getString(R.string.last_name), emptyField)
                || ValidationUtils.validateNamesField(lastNameWrapper, activity.getString(R.string.last_name_error));
        if (failed) {
            return;
        }
        // Length and match are checked one at a time, and only once all fields are filled, so only
        // the first problem shows. A 4-character password reports its length even if the
        // confirmation differs.
        String passwordText = password.getText().toString().trim();
        String confirmPasswordText = confirmPassword.getText().toString().trim();
        // The trimmed length must be at least six.
        if (passwordText.length() <= 5) {
            passwordWrapper.setError(activity.getString(R.string.short_password).replace("@field", activity.getString(R.string.password)));
            return;
        }
        if (confirmPasswordText.length() <= 5) {
            cnfPasswordWrapper.setError(activity.getString(R.string.short_password).replace("@field", activity.getString(R.string.confirm_password)));
            return;
        }
        // Compared after trimming, so "secret1 " and "secret1" match.
        if (!passwordText.equals(confirmPasswordText)) {
            cnfPasswordWrapper.setError(activity.getString(R.string.confirm_password_match));
            return;
        }
        if (NetworkUtils.isConnectionAvailable(activity)) {
            progressDialog.showDialog();
            // The screen name routes the result back to this dialog; the progress dialog stays up
            // until a handler closes it.
            viewModel.callSignUpApiwithTripSync(email, password, firstName, lastName, getCountryIso(), activity,
                    new CheckTripsData(activity), appContext, new UserPreference(activity), RequestCodes.SCREEN_LIST.REGISTER_DIALOG_API.name());
        } else {
            new AppToast(activity).show(activity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
        }
    }

    /**
     * The SIM country, else the network country, else "US".
     */
    private String getCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The SIM country comes first, then the network's; an empty string means that source
            // has no country.
            if (!telephonyManager.getSimCountryIso().isEmpty()) {
                return telephonyManager.getSimCountryIso();
            }
            if (!telephonyManager.getNetworkCountryIso().isEmpty()) {
                return telephonyManager.getNetworkCountryIso();
            }
        }
        // Used when there is no telephony service or neither source gives a country.
        return "US";
    }

    public void registerSuccessHandle(UserPreference userPreference) {
        // Tags crash reports with the new user's id.
        FirebaseCrashlytics.getInstance().setUserId(userPreference.getUser().getUserId());
        appContext.setTripWorkManagerStatus(true);
        // the anonymous trip changes went up with the registration
        userPreference.setAnonymousTripChangesList("");
        // Reuses the login dialog's grouping, so both paths build the list the same way.
        parentTripList = LoginDialog.loadParentTripList(activity);
        progressDialog.dismissDialog();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Raised after the reload, so the host reads the new list through getParentTripList.
        viewModel.getUpdateParentListFromRegisterDialog().setValue(true);
    }

    /**
     * Shows the server's message; one about an e-mail already in use also marks the e-mail field.
     */
    public void registerErrorHandle(Response<LoginResponse> response) {
        String message = LoginDialog.readErrorMessage(activity, response);
        // An empty message means no response or no readable error, and shows as the network
        // message.
        if (message == null || message.isEmpty()) {
            message = activity.getString(R.string.check_network_connection);
        }
        LoginDialog.showErrorDialog(activity, progressDialog, message);
        // Null when the dialog was never created.
        if (emailWrapper != null) {
            // "email" is matched in any case, but "already" only in lower case. "This Email is
            // already in use" marks the field, while any other message clears an earlier mark.
            if (message.toLowerCase().contains("email") && message.contains("already")) {
                emailWrapper.setError(activity.getString(R.string.email_taken));
            } else {
                emailWrapper.setErrorEnabled(false);
            }
        }
    }

    public ArrayList<ArrayList<TripCity>> getParentTripList() {
        return parentTripList;
    }
}
