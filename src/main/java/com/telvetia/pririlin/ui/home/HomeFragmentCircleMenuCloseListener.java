/*
 * Each instance holds the HomeFragment it was built with, and every close event from the circle
 * menu reaches that one fragment once and returns nothing to the Kotlin caller.
 */
package com.telvetia.pririlin.ui.home;

import kotlin.jvm.functions.Function1;

/**
 * Adapts the circle menu's close callback (a Function1) to HomeFragment.onCircleMenuClosed.
 */
public final class HomeFragmentCircleMenuCloseListener implements Function1 {
  public final HomeFragment fragment;

  public HomeFragmentCircleMenuCloseListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object value) {
    // The value must be an Integer, or the cast throws.
    fragment.onCircleMenuClosed((Integer) value);
    return null;
  }
}
