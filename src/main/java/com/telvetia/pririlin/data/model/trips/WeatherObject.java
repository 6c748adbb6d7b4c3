/*
 * Pairs a weather reply with the city_suggestion_id it belongs to, as Gson maps one entry from
 * JSON.
 */
package com.telvetia.pririlin.data.model.trips;

import com.google.gson.annotations.SerializedName;

public class WeatherObject {
    /**
     * Boxed Integer, so a missing id stays null rather than 0.
     */
    @SerializedName("city_suggestion_id")
    private Integer citySuggestionId;

    @SerializedName("weather")
    private WeatherResponse weather;

    public Integer getCitySuggestionId() {
        return citySuggestionId;
    }

    public WeatherResponse getWeather() {
        return weather;
    }

    public void setCitySuggestionId(Integer citySuggestionId) {
        this.citySuggestionId = citySuggestionId;
    }

    public void setWeather(WeatherResponse weather) {
        this.weather = weather;
    }
}
