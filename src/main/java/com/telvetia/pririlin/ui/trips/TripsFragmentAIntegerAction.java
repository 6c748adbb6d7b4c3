package com.telvetia.pririlin.ui.trips;

import j.b0.b.l_2;

/**
 * Function adapter that passes an Integer to the fragment's first integer event. It always returns
 * null.
 */
public final class TripsFragmentAIntegerAction implements l_2 {

    public final TripsFragment1 fragment;

    public TripsFragmentAIntegerAction(TripsFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object value) {
        // A value that is not an Integer throws a ClassCastException.
        this.fragment.forwardFirstIntegerEvent((Integer) value);
        return null;
    }
}
