/*
 * Describes a promotional tag with font and background colour strings and travels inside Hotel
 * parcels as a Parcelable. The Parcel constructor reads tag, font colour and background colour in
 * the same order writeToParcel writes them; changing one order without the other swaps the values
 * on the receiving side.
 */
package com.telvetia.pririlin.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionalOffer implements Parcelable {

    private String tag;
    private String font_color;
    private String bg_color;

    protected PromotionalOffer(Parcel in) {
        tag = in.readString();
        font_color = in.readString();
        bg_color = in.readString();
    }

    public PromotionalOffer(String tag, String font_color, String bg_color) {
        this.tag = tag;
        this.font_color = font_color;
        this.bg_color = bg_color;
    }

    /**
     * Android reads this static field to rebuild offers, and Hotel's readParcelable call reaches
     * it through this class's class loader.
     */
    public static final Creator<PromotionalOffer> CREATOR = new Creator<PromotionalOffer>() {
        @Override
        public PromotionalOffer createFromParcel(Parcel in) {
            return new PromotionalOffer(in);
        }

        @Override
        public PromotionalOffer[] newArray(int size) {
            return new PromotionalOffer[size];
        }
    };

    public String getBg_color() {
        return bg_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getTag() {
        return tag;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "{" +
                "tag= '" + tag + '\'' +
                ", font_color='" + font_color + '\'' +
                ", bg_color='" + bg_color + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because the offer holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(font_color);
        dest.writeString(bg_color);
    }
}
