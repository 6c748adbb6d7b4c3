/*
 * Argument-free click callback; unlike View.OnClickListener it receives no view.
 */
package com.telvetia.pririlin.interfaces;

public interface BbOnClickListener {
    void onClick();
}
