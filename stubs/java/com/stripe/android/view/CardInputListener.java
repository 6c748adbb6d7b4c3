// Stand-in for Stripe's CardInputListener (billing, not rebuilt). Focus names: "focus_card", "focus_expiry", "focus_cvc".
package com.stripe.android.view;

public interface CardInputListener {
    void onFocusChange(String focusField);

    void onCardComplete();

    void onExpirationComplete();

    void onCvcComplete();

    void onPostalCodeComplete();
}
