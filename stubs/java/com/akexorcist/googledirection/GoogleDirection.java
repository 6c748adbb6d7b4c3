// Stand-in for GoogleDirectionLibrary (not served): answers from the two points the app holds, with no Directions API call.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.request.DirectionOriginRequest;

public class GoogleDirection {
    private GoogleDirection() {
    }

    public static DirectionOriginRequest withServerKey(String apiKey) {
        return new DirectionOriginRequest(apiKey);
    }
}
