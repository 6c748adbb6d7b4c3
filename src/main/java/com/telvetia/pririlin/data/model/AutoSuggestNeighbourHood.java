/*
 * Carries one neighbourhood suggestion as strings: country code and names, neighbourhood and city
 * names, a hotel count and a suggestion id, made Parcelable. writeToParcel writes suggestion_id
 * first and the Parcel constructor reads it first, so the wire order differs from the field order
 * and holds only because those two methods agree. The only constructor takes a Parcel, so
 * instances come from CREATOR or from code in the same package or a subclass.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoSuggestNeighbourHood implements Parcelable {

    private String country_code;
    private String country_name;
    private String country_original_name;
    private String neighborhood_name;
    private String city_name;
    /**
     * Kept as a string, so any counting or comparison on it needs parsing by the caller.
     */
    private String hotel_count;
    private String suggestion_id;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.suggestion_id);
        dest.writeString(this.country_code);
        dest.writeString(this.country_name);
        dest.writeString(this.country_original_name);
        dest.writeString(this.neighborhood_name);
        dest.writeString(this.city_name);
        dest.writeString(this.hotel_count);
    }

    /**
     * Swapping two readString calls here silently swaps the values of those fields, since every
     * field is a string and no type check catches it.
     */
    protected AutoSuggestNeighbourHood(Parcel in) {
        this.suggestion_id = in.readString();
        this.country_code = in.readString();
        this.country_name = in.readString();
        this.country_original_name = in.readString();
        this.neighborhood_name = in.readString();
        this.city_name = in.readString();
        this.hotel_count = in.readString();
    }

    public static final Parcelable.Creator<AutoSuggestNeighbourHood> CREATOR = new Parcelable.Creator<AutoSuggestNeighbourHood>() {
        @Override
        public AutoSuggestNeighbourHood createFromParcel(Parcel source) {
            return new AutoSuggestNeighbourHood(source);
        }

        @Override
        public AutoSuggestNeighbourHood[] newArray(int size) {
            return new AutoSuggestNeighbourHood[size];
        }
    };

    /**
     * These accessors use camelCase names while the fields keep underscores; only the suggestion
     * id pair keeps the underscore in its method names.
     */
    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String country_name) {
        this.country_name = country_name;
    }

    public String getCountryOriginalName() {
        return country_original_name;
    }

    public void setCountryOriginalName(String country_original_name) {
        this.country_original_name = country_original_name;
    }

    public String getNeighborhoodName() {
        return neighborhood_name;
    }

    public void setNeighborhoodName(String neighborhood_name) {
        this.neighborhood_name = neighborhood_name;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public String getHotelCount() {
        return hotel_count;
    }

    public void setHotelCount(String hotel_count) {
        this.hotel_count = hotel_count;
    }

    public String getSuggestion_id() {
        return suggestion_id;
    }

    public void setSuggestion_id(String suggestion_id) {
        this.suggestion_id = suggestion_id;
    }

    public static Creator<AutoSuggestNeighbourHood> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field except suggestion_id.
        return "AutoSuggestNeighbourHood{" +
                "country_code='" + country_code + '\'' +
                ", country_name='" + country_name + '\'' +
                ", country_original_name='" + country_original_name + '\'' +
                ", neighborhood_name='" + neighborhood_name + '\'' +
                ", city_name='" + city_name + '\'' +
                ", hotel_count='" + hotel_count + '\'' +
                '}';
    }
}
