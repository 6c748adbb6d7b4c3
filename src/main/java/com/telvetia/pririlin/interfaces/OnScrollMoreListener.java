/*
 * Single argument-free method, onInfiniteScroll; implementers receive no position or data.
 */
package com.telvetia.pririlin.interfaces;

public interface OnScrollMoreListener {
    void onInfiniteScroll();
}
