/*
 * Stores the cities of each trip as rows of the SQLite TripCity table and answers reads through
 * callbacks called inside each method. Writers insert, replace, update and delete rows by trip id,
 * or by trip id together with unique city id. The dated listings read rows in date order and class
 * each row against today with calculateOngoingFutureDays. They then add localized relative text,
 * group rows by trip and rewrite every row's list of city names. The tripsStatus field carries
 * each classification from the date method to its caller, so one instance must not run two
 * listings at once.
 */
package com.telvetia.pririlin.data.local.trips;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryLocalDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TripCitiesLocalDataSource implements TripCitiesDataSource {

    private final String orWord = "or ";
    private DbHelper mDbHelper;
    private Context context;
    /**
     * Set to ongoing, future or past by each call of calculateOngoingFutureDays, and read by the
     * caller right after that call. A date that fails to parse leaves the value from the previous
     * call in place.
     */
    private String tripsStatus = "";
    /**
     * Supplies a city's current time and zone offset to the three-argument
     * calculateOngoingFutureDays. It is built once in the constructor.
     */
    private TimeZoneRepository timeZoneRepository;
    /**
     * Created on first use in checkDuplicateCityWithFailedStatus and reused for every later
     * itinerary lookup.
     */
    private ItineraryLocalDataSource itineraryLocalDataSource = null;
    /**
     * Localized pieces of the relative day and month text, filled once in the constructor. The
     * listings join them to day counts without adding spaces, so any spacing must come from the
     * string resources.
     */
    private String _daysAgo = "",_monthsAgo = "", _yesterday = "",_monthAgo = "",_tomorrow = "",_in = "",_days = "",_months = "",_month = "";

    /**
     * Every text piece is read here, once, so a later language change reaches only instances built
     * after it.
     */
    public TripCitiesLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
        _daysAgo = context.getString(R.string.days_ago_string);
        _monthAgo = context.getString(R.string.month_ago_string);
        _monthsAgo = context.getString(R.string.months_ago_string);
        _yesterday = context.getString(R.string.yesterday_string);
        _tomorrow = context.getString(R.string.tomorrow_string);
        _in = context.getString(R.string.in_space_string);
        _months = context.getString(R.string.space_months_string);
        _month = context.getString(R.string.space_month_string);
        _days = context.getString(R.string.space_days_string);
        timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));
    }

    /**
     * Gets the shared helper again if the field is null. Some methods call this before opening the
     * database; the others use mDbHelper as the constructor set it.
     */
    private void checkDataBase() {
        if (mDbHelper == null) {
            mDbHelper = DbHelper.getInstance(context);
        }
    }

    /**
     * Inserts one row per entry with no transaction, so an exception stops the loop and leaves the
     * rows already written in place. SQLiteDatabase.insert returns -1 instead of throwing when a
     * constraint fails, so such an entry is not stored and the loop goes on to the next one.
     */
    @Override
    public void saveTripCity(List<TripCity> tripCities) {
        int n = tripCities.size();
        checkDataBase();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            for (int i = 0; i < n; i++) {
                ContentValues values = new ContentValues();
                values.put("tripId", tripCities.get(i).getTripId());
                values.put("tripName", tripCities.get(i).getTripName());
                values.put("startDate", tripCities.get(i).getTripStartDate());
                values.put("endDate", tripCities.get(i).getTripEndDate());
                values.put("cityId", tripCities.get(i).getCityAutoSuggestId());
                // When a city has no unique id, its auto-suggest id is stored in cityIdUnique.
                // Updates, deletes and URL lookups find a single city by this column together with
                // tripId.
                values.put("cityIdUnique", tripCities.get(i).getCityUniqueId() != null ? tripCities.get(i).getCityUniqueId() : tripCities.get(i).getCityAutoSuggestId());
                values.put("cityName", tripCities.get(i).getCityName());
                values.put("cityLatitude", tripCities.get(i).getCityLatitude());
                values.put("cityLongitude", tripCities.get(i).getCityLongitude());
                values.put("hotelDetails", tripCities.get(i).getHotelDetails());
                values.put("cityImgUrl", tripCities.get(i).getCityImageUrl());
                values.put("tripReference", tripCities.get(i).getTripReferenceId());
                values.put("tripAllCities", tripCities.get(i).getTripAllCities());
                values.put("cityOrder", tripCities.get(i).getOrder());
                values.put("countryCode", tripCities.get(i).getCityCountryCode());
                values.put("citymap", tripCities.get(i).getMap());
                db.insert("TripCity", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the same columns as saveTripCity and differs only in the write call, so the two column
     * lists must be kept in step.
     */
    @Override
    public void saveOrUpdateTripCity(List<TripCity> tripCities) {
        int n = tripCities.size();
        checkDataBase();
        // The database handle belongs to the shared helper and stays open. Other methods keep
        // using that same helper afterwards.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            for (int i = 0; i < n; i++) {
                ContentValues values = new ContentValues();
                values.put("tripId", tripCities.get(i).getTripId());
                values.put("tripName", tripCities.get(i).getTripName());
                values.put("startDate", tripCities.get(i).getTripStartDate());
                values.put("endDate", tripCities.get(i).getTripEndDate());
                values.put("cityId", tripCities.get(i).getCityAutoSuggestId());
                values.put("cityIdUnique", tripCities.get(i).getCityUniqueId() != null ? tripCities.get(i).getCityUniqueId() : tripCities.get(i).getCityAutoSuggestId());
                values.put("cityName", tripCities.get(i).getCityName());
                values.put("cityLatitude", tripCities.get(i).getCityLatitude());
                values.put("cityLongitude", tripCities.get(i).getCityLongitude());
                values.put("hotelDetails", tripCities.get(i).getHotelDetails());
                values.put("cityImgUrl", tripCities.get(i).getCityImageUrl());
                values.put("tripReference", tripCities.get(i).getTripReferenceId());
                values.put("tripAllCities", tripCities.get(i).getTripAllCities());
                values.put("cityOrder", tripCities.get(i).getOrder());
                values.put("countryCode", tripCities.get(i).getCityCountryCode());
                values.put("citymap", tripCities.get(i).getMap());
                // replace() deletes any row that clashes with a unique key and then inserts.
                // Columns not set here are therefore reset rather than kept.
                db.replace("TripCity", null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row of one trip in table order. tripAllCities and cityOrder are not read here,
     * so those fields are not set on the returned objects. An empty result goes to
     * onDataNotAvailable, and the cursor is closed only after the callback returns.
     */
    @Override
    public void getTripCities(GetTripCitiesCallback callback, String trip_id) {
        try {
            ArrayList<TripCity> list = new ArrayList<>();
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            Cursor cursor = db.query(
                    "TripCity", null,
                    "tripId=?",
                    new String[]{trip_id}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TripCity TripCity = new TripCity();
                    TripCity.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("cityName")));
                    TripCity.setHotelDetails(cursor.getString(cursor.getColumnIndexOrThrow("hotelDetails")));
                    TripCity.setTripId(cursor.getString(cursor.getColumnIndexOrThrow("tripId")));
                    TripCity.setCityLatitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLatitude")));
                    TripCity.setCityLongitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLongitude")));
                    TripCity.setTripName(cursor.getString(cursor.getColumnIndexOrThrow("tripName")));
                    TripCity.setTripStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startDate")));
                    TripCity.setTripEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endDate")));
                    TripCity.setCityAutoSuggestId(cursor.getString(cursor.getColumnIndexOrThrow("cityId")));
                    TripCity.setCityUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("cityIdUnique")));
                    TripCity.setCityImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cityImgUrl")));
                    TripCity.setTripReferenceId(cursor.getString(cursor.getColumnIndexOrThrow("tripReference")));
                    TripCity.setCityCountryCode(cursor.getString(cursor.getColumnIndexOrThrow("countryCode")));
                    TripCity.setMap(cursor.getString(cursor.getColumnIndexOrThrow("citymap")));
                    list.add(TripCity);

                }

            }
            if (list.size() > 0) {
                callback.onCitiesLoaded(list);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException exception) {
            // Only IllegalStateException becomes onDataNotAvailable; any other exception goes on
            // to the caller.
            callback.onDataNotAvailable();
        } finally {
        }
    }

    /**
     * Reads the trip's rows but fills in only the country code. It returns one TripCity per row in
     * table order, so the same code can appear several times.
     */
    public void getTripCityCountryCode(GetTripCitiesCallback callback, String trip_id) {
        try {
            ArrayList<TripCity> list = new ArrayList<>();
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            Cursor cursor = db.query(
                    "TripCity", null,
                    "tripId=?",
                    new String[]{trip_id}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TripCity TripCity = new TripCity();
                    TripCity.setCityCountryCode(cursor.getString(cursor.getColumnIndexOrThrow("countryCode")));
                    list.add(TripCity);

                }

            }
            if (list.size() > 0) {
                callback.onCitiesLoaded(list);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException exception) {
            callback.onDataNotAvailable();
        } finally {
        }
    }

    /**
     * Keys the trip's cities by unique city id. When two rows share that id, the row read later
     * replaces the earlier one, and a null id is kept under the null key.
     */
    @Override
    public void getTripCitiesMap(GetTripCitiesMapCallback callback, String trip_id) {
        try {
            HashMap<String, TripCity> list = new HashMap<>();
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            Cursor cursor = db.query(
                    "TripCity", null,
                    "tripId=?",
                    new String[]{trip_id}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TripCity TripCity = new TripCity();
                    TripCity.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("cityName")));
                    TripCity.setHotelDetails(cursor.getString(cursor.getColumnIndexOrThrow("hotelDetails")));
                    TripCity.setTripId(cursor.getString(cursor.getColumnIndexOrThrow("tripId")));
                    TripCity.setCityLatitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLatitude")));
                    TripCity.setCityLongitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLongitude")));
                    TripCity.setTripName(cursor.getString(cursor.getColumnIndexOrThrow("tripName")));
                    TripCity.setTripStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startDate")));
                    TripCity.setTripEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endDate")));
                    TripCity.setCityAutoSuggestId(cursor.getString(cursor.getColumnIndexOrThrow("cityId")));
                    TripCity.setCityUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("cityIdUnique")));
                    TripCity.setCityImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cityImgUrl")));
                    TripCity.setTripReferenceId(cursor.getString(cursor.getColumnIndexOrThrow("tripReference")));
                    TripCity.setCityCountryCode(cursor.getString(cursor.getColumnIndexOrThrow("countryCode")));
                    TripCity.setMap(cursor.getString(cursor.getColumnIndexOrThrow("citymap")));
                    list.put(TripCity.getCityUniqueId(),TripCity);

                }

            }
            if (list.size() > 0) {
                callback.onCitiesLoaded(list);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException exception) {
            callback.onDataNotAvailable();
        } finally {
        }
    }


    /**
     * Returns true only when hotelDetails parses to a booking whose status is exactly Failed or
     * Cancelled (case-sensitive) and checkforDuplicateCity finds another stay in the same city. A
     * null or empty value always keeps the row.
     */
    private boolean checkBookingStatus(TripCity TripCity, int index, ArrayList<TripCity> arrayList) {
        if (TripCity.getHotelDetails() != null && !TripCity.getHotelDetails().isEmpty()) {
            Gson gson = new Gson();
            // A hotelDetails value that cannot be parsed or has no bookingStatus keeps the row.
            GetBookingsResponse.UpcomingBooking TripCityModel;
            try {
                TripCityModel = gson.fromJson(TripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            } catch (JsonSyntaxException e) {
                return false;
            }
            if (TripCityModel != null && ("Failed".equals(TripCityModel.getBookingStatus()) || "Cancelled".equals(TripCityModel.getBookingStatus()))) {
                return checkforDuplicateCity(TripCity, index, arrayList);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Looks for another entry with the same auto-suggest id. Any later entry that has hotelDetails
     * counts, whatever its status. For [Paris Cancelled, Rome, Paris Paid], index 0 finds the
     * Paris at index 2 and returns true, so the cancelled stay can be dropped.
     */
    private boolean checkforDuplicateCity(TripCity TripCity, int index, ArrayList<TripCity> arrayList) {
        int next = index + 1;
        for (int i = next; i < arrayList.size(); i++) {
            if (TripCity.getCityAutoSuggestId().equals(arrayList.get(i).getCityAutoSuggestId())) {
                if (arrayList.get(i).getHotelDetails() != null) {
                    return true;
                }
            }
        }
        // For the last entry the forward loop has nothing to scan, so the whole list is checked
        // instead, and here a match needs the status Paid, Pending or Confirmed. The entry meets
        // itself in this scan, but its own Failed or Cancelled status can never match. A
        // single-entry list also takes this path.
        if (next == arrayList.size()) {
            for (int j = 0; j < arrayList.size(); j++) {
                if (TripCity.getCityAutoSuggestId().equals(arrayList.get(j).getCityAutoSuggestId())) {
                    if (arrayList.get(j).getHotelDetails() != null) {
                        Gson gson = new Gson();
                        GetBookingsResponse.UpcomingBooking TripCityModel = gson.fromJson(arrayList.get(j).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        if (TripCityModel.getBookingStatus().equals("Paid") || TripCityModel.getBookingStatus().equals("Pending") || TripCityModel.getBookingStatus().equals("Confirmed")) {
                            return true;
                        }
                    }
                }
            }
        } else if (index != 0) {

            // A middle entry with no later stay checks only the entries before it, with the same
            // status rule. The first entry of a longer list skips both scans and returns false
            // once the forward loop finds nothing.
            for (int i = 0; i < index; i++) {
                if (TripCity.getCityAutoSuggestId().equals(arrayList.get(i).getCityAutoSuggestId())) {
                    if (arrayList.get(i).getHotelDetails() != null) {
                        Gson gson = new Gson();
                        GetBookingsResponse.UpcomingBooking TripCityModel = gson.fromJson(arrayList.get(i).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                        if (TripCityModel.getBookingStatus().equals("Paid") || TripCityModel.getBookingStatus().equals("Pending") || TripCityModel.getBookingStatus().equals("Confirmed")) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Loads every row of every trip, unsorted, ungrouped, without hotelDetails and with no date
     * classing. The dated, grouped listing comes from getAllTripDB.
     */
    @Override
    public void getAllTripData(GetTripCitiesCallback callback) {
        try {
            ArrayList<TripCity> list = new ArrayList<TripCity>();
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String sql;
            sql = "SELECT * FROM " + "TripCity";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    TripCity city = new TripCity();
                    city.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("cityName")));
                    city.setTripId(cursor.getString(cursor.getColumnIndexOrThrow("tripId")));
                    city.setCityLatitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLatitude")));
                    city.setCityLongitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLongitude")));
                    city.setTripName(cursor.getString(cursor.getColumnIndexOrThrow("tripName")));
                    city.setTripStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startDate")));
                    city.setTripEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endDate")));
                    city.setCityAutoSuggestId(cursor.getString(cursor.getColumnIndexOrThrow("cityId")));
                    city.setCityUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("cityIdUnique")));
                    city.setCityImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cityImgUrl")));
                    city.setTripReferenceId(cursor.getString(cursor.getColumnIndexOrThrow("tripReference")));
                    city.setTripAllCities(cursor.getString(cursor.getColumnIndexOrThrow("tripAllCities")));
                    city.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("cityOrder")));
                    city.setCityCountryCode(cursor.getString(cursor.getColumnIndexOrThrow("countryCode")));
                    city.setMap(cursor.getString(cursor.getColumnIndexOrThrow("citymap")));

                    list.add(city);
                }

            }
            if (list.size() > 0) {
                callback.onCitiesLoaded(list);
            } else {
                callback.onDataNotAvailable();
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException exception) {
            callback.onDataNotAvailable();
        } finally {

        }
    }

    /**
     * Builds the full dated listing. Rows arrive newest start date first, and each row is classed
     * and given its relative text. Whole trips are collected into future, ongoing and past
     * buckets, which are joined in that order. createListParent then groups the rows by trip and
     * rewrites the list of city names.
     */
    @Override
    public void getAllTripDB(GetTripCitiesCallback callback) {
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String sql;
            // Ordering the date columns as text follows the calendar because the dates are stored
            // as yyyy-MM-dd. This order is also what puts a trip's rows next to each other, since
            // updateTripStartEndDate gives all of them the same dates.
            sql = "SELECT * FROM " + "TripCity" + " ORDER BY " + "startDate" + " DESC" + "," + "endDate" + " DESC";
            Cursor cursor = db.rawQuery(sql, null);
            ArrayList<TripCity> pastTripCities = new ArrayList<>();
            ArrayList<TripCity> currentTripCities = new ArrayList<>();
            ArrayList<TripCity> futureTripCities = new ArrayList<>();
            ArrayList<TripCity> tripCityList = new ArrayList<>();

            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    TripCity tripCity = new TripCity();
                    tripCity.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("cityName")));
                    tripCity.setHotelDetails(cursor.getString(cursor.getColumnIndexOrThrow("hotelDetails")));
                    tripCity.setTripId(cursor.getString(cursor.getColumnIndexOrThrow("tripId")));
                    tripCity.setCityLatitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLatitude")));
                    tripCity.setCityLongitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLongitude")));
                    tripCity.setTripName(cursor.getString(cursor.getColumnIndexOrThrow("tripName")));
                    tripCity.setTripStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startDate")));
                    tripCity.setTripEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endDate")));
                    tripCity.setCityAutoSuggestId(cursor.getString(cursor.getColumnIndexOrThrow("cityId")));
                    tripCity.setCityUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("cityIdUnique")));
                    tripCity.setCityImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cityImgUrl")));
                    tripCity.setTripReferenceId(cursor.getString(cursor.getColumnIndexOrThrow("tripReference")));
                    tripCity.setTripAllCities(cursor.getString(cursor.getColumnIndexOrThrow("tripAllCities")));
                    tripCity.setCityCountryCode(cursor.getString(cursor.getColumnIndexOrThrow("countryCode")));
                    tripCity.setMap(cursor.getString(cursor.getColumnIndexOrThrow("citymap")));

                    // Peek at the next row to find out whether this city is the last one of its trip
                    boolean lastRowOfTrip = true;
                    if (cursor.moveToNext() && tripCity.getTripId().equalsIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("tripId")))) {
                        lastRowOfTrip = false;
                    }
                    // moveToPrevious also works after a failed moveToNext on the last row, because
                    // the cursor then sits one past the end. Without this step the outer loop
                    // would skip every other row, and the date reads below would take the next
                    // row's values.
                    cursor.moveToPrevious();

                    // The third argument is the city's auto-suggest id, which the time zone lookup
                    // uses as its key. tripsStatus is read on the next line, so no other call to
                    // calculateOngoingFutureDays may come between the two.
                    String listDay = calculateOngoingFutureDays(cursor.getString(cursor.getColumnIndexOrThrow("startDate")), cursor.getString(cursor.getColumnIndexOrThrow("endDate")), tripCity.getCityAutoSuggestId());

                    // A trip's rows pile up in tripCityList and move as one block when its last
                    // row is reached. The status of that last row therefore chooses the bucket for
                    // the whole trip, even if earlier rows of the trip were classed differently.
                    if (tripsStatus.equals("ongoing")) {
                        tripCity.setCityStatus("ongoing");
                        tripCity.setCityCurrentStatus("present");
                        tripCityList.add(tripCity);
                        if (lastRowOfTrip) {
                            currentTripCities.addAll(tripCityList);
                            tripCityList.clear();
                        }
                    } else if (tripsStatus.equals("past")) {
                        String daysText = listDay + _daysAgo;
                        // The quotient is integer division and is already whole before Math.ceil,
                        // so 45 days gives 1 month and 75 gives 2. A count of 0 or 1 reads as
                        // yesterday, 2 to 31 keep the day text, and above 31 the month text is
                        // used instead.
                        long monthsLong = Math.round(Math.ceil(Integer.parseInt(listDay) / 30));
                        String monthText = monthsLong > 1 ? monthsLong + _monthsAgo : monthsLong + _monthAgo;
                        if (!(Integer.parseInt(listDay) > 1)) {
                            daysText = _yesterday;
                        }
                        if (Integer.parseInt(listDay) > 31) {
                            daysText = monthText;
                        }
                        tripCity.setCityStatus(daysText);
                        tripCity.setCityCurrentStatus("past");
                        tripCityList.add(tripCity);
                        if (lastRowOfTrip) {
                            pastTripCities.addAll(tripCityList);
                            tripCityList.clear();
                        }
                    } else {
                        String daysText = _in + Integer.parseInt(listDay) + _days;
                        // Here the division is done in double and then floored. 45 days gives 1.5,
                        // floored to 1 and shown with the singular month text, while 75 gives 2
                        // with the plural. A count of 0 or 1 reads as tomorrow, and only counts
                        // above 31 switch to months.
                        long monthsLong = Math.round(Math.floor(Double.parseDouble(listDay) / 30));
                        String monthText = monthsLong > 1 ? _in + monthsLong + _months : _in + monthsLong + _month;
                        if (!(Integer.parseInt(listDay) > 1)) {
                            daysText = _tomorrow;
                        }
                        if (Integer.parseInt(listDay) > 31) {
                            daysText = monthText;
                        }
                        tripCity.setCityStatus(daysText);
                        tripCity.setCityCurrentStatus("future");
                        tripCityList.add(tripCity);
                        if (lastRowOfTrip) {
                            futureTripCities.addAll(tripCityList);
                            tripCityList.clear();
                        }

                    }

                }

                // The final row always ends a trip, so the list is already empty here; it is
                // reused to hold the joined buckets.
                tripCityList.clear();

                // Upcoming trips come first, then ongoing ones, then past ones. Within each bucket
                // the database order, newest start first, is kept.
                tripCityList.addAll(futureTripCities);
                tripCityList.addAll(currentTripCities);
                tripCityList.addAll(pastTripCities);
            }
            if (tripCityList.size() > 0) {
                // createListParent needs a non-empty list, which the size check above ensures. Its
                // groups are flattened back into one list for the callback.
                ArrayList<ArrayList<TripCity>> listParent = createListParent(tripCityList);
                ArrayList<TripCity> modifiedArray = new ArrayList<>();
                for (int i = 0; i < listParent.size(); i++) {
                    modifiedArray.addAll(listParent.get(i));
                }
                callback.onCitiesLoaded(modifiedArray);
            } else {
                callback.onDataNotAvailable();
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException exception) {
            callback.onDataNotAvailable();
        } finally {

        }
    }

    /**
     * Splits the list into runs of rows with equal tripId. A trip id that comes back after another
     * trip starts a new group instead of joining the first, so ids A, A, B, A give [A, A], [B],
     * [A]. Each group is sorted by TripCity's natural ordering as rows are added, and the result
     * then goes through updatethetripCityList. The list must not be empty, because element 0 seeds
     * the first group.
     */
    private ArrayList<ArrayList<TripCity>> createListParent(ArrayList<TripCity> list) {
        String tripId = list.get(0).getTripId();
        ArrayList<ArrayList<TripCity>> toReturn = new ArrayList<>();
        ArrayList<TripCity> firstGroup = new ArrayList<>();
        firstGroup.add(list.get(0));
        toReturn.add(0, firstGroup);
        int index = 0;
        for (int i = 1; i < list.size(); i++) {
            // Trip ids are compared case-sensitively here, while the peek in getAllTripDB ignores
            // case.
            if (tripId.equals(list.get(i).getTripId())) {
                ArrayList<TripCity> currentGroup = toReturn.get(index);
                currentGroup.add(list.get(i));
                toReturn.set(index, currentGroup);
                Collections.sort(toReturn.get(index));
            } else {
                index++;
                tripId = list.get(i).getTripId();
                ArrayList<TripCity> newGroup = new ArrayList<>();
                newGroup.add(list.get(i));
                toReturn.add(index, newGroup);
            }
        }
        return updatethetripCityList(toReturn);
    }

    /**
     * For each trip group, sorts the cities into kept and failed with
     * checkDuplicateCityWithFailedStatus. Failed cities whose auto-suggest id matches no kept city
     * are added back. The names are then joined with " - " and written into tripAllCities of every
     * row in the group, failed rows included. For [Paris Cancelled, Rome, Paris Paid] in that
     * order with no itinerary match, the first Paris fails and is hidden by Paris Paid, so each
     * row gets Rome - Paris. The groups are changed in place.
     */
    private ArrayList<ArrayList<TripCity>> updatethetripCityList(ArrayList<ArrayList<TripCity>> toReturn) {
        ArrayList<TripCity> failedCityList = new ArrayList<TripCity>();
        for (int i = 0; i < toReturn.size(); i++) {
            ArrayList<TripCity> rearrangedArray = toReturn.get(i);
            ArrayList<TripCity> failedAray = new ArrayList<TripCity>();
            ArrayList<TripCity> confirmedArray = new ArrayList<TripCity>();
            ArrayList<TripCity> tripCityModels = new ArrayList<TripCity>();
            // Repeats are dropped by TripCity's equals and hashCode. The set's iteration order is
            // not defined, so re-added failed cities follow the kept ones in any order.
            HashSet<TripCity> uniqueSet = new HashSet<TripCity>();
            for (int j = 0; j < rearrangedArray.size(); j++) {
                boolean result = checkDuplicateCityWithFailedStatus(toReturn.get(i).get(j), j, rearrangedArray);
                if (result) {
                    failedAray.add(toReturn.get(i).get(j));
                } else {
                    confirmedArray.add(toReturn.get(i).get(j));
                }
            }

            for (int j = 0; j < failedAray.size(); j++) {
                boolean isFailedCity = true;
                for (int l = 0; l < confirmedArray.size(); l++) {
                    // The match is on auto-suggest id, not unique id, so any kept stay in the same
                    // city hides every failed stay there.
                    if (failedAray.get(j).getCityAutoSuggestId().equals(confirmedArray.get(l).getCityAutoSuggestId())) {
                        isFailedCity = false;
                        break;
                    }
                }
                if (isFailedCity) {
                    uniqueSet.add(failedAray.get(j));
                }
            }
            if (!uniqueSet.isEmpty()) {
                confirmedArray.addAll(uniqueSet);
            }
            if (confirmedArray.size() != 0) {
                String cities = "";
                // Joins all names but the last with " - " and then appends the last one, so a
                // single city gives just its name with no separator.
                for (int j = 0; j < confirmedArray.size() - 1; j++) {
                    cities = cities + confirmedArray.get(j).getCityName() + " - ";
                }
                cities = cities + confirmedArray.get(confirmedArray.size() - 1).getCityName();
                for (int k = 0; k < rearrangedArray.size(); k++) {
                    TripCity City = rearrangedArray.get(k);
                    City.setTripAllCities(cities);
                    rearrangedArray.set(k, City);
                }
                toReturn.set(i, rearrangedArray);
            }
        }
        return toReturn;
    }


    /**
     * A city whose unique id equals the cityAddedFromUniqueId of any itinerary item of its trip is
     * always kept. Otherwise, including when the trip has no itinerary, checkBookingStatus
     * decides.
     */
    private boolean checkDuplicateCityWithFailedStatus(TripCity TripCity, int index, ArrayList<TripCity> list) {
        if (itineraryLocalDataSource == null) {
            itineraryLocalDataSource = new ItineraryLocalDataSource(context);
        }

        // The one-element array lets the anonymous callback change a value that this method reads
        // afterwards. The flag is read as soon as getTripItineraryData returns, so only a callback
        // that has run by then counts; otherwise the flag stays true.
        boolean[] notAvailable = {true};
        itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {

            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> list) {
                for (int j = 0; j < list.size(); j++) {
                    if (TripCity.getCityUniqueId().equals(list.get(j).getCityAddedFromUniqueId())) {
                        notAvailable[0] = false;
                        break;
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                notAvailable[0] = true;
            }
        }, TripCity.getTripId());
        if (notAvailable[0]) {
            return checkBookingStatus(TripCity, index, list);
        } else {
            return false;
        }
    }

    /**
     * Classes a date range against today in the device's zone. Both dates are parsed as yyyy-MM-dd
     * and, like the current time, passed through DateUtils.convertToDateAtZeroDb before they are
     * compared. Today inside the range, both ends included, is ongoing with a count of 0. Today
     * before the start is future, counted up to the start, and today after the end is past,
     * counted from the end. TimeUnit.DAYS.convert truncates, so 47 hours count as 1 day. If a date
     * fails to parse, the method returns null.
     */
    public String calculateOngoingFutureDays(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startdate = null;
        Date currentDate = null;
        Date endDateDate = null;
        String listDays = null;
        try {
            startdate = sdf.parse(startDate);
            currentDate = new Date(Constants.getSystemTimeMillis());
            endDateDate = sdf.parse(endDate);
            long diff = 0;
            Calendar calendar = Calendar.getInstance();
            long calc = DateUtils.convertToDateAtZeroDb(calendar, currentDate.getTime());
            // The calendar is cleared between conversions so that fields set by one call do not
            // carry into the next.
            calendar.clear();
            long startTimeStamp = DateUtils.convertToDateAtZeroDb(calendar, startdate.getTime());
            calendar.clear();
            long endTimeStamp = DateUtils.convertToDateAtZeroDb(calendar, endDateDate.getTime());
            if ((calc >= startTimeStamp) && (calc <= endTimeStamp)) {
                tripsStatus = "ongoing";
            } else if (calc < startTimeStamp) {
                diff = startTimeStamp - calc;
                tripsStatus = "future";
            } else {
                diff = calc - endTimeStamp;
                tripsStatus = "past";
            }
            long diffInDaysLong = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            String diffInDaysString = String.valueOf(diffInDaysLong);
            listDays = diffInDaysString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return listDays;
    }

    /**
     * Works like the two-argument form, except the end check uses the city's current time when the
     * city's offset is larger than the device's. The start check and both day counts still use
     * device time. The timeZone argument is passed to TimeZoneRepository as its lookup key; the
     * listings pass a city auto-suggest id here.
     */
    public String calculateOngoingFutureDays(String startDate, String endDate, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startdate = null;
        Date currentDate = null;
        Date endDateDate = null;
        String listDays = null;
        try {
            startdate = sdf.parse(startDate);
            currentDate = new Date(Constants.getSystemTimeMillis());
            endDateDate = sdf.parse(endDate);
            long diff = 0;
            // Starts as device time minus the device's raw offset. The lookup callback may replace
            // both the time and the city's offset. If it sets nothing, the offset stays 0, and
            // this adjusted time is kept only when the device's own offset is below 0.
            long timeZoneCurrentTime[] = {Constants.getSystemTimeMillis()};
            timeZoneCurrentTime[0] = timeZoneCurrentTime[0] - TimeZone.getDefault().getRawOffset();
            long timeZoneOffset[] = {0};

            timeZoneRepository.getTimeZone(timeZone, (timeZone_Time, periodOfTimeZone) -> {
                timeZoneCurrentTime[0] = timeZone_Time[0];
                timeZoneOffset[0] = periodOfTimeZone[0];
            });
            // Use the city's local time only when it is ahead of the device's zone
            if (TimeZone.getDefault().getRawOffset() >= timeZoneOffset[0]) {
                timeZoneCurrentTime[0] = Constants.getSystemTimeMillis();
            }

            Calendar calendar = Calendar.getInstance();
            long calc = DateUtils.convertToDateAtZeroDb(calendar, currentDate.getTime());
            calendar.clear();
            long timezoneCalc = DateUtils.convertToDateAtZeroDb(calendar, timeZoneCurrentTime[0]);
            calendar.clear();
            long startTimeStamp = DateUtils.convertToDateAtZeroDb(calendar, startdate.getTime());
            calendar.clear();
            long endTimeStamp = DateUtils.convertToDateAtZeroDb(calendar, endDateDate.getTime());
            // Suppose the city's day has passed the end but the device is still on the end day.
            // Then neither of the first two branches holds, and the row is classed past with a
            // diff of 0, which the listings show as yesterday.
            if ((calc >= startTimeStamp) && (timezoneCalc <= endTimeStamp)) {
                tripsStatus = "ongoing";
            } else if (calc < startTimeStamp) {
                diff = startTimeStamp - calc;
                tripsStatus = "future";
            } else {
                diff = calc - endTimeStamp;
                tripsStatus = "past";
            }
            long diffInDaysLong = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            String diffInDaysString = String.valueOf(diffInDaysLong);
            listDays = diffInDaysString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return listDays;
    }

    /**
     * Looks up one city by trip id and unique city id; if several rows match, the last one read
     * wins. A null or empty URL is reported as no data.
     */
    @Override
    public void getTripCityUrl(GetTripCityUrlCallback callback, String trip_id, String cityId) {
        try {
            String url = null;
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            Cursor cursor = db.query(
                    "TripCity", null,
                    "tripId=?" + "AND " + "cityIdUnique" + "=?",
                    new String[]{trip_id, cityId}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    url = cursor.getString(cursor.getColumnIndexOrThrow("cityImgUrl"));
                }
            }
            if (url != null && !url.isEmpty()) {
                callback.onCityUrlLoaded(url);
            } else {
                callback.onDataNotAvailable();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException exception) {
            callback.onDataNotAvailable();
        }

    }

    /**
     * Deletes each listed city by trip id and unique city id, one statement per city and with no
     * transaction. An exception stops the loop and leaves the earlier deletions done. The ids are
     * bound as arguments rather than placed into the SQL text.
     */
    @Override
    public void deleteTripCities(List<TripCity> tripCityList) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            for (TripCity TripCity : tripCityList) {
                String selection = "tripId=?"
                        + " AND "
                        + "cityIdUnique=?";
                String sql = "DELETE FROM " + "TripCity" + " WHERE " + selection;
                db.execSQL(sql, new Object[]{TripCity.getTripId(), TripCity.getCityUniqueId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every city row of the trip in one statement; a trip id with no rows is not an error.
     */
    @Override
    public void deleteTrip(String trip_id) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            String selection = "tripId=?";
            String sql = "DELETE FROM " + "TripCity" + " WHERE " + selection;
            db.execSQL(sql, new Object[]{trip_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites hotelDetails of one city, matched by trip id and unique city id; the listings
     * later parse this value as booking JSON when deciding which cities to keep. execSQL reports
     * no row count, so onCitiesUpdated is called even when nothing matched, and only an exception
     * leads to error().
     */
    @Override
    public void updateTripDB(updateTripCitiesCallBack callBack, String trip_id, String cityId, String hotelDetail) {
        checkDataBase();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            String selections = "tripId=?"
                    + " AND "
                    + "cityIdUnique=?";
            String sql = "UPDATE " + "TripCity" + " SET " + "hotelDetails=?" + " WHERE " + selections;
            db.execSQL(sql, new Object[]{hotelDetail, trip_id, cityId});
            callBack.onCitiesUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            callBack.error();
        }

    }

    /**
     * Gives every row of the trip the same start and end dates, which keeps a trip's rows together
     * in the dated listings. Like updateTripDB, it reports success even if no row matched.
     */
    @Override
    public void updateTripStartEndDate(updateTripCitiesCallBack callback, String trip_id, String startDate, String endDate) {
        checkDataBase();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            String selections = "tripId=?";
            String sql = "UPDATE " + "TripCity" + " SET " + "startDate=?" + " , " + "endDate=?" + " WHERE " + selections;
            db.execSQL(sql, new Object[]{startDate, endDate, trip_id});
            callback.onCitiesUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            callback.error();
        }
    }

    /**
     * Loads one city by trip id and unique city id and classes it the same way as getAllTripDB,
     * using the city's auto-suggest id for the time zone. The callback gets the last matching row,
     * or null when none match. If an exception is raised before the callback, it is printed and
     * the callback is never called.
     */
    @Override
    public void getHotelCity(HotelDetailsCitiesCallBack callBack, String tripId, String cityId) {
        checkDataBase();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            String selections = "tripId=?"
                    + " AND "
                    + "cityIdUnique=?";
            String sql = "SELECT * FROM " + "TripCity" + " WHERE " + selections;

            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(tripId), String.valueOf(cityId)});

            TripCity city = null;

            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    city = new TripCity();
                    city.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("cityName")));
                    city.setHotelDetails(cursor.getString(cursor.getColumnIndexOrThrow("hotelDetails")));
                    city.setTripId(cursor.getString(cursor.getColumnIndexOrThrow("tripId")));
                    city.setCityUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("cityIdUnique")));
                    city.setCityLatitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLatitude")));
                    city.setCityLongitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLongitude")));
                    city.setTripName(cursor.getString(cursor.getColumnIndexOrThrow("tripName")));
                    city.setTripStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startDate")));
                    city.setTripEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endDate")));
                    city.setCityAutoSuggestId(cursor.getString(cursor.getColumnIndexOrThrow("cityId")));
                    city.setCityImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cityImgUrl")));
                    city.setTripReferenceId(cursor.getString(cursor.getColumnIndexOrThrow("tripReference")));
                    city.setTripAllCities(cursor.getString(cursor.getColumnIndexOrThrow("tripAllCities")));
                    city.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("cityOrder")));
                    city.setCityCountryCode(cursor.getString(cursor.getColumnIndexOrThrow("countryCode")));
                    city.setMap(cursor.getString(cursor.getColumnIndexOrThrow("citymap")));
                    // tripsStatus is set by this call and read on the next line, so the two must
                    // stay together.
                    String listDay = calculateOngoingFutureDays(cursor.getString(cursor.getColumnIndexOrThrow("startDate")), cursor.getString(cursor.getColumnIndexOrThrow("endDate")), city.getCityAutoSuggestId());

                    if (tripsStatus.equals("ongoing")) {
                        city.setCityStatus("ongoing");
                        city.setCityCurrentStatus("present");
                    } else if (tripsStatus.equals("past")) {
                        // Uses the same day and month rules as getAllTripDB: a count of 0 or 1
                        // reads as yesterday, and above 31 the text switches to months by integer
                        // division.
                        String daysText = listDay + _daysAgo;
                        long monthsLong = Math.round(Math.ceil(Integer.parseInt(listDay) / 30));
                        String monthText = monthsLong > 1 ? monthsLong + _monthsAgo : monthsLong + _monthAgo;
                        if (!(Integer.parseInt(listDay) > 1)) {
                            daysText = _yesterday;
                        }
                        if (Integer.parseInt(listDay) > 31) {
                            daysText = monthText;
                        }
                        city.setCityStatus(daysText);
                        city.setCityCurrentStatus("past");
                    } else {
                        String daysText = _in + Integer.parseInt(listDay) + _days;
                        long monthsLong = Math.round(Math.floor(Double.parseDouble(listDay) / 30));
                        String monthText = monthsLong > 1 ? _in + monthsLong + _months : _in + monthsLong + _month;
                        if (!(Integer.parseInt(listDay) > 1)) {
                            daysText = _tomorrow;
                        }
                        if (Integer.parseInt(listDay) > 31) {
                            daysText = monthText;
                        }
                        city.setCityStatus(daysText);
                        city.setCityCurrentStatus("future");
                    }

                }

            }
            callBack.ongetCities(city);
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the table has any row. An empty list through onCitiesLoaded means yes, so
     * callers must not expect cities in it. A failure while counting is logged and reported as no
     * data.
     */
    @Override
    public void checkIfTripAvailable(GetTripCitiesCallback callback) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql = "SELECT count(*) from " + "TripCity";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            int rows = cursor.getInt(0);
            if (rows > 0) {
                callback.onCitiesLoaded(new ArrayList<TripCity>());
            } else {
                callback.onDataNotAvailable();
            }

        } catch (Exception e) {
            Logr.e("Error in Counting Record Airport info ", e);
            callback.onDataNotAvailable();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Empties the table in one statement and then reports success; an exception reports error
     * instead.
     */
    @Override
    public void deleteAllTripCities(DeleteTripCitiesCallback messageCallback) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            String sql1 = "DELETE FROM " + "TripCity";
            db.execSQL(sql1);
            messageCallback.onCitiesDeleted();
        } catch (Exception e) {
            messageCallback.error();
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of TripCity rows, or 0 if reading the count throws, so a 0 result can
     * mean either an empty table or a failure.
     */
    public int countRecords() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql = "SELECT count(*) from " + "TripCity";
        Cursor cursor = db.rawQuery(sql, null);
        int rows = 0;
        try {
            cursor.moveToFirst();
            rows = cursor.getInt(0);
        } catch (Exception e) {
            Logr.e("Error in Counting Record Airport info ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * Works like getAllTripDB, but each row is classed on its own rather than by trip, and past
     * rows are left out of the result after their text is built. Upcoming rows come before ongoing
     * ones, each newest start first. Because every row uses its own city's time, the rows of one
     * trip can fall into different buckets and then form separate groups in createListParent.
     */
    @Override
    public void getFutureTripDB(GetTripCitiesCallback callback) {
        try {
            ArrayList<TripCity> list = new ArrayList<TripCity>();
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            String sql;
            sql = "SELECT * FROM " + "TripCity" + " ORDER BY " + "startDate" + " DESC" + "," + "endDate" + " DESC";
            Cursor cursor = db.rawQuery(sql, null);
            ArrayList<TripCity> pastTripCities = new ArrayList<>();
            ArrayList<TripCity> currentTripCities = new ArrayList<>();
            ArrayList<TripCity> futureTripCities = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    TripCity TripCity = new TripCity();
                    TripCity.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("cityName")));
                    TripCity.setHotelDetails(cursor.getString(cursor.getColumnIndexOrThrow("hotelDetails")));
                    TripCity.setTripId(cursor.getString(cursor.getColumnIndexOrThrow("tripId")));
                    TripCity.setCityLatitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLatitude")));
                    TripCity.setCityLongitude(cursor.getString(cursor.getColumnIndexOrThrow("cityLongitude")));
                    TripCity.setTripName(cursor.getString(cursor.getColumnIndexOrThrow("tripName")));
                    TripCity.setTripStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startDate")));
                    TripCity.setTripEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endDate")));
                    TripCity.setCityAutoSuggestId(cursor.getString(cursor.getColumnIndexOrThrow("cityId")));
                    TripCity.setCityUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("cityIdUnique")));
                    TripCity.setCityImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cityImgUrl")));
                    TripCity.setTripReferenceId(cursor.getString(cursor.getColumnIndexOrThrow("tripReference")));
                    TripCity.setTripAllCities(cursor.getString(cursor.getColumnIndexOrThrow("tripAllCities")));
                    TripCity.setCityCountryCode(cursor.getString(cursor.getColumnIndexOrThrow("countryCode")));
                    TripCity.setMap(cursor.getString(cursor.getColumnIndexOrThrow("citymap")));

                    // The status is read right after this call, in the branches below.
                    String listDay = calculateOngoingFutureDays(cursor.getString(cursor.getColumnIndexOrThrow("startDate")), cursor.getString(cursor.getColumnIndexOrThrow("endDate")), TripCity.getCityAutoSuggestId());

                    if (tripsStatus.equals("ongoing")) {
                        TripCity.setCityStatus("ongoing");
                        TripCity.setCityCurrentStatus("present");
                        currentTripCities.add(TripCity);
                    } else if (tripsStatus.equals("past")) {
                        String daysText = listDay + _daysAgo;
                        long monthsLong = Math.round(Math.ceil(Integer.parseInt(listDay) / 30));
                        String monthText = monthsLong > 1 ? monthsLong + _monthsAgo : monthsLong + _monthAgo;
                        if (!(Integer.parseInt(listDay) > 1)) {
                            daysText = _yesterday;
                        }
                        if (Integer.parseInt(listDay) > 31) {
                            daysText = monthText;
                        }
                        TripCity.setCityStatus(daysText);
                        TripCity.setCityCurrentStatus("past");
                        pastTripCities.add(TripCity);
                    } else {
                        String daysText = _in + Integer.parseInt(listDay) + _days;
                        long monthsLong = Math.round(Math.floor(Double.parseDouble(listDay) / 30));
                        String monthText = monthsLong > 1 ? _in + monthsLong + _months : _in + monthsLong + _month;
                        if (!(Integer.parseInt(listDay) > 1)) {
                            daysText = _tomorrow;
                        }
                        if (Integer.parseInt(listDay) > 31) {
                            daysText = monthText;
                        }
                        TripCity.setCityStatus(daysText);
                        TripCity.setCityCurrentStatus("future");
                        futureTripCities.add(TripCity);
                    }
                }

                // Only the future and ongoing buckets are passed on; pastTripCities is filled but
                // never added.
                list.addAll(futureTripCities);
                list.addAll(currentTripCities);
            }
            if (list.size() > 0) {
                ArrayList<ArrayList<TripCity>> listParent = createListParent(list);
                ArrayList<TripCity> modifiedArray = new ArrayList<>();
                for (int i = 0; i < listParent.size(); i++) {
                    for (int j = 0; j < listParent.get(i).size(); j++) {
                        modifiedArray.add(listParent.get(i).get(j));
                    }
                }
                callback.onCitiesLoaded(modifiedArray);
            } else {
                callback.onDataNotAvailable();
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (IllegalStateException exception) {
            callback.onDataNotAvailable();
        } finally {

        }
    }
}
