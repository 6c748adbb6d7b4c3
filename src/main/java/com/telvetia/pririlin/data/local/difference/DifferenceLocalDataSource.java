/*
 * Reads and writes Difference rows in the SQLite table defined by DifferencePersistenceContract,
 * through the shared DbHelper. getAllDifferences reads every row and answers through the caller's
 * callback. When that read yields nothing, it passes the same callback to a freshly built network
 * source, so the caller gets either stored rows or network rows. saveDifference inserts one row
 * per call, and deleteAllDifference empties the table. Network results are passed on as they
 * arrive, and nothing in this class writes them to the table.
 */
package com.telvetia.pririlin.data.local.difference;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.data.network.DifferenceNetworkDataSource;
import com.telvetia.pririlin.utils.Logr;

import java.util.ArrayList;
import java.util.List;

public class DifferenceLocalDataSource implements DifferenceDataSource {

    /**
     * Only loadDataFromNetwork assigns or uses this field, and it replaces it with a new instance
     * on every network fallback.
     */
    private DifferenceNetworkDataSource differenceNetworkSource;
    private DbHelper mDbHelper;
    /**
     * Kept so checkDataBase can ask DbHelper for the helper again.
     */
    private Context context;

    public DifferenceLocalDataSource(Context appContext)
    {
        mDbHelper = DbHelper.getInstance(appContext);
        context = appContext;
    }

    /**
     * Fetches the helper again only when the field is null; saveDifference calls it before each
     * write.
     */
    private void checkDataBase()
    {
        if(mDbHelper==null)
        {
            mDbHelper = DbHelper.getInstance(context);
        }
    }

    /**
     * Loads the differences from the network when none are stored locally.
     */
    private void loadDataFromNetwork(final DifferenceDataSource.GetDifferenceCallback superCallback) {

        differenceNetworkSource = new DifferenceNetworkDataSource(context);

        // Wraps the caller's callback so each outcome is logged and then forwarded unchanged.
        differenceNetworkSource.getAllDifferences(new GetDifferenceCallback() {
            @Override
            public void onDataNotAvailable() {
                Logr.e("DifferenceLocalDataSourceData not available");
                superCallback.onDataNotAvailable();
            }

            @Override
            public void onDifferenceLoaded(List<Difference> differences) {
                Logr.e("DifferenceLocalDataSourceData loaded from network");

                superCallback.onDifferenceLoaded(differences);
            }
        });
    }

    @Override
    public void deleteAllDifference() {
        // A null where clause and null arguments delete every row in the table.
        mDbHelper.getWritableDatabase().delete(DifferencePersistenceContract.DiffernceEntry.TABLE_NAME,null,null);
    }

    @Override
    public void getAllDifferences(DifferenceDataSource.GetDifferenceCallback callback) {
        List<Difference> differences = new ArrayList<>();

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // With no selection and a null limit, the query reads the whole table.
        String limit = null;

        Cursor c = db.query(DifferencePersistenceContract.DiffernceEntry.TABLE_NAME, new String[]{
                        DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_ENTRY_ID,
                        DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_IMAGE,
                        DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_LINK,
                        DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_LABEL},
                null, null, null, null, limit);

        Difference difference;
        // A RuntimeException during the read is logged and swallowed, and rows read before it stay
        // in the list. For example, if the third row fails, the first two Difference objects are
        // still delivered and the network is not asked.
        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndexOrThrow(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_ENTRY_ID));
                    String label = c.getString(c.getColumnIndexOrThrow(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_LABEL));
                    String link = c.getString(c.getColumnIndexOrThrow(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_LINK));
                    String image = c.getString(c.getColumnIndexOrThrow(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_IMAGE));

                    // The constructor takes label, link, image, id, which is not the projection's
                    // column order; keep the two in step when adding columns.
                    difference = new Difference(label,link,image,id);

                    differences.add(difference);
                }
            }

            if (c != null) {
                c.close();
            }
        } catch (RuntimeException e) {
            Logr.e("Exception :", e);
        }

        // An empty list sends the caller's own callback to the network fallback. The list is empty
        // when the table has no rows or when the first row fails.
        if (differences.isEmpty()) {
            //No data in SQLite so load from network
            loadDataFromNetwork(callback);
        } else {
            Logr.i("DifferenceLocalSource" + differences.size() + " Items");
            // Stored rows are delivered on the calling thread before this method returns.
            callback.onDifferenceLoaded(differences);
        }
    }

    @Override
    public void saveDifference(Difference difference) {
        // Only IllegalStateException is caught, which the log text ties to a closed database;
        // other exceptions reach the caller.
        try{
            checkDataBase();

            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_ENTRY_ID, difference.getId());
            contentValues.put(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_IMAGE, difference.getImage());
            contentValues.put(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_LINK, difference.getLink());
            contentValues.put(DifferencePersistenceContract.DiffernceEntry.COLUMN_NAME_LABEL, difference.getLabel());

            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint error, and the
            // result is ignored. Saving an entry id that already exists therefore leaves the
            // stored row as it was.
            db.insert(DifferencePersistenceContract.DiffernceEntry.TABLE_NAME, null, contentValues);
        }
        catch (IllegalStateException e)
        {
            Logr.e("Error when db is already closed - "+e.getMessage());
        }
    }


}
