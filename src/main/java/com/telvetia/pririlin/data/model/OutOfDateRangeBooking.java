/*
 * Holds one booking's check-in and check-out times as long values with display text and detail
 * strings, and orders bookings by check-in time, earliest first.
 */
package com.telvetia.pririlin.data.model;

public class OutOfDateRangeBooking implements Comparable<OutOfDateRangeBooking> {
    private long checkInDate;
    private long checkoutDate;
    private String textToDisplay;
    private String bookingDetail;

    @Override
    public int compareTo(OutOfDateRangeBooking o) {
        // Long.compare gives the sign without subtracting, so far-apart times cannot overflow;
        // check-out time plays no part, so two bookings with the same check-in compare as 0.
        return Long.compare(checkInDate, o.getCheckInDate());
    }

    public String getBookingDetail() {
        return bookingDetail;
    }

    public long getCheckInDate() {
        return checkInDate;
    }

    public long getCheckoutDate() {
        return checkoutDate;
    }

    public String getTextToDisplay() {
        return textToDisplay;
    }

    public void setBookingDetail(String bookingDetail) {
        this.bookingDetail = bookingDetail;
    }

    public void setCheckInDate(long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckoutDate(long checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public void setTextToDisplay(String textToDisplay) {
        this.textToDisplay = textToDisplay;
    }
}
