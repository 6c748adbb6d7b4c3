package com.telvetia.pririlin.data.model.trips;

/**
 * Answer of the time zone lookup; nothing reads its content.
 */
public class TimezoneResponse {
}
