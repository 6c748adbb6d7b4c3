package com.telvetia.pririlin.data.model;

/**
 * The newest app version and what an older one must do about it.
 */
public class UpgradeInfo {
    private String current_version_number;
    private RequiredAction required_action;

    /**
     * old_version and mandatory are kept only inside the RequiredAction made here. No field holds
     * them directly.
     */
    public UpgradeInfo(String current_version_number, String old_version, boolean mandatory) {
        this.current_version_number = current_version_number;
        this.required_action = new RequiredAction(old_version, mandatory);
    }

    public String getCurrent_version_number() {
        return current_version_number;
    }

    public RequiredAction getRequired_action() {
        return required_action;
    }
}
