/*
 * Declares checkout storage: reads, add and per-booking delete each report through their own
 * callback pair, one method for success and one for failure or no data.
 */
package com.telvetia.pririlin.data.local.checkout;

import com.telvetia.pririlin.data.model.Checkout;

import java.util.List;

/**
 * Main entry point for accessing checkout data.
 */
public interface CheckoutDataSource {

    interface GetCheckoutsCallback {

        void onCheckoutsLoaded(List<Checkout> checkoutsList);

        void onDataNotAvailable();
    }

    interface GetCheckoutCallback {

        void onCheckoutLoaded(Checkout checkout);

        void onDataNotAvailable();
    }

    interface AddCheckoutCallback {

        void onCheckoutAdded();

        void onError();
    }

    interface DeleteCheckoutCallback{

        void onCheckoutDataDeleted();

        void onError();
    }

    void getAllCheckouts(GetCheckoutsCallback callback);

    void getCheckout(GetCheckoutCallback callback, String bookingId);

    void addCheckout(AddCheckoutCallback callback, Checkout checkout);

    void deleteCheckout(DeleteCheckoutCallback callback, String bookingId);

    /**
     * Clears every checkout and, unlike the other operations, takes no callback, so callers get no
     * result.
     */
    void deleteAllCheckouts();
}
