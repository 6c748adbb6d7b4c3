/*
 * Bean for one itinerary day: a date string and its list of ItineraryElements, behind getters and
 * setters that hand back and store the same list object.
 */
package com.telvetia.pririlin.ui.bean;

import java.util.ArrayList;

public class ItineraryDays {

    private String date;

    public String getDate() {
        return date;
    }

    public ArrayList<ItineraryElements> getItinerary_elements() {
        return itinerary_elements;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setItinerary_elements(ArrayList<ItineraryElements> itinerary_elements) {
        this.itinerary_elements = itinerary_elements;
    }

    private ArrayList<ItineraryElements> itinerary_elements;
}
