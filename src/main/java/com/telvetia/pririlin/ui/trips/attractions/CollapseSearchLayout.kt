/*
 * Folds the expanded search panel of AttractionScreen back up. If search results were showing, it
 * hides them and restores the list the screen held before searching. The search text and
 * distance-sort state are reset, and the keyboard is dismissed, whether or not results were
 * visible.
 */
package com.telvetia.pririlin.ui.trips.attractions

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.attraction.AttractionResponse
import com.telvetia.pririlin.ui.common.customviews.CustomCardView

fun AttractionScreen.collapseSearchLayout() {
    CustomCardView.collapse(findViewById<ConstraintLayout>(R.id.searchExpandedLayout))
    // The list reset only runs when results were showing, so collapsing an unused search keeps the
    // current list.
    if (findViewById<RelativeLayout>(R.id.search_result_layout).visibility == View.VISIBLE) {
        findViewById<RelativeLayout>(R.id.search_result_layout).visibility = View.GONE
        findViewById<View>(R.id.line_view).visibility = View.GONE
        // sort places data reset
        resetSortByLayout()
        // A shallow copy of the saved pre-search list becomes placesData, so later changes to
        // placesData leave oldPlacesData intact.
        placesData = oldPlacesData?.clone() as ArrayList<AttractionResponse.PointOfInterest>
        attractionAdaper!!.updateList(
            placesData!!,
            cityName!!,
            countryName!!,
            false,
            haveConfirmedPendingHotelBooking
        )
    }
    // distance sort reset
    oldDistancePosition = -1
    oldSearchText = ""
    findViewById<EditText>(R.id.searchBox).clearFocus()
    closeKeyboard()
}
