package com.telvetia.pririlin.ui.home;

import kotlin.jvm.functions.Function1;

/**
 * Adapts the Function1 callback to HomeFragment.openWebViewWithLink.
 */
public final class HomeFragmentFForwarder implements Function1 {
  public final HomeFragment fragment;

  public HomeFragmentFForwarder(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object value) {
    // The value must be a non-null Integer, and the callback always returns null.
    fragment.openWebViewWithLink((Integer) value);
    return null;
  }
}
