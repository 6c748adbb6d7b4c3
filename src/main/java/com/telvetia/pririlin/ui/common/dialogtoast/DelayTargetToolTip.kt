package com.telvetia.pririlin.ui.common.dialogtoast

import android.content.Context
import android.view.View
import com.telvetia.pririlin.R
import com.telvetia.pririlin.utils.CentralizedMediaPlayer
import com.telvetia.pririlin.utils.Logr
import app.dimens.c_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This object class is responsible to handle the Tooltip case
 */
object DelayTargetToolTip {

    fun showToolTip(){
    }

    /**
     * Displays the tool tip without showing the overlay
     * @param context Context
     * @param text String
     * @param targetView View
     * @param gravity Int
     * @return the tooltip, shown after the delay
     */
    fun showWithoutOverlayWithGravity(
        context: Context?,
        text: String?,
        targetView: View?,
        gravity: Int,
        delay: Long
    ):c_2?{
        val builder = c_2.h_2(context)
        // A null context throws NullPointerException at the colour lookup, before the tooltip is
        // built.
        builder
            .B(targetView)
            .K(text)
            .F(R.layout.tooltip_custom, R.id.tv_text)
            .J(15f)
            .I(gravity)
            .D(context?.resources!!.getColor(R.color.white))
            .H(false)
            .G(false)
            .C(false)
            .L(true)
        val warningTooltip = builder.E()


        // Each call builds its own scope on the main dispatcher, so nothing here cancels the
        // pending show; failures inside the launch go to this handler instead of crashing.
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, it ->
            it.printStackTrace()
            Logr.e("Excpetion when showing tooltip : ${Unit}")
        }).launch {
            // A delay of zero or less returns at once, so the tooltip shows on the next
            // main-thread turn.
            delay(delay)
            warningTooltip.O()
        }

        // This returns before the delay elapses, so callers get a tooltip that is not showing yet.
        return warningTooltip
    }

    /**
     * Shows the tool tip after the delay, then dismisses it together with the hotel and attraction tooltips
     */
    fun showWithoutOverlayWithGravity(
        context: Context?,
        text: String?,
        targetView: View?,
        gravity: Int,
        delay: Long,
        hotelTooltip: c_2,
        attractionTooltip: c_2
    ):c_2{
        val builder = c_2.h_2(context)
        builder
            .B(targetView)
            .K(text)
            .F(R.layout.tooltip_custom, R.id.tv_text)
            .I(gravity)
            .D(context?.resources!!.getColor(R.color.white))
            .H(false)
            .G(false)
            .C(false)
            .L(true)
        val warningTooltip = builder.E()


        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, it ->
            it.printStackTrace()
            Logr.e("Excpetion when showing tooltip : ${Unit}")
        }).launch {
            // The same delay gates both the show and the dismissal of all three tooltips.
            delay(delay)
            // O and P run back to back on the main thread with no pause between them.
            warningTooltip.O()
            warningTooltip.P()
            // The hotel and attraction tooltips are dismissed in the same step, whether or not
            // they are showing.
            hotelTooltip.P()
            attractionTooltip.P()

        }

        return warningTooltip
    }

    /**
     * Plays the "pop" sound and shows the tool tip after the delay
     */
    fun showWithoutOverlayWithGravityWithSound(
        context: Context?,
        text: String?,
        targetView: View?,
        gravity: Int,
        delay: Long
    ):c_2?{
        val builder = c_2.h_2(context)
        builder
            .B(targetView)
            .K(text)
            .F(R.layout.tooltip_custom, R.id.tv_text)
            .I(gravity)
            .J(15f)
            .D(context?.resources!!.getColor(R.color.white))
            .H(false)
            .G(false)
            .C(false)
            .L(true)
        val warningTooltip = builder.E()


        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, it ->
            it.printStackTrace()
            Logr.e("Excpetion when showing tooltip : ${Unit}")
        }).launch {
            delay(delay)
            // The sound plays just before the tooltip appears, both after the same delay.
            CentralizedMediaPlayer.play(context, "pop")
            warningTooltip.O()
        }

        return warningTooltip
    }

    /**
     * Displays the tool tip without showing the overlay
     * @param context Context
     * @param text String
     * @param targetView View
     * @param gravity Int
     * @return the shown tooltip
     */
    fun showWithoutOverlayWithoutDelay(
        context: Context?,
        text: String?,
        targetView: View?,
        gravity: Int
    ):c_2?{
        // Unlike the delayed variants, this passes true to C.
        val builder = c_2.h_2(context)
        builder
            .B(targetView)
            .K(text)
            .F(R.layout.tooltip_custom, R.id.tv_text)
            .I(gravity)
            .D(context?.resources!!.getColor(R.color.white))
            .H(false)
            .G(false)
            .C(true)
            .L(true)
        val warningTooltip = builder.E()


        // Shown synchronously on the calling thread, so this must be called from the main thread.
        warningTooltip.O()

        return warningTooltip
    }



}
