/*
 * Lets a user request a password reset by email inside the host NavigationActivity. newInstance
 * packs flags into the arguments, and onCreate reads them back with an optional prefilled_email.
 * onViewCreated then sets up the toolbar, prefills the field and subscribes to the activity's
 * shared view model. Tapping proceed validates the address, opens a progress dialog and calls the
 * API. The observer turns the response into a success or error dialog, and a non-null
 * progressDialog is the shared signal that this fragment has a request pending.
 */
package com.telvetia.pririlin.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.network.NetworkError;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.Validator;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

public class ForgotPassword extends Fragment {
	
	private Context mContext;
	android.view.View mView;

	@Bind(R.id.proceed_button)
	Button proceedButton;

	@Bind(R.id.email)
	com.google.android.material.textfield.TextInputEditText email;

	@Bind(R.id.email_wrapper)
	com.google.android.material.textfield.TextInputLayout emailWrapper;

	private boolean fromHotelBooking = false;
	private boolean fromGuestFlow = false;
	private boolean replaceMe;

	/**
	 * Kept whole so the guest-flow success path can pass the same arguments on to
	 * refreshHotelDetailTabFragment.
	 */
	private Bundle bundle;
	private AppContext appContext;
	/**
	 * Filled from the prefilled_email argument, and when non-empty it takes priority over the
	 * email saved in AppContext.
	 */
	private String emailText=null;

	/**
	 * Set in proceedWithForgotPassword and cleared after each handled response; showDialog and
	 * showSuccessDialog dismiss it and rely on it being non-null.
	 */
	private CustomProgressDialog progressDialog;
	private NavigationActivity navActivity;
	private LoginFragment loginFragment;
	private CentralizedLoginRegisterForgotPasswordViewModel centralizedLoginRegisterForgotPasswordViewModel;
	
	@Override
	public void onAttach(@NonNull Context context) {
		// init later casts this context to NavigationActivity, so the fragment must be attached to
		// that activity or init throws ClassCastException.
		this.mContext = context;
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when the fragment is built without newInstance; the flags then stay
		// false and emailText stays null.
		if(getArguments() != null){
			bundle = getArguments();
			replaceMe = bundle.getBoolean("REPLACE_ME");
			fromHotelBooking = bundle.getBoolean("FROM_HOTEL_BOOKING");
			fromGuestFlow = bundle.getBoolean("FROM_GUEST_FLOW");
			emailText = bundle.getString("prefilled_email");
		}
	}

	@Nullable
	@Override
	public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.LOGIN_FORGOT_PASSWORD));
		mView = inflater.inflate(R.layout.fragment_forgot, container, false);
		// Fills the @Bind fields through the generated ViewBinder; this must happen before init
		// touches email or emailWrapper.
		ButterKnife.bind(this, mView);
		Logr.bind(ForgotPassword.class);
		return mView;
	}

	/**
	 * Writes the flags into the caller's bundle rather than a new one, so extra keys the caller
	 * put there, such as prefilled_email, reach onCreate.
	 */
	public static ForgotPassword newInstance(boolean replaceMe, boolean fromHotelBooking, boolean fromGuestFlow,Bundle args) {
		ForgotPassword forgotPassword = new ForgotPassword();
		if(args == null)
			args = new Bundle();

		args.putBoolean("REPLACE_ME", replaceMe);
		args.putBoolean("FROM_HOTEL_BOOKING", fromHotelBooking);
		args.putBoolean("FROM_GUEST_FLOW", fromGuestFlow);
		forgotPassword.setArguments(args);
		return forgotPassword;
	}

	@Override
	public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	/**
	 * navActivity and appContext must be assigned first because setUpToolBar and setEmailID use
	 * them, and the observer in setViewModel uses appContext.
	 */
	private void init(){
		navActivity = (NavigationActivity)mContext;
		appContext = new AppContext(mContext);
		setUpToolBar();
		setEmailID();
		setViewModel();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.proceed_button)
	public void onClick(android.view.View view) {
		if(view.getId() == R.id.proceed_button){
		validateInputs();
		}
	}

	private void parseForgotPasswordResponse(String response, String status) {
		showSuccessDialog(getString(R.string.forgot_password_message));

	}

	/**
	 * The dialog is created before the call so the observer finds progressDialog non-null when the
	 * response arrives.
	 */
	private void proceedWithForgotPassword() {
		progressDialog = new CustomProgressDialog(mContext);
		progressDialog.showDialog();
		centralizedLoginRegisterForgotPasswordViewModel.callForgotPasswordAPI((TextInputEditText) email, navActivity,RequestCodes.SCREEN_LIST.FORGOT_PASSWORD.name());

	}

	private void setEmailID(){
		String savedEmail = appContext.getUserEmailId();
		// If the arguments carry an address, it is shown even when AppContext has a saved one. An
		// empty string falls through to the saved email.
		if(emailText!=null && !emailText.isEmpty())
			email.setText(emailText);
		else if (savedEmail != null) {
			email.setText(savedEmail);
		}
	}

	private void setUpToolBar() {
		navActivity.showToolbarTitle(getString(R.string.forgot_password));
		// In the guest flow the drawer is disabled instead, and no back button or current screen
		// is set.
		if (!isFromGuestFlow()) {
			navActivity.enableBackButton();
			AppContext appContext = new AppContext(navActivity);
			appContext.setCurrentScreen("ForgetPassword");
		} else {
			navActivity.disableDrawer();
		}
	}

	private void setViewModel(){
		centralizedLoginRegisterForgotPasswordViewModel = navActivity.getCentralizedLoginRegisterForgotPasswordViewModel();
		// The observer is tied to this fragment's view lifecycle, so it stops when the view is
		// destroyed.
		centralizedLoginRegisterForgotPasswordViewModel.getForgotPasswordMutableDataResponse().observe(getViewLifecycleOwner(), response -> {
			// LiveData hands its latest value to a new observer, so without this check a response
			// from an earlier request would reopen a dialog when the view is recreated.
			if(progressDialog == null){
				return;
			}
			if(response!=null){
				// Only 204 No Content counts as success. For example, a 200 response goes to the
				// error dialog with its status message.
				if(response.code()==HttpURLConnection.HTTP_NO_CONTENT){
					appContext.setUserEmailId(email.getText().toString());
					email.setText("");
					parseForgotPasswordResponse(response.toString(), "");
				}
			else {
					try {
						// A successful response other than 204 shows its status message; a failed
						// one shows the text of its error body.
						showDialog(new NetworkError(getContext()).getErrorMessage(response.isSuccessful() ? response.message() : response.errorBody().string()), response.code());
					} catch (IOException e) {
						// If reading the error body fails, the HTTP status message is used
						// instead.
						showDialog(new NetworkError(getContext()).getErrorMessage(response.message()), response.code());
						e.printStackTrace();
					}
			}
		}else{
			// A null response is treated as a connection failure and reported with status code 0.
			showDialog(getString(R.string.check_network_connection), 0);
		}
		// Cleared after every handled response so later deliveries of the same value are ignored.
		progressDialog = null;
		});

	}

	private void showDialog(String errorMessage, int statusCode) {
		// An empty or null message becomes the network-connection text.
		if(errorMessage == null || errorMessage.isEmpty()){
			errorMessage = getString(R.string.check_network_connection);
		}
		progressDialog.dismissDialog();
		CentralizedMaterialDialog.getMaterialDialog(mContext)
				.title(R.string.errorTitle)
				.content(errorMessage)
				.positiveText(R.string.string_ok)
				.positiveColorRes(R.color.colorWhite)
				.buttonRippleColorRes(R.color.colorRed)
				.show();
	}


	private void showSuccessDialog(String successMessage) {
		if(successMessage == null || successMessage.isEmpty()){
			successMessage = getString(R.string.check_network_connection);
		}
		progressDialog.dismissDialog();

		CentralizedMaterialDialog.getMaterialDialog(mContext)
				.title(R.string.success)
				.content(successMessage)
				.positiveText(R.string.string_ok)
				.positiveColorRes(R.color.colorWhite)
				.buttonRippleColorRes(R.color.adaptive_text_color)
				.onPositive((dialog, which) -> {
					dialog.dismiss();
					LoginFragment loginFragment;
					// The guest flow returns to the login tab of the hotel detail screen with the
					// original arguments; otherwise a fresh LoginFragment replaces this one.
					if(fromGuestFlow){
						new AppContext(navActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.LOGIN.name());
						navActivity.resetMenuTag("LOGIN");
						navActivity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_LOGIN_FRAGMENT, true,true,bundle);
						FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Prebook_Login");
					}else {
						loginFragment = new LoginFragment();
						((NavigationActivity) Objects.requireNonNull(getActivity())).fragmentTransaction(loginFragment,false,false);
					}
				})
				.show();
	}

	private void validateInputs() {
		navActivity.hideSoftKeyboard();
		boolean isError = Validator.validateEmptyField(emailWrapper,
				getString(R.string.email),
				getString(R.string.empty_field));
		// validateEmptyField reports an empty field by returning true, and the method stops before
		// any format check.
		if (isError) {
			return;
		}
		// A non-empty but malformed address shows the valid_email error on the wrapper and sends
		// no request.
		if (!Validator.validateEmail(email.getText().toString())) {
			emailWrapper.setError(getString(R.string.valid_email));
			return;
		}else{
			emailWrapper.setErrorEnabled(false);
		}

			proceedWithForgotPassword();
		// Logged only after validation passes and the request has started.
		FirebaseAnalyticsTrack.getInstance(navActivity).logEvent("Forgot_Password_Proceed");

	}

	public TextInputLayout getEmailWrapper() {
		return emailWrapper;
	}

	public boolean isFromGuestFlow() {
		return fromGuestFlow;
	}

}
