package com.telvetia.pririlin.ui.common.textviews;

import android.os.Build;
import android.text.Layout;
import android.widget.TextView;

public final class TextViewWidgets {

    private TextViewWidgets() {
    }

    /**
     * Stretches the text's lines to the full width where the platform supports it (Android 8+).
     */
    public static void justify(TextView textView) {
        // The call does not exist below API 26, so older devices keep ragged lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
