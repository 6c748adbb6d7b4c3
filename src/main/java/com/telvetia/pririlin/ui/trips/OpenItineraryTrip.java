/*
 * Callback with a single no-argument action to open the itinerary screen.
 */
package com.telvetia.pririlin.ui.trips;

interface OpenItineraryTrip {

  void openItineraryScreen();
}
