package com.telvetia.pririlin.roomDataBase.database

import android.content.Context
import androidx.room.Room

class RoomDataBase {

    companion object {
        private var INSTANCE: RoomTableDatabase? = null

        fun getRoomDataBaseInstance(context: Context): RoomTableDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context, RoomTableDatabase::class.java, "Pririlin.db")
                    .build()
            }
            // Non-null only after getRoomDataBaseInstance has run; a null INSTANCE makes this cast
            // throw.
            return INSTANCE as RoomTableDatabase
        }

        /**
         * Throws if read before getRoomDataBaseInstance or after destroyInstance.
         */
        val instance: RoomTableDatabase
            get() = INSTANCE as RoomTableDatabase

        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
