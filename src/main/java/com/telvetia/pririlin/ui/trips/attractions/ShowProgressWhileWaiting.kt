package com.telvetia.pririlin.ui.trips.attractions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** show progress on the main thread for 200 millis */
suspend fun AttractionScreen.showProgressWhileWaiting() {
    // Runs on the main thread because the dialog is UI; it shows for 200 ms and is then hidden.
    withContext(Dispatchers.Main) {
        showProgressDialog("")
        kotlinx.coroutines.delay(200)
        hideProgressDialog()
    }
}
