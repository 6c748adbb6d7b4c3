/*
 * Represents one selectable amenity with an id, display name, code, two int image values for the
 * selected and unselected states, and a selected flag. Only selected and code can change after
 * construction. clone gives a field-by-field copy, and since every field is a String or a
 * primitive, toggling selected on a copy leaves the original unchanged.
 */
package com.telvetia.pririlin.data.model;

public class Amenities implements Cloneable {

    private String name;
    private int selectedImage;
    private int unSelectedImage;
    private String amentityId;
    private boolean selected;
    private String code;

    public Amenities() {

    }

    /**
     * Leaves code null; it is set only through setCode.
     */
    public Amenities(String amenityId, String name, int selectedImage, int unSelectedImage, boolean selected) {
        this.amentityId = amenityId;
        this.name = name;
        this.selected = selected;
        this.selectedImage = selectedImage;
        this.unSelectedImage = unSelectedImage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public int getUnSelectedImage() {
        return unSelectedImage;
    }

    public String getAmentityId() {
        return amentityId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", selectedImage=" + selectedImage +
                ", unSelectedImage=" + unSelectedImage +
                ", amentityId='" + amentityId + '\'' +
                ", selected=" + selected +
                ", code='" + code + '\'' +
                '}';
    }

    @Override
    public Amenities clone() throws CloneNotSupportedException {
        return (Amenities) super.clone();
    }

}
