/*
 * Turns a payment intent's status into a message. A "card_declined" status is returned unchanged,
 * and any other status yields the generic payment error string.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.content.Context;

import com.telvetia.pririlin.R;
import com.stripe.android.model.PaymentIntent;

public class StripePaymentErrorHandler {

    public static String getError(Context context , PaymentIntent paymentIntent){
        switch (paymentIntent.getStatus()){

            case "card_declined":
               return paymentIntent.getStatus();

        }

        return context.getResources().getString(R.string.payment_error);

    }
}
