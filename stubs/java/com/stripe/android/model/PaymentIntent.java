// Stand-in for Stripe's PaymentIntent (billing, not rebuilt).
package com.stripe.android.model;

import android.net.Uri;

public class PaymentIntent {
    private final String clientSecret;
    private final String status;

    public PaymentIntent(String clientSecret, String status) {
        this.clientSecret = clientSecret;
        this.status = status;
    }

    /** The intent's id: its client secret is "<id>_secret_<random>". */
    public String getId() {
        int end = clientSecret.indexOf("_secret_");
        return end < 0 ? clientSecret : clientSecret.substring(0, end);
    }

    /** "succeeded", or "requires_payment_method" after a declined attempt. */
    public String getStatus() {
        return status;
    }

    /** The stand-in never asks for a further authentication step, so there is no URL to open. */
    public Uri getAuthorizationUrl() {
        return null;
    }
}
