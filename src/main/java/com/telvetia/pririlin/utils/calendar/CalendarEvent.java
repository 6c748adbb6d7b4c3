/*
 * Mutable holder with no logic: fields start as null or 0 until set, and setters accept any value,
 * so callers keep start, end and the time text consistent.
 */
package com.telvetia.pririlin.utils.calendar;

/**
 * One device-calendar event as CalendarUtils writes it: times in epoch milliseconds, an optional
 * "HH:mm - HH:mm" time span and the zone it is given in.
 */
public class CalendarEvent {
    private String descr;
    private String idCalendar;
    private String tripId;
    private String itinerarySlug;
    private String location;
    private String title;
    /**
     * Stays 0 until setStartTime is called, and 0 reads as the epoch itself, not as no time.
     */
    private long startTime;
    private long endTime;
    /**
     * Display text only; nothing here derives it from startTime or endTime, so updating one side
     * alone lets them disagree.
     */
    private String time;
    /**
     * Kept exactly as given; nothing here checks that it names a real zone.
     */
    private String timeZone;

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setIdCalendar(String idCalendar) {
        this.idCalendar = idCalendar;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getItinerarySlug() {
        return itinerarySlug;
    }

    public void setItinerarySlug(String itinerarySlug) {
        this.itinerarySlug = itinerarySlug;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
