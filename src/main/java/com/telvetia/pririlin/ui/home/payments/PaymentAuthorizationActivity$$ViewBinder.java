/*
 * Wires the payment authorization layout to its activity. bind looks up the web view and progress
 * bar by id, casts them into the activity's fields and hooks the cancel button to cancelPayment.
 * unbind clears the two fields again.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class PaymentAuthorizationActivity$$ViewBinder<T extends PaymentAuthorizationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'chartView'");
        target.chartView = finder.castView(view, R.id.webview, "field 'chartView'");
        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");
        // The cancel button is looked up only to attach the click handler, and the debouncing
        // listener drops rapid repeat clicks.
        view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancelPayment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.cancelPayment();
            }
        });
    }

    @Override public void unbind(T target) {
        target.chartView = null;
        target.loading = null;
    }
}
