/*
 * Exposes the HTTP transactions recorded in Gander's database through a static read; constructing
 * an instance stores the DAO that read relies on.
 */
package com.telvetia.pririlin.data.networkDebugger;

import android.app.Application;

import com.ashokvarma.gander.internal.data.GanderDatabase;
import com.ashokvarma.gander.internal.data.HttpTransaction;
import com.ashokvarma.gander.internal.data.HttpTransactionDao;

import java.util.List;

public class CentralizedRoomDB {

    private static HttpTransactionDao mTransactionDao;


    /**
     * Must run before getNetworkTransactionFromDB, which otherwise throws NullPointerException;
     * each new instance replaces the shared DAO.
     */
    public CentralizedRoomDB(Application application) {
        mTransactionDao = GanderDatabase.getInstance(application).httpTransactionDao();
    }

    public static List<HttpTransaction> getNetworkTransactionFromDB() {
        return mTransactionDao.getAllList();
    }
}
