/*
 * A coroutine exception handler, registered under whatever key it is given, that prints an
 * uncaught exception's stack trace and writes a fixed error line to Logr.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule

import com.telvetia.pririlin.utils.Logr

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CreateTripsLoggedOutExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        Logr.e("Exception during animation : $Unit")
    }
}
