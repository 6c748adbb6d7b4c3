package com.telvetia.pririlin.data.model.trips;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson mapping of the climate icon list. Each entry pairs a numeric icon code with separate day
 * and night icon values.
 */
public class AnimatedClimateResponse {

    @SerializedName("animated_icon_details")
    private ArrayList<ClimateDetails> climatedDetails;

    public ArrayList<ClimateDetails> getClimateDetails() {
        return climatedDetails;
    }

    public void setClimateDetails(ArrayList<ClimateDetails> climatedDetails) {
        this.climatedDetails = climatedDetails;
    }

    /**
     * Gson fills this non-static inner class without an outer instance, so the enclosing reference
     * stays null.
     */
    public class ClimateDetails {

        @SerializedName("icon_code")
        private int icon_code;

        @SerializedName("icon_day")
        private String icon_day;

        @SerializedName("icon_night")
        private String icon_night;

        public int getIcon_code() {
            return icon_code;
        }

        public String getIcon_day() {
            return icon_day;
        }

        public String getIcon_night() {
            return icon_night;
        }

        public void setIcon_code(int icon_code) {
            this.icon_code = icon_code;
        }

        public void setIcon_day(String icon_day) {
            this.icon_day = icon_day;
        }

        public void setIcon_night(String icon_night) {
            this.icon_night = icon_night;
        }
    }
}
