package com.telvetia.pririlin.data.model;

/**
 * The cab and bus apps offered in one city, comma separated.
 */
public class Transport {
    private String suggestionId;
    private String cabs;
    private String buses;
    private String noMaps;

    public String getSuggestionId() {
        return suggestionId;
    }

    public String getCabs() {
        return cabs;
    }

    public void setCabs(String cabs) {
        this.cabs = cabs;
    }

    public String getBuses() {
        return buses;
    }

    public void setBuses(String buses) {
        this.buses = buses;
    }

    public String getNoMaps() {
        return noMaps;
    }
}
