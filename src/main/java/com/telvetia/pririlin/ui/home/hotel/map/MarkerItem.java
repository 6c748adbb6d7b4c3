/*
 * Holds one hotel's map data (position, id, name, price, booking state, ratings, address and two
 * value strings) and serves it to a point quadtree as an item. The constructor turns the LatLng
 * into the quadtree Point once, and getPoint returns that stored point. Only id takes part in
 * equality and hashing, so two items with the same id but different data count as the same entry.
 * toString renders the object as JSON through Gson.
 */
package com.telvetia.pririlin.ui.home.hotel.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.quadtree.PointQuadTree;

public class MarkerItem implements PointQuadTree.Item {

    private LatLng latLng;
    private int id;
    private String name;
    private String price;
    private boolean fullyBooked;
    private String star_rating;
    private String user_rating;
    private String address;
    private String loyaltyCashPerNight;
    private String bbCoinValue;
    /**
     * Derived in the constructor and never reassigned, and latLng has no setter, so the point
     * always matches the position the item was created with.
     */
    private Point mPoint;
    private boolean isInComparedList = false;
    private boolean isInBookMarkedList = false;

    public MarkerItem(LatLng latLng,
                      int id,
                      String name,
                      String price,
                      boolean fullyBooked,
                      String star_rating,
                      String user_rating,
                      String address,
                      String loyaltyCashPerNight,
                      String bbCoinValue) {
        this.latLng = latLng;
        this.id = id;
        this.name = name;
        this.price = price;
        this.fullyBooked = fullyBooked;
        this.star_rating = star_rating;
        this.user_rating = user_rating;
        this.address = address;
        this.loyaltyCashPerNight = loyaltyCashPerNight;
        this.bbCoinValue = bbCoinValue;
        // Latitude becomes the point's x and longitude its y, so a position (47.3, 8.5) is stored
        // as Point(47.3, 8.5); a null latLng fails here with a NullPointerException.
        mPoint = new Point(latLng.latitude, latLng.longitude);
    }

    /**
     * equals and hashCode both use only the id, so hash-based collections treat equal ids as the
     * same key.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through and returns false.
        if (obj instanceof MarkerItem) {
            MarkerItem m = (MarkerItem) obj;
            if (this.id == m.id) return true;
            else return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps the hash consistent with equals, which also compares only
        // ids.
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getBbCoinValue() {
        return bbCoinValue;
    }

    public int getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getLoyaltyCashPerNight() {
        return loyaltyCashPerNight;
    }

    public String getName() {
        return name;
    }

    @Override
    public Point getPoint() {
        return mPoint;
    }

    public String getPrice() {
        return price;
    }

    public String getStar_rating() {
        return star_rating;
    }

    public String getUser_rating() {
        return user_rating;
    }

    public boolean isFullyBooked() {
        return fullyBooked;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBbCoinValue(String bbCoinValue) {
        this.bbCoinValue = bbCoinValue;
    }

    public void setFullyBooked(boolean fullyBooked) {
        this.fullyBooked = fullyBooked;
    }

    public void setLoyaltyCashPerNight(String loyaltyCashPerNight) {
        this.loyaltyCashPerNight = loyaltyCashPerNight;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        try {

            // Gson serializes the fields by reflection, including latLng and mPoint; any exception
            // it throws makes toString return null instead of propagating.
            return new Gson().toJson(this);
        } catch (Exception ex) {
            return null;
        }
    }
}
