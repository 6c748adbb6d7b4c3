/*
 * Fills the three views of a CurrencyDialogAdapter.ViewHolder by ID through ButterKnife and clears
 * them again on unbind. Each findRequiredView call names its target field in the text reported
 * when a view is missing, and each castView call does the same when a view has the wrong type.
 */
package com.telvetia.pririlin.ui.home.currency;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

public class CurrencyDialogAdapter$ViewHolder$$ViewBinder<T extends CurrencyDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.currency_symbol, "field 'currencyCode'");
        target.currencyCode = (CustomTextView) finder.castView(view, R.id.currency_symbol, "field 'currencyCode'");
        view = (View) finder.findRequiredView(source, R.id.currency_name, "field 'currencyName'");
        target.currencyName = (CustomTextView) finder.castView(view, R.id.currency_name, "field 'currencyName'");
        view = (View) finder.findRequiredView(source, R.id.currency_layout, "field 'currencyLayout'");
        target.currencyLayout = (LinearLayout) finder.castView(view, R.id.currency_layout, "field 'currencyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to its views after unbinding.
        target.currencyCode = null;
        target.currencyName = null;
        target.currencyLayout = null;
    }
}
