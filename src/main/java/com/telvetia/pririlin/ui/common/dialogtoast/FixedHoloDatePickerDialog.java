package com.telvetia.pririlin.ui.common.dialogtoast;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog in the theme it is given (the callers pass a Holo theme).
 */
public class FixedHoloDatePickerDialog extends DatePickerDialog {

    /**
     * Passes everything through unchanged; monthOfYear is zero-based as in DatePickerDialog.
     */
    public FixedHoloDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }
}
