/*
 * Binds five view fields of the redeem-coins fragment to views in its layout, and routes taps on
 * the profile link to the fragment's openProfile method. bind looks up each view by id as a
 * required view and casts it to the field's type. The quoted string passed with each lookup names
 * the field for the error raised when a view is missing. unbind clears the same fields again.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.JustifiedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This is BindView class for Fragment(RedeemCoins)
 */
public class RedeedCoinsFragment$$ViewBinder<T extends com.telvetia.pririlin.ui.user.profile.redeemcoins.RedeedCoinsFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_profile_link, "field 'tvProfileLink' and method 'openProfile'");
        target.tvProfileLink = finder.castView(view, R.id.tv_profile_link, "field 'tvProfileLink'");
        // The debouncing listener drops rapid repeat taps, so openProfile runs once for a quick
        // double tap rather than pushing the profile screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openProfile();
            }
        });
        view = finder.findRequiredView(source, R.id.civ_profile_image, "field 'civProfileImage'");
        target.civProfileImage = finder.castView(view, R.id.civ_profile_image, "field 'civProfileImage'");
        view = finder.findRequiredView(source, R.id.jtv_converts_coins_text, "field 'jtvCovertCoinsText'");
        target.jtvCovertCoinsText = finder.castView(view, R.id.jtv_converts_coins_text, "field 'jtvCovertCoinsText'");
                view=finder.findRequiredView(source,R.id.current_balance,"field 'currentBalance'");
                target.currentBalance=finder.castView(view,R.id.current_balance,"field 'currentBalance'");

    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the five fields that bind assigned, so the fragment keeps no reference to
        // a destroyed view hierarchy; ButterKnife.unbind in onDestroyView triggers this.
        target.tvUserName = null;
        target.tvProfileLink = null;
        target.civProfileImage = null;
        target.jtvCovertCoinsText = null;
        target.currentBalance=null;

    }
}
