package com.pririlin.file_preview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the file preview screens.
 */
public final class FilePreviewUtils {
    /**
     * Unmodifiable, because every caller shares this one list.
     */
    private static final List<String> IMAGE_EXTENSIONS =
            Collections.unmodifiableList(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));

    private FilePreviewUtils() {
    }

    /** A playback position in ms as m:ss, or h:mm:ss from an hour on; 75000 gives "1:15". */
    public static String formatDuration(int millis) {
        // Negative input shows 0:00. 3,725,000 ms is 3725 s, shown as 1:02:05.
        long total = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, millis));
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** Lower-case extensions, without the dot, of the files shown as image previews. */
    public static List<String> getImageExtensions() {
        return IMAGE_EXTENSIONS;
    }
}
