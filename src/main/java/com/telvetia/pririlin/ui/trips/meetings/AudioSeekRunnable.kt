/*
 * Polls a MediaPlayer's position in milliseconds and copies it to a SeekBar and an elapsed-time
 * label, then schedules itself to run again.
 */
package com.telvetia.pririlin.ui.trips.meetings

import android.media.MediaPlayer
import android.os.Handler
import android.widget.SeekBar
import android.widget.TextView
import com.pririlin.file_preview.FilePreviewUtils

class AudioSeekRunnable(
    private val mediaPlayer: MediaPlayer,
    private val seekBar: SeekBar,
    private val currentDuration: TextView,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val pos = mediaPlayer.currentPosition
        seekBar.progress = pos
        currentDuration.text = FilePreviewUtils.formatDuration(pos)
        // Reposting itself makes this repeat every second until the runnable is removed from the
        // handler.
        handler.postDelayed(this, 1000)
    }
}
