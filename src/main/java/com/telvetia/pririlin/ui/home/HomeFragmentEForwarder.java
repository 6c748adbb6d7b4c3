package com.telvetia.pririlin.ui.home;

import j.b0.b.l_2;

/**
 * Adapts the l_2 callback to HomeFragment.onCircleMenuClosed.
 */
public final class HomeFragmentEForwarder implements l_2 {
  public final HomeFragment fragment;

  public HomeFragmentEForwarder(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object b(Object value) {
    // The value must be an Integer; a null value throws when unboxed.
    fragment.onCircleMenuClosed((Integer) value);
    return null;
  }
}
