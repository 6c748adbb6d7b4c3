/*
 * A scroll view that stacks one TextView per item in a vertical LinearLayout and sizes itself to 2
 * * offset + 1 rows. Scrolling recolours the row nearest the middle. After the finger lifts, a
 * polling task waits for the scroll to stop, snaps to a row and calls the listener. The indexes
 * used throughout count the blank padding rows, and offset must be set before setItems so the
 * padding and the index maths agree.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. offset blank rows pad both ends, so the selected item sits in
 * the middle of 2 * offset + 1 visible rows between two bars. A finished fling or drag snaps to
 * the nearest item and reports it; setSeletion moves the wheel without reporting.
 */
public class WheelView extends ScrollView {
    private static final int SELECTED_TEXT_COLOR = Color.BLACK;
    private static final int TEXT_COLOR = Color.GRAY;
    /**
     * Milliseconds between checks of whether a fling has stopped.
     */
    private static final int SCROLL_CHECK_DELAY = 50;

    public interface OnWheelViewListener {
        /**
         * selectedIndex counts the leading blank rows, and item is the same entry of getItems().
         */
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int itemHeight;
    private int barColor = Color.GRAY;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Runs after ACTION_UP and re-posts itself while scrollY still changes between checks, so a
     * fling is only snapped once it stops. It rounds to the nearest row. With itemHeight 60 and
     * offset 1, scrollY 100 has remainder 40 > 30, giving index 3 and a scroll to 120. scrollY 70
     * gives index 2 and a scroll back to 60.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (itemHeight == 0) {
                return;
            }
            int scrollY = getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                postDelayed(this, SCROLL_CHECK_DELAY);
                return;
            }
            int remainder = scrollY % itemHeight;
            int divided = scrollY / itemHeight;
            if (remainder == 0) {
                selectedIndex = divided + offset;
                notifySelected();
            } else if (remainder > itemHeight / 2) {
                selectedIndex = divided + offset + 1;
                smoothScrollTo(0, scrollY - remainder + itemHeight);
                // The listener is called with the target row before the smooth scroll finishes.
                notifySelected();
            } else {
                selectedIndex = divided + offset;
                smoothScrollTo(0, scrollY - remainder);
                notifySelected();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * The items with the blank rows of the offset at both ends.
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass adds one blank row at both ends, so offset 1 turns [a, b] into ["", a, b, ""].
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Scroll position 0 shows the first real item in the middle row.
        selectedIndex = offset;
        refreshItemView(0);
    }

    /**
     * Scrolls to the item at position (counted without the blank rows).
     */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        // Posted so the scroll runs after layout, and itemHeight is read only when it runs. Real
        // item n sits in the middle row at scrollY n * itemHeight. The listener is not called.
        post(() -> smoothScrollTo(0, position * itemHeight));
        refreshItemView(position * itemHeight);
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    private TextView createView(String item) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText(item);
        textView.setGravity(Gravity.CENTER);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Every row has the same single-line text size and padding, so the first measured row sets
        // the height for all rows. requestLayout lets onMeasure apply that height.
        if (itemHeight == 0) {
            textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = textView.getMeasuredHeight();
            requestLayout();
        }
        return textView;
    }

    private void refreshItemView(int scrollY) {
        if (itemHeight == 0) {
            return;
        }
        // Uses the same rounding as the snap, so the dark row is where the wheel will settle.
        // scrollY 100 with itemHeight 60 and offset 1 gives row 3.
        int position = scrollY / itemHeight + offset;
        if (scrollY % itemHeight > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
    }

    private void notifySelected() {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // The height is fixed to whole rows, so offset 1 and itemHeight 60 give 180 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bars span the middle two-thirds of the width, so the drawable is rebuilt whenever
        // the width changes.
        setBackground(new BarsDrawable(w));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Records where the finger left off, so scrollerTask can tell whether a fling is still
            // moving.
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, SCROLL_CHECK_DELAY);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The two bars above and below the selected row.
     */
    private class BarsDrawable extends Drawable {
        private final Paint paint = new Paint();
        private final int width;

        BarsDrawable(int width) {
            this.width = width;
            // The stroke is two dp wide, but at least one pixel on low-density screens.
            paint.setStrokeWidth(Math.max(1, 2 * getResources().getDisplayMetrics().density));
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(barColor);
            // The framework draws a view's background without the scroll offset, so the bars stay
            // around the middle row while the rows move.
            float top = itemHeight * offset;
            float bottom = itemHeight * (offset + 1);
            canvas.drawLine(width / 6f, top, width * 5 / 6f, top, paint);
            canvas.drawLine(width / 6f, bottom, width * 5 / 6f, bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
