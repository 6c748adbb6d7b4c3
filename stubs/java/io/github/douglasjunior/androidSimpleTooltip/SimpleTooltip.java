// Stand-in for android-simple-tooltip (not served; the code names it app.dimens.c): a PopupWindow beside an anchor view, with an arrow.
package io.github.douglasjunior.androidSimpleTooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    /** The window holding the tooltip; callers may show or hide its content view. */
    public final PopupWindow mPopupWindow;
    private final Builder builder;
    private final View contentLayout;
    private ObjectAnimator animator;
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        View content;
        if (builder.contentLayoutId != 0) {
            content = LayoutInflater.from(context).inflate(builder.contentLayoutId, null, false);
            View textView = content.findViewById(builder.textViewId);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(builder.text);
            }
        } else {
            TextView textView = new TextView(context);
            textView.setText(builder.text);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(builder.arrowColor);
            int pad = dp(context, 8);
            textView.setPadding(pad, pad, pad, pad);
            content = textView;
        }
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, View.LAYOUT_DIRECTION_LTR);
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(new ArrowDrawable(builder.arrowColor, gravity));
        int arrowSize = dp(context, 12);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowSize, arrowSize / 2 + 1);
        if (!vertical) {
            arrowParams = new LinearLayout.LayoutParams(arrowSize / 2 + 1, arrowSize);
        }
        ViewGroup.LayoutParams wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity == Gravity.TOP || gravity == Gravity.LEFT) {
            layout.addView(content, wrap);
            layout.addView(arrow, arrowParams);
        } else {
            layout.addView(arrow, arrowParams);
            layout.addView(content, wrap);
        }
        if (builder.dismissOnInsideTouch) {
            layout.setOnClickListener(v -> dismiss());
        }
        contentLayout = layout;
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        mPopupWindow.setFocusable(builder.dismissOnOutsideTouch);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOnDismissListener(() -> {
            if (animator != null) {
                animator.cancel();
            }
        });
    }

    /** Shows the tooltip once the anchor is laid out; nothing happens if it was dismissed or the anchor has left its window. */
    public void show() {
        final View anchor = builder.anchorView;
        // A missing anchor makes show do nothing in this stub, whereas the library's build already
        // throws IllegalArgumentException when no anchor view was given.
        if (anchor == null) {
            return;
        }
        anchor.post(() -> {
            if (dismissed || !anchor.isAttachedToWindow() || mPopupWindow.isShowing()) {
                return;
            }
            contentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = contentLayout.getMeasuredWidth();
            int h = contentLayout.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int margin = Math.round(builder.margin);
            int centerX = location[0] + anchor.getWidth() / 2;
            int centerY = location[1] + anchor.getHeight() / 2;
            int gravity = Gravity.getAbsoluteGravity(builder.gravity, View.LAYOUT_DIRECTION_LTR);
            int x;
            int y;
            if (gravity == Gravity.TOP) {
                x = centerX - w / 2;
                y = location[1] - h - margin;
            } else if (gravity == Gravity.LEFT) {
                x = location[0] - w - margin;
                y = centerY - h / 2;
            } else if (gravity == Gravity.RIGHT) {
                x = location[0] + anchor.getWidth() + margin;
                y = centerY - h / 2;
            } else {
                x = centerX - w / 2;
                y = location[1] + anchor.getHeight() + margin;
            }
            int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
            x = Math.max(0, Math.min(x, screenWidth - w));
            mPopupWindow.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, x, y);
            // This stub dims the whole window behind the popup with FLAG_DIM_BEHIND, anchor
            // included, whereas the library draws its own overlay view that leaves the anchor
            // highlighted.
            if (!builder.transparentOverlay) {
                View root = mPopupWindow.getContentView().getRootView();
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    params.dimAmount = 0.4f;
                    ((WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
                }
            }
            if (builder.animated) {
                boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
                float travel = dp(anchor.getContext(), 4);
                animator = ObjectAnimator.ofFloat(contentLayout, vertical ? "translationY" : "translationX", -travel, travel);
                animator.setDuration(800);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
        });
    }

    /** Closes the tooltip for good, also one whose show is still pending. */
    public void dismiss() {
        dismissed = true;
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** A triangle pointing from the tooltip towards the anchor. */
    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int gravity;

        ArrowDrawable(int color, int gravity) {
            paint.setColor(color);
            this.gravity = gravity;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Path path = new Path();
            if (gravity == Gravity.TOP) {
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                path.lineTo(b.centerX(), b.bottom);
            } else if (gravity == Gravity.LEFT) {
                path.moveTo(b.left, b.top);
                path.lineTo(b.left, b.bottom);
                path.lineTo(b.right, b.centerY());
            } else if (gravity == Gravity.RIGHT) {
                path.moveTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.centerY());
            } else {
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.centerX(), b.top);
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int contentLayoutId;
        private int textViewId;
        private float margin = -1;
        private int gravity = Gravity.BOTTOM;
        private int arrowColor = Color.WHITE;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean animated;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The tooltip shows this layout, with the text put into its TextView textId. */
        public Builder contentView(int layoutId, int textId) {
            this.contentLayoutId = layoutId;
            this.textViewId = textId;
            return this;
        }

        /** Distance in pixels between the anchor and the arrow's tip. */
        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** false dims the screen behind the tooltip. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public SimpleTooltip build() {
            if (margin < 0) {
                margin = dp(context, 4);
            }
            return new SimpleTooltip(this);
        }
    }
}
