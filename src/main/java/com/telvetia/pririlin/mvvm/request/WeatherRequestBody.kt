/*
 * Holds one nullable list of integer ids as a data value.
 */
package com.telvetia.pririlin.mvvm.request

/**
 * Null is accepted here and stays distinct from an empty list.
 */
data class WeatherRequestBody(val city_suggestion_ids:ArrayList<Int>?)
