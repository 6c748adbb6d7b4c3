/*
 * Lays out two children inside the padding: the first stays at the top, and the second is placed
 * at a top computed from slideOffset. slideOffset is 0 for collapsed, 1 for expanded and -1 for
 * hidden. setPanelState jumps straight to a state's offset and relayouts. A ViewDragHelper lets
 * the user drag the panel between the collapsed and expanded tops and settles it at one of them on
 * release. Listeners receive every offset change and every state change, including entering and
 * leaving DRAGGING.
 */
package com.telvetia.pririlin.ui.trips.slidecode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Two children: the main content fills the layout and the second child is a panel that slides up
 * over it from the bottom. Collapsed shows the top 68dp of the panel, expanded shows all of it,
 * hidden puts it below the bottom edge. The panel can be dragged between collapsed and expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * A release with no vertical velocity expands the panel only when it is past half its range.
     */
    private static final float ANCHOR_POINT = 0.5f;

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    /**
     * The peek height in pixels, for example 136 at density 2.
     */
    private final int panelHeight;
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * Between 0 and 1 while dragging; -1 only when hidden.
     */
    private float slideOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        // DRAGGING comes only from the drag callback, and setting the current state again does
        // nothing, so no listener fires.
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        slideOffset = offsetOf(state);
        requestLayout();
        View panel = getPanel();
        if (panel != null) {
            // The list is copied so that a listener adding another listener during the callback
            // does not break the iteration.
            for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
                listener.onPanelSlide(panel, slideOffset);
            }
        }
        changeState(state);
    }

    private void changeState(PanelState state) {
        PanelState previous = panelState;
        panelState = state;
        View panel = getPanel();
        for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private static float offsetOf(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case HIDDEN:
                return -1f;
            default:
                return 0f;
        }
    }

    private int slideRange() {
        View panel = getPanel();
        // Distance between the collapsed and expanded tops. For example, a 600px panel with a
        // 136px peek gives 464; a panel shorter than the peek gives 0.
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    /**
     * With a 1000px layout, no padding, a 136px peek and a 464px range, offset 0 gives top 864,
     * 0.5 gives 632 and 1 gives 400; a negative offset gives 1000, fully below the edge.
     */
    private int topForOffset(float offset) {
        int height = getMeasuredHeight() - getPaddingBottom();
        if (offset < 0) {
            return height;
        }
        return height - panelHeight - (int) (offset * slideRange());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes both spec sizes as given, whatever their mode.
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // An exact height is capped to the inner height. MATCH_PARENT gets the inner height
            // exactly, and WRAP_CONTENT may use up to it.
            int childHeight = lp.height >= 0 ? Math.min(lp.height, innerHeight) : innerHeight;
            int heightSpec = lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the child at index 1 slides; every other child sits at the top padding.
            int top = i == 1 ? topForOffset(slideOffset) : getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While hidden no drag starts, and touches go to the children untouched.
        if (panelState == PanelState.HIDDEN) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (panelState == PanelState.HIDDEN) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        // Consumes the gesture only while the panel is captured, so touches elsewhere are left
        // unconsumed.
        return dragHelper.getCapturedView() != null;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing each frame until the settle animation started in onViewReleased
        // finishes.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && panelState != PanelState.DRAGGING) {
                changeState(PanelState.DRAGGING);
            } else if (state == ViewDragHelper.STATE_IDLE && panelState == PanelState.DRAGGING) {
                // A finished drag or settle becomes EXPANDED only at offset 1 or above; anything
                // less, even partway, reports COLLAPSED.
                changeState(slideOffset >= 1f ? PanelState.EXPANDED : PanelState.COLLAPSED);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int range = slideRange();
            // Inverse of topForOffset: with the numbers above, top 632 gives (864 − 632) / 464 =
            // 0.5.
            slideOffset = range == 0 ? 0f : (float) (topForOffset(0f) - top) / range;
            for (PanelSlideListener listener : new ArrayList<>(panelSlideListeners)) {
                listener.onPanelSlide(changedView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // An upward fling (negative velocity) expands and a downward fling collapses. With no
            // velocity, offset 0.6 expands and 0.4 collapses.
            float target = yvel < 0 || (yvel == 0 && slideOffset > ANCHOR_POINT) ? 1f : 0f;
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The expanded top is the smaller value, so the panel can never be dragged above fully
            // open or below the peek.
            return Math.min(Math.max(top, topForOffset(1f)), topForOffset(0f));
        }
    }
}
