package com.telvetia.pririlin.ui.home;

import j.b0.b.l_2;

/**
 * Adapts the l_2 callback to HomeFragment.onCircleMenuHelpItemClicked.
 */
public final class HomeFragmentFForwarder implements l_2 {
  public final HomeFragment fragment;

  public HomeFragmentFForwarder(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object b(Object value) {
    // The value must be a non-null Integer, and the callback always returns null.
    fragment.onCircleMenuHelpItemClicked((Integer) value);
    return null;
  }
}
