/*
 * Holds a snapshot of search inputs (location name and id, check-in and check-out dates as
 * strings, and the room list) and defines value equality over those five fields so two snapshots
 * can be compared. equals and hashCode use the same fields, keeping equal objects at equal hash
 * codes. isRoomEquals compares guest totals rather than room details.
 */
package com.telvetia.pririlin.data.model.hotelsearch;

import com.telvetia.pririlin.data.model.Room;

import java.util.List;

public class SearchContextBean {
  private String location, checkInDate, checkOutDate, locationId;
  private List<Room> hotelRooms, tempHotelRooms;

  /**
   * The parameter order has locationId second, followed by the dates, which differs from the field
   * declaration order.
   */
  public SearchContextBean(String location, String locationId, String checkInDate, String checkOutDate,
      List<Room> hotelRooms) {
    this.location = location;
    this.locationId = locationId;
    this.checkInDate = checkInDate;
    this.checkOutDate = checkOutDate;
    this.hotelRooms = hotelRooms;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SearchContextBean that = (SearchContextBean) o;

    // Each field is compared null-safely: two nulls count as equal, while a null and a non-null do
    // not.
    if (location != null ? !location.equals(that.location) : that.location != null) {
      return false;
    }
    if (locationId != null ? !locationId.equals(that.locationId) : that.locationId != null) {
      return false;
    }
    if (checkInDate != null ? !checkInDate.equals(that.checkInDate) : that.checkInDate != null) {
      return false;
    }
    if (checkOutDate != null ? !checkOutDate.equals(that.checkOutDate) : that.checkOutDate != null) {
      return false;
    }
    // List equality checks size and then each Room's equals in order, so the same rooms in another
    // order are not equal.
    return hotelRooms != null ? hotelRooms.equals(that.hotelRooms) : that.hotelRooms == null;
  }

  public String getCheckInDate() {
    return checkInDate;
  }

  public String getCheckOutDate() {
    return checkOutDate;
  }

  public List<Room> getHotelRooms() {
    return hotelRooms;
  }

  public String getLocation() {
    return location;
  }

  public String getLocationId() {
    return locationId;
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier combination with 0 for a null field.
    int result = location != null ? location.hashCode() : 0;
    result = 31 * result + (locationId != null ? locationId.hashCode() : 0);
    result = 31 * result + (checkInDate != null ? checkInDate.hashCode() : 0);
    result = 31 * result + (checkOutDate != null ? checkOutDate.hashCode() : 0);
    result = 31 * result + (hotelRooms != null ? hotelRooms.hashCode() : 0);
    return result;
  }

  /**
   * Compares totals, not individual rooms: rooms of 2 adults with 1 kid and 1 adult with 0 kids
   * give (3, 1, 2), so isRoomEquals(3, 1, 2) is true. hotelRooms must be non-null, and an empty
   * list matches only (0, 0, 0).
   */
  public boolean isRoomEquals(int adults, int kids, int rooms) {
    int roomCount = hotelRooms.size();
    int totalAdults = 0, totalKids = 0;
    for (Room hotelRoom : hotelRooms) {
      totalAdults += hotelRoom.getAdultCount();
      totalKids += hotelRoom.getKidCount();
    }

    return adults == totalAdults && kids == totalKids && rooms == roomCount;
  }

  public void setHotelRooms(List<Room> hotelRooms) {
    this.hotelRooms = hotelRooms;
  }

  public void setTempRooms(List<Room> tempRooms) {
    this.tempHotelRooms = tempRooms;
  }

  @Override
  public String toString() {
    return "SearchContextBean{" +
        "location='" + location + '\'' +
        ", locationId='" + locationId + '\'' +
        ", checkInDate='" + checkInDate + '\'' +
        ", checkOutDate='" + checkOutDate + '\'' +
        ", hotelRooms=" + hotelRooms +
        '}';
  }
}
