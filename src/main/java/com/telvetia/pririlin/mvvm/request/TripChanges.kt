/*
 * Wraps a non-null TripData list in a single field.
 */
package com.telvetia.pririlin.mvvm.request

data class TripChanges(
    val tripDatalist: ArrayList<TripData>
)
