/*
 * Contract for caching single-search attraction results: writes take the
 * PlacesOneSearchAttractionTable entity, while the lookup by poi and city id returns a
 * PlacesOneSearchAttraction model.
 */
package com.telvetia.pririlin.roomDataBase.dao;

import com.telvetia.pririlin.data.model.attraction.PlacesOneSearchAttraction;
import com.telvetia.pririlin.roomDataBase.entities.PlacesOneSearchAttractionTable;

public interface PlaceOneSearchAttractionDao {

    void insert(PlacesOneSearchAttractionTable placesOneSearchAttractionTable);

    void delete(PlacesOneSearchAttractionTable placesOneSearchAttractionTable);

    PlacesOneSearchAttraction getplacesOneSearchAttraction(String poi, String cityId);


}
