package com.pririlin.file_preview.util;

import java.text.DecimalFormat;

/**
 * File helpers of the file preview screens.
 */
public final class FileUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileUtils() {
    }

    /** A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.5 KB". */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        // unit is floor(log base 1024), capped at TB: 5,000,000 gives unit 2, shown as 4.8 MB, and
        // 2^51 bytes stays at 2,048 TB.
        int unit = Math.min(UNITS.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + UNITS[unit];
    }
}
