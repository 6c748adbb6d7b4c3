/*
 * Holds a places-list reply as Gson maps it from JSON. The top level carries a status_code and a
 * data object, and the data object's places array holds one Places entry per place. Each Places
 * keeps its text fields, ratings and numbers as they were read, plus nested Location coordinates,
 * a Description text and a list of Media items. Places, Location, Description, Media and Data are
 * inner non-static classes, so creating one with new needs an enclosing instance. Two Places are
 * equal when their id strings match.
 */
package com.telvetia.pririlin.data.model.trips;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlacesResponse {

    /**
     * Stays null if the JSON has no data key, so the places list can only be reached once this has
     * been read or set.
     */
    @SerializedName("data")
    private Data data;
    /**
     * Primitive int, so a missing status_code reads as 0 rather than null.
     */
    @SerializedName("status_code")
    private int status_code;

    public Data getData() {
        return data;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public class Places {

        @SerializedName("id")
        private String id;
        @SerializedName("quadkey")
        private String quadkey;
        @SerializedName("name")
        private String name;
        @SerializedName("original_name")
        private String original_name;
        @SerializedName("address")
        private String address;
        @SerializedName("url")
        private String url;
        @SerializedName("name_suffix")
        private String name_suffix;
        /**
         * The int and double fields (area, rating, duration, rating_local) default to 0 when their
         * key is absent, so a real 0 cannot be told apart from a missing value.
         */
        @SerializedName("area")
        private int area;
        @SerializedName("level")
        private String level;
        @SerializedName("marker")
        private String marker;
        @SerializedName("perex")
        private String perex;
        /**
         * Location, description and media are public fields and are also reachable through the
         * getters.
         */
        @SerializedName("location")
        public Location location;
        /**
         * Filled from the description object's text key through Description, and exposed as
         * getDesc and setDesc.
         */
        @SerializedName("description")
        public Description description;
        @SerializedName("media")
        public ArrayList<Places.Media> media;
        @SerializedName("rating")
        private double rating;
        @SerializedName("duration")
        private int duration;
        @SerializedName("opening_hours")
        private String opening_hours;
        @SerializedName("email")
        private String email;
        @SerializedName("admission")
        private String admission;

        @SerializedName("thumbnail_url")
        private String thumbnail_url;
        @SerializedName("rating_local")
        private double rating_local;
        @SerializedName("phone")
        private String phone;
        private String itinerary;
        private String itineraryDate;


        /**
         * Equality rests only on id and ignores every other field. Two entries with the same id
         * but different names are therefore equal, and ArrayList.contains and remove on a places
         * list treat them as the same place.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == null)
                return false;
            if(this == obj)
                return true;
            // Instanceof also accepts subclasses, so any Places with an equal id string matches.
            if(obj instanceof Places)
                return this.getId().equals(((Places) obj).getId());
            return false;
        }

        /**
         * Coordinates from the lat and lng keys; both stay 0.0 if a key is missing.
         */
        public class Location {

            @SerializedName("lat")
            public double lat;
            @SerializedName("lng")
            public double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }

        /**
         * The JSON key is text even though the Java field is named description.
         */
        public class Description {

            @SerializedName("text")
            public String description;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * One media item with a type string and a url. This url belongs to the media item and is
         * separate from the place's own url.
         */
        public class Media {

            @SerializedName("type")
            public String type;
            @SerializedName("url")
            public String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public String getAddress() {
            return address;
        }

        public String getAdmission() {
            return admission;
        }

        public int getArea() {
            return area;
        }

        public Description getDesc() {
            return description;
        }

        public int getDuration() {
            return duration;
        }

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
        }

        public String getItinerary() {
            return itinerary;
        }

        public String getItineraryDate() {
            return itineraryDate;
        }

        public String getLevel() {
            return level;
        }

        public Location getLocation() {
            return location;
        }

        public String getMarker() {
            return marker;
        }

        public ArrayList<Media> getMedia() {
            return media;
        }

        public String getName() {
            return name;
        }

        public String getName_suffix() {
            return name_suffix;
        }

        public String getOpening_hours() {
            return opening_hours;
        }

        public String getOriginal_name() {
            return original_name;
        }

        public String getPerex() {
            return perex;
        }

        public String getPhone() {
            return phone;
        }

        public String getQuadkey() {
            return quadkey;
        }
        public double getRating() {
            return rating;
        }

        public double getRating_local() {
            return rating_local;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public String getUrl() {
            return url;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAdmission(String admission) {
            this.admission = admission;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public void setDesc(Description desc) {
            this.description = desc;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItinerary(String itinerary) {
            this.itinerary = itinerary;
        }

        public void setItineraryDate(String itineraryDate) {
            this.itineraryDate = itineraryDate;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setMarker(String marker) {
            this.marker = marker;
        }

        public void setMedia(ArrayList<Media> media) {
            this.media = media;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_suffix(String name_suffix) {
            this.name_suffix = name_suffix;
        }

        public void setOpening_hours(String opening_hours) {
            this.opening_hours = opening_hours;
        }

        public void setOriginal_name(String original_name) {
            this.original_name = original_name;
        }

        public void setPerex(String perex) {
            this.perex = perex;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setQuadkey(String quadkey) {
            this.quadkey = quadkey;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        public void setRating_local(double rating_local) {
            this.rating_local = rating_local;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Wraps the places array. getPlaces returns the list as it was read, or null if the key is
     * absent, and setPlaces replaces it.
     */
    public class Data {

        @SerializedName("places")
        private ArrayList<Places> places;

        public ArrayList<Places> getPlaces() {
            return places;
        }

        public void setPlaces(ArrayList<Places> places) {
            this.places = places;
        }
    }
}
