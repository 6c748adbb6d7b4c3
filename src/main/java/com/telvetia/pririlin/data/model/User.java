/*
 * Holds the profile, session and loyalty values of one user as plain fields with getters and
 * setters. equals compares only the thirteen profile strings, treating null and empty as the same,
 * and hashCode uses just the email, in a form that stays consistent with that rule.
 */
package com.telvetia.pririlin.data.model;

import java.util.Objects;

/**
 * The signed-in user, kept as JSON in UserPreference.
 */
public class User {

    /**
     * Along with accessToken and timeOut, it is left out of equals, so a refreshed session does
     * not make two users unequal.
     */
    private String userId;
    private String accessToken;
    private String timeOut;
    private String email;
    private String email_confirmed;
    private String firstName;
    private String lastName;
    private String fullName;
    private String dob;
    private String gender;
    private String mobile;
    private String passportNo;
    private String nationality;
    private String countryOfResidence;
    private String address;
    private String city;
    private String state;
    private String postal;
    private String photo;
    private String special_requirement;
    /**
     * Numeric coin balance; the display string below is a separate field and is not derived from
     * it here.
     */
    private float bb_coins_balance;
    private String cash_display_value_of_bb_coins_balance;
    /**
     * Primitive, so it defaults to 0 when never set.
     */
    private float loyalty_tier_value;
    private String loyalty_coin_transactions;
    private LoginResponse.MyPririLin myPririLin;
    /**
     * allowedToRedeemCoins and userTraveling default to false, and equals ignores both.
     */
    private boolean allowedToRedeemCoins;
    private boolean userTraveling;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail_confirmed() {
        return email_confirmed;
    }

    public void setEmail_confirmed(String email_confirmed) {
        this.email_confirmed = email_confirmed;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSpecial_requirement() {
        return special_requirement;
    }

    public void setSpecial_requirement(String special_requirement) {
        this.special_requirement = special_requirement;
    }

    public float getBb_coins_balance() {
        return bb_coins_balance;
    }

    public void setBb_coins_balance(float bb_coins_balance) {
        this.bb_coins_balance = bb_coins_balance;
    }

    public String getCash_display_value_of_bb_coins_balance() {
        return cash_display_value_of_bb_coins_balance;
    }

    public void setCash_display_value_of_bb_coins_balance(String cash_display_value_of_bb_coins_balance) {
        this.cash_display_value_of_bb_coins_balance = cash_display_value_of_bb_coins_balance;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset value gives 0.0.
     */
    public Float getLoyalty_tier_value() {
        return loyalty_tier_value;
    }

    public void setLoyalty_tier_value(float loyalty_tier_value) {
        this.loyalty_tier_value = loyalty_tier_value;
    }

    public String getLoyalty_coin_transactions() {
        return loyalty_coin_transactions;
    }

    public void setLoyalty_coin_transactions(String loyalty_coin_transactions) {
        this.loyalty_coin_transactions = loyalty_coin_transactions;
    }

    public LoginResponse.MyPririLin getMyPririLin() {
        return myPririLin;
    }

    public void setMyPririLin(LoginResponse.MyPririLin myPririLin) {
        this.myPririLin = myPririLin;
    }

    public void setAllowedToRedeemCoins(boolean allowedToRedeemCoins) {
        this.allowedToRedeemCoins = allowedToRedeemCoins;
    }

    public boolean isUserTraveling() {
        return userTraveling;
    }

    public void setUserTraveling(boolean userTraveling) {
        this.userTraveling = userTraveling;
    }

    /**
     * Users are equal when their profile fields are; an empty field equals a missing one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        User user = (User) o;
        // Checks only profile strings; userId, fullName, photo, special_requirement,
        // email_confirmed, coins, tier and myPririLin play no part. For example, null and "" match
        // for address, but "a" and "A" do not, because the comparison is case-sensitive.
        return same(email, user.email)
                && same(firstName, user.firstName)
                && same(lastName, user.lastName)
                && same(dob, user.dob)
                && same(gender, user.gender)
                && same(mobile, user.mobile)
                && same(passportNo, user.passportNo)
                && same(nationality, user.nationality)
                && same(countryOfResidence, user.countryOfResidence)
                && same(address, user.address)
                && same(city, user.city)
                && same(state, user.state)
                && same(postal, user.postal);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals even for the null/empty rule: Objects.hashCode(null) is 0
        // and "".hashCode() is 0, so two equal users always hash alike.
        return Objects.hashCode(email);
    }

    private static boolean same(String a, String b) {
        // Maps null to "" on both sides before comparing, so same(null, "") is true; whitespace is
        // not trimmed, so " " still differs from "".
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}
