/*
 * Hides the bot view inside the given view, plays the puff animation with its sound, and then
 * shows the bot view again; it suspends, so it must be called from a coroutine.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule

import android.view.View
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.telvetia.pririlin.R
import com.telvetia.pririlin.utils.CentralizedMediaPlayer

import kotlinx.coroutines.delay

suspend fun CreateTripsLoggedOut.playPuffAndSoundAnimation(third: View) {
    third.findViewById<RelativeLayout>(R.id.botParentView).visibility = View.INVISIBLE
    val puffLottie = third.findViewById<LottieAnimationView>(R.id.puffLottie)
    puffLottie.visibility = View.VISIBLE
    // A repeat count of zero plays the puff once.
    puffLottie.repeatCount = 0
    puffLottie.speed = 2.0f
    puffLottie.playAnimation()

    CentralizedMediaPlayer.INSTANCE.play(this, "poof")

    // The bot view stays hidden for these 200 ms while the puff plays at double speed.
    delay(200)

    third.findViewById<RelativeLayout>(R.id.botParentView).visibility = View.VISIBLE
}
