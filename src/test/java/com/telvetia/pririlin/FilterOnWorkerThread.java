/*
 * Robolectric normally runs Filter.filter(constraint, listener) on the calling thread; this shadow
 * runs the framework's own method instead, so filtering takes the same thread path as on a device.
 */
package com.telvetia.pririlin;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/** Android filters on its worker thread (the places search blocks there); Robolectric on the calling one. */
@Implements(Filter.class)
public class FilterOnWorkerThread {
    @RealObject
    private Filter real;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        // Through the reflector, the @Direct method runs the real method body rather than this
        // shadow again, so the call does not loop back here.
        Reflector.reflector(Real.class, real).filter(constraint, listener);
    }

    @ForType(Filter.class)
    interface Real {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }
}
