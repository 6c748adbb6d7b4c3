package com.telvetia.pririlin.data.local.loyalitycointransactions;

import com.telvetia.pririlin.data.model.LoginResponse;

import java.util.List;

 /**
  * Local store for loyalty coin transactions; every read reports through a callback rather than a
  * return value.
  */
 public interface LoyalityCoinTransactionDatasource {

     /**
      * Saves list of LoyalityCoinTransactions to database.
      * @param userTransactions
      */
     void saveUserTransaction (List<LoginResponse.LoyaltyCoinTransactions> userTransactions);

     /**
      * Gets LoyalityCoinTransactions
      * @param callBack
      */
     void getAllLoyalityCoinTransaction (GetUserTransactionCallBack callBack);

     /**
      * Get LoyalityCoinTransactions By TransactionId
      * @param callBack
      * @param saveUserTransaction
      */
     void getLoyalityCoinTransactionById(GetUserTransactionByIdCallBack callBack, String saveUserTransaction);

     /**
      * Delete All Local UserTransaction
      */
     void deleteUserTransactions ();

     /**
      * Receives all stored transactions; onDataNotAvailable is called instead when the table is
      * empty, so the list is never empty.
      */
     interface GetUserTransactionCallBack {
         void onUserTransactionLoaded (List<LoginResponse.LoyaltyCoinTransactions> userTransactionsList);
         void onDataNotAvailable ();
     }

     /**
      * Receives one transaction matched by id, or onDataNotAvailable when nothing matches or the
      * id is null.
      */
     interface GetUserTransactionByIdCallBack {
         void onUserTransactionLoadedById (LoginResponse.LoyaltyCoinTransactions userTransaction);
         void onDataNotAvailable ();
     }


}
