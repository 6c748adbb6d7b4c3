/*
 * Immutable event reporting a success flag together with an int page number.
 */
package com.telvetia.pririlin.events;

public class PriceUpdateEvent {
    public final boolean success;
    public final int pageNumber;

    public PriceUpdateEvent(boolean success, int pageNumber){
        this.success = success;
        this.pageNumber = pageNumber;
    }
}
