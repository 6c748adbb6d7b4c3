package com.telvetia.pririlin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.appcompat.view.ContextThemeWrapper;
import com.google.android.material.textfield.TextInputLayout;
import com.telvetia.pririlin.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login and forgot-password checks: an empty field or a malformed e-mail stops the form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class ValidatorTest {
    @Test
    public void emptyFieldIsRefusedWithItsLabelAndFilledFieldClearsTheError() {
        TextInputLayout layout = new TextInputLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        EditText edit = new EditText(layout.getContext());
        layout.addView(edit);

        assertTrue(Validator.validateEmptyField(layout, "E-mail", "@field is required"));
        assertEquals("E-mail is required", layout.getError().toString());

        edit.setText("ada@example.com");
        assertFalse(Validator.validateEmptyField(layout, "E-mail", "@field is required"));
        assertFalse(layout.isErrorEnabled());
    }

    @Test
    public void onlyWellFormedEmailsPass() {
        assertTrue(Validator.validateEmail(" ada@example.com "));
        assertFalse(Validator.validateEmail("ada@"));
        assertFalse(Validator.validateEmail("ada example.com"));
        assertFalse(Validator.validateEmail(null));
    }
}
