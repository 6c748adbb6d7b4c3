/*
 * Builds and shows a dialog from the forex dialog layout, with two circular images loaded from
 * fixed remote addresses and a cancel button that dismisses it. createDialog does all the work on
 * each call: it inflates the view, starts the image loads, prepares a bounce-interpolated scale
 * animation, clears the window background and attaches the animation once the dialog shows. No
 * dialog reference is kept, so each call makes a new, independent dialog.
 */
package com.telvetia.pririlin.ui.trips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class CurrencyDialog {
	/**
	 * The activity supplies both the dialog context and the layout inflater, so it must still be
	 * alive when createDialog runs.
	 */
	private Activity rootActivity;

	public CurrencyDialog(Activity rootActivity) {
		this.rootActivity = rootActivity;
	}

	/**
	 * Loads the image at the given address into the circle view through Picasso. The same
	 * placeholder drawable is passed to both placeholder and error.
	 */
	private void setPicture(CircleImageView foto, String imageString) {
		Picasso.get().load(imageString).fit().centerCrop().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(foto);
	}

	public void createDialog() {
		AlertDialog.Builder innerBuilder = new AlertDialog.Builder(rootActivity);
		View view = rootActivity.getLayoutInflater().inflate(R.layout.forex_dialog_layout, null);
		innerBuilder.setView(view);
		final ImageView cancelButton = view.findViewById(com.telvetia.pririlin.R.id.cancel_button);
		final CustomTextView headingText = view.findViewById(com.telvetia.pririlin.R.id.heading_text);
		final CircleImageView currencyFrom = view.findViewById(com.telvetia.pririlin.R.id.currency_from);
		final CircleImageView currencyTo = view.findViewById(com.telvetia.pririlin.R.id.currency_to);

		// Both loads are asynchronous. The dialog is shown without waiting, and the placeholder
		// stays up until each image arrives or fails.
		setPicture(currencyFrom, "https://static.posters.cz/image/1300/fototapety/americka-vlajka-usa-416x254-cm-130g/m2-vlies-non-woven-i44129.jpg");
		setPicture(currencyTo, "https://cdn.pixabay.com/photo/2018/08/21/18/07/indian-flag-3621824_960_720.png");
		final Animation myAnim = AnimationUtils.loadAnimation(rootActivity, R.anim.dialog_scale_anim);
		MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
		myAnim.setInterpolator(interpolator);
		// All three callbacks are empty, so this listener adds no behaviour to the animation.
		myAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		final AlertDialog alertDialog = innerBuilder.create();
		if(null == alertDialog)
			return;
		Window window = alertDialog.getWindow();
		// With no window, the transparent background, the show animation and the dismiss listener
		// are all skipped, but the cancel button and show still apply.
		if(null != window) {
			// A fully transparent ColorDrawable, so the frame around the inflated layout does not
			// show.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The listener is registered before the show call at the end, which is why it fires.
			// It then takes the decor view's first child as the view that runs the animation.
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					final View viewInside = ((ViewGroup) (alertDialog.getWindow().getDecorView())).getChildAt(0);
					viewInside.setAnimation(myAnim);
				}
			});
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
		}

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != alertDialog)
					alertDialog.dismiss();
			}
		});
		// The dialog is shown only after every listener above is in place.
		alertDialog.show();
	}
}
