/*
 * Uses a VideoView as the whole content with a MediaController attached, and starts playback only
 * once the stream reports prepared. When VIDEOURI is missing or empty, the screen closes at once,
 * so only the title gets applied.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays an attraction's video full screen: "VIDEOURI" is the stream, "title" the screen title.
 */
public class ExoPlayerActivityJava extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        String videoUri = getIntent().getStringExtra("VIDEOURI");
        if (videoUri == null || videoUri.isEmpty()) {
            finish();
            return;
        }
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoUri));
        // setVideoURI only begins loading, so playback waits for the prepared callback.
        videoView.setOnPreparedListener(mediaPlayer -> videoView.start());
    }

    @Override
    protected void onPause() {
        // The video is paused when the screen leaves the foreground, and there is no matching
        // resume, so the user restarts it from the controller.
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }
}
