// Stand-in for Stripe's APIException (billing, not rebuilt).
package com.stripe.android.exception;

public class APIException extends StripeException {
    public APIException(String message) {
        super(message);
    }
}
