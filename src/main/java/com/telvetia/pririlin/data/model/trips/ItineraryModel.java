/*
 * One trip itinerary entry, with fields for a place, a hotel stay and a meeting, date, time and
 * timezone strings, and an optional attachment list. It can be passed between Android components
 * as a Parcelable, but only part of its fields go into the parcel. Equality and hashing use only
 * itinerarySlug, while ordering compares itineraryType, so two entries can compare as 0 and still
 * be unequal.
 */
package com.telvetia.pririlin.data.model.trips;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvetia.pririlin.data.model.attraction.AttractionResponse;

import java.util.List;

public class ItineraryModel implements Parcelable, Comparable<ItineraryModel> {

    private String itinerarySlug;

    private String itineraryType;

    private String itineraryDate;

    private String placeName;

    private String address;

    private String placeNameSuffix;

    private String timeZone;

    private String placeId;

    private String placeItinerary;

    /**
     * A new instance starts with an empty string here instead of null. The setter and the parcel
     * constructor can still set it to null, because readString returns null when null was written.
     */
    private String cityAddedFromId="";

    private String cityAddedFromUniqueId;

    private String cityName;

    private String tripId;

    private String hotelName;

    private String hotelBokingId;

    /**
     * Check-in and check-out are kept as raw strings; nothing in this class parses them or checks
     * their order.
     */
    private String hotelCheckinDate;

    private String hotelCheckoutDate;

    private AttractionResponse.PointOfInterest pointOfInterest;

    private String thumbnailUrl;

    /**
     * Start and stop times are stored apart from their timezone strings; this class never combines
     * or converts them.
     */
    private String start_time;

    private String stop_time;

    private String meetings_note;

    private String meetings_place_id;

    private String start_timezone;

    private String stop_timezone;

    private String thumbnail_source;

    /**
     * The parcel code below writes a presence flag before this list, and the read side allocates
     * it when the flag says it was written.
     */
    private List<TripItineraryManualPlaceAttachment> attachments = null;

    /**
     * Leaves every field null except cityAddedFromId, which is empty; callers fill the rest
     * through the setters.
     */
    public ItineraryModel() {
    }



    /**
     * Reads values in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later value is read into the wrong
     * field.
     */
    protected ItineraryModel(Parcel in) {
        placeId = in.readString();
        placeItinerary = in.readString();
        itineraryDate = in.readString();
        thumbnailUrl = in.readString();
        placeName = in.readString();
        placeNameSuffix= in.readString();
        address= in.readString();
        cityName= in.readString();
        cityAddedFromId= in.readString();
        cityAddedFromUniqueId= in.readString();
        start_time= in.readString();
        stop_time= in.readString();
        meetings_note= in.readString();
        meetings_place_id= in.readString();
        start_timezone= in.readString();
        stop_timezone= in.readString();
        thumbnail_source= in.readString();
        // On 0 nothing follows, and attachments keeps its null default. A sender's empty list is
        // written with flag 1 and comes back as an empty ArrayList, not as null.
        if(in.readInt()!=0)
            attachments = in.createTypedArrayList(TripItineraryManualPlaceAttachment.CREATOR);
    }

    /**
     * Parcel uses this static factory to unmarshal entries; newArray sizes the array used when
     * several are read together.
     */
    public static final Creator<ItineraryModel> CREATOR = new Creator<ItineraryModel>() {
        @Override
        public ItineraryModel createFromParcel(Parcel in) {
            return new ItineraryModel(in);
        }

        @Override
        public ItineraryModel[] newArray(int size) {
            return new ItineraryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public List<TripItineraryManualPlaceAttachment> getAttachments() {
        return attachments;
    }

    public String getCityAddedFromId() {
        return cityAddedFromId;
    }

    public String getCityAddedFromUniqueId() {
        return cityAddedFromUniqueId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHotelBokingId() {
        return hotelBokingId;
    }

    public String getHotelCheckinDate() {
        return hotelCheckinDate;
    }

    public String getHotelCheckoutDate() {
        return hotelCheckoutDate;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getItineraryDate() {
        return itineraryDate;
    }

    public String getItinerarySlug() {
        return itinerarySlug;
    }

    public String getItineraryType() {
        return itineraryType;
    }

    public String getMeetings_note() {
        return meetings_note;
    }

    public String getMeetings_place_id() {
        return meetings_place_id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceItinerary() {
        return placeItinerary;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceNameSuffix() {
        return placeNameSuffix;
    }

    public AttractionResponse.PointOfInterest getPointOfInterest() {
        return pointOfInterest;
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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getThumbnail_source() {
        return thumbnail_source;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTripId() {
        return tripId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttachments(List<TripItineraryManualPlaceAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setCityAddedFromId(String cityAddedFromId) {
        this.cityAddedFromId = cityAddedFromId;
    }

    public void setCityAddedFromUniqueId(String cityAddedFromUniqueId) {
        this.cityAddedFromUniqueId = cityAddedFromUniqueId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHotelBokingId(String hotelBokingId) {
        this.hotelBokingId = hotelBokingId;
    }

    public void setHotelCheckinDate(String hotelCheckinDate) {
        this.hotelCheckinDate = hotelCheckinDate;
    }

    public void setHotelCheckoutDate(String hotelCheckoutDate) {
        this.hotelCheckoutDate = hotelCheckoutDate;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setItineraryDate(String itineraryDate) {
        this.itineraryDate = itineraryDate;
    }

    public void setItinerarySlug(String itinerarySlug) {
        this.itinerarySlug = itinerarySlug;
    }

    public void setItineraryType(String itineraryType) {
        this.itineraryType = itineraryType;
    }

    public void setMeetings_note(String meetings_note) {
        this.meetings_note = meetings_note;
    }

    public void setMeetings_place_id(String meetings_place_id) {
        this.meetings_place_id = meetings_place_id;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceItinerary(String placeItinerary) {
        this.placeItinerary = placeItinerary;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceNameSuffix(String placeNameSuffix) {
        this.placeNameSuffix = placeNameSuffix;
    }

    public void setPointOfInterest(AttractionResponse.PointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;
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

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnail_source(String thumbnail_source) {
        this.thumbnail_source = thumbnail_source;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Writes 17 strings and then the attachments. itinerarySlug, itineraryType, timeZone, tripId,
     * the four hotel fields and pointOfInterest are not written, so a copy read back from a parcel
     * has them null. That includes the slug that equals and hashCode use.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeString(placeItinerary);
        dest.writeString(itineraryDate);
        dest.writeString(thumbnailUrl);
        dest.writeString(placeName);
        dest.writeString(placeNameSuffix);
        dest.writeString(address);
        dest.writeString(cityName);
        dest.writeString(cityAddedFromId);
        dest.writeString(cityAddedFromUniqueId);
        dest.writeString(start_time);
        dest.writeString(stop_time);
        dest.writeString(meetings_note);
        dest.writeString(meetings_place_id);
        dest.writeString(start_timezone);
        dest.writeString(stop_timezone);
        dest.writeString(thumbnail_source);
        // For example, a null list writes only 0, while a list of two attachments writes 1
        // followed by the typed list holding both.
        dest.writeInt(attachments!=null ? 1 : 0);
        if(attachments!=null)
            dest.writeTypedList(attachments);
    }

    /**
     * Two entries are equal when their slugs match or both slugs are null; every other field is
     * ignored. Objects of a different runtime class never compare equal, because getClass is
     * checked rather than instanceof.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }

        if (o == null || getClass() != o.getClass()){
            return false;
        }

        ItineraryModel itineraryModel = (ItineraryModel) o;

        return itinerarySlug != null ? itinerarySlug.equals(itineraryModel.getItinerarySlug()) : itineraryModel.getItinerarySlug() == null;

    }

    /**
     * Hashes only the slug, with 0 for null, so it stays consistent with equals when entries are
     * keys or set members.
     */
    @Override
    public int hashCode() {
        return itinerarySlug != null ? itinerarySlug.hashCode() : 0;
    }

    /**
     * Compares the other entry's type against this one's, which reverses String order. With types
     * "place" and "hotel", the "place" entry sorts first in an ascending sort. Both types must be
     * non-null, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(ItineraryModel itineraryModel) {

        return itineraryModel.getItineraryType().compareTo(itineraryType);
    }
}
