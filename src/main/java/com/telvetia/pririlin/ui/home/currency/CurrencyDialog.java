/*
 * Builds and shows a modal currency picker: a two-column grid of recently used currencies followed
 * by all currencies, plus a search box and a cancel button. showDialog posts createDialog to the
 * UI thread. createDialog wires a CurrencyDialogAdapter, a SearchCurrencyWatcher that rebuilds the
 * adapter on every text change, and click handlers that dismiss the dialog, report through
 * CurrencyDialogCallBack and clear NavigationActivity.isCurrencyButtonClicked. The dialog cannot
 * be dismissed by back or outside touches, so it closes only through a currency pick or the cancel
 * button.
 */
package com.telvetia.pririlin.ui.home.currency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.interfaces.CurrencyCallBackAdapter;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

public class CurrencyDialog {
    /**
     * Scale animation with a bounce interpolator, reloaded on every createDialog and attached to
     * the first child of the dialog's decor view.
     */
    private Animation myAnim;


    private Activity mContext;
    /**
     * Null until createDialog runs, and replaced on each later call; the click lambdas read this
     * field when a click happens, not when they are built.
     */
    private AlertDialog alertDialog;
    private CurrencyDialogCallBack callBack;
    NavigationActivity navigationActivity;
    public CurrencyDialog(Activity mContext, CurrencyDialogCallBack callBack, NavigationActivity _navigationActivity) {
        this.mContext = mContext;
        this.callBack = callBack;
        this.navigationActivity = _navigationActivity;
    }

    /**
     * True only after a dialog has been created and while it is still on screen.
     */
    public boolean isVisible(){
        return alertDialog!=null && alertDialog.isShowing();
    }

    /**
     * Runs createDialog on the UI thread; the two lists are passed in reverse order to match
     * createDialog's (recent, all) parameters.
     */
    public void showDialog(List<Forex> currenciesAll, List<Forex> currenciesRecent) {
        mContext.runOnUiThread(() -> createDialog(currenciesRecent, currenciesAll));
    }

    public void createDialog(List<Forex> currenciesRecent, List<Forex> currenciesAll) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.currency_dialog, null);
        RecyclerView gridViewRecent = alertLayout.findViewById(R.id.gridview_recent);
        EditText searchCurrency = alertLayout.findViewById(R.id.search_currency);
        gridViewRecent.setNestedScrollingEnabled(false);
        // Two columns are what the adapter's layout math assumes: each heading shares a row with
        // an empty cell, and odd counts get blank padding cells.
        gridViewRecent.setLayoutManager(new GridLayoutManager(mContext, 2));
        ImageView cancelButton = alertLayout.findViewById(R.id.cancel_button);
        Drawable cancel_icon = ContextCompat.getDrawable(mContext, R.drawable.ic_clear_white_48dp);
        if (cancel_icon != null) {
            // MULTIPLY blends the grey colour into the white icon, so the cancel cross is drawn
            // grey.
            cancel_icon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGreyLowerLight), PorterDuff.Mode.MULTIPLY);
        }
        cancelButton.setImageDrawable(cancel_icon);
        alert.setView(alertLayout);
        // A null recents list becomes an empty one so the size check below and the adapter always
        // get a list.
        if (currenciesRecent == null) {
            currenciesRecent = new ArrayList<>();
        }
        // With no recents, a single default US Dollar entry at rate 1.0 is shown; when the caller
        // passed a list, this entry is added to that same list.
        if (currenciesRecent.size() == 0) {
            Forex forex = new Forex();
            forex.setTo("USD");
            forex.setLabel("US Dollar");
            forex.setSymbol("US$");
            forex.setRate("1.0");
            forex.setRecent(true);
            forex.setZero_decimals(false);
            forex.setTimeStamp(null);
            currenciesRecent.add(forex);
        }
        CurrencyDialogAdapter gridViewRecentAdapter = new CurrencyDialogAdapter(mContext, currenciesAll, currenciesRecent);
        gridViewRecent.setAdapter(gridViewRecentAdapter);
        searchCurrency.setOnEditorActionListener(new SearchCurrencyListner(searchCurrency));
        // On every text change the watcher calls success with the filtered list; success builds a
        // fresh adapter because CurrencyDialogAdapter copies recents and all currencies into its
        // own list at construction, so the click listener must be attached again on the new
        // adapter.
        searchCurrency.addTextChangedListener(new SearchCurrencyWatcher(mContext, alertDialog, currenciesAll, gridViewRecent, gridViewRecentAdapter, currenciesRecent, callBack, new CurrencyCallBackAdapter() {
            @Override
            public void success(Context mContext, CurrencyDialogAdapter gridViewRecentAdapter,
                                List<Forex> currenciesAll, List<Forex> currenciesRecent, RecyclerView gridViewRecent) {
                gridViewRecentAdapter = new CurrencyDialogAdapter(mContext, currenciesAll, currenciesRecent);
                gridViewRecent.setAdapter(gridViewRecentAdapter);
                gridViewRecentAdapter.setClickListener((view, currency) -> {
                    if (alertDialog != null)
                        alertDialog.dismiss();
                    callBack.onCurrencySelected(currency);
                    callBack.closeCDialog();
                    if(NavigationActivity.isCurrencyButtonClicked == true) {
                        NavigationActivity.isCurrencyButtonClicked = false;
                    }
                });
            }
        }));

        // Selecting a currency dismisses the dialog, reports the choice, then asks the callback to
        // close, and clears the static flag that marks the currency button as pressed.
        gridViewRecentAdapter.setClickListener((view, currency) -> {
            if (alertDialog != null)
                alertDialog.dismiss();
            callBack.onCurrencySelected(currency);
            callBack.closeCDialog();
            if(NavigationActivity.isCurrencyButtonClicked == true) {
                NavigationActivity.isCurrencyButtonClicked = false;
            }
        });

        myAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_scale_anim);
        final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.05, 10);
        myAnim.setInterpolator(interpolator);
        alertDialog = alert.create();
        if (alertDialog == null)
            return;
        // With setCancelable(false) below, this button is the only way to close the dialog without
        // choosing a currency; it calls closeCDialog but not onCurrencySelected.
        cancelButton.setOnClickListener(v ->
        {
            alertDialog.dismiss();
            callBack.closeCDialog();
            if(NavigationActivity.isCurrencyButtonClicked == true) {
                NavigationActivity.isCurrencyButtonClicked = false;
            }
        });
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);//set dialog to center of screen
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//set transparent background

        // Above Lollipop the animation is attached to the decor child right away; on older
        // versions it is attached from the show listener, once the dialog is displayed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ((ViewGroup) alertDialog.getWindow().getDecorView()).getChildAt(0).setAnimation(myAnim);
        } else {
            alertDialog.setOnShowListener(dialog -> {
                ((ViewGroup) alertDialog.getWindow().getDecorView()).getChildAt(0).setAnimation(myAnim);
            });

        }
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Width is 95% of the screen, for example 1080 px wide gives (int)(1080 * 0.95) = 1026 px,
        // with height left to wrap content; it is applied after show() so that the dialog's own
        // window setup does not override it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * 0.95f);
        int dialogWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = dialogWindowHeight;
        alertDialog.getWindow().setAttributes(layoutParams);

    }


    /**
     * On a pick, onCurrencySelected runs before closeCDialog; the cancel button calls only
     * closeCDialog.
     */
    public interface CurrencyDialogCallBack {
        void onCurrencySelected(Forex currency);

        void onCancelled();

        void closeCDialog();
    }

    private class SearchCurrencyListner implements TextView.OnEditorActionListener {
        EditText searchCurrency;

        public SearchCurrencyListner(EditText searchCurrency) {
            this.searchCurrency = searchCurrency;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Clearing the text on Done triggers the search watcher with an empty query, which
            // restores the full list; returning false leaves the event unconsumed so the default
            // Done handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchCurrency.setText("");

            }
            return false;
        }
    }
}
