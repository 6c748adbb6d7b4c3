// Stand-in for EasyFlipView (not served): a FrameLayout whose first child is the back and second the front; flipping turns it over.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    private static final long FLIP_DURATION = 400;

    public enum FlipState {
        FRONT_SIDE,
        BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private OnFlipAnimationListener onFlipListener;
    private boolean flipping;

    public EasyFlipView(Context context) {
        super(context);
    }

    /**
     * Reads no XML attributes in this stub; the library reads them, such as the flip duration, and
     * by default also flips the view when it is touched.
     */
    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View back = getBack();
        if (back != null) {
            back.setVisibility(GONE);
        }
    }

    private View getBack() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getFront() {
        return getChildCount() > 1 ? getChildAt(1) : getChildAt(0);
    }

    /** Turns the view a half turn about its vertical axis, showing the other side. */
    public void flipTheView() {
        if (getChildCount() < 2 || flipping) {
            return;
        }
        flipping = true;
        final View from = flipState == FlipState.FRONT_SIDE ? getFront() : getBack();
        final View to = flipState == FlipState.FRONT_SIDE ? getBack() : getFront();
        float distance = 8000 * getResources().getDisplayMetrics().density;
        from.setCameraDistance(distance);
        to.setCameraDistance(distance);
        from.animate().rotationY(90f).setDuration(FLIP_DURATION / 2).withEndAction(() -> {
            from.setVisibility(GONE);
            from.setRotationY(0f);
            to.setRotationY(-90f);
            to.setVisibility(VISIBLE);
            to.animate().rotationY(0f).setDuration(FLIP_DURATION / 2).withEndAction(() -> {
                flipping = false;
                flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
                if (onFlipListener != null) {
                    onFlipListener.onViewFlipCompleted(this, flipState);
                }
            }).start();
        }).start();
    }

    public boolean isFrontSide() {
        return flipState == FlipState.FRONT_SIDE;
    }

    public boolean isBackSide() {
        return flipState == FlipState.BACK_SIDE;
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }
}
