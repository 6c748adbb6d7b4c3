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

/** The name checks of the account forms: a name with a digit is refused with the given message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class ValidationUtilsTest {
    @Test
    public void nameWithDigitIsRefusedAndValidNameClearsTheError() {
        TextInputLayout layout = new TextInputLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        EditText edit = new EditText(layout.getContext());
        layout.addView(edit);

        edit.setText("Tilda2");
        assertTrue(ValidationUtils.validateNamesField(layout, "Enter a valid name"));
        assertEquals("Enter a valid name", layout.getError().toString());

        edit.setText("Tilda Marsh");
        assertFalse(ValidationUtils.validateNamesField(layout, "Enter a valid name"));
        assertFalse(layout.isErrorEnabled());
    }

    @Test
    public void onlyAsciiLettersPassTheAlphabetCheck() {
        assertTrue(ValidationUtils.isStringOnlyAlphabet("Lisbon"));
        assertFalse(ValidationUtils.isStringOnlyAlphabet("São Paulo"));
        assertFalse(ValidationUtils.isStringOnlyAlphabet(""));
        assertFalse(ValidationUtils.isStringNoNumber(null));
    }
}
