/*
 * A mutable data holder for one hotel's details: plain fields with getters and setters, plus
 * nested types for ratings, the map, images, tax lines and bookable room packages grouped by name.
 * The outer class, RatingInfo, RoomPackage, TaxAndFeesBreakdown and Image implement Android's
 * Parcelable. Each writes a fixed subset of its fields in writeToParcel and reads them back, in
 * the same order, in its Parcel constructor. Fields outside that subset come back null, zero or
 * false after a parcel round trip; this includes every list held by the outer class and by
 * RatingInfo. The other nested classes are non-static inner classes, so each instance needs an
 * enclosing HotelDetailResponse. Room packages are read through getRoomPackageGroups, which picks
 * one of two fields that setRoomPackageGroups keeps equal.
 */
package com.telvetia.pririlin.data.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;
import com.telvetia.pririlin.data.model.PromotionalOffer;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only hotelId, the name, both descriptions, both rating strings, city, country and address
 * survive parcelling. The lists, the map and the redemption tier are left at their defaults by the
 * Parcel constructor.
 */
public class HotelDetailResponse implements Parcelable {

    /**
     * No setter or constructor in this class assigns this list, so getUserRatings returns null
     * unless the field is filled by other means.
     */
    private ArrayList<UserRating> user_ratings;
    private String hotelId;
    private ArrayList<Image> images;
    private String hotel_name;
    private String short_description;
    private String long_description;
    /**
     * Star and user ratings are held here as plain strings. They are separate from the StarRating
     * and UserRating nested types, which sit only inside RatingInfo lists or as separate objects.
     */
    private String star_rating;
    private String user_rating;
    private String city;
    private String country;
    private String address;
    private ArrayList<Amenities> amenities;
    /**
     * Refers to the inner Map class declared below, not java.util.Map, which is not imported in
     * this file.
     */
    private Map map;
    private ArrayList<RatingInfo> rating_info;
    /**
     * Defaults to 0 and is not written to the parcel, so an unparcelled copy always reports 0
     * here.
     */
    private int redemption_tier_value;
    /**
     * This field and room_package_groups hold the same kind of list. getRoomPackageGroups prefers
     * this one whenever it is non-null.
     */
    private ArrayList<RoomPackageGroup> room_package_info;
    private ArrayList<RoomPackageGroup> room_package_groups;

    /**
     * Leaves every reference field null and the tier at 0, so callers must fill fields through
     * setters before reading them.
     */
    public HotelDetailResponse() {
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Swapping two reads,
     * for example city and country, would silently put each value in the other field. Null strings
     * round-trip as null.
     */
    protected HotelDetailResponse(Parcel in) {
        hotelId = in.readString();
        hotel_name = in.readString();
        short_description = in.readString();
        long_description = in.readString();
        star_rating = in.readString();
        user_rating = in.readString();
        city = in.readString();
        country = in.readString();
        address = in.readString();
    }

    /**
     * Android looks up this public static final field by name to rebuild instances from a parcel.
     * Removing or renaming it breaks unparcelling of this type.
     */
    public static final Creator<HotelDetailResponse> CREATOR = new Creator<HotelDetailResponse>() {
        @Override
        public HotelDetailResponse createFromParcel(Parcel in) {
            return new HotelDetailResponse(in);
        }

        @Override
        public HotelDetailResponse[] newArray(int size) {
            return new HotelDetailResponse[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<Amenities> getAmenities() {
        return amenities;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotel_name;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public String getLongDescription() {
        return long_description;
    }

    public Map getMap() {
        return map;
    }

    public ArrayList<RatingInfo> getRatingInfo() {
        return rating_info;
    }

    public int getRedemption_tier_value() {
        return redemption_tier_value;
    }

    public ArrayList<RoomPackageGroup> getRoomPackageGroups() {

        // If only room_package_groups was filled, room_package_info is null and the groups list is
        // returned. If room_package_info is non-null, it wins even when the other field holds a
        // different list. If both are null, the result is null.
        return room_package_info==null ? room_package_groups : room_package_info;
    }

    public String getShortDescription() {
        return short_description;
    }

    public String getStarRating() {
        return star_rating;
    }

    public String getUserRating() {
        return user_rating;
    }

    public ArrayList<UserRating> getUserRatings() {
        return user_ratings;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmenities(ArrayList<Amenities> amenities) {
        this.amenities = amenities;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotel_name = hotelName;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public void setLongDescription(String longDescription) {
        this.long_description = longDescription;
    }


    public void setMap(Map map) {
        this.map = map;
    }

    public void setRatingInfo(ArrayList<RatingInfo> ratingInfo) {
        this.rating_info = ratingInfo;
    }

    public void setRedemption_tier_value(int redemption_tier_value) {
        this.redemption_tier_value = redemption_tier_value;
    }

    public void setRoomPackageGroups(ArrayList<RoomPackageGroup> roomPackageGroups) {
        // Assigns the same list to both fields, so the getter returns it whichever field it
        // checks. Passing null clears both.
        this.room_package_info = roomPackageGroups;
        this.room_package_groups = roomPackageGroups;
    }

    public void setShortDescription(String shortDescription) {
        this.short_description = shortDescription;
    }

    public void setStarRating(String starRating) {
        this.star_rating = starRating;
    }

    public void setUserRating(String userRating) {
        this.user_rating = userRating;
    }

    @Override
    public String toString() {
        // Keys are single-quoted and string values quoted, except address, which is wrapped in
        // double quotes. The 'room_package_groups' entry prints the room_package_info field
        // directly rather than the getRoomPackageGroups fallback, so it shows null when only
        // room_package_groups holds data.
        return "{" +
                "'user_ratings':" + user_ratings +
                ", 'hotelId':'" + hotelId + '\'' +
                ",'images':" + images +
                ", 'hotel_name':'" + hotel_name + '\'' +
                ", 'short_description':'" + short_description + '\'' +
                ", 'long_description':'" + long_description + '\'' +
                ", 'star_rating':'" + star_rating + '\'' +
                ", 'user_rating':'" + user_rating + '\'' +
                ", 'city':'" + city + '\'' +
                ", 'country':'" + country + '\'' +
                ", 'address':\"" + address + "\"" +
                ", 'amenities':" + amenities +
                ", 'map':" + map +
                ", 'rating_info':" + rating_info +
                ", 'redemption_tier_value':" + redemption_tier_value +
                ", 'room_package_groups':" + room_package_info +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the reads in the Parcel constructor. A field
        // added here needs a read at the same position there.
        dest.writeString(hotelId);
        dest.writeString(hotel_name);
        dest.writeString(short_description);
        dest.writeString(long_description);
        dest.writeString(star_rating);
        dest.writeString(user_rating);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(address);
    }

    /**
     * The score is a string here, while max_scale is an int giving the scale the score is measured
     * against. As an inner, non-Parcelable class, its lists inside RatingInfo are not carried
     * through a parcel.
     */
    public class CategoryRating {
        private String score;
        private String label;
        private int max_scale;

        public String getLabel() {
            return label;
        }

        public int getMaxScale() {
            return max_scale;
        }

        public String getScore() {
            return score;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMaxScale(int maxScale) {
            this.max_scale = maxScale;
        }

        public void setScore(String score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "{" +
                    "score='" + score + '\'' +
                    ", label='" + label + '\'' +
                    ", max_scale=" + max_scale +
                    '}';
        }
    }

    /**
     * Like CategoryRating, but with an extra count alongside the string score. Lists of it are
     * held only by RatingInfo and are not parcelled.
     */
    public class StarRating {
        private String score;
        private int count;
        private String label;
        private int max_scale;

        public int getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }

        public int getMaxScale() {
            return max_scale;
        }

        public String getScore() {
            return score;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMaxScale(int maxScale) {
            this.max_scale = maxScale;
        }

        public void setScore(String score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "{" +
                    "score='" + score + '\'' +
                    ", count=" + count +
                    ", label='" + label + '\'' +
                    ", max_scale=" + max_scale +
                    '}';
        }
    }

    /**
     * A label with an integer count. Lists of it live in RatingInfo.trip_types and are not
     * parcelled.
     */
    public class TripType {
        private int count;
        private String label;

        public int getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return "{" +
                    "label='" + label + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Static, so it can be created without an outer instance. Its only constructor takes a Parcel.
     * Only the provider, review count and four strings are parcelled; all four lists come back
     * null.
     */
    public static class RatingInfo implements Parcelable {
        private ArrayList<CategoryRating> category_ratings;
        private String rating_provider;
        private String summary_rating;
        private String hotel_url;
        private String ranking_string;
        private String write_review_url;
        private int review_count;
        private ArrayList<StarRating> star_ratings;
        private ArrayList<TripType> trip_types;
        /**
         * Has a getter but no setter in this class, and it is left out of the parcel.
         */
        private ArrayList<UserRating> user_ratings;

        /**
         * The order is rating_provider, then the int review_count, then four strings, matching
         * writeToParcel. Moving the int would misalign every string read after it.
         */
        protected RatingInfo(Parcel in) {
            rating_provider = in.readString();
            review_count = in.readInt();
            summary_rating = in.readString();
            hotel_url = in.readString();
            ranking_string = in.readString();
            write_review_url = in.readString();
        }

        /**
         * Required by Parcelable for static nested types as well; newArray supplies typed arrays
         * for bulk reads.
         */
        public static final Creator<RatingInfo> CREATOR = new Creator<RatingInfo>() {
            @Override
            public RatingInfo createFromParcel(Parcel in) {
                return new RatingInfo(in);
            }

            @Override
            public RatingInfo[] newArray(int size) {
                return new RatingInfo[size];
            }
        };



        @Override
        public int describeContents() {
            return 0;
        }

        public ArrayList<CategoryRating> getCategoryRatings() {
            return category_ratings;
        }

        public String getHotelUrl() {
            return hotel_url;
        }

        public String getRankingString() {
            return ranking_string;
        }

        public String getRatingProvider() {
            return rating_provider;
        }

        public int getReviewCount() {
            return review_count;
        }

        public ArrayList<StarRating> getStarRatings() {
            return star_ratings;
        }

        public String getSummaryRating() {
            return summary_rating;
        }

        public ArrayList<TripType> getTripTypes() {
            return trip_types;
        }

        public ArrayList<UserRating> getUserRatings() {
            return user_ratings;
        }

        public String getWriteReviewUrl() {
            return write_review_url;
        }

        public void setCategoryRatings(ArrayList<CategoryRating> categoryRatings) {
            this.category_ratings = categoryRatings;
        }

        public void setHotelUrl(String hotelUrl) {
            this.hotel_url = hotelUrl;
        }

        public void setRankingString(String rankingString) {
            this.ranking_string = rankingString;
        }

        public void setRatingProvider(String ratingProvider) {
            this.rating_provider = ratingProvider;
        }

        public void setReviewCount(int reviewCount) {
            this.review_count = reviewCount;
        }

        public void setStarRatings(ArrayList<StarRating> starRatings) {
            this.star_ratings = starRatings;
        }

        public void setSummaryRating(String summaryRating) {
            this.summary_rating = summaryRating;
        }

        public void setTripTypes(ArrayList<TripType> tripTypes) {
            this.trip_types = tripTypes;
        }

        public void setWriteReviewUrl(String writeReviewUrl) {
            this.write_review_url = writeReviewUrl;
        }

        @Override
        public String toString() {
            return "{" +
                    "rating_provider='" + rating_provider + '\'' +
                    ", review_count=" + review_count +
                    ", category_ratings=" + category_ratings +
                    ", summary_rating='" + summary_rating + '\'' +
                    ", hotel_url='" + hotel_url + '\'' +
                    ", ranking_string='" + ranking_string + '\'' +
                    ", write_review_url='" + write_review_url + '\'' +
                    ", star_ratings=" + star_ratings +
                    ", trip_types=" + trip_types +
                    ", user_ratings=" + user_ratings +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes six values in the order the Parcel constructor reads them. category_ratings,
            // star_ratings, trip_types and user_ratings are not written.
            dest.writeString(rating_provider);
            dest.writeInt(review_count);
            dest.writeString(summary_rating);
            dest.writeString(hotel_url);
            dest.writeString(ranking_string);
            dest.writeString(write_review_url);
        }
    }

    /**
     * Coordinates are held as strings and are not parsed or checked here. zoom is an int that
     * defaults to 0. Being an inner class, each instance is tied to an outer HotelDetailResponse
     * and is not parcelled with it.
     */
    public class Map {
        private String longitude;
        private String latitude;
        private int zoom;
        private String markers;
        private String maptype;
        private String key;
        private String size;
        private String map_image_url;

        public String getKey() {
            return key;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMapImageUrl() {
            return map_image_url;
        }

        public String getMaptype() {
            return maptype;
        }

        public String getMarkers() {
            return markers;
        }

        public String getSize() {
            return size;
        }

        public int getZoom() {
            return zoom;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMapImageUrl(String mapImageUrl) {
            this.map_image_url = mapImageUrl;
        }

        public void setMaptype(String maptype) {
            this.maptype = maptype;
        }

        public void setMarkers(String markers) {
            this.markers = markers;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setZoom(int zoom) {
            this.zoom = zoom;
        }

        @Override
        public String toString() {
            return "{" +
                    "longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", zoom=" + zoom +
                    ", markers='" + markers + '\'' +
                    ", maptype='" + maptype + '\'' +
                    ", key='" + key + '\'' +
                    ", size='" + size + '\'' +
                    ", map_image_url='" + map_image_url + '\'' +
                    '}';
        }
    }

    /**
     * One bookable room option. It holds price, estimated total, meal, bed, cancellation data, tax
     * lines, loyalty amounts, an optional promotional offer and a postpaid tax breakdown. The
     * parcel carries 13 of these values; the rest return to defaults after a round trip.
     */
    public static class RoomPackage implements Parcelable {
        /**
         * Public, and also written by setRefundable_until and read by getCancellable_until, so it
         * can change without going through a setter.
         */
        public String cancellable_until;
        private int id;
        private boolean cancellable;
        private double price;
        private String meal;
        private String bed;
        private boolean bookmarked;
        private boolean preBookApiCalled;
        private double extra_person_night_fee;
        private double num_extra_people;
        /**
         * Held as a float while the other amounts are doubles. It is not parcelled.
         */
        private float total_benchmark_tax_fees_percent;
        private ArrayList<TaxAndFeesBreakdown> tax_and_fees_breakdown;
        private List<CancellationPolicy> cancellation_policies;
        private String total_loyalty_cash_per_night_per_room;
        private String net_bb_coin_redemption_price_per_night_per_room;
        private ArrayList<String> reservation_additional_info;
        private double estimated_grand_total;
        private PromotionalOffer promotional_offer;
        private PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown;
        private String room_full_name;
        
        /**
         * A no-arg constructor lets a package be built empty and filled through setters.
         */
        public RoomPackage() {
        }

        protected RoomPackage(Parcel in) {
            id = in.readInt();
            // Booleans travel as single bytes: any nonzero byte reads as true, zero as false.
            cancellable = in.readByte() != 0;
            preBookApiCalled = in.readByte() != 0;
            price = in.readDouble();
            estimated_grand_total = in.readDouble();
            meal = in.readString();
            bed = in.readString();
            // cancellable_until is whatever was parcelled, including null.
            cancellable_until = in.readString();
            total_loyalty_cash_per_night_per_room = in.readString();
            net_bb_coin_redemption_price_per_night_per_room = in.readString();
            bookmarked = in.readByte() != 0;
            // Each nested Parcelable is read with its own class's loader so its CREATOR can be
            // found. A null written by writeParcelable reads back as null.
            promotional_offer = in.readParcelable(PromotionalOffer.class.getClassLoader());
            postpaid_tax_and_fees_breakdown = in.readParcelable(PostpaidTaxFeesBreakdown.class.getClassLoader());
        }

        public static final Creator<RoomPackage> CREATOR = new Creator<RoomPackage>() {
            @Override
            public RoomPackage createFromParcel(Parcel in) {
                return new RoomPackage(in);
            }

            @Override
            public RoomPackage[] newArray(int size) {
                return new RoomPackage[size];
            }
        };

        /**
         * Builds a display copy for toString rather than changing the stored list.
         */
        private ArrayList<String> getReservationAdditionalInfoArray() {
            ArrayList<String> tempArray = new ArrayList<>();
            // Returns null for both a missing and an empty list, so toString prints null in either
            // case.
            if (reservation_additional_info == null || reservation_additional_info.isEmpty())
                return null;
            for (String reservation :
                    reservation_additional_info) {
                // Strips every double quote from an entry, then wraps the result in one pair. For
                // example, `Pets "allowed"` becomes `"Pets allowed"`. A null entry would reach
                // replace and throw, because this path does not run the null removal that
                // getReservationAdditionalInfo does.
                String tempReservation = "\"" + reservation.replace("\"", "") + "\"";
                tempArray.add(tempReservation);
            }
            // Passes the quoted list to Logr.e on every call, and toString makes that call each
            // time it runs.
            Logr.e("After handling reservation " + tempArray);
            
            return tempArray;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBed() {
            return bed;
        }

        public boolean getBookmarked() {
            return bookmarked;
        }

        public boolean getCancellable() {
            return cancellable;
        }

        public String getCancellable_until() {
            return cancellable_until;
        }

        public List<CancellationPolicy> getCancellationPolicies() {
            return cancellation_policies;
        }

        public double getEstimated_grand_total() {
            return estimated_grand_total;
        }

        public double getExtraPersonNightFee() {
            return extra_person_night_fee;
        }

        public int getId() {
            return id;
        }

        public String getMeal() {
            return meal;
        }

        public String getNet_bb_coin_redemption_price_per_night_per_room() {
            return net_bb_coin_redemption_price_per_night_per_room;
        }

        public double getNumExtraPeople() {
            return num_extra_people;
        }

        public PostpaidTaxFeesBreakdown getPostpaid_tax_and_fees_breakdown() {
            return postpaid_tax_and_fees_breakdown;
        }

        public double getPrice() {
            return price;
        }

        public PromotionalOffer getPromotional_offer() {
            return promotional_offer;
        }


        /**
         * Mutates the stored list and returns that same object rather than a copy.
         */
        public ArrayList<String> getReservationAdditionalInfo() {
            if(reservation_additional_info == null)
                return null;
            // Removes every null and every empty-string element in place. For example, ["Late
            // check-in", "", null, "No pets"] becomes ["Late check-in", "No pets"] and stays that
            // way for later calls.
            reservation_additional_info.removeAll(Arrays.asList(null,""));
            return reservation_additional_info;
        }

        public String getRoomFullName() {
            return room_full_name;
        }

        public ArrayList<TaxAndFeesBreakdown> getTaxAndFeesBreakdown() {
            return tax_and_fees_breakdown;
        }

        public float getTotalBenchmarkTaxFeesPercent() {
            return total_benchmark_tax_fees_percent;
        }

        public String getTotal_loyalty_cash_per_night_per_room() {
            return total_loyalty_cash_per_night_per_room;
        }

        public boolean isPreBookApiCalled() {
            return preBookApiCalled;
        }
        
        public void setBed(String bed) {
            this.bed = bed;
        }

        public void setBookmarked(boolean bookmarked) {
            this.bookmarked = bookmarked;
        }

        public void setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
        }
        
       /**
        * The parameter name differs from the field it sets, but it only assigns
        * cancellation_policies. It is not parcelled.
        */
       public void setCancellationPolicies(List<CancellationPolicy> refundable_until) {
            this.cancellation_policies = refundable_until;
        }

        public void setEstimated_grand_total(double estimated_grand_total) {
            this.estimated_grand_total = estimated_grand_total;
        }

        public void setExtraPersonNightFee(double extraPersonNightFee) {
            this.extra_person_night_fee = extraPersonNightFee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        public void setNet_bb_coin_redemption_price_per_night_per_room(String net_bb_coin_redemption_price_per_night_per_room) {
            this.net_bb_coin_redemption_price_per_night_per_room = net_bb_coin_redemption_price_per_night_per_room;
        }

        public void setNumExtraPeople(double numExtraPeople) {
            this.num_extra_people = numExtraPeople;
        }

        public void setPostpaid_tax_and_fees_breakdown(PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown) {
            this.postpaid_tax_and_fees_breakdown = postpaid_tax_and_fees_breakdown;
        }

        public void setPreBookApiCalled(boolean preBookApiCalled) {
            this.preBookApiCalled = preBookApiCalled;
        }

        /**
         * Takes a float but stores a double, so the float's rounding carries over. For example,
         * 0.1f is stored as 0.10000000149011612, and that exact value is then parcelled by
         * writeDouble.
         */
        public void setPrice(float price) {
            this.price = price;
        }

        public void setPromotional_offer(PromotionalOffer promotional_offer) {
            this.promotional_offer = promotional_offer;
        }

        /**
         * Sets the same field that getCancellable_until returns, despite the different name.
         */
        public void setRefundable_until(String refundable_until) {
            this.cancellable_until = refundable_until;
        }

        public void setReservationAdditionalInfo(ArrayList<String> reservationAdditionalInfo) {
            this.reservation_additional_info = reservationAdditionalInfo;
        }

        public void setRoomFullName(String roomFullName) {
            this.room_full_name = roomFullName;
        }

        public void setTaxAndFeesBreakdown(ArrayList<TaxAndFeesBreakdown> taxAndFeesBreakdown) {
            this.tax_and_fees_breakdown = taxAndFeesBreakdown;
        }

        public void setTotalBenchmarkTaxFeesPercent(float totalBenchmarkTaxFeesPercent) {
            this.total_benchmark_tax_fees_percent = totalBenchmarkTaxFeesPercent;
        }

        public void setTotal_loyalty_cash_per_night_per_room(String total_loyalty_cash_per_night_per_room) {
            this.total_loyalty_cash_per_night_per_room = total_loyalty_cash_per_night_per_room;
        }

        @Override
        public String toString() {
            // Uses getReservationAdditionalInfoArray for the quoted list, so each toString call
            // also reaches Logr.e when the list is non-empty.
            return "{" +
                    "id=" + id +
                    ", cancellable=" + cancellable +
                    ", price=" + price +
                    ", meal='" + meal + '\'' +
                    ", bed='" + bed + '\'' +
                    ", bookmarked=" + bookmarked +
                    ", preBookApiCalled=" + preBookApiCalled +
                    ", cancellable_until='" + cancellable_until + '\'' +
                    ", extra_person_night_fee=" + extra_person_night_fee +
                    ", num_extra_people=" + num_extra_people +
                    ", total_benchmark_tax_fees_percent=" + total_benchmark_tax_fees_percent +
                    ", tax_and_fees_breakdown=" + tax_and_fees_breakdown +
                    ", cancellation_policies=" + cancellation_policies +
                    ", total_loyalty_cash_per_night_per_room=" + total_loyalty_cash_per_night_per_room +
                    ", net_bb_coin_redemption_price_per_night_per_room=" + net_bb_coin_redemption_price_per_night_per_room +
                    ", reservation_additional_info=" + getReservationAdditionalInfoArray() +
                    ", estimated_grand_total=" + getEstimated_grand_total() +
                    ", promotional_offer=" + promotional_offer +
                    ", postpaid_tax_and_fees_breakdown=" + postpaid_tax_and_fees_breakdown +
                    ", room_full_name='" + room_full_name + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in exactly the order of the Parcel constructor: id, two flags, two doubles,
            // five strings, bookmarked, then two Parcelables. extra_person_night_fee,
            // num_extra_people, total_benchmark_tax_fees_percent, tax_and_fees_breakdown,
            // cancellation_policies, reservation_additional_info and room_full_name are not
            // written.
            dest.writeInt(id);
            dest.writeByte((byte) (cancellable ? 1 : 0));
            dest.writeByte((byte) (preBookApiCalled ? 1 : 0));
            dest.writeDouble(price);
            dest.writeDouble(estimated_grand_total);
            dest.writeString(meal);
            dest.writeString(bed);
            dest.writeString(cancellable_until);
            dest.writeString(total_loyalty_cash_per_night_per_room);
            dest.writeString(net_bb_coin_redemption_price_per_night_per_room);
            dest.writeByte((byte) (bookmarked ? 1 : 0));
            // writeParcelable accepts null and records it, so a package without an offer or
            // postpaid breakdown still round-trips.
            dest.writeParcelable(promotional_offer, flags);
            dest.writeParcelable(postpaid_tax_and_fees_breakdown, flags);
        }
    }

    /**
     * A named tax or fee line with a double percentage. Both fields are parcelled, but RoomPackage
     * does not parcel its list of these.
     */
    public static class TaxAndFeesBreakdown implements Parcelable {
        private String name;
        private double percentage;

        /**
         * Reads name then percentage, matching writeToParcel; swapping them would break the double
         * read.
         */
        protected TaxAndFeesBreakdown(Parcel in) {
            name = in.readString();
            percentage = in.readDouble();
        }

        public static final Creator<TaxAndFeesBreakdown> CREATOR = new Creator<TaxAndFeesBreakdown>() {
            @Override
            public TaxAndFeesBreakdown createFromParcel(Parcel in) {
                return new TaxAndFeesBreakdown(in);
            }

            @Override
            public TaxAndFeesBreakdown[] newArray(int size) {
                return new TaxAndFeesBreakdown[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        @Override
        public String toString() {
            return "{" +
                    "name='" + name + '\'' +
                    ", percentage=" + percentage +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeDouble(percentage);
        }
    }

    /**
     * Unlike CategoryRating, the score is an int here, along with a rating count and the max scale
     * it is measured against.
     */
    public class UserRating {
        private String label;
        private int score;
        private int rating_count;
        private int max_scale;

        public String getLabel() {
            return label;
        }

        public int getMaxScale() {
            return max_scale;
        }

        public int getRatingCount() {
            return rating_count;
        }

        public int getScore() {
            return score;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMaxScale(int maxScale) {
            this.max_scale = maxScale;
        }

        public void setRatingCount(int ratingCount) {
            this.rating_count = ratingCount;
        }

        public void setScore(int score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "{" +
                    "label='" + label + '\'' +
                    ", score=" + score +
                    ", rating_count=" + rating_count +
                    ", max_scale=" + max_scale +
                    '}';
        }
    }

    /**
     * Wraps one description string.
     */
    public class ReservationInfo{
        private String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
        @Override
        public String toString() {
            // Removes only "\n" and inserts nothing in its place. "Late\ncheck-in" becomes
            // "Latecheck-in", and "\r" characters are kept. A null description makes replace
            // throw, so toString needs the field set first.
            return description.replace("\n", "");
        }
    }

    /**
     * Pairs a list of room groups with a redemption tier, the same two kinds of data the outer
     * class holds. It is not Parcelable.
     */
    public class RoomPackagesResponse {
        private ArrayList<RoomPackageGroup> rooms;
        private int redemption_tier_value;

        public int getRedemption_tier_value() {
            return redemption_tier_value;
        }

        public ArrayList<RoomPackageGroup> getRooms() {
            return rooms;
        }

        public void setRedemption_tier_value(int redemption_tier_value) {
            this.redemption_tier_value = redemption_tier_value;
        }

        public void setRooms(ArrayList<RoomPackageGroup> rooms) {
            this.rooms = rooms;
        }

        @Override
        public String toString() {
            return "{" +
                    "rooms=" + rooms +
                    ", redemption_tier_value=" + redemption_tier_value +
                    '}';
        }
    }

    /**
     * Holds a single RoomPackage. Its toString prints that package with RoomPackage.toString,
     * which includes the quoted reservation info.
     */
    public class RoomPackageFull {
        private RoomPackage roomPackage;

        public RoomPackage getRoomPackage() {
            return roomPackage;
        }

        public void setRoomPackage(RoomPackage roomPackage) {
            this.roomPackage = roomPackage;
        }

        @Override
        public String toString() {
            return "{" +
                    "roomPackage=" + roomPackage +
                    '}';
        }
    }

    /**
     * A named group of room packages. getRoomPackageGroups on the outer class returns lists of
     * these, and each one needs an outer instance because the class is not static.
     */
    public class RoomPackageGroup {
        private String name;
        private ArrayList<RoomPackage> room_packages;

        public String getName() {
            return name;
        }

        public ArrayList<RoomPackage> getRoomPackages() {
            return room_packages;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoomPackages(ArrayList<RoomPackage> roomPackages) {
            this.room_packages = roomPackages;
        }

        @Override
        public String toString() {
            return "{" +
                    "name='" + name + '\'' +
                    ", room_packages=" + room_packages +
                    '}';
        }
    }

    /**
     * A single URL that can be parcelled on its own. The outer class's writeToParcel does not
     * write its images list, so these are parcelled only when handled directly.
     */
    public static class Image implements Parcelable {
        private String url;

        protected Image(Parcel in) {
            url = in.readString();
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "{" +
                    "url='" + url + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // url is the only field, so this single write and the single read in the constructor
            // make up the whole parcel format.
            dest.writeString(url);
        }


    }



}
