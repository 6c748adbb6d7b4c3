// Stand-in for Gander's Room DAO (com.ashokvarma.android:gander, not served); the project's
// HttpTransactionDaoImpl implements it.
package com.ashokvarma.gander.internal.data;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import java.util.Date;
import java.util.List;

public abstract class HttpTransactionDao {
    public abstract long insert(HttpTransaction transaction);

    public abstract int update(HttpTransaction transaction);

    public abstract int deleteAll();

    public abstract int deleteOlderThan(Date date);

    public abstract DataSource.Factory<Integer, HttpTransaction> getAll();

    public abstract List<HttpTransaction> getAllList();

    public abstract LiveData<HttpTransaction> getByIdLive(long id);

    abstract DataSource.Factory<Integer, HttpTransaction> searchAll(String query, String strQuery);

    abstract DataSource.Factory<Integer, HttpTransaction> searchRequests(String query, String strQuery);

    abstract DataSource.Factory<Integer, HttpTransaction> searchResponses(String query, String strQuery);

    abstract DataSource.Factory<Integer, HttpTransaction> searchSummary(String query, String strQuery);
}
