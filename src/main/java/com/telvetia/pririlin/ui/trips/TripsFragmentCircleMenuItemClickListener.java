/*
 * Lets a caller that expects a Kotlin Function1 deliver circle menu clicks to the fragment held
 * here; nothing is kept between calls.
 */
package com.telvetia.pririlin.ui.trips;

import kotlin.jvm.functions.Function1;

/**
 * Item-click listener of the fragment's circle menu: passes the clicked item to
 * TripsFragment1.onCircleMenuItemClicked. It always returns null.
 */
public final class TripsFragmentCircleMenuItemClickListener implements Function1 {
    /**
     * Set once by the constructor and never reassigned, so every click reaches the fragment given
     * there.
     */
    public final TripsFragment1 fragment;

    public TripsFragmentCircleMenuItemClickListener(TripsFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A value that is not an Integer throws a ClassCastException.
        this.fragment.onCircleMenuItemClicked((Integer) value);
        return null;
    }
}
