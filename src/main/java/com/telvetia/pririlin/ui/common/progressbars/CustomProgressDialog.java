/*
 * Shows a non-cancelable progress dialog built from the custom_progress layout and hides it again
 * later. On API levels above KITKAT it builds an AlertDialog with a transparent window, and on
 * tablets it resizes that window after showing it. On older levels it uses a plain Dialog with the
 * TransparentActivity style. Each show method overwrites one of three dialog references, and
 * dismissDialog closes whichever of them are set. isVisible looks only at the AlertDialog, while
 * cancelDialog and setDialogVisibility act only on the ProgressDialog that showInvisibleDialog
 * creates.
 */
package com.telvetia.pririlin.ui.common.progressbars;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.Logr;

public class CustomProgressDialog {
    private final Context mContext;
    public static TextView tvprogress;
    /**
     * Set by each show method above KITKAT, so after repeated calls only the most recently created
     * AlertDialog is reachable from here.
     */
    private AlertDialog alertDialog;
    /**
     * Assigned only in showInvisibleDialog; until that runs, cancelDialog and setDialogVisibility
     * do nothing.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only on API levels up to KITKAT, where it takes the place of alertDialog.
     */
    private Dialog connectionDialog;
    public CustomProgressDialog(Context context) {
        mContext = context;
    }

    public void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A null parent means the layout's root layout params are not applied; the dialog window
        // decides the size instead.
        View dialogLayout = inflater.inflate(R.layout.custom_progress, null);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            AlertDialog.Builder progressDialog = new AlertDialog.Builder(mContext);
            progressDialog.setView(dialogLayout);
            // With cancelable false, the back key and outside touches do not close the dialog, so
            // it stays until one of the dismiss or cancel methods runs.
            progressDialog.setCancelable(false);

            alertDialog = progressDialog.create();
            if (mContext.getResources().getBoolean(R.bool.isTablet)) {
                Log.e("loader","isTablettrueee");
                int width = getPixelValue(mContext, (int) mContext.getResources().getDimension(R.dimen.margin_100));
                int height = getPixelValue(mContext, (int) mContext.getResources().getDimension(R.dimen.margin_50));

                // The window size is changed only after show(), because the dialog sets up its
                // window layout when it is first shown and values set earlier may be replaced.
                alertDialog.show();

                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();

                params.gravity = Gravity.CENTER;
                params.width = width;
                params.height = height;

                alertDialog.getWindow().setAttributes(params);
            } else {
                alertDialog.show();
            }

            // A transparent window and a null decor background leave only the inflated layout's
            // own drawing on screen, without the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getDecorView().setBackground(null);
        } else {
            // This branch skips the tablet sizing, so the size comes from the style and the
            // layout.
            connectionDialog = new Dialog(mContext,R.style.TransparentActivity);
            connectionDialog.setContentView(dialogLayout);
            connectionDialog.show();

        }
    }

    /**
     * dp is a dp count, not a resource id: a value of 50 at density 3 returns 150. The float
     * result is truncated toward zero.
     */
    public static int getPixelValue(Context context, int dp) {
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics()
        );
    }

    public void showDialogWithText(String message) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogLayout = inflater.inflate(R.layout.custom_progress, null);
        // The layout must contain progress_message; findViewById returns null otherwise and the
        // next line throws.
        TextView tv = dialogLayout.findViewById(R.id.progress_message);
        tv.setText(message);
        // The message view is made visible before the dialog is built, so the text is present on
        // the first draw.
        tv.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            AlertDialog.Builder progressDialogWithTextView = new AlertDialog.Builder(mContext);
            progressDialogWithTextView.setView(dialogLayout);
            progressDialogWithTextView.setCancelable(false);

            alertDialog = progressDialogWithTextView.create();

            if (mContext.getResources().getBoolean(R.bool.isTablet)) {
                Log.e("loader","isTablettrueee");
                int width = getPixelValue(mContext, (int) mContext.getResources().getDimension(R.dimen.margin_100));
                int height = getPixelValue(mContext, (int) mContext.getResources().getDimension(R.dimen.margin_50));
                alertDialog.show();

                // Both the requested size and the window's current params are logged before the
                // override, so the two can be compared.
                Log.e("loader","widthh="+width);
                Log.e("loader","heightt="+height);
                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                Log.e("loader","params.height="+params.height);
                Log.e("loader","params.width="+params.width);
                Log.e("loader","params.x="+params.x);
                Log.e("loader","params.y="+params.y);
                params.gravity = Gravity.CENTER;
                params.width = width;
                params.height = height;
                Log.e("loader","width="+width);
                Log.e("loader","height="+height);
                alertDialog.getWindow().setAttributes(params);
            } else {
                alertDialog.show();
            }

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getDecorView().setBackground(null);
        } else {
            connectionDialog = new Dialog(mContext,R.style.TransparentActivity);
            connectionDialog.setContentView(dialogLayout);
            connectionDialog.show();

        }
    }

    /**
     * Same layout and version split as showDialog, but without the tablet resize, so the window
     * keeps its default width.
     */
    public void showFailedBookingDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogLayout = inflater.inflate(R.layout.custom_progress, null);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            AlertDialog.Builder progressDialog = new AlertDialog.Builder(mContext);
            progressDialog.setView(dialogLayout);
            progressDialog.setCancelable(false);
            alertDialog = progressDialog.create();
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getDecorView().setBackground(null);
        } else {
            connectionDialog = new Dialog(mContext,R.style.TransparentActivity);
            connectionDialog.setContentView(dialogLayout);
            connectionDialog.show();

        }
    }

    public void showInvisibleDialog() {
        // A new ProgressDialog is built on each call and replaces the reference, so an earlier one
        // can no longer be reached through this object.
        progressDialog = new ProgressDialog(mContext,R.style.CustomTransparentTheme);
        progressDialog.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.transparent_progress));
        progressDialog.setCancelable(false);
        // A dialog that was just built is not yet showing, so show() runs on every call.
        if (!progressDialog.isShowing())
            progressDialog.show();
        // The earlier AlertDialog is dismissed only after the transparent dialog is up.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }



    public void cancelDialog() {
        if (progressDialog != null) {
            // cancel() also dismisses the dialog, but only the ProgressDialog is handled here;
            // AlertDialog and connection dialogs stay open.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    public void dismissDialog() {
        // The three dismissals share one try block, so if an early one throws (for example because
        // its window is already gone), the later ones are skipped and only the log entry remains.
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if(connectionDialog != null){
                connectionDialog.dismiss();
            }
        } catch (Exception e) {
            Logr.e("Exception at alertdialog",e);
        }
    }

    public boolean isVisible() {
        // Returns false while only the ProgressDialog or the pre-KITKAT dialog is showing.
        if (alertDialog != null && alertDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void setDialogVisibility(boolean isVisible) {
        // hide() keeps the dialog and its reference, so it can be shown again; dismissDialog
        // removes it for good.
        if (progressDialog != null) {
            // Show is called whenever visibility is requested, bringing back a hidden dialog, and
            // any false case hides it.
            if (isVisible) {
                progressDialog.show();
            } else {
                progressDialog.hide();
            }
        }
    }
}
