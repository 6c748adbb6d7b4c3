/*
 * Carries a Device, email, password and fetch-time string; only trip_changes may be null.
 */
package com.telvetia.pririlin.mvvm.request

data class LoginRequestBody(
    val device: Device,
    val email: String,
    val password: String,
    val last_differentiators_fetch_at: String,
    val trip_changes:  ArrayList<TripData> ?
)
