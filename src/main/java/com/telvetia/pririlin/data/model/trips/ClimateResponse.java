/*
 * Gson fills this class by reflection, since it has no setters or constructor. The JSON "main"
 * object goes to TempPressureHumidity and the "weather" array to a list of the Weather type shared
 * with WeatherResponse. Keys absent from the JSON leave numbers at 0 and objects null.
 */
package com.telvetia.pririlin.data.model.trips;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Current weather of one place (the older, single-call layout of cached weather rows).
 */
public class ClimateResponse {
    private Coord coord;
    @SerializedName("main")
    private TempPressureHumidity tempPressureHumidity;
    @SerializedName("weather")
    private ArrayList<WeatherResponse.Weather> weather_list;
    private String timezone;

    public Coord getCoord() {
        return coord;
    }

    public TempPressureHumidity getTempPressureHumidity() {
        return tempPressureHumidity;
    }

    public ArrayList<WeatherResponse.Weather> getWeather_list() {
        return weather_list;
    }

    public String getTimezone() {
        return timezone;
    }

    public static class Coord {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    /**
     * Only the temperature of the "main" object is kept; Gson skips the other keys it holds.
     */
    public static class TempPressureHumidity {
        private double temp;

        public double getTemp() {
            return temp;
        }
    }
}
