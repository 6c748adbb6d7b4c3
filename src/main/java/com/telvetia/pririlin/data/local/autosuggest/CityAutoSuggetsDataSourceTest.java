package com.telvetia.pririlin.data.local.autosuggest;

/**
 * Adds a count query that CityAutoSuggestDataSource itself does not declare.
 */
public interface CityAutoSuggetsDataSourceTest {
    /**
     * Count cities that have no latitude and longitude
     */
    int countCitiesNoLatitudeLongitude();

}
