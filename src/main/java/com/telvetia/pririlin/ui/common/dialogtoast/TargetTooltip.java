/*
 * Builds a padded, rounded TextView, wraps it in a PopupWindow anchored to the target, and keeps
 * it in the static field current, so that a new tooltip or dismissTooltip can close the old one.
 * Every public variant funnels into the private show, filling in defaults: 3 s duration, white
 * background with black text, overlay on or off, and animation on or off. A timer on the main
 * looper closes the popup once the duration has passed. Every call creates or touches views and
 * windows, so it belongs on the main thread.
 */
package com.telvetia.pririlin.ui.common.dialogtoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One tooltip at a time, shown above (Gravity.TOP) or below the target view and dismissed after a
 * delay. With the overlay, a touch anywhere outside the tooltip dismisses it; without it, touches
 * go through to the screen.
 */
public final class TargetTooltip {
    private static final int DEFAULT_DURATION = 3000;
    /**
     * The popup last shown, or null. It is shared by every caller, so at most one tooltip from
     * this class is on screen at a time.
     */
    private static PopupWindow current;

    private TargetTooltip() {
    }

    public static void show(Context context, String text, View target, int gravity) {
        show(context, text, target, gravity, DEFAULT_DURATION);
    }

    public static void show(Context context, String text, View target, int gravity, int duration) {
        show(context, text, target, gravity, duration, Color.WHITE, Color.BLACK, true, true);
    }

    public static void showNoAnimate(Context context, String text, View target) {
        showNoAnimate(context, text, target, Gravity.BOTTOM, Color.WHITE, Color.BLACK);
    }

    public static void showNoAnimate(Context context, String text, View target, int gravity, int backgroundColor, int textColor) {
        show(context, text, target, gravity, DEFAULT_DURATION, backgroundColor, textColor, true, false);
    }

    /**
     * Like showNoAnimate, but outside touches go through to the screen.
     */
    public static void showAnimateDisabled(Context context, String text, View target, int gravity, int backgroundColor, int textColor) {
        show(context, text, target, gravity, DEFAULT_DURATION, backgroundColor, textColor, false, false);
    }

    public static void showWithoutOverlay(Context context, String text, View target) {
        showWithoutOverLay(context, text, target, Gravity.BOTTOM, DEFAULT_DURATION);
    }

    public static void showWithoutOverLay(Context context, String text, View target, int gravity, int duration) {
        show(context, text, target, gravity, duration, Color.WHITE, Color.BLACK, false, true);
    }

    /**
     * Returns true when a tooltip was showing and is now dismissed.
     */
    public static boolean dismissTooltip() {
        // A popup closed by a tap on it or by an outside touch stays in current until this runs,
        // so isShowing is checked and the stale reference is dropped either way.
        if (current != null && current.isShowing()) {
            current.dismiss();
            current = null;
            return true;
        }
        current = null;
        return false;
    }

    private static void show(Context context, String text, View target, int gravity, int duration,
                             int backgroundColor, int textColor, boolean overlay, boolean animate) {
        // Without a window token the target is not attached to a window, so there is nothing to
        // anchor the popup to and the call does nothing.
        if (context == null || target == null || target.getWindowToken() == null) {
            return;
        }
        // Closes any earlier tooltip first, which keeps the one-at-a-time rule.
        dismissTooltip();
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp in pixels. For example, density 2.0 gives 16 px padding and, below, an 8 px corner
        // radius.
        int padding = Math.round(8 * density);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(4 * density);
        textView.setBackground(background);
        // Caps the text width at the screen width minus two paddings, so long text wraps instead
        // of running off screen. For example, a 1080 px screen at density 3 gives 1080 − 48 = 1032
        // px.
        textView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - 2 * padding);
        // Measured before showing, so that its width and height are known for the offsets computed
        // below.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(overlay);
        // Not focusable, so the screen underneath keeps input focus and the back key is not taken
        // by the tooltip.
        popup.setFocusable(false);
        popup.setAnimationStyle(animate ? android.R.style.Animation_Dialog : 0);
        // A tap on the tooltip closes it early. current is cleared later, by the timer or by
        // dismissTooltip.
        textView.setOnClickListener(v -> popup.dismiss());
        // Centres the tooltip on the target. For example, a 200 px target and a 120 px tooltip
        // give 40. A tooltip wider than its target gets a negative offset and hangs over both
        // sides.
        int xOffset = (target.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown places the popup under the target's bottom edge, so moving it up by both
        // heights puts it just above. For example, a 48 px target and a 60 px tooltip give −108.
        // Any gravity other than TOP keeps it below.
        int yOffset = gravity == Gravity.TOP ? -(target.getHeight() + textView.getMeasuredHeight()) : 0;
        popup.showAsDropDown(target, xOffset, yOffset);
        current = popup;
        // The timer keeps the popup it was made for. It skips dismissing one that is already gone,
        // and clears current only if no newer tooltip has replaced it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            if (current == popup) {
                current = null;
            }
        }, duration);
    }
}
