/*
 * Gson model pairing a City with its list of points of interest, read from the JSON keys city and
 * points_of_interest.
 */
package com.telvetia.pririlin.data.model.attraction

import com.google.gson.annotations.SerializedName
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.City

data class AttractionResponseK(
    @SerializedName("city")
    var city : City,
    @SerializedName("points_of_interest")
    var points_of_interest : ArrayList<PointOfInterest>
)
