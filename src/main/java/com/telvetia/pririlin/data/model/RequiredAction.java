/*
 * Pairs a version string with a mandatory flag, both set in the constructor; there are no setters.
 */
package com.telvetia.pririlin.data.model;

public class RequiredAction {

    String old_version;
    boolean mandatory;

    public RequiredAction(String old_version, boolean mandatory) {
        this.old_version = old_version;
        this.mandatory = mandatory;
    }

    public String getOld_version() {
        return old_version;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
