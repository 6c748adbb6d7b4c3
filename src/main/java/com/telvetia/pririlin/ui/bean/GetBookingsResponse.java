/*
 * Holds a booking-list result split into cancelled, past and upcoming lists, each an ArrayList of
 * UpcomingBooking, together with nested value types for a booking's guest, hotel, static map,
 * price, tax breakdown and room package. The outer class only stores and prints the three lists,
 * and each nested type is a bean with a no-argument constructor, getters, setters and a toString
 * that expands any child objects it prints. All nested classes are inner (non-static), so each
 * instance is bound to an enclosing GetBookingsResponse, and Java serialization of one also writes
 * that enclosing response. Beyond storage and printing, the logic sits in
 * UpcomingBooking.compareTo, which parses date strings to order bookings, and in
 * RoomPackage.getReservationAdditionalInfo, which prunes blank entries from its list in place.
 */
package com.telvetia.pririlin.ui.bean;

import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Top-level holder whose three lists start as null and stay null until a setter runs, so callers
 * must null-check before iterating. Every list holds UpcomingBooking elements, whichever bucket it
 * is, so compareTo and the coin and localized fields exist on cancelled and past entries too.
 */
public class GetBookingsResponse implements Serializable {
    private ArrayList<UpcomingBooking> cancelled_bookings;
    private ArrayList<UpcomingBooking> past_bookings;
    private ArrayList<UpcomingBooking> upcoming_bookings;

    /**
     * Returns the stored list itself, not a copy, so sorting or removing through the result
     * changes this response.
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
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * here.
     */
    public void setCancelledBookings(ArrayList<UpcomingBooking> bookings) {
        cancelled_bookings = bookings;
    }

    public void setPastBookings(ArrayList<UpcomingBooking> bookings) {
        past_bookings = bookings;
    }

    public void setUpcomingBookings(ArrayList<UpcomingBooking> bookings) {
        upcoming_bookings = bookings;
    }

    /**
     * Prints upcoming first, then past, then cancelled, using ArrayList.toString, which renders
     * each element through its own toString and prints null for an unset list; with nested hotels
     * and guests expanded, this string can grow large.
     */
    public String toString() {
        return "{upcoming_bookings=" + this.upcoming_bookings + ", past_bookings=" + this.past_bookings + ", cancelled_bookings=" + this.cancelled_bookings + '}';
    }

    /**
     * Booking record with the same fourteen fields as PastBooking; the lists in this response are
     * typed to UpcomingBooking, not to this class.
     */
    public class CancelledBooking implements Serializable {
        private String booked_at;
        private String booking_status;
        private String check_in;
        private String check_out;
        private String displayed_currency;
        /**
         * Double here and in PastBooking, but float in UpcomingBooking, so copying a rate across
         * to UpcomingBooking narrows it.
         */
        private double exchange_rate;
        private double final_price;
        private Guest guest;
        /**
         * Hotel also carries its own guest, price and room package fields besides the ones on this
         * booking, and no code in this file keeps the two sets in step.
         */
        private Hotel hotel;
        private String id;
        private String payment_status;
        private Price price;
        private RoomPackage room_package;
        private String status;

        /**
         * Because the class is inner, this no-argument constructor still needs an enclosing
         * GetBookingsResponse; code outside the outer class creates it as response.new
         * CancelledBooking().
         */
        public CancelledBooking() {
        }

        public String getBookedAt() {
            return this.booked_at;
        }

        public String getBookingStatus() {
            return this.booking_status;
        }

        public String getCheckIn() {
            return this.check_in;
        }

        public String getCheckOut() {
            return this.check_out;
        }

        public String getDisplayedCurrency() {
            return this.displayed_currency;
        }

        public double getExchangeRate() {
            return this.exchange_rate;
        }

        public double getFinalPrice() {
            return this.final_price;
        }

        public Guest getGuest() {
            return this.guest;
        }

        public Hotel getHotel() {
            return this.hotel;
        }

        public String getId() {
            return this.id;
        }

        public String getPaymentStatus() {
            return this.payment_status;
        }

        public Price getPrice() {
            return this.price;
        }

        public RoomPackage getRoomPackage() {
            return this.room_package;
        }

        public String getStatus() {
            return this.status;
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

        public void setGuest(Guest guest) {
            this.guest = guest;
        }

        public void setHotel(Hotel hotel) {
            this.hotel = hotel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPaymentStatus(String payment_status) {
            this.payment_status = payment_status;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setRoomPackage(RoomPackage room_package) {
            this.room_package = room_package;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Fields print without a class-name prefix, unlike Guest or RoomPackage, and the nested
         * hotel, room package, price and guest are expanded through their own toString, each
         * printing null when unset.
         */
        public String toString() {
            return "{id='" + this.id + '\'' + ", status='" + this.status + '\'' + ", final_price=" + this.final_price + ", displayed_currency='" + this.displayed_currency + '\'' + ", exchange_rate=" + this.exchange_rate + ", booked_at='" + this.booked_at + '\'' + ", booking_status='" + this.booking_status + '\'' + ", payment_status='" + this.payment_status + '\'' + ", check_in='" + this.check_in + '\'' + ", check_out='" + this.check_out + '\'' + ", hotel=" + this.hotel + ", room_package=" + this.room_package + ", price=" + this.price + ", guest=" + this.guest + '}';
        }
    }

    /**
     * Guest details attached to a booking or hotel; date of birth, gender and nationality are kept
     * as raw strings, with no parsing or validation anywhere in this class.
     */
    public class Guest implements Serializable {
        private String city;
        private String country_of_residence;
        private String date_of_birth;
        private String email;
        private String first_name;
        private String gender;
        private String last_name;
        private String mobile;
        private String nationality;
        /**
         * Counts are primitive ints, so an absent value reads as 0 rather than null, and a real
         * zero cannot be told apart from a missing one.
         */
        private int number_of_adults;
        private int number_of_kids;
        private String passport;
        private String postal_code;
        private String state;
        private String street_address;

        public Guest() {
        }

        public String getCity() {
            return this.city;
        }

        public String getCountryOfResidence() {
            return this.country_of_residence;
        }

        public String getDateOfBirth() {
            return this.date_of_birth;
        }

        public String getEmail() {
            return this.email;
        }

        public String getFirstName() {
            return this.first_name;
        }

        public String getGender() {
            return this.gender;
        }

        public String getLastName() {
            return this.last_name;
        }

        public String getMobile() {
            return this.mobile;
        }

        public String getNationality() {
            return this.nationality;
        }

        public int getNumberOfAdults() {
            return this.number_of_adults;
        }

        public int getNumberOfKids() {
            return this.number_of_kids;
        }

        public String getPassport() {
            return this.passport;
        }

        public String getPostalCode() {
            return this.postal_code;
        }

        public String getState() {
            return this.state;
        }

        public String getStreetAddress() {
            return this.street_address;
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

        /**
         * Prints every field, including email, mobile, passport and date of birth, so any log line
         * built from a booking's toString carries these values.
         */
        public String toString() {
            return "Guest{email='" + this.email + '\'' + ", first_name='" + this.first_name + '\'' + ", last_name='" + this.last_name + '\'' + ", date_of_birth='" + this.date_of_birth + '\'' + ", gender='" + this.gender + '\'' + ", mobile='" + this.mobile + '\'' + ", passport='" + this.passport + '\'' + ", nationality='" + this.nationality + '\'' + ", street_address='" + this.street_address + '\'' + ", city='" + this.city + '\'' + ", state='" + this.state + '\'' + ", postal_code='" + this.postal_code + '\'' + ", country_of_residence='" + this.country_of_residence + '\'' + ", number_of_adults=" + this.number_of_adults + ", number_of_kids=" + this.number_of_kids + '}';
        }
    }

    /**
     * Wraps a single amenity code string, stored exactly as given with no lookup or check.
     */
    public class HotelAmenity implements Serializable {
        private String code;

        public HotelAmenity() {
        }

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String toString() {
            return "HotelAmenity{code='" + this.code + '\'' + '}';
        }
    }

    /**
     * Because this nested class is named Map, it shadows java.util.Map everywhere inside
     * GetBookingsResponse, so any use of the collection interface in this file has to be written
     * fully qualified.
     */
    public class Map implements Serializable {
        private String key;
        /**
         * Coordinates are primitive doubles, so an absent latitude or longitude reads as 0.0, and
         * zoom likewise reads as 0.
         */
        private double latitude;

        private double longitude;

        private String map_image_url;
        private String maptype;
        private String markers;
        private String size;
        private int zoom;

        public Map() {
        }

        public String getKey() {
            return this.key;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

        public String getMapImageUrl() {
            return this.map_image_url;
        }

        public String getMaptype() {
            return this.maptype;
        }

        public String getMarkers() {
            return this.markers;
        }

        public String getSize() {
            return this.size;
        }

        public int getZoom() {
            return this.zoom;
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

        public String toString() {
            // Prints all eight fields, with the numeric ones first and the string ones after.
            return "Map{longitude=" + this.longitude + ", latitude=" + this.latitude + ", zoom=" + this.zoom + ", markers='" + this.markers + '\'' + ", maptype='" + this.maptype + '\'' + ", key='" + this.key + '\'' + ", size='" + this.size + '\'' + ", map_image_url='" + this.map_image_url + '\'' + '}';
        }
    }

    /**
     * Repeats CancelledBooking's fields, accessors and toString with no shared base type, so a
     * change to one booking shape has to be repeated in the other and in UpcomingBooking.
     */
    public class PastBooking implements Serializable {
        private String booked_at;
        private String booking_status;
        private String check_in;
        private String check_out;
        private String displayed_currency;
        private double exchange_rate;
        private double final_price;
        private Guest guest;
        private Hotel hotel;
        private String id;
        private String payment_status;
        private Price price;
        private RoomPackage room_package;
        private String status;

        public PastBooking() {
        }

        public String getBookedAt() {
            return this.booked_at;
        }

        public String getBookingStatus() {
            return this.booking_status;
        }

        public String getCheckIn() {
            return this.check_in;
        }

        public String getCheckOut() {
            return this.check_out;
        }

        public String getDisplayedCurrency() {
            return this.displayed_currency;
        }

        public double getExchangeRate() {
            return this.exchange_rate;
        }

        public double getFinalPrice() {
            return this.final_price;
        }

        public Guest getGuest() {
            return this.guest;
        }

        public Hotel getHotel() {
            return this.hotel;
        }

        public String getId() {
            return this.id;
        }

        public String getPaymentStatus() {
            return this.payment_status;
        }

        public Price getPrice() {
            return this.price;
        }

        public RoomPackage getRoomPackage() {
            return this.room_package;
        }

        public String getStatus() {
            return this.status;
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

        public void setGuest(Guest guest) {
            this.guest = guest;
        }

        public void setHotel(Hotel hotel) {
            this.hotel = hotel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPaymentStatus(String payment_status) {
            this.payment_status = payment_status;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setRoomPackage(RoomPackage room_package) {
            this.room_package = room_package;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String toString() {
            // Produces exactly the same format as CancelledBooking.toString, so a log line does
            // not show which of the two types produced it.
            return "{id='" + this.id + '\'' + ", status='" + this.status + '\'' + ", final_price=" + this.final_price + ", displayed_currency='" + this.displayed_currency + '\'' + ", exchange_rate=" + this.exchange_rate + ", booked_at='" + this.booked_at + '\'' + ", booking_status='" + this.booking_status + '\'' + ", payment_status='" + this.payment_status + '\'' + ", check_in='" + this.check_in + '\'' + ", check_out='" + this.check_out + '\'' + ", hotel=" + this.hotel + ", room_package=" + this.room_package + ", price=" + this.price + ", guest=" + this.guest + '}';
        }
    }

    /**
     * Price details for a booking with mixed field types: fees and extra-person count are double,
     * room count is int, room price and benchmark percent are float, and several accessors use
     * types that differ from their fields.
     */
    public class Price implements Serializable {
        private double extra_person_night_fee;
        /**
         * Stored as a double even though it counts people, so a count of two prints as 2.0 in
         * toString.
         */
        private double num_extra_people;
        private int number_of_rooms;
        /**
         * Uses an external model type with underscore-style accessor names, and is left out of
         * this class's toString.
         */
        private PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown;
        private float room_price;
        /**
         * Each entry is a nested TaxAndFeesBreakdown, printed through its own toString when this
         * price is printed.
         */
        private ArrayList<TaxAndFeesBreakdown> tax_and_fees_breakdown;
        private float total_benchmark_tax_fees_percent;

        public Price() {
        }

        public double getExtraPersonNightFee() {
            return this.extra_person_night_fee;
        }

        public double getNumExtraPeople() {
            return this.num_extra_people;
        }

        /**
         * Returns the int room count widened to float; 3 rooms gives 3.0f, and casting back to int
         * is exact for any count up to 16,777,216 (2^24).
         */
        public float getNumberOfRooms() {
            return this.number_of_rooms;
        }

        public PostpaidTaxFeesBreakdown getPostpaid_tax_and_fees_breakdown() {
            return this.postpaid_tax_and_fees_breakdown;
        }

        public float getRoomPrice() {
            return this.room_price;
        }

        public ArrayList<TaxAndFeesBreakdown> getTaxAndFeesBreakdown() {
            return this.tax_and_fees_breakdown;
        }

        public float getTotalBenchmarkTaxFeesPercent() {
            return this.total_benchmark_tax_fees_percent;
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

        public void setPostpaid_tax_and_fees_breakdown(PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown) {
            this.postpaid_tax_and_fees_breakdown = postpaid_tax_and_fees_breakdown;
        }

        /**
         * Takes an int and widens it into the float field, so a call with 120 stores 120.0f, and
         * the getter hands back that float.
         */
        public void setRoomPrice(int room_price) {
            this.room_price = room_price;
        }

        public void setTaxAndFeesBreakdown(ArrayList<TaxAndFeesBreakdown> tax_and_fees_breakdown) {
            this.tax_and_fees_breakdown = tax_and_fees_breakdown;
        }

        /**
         * Same int-to-float widening as setRoomPrice; passing 15 stores 15.0f.
         */
        public void setTotalBenchmarkTaxFeesPercent(int total_benchmark_tax_fees_percent) {
            this.total_benchmark_tax_fees_percent = total_benchmark_tax_fees_percent;
        }

        public String toString() {
            // Covers room price, room count, extra-person fee and count, benchmark percent and the
            // tax list; the postpaid breakdown is not printed.
            return "{room_price=" + this.room_price + ", number_of_rooms=" + this.number_of_rooms + ", extra_person_night_fee=" + this.extra_person_night_fee + ", num_extra_people=" + this.num_extra_people + ", total_benchmark_tax_fees_percent=" + this.total_benchmark_tax_fees_percent + ", tax_and_fees_breakdown=" + this.tax_and_fees_breakdown + '}';
        }
    }

    /**
     * Describes the booked room offer: bed and meal text, cancellability with its policy list, and
     * extra reservation notes.
     */
    public class RoomPackage implements Serializable {
        private String bed;
        /**
         * Primitive boolean, so an absent value reads as false; cancellable_until is a separate
         * free-form string, and nothing here checks that the two agree.
         */
        private boolean cancellable;
        private String cancellable_until;
        /**
         * Uses the external hotel CancellationPolicy model; the list is stored and returned by
         * reference and printed through its elements' toString.
         */
        private ArrayList<CancellationPolicy> cancellation_policies;
        private int id;
        private String meal;
        private String name;
        /**
         * May hold null or empty strings as set; only the getter removes them.
         */
        private ArrayList<String> reservation_additional_info;
        private String room_full_name;

        public RoomPackage() {
        }

        public String getBed() {
            return this.bed;
        }

        public boolean getCancellable() {
            return this.cancellable;
        }

        public String getCancellableUntil() {
            return this.cancellable_until;
        }

        public ArrayList<CancellationPolicy> getCancellationPolicies() {
            return this.cancellation_policies;
        }

        public int getId() {
            return this.id;
        }

        public String getMeal() {
            return this.meal;
        }

        public String getName() {
            return this.name;
        }

        public ArrayList<String> getReservationAdditionalInfo() {
            // Drops null and empty entries before handing out the list
            if (reservation_additional_info != null) {
                // removeAll changes the stored list in place, and since the setter keeps the
                // caller's reference, the caller's own list loses the same entries; ["Late
                // checkout", "", null, "Crib"] becomes ["Late checkout", "Crib"]. Repeated calls
                // find nothing more to remove, and strings made only of spaces are kept.
                reservation_additional_info.removeAll(Arrays.asList(null, ""));
            }
            // Returns null when the list was never set, so callers must check before iterating.
            return this.reservation_additional_info;
        }

        public String getRoomFullName() {
            return this.room_full_name;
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
         * Stores the reference as given; pruning happens on the next getter call, not here.
         */
        public void setReservationAdditionalInfo(ArrayList<String> reservation_additional_info) {
            this.reservation_additional_info = reservation_additional_info;
        }

        public void setRoomFullName(String room_full_name) {
            this.room_full_name = room_full_name;
        }

        public String toString() {
            // Reads the field directly, so blank notes still show until
            // getReservationAdditionalInfo has run once; room_full_name is not printed.
            return "RoomPackage{id=" + this.id + ", name='" + this.name + '\'' + ", meal='" + this.meal + '\'' + ", bed='" + this.bed + '\'' + ", cancellable=" + this.cancellable + ", cancellable_until='" + this.cancellable_until + '\'' + ", cancellation_policies=" + this.cancellation_policies + ", reservation_additional_info=" + this.reservation_additional_info + '}';
        }
    }

    /**
     * Hotel listing data with address, location, ratings, amenities and map, plus its own guest,
     * price and room package fields that are independent of those on a booking.
     */
    public class Hotel implements Serializable {
        private Guest guest;
        private String hotel_address;
        /**
         * The qualified name GetBookingsResponse.HotelAmenity and the simple name HotelAmenity
         * refer to the same nested class.
         */
        private ArrayList<GetBookingsResponse.HotelAmenity> hotel_amenities;
        private String hotel_booking_id;
        private String hotel_city;
        private String hotel_country;
        private int id;
        private String image;
        /**
         * The qualified name resolves to the nested static-map class, never to java.util.Map.
         */
        private GetBookingsResponse.Map map;
        private String name;
        private Price price;
        private RoomPackage roomPackage;
        /**
         * Ratings are floats that read as 0.0 when absent, the same as a real zero rating.
         */
        private float star_rating;
        private float user_rating;

        public Hotel() {
        }

        public Guest getGuest() {
            return this.guest;
        }

        public String getHotelAddress() {
            return this.hotel_address;
        }

        public ArrayList<GetBookingsResponse.HotelAmenity> getHotelAmenities() {
            return this.hotel_amenities;
        }

        public String getHotelCity() {
            return this.hotel_city;
        }

        public String getHotelCountry() {
            return this.hotel_country;
        }

        /**
         * This accessor keeps the underscore name of hotel_booking_id, unlike the camelCase
         * getters beside it.
         */
        public String getHotel_booking_id() {
            return this.hotel_booking_id;
        }

        public int getId() {
            return this.id;
        }

        public String getImage() {
            return this.image;
        }

        public GetBookingsResponse.Map getMap() {
            return this.map;
        }

        public String getName() {
            return this.name;
        }

        public Price getPrice() {
            return this.price;
        }

        public RoomPackage getRoomPackage() {
            return this.roomPackage;
        }

        public float getStarRating() {
            return this.star_rating;
        }

        public float getUserRating() {
            return this.user_rating;
        }

        public void setGuest(Guest guest) {
            this.guest = guest;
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

        public void setHotel_booking_id(String hotel_booking_id) {
            this.hotel_booking_id = hotel_booking_id;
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

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setRoomPackage(RoomPackage roomPackage) {
            this.roomPackage = roomPackage;
        }

        public void setStarRating(float star_rating) {
            this.star_rating = star_rating;
        }

        public void setUserRating(float user_rating) {
            this.user_rating = user_rating;
        }

        public String toString() {
            // Prints id, name, image, ratings, address parts, amenities and map; guest, price,
            // room package and hotel_booking_id are left out, so two hotels that differ only in
            // those fields print alike.
            return "{id=" + this.id + ", name='" + this.name + '\'' + ", image='" + this.image + '\'' + ", star_rating=" + this.star_rating + ", user_rating=" + this.user_rating + ", hotel_address='" + this.hotel_address + '\'' + ", hotel_city='" + this.hotel_city + '\'' + ", hotel_country='" + this.hotel_country + '\'' + ", hotel_amenities=" + this.hotel_amenities + ", map=" + this.map + '}';
        }
    }

    /**
     * One named tax or fee with its percentage, stored as given with no range check.
     */
    public class TaxAndFeesBreakdown implements Serializable {
        private String name;
        private double percentage;

        public TaxAndFeesBreakdown() {
        }

        public String getName() {
            return this.name;
        }

        public double getPercentage() {
            return this.percentage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public String toString() {
            return "TaxAndFeesBreakdown{name='" + this.name + '\'' + ", percentage=" + this.percentage + '}';
        }
    }

    /**
     * Element type of all three lists in the outer class; implementing Comparable lets
     * Collections.sort order a list by check-in day, then booking time.
     */
    public class UpcomingBooking implements Comparable<UpcomingBooking>, Serializable {
        private String booked_at;
        private String booking_status;
        /**
         * cash_paid and the localized_ fields are strings taken as given; nothing in this class
         * computes them from final_price or price.
         */
        private String cash_paid;
        private String check_in;
        private String check_out;
        /**
         * Read and written through getSuggestion_id and setSuggestion_id, whose names drop the
         * city_ prefix.
         */
        private String city_suggestion_id;
        private String coin_earning_transaction_id;
        /**
         * Starts at Integer.MAX_VALUE (2147483647) instead of 0, so a count that was never set
         * reads differently from a real zero; arithmetic on the raw value overflows, since
         * 2147483647 + 1 gives -2147483648.
         */
        private int coins_earned = Integer.MAX_VALUE;
        private int coins_paid = Integer.MAX_VALUE;
        private String displayed_currency;
        /**
         * Float here, while CancelledBooking and PastBooking hold the rate as a double.
         */
        private float exchange_rate;

        private double final_price;

        private Guest guest;

        private Hotel hotel;
        private String id;

        private String localized_cash_paid;
        private String localized_total_extra_people_fees;
        /**
         * Exposed through getLocalized_total_rooms_price and setLocalized_total_rooms_price, whose
         * names differ from this field's per_room wording.
         */
        private String localized_total_per_room_price;
        private String localized_total_taxes_and_fees;

        private String payment_status;

        private Price price;
        private RoomPackage room_package;
        private String special_requirements;
        private String status;

        public UpcomingBooking() {
        }

        // Orders by check-in date, then by booking time when the check-in dates match
        public int compareTo(UpcomingBooking booking) {
            // Patterns for the check-in day alone and for booked_at timestamps with a literal T
            // separator and no time zone.
            String date1BeforeParse = "yyyy-MM-dd";
            String date2BeforeParse = "yyyy-MM-dd'T'HH:mm:ss";
            // Both formatters are built on every call with the locale from
            // DateUtils.getCurrentLocale; SimpleDateFormat is not thread-safe, so fresh local
            // instances are never shared across threads, at the cost of two allocations for each
            // comparison a sort makes.
            SimpleDateFormat date1AfterParse = new SimpleDateFormat(date1BeforeParse, DateUtils.getCurrentLocale());
            SimpleDateFormat date2AfterParse = new SimpleDateFormat(date2BeforeParse, DateUtils.getCurrentLocale());
            try {
                // Only the other booking's booked_at is null-checked; when it is null the code
                // falls through to the day comparison, which returns 0 for equal days. A null
                // this.booked_at or a null check_in makes parse throw, and the catch turns that
                // into 0. parse(String) reads from the start and ignores trailing text, and the
                // formatter is lenient, so month 13 rolls into the next year.
                if (booking.getBookedAt() != null && date1AfterParse.parse(this.check_in).equals(date1AfterParse.parse(booking.getCheckIn()))) {
                    // Same check-in day: booked_at values with times T09:00:00 and T14:30:00 give
                    // a negative result, so the booking made first sorts first in an ascending
                    // sort.
                    return date2AfterParse.parse(this.booked_at).compareTo(date2AfterParse.parse(booking.getBookedAt()));
                }
                // Different days, or the other booking lacks booked_at: a negative result when
                // this check-in comes before the other, so earlier stays sort first.
                return date1AfterParse.parse(this.check_in).compareTo(date1AfterParse.parse(booking.getCheckIn()));
            } catch (Exception ex) {
                // Parse errors and null pointers alike are logged through Logr.e with only the
                // exception message, and control then falls to the return below.
                Logr.e(" Exception at parsing the date - " + ex.getMessage());
            }
            // Reached only after an exception, so the two bookings then compare as equal.
            return 0;
        }

        public String getBookedAt() {
            return this.booked_at;
        }

        public String getBookingStatus() {
            return this.booking_status;
        }

        public String getCash_paid() {
            return this.cash_paid;
        }

        public String getCheckIn() {
            return this.check_in;
        }

        public String getCheckOut() {
            return this.check_out;
        }

        public String getCoin_earning_transaction_id() {
            return this.coin_earning_transaction_id;
        }

        public int getCoins_earned() {
            return this.coins_earned;
        }

        public int getCoins_paid() {
            return this.coins_paid;
        }

        public String getDisplayedCurrency() {
            return this.displayed_currency;
        }

        public float getExchangeRate() {
            return this.exchange_rate;
        }

        public double getFinalPrice() {
            return this.final_price;
        }

        public Guest getGuest() {
            return this.guest;
        }

        public Hotel getHotel() {
            return this.hotel;
        }

        public String getId() {
            return this.id;
        }

        public String getLocalized_cash_paid() {
            return this.localized_cash_paid;
        }

        public String getLocalized_total_extra_people_fees() {
            return this.localized_total_extra_people_fees;
        }

        public String getLocalized_total_rooms_price() {
            return this.localized_total_per_room_price;
        }

        public String getLocalized_total_taxes_and_fees() {
            return this.localized_total_taxes_and_fees;
        }

        public String getPaymentStatus() {
            return this.payment_status;
        }

        public Price getPrice() {
            return this.price;
        }

        public RoomPackage getRoomPackage() {
            return this.room_package;
        }

        public String getSpecial_requirements() {
            return this.special_requirements;
        }

        public String getStatus() {
            return this.status;
        }

        public String getSuggestion_id() {
            return this.city_suggestion_id;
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
         * Replaces the MAX_VALUE default; setting Integer.MAX_VALUE here makes the count look
         * unset again.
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

        public void setGuest(Guest guest) {
            this.guest = guest;
        }

        public void setHotel(Hotel hotel) {
            this.hotel = hotel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocalized_cash_paid(String localized_cash_paid) {
            this.localized_cash_paid = localized_cash_paid;
        }

        public void setLocalized_total_extra_people_fees(String localized_total_extra_people_fees) {
            this.localized_total_extra_people_fees = localized_total_extra_people_fees;
        }

        public void setLocalized_total_rooms_price(String localized_total_per_room_price) {
            this.localized_total_per_room_price = localized_total_per_room_price;
        }

        public void setLocalized_total_taxes_and_fees(String localized_total_taxes_and_fees) {
            this.localized_total_taxes_and_fees = localized_total_taxes_and_fees;
        }

        public void setPaymentStatus(String payment_status) {
            this.payment_status = payment_status;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setRoomPackage(RoomPackage room_package) {
            this.room_package = room_package;
        }

        public void setSpecial_requirements(String special_requirements) {
            this.special_requirements = special_requirements;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuggestion_id(String city_suggestion_id) {
            this.city_suggestion_id = city_suggestion_id;
        }

        /**
         * Prints the core booking fields plus city_suggestion_id; coin counts and transaction id,
         * cash_paid, the localized_ strings and special_requirements do not appear.
         */
        public String toString() {
            return "{id='" + this.id + '\'' + ", status='" + this.status + '\'' + ", final_price=" + this.final_price + ", displayed_currency='" + this.displayed_currency + '\'' + ", exchange_rate=" + this.exchange_rate + ", booked_at='" + this.booked_at + '\'' + ", booking_status='" + this.booking_status + '\'' + ", payment_status='" + this.payment_status + '\'' + ", check_in='" + this.check_in + '\'' + ", check_out='" + this.check_out + '\'' + ", hotel=" + this.hotel + ", room_package=" + this.room_package + ", price=" + this.price + ", guest=" + this.guest + ", city_suggestion_id=" + this.city_suggestion_id + '}';
        }
    }
}
