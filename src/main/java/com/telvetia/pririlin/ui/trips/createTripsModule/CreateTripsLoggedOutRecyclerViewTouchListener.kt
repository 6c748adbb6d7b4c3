/*
 * Consumes every touch on its view by returning true, so the view's own touch handling is skipped.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule

import android.view.MotionEvent
import android.view.View

class CreateTripsLoggedOutRecyclerViewTouchListener() :
    View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }
}
