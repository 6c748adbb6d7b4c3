// Stand-in for Stripe's InvalidRequestException (billing, not rebuilt).
package com.stripe.android.exception;

public class InvalidRequestException extends StripeException {
    public InvalidRequestException(String message) {
        super(message);
    }
}
