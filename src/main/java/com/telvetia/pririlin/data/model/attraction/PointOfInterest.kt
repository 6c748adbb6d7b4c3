/*
 * Gson model for one point of interest read from single-letter JSON keys, with coordinates, rating
 * and distance kept as strings; since every field has a default, Kotlin also generates a
 * no-argument constructor.
 */
package com.telvetia.pririlin.data.model.attraction

import com.google.gson.annotations.SerializedName

data class PointOfInterest(
    @SerializedName("i")
    var id: Int? = 0,
    @SerializedName("n")
    var name: String? = "",
    @SerializedName("a")
    var address: String? = "",
    @SerializedName("h")
    var latitude: String? = "",
    @SerializedName("v")
    var longitude: String? = "",
    @SerializedName("r")
    var rating: String? = "",
    @SerializedName("d")
    var distance: String? = "",
)
