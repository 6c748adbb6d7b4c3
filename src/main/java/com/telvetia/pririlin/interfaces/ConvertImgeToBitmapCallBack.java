/*
 * Single callback delivering a conversion result as untyped varargs.
 */
package com.telvetia.pririlin.interfaces;

public interface ConvertImgeToBitmapCallBack {
    void getBitmapConvesion(Object... paramsMr);
}
