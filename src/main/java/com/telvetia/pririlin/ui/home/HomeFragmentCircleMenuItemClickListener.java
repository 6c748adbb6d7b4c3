/*
 * Each instance holds the HomeFragment it was built with, and every item click from the circle
 * menu hands the clicked value straight to that fragment's web-view opener.
 */
package com.telvetia.pririlin.ui.home;

import kotlin.jvm.functions.Function1;

/**
 * Adapts the circle menu's item-click callback (a Function1) to HomeFragment.openWebViewWithLink.
 */
public final class HomeFragmentCircleMenuItemClickListener implements Function1 {
  public final HomeFragment fragment;

  public HomeFragmentCircleMenuItemClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object value) {
    // The value must be a non-null Integer, and the callback always returns null.
    fragment.openWebViewWithLink((Integer) value);
    return null;
  }
}
