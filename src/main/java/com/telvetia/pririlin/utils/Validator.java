package com.telvetia.pririlin.utils;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;

public final class Validator {

    private Validator() {
    }

    /**
     * Whether the text, trimmed, is an e-mail address.
     */
    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Returns true when the field is empty, showing the message with "@field" replaced by the
     * label; otherwise clears the field's error and returns false.
     */
    public static boolean validateEmptyField(TextInputLayout inputLayout, String label, String emptyMessage) {
        // A layout without an EditText counts as empty. Text made only of spaces is empty too.
        if (inputLayout.getEditText() == null || inputLayout.getEditText().getText().toString().trim().isEmpty()) {
            inputLayout.setError(emptyMessage.replace("@field", label));
            return true;
        }
        // Disabling the error removes the message and the space kept for it below the field.
        inputLayout.setErrorEnabled(false);
        return false;
    }
}
