package com.telvetia.pririlin.utils;

import android.content.Context;

import com.telvetia.pririlin.R;

import e.a.a.f_2;

public class CentralizedMaterialDialog {

    private CentralizedMaterialDialog() {

    }

    /**
     * Returns an unbuilt builder so callers can add their own options before showing the dialog.
     */
    public static f_2.d_2 getMaterialDialog(Context context) {
        return new f_2.d_2(context)
                .c(R.color.material_dialog_background)
                .R(R.color.colorWhite)
                .r(R.color.colorWhite);
    }

}
