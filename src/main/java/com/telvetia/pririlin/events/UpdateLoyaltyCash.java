/*
 * Empty event type: instances carry no data, only their class.
 */
package com.telvetia.pririlin.events;

public class UpdateLoyaltyCash {
}
