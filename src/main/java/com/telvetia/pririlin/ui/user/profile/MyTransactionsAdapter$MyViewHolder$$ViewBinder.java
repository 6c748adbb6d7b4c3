/*
 * Connects the views of one transaction row to the holder's fields and to its click handler. bind
 * looks up each view by id in the given source, casts it to the field's type and stores it on the
 * target, so it must run before any of those fields are read. unbind later clears the same eight
 * fields.
 */
package com.telvetia.pririlin.ui.user.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;

public class MyTransactionsAdapter$MyViewHolder$$ViewBinder<T extends MyTransactionsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the row layout, so
    // every id used here must exist in it.
    view = finder.findRequiredView(source, R.id.tv_transaction_id, "field 'tvTransactionId'");
    target.tvTransactionId = finder.castView(view, R.id.tv_transaction_id, "field 'tvTransactionId'");
    view = finder.findRequiredView(source, R.id.tv_transaction_date, "field 'tvTransactionDate'");
    target.tvTransactionDate = finder.castView(view, R.id.tv_transaction_date, "field 'tvTransactionDate'");
    view = finder.findRequiredView(source, R.id.tv_transaction_type, "field 'tvTransactionType'");
    target.tvTransactionType = finder.castView(view, R.id.tv_transaction_type, "field 'tvTransactionType'");
    view = finder.findRequiredView(source, R.id.tv_transaction_status, "field 'tvTransactionStatus'");
    target.tvTransactionStatus = finder.castView(view, R.id.tv_transaction_status, "field 'tvTransactionStatus'");
    view = finder.findRequiredView(source, R.id.tv_transaction_coins, "field 'tvTransactionCoins'");
    target.tvTransactionCoins = finder.castView(view, R.id.tv_transaction_coins, "field 'tvTransactionCoins'");
    view = finder.findRequiredView(source, R.id.constraint_price_summary, "field 'constraintPriceSummary'");
    target.constraintPriceSummary = finder.castView(view, R.id.constraint_price_summary, "field 'constraintPriceSummary'");
    view = finder.findRequiredView(source, R.id.price_down_arrow, "field 'downArrowPrice'");
    target.downArrowPrice = finder.castView(view, R.id.price_down_arrow, "field 'downArrowPrice'");
    view = finder.findRequiredView(source, R.id.tv_type_coins, "field 'tvTypeCoins'");
    target.tvTypeCoins = finder.castView(view, R.id.tv_type_coins, "field 'tvTypeCoins'");
    // The clickable container is only looked up, not stored on the target. Its listener forwards
    // to onViewClicked, and the debouncing base class ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.ll_transaction_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored view fields are cleared. The listener set in bind stays attached to its
    // view.
    target.tvTransactionId = null;
    target.tvTransactionDate = null;
    target.tvTransactionType = null;
    target.tvTransactionStatus = null;
    target.tvTransactionCoins = null;
    target.constraintPriceSummary = null;
    target.downArrowPrice = null;
    target.tvTypeCoins = null;
  }
}
