/*
 * Suggests a check-in and check-out for a city search inside one trip. It keeps the trip's live
 * bookings, meaning those not marked Failed or Cancelled, together with the unbooked entries for
 * the searched city. It then fills the gap around that city using the neighbouring bookings'
 * check-out and check-in dates. The trip start and end dates are the fallback. A check-in in the
 * past moves to now. If either date is missing, defaults of 15 and 31 days ahead are used. When a
 * context is given, it also resets the room search defaults.
 */
package com.telvetia.pririlin.calendar;

import android.content.Context;

import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.utils.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SmartDateCalendarSelection {

    /**
     * listPosition must be a valid index into allTripCities, and at least one entry must survive
     * the filter, or get(0) throws. Neighbours in the filtered list are read as the bookings just
     * before and after the searched city, so the order of the entries matters.
     */
    public static HashMap<String, Date> newCalculateSuggestedCheckinCheckOut(Context context, ArrayList<ArrayList<TripCity>> allTripCities, int totalRoomRequired, TripCity mSearchTripCity, int listPosition) {

        ArrayList<TripCity> mTripCities = allTripCities.get(listPosition);

        ArrayList<TripCity> mTempTripCities = new ArrayList<>();

        int index = -1;

        for (int j = 0; j < mTripCities.size(); j++) {
            // A non-empty hotel details JSON marks an entry as booked. Only booked entries are
            // checked for their booking status.
            String upcomingBooking = mTripCities.get(j).getHotelDetails();
            if (upcomingBooking != null && !upcomingBooking.isEmpty()) {
                GetBookingsResponse.UpcomingBooking mUpcomingBooking = new Gson().fromJson(upcomingBooking, GetBookingsResponse.UpcomingBooking.class);
                if (!mUpcomingBooking.getBookingStatus().equals("Failed") && !mUpcomingBooking.getBookingStatus().equals("Cancelled")) {
                    mTempTripCities.add(mTripCities.get(j));
                }
            } else {
                // An unbooked entry is kept only if its city id matches the searched city,
                // ignoring case. If several entries match, index ends on the last one, so every
                // entry after index is a booking.
                if (mTripCities.get(j).getCityUniqueId() != null && !mTripCities.get(j).getCityUniqueId().isEmpty()) {
                    if (mTripCities.get(j).getCityUniqueId().equalsIgnoreCase(mSearchTripCity.getCityUniqueId())) {
                        mTempTripCities.add(mTripCities.get(j));
                        index = mTempTripCities.size() - 1;
                    }
                }
            }
        }

        // These trip dates are the outer bounds and the fallback. They come from whichever entry
        // is first after filtering, whether or not it is booked.
        Date mSearchCheckIn = DateUtils.formatStringToDate("yyyy-MM-dd", mTempTripCities.get(0).getTripStartDate());
        Date mSearchCheckOut = DateUtils.formatStringToDate("yyyy-MM-dd", mTempTripCities.get(0).getTripEndDate());
        Date suggestedCheckIn;
        Date suggestedCheckOut;

        // If the searched city is never matched, index stays -1 and the whole trip range is
        // suggested.
        if (index <= 0) {
            // index 0 with more than one entry means the searched city comes first, so the next
            // entry, which is a booking, limits the stay.
            if (index < 0 || mTempTripCities.size() == 1) {
                //checkin will be trip start date & checkout will be trip end date.
                suggestedCheckIn = mSearchCheckIn;
                suggestedCheckOut = mSearchCheckOut;
            } else {
                TripCity sMtripCity = mTempTripCities.get(index + 1);
                GetBookingsResponse.UpcomingBooking mUpcomingBooking = new Gson().fromJson(sMtripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                Date nextCheckInDate = DateUtils.formatStringToDate("yyyy-MM-dd", mUpcomingBooking.getCheckIn());

                //Checkout will be next booking check in date
                suggestedCheckOut = nextCheckInDate;
                // If the trip starts on the 10th and the next booking also checks in on the 10th,
                // the suggestion becomes the 9th to the 10th.
                if (mSearchCheckIn.equals(nextCheckInDate)) {
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTime(nextCheckInDate);
                    mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    suggestedCheckIn = mCalendar.getTime();
                } else {
                    suggestedCheckIn = mSearchCheckIn;
                }
            }
        } else {
            // The previous booking's check-out becomes the suggested check-in.
            TripCity sMtripCity = mTempTripCities.get(index - 1);
            GetBookingsResponse.UpcomingBooking mUpcomingBooking = new Gson().fromJson(sMtripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            suggestedCheckIn = DateUtils.formatStringToDate("yyyy-MM-dd", mUpcomingBooking.getCheckOut());

            // When the searched city is last, the stay runs to the trip end. If the previous
            // booking checks out on the 20th and the trip also ends on the 20th, the stay becomes
            // the 20th to the 21st.
            if (index == (mTempTripCities.size() - 1)) {
                if (suggestedCheckIn.equals(mSearchCheckOut)) {
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTime(suggestedCheckIn);
                    mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    suggestedCheckOut = mCalendar.getTime();
                } else {
                    //checkout will be trip end date
                    suggestedCheckOut = mSearchCheckOut;
                }
            } else {

                // This walks forward through bookings that are back to back. Each booking that
                // checks in on the checker's date moves the checker to its check-out. The first
                // booking that does not start on the checker's date ends the walk. For example, a
                // previous check-out on the 12th followed by bookings for the 12th to the 14th and
                // the 16th to the 18th gives a stay from the 14th to the 16th.
                Date mSearchCheckInChecker = new Date(suggestedCheckIn.getTime());
                suggestedCheckOut = null;
                boolean hasFound = false;
                for (int i = index + 1; i < mTempTripCities.size(); i++) {
                    TripCity mTripCity = mTempTripCities.get(i);
                    GetBookingsResponse.UpcomingBooking mUpcomingBooking1 = new Gson().fromJson(mTripCity.getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                    Date checkInDate = DateUtils.formatStringToDate("yyyy-MM-dd", mUpcomingBooking1.getCheckIn());
                    Date nextCheckOutDate = DateUtils.formatStringToDate("yyyy-MM-dd", mUpcomingBooking1.getCheckOut());
                    if (checkInDate.equals(mSearchCheckInChecker)) {
                        mSearchCheckInChecker = nextCheckOutDate;
                    } else {
                        if (mSearchCheckInChecker.getTime() < checkInDate.getTime()) {
                            suggestedCheckIn = mSearchCheckInChecker;
                            suggestedCheckOut = checkInDate;
                        } else {
                            //overlapping will happen in future bookings, fall back to the trip dates
                            suggestedCheckIn = mSearchCheckIn;
                            suggestedCheckOut = mSearchCheckOut;
                        }
                        hasFound = true;
                        break;
                    }
                }

                // If every later booking chained back to back, the stay starts at the last
                // check-out and runs to the trip end, or one day later when the two dates are
                // equal.
                if (!hasFound) {
                    if (mSearchCheckInChecker.equals(mSearchCheckOut)) {
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.setTime(mSearchCheckInChecker);
                        mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        suggestedCheckOut = mCalendar.getTime();
                    } else {
                        suggestedCheckOut = mSearchCheckOut;
                    }
                    suggestedCheckIn = mSearchCheckInChecker;
                }
            }
        }

        // today carries the current time of day, and the check-in is replaced with that same
        // moment. The calendar stays at now for the default below.
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        if (suggestedCheckIn != null && suggestedCheckIn.before(today)) {
            suggestedCheckIn = calendar.getTime();
        }

        if (context != null) {
            SearchContextRooms searchContextRooms = new SearchContextRooms(context);
            searchContextRooms.setDefaults();
        }

        // Both defaults come from the same calendar, so the check-in is now plus 15 days and the
        // check-out is now plus 31 days.
        if (suggestedCheckIn == null || suggestedCheckOut == null) {
            //set default
            calendar.add(Calendar.DAY_OF_MONTH, 15);
            suggestedCheckIn = calendar.getTime();

            calendar.add(Calendar.DAY_OF_MONTH, 16);
            suggestedCheckOut = calendar.getTime();
        }

        // Keep the trip start and end dates unless the suggested range is valid
        if (suggestedCheckIn.getTime() < suggestedCheckOut.getTime()) {
            mSearchCheckIn = suggestedCheckIn;
            mSearchCheckOut = suggestedCheckOut;
        }


        // The callers read the result under the keys searchCheckIn and searchCheckOut.
        HashMap<String, Date> date = new HashMap<>();
        date.put("searchCheckIn", mSearchCheckIn);
        date.put("searchCheckOut", mSearchCheckOut);
        return date;
    }
}
