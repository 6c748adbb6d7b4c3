/*
 * Carries one named tax or fee line with its amount as a double in the field named value_usd. It
 * can travel between Android components as a Parcelable through writeToParcel, the Parcel
 * constructor and CREATOR.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PostpaidTaxFeesBreakdown implements Parcelable {

    private String name;
    private double value_usd;

    /**
     * Reads the name and then the amount, the same order writeToParcel writes them; reading them
     * in another order would misread both values.
     */
    protected PostpaidTaxFeesBreakdown(Parcel in) {
        name = in.readString();
        value_usd = in.readDouble();
    }

    public PostpaidTaxFeesBreakdown(String name, double value_usd) {
        this.name = name;
        this.value_usd = value_usd;
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PostpaidTaxFeesBreakdown> CREATOR = new Creator<PostpaidTaxFeesBreakdown>() {
        @Override
        public PostpaidTaxFeesBreakdown createFromParcel(Parcel in) {
            return new PostpaidTaxFeesBreakdown(in);
        }

        @Override
        public PostpaidTaxFeesBreakdown[] newArray(int size) {
            return new PostpaidTaxFeesBreakdown[size];
        }
    };

    public String getName() {
        return name;
    }

    public double getValue_usd() {
        return value_usd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue_usd(double value_usd) {
        this.value_usd = value_usd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(value_usd);
    }

    @Override
    public String toString() {
        return "{" +
                "name= '" + name + '\'' + ", value_usd='" + this.value_usd + '\'' +
                '}';
    }
}
