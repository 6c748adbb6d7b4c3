/*
 * Filters the full currency list as the search text changes and hands the result back through
 * CurrencyCallBackAdapter. Filtering happens in onTextChanged, and the callback rebuilds the grid
 * adapter with the filtered list while the recents list is passed on unchanged. beforeTextChanged
 * and afterTextChanged do nothing.
 */
package com.telvetia.pririlin.ui.home.currency;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.interfaces.CurrencyCallBackAdapter;

import java.util.ArrayList;
import java.util.List;

class SearchCurrencyWatcher implements TextWatcher {
    Context context;
    AlertDialog alertDialog;
    List<Forex> currenciesAll;
    RecyclerView gridViewRecent;
    CurrencyDialogAdapter gridViewRecentAdapter;
    List<Forex> currenciesRecent;
    private CurrencyDialog.CurrencyDialogCallBack callBack;
    private CurrencyCallBackAdapter currencyCallBackAdapter;


    public SearchCurrencyWatcher(Context context, AlertDialog alertDialog, List<Forex> currenciesAll, RecyclerView gridViewRecent, CurrencyDialogAdapter gridViewRecentAdapter, List<Forex> currenciesRecent
            , CurrencyDialog.CurrencyDialogCallBack callBack, CurrencyCallBackAdapter currencyCallBackAdapter) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.currenciesAll = currenciesAll;
        this.gridViewRecent = gridViewRecent;
        this.gridViewRecentAdapter = gridViewRecentAdapter;
        this.currenciesRecent = currenciesRecent;
        this.callBack = callBack;
        this.currencyCallBackAdapter = currencyCallBackAdapter;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every keystroke and builds a new result list each time, so nothing from an earlier
     * query carries over.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        List<Forex> tempall = new ArrayList<>();

        tempall.clear();
        // An empty query sends the complete currenciesAll list, restoring the unfiltered grid.
        if (s.length() != 0) {
            for (int i = 0; i < currenciesAll.size(); i++) {
                // The match is a case-insensitive substring test on the currency code, its symbol
                // or its string form; for example a query of "us" matches a Forex whose code is
                // "USD".
                if (currenciesAll.get(i).getTo().toLowerCase().contains(s.toString().toLowerCase())
                        || currenciesAll.get(i).getSymbol().toLowerCase().contains(s.toString().toLowerCase())
                        || String.valueOf(currenciesAll.get(i)).toLowerCase().contains(s.toString().toLowerCase())) {
                    tempall.add(currenciesAll.get(i));
                }
            }
            // The recents are passed as they were, so the recent section always shows in full
            // whatever the query.
            currencyCallBackAdapter.success(context, gridViewRecentAdapter, tempall, currenciesRecent, gridViewRecent);
        } else {
            currencyCallBackAdapter.success(context, gridViewRecentAdapter, currenciesAll, currenciesRecent, gridViewRecent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
