/*
 * Keeps one shared RoomTableDatabase per process: getRoomDataBaseInstance builds it on the first
 * call and returns that same object afterwards, until destroyInstance clears it so the next call
 * builds a new one.
 */
package com.telvetia.pririlin.roomDataBase.database

import android.content.Context
import androidx.room.Room

class RoomDataBase {

    companion object {
        private var INSTANCE: RoomTableDatabase? = null

        fun getRoomDataBaseInstance(context: Context): RoomTableDatabase {
            if (INSTANCE == null) {
                // Its own file: DbHelper's "Pririlin.db" is at version 5, Room's schema at 1.
                INSTANCE = Room.databaseBuilder(context, RoomTableDatabase::class.java, "PririlinRoom.db")
                    .build()
            }
            return INSTANCE as RoomTableDatabase
        }

        /**
         * Fails with a cast exception while INSTANCE is null.
         */
        val instance: RoomTableDatabase
            get() = INSTANCE as RoomTableDatabase

        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
