/*
 * Empty bean with no fields or methods; Trips holds lists of it.
 */
package com.telvetia.pririlin.ui.bean;

public class Cities {
}
