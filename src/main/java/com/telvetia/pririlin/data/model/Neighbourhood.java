/*
 * Represents a neighbourhood with a hotel count, coordinates and two UI flags. It offers two
 * orderings: its natural order puts higher hotel counts first, while sortNeighborhoodsWithName
 * sorts a list in place by name from Z to A.
 */
package com.telvetia.pririlin.data.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Neighbourhood implements Comparable<Neighbourhood> {
    private boolean isChecked;
    private boolean popular;
    private int hotel_count;
    private double longitude;
    private double latitude;
    private String name;
    private String id;

    public Neighbourhood(String name, String id, int hotel_count) {
        // Both flags start false; latitude and longitude stay 0.0 until set.
        this.isChecked = false;
        this.popular = false;

        this.id = id;
        this.name = name;
        this.hotel_count = hotel_count;
    }

    /**
     * Sorts the given list in place by comparing the second name to the first, which reverses
     * alphabetical order, so "West" comes before "East"; a null name throws NullPointerException.
     */
    public static void sortNeighborhoodsWithName(List<Neighbourhood> neighbourhoods) {
        Collections.sort(neighbourhoods, new Comparator<Neighbourhood>() {
            @Override
            public int compare(Neighbourhood neighbourhood1, Neighbourhood neighbourhood2) {
                return neighbourhood2.getName().compareTo(neighbourhood1.getName());
            }
        });
    }

    @Override
    public int compareTo(Neighbourhood neighbourhood) {
        // Subtracts this count from the other's, so larger counts sort first: with counts 10 and
        // 3, the one with 10 compares as 3 - 10 = -7 and comes before the one with 3.
        return neighbourhood.getHotel_count() - this.hotel_count;
    }

    public int getHotel_count() {
        return hotel_count;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the boxed value of a primitive field, so it is never null.
     */
    public Boolean isChecked() {
        return isChecked;
    }

    public Boolean isPopular() {
        return popular;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setHotel_count(int hotel_count) {
        this.hotel_count = hotel_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }

    @Override
    public String toString() {
        return "{" +
                "isChecked=" + isChecked +
                ", popular=" + popular +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hotel_count=" + hotel_count +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
