/*
 * FrameLayout that reads at construction how many progress spots to show from its styled
 * attributes, defaulting to 1, and exposes that count so SpotsView can build its spots.
 */
package com.telvetia.pririlin.ui.common.spotsprogress;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telvetia.pririlin.R;

public class ProgressLayout extends FrameLayout {

	private static final int DEFAULT_COUNT = 1;


	private int spotsCount;

	public ProgressLayout(Context context) {
		this(context, null);
	}

	public ProgressLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Passes 0 as the style resource; every constructor ends in init, so spotsCount is set
		// before any caller can read it.
		init(attrs, defStyle, 0);
	}

	@TargetApi(value = 21)
	public ProgressLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(attrs, defStyle, defStyleRes);
	}

	private void init(AttributeSet attrs, int defStyle, int defStyleRes) {

		// Attributes resolve through the theme using defStyle and defStyleRes, so values set in
		// the layout XML take precedence over style defaults; the TypedArray is recycled straight
		// after reading because it is a pooled object.
		final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Dialog,
				defStyle, defStyleRes);
		// index of the spot count attribute within the Dialog styleable
		spotsCount = a.getInt(3, DEFAULT_COUNT);
		a.recycle();
	}

	public int getSpotsCount() {
		return spotsCount;
	}
}
