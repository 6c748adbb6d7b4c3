/*
 * Holds the login fields plus first name, last name and country of residence; only trip_changes
 * may be null.
 */
package com.telvetia.pririlin.mvvm.request

data class RegisterRequestBody(
    val device: Device,
    val email: String,
    val password: String,
    val first_name: String,
    val last_name: String,
    val country_of_residence: String,
    val last_differentiators_fetch_at: String,
    val trip_changes: ArrayList<TripData>?
)
