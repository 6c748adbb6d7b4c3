/*
 * Picasso callback that writes an info log line marked High when an image load succeeds or fails;
 * nothing else reacts.
 */
package com.telvetia.pririlin.ui.trips.attractions

import com.telvetia.pririlin.utils.Logr
import com.squareup.picasso.Callback

class PrevHighImageLoadCallback : Callback {
    override fun onSuccess() = Logr.i("Picasso : This image loaded High")

    override fun onError(e: Exception?) = Logr.i("Picasso : This image loaded High exception" + " : ${e?.printStackTrace()}")
}
