/*
 * Describes one trip: type, slug, name, date strings, change time and its CityTrip list.
 */
package com.telvetia.pririlin.mvvm.request

data class TripData(
    val type: String,
    val trip_slug: String,
    val name: String,
    val start_date: String,
    val end_date: String,
    val changed_at: String,
    val trip_cities: ArrayList<CityTrip>
)
