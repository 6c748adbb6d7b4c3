/*
 * Mutable holder for a booking's printable details: guest contact data, stay dates, room, bed and
 * meal, amounts, payment and booking status, cancellation terms and a postpaid fee breakdown. It
 * has one getter and one setter per field, with no validation or derived values, and occupancy has
 * two setter spellings.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import com.telvetia.pririlin.data.model.PostpaidTaxFeesBreakdown;

import java.util.List;

/**
 * A new instance has every reference field null and both coin counts at Integer.MAX_VALUE until
 * its setters are called.
 */
public class PrintBean {

    /**
     * Coin counts start at Integer.MAX_VALUE rather than 0, so a count that was never set stays
     * distinct from a real zero.
     */
    private int coins_paid = Integer.MAX_VALUE;
    private int coins_earned = Integer.MAX_VALUE;

    /**
     * Contact and address values are stored exactly as given, with no format check.
     */
    private String email;
    private String mobile;
    private String country;
    private String grand;
    private String address;
    private String guestName;
    private String bookingStatus;
    private String hotelName;
    /**
     * Check-in and check-out are kept as strings, so no date format is enforced or parsed here.
     */
    private String checkIn;
    private String checkOut;
    private String bookingRef;
    /**
     * Amounts such as grand, extraPersonFee and taxesAndfees are text; the currency indicator is
     * held separately and is not combined with them.
     */
    private String currencyIndicator;
    private String extraPersonFee;
    private String taxesAndfees;
    private String paymentStatus;
    /**
     * List fields keep the reference passed to their setter, and getters return that same list, so
     * later changes through either side are shared.
     */
    private List<String> oocupancyRooms;
    private List<String> bookedRooms;
    private String cash_paid;
    private List<String> cancellationTerms;
    private String additionalRequirements;
    private String notes;
    private String roomFullName;
    private String roomName;
    private String bed;
    private String meal;
    private String bookedAt;
    private String coinsPendingDate;
    /**
     * Fee breakdown object kept as given; it is null until setPostpaidFees is called.
     */
    private PostpaidTaxFeesBreakdown postpaidFees;

    public String getAdditionalRequirements() {
        return additionalRequirements;
    }

    public String getAddress() {
        return address;
    }

    public String getBed() {
        return bed;
    }

    public String getBookedAt() {
        return bookedAt;
    }

    public List<String> getBookedRooms() {
        return bookedRooms;
    }

    public String getBookingRef() {
        return bookingRef;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public List<String> getCancellationTerms() {
        return cancellationTerms;
    }

    public String getCash_paid() {
        return cash_paid;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public String getCoinsPendingDate() {
        return coinsPendingDate;
    }

    /**
     * Returns Integer.MAX_VALUE if setCoins_earned was never called.
     */
    public int getCoins_earned() {
        return coins_earned;
    }

    /**
     * Returns Integer.MAX_VALUE if setCoins_paid was never called.
     */
    public int getCoins_paid() {
        return coins_paid;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrencyIndicator() {
        return currencyIndicator;
    }

    public String getEmail() {
        return email;
    }

    public String getExtraPersonFee() {
        return extraPersonFee;
    }

    public String getGrand() {
        return grand;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getMeal() {
        return meal;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Returns whatever either occupancy setter stored last.
     */
    public List<String> getOocupancyRooms() {
        return oocupancyRooms;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public PostpaidTaxFeesBreakdown getPostpaidFees() {
        return postpaidFees;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTaxesAndfees() {
        return taxesAndfees;
    }

    public void setAdditionalRequirements(String additionalRequirements) {
        this.additionalRequirements = additionalRequirements;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public void setBookedAt(String bookedAt) {
        this.bookedAt = bookedAt;
    }

    public void setBookedRooms(List<String> bookedRooms) {
        this.bookedRooms = bookedRooms;
    }

    public void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setCancellationTerms(List<String> cancellationTerms) {
        this.cancellationTerms = cancellationTerms;
    }

    public void setCash_paid(String cash_paid) {
        this.cash_paid = cash_paid;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public void setCoinsPendingDate(String coinsPendingDate) {
        this.coinsPendingDate = coinsPendingDate;
    }

    /**
     * No range check is made; negative values and Integer.MAX_VALUE are stored unchanged.
     */
    public void setCoins_earned(int coins_earned) {
        this.coins_earned = coins_earned;
    }

    public void setCoins_paid(int coins_paid) {
        this.coins_paid = coins_paid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrencyIndicator(String currencyIndicator) {
        this.currencyIndicator = currencyIndicator;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtraPersonFee(String extraPersonFee) {
        this.extraPersonFee = extraPersonFee;
    }

    public void setGrand(String grand) {
        this.grand = grand;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Writes the same field as setOocupancyRooms, so a value set through either spelling is read
     * by getOocupancyRooms.
     */
    public void setOcupancyRooms(List<String> oocupancyRooms) {
        this.oocupancyRooms = oocupancyRooms;
    }

    public void setOocupancyRooms(List<String> oocupancyRooms) {
        this.oocupancyRooms = oocupancyRooms;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPostpaidFees(PostpaidTaxFeesBreakdown postpaidFees) {
        this.postpaidFees = postpaidFees;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTaxesAndfees(String taxesAndfees) {
        this.taxesAndfees = taxesAndfees;
    }
}
