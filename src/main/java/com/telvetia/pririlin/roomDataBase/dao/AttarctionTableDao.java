/*
 * Declares one write: inserting a PlacesAttractionsTable row.
 */
package com.telvetia.pririlin.roomDataBase.dao;

import com.telvetia.pririlin.roomDataBase.entities.PlacesAttractionsTable;

public interface AttarctionTableDao {

    void insert(PlacesAttractionsTable placesAttractionsTable);

}
