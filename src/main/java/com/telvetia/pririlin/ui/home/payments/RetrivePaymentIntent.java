/*
 * Checks a Stripe payment intent off the main thread. doInBackground fetches the intent by its
 * client secret using the production publishable key, and onPostExecute reports the result to the
 * callback on the main thread. A missing result counts as failure; otherwise the intent's status
 * decides between success and failure.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.os.AsyncTask;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;
import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;

public class RetrivePaymentIntent extends AsyncTask<Void, Void, PaymentIntent> {

    private NavigationActivity activity;
    private String paymentIntentSecretKey;
    private RetrivePaymentIntentCallback retrivePaymentIntentCallback;

    private Stripe stripe;
    /**
     * onSuccess receives the intent id. onFailure receives the id when an intent was fetched, or
     * the client secret when none was.
     */
    public interface RetrivePaymentIntentCallback {
        void onSuccess(String paymentIntentSecretKey);

        void onFailure(String paymentIntentSecretKey);
    }

    public RetrivePaymentIntent(NavigationActivity activity, String paymentIntentSecretKey, RetrivePaymentIntentCallback retrivePaymentIntentCallback) {
        this.activity = activity;
        this.paymentIntentSecretKey = paymentIntentSecretKey;
        this.retrivePaymentIntentCallback = retrivePaymentIntentCallback;
        stripe =   new Stripe(activity);

    }

    private Exception exception;

    @Override
    protected PaymentIntent doInBackground(final Void... voids) {

        try {
            PaymentIntentParams paymentIntentParams = PaymentIntentParams.createRetrievePaymentIntentParams(paymentIntentSecretKey);
                // This is a blocking call, which is acceptable here because doInBackground runs on
                // a worker thread.
                return stripe.retrievePaymentIntentSynchronous(paymentIntentParams,
                        activity.getResources().getString(R.string.com_stripe_publishable_production_key));

        } catch (AuthenticationException | com.stripe.android.exception.InvalidRequestException | APIConnectionException | APIException throwable) {
            // Any of the four Stripe exceptions is printed and turned into null, which
            // onPostExecute reports as a failure.
            throwable.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onPostExecute(PaymentIntent paymentIntent) {
        if (paymentIntent == null) {
            retrivePaymentIntentCallback.onFailure(paymentIntentSecretKey);
            return;
        }
        // Only the "succeeded" status counts as success; every other status goes to onFailure.
        if (paymentIntent.getStatus().equals("succeeded")) {
            retrivePaymentIntentCallback.onSuccess(paymentIntent.getId());
        } else {

            retrivePaymentIntentCallback.onFailure(paymentIntent.getId());
        }

    }
}
