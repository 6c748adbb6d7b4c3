/*
 * Plays raw audio resources by name through one MediaPlayer shared by the whole process. Each play
 * call resets that player, so starting a sound cuts off whichever one was playing.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public final class CentralizedMediaPlayer {
    public static final CentralizedMediaPlayer INSTANCE;

    private static MediaPlayer mediaPlayer = new MediaPlayer();

    private CentralizedMediaPlayer() {
    }

    public final void play(Context context, String audio_name) {
        try {
            // The name is the raw resource entry name without extension, resolved inside this
            // app's own package.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + audio_name);

            MediaPlayer mediaPlayer = CentralizedMediaPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }

            MediaPlayer mediaPlayer1 = CentralizedMediaPlayer.mediaPlayer;
            if (mediaPlayer1 != null) {
                mediaPlayer1.setDataSource(context, uri);
                // prepare is synchronous, so this call blocks until the sound is ready, and only
                // then does start run.
                mediaPlayer1.prepare();
                mediaPlayer1.start();
            }
        } catch (Throwable throwable) {
            // Checked exceptions from setDataSource or prepare reach the caller unchanged, even
            // though no throws clause declares them.
            throw rethrow(throwable);
        }
    }

    public final void release() {
        MediaPlayer mediaPlayer = CentralizedMediaPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        CentralizedMediaPlayer centralizedMediaPlayer = new CentralizedMediaPlayer();
        INSTANCE = centralizedMediaPlayer;
    }
}
