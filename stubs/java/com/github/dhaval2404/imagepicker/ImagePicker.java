// Stand-in for dhaval2404 ImagePicker (not served): picks an image from the gallery, scales and compresses it (ImagePickerActivity).
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    static final String EXTRA_MAX_SIZE_KB = "extra.image_max_size";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";

    private ImagePicker() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        private final Fragment fragment;
        private long maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Asks for a crop; there is no crop screen here, so the picture is kept whole. */
        public Builder crop() {
            return this;
        }

        /** Largest size of the result in KB. */
        public Builder compress(int maxSize) {
            maxSizeKb = maxSize;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** The fragment gets REQUEST_CODE back with RESULT_OK and the file's Uri, RESULT_ERROR, or RESULT_CANCELED. */
        public void start() {
            // This goes straight to the gallery. By default, the library first asks whether to use
            // the camera or the gallery.
            Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
