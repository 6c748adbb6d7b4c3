/*
 * Notified by the confirm sheet just before saved-card payment processing starts.
 */
package com.telvetia.pririlin.ui.home.payments;

public interface OnPaymentSubmitClicked {

    void onPaymentSubmitClicked();
}
