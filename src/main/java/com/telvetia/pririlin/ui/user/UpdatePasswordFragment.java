/*
 * Validates the current, new and confirmed password, checks the connection, then sends the request
 * through UpdatePasswordBgService with this fragment as its callback. On success the new password
 * is saved to PasswordPreference and the fragment navigates back. A timeout or failure shows an
 * error dialog. The progress dialog shown before the request is dismissed in every callback.
 */
package com.telvetia.pririlin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkError;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.PasswordPreference;
import com.telvetia.pririlin.interfaces.UpdatePasswordCallback;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.webservices.UpdatePasswordBgService;
import com.telvetia.pririlin.ui.common.customviews.CustomEditText;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Validator;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Change password, opened from the profile. On success the new password replaces the stored one,
 * which the silent re-login uses, and the profile is shown again.
 */
public class UpdatePasswordFragment extends Fragment implements UpdatePasswordCallback {

    /**
     * Assigned in onViewCreated and used by validation and all the network callbacks.
     */
    private NavigationActivity navActivity;
    private CustomProgressDialog progressDialog;
    private CustomEditText currentPassword;
    private CustomEditText newPassword;
    private CustomEditText confirmPassword;
    private TextInputLayout currentPasswordWrapper;
    private TextInputLayout newPasswordWrapper;
    private TextInputLayout cnfPasswordWrapper;
    /**
     * Holds the password that was sent, so onSuccess saves exactly that value rather than
     * rereading the field.
     */
    private String requestedPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.UPDATE_PASSWORD));
        View view = inflater.inflate(R.layout.fragment_update_password, container, false);
        currentPassword = view.findViewById(R.id.current_password);
        newPassword = view.findViewById(R.id.new_password);
        confirmPassword = view.findViewById(R.id.confirm_password);
        currentPasswordWrapper = view.findViewById(R.id.current_password_wrapper);
        newPasswordWrapper = view.findViewById(R.id.new_password_wrapper);
        cnfPasswordWrapper = view.findViewById(R.id.confirm_password_wrapper);
        view.findViewById(R.id.update_button).setOnClickListener(v -> validateInputs());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a NavigationActivity, or this cast throws.
        navActivity = (NavigationActivity) getActivity();
        progressDialog = new CustomProgressDialog(navActivity);
    }

    /**
     * All three fields are required; the new password needs at least 6 characters and must be
     * typed twice the same.
     */
    private void validateInputs() {
        navActivity.hideSoftKeyboard();
        String emptyField = getString(R.string.empty_field);
        boolean failed = Validator.validateEmptyField(currentPasswordWrapper, getString(R.string.current_password), emptyField);
        // The non-short-circuit |= runs all three checks, so every empty field shows its error at
        // once.
        failed |= Validator.validateEmptyField(newPasswordWrapper, getString(R.string.new_password), emptyField);
        failed |= Validator.validateEmptyField(cnfPasswordWrapper, getString(R.string.re_enter_password), emptyField);
        if (failed) {
            return;
        }
        String password = newPassword.getText().toString().trim();
        // Lengths are counted after trimming, so at least 6 characters are needed: "abc12" (5) is
        // rejected and "abc123" passes.
        if (password.length() <= 5) {
            // Puts the new-password field name in place of the "@field" placeholder of the shared
            // message.
            newPasswordWrapper.setError(getString(R.string.short_password).replace("@field", getString(R.string.new_password)));
            return;
        }
        // The confirmation is trimmed too, so surrounding spaces do not cause a mismatch.
        if (!password.equals(confirmPassword.getText().toString().trim())) {
            cnfPasswordWrapper.setError(getString(R.string.confirm_password_match));
            return;
        }
        if (!NetworkUtils.isConnectionAvailable(navActivity)) {
            new AppToast(navActivity).show(getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
            return;
        }
        requestedPassword = password;
        progressDialog.showDialog();
        // The new password goes first and the current one second.
        new UpdatePasswordBgService().makeApiCall(this, navActivity, password, currentPassword.getText().toString().trim());
    }

    @Override
    public void onSuccess() {
        // The stored password is replaced only after the server accepts the change.
        PasswordPreference.getPasswordPreferenceInstance(navActivity).savePassword(requestedPassword);
        progressDialog.dismissDialog();
        new AppToast(navActivity).show(navActivity.getString(R.string.password_updated), Toast.LENGTH_LONG);
        // The fragment navigates back only while it is still attached; the toast is shown either
        // way.
        if (isAdded()) {
            navActivity.handleBackButton();
        }
    }

    @Override
    public void onTimeout() {
        showDialog(navActivity.getString(R.string.check_network_connection));
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        // The raw server message is turned into a readable one by NetworkError; an empty result
        // falls back below.
        showDialog(new NetworkError(navActivity).getErrorMessage(errorMessage));
    }

    private void showDialog(String message) {
        progressDialog.dismissDialog();
        // A null or empty message falls back to the network-connection text.
        if (message == null || message.isEmpty()) {
            message = navActivity.getString(R.string.check_network_connection);
        }
        // A detached fragment has no context, and then no dialog is shown.
        if (getContext() != null) {
            CentralizedMaterialDialog.getMaterialDialog(getContext())
                    .title(R.string.errorTitle).content(message).positiveText(R.string.string_ok)
                    .positiveColorRes(R.color.colorWhite).buttonRippleColorRes(R.color.colorRed).show();
        }
    }
}
