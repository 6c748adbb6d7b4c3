/*
 * Keeps the hotel-search room occupancy in a private SharedPreferences file as Gson JSON, under
 * three keys: the current rooms, the last searched rooms and a list of bookmarked id strings.
 * setOccupancyValues, setDefaults and setRoomDeatils write the current rooms and drop the
 * in-memory cache. The totals getters read through roomSetter, which reloads from preferences
 * whenever that cache is null or empty. getOccupancyValues turns the current rooms into a JSON
 * array of per-room adults, children and children ages, and copies them to the searched-rooms key
 * as it does so.
 */
package com.telvetia.pririlin.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetia.pririlin.data.model.Room;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchContextRooms {

    private static final String SEARCH_CONTEXT_ROOM_ID = "SEARCH_CONTEXT_ROOMS_ID";
    /**
     * Serves both as the name of the preferences file and as the key of the current room list
     * inside it.
     */
    private static final String SEARCH_CONTEXT_ROOMS = "SEARCH_CONTEXT_ROOMS";
    private static final String SEARCH_CONTEXT_SEARCHED_ROOMS = "SEARCH_CONTEXT_SEARCHED_ROOMS";
    private SharedPreferences sharedPreferences;
    Context mContext;
    /**
     * In-memory copy of the stored rooms; a null or empty list tells roomSetter to reload from
     * preferences.
     */
    List<Room> globalRooms;

    public SearchContextRooms(Context context) {
        this.mContext = context;
        try {
            sharedPreferences = context.getSharedPreferences(SEARCH_CONTEXT_ROOMS, Context.MODE_PRIVATE);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        globalRooms = new ArrayList<>();
    }

    /**
     * Caches the stored rooms in memory; an empty cache is reloaded each call, and a save through
     * setRoomDeatils clears it.
     */
    private List<Room> roomSetter() {
        if (globalRooms == null || globalRooms.size() == 0)
            globalRooms = getRoomDeatils();
        // Never returns null, so the totals getters can loop over the result without a check.
        return globalRooms != null ? globalRooms : new ArrayList<Room>();
    }

    /**
     * Removes all three keys at once, but globalRooms keeps any cached rooms until setRoomDeatils
     * resets it.
     */
    public void clearSearchRoomsContext() {
        sharedPreferences.edit().clear().apply();
    }

    public List<String> getBookMarkedRooms() {
        Gson gson = new Gson();
        return gson.fromJson(sharedPreferences.getString(SEARCH_CONTEXT_ROOM_ID, ""), new TypeToken<List<String>>() {
        }.getType());
    }

    public List<Room> getDefaultSearchedRoomDeatils() {
        List<Room> roomList = new ArrayList<>();
        roomList.add(getNewRoom());
        return roomList;
    }

    public Room getNewRoom() {
        // Base room used by both setDefaults and getDefaultSearchedRoomDeatils, built with the
        // arguments 2, 0, 0, 0, 0.
        return new Room(2, 0, 0, 0, 0);
    }

    /**
     * Sums the adult counts across the cached rooms; with no rooms stored the loop does not run
     * and 0 is returned.
     */
    public int getNoOfAdults() {
        int totalAdults = 0;
        for (Room room : roomSetter()) {
            totalAdults = totalAdults + room.getAdultCount();
        }
        return totalAdults;
    }

    public int getNoOfKids() {
        int totalKids = 0;
        for (Room room : roomSetter()) {
            totalKids = totalKids + room.getKidCount();
        }
        return totalKids;
    }

    /**
     * Returns 0 when no rooms are stored, since the loaded list is then empty.
     */
    public int getNoOfRooms() {
        List<Room> roomList = roomSetter();
        int rooms = 0;
        int roomsAvailable = 0;
        if (roomList == null) {
            rooms = 0;
        } else {
            roomsAvailable = roomList.size();
            rooms = roomsAvailable;
        }
        return rooms;
    }

    public JsonArray getOccupancyValues() {
        JsonArray occupancyValues = new JsonArray();
        // Reads preferences directly instead of the cache, so it sees the last list saved by
        // setRoomDeatils.
        List<Room> roomList = getRoomDeatils();
        if (roomList == null)
            return occupancyValues;
        Logr.e("set searched rooms -" + roomList.toString());
        // Side effect: the current rooms become the searched rooms before the JSON is built; the
        // null return above skips this write.
        setSearchedRoomDeatils(roomList);
        for (Room room : roomList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("adults", room.getAdultCount());
            int kids = room.getKidCount();
            jsonObject.addProperty("children", kids);
            JsonArray jsonArray = new JsonArray();
            // At most two ages are sent: 3 kids give children 3 and ages [kid1, kid2], 1 kid gives
            // [kid1], 0 gives an empty array.
            if (kids > 1) {
                jsonArray.add(room.getKid1Age());
                jsonArray.add(room.getKid2Age());
            } else if (kids > 0) {
                jsonArray.add(room.getKid1Age());
            }
            jsonObject.add("children_ages", jsonArray);
            occupancyValues.add(jsonObject);
        }
        return occupancyValues;
    }

    public List<Room> getRoomDeatils() {
        Gson gson = new Gson();
        return gson.fromJson(sharedPreferences.getString(SEARCH_CONTEXT_ROOMS, ""), new TypeToken<List<Room>>() {
        }.getType());
    }

    public List<Room> getSearchedRoomDeatils() {
        Gson gson = new Gson();
        List<Room> roomList = gson.fromJson(sharedPreferences.getString(SEARCH_CONTEXT_SEARCHED_ROOMS, ""), new TypeToken<List<Room>>() {
        }.getType());
        // When the stored value yields null, one default room is returned instead, so callers
        // always get a list.
        if (roomList == null)
            roomList = getDefaultSearchedRoomDeatils();
        return roomList;
    }

    public void setBookMarkedRooms(List<String> roomList) {
        Gson gson = new Gson();
        String productArrayList = gson.toJson(roomList);
        Logr.i("saved bookmarked rooms " + productArrayList);
        sharedPreferences.edit().putString(SEARCH_CONTEXT_ROOM_ID, productArrayList).apply();
    }

    public void setDefaults() {
        List<Room> roomList = new ArrayList<>();
        Room room = getNewRoom();
        roomList.add(room);
        setRoomDeatils(roomList);
    }

    /**
     * Spreads adults and kids as evenly as possible over the rooms, earlier rooms taking the
     * remainder: 3 rooms, 5 adults and 4 kids give adults [2, 2, 1] and kids [2, 1, 1]. With rooms
     * of 0 or less the loop never runs and an empty list is saved.
     */
    public void setOccupancyValues(int rooms, int adultCount, int kids) {
        List<Room> roomList = new ArrayList<>();
        Double adults, children;
        for (int i = 0; i < rooms; i++) {
            // adultCount / rooms is already integer division, so floor changes nothing; room i
            // gets one extra while i is below the remainder.
            adults = Math.floor(adultCount / rooms);
            if ((adultCount % rooms) > i)
                adults = adults + 1;
            children = Math.floor(kids / rooms);
            if ((kids % rooms) > i)
                children = children + 1;
            roomList.add(new Room(adults.intValue(), children.intValue(), 2, 2, 2));
        }
        setRoomDeatils(roomList);
    }

    public void setRoomDeatils(List<Room> roomList) {
        Gson gson = new Gson();
        String productArrayList = gson.toJson(roomList);
        Logr.i("saved rooms " + productArrayList);
        sharedPreferences.edit().putString(SEARCH_CONTEXT_ROOMS, productArrayList).apply();
        // Dropping the cache makes the next roomSetter call reload the list just written, since
        // apply updates the in-memory preferences at once.
        globalRooms = null;
    }

    /**
     * Writes only the searched-rooms key and leaves the cached current rooms untouched.
     */
    public void setSearchedRoomDeatils(List<Room> roomList) {
        Gson gson = new Gson();
        String productArrayList = gson.toJson(roomList);
        Logr.i("saved rooms " + productArrayList);
        sharedPreferences.edit().putString(SEARCH_CONTEXT_SEARCHED_ROOMS, productArrayList).apply();
    }

}
