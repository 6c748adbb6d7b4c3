package com.telvetia.pririlin.ui.bean;

/**
 * One side-menu row: icon resource, title and the tag that selects the screen.
 */
public class NavDrawerModel {
    public int icon;
    public String name;
    public String tag;

    /**
     * Fields stay public and mutable. Nothing is copied or checked.
     */
    public NavDrawerModel(int icon, String name, String tag) {
        this.icon = icon;
        this.name = name;
        this.tag = tag;
    }
}
