/*
 * Receives the checkout alarm: it reads the booking id from the alarm's extras, loads the matching
 * stored Checkout and passes it to CheckoutAlert.checkAndShowCheckoutAlert.
 */
package com.telvetia.pririlin.services.booking.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.data.local.checkout.CheckoutDataSource;
import com.telvetia.pririlin.data.local.checkout.CheckoutLocalDataSource;
import com.telvetia.pririlin.data.model.Checkout;

public class CheckoutBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        CheckoutLocalDataSource localDataSource = new CheckoutLocalDataSource(context);
        // If no row exists for the id, for example after the table was cleared or after this alert
        // already fired, nothing is shown.
        localDataSource.getCheckout(new CheckoutDataSource.GetCheckoutCallback() {
            @Override
            public void onCheckoutLoaded(Checkout checkout) {
                CheckoutAlert checkoutAlert = new CheckoutAlert(context);
                checkoutAlert.checkAndShowCheckoutAlert(checkout);
            }

            @Override
            public void onDataNotAvailable() {
                // do nothing
            }
        }, intent.getExtras().getString("booking_id"));
    }
}
