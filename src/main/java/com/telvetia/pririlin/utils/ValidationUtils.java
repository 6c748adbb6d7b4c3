/*
 * Regex-based checks on text, used to validate name fields.
 */
package com.telvetia.pririlin.utils;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class ValidationUtils {
    public static boolean isStringOnlyAlphabet(String str) {
        // Accepts only non-empty strings of ASCII letters; spaces and accented letters fail.
        return (str != null && !str.equals("") && str.matches("^[a-zA-Z]*$"));
    }

    public static boolean isStringNoNumber(String str) {
        // \D matches anything except the digits 0 to 9, so "Anne-Marie" passes, while empty text
        // fails.
        return (str != null && !str.equals("") && str.matches("^\\D*$"));
    }

    public static boolean validateNamesField(TextInputLayout layout, String errorMessage) {
        // Returns true when the field is invalid and shows the error, and false after clearing it.
        // Throws if the layout has no EditText.
        if (!isStringNoNumber(Objects.requireNonNull(layout.getEditText()).getText().toString())) {
            layout.setError(errorMessage);
            return true;
        }
        layout.setErrorEnabled(false);
        return false;
    }
}
