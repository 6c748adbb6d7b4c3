// Stand-in for Stripe's CardInputWidget as the app's fork has it (billing, not rebuilt): number, expiry (MM/YY) and
// CVC fields with the brand's icon; reports focus, completion and brand changes, and builds a Card when all are valid.
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.Calendar;

/**
 * Shows the number, expiry and CVC fields side by side at all times in this stub, whereas Stripe's
 * widget slides the number aside to its last four digits once it is complete.
 */
public class CardInputWidget extends LinearLayout {
    /** The fork's listener for the brand icon shown as the number is typed. */
    public interface OnImageChangeListener {
        void onImageChanged(int drawableResourceId, boolean isUnknown, String brand);

        void updateAmex(boolean isAmex);
    }

    private final ImageView brandImage;
    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;
    private CardInputListener cardInputListener;
    private OnImageChangeListener onImageChangeListener;
    private TextWatcher numberWatcher;
    private TextWatcher expiryWatcher;
    private TextWatcher cvcWatcher;
    private String brand = Card.UNKNOWN;
    private boolean formatting;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int icon = Math.round(32 * getResources().getDisplayMetrics().density);
        brandImage = new ImageView(context);
        brandImage.setImageResource(Card.BRAND_RESOURCE_MAP.get(Card.UNKNOWN));
        addView(brandImage, new LayoutParams(icon, icon * 2 / 3));
        numberField = field(context, "1234 1234 1234 1234", 19, 3f);
        expiryField = field(context, "MM/YY", 5, 1.3f);
        cvcField = field(context, "CVC", 4, 1f);
        numberField.setOnFocusChangeListener((v, hasFocus) -> focused(hasFocus, "focus_card"));
        expiryField.setOnFocusChangeListener((v, hasFocus) -> focused(hasFocus, "focus_expiry"));
        cvcField.setOnFocusChangeListener((v, hasFocus) -> focused(hasFocus, "focus_cvc"));
        numberField.addTextChangedListener(new Formatter() {
            @Override
            public void afterTextChanged(Editable s) {
                numberChanged(s);
            }
        });
        expiryField.addTextChangedListener(new Formatter() {
            @Override
            public void afterTextChanged(Editable s) {
                expiryChanged(s);
            }
        });
        cvcField.addTextChangedListener(new Formatter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (cardInputListener != null && s.length() == cvcLength()) {
                    cardInputListener.onCvcComplete();
                }
            }
        });
    }

    private EditText field(Context context, String hint, int maxLength, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789 /"));
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    private abstract static class Formatter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private void focused(boolean hasFocus, String field) {
        if (hasFocus && cardInputListener != null) {
            cardInputListener.onFocusChange(field);
        }
    }

    private int cvcLength() {
        return Card.AMERICAN_EXPRESS.equals(brand) ? 4 : 3;
    }

    /** Groups the digits as the brand prints them (4-6-5 for American Express, else 4-4-4-4). */
    private void numberChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        String newBrand = Card.brandOf(digits);
        if (digits.length() > Card.lengthOf(newBrand)) {
            digits = digits.substring(0, Card.lengthOf(newBrand));
        }
        StringBuilder grouped = new StringBuilder();
        int[] groups = Card.AMERICAN_EXPRESS.equals(newBrand) ? new int[]{4, 6, 5} : new int[]{4, 4, 4, 4};
        int at = 0;
        for (int size : groups) {
            if (at >= digits.length()) {
                break;
            }
            if (at > 0) {
                grouped.append(' ');
            }
            grouped.append(digits, at, Math.min(digits.length(), at + size));
            at += size;
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
        if (!newBrand.equals(brand)) {
            boolean wasAmex = Card.AMERICAN_EXPRESS.equals(brand);
            brand = newBrand;
            int icon = Card.BRAND_RESOURCE_MAP.get(brand);
            brandImage.setImageResource(icon);
            if (onImageChangeListener != null) {
                onImageChangeListener.onImageChanged(icon, Card.UNKNOWN.equals(brand), brand);
                if (wasAmex != Card.AMERICAN_EXPRESS.equals(brand)) {
                    onImageChangeListener.updateAmex(Card.AMERICAN_EXPRESS.equals(brand));
                }
            }
        }
        if (Card.isValidNumber(digits) && numberField.hasFocus()) {
            if (cardInputListener != null) {
                cardInputListener.onCardComplete();
            }
            expiryField.requestFocus();
        }
    }

    private void expiryChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        String text = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!text.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), text);
            formatting = false;
        }
        int[] expiry = expiry();
        if (expiry != null && Card.isValidExpiry(expiry[0], expiry[1]) && expiryField.hasFocus()) {
            if (cardInputListener != null) {
                cardInputListener.onExpirationComplete();
            }
            cvcField.requestFocus();
        }
    }

    /** Month and four-digit year typed so far, or null while incomplete. */
    private int[] expiry() {
        String digits = expiryField.getText().toString().replaceAll("[^0-9]", "");
        if (digits.length() != 4) {
            return null;
        }
        // Takes the current century as is in this stub; Stripe's widget moves a two-digit year
        // into the next or previous century near a century's turn.
        int century = Calendar.getInstance().get(Calendar.YEAR) / 100 * 100;
        return new int[]{Integer.parseInt(digits.substring(0, 2)), century + Integer.parseInt(digits.substring(2))};
    }

    /** A Card when number, expiry and CVC are all valid, else null. */
    public Card getCard() {
        String digits = numberField.getText().toString().replaceAll("[^0-9]", "");
        int[] expiry = expiry();
        String cvc = cvcField.getText().toString();
        if (!Card.isValidNumber(digits) || expiry == null || !Card.isValidExpiry(expiry[0], expiry[1]) || cvc.length() != cvcLength()) {
            return null;
        }
        return new Card(digits, expiry[0], expiry[1], cvc);
    }

    /** The number as shown, grouped with spaces. */
    public String getCurrenCardNumber() {
        return numberField.getText().toString();
    }

    public void setCardNumber(String cardNumber) {
        numberField.setText(cardNumber);
        numberField.setSelection(numberField.length());
    }

    public void setExpiryDate(int month, int year) {
        expiryField.setText(String.format(java.util.Locale.US, "%02d%02d", month, year % 100));
    }

    public void setCvcCode(String cvcCode) {
        cvcField.setText(cvcCode);
    }

    public void setCardInputListener(CardInputListener listener) {
        cardInputListener = listener;
    }

    public void setOnImageChanged(OnImageChangeListener listener) {
        onImageChangeListener = listener;
    }

    public void setCardNumberTextWatcher(TextWatcher watcher) {
        numberWatcher = replaceWatcher(numberField, numberWatcher, watcher);
    }

    public void setExpiryDateTextWatcher(TextWatcher watcher) {
        expiryWatcher = replaceWatcher(expiryField, expiryWatcher, watcher);
    }

    public void setCvcNumberTextWatcher(TextWatcher watcher) {
        cvcWatcher = replaceWatcher(cvcField, cvcWatcher, watcher);
    }

    private static TextWatcher replaceWatcher(EditText field, TextWatcher old, TextWatcher watcher) {
        if (old != null) {
            field.removeTextChangedListener(old);
        }
        if (watcher != null) {
            field.addTextChangedListener(watcher);
        }
        return watcher;
    }

    public void focusCardNumber() {
        numberField.requestFocus();
    }

    public void focusExpiry() {
        expiryField.requestFocus();
    }

    public void focusCvc() {
        cvcField.requestFocus();
    }
}
