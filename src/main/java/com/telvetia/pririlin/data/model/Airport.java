/*
 * Holds one airport suggestion as plain strings: suggestion id, city, type, name, IATA code, and
 * latitude and longitude in degrees. It implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor form a pair, and the constructor reads the
 * seven strings back in exactly the order they were written, so the two must always change
 * together. CREATOR wraps that constructor for the framework, and equals identifies an airport by
 * its suggestion id alone, also against Transport objects.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Airport implements Parcelable {


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.suggestion_id);
        dest.writeString(this.city);
        dest.writeString(this.airport_type);
        dest.writeString(this.name);
        dest.writeString(this.iata);
        dest.writeString(this.latitude_deg);
        dest.writeString(this.longitude_deg);
    }

    public Airport() {
    }

    /**
     * Reads in the same order writeToParcel writes. Adding a field to one method without the same
     * position in the other shifts every later value into the wrong field, and since all are
     * strings, nothing fails to signal it.
     */
    protected Airport(Parcel in) {
        this.suggestion_id = in.readString();
        this.city = in.readString();
        this.airport_type = in.readString();
        this.name = in.readString();
        this.iata = in.readString();
        this.latitude_deg = in.readString();
        this.longitude_deg = in.readString();
    }

    /**
     * The framework uses this to rebuild Airport instances and arrays from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<Airport> CREATOR = new Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel source) {
            return new Airport(source);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };

    private String suggestion_id;
    private String city;
    private String airport_type;
    private String name;
    private String iata;
    private String latitude_deg;
    private String longitude_deg;

    public String getSuggestion_id() {
        return suggestion_id;
    }

    public void setSuggestion_id(String suggestion_id) {
        this.suggestion_id = suggestion_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAirport_type() {
        return airport_type;
    }

    public void setAirport_type(String airport_type) {
        this.airport_type = airport_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIata() {
        return iata;
    }

    public void setIata(String iata) {
        this.iata = iata;
    }

    public String getLatitude_deg() {
        return latitude_deg;
    }

    public void setLatitude_deg(String latitude_deg) {
        this.latitude_deg = latitude_deg;
    }

    public String getLongitude_deg() {
        return longitude_deg;
    }

    public void setLongitude_deg(String longitude_deg) {
        this.longitude_deg = longitude_deg;
    }

    /**
     * Returns the same instance as the public CREATOR field.
     */
    public static Creator<Airport> getCREATOR() {
        return CREATOR;
    }


    /**
     * Equality compares this suggestion id with another Airport's, or otherwise casts the other
     * object to Transport and compares its suggestion id with this one's;
     * a null suggestion_id here throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Airport) {
            return getSuggestion_id().equals(((Airport) o).getSuggestion_id());
        }
        // Any non-Airport argument lands here, including null: a null argument makes the
        // getSuggestionId call fail with NullPointerException, and an object of another type fails
        // the cast with ClassCastException.
        return getSuggestion_id().equals(((Transport) o).getSuggestionId());
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "Airport{" +
                "suggestion_id='" + suggestion_id + '\'' +
                ", city='" + city + '\'' +
                ", airport_type='" + airport_type + '\'' +
                ", name='" + name + '\'' +
                ", iata='" + iata + '\'' +
                ", latitude_deg='" + latitude_deg + '\'' +
                ", longitude_deg='" + longitude_deg + '\'' +
                '}';
    }
}
