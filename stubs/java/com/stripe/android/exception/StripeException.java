// Stand-in for Stripe's base exception (billing, not rebuilt).
package com.stripe.android.exception;

public abstract class StripeException extends Exception {
    protected StripeException(String message) {
        super(message);
    }
}
