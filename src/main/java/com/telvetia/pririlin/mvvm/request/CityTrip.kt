/*
 * Pairs a city suggestion id with a slug; TripData keeps a list of these.
 */
package com.telvetia.pririlin.mvvm.request

data class CityTrip(
    val city_suggestion_id: String,
    val slug: String
)
