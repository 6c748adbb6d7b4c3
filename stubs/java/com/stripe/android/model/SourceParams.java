// Stand-in for Stripe's SourceParams (billing, not rebuilt): the card a payment is made with.
package com.stripe.android.model;

public class SourceParams {
    private final Card card;

    private SourceParams(Card card) {
        this.card = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }

    public Card getCard() {
        return card;
    }
}
