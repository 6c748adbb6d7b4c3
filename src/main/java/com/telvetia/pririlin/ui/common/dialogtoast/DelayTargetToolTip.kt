package com.telvetia.pririlin.ui.common.dialogtoast

import android.content.Context
import android.view.View
import com.telvetia.pririlin.R
import com.telvetia.pririlin.utils.CentralizedMediaPlayer
import com.telvetia.pririlin.utils.Logr
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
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
    ):SimpleTooltip?{
        val builder = SimpleTooltip.Builder(context)
        // A null context throws NullPointerException at the colour lookup, before the tooltip is
        // built.
        builder
            .anchorView(targetView)
            .text(text)
            .contentView(R.layout.tooltip_custom, R.id.tv_text)
            .margin(15f)
            .gravity(gravity)
            .arrowColor(context?.resources!!.getColor(R.color.white))
            .dismissOnOutsideTouch(false)
            .dismissOnInsideTouch(false)
            .animated(false)
            .transparentOverlay(true)
        val warningTooltip = builder.build()


        // Each call builds its own scope on the main dispatcher, so nothing here cancels the
        // pending show; failures inside the launch go to this handler instead of crashing.
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, it ->
            it.printStackTrace()
            Logr.e("Excpetion when showing tooltip : ${Unit}")
        }).launch {
            // A delay of zero or less returns at once, so the tooltip shows on the next
            // main-thread turn.
            delay(delay)
            warningTooltip.show()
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
        hotelTooltip: SimpleTooltip,
        attractionTooltip: SimpleTooltip
    ):SimpleTooltip{
        val builder = SimpleTooltip.Builder(context)
        builder
            .anchorView(targetView)
            .text(text)
            .contentView(R.layout.tooltip_custom, R.id.tv_text)
            .gravity(gravity)
            .arrowColor(context?.resources!!.getColor(R.color.white))
            .dismissOnOutsideTouch(false)
            .dismissOnInsideTouch(false)
            .animated(false)
            .transparentOverlay(true)
        val warningTooltip = builder.build()


        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, it ->
            it.printStackTrace()
            Logr.e("Excpetion when showing tooltip : ${Unit}")
        }).launch {
            // The same delay gates both the show and the dismissal of all three tooltips.
            delay(delay)
            // The tooltip stays visible for the same delay before it is dismissed.
            warningTooltip.show()
            delay(delay)
            warningTooltip.dismiss()
            // The hotel and attraction tooltips are dismissed in the same step, whether or not
            // they are showing.
            hotelTooltip.dismiss()
            attractionTooltip.dismiss()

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
    ):SimpleTooltip?{
        val builder = SimpleTooltip.Builder(context)
        builder
            .anchorView(targetView)
            .text(text)
            .contentView(R.layout.tooltip_custom, R.id.tv_text)
            .gravity(gravity)
            .margin(15f)
            .arrowColor(context?.resources!!.getColor(R.color.white))
            .dismissOnOutsideTouch(false)
            .dismissOnInsideTouch(false)
            .animated(false)
            .transparentOverlay(true)
        val warningTooltip = builder.build()


        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, it ->
            it.printStackTrace()
            Logr.e("Excpetion when showing tooltip : ${Unit}")
        }).launch {
            delay(delay)
            // The sound plays just before the tooltip appears, both after the same delay.
            CentralizedMediaPlayer.INSTANCE.play(context, "pop")
            warningTooltip.show()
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
    ):SimpleTooltip?{
        // Unlike the delayed variants, this passes true to animated.
        val builder = SimpleTooltip.Builder(context)
        builder
            .anchorView(targetView)
            .text(text)
            .contentView(R.layout.tooltip_custom, R.id.tv_text)
            .gravity(gravity)
            .arrowColor(context?.resources!!.getColor(R.color.white))
            .dismissOnOutsideTouch(false)
            .dismissOnInsideTouch(false)
            .animated(true)
            .transparentOverlay(true)
        val warningTooltip = builder.build()


        // Shown synchronously on the calling thread, so this must be called from the main thread.
        warningTooltip.show()

        return warningTooltip
    }



}
