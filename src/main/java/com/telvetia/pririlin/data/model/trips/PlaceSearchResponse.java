/*
 * Gson mapping for a place search result: the searched city and its points of interest, each with
 * contact details, coordinates, rating, media and a distance. The outer class and all three nested
 * classes implement Serializable, so a whole result can go through Java serialization. The nested
 * classes are inner (non-static) classes, so serializing one also writes its hidden reference to
 * the enclosing object.
 */
package com.telvetia.pririlin.data.model.trips;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaceSearchResponse implements Serializable {

    /**
     * Public and also reachable through the getter and setter, so callers may assign it either
     * way.
     */
    @SerializedName("city")
    public City city;

    /**
     * Gson leaves a field it finds no key for at its default, so a response without
     * points_of_interest gives null here rather than an empty list.
     */
    @SerializedName("points_of_interest")
    public ArrayList<PointOfInterest> points_of_interest;

    public City getCity() {
        return city;
    }

    public ArrayList<PointOfInterest> getPoints_of_interest() {
        return points_of_interest;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setPoints_of_interest(ArrayList<PointOfInterest> points_of_interest) {
        this.points_of_interest = points_of_interest;
    }

    public class PointOfInterest implements Serializable {

        /**
         * As a primitive, a missing id parses as 0, which looks the same as a real id of 0.
         */
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public String description;

        @SerializedName("address")
        public String address;

        @SerializedName("phone")
        public String phone;

        @SerializedName("email")
        public String email;

        @SerializedName("opening_hours")
        public String opening_hours;

        /**
         * Latitude and longitude are kept as strings; callers must parse them before any distance
         * or map math.
         */
        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        /**
         * The JSON key distance_from_reference fills a field named distance_from_city_center, and
         * the getter and setter follow the field name. As a boxed Double it stays null when the
         * key is absent.
         */
        @SerializedName("distance_from_reference")
        public Double distance_from_city_center;

        @SerializedName("media")
        public ArrayList<Media> media;

        @SerializedName("thumbnail_url")
        public String thumbnail_url;

        /**
         * Rating is a string, not a number, so it is not range-checked or parsed here.
         */
        @SerializedName("rating")
        public String rating;

        /**
         * These four fields have no SerializedName, so Gson binds them only under their Java field
         * names. Their setters let the city and itinerary an entry was added from be recorded on
         * it after parsing.
         */
        private String cityNameAddedFrom;
        private String cityIdAddedFrom;
        private String itineraryDate;
        private String itinerary;

        public String getAddress() {
            return address;
        }

        public String getCityIdAddedFrom() {
            return cityIdAddedFrom;
        }

        public String getCityNameAddedFrom() {
            return cityNameAddedFrom;
        }

        public String getDescription() {
            return description;
        }

        public Double getDistance_from_city_center() {
            return distance_from_city_center;
        }

        public String getEmail() {
            return email;
        }

        public int getId() {
            return id;
        }

        public String getItinerary() {
            return itinerary;
        }

        public String getItineraryDate() {
            return itineraryDate;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public ArrayList<Media> getMedia() {
            return media;
        }

        public String getName() {
            return name;
        }

        public String getOpening_hours() {
            return opening_hours;
        }

        public String getPhone() {
            return phone;
        }

        public String getRating() {
            return rating;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityIdAddedFrom(String cityIdAddedFrom) {
            this.cityIdAddedFrom = cityIdAddedFrom;
        }

        public void setCityNameAddedFrom(String cityNameAddedFrom) {
            this.cityNameAddedFrom = cityNameAddedFrom;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDistance_from_city_center(Double distance_from_city_center) {
            this.distance_from_city_center = distance_from_city_center;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItinerary(String itinerary) {
            this.itinerary = itinerary;
        }

        public void setItineraryDate(String itineraryDate) {
            this.itineraryDate = itineraryDate;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMedia(ArrayList<Media> media) {
            this.media = media;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpening_hours(String opening_hours) {
            this.opening_hours = opening_hours;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }

        /**
         * One media item of a point of interest. media_type is a free string and is not checked
         * against any set of values here.
         */
        public class Media implements Serializable {

            @SerializedName("media_type")
            private String media_type;

            @SerializedName("title")
            private String title;

            @SerializedName("thumbnail_url")
            private String thumbnail_url;

            @SerializedName("url")
            private String url;

            public String getMedia_type() {
                return media_type;
            }

            public String getThumbnail_url() {
                return thumbnail_url;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setMedia_type(String media_type) {
                this.media_type = media_type;
            }

            public void setThumbnail_url(String thumbnail_url) {
                this.thumbnail_url = thumbnail_url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
    /**
     * The searched city's name and numeric id. The id is a primitive, so it reads as 0 when the
     * key is missing.
     */
    public class City implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
