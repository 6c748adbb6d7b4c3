package com.telvetia.pririlin.ui.trips;

import kotlin.jvm.functions.Function1;

/**
 * Function adapter that passes an Integer to the fragment's first integer event. It always returns
 * null.
 */
public final class TripsFragmentAIntegerAction implements Function1 {

    public final TripsFragment1 fragment;

    public TripsFragmentAIntegerAction(TripsFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A value that is not an Integer throws a ClassCastException.
        this.fragment.dispatchFirstIntegerEvent((Integer) value);
        return null;
    }
}
