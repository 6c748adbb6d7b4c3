/*
 * Supplies a MaterialDialog builder preset with the dialog background colour and white title and
 * content text. Callers add content and buttons, then build or show it.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;

import com.telvetia.pririlin.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class CentralizedMaterialDialog {

    private CentralizedMaterialDialog() {

    }

    public static MaterialDialog.Builder getMaterialDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .backgroundColorRes(R.color.material_dialog_background)
                .titleColorRes(R.color.colorWhite)
                .contentColorRes(R.color.colorWhite);
    }

}
