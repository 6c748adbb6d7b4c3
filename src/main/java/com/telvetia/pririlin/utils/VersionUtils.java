package com.telvetia.pririlin.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Utility to format version names
 */
public final class VersionUtils {

    public static final VersionUtils INSTANCE = new VersionUtils();

    private VersionUtils() {

    }

    public final String getVersionName() {
        return StringsKt.substringBefore("2.1.1.02", ".", "2.1.1.02") + " (" + StringsKt.substringAfter("2.1.1.02", ".", "2.1.1.02") + ")";
    }

    public final String getVersionName(String version) {
        Intrinsics.checkNotNullParameter(version, "s");
        // With no dot, both halves fall back to the whole string, so "3" gives "3 (3)". A null
        // argument throws from the check above.
        return StringsKt.substringBefore(version, ".", version) + " (" + StringsKt.substringAfter(version, ".", version) + ")";
    }


}
