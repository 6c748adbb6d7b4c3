/*
 * Holds one hotel's pricing entry for a search: its id, whether it is fully booked, a room name,
 * three price-related amounts and an estimated grand total kept as strings, plus a promotional
 * offer object. The getters and setters only copy values in and out, and HotelPriceResponse
 * carries a list of these entries.
 */
package com.telvetia.pririlin.data.model.hotelsearch;

import com.telvetia.pririlin.data.model.PromotionalOffer;

public class HotelPrice {

  /**
   * Price amounts are kept as text, so any arithmetic needs the caller to parse them first, and
   * nothing here checks their format.
   */
  private String estimated_grand_total;
  private boolean fully_booked;
  private int hotel_id;
  private String net_bb_coin_redemption_price_per_night_per_room;
  private String price;
  private PromotionalOffer promotional_offer;
  private String room_name;
  private String total_loyalty_cash_per_night_per_room;

  public String getEstimated_grand_total() {
    return estimated_grand_total;
  }

  /**
   * Accessors for fully_booked, hotel_id and room_name use camel-case names, while the rest keep
   * the field's snake-case name, so both styles exist side by side.
   */
  public boolean getFullyBooked() {
    return fully_booked;
  }

  public int getHotelId() {
    return hotel_id;
  }

  public String getNet_bb_coin_redemption_price_per_night_per_room() {
    return net_bb_coin_redemption_price_per_night_per_room;
  }

  public String getPrice() {
    return price;
  }

  public PromotionalOffer getPromotional_offer() {
    return promotional_offer;
  }

  public String getRoomName() {
    return room_name;
  }

  public String getTotal_loyalty_cash_per_night_per_room() {
    return total_loyalty_cash_per_night_per_room;
  }

  public void setEstimated_grand_total(String estimated_grand_total) {
    this.estimated_grand_total = estimated_grand_total;
  }

  public void setFullyBooked(boolean fullyBooked) {
    fully_booked = fullyBooked;
  }

  public void setHotelId(int hotelId) {
    hotel_id = hotelId;
  }

  public void setNet_bb_coin_redemption_price_per_night_per_room(
      String net_bb_coin_redemption_price_per_night_per_room) {
    this.net_bb_coin_redemption_price_per_night_per_room =
        net_bb_coin_redemption_price_per_night_per_room;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setPromotional_offer(PromotionalOffer promotional_offer) {
    this.promotional_offer = promotional_offer;
  }

  public void setRoomName(String roomName) {
    room_name = roomName;
  }

  public void setTotal_loyalty_cash_per_night_per_room(
      String total_loyalty_cash_per_night_per_room) {
    this.total_loyalty_cash_per_night_per_room = total_loyalty_cash_per_night_per_room;
  }

  /**
   * Builds a debug string from the id, the booking flag, the three per-night amounts and the
   * quoted room name; a null String field prints as "null".
   */
  @Override
  public String toString() {
    return "{" +
        "hotel_id=" + hotel_id +
        ", fully_booked=" + fully_booked +
        ", price=" + price +
        ", total_loyalty_cash_per_night_per_room=" + total_loyalty_cash_per_night_per_room +
        ", net_bb_coin_redemption_price_per_night_per_room=" +
        net_bb_coin_redemption_price_per_night_per_room +
        ", room_name='" + room_name + '\'' +
        '}';
  }
}
