/*
 * Binds the five views of BBCoinDetailsActivity into its fields by ID and clears them again. bind
 * needs the layout already set so every ID can be found, and unbind releases the view references
 * afterwards.
 */
package com.telvetia.pririlin.ui.home.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.JustifiedTextView;

public class BBCoinDetailsActivity$$ViewBinder<T extends BBCoinDetailsActivity> implements ButterKnife.ViewBinder<T> {

  public BBCoinDetailsActivity$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, when the ID is absent. castView then
    // checks that the view matches the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.rl_view, "field 'rlView'");
    target.rlView = (RelativeLayout) finder.castView(view, R.id.rl_view, "field 'rlView'");
    view = (View) finder.findRequiredView(source, R.id.bb_coin, "field 'bbCoin'");
    target.bbCoin = (ImageView) finder.castView(view, R.id.bb_coin, "field 'bbCoin'");
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.text, "field 'text'");
    view = (View) finder.findRequiredView(source, R.id.tv_text2, "field 'text2'");
    target.text2 = (JustifiedTextView) finder.castView(view, R.id.tv_text2, "field 'text2'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's hold on its views, so any use of these fields before
    // a new bind sees null.
    target.rlView = null;
    target.bbCoin = null;
    target.titleText = null;
    target.text = null;
    target.text2 = null;
  }
}
