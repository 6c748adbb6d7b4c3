/*
 * Eases with a square-root curve that moves fast at both ends and hesitates around the midpoint:
 * input 0.125 maps to 0.25, 0.5 maps to 0.5, and 0.875 maps to 0.75.
 */
package com.telvetia.pririlin.ui.common.spotsprogress;

import android.view.animation.Interpolator;

class HesitateInterpolator implements Interpolator {

	private static double POW = 0.5;
	
	@Override
	public float getInterpolation(float input) {
		
		if(input < 0.5)
			return 0.5f * (float)Math.pow(input * 2.0f, POW);
		else
			return -0.5f * (float)Math.pow((1 - input) * 2.0f, POW) + 1.0f;
	}
	
}
