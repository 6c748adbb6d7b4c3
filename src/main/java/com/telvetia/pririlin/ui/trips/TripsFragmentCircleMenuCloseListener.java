/*
 * Forwards a Kotlin one-argument callback to the fragment it holds, so Java code can pass the
 * fragment's close handler wherever a Function1 is expected.
 */
package com.telvetia.pririlin.ui.trips;

import kotlin.jvm.functions.Function1;

/**
 * Close listener of the fragment's circle menu: passes the Integer to
 * TripsFragment1.onCircleMenuClosed. It always returns null.
 */
public final class TripsFragmentCircleMenuCloseListener implements Function1 {

    /**
     * Fixed at construction, so every invoke reaches this same fragment.
     */
    public final TripsFragment1 fragment;

    public TripsFragmentCircleMenuCloseListener(TripsFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A value that is not an Integer throws a ClassCastException.
        this.fragment.onCircleMenuClosed((Integer) value);
        return null;
    }
}
