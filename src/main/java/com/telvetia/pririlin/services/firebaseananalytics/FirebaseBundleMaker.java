/*
 * Static builders that flatten app model objects into ordered lists of string key/value pairs, the
 * shape FirebaseAnalyticsTrack.logEvent(String, List) accepts. Each call builds a fresh list and
 * appends pairs in a fixed order; nothing is shared between calls. Several builders wrap their
 * work in a catch-all that logs through Logr and returns the pairs added before the failure, while
 * the rest let exceptions from null or bad input reach the caller. Some builders repeat a key, and
 * once such a list becomes a Bundle only the last value for that key remains.
 */
package com.telvetia.pririlin.services.firebaseananalytics;

import androidx.core.util.Pair;

import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Bookmark;
import com.telvetia.pririlin.data.model.Checkout;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.data.model.StarRating;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FirebaseBundleMaker {
	public static List<Pair<String, String>> convertbbCoins(User user, String currencyCode) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		bundle.add(new Pair<>("Currency_Code", currencyCode));
		// Converted with String.valueOf; the cash value on the next line is used as the display
		// string the user object already holds. A null user throws to the caller.
		bundle.add(new Pair<>("No_Of_Coins", String.valueOf(user.getBb_coins_balance())));
		bundle.add(new Pair<>("Converted_Coins_Cash", user.getCash_display_value_of_bb_coins_balance()));
		return bundle;
	}

	public static List<Pair<String, String>> deletedBookMarkDetails(Bookmark bookmarkEntry) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		bundle.add(new Pair<>("Hotel_Id", bookmarkEntry.getHotelId()));
		bundle.add(new Pair<>("Bookmark_Id", bookmarkEntry.getBookmarkId()));
		bundle.add(new Pair<>("Room_Package_Id", bookmarkEntry.getRoomPackageId()));
		return bundle;
	}

	/**
	 * The temporary destination and its id each win when non-empty and fall back to the committed
	 * values otherwise, chosen separately. With temp name "Paris" and an empty temp id, Location
	 * is "Paris" while Suggestion_Id comes from getDestinationId. Exceptions here, including from
	 * getUserRatingValue, are not caught.
	 */
	public static List<Pair<String, String>> getHotelSearch(SearchContext searchContext) {
		List<Pair<String, String>> bundle = new ArrayList<>();

		String destination;
		String suggestionId;
		if(!searchContext.getTempDestination().isEmpty()) {
			destination = searchContext.getTempDestination();
		}else
			destination = searchContext.getDestination();

		if(!searchContext.getTempDestinationId().isEmpty()) {
			suggestionId = searchContext.getTempDestinationId();
		}else
			suggestionId = searchContext.getDestinationId();

		bundle.add(new Pair<>("Location", destination));
		bundle.add(new Pair<>("Suggestion_Id", suggestionId));
		bundle.add(new Pair<>("Star_Ratings", searchContext.getStarRatings().getStars()));
		bundle.add(new Pair<>("User_Ratings", getUserRatingValue(searchContext.getUserRating())));
		bundle.add(new Pair<>("Sort_Order", searchContext.getSortOrder()));
		// Check-in and check-out are turned by DateUtils.formatDateFromMillis into yyyy-MM-dd
		// dates before they are stored as values.
		bundle.add(new Pair<>("Check_In", DateUtils.formatDateFromMillis(Long.valueOf(searchContext.getCheckInDate()), "yyyy-MM-dd")));
		bundle.add(new Pair<>("Check_Out", DateUtils.formatDateFromMillis(Long.valueOf(searchContext.getCheckOutDate()), "yyyy-MM-dd")));
		bundle.add(new Pair<>("Amenity_Codes", StringUtils.getAmenityIds(searchContext.getAmenities())));

		return bundle;
	}

	public static List<Pair<String, String>> getMapMarkerDetails(String hotel_name, String hotel_id) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		bundle.add(new Pair<>("hotel", hotel_name));
		bundle.add(new Pair<>("Hotel_Id", hotel_id));
		return bundle;
	}

	public static List<Pair<String, String>> getSearchDetails(String locationName, String location_suggestionId) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		bundle.add(new Pair<>("Query_String", locationName));
		bundle.add(new Pair<>("AutoSuggestion_Id", location_suggestionId));
		return bundle;
	}

	/**
	 * Removes every "+" and parses the rest as a float widened to double: "4+" gives "4.0" and
	 * "3.5+" gives "3.5". Non-numeric text throws NumberFormatException and null throws
	 * NullPointerException.
	 */
	private static String getUserRatingValue(String ratingChooser){
		return String.valueOf((double)Float.valueOf(ratingChooser.replaceAll("\\+","")));
	}

	/**
	 * Adds Room_Count first, then for each room its adult and child counts, plus kid ages only
	 * when a room has one or two kids. Rooms (2 adults, 1 kid aged 5) and (1 adult, 0 kids) give
	 * Room_Count=2, Adult_Count=2, Child_Count=1, Kid_One_Age=5, Adult_Count=1, Child_Count=0; as
	 * a Bundle that leaves 1 adult, 0 children, kid age 5. A null list is caught and yields an
	 * empty list.
	 */
	public static List<Pair<String, String>> saveRoomsDetails(List<Room> roomList) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			bundle.add(new Pair<>("Room_Count", String.valueOf(roomList.size())));
			for(int count = 0;count < roomList.size();count++) {
				bundle.add(new Pair<>("Adult_Count", String.valueOf(roomList.get(count).getAdultCount())));
				bundle.add(new Pair<>("Child_Count", String.valueOf(roomList.get(count).getKidCount())));
				if(roomList.get(count).getKidCount() == 1){
					bundle.add(new Pair<>("Kid_One_Age", String.valueOf(roomList.get(count).getKid1Age())));
				}else if(roomList.get(count).getKidCount() == 2 ) {
					bundle.add(new Pair<>("Kid_One_Age", String.valueOf(roomList.get(count).getKid1Age())));
					bundle.add(new Pair<>("Kid_Two_Age", String.valueOf(roomList.get(count).getKid2Age())));
				}
			}

		}catch (Exception e){
			Logr.e("Exception in tracking save Room Details " + e);
		}
		return bundle;
	}

	/**
	 * Values are stored unchanged in the order address, hotel name, city, check-in, check-out.
	 */
	public static List<Pair<String, String>> trackAddCalender_MyPririLin(String hotelName, String hotelAddress, String city, String checkInDate, String checkOutDate) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			bundle.add(new Pair<>("Address", hotelAddress));
			bundle.add(new Pair<>("Hotel_Name", hotelName));
			bundle.add(new Pair<>("City", city));
			bundle.add(new Pair<>("Check_In_Date", checkInDate));
			bundle.add(new Pair<>("Check_Out_Date", checkOutDate));
		}catch (Exception e){
			Logr.e("Exception in tracking Add Calender Details " + e);
		}
		return bundle;
	}

	/**
	 * Uses the same per-room rule as saveRoomsDetails for a single room, without a catch, so a
	 * null room throws to the caller.
	 */
	public static List<Pair<String, String>> trackAddRoomDetails(Room room) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		bundle.add(new Pair<>("Adult_Count", String.valueOf(room.getAdultCount())));
		bundle.add(new Pair<>("Child_Count", String.valueOf(room.getKidCount())));
		if(room.getKidCount() == 1){
			bundle.add(new Pair<>("Kid_One_Age", String.valueOf(room.getKid1Age())));
		}else if(room.getKidCount() == 2 ) {
			bundle.add(new Pair<>("Kid_One_Age", String.valueOf(room.getKid1Age())));
			bundle.add(new Pair<>("Kid_Two_Age", String.valueOf(room.getKid2Age())));
		}
		return bundle;
	}

	/**
	 * Ratings and amenity ids go through String.valueOf, so a null object becomes the text "null"
	 * and a collection its toString form. A failure partway is logged and the pairs added so far
	 * are returned.
	 */
	public static List<Pair<String, String>> trackBookMarkedHotelDetails(Bookmark bookmarkEntry) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			bundle.add(new Pair<>("Hotel_Id", bookmarkEntry.getHotelId()));
			bundle.add(new Pair<>("Hotel_Name", bookmarkEntry.getHotelName()));
			bundle.add(new Pair<>("Star_Rating", String.valueOf(bookmarkEntry.getStarRating())));
			bundle.add(new Pair<>("User_Rating", String.valueOf(bookmarkEntry.getUserRating())));
			bundle.add(new Pair<>("Meal", bookmarkEntry.getMeal()));
			bundle.add(new Pair<>("Bed", bookmarkEntry.getBed()));
			bundle.add(new Pair<>("City", bookmarkEntry.getCity()));
			bundle.add(new Pair<>("Hotel_Amenities", String.valueOf(bookmarkEntry.getHotelAmenityIds())));
		} catch (Exception e) {
			Logr.e("Exception in tracking BookMarked Hotel Details " + e);
		}
		return bundle;
	}

	public static List<Pair<String, String>> trackEmailSend_PostBook(String bookingId, String hotelName) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			bundle.add(new Pair<>("Booking_Id", bookingId));
			bundle.add(new Pair<>("Hotel_Name", hotelName));
		}catch (Exception e){
			Logr.e("Exception in tracking Add Calender Details " + e);
		}
		return bundle;
	}

	/**
	 * The coordinates arrive as one combined string and are stored under "Latitude and Longitude",
	 * the one key here with spaces.
	 */
	public static List<Pair<String, String>> trackOpenMapDetails(String hotelName, String hotelAddress, String latitude_longitude, String suggestionId) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			bundle.add(new Pair<>("Address", hotelAddress));
			bundle.add(new Pair<>("Hotel_Name", hotelName));
			bundle.add(new Pair<>("Latitude and Longitude", latitude_longitude));
			bundle.add(new Pair<>("Suggestion_Id", suggestionId));
		}catch (Exception e){
			Logr.e("Exception in tracking Open Mail Details " + e);
		}
		return bundle;
	}

	/**
	 * Room_Name always comes from the first room package group; an empty group list throws there,
	 * the catch logs it, and the result holds the eight pairs from Hotel_Id to Hotel_Cancellable.
	 * Price and Room_Price both come from getPrice.
	 */
	public static List<Pair<String, String>> trackPrebookDetails(HotelDetailResponse hotelDetailResponse, HotelDetailResponse.RoomPackage roomPackage, Boolean isBbCoin) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			bundle.add(new Pair<>("Hotel_Id", hotelDetailResponse.getHotelId()));
			bundle.add(new Pair<>("City", hotelDetailResponse.getCity()));
			bundle.add(new Pair<>("Address", hotelDetailResponse.getAddress()));
			bundle.add(new Pair<>("User_Rating", hotelDetailResponse.getUserRating()));
			bundle.add(new Pair<>("Star_Rating", String.valueOf(hotelDetailResponse.getStarRating())));
			bundle.add(new Pair<>("Images", String.valueOf(hotelDetailResponse.getImages())));
			bundle.add(new Pair<>("Price", String.valueOf(roomPackage.getPrice())));
			bundle.add(new Pair<>("Hotel_Cancellable", String.valueOf(roomPackage.getCancellable())));
			bundle.add(new Pair<>("Room_Name", String.valueOf(hotelDetailResponse.getRoomPackageGroups().get(0).getName())));
			bundle.add(new Pair<>("Room_Price", String.valueOf(roomPackage.getPrice())));
			bundle.add(new Pair<>("Room_Id", String.valueOf(roomPackage.getId())));
			bundle.add(new Pair<>("Hotel_Amenities", String.valueOf(hotelDetailResponse.getAmenities())));
			bundle.add(new Pair<>("Bed", String.valueOf(roomPackage.getBed())));
			bundle.add(new Pair<>("Meal", String.valueOf(roomPackage.getMeal())));
			bundle.add(new Pair<>("Cash_Per_Night", String.valueOf(roomPackage.getTotal_loyalty_cash_per_night_per_room())));
			bundle.add(new Pair<>("BBCoins_Value", String.valueOf(roomPackage.getNet_bb_coin_redemption_price_per_night_per_room())));
			// True gives "bbcoin" and false "cash"; a null Boolean fails on unboxing and the catch
			// returns the list without Payment_Type.
			if(isBbCoin){
				bundle.add(new Pair<>("Payment_Type", "bbcoin"));
			}else
				bundle.add(new Pair<>("Payment_Type", "cash"));
		} catch (Exception e) {
			Logr.e("Exception in tracking Prebook Details " + e);
		}
		return bundle;
	}

	/**
	 * All six values are copied straight from the checkout; a null checkout is caught and yields
	 * an empty list.
	 */
	public static List<Pair<String, String>> trackSnoozeDetails(Checkout checkout) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			bundle.add(new Pair<>("Address", checkout.getHotelAddress()));
			bundle.add(new Pair<>("Hotel_Name", checkout.getHotelName()));
			bundle.add(new Pair<>("Latitude", checkout.getHotelLat()));
			bundle.add(new Pair<>("Longitude", checkout.getHotelLng()));
			bundle.add(new Pair<>("Booking_Id", checkout.getBookingId()));
			bundle.add(new Pair<>("Check_Out_Time", checkout.getCheckoutTime()));
		}catch (Exception e){
			Logr.e("Exception in tracking SnoozeDetails Details " + e);
		}
		return bundle;
	}

	/**
	 * Only selected amenities and checked neighbourhoods add pairs, under the repeated keys
	 * "Amenities" and "Neighbourhood_Selected". Amenities Wifi (selected), Gym (not) and Pool
	 * (selected) give Amenities=Wifi then Amenities=Pool. The order is amenities, User_Selected,
	 * Star_Selected, neighbourhoods, Price_Filter_Max; a null starRating is caught after
	 * User_Selected, and the pairs so far are returned.
	 */
	public static List<Pair<String, String>> trackSortAndFilterDetails(List<Amenities> amenities, String slidingPriceWindow, StarRating starRating, List<Neighbourhood> neighbourhood, String price) {
		List<Pair<String, String>> bundle = new ArrayList<>();
		try {
			for (int count = 0; count < amenities.size(); count++) {
				if (amenities.get(count).getSelected()) {
					bundle.add(new Pair<>("Amenities", amenities.get(count).getName()));
				}
			}
			bundle.add(new Pair<>("User_Selected", slidingPriceWindow));
			bundle.add(new Pair<>("Star_Selected", starRating.getStars()));
			for (int count = 0; count < neighbourhood.size(); count++) {
				if (neighbourhood.get(count).isChecked()) {
					bundle.add(new Pair<>("Neighbourhood_Selected", neighbourhood.get(count).getName()));
				}
			}
			bundle.add(new Pair<>("Price_Filter_Max", price));
		} catch (Exception e) {
			Logr.e("Exception in tracking Sort and Filter Details " + e);
		}
		return bundle;
	}
}
