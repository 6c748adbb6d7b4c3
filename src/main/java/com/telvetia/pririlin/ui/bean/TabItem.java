/*
 * Holds what one tab shows: a name, an int image value, a tag, and a badge flag with its count.
 */
package com.telvetia.pririlin.ui.bean;

public class TabItem {
    private String name;
    private int image;
    private boolean showBadge;
    private int badgeCount;
    private String tag;

    /**
     * Arguments come in the order name, image, tag, showBadge, badgeCount, which differs from the
     * field order; only the badge fields have setters, so name, image and tag stay as constructed.
     */
    public TabItem(String name,  int image, String tag, boolean showBadge, int badgeCount) {
        this.name = name;

        this.tag = tag;
        this.image = image;
        this.showBadge = showBadge;
        this.badgeCount = badgeCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public boolean getShowBadge() {
        return showBadge;
    }

    public String getTag() {
        return tag;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
