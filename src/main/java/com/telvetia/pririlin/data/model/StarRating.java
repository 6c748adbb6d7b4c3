/*
 * Holds five independent star-class flags, set once in the constructor, and builds one
 * comma-separated key from them in getStars. Equality and hashing both go through that key.
 */
package com.telvetia.pririlin.data.model;

/**
 * The hotel star classes chosen in the filter.
 */
public class StarRating {
    private boolean oneStar;
    private boolean twoStar;
    private boolean threeStar;
    private boolean fourStar;
    private boolean fiveStar;

    public StarRating(boolean oneStar, boolean twoStar, boolean threeStar, boolean fourStar, boolean fiveStar) {
        this.oneStar = oneStar;
        this.twoStar = twoStar;
        this.threeStar = threeStar;
        this.fourStar = fourStar;
        this.fiveStar = fiveStar;
    }

    public boolean isOneStar() {
        return oneStar;
    }

    public boolean isTwoStar() {
        return twoStar;
    }

    public boolean isThreeStar() {
        return threeStar;
    }

    public boolean isFourStar() {
        return fourStar;
    }

    public boolean isFiveStar() {
        return fiveStar;
    }

    /**
     * The chosen star classes, comma separated, e.g. "3,4,5"; empty when none is chosen.
     */
    public String getStars() {
        // Flag i stands for the star class i + 1, so with threeStar and fiveStar set the loop
        // yields "3,5".
        boolean[] chosen = {oneStar, twoStar, threeStar, fourStar, fiveStar};
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < chosen.length; i++) {
            if (chosen[i]) {
                // A comma is added only before the second and later classes, so there is no
                // leading or trailing comma.
                if (stars.length() > 0) stars.append(",");
                stars.append(i + 1);
            }
        }
        return stars.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StarRating)) return false;
        // The key is built only from the five flags, so two ratings are equal exactly when all
        // their flags match.
        return getStars().equals(((StarRating) o).getStars());
    }

    @Override
    public int hashCode() {
        // Hashes the same key that equals compares, so equal ratings always hash alike.
        return getStars().hashCode();
    }
}
