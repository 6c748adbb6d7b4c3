/*
 * Confirms a payment intent off the main thread using an existing source and reports the outcome
 * through ConfirmSavedCardPaymentCallback. doInBackground makes a synchronous Stripe confirm call
 * with the publishable key from resources, and every exception path ends in a null result.
 * onPostExecute, on the main thread, maps a null result, an authentication-required status,
 * success and any other status to the callback, opening PaymentAuthorizationActivity when an
 * authorization link is present.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;

public class ConfirmSavedCardPayment extends AsyncTask<Void, Void, PaymentIntent> {
    private Stripe stripe;
    private Exception exception;
    private NavigationActivity activity;


    private String paymentIntentSecretKey;
    private String paymentIntentId;
    private ConfirmSavedCardPaymentCallback confirmSavedCardPaymentCallback;

    /**
     * The value stored as paymentIntentId is sent to the confirm params as the source id; the
     * bottom sheet passes the saved card's id here.
     */
    public ConfirmSavedCardPayment(NavigationActivity activity, String paymentIntentId, String paymentIntentSecretKey, ConfirmSavedCardPaymentCallback confirmSavedCardPaymentCallback) {
        this.activity = activity;
        this.paymentIntentId = paymentIntentId;
        this.paymentIntentSecretKey = paymentIntentSecretKey;
        this.confirmSavedCardPaymentCallback = confirmSavedCardPaymentCallback;
        stripe = new Stripe(activity);
    }

    @Override
    protected PaymentIntent doInBackground(Void... params) {
        // The params combine the source id, the client secret and an app return URI that the
        // authentication step can come back to.
        PaymentIntentParams confirmParams = PaymentIntentParams.createConfirmPaymentIntentWithSourceIdParams(paymentIntentId, paymentIntentSecretKey, "pririlin://booking");
        try {
            return stripe.confirmPaymentIntentSynchronous(confirmParams, activity.getString(R.string.com_stripe_publishable_production_key));
        } catch (AuthenticationException | InvalidRequestException | APIConnectionException | APIException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(PaymentIntent paymentIntentresult) {
        if (paymentIntentresult == null) {
            // With no intent available, the client secret fills the chargeId slot.
            confirmSavedCardPaymentCallback.onFailure(paymentIntentSecretKey, activity.getString(R.string.payment_error));
        } else if (paymentIntentresult.getStatus().equals("requires_source_action")) {
            Uri link = paymentIntentresult.getAuthorizationUrl();
            if (link != null) {
                confirmSavedCardPaymentCallback.onAuthenticationRequired();
                //Go to payment authentication and pass the link
                Intent intent = new Intent(activity, PaymentAuthorizationActivity.class);
                intent.putExtra("LINK", link.toString());
                activity.startActivity(intent);
            } else {
                confirmSavedCardPaymentCallback.onFailure(paymentIntentresult.getId(), activity.getString(R.string.payment_error));
            }
        } else if (paymentIntentresult.getStatus().equals("succeeded")) {
            confirmSavedCardPaymentCallback.onSuccess(paymentIntentresult.getId());
        } else {
            // For any other status, the failure text comes from StripePaymentErrorHandler.
            confirmSavedCardPaymentCallback.onFailure(paymentIntentresult.getId(), StripePaymentErrorHandler.getError(activity, paymentIntentresult));
        }
    }

    /**
     * chargeId holds the intent id, or the client secret when no intent came back.
     */
    public interface ConfirmSavedCardPaymentCallback {
        void onAuthenticationRequired();

        void onSuccess(String chargeId);

        void onFailure(String chargeId, String error);
    }

}
