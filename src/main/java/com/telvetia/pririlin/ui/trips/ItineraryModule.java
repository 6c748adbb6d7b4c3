/*
 * Holds one trip's itinerary entries and sorts them into two maps: one keyed by zero-padded
 * itinerary date, one keyed by the unique id of the city each entry was added from. The list and
 * both maps come in through the constructor and are changed in place, so the caller sees every
 * rebuild. fetchItineraryAndCreateDateCityMaps empties the list and asks the data source for the
 * trip's entries through a callback that appends them. It then rebuilds both maps from whatever
 * the list holds at that point.
 */
package com.telvetia.pririlin.ui.trips;

import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.utils.DateUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class ItineraryModule {
    private final ItineraryDataSource itineraryDataSource;
    public ArrayList<ItineraryModel> itineraryList;
    private final String tripId;
    /**
     * Keys compare as strings, so an unpadded and a padded form of the same date would give two
     * separate groups; the date is padded before it is used as a key.
     */
    private TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap;
    private TreeMap<String, ArrayList<ItineraryModel>> cityItineraryMap;

    public ItineraryModule(ArrayList<ItineraryModel> itineraryList, ItineraryDataSource trips, String tripId,
                           TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap,
                           TreeMap<String, ArrayList<ItineraryModel>> cityItineraryMap) {

        this.itineraryList = itineraryList;
        this.itineraryDataSource = trips;
        this.tripId = tripId;
        this.dateItineraryMap = dateItineraryMap;
        this.cityItineraryMap = cityItineraryMap;

    }

    /* Groups the itinerary entries by zero-padded date and by the city they were added from. */
    public void createDateCityMaps() {
        final int size = itineraryList.size();
        int i;
        ItineraryModel itineraryModel;
        String ItineraryDate;
        // Both maps are cleared first, so calling this twice does not add each entry a second
        // time.
        dateItineraryMap.clear();
        cityItineraryMap.clear();
        for (i = 0; i < size; i++) {
            itineraryModel = itineraryList.get(i);
            ArrayList<ItineraryModel> itineraryModels = new ArrayList<>();
            // For example, with two entries on the same padded date, the first one creates a
            // one-element list. The second is added to that same list, and put stores the list
            // again under the same key.
            if (dateItineraryMap.containsKey(DateUtils.appendZeroToMonthDays(itineraryModel.getItineraryDate()))) {
                itineraryModels = dateItineraryMap.get(DateUtils.appendZeroToMonthDays(itineraryModel.getItineraryDate()));
                itineraryModels.add(itineraryModel);
                ItineraryDate = DateUtils.appendZeroToMonthDays(itineraryModel.getItineraryDate());
                dateItineraryMap.put(ItineraryDate, itineraryModels);
            } else {
                itineraryModels.add(itineraryModel);
                dateItineraryMap.put(DateUtils.appendZeroToMonthDays(itineraryModel.getItineraryDate()), itineraryModels);
            }
            ArrayList<ItineraryModel> cityItineraryModels = new ArrayList<>();
            if (cityItineraryMap.containsKey(itineraryModel.getCityAddedFromUniqueId())) {
                cityItineraryModels = cityItineraryMap.get(itineraryModel.getCityAddedFromUniqueId());
                cityItineraryModels.add(itineraryModel);
            } else {
                cityItineraryModels = new ArrayList<>();
                cityItineraryModels.add(itineraryList.get(i));
            }
            // This runs on both branches; for a city already present it stores the same list,
            // which now holds the new entry.
            cityItineraryMap.put(itineraryModel.getCityAddedFromUniqueId(), cityItineraryModels);
        }
    }

    protected void fetchItineraryAndCreateDateCityMaps(){
        // The shared list is cleared rather than replaced, so holders of the same reference see
        // the reset.
        itineraryList.clear();
        itineraryDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {
            @Override
            public void onItineraryLoaded(ArrayList<ItineraryModel> liveItineraryList) {
                itineraryList.addAll(liveItineraryList);
            }

            @Override
            public void onDataNotAvailable() {

            }
        }, tripId);
        // Only entries already in the list when this line runs get indexed; anything the callback
        // adds later needs another call to createDateCityMaps.
        createDateCityMaps();
    }

}
