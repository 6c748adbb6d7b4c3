/*
 * Two shared key constants, implicitly public static final interface fields.
 */
package com.telvetia.pririlin.utils.intent;

public interface IntentKeys {

    String LINK = "LINK";
    String LOYALTY_CASH_PER_NIGHT = "loyaltyCashPerNight";
}
