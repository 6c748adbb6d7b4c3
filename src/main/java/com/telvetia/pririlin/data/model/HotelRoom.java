/*
 * Holds one room offer of a hotel, linked to that hotel by a string id. Only the constructor
 * assigns fields and there are no setters. As a result, occupancy counts and the extra person fee
 * stay 0, and description, meal type, bed type and taxes stay null in any instance built here;
 * toString prints every field, defaults included.
 */
package com.telvetia.pririlin.data.model;

public class HotelRoom {
    /**
     * Prices and occupancies are whole numbers; the currency for pricePerNight is carried
     * separately as a string.
     */
    private int defaultOccupancy, extraPersonFee, maxOccupancy, pricePerNight;
    private boolean cancellable;
    private String roomId;
    private String hotelId;
    private String name, desc, cancellationPolicy;
    private String mealType;
    private String bedType, currency, roomClass, propertySize, taxes;

    /** @noinspection ConstructorWithTooManyParameters */
    public HotelRoom(String roomId, String hotelId, String name, boolean cancellable,
                     String cancellationPolicy, int pricePerNight, String currency, String roomClass, String propertySize) {
        // Stores the nine given values unchanged, with no null or range checks, so a negative
        // price or a null id is kept as passed.
        this.roomId = roomId;
        this.hotelId = hotelId;
        this.name = name;
        this.cancellable = cancellable;
        this.cancellationPolicy = cancellationPolicy;
        this.pricePerNight = pricePerNight;
        this.currency = currency;
        this.roomClass = roomClass;
        this.propertySize = propertySize;
    }

    public String getBedType() {
        return bedType;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDefaultOccupancy() {
        return defaultOccupancy;
    }

    public String getDesc() {
        return desc;
    }

    public int getExtraPersonFee() {
        return extraPersonFee;
    }

    public String getHotelId() {
        return hotelId;
    }

    public int getMaxOccupancy() {
        return maxOccupancy;
    }

    public String getMealType() {
        return mealType;
    }

    public String getName() {
        return name;
    }

    public int getPricePerNight() {
        return pricePerNight;
    }

    public String getPropertySize() {
        return propertySize;
    }

    public String getRoomClass() {
        return roomClass;
    }


    public String getRoomId() {
        return roomId;
    }

    public String getTaxes() {
        return taxes;
    }

    /**
     * Reports the flag given to the constructor; nothing here ties it to the cancellationPolicy
     * text.
     */
    public boolean isCancellable() {
        return cancellable;
    }

    @Override
    public String toString() {
        return "HotelRoom{" +
                "roomId='" + roomId + '\'' +
                ", hotelId='" + hotelId + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", cancellable=" + cancellable +
                ", cancellationPolicy='" + cancellationPolicy + '\'' +
                ", mealType='" + mealType + '\'' +
                ", bedType='" + bedType + '\'' +
                ", pricePerNight=" + pricePerNight +
                ", extraPersonFee=" + extraPersonFee +
                ", taxes='" + taxes + '\'' +
                ", defaultOccupancy=" + defaultOccupancy +
                ", maxOccupancy=" + maxOccupancy +
                ", currency='" + currency + '\'' +
                ", roomClass='" + roomClass + '\'' +
                ", propertySize='" + propertySize + '\'' +
                '}';
    }
}
