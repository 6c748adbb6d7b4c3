/*
 * Holds the parsed reply of a login call: token fields, the user's profile in Info, a Booking,
 * differentiators, forex rates and upgrade info, with nested types reaching down to trip cities
 * and their map coordinates. No getter or setter checks or converts a value, so each getter
 * returns exactly what was last set or deserialized, and a field never filled stays null, 0 or
 * false, except coins_paid and coins_earned in Booking. Info, MyPririLin, BillingAddress, Bookmark
 * and HotelAmenity are inner classes, so each instance belongs to an enclosing LoginResponse,
 * while LoyaltyCoinTransactions, Booking, CreditCard, Map, Location, Northeast and Viewport are
 * static. The Parcelable types copy a fixed subset of their fields, written and read back in one
 * matching order.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.ItineraryDays;
import com.telvetia.pririlin.ui.trips.meetings.GooglePlaceDetailResponse;

import java.util.ArrayList;

/** @noinspection ALL*/
public class LoginResponse {
    /**
     * Kept apart from token_type, and getAccessToken returns it without token_type, so any header
     * built from the two has to join them elsewhere.
     */
    private String access_token;
    private String token_type;
    /**
     * No initializer sets it, so it reads 0 when the reply carries no value; no code here fixes
     * its unit.
     */
    private int token_timeout;
    private Info info;
    /**
     * Exposed through getPreferredCurrency and setPreferredCurrency rather than accessors named
     * after the field. It is separate from Info.currency_id, and nothing here copies one into the
     * other.
     */
    private String currency_id;
    /**
     * Has no access modifier, so code in the same package can read or replace it directly without
     * going through the accessor. It stays null until setUpgrade_info runs or deserialization
     * fills it.
     */
    UpgradeInfo upgrade_info;
    /**
     * Separate from Info.booking; setting one leaves the other as it was, so callers must know
     * which of the two they read.
     */
    private Booking booking;
    /**
     * The list is held by reference, and its element type comes from PreLoginResponse, so both
     * replies share one Differentiator shape.
     */
    private ArrayList<PreLoginResponse.Differentiator> differentiators;
    private ArrayList<Forex> forex;

    public String getAccessToken() {
        return access_token;
    }

    public Booking getBooking() {
        return booking;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * response. It is null when nothing was set.
     */
    public ArrayList<PreLoginResponse.Differentiator> getDifferentiators() {
        return differentiators;
    }

    /**
     * Same rule as getDifferentiators: the caller gets the live list, or null.
     */
    public ArrayList<Forex> getForex() {
        return forex;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Reads currency_id; a search for the field name alone will not find callers that go through
     * this accessor.
     */
    public String getPreferredCurrency() {
        return currency_id;
    }

    /**
     * Returns 0 when no timeout was set, which a caller cannot tell apart from an explicit 0.
     */
    public int getTokenTimeout() {
        return token_timeout;
    }

    public String getTokenType() {
        return token_type;
    }

    /**
     * May return null, since no constructor creates an UpgradeInfo up front.
     */
    public UpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public void setDifferentiators(ArrayList<PreLoginResponse.Differentiator> differentiators) {
        this.differentiators = differentiators;
    }

    public void setForex(ArrayList<Forex> forex) {
        this.forex = forex;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Writes currency_id, the same field that getPreferredCurrency reads and toString prints as
     * currency.
     */
    public void setPreferredCurrency(String preferred_currency) {
        this.currency_id = preferred_currency;
    }

    public void setTokenTimeout(int token_timeout) {
        this.token_timeout = token_timeout;
    }

    public void setTokenType(String token_type) {
        this.token_type = token_type;
    }

    /**
     * Unlike the other setters, this builds a new UpgradeInfo from three values, in the order
     * message, action, upgrade_required, and replaces any earlier object. No setter accepts a
     * ready-made UpgradeInfo.
     */
    public void setUpgrade_info(String message, String action, boolean upgrade_required) {
        upgrade_info = new UpgradeInfo(message, action, upgrade_required);
    }

    @Override
    public String toString() {
        // Prints token and currency fields, info, differentiators and forex, but not booking or
        // upgrade_info. Null fields print as the text null, so with only access_token set to abc
        // the output begins {access_token='abc', token_type='null', token_timeout=0.
        return "{" +
                "access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", token_timeout=" + token_timeout +
                ", currency='" + currency_id + '\'' +
                ", info=" + info +
                ", differentiators=" + differentiators +
                ", forex=" + forex +
                '}';
    }

    /**
     * Static, so it can be created without a LoginResponse. All six fields are Strings, amount and
     * the two dates included, so no number or date is parsed here and amount is kept as text.
     */
    public static class LoyaltyCoinTransactions {
        private String amount;
        private String confirmation_date;
        private String status;
        private String created_at;
        private String transaction_id;
        private String type;

        /**
         * The parameter order puts type before transaction_id, unlike the field order, and both
         * are Strings, so swapped arguments compile. Passing ("5", "d1", "s", "c1", "X", "T9")
         * yields type X and transaction_id T9.
         */
        public LoyaltyCoinTransactions(String amount, String confirmation_date, String status,
                                       String created_at, String type, String transaction_id) {
            this.amount = amount;
            this.confirmation_date = confirmation_date;
            this.status = status;
            this.created_at = created_at;
            this.type = type;
            this.transaction_id = transaction_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getConfirmation_date() {
            return confirmation_date;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getStatus() {
            return status;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getType() {
            return type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setConfirmation_date(String confirmation_date) {
            this.confirmation_date = confirmation_date;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints created_at last, after type, which is not the field order; the output has no
            // class name.
            return "{" +
                    "amount='" + amount + '\'' +
                    ", confirmation_date='" + confirmation_date + '\'' +
                    ", status='" + status + '\'' +
                    ", transaction_id='" + transaction_id + '\'' +
                    ", type='" + type + '\'' +
                    ", created_at='" + created_at + '\'' +
                    '}';
        }
    }

    /**
     * Inner class, so each Info is tied to a LoginResponse. It holds the profile fields, the
     * loyalty balance and transactions, bookmarks, cards, its own booking and currency, and the
     * MyPririLin trip data.
     */
    public class Info {
        private String email;
        private String first_name;
        private String last_name;
        /**
         * Kept as a String rather than a boolean; getEmail_confirmed returns the text unchanged,
         * so any true or false reading happens in the caller.
         */
        private String email_confirmed;
        private String date_of_birth;
        private String gender;
        private String mobile;
        private String passport;
        private String nationality;
        private String street_address;
        private String city;
        private String state;
        private String postal_code;
        private String country_of_residence;
        private String photo_url;
        private String user_id;
        private String last_bookmarks_update_at;
        /**
         * The three balance fields are floats and are not rounded here. The display value on the
         * next lines is a separate String, so it changes only when its own setter is called.
         */
        private float bb_coins_balance;
        private float loyalty_tier_value;
        /**
         * Set apart from the float balances, so updating bb_coins_balance alone leaves this text
         * as it was.
         */
        private String cash_display_value_of_bb_coins_balance;
        private float cash_redeem_value_of_bb_coins_balance;
        /**
         * Elements are the static LoyaltyCoinTransactions, so the list can be filled without an
         * Info instance for each entry.
         */
        private ArrayList<LoyaltyCoinTransactions> loyalty_coin_transactions;
        private ArrayList<Bookmark> bookmarks;
        private ArrayList<CreditCard> credit_cards;
        /**
         * Independent of the outer LoginResponse.currency_id; each has its own accessors.
         */
        private String currency_id;
        /**
         * A Booking nested in the profile, separate from LoginResponse.booking.
         */
        private Booking booking;
        private String payment_intent_client_secret;
        /**
         * Public, so callers can read or replace it without getMyPririLin or setMyPririLin; both
         * paths touch the same field.
         */
        public MyPririLin my_pririlin;

        public float getBb_coins_balance() {
            return bb_coins_balance;
        }

        public Booking getBooking() {
            return booking;
        }

        /**
         * Returns the live list or null; an empty reply list and a missing one are different
         * results.
         */
        public ArrayList<Bookmark> getBookmarks() {
            return bookmarks;
        }

        public String getCash_display_value_of_bb_coins_balance() {
            return cash_display_value_of_bb_coins_balance;
        }

        public float getCash_redeem_value_of_bb_coins_balance() {
            return cash_redeem_value_of_bb_coins_balance;
        }

        public String getCity() {
            return city;
        }

        public String getCountryOfResidence() {
            return country_of_residence;
        }

        /**
         * Returns the live list; CreditCard is static, but its billing_address is the inner
         * BillingAddress type.
         */
        public ArrayList<CreditCard> getCreditCards() {
            return credit_cards;
        }

        public String getCurrencyId() {
            return currency_id;
        }

        public String getDateOfBirth() {
            return date_of_birth;
        }

        public String getEmail() {
            return email;
        }

        public String getEmail_confirmed() {
            return email_confirmed;
        }

        public String getFirstName() {
            return first_name;
        }

        public String getGender() {
            return gender;
        }

        public String getLastBookmarksUpdateAt() {
            return last_bookmarks_update_at;
        }

        public String getLastName() {
            return last_name;
        }

        public ArrayList<LoyaltyCoinTransactions> getLoyaltyCoinTransactions() {
            return loyalty_coin_transactions;
        }

        public float getLoyalty_tier_value() {
            return loyalty_tier_value;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Same field as the public my_pririlin, returned as is.
         */
        public MyPririLin getMyPririLin() {
            return my_pririlin;
        }

        public String getNationality() {
            return nationality;
        }

        public String getPassport() {
            return passport;
        }

        public String getPayment_intent_client_secret() {
            return payment_intent_client_secret;
        }

        public String getPhotoUrl() {
            return photo_url;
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

        public String getUserId() {
            return user_id;
        }

        public void setBb_coins_balance(float bb_coins_balance) {
            this.bb_coins_balance = bb_coins_balance;
        }

        public void setBooking(Booking booking) {
            this.booking = booking;
        }

        public void setBookmarks(ArrayList<Bookmark> bookmarks) {
            this.bookmarks = bookmarks;
        }

        public void setCash_display_value_of_bb_coins_balance(String cash_display_value_of_bb_coins_balance) {
            this.cash_display_value_of_bb_coins_balance = cash_display_value_of_bb_coins_balance;
        }

        public void setCash_redeem_value_of_bb_coins_balance(float cash_redeem_value_of_bb_coins_balance) {
            this.cash_redeem_value_of_bb_coins_balance = cash_redeem_value_of_bb_coins_balance;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryOfResidence(String country_of_residence) {
            this.country_of_residence = country_of_residence;
        }

        public void setCreditCards(ArrayList<CreditCard> credit_cards) {
            this.credit_cards = credit_cards;
        }

        public void setCurrencyId(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setDateOfBirth(String date_of_birth) {
            this.date_of_birth = date_of_birth;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmail_confirmed(String email_confirmed) {
            this.email_confirmed = email_confirmed;
        }

        public void setFirstName(String first_name) {
            this.first_name = first_name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLastBookmarksUpdateAt(String last_bookmarks_update_at) {
            this.last_bookmarks_update_at = last_bookmarks_update_at;
        }

        public void setLastName(String last_name) {
            this.last_name = last_name;
        }

        public void setLoyaltyCoinTransactions(ArrayList<LoyaltyCoinTransactions> loyalty_coin_transactions) {
            this.loyalty_coin_transactions = loyalty_coin_transactions;
        }

        public void setLoyalty_tier_value(float loyalty_tier_value) {
            this.loyalty_tier_value = loyalty_tier_value;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMyPririLin(MyPririLin my_pririlin) {
            this.my_pririlin = my_pririlin;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setPayment_intent_client_secret(String payment_intent_client_secret) {
            this.payment_intent_client_secret = payment_intent_client_secret;
        }

        public void setPhotoUrl(String photo_url) {
            this.photo_url = photo_url;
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

        public void setUserId(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Prints every profile field, including passport and payment_intent_client_secret, but not
         * credit_cards or my_pririlin.
         */
        @Override
        public String toString() {
            return "{" +
                    "email='" + email + '\'' +
                    ", first_name='" + first_name + '\'' +
                    ", last_name='" + last_name + '\'' +
                    ", email_confirmed='" + email_confirmed + '\'' +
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
                    ", photo_url='" + photo_url + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", last_bookmarks_update_at='" + last_bookmarks_update_at + '\'' +
                    ", bookmarks=" + bookmarks +
                    ", currency_id='" + currency_id + '\'' +
                    ", booking=" + booking +
                    ", bb_coins_balance=" + bb_coins_balance +
                    ", loyalty_tier_value=" + loyalty_tier_value +
                    ", cash_redeem_value_of_bb_coins_balance=" + cash_redeem_value_of_bb_coins_balance +
                    ", cash_display_value_of_bb_coins_balance=" + cash_display_value_of_bb_coins_balance +
                    ", loyalty_coin_transactions=" + loyalty_coin_transactions +
                    ", payment_intent_client_secret=" + payment_intent_client_secret +
                    '}';
        }
    }

    /**
     * Inner class holding synced trip data: trips, places, points of interest, hotel bookings,
     * deleted trip slugs and sync errors. Its nested TripSyncError and Trips are inner too, so
     * building one needs a MyPririLin, which in turn needs a LoginResponse.
     */
    public class MyPririLin {
        private ArrayList<Trips> trips;

        /**
         * Exposed through getGooglePlaces and setGooglePlaces rather than accessors named after
         * the field.
         */
        private ArrayList<GooglePlaceDetailResponse> places;

        private ArrayList<AttractionResponse.PointOfInterest> pois;

        private ArrayList<GetBookingsResponse.UpcomingBooking> hotel_bookings;

        /**
         * Holds only slug strings; no code here removes matching entries from trips, so both lists
         * may name the same slug.
         */
        private ArrayList<String> deleted_trip_slugs;

        /**
         * Each entry pairs an index with a TripChange; the list is stored as received.
         */
        private ArrayList<TripSyncError> trip_sync_errors;


        public ArrayList<String> getDeleted_trip_slugs() {
            return deleted_trip_slugs;
        }

        public void setDeleted_trip_slugs(ArrayList<String> deleted_trip_slugs) {
            this.deleted_trip_slugs = deleted_trip_slugs;
        }

        public ArrayList<GetBookingsResponse.UpcomingBooking> getHotel_bookings() {
            return hotel_bookings;
        }

        public void setHotel_bookings(ArrayList<GetBookingsResponse.UpcomingBooking> hotel_bookings) {
            this.hotel_bookings = hotel_bookings;
        }

        public ArrayList<AttractionResponse.PointOfInterest> getPois() {
            return pois;
        }

        public void setPois(ArrayList<AttractionResponse.PointOfInterest> pois) {
            this.pois = pois;
        }

        /**
         * Reads places; the accessor name differs from the field name.
         */
        public ArrayList<GooglePlaceDetailResponse> getGooglePlaces() {
            return places;
        }

        public void setGooglePlaces(ArrayList<GooglePlaceDetailResponse> places) {
            this.places = places;
        }



        public ArrayList<Trips> getTrips() {
            return trips;
        }

        public void setTrips(ArrayList<Trips> trips) {
            this.trips = trips;
        }

        public ArrayList<TripSyncError> getTrip_sync_errors() {
            return trip_sync_errors;
        }

        public void setTrip_sync_errors(ArrayList<TripSyncError> trip_sync_errors) {
            this.trip_sync_errors = trip_sync_errors;
        }

        /**
         * Inner class of MyPririLin. No code here checks index against the bounds of any list, so
         * a caller that uses it as a position must check that itself.
         */
        public class TripSyncError {
            private int index;
            private boolean permanent;
            private TripChange trip_change;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            /**
             * Uses a get prefix for a boolean, so tools that expect isPermanent will not find this
             * accessor.
             */
            public boolean getPermanent() {
                return permanent;
            }

            public void setPermanent(boolean permanent) {
                this.permanent = permanent;
            }

            public TripChange getTrip_change() {
                return trip_change;
            }

            public void setTrip_change(TripChange trip_change) {
                this.trip_change = trip_change;
            }

            /**
             * Five Strings naming a change; changed_at stays text and is not parsed into a time
             * here, so any ordering by it has to parse it first.
             */
            public class TripChange {
                private String hotel_booking_slug;

                private String trip_city_slug;

                private String trip_slug;

                private String changed_at;

                private String type;

                public String getChanged_at() {
                    return changed_at;
                }

                public void setChanged_at(String changed_at) {
                    this.changed_at = changed_at;
                }

                public String getHotel_booking_slug() {
                    return hotel_booking_slug;
                }

                public void setHotel_booking_slug(String hotel_booking_slug) {
                    this.hotel_booking_slug = hotel_booking_slug;
                }

                public String getTrip_city_slug() {
                    return trip_city_slug;
                }

                public void setTrip_city_slug(String trip_city_slug) {
                    this.trip_city_slug = trip_city_slug;
                }

                public String getTrip_slug() {
                    return trip_slug;
                }

                public void setTrip_slug(String trip_slug) {
                    this.trip_slug = trip_slug;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Inner class of MyPririLin: a trip with its name, slug, dates, itinerary days and cities.
         */
        public class Trips {
            private String end_date;

            private ArrayList<ItineraryDays> itinerary_days;

            private String name;

            private String slug;

            /**
             * Both dates are Strings, and nothing checks that start_date falls before end_date.
             */
            private String start_date;

            /**
             * Cities is an inner class of Trips, so each city needs a Trips instance to be
             * created.
             */
            private ArrayList<Cities> cities;

            public ArrayList<Cities> getCities() {
                return cities;
            }

            public void setCities(ArrayList<Cities> cities) {
                this.cities = cities;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public ArrayList<ItineraryDays> getItinerary_days() {
                return itinerary_days;
            }

            public void setItinerary_days(ArrayList<ItineraryDays> itinerary_days) {
                this.itinerary_days = itinerary_days;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSlug() {
                return slug;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            /**
             * Inner class of Trips holding one city of a trip and its map settings.
             */
            public class Cities {
                /**
                 * An int here, while Booking keeps city_suggestion_id as a String, so comparing
                 * the two needs a conversion.
                 */
                private int city_suggestion_id;
                private String country_name;
                private String hotel_booking_slug;
                /**
                 * Map resolves to the nested class declared below, not java.util.Map; inside
                 * Cities the member class hides any imported type of the same name.
                 */
                private Map map;
                private String name;
                private String slug;

                public int getCity_suggestion_id() {
                    return city_suggestion_id;
                }

                public void setCity_suggestion_id(int city_suggestion_id) {
                    this.city_suggestion_id = city_suggestion_id;
                }

                public String getCountry_name() {
                    return country_name;
                }

                public void setCountry_name(String country_name) {
                    this.country_name = country_name;
                }

                public String getHotel_booking_slug() {
                    return hotel_booking_slug;
                }

                public void setHotel_booking_slug(String hotel_booking_slug) {
                    this.hotel_booking_slug = hotel_booking_slug;
                }

                public Map getMap() {
                    return map;
                }

                public void setMap(Map map) {
                    this.map = map;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSlug() {
                    return slug;
                }

                public void setSlug(String slug) {
                    this.slug = slug;
                }

                /**
                 * Non-static and not Parcelable, unlike Northeast, so creating one needs a Cities
                 * instance. It holds the same two doubles as Northeast.
                 */
                public class Southwest {
                    private double latitude;

                    private double longitude;

                    public double getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(double latitude) {
                        this.latitude = latitude;
                    }

                    public double getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(double longitude) {
                        this.longitude = longitude;
                    }

                    @Override
                    public String toString() {
                        // Prints longitude before latitude, so a point at latitude 47.3, longitude
                        // 8.5 prints as {longitude=8.5, latitude=47.3}.
                        return "{" +
                                "longitude=" + longitude +
                                ", latitude=" + latitude +
                                '}';
                    }
                }

                /**
                 * Map and the Parcelable classes below are static, so that their CREATOR can be
                 * static, as Parcelable requires for lookup.
                 */
                public static class Map implements Parcelable{
                    /**
                     * Location and viewport are not written in writeToParcel, so after a parcel
                     * round trip they are null.
                     */
                    private Location location;

                    private boolean nightmode;

                    private Viewport viewport;

                    /**
                     * Reads a single byte for nightmode and nothing else, matching writeToParcel,
                     * which writes only that byte.
                     */
                    protected Map(Parcel in) {
                        // Any non-zero byte reads as true; the writer only sends 1 or 0, so true
                        // goes out as 1 and comes back true.
                        nightmode = in.readByte() != 0;
                    }

                    /**
                     * The framework finds this static field by name when unparcelling, and it
                     * forwards to the protected constructor.
                     */
                    public static final Creator<Map> CREATOR = new Creator<Map>() {
                        @Override
                        public Map createFromParcel(Parcel in) {
                            return new Map(in);
                        }

                        @Override
                        public Map[] newArray(int size) {
                            // Returns an array of the requested length whose slots are all null;
                            // the framework fills them.
                            return new Map[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        // 0 means no file descriptors among the parcelled values.
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Encodes the boolean as one byte: 1 for true, 0 for false.
                        dest.writeByte((byte) (nightmode ? 1 : 0));
                    }

                    public Location getLocation() {
                        return location;
                    }

                    public void setLocation(Location location) {
                        this.location = location;
                    }

                    /**
                     * Uses a get prefix for a boolean, like getPermanent.
                     */
                    public boolean getNightmode() {
                        return nightmode;
                    }

                    public void setNightmode(boolean nightmode) {
                        this.nightmode = nightmode;
                    }

                    public Viewport getViewport() {
                        return viewport;
                    }

                    public void setViewport(Viewport viewport) {
                        this.viewport = viewport;
                    }

                    @Override
                    public String toString() {
                        // Prints location and viewport through their own toString, and null when
                        // either is unset.
                        return "{" +
                                "location=" + location +
                                ", viewport=" + viewport +
                                ", nightmode=" + nightmode +
                                '}';
                    }
                }

                /**
                 * Static Parcelable holding one coordinate pair; both values cross the parcel.
                 */
                public static class Location implements Parcelable{
                    private double latitude;

                    private double longitude;

                    /**
                     * Reads longitude then latitude, the order writeToParcel uses. Changing one
                     * side alone swaps the values: a point written as longitude 8.5, latitude 47.3
                     * would come back with latitude 8.5.
                     */
                    protected Location(Parcel in) {
                        longitude = in.readDouble();
                        latitude = in.readDouble();
                    }

                    public static final Creator<Location> CREATOR = new Creator<Location>() {
                        @Override
                        public Location createFromParcel(Parcel in) {
                            return new Location(in);
                        }

                        @Override
                        public Location[] newArray(int size) {
                            return new Location[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // This order has to match the read order in the protected constructor.
                        dest.writeDouble(longitude);
                        dest.writeDouble(latitude);
                    }

                    public double getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(double latitude) {
                        this.latitude = latitude;
                    }

                    public double getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(double longitude) {
                        this.longitude = longitude;
                    }

                    @Override
                    public String toString() {
                        return "{" +
                                "longitude=" + longitude +
                                ", latitude=" + latitude +
                                '}';
                    }
                }

                /**
                 * Same layout and parcel order as Location: longitude first, then latitude.
                 */
                public static class Northeast implements Parcelable{
                    private double latitude;

                    private double longitude;

                    /**
                     * Must read in the order writeToParcel writes, longitude then latitude.
                     */
                    protected Northeast(Parcel in) {
                        longitude = in.readDouble();
                        latitude = in.readDouble();
                    }

                    public static final Creator<Northeast> CREATOR = new Creator<Northeast>() {
                        @Override
                        public Northeast createFromParcel(Parcel in) {
                            return new Northeast(in);
                        }

                        @Override
                        public Northeast[] newArray(int size) {
                            return new Northeast[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Write order that the constructor above relies on.
                        dest.writeDouble(longitude);
                        dest.writeDouble(latitude);
                    }

                    public double getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(double latitude) {
                        this.latitude = latitude;
                    }

                    public double getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(double longitude) {
                        this.longitude = longitude;
                    }

                    @Override
                    public String toString() {
                        return "{" +
                                "longitude=" + longitude +
                                ", latitude=" + latitude +
                                '}';
                    }
                }

                /**
                 * Static Parcelable holding a Northeast and a Southwest; Southwest is an inner
                 * class of Cities, so filling that field needs a Cities instance.
                 */
                public static class Viewport implements Parcelable{
                    private Northeast northeast;

                    private Southwest southwest;

                    /**
                     * Reads nothing, so a Viewport rebuilt from a parcel has null northeast and
                     * southwest.
                     */
                    protected Viewport(Parcel in) {
                    }

                    public static final Creator<Viewport> CREATOR = new Creator<Viewport>() {
                        @Override
                        public Viewport createFromParcel(Parcel in) {
                            return new Viewport(in);
                        }

                        @Override
                        public Viewport[] newArray(int size) {
                            return new Viewport[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes nothing, which keeps it in step with the constructor that reads
                     * nothing. Adding a write here without the matching read would leave unread
                     * bytes for whatever is read next from the same parcel.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }

                    public Northeast getNortheast() {
                        return northeast;
                    }

                    public void setNortheast(Northeast northeast) {
                        this.northeast = northeast;
                    }

                    public Southwest getSouthwest() {
                        return southwest;
                    }

                    public void setSouthwest(Southwest southwest) {
                        this.southwest = southwest;
                    }

                    @Override
                    public String toString() {
                        // Prints both corners through their toString, or null when unset.
                        return "{" +
                                "northeast=" + northeast +
                                ", southwest=" + southwest +
                                '}';
                    }
                }
            }
        }
    }

    /**
     * Inner class and not Parcelable, so a CreditCard sent through a parcel does not carry it.
     */
    public class BillingAddress {
        private String postal_code;
        private String state;
        private String line1;
        private String country;
        private String city;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getLine1() {
            return line1;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public String getState() {
            return state;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // Uses a ClassPojo [...] label with spaced equals signs, a different format from the
            // brace style of the other toString methods.
            return "ClassPojo [postal_code = " + postal_code + ", state = " + state + ", line1 = " + line1 + ", country = " + country + ", city = " + city + "]";
        }
    }

    /**
     * Static Parcelable, so it can be created without a LoginResponse. Most fields stay off the
     * parcel; see the protected constructor.
     */
    public static class Booking implements Parcelable{
        private String id;
        /**
         * Declared next to payment_status; only payment_status has accessors, while this one is
         * set only through the parcel constructor.
         */
        private String paymentStatus;
        private String status;
        /**
         * Price and rate are doubles, and no code here multiplies one by the other.
         */
        private double final_price;
        private String displayed_currency;
        private double exchange_rate;
        private String booking_status;
        private String payment_status;
        /**
         * A String here, unlike the int city_suggestion_id in Cities; it is reached through
         * getSuggestion_id and setSuggestion_id.
         */
        private String city_suggestion_id;
        private String booked_at;
        /**
         * The cash and balance amounts in this block are Strings, so they are stored as text and
         * never summed here.
         */
        private String cash_paid;
        private String localized_cash_paid;
        private String coin_mode_cash_balance;
        private String localized_coin_mode_cash_balance;
        /**
         * The coin counters default to 0 when never set, unlike coins_paid and coins_earned below.
         */
        private int coin_mode_bb_coins_to_use;
        private String coin_mode_bb_coins_cash_value;
        private int coin_mode_bb_coins_earned;
        private int cash_mode_bb_coins_to_use;
        private String cash_mode_bb_coins_cash_value;
        private int cash_mode_bb_coins_earned;
        private int cash_mode_bb_coins_earned_if_coins_paid;
        /**
         * Starts at Integer.MAX_VALUE instead of 0, so a value never set can be told apart from a
         * set 0. Adding to it before it is set overflows: MAX_VALUE + 1 wraps to
         * Integer.MIN_VALUE.
         */
        private int coins_paid = Integer.MAX_VALUE;
        private int coins_earned = Integer.MAX_VALUE;

        private String coin_earning_transaction_id;

        private String localized_cash_mode_bb_coins_cash_value;
        private String localized_per_night_per_room_price;
        private String localized_total_taxes_and_fees;
        private String localized_total_extra_people_fees;
        private String localized_total_per_room_price;

        private String special_requirements;
        /**
         * Typed as the inner MyPririLin, so building one needs a LoginResponse instance.
         */
        private MyPririLin my_pririlin;
        private PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown;

        /**
         * Leaves every field at its initial value: null, 0, false, or MAX_VALUE for coins_paid and
         * coins_earned.
         */
        public Booking() {}

        protected Booking(Parcel in) {
            // Only these nine fields cross a parcel. Every coin, cash, localized,
            // special_requirements, my_pririlin and breakdown field comes back at its initial
            // value: null, 0, or MAX_VALUE for the two coin counters.
            id = in.readString();
            paymentStatus = in.readString();
            status = in.readString();
            final_price = in.readDouble();
            displayed_currency = in.readString();
            exchange_rate = in.readDouble();
            booking_status = in.readString();
            payment_status = in.readString();
            city_suggestion_id = in.readString();
        }

        public void setLocalized_cash_mode_bb_coins_cash_value(String localized_cash_mode_bb_coins_cash_value) {
            this.localized_cash_mode_bb_coins_cash_value = localized_cash_mode_bb_coins_cash_value;
        }

        public void setLocalized_per_night_per_room_price(String localized_per_night_per_room_price) {
            this.localized_per_night_per_room_price = localized_per_night_per_room_price;
        }

        public void setLocalized_total_taxes_and_fees(String localized_total_taxes_and_fees) {
            this.localized_total_taxes_and_fees = localized_total_taxes_and_fees;
        }

        public void setLocalized_total_extra_people_fees(String localized_total_extra_people_fees) {
            this.localized_total_extra_people_fees = localized_total_extra_people_fees;
        }

        /**
         * Writes localized_total_per_room_price; the setter name says rooms_price while the field
         * says per_room_price.
         */
        public void setLocalized_total_rooms_price(String localized_total_per_room_price) {
            this.localized_total_per_room_price = localized_total_per_room_price;
        }

        public String getLocalized_cash_mode_bb_coins_cash_value() {
            return localized_cash_mode_bb_coins_cash_value;
        }

        public String getLocalized_per_night_per_room_price() {
            return localized_per_night_per_room_price;
        }

        public String getLocalized_total_taxes_and_fees() {
            return localized_total_taxes_and_fees;
        }

        public String getLocalized_total_extra_people_fees() {
            return localized_total_extra_people_fees;
        }

        /**
         * Reads localized_total_per_room_price; the getter name matches neither the field nor the
         * setter exactly.
         */
        public String getLocalized_total_per_rooms_price() {
            return localized_total_per_room_price;
        }

        public String getCoin_earning_transaction_id() {
            return coin_earning_transaction_id;
        }

        /**
         * Returns Integer.MAX_VALUE until setCoins_paid is called or deserialization fills it,
         * including on a Booking rebuilt from a parcel.
         */
        public int getCoins_paid() {
            return coins_paid;
        }

        /**
         * Same rule as getCoins_paid: MAX_VALUE until set.
         */
        public int getCoins_earned() {
            return coins_earned;
        }

        public void setCoins_paid(int coins_paid) {
            this.coins_paid = coins_paid;
        }

        public void setCoin_earning_transaction_id(String coin_earning_transaction_id) {
            this.coin_earning_transaction_id = coin_earning_transaction_id;
        }

        public void setCoins_earned(int coins_earned) {
            this.coins_earned = coins_earned;
        }

        public void setCash_mode_bb_coins_to_use(int cash_mode_bb_coins_to_use) {
            this.cash_mode_bb_coins_to_use = cash_mode_bb_coins_to_use;
        }

        public void setCash_mode_bb_coins_cash_value(String cash_mode_bb_coins_cash_value) {
            this.cash_mode_bb_coins_cash_value = cash_mode_bb_coins_cash_value;
        }

        public void setCash_mode_bb_coins_earned(int cash_mode_bb_coins_earned) {
            this.cash_mode_bb_coins_earned = cash_mode_bb_coins_earned;
        }

        public void setCash_mode_bb_coins_earned_if_coins_paid(int cash_mode_bb_coins_earned_if_coins_paid) {
            this.cash_mode_bb_coins_earned_if_coins_paid = cash_mode_bb_coins_earned_if_coins_paid;
        }
        public int getCash_mode_bb_coins_to_use() {
            return cash_mode_bb_coins_to_use;
        }

        public String getCash_mode_bb_coins_cash_value() {
            return cash_mode_bb_coins_cash_value;
        }

        public int getCash_mode_bb_coins_earned() {
            return cash_mode_bb_coins_earned;
        }

        public int getCash_mode_bb_coins_earned_if_coins_paid() {
            return cash_mode_bb_coins_earned_if_coins_paid;
        }

        public void setCoin_mode_cash_balance(String coin_mode_cash_balance) {
            this.coin_mode_cash_balance = coin_mode_cash_balance;
        }

        public void setCoin_mode_bb_coins_to_use(int coin_mode_bb_coins_to_use) {
            this.coin_mode_bb_coins_to_use = coin_mode_bb_coins_to_use;
        }

        public void setCoin_mode_bb_coins_cash_value(String coin_mode_bb_coins_cash_value) {
            this.coin_mode_bb_coins_cash_value = coin_mode_bb_coins_cash_value;

        }

        public void setCoin_mode_bb_coins_earned(int coin_mode_bb_coins_earned) {
            this.coin_mode_bb_coins_earned = coin_mode_bb_coins_earned;
        }

        public void setCash_paid(String cash_paid) {
            this.cash_paid = cash_paid;
        }

        public void setLocalized_cash_paid(String localized_cash_paid) {
            this.localized_cash_paid = localized_cash_paid;
        }

        public void setLocalized_coin_mode_cash_balance(String localized_coin_mode_cash_balance) {
            this.localized_coin_mode_cash_balance = localized_coin_mode_cash_balance;
        }

        public int getCoin_mode_bb_coins_to_use() {
            return coin_mode_bb_coins_to_use;
        }

        public String getCoin_mode_bb_coins_cash_value() {
            return coin_mode_bb_coins_cash_value;
        }

        public int getCoin_mode_bb_coins_earned() {
            return coin_mode_bb_coins_earned;
        }

        public String getCash_paid() {
            return cash_paid;
        }

        public String getLocalized_cash_paid() {
            return localized_cash_paid;
        }

        public String getCoin_mode_cash_balance() {
            return coin_mode_cash_balance;
        }

        public String getLocalized_coin_mode_cash_balance() {
            return localized_coin_mode_cash_balance;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nine values in a fixed order: three strings, a double, a string, a double,
            // then three strings. The protected constructor reads them in the same order, so
            // inserting or moving a write without the matching read shifts every later value.
            dest.writeString(id);
            dest.writeString(paymentStatus);
            dest.writeString(status);
            dest.writeDouble(final_price);
            dest.writeString(displayed_currency);
            dest.writeDouble(exchange_rate);
            dest.writeString(booking_status);
            dest.writeString(payment_status);
            dest.writeString(city_suggestion_id);
        }

        /**
         * Found by name when unparcelling; it forwards to the protected constructor.
         */
        public static final Creator<Booking> CREATOR = new Creator<Booking>() {
            @Override
            public Booking createFromParcel(Parcel in) {
                return new Booking(in);
            }

            @Override
            public Booking[] newArray(int size) {
                return new Booking[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Reads payment_status, not paymentStatus.
         */
        public String getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(String payment_status) {
            this.payment_status = payment_status;
        }

        /**
         * Reads booking_status, which is separate from status; the two have separate accessors and
         * can hold different values.
         */
        public String getBookingStatus() {
            return booking_status;
        }

        public void setBookingStatus(String status) {
            this.booking_status = status;
        }

        public double getFinalPrice() {
            return final_price;
        }

        public void setFinalPrice(double final_price) {
            this.final_price = final_price;
        }

        public String getDisplayedCurrency() {
            return displayed_currency;
        }

        public void setDisplayedCurrency(String displayed_currency) {
            this.displayed_currency = displayed_currency;
        }

        public double getExchangeRate() {
            return exchange_rate;
        }

        public void setExchangeRate(double exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public String getBookedAt() {
            return booked_at;
        }

        public void setBookedAt(String booked_at) {
            this.booked_at = booked_at;
        }

        /**
         * Reads city_suggestion_id; the accessor name leaves out city.
         */
        public String getSuggestion_id() {
            return city_suggestion_id;
        }

        public void setSuggestion_id(String city_suggestion_id) {
            this.city_suggestion_id = city_suggestion_id;
        }

        @Override
        public String toString() {
            // Prints seven fields; id is unquoted while the doubles are quoted, so a final_price
            // of 120.5 prints as final_price='120.5'. The coin, cash and localized fields are not
            // printed.
            return "{" +
                    "id=" + id +
                    ", status='" + status + '\'' +
                    ", final_price='" + final_price + '\'' +
                    ", displayed_currency='" + displayed_currency + '\'' +
                    ", exchange_rate='" + exchange_rate + '\'' +
                    ", booked_at='" + booked_at + '\'' +
                    ", city_suggestion_id='" + city_suggestion_id + '\'' +
                    '}';
        }

        public void setSpecial_requirements(String special_requirements) {
            this.special_requirements = special_requirements;
        }

        public String getSpecial_requirements() {
            return special_requirements;
        }

        /**
         * Returns the inner MyPririLin type, so the value can only be built through a
         * LoginResponse instance.
         */
        public MyPririLin getMy_PririLin() {
            return my_pririlin;
        }

        public void setMy_PririLin(MyPririLin my_pririlin) {
            this.my_pririlin = my_pririlin;
        }

        public PostpaidTaxFeesBreakdown getPostpaid_tax_and_fees_breakdown() {
            return postpaid_tax_and_fees_breakdown;
        }

        public void setPostpaid_tax_and_fees_breakdown(PostpaidTaxFeesBreakdown postpaid_tax_and_fees_breakdown) {
            this.postpaid_tax_and_fees_breakdown = postpaid_tax_and_fees_breakdown;
        }
    }

    /**
     * Inner class holding one bookmarked hotel room offer with its stay details and amenities.
     */
    public class Bookmark {
        private int hotel_id;
        private int room_package_id;
        private String hotel_name;
        private String hotel_image;
        private String check_in;
        private String check_out;
        private String star_rating;
        private String user_rating;
        private String room_name;
        private String room_full_name;
        /**
         * An int, so the bookmarked price carries no fractional part, unlike Booking.final_price,
         * which is a double.
         */
        private int bookmarked_price;
        private boolean cancellable;
        private String meal;
        private String bed;
        private String hotel_address;
        private String hotel_city;
        private String hotel_country;
        private int number_of_rooms;
        private int number_of_adults;
        private int number_of_kids;
        private String bookmarked_at;
        private ArrayList<HotelAmenity> hotel_amenities;
        /**
         * Both fields are public, so they can be read and written directly as well as through
         * isActive and the refundable_until accessors.
         */
        public boolean active;
        public String refundable_until;

        public int getHotelId() {
            return hotel_id;
        }

        public void setHotelId(int hotel_id) {
            this.hotel_id = hotel_id;
        }

        public int getRoomPackageId() {
            return room_package_id;
        }

        public void setRoomPackageId(int room_package_id) {
            this.room_package_id = room_package_id;
        }

        public String getHotelName() {
            return hotel_name;
        }

        public void setHotelName(String hotel_name) {
            this.hotel_name = hotel_name;
        }

        public String getHotelImage() {
            return hotel_image;
        }

        public void setHotelImage(String hotel_image) {
            this.hotel_image = hotel_image;
        }

        public String getCheckIn() {
            return check_in;
        }

        public void setCheckIn(String check_in) {
            this.check_in = check_in;
        }

        public String getCheckOut() {
            return check_out;
        }

        public void setCheckOut(String check_out) {
            this.check_out = check_out;
        }

        public String getStarRating() {
            return star_rating;
        }

        public void setStarRating(String star_rating) {
            this.star_rating = star_rating;
        }

        public String getUserRating() {
            return user_rating;
        }

        public void setUserRating(String user_rating) {
            this.user_rating = user_rating;
        }

        public String getRoomName() {
            return room_name;
        }

        public void setRoomName(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_full_name() {
            return room_full_name;
        }

        public void setRoom_full_name(String room_full_name) {
            this.room_full_name = room_full_name;
        }

        public int getBookmarkedPrice() {
            return bookmarked_price;
        }

        public void setBookmarkedPrice(int bookmarked_price) {
            this.bookmarked_price = bookmarked_price;
        }

        /**
         * Uses a get prefix for a boolean, while isActive uses the is prefix.
         */
        public boolean getCancellable() {
            return cancellable;
        }

        public void setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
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

        public String getHotelAddress() {
            return hotel_address;
        }

        public void setHotelAddress(String hotel_address) {
            this.hotel_address = hotel_address;
        }

        public String getHotelCity() {
            return hotel_city;
        }

        public void setHotelCity(String hotel_city) {
            this.hotel_city = hotel_city;
        }

        public String getHotelCountry() {
            return hotel_country;
        }

        public void setHotelCountry(String hotel_country) {
            this.hotel_country = hotel_country;
        }

        public int getNumberOfRooms() {
            return number_of_rooms;
        }

        public void setNumberOfRooms(int number_of_rooms) {
            this.number_of_rooms = number_of_rooms;
        }

        public int getNumberOfAdults() {
            return number_of_adults;
        }

        public void setNumberOfAdults(int number_of_adults) {
            this.number_of_adults = number_of_adults;
        }

        public int getNumberOfKids() {
            return number_of_kids;
        }

        public void setNumberOfKids(int number_of_kids) {
            this.number_of_kids = number_of_kids;
        }

        public String getBookmarkedAt() {
            return bookmarked_at;
        }

        public void setBookmarkedAt(String bookmarked_at) {
            this.bookmarked_at = bookmarked_at;
        }

        public ArrayList<HotelAmenity> getHotelAmenities() {
            return hotel_amenities;
        }

        public void setHotelAmenities(ArrayList<HotelAmenity> hotel_amenities) {
            this.hotel_amenities = hotel_amenities;
        }

        public String getRefundable_until() {
            return refundable_until;
        }

        /**
         * Takes the value as text and stores it without parsing.
         */
        public void setRefundable_until(String date) {
            this.refundable_until = date;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public String toString() {
            // Prints hotel and stay fields but not room_full_name or active; bookmarked_at and
            // refundable_until print without quotes.
            return "{" +
                    "hotel_id=" + hotel_id +
                    ", room_package_id=" + room_package_id +
                    ", hotel_name='" + hotel_name + '\'' +
                    ", hotel_image='" + hotel_image + '\'' +
                    ", check_in='" + check_in + '\'' +
                    ", check_out='" + check_out + '\'' +
                    ", star_rating='" + star_rating + '\'' +
                    ", user_rating='" + user_rating + '\'' +
                    ", room_name='" + room_name + '\'' +
                    ", bookmarked_price=" + bookmarked_price +
                    ", cancellable=" + cancellable +
                    ", meal='" + meal + '\'' +
                    ", bed='" + bed + '\'' +
                    ", hotel_address='" + hotel_address + '\'' +
                    ", hotel_city='" + hotel_city + '\'' +
                    ", hotel_country='" + hotel_country + '\'' +
                    ", hotel_amenities=" + hotel_amenities +
                    ", number_of_rooms=" + number_of_rooms +
                    ", number_of_adults=" + number_of_adults +
                    ", number_of_kids=" + number_of_kids +
                    ", bookmarked_at=" + bookmarked_at +
                    ", refundable_until=" + refundable_until +
                    '}';
        }
    }

    /**
     * Static Parcelable holding a stored card's id, expiry, brand, holder name, last4,
     * refundability status and billing address.
     */
    public static class CreditCard implements Parcelable {
        private String id;
        private String exp_year;
        private String exp_month;
        private String brand;
        private String cardholder_name;
        private String last4;
        /**
         * Reached through getStatus and setStatus rather than accessors named after the field.
         */
        private String refundability_status;
        private BillingAddress billing_address;

        /**
         * Reads six strings in the order writeToParcel writes them; refundability_status and
         * billing_address are not read, so they are null after a round trip.
         */
        protected CreditCard(Parcel in) {
            id = in.readString();
            exp_year = in.readString();
            exp_month = in.readString();
            brand = in.readString();
            cardholder_name = in.readString();
            last4 = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order that the protected constructor mirrors: id, exp_year, exp_month, brand,
            // cardholder_name, last4.
            dest.writeString(id);
            dest.writeString(exp_year);
            dest.writeString(exp_month);
            dest.writeString(brand);
            dest.writeString(cardholder_name);
            dest.writeString(last4);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
            @Override
            public CreditCard createFromParcel(Parcel in) {
                return new CreditCard(in);
            }

            @Override
            public CreditCard[] newArray(int size) {
                return new CreditCard[size];
            }
        };

        public BillingAddress getBilling_address() {
            return billing_address;
        }

        public String getBrand() {
            return brand;
        }

        public String getCardholder_name() {
            return cardholder_name;
        }

        public String getExp_month() {
            return exp_month;
        }

        public String getExp_year() {
            return exp_year;
        }

        public String getId() {
            return id;
        }

        public String getLast4() {
            return last4;
        }

        /**
         * Returns refundability_status; the name says status only.
         */
        public String getStatus() {
            return refundability_status;
        }

        public void setBilling_address(BillingAddress billing_address) {
            this.billing_address = billing_address;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCardholder_name(String cardholder_name) {
            this.cardholder_name = cardholder_name;
        }

        public void setExp_month(String exp_month) {
            this.exp_month = exp_month;
        }

        public void setExp_year(String exp_year) {
            this.exp_year = exp_year;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLast4(String last4) {
            this.last4 = last4;
        }

        public void setStatus(String status) {
            this.refundability_status = status;
        }

        @Override
        public String toString() {
            // Prints billing_address through BillingAddress.toString but leaves out
            // refundability_status.
            return "ClassPojo [id = " + id + ", exp_year = " + exp_year + ", exp_month = " + exp_month + ", brand = " + brand + ", cardholder_name = " + cardholder_name + ", last4 = " + last4 + ", billing_address = " + billing_address + "]";
        }
    }

    /**
     * Inner class holding one amenity code as text; Bookmark keeps a list of these.
     */
    public class HotelAmenity {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            // Prints as HotelAmenity{code='...'}, with the class name, unlike most toString
            // methods here.
            return "HotelAmenity{" +
                    "code='" + code + '\'' +
                    '}';
        }
    }
}
