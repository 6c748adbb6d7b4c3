/*
 * Lets TextInputLayout set or clear its error as usual, then strips any colour filter from the
 * inner edit text's background, whichever of the two happened.
 */
package com.telvetia.pririlin.ui.common.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Text input layout that keeps its edit text's background when an error is set or cleared.
 */
public class NoChangingBackgroundTextInputLayout extends TextInputLayout {

    public NoChangingBackgroundTextInputLayout(Context context) {
        super(context);
    }

    public NoChangingBackgroundTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        EditText editText = getEditText();
        // getEditText is null until an edit text sits inside the layout, and a background can be
        // null, so both are checked before the filter is cleared.
        if (editText != null) {
            Drawable background = editText.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }
        }
    }
}
