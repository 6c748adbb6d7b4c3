/*
 * Keeps the user's loyalty coin transactions in a local SQLite table and reads them back as
 * LoginResponse.LoyaltyCoinTransactions objects. Writes go through saveUserTransaction, with one
 * insert per transaction. parseAndStoreTransactions decodes a JSON array and replaces the whole
 * table by deleting before saving. Reads build objects column by column from a cursor and report
 * through the datasource callbacks on the calling thread. In those callbacks, onDataNotAvailable
 * stands for an empty table, a null id or no matching row.
 */
package com.telvetia.pririlin.data.local.loyalitycointransactions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.loyalitycointransactions.LoyalityTransactionsPeristenceContract.LoyalityTransactionEntry;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.utils.Logr;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoyalityCoinTransactionLocalDataSource  implements LoyalityCoinTransactionDatasource {

    /**
     * Each method asks this helper for a database handle on every call instead of holding one.
     */
    private DbHelper mDbHelper;
    private Context context;

    public LoyalityCoinTransactionLocalDataSource(Context context) {
        this.context = context;
        mDbHelper = DbHelper.getInstance(context);
    }

    @Override
    public void deleteUserTransactions() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // A null where-clause and null arguments delete every row of the table.
        db.delete(LoyalityTransactionEntry.TABLE_NAME, null, null);
    }

    @Override
    public void getAllLoyalityCoinTransaction(GetUserTransactionCallBack callBack) {

        List<LoginResponse.LoyaltyCoinTransactions> userTransactionsList = new ArrayList<>();
        SQLiteDatabase database = mDbHelper.getReadableDatabase();
        // A null projection returns all columns, so each getColumnIndexOrThrow lookup below finds
        // its named column.
        String[] projection = null;

        Cursor cursor = database.query(LoyalityTransactionsPeristenceContract.LoyalityTransactionEntry.TABLE_NAME, projection,
                null, null, null, null, null);

        if(cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String transaction_id = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_TRANSACTION_ID));
                String amount = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_AMOUNT));
                String confirmation_date = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_CONFIRMATION_DATE));
                String created_at = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_CREATED_AT));
                String status = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_STATUS));
                String type = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_TYPE));
                // The constructor takes its arguments in a different order from the columns read
                // above: amount, confirmation date, status, created at, type, then id. Keep that
                // order if fields change.
                LoginResponse.LoyaltyCoinTransactions userTransaction = new LoginResponse.LoyaltyCoinTransactions(amount, confirmation_date, status, created_at, type, transaction_id);
                userTransactionsList.add(userTransaction);
            }

        }
        // The cursor is closed here, before either callback runs.
        if (cursor != null) {
            cursor.close();
        }
        Logr.i("User Loyality Coin Transaction "+userTransactionsList.size()+" Items");
        // An empty table never reaches onUserTransactionLoaded; callers get onDataNotAvailable
        // instead of an empty list.
        if(userTransactionsList.isEmpty()){
            callBack.onDataNotAvailable();
        } else {
            callBack.onUserTransactionLoaded(userTransactionsList);
        }
    }

    @Override
    public void getLoyalityCoinTransactionById(GetUserTransactionByIdCallBack callBack, String userTransactionId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        LoginResponse.LoyaltyCoinTransactions userTransaction = null;
        String[] projection = null;
        String selection = null;
        String selectionArgs[] = null;
        // A null id skips the query and goes straight to onDataNotAvailable.
        if(userTransactionId != null) {
            selection = LoyalityTransactionEntry.COLUMN_NAME_TRANSACTION_ID + "=?";
            selectionArgs = new String[]{userTransactionId};
            Cursor cursor = db.query(LoyalityTransactionEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                // transaction_id is the primary key, so at most one row matches and this loop runs
                // zero or one time.
                while(cursor.moveToNext()) {
                    String transaction_id = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_TRANSACTION_ID));
                    String amount = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_AMOUNT));
                    String confirmation_date = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_CONFIRMATION_DATE));
                    String created_at = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_CREATED_AT));
                    String status = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_STATUS));
                    String type = cursor.getString(cursor.getColumnIndexOrThrow(LoyalityTransactionEntry.COLUMN_NAME_TYPE));
                    userTransaction = new LoginResponse.LoyaltyCoinTransactions(amount, confirmation_date, status, created_at, type, transaction_id);
                }
            }
            // The callback runs while the cursor is still open; it is closed just after.
            if (userTransaction != null){
                callBack.onUserTransactionLoadedById(userTransaction);
            } else {
                callBack.onDataNotAvailable();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        else {
            callBack.onDataNotAvailable();
        }

    }

    public void parseAndStoreTransactions(String jsonArrayString) {
        Gson gson = new Gson();
        // Guava's TypeToken captures the generic List type, so Gson builds LoyaltyCoinTransactions
        // elements rather than untyped maps.
        Type listType = new TypeToken<List<LoginResponse.LoyaltyCoinTransactions>>() {}.getType();
        List<LoginResponse.LoyaltyCoinTransactions> transactions = gson.fromJson(jsonArrayString, listType);
        // Deleting first makes the stored table match the decoded array, and transactions absent
        // from the new array do not survive. If decoding throws, fromJson fails before this line
        // and the old rows stay.
        deleteUserTransactions();
        saveUserTransaction(transactions);
    }


    @Override
    public void saveUserTransaction(List <LoginResponse.LoyaltyCoinTransactions> userTransactions) {
        // One ContentValues is reused for every row. Each iteration overwrites all six keys, so no
        // value carries over from the previous transaction.
        ContentValues values = new ContentValues();
        try {
            SQLiteDatabase database = mDbHelper.getWritableDatabase();
            for (LoginResponse.LoyaltyCoinTransactions userTransaction : userTransactions) {
                values.put(LoyalityTransactionEntry.COLUMN_NAME_TRANSACTION_ID, userTransaction.getTransaction_id());
                values.put(LoyalityTransactionEntry.COLUMN_NAME_AMOUNT, userTransaction.getAmount());
                values.put(LoyalityTransactionEntry.COLUMN_NAME_CONFIRMATION_DATE, userTransaction.getConfirmation_date());
                values.put(LoyalityTransactionEntry.COLUMN_NAME_CREATED_AT, userTransaction.getCreated_at());
                values.put(LoyalityTransactionEntry.COLUMN_NAME_STATUS, userTransaction.getStatus());
                values.put(LoyalityTransactionEntry.COLUMN_NAME_TYPE, userTransaction.getType());
                // A transaction_id already in the table violates the primary key. insert then
                // returns -1 without throwing, and the loop goes on with the next item.
                database.insert(LoyalityTransactionEntry.TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            // Any failure stops the remaining inserts and is only logged, and rows inserted before
            // it stay. This includes a null list produced by decoding a JSON null.
            Logr.e("Exception :", e);
        }
    }
}
