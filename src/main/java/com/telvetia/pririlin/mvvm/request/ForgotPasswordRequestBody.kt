/*
 * Pairs an email with a Device, and neither field accepts null.
 */
package com.telvetia.pririlin.mvvm.request

data class ForgotPasswordRequestBody(
    val email: String,
    val device: Device
)
