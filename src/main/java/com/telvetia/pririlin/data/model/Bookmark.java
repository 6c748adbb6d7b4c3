/*
 * Describes a bookmarked hotel room offer: the hotel, stay dates, ratings, price, room and guest
 * details, amenity ids and cancellation data. compareTo sorts bookmarks by check-in day and then
 * by bookmark time, parsing both from strings on every comparison. Bookmarks cross Android
 * components as a Parcelable, whose writeToParcel and Parcel constructor must keep the same field
 * order. The public constructor sets the hotel-level data, and setRoomDetails and the setters fill
 * in the room, guest, image, meal, bed, amenity and refund fields afterwards.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvetia.pririlin.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class Bookmark implements Comparable<Bookmark>, Parcelable {


    private String hotelId;
    private String bookmarkId;
    private String roomPackageId;
    private String hotelName;
    /**
     * compareTo parses this with the pattern yyyy-MM-dd, so it must be stored in that form for
     * sorting to work.
     */
    private String checkInDate;
    private String checkoutDate;
    private float starRating;
    private float userRating;
    private String roomName;
    private String room_full_name;
    private String bookmarkedPrice;
    private String hotelAddress;
    private int noOfAdults;
    private int noOfKids;
    private int noOfRooms;
    /**
     * compareTo parses this with the pattern "MMM d, yyyy hh:mm a": abbreviated month, day, year,
     * 12-hour time and an AM/PM marker, read in the locale from DateUtils.getCurrentLocale().
     */
    private String bookmarkedAt;
    private String imageUrl;
    private String city;
    private String meal;
    private String bed;
    private List<String> hotelAmenityIds;
    private boolean cancellable;
    /**
     * active and refundable_until are public, so callers can change them without going through the
     * setters.
     */
    public boolean active;
    public String refundable_until;

    /**
     * The address parameter goes into hotelAddress, price into bookmarkedPrice and createdAt into
     * bookmarkedAt. The room, guest counts, image, city, meal, bed, amenity ids and cancellable
     * stay at null, 0 or false until setRoomDetails and the setters are called.
     */
    public Bookmark(String hotelId, String bookmarkId, String hotelName, String checkInDate, String checkoutDate,
                    float starRating, float userRating, String address, String price, String createdAt) {
        this.hotelId = hotelId;
        this.bookmarkId = bookmarkId;
        this.hotelName = hotelName;
        this.checkInDate = checkInDate;
        this.checkoutDate = checkoutDate;
        this.starRating = starRating;
        this.userRating = userRating;
        this.hotelAddress = address;
        this.bookmarkedAt = createdAt;
        this.bookmarkedPrice = price;
    }

    @Override
    public int compareTo(Bookmark o2) {
        // Both formatters use the locale from DateUtils.getCurrentLocale(), so month abbreviations
        // in bookmarkedAt must be in that locale's language to parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", DateUtils.getCurrentLocale());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MMM d, yyyy hh:mm a", DateUtils.getCurrentLocale());
        try {
            // Dates are compared at day level. If both bookmarks check in on the same day, the one
            // bookmarked earlier sorts first. Otherwise the earlier check-in sorts first, whatever
            // the bookmark times are.
            if (dateFormat.parse(checkInDate).equals(dateFormat.parse(o2.getCheckInDate()))) {
                return dateTimeFormat.parse(bookmarkedAt).compareTo(dateTimeFormat.parse(o2.getBookmarkedAt()));
            }
            // Parses both check-in dates again rather than reusing the values parsed above.
            return dateFormat.parse(checkInDate).compareTo(dateFormat.parse(o2.getCheckInDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public float getStarRating() {
        return starRating;
    }

    public float getUserRating() {
        return userRating;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public int getNoOfAdults() {
        return noOfAdults;
    }

    public int getNoOfKids() {
        return noOfKids;
    }

    public int getNoOfRooms() {
        return noOfRooms;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getBookmarkedAt() {
        return bookmarkedAt;
    }

    public String getRoomPackageId() {
        return roomPackageId;
    }

    public String getBookmarkedPrice() {
        return bookmarkedPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRoom_full_name() {
        return room_full_name;
    }

    public void setRoom_full_name(String room_full_name) {
        this.room_full_name = room_full_name;
    }

    public String getMeal() {
        return meal;
    }

    public boolean getCancellable() {
        return cancellable;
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

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    /**
     * Sets the room and guest fields together; room_full_name, meal and bed have their own
     * setters.
     */
    public void setRoomDetails(String roomPackageId, String roomName, int noOfAdults, int noOfKids, int noOfRooms) {
        this.roomName = roomName;
        this.roomPackageId = roomPackageId;
        this.noOfAdults = noOfAdults;
        this.noOfKids = noOfKids;
        this.noOfRooms = noOfRooms;
    }

    public void setHotelAmenityIds(List<String> hotelAmenityIds) {
        this.hotelAmenityIds = hotelAmenityIds;
    }

    public List<String> getHotelAmenityIds() {
        return hotelAmenityIds;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getRefundable_until() {
        return refundable_until;
    }

    public void setRefundable_until(String refundable_until) {
        this.refundable_until = refundable_until;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hotelId);
        dest.writeString(this.bookmarkId);
        dest.writeString(this.roomPackageId);
        dest.writeString(this.hotelName);
        dest.writeString(this.checkInDate);
        dest.writeString(this.checkoutDate);
        dest.writeFloat(this.starRating);
        dest.writeFloat(this.userRating);
        dest.writeString(this.roomName);
        dest.writeString(this.room_full_name);
        dest.writeString(this.bookmarkedPrice);
        dest.writeString(this.hotelAddress);
        dest.writeInt(this.noOfAdults);
        dest.writeInt(this.noOfKids);
        dest.writeInt(this.noOfRooms);
        dest.writeString(this.bookmarkedAt);
        dest.writeString(this.imageUrl);
        dest.writeString(this.city);
        dest.writeString(this.meal);
        dest.writeString(this.bed);
        dest.writeStringList(this.hotelAmenityIds);
        dest.writeByte(this.cancellable ? (byte) 1 : (byte) 0);
        dest.writeString(this.refundable_until);
    }

    protected Bookmark(Parcel in) {
        this.hotelId = in.readString();
        this.bookmarkId = in.readString();
        this.roomPackageId = in.readString();
        this.hotelName = in.readString();
        this.checkInDate = in.readString();
        this.checkoutDate = in.readString();
        this.starRating = in.readFloat();
        this.userRating = in.readFloat();
        this.roomName = in.readString();
        this.room_full_name = in.readString();
        this.bookmarkedPrice = in.readString();
        this.hotelAddress = in.readString();
        this.noOfAdults = in.readInt();
        this.noOfKids = in.readInt();
        this.noOfRooms = in.readInt();
        this.bookmarkedAt = in.readString();
        this.imageUrl = in.readString();
        this.city = in.readString();
        this.meal = in.readString();
        this.bed = in.readString();
        // Rebuilds the amenity ids into a new list, so the restored bookmark does not share a list
        // with the sender; a list written as null comes back as null.
        this.hotelAmenityIds = in.createStringArrayList();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.cancellable = in.readByte() != 0;
        this.refundable_until = in.readString();
    }

    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel source) {
            return new Bookmark(source);
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };

    @Override
    public String toString() {
        return "{" +
                "hotelId='" + hotelId + '\'' +
                ", bookmarkId='" + bookmarkId + '\'' +
                ", roomPackageId='" + roomPackageId + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", checkInDate='" + checkInDate + '\'' +
                ", checkoutDate='" + checkoutDate + '\'' +
                ", starRating=" + starRating +
                ", userRating=" + userRating +
                ", roomName='" + roomName + '\'' +
                ", room_full_name='" + room_full_name + '\'' +
                ", bookmarkedPrice='" + bookmarkedPrice + '\'' +
                ", hotelAddress='" + hotelAddress + '\'' +
                ", noOfAdults=" + noOfAdults +
                ", noOfKids=" + noOfKids +
                ", noOfRooms=" + noOfRooms +
                ", bookmarkedAt='" + bookmarkedAt + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", city='" + city + '\'' +
                ", meal='" + meal + '\'' +
                ", bed='" + bed + '\'' +
                ", hotelAmenityIds=" + hotelAmenityIds +
                ", cancellable=" + cancellable +
                ", active=" + active +
                ", refundable_until=" + refundable_until +
                '}';
    }
}
