/*
 * Bundles twelve device values, all strings except the rooted flag; the login, registration and
 * forgot-password bodies each carry one.
 */
package com.telvetia.pririlin.mvvm.request

data class Device(
    val udid: String,
    val platform: String,
    val os_version: String,
    val app_version: String,
    val carrier: String,
    val name: String,
    val language: String,
    val rooted: Boolean,
    val push_state: String,
    val push_id: String,
    val location: String,
    val timezone: String
)
