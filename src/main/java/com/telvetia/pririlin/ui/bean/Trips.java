/*
 * Bean for one trip: name, slug, start and end dates as strings, a list of Cities and a list of
 * ItineraryDays, each day holding its ItineraryElements.
 */
package com.telvetia.pririlin.ui.bean;

import java.util.ArrayList;

public class Trips {
    private String name;
    private String slug;

    /**
     * Returns the stored list itself, so callers share it with this bean; it is null until
     * setItinerary_days runs.
     */
    public ArrayList<ItineraryDays> getItinerary_days() {
        return itinerary_days;
    }

    /**
     * Dates are kept exactly as given; no format or start-before-end ordering is checked.
     */
    private String start_date;
    private String end_date;
    private ArrayList<Cities> cities;
    private ArrayList<ItineraryDays> itinerary_days;

    public ArrayList<Cities> getCities() {
        return cities;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setCities(ArrayList<Cities> cities) {
        this.cities = cities;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setItinerary_days(ArrayList<ItineraryDays> itinerary_days) {
        this.itinerary_days = itinerary_days;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
