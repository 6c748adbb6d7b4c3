/*
 * Gson builds the whole tree from JSON by reflection: top-level position and zone, one Current
 * block, and Hourly and Daily lists whose entries each carry their own Weather list. Every nested
 * class and every collection field, declared as ArrayList, is Serializable. This lets the whole
 * object go through Java serialization in an intent extra. A nested class that was not
 * Serializable would make that fail with NotSerializableException. Absent keys stay 0 or null.
 */
package com.telvetia.pririlin.data.model.trips;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One-call weather of a city: current conditions, hourly and daily forecasts. Temperatures are in
 * degrees Celsius, times in epoch seconds; timezone_offset is the city's offset from UTC in
 * seconds. Sent through intents as Serializable.
 */
public class WeatherResponse implements Serializable {
    private double lat;
    private double lon;
    private String timezone;
    /**
     * Add to an epoch-second time to get the city's local clock in seconds. For example, 3600 at
     * UTC+1 turns 0 into 3600, that is 01:00 local.
     */
    private int timezone_offset;
    private Current current;
    private ArrayList<Hourly> hourly;
    private ArrayList<Daily> daily;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getTimezone_offset() {
        return timezone_offset;
    }

    public Current getCurrent() {
        return current;
    }

    public ArrayList<Hourly> getHourly() {
        return hourly;
    }

    public ArrayList<Daily> getDaily() {
        return daily;
    }

    public static class Current implements Serializable {
        private long sunrise;
        private long sunset;
        private double temp;
        private double feels_like;
        private int pressure;
        private int humidity;
        private double uvi;
        private int visibility;
        private double wind_speed;
        /**
         * The JSON key is "weather"; without this mapping Gson would look for "weather_list" and
         * leave the list null.
         */
        @SerializedName("weather")
        private ArrayList<Weather> weather_list;

        public long getSunrise() {
            return sunrise;
        }

        public long getSunset() {
            return sunset;
        }

        public double getTemp() {
            return temp;
        }

        public double getFeels_like() {
            return feels_like;
        }

        public int getPressure() {
            return pressure;
        }

        public int getHumidity() {
            return humidity;
        }

        public double getUvi() {
            return uvi;
        }

        public int getVisibility() {
            return visibility;
        }

        public double getWind_speed() {
            return wind_speed;
        }

        public ArrayList<Weather> getWeather_list() {
            return weather_list;
        }
    }

    /**
     * One forecast slot. temp and weather_list are also public, so callers may read or replace
     * them without the accessors.
     */
    public static class Hourly implements Serializable {
        private long dt;
        public double temp;
        private double pop;
        @SerializedName("weather")
        public ArrayList<Weather> weather_list;

        public long getDt() {
            return dt;
        }

        public double getTemp() {
            return temp;
        }

        public void setTemp(double temp) {
            this.temp = temp;
        }

        public double getPop() {
            return pop;
        }

        public ArrayList<Weather> getWeather_list() {
            return weather_list;
        }
    }

    /**
     * One day's forecast with public fields. Its "temp" is an object of minimum and maximum rather
     * than a single number.
     */
    public static class Daily implements Serializable {
        public long dt;
        public Temp temp;
        public double pop;
        @SerializedName("weather")
        public ArrayList<Weather> weather_list;

        /**
         * The min and max are set from JSON and may be replaced afterwards through the setters.
         */
        public static class Temp implements Serializable {
            private double min;
            private double max;

            public double getMin() {
                return min;
            }

            public void setMin(double min) {
                this.min = min;
            }

            public double getMax() {
                return max;
            }

            public void setMax(double max) {
                this.max = max;
            }
        }
    }

    /**
     * One condition entry. The JSON gives these as an array per time slot, so each holder keeps a
     * list. ClimateResponse reuses this type.
     */
    public static class Weather implements Serializable {
        private int id;
        private String main;
        private String description;
        private String icon;

        public int getId() {
            return id;
        }

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }
}
