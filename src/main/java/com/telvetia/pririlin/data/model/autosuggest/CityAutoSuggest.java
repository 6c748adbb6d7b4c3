/*
 * Holds one entry of a city, neighborhood or recent-search suggestion list, with the kind of entry
 * kept as an int matching the three constants. One constructor fills the country, city and
 * hotel-count data, the other only an id, a name and the kind. Every other field starts null or 0
 * until its setter is called. Natural ordering sorts entries by hotel count, highest first.
 */
package com.telvetia.pririlin.data.model.autosuggest;

public class CityAutoSuggest implements Comparable<CityAutoSuggest> {
    /**
     * Values for typeOfAutoSuggest. Because an unset int is 0, entries made with the six-argument
     * constructor count as CITY_AUTOSUGGEST.
     */
    public static final int CITY_AUTOSUGGEST = 0;
    public static final int NEIGHBORHOOD_AUTOSUGGEST = 1;
    public static final int RECENT_SEARCH = 2;
    private String accentedCityName;
    private String accentedCountryName;
    private String cityName;
    private String cityTimezone;
    private String countryCode;
    private String countryName;
    private String id;
    private String latitude;
    private String longitude;
    private String map;
    private String neighborhoodName;
    private int noOfHotels;
    private String position;
    private int typeOfAutoSuggest;


    public String getNeighborhoodName() {
        return this.neighborhoodName;
    }

    public void setNeighborhoodName(String neighborhoodName) {
        this.neighborhoodName = neighborhoodName;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Leaves typeOfAutoSuggest at 0 (CITY_AUTOSUGGEST). Position, coordinates, timezone, map,
     * neighborhood name and country code stay null.
     */
    public CityAutoSuggest(String id, String countryName, String accentedCountryName, String cityName, String accentedCityName, int noOfHotels) {
        this.id = id;
        this.countryName = countryName;
        this.accentedCountryName = accentedCountryName;
        this.cityName = cityName;
        this.accentedCityName = accentedCityName;
        this.noOfHotels = noOfHotels;
    }

    /**
     * Leaves noOfHotels at 0, so in a descending sort these entries come after any with a positive
     * hotel count. The country names stay null.
     */
    public CityAutoSuggest(String id, String cityName, int typeOfAutoSuggest) {
        this.id = id;
        this.cityName = cityName;
        this.typeOfAutoSuggest = typeOfAutoSuggest;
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

    public void setAccentedCityName(String accentedCityName) {
        this.accentedCityName = accentedCityName;
    }

    public String getAccentedCityName() {
        return this.accentedCityName;
    }

    public void setNoOfHotels(int noOfHotels) {
        this.noOfHotels = noOfHotels;
    }

    public int getNoOfHotels() {
        return this.noOfHotels;
    }

    public int getTypeOfAutoSuggest() {
        return this.typeOfAutoSuggest;
    }

    public void setTypeOfAutoSuggest(int typeOfAutoSuggest) {
        this.typeOfAutoSuggest = typeOfAutoSuggest;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    // Descending order by number of hotels
    public int compareTo(CityAutoSuggest o) {
        // Example: a with 120 hotels and b with 40 gives a.compareTo(b) = 40 - 120 = -80, so a
        // sorts first. Equal counts give 0, and a stable sort such as Collections.sort keeps those
        // entries in their input order.
        return o.getNoOfHotels() - this.noOfHotels;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCityTimezone() {
        return this.cityTimezone;
    }

    public void setCityTimezone(String cityTimezone) {
        this.cityTimezone = cityTimezone;
    }

    public String getMap() {
        return this.map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    /**
     * Prints ten of the fourteen instance fields, leaving out latitude, longitude, cityTimezone
     * and map. A null field prints as the text null inside its quotes.
     */
    public String toString() {
        return "{id='" + this.id + '\'' + ", countryName='" + this.countryName + '\'' + ", accentedCountryName='" + this.accentedCountryName + '\'' + ", cityName='" + this.cityName + '\'' + ", accentedCityName='" + this.accentedCityName + '\'' + ", noOfHotels=" + this.noOfHotels + ", typeOfAutoSuggest=" + this.typeOfAutoSuggest + ", position='" + this.position + '\'' + ", neighborhoodName='" + this.neighborhoodName + '\'' + ", countryCode='" + this.countryCode + '\'' + '}';
    }
}
