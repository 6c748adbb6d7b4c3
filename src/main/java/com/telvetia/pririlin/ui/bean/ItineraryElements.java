/*
 * Plain data bean for one itinerary entry: place name, address, coordinates, identifiers, notes,
 * start and stop times with time zones, a thumbnail, a type and attachments, each behind a getter
 * and setter pair. Only attachments carries a Gson @SerializedName; under Gson's default naming
 * the other snake_case fields map to JSON keys of the same name. Times and coordinates are kept as
 * strings, so nothing is parsed or validated here. The nested StartTime and StopTime classes group
 * a time with its time zone, while the outer fields store these values flat.
 */
package com.telvetia.pririlin.ui.bean;

import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItineraryElements {

    /**
     * Int ids default to 0 when never set, so 0 is what a caller sees for an absent id.
     */
    private int city_suggestion_id;

    /**
     * The annotation fixes the JSON key; the field starts as null, so getAttachments returns null
     * rather than an empty list until a list is set.
     */
    @SerializedName("attachments")
    private List<TripItineraryManualPlaceAttachment> attachments = null;

    private String itinerary_element_address;
    private String itinerary_element_name;
    /**
     * Latitude and longitude are strings; callers must parse them before doing arithmetic, and
     * parsing fails on null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String notes;
    private String place_id;
    private int poi_id;
    private String slug;
    /**
     * Start and stop times sit as raw strings beside separate time zone strings; this class never
     * combines or converts them.
     */
    private String start_time;
    private String start_timezone;
    private String stop_time;

    /**
     * Non-static inner class, so creating one needs an enclosing ItineraryElements instance, as in
     * element.new StartTime().
     */
    public class StartTime{

        private String time;
        private String timezone;

        public String getTime() {
            return time;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
    }

    /**
     * Same shape as StartTime, holding the end time and its time zone.
     */
    public class StopTime{

        private String time;
        private String timezone;

        public String getTime() {
            return time;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
    }

    private String stop_timezone;
    private String thumbnail_source;
    private String trip_city_slug;
    private String type;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<TripItineraryManualPlaceAttachment> getAttachments() {
        return attachments;
    }

    public int getCity_suggestion_id() {
        return city_suggestion_id;
    }

    public String getItinerary_element_address() {
        return itinerary_element_address;
    }

    public String getItinerary_element_name() {
        return itinerary_element_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNotes() {
        return notes;
    }

    public String getPlace_id() {
        return place_id;
    }

    public int getPoi_id() {
        return poi_id;
    }

    public String getSlug() {
        return slug;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStart_timezone() {
        return start_timezone;
    }

    public String getStop_time() {
        return stop_time;
    }

    public String getStop_timezone() {
        return stop_timezone;
    }

    public String getThumbnail_source() {
        return thumbnail_source;
    }

    public String getTrip_city_slug() {
        return trip_city_slug;
    }

    public String getType() {
        return type;
    }

    public void setAttachments(List<TripItineraryManualPlaceAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setCity_suggestion_id(int city_suggestion_id) {
        this.city_suggestion_id = city_suggestion_id;
    }

    public void setItinerary_element_address(String itinerary_element_address) {
        this.itinerary_element_address = itinerary_element_address;
    }

    public void setItinerary_element_name(String itinerary_element_name) {
        this.itinerary_element_name = itinerary_element_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public void setPoi_id(int poi_id) {
        this.poi_id = poi_id;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStart_timezone(String start_timezone) {
        this.start_timezone = start_timezone;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public void setStop_timezone(String stop_timezone) {
        this.stop_timezone = stop_timezone;
    }

    public void setThumbnail_source(String thumbnail_source) {
        this.thumbnail_source = thumbnail_source;
    }

    public void setTrip_city_slug(String trip_city_slug) {
        this.trip_city_slug = trip_city_slug;
    }

    public void setType(String type) {
        this.type = type;
    }
}
