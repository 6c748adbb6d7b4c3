/*
 * Database declaring a single DAO for the one-search attraction cache; RoomTableDatabase_Impl
 * supplies the schema and the DAO instance.
 */
package com.telvetia.pririlin.roomDataBase.database;

import androidx.room.RoomDatabase;

import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao;

public abstract class RoomTableDatabase extends RoomDatabase {

    public abstract PlaceOneSearchAttractionDao placesOneSearchAttractionDao();


}
