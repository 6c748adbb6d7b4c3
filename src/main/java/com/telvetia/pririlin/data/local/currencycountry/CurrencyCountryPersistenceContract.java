/*
 * Names the CurrenciesCountry table and its two TEXT columns, country_iso_code and currency_code,
 * and builds the create statement from them; the private constructor keeps the class from being
 * instantiated.
 */
package com.telvetia.pririlin.data.local.currencycountry;

import android.provider.BaseColumns;

public class CurrencyCountryPersistenceContract {
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";


    private CurrencyCountryPersistenceContract() {
    }

    /* Inner class that defines the table contents */
    public static abstract class CurrencyCountry implements BaseColumns {
      public static final String TABLE_NAME = "CurrenciesCountry";
      public static final String COLUMN_NAME_COUNTRY_ISO_CODE = "country_iso_code";
      public static final String COLUMN_NAME_CURRENCY_CODE = "currency_code";
      /**
       * Expands to CREATE TABLE IF NOT EXISTS CurrenciesCountry (country_iso_code
       * TEXT,currency_code TEXT ), with no key or constraint on either column.
       */
      public static final String SQL_CREATE_CURRENCY_COUNTRY_ENTERIES = "CREATE TABLE IF NOT EXISTS " + CurrencyCountry.TABLE_NAME + " (" +
              CurrencyCountry.COLUMN_NAME_COUNTRY_ISO_CODE + TEXT_TYPE + COMMA_SEP +
              CurrencyCountry.COLUMN_NAME_CURRENCY_CODE + TEXT_TYPE +" )";
    }
}
