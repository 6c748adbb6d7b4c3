/*
 * Holds the reply of the pre-redeem request: the coin balance and its cash display value as
 * strings, the currency code, the user's credit cards and two flags. RedeemCoinsService receives
 * it as the body of its first call, copies allowed_to_redeem_cash onto the stored user, and then
 * passes the whole object to the caller's callback.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins.service;

import com.telvetia.pririlin.data.model.LoginResponse;

import java.util.ArrayList;

public class PreRedeemServiceResponse {
    /**
     * Kept as a String, so it is shown as received, with no number parsing.
     */
    private String cash_display_value_of_bb_coins_balance;

    /**
     * May be null if never set; the getter and setter hand over this same list object rather than
     * a copy.
     */
    private ArrayList<LoginResponse.CreditCard> credit_cards;

    private String bb_coins_balance;

    private String currency_code ;

    private boolean email_confirmed;

    /**
     * Read right after a successful reply and saved on the stored User, so later screens can check
     * the permission without asking the server again.
     */
    private boolean allowed_to_redeem_cash ;

    public String getBb_coins_balance() {
        return bb_coins_balance;
    }

    public String getCash_display_value_of_bb_coins_balance() {
        return cash_display_value_of_bb_coins_balance;
    }

    public ArrayList<LoginResponse.CreditCard> getCredit_cards() {
        return credit_cards;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public boolean isAllowed_to_redeem_cash() {
        return allowed_to_redeem_cash;
    }

    public boolean isEmail_confirmed() {
        return email_confirmed;
    }

    public void setAllowed_to_redeem_cash(boolean allowed_to_redeem_cash) {
        this.allowed_to_redeem_cash = allowed_to_redeem_cash;
    }

    public void setBb_coins_balance(String bb_coins_balance) {
        this.bb_coins_balance = bb_coins_balance;
    }

    public void setCash_display_value_of_bb_coins_balance(String cash_display_value_of_bb_coins_balance) {
        this.cash_display_value_of_bb_coins_balance = cash_display_value_of_bb_coins_balance;
    }

    public void setCredit_cards(ArrayList<LoginResponse.CreditCard> credit_cards) {
        this.credit_cards = credit_cards;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setEmail_confirmed(boolean email_confirmed) {
        this.email_confirmed = email_confirmed;
    }

    @Override
    public String toString() {
        return "ClassPojo [cash_display_value_of_bb_coins_balance = " + cash_display_value_of_bb_coins_balance + ", credit_cards = " + credit_cards + ", bb_coins_balance = " + bb_coins_balance + ", email_confirmed = " + email_confirmed + ", currency_code = " + currency_code + "]";
    }
}
