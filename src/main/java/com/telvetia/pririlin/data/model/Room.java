/*
 * Describes one room request: adult and child counts plus three fixed age slots. Equality and
 * hashing cover all five ints and agree with each other. The setters change those same fields, so
 * changing a Room also changes its hash.
 */
package com.telvetia.pririlin.data.model;

public final class Room {
    private int adultCount;
    private int kidCount;
    private int kid1Age;
    private int kid2Age;
    private int kid3Age;

    public Room(int adultCount, int kidCount, int kid1Age, int kid2Age, int kid3Age) {
        this.adultCount = adultCount;
        this.kidCount = kidCount;
        this.kid1Age = kid1Age;
        this.kid2Age = kid2Age;
        this.kid3Age = kid3Age;
    }

    @Override
    public boolean equals(Object obj) {
        // self check
        if (this == obj)
            return true;
        // null check
        if (obj == null)
            return false;
        // type check and cast
        if (getClass() != obj.getClass())
            return false;
        // All three age slots are compared even when fewer children are present, so two rooms with
        // one child aged 5 are unequal if their third ages are 0 and 4.
        Room room = (Room) obj;
        // field comparison
        return adultCount == room.adultCount
                && kidCount == room.kidCount
                && kid1Age == room.kid1Age
                && kid2Age == room.kid2Age
                && kid3Age == room.kid3Age;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public int getKid1Age() {
        return kid1Age;
    }

    public int getKid2Age() {
        return kid2Age;
    }

    public int getKid3Age() {
        return kid3Age;
    }

    public int getKidCount() {
        return kidCount;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order equals compares them, with multiplier 31; for 2 adults and
        // 1 child aged 5, with the other slots at 0, the steps give 2, 63, 1958, 60698 and
        // 1881638.
        int result = adultCount;
        result = 31 * result + kidCount;
        result = 31 * result + kid1Age;
        result = 31 * result + kid2Age;
        result = 31 * result + kid3Age;
        return result;
    }


    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    /**
     * These setter names use a lowercase k, so calls must match that spelling.
     */
    public void setkid1Age(int kid1Age) {
        this.kid1Age = kid1Age;
    }

    public void setkid2Age(int kid2Age) {
        this.kid2Age = kid2Age;
    }

    public void setkid3Age(int kid3Age) {
        this.kid3Age = kid3Age;
    }

    public void setkidCount(int kidCount) {
        this.kidCount = kidCount;
    }

    @Override
    public String toString() {
        return "Room{" +
                "' adultCount=" + adultCount +
                ", kidCount=" + kidCount +
                ", kid1Age=" + kid1Age +
                ", kid2Age=" + kid2Age +
                ", kid3Age=" + kid3Age +
                '}';
    }
}
