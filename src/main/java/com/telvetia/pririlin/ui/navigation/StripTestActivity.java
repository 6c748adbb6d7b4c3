/*
 * Shows the card_front layout and fills its Stripe CardInputWidget with a fixed card number,
 * expiry month and year, and CVC. It then logs the expiry year of the card object that the widget
 * builds from that input.
 */
package com.telvetia.pririlin.ui.navigation;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.telvetia.pririlin.R;
import com.stripe.android.view.CardInputWidget;

public class StripTestActivity extends AppCompatActivity{
    private CardInputWidget cardInputWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_front);
        cardInputWidget = (CardInputWidget)findViewById(R.id.card_input_widget);
        cardInputWidget.setCardNumber("4242424242424242");
        cardInputWidget.setExpiryDate(12,2026);
        cardInputWidget.setCvcCode("123");
        Log.e("CardDetails",""+cardInputWidget.getCard().getExpYear());
    }
}
