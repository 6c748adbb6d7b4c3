/*
 * Indeterminate progress bar made of small spots that slide across a fixed width. Construction
 * inflates the layout, asks the ProgressLayout inside it for the spot count, and adds that many
 * hidden AnimatedViews parked to the left of the track. startAnimation shows them and hands one
 * staggered xFactor animator per spot to an AnimatorPlayer; stopAnimation hides them and stops
 * that player. isPlaying keeps a second player from starting while one is active.
 */
package com.telvetia.pririlin.ui.common.spotsprogress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telvetia.pririlin.R;

public class SpotsView extends FrameLayout {

	private AnimatedView[] spots;
	private int size;
	private AnimatorPlayer animator;
	
	View holderView;
	LayoutInflater mInflater;

	private final static int DELAY = 150;
	private final static int DURATION = 1500;

	private boolean isPlaying = false;
	private Context context;



	public SpotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initProgress();
	}

	public SpotsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initProgress();
	}

	private Animator[] createAnimations() {
		
		// The array length comes from size, which matches spots.length because both are set
		// together in initProgress.
		Animator[] animators = new Animator[size];
		
		for (int i = 0; i < spots.length; i++) {
			
			Animator animator = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, 1);
			animator.setDuration(DURATION);
			animator.setInterpolator(new HesitateInterpolator());
			// Each spot starts 150 ms after the previous one: with three spots they begin at 0,
			// 150 and 300 ms, and each crossing lasts 1500 ms.
			animator.setStartDelay(DELAY * i);
			animators[i] = animator;
		}
		
		return animators;
	}

	private void initProgress() {

		mInflater = LayoutInflater.from(context);
		holderView=mInflater
				.inflate(R.layout.dmax_spots_dialog, this, true);

		ProgressLayout layout = holderView.findViewById(R.id.dmax_spots_progress);
		size = layout.getSpotsCount();
		spots = new AnimatedView[size];
		final int spaceBetween = getContext().getResources().getDimensionPixelSize(R.dimen.margin_15);//spot width
		final int spotHeight = getContext().getResources().getDimensionPixelSize(R.dimen.margin_2);//spot height
		final int progressWidth = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);
		for (int i = 0; i < spots.length; i++) {
			AnimatedView spot = new AnimatedView(getContext());
			spot.setBackgroundResource(R.drawable.dmax_spots_spot);
			spot.setTarget(progressWidth);
			// xFactor -1 places the spot at x = -progressWidth, fully left of the track, before
			// any animation runs.
			spot.setXFactor(-1);
			spot.setVisibility(View.INVISIBLE);
			layout.addView(spot, spaceBetween, spotHeight);
			spots[i] = spot;
		}
	}

	public void startAnimation() {
		if(!isPlaying){

			for (AnimatedView spot : spots) {
				spot.setVisibility(View.VISIBLE);
			}

			animator = new AnimatorPlayer(createAnimations());
			animator.play();

			isPlaying = true;
		}
	}
	
	public void stopAnimation() {
		
		// The flag is cleared even when no player exists; spots are hidden only once a player has
		// been created.
		isPlaying = false;
		
		if (animator != null) {
			
			for (AnimatedView spot : spots) {
				spot.setVisibility(View.GONE);
			}
			
			animator.stop();
		}
	}

}
