/*
 * Copies text to the system clipboard with the legacy setText call, then confirms with a toast
 * that shows the copied text after a fixed English prefix.
 */
package com.telvetia.pririlin.utils;

import android.content.ClipboardManager;
import android.content.Context;

import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;

public class CopyUtils {
    public static void copyOnClick(Context context, String textToCopy, AppToast appToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(textToCopy);
        String copyText = "Copied to clipboard : " + textToCopy;
        appToast.show(copyText);
    }
}
