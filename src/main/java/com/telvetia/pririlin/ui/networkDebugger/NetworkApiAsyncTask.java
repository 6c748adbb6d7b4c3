/*
 * Loads stored HTTP transactions on a background thread and delivers them to a NetworkDataCallBack
 * on the main thread. doInBackground reads the list from CentralizedRoomDB. onPostExecute turns
 * the outcome into either a success string with the list, or the error string alone.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ashokvarma.gander.internal.data.HttpTransaction;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.networkDebugger.CentralizedRoomDB;
import com.telvetia.pririlin.interfaces.NetworkDataCallBack;

import java.util.List;

public class NetworkApiAsyncTask extends AsyncTask<Void, Void, List<HttpTransaction>> {
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private NetworkDataCallBack networkDataCallBack;

    public NetworkApiAsyncTask(Context context, NetworkDataCallBack networkDataCallBack) {
        this.context = context;
        this.networkDataCallBack = networkDataCallBack;
    }
    @Override
    protected List<HttpTransaction> doInBackground(Void... voids) {
        List<HttpTransaction> networkTransaction = null;
        try {
            networkTransaction = CentralizedRoomDB.getNetworkTransactionFromDB();
        } catch (Exception exception){
            Log.e("RoomDataBase","Exception"+exception);
        }
        return networkTransaction;
    }

    @Override
    protected void onPostExecute(List<HttpTransaction> httpTransactions) {
        super.onPostExecute(httpTransactions);
        // An empty list is still non-null and is reported as success. The error call passes only
        // one argument, so a receiver has to check the string before reading a list.
        if (httpTransactions != null){
            networkDataCallBack.getNetworkData(context.getString(R.string.success_txt), httpTransactions);
        } else {
            networkDataCallBack.getNetworkData(context.getString(R.string.error_txt));
        }
    }
}
