/*
 * Schedules timed UI changes on the main thread. Each function launches a coroutine in a new scope
 * on Dispatchers.Main with the shared exception handler. The coroutine waits with delay, then
 * changes view visibility, starts Lottie animations, plays a named sound through
 * CentralizedMediaPlayer, or shows tooltips. Every function returns its launched Job, and no scope
 * is kept in the object, so that Job is the caller's only way to cancel the pending steps.
 */
package com.telvetia.pririlin.ui.common.animation

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.telvetia.pririlin.R
import com.telvetia.pririlin.utils.CentralizedMediaPlayer
import com.telvetia.pririlin.utils.Logr
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DelayAnimation {

    /**
     * Shared by every launch here. Uncaught exceptions from these root coroutines come here
     * instead of going to the thread's default handler, so a failing view update is printed and
     * logged.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, exception ->
        exception.printStackTrace()
        Logr.e("Exception during animation : $exception")
    }

    fun showToolTip() {
    }

    /**
     * After 500 ms, hides the layout while the puff plays once at double speed with the "poof"
     * sound. The layout reappears 100 ms later, about 600 ms after the call.
     */
    fun showPuffAndSound(context: Context, bbotLogin: RelativeLayout, puffLottieLogin: LottieAnimationView): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(500)

            // INVISIBLE keeps the layout's space, so neighbouring views do not shift while the
            // puff covers it.
            bbotLogin.visibility = View.INVISIBLE
            puffLottieLogin.visibility = View.VISIBLE
            puffLottieLogin.repeatCount = 0
            puffLottieLogin.speed = 2.0f
            puffLottieLogin.playAnimation()
            CentralizedMediaPlayer.INSTANCE.play(context, "poof")
            delay(100)
            bbotLogin.visibility = View.VISIBLE
        }
    }

    fun scrollWithDelay(toolTipTv: View, delayMillis: Long): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(delayMillis)

            // Asking the parent to focus this child lets a scrolling ancestor bring the view on
            // screen once the delay has passed.
            val mParent = toolTipTv.parent
            mParent.requestChildFocus(toolTipTv, toolTipTv)
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view still takes part in layout after it is hidden.
     */
    fun setInvisibleWithDelay(view: View, delayMillis: Long): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(delayMillis)
            view.visibility = View.INVISIBLE
        }
    }

    fun setVisibilityWithDelay(view: View, delayMillis: Long): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(delayMillis)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Plays the "pop" sound at the same moment the view becomes visible.
     */
    fun setVisibilityWithDelayAndSound(context: Context, view: View, delayMillis: Long): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(delayMillis)
            view.visibility = View.VISIBLE
            CentralizedMediaPlayer.INSTANCE.play(context, "pop")
        }
    }

    fun showTooltip(hotelTooltip: SimpleTooltip, delayMillis: Long): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(delayMillis)
            // Changes only the visibility of the popup's content view; it does not call show() on
            // the tooltip.
            hotelTooltip.mPopupWindow.contentView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs a fixed timeline measured from launch: first puff and sound at 0 ms, bot images hidden
     * at 50 ms, then the puff, dialog and inner layout hidden at 220 ms. At 4120 ms the button
     * text changes and the dialog returns, the second puff plays at 4290 ms, the left bot images
     * appear at 4390 ms and the inner layout at 4690 ms.
     */
    fun showWithDelay(context: Context, botImage : View,
                       botImageMask: ImageView, botImageLeft: View,
                       botImageLeftMask: ImageView,
                       puffView: LottieAnimationView,
                       puffView2: LottieAnimationView,
                       checkItOutDialog: ConstraintLayout,
                       letsButton: Button,
                       includeBotLayoutInsidee: LinearLayout): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            puffView.visibility = View.VISIBLE
            puffView.repeatCount = 0
            puffView.speed = 2.0f
            puffView.playAnimation()

            CentralizedMediaPlayer.INSTANCE.play(context, "poof")

            delay(50)

            botImage.visibility = View.INVISIBLE
            botImageMask.visibility = View.INVISIBLE


            delay(170)

            puffView.visibility = View.GONE

            checkItOutDialog.visibility = View.INVISIBLE
            includeBotLayoutInsidee.visibility = View.INVISIBLE

            // The button text is set before the dialog is shown again, so the dialog never appears
            // with the old label.
            delay(3900)
            letsButton.text = context.getString(R.string.got_it_string)
            checkItOutDialog.visibility = View.VISIBLE

            delay(170)
            puffView2.visibility = View.VISIBLE
            puffView2.repeatCount = 0
            puffView2.speed = 2.0f
            puffView2.playAnimation()
            CentralizedMediaPlayer.INSTANCE.play(context, "poof")

            delay(100)

            botImageLeft.visibility = View.VISIBLE
            botImageLeftMask.visibility = View.VISIBLE

            delay(300)
            includeBotLayoutInsidee.visibility = View.VISIBLE
        }
    }

    fun startAnimatedTooltipWithDelay(hotelTooltip1: SimpleTooltip,
                                      attractionTooltip1: SimpleTooltip,
                                      itineraryTooltip1: SimpleTooltip): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            // Shows the three tooltips together, in argument order, after 4100 ms.
            delay(4100)

            hotelTooltip1.show()
            attractionTooltip1.show()
            itineraryTooltip1.show()
        }
    }

    /**
     * After 70 ms, starts all three Lottie views at four times normal speed, then reverses the
     * three animators.
     */
    fun playLottieAnimationWithDelay(lottieView: LottieAnimationView,
                                     lottieView2: LottieAnimationView,
                                     lottieView3: LottieAnimationView,
                                     lottieViewAnimator1: ObjectAnimator,
                                     lottieViewAnimator2: ObjectAnimator,
                                     lottieViewAnimator3: ObjectAnimator): Job {
        return CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(70)

            lottieView.visibility = View.VISIBLE
            lottieView.speed = 4.0f
            lottieView.playAnimation()

            lottieView2.visibility = View.VISIBLE
            lottieView2.speed = 4.0f
            lottieView2.playAnimation()

            lottieView3.visibility = View.VISIBLE
            lottieView3.speed = 4.0f
            lottieView3.playAnimation()

            // reverse() runs each animator backward from its current point, or from its end value
            // if it is not running.
            lottieViewAnimator1.reverse()
            lottieViewAnimator2.reverse()
            lottieViewAnimator3.reverse()
        }
    }
}
