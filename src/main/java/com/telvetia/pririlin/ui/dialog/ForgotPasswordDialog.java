/*
 * Shows an e-mail form in an AlertDialog, validates it locally and hands the request to the shared
 * view model, tagged with this dialog's screen name. The response comes back through the host into
 * getForgotPasswordResponseData. That method closes the progress dialog shown on submit and shows
 * either a success dialog or an error dialog. The e-mail saved in AppContext pre-fills the field
 * and is updated after a successful request. createDialogToForgotPassword must run before any
 * handler, since the handlers use the views and dialog it creates.
 */
package com.telvetia.pririlin.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ForgotPasswordCallBack;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Validator;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.net.HttpURLConnection;

import retrofit2.Response;

/**
 * Forgot-password form shown over the trips screen. The callback is called to go back to the
 * login dialog, after a reset mail was sent or on the user's request.
 */
public class ForgotPasswordDialog {

    private final Activity activity;
    private final CentralizedLoginRegisterForgotPasswordViewModel viewModel;
    private final AppContext appContext;
    private final CustomProgressDialog progressDialog;
    private final ForgotPasswordCallBack callBack;
    /**
     * Set by createDialogToForgotPassword; the click handlers and the response handler dismiss it.
     */
    private AlertDialog alertDialog;
    private TextInputLayout emailWrapper;
    private TextInputEditText email;

    public ForgotPasswordDialog(Activity activity, CentralizedLoginRegisterForgotPasswordViewModel viewModel, AppContext appContext, CustomProgressDialog progressDialog, ForgotPasswordCallBack callBack) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.appContext = appContext;
        this.progressDialog = progressDialog;
        this.callBack = callBack;
    }

    public void createDialogToForgotPassword() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        emailWrapper = view.findViewById(R.id.email_wrapper);
        email = view.findViewById(R.id.email);
        String savedEmail = appContext.getUserEmailId();
        // Pre-filled with the e-mail last saved.
        if (savedEmail != null) {
            email.setText(savedEmail);
        }
        view.findViewById(R.id.proceed_button).setOnClickListener(v -> validateInputs());
        view.findViewById(R.id.login_now_view).setOnClickListener(v -> {
            // Dismissed before the callback so the login dialog does not open on top of this one.
            alertDialog.dismiss();
            callBack.getForgotPasswordCallBack();
        });
        view.findViewById(R.id.close).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.show();
    }

    private void validateInputs() {
        // A true result means the field was empty and has already been marked, so nothing more
        // runs.
        if (Validator.validateEmptyField(emailWrapper, activity.getString(R.string.email),
                activity.getString(R.string.empty_field))) {
            return;
        }
        if (!Validator.validateEmail(email.getText().toString())) {
            emailWrapper.setError(activity.getString(R.string.valid_email));
            return;
        }
        // Clears an earlier error once the address passes both checks.
        emailWrapper.setErrorEnabled(false);
        if (NetworkUtils.isConnectionAvailable(activity)) {
            progressDialog.showDialog();
            // The screen name tells the host which dialog's handler gets the response; the
            // progress dialog stays up until that handler runs.
            viewModel.callForgotPasswordAPI(email, activity, RequestCodes.SCREEN_LIST.FORGOT_PASSWORD_DIALOG.name());
        } else {
            // Offline, no request is made and no progress dialog is shown.
            new AppToast(activity).show(activity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
        }
    }

    /**
     * HTTP 204 means the reset mail was sent; anything else shows the server's message, and no
     * response the network message.
     */
    public void getForgotPasswordResponseData(Response<Object> response, UserPreference userPreference) {
        // No response at all reads as a network failure; showErrorDialog also closes the progress
        // dialog.
        if (response == null) {
            LoginDialog.showErrorDialog(activity, progressDialog, activity.getString(R.string.check_network_connection));
            return;
        }
        if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            // The address that worked is kept to pre-fill the login and reset forms.
            appContext.setUserEmailId(email.getText().toString());
            progressDialog.dismissDialog();
            alertDialog.dismiss();
            CentralizedMaterialDialog.getMaterialDialog(activity)
                    .title(R.string.success)
                    .content(activity.getString(R.string.forgot_password_message))
                    .positiveText(R.string.string_ok)
                    .positiveColorRes(R.color.colorWhite)
                    .buttonRippleColorRes(R.color.adaptive_text_color)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        // Returns to login only after the user acknowledges the success message.
                        callBack.getForgotPasswordCallBack();
                    })
                    .show();
            return;
        }
        String message = LoginDialog.readErrorMessage(activity, response);
        // An empty server message falls back to the network message.
        if (message == null || message.isEmpty()) {
            message = activity.getString(R.string.check_network_connection);
        }
        LoginDialog.showErrorDialog(activity, progressDialog, message);
    }
}
