/*
 * Backs the one-place attraction search data source with the Room database. The constructor
 * fetches the shared database instance and its search-attraction DAO, and the lookup passes two
 * keys to that DAO and reports the row, its absence or any exception through the callback.
 */
package com.telvetia.pririlin.data.local.attractionOnePlacesSearch;

import android.content.Context;

import com.telvetia.pririlin.data.model.attraction.PlacesOneSearchAttraction;
import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao;
import com.telvetia.pririlin.roomDataBase.database.RoomDataBase;
import com.telvetia.pririlin.roomDataBase.database.RoomTableDatabase;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import kotlin.NotImplementedError;

public final class AttractionOnePlacesSearchLocalDataSource extends Object implements AttractionOnePlacesSearchDataSource {
   private Context context;
    private RoomTableDatabase roomTableDatabase ;
    private PlaceOneSearchAttractionDao placeOneSearchAttractionDao ;
    public final @NotNull
    Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    public AttractionOnePlacesSearchLocalDataSource(@NotNull Context context) {
        super();
        this.context = context;
        roomTableDatabase = RoomDataBase.Companion.getInstance();
        // requireNonNull makes construction fail with a NullPointerException when the database
        // hands back no DAO, so the methods below use the field without a null check.
        placeOneSearchAttractionDao = Objects.requireNonNull(roomTableDatabase.placesOneSearchAttractionDao());
    }

    public void addAttractionOnePlaceData(@NotNull AttractionOnePlacesSearchDataSource.GetAttractionsCallback callback,  String cityId, String attractions,  String hotelLat , String hotelLong) {
        try {

            callback.onAttractionsSaved();
        } catch (Exception e) {
            callback.onError();
        }

    }



    public void deleteAttractionOnePlacesData(@NotNull AttractionOnePlacesSearchDataSource.DeleteAttractionsCallback callback) {
       throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * Arguments are positional: the interface's second parameter arrives here as cityId and its
     * third as searchKey.
     */
    public void getAttractionDataLite(@NotNull AttractionOnePlacesSearchDataSource.GetAttractionsCallback callback,  String cityId, String searchKey) {

        try {
            // Null keys are swapped for empty strings, so the DAO never receives null.
            PlacesOneSearchAttraction dbItem = placeOneSearchAttractionDao.getplacesOneSearchAttraction(cityId == null ? "" : cityId, searchKey == null ? "" : searchKey);

                // When the DAO finds no row, onDataNotAvailable is called instead of passing null on.
                if (dbItem == null) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onAttractionsLoaded(dbItem);
                }


        } catch (Exception e) {
            // Any Exception, runtime ones included, becomes onError instead of propagating to the
            // caller.
            callback.onError();
        }
    }
}
