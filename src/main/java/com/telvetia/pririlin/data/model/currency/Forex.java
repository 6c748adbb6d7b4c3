/*
 * Holds one currency entry: a target code, a label, a symbol, a rate and a timestamp as text, a
 * nullable zero-decimals flag and a recent marker. Entries sort by label ignoring case, are equal
 * when labels match exactly, and print as symbol plus label.
 */
package com.telvetia.pririlin.data.model.currency;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class Forex implements Comparable<Forex> {

    private String to;
    private String label;
    private String symbol;
    private String rate;
    private String timeStamp;
    private Boolean zero_decimals;
    private boolean recent;

    public Forex() {

    }

    /**
     * Leaves symbol and timeStamp null and recent false; fill them through the setters.
     */
    public Forex(String to, String label, String rate, Boolean zero_decimals) {
        this.to = to;
        this.label = label;
        this.rate = rate;
        this.zero_decimals = zero_decimals;
    }

    /**
     * Orders by label ignoring case, so "euro" and "Euro" compare as 0; a null label on either
     * side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull Forex test) {
        return label.compareToIgnoreCase(test.getLabel());
    }

    /**
     * Compares labels case-sensitively, so two entries that compareTo ranks as 0 can still be
     * unequal here.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Forex forex = (Forex) obj;
        return this.label.equals(forex.getLabel());
    }

    public String getLabel() {
        return label;
    }

    public String getRate() {
        return rate;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTo() {
        return to;
    }

    public Boolean getZero_decimals() {
        return zero_decimals;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setZero_decimals(Boolean zero_decimals) {
        this.zero_decimals = zero_decimals;
    }

    /**
     * With symbol "$" and label "Dollar" this gives "$ - Dollar"; an unset symbol prints as
     * "null".
     */
    @NonNull
    @Override
    public String toString() {
        return symbol + " - " + label;
    }
}
