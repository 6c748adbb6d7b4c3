/*
 * Carries one hotel's listing data between Android components as a Parcelable. The seven-argument
 * constructor fills identity and display fields, and setters add price, booking state, location,
 * loyalty values and the two promotional offers afterwards. writeToParcel and the Parcel
 * constructor turn the object into a Parcel and back, so they must write and read the same fields
 * in the same order, because a Parcel carries no field names. Equality and hashing look only at
 * id, name, price and the fully-booked flag, so two hotels that differ only in address or rating
 * count as equal.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Hotel implements Parcelable {

    /**
     * Ratings, coordinates and price are kept as the strings supplied; nothing here parses them
     * into numbers.
     */
    private int id;
    private String name, country, address, star_rating;
    private String user_rating, image_url, price, city, latitude, longitude;
    private boolean fullyBooked;
    private String estimated_grand_total;
    private String loyaltyCashPerNight, bbCoinValue;
    private PromotionalOffer promotional_offer;
    private PromotionalOffer price_promotional_offer;

    /**
     * Leaves price, city, coordinates, loyalty values, grand total and both offers null, and
     * fullyBooked false, until the matching setters are called.
     */
    public Hotel(int id, String name, String country, String address, String star_rating, String user_rating, String image_url) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.address = address;
        this.star_rating = star_rating;
        this.user_rating = user_rating;
        this.image_url = image_url;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the estimated grand
     * total between the two offers; adding or moving a field in one method but not the other
     * shifts every later read onto the wrong value.
     */
    protected Hotel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        country = in.readString();
        address = in.readString();
        star_rating = in.readString();
        user_rating = in.readString();
        image_url = in.readString();
        price = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        fullyBooked = in.readByte() != 0;
        city = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        loyaltyCashPerNight = in.readString();
        bbCoinValue = in.readString();
        // Passes PromotionalOffer's class loader so the nested offer can be rebuilt; an offer
        // written as null reads back as null.
        promotional_offer = in.readParcelable(PromotionalOffer.class.getClassLoader());
        estimated_grand_total = in.readString();
        price_promotional_offer = in.readParcelable(PromotionalOffer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild Hotel objects and arrays from a
     * Parcel.
     */
    public static final Creator<Hotel> CREATOR = new Creator<Hotel>() {
        @Override
        public Hotel createFromParcel(Parcel in) {
            return new Hotel(in);
        }

        @Override
        public Hotel[] newArray(int size) {
            return new Hotel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getBbCoinValue() {
        return bbCoinValue;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEstimated_grand_total() {
        return estimated_grand_total;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean getFullyBooked() {
        return fullyBooked;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLoyaltyCashPerNight() {
        return loyaltyCashPerNight;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public PromotionalOffer getPrice_promotional_offer() {
        return price_promotional_offer;
    }

    public PromotionalOffer getPromotional_offer() {
        return promotional_offer;
    }

    public String getStarRating() {
        return star_rating;
    }

    public String getUserRating() {
        return user_rating;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBbCoinValue(String bbCoinValue) {
        this.bbCoinValue = bbCoinValue;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEstimated_grand_total(String estimated_grand_total) {
        this.estimated_grand_total = estimated_grand_total;
    }

    /**
     * Sets city and both coordinates together but leaves the street address unchanged.
     */
    public void setFullAddress(String city, String latitude, String longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setFullyBooked(boolean fullyBooked) {
        this.fullyBooked = fullyBooked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLoyaltyCashPerNight(String loyaltyCashPerNight) {
        this.loyaltyCashPerNight = loyaltyCashPerNight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_promotional_offer(PromotionalOffer price_promotional_offer) {
        this.price_promotional_offer = price_promotional_offer;
    }

    public void setPromotional_offer(PromotionalOffer promotional_offer) {
        this.promotional_offer = promotional_offer;
    }

    public void setStarRating(String star_rating) {
        this.star_rating = star_rating;
    }

    public void setUserRating(String user_rating) {
        this.user_rating = user_rating;
    }

    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", address='" + address + '\'' +
                ", star_rating='" + star_rating + '\'' +
                ", user_rating='" + user_rating + '\'' +
                ", image_url='" + image_url + '\'' +
                ", price='" + price + '\'' +
                ", fullyBooked=" + fullyBooked +
                ", city='" + city + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", loyaltyCashPerNight='" + loyaltyCashPerNight + '\'' +
                ", bbCoinValue='" + bbCoinValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(country);
        dest.writeString(address);
        dest.writeString(star_rating);
        dest.writeString(user_rating);
        dest.writeString(image_url);
        dest.writeString(price);
        dest.writeByte((byte) (fullyBooked ? 1 : 0));
        dest.writeString(city);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(loyaltyCashPerNight);
        dest.writeString(bbCoinValue);
        // writeParcelable records the offer's class name before its fields, which readParcelable
        // needs in order to find that class's CREATOR.
        dest.writeParcelable(promotional_offer, flags);
        dest.writeString(estimated_grand_total);
        dest.writeParcelable(price_promotional_offer, flags);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        Hotel hotel = (Hotel) obj;

        // Compares only id, fullyBooked, name and price; for example, two hotels with id 5, name
        // "Sea View", price "120" and not fully booked are equal even if their addresses differ.
        if (id != hotel.id)
            return false;
        if (fullyBooked != hotel.fullyBooked)
            return false;
        // Two null names count as equal, and a null name against a non-null one counts as unequal;
        // price follows the same rule.
        if (name != null ? !name.equals(hotel.name) : hotel.name != null)
            return false;
        return price != null ? price.equals(hotel.price) : hotel.price == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals checks, so equal hotels get equal hashes; for id
        // 5, null name, null price and fully booked, the steps give 5, 155, 4805, then 31 * 4805 +
        // 1 = 148956.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (fullyBooked ? 1 : 0);
        return result;
    }
}
