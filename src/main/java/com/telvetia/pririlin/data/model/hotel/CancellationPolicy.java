/*
 * Carries one cancellation rule: a validity window and value type as strings, a numeric value and
 * a message. It implements Serializable so it can go through Java object serialization, and
 * toString renders every field.
 */
package com.telvetia.pririlin.data.model.hotel;

import androidx.annotation.NonNull;

import java.io.Serializable;

@SuppressWarnings("unused")
public class CancellationPolicy implements Serializable {

    /**
     * Field names use snake_case while accessors use camelCase, so getValidFrom reads valid_from
     * and setValueType writes value_type.
     */
    private String valid_from;
    private String valid_until;
    private String value_type;
    private String message;
    private double value;

    public String getMessage() {
        return message;
    }

    public String getValidFrom() {
        return valid_from;
    }

    public String getValidUntil() {
        return valid_until;
    }

    public double getValue() {
        return value;
    }

    public String getValueType() {
        return value_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValidFrom(String valid_from) {
        this.valid_from = valid_from;
    }

    public void setValidUntil(String valid_until) {
        this.valid_until = valid_until;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setValueType(String value_type) {
        this.value_type = value_type;
    }

    /**
     * Strings are single-quoted and value is not; an unset string prints as 'null' inside its
     * quotes and an unset value as 0.0.
     */
    @NonNull
    @Override
    public String toString() {
        return "{" +
                "valid_from='" + valid_from + '\'' +
                ", valid_until='" + valid_until + '\'' +
                ", value_type='" + value_type + '\'' +
                ", value=" + value +
                ", message='" + message + '\'' +
                '}';
    }
}
