// Stand-in for the Stripe SDK (billing, not rebuilt): no key is checked and no network is used. Every payment is
// declined (a CardException, as for a declined card) unless a test's own call to setPaymentsSucceed(true) makes it pay.
// Each payment's outcome, and a new card paid with and saved to the customer, are kept as Stripe's record of them,
// which the merchant's server reads.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.CardException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Stripe {
    private static final String DECLINED = "requires_payment_method";
    private static final String SUCCEEDED = "succeeded";
    private static final Map<String, String> STATUS_BY_CLIENT_SECRET = new ConcurrentHashMap<>();
    private static final Map<String, Card> SAVED_CARD_BY_PAYMENT_INTENT = new ConcurrentHashMap<>();
    private static volatile boolean paymentsSucceed;

    public Stripe(Context context) {
    }

    /** For tests only: true makes later confirmations succeed; false (the default) declines them. */
    public static void setPaymentsSucceed(boolean succeed) {
        paymentsSucceed = succeed;
    }

    /**
     * The publishable key is never checked, so no AuthenticationException comes, unlike the SDK,
     * whose requests fail on a bad key.
     */
    public PaymentIntent confirmPaymentIntentSynchronous(PaymentIntentParams params, String publishableKey)
            throws AuthenticationException, InvalidRequestException, APIConnectionException, APIException, CardException {
        String clientSecret = requireClientSecret(params);
        boolean hasSource = params.getSourceId() != null
                || (params.getSourceParams() != null && params.getSourceParams().getCard() != null);
        if (!hasSource) {
            throw new InvalidRequestException("A payment method is required to confirm this PaymentIntent.");
        }
        String status = paymentsSucceed ? SUCCEEDED : DECLINED;
        STATUS_BY_CLIENT_SECRET.put(clientSecret, status);
        if (!paymentsSucceed) throw new CardException("Your card was declined.");
        PaymentIntent intent = new PaymentIntent(clientSecret, status);
        if (params.getSourceParams() != null && Boolean.TRUE.equals(params.getExtraParams().get("save_source_to_customer"))) {
            SAVED_CARD_BY_PAYMENT_INTENT.put(intent.getId(), params.getSourceParams().getCard());
        }
        return intent;
    }

    /** The new card a payment intent was paid with and saved to the customer, or null, as the merchant's server reads it. */
    public static Card savedCard(String paymentIntentId) {
        return paymentIntentId == null ? null : SAVED_CARD_BY_PAYMENT_INTENT.get(paymentIntentId);
    }

    /** Whether the payment intent with this client secret was paid, as the merchant's server reads it. */
    public static boolean paymentSucceeded(String clientSecret) {
        return clientSecret != null && SUCCEEDED.equals(STATUS_BY_CLIENT_SECRET.get(clientSecret));
    }

    public PaymentIntent retrievePaymentIntentSynchronous(PaymentIntentParams params, String publishableKey)
            throws AuthenticationException, InvalidRequestException, APIConnectionException, APIException {
        String clientSecret = requireClientSecret(params);
        String status = STATUS_BY_CLIENT_SECRET.get(clientSecret);
        return new PaymentIntent(clientSecret, status == null ? DECLINED : status);
    }

    private static String requireClientSecret(PaymentIntentParams params) throws InvalidRequestException {
        if (params == null || params.getClientSecret() == null || params.getClientSecret().isEmpty()) {
            throw new InvalidRequestException("No such payment_intent.");
        }
        return params.getClientSecret();
    }
}
