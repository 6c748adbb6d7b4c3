/*
 * Gathers the data used when hotels or rooms are compared: hotel id, name, ratings and address,
 * prices, room, meal and bed text, a cancellation flag, amenity strings, HotelDetailResponse.Image
 * entries, loyalty cash per night and bbCoinValue. Ratings and prices are kept as strings, so any
 * number formatting is left to whoever sets them. Instances are filled through setters after the
 * empty constructor. They cross Android components as a Parcelable, whose writeToParcel and Parcel
 * constructor must list the same fields in the same order.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;

import java.util.List;

public class Compare implements Parcelable {
    /**
     * Most fields are package-private, so classes in this package can read and write them directly
     * without the setters; only amenities and images are private.
     */
    String hotelID;
    String hotelName;
    String starRating;
    String userRating;
    String address;
    String price;
    String roomName;
    String roomFullName;
    /**
     * Goes into the parcel as byte 1 for true and 0 for false.
     */
    boolean noCancellation;
    String roomPackage;
    String meal;
    String bed;
    private List<String> amenities;
    /**
     * Image entries must be Parcelable, because they are written with writeTypedList and read back
     * through HotelDetailResponse.Image.CREATOR.
     */
    private List<HotelDetailResponse.Image> images;
    String totalPrice;
    String loyaltyCashPerNight;
    String bbCoinValue;
    /**
     * Public, and also reachable through getRefundable_until and setRefundable_until.
     */
    public String refundable_until;

    /**
     * Leaves every reference field null and noCancellation false.
     */
    public Compare() {//empty constructor
    }


    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getStarRating() {
        return starRating;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
    }

    public boolean isNoCancellation() {
        return noCancellation;
    }

    public void setNoCancellation(boolean noCancellation) {
        this.noCancellation = noCancellation;
    }

    public String getRoomPackage() {
        return roomPackage;
    }

    public void setRoomPackage(String roomPackage) {
        this.roomPackage = roomPackage;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public List<String> getAmenities() {
        return amenities;
    }

    /**
     * Stores the caller's list itself rather than a copy, so the caller's later changes to that
     * list show up here.
     */
    public void setAmenities(List<String> amenities) {
        this.amenities = amenities;
    }

    public List<HotelDetailResponse.Image> getImages() {
        return images;
    }

    /**
     * Like setAmenities, keeps a reference to the caller's list.
     */
    public void setImages(List<HotelDetailResponse.Image> images) {
        this.images = images;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLoyaltyCashPerNight() {
        return loyaltyCashPerNight;
    }

    public void setLoyaltyCashPerNight(String loyaltyCashPerNight) {
        this.loyaltyCashPerNight = loyaltyCashPerNight;
    }

    public String getBbCoinValue() {
        return bbCoinValue;
    }

    public void setBbCoinValue(String bbCoinValue) {
        this.bbCoinValue = bbCoinValue;
    }

    public String getRefundable_until() {
        return refundable_until;
    }
    public void setRefundable_until(String refundable_until) {
        this.refundable_until = refundable_until;
    }

    public static Creator<Compare> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hotelID);
        dest.writeString(this.hotelName);
        dest.writeString(this.starRating);
        dest.writeString(this.userRating);
        dest.writeString(this.address);
        dest.writeString(this.price);
        dest.writeString(this.roomName);
        dest.writeString(this.roomFullName);
        dest.writeByte(this.noCancellation ? (byte) 1 : (byte) 0);
        dest.writeString(this.roomPackage);
        dest.writeString(this.meal);
        dest.writeString(this.bed);
        dest.writeStringList(this.amenities);
        // Each Image is written through its own writeToParcel, after a list length and a
        // per-element marker that lets null entries round-trip.
        dest.writeTypedList(this.images);
        dest.writeString(this.loyaltyCashPerNight);
        dest.writeString(this.bbCoinValue);
    }

    protected Compare(Parcel in) {
        this.hotelID = in.readString();
        this.hotelName = in.readString();
        this.starRating = in.readString();
        this.userRating = in.readString();
        this.address = in.readString();
        this.price = in.readString();
        this.roomName = in.readString();
        this.roomFullName = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.noCancellation = in.readByte() != 0;
        this.roomPackage = in.readString();
        this.meal = in.readString();
        this.bed = in.readString();
        this.amenities = in.createStringArrayList();
        // Builds a new list and turns each entry back into an Image with Image.CREATOR. It must
        // come right after the amenities read, as in writeToParcel, or every later read is
        // misaligned.
        this.images = in.createTypedArrayList(HotelDetailResponse.Image.CREATOR);
        this.loyaltyCashPerNight = in.readString();
        this.bbCoinValue = in.readString();
    }

    /**
     * The framework uses this to rebuild Compare objects and arrays from a Parcel; newArray
     * returns an array of nulls.
     */
    public static final Creator<Compare> CREATOR = new Creator<Compare>() {
        @Override
        public Compare createFromParcel(Parcel source) {
            return new Compare(source);
        }

        @Override
        public Compare[] newArray(int size) {
            return new Compare[size];
        }
    };

    @Override
    public String toString() {
        // Lists refundable_until right after bed, before amenities and images, rather than in
        // field order.
        return "{" +
                "hotelID='" + hotelID + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", starRating='" + starRating + '\'' +
                ", userRating='" + userRating + '\'' +
                ", address='" + address + '\'' +
                ", price='" + price + '\'' +
                ", roomName='" + roomName + '\'' +
                ", roomFullName='" + roomFullName + '\'' +
                ", noCancellation=" + noCancellation +
                ", roomPackage='" + roomPackage + '\'' +
                ", meal='" + meal + '\'' +
                ", bed='" + bed + '\'' +
                ", refundable_until='" + refundable_until + '\'' +
                ", amenities=" + amenities +
                ", images=" + images +
                ", totalPrice='" + totalPrice + '\'' +
                ", loyaltyCashPerNight='" + loyaltyCashPerNight + '\'' +
                ", bbCoinValue='" + bbCoinValue + '\'' +
                '}';
    }
    
}
