/*
 * Shows a modal dialog with a message and a single OK button. Only when the user taps OK does it
 * pass the stored login response to the view model's handleLoginResponse, so login handling waits
 * until the message is acknowledged.
 */
package com.telvetia.pririlin.mvvm.viewModels

import android.app.Activity
import android.content.Context
import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.prefs.UserPreference
import com.telvetia.pririlin.ui.trips.CheckTripsData
import com.telvetia.pririlin.utils.CentralizedMaterialDialog

fun showEmailConfirmation(context: Context, message: String,
                          model: CentralizedLoginRegisterForgotPasswordViewModel,
                          response: String,pass:String,checkTripsData:CheckTripsData,calledFrom:String,
                          rootActivity: Activity,userPreference:UserPreference) {
    // Touches outside the dialog cannot close it, so a stray tap does not skip the OK callback.
    val dialog = CentralizedMaterialDialog.getMaterialDialog(context)
        .content(message)
        .positiveText(R.string.string_ok)
        .canceledOnTouchOutside(false)
        .positiveColorRes(R.color.colorWhite)
        .buttonRippleColorRes(R.color.colorBlue)


    dialog.onPositive { dialog, which ->
        model.handleLoginResponse(response,pass, checkTripsData,calledFrom,rootActivity,userPreference)

    }
        .show()


}
