/*
 * Picasso callback that only writes an info log line when an image load succeeds or fails.
 */
package com.telvetia.pririlin.ui.trips.attractions

import com.telvetia.pririlin.utils.Logr
import com.squareup.picasso.Callback

class PrevImageLoadCallback : Callback {
    override fun onSuccess() = Logr.i("Picasso : This image loaded")

    override fun onError(e: Exception?) = Logr.i("Picasso : This image loaded exception" + " : ${e?.printStackTrace()}")
}
