/*
 * Progress indicator that picks its implementation by API level. Above KitKat it plays an animated
 * vector drawable as a view background and restarts it every 1200 ms through a posted runnable
 * until stopAnimation sets stopPlaying; cleanup then waits for the current run to finish before
 * hiding the view. On KitKat and below it shows a ProgressBar and hides it 3 seconds after
 * stopAnimation.
 */
package com.telvetia.pririlin.ui.common.spotsprogress;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.Logr;

import com.afollestad.materialdialogs.MaterialDialog;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class UberProgressView extends FrameLayout {

	LayoutInflater mInflater;
	View holderView;
	View progress;
	AnimatedVectorDrawableCompat avdProgress;
	Runnable action, cleanUpAction;
	private final int MAX_ANIMATION_TIME = 1200;
	private boolean stopPlaying = false;
	private MaterialDialog materialDialog;
	private MaterialProgressBar progressBar;
	private Context context;

	public UberProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initProgress();
	}

	public UberProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initProgress();
	}



	/**
	 * Re-posts itself every MAX_ANIMATION_TIME while the drawable is still running, and hides the
	 * line view only once it has stopped.
	 */
	private void cleanupAndStop(){

		if(!avdProgress.isRunning())
			progress.setVisibility(GONE);
		else
			progress.postDelayed(cleanUpAction, MAX_ANIMATION_TIME);

	}

	private void initProgress() {

		mInflater= LayoutInflater.from(context);

		holderView=mInflater
				.inflate(R.layout.uber_progress_view, this, true);

		// progress, avdProgress and both runnables are created only on this branch, while older
		// devices get only progressBar, so the newer-path methods must stay behind the same SDK
		// check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			action = new Runnable() {
				@Override
				public void run() {
					initAnimation();
				}
			};
			cleanUpAction = new Runnable() {
				@Override
				public void run() {
					cleanupAndStop();
				}
			};
			progress = holderView.findViewById(R.id.progress_uber_line);
			avdProgress = AnimatedVectorDrawableCompat.create(context, R.drawable.avd_line);
			progress.setBackground(avdProgress);
		}else{
			progressBar = holderView.findViewById(R.id.progress_bar);
		}
	}

	public void initAnimation(){
		if(!stopPlaying) {
			progress.setVisibility(VISIBLE);
			if (!avdProgress.isRunning())
				avdProgress.start();
			// Reposts itself through action, forming a loop that restarts the drawable every 1200
			// ms; the loop ends only when a later pass sees stopPlaying.
			progress.postDelayed(action, MAX_ANIMATION_TIME);
		}
		else{
			cleanupAndStop();
		}
	}

	public void startAnimation() {
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Logr.d("UberProgressView - started animation");
			// Clearing the flag before initAnimation lets a stopped view play again.
			if (stopPlaying)
				stopPlaying = false;
			initAnimation();
		}else{
			if(progressBar != null)
				progressBar.setVisibility(VISIBLE);
		}
	}

	public void stopAnimation() {
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Logr.d("UberProgressView - stopped animation");
			// Only sets the flag; the running loop sees it on its next pass, up to 1200 ms later,
			// and hands off to cleanupAndStop.
			stopPlaying = true;
		}else{

			if(progressBar != null) {

				// A Handler built without arguments binds to the calling thread's looper, so this
				// branch must be called from a thread that has one, normally the main thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						progressBar.setVisibility(GONE);
					}

				}, 3000);

			}
		}
	}

}
