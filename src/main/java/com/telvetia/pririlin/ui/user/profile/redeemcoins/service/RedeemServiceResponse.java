/*
 * Holds the reply of the redeem request: the cash amount and currency, the coins redeemed, a
 * transaction id, a timestamp, a status and the card used. RedeemCoinsService reads the coin
 * amount, created_at, status and transaction_id from it to build a local transaction record, and
 * then passes the object to the caller's callback.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins.service;

import com.telvetia.pririlin.data.model.LoginResponse;

public class RedeemServiceResponse {
    /**
     * Kept as a String, unlike the coin amount, so no decimal parsing happens here.
     */
    private String cash_amount;

    /**
     * An int, so RedeemCoinsService turns it into text with String.valueOf when it stores the
     * record, for example 250 becomes "250".
     */
    private int bb_coin_amount;

    private String transaction_id;

    private LoginResponse.CreditCard credit_card;

    /**
     * Used for both date arguments of the local transaction record.
     */
    private String created_at;

    private String cash_currency_code;

    /**
     * Copied as it is into the local transaction record; its values are not checked here.
     */
    private String status;

    public int getBb_coin_amount() {
        return bb_coin_amount;
    }

    public String getCash_amount() {
        return cash_amount;
    }

    public String getCash_currency_code() {
        return cash_currency_code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public LoginResponse.CreditCard getCredit_card() {
        return credit_card;
    }

    public String getStatus() {
        return status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setBb_coin_amount(int bb_coin_amount) {
        this.bb_coin_amount = bb_coin_amount;
    }

    public void setCash_amount(String cash_amount) {
        this.cash_amount = cash_amount;
    }

    public void setCash_currency_code(String cash_currency_code) {
        this.cash_currency_code = cash_currency_code;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCredit_card(LoginResponse.CreditCard credit_card) {
        this.credit_card = credit_card;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [transaction_id = " + transaction_id + ", credit_card = " + credit_card + ", cash_amount = " + cash_amount + ", bb_coin_amount = " + bb_coin_amount + ", created_at = " + created_at + ", cash_currency_code = " + cash_currency_code + ", status = " + status + "]";
    }
}
