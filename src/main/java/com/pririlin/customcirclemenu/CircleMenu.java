/*
 * Builds a round menu view: a centre button with five coloured round items stacked behind it,
 * which fan out to evenly spaced points on a circle when opened. The constructor creates the items
 * before the centre and fills their captions through refreshLabels, which reads two static strings
 * shared by every instance. Taps are wired so the centre toggles between openMenu and closeMenu
 * and an item closes the menu with its own index. The opened flag is checked first by every open
 * and close path, so repeated calls do nothing, and listeners run only after the items are hidden.
 */
package com.pririlin.customcirclemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvetia.pririlin.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A centre button with the five how-to items (hotels, attractions, meetings, the coins programme, COVID checker)
 * that open around it on a circle. An item tap closes the menu and then reports the item's index to the close listener
 * and to the item listener; closing from the centre button reports -1.
 */
public class CircleMenu extends FrameLayout {
    /**
     * Length in ms of every open and close animation; after an animated close the listeners wait
     * this long.
     */
    private static final long DURATION = 300;
    /**
     * Shared by every CircleMenu; Companion.setCoinsText writes it and refreshLabels reads it, so
     * a change shows on the next construction or open.
     */
    private static String coinsText;
    /**
     * Shared override for the coins item label; while it is null the bonus string resource is used
     * instead.
     */
    private static String label;

    private final TextView centre;
    /**
     * Item i gets colours[i] and the i-th caption in refreshLabels, and i is the index passed to
     * the listeners when it is tapped.
     */
    private final TextView[] items = new TextView[5];
    private final int buttonSize;
    /**
     * Radius in px from the centre at which the open items sit.
     */
    private final int distance;
    /**
     * True from the start of openMenu until closeMenu begins, so it is already false while a close
     * animation runs.
     */
    private boolean opened;
    /**
     * Both listeners receive the item index, or -1 when the menu closes without a selection.
     */
    private Function1<Integer, Unit> onItemClickListener;
    private Function1<Integer, Unit> onCloseListener;

    public static final class Companion {
        private Companion() {
        }

        /** Caption of the coins item, shown under its label. */
        public static void setCoinsText(String text) {
            coinsText = text;
        }
    }

    public static final class Labels {
        private Labels() {
        }

        /** Label of the coins programme item. */
        public static void setLabel(String text) {
            label = text;
        }
    }

    /**
     * buttonSize must be read before button() runs, because each child is sized with it.
     */
    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonSize = getResources().getDimensionPixelSize(R.dimen.circle_menu_button_size);
        distance = getResources().getDimensionPixelSize(R.dimen.circle_menu_distance);
        int[] colours = {0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFEF6C00, 0xFFC62828};
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            items[i] = button(context, colours[i], 10);
            items[i].setVisibility(INVISIBLE);
            items[i].setOnClickListener(v -> itemClicked(index));
        }
        refreshLabels();
        // Created after the items, so it is the last child added and FrameLayout draws it on top
        // of them.
        centre = button(context, 0xFF212121, 18);
        centre.setText("?");
        centre.setOnClickListener(v -> {
            if (opened) {
                closeMenu(true, -1);
            } else {
                openMenu(true);
            }
        });
    }

    /**
     * Each child is added centred in this layout, so an item sits behind the centre until it is
     * translated.
     */
    private TextView button(Context context, int colour, int textSp) {
        TextView view = new TextView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colour);
        view.setBackground(circle);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(buttonSize, buttonSize, Gravity.CENTER));
        return view;
    }

    /**
     * Touches only items, so it can run from the constructor before centre is assigned.
     */
    private void refreshLabels() {
        Context context = getContext();
        String bonus = label != null ? label : context.getString(R.string.bbonus_string);
        items[0].setText(context.getString(R.string.hotels));
        items[1].setText(context.getString(R.string.attractions));
        items[2].setText(context.getString(R.string.meetings));
        // When coinsText is set the coins item shows two lines, the label and then the caption;
        // otherwise it shows only the label.
        items[3].setText(coinsText != null ? bonus + "\n" + coinsText : bonus);
        items[4].setText(context.getString(R.string.covid_checker));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square large enough for an item translated by distance in any direction: distance 100 px
        // and buttonSize 48 px give 248 px, because an item centred 100 px out reaches 124 px from
        // the middle. resolveSize keeps this size unless the parent's spec fixes it or caps it
        // lower.
        int side = 2 * distance + buttonSize;
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(side, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize(side, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void open(boolean animate) {
        openMenu(animate);
    }

    public void openMenu() {
        openMenu(true);
    }

    public void openMenu(boolean animate) {
        if (opened) {
            return;
        }
        opened = true;
        refreshLabels();
        for (int i = 0; i < items.length; i++) {
            // Angles start at -90 degrees, which is straight up because screen y grows downward,
            // and step by 72 degrees: item 0 lands at (0, -distance) and item 1 at -18 degrees,
            // about (0.95d, -0.31d).
            double angle = Math.toRadians(-90 + i * 360.0 / items.length);
            TextView item = items[i];
            item.setVisibility(VISIBLE);
            float x = (float) (Math.cos(angle) * distance);
            float y = (float) (Math.sin(angle) * distance);
            if (animate) {
                // Starts transparent so the item fades in while it slides out from the centre.
                item.setAlpha(0f);
                item.animate().translationX(x).translationY(y).alpha(1f).setDuration(DURATION).start();
            } else {
                item.setTranslationX(x);
                item.setTranslationY(y);
                item.setAlpha(1f);
            }
        }
        // The centre shows another glyph while the menu is open; every close path puts '?' back.
        centre.setText("\u2715");
    }

    public void close(boolean animate) {
        closeMenu(animate, -1);
    }

    public void closeMenu(boolean animate) {
        closeMenu(animate, -1);
    }

    /** Places the items open or closed at once, without animation or listeners. */
    public void setMenuOpen(boolean open) {
        if (open) {
            openMenu(false);
        } else if (opened) {
            // Cleared directly rather than through closeMenu, so no listener runs.
            opened = false;
            for (TextView item : items) {
                // Stops any open or close animation still running so it cannot move the item after
                // this reset.
                item.animate().cancel();
                item.setTranslationX(0f);
                item.setTranslationY(0f);
                item.setVisibility(INVISIBLE);
            }
            centre.setText("?");
        }
    }

    private void closeMenu(boolean animate, final int selected) {
        if (!opened) {
            return;
        }
        // Cleared before the animation starts, so taps on items and further closes are ignored
        // while it runs.
        opened = false;
        centre.setText("?");
        // Hides every item, then calls the close listener before the item listener, both with the
        // same index.
        Runnable closed = () -> {
            for (TextView item : items) {
                item.setVisibility(INVISIBLE);
            }
            if (onCloseListener != null) {
                onCloseListener.invoke(selected);
            }
            if (selected >= 0 && onItemClickListener != null) {
                onItemClickListener.invoke(selected);
            }
        };
        // Without animation the items snap back to the centre and the listeners fire before this
        // method returns.
        if (!animate) {
            for (TextView item : items) {
                item.setTranslationX(0f);
                item.setTranslationY(0f);
            }
            closed.run();
            return;
        }
        // Only the last item carries the end action; all items start together with the same
        // DURATION, so it fires once they have all returned.
        for (int i = 0; i < items.length; i++) {
            items[i].animate().translationX(0f).translationY(0f).alpha(0f).setDuration(DURATION)
                    .withEndAction(i == items.length - 1 ? closed : null).start();
        }
    }

    private void itemClicked(int index) {
        // Ignores a tap that reaches an item after a close has already begun.
        if (!opened) {
            return;
        }
        closeMenu(true, index);
    }

    public void setOnItemClickListener(Function1<Integer, Unit> listener) {
        onItemClickListener = listener;
    }

    public void setOnCloseListener(Function1<Integer, Unit> listener) {
        onCloseListener = listener;
    }
}
