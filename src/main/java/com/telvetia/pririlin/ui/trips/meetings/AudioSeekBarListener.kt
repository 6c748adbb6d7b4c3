/*
 * Keeps a MediaPlayer and its elapsed-time label in step with a SeekBar that the user drags, with
 * progress counted in milliseconds.
 */
package com.telvetia.pririlin.ui.trips.meetings

import android.media.MediaPlayer
import android.widget.SeekBar
import android.widget.TextView
import com.pririlin.file_preview.FilePreviewUtils

class AudioSeekBarListener (
    private val mediaPlayer: MediaPlayer,
    private val currentDuration: TextView
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // Only drags count here. Progress that AudioSeekRunnable sets during playback arrives with
        // fromUser false, so it never seeks the player back to its own position.
        if (fromUser) {
            mediaPlayer.seekTo(progress)
            currentDuration.text = FilePreviewUtils.formatDuration(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
