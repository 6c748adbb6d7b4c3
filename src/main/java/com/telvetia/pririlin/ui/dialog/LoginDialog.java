/*
 * Builds the login AlertDialog, checks its fields and starts the login request through the shared
 * view model, which also syncs the anonymous trips; the host routes the result back here. On
 * success the stored trips are reloaded into parentTripList, and a view model flag tells the
 * screen to refresh from getParentTripList. On failure an error dialog replaces the progress
 * dialog. readErrorMessage, showErrorDialog and loadParentTripList are shared with the
 * forgot-password and register dialogs in this package. createDialogToLogin must run first, since
 * validation and the handlers use the views and dialog it sets.
 */
package com.telvetia.pririlin.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.network.NetworkError;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.LoginDialogCallBack;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.ui.trips.SortWithTripSlugId;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Validator;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * Login form shown over the trips screen. The result comes back through the shared view model:
 * the host passes it on to loginSuccessHandle or loginErrorHandle. The callback receives
 * "click_forgot_password" or "click_register" when the user switches form.
 */
public class LoginDialog {

    private final Activity activity;
    private final CentralizedLoginRegisterForgotPasswordViewModel viewModel;
    private final AppContext appContext;
    private final CustomProgressDialog progressDialog;
    private final LoginDialogCallBack callBack;
    private AlertDialog alertDialog;
    private TextInputLayout emailWrapper;
    private TextInputLayout passwordWrapper;
    private TextInputEditText email;
    private TextInputEditText password;
    /**
     * Empty until loginSuccessHandle replaces it, so reading it before a login gives no trips.
     */
    private ArrayList<ArrayList<TripCity>> parentTripList = new ArrayList<>();

    public LoginDialog(Activity activity, CentralizedLoginRegisterForgotPasswordViewModel viewModel, AppContext appContext, CustomProgressDialog progressDialog, LoginDialogCallBack callBack) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.appContext = appContext;
        this.progressDialog = progressDialog;
        this.callBack = callBack;
    }

    public void createDialogToLogin() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_login, null);
        emailWrapper = view.findViewById(R.id.email_wrapper);
        passwordWrapper = view.findViewById(R.id.password_wrapper);
        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.password);
        // Pre-filled with the e-mail saved at the last attempt.
        String savedEmail = appContext.getUserEmailId();
        if (savedEmail != null) {
            email.setText(savedEmail);
        }
        view.findViewById(R.id.login_button).setOnClickListener(v -> validateInputs());
        view.findViewById(R.id.forgot_password).setOnClickListener(v -> switchTo("click_forgot_password"));
        view.findViewById(R.id.register_now_view).setOnClickListener(v -> switchTo("click_register"));
        view.findViewById(R.id.close).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.show();
    }

    private void switchTo(String choice) {
        // Closed first so the next dialog the host opens is not placed under this one.
        alertDialog.dismiss();
        callBack.getLoginDialogCallBack(choice);
    }

    /**
     * Same checks as the login screen: email required and well formed, password of at least 6
     * characters.
     */
    private void validateInputs() {
        // Its result is not used here: running first only marks an empty password, so both fields
        // show their errors together when the e-mail is also empty.
        Validator.validateEmptyField(passwordWrapper, activity.getString(R.string.password),
                activity.getString(R.string.empty_field));
        if (Validator.validateEmptyField(emailWrapper, activity.getString(R.string.email),
                activity.getString(R.string.empty_field))) {
            return;
        }
        if (!Validator.validateEmail(email.getText().toString())) {
            emailWrapper.setError(activity.getString(R.string.valid_email));
            return;
        }
        emailWrapper.setErrorEnabled(false);
        // A trimmed length of 5 or less fails, so at least six characters are needed once leading
        // and trailing blanks are removed.
        if (password.getText().toString().trim().length() <= 5) {
            passwordWrapper.setError(activity.getString(R.string.short_password).replace("@field", activity.getString(R.string.password)));
            return;
        }
        passwordWrapper.setErrorEnabled(false);
        // Saved before the network check, so even an offline attempt pre-fills the field next
        // time.
        appContext.setUserEmailId(email.getText().toString());
        if (NetworkUtils.isConnectionAvailable(activity)) {
            progressDialog.showDialog();
            // The screen name lets the host send the result to this dialog's handlers; the
            // progress dialog stays up until then.
            viewModel.callLoginAPIWithTripSyncData(email, password, new CheckTripsData(activity), activity, new UserPreference(activity), RequestCodes.SCREEN_LIST.LOGIN_DIALOG_API.name());
        } else {
            new AppToast(activity).show(activity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
        }
    }

    /**
     * Called once the trips of the logged-in user are stored: reloads them and tells the host
     * through updateParentListFromLoginDialog.
     */
    public void loginSuccessHandle(UserPreference userPreference) {
        // Tags crash reports with the logged-in user's id.
        FirebaseCrashlytics.getInstance().setUserId(userPreference.getUser().getUserId());
        appContext.setTripWorkManagerStatus(true);
        // the anonymous trip changes went up with the login request
        userPreference.setAnonymousTripChangesList("");
        parentTripList = loadParentTripList(activity);
        progressDialog.dismissDialog();
        // Null only if the dialog was never created.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The host reads getParentTripList on this flag, so the flag is set only after the reload.
        viewModel.getUpdateParentListFromLoginDialog().setValue(true);
    }

    public void loginErrorHandle(Response<LoginResponse> response) {
        String errorMessage = readErrorMessage(activity, response);
        // as on the login screen, anything but a network failure reads as a login error
        if (errorMessage == null || errorMessage.isEmpty() || errorMessage.equals(activity.getString(R.string.check_network_connection))) {
            errorMessage = activity.getString(R.string.check_network_connection);
        } else {
            errorMessage = activity.getString(R.string.login_error);
        }
        showErrorDialog(activity, progressDialog, errorMessage);
    }

    public ArrayList<ArrayList<TripCity>> getParentTripList() {
        return parentTripList;
    }

    /**
     * The server's message for a failed response, read from its error body; empty without a response.
     */
    static String readErrorMessage(Activity activity, Response<?> response) {
        if (response == null) {
            return "";
        }
        try {
            // Passes the error body to NetworkError when there is one, otherwise the HTTP status
            // message. string() consumes the body, so it can be read only once per response. An
            // IOException while reading falls back to the status message.
            return new NetworkError(activity).getErrorMessage(response.errorBody() != null ? response.errorBody().string() : response.message());
        } catch (IOException e) {
            return new NetworkError(activity).getErrorMessage(response.message());
        }
    }

    static void showErrorDialog(Activity activity, CustomProgressDialog progressDialog, String message) {
        // Closes the progress dialog on every error path, so callers need not close it themselves.
        progressDialog.dismissDialog();
        CentralizedMaterialDialog.getMaterialDialog(activity)
                .title(R.string.errorTitle).content(message).positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite).buttonRippleColorRes(R.color.colorRed).show();
    }

    /**
     * The stored trips grouped one list per trip, cities of a trip being next to each other in
     * the table's order.
     */
    static ArrayList<ArrayList<TripCity>> loadParentTripList(Context context) {
        ArrayList<ArrayList<TripCity>> tripList = new ArrayList<>();
        // tripList is filled inside the callback and returned as the same object;
        // onDataNotAvailable leaves it empty.
        new TripCitiesLocalDataSource(context).getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> cities) {
                String currentTripId = null;
                for (TripCity city : cities) {
                    // Starts a new group whenever the trip id differs from the previous row, so
                    // only consecutive rows are grouped: ids A, A, B, A give [A, A], [B], [A]. The
                    // first row always starts a group, because currentTripId begins as null.
                    if (!city.getTripId().equals(currentTripId)) {
                        currentTripId = city.getTripId();
                        tripList.add(new ArrayList<>());
                    }
                    ArrayList<TripCity> tripCities = tripList.get(tripList.size() - 1);
                    tripCities.add(city);
                    // Re-sorted on each add using TripCity's own ordering, so the group is in
                    // order once its last city is in.
                    Collections.sort(tripCities);
                }
                // Groups are ordered by SortWithTripSlugId once all rows are in.
                Collections.sort(tripList, new SortWithTripSlugId());
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
        return tripList;
    }
}
