package com.telvetia.pririlin.ui.home.payments;

import android.os.AsyncTask;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.stripe.android.model.e_2;
import com.stripe.android.model.f_2;
import com.stripe.android.r;
import com.stripe.android.y.a;
import com.stripe.android.y.b_2;
import com.stripe.android.y.c_2;

/**
 * Retrieves a Stripe payment intent off the main thread and reports the result to the callback on
 * the main thread.
 */
public class RetrivePaymentIntent extends AsyncTask<Void, Void, e_2> {

    private NavigationActivity activity;
    private String paymentIntentSecretKey;
    private RetrivePaymentIntentCallback retrivePaymentIntentCallback;

    private r stripe;
    public interface RetrivePaymentIntentCallback {
        void onSuccess(String paymentIntentSecretKey);

        void onFailure(String paymentIntentSecretKey);
    }

    public RetrivePaymentIntent(NavigationActivity activity, String paymentIntentSecretKey, RetrivePaymentIntentCallback retrivePaymentIntentCallback) {
        this.activity = activity;
        this.paymentIntentSecretKey = paymentIntentSecretKey;
        this.retrivePaymentIntentCallback = retrivePaymentIntentCallback;
        stripe =   new r(activity);

    }

    private Exception exception;

    @Override
    protected e_2 doInBackground(final Void... voids) {

        try {
            // Builds the retrieval parameters from the client secret passed in.
            f_2 paymentIntentParams = f_2.c(paymentIntentSecretKey);
                return stripe.b(paymentIntentParams,
                        activity.getResources().getString(R.string.com_stripe_publishable_production_key));

        } catch (c_2 | com.stripe.android.y.e_2 | a | b_2 throwable) {
            // Any of the Stripe exceptions ends as null, which reports a failure with the original
            // secret.
            throwable.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onPostExecute(e_2 paymentIntent) {
        if (paymentIntent == null) {
            retrivePaymentIntentCallback.onFailure(paymentIntentSecretKey);
            return;
        }
        // Only the "succeeded" status counts as success. Every other status reports failure with
        // the intent's value.
        if (paymentIntent.g().equals("succeeded")) {
            retrivePaymentIntentCallback.onSuccess(paymentIntent.f());
        } else {

            retrivePaymentIntentCallback.onFailure(paymentIntent.f());
        }

    }
}
