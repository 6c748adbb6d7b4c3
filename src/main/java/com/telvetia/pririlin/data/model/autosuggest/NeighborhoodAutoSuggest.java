/*
 * Holds one neighborhood suggestion with its city and country names, all given at construction and
 * replaceable through setters.
 */
package com.telvetia.pririlin.data.model.autosuggest;

public class NeighborhoodAutoSuggest {
    private String accentedCountryName;
    private String cityName;
    private String countryName;
    private String id;
    private String neighborhoodName;
    /**
     * The hotel count is a String here, unlike the int in CityAutoSuggest, so it must be parsed
     * before any numeric comparison. This class defines no ordering of its own.
     */
    private String noOfHotels;

    /**
     * No argument is checked, so a null goes straight into its field.
     */
    public NeighborhoodAutoSuggest(String id, String countryName, String accentedCountryName, String cityName, String neighborhoodName, String noOfHotels) {
        this.id = id;
        this.countryName = countryName;
        this.accentedCountryName = accentedCountryName;
        this.cityName = cityName;
        this.neighborhoodName = neighborhoodName;
        this.noOfHotels = noOfHotels;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public void setAccentedCountryName(String accentedCountryName) {
        this.accentedCountryName = accentedCountryName;
    }

    public String getAccentedCountryName() {
        return this.accentedCountryName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setNeighborhoodName(String neighborhoodName) {
        this.neighborhoodName = neighborhoodName;
    }

    public String getNeighborhoodName() {
        return this.neighborhoodName;
    }

    public void setNoOfHotels(String noOfHotels) {
        this.noOfHotels = noOfHotels;
    }

    public String getNoOfHotels() {
        return this.noOfHotels;
    }
}
