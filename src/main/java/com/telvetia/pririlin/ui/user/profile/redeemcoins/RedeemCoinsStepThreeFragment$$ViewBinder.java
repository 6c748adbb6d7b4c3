/*
 * Connects the final redemption step's five text views to their fields by ID and attaches a
 * debounced listener on the done button that calls `nextClicked`. The done button has no field, so
 * `unbind` only nulls the five text views.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import android.view.View;

import com.telvetia.pririlin.R;

// Generated code from Butter Knife. Do not modify!
public class RedeemCoinsStepThreeFragment$$ViewBinder<T extends com.telvetia.pririlin.ui.user.profile.redeemcoins.RedeemCoinsStepThreeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with an error naming this field if the layout lacks the ID.
    view = finder.findRequiredView(source, R.id.tv_transaction_id, "field 'tvTransactionId'");
    target.tvTransactionId = finder.castView(view, R.id.tv_transaction_id, "field 'tvTransactionId'");
    view = finder.findRequiredView(source, R.id.tv_coins_used, "field 'tvCoinsUsed'");
    target.tvCoinsUsed = finder.castView(view, R.id.tv_coins_used, "field 'tvCoinsUsed'");
    view = finder.findRequiredView(source, R.id.tv_cash_amount, "field 'tvCashAmount'");
    target.tvCashAmount = finder.castView(view, R.id.tv_cash_amount, "field 'tvCashAmount'");
    view = finder.findRequiredView(source, R.id.tv_card_detail, "field 'tvCardDetail'");
    target.tvCardDetail = finder.castView(view, R.id.tv_card_detail, "field 'tvCardDetail'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // Only a listener is attached here; the done button is never stored in the target.
    view = finder.findRequiredView(source, R.id.btn_done, "method 'nextClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.nextClicked();
        }
      });
  }

  /**
   * Clears the view fields; the listener stays on the done button's view.
   */
  @Override public void unbind(T target) {
    target.tvTransactionId = null;
    target.tvCoinsUsed = null;
    target.tvCashAmount = null;
    target.tvCardDetail = null;
    target.tvAddress = null;
  }
}
