// Stand-in for Gander's Room database (com.ashokvarma.android:gander, not served): one
// HttpTransaction table, opened once per process.
package com.ashokvarma.gander.internal.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class GanderDatabase extends RoomDatabase {
    private static GanderDatabase instance;

    public static synchronized GanderDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), GanderDatabase.class, "GanderDatabase")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract HttpTransactionDao httpTransactionDao();
}
