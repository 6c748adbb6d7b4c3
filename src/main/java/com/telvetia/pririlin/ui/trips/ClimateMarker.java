/*
 * A plain, mutable holder for one climate marker: an int id, five strings and the celciusDegree
 * flag. Each is read and written through a getter and setter that neither check nor convert the
 * value.
 */
package com.telvetia.pririlin.ui.trips;

public class ClimateMarker {
	private int id;
	private String climateDegree;
	private String typeDegree;
	private String forcastType;
	/**
	 * This is the only field with an initial value. A new marker returns true from
	 * getCelciusDegree until setCelciusDegree(false) is called, while id starts at 0 and the
	 * strings start as null.
	 */
	private boolean celciusDegree = true;
	private String climaateImage;
	private String icon;

	public boolean getCelciusDegree() {
		return celciusDegree;
	}

	public String getClimaateImage() {
		return climaateImage;
	}

	public String getClimateDegree() {
		return climateDegree;
	}

	public String getForcastType() {
		return forcastType;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getTypeDegree() {
		return typeDegree;
	}

	public void setCelciusDegree(boolean celciusDegree) {
		this.celciusDegree = celciusDegree;
	}

	public void setClimaateImage(String climaateImage) {
		this.climaateImage = climaateImage;
	}

	public void setClimateDegree(String climateDegree) {
		this.climateDegree = climateDegree;
	}

	public void setForcastType(String forcastType) {
		this.forcastType = forcastType;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTypeDegree(String typeDegree) {
		this.typeDegree = typeDegree;
	}
}
