/*
 * Single callback delivering direction data as untyped varargs from callers.
 */
package com.telvetia.pririlin.interfaces;

public interface GetDirectionCallBack {
    void getData(Object... paramsGetDirection);

}
