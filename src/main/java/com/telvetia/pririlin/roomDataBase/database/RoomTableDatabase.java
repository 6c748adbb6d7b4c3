package com.telvetia.pririlin.roomDataBase.database;

import androidx.room.q0;

import com.telvetia.pririlin.roomDataBase.dao.PlaceOneSearchAttractionDao;

/**
 * The database exposes one table through its single DAO.
 */
public abstract class RoomTableDatabase extends q0 {

    /**
     * Callers get the same DAO instance on every call.
     */
    public abstract PlaceOneSearchAttractionDao placesOneSearchAttractionDao();


}
