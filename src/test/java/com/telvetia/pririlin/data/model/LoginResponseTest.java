/*
 * Parses nested classes of a trip city's map from small JSON with Gson and sends each through a
 * Parcel with throughParcel. It then checks the values that come back.
 */
package com.telvetia.pririlin.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A trip city's map, as the login and profile answers carry it, passes through a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class LoginResponseTest {

    @Test
    public void aTripCitysMapAndItsPartsComeBackFromAParcel() {
        Gson gson = new Gson();
        LoginResponse.MyPririLin.Trips.Cities.Map map = throughParcel(gson.fromJson("{\"nightmode\":true}", LoginResponse.MyPririLin.Trips.Cities.Map.class));
        assertTrue(map.getNightmode());
        LoginResponse.MyPririLin.Trips.Cities.Location location = throughParcel(gson.fromJson("{\"latitude\":38.71,\"longitude\":-9.14}", LoginResponse.MyPririLin.Trips.Cities.Location.class));
        // A delta of 0 demands the very same double back.
        assertEquals(38.71, location.getLatitude(), 0);
        assertEquals(-9.14, location.getLongitude(), 0);
        LoginResponse.MyPririLin.Trips.Cities.Northeast northeast = throughParcel(gson.fromJson("{\"latitude\":38.8,\"longitude\":-9.0}", LoginResponse.MyPririLin.Trips.Cities.Northeast.class));
        assertEquals(38.8, northeast.getLatitude(), 0);
        // An empty JSON object still yields a Viewport that is written and read back as non-null.
        assertNotNull(throughParcel(gson.fromJson("{}", LoginResponse.MyPririLin.Trips.Cities.Viewport.class)));
    }

    /**
     * writeParcelable stores the class name with the object, so readParcelable can rebuild the
     * right nested class through LoginResponse's class loader. The position is rewound to 0
     * between the write and the read. The parcel is recycled in finally even if reading throws.
     */
    private static <T extends Parcelable> T throughParcel(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(LoginResponse.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
