/*
 * Declares an airport lookup by suggestion id; the result arrives through a callback, either as a
 * list or as a no-data signal.
 */
package com.telvetia.pririlin.data.local.airports;

import com.telvetia.pririlin.data.model.Airport;

import java.util.List;

public interface AirportDatasource {
	interface GetAirportsDetailCallback {
		void onAirportAdded(List<Airport> list);

		void onDataNotAvailable();
	}

	void getAllAirports(GetAirportsDetailCallback callback, String suggestion_id);
}
