/*
 * Shows the same long "attachment of this type not supported" toast from the meeting details
 * screen, under a separate name.
 */
package com.telvetia.pririlin.ui.trips.meetings

import android.widget.Toast
import com.telvetia.pririlin.R
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast

internal fun MeetingsDetailsActivity.showAttachmentNotSupportedForR() {
    AppToast(this).show(getString(R.string.attachment_of_this_type_are_not_supported),
        Toast.LENGTH_LONG)
}
