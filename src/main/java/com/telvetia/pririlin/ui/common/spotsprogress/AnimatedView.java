/*
 * A plain View whose horizontal position is exposed as xFactor, a fraction of an integer target
 * width, so an ObjectAnimator can drive x by name through getXFactor and setXFactor.
 */
package com.telvetia.pririlin.ui.common.spotsprogress;

import android.content.Context;
import android.view.View;

class AnimatedView extends View {

	private int target;

	public AnimatedView(Context context) {
		super(context);
	}

	public int getTarget() {
		return target;
	}

	public float getXFactor() {
		return getX() / target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setXFactor(float xFactor) {
		setX(target * xFactor);
	}
}
