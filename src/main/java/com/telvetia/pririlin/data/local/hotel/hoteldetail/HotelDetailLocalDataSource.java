/*
 * Reads and writes hotel detail records in a local SQLite table, one row per hotel id, and hands
 * the request to the network data source whenever a row is missing or its stored JSON cannot be
 * parsed. A row holds the full hotel detail JSON in one column and a room package groups list in
 * another, and reads use the second column when the first carries no room groups. Results reach
 * callers only through callbacks, either straight from the cursor read or from the network source.
 * updateHotelPrice chains a read with a full save to change one room package.
 */
package com.telvetia.pririlin.data.local.hotel.hoteldetail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.network.hotel.HotelNetworkDataSource;
import com.telvetia.pririlin.utils.Logr;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for getting hotel details from local db, falling back to the network
 */
public class HotelDetailLocalDataSource implements HotelDetailDataSource {

    /**
     * Supplies the SQLite database for every read, write and delete in this class.
     */
    private DbHelper mDbHelper;

    /**
     * Kept so the network data source can be built when the first network hand-off needs it.
     */
    private Context context;

    /**
     * Stays null until getHotelNetworkDataSource first runs, so read it through that method rather
     * than directly.
     */
    private HotelNetworkDataSource hotelNetworkDataSource;

    private final String OR = "or ";

    /**
     * Builds the network source from the stored context on the first call and returns that same
     * instance on every later call.
     */
    private HotelNetworkDataSource getHotelNetworkDataSource() {
        if (hotelNetworkDataSource == null)
            hotelNetworkDataSource = new HotelNetworkDataSource(context);
        return hotelNetworkDataSource;
    }

    // load data from network
    private void loadDataFromNetwork(final GetHotelDetailsCallback superCallback, String hotelId) {
        // Wraps the caller's callback so each network result is logged before being passed on
        // unchanged.
        getHotelNetworkDataSource().getHotelDetails(new GetHotelDetailsCallback() {
            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                Logr.e("HotelDetailLocalDataSource Data loaded from network");
                superCallback.onHotelLoaded(hotelDetailResponse);
            }

            @Override
            public void onDataNotAvailable() {
                Logr.e("HotelDetailLocalDataSource Data not available");
                superCallback.onDataNotAvailable();
            }
        }, hotelId);
    }

    /**
     * The context is stored as well as used here, because the network source is created from it
     * later.
     */
    public HotelDetailLocalDataSource(Context context) {
        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    @Override
    public void getHotelDetails(GetHotelDetailsCallback callback, String hotelId) {

        final GetHotelDetailsCallback superCallback = callback;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // The hotel id column is the table's primary key, so at most one row can match.
        String selection = HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_ENTRY_ID
                + "=?";


        String[] selectionArgs = {hotelId};

        // Passing null for the columns selects every column of the matching row.
        Cursor cursor = db.query(HotelDetailPersistenceContract.HotelDetailEntry.TABLE_NAME, null, selection, selectionArgs, null, null, null);

        // Three cases go to the network instead: no matching row, a row whose detail column is
        // null, or detail JSON that Gson rejects with a syntax error.
        if (cursor != null && cursor.getCount() > 0) {
            String hotelDetail = null;
            String hotelRoomPackage = null;
            // Only the first row is read, and its room package column is null for rows that were
            // only ever written by a full save.
            if (cursor.moveToNext()) {
                hotelDetail = cursor.getString(
                        cursor.getColumnIndexOrThrow(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_HOTEL_DETAIL));

                hotelRoomPackage = cursor.getString(
                        cursor.getColumnIndexOrThrow(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_HOTEL_ROOM_PACKAGE));

            }

            if (hotelDetail != null) {
                String hotel = cursor.getString(
                        cursor.getColumnIndexOrThrow(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_HOTEL_DETAIL));

                Logr.d("Data Loaded from DB " + hotel);

                try {
                    Logr.d("Data Loaded from DB " + hotelDetail);
                    Gson gson = new Gson();
                    // Lenient mode also accepts rows stored in the older single-quoted form.
                    JsonReader reader = new JsonReader(new StringReader(hotelDetail));
                    reader.setLenient(true);
                    HotelDetailResponse hotelDetailResponse = gson.fromJson(reader, HotelDetailResponse.class);
                    // When the detail JSON carries no room groups, the list written by a
                    // room-package update fills them in, parsed as a List of RoomPackageGroup.
                    if (hotelDetailResponse.getRoomPackageGroups() == null && hotelRoomPackage != null) {
                        Logr.d("Hotel details setting room package group from roompackage column" + hotelRoomPackage);
                        hotelDetailResponse.setRoomPackageGroups(gson.fromJson(hotelRoomPackage, new TypeToken<List<HotelDetailResponse.RoomPackageGroup>>() {
                        }.getType()));
                    }
                    // The local result is delivered on the calling thread, before the cursor is
                    // closed below.
                    superCallback.onHotelLoaded(hotelDetailResponse);
                } catch (JsonSyntaxException e) {
                    // A parse failure is treated like a missing row: the same callback is handed
                    // to the network source.
                    getHotelNetworkDataSource().getHotelDetails(callback, hotelId);
                    Logr.e("RuntimeException while fetching details -", e);
                }
            } else {
                getHotelNetworkDataSource().getHotelDetails(callback, hotelId);
            }
        } else {
            getHotelNetworkDataSource().getHotelDetails(callback, hotelId);
        }
        // Reached on every path, after the result has been delivered or the request handed to the
        // network.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void getHotelRoomInfo(GetHotelDetailsCallback callback, String hotelId) {
        // Room info never comes from the local table; the argument is passed to the network source
        // unchanged.
        getHotelNetworkDataSource().getHotelRoomInfo(callback, hotelId);
        Logr.d("HotelDetailLocal DataSource");
    }

    /**
     * With updateRoomPackage true, only the room package column of an existing row is rewritten;
     * otherwise the whole detail JSON is inserted, or updated in place when the id already has a
     * row.
     */
    @Override
    public void saveHotelDetails(HotelDetailResponse hotelDetailResponse, boolean updateRoomPackage) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();


        String selection = HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_ENTRY_ID
                + "=?";
        String[] selectionArgs = {hotelDetailResponse.getHotelId()};

        //save in db
        if(hotelDetailResponse.getLongDescription() != null) {
            String longDescription = hotelDetailResponse.getLongDescription();
            // Apostrophes and hyphens are removed, so "sea-view guest's room" becomes "seaview
            // guests room"; the caller's object is changed too, not only the stored copy.
            hotelDetailResponse.setLongDescription(longDescription.replace("'", "").replace("-", ""));
        }

        if(hotelDetailResponse.getShortDescription() != null) {
            String shortDescription = hotelDetailResponse.getShortDescription();
            hotelDetailResponse.setShortDescription(shortDescription.replace("'", "").replace("-", ""));
        }

        long newRowId;
        if (updateRoomPackage) {
            values.put(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_ENTRY_ID, hotelDetailResponse.getHotelId());
            // The room package column holds the list as JSON, which getHotelDetails later reads
            // back with Gson.
            values.put(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_HOTEL_ROOM_PACKAGE, new Gson().toJson(hotelDetailResponse.getRoomPackageGroups()));
            // Here newRowId holds the count of updated rows, and if no row has this id yet,
            // nothing is written.
            newRowId = db.update(HotelDetailPersistenceContract.HotelDetailEntry.TABLE_NAME, values, selection, selectionArgs);
        } else {
            values.put(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_ENTRY_ID, hotelDetailResponse.getHotelId());
            // Stored as JSON, with its quotes and backslashes escaped; as before, the room groups
            // are stored from room_package_info, under room_package_groups.
            JsonObject hotelDetail = new Gson().toJsonTree(hotelDetailResponse).getAsJsonObject();
            // remove hands back the room_package_info value, or null when absent, which add stores
            // as JSON null, so the key is moved rather than copied.
            hotelDetail.add("room_package_groups", hotelDetail.remove("room_package_info"));
            // The room package column is left out of these values, so a new row gets null there
            // and an updated row keeps what it had.
            values.put(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_HOTEL_DETAIL, hotelDetail.toString());
            // With CONFLICT_IGNORE, an existing row with the same hotel id makes the insert return
            // -1 instead of replacing that row.
            newRowId = db.insertWithOnConflict(
                    HotelDetailPersistenceContract.HotelDetailEntry.TABLE_NAME,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE);


            // That -1 triggers the update, so together the two calls insert or update by hotel id.
            if ((int) newRowId == -1) {
                db.update(HotelDetailPersistenceContract.HotelDetailEntry.TABLE_NAME, values, selection, new String[]{hotelDetailResponse.getHotelId()});
            }
        }

    }

    /**
     * Delete Hotel detail
     *
     * @param hotelId id of hotel to delete
     */
    public void deleteHotelDetails(String hotelId) {
        // The id is the primary key, so at most one row is removed; the delete count only affects
        // the log message.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Define 'where' part of query.
        String selection = HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_ENTRY_ID + " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {hotelId};
        // Issue SQL statement.
        int deletedRows = db.delete(HotelDetailPersistenceContract.HotelDetailEntry.TABLE_NAME, selection, selectionArgs);
        Logr.d(deletedRows > 0 ? "Hotel details deleted" : "Hotel details doesn't exist to delete");
    }

    /**
     * Delete full hotel table
     */
    public void deleteAllHotelsDetail() {
        // A null selection and null arguments make the delete remove every row in the table.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define 'where' part of query.
        String selection = null;
        // Specify arguments in placeholder order.
        String[] selectionArgs = null;
        // Issue SQL statement.
        db.delete(HotelDetailPersistenceContract.HotelDetailEntry.TABLE_NAME, selection, selectionArgs);
    }

    /**
     * Used to get from db first and then from network.
     *
     * @param callback        super callback
     * @param suggestedHotels suggested hotels params
     * @param selectedHotels  Selected hotels params
     */
    public void getBookmarkedHotelDetails(final GetHotelDetailsCallback callback, String suggestedHotels, String selectedHotels) {
        // The suggestedHotels string serves as the row key for the local lookup, while both
        // strings go unchanged to the network source.
        String hotelId = suggestedHotels;
        final GetHotelDetailsCallback superCallback = callback;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_ENTRY_ID
                + "=?";

        String[] selectionArgs = {hotelId};

        Cursor cursor = db.query(HotelDetailPersistenceContract.HotelDetailEntry.TABLE_NAME, null, selection, selectionArgs, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            String hotelDetail = null;
            String hotelRoomPackage = null;
            if (cursor.moveToNext()) {
                hotelDetail = cursor.getString(
                        cursor.getColumnIndexOrThrow(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_HOTEL_DETAIL));
                hotelRoomPackage = cursor.getString(
                        cursor.getColumnIndexOrThrow(HotelDetailPersistenceContract.HotelDetailEntry.COLUMN_NAME_HOTEL_ROOM_PACKAGE));
            }
            if (hotelDetail != null) {
                // Any exception here, not only a syntax error, sends the request to the network.
                try {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(hotelDetail));
                    reader.setLenient(true);
                    HotelDetailResponse hotelDetailResponse = gson.fromJson(reader, HotelDetailResponse.class);
                    if (hotelDetailResponse != null && hotelDetailResponse.getRoomPackageGroups() == null && hotelRoomPackage != null) {
                        hotelDetailResponse.setRoomPackageGroups(gson.fromJson(hotelRoomPackage, new TypeToken<List<HotelDetailResponse.RoomPackageGroup>>() {
                        }.getType()));
                    }
                    Logr.d("Data Loaded from DB " + hotelDetailResponse);
                    superCallback.onHotelLoaded(hotelDetailResponse);
                } catch (Exception e) {
                    Logr.e(e.toString());
                    getHotelNetworkDataSource().getBookMarkedHotelDetails(callback, suggestedHotels, selectedHotels);
                }
            } else {
                getHotelNetworkDataSource().getBookMarkedHotelDetails(callback, suggestedHotels, selectedHotels);
            }
        } else {
            // With no row, a separate network source instance runs deleteAllHotels before the
            // bookmarked details are requested through the cached one.
            HotelNetworkDataSource hotelNetworkDataSource = new HotelNetworkDataSource(context);
            hotelNetworkDataSource.deleteAllHotels();
            getHotelNetworkDataSource().getBookMarkedHotelDetails(callback, suggestedHotels, selectedHotels);
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Loads the hotel through getHotelDetails, patches the room package whose id equals roomId,
     * then saves the whole detail with updateRoomPackage false. roomId must parse as an int.
     */
    public void updateHotelPrice(String hotelId, final String hotelPrice, final String roomId, final List<CancellationPolicy> cancellationPolicies, final ArrayList<String> reservationAdditionalInfo
            , final SaveHotelDetailsCallback saveHotelDetailsCallback) {

        getHotelDetails(new GetHotelDetailsCallback() {
            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {
                List<HotelDetailResponse.RoomPackageGroup> roomPackageGroups = hotelDetailResponse.getRoomPackageGroups();
                if (roomPackageGroups != null && !roomPackageGroups.isEmpty()) {
                    for (HotelDetailResponse.RoomPackageGroup roomPackageGroup : roomPackageGroups) {
                        List<HotelDetailResponse.RoomPackage> roomPackageList = roomPackageGroup.getRoomPackages();
                        if (roomPackageList != null && !roomPackageList.isEmpty()) {
                            for (HotelDetailResponse.RoomPackage roomPackageItem : roomPackageList) {
                                int id = roomPackageItem.getId();
                                // A non-numeric roomId makes Integer.valueOf throw
                                // NumberFormatException here.
                                if (id == Integer.valueOf(roomId)) {
                                    // A null hotelPrice is stored as 0.0f, and "129.5" becomes
                                    // 129.5f.
                                    float price = hotelPrice == null ? 0.0f : Float.valueOf(hotelPrice);
                                    roomPackageItem.setPrice(price);
                                    roomPackageItem.setCancellationPolicies(cancellationPolicies);
                                    roomPackageItem.setPreBookApiCalled(true);
                                    roomPackageItem.setReservationAdditionalInfo(reservationAdditionalInfo);
                                    Logr.e("Setting hotel " + hotelId + " price " + hotelPrice);
                                    // A full save rewrites the detail column, so the patched
                                    // groups go with it; onHotelSaved follows without any check of
                                    // the save result.
                                    saveHotelDetails(hotelDetailResponse, false);
                                    if (saveHotelDetailsCallback != null) {
                                        saveHotelDetailsCallback.onHotelSaved();
                                    }
                                    // The break leaves only this group's package loop; later
                                    // groups are still scanned, and another match would save
                                    // again.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // When no detail can be found, the save callback is never called.
            @Override
            public void onDataNotAvailable() {

            }
        }, hotelId);
    }

}
