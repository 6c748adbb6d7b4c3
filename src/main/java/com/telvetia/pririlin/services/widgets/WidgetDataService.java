/*
 * Picks the trip a widget should show. getTripName loads all stored trip cities, and
 * createTripList groups consecutive cities that share a trip id into sublists.
 * findIndexOfLastActiveTrip then classifies each group as ongoing, past or future from its dates
 * and the destination's time zone. The chosen index, that group's first city and all groups go to
 * TripHelperCallBack. Nothing is reported when the store has no data.
 */
package com.telvetia.pririlin.services.widgets;

import android.content.Context;

import com.telvetia.pririlin.data.local.autosuggest.CityAutoSuggestLocalDataSource;
import com.telvetia.pririlin.data.local.autosuggest.TimeZoneRepository;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.interfaces.TripHelperCallBack;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WidgetDataService {

    Context context;
    TripHelperCallBack tripHelperCallBack;
    private List<TripCity> tripCityList;
    private ArrayList<ArrayList<TripCity>> parentTripList;
    /**
     * Index into parentTripList of the trip handed to the callback.
     */
    private int indexOfActiveItem;
    private boolean isAllTripsPast;
    private boolean istripOngoingOrFuture;

    public WidgetDataService(Context context, TripHelperCallBack tripHelperCallBack) {
        this.context = context;
        this.tripHelperCallBack = tripHelperCallBack;

    }


    /**
     * Priority is the ongoing trip (ongoingIndex), then the future trip (futureIndex), then the first past
     * trip (pastIndex). Only the last choice clears istripOngoingOrFuture.
     */
    private int calculateIndexToBePassed(int ongoingIndex, int pastIndex, int futureIndex) {


        if (ongoingIndex >= 0) {

            istripOngoingOrFuture = true;
            return ongoingIndex;


        } else {


            if (futureIndex >= 0) {

                istripOngoingOrFuture = true;

                return futureIndex;


            } else {

                istripOngoingOrFuture = false;

                return pastIndex;


            }


        }


    }

    /**
     * Expects a non-empty list, since it reads index 0 first. Only adjacent entries with the same
     * trip id join one group, so ids A, A, B, A give three groups: [A, A], [B] and [A]. Each group
     * is sorted after every add, using TripCity's natural ordering.
     */
    private void createTripList(List<TripCity> tripCityList) {
        String tripId1 = tripCityList.get(0).getTripId();
        parentTripList = new ArrayList<>();
        ArrayList<TripCity> childTripList;
        childTripList = new ArrayList<>();
        childTripList.add(tripCityList.get(0));
        parentTripList.add(0, childTripList);
        int i = 0;
        for (int j = 1; j < tripCityList.size(); j++) {

            if (!tripCityList.get(j).getCityCurrentStatus().equals("past"))
                isAllTripsPast = false;

            if (tripId1.equals(tripCityList.get(j).getTripId())) {

                childTripList = parentTripList.get(i);
                childTripList.add(tripCityList.get(j));
                parentTripList.set(i, childTripList);
                Collections.sort(parentTripList.get(i));


            } else {
                //change position
                i++;
                tripId1 = tripCityList.get(j).getTripId();

                childTripList = new ArrayList<>();
                childTripList.add(tripCityList.get(j));

                parentTripList.add(i, childTripList);

            }


        }

        findIndexOfLastActiveTrip();
    }

    private void findIndexOfLastActiveTrip() {
        int ongoingIndex = -1;
        int pastIndex = -1;
        int futureIndex = -1;


        for (int i = 0; i < parentTripList.size(); i++) {

            // h is the last city of the sorted group, and its auto-suggest id selects the time
            // zone. The start and end dates come from the first city.
            int h = parentTripList.get(i).size() - 1;

            String city_auto_suggest_id = parentTripList.get(i).get(h).getCityAutoSuggestId();
            String tripStartDate = parentTripList.get(i).get(0).getTripStartDate();
            String tripEndDate = parentTripList.get(i).get(0).getTripEndDate();


            Date startDate = DateUtils.formatStringToDate("yyyy-MM-dd", tripStartDate);
            Date endDate = DateUtils.formatStringToDate("yyyy-MM-dd", tripEndDate);
            long dateToSet;
            Calendar calendar = Calendar.getInstance();
            long startDateAtZeroDb = DateUtils.convertToDateAtZeroDb(calendar, startDate.getTime());
            calendar.clear();

            long endDateAtZeroDb = DateUtils.convertToDateAtZeroDb(calendar, endDate.getTime());
            calendar.clear();
            Date date = new Date(Constants.getSystemTimeMillis());
            long currentSystemTimeAtZeroDb = DateUtils.convertToDateAtZeroDb(calendar, date.getTime());


            // One-element arrays let the lambda below write values that the enclosing code reads
            // afterwards. zoneTime starts as the current time minus the device's raw offset, and
            // offset starts as 0. If the callback has not run before the comparison below, these
            // starting values are used.
            long[] zoneTime = {Constants.getSystemTimeMillis()};
            zoneTime[0] -= TimeZone.getDefault().getRawOffset();
            long[] offset = {0};

            TimeZoneRepository timeZoneRepository = new TimeZoneRepository(new CityAutoSuggestLocalDataSource(context));

            timeZoneRepository.getTimeZone(city_auto_suggest_id, (time, offset1) -> {

                zoneTime[0] = time[0];
                offset[0] = offset1[0];


            });

            // The destination's time is used only when its offset is larger than the device's raw
            // offset; otherwise today comes from the device clock. For example, with a device raw
            // offset of 0, a returned offset of 1 picks zoneTime, while a returned offset of 0
            // picks the device clock.
            long zoneTimeInTimeng = (TimeZone.getDefault().getRawOffset() < offset[0] ? zoneTime[0] : Constants.getSystemTimeMillis());
            dateToSet = DateUtils.convertToDateAtZeroDb(calendar, zoneTimeInTimeng);


            // A trip is ongoing when device today is on or after its start and destination today
            // is on or before its end. Later matches overwrite ongoingIndex and futureIndex, while pastIndex
            // keeps the first past trip.
            if (currentSystemTimeAtZeroDb >= startDateAtZeroDb && dateToSet <= endDateAtZeroDb) {
                ongoingIndex = i;


            } else if (dateToSet > endDateAtZeroDb) {


                if (pastIndex < 0) {

                    pastIndex = i;
                }

            } else {
                futureIndex = i;

            }


        }

        // Every group lands in one of the three branches, so with at least one group some index is
        // non-negative and the get below stays in range. For example, groups classified past,
        // ongoing, future, past give ongoingIndex 1, pastIndex 0 and futureIndex 2, so index 1 is
        // passed.
        indexOfActiveItem = calculateIndexToBePassed(ongoingIndex, pastIndex, futureIndex);
        tripHelperCallBack.getTripsHelperData(parentTripList.get(indexOfActiveItem).get(0),
                indexOfActiveItem, parentTripList);

    }

    /**
     * Loads the stored trips and hands the active trip to the callback.
     *
     * @return always an empty string
     */

    public String getTripName() {


        TripCitiesLocalDataSource localDataSource = new TripCitiesLocalDataSource(this.context);
        // onCitiesLoaded sets istripOngoingOrFuture to true, and calculateIndexToBePassed then
        // overwrites it for the chosen trip. onDataNotAvailable never calls tripHelperCallBack.
        localDataSource.getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            @Override
            public void onCitiesLoaded(List<TripCity> tripCities) {
                istripOngoingOrFuture = true;
                tripCityList = tripCities;
                createTripList(tripCityList);
            }
            @Override
            public void onDataNotAvailable() {
                tripCityList = new ArrayList<>();
                istripOngoingOrFuture = false;

            }
        });

        return "";
    }
}
