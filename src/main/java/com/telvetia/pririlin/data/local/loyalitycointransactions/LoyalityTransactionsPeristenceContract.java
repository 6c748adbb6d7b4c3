/*
 * Defines the name, columns and creation SQL of the loyalty coin transaction table used by the
 * local data source, with every column stored as TEXT.
 */
package com.telvetia.pririlin.data.local.loyalitycointransactions;

import android.provider.BaseColumns;

public class LoyalityTransactionsPeristenceContract {

    /**
     * Private so the contract is used only through its static constants.
     */
    private LoyalityTransactionsPeristenceContract(){

    }

    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";

    public static abstract class LoyalityTransactionEntry implements BaseColumns {

        public static final String TABLE_NAME = "loyalitytransactionss";

        public static final String COLUMN_NAME_TRANSACTION_ID = "transaction_id";
        public static final String COLUMN_NAME_AMOUNT         = "amount";
        public static final String COLUMN_NAME_CONFIRMATION_DATE    = "confirmation_date";
        public static final String COLUMN_NAME_STATUS  = "status";
        public static final String COLUMN_NAME_CREATED_AT         = "created_at";
        public static final String COLUMN_NAME_TYPE    = "type";



        /**
         * Builds, for example, CREATE TABLE IF NOT EXISTS loyalitytransactionss (transaction_id
         * TEXT PRIMARY KEY ,amount TEXT,...). IF NOT EXISTS lets it run again on an existing table
         * without error, and the primary key rejects duplicate ids.
         */
        public static final String CREATE_LOYALITY_TRANSACTION_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + " ("
                + COLUMN_NAME_TRANSACTION_ID + TEXT_TYPE + " PRIMARY KEY " + COMMA_SEP
                + COLUMN_NAME_AMOUNT + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_CONFIRMATION_DATE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_STATUS + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_CREATED_AT + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_TYPE + TEXT_TYPE 
                + " )";
    }
}
