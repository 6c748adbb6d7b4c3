/*
 * Carries map-related results between components, each constructor filling a different subset of
 * the public fields. Fields a constructor does not set keep Java defaults of null, 0 or false, so
 * receivers should read only those that match the constructor used.
 */
package com.telvetia.pririlin.events;

import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.hotelsearch.HotelPrice;

import java.util.List;

public class MapUpdateEvent {
    public int tag;
    public List<HotelPrice> hotelPrices;
    public String searchedNeigh;
    public String uuid ;
    public int pageNo ;
    public List<Hotel> hotels;
    public List<Neighbourhood> neighbourhoodsList;
    public boolean isAddded;
    public boolean parentSearch;

    /**
     * Sets tag, price list, uuid and page number; the hotel and neighbourhood lists stay null.
     */
    public MapUpdateEvent(int tag, List<HotelPrice>hotelPrices, String uuid, int pageNo){
        this.tag = tag;
        this.hotelPrices = hotelPrices;
        this.uuid = uuid ;
        this.pageNo = pageNo;
    }

    public MapUpdateEvent(int tag, List<Hotel> hotels, String searchedNeigh, String uuid) {
            this.tag = tag;
            this.hotels = hotels;
            this.searchedNeigh = searchedNeigh;
            this.uuid = uuid ;
    }
    /**
     * Same as the four-argument hotel form but also records parentSearch, which is otherwise
     * false.
     */
    public MapUpdateEvent(int tag, List<Hotel> hotels, String searchedNeigh, String uuid, boolean parentSearch) {
        this.tag = tag;
        this.hotels = hotels;
        this.searchedNeigh = searchedNeigh;
        this.uuid = uuid ;
        this.parentSearch = parentSearch;
    }

    public MapUpdateEvent(int tag, List<Hotel> hotels, List<Neighbourhood> neighbourhoodsList) {
        this.tag = tag;
        this.hotels = hotels;
        this.neighbourhoodsList = neighbourhoodsList;
    }

    /**
     * Sets only tag and isAddded; every list and string field stays null.
     */
    public MapUpdateEvent(int tag, boolean isAddded) {
        this.tag = tag;
        this.isAddded = isAddded;
    }


}
