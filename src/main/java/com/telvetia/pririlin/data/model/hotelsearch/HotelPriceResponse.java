/*
 * Wraps the result of a price lookup: a list of HotelPrice entries plus one integer redemption
 * tier value, exposed through plain getters and setters that store the list reference as given.
 */
package com.telvetia.pririlin.data.model.hotelsearch;

import java.util.ArrayList;

public class HotelPriceResponse {

  private ArrayList<HotelPrice> hotel_prices;
  private int redemption_tier_value;

  public ArrayList<HotelPrice> getHotel_prices() {
    return hotel_prices;
  }

  public int getRedemption_tier_value() {
    return redemption_tier_value;
  }

  public void setHotel_prices(ArrayList<HotelPrice> hotel_prices) {
    this.hotel_prices = hotel_prices;
  }

  public void setRedemption_tier_value(int redemption_tier_value) {
    this.redemption_tier_value = redemption_tier_value;
  }
}
