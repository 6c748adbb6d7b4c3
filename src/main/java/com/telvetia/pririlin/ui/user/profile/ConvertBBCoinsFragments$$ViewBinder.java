/*
 * Connects the annotated fields of ConvertBBCoinsFragments to views found in its layout and wires
 * the new-payment-method row to its click handler. bind must run before the fragment touches those
 * fields, and unbind clears them again.
 */
package com.telvetia.pririlin.ui.user.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ConvertBBCoinsFragments$$ViewBinder<T extends ConvertBBCoinsFragments> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted field name if the id is absent, and the cast
        // checks the view type, so a layout missing any of these ids cannot bind.
        view = finder.findRequiredView(source, R.id.saved_cards_list_recycler_view, "field 'recyclerView'");
        target.recyclerView = (DiscreteScrollView) finder.castView(view, R.id.saved_cards_list_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'jtvAddress'");
        target.jtvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'jtvAddress'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
        target.llAddress = (LinearLayout) finder.castView(view, R.id.ll_address, "field 'llAddress'");
        view = finder.findRequiredView(source, R.id.radio_new_method, "field 'newMethod'");
        target.newMethod = (TextView) finder.castView(view, R.id.radio_new_method, "field 'newMethod'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
        target.llParent = (LinearLayout) finder.castView(view, R.id.ll_parent, "field 'llParent'");
        view = finder.findRequiredView(source, R.id.rl_new_paymant_method, "method 'newPaymentMethod'");
        // The debouncing listener drops taps that arrive while an earlier tap is still being
        // handled, so a fast double tap triggers newPaymentMethod once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newPaymentMethod();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listener stays attached to the row view.
        target.recyclerView = null;
        target.jtvAddress = null;
        target.llAddress = null;
        target.newMethod = null;
        target.llParent = null;
    }
}
