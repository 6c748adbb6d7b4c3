// Stand-in for the Maps SDK's GoogleMapOptions (play-services-maps needs Google Play services on the device):
// no options are set by the app, so it only travels in the fragment's arguments.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleMapOptions implements Parcelable {
    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            return new GoogleMapOptions();
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };

    public GoogleMapOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
