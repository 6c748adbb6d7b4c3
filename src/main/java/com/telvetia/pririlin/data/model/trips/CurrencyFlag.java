package com.telvetia.pririlin.data.model.trips;

/**
 * A country code with its flag emoji, read from the countryflag list.
 */
public class CurrencyFlag {
    /**
     * No constructor or setter sets these. They stay null unless filled by reflection.
     */
    private String code;
    private String unicode;

    public String getCode() {
        return code;
    }

    public String getUnicode() {
        return unicode;
    }
}
