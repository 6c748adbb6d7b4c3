// Stand-in for Gander's Room type converters (com.ashokvarma.android:gander, not served): dates as
// epoch milliseconds, headers as OkHttp's "Name: value" lines.
package com.ashokvarma.gander.internal.data;

import java.util.Date;

import okhttp3.Headers;

public class Converters {
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    public static String fromHeaders(Headers headers) {
        return headers == null ? null : headers.toString();
    }

    public static Headers toHeaders(String value) {
        if (value == null) {
            return null;
        }
        Headers.Builder builder = new Headers.Builder();
        for (String line : value.split("\n")) {
            if (line.indexOf(':') > 0) {
                builder.add(line);
            }
        }
        return builder.build();
    }
}
