/*
 * Opens the search panel on AttractionScreen with a 400 ms expand animation, then focuses the
 * search box and raises the keyboard for typing.
 */
package com.telvetia.pririlin.ui.trips.attractions

import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvetia.pririlin.R
import com.telvetia.pririlin.ui.common.customviews.CustomCardView

fun AttractionScreen.expandSearchLayout() {
    CustomCardView.expandWithDuration(findViewById<ConstraintLayout>(R.id.searchExpandedLayout), 400L)
    findViewById<EditText>(R.id.searchBox).requestFocus()
    showKeyboard()
}
