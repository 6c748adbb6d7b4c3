/*
 * Declares an empty class with no fields or methods.
 */
package com.telvetia.pririlin.services.booking.geofence;

public class GeofenceAlert {
}
