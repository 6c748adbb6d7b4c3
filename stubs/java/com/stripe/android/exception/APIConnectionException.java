// Stand-in for Stripe's APIConnectionException (billing, not rebuilt).
package com.stripe.android.exception;

public class APIConnectionException extends StripeException {
    public APIConnectionException(String message) {
        super(message);
    }
}
