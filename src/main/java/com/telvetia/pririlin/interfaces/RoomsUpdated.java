/*
 * Two argument-free notifications: one when a room is added, one when removed.
 */
package com.telvetia.pririlin.interfaces;

public interface RoomsUpdated {
    public void roomAdded();

    public void roomRemoved();
}
