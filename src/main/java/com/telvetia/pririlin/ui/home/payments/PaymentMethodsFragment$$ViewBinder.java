/*
 * Connects the saved-cards layout to PaymentMethodsFragment. bind fetches five required views by
 * id: the card carousel, the address text, the address container, the new-method label and the
 * parent layout. It casts each one to its field type and routes clicks on the new payment method
 * row to newPaymentMethod. unbind sets those five fields back to null, and the fragment's carousel
 * callbacks check for that before touching the address views.
 */
package com.telvetia.pririlin.ui.home.payments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class PaymentMethodsFragment$$ViewBinder<T extends PaymentMethodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If an id is missing from the layout, findRequiredView throws and binding stops, with the
        // quoted description in the error message.
        view = finder.findRequiredView(source, R.id.saved_cards_list_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.<DiscreteScrollView>castView(view, R.id.saved_cards_list_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'jtvAddress'");
        target.jtvAddress = finder.<TextView>castView(view, R.id.tv_address, "field 'jtvAddress'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
        target.llAddress = finder.<LinearLayout>castView(view, R.id.ll_address, "field 'llAddress'");
        view = finder.findRequiredView(source, R.id.radio_new_method, "field 'newMethod'");
        target.newMethod = finder.<TextView>castView(view, R.id.radio_new_method, "field 'newMethod'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
        target.llParent = finder.<LinearLayout>castView(view, R.id.ll_parent, "field 'llParent'");
        // The row is looked up only for its click handler and is not kept in a field, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_new_paymant_method, "method 'newPaymentMethod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.newPaymentMethod();
            }
        });
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.jtvAddress = null;
        target.llAddress = null;
        target.newMethod = null;
        target.llParent = null;
    }
}
