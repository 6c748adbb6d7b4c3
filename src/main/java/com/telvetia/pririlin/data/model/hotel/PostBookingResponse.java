/*
 * Bundles the data of a booking result: the Booking and MyPririLin objects, status strings, coin
 * counts and balance, cash amounts as strings, a tier value and a list of coin transactions. Each
 * field has a plain getter and setter, and nothing here checks or links the values, so callers
 * read exactly what was set.
 */
package com.telvetia.pririlin.data.model.hotel;

import com.telvetia.pririlin.data.model.LoginResponse.Booking;
import com.telvetia.pririlin.data.model.LoginResponse.LoyaltyCoinTransactions;
import com.telvetia.pririlin.data.model.LoginResponse.MyPririLin;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PostBookingResponse {

    private Booking booking;
    private MyPririLin my_pririlin;
    private String city_suggestion_id;
    /**
     * Unlike the two coin counts below, this balance defaults to 0 when never set.
     */
    private int bb_coins_balance;
    /**
     * Defaults to Integer.MAX_VALUE rather than 0, so an instance whose setter was never called
     * reports MAX_VALUE from getCoins_earned; adding 1 to that value overflows to -2147483648, so
     * check for it before summing.
     */
    private int coins_earned = Integer.MAX_VALUE;
    /**
     * Same MAX_VALUE default as coins_earned, so a reading of 0 means zero was set explicitly.
     */
    private int coins_paid = Integer.MAX_VALUE;
    private String booking_status;
    private String payment_status;
    private String localized_cash_paid;
    /**
     * Cash amounts are kept as strings, so any arithmetic needs parsing by the caller.
     */
    private String cash_paid;
    private String cash_display_value_of_bb_coins_balance;
    private float loyalty_tier_value;
    private ArrayList<LoyaltyCoinTransactions> loyalty_coin_transactions;

    public int getBb_coins_balance() {
        return bb_coins_balance;
    }

    public Booking getBooking() {
        return booking;
    }

    public String getBookingStatus() {
        return booking_status;
    }

    public String getCash_display_value_of_bb_coins_balance() {
        return cash_display_value_of_bb_coins_balance;
    }

    public String getCash_paid() {
        return cash_paid;
    }

    public int getCoins_earned() {
        return coins_earned;
    }

    public int getCoins_paid() {
        return coins_paid;
    }

    public String getLocalized_cash_paid() {
        return localized_cash_paid;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never set; changes made to it
     * show up in this object.
     */
    public ArrayList<LoyaltyCoinTransactions> getLoyaltyCoinTransactions() {
        return loyalty_coin_transactions;
    }

    public float getLoyalty_tier_value() {
        return loyalty_tier_value;
    }

    public MyPririLin getMyPririLin() {
        return my_pririlin;
    }

    public String getPaymentStatus() {
        return payment_status;
    }

    /**
     * Reads city_suggestion_id; this getter and its setter drop the city prefix from the field
     * name.
     */
    public String getSuggestion_id() {
        return city_suggestion_id;
    }

    public void setBb_coins_balance(int bb_coins_balance) {
        this.bb_coins_balance = bb_coins_balance;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public void setBookingStatus(String booking_status) {
        this.booking_status = booking_status;
    }

    public void setCash_display_value_of_bb_coins_balance(String cash_display_value_of_bb_coins_balance) {
        this.cash_display_value_of_bb_coins_balance = cash_display_value_of_bb_coins_balance;
    }

    public void setCash_paid(String cash_paid) {
        this.cash_paid = cash_paid;
    }

    public void setCoins_earned(int coins_earned) {
        this.coins_earned = coins_earned;
    }

    public void setCoins_paid(int coins_paid) {
        this.coins_paid = coins_paid;
    }

    public void setLocalized_cash_paid(String localized_cash_paid) {
        this.localized_cash_paid = localized_cash_paid;
    }

    public void setLoyaltyCoinTransactions(ArrayList<LoyaltyCoinTransactions> loyalty_coin_transactions) {
        this.loyalty_coin_transactions = loyalty_coin_transactions;
    }

    public void setLoyalty_tier_value(float loyalty_tier_value) {
        this.loyalty_tier_value = loyalty_tier_value;
    }

    public void setMyPririLin(MyPririLin my_pririlin) {
        this.my_pririlin = my_pririlin;
    }

    public void setPaymentStatus(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setSuggestion_id(String city_suggestion_id) {
        this.city_suggestion_id = city_suggestion_id;
    }
}
