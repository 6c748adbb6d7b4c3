/*
 * Holds a city-attractions JSON reply as Gson-mapped objects: the top-level object carries one
 * City and a list of PointOfInterest entries, and each PointOfInterest carries its own list of
 * Media. Fields tagged with @SerializedName take their JSON keys from those tags. The untagged
 * fields of PointOfInterest hold times, day and sequence numbers, itinerary and distance data
 * alongside the tagged ones, with getters and setters like them. Every type implements
 * Serializable, so the whole tree can be written with Java serialization except the transient
 * thumbnail bitmap.
 */
package com.telvetia.pririlin.data.model.attraction;

import android.graphics.Bitmap;

import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The city and the list are null when the JSON lacks them. Getters return the stored references,
 * so a change to the returned list changes this object.
 */
public class AttractionResponse implements Serializable {

    @SerializedName("city")
    public City city;

    @SerializedName("points_of_interest")
    public ArrayList<PointOfInterest> points_of_interest;

    public City getCity() { return city; }

    public ArrayList<PointOfInterest> getPoints_of_interest() { return points_of_interest; }

    public void setCity(City city) { this.city = city; }

    public void setPoints_of_interest(ArrayList<PointOfInterest> points_of_interest) { this.points_of_interest = points_of_interest; }

    /**
     * Non-static inner class: each City holds a reference to its enclosing AttractionResponse.
     * Code outside must create one as response.new City(), and Java serialization of a City also
     * writes that enclosing response.
     */
    public class City implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public int getId() { return id; }

        public String getName() { return name; }

        public void setId(int id) { this.id = id; }

        public void setName(String name) { this.name = name; }
    }

    /**
     * Also a non-static inner class, tied to an enclosing AttractionResponse in the same way as
     * City. It mixes fields read from JSON with fields for placing the point in a trip itinerary.
     */
    public class PointOfInterest implements Serializable {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("thumbnail_url")
        public String thumbnail_url;

        @SerializedName("type")
        public String type;

        @SerializedName("description")
        public String description;

        /**
         * Coordinates stay as the text received, so callers must parse them. A missing key leaves
         * them null rather than zero.
         */
        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("phone")
        public String phone;

        @SerializedName("email")
        public String email;

        @SerializedName("opening_hours")
        public String opening_hours;

        @SerializedName("address")
        public String address;

        /**
         * Kept as text too, so a missing or non-numeric rating reaches callers unchanged.
         */
        @SerializedName("rating")
        public String rating;

        public String places_id;

        @SerializedName("media")
        public ArrayList<Media> media;

        private String start_time;

        private String stop_time;

        public String meeting_notes;

        /**
         * Primitive fields such as this, sequenceNo and markedAttraction default to 0 or false
         * when never set. A day or sequence of 0 therefore cannot be told apart from an unset one.
         */
        private int dayNo;

        private String itineraryDate;

        private String itinerarySlug;

        private String cityIdAddedFrom;

        private String cityNameAddedFrom;

        private String distance;

        private boolean markedAttraction;

        private String start_timezone;

        private String stop_timezone;

        /**
         * Starts as null, not an empty list, so readers of getAttachments must handle null until
         * setAttachments is called.
         */
        private List<TripItineraryManualPlaceAttachment> attachments = null;

        private String itinerary;

        private String thumbnail_source;

        /**
         * Kept in memory only: neither Java serialization nor Gson writes or reads it.
         */
        private transient Bitmap thumbImgBitmap;

        private int sequenceNo;

        private String cityUniqueIdAddedFrom;

        public String getAddress() { return address; }
        public List<TripItineraryManualPlaceAttachment> getAttachments() { return attachments; }
        public String getCityIdAddedFrom() {
            return cityIdAddedFrom;
        }
        public String getCityNameAddedFrom() {
            return cityNameAddedFrom;
        }
        public int getDayNo() {
            return dayNo;
        }
        public String getDescription() { return description; }
        public String getDistance() {
            return distance;
        }
        public String getEmail() { return email; }
        public int getId() { return id; }
        public String getItinerary() {
            return itinerary;
        }
        public String getItineraryDate() {
            return itineraryDate;
        }
        public String getItinerarySlug() {
            return itinerarySlug;
        }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public ArrayList<Media> getMedia() { return media; }
        public String getMeeting_notes() { return meeting_notes; }
        public String getName() { return name; }
        public String getOpening_hours() { return opening_hours; }
        public String getPhone() { return phone; }
        public String getPlaces_id() { return places_id; }
        public String getRating() { return rating; }
        public int getSequenceNo() {
            return sequenceNo;
        }
        public String getStart_time() { return start_time; }
        public String getStart_timezone() {
            return start_timezone;
        }
        public String getStop_time() { return stop_time; }
        public String getStop_timezone() {
            return stop_timezone;
        }
        public Bitmap getThumbImgBitmap() { return thumbImgBitmap; }
        public String getThumbnail_source() {
            return thumbnail_source;
        }
        public String getThumbnail_url() { return thumbnail_url; }
        public String getType() { return type; }
        /**
         * The accessor pair puts Unique first while the field is cityUniqueIdAddedFrom. Gson and
         * Java serialization use the field name, not these method names.
         */
        public String getUniqueCityIdAddedFrom() {
            return cityUniqueIdAddedFrom;
        }
        public boolean isMarkedAttraction() {
            return markedAttraction;
        }
        public void setAddress(String address) { this.address = address; }
        public void setAttachments(List<TripItineraryManualPlaceAttachment> attachments) { this.attachments = attachments; }
        public void setCityIdAddedFrom(String cityIdAddedFrom) { this.cityIdAddedFrom = cityIdAddedFrom; }
        public void setCityNameAddedFrom(String cityNameAddedFrom) { this.cityNameAddedFrom = cityNameAddedFrom; }
        public void setDayNo(int dayNo) { this.dayNo = dayNo; }
        public void setDescription(String description) { this.description = description; }
        public void setDistance(String distance) { this.distance = distance; }
        public void setEmail(String email) { this.email = email; }
        public void setId(int id) { this.id = id; }
        public void setItinerary(String itinerary) { this.itinerary = itinerary; }
        public void setItineraryDate(String itineraryDate) { this.itineraryDate = itineraryDate; }
        public void setItinerarySlug(String itinerarySlug) { this.itinerarySlug = itinerarySlug; }
        public void setLatitude(String latitude) { this.latitude = latitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
        public void setMarkedAttraction(boolean markedAttraction) { this.markedAttraction = markedAttraction; }
        public void setMedia(ArrayList<Media> media) { this.media = media; }
        public void setMeeting_notes(String meeting_notes) { this.meeting_notes = meeting_notes; }
        public void setName(String name) { this.name = name; }
        public void setOpening_hours(String opening_hours) { this.opening_hours = opening_hours; }
        public void setPhone(String phone) { this.phone = phone; }
        public void setPlaces_id(String places_id) { this.places_id = places_id; }
        public void setRating(String rating) { this.rating = rating; }
        public void setSequenceNo(int sequenceNo) { this.sequenceNo = sequenceNo; }
        public void setStart_time(String start_time) { this.start_time = start_time; }
        public void setStart_timezone(String start_timezone) { this.start_timezone = start_timezone; }
        public void setStop_time(String stop_time) { this.stop_time = stop_time; }
        public void setStop_timezone(String stop_timezone) { this.stop_timezone = stop_timezone; }
        /**
         * Bitmap is Parcelable rather than Serializable, hence the transient field. After a Java
         * serialization round trip this comes back null and must be set again.
         */
        public void setThumbImgBitmap(Bitmap thumbImgBitmap) { this.thumbImgBitmap = thumbImgBitmap; }
        public void setThumbnail_source(String thumbnail_source) { this.thumbnail_source = thumbnail_source; }
        public void setThumbnail_url(String thumbnail_url) { this.thumbnail_url = thumbnail_url; }
        public void setType(String type) { this.type = type; }
        public void setUniqueCityIdAddedFrom(String cityUniqueIdAddedFrom) {
            this.cityUniqueIdAddedFrom = cityUniqueIdAddedFrom;
        }

        /**
         * Inner class of PointOfInterest, so each Media holds a reference to its PointOfInterest,
         * which in turn holds one to its AttractionResponse. Serializing a single Media writes
         * that whole chain.
         */
        public class Media implements Serializable {

            @SerializedName("media_type")
            private String media_type;

            @SerializedName("thumbnail_url")
            private String thumbnail_url;

            @SerializedName("title")
            private String title;

            @SerializedName("url")
            private String url;

            public String getMedia_type() { return media_type; }
            public String getThumbnail_url() { return thumbnail_url; }
            public String getTitle() { return title; }
            public String getUrl() { return url; }
            public void setMedia_type(String media_type) { this.media_type = media_type; }
            public void setThumbnail_url(String thumbnail_url) { this.thumbnail_url = thumbnail_url; }
            public void setTitle(String title) { this.title = title; }
            public void setUrl(String url) { this.url = url; }
        }
    }
}
