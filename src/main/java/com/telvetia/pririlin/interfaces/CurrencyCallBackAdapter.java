/*
 * Single callback handing a listener the context, the currency dialog adapter, the full and
 * selected Forex lists and the RecyclerView together in one call.
 */
package com.telvetia.pririlin.interfaces;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.ui.home.currency.CurrencyDialogAdapter;

import java.util.List;

public interface CurrencyCallBackAdapter {
    void success(Context context,CurrencyDialogAdapter currencyDialogAdapter, List<Forex> forexList, List<Forex> selectedList, RecyclerView recyclerView);

}
