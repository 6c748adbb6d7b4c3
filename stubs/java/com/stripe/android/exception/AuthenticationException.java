// Stand-in for Stripe's AuthenticationException (billing, not rebuilt).
package com.stripe.android.exception;

public class AuthenticationException extends StripeException {
    public AuthenticationException(String message) {
        super(message);
    }
}
