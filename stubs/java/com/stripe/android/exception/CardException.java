// Stand-in for Stripe's CardException, thrown for a declined card (billing, not rebuilt).
package com.stripe.android.exception;

public class CardException extends StripeException {
    public CardException(String message) {
        super(message);
    }
}
