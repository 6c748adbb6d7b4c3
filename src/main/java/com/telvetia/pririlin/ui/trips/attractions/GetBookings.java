/*
 * Models a bookings listing as plain serializable data with no behaviour beyond accessors, text
 * dumps and one list-pruning getter. GetBookings holds three lists (upcoming, past and cancelled),
 * and every list is typed as UpcomingBooking. Each UpcomingBooking points to a hotel (with its map
 * and amenity list), a room package, a price (with its tax breakdown) and a guest, all typed
 * against GetBookingsResponse's nested classes. Every nested class here is a non-static inner
 * class, so an instance can only be created through an enclosing GetBookings, and serializing one
 * also writes that enclosing instance. Getters return the stored references, so callers share
 * state with this object, and each toString walks the same tree to print a nested text dump.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Top-level holder for the three booking lists. No constructor fills them, so each list stays null
 * until its setter runs or a deserializer assigns it; callers must check for null before
 * iterating.
 */
public class GetBookings implements Serializable {
    /**
     * Upcoming bookings. All three lists share the UpcomingBooking element type, so code that
     * walks them can handle the elements the same way.
     */
    private ArrayList<UpcomingBooking> upcoming_bookings;
    private ArrayList<UpcomingBooking> past_bookings;
    private ArrayList<UpcomingBooking> cancelled_bookings;

    /**
     * Hands back the stored list itself, not a copy: adding or removing through the result changes
     * this object, and the result is null if nothing was set.
     */
    public ArrayList<UpcomingBooking> getCancelledBookings() {
        return cancelled_bookings;
    }

    public ArrayList<UpcomingBooking> getPastBookings() {
        return past_bookings;
    }

    public ArrayList<UpcomingBooking> getUpcomingBookings() {
        return upcoming_bookings;
    }

    /**
     * Keeps the caller's list reference as is. Later changes the caller makes to that list show up
     * here, and passing null clears the slot.
     */
    public void setCancelledBookings(ArrayList<UpcomingBooking> cancelled_bookings) {
        this.cancelled_bookings = cancelled_bookings;
    }

    public void setPastBookings(ArrayList<UpcomingBooking> past_bookings) {
        this.past_bookings = past_bookings;
    }

    public void setUpcomingBookings(ArrayList<UpcomingBooking> upcoming_bookings) {
        this.upcoming_bookings = upcoming_bookings;
    }

    @Override
    public String toString() {
        // Builds the dump through ArrayList.toString, which calls UpcomingBooking.toString on each
        // element. For example, with one upcoming booking, an empty past list and an unset
        // cancelled list it prints "{upcoming_bookings=[{id='7', ...}], past_bookings=[],
        // cancelled_bookings=null}".
        return "{upcoming_bookings=" + upcoming_bookings +
                ", past_bookings=" + past_bookings +
                ", cancelled_bookings=" + cancelled_bookings +
                '}';
    }

    /**
     * Contact, identity and party-size details of the person a booking is for. The class is inner
     * and non-static, so it keeps a hidden reference to its GetBookings and serializes that along
     * with itself.
     */
    public class Guest implements Serializable {
        private String country_of_residence;
        private String postal_code;
        private String state;
        private String gender;
        private String city;
        private String last_name;
        private String street_address;
        private String date_of_birth;
        private String mobile;
        /**
         * Primitive int, so an unset count reads as 0 rather than null. A zero from
         * getNumberOfAdults cannot show whether the value was sent as 0 or never set.
         */
        private int number_of_adults;
        /**
         * Stored as free text with no format check; every field of Guest is accepted exactly as
         * given.
         */
        private String passport;
        private String nationality;
        private String email;
        private String first_name;
        /**
         * Same primitive default of 0 as number_of_adults, applying to the kids count.
         */
        private int number_of_kids;

        public String getCity() {
            return city;
        }

        public String getCountryOfResidence() {
            return country_of_residence;
        }

        public String getDateOfBirth() {
            return date_of_birth;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return first_name;
        }

        public String getGender() {
            return gender;
        }

        public String getLastName() {
            return last_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNationality() {
            return nationality;
        }

        public int getNumberOfAdults() {
            return number_of_adults;
        }

        public int getNumberOfKids() {
            return number_of_kids;
        }

        public String getPassport() {
            return passport;
        }

        public String getPostalCode() {
            return postal_code;
        }

        public String getState() {
            return state;
        }

        public String getStreetAddress() {
            return street_address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryOfResidence(String country_of_residence) {
            this.country_of_residence = country_of_residence;
        }

        public void setDateOfBirth(String date_of_birth) {
            this.date_of_birth = date_of_birth;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstName(String first_name) {
            this.first_name = first_name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLastName(String last_name) {
            this.last_name = last_name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setNumberOfAdults(int number_of_adults) {
            this.number_of_adults = number_of_adults;
        }

        public void setNumberOfKids(int number_of_kids) {
            this.number_of_kids = number_of_kids;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setPostalCode(String postal_code) {
            this.postal_code = postal_code;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStreetAddress(String street_address) {
            this.street_address = street_address;
        }

        @Override
        public String toString() {
            // Prints the fields in a different order from their declaration (email first, the two
            // counts last). Null strings show as 'null' inside the quotes, for example
            // first_name='null'.
            return "Guest{" +
                    "email='" + email + '\'' +
                    ", first_name='" + first_name + '\'' +
                    ", last_name='" + last_name + '\'' +
                    ", date_of_birth='" + date_of_birth + '\'' +
                    ", gender='" + gender + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", passport='" + passport + '\'' +
                    ", nationality='" + nationality + '\'' +
                    ", street_address='" + street_address + '\'' +
                    ", city='" + city + '\'' +
                    ", state='" + state + '\'' +
                    ", postal_code='" + postal_code + '\'' +
                    ", country_of_residence='" + country_of_residence + '\'' +
                    ", number_of_adults=" + number_of_adults +
                    ", number_of_kids=" + number_of_kids +
                    '}';
        }
    }

    /**
     * Location data for a hotel: coordinates and zoom as numbers, and the remaining map settings
     * and image URL as opaque strings that are stored and returned unchanged.
     */
    public class Map implements Serializable {
        private String maptype;
        private String markers;
        private String key;
        /**
         * Primitive, so an unset zoom is 0, and an unset latitude or longitude is 0.0. A map that
         * was never filled in therefore reports coordinates 0.0, 0.0 and cannot be told apart from
         * a real point there.
         */
        private int zoom;
        private double longitude;
        private double latitude;
        private String size;
        /**
         * Kept as a plain string. Nothing here builds it from the other fields or checks it
         * against them, so it can disagree with latitude, longitude or zoom.
         */
        private String map_image_url;

        public String getKey() {
            return key;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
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

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setMapImageUrl(String map_image_url) {
            this.map_image_url = map_image_url;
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
            // Starts with longitude before latitude. Double values print in Java's default form,
            // for example longitude=8.5, latitude=47.37, so a reader must go by the labels and not
            // by the position.
            return "Map{" +
                    "longitude=" + longitude +
                    ", latitude=" + latitude +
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
     * Wraps a single amenity code string. Hotel keeps a list of these, and each one prints through
     * this toString inside the hotel dump.
     */
    public class HotelAmenity implements Serializable {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            // Prints as HotelAmenity{code='WIFI'} for the code "WIFI". A list of two amenities
            // inside Hotel.toString appears as [HotelAmenity{code='A'}, HotelAmenity{code='B'}].
            return "HotelAmenity{" +
                    "code='" + code + '\'' +
                    '}';
        }
    }

    /**
     * Price components of a booking: room price, room count, extra-person fee and count, a tax
     * percentage and a list of named tax parts. The class only stores these values and computes no
     * total from them.
     */
    public class Price implements Serializable {
        private double extra_person_night_fee;
        private double num_extra_people;
        /**
         * Held as an int, while getNumberOfRooms returns float. For example, 2 rooms come back as
         * 2.0f, and a caller that needs an int must cast the result.
         */
        private int number_of_rooms;
        /**
         * Declared float, but setRoomPrice and setTotalBenchmarkTaxFeesPercent take int. A value
         * passed through those setters therefore arrives whole, for example 120 becomes 120.0f.
         */
        private float room_price;
        private float total_benchmark_tax_fees_percent;
        /**
         * Element type is GetBookingsResponse.TaxAndFeesBreakdown, not the TaxAndFeesBreakdown
         * declared further down in this class, so objects of the inner type cannot be put in this
         * list.
         */
        private ArrayList<GetBookingsResponse.TaxAndFeesBreakdown> tax_and_fees_breakdown;

        public double getExtraPersonNightFee() {
            return extra_person_night_fee;
        }

        public double getNumExtraPeople() {
            return num_extra_people;
        }

        /**
         * Widens the stored int to float, so 3 rooms come back as 3.0f.
         */
        public float getNumberOfRooms() {
            return number_of_rooms;
        }

        public float getRoomPrice() {
            return room_price;
        }

        public float getTotalBenchmarkTaxFeesPercent() {
            return total_benchmark_tax_fees_percent;
        }

        public ArrayList<GetBookingsResponse.TaxAndFeesBreakdown> getTaxAndFeesBreakdown() {
            return tax_and_fees_breakdown;
        }

        public void setExtraPersonNightFee(double extra_person_night_fee) {
            this.extra_person_night_fee = extra_person_night_fee;
        }

        public void setNumExtraPeople(double num_extra_people) {
            this.num_extra_people = num_extra_people;
        }

        public void setNumberOfRooms(int number_of_rooms) {
            this.number_of_rooms = number_of_rooms;
        }

        /**
         * The int argument is widened into the float field, so a caller holding a fractional price
         * cannot pass it here without a cast that drops the fraction.
         */
        public void setRoomPrice(int room_price) {
            this.room_price = room_price;
        }

        public void setTaxAndFeesBreakdown(ArrayList<GetBookingsResponse.TaxAndFeesBreakdown> tax_and_fees_breakdown) {
            this.tax_and_fees_breakdown = tax_and_fees_breakdown;
        }

        /**
         * Takes an int and stores it into a float field, so 12 becomes 12.0f.
         */
        public void setTotalBenchmarkTaxFeesPercent(int total_benchmark_tax_fees_percent) {
            this.total_benchmark_tax_fees_percent = total_benchmark_tax_fees_percent;
        }

        @Override
        public String toString() {
            // Starts with a bare "{" and no class name. Inside a booking dump this object is
            // therefore recognisable only by its "price=" label, and its breakdown list prints
            // through ArrayList.toString.
            return "{" +
                    "room_price=" + room_price +
                    ", number_of_rooms=" + number_of_rooms +
                    ", extra_person_night_fee=" + extra_person_night_fee +
                    ", num_extra_people=" + num_extra_people +
                    ", total_benchmark_tax_fees_percent=" + total_benchmark_tax_fees_percent +
                    ", tax_and_fees_breakdown=" + tax_and_fees_breakdown +
                    '}';
        }
    }

    /**
     * Describes the room offer that was booked: identifier, name, meal and bed text, cancellation
     * terms, and a list of extra reservation notes.
     */
    public class RoomPackage implements Serializable {
        private int id;
        private String meal;
        /**
         * Kept as an unparsed string, separate from the cancellable flag. Nothing here ties the
         * two together, so the flag can be false while a date is present.
         */
        private String cancellable_until;
        private String bed;
        private String name;
        /**
         * Element type comes from the hotel data model package, not from this class.
         */
        private ArrayList<CancellationPolicy> cancellation_policies;
        private ArrayList<String> reservation_additional_info;
        /**
         * Primitive boolean, so an unset value reads as false and looks the same as an explicit
         * "not cancellable".
         */
        private boolean cancellable;

        public String getBed() {
            return bed;
        }

        /**
         * Named getCancellable rather than isCancellable. Tools that look for the isX convention
         * on boolean properties will not find it under that name.
         */
        public boolean getCancellable() {
            return cancellable;
        }

        public String getCancellableUntil() {
            return cancellable_until;
        }

        public ArrayList<CancellationPolicy> getCancellationPolicies() {
            return cancellation_policies;
        }

        public int getId() {
            return id;
        }

        public String getMeal() {
            return meal;
        }

        public String getName() {
            return name;
        }

        /**
         * Prunes blank notes before returning them. It changes the stored list in place instead of
         * building a filtered copy, so every holder of that list reference sees the pruned
         * contents afterwards.
         */
        public ArrayList<String> getReservationAdditionalInfo() {
            if (reservation_additional_info != null) {
                // removeAll drops every element equal to any member of the given list, here null
                // and the empty string, including repeats. For example, ["Late arrival", "", null,
                // "", "Pets"] becomes ["Late arrival", "Pets"]. Whitespace-only strings such as "
                // " are not equal to "" and stay in the list.
                reservation_additional_info.removeAll(Arrays.asList(null, ""));
            }
            // Returns the same list object that is stored. If none was set the result is null,
            // because the guard above skips the pruning. A second call finds nothing left to
            // remove and returns the list unchanged.
            return reservation_additional_info;
        }

        public void setBed(String bed) {
            this.bed = bed;
        }

        public void setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
        }

        public void setCancellableUntil(String cancellable_until) {
            this.cancellable_until = cancellable_until;
        }

        public void setCancellationPolicies(ArrayList<CancellationPolicy> cancellation_policies) {
            this.cancellation_policies = cancellation_policies;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the reference without copying it. The next call to getReservationAdditionalInfo
         * will therefore remove blanks from the caller's own list as well.
         */
        public void setReservationAdditionalInfo(ArrayList<String> reservation_additional_info) {
            this.reservation_additional_info = reservation_additional_info;
        }

        @Override
        public String toString() {
            // Reads reservation_additional_info straight from the field, not through its getter.
            // Blank and null notes still show, for example [, null], until
            // getReservationAdditionalInfo has been called once.
            return "RoomPackage{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", meal='" + meal + '\'' +
                    ", bed='" + bed + '\'' +
                    ", cancellable=" + cancellable +
                    ", cancellable_until='" + cancellable_until + '\'' +
                    ", cancellation_policies=" + cancellation_policies +
                    ", reservation_additional_info=" + reservation_additional_info +
                    '}';
        }
    }

    /**
     * Name and percentage pair for one tax or fee. Price refers to GetBookingsResponse's class of
     * the same name, not to this inner one.
     */
    public class TaxAndFeesBreakdown implements Serializable {
        private String name;
        /**
         * A double with no range check. Whether 7.5 means 7.5% or a fraction cannot be told from
         * this class, which only stores and prints the value.
         */
        private double percentage;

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
            // Prints as TaxAndFeesBreakdown{name='VAT', percentage=7.7} for the name "VAT" and the
            // value 7.7.
            return "TaxAndFeesBreakdown{" +
                    "name='" + name + '\'' +
                    ", percentage=" + percentage +
                    '}';
        }
    }

    /**
     * Hotel shown on a booking: identity, image, ratings, address parts, amenities and map. The
     * amenity list and the map are typed against GetBookingsResponse's nested classes.
     */
    public class Hotel implements Serializable {
        private int id;
        private String name;
        /**
         * The list reference is held as given and may be null. The getter hands it back uncopied.
         */
        private ArrayList<GetBookingsResponse.HotelAmenity> hotel_amenities;
        private GetBookingsResponse.Map map;
        private String image;
        /**
         * Ratings are primitive floats, so an unset rating reads as 0.0 and cannot be told apart
         * from a real zero rating.
         */
        private float star_rating;
        private float user_rating;
        /**
         * Address, city and country are separate strings. Nothing here joins them, so callers must
         * assemble a full address themselves.
         */
        private String hotel_address;
        private String hotel_city;
        private String hotel_country;

        public String getHotelAddress() {
            return hotel_address;
        }

        public ArrayList<GetBookingsResponse.HotelAmenity> getHotelAmenities() {
            return hotel_amenities;
        }

        public String getHotelCity() {
            return hotel_city;
        }

        public String getHotelCountry() {
            return hotel_country;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public GetBookingsResponse.Map getMap() {
            return map;
        }

        public String getName() {
            return name;
        }

        public float getStarRating() {
            return star_rating;
        }

        public float getUserRating() {
            return user_rating;
        }

        public void setHotelAddress(String hotel_address) {
            this.hotel_address = hotel_address;
        }

        public void setHotelAmenities(ArrayList<GetBookingsResponse.HotelAmenity> hotel_amenities) {
            this.hotel_amenities = hotel_amenities;
        }

        public void setHotelCity(String hotel_city) {
            this.hotel_city = hotel_city;
        }

        public void setHotelCountry(String hotel_country) {
            this.hotel_country = hotel_country;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMap(GetBookingsResponse.Map map) {
            this.map = map;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStarRating(float star_rating) {
            this.star_rating = star_rating;
        }

        public void setUserRating(float user_rating) {
            this.user_rating = user_rating;
        }

        @Override
        public String toString() {
            // Starts with a bare "{" like Price. It pulls in the amenity list and the map by
            // calling their own toString methods, so a null map prints as map=null and an empty
            // amenity list prints as [].
            return "{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    ", star_rating=" + star_rating +
                    ", user_rating=" + user_rating +
                    ", hotel_address='" + hotel_address + '\'' +
                    ", hotel_city='" + hotel_city + '\'' +
                    ", hotel_country='" + hotel_country + '\'' +
                    ", hotel_amenities=" + hotel_amenities +
                    ", map=" + map +
                    '}';
        }
    }

    /**
     * One booking record, and the element type of all three GetBookings lists. It links a hotel, a
     * room package, a price and a guest with booking-level status, dates, currency, coin counts
     * and a list of places.
     */
    public class UpcomingBooking implements Serializable {
        private String status;
        /**
         * The id is a String here, while Hotel and RoomPackage use int ids.
         */
        private String id;
        private GetBookingsResponse.Hotel hotel;
        /**
         * Booking and stay dates are kept as raw strings. Nothing in this class parses or orders
         * them, so comparing check_in with check_out needs parsing elsewhere.
         */
        private String booked_at;
        private String city_suggestion_id;
        private GetBookingsResponse.RoomPackage room_package;
        /**
         * The final price is a double, while exchange_rate is a float in this class but a double
         * in PastBooking and CancelledBooking. Code that copies between these classes must convert
         * between float and double.
         */
        private double final_price;
        private float exchange_rate;
        private String coin_earning_transaction_id;
        private String displayed_currency;
        /**
         * Three separate status strings (status, booking_status and payment_status) are stored
         * side by side. Nothing here keeps them consistent with one another.
         */
        private String booking_status;
        private String payment_status;
        private String check_out;
        private String check_in;
        private GetBookingsResponse.Price price;
        /**
         * The cash amount is held as a String, unlike final_price, so any arithmetic on it needs
         * parsing first.
         */
        private String cash_paid;
        private GetBookingsResponse.Guest guest;
        /**
         * Starts at Integer.MAX_VALUE instead of 0. Until a setter or a deserializer assigns a
         * value, the getter returns 2147483647, so a caller can tell "never set" from "zero coins"
         * by comparing against Integer.MAX_VALUE before using the number.
         */
        private int coins_paid = Integer.MAX_VALUE;
        /**
         * Same Integer.MAX_VALUE starting value as coins_paid. Any sum or display of earned coins
         * should treat that value as unset rather than as a count.
         */
        private int coins_earned = Integer.MAX_VALUE;
        /**
         * Public, so code can read or replace it directly without going through getPlaces or
         * setPlaces. It is left out of toString, so a booking dump never shows its places.
         */
        public ArrayList<PlacesRes> places;

        public String getBookedAt() {
            return booked_at;
        }

        public String getBookingStatus() {
            return booking_status;
        }

        /**
         * Underscore naming here differs from the camel-case getters around it. Tools that derive
         * property names from getter names will expose these under different names.
         */
        public String getCash_paid() {
            return cash_paid;
        }

        public String getCheckIn() {
            return check_in;
        }

        public String getCheckOut() {
            return check_out;
        }

        public String getCoin_earning_transaction_id() {
            return coin_earning_transaction_id;
        }

        /**
         * May return Integer.MAX_VALUE when no value was assigned; see the field's starting value.
         */
        public int getCoins_earned() {
            return coins_earned;
        }

        public int getCoins_paid() {
            return coins_paid;
        }

        public String getDisplayedCurrency() {
            return displayed_currency;
        }

        public float getExchangeRate() {
            return exchange_rate;
        }

        public double getFinalPrice() {
            return final_price;
        }

        public GetBookingsResponse.Guest getGuest() {
            return guest;
        }

        public GetBookingsResponse.Hotel getHotel() {
            return hotel;
        }

        public String getId() {
            return id;
        }

        public String getPaymentStatus() {
            return payment_status;
        }

        /**
         * Returns the same list object that the public field holds, so a change made through
         * either path is seen by both.
         */
        public ArrayList<PlacesRes> getPlaces() {
            return places;
        }

        public GetBookingsResponse.Price getPrice() {
            return price;
        }

        public GetBookingsResponse.RoomPackage getRoomPackage() {
            return room_package;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Reads city_suggestion_id even though the method name drops the "city_" part. The setter
         * below follows the same naming.
         */
        public String getSuggestion_id() {
            return city_suggestion_id;
        }

        public void setBookedAt(String booked_at) {
            this.booked_at = booked_at;
        }

        public void setBookingStatus(String booking_status) {
            this.booking_status = booking_status;
        }

        public void setCash_paid(String cash_paid) {
            this.cash_paid = cash_paid;
        }

        public void setCheckIn(String check_in) {
            this.check_in = check_in;
        }

        public void setCheckOut(String check_out) {
            this.check_out = check_out;
        }

        public void setCoin_earning_transaction_id(String coin_earning_transaction_id) {
            this.coin_earning_transaction_id = coin_earning_transaction_id;
        }

        /**
         * Replaces the Integer.MAX_VALUE starting value. After this call the getter no longer
         * reports "unset", even when the value passed is 0.
         */
        public void setCoins_earned(int coins_earned) {
            this.coins_earned = coins_earned;
        }

        public void setCoins_paid(int coins_paid) {
            this.coins_paid = coins_paid;
        }

        public void setDisplayedCurrency(String displayed_currency) {
            this.displayed_currency = displayed_currency;
        }

        public void setExchangeRate(float exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public void setFinalPrice(double final_price) {
            this.final_price = final_price;
        }

        public void setGuest(GetBookingsResponse.Guest guest) {
            this.guest = guest;
        }

        public void setHotel(GetBookingsResponse.Hotel hotel) {
            this.hotel = hotel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPaymentStatus(String payment_status) {
            this.payment_status = payment_status;
        }

        public void setPlaces(ArrayList<PlacesRes> places) {
            this.places = places;
        }

        public void setPrice(GetBookingsResponse.Price price) {
            this.price = price;
        }

        public void setRoomPackage(GetBookingsResponse.RoomPackage room_package) {
            this.room_package = room_package;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuggestion_id(String city_suggestion_id) {
            this.city_suggestion_id = city_suggestion_id;
        }

        @Override
        public String toString() {
            // Covers the identity, status, price, date and nested-object fields, but leaves out
            // places, cash_paid, coins_paid, coins_earned and coin_earning_transaction_id. Those
            // values never appear in logs built from this method.
            return "{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", final_price=" + final_price +
                    ", displayed_currency='" + displayed_currency + '\'' +
                    ", exchange_rate=" + exchange_rate +
                    ", booked_at='" + booked_at + '\'' +
                    ", booking_status='" + booking_status + '\'' +
                    ", payment_status='" + payment_status + '\'' +
                    ", check_in='" + check_in + '\'' +
                    ", check_out='" + check_out + '\'' +
                    ", hotel=" + hotel +
                    ", room_package=" + room_package +
                    ", price=" + price +
                    ", guest=" + guest +
                    ", city_suggestion_id=" + city_suggestion_id +
                    '}';
        }
    }

    /**
     * Booking record with the same core fields as UpcomingBooking, minus the coin, cash and
     * city-suggestion fields. It also holds exchange_rate as a double instead of a float.
     */
    public class PastBooking implements Serializable {
        private String status;
        /**
         * A double here, so copying this value into an UpcomingBooking narrows it to float.
         */
        private double exchange_rate;
        private GetBookingsResponse.Guest guest;
        private String id;
        private GetBookingsResponse.RoomPackage room_package;
        private GetBookingsResponse.Price price;
        private double final_price;
        private String booked_at;
        private String displayed_currency;
        private String booking_status;
        private String payment_status;
        private String check_out;
        private String check_in;
        private GetBookingsResponse.Hotel hotel;
        /**
         * Public like UpcomingBooking.places, and likewise left out of toString.
         */
        public ArrayList<PlacesRes> places;

        public String getBookedAt() {
            return booked_at;
        }

        public String getBookingStatus() {
            return booking_status;
        }

        public String getCheckIn() {
            return check_in;
        }

        public String getCheckOut() {
            return check_out;
        }

        public String getDisplayedCurrency() {
            return displayed_currency;
        }

        public double getExchangeRate() {
            return exchange_rate;
        }

        public double getFinalPrice() {
            return final_price;
        }

        public GetBookingsResponse.Guest getGuest() {
            return guest;
        }

        public GetBookingsResponse.Hotel getHotel() {
            return hotel;
        }

        public String getId() {
            return id;
        }

        public String getPaymentStatus() {
            return payment_status;
        }

        public ArrayList<PlacesRes> getPlaces() {
            return places;
        }

        public GetBookingsResponse.Price getPrice() {
            return price;
        }

        public GetBookingsResponse.RoomPackage getRoomPackage() {
            return room_package;
        }

        public String getStatus() {
            return status;
        }

        public void setBookedAt(String booked_at) {
            this.booked_at = booked_at;
        }

        public void setBookingStatus(String booking_status) {
            this.booking_status = booking_status;
        }

        public void setCheckIn(String check_in) {
            this.check_in = check_in;
        }

        public void setCheckOut(String check_out) {
            this.check_out = check_out;
        }

        public void setDisplayedCurrency(String displayed_currency) {
            this.displayed_currency = displayed_currency;
        }

        public void setExchangeRate(double exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public void setFinalPrice(double final_price) {
            this.final_price = final_price;
        }

        public void setGuest(GetBookingsResponse.Guest guest) {
            this.guest = guest;
        }

        public void setHotel(GetBookingsResponse.Hotel hotel) {
            this.hotel = hotel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPaymentStatus(String payment_status) {
            this.payment_status = payment_status;
        }

        public void setPlaces(ArrayList<PlacesRes> places) {
            this.places = places;
        }

        public void setPrice(GetBookingsResponse.Price price) {
            this.price = price;
        }

        public void setRoomPackage(GetBookingsResponse.RoomPackage room_package) {
            this.room_package = room_package;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Prints the same keys in the same order as UpcomingBooking.toString, apart from
            // city_suggestion_id, which this class does not have.
            return "{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", final_price=" + final_price +
                    ", displayed_currency='" + displayed_currency + '\'' +
                    ", exchange_rate=" + exchange_rate +
                    ", booked_at='" + booked_at + '\'' +
                    ", booking_status='" + booking_status + '\'' +
                    ", payment_status='" + payment_status + '\'' +
                    ", check_in='" + check_in + '\'' +
                    ", check_out='" + check_out + '\'' +
                    ", hotel=" + hotel +
                    ", room_package=" + room_package +
                    ", price=" + price +
                    ", guest=" + guest +
                    '}';
        }
    }

    /**
     * Same fields, types and accessors as PastBooking, one for one, so any change to one of these
     * two shapes has to be repeated in the other to keep them aligned.
     */
    public class CancelledBooking implements Serializable {
        private String status;
        /**
         * A double, matching PastBooking and differing from the float in UpcomingBooking.
         */
        private double exchange_rate;
        private GetBookingsResponse.Guest guest;
        private String id;
        private GetBookingsResponse.RoomPackage room_package;
        private GetBookingsResponse.Price price;
        private double final_price;
        private String booked_at;
        private String displayed_currency;
        private String booking_status;
        private String payment_status;
        private String check_out;
        private String check_in;
        private GetBookingsResponse.Hotel hotel;
        /**
         * Public field, also reachable through getPlaces and setPlaces, and left out of toString.
         */
        public ArrayList<PlacesRes> places;

        public String getBookedAt() {
            return booked_at;
        }

        public String getBookingStatus() {
            return booking_status;
        }

        public String getCheckIn() {
            return check_in;
        }

        public String getCheckOut() {
            return check_out;
        }

        public String getDisplayedCurrency() {
            return displayed_currency;
        }

        public double getExchangeRate() {
            return exchange_rate;
        }

        public double getFinalPrice() {
            return final_price;
        }

        public GetBookingsResponse.Guest getGuest() {
            return guest;
        }

        public GetBookingsResponse.Hotel getHotel() {
            return hotel;
        }

        public String getId() {
            return id;
        }

        public String getPaymentStatus() {
            return payment_status;
        }

        public ArrayList<PlacesRes> getPlaces() {
            return places;
        }

        public GetBookingsResponse.Price getPrice() {
            return price;
        }

        public GetBookingsResponse.RoomPackage getRoomPackage() {
            return room_package;
        }

        public String getStatus() {
            return status;
        }

        public void setBookedAt(String booked_at) {
            this.booked_at = booked_at;
        }

        public void setBookingStatus(String booking_status) {
            this.booking_status = booking_status;
        }

        public void setCheckIn(String check_in) {
            this.check_in = check_in;
        }

        public void setCheckOut(String check_out) {
            this.check_out = check_out;
        }

        public void setDisplayedCurrency(String displayed_currency) {
            this.displayed_currency = displayed_currency;
        }

        public void setExchangeRate(double exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public void setFinalPrice(double final_price) {
            this.final_price = final_price;
        }

        public void setGuest(GetBookingsResponse.Guest guest) {
            this.guest = guest;
        }

        public void setHotel(GetBookingsResponse.Hotel hotel) {
            this.hotel = hotel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPaymentStatus(String payment_status) {
            this.payment_status = payment_status;
        }

        public void setPlaces(ArrayList<PlacesRes> places) {
            this.places = places;
        }

        public void setPrice(GetBookingsResponse.Price price) {
            this.price = price;
        }

        public void setRoomPackage(GetBookingsResponse.RoomPackage room_package) {
            this.room_package = room_package;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Produces the same key order as PastBooking.toString, so dumps of the two classes
            // cannot be told apart by their text alone.
            return "{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", final_price=" + final_price +
                    ", displayed_currency='" + displayed_currency + '\'' +
                    ", exchange_rate=" + exchange_rate +
                    ", booked_at='" + booked_at + '\'' +
                    ", booking_status='" + booking_status + '\'' +
                    ", payment_status='" + payment_status + '\'' +
                    ", check_in='" + check_in + '\'' +
                    ", check_out='" + check_out + '\'' +
                    ", hotel=" + hotel +
                    ", room_package=" + room_package +
                    ", price=" + price +
                    ", guest=" + guest +
                    '}';
        }
    }
}
