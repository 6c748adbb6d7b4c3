/*
 * Confirms a payment intent with a newly entered card, asking Stripe to save the card to the
 * customer, and reports through ConfirmStripePaymentCallback. doInBackground resets the shared
 * Constants.STRIPE_EXCEPTION, runs a synchronous confirm call and, on any exception, stores the
 * message there and returns null; InvalidRequestException and APIException messages also go into
 * exceptionPaymentStatus. onPostExecute uses that status to choose the failure text when there is
 * no intent, and otherwise maps the intent's status to authentication, success or failure.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.config.Constants;
import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;
import com.stripe.android.model.SourceParams;

import java.util.HashMap;
import java.util.Map;

public class ConfirmStripePayment extends AsyncTask<Void, Void, PaymentIntent> {
    private Stripe stripe;
    private NavigationActivity activity;
    private Card card;
    private String paymentIntentSecretKey;
    private ConfirmStripePaymentCallback confirmStripePaymentCallback;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in order, so the
     * read sees the last write.
     */
    private String exceptionPaymentStatus = "";

    public ConfirmStripePayment(NavigationActivity activity, Card card, String paymentIntentSecretKey, ConfirmStripePaymentCallback confirmStripePaymentCallback) {
        this.activity = activity;
        this.card = card;
        this.paymentIntentSecretKey = paymentIntentSecretKey;
        this.confirmStripePaymentCallback = confirmStripePaymentCallback;
        stripe = new Stripe(activity);
    }

    @Override
    protected PaymentIntent doInBackground(Void... params) {
        //initializing this everytime, so that the static stripe exception will get reinitialized everytime
        Constants.STRIPE_EXCEPTION = "";
        // Default text that only InvalidRequestException and APIException replace; onPostExecute
        // compares the final value with the unsupported_card string.
        exceptionPaymentStatus = "Payment Declined";
        PaymentIntentParams confirmParams = PaymentIntentParams.createConfirmPaymentIntentWithSourceDataParams(SourceParams.createCardParams(card), paymentIntentSecretKey, "pririlin://booking");
        Map<String, Object> extras = new HashMap<>();
        // This extra parameter asks Stripe to attach the card as a source on the customer.
        extras.put("save_source_to_customer", true);
        confirmParams.setExtraParams(extras);
        try {
            return stripe.confirmPaymentIntentSynchronous(confirmParams, activity.getString(R.string.com_stripe_publishable_production_key));
        } catch (AuthenticationException e) {
            e.printStackTrace();
            Constants.STRIPE_EXCEPTION = e.getMessage();
            return null;
        } catch (InvalidRequestException e) {
            e.printStackTrace();
            exceptionPaymentStatus = e.getMessage();
            Constants.STRIPE_EXCEPTION = e.getMessage();
            return null;
        } catch (APIConnectionException e) {
            e.printStackTrace();
            Constants.STRIPE_EXCEPTION = e.getMessage();
            return null;
        } catch (APIException e) {
            e.printStackTrace();
            exceptionPaymentStatus = e.getMessage();
            Constants.STRIPE_EXCEPTION = e.getMessage();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Constants.STRIPE_EXCEPTION = e.getMessage();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Constants.STRIPE_EXCEPTION = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(PaymentIntent paymentIntentresult) {
        if (paymentIntentresult == null) {
            // If an invalid-request or API error message equals the unsupported_card text, the
            // declined-card error is shown; any other null result, including the default status,
            // gets the payment_declined message.
            if (exceptionPaymentStatus.equals(activity.getString(R.string.unsupported_card))) {
                confirmStripePaymentCallback.onFailure(paymentIntentSecretKey, activity.getString(R.string.payment_error_declined));
            } else {
                confirmStripePaymentCallback.onFailure(paymentIntentSecretKey, activity.getString(R.string.payment_declined));
            }
        } else if (paymentIntentresult.getStatus().equals("requires_source_action")) {
            // Here the callback fires before the link is checked, so callers are told
            // authentication is required even when the no-link failure follows.
            confirmStripePaymentCallback.onAuthenticationRequired();
            Uri link = paymentIntentresult.getAuthorizationUrl();
            if (link != null) {
                //Go to payment authentication and pass the link
                Intent intent = new Intent(activity, PaymentAuthorizationActivity.class);
                intent.putExtra("LINK", link.toString());
                // Marks the authorization screen as launched from the new-card flow; the
                // saved-card task does not set this extra.
                intent.putExtra("FROM_PAYMENT_FRAGMENT", true);
                activity.startActivity(intent);
            } else {
                confirmStripePaymentCallback.onFailure(paymentIntentresult.getId(), activity.getString(R.string.payment_error));
            }
        } else if (paymentIntentresult.getStatus().equals("succeeded")) {
            confirmStripePaymentCallback.onSuccess(paymentIntentresult.getId());
        } else {
            confirmStripePaymentCallback.onFailure(paymentIntentresult.getId(), StripePaymentErrorHandler.getError(activity, paymentIntentresult));
        }
    }


    /**
     * As in the saved-card task, chargeId holds the intent id, or the client secret when no intent
     * came back.
     */
    public interface ConfirmStripePaymentCallback {
        void onAuthenticationRequired();

        void onSuccess(String chargeId);

        void onFailure(String chargeId, String error);
    }

}
